/*
 * Calls program fagvers through its PCML document; after execute, getVersion reads the versie
 * output value.
 */
package nl.quarara.info.api;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;

public class RtvFisInfo extends PcmlAdapter {

  static final String PCMLNAME = "nl.quarara.info.api.fagvers";
  static final String PGMNAME = "fagvers";

  public RtvFisInfo(AS400 asCon) throws PcmlException {
    super(asCon);
  }

  /**
   * Prints the stack trace and returns null when the value cannot be read; a non-String value
   * would throw ClassCastException.
   */
  public String getVersion() {
    String version;
    try {
      version = (String) pcml.getValue(PGMNAME + ".versie");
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
