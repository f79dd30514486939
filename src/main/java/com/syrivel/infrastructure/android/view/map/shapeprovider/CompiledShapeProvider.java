/*
 * Holds a compiled map as parallel arrays indexed by polygon number (vertex and index buffers,
 * bounds, colours, foreign IDs and per-label text data), plus image arrays and a list of extra
 * OpenGLShape objects added at runtime. The renderer reaches everything through one flat index:
 * polygons first, then the added shapes, then images. getShape points a shared CompiledTextPolygon
 * or CompiledMetaPointOpenGLShape at the requested slot instead of creating an object for it.
 * Those two shapes must be installed through their setters before getShape is asked for their
 * ranges, because the setters register this provider on them so they can read the per-index data
 * back. Position lookups return indices in the same flat numbering.
 */
package com.syrivel.infrastructure.android.view.map.shapeprovider;

import android.graphics.RectF;

import com.syrivel.infrastructure.android.view.map.utils.ColorType;
import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;
import com.syrivel.infrastructure.android.view.opengl.shape.CompiledMetaPointOpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.CompiledTextPolygon;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProvider;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class CompiledShapeProvider implements ShapeProvider {
  
  /**
   * Each per-polygon array is read by polygon index, and the text arrays are read by polygon then
   * label, so each needs at least polygonSize rows.
   */
  private FloatBuffer[] vertixBuffers;
  private ShortBuffer[] indicesBuffers;
  private short[] indicesCount;
  private float[] boundsTop;
  private float[] boundsBottom;
  private float[] boundsLeft;
  private float[] boundsRight;
  private float[][] minTextsScales;
  private float[][] textsXOffset;
  private float[][] textsYOffset;
  private float[] textsAnchorX;
  private float[] textsAnchorY;
  private boolean[][] textScalePos;
  private short[][] textsWidth;
  private short[][] textsHeight;
  private String[][] texts;
  /**
   * Number of polygons; it is also the offset where the added shapes begin in the flat numbering.
   */
  private short polygonSize;
  private int[] shapesColor;
  private String[] foreignIDs;
  private short mapWidth;
  private short mapHeight;
  private short imageSize;
  private CompiledTextPolygon polygon;
  private short[] imagesType;
  private float[] imagesX;
  private float[] imagesY;
  private short[] imagesSubtype;
  private CompiledMetaPointOpenGLShape image;
  private int normalBoothColor;
  private int emptyBoothColor;
  private int featuredBoothColor;
  private byte[] shapesColorType;
  private CompiledShapeIterator compiledShapeIterator;
  private RectF currentBounds;
  /**
   * Shapes added at runtime; they occupy flat indices polygonSize to polygonSize + size() - 1.
   */
  private List<OpenGLShape> otherOpenGLShapes = new ArrayList<OpenGLShape>();

  public void setCompiledTextPolygon(CompiledTextPolygon compiledTextPolygon) {
    this.polygon = compiledTextPolygon;
    // The back-reference lets the shared polygon read buffers, bounds and texts for whichever
    // index getShape selects.
    this.polygon.setShapeProvider(this);
  }
  public void setCompiledImageShape(CompiledMetaPointOpenGLShape compiledImage) {
	this.image = compiledImage;
	this.image.setShapeProvider(this);
  }

  public RectF getPolygonBounds(int indiceOfPolygon) {
    RectF rectResult = new RectF();
    rectResult.top=this.boundsTop[indiceOfPolygon];
    rectResult.bottom=this.boundsBottom[indiceOfPolygon];
    rectResult.left=this.boundsLeft[indiceOfPolygon];
    rectResult.right=this.boundsRight[indiceOfPolygon];
    return rectResult;
  }
  
  /**
   * Reuses one RectF, so the result is overwritten by the next call; use getPolygonBounds when the
   * rectangle must be kept.
   */
  public RectF getCachedPolygonBounds(int indiceOfPolygon){
    if(this.currentBounds == null){
      this.currentBounds = new RectF();
    }
    this.currentBounds.top=this.boundsTop[indiceOfPolygon];
    this.currentBounds.bottom=this.boundsBottom[indiceOfPolygon];
    this.currentBounds.left=this.boundsLeft[indiceOfPolygon];
    this.currentBounds.right=this.boundsRight[indiceOfPolygon];
    return this.currentBounds;
  }
  
  public float getMinTextScale(int indiceOfPolygon,int indiceOfLabel) {
    return this.minTextsScales[indiceOfPolygon][indiceOfLabel];
  }

  public String getTextContent(int indiceOfPolygon,int indiceOfLabel) {
    return this.texts[indiceOfPolygon][indiceOfLabel];
  }

  public short getTextHeight(int indiceOfPolygon,int indiceOfLabel) {
    return this.textsHeight[indiceOfPolygon][indiceOfLabel];
  }
  public float getTextAnchorX(int indiceOfPolygon) {
	return this.textsAnchorX[indiceOfPolygon];
  }

  public float getTextAnchorY(int indiceOfPolygon) {
	return this.textsAnchorY[indiceOfPolygon];
  }

  public short getTextWidth(int indiceOfPolygon,int indiceOfLabel) {
    return this.textsWidth[indiceOfPolygon][indiceOfLabel];
  }

  public float getShapeTop(int indiceOfPolygon) {
      return this.boundsTop[indiceOfPolygon];
  }

  /**
   * Assumes bottom is greater than top: top 20 and bottom 50 give a height of 30.
   */
  public float getShapeHeight(int indiceOfPolygon) {
      return this.boundsBottom[indiceOfPolygon] - this.boundsTop[indiceOfPolygon];
  }

  public float getShapeLeft(int indiceOfPolygon) {
      return this.boundsLeft[indiceOfPolygon];
  }

  public void setVertixBuffers(FloatBuffer[] vertixBuffers) {
    this.vertixBuffers = vertixBuffers;
  }

  public void setIndicesBuffers(ShortBuffer[] indicesBuffers) {
    this.indicesBuffers = indicesBuffers;
  }

  public void setIndicesCount(short[] indicesCount) {
    this.indicesCount = indicesCount;
  }

  public void setMinScales(float[][] minScales) {
    this.minTextsScales = minScales;
  }
  public void setTitles(String[][] titles) {
    this.texts = titles;
  }

  public void setTitlesHeight(short[][] titlesHeight) {
    this.textsHeight = titlesHeight;
  }

  public void setTitlesWidth(short[][] titlesWidth) {
    this.textsWidth = titlesWidth;
  }

  public void setTextsXOffset(float[][] textsUOffset) {
    this.textsXOffset = textsUOffset;
  }

  public short getDataSize() {
    return this.polygonSize;
  }

  public void setTextsYOffset(float[][] textsUOffset) {
    this.textsYOffset = textsUOffset;
  }

  public void setBoundsTop(float[] boundsLeft)  {
    this.boundsTop = boundsLeft;  
  }

  public void setBoundsBottom(float[] boundsLeft)  {
    this.boundsBottom = boundsLeft;  
  }
  
  public void setBoundsLeft(float[] boundsLeft)  {
    this.boundsLeft = boundsLeft;  
  }
  
  public void setBoundsRight(float[] boundsLeft)  {
    this.boundsRight = boundsLeft;  
  }

  public void setDataSize(short polygonCount) {
    this.polygonSize = polygonCount;
  }

  public short getMapWidth() {
    return mapWidth;
  }

  public void setMapWidth(short mapWidth) {
    this.mapWidth = mapWidth;
  }

  public short getMapHeight() {
    return mapHeight;
  }

  public void setMapHeight(short mapHeight) {
    this.mapHeight = mapHeight;
  }

  public int[] getShapesColor() {
	  return shapesColor;
  }
  public void setShapesColor(int[] shapesColor) {
    this.shapesColor = shapesColor;
  }

  public void setForeignIDs(String[] foreignIDs) {
    this.foreignIDs = foreignIDs;
  }
  
  /**
   * Scans from the last polygon down and stops at the first box that contains the point. Higher
   * indices therefore win where boxes overlap. The comparisons are strict, so a point exactly on
   * an edge matches nothing. Example: box 3 spans x 0–10 and y 0–10, box 5 does not contain (5,5),
   * so the result is 3. Only bounding boxes are tested, not the polygon outline.
   */
  public Integer getBootShapeByPos(float mapPosX, float mapPosY) {
	  Integer boothNumFound = null;
	  for(int i = this.polygonSize-1; i >=0 && boothNumFound == null ; i--){
		if(
		  boundsLeft[i]<mapPosX &&  
		  mapPosX<boundsRight[i] &&
		  boundsTop[i]<mapPosY &&  
		  mapPosY<boundsBottom[i]){
			boothNumFound = i;
		} else {
		  boothNumFound = null;
		}
	  }
	  
	  return boothNumFound;
	}
  
  /**
   * Tests the added shapes from the most recently added down. The hit is shifted by polygonSize so
   * it matches getShape's numbering: with 40 polygons, a hit at list position 2 returns 42.
   */
  public Integer getOtherShapeByPos(float mapPosX, float mapPosY) {
	Integer otherNumFound = null;
	for(int i = this.otherOpenGLShapes.size()-1; i >=0 && otherNumFound == null ; i--){
	  if(this.otherOpenGLShapes.get(i).hitTest(mapPosX, mapPosY)){
		otherNumFound = i;
	  } else {
		otherNumFound = null;
	  }
	}
    return otherNumFound != null ? otherNumFound + this.polygonSize : null;
  }

  /**
   * Searches only the first polygonSize IDs and returns the first match, or null if none matches.
   * A null entry in foreignIDs within that range throws.
   */
  public Integer getShapeByForeignID(String foreignid) {
    Integer boothNumFound = null;
    for(int i = 0; i != this.polygonSize && (boothNumFound == null); i++){
      if(this.foreignIDs[i].equals(foreignid)){
        boothNumFound = i;
      } else {
        boothNumFound = null;
      }
    }
    return boothNumFound;
  }
  
  /**
   * Unboxing a null idx throws. Marking the slot CUSTOM makes getShapeColor return this stored
   * value instead of one of the shared booth colours.
   */
  public void setShapeColor(Integer idx, Integer hexaColor) {
  	this.shapesColor[idx] = hexaColor;
	this.shapesColorType[idx] = ColorType.CUSTOM.toByte();
  }
  
  public void setShapesColorTypes(byte[] shapesColorsType){
    this.shapesColorType = shapesColorsType;
  }
	
  /**
   * The three booth types resolve to the provider-wide colours, so changing one of them recolours
   * every shape of that type at once. Any other type falls back to the per-shape entry in
   * shapesColor.
   */
  public int getShapeColor(Integer idx){
	  if(this.shapesColorType[idx] == ColorType.NORMAL_BOOTH.toByte()){
		return this.normalBoothColor;
	  } else if(this.shapesColorType[idx] == ColorType.EMPTY_BOOTH.toByte()){
		return this.emptyBoothColor;
	  } else if(this.shapesColorType[idx] == ColorType.FEATURED_BOOTH.toByte()){
		return this.featuredBoothColor;
	  } else {
		return this.shapesColor[idx];
	  }
  }
  
  public int getShapeColorType(int idx){
    return this.shapesColorType[idx];
  }
  
  public String getShapeForeignID(int idx) {
  	return this.foreignIDs[idx];
  }
  
	/**
	 * Searches the whole foreignIDs array, not only the first polygonSize entries.
	 * ArrayUtils.indexOf gives -1 when the ID is absent, which the cast keeps as -1. Positions
	 * above 32767 do not fit in a short and wrap.
	 */
	public Short getShapeOID(String foreingID) {
		return (short) ArrayUtils.indexOf(this.foreignIDs, foreingID);
	}
	
	public boolean[][] getTextScalePos() {
		return textScalePos;
	}
	
	 public void setTextScalePos(boolean[][] textScalePos) {
		 this.textScalePos = textScalePos;
	 }
	 
	public float[] getTextOffsetsY(int indiceOfPolygon) {
		return textsYOffset[indiceOfPolygon];
	}
	
	public float[] getTextOffsetsX(int indiceOfPolygon) {
		return textsXOffset[indiceOfPolygon];
	}
	
    public boolean getTextScalePos(int indiceOfPolygon,int indiceOfLabel) {
		return textScalePos[indiceOfPolygon][indiceOfLabel];
	}
  
    /**
     * Label count for a polygon; valid label indices for the other per-label getters run from 0 to
     * this minus one.
     */
    public int getTextCount(int indiceOfPolygon) {
	  return texts[indiceOfPolygon].length;
	}

	public Buffer getVertixBuffer(int indiceOfPolygon) {
		return vertixBuffers[indiceOfPolygon];
	}

	public int getIndicesCount(int indiceOfPolygon) {
		return indicesCount[indiceOfPolygon];
	}

	public Buffer getIndicesBuffer(int indiceOfPolygon) {
		return indicesBuffers[indiceOfPolygon];
	}

	public short getImagesCounts() {
		return this.imageSize;
	}

	/**
	 * Upper bound of the flat numbering that getShape and the iterator use.
	 */
	public int getShapeCount() {
		return this.polygonSize + this.imageSize + this.otherOpenGLShapes.size();
	}
	
	public void addShape(OpenGLShape openGLShape){
	  this.otherOpenGLShapes.add(openGLShape);
	}
	
	public void setImagesY(float[] imagesY){
		this.imagesY = imagesY;
	}
	
	public void setImagesX(float[] imagesX){
		this.imagesX = imagesX;
	}

	public void setImageType(short[] imagesType) {
		this.imagesType = imagesType;
	}


	public short getImageType(int Indice){
		return this.imagesType[Indice];
	}
	
	public float getImageY(int Indice){
		return this.imagesY[Indice];
	}
	
	public float getImageX(int Indice){
		return this.imagesX[Indice];
	}
	
	public void setImagesSize(short imageSize){
		this.imageSize = imageSize;
	}
	
	public short[] getImagesSubtype(){
		return this.imagesSubtype;
	}
	public void setImagesSubtype(short[] imagesSubtype){
		this.imagesSubtype = imagesSubtype;
	}

	/**
	 * For polygon and image slots the returned object is shared and re-pointed on every call, so
	 * it must be used before the next getShape. Example with 40 polygons, 3 added shapes and 10
	 * images: index 41 returns the added shape at position 1. Index 45 selects image 2. Index 53
	 * or above returns the null shape.
	 */
	public OpenGLShape getShape(Integer index) {
	  OpenGLShape shape;
	  if(index < this.polygonSize){
	    this.polygon.setCurrentShapeIndex(index);
	    shape = this.polygon;
	  } else if(index < this.polygonSize + this.otherOpenGLShapes.size() ){
	    shape = this.otherOpenGLShapes.get(index - this.polygonSize);
	    // A null element stored in the added-shapes list is replaced by the null shape, so callers
	    // never receive null.
	    if(shape == null){
	      shape = ShapeFactory.NULL_OPEN_GL_SHAPE;
	    }
	  } else if( index < this.imageSize + this.otherOpenGLShapes.size() + this.polygonSize ){
	    int indexImage = index - this.polygonSize -  this.otherOpenGLShapes.size();
	    this.image.setCurrentImageIndex(indexImage);
	    shape = this.image;
	  }
	  else {
	    shape = ShapeFactory.NULL_OPEN_GL_SHAPE;
	  }
	  return shape;
  }
	
  /**
   * Removes only the first element equal to the argument; later duplicates stay.
   */
  public void removeShape(OpenGLShape shape) {
    this.otherOpenGLShapes.remove(shape);
  }
  
  /**
   * Matches the exact class, so instances of subclasses are kept. Matches are collected first
   * because removing while the for-each loop runs would throw ConcurrentModificationException.
   */
  public void clearShapeOfType(Class<? extends OpenGLShape> clazz) {
    List<OpenGLShape> openGLShapeToRemove = new ArrayList<OpenGLShape>();
    for(OpenGLShape openGLShape : this.otherOpenGLShapes){
      if(openGLShape.getClass().equals(clazz)){
        openGLShapeToRemove.add(openGLShape);
      }
    }
    this.otherOpenGLShapes.removeAll(openGLShapeToRemove);
  }
  
  public int getFeaturedBoothColor() {
	  return featuredBoothColor;
  }
  
  public int getEmptyBoothColor() {
	  return emptyBoothColor;
  }
  
  public int getNormalBoothColor() {
	  return normalBoothColor;
  }
  public void setFeaturedBoothColor(int featuredBoothColor) {
	this.featuredBoothColor = featuredBoothColor;
  }
  
  public void setEmptyBoothColor(int emptyBoothColor) {
	this.emptyBoothColor = emptyBoothColor;
  }
  
  public void setNormalBoothColor(int normalBoothColor) {
	this.normalBoothColor = normalBoothColor;
  }
  
  public float[] getTextsAnchorY() {
	return textsAnchorY;
  }
  
  public void setTextsAnchorY(float[] textsAnchorY) {
	this.textsAnchorY = textsAnchorY;
  }
  
  public float[] getTextsAnchorX() {
	return textsAnchorX;
  }

  public void setTextsAnchorX(float[] textsAnchorX) {
	this.textsAnchorX = textsAnchorX;
  }
  
  /**
   * Every call returns the same iterator with its current position. Callers must call moveToFirst
   * before walking, and two walks at once share one cursor.
   */
  public ShapeIterator pullAllShapes(){
    if(this.compiledShapeIterator == null){
      this.compiledShapeIterator = new CompiledShapeIterator(this);
    }
    return this.compiledShapeIterator;
  }
  
  /**
   * Drops every added shape but keeps the compiled polygons and images, so getShapeCount shrinks
   * to polygonSize + imageSize.
   */
  public void removeCustomsShapes(){
    this.otherOpenGLShapes.clear();
  }
  
  
}
