/*
 * Drives the MainAdapter window the way a user would, against the loopback IBM i server of the
 * ibmi package. Each test gets a fresh window that is built and disposed on the Swing event
 * thread. ophalen writes the private form fields through reflection, clicks the fetch button and
 * polls until the button is enabled again. It then returns the status label, which each test
 * compares with the text expected for sign-on failure, write failure or success.
 */
package nl.quarara.info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ibmi.IbmiServer;

/**
 * Signs on and fetches the report through the main window, against the IBM i stand-in.
 */
public class MainAdapterTest {

	private MainAdapter window;

	@BeforeClass
	public static void standIn() throws Exception {
		// ensureRunning starts the server once per JVM on loopback ports 449, 8476 and 8475, or
		// reuses one already listening on 449.
		IbmiServer.ensureRunning();
	}

	@Before
	public void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> window = new MainAdapter());
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> window.dispose());
	}

	/**
	 * Field names must match MainAdapter's declared fields exactly, or getDeclaredField throws
	 * NoSuchFieldException.
	 */
	private Object field(String name) throws Exception {
		Field f = MainAdapter.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(window);
	}

	/** Fills in the form, presses Ophalen and waits until the button is enabled again. */
	private String ophalen(String system, String user, String password) throws Exception {
		JButton button = (JButton) field("jBtnOphalen");
		// Text is set and the click made on the event thread; reflection's checked exceptions are
		// wrapped because the Runnable lambda cannot throw them.
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextField) field("jTextiSeries")).setText(system);
				((JTextField) field("jTextUser")).setText(user);
				((JTextField) field("jPasswordText")).setText(password);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			button.doClick();
		});
		// Polls every 100 ms for at most 120000 ms, so a fetch that never finishes fails the
		// assertion below instead of hanging the build.
		long end = System.currentTimeMillis() + 120000;
		while (!button.isEnabled() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue("button enabled again", button.isEnabled());
		return ((JLabel) field("jStatus")).getText();
	}

	@Test
	public void wrongPasswordOrUnknownHostStopsAtSignOn() throws Exception {
		// For a known user with a wrong password, IbmiServer.check answers 0x0003000B, which must
		// surface as this text; an unresolvable host fails before sign-on.
		assertEquals("Password is incorrect.:USER01", ophalen("localhost", "USER01", "WRONG"));
		assertEquals("Aanmelden mislukt! controleer uw aanmeld gegevens.", ophalen("unknown.example", "USER01", "PASSWORD"));
	}

	@Test
	public void aReportThatCannotBeWrittenGivesTheButtonBack() throws Exception {
		// A directory with the report's file name makes writing the report fail; finally removes
		// it so later runs can write there.
		File blocked = new File("Info_system1.example.html");
		blocked.mkdir();
		try {
			assertEquals("Uitvoering mislukt! controleer de log-gegevens.", ophalen("system1.example", "USER01", "PASSWORD"));
		} finally {
			blocked.delete();
		}
	}

	@Test
	public void reportHoldsEverySectionAndIsHandedOn() throws Exception {
		File report = new File("Info_localhost.html");
		// Removes an earlier report so the file read below can only come from this run.
		report.delete();
		assertEquals("Proces beeindigd", ophalen("localhost", "USER01", "PASSWORD"));
		String html = new String(Files.readAllBytes(report.toPath()), "UTF-8");
		// ExtraWriter.WriteVoet writes this ending and closes the writer, so the check also proves
		// the report was finished and flushed.
		assertTrue(html.endsWith("<p>Copyright Voorbeeld Programmatuur b.v.</p></body></html>"));
		String[] expected = {"<td>USER01 Gebruiker voor de tests</td>", "<td>Serial number</td><td>10-5D7AB</td>",
				"<td>Model</td><td>E4D</td>", "<td>OS400 release</td><td>V7R1M0</td>", "<td>Systeem Partitions</td><td>3</td>",
				"<td>Laatste datum IPL uitgevoerd</td><td>28-11-2026</td>", "(QMAXACTLVL)</td><td>32767</td>",
				"(QCHRID)</td><td>697      37      </td>", "<td>Processor group</td><td>P10</td>",
				"<td>% system ASP in gebruik</td><td>45.23%</td>", "<td>Totaal geheugen</td><td>16384Mb</td>",
				"<td> 2</td><td>10485760</td><td>*BASE</td><td>  250</td><td>*CALC</td>",
				"<td>5770JV1 - V7R1M0</td><td>IBM Developer Kit for Java</td>", "<td>SF99710</td><td>23032</td><td>Installed</td>",
				"<td>FISTST    </td><td>Versie: 5.40</td>", "<td>FMS versie = 6.4.1</td>",
				"<td>prodinfo:Voorbeeld .10 </td>", "<td>FAKDTA    </td><td>prodinfo:Facturering 2.1</td>",
				"<td>CENTRAAL  </td><td>Versie:3.12</td>"};
		// The fragment is passed as the assertion message, so a failure names the missing section;
		// padded names such as "FISTST    " come from rightJustify to width 10.
		for (String value : expected) {
			assertTrue(value, html.contains(value));
		}
		assertTrue("not installed product left out", !html.contains("5770WDS"));
		assertTrue("PRODINFO of a FAK library left out", !html.contains("leeg gelaten"));
		assertTrue("no licensed modules", !html.contains("Modules geinstalleerde programmas"));
	}
}
