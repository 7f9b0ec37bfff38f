/*
 * Writes a table of host system values, one row per value, each holding a Dutch label with the
 * value's name and then the value as text. Each value is fetched separately through rtvSysVal,
 * which hands the lookup to RtvSysVal with this object's connection. QPFRADJ also gets a
 * description of its code appended.
 */
package nl.quarara.info.model;

import com.ibm.as400.access.AS400;

import nl.quarara.info.helper.RtvSysVal;
import nl.quarara.info.ui.HTMLPrintWriter;

public class InfoSysval {


	private AS400 as400;
	
	/**
	 * The connection is only stored here; no lookup runs until rtvSysvals is called.
	 */
	public InfoSysval(AS400 as400ro){
		as400 = as400ro;
	}


	/**
	 * Methode om systeem waarden op te halen
	 */
	public void rtvSysvals(HTMLPrintWriter out) 
	{
		out.print("<br>");					
		out.print("<table>");			
		out.print("<thead><th>Systeem waarden</th></thead>");
		// Rows are printed in a fixed order and each row does its own lookup, so the table costs
		// one getSysVal call per row, 21 in all.
		out.print("<tr><td>" + "Aanpassing prestatiewaarden    (QPFRADJ)"+ "</td><td>" + rtvPerformanceAdjustment() + "</td></tr>");
		out.print("<tr><td>" + "Max. taakverwerkingscapaciteit (QMAXACTLVL)"+ "</td><td>" + rtvSysVal("QMAXACTLVL")+ "</td></tr>");
		out.print("<tr><td>" + "Maximumaantal taken            (QMAXJOB)"+ "</td><td>" + rtvSysVal("QMAXJOB")+ "</td></tr>");
		out.print("<tr><td>" + "Beginaantal actieve taken      (QACTJOB)"+ "</td><td>" + rtvSysVal("QACTJOB")+ "</td></tr>");
		out.print("<tr><td>" + "Totaalaantal taken (bij begin) (QTOTJOB)"+ "</td><td>" + rtvSysVal("QTOTJOB")+ "</td></tr>");
		out.print("<tr><td>" + "Aanv. aantal actieve taken     (QADLACTJ)"+ "</td><td>" + rtvSysVal("QADLACTJ")+ "</td></tr>");
		out.print("<tr><td>" + "Totaalaantal extra taken       (QADLTOTJ)"+ "</td><td>" + rtvSysVal("QADLTOTJ")+ "</td></tr>");
		out.print("<tr><td>" + "Meerv. taakverw. processor     (QPRCMLTTSK)"+ "</td><td>" + rtvSysVal("QPRCMLTTSK")+ "</td></tr>");
		out.print("<tr><td>" + "Aanpassing threadresources     (QTHDRSCADJ)"+ "</td><td>" + rtvSysVal("QTHDRSCADJ")+ "</td></tr>");
		out.print("<tr><td>" + "Affiniteit threadresources     (QTHDRSCAFN)"+ "</td><td>" + rtvSysVal("QTHDRSCAFN")+ "</td></tr>");
		out.print("<tr><td>" + "Datumnotatie                   (QDATFMT)"+ "</td><td>" + rtvSysVal("QDATFMT") + "</td></tr>");
		out.print("<tr><td>" + "Datumscheidingsteken           (QDATSEP)"+ "</td><td>" + rtvSysVal("QDATSEP") + "</td></tr>");
		out.print("<tr><td>" + "Decimaalnotatie                (QDECFMT)"+ "</td><td>" + rtvSysVal("QDECFMT") + "</td></tr>");
		out.print("<tr><td>" + "Coded Character Set Identifier (QCCSID)"+ "</td><td>" + rtvSysVal("QCCSID") + "</td></tr>");
		out.print("<tr><td>" + "Grafische tekenset  codetabel  (QCHRID)"+ "</td><td>" + rtvSysVal("QCHRID") + "</td></tr>");
		out.print("<tr><td>" + "Beheer teken-ID                (QCHRIDCTL)"+ "</td><td>" + rtvSysVal("QCHRIDCTL") + "</td></tr>");
		out.print("<tr><td>" + "Sorteervolgorde                (QSRTSEQ)"+ "</td><td>" + rtvSysVal("QSRTSEQ") + "</td></tr>");
		out.print("<tr><td>" + "Actie bij volle JOBMSGQ        (QJOBMSGQFL)"+ "</td><td>" + rtvSysVal("QJOBMSGQFL") + "</td></tr>");
		// The Mb and Kb suffixes are appended to the text as returned, with no conversion done
		// here.
		out.print("<tr><td>" + "Max.hoeveelh. gegevens JOBMSGQ (QJOBMSGQMX)"+ "</td><td>" + rtvSysVal("QJOBMSGQMX")+ " Mb" + "</td></tr>");
		out.print("<tr><td>" + "Begingrootte JOBMSGQ           (QJOBMSGQSZ)"+ "</td><td>" + rtvSysVal("QJOBMSGQSZ")+ " Kb" + "</td></tr>");
		out.print("<tr><td>" + "Max.begingrootte JOBMSGQ       (QJOBMSGQTL)"+ "</td><td>" + rtvSysVal("QJOBMSGQTL")+ " Kb" + "</td></tr>");
		out.print("</table>");	
	}
	
	/** 
	 * Get system value for sysval
	 * @param sysval
	 * @return systemvalue
	 */
	private String rtvSysVal(String sysval)
	{
		// A new RtvSysVal helper is created for every lookup, and its result is returned as is.
		RtvSysVal sv = new RtvSysVal();
		return sv.getSysVal(as400,sysval);
	}
	
	/**
	 * Get value QPFRADJ
	 * @return systemvalue QPFRADJ
	 */
	private String rtvPerformanceAdjustment()
	{
		// Codes 0 to 3 get a Dutch description appended, so "3" becomes "3 (Automatische
		// aanpassing)". Any other text is returned unchanged.
		String res = rtvSysVal("QPFRADJ");
		if (res.equals("0")) return res + " (Geen aanpassing)";
		if (res.equals("1")) return res + " (Aanpassing tijdens IPL)";
		if (res.equals("2")) return res + " (Aanpasing tijdens IPL en automatisch aanpassing)";
		if (res.equals("3")) return res + " (Automatische aanpassing)";
		
		return res;
	}
}
