/*
 * Checks that CtxName.contains accepts a run of whole dotted components, in order, at the start or
 * end of a name, or the name itself. It rejects a partial component, since "chine" is only part of
 * "machine", and components in reversed order.
 */
package com.raldaro.common.builder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CtxNameTest {

    @Test
    public void containsMatchesWholeComponentsAtAnyPosition() {
        CtxName name = CtxName.parseString("machine.cpu.speed");
        assertTrue(name.contains(CtxName.parseString("machine.cpu")));
        assertTrue(name.contains(name));
        assertTrue(name.contains(CtxName.parseString("cpu.speed")));
        assertFalse(name.contains(CtxName.parseString("chine.cpu")));
        assertFalse(name.contains(CtxName.parseString("speed.machine")));
    }
}
