/*
 * Extends the stateful bean record with four pool counters read for an entity bean. Each counter
 * is an Integer that stays null until set, so null means not reported rather than zero. The int
 * setters box their argument into the same field as the Integer setters.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class EntityBean extends StatefulBean {
	private Integer poolIdleCount;

    private Integer poolInUseCount;

    private Integer poolTimeouts;

    private Integer poolWaiters;

    /**
     * Constructor
     */
    public EntityBean() {
    	// Runs StatefulBean's no-argument constructor so its setup applies before the pool fields,
    	// which start null.
    	super();
    }

    /**
     * @return poolIdleCount Integer
     *
     */
    public Integer getPoolIdleCount() {
        return poolIdleCount;
    }
    /**
     * @return poolInUseCount Integer
     *
     */
    public Integer getPoolInUseCount() {
        return poolInUseCount;
    }
    /**
     * @return poolTimeouts Integer
     *
     */
    public Integer getPoolTimeouts() {
        return poolTimeouts;
    }
    /**
     * @return poolWaiters Integer
     *
     */
    public Integer getPoolWaiters() {
        return poolWaiters;
    }

    /**
     * setPoolIdleCount
     *
     */
    public void setPoolIdleCount(Integer poolIdleCount) {
        // Passing null here clears a counter back to the unreported state; the int overload cannot
        // do that.
        this.poolIdleCount = poolIdleCount;
    }
    /**
     * setPoolInUseCount
     *
     */
    public void setPoolInUseCount(Integer poolInUseCount){
        this.poolInUseCount = poolInUseCount;
    }
    /**
     * setPoolTimeouts
     *
     */
    public void setPoolTimeouts(Integer poolTimeouts) {
        this.poolTimeouts = poolTimeouts;
    }
    /**
     * setPoolWaiters
     *
     */
    public void setPoolWaiters(Integer poolWaiters) {
        this.poolWaiters = poolWaiters;
    }
    /**
     * setPoolIdleCount
     *
     */
    public void setPoolIdleCount(int poolIdleCount) {
        // For example, setPoolIdleCount(0) stores Integer 0, which getPoolIdleCount then returns
        // instead of null.
        this.poolIdleCount = new Integer(poolIdleCount);
    }
    /**
     * setPoolInUseCount
     *
     */
    public void setPoolInUseCount(int poolInUseCount){
        this.poolInUseCount = new Integer(poolInUseCount);
    }
    /**
     * setPoolTimeouts
     *
     */
    public void setPoolTimeouts(int poolTimeouts) {
        this.poolTimeouts = new Integer(poolTimeouts);
    }
    /**
     * setPoolWaiters
     *
     */
    public void setPoolWaiters(int poolWaiters) {
        this.poolWaiters = new Integer(poolWaiters);
    }

}
