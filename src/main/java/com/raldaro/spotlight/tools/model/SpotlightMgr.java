/*
 * Loads a Spotlight.xml definition file into a tree of Containers and Widgets rooted at top,
 * optionally loads a views properties file against that tree, and then prunes attributes, checks
 * views or rules, or renders the tree as HTML or delimited text. The constructor loads in a fixed
 * order: parse the XML, initialize attribute descriptors for the platform, build widgets and
 * containers depth-first, and only then load views, since ViewMgr looks each widget up by name.
 * Each subcommand is a nested Command registered in main, and each one that needs the model builds
 * a fresh SpotlightMgr from its arguments and calls one or two public operations. Pruning and rule
 * lookup go through static Widget methods, which are not passed top.
 */
package com.raldaro.spotlight.tools.model;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.util.commandParser.ChoiceValidator;
import com.raldaro.spotlight.util.commandParser.Command;
import com.raldaro.spotlight.util.commandParser.FlagArgument;
import com.raldaro.spotlight.util.commandParser.HelpInformation;
import com.raldaro.spotlight.util.commandParser.OptionalSingleArgument;
import com.raldaro.spotlight.util.commandParser.ParseException;
import com.raldaro.spotlight.util.commandParser.SingleArgument;
import com.raldaro.spotlight.util.commandParser.Suite;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

/**
 * Build a model of the product based on spotlight definitions from Spotlight.xml
 * and user defined views from a views properties file. Can then render.
 */

public class SpotlightMgr {
	private BuilderParser parser;			// Used to parse Spotlight.xml
	private ViewMgr viewMgr = new ViewMgr();	// Manages view information
	private Container top = new Container();	// Top level container of the model
	private String viewFileName;			// Name of views file (may be null)

	/**
	 * Initialize the model.
	 * @param platform		Platform name
	 * @param slFileName	Must be filename for Spotlight.xml
	 * @param viewFileName	Filename for views file, may be null
	 * @throws IOException
	 * @throws SAXException
	 */
	public SpotlightMgr(String platform, String slFileName, String viewFileName) throws IOException, SAXException
		{
		// Kept so validateViews can write back to the same file that was loaded; null disables
		// both view loading and view validation.
		this.viewFileName = viewFileName;
		
		parser = new BuilderParser();			// Load Spotlight.xml
		
		// The stream is closed in finally even when parsing throws, and an exception from close is
		// swallowed so it cannot replace the parse error; if parsing throws, the exception leaves
		// the constructor before cld is used.
		FileInputStream fin = null;
		BuilderParser.Container_listData cld = null;
		try
			{
			fin = new FileInputStream(slFileName);
			cld = parser.parseContainer_list(fin);
			}
		finally
			{
			if (fin != null)
				{
				try
					{
					fin.close();
					}
				catch (IOException e)
					{
					}
				}
			}
		// Initialize attribute descriptors for platform
		AttributeDescriptorLoader.initialize(platform);
		
		// Add widgets and containers from XML to the model's main container
		processWidgets(cld.getWidgetArray(), top);
		processContainers(cld.getContainerArray(), top);
		
		// Load views
		if (viewFileName != null)
			{
			// Views are loaded only after the whole tree is built, because ViewMgr.load resolves
			// each widget name with Widget.get and skips, with a message, any name it cannot find.
			viewMgr.load(viewFileName);
			}
		}

	/**
	 * Validate the views, storing the validated result if asked.
	 * @param saveOnChange	If true, store the validated views if they have changed
	 * @throws IOException
	 */
	public void validateViews(boolean saveOnChange) throws IOException
		{
		// Without a views file there is nothing to validate or store, so this reports on stderr
		// and returns without touching viewMgr.
		if (viewFileName == null)
			{
			System.err.println("View file not specified");
			return;
			}
		// viewMgr.validate() is true only when at least one column was dropped from some view; the
		// file is rewritten only in that case and only when saving was requested.
		boolean result = viewMgr.validate();
		if (result && saveOnChange)
			{
			viewMgr.store(viewFileName);
			}
		}

