/*
 * Turns an XML description of GUI containers and widgets into a tree of plain data objects, using
 * a fixed set of node definitions that StaticParseTree walks. Each element kind has a Defn class
 * with a matching Data class. processAttributes builds the Data object from the element's
 * attributes and stores it as the parse context. processChildCompletion adds finished child
 * objects to it, and processEnd hands it to the parent. The root definition writes the finished
 * container_list object into the caller's Map. All definition instances are static and are linked
 * to each other only in the static block at the end, once every instance exists.
 */
package com.raldaro.spotlight.tools.model;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.parser.DescriptorParser;
import com.raldaro.spotlight.util.staticParseTree.NodeDefn;
import com.raldaro.spotlight.util.staticParseTree.ParseState;
import com.raldaro.spotlight.util.staticParseTree.StaticParseTree;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses the XML definition of the Spotlight GUI components. 
 *
 */
public class BuilderParser implements DescriptorParser {

	// The static tree that defines the XML and takes care of the conversion to
	// Java classes.
	private static NodeDefn parseTreeRoot = new _TopNodeDefn();

	// The tree used to parse the GUI component definitions.
	private StaticParseTree parseTree;

	/**
	 * Default Ctor.
	 */
	public BuilderParser() throws SAXException {
		// All BuilderParser instances share the one static definition tree; only this
		// StaticParseTree wrapper is per instance. The class's static block has already linked the
		// definitions before any constructor can run.
		parseTree = new StaticParseTree(parseTreeRoot);
	}

	/**
	 * Parses the given input stream in its entirety and returns the result
	 * in a Map. 
	 * @param in The stream to parse.
	 * @return The resulting description of the GUI components.
	 * @throws IOException Thrown on I/O errors
	 * @throws SAXException Thrown if the stream does not represent a parseable XML document.
	 */
	public Map parse(java.io.InputStream in) throws SAXException, IOException {
		// The initial capacity of 1 matches the root definition, which registers a single child
		// kind, so at most a container_list entry is expected.
		Map result=new HashMap(1);
		// The map is passed as the second argument because _TopNodeDefn casts the global context
		// to Map and puts each completed top-level child into it under that child's tag.
		parseTree.parse(in,result);
		return result;
	}

	/**
	 * Parses the given reader in its entirety and returns the result in a Map.
	 * @param in The reader to parse.
	 * @return The resulting description of the GUI components.
	 * @throws IOException Thrown on I/O errors
	 * @throws SAXException Thrown if the stream does not represent a parseable XML document.
	 */
	public Map parse(java.io.Reader in) throws SAXException, IOException {
		// This is the same flow as the stream overload, but it reads characters, so decoding is
		// left to the Reader the caller supplies.
		Map result=new HashMap(1);
		parseTree.parse(in,result);
		return result;
	}

	/**
	 * Parses the given string.
	 * @param in The string to parse.
	 * @return The resulting description of the GUI components.
	 * @throws IOException Thrown on I/O errors
	 * @throws SAXException Thrown if the stream does not represent a parseable XML document.
	 */
	public Map parse(String in) throws SAXException, IOException {
		Map result=new HashMap(1);
		// Wrapping the text in a StringReader sends it through the character-based parse path; a
		// null string fails here, because StringReader does not accept null.
		java.io.StringReader sr=new java.io.StringReader(in);
		parseTree.parse(sr,result);
		return result;
	}

	/**
	 * Parses the given input stream in its entirety and returns the container
	 * list data from the XML.
	 * @param in The stream to parse.
	 * @return The resulting description of the GUI components.
	 * @throws IOException Thrown on I/O errors
	 * @throws SAXException Thrown if the stream does not represent a parseable XML document.
	 */
	public Container_listData parseContainer_list(java.io.InputStream in) throws SAXException, IOException {
		Map result=new HashMap(1);
		parseTree.parse(in,result);
		// The lookup uses the key that _TopNodeDefn stores the root value under. The result is
		// null if nothing was stored under "container_list".
		return (Container_listData)result.get(Container_listDefn.tagname);
	}

	/**
	 * This Reader overload of parseContainer_list does the same lookup, so it also returns null
	 * when no container_list value was stored.
	 */
	public Container_listData parseContainer_list(java.io.Reader in) throws SAXException, IOException {
		Map result=new HashMap(1);
		parseTree.parse(in,result);
		return (Container_listData)result.get(Container_listDefn.tagname);
	}

