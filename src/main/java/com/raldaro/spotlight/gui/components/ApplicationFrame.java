package com.raldaro.spotlight.gui.components;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import javax.swing.JFrame;

/**
 * Top-level frame of the application and of the component demos. Closing it ends the program.
 */
public class ApplicationFrame extends JFrame {

    public ApplicationFrame(String title) {
        super(title);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    /**
     * Places the frame, at its current size, in the middle of the screen.
     */
    public void center() {
        GuiUtils.centerWindow(this);
    }
}
