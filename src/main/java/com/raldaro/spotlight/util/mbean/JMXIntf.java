package com.raldaro.spotlight.util.mbean;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;

import javax.management.AttributeNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;

/**
 * Processes an interface class to provide attribute and operation information
 * for a model MBean.
 *
 * The interface should define 'set' and 'get' methods for attributes,
 * and other methods for operations. Only public methods with names
 * ending in 'JMX' are processed. The part of the name before
 * 'JMX' identifies the operation or attribute:
 * <ul>
 * <li> attribute: method name starts with get and has no parameters,
 *                or starts with set and has one parameter.
 * <li> attribute: method name starts with is, and has no parameters.
 * <li> operation: any other such method.
 * </ul>
 */
public class JMXIntf {

    private final MBeanInfo mbeanInfo;

    /**
     * Processes an interface class, identifying attributes and operations.
     * A type mismatch between the getter and setter of an attribute
     * raises a RuntimeException.
     *
     * @param cl interface class to process
     */
    @SuppressWarnings("unchecked")
	public JMXIntf(Class cl) {
        // Only methods declared directly on this class are scanned; inherited interface methods
        // are never seen, so a super-interface's JMX methods must be redeclared.
        Method methods[] = cl.getDeclaredMethods();
        for (int i = 0, len = methods.length; i < len; i++) {
            Method meth = methods[i];
            int modifiers = meth.getModifiers();
            // Non-public methods are skipped, so they never appear as attributes or operations
            // even if their name ends in JMX.
            if ((modifiers & Modifier.PUBLIC) == 0)
                continue;
            String name = meth.getName();
            if (!name.endsWith("JMX"))
                continue;
            Class[] parameterTypes = meth.getParameterTypes();
            int typeCount = parameterTypes.length;
            int nameLen = name.length();
            // The "is" test comes first, so "isFooJMX" with no parameters is a boolean-style
            // getter for attribute "Foo"; with a parameter it falls through to the operation
            // branch.
            if (name.startsWith("is") && typeCount == 0) {
                // Strips the "is" prefix and the 3-character "JMX" suffix: "isActiveJMX" (length
                // 11) gives substring(2, 8) = "Active".
                Class returnType = meth.getReturnType();
                addAttrGetter(name.substring(2, nameLen-3), meth,
                              returnType == boolean.class || returnType == Boolean.class);
            } else if (name.startsWith("get") && typeCount == 0) {
                // "getCountJMX" (length 11) gives substring(3, 8) = "Count". A bare "getJMX" gives
                // the empty name "".
                addAttrGetter(name.substring(3, nameLen-3), meth, false);
            } else if (name.startsWith("set") && typeCount == 1) {
                // Only a single-parameter "set" method is a setter; "setFooJMX" with two
                // parameters becomes an operation named "setFoo".
                addAttrSetter(name.substring(3, nameLen-3), meth, parameterTypes);
            } else {
                // Operations keep their full name minus the suffix: "resetJMX" becomes "reset".
                // Same-named methods are kept side by side as overloads.
                addOperation(name.substring(0, nameLen-3), meth, parameterTypes);
            }
        }

        // mbean info computed at end after attributes and operations added
        mbeanInfo = new MBeanInfo(cl.getName(),
                                  cl.getName(),
                                  getAttrInfo(),
                                  null,
                                  getOperationInfo(),
                                  null);
    }

    /**
     * Returns the mbean info for the interface that was processed
     *
     * @return mbean info object
     */
    public MBeanInfo getMBeanInfo() {
        return mbeanInfo;
    }

