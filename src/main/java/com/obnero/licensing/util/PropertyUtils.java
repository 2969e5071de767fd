package com.obnero.licensing.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads and writes the key=value text of licenses and the server configuration, and parses the
 * short dates (yyyy/MM/dd) used in license values.
 */
public class PropertyUtils
{
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private PropertyUtils()
    {
    }

    /**
     * Puts every key=value line of the reader into the map; other lines are skipped. The reader is
     * left open.
     */
    public static void loadFromReader(Map map, Reader reader) throws IOException
    {
        BufferedReader in = new BufferedReader(reader);
        String[] keyValue = new String[2];
        String line;
        while ((line = in.readLine()) != null)
        {
            if (parseLine(line, keyValue))
            {
                map.put(keyValue[0], keyValue[1]);
            }
        }
    }

    /**
     * Writes the map as key=value lines, sorted by key, and flushes the writer without closing it.
     */
    public static void writeToWriter(Map map, Writer writer) throws IOException
    {
        for (Iterator i = new TreeMap(map).entrySet().iterator(); i.hasNext();)
        {
            Map.Entry entry = (Map.Entry) i.next();
            writer.write(entry.getKey() + "=" + entry.getValue() + LINE_SEPARATOR);
        }
        writer.flush();
    }

    /**
     * Splits a key=value line at its first '=' into keyValue[0] and keyValue[1], both trimmed.
     * Returns false, leaving keyValue as it was, for blank lines, comments ('#' or '!') and lines
     * without a key.
     */
    public static boolean parseLine(String line, String[] keyValue)
    {
        String text = line.trim();
        int index = text.indexOf('=');
        if (index <= 0 || text.charAt(0) == '#' || text.charAt(0) == '!')
        {
            return false;
        }
        keyValue[0] = text.substring(0, index).trim();
        keyValue[1] = text.substring(index + 1).trim();
        return true;
    }

    /**
     * Returns the start (local time) of a yyyy/MM/dd date in milliseconds, or 0 if the text is not
     * such a date.
     */
    public static long parseShortDate(String date)
    {
        try
        {
            return new SimpleDateFormat("yyyy/MM/dd").parse(date).getTime();
        }
        catch (ParseException e)
        {
            return 0;
        }
    }
}
