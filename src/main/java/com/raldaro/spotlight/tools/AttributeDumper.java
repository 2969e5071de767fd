package com.raldaro.spotlight.tools;

import com.raldaro.spotlight.model.manager.PollData;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.InvalidAttributeException;
import com.raldaro.spotlight.model.sm.InvalidTypeException;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModelEvent;
import com.raldaro.spotlight.model.sm.SystemModelInternal;
import com.raldaro.spotlight.model.sm.SystemModelListener;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.model.sm.SystemNodeListener;
import com.raldaro.spotlight.model.sm.TimedAttribute;
import com.raldaro.spotlight.util.RingBuffer;

import java.lang.reflect.Constructor;
import java.util.Collection;

/**
 * This class is a tool to scan and print a PDO's list of attributes.<P>
 *
 * To run:<BR>
 *	java AttributeDumper wl DomainPdo<BR>
 *	java AttributeDumper ws4 NodePdo<BR>
 *	java AttributeDumper ws4 ServerPdo<BR>
 *	java AttributeDumper ws5 NodePdo<BR>
 *	java AttributeDumper ws5 ClusterPdo<BR>
 *	java AttributeDumper ws5 ServerPdo<BR>
 *	etc<BR>
 *	
 *
 */
public class AttributeDumper implements SystemModelInternal, PdoInternal 
{
  

    //===================================================================
    // MAIN
    //===================================================================

    private static String wlpkgName = "com.raldaro.spotlight.model.sm.weblogic.";
    private static String ws4pkgName = "com.raldaro.spotlight.model.sm.websphere4.";
    private static String ws5pkgName = "com.raldaro.spotlight.model.sm.websphere5.";


    /**
     * This code requires the server type plus the PDO name as class name arguments.
     * It prints out the names, display names and descriptions of the non-hidden attributes.
     * If only these two arguments are given, then the output will be line by line.
     * If a third argument is present, then the output will be comma separated (CSV).
     */
    public static void main(String[] args)
    {
		// args[0] and args[1] are read outside the try, so fewer than two arguments throws from
		// main. Any third argument selects commas; its value is never read.
		String separator = null;
		// An unrecognised first argument leaves this null, giving a class name like nullServerPdo
		// that Class.forName rejects.
		String pkgName = null;
		
		// Get the package names based on the first argument. wl, ws4 or ws5 only
        if (args[0].equals("wl"))
        	pkgName = wlpkgName;
        else if (args[0].equals("ws4"))
        	pkgName = ws4pkgName;
        else if (args[0].equals("ws5"))
        	pkgName = ws5pkgName;
        	
		// Create a classname using the package and the provided classname
		String className = pkgName + args[1];
		
		// Check for an optional argument. If present, use comma separation.
		if (args.length == 2)
			separator = "\n";
		else
			separator = ",";

		// Create the PDO
        try
        {
            // Create a Class object for the specified API
            Class pdoClass = Class.forName(className);

            // Make sure the class has exactly one public constructor.
            Constructor[] pdoCons = pdoClass.getConstructors();
            // The PDO is built from its only public constructor, which must accept exactly these
            // three arguments in this order, or newInstance throws.
            if (pdoCons.length == 1)
            {
                // Build the array of stub arguments to the constructor.
                Object[] params = new Object[3];
                // This class implements both SystemModelInternal and PdoInternal, so one instance
                // type can fill either of the first two parameters.
                params[0] = new AttributeDumper();
                params[1] = new AttributeDumper();
                params[2] = "test";
                
                // There was only one constructor. Use it to create a
                // PDO implementation.
                Pdo obj = (Pdo)pdoCons[0].newInstance(params);
                
                // Ask for the PdoInfo interface directly and then fetch
                // the descriptors to the atributes associated with this PDO.
                PdoInfo info = obj.getPdoInfo();
                AttributeDescriptor[] attrDescs = info.getAttributeDescriptors();
                // The separator goes before every item except the first, so no list starts or ends
                // with one.
                boolean notfirst = false;
                
                // And now the dumping.
                System.out.println("\n\nATTRIBUTE NAMES\n\n");
                // An empty descriptor array prints only the heading.
                for (int i=0; i<attrDescs.length; i++)
                {
                	// Hidden attributes are skipped the same way in all three sections, so the nth
                	// entry of each list describes the same attribute.
                	if (attrDescs[i].isHidden() != true)
	                {
                    	if (notfirst)
                       		System.out.print(separator);
                    	else
                       		notfirst = true;
                    	System.out.print(attrDescs[i].getName());
                    }
				}
				
                // The heading's leading newlines end the last item, which the loop prints without
                // a separator.
                System.out.println("\n\nDISPLAY NAMES\n\n");
                // Reset so this section also starts without a separator.
                notfirst = false;
                for (int i=0; i<attrDescs.length; i++)
                {
                	if (attrDescs[i].isHidden() != true)
                	{
	                    if (notfirst)
    	                   System.out.print(separator);
        	            else
            	           notfirst = true;
                    	System.out.print(attrDescs[i].getDisplayName());
                    }
				}
				
                System.out.println("\n\nDESCRIPTION\n\n");
                notfirst = false;
                for (int i=0; i<attrDescs.length; i++)
                {
                	if (attrDescs[i].isHidden() != true)
	                {
                    	if (notfirst)
                       		System.out.print(separator);
                    	else
                       		notfirst = true;
                       	System.out.print(attrDescs[i].getDescription());
                    }
                }
            }
            else
                System.out.println ("More than 1 constructor was found");
        }
        catch (Exception e)
        {
            // Reflection failures and exceptions from the PDO constructor end up here; they are
            // printed and main returns normally.
            e.printStackTrace();
        }
    } // end main

  
    //==============================================
	// Stub methods needed by the implemented interfaces
	//==============================================
	public Object getAttribute( String attributeName, boolean current)
		throws InvalidAttributeException
	{
		// From here on, every interface method does nothing or returns null, 0 or false. A PDO
		// that queries its model or parent while being constructed sees only these values.
		return null;
	}

