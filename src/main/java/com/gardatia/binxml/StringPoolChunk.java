/*
 * Reads, edits and rewrites a string pool chunk: a 28-byte header, a table of string offsets, a
 * table of style offsets, the string data and the style span data. read parses the header after
 * the chunk type has been consumed and checks sizes and offsets against the chunk size. It then
 * decodes each string as UTF-16LE or UTF-8 and each style as a SpanList, and resets flags so the
 * pool is written as UTF-16LE. After strings are added or inserted, updateOffsets must run before
 * write, because write emits the stored counts, offsets and size unchanged.
 */
package com.gardatia.binxml;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringPoolChunk
{
  private int chunkSize;
  private int stringCount;
  private int styleCount;
  private int flags;
  private int stringsOffset;
  private int stylesOffset;
  private int[] stringOffsets;
  private int[] styleOffsets;
  private List strings;
  private List styles;

  /**
   * Joins two bytes little-endian, masking each so sign bits do not spread: low 0x34 and high 0x12
   * give 0x1234. A high byte of 0x80 or more yields a negative short, which read rejects as a
   * length.
   */
  private short decodeShort(byte low, byte high)
  {
    short s = 0;
    s = (short)(s | high & 0xFF);
    s = (short)(s << 8);
    s = (short)(s | low & 0xFF);
    return s;
  }

  public int indexOf(String value)
  {
    int count = this.strings.size();
    for (int j = 0; j < count; j++)
    {
      boolean equal = ((String)this.strings.get(j)).equals(value);
      if (!equal)
        continue;
      return j;
    }
    return -1;
  }

  public String getString(int index)
  {
    return (String)this.strings.get(index);
  }

  /**
   * Recomputes the counts, offset tables, section starts and total size from the current lists.
   * Example: "ab" and "c" encode to 4 and 2 bytes, so the offsets are 0 and 8 and the string data
   * takes 8 + 6 = 14 bytes. With no styles, stringsOffset is 28 + 8 = 36, and the size 28 + 8 + 14
   * = 50 is padded to 52.
   */
  public void updateOffsets()
    throws IOException
  {
    this.stringCount = (this.strings == null ? 0 : this.strings.size());
    this.styleCount = (this.styles == null ? 0 : this.styles.size());
    int[] newStringOffsets = null;
    int stringDataSize = 0;
    int count;
    int k;
    String charsetName;
    if (this.strings != null)
    {
      count = this.strings.size();
      newStringOffsets = new int[count];
      k = 0;
      while (true)
      {
        count = this.strings.size();
        if (k >= count)
          break;
        newStringOffsets[k] = stringDataSize;
        try
        {
          charsetName = "UTF-16LE";
          byte[] encoded = ((String)this.strings.get(k)).getBytes(charsetName);
          int encodedLength = encoded.length;
          // length prefix and terminator take two bytes each
          stringDataSize += encodedLength + 2 + 2;
          k++;
        }
        catch (UnsupportedEncodingException e)
        {
          // Wrapped so callers handle only IOException; UTF-16LE is a standard charset on every
          // Java platform.
          throw new IOException(e);
        }
      }
    }
    int[] newStyleOffsets = null;
    int styleDataSize = 0;
    if (this.styles != null)
    {
      count = this.styles.size();
      newStyleOffsets = new int[count];
      for (k = 0; k < this.styles.size(); k++)
      {
        newStyleOffsets[k] = styleDataSize;
        SpanList spanList = (SpanList)this.styles.get(k);
        count = spanList.getSizeInInts();
        styleDataSize += count;
      }
    }
    int stringOffsetsSize = 0;
    if (newStringOffsets != null)
    {
      count = newStringOffsets.length;
      stringOffsetsSize = 4 * count;
    }
    int styleOffsetsSize = 0;
    if (newStyleOffsets != null)
    {
      count = newStyleOffsets.length;
      styleOffsetsSize = 4 * count;
    }
    // 28 is the size of the chunk header
    if ((this.strings == null) || (this.strings.size() <= 0))
    {
      this.stringsOffset = 0;
      this.stringOffsets = null;
    }
    else
    {
      this.stringsOffset = 28 + stringOffsetsSize + styleOffsetsSize;
      this.stringOffsets = newStringOffsets;
    }
    if ((this.styles == null) || (this.styles.size() <= 0))
    {
      this.stylesOffset = 0;
      this.styleOffsets = null;
    }
    else
    {
      this.stylesOffset = 28 + stringOffsetsSize + styleOffsetsSize + stringDataSize;
      this.styleOffsets = newStyleOffsets;
    }
    int total = 28 + stringOffsetsSize;
    total += styleOffsetsSize;
    total += stringDataSize;
    total += styleDataSize;
    this.chunkSize = total;
    // align the chunk size to four bytes
    int remainder = this.chunkSize % 4;
    if (remainder != 0)
    {
      k = this.chunkSize;
      // Example: 50 % 4 = 2, so two bytes of padding give 52.
      int padding = 4 - this.chunkSize % 4;
      k += padding;
      this.chunkSize = k;
    }
  }

  /**
   * Shifts later strings up by one, so any index at or past index now names a different string.
   * The offsets stay stale until updateOffsets runs.
   */
  public void insertString(int index, String value)
  {
    this.strings.add(index, value);
  }

  /**
   * start marks the size field, just past the chunk type, so the chunk ends at start + chunkSize -
   * 4.
   */
  public void read(ChunkReader reader)
    throws IOException
  {
    int start = reader.getPosition();
    this.chunkSize = reader.readInt();
    this.stringCount = reader.readInt();
    this.styleCount = reader.readInt();
    this.flags = reader.readInt();
    this.stringsOffset = reader.readInt();
    this.stylesOffset = reader.readInt();
    // Computed in long so large counts cannot overflow before the comparison, and negative counts
    // count as zero. Example: 3 strings and 1 style need 16 bytes of tables, so chunkSize must be
    // at least 44.
    long offsetTableSize = 4L * Math.max(this.stringCount, 0) + 4L * Math.max(this.styleCount, 0);
    if ((this.chunkSize < 28) || (28L + offsetTableSize > this.chunkSize))
      throw new IOException("Invalid string pool size (" + this.chunkSize + ").");
    if ((this.stringCount > 0) && ((this.stringsOffset < 0) || (this.stringsOffset > this.chunkSize)))
      throw new IOException("Invalid strings offset (" + this.stringsOffset + ").");
    if ((this.styleCount > 0) && ((this.stylesOffset < 0) || (this.stylesOffset > this.chunkSize)))
      throw new IOException("Invalid styles offset (" + this.stylesOffset + ").");
    int j;
    if (this.stringCount <= 0)
    {
      this.stringsOffset = 0;
    }
    else
    {
      this.stringOffsets = reader.readIntArray(this.stringCount);
      j = this.stringCount;
      this.strings = new ArrayList(j);
    }
    if (this.styleCount <= 0)
    {
      // A zero stylesOffset makes the string data below run to the end of the chunk.
      this.stylesOffset = 0;
    }
    else
    {
      this.styleOffsets = reader.readIntArray(this.styleCount);
      this.styles = new ArrayList();
    }
    if (this.stringCount > 0)
    {
      // String data ends where style data starts, or at the chunk end. It is read from the current
      // position, right after the offset tables.
      int stringsEnd = this.stylesOffset == 0 ? this.chunkSize : this.stylesOffset;
      if (stringsEnd < this.stringsOffset)
        throw new IOException("Invalid strings offset (" + this.stringsOffset + ").");
      byte[] data = reader.readBytes(stringsEnd - this.stringsOffset);
      for (j = 0; j < this.stringCount; j++)
      {
        int offset = this.stringOffsets[j];
        // Each offset needs its two length bytes inside the data; the long cast keeps offset + 2
        // from overflowing.
        if ((offset < 0) || ((long) offset + 2 > data.length))
          throw new IOException("Invalid string offset (" + offset + ").");
        int length;
        // flags 0 means UTF-16LE strings, anything else UTF-8 with the byte length in the second byte
        if (this.flags == 0)
        {
          byte low = data[offset];
          byte high = data[(offset + 1)];
          length = decodeShort(low, high);
        }
        else
        {
          byte low = data[(offset + 1)];
          byte high = 0;
          length = decodeShort(low, high);
        }
        // UTF-16 lengths count two-byte units and UTF-8 lengths count bytes. Example: UTF-16 bytes
        // 05 00 give length 5, so 10 bytes of text follow the prefix.
        long byteLength = this.flags == 0 ? 2L * length : length;
        if ((length < 0) || ((long) offset + 2 + byteLength > data.length))
          throw new IOException("Invalid string length (" + length + ").");
        if (this.flags == 0)
        {
          offset += 2;
          String charsetName = "UTF-16LE";
          Charset charset = Charset.forName(charsetName);
          String value = new String(data, offset, length * 2, charset);
          this.strings.add(j, value);
        }
        else
        {
          offset += 2;
          String charsetName = "UTF-8";
          Charset charset = Charset.forName(charsetName);
          String value = new String(data, offset, length, charset);
          this.strings.add(j, value);
        }
      }
    }
    if (this.styleCount > 0)
    {
      // Style data runs from stylesOffset to the chunk end and is read as whole ints.
      int stylesSize = this.chunkSize - this.stylesOffset;
      int[] styleData = reader.readIntArray(stylesSize / 4);
      for (j = 0; j < this.styleCount; j++)
      {
        int end;
        int begin = this.styleOffsets[j];
        if ((begin < 0) || (begin > styleData.length))
          throw new IOException("Invalid style offset (" + begin + ").");
        // each span list runs up to a -1 terminator
        for (end = begin; (end < styleData.length) && (styleData[end] != -1); end++);
        int length = end - begin;
        int[] spanValues = new int[length];
        System.arraycopy(styleData, begin, spanValues, 0, spanValues.length);
        SpanList spanList = SpanList.parse(spanValues);
        this.styles.add(spanList);
      }
    }
    int position = reader.getPosition();
    int limit = this.chunkSize - 4;
    boolean hasRemainder = position < limit + start;
    if (hasRemainder)
    {
      // skip whatever is left of the chunk
      int remaining = this.chunkSize - (position - start) - 4;
      reader.skipBytes(remaining);
    }
    // strings are always written back as UTF-16LE
    this.flags = 0;
  }

  /**
   * Emits the header from the stored fields, then both offset tables, then each string as its
   * UTF-16 unit count, its UTF-16LE bytes and a zero terminator, then each span list. written sums
   * the bytes emitted so far.
   */
  public void write(EndianWriter writer)
    throws IOException
  {
    int written = 0;
    // string pool chunk type 0x0001 with a 28-byte header
    written += writer.writeInt(1835009);
    written += writer.writeInt(this.chunkSize);
    written += writer.writeInt(this.stringCount);
    written += writer.writeInt(this.styleCount);
    written += writer.writeInt(this.flags);
    written += writer.writeInt(this.stringsOffset);
    written += writer.writeInt(this.stylesOffset);
    if (this.stringOffsets != null)
    {
      int[] offsets = this.stringOffsets;
      int count = offsets.length;
      for (int k = 0; k < count; k++)
      {
        int offset = offsets[k];
        written += writer.writeInt(offset);
      }
    }
    if (this.styleOffsets != null)
    {
      int[] offsets = this.styleOffsets;
      int count = offsets.length;
      for (int k = 0; k < count; k++)
      {
        int offset = offsets[k];
        written += writer.writeInt(offset);
      }
    }
    if (this.strings != null)
    {
      Iterator stringIterator = this.strings.iterator();
      while (stringIterator.hasNext())
      {
        String value = (String)stringIterator.next();
        String charsetName = "UTF-16LE";
        byte[] encoded = value.getBytes(charsetName);
        int length = value.length();
        // The cast keeps the low 16 bits of the char count, which is the UTF-16 unit count that
        // updateOffsets sized.
        short shortLength = (short)length;
        written += writer.writeShort(shortLength);
        written += writer.writeBytes(encoded);
        written += writer.writeShort((short)0);
      }
    }
    if (this.styles != null)
    {
      Iterator styleIterator = this.styles.iterator();
      while (styleIterator.hasNext())
      {
        SpanList spanList = (SpanList)styleIterator.next();
        int spanBytes = spanList.write(writer);
        written += spanBytes;
      }
    }
    int size = this.chunkSize;
    // pad the chunk towards its declared size
    if (size > written)
      writer.writeShort((short)0);
  }

  public int getChunkSize()
  {
    return this.chunkSize;
  }

  /**
   * Returns an existing index when the string is found and otherwise appends it. An appended
   * string needs updateOffsets before write.
   */
  public int getOrAddString(String value)
  {
    boolean contained = containsString(value);
    int index;
    if (contained)
      index = indexOf(value);
    else
      index = addString(value);
    return index;
  }

  /**
   * Appends at the end, so existing indexes keep their meaning.
   */
  public int addString(String value)
  {
    this.strings.add(value);
    return this.strings.size() - 1;
  }

  public boolean containsString(String value)
  {
    return this.strings.contains(value.trim());
  }
}
