/*
 * Detects the host operating system once by testing the lowercased os.name property against an
 * ordered list of OS strategies, then hands processor-count and host-name queries to the strategy
 * that matched. Each strategy gets its data by running a command (executeCommand) or reading a
 * file (readFile), then parses the text with the line-based helpers readProperty, readPropertyInt,
 * countLines and countLinesStartingWith. The chosen OS, the processor count and the host name are
 * cached in static fields on first use. getOS returns null when no entry matches.
 */
package com.obnero.licensing.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Provides a means of loosely abstracting the host operating system.
 *
 */
public class Platform {
    //-1 until determined
    private static int numCPUS = -1;
    
    private static String hostName = null;

    private static OS os = null;
    /**
     * Checks whether "A" encodes to byte 65 in the default charset, as it does in ASCII-based
     * charsets; an EBCDIC charset gives a different byte.
     */
    private static boolean isAscii = "A".getBytes()[0] == 65;

    /**
     * Order matters because getOS keeps the first match: Windows9x matches any name containing
     * "windows", so it must follow Windows. For example, "windows xp" matches Windows through
     * "xp", while "windows 98" fails Windows and falls through to Windows9x.
     */
    private static final OS[] osList =
    {
        new Windows(),
        new Windows9x(),
        new Solaris(),
        new Linux(),
        new AIX(),
        new HPUX(),
        new OS390(),
    };

    public static String getOSName()
    {
        return getOS().getName();
    }

    /**
     * Used to determine if the platform has an ASCII based
     * charset, like WIN32, or if it's EBCDIC.
     * 
     * @return True if this is an ASCII based system. False otherwise.
     */
    public static boolean isAscii() {
        return isAscii;
    }
    
    /**
     * Returns the number of processors as reported by the operating system,
     * or -1 if it could not be determined.
     */
    public static int getNumberProcessors()
    {
        // -1 means not yet known. A result of 0, which readPropertyInt and countLines return on
        // failure, is turned back into -1, so a failed lookup runs the command again on the next
        // call and logs again.
        if(numCPUS == -1)
        {
            numCPUS = getOS().getNumberProcessors();
            if(numCPUS == 0)
                numCPUS = -1;
            Debug.println("Platform", "getNumCPUS(): determined that there are " + numCPUS);
        }
        return numCPUS;
    }

    public static String getHostName()
    {
        if(hostName == null)
        {
            // Only a non-null result is cached; a null from readProperty, such as when
            // COMPUTERNAME is absent, makes the next call run the command again.
            hostName = getOS().getHostName();
        }
        return hostName;
    }

    private static OS getOS()
    {
        if(os == null)
        {
            // Lowercasing lets every matches() implementation compare against lowercase literals.
            // The version is passed along, but no strategy here reads it.
            String name    = System.getProperty("os.name").toLowerCase();
            String version = System.getProperty("os.version").toLowerCase();
            for(int i=0; i<osList.length; i++)
            {
                if(osList[i].matches(name, version))
                {
                    os = osList[i];
                    break;
                }
            }
            if(os == null)
                Debug.println("Platform", "getOS() unsupported OS " + name);
        }
        return os;
    }

    /**
     * Returns an empty string when the path is not a readable regular file or when opening or
     * reading fails, and may return a partial text if reading stops partway.
     */
    protected static String readFile(String file)
    {
        StringBuffer result = new StringBuffer();
        File f = new File(file);
        if(!(f.isFile() && f.canRead()))
        {
            Debug.println("Platform", "readFile(" + file + ") cannot read named file");
        }
        else
        {
            try
            {
                FileReader rdr = new FileReader(f);
                char buffer[] = new char [1024];
                int count = 0;
                while((count = rdr.read(buffer)) != -1)
                {
                    result.append(buffer, 0, count);
                }
                rdr.close();
            }
            catch(FileNotFoundException fnf)
            {
                Debug.println("Platform", "readFile(" + file + ")\n"+ fnf.toString());
            }
            catch(IOException ioe)
            {
                Debug.println("Platform", "readFile(" + file + ")\n"+ ioe.toString());
            }
        }
        return result.toString();
    }