	public TimedAttribute getTimedAttribute(String attributeName, boolean current)
		throws InvalidAttributeException
	{
		return null;
	}
	
	
	public void compute(PollData pd, long epoch)
	{
	}

	public void setState(int state)
	{
	}

	public String[] getProviderTypes()
	{
		return null;
	}
	
	public void addProvider(String type, Object provider)
	{
	}

	public void removeProvider(String type, Object provider)
	{
	}

	public Collection getProviders()
	{
		return null;
	}
	
	public Collection getProviders(String type)
	{
		return null;
	}

	public Collection getComputationDependents()
	{
		return null;
	}

	public void addRelative(String type, Pdo relative)
	{
	}
	
	public void removeRelative(String type, Pdo relative)
	{
	}

	public void changePdoState()
	{
	}

	public PdoInfo getPdoInfo()
	{
		// Main calls getPdoInfo on the created PDO, not on this class.
		return null;
	}

	public TimedAttribute getTimedAttribute(String attributeName)
	{
		return null;
	}
	
	public int getState()
	{
		return 0;
	}

	public String[] getRelationships()
	{
		return null;
	}

	public Collection getRelatives(String type)
	{
		return null;
	}

	public RingBuffer getTimedAttributeHistory(String attrName)
		throws IllegalArgumentException 
	{
		return null;
	}
	
	public void addChild(SystemNode child)
	{
	}

	public void removeChild(SystemNode child)
	{
	}

	public boolean isLeaf()
	{
		return false;
	}

	public SystemNode getParent()
	{
		return null;
	}

	public String getType()
	{
		return null;
	}

	public String getName()
	{
		return null;
	}

	public Name getFullName()
	{
		return null;
	}

	public Collection getChildren()
	{
		return null;
	}

	public Collection getChildren(String type)
	{
		return null;
	}

	public int getChildCount(String type)
		throws InvalidTypeException
	{
		return 0;
	}

	public String[] getChildrenTypes()
	{
		return null;
	}

	public void addSystemNodeListener(SystemNodeListener listener)
	{
	}

	public void removeSystemNodeListener(SystemNodeListener listener)
	{
	}

	public boolean isValidType(String type)
	{
		return false;
	}

	public String[] getChildTypes(String type)
		throws InvalidTypeException
	{
		return null;
	}

	public boolean isValidChildType(String ptype, String ctype)
		throws InvalidTypeException
	{
		return false;
	}

	public void domainAttributesComputed(PollData pd)
	{
	}
	
	public void alertRulesComputed()
	{
	}

	public int getCurrentBufferIndex(Pdo pdo)
	{
		return 0;
	}
	
	public int getCollectorPollingInterval()
	{
		// Returns 0, so the PDO sees a zero polling interval.
		return 0;
	}
	
	public void signalDataAvailable() 
	{
	}
	
	public Collection getDomains()
	{
		return null;
	}

	public Collection getEntryPoints( int aNumEntryPoints )		
	{
		return null;
	}

	public Collection getTopSqlStatements( int aNumSqlStatements )
	{		
		return null;
	}

	public Collection getTypeNodes(SystemNode context, String type) {
		return null;
	}

	@Override
	public void addSystemModelListener(SystemModelListener listener) {
	}

	@Override
	public void removeSystemModelListener(SystemModelListener listener) {
	}

	@Override
	public SystemNode getNode(Name name) {
		return null;
	}

	@Override
	public Object getAttribute(String attrName) {
		return null;
	}

	@Override
	public void nodeChanged(SystemModelEvent event) {
	}

	@Override
	public void childAdded(SystemModelEvent event) {
	}

	@Override
	public void childRemoved(SystemModelEvent event) {
	}

	@Override
	public int getRelativeCount(String pdoType) {
		return 0;
	}

} // end class
