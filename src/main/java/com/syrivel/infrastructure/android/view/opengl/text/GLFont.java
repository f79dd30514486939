/*
 * Describes a font image and its per-character widths. The only changing parts are the texture id,
 * set once the pixels are uploaded, and the pixel buffer's position, which getPixels resets. The
 * grid queries derive their counts from the image and cell sizes using integer division.
 */
package com.syrivel.infrastructure.android.view.opengl.text;

import java.nio.ByteBuffer;

/**
 * A bitmap font: one image holding a grid of equal cells, one character per cell from the base
 * character on, left to right then top to bottom, plus the advance width of each of the 256
 * character codes. The pixel rows are stored top row first.
 */
public class GLFont {
    /** The OpenGL texture holding the font image, 0 until the image is uploaded. */
    public int textureID;

    private final int imageWidth;
    private final int imageHeight;
    private final int cellWidth;
    private final int cellHeight;
    private final int bitsPerPixel;
    private final int baseChar;
    /**
     * Indexed by character code and read as unsigned bytes, so widths from 0 to 255 fit.
     */
    private final byte[] charWidths;
    private final ByteBuffer pixels;

    public GLFont(int imageWidth, int imageHeight, int cellWidth, int cellHeight, int bitsPerPixel, int baseChar,
                  byte[] charWidths, ByteBuffer pixels) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.bitsPerPixel = bitsPerPixel;
        this.baseChar = baseChar;
        this.charWidths = charWidths;
        this.pixels = pixels;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public int getBaseChar() {
        return baseChar;
    }

    /**
     * @return The pixels of the font image, rewound, ready for upload.
     */
    public ByteBuffer getPixels() {
        // Rewinds on every call, so repeated uploads start at the first byte.
        pixels.position(0);
        return pixels;
    }

    /**
     * @return True when the image has a cell for the character.
     */
    public boolean hasChar(char c) {
        // With base 32 and a 16 by 16 grid, 'A' (65) maps to cell 33 and is present; a character
        // below 32 gives a negative cell and is rejected.
        int cell = c - baseChar;
        return c < 256 && cell >= 0 && cell < getCellCount();
    }

    /**
     * @return The advance width of the character in pixels.
     */
    public int getCharWidth(char c) {
        // The & 0xFF turns a stored byte such as -56 back into 200; codes of 256 and above get
        // width 0.
        return c < 256 ? charWidths[c] & 0xFF : 0;
    }

    public int getCellCount() {
        // Only whole cells count: a 256 by 250 image with 16 by 16 cells has 16 columns and 15
        // rows, or 240 cells.
        return getColumnCount() * (imageHeight / cellHeight);
    }

    public int getColumnCount() {
        return imageWidth / cellWidth;
    }
}
