/*
 * Loads the calculator page from the assets folder into HtmlUnit, fills its twelve inputs, clicks
 * calculate and compares the result, then checks the message shown for an empty field.
 */
package com.galvotia.GoldenRioFaceCalcul;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/** Runs the calculator page in HtmlUnit, in a surefire execution of its own without android-all. */
public class PageTest {
	@Test
	public void calculatesRatiosAndScore() throws Exception {
		try (WebClient browser = new WebClient()) {
			HtmlPage page = browser.getPage(new File("src/main/assets/index.html").toURI().toURL());
			String[] values = {"20", "10", "4", "6", "3", "8", "12", "5", "6", "4", "3", "2"};
			// Input ids run from "a" to "l", so values[11] goes to l.
			for (int i = 0; i < values.length; i++) {
				((HtmlInput) page.getElementById(String.valueOf((char) ('a' + i)))).setValue(values[i]);
			}
			page.getElementById("calculate").click();
			// Each ratio divides two inputs: a/g is 20/12 = 1.67 and k/e is 3/3 = 1.00.
			assertEquals("a/g = 1.67 (97%)\nb/d = 1.67 (97%)\ni/j = 1.50 (93%)\ni/c = 1.50 (93%)\n"
					+ "e/l = 1.50 (93%)\nf/h = 1.60 (99%)\nk/e = 1.00 (62%)\nScore: 90%",
					page.getElementById("result").asNormalizedText());

			((HtmlInput) page.getElementById("h")).setValue("");
			// With h empty, the page names that field instead of computing ratios.
			page.getElementById("calculate").click();
			assertEquals("Fill in with a number above zero: h (hairline to pupil)",
					page.getElementById("result").asNormalizedText());
		}
	}
}
