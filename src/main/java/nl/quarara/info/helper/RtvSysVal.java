/*
 * Reads one system value from the host through the Toolbox SystemValue class and turns it into
 * display text, so callers get a string on every path, including errors.
 */
package nl.quarara.info.helper;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.ibm.as400.access.RequestNotSupportedException;
import com.ibm.as400.access.SystemValue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RtvSysVal {
	public RtvSysVal()
	{
		
	}

	public String getSysVal(AS400 as400, String sysval) {
		String retList = "";
		SystemValue sv = new SystemValue(as400,sysval);
		try {
			
			Object ret = sv.getValue();
			// Integer and String values are passed through as text; a String array is joined, and
			// any other type yields the fixed text "niet gelukt".
			if ( ret instanceof Integer) {
				return ret.toString();
			} else if ( ret instanceof String) {
				return (String) ret;
			} else if ( ret instanceof String[] ) {
				String[] values = (String[])ret;
				List list = Arrays.asList(values);
				for (int i=0; i<list.size(); i++) {
	                // The regex strips leading zeros but keeps a lone zero, and each element gets
	                // a trailing space: {"007","000"} becomes "7 0 ".
	                retList += list.get(i).toString().replaceFirst("^0+(?!$)", "") + " ";
	            }	
				return retList;
			}
			else {
				return "niet gelukt";
			}
		} catch (AS400SecurityException e) {
			// Host failures come back as the exception text instead of being thrown.
			return (e.toString());
		} catch (ErrorCompletingRequestException e) {
			return (e.toString());
		} catch (InterruptedException e) {
			return (e.toString());
		} catch (IOException e) {
			return (e.toString());
		} catch (ObjectDoesNotExistException e) {
			return (e.toString());
		} catch (RequestNotSupportedException e) {
			return (e.toString());
		}
	}
 }
