/*
 * Runs LicenseValidator against a temporary root in two cases: with nothing there, and with
 * CommandLineTest.DATABASE written to LICENSE_DIR/LICENSE_DB. Both checks must fail, and
 * getFullErrorMessage must give the exact text, with each line ending in a newline.
 */
package com.raldaro.spotlight.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obnero.licensing.CommandLineTest;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The product's license check on ROOT/data/licenses/spotlight.license, as the launcher runs it:
 * a missing database and a database holding a license that cannot verify both fail with the
 * bundle's messages.
 */
public class LicenseValidatorTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private LicenseValidator validator() {
    // The root is the temporary folder, empty at the start, so each test decides what the license
    // directory holds.
    return new LicenseValidator("SoJ2EE", "standard", "any_appserver", tmp.getRoot().getPath());
  }

  @Test
  public void noLicenseDatabaseIsReportedNotFound() {
    LicenseValidator validator = validator();
    assertFalse(validator.checkForValidProduct());
    assertEquals("The license database was not found.\n", validator.getFullErrorMessage());
  }

  @Test
  public void aLicenseThatCannotVerifyIsReportedInvalid() throws Exception {
    File dir = new File(tmp.getRoot(), LicenseValidator.LICENSE_DIR);
    dir.mkdirs();
    // The path of the written database appears in the message, so the expected text is built from
    // the file that write returns.
    File db = CommandLineTest.write(new File(dir, LicenseValidator.LICENSE_DB), CommandLineTest.DATABASE);
    LicenseValidator validator = validator();
    assertFalse(validator.checkForValidProduct());
    assertEquals("Cannot read the license database " + db.getPath() + ".\n"
        + "Reason: The loaded license is not valid: Invalid Digital Signature\n"
        + "Check that the license file is readable, or add a license with the License Manager.\n",
        validator.getFullErrorMessage());
  }
}
