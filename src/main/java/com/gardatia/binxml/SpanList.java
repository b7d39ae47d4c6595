/*
 * Turns a flat int array of triples into style spans and writes them back as triples followed by a
 * -1 terminator. parse takes the values of one span list with its terminator already removed.
 * getSizeInInts counts three ints per span plus one for that terminator.
 */
package com.gardatia.binxml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpanList
{
  List spans = new ArrayList();

  public static SpanList parse(int[] values)
    throws IOException
  {
    // A length not divisible by three would leave a half-built span, so it is rejected. An empty
    // array gives an empty list.
    if ((values == null) || (values.length % 3 != 0))
      throw new IOException("Fail to parse style");
    SpanList spanList = new SpanList();
    StyleSpan span = null;
    int i = 0;
    while (true)
    {
      int length = values.length;
      if (i >= length)
        break;
      if (i % 3 == 0)
        new StyleSpan();
      // every span is stored as name index, first char and last char
      switch (i % 3)
      {
      case 0:
        span = new StyleSpan();
        span.nameIndex = values[i];
        break;
      case 1:
        span.firstChar = values[i];
        break;
      case 2:
        span.lastChar = values[i];
        spanList.spans.add(span);
        break;
      default:
        break;
      }
      i++;
    }
    return spanList;
  }

  public int getSizeInInts()
  {
    int i = 0;
    // Example: two spans take 3 * 2 + 1 = 7 ints.
    i += 3 * getSpanCount();
    i++;
    return i;
  }

  public int write(EndianWriter writer)
    throws IOException
  {
    int written = 0;
    // An empty list writes nothing, not even the terminator, and returns 0.
    if ((this.spans != null) && (this.spans.size() > 0))
    {
      Iterator spanIterator = this.spans.iterator();
      int count;
      while (spanIterator.hasNext())
      {
        StyleSpan span = (StyleSpan)spanIterator.next();
        count = writer.writeInt(span.nameIndex);
        written += count;
        count = writer.writeInt(span.firstChar);
        written += count;
        count = writer.writeInt(span.lastChar);
        written += count;
      }
      // terminate the span list
      count = writer.writeInt(-1);
      written += count;
    }
    return written;
  }

  public int getSpanCount()
  {
    return this.spans.size();
  }
}
