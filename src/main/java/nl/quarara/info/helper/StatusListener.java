package nl.quarara.info.helper;

/**
 * Interface that can be used to track the status of an ongoing process.
 * 
 */
public interface StatusListener {

	/**
	 * The status has changed. The new status is given by the parameter
	 * <code>status</code>.
	 * 
	 * @param status
	 *            The new status.
	 */
	public void statusChanged(final String status);
}
