package com.obnero.licensing.swing;

import com.obnero.licensing.LicenseProperties;

/**
 * A column of the license table: its heading and the text it shows for a license.
 */
public interface PropertyColumn
{
    String getHeading ();

    String getValue (LicenseProperties license);
}
