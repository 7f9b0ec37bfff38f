package nl.quarara.api.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

/**
 * Wraps LSTIPLDAT, which returns the date of the last IPL; the program is found through the
 * library list, so CHGLIBL must have put its library there first.
 */
public class LstipldatAdapter {

  static final String PCMLNAME = "nl.quarara.api.util.lstipldat";
  static final String PGMNAME = "LSTIPLDAT";

  private ProgramCallDocument pcml;

  public LstipldatAdapter(AS400 asCon) throws PcmlException {
    pcml = new ProgramCallDocument(asCon, PCMLNAME);
  }

  public boolean execute() throws PcmlException {
    // False when the call failed, for instance when LSTIPLDAT is not in the library list;
    // getIPLDAT is meaningful only after true.
    return pcml.callProgram(PGMNAME);
  }

  public String getIPLDAT() throws PcmlException {
    return (String) pcml.getValue(PGMNAME + ".IPLDAT");
  }
}
