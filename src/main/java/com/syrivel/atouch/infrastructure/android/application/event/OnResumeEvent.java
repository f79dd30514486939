/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

public class OnResumeEvent {
}
