/*
 * Template for decoding text made of lines of fixed-size atoms. decodeBuffer calls decodeStart
 * once, then for each line decodeLinePrefix, one decodeAtom per atom and decodeLineSuffix. It
 * calls decodeEnd when a hook throws DecodeEndException, and the loop has no other exit, so
 * subclasses must throw it at end of input; the default decodeAtom throws it at once.
 */
package com.gardatia.appmaster.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class BlockDecoder {
    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    /**
     * Fills buffer from index onward; returns length on success, the count read when input ends
     * part-way, and -1 only when input ends before the first byte.
     */
    protected int readBytes(InputStream stream, byte[] buffer, int index,
            int length) throws IOException {
        int offset = 0;

        while (offset < length) {
            int result = stream.read();
            if (result == -1)
                return (offset == 0) ? -1 : offset;

            buffer[offset + index] = (byte) result;
            offset++;
        }
        return length;
    }

    public void decodeBuffer(InputStream in, OutputStream out)
            throws IOException {
        int offset, bytesLeft, cursor = 0;
        PushbackInputStream stream = new PushbackInputStream(in);

        decodeStart(stream, out);

        try {
            while (true) {
                bytesLeft = decodeLinePrefix(stream, out);
                offset = 0;

                // Decodes every atom but the last: with 4-byte atoms and a 10-byte line, atoms at
                // offsets 0 and 4 pass here, leaving offset 8.
                while ((offset + bytesPerAtom()) < bytesLeft) {
                    decodeAtom(stream, out, bytesPerAtom());
                    offset += bytesPerAtom();
                    cursor += bytesPerAtom();
                }

                // The last atom is full when it fits exactly (an 8-byte line leaves offset 4),
                // otherwise partial (a 10-byte line leaves 2 bytes).
                if ((offset + bytesPerAtom()) == bytesLeft) {
                    decodeAtom(stream, out, bytesPerAtom());
                    cursor += bytesPerAtom();
                } else {
                    decodeAtom(stream, out, bytesLeft - offset);
                    cursor += bytesLeft - offset;
                }
                decodeLineSuffix(stream, out);
            }

        } catch (DecodeEndException e) {
            // DecodeEndException is the normal finish; any other IOException propagates without
            // decodeEnd.
            decodeEnd(stream, out);
        }
    }

    protected void decodeStart(PushbackInputStream stream, OutputStream out) {
    }

    protected void decodeEnd(PushbackInputStream stream, OutputStream out) {
    }

    protected int decodeLinePrefix(PushbackInputStream stream, OutputStream out) {
        return bytesPerLine();
    }

    protected void decodeLineSuffix(PushbackInputStream stream, OutputStream out) {
    }

    protected void decodeAtom(PushbackInputStream stream, OutputStream out,
            int length) throws IOException {
        throw new DecodeEndException();
    }

    public byte[] decodeString(String string) throws IOException {
        byte[] bytes = new byte[string.length()];
        // This String.getBytes overload keeps the low 8 bits of each char, one byte per char with
        // no charset.
        string.getBytes(0, string.length(), bytes, 0);

        ByteArrayInputStream sourceStream = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream targetStream = new ByteArrayOutputStream();

        decodeBuffer(sourceStream, targetStream);
        return targetStream.toByteArray();
    }

}