	/**
	 * Prune attributes and return true if changes were made.
	 * @param fileName	  File to write results to, may be null
	 * @param matchDisplayNames
	 * @return true if changes were made to any widget's attribute set
	 * @throws IOException
	 */
	public boolean pruneAttributes(String fileName, boolean matchDisplayNames) throws IOException
		{
		// A null fileName leaves out null, and that null is passed to Widget.pruneAllAttributes as
		// is; the render and checkviews commands prune this way with no output file.
		PrintStream out = null;
		if (fileName != null)
			{
			// FileOutputStream truncates an existing file of that name before pruning starts.
			FileOutputStream fout = new FileOutputStream(fileName);
			out = new PrintStream(fout);
			}
		// Pruning is a static Widget operation that is not given top; its boolean result is
		// returned unchanged to the caller.
		boolean result = Widget.pruneAllAttributes(out, matchDisplayNames);
		
		// Closing the PrintStream also closes the FileOutputStream beneath it.
		if (out != null)
			{
			out.close();
			}

		return result;
		}
	
	/**
	 * Render HTML in fileName
	 * @param fileName
	 * @throws IOException
	 */
	public void renderHtml(String fileName) throws IOException
		{
		// Each render method opens and truncates fileName, hands the whole tree from top to a new
		// renderer instance, and closes the stream, which also closes the file; the four methods
		// differ only in the renderer class.
		FileOutputStream fout = new FileOutputStream(fileName);
		PrintStream out = new PrintStream(fout);
		new HtmlRenderer().render(out, top);
		out.close();
		}

	/**
	 * Render HTML in fileName as PMI layout
	 * @param fileName
	 * @throws IOException
	 */
	public void renderPmiHtml(String fileName) throws IOException
		{
		FileOutputStream fout = new FileOutputStream(fileName);
		PrintStream out = new PrintStream(fout);
		// Same steps as renderHtml, with PmiHtmlRenderer producing the output.
		new PmiHtmlRenderer().render(out, top);
		out.close();
		}
	
	/**
	 * Render delimited text in fileName
	 * @param fileName
	 * @throws IOException
	 */
	public void renderDelim(String fileName) throws IOException
		{
		FileOutputStream fout = new FileOutputStream(fileName);
		PrintStream out = new PrintStream(fout);
		new DelimRenderer().render(out, top);
		out.close();
		}

	/**
	 * Render PMI delimited text in fileName
	 * @param fileName
	 * @throws IOException
	 */
	public void renderPmiDelim(String fileName) throws IOException
		{
		FileOutputStream fout = new FileOutputStream(fileName);
		PrintStream out = new PrintStream(fout);
		// Same steps as renderDelim, with PmiDelimRenderer producing the output.
		new PmiDelimRenderer().render(out, top);
		out.close();
		}

	/**
	 * Check rules in file against what we have in our model
	 * @param rulesFile
	 * @throws IOException
	 * @throws SAXException
	 */
	public void checkRules(String rulesFile) throws IOException, SAXException
		{
		// Loads the known rule names from rulesFile; every rule held in Widget's rules map is then
		// looked up in it.
		CheckRules cr = new CheckRules(rulesFile);
		
		Map m = Widget.getRulesMap();
		Iterator it = m.entrySet().iterator();
		while (it.hasNext())
			{
			// Entries are keyed by widget and hold the rule name as their value; an unknown rule
			// is printed rather than thrown, so one run lists every unknown rule, and a rule used
			// by several widgets is printed once per widget.
			Map.Entry entry = (Map.Entry) it.next();
			String rule = (String)entry.getValue();
			if (!cr.contains(rule))
				{
				System.err.println("Unknown rule " + rule + " for widget " + entry.getKey());
				}
			}
		}

	/**
	 * Recursively process these container definitions converting them to Containers
	 * @param cda Array of container definitions, null just returns
	 * @param parent Parent container if any
	 */
	private void processContainers(BuilderParser.ContainerData[] cda, Container parent)
		{
		// A null array means the XML element had no child containers; returning here ends the
		// recursion.
		if (cda == null)
			return;
			
		for (int i = 0; i < cda.length; i++)
			{
			// Depth-first: each container gets its own widgets, then its child containers
			// recursively, before the next sibling is built. Example: for sibling containers A
			// (with child B) and C, the order is A, A's widgets, B, B's widgets, C, C's widgets.
			Container cont = new Container(parent, cda[i]);
			processWidgets(cda[i].getWidgetArray(), cont);
			processContainers(cda[i].getContainerArray(), cont);
			}
		}
	/**
	 * Process these widget definitions converting them to Widgets
	 * @param wda Array of widget definitions, null just returns
	 * @param parent Parent container
	 */
	private void processWidgets(BuilderParser.WidgetData[] wda, Container parent)
		{
		// A null widget array is treated like an empty one.
		if (wda == null)
			return;
		for (int i = 0; i < wda.length; i++)
			{
			// Widget.newInstance builds the widget from its XML data, and the widget is then
			// attached to the container being filled.
			Widget wid = Widget.newInstance(wda[i]);
			parent.addWidget(wid);
			}
		}

