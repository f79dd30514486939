/*
 * Wraps a MapPosition so it can be written to and read from a SerializeStream as two floats
 * followed by the floorplan name. The factory makes a wrapper holding a null position for
 * deserialize to fill in, after which readPosition returns the rebuilt value.
 */
package com.syrivel.domain.map.coordinate;

import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class SerializableMapPosition implements ISerializable {

    public static SerializableMapPosition newSerializableMapPosition(MapPosition mapPosition) {
        return new SerializableMapPosition(mapPosition);
    }

    private MapPosition position;

    private SerializableMapPosition(MapPosition position) {
        this.position = position;
    }

    /**
     * Each instance from this factory starts at the null position until deserialize replaces it.
     */
    public static ISerializableFactory<SerializableMapPosition> newSerializerFactory() {
        return new ISerializableFactory<SerializableMapPosition>() {
            @Override
            public SerializableMapPosition create() {
                return new SerializableMapPosition(MapPosition.newNullPosition());
            }
        };
    }

    @Override
    public void serialize(SerializeStream output) {
        // The field order must match deserialize: x, then y, then the name; for example, (3.5,
        // 7.0, "A") is written as 3.5, 7.0, "A" and read back in that order.
        output.writeFloat(position.getX());
        output.writeFloat(position.getY());
        output.writeString(position.getFloorplanName());
    }

    @Override
    public void deserialize(SerializeStream input) {
        float x = input.readFloat();
        float y = input.readFloat();
        String floorplanName = input.readString();

        // Builds a new position instead of changing the old one, since MapPosition has no setters.
        position = MapPosition.newPosition(x, y, floorplanName);
    }

    public MapPosition readPosition() {
        return position;
    }
}
