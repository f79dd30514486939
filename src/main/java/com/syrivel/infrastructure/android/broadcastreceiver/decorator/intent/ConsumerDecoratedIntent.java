/*
 * Forms the end of a decorator chain. It keeps the intent as it was broadcast and, when processed,
 * hands it to the application's navigation consumer chain instead of dispatching it itself. It is
 * also where the original intent that decorators report comes from.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.domain.intent.ReadOnlyIntentImpl;
import com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer.AbstractIntentConsumer;

public class ConsumerDecoratedIntent implements DecoratedIntent
{
    public static final Parcelable.Creator<ConsumerDecoratedIntent> CREATOR = new Parcelable.Creator<ConsumerDecoratedIntent>()
    {
        public ConsumerDecoratedIntent createFromParcel(final Parcel in) {
            return new ConsumerDecoratedIntent(in);
        }

        public ConsumerDecoratedIntent[] newArray(final int size) {
            return new ConsumerDecoratedIntent[size];
        }
    };
    /**
     * The received intent, used both as the item to consume and as the origin reported by
     * getOriginalIntent.
     */
    private Intent broadcastedIntent;

    public ConsumerDecoratedIntent(final Intent broadcastedIntent)
    {
        this.broadcastedIntent = broadcastedIntent;
    }

    private ConsumerDecoratedIntent(final Parcel in)
    {
        broadcastedIntent = in.readParcelable(ConsumerDecoratedIntent.class.getClassLoader());
    }

    /**
     * The application context must be an ATouchApplication, or the cast throws ClassCastException.
     * The boolean result of consume is dropped, so an intent that no consumer accepts is ignored
     * without notice.
     */
    public void processIntent(final Context context)
    {
        final AbstractIntentConsumer intentConsumer = ((ATouchApplication) context.getApplicationContext())
                .getNavigationIntentConsumer();
        intentConsumer.consume(context, broadcastedIntent);
    }

    /**
     * A new read-only wrapper is created on every call rather than cached.
     */
    public ReadOnlyIntent getOriginalIntent()
    {
        return new ReadOnlyIntentImpl(broadcastedIntent);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Only the intent is written, matching the single read in the Parcel constructor.
     */
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        parcel.writeParcelable(broadcastedIntent, flags);
    }
}
