/*
 * Exercises three parts of PropertyUtils: the line parser, the reader and writer round trip, and
 * the short-date parser. parseLine fills a two-element array with key and value and reports
 * whether the line held a property. loadFromReader puts the lines into a map, and writeToWriter
 * writes them back sorted by key, each ending with the platform line separator.
 */
package com.obnero.licensing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;

/** The key=value text of licenses and the server configuration, and the short dates in it. */
public class PropertyUtilsTest {

  @Test
  public void linesSplitAtTheFirstEqualsSignAndCommentsAndBlankLinesAreSkipped() {
    String[] kv = new String[2];
    // Key and value are trimmed, and only the first equals sign splits the line, so "b=c" stays
    // inside the value.
    assertTrue(PropertyUtils.parseLine("  hosts = a:2, b=c ", kv));
    assertEquals("hosts", kv[0]);
    assertEquals("a:2, b=c", kv[1]);
    // An empty value is accepted, and kv[1] becomes the empty string.
    assertTrue(PropertyUtils.parseLine("expiry=", kv));
    assertEquals("", kv[1]);
    // Lines starting with # or !, blank lines, lines with an empty key and lines without an equals
    // sign are all rejected.
    assertFalse(PropertyUtils.parseLine("# product=x", kv));
    assertFalse(PropertyUtils.parseLine("! product=x", kv));
    assertFalse(PropertyUtils.parseLine("   ", kv));
    assertFalse(PropertyUtils.parseLine("=value", kv));
    assertFalse(PropertyUtils.parseLine("<license>", kv));
  }

  @Test
  public void readAndWrittenBackSortedByKey() throws Exception {
    HashMap map = new HashMap();
    // The comment line and the blank line are skipped, and the spaces around " = " are trimmed,
    // leaving two entries.
    PropertyUtils.loadFromReader(map, new StringReader("# c\nproduct=SoJ2EE\n\nexpiry = 2099/12/31\n"));
    assertEquals(2, map.size());
    StringWriter out = new StringWriter();
    PropertyUtils.writeToWriter(map, out);
    String nl = System.getProperty("line.separator");
    // expiry is written before product, although it was read after it.
    assertEquals("expiry=2099/12/31" + nl + "product=SoJ2EE" + nl, out.toString());
  }

  @Test
  public void shortDatesParseToTheStartOfTheDayAndOthersToZero() {
    Calendar day = Calendar.getInstance();
    // clear() zeroes every time field, so the expected value is local midnight on 29 February
    // 2004, a leap day.
    day.clear();
    day.set(2004, Calendar.FEBRUARY, 29);
    assertEquals(day.getTimeInMillis(), PropertyUtils.parseShortDate("2004/02/29"));
    // Text not in year/month/day form with slashes, including a dotted day-first date, gives 0
    // instead of throwing.
    assertEquals(0, PropertyUtils.parseShortDate("never"));
    assertEquals(0, PropertyUtils.parseShortDate("29.02.2004"));
  }
}
