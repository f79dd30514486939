/*
 * Sets a session row's toggle image from its isToggleOn flag, using two resource ids fixed at
 * construction.
 */
package com.syrivel.infrastructure.android.view.data.style;

import com.syrivel.infrastructure.android.view.data.holder.SessionHolder;

public class SessionStyle implements HolderStyle<SessionHolder>
{
    private int toggleOffImageResId;
    private int toggleOnImageResId;

    public SessionStyle(int toggleOffImageResId, int toggleOnImageResId) {
        this.toggleOffImageResId = toggleOffImageResId;
        this.toggleOnImageResId  = toggleOnImageResId;
    }

    @Override
    public void apply(SessionHolder holder)
    {
        // Only the toggle view changes; the text views and free image are left as they are.
        holder.toggle.setImageResource(holder.isToggleOn ? toggleOnImageResId : toggleOffImageResId);
    }
}
