/*
 * Reads the lattice point arrays (coordinates, bias, booth IDs and per-point connection lists) in
 * a fixed order and passes them to a LatticePointSerializer through one chained call.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class LatticesPointsDeserializer {
	
	public static void deserialize(InputStream in, LatticePointSerializer latticePoints) throws IOException{
		ObjectInputStream ois = null;
		try{
			ois = new ObjectInputStream(in);
		    float [] x = SerializerHelper.deserialiseFloatArray(ois);
		    float [] y = SerializerHelper.deserialiseFloatArray(ois);
		    float [] bias = SerializerHelper.deserialiseFloatArray(ois);
		    String [] boothIDs = SerializerHelper.deserialiseStringArray(ois);
		    short [][] connectedPoints = SerializerHelper.deserialiseArrayOfShortArray(ois);
		    
		    
		    // Reached only after all five reads succeed, so a failing stream leaves latticePoints
		    // unfilled; closing ois also closes in.
		    latticePoints.writeX(x).writeY(y).writeBias(bias).writeBoothID(boothIDs).writeConnectedPoints(connectedPoints);
		    
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		
		}finally{
			if(ois != null){
				ois.close();
			}
		}
	}
}
