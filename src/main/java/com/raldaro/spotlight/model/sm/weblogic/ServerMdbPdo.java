/*
 * Describes a message-driven bean on one server. Raw transaction and pool counters are copied from
 * the mdbProxy provider, and several figures are derived from them. Three of the transaction
 * counters each get a PER_INTERVAL and a PER_SEC companion in the table; the in-flight counter and
 * pool timeouts get only a PER_SEC one. Three attributes are computed by the methods below, which
 * the table names by string. The two ratio methods read the PER_INTERVAL attributes and pass them
 * to an inherited percentage helper, and the invocation count adds the committed and rolled-back
 * counters.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerMdbPdo extends PdoImpl {
  private static final String[] childrenTypes = {
  };

  private static final String[] providerTypes = {
    "mdbProxy"
  };

  /**
   * Three relative types: the domain and cluster views of the bean, and its implementation class.
   */
  private static final String[] relativeTypes = {
    "domainMdbPdo",
    "clusterMdbPdo", 
    "implClassPdo"
  };

  /**
   * The entries whose source is null derive their value from the counter named in the fourth
   * argument. Both ratio attributes depend on transactionsCommittedRecent and on their own Recent
   * entry, so removing any Recent entry leaves the ratios without input.
   */
  private static final AttributeDescriptor[] attrDescs = {
    new AttributeDescriptor("name", "java.lang.String", "mdbProxy", "name", COPY),
    new AttributeDescriptor("ejbClass", "java.lang.String", "mdbProxy", "ejbClass", COPY),
    
    new AttributeDescriptor("transactionsCommitted", "java.lang.Integer", "mdbProxy", "transactionsCommitted", COPY),
    new AttributeDescriptor("transactionsCommittedRecent", "java.lang.Integer", null, "transactionsCommitted", PER_INTERVAL),
    new AttributeDescriptor("transactionsCommittedPerSec", "java.lang.Float", null, "transactionsCommitted", PER_SEC, true),

    new AttributeDescriptor("transactionsRolledBack", "java.lang.Integer", "mdbProxy", "transactionsRolledBack", COPY),
    new AttributeDescriptor("transactionsRolledBackRecent", "java.lang.Integer", null, "transactionsRolledBack", PER_INTERVAL),
    new AttributeDescriptor("transactionsRolledBackPerSec", "java.lang.Float", null, "transactionsRolledBack", PER_SEC, true),

    new AttributeDescriptor("transactionsInFlight", "java.lang.Integer", "mdbProxy", "transactionsInFlight", COPY),
    new AttributeDescriptor("transactionsInFlightPerSec", "java.lang.Float", null, "transactionsInFlight", PER_SEC, true),

    new AttributeDescriptor("transactionsTimedOut", "java.lang.Integer", "mdbProxy", "transactionsTimedOut", COPY),
    new AttributeDescriptor("transactionsTimedOutRecent", "java.lang.Integer", null, "transactionsTimedOut", PER_INTERVAL),
    new AttributeDescriptor("transactionsTimedOutPerSec", "java.lang.Float", null, "transactionsTimedOut", PER_SEC, true),
    new AttributeDescriptor("numInvocations", "java.lang.Integer", "getNumInvocations"),
    
    new AttributeDescriptor("poolIdleCount", "java.lang.Integer", "mdbProxy", "poolIdleCount", COPY),
    new AttributeDescriptor("poolInUseCount", "java.lang.Integer", "mdbProxy", "poolInUseCount", COPY),
    new AttributeDescriptor("poolWaiters", "java.lang.Integer", "mdbProxy", "poolWaiters", COPY, true),
    new AttributeDescriptor("poolTimeouts", "java.lang.Integer", "mdbProxy", "poolTimeouts", COPY),
    new AttributeDescriptor("poolTimeoutsPerSec", "java.lang.Float", null, "poolTimeouts", PER_SEC, true),
    
    new AttributeDescriptor("destination", "java.lang.String", "mdbProxy", "destination", COPY),
    new AttributeDescriptor("jmsConnectionAlive", "java.lang.Boolean", "mdbProxy", "jmsConnectionAlive", COPY),
    
    new AttributeDescriptor("transRolledBackRatio", "java.lang.Float", "getTransRolledBackRatio"),
    new AttributeDescriptor("transTimeoutRatio", "java.lang.Float", "getTransTimeoutRatio"),
  };

  /**
   * Built once for the class and shared by every instance.
   */
  private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverMdbPdo", childrenTypes, providerTypes, relativeTypes);
  private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

  public ServerMdbPdo (SystemModel model, SystemNode parent, String name) {
    super(model, parent, pdoInfo, name);
  }
  
  /**
   * Ignores attrName and hands the recent timed-out and committed counts to
   * integerAttributePercentage.
   */
  public Object getTransTimeoutRatio(String attrName) {
    return integerAttributePercentage("transactionsTimedOutRecent", "transactionsCommittedRecent");
  }

  /**
   * Same as getTransTimeoutRatio but with the recent rolled-back count as the first argument.
   */
  public Object getTransRolledBackRatio(String attrName) {
    return integerAttributePercentage("transactionsRolledBackRecent", "transactionsCommittedRecent");
  }

  /**
   * Each call of the bean runs in a container transaction that either commits or rolls back, so
   * the invocations are the sum of those two counters.
   */
  public Object getNumInvocations(String attrName) {
    // Passes the requested attribute name along with the two counter names to the inherited
    // summing helper.
    return sumLocalIntegerAttribute(attrName, new String[] { "transactionsCommitted", "transactionsRolledBack" });
  }
}
