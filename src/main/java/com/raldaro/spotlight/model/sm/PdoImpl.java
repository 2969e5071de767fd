/*
 * Keeps one node of a system model whose named attributes are recomputed each poll from its
 * providers, children, relatives and its own earlier values. Attribute values live in two maps
 * used as a double buffer: the model's getCurrentBufferIndex chooses which map is the current
 * side, written during compute, and which is the data side, read by other callers. compute first
 * recurses into every PdoInternal dependent, once per epoch, and then runs doCompute. doCompute
 * calls, by reflection, the operation method that buildAttributeMethodMap resolved for each
 * descriptor in the constructor, and stores the result in the current side, in any history ring
 * buffer and in any running calibration. currentLock guards the current side, the state and the
 * provider lists, dataLock guards reads of the data side, and the relatives map is guarded by its
 * own monitor.
 */
package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.manager.PollData;
import com.raldaro.spotlight.util.RingBuffer;
import com.raldaro.spotlight.util.logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Node behaviour such as children, names and listeners is forwarded to a SystemNodeImpl held in
 * nodeImpl, and the Calibratable part is the calibrate method, which switches statistics
 * collection in doCompute on and off.
 */
public class PdoImpl implements PdoInternal, BaseConstants, Calibratable
{
	private static final boolean CHECK_ATTRIBUTE_UNIQUENESS = false;
	
	/**
	 * The ternary resolves the class once through classForName and stores it in pdoImplClass;
	 * because that field has no initializer of its own, the value stored here is not reset later
	 * in static initialization.
	 */
	private static Logger log = Logger.getLogger((PdoImpl.pdoImplClass == null ? (PdoImpl.pdoImplClass = classForName("com.raldaro.spotlight.model.sm.PdoImpl")) : PdoImpl.pdoImplClass).getName());
	/**
	 * Shared boxed zeros; integerAttributePercentage compares against INTEGER_ZERO with equals and
	 * returns FLOAT_ZERO itself, so callers get the same instance each time.
	 */
	protected static final Integer INTEGER_ZERO = new Integer(0);
	protected static final Long LONG_ZERO = new Long(0);
	protected static final Float FLOAT_ZERO = new Float(0);
	protected static final Double DOUBLE_ZERO = new Double(0);
	
	/**
	 * Marker for "no value this poll"; operation methods return it instead of null, and readers
	 * skip it before doing arithmetic.
	 */
	protected static final NoData NO_DATA = NoData.NO_DATA;

	// we use delegation rather than inheritance
	protected SystemNodeImpl nodeImpl;
	/**
	 * The same model object given to the constructor, cast so that getCurrentBufferIndex can pick
	 * the buffer side on every attribute read and write.
	 */
	protected SystemModelInternal model;
	protected SystemNode parent;
	/**
	 * Source of the attribute descriptors; descriptor i is paired with attrMethods[i], so the
	 * descriptor array must keep its order for the life of this object.
	 */
	protected PdoInfo pdoInfo;

	// the state and compute lifecycle information
	protected int state;
	/**
	 * Epoch of the last finished compute; it starts at 0, so a first compute call with epoch 0
	 * finds it equal and does nothing.
	 */
	protected long computeEpoch;

	// the attributes
	protected HashMap attributes_0;
	/**
	 * With buffer index 0, attributes_1 is the current side and attributes_0 the data side; index
	 * 1 swaps the roles.
	 */
	protected HashMap attributes_1;

	// the provider and relatives maps
	protected String[] providerTypes;
	/**
	 * Fixed at construction from the descriptor; getRelationships returns this array itself, so
	 * changes made by a caller would show here.
	 */
	protected String[] relationTypes;
	/**
	 * Provider type to ArrayList; keys are set once in the constructor, so addProvider and
	 * removeProvider ignore any other type after logging it.
	 */
	protected HashMap providers;
	/**
	 * Relative type to ArrayList, guarded by synchronizing on this map rather than on currentLock,
	 * so relative changes do not contend with compute.
	 */
	protected HashMap relatives;

	// synchronization monitor
	protected Object currentLock;
	/**
	 * Held only while reading the data side in getAttribute and getTimedAttribute when current is
	 * false.
	 */
	protected Object dataLock;

	// operational caches
	protected Method[] attrMethods;

	/**
	 * The default of 60 is replaced in the constructor by the model's collector polling interval.
	 */
	protected int colPollingInterval = 60;
		
	// map of historical attribute data
	protected java.util.HashMap historyMap;

	// attribute name to AttributeStats while a calibration runs, otherwise null
	protected Map calibrationStats;

	/**
	 * Used to format the two sample times written to the NaN and infinite log messages of the
	 * floating per-second operations.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("HH.mm.ss SSSS");

	// cache of parsed attr names
	private static HashMap attrParseMap = new HashMap();

	// lazily resolved class references
	static Class pdoImplClass;
	/**
	 * Resolved on first use by buildAttributeMethodMap to build the reflective parameter lists for
	 * operation lookups.
	 */
	static Class stringClass;
	/**
	 * The binary name "[Ljava.lang.String;" is the JVM name of String[], the third parameter type
	 * of the operation methods.
	 */
	static Class stringArrayClass;

	/**
	 * Create a new Pdo implementation object.
	 * 
	 * @param parent the parent SystemNode
	 * @param pdoInfo the pdo meta information
	 * @param name the name for the pdo
	 */
	public PdoImpl(SystemModel model, SystemNode parent, PdoInfo pdoInfo, String name)
	{
		// Node behaviour is delegated to nodeImpl instead of inherited, so the superclass here is
		// Object.
		super();

		// create an implementation of the SystemNode interface
		this.nodeImpl = new SystemNodeImpl(model, parent, pdoInfo.getPdoDescriptor().getName(), name, pdoInfo.getPdoDescriptor().getChildrenTypes());
		// Kept as the internal interface because buffer selection and the polling interval are
		// only on SystemModelInternal.
		this.model = (SystemModelInternal)model;

		// create the attr buffers and add the special attr name
		this.attributes_0 = new HashMap();
		this.attributes_1 = new HashMap();
		// One TimedAttribute object goes into both maps with time 0, so "name" gives the same
		// value whichever side is current and is never left empty on either side.
		TimedAttribute attrName = new TimedAttribute(name, 0L);
		this.attributes_0.put("name", attrName);
		this.attributes_1.put("name", attrName);
		
		// Must exist before the loop below fills it and before setAttribute appends to any buffer.
		this.historyMap = new HashMap();
		
		// assign the parent node
		this.parent = parent;

		// hold onto the pdo info
		this.pdoInfo = pdoInfo;

		// create the providers map
		this.providerTypes = pdoInfo.getPdoDescriptor().getProviderTypes();
		// Every declared provider type gets an empty list here, so getProviders can add each list
		// without a null check and an unknown type can be told apart by a null lookup.
		this.providers = new HashMap(this.providerTypes.length);
		for (int i=0; i<this.providerTypes.length; i++) 
		{
			ArrayList al = new ArrayList();
			this.providers.put(this.providerTypes[i],al);
		}

		// create the relatives map
		this.relationTypes = pdoInfo.getPdoDescriptor().getRelativeTypes();
		// Same scheme for relatives: each declared relation type starts with an empty list.
		this.relatives = new HashMap(this.relationTypes.length);
		for (int i=0; i<this.relationTypes.length; i++) 
		{
			ArrayList al = new ArrayList();
			this.relatives.put(this.relationTypes[i],al);
		}

		// finally, build up the map of historical attributes
		AttributeDescriptor[] attrDesc = pdoInfo.getAttributeDescriptors();
		// Only descriptors marked historical get a ring buffer; getTimedAttributeHistory throws
		// for the others.
		for (int i=0; i<attrDesc.length; i++)
		{
			// Capacity comes from the system property eflex.graphhistorysize, 31 by default; a
			// non-numeric value makes Integer.parseInt throw and the constructor fails.
			if (attrDesc[i].isHistorical())
			{
				this.historyMap.put(attrDesc[i].getName(),
							new RingBuffer(Integer.parseInt(System.getProperty("eflex.graphhistorysize", "31"))));
			}
		}

		// compute returns at once while the state is STATE_INITIALIZING; it takes addChild,
		// removeChild, addProvider, removeProvider or setState to move the state on.
		this.state = STATE_INITIALIZING;
		// Both monitors must exist before buildAttributeMethodMap and listener registration, since
		// later calls synchronize on them.
		this.currentLock = new Object();
		this.dataLock = new Object();
		
		// build the op method cache
		this.buildAttributeMethodMap();

		// register the model as a listener on this node
		this.addSystemNodeListener(this.model);

		// get the collection polling interval
		this.colPollingInterval = ((SystemModelInternal)model).getCollectorPollingInterval();
		
		// The guard avoids building the full name string when finest logging is off.
		if (log.isFinestEnabled())
		{
			log.finest("PDO CREATE: "+getFullName());
		}
	}


	/**
	 * Reply whether or not this SystemNode is a leaf node or not.
	 * 
	 * @return true if this node is a leaf node, false otherwise
	 */
	public boolean isLeaf()
	{
		return this.nodeImpl.isLeaf();
	}

