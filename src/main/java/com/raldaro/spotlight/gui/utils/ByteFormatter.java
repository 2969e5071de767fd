package com.raldaro.spotlight.gui.utils;

import java.text.DecimalFormat;

/**
 * <p>Simple class which formats bytes into standard representation,
 * using KB=1024, MB=KB*1024, GB=MB*1024.
 */
public class ByteFormatter
{
  /**
   * Definition of kilobyte
   */
  private static final double KILOBYTES = 1024;

  /**
   * Definition of megagbyte
   */
  private static final double MEGABYTES = (KILOBYTES * 1024);

  /**
   * Definition of gigabyte
   */
  private static final double GIGABYTES = (MEGABYTES * 1024);

  /**
   * Representation of kilobytes
   */
  private static final String KB = new String("KB");
	/**
	 * Representation of megabytes
	 */
  private static final String MB = new String("MB");

	/**
	 * Representation of gigabytes
	 */
  private static final String GB = new String("GB");

  /**
   * Standard formatter
   */
  private static final DecimalFormat formatter = new DecimalFormat("#,###.##");

	/**
	 * Formats a byte count as plain bytes, KB, MB or GB.
	 */
	public static String format(long bytes)
  {
    // Less than 1KB
    if ( bytes < KILOBYTES )
      return String.valueOf(bytes);
    // Less than 1MB
    if ( bytes < MEGABYTES )
    {
      // A value between 1024 and 1048575 bytes is shown in kilobytes, e.g. 1536 bytes gives 1.5KB.
      double value = bytes / KILOBYTES;
      return new StringBuffer().append(formatter.format(value)).append(KB).toString();
    }
    // Reached only when bytes is at least 1048576, so the result is shown in megabytes or
    // gigabytes.
    if ( bytes < GIGABYTES )
    {
      // For example, 3145728 bytes divided by 1048576 gives 3MB.
      double value = bytes / MEGABYTES;
      return new StringBuffer().append(formatter.format(value)).append(MB).toString();
    }
    else
    {
      // Values of 1073741824 bytes or more end here, e.g. 2147483648 bytes gives 2GB; there is no
      // larger unit.
      double value = bytes / GIGABYTES;
      return new StringBuffer().append(formatter.format(value)).append(GB).toString();
    }
    }
}
