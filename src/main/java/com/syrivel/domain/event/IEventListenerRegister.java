/*
 * Declares a register of event listeners. It offers a general register and fire pair that takes
 * any object, plus deprecated methods that register typed listeners and fire pause, resume,
 * page-loaded, menu-button and options-menu events to them.
 */
package com.syrivel.domain.event;

import android.app.Activity;
import android.view.Menu;

import com.syrivel.domain.view.IOptionsMenuViewDecorator;
import com.syrivel.infrastructure.plist.XMLNode;

public interface IEventListenerRegister {

    /**
     * Unlike the typed registerListener overloads, register and fire accept a plain Object, which
     * leaves matching events to listeners to the implementation.
     */
    void register(Object listener);

    @Deprecated
	void fireOnPauseEvents();

    void fire(Object event);

    @Deprecated
	void fireOnResumeEvents();

    @Deprecated
	void fireOnOptionalMenuButtonClickedEvents(IOptionsMenuViewDecorator decorator);

    @Deprecated
	void fireOnPageLoadedEvents(XMLNode page);

	@Deprecated
    void registerListener(final onMenuEventListener listener);

    @Deprecated
	void registerListener(OnPageLoadedEventListener listener);

    @Deprecated
	void registerListener(OnOptionalMenuButtonClickedEventListener listener);

    @Deprecated
	void registerListener(OnPauseEventListener listener);

    @Deprecated
	void registerListener(OnResumeEventListener listener);

    @Deprecated
	void fireOnCreateOptionsMenuEvents(Activity activity, Menu menu);

}
