/*
 * Decodes length-prefixed arrays from an ObjectInputStream for the floorplan readers. Every array
 * starts with a signed short element count followed by that many elements; nested arrays carry an
 * outer count and then each inner array with its own count.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

import java.io.IOException;
import java.io.ObjectInputStream;

public class SerializerHelper {
	
	public static String[] deserialiseStringArray(ObjectInputStream ois) throws IOException, ClassNotFoundException{
		// A short count limits arrays to 32767 elements; a zero count gives an empty array, and a
		// negative count makes the allocation throw NegativeArraySizeException.
		short arraySize = ois.readShort();
		String output[] = new String[arraySize];
		
		for(int i = 0; i < arraySize; i++){
			// Strings are stored as serialized objects, which is why these readers declare
			// ClassNotFoundException; a null object gives a null element and any non-String object
			// throws ClassCastException.
			output[i] = (String) ois.readObject();
		}
		return output;
	}
	
	public static String[][] deserialiseArrayOfStringArray(ObjectInputStream ois) throws IOException, ClassNotFoundException{
		short arraySize = ois.readShort();
		// Only the outer dimension is allocated here; each row is filled by
		// deserialiseStringArray, so rows may differ in length.
		String output[][] = new String[arraySize][];
		
		for(int i  = 0; i < arraySize; i++){
			output[i] = deserialiseStringArray(ois);
		}
		return output;
	}

	public static boolean[][] deserialiseArrayOfBooleanArray(ObjectInputStream ois) throws IOException, ClassNotFoundException{
		short arraySize = ois.readShort();
		boolean output[][] = new boolean[arraySize][];
		
		for(int i  = 0; i < arraySize; i++){
			output[i] = deserialiseBooleanArray(ois);
		}
		return output;
	}
	
	public static boolean[] deserialiseBooleanArray(ObjectInputStream ois) throws IOException{
		short arraySize = ois.readShort();
		boolean output[] = new boolean[arraySize];
		
		// With the != test, the loop relies on the count being non-negative, which the allocation
		// above already guarantees by throwing first.
		for(int i  = 0 ; i != arraySize; i++){
			output[i] = ois.readBoolean();
		}
		return output;
	}

	public static float[] deserialiseFloatArray(ObjectInputStream ois) throws IOException{
		short arraySize = ois.readShort();
		float output[] = new float[arraySize];
		
		for(int i  = 0 ; i != arraySize; i++){
			output[i] = ois.readFloat();
		}
		return output;
	}
	
	public static byte[] deserialiseByteArray(ObjectInputStream ois) throws IOException{
		short arraySize = ois.readShort();
		byte output[] = new byte[arraySize];
		
		for(int i  = 0 ; i != arraySize; i++){
			output[i] = ois.readByte();
		}
		return output;
	}
	
	public static float[][] deserialiseArrayOfFloatArray(ObjectInputStream ois) throws IOException{
		short arraySize = ois.readShort();
		float output[][] = new float[arraySize][];
		
		// Example: outer count 2, then count 3 with three floats, then count 0, gives a 3-element
		// row followed by an empty row.
		for(int i  = 0; i != arraySize; i++){
			output[i] = deserialiseFloatArray(ois);
		}
		return output;
	}
	
	public static short[] deserialiseShortArray(ObjectInputStream ois) throws IOException{
		short arraySize = ois.readShort();
		short output[] = new short[arraySize];
		
		for(int i  = 0 ; i != arraySize; i++){
			output[i] = ois.readShort();
		}
		return output;
	}
	
	public static short[][] deserialiseArrayOfShortArray(ObjectInputStream ois) throws IOException{
		short arraySize = ois.readShort();
		short output[][] = new short[arraySize][];
		
		for(int i  = 0; i != arraySize; i++){
			output[i] = deserialiseShortArray(ois);
		}
		return output;
	}
	
	public static int[] deserialiseIntegerArray(ObjectInputStream ois) throws IOException{
		short arraySize = ois.readShort();
		int output[] = new int[arraySize];
		
		for(int i  = 0 ; i != arraySize; i++){
			output[i] = ois.readInt();
		}
		return output;
	}
	
	public static int[][] deserialiseArrayOfIntegerArray(ObjectInputStream ois) throws IOException{
		short arraySize = ois.readShort();
		int output[][] = new int[arraySize][];
		
		for(int i  = 0; i != arraySize; i++){
			output[i] = deserialiseIntegerArray(ois);
		}
		return output;
	}
}
