/*
 * Reports the host's job count, storage figures and memory pools as two HTML tables, using the
 * status getters this class inherits from SystemStatus on the connection passed to the
 * constructor. The pool list is walked twice: once to total the pool sizes for the summary table,
 * then again to print one row per pool. Any exception becomes an error table in the same output
 * instead of propagating.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.SystemPool;
import com.ibm.as400.access.SystemStatus;

import java.io.PrintWriter;
import java.util.Enumeration;

import nl.quarara.info.helper.StringUtils;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoPools extends SystemStatus {
	private static final long serialVersionUID = 1L;
	
	public InfoPools(AS400 as400ro) {
		super(as400ro);
	}
	
	/**
	 * Methode om systeem pools op te halen
	 */
	public void rtvSystemPools(HTMLPrintWriter out) {
		try {
            
			int totalJobsInSystem;
			
			
			
			totalJobsInSystem = this.getJobsInSystem();
			out.print("<br>");					
			out.print("<table>");			
			out.print("<thead><th>Overzicht Systeem- en geheugenstatus</th></thead>");
			out.print("<tr><td>Aantal jobs in systeem</td><td>" + totalJobsInSystem + "</td></tr>");
			// Integer division drops the remainder, so a value of 2560 prints as 2.
			out.print("<tr><td>System-AS</td><td>" + this.getSystemASP()/1024 + "Gb" + "</td></tr>");
			out.print("<tr><td>% system ASP in gebruik</td><td>" + this.getPercentSystemASPUsed() +"%"+ "</td></tr>");
			out.print("<tr><td>Totaal hulpgeheugen</td><td>" + this.getTotalAuxiliaryStorage()/1024 + "</td></tr>");
            SystemPool sp;
            Enumeration enSysPools = this.getSystemPools();
            int tel = 0;
            int totaal = 0;
            
            while (enSysPools.hasMoreElements()) {
                sp = (SystemPool) enSysPools.nextElement();
                tel++;
                // Sizes are summed as int and divided by 1024 for the "Mb" row.
                totaal = totaal + sp.getSize();
            }
    		// Example: two pools of 2048000 and 1024000 give 3072000, and 3072000 / 1024 prints
    		// 3000 Mb.
    		out.print("<tr><td>Totaal geheugen</td><td>" + totaal/1024 +"Mb" + "</td></tr>");
    		out.print("</table>");
            out.println();
            // The first enumeration has been read to its end, so a fresh one is fetched for the
            // per-pool rows, and tel and totaal restart from zero.
            enSysPools = this.getSystemPools();
            tel = 0;
            totaal = 0;
    		out.print("<table>");	
    		out.print("<thead><th>Id</th><th>Size</th><th>Name</th><th>MaxAct</th><th>Paging</th></thead>");	
            while (enSysPools.hasMoreElements()) {
                sp = (SystemPool) enSysPools.nextElement();
                tel++;
        		out.print("<tr>");
                // Id is the 1-based position in the enumeration, not a value read from the pool.
                out.print("<td>" + StringUtils.leftJustify(String.valueOf(tel),2) + "</td>");//Id
                out.print("<td>" + StringUtils.leftJustify(String.valueOf(sp.getSize()),8) + "</td>");//Size
                out.print("<td>" + sp.getName() + "</td>");    
                out.print("<td>" + StringUtils.leftJustify(String.valueOf(sp.getActivityLevel()),5) + "</td>");
                out.print("<td>" + sp.getPagingOption() + "</td>");
        		out.print("</tr>");
                totaal = totaal + sp.getSize();
            }
    		out.print("</table>");	
		} catch (Exception e) {
			// Output written before the failure stays in the report, and the error table follows
			// it.
			writeError(e,out);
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
