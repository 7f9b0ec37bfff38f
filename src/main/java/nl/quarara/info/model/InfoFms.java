/*
 * Writes an HTML table of Fms versions by calling RtvFmsInfo once for each indication value and
 * listing every non-empty version it returns.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;

import java.io.PrintWriter;

import nl.quarara.info.api.RtvFmsInfo;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoFms {
    private AS400 as400;
    
    public InfoFms(AS400 as400){
        this.as400 = as400;
    }

	public void rtvFmsVersie(HTMLPrintWriter out) {
        boolean kopafgedrukt = false;
        try {
            RtvFmsInfo rtvFms = new RtvFmsInfo(as400);
            // One adapter is reused for the indications "1" through "9"; the loop stops before 10.
            for (int i = 1; i < 10; i++) {
                rtvFms.setIndicatie(String.valueOf(i));
                boolean executionResult = rtvFms.execute();
                // A row is written only when the call succeeds and returns a non-empty version;
                // the header goes out before the first such row.
                if (executionResult && rtvFms.getVersion().compareTo("") != 0) {
                    if (!kopafgedrukt) {
                        out.print("<br>");
                        out.print("<table>");
                        out.print("<thead><th>Fms Versie(s)</th></thead>");
                        kopafgedrukt = true;
                    }
                    out.print("<tr>");
                    out.print("<td>FMS versie = "
                            + rtvFms.getVersion() + "</td>");
                    out.print("</tr>");
                } // End if
            } // End for

            out.print("</table>");
        } catch (Exception e) {
            // Any exception ends the loop and writes an error table in place of the remaining
            // rows.
            writeError(e, out);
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
