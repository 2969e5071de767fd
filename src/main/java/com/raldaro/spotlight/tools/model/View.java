/*
 * Holds one named view of a widget, made of an ordered list of column names and a parallel
 * visibility flag per column. These are read from and written back to properties keyed
 * widget.view.columnNames and widget.view.visibility. validate drops the columns the widget's
 * first metric does not offer and keeps the two arrays the same length.
 */
package com.raldaro.spotlight.tools.model;

import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Manage a view
 */
public class View
	{
	private String widget;
	private String name;
	private String[] colNames;
	private boolean[] colVisibility;
	
	public View(String widget, String name, Properties props) 
		{
		this.widget = widget;
		this.name = name;
		if (true)
			{
			// Column names are split on commas, and StringTokenizer skips empty tokens, so "A,,B"
			// yields two columns; a missing property aborts construction with a RuntimeException.
			String propertyName = new StringBuffer(widget).append('.').append(name).append(".columnNames").toString();
			String s = props.getProperty(propertyName);
			if (s == null)
				{
				throw new RuntimeException("Property " + propertyName + " not found");
				}
			StringTokenizer st = new StringTokenizer(s, ",");
			colNames = new String[st.countTokens()];
			int i = 0;
			while (st.hasMoreTokens())
				{
				colNames[i] = st.nextToken();
				i++;
				}
			}
		if (true)
			{
			String propertyName = new StringBuffer(widget).append('.').append(name).append(".visibility").toString();
			String s = props.getProperty(propertyName);
			if (s == null)
				{
				throw new RuntimeException("Property " + propertyName + " not found");
				}
			StringTokenizer st = new StringTokenizer(s, ",");
			// Visibility is sized from the column names, not from the token count: with columns
			// A,B,C and visibility "true,no" the flags are true,false,false; extra tokens are
			// ignored and only a case-insensitive "true" counts as true.
			colVisibility = new boolean[colNames.length];
			for (int col = 0; col < colVisibility.length; col++)
				{
				if (st.hasMoreTokens())
					{
					colVisibility[col] = st.nextToken().equalsIgnoreCase("true");
					}
				else
					colVisibility[col] = false;
				}
			}
		}
	
	public String getWidget()
		{
		return widget;
		}

	public String getName()
		{
		return name;
		}

	public String[] getColumnNames()
		{
		return colNames;
		}

	public boolean[] getColumnVisibility()
		{
		return colVisibility;
		}

	/**
	 * Writes the inverse of the constructor, so a view that is stored and then reloaded has the
	 * same columns and flags.
	 */
	public void setProperties(Properties props)
		{
		StringBuffer sb = new StringBuffer();
		String propertyName;
		for (int i = 0; i < colNames.length; i++)
			{
			if (i != 0)
				sb.append(',');
			sb.append(colNames[i]);
			}
		propertyName = new StringBuffer(widget).append('.').append(name).append(".columnNames").toString();
		props.setProperty(propertyName, sb.toString());

		sb = new StringBuffer();
		for (int i = 0; i < colVisibility.length; i++)
			{
			if (i != 0)
				sb.append(',');
			sb.append(colVisibility[i]);
			}
		propertyName = new StringBuffer(widget).append('.').append(name).append(".visibility").toString();
		props.setProperty(propertyName, sb.toString());
		}
		
	/**
	 * Remove any columns that do not appear on the Widget. Return true if any changes were made.
	 * @return true if any columns were removed
	 */
	public boolean validate()
		{
		boolean changed = false;
		Widget w = Widget.get(widget);
		// Only the first metric's column names are checked; a widget with no metric has no columns.
		String[] wcolNames = w.getMetrics().length == 0 ? new String[0] : w.getMetrics()[0].getColumnNames();
		int wcolNamesLen = wcolNames.length;
		int sz = colNames.length;
		// Walks from the end so that removing index i shifts only entries already checked.
		// Example: a view with A,B,C checked against widget columns A,C drops B at i=1 by copying
		// index 0 and then C into a new array [A,C]; visibility is cut the same way so the flags
		// stay aligned.
		for (int i = sz-1; i >= 0; i--)
			{
			int j = 0;
			for ( ; j < wcolNamesLen; j++)
				{
				if (colNames[i].equals(wcolNames[j]))
					break;
				}
			if (j == wcolNamesLen)
				{
				System.err.println("For widget " + widget + ", did not find column " + colNames[i] + " in view " + name);
				sz--;
				String[] na = new String[sz];
				System.arraycopy(colNames, 0, na, 0, i);
				System.arraycopy(colNames, i+1, na, i, sz - i);
				colNames = na;
				
				boolean[] nba = new boolean[sz];
				System.arraycopy(colVisibility, 0, nba, 0, i);
				System.arraycopy(colVisibility, i+1, nba, i, sz - i);
				colVisibility = nba;

				changed = true;
				}
			}
		return changed;
		}

	/**
	 * Return true if view has the named column
	 * @param colName
	 * @return true if view has the named column
	 */
	public boolean hasColumn(String colName)
		{
		if (colName == null)
			return false;
		// Exact, case-sensitive match.
		for (int i = 0; i < colNames.length; i++)
			{
			if (colName.equals(colNames[i]))
				return true;
			}
		return false;
		}
	}
