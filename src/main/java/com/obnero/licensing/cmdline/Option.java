/*
 * Describes a named command-line option with an optional one-letter short name and a value type,
 * decides whether a command-line word names it, and renders it for usage text. A static flag
 * switches every option at once between -name syntax and --name or -c syntax, for matching and
 * printing alike.
 */
package com.obnero.licensing.cmdline;

import java.io.PrintStream;

public class Option extends CommandItem
{
    /**
     * Shared by all Option instances, so changing it changes how every option is matched and
     * printed.
     */
    protected static boolean javaStyle = false;
    
    protected char shortName;
    protected final Class type;

    public Option (String name, char shortName, String description, Class type)
    {
        super(name, description);

        this.shortName = shortName;
        this.type = type;
    }

    public static boolean isJavaStyle()
    {
        return (javaStyle);
    }

    public static void setJavaStyle (boolean flag)
    {
        javaStyle = flag;
    }
    
    public char getShortName ()
    {
        return (shortName);
    }

    public void setShortName (char shortName)
    {
        this.shortName = shortName;
    }

    public Class getType ()
    {
        return (type);
    }

    /**
     * Only the part before the first '=' is compared. In Java style "-output=x" matches the name
     * output, while "--output" and "-o" do not. Otherwise "--output=x" matches the long name and
     * "-o" matches the short name.
     */
    public boolean matches (String arg)
    {
        int index = arg.indexOf('=');
        String option = (index == -1 ? arg : arg.substring(0, index));

        // Java style: only -name is accepted
        if (option.length() > 1 && option.charAt(0) == '-' && javaStyle)
        {
            return (name.equals(option.substring(1)));
        }
        return ((option.length() > 2 && option.charAt(0) == '-' && option.charAt(1) == '-' && name.equals(option.substring(2))) || 
                (option.length() == 2 && option.charAt(0) == '-' && option.charAt(1) == shortName));
    }

    public void print (PrintStream stream)
    {
        stream.print(" [");

        if (isJavaStyle())
        {
            stream.print('-');
            stream.print(name);
        }
        else
        {
            // A short name of '\0' means none, so only the long form is shown.
            if (shortName != '\0')
            {
                stream.print('-');
                stream.print(shortName);
                stream.print('|');
            }
            stream.print("--");
            stream.print(name);
        }

        stream.print(']');
    }

    public void printDescription (PrintStream stream, boolean identation)
    {
        // offset tracks the printed width so the padding brings the description to a fixed column.
        // Indented, with short name v and name verbose, it is 4 + 4 for "-v, " + 9 for "--verbose"
        // = 17. A width past the padding string's length makes substring throw.
        int offset = (identation ? 4 : 0);
        
        //
        // Identation + padding up to column 30
        //
        //          ....|....|....|....|....|....|
        if (identation)
        {
            stream.print("    ");
        }

        if (isJavaStyle())
        {
            stream.print('-');
            stream.print(name);
            offset += 1 + name.length();
        }
        else
        {
            if (shortName != '\0')
            {
                stream.print('-');
                stream.print(shortName);
                stream.print(", ");
                
                offset += 2 + 2;
            }
            stream.print("--");
            stream.print(name);
            offset += 2 + name.length();
        }
        stream.print("                             ".substring(offset));

        stream.println(description);
    }
}
