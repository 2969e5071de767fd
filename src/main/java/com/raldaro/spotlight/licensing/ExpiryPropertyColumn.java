/*
 * Table column that shows a license's expiry property as stored, or localized not-available text
 * when the license has none.
 */
package com.raldaro.spotlight.licensing;

import com.obnero.licensing.LicenseProperties;
import com.obnero.licensing.swing.PropertyColumn;

public class ExpiryPropertyColumn implements PropertyColumn {
    public String getHeading() {
        return SpotlightLicensingResource.getString("ExpiryPropertyColumn.heading");
    }

    public String getValue(LicenseProperties licenseProperties) {
        String theDate = licenseProperties.getProperty("expiry");
		if (theDate == null) {
			return SpotlightLicensingResource.getString("ExpiryPropertyColumn.value.na");
		}
		return theDate;
    }
}
