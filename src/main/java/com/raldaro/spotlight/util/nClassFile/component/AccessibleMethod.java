/*
 * Represents one method of a class file and edits its descriptor, its parameter slots, its
 * declared thrown exceptions and its code body. The Exceptions and Code attributes are reached
 * through typed proxies that the attribute collection hands out. The proxy classes are looked up
 * by name once and cached in static fields. Parameter slot numbers come from the descriptor's
 * parameter types plus the static flag. Any code segment is bound to this method's constant pool
 * whenever it is fetched or stored.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.MethodRep;
import com.raldaro.spotlight.util.nClassFile.Segment;
import com.raldaro.spotlight.util.nClassFile.attrib.Attrib;
import com.raldaro.spotlight.util.nClassFile.attrib.ExceptionsProxy;
import com.raldaro.spotlight.util.nClassFile.constant.Constant;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.descriptor.CompactType;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl;
import com.raldaro.spotlight.util.nClassFile.instruction.Slot;
import com.raldaro.spotlight.util.nClassFile.util.Access;

import java.io.IOException;

public class AccessibleMethod extends Accessible implements MethodRep {
    protected static final String EXCEPTIONS = "Exceptions";
    /**
     * Filled lazily by loadClass the first time a proxy of each kind is requested, then reused by
     * every instance.
     */
    static Class exceptionsProxyClass;
    static Class segmentImplClass;

    AccessibleMethod(ClassFile classFile, Pool pool) {
        super(classFile, pool);
    }

    AccessibleMethod(ClassFile classFile, Pool pool, String name, String descriptor, int accessFlags) {
        super(classFile, pool, name, descriptor, accessFlags);
    }

    /**
     * Rewrites the descriptor with the new parameter type and, only if a Code attribute exists,
     * inserts a matching local slot. For a method without code the descriptor still changes but
     * null is returned. Example: for an instance method (long a, int b), inserting at position 2
     * gives slot 1 + 2 + 1 (extra word for the long) = 4.
     */
    public Slot insertParameter(int parameterNumber, String type) {
        // Only the names "long" and "double" mark the inserted slot as two words wide.
        boolean isWide = type.equals("long") || type.equals("double");
        Descriptor desc = new Descriptor(getDescriptor());
        desc.insertParameterType(parameterNumber, CompactType.getCompactTypeFor(type));
        setDescriptor(desc.toString());
        SegmentImpl seg = (SegmentImpl)getSegment();
        if (seg != null) {
            // non-static methods reserve slot 0 for 'this'
            int slotNumber = (accessFlags & Access.ACC_STATIC) == 0 ? 1 : 0;
            slotNumber += parameterNumber;
            // long and double parameters occupy two slots
            for (int i = 0; i < parameterNumber; i++) {
                // Only indices before parameterNumber are read, and the insertion leaves those
                // unchanged in the updated descriptor.
                CompactType ct = desc.getParameterType(i);
                if (ct.isWideType())
                    slotNumber++;
            }
            Slot slot = seg.insertParameterSlot(slotNumber, isWide);
            return slot;
        }
        return null;
    }

    /**
     * Uses the same slot arithmetic as insertParameter. Example: static (double d, int i),
     * parameter 1 gives 0 + 1 + 1 = slot 2. Returns null when the method has no code.
     */
    public Slot getParameterSlot(int parameterNumber) {
        SegmentImpl seg = (SegmentImpl)getSegment();
        if (seg != null) {
            int slotNumber = (accessFlags & Access.ACC_STATIC) == 0 ? 1 : 0;
            Descriptor desc = new Descriptor(getDescriptor());
            slotNumber += parameterNumber;
            for (int i = 0; i < parameterNumber; i++) {
                CompactType ct = desc.getParameterType(i);
                if (ct.isWideType()) {
                    slotNumber++;
                }
            }
            return seg.getSlot(slotNumber);
        } else {
            return null;
        }
    }

    /**
     * Slot 0 is returned only for instance methods that have code; static methods and methods
     * without code give null.
     */
    public Slot getThisSlot() {
        SegmentImpl seg = (SegmentImpl)getSegment();
        if (seg != null && (accessFlags & Access.ACC_STATIC) == 0) {
            return seg.getSlot(0);
        } else {
            return null;
        }
    }

    protected int getAllowedAccess() {
        return Access.METHOD_ALLOWED;
    }

    /**
     * Returns null when no Exceptions attribute exists. Reflective and I/O failures are rethrown
     * as RuntimeException, whereas the add and remove methods print them and return false.
     */
    private ExceptionsProxy getExceptionsProxy() {
        Attrib attrib = attributes.getAttrib("Exceptions");
        if (attrib == null) {
            return null;
        }
        try {
            // The conditional assignment caches the loaded class on the first call.
            ExceptionsProxy px = (ExceptionsProxy)attrib.getProxy(exceptionsProxyClass == null ? (exceptionsProxyClass = loadClass("com.raldaro.spotlight.util.nClassFile.attrib.ExceptionsProxy")) : exceptionsProxyClass);
            return px;
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot read the Exceptions attribute", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot read the Exceptions attribute", e);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read the Exceptions attribute", e);
        }
    }

    /**
     * A method with no Exceptions attribute yields null, not an empty array.
     */
    public String[] getThrownExceptions() {
        ExceptionsProxy ep = getExceptionsProxy();
        if (ep == null)
            return null;
        else
            return ep.toArray();
    }

    public Constant[] getThrownExceptionConstants() {
        ExceptionsProxy ep = getExceptionsProxy();
        if (ep == null)
            return null;
        else
            return ep.toConstantArray();
    }

    /**
     * Creates the Exceptions attribute on demand and returns the proxy's add result. If the proxy
     * cannot be obtained, the error is printed and false is returned.
     */
    public boolean addThrownException(String name) {
        Attrib attrib = attributes.getAttrib("Exceptions");
        if (attrib == null)
            attrib = attributes.newAttrib("Exceptions");
        try {
            ExceptionsProxy px = (ExceptionsProxy)attrib.getProxy(exceptionsProxyClass == null ? (exceptionsProxyClass = loadClass("com.raldaro.spotlight.util.nClassFile.attrib.ExceptionsProxy")) : exceptionsProxyClass);
            return px.add(name);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false both when no Exceptions attribute exists and when the proxy cannot be
     * obtained.
     */
    public boolean removeThrownException(String name) {
        Attrib attrib = attributes.getAttrib("Exceptions");
        if (attrib == null)
            return false;
        try {
            ExceptionsProxy px = (ExceptionsProxy)attrib.getProxy(exceptionsProxyClass == null ? (exceptionsProxyClass = loadClass("com.raldaro.spotlight.util.nClassFile.attrib.ExceptionsProxy")) : exceptionsProxyClass);
            boolean result = px.remove(name);
            // drop the attribute once the last exception is gone
            if (result && px.count() == 0)
                attributes.removeAttrib("Exceptions");
            return result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isThrownExceptionPresent(String name) {
        ExceptionsProxy ep = getExceptionsProxy();
        if (ep == null)
            return false;
        else
            return ep.isPresent(name);
    }

    /**
     * Removing the whole attribute empties the list, and the getters then return null.
     */
    public void clearThrownExceptions() {
        attributes.removeAttrib("Exceptions");
    }

    /**
     * Each call binds the proxy to this method's pool before handing it out. Returns null when
     * there is no Code attribute or the proxy cannot be created, with the error printed.
     */
    public Segment getSegment() {
        Attrib codeAttr = attributes.getAttrib("Code");
        if (codeAttr == null)
            return null;
        try {
            SegmentImpl seg = (SegmentImpl)codeAttr.getProxy(segmentImplClass == null ? (segmentImplClass = loadClass("com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl")) : segmentImplClass);
            seg.bind(pool);
            return seg;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    }

    /**
     * The cast means only SegmentImpl instances are accepted. A Code attribute is created if
     * absent, and the segment is bound to this pool before it is stored.
     */
    public void setSegment(Segment seg) {
        Attrib codeAttr = attributes.getAttrib("Code");
        if (codeAttr == null)
            codeAttr = attributes.newAttrib("Code", null);
        SegmentImpl segment = (SegmentImpl)seg;
        segment.bind(pool);
        codeAttr.setProxy(segment);
        // a method with code can no longer be abstract
        if ((accessFlags & Access.ACC_ABSTRACT) != 0) {
            accessFlags &= ~Access.ACC_ABSTRACT;
        }
    }

    /**
     * The fixed slots are the descriptor's parameter block size plus one for 'this' in instance
     * methods. Example: a block size of 3 gives 4 fixed slots for an instance method.
     */
    public Segment newSegment(int maxStack) {
        Descriptor d = new Descriptor(descriptor.getString());
        int fixedSlots = d.getParameterBlockSize();
        if ((accessFlags & Access.ACC_STATIC) == 0)
            fixedSlots++;
        return new SegmentImpl(maxStack, fixedSlots, 0);
    }

    /**
     * Calls getExceptionsProxy only so that the Exceptions proxy is created, then expands the code
     * segment if there is one.
     */
    public void ensureExpanded() {
        getExceptionsProxy();
        SegmentImpl seg = (SegmentImpl)getSegment();
        if (seg != null)
            seg.ensureExpanded();
    }

    /**
     * Yields the inherited text, the thrown exceptions if any, a semicolon, then the deprecated
     * and synthetic markers.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString());
        ExceptionsProxy ep = getExceptionsProxy();
        if (ep != null)
            sb.append(' ').append(ep);
        sb.append(';');
        if (isDeprecated())
            sb.append(" [Deprecated]");
        if (isSynthetic())
            sb.append(" [Synthetic]");
        return sb.toString();
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the callers' catch
     * blocks for checked exceptions do not intercept.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
