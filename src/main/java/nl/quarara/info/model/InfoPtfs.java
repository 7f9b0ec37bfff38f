/*
 * Writes one HTML table of the PTF groups on the host, with the name, level, a text for the status
 * code and the description of each group. Errors while fetching the groups are reported as an
 * error table through writeError rather than thrown.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.PTFGroup;
import com.ibm.as400.access.PTFGroupList;

import java.io.PrintWriter;

import nl.quarara.info.helper.StringUtils;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoPtfs {
	
	private AS400 as400;
	
	public InfoPtfs(AS400 as400ro) {
		this.as400 = as400ro;
	}
	
	/**
	 * Methode om versie nummer PTF's op te halen
	 */
	public void rtvPtfInfo(HTMLPrintWriter out) {
		out.print("<br>");								
		out.print("<table>");			
		out.print("<thead><th>Overzicht PTF's</th></thead>");
		PTFGroupList ptfGrps = new PTFGroupList(as400);
		try {
			// Each array element becomes one row, in the order the list returns them, and an empty
			// array leaves just the heading.
			PTFGroup[] grpPtfs = ptfGrps.getPTFGroup();
			for (int i =0; i< grpPtfs.length; i++) {
				out.print("<tr>");						
				out.print("<td>" + grpPtfs[i].getPTFGroupName().trim() + "</td>");
				// The level is turned into text and padded by StringUtils.leftJustify to width 4.
				out.print("<td>" + StringUtils.leftJustify(String.valueOf(grpPtfs[i].getPTFGroupLevel()),4) + "</td>");
				// Values outside 0-6 print no cell, so such rows have one column fewer.
				switch (grpPtfs[i].getPTFGroupStatus() ) {
					case 0:
						out.print("<td>Unknown</td>");
						break;
					case 1:
						out.print("<td>Not Applicable</td>");
						break;
					case 2:
						out.print("<td>Supported Only</td>");
						break;
					case 3:
						out.print("<td>Not Installed</td>");
						break;
					case 4:
						out.print("<td>Installed</td>");
						break;
					case 5:
						out.print("<td>Error</td>");
						break;
					case 6:
						out.print("<td>Not Found</td>");
						break;
				}
				out.print("<td>" + grpPtfs[i].getPTFGroupDescription().trim()+ "</td>");
			}
			out.print("</table>");	
		} catch (Exception e) {
			writeError(e,out);
		}
	}
  
	
	/**
	 * Writes the exception text under a fixed Dutch heading, so the report shows which section
	 * failed and why.
	 */
	private void writeError(Exception e, PrintWriter out) {
		out.print("<table>");			
		out.print("<thead><th>Fout: gegevens konden niet opgehaald worden.</th></thead>");
		out.print("<td>" + e.toString() + "</td>");
		out.println("Fout: gegevens konden niet opgehaald worden.");
		out.print("</table>");	
	}
}