	/**
	 * This String overload wraps the text in a StringReader and unwraps the container_list entry
	 * the same way as the other two.
	 */
	public Container_listData parseContainer_list(String in) throws SAXException, IOException {
		Map result=new HashMap(1);
		java.io.StringReader sr=new java.io.StringReader(in);
		parseTree.parse(sr,result);
		return (Container_listData)result.get(Container_listDefn.tagname);
	}

	/**
	 * Holds one container element: its attributes kept as raw strings (x, y, width and height are
	 * not parsed into numbers) and its nested children. Children are appended through the
	 * package-private add methods in the order ContainerDefn.processChildCompletion receives them.
	 * A container can hold further containers as well as widgets.
	 */
	public static class ContainerData {
		private java.lang.String name;
		private java.lang.String title;
		private java.lang.String className;
		private java.lang.String x;
		private java.lang.String y;
		private java.lang.String width;
		private java.lang.String height;
		private java.lang.String border;
		private java.lang.String constraint;
		private java.lang.String helpTopic;
		private java.lang.String helpBubbleTopic;
		private LayoutData layout;
		/**
		 * Each child array stays null until its first add call; the matching getter turns null
		 * into a new empty array, so callers never see null.
		 */
		private ContainerData[] container;
		private WidgetData[] widget;
		private PropertyData[] property;
		private LinkData[] link;
		private RelationshipData[] relationship;
		private HelpLinkData[] helpLink;

		/**
		 * The constructor is private, so only code inside BuilderParser creates instances, namely
		 * ContainerDefn.processAttributes. Only name and className are read there without a
		 * default; the other nine may be null.
		 */
		private ContainerData(java.lang.String name, java.lang.String title, java.lang.String className, java.lang.String x, java.lang.String y, java.lang.String width, java.lang.String height, java.lang.String border, java.lang.String constraint, java.lang.String helpTopic, java.lang.String helpBubbleTopic) {
			this.name = name;
			this.title = title;
			this.className = className;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.border = border;
			this.constraint = constraint;
			this.helpTopic = helpTopic;
			this.helpBubbleTopic = helpBubbleTopic;
		}

		public java.lang.String getName() {
			return this.name;
		}

		public java.lang.String getTitle() {
			return this.title;
		}

		public java.lang.String getClassName() {
			return this.className;
		}

		public java.lang.String getX() {
			return this.x;
		}

		public java.lang.String getY() {
			return this.y;
		}

		public java.lang.String getWidth() {
			return this.width;
		}

		public java.lang.String getHeight() {
			return this.height;
		}

		public java.lang.String getBorder() {
			return this.border;
		}

		public java.lang.String getConstraint() {
			return this.constraint;
		}

		public java.lang.String getHelpTopic() {
			return this.helpTopic;
		}

		public java.lang.String getHelpBubbleTopic() {
			return this.helpBubbleTopic;
		}

		public LayoutData getLayout() {
			return this.layout;
		}

		/**
		 * With no children this returns a fresh zero-length array each call. Otherwise it returns
		 * the internal array itself, so writing into the returned array changes this object.
		 */
		public ContainerData[] getContainerArray() {
			if (this.container == null) {
				return new ContainerData[0];
			}
			return this.container;
		}

		public WidgetData[] getWidgetArray() {
			if (this.widget == null) {
				return new WidgetData[0];
			}
			return this.widget;
		}

		public PropertyData[] getPropertyArray() {
			if (this.property == null) {
				return new PropertyData[0];
			}
			return this.property;
		}

		public LinkData[] getLinkArray() {
			if (this.link == null) {
				return new LinkData[0];
			}
			return this.link;
		}

		public RelationshipData[] getRelationshipArray() {
			if (this.relationship == null) {
				return new RelationshipData[0];
			}
			return this.relationship;
		}

		public HelpLinkData[] getHelpLinkArray() {
			if (this.helpLink == null) {
				return new HelpLinkData[0];
			}
			return this.helpLink;
		}

		/**
		 * This assigns rather than appends. If a container has two layout children, only the one
		 * completed last is kept.
		 */
		void addLayout(LayoutData data) {
			this.layout = data;
		}

