/*
 * Holds a list of 32-bit resource ids and reads and writes them as a chunk whose size field covers
 * an 8-byte header plus four bytes per id. read expects the chunk type to be consumed already and
 * sizes the array from the size field. write emits the type, the stored size and the ids, so after
 * ids are added, updateSize has to run to keep the size in step.
 */
package com.gardatia.binxml;

import java.io.IOException;

public class ResourceMapChunk
{
  private int size;
  private int[] resourceIds;
  private final int entrySize = 4;

  public int getResourceId(int index)
  {
    return this.resourceIds[index];
  }

  public void updateSize()
  {
    // Example: three ids give 8 + 12 = 20, and a null array gives 8.
    this.size = (8 + (this.resourceIds == null ? 0 : 4 * this.resourceIds.length));
  }

  public void read(ChunkReader reader)
    throws IOException
  {
    this.size = reader.readInt();
    if ((this.size < 8) || (this.size % 4 != 0))
      throw new IOException("Invalid resource ids size (" + this.size + ").");
    // The size includes the 8-byte header, which is two ints, so a size of 20 yields 20 / 4 - 2 =
    // 3 ids.
    this.resourceIds = reader.readIntArray(this.size / 4 - 2);
  }

  public void write(EndianWriter writer)
    throws IOException
  {
    // resource map chunk type 0x0180 with an 8-byte header
    writer.writeInt(524672);
    writer.writeInt(this.size);
    if (this.resourceIds != null)
    {
      int[] ids = this.resourceIds;
      int count = ids.length;
      for (int j = 0; j < count; j++)
      {
        int id = ids[j];
        writer.writeInt(id);
      }
    }
  }

  /**
   * Appends by copying into an array one longer, so the array must already exist. The returned old
   * length is the new id's index.
   */
  public int addResourceId(int id)
  {
    int oldLength = this.resourceIds.length;
    int[] grown = new int[oldLength + 1];
    System.arraycopy(this.resourceIds, 0, grown, 0, oldLength);
    grown[this.resourceIds.length] = id;
    this.resourceIds = grown;
    return oldLength;
  }

  public int[] getResourceIds()
  {
    return this.resourceIds;
  }

  public int getSize()
  {
    return this.size;
  }

  public boolean containsResourceId(int id)
  {
    boolean found = false;
    int[] ids = this.resourceIds;
    int count = ids.length;
    for (int j = 0; j < count; j++)
    {
      int current = ids[j];
      if (current != id)
        continue;
      found = true;
      break;
    }
    return found;
  }

  public int indexOfResourceId(int id)
  {
    for (int i = 0; i < this.resourceIds.length; i++)
      if (this.resourceIds[i] == id)
        return i;
    return -1;
  }
}