	/** Platforms accepted by the platform argument */
	private static String[] platforms = new String[] { "weblogic", "websphere4", "websphere5" };

	public static void main(String[] args)
		{
		// Set before the suite is created and before any command runs, so code that reads this
		// property while the model loads already sees it.
		System.setProperty("quest.spotlight.disable.log4j", "true");
		SpotlightMgrSuite suite = new SpotlightMgrSuite();
		// Each command declares its own name and arguments; once all are added, the suite is
		// handed the raw args.
		suite.add(new CheckXMLCommand(suite));
		suite.add(new CheckViewsCommand(suite));
		suite.add(new CheckRulesCommand(suite));
		suite.add(new HtmlCommand(suite));
		suite.add(new PmiHtmlCommand(suite));
		suite.add(new DelimCommand(suite));
		suite.add(new PmiDelimCommand(suite));
		suite.add(new CheckDisplayNamesCommand(suite));
		
		suite.dispatch(args);
		}
	
	/**
	 * Suite for this tool that turns help requests and argument errors into a printed message and
	 * exit status 0 instead of a stack trace.
	 */
	public static class SpotlightMgrSuite extends Suite
		{
		public SpotlightMgrSuite()
			{
			super("SpotlightMgr",
			    "Process spotlight.xml and views",
			    "java com.raldaro.spotlight.tools.model.SpotlightMgr");
			}
		
		public void dispatch(String[] args)
			{
			try
				{
				super.dispatch(args);
				}
			// Catch exit exceptions for bad args or tell how to get help
			catch (HelpInformation i)
				{
				System.out.println(i.getMessage());
				System.exit(0);
				}
			catch (ParseException e)
				{
				System.out.println(e.getMessage());
				System.exit(0);
				}
			catch (RuntimeException e)
				{
				System.out.println(e.getMessage());
				System.exit(0);
				}
			}
		}
	
	/**
	 * checkxml: builds the model without views and prunes attributes, writing the pruning output
	 * to the results file and passing the matchdisplaynames flag through as matchDisplayNames;
	 * prints No changes when pruning changed nothing.
	 */
	public static class CheckXMLCommand extends Command
		{
		private SingleArgument platformArg;
		private SingleArgument xmlFileArg;
		private SingleArgument resultsFileArg;
		private FlagArgument matchArg;
	
		public CheckXMLCommand(Suite suite)
			{
			super(suite, "checkxml",
				      "checks Spotlight.xml");
		
			add(platformArg = new SingleArgument(this, "platform", "name"));
			add(xmlFileArg = new SingleArgument(this, "xmlfile", "file"));
			add(resultsFileArg = new SingleArgument(this, "results", "file"));
			add(matchArg = new FlagArgument(this, "matchdisplaynames"));
			// Restricts platform to the names in platforms; every command attaches the same
			// validator to its platform argument.
			ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
			platformArg.setValidator(cv);
			}
		
		public void dispatch()
			{
			try
				{
				SpotlightMgr sm = new SpotlightMgr(platformArg.getStringParameter(),
												   xmlFileArg.getStringParameter(),
												   null);
				boolean result = sm.pruneAttributes(resultsFileArg.getStringParameter(),
													matchArg.isPresent());
				if (!result)
					System.out.println("No changes");
				}
			catch (IOException e)
				{
				// IO and XML errors print a stack trace and return normally, while runtime errors
				// print only the message and exit with status 1; every model-building command here
				// handles errors the same way.
				e.printStackTrace();
				}
			catch (SAXException e)
				{
				e.printStackTrace();
				}
			catch (RuntimeException e)
				{
				System.err.println(e.getMessage());
				System.exit(1);
				}
			}
		}
	
	/**
	 * checkviews: loads the model and the views, prunes attributes with no output file, then
	 * validates the views and rewrites the views file only when saveresults is given and a column
	 * was dropped.
	 */
	public static class CheckViewsCommand extends Command
		{
		private SingleArgument platformArg;
		private SingleArgument xmlFileArg;
		private SingleArgument viewFileArg;
		private FlagArgument saveArg;
		
