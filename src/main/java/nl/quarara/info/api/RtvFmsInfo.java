/*
 * Drives program ekypxfr through the P1PARM structure of its PCML document. The constructor clears
 * every P1PARM field this class writes except P1E1TS to an empty string or zero, so each has a
 * value before execute. Callers then overwrite the indicator and library fields through the public
 * setters. Numeric fields are set only by init, through private setters that wrap the long in a
 * BigDecimal. Each setter prints and swallows a PcmlException, so it never reaches the caller.
 * After execute, getVersion reads back P1FKTK, the same field setReleaseNummer writes.
 */
package nl.quarara.info.api;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;

import java.math.BigDecimal;

public class RtvFmsInfo extends PcmlAdapter {

  static final String PCMLNAME = "nl.quarara.info.api.ekypxfr";
  static final String PGMNAME = "ekypxfr";

  public RtvFmsInfo(AS400 asCon) throws PcmlException {
    super(asCon);
    init();
  }

  /**
   * Pairs each library field with its numeric location field, then sets the release number and
   * date; all start as "" or 0.
   */
  private void init() {
    setPgmLib("");
    setPgmLocatie(0);
    setAlgLib("");
    setAlgLocatie(0);
    setRuntimeLib("");
    setRuntimeLocatie(0);
    setEntry1Lib("");
    setEntry1Locatie(0);
    setEntry2Lib("");
    setEntry2Locatie(0);
    setEntry3Lib("");
    setEntry3Locatie(0);
    setEntry4Lib("");
    setEntry4Locatie(0);
    setEntry5Lib("");
    setEntry5Locatie(0);
    setReleaseNummer("");
    setDatumBijgewerkt(0);
  }

  /**
   * P1E1TS is the only field written in this class that init leaves unset, so it keeps whatever
   * value the document gives it until a caller sets it.
   */
  public void setIndicatie(String _indicator) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1E1TS", _indicator);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setPgmLib(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FCTK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  /**
   * The long is passed as BigDecimal.valueOf(l), so init's 0 becomes BigDecimal 0 with scale 0;
   * every Locatie setter and setDatumBijgewerkt use the same conversion.
   */
  private void setPgmLocatie(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GLNO", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setAlgLib(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FDTK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  private void setAlgLocatie(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GMNO", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setRuntimeLib(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FETK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  private void setRuntimeLocatie(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GNNO", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setEntry1Lib(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FFTK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  private void setEntry1Locatie(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GONO", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setEntry2Lib(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FGTK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  private void setEntry2Locatie(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GPNO", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setEntry3Lib(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FHTK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  private void setEntry3Locatie(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GQNO", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setEntry4Lib(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FITK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  private void setEntry4Locatie(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GRNO", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  public void setEntry5Lib(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FJTK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  private void setEntry5Locatie(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GSNO", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  /**
   * Writes P1FKTK despite the parameter name lib; getVersion reads this same field, so before
   * execute it returns what was set here.
   */
  public void setReleaseNummer(String lib) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1FKTK", lib);
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  /**
   * Only init calls this, with 0.
   */
  private void setDatumBijgewerkt(long l) {
    try {
      pcml.setValue(PGMNAME + ".P1PARM.P1GGDT", BigDecimal.valueOf(l));
    } catch (PcmlException pe) {
      pe.printStackTrace();
    }
  }

  /**
   * Returns null after printing the stack trace if the read fails.
   */
  public String getVersion() {
    String version;
    try {
      version = (String) pcml.getValue(PGMNAME + ".P1PARM.P1FKTK");
    } catch (PcmlException pe) {
      pe.printStackTrace();
      version = null;
    }
    return version;
  }

  String getPcmlName() {
    return PCMLNAME;
  }

  String getPgmName() {
    return PGMNAME;
  }
}