		/**
		 * Each call grows the array by exactly one slot and copies the old contents, so the new
		 * element always lands last. Adding n children copies 0+1+...+(n-1) references; for 4
		 * children that is 0+1+2+3 = 6.
		 */
		void addContainer(ContainerData data) {
			if (this.container == null) {
				this.container = new ContainerData[]{data};
			} else {
				int count = this.container.length;
				ContainerData[] na = new ContainerData[count+1];
				System.arraycopy(this.container, 0, na, 0, count);
				na[count] = data;
				this.container = na;
			}
		}

		/**
		 * This uses the same grow-by-one append as addContainer, so widget order is the order of
		 * the calls.
		 */
		void addWidget(WidgetData data) {
			if (this.widget == null) {
				this.widget = new WidgetData[]{data};
			} else {
				int count = this.widget.length;
				WidgetData[] na = new WidgetData[count+1];
				System.arraycopy(this.widget, 0, na, 0, count);
				na[count] = data;
				this.widget = na;
			}
		}

		void addProperty(PropertyData data) {
			if (this.property == null) {
				this.property = new PropertyData[]{data};
			} else {
				int count = this.property.length;
				PropertyData[] na = new PropertyData[count+1];
				System.arraycopy(this.property, 0, na, 0, count);
				na[count] = data;
				this.property = na;
			}
		}

		void addLink(LinkData data) {
			if (this.link == null) {
				this.link = new LinkData[]{data};
			} else {
				int count = this.link.length;
				LinkData[] na = new LinkData[count+1];
				System.arraycopy(this.link, 0, na, 0, count);
				na[count] = data;
				this.link = na;
			}
		}

		void addRelationship(RelationshipData data) {
			if (this.relationship == null) {
				this.relationship = new RelationshipData[]{data};
			} else {
				int count = this.relationship.length;
				RelationshipData[] na = new RelationshipData[count+1];
				System.arraycopy(this.relationship, 0, na, 0, count);
				na[count] = data;
				this.relationship = na;
			}
		}

		/**
		 * This is the same append pattern. Help links arrive here only when ContainerDefn matches
		 * the helpLink tag.
		 */
		void addHelpLink(HelpLinkData data) {
			if (this.helpLink == null) {
				this.helpLink = new HelpLinkData[]{data};
			} else {
				int count = this.helpLink.length;
				HelpLinkData[] na = new HelpLinkData[count+1];
				System.arraycopy(this.helpLink, 0, na, 0, count);
				na[count] = data;
				this.helpLink = na;
			}
		}
	}

	/**
	 * The result of the root element has no attributes of its own, only top-level containers and
	 * widgets. It is created empty by Container_listDefn and filled as each child completes.
	 */
	public static class Container_listData {
		private ContainerData[] container;
		private WidgetData[] widget;

		private Container_listData() {
		}

		/**
		 * This returns an empty array when the document had no top-level container, and otherwise
		 * the live internal array.
		 */
		public ContainerData[] getContainerArray() {
			if (this.container == null) {
				return new ContainerData[0];
			}
			return this.container;
		}

		public WidgetData[] getWidgetArray() {
			if (this.widget == null) {
				return new WidgetData[0];
			}
			return this.widget;
		}

		void addContainer(ContainerData data) {
			if (this.container == null) {
				this.container = new ContainerData[]{data};
			} else {
				int count = this.container.length;
				ContainerData[] na = new ContainerData[count+1];
				System.arraycopy(this.container, 0, na, 0, count);
				na[count] = data;
				this.container = na;
			}
		}

		void addWidget(WidgetData data) {
			if (this.widget == null) {
				this.widget = new WidgetData[]{data};
			} else {
				int count = this.widget.length;
				WidgetData[] na = new WidgetData[count+1];
				System.arraycopy(this.widget, 0, na, 0, count);
				na[count] = data;
				this.widget = na;
			}
		}
	}

	/**
	 * helpTopic is read without a default in HelpLinkDefn, while osType and webType are null when
	 * the element leaves them out.
	 */
	public static class HelpLinkData {
		private java.lang.String helpTopic;
		private java.lang.String osType;
		private java.lang.String webType;

		private HelpLinkData(java.lang.String helpTopic, java.lang.String osType, java.lang.String webType) {
			this.helpTopic = helpTopic;
			this.osType = osType;
			this.webType = webType;
		}

