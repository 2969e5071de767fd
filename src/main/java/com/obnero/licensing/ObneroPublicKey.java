package com.obnero.licensing;

import java.security.PublicKey;

/**
 * The public key licenses are verified with. The vendor's key material is not part of this
 * source, so this key has no encoding: Signature.initVerify rejects it with InvalidKeyException
 * and every signature check fails.
 */
final class ObneroPublicKey implements PublicKey {
  /** The algorithm of the SHA/DSA signatures ValidateSignature checks. */
  public String getAlgorithm() {
    return "DSA";
  }

  /** No encoding: the key material is not available. */
  public String getFormat() {
    return null;
  }

  /** No encoding: the key material is not available. */
  public byte[] getEncoded() {
    return null;
  }
}
