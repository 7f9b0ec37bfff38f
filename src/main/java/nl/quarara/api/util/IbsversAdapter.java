package nl.quarara.api.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

/**
 * Wraps IBSVERS, which returns the version of the central library; the program is found through
 * the library list, so CHGLIBL must have put its library there first.
 */
public class IbsversAdapter {

  static final String PCMLNAME = "nl.quarara.api.util.ibsvers";
  static final String PGMNAME = "IBSVERS";

  private ProgramCallDocument pcml;

  public IbsversAdapter(AS400 asCon) throws PcmlException {
    pcml = new ProgramCallDocument(asCon, PCMLNAME);
  }

  public boolean execute() throws PcmlException {
    // False when the call failed, for instance when IBSVERS is not in the library list; getVERS is
    // meaningful only after true.
    return pcml.callProgram(PGMNAME);
  }

  public String getVERS() throws PcmlException {
    return (String) pcml.getValue(PGMNAME + ".VERS");
  }
}