    /**
     * Dump a human readable representation of the mbean info
     * to System.out
     */
    public void dump() {
        System.out.println("Name: " + mbeanInfo.getClassName());
        System.out.println("Attributes:");
        MBeanAttributeInfo ainfoar[] = mbeanInfo.getAttributes();
        for (int i=0; i<ainfoar.length; i++) {
            MBeanAttributeInfo ainfo = ainfoar[i];
            System.out.print("   "
                             + ainfo.getName() + " "
                             + ainfo.getType() + " "
                             + ainfo.getDescription() + " ");
            if (ainfo.isIs())
                System.out.print("isIS ");
            if (ainfo.isReadable())
                System.out.print("readable ");
            if (ainfo.isWritable())
                System.out.print("writable ");
            System.out.println();
        }
        System.out.println("Operations:");
        MBeanOperationInfo oinfoar[] = mbeanInfo.getOperations();
        for (int i=0; i<oinfoar.length; i++) {
            MBeanOperationInfo oinfo = oinfoar[i];
            System.out.println("   " + oinfo.getName() + " "
                               + oinfo.getReturnType() + " "
                               + oinfo.getDescription());
            MBeanParameterInfo pinfoar[] = oinfo.getSignature();
            if (pinfoar.length != 0) {
                System.out.print("      ");
                for (int j=0; j<pinfoar.length; j++) {
                    MBeanParameterInfo pinfo = pinfoar[j];
                    System.out.print('{' + pinfo.getName() + ", "
                                     + pinfo.getType() + ", "
                                     + pinfo.getDescription()
                                     + '}');
                }
                System.out.println();
            }
        }
    }

    /**
     * Construct a string description of the mbean info
     * @return string description of mbean info
     */
    public String toString() {
        // Output is a single line, unlike dump, with attributes and operations each wrapped in
        // braces.
        StringBuffer sb = new StringBuffer();
        sb.append("MBean " + mbeanInfo.getClassName() + " Attributes: {");
        MBeanAttributeInfo ainfoar[] = mbeanInfo.getAttributes();
        for (int i=0; i<ainfoar.length; i++) {
            MBeanAttributeInfo ainfo = ainfoar[i];
            // The char '{' and a String concatenate as text here because a String operand follows
            // immediately.
            sb.append('{' + ainfo.getType() + ' ' + ainfo.getName());
            if (ainfo.isIs())
                sb.append(" [isIS]");
            if (ainfo.isReadable())
                sb.append(" [readable]");
            if (ainfo.isWritable())
                sb.append(" [writable]");
            sb.append('}');
        }
        sb.append("} Operations: {");
        MBeanOperationInfo oinfoar[] = mbeanInfo.getOperations();
        for (int i=0; i<oinfoar.length; i++) {
            MBeanOperationInfo oinfo = oinfoar[i];
            sb.append('{' + oinfo.getReturnType() + ' ' + oinfo.getName());
            MBeanParameterInfo pinfoar[] = oinfo.getSignature();
            if (pinfoar.length != 0) {
                sb.append(' ');
                for (int j=0; j<pinfoar.length; j++) {
                    MBeanParameterInfo pinfo = pinfoar[j];
                    sb.append('{' + pinfo.getType() + ' ' + pinfo.getName() + '}');
                }
            }
            sb.append('}');
        }
        sb.append('}');
        return sb.toString();
    }


    /* ================ GET/SET ATTRIBUTE PROCESSING ================ */

    /**
     * Struct encapsulating information associated with an attribute
     */
    private static class Attr {
        String name;
        Class attrType;
        Method getter;
        Method setter;
        boolean isIs;

        Attr(String name) {
            this.name = name;
        }

        /**
         * The attribute name doubles as its description. attrType is set on first insertion, so it
         * is never null here.
         */
        MBeanAttributeInfo getInfo() {
            return new MBeanAttributeInfo(name,
                                          attrType.getName(),
                                          name,
                                          getter != null,
                                          setter != null,
                                          isIs);
        }
    }

    /**
     * Maps attribute name to Attr object
     */
    private HashMap attrMap = new HashMap();

