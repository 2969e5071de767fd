package com.obnero.licensing;

import java.io.UnsupportedEncodingException;

/**
 * Builds the data a license signature covers: the given name+value strings, in the order given,
 * joined with no separator and encoded in UTF-8.
 */
final class SignableBlock {
  private SignableBlock() {
  }

  static byte[] createSignableBlock(String[] keyValueStrings) throws UnsupportedEncodingException {
    StringBuffer block = new StringBuffer();
    for (int i = 0; i < keyValueStrings.length; i++) {
      block.append(keyValueStrings[i]);
    }
    return block.toString().getBytes("UTF-8");
  }
}
