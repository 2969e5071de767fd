package com.raldaro.webapps.gc;

import com.raldaro.j2ee.J2EEUtils;
import com.raldaro.j2ee.J2EEUtilsFactory;

import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;

public final class GCCollectorFactory
{

	public static final String SOURCE_VERSION = " $"+"Revision: 1.1.1.2 $  on  $"+"Date: 2004/06/15 20:24:56 $";

	public static final String JMX_NAME = "GarbageCollectionRuntime";

	private static final String GC_POLL           = "gc-poll";

	private static final String GC_THRESHOLDS     = "gc-thresholds";

	private static final String GC_BUFFER_SIZE    = "gc-buffer-size";

	private static ObjectName gcMetrics;


	/**
	* Return the object name of the class which monitors GC stats.
	* <p>
	* @return The <code>ObjectName</code> which contains the domain name and
	*	entity attributes required to uniquely idenitfy the class.
	*/
	public static ObjectName getObjectName()
	{

		// The name is built once and then reused. If construction throws, it stays null and is
		// built again on the next call.
		if (gcMetrics == null)
		{
			String domain = J2EEUtilsFactory.getJ2EEUtils().getDomainName();
			Hashtable properties = new Hashtable(2, 1);
			// Type and Name both hold JMX_NAME, and Location holds the server name, so there is
			// one name per server.
			properties.put("Type", JMX_NAME);
			properties.put("Name", JMX_NAME);

			try
			{
				properties.put("Location", J2EEUtilsFactory.getJ2EEUtils().getServerName());
				gcMetrics = new ObjectName(domain, properties);
			} catch (Exception e) { /* Unlikely to fail */ }
		}

		return gcMetrics;
	}


	/**
	* Create an instance of the garbage collection statistics gatherer with
	* defaults obtained from the initial context and register it with the
	* MBean server.
	* <p>
	* @return The <code>ObjectName</code> for the instance. This may be used to
	*	locate the instance on the MBean server.
	* @throws Exception If the collector can't be created or registered.
	*
	* @see #create(int,int,String)
	*/
	public static ObjectName create() throws Exception
	{
		J2EEUtils j2eeUtils = J2EEUtilsFactory.getJ2EEUtils();
		Context context = j2eeUtils.getContext();

		int gcPoll = Constants.DEFAULT_POLL_INTERVAL;
		try
		{
			Object o = context.lookup(GC_POLL);
			if (o != null) gcPoll = Integer.parseInt(o.toString());
		} catch (Exception ignore) { /* If not found just use default */ }

		String gcThresholds = Constants.DEFAULT_THRESHOLDS;
		try
		{
			Object o = context.lookup(GC_THRESHOLDS);
			if (o != null) gcThresholds = o.toString();
		} catch (Exception ignore) { /* If not found just use default */ }

		int gcBufferSize = Constants.DEFAULT_BUFFER_SIZE;
		try
		{
			Object o = context.lookup(GC_BUFFER_SIZE);
			if (o != null) gcBufferSize = Integer.parseInt(o.toString());
		} catch (Exception ignore) { /* If not found just use default */ }

		// The order here is buffer size, poll interval, thresholds. This is not the order the
		// GCCollector constructor takes them in.
		return create(gcBufferSize, gcPoll, gcThresholds);
	}


	/**
	* Instantiate an instance of {@link com.raldaro.webapps.gc.GCCollector}
	* polling every <code>pollInterval</code> ms and retaining
	* <code>bufferSize</code> observations, and register it with the MBean
	* server.
	* <p>
	* @param bufferSize the number of observations to retain.
	* @param pollInterval the interval at which to poll the systems garbage
	*	collector.
	* @param thresholds comma separated list of threshold values.
	* @return The <code>ObjectName</code> for the instance. This may be used to
	*	locate the instance on the MBean server.
	*/
	public static ObjectName create (int bufferSize, int pollInterval, String thresholds) throws Exception {

		// The collector schedules itself here, before registration. If registerMBean then throws,
		// the task stays scheduled.
		GCCollector gcCollector = new GCCollector(pollInterval, thresholds, bufferSize);

		GCMetrics garbageCollector = new GCMetrics(gcCollector);

		J2EEUtils j2eeUtils = J2EEUtilsFactory.getJ2EEUtils();

		MBeanServer server = j2eeUtils.getMBeanServer();

		server.registerMBean(garbageCollector, getObjectName());

		// This returns the field, which getObjectName has just set.
		return gcMetrics;
	}


	/**
	* Find the <code>ObjectName</code> of the <code>GCMetricsMBean</code>. This
	* method assumes the <code>GCMetricsMBean</code> has been registered with
	* the MBean server via a call to one of the <code>create()</code> methods.
	* The returned <code>ObjectName</code> can be used to obtain a
	* <code>GCMetricsMBean</code> reference to interact with the collector.
	* <p>
	* @return An <code>ObjectName</code> of the <code>GCMetricsMBean</code>,
	*	or null if it isn't registered.
	*/
	public static ObjectName find()
	{
		MBeanServer server = J2EEUtilsFactory.getJ2EEUtils().getMBeanServer();

		try
		{
			return (server.isRegistered(getObjectName())) ? gcMetrics : null;
		} catch (Exception e)
		{
			return null;
		}
	}


	/**
	* Find the <code>ObjectName</code> of the <code>GCMetricsMBean</code>. If an
	* instance of the <code>GCMetricsMBean</code> is not already registered, a
	* standard instance is created, using properties from the initial context
	* and registered with the MBean server. This method provides a simple way of
	* obtaining an <code>ObjectName</code> which can be used to interract with
	* an instance of the <code>GCMetricsMBean</code>.
	* <p>
	* @return An <code>ObjectName</code> of the <code>GCMetricsMBean</code>.
	*/
	public static ObjectName findOrCreate ()
	{
		try
		{
			MBeanServer mBeanServer = J2EEUtilsFactory.getJ2EEUtils().getMBeanServer();
			// The check and the create are not atomic, so two callers at once can both try to
			// register. The loser gets null, because every exception here gives null.
			if (mBeanServer.isRegistered(getObjectName()))
				return gcMetrics;
			else
				return create();
    	} catch (Exception e) {
			return null;
		}
	}


	/**
	* Registers the collector in the server this runs in, as its startup
	* class (a StartupClass element of the domain's config.xml names it), and
	* prints its <code>ObjectName</code>, null if it could not be registered.
	*/
	public static void main(String[] args)
	{
		System.out.println("GC statistics: " + findOrCreate());
	}

}