		public java.lang.String getHelpTopic() {
			return this.helpTopic;
		}

		public java.lang.String getOsType() {
			return this.osType;
		}

		public java.lang.String getWebType() {
			return this.webType;
		}
	}

	/**
	 * HelpLinkDefn... correction: LayoutDefn passes a null default for all four attributes, so any
	 * combination of these getters can return null, including all four.
	 */
	public static class LayoutData {
		private java.lang.String className;
		private java.lang.String value;
		private java.lang.String factoryClass;
		private java.lang.String factoryMethod;

		private LayoutData(java.lang.String className, java.lang.String value, java.lang.String factoryClass, java.lang.String factoryMethod) {
			this.className = className;
			this.value = value;
			this.factoryClass = factoryClass;
			this.factoryMethod = factoryMethod;
		}

		public java.lang.String getClassName() {
			return this.className;
		}

		public java.lang.String getValue() {
			return this.value;
		}

		public java.lang.String getFactoryClass() {
			return this.factoryClass;
		}

		public java.lang.String getFactoryMethod() {
			return this.factoryMethod;
		}
	}

	/**
	 * LinkDefn reads target and sourceParent without a default. sourceItself, osType, webType,
	 * condition and displayName are null when absent.
	 */
	public static class LinkData {
		private java.lang.String target;
		private java.lang.String sourceParent;
		private java.lang.String sourceItself;
		private java.lang.String osType;
		private java.lang.String webType;
		private java.lang.String condition;
		private java.lang.String displayName;

		private LinkData(java.lang.String target, java.lang.String sourceParent, java.lang.String sourceItself, java.lang.String osType, java.lang.String webType, java.lang.String condition, java.lang.String displayName) {
			this.target = target;
			this.sourceParent = sourceParent;
			this.sourceItself = sourceItself;
			this.osType = osType;
			this.webType = webType;
			this.condition = condition;
			this.displayName = displayName;
		}

		public java.lang.String getTarget() {
			return this.target;
		}

		public java.lang.String getSourceParent() {
			return this.sourceParent;
		}

		public java.lang.String getSourceItself() {
			return this.sourceItself;
		}

		public java.lang.String getOsType() {
			return this.osType;
		}

		public java.lang.String getWebType() {
			return this.webType;
		}

		public java.lang.String getCondition() {
			return this.condition;
		}

		public java.lang.String getDisplayName() {
			return this.displayName;
		}
	}

	/**
	 * A metric carries no attributes, only an ordered list of property children; widgets hold any
	 * number of these.
	 */
	public static class MetricData {
		private PropertyData[] property;

		private MetricData() {
		}

		public PropertyData[] getPropertyArray() {
			if (this.property == null) {
				return new PropertyData[0];
			}
			return this.property;
		}

		void addProperty(PropertyData data) {
			if (this.property == null) {
				this.property = new PropertyData[]{data};
			} else {
				int count = this.property.length;
				PropertyData[] na = new PropertyData[count+1];
				System.arraycopy(this.property, 0, na, 0, count);
				na[count] = data;
				this.property = na;
			}
		}
	}

	/**
	 * isSwingProperty is kept as text, not a boolean, and defaults to the string "true". For
	 * example, a property element with only name="a" and value="b" gives getIsSwingProperty()
	 * "true" and getIndex(), getFactoryClass() and getFactoryMethod() null.
	 */
	public static class PropertyData {
		private java.lang.String factoryClass;
		private java.lang.String factoryMethod;
		private java.lang.String name;
		private java.lang.String value;
		private java.lang.String index;
		private java.lang.String isSwingProperty;

		private PropertyData(java.lang.String factoryClass, java.lang.String factoryMethod, java.lang.String name, java.lang.String value, java.lang.String index, java.lang.String isSwingProperty) {
			this.factoryClass = factoryClass;
			this.factoryMethod = factoryMethod;
			this.name = name;
			this.value = value;
			this.index = index;
			this.isSwingProperty = isSwingProperty;
		}

		public java.lang.String getFactoryClass() {
			return this.factoryClass;
		}

		public java.lang.String getFactoryMethod() {
			return this.factoryMethod;
		}

		public java.lang.String getName() {
			return this.name;
		}

		public java.lang.String getValue() {
			return this.value;
		}

