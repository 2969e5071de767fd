package com.raldaro.spotlight.ui;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders only, described by the bundle's "View Folders" text.
 */
public class DirectoryFilter extends FileFilter {

    private String description;

    public DirectoryFilter(ResourceBundle bundle) {
        description = bundle.getString("View Folders");
    }

    public boolean accept(File f) {
        return f.isDirectory();
    }

    public String getDescription() {
        return description;
    }
}
