/*
 * Draws strings as textured triangles in pixel coordinates over the whole viewport. printAt loads
 * the texture if it is not yet loaded, then fillBuffers turns each character into two triangles,
 * and then the call draws them under a temporary orthographic projection. The projection and
 * modelview matrices are pushed and popped around the draw, so the caller's matrices come back
 * unchanged. The vertex and texture buffers are kept between calls and are only replaced when a
 * longer string needs more room.
 */
package com.syrivel.infrastructure.android.view.opengl.text;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Prints text with a {@link GLFont}. Positions are in pixels with the origin at the bottom left of
 * the viewport; the given point is the bottom left corner of the text. The font texture is made on
 * the first print after creation or {@link #reset()}, so printing must happen on the GL thread.
 */
public class GLText {
    private static final int VERTICES_PER_CHAR = 6;
    private static final int FLOATS_PER_CHAR = VERTICES_PER_CHAR * 2;

    /**
     * The texture name is stored on the font itself, so reset and loadTexture share it through
     * this field.
     */
    public GLFont font;

    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;
    private float scale = 1f;
    /**
     * Set only at the end of loadTexture and cleared by reset. It decides whether the next print
     * uploads the texture.
     */
    private boolean textureLoaded = false;
    /**
     * Reused by every print so that reading the viewport allocates nothing.
     */
    private final int[] viewport = new int[4];
    /**
     * Each buffer holds 12 floats per character: six vertices with two coordinates each.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    public GLText(GLFont font) {
        this.font = font;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Forgets the texture, for instance when the GL context was lost; it is made again on the
     * next print.
     */
    public void reset() {
        textureLoaded = false;
        font.textureID = 0;
    }

    /**
     * The texture is loaded before the empty-text return, so even a print with no drawable
     * character makes the texture.
     */
    public void printAt(GL10 gl, String text, float x, float y) {
        if (!textureLoaded) {
            loadTexture(gl);
        }
        int charCount = fillBuffers(text, x, y);
        if (charCount == 0) {
            return;
        }

        // Elements 2 and 3 of the viewport are its width and height, so one unit of the
        // orthographic projection equals one pixel.
        gl.glGetIntegerv(GL11.GL_VIEWPORT, viewport, 0);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glOrthof(0, viewport[2], 0, viewport[3], -1f, 1f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, font.textureID);
        gl.glColor4f(red, green, blue, 1f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
        // Six vertices per character are drawn, all of them built by fillBuffers for this call.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, charCount * VERTICES_PER_CHAR);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

        gl.glPopMatrix();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPopMatrix();
        // Leaves the matrix mode as GL_MODELVIEW, whatever mode was set before the print.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }

    private void loadTexture(GL10 gl) {
        int[] textures = new int[1];
        gl.glGenTextures(1, textures, 0);
        font.textureID = textures[0];

        gl.glBindTexture(GL10.GL_TEXTURE_2D, font.textureID);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        int format = resolveFormat(font.getBitsPerPixel());
        // Rows of 8 and 24 bit images are not 4-byte aligned in general.
        gl.glPixelStorei(GL10.GL_UNPACK_ALIGNMENT, 1);
        // The same format is used for the internal and the external layout, as OpenGL ES 1
        // requires.
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, format, font.getImageWidth(), font.getImageHeight(), 0, format,
                GL10.GL_UNSIGNED_BYTE, font.getPixels());
        textureLoaded = true;
    }

    /**
     * 8-bit fonts hold only coverage, used as alpha so the text takes the colour set here.
     */
    private static int resolveFormat(int bitsPerPixel) {
        // The loader accepts only depths 8, 24 and 32, so the default case covers 32.
        switch (bitsPerPixel) {
            case 8:
                return GL10.GL_ALPHA;
            case 24:
                return GL10.GL_RGB;
            default:
                return GL10.GL_RGBA;
        }
    }

    /**
     * Builds two triangles per printable character and returns how many characters were built.
     */
    private int fillBuffers(String text, float x, float y) {
        // The capacity is sized on the whole text length, including characters that are then
        // skipped, so the buffers never overflow.
        ensureCapacity(text.length());
        vertexBuffer.position(0);
        textureBuffer.position(0);

        float cellWidth = font.getCellWidth() * scale;
        float cellHeight = font.getCellHeight() * scale;
        // These factors give the size of one cell in texture coordinates. With 32-pixel cells in a
        // 256-pixel image, columnFactor = 32 / 256 = 0.125.
        float columnFactor = (float) font.getCellWidth() / font.getImageWidth();
        float rowFactor = (float) font.getCellHeight() / font.getImageHeight();
        int columns = font.getColumnCount();

        float currentX = x;
        int charCount = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Characters the font rejects add no triangles and do not move currentX.
            if (!font.hasChar(c)) {
                continue;
            }
            // With baseChar 32, 'A' (65) is cell 33. With 8 columns that gives column 1 and row 4,
            // so u = 0.125 and v = 4 * rowFactor.
            int cell = c - font.getBaseChar();
            float u = (cell % columns) * columnFactor;
            float v = (cell / columns) * rowFactor;
            float u1 = u + columnFactor;
            float v1 = v + rowFactor;
            float left = currentX;
            float right = currentX + cellWidth;
            float bottom = y;
            float top = y + cellHeight;

            // The first image row is the top of the cell, so v is at the top of the glyph.
            vertexBuffer.put(left).put(top).put(left).put(bottom).put(right).put(top);
            vertexBuffer.put(right).put(top).put(left).put(bottom).put(right).put(bottom);
            textureBuffer.put(u).put(v).put(u).put(v1).put(u1).put(v);
            textureBuffer.put(u1).put(v).put(u).put(v1).put(u1).put(v1);

            // The pen moves by the character's own width rather than the cell width. The quad is
            // still a full cell wide, so neighbouring quads may overlap.
            currentX += font.getCharWidth(c) * scale;
            charCount++;
        }
        // The buffers are rewound so the GL pointers start at the first vertex.
        vertexBuffer.position(0);
        textureBuffer.position(0);
        return charCount;
    }

    private void ensureCapacity(int charCount) {
        int floatCount = charCount * FLOATS_PER_CHAR;
        // The buffers only grow. A shorter text reuses the larger buffers, and only the first
        // charCount characters are drawn.
        if (vertexBuffer == null || vertexBuffer.capacity() < floatCount) {
            vertexBuffer = newFloatBuffer(floatCount);
            textureBuffer = newFloatBuffer(floatCount);
        }
    }

    private static FloatBuffer newFloatBuffer(int floatCount) {
        // Four bytes per float, in native order, as the GL reads them.
        return ByteBuffer.allocateDirect(floatCount * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
