/*
 * Writes an HTML table of Fis versions, one row per user library that contains a program named
 * FAGVERS. Each library the object list finds gets its own RtvFisInfo call with that library as
 * path. Only calls that succeed produce a row, and the header is written before the first such
 * row.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.ObjectList;

import java.io.PrintWriter;
import java.util.Enumeration;

import nl.quarara.info.api.RtvFisInfo;
import nl.quarara.info.helper.StringUtils;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoFis {
    private AS400 as400;
    
    public InfoFis(AS400 as400){
        this.as400 = as400;
    }

	public void rtvFisVersie(HTMLPrintWriter out) {
        String fislib = null;
        boolean kopafgedrukt = false;
        // Enumerates all user libraries for *PGM objects named FAGVERS; the finally block closes
        // the list on the host.
        ObjectList objectlist = new ObjectList(as400, "*ALLUSR", "FAGVERS","*PGM");
        try {
            Enumeration enVal = objectlist.getObjects();
            while (enVal.hasMoreElements()) {
                ObjectDescription objDesc = (ObjectDescription) enVal
                        .nextElement();
                fislib = objDesc.getLibrary();
                fislib = StringUtils.rightJustify(fislib, 10);

                RtvFisInfo rtvFis = new RtvFisInfo(as400);
                // The path gets the raw library name, while the padded fislib is used only for
                // display.
                rtvFis.setPath(objDesc.getLibrary());
                boolean executionResult = rtvFis.execute();
                // A library whose call fails is skipped silently, so the table can show fewer rows
                // than there are matching libraries.
                if (executionResult) {
                    if (!kopafgedrukt) {
                        out.print("<br>");
                        out.print("<table>");
                        out.print("<thead><th>Fis Versie(s)</th></thead>");
                        kopafgedrukt = true;
                    }
                    out.print("<tr>");
                    out.print("<td>" + fislib + "</td>");
                    out.print("<td>Versie: " 
                    		+ rtvFis.getVersion() + "</td>");
                    out.print("</tr>");

                }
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


	private void writeError(Exception e, PrintWriter out) {
		out.print("<table>");
		out.print("<thead><th>Fout: gegevens konden niet opgehaald worden.</th></thead>");
		out.print("<td>" + e.toString() + "</td>");
		out.println("Fout: gegevens konden niet opgehaald worden.");
		out.print("</table>");
	}

}