    //runs an OS command and returns its standard output
    private static String executeCommand(String[] command)
    {
        Process p = null;
        StringBuffer out = new StringBuffer();
        try
        {
            // Only standard output is read, until end of stream; the process is destroyed in the
            // finally block whether or not reading succeeded. An IOException yields whatever text
            // was collected so far, possibly an empty string.
            p = Runtime.getRuntime().exec(command);
            InputStreamReader isr = new InputStreamReader(p.getInputStream());
            char buffer[] = new char [1024];
            int count = 0;
            while((count = isr.read(buffer)) != -1)
            {
                out.append(buffer, 0, count);
            }
        }
        catch(IOException ioe)
        {
            Debug.println("Platform", "executeCommand(): " + ioe.toString());
        }
        finally
        {
            if(p != null)
                p.destroy();
        }
        return out.toString();
    }

    /**
     * 0 is the failure value: it is returned for null arguments, a missing property or text that
     * is not an integer, and getNumberProcessors maps it to -1.
     */
    private static int readPropertyInt(String file, String prop, String separator)
    {
        int result = 0;
        if((file != null) && (prop != null))
        {
            String retval = readProperty(file, prop, separator);
            if(retval != null)
            {
                try
                {
                    result = Integer.parseInt(retval);
                }
                catch(NumberFormatException nfe)
                {
                    result = 0;
                    Debug.println("Platform", "readPropertyInt(" + prop + ")\n"+ nfe.toString());
                }
            }
        }
        return result;
    }

    /**
     * Takes the first line that contains prop anywhere, not just at its start, and returns the
     * trimmed text after the first separator. For example, "NUMBER_OF_PROCESSORS=4" with "=" gives
     * "4". If that line has no separator, the search moves on to later lines.
     */
    private static String readProperty(String file, String prop, String separator)
    {
        StringTokenizer tokens = new StringTokenizer(file, "\n");
        while(tokens.hasMoreTokens())
        {
            String line = tokens.nextToken();
            if((line != null) && (line.indexOf(prop) != -1))
            {
                int index = line.indexOf(separator);
                if(index != -1)
                    return line.substring(index+1).trim();
            }
        }
        return null;
    }

    /**
     * Counts lines that contain substr anywhere; StringTokenizer skips empty lines, so blank lines
     * never count.
     */
    private static int countLines(String file, String substr)
    {
        int result = 0;
        if((file != null) && (substr != null))
        {
            StringTokenizer tokens = new StringTokenizer(file, "\n");
            while(tokens.hasMoreTokens())
            {
                String line = tokens.nextToken();
                if((line != null) && (line.indexOf(substr) != -1))
                    result++;
            }
        }
        return result;
    }

    /**
     * Unlike countLines, this matches only at the start of a line. For example, the two lines
     * "processor : 0" and "processor : 1" in /proc/cpuinfo give 2.
     */
    protected static int countLinesStartingWith(String file, String substr)
    {
        int result = 0;
        if((file != null) && (substr != null))
        {
            StringTokenizer tokens = new StringTokenizer(file, "\n");
            while(tokens.hasMoreTokens())
            {
                String line = tokens.nextToken();
                if((line != null) && line.startsWith(substr))
                    result++;
            }
        }
        return result;
    }

    //prints information about the detected OS
    public static void main(String[] args)
    {
        System.out.println("\tos.name: " + System.getProperty("os.name"));
        System.out.println("\tos.arch: " + System.getProperty("os.arch"));
        System.out.println("\tos.version: " + System.getProperty("os.version"));
        System.out.println("\tStandard OS name: " + getOSName());
        System.out.println("\tNumber of processors: " + getNumberProcessors());
        System.out.println("\tHost name: " + getHostName());
    }

    /**
     * Strategy contract for one operating system family: matches() picks the strategy and the
     * other methods answer queries for it. toString returns the standard name.
     */
    static abstract class OS
    {
        public abstract String getName();
        public abstract boolean matches(String name, String ver);
        public abstract int getNumberProcessors();
        public abstract String getHostName();
        public String toString()
        {
            return getName();
        }
    }
    
    static class Windows extends OS
    {
        private static final String[] CMD_ENV_WINNT =
        {
            "cmd.exe", "/c", "set"
        };
        public String getName()
        {
            return "windows";
        }
        public boolean matches(String name, String ver)
        {
            // NT-family names are recognised by the substrings "nt", "200" or "xp". For example,
            // "windows 2000" matches through "200", and "windows 10" contains none of them, so it
            // falls through to Windows9x.
            return (name.indexOf("windows") != -1) &&
                    ((name.indexOf("nt") != -1) ||
                     (name.indexOf("200") != -1) ||
                     (name.indexOf("xp") != -1));
        }
        public int getNumberProcessors()
        {
            // "cmd.exe /c set" prints the environment as NAME=value lines, and
            // NUMBER_OF_PROCESSORS is parsed out of them.
            return readPropertyInt(executeCommand(CMD_ENV_WINNT), "NUMBER_OF_PROCESSORS", "=");
        }
        public String getHostName()
        {
            return readProperty(executeCommand(CMD_ENV_WINNT), "COMPUTERNAME", "=");
        }
    }

