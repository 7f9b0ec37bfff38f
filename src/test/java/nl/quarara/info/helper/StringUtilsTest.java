/*
 * Checks both padding directions, including input as long as the width or longer, which must come
 * back unchanged rather than cut.
 */
package nl.quarara.info.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void padsToTheWidthAndKeepsALongerStringWhole() {
		assertEquals("FAKLIB    ", StringUtils.rightJustify("FAKLIB", 10));
		assertEquals("   12", StringUtils.leftJustify("12", 5));
		assertEquals("LIBRARYNAME", StringUtils.rightJustify("LIBRARYNAME", 10));
		assertEquals("123456", StringUtils.leftJustify("123456", 4));
	}
}
