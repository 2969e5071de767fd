package com.raldaro.common.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Selects all the text of a text field when it gains the focus, so that typing replaces it. One
 * instance can serve several fields.
 */
public class FocusTextSelecter extends FocusAdapter {

    public void focusGained(FocusEvent e) {
        if (e.getComponent() instanceof JTextComponent) {
            ((JTextComponent) e.getComponent()).selectAll();
        }
    }
}
