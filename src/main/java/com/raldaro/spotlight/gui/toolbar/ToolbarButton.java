/*
 * Shows a flat JButton, with no fill, border or focus ring, that switches between a normal and a
 * rollover icon as the mouse enters and leaves. setIcon(int, Icon) sorts icons into four slots:
 * the normal and rollover icons are kept in fields for the nested RolloverMouseAdapter, and the
 * pressed and disabled icons are handed to JButton. The button consumes every key event. On the
 * builder side, init sets the context and then applies descriptor properties by reflection, so XML
 * attributes can call setters such as setIconFromString.
 */
package com.raldaro.spotlight.gui.toolbar;

import com.raldaro.common.builder.BuilderWidget;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.ReflectLib;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.spotlight.gui.utils.CustomImageIcon;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button that can show an icon (or not).
 * 
 */
public class ToolbarButton extends JButton implements BuilderWidget, KeyListener
{
    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Slot indexes for setIcon(int, Icon); any other value is ignored.
     */
    public static final int NORMAL_ICON = 0;

    public static final int MOUSE_OVER_ICON = 1;

    public static final int PRESSED_ICON = 2;

    public static final int DISABLED_ICON = 3;

    /**
     * Restored by the rollover adapter on mouse exit; while null, the icon is not swapped back.
     */
    protected Icon normalIcon;

    protected Icon mouseOverIcon;

    /**
     * Only stored and returned; it is never shown on the button itself.
     */
    protected Icon menuIcon;

    protected ElementDesc desc;

    protected DirectoryContext context;

    /**
     * Creates button with no icon and no label.
     */
    public ToolbarButton()
    {
        super();
        initGui();
        // A zero margin lets the icon fill the button without padding.
        this.setMargin(new Insets(0, 0, 0, 0));
    }

    public void setIconFromString(int icon, String filename)
    {
        // The file name is resolved under the images folder, for example "back_over.gif" becomes
        // images folder, separator, "back_over.gif".
        ImageIcon newIcon = new CustomImageIcon(new StringBuffer().append(GuiUtils.getImagesFolderName())
                                                                  .append(File.separator)
                                                                  .append(filename)
                                                                  .toString());
        if (newIcon != null) {
            this.setIcon(icon, newIcon);
        } else {
            System.out.println(new StringBuffer().append("Missing image: ").append(filename).toString());
        }
    }

    public void setIcon(int icon, Icon newIcon)
    {
        // Only the normal icon is shown at once; the rollover icon waits for mouseEntered, and the
        // pressed and disabled icons are drawn by JButton in those states.
        switch (icon) {
            case NORMAL_ICON:
                normalIcon = newIcon;
                this.setIcon(newIcon);
                break;
            case MOUSE_OVER_ICON:
                mouseOverIcon = newIcon;
                break;
            case PRESSED_ICON:
                this.setPressedIcon(newIcon);
                break;
            case DISABLED_ICON:
                this.setDisabledIcon(newIcon);
                break;
            default:
                break;
        }
    }

    public void setMenuIconFromString(String filename)
    {
        // The file name is used as given, without the images-folder prefix that setIconFromString
        // adds.
        setMenuIcon(new CustomImageIcon(filename));
    }

    public void setMenuIcon(Icon icon)
    {
        menuIcon = icon;
    }

    public Icon getMenuIcon()
    {
        return menuIcon;
    }

    public void keyPressed(KeyEvent e)
    {
        // Consuming the event in all three handlers keeps it from JButton's key bindings, so keys
        // such as space do not press the button.
        e.consume();
    }

    public void keyReleased(KeyEvent e)
    {
        e.consume();
    }

    public void keyTyped(KeyEvent e)
    {
        e.consume();
    }

    public WidgetDesc getWidgetDesc()
    {
        // Throws ClassCastException when the descriptor is not a WidgetDesc.
        return (WidgetDesc)desc;
    }

    public void setDesc(ElementDesc desc)
    {
        this.desc = desc;
        Enumeration e = desc.getProperties();
        while (e.hasMoreElements()) {
            PropertyDescriptor p = (PropertyDescriptor)e.nextElement();
            ReflectLib.setAtr(this, p);
        }
    }

    public ElementDesc getDesc()
    {
        return desc;
    }

    public void start()
    {}

    public void stop()
    {}

    public void clear()
    {}

    public void setContext(DirectoryContext context)
    {
        this.context = context;
    }

    public void init(ElementDesc desc, DirectoryContext context)
    {
        // Context before descriptor, so reflective setters can use the context.
        setContext(context);
        setDesc(desc);
    }

    protected void initGui()
    {
        this.setContentAreaFilled(false);
        this.setBorderPainted(false);
        this.setFocusPainted(false);
        // The adapter only swaps icons and leaves the button's state to JButton.
        this.addMouseListener(new RolloverMouseAdapter(this));
        this.addKeyListener(this);
    }

    private static class RolloverMouseAdapter extends MouseAdapter
    {
        private final ToolbarButton button;

        private RolloverMouseAdapter(ToolbarButton button)
        {
            this.button = button;
        }

        public void mouseEntered(MouseEvent e)
        {
            // A rollover icon is shown only if one was set; otherwise the current icon stays.
            if (button.mouseOverIcon != null)
                button.setIcon(button.mouseOverIcon);
        }

        public void mouseExited(MouseEvent e)
        {
            if (button.normalIcon != null)
                button.setIcon(button.normalIcon);

        }
    }

}
