/*
 * Listener for state persistence, in two pairs: onSave and onLoad work on an IBundle, while the
 * expensive-object callbacks use a separate IObjectBundle.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;

public interface SaveRestoreStateListener extends EventListener {
    void onSave(IBundle output);

    void onExpensiveObjectSaved(IObjectBundle output);

    void onLoad(IBundle inout);

    void onExpensiveObjectRestored(IObjectBundle inout);
}
