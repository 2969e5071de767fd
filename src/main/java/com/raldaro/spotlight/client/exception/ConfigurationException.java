/*
 * Checked exception that records where a configuration file failed to parse: a file name, a line
 * and a column (each -1 when unknown), and the underlying error. The Throwable constructor unwraps
 * SAX exceptions to reach their embedded exception and parse position. getMessage puts the file
 * and position in front of the base message when a file name is set.
 */
package com.raldaro.spotlight.client.exception;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An exception with extra information on a configuration file error
 */
public class ConfigurationException extends Exception {
    String fileName = null;
    /**
     * -1 means unknown; getMessage checks lineNumber against it before printing a position.
     */
    int lineNumber = -1;
    int columnNumber = -1;
    /**
     * Kept apart from Throwable's cause; getError falls back to this exception when it is null.
     */
    Throwable originalError;


    /**
     * Constructs an <code>ConfigurationException</code> with no detail
     * message.
     */
    public ConfigurationException() {
    }


    /**
     * Constructs an <code>ConfigurationException</code> with the
     * specified detail message.
     *
     * @param msg the detail message
     */
    public ConfigurationException(String msg) {
        super(msg);
    }


    public ConfigurationException(Throwable t) {
        // fileName is null here, so getMessage adds no file prefix.
        this(null, t);
    }


    public ConfigurationException(String fileName,
                                  Throwable t) {
        // The detail message is t.toString(), so a null t throws NullPointerException.
        super(t.toString());
        int lineNumber = -1;
        int columnNumber = -1;
        Throwable origError = null;
        // SAXParseException is tested before SAXException because it is a subclass; in the other
        // order its position would never be read.
        if (t instanceof SAXParseException) {
            SAXParseException spe = (SAXParseException) t;
            lineNumber = spe.getLineNumber();
            columnNumber = spe.getColumnNumber();
            origError = spe.getException();
        }
        else if (t instanceof SAXException) {
            origError = ((SAXException) t).getException();
        }
        init(fileName,
             lineNumber,
             columnNumber,
             origError == null ? t : origError); // set our "original" error
    }


    public ConfigurationException(String msg, String fileName) {
        this(msg, fileName, -1, -1, null);
    }


    public ConfigurationException(int lineNumber,
                                  int columnNumber,
                                  Throwable originalError) {
        // originalError must be non-null, since its message becomes this exception's message.
        this(originalError.getMessage(), null, lineNumber, columnNumber, originalError);
    }


    public ConfigurationException(String msg,
                                  String fileName,
                                  int lineNumber,
                                  int columnNumber,
                                  Throwable originalError) {
        super(msg);
        init(fileName, lineNumber, columnNumber, originalError);
    }


    private void init(String fileName,
                      int lineNumber,
                      int columnNumber,
                      Throwable originalError) {
        this.fileName = fileName;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
        this.originalError = originalError;
    }


    public String getFileName() {
        return fileName;
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public int getLineNumber() {
        return lineNumber;
    }


    public int getColumnNumber() {
        return columnNumber;
    }


    public Throwable getError() {
        // Returns the most specific error known: the recorded original, or else this exception.
        return originalError == null ? this : originalError;
    }


    public String getMessage() {
        String msg = super.getMessage();
        StringBuffer sb = new StringBuffer();
        if (fileName != null) {
            sb.append("Error parsing file:");
            sb.append(fileName);
            if (lineNumber != -1) {
                sb.append("\n[line:");
                sb.append(lineNumber);
                sb.append(" column:");
                sb.append(columnNumber);
                sb.append(']');
            }
            sb.append('\n');
        }
        sb.append(msg);
        return sb.toString();
    }
}
