package nl.quarara.api.util;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

import nl.quarara.util.AS400Enhanced;

/**
 * Asks the licence program LICCHK on the host whether a program and module are licensed. A
 * blank message means licensed; a failed call counts as not licensed.
 */
public class LicenseChecker {

  static final String PCMLNAME = "nl.quarara.api.util.licchk";
  static final String PGMNAME = "LICCHK";

  private ProgramCallDocument pcml;

  public LicenseChecker(AS400Enhanced as400) throws Exception {
    pcml = new ProgramCallDocument(as400, PCMLNAME);
  }

  public Result validateLicense(String program, String module) throws PcmlException {
    // The document is reused between calls, so both inputs are set again before every call.
    pcml.setValue(PGMNAME + ".PROGRAM", program);
    pcml.setValue(PGMNAME + ".MODULE", module);
    if (!pcml.callProgram(PGMNAME)) {
      AS400Message[] messages = pcml.getMessageList(PGMNAME);
      // A failed call may bring no host message, hence the fixed text. Days and users stay 0.
      String text = messages.length > 0 ? messages[0].getText() : "Licentie controle mislukt";
      return new Result(text, 0, 0);
    }
    // The int fields must be 4 bytes long in the PCML, since those come back as Integer; 8-byte
    // ones would come back as Long and break these casts.
    return new Result((String) pcml.getValue(PGMNAME + ".MESSAGE"),
        ((Integer) pcml.getValue(PGMNAME + ".DAYS")).intValue(),
        ((Integer) pcml.getValue(PGMNAME + ".USERS")).intValue());
  }

  /**
   * A blank module asks for the licensed modules of the program, returned one after the other
   * as 3-character codes in the message.
   */
  public Result getModules(String program) throws PcmlException {
    return validateLicense(program, "");
  }

  public static class Result {
    private String message;
    private int daysBeforeExpiration;
    private int maxUsers;

    Result(String message, int daysBeforeExpiration, int maxUsers) {
      this.message = message;
      this.daysBeforeExpiration = daysBeforeExpiration;
      this.maxUsers = maxUsers;
    }

    public String getMessage() {
      return message;
    }

    public int getDaysBeforeExpiration() {
      return daysBeforeExpiration;
    }

    public int getMaxUsers() {
      return maxUsers;
    }
  }
}
