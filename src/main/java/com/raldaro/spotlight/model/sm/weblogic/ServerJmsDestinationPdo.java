/*
 * Defines the system-model node for one JMS destination on a server, with no child types, a
 * jmsDestinationProxy provider and the domain destination node as its relative. Most attributes
 * are copied from the provider, and two rates are derived per second from the received totals. Two
 * threshold flags are computed by this class's own methods, which the attribute table names as
 * strings. Those methods read the bytes and messages threshold timestamps from two cycles through
 * the inherited getAttribute. They therefore depend on those timestamp rows being declared, as
 * java.lang.Long, in the same table.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

/**
 * The node that represents a JMS destination. 
 */
public class ServerJmsDestinationPdo extends PdoImpl
{
    /**
     * These are the flag values returned by the two threshold methods. Because they are static
     * instances, each call that reports a result returns one of these two objects.
     */
    private static final Integer INTEGER_ONE = new Integer(1);
    
    private static final Integer INTEGER_ZERO = new Integer(0);

    private static final String[] childrenTypes = new String[0];
    private static final String[] providerTypes = {"jmsDestinationProxy"};
    private static final String[] relativeTypes = {"domainJmsDestinationPdo"};

    /**
     * Four-argument rows such as bytesThresholdExceeded give no provider; their third argument is
     * the name of a method on this class. Renaming either method therefore requires changing that
     * string, as the compiler will not catch the mismatch.
     */
    private static final AttributeDescriptor[] attrDescs = {
        new AttributeDescriptor("name", "java.lang.String", "jmsDestinationProxy", "name", COPY),
        new AttributeDescriptor("bytesCurrent", "java.lang.Integer", "jmsDestinationProxy", "bytesCurrent", COPY, true),
        new AttributeDescriptor("bytesHigh", "java.lang.Integer", "jmsDestinationProxy", "bytesHigh", COPY),
        new AttributeDescriptor("bytesMaximum", "java.lang.Integer", "jmsDestinationProxy", "bytesMaximum", COPY),
        new AttributeDescriptor("bytesPending", "java.lang.Integer", "jmsDestinationProxy", "bytesPending", COPY, true),
        new AttributeDescriptor("bytesReceived", "java.lang.Integer", "jmsDestinationProxy", "bytesReceived", COPY),
        new AttributeDescriptor("bytesPerSec", "java.lang.Float", null, "bytesReceived", PER_SEC),
        new AttributeDescriptor("bytesThresholdHigh", "java.lang.Integer", "jmsDestinationProxy", "bytesThresholdHigh", COPY),
        new AttributeDescriptor("bytesThresholdLow", "java.lang.Integer", "jmsDestinationProxy", "bytesThresholdLow", COPY),
        new AttributeDescriptor("bytesThresholdTime", "java.lang.Long", "jmsDestinationProxy", "bytesThresholdTime", COPY),
        new AttributeDescriptor("bytesThresholdExceeded", "java.lang.Integer", "getBytesThldExceeded", true),
        new AttributeDescriptor("consumersCurrent", "java.lang.Integer", "jmsDestinationProxy", "consumersCurrent", COPY),
        new AttributeDescriptor("consumersHigh", "java.lang.Integer", "jmsDestinationProxy", "consumersHigh", COPY),
        new AttributeDescriptor("consumersTotal", "java.lang.Integer", "jmsDestinationProxy", "consumersTotal", COPY),
        new AttributeDescriptor("deliveryModeOverride", "java.lang.String", "jmsDestinationProxy", "deliveryModeOverride", COPY),
        new AttributeDescriptor("enableStore", "java.lang.String", "jmsDestinationProxy", "enableStore", COPY),
        new AttributeDescriptor("jndiName", "java.lang.String", "jmsDestinationProxy", "jndiName", COPY),
        new AttributeDescriptor("messagesCurrent", "java.lang.Integer", "jmsDestinationProxy", "messagesCurrent", COPY, true),
        new AttributeDescriptor("messagesHigh", "java.lang.Integer", "jmsDestinationProxy", "messagesHigh", COPY),
        new AttributeDescriptor("messagesMaximum", "java.lang.Integer", "jmsDestinationProxy", "messagesMaximum", COPY),
        new AttributeDescriptor("messagesPending", "java.lang.Integer", "jmsDestinationProxy", "messagesPending", COPY, true),
        new AttributeDescriptor("messagesReceived", "java.lang.Integer", "jmsDestinationProxy", "messagesReceived", COPY),
        new AttributeDescriptor("messagesPerSec", "java.lang.Float", null, "messagesReceived", PER_SEC),
        new AttributeDescriptor("messagesThresholdHigh", "java.lang.Integer", "jmsDestinationProxy", "messagesThresholdHigh", COPY),
        new AttributeDescriptor("messagesThresholdLow", "java.lang.Integer", "jmsDestinationProxy", "messagesThresholdLow", COPY),
        new AttributeDescriptor("messagesThresholdTime", "java.lang.Long", "jmsDestinationProxy", "messagesThresholdTime", COPY),
        new AttributeDescriptor("messagesThresholdExceeded", "java.lang.Integer", "getMsgsThldExceeded", true),
        new AttributeDescriptor("multicastAddress", "java.lang.String", "jmsDestinationProxy", "multicastAddress", COPY),
        new AttributeDescriptor("multicastPort", "java.lang.Integer", "jmsDestinationProxy", "multicastPort", COPY),
        new AttributeDescriptor("multicastTtl", "java.lang.Integer", "jmsDestinationProxy", "multicastTtl", COPY),
        new AttributeDescriptor("priorityOverride", "java.lang.Integer", "jmsDestinationProxy", "priorityOverride", COPY),
        new AttributeDescriptor("redeliveryDelayOverride", "java.lang.Integer", "jmsDestinationProxy", "redeliveryDelayOverride", COPY),
        new AttributeDescriptor("redeliveryLimit", "java.lang.Integer", "jmsDestinationProxy", "redeliveryLimit", COPY),
        new AttributeDescriptor("timeToDeliverOverride", "java.lang.Integer", "jmsDestinationProxy", "timeToDeliverOverride", COPY),
        new AttributeDescriptor("timeToLiveOverride", "java.lang.Integer", "jmsDestinationProxy", "timeToLiveOverride", COPY),
        new AttributeDescriptor("type", "java.lang.String", "jmsDestinationProxy", "type", COPY),
    };

