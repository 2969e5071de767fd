package com.raldaro.spotlight.ui.datapump;

import java.util.StringTokenizer;

/**
 * The metric descriptor class describes one metric. It contains information
 * about how to get it from a PDO.
 */
public class MetricDescriptor
{
	/**
	 * Each string name maps to the int constant of the same name below. The int values are what
	 * getType returns.
	 */
	public static final String SCALAR_STR = "scalar";
	public static final String VECTOR_STR = "vector";
	public static final String TABLE_STR = "table";
	public static final String DOMAIN_STR = "domain";
	public static final String PHYSICAL_DOMAIN_STR = "physicalDomain";
	public static final String ALERT_STR = "alert";

	public static final int SCALAR = 0;
	public static final int VECTOR = 1;
	public static final int TABLE = 2;
	public static final int DOMAIN = 3;
	public static final int PHYSICAL_DOMAIN = 4;
	public static final int ALERT = 5;

	private int index;
	private int type;
	private String pdoType;
	private String[] attrName;

	/**
	 * constructor that takes an int index and a String type.
	 * 
	 * @param index
	 * @param pdoType
	 * @param attr
	 * @throws IllegalArgumentException
	 */
	public MetricDescriptor(int index, String type, String pdoType, String attr) throws IllegalArgumentException
	{
		int t;
		if (type.equals(SCALAR_STR))
		{
			t = SCALAR;
		}
		else if (type.equals(VECTOR_STR))
		{
			t = VECTOR;
		}
		else if (type.equals(TABLE_STR))
		{
			t = TABLE;
		}
		else if (type.equals(DOMAIN_STR))
		{
			t = DOMAIN;
		}
		else if (type.equals(PHYSICAL_DOMAIN_STR))
		{
			t = PHYSICAL_DOMAIN;
		}
		else if (type.equals(ALERT_STR))
		{
			t = ALERT;
		}
		else
		{
			throw new IllegalArgumentException(new StringBuffer().append("Invalid type[").append(type).append("]").toString());
		}
		init(index, t, pdoType, attr);
	}

	/**
	 * constructor that takes a String index.
	 * 
	 * @param index
	 * @param pdoType
	 * @param attr
	 * @throws IllegalArgumentException
	 */
	public MetricDescriptor(String index, String type, String pdoType, String attr) throws IllegalArgumentException
	{
		int t;
		if (type.equals(SCALAR_STR))
		{
			t = SCALAR;
		}
		else if (type.equals(VECTOR_STR))
		{
			t = VECTOR;
		}
		else if (type.equals(TABLE_STR))
		{
			t = TABLE;
		}
		else if (type.equals(DOMAIN_STR))
		{
			t = DOMAIN;
		}
		else if (type.equals(PHYSICAL_DOMAIN_STR))
		{
			t = PHYSICAL_DOMAIN;
		}
		else if (type.equals(ALERT_STR))
		{
			t = ALERT;
		}
		else
		{
			throw new IllegalArgumentException(new StringBuffer().append("Invalid type[").append(type).append("]").toString());
		}
		int idx = Integer.parseInt(index);
		init(idx, t, pdoType, attr);
	}

	/**
	 * constructor that takes an int index and an int type.
	 * 
	 * @param index
	 * @param pdoType
	 * @param attr
	 */
	public MetricDescriptor(int index, int type, String pdoType, String attr)
	{
		init(index, type, pdoType, attr);
	}

	/**
	 * common constructor enforcer.
	 * 
	 * @param index
	 * @param pdoType
	 * @param attr
	 */
	private void init(int index, int type, String pdoType, String attr)
	{
		this.index = index;
		this.type = type;
		this.pdoType = pdoType;
		// attr is split on commas and empty tokens are dropped. For example, "a,,b" gives
		// ["a","b"] and "" gives an empty array.
		StringTokenizer strtok = new StringTokenizer(attr, ",");
		attrName = new String[strtok.countTokens()];
		int i = 0;
		while (strtok.hasMoreTokens())
		{
			attrName[i++] = strtok.nextToken();
		}
	}

	/**
	 * gets the index for this metric descriptor.
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * gets the type for this metric descriptor
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * gets the pdo type for this metric descriptor
	 */
	public String getPdoType()
	{
		return pdoType;
	}

	/**
	 * gets the attribute labels for this metric descriptor
	 */
	public String[] getAttrNames()
	{
		// The internal array is returned, so changes made by a caller affect this descriptor.
		return attrName;
	}
}