	/**
	 * Return the parent for this SystemNode.
	 * 
	 * @return the SystemNode parent for this SystemNode
	 */
	public SystemNode getParent()
	{
		return this.parent;
	}

	/**
	 * Return the string type for this SystemNode.
	 * 
	 * @return the string type for this SystemNode
	 */
	public String getType()
	{
		return this.nodeImpl.getType();
	}

	/**
	 * Return the Collection of SystemNodes that are children of this SystemNode.
	 * 
	 * @return the Collection of SystemNodes that are children of this SystemNode
	 */
	public Collection getChildren()
	{
		return this.nodeImpl.getChildren();
	}

	/**
	 * Return the Collection of SystemNodes that are children of this Resource of the specified type.
	 * 
	 * @param type the type of child nodes to retrieve
	 * @return the Collection of SystemNodes that are children of this Resource of the specified type
	 */
	public Collection getChildren(String type)
	{
		return this.nodeImpl.getChildren(type);
	}

	/**
	 * Return the local name of this SystemNode.
	 * 
	 * @return the local name of this SystemNode
	 */
	public String getName()
	{
		return this.nodeImpl.getName();
	}

	/**
	 * Return the fully qualified name of this SystemNode.
	 * 
	 * @return the fully qualified name of this SystemNode
	 */
	public Name getFullName()
	{
		return this.nodeImpl.getFullName();
	}

	/**
	 * Get the number of children of the specified type that this SystemNode contains.
	 * 
	 * @param type the children type
	 * @return the number of children of the specified type that this SystemNode contains
	 * @throws InvalidTypeException if the specified type is not a valid children type supported 
	 * by this SystemNode
	 */
	public int getChildCount(String type) throws InvalidTypeException
	{
		return this.nodeImpl.getChildCount(type);
	}

	/**
	 * Get the types of children that this node can contain.
	 * 
	 * @return the types of children that this node can contain
	 */
	public String[] getChildrenTypes()
	{
		return this.nodeImpl.getChildrenTypes();
	}
	
	/**
	 * Add a SystemNodeListener to the list of listeners on this SystemNode.
	 * 
	 * @param listener a SystemNodeListener to add to the list of listeners on this SystemNode
	 */
	public void addSystemNodeListener(SystemNodeListener listener)
	{
		this.nodeImpl.addSystemNodeListener(listener);
	}

	/**
	 * Remove a SystemNodeListener from the list of listeners on this SystemNode.
	 * 
	 * @param listener a SystemNodeListener to remove from the list of listeners on this SystemNode
	 */
	public void removeSystemNodeListener(SystemNodeListener listener)
	{
		this.nodeImpl.removeSystemNodeListener(listener);
	}

	/**
	 * The child goes into nodeImpl under currentLock, which also makes it a computation dependent
	 * through getProviders, and the state moves to STATE_READY so compute no longer skips this
	 * node.
	 */
	public void addChild(SystemNode node)
	{
		synchronized (this.currentLock)
		{
			this.nodeImpl.addChild(node);
			this.changePdoState();
		}
		
		// Logging happens after the lock is released so the lock is not held while getFullName and
		// the log call run.
		if (log.isFinestEnabled())
		{
			log.finest("ADDING CHILD NODE: parent["+getFullName()+"] child["+node.getFullName()+"]");
		}
	}

	/**
	 * Mirrors addChild: the removal also marks the state ready, so the next compute recomputes
	 * without the removed child.
	 */
	public void removeChild(SystemNode node)
	{
		synchronized (this.currentLock)
		{
			this.nodeImpl.removeChild(node);
			this.changePdoState();
		}

		if (log.isFinestEnabled())
		{
			log.finest("REMOVING CHILD NODE: parent["+getFullName()+"] child["+node.getFullName()+"]");
		}
	}


	public PdoInfo getPdoInfo()
	{
		return this.pdoInfo;
	}

	/**
	 * Reads the data side, the one compute is not writing; returns null when the attribute has
	 * never been set on that side.
	 */
	public Object getAttribute(String attributeName) throws IllegalArgumentException
	{
		return getAttribute(attributeName, false);
	}

	/**
	 * Data-side read that keeps the sample time, which the per-second operations need.
	 */
	public TimedAttribute getTimedAttribute(String attributeName) throws IllegalArgumentException
	{
		return getTimedAttribute(attributeName, false);
	}
	
	/**
	 * The returned buffer is the stored one, not a copy, so it grows as later setAttribute calls
	 * add samples.
	 */
	public RingBuffer getTimedAttributeHistory(String attrName) throws IllegalArgumentException
	{
		RingBuffer rb = (RingBuffer)this.historyMap.get(attrName);
		// Names that were not historical at construction have no buffer, and the name itself
		// becomes the exception message.
		if (rb == null)
		{
			throw new IllegalArgumentException(attrName);
		}
		
		return rb;
	}
	
	/**
	 * Read without currentLock, so a caller can see a value that another thread is about to
	 * change.
	 */
	public int getState()
	{
		return this.state;
	}

	public String[] getRelationships()
	{
		return this.relationTypes;
	}

	/**
	 * The list is cloned under the relatives monitor so callers can iterate without holding it
	 * while addRelative or removeRelative run.
	 */
	public Collection getRelatives(String type)
	{
		ArrayList result = null;
		// copy on read
		synchronized (this.relatives)
		{
			ArrayList al = (ArrayList)this.relatives.get(type);
			if (al != null)
			{
				result = (ArrayList)al.clone();
			}
			else
			{
				// A new Exception is passed only so the warning carries the caller's stack trace;
				// an unknown type gives an empty list instead of failing.
				log.warning("Invalid relativeType["+type+"] for pdo["+this+"]", new Exception());
				result = new ArrayList();
			}
		}
		return result;
	}

	/**
	 * Returns the size of the relative list for a declared type and 0 for an undeclared one,
	 * logging the undeclared case with a stack trace.
	 */
	public int getRelativeCount(String type)
	{
		int result = 0;
		synchronized (this.relatives)
		{
			ArrayList al = (ArrayList)this.relatives.get(type);
			if (al != null)
			{
				result = al.size();
				return result;
			}
			else
			{
				log.warning("Invalid relativeType["+type+"] for pdo["+this+"]",new Exception());
			}
		}
		return 0;
	}

	/**
	 * Picks a map from the buffer index and the current flag: with index 0, current true reads
	 * attributes_1 and false reads attributes_0, and with index 1 the two swap; the value may be
	 * NO_DATA, while null means the name is absent from that side.
	 */
	public Object getAttribute(String attributeName, boolean current) throws IllegalArgumentException
	{
		TimedAttribute ta = null;
		if (current)
		{
			// The current side is read under currentLock because compute writes it while holding
			// that lock.
			synchronized (this.currentLock)
			{
				if (this.model.getCurrentBufferIndex(this) == 0)
				{
					ta = (TimedAttribute)attributes_1.get(attributeName);
				}
				else
				{
					ta = (TimedAttribute)attributes_0.get(attributeName);
				}
			}
		}
		else
		{
			// The data side is read under the separate dataLock, so reads of published values do
			// not wait for a running compute.
			synchronized (this.dataLock)
			{
				if (this.model.getCurrentBufferIndex(this) == 0)
				{
					ta = (TimedAttribute)attributes_0.get(attributeName);				
				}
				else
				{
					ta = (TimedAttribute)attributes_1.get(attributeName);
				}
			}
		}

		if (ta == null)
		{
			return null;
		}
		// Only the value is returned; the time is dropped, so use getTimedAttribute when the
		// sample time matters.
		return ta.value;
	}

	/**
	 * Same side selection as getAttribute, but returns the whole TimedAttribute so per-second
	 * rates can divide by the time between samples.
	 */
	public TimedAttribute getTimedAttribute(String attributeName, boolean current) throws IllegalArgumentException
	{
		if (current)
		{
			synchronized (this.currentLock)
			{
				if (this.model.getCurrentBufferIndex(this) == 0)
				{
					return (TimedAttribute)attributes_1.get(attributeName);
				}
				else
				{
					return (TimedAttribute)attributes_0.get(attributeName);
				}
			}
		}
		else
		{
			synchronized (this.dataLock)
			{
				if (this.model.getCurrentBufferIndex(this) == 0)
				{
					return (TimedAttribute)attributes_0.get(attributeName);
				}
				else
				{
					return (TimedAttribute)attributes_1.get(attributeName);
				}
			}
		}
	}

	/**
	 * Wraps the value with the given time, usually the poll time from doCompute.
	 */
	public void setAttribute(String attributeName, Object value, AttributeDescriptor attrDesc, long time) 
		throws IllegalArgumentException
	{
		setAttribute(attributeName, new TimedAttribute(value, time), attrDesc);
	}

