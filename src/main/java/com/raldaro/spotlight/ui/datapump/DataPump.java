package com.raldaro.spotlight.ui.datapump;

import com.raldaro.common.builder.BuilderWidget;
import com.raldaro.common.builder.MetricDesc;
import com.raldaro.common.builder.Monitoring;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.spotlight.metrics.Dispatcher;
import com.raldaro.spotlight.metrics.DispatcherProxy;
import com.raldaro.spotlight.metrics.HistoryWidget;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemModelEvent;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.SystemModelListener;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The responsibility of the DataPump is to hook up metrics with the GUI
 * widgets.
 * 
 * 
 */
public class DataPump implements SystemModelListener, Dispatcher
{
	/**
	 * All shared state below is guarded by the monitor of pumpRunnable, which is also the object
	 * the pump thread waits on.
	 */
	private static Logger log = Logger.getLogger(DataPump.class.getName());
	private SystemModel model;
	private boolean updated = false;
	private Thread pumpThread;
	private DataPumpRunnable pumpRunnable;
	private HashMap widgets = new HashMap();
	private ArrayList iwidgets = new ArrayList();
	private HashMap oldCtxs = new HashMap();
	private HashMap newCtxs = new HashMap();

	/** History size and Sampling interval for the widgets */
	private int historySize;
	private int samplingInterval;

