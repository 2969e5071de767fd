/*
 * Sorts a string array in place by the default-locale Collator, using collation keys and a two-way
 * bubble sort. LicenseProperties.validate uses it to order property names before building the
 * signed data, so that byte order depends on the JVM's default locale.
 */
package com.obnero.licensing;

import java.text.CollationKey;
import java.text.Collator;

public class StringSort {
  public static void sort(final String[] s) {
    Collator collator = Collator.getInstance();
    CollationKey collateArr[] = new CollationKey[s.length];
    for (int i = 0; i < s.length; i++) {
      collateArr[i] = collator.getCollationKey(s[i]);
    }
    sort(collateArr);
    for (int i = 0; i < s.length; i++) {
      s[i] = collateArr[i].getSourceString();
    }
  }

  // bidirectional bubble sort over the collation keys
  private static void sort(final CollationKey c[]) {
    int j;
    boolean flipped;
    CollationKey t = null;
    int limit = c.length;

    // Each round narrows the unsorted range from both ends. For {"b","a"}, the forward pass swaps
    // to {"a","b"}, and the next round has st=1 and limit=0, so it returns.
    for (int st = -1; st < limit; ) {
      flipped = false;
      st++;
      limit--;

      // bubble up unsorted items on top
      for (j = st; j < limit; j++) {
        if (c[j].compareTo(c[j + 1]) > 0) {
          t = c[j];
          c[j] = c[j + 1];
          c[j + 1] = t;
          flipped = true;
        }
      }

      // return if not flipped
      if (!flipped) {
        return;
      }

      // bubble down unsorted items on below
      for (j = limit; --j >= st; ) {
        if (c[j].compareTo(c[j + 1]) > 0) { // c[j]>c[j+1]
          t = c[j];
          c[j] = c[j + 1];
          c[j + 1] = t;
          flipped = true;
        }
      }
      // repeat if flipped
      if (!flipped) {
        return;
      }
    }
  }

  /**
   * Demo that prints the sample words in collated order.
   */
  public static void main(final String[] args) {
    String[] words = new String[]{"Gamma", "Alpha", "Beta", "Seven", "Six", "One", "Obnero", "Gladiator"};
    sort(words);
    for (int i = 0; i < words.length; i++) {
      System.out.println(words[i]);
    }
  }
}
