/*
 * Checks dotted attribute paths read from a bean by reflection. A step named name calls getName,
 * and a bracketed key, as in pool[jdbc], calls getPool with that key. When a step returns an
 * array, the rest of the path is applied to each element and the results come back as a list. A
 * step with no matching getter throws.
 */
package com.raldaro.spotlight.util.attributeHierarchy;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class HierarchicalAttributesHelperTest {

    public static class Server {
        public Pool getPool(String name) {
            return new Pool(name);
        }

        public Pool[] getPools() {
            return new Pool[] {new Pool("a"), new Pool("b")};
        }

        /**
         * The null second element checks that a gap gives null at that place in the list rather
         * than an exception.
         */
        public Pool[] getPoolsWithAGap() {
            return new Pool[] {new Pool("a"), null};
        }
    }

    public static class Pool {
        private final String name;

        Pool(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * A primitive array: its elements reach the rest of the path as Integers, so counts.class
         * gives Integer.class twice.
         */
        public int[] getCounts() {
            return new int[] {3, 4};
        }
    }

    @Test
    public void pathWithAKeyedStep() throws Exception {
        assertEquals("jdbc", HierarchicalAttributesHelper.getAttribute(new Server(), "pool[jdbc].name"));
    }

    @Test
    public void restOfThePathIsAppliedToEachArrayElement() throws Exception {
        assertEquals(Arrays.asList(new Object[] {"a", "b"}),
                HierarchicalAttributesHelper.getAttribute(new Server(), "pools.name"));
        assertEquals(Arrays.asList(new Object[] {Integer.class, Integer.class}),
                HierarchicalAttributesHelper.getAttribute(new Pool("a"), "counts.class"));
    }

    @Test
    public void aNullElementGivesANullResultForItsPath() throws Exception {
        assertEquals(Arrays.asList(new Object[] {"a", null}),
                HierarchicalAttributesHelper.getAttribute(new Server(), "poolsWithAGap.name"));
    }

    @Test(expected = HierarchicalAttributeNotFoundException.class)
    public void unknownComponent() throws Exception {
        HierarchicalAttributesHelper.getAttribute(new Server(), "pool[jdbc].size");
    }
}
