package com.syrivel.domain.map.presenter;

import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.event.OnLoadStateEvent;
import com.syrivel.domain.map.listener.SaveRestoreStateListener;
import com.syrivel.domain.map.notification.VisualNotification;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;

/**
 * Presenter for the browsing mode of the SmartRoute map. It shows the "tutorial" the first time 
 * the state is loaded, as long as the persistent storage has no record of it being shown.
 *
 */
public class SmartRouteBrowsingModeMapPresenter implements SaveRestoreStateListener
{
	public static final String SMARTROUTE_TUTORIAL_SHOWN_SAVED_KEY = "smartroute.tutorial.shown.key";
	private MapUIService services;
	private MapNotificationBuilder notificationBuilder;
	
	public SmartRouteBrowsingModeMapPresenter(MapUIService services, MapNotificationBuilder notificationBuilder)
	{
		this.services = services;
		this.notificationBuilder = notificationBuilder;
	}

	@Override
	public void onSave(IBundle output)
	{
		//Do nothing
	}

	@Override
	public void onExpensiveObjectRestored(IObjectBundle objectBundle)
	{
		//Do nothing
	}

	@Override
	public void onLoad(IBundle input)
	{
		// The storage key survives across loads, so the tutorial shows only while the key is
		// absent.
		IBundle persistentStorage = services.getPersistentStorage();
		// Only the presence of the key is checked; the stored value 1 is never read back.
		if(!persistentStorage.containKey(SMARTROUTE_TUTORIAL_SHOWN_SAVED_KEY))
		{
			VisualNotification smartRouteFirstTimeTutorialNotification = notificationBuilder.createSmartRouteFirstTimeTutorialNotification();
			smartRouteFirstTimeTutorialNotification.show();
			
			// Written after show() returns, so if show() throws, the tutorial is offered again on
			// the next load.
			persistentStorage.putInt(SMARTROUTE_TUTORIAL_SHOWN_SAVED_KEY, 1);
		}		
	}

	@Override
	public void listenTo(EventBus eventBus)
	{
		// Only load events matter here; saving is a no-op because the flag lives in persistent
		// storage, not in the saved state.
		eventBus.register(OnLoadStateEvent.class, this);		
	}

	@Override
	public void onExpensiveObjectSaved(IObjectBundle objectBundle)
	{
		//Do nothing
	}
}
