/*
 * Checks a fixed-capacity ring buffer: past capacity it keeps only the newest elements in the
 * order they were added, an index beyond the stored count throws, and an iterator taken before an
 * add fails on its next step.
 */
package com.raldaro.spotlight.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.junit.Test;

public class RingBufferTest {

    /**
     * Adds the Integers 0 to count-1 in order, so a count above the capacity drops the oldest
     * ones; for example, filled(3, 5) keeps 2, 3 and 4.
     */
    private static RingBuffer filled(int capacity, int count) {
        RingBuffer rb = new RingBuffer(capacity);
        for (int i = 0; i < count; i++)
            rb.add(new Integer(i));
        return rb;
    }

    @Test
    public void keepsTheNewestElementsOldestFirst() {
        assertArrayEquals(new Object[] {new Integer(0), new Integer(1)}, filled(3, 2).toArray());
        RingBuffer rb = filled(3, 5);
        assertEquals(3, rb.getNumElements());
        assertArrayEquals(new Object[] {new Integer(2), new Integer(3), new Integer(4)}, rb.toArray());
        assertEquals(new Integer(2), rb.get(0));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void getBeyondTheStoredElementsFails() {
        filled(3, 2).get(2);
    }

    @Test
    public void iteratorFailsAfterAnAdd() {
        RingBuffer rb = filled(3, 2);
        Iterator it = rb.iterator();
        rb.add("x");
        try {
            it.next();
            fail();
        } catch (ConcurrentModificationException e) {
            // expected
        }
    }
}
