/*
 * Builds an HTML table of every user library that holds a program named IBSVERS, with the version
 * that program reports. For each library the object list finds, version() first points the job's
 * library list at that library through a command call. It then runs the IBSVERS adapter over the
 * same AS400 connection, so the command call and the program call must run in that order on one
 * job.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.ObjectList;

import java.io.PrintWriter;
import java.util.Enumeration;

import nl.quarara.api.util.IbsversAdapter;
import nl.quarara.info.helper.StringUtils;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoCentralProgramVersions {
    private AS400 as400;
    
    public InfoCentralProgramVersions(AS400 as400){
        this.as400 = as400;
    }

	public void rtvCentralProgramVersions(HTMLPrintWriter out) {
        String lib = null;
        String versie;
        
        boolean kopafgedrukt = false;
        // The object list covers all user libraries (*ALLUSR) and matches only *PGM objects named
        // IBSVERS; the finally block closes it on the host.
        ObjectList objectlist = new ObjectList(as400, "*ALLUSR", "IBSVERS","*PGM");
        try {
            Enumeration enVal = objectlist.getObjects();
            while (enVal.hasMoreElements()) {
                ObjectDescription objDesc = (ObjectDescription) enVal
                        .nextElement();
                lib = objDesc.getLibrary();
                // Library names are padded to 10 characters for display; version() trims them
                // again before building the command.
                lib = StringUtils.rightJustify(lib, 10);
                versie = "";
                
                // The table opening and header are written once, before the first row, so no
                // header appears when no library matches.
                if (!kopafgedrukt) {
                    out.print("<br>");
                    out.print("<table>");
                    out.print("<thead><th>Centrale bibliotheek</th></thead>");
                    kopafgedrukt = true;
                }
                out.print("<tr>");
                out.print("<td>" + lib + "</td>");
                out.print("<td>" + "Versie:" + version(versie, lib) + "</td>");
                out.print("</tr>");
            } // end while
            out.print("</table>");
        } catch (Exception e) {
            writeError(e, out);
        } finally {
            // The list is closed on the host on every path.
            try {
                objectlist.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	   /*
     * Get the version from ibsvers
     */
    public String version(String versie,String lib) {
        CommandCall command = new CommandCall(as400);
        try {
            // With library ABC the command is CHGLIBL LIBL(QTEMP ABC QGPL); a failed change is
            // only logged to standard output, and the adapter still runs.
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

            IbsversAdapter adapter = new IbsversAdapter(as400);
            boolean executionResult = adapter.execute();
            
            // Any failure, whether a false adapter result or an exception, gives an empty version
            // string in the table cell.
            if (executionResult) {
                versie           = adapter.getVERS();
            } //Get outputs from RPG program
             else {
                versie = "";
            } //end if

           
        } catch (Exception e) {

            versie = "";
            e.printStackTrace();
        } //end try-catch
        return versie;
    } //end version()
    
	private void writeError(Exception e, PrintWriter out) {
		out.print("<table>");
		out.print("<thead><th>Fout: gegevens konden niet opgehaald worden.</th></thead>");
		out.print("<td>" + e.toString() + "</td>");
		out.println("Fout: gegevens konden niet opgehaald worden.");
		out.print("</table>");
	}

}
