package com.raldaro.spotlight.metrics;

/** A class that represents the lack of data. */
public class NoData
{
    /**
     * Printed in place of a value wherever data is absent.
     */
    private final static String value = "  -  ";

    /**
     * Single shared instance, so absence can be tested with ==.
     */
    public static final NoData NO_DATA = new NoData();

    /** Constructor is private. */
    private NoData() {}

    public String toString() { return value; }
}
