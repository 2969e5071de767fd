package com.raldaro.spotlight.stats.impl;

import java.io.Serializable;

import com.raldaro.spotlight.stats.BaseStat;

/**
 * What every statistic holds: its name, description and unit, and the times of its start and
 * last sample, which are set from outside and stay 0 until then.
 */
public abstract class BaseStatImpl implements BaseStat, Serializable {

    static final long serialVersionUID = 1L;

    protected String name;
    protected String description;
    protected String unit;
    protected long startTime;
    protected long lastSampleTime;

    /**
     * @param name The name of the stat
     * @param description The description of the stat
     * @param unit The unit of measure
     */
    public BaseStatImpl(String name, String description, String unit) {
        this.name = name;
        this.description = description;
        this.unit = unit;
    }

    public BaseStatImpl(String name, String description) {
        this(name, description, null);
    }

    public BaseStatImpl(String name) {
        this(name, null, null);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLastSampleTime() {
        return lastSampleTime;
    }

    public void setLastSampleTime(long lastSampleTime) {
        this.lastSampleTime = lastSampleTime;
    }

    /**
     * Subclasses append their own values, each with a leading space.
     */
    public String toString() {
        return "name=" + name + " description=" + description + " unit=" + unit
                + " startTime=" + startTime + " lastSampleTime=" + lastSampleTime;
    }
}
