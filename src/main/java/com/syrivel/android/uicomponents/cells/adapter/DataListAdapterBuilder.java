/*
 * Fluent builder that stacks row decorators around a base adapter. Each add call wraps the current
 * adapter, so the last one added is outermost: its bindView runs first, and its newView calls down
 * to the innermost adapter first. The three clickable variants differ only in how the clicked
 * row's value is read (integer id, a note strategy, or sherpa_key), and all of them target
 * entityType plus "detail".
 */
package com.syrivel.android.uicomponents.cells.adapter;

import com.syrivel.android.uicomponents.cells.ui.note.NoteClickStrategy;
import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

public class DataListAdapterBuilder {
    private DataListAdapter decoratedAdapter;

    public DataListAdapterBuilder(DataListAdapter decoratedAdapter) {
        this.decoratedAdapter = decoratedAdapter;
    }

    public DataListAdapterBuilder addFeaturableAdapter(ListAdapterStyle featuredStyle, ListAdapterStyle standardStyle) {
        decoratedAdapter = new FeaturableListAdapter(featuredStyle, standardStyle, decoratedAdapter);
        return this;
    }

    public DataListAdapterBuilder addFlaggedAdapter() {
        decoratedAdapter = new FlaggedListAdapter(decoratedAdapter);
        return this;
    }

    public DataListAdapterBuilder addShortListedAdapter(String entityType) {
        decoratedAdapter = new ShortlistableListAdapter(decoratedAdapter, entityType);
        return this;
    }

    public DataListAdapterBuilder addClickableEntityListAdapter(String entityType) {
        decoratedAdapter = new ClickableEntityListAdapter(decoratedAdapter, entityType + "detail", ClickableEntityListAdapter.BY_ID_STRATEGY);
        return this;
    }

    public DataListAdapterBuilder addClickableNoteAdapter(String entityType) {
        decoratedAdapter = new ClickableEntityListAdapter(decoratedAdapter, entityType + "detail", new NoteClickStrategy());
        return this;
    }


    public DataListAdapterBuilder addClickableUserDataEntityListAdapter(String entityType) {
        decoratedAdapter = new ClickableEntityListAdapter(decoratedAdapter, entityType + "detail", ClickableEntityListAdapter.BY_SHERPA_KEY_STRATEGY);
        return this;
    }

    /**
     * Returns the current outermost decorator; later add calls wrap it in a new object and leave
     * the returned reference unchanged.
     */
    public DataListAdapter build() {
        return decoratedAdapter;
    }

}