    /**
     * Adds the getter method of an attribute to the attr map.
     *
     * @param name attribute name
     * @param getter method providing the value of the attribute
     * @param isIs true if the method has an 'is' name (used by bool
     *     values)
     */
    private void addAttrGetter(String name, Method getter, boolean isIs) {
        // Getter and setter may arrive in any order from getDeclaredMethods; whichever comes first
        // fixes attrType and the other must match it exactly.
        Attr attr = (Attr)attrMap.get(name);
        if (attr == null) {
            attr = new Attr(name);
            attr.attrType = getter.getReturnType();
            attr.getter = getter;
            attr.isIs = isIs;
            attrMap.put(name, attr);
        } else {
            Class attrType = getter.getReturnType();
            // Types must be identical Class objects: a getter returning int and a setter taking
            // Integer are rejected.
            if (attr.attrType.equals(attrType)) {
                // If both "isFoo" and "getFoo" exist with the same type, the one processed last
                // wins, including its isIs flag.
                attr.getter = getter;
                attr.isIs = isIs;
            } else {
                throw new RuntimeException("Attribute types do not match for attribute: " + name);
            }
        }
    }

    /**
     * Adds the setter method of an attribute to the attr map
     *
     * @param name attribute name
     * @param setter method receiving the value of the attribute
     * @param parameterTypes array of length one describing
     *        the  type of the parameter
     */
    private void addAttrSetter(String name, Method setter, Class[] parameterTypes) {
        Attr attr = (Attr)attrMap.get(name);
        if (attr == null) {
            attr = new Attr(name);
            // parameterTypes always has length one here because the constructor only calls this
            // when typeCount == 1.
            attr.attrType = parameterTypes[0];
            attr.setter = setter;
            attrMap.put(name, attr);
        } else {
            Class attrType = parameterTypes[0];
            if (attr.attrType.equals(attrType)) {
                attr.setter = setter;
            } else {
                throw new RuntimeException("Return types do not match for attribute: " + name);
            }
        }
    }


    /**
     * Returns the value of an attribute.
     *
     * @param name of the attribute
     * @param target object on which the getter method is invoked
     * @exception AttributeNotFoundException if the attribute is not defined
     * @exception ReflectionException if the getter throws an exception
     */
    public Object getAttribute(String name, Object target)
        throws AttributeNotFoundException, MBeanException, ReflectionException {
        Attr attr = (Attr)attrMap.get(name);
        if (attr == null)
            throw new AttributeNotFoundException("Unknown attribute: " + name);
        if (attr.getter == null)
            throw new AttributeNotFoundException("Attribute " + name + " is write-only");
        try {
            // Getters take no arguments, so the shared empty array is passed.
            return attr.getter.invoke(target, noArgs);
        } catch (IllegalAccessException e) {
            throw new ReflectionException(e, "Cannot get attribute " + name);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException(e, "Cannot get attribute " + name);
        } catch (InvocationTargetException e) {
            throw new ReflectionException(e, "Cannot get attribute " + name);
        } catch (Exception e) {
            throw new MBeanException(e, "Cannot get attribute " + name);
        }
    }

    /**
     * Sets the value of an attribute.
     *
     * @param name of the attribute
     * @param target object on which the setter method is invoked
     * @param value of the attribute
     * @exception AttributeNotFoundException if the attribute is not defined
     * @exception InvalidAttributeValueException if the attribute value
     *      given is not of the proper type
     * @exception ReflectionException if the setter throws an exception
     */
    public void setAttribute(String name, Object target, Object value)
        throws AttributeNotFoundException, InvalidAttributeValueException,
               MBeanException, ReflectionException {
        Attr attr = (Attr)attrMap.get(name);
        if (attr == null)
            throw new AttributeNotFoundException("Unknown attribute: " + name);
        if (attr.setter == null)
            throw new AttributeNotFoundException("Attribute " + name + " is read-only");
        // isInstance is false for null, so setting null fails here before invoke.
        if (!isInstance(attr.attrType, value))
            throw new InvalidAttributeValueException("Value type for attribute " + name + " must be " + attr.attrType.getName());
        try {
            attr.setter.invoke(target, value);
        } catch (IllegalAccessException e) {
            throw new ReflectionException(e, "Cannot set attribute " + name);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException(e, "Cannot set attribute " + name);
        } catch (InvocationTargetException e) {
            throw new ReflectionException(e, "Cannot set attribute " + name);
        } catch (Exception e) {
            throw new MBeanException(e, "Cannot set attribute " + name);
        }
    }


