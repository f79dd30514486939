/*
 * Checks a font file's header, reads its sizes and character widths, and copies its pixels into a
 * direct buffer that becomes a GLFont. The asset is opened and closed in load, while read consumes
 * the stream strictly in file order, so every field must be read in the order the layout gives.
 * Any header or size that fails a check ends the load with an IOException before the pixels are
 * read.
 */
package com.syrivel.infrastructure.android.view.opengl.text;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a BFF bitmap font from the assets. Layout: the two bytes 0xBF 0xF2, then the image width,
 * image height, cell width and cell height as little-endian 32-bit integers, one byte of bits per
 * pixel (8, 24 or 32), one byte for the first character of the image, 256 bytes of character
 * widths, and the pixels, top row first. Only the file is read here; the texture is made by
 * {@link GLText} on the GL thread.
 */
public class GLFontLoader {
    private static final int MAGIC_FIRST = 0xBF;
    private static final int MAGIC_SECOND = 0xF2;
    private static final int CHAR_COUNT = 256;

    /**
     * The stream is closed in the finally block, so it is also closed when read throws.
     */
    public GLFont load(Context context, String path) throws IOException {
        InputStream input = context.getAssets().open(path);
        try {
            return read(input);
        } finally {
            input.close();
        }
    }

    private GLFont read(InputStream input) throws IOException {
        DataInputStream data = new DataInputStream(input);
        // Because of short-circuit evaluation, the second byte is read only when the first one
        // matches.
        if (data.readUnsignedByte() != MAGIC_FIRST || data.readUnsignedByte() != MAGIC_SECOND) {
            throw new IOException("Not a BFF font");
        }
        int imageWidth = readLittleEndianInt(data);
        int imageHeight = readLittleEndianInt(data);
        int cellWidth = readLittleEndianInt(data);
        int cellHeight = readLittleEndianInt(data);
        int bitsPerPixel = data.readUnsignedByte();
        int baseChar = data.readUnsignedByte();
        // The depth is checked only after the base character has been read, because both header
        // bytes come before the checks.
        if (bitsPerPixel != 8 && bitsPerPixel != 24 && bitsPerPixel != 32) {
            throw new IOException("Unsupported BFF depth: " + bitsPerPixel);
        }
        // A cell must fit inside the image, so the image holds at least one column and one row of
        // cells.
        if (imageWidth <= 0 || imageHeight <= 0 || cellWidth <= 0 || cellHeight <= 0
                || cellWidth > imageWidth || cellHeight > imageHeight) {
            throw new IOException("Invalid BFF size");
        }

        byte[] charWidths = new byte[CHAR_COUNT];
        data.readFully(charWidths);

        // Bytes per pixel is depth / 8. For example, a 256 x 256 image at 32 bits needs 256 * 256
        // * 4 = 262144 bytes, and readFully throws EOFException if the file is shorter.
        byte[] image = new byte[imageWidth * imageHeight * (bitsPerPixel / 8)];
        data.readFully(image);
        // The GL10 calls take a java.nio Buffer, so the pixels are copied into a direct buffer
        // that is kept outside the Java heap.
        ByteBuffer pixels = ByteBuffer.allocateDirect(image.length).order(ByteOrder.nativeOrder());
        pixels.put(image);
        // put left the position at the end, so it is rewound, or GL would read from past the last
        // pixel.
        pixels.position(0);

        return new GLFont(imageWidth, imageHeight, cellWidth, cellHeight, bitsPerPixel, baseChar, charWidths, pixels);
    }

    private static int readLittleEndianInt(DataInputStream data) throws IOException {
        // readInt is big-endian, so its bytes are reversed. The bytes 00 01 00 00 read as
        // 0x00010000, and reversed they give 0x00000100 = 256.
        return Integer.reverseBytes(data.readInt());
    }
}
