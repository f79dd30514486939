/*
 * Dispatches the target Intent as a broadcast, after the base class has attached the wrapped
 * DecoratedIntent as an extra.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class BroadcastIntent extends AbstractDecoratedIntent
{
    /**
     * Parcelable creator that rebuilds an instance through the private Parcel constructor, which
     * reads fields in the base-class order.
     */
    public static final Parcelable.Creator<BroadcastIntent> CREATOR = new Parcelable.Creator<BroadcastIntent>()
    {
        public BroadcastIntent createFromParcel(final Parcel in) {
            return new BroadcastIntent(in);
        }

        public BroadcastIntent[] newArray(final int size) {
            return new BroadcastIntent[size];
        }
    };

    public BroadcastIntent(final Intent targetIntent, final DecoratedIntent decoratedObject)
    {
        super(targetIntent, decoratedObject);
    }

    private BroadcastIntent(final Parcel in)
    {
        super(in);
    }

    /**
     * Called by the base class only after the wrapped object has been put into targetIntent's
     * extras.
     */
    @Override
    protected void processIntent(final Context context, final Intent targetIntent)
    {
        context.sendBroadcast(targetIntent);
    }
}
