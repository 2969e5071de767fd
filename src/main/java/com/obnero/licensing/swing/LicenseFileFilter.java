package com.obnero.licensing.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and license files (*.license).
 */
public class LicenseFileFilter extends FileFilter
{
    public boolean accept (File file)
    {
        return (file.isDirectory() || file.getName().endsWith(".license"));
    }

    public String getDescription ()
    {
        return (I18N.getResourceBundle().getString(I18N.LICENSEFILEFILTER_DESCRIPTION));
    }
}
