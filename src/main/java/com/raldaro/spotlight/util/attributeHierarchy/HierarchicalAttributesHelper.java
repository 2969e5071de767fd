/*
 * Resolves dotted attribute paths such as "orders[3].total" against any object by calling its
 * public getters through reflection. getAttribute splits off the first path component and getValue
 * picks and invokes a matching getter from a per-class cache built by
 * getHierarchicalAttributesMap. getAttribute then recurses on the rest of the path, mapping it
 * element-wise over collections, maps and arrays. Map entries are unwrapped on the way in, and the
 * key is kept by wrapping the result in an _Entry on the way out. The cache is a shared static
 * map, so it is only built and read under the class lock.
 */
package com.raldaro.spotlight.util.attributeHierarchy;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HierarchicalAttributesHelper
{
	private static final boolean MATCH_CASE_INSENSITIVE = true;
	/**
	 * Maps each Class to its getter table. A table maps a lower-cased attribute name to either one
	 * Method or a List of Methods that share the name.
	 */
	private static Map classMap = new HashMap();

	/**
	 * Example: "orders[3].total" gives attrName "orders", paramValue "3" and remainder "total".
	 * getOrders(int) is called with 3, and getTotal() is then applied to what it returns. A
	 * "[$keys]" parameter instead calls getKeys() and then the indexed getter once per key,
	 * producing _Entry pairs.
	 */
	public static Object getAttribute(Object obj, String name) throws HierarchicalAttributeNotFoundException
	{
		Object key = null;
		if (obj instanceof Map.Entry)
		{
			Map.Entry ent = (Map.Entry) obj;
			key = ent.getKey();
			obj = ent.getValue();
		}
		// A null value that came from an entry keeps its key, so collections of entries stay
		// aligned one-to-one.
		if (obj == null)
			return key != null ? new _Entry(key, null) : null;
		String fullName = name;
		String paramValue = null;
		String attrName;

		int pos = name.indexOf('.');
		if (pos == -1)
		{
			attrName = name;
			name = null;
		} else
		{
			attrName = name.substring(0, pos);
			name = name.substring(pos + 1);
		}

		// Only the text before the first '.' is searched for brackets, so dots may not appear
		// inside a parameter. A missing ']' takes the parameter to the end of the component, and
		// "[]" counts as no parameter.
		if ((pos = attrName.indexOf('[')) != -1)
		{
			int endPos = attrName.lastIndexOf(']');
			if (endPos == -1)
				endPos = attrName.length();

			if (endPos == pos + 1)
				paramValue = null;
			else
				paramValue = attrName.substring(pos + 1, endPos);
			attrName = attrName.substring(0, pos);
		}

		Map map = getHierarchicalAttributesMap(obj);
		Object result = getValue(obj, map, attrName, paramValue, fullName);
		// A null result ends the descent, so the remaining path is ignored and null (or an entry
		// holding null) is returned.
		if (name != null && result != null)
		{
			if (result instanceof Collection)
			{
				if (((Collection) result).size() != 0)
				{
					Iterator it = ((Collection) result).iterator();
					List al = new ArrayList();
					while (it.hasNext())
					{
						Object item = it.next();
						// Items may be _Entry objects from a "$" query. The recursive call unwraps
						// each one and rewraps the result under the same key.
						al.add(getAttribute(item, name));
					}
					result = al;
				} else
					result = Collections.EMPTY_SET;
			} else if (result instanceof Map)
			{
				if (((Map) result).size() != 0)
				{
					Iterator it = ((Map) result).entrySet().iterator();
					HashMap nm = new HashMap();
					while (it.hasNext())
					{
						Map.Entry ent = (Map.Entry) it.next();
						Object item = ent.getValue();
						nm.put(ent.getKey(), getAttribute(item, name));
					}
					result = nm;
				} else
					result = Collections.EMPTY_MAP;
			} else
			{
				// Arrays are flattened into a List; any other object simply continues the path
				// walk.
				Class retClass = result.getClass();
				if (retClass.isArray())
				{
					List al = new ArrayList();
					int len = Array.getLength(result);
					for (int i = 0; i < len; i++)
					{
						Object item = Array.get(result, i);
						al.add(getAttribute(item, name));
					}
					result = al;
				} else
					result = getAttribute(result, name);
			}
		}

		if (key != null)
			result = new _Entry(key, result);

		return result;
	}

	/**
	 * Selects the getter whose arity matches the request: no parameter needs zero arguments and a
	 * bracket parameter needs one. It then invokes it, either directly or once per key of a "$"
	 * key-set query.
	 */
	private static Object getValue(Object obj, Map map, String attrName, String paramValue, String fullName)
			throws HierarchicalAttributeNotFoundException
	{
		// Lower-casing here matches the lower-cased keys stored in getHierarchicalAttributesMap,
		// so "Total", "total" and "TOTAL" find the same getter.
		Object val = map.get(MATCH_CASE_INSENSITIVE ? attrName.toLowerCase() : attrName);

		if (val == null)
			throw new HierarchicalAttributeNotFoundException(fullName, attrName);

		Method m;
		Class[] ptypes = null;
		// With several same-named getters, the first in list order whose arity fits wins.
		if (val instanceof List)
		{
			Iterator it = ((List) val).iterator();
			m = null;
			while (it.hasNext())
			{
				Method mm = (Method) it.next();
				ptypes = mm.getParameterTypes();
				if (paramValue != null && ptypes.length == 1)
				{
					m = mm;
					break;
				} else if (paramValue == null && ptypes.length == 0)
				{
					m = mm;
					break;
				}
			}
			if (m == null)
				throw new HierarchicalAttributeNotFoundException(fullName, attrName);
		} else
		{
			m = (Method) val;
			ptypes = m.getParameterTypes();
			// A lone getter whose arity does not match the presence of a parameter is reported as
			// not found.
			if (paramValue == null && ptypes.length == 1 || paramValue != null && ptypes.length == 0)
				throw new HierarchicalAttributeNotFoundException(fullName, attrName);
		}

		Object result = null;
		if (paramValue != null)
		{
			// Check for key set query
			if (paramValue.charAt(0) == '$')
			{
				// The name after '$' names a no-argument getter whose result must be a Collection.
				// Each element becomes the argument to the indexed getter.
				paramValue = paramValue.substring(1);
				Object selset = getValue(obj, map, paramValue, null, fullName);
				if (selset == null)
					return Collections.EMPTY_SET;
				Iterator ssit;
				List dset = new ArrayList();
				Object[] params = new Object[1];
				for (ssit = ((Collection) selset).iterator(); ssit.hasNext();)
				{
					params[0] = ssit.next();
					dset.add(new _Entry(params[0], doInvoke(m, obj, params)));
				}
				result = dset;
			} else
			{
				Object[] params;
				// Only an int or Integer parameter gets a numeric conversion; a non-numeric value
				// then fails with NumberFormatException. Every other parameter type receives the
				// raw string.
				if (ptypes[0] == int.class || ptypes[0] == Integer.class)
					params = new Object[] {new Integer(paramValue)};
				else
					params = new Object[] {paramValue};

				result = doInvoke(m, obj, params);
			}
		} else
			result = doInvoke(m, obj, null);
		return result;
	}

	/**
	 * Reflection failures are printed and turned into a null result, which getAttribute treats as
	 * the end of the path.
	 */
	private static Object doInvoke(Method m, Object obj, Object[] params)
	{
		try
		{
			return m.invoke(obj, params);
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the table at most once per class. It uses getMethods, so inherited public getters
	 * count too; for example, getClass yields an attribute named "class".
	 */
	private synchronized static Map getHierarchicalAttributesMap(Object obj)
	{
		Class cl = obj.getClass();
		Map result = (Map) classMap.get(cl);
		if (result == null)
		{
			result = new HashMap();
			classMap.put(cl, result);
			Method[] methods = cl.getMethods();
			for (int i = 0; i < methods.length; i++)
			{
				Method m = methods[i];
				if (m.getName().startsWith("get"))
				{
					int flags = m.getModifiers();
					if ((flags & Modifier.PUBLIC) != 0)
					{
						Class[] ptypes = m.getParameterTypes();
						if (ptypes.length <= 1)
						{
							// Strips the "get" prefix, so "getName" becomes "name".
							String attrName = m.getName().substring(3);

							if (MATCH_CASE_INSENSITIVE)
								attrName = attrName.toLowerCase();

							// put returns any earlier method stored under the same name. That
							// signals a collision, which is promoted to a List below.
							Object existing = result.put(attrName, m);
							if (existing != null)
							{
								if (existing instanceof List)
								{
									((List) existing).add(m);
									// Re-storing is needed because the put above replaced the list
									// with the single new method.
									result.put(attrName, existing);
								} else
								{
									List al = new ArrayList(2);
									al.add(existing);
									al.add(m);
									result.put(attrName, al);
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Key/value pair produced by getAttribute to keep map keys and "$" query keys attached to
	 * their results. Equality uses both key and value, while the hash uses only the key, which is
	 * consistent because equal entries have equal keys.
	 */
	public static class _Entry implements Map.Entry
	{
		private Object key;
		private Object value;

		private _Entry(Object key, Object value)
		{
			this.key = key;
			this.value = value;
		}

		public boolean equals(Object o)
		{
			if (o == null)
				return false;
			if (!(o instanceof Map.Entry))
				return false;
			Map.Entry entry = (Map.Entry) o;
			if (!key.equals(entry.getKey()))
				return false;
			if (value == null)
				return entry.getValue() == null;
			else
				return value.equals(entry.getValue());
		}

		public Object getKey()
		{
			return key;
		}

		public Object getValue()
		{
			return value;
		}

		public int hashCode()
		{
			return key.hashCode();
		}

		public Object setValue(Object value)
		{
			Object prev = this.value;
			this.value = value;
			return prev;
		}
	}
}
