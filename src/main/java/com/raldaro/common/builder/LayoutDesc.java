package com.raldaro.common.builder;

import java.awt.Container;
import java.awt.LayoutManager;

/**
 * A Layout Descriptor is the "meta data" that describes a Layout
 * Manager and is used in a "Most Likely to Succeed" sense
 * to create and customize a Layout Manager instance.
 */
public class LayoutDesc {

	public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
	/**
	 * The layout manager java class name.
	 */
	protected String className;

	/**
	 * The layout factory java class name.
	 */
	protected String factoryClass;

	/**
	 * The layout factory java method name.
	 */
	protected String factoryMethod;

	/**
	 * The positional index of a descriptor.
	 */
	protected int index;

	/**
	 * The implied function of a descriptor determined by the
	 * layout manager for which it was intended.
	 */
	protected String name;

	/**
	 * The value of the index'ed descriptor.
	 */
	protected String value;

	/**
	 * Creates a new LayoutDesc instance.
	 */
	public LayoutDesc() {}

	/**
	 * Creates a new instance with a given class name.
	 */
	public LayoutDesc(String className) {
		this.className = className;
	}

	/**
	 * set method.
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * get method.
	 */
	public String getClassName() {
		return className;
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
	 * get method.
	 */
	public int getIndex() {
		return index;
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
	public String getName() {
		return name;
	}

	/**
	 * set method.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * set method.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * get method.
	 */
	public String getValue() {
		return(value);
	}
	
	/**
	 * Stub implementation.
	 */
	public void setIsSwingProperty(String b) {
	}
		
	/**
	 * Stub implementation.
	 */
	public String getIsSwingProperty() {
		return(null);
	}

	/**
	 * Returns an instance of the layout manager described by this
	 * layout descriptor.
	 */
	public LayoutManager getLayout(Container container) {
		// Returns null both for a null className and when a factory yields nothing, and callers
		// see no difference.
		LayoutManager layout = null;

		if(className == null) {
			// this is a "null" layout!
			return null;
		}

		// A factory is used only when both class and method are set; otherwise SwingBuilderKit
		// builds the layout from className and value.
		if ((factoryClass != null) && (factoryMethod != null)) {
			// we have a factory class and a factory method so use
			// these to create the layout type...
			layout = (LayoutManager)ReflectLib.createType(factoryClass, factoryMethod, value);
		} else {
			// no factory class and factory method so just use the 
			// default factory mechanism found in SwingBuilderKit
			layout = SwingBuilderKit.createLayout(container, className, value);
		}

		return(layout);
	}

	
}
