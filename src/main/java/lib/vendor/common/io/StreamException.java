package lib.vendor.common.io;

import java.io.IOException;

/**
 * An IOException subtype, so existing IOException handlers also catch it.
 */
public class StreamException extends IOException
{
  public StreamException() {}

  public StreamException(String message)
  {
    super(message);
  }
}