    static class Windows9x extends OS
    {
        private static final String[] CMD_ENV_WIN9X =
        {
            "command.com", "/c", "set"
        };
        public String getName()
        {
            return "windows9x";
        }
        public boolean matches(String name, String ver)
        {
            //any Windows not matched as NT-based
            return (name.indexOf("windows") != -1);
        }
        public int getNumberProcessors()
        {
            // A fixed count of 1 is returned without querying the system.
            return 1;
        }
        public String getHostName()
        {
            return readProperty(executeCommand(CMD_ENV_WIN9X), "COMPUTERNAME", "=");
        }
    }

    static abstract class Unix extends OS
    {
        private static final String[] CMD_HOST_UNIX =
        {
            "uname", "-n"
        };
        public String getHostName()
        {
            // "uname -n" prints the node name followed by a newline, which trim removes. A failed
            // command gives an empty string, which is non-null and therefore cached by
            // Platform.getHostName.
            return executeCommand(CMD_HOST_UNIX).trim();
        }
    }

    static class Solaris extends Unix
    {
        private static final String[] CMD_CPU_SOLARIS =
        {
            "/usr/bin/uname","-X"
        };
        public String getName()
        {
            return "solaris";
        }
        public boolean matches(String name, String ver)
        {
            return (name.indexOf("sunos") != -1) || (name.indexOf("solaris") != -1);
        }
        public int getNumberProcessors()
        {
            // "uname -X" prints key = value lines, and the trimmed text after "=" on the first
            // line containing NumCPU is parsed as the count.
            return readPropertyInt(executeCommand(CMD_CPU_SOLARIS), "NumCPU", "=");
        }
    }
    
    static class Linux extends Unix
    {
        public String getName()
        {
            return "linux";
        }
        public boolean matches(String name, String ver)
        {
            return name.indexOf("linux") != -1;
        }
        public int getNumberProcessors()
        {
            return countLinesStartingWith(readFile("/proc/cpuinfo"), "processor");
        }
    }
    
    static class AIX extends Unix
    {
        private static final String[] CMD_CPU_AIX =
        {
            "/usr/sbin/lsdev","-Cc","processor"
        };
        public String getName()
        {
            return "aix";
        }
        public boolean matches(String name, String ver)
        {
            return name.indexOf("aix") != -1;
        }
        public int getNumberProcessors()
        {
            // Each line of lsdev output that contains "Available" is counted as one processor.
            return countLines(executeCommand(CMD_CPU_AIX), "Available");
        }
    }
         
    static class HPUX extends Unix
    {
        /**
         * The shell pipeline runs one sar -M sample and has awk print the output's total line
         * count minus five; that single number is what getNumberProcessors parses.
         */
        private static final String[] CMD_CPU_HPUX =
        {
            "/bin/sh", "-c", "/usr/bin/sar -M 1 1 | awk 'END {print NR-5}'"
        };
        public String getName()
        {
            return "hpux";
        }
        
        public boolean matches(String name, String ver)
        {
           return name.indexOf("hpux") != -1 ||
                  name.indexOf("hp-ux") != -1;
        }
        public int getNumberProcessors()
        {
            String str = executeCommand(CMD_CPU_HPUX);
            try
            {
                // A parse failure returns -1 rather than 0, which Platform.getNumberProcessors
                // also treats as unknown, so the command is tried again on the next call.
                return Integer.parseInt(str.trim());
            }
            catch(NumberFormatException nfe)
            {
                Debug.println("Platform", "getNumCPUS()\n" + nfe.toString());
                return -1;
            }
        }
    }
    
    static class OS390 extends Unix
    {    
        private static final String[] CMD_CPU_ZOS =
        {
            "license"
        };
        public String getName()
        {
            return "os/390";
        }
        public boolean matches(String name, String ver)
        {
           return name.indexOf("z/os") != -1 ||
                  name.indexOf("os/390") != -1;
        }
        public int getNumberProcessors()
        {
            // The output of the "license" command is searched for the first line containing
            // "cpus", and the text after "=" on that line is parsed as the processor count.
            return readPropertyInt(executeCommand(CMD_CPU_ZOS), "cpus", "=");
        }
    }
    
}
