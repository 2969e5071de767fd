/*
 * Static factories that turn descriptor strings into Swing and AWT objects: borders, layouts,
 * colors, fonts, alignments and scale providers, plus opening a help page in a browser. Known
 * names are matched first. Other names are taken as class names and created by their no-argument
 * constructor through ReflectLib or Class.forName. Most parsing failures give a default object
 * instead of throwing.
 */
package com.raldaro.common.builder;

import com.raldaro.common.gui.ScaleProvider;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.LayoutManager;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public abstract class SwingBuilderKit
{
  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  private static final String USER_DIR = System.getProperty("quest.spotlight.root");

  /**
   * A name other than the six built-ins is taken as a Border class name, and title is applied
   * through its setTitle method when one exists; among the built-ins only "titled" uses title.
   */
  public static Border createBorder(String name, String title)
  {
    Border border = null;

    if (name == null)
      return null;

    if (name.equals("empty"))
    {
      border = BorderFactory.createEmptyBorder();
    }
    else if (name.equals("etched"))
    {
      border = BorderFactory.createEtchedBorder();
    }
    else if (name.equals("line"))
    {
      border = BorderFactory.createLineBorder(Color.black);
    }
    else if (name.equals("lowered"))
    {
      border = BorderFactory.createLoweredBevelBorder();
    }
    else if (name.equals("raised"))
    {
      border = BorderFactory.createRaisedBevelBorder();
    }
    else if (name.equals("titled"))
    {
      border = BorderFactory.createTitledBorder(title);
    }
    else
    {
      border = (Border) ReflectLib.createObject(name);

      if (border != null)
      {
        ReflectLib.setAtr(border,title,"title");
      }
    }

    return border;
  }

  /**
   * BoxLayout needs value as its axis number and gives null without it; FlowLayout takes value as
   * its alignment when given; BorderLayout ignores value. A non-numeric value throws
   * NumberFormatException to the caller.
   */
  public static LayoutManager createLayout(Container c, String classname, String value)
  {
    if (classname == null)
      return null;

    if (classname.equals("javax.swing.BoxLayout"))
    {
      if (value != null)
      {
        int axis = Integer.parseInt(value);
        return new BoxLayout(c,axis);
      }
    }
    else if (classname.equals("java.awt.FlowLayout"))
    {
      if (value == null)
        return new FlowLayout();

      int align = Integer.parseInt(value);

      return new FlowLayout(align);
    }
    else if (classname.equals("java.awt.BorderLayout"))
    {
      return new BorderLayout();
    }
    else
    {
      try
      {
        // The class needs a no-argument constructor; ReflectLib returns null when it cannot be
        // created.
        return (LayoutManager)ReflectLib.createObject(classname);
      }
      catch (Exception e){}
    }

    return null;
  }

  /**
   * Expects "align,hgap,vgap", e.g. "0, 5, 10" gives FlowLayout(0, 5, 10); a missing token or a
   * non-number gives a default FlowLayout.
   */
  public static LayoutManager createFlowLayout(String value)
  {
    StringTokenizer tz = new StringTokenizer(value,",");

    try
    {
      int align = Integer.parseInt(tz.nextToken().trim());
      int hgap  = Integer.parseInt(tz.nextToken().trim());
      int vgap  = Integer.parseInt(tz.nextToken().trim());

      return new FlowLayout(align,hgap,vgap);
    }
    catch (Exception e)
    {
      return new FlowLayout();
    }
  }

  /**
   * Expects "R,G,B" with each part in 0..255, e.g. "255, 0, 0" gives red; a missing, non-numeric
   * or out-of-range part gives white.
   */
  public static Color createColor(String color)
  {
    StringTokenizer tz = new StringTokenizer(color,",");

    try
    {
      int R = Integer.parseInt(tz.nextToken().trim());
      int G = Integer.parseInt(tz.nextToken().trim());
      int B = Integer.parseInt(tz.nextToken().trim());

      return new Color(R,G,B);
    }
    catch (Exception e)
    {
      return Color.white;
    }
  }

  /**
   * Font.decode accepts forms like "Dialog-BOLD-12".
   */
  public static Font createFont(String font)
  {
    return Font.decode(font);
  }

  public static void goHelp(String helpTopic)
  {
    goHelp(GuiUtils.getHelpFolderName(), helpTopic);
  }

  public static void goHelp(String helpFolder, String helpTopic)
  {
    Runtime  r = Runtime.getRuntime();

    try
    {
      String fileURL = new StringBuffer().append("file:///")
      .append(helpFolder).append(helpTopic).toString();

      // A fixed browser path is tried first, and the default browser from GuiUtils is used when
      // that file does not exist.
      String browserExecutable = "C:\\Program Files\\Internet Explorer\\iexplore.exe";
      File file = new File(browserExecutable);
      if (!file.exists())
      {
        //Try using Default browser
        browserExecutable = GuiUtils.getDefaultBrowser();
      }

      r.exec(new StringBuffer().append(browserExecutable)
      .append(" ").append(fileURL).toString());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * A blank value defaults to "Decaying". If the named class cannot be loaded or created,
   * ScaleProviderAdaptor is tried, and null is returned only when that fails too.
   */
  public static ScaleProvider createScale(String value)
  {
    if (value==null || value.trim().length()==0)
    {
      value="Decaying";
    }

    ScaleProvider scale=null;
    try
    {
      // The name is built by convention: "Decaying" loads
      // com.raldaro.common.gui.DecayingScaleProvider.
      Class clazz = Class.forName(new StringBuffer().append
      ("com.raldaro.common.gui.").append(value).append("ScaleProvider").toString());
      scale = (ScaleProvider) clazz.newInstance();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (scale == null)
      {
        try
        {
          Class clazz = Class.forName("com.raldaro.common.gui.ScaleProviderAdaptor");
          scale = (ScaleProvider) clazz.newInstance();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

    }
    return scale;
  }

  /**
   * Matching ignores case and surrounding spaces, e.g. " Right " gives RIGHT, and any other word
   * gives LEFT; value must not be null.
   */
  public static int createAlignment(String value)
  {
    String s = value.trim().toLowerCase();

    if(s.equals("left"))
    {
      return SwingConstants.LEFT;
    }
    else if(s.equals("right"))
    {
      return SwingConstants.RIGHT;
    }
    else if(s.equals("center"))
    {
      return SwingConstants.CENTER;
    }
    else return SwingConstants.LEFT;
  }
}
