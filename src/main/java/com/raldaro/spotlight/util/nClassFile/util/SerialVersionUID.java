package com.raldaro.spotlight.util.nClassFile.util;

import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.FieldRep;
import com.raldaro.spotlight.util.nClassFile.FieldSet;
import com.raldaro.spotlight.util.nClassFile.MethodRep;
import com.raldaro.spotlight.util.nClassFile.MethodSet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Utilities for fetching the serial version UID, or ensuring one is properly present.
 */
public class SerialVersionUID implements AccessFlags{

    /**
     * Return the serial version UID as specified in the class file. If present, the explicit serial version
     * must be a {@link Long} that is the static (constant value) of a field named <code>serialVersionUID</code> with
     * type <code>long</code>.
     * @param classFile the class file to query.
     * @return UID if present
     * @throws IllegalArgumentException if no explicit serial version UID present
     */
    public static long getExplicitUID(ClassFile classFile) throws IllegalArgumentException {
        // Only a field of type long named serialVersionUID whose constant value is a Long counts
        // as explicit.
        FieldRep fr = classFile.fields().find("serialVersionUID","J");
        if (fr != null) {
            Object o = fr.getConstantValue();
            if (o != null && o instanceof Long) {
                return ((Long)o).longValue();
            }
        }
        throw new IllegalArgumentException("No serial version UID in class file");
    }

    /**
     * Test if a class file has an explicit (static/constand valued) serialVersionUID field.
     * @param classFile the class file to query
     * @return true if present
     */
    public static boolean hasExplicitUID(ClassFile classFile) {
        FieldRep fr = classFile.fields().find("serialVersionUID","J");
        if (fr == null) return false;
        Object o = fr.getConstantValue();
        return o != null && o instanceof Long;
    }

