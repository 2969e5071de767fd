/*
 * Checks how LicenseProperties judges a license in three ways: text whose signature does not
 * verify, missing required properties reported together, and expiry dates in year/month/day form.
 * Each test builds its own LicenseProperties and fills it from a byte stream, from setProperty
 * calls or from a map. It then asks isValid, getErrorMessage or isDateExpired for the result.
 */
package com.obnero.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.junit.Test;

/** Validation of a license: its signature, required properties and expiry date. */
public class LicensePropertiesTest {

  @Test
  public void aLicenseWithASignatureThatCannotVerifyIsInvalidAndFrozen() throws Exception {
    LicenseProperties license = new LicenseProperties();
    try {
      // The text is CommandLineTest.LICENSE encoded as ISO 8859-1 bytes. A signature that fails
      // must make loadFromStream throw, not just mark the license invalid.
      license.loadFromStream(new ByteArrayInputStream(CommandLineTest.LICENSE.getBytes("8859_1")));
      fail();
    } catch (InvalidLicenseException e) {
      assertEquals("Invalid Digital Signature", e.getMessage());
    }
    // The properties stay loaded after the exception, so the license reads as invalid while its
    // serial number is still available.
    assertFalse(license.isValid());
    assertEquals("SL-0001", license.getSerialNumber());
    try {
      // A license loaded from a stream refuses later changes with IllegalStateException.
      license.setProperty("expiry", "2199/01/01");
      fail();
    } catch (IllegalStateException e) {
    }
  }

  @Test
  public void missingSignatureSerialNumberAndProductAreAllReported() {
    LicenseProperties license = new LicenseProperties();
    license.setProperty("type", "purchase");
    assertFalse(license.isValid());
    // The errors come in the order signature, serial number, product, joined by commas without
    // spaces. A "type" property alone satisfies none of them.
    assertEquals("Invalid Digital Signature,Serial Number Property not specified,"
        + "Product Property not specified", license.getErrorMessage());

    license = new LicenseProperties();
    // With serial_number and product present, a signature that cannot be decoded leaves the
    // signature error as the only message.
    license.setProperty("obnero.license.signature", "not base64 !");
    license.setProperty("serial_number", "1");
    license.setProperty("product", "p");
    assertFalse(license.isValid());
    assertEquals("Invalid Digital Signature", license.getErrorMessage());
  }

  @Test
  public void anExpiryDateThatHasPassedOrCannotBeReadIsExpired() {
    HashMap map = new HashMap();
    map.put("expiry", "2099/12/31");
    map.put("past", "2001/01/01");
    map.put("bad", "soon");
    map.put("blank", " ");
    LicenseProperties license = new LicenseProperties();
    license.loadFromMap(map);
    assertFalse(license.isDateExpired("expiry"));
    // "past" is a date already gone, and "bad" cannot be read; both count as expired.
    assertTrue(license.isDateExpired("past"));
    assertTrue(license.isDateExpired("bad"));
    // Unlike unreadable text, a whitespace-only value and an absent key both count as not expired.
    assertFalse(license.isDateExpired("blank"));
    assertFalse(license.isDateExpired("none"));
  }
}
