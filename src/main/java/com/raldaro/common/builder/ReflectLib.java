/*
 * Reflection helpers that look up fields and methods through two static caches, turn descriptor
 * values into setter arguments and call setters by attribute name. A property goes from
 * setAtr(target, desc) either to a named static factory method (createType with class and method
 * names) or to createParameter. createParameter reads the setter's last parameter type and
 * converts the value. The indexed setAtr overload then finds the setter and invokes it. The caches
 * and the logger are static, so every caller shares them, and lookups that throw any exception or
 * error give null.
 */
package com.raldaro.common.builder;

import com.raldaro.common.utils.text.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public abstract class ReflectLib
{
  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  /**
   * Keyed by "className.fieldName"; only successful lookups are stored.
   */
  protected static Map fields    = new HashMap(89);
  /**
   * Keyed by "className.methodName.modifiers", so the same name asked for with different modifier
   * masks gets separate entries; a failed lookup is stored as null.
   */
  protected static Map methods   = new HashMap(89);

  public static void clearMethodCache()
  {
    methods.clear();
  }

  public static void clearFieldCache()
  {
    fields.clear();
  }

  /**
   * Finds a field declared directly on clazz, not an inherited one, since getDeclaredField is
   * used; a miss is not cached, so it is looked up again on each call.
   */
  public static Field findField(Class clazz, String fieldName)
  {
    if (clazz == null || fieldName == null || fieldName.length() == 0)
      return null;

    String key = new StringBuffer().append(clazz.getName()).append('.').append(fieldName).toString();

    if (fields.containsKey(key))
    {
      return (Field) fields.get(key);
    }

    Field f = null;

    try
    {
      f = clazz.getDeclaredField(fieldName);
      fields.put(key,f);
    }
    catch (Error ignoreError){}
    catch (Exception ignoreException){}

    return f;
  }

  /**
   * Returns the first method from getMethods (public ones, inherited included) whose name matches
   * and whose modifiers contain every bit of the mask; with PUBLIC|STATIC only static methods
   * qualify. Parameter types are not compared, so among overloads the first one in the array wins.
   */
  public static Method findMethod(Class clazz, String methodName, int modifiers)
  {
    if (clazz == null || methodName == null || methodName.length() == 0)
      return null;

    String key = new StringBuffer().append(clazz.getName()).append('.').append(methodName).append('.').append(modifiers).toString();

    // containsKey rather than a null check lets a cached miss return null without scanning again.
    if (methods.containsKey(key))
    {
      return (Method) methods.get(key);
    }

    Method m = null;

    try
    {
      Method[] ms = clazz.getMethods();

      for (int i = 0; i < ms.length; i++)
      {
        m = ms[i];

        if (methodName.equals(m.getName()) && (m.getModifiers() & modifiers) == modifiers)
        {
          methods.put(key,m);
          return m;
        }
      }
    }
    catch (Error ignoreError){}
    catch (Exception ignoreException){}

    // Reached when nothing matched or the scan threw; the null is cached, so later lookups skip
    // the scan until clearMethodCache is called.
    methods.put(key,null);

    return null;
  }

  /**
   * Builds the bean setter name by upper-casing the first character, e.g. "title" gives
   * "setTitle"; name must be non-empty, since chars[0] is read.
   */
  public static Method findSetterMethod(Object target, String name)
  {
    char[] chars = name.toCharArray();
    chars[0] = Character.toUpperCase(chars[0]);
    StringBuffer sb = new StringBuffer();
    sb.append("set");
    sb.append(chars);
    return findMethod(target.getClass(),sb.toString(),Modifier.PUBLIC);
  }

  /**
   * Tries "getX" first and falls back to "isX" for boolean properties, e.g. "visible" tries
   * getVisible, then isVisible.
   */
  public static Method findGetterMethod(Object target, String name)
  {
    char[] chars = name.toCharArray();
    chars[0] = Character.toUpperCase(chars[0]);
    StringBuffer sb = new StringBuffer();
    sb.append("get");
    sb.append(chars);
    Method gm = findMethod(target.getClass(),sb.toString(),Modifier.PUBLIC);
    if (gm != null) return gm;

    sb = new StringBuffer();
    sb.append("is");
    sb.append(chars);
    return findMethod(target.getClass(),sb.toString(),Modifier.PUBLIC);
  }

  /**
   * Converts value to the setter's parameter type first, so a string like "12" reaches an int
   * setter as an Integer.
   */
  public static void setAtr(Object target, String name, Object value, int index)
  {
    Object val = createParameter(target,name,value);
    setAtr(target,val,name,index);
  }

  public static void setAtr(Object target, PropertyDescriptor desc)
  {
    // Properties not marked as Swing properties are ignored here.
    if (desc.isSwingProperty() == false) return;

    // no name => invalid property!
    if (desc.getName() == null || desc.getName().length() == 0) return;

    Object value = null;

    // A factory class and method take precedence over conversion by setter type.
    if (desc.getFactoryClass() != null && desc.getFactoryMethod() != null)
    {
      value = createType(desc.getFactoryClass(),desc.getFactoryMethod(),desc.getValue());
    }
    else
    {
      value = createParameter(target,desc.getName(),desc.getValue());
    }

    setAtr(target,value,desc.getName(),desc.getIndex());
  }

  public static void setAtr(Object target, Object value, String attrName)
  {
    setAtr(target,value,attrName,PropertyDescriptor.NO_INDEX);
  }

  /**
   * With an index the setter is called as set<Name>(int, value), e.g. index 2 gives params
   * {Integer(2), value}; NO_INDEX gives a one-argument call. A failed invocation is logged at
   * EXCEPTIONS level when a logger is set and is not rethrown.
   */
  public static void setAtr(Object target, Object value, String attrName, int attrIndex)
  {
    try
    {
      Method m = findSetterMethod(target,attrName);

      if (m == null && log != null)
      {
        String s = new StringBuffer().append("No set method for attribute ").append
                ('\'').append(attrName).append('\'').append(" in ").append(target.getClass().getName()).append(".")
                .append(" Skipping...").toString();
        log.log(Logger.VERBOSE,s);
      }
      else
      {
        Object[] params = attrIndex==PropertyDescriptor.NO_INDEX ? new Object[]{value} :new Object[]{new Integer(attrIndex),value};
        m.invoke(target,params);
      }
    }
    catch (Exception e)
    {
      if (log != null)
      {
        String s = new StringBuffer().append("Failed to set attribute ").append
               ('\'').append(attrName).append('\'').append(" in ")
               .append(target.getClass().getName()).append(". ").append(e.getMessage()).toString();
        log.log(Logger.EXCEPTIONS,s);
      }
    }
  }

  public static Object createObject(String className)
  {
    try
    {
      Class c = Class.forName(className);

      if (c != null)
      {
        return c.newInstance();
      }
    }
    catch (Exception e)
    {
      if (log != null) log.log(Logger.EXCEPTIONS,e);
    }

    return null;
  }

  /**
   * The setter's last parameter type is the conversion target, so for an indexed setter (int,
   * value) the second parameter decides. Returns null when no setter exists or the setter has more
   * than two parameters.
   */
  public static Object createParameter(Object target, String name, Object val)
  {
    Method m = findSetterMethod(target,name);

    if (m == null)
    {
       String s = null;
       String targetClass = target.getClass().getName();
       // The console message is printed only for target classes whose name contains this package
       // prefix; the logger call below gets s even when it is still null.
       if (targetClass.indexOf("com.raldaro") > -1)
       {
          s = new StringBuffer().append("No method for attribute ").append
                  ('\'').append(name).append('\'').append(" in ").append(targetClass).append(".")
                  .append(" Skipping...").toString();
           System.out.println("ReflectLib: " + s);
       }
       if (log != null)
       {
           log.log(Logger.VERBOSE,s);
       }
       return(null);
    }

    Class[] types = m.getParameterTypes();

    if (types.length > 2) return null;

    Class type = types[types.length-1];

    return createType(type,val);
  }

  /**
   * Only primitive targets are converted, by parsing val's string form: int with "42" gives
   * Integer 42, char with "abc" gives 'a', and boolean gives true only for "true" in any case. Any
   * other type gets val back unchanged. An unparsable number string throws NumberFormatException
   * to the caller.
   */
  public static Object createType(Class type, Object val)
  {
    String str = val.toString();

    if (type.isPrimitive())
    {
      if (type.equals(Integer.TYPE)) return new Integer(str);
      else if (type.equals(Long.TYPE)) return new Long(str);
      else if (type.equals(Float.TYPE)) return new Float(str);
      else if (type.equals(Double.TYPE)) return new Double(str);
      else if (type.equals(Short.TYPE)) return new Short(str);
      else if (type.equals(Boolean.TYPE)) return new Boolean(str);
      else if (type.equals(Character.TYPE)) return new Character(str.charAt(0));
      else if (type.equals(Byte.TYPE)) return new Byte(str);
    }

    return val;
  }

  /**
   * Calls a public static factory method by class and method name. A null or blank value calls it
   * with no arguments, and any other value is passed as the single argument. Returns null when the
   * class or method is not found or the call fails.
   */
  public static Object createType(String factoryClass, String factoryMethod,Object val)
  {
    Object value = null;

    try
    {
      Class   factory = Class.forName(factoryClass);
      Method  m = findMethod(factory,factoryMethod,Modifier.STATIC | Modifier.PUBLIC);

      if (m == null) return null;

      if (val==null||(val instanceof String && ((String)val).trim().length()==0))
      {
        value = m.invoke(factory,new Object[0]);

      }
      else
      {
        value = m.invoke(factory,new Object[]{val});
      }
    }
    catch (Exception e)
    {
      if (log != null) log.log(Logger.EXCEPTIONS,e);
    }

    return value;
  }

  /**
   * Shared by all callers; while it is null, failures are not logged.
   */
  protected static Logger log = null;

  public static void setLogger(Logger logger)
  {
    log = logger;
  }
}
