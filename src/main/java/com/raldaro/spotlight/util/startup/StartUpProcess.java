/*
 * Launches a class's main method in a separate JVM, reusing the class path and properties that
 * StartUp computes. invoke builds a fresh launcher, whose constructor sets the root and config
 * properties. getCommandLine then assembles the java executable from java.home, the caller's VM
 * options, a -classpath from populatePath, -D options for selected properties, the class name and
 * its arguments. The process runs with the root as its working directory, and two daemon threads
 * copy its standard output and error to this JVM's streams.
 */
package com.raldaro.spotlight.util.startup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StartUpProcess extends StartUp
{
    public static Process invoke(String className, String[] args, String[] vmArgs)
        throws IOException
    {
        // Returns as soon as the process starts; the caller can wait on the returned Process for
        // its exit.
        return new StartUpProcess().invokeMainInProcess(className, args, vmArgs);
    }

    protected Process invokeMainInProcess(String className, String[] args, String[] vmArgs)
        throws IOException
    {
        // A null environment makes the child inherit this process's environment, and the command
        // is given as an array, so no shell splits it.
        Process proc = Runtime.getRuntime().exec(getCommandLine(className, args, vmArgs), null, rootDir);
        manageSubprocess(proc);
        return proc;
    }

    /**
     * Both streams are drained so the child does not block on a full pipe; System.out and
     * System.err are left open when the child ends.
     */
    protected void manageSubprocess(Process proc)
    {
        new InputThread(proc.getInputStream(), System.out, false).start();
        new InputThread(proc.getErrorStream(), System.err, false).start();
    }

    /**
     * args must not be null, since its length is read, while vmArgs may be null. VM options must
     * come before the main class name, because everything after it goes to the program.
     */
    protected String[] getCommandLine(String mainClassName, String[] args, String[] vmArgs)
    {
        ArrayList command = new ArrayList();
        command.add(getJavaCommand());
        if(vmArgs != null)
        {
            for(int i = 0;i < vmArgs.length;i++)
            {
                command.add(vmArgs[i]);
            }
        }
        populateClassPathArgs(command);
        populateSystemPropertyArgs(command);
        command.add(mainClassName);

        for (int i = 0; i < args.length; i++)
        {
            command.add(args[i]);
        }
        String[] result = new String[command.size()];
        return (String[])command.toArray(result);
    }

    protected String getJavaCommand()
    {
        return new StringBuffer(System.getProperty("java.home"))
            .append(File.separatorChar)
            .append("bin").append(File.separatorChar)
            .append("java").toString();
    }

    /**
     * Converts each URL from populatePath back to a file path, canonical where it can be resolved,
     * and joins the paths with the path separator; an empty list still adds "-classpath" followed
     * by an empty string.
     */
    protected void populateClassPathArgs(List arglist)
    {
        StringBuffer sb = new StringBuffer();
        ArrayList paths = new ArrayList();
        populatePath(paths);

        Iterator iterator = paths.iterator();
        boolean seenFirst = false;
        while(iterator.hasNext())
        {
            URL url = (URL)iterator.next();
            File file = new File(url.getFile());
            String path;
            try
            {
                path = file.getCanonicalPath();
            }
            catch (IOException e)
            {
                path = file.getPath();
            }
            if (seenFirst)
            {
                sb.append(File.pathSeparatorChar);
            }
            else
            {
                seenFirst = true;
            }
            sb.append(path);
        }

        arglist.add("-classpath");
        arglist.add(sb.toString());
    }

    /**
     * Only properties that are set are forwarded, as -Dname=value, so an unset app server property
     * adds nothing.
     */
    protected void populateSystemPropertyArgs(List arglist)
    {
        String[] propNames = getSystemPropertyNames();
        for (int i = 0; i < propNames.length; i++)
        {
            String propName = propNames[i];
            String value = System.getProperty(propName);
            if (value != null)
            {
                arglist.add(new StringBuffer("-D").append(propName).append('=').append(value).toString());
            }
        }
    }

    private static final String[] s_propNames =
    {
        rootProperty, oldRootProperty,
        configProperty, oldConfigProperty,
        APPSERVER_PROPERTY_KEY,
    };

    protected String[] getSystemPropertyNames()
    {
        return s_propNames;
    }

     /**
      * Copies an input stream to an output stream until end of stream or a read error, then closes
      * the input, and closes the output only if asked.
      */
     private static class InputThread extends Thread
     {
         private BufferedInputStream bin;
         private byte[] buf = new byte[1024];
         private OutputStream out;
         private boolean closeOutOnExit;

         public InputThread(InputStream in, OutputStream out, boolean closeOutOnExit)
         {
             // As a daemon, the copier does not keep this JVM running after its other threads
             // finish.
             setDaemon(true);
             if (in instanceof BufferedInputStream)
             {
                 this.bin = (BufferedInputStream)in;
             }
             else
             {
                 this.bin = new BufferedInputStream(in);
             }
             this.out = out;
             this.closeOutOnExit = closeOutOnExit;
         }

         public void run()
         {
             int size;
             try
             {
                 while ((size = bin.read(buf, 0, buf.length)) != -1)
                 {
                     out.write(buf, 0, size);
                     // Flushing after each chunk of up to 1024 bytes passes child output on as it
                     // arrives, not only when a buffer fills.
                     out.flush();
                 }
             }
             catch (IOException e)
             {
                 // just can't read or remote side closed connection
             }
             try
             {
                 bin.close();
             }
             catch (IOException e)
             {
                 // ignore
             }
             if (closeOutOnExit)
             {
                 try
                 {
                     out.close();
                 }
                 catch (IOException e)
                 {
                     // ignore
                 }
             }
         }
     }
}
