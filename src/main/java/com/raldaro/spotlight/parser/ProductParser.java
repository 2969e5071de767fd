/*
 * Parses a product descriptor XML into a ProductData holding a name, an id, a version and build
 * information. A static tree of NodeDefn objects describes the allowed nesting: a top node over
 * product, which is over id, version and build-info. StaticParseTree walks the document against
 * that tree. Each element node builds a data object as its context when its attributes are read
 * and hands it up on completion, and the product node stores each child by tag. The top node puts
 * the finished product into the map passed in as the global context, so the parse methods return a
 * map keyed by "product".
 */
package com.raldaro.spotlight.parser;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.util.staticParseTree.NodeDefn;
import com.raldaro.spotlight.util.staticParseTree.ParseState;
import com.raldaro.spotlight.util.staticParseTree.StaticParseTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class ProductParser implements DescriptorParser {
  /**
   * Built once and shared by every parser instance, so the node definitions keep no per-parse
   * fields and all data passes through ParseState.
   */
  private static NodeDefn parseTreeRoot = new _TopNodeDefn();
  private StaticParseTree parseTree;

  /**
   * Root of the tree with a null tag. It only receives completed top-level elements and copies
   * each into the caller's result map under its tag.
   */
  public static class _TopNodeDefn extends NodeDefn {
    public _TopNodeDefn() {
      super(null);

      addChild(new ProductDefn());
    }

    public void processChildCompletion(final ParseState ps,
            final String childTag, final Object childValue) throws SAXException {
      Map m = (Map) ps.getGlobalContext();
      m.put(childTag, childValue);
    }
  }




  public static class ProductDefn extends NodeDefn {
    public static final String tagname = "product";

    public ProductDefn() {
      super(tagname);

      addChild(new IdDefn());
      addChild(new VersionDefn());
      addChild(new BuildInfoDefn());
    }

    /**
     * Creates the product record from the name attribute before any child is parsed, so child
     * completions have a record to fill.
     */
    public void processAttributes(final ParseState ps) throws SAXException {
      ProductData pd = new ProductData(ps.getStringAttribute("name"));
      ps.setContext(pd);
    }

    /**
     * Dispatches on the child's tag, and any other tag is ignored. A repeated child replaces the
     * earlier one because the add methods assign rather than collect.
     */
    public void processChildCompletion(final ParseState ps,
            final String childTag, final Object childValue) throws SAXException {
      ProductData pd = (ProductData) ps.getContext();

      if (childTag.equals("id")) pd.addId((IdData) childValue);
      else if (childTag.equals("version")) pd.addVersion((VersionData) childValue);
      else if (childTag.equals("build-info")) pd.addBuildInfo((BuildInfoData) childValue);
    }

    public Object processEnd(final ParseState ps) {
      return ps.getContext();
    }
  }

  public static class IdDefn extends NodeDefn {
    public static final String tagname = "id";

    public IdDefn() {
      super(tagname);
    }

    public void processAttributes(final ParseState ps) throws SAXException {
      IdData id = new IdData();
      ps.setContext(id);
    }

    /**
     * The element's text is read at end, so the context object made at start is filled here and
     * returned up to ProductDefn.
     */
    public Object processEnd(final ParseState ps) {
      IdData id = (IdData) ps.getContext();
      id.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  public static class VersionDefn extends NodeDefn {
    public static final String tagname = "version";

    public VersionDefn() {
      super(tagname);
    }

    public void processAttributes(final ParseState ps) throws SAXException {
      VersionData version = new VersionData();
      ps.setContext(version);
    }

    public Object processEnd(final ParseState ps) {
      VersionData version = (VersionData) ps.getContext();
      version.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  public static class BuildInfoDefn extends NodeDefn {
    public static final String tagname = "build-info";

    public BuildInfoDefn() {
      super(tagname);
    }

    /**
     * build-info carries its data only in the date and level attributes, so the record is complete
     * at start and processEnd just returns it.
     */
    public void processAttributes(final ParseState ps) throws SAXException {
      BuildInfoData bi = new BuildInfoData(ps.getStringAttribute("date"),
              ps.getStringAttribute("level"));
      ps.setContext(bi);
    }

    public Object processEnd(final ParseState ps) {
      return ps.getContext();
    }

  }


  public ProductParser() throws SAXException {
    // all instances share the same static node definitions
    this.parseTree = new StaticParseTree(parseTreeRoot);
  }

  public Map parse(final InputStream in) throws SAXException, IOException {
    // Capacity 1 because the top node stores only the root product element here.
    Map result = new HashMap(1);
    this.parseTree.parse(in, result);
    return result;
  }

  public Map parse(final Reader in) throws SAXException, IOException {
    Map result = new HashMap(1);
    this.parseTree.parse(in, result);
    return result;
  }

  public Map parse(final String xml) throws SAXException, IOException {
    Map result = new HashMap(1);
    StringReader sr = new StringReader(xml);
    this.parseTree.parse(sr, result);
    return result;
  }

  /**
   * Private constructor: only code inside ProductParser can create instances, and the node
   * definitions fill them through the package-private add methods.
   */
  public static class ProductData {
    private String name;
    private IdData id;
    private VersionData version;
    private BuildInfoData buildInfo;

    private ProductData(final String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public IdData getId() {
      return id;
    }

    public VersionData getVersion() {
      return version;
    }

    public BuildInfoData getBuildInfo() {
      return buildInfo;
    }

    void addId(final IdData id) {
      this.id = id;
    }

    void addVersion(final VersionData v) {
      this.version = v;
    }

    void addBuildInfo(final BuildInfoData bi) {
      this.buildInfo = bi;
    }
  }

  public static class IdData {
    private String pcdata;

    private IdData() {
    }

    public String getPCDATA() {
      return pcdata;
    }

    void setPCDATA(final String pcdata) {
      this.pcdata = pcdata;
    }
  }

  public static class VersionData {
    private String pcdata;

    private VersionData() {
    }

    public String getPCDATA() {
      return pcdata;
    }

    void setPCDATA(final String pcdata) {
      this.pcdata = pcdata;
    }
  }

  public static class BuildInfoData {
    private String date;
    private String level;

    private BuildInfoData(final String date, final String level) {
      this.date = date;
      this.level = level;
    }

    public String getDate() {
      return date;
    }

    public String getLevel() {
      return level;
    }
  }

  /**
   * Parses the text and casts the entry stored under the "product" tag. A result with no such
   * entry gives null.
   */
  public ProductData getProductData(final String xml) throws SAXException, IOException {
    return (ProductData) parse(xml).get("product");
  }
}
