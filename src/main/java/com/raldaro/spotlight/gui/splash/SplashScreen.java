package com.raldaro.spotlight.gui.splash;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Borderless window showing the splash image in the middle of the screen while the application
 * starts.
 */
public class SplashScreen extends JWindow {

    public SplashScreen(ImageIcon image) {
        getContentPane().add(new JLabel(image));
        pack();
        GuiUtils.centerWindow(this);
    }
}
