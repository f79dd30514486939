/*
 * Groups several DecoratedIntent steps and runs them in array order against one context, while
 * reporting a separately supplied original intent. It is parceled as a count followed by each
 * step, so a whole sequence can be sent as a single extra.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.domain.intent.ReadOnlyIntent;

import java.util.ArrayList;

public class IntentStackDecorator implements DecoratedIntent
{
    public static final Parcelable.Creator<IntentStackDecorator> CREATOR = new Parcelable.Creator<IntentStackDecorator>()
    {
        public IntentStackDecorator createFromParcel(final Parcel in) {
            return new IntentStackDecorator(in);
        }

        public IntentStackDecorator[] newArray(final int size) {
            return new IntentStackDecorator[size];
        }
    };
    /**
     * Order matters: processIntent runs the elements and writeToParcel writes them in this order,
     * starting at index 0.
     */
    private DecoratedIntent[] intentToProcess;
    private ReadOnlyIntent originalIntent;

    /**
     * The varargs array is stored as given. With no steps the array is empty, and processIntent
     * then does nothing.
     */
    public IntentStackDecorator(final ReadOnlyIntent originalIntent, final DecoratedIntent... intentToProcess)
    {
        this.originalIntent = originalIntent;
        this.intentToProcess = intentToProcess;
    }

    /**
     * Reads the count written by writeToParcel, then that many parcelables, using the current
     * thread's context class loader to find their classes. A count of 0 gives an empty array.
     */
    private IntentStackDecorator(final Parcel in)
    {
        final int intentToProcessCount = in.readInt();
        final ArrayList<DecoratedIntent> intents = new ArrayList<DecoratedIntent>();
        for (int index = 0; index < intentToProcessCount; index++)
        {
            intents.add((DecoratedIntent) in.readParcelable(Thread.currentThread().getContextClassLoader()));
        }
        intentToProcess = intents.toArray(new DecoratedIntent[intents.size()]);
    }

    /**
     * Steps run one after another on the calling thread; an exception from one step skips all
     * later steps.
     */
    public void processIntent(final Context context)
    {
        for (final DecoratedIntent intent : intentToProcess)
        {
            intent.processIntent(context);
        }
    }

    public ReadOnlyIntent getOriginalIntent()
    {
        return originalIntent;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The length prefix tells the reader how many elements follow; for example, two steps write
     * the int 2 and then two parcelables.
     */
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        parcel.writeInt(intentToProcess.length);
        for (final DecoratedIntent intent : intentToProcess)
        {
            parcel.writeParcelable(intent, flags);
        }
    }
}
