package nl.quarara.util;

import com.ibm.as400.access.AS400;

/**
 * The AS400 connection the licence check is made through.
 */
public class AS400Enhanced extends AS400 {
  /**
   * AS400 is Serializable, so the subclass fixes its own stream version.
   */
  private static final long serialVersionUID = 1L;

  public AS400Enhanced(String system, String user, String password) {
    super(system, user, password);
  }
}
