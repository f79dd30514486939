/*
 * Fills one compiled map polygon, chosen by currentShapeIndex, with triangles and then prints its
 * text lines over it. All geometry, colours and text metrics come from the CompiledShapeProvider.
 * Callers set the provider, the GLText and the shape index before calling isVisible, hitTest or
 * draw, so one instance can render many shapes in turn. draw counts the text lines that the render
 * scale reveals, asks the density strategy for one font scale, and places each line around the
 * shape's text anchor.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.content.Context;
import android.util.DisplayMetrics;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.text.GLText;
import com.syrivel.infrastructure.android.view.opengl.transformation.IPointStrategy;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class CompiledTextPolygon implements OpenGLShape {
    /**
     * The value comes from a percentage resource, so 80 becomes 0.8. computeTextYPos multiplies
     * every vertical offset and line height by it.
     */
    public final float fontHeightPaddingRatioCorrection; //this is to account for empty space surrounding the used font height
    public static final int HIGH_DENSITY_TEXT_SCALE = 2;
    public static final int LOW_DENSITY_TEXT_SCALE = 1;
    private final TextScalingStrategy textScalingStrategy;
    private int currentShapeIndex;
    private GLText text;
    private CompiledShapeProvider shapeProvider;

    public CompiledTextPolygon(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screens above 320 dpi may grow text up to twice its size when zoomed in; all other
        // screens keep scale 1.
        textScalingStrategy = metrics.densityDpi > 320 ? new HighDPIStrategy() : new LowDPIStrategy();

        fontHeightPaddingRatioCorrection = context.getResources().getInteger(R.integer.map_font_height_correction_ratio) /(float)100;
    }

    private void drawPolygon(GL10 gl){

        Buffer vertixBuffer = shapeProvider.getVertixBuffer(currentShapeIndex);

        int size = shapeProvider.getIndicesCount(currentShapeIndex);

        Buffer indicesBuffer = shapeProvider.getIndicesBuffer(currentShapeIndex);

        Integer shapesColor = shapeProvider.getShapeColor(currentShapeIndex);

        // The colour is a packed 0xRRGGBB int, so 0x3366CC gives r = 0.2, g = 0.4 and b = 0.8. Any
        // alpha byte is ignored and the fill is drawn opaque.
        float r = (float)((shapesColor >> 16) & 255)/255;
        float g = (float)((shapesColor >> 8) & 255)/255;
        float b = (float)((shapesColor) & 255)/255;

        gl.glColor4f(r, g, b, 1.0f);
        gl.glEnable(GL10.GL_LINE_SMOOTH);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        //draw shape
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertixBuffer);
        // The index buffer holds getIndicesCount unsigned shorts, read three at a time as
        // triangles.
        gl.glDrawElements(GL10.GL_TRIANGLES, size, GL10.GL_UNSIGNED_SHORT, indicesBuffer);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_LINE_SMOOTH);
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper state) {

        //Line stream renderer
        drawPolygon(gl);

        //Font renderer

        int visibleTextCount = getVisibleTextCount(state.getScale());
        // One font scale is used for all lines, because HighDPIStrategy only enlarges text when
        // every line is visible.
        float textFontScale = this.textScalingStrategy.computeTextFontScale(state, visibleTextCount);
        boolean isEven = visibleTextCount%2 == 0;
        float[] xOffsets = shapeProvider.getTextOffsetsX(currentShapeIndex);
        float[] yOffsets = shapeProvider.getTextOffsetsY(currentShapeIndex);
        // For 3 lines centerIndex is 1, the middle line; for 4 lines it is 2, the first line of
        // the lower half.
        int centerIndex = visibleTextCount / 2;

        float xTextAnchor = shapeProvider.getTextAnchorX(currentShapeIndex);
        float yTextAnchor = shapeProvider.getTextAnchorY(currentShapeIndex);

        for (int i = 0; i != visibleTextCount; i++) {

            String textContent = shapeProvider.getTextContent(currentShapeIndex, i);
            short textHeight = shapeProvider.getTextHeight(currentShapeIndex, i);
            short textWidth = shapeProvider.getTextWidth(currentShapeIndex, i);

            // Sizes are scaled and then truncated back to short, e.g. 15 × 1.5 gives 22.
            textHeight = (short) (textHeight * textFontScale);
            textWidth = (short) (textWidth * textFontScale);

            float posX = computeTextXPos(state, i, xTextAnchor, xOffsets[i], textWidth);

            float posY = computeTextYPos(state, i, yTextAnchor, visibleTextCount, isEven, yOffsets,
                    centerIndex, textHeight, textFontScale, fontHeightPaddingRatioCorrection);

            drawTextIntoPolygon(gl, state, textContent, posX, posY, textFontScale);
        }
    }

    /**
     * Only the anchor is multiplied by the render scale, and half the width is subtracted to
     * centre the text. For scale 2, anchor 100, offset 5 and width 41 this gives 200 + 5 − 20 =
     * 185, because width/2 is integer division.
     */
    private static float computeTextXPos(RenderStateWrapper state, int i, float xTextAnchor, float xTextOffset, short textWidth){

        //using anchor point and offsets
        return state.getScale() * xTextAnchor + xTextOffset - textWidth / 2;
    }

    private static float computeTextYPos(RenderStateWrapper state, int i, float yTextAnchor, int visibleTextCount,
                                  boolean isEven, float[] yTextOffsets, int centerIndex, short textHeight,
                                  float textFontScale, float fontHeightPaddingRatioCorrection){

        float yOffset;

        // if only one then we just vertically center it down
        if(visibleTextCount==1){
            // A lone line is shifted by half its height using integer division, so a height of 21
            // gives 10.
            yOffset = textHeight /2;
        } else {
            yOffset = sumArrayValueRange(i, centerIndex, yTextOffsets) * textFontScale * fontHeightPaddingRatioCorrection;

            if(!isEven) {
                yOffset += (yTextOffsets[centerIndex]*fontHeightPaddingRatioCorrection)/2 * textFontScale;
            } else if (i > centerIndex) {
                yOffset += yTextOffsets[i]*fontHeightPaddingRatioCorrection*textFontScale;
            }

            if (i <= centerIndex){
                yOffset *= -1;
                yOffset += textHeight*fontHeightPaddingRatioCorrection;
            }
        }

        return state.getScale() * yTextAnchor + yOffset;
    }

    /**
     * Lines are counted from the first while the render scale exceeds each line's minimum, so a
     * line after a hidden one stays hidden. Minimums of 1, 3 and 2 at scale 2.5 give a count of 1.
     */
    private int getVisibleTextCount(float currentRenderScale) {

        int visibleTextCount = 0;
        for (int i = 0; i != shapeProvider.getTextCount(currentShapeIndex); i++) {
            if (currentRenderScale > shapeProvider.getMinTextScale(currentShapeIndex, i)) {
                visibleTextCount++;
            } else {
                break;
            }
        }

        return visibleTextCount;
    }

    @Override
    public void init(GL10 gl) {

    }

    /**
     * The shape is visible when the rendered bounds contain or overlap its cached bounding
     * rectangle.
     */
    @Override
    public boolean isVisible(RenderStateWrapper currentState) {
        return currentState.getRenderedBounds().contains(shapeProvider.getCachedPolygonBounds(currentShapeIndex)) || shapeProvider.getCachedPolygonBounds(currentShapeIndex).intersect(currentState.getRenderedBounds());
    }

    /**
     * Counting down sums indices stopIndex+1 through startIndex, counting up sums startIndex
     * through stopIndex−1, and equal indices give 0. So (3, 1) sums [2] + [3], and (0, 2) sums [0]
     * + [1].
     */
    private static float sumArrayValueRange(int startIndex, int stopIndex, float[] yOffsetList) {
        float yOffset = 0;
        if(startIndex>stopIndex)
            for(int i=startIndex; i>stopIndex; i--){
                yOffset += yOffsetList[i];
            } else {

            for(int i=startIndex; i<stopIndex; i++){
                yOffset += yOffsetList[i];
            }
        }
        return yOffset;
    }

    /**
     * The current IPointStrategy maps the shape's top-left corner, and the text is placed relative
     * to that point; setText must have been called first.
     */
    public void drawTextIntoPolygon(GL10 gl, RenderStateWrapper state,
                                    String textContent,
                                    float textPosX,
                                    float textPosY,
                                    float densityTextScale){

        float top = shapeProvider.getShapeTop(currentShapeIndex);
        float left = shapeProvider.getShapeLeft(currentShapeIndex);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, text.font.textureID);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); // Alpha Blending

        final IPointStrategy strategy = state.getCurrentStrategy();
        //draw text into the polygon scene
        text.setScale(densityTextScale);
        // The strategy's y is mirrored against the renderer height and textPosY is subtracted
        // afterwards, so a larger offset moves the text the same way as a larger strategy y.
        text.printAt(gl,
                textContent,
                strategy.computeX(left, top) + textPosX,
                (state.getRendererHeight() - strategy.computeY(left, top)) - textPosY);

        //return to the default scene
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * Every provider call uses this index, so set it before calling isVisible, hitTest or draw for
     * that shape.
     */
    public void setCurrentShapeIndex(int currentShapeIndex) {
        this.currentShapeIndex = currentShapeIndex;
    }

    public GLText getText() {
        return this.text;
    }

    public void setText(GLText text) {
        this.text = text;
    }

    public CompiledShapeProvider getShapeProvider() {
        return shapeProvider;
    }

    public void setShapeProvider(CompiledShapeProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
    }

    /**
     * The test uses the cached bounding rectangle, so points outside the polygon but inside its
     * rectangle also count as hits.
     */
    @Override
    public boolean hitTest(float x, float y) {
        return shapeProvider.getCachedPolygonBounds(currentShapeIndex).contains(x, y);
    }

    interface TextScalingStrategy {

        float computeTextFontScale(RenderStateWrapper state, int visibleTextCount);
    }

    class HighDPIStrategy implements TextScalingStrategy {

        /**
         * The scale stays 1 unless every line is visible. Then it rises linearly from 1 at the
         * last line's minimum scale to 2 at twice that minimum, and is 2 beyond it; e.g. a minimum
         * of 4 at scale 6 gives 2 − 2/4 = 1.5. It reads the outer instance's provider and shape
         * index.
         */
        @Override
        public float computeTextFontScale(RenderStateWrapper state, int visibleTextCount) {

            float densityTextScale = LOW_DENSITY_TEXT_SCALE;
            int textCount = shapeProvider.getTextCount(currentShapeIndex);
            if (visibleTextCount == textCount) {
                float minTextScale = shapeProvider.getMinTextScale(currentShapeIndex, textCount - 1);
                float maxTextScale =  minTextScale * 2;
                if (state.getScale() > maxTextScale) {
                    densityTextScale = (float)HIGH_DENSITY_TEXT_SCALE;
                } else {
                    if(minTextScale < state.getScale() && state.getScale() < maxTextScale) {
                        final float gradientBetweenLowAndHighDensityScale = 2 - (maxTextScale - state.getScale()) / (maxTextScale - minTextScale);
                        densityTextScale = LOW_DENSITY_TEXT_SCALE * gradientBetweenLowAndHighDensityScale;
                    }
                }
            }
            return densityTextScale;
        }
    }

    class LowDPIStrategy implements TextScalingStrategy {

        @Override
        public float computeTextFontScale(RenderStateWrapper state, int visibleTextCount) {
            return LOW_DENSITY_TEXT_SCALE;
        }
    }
}