	/**
	 * default constructor
	 */
	public DataPump()
	{
		pumpRunnable = new DataPumpRunnable();
		pumpThread = new Thread(pumpRunnable, "DataPumpThread");
		// The thread is a daemon so that a pump that is never stopped does not keep the JVM alive.
		pumpThread.setDaemon(true);
		pumpThread.start();

		model = SystemModelFactory.getModel();
		model.addSystemModelListener(this);
		DispatcherProxy.getInstance().setDispatcherDelegate(this);

		// Setting properties to the widgets.
		this.historySize = Integer.parseInt(System.getProperty("eflex.graphhistorysize", "31"));
		this.samplingInterval = Integer.parseInt(System.getProperty("eflex.datacomputecycle", "30000"));

		if (log.isFineEnabled())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Sampling interval is ").append(samplingInterval).append(" history size is ").append(historySize);
			log.fine(sb.toString());
		}
	}

	/**
	 * This stops the data pump runnable thread.
	 */
	public void stop()
	{
		pumpRunnable.stop();
	}

	/**
	 * Registers a screen with a context. Finally, a context is a relativized id
	 * which is interpreted by a custom model access helper implementation to
	 * get the right principle data object (i.e. PDO) for a particular widget. No
	 * natural rules for that.
	 */
	public void registerScreen(String screenName, HashMap context)
	{
		if (log.isFinestEnabled())
		{
			log.finest(new StringBuffer().append("Registering screen[").append(screenName).
					append("] with context[").append(context).append("]").toString());
		}

		synchronized (pumpRunnable)
		{
			// The previous context for the screen moves to oldCtxs, so registerWidget can tell
			// whether the context changed. On the first registration the stored old value is null.
			HashMap oldCtx = (HashMap) newCtxs.put(screenName, context);
			oldCtxs.put(screenName, oldCtx);
		}
	}

	/**
	 * Registers a widget to a particular screen/context. This causes the data
	 * pump to push data as soon as possible (hopefully right away) to the newly
	 * registered widgets. The rest of the data will be pushed when new data
	 * becomes available (i.e. when the system model dispatches a dataAvailable
	 * event).
	 * <p>
	 * 
	 * The only reason to have a screen/context to register a widget is to
	 * compute a difference between the current states. If the context has
	 * changed (for this screen) or has not been met, then we need the data
	 * anyway. Otherwise, the screen will pick up future events.
	 */
	public boolean registerWidget(BuilderWidget widget, String screen)
	{
		WidgetDesc bdesc = widget.getWidgetDesc();

		if (log.isFinestEnabled())
		{
			log.finest(new StringBuffer().append("Registering widget[").append(bdesc.getName()).
					append("] with screen[").append(screen).append("]").toString());
		}
		// The lock is held so the registration and the wake-up of the pump thread are atomic with
		// respect to the pump loop.
		synchronized (pumpRunnable)
		{
			HashMap newCtx = (HashMap) newCtxs.get(screen);
			if (newCtx == null)
			{
				log.fatal(new StringBuffer().append("Screen[").append(screen).
						append("] did not set context before registering widget[").append(widget).append("]").toString());
			}
			HashMap oldCtx = (HashMap) oldCtxs.get(screen);
			// A widget is queued for an immediate push only when its screen has no previous
			// context or its context changed. Otherwise it only joins the general refreshes and
			// false is returned.
			if ((oldCtx == null) || newCtx.equals(oldCtx) == false)
			{
				WidgetInfo winfo = new WidgetInfo(widget, newCtx);
				iwidgets.add(winfo);
				widgets.put(widget, winfo);
				// Wakes the pump thread, which serves newly queued widgets before any general
				// refresh.
				pumpRunnable.notifyAll();
				// now push the data.

				return true;
			}
			widgets.put(widget, new WidgetInfo(widget, newCtx));
		}

		return false;
	}

	/**
	 * Gets rid of the widget reference in the data pump.
	 */
	public boolean unregisterWidget(BuilderWidget widget)
	{
		if (log.isFinestEnabled())
		{
			log.finest(new StringBuffer().append("Unregistering widget[").append(widget.getWidgetDesc().
					getName()).append("]").toString());
		}
		synchronized (pumpRunnable)
		{
			// The widget leaves only the map that general refreshes use. A copy still waiting in
			// iwidgets is still pushed once.
			return widgets.remove(widget) != null;
		}
	}

	/**
	 * Resets the screen from the datapump. The idea is to say that there is no
	 * context for this screen.
	 */
	public boolean unregisterScreen(String screenName)
	{
		if (log.isFinestEnabled())
		{
			log.finest(new StringBuffer().append("Unregistering screen[").append(screenName).append("]").toString());
		}
		synchronized (pumpRunnable)
		{
			// Both maps are cleared, so the next registration of this screen counts as a context
			// change. Only the result from newCtxs decides the return value.
			Object ctx = oldCtxs.remove(screenName);
			ctx = newCtxs.remove(screenName);
			return ctx != null;
		}
	}

	/**
	 * Notifies of a change to a particular node in the eflex systemModel
	 * 
	 * @param event
	 *            contains the related event info
	 */
	public void systemNodeChanged(SystemModelEvent event)
	{
	}

	/**
	 * Notifies of a change to a set of nodes in the eflex systemModel
	 * 
	 * @param event
	 *            contains the related event info
	 */
	public void systemNodesChanged(SystemModelEvent event)
	{
	}

	/**
	 * Notifies that a new set of nodes has been added to the eflex systemModel
	 * 
	 * @param event
	 *            contains the related event info
	 */
	public void systemNodesAdded(SystemModelEvent event)
	{
	}

	/**
	 * Notifies that a set of nodes have been removed from the eflex systemModel
	 * 
	 * @param event
	 *            contains the related event info
	 */
	public void systemNodesRemoved(SystemModelEvent event)
	{
	}

	/**
	 * Notifies when the structure of the eflex systemModel has changed
	 * 
	 * @param event
	 *            contains the related event info
	 */
	public void systemStructureChanged(SystemModelEvent event)
	{
	}

	/**
	 * Notifies that the model data has been refreshed. Wakes up the pump thread
	 * so that the data gets pushed to all registered widgets.
	 */
	public void dataAvailable()
	{
		synchronized (pumpRunnable)
		{
			// The flag lets a refresh signalled while the pump is busy be seen on the next pass
			// instead of being lost.
			updated = true;
			pumpRunnable.notifyAll();
		}
	}

	private class WidgetInfo
	{
		private Monitoring monitorable;
		private WidgetDescriptor desc;
		private HashMap context;
		private boolean historical;

		private WidgetInfo(BuilderWidget widget, HashMap context)
		{
			this.monitorable = (Monitoring) widget;
			// History widgets get a full refresh plus sample size and interval on their first
			// push.
			this.historical = this.monitorable instanceof HistoryWidget;
			this.desc = getWidgetDescriptor(widget.getWidgetDesc());
			this.context = context;
		}

		/**
		 * Builds the descriptor from the widget's "rule" and "pdo-type" properties and from each
		 * metric's "type", "pdo-type" and "attributes". Other property names are ignored.
		 */
		private WidgetDescriptor getWidgetDescriptor(WidgetDesc desc)
		{
			String ruleName = null;
			String pdoType = null;
			String name = desc.getName();
			Enumeration properties = desc.getProperties();
			while (properties.hasMoreElements())
			{
				PropertyDescriptor pdesc = (PropertyDescriptor) properties.nextElement();
				String pname = pdesc.getName();
				if (pname.equals("rule"))
				{
					ruleName = (String) pdesc.getValue();
				}
				else if (pname.equals("pdo-type"))
				{
					pdoType = (String) pdesc.getValue();
				}
				else if (log.isFinestEnabled())
				{
					log.finest(new StringBuffer().append("Ignoring unknown widget property[").append(pname).append("] for widget[").append(name).append("]").toString());
				}
			}

			ArrayList merticList = new ArrayList();
			Enumeration metrics = desc.getMetrics();
			int count = 0;
			while (metrics.hasMoreElements())
			{
				MetricDesc mdesc = (MetricDesc) metrics.nextElement();
				Enumeration metricProperties = mdesc.getProperties();
				String type = null;
				String mpdoType = null;
				String attrNames = null;
				while (metricProperties.hasMoreElements())
				{
					PropertyDescriptor pdesc = (PropertyDescriptor) metricProperties.nextElement();
					String pname = pdesc.getName();
					if (pname.equals("type"))
					{
						type = (String) pdesc.getValue();
					}
					else if (pname.equals("pdo-type"))
					{
						mpdoType = (String) pdesc.getValue();
					}
					else if (pname.equals("attributes"))
					{
						attrNames = (String) pdesc.getValue();
					}
					else if (log.isFinestEnabled())
					{
						log.finest(new StringBuffer().append("Ignoring unknown metric property[").append(pname).append("] for widget[").append(name).append("]").toString());
					}
				}
				// A metric without its own pdo-type inherits the widget's, which may itself be
				// null.
				if (mpdoType == null)
				{
					mpdoType = pdoType;
				}
				if (type == null)
				{
					type = MetricDescriptor.SCALAR_STR;
				}
				if (attrNames == null)
				{
					// A metric with no attributes aborts the whole widget, so the registration
					// that built this WidgetInfo throws.
					StringBuffer msg = new StringBuffer("Metric[").append(count).append("] missing attribute property for widget[").append(name).append(".]");
					log.severe(msg.toString());
					throw new InvalidMetricMappingException(msg.toString());
				}
				// Indexes count the metrics in the order the descriptor enumerates them, starting
				// at 0.
				MetricDescriptor mdescriptor = new MetricDescriptor(count++, type, mpdoType, attrNames);
				merticList.add(mdescriptor);
			}
			WidgetDescriptor result = new WidgetDescriptor(name, ruleName, pdoType, merticList);
			return result;
		}
	}

	private class DataPumpRunnable implements Runnable
	{
		private boolean stopped = false;

		/**
		 * Implements the runnable interface.
		 */
		public void run()
		{
			for (;;)
			{
				synchronized (pumpRunnable)
				{
					// The thread sleeps until there is a refresh, a stop request, or newly
					// registered widgets.
					while (updated == false && stopped == false && iwidgets.isEmpty())
					{
						try
						{
							pumpRunnable.wait();
						}
						catch (InterruptedException ie)
						{
						}
					}
				}

				if (stopped)
				{
					return;
				}

				// now we have to push data
				if (iwidgets.size() > 0)
				{
					pushDataToNewWidgets();
				}
				else
				{
					synchronized (pumpRunnable)
					{
						if (iwidgets.size() > 0)
						{
							continue;
						}
						updated = false;
						// Widgets queued since the size check are served first on the next pass.
						iwidgets.clear();
					}
					pushData();
				}
			}
		}

		private void stop()
		{
			synchronized (pumpRunnable)
			{
				stopped = true;
				pumpRunnable.notifyAll();
			}
		}

		private void pushData()
		{
			if (log.isFinestEnabled())
			{
				log.finest("Pushing data to the widgets");
			}
			ArrayList list;
			synchronized (pumpRunnable)
			{
				// A snapshot is taken so that widgets can be registered or unregistered while data
				// is pushed outside the lock.
				list = new ArrayList(widgets.values());
			}
			Iterator iter = list.iterator();
			pushData(iter, false);
		}

		private void pushDataToNewWidgets()
		{

			if (log.isFinestEnabled())
			{
				log.finest("Pushing data to the newly registered widgets");
			}

			ArrayList list;
			synchronized (pumpRunnable)
			{
				list = (ArrayList) iwidgets.clone();
				iwidgets.clear();
			}
			Iterator iter = list.iterator();
			pushData(iter, true);
		}

		/**
		 * first asks the helper for a refresh and applies history settings. A failure for one
		 * widget is logged and the rest are still served.
		 */
		private void pushData(Iterator iter, boolean first)
		{
			while (iter.hasNext())
			{
				try
				{
					WidgetInfo info = (WidgetInfo) iter.next();
					MonitoringEvent event = ModelAccessHelperFactory.getModelAccessHelper().getValue(info.desc, info.context, info.historical, first);
					if (first && info.historical)
					{
						((HistoryWidget) info.monitorable).setHistorySampleSize(historySize);
						((HistoryWidget) info.monitorable).setSamplingInterval(samplingInterval);
					}
					info.monitorable.hit(event);
					if (log.isFinestEnabled())
					{
						log.finest(new StringBuffer().append("Pushed data to Monitoring[").append(info.monitorable).append("]").toString());
					}
				}
				catch (Exception e)
				{
					log.fine("Unable to get data from the model", e);
				}
			}
		}
	}
}
