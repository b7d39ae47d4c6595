package lib.vendor.common.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import java.io.StringWriter;

public class StreamUtils
{
  public static final String LINE_SEPARATOR;
  public static final char FILE_SEPARATOR = File.separatorChar;

  public static int copy(InputStream in, OutputStream out)
    throws IOException
  {
    long count = copyLarge(in, out);
    // Counts beyond Integer.MAX_VALUE return -1. Use copyLarge for larger streams.
    return 2147483647L < count ? -1 : (int)count;
  }

  /**
   * Copies until read returns -1 and leaves both streams open. The buffer must not be empty, or
   * read keeps returning 0.
   */
  public static long copyLarge(InputStream in, OutputStream out, byte[] buffer)
    throws IOException
  {
    long total = 0L;
    while (true)
    {
      int read = in.read(buffer);
      int endOfStream = -1;
      if (endOfStream == read)
        break;
      out.write(buffer, 0, read);
      total += read;
    }
    return total;
  }

  /**
   * Ignores null and swallows any IOException from close, so callers never see a failure.
   */
  public static void closeQuietly(Closeable closeable)
  {
    try
    {
      if (closeable != null)
        closeable.close();
    }
    catch (IOException e)
    {
    }
  }

  public static void closeQuietly(InputStream in)
  {
    closeQuietly((Closeable)in);
  }

  public static void closeQuietly(OutputStream out)
  {
    closeQuietly((Closeable)out);
  }

  public static long copyLarge(InputStream in, OutputStream out)
    throws IOException
  {
    byte[] buffer = new byte[4096];
    return copyLarge(in, out, buffer);
  }

  static
  {
    // capture the line separator exactly as PrintWriter emits it
    StringWriter buffer = new StringWriter(4);
    PrintWriter printWriter = new PrintWriter(buffer);
    printWriter.println();
    String separator = buffer.toString();
    LINE_SEPARATOR = separator;
    printWriter.close();
  }
}
