/*
 * Plugin contract that builds a list adapter from an SQL request and adds itself to a register,
 * returning a factory.
 */
package com.syrivel.atouch.infrastructure.view.datalist;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * Plugin building the list adapter of a data list from its SQL request; it registers itself for
 * the data types and sub-layouts it handles.
 */
public interface ListAdapterFactory {
    ListAdapter newListAdapter(Context context, String sqlRequest);

    ListAdapterFactory register(ListAdapterFactoryRegister register);
}
