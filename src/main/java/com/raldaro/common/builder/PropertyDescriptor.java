package com.raldaro.common.builder;

/**
 * A simple property descriptor.  The attributes of a descriptor
 * correspond to well-known JavaBeans attributes.
 */
public class PropertyDescriptor {

	/**
	 * The fields are plain storage; nothing here checks them.
	 */
	public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
	/**
	 * This literal indicates that the value descripbed by this
	 * descriptor is not indexed.
	 */
	public final static int NO_INDEX = -1;

	/**
	 * The name of the property described by this descriptor.
	 */
	protected String name;

	/**
	 * The value of the property described by this descriptor.
	 */
	protected Object value;

	/**
	 * The positional index of the attribute described by this
	 * descriptor.  If this descriptor is not indexed then this
	 * value will be NO_INDEX.
	 */
	protected int index = NO_INDEX;

	/**
     * The factory java class name for this property.
     */
    protected String factoryClass;

    /**
     * The factory java method name for this property.
     */
    protected String factoryMethod;

    /**
     * This property indicates whether this property is a pure Swing property or not. 
     */
    protected boolean isSwingProperty = true;
  
	/**
	 * Creates a new PropertyDescriptor instance.
	 */
	public PropertyDescriptor() {}

	/**
	 * Creates a new PropertyDescriptor instance.
	 */
	public PropertyDescriptor(String name_) {
		// The constructors chain, so each one sets its own field and keeps the defaults of the
		// others.
		this();
		name = name_;
	}

	/**
	 * Creates a new PropertyDescriptor instance.
	 */
	public PropertyDescriptor(String name_, Object value_) {
		this(name_);
		value = value_;
	}

	/**
	 * Creates a new PropertyDescriptor instance.
	 */
	public PropertyDescriptor(String name_, Object value_, int index_) {
		this(name_, value_);
		this.index = index_;
	}

	/**
	 * set method.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * get method.
	 */
	public String getName() {
		return name;
	}
	
	  /**
	   * set method.
	   */
	  public void setFactoryClass(String factoryClass) {
	  	this.factoryClass = factoryClass;
	  }
		
	  /**
	   * get method.
	   */
	  public String getFactoryClass() {
	  	return factoryClass;
	  }

	  /**
	   * set method.
	   */
	  public void setFactoryMethod(String factoryMethod) {
	  	this.factoryMethod = factoryMethod;
	  }
		
	  /**
	   * get method.
	   */
	  public String getFactoryMethod() {
	  	return factoryMethod;
	  }

	  /**
	   * set method.
	   */
	  public void setIndex(int index) {
	  	this.index = index;
	  }
	
	  /**
	   * get method.
	   */
	  public int getIndex() {
		return index;
	}

	/**
	 * set method.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * get method.
	 */
	public Object getValue() {
		return value;
	}

    /**
     * set method
     */
    public void setIsSwingProperty(boolean b) {
    	isSwingProperty = b;
    }

    /**
     * get method
     */
    public boolean getIsSwingProperty() {
    	return isSwingProperty;
    }
    
	/**
	 * Answers true if this property is a pure Swing property, false otherwise. 
	 */
	public boolean isSwingProperty() {
		return isSwingProperty;
	}
	
	
	/**
	 * This method answers true if the value described by this
	 * property descriptor is represented as an "indexed"
	 * property or not.
	 */
	public boolean isIndexed() {
		return index != NO_INDEX;
	}
	
}
