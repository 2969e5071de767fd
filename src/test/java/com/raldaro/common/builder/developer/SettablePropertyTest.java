/*
 * Writes a small GUI definition with one widget holding two metrics and two links, and loads it
 * into an XMLInventory. A test edits the second metric property or the second link through a
 * SettableProperty built the way the property editor builds one. It then reads the XML document
 * back and expects only the second element changed, with the first keeping its value.
 */
package com.raldaro.common.builder.developer;

import static org.junit.Assert.assertEquals;

import com.raldaro.common.builder.BasicDirectoryContext;
import com.raldaro.common.builder.BasicSwingWidget;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.ReflectLib;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.common.builder.xml.XMLInventory;
import com.raldaro.spotlight.ui.logging.LoggerAdapter;

import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A property editor row of a metric or a link is written back to the XML of that metric or link
 * only.
 */
public class SettablePropertyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both are set by load, which each test calls first.
     */
    private XMLInventory inventory;
    private BasicSwingWidget widget;

    private void load() throws Exception {
        File file = folder.newFile("gui.xml");
        FileWriter out = new FileWriter(file);
        // The internal DTD declares the widget name as an ID attribute, and DOM getElementById
        // only finds ID attributes. The two metrics and the two links differ only in their values,
        // so an edit landing on the wrong one shows up in the assertions.
        out.write("<!DOCTYPE container_list [<!ATTLIST widget name ID #IMPLIED>]><container_list><widget name=\"W\" className=\"x.W\">"
                  + "<metric><property name=\"type\" value=\"a\"/></metric><metric><property name=\"type\" value=\"b\"/></metric>"
                  + "<link target=\"T1\" displayName=\"one\"/><link target=\"T2\" displayName=\"two\"/></widget></container_list>");
        out.close();
        inventory = new XMLInventory(file.getPath(), new LoggerAdapter("test"), null);
        DirectoryContext ctx = new BasicDirectoryContext();
        ctx.bind(CtxName.INVENTORY, inventory);
        widget = new BasicSwingWidget();
        // The widget is initialised with W's description and a context whose only binding is the
        // inventory.
        widget.init(inventory.get("W"), ctx);
    }

    /**
     * Reads one attribute of the i-th element with the given tag, in document order, from the DOM
     * held by the inventory.
     */
    private String attribute(String tag, int i, String name) {
        Document doc = inventory.getDocument();
        return ((Element) doc.getElementsByTagName(tag).item(i)).getAttribute(name);
    }

    /** A row as the property editor builds it, for a String field of desc. */
    private SettableProperty row(Object desc, String field, int type) {
        // The setter and getter are found by reflection on desc. The declared type is
        // java.lang.String, and type selects metric-property or link-attribute handling.
        return new SettableProperty(widget, desc, field, ReflectLib.findSetterMethod(desc, field),
                                    ReflectLib.findGetterMethod(desc, field), "java.lang.String", type);
    }

    @Test
    public void aMetricPropertyChangesOnlyItsOwnMetric() throws Exception {
        load();
        // The first property of the second metric, the one whose type is b.
        Object second = ((WidgetDesc) inventory.get("W")).getMetricAt(1).getProperties().nextElement();
        SettableProperty row = row(second, "value", SettableProperty.METRIC_PROPERTY_TYPE);
        // The reflected field is value, and propertyName names the property element being changed.
        // After setProperty, only the second property element's value attribute reads c.
        row.propertyName = "type";
        row.setProperty("c");
        assertEquals("a", attribute("property", 0, "value"));
        assertEquals("c", attribute("property", 1, "value"));
    }

    @Test
    public void aLinkAttributeChangesOnlyItsOwnLink() throws Exception {
        load();
        Enumeration links = inventory.get("W").getLinks();
        // The first link is skipped, so the row edits the second one, whose target is T2.
        links.nextElement();
        row(links.nextElement(), "displayName", SettableProperty.LINK_ATTRIBUTE_TYPE).setProperty("zwei");
        assertEquals("one", attribute("link", 0, "displayName"));
        assertEquals("zwei", attribute("link", 1, "displayName"));
    }
}
