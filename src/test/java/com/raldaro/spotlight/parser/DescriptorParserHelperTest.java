/*
 * DescriptorParserHelper.parse picks a parser from the descriptor's DOCTYPE, shown here with an
 * EJB 2.0 ejb-jar that holds one stateless session bean. One test reads the bean's name back and
 * captures the dumper's output by swapping System.out. The other checks the
 * IllegalArgumentException messages for an unknown element, an unknown DTD and a missing DOCTYPE.
 */
package com.raldaro.spotlight.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.raldaro.spotlight.parser.dumper.EjbJar_2_0ParserDumper;

public class DescriptorParserHelperTest {

    private static final String EJB_JAR = "<?xml version=\"1.0\"?>\n"
            + "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\""
            + " \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">\n"
            + "<ejb-jar><enterprise-beans><session><ejb-name>Counter</ejb-name>"
            + "<session-type>Stateless</session-type></session></enterprise-beans></ejb-jar>";

    /**
     * Returns the message of the IllegalArgumentException that parse must throw; fail throws an
     * AssertionError, which this catch does not take, so a descriptor that parses fails the test.
     */
    private static String failure(String descriptor) {
        try {
            DescriptorParserHelper.parse(descriptor);
            fail();
            return null;
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
    }

    @Test
    public void parserPickedFromTheDoctypeAndDumped() {
        EjbJar_2_0Parser.EjbJarData data = (EjbJar_2_0Parser.EjbJarData) DescriptorParserHelper.parse(EJB_JAR);
        EjbJar_2_0Parser.SessionData session = data.getEnterpriseBeans().getSessionArray()[0];
        assertEquals("Counter", session.getEjbName().getPCDATA());

        PrintStream out = System.out;
        ByteArrayOutputStream dump = new ByteArrayOutputStream();
        // Autoflush sends each dump line into the buffer, and the finally block puts System.out
        // back even if dumping throws.
        System.setOut(new PrintStream(dump, true));
        try {
            EjbJar_2_0ParserDumper.dumpEjbJar(data, "");
        } finally {
            System.setOut(out);
        }
        // The exact indentation is checked: eight spaces before SessionData and sixteen before the
        // session-type text.
        assertTrue(dump.toString(), dump.toString().indexOf("        SessionData:") >= 0);
        assertTrue(dump.toString(), dump.toString().indexOf("                PCDATA: Stateless") >= 0);
    }

    @Test
    public void unknownElementsAndDtdsAreRefused() {
        assertEquals("Parse failure: Unexpected tag: <bogus>",
                failure(EJB_JAR.replaceFirst("<ejb-name>", "<bogus/><ejb-name>")));
        assertEquals("No parser for DTD: http://java.sun.com/dtd/ejb-jar_9_9.dtd",
                failure(EJB_JAR.replaceFirst("ejb-jar_2_0", "ejb-jar_9_9")));
        assertEquals("No DOCTYPE", failure("<ejb-jar/>"));
    }
}
