package com.raldaro.spotlight.model.sm;

/**
 * This interface contains declarations of attribute related constants.
 */
public interface BaseConstants {

	/**
	 * Operations are used to compute new attribute values based on existing
	 * values.
	 */

    // Invalid operation
    public static final int INVALID_OP=-1;
    
    // Special operation, named by the attribute's specialOp
    public static final int SPECIAL = 0;
	/** Copy attribute value from underlying object  */
	public static final int COPY = 1;

	/**
	 * Operation used when none is given; equal to COPY.
	 */
	public static final int DEFAULT_OP = COPY;

	/** Sum a particular attribute value for all instances */
	public static final int SUM = 2;

	/**
	 * Take the average attribute value for all instances
	 */
	public static final int AVERAGE = 3;

	/**
	 * Find the minimum of attribute value given of all instances
	 */
	public static final int MIN = 4;

	/**
	 * Find the maximum of attribute value for all instances
	 */
	public static final int MAX = 5;

	/**
	 * Compute the difference between the the attribute value
	 * at the start of the collection and at the end of the collection
	 */
	public static final int PER_INTERVAL = 6;

	/***
	 * Compute the per second operation
	 */
	public static final int PER_SEC = 7;

	/**
	 * Number of relatives in graph
	 */
	public static final int COUNT_RELATIVES = 8;

	/**
	 * Number of children under this object
	 */
	public static final int COUNT_CHILDREN= 9;
	
	/**
	 * Number of physical providers being managed
	 */
	public static final int COUNT_PROVIDERS= 10;
	
	/**
	 * Number of all children under this object
	 */
	public static final int COUNT_ALL_CHILDREN= 11;

    /**
     * Sums a local provider attribute across a particular class of providers only.
     *  Should only be used as a one-to-many aggregation
     */
    public static final int SUMLOCAL = 12;

    /**
     * Divide a local provider attribute by number of providers the object has
     *  Should only be used as a one-to-many aggregation
     */
    public static final int DIVLOCAL = 13;
    
    /**
     * Sums a number of local/global attribute that may be a list of numbers. 
     */
    public static final int SUMNUM = 14;

    // Operation Names
    // NOTE: the values of these constants must match the above op values!!
	public static final String COPY_NAME = "copyAttribute";
	public static final String SUM_NAME = "sumAttribute";
	public static final String AVERAGE_NAME = "averageAttribute";
	public static final String MIN_NAME = "minAttribute";
	public static final String MAX_NAME = "maxAttribute";
	public static final String PER_INTERVAL_NAME = "perInterval";
	public static final String PER_SEC_NAME = "perSecond";
	public static final String COUNT_RELATIVES_NAME = "countRelatives";
	public static final String COUNT_CHILDREN_NAME = "countChildren";
	public static final String COUNT_ALL_CHILDREN_NAME = "countAllChildren";
	public static final String COUNT_PROVIDERS_NAME = "countProviders";
	public static final String SUMLOCAL_NAME = "sumLocalAttribute";
	public static final String DIVLOCAL_NAME = "divLocalAttribute";
	public static final String SUMNUM_NAME = "sumNumAttribute";


	/**
	 * Type names stored in AttributeDescriptor.type; most are fully qualified Java class names,
	 * and the array types use source syntax.
	 */
	public static final String DOUBLE = "java.lang.Double";
	public static final String INTEGER = "java.lang.Integer";
	public static final String LONG = "java.lang.Long";
	public static final String FLOAT = "java.lang.Float";
	public static final String STRING = "java.lang.String";
	public static final String BOOLEAN = "java.lang.Boolean";
	public static final String COLLECTION = "java.util.Collection";
	public static final String INTEGER_ARRAY = "int[]";
	public static final String MAP = "java.util.Map";
	public static final String LIST = "java.util.List";
	public static final String LONG_ARRAY = "long[]";
	public static final String NAME = "com.raldaro.spotlight.model.sm.Name";
	public static final String STRING_ARRAY = "java.lang.String[]";
	
	
	/**
	 * Status strings for running state.
	 */
	public static final String STOPPED = "STOPPED";
	public static final String RUNNING = "RUNNING";
    public static final String UNKNOWN = "UNKNOWN";			

}
