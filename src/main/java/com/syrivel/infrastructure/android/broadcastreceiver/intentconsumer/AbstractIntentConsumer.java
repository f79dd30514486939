/*
 * Passes an Intent along a linked chain of consumers. Each link checks whether it handles the
 * action and otherwise forwards the intent to the next link. Handling stops at the first link that
 * accepts.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;

public abstract class AbstractIntentConsumer
{
    private AbstractIntentConsumer nextConsumer;

    /**
     * Returns this, not the argument, so a.setNext(b).setNext(c) replaces b with c as a's
     * successor; to link three consumers, nest the calls instead, for example
     * a.setNext(b.setNext(c)).
     */
    public AbstractIntentConsumer setNext(final AbstractIntentConsumer consumer)
    {
        nextConsumer = consumer;
        return this;
    }

    /**
     * The action is read once and handed down, so every link tests the same value; a null action
     * reaches canConsumeAction as null.
     */
    public boolean consume(final Context context, final Intent intent)
    {
        final String action = intent.getAction();
        return consume(context, action, intent);
    }

    /**
     * Returns true if this link or any later one handled the intent, and false once the tail is
     * passed without a match. Only the first accepting link runs doConsume.
     */
    protected boolean consume(final Context context, final String action, final Intent intent)
    {
        final boolean consumed;
        if (canConsumeAction(action, intent))
        {
            doConsume(context, intent);
            consumed = true;
        }
        else
        {
            if (nextConsumer != null)
            {
                consumed = nextConsumer.consume(context, action, intent);
            }
            else
            {
                consumed = false;
            }
        }
        return consumed;
    }

    protected abstract boolean canConsumeAction(String action, Intent intent);

    protected abstract void doConsume(Context context, Intent broadcastedIntent);
}
