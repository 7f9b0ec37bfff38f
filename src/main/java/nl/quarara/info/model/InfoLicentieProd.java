/*
 * Checks which licensed products and modules are active and writes them as an HTML table.
 * validateProductModule first signs on again with the given password. It then asks a
 * LicenseChecker for the base ("BAS") license of each product code, and for each valid one it
 * prints the product description and its module codes. Afterwards it checks four fixed
 * product/module pairs that get their own rows. A license counts as valid when the checker's
 * result message is null or blank.
 */
package nl.quarara.info.model;

import java.util.ArrayList;

import nl.quarara.api.util.LicenseChecker;
import nl.quarara.info.ui.HTMLPrintWriter;
import nl.quarara.util.AS400Enhanced;

public class InfoLicentieProd {

	/**
	 * validateProductModule replaces this with a freshly signed-on connection, so later use of
	 * this instance goes through that connection.
	 */
	private AS400Enhanced as400;

	public InfoLicentieProd(AS400Enhanced as400) {
	  this.as400 = as400;
	}

	public InfoLicentieProd(AS400Enhanced as400, String password) {
	  this.as400 = as400;
	}

	void validateProductModule(HTMLPrintWriter out, String password)
			throws Exception {
		String system = as400.getSystemName();
		String algUser = as400.getUserId();
		// The new connection keeps the system name and user ID of the current one but uses the
		// password argument; validateSignon throws if the sign-on fails, before any output is
		// written.
		as400 = new AS400Enhanced(system, algUser, password);
		as400.validateSignon();

		// List of programs/configurations
		LicenseChecker licenseChecker = new LicenseChecker(as400);
		// Indicate active iSeries Programs
		ArrayList installedPrograms = new ArrayList();
		// These are the product codes checked for the BAS module; their order must match the
		// description list below, since the loop reads both lists by the same index.
		installedPrograms.add("ANALYZER");
		installedPrograms.add("CMSPRS");
		installedPrograms.add("COCKPIT");
		installedPrograms.add("DWH");
		installedPrograms.add("E@PROVE");
		installedPrograms.add("EASY@CC");
		installedPrograms.add("EASYIM@");
		installedPrograms.add("EMAP");
		installedPrograms.add("ETR");
		installedPrograms.add("FAC");
		installedPrograms.add("FAKFIS");
		installedPrograms.add("FAKFMS");
		installedPrograms.add("FIS2000");
		installedPrograms.add("FMS");
		installedPrograms.add("MM");
		installedPrograms.add("SFM");
		installedPrograms.add("TIMECON");
		installedPrograms.add("VAA");

		boolean kopafgedrukt = false;
		// Descriptions of the programs, in the same order as above.
		ArrayList installedProgram = new ArrayList();
		installedProgram
				.add("ANALYZER   : Analyzer"); 
		installedProgram
				.add("CMSPRS     : Contract- en Project Management Systeem"); 
		installedProgram
				.add("COCKPIT    : Cockpit"); 
		installedProgram
				.add("DWH        : Datawarehouse"); 
		installedProgram
				.add("E@PROVE    : e-@pprove"); 
		installedProgram
				.add("EASY@CC    : Easy @ccess"); 
		installedProgram
				.add("EASYIM@    : Easy Im@ge Connect"); 
		installedProgram
				.add("EMAP       : e-Mapping"); 
		installedProgram
				.add("ETR        : e-Transaction"); 
		installedProgram
				.add("FAC        : Fixed Assets Control"); 
		installedProgram
				.add("FAKFIS     : Facturering voor FIS2000"); 
		installedProgram
				.add("FAKFMS     : Facturering voor FMS"); 
		installedProgram
				.add("FIS2000    : Financieel Informatie Systeem"); 
		installedProgram
				.add("FMS        : Financieel Management Systeem"); 
		installedProgram
				.add("MM         : MultiMatching"); 
		installedProgram
				.add("SFM        : Spoolfile Manager"); 
		installedProgram
				.add("TIMECON    : Time Connect"); 
		installedProgram
				.add("VAA        : Vaste Activa Administratie"); 

		// The header and opening table tag are written once, with the first valid license; a
		// product without one adds no row.
		for (int i = 0; i < installedPrograms.size(); i++) {
			LicenseChecker.Result result = licenseChecker.validateLicense(installedPrograms
					.get(i).toString(), "BAS");
			String messages = result.getMessage();
			if (messages == null || messages.trim().length() <= 0) {
				if (!kopafgedrukt) {
					out.print("<br>");
					out.print("<table>");
					out
							.print("<thead><th>Modules geinstalleerde programmas</th></thead>");
					kopafgedrukt = true;
				}
				out.print("<tr>");
				out.print("<td class=\"onderstreept\">"
						+ installedProgram.get(i) + "</td>");
				out.print("</tr>");

				result = licenseChecker.getModules(installedPrograms.get(i).toString());
				String modules = "";
				// The modules message is read as back-to-back 3-character codes and spaced out, so
				// "ABCDEF" becomes "ABC DEF ".
				int lengte = result.getMessage().length();
				for (int x = 0; x < lengte; x = x + 3) {
					modules += result.getMessage().substring(x, (x + 3)) + " ";
				}
				out.print("<tr>");
				out.print("<td>" + modules + "</td>");
				out.print("</tr>");
			}
		}

		// These four checks cover single modules (BIL for FAKFIS and FAKFMS, OAP for FIS2000 and
		// FMS) and each adds one row when licensed; unlike the loop, their header branch writes no
		// line break element first.
		LicenseChecker.Result result = licenseChecker.validateLicense("FAKFIS",
				"BIL");
		String messages = result.getMessage();
		if (messages == null || messages.trim().length() <= 0) {
			if (!kopafgedrukt) {
				out.print("<table>");
				out
						.print("<thead><th>Modules geinstalleerde programmas</th></thead>");
				kopafgedrukt = true;
			}
			out.print("<tr>");
			out
					.print("<td class=\"onderstreept\">FAKFIS     : e-Facturatie voor FMS</td>");
			out.print("</tr>");
		}

		result = licenseChecker.validateLicense("FAKFMS",
				"BIL");
		messages = result.getMessage();
		if (messages == null || messages.trim().length() <= 0) {
			if (!kopafgedrukt) {
				out.print("<table>");
				out
						.print("<thead><th>Modules geinstalleerde programmas</th></thead>");
				kopafgedrukt = true;
			}
			out.print("<tr>");
			out
					.print("<td class=\"onderstreept\">FAKFMS     : e-Facturatie voor FMS</td>");
			out.print("</tr>");
		}
		
		result = licenseChecker.validateLicense("FIS2000",
				"OAP");
		messages = result.getMessage();
		if (messages == null || messages.trim().length() <= 0) {
			if (!kopafgedrukt) {
				out.print("<table>");
				out
						.print("<thead><th>Modules geinstalleerde programmas</th></thead>");
				kopafgedrukt = true;
			}
			out.print("<tr>");
			out
					.print("<td class=\"onderstreept\">OAP FIS2000: FIS2000 online Approval</td>");
			out.print("</tr>");
		}
		
		result = licenseChecker.validateLicense("FMS",
				"OAP");
		messages = result.getMessage();
		if (messages == null || messages.trim().length() <= 0) {
			if (!kopafgedrukt) {
				out.print("<table>");
				out
						.print("<thead><th>Modules geinstalleerde programmas</th></thead>");
				kopafgedrukt = true;
			}
			out.print("<tr>");
			out
					.print("<td class=\"onderstreept\">OAP FMS    : FMS online Approval</td>");
			out.print("</tr>");
		}		
		
		// The closing tag is written whether or not any row was printed.
		out.print("</table>");
	}
}
