/*
 * Parses an application descriptor XML document into a tree of plain data objects and returns it
 * in a map. One static tree of NodeDefn subclasses mirrors the element nesting: _TopNodeDefn, then
 * application, then icon, display-name, description, module and security-role, and below those
 * their own children. For each element, processAttributes creates a data object from the optional
 * "id" attribute and stores it as the parse context. Each child's processEnd returns its object,
 * which the parent's processChildCompletion attaches by tag name. At the top, the finished root
 * object is put into the map passed to parse, keyed by its tag.
 */
package com.raldaro.spotlight.parser;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.util.staticParseTree.NodeDefn;
import com.raldaro.spotlight.util.staticParseTree.ParseState;
import com.raldaro.spotlight.util.staticParseTree.StaticParseTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class Application_1_2Parser implements DescriptorParser
{
   /**
    * Built once per class load and shared by every parser instance, so the NodeDefn subclasses
    * must keep no per-document state in fields; each parse call's data lives in the ParseState
    * contexts and the result map.
    */
   private static final NodeDefn parseTreeRoot = new _TopNodeDefn();
   /**
    * Each instance wraps the shared definition tree in its own StaticParseTree, which is what
    * parse drives for every document.
    */
   private final StaticParseTree parseTree;

   public Application_1_2Parser() throws SAXException
   {
      // Any SAXException raised while building the tree reaches the caller of this constructor.
      this.parseTree = new StaticParseTree(parseTreeRoot);
   }

   /**
    * Returns a new map on each call, filled by the tree through _TopNodeDefn. For a document whose
    * root is an application element, the map holds one entry, "application", mapped to an
    * ApplicationData.
    */
   public Map parse(final InputStream in)
      throws SAXException, IOException
   {
      // Capacity 1 fits the single root entry that _TopNodeDefn normally adds; the map grows if
      // more are put.
      final Map result = new HashMap(1);
      this.parseTree.parse(in, result);
      return(result);
   }

   /**
    * Same as the InputStream variant, but reads characters, so the caller's Reader, not the XML
    * parser, decides the text encoding.
    */
   public Map parse(final Reader in)
      throws SAXException, IOException
   {
      final Map result = new HashMap(1);
      this.parseTree.parse(in, result);
      return(result);
   }

   /**
    * Holds one alt-dd element of a module: its id attribute, or null when absent, and its text
    * content, filled in by AltDdDefn.
    */
   public static class AltDdData
   {
      private String id;
      private String pcdata;

      /**
       * Private, but still reachable from the Defn classes nested in the same outer class, so only
       * the parse tree creates these objects.
       */
      private AltDdData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      /**
       * Package-private, so code outside this package can read the parsed values but cannot change
       * them; AltDdDefn.processEnd calls it once per element.
       */
      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * Root result object for the application element, built by ApplicationDefn. Icon, display-name
    * and description each keep one value; modules and security roles accumulate in document order.
    */
   public static class ApplicationData
   {
      private String id;
      private IconData icon;
      private DisplayNameData displayName;
      private DescriptionData description;
      private ModuleData[] module;
      private SecurityRoleData[] securityRole;

      private ApplicationData(final String id)
      {
         this.id = id;
      }

      public String getId()
      {
         return(this.id);
      }

      public IconData getIcon()
      {
         return(this.icon);
      }

      public DisplayNameData getDisplayName()
      {
         return(this.displayName);
      }

      public DescriptionData getDescription()
      {
         return(this.description);
      }

      /**
       * Gives a new empty array when no module element was seen, so callers can loop without a
       * null check.
       */
      public ModuleData[] getModuleArray()
      {
         if (this.module == null)
         {
            return(new ModuleData[0]);
         }
         // The stored array itself is returned, not a copy.
         return(this.module);
      }

      public SecurityRoleData[] getSecurityRoleArray()
      {
         if (this.securityRole == null)
         {
            return(new SecurityRoleData[0]);
         }
         return(this.securityRole);
      }

      /**
       * Single-valued: if the document has a second icon element, the later one replaces the
       * earlier. The display-name and description setters below behave the same way.
       */
      void addIcon(final IconData data)
      {
         this.icon = data;
      }

      void addDisplayName(final DisplayNameData data)
      {
         this.displayName = data;
      }

      void addDescription(final DescriptionData data)
      {
         this.description = data;
      }

      /**
       * Appends by building an array one element longer on each call, which keeps document order.
       * With two modules stored, a third call sets count to 2, copies slots 0 and 1 into a new
       * array of length 3, and puts the new module in slot 2.
       */
      void addModule(final ModuleData data)
      {
         if (this.module == null)
         {
            this.module = new ModuleData[] {data};
         }
         else
         {
            final int count = this.module.length;
            final ModuleData[] na = new ModuleData[count+1];
            System.arraycopy(this.module, 0, na, 0, count);
            na[count] = data;
            this.module = na;
         }
      }

      /**
       * Same append-by-copy scheme as addModule, applied to security-role entries.
       */
      void addSecurityRole(final SecurityRoleData data)
      {
         if (this.securityRole == null)
         {
            this.securityRole = new SecurityRoleData[] {data};
         }
         else
         {
            final int count = this.securityRole.length;
            final SecurityRoleData[] na = new SecurityRoleData[count+1];
            System.arraycopy(this.securityRole, 0, na, 0, count);
            na[count] = data;
            this.securityRole = na;
         }
      }

   }

   /**
    * Holds the text and id of a context-root element; WebDefn attaches it to its WebData.
    */
   public static class ContextRootData
   {
      private String id;
      private String pcdata;

      private ContextRootData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * One class serves description elements under both application and security-role, because each
    * of those parents registers its own DescriptionDefn.
    */
   public static class DescriptionData
   {
      private String id;
      private String pcdata;

      private DescriptionData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * Holds the text and id of the application's display-name element.
    */
   public static class DisplayNameData
   {
      private String id;
      private String pcdata;

      private DisplayNameData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * Holds the text and id of an ejb element inside a module.
    */
   public static class EjbData
   {
      private String id;
      private String pcdata;

      private EjbData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * Container for an icon element. It has no text of its own, only the small-icon and large-icon
    * children that IconDefn attaches.
    */
   public static class IconData
   {
      private String id;
      private SmallIconData smallIcon;
      private LargeIconData largeIcon;

      private IconData(final String id)
      {
         this.id = id;
      }

      public String getId()
      {
         return(this.id);
      }

      public SmallIconData getSmallIcon()
      {
         return(this.smallIcon);
      }

      public LargeIconData getLargeIcon()
      {
         return(this.largeIcon);
      }

      /**
       * A repeated small-icon or large-icon inside one icon overwrites the earlier value.
       */
      void addSmallIcon(final SmallIconData data)
      {
         this.smallIcon = data;
      }

      void addLargeIcon(final LargeIconData data)
      {
         this.largeIcon = data;
      }

   }

   /**
    * Holds the text and id of a java element inside a module.
    */
   public static class JavaData
   {
      private String id;
      private String pcdata;

      private JavaData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * Holds the text and id of a large-icon element; IconDefn attaches it to its IconData.
    */
   public static class LargeIconData
   {
      private String id;
      private String pcdata;

      private LargeIconData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * Container for one module element. Each of its four child kinds keeps a single value, and any
    * child the document leaves out stays null, so callers must check each getter.
    */
   public static class ModuleData
   {
      private String id;
      private EjbData ejb;
      private JavaData java;
      private WebData web;
      private AltDdData altDd;

      private ModuleData(final String id)
      {
         this.id = id;
      }

      public String getId()
      {
         return(this.id);
      }

      public EjbData getEjb()
      {
         return(this.ejb);
      }

      public JavaData getJava()
      {
         return(this.java);
      }

      public WebData getWeb()
      {
         return(this.web);
      }

      public AltDdData getAltDd()
      {
         return(this.altDd);
      }

      /**
       * Nothing here stops one module from holding several of ejb, java and web at once; each
       * setter only fills its own field, and a repeat replaces it.
       */
      void addEjb(final EjbData data)
      {
         this.ejb = data;
      }

      void addJava(final JavaData data)
      {
         this.java = data;
      }

      void addWeb(final WebData data)
      {
         this.web = data;
      }

      void addAltDd(final AltDdData data)
      {
         this.altDd = data;
      }

   }

   /**
    * Holds the text and id of a role-name element inside a security-role.
    */
   public static class RoleNameData
   {
      private String id;
      private String pcdata;

      private RoleNameData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * Container for a security-role element, pairing an optional description with a role name.
    * Either one stays null if absent.
    */
   public static class SecurityRoleData
   {
      private String id;
      private DescriptionData description;
      private RoleNameData roleName;

      private SecurityRoleData(final String id)
      {
         this.id = id;
      }

      public String getId()
      {
         return(this.id);
      }

      public DescriptionData getDescription()
      {
         return(this.description);
      }

      public RoleNameData getRoleName()
      {
         return(this.roleName);
      }

      void addDescription(final DescriptionData data)
      {
         this.description = data;
      }

      void addRoleName(final RoleNameData data)
      {
         this.roleName = data;
      }

   }

   /**
    * Holds the text and id of a small-icon element; IconDefn attaches it to its IconData.
    */
   public static class SmallIconData
   {
      private String id;
      private String pcdata;

      private SmallIconData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }

   /**
    * Container for a web module entry, pairing a web-uri with a context-root. Either one stays
    * null if its element is absent.
    */
   public static class WebData
   {
      private String id;
      private WebUriData webUri;
      private ContextRootData contextRoot;

      private WebData(final String id)
      {
         this.id = id;
      }

      public String getId()
      {
         return(this.id);
      }

      public WebUriData getWebUri()
      {
         return(this.webUri);
      }

      public ContextRootData getContextRoot()
      {
         return(this.contextRoot);
      }

      void addWebUri(final WebUriData data)
      {
         this.webUri = data;
      }

      void addContextRoot(final ContextRootData data)
      {
         this.contextRoot = data;
      }

   }

   /**
    * Holds the text and id of a web-uri element; WebDefn attaches it to its WebData.
    */
   public static class WebUriData
   {
      private String id;
      private String pcdata;

      private WebUriData(final String id)
      {
         this.id = id;
      }

      public String getPCDATA()
      {
         return(this.pcdata);
      }

      public String getId()
      {
         return(this.id);
      }

      void setPCDATA(final String pcdata)
      {
         this.pcdata = pcdata;
      }

   }


   /**
    * Synthetic root of the definition tree. It matches no element itself and only hands the
    * finished application object to the result map.
    */
   public static class _TopNodeDefn extends NodeDefn
   {
      public _TopNodeDefn()
      {
         // A null tag marks this node as the one above the document element.
         super(null);
         addChild(new ApplicationDefn());
      }

      public void processChildCompletion(final ParseState ps, final String childTag, final Object childValue)
      throws SAXException
      {
         // the root element's data goes into the result map, keyed by its tag
         final Map m = (Map)ps.getGlobalContext();
         // The global context is the map created in parse. Map.put means a second root-level
         // completion with the same tag would replace the first.
         m.put(childTag, childValue);
      }

   }

   /**
    * Definition for the leaf alt-dd element. It creates the data object on the start tag and
    * stores the collected text on the end tag.
    */
   public static class AltDdDefn extends NodeDefn
   {
      public static final String tagname = "alt-dd";

      public AltDdDefn()
      {
         super(tagname);
      }

      /**
       * A missing id attribute yields null through the default argument. The object set as context
       * here is what processEnd reads back, so these two calls must stay paired per element.
       */
      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final AltDdData data = new AltDdData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      /**
       * The object returned here becomes childValue in ModuleDefn.processChildCompletion, under
       * the tag "alt-dd".
       */
      public Object processEnd(final ParseState ps)
      {
         final AltDdData data = (AltDdData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      /**
       * Leaf definitions return true so their text is gathered for getCharacters. The container
       * definitions such as ApplicationDefn do not override this method.
       */
      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Definition for the application element. It creates an ApplicationData and collects the
    * results of its five child kinds.
    */
   public static class ApplicationDefn extends NodeDefn
   {
      public static final String tagname = "application";

      /**
       * Each addChild registers a child element this node accepts. The matching tag strings in
       * processChildCompletion must stay in step with the child tagname constants.
       */
      public ApplicationDefn()
      {
         super(tagname);
         addChild(new IconDefn());
         addChild(new DisplayNameDefn());
         addChild(new DescriptionDefn());
         addChild(new ModuleDefn());
         addChild(new SecurityRoleDefn());
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         // As with every Defn here, the context holds this element's data object until processEnd
         // returns it to the parent.
         final ApplicationData data = new ApplicationData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      /**
       * Runs once per finished child element, while the context still holds this node's
       * ApplicationData, and routes the child's value to the setter for its tag.
       */
      public void processChildCompletion(final ParseState ps, final String childTag, final Object childValue)
      throws SAXException
      {
         final ApplicationData data = (ApplicationData)ps.getContext();
         // Tags are compared as literals that equal the child classes' tagname constants. A
         // childTag matching none of the branches is dropped without error.
         if (childTag.equals("icon"))
         {
            data.addIcon((IconData)childValue);
         }
         else if (childTag.equals("display-name"))
         {
            data.addDisplayName((DisplayNameData)childValue);
         }
         else if (childTag.equals("description"))
         {
            data.addDescription((DescriptionData)childValue);
         }
         else if (childTag.equals("module"))
         {
            // Each module completion appends, so the order of module elements in the document is
            // kept in getModuleArray.
            data.addModule((ModuleData)childValue);
         }
         else if (childTag.equals("security-role"))
         {
            data.addSecurityRole((SecurityRoleData)childValue);
         }
      }

      /**
       * Returns the populated ApplicationData, which _TopNodeDefn then places in the result map.
       */
      public Object processEnd(final ParseState ps)
      {
         return(ps.getContext());
      }

   }

   /**
    * Leaf definition for context-root under web, following the same start/end pattern as
    * AltDdDefn.
    */
   public static class ContextRootDefn extends NodeDefn
   {
      public static final String tagname = "context-root";

      public ContextRootDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final ContextRootData data = new ContextRootData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      public Object processEnd(final ParseState ps)
      {
         final ContextRootData data = (ContextRootData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Leaf definition for description. ApplicationDefn and SecurityRoleDefn each build their own
    * instance, so the same tag name is handled under two parents.
    */
   public static class DescriptionDefn extends NodeDefn
   {
      public static final String tagname = "description";

      public DescriptionDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final DescriptionData data = new DescriptionData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      public Object processEnd(final ParseState ps)
      {
         final DescriptionData data = (DescriptionData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Leaf definition for display-name under application.
    */
   public static class DisplayNameDefn extends NodeDefn
   {
      public static final String tagname = "display-name";

      public DisplayNameDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final DisplayNameData data = new DisplayNameData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      public Object processEnd(final ParseState ps)
      {
         final DisplayNameData data = (DisplayNameData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Leaf definition for ejb under module.
    */
   public static class EjbDefn extends NodeDefn
   {
      public static final String tagname = "ejb";

      public EjbDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final EjbData data = new EjbData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      public Object processEnd(final ParseState ps)
      {
         final EjbData data = (EjbData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Container definition for icon. It creates an IconData on the start tag and fills it from its
    * small-icon and large-icon children.
    */
   public static class IconDefn extends NodeDefn
   {
      public static final String tagname = "icon";

      public IconDefn()
      {
         super(tagname);
         addChild(new SmallIconDefn());
         addChild(new LargeIconDefn());
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final IconData data = new IconData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      /**
       * Unrecognised child tags are ignored here as well; only the two icon sizes are stored.
       */
      public void processChildCompletion(final ParseState ps, final String childTag, final Object childValue)
      throws SAXException
      {
         final IconData data = (IconData)ps.getContext();
         if (childTag.equals("small-icon"))
         {
            data.addSmallIcon((SmallIconData)childValue);
         }
         else if (childTag.equals("large-icon"))
         {
            data.addLargeIcon((LargeIconData)childValue);
         }
      }

      public Object processEnd(final ParseState ps)
      {
         return(ps.getContext());
      }

   }

   /**
    * Leaf definition for java under module.
    */
   public static class JavaDefn extends NodeDefn
   {
      public static final String tagname = "java";

      public JavaDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final JavaData data = new JavaData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      public Object processEnd(final ParseState ps)
      {
         final JavaData data = (JavaData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Leaf definition for large-icon under icon.
    */
   public static class LargeIconDefn extends NodeDefn
   {
      public static final String tagname = "large-icon";

      public LargeIconDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final LargeIconData data = new LargeIconData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      public Object processEnd(final ParseState ps)
      {
         final LargeIconData data = (LargeIconData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Container definition for module. It creates one ModuleData per element, and ApplicationDefn
    * appends each to the application's list.
    */
   public static class ModuleDefn extends NodeDefn
   {
      public static final String tagname = "module";

      public ModuleDefn()
      {
         super(tagname);
         addChild(new EjbDefn());
         addChild(new JavaDefn());
         addChild(new WebDefn());
         addChild(new AltDdDefn());
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final ModuleData data = new ModuleData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      /**
       * Routes each finished ejb, java, web or alt-dd value to its field on the current
       * ModuleData; the casts rely on each tag always coming from its own Defn class.
       */
      public void processChildCompletion(final ParseState ps, final String childTag, final Object childValue)
      throws SAXException
      {
         final ModuleData data = (ModuleData)ps.getContext();
         if (childTag.equals("ejb"))
         {
            data.addEjb((EjbData)childValue);
         }
         else if (childTag.equals("java"))
         {
            data.addJava((JavaData)childValue);
         }
         else if (childTag.equals("web"))
         {
            data.addWeb((WebData)childValue);
         }
         else if (childTag.equals("alt-dd"))
         {
            data.addAltDd((AltDdData)childValue);
         }
      }

      public Object processEnd(final ParseState ps)
      {
         return(ps.getContext());
      }

   }

   /**
    * Leaf definition for role-name under security-role.
    */
   public static class RoleNameDefn extends NodeDefn
   {
      public static final String tagname = "role-name";

      public RoleNameDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final RoleNameData data = new RoleNameData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      public Object processEnd(final ParseState ps)
      {
         final RoleNameData data = (RoleNameData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Container definition for security-role. It pairs a description with a role-name on one
    * SecurityRoleData.
    */
   public static class SecurityRoleDefn extends NodeDefn
   {
      public static final String tagname = "security-role";

      public SecurityRoleDefn()
      {
         super(tagname);
         // This DescriptionDefn is separate from the one under application, so a description here
         // goes to the role, not the application.
         addChild(new DescriptionDefn());
         addChild(new RoleNameDefn());
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final SecurityRoleData data = new SecurityRoleData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      /**
       * The context at this point is the SecurityRoleData made in processAttributes, not the
       * enclosing ApplicationData.
       */
      public void processChildCompletion(final ParseState ps, final String childTag, final Object childValue)
      throws SAXException
      {
         final SecurityRoleData data = (SecurityRoleData)ps.getContext();
         if (childTag.equals("description"))
         {
            data.addDescription((DescriptionData)childValue);
         }
         else if (childTag.equals("role-name"))
         {
            data.addRoleName((RoleNameData)childValue);
         }
      }

      public Object processEnd(final ParseState ps)
      {
         return(ps.getContext());
      }

   }

   /**
    * Leaf definition for small-icon under icon.
    */
   public static class SmallIconDefn extends NodeDefn
   {
      public static final String tagname = "small-icon";

      public SmallIconDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final SmallIconData data = new SmallIconData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      public Object processEnd(final ParseState ps)
      {
         final SmallIconData data = (SmallIconData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

   /**
    * Container definition for web under module. It collects a web-uri and a context-root into one
    * WebData.
    */
   public static class WebDefn extends NodeDefn
   {
      public static final String tagname = "web";

      public WebDefn()
      {
         super(tagname);
         addChild(new WebUriDefn());
         addChild(new ContextRootDefn());
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final WebData data = new WebData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      /**
       * Only "web-uri" and "context-root" are stored; any other completed child has no effect on
       * the WebData.
       */
      public void processChildCompletion(final ParseState ps, final String childTag, final Object childValue)
      throws SAXException
      {
         final WebData data = (WebData)ps.getContext();
         if (childTag.equals("web-uri"))
         {
            data.addWebUri((WebUriData)childValue);
         }
         else if (childTag.equals("context-root"))
         {
            data.addContextRoot((ContextRootData)childValue);
         }
      }

      public Object processEnd(final ParseState ps)
      {
         return(ps.getContext());
      }

   }

   /**
    * Leaf definition for web-uri under web.
    */
   public static class WebUriDefn extends NodeDefn
   {
      public static final String tagname = "web-uri";

      public WebUriDefn()
      {
         super(tagname);
      }

      public void processAttributes(final ParseState ps)
      throws SAXException
      {
         final WebUriData data = new WebUriData(ps.getStringAttribute("id", null));
         ps.setContext(data);
      }

      /**
       * getCharacters supplies the text gathered because allowPCDATA returns true. The returned
       * WebUriData reaches WebDefn as childValue.
       */
      public Object processEnd(final ParseState ps)
      {
         final WebUriData data = (WebUriData)ps.getContext();
         data.setPCDATA(ps.getCharacters());
         return(ps.getContext());
      }

      public boolean allowPCDATA()
      {
         return(true);
      }

   }

}
