/*
 * Loads every view named in a views properties file, indexes it by widget name and view name, and
 * attaches it to its Widget. It then validates all views and writes them back to a properties
 * file. store rebuilds the file only from the views held here.
 */
package com.raldaro.spotlight.tools.model;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Manage views
 */
public class ViewMgr
	{
	private Map viewMap = new HashMap(); // Map keyed by widget name of maps of View keyed by view name - viewMap.get(widgetName).get(viewName)
	
	public void load(String fileName) throws IOException
		{
		Properties props = new Properties();
		FileInputStream fin = new FileInputStream(fileName);
		try
			{
			props.load(fin);
			}
		finally
			{
			try
				{
				fin.close();
				}
			catch (Exception e)
				{
				}
			}
		Iterator it = props.entrySet().iterator();
		while (it.hasNext())
			{
			Map.Entry entry = (Map.Entry)it.next();
			String prop = (String)entry.getKey();
			// For a key such as X.Y.factoryViewNames the widget name is everything before the last
			// dot, here X.Y, and the value lists view names separated by commas.
			if (prop.endsWith(".factoryViewNames"))
				{
				int index = prop.lastIndexOf('.');
				String wname = prop.substring(0, index);
				
				Widget wid = Widget.get(wname);
				if (wid == null)
					{
					System.err.println("Unknown widget " + wname + " in View factory names");
					continue;
					}
				
				Map map = (Map)viewMap.get(wname);
				if (map == null)
					{
					// A TreeMap keeps view names sorted, so store writes each factoryViewNames
					// list in name order.
					map = new TreeMap();
					viewMap.put(wname, map);
					}
				String val = (String)entry.getValue();
				StringTokenizer st = new StringTokenizer(val, ",");
				while (st.hasMoreTokens())
					{
					String vname = st.nextToken();
					// Each View reads its own columnNames and visibility properties from the same
					// props, and a missing one throws out of load.
					View v = new View(wname, vname, props);
					map.put(vname, v);
					wid.addView(v);
					}
				}
			}
		}

	/**
	 * Validate the views. Return true if changes were made to any views.
	 * @return true if any view was changed
	 */
	public boolean validate()
		{
		boolean result = false;
		Iterator it = viewMap.values().iterator();
		while (it.hasNext())
			{
			Map m = (Map)it.next();
			Iterator mit = m.values().iterator();
			while (mit.hasNext())	
				{
				View v = (View)mit.next();
				// Every view is validated even after one reports a change, so all missing columns
				// are printed in one pass.
				if (v.validate())
					result = true;
				}
			}
		return result;
		}
	
	public void store(String fileName) throws IOException
		{
		// A fresh Properties is filled only from viewMap, so keys in the loaded file that describe
		// no loaded view are not written back.
		Properties props = new Properties();
		
		Iterator it = viewMap.entrySet().iterator();
		while (it.hasNext())
			{
			Map.Entry entry = (Map.Entry) it.next();
			Map m = (Map)entry.getValue();
			StringBuffer sb = new StringBuffer();
			Iterator vit = m.entrySet().iterator();
			while (vit.hasNext())
				{
				Map.Entry ventry = (Map.Entry)vit.next();
				if (sb.length() != 0)
					sb.append(',');
				sb.append(ventry.getKey());
				View v = (View)ventry.getValue();
				v.setProperties(props);
				}
			String propertyName = new StringBuffer((String)entry.getKey()).append(".factoryViewNames").toString();
			props.setProperty(propertyName, sb.toString());
			}
		FileOutputStream fout = new FileOutputStream(fileName);
		try
			{
			props.store(fout, null);
			}
		finally
			{
			try
				{
				fout.close();
				}
			catch (Exception e)
				{
				}
			}
		}
	}
