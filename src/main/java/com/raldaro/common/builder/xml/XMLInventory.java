/*
 * Builds the builder's inventory of element descriptions from an XML file. The constructor parses
 * the file, and processDocument requires exactly one container_list element, whose container,
 * widget and import children processNode dispatches. Containers recurse through
 * processContainerElement, widgets gather their parts in processWidgetElements, and every import
 * reads another file whose single root element is processed as if inlined. Attribute values reach
 * the description objects through ReflectLib.setAtr, links also go into the LinksRepository, and
 * finished descriptions land in descs under their name. reload parses the file again with
 * reloadElement set, so only the named element and what lies below it get registered.
 */
package com.raldaro.common.builder.xml;

import com.raldaro.common.builder.BuilderInventory;
import com.raldaro.common.builder.ContainerDesc;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.ElementDescAdapter;
import com.raldaro.common.builder.ElementId;
import com.raldaro.common.builder.LayoutDesc;
import com.raldaro.common.builder.Link;
import com.raldaro.common.builder.LinksRepository;
import com.raldaro.common.builder.MetricDesc;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.ReflectLib;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.common.utils.text.Logger;
import com.raldaro.spotlight.ui.logging.LoggerAdapter;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class XMLInventory implements BuilderInventory {
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    private static final String LINK_TAG_NAME = "link";
    private static final String ROOT_TAG_NAME = "container_list";
    private static final String LAYOUT_TAG_NAME = "layout";
    private static final String METRIC_TAG_NAME = "metric";
    private static final String WIDGET_TAG_NAME = "widget";
    private static final String PROPERTY_TAG_NAME = "property";
    private static final String CONTAINER_TAG_NAME = "container";
    private static final String NAME_ATTRIBUTE_NAME = "name";
    private static final String RELATIONSHIP_TAG_NAME = "relationship";

    protected static final String IMPORT_CHILDREN_ATTRIBUTE = "importChildren";
    protected static final String IMPORT_TAG_NAME = "import";
    protected static final String IMPORT_ROOT_TAG_NAME = "root";

    /**
     * Keys compare with String.CASE_INSENSITIVE_ORDER, so get("MainPanel") finds "mainpanel",
     * names differing only in case count as duplicates, and elements() yields names in
     * case-insensitive sorted order.
     */
    private Map descs = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    private Document xmlDoc;
    private LinksRepository linksRepository;
    private Logger logger;
    protected String xmlFile;
    /**
     * Name of the element being reloaded, or null on a full load; while set, only that element's
     * subtree is put into descs.
     */
    protected String reloadElement;

    public XMLInventory(String filename, Logger logger, LinksRepository linksRepository) {
        this.logger = logger;
        this.linksRepository = linksRepository;
        xmlFile = filename;
        reloadElement = null;
        // A file that fails to parse gives a null document, which processDocument ignores, leaving
        // the inventory empty.
        xmlDoc = readFile(filename);
        processDocument(xmlDoc);
    }
    public Document getDocument() { return xmlDoc;}

    public ElementDesc get(String name) {
        return (ElementDesc)descs.get(name);
    }

    public Iterator elements() {
        return descs.keySet().iterator();
    }

    /**
     * Unregisters the description and, for a container, each child name recursively before
     * clearing it; a child name already gone just returns false.
     */
    public boolean remove(String name) {
        ElementDesc ed = (ElementDesc)descs.get(name);
        if(ed == null) {
            return false;
        }

        descs.remove(name);
        if(ed instanceof ContainerDesc) {
            Enumeration en = ((ContainerDesc)ed).getChilds();
            while(en.hasMoreElements()) {
                remove((String)en.nextElement());
            }
            ((ContainerDesc)ed).clear();
        } else if(ed instanceof WidgetDesc) {
            ((WidgetDesc)ed).clear();
        } else if(ed instanceof ElementDescAdapter) {
            ((ElementDescAdapter)ed).clear();
        }
        return true;
    }

    /**
     * The duplicate-name checks still apply, so widgets and the descendants of the reloaded
     * element must be out of descs, for example through remove, to be registered again.
     */
    public void reload(String name) {
        Document doc = readFile(xmlFile);
        reloadElement = name;
        processDocument(doc);
    }

    /**
     * Any parse failure is printed, logged under Logger.EXCEPTIONS and turned into null; every
     * caller skips a null document.
     */
    protected Document readFile(String fileName) {
        XMLReader reader = new XMLReader(logger);
        try {
            return reader.parse(fileName);
        } catch(Exception e) {
            e.printStackTrace();
            logger.log(Logger.EXCEPTIONS, e);
            return null;
        }
    }

    /**
     * Synchronized, so two loads on one instance run one at a time; getElementsByTagName searches
     * the whole document, so no container_list, or more than one anywhere, aborts the load with a
     * log message.
     */
    protected synchronized void processDocument(Document doc) {
        if(doc == null) {
            return;
        }
        NodeList childList = doc.getElementsByTagName(ROOT_TAG_NAME);
        if(childList != null && childList.getLength() == 1) {
            processNode(childList.item(0));
        } else {
            logger.log(Logger.EXCEPTIONS, "Invalid root node in the XML file!!!");
            return;
        }
    }

    /**
     * Child nodes that are not elements, such as whitespace text, are skipped.
     */
    protected void processNode(Node rootNode) {
        NodeList childList = rootNode.getChildNodes();
        if(childList != null) {
            for(int i=0; i<childList.getLength(); i++) {
                Node node = childList.item(i);
                if(node instanceof Element) {
                    Element elem = (Element)node;
                    if(elem.getTagName().equals(CONTAINER_TAG_NAME)) {
                        // Loading starts switched on only when no reload is in progress.
                        processContainer(elem, reloadElement == null);
                    } else if(elem.getTagName().equals(WIDGET_TAG_NAME)) {
                        processWidget(elem, reloadElement == null);
                    } else if(elem.getTagName().equals(IMPORT_TAG_NAME)) {
                        // The source attribute names the file to import; it must contain exactly
                        // one root element, whose children are then handled like container_list
                        // children.
                        Document importedFile = readFile(elem.getAttribute("source"));
                        if(importedFile != null) {
                            NodeList cList = importedFile.getElementsByTagName(IMPORT_ROOT_TAG_NAME);
                            if(cList == null || cList.getLength() != 1) {
                               logger.log(Logger.EXCEPTIONS, "Invalid root node in the XML file!!!");
                               // This return also abandons the remaining siblings of the current
                               // node, not just this import.
                               return;
                            }
                            processNode(cList.item(0));
                        }
                    } else {
                        logger.log(Logger.EXCEPTIONS, "Invalid root node child: " + elem);
                    }
                }
            }
        }
    }

    protected ContainerDesc processContainer(Element containerElement, boolean loadChildren) {
        if(containerElement == null) {
            return null;
        }

        String name = containerElement.getAttribute(NAME_ATTRIBUTE_NAME);
        // With importChildren="true" the element adds children to an already registered container
        // of the same name instead of declaring a new one, so the duplicate-name check is skipped
        // for it. It is skipped too while loading is off during a reload: a registered parent is
        // read again, unregistered, only to reach the named element below it.
        boolean importMoreChildren = (containerElement.getAttribute(IMPORT_CHILDREN_ATTRIBUTE) != null &&
                                      containerElement.getAttribute(IMPORT_CHILDREN_ATTRIBUTE).equalsIgnoreCase("true"));

        if(descs.containsKey(name) && !importMoreChildren && loadChildren) {
            logger.log(Logger.EXCEPTIONS, "The container's name is not unique: " + name);
            return null;
        }

        // Loading turns on for this subtree when the caller already loads, on a full load, or when
        // the name matches the reload target ignoring case; reload("Main") reaches container
        // "main" with false and passes true to all its children, while other containers are walked
        // with false.
        loadChildren = loadChildren || reloadElement == null || reloadElement.equalsIgnoreCase(name);


        ContainerDesc containerDesc;

        if(importMoreChildren) {
            // The target must already be registered, that is, appear earlier in document order;
            // the new children are added to that same object.
            containerDesc = (ContainerDesc)descs.get(name);
            if(containerDesc == null) {
                logger.log(Logger.EXCEPTIONS, "Could not find container to import into: " + name);
                return null;
            }

        } else {
            containerDesc = new ContainerDesc();
            setAttributes(containerElement, containerDesc);
        }

        // iterate through the child elements
        NodeList childList = containerElement.getChildNodes();
        if(childList != null) {
            for(int i=0; i<childList.getLength(); i++) {
                Node node = childList.item(i);
                if(node instanceof Element) {
                    Element childElement = (Element)node;
                    processContainerElement(childElement, containerDesc, loadChildren);
                }
            }
        }
        // An importing element's container is already in the map, so it is not put again; a
        // container walked with loading off is still returned so its parent can record the name.
        if(loadChildren && !importMoreChildren) {
            descs.put(containerDesc.getName(), containerDesc);
        }
        return containerDesc;
    }

    /**
     * Handles one child of a container, either written directly or taken from an imported file:
     * nested containers and widgets are processed and their names recorded, links, relationships
     * and properties are appended, and a layout is set through setLayout.
     */
    protected void processContainerElement(Element childElement, ContainerDesc containerDesc, boolean loadChildren) {
        String tagName = childElement.getTagName();
        if(tagName.equals(CONTAINER_TAG_NAME)) {
            ContainerDesc childDesc = processContainer(childElement, loadChildren);
            // A null result, from a duplicate name or a missing import target, is not recorded as
            // a child.
            if(childDesc != null) {
                containerDesc.addChild(childDesc.getName());
            }
        } else if(tagName.equals(WIDGET_TAG_NAME)) {
            WidgetDesc childDesc = processWidget(childElement, loadChildren);
            if(childDesc != null) {
                containerDesc.addChild(childDesc.getName());
            }
        } else if(tagName.equals(LINK_TAG_NAME)) {
            Link link = new Link();
            setAttributes(childElement, link);
            link.setParentDesc(containerDesc);
            if(linksRepository != null) {
                // Links go into the repository keyed by their target, even while loading is off; a
                // null repository, as in main, skips this.
                linksRepository.put(link.getTarget(), link);
            }
            containerDesc.addLink(link);
        } else if(tagName.equals(RELATIONSHIP_TAG_NAME)) {
            ElementId relationship = new ElementId();
            setAttributes(childElement, relationship);
            containerDesc.addRelationship(relationship);
        } else if(tagName.equals(PROPERTY_TAG_NAME)) {
            PropertyDescriptor propDesc = new PropertyDescriptor();
            setAttributes(childElement, propDesc);
            containerDesc.addProperty(propDesc);
        } else if(tagName.equals(LAYOUT_TAG_NAME)) {
          LayoutDesc layoutDesc = new LayoutDesc();
          setAttributes(childElement, layoutDesc);
          containerDesc.setLayout(layoutDesc);
        } else if(tagName.equals(IMPORT_TAG_NAME)) {
            Document importedFile = readFile(childElement.getAttribute("source"));
            if(importedFile != null) {
                NodeList cList = importedFile.getElementsByTagName(IMPORT_ROOT_TAG_NAME);
                if(cList == null || cList.getLength() != 1) {
                   logger.log(Logger.EXCEPTIONS, "Invalid root node in the XML file!!!");
                   // Here a bad imported root ends only this import, since each call handles a
                   // single child element.
                   return;
                }
                // The imported root's children are fed back one by one, so an import can bring in
                // containers, widgets, links, further imports and the rest.
                cList = cList.item(0).getChildNodes();
                if(cList != null) {
                    for(int i=0; i<cList.getLength(); i++) {
                        Node node = cList.item(i);
                        if(node instanceof Element) {
                            processContainerElement((Element)node, containerDesc, loadChildren);
                        }
                    }
                }
            }
        } else {
            logger.log(Logger.EXCEPTIONS, "Invalid child element: " + childElement);
        }
    }

    /**
     * Unlike in processContainer, the duplicate check runs whatever loadChildren is, so during a
     * reload any widget still in descs is rejected and logged.
     */
    protected WidgetDesc processWidget(Element widgetElement, boolean loadChildren) {
        if(widgetElement == null) {
            return null;
        }

        String name = widgetElement.getAttribute(NAME_ATTRIBUTE_NAME);
        if(descs.containsKey(name)) {
            logger.log(Logger.EXCEPTIONS, "The widget's name is not unique: " + name);
            return null;
        }
        loadChildren = loadChildren || reloadElement == null || reloadElement.equalsIgnoreCase(name);

        WidgetDesc widgetDesc = new WidgetDesc();
        setAttributes(widgetElement, widgetDesc);
        processWidgetElements(widgetElement, widgetDesc, loadChildren);

        if(loadChildren) {
            descs.put(widgetDesc.getName(), widgetDesc);
        }
        // Returned even when not registered, so the parent container still records its name.
        return widgetDesc;
    }

    /**
     * getElementsByTagName collects matches at any depth below the widget, in document order, so
     * metrics, links, relationships, layouts and imports nested inside other children are picked
     * up as well.
     */
    protected void processWidgetElements(Element widgetElement, WidgetDesc widgetDesc, boolean loadChildren) {
        // process metrics
        NodeList metricsList = widgetElement.getElementsByTagName(METRIC_TAG_NAME);
        if(metricsList != null) {
            for(int i=0; i<metricsList.getLength(); i++) {
                MetricDesc metricDesc = new MetricDesc();
                Element metric = (Element)metricsList.item(i);
                setAttributes(metric, metricDesc);

                // Properties at any depth inside a metric are added to that metric.
                NodeList metricPropList = metric.getElementsByTagName(PROPERTY_TAG_NAME);
                if(metricPropList != null) {
                    for(int j=0; j<metricPropList.getLength(); j++) {
                        PropertyDescriptor metricPropDesc = new PropertyDescriptor();
                        Element metricProperty = (Element)metricPropList.item(j);
                        setAttributes(metricProperty, metricPropDesc);
                        metricDesc.addProperty(metricPropDesc);
                    }
                }
                widgetDesc.addMetric(metricDesc);
            }
        }

        // process widget properties
        NodeList propsList = widgetElement.getElementsByTagName(PROPERTY_TAG_NAME);
        if(propsList != null) {
            for(int i=0; i<propsList.getLength(); i++) {
                PropertyDescriptor propDesc = new PropertyDescriptor();
                Element property = (Element)propsList.item(i);
                // Only properties whose direct parent is a widget or an imported root belong to the
                // widget; properties under a metric were taken above.
                String parentTag = ((Element)property.getParentNode()).getTagName();
                if(parentTag.equals(WIDGET_TAG_NAME) || parentTag.equals(IMPORT_ROOT_TAG_NAME)) {
                    setAttributes(property, propDesc);
                    widgetDesc.addProperty(propDesc);
                }
            }
        }

        // process widget links
        NodeList linksList = widgetElement.getElementsByTagName(LINK_TAG_NAME);
        if(linksList != null) {
            for(int i=0; i<linksList.getLength(); i++) {
                Link link = new Link();
                Element linkElem = (Element)linksList.item(i);
                setAttributes(linkElem, link);
                link.setParentDesc(widgetDesc);
                if(linksRepository != null) {
                    linksRepository.put(link.getTarget(), link);
                }
                widgetDesc.addLink(link);
            }
        }
        // process widget relationships
        NodeList relsList = widgetElement.getElementsByTagName(RELATIONSHIP_TAG_NAME);
        if(relsList != null) {
            for(int i=0; i<relsList.getLength(); i++) {
                ElementId relationship = new ElementId();
                Element relElement = (Element)relsList.item(i);
                setAttributes(relElement, relationship);
                widgetDesc.addRelationship(relationship);
            }
        }

        // process widget layout
        NodeList layoutsList = widgetElement.getElementsByTagName(LAYOUT_TAG_NAME);
        if(layoutsList != null) {
            for(int i=0; i<layoutsList.getLength(); i++) {
                LayoutDesc layoutDesc = new LayoutDesc();
                Element layout = (Element)layoutsList.item(i);
                setAttributes(layout, layoutDesc);
                widgetDesc.setLayout(layoutDesc);
            }
        }

        NodeList imports = widgetElement.getElementsByTagName(IMPORT_TAG_NAME);
        if(imports != null) {
            for(int i=0; i<imports.getLength(); i++) {
                Element elt = (Element)imports.item(i);
                // Each imported file's single root element is processed with this same method, so
                // its metrics, properties and other parts are added to this widget.
                Document importedFile = readFile(elt.getAttribute("source"));
                if(importedFile != null) {
                    NodeList cList = importedFile.getElementsByTagName(IMPORT_ROOT_TAG_NAME);
                    if(cList == null || cList.getLength() != 1) {
                       logger.log(Logger.EXCEPTIONS, "Invalid root node in the XML file!!!");
                       // Unlike in processContainerElement, this return ends the whole method, so
                       // imports after a bad one are not read.
                       return;
                    }

                    processWidgetElements((Element)cList.item(0), widgetDesc, loadChildren);
                }
            }
        }
    }

    /**
     * Each attribute, in NamedNodeMap order, is passed by name with its string value to
     * ReflectLib.setAtr using PropertyDescriptor.NO_INDEX; an element with no attributes leaves
     * the target untouched.
     */
    protected void setAttributes(Element source, Object target) {
        NamedNodeMap attrMap = source.getAttributes();
        if(attrMap != null) {
          for(int i=0; i<attrMap.getLength(); i++) {
              Attr attr = (Attr)attrMap.item(i);
              String attrName = attr.getName();
              Object attrValue = attr.getValue();
              ReflectLib.setAtr(target, attrName, attrValue, PropertyDescriptor.NO_INDEX);
          }
        }
    }

    /**
     * Puts the description without the duplicate check, replacing any entry whose name matches
     * ignoring case.
     */
    public void addDescDirect(ElementDesc elementDesc) {
        descs.put(elementDesc.getName(), elementDesc);
    }

    public boolean containsKey(String name) {
        return descs.containsKey(name);
    }

    /**
     * Loads the single file argument with no links repository and prints each registered
     * description's name and class in map order; any other argument count exits with status 1.
     */
    public static void main(String[] args) {
        XMLInventory xmlInventory;

        if(args.length != 1) {
            System.out.println("usage: java <package-name>XMLInventory <xml-file-name>");
            System.exit(1);
        }

        xmlInventory = new XMLInventory(args[0], new LoggerAdapter(XMLInventory.class.getName()), null);
        Iterator e = xmlInventory.elements();
        while(e.hasNext()) {
            Object o = e.next();
            ElementDesc desc = xmlInventory.get((String)o);
            System.out.println("Desc: " + desc.getName() +
                               ", desc class: " + desc.getClass().getName());
        }
    }
}
