/*
 * Sets up a launcher that finds the installation root, publishes the root and config locations as
 * system properties, builds an ordered list of class path URLs and runs a named class's main
 * method through a fresh URLClassLoader. The static initializer fixes the root before any instance
 * exists, and the constructor derives the remaining properties from it. Callers may add entries
 * with prependToClassPath or appendToClassPath before invokeMain, which calls getClassLoader and,
 * through it, populatePath to collect the URLs. Subclasses supply platform entries by overriding
 * getPlatformLibDirectory and getPlatformClassPath.
 */
package com.raldaro.spotlight.util.startup;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public abstract class StartUp
{
    private static final boolean VERBOSE = false;

    /**
     * When unset, the older-named root and config properties are given the same values as the
     * current ones by the constructor, so both names can be read.
     */
    protected static final String rootProperty = "quest.spotlight.root";
    protected static final String oldRootProperty = "laminar.eflex.root";

    protected static final String configProperty = "quest.spotlight.defaultConfigFile";
    protected static final String oldConfigProperty = "laminar.eflex.defaultConfigFile";

    /**
     * The class whose main startSpotlight runs; it is loaded by name through the class loader
     * built here, not linked at compile time.
     */
    protected static final String spotlightClassName = "com.raldaro.spotlight.client.Spotlight";

    // passed on to child processes as a system property
    protected static final String APPSERVER_PROPERTY_KEY = "com.raldaro.spotlight.appserver";

    /**
     * Root of the installation, read from the root property in the constructor; populatePath
     * resolves lib/patch, common/lib/ext and config beneath it.
     */
    protected File rootDir;
    /**
     * Extra URLs placed ahead of or after the computed class path; each list is created on its
     * first add and reset to null by the clear methods, and populatePath skips a null list.
     */
    private List prependList;
    private List appendList;

    /**
     * Accepts only regular files whose name ends in ".jar", so subdirectories and other files in a
     * lib directory are not put on the class path.
     */
    private static FileFilter _jarsOnly = new FileFilter()
    {
        public boolean accept(File path)
        {
            return path.isFile() && path.getName().endsWith(".jar");
        }
    };

    /**
     * Orders patch jars by name, descending: for patch1.jar and patch2.jar, patch2.jar comes
     * first, and because a URLClassLoader searches its URLs in order, a class in the higher-named
     * patch wins.
     */
    private static Comparator _patchComparator = new Comparator()
    {
        public int compare(Object o1, Object o2)
        {
            File f1 = (File)o1;
            File f2 = (File)o2;
            return f2.getName().compareTo(f1.getName());
        }
    };

    static
    {
        // An explicit root property takes priority; otherwise the root is found by walking up from
        // this class's code location. This runs when the class loads, before the static fields of
        // subclasses (and the classes they use) read the root.
        if (System.getProperty(rootProperty) == null)
        {
            ProtectionDomain protectionDomain = StartUp.class.getProtectionDomain();
            // The code source is either a jar file or a classes directory; for a jar the root
            // search starts in the directory that holds it.
            File location = new File(URI.create(protectionDomain.getCodeSource().getLocation().toString()));
            System.setProperty(rootProperty, findRoot(location.isFile() ? location.getParentFile() : location).toString());
        }
    }

    /**
     * Reads the root set by the static initializer, then fills the older root property and both
     * config properties only when they are unset, so values given on the command line are kept.
     */
    public StartUp()
    {
        rootDir = new File(System.getProperty(rootProperty));

        if (System.getProperty(oldRootProperty) == null)
        {
            System.setProperty(oldRootProperty, rootDir.toString());
        }

        if (System.getProperty(configProperty) == null)
        {
            // getDefaultConfigFile builds on rootDir, so it must run after rootDir is assigned; a
            // root of /opt/app gives /opt/app/config/config.xml.
            System.setProperty(configProperty, getDefaultConfigFile());
        }
        if (System.getProperty(oldConfigProperty) == null)
        {
            System.setProperty(oldConfigProperty, System.getProperty(configProperty));
        }
    }

    /**
     * Adds a jar or a directory to the front list. With expand true, a directory contributes each
     * jar file directly inside it and not the directory itself; with expand false, the directory
     * is added as one entry. A path that does not exist throws FileNotFoundException, and expand
     * on a plain file throws IllegalArgumentException.
     */
    public void prependToClassPath(String item, boolean expand)
        throws FileNotFoundException
    {
        File file = new File(item);
        if (!file.exists()) throw new FileNotFoundException(item);

        if (prependList == null) prependList = new ArrayList();
        if (file.isDirectory())
        {
            if (expand)
            {
                populateFromDirectory(prependList, file);
            }
            else
            {
                prependList.add(fileToURL(file));
            }
        }
        else
        {
            if (expand) throw new IllegalArgumentException("Cannot expand a jar file.");
            prependList.add(fileToURL(file));
        }
    }

    /**
     * Same rules as prependToClassPath, but these entries go last, after the config directory.
     */
    public void appendToClassPath(String item, boolean expand)
        throws FileNotFoundException
    {
        File file = new File(item);
        if (!file.exists()) throw new FileNotFoundException(item);

        if (appendList == null) appendList = new ArrayList();
        if (file.isDirectory())
        {
            if (expand)
            {
                populateFromDirectory(appendList, file);
            }
            else
            {
                appendList.add(fileToURL(file));
            }
        }
        else
        {
            if (expand) throw new IllegalArgumentException("Cannot expand a jar file.");
            appendList.add(fileToURL(file));
        }
    }

    public void clearPrepend()
    {
        prependList = null;
    }

    public void clearAppend()
    {
        appendList = null;
    }

    /**
     * Runs Spotlight's main on the calling thread with the given arguments; the int result of
     * invokeMain is dropped.
     */
    public void startSpotlight(String[] args)
        throws ClassNotFoundException, NoSuchMethodException
    {
        invokeMain(spotlightClassName, args);
    }

    /**
     * Builds the loader, makes it the current thread's context loader and rewrites java.class.path
     * to match its URLs before loading the class, so the started code sees a class path that
     * agrees with its loader. main is invoked statically and synchronously. Reflection failures
     * and exceptions thrown by main are printed and give 1, a normal return gives 0, and a missing
     * class or main method propagates as the declared exception.
     */
    protected int invokeMain(String className, String[] args)
        throws ClassNotFoundException, NoSuchMethodException
    {
        URLClassLoader loader = getClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        setInternalClassPath(loader);
        Class invokeClass = loader.loadClass(className);
        Method mainMethod = invokeClass.getMethod("main",
                new Class[] { stringArrayClass == null? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass});

        int returnCode = 0;
        try
        {
            mainMethod.invoke(null, new Object[] { args });
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            returnCode = 1;
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            returnCode = 1;
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
            returnCode = 1;
        }
        return returnCode;
    }

    /**
     * Hook for subclasses: a directory relative to the root whose jars populatePath adds; null
     * means none.
     */
    protected String getPlatformLibDirectory()
    {
        return null;
    }

    /**
     * Hook for subclasses: extra class path entries; populateFromArray skips any that do not
     * exist.
     */
    protected String[] getPlatformClassPath()
    {
        return new String[0];
    }

    protected String getDefaultConfigFile()
    {
        return new StringBuffer(rootDir.getAbsolutePath())
            .append(File.separatorChar)
            .append("config").append(File.separatorChar)
            .append("config.xml").toString();
    }

    /**
     * Climbs parent directories until one contains a "lib" directory. For a code location
     * /opt/app/lib/boot.jar the search starts at /opt/app/lib; /opt/app/lib/lib is absent, so it
     * moves to /opt/app, which has lib and becomes the root. Reaching the top of the file system
     * without a match throws.
     */
    private static File findRoot(File start)
    {
        for (; start != null; start = start.getParentFile())
        {
            File libdir = new File(start, "lib");
            if (libdir.exists() && libdir.isDirectory())
            {
                return start;
            }
        }

        throw new RuntimeException("Cannot determine Spotlight root directory");
    }

    /**
     * Joins the file part of each URL with the platform path separator, so on Unix two URLs give
     * "/a/x.jar:/a/config", and stores the result as java.class.path.
     */
    protected void setInternalClassPath(URLClassLoader cl)
    {
        StringBuffer sb = new StringBuffer();
        URL[] urls = cl.getURLs();
        for (int i = 0; i < urls.length; i++)
        {
            if (i != 0) sb.append(File.pathSeparatorChar);
            sb.append(urls[i].getFile());
        }
        System.setProperty("java.class.path", sb.toString());
    }

    /**
     * The parent is the parent of this class's own loader, so the launching class path is reached
     * only through the java.class.path entries gathered in populatePath, in the order set there.
     */
    protected URLClassLoader getClassLoader()
    {
        ArrayList paths = new ArrayList();
        populatePath(paths);

        URL[] urls = new URL[paths.size()];
        paths.toArray(urls);
        URLClassLoader classLoader = new URLClassLoader(urls, getClass().getClassLoader().getParent());
        return classLoader;
    }

    /**
     * The order sets lookup priority: patch jars, prepended entries, the launching
     * java.class.path, the platform lib directory, the platform class path, common/lib/ext jars,
     * the config directory, then appended entries. Duplicates are not removed, so the earliest
     * copy is the one a URLClassLoader finds.
     */
    protected void populatePath(List container)
    {
        populateFromDirectory(container, new File(rootDir, "lib/patch"), _patchComparator);
        if (prependList != null) container.addAll(prependList);

        String cp = System.getProperty("java.class.path");
        populateFromPath(container, cp);
        String platformLibDirName = getPlatformLibDirectory();
        if (platformLibDirName != null)
        {
            File platformDir = new File(rootDir, platformLibDirName);
            populateFromDirectory(container, platformDir);
        }
        String[] platformClassPath = getPlatformClassPath();
        populateFromArray(container, platformClassPath);

        populateFromDirectory(container, new File(rootDir, "common/lib/ext"));
        File configDir = new File(rootDir, "config");
        if (configDir.exists() && configDir.isDirectory())
        {
            container.add(fileToURL(configDir));
        }

        if (appendList != null) container.addAll(appendList);
    }

    protected static void populateFromDirectory(List container, File directory)
    {
        populateFromDirectory(container, directory, null);
    }

    /**
     * Returns without adding anything when the directory is missing or is a file, and a null
     * result from listFiles is also treated as empty. Without a comparator, jars keep the order
     * listFiles returns.
     */
    protected static void populateFromDirectory(List container, File directory, Comparator cmp)
    {
        if (!directory.exists() || !directory.isDirectory()) return;

        File[] jars = directory.listFiles(_jarsOnly);
        if (cmp != null && jars != null) Arrays.sort(jars, cmp);
        if (jars != null)
        {
            for (int i = 0; i < jars.length; i++)
            {
                container.add(fileToURL(jars[i]));
            }
        }
    }

    protected static void populateFromPath(List container, String path)
    {
        if (path == null) return;

        // The -1 limit keeps trailing empty elements, and each empty element stands for the
        // current directory, so "a.jar::b" yields a.jar, "." and b. Entries that do not exist are
        // dropped.
        String[] tokens = path.split(File.pathSeparator, -1);
        for (int i = 0; i < tokens.length; i++)
        {
            String token = tokens[i];
            if (token.length() == 0)
            {
                token = ".";
            }
            File f = new File(token);
            if (!f.exists()) continue;

            container.add(fileToURL(f));
        }
    }

    protected static void populateFromArray(List container, String[] elements)
    {
        for (int i = 0; i < elements.length; i++)
        {
            File f = new File(elements[i]);
            if (f.exists()) container.add(fileToURL(f));
        }
    }

    /**
     * Uses the canonical file when it can be resolved and otherwise the file as given, so an entry
     * such as "." becomes an absolute path where possible.
     */
    protected static URL fileToURL(File f)
    {
        try
        {
            try
            {
                f = f.getCanonicalFile();
            }
            catch (IOException e)
            {
                // just skip
            }
            return f.toURL();
        }
        catch (MalformedURLException e)
        {
            throw new InternalError(new StringBuffer("fileToURL malformed: ").append(f.getName()).toString());
        }
    }

    /**
     * The cached String[] class, filled the first time invokeMain needs it.
     */
    static Class stringArrayClass;

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so callers need not declare a
     * checked exception.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
