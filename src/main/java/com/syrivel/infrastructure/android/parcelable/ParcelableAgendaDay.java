/*
 * Carries an AgendaDay through an Android Parcel. writeToParcel flattens its date into seven ints
 * (year down to millisecond), then the show flag as 1 or 0, then the caption, and CREATOR reads
 * them back in that same order to build a new AgendaDay. The two sides must stay in lockstep,
 * because a Parcel holds no field names.
 */
package com.syrivel.infrastructure.android.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.domain.entity.AgendaDay;

import java.util.Calendar;

public class ParcelableAgendaDay implements Parcelable {
	AgendaDay day;
	
	public ParcelableAgendaDay(AgendaDay aDay) {
		day = aDay;
	}
	
	public AgendaDay getDay() {
		return day;
	}

	public void setDay(AgendaDay aDay) {
		day = aDay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel aParcel, int aFlags) {
		// Fields are split in the default time zone, so the same instant only comes back if the
		// reading side uses that zone too.
		Calendar c = Calendar.getInstance();
		c.setTime(day.getDayTime());
		aParcel.writeInt(c.get(Calendar.YEAR));
		aParcel.writeInt(c.get(Calendar.MONTH));
		aParcel.writeInt(c.get(Calendar.DAY_OF_MONTH));
		aParcel.writeInt(c.get(Calendar.HOUR_OF_DAY));
		aParcel.writeInt(c.get(Calendar.MINUTE));
		aParcel.writeInt(c.get(Calendar.SECOND));
		aParcel.writeInt(c.get(Calendar.MILLISECOND));
		aParcel.writeInt(day.getIsDayShow() ? 1 : 0);
		aParcel.writeString(day.getCaption());
	}
	
	/**
	 * Parcelable.Creator generator for your Parcelable class.
	 */
	public static final Parcelable.Creator<ParcelableAgendaDay> CREATOR = new Parcelable.Creator<ParcelableAgendaDay>() {
		
		/** Reconstitute your AgendaDay Object instance from the Parcel */
		@Override
		public ParcelableAgendaDay createFromParcel(Parcel aParcel) {
			// Starts at the current time, but every field from year to millisecond is overwritten
			// below, so none of it remains.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, aParcel.readInt());
			cal.set(Calendar.MONTH, aParcel.readInt());
			cal.set(Calendar.DAY_OF_MONTH, aParcel.readInt());
			cal.set(Calendar.HOUR_OF_DAY, aParcel.readInt());
			cal.set(Calendar.MINUTE, aParcel.readInt());
			cal.set(Calendar.SECOND, aParcel.readInt());
			cal.set(Calendar.MILLISECOND, aParcel.readInt());
			
			// Only 1 counts as true; any other value reads as false.
			Boolean isDayShow = aParcel.readInt() ==1;
			
			return new ParcelableAgendaDay(new AgendaDay(cal.getTime(), aParcel.readString(),isDayShow));
		}
		
		@Override
		public ParcelableAgendaDay[] newArray(int aSize) {
			return new ParcelableAgendaDay[aSize];
		}
	};
}
