/*
 * Carries an ISerializable through Android parceling. writeToParcel serializes the target into a
 * temporary Parcel, marshalls it to bytes and writes those bytes as one byte array. CREATOR reads
 * the bytes back and unmarshalls them into a new Parcel held as input. deserializeParcelable
 * rebuilds an object from input through the factory, or returns the original target on an instance
 * created from an object.
 */
package com.syrivel.infrastructure.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class AndroidParcelAdapter implements Parcelable {

	public static final Creator<AndroidParcelAdapter> CREATOR = new Creator<AndroidParcelAdapter>() {
		public AndroidParcelAdapter createFromParcel(Parcel in) {
			return new AndroidParcelAdapter(in);
		}

		public AndroidParcelAdapter[] newArray(int size) {
			return new AndroidParcelAdapter[size];
		}
	};

	private ISerializable target;
	private Parcel input;
	
	public AndroidParcelAdapter(ISerializable target)
	{
		this.target = target;
	}

	public AndroidParcelAdapter(Parcel in)
	{
		// unmarshall leaves the position at the end of the data, so it is reset to 0 so that reads
		// start at the first value written.
		byte[] bytes = in.createByteArray();
		input = Parcel.obtain();
		input.unmarshall(bytes, 0, bytes.length);
		input.setDataPosition(0);
	}
	
	public <T extends ISerializable> T deserializeParcelable(ISerializableFactory<T> factory)
	{
		T serializable;
		if(input != null)
		{
			serializable = factory.create();
			SerializeStream stream = new AndroidParcel(input);
			serializable.deserialize(stream);
			stream.close();
		}
		else
			serializable = (T) target;
		return serializable;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Parcel temp = Parcel.obtain();
		SerializeStream stream = new AndroidParcel(temp);
		target.serialize(stream);
		// The bytes are taken before recycle, because recycling releases the temporary parcel's
		// contents.
		byte[] bytes = temp.marshall();
		stream.close();
		temp.recycle();
		dest.writeByteArray(bytes);
	}
	
	
}