    private static final PdoDescriptor pdoDesc = new PdoDescriptor(
            "serverJmsDestinationPdo",
            childrenTypes,
            providerTypes,
            relativeTypes
            );

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * Constructor to create an instance of this class.
     * 
     * @param model the system model
     * @param parent the parent node of this node
     * @param name name of this node.
     */
    public ServerJmsDestinationPdo(SystemModel model, SystemNode parent, String name)
    {
        super(model, parent, pdoInfo, name);
    }
    
    /**
     * Computes the bytesThldExceeded attribute by comparing the bytesThresholdTime from this cycle
     * with the previous cycle.  If the time has increased, 1 is returned, otherwise 0;
     * null if either value is unavailable.
     * 
     * @param attrName name of the attribute.
     * @return Value
     */
    public Object getBytesThldExceeded(String attrName)
    {
        // Starting from null means that a missing reading or any exception leaves the attribute
        // unset rather than reporting 0.
        Integer result = null;
        
        try
        {
			Long oldTime = (Long) getAttribute("bytesThresholdTime", false);
			// The casts assume the stored values are Long, matching the java.lang.Long type
			// declared for bytesThresholdTime in the table. Any other type throws
			// ClassCastException, which the empty catch turns into a null result.
			Long newTime = (Long) getAttribute("bytesThresholdTime", true);
			if (oldTime != null && newTime != null)
			{
			    // For example, a previous 5000 and a current 7000 give 1. Two equal readings such
			    // as 7000 and 7000 give 0, as does a current value below the previous one, so only
			    // a strictly later timestamp counts.
			    if (newTime.compareTo(oldTime) > 0)
			        result = INTEGER_ONE;
			    else
			    	result = INTEGER_ZERO;
			}
        }
        catch (Exception ignore)
        {
        }
        
        return result;
    }

    /**
     * Computes the msgsThldExceeded attribute by comparing the messagesThresholdTime from this cycle
     * with the previous cycle.  If the time has increased, 1 is returned, otherwise 0;
     * null if either value is unavailable.
     * 
     * @param attrName name of the attribute.
     * @return Value
     */
    public Object getMsgsThldExceeded(String attrName)
    {
        Integer result = null;
        
        try
        {
			// This is the same two-cycle read as in getBytesThldExceeded but of
			// messagesThresholdTime, which the table also declares as java.lang.Long, so the casts
			// match.
			Long oldTime = (Long) getAttribute("messagesThresholdTime", false);
			Long newTime = (Long) getAttribute("messagesThresholdTime", true);
			
			if (oldTime != null && newTime != null)
			{
			    // For example, a previous 120 and a current 180 give 1, while 180 followed by 180
			    // gives 0. A missing reading on either side skips this block and leaves null.
			    if (newTime.compareTo(oldTime) > 0)
			        result = INTEGER_ONE;
			    else
			    	result = INTEGER_ZERO;
			}
        }
        catch (Exception ignore)
        {
        }
        
        // This value is returned through the messagesThresholdExceeded row, whose descriptor names
        // this method.
        return result;
    }

}
