/*
 * Empty event class with no fields; only its type identifies it.
 */
package com.syrivel.infrastructure.android.event;

public class OnSyncFinished {

}
