/*
 * Dispatches the target Intent by starting an activity, after the base class has attached the
 * wrapped DecoratedIntent as an extra.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class ActivityIntent extends AbstractDecoratedIntent
{
    /**
     * Parcelable creator that rebuilds an instance through the private Parcel constructor, which
     * reads fields in the base-class order.
     */
    public static final Parcelable.Creator<ActivityIntent> CREATOR = new Parcelable.Creator<ActivityIntent>()
    {
        public ActivityIntent createFromParcel(final Parcel in) {
            return new ActivityIntent(in);
        }

        public ActivityIntent[] newArray(final int size) {
            return new ActivityIntent[size];
        }
    };

    public ActivityIntent(final Intent targetIntent, final DecoratedIntent decoratedObject)
    {
        super(targetIntent, decoratedObject);
    }

    private ActivityIntent(final Parcel in)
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
        context.startActivity(targetIntent);
    }
}
