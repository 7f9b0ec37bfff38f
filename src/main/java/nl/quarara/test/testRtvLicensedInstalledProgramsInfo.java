/*
 * Signs on through AS400Enhanced, then asks a LicenseChecker to validate module BAS for each name
 * in a fixed program list, printing one console line per program. This subclass is never
 * instantiated; only its static methods run. A non-blank result message marks the program as not
 * installed; otherwise expiry days and user count are printed only when positive.
 */
package nl.quarara.test;

import java.util.ArrayList;

import nl.quarara.api.util.LicenseChecker;
import nl.quarara.util.AS400Enhanced;

public class testRtvLicensedInstalledProgramsInfo extends LicenseChecker {

	public testRtvLicensedInstalledProgramsInfo(AS400Enhanced as400) throws Exception {
		super(as400);
	}

	public static void main(String[] args) throws Exception {
		validateProductModule();
	}

	private static void validateProductModule() throws Exception {
		String algUser = "TESTUSER";
		String algPassword = "PASSWORD_PLACEHOLDER";
		AS400Enhanced as400 = new AS400Enhanced("as400.example", algUser, algPassword);
		// Runs before any license call and outside the per-program try, so an exception here
		// escapes main.
		as400.validateSignon();
		LicenseChecker licenseChecker = new LicenseChecker(as400);

		ArrayList<Object> installedPrograms = new ArrayList<Object>();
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
		installedPrograms.add("MM");
		installedPrograms.add("SFM");
		installedPrograms.add("TIMECON");
		installedPrograms.add("VAA");

		for (int i = 0; i < installedPrograms.size(); i++)
			try {
				// Every name is a String, so toString() returns it as added; each check uses the
				// same module code.
				Result result = licenseChecker.validateLicense(installedPrograms.get(i).toString(), "BAS");
				String message = result.getMessage();
				// Whitespace-only messages count as none, so " " falls through to the installed
				// branches.
				if (message != null && message.trim().length() > 0) {
					System.out.println("Niet geinstalleerd programma: " + installedPrograms.get(i) + " Module: " + "BAS");
				} else if (result.getDaysBeforeExpiration() > 0 && result.getMaxUsers() > 0) {
					// Reached only when both values are positive; 30 days with 0 users lands on
					// the expiry-only line instead.
					System.out.println("geinstalleerd programma: " + installedPrograms.get(i) + " Expiratie over " + result.getDaysBeforeExpiration() + " Aantal gebruikers " + result.getMaxUsers());
				} else if (result.getDaysBeforeExpiration() > 0) {
					System.out.println("geinstalleerd programma: " + installedPrograms.get(i) + " Expiratie over " + result.getDaysBeforeExpiration());
				} else if (result.getMaxUsers() > 0) {
					System.out.println("geinstalleerd programma: " + installedPrograms.get(i) + " Aantal gebruikers " + result.getMaxUsers());
				} else {
					System.out.println("geinstalleerd programma: " + installedPrograms.get(i));
				}
			} catch (Exception e) {
				// Catching inside the loop lets the remaining programs still be checked after one
				// fails.
				e.printStackTrace();
				System.out.println("Exception Niet geinstalleerd programma: " + installedPrograms.get(i) + " Module: " + "BAS");
			}
	}
}