		public java.lang.String getIndex() {
			return this.index;
		}

		public java.lang.String getIsSwingProperty() {
			return this.isSwingProperty;
		}
	}

	/**
	 * RelationshipDefn reads both parent and itself without a default, and this class keeps them
	 * as plain strings.
	 */
	public static class RelationshipData {
		private java.lang.String parent;
		private java.lang.String itself;

		private RelationshipData(java.lang.String parent, java.lang.String itself) {
			this.parent = parent;
			this.itself = itself;
		}

		public java.lang.String getParent() {
			return this.parent;
		}

		public java.lang.String getItself() {
			return this.itself;
		}
	}

	/**
	 * Takes the same eleven attributes as ContainerData and the same layout, property, link,
	 * relationship and help link children. Widgets can also hold metrics, but WidgetDefn registers
	 * no container or widget child, so widgets never nest.
	 */
	public static class WidgetData {
		private java.lang.String name;
		private java.lang.String title;
		private java.lang.String className;
		private java.lang.String x;
		private java.lang.String y;
		private java.lang.String width;
		private java.lang.String height;
		private java.lang.String border;
		private java.lang.String constraint;
		private java.lang.String helpTopic;
		private java.lang.String helpBubbleTopic;
		private LayoutData layout;
		private MetricData[] metric;
		private PropertyData[] property;
		private LinkData[] link;
		private RelationshipData[] relationship;
		private HelpLinkData[] helpLink;

		private WidgetData(java.lang.String name, java.lang.String title, java.lang.String className, java.lang.String x, java.lang.String y, java.lang.String width, java.lang.String height, java.lang.String border, java.lang.String constraint, java.lang.String helpTopic, java.lang.String helpBubbleTopic) {
			this.name = name;
			this.title = title;
			this.className = className;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.border = border;
			this.constraint = constraint;
			this.helpTopic = helpTopic;
			this.helpBubbleTopic = helpBubbleTopic;
		}

		public java.lang.String getName() {
			return this.name;
		}

		public java.lang.String getTitle() {
			return this.title;
		}

		public java.lang.String getClassName() {
			return this.className;
		}

		public java.lang.String getX() {
			return this.x;
		}

		public java.lang.String getY() {
			return this.y;
		}

		public java.lang.String getWidth() {
			return this.width;
		}

		public java.lang.String getHeight() {
			return this.height;
		}

		public java.lang.String getBorder() {
			return this.border;
		}

		public java.lang.String getConstraint() {
			return this.constraint;
		}

		public java.lang.String getHelpTopic() {
			return this.helpTopic;
		}

		public java.lang.String getHelpBubbleTopic() {
			return this.helpBubbleTopic;
		}

		public LayoutData getLayout() {
			return this.layout;
		}

		/**
		 * A null metric array becomes a fresh empty array; once metrics exist, the internal array
		 * is returned directly.
		 */
		public MetricData[] getMetricArray() {
			if (this.metric == null) {
				return new MetricData[0];
			}
			return this.metric;
		}

		public PropertyData[] getPropertyArray() {
			if (this.property == null) {
				return new PropertyData[0];
			}
			return this.property;
		}

		public LinkData[] getLinkArray() {
			if (this.link == null) {
				return new LinkData[0];
			}
			return this.link;
		}

		public RelationshipData[] getRelationshipArray() {
			if (this.relationship == null) {
				return new RelationshipData[0];
			}
			return this.relationship;
		}

		public HelpLinkData[] getHelpLinkArray() {
			if (this.helpLink == null) {
				return new HelpLinkData[0];
			}
			return this.helpLink;
		}

		/**
		 * This assigns rather than appends, so a later layout child replaces an earlier one.
		 */
		void addLayout(LayoutData data) {
			this.layout = data;
		}

		/**
		 * Each metric grows the array by one slot with a full copy, in the order WidgetDefn
		 * receives completed metric children.
		 */
		void addMetric(MetricData data) {
			if (this.metric == null) {
				this.metric = new MetricData[]{data};
			} else {
				int count = this.metric.length;
				MetricData[] na = new MetricData[count+1];
				System.arraycopy(this.metric, 0, na, 0, count);
				na[count] = data;
				this.metric = na;
			}
		}

