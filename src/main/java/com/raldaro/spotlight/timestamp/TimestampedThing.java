package com.raldaro.spotlight.timestamp;

import java.io.Serializable;

/**
 * An immutable <code>Object</code> that keeps track of the time at which it was created.
 */
public abstract class TimestampedThing implements Cloneable, Serializable {
    
   
    static final long serialVersionUID = 1L;

    protected final long timestamp;

    /**
     * Sets the timestamp to the current time.
     * 
     * @see System#currentTimeMillis
     */
    public TimestampedThing() 
    {
        // Milliseconds since the epoch, taken when the subclass object is built.
        timestamp = System.currentTimeMillis();
    }

    public TimestampedThing(long timestamp) 
    {
        this.timestamp = timestamp;
    }

    public long getTimestamp() 
    { 
        return timestamp; 
    }

    public Object clone() 
    {
        try 
        {
            return super.clone();
        } 
        catch (CloneNotSupportedException e) 
        {
            // Not reached, as this class implements Cloneable; the catch is required by the
            // checked exception Object.clone declares.
            return null;
        }
    }
}
