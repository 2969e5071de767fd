/*
 * Builder widget that shows its descriptor's title as static text in a transparent panel, with one
 * label filling the BorderLayout center.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.BuilderWidget;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class PlainLabelWidget extends BasicSwingElement implements BuilderWidget {

    protected JLabel label = new JLabel();
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    public PlainLabelWidget() {
        label.setForeground(GuiUtils.getLabelFgColor());
        setOpaque(false);
        setLayout(new BorderLayout());
        add(label);
    }

    /**
     * The cast needs a WidgetDesc; any other descriptor type throws ClassCastException.
     */
    public WidgetDesc getWidgetDesc() {
        return (WidgetDesc) desc_;
    }

    /**
     * The superclass stores the descriptor first, then the label takes its title, so each new
     * descriptor replaces the text.
     */
    public void setDesc(ElementDesc desc) {
        super.setDesc(desc);
        label.setText(desc.getTitle());
    }
}
