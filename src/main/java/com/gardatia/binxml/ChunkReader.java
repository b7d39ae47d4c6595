package com.gardatia.binxml;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ChunkReader { // reader

    private InputStream input;
    private boolean bigEndian;
    private int position;

    public ChunkReader() {
    }

    public ChunkReader(InputStream input, boolean bigEndian) {
        this.setInput(input, bigEndian);
    }

    public final int readUnsignedShort() throws IOException {
        return this.readUnsigned(2);
    }

    public final int readUnsigned(int bytes) throws IOException {
        int value;
        if (bytes >= 0 && bytes <= 4) {
            value = 0;
            int n;
            if (this.bigEndian) {
                n = (bytes - 1) * 8;

                while (n >= 0) {
                    int b = this.input.read();
                    if (b == -1) {
                        throw new EOFException();
                    }

                    ++this.position;
                    value |= b << n;
                    n -= 8;
                }
            } else {
                n = bytes * 8;
                int n1 = 0;

                while (n1 != n) {
                    int b = this.input.read();
                    if (b == -1) {
                        throw new EOFException();
                    }

                    ++this.position;
                    value |= b << n1;
                    n1 += 8;
                }
            }

            return value;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public final void setInput(InputStream input, boolean bigEndian) {
        this.input = new BufferedInputStream(input);
        this.bigEndian = bigEndian;
        this.position = 0;
    }

    public final int readInt() throws IOException {
        return this.readUnsigned(4);
    }

    public final int[] readIntArray(int length) throws IOException {
        int[] array = new int[length];
        this.readInts(array, 0, length);
        return array;
    }

    public final void readInts(int[] array, int offset, int length) throws IOException {
        while (length > 0) {
            array[offset] = this.readInt();
            --length;
            ++offset;
        }

    }

    public final int getPosition() {
        return this.position;
    }

    public final byte[] readBytes(int size) throws IOException {
        byte[] result = new byte[size];
        int readCount = this.input.read(result);
        this.position += readCount;
        if (readCount != size) {
            throw new EOFException();
        } else {
            return result;
        }
    }

    public final void skipBytes(int n) throws IOException {
        if (n > 0) {
            long count = this.input.skip(n);
            this.position = (int) ((long) this.position + count);
            if (count != n) {
                throw new EOFException();
            }
        }
    }
}
