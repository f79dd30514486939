/*
 * Wraps a plain Intent as a DecoratedIntent whose processing is simply broadcasting that intent.
 * It can be parceled, writing the wrapped intent as a nested Parcelable and reading it back
 * through the private Parcel constructor.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.domain.intent.ReadOnlyIntentImpl;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

public class BroadcastIntentDelegator implements DecoratedIntent {
    private final Intent intent;

    public BroadcastIntentDelegator(Intent intent) {
        this.intent = intent;
    }

    public void processIntent(Context context) {
        context.sendBroadcast(intent);
    }

    @Override
    public ReadOnlyIntent getOriginalIntent() {
        // A new read-only view is built on each call around the same wrapped intent.
        return new ReadOnlyIntentImpl(intent);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes only the wrapped intent; the Parcel constructor reads it back in the same single
        // step.
        parcel.writeParcelable(intent, i);
    }

    public static final Parcelable.Creator<BroadcastIntentDelegator> CREATOR =
            new Parcelable.Creator<BroadcastIntentDelegator>() {
                public BroadcastIntentDelegator createFromParcel(Parcel in) {
                    return new BroadcastIntentDelegator(in);
                }

                public BroadcastIntentDelegator[] newArray(int size) {
                    return new BroadcastIntentDelegator[size];
                }
            };

    private BroadcastIntentDelegator(Parcel in) {
        // This class's class loader is used so the Intent type can be resolved while unparceling.
        this.intent = in.readParcelable(BroadcastIntentDelegator.class.getClassLoader());
    }

}
