/*
 * Base activity that reports each lifecycle step to the ATouchApplication and sets the screen
 * transition animations. Each overridden callback posts a matching event object through the
 * application before calling the framework method. The activity is registered on the application's
 * event bus in onStart and unregistered in onStop, so a subclass gets bus events only while it is
 * started. Opening a screen slides it in from the left, and going back slides it out to the right.
 */
package com.syrivel.atouch.infrastructure.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.syrivel.android.R;
import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.application.event.OnCreateEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStartEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.common.log.Logger;

public abstract class AbstractActivity extends Activity {

	private Logger logger;

	/**
	 * One logger is made for each instance, and it is created from this, so it is the logger for
	 * the concrete subclass.
	 */
	public AbstractActivity() {
		LoggerFactory loggerFactory = new LoggerFactory();
		logger = loggerFactory.createLoggerFor(this);
	}
	/**
	 * The cast is unchecked, so the application class declared for the app must be an
	 * ATouchApplication or every lifecycle callback throws a ClassCastException.
	 */
	protected ATouchApplication getATouchApplication() {
		return ((ATouchApplication) getApplication());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        postApplicationEvent(new OnCreateEvent());

        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		logger.debug("onCreate called");
		super.onCreate(savedInstanceState);
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, so the reverse slide is applied to the transition
        // started by leaving this screen.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
    @Override
	protected void onPause() {
        postApplicationEvent(new OnPauseEvent());
		logger.debug("onPause called");
		super.onPause();
	}
	@Override
	protected void onResume() {
        postApplicationEvent(new OnResumeEvent());
		logger.debug("onResume called");
		super.onResume();
	}

    @Override
    protected void onStart() {
        postApplicationEvent(new OnStartEvent());
        ATouchApplication application = getATouchApplication();
        // Paired with the unregister in onStop; both calls must stay in matching callbacks so the
        // bus never holds a stopped activity.
        application.registerOnEventBus(this);
        logger.debug("onStart called");
        super.onStart();
    }
    @Override
    protected void onStop() {
        postApplicationEvent(new OnStopEvent());
        ATouchApplication application = getATouchApplication();
        application.unregisterFromEventBus(this);

        logger.debug("onStop called");
        super.onStop();
    }
    private void postApplicationEvent(Object onCreateEvent) {
        ATouchApplication application = getATouchApplication();
        application.postApplicationEvent(onCreateEvent);
    }
}