	/**
	 * Writes only the current side, under currentLock; the data side changes only when the model
	 * switches the buffer index, so readers of the data side keep seeing the previous poll's
	 * values.
	 */
	public void setAttribute(String attributeName, TimedAttribute timedValue, AttributeDescriptor attrDesc)
		throws IllegalArgumentException
	{
		synchronized (this.currentLock)
		{
			if (this.model.getCurrentBufferIndex(this) == 0)
			{
				attributes_1.put(attributeName, timedValue);
			}
			else
			{
				attributes_0.put(attributeName, timedValue);
			}
		}
		
		// History is appended outside currentLock, and every compute pass adds one sample per
		// historical attribute, including NO_DATA or null values.
		if (attrDesc.isHistorical())
		{
			// the historical buffers were all allocated in the constructor
			RingBuffer rb = (RingBuffer)this.historyMap.get(attributeName);
			rb.add(timedValue);
		}
	}

	/**
	 * The epoch check makes a node compute once per poll even when several parents list it, so in
	 * a diamond a shared child runs only once. Dependents run first, so their current side already
	 * holds this poll's values when doCompute reads them with current set to true.
	 */
	public void compute(PollData pd, long epoch)
	{
		if (log.isFineEnabled())
		{
			log.fine(this.getFullName()+": compute called");
		}
		// currentLock stays held while dependents compute, so their locks are taken nested inside
		// this one, in the direction of the provider graph.
		synchronized (this.currentLock)
		{
			if (this.state == STATE_INITIALIZING)
			{
				return; // don't need to compute if we don't know anything about our attributes yet
			}

			if (this.computeEpoch != epoch)
			{
				// Providers and children, from getProviders; entries that are not PdoInternal,
				// such as collector providers, are read as they are and not computed.
				Collection dependents = getComputationDependents();
				Iterator iter = dependents.iterator();
				while (iter.hasNext())
				{
					Object obj = iter.next();
					if (obj instanceof PdoInternal)
					{
						((PdoInternal)obj).compute(pd, epoch);
					}
				}
				this.doCompute(pd);
				// Marks the node complete and records the epoch only after doCompute finishes, so
				// a later call with the same epoch skips all work.
				this.setState(STATE_COMPLETE);

				// save current epoch
				this.computeEpoch = epoch;
			}
		}
	}

	/**
	 * Walks the descriptors in index order, so an operation that reads this node's own current
	 * values, such as the local sums, divisions and per-second rates, sees this poll's value only
	 * for attributes at lower indices.
	 */
	public void doCompute(PollData pd)
	{
		if (log.isFinerEnabled())
		{
			log.finer(this.getFullName()+": doCompute called");
		}
			AttributeDescriptor[] attrDesc = pdoInfo.getAttributeDescriptors();
			for (int i=0; i<attrDesc.length; i++)
			{
				{
					Object result = null;

						String attrName = attrDesc[i].getName();
						if (log.isFinestEnabled())
						{
							log.finest(this.getFullName()+": getting "+attrName);
						}
						try
						{
							// SPECIAL methods were looked up with one String parameter and the
							// rest with four, so the argument count here must match the lookup in
							// buildAttributeMethodMap.
							if (attrDesc[i].getOp() != SPECIAL)
							{
								result = attrMethods[i].invoke(this, new Object[]{attrName,
									attrDesc[i].getType(),
									attrDesc[i].getProviders(),
									attrDesc[i].getAttribute()});
							}
							else
							{
								// special ops take only the attribute name
								result = attrMethods[i].invoke(this, new Object[]{attrName});
							}
							if (log.isFinestEnabled())
							{
								log.finest(this.getFullName()+": got "+result);
							}
						}
						catch (IllegalAccessException iae)
						{
							log.severe("Failed to compute attribute["+attrName+"] for Pdo["+this.getFullName()+"]",iae);
							iae.printStackTrace();
						}
						catch (InvocationTargetException ite)
						{
							log.severe("Failed to compute attribute["+attrName+"] for Pdo["+this.getFullName()+"]",ite);
							ite.printStackTrace();
						}
						catch (java.lang.IllegalArgumentException iarge)
						{
							// A wrong argument shape is reported on standard output, and result
							// stays null.
							System.out.println("***** Wrong args - Attribute["+attrName+"] *****");
						}
						finally
						{
							// The finally block stores a value even when the invocation failed;
							// result is then null, and the else branch stores a TimedAttribute
							// holding null at the poll time.
							try
							{
								// Operations may return a TimedAttribute to keep their own time;
								// any other result is stamped with pd.getTime().
								if (result instanceof TimedAttribute)
								{
									setAttribute(attrName, (TimedAttribute)result, attrDesc[i]);
								}
								else
								{
									setAttribute(attrName, result, attrDesc[i], pd.getTime());
								}
								// while calibrating, each numeric value joins its attribute's statistics
								Map stats = this.calibrationStats;
								Object value = result instanceof TimedAttribute ? ((TimedAttribute)result).value : result;
								// Only attributes named in the calibration map and only Number
								// values are recorded, so NO_DATA and null results never reach the
								// statistics.
								if (stats != null && stats.containsKey(attrName) && value instanceof Number)
								{
									((AttributeStats)stats.get(attrName)).addValue(value);
								}
							}
							catch (IllegalArgumentException iae)
							{
								log.severe("Failed to set attribute["+attrName+"] for Pdo["+this.getFullName()+"]", iae);
								iae.printStackTrace();
							}
						}
				}
			}
	}

	/**
	 * Starts recording each computed value of the named attributes into their AttributeStats
	 * (params maps attribute name to AttributeStats); a null map stops it.
	 */
	public void calibrate(Map params, boolean computeMax)
	{
		// The map is stored by reference and read by doCompute on each attribute; passing null
		// stops recording at the next attribute.
		this.calibrationStats = params;
	}

	/**
	 * Sets any state under currentLock; setting STATE_INITIALIZING makes compute skip this node
	 * again.
	 */
	public void setState(int state)
	{
		synchronized (currentLock)
		{
			this.state = state;
		}
	}

	/**
	 * Adding a provider marks the node ready, and the new provider becomes a dependent that
	 * compute will recurse into.
	 */
	public void addProvider(String type, Object provider)
	{
		synchronized (this.currentLock)
		{
			ArrayList al = (ArrayList)this.providers.get(type);
			if (al == null)
			{
				log.severe("Invalid provider type["+type+"] added to pdo["+this+"]");
				return;
			}
			al.add(provider);
			this.changePdoState();
		}
	}

	/**
	 * ArrayList.remove drops the first element that equals the argument; for PdoImpl providers
	 * equality is by full name.
	 */
	public void removeProvider(String type, Object provider)
	{
		synchronized (this.currentLock)
		{
			ArrayList al = (ArrayList)this.providers.get(type);
			if (al == null)
			{
				log.severe("Attempting to remove invalid provider type["+type+"] from pdo["+this+"]");
				return;
			}
			al.remove(provider);
			this.changePdoState();
		}
	}


	/**
	 * Dependents are every registered provider plus every child, in the order getProviders builds.
	 */
	public Collection getComputationDependents()
	{
		return getProviders();
	}

	/**
	 * Each type goes through getProviders(type), so a name that is not a provider type falls back
	 * to children of that type.
	 */
	protected Collection getComputationDependents(String[] providerTypes)
	{
		ArrayList al = new ArrayList();
		for (int i=0; i<providerTypes.length; i++)
		{
			Collection col = getProviders(providerTypes[i]);
			al.addAll(col);
		}
		return al;
	}

	/**
	 * Builds a new list of each provider type's list in providerTypes order, followed by all
	 * children; an object registered under two types, or as both provider and child, appears more
	 * than once.
	 */
	public Collection getProviders()
	{
		ArrayList result = new ArrayList();
		synchronized (this.currentLock)
		{
			for (int i=0; i<this.providerTypes.length; i++)
			{
				ArrayList al = (ArrayList)this.providers.get(this.providerTypes[i]);
				result.addAll(al);
			}
			Collection childrenCol = this.getChildren();
			result.addAll(childrenCol);
			return result;
		}
	}

	/**
	 * A declared provider type gives a clone of its list; any other name is treated as a child
	 * type and the children collection is used as returned, which must be an ArrayList or null for
	 * the cast to succeed.
	 */
	public Collection getProviders(String type)
	{
		ArrayList result = null;
		synchronized (this.currentLock)
		{
			ArrayList al = (ArrayList)this.providers.get(type);
			if (al != null)
			{
				result = (ArrayList)al.clone();
			}
			else
			{
				result = (ArrayList)this.getChildren(type);
				if (result == null)
				{
					log.warning("Invalid providerType["+type+"] for pdo["+this+"]");
					result = new ArrayList();
				}
			}
		}
		return result;
	}

	/**
	 * Counts with the same fallback as getProviders(type): provider list first, then children of
	 * that type, and 0 with a warning when neither exists.
	 */
	public int getProviderCount(String type)
	{
		synchronized (this.currentLock)
		{
			ArrayList al = (ArrayList)this.providers.get(type);
			if (al != null)
			{
				return al.size();
			}
			al = (ArrayList)this.getChildren(type);
			if (al == null)
			{
				log.warning("Invalid providerType["+type+"] for pdo["+this+"]");
				return 0;
			}
			return al.size();
		}
	}

	public String[] getProviderTypes()
	{
		return this.providerTypes;
	}


