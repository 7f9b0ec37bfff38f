/*
 * Loads a ProgramCallDocument for one program over an AS400 connection; subclasses name the
 * document and program, set inputs through pcml, call execute, then read outputs.
 */
package nl.quarara.info.api;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

public abstract class PcmlAdapter {

  protected AS400 asConnect;
  protected ProgramCallDocument pcml;
  protected boolean rc;

  abstract String getPcmlName();

  abstract String getPgmName();

  /**
   * getPcmlName runs before any subclass constructor body, so it must not use subclass instance
   * fields.
   */
  public PcmlAdapter(AS400 asCon) throws PcmlException {

    asConnect = asCon;
    try {
      if (pcml == null) {
        pcml = new ProgramCallDocument(asConnect, getPcmlName());
      }
    } catch (PcmlException pe) {
      throw pe;
    }
  }

  public boolean execute() throws PcmlException {
    try {
      return pcml.callProgram(getPgmName());
    } catch (PcmlException pe) {
      throw pe;
    }
  }

  public void setPath(String lib) {
    String pgmName = getPgmName().trim();
    String libName = lib.trim();
    // Lib " MYLIB " with program "fagvers" gives /QSYS.LIB/MYLIB.LIB/fagvers.PGM; a PcmlException
    // from pcml.setPath is discarded.
    String pgmPath = "/QSYS.LIB/" + libName + ".LIB/" + pgmName + ".PGM";

    try {
      pcml.setPath(getPgmName(), pgmPath);
    } catch (PcmlException e) {}
  }
}
