/*
 * Interface only: an implementation receives the floorplan's point data as whole arrays, one call
 * per attribute, with the connections as one short array for each point.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

/**
 * Receives the lattice points of a floorplan as they are read: coordinates, bias, booth ids and,
 * for each point, the points it connects to. Each call returns this serializer so the calls chain.
 */
public interface LatticePointSerializer {
	LatticePointSerializer writeX(float[] x);

	LatticePointSerializer writeY(float[] y);

	LatticePointSerializer writeBias(float[] bias);

	LatticePointSerializer writeBoothID(String[] boothID);

	LatticePointSerializer writeConnectedPoints(short[][] connectedPoints);
}
