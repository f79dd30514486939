/*
 * Exposes a Parcel as a SerializeStream. A Parcel is positional, so values must be read back in
 * the same order and types in which they were written. Booleans are stored as the int 1 or 0, and
 * on reading only 1 counts as true. close does nothing and leaves the parcel to its caller.
 */
package com.syrivel.infrastructure.android.utils;

import android.os.Parcel;

import com.syrivel.domain.map.utils.SerializeStream;

public class AndroidParcel implements SerializeStream {

	private Parcel source;

	public AndroidParcel(Parcel source) {
		this.source = source;
	}

	@Override
	public String readString() {
		return source.readString();
	}

	@Override
	public Integer readInt() {
		return source.readInt();
	}

	@Override
	public Float readFloat() {
		return source.readFloat();
	}

	@Override
	public Boolean readBoolean() {
		return readInt() == 1 ? true : false;
	}

	@Override
	public void writeInt(Integer value) {
		source.writeInt(value);
	}

	@Override
	public void writeString(String value) {
		source.writeString(value);
	}

	@Override
	public void writeFloat(Float value) {
		source.writeFloat(value);
	}

	@Override
	public void writeBoolean(Boolean value) {
		writeInt(value ? 1 : 0);
	}

	@Override
	public void close() {
	}
}
