/*
 * Swing widget element that draws its description title followed by its visibility flag, in red
 * and centered, and exposes its description as a WidgetDesc.
 */
package com.raldaro.common.builder;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class BasicSwingWidget extends BasicSwingElement
    implements BuilderWidget, SwingContainer
{
    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    public BasicSwingWidget()
    {
    }

    public WidgetDesc getWidgetDesc()
    {
        return (WidgetDesc)desc_;
    }

    protected void paintComponent(Graphics g)
    {
        // The halves use integer division, so a width of 101 gives 50; the text is centered
        // horizontally with its baseline at mid-height.
        float halfw = getWidth()/2;
        float halfy = getHeight()/2;
        FontMetrics fm = g.getFontMetrics(g.getFont());
        String text = desc_.getTitle() + isVisible();
        char[] chars = text.toCharArray();
        int x = (int)halfw - fm.charsWidth(chars, 0, chars.length)/2;
        g.setColor(Color.red);
        g.drawChars(chars,0,chars.length,x,(int)halfy);
    }
}
