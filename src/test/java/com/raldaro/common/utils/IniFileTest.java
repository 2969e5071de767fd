/*
 * Tests IniFile against a file written to a temporary folder. Section and key lookups ignore case.
 * An absent key or section reads as an empty string. After setValue, deleteValue and
 * saveIfChanged, the file keeps its comment and blank line, gains the new key and section in
 * place, and loses the deleted line.
 */
package com.raldaro.common.utils;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void valuesAreFoundAddedAndDeletedInTheirSection() throws Exception {
        File file = tmp.newFile("test.ini");
        FileWriter out = new FileWriter(file);
        out.write("; settings\n[Mail]\nHost = smtp.example.com\n\n[Other]\nHost=other\n");
        out.close();

        IniFile ini = new IniFile(file.getPath());
        // "mail"/"host" finds "[Mail]" and "Host = ...", and the spaces around "=" are trimmed
        // from the value.
        assertEquals("smtp.example.com", ini.getValue("mail", "host"));
        assertEquals("", ini.getValue("mail", "port"));
        assertEquals("", ini.getValue("none", "host"));

        // A new key is written at the end of its section, ahead of the blank line. A new section
        // goes at the end of the file. Deleting the only key of [Other] leaves its header in
        // place.
        ini.setValue("Mail", "Port", "25");
        ini.setValue("New", "a", "b");
        ini.deleteValue("Other", "Host");
        ini.saveIfChanged();

        StringBuffer text = new StringBuffer();
        BufferedReader in = new BufferedReader(new FileReader(file));
        for (String line = in.readLine(); line != null; line = in.readLine())
            text.append(line).append('\n');
        in.close();
        assertEquals("; settings\n[Mail]\nHost = smtp.example.com\nPort=25\n\n[Other]\n[New]\na=b\n", text.toString());
    }
}
