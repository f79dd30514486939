/*
 * Reads the floorplan linker's six arrays (floorplan names, warp coordinates, floorplan map, warp
 * sources and destinations) from a serialized stream in a fixed order and hands them to a
 * FloorplanLinkerNodeProvider.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class FloorplanLinkerSerializer {
	
	public static void deserialize(InputStream in, FloorplanLinkerNodeProvider fp) throws IOException{
		ObjectInputStream ois = null;
		try{
			ois = new ObjectInputStream(in);
			String [] floorplanNames = SerializerHelper.deserialiseStringArray(ois);
			float [] warpX = SerializerHelper.deserialiseFloatArray(ois);
			float [] warpY = SerializerHelper.deserialiseFloatArray(ois);
			byte [] warpFloorplanMap = SerializerHelper.deserialiseByteArray(ois);
			short [] warpSource = SerializerHelper.deserialiseShortArray(ois);
			short [] warpDestination = SerializerHelper.deserialiseShortArray(ois);
			
			// All reads finish before any setter runs, so a stream error leaves fp unchanged; a
			// ClassNotFoundException is only printed, and the method then returns with fp
			// untouched.
			fp.setFloorplanNames(floorplanNames);
			fp.setWarpX(warpX);
			fp.setWarpY(warpY);
			fp.setWarpFloorplanMap(warpFloorplanMap);
			fp.setWarpSource(warpSource);
			fp.setWarpDestination(warpDestination);
		    
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		
		}finally{
			if(ois != null){
				ois.close();
			}
		}
	}
}
