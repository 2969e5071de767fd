package com.raldaro.spotlight.gui.components.table;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the column view files that CustomTable imports and exports: folders,
 * so the user can move between them, and files ending in ".view".
 */
public class ViewFileFilter extends FileFilter {

  public boolean accept(File f) {
    return f.isDirectory() || f.getName().toLowerCase().endsWith(".view");
  }

  public String getDescription() {
    return "Column View Files (*.view)";
  }
}
