package com.raldaro.spotlight.util.commandParser;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *  Class to represents a suite of commands. This class provides
 *  the main entry point for the command parser. The suites "dispatch"
 *  method is used by the application to process all command line parameters
 *  and dispatch an appropriate action to handle the parameters.
 *
 *  typically an applications main function will create a suite, add
 * commands to the suite and call the suites dispatch function.
 *  <p>Suites found in the same Java package as the commands they use should add a Java resource bundle called CommandParser to the directory which can be useo to internationalize module names, descriptions and messages.</p>
*/
public abstract class Suite {

   /**
    * Inner class to represent the help command of the suite.
    */
   private static class HelpCommand extends Command {

      /**
       * Inner class to represent the topics arguments for the
       * help command of the suite.
       */
      private static class Topics extends ListArgument {
	 private final HelpCommand helpCommand;


	 /**
	  * Constructor for the class.
	  */
	 public Topics(HelpCommand helpCommand) {
	     // The "??" prefix marks the description as unlocalized so the check below can tell if the
	     // parent replaced it from resources.
	     super(helpCommand, "topics", "??command_names", true, false);
	     this.helpCommand = helpCommand;
	     // Reference comparison is deliberate: localName is still the same object as name only
	     // when no resource value replaced it.
	     if (localName == name) {
		 localName = helpCommand.suite.getPackageResourceString("topics.name", "topics");
	     }
	     if (localDescription.equals("??command_names")) {
		 localDescription = helpCommand.suite.getPackageResourceString("topics.description", "command_names");
	     }
	 }
      }


      private ListArgument topics;
      private final Suite suite;


      /**
       * Constructor for the class.
       */
      HelpCommand(Suite suite) {
	 super(suite, "helpcommand", "helpdescription");
	 this.suite = suite;
	 topics = new Topics(this);
	 // Same reference test as in Topics: the package default is used only if the command's own
	 // resources gave no name.
	 if (localName == name) {
	     localName = suite.getPackageResourceString("helpcommand.name", "help");
	 }
	 if (localDescription.equals("helpdescription")) {
	     localDescription = suite.getPackageResourceString("helpcommand.description", "Print suite help");
	 }   
         // Topics is added last so it is the only positional argument, and all leftover values go
         // into it as a list.
         add(topics);
      }


      /**
       * Overridden method for the class. This method throws a
       * HelpInformation exception containing a string representation
       * of the information a caller has requested.
       */
      public void dispatch() {
	 ArrayList cmds = suite.commands;

	 StringBuffer sb;
	 if (topics.isPresent()) {
	    sb = new StringBuffer();
	    Object[] tar = topics.getParameters();
	    for (int i=0; i<tar.length; i++) {
	       try {
		  // An unknown or ambiguous topic adds its error text to the output instead of stopping
		  // the listing of the other topics.
		  Command cmd = suite.findCommand((String)tar[i]);
	          sb.append(cmd.getName()).append(": ");
		  sb.append(cmd.getDescription()).append('\n');
		  sb.append(cmd).append("\n\n");
	       } catch (ParseException e) {
		  sb.append(e);
	       }
            }
         } else {
            int maxSize=0;
            String spaces = new String("               ");
            int spacesSz = spaces.length();
            for (int i=0; i<cmds.size(); i++) {
	       Command cmd=(Command)cmds.get(i);
               int sz=cmd.getName().length();
               // Names as long as the padding string or longer are left out of the width, so they
               // cannot stretch it.
               if (sz>maxSize && sz<spacesSz) {
                  maxSize=sz;
               }
            }
            int finalSize=0;           // Calculate Size of string buf
            String[] toSort = new String[cmds.size()];
            for (int i=0; i<cmds.size(); i++)  {
	       Command cmd=(Command)cmds.get(i);
               int sz=cmd.getName().length();
               // Names of 15 characters or more get one space; shorter names are padded to a fixed
               // column, for example a 4-character name gets 12 spaces.
               String padding = (sz>spacesSz)?" ":spaces.substring(0,spacesSz-sz+1);
               toSort[i]=new StringBuffer().append(cmd.getName()).append(padding).append(cmd.getDescription()).toString();
               finalSize+=toSort[i].length()+1;
           }
           // The Collator sorts in the default locale, so order follows localized text and not raw
           // character codes.
           Arrays.sort(toSort, Collator.getInstance());
           // Adds room for the header: ": " and the newline make the extra 3.
           finalSize+=suite.localName.length()+suite.localDescription.length()+3;

           sb = new StringBuffer(finalSize);
	   sb.append(suite.localName).append(": ");
	   sb.append(suite.localDescription).append('\n');
	   
           for (int i=0; i<toSort.length; i++)  {
               sb.append(toSort[i]).append('\n');
           }
	}
	// Help is returned by throwing, so the caller of dispatch must catch HelpInformation to print
	// it.
	throw new HelpInformation(sb.toString());	
      }
   }

