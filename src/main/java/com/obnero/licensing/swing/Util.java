package com.obnero.licensing.swing;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * <P>
 * This class provides useful utility methods that can be used within an 
 * application.  These methods provide cross-platform support for opening
 * and displaying a resource in a Web browser.
 */
public class Util
{

    /**
     * The path for Windows.
     */
    private static final String WIN_PATH = "rundll32";

    /**
     * The flag setting for Windows.
     */
    private static final String WIN_FLAG = "url.dll,FileProtocolHandler";

    /**
     * The path for Unix.
     */
    private static final String UNIX_PATH = "netscape";

    /**
     * The flag setting for Unix.  Used if netscape is already open.
     */
    private static final String UNIX_FLAG = "-remote openURL";


    /**
     * Opens a default browser to a particular URL.
     * @param url The String URL to open.
     * @exception InterruptedException If something goes wrong..
     * @exception IOException If something goes wrong..
     */
    public static void displayURL(String url) throws InterruptedException, IOException
    {
        // Always check the argument first.
        if (url == null)
        {
            return;
        }

        // Only "file" URLs are converted to a local path before launching the browser.
        if (url.startsWith("file"))
        {
            url = convertToLocalFile(url);
        }

        if (isWindowsPlatform())
        {
            // On Windows the URL is opened through the shell's file protocol handler; exec does
            // not wait for it.
            String cmd = WIN_PATH + " " + WIN_FLAG + " " + url;
            Runtime.getRuntime().exec(cmd);
        }
        else
        {
            // This assumes that Netscape is the default browser - and it's in
            // the user's path.
            String cmd = UNIX_PATH + " " + UNIX_FLAG + "(" + url + ")";
            // The remote command asks an already running browser to open the URL; a nonzero exit
            // means none was running.
            Process p = Runtime.getRuntime().exec(cmd);
            // wait for exit code -- if it's 0, command worked,
            // otherwise we need to start the browser up.
            int exitCode = p.waitFor();
            if (exitCode != 0)
            {
                // We need to start up a new task, command for netscape
                cmd = UNIX_PATH + " " + url;
                p = Runtime.getRuntime().exec(cmd);
                // sleep a second before checking exit value of process
                // to see if it was successful
                Thread.sleep(1000L);
                // -1 stays only if exitValue throws, and that case returns before it is checked.
                exitCode = -1;
                try
                {
                    // exitValue throws while the process is still running, which is taken to mean
                    // the browser started.
                    exitCode = p.exitValue();
                }
                catch (IllegalThreadStateException t)
                {
                    // still running: treated as successful
                    return;
                }
                if (exitCode != 0)
                {
                    throw new IOException("2nd attempt to open netscape failed");
                }
            }
        }
    } // end of displayURL()

    protected static String convertToLocalFile(String url) throws MalformedURLException
    {
        if (url == null || (!url.startsWith("file")))
        {
            return url;
        }

        // Throws MalformedURLException for an invalid URL, which displayURL passes on.
        URL uri = new URL(url);
        // retrieve local filename, percent-decoded where the URL allows it
        String path = uri.getFile();
        try
        {
            String decoded = uri.toURI().getPath();
            if (decoded != null)
            {
                path = decoded;
            }
        }
        catch (URISyntaxException e)
        {
            // not a valid URI: keep the path as given
        }
        // replace any '|' character with a ':' character
        String filename = path.replace('|', ':');
        if (Util.isWindowsPlatform())
        {
            // strip leading slashes, e.g. from "file:///C:/mypath/myfile.html"
            while (filename.startsWith("/"))
            {
                // Removes every leading slash, so "/C:/x.html" becomes "C:/x.html".
                filename = filename.substring(1);
            }
        }

        return filename;
    } // end of convertToLocalFile()

    /*
     * Returns <code>true</code> if the platform is Windows, <code>false</code> if not.
     */
    public static boolean isWindowsPlatform()
    {
        String os = System.getProperty("os.name");

        // The test ignores case and looks for "windows" anywhere in os.name; a missing property
        // counts as not Windows.
        return (os != null && os.toLowerCase().indexOf("windows") != -1);
    }


}
