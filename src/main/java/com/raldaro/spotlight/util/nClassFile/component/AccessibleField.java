/*
 * Represents one field of a class file, adding the field access mask and a constant value kept in
 * a ConstantValue attribute to the shared member behaviour. The value is read and written through
 * a ConstantValueProxy obtained from that attribute. The proxy class is looked up by name once and
 * cached in a static field shared by all fields. setConstantValue checks the value's Java type
 * against the field descriptor before creating or updating the attribute. The proxy accessors
 * report reflective or I/O failures by printing them, then yield null or leave the value
 * unchanged.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.FieldRep;
import com.raldaro.spotlight.util.nClassFile.attrib.Attrib;
import com.raldaro.spotlight.util.nClassFile.attrib.ConstantValueProxy;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.descriptor.ConstantValueFormat;
import com.raldaro.spotlight.util.nClassFile.util.Access;

import java.io.IOException;

public class AccessibleField extends Accessible implements FieldRep {
    
    protected static final String CV = "ConstantValue";
    
    /**
     * Used for fields read from a stream; load must fill name, descriptor and attributes before
     * any other call.
     */
    AccessibleField(ClassFile classFile, Pool pool) {
        super(classFile, pool);
    }
    
    AccessibleField(ClassFile classFile, Pool pool, String name, String descriptor, int accessFlags) {
        this(classFile, pool, name, descriptor, accessFlags, null, false);
    }
    
    AccessibleField(ClassFile classFile, Pool pool, String name, String descriptor, int accessFlags, boolean synthetic) {
        this(classFile, pool, name, descriptor, accessFlags, null, synthetic);
    }

    AccessibleField(ClassFile classFile, Pool pool, String name, String descriptor, int accessFlags, Object constantValue) {
        this(classFile, pool, name, descriptor, accessFlags, constantValue, false);
    }
    
    /**
     * The constant is set only after super has built the attribute map and stored the descriptor,
     * because setConstantValue reads the descriptor and writes an attribute.
     */
    AccessibleField(ClassFile classFile, Pool pool, String name, String descriptor, int accessFlags, Object constantValue, boolean synthetic) {
        super(classFile, pool, name, descriptor, accessFlags);
        if (constantValue != null) {
            setConstantValue(constantValue);
        }
        if (synthetic) {
            setSynthetic(true);
        }
    }
    
    protected int getAllowedAccess() {
        return Access.FIELD_ALLOWED;
    }

    /**
     * Null until a proxy is first needed, then holds the proxy class so later lookups skip
     * Class.forName.
     */
    static Class constantValueProxyClass;

    public Object getConstantValue() {
        Attrib a = attributes.getAttrib(CV);
        if (a == null) {
            return null;
        }
        try {
            ConstantValueProxy px = (ConstantValueProxy) a.getProxy(constantValueProxyClass == null
                    ? (constantValueProxyClass = loadClass("com.raldaro.spotlight.util.nClassFile.attrib.ConstantValueProxy"))
                    : constantValueProxyClass);
            return px.getValue();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setConstantValue(Object o) {
        boolean illegalAssignment = true;
        String desc = getDescriptor();
        // String fields need a String. Boolean, char, int, short and byte fields all need an
        // Integer, and F, D and J need Float, Double and Long. E.g. descriptor "S" with a Short
        // fails, while an Integer 3 passes. Any other descriptor, such as an array or another
        // object type, never passes, and null never passes.
        if (desc.equals("Ljava/lang/String;")) {
            if (o instanceof String) {
                illegalAssignment = false;
            }
        } else {
            char ch = desc.charAt(0);
            switch (ch) {
                case 'Z': case 'C': case 'I': case 'S': case 'B':
                    if (o instanceof Integer) illegalAssignment = false;
                    break;
                case 'F':
                    if (o instanceof Float) illegalAssignment = false;
                    break;
                case 'D':
                    if (o instanceof Double) illegalAssignment = false;
                    break;
                case 'J':
                    if (o instanceof Long) illegalAssignment = false;
                    break;
            }
        }
        if (illegalAssignment) {
            throw new IllegalArgumentException("Illegal assignment of constant value: need " +
                    desc + " got " + o.getClass().getName());
        }
        
        // Reuses an existing ConstantValue attribute, so repeated calls update that attribute
        // rather than adding another.
        Attrib a = attributes.getAttrib(CV);
        if (a == null) {
            a = attributes.newAttrib(CV);
        }
        try {
            ConstantValueProxy px = (ConstantValueProxy) a.getProxy(constantValueProxyClass == null
                    ? (constantValueProxyClass = loadClass("com.raldaro.spotlight.util.nClassFile.attrib.ConstantValueProxy"))
                    : constantValueProxyClass);
            px.setValue(o);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearConstantValue() {
        attributes.removeAttrib(CV);
    }

    public void ensureExpanded() {
        // The value is discarded; the call only forces the proxy to be obtained from the
        // attribute.
        getConstantValue();
    }

    /**
     * Same lookup as getConstantValue, but returns the proxy itself, or null when the attribute is
     * absent or the lookup fails.
     */
    public ConstantValueProxy getConstantValueProxy() {
        Attrib a = attributes.getAttrib(CV);
        if (a == null) {
            return null;
        }
        try {
            ConstantValueProxy px = (ConstantValueProxy) a.getProxy(constantValueProxyClass == null
                    ? (constantValueProxyClass = loadClass("com.raldaro.spotlight.util.nClassFile.attrib.ConstantValueProxy"))
                    : constantValueProxyClass);
            return px;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String toString() {
        // The result is the base text, then " = " and the formatted value if one exists, then ';',
        // then " [Deprecated]" and " [Synthetic]" when those attributes are present.
        StringBuffer sb = new StringBuffer(super.toString());
        Object o = getConstantValue();
        if (o != null) {
            sb.append(" = ").append(ConstantValueFormat.format(descriptor.getString(), o));
        }
        sb.append(';');
        if (isDeprecated()) {
            sb.append(" [Deprecated]");
        }
        if (isSynthetic()) {
            sb.append(" [Synthetic]");
        }
        return sb.toString();
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrows as an Error so the callers need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
