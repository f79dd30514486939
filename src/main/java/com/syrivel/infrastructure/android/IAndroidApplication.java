/*
 * Gives code holding the application object access to a TaskFactory.
 */
package com.syrivel.infrastructure.android;

import com.syrivel.infrastructure.android.scheduler.TaskFactory;

/**
 * Application-wide services offered by the Android application object.
 */
public interface IAndroidApplication {
    TaskFactory getTaskFactory();
}
