/*
 * Describes one attribute: its name and display name, the expert and hidden flags handed to the
 * superclass, read and write flags, a type string, a list of providers, a source attribute, an
 * operation code and an optional special operation name, plus whether it is sampled over time.
 * Every convenience constructor delegates to the twelve-argument constructor, filling in defaults:
 * readable and writeable are true in all of them, expert is false, and hidden is false except in
 * the one constructor that takes it. Providers arrive as one ';'-separated string and are split
 * into an array. Any further named values go into a property map that is created on first write.
 */
package com.raldaro.spotlight.model.sm;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The attribute descriptor describes an attribute, its name, 
 * type, access rights.
 *
 */
public class AttributeDescriptor extends BasicDescriptor {

	/**
	 * Names of the providers of the attribute
	 */
	protected String[] providers;

	/**
	 * Type of the attribute
	 */
	protected String type;

	//
	// Snapshot computation related fields
	//
	protected String attribute;
	/**
	 * Holds one of the BaseConstants operation codes; when it is SPECIAL, specialOp supplies the
	 * name of the operation.
	 */
	protected int op;
	protected String specialOp; // specifies the special op
	protected boolean readable;
	protected boolean writeable;

	protected boolean historical; // indicates if this attribute should be
									// sampled in ts

	public AttributeDescriptor(
		String name,
		String type) {
		// Uses the name as the display name and defaults to the COPY operation, with no providers,
		// no source attribute and no special operation.
		this(name, name, false, false, true, true, type, null, null, BaseConstants.COPY, null, false);
	}


	public AttributeDescriptor(String name, String type, String specialOp) {
		// Giving a special operation name always selects BaseConstants.SPECIAL as the op code.
		this(name, name, false, false, true, true, type, null, null, BaseConstants.SPECIAL, specialOp, false);
	}

	public AttributeDescriptor(
		String name,
		String type,
		String specialOp,
		boolean historical) {
		this(name, name, false, false, true, true, type, null, null, BaseConstants.SPECIAL, specialOp, historical);
	}


	public AttributeDescriptor(
			String name,
			String displayName,
			String type,
			String desc,
			String specialOp,
			boolean historical) {

		this(name, displayName, false, false, true, true, type, null, null, BaseConstants.SPECIAL, specialOp, historical);
		// The description is set only when desc is non-null, so a null desc leaves whatever the
		// superclass holds untouched.
		if (desc != null)
			setDescription(desc);
	}


	public AttributeDescriptor(
		String name,
		String displayName,
		String type,
		String attribute,
		String desc,
		String specialOp,
		boolean historical) {

		this(
			name,
			displayName,
			false,
			false,
			true,
			true,
			type,
			null,
			attribute,
			BaseConstants.SPECIAL,
			specialOp,
			historical);
		if (desc != null)
			setDescription(desc);
	}

	/**
	 * Takes an explicit op code, so specialOp is left null; historical sampling can be chosen
	 * here.
	 */
	public AttributeDescriptor(
		String name,
		String displayName,
		String type,
		String providers,
		String attribute,
		String desc,
		int op,
		boolean historical) {

		this(
			name,
			displayName,
			false,
			false,
			true,
			true,
			type,
			providers,
			attribute,
			op,
			null,
			historical);

		if (desc != null)
			this.setDescription(desc);
	}


	public AttributeDescriptor(
			String name,
			String displayName,
			String type,
			String providers,
			String attribute,
			String desc,
			int op) {

			this(
				name,
				displayName,
				false,
				false,
				true,
				true,
				type,
				providers,
				attribute,
				op,
				null,
				false);

			if (desc != null)
				this.setDescription(desc);
		}


	public AttributeDescriptor(
		String name,
		String displayName,
		String type,
		String desc,
		String specialOp) {
		this(
			name,
			displayName,
			false,
			false,
			true,
			true,
			type,
			null,
			null,
			BaseConstants.SPECIAL,
			specialOp,
			false);
		if (desc != null)
			this.setDescription(desc);
	}

