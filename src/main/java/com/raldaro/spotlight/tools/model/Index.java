/*
 * Builds outline numbers such as 1, 1.2 and 1.2.3 from a stack of frames. next() advances the
 * deepest frame. push() starts a deeper level prefixed with the current number, and pop() returns
 * to the level above. Example: next() gives "1", push, next() gives "1.1" then "1.2", pop, next()
 * gives "2".
 */
package com.raldaro.spotlight.tools.model;

import java.util.LinkedList;

public class Index {

    private LinkedList ll = new LinkedList();
    
    Index() {
        ll.addFirst(new IndexFrame());
    }
    
    void push() {
        // The new frame copies the current number, so call next() first. Pushing before any next()
        // gives the prefix "0".
        ll.addLast(new IndexFrame((IndexFrame)ll.getLast()));
    }

    void pop() {
        // Popping the root frame empties the list, and later next() calls then throw
        // NoSuchElementException.
        ll.removeLast();
    }

    String next() {
        return ((IndexFrame)ll.getLast()).next();
    }

    /**
     * A root frame has a null prefix and prints only its counter.
     */
    private static class IndexFrame {
        String index;
        int sub;
        IndexFrame() {
        }
        IndexFrame(IndexFrame parent) {
            index = parent.toString();
        }
        String next() {
            sub++;
            return toString();
        }
        public String toString() {
            if (index==null) {
                return String.valueOf(sub);
            }
            return new StringBuffer(index).append('.').append(sub).toString();
        }
    }
}