    /**
     * Compute the UID for a class.
     * @param classFile class file to compute against
     * @return the computed UID as a long
     * @throws SerialVersionException if missing SHA algorithm or other catastrophic error occurred
     */
    public static long getUID(ClassFile classFile) throws SerialVersionException {
        // The bytes fed to the hash follow the layout of the standard Java serialization default
        // UID: class name, masked flags, sorted interfaces, filtered fields, then methods.
        try {
            MessageDigest sha = null;
            sha = MessageDigest.getInstance("SHA"); // NOI18N
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(baos);
            out.writeUTF(classFile.getClassName());
            // A nested class is hashed with the flags of its InnerClasses entry, as
            // Class.getModifiers() gives them.
            int accessFlags = classFile.getOriginalAccessFlags();
            if (accessFlags == -1) accessFlags = classFile.getAccessFlags();
            // consider the "mask" for allowed flags in ClassFile: any bits that aren't allowed, ignore.
            final int mask = ACC_PUBLIC | ACC_FINAL | ACC_INTERFACE | ACC_ABSTRACT;
            accessFlags &= mask;
            MethodSet methodSet = classFile.methods();
            // For an interface, abstract is counted only when it declares methods; a static
            // initializer is not one.
            if ((accessFlags & ACC_INTERFACE) != 0) {
                if (methodSet.size() == (methodSet.findFirst("<clinit>") == null ? 0 : 1)) {
                    accessFlags &= ~ACC_ABSTRACT;
                } else {
                    accessFlags |= ACC_ABSTRACT;
                }
            }
            
            out.writeInt(accessFlags);
            String[] ifNames = classFile.getInterfaceNames();
            // This sorts the array returned by getInterfaceNames in place.
            Arrays.sort(ifNames);
            for (int i = 0; i < ifNames.length; i++) out.writeUTF(ifNames[i]);
            {
                FieldRep[] fields = classFile.fields().toArray();
                int count;
                if ((count = fields.length) != 0) {
                    FieldRep[] filtered = new FieldRep[count];
                    int actual = 0;
                    final int mask1 = ACC_PRIVATE | ACC_STATIC;
                    final int mask2 = ACC_PRIVATE | ACC_TRANSIENT;
                    for (int i = 0; i < count; i++) {
                        
                        int acc = fields[i].getAccessFlags();
                        // A field is dropped only when it has both bits of a mask set, such as
                        // private and static together. Either bit alone keeps the field.
                        if ((acc & mask1) != mask1 && (acc & mask2) != mask2) {
                            filtered[actual++] = fields[i];
                        }
                    }
                    if (actual != 0) {
                        Comparator comp = new Comparator() {
                            public int compare(Object o1, Object o2) {
                                FieldRep fr1 = (FieldRep)o1;
                                FieldRep fr2 = (FieldRep)o2;
                                int result = fr1.getName().compareTo(fr2.getName());
                                if (result == 0) {
                                    result = fr1.getDescriptor().compareTo(fr2.getDescriptor());
                                }
                                return result;
                            }
                        };
                        // Entries are ordered by name, then descriptor, so the hash does not
                        // depend on declaration order.
                        Arrays.sort(filtered, 0, actual, comp);
                        for (int i = 0; i < actual; i++) {
                            FieldRep fr = filtered[i];
                            out.writeUTF(fr.getName());
                            out.writeInt(fr.getAccessFlags() & Access.FIELD_ALLOWED);
                            out.writeUTF(fr.getDescriptor());
                        }
                    }
                }
            }
            {
                MethodRep[] methods = methodSet.toArray();
                int count;
                if ((count = methods.length) != 0) {
                    MethodRep[] filtered = new MethodRep[count];
                    int actual = 0;
                    for (int i = 0; i < count; i++) {
                        // Private methods are excluded. Non-private constructors and the static
                        // initializer are kept.
                        if ((methods[i].getAccessFlags() & ACC_PRIVATE) == 0) {
                            filtered[actual++] = methods[i];
                        }
                    }
                    if (actual != 0) {
                        Comparator comp = new Comparator() {
                            public int compare(Object o1, Object o2) {
                                MethodRep mr1 = (MethodRep)o1;
                                MethodRep mr2 = (MethodRep)o2;
                                // <clinit> and the constructors come before every method, even one
                                // named "$...".
                                int result = (mr2.getName().charAt(0) == '<' ? 1 : 0)
                                    - (mr1.getName().charAt(0) == '<' ? 1 : 0);
                                if (result == 0) result = mr1.getName().compareTo(mr2.getName());
                                if (result == 0) {
                                    result = mr1.getDescriptor().compareTo(mr2.getDescriptor());
                                }
                                return result;
                            }
                        };
                        Arrays.sort(filtered, 0, actual, comp);
                        for (int i = 0; i < actual; i++) {
                            MethodRep mr = filtered[i];
                            // The comparator puts "<clinit>" before "<init>" and the methods, so
                            // a static initializer can only be first. It is always hashed as
                            // static (8) with descriptor ()V.
                            if (i == 0 && "<clinit>".equals(mr.getName())) {
                                out.writeUTF(mr.getName());
                                out.writeInt(ACC_STATIC);
                                out.writeUTF("()V"); // NOI18N
                            } else {
                                out.writeUTF(mr.getName());
                                out.writeInt(mr.getAccessFlags() & Access.METHOD_ALLOWED);
                                // Method descriptors use '.' as the package separator in the hash,
                                // while field descriptors keep '/'.
                                out.writeUTF(mr.getDescriptor().replace('/', '.'));
                            }
                        }
                    }
                }
            }
            out.flush();
            out.close();
            byte[] ba = sha.digest(baos.toByteArray());
            if (ba.length < 8) {
                throw new SerialVersionException("Internal error computing serial version UID");
            }
            long uid = 0;
            // The first 8 digest bytes form the UID, little-endian: byte i goes to bits 8i through
            // 8i+7. For example, bytes 01 02 03 04 05 06 07 08 give 0x0807060504030201.
            for (int i = 0; i < 8; i++) {
                uid += (long)(ba[i] & 0xFF) << (i * 8);
            }
            return uid;
        } catch (IOException e) {
            e.printStackTrace();
            throw new SerialVersionException("Unexpected IOException", e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new SerialVersionException("Missing SHA hash algorithm", e);
        }
    }

    /**
     * Ensure a serialVersionUID field is present in a class file. If this field is present with a constant value
     * the UID is left unchanged. If absent, or if the field is present but does not have a constant
     * value, the UID is computed and a suitable field name, signature and constant value assigned to the class file.
     * @param classFile class file to verify
     * @return true if successful, false otherwise
     */
    public static boolean ensureUID(ClassFile classFile) {
        // Any failure, including a hashing error, is reported only as false. The class file may be
        // left partly changed.
        try {
            FieldSet fs = classFile.fields();
            FieldRep fr = fs.find("serialVersionUID","J");
            if (fr != null) {
                // An existing constant is kept as is. Only a field with no constant value gets the
                // computed UID.
                if (fr.getConstantValue() == null) {
                    fr.setConstantValue(new Long(getUID(classFile)));
                }
                return true;
            }
            long uid = getUID(classFile);
            // The new field is static and final, with no access modifier.
            fr = fs.add("serialVersionUID", "J", ACC_STATIC | ACC_FINAL);
            fr.setConstantValue(new Long(uid));
            return true;
        } catch(Throwable t) {
            return false;
        }
    }

    public static boolean ensureUID(ClassFile classFile, long uid) {
        return ensureUID(classFile, uid, false);
    }

    public static boolean ensureUID(ClassFile classFile, long uid, boolean force) {
        try {
            FieldSet fs = classFile.fields();
            FieldRep fr = fs.find("serialVersionUID","J");
            if (fr != null) {
                // force overwrites an existing constant. Without force, an existing value is kept.
                if (force || fr.getConstantValue() == null) {
                    fr.setConstantValue(new Long(uid));
                }
                return true;
            }
            fr = fs.add("serialVersionUID", "J", ACC_STATIC | ACC_FINAL);
            fr.setConstantValue(new Long(uid));
            return true;
        } catch(Throwable t) {
            return false;
        }
    }

    /**
     * Print the serial version UID as would appear in source form to <code>System.out</code>.
     * @param classFile the class file to print
     */
    public static void printSerialVersion(ClassFile classFile) {
        try {
            System.out.println("// Class " + classFile.getClassName());
            // The computed UID is always printed, and the specified one follows only if the class
            // file has one.
            System.out.println("static final long serialVersionUID = " + getUID(classFile) + "L;\t// Computed");
            FieldRep fr = classFile.fields().find("serialVersionUID","J");
            if (fr != null) {
                Object o = fr.getConstantValue();
                if (o != null && o instanceof Long) {
                    System.out.println("static final long serialVersionUID = " + o + "L;\t// Specified");
                }
            }
        } catch (SerialVersionException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws IOException {
        FileInputStream fin = new FileInputStream(args[0]);
        ClassFile classFile = ClassFile.loadClassFile(fin);
        fin.close();
        printSerialVersion(classFile);
    }

    /**
     * Exception thrown for errors when computing and ensuring serial version UIDs.
     */
    public static class SerialVersionException extends Exception {

        /**
         * ctor
         * @param message message
         */
        SerialVersionException(String message) {
            super(message);
        }

        /**
         * ctor
         * @param message message
         * @param embedded embedded exception
         */
        SerialVersionException(String message, Throwable embedded) {
            super(message);
            this.embedded = embedded;
        }

        /**
         * Get the message implemented by this object, which includes the embedded message if
         * one is present.
         * @return the exception's message
         */
        public String getMessage() {
            // Without an embedded cause, the message is the plain message.
            if (embedded == null) return super.getMessage();
            StringBuffer sb = new StringBuffer().append(super.getMessage());
            if (embedded != null) {
                sb.append(": Embedded message is: ").append(embedded.getMessage());
            }
            return sb.toString();
        }

        /**
         * Print stack trace. If an embedded exception is present, it's stack trace
         * prints ater this one.
         */
        public void printStackTrace() {
            super.printStackTrace(System.err);
            if (embedded != null) {
                System.err.println("Embedded exception:");
                embedded.printStackTrace();
            }
        }

        /**
         * Print stack trace. If an embedded exception is present, it's stack trace
         * prints ater this one.
         * @param out the <code>PrintStream</code> to print to
         */
        public void printStackTrace(PrintStream out) {
            super.printStackTrace(out);
            if (embedded != null) {
                out.println("Embedded exception:");
                embedded.printStackTrace(out);
            }
        }

        /**
         * Print stack trace. If an embedded exception is present, it's stack trace
         * prints ater this one.
         * @param out the <code>PrintWriter</code> to print to
         */
        public void printStackTrace(PrintWriter out) {
            super.printStackTrace(out);
            if (embedded != null) {
                out.println("Embedded exception:");
                embedded.printStackTrace(out);
            }
        }

        /**
         * Kept separately and reported by getMessage and printStackTrace. It is not passed to the
         * superclass as the cause.
         */
        private Throwable embedded;
    }

}
