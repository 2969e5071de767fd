package com.raldaro.common.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldaro.common.builder.xml.XMLInventory;
import com.raldaro.spotlight.gui.components.HomeLinkAction;
import com.raldaro.spotlight.metrics.Dispatcher;
import com.raldaro.spotlight.metrics.DispatcherProxy;
import com.raldaro.spotlight.metrics.SpotlightContext;
import com.raldaro.spotlight.ui.logging.LoggerAdapter;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

/**
 * Drills down the screens of the shipped GUI definition by their links, and goes back, forward and
 * home, as the window's toolbar and popup menus do.
 */
public class NavigationTest {

    static {
        // the monitor runs with it; the column view files of the tables are found through it
        System.setProperty("com.raldaro.spotlight.appserver", "weblogic");
    }

    private DirectoryContext ctx;
    private BuilderController controller;
    private BuilderContainer top;
    /** screen name -> the context it was last registered with */
    private HashMap screens = new HashMap();

    @Before
    public void buildWindow() {
        DispatcherProxy.getInstance().setDispatcherDelegate(new Dispatcher() {
            public void registerScreen(String screenName, HashMap context) {
                screens.put(screenName, context);
            }
            public boolean unregisterScreen(String screenName) {
                return screens.remove(screenName) != null;
            }
            public boolean registerWidget(BuilderWidget widget, String screenName) {
                return true;
            }
            public boolean unregisterWidget(BuilderWidget widget) {
                return true;
            }
        });
        // as ControlCenterFrame.initBuilder does
        ctx = new BasicDirectoryContext();
        ctx.bind(CtxName.CURRENT, "CenterContainer");
        LinksRepository links = new LinksRepository(ctx);
        ctx.bind(CtxName.INVENTORY, new XMLInventory(System.getProperty("quest.spotlight.root") + "/wl/config/Spotlight.xml",
                                                     new LoggerAdapter("test"), links));
        BuilderFactory.init(ctx, new LoggerAdapter("test"));
        controller = new BasicBuilderController(ctx);
        ctx.bind(CtxName.CONTROLLER, controller);
        SpotlightContext.setContext("domain", "sampledomain");
        top = BuilderFactory.getFactory().getContainer("Top", true);
        top.start();
    }

    /** Follows the first link of a widget, with the context a click on its row would set. */
    private void drill(String widget, String key, String value) {
        SpotlightContext.setContext(key, value);
        BuilderElement source = ((BuilderContainer) top.getChild((String) ctx.getObject(CtxName.CURRENT))).getChild(widget);
        new LinkAction(source, ctx, (Link) source.getDesc().getLinks().nextElement()).actionPerformed(null);
    }

    private String current() {
        assertEquals(ctx.getObject(CtxName.CURRENT), ((BuilderElement) top.getChild((String) ctx.getObject(CtxName.CURRENT))).getDesc().getName());
        return (String) ctx.getObject(CtxName.CURRENT);
    }

    @Test
    public void drillDownBackForwardAndHome() {
        assertTrue(controller.isHome());
        drill("DomainServers", "server", "managed1");
        assertEquals("DDServerHomeScreen", current());
        assertEquals("{server=managed1, domain=sampledomain}", screens.get("DDServerHomeScreen").toString());
        drill("ServerWebModules", "webModule", "sampleWeb");
        assertEquals("DDWarOnServer", current());

        // Back keeps the screen left for Forward
        new UndoAction("Back", ctx).actionPerformed(null);
        assertEquals("DDServerHomeScreen", current());
        assertTrue(controller.canRollback());
        assertTrue(controller.hasMoreCommands());
        controller.redo();
        assertEquals("DDWarOnServer", current());
        assertFalse(controller.hasMoreCommands());

        // a new drill-down drops what Forward had
        new UndoAction("Back", ctx).actionPerformed(null);
        drill("ServerApplications", "application", "sampleApp");
        assertEquals("DDApplicationOnServer", current());
        assertFalse(controller.hasMoreCommands());

        new HomeLinkAction(ctx).actionPerformed(null);
        assertEquals("CenterContainer", current());
        assertTrue(controller.isHome());
        assertEquals(null, screens.get("DDApplicationOnServer"));
        new UndoAction("Back", ctx).actionPerformed(null);
        assertEquals("DDApplicationOnServer", current());
    }
}