	/**
	 * Unlike addProvider, this does not call changePdoState, so adding a relative does not bring
	 * an initializing node into compute.
	 */
	public void addRelative(String type, Pdo relative)
	{
		synchronized (this.relatives)
		{
			ArrayList al = (ArrayList)this.relatives.get(type);
			if (al == null)
			{
				log.severe("Invalid relative type["+type+"] added to pdo["+this+"]");
				return;
			}
			al.add(relative);
		}
	}

	public void removeRelative(String type, Pdo relative)
	{
		synchronized (this.relatives)
		{
			ArrayList al = (ArrayList)this.relatives.get(type);
			if (al == null)
			{
				log.severe("Attempting to remove invalid relative type["+type+"] from pdo["+this+"]");
				return;
			}
			al.remove(relative);
		}
	}


	/**
	 * Moves the node to STATE_READY after any provider or child change, which lets compute run it
	 * again.
	 */
	public void changePdoState()
	{
		synchronized (currentLock)
		{
			this.state = STATE_READY;
		}
	}

	/**
	 * Two PdoImpl objects are equal when their full names are equal, so list removal and hash
	 * lookups match by name, not by identity.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof PdoImpl)
		{
			if (obj == this)
			{
				return true;
			}
			Name objName = ((PdoImpl)obj).getFullName();
			Name thisName = this.getFullName();
			return objName.equals(thisName);
		}
		return false;
	}

	/**
	 * Uses the same full name as equals, so equal nodes hash alike.
	 */
	public int hashCode()
	{
		return this.getFullName().hashCode();
	}

	public String toString()
	{
		return this.getFullName().toString();
	}

	/**
	 * Resolves one Method per descriptor once at construction, so doCompute can invoke by index
	 * without a name lookup each poll.
	 */
	protected void buildAttributeMethodMap()
	{
		// Signature (String, String, String[], String) matching the attribute name, type, provider
		// names and provider attribute that doCompute passes.
		Class[] opParams = new Class[]
			{
				stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
				stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
				stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass,
				stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
			};
		Class[] specialParams = new Class[]
			{
				stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
			};
		
		// build a mapping of attr name to methods - this cuts down on the method lookup during
		// runtime computation
		AttributeDescriptor[] ads = this.pdoInfo.getAttributeDescriptors();
		this.attrMethods = new Method[ads.length];
		for (int i=0; i<ads.length; i++)
		{
			try
			{
				switch (ads[i].getOp())
				{
					// A SPECIAL descriptor names its own one-argument method; without a name,
					// nullOp is stored before the exception, so the slot is not null.
					case SPECIAL:
						String methodName = ads[i].getSpecialOp();
						if (methodName == null)
						{
							this.attrMethods[i] = getMethod("nullOp", specialParams);
							log.severe("Operation missing for attribute ["+
								ads[i].getName()+"]");
							throw new AttributeOperationException("Operation missing for attribute [" +
								ads[i].getName() + "]");
						}
						else
						{
							this.attrMethods[i] = getMethod(methodName, specialParams);
						}
						break;
					// Lookup goes through this.getClass(), so a subclass can override these
					// operation methods and its versions are the ones invoked.
					case COPY: this.attrMethods[i] = getMethod("copyAttribute", opParams); break;
					case SUM: this.attrMethods[i] = getMethod("sumAttribute", opParams); break;
					case AVERAGE: this.attrMethods[i] = getMethod("averageAttribute", opParams); break;
					case MIN: this.attrMethods[i] = getMethod("minAttribute", opParams); break;
					case MAX: this.attrMethods[i] = getMethod("maxAttribute", opParams); break;
					case PER_INTERVAL: this.attrMethods[i] = getMethod("perInterval", opParams); break;
					case PER_SEC: this.attrMethods[i] = getMethod("perSecond", opParams); break;
					case COUNT_RELATIVES: this.attrMethods[i] = getMethod("countRelatives", opParams); break;
					case COUNT_CHILDREN: this.attrMethods[i] = getMethod("countChildren", opParams); break;
					case COUNT_PROVIDERS: this.attrMethods[i] = getMethod("countProviders", opParams); break;
					case COUNT_ALL_CHILDREN: this.attrMethods[i] = getMethod("countAllChildren", opParams); break;
					case SUMLOCAL: this.attrMethods[i] = getMethod("sumLocalAttribute", opParams); break;
					case DIVLOCAL: this.attrMethods[i] = getMethod("divLocalAttribute", opParams); break;
					case SUMNUM: this.attrMethods[i] = getMethod("sumNumAttribute", opParams); break;
					// Unknown op codes are passed to getMethod(int, Class[]), which returns null
					// in this class, so they end in nullOp and an AttributeOperationException
					// unless a subclass overrides that method.
					default:
						Method dm = getMethod(ads[i].getOp(), opParams);
						if (dm == null)
						{
							this.attrMethods[i] = getMethod("nullOp", opParams); // prevent nulls from getting through
							log.severe("Invalid operation specified for attribute ["+
								ads[i].getName()+"]");
							throw new AttributeOperationException("Invalid operation specified for attribute ["+
								ads[i].getName()+"]");
						}
						this.attrMethods[i] = dm;
						break;
				}
			}
			catch (NoSuchMethodException nsme)
			{
				// fall back to a dummy method
				try
				{
					if (ads[i].getOp() == SPECIAL)
					{
						this.attrMethods[i] = getMethod("nullOp", specialParams);
					}
					else
					{
						this.attrMethods[i] = getMethod("nullOp", opParams);
					}
				}
				catch (NoSuchMethodException nnsme) {}
			}
		}
	}

	protected Method getMethod(String name, Class[] params) throws NoSuchMethodException
	{
		// Class.getMethod finds only public methods, including inherited ones, so every operation
		// method must be public.
		return this.getClass().getMethod(name,params);
	}

	/**
	 * Hook for mapping an op code to a method; this class resolves no code here.
	 */
	protected Method getMethod(int op, Class[] params) throws NoSuchMethodException
	{
		return null; // placeholder for pluggable implementations
	}

	
	// begin operational methods
	/**
	 * Placeholder to prevent lookup exceptions.
	 */
	public Object nullOp(String attrName)
	{
		// Stored for descriptors whose operation could not be resolved; it gives NO_DATA so such
		// attributes still get a value each poll.
		return NO_DATA;
	}
	
	/**
	 * Placeholder to prevent lookup exceptions.
	 */
	public Object nullOp(String attrName, String type, String[] providerName, String providerAttrName)
	{
		return NO_DATA;
	}
	
	/**
	 * Copies the first available value from the providers to the current object
	 */
	public Object copyAttribute(String attrName, String type, String[] providerName, String providerAttrName)
	{
		Object result = null;
		try
		{
			Collection pCol = null;
			// With names, collects the providers of each named type in order; with null or an
			// empty array, uses all providers and children.
			if (providerName != null && providerName.length != 0)
			{
				ArrayList al = new ArrayList();
				for (int i=0; i<providerName.length; i++)
				{
					pCol = this.getProviders(providerName[i]);
					al.addAll(pCol);
				}
				pCol = al;
 			}
			else
			{
				pCol = this.getProviders();
			}
			String copyAttrName;
			// A null provider attribute means the provider's attribute has the same name as this
			// one.
			if (providerAttrName == null)
			{
				copyAttrName = attrName;
			}
			else
			{
				copyAttrName = providerAttrName;
			}
			Iterator iter = pCol.iterator();
			
			Provider theProvider;
			while (iter.hasNext())
			{
				theProvider = (Provider)iter.next();
	
				// do not use cross threaded buffer data - if we are dealing with a PDO impl, then we
				// want to access the current side of the attribute buffer
				if (theProvider instanceof PdoImpl)
				{
					// PdoImpl providers are read on their current side, which compute has already
					// filled for this poll because dependents run first.
					result = ((PdoImpl)theProvider).getAttribute(copyAttrName, true);
				}
				else
				{
					result = theProvider.getAttribute(copyAttrName);
				}

				// stop at the first provider that has a value
				if (result != null && result != NO_DATA)
				{
					break;
				}
			}
		}
		catch (Exception t)
		{
			log.severe("failed to copy attribute["+attrName+"] for PDO["+this+"]",t);
		}

		// No provider, or only null values, gives NO_DATA.
		if (result == null)
		{
			return NO_DATA;
		}

		return result;
	}

	/**
	 * Chooses the sum by the exact class name in the descriptor; the result has that type, and any
	 * other type gives NO_DATA after a log entry.
	 */
	public Object sumAttribute(String attrName, String type, String[] providerName, String providerAttrName)
	{
		if (type.equals("java.lang.Integer"))
		{
			return this.sumIntegerAttribute(attrName, providerName, providerAttrName);
		}
		if (type.equals("java.lang.Long"))
		{
			return this.sumLongAttribute(attrName, providerName, providerAttrName);
		}
		if (type.equals("java.lang.Double"))
		{
			return this.sumDoubleAttribute(attrName, providerName, providerAttrName);
		}
		if (type.equals("java.lang.Float"))
		{
			return this.sumFloatAttribute(attrName, providerName, providerAttrName);
		}
		log.severe("Unsupported attribute type["+type+"] passed to sumAttribute operation, returning null");
		return NO_DATA;
	}

