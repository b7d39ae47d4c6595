package lib.vendor.common.codec.digest;

import lib.vendor.common.codec.text.StringBytes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils
{
  public static MessageDigest getSha1Digest()
  {
    return getDigest("SHA-1");
  }

  /**
   * Wraps NoSuchAlgorithmException in an unchecked exception, so an unknown name throws
   * IllegalArgumentException.
   */
  public static MessageDigest getDigest(String algorithm)
  {
    try
    {
      return MessageDigest.getInstance(algorithm);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  public static byte[] sha1(byte[] data)
  {
    // Takes a fresh digest per call, so callers share no state.
    MessageDigest digest = getSha1Digest();
    return digest.digest(data);
  }

  public static byte[] sha1(String text)
  {
    return sha1(StringBytes.getBytes(text));
  }
}
