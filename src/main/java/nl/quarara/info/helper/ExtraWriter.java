package nl.quarara.info.helper;

import nl.quarara.info.ui.HTMLPrintWriter;

/**
 * Writes the start and the end of the HTML report.
 */
public class ExtraWriter {

	public static void WriteHeader(String title, HTMLPrintWriter out) {
		out.print("<html><head><title>" + title + "</title>");
		out.print("<style>.onderstreept {text-decoration: underline;}</style>");
		out.print("</head><body>");
		out.print("<h1>" + title + "</h1>");
	}

	/**
	 * Writes the footer line, ends the page and closes the writer, so the file is whole on disk.
	 */
	public static void WriteVoet(String text, HTMLPrintWriter out) {
		out.print("<br>");
		out.print("<p>" + text + "</p>");
		out.print("</body></html>");
		// Nothing may be written after this: PrintWriter drops output to a closed stream and only
		// sets checkError.
		out.close();
	}
}
