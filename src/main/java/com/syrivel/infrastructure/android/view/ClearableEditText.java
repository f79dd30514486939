/*
 * Keeps the right compound drawable in step with the text. The constructor and each text change
 * set it to the clear icon when there is text and to nothing otherwise. A touch released over that
 * area empties the field, and that text change hides the icon again.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit text showing a clear icon at its right end while it holds text; a tap on the icon empties
 * it.
 */
public class ClearableEditText extends EditText {

    private Drawable clearDrawable;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds must be set here, because setCompoundDrawables draws each drawable at the bounds
        // it already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the icon's left edge to the view's right edge, in view
        // coordinates. With width 400, right padding 16 and a 48-pixel icon, any release at x >=
        // 336 clears the text.
        if (isClearIconShown() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            // Returning true consumes the release, so the normal edit text handling does not also
            // act on it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearIconShown() {
        // Compares identity in slot 2, the right drawable, so the tap area works only while the
        // icon is actually shown.
        return clearDrawable != null && getCompoundDrawables()[2] == clearDrawable;
    }

    /**
     * The text view calls onTextChanged while it is built, before the icon exists, so a missing
     * icon is skipped.
     */
    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = getText().length() > 0 ? clearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged; only the right slot is
        // replaced.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
