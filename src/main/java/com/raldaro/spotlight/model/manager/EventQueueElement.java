/*
 * Wraps either a collector change event with a type of added, removed or changed, or an internal
 * event that carries a data map. The type decides whether getUserData reads the map or the event,
 * and how toString prints the element. getEvent, getProvider and getSource read the wrapped
 * collector event.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventQueueElement
{
	/**
	 * These values double as indexes into typeStr, so their order must match that array.
	 */
	public static final int OBJECT_ADDED   = 0;
	public static final int OBJECT_REMOVED = 1;
	public static final int OBJECT_CHANGED = 2;
	public static final int INTERNAL =  3;
	
	public static final String[] typeStr = new String[]{"ADDED", 
		                                                 "REMOVED", 
		                                                 "CHANGED",
		                                                 "INTERNAL"};
	public static final String PROCESSOR_CLASS = "processorClass";
	
	private HashMap specialEventData;	
	private CollectorChangeEvent cce; 
    private int changeType;

	/**
	 * Internal elements have no collector event: getEvent returns null, and getProvider or
	 * getSource would call a method on null.
	 */
	public EventQueueElement(HashMap data)
	{
		this.specialEventData = data;
		changeType = INTERNAL;
	}
	
	/**
	 * toString indexes typeStr with type, so a value outside 0 to 3 raises
	 * ArrayIndexOutOfBoundsException there.
	 */
	public EventQueueElement(CollectorChangeEvent cce, int type)
	{
		this.cce = cce;
		this.changeType = type;
	}
	
	public CollectorChangeEvent getEvent()
	{
		return cce;
	}
	
	public int getType()
	{
		return changeType;
	}
	
	public Provider getProvider() 
	{
		return cce.getProvider();
	}

	public Object getUserData(String key) 
	{
		// Internal elements read the data map; all others delegate to the collector event's user
		// data.
		if(changeType == INTERNAL)
		{
		    return this.specialEventData.get(key);	
		}
		else
		{
			return this.cce.getUserData(key);
		}
	}
	
	public Provider getSource() 
	{
		return (Provider)cce.getSource();
	}

	public String toString()
	{					
		StringBuffer sb = new StringBuffer();
		if(changeType == INTERNAL)
		{
			sb.append("EventQueueElement [type:").append(typeStr[changeType]);
			sb.append("]");
			// Each map entry is printed on its own line as a key and its value.
			for(Iterator iter = specialEventData.entrySet().iterator(); 
			    iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry)iter.next();
				sb.append("\nKey[" + entry.getKey() + "] Value[" + entry.getValue() + "]");
			}
		}
		else
		{
			sb.append("EventQueueElement [type:").append(typeStr[changeType]);
			sb.append("] [CollectorChangeEvent:").append(cce).append("]");
		}
		
		return sb.toString();
	}
}
