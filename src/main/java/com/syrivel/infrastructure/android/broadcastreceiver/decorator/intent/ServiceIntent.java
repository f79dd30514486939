/*
 * Dispatches the target Intent by starting a service, after the base class has attached the
 * wrapped DecoratedIntent as an extra.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class ServiceIntent extends AbstractDecoratedIntent
{
    /**
     * Parcelable creator that rebuilds an instance through the private Parcel constructor, which
     * reads fields in the base-class order.
     */
    public static final Parcelable.Creator<ServiceIntent> CREATOR = new Parcelable.Creator<ServiceIntent>()
    {
        public ServiceIntent createFromParcel(final Parcel in) {
            return new ServiceIntent(in);
        }

        public ServiceIntent[] newArray(final int size) {
            return new ServiceIntent[size];
        }
    };

    public ServiceIntent(final Intent targetIntent, final DecoratedIntent decoratedObject)
    {
        super(targetIntent, decoratedObject);
    }

    private ServiceIntent(final Parcel in)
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
        context.startService(targetIntent);
    }
}
