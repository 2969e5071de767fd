/*
 * Writes a DOM document as indented XML to the fixed Spotlight.xml file under the application
 * server config directory, replacing its contents; an I/O failure is printed and otherwise
 * ignored.
 */
package com.raldaro.common.builder.xml;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class XMLWriter {

    /**
     * Built once, when the class is initialized, from GuiUtils values.
     */
    private static final String XML_OUTPUT = GuiUtils.ROOT_PATH + GuiUtils.getAppserverDir() + "config" + File.separator + "Spotlight.xml";

    public static void serialize( Document doc ) {
        try {
            FileWriter fw = new FileWriter( XML_OUTPUT );
            OutputFormat format = new OutputFormat( doc, null, true );
            XMLSerializer serial = new XMLSerializer( fw, format );
            serial.serialize( doc.getDocumentElement() );
            fw.flush();
            fw.close();
        } catch( IOException e ) {
            e.printStackTrace();
        }
    }
}
