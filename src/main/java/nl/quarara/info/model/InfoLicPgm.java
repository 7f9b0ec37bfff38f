/*
 * Writes an HTML table with the processor group of the OS400 licensed program for a given release,
 * read through the RtvlicpgmAdapter.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;

import nl.quarara.info.api.RtvlicpgmAdapter;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoLicPgm {
    private AS400 as400;
    
    public InfoLicPgm(AS400 as400){
        this.as400 = as400;
    }

	public void rtvLicenseInfo(HTMLPrintWriter out, String release) {
		out.print("<br>");
		out.print("<table>");
		out.print("<thead><th>OS400 extra informatie</th></thead>");

		try {
			RtvlicpgmAdapter licpgm = new RtvlicpgmAdapter(as400);
			// The product ID is prefix + trimmed release + "5050". The prefix is 5770SS1 unless
			// the release is V5R4M0 (5722SS1) or V6R1M0 (5761SS1), so "V6R1M0" gives
			// "5761SS1V6R1M05050".
			licpgm.setprodid("5770SS1" + release.trim() + "5050");
			if (release.equalsIgnoreCase("V7R1M0")) {
				licpgm.setprodid("5770SS1" + release.trim() + "5050");}
			if (release.equalsIgnoreCase("V5R4M0")) {
				licpgm.setprodid("5722SS1" + release.trim() + "5050");} //V5R4
			if (release.equalsIgnoreCase("V6R1M0")) {
				licpgm.setprodid("5761SS1" + release.trim() + "5050");} //V6R1
			licpgm.seterrorcode(new Integer(0));
			boolean executionResult = licpgm.execute();
			if (executionResult) {
				out.print("<tr><td>Processor group</td><td>"
						+ licpgm.getprocessorgroup() + "</td></tr>");
			}

			out.print("</table>");
		} catch (PcmlException pe) {
			// Handle the internal system errors.
			out.println(pe.getMessage());
			// On a PCML error the messages are printed, but the closing table tag is not.
			out.println("Fout in PCML Aanroep voor het ophalen van Licentie informatie details");
		}
	}

}// End class
