package com.raldaro.spotlight.util;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * RingBuffer is a circular buffer implementation based on an Object array.
 * The RingBuffer is synchronized.  You can retrieve the buffer size,
 * the number of elements in the buffer, and each element in turn.
 * Once the buffer is full, each new element overwrites the oldest one.
 *
 */

public class RingBuffer implements Cloneable {

  /**
   * Capacity of the ring buffer
   */
  private int size;
  
  /**
   * The array for the ring buffer
   */
  private Object[] objectArray;
  
  /**
   * Flag to check if the index in which a new element will be added
   * rolled over to 0.
   */
  private boolean rolledOver = false;
  
  /**
   * The index in the array where the next element will be added
   */
  private int next = 0;
  
  /**
   * Counts the number of times this has been modified -- used with the iterator
   * to check for concurrent modification
   */
  private volatile int modified = 0;
  
  /** 
   * Create a RingBuffer with a predetermine size
   * @param sz the size of the ring buffer
   */
  public RingBuffer(int sz) {
    // sz must be positive: with 0, add fails on the % size step, and a negative size fails here
    // when the array is allocated.
    size = sz;
    objectArray = new Object[sz];
  }
  
  /**
   * Adds an object to the ring buffer.
   * The object is added in the object array at index "next" 
   * @param obj the object to be added
   */
  public synchronized void add(Object obj) {
    // Overwrites the oldest slot once rolled over, since next then points at the oldest element.
    objectArray[next] = obj;
    
    //track the rollover and update next.
    // we want a rollover to happen only once-- hence the if 
    //condition
        
    int temp = (next+1)%size;
    // temp <= next only when next wraps from size-1 to 0; e.g. size 10, next 9 gives temp 0. After
    // that the flag stays true, so the buffer counts as full from then on.
    if(temp <= next && (rolledOver == false) ) {
      rolledOver = true;
    }
    next=temp;
    
    modified++;
  }
  
  /**
   * Accesses the element in the ring buffer at a particular index
   * @param idx the index to the element
   * @return the object the the calling protocol has to cast this appropriately
   */
  
  public synchronized Object get(int idx) {
    Object result;
    
    // idx is logical: 0 is the oldest stored element. Before rollover only 0..next-1 are filled.
    if( ((rolledOver==false) && (idx >= next)) || (idx >= size) ||
	(idx < 0) ) {
      throw new ArrayIndexOutOfBoundsException(idx);
    }
    
    if(rolledOver) {
      // After rollover the oldest element sits at next; e.g. size 10, next 5, idx 0 reads slot 5
      // and idx 9 reads slot 4.
      result = objectArray[ (next+idx)%size];
    }
    else {
      result = objectArray[idx];
    }
    
    return result;
  }
  
  /**
   * Get the number of elements stored in the ring buffer
   * @return next if the ring buffer has not rolled over yet
   *          and return size if it has.
   */
  
  public synchronized int getNumElements() {
    if(rolledOver) {
      return size;
    }
    else {
      return next;
    }
  }
  
  
  /**
   * Returns an array to access all the elements in the ring buffer
   * in the order in which they were stored.  Note that the array holds
   * the same object references as the ring buffer; the objects are not copied.
   * @return an object array.
   */
  
  public synchronized Object[] toArray() {
    
    // Runs under the buffer's lock, so add cannot bump modified and the iterator below never
    // throws here.
    int numElements = getNumElements();
    
    Object[] result = new Object[numElements];
    
    Iterator iter = this.iterator();
    
    for(int i=0;i<numElements;i++) {
      result[i] = iter.next();
    }
    
    return result;
  }
  
  /** 
   * @return the capacity of the ring buffer. Note that this can be different
   * from getNumElements()
   */
  public int getCapacity() {
    return size;
  }
  