    /**
     * Creates attribute info array
     */
    private MBeanAttributeInfo[] getAttrInfo() {
        int size = attrMap.size();
        // Returns null instead of an empty array when no attributes were found.
        if (size == 0)
            return null;
        MBeanAttributeInfo[] ar = new MBeanAttributeInfo[size];
        Iterator it = attrMap.values().iterator();
        // The map size is known and unchanged, so the iterator yields exactly size entries; their
        // order follows HashMap iteration.
        for (int i=0; i<size; i++) {
            ar[i] = ((Attr)it.next()).getInfo();
        }
        return ar;
    }



    /* ================ OPERATION PROCESSING ================ */


    /**
     * Stores information about a method implementing an operation
     * required to invoke the method and obtain operation info
     */
    private static class Invoker {
        private final String name;
        private final Method method;
        private final Class[] parameterTypes;
        private final MBeanOperationInfo info;

        Invoker(String name, Method method, Class[] parameterTypes) {
            this.name = name;
            this.method = method;
            this.parameterTypes = parameterTypes;
            // Operation info is built once at construction; impact is always UNKNOWN and the name
            // is reused as description.
            this.info = new MBeanOperationInfo(name,
                                               name,
                                               getParameterInfo(parameterTypes),
                                               method.getReturnType().getName(),
                                               MBeanOperationInfo.UNKNOWN);
        }

        /**
         * Returns true if the parameter values are of appropriate types
         * for this method.
         *
         * @param values
         */
        boolean match(Object[] values) {
            int len = parameterTypes.length;
            // A null argument array matches only a no-parameter method, mirroring how
            // Method.invoke treats null.
            if (values == null)
                return len == 0;
            if (values.length != len)
                return false;
            for (int i=0; i<len; i++) {
                // isInstance rejects null values.
                if (!isInstance(parameterTypes[i], values[i]))
                    return false;
            }
            return true;
        }


        /**
         * Invokes the method on the target object with the given parameters
         *
         * @return object the method returns
         */
        Object invoke(Object target, Object[] values)
                throws IllegalAccessException, InvocationTargetException {
            return method.invoke(target, values);
        }

        /**
         * Returns the operation information for this method
         *
         * @return mbean operation info object
         */
        MBeanOperationInfo getInfo() {
            return info;
        }

        private static MBeanParameterInfo[] getParameterInfo(Class[] parameterTypes) {
            // A no-parameter operation gets null instead of an empty signature array.
            if (parameterTypes.length == 0)
                return null;
            int len = parameterTypes.length;
            MBeanParameterInfo[] ar = new MBeanParameterInfo[len];
            for (int i=0; i<len; i++) {
                // Parameters carry only a type name; name and description are empty strings.
                ar[i] = new MBeanParameterInfo("",
                                               parameterTypes[i].getName(),
                                               "");
            }
            return ar;
        }
    }

    /**
     * A map from operation name to invoker objects representing the operation
     * The map associates a name with an Invoker or a list of Invokers
     * having the same name.
     */
    private class InvokerMap {
        
        private HashMap map = new HashMap();
        private int size = 0;
            
        /**
         * Associates the given invoker with the name
         *
         * @param name of operation
         * @param invoker invoker object associated with the operation
         */
        void put(String name, Invoker invoker) {
            // size counts every invoker, including overloads, so getInfo can size its array to the
            // total.
            size++;
            // The new invoker is stored first; if a previous value existed it is replaced by an
            // array holding old and new, so a slot is either a single Invoker or an Invoker[] of
            // length at least 2.
            Object o = map.put(name, invoker);
            if (o == null)
                return;
            if (o instanceof Invoker) {
                Invoker[] ar = new Invoker[]{(Invoker)o, invoker};
                map.put(name, ar);
            } else if (o instanceof Invoker[]) {
                Invoker[] old = (Invoker[])o;
                int len = old.length;
                Invoker[] ar = new Invoker[len+1];
                // Each added overload copies the array, growing it by one in insertion order.
                System.arraycopy(old, 0, ar, 0, len);
                ar[len] = invoker;
                map.put(name, ar);
            }
        }