   private ArrayList commands = new ArrayList();
   private int nullCommandCount;
   private Command helpCommand;
   private String name, localName, localDescription, executionCommand;
   private ResourceBundleManager rbManager;

   private ResourceBundle packageResBundle;

   /**
    * Inner class to manage resource bundles. The class provides the
    * ability to find resource bundles containing command specific text
    * using the naming convention "package.CommandParser".
    */
   private class ResourceBundleManager {
       private HashMap map = new HashMap();
       private ResourceBundle pkgRB, suiteRB;


       /**
        * Constructor for the class.
        */
       public ResourceBundleManager() {
           // This class's package gives the parser's own bundle, which holds the built-in
           // messages.
           String prefix = getPrefix(this.getClass());
           String rbName = (prefix==null)?"CommandParser":prefix + "." + "CommandParser";
           pkgRB = getBundle(rbName);

           String suitePrefix = getPrefix(Suite.this.getClass());
           // When the suite subclass is in the parser's package, the bundle loaded above is reused
           // instead of being looked up again.
           if (suitePrefix != null && suitePrefix.equals(prefix)) {
               suiteRB = pkgRB;
           } else {
               rbName = (suitePrefix==null)?"CommandParser":suitePrefix + "." + "CommandParser";
               suiteRB = getBundle(rbName);
           }
       }


       /**
        * Returns the prefix for the class specified with the
        * class name removed.
        *
        * @param c The class to get the prefix for
        */
       private String getPrefix(Class c) {
           String className = c.getName();
           int lastDot = className.lastIndexOf(".");
           if (lastDot != -1) {
               className = className.substring(0, lastDot);
           } else {
               // A class in the default package has no prefix, so the bundle is looked up by the
               // bare name "CommandParser".
               className = null;
           }
           return className;
       }


       /**
        * Returns a resource bundle given a resources name.
        *
        * @param rbName   The name of the resource bundle to get
        *
        * @returns    The resource bundle retrieved or null if
        * the resource bundle could not be retrieved
        */
       private ResourceBundle getBundle(String rbName) {
           ResourceBundle rb=null;
           try {
               // A missing bundle is not an error; null makes every lookup fall back to the
               // default text.
               rb=ResourceBundle.getBundle(rbName);
           } catch (MissingResourceException e) {
           }
           return rb;
       }


       /**
        * Returns a string for a value pair given the class containing
        * the resource (or null) and the name of the property.
        *
        * @param command    The command to get the string for or null
        * to use the suite resources
        * @param key        The name of the property to get
        * @param defaultValue    The default value of the property to use
        */
       public String getString(Command command, String key, String defaultValue) {
           ResourceBundle rb=null;
           if (command==null) {
               rb=suiteRB;
           } else {
               Class c = command.getClass();
               // Bundles are cached per command class, including the fallback to the suite bundle,
               // so each class is looked up only once.
               if (map.containsKey(c)) {
                   rb = (ResourceBundle)map.get(c);
               } else {
                   String prefix = getPrefix(c);
                   String rbName = (prefix==null)?"CommandParser":prefix + "." + "CommandParser";
                   rb = getBundle(rbName);
                   if (rb==null) {
                       rb=suiteRB;
	           }
                   map.put(c, rb);
               }
           }
           if (rb==null) {
               return defaultValue; 
           }
           String result;
           try {
               result = rb.getString(key);
           } catch (MissingResourceException e) {
               result = defaultValue;
           }
           return result;
       }


       /**
        * Returns a package specific string for a value pair given
        * the name of the property.
        *
        * @param key        The name of the property to get
        * @param defaultValue    The default value of the property to use
        */
       public String getString(String key, String defaultValue) {
           if (pkgRB == null) {
               return defaultValue;
           }
           String result;
           try {
               result = pkgRB.getString(key);
           } catch (MissingResourceException e) {
               result = defaultValue;
           }
           return result;
       }
   }


   /**
    * Constructor for the class. This is equivalent to calling the
    *  constructor with a null execution string.
    *
    * @param name          The name of the suite to be added
    * @param description   A description of the suite to be added
    */
   public Suite(String name, String description) {
      this.name = name;
      rbManager = new ResourceBundleManager();
      // Passing a null command reads the suite bundle, so the name and description can be
      // localized from the suite's package.
      localName=rbManager.getString(null, "name", name);
      localDescription=rbManager.getString(null, "description", description);
   }


   /**
    * Constructor for the class. The execution command can be used
    * to override the name in any usage text. This can be useful
    * when the name may not reflect the true invocation string
    *  (e.g. because of batch files).
    *
    * @param name          The name of the suite to be added
    * @param description   A description of the suite to be added
    * @param executionCommand    An execution string for suite because of batch files
    */
   public Suite(String name, String description, String executionCommand) {
      this.name=name;
      this.executionCommand = executionCommand;
      rbManager = new ResourceBundleManager();
      localName=rbManager.getString(null, "name", name);
      localDescription=rbManager.getString(null, "description", description);
   }


