/*
 * Calls program RtvLparInfo through its PCML document: callers set the request, its type and the
 * receiver length, call execute, then read the result, bytes returned and the errorinf structure.
 * Paths are written as literal "RtvLparInfo." strings, which match PGMNAME. Every setter and
 * getter prints and swallows a PcmlException, and the getters then return null.
 */
package nl.quarara.info.api;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;

public class RtvLparInfo extends PcmlAdapter {
  static final String PCMLNAME = "nl.quarara.info.api.rtvlparinfo";
  static final String PGMNAME = "RtvLparInfo";

  /**
   * Fills the errorinf fields with 0 and empty strings so they have values before the first call;
   * request, reqtype and rcvlen are left to the caller.
   */
  public RtvLparInfo(AS400 asCon) throws PcmlException {
    super(asCon);
    setBytesProvided(new Integer(0));
    setBytesAvailable(new Integer(0));
    setExceptid("");
    setDummy("");
    setExceptData("");
  }

  /**
   * reqlen is the Java character count of request, so "ABCD" gives 4; the two values are set in
   * this order, and if storing request fails, reqlen is not updated.
   */
  public void setRequest(String request) {
    try {
      this.pcml.setValue("RtvLparInfo.request", request);
      this.pcml.setValue("RtvLparInfo.reqlen", new Integer(request.length()));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }
  
  public void setRequestType(Integer type) {
    try {
      this.pcml.setValue("RtvLparInfo.reqtype", type);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setMaxReceiverLength(Integer maxlen) {
    try {
      this.pcml.setValue("RtvLparInfo.rcvlen", maxlen);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  /**
   * The constructor sets this to 0; callers may change it before execute.
   */
  public void setBytesProvided(Integer _bytesProvided) {
    try {
      this.pcml.setValue("RtvLparInfo.errorinf.bytes", _bytesProvided);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setBytesAvailable(Integer _byteAvailable) {
    try {
      this.pcml.setValue("RtvLparInfo.errorinf.byteavail", _byteAvailable);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  /**
   * Read after execute to get the byteavail value the call wrote into errorinf; the constructor
   * set it to 0 beforehand.
   */
  public Integer getBytesAvailable() {
    try {
      return ((Integer) this.pcml.getValue("RtvLparInfo.errorinf.byteavail"));
    } catch (PcmlException pe) {
      pe.printStackTrace();
      return null;
    }
  }
  
  public void setExceptid(String _exceptId) {
    try {
      this.pcml.setValue("RtvLparInfo.errorinf.exceptid", _exceptId);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }
  
  public String getExceptid() {
    try {
      return ((String) this.pcml.getValue("RtvLparInfo.errorinf.exceptid"));
    } catch (PcmlException pe) {
      pe.printStackTrace();
      return null;
    }
  }
  
  public void setDummy(String _dummy) {
    try {
      this.pcml.setValue("RtvLparInfo.errorinf.dummy", _dummy);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }
  
  public void setExceptData(String _exceptData) {
    try {
      this.pcml.setValue("RtvLparInfo.errorinf.exceptdata", _exceptData);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public String getExceptData() {
    try {
      return ((String) this.pcml.getValue("RtvLparInfo.errorinf.exceptdata"));
    } catch (PcmlException pe) {
      pe.printStackTrace();
      return null;
    }
  }
  
  /**
   * Read after execute; returns null if the value cannot be read.
   */
  public String getResult() {
    try {
      return ((String) this.pcml.getValue("RtvLparInfo.rcvvar"));
    } catch (PcmlException pe) {
      pe.printStackTrace();
      return null;
    }
  }

  public Integer getBytesReturned() {
    try {
      return ((Integer) this.pcml.getValue("RtvLparInfo.bytesrtn"));
    } catch (PcmlException pe) {
      pe.printStackTrace();
      return null;
    }
  }
  
  String getPcmlName() {
    return PCMLNAME;
  }

  String getPgmName() {
    return PGMNAME;
  }
}
