/*
 * Applies one style's colours and images onto a row holder of type T.
 */
package com.syrivel.infrastructure.android.view.data.style;

public interface HolderStyle<T>
{
    public void apply(T holder);
}
