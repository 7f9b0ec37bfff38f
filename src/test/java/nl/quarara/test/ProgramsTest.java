/*
 * Runs the example programs of nl.quarara.test against the loopback IBM i server and checks what
 * they print. output swaps System.out for a UTF-8 buffer around each call and restores it
 * afterwards. The Swing example is instead driven on the event thread, and its text fields are
 * read through reflection.
 */
package nl.quarara.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.as400.vaccess.ProgramCallButton;

import ibmi.IbmiServer;

/**
 * The programs in nl.quarara.test, against the IBM i stand-in.
 */
public class ProgramsTest {

	@BeforeClass
	public static void standIn() throws Exception {
		IbmiServer.ensureRunning();
	}

	/**
	 * Lets a lambda throw checked exceptions, which Runnable does not allow.
	 */
	interface Job {
		void run() throws Exception;
	}

	/** What the job prints on standard output. */
	private static synchronized String output(Job job) throws Exception {
		// System.out is global, so the method is synchronized and the original stream is restored
		// in finally even when the job throws.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void objectListLparRequestAndFmsAndFis() throws Exception {
		String lpar = output(() -> TestObjectList.main(new String[0]));
		assertTrue(lpar, lpar.contains("goed\n<?xml version=\"1.0\" encoding=\"UTF-8\"?><LPARConfigurationScript"));
		assertTrue(lpar, lpar.contains("<NumberOfPartitions>3</NumberOfPartitions>"));

		AS400 as400 = new AS400("localhost", "USER01", "PASSWORD");
		String fms = output(() -> new TestObjectList().testFMS(as400));
		// Both version lines must appear, each ended by its own newline.
		assertTrue(fms, fms.contains("FMS versie = 7.2.0\n") && fms.contains("FMS versie = 6.4.1\n"));

		String fis = output(() -> new TestObjectList().testFis(as400));
		// Exact match, so the order of the libraries and the closing "Klaar" both count.
		assertEquals("    FISPRD - versie:5.30\n    FISTST - versie:5.40\nKlaar\n", fis);
	}

	@Test
	public void licenceInformation() throws Exception {
		String out = output(() -> testRtvLicInfo.main(new String[0]));
		assertTrue(out, out.startsWith("klaar\nusage limit :2\nusage count :2\n"));
		assertTrue(out, out.contains("processorgroep : P05\n") && out.contains("experiation date : 1261231\n"));
	}

	@Test
	public void installedProgramsAreRefusedByTheLicenceCheck() throws Exception {
		String out = output(() -> testRtvLicensedInstalledProgramsInfo.main(new String[0]));
		// split drops the trailing empty string after the last newline, so "a\nb\n" counts 2
		// lines; 16 lines are expected here.
		assertEquals(16, out.split("\n").length);
		assertTrue(out, out.startsWith("Niet geinstalleerd programma: ANALYZER Module: BAS\n"));
		assertTrue(out, out.endsWith("Niet geinstalleerd programma: VAA Module: BAS\n"));
	}

	@Test
	public void programCallButtonShowsSystemStatus() throws Exception {
		// Called without arguments, the program only prints its usage line.
		assertEquals("Usage:  ProgramCallButtonExample system\n", output(() -> ProgramCallButtonExample.main(new String[0])));

		// Caching the password and default user lets the example sign on to localhost without a
		// sign-on prompt.
		AS400.addPasswordCacheEntry("localhost", "USER01", "PASSWORD");
		AS400.setDefaultUser("localhost", "USER01");
		ProgramCallButtonExample example = new ProgramCallButtonExample();
		SwingUtilities.invokeAndWait(() -> example.Main(new String[] {"localhost"}));
		// Only the showing frame with this title is clicked and disposed; if none is found, the
		// fields keep their initial text and the assertions below fail.
		for (Frame f : Frame.getFrames()) {
			if (f.getTitle().equals("Program call button example") && f.isShowing()) {
				ProgramCallButton button = find(f, ProgramCallButton.class);
				SwingUtilities.invokeAndWait(() -> button.doClick());
				f.dispose();
			}
		}
		assertEquals("45%", text(example, "cpuField"));
		assertEquals("45%", text(example, "dasdField"));
		assertEquals("1874", text(example, "jobsField"));
		assertEquals("3", text(example, "partsField"));
	}

	private static String text(ProgramCallButtonExample example, String name) throws Exception {
		Field f = ProgramCallButtonExample.class.getDeclaredField(name);
		f.setAccessible(true);
		return ((JTextField) f.get(example)).getText();
	}

	/**
	 * Depth-first through nested containers; gives the first component of the type, or null when
	 * there is none.
	 */
	private static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof java.awt.Container) {
				T found = find((java.awt.Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
