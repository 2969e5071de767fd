/*
 * Base for the system model: it keeps a map from full names to nodes, a list of domains and a list
 * of model listeners, and reads the collector polling interval when built. As a node listener it
 * puts each node reported through childAdded into the map under its full name and drops it on
 * childRemoved, which is how getNode can find it. Subclasses supply domainAttributesComputed and
 * getCurrentBufferIndex, while signalDataAvailable passes dataAvailable to a copy of the listener
 * list.
 */
package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.model.manager.PollData;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * see SystemModel
 */
public abstract class SystemModelImpl implements SystemModelInternal{

	private static Logger log = Logger.getLogger(SystemModelImpl.class.getName());
  protected NameMap namePdoMap;
  protected int attributesVersion;
  protected ArrayList domains;
  protected ArrayList listeners;

  //the polling interval of the collector
  protected int colPollingInterval = 60;

  protected SystemModelImpl(){

    this.namePdoMap =  NameMap.getInstance();
    domains = new ArrayList();
    listeners = new ArrayList();
    attributesVersion = 0;

      // A missing property falls back to "60"; an unparsable one, such as "1m", makes parseInt
      // throw before the assignment, so the field keeps its initial 60.
      try{
        String poll = System.getProperty("quest.eflex.collector.pollinginterval");
        if(poll == null){
          poll = "60";
          log.severe("Failed to get collector's polling interval using 60");
        }
        colPollingInterval = Integer.parseInt(poll);
      }catch(NumberFormatException  nfe){
          log.severe("Failed to parse collector's polling interval using 60");
      }

  }

  /**
   * Returns a shallow copy taken under the list's lock, so callers can iterate it while domains
   * change.
   */
  public Collection getDomains() {
    ArrayList result = null;
    synchronized(this.domains){
      result = (ArrayList) this.domains.clone();
    }
    return result;
  }

	public Collection getEntryPoints(int type){
		return new ArrayList();	
	}

  public Collection getTopSqlStatements(int num){
  	return new ArrayList();
  }

	public Collection getTypeNodes(SystemNode context, String type){
		return new ArrayList();
	}

  public void addSystemModelListener(SystemModelListener listener){
    synchronized(listeners){
      this.listeners.add(listener);
    }
  }
  public void removeSystemModelListener(SystemModelListener listener){
    synchronized(listeners){
      this.listeners.remove(listener);
    }
  }

  public SystemNode getNode(Name name) {
    SystemNode node = null;
    synchronized(namePdoMap){
      node = (SystemNode)namePdoMap.get(name);
    }
    return node;
  }

  public boolean isValidType(String type){
    return true;
  }

  /**
   * Base version returns null, not an empty array.
   */
  public String[] getChildTypes(String type) throws InvalidTypeException{
    return null;
  }

  public boolean isValidChildType(String parentType, String childType) throws InvalidTypeException {
    return true;
  }

  public  abstract void domainAttributesComputed(PollData collectorData);

  public void signalDataAvailable() {
    ArrayList clistners = null;
    // Copying under the lock and calling listeners outside it lets a listener add or remove
    // listeners during dataAvailable without disturbing this loop.
    synchronized (listeners) {
      clistners = (ArrayList) listeners.clone();
    }
    Iterator iter = clistners.iterator();
    while (iter.hasNext()) {
      SystemModelListener l = (SystemModelListener) iter.next();
      l.dataAvailable();
    }

  }

  public abstract int getCurrentBufferIndex(Pdo pdo);

  /**
   * getter for collection polling interval
   * @return int  the polling interval
   */

  public int getCollectorPollingInterval(){
    return colPollingInterval;
  }

  public void nodeChanged(SystemModelEvent e) {
        //do nothing
  }

  /**
   * The node must be a PdoImpl, otherwise the cast throws ClassCastException.
   */
  public void childAdded(SystemModelEvent e) {
    //add the added pdo to the map
    PdoImpl pdo = (PdoImpl)e.getNode();
    synchronized(namePdoMap){
     namePdoMap.put(pdo.getFullName(), pdo);
    }

    // Checking the level first skips building the message string when finest logging is off.
    if (log.isFinestEnabled())
      log.finest("Added pdo [" + pdo + "]");
  }

  public void childRemoved(SystemModelEvent e) {
    //remove the removed pdo from the map
    PdoImpl pdo = (PdoImpl)e.getNode();

    synchronized(namePdoMap){
    namePdoMap.remove(pdo.getFullName());
    }

    if (log.isFinestEnabled())
      log.finest("Removed pdo [" + pdo + "]");

  }

}
