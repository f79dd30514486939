/*
 * Children are added one at a time through add, then onCompositionComplete is called.
 */
package com.syrivel.domain.view;

/**
 * A view that holds child views; told once all its children are added.
 */
public interface IViewGroup<T> extends IView<T> {

    void add(T view);

    void onCompositionComplete();
}
