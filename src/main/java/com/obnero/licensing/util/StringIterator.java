package com.obnero.licensing.util;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Iterates over the entries of a comma-separated license value such as "hosta:2, hostb", giving
 * each entry as a String with surrounding blanks removed; an empty list has no entries.
 */
public class StringIterator implements Iterator
{
    private final StringTokenizer tokens;

    public StringIterator(String list)
    {
        tokens = new StringTokenizer(list, ",");
    }

    public boolean hasNext()
    {
        return tokens.hasMoreTokens();
    }

    public Object next()
    {
        return tokens.nextToken().trim();
    }
}
