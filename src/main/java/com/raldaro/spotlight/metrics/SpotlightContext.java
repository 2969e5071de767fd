package com.raldaro.spotlight.metrics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class SpotlightContext
{
		private static final String BLANK_STRING = "";
		private static final String NO_DATA = "NoData";

		private HashMap context = new HashMap();
		private String currentScreenName;

		// make it a singleton.
		private SpotlightContext() {}
		private static SpotlightContext instance = new SpotlightContext();

		public static SpotlightContext getInstance()
		{
			return instance;
		}

		/**
		 * This setter, setContext, getFullContext and replaceFullContext lock the instance; other readers do not.
		 */
		public static void setCurrentScreenName(String screenName)
		{
			synchronized(instance)
			{
				instance.currentScreenName = screenName;
			}
		}

		public static String getCurrentScreenName()
		{
			return instance.currentScreenName;
		}

		/* Returns the full context.
		   @return comma delimited string, having key-value pairs of context variables. */
		public static String getFullContext()
		{
				String str = "";
				synchronized(instance)
				{
				Iterator iter = instance.context.keySet().iterator();
				while (iter.hasNext())
				{
						Object key = iter.next();
						Object value = instance.context.get(key);
						str = str + key + "=" + value + ",";
				}
				}
				return str;
		}

		/* Given a full context string (like what is returned by getFullContext()),
		   we replace the existing context HashMap with its contents.
		   @param fullContext: Comma delimited string, containing key-value pairs of
		   the context variables. */
		public static void replaceFullContext(String fullContext)
		{
				// Clears first, so keys absent from the new string are dropped; values containing
				// commas cannot round-trip.
				synchronized(instance)
				{
				instance.context.clear();

				// Empty tokens from trailing or doubled commas are skipped by StringTokenizer.
				StringTokenizer tokens = new StringTokenizer(fullContext, ",");
				while (tokens.hasMoreTokens())
				{
						String keyValue = tokens.nextToken();
						setContext(keyValue);
				}
				}
		}

		/** Get the subset of the context variables specified.
		    @param currentContextKeys Comma delimited string of context variable names.
		    @return If a variable name is not found in the context, it is associated with
		            null. */
		public static HashMap getCurrentContext(String currentContextKeys)
		{
			HashMap hmap = new HashMap();
			StringTokenizer tokens = new StringTokenizer(currentContextKeys, ",");
			while(tokens.hasMoreElements())
			{
				String key = tokens.nextToken().trim();
				String value = (String)instance.context.get(key);
				// Both branches store the same value, so blank and "NoData" values are returned
				// unchanged.
				if (value == null || value.equals(BLANK_STRING) || value.equals(NO_DATA))
				{
					hmap.put(key, value);
				}
				else
				{
					hmap.put(key, value);
				}
			} // while

			return hmap;
		}

		/** Add or replace a context variable value */
		public static void setContext(String key, String value)
		{
			synchronized(instance)
			{
				// A null value is never stored, leaving any previous value in place.
				if (value instanceof String)
					instance.context.put(key, value);
			}
		}

		/** Parse a string in the format "keyName=value" to add to the context
		    @param keyValue A string in the format like "keyName=value" */
		public static void setContext(String keyValue)
		{
			int ndx = keyValue.indexOf("=");
			// A missing "=" or an empty key (e.g. "=x") is ignored; the value keeps everything
			// after the first "=".
			if (ndx < 1)
			{
				return;
			}

			String key = keyValue.substring(0, ndx);
			String value = keyValue.substring(ndx + 1);
			setContext(key, value);
		}

		public static String getContext(String key)
		{
			if(instance.context.containsKey(key))
			{
				return (String)instance.context.get(key);
			}
			return null;
		}
}
