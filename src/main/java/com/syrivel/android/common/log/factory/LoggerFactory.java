/*
 * Creates a Logger tagged with the runtime class of the object passed in, so subclasses log under
 * their own name.
 */
package com.syrivel.android.common.log.factory;

import com.syrivel.android.common.log.AndroidClientLogger;
import com.syrivel.common.log.Logger;

public class LoggerFactory {
	public Logger createLoggerFor(Object object) {
		return new AndroidClientLogger(object.getClass());
	}
}
