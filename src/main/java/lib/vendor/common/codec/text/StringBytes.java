package lib.vendor.common.codec.text;

import java.nio.charset.Charset;

import lib.vendor.common.codec.CharsetConstants;

public class StringBytes
{
  /**
   * Encodes with CharsetConstants.DEFAULT_CHARSET. Null text returns null instead of throwing.
   */
  public static byte[] getBytes(String text)
  {
    Charset charset = CharsetConstants.DEFAULT_CHARSET;
    return getBytes(text, charset);
  }

  private static byte[] getBytes(String text, Charset charset)
  {
    return text == null ? null : text.getBytes(charset);
  }
}
