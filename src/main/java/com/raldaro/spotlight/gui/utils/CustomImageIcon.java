package com.raldaro.spotlight.gui.utils;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * An ImageIcon that can also be loaded from a URL with a time limit. An image that has not
 * finished loading when the time is up is left out, so the icon stays empty and reports no size.
 */
public class CustomImageIcon extends ImageIcon {

    public CustomImageIcon(String path) {
        super(path);
    }

    public CustomImageIcon(URL url, int timeoutMs) {
        super();
        Image image = Toolkit.getDefaultToolkit().getImage(url);
        MediaTracker tracker = new MediaTracker(component);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0, timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Once loading has ended, well or not, setImage returns at once with the size known.
        if (tracker.checkID(0)) {
            setImage(image);
        }
        tracker.removeImage(image, 0);
    }
}
