/*
 * Waits on its own thread for a started process to end, then calls each registered
 * SpotlightRTMListener with this manager and the exit code. A positive exit code within a second
 * of the wait starting also shows an error dialog before the listeners are called.
 */
package com.raldaro.spotlight.ui;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Thread that waits for a running spotlight process and
 * notifies listeners when it exits.
 *  
 */
public class SpotlightRuntimeManager extends Thread {

    private String profileName;
    private Process proc;
    /**
     * True from the start of run until the process has exited and the listeners have been told.
     */
    private boolean running = false;
    /**
     * A HashSet, so adding the same listener twice registers it once and the call order is not
     * fixed.
     */
    private Set listeners = new HashSet();


    public SpotlightRuntimeManager(String profileName, Process proc) {
    	this.profileName = profileName;
	this.proc = proc;
    }
    
    public String getProfileName() {
    	return profileName;
    }
    
    public boolean isRunning() {
	   return running;
    }
    
    public void addSpotlightRTMListener(SpotlightRTMListener l) {
    	listeners.add(l);
    }
    public void removeSpotlightRTMListener(SpotlightRTMListener l) {
    	listeners.remove(l);
    }
    
    private void fireSpotlightExited(SpotlightRuntimeManager srm, int retval) {
    	Iterator i = listeners.iterator();
    	while (i.hasNext()) {
    		SpotlightRTMListener l = (SpotlightRTMListener)i.next();
    		l.spotlightExited(srm, retval);

    	}
    }



	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		System.out.println("Spotlight runtime manager started..");
		running = true;
		while (running) {
			try {
	            long time1 = System.currentTimeMillis();
				int retval = proc.waitFor();
	            long time2 = System.currentTimeMillis();
	            // A fast failure such as exit code 1 after 300 ms shows the dialog; a zero or
	            // negative code, or any code after a second or more, does not.
	            if (retval > 0 && (time2 - time1) < 1000) {
                    JOptionPane.showMessageDialog(null, 
                    		"Please make sure that the supplied JRE is WAS4 compatible",
                    		"Invalid JRE",
                    		JOptionPane.ERROR_MESSAGE);
	            }
	            
				fireSpotlightExited(this, retval);
				running = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
