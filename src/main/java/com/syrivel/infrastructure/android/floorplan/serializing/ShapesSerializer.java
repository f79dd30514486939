/*
 * Rebuilds a compiled floorplan's drawable data from a serialized stream. deserializeFloorplanSize
 * reads just the leading height and width shorts into a Rect, while deserialize reads the same
 * header plus text, bound, color, vertex, index and image arrays, mostly through SerializerHelper,
 * and then pushes all of them into the given CompiledShapeProvider. Every field is read in a fixed
 * order, so the reading order must match the stream's layout exactly.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

import com.syrivel.common.io.IOUtils;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ShapesSerializer {

	public static Rect deserializeFloorplanSize(InputStream in) throws IOException{
		Rect mapSize = new Rect();
		ObjectInputStream ois = null;
		try{
			ois = new ObjectInputStream(in);
			
			// The stream stores height before width, but set receives width before height.
			short mapHeight = ois.readShort();
			short mapWidth = ois.readShort();
			mapSize.set(0, 0, mapWidth, mapHeight);
		}
		finally{
			IOUtils.closeQuietly(ois);
		}
		return mapSize;
	}
	
	public static CompiledShapeProvider deserialize(InputStream in, CompiledShapeProvider shapeProvider) throws IOException{
		ObjectInputStream ois = null;
		try{
			// Constructing the ObjectInputStream already reads the stream header, so a stream
			// without one fails here, before ois is set and with nothing to close.
			ois = new ObjectInputStream(in);
		    
		    short mapHeight = ois.readShort();
		    short mapWidth = ois.readShort();
		    
		    // dataSize is read as a bare short rather than an array, and goes unchanged to
		    // setDataSize.
		    short dataSize = ois.readShort();
		    
		    float minScales[][] = SerializerHelper.deserialiseArrayOfFloatArray(ois);
		    short indicesCount[] = SerializerHelper.deserialiseShortArray(ois);
		    String titles[][] = SerializerHelper.deserialiseArrayOfStringArray(ois);
		    
		    float textAnchorX[] = SerializerHelper.deserialiseFloatArray(ois);
		    float textAnchorY[] = SerializerHelper.deserialiseFloatArray(ois);
		    short textsHeight[][] = SerializerHelper.deserialiseArrayOfShortArray(ois);
		    short textsWidth[][] = SerializerHelper.deserialiseArrayOfShortArray(ois);
		    float textsXOffset [][] = SerializerHelper.deserialiseArrayOfFloatArray(ois);
		    float textsYOffset [][] = SerializerHelper.deserialiseArrayOfFloatArray(ois);
		    boolean textScalePos [][]= SerializerHelper.deserialiseArrayOfBooleanArray(ois);
		    
		    float boundsTop[] = SerializerHelper.deserialiseFloatArray(ois);
		    float boundsBottom[] = SerializerHelper.deserialiseFloatArray(ois);
		    float boundsLeft[] = SerializerHelper.deserialiseFloatArray(ois);
		    float boundsRight[] = SerializerHelper.deserialiseFloatArray(ois);
		    
		    int shapeColor[] = SerializerHelper.deserialiseIntegerArray(ois);
		    String foreignIDs[] = SerializerHelper.deserialiseStringArray(ois);
		    byte  shapesColorType[]= SerializerHelper.deserialiseByteArray(ois);
			
		    // Vertex data is an outer count, then per buffer a short float count and the floats;
		    // example: 2, then 6 with six floats, then 0, yields buffers of 6 and 0 floats. Each
		    // array is wrapped by BufferFactory.
		    short vertixBufferSize = ois.readShort();
		    FloatBuffer vertixBuffers[] = new FloatBuffer[vertixBufferSize];
		    for(int i = 0; i != vertixBufferSize; i++){
		    	short floatBufferSize = ois.readShort();
		    	float floatArray[] = new float[floatBufferSize];
		    	
		    	for(int j = 0; j != floatBufferSize; j++){
		    		floatArray[j] = ois.readFloat();
		    	}
		    	vertixBuffers[i] = BufferFactory.buildFloatBuffer(floatArray);
		    }
		    
		    // Index buffers use the same layout as vertex buffers, with shorts instead of floats.
		    short indicesBufferSize= ois.readShort();
		    ShortBuffer indicesBuffers[] = new ShortBuffer[indicesBufferSize];
		    for(int i = 0; i != indicesBufferSize; i++){
		    	short indicesArraySize = ois.readShort();
		    	short indicesArray [] = new short[indicesArraySize];
		    	for(int j = 0; j != indicesArraySize; j++){
		    		indicesArray[j] = ois.readShort();
		    	}
		    	indicesBuffers[i] = BufferFactory.buildShortBuffer(indicesArray);
		    }
		    
		    // This count is stored ahead of the image arrays, separately from their own length
		    // prefixes, and is passed to setImagesSize.
		    short imagesBufferSize = ois.readShort();
		    float imagesX[] = SerializerHelper.deserialiseFloatArray(ois);
		    float imagesY[] = SerializerHelper.deserialiseFloatArray(ois);
		    short imageTypes[] = SerializerHelper.deserialiseShortArray(ois);
		    short imageSubtype[] = SerializerHelper.deserialiseShortArray(ois);
		    
		    // Setters run only once every read has succeeded, so a read error or
		    // ClassNotFoundException leaves shapeProvider without any of this stream's values; in
		    // the latter case the method still returns normally.
		    shapeProvider.setMapHeight(mapHeight);
		    shapeProvider.setMapWidth(mapWidth);
		    shapeProvider.setBoundsBottom(boundsBottom);
		    shapeProvider.setBoundsLeft(boundsLeft);
		    shapeProvider.setBoundsRight(boundsRight);
		    shapeProvider.setBoundsTop(boundsTop);
		    shapeProvider.setTextsXOffset(textsXOffset);
		    shapeProvider.setTextsYOffset(textsYOffset);
		    shapeProvider.setTextsAnchorX(textAnchorX);
		    shapeProvider.setTextsAnchorY(textAnchorY);
		    shapeProvider.setShapesColor(shapeColor);
		    shapeProvider.setTextScalePos(textScalePos);
		    shapeProvider.setDataSize(dataSize);
		    shapeProvider.setIndicesBuffers(indicesBuffers);
		    shapeProvider.setIndicesCount(indicesCount);
		    shapeProvider.setMinScales(minScales);
		    shapeProvider.setTitles(titles);
		    shapeProvider.setTitlesHeight(textsHeight);
		    shapeProvider.setTitlesWidth(textsWidth);
		    shapeProvider.setVertixBuffers(vertixBuffers);
		    shapeProvider.setForeignIDs(foreignIDs);
		    shapeProvider.setImagesX(imagesX);
		    shapeProvider.setImagesY(imagesY);
		    shapeProvider.setImageType(imageTypes);
		    shapeProvider.setImagesSubtype(imageSubtype);
		    shapeProvider.setImagesSize(imagesBufferSize);
		    shapeProvider.setShapesColorTypes(shapesColorType);
		    
		}
		catch (ClassNotFoundException e){
			e.printStackTrace();
		
		}finally{
			if(ois != null){
				ois.close();
			}
		}
		
		// Returns the same instance that was passed in.
		return shapeProvider;
	}
}
