package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.ObjectList;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;
import com.ibm.as400.data.PcmlException;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import nl.quarara.api.util.LstipldatAdapter;
import nl.quarara.info.api.RtvhdwrscdetailAdapter;
import nl.quarara.info.helper.RtvSysVal;
import nl.quarara.info.helper.StringUtils;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoHardWare {
    private AS400 as400;
    
    public InfoHardWare(AS400 as400){
        
        this.as400 = as400;
    }


	/**
	 * Writes general system information; rows are added only if the CEC01 hardware resource detail
	 * call succeeds.
	 */
	public void rtvSystemDetails(HTMLPrintWriter out) {
		try {
			RtvhdwrscdetailAdapter rscDetail = new RtvhdwrscdetailAdapter(
					as400);
			out.print("<br>");
			out.print("<table>");
			out.print("<thead><th>Algemene informatie</th></thead>");
			rscDetail.setErrorcode(new Integer(0));
			rscDetail.setFormat("RHRI0410");
			// The resource name and format are fixed, so the serial and feature codes always come
			// from this one resource.
			rscDetail.setResourceName("CEC01");
			boolean executionResult = rscDetail.execute();
			if (executionResult) {
				out.print("<tr><td>System name</td><td>"
						+ as400.getSystemName() + "</td></tr>");
				out.print("<tr><td>Model</td><td>" + rtvModel().trim()
						+ "</td></tr>");
				out.print("<tr><td>Serial number</td><td>"
						+ rscDetail.getSerialNumber() + "</td></tr>");
				out.print("<tr><td>System Processor Feature Code</td><td>"
						+ rscDetail.getSystemProcessorFeatureCode()
						+ "</td></tr>");
				out.print("<tr><td>Processor Feature Code</td><td>"
						+ rscDetail.getProcessorFeatureCode() + "</td></tr>");
				out.print("<tr><td>Interactive Feature Code</td><td>"
						+ rscDetail.getInteractiveFeatureCode() + "</td></tr>");
				out.print("<tr><td>OS400 release</td><td>" + rtvRelease()
						+ "</td></tr>");
				out.print("<tr><td>National Language Version</td><td>"
						+ as400.getNLV() + "</td></tr>");
				// These helpers append rows into the table opened here; rtvLstIplDat also closes
				// it.
				rtvNmbrOfPartions(out);
				rtvLstIplDat(out);
			} else { // Hardwaredetails op iSeries kan niet opgehaald worden
				System.out
						.println("Algemene informatie iSeries kon niet opgehaald worden.");
			}

		} catch (PcmlException pe) {
			// Handle the internal system errors.
			out.println(pe.getMessage());
			out.println("Fout in PCML Aanroep voor het ophalen van Hardware details");
		}

		// Closes the table again, after rtvLstIplDat may already have closed it, and also after a
		// PCML failure.
		out.print("</table>");
	}

	private String rtvModel() {
		RtvSysVal sv = new RtvSysVal();
		return sv.getSysVal(as400, "QMODEL");
	}

	/*
	 * Laat zien op hoeveel partitions deze server draait...
	 */
	public void rtvNmbrOfPartions(PrintWriter out) {

		// Gebruikte API: QSYS / QWCRSSTS , Retrieve System Status.

		// Declare the path QSYS.LIB/QWCRSSTS.PGM
		QSYSObjectPathName programName = new QSYSObjectPathName("QSYS",
				"QWCRSSTS", "PGM");

		// Create a program call object for the program.
		ProgramCall getSystemStatus = new ProgramCall(as400);

		// Define the 5 parameters needed by the program.
		ProgramParameter[] parmlist = new ProgramParameter[5];

		// Parameter 1 : Receiver parameter (output)
		parmlist[0] = new ProgramParameter(140); // length

		// Parameter 2 : Length of the parameter 1 : ( int data type)
		AS400Bin4 bin4 = new AS400Bin4();
		// Must match the receiver length of 140 bytes set above, or the API may write past or
		// short of the buffer.
		byte[] statusLength = bin4.toBytes(140);
		parmlist[1] = new ProgramParameter(statusLength);

		// Parameter 3 : Format name (input) (SSTS0200 : System status).
		AS400Text text1 = new AS400Text(8, as400);
		byte[] statusFormat = text1.toBytes("SSTS0200");
		parmlist[2] = new ProgramParameter(statusFormat);

		// The fourth parameter: Reset Statistics (*NO).
		AS400Text text3 = new AS400Text(10, as400);
		// Padded to the full 10 characters of the fixed-length text field.
		byte[] resetStats = text3.toBytes("*NO       ");
		parmlist[3] = new ProgramParameter(resetStats);

		// The fifth parameter: Error Code.
		byte[] errorInfo = new byte[32];
		// Error code parameter holds 32 bytes, with an expected output length of 0.
		parmlist[4] = new ProgramParameter(errorInfo, 0);

		// Set the program name and parameter list to be called.
		try {
			getSystemStatus.setProgram(programName.getPath(), parmlist);
		} catch (PropertyVetoException e) {
			// If setting the program fails, run() is still attempted below.
			writeError(e, out);
		}

		// Run the program.
		try {
			// Run the program.
			if (getSystemStatus.run() != true) {
				// Show the messages.
				AS400Message[] msgList = getSystemStatus.getMessageList();
				System.out.println("The program did not run.  Server messages:");

				// Show each message.
				for (int i = 0; i < msgList.length; i++) {
					out.print("<tr><td>The program did not run.  Server messages</td><td>"
							+ msgList[i].getText() + "</td></tr>");
				} // end for.
			} // end if.

			else {
				// get output data
				AS400Bin4 as400Int = new AS400Bin4();

				byte[] as400Data = parmlist[0].getOutputData();

				Integer partitions;
				// int offset 76
				partitions = (Integer) as400Int.toObject(as400Data, 76);
				out.print("<tr><td>Systeem Partitions</td><td>"
						+ partitions + "</td></tr>");
			} // Einde else
		} // end try.
		catch (Exception e) {
			writeError(e, out);
		}

		// Ends the command service connection after each call, so the next call reconnects.
		as400.disconnectService(AS400.COMMAND);

	} // end rtvNmbrOfPartions().

	/**
	 * Uses only the first LSTIPLDAT program found in *ALLUSR; if none exists, nextElement throws
	 * and the row is silently dropped.
	 */
	public void rtvLstIplDat(PrintWriter out) {
		String lib = null;
		String IPLdatum;
		try {
			ObjectList objectlist = new ObjectList(as400, "*ALLUSR",
					"LSTIPLDAT", "*PGM");
			Enumeration enVal = objectlist.getObjects();
			ObjectDescription objDesc = (ObjectDescription) enVal
					.nextElement();

			lib = objDesc.getLibrary();
			lib = StringUtils.rightJustify(lib, 10);
			IPLdatum = "";
			out.print("<tr>");
			out.print("<td>Laatste datum IPL uitgevoerd</td>");
			out.print("<td>" + rtvIplDat(IPLdatum, lib) + "</td>");
			out.print("</tr>");
			// Closes the table that rtvSystemDetails opened.
			out.print("</table>");

		} catch (Exception e) {
		}
	}

	/**
	 * Same library-list approach as the version lookup: a failure to set the list is logged and
	 * the call goes ahead; on any error the date is empty.
	 */
	public String rtvIplDat(String IPLdatum, String lib) {
		CommandCall command = new CommandCall(as400);
		try {
			String liblCommand = "CHGLIBL LIBL(QTEMP " + lib.trim() + " QGPL)";
			if (command.run(liblCommand) != true) {
				// Note that there was an error.
				AS400Message[] messagelist = command.getMessageList();
				// Show each of the messages.
				for (int count = 0; count < messagelist.length; count++) {
					// Show each message.
					System.out.println("System message: "
							+ messagelist[count].getText());
				}
			} // endif

			LstipldatAdapter adapter = new LstipldatAdapter(as400);

			boolean executionResult = adapter.execute();
			if (executionResult) {
				IPLdatum = adapter.getIPLDAT();
			} // Get outputs from RPG program
			else {
				IPLdatum = "";
			} // end if

		} catch (Exception e) {
			IPLdatum = "";
			e.printStackTrace();
		} // end try-catch
		return IPLdatum;
	} // end rtvIplDat()

	/**
	 * Builds a release string such as V7R1M0 from version 7, release 1, modification 0.
	 */
	public String rtvRelease() {
		try {
			return "V" + as400.getVersion() + "R" + as400.getRelease() + "M"
					+ as400.getModification();
		} catch (AS400SecurityException e) {
			return (e.toString());
		} catch (IOException e) {
			return (e.toString());
		}
	}

	private void writeError(Exception e, PrintWriter out) {
		out.print("<table>");
		out.print("<thead><th>Fout: gegevens konden niet opgehaald worden.</th></thead>");
		out.print("<td>" + e.toString() + "</td>");
		out.println("Fout: gegevens konden niet opgehaald worden.");
		out.print("</table>");
	}
}// End class
