package com.raldaro.spotlight.util.nClassFile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ObjectStreamClass;
import java.io.Serializable;

import org.junit.Test;

import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.ClassFileTest;

/**
 * The serialVersionUID computed from a class file must be the one the JDK computes for the class.
 */
public class SerialVersionUIDTest {

    /** Members on each side of the hashing rules: which fields and methods count, with which flags. */
    public static class Sample implements Serializable, Comparable {
        private transient int skippedTransient;
        private static int skippedStatic;
        private volatile int keptVolatile;
        protected transient long keptTransient;
        static Object initialised = new Object();

        protected Sample() {
        }

        private Sample(int x) {
        }

        public int compareTo(Object o) {
            return 0;
        }

        static void $first() {
        }

        /** Its use of a private member makes javac add a synthetic accessor to Sample. */
        class Inner implements Serializable {
            int next() {
                return ++skippedTransient;
            }
        }
    }

    /** Hashed with the flags of its InnerClasses entry (protected), not those of its own file (public). */
    protected static class Nested implements Serializable {
        int a;
    }

    /** A static initializer is no method: the interface is not hashed as abstract. */
    interface Constants extends Serializable {
        Object VALUE = new Object();
    }

    @Test
    public void computedUidIsTheJdkDefault() throws Exception {
        Class[] classes = {Sample.class, Sample.Inner.class, Nested.class, Constants.class};
        for (int i = 0; i < classes.length; i++) {
            ClassFile cf = ClassFileTest.load(classes[i]);
            assertFalse(SerialVersionUID.hasExplicitUID(cf));
            assertEquals(classes[i].getName(), ObjectStreamClass.lookup(classes[i]).getSerialVersionUID(),
                    SerialVersionUID.getUID(cf));
        }
    }
}