        /**
         * Returns the invoker associated with the name that has the
         * same number of parameters and the proper types.
         *
         * @param name
         * @param values parameter values
         * @return invoker for the name or null if either matching name
         *     or a matching invoker is not found
         */
        Invoker get(String name, Object[] values) {
            Invoker result = null;
            Object o = map.get(name);
            if (o == null)
                return result;
            if (o instanceof Invoker) {
                Invoker invoker = (Invoker)o;
                if (invoker.match(values))
                    return invoker;
                else
                    return result;
            }
            if (o instanceof Invoker[]) {
                Invoker[] ar = (Invoker[])o;
                // The first overload whose types accept the values wins, so an overload whose
                // parameter types are supertypes of another's can shadow it depending on insertion
                // order.
                for (int i=0, len = ar.length; i<len; i++) {
                    if (ar[i].match(values))
                        return ar[i];
                }
                return result;
            }
            return result;
        }

        /**
         * Returns mbean operation info describing all the invokers
         * in the map
         */
        MBeanOperationInfo[] getInfo() {
            // Returns null rather than an empty array when no operations exist.
            if (size == 0)
                return null;
            MBeanOperationInfo[] ar = new MBeanOperationInfo[size];
            Iterator it = map.values().iterator();
            // i advances once per invoker, and flattening overload arrays yields exactly size
            // entries.
            for (int i=0; it.hasNext(); ) {
                Object o = it.next();
                if (o instanceof Invoker) {
                    ar[i++] = ((Invoker)o).getInfo();
                } else if (o instanceof Invoker[]) {
                    Invoker[] iar = (Invoker[])o;
                    for (int j=0, len=iar.length; j<len; j++) {
                        ar[i++] = iar[j].getInfo();
                    }
                }
            }
            return ar;
        }
    }
        
    /**
     * A map from operation name to invokers representing  operation.
     * The map associates a name with an Invoker or a list of Invokers
     * having the same name.
     */
    private InvokerMap operationMap = new InvokerMap();

    /**
     * Adds an operation for invocation purposes
     *
     * @param name of operation
     * @param method implementing the operation
     * @param parameterTypes input types of the operation
     */
    private void addOperation(String name, Method method, Class[] parameterTypes) {
        operationMap.put(name, new Invoker(name, method, parameterTypes));
    }

    /**
     * Returns an array containing information about all the operations
     */
    private MBeanOperationInfo[] getOperationInfo() {
        return operationMap.getInfo();
    }

    /**
     * Invokes an operation on the target object.
     *
     * @param name of operation
     * @param target object on which the operation method is invoked
     * @param values of the parameters of the operation
     * @return result of invocation
     * @exception ReflectionException if the operation throws an exception
     */
    public Object invoke(String name, Object target, Object[] values)
            throws MBeanException, ReflectionException {
        Invoker invoker = operationMap.get(name, values);
        // Both an unknown name and argument types matching no overload report
        // NoSuchMethodException.
        if (invoker == null)
            throw new ReflectionException(new NoSuchMethodException(name),
                                          "Cannot find the operation " + name);
        try {
            return invoker.invoke(target, values);
        } catch (IllegalAccessException e) {
            throw new ReflectionException(e, "Cannot invoke " + name);
        } catch (InvocationTargetException e) {
            throw new ReflectionException(e, "Cannot invoke " + name);
        } catch (Exception e) {
            // IllegalArgumentException and other runtime failures from invoke end up here.
            throw new MBeanException(e);
        }
    }

    private static final Object[] noArgs = new Object[0];

    /**
     * Class.isInstance, where a primitive type takes the values of its wrapper class.
     */
    private static boolean isInstance(Class type, Object value) {
        if (type.isPrimitive())
            type = Array.get(Array.newInstance(type, 1), 0).getClass();
        return type.isInstance(value);
    }


}
