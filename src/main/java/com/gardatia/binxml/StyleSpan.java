/*
 * Plain holder for one span: a name index and first and last character positions.
 */
package com.gardatia.binxml;

public class StyleSpan
{
  public int nameIndex;
  public int firstChar;
  public int lastChar;
}
