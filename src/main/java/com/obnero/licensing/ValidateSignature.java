/*
 * Checks a Base64 signature over license key+value strings with SHA/DSA and a fixed public key.
 * validateSignature decodes the signature, SignableBlock turns the strings into bytes, and
 * validate verifies them. Bad Base64 and every security failure give false rather than an
 * exception.
 */
package com.obnero.licensing;

import com.obnero.licensing.util.Codecs;
import com.obnero.licensing.util.Debug;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

class ValidateSignature {
  /**
   * Shared by all calls and created once when the class loads.
   */
  private static final PublicKey key = new ObneroPublicKey();

  private static boolean validate(final byte[] data, final byte[] sig) {
    // inefficiently convert the block to a string
    if (Debug.isPrintableTag("ValidateSignature")) {
      try {
        Debug.println("ValidateSignature", "validating from the data: '" + new String(data, "UTF-8") + "'");
      } catch (UnsupportedEncodingException e) {
      }
    }

    boolean result = false;

    // Note: this is SHA/DSA not SHA1-DSA.
    Signature s;
    try {
      s = Signature.getInstance("SHA/DSA");
    } catch (NoSuchAlgorithmException e) {
      return false;
    }

    try {
      s.initVerify(key);
    } catch (InvalidKeyException e) {
      return false;
    }

    try {
      s.update(data);
    } catch (SignatureException e) {
      return false;
    }

    try {
      // A SignatureException here, for example from a malformed signature encoding, leaves result
      // false.
      result = s.verify(sig);
    } catch (SignatureException e) {
    }

    return result;
  }

  private static boolean validateSignatureBytes(final String[] keyValueStrings, final byte[] signature) throws UnsupportedEncodingException {
    byte[] b = SignableBlock.createSignableBlock(keyValueStrings);
    return validate(b, signature);
  }

  public static boolean validateSignature(final String[] keyValueStrings, final String signature) throws UnsupportedEncodingException {
    byte[] sig;
    try {
      // A null signature throws NullPointerException, which LicenseProperties.validate catches as
      // a RuntimeException, leaving the license invalid.
      sig = Codecs.base64Decode(signature.getBytes("UTF-8"));
    } catch (ArrayIndexOutOfBoundsException e) {
      // signature has invalid Base64
      return false;
    }

    return validateSignatureBytes(keyValueStrings, sig);
  }
}
