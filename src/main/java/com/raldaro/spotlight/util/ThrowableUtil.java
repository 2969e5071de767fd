/*
 * Turns a throwable and its chain of causes into text. The methods walk getCause() from the top,
 * then join the non-null messages with newlines, gather them into an array, or swap in
 * caller-supplied text chosen by message prefix. Each public method catches any Throwable raised
 * during the walk and falls back to the top-level message.
 */
package com.raldaro.spotlight.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ThrowableUtil {
  /**
   * For a top message "A" with causes "B" and null, the result is "A\nB". If the top message is
   * null, the result begins with the newline, as in "\nB".
   */
  public static String getFullMessage(Throwable t) {
    try {
    StringBuffer sb = new StringBuffer();
    String m = t.getMessage();
    if (m != null) {
      sb.append(m);
    }
    for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
        String extra = cause.getMessage();
        if (extra != null) {
            sb.append('\n').append(extra);
        }
    }
    return sb.toString();
    } catch (Throwable e) {
      return t.getMessage();
    }
  }

  /**
   * Collects only the messages of the causes, not of t itself, and skips nulls, so a throwable
   * with no cause gives an empty array.
   */
  public static String[] getMessages(Throwable t) {
    ArrayList messages = new ArrayList();
    try {
      for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
        String extra = cause.getMessage();
        if (extra != null) {
          messages.add(extra);
        }
      }
      String result[] = new String[messages.size()];
      return (String[]) messages.toArray(result);
    } catch (Throwable e) {
      return new String[]{t.getMessage()};
    }
  }

  /**
   * The walk stops at the first message, top first, that starts with a key of prefixMap. A match
   * on t returns only the mapped text; a match on a cause returns the text so far plus the mapped
   * text in place of that cause's message.
   */
  public static String getFullMessage(Throwable t, Map prefixMap) {
    try {
      StringBuffer sb = new StringBuffer();
      String m = t.getMessage();
      String mm = mapMessage(m, prefixMap);
      if (mm != null) {
        return mm;
      }
      if (m != null) {
        sb.append(m);
      }
      for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
          String extra = cause.getMessage();
          String mextra = mapMessage(extra, prefixMap);
          if (mextra != null) {
            sb.append('\n').append(mextra);
            return sb.toString();
          }
          if (extra != null) {
            sb.append('\n').append(extra);
          }
      }
      return sb.toString();
    } catch (Throwable e) {
      return t.getMessage();
    }
  }

  // Returns the value of the first entry whose key is a prefix of the message, or null.
  private static String mapMessage(final String message, final Map prefixMap) {
    if (message == null) return null;
    if (message.length() == 0) return null;
    Iterator it = prefixMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      String prefix = (String) entry.getKey();
      // When several keys are prefixes of the message, the map's iteration order decides which
      // value wins.
      if (message.startsWith(prefix)) {
        return (String) entry.getValue();
      }
    }
    return null;
  }
}
