/*
 * Checks the matchers the factory builds for wildcard patterns, where * spans a run of characters,
 * ? exactly one, and the pattern must cover the whole string. An empty pattern matches nothing,
 * not even the empty string. A pattern too long for its generated class gives a matcher that never
 * matches.
 */
package com.raldaro.spotlight.util.wildcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The matchers are generated as bytecode through util/nClassFile, so these also run StackChecker.
 */
public class WildCardMatcherTest {

    @Test
    public void prefixMiddleAndSuffix() {
        WildCardMatcher m = WildCardMatcherFactory.getMatcherFor("we*log?c*.jar");
        assertTrue(m.match("weblogic.jar"));
        assertTrue(m.match("we-x-logic-8.1.jar"));
        assertFalse(m.match("weblogic.zip"));
        // A leading literal must sit at the very start, so the extra x rules out the match found
        // later in the string.
        assertFalse(m.match("xweblogic.jar"));
    }

    @Test
    public void noStarMatchesWholeStringOnly() {
        WildCardMatcher m = WildCardMatcherFactory.getMatcherFor("a?c");
        assertTrue(m.match("abc"));
        assertFalse(m.match("abcd"));
        assertFalse(m.match("ac"));
    }

    @Test
    public void emptyAndStarPatterns() {
        assertFalse(WildCardMatcherFactory.getMatcherFor("").match(""));
        assertTrue(WildCardMatcherFactory.getMatcherFor("*").match("anything"));
    }

    @Test
    public void patternTooLongForTheGeneratedCodeNeverMatches() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 4000; i++)
            sb.append('a');
        String text = sb.toString();
        // Saved first so that the finally block restores both streams even when the assertion
        // fails.
        PrintStream out = System.out;
        PrintStream err = System.err;
        // the JVM refuses the generated class (branches beyond 32K); GenMatcher dumps it and the error
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            assertFalse(WildCardMatcherFactory.getMatcherFor(text + "*").match(text));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }
}
