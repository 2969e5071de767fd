/*
 * Maps image-type keys to GIF file names and loads the matching icon from the images folder given
 * by GuiUtils. The key-to-file map lives in one ImageProvider instance, which the first lookup
 * creates lazily and every later lookup reuses. All public entry points funnel into the
 * four-argument getImageIcon, which builds a file URL and hands it to CustomImageIcon with a
 * timeout. When a forced load is asked for and the icon has zero width or height, it is loaded
 * once more with the fail-safe timeout.
 */
package com.raldaro.spotlight.gui.utils;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Provides access to images which are used by various components of web monitor
 */
public class ImageProvider
{

    /**
     * Image type keys
     */
    public static final String BACK_NORMAL = "BACK_NORMAL";
    public static final String BACK_MOUSE_OVER = "BACK_MOUSE_OVER";
    public static final String BACK_PRESSED = "BACK_PRESSED";
    public static final String BACK_DISABLED = "BACK_DISABLED";

    /**
     * Each button group uses the same four states: normal, mouse over, pressed and disabled. A key
     * used in a lookup must also have a row in IMAGE_FILES, or the lookup returns null.
     */
    public static final String REFRESH_NORMAL = "REFRESH_NORMAL";
    public static final String REFRESH_MOUSE_OVER = "REFRESH_MOUSE_OVER";
    public static final String REFRESH_PRESSED = "REFRESH_PRESSED";
    public static final String REFRESH_DISABLED = "REFRESH_DISABLED";

    public static final String HOME_NORMAL = "HOME_NORMAL";
    public static final String HOME_MOUSE_OVER = "HOME_MOUSE_OVER";
    public static final String HOME_PRESSED = "HOME_PRESSED";
    public static final String HOME_DISABLED = "HOME_DISABLED";

    public static final String FORWARD_NORMAL = "FORWARD_NORMAL";
    public static final String FORWARD_MOUSE_OVER = "FORWARD_MOUSE_OVER";
    public static final String FORWARD_PRESSED = "FORWARD_PRESSED";
    public static final String FORWARD_DISABLED = "FORWARD_DISABLED";

    public static final String HELP_NORMAL = "HELP_NORMAL";
    public static final String HELP_MOUSE_OVER = "HELP_MOUSE_OVER";
    public static final String HELP_PRESSED = "HELP_PRESSED";
    public static final String HELP_DISABLED = "HELP_DISABLED";


    // Add other image names and filenames here

    protected static final String[][] IMAGE_FILES = new String[][]{
                                                                      {BACK_NORMAL, "back_normal.gif"},
                                                                      {BACK_MOUSE_OVER, "back_over.gif"},
                                                                      {BACK_PRESSED, "back_pressed.gif"},
                                                                      {BACK_DISABLED, "back_disabled.gif"},

                                                                      {REFRESH_NORMAL, "refresh_normal.gif"},
                                                                      {REFRESH_MOUSE_OVER, "refresh_over.gif"},
                                                                      {REFRESH_PRESSED, "refresh_pressed.gif"},
                                                                      {REFRESH_DISABLED, "refresh_disabled.gif"},

                                                                      {HOME_NORMAL, "home_normal.gif"},
                                                                      {HOME_MOUSE_OVER, "home_over.gif"},
                                                                      {HOME_PRESSED, "home_pressed.gif"},
                                                                      {HOME_DISABLED, "home_disabled.gif"},

                                                                      {FORWARD_NORMAL, "forward_normal.gif"},
                                                                      {FORWARD_MOUSE_OVER, "forward_over.gif"},
                                                                      {FORWARD_PRESSED, "forward_pressed.gif"},
                                                                      {FORWARD_DISABLED, "forward_disabled.gif"},

                                                                      {HELP_NORMAL, "help_normal.gif"},
                                                                      {HELP_MOUSE_OVER, "help_over.gif"},
                                                                      {HELP_PRESSED, "help_pressed.gif"},
                                                                      {HELP_DISABLED, "help_disabled.gif"},
                                                                  };

    /**
     * Singleton instance of ImageProvider
     */
    private static ImageProvider instance = null;

    /**
     * Map of imagesen
     */
    private Map images;

    /**
     * Default index of group/scheme of images to be used
     */
    private static int schemeIndex = 1;


    /**
     * Initialization
     */
    private ImageProvider()
    {
        // Determine number of various image types and initiate the map
        images = new HashMap(IMAGE_FILES.length);
        // Copies each key and file-name pair into the map; if a key appeared twice, the later row
        // would replace the earlier one.
        for (int i = 0; i < IMAGE_FILES.length; i++)
        {
            images.put(IMAGE_FILES[i][0], IMAGE_FILES[i][1]);
        }
        schemeIndex = 1;
    }


    /**
     * Uses the standard timeout and never forces a reload.
     */
    public static ImageIcon getImageIcon(String imageType)
    {
        return getImageIcon(imageType, GuiUtils.STANDARD_IMAGE_TIMEOUT_MS, false);
    }

    /**
     * Uses the standard timeout but lets the caller ask for a reload of an icon that came back
     * empty.
     */
    public static ImageIcon getImageIcon(String imageType, boolean forceLoad)
    {
        return getImageIcon(imageType, GuiUtils.STANDARD_IMAGE_TIMEOUT_MS, forceLoad);
    }


    /**
     * Loads the icon of the given image type with the given timeout.
     */
    public static ImageIcon getImageIcon(String imageType, int timeout_ms)
    {
        return getImageIcon(imageType, timeout_ms, false);
    }


    /**
     * Loads the icon of the given image type; when forced, an icon that did not
     * load is loaded again with a longer timeout.
     */
    public static ImageIcon getImageIcon(String imageType, int timeout_ms, boolean forceImageLoad)
    {
        CustomImageIcon temp = null;
        URL iconUrl = null;
        String filename = null;
        // The map is built only here, on the first lookup, and is kept for all later calls.
        if (instance == null)
            instance = new ImageProvider();

        try
        {
            // For HOME_NORMAL this gives the images folder, the platform separator, then
            // "home_normal.gif". For an unknown key the map lookup yields null, so the text "null"
            // is appended, but that path is never used.
            filename = new StringBuffer().append(GuiUtils.getImagesFolderName()).append(File.separator).append((String)instance.images.get(imageType)).toString();
            // An unknown key leaves both temp and iconUrl null, so nothing is loaded and the
            // reload below is skipped as well.
            if (instance.images.get(imageType) != null)
            {
                // Going through a URI yields a file: URL with proper escaping, which is the form
                // CustomImageIcon takes.
                iconUrl = new File(filename).toURI().toURL();
                temp = new CustomImageIcon(iconUrl, timeout_ms);
            }
        }
        catch (Exception e)
        {
            // Any exception is only printed and the method goes on. temp can stay null, while
            // iconUrl may already be set, which still permits the forced reload.
            e.printStackTrace();
        }

        // reload with a longer timeout
        if (forceImageLoad && iconUrl != null &&
                (temp == null || temp.getIconWidth() == 0 || temp.getIconHeight() ==0))
        {
            // A null icon, or one reporting a zero width or height, is treated as a failed load.
            // It is retried once with GuiUtils.FAIL_SAFE_IMAGE_TIMEOUT_MS, and that result is
            // returned even if it is still empty.
            System.out.println("Reloading");
            temp = new CustomImageIcon(iconUrl, GuiUtils.FAIL_SAFE_IMAGE_TIMEOUT_MS);
        }


        // May be null, either for an unknown key or when loading failed and no forced reload took
        // place.
        return temp;
    }

}
