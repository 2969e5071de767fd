/*
 * Models a WebLogic execute queue whose raw values come from an executeQueueProxy provider, and
 * adds two derived attributes computed by methods of this class. getIdleThreads turns the
 * provider's internalIdleThreads into idleThreads, substituting totalThreads when the queue
 * reports no idle threads and no work. getThreadUsage then reads idleThreads and totalThreads to
 * give the percentage of busy threads. Both methods return NO_DATA when an input is missing or any
 * exception is raised.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ExecuteQueuePdo  extends PdoImpl
{
    

    private static final String[] childrenTypes = { };
    private static final String[] providerTypes = { "executeQueueProxy" };
    private static final String[] relativeTypes = { };

    /**
     * Four attributes give only a name and a type; idleThreads and threadUsage name the methods
     * below rather than a provider attribute.
     */
    private static final AttributeDescriptor[] attrDescs=  {
        new AttributeDescriptor("name", "java.lang.String"),
        new AttributeDescriptor("totalThreads", "java.lang.Integer"),
        new AttributeDescriptor("requestsServiced", "java.lang.Integer"),
        new AttributeDescriptor("requestsPending", "java.lang.Integer", "executeQueueProxy", "requestsPending", COPY, true),
        new AttributeDescriptor("internalIdleThreads", "java.lang.Integer", "executeQueueProxy", "idleThreads", COPY),
        new AttributeDescriptor("idleThreads", "java.lang.Integer", "getIdleThreads"),
        new AttributeDescriptor("oldestPendingTime", "java.lang.Long"),
        new AttributeDescriptor("threadUsage", "java.lang.Float", "getThreadUsage", true),
        new AttributeDescriptor("requestsPerSec", "java.lang.Float", null, "requestsServiced", PER_SEC, true),
    };
  
    private static final PdoDescriptor pdoDesc = 
        new PdoDescriptor("executeQueuePdo", childrenTypes, providerTypes, relativeTypes);
        
    private static final PdoInfo pdoInfo =  new PdoInfo(pdoDesc,attrDescs);

  
    /**
     * Construct a new execute queue PDO.
     *
     * @param model the model containing the PDO
     * @param parent the PDO's parent
     * @param name the PDO's name
     */
    public ExecuteQueuePdo(SystemModel model, SystemNode parent,String name)
    {
        super(model, parent, pdoInfo, name);
    }

    public Object getThreadUsage(String attrName) {
        // In both methods the result stays NO_DATA unless the calculation completes; a failed cast
        // or lookup is swallowed by the empty catch.
        Object result = NO_DATA;
        
        try {
            Object total = getAttribute("totalThreads", true);
            Object idle = getAttribute("idleThreads", true);
            
            if (total == null || idle == null || 
                total.equals(NO_DATA) || idle.equals(NO_DATA)) 
            {
                return result;
            }
            
            int i = ((Integer) idle).intValue();
            int t = ((Integer) total).intValue();
            // This gives the busy share as a percentage: with 15 total threads and 3 idle, (15 -
            // 3) / 15 * 100 gives 80.0.
            result = new Float(((float) (t - i)) / ((float) t) * 100F);
        } catch (Exception e) {}

        return result;
    }

    public Object getIdleThreads(String attrName) {
        Object result = NO_DATA;
        
        try {
            Object svd = getAttribute("requestsServiced", true);
            Object pnd = getAttribute("requestsPending", true);
            Object idl = getAttribute("internalIdleThreads", true);
            
            if (svd == null || pnd == null || idl == null || 
                svd.equals(NO_DATA) || pnd.equals(NO_DATA) || idl.equals(NO_DATA)) 
            {
                return result;
            }
            
            int il = ((Integer) idl).intValue();
             
            // Example: with serviced 0, pending 0 and idle 0 and 15 total threads, the result is
            // 15; if serviced is 4, the reported 0 is kept.
            if (il == 0) {
                // No idle threads reported and no activity: treat the whole queue as idle
                if (((Integer) svd).intValue() == 0 && ((Integer) pnd).intValue() == 0) {
                    // totalThreads is returned as read, without the null or NO_DATA check applied
                    // to the other inputs.
                    Object ttl = getAttribute("totalThreads", true);
                    result = ttl;
                } else {
                    result = idl;
                }
            } else {
                result = idl;
            }
        } catch (Exception e) {}

        return result;
    }
}
