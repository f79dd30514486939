/*
 * Holds a target Intent together with an inner DecoratedIntent and dispatches the target in a way
 * each subclass chooses. Before dispatch, the inner object is attached to the target as an extra,
 * so whoever receives the target also receives the rest of the chain. The original intent is
 * always taken from the inner object. Both fields are parceled in a fixed order.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.syrivel.domain.intent.ReadOnlyIntent;

public abstract class AbstractDecoratedIntent implements DecoratedIntent
{
    private DecoratedIntent decoratedObject;
    private Intent targetIntent;

    protected AbstractDecoratedIntent(final Intent targetIntent, final DecoratedIntent decoratedObject)
    {
        this.targetIntent = targetIntent;
        this.decoratedObject = decoratedObject;
    }

    /**
     * Fields are read in the order writeToParcel writes them: decorated object first, then target
     * intent. Changing the order on either side breaks restoring. The interface's class loader is
     * used so that the concrete DecoratedIntent classes can be found.
     */
    protected AbstractDecoratedIntent(final Parcel in)
    {
        final ClassLoader currentClassloader = DecoratedIntent.class.getClassLoader();
        this.decoratedObject = in.readParcelable(currentClassloader);
        this.targetIntent = in.readParcelable(currentClassloader);
    }

    public void processIntent(final Context context)
    {
        // The receiver needs this class loader to unparcel the embedded DecoratedIntent. The extra
        // key is the interface's toString() value, and the extra is attached to the shared
        // targetIntent before the subclass dispatches it.
        targetIntent.setExtrasClassLoader(DecoratedIntent.class.getClassLoader());
        this.targetIntent.putExtra(DecoratedIntent.class.toString(), decoratedObject);

        processIntent(context, targetIntent);
    }

    protected abstract void processIntent(Context context, Intent targetIntent);

    /**
     * Delegates down the chain, so the reported origin comes from the innermost link.
     */
    public ReadOnlyIntent getOriginalIntent()
    {
        return decoratedObject.getOriginalIntent();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int flags)
    {
        parcel.writeParcelable(decoratedObject, 0);
        parcel.writeParcelable(targetIntent, 0);
    }
}