  /**
   * Creates a copy of this ring buffer
   * @return a clone of this ring buffer where the object references in the object 
   * array are shared
   * @todo This method should be overwritten in subclasses of RingBuffer (if used)
   * to accomodate for adiditional members and/or to create a new copy of
   * the objects themselves.
   */
  public synchronized Object clone() {
    // The copy gets its own array but shares the element references. Its modified counter starts
    // at 0.
    RingBuffer copy = new RingBuffer(size);
    
    for(int i=0;i<size;i++) {
      copy.objectArray[i] = objectArray[i];
    }
    
    //set rolledOver
    copy.rolledOver = this.rolledOver;
    
    //set the value of next
    copy.next = this.next;
    
    return copy;
  }
  
  
  /**
   * Create an iterator to get all the elements of the ring buffer
   * @return a RingBufferIterator
   */
  
  public Iterator iterator() {
    return new RingBufferIterator();
  }
  
  
  /**
   * Reads the buffer without locking. Changes made by add are detected only on the next call to
   * next(), through the modified count.
   */
  public class RingBufferIterator implements Iterator {
    
    private int idx;
    private int modifiedId;
    
    private RingBufferIterator() {
      idx=0;
      modifiedId = modified;
    }
    
    /**
     * Does the ring buffer have more elements
     */
    
    public boolean hasNext() {
      
      if( ((rolledOver==false) && (idx < next)) || 
	  ((rolledOver==true) && (idx < size)) ) {
	return true;
      }
      return false;
    }
    
    /**
     * Returns the "next" element.
     * @return the object the the calling protocol has to cast this appropriately
     */
    public Object next() {
      if(! hasNext()) throw new NoSuchElementException();
      
      Object result;
      
      if(rolledOver) {
	result = objectArray[ (next+idx)%size];
      }
      else {
	result = objectArray[idx];
      }
      
      // The check comes after the read, so an add racing with this call throws only after the
      // element is fetched.
      idx++;
      if(modifiedId != modified) {
	throw new ConcurrentModificationException();
      }
      
      return result;
    }
    
    /**
     * Elements can only be overwritten by add, never removed.
     */
    public void remove() {
      throw new UnsupportedOperationException();
    }
      
  }
  
  /**
   * Demonstration: 5 adds to a size-10 buffer show 0..4, then 10 more show 5..14 in order after
   * the wrap.
   */
  public static void main(String[] args) {
    
    System.out.println("Creating an ring buffer of size 10");
    
    RingBuffer rb = new RingBuffer(10);
    
    System.out.println("Adding 5 elements");
    
    for(int i=0;i<5;i++) {
      rb.add(new Integer(i));
    }
    
    int ne = rb.getNumElements();
    
    System.out.println("Ring buffer capacity is " + rb.getCapacity());
    System.out.println("Ring buffer has " + ne + " elements");
    
    System.out.println("\nAccessing all the elements in the buffer");

    for(int i=0;i<ne;i++) {
      System.out.println(rb.get(i));
    }
    
    System.out.println("\nAccessing all the elements using an iterator");
    
    Iterator iter = rb.iterator();
    
    while(iter.hasNext()) {
      System.out.println(iter.next());
    }
    
    System.out.println("\nAccesing all the elements using toArray");
    
    Object[] res = rb.toArray();
    
    for(int i=0;i<res.length;i++) {
      System.out.println(res[i]);
    }
    
    System.out.println("\n\nAdding 10 more elements");
    
    for(int i=5;i<15;i++) {
      rb.add(new Integer(i));
    }
    
    ne = rb.getNumElements();
    
    System.out.println("Ring buffer capacity is " + rb.getCapacity());
    System.out.println("Ring buffer has " + ne + " elements");
    
    System.out.println("\nAccessing all the elements in the buffer");

    for(int i=0;i<ne;i++) {
      System.out.println(rb.get(i));
    }
    
    System.out.println("\nAccessing all the elements using an iterator");
    
    iter = rb.iterator();
    
    while(iter.hasNext()) {
      System.out.println(iter.next());
    }
    
    System.out.println("\nAccesing all the elements using toArray");
    
    res = rb.toArray();
    
    for(int i=0;i<res.length;i++) {
      System.out.println(res[i]);
    }
    
  }
  
}
