/*
 * Plugin contract for wrapping the startup intent, given a context, and returning the resulting
 * intent.
 */
package com.syrivel.atouch.domain.startup;

import android.content.Context;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Plugin contract: wraps the intent the application opens once started.
 */
public interface StartupIntentDecorator {

    DecoratedIntent decorate(DecoratedIntent intent, Context context);
}
