/*
 * Checks how the chain of causes of an exception becomes text. The full message joins every
 * message with newlines, and the message list holds only the causes. A prefix map replaces a
 * matching message with its mapped text and stops there.
 */
package com.raldaro.spotlight.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ThrowableUtilTest {

    /**
     * Three levels deep, so the prefix case has a cause after the mapped message, and that cause
     * must be left out.
     */
    private static Exception chain() {
        return new Exception("login failed",
                new RuntimeException("t3://host:7001", new Exception("Connection refused: connect")));
    }

    @Test
    public void messagesOfTheWholeChain() {
        assertEquals("login failed\nt3://host:7001\nConnection refused: connect", ThrowableUtil.getFullMessage(chain()));
        assertArrayEquals(new String[] {"t3://host:7001", "Connection refused: connect"},
                ThrowableUtil.getMessages(chain()));
    }

    @Test
    public void aMappedPrefixReplacesItsMessageAndEndsTheText() {
        Map prefixes = new HashMap();
        prefixes.put("t3://", "The server cannot be reached.");
        assertEquals("login failed\nThe server cannot be reached.", ThrowableUtil.getFullMessage(chain(), prefixes));
    }
}
