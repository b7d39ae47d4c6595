package lib.vendor.common.codec.text;

import java.nio.charset.Charset;

import java.nio.charset.StandardCharsets;

public class StringBytes
{
  /**
   * Encodes as UTF-8. Null text returns null instead of throwing.
   */
  public static byte[] getBytes(String text)
  {
    Charset charset = StandardCharsets.UTF_8;
    return getBytes(text, charset);
  }

  private static byte[] getBytes(String text, Charset charset)
  {
    return text == null ? null : text.getBytes(charset);
  }
}
