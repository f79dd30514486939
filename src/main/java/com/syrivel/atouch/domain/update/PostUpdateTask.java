/*
 * Plugin contract for work that runs with a context after an update.
 */
package com.syrivel.atouch.domain.update;

import android.content.Context;

/**
 * Plugin contract: runs after a content update has been applied.
 */
public interface PostUpdateTask {

    void onUpdateApplied(Context context);
}
