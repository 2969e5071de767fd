/*
 * Prints a parsed application client descriptor tree from ApplicationClient_1_2Parser to standard
 * output as an indented text outline. The root method dumpApplicationClient walks the data objects
 * from the top down and calls one dump method per child type. Composite methods (env entries, EJB
 * references, resource references, icons) call leaf methods, which print an id attribute and
 * element text. The indent string is the only thing passed along: each method widens its own copy
 * by four spaces before handing it to children, so depth in the tree becomes depth in the output.
 * No state is kept between calls, so any method can be called on a subtree by itself.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.ApplicationClient_1_2Parser;

/*<code>*/
public class ApplicationClient_1_2ParserDumper {

    /**
     * Entry point for a whole tree. The argument must be non-null because getId is called on it
     * unconditionally, while nested optional children are null-checked before recursion.
     */
    public static void dumpApplicationClient(ApplicationClient_1_2Parser.ApplicationClientData applicationClient, String indent) {
        /*<dump>*/
        System.out.print(indent);
        // The header is printed at the caller's indent, but the id and all children go four spaces
        // deeper. Strings are immutable, so this reassignment changes only the local copy and the
        // caller's indent is untouched. For example, with indent "" the header is at column 0, the
        // id at column 4, an env entry header at 4, its id at 8, and its name's PCDATA at 12.
        indent += ("    ");
        System.out.println("ApplicationClientData:");
        System.out.print(indent);
        // String concatenation turns a null id into the text "null" rather than failing.
        System.out.println("Attribute id = " + applicationClient.getId());

        
        // Single optional children are skipped when absent, so a missing icon, display name or
        // description leaves no lines. Output order is fixed by the order of these checks, not by
        // the data.
        if(applicationClient.getIcon() != null) {
            dumpIcon(applicationClient.getIcon(), indent);
        }
        
        if(applicationClient.getDisplayName() != null) {
            dumpDisplayName(applicationClient.getDisplayName(), indent);
        }
        
        if(applicationClient.getDescription() != null) {
            dumpDescription(applicationClient.getDescription(), indent);
        }
        
        // Repeating children come as arrays. The loop needs a non-null array, and an empty one
        // prints nothing. Elements are passed on without a null check, so a null element would
        // fail inside dumpEnvEntry.
        ApplicationClient_1_2Parser.EnvEntryData[] envEntry = applicationClient.getEnvEntryArray();
        for(int i = 0; i < envEntry.length; i++){
            dumpEnvEntry(envEntry[i], indent);
        }
        
        // EJB references print after all env entries, and resource references after all EJB
        // references, each group in array order.
        ApplicationClient_1_2Parser.EjbRefData[] ejbRef = applicationClient.getEjbRefArray();
        for(int i = 0; i < ejbRef.length; i++){
            dumpEjbRef(ejbRef[i], indent);
        }
        
        ApplicationClient_1_2Parser.ResourceRefData[] resourceRef = applicationClient.getResourceRefArray();
        for(int i = 0; i < resourceRef.length; i++){
            dumpResourceRef(resourceRef[i], indent);
        }
        
        // The blank line closes this block. Every nested dump also ends with one, so a tree with
        // one env entry holding a name shows a blank line after the name block and another after
        // the env entry block.
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Leaf printer shared by the root, env entries, EJB references and resource references, so
     * description output looks the same wherever it appears.
     */
    public static void dumpDescription(ApplicationClient_1_2Parser.DescriptionData description, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("DescriptionData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + description.getId());

        
        // element text
        System.out.print(indent);
        // Element text is printed at the same deeper indent as the id; a null PCDATA prints as
        // "PCDATA: null".
        System.out.println("PCDATA: " + description.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Same leaf shape as dumpDescription: header, id, then text, followed by a blank line.
     */
    public static void dumpDisplayName(ApplicationClient_1_2Parser.DisplayNameData displayName, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("DisplayNameData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + displayName.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + displayName.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpEjbLink(ApplicationClient_1_2Parser.EjbLinkData ejbLink, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("EjbLinkData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + ejbLink.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + ejbLink.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Prints one EJB reference and its optional parts in a fixed order: description, name, type,
     * home, remote, then link, each one indent level deeper.
     */
    public static void dumpEjbRef(ApplicationClient_1_2Parser.EjbRefData ejbRef, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("EjbRefData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + ejbRef.getId());

        
        // Each part is guarded separately, so any subset of the six may be present, and absent
        // ones leave no gap lines.
        if(ejbRef.getDescription() != null) {
            dumpDescription(ejbRef.getDescription(), indent);
        }
        
        if(ejbRef.getEjbRefName() != null) {
            dumpEjbRefName(ejbRef.getEjbRefName(), indent);
        }
        
        if(ejbRef.getEjbRefType() != null) {
            dumpEjbRefType(ejbRef.getEjbRefType(), indent);
        }
        
        if(ejbRef.getHome() != null) {
            dumpHome(ejbRef.getHome(), indent);
        }
        
        if(ejbRef.getRemote() != null) {
            dumpRemote(ejbRef.getRemote(), indent);
        }
        
        if(ejbRef.getEjbLink() != null) {
            dumpEjbLink(ejbRef.getEjbLink(), indent);
        }
        
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpEjbRefName(ApplicationClient_1_2Parser.EjbRefNameData ejbRefName, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("EjbRefNameData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + ejbRefName.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + ejbRefName.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpEjbRefType(ApplicationClient_1_2Parser.EjbRefTypeData ejbRefType, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("EjbRefTypeData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + ejbRefType.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + ejbRefType.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Prints one environment entry. It is called once per array element from
     * dumpApplicationClient, which supplies an indent already one level in, so entries line up
     * with the client's id.
     */
    public static void dumpEnvEntry(ApplicationClient_1_2Parser.EnvEntryData envEntry, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("EnvEntryData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + envEntry.getId());

        
        // Description, name, type and value are each optional and are printed in that order when
        // present.
        if(envEntry.getDescription() != null) {
            dumpDescription(envEntry.getDescription(), indent);
        }
        
        if(envEntry.getEnvEntryName() != null) {
            dumpEnvEntryName(envEntry.getEnvEntryName(), indent);
        }
        
        if(envEntry.getEnvEntryType() != null) {
            dumpEnvEntryType(envEntry.getEnvEntryType(), indent);
        }
        
        if(envEntry.getEnvEntryValue() != null) {
            dumpEnvEntryValue(envEntry.getEnvEntryValue(), indent);
        }
        
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpEnvEntryName(ApplicationClient_1_2Parser.EnvEntryNameData envEntryName, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("EnvEntryNameData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + envEntryName.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + envEntryName.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * The entry type is printed as raw element text, with no conversion or check against the
     * value.
     */
    public static void dumpEnvEntryType(ApplicationClient_1_2Parser.EnvEntryTypeData envEntryType, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("EnvEntryTypeData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + envEntryType.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + envEntryType.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpEnvEntryValue(ApplicationClient_1_2Parser.EnvEntryValueData envEntryValue, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("EnvEntryValueData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + envEntryValue.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + envEntryValue.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Leaf under EJB references; the home text is printed exactly as parsed, at the same depth as
     * its siblings.
     */
    public static void dumpHome(ApplicationClient_1_2Parser.HomeData home, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("HomeData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + home.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + home.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Icon is the only composite without its own text: it prints its id, then optional small and
     * large icon children.
     */
    public static void dumpIcon(ApplicationClient_1_2Parser.IconData icon, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("IconData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + icon.getId());

        
        // Small icon comes before large icon in the output, whichever of them is present.
        if(icon.getSmallIcon() != null) {
            dumpSmallIcon(icon.getSmallIcon(), indent);
        }
        
        if(icon.getLargeIcon() != null) {
            dumpLargeIcon(icon.getLargeIcon(), indent);
        }
        
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpLargeIcon(ApplicationClient_1_2Parser.LargeIconData largeIcon, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("LargeIconData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + largeIcon.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + largeIcon.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpRemote(ApplicationClient_1_2Parser.RemoteData remote, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("RemoteData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + remote.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + remote.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Leaf under resource references; the authorization text is printed verbatim.
     */
    public static void dumpResAuth(ApplicationClient_1_2Parser.ResAuthData resAuth, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("ResAuthData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + resAuth.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + resAuth.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpResRefName(ApplicationClient_1_2Parser.ResRefNameData resRefName, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("ResRefNameData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + resRefName.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + resRefName.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    public static void dumpResType(ApplicationClient_1_2Parser.ResTypeData resType, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("ResTypeData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + resType.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + resType.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Prints one resource reference: description, reference name, type and auth, each optional and
     * each one level deeper than this header.
     */
    public static void dumpResourceRef(ApplicationClient_1_2Parser.ResourceRefData resourceRef, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("ResourceRefData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + resourceRef.getId());

        
        if(resourceRef.getDescription() != null) {
            dumpDescription(resourceRef.getDescription(), indent);
        }
        
        if(resourceRef.getResRefName() != null) {
            dumpResRefName(resourceRef.getResRefName(), indent);
        }
        
        if(resourceRef.getResType() != null) {
            dumpResType(resourceRef.getResType(), indent);
        }
        
        if(resourceRef.getResAuth() != null) {
            dumpResAuth(resourceRef.getResAuth(), indent);
        }
        
        // The trailing blank line separates consecutive resource references in the root's loop.
        System.out.println();
        /*</dump>*/
    }
    
    /**
     * Like every leaf, it adds four spaces to its indent only for the id and text lines below its
     * header.
     */
    public static void dumpSmallIcon(ApplicationClient_1_2Parser.SmallIconData smallIcon, String indent) {
        /*<dump>*/
        System.out.print(indent);
        indent += ("    ");
        System.out.println("SmallIconData:");
        System.out.print(indent);
        System.out.println("Attribute id = " + smallIcon.getId());

        
        // element text
        System.out.print(indent);
        System.out.println("PCDATA: " + smallIcon.getPCDATA());
        System.out.println();
        /*</dump>*/
    }
    

}
/*</code>*/