	public AttributeDescriptor(
		String name,
		String displayName,
		String type,
		String attribute,
		String desc,
		String specialOp){

		this(
		    name,
		    displayName,
		    false,
		    false,
		    true,
		    true,
		    type,
		    null,
		    attribute,
		    BaseConstants.SPECIAL,
		    specialOp,
		    false);
		if (desc != null)
		    this.setDescription(desc);
	    }

	public AttributeDescriptor(
		String name,
		String type,
		String providers,
		String attribute,
		int op) {
		// Source attribute and providers are given but not a display name, so the display name
		// repeats the name.
		this(name, name, false, false, true, true, type, providers, attribute, op, null,false);
	}

	/**
	 * This is the only convenience constructor that lets the caller set the hidden flag; expert
	 * stays false.
	 */
	public AttributeDescriptor(
			String name,
			boolean hidden,
			String type,
			String providers,
			String attribute,
			int op) {
			this(name, name, false, hidden, true, true, type, providers, attribute, op, null,false);
	}

	public AttributeDescriptor(
		String name,
		String type,
		String providers,
		String attribute,
		int op,
		boolean historical
		) {
		this(name, name, false, false, true, true, type, providers, attribute, op, null,historical);
	}


	/**
	 * Every other constructor ends up here: name, display name, expert and hidden go to
	 * BasicDescriptor, and the rest are stored as given, apart from providers, which is parsed.
	 */
	public AttributeDescriptor (String name, String displayName, boolean expert, boolean hidden,
			boolean readable, boolean writeable, String type, String providers,
			String attribute, int op, String specialOp, boolean historical) {
			super(name, displayName, expert, hidden);
			this.writeable = writeable;
			this.readable = readable;
			this.type = type;
			this.providers = this.parseProviders(providers);
			this.attribute = attribute;
			this.op = op;
			this.specialOp = specialOp;
			this.historical = historical;

	}

	public boolean isWriteable() {
		return writeable;
	}

	public boolean isReadable(){
	    return readable;
	}

	/**
	 * True only when the attribute is both readable and writeable, so a read-only attribute gives
	 * false.
	 */
	public boolean isReadWriteable() {
		return writeable && readable;
	}

	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the stored array itself, or null when no provider string was given.
	 */
	public String[] getProviders() {
		return providers;
	}


	/**
	 * Replaces the whole provider array with the parsed string; null clears it to null.
	 */
	public void setProviders(String providers) {
		this.providers = this.parseProviders(providers);
	}

	public String getAttribute() {
		return attribute;
	}


	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}


	public int getOp() {
		return op;
	}


	public void setOp(int op) {
		this.op = op;
	}

	public String getSpecialOp() {
		return specialOp;
	}

	public void setSpecialOp(String specialOp) {
		this.specialOp = specialOp;
	}

	//
	// PROPERTIES
	//
	protected Map properties;

	/**
	 * Returns null both when no property has been set yet and when propName has no entry.
	 */
	public Object getProperty(String propName) {
		if(properties == null) return null;
		return properties.get(propName);
	}

	/**
	 * May return null until the first setProperty call creates the map.
	 */
	public Map getProperties() {
		return properties;
	}

	public void setProperty(String propName, Object value) {
		// The map is created lazily, so descriptors that never set a property carry no map.
		if(properties == null) properties = new HashMap();
		properties.put(propName, value);
	}

	// splits a ';'-separated provider list
	private String[] parseProviders(String p) {
		// A null list stays null rather than becoming an empty array.
		if(p == null) return null;

		// StringTokenizer drops empty pieces: "a;;b" gives {"a","b"}, and "" gives an empty array.
		StringTokenizer strtok = new StringTokenizer(p, ";");
		// Counting tokens first sizes the array exactly, so the loop below fills every slot.
		String[] tokens = new String[strtok.countTokens()];

		int i = 0;
		while (strtok.hasMoreTokens()) {
			tokens[i++] = strtok.nextToken();
		}

		return tokens;
	}

	/**
	 * Whether this attribute should be sampled in the time series.
	 */
	public boolean isHistorical() {
		return historical;
	}



}
