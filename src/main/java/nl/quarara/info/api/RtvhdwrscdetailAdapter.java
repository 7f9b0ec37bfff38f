/*
 * Calls program RtvHdwRscDetail through its PCML document to fetch detail for one hardware
 * resource. The constructor sets the Length input to the size the document reports for the RcvVar
 * output, so the receiver length starts equal to the structure being read back. Callers then set
 * Format and ResourceName, and optionally Errorcode, call execute, and read fields of RcvVar
 * through the getters. Each accessor prints and swallows a PcmlException, and the getters then
 * return null; a value of another type would throw ClassCastException.
 */
package nl.quarara.info.api;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;

public class RtvhdwrscdetailAdapter extends PcmlAdapter {

    static final String PCMLNAME = "nl.quarara.info.api.rtvhdwrscdetail";
    static final String PGMNAME = "RtvHdwRscDetail";

    /**
     * getOutputsize sits outside any try, so a PcmlException from it leaves the constructor, which
     * declares it; new Integer boxes the int the document returns.
     */
    public RtvhdwrscdetailAdapter(AS400 asCon) throws PcmlException {
        super(asCon);
        this.setLength(new Integer(this.pcml.getOutputsize("RtvHdwRscDetail.RcvVar")));
    }

    /**
     * Like every RcvVar getter, this only reflects the last execute; before any call it returns
     * whatever the document holds for the field.
     */
    public Integer getBytesRtn() {
        try {
          return (Integer)this.pcml.getValue("RtvHdwRscDetail.RcvVar.BytesRtn");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public Integer getBytesAvail() {
        try {
          return (Integer)this.pcml.getValue("RtvHdwRscDetail.RcvVar.BytesAvail");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    /**
     * Bus, board and card numbers come back as Integer, while the remaining RcvVar fields are read
     * as String.
     */
    public Integer getSystemBusNumber() {
        try {
          return (Integer)this.pcml.getValue("RtvHdwRscDetail.RcvVar.SystemBusNumber");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public Integer getSystemBoardNumber() {
        try {
          return (Integer)this.pcml.getValue("RtvHdwRscDetail.RcvVar.SystemBoardNumber");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public Integer getSystemCardNumber() {
        try {
          return (Integer)this.pcml.getValue("RtvHdwRscDetail.RcvVar.SystemCardNumber");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public String getSerialNumber() {
        try {
          return (String)this.pcml.getValue("RtvHdwRscDetail.RcvVar.SerialNumber");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public String getPartNumber() {
        try {
          return (String)this.pcml.getValue("RtvHdwRscDetail.RcvVar.PartNumber");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public String getFrameId() {
        try {
          return (String)this.pcml.getValue("RtvHdwRscDetail.RcvVar.FrameId");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public String getCardPosition() {
        try {
          return (String)this.pcml.getValue("RtvHdwRscDetail.RcvVar.CardPosition");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public String getSystemProcessorFeatureCode() {
        try {
          return (String)this.pcml.getValue("RtvHdwRscDetail.RcvVar.SystemProcessorFeatureCode");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public String getProcessorFeatureCode() {
        try {
          return (String)this.pcml.getValue("RtvHdwRscDetail.RcvVar.ProcessorFeatureCode");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public String getInteractiveFeatureCode() {
        try {
          return (String)this.pcml.getValue("RtvHdwRscDetail.RcvVar.InteractiveFeatureCode");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    /**
     * The constructor already calls this with the RcvVar size; calling it again replaces that
     * length for the next execute.
     */
    public void setLength(Integer _Length) {
        try {
          this.pcml.setValue("RtvHdwRscDetail.Length",_Length);
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }
    }

    /**
     * Format and ResourceName get no defaults in this class, so callers set them before execute.
     */
    public void setFormat(String _Format) {
        try {
          this.pcml.setValue("RtvHdwRscDetail.Format",_Format);
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }
    }

    public void setResourceName(String _ResourceName) {
        try {
          this.pcml.setValue("RtvHdwRscDetail.ResourceName",_ResourceName);
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }
    }

    /**
     * Errorcode can be both written and read through this class, unlike the RcvVar fields, which
     * have getters only.
     */
    public Integer getErrorcode() {
        try {
          return (Integer)this.pcml.getValue("RtvHdwRscDetail.Errorcode");
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }

        return null;
    }

    public void setErrorcode(Integer _Errorcode) {
        try {
          this.pcml.setValue("RtvHdwRscDetail.Errorcode",_Errorcode);
        }
        catch (PcmlException pe) {
          pe.printStackTrace();
        }
    }


    String getPcmlName() {
        return PCMLNAME;
    }

    String getPgmName() {
        return PGMNAME;
    }
}
