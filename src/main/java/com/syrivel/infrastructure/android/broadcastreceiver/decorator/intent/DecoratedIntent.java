/*
 * Defines a step that can be processed and parceled, so it can travel inside Intent extras.
 * processIntent performs the step with a context, and getOriginalIntent reports the intent that
 * started the chain. Implementations wrap one another, and a no-op null object stands in where
 * there is no step.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.domain.intent.ReadOnlyIntent;

public interface DecoratedIntent extends Parcelable
{
    /**
     * Null object: processing does nothing, it writes nothing to a parcel and reads nothing back,
     * and it reports ReadOnlyIntent.NULL as its origin.
     */
    public class NULLDecoratedIntent implements DecoratedIntent
    {
        public static final Parcelable.Creator<NULLDecoratedIntent> CREATOR = new Parcelable.Creator<NULLDecoratedIntent>()
        {
            public NULLDecoratedIntent createFromParcel(final Parcel in) {
                return new NULLDecoratedIntent(in);
            }

            public NULLDecoratedIntent[] newArray(final int size) {
                return new NULLDecoratedIntent[size];
            }
        };

        NULLDecoratedIntent()
        {
        }

        private NULLDecoratedIntent(final Parcel in)
        {
        }

        public void processIntent(final Context context)
        {
        }

        public ReadOnlyIntent getOriginalIntent()
        {
            return ReadOnlyIntent.NULL;
        }

        public int describeContents()
        {
            return 0;
        }

        public void writeToParcel(final Parcel dest, final int flags)
        {
        }
    }

    /**
     * Shared instance; the constructor is package-private, so code outside the package uses this
     * field.
     */
    public static final DecoratedIntent NULL = new NULLDecoratedIntent();

    void processIntent(Context context);

    ReadOnlyIntent getOriginalIntent();
}
