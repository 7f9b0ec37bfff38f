package nl.quarara.info.ui;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * The PrintWriter the HTML report is written through.
 */
public class HTMLPrintWriter extends PrintWriter {

	/**
	 * With autoFlush only println, printf and format flush; plain print calls wait for close.
	 */
	public HTMLPrintWriter(Writer out, boolean autoFlush) {
		super(out, autoFlush);
	}
}
