/*
 * Mutable holder for two untyped values, set directly or through the constructor.
 */
package com.gardatia.util;

public class Pair2
{
  public Object first;
  public Object second;

  public Pair2() {}

  public Pair2(Object first, Object second)
  {
    this.first = first;
    this.second = second;
  }
}