		void addProperty(PropertyData data) {
			if (this.property == null) {
				this.property = new PropertyData[]{data};
			} else {
				int count = this.property.length;
				PropertyData[] na = new PropertyData[count+1];
				System.arraycopy(this.property, 0, na, 0, count);
				na[count] = data;
				this.property = na;
			}
		}

		void addLink(LinkData data) {
			if (this.link == null) {
				this.link = new LinkData[]{data};
			} else {
				int count = this.link.length;
				LinkData[] na = new LinkData[count+1];
				System.arraycopy(this.link, 0, na, 0, count);
				na[count] = data;
				this.link = na;
			}
		}

		void addRelationship(RelationshipData data) {
			if (this.relationship == null) {
				this.relationship = new RelationshipData[]{data};
			} else {
				int count = this.relationship.length;
				RelationshipData[] na = new RelationshipData[count+1];
				System.arraycopy(this.relationship, 0, na, 0, count);
				na[count] = data;
				this.relationship = na;
			}
		}

		void addHelpLink(HelpLinkData data) {
			if (this.helpLink == null) {
				this.helpLink = new HelpLinkData[]{data};
			} else {
				int count = this.helpLink.length;
				HelpLinkData[] na = new HelpLinkData[count+1];
				System.arraycopy(this.helpLink, 0, na, 0, count);
				na[count] = data;
				this.helpLink = na;
			}
		}
	}

	/**
	 * This is the root definition. It passes a null tag to NodeDefn and registers container_list
	 * as its only child. Unlike the other definitions, it writes completed children into the
	 * parse's global context rather than into a per-element Data object.
	 */
	public static class _TopNodeDefn extends NodeDefn {
		public _TopNodeDefn () {
			super(null);
		}

		/*package*/ void initialize() {
			// container_listDefnInstance is declared below parseTreeRoot, so it is still null when
			// parseTreeRoot is constructed. That is why this registration happens in initialize,
			// called from the static block, and not in the constructor.
			addChild(container_listDefnInstance);
		}

