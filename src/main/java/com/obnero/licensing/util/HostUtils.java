package com.obnero.licensing.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Provides a loosely abstracted set of functions for use by license UI code.
 *
 */
public class HostUtils {
    //cached after the first lookup
    protected static Set addresses;

    /**
     * Gets the list of valid host names for the machine.
     *
     * @return list of <code>String</code>s of valid host names
     */
    public static SortedSet getValidHostNames() {
        // TreeSet sorts and deduplicates, so each name appears once and in order.
        TreeSet result = new TreeSet();
        try {
            // This local hides the static cache field of the same name.
            Set addresses = getValidInetAddresses();
            for(Iterator i = addresses.iterator(); i.hasNext();) {
                InetAddress address = (InetAddress) i.next();
                result.add(address.getHostName());
            }
        } catch(UnknownHostException uhe) {
            // add host name regardless of whether it is actually resolved
            // to an address.
            String hostName=Platform.getHostName();
            // Platform.getHostName may return null when the OS was not recognized, so null is
            // skipped.
            if(hostName!=null)
                result.add(hostName);
        }
        return result;
    }

    /**
     * Gets the list of valid IP addresses in dotted-quad format.
     *
     * @return list of IP addresses as strings
     */
    public static SortedSet getValidIpAddresses() {
        TreeSet result = new TreeSet();
        try {
            Set addresses = getValidInetAddresses();
            for(Iterator i = addresses.iterator(); i.hasNext();) {
                InetAddress address = (InetAddress) i.next();
                result.add(address.getHostAddress());
            }
        } catch(UnknownHostException uhe) {
        }
        return result;
    }

    /**
     * Gets a set of {@link InetAddress}s corresponding to the local host and all
     * addresses its host name resolves to.
     *
     * @return <code>Set</code> of <code>InetAddress</code>s
     * @exception UnknownHostException if unable to determine the host name
     */
    public static Set getValidInetAddresses() throws UnknownHostException {
        // Filled only once; later calls return the same mutable set and never see address changes.
        if(addresses != null)
            return addresses;
        // Assigned before the lookups, so if getLocalHost or getAllByName throws, the cache stays
        // empty or partly filled and later calls return it without retrying or throwing.
        addresses = new HashSet();
        InetAddress localhost = InetAddress.getLocalHost();
        String host = localhost.getHostName();
        if(host != null) {
            addresses.add(localhost);
            InetAddress[] addr = InetAddress.getAllByName(host);
            // Guards against a null array, treating it as zero addresses.
            int size = (addr == null) ? 0 : addr.length;
            for(int i = 0; i < size; i++) {
                addresses.add(addr[i]);
            }
        }
        return addresses;
    }

    /**
     * Compares incoming host names for equality (case-sensitive).
     *
     * @param hosta the first host
     * @param hostb the host to compare with
     * @return <code>true</code> if the two host names are equal
     */
    public static boolean compareHosts(String hosta, String hostb) {
        // Null is refused outright, not treated as unequal.
        if((hosta == null) || (hostb == null)) {
            throw new IllegalArgumentException("null hosts are not allowed");
        }
        if(hosta.equals(hostb)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prints the valid host names of the machine.
     *
     * @param args the command-line arguments
     */
    public static void main(String args[]) {
        Iterator i = getValidHostNames().iterator();
        System.out.println("Valid Host Names:");
        while(i.hasNext()) {
            System.out.println("\t" + i.next());
        }
    }

}
