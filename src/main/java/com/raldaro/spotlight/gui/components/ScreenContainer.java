/*
 * Container for a monitoring screen. On start it registers its screen name and the current context
 * with the dispatcher, and on stop it unregisters the name. It can record itself once as the home
 * screen, and it paints a wash over the inherited fill when bordered.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.CtxName;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.DispatcherProxy;
import com.raldaro.spotlight.metrics.SpotlightContext;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;

/**
 * Container that is used for Spotlight screens.
 **/
public class ScreenContainer extends NoPopupMenuContainer {

    private String screenName;
    private String contextKeys;
    private boolean isHomeScreen = false;

    public ScreenContainer() {
        setBackground(GuiUtils.getBgColor());
    }

    public void start() {
        // Locking the context singleton makes setting the current screen name and registering one
        // step for any other block synchronized on the same instance.
        synchronized (SpotlightContext.getInstance()) {
            if (screenName != null && !screenName.equals("")) {
                HashMap currentContext = SpotlightContext.getCurrentContext(contextKeys);
                // With no context for these keys, the current screen name is cleared and nothing
                // is registered, yet the container still starts; an empty or unset name skips all
                // three.
                if (currentContext != null) {
                    SpotlightContext.setCurrentScreenName(screenName);
                    DispatcherProxy.getInstance().registerScreen(screenName, currentContext);
                } else
                    SpotlightContext.setCurrentScreenName(null);
                super.start();
            }

            if (isHomeScreen) {
                context_.bind(CtxName.HOME_SCREEN, desc_.getName());
                // Resetting the flag makes the binding one-shot: later starts leave HOME_SCREEN
                // alone, and getIsHomeScreen then reports false.
                isHomeScreen = false;
            }
        }
    }

    public void stop() {
        super.stop();
        DispatcherProxy.getInstance().unregisterScreen(screenName);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (getDesc().getBorder() != null) {
            int w = getWidth();
            int h = getHeight();
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(BasicSwingElement.bgWash);
            g2.fillRect(0, 0, w, h);
        }
    }

    public void setScreenName(String name) {
        // Trimming turns a name of only spaces into an empty string, so start skips registration;
        // a null name throws NullPointerException.
        screenName = name.trim();
    }

    public String getScreenName() {
        return screenName;
    }

    public void setContextKeys(String keys) {
        contextKeys = keys.trim();
    }

    public String getContextKeys() {
        return contextKeys;
    }

    public void setIsHomeScreen(boolean enabled) {
        isHomeScreen = enabled;
    }

    public boolean getIsHomeScreen() {
        return isHomeScreen;
    }

    public void createMenuItems() {
        super.createMenuItems();
    }
}