		public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
			// The global context must be a Map, as the cast requires. A second child with the same
			// tag would replace the first, since put overwrites.
			Map m = (Map)ps.getGlobalContext();
			m.put(childTag, childValue);
		}
	}

	/**
	 * Defines the container element. Its children are a layout, nested containers, widgets,
	 * properties, links, relationships and help links. Its Data object is a ContainerData.
	 */
	public static class ContainerDefn extends NodeDefn {
		public static final String tagname = "container";

		public ContainerDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
			addChild(layoutDefnInstance);
			// Registering the container definition as its own child is what lets containers nest
			// to any depth.
			addChild(containerDefnInstance);
			addChild(widgetDefnInstance);
			addChild(propertyDefnInstance);
			addChild(linkDefnInstance);
			addChild(relationshipDefnInstance);
			addChild(helpLinkDefnInstance);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			// name and className use the one-argument lookup with no fallback. The other nine
			// attributes pass null, so each missing one leaves its field null.
			ContainerData data = new ContainerData(ps.getStringAttribute("name"), ps.getStringAttribute("title", null), ps.getStringAttribute("className"), ps.getStringAttribute("x", null), ps.getStringAttribute("y", null), ps.getStringAttribute("width", null), ps.getStringAttribute("height", null), ps.getStringAttribute("border", null), ps.getStringAttribute("constraint", null), ps.getStringAttribute("helpTopic", null), ps.getStringAttribute("helpBubbleTopic", null));
			// Storing the object as the context is how processChildCompletion and processEnd in
			// this class get back the same ContainerData.
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
			ContainerData data = (ContainerData)ps.getContext();
			// The child's tag is compared with each definition's tagname in turn. A tag matching
			// none of them is dropped without error. The cast assumes the value was produced by
			// the definition with that tag.
			if (childTag.equals(LayoutDefn.tagname)) {
				data.addLayout((LayoutData)childValue);
			} else if (childTag.equals(ContainerDefn.tagname)) {
				data.addContainer((ContainerData)childValue);
			} else if (childTag.equals(WidgetDefn.tagname)) {
				data.addWidget((WidgetData)childValue);
			} else if (childTag.equals(PropertyDefn.tagname)) {
				data.addProperty((PropertyData)childValue);
			} else if (childTag.equals(LinkDefn.tagname)) {
				data.addLink((LinkData)childValue);
			} else if (childTag.equals(RelationshipDefn.tagname)) {
				data.addRelationship((RelationshipData)childValue);
			} else if (childTag.equals(HelpLinkDefn.tagname)) {
				data.addHelpLink((HelpLinkData)childValue);
			}
		}

		public Object processEnd(ParseState ps) {
			// The returned ContainerData is the childValue that parent definitions cast when the
			// tag is "container".
			return ps.getContext();
		}
	}
	/**
	 * Static instances are created in textual order after parseTreeRoot. They have no children
	 * until the static block calls initialize, because their initialize methods refer to instances
	 * declared further down, such as widgetDefnInstance.
	 */
	private static ContainerDefn containerDefnInstance = new ContainerDefn();

	public static class Container_listDefn extends NodeDefn {
		public static final String tagname = "container_list";

		public Container_listDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
			// The root element accepts only containers and widgets. Properties, links and the
			// other element kinds are not registered directly under container_list.
			addChild(containerDefnInstance);
			addChild(widgetDefnInstance);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			// No attributes are read here; the list starts empty and fills as child containers and
			// widgets complete.
			Container_listData data = new Container_listData();
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
			Container_listData data = (Container_listData)ps.getContext();
			// Only container and widget tags are handled; any other child value is ignored.
			if (childTag.equals(ContainerDefn.tagname)) {
				data.addContainer((ContainerData)childValue);
			} else if (childTag.equals(WidgetDefn.tagname)) {
				data.addWidget((WidgetData)childValue);
			}
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}
	private static Container_listDefn container_listDefnInstance = new Container_listDefn();

	/**
	 * The help link element is a leaf: its initialize registers no children, so no
	 * processChildCompletion is needed.
	 */
	public static class HelpLinkDefn extends NodeDefn {
		public static final String tagname = "helpLink";

		public HelpLinkDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
		}

		public void processAttributes(ParseState ps) throws SAXException {
			// helpTopic uses the no-fallback lookup, while osType and webType default to null.
			HelpLinkData data = new HelpLinkData(ps.getStringAttribute("helpTopic"), ps.getStringAttribute("osType", null), ps.getStringAttribute("webType", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}
	private static HelpLinkDefn helpLinkDefnInstance = new HelpLinkDefn();

	/**
	 * The layout element is a leaf with four optional attributes. The parent container or widget
	 * keeps only the last layout it receives.
	 */
	public static class LayoutDefn extends NodeDefn {
		public static final String tagname = "layout";

		public LayoutDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
		}

		public void processAttributes(ParseState ps) throws SAXException {
			LayoutData data = new LayoutData(ps.getStringAttribute("className", null), ps.getStringAttribute("value", null), ps.getStringAttribute("factoryClass", null), ps.getStringAttribute("factoryMethod", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}
	private static LayoutDefn layoutDefnInstance = new LayoutDefn();

	/**
	 * The link element is a leaf, built into a LinkData and handed to its parent container or
	 * widget.
	 */
	public static class LinkDefn extends NodeDefn {
		public static final String tagname = "link";

		public LinkDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
		}

		public void processAttributes(ParseState ps) throws SAXException {
			// target and sourceParent have no fallback; sourceItself, osType, webType, condition
			// and displayName default to null.
			LinkData data = new LinkData(ps.getStringAttribute("target"), ps.getStringAttribute("sourceParent"), ps.getStringAttribute("sourceItself", null), ps.getStringAttribute("osType", null), ps.getStringAttribute("webType", null), ps.getStringAttribute("condition", null), ps.getStringAttribute("displayName", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}
	private static LinkDefn linkDefnInstance = new LinkDefn();

	/**
	 * The metric element only groups property children. Its only parent is a widget.
	 */
	public static class MetricDefn extends NodeDefn {
		public static final String tagname = "metric";

		public MetricDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
			// Property is the only child registered here.
			addChild(propertyDefnInstance);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			MetricData data = new MetricData();
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
			MetricData data = (MetricData)ps.getContext();
			// Completed children with any other tag are ignored.
			if (childTag.equals(PropertyDefn.tagname)) {
				data.addProperty((PropertyData)childValue);
			}
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}
	private static MetricDefn metricDefnInstance = new MetricDefn();

	/**
	 * The property element is a leaf, shared as a child by containers, widgets and metrics through
	 * the single propertyDefnInstance.
	 */
	public static class PropertyDefn extends NodeDefn {
		public static final String tagname = "property";

		public PropertyDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
		}

		public void processAttributes(ParseState ps) throws SAXException {
			// name and value have no fallback. factoryClass, factoryMethod and index default to
			// null, and isSwingProperty falls back to the string "true".
			PropertyData data = new PropertyData(ps.getStringAttribute("factoryClass", null), ps.getStringAttribute("factoryMethod", null), ps.getStringAttribute("name"), ps.getStringAttribute("value"), ps.getStringAttribute("index", null), ps.getStringAttribute("isSwingProperty", "true"));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}
	private static PropertyDefn propertyDefnInstance = new PropertyDefn();

	/**
	 * The relationship element is a leaf with two attributes and no children.
	 */
	public static class RelationshipDefn extends NodeDefn {
		public static final String tagname = "relationship";

		public RelationshipDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
		}

		public void processAttributes(ParseState ps) throws SAXException {
			// Both attributes use the lookup without a fallback.
			RelationshipData data = new RelationshipData(ps.getStringAttribute("parent"), ps.getStringAttribute("itself"));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}
	private static RelationshipDefn relationshipDefnInstance = new RelationshipDefn();

	/**
	 * Defines the widget element. It has the same attribute set as a container, with metrics in
	 * place of nested containers and widgets.
	 */
	public static class WidgetDefn extends NodeDefn {
		public static final String tagname = "widget";

		public WidgetDefn () {
			super(tagname);
		}

		/*package*/ void initialize() {
			// No container or widget definition is registered, so a widget is always a leaf of the
			// container hierarchy.
			addChild(layoutDefnInstance);
			addChild(metricDefnInstance);
			addChild(propertyDefnInstance);
			addChild(linkDefnInstance);
			addChild(relationshipDefnInstance);
			addChild(helpLinkDefnInstance);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			// Attributes are handled exactly as in ContainerDefn: name and className without a
			// fallback, the other nine defaulting to null.
			WidgetData data = new WidgetData(ps.getStringAttribute("name"), ps.getStringAttribute("title", null), ps.getStringAttribute("className"), ps.getStringAttribute("x", null), ps.getStringAttribute("y", null), ps.getStringAttribute("width", null), ps.getStringAttribute("height", null), ps.getStringAttribute("border", null), ps.getStringAttribute("constraint", null), ps.getStringAttribute("helpTopic", null), ps.getStringAttribute("helpBubbleTopic", null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
			WidgetData data = (WidgetData)ps.getContext();
			// Dispatch works as in ContainerDefn. Unmatched tags are ignored, and a layout
			// replaces any earlier one.
			if (childTag.equals(LayoutDefn.tagname)) {
				data.addLayout((LayoutData)childValue);
			} else if (childTag.equals(MetricDefn.tagname)) {
				data.addMetric((MetricData)childValue);
			} else if (childTag.equals(PropertyDefn.tagname)) {
				data.addProperty((PropertyData)childValue);
			} else if (childTag.equals(LinkDefn.tagname)) {
				data.addLink((LinkData)childValue);
			} else if (childTag.equals(RelationshipDefn.tagname)) {
				data.addRelationship((RelationshipData)childValue);
			} else if (childTag.equals(HelpLinkDefn.tagname)) {
				data.addHelpLink((HelpLinkData)childValue);
			}
		}

		public Object processEnd(ParseState ps) {
			// The returned WidgetData is the value that container and container_list definitions
			// cast when the tag is "widget".
			return ps.getContext();
		}
	}
	private static WidgetDefn widgetDefnInstance = new WidgetDefn();

	static {
		// This block runs after every static field initializer above it, because Java runs static
		// initializers in textual order. So every instance passed to addChild already exists. The
		// initialize methods run once per class load, and the root is linked last.
		containerDefnInstance.initialize();
		container_listDefnInstance.initialize();
		helpLinkDefnInstance.initialize();
		layoutDefnInstance.initialize();
		linkDefnInstance.initialize();
		metricDefnInstance.initialize();
		propertyDefnInstance.initialize();
		relationshipDefnInstance.initialize();
		widgetDefnInstance.initialize();
		((_TopNodeDefn)parseTreeRoot).initialize();
	}
}
