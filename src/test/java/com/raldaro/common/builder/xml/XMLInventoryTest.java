/*
 * Tests XMLInventory on the shipped GUI definition and on small files written to a temporary
 * folder. The first test binds the inventory into a context with a LinksRepository and initialises
 * BuilderFactory. It then checks that each described element can be built, that the widgets'
 * metrics form MetricDescriptors, and that each link leads from Top to a container. The other
 * tests cover names repeated with different case, a document whose container_list elements sit
 * under a gui root, and removing then reloading a nested container.
 */
package com.raldaro.common.builder.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raldaro.common.builder.BasicDirectoryContext;
import com.raldaro.common.builder.BuilderFactory;
import com.raldaro.common.builder.ContainerDesc;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.Link;
import com.raldaro.common.builder.LinksRepository;
import com.raldaro.common.builder.MetricDesc;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.spotlight.ui.datapump.MetricDescriptor;
import com.raldaro.spotlight.ui.logging.LoggerAdapter;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLInventoryTest {

    static {
        // the monitor runs with it; the column view files of the tables are found through it
        System.setProperty("com.raldaro.spotlight.appserver", "weblogic");
    }

    /**
     * The location comes from the quest.spotlight.root system property, which the test run has to
     * supply.
     */
    private static final String SPOTLIGHT_XML = System.getProperty("quest.spotlight.root") + "/wl/config/Spotlight.xml";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copies an Enumeration into a list, so toString gives the "[A, B]" form that the assertions
     * compare against.
     */
    private static ArrayList names(Enumeration e) {
        ArrayList list = new ArrayList();
        while (e.hasMoreElements()) {
            list.add(e.nextElement());
        }
        return list;
    }

    /**
     * Searches the metric's properties in order and returns the value of the first one with that
     * name, or null when none matches. That null is then passed on to MetricDescriptor as it is.
     */
    private static String property(MetricDesc metric, String name) {
        Enumeration e = metric.getProperties();
        while (e.hasMoreElements()) {
            PropertyDescriptor p = (PropertyDescriptor) e.nextElement();
            if (p.getName().equals(name)) {
                return (String) p.getValue();
            }
        }
        return null;
    }

    @Test
    public void shippedGuiDefinitionBuildsEveryScreen() {
        DirectoryContext ctx = new BasicDirectoryContext();
        LinksRepository links = new LinksRepository(ctx);
        XMLInventory inventory = new XMLInventory(SPOTLIGHT_XML, new LoggerAdapter("test"), links);
        ctx.bind(CtxName.INVENTORY, inventory);
        BuilderFactory.init(ctx, new LoggerAdapter("test"));

        // the window holds the toolbar and the home screen; the drill-down screens replace the latter
        assertEquals("[Toolbar, CenterContainer]", names(((ContainerDesc) inventory.get("Top")).getChilds()).toString());
        String[] screens = {"CenterContainer", "DDDomainScreen", "DDServerHomeScreen", "DDApplicationOnServer",
                            "DDWarOnServer", "DDJarOnServer"};
        for (int i = 0; i < screens.length; i++) {
            assertTrue(screens[i], inventory.get(screens[i]).isContainer());
            // Each screen must be described as a container and also be buildable by the factory.
            assertNotNull(screens[i], BuilderFactory.getFactory().getElement(screens[i], false));
        }

        // every widget is built, its metrics are ones the data pump serves, and its links drill
        // down to a screen of the top container
        int widgets = 0;
        // elements() iterates over element names, and each description is fetched by its name.
        for (Iterator it = inventory.elements(); it.hasNext();) {
            ElementDesc desc = inventory.get((String) it.next());
            assertNotNull(desc.getName(), BuilderFactory.getFactory().getElement(desc.getName(), false));
            if (desc instanceof WidgetDesc) {
                widgets++;
                for (Enumeration m = ((WidgetDesc) desc).getMetrics(); m.hasMoreElements();) {
                    MetricDesc metric = (MetricDesc) m.nextElement();
                    // The descriptor is built and discarded: the check passes as long as its
                    // constructor accepts the metric's type, pdo-type and attributes.
                    new MetricDescriptor(0, property(metric, "type"), property(metric, "pdo-type"), property(metric, "attributes"));
                }
            }
            for (Enumeration l = desc.getLinks(); l.hasMoreElements();) {
                Link link = (Link) l.nextElement();
                // Each link's source parent must be Top, and its target must be a container.
                assertEquals("Top", link.getSourceParent());
                assertTrue(link.toString(), inventory.get(link.getTarget()).isContainer());
            }
        }
        // A lower bound, not an exact count, so more widgets in the definition still pass.
        assertTrue(widgets > 40);

        // names are IDs, so the developer editors find the element to write a change back to
        assertEquals("widget", inventory.getDocument().getElementById("DomainServers").getTagName());
    }

    @Test
    public void repeatedNamesAndBadRootsAreRefused() throws Exception {
        File file = folder.newFile("gui.xml");
        FileWriter out = new FileWriter(file);
        // The two names differ only in case.
        out.write("<container_list><widget name=\"A\" className=\"x.First\"/><widget name=\"a\" className=\"x.Second\"/></container_list>");
        out.close();
        XMLInventory inventory = new XMLInventory(file.getPath(), new LoggerAdapter("test"), null);
        // names compare without case, and the first one given is kept
        assertEquals("x.First", inventory.get("a").getClassName());

        // The same file is rewritten and read by a new inventory. With the elements placed under a
        // gui root, after an empty container_list, the inventory holds no elements at all.
        out = new FileWriter(file);
        out.write("<gui><container_list/><container_list><widget name=\"A\" className=\"x.First\"/></container_list></gui>");
        out.close();
        assertFalse(new XMLInventory(file.getPath(), new LoggerAdapter("test"), null).elements().hasNext());
    }

    @Test
    public void aNestedContainerIsReloadedBelowItsRegisteredParent() throws Exception {
        File file = folder.newFile("gui.xml");
        FileWriter out = new FileWriter(file);
        out.write("<container_list><container name=\"Top\" className=\"x.Top\"><container name=\"Inner\" className=\"x.Inner\">"
                  + "<widget name=\"W\" className=\"x.W\"/></container></container></container_list>");
        out.close();
        XMLInventory inventory = new XMLInventory(file.getPath(), new LoggerAdapter("test"), null);
        // Inner is removed from the inventory and then reloaded from the file beneath Top.
        inventory.remove("Inner");
        inventory.reload("Inner");
        // W comes back with Inner, and Top still lists Inner once, so the reload adds no duplicate
        // child.
        assertEquals("[W]", names(((ContainerDesc) inventory.get("Inner")).getChilds()).toString());
        assertNotNull(inventory.get("W"));
        assertEquals("[Inner]", names(((ContainerDesc) inventory.get("Top")).getChilds()).toString());
    }
}
