package com.raldaro.spotlight.util.nClassFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;

import org.junit.Test;

import com.raldaro.spotlight.util.nClassFile.instruction.StackChecker;

/**
 * ClassFile reads a class compiled here and dumps it as its main does.
 */
public class ClassFileTest {

    /** The class read back; its catch block needs a deeper stack than the rest of the method. */
    public static class Sample extends Exception {
        private transient int count;

        public String parse(String s) {
            try {
                return String.valueOf(Integer.parseInt(s));
            } catch (NumberFormatException e) {
                return new StringBuffer().append(s).append(count).append(e.getMessage()).toString();
            }
        }
    }

    /** The class file of a loaded class, read by the project's reader. */
    public static ClassFile load(Class c) throws IOException {
        InputStream in = c.getResourceAsStream("/" + c.getName().replace('.', '/') + ".class");
        try {
            return ClassFile.loadClassFile(in);
        } finally {
            in.close();
        }
    }

    @Test
    public void dumpShowsTheClassWithItsSuperclassAndMembers() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        load(Sample.class).dump(new PrintStream(out, true));
        String dump = out.toString();
        assertTrue(dump, dump.startsWith("public static class " + Sample.class.getName()
                + " extends java.lang.Exception {"));
        assertTrue(dump, dump.indexOf("    private transient int count;") >= 0);
        assertTrue(dump, dump.indexOf("    public java.lang.String parse(java.lang.String);") >= 0);
    }

    @Test
    public void computedStackDepthCountsExceptionHandlers() throws IOException {
        Iterator it = load(Sample.class).methods().contents();
        int checked = 0;
        while (it.hasNext()) {
            Segment seg = ((MethodRep) it.next()).getSegment();
            if (seg != null) {
                assertEquals(seg.getMaxStack(), StackChecker.getMaxStackDepth(seg));
                checked++;
            }
        }
        assertEquals(2, checked);
    }

    @Test
    public void anAddedInterfaceIsSaved() throws IOException {
        ClassFile cf = load(Sample.class);
        cf.addInterface("java.lang.Runnable");
        assertTrue(ClassFile.parse(cf.toByteArray()).implementsInterface("java.lang.Runnable"));
    }

    @Test
    public void aSourceFileSetAfterRemovalIsSaved() throws IOException {
        ClassFile cf = load(Sample.class);
        assertEquals("ClassFileTest.java", cf.getSourceFileAttribute());
        cf.removeAttribute("SourceFile");
        cf.setSourceFileAttribute("Other.java");
        assertEquals("Other.java", ClassFile.parse(cf.toByteArray()).getSourceFileAttribute());
    }
}
