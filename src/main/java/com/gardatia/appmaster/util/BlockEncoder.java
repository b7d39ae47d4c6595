/*
 * Template for encoding bytes as text lines of atoms. encode reads up to bytesPerLine bytes per
 * line and hands them to encodeLinePrefix, one encodeAtom per atom and encodeLineSuffix, all
 * between encodeStart and encodeEnd. A line shorter than bytesPerLine is the last and gets no
 * suffix.
 */
package com.gardatia.appmaster.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BlockEncoder {

    /** Stream that understands "println" */
    protected PrintStream printStream;

    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    /**
     * Returns buffer.length for a full read, else the bytes read before end of input, possibly 0.
     */
    protected int readBytes(InputStream stream, byte[] buffer)
            throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int result = stream.read();
            if (result == -1)
                return offset;
            buffer[offset] = (byte) result;
            offset++;
        }
        return buffer.length;
    }

    public String encodeToString(byte[] data) {

        ByteArrayOutputStream targetStream = new ByteArrayOutputStream();

        ByteArrayInputStream sourceStream = new ByteArrayInputStream(data);

        try {
            encode(sourceStream, targetStream);

            // ISO-8859-1 maps each output byte to one char; any exception here is turned into an
            // Error.
            return targetStream.toString("8859_1");

        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }

    }

    public void encode(InputStream inStream, OutputStream outStream)
            throws IOException {
        int readBytes = 0;
        byte[] data = new byte[bytesPerLine()];

        encodeStart(outStream);

        while (true) {
            readBytes = readBytes(inStream, data);

            // Input ending exactly on a line boundary gives a final empty read, so 57 bytes with
            // 57-byte lines make one line with its suffix and then stop.
            if (readBytes == 0)
                break;

            encodeLinePrefix(outStream, readBytes);
            for (int offset = 0; offset < readBytes; offset += bytesPerAtom()) {

                // Only the last atom of a line can be short: with 3-byte atoms, a 5-byte line is
                // written as atoms of 3 and 2 bytes.
                if ((offset + bytesPerAtom()) <= readBytes)
                    encodeAtom(outStream, data, offset, bytesPerAtom());
                else
                    encodeAtom(outStream, data, offset, (readBytes - offset));
            }

            // A short read means input is exhausted, so the loop ends without a line suffix.
            if (readBytes < bytesPerLine())
                break;
            else
                encodeLineSuffix(outStream);
        }
        encodeEnd(outStream);
    }

    protected void encodeStart(OutputStream stream) {
        // encodeLineSuffix writes through printStream, so an override of encodeStart must set it
        // or call super.
        printStream = new PrintStream(stream);
    }

    protected void encodeEnd(OutputStream stream) {
    }

    protected void encodeLinePrefix(OutputStream stream, int written) {
    }

    protected void encodeLineSuffix(OutputStream stream) {
        printStream.println();
    }

    protected abstract void encodeAtom(OutputStream stream, byte[] target,
            int srcIndex, int size) throws IOException;

}