		public CheckViewsCommand(Suite suite)
			{
			super(suite, "checkviews",
			      "checks views file against Spotlight.xml");
			
			add(platformArg = new SingleArgument(this, "platform", "name"));
			add(xmlFileArg = new SingleArgument(this, "xmlfile", "file"));
			add(viewFileArg = new SingleArgument(this, "viewsfile", "file"));
			add(saveArg = new FlagArgument(this, "saveresults"));
			ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
			platformArg.setValidator(cv);
			}
			
		public void dispatch()
			{
			try
				{
				SpotlightMgr sm = new SpotlightMgr(platformArg.getStringParameter(),
												   xmlFileArg.getStringParameter(),
												   viewFileArg.getStringParameter());
				sm.pruneAttributes(null, false);
				sm.validateViews(saveArg.isPresent());
				}
			catch (IOException e)
				{
				e.printStackTrace();
				}
			catch (SAXException e)
				{
				e.printStackTrace();
				}
			catch (RuntimeException e)
				{
				System.err.println(e.getMessage());
				System.exit(1);
				}
			}
		}
	
	/**
	 * checkrules: builds the model without views and prints each widget rule missing from the
	 * rules file.
	 */
	public static class CheckRulesCommand extends Command
		{
		private SingleArgument platformArg;
		private SingleArgument xmlFileArg;
		private SingleArgument rulesFileArg;
	
		public CheckRulesCommand(Suite suite)
			{
			super(suite, "checkrules",
			      "checks rules file against Spotlight.xml");
			
			add(platformArg = new SingleArgument(this, "platform", "name"));
			add(xmlFileArg = new SingleArgument(this, "xmlfile", "file"));
			add(rulesFileArg = new SingleArgument(this, "rulesfile", "file"));
			ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
			platformArg.setValidator(cv);
			}
		
		public void dispatch()
			{
			try
				{
				SpotlightMgr sm = new SpotlightMgr(platformArg.getStringParameter(),
												   xmlFileArg.getStringParameter(),
												   null);
				sm.checkRules(rulesFileArg.getStringParameter());
				}
			catch (IOException e)
				{
				e.printStackTrace();
				}
			catch (SAXException e)
				{
				e.printStackTrace();
				}
			catch (RuntimeException e)
				{
				System.err.println(e.getMessage());
				System.exit(1);
				}
			}
		}
			
	/**
	 * html: builds the model, loads views when a views file is given, prunes attributes with no
	 * output file, then writes HTML to the results file.
	 */
	public static class HtmlCommand extends Command
		{
		protected SingleArgument platformArg;
		protected SingleArgument xmlFileArg;
		protected SingleArgument viewFileArg;
		protected SingleArgument resultsFileArg;
	
		public HtmlCommand(Suite suite)
			{
			super(suite, "html",
				      "produces HTML documentation from Spotlight.xml and views");
		
			add(platformArg = new SingleArgument(this, "platform", "name"));
			add(xmlFileArg = new SingleArgument(this, "xmlfile", "file"));
			// viewsfile is optional; if its parameter is null the SpotlightMgr constructor skips
			// view loading.
			add(viewFileArg = new OptionalSingleArgument(this, "viewsfile", "file"));
			add(resultsFileArg = new SingleArgument(this, "results", "file"));
			ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
			platformArg.setValidator(cv);
			}
		
		public void dispatch()
			{
			try
				{
				SpotlightMgr sm = new SpotlightMgr(platformArg.getStringParameter(),
												   xmlFileArg.getStringParameter(),
												   viewFileArg.getStringParameter());
				sm.pruneAttributes(null, false);
				sm.renderHtml(resultsFileArg.getStringParameter());
				}
			catch (IOException e)
				{
				e.printStackTrace();
				}
			catch (SAXException e)
				{
				e.printStackTrace();
				}
			catch (RuntimeException e)
				{
				System.err.println(e.getMessage());
				System.exit(1);
				}
			}
		}

	/**
	 * pmihtml: same sequence as html, but renders with PmiHtmlRenderer.
	 */
	public static class PmiHtmlCommand extends Command
		{
		protected SingleArgument platformArg;
		protected SingleArgument xmlFileArg;
		protected SingleArgument viewFileArg;
		protected SingleArgument resultsFileArg;

		public PmiHtmlCommand(Suite suite)
			{
			super(suite, "pmihtml",
			      "produces HTML documentation with PMI info");

			add(platformArg = new SingleArgument(this, "platform", "name"));
			add(xmlFileArg = new SingleArgument(this, "xmlfile", "file"));
			add(viewFileArg = new OptionalSingleArgument(this, "viewsfile", "file"));
			add(resultsFileArg = new SingleArgument(this, "results", "file"));
			ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
			platformArg.setValidator(cv);
			}

