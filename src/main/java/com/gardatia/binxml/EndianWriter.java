/*
 * Writes ints, shorts and raw byte arrays to an output stream in the byte order chosen at init,
 * and counts the bytes written since then. The no-argument constructor leaves the stream unset, so
 * init must run before any write. Every int or short write reuses one of the two small buffers.
 */
package com.gardatia.binxml;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EndianWriter
{
  private boolean bigEndian;
  private OutputStream out;
  private ByteBuffer shortBuf = ByteBuffer.allocate(2);
  private ByteBuffer intBuf = ByteBuffer.allocate(4);
  private int written;

  public EndianWriter() {}

  public EndianWriter(OutputStream out, boolean bigEndian)
  {
    init(out, bigEndian);
  }

  /**
   * Clearing resets the position so putInt fills all four bytes of the backing array, which is
   * then written whole. Each write method returns the number of bytes it wrote.
   */
  public final int writeInt(int value)
    throws IOException
  {
    ((Buffer) this.intBuf).clear();
    this.intBuf.putInt(value);
    this.out.write(this.intBuf.array());
    this.written += 4;
    return 4;
  }

  public final int writeShort(short value)
    throws IOException
  {
    ((Buffer) this.shortBuf).clear();
    this.shortBuf.putShort(value);
    this.out.write(this.shortBuf.array());
    this.written += 2;
    return 2;
  }

  public final int writeBytes(byte[] bytes)
    throws IOException
  {
    this.out.write(bytes);
    this.written += bytes.length;
    return bytes.length;
  }

  /**
   * Resets the byte count and sets the order on both reused buffers, so a writer can be pointed at
   * a new stream.
   */
  public final void init(OutputStream out, boolean bigEndian)
  {
    this.out = out;
    this.bigEndian = bigEndian;
    this.written = 0;
    ByteOrder order;
    if (this.bigEndian)
      order = ByteOrder.BIG_ENDIAN;
    else
      order = ByteOrder.LITTLE_ENDIAN;
    this.shortBuf.order(order);
    this.intBuf.order(order);
  }
}
