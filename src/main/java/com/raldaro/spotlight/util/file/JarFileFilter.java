package com.raldaro.spotlight.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and jar files.
 */
public class JarFileFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".jar");
    }

    public String getDescription() {
        return "Jar Files (*.jar)";
    }
}