   /**
    * Adds a command to the suite. Only one 'null' name command is allowed per suite.
    *
    * @param command   The Command object to add to the suite
    */
   public void add(Command command)
      throws ParseException
   {
      if (command.getName()==null) {
         nullCommandCount++;
	 if (nullCommandCount>1) {
	    // The count is raised before this check, so a failed add still leaves it raised.
	    throw new ParseException(this, "tooManyNullCommands", "Only one unnamed command allowed per suite", null);
	 }
	 // An unnamed command must be the only command, so it has to come first into an empty suite.
	 if (commands.size()!=0) {
	    throw new ParseException(this, "mixNullAndNonnull", "Cannot mix named and unnamed commands in a suite.", null);
	 }
      } else if (nullCommandCount!=0) {
	 throw new ParseException(this, "mixNullAndNonnull", "Cannot mix named and unnamed commands in a suite.", null);
      }
      // Each command gets its help set up before it joins the suite.
      command.addHelp();
      commands.add(command);
   }


   /**
    * Main entry point for the Command Parser. This method is used by the
    * suites main method to dispatch a chosen action but processing the
    * command line given by the user. This method throws a ParseException
    * if a value cannot be validated.
    *
    * @param args	A list of the command line arguments to the application
    */
   public void dispatch(String[] args)
      throws ParseException, HelpInformation
   {
      if (commands.size()==0) {
	 throw new ParseException(this, "noCommands", "No commands found in suite", null);
      }
      // The help command is added lazily once, and never to a suite with only an unnamed command,
      // where help could not be chosen by name.
      if (helpCommand==null && commands.size()>nullCommandCount) {
         add(helpCommand=new HelpCommand(this));
      }

      Command cmd=null;
      if (nullCommandCount>0) {
	 // With an unnamed command the first value is not a command name, so the whole args array goes
	 // to parse.
	 cmd=(Command)commands.get(0);
      } else {
	 if (args.length==0) {
	    throw new ParseException(this, "noCommand", "No command specified", null);
	 }
	 cmd=findCommand(args[0]);
      }
      cmd.parse(args);
      cmd.dispatch();
   }


   /**
    * Returns the command corresponding to the matching string. This
    * implements command ambiguity using substring matching. If either
    * ambiguous or no commands match a ParseException is thrown.
    *
    * @param match   The string to match a command to
    *
    * @return The command object that was found to match the string
    */
   Command findCommand(String match) {
      Command candidate=null;
      for (int i=0; i<commands.size(); i++) {
	 Command cmd = (Command)commands.get(i);
         // Checking for an exact match first lets a name that is also the prefix of another name
         // be selected without ambiguity.
         if (cmd.getName().equals(match)) {
            return cmd; // Found exact match
         }
      }
      for (int i=0; i<commands.size(); i++) {
	 Command cmd = (Command)commands.get(i);
         if (cmd.getName().startsWith(match)) {
            if (candidate != null) {
	       // The search stops at the second prefix match, so only two of the candidates are named
	       // in the error.
	       throw new ParseException(this, "ambiguousCommand", "{0} ambiguous: {1} or {2}", new Object[]{ match, candidate.getName(), cmd.getName() });
            }
            candidate=cmd;
         }
      }
      if (candidate==null) {
	 throw new ParseException(this, "unknownCommand", "Unknown command: {0}", new Object [] { match });
      }
      return candidate;
   }


   /**
    * Returns the localized name of the suite.
    *
    * @return The name of the suite
    */
   public String getName() {
      return localName;
   }


   /**
    * Returns a localized string for a given command.
    *
    * @param command    The command to get a resource for
    * @param relativeName Resource path to return
    * @param defaultText Default text to use if resource not found
    *
    * @return The localized string
    */
   public String getResourceString(Command command, String relativeName,
				   String defaultText) {
     String result=rbManager.getString(command, relativeName, defaultText);
     // The reference check works because the manager returns the defaultText object itself when
     // nothing is found; a miss in the command bundle then tries the suite bundle.
     if (result == defaultText && command != null) {
       result=rbManager.getString(null, relativeName, defaultText);
     }
     return result;
   }


   /**
    * Returns a localized resource for the suite package.
    *
    * @param relativeName Resource path to return
    * @param defaulText Default text to use if resource not found
    *
    * @return The localized string
    */
   String getPackageResourceString(String relativeName, String defaulText) {
     return rbManager.getString(relativeName, defaulText);
   }


   /**
    * Returns the execution command for the suite, that is set
    * by the user, to override the suite name when writing out usage text.
    * May be null if not set.
    *
    * @return The execution command string
    */
   public String getExecutionCommand() {
      return executionCommand;
   }
}