	/**
	 * providerAttrName is a list of this node's own attribute names separated by ";", and
	 * providerName is not used; for "a;b" the current values of a and b are added.
	 */
	public Object sumLocalAttribute(String attrName, String type, String[] providerName, String providerAttrName)
	{
		if (type.equals("java.lang.Integer"))
		{
			return this.sumLocalIntegerAttribute(attrName, parseAttrName(providerAttrName));
		}
		if (type.equals("java.lang.Long"))
		{
			return this.sumLocalLongAttribute(attrName, parseAttrName(providerAttrName));
		}
		if (type.equals("java.lang.Double"))
		{
			return this.sumLocalDoubleAttribute(attrName, parseAttrName(providerAttrName));
		}
		if (type.equals("java.lang.Float"))
		{
			return this.sumLocalFloatAttribute(attrName, parseAttrName(providerAttrName));
		}
		log.severe("Unsupported attribute type["+type+"] passed to sumLocalAttribute operation, returning null");
		return NO_DATA;
	}

	/**
	 * Adds the provider values as ints and always returns an Integer, so when no provider has a
	 * value the result is 0, not NO_DATA as in sumIntegerAttribute.
	 */
	public Object sumNumAttribute(String attrName, String type, String[] providerName,
		String providerAttrName)
	{
		try
		{
			Collection[] colArray;
			{
				// A null providerName means all providers and children; an empty array gives no
				// collections and a sum of 0.
				if (providerName != null)
				{
					colArray = new Collection[providerName.length];
					for (int i=0; i<providerName.length; i++)
					{
						colArray[i] = this.getProviders(providerName[i]);
					}
				}
				else
				{
					colArray = new Collection[1];
					colArray[0] = this.getProviders();
				}
			}
			int sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();

				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					// intValue truncates fractional values, so 2.7 counts as 2, and int overflow
					// wraps around.
					sum += ((Number)value).intValue();
					found = true;
				}
			}
			return new Integer(sum);
		}
		catch (Exception t)
		{
			log.severe("Failed to compute sumnum for attribute["+attrName+"] for PDO["+this+"]", t);
		}
		return NO_DATA;
	}

    /**
     * Divides two of this node's own current values named in providerAttrName as "num;den" or
     * "num;den;scale", and always returns a Double whatever the declared type is.
     */
    public Object divLocalAttribute(String attrName, String type, String[] providerName,
        String providerAttrName)
    {
        if (!(type.equals("java.lang.Integer") || type.equals("java.lang.Long") 
            || type.equals("java.lang.Double") || type.equals("java.lang.Float")))
        {
            log.severe("Unsupported attribute type["+type+"] passed to divLocalAttribute operation, returning null");
            return NO_DATA;
        }
        
        String[] params = parseAttrName(providerAttrName);
        // Example: "used;total;100" with used 25 and total 200 gives 25/200 = 0.125, times 100 =
        // 12.5.
        if (params.length == 2 || params.length == 3)
        {
            Object value = getAttribute(params[0], true);
            if (value == null || value.equals(NO_DATA))
            {
                return NO_DATA;
            }
            double numerator = ((Number)value).doubleValue();
            value = getAttribute(params[1], true);
            if (value == null || value.equals(NO_DATA))
            {
                return NO_DATA;
            }
            double denominator = ((Number)value).doubleValue();
            // A zero denominator gives NO_DATA instead of an infinite or NaN Double.
            if (denominator == 0)
            {
                return NO_DATA;
            }
            else
            {
                double result = numerator / denominator;
                // multiply result by third parameter if present
                if (params.length == 3)
                {
                    try
                    {
                        double scale = Double.parseDouble(params[2]);
                        result *= scale;
                    }
                    catch (NumberFormatException e)
                    {
                        // A scale that does not parse is logged and the unscaled ratio is
                        // returned.
                        log.severe("Ignoring invalid scale: " + params[2]);
                    }
                }
                return new Double(result);
            }
        }
        else
        {
            log.severe("Wrong number of local attributes for divLocalAttribute operation, returning null");
            return NO_DATA;
        }
    }
    
    /**
     * Static and synchronized because the cache map is shared by all instances; each distinct name
     * is parsed once and kept for good.
     */
    private static synchronized String[] parseAttrName(String name)
    {
        String[] result = (String[])attrParseMap.get(name);
        if (result  == null)
        {
            // StringTokenizer skips empty tokens, so "a;;b" parses to two names, a and b, and a
            // trailing ";" adds nothing.
            StringTokenizer st = new StringTokenizer(name, ";");
            result = new String[st.countTokens()];
            for (int i = 0; st.hasMoreTokens(); i++)
            {
                result[i] = st.nextToken();
            }
            // The cached array itself is returned to every caller, so callers must not change its
            // elements.
            attrParseMap.put(name, result);
            return result;
        }
        else
        {
            return result;    
        }
    }
        
	/**
	 * Chooses the average by the exact class name in the descriptor; the result has that type, and
	 * any other type gives NO_DATA.
	 */
	public Object averageAttribute(String attrName, String type, String[] providerName, String providerAttrName)
	{
		if (type.equals("java.lang.Integer"))
		{
			return this.averageIntegerAttribute(attrName, providerName, providerAttrName);
		}
		if (type.equals("java.lang.Long"))
		{
			return this.averageLongAttribute(attrName, providerName, providerAttrName);
		}
		if (type.equals("java.lang.Double"))
		{
			return this.averageDoubleAttribute(attrName, providerName, providerAttrName);
		}
		if (type.equals("java.lang.Float"))
		{
			return this.averageFloatAttribute(attrName, providerName, providerAttrName);
		}
		log.severe("Unsupported attribute type["+type+"] passed to averageAttribute operation, returning null");
		return NO_DATA;
	}

	/**
	 * Returns the smallest provider value as the provider's own object, so the result keeps the
	 * provider's number class whatever the declared type.
	 */
	public Object minAttribute(String attrName, String type, String[] providerName, String providerAttrName)
	{
		if (type.equals("java.lang.Integer") || type.equals("java.lang.Long") ||
			type.equals("java.lang.Double") || type.equals("java.lang.Float"))
		{
			try
			{
				Collection[] colArray;
				{
					if (providerName != null)
					{
						colArray = new Collection[providerName.length];
						for (int i=0; i<providerName.length; i++)
						{
							colArray[i] = this.getProviders(providerName[i]);
						}
					}
					else
					{
						colArray = new Collection[1];
						colArray[0] = this.getProviders();
					}
				}
				Object value;
				Comparable min = null;

				for (int i=0; i<colArray.length; i++)
				{
					Iterator iter = colArray[i].iterator();

					while (iter.hasNext())
					{
						Provider prov = (Provider)iter.next();
						if (prov instanceof PdoImpl)
						{
							value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
						}
						else
						{
							value = prov.getAttribute(providerAttrName);
						}
						if (value == null || value.equals(NO_DATA))
						{
							continue;
						}
						
						if (min == null)
						{
							min = (Comparable)value;
						}
						else if (min.compareTo(value) >= 0) // value is not greater than min
						{
							min = (Comparable)value;
						}
					}
				}
				if (min == null)
				{
					return NO_DATA;
				}
				else
				{
					return min;
				}
			}
			catch (Exception t)
			{
				log.severe("Failed to compute integer min for attribute["+attrName+"] for PDO["+this+"]", t);
			}
		}
		else
		{
			log.severe("Unsupported attribute type["+type+"] passed to sumAttribute operation, returning null");
		}
		return NO_DATA;
	}

	/**
	 * Same provider walk as minAttribute, keeping the largest value as the provider's own object.
	 */
	public Object maxAttribute(String attrName, String type, String[] providerName, String providerAttrName)
	{
		if (type.equals("java.lang.Integer") || type.equals("java.lang.Long") ||
			type.equals("java.lang.Double") || type.equals("java.lang.Float"))
		{
			try
			{
				Collection[] colArray;
				if (providerName != null)
				{
					colArray = new Collection[providerName.length];
					for (int i=0; i<providerName.length; i++)
					{
						colArray[i] = this.getProviders(providerName[i]);
					}
				}
				else
				{
					colArray = new Collection[1];
					colArray[0] = this.getProviders();
				}
				Object value;
				Comparable max = null;
				for (int i=0; i<colArray.length; i++)
				{
					Iterator iter = colArray[i].iterator();

					while (iter.hasNext())
					{
						Provider prov = (Provider)iter.next();
						if (prov instanceof PdoImpl)
						{
							value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
						}
						else
						{
							value = prov.getAttribute(providerAttrName);
						}
						if (value == null || value.equals(NO_DATA))
						{
							continue;
						}
						
						if (max == null)
						{
							max = (Comparable)value;
						}
						else if (max.compareTo(value) < 0) // max is less than value
						{
							max = (Comparable)value;
						}
					}
				}
				if (max == null)
				{
					return NO_DATA;
				}
				else
				{
					return max;
				}
			}
			catch (Exception t)
			{
				log.severe("Failed to compute integer max for attribute["+attrName+"] for PDO["+this+"]", t);
			}
		}
		else
		{
			log.severe("Unsupported attribute type["+type+"] passed to sumAttribute operation, returning null");
		}
		return NO_DATA;
	}

	/**
	 * Chooses the per-second rate by the exact class name; any other type leaves result null,
	 * which doCompute stores as a null value rather than NO_DATA.
	 */
	public Object perSecond(String attrName, String type, String[] providerName, String providerAttrName)
	{
		Object result = null;
		
		// providerName not used in this op
		if (type.equals("java.lang.Integer"))
		{
			result = this.integerPerSecond(attrName, providerName, providerAttrName);
		}
		else if (type.equals("java.lang.Long"))
		{
			result = this.longPerSecond(attrName, providerName, providerAttrName);
		}
		else if (type.equals("java.lang.Double"))
		{
			result = this.doublePerSecond(attrName, providerName, providerAttrName);
		}
		else if (type.equals("java.lang.Float"))
		{
			result = this.floatPerSecond(attrName, providerName, providerAttrName);
		}

		return result;
		
	}

	/**
	 * Chooses the per-poll difference by type; as in perSecond, an unlisted type returns null.
	 */
	public Object perInterval(String attrName, String type, String[] providerName, String providerAttrName)
	{
		Object result = null;

		// providerName not used in this op
		if (type.equals("java.lang.Integer"))
		{
			result = this.integerPerInterval(attrName, providerName, providerAttrName);
		}
		else if (type.equals("java.lang.Long"))
		{
			result = this.longPerInterval(attrName, providerName, providerAttrName);
		}
		else if (type.equals("java.lang.Double"))
		{
			result = this.doublePerInterval(attrName, providerName, providerAttrName);
		}
		else if (type.equals("java.lang.Float"))
		{
			result = this.floatPerInterval(attrName, providerName, providerAttrName);
		}
		return result;
	}
	
	/**
	 * Adds the sizes of the named relative lists, so ["a","b"] with 2 and 3 relatives gives 5; an
	 * undeclared name counts 0 with a warning, and null names give NO_DATA.
	 */
	public Object countRelatives(String attrName, String type, String[] relativeName, String relativeAttrName)
	{
		Integer result = null;
		try
		{
			if (relativeName != null)
			{
				int count = 0;
				for (int i=0; i<relativeName.length; i++)
				{
					count += this.getRelatives(relativeName[i]).size();
				}
				result = new Integer(count);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to count relatives for PDO["+this+"]", t);
		}
		
		if (result == null)
		{
			return NO_DATA;
		}
		
		return result;
	}
	
	/**
	 * Adds the child counts for each named child type; null names give NO_DATA, and an exception
	 * from the child lookup is logged and also gives NO_DATA.
	 */
	public Object countChildren(String attrName, String type, String[] childrenName, String childrenAttrName)
	{
		Integer result = null;
		try
		{
			if (childrenName != null)
			{
				int count = 0;
				for (int i=0; i<childrenName.length; i++)
				{
					count += this.getChildren(childrenName[i]).size();
				}
				result = new Integer(count);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to count children for PDO["+this+"]", t);
		}
		
		if (result == null)
		{
			return NO_DATA;
		}
		
		return result;
	}
	
	/**
	 * Counts all children whatever the names passed, so every argument after the first is not
	 * used.
	 */
	public Object countAllChildren(String attrName, String type, String[] childrenName, String childrenAttrName)
	{
		Integer result = null;
		try
		{
			result = new Integer(this.getChildren().size());
		}
		catch (Exception t)
		{
			log.severe("Failed to count children for PDO["+this+"]", t);
		}
		
		if (result == null)
		{
			return NO_DATA;
		}
		
		return result;
	}
	
	/**
	 * Counts through getProviders(type), so a name that is not a provider type counts the children
	 * of that type instead.
	 */
	public Object countProviders(String attrName, String type, String[] providerName, String providerAttrName)
	{
		Integer result = null;
		try
		{
			if (providerName != null)
			{
				int count = 0;
				for (int i=0; i<providerName.length; i++)
				{
					count += this.getProviders(providerName[i]).size();
				}
				result = new Integer(count);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to count providers for PDO["+this+"]", t);
		}
		
		if (result == null)
		{
			return NO_DATA;
		}
		
		return result;
	}

	/**
	 * Sums provider values as ints; found tells "no provider had a value", which gives NO_DATA,
	 * apart from a real sum of 0.
	 */
	public Object sumIntegerAttribute(String attrName, String[] providerName, String providerAttrName)
	{
		try
		{
			Collection[] colArray;
			{
				if (providerName != null)
				{
					colArray = new Collection[providerName.length];
					for (int i=0; i<providerName.length; i++)
					{
						colArray[i] = this.getProviders(providerName[i]);
					}
				}
				else
				{
					colArray = new Collection[1];
					colArray[0] = this.getProviders();
				}
			}
			int sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();
				
				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					// intValue truncates doubles and narrows longs, and overflow wraps, so large
					// counters should use the Long type.
					sum += ((Number)value).intValue();
					found = true;
				}
			}
			if (found)
			{
				return new Integer(sum);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute integer sum for attribute["+attrName+"] for PDO["+this+"]", t);
		}
		return NO_DATA;
	}

	/**
	 * Same walk as sumIntegerAttribute with long arithmetic, returning a Long or NO_DATA.
	 */
	public Object sumLongAttribute(String attrName, String[] providerName, String providerAttrName)
	{
		try
		{
			Collection[] colArray;
			{
				if (providerName != null)
				{
					colArray = new Collection[providerName.length];
					for (int i=0; i<providerName.length; i++)
					{
						colArray[i] = this.getProviders(providerName[i]);
					}
				}
				else
				{
					colArray = new Collection[1];
					colArray[0] = this.getProviders();
				}
			}
			long sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();
				
				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					sum += ((Number)value).longValue();
					found = true;
				}
			}
			if (found)
			{
				return new Long(sum);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute long sum for attribute["+attrName+"] for PDO["+this+"]", t);
		}
		return NO_DATA;
	}

	/**
	 * Same walk with double arithmetic, returning a Double or NO_DATA when no provider has a
	 * value.
	 */
	public Object sumDoubleAttribute(String attrName, String[] providerName, String providerAttrName)
	{
		try
		{
			Collection[] colArray;
			{
				if (providerName != null)
				{
					colArray = new Collection[providerName.length];
					for (int i=0; i<providerName.length; i++)
					{
						colArray[i] = this.getProviders(providerName[i]);
					}
				}
				else
				{
					colArray = new Collection[1];
					colArray[0] = this.getProviders();
				}
			}
			double sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();
				
				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					sum += ((Number)value).doubleValue();
					found = true;
				}
			}
			if (found)
			{
				return new Double(sum);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute double sum for attribute["+attrName+"] for PDO["+this+"]", t);
		}
		return NO_DATA;
	}

	/**
	 * Same walk with float arithmetic, which can lose precision on large totals compared with the
	 * Double type.
	 */
	public Object sumFloatAttribute(String attrName, String[] providerName, String providerAttrName)
	{
		try
		{
			Collection[] colArray;
			{
				if (providerName != null)
				{
					colArray = new Collection[providerName.length];
					for (int i=0; i<providerName.length; i++)
					{
						colArray[i] = this.getProviders(providerName[i]);
					}
				}
				else
				{
					colArray = new Collection[1];
					colArray[0] = this.getProviders();
				}
			}
			float sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();
				
				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					sum += ((Number)value).floatValue();
					found = true;
				}
			}
			if (found)
			{
				return new Float(sum);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute float sum for attribute["+attrName+"] for PDO["+this+"]", t);
		}
		return NO_DATA;
	}
	
	/**
	 * Reads each name on this node's current side, so only attributes already computed earlier in
	 * this doCompute pass hold this poll's values.
	 */
	protected Object sumLocalIntegerAttribute(String attrName, String[] providerAttrNames)
	{
		try
		{
			int sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<providerAttrNames.length; i++)
			{
				value = this.getAttribute(providerAttrNames[i], true);
				if (value == null || value.equals(NO_DATA))
				{
					continue;
				}
				sum += ((Number)value).intValue();
				found = true;
			}

			if (found)
			{
				return new Integer(sum);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute local integer sum for attribute["+attrName+"] for PDO["+this+"]", t);
		}

		return NO_DATA;
	}

	/**
	 * Long version of the local sum; the array comes from parseAttrName and is only read here.
	 */
	protected Object sumLocalLongAttribute(String attrName, String[] providerAttrNames)
	{
		try
		{
			long sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<providerAttrNames.length; i++)
			{
				value = this.getAttribute(providerAttrNames[i], true);
				if (value == null || value.equals(NO_DATA))
				{
					continue;
				}
				sum += ((Number)value).longValue();
				found = true;
			}

			if (found)
			{
				return new Long(sum);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute local long sum for attribute["+attrName+"] for PDO["+this+"]", t);
		}

		return NO_DATA;
	}

	/**
	 * Float version of the local sum.
	 */
	protected Object sumLocalFloatAttribute(String attrName, String[] providerAttrNames)
	{
		try
		{
			float sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<providerAttrNames.length; i++)
			{
				value = this.getAttribute(providerAttrNames[i], true);
				if (value == null || value.equals(NO_DATA))
				{
					continue;
				}
				sum += ((Number)value).floatValue();
				found = true;
			}

			if (found)
			{
				return new Float(sum);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute local float sum for attribute["+attrName+"] for PDO["+this+"]", t);
		}

		return NO_DATA;
	}

	/**
	 * Double version of the local sum.
	 */
	protected Object sumLocalDoubleAttribute(String attrName, String[] providerAttrNames)
	{
		try
		{
			double sum = 0;
			boolean found = false;
			Object value;

			for (int i=0; i<providerAttrNames.length; i++)
			{
				value = this.getAttribute(providerAttrNames[i], true);
				if (value == null || value.equals(NO_DATA))
				{
					continue;
				}
				sum += ((Number)value).doubleValue();
				found = true;
			}

			if (found)
			{
				return new Double(sum);
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute local double sum for attribute["+attrName+"] for PDO["+this+"]", t);
		}

		return NO_DATA;
	}

	/**
	 * Integer average skipping missing values; integer division truncates, so values 1, 2, 3 and 4
	 * give 10/4 = 2.
	 */
	public Object averageIntegerAttribute(String attrName, String[] providerName, String providerAttrName)
	{
		Object result = NO_DATA;
		try
		{
			Collection[] colArray;
			if (providerName != null)
			{
				colArray = new Collection[providerName.length];
				for (int i=0; i<providerName.length; i++)
				{
					colArray[i] = this.getProviders(providerName[i]);
				}
			}
			else
			{
				colArray = new Collection[1];
				colArray[0] = this.getProviders();
			}

			int sum = 0;
			int count = 0;

			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();
				
				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();

					// do not use cross threaded buffer data - if we are dealing with a PDO impl, then we
					// want to access the current side of the attribute buffer
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					sum += ((Number)value).intValue();
					count++;
				}
			}
			// With no usable value the result stays NO_DATA, which avoids dividing by a zero
			// count.
			if (count != 0)
			{
				result = new Integer(sum/count);
			}
			else
			{
				if (log.isFinestEnabled())
				{
					log.finest("Count is zero - nothing to average");
				}
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute integer average for attribute["+attrName+"] for PDO["+this+"]", t);
		}
		
		return result;
	}

	/**
	 * Long average; sum and count are long, and the division truncates as in the integer version.
	 */
	public Object averageLongAttribute(String attrName, String[] providerName, String providerAttrName)
	{
		Object result = NO_DATA;
		try
		{
			Collection[] colArray;
			if (providerName != null)
			{
				colArray = new Collection[providerName.length];
				for (int i=0; i<providerName.length; i++)
				{
					colArray[i] = this.getProviders(providerName[i]);
				}
			}
			else
			{
				colArray = new Collection[1];
				colArray[0] = this.getProviders();
			}

			long sum = 0;
			long count = 0;

			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();
				
				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();

					// do not use cross threaded buffer data - if we are dealing with a PDO impl, then we
					// want to access the current side of the attribute buffer
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					sum += ((Number)value).longValue();
					count++;
				}
			}
			if (count != 0)
			{
				result = new Long(sum/count);
			}
			else
			{
				if (log.isFinestEnabled())
				{
					log.finest("Count is zero - nothing to average");
				}
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute long average for attribute["+attrName+"] for PDO["+this+"]", t);
		}
		
		return result;
	}

	/**
	 * Double average; values 1 and 2 give 1.5.
	 */
	public Object averageDoubleAttribute(String attrName, String[] providerName, String providerAttrName)
	{
		Object result = NO_DATA;
		try
		{
			Collection[] colArray;
			if (providerName != null)
			{
				colArray = new Collection[providerName.length];
				for (int i=0; i<providerName.length; i++)
				{
					colArray[i] = this.getProviders(providerName[i]);
				}
			}
			else
			{
				colArray = new Collection[1];
				colArray[0] = this.getProviders();
			}

			int count = 0;
			double sum = 0;

			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();
				
				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();

					// do not use cross threaded buffer data - if we are dealing with a PDO impl, then we
					// want to access the current side of the attribute buffer
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					sum += ((Number)value).doubleValue();
					count++;
				}
			}
			if (count != 0)
			{
				result = new Double(sum/count);
			}
			else
			{
				if (log.isFinestEnabled())
				{
					log.finest("Count is zero - nothing to average");
				}
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute double average for attribute["+attrName+"] for PDO["+this+"]", t);
		}

		return result;
	}

	/**
	 * Float average with an int count; with no usable value it returns NO_DATA.
	 */
	public Object averageFloatAttribute(String attrName, String[] providerName, String providerAttrName)
	{
		Object result = NO_DATA;
		try
		{
			Collection[] colArray;
			if (providerName != null)
			{
				colArray = new Collection[providerName.length];
				for (int i=0; i<providerName.length; i++)
				{
					colArray[i] = this.getProviders(providerName[i]);
				}
			}
			else
			{
				colArray = new Collection[1];
				colArray[0] = this.getProviders();
			}

			float sum = 0;
			int count = 0;

			Object value;

			for (int i=0; i<colArray.length; i++)
			{
				Iterator iter = colArray[i].iterator();
				
				while (iter.hasNext())
				{
					Provider prov = (Provider)iter.next();

					// do not use cross threaded buffer data - if we are dealing with a PDO impl, then we
					// want to access the current side of the attribute buffer
					if (prov instanceof PdoImpl)
					{
						value = ((PdoImpl)prov).getAttribute(providerAttrName, true);
					}
					else
					{
						value = prov.getAttribute(providerAttrName);
					}
					if (value == null || value.equals(NO_DATA))
					{
						continue;
					}
					sum += ((Number)value).floatValue();
					count++;
				}
			}
			if (count != 0)
			{
				result = new Float(sum/count);
			}
			else
			{
				if (log.isFinestEnabled())
				{
					log.finest("Count is zero - nothing to average");
				}
			}
		}
		catch (Exception t)
		{
			log.severe("Failed to compute float average for attribute["+attrName+"] for PDO["+this+"]", t);
		}
		
		return result;
	}

	/**
	 * Rate per second of one of this node's own attributes: prev is the data-side sample, curr the
	 * current-side one, and their times are in milliseconds, so providerAttrName must be computed
	 * before this attribute.
	 */
	public Object integerPerSecond(String attrName, String[] providerName, String providerAttrName)
	{
		Object result = NO_DATA;

		try
		{
			TimedAttribute prev = this.getTimedAttribute(providerAttrName);
			TimedAttribute curr = this.getTimedAttribute(providerAttrName, true);

			if (prev != null && curr != null && 
				!prev.value.equals(NO_DATA) && !curr.value.equals(NO_DATA))
			{
				int currValue = ((Number)curr.value).intValue();
				int prevValue = ((Number)prev.value).intValue();
				// Example: prev 100 at time 10000 and curr 160 at time 40000 give 60*1000/30000 =
				// 2 per second; 1000L makes the product long before the division.
				int thisInterval = currValue - prevValue;
				int interval = (int)(curr.time - prev.time);
				// A negative difference, as when a counter resets, keeps NO_DATA; a zero
				// difference gives 0.
				if (thisInterval > 0)
				{
					result = new Integer((int)(thisInterval*1000L/interval));
				}
				else if (thisInterval == 0)
				{
					result = new Integer(0);
				}
			}
			else
			{
				result = NO_DATA;
			}
		}
		catch (Exception e)
		{
			// Equal sample times with a positive difference divide by zero, and the
			// ArithmeticException is logged here, leaving NO_DATA.
			log.severe("Failed compute attribute["+attrName+"] for PDO["+this+"]",e);
		}

		return result;
	}

	/**
	 * Long version of the per-second rate with the same sign rules; a zero time difference is also
	 * caught here as an ArithmeticException.
	 */
	public Object longPerSecond(String attrName, String[] providerName, String providerAttrName)
	{
		Object result = NO_DATA;

		try
		{
			TimedAttribute prev = this.getTimedAttribute(providerAttrName);
			TimedAttribute curr = this.getTimedAttribute(providerAttrName, true);
			if (prev != null && curr != null && 
				!prev.value.equals(NO_DATA) && !curr.value.equals(NO_DATA))
			{
				long currValue = ((Number)curr.value).longValue();
				long prevValue = ((Number)prev.value).longValue();
				long thisInterval = currValue - prevValue;
				long interval = curr.time - prev.time;
				if (thisInterval > 0)
				{
					result = new Long(thisInterval*1000L/interval);
				}
				else if (thisInterval == 0)
				{
					result = new Long(0);
				}
			}
			else
			{
				result = NO_DATA;
			}
		}
		catch (Exception e)
		{
			log.severe("Failed compute attribute["+attrName+"] for PDO["+this+"]",e);
		}

		return result;	
	}

	/**
	 * Float version; a zero time difference does not throw but gives Infinity, which is logged and
	 * still returned.
	 */
	public Object floatPerSecond(String attrName, String[] providerName, String providerAttrName)
	{
		Object result = NO_DATA;

		try
		{
			TimedAttribute prev = this.getTimedAttribute(providerAttrName);
			TimedAttribute curr = this.getTimedAttribute(providerAttrName, true);
			if (prev != null && curr != null && 
				!prev.value.equals(NO_DATA) && !curr.value.equals(NO_DATA))
			{
				float currValue = ((Number)curr.value).floatValue();
				float prevValue = ((Number)prev.value).floatValue();
				float thisInterval = currValue - prevValue;
				long interval = curr.time - prev.time;
				if (thisInterval > 0)
				{
					result = new Float(thisInterval*1000.0F/interval);
				}
				else if (thisInterval == 0)
				{
					result = new Float(0);
				}
				// The NaN and infinite checks only log the inputs; they do not replace the
				// returned value.
				if (result instanceof Float)
				{
					if (Float.isNaN(((Float)result).floatValue()))
					{
						log.severe("NAN --- Pdo ["+ this + "] attribute ["+ attrName+
							"] curr ["+currValue+"] prev ["+prevValue+"]  curr time ["+
							sdf.format(new Date(curr.time))+", "+curr.time+"] prev time ["+
							sdf.format(new Date(prev.time))+", "+prev.time+"] thisInterval ["+thisInterval+"]\n");
					}
					if (Float.isInfinite(((Float)result).floatValue()))
					{
						log.severe("INFINITE --- Pdo ["+ this + "] attribute ["+ attrName+
							"] curr ["+currValue+"] prev ["+prevValue+"]  curr time ["+
							sdf.format(new Date(curr.time))+", "+curr.time+"] prev time ["+
							sdf.format(new Date(prev.time))+", "+prev.time+"] thisInterval ["+thisInterval+"]\n");
					}
				}
			}
			else
			{
				result = NO_DATA;
			}
		}
		catch (Exception e)
		{
			log.severe("Failed compute attribute["+attrName+"] for PDO["+this+"]",e);
		}

		return result;
	}

	/**
	 * Double version; like the float one, an infinite result is logged and returned as it is.
	 */
	public Object doublePerSecond(String attrName, String[] providerName, String providerAttrName)
	{
		Object result = NO_DATA;

		try
		{
			TimedAttribute prev = this.getTimedAttribute(providerAttrName);
			TimedAttribute curr = this.getTimedAttribute(providerAttrName, true);
			if (prev != null && curr != null && 
				!prev.value.equals(NO_DATA) && !curr.value.equals(NO_DATA))
			{
				double currValue = ((Number)curr.value).doubleValue();
				double prevValue = ((Number)prev.value).doubleValue();
				double thisInterval = currValue - prevValue;
				long interval = curr.time - prev.time;
				if (thisInterval > 0)
				{
					result = new Double(thisInterval*1000.0/interval);
				}
				else if (thisInterval == 0)
				{
					result = new Double(0);
				}
				if (result instanceof Double)
				{
					if (Double.isNaN(((Double)result).doubleValue()))
					{
						log.severe("NAN --- Pdo ["+ this + "] attribute ["+ attrName+
							"] curr ["+currValue+"] prev ["+prevValue+"]  curr time ["+
							sdf.format(new Date(curr.time))+", "+curr.time+"] prev time ["+
							sdf.format(new Date(prev.time))+", "+prev.time+"] thisInterval ["+thisInterval+"]\n");
					}
					if (Double.isInfinite(((Double)result).doubleValue()))
					{
						log.severe("INFINITE --- Pdo ["+ this + "] attribute ["+ attrName+
							"] curr ["+currValue+"] prev ["+prevValue+"]  curr time ["+
							sdf.format(new Date(curr.time))+", "+curr.time+"] prev time ["+
							sdf.format(new Date(prev.time))+", "+prev.time+"] thisInterval ["+thisInterval+"]\n");
					}
				}
			}
			else
			{
				result = NO_DATA;
			}
		}
		catch (Exception e)
		{
			log.severe("Failed compute attribute["+attrName+"] for PDO["+this+"]",e);
		}

		return result;	
	}

	/**
	 * Difference between the current-side and data-side values with no time scaling, so 100 then
	 * 160 gives 60; a negative difference keeps NO_DATA.
	 */
	public Object integerPerInterval(String attrName, 
									  String[] providerName,
									  String providerAttrName)
	{
		Object result = NO_DATA;

		try
		{
			Object prev = this.getAttribute(providerAttrName);
			Object curr = this.getAttribute(providerAttrName, true);
			if (prev != null && curr != null && 
				!prev.equals(NO_DATA) && !curr.equals(NO_DATA))
			{
				int currValue = ((Number)curr).intValue();
				int prevValue = ((Number)prev).intValue();
				int thisInterval = currValue - prevValue;
				if (thisInterval >= 0)
				{
					result = new Integer(thisInterval);
				}
			}
			else
			{
				result = NO_DATA;
			}
		}
		catch (Exception e)
		{
			log.severe("Failed compute attribute["+attrName+"] for PDO["+this+"]",e);
		}

		return result;
	}

	/**
	 * Long version of the per-poll difference.
	 */
	public Object longPerInterval(String attrName, 
	 	 								  String[] providerName,
										  String providerAttrName)
	{
		Object result = NO_DATA;

		try
		{
			Object prev = this.getAttribute(providerAttrName);
			Object curr = this.getAttribute(providerAttrName, true);
			if (prev != null && curr != null && 
				!prev.equals(NO_DATA) && !curr.equals(NO_DATA))
			{
				long currValue = ((Number)curr).longValue();
				long prevValue = ((Number)prev).longValue();
				long thisInterval = currValue - prevValue;
				if (thisInterval >= 0)
				{
					result = new Long(thisInterval);
				}
			}
			else
			{
				result = NO_DATA;
			}
		}
		catch (Exception e)
		{
			log.severe("Failed compute attribute["+attrName+"] for PDO["+this+"]",e);
		}

		return result;	
	} 

	/**
	 * Float version of the per-poll difference.
	 */
	public Object floatPerInterval(String attrName, 
										  String[] providerName,
										  String providerAttrName)
	{
		Object result = NO_DATA;

		try
		{
			Object prev = this.getAttribute(providerAttrName);
			Object curr = this.getAttribute(providerAttrName, true);
			if (prev != null && curr != null && 
				!prev.equals(NO_DATA) && !curr.equals(NO_DATA))
			{
				float currValue = ((Number)curr).floatValue();
				float prevValue = ((Number)prev).floatValue();
				float thisInterval = currValue - prevValue;
				if (thisInterval >= 0)
				{
					result = new Float(thisInterval);
				}
			}
			else
			{
				result = NO_DATA;
			}
		}
		catch (Exception e)
		{
			log.severe("Failed compute attribute["+attrName+"] for PDO["+this+"]",e);
		}

		return result;
	}

	/**
	 * Double version of the per-poll difference.
	 */
	public Object doublePerInterval(String attrName, 
										  String[] providerName,
										  String providerAttrName)
	{
		Object result = NO_DATA;

		try
		{
			Object prev = this.getAttribute(providerAttrName);
			Object curr = this.getAttribute(providerAttrName, true);
			if (prev != null && curr != null && 
				!prev.equals(NO_DATA) && !curr.equals(NO_DATA))
			{
				double currValue = ((Number)curr).doubleValue();
				double prevValue = ((Number)prev).doubleValue();
				double thisInterval = currValue - prevValue;
				if (thisInterval >= 0)
				{
					result = new Double(thisInterval);
				}
			}
			else
			{
				result = NO_DATA;
			}
		}
		catch (Exception e)
		{
			log.severe("Failed compute attribute["+attrName+"] for PDO["+this+"]",e);
		}

		return result;
	}

	/**
	 * Percentage of two of this node's own current values: 25 of 200 gives 25/200*100 = 12.5 as a
	 * Float; both values must be Integers, since other number classes fail the cast and nothing
	 * here catches it.
	 */
	public Object integerAttributePercentage(String numAttr, String denAttr)
	{
		Object result = NO_DATA;
		Object den = getAttribute(denAttr, true);
		Object num = getAttribute(numAttr, true);
		if (num != null && den != null && !num.equals(NO_DATA) && !den.equals(NO_DATA))
		{
			// A zero denominator gives NO_DATA, and a zero numerator gives the shared FLOAT_ZERO
			// without dividing.
			if (den.equals(INTEGER_ZERO))
			{
				result = NO_DATA;
			}
			else if (num.equals(INTEGER_ZERO))
			{
				result = FLOAT_ZERO;
			}
			else
			{
				result = new Float((((Integer)num).floatValue()/(((Integer)den).floatValue())*100.0f));
			}
		}
		return result;
	}
	
	/**
	 * Resolve a class by name, converting a missing class into a NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			// The checked ClassNotFoundException becomes an Error, so this can be called from
			// static field initializers, which cannot throw checked exceptions.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
