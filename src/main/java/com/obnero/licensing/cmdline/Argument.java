/*
 * Describes one positional command-line argument: its name, help text, whether it may be left out
 * and whether it takes every remaining word. It renders itself both as part of a usage synopsis
 * and as a line in an aligned description list.
 */
package com.obnero.licensing.cmdline;

import java.io.PrintStream;

public class Argument extends CommandItem
{
    protected boolean optional;
    protected boolean list;

    public Argument (String name, String description)
    {
        this(name, description, false, false);
    }

    public Argument (String name, String description, boolean optional, boolean list)
    {
        super(name, description);

        this.optional = optional;
        this.list = list;
    }

    public boolean isOptional ()
    {
        return (optional);
    }

    public void setOptional (boolean optional)
    {
        this.optional = optional;
    }

    public boolean isList ()
    {
        return (list);
    }

    public void setList (boolean list)
    {
        this.list = list;
    }

    public void print (PrintStream stream)
    {
        // Synopsis form is a leading space, then <name>, with " ..." added for a list and square
        // brackets for an optional one; an optional list named files prints " [<files> ...]".
        stream.print(' ');

        if (optional) stream.print('[');

        stream.print('<');
        stream.print(name);
        stream.print('>');

        if (list) stream.print(" ...");

        if (optional) stream.print(']');
    }

    public void printDescription (PrintStream stream)
    {
        //
        // Identation + padding up to column 30
        //
        //          ....|....|....|....|....|....|
        stream.print("    ");
        stream.print(name);
        // Four spaces of indent plus the name are cut off the fixed padding string, so the
        // description starts at the same column for every name; an indent plus name longer than
        // that string makes substring throw.
        stream.print("                             ".substring(4 + name.length()));

        stream.println(description);
    }
}