		public void dispatch()
			{
			try
				{
				SpotlightMgr sm = new SpotlightMgr(platformArg.getStringParameter(),
												   xmlFileArg.getStringParameter(),
												   viewFileArg.getStringParameter());
				sm.pruneAttributes(null, false);
				sm.renderPmiHtml(resultsFileArg.getStringParameter());
				}
			catch (IOException e)
				{
				e.printStackTrace();
				}
			catch (SAXException e)
				{
				e.printStackTrace();
				}
			catch (RuntimeException e)
				{
				System.err.println(e.getMessage());
				System.exit(1);
				}
			}
		}

	/**
	 * delimited: same sequence as html, but writes delimited text through DelimRenderer.
	 */
	public static class DelimCommand extends Command
		{
		private SingleArgument platformArg;
		private SingleArgument xmlFileArg;
		private SingleArgument viewFileArg;
		private SingleArgument resultsFileArg;
	
		public DelimCommand(Suite suite)
			{
			super(suite, "delimited",
			      "produces documentation from Spotlight.xml and views as delimited values");
			
			add(platformArg = new SingleArgument(this, "platform", "name"));
			add(xmlFileArg = new SingleArgument(this, "xmlfile", "file"));
			add(viewFileArg = new OptionalSingleArgument(this, "viewsfile", "file"));
			add(resultsFileArg = new SingleArgument(this, "results", "file"));
			ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
			platformArg.setValidator(cv);
			}
		
		public void dispatch()
			{
			try
				{
				SpotlightMgr sm = new SpotlightMgr(platformArg.getStringParameter(),
												   xmlFileArg.getStringParameter(),
												   viewFileArg.getStringParameter());
				sm.pruneAttributes(null, false);
				sm.renderDelim(resultsFileArg.getStringParameter());
				}
			catch (IOException e)
				{
				e.printStackTrace();
				}
			catch (SAXException e)
				{
				e.printStackTrace();
				}
			catch (RuntimeException e)
				{
				System.err.println(e.getMessage());
				System.exit(1);
				}
			}
		}
	
	/**
	 * pmidelimited: same sequence as delimited, but renders with PmiDelimRenderer.
	 */
	public static class PmiDelimCommand extends Command
		{
		private SingleArgument platformArg;
		private SingleArgument xmlFileArg;
		private SingleArgument viewFileArg;
		private SingleArgument resultsFileArg;
	
		public PmiDelimCommand(Suite suite)
			{
			super(suite, "pmidelimited",
			      "produces documentation with PMI info as delimited values");
			
			add(platformArg = new SingleArgument(this, "platform", "name"));
			add(xmlFileArg = new SingleArgument(this, "xmlfile", "file"));
			add(viewFileArg = new OptionalSingleArgument(this, "viewsfile", "file"));
			add(resultsFileArg = new SingleArgument(this, "results", "file"));
			ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
			platformArg.setValidator(cv);
			}
		
		public void dispatch()
			{
			try
				{
				SpotlightMgr sm = new SpotlightMgr(platformArg.getStringParameter(),
												   xmlFileArg.getStringParameter(),
												   viewFileArg.getStringParameter());
				sm.pruneAttributes(null, false);
				sm.renderPmiDelim(resultsFileArg.getStringParameter());
				}
			catch (IOException e)
				{
				e.printStackTrace();
				}
			catch (SAXException e)
				{
				e.printStackTrace();
				}
			catch (RuntimeException e)
				{
				System.err.println(e.getMessage());
				System.exit(1);
				}
			}
		}
	
	/**
	 * checkdisplaynames: takes only the platform and calls CheckDisplayNames.check directly
	 * without building a SpotlightMgr; runtime errors print the message and exit with status 1.
	 */
	public static class CheckDisplayNamesCommand extends Command
		{
		private SingleArgument platformArg;
	
		public CheckDisplayNamesCommand(Suite suite)
			{
			super(suite, "checkdisplaynames",
			      "checks display names for conflicts");
			
			add(platformArg = new SingleArgument(this, "platform", "name"));
			ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
			platformArg.setValidator(cv);
			}
		
		public void dispatch()
			{
			try
				{
				CheckDisplayNames.check(platformArg.getStringParameter());
				}
			catch (RuntimeException e)
				{
				System.err.println(e.getMessage());
				System.exit(1);
				}
			}
		}
	}
