/*
 * Loads the class files of the nested sample classes from the classpath and reads them with the
 * project's reader. It checks the dump text and the computed maximum stack depth. It also checks
 * that edits made in memory survive toByteArray followed by parse: an added interface, a new
 * SourceFile attribute, a class constant renamed before the pool is sorted, a switch copied in
 * front of its own code, and an inserted parameter.
 */
package com.raldaro.spotlight.util.nClassFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;

import org.junit.Test;

import com.raldaro.spotlight.util.nClassFile.constant.ClassConstant;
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

    /** A switch with sparse cases, compiled as a lookupswitch right after the iload_0 at offset 0. */
    public static class Choice {
        public static int pick(int i) {
            switch (i) {
                case 1: return 10;
                case 5: return 50;
                case 9: return 90;
                default: return 0;
            }
        }
    }

    /** The class file of a loaded class, read by the project's reader. */
    public static ClassFile load(Class c) throws IOException {
        // The resource path starts at the classpath root with dots turned into slashes, and
        // getName keeps the $ of a nested class, so Sample maps to ClassFileTest$Sample.class.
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
        // Sample has two methods with code, its implicit constructor and parse, so exactly two
        // segments are compared; a method whose segment is null is skipped.
        Iterator it = load(Sample.class).methods().contents();
        int checked = 0;
        while (it.hasNext()) {
            Segment seg = ((MethodRep) it.next()).getSegment();
            if (seg != null) {
                // The max stack that javac stored is the reference; a handler starts with the
                // caught exception on the stack, so a count that ignored handlers could come out
                // lower.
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

    @Test
    public void aSortedPoolWithAClassRenamedToAnotherIsSaved() throws IOException {
        ClassFile cf = load(Sample.class);
        for (Iterator it = cf.classConstants(); it.hasNext();) {
            ClassConstant cc = (ClassConstant) it.next();
            // Class constants hold internal names with slashes, while setClassName is given the
            // dotted form; the dump of the reparsed file must still show java/lang/Integer.
            if (cc.getClassName().equals("java/lang/StringBuffer")) {
                cc.setClassName("java.lang.Integer");
            }
        }
        // Sorting can move constants to new indices, so the new instruction must still reach the
        // renamed class once the file is saved and parsed again.
        cf.sortConstants(null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ClassFile.parse(cf.toByteArray()).dumpMethods(new PrintStream(out, true), false, false, false);
        String dump = out.toString();
        // (?s) lets .* span the lines of the dump; the pattern wants a new instruction, a #index
        // and a word, and then the renamed class.
        assertTrue(dump, dump.matches("(?s).*new #\\d+ +\\w+ +java/lang/Integer\\s.*"));
    }

    @Test
    public void aSwitchCopiedInFrontKeepsItsTargets() throws IOException {
        ClassFile cf = load(Choice.class);
        Segment seg = cf.methods().findFirst("pick").getSegment();
        String targets = seg.findOffset(1).getInstructionComment();
        // Inserting the segment into itself puts a copy of the code in front. A lookupswitch pads
        // to a four-byte boundary, so moving it can change its padding, and its relative targets
        // must still give the same comment.
        seg.insert(seg);
        Segment saved = ClassFile.parse(cf.toByteArray()).methods().findFirst("pick").getSegment();
        assertEquals(targets, saved.findOffset(1).getInstructionComment());
    }

    @Test
    public void anInsertedParameterMovesTheLaterLocals() throws IOException {
        ClassFile cf = load(Sample.class);
        // An int inserted as parameter 0 of the instance method parse takes local slot 1 after
        // this. The String moves from slot 1 to slot 2, so the first load in parse, once aload_1,
        // must become aload_2.
        cf.methods().findFirst("parse").insertParameter(0, "int");
        Segment saved = ClassFile.parse(cf.toByteArray()).methods().findFirst("parse").getSegment();
        assertEquals("aload_2", ((Instruction) saved.instructions().next()).getMnemonic());
    }
}
