/*
 * Loads two widgets into an XMLInventory, opens a widget for A, and builds an XMLTreeModel over
 * the inventory's document with A as the open widget. Through that model the test edits B's title
 * attribute. The change must reach B's description and leave A's title as it was.
 */
package com.raldaro.common.builder.developer;

import static org.junit.Assert.assertEquals;

import com.raldaro.common.builder.BasicDirectoryContext;
import com.raldaro.common.builder.BasicSwingWidget;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.xml.XMLInventory;
import com.raldaro.spotlight.ui.logging.LoggerAdapter;

import java.io.File;
import java.io.FileWriter;

import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * An attribute edited in the XML tree reaches the description of the element that owns it.
 */
public class XMLTreeModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anAttributeOfAnotherWidgetChangesThatWidget() throws Exception {
        File file = folder.newFile("gui.xml");
        FileWriter out = new FileWriter(file);
        out.write("<container_list><widget name=\"A\" className=\"x.A\" title=\"a\"/><widget name=\"B\" className=\"x.B\" title=\"b\"/></container_list>");
        out.close();
        XMLInventory inventory = new XMLInventory(file.getPath(), new LoggerAdapter("test"), null);
        DirectoryContext ctx = new BasicDirectoryContext();
        ctx.bind(CtxName.INVENTORY, inventory);
        BasicSwingWidget opened = new BasicSwingWidget();
        opened.init(inventory.get("A"), ctx);

        // Because A is the open widget, the test shows that the edit follows the attribute's
        // owner, not the widget shown.
        XMLTreeModel model = new XMLTreeModel(inventory.getDocument(), opened);
        // item(1) is B, the second widget in document order.
        Element b = (Element) inventory.getDocument().getElementsByTagName("widget").item(1);
        // The path holds only the attribute node. The new value is given as name="value" text, and
        // the title that results must be c.
        model.valueForPathChanged(new TreePath(b.getAttributeNode("title")), "title=\"c\"");
        assertEquals("c", inventory.get("B").getTitle());
        assertEquals("a", inventory.get("A").getTitle());
    }
}
