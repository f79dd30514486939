/*
 * Turns route-menu button clicks into events pushed on the event bus. It also fills the menu view
 * with the current and next booth when booth-change and route-size events arrive. Both of those
 * events rewrite the index label, so the label always pairs the latest index with the latest
 * count, whichever event came last.
 */
package com.syrivel.domain.map.presenter;

import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.event.OnCurrentNextBoothChangedEvent;
import com.syrivel.domain.map.event.OnRouteSizeChangedEvent;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.listener.CurrentNextBoothChangedListener;
import com.syrivel.domain.map.listener.RouteSizeChangedListener;
import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.view.RouteModeMenuView;

import java.util.List;

public class RouteModeMenuPresenter implements CurrentNextBoothChangedListener, RouteSizeChangedListener
{
	/**
	 * Filled with the current index and then the booth count, so index 3 of 7 booths shows "3/7".
	 */
	private static final String REFRESH_BOOTH_CAPTION_FORMAT = "%s/%s";
	private RouteModeMenuView menuView;
	private EventFactory eventFactory;
	private EventBus eventBus;
	private MapUIService services;
	/**
	 * Only onCurrentNextBoothChanged sets the index, and only onRouteSizeChanged sets boothCount,
	 * which stays 0 until the first route-size event.
	 */
	private int currentBoothIndex;
	private int boothCount;
	
	public RouteModeMenuPresenter(RouteModeMenuView menuView, EventFactory eventFactory, EventBus eventBus, MapUIService services)
	{
		this.menuView = menuView;
		this.eventFactory = eventFactory;	
		this.eventBus = eventBus;
		this.services = services;
	}
	
	public void onBuildMenu()
	{
	}
	
	public void onCloseRouteMenuClicked()
	{
		// Closing the route menu only requests a switch to browsing mode; this presenter changes
		// no view state itself.
		Event<?> switchModeEvent = eventFactory.createOnChangedToBrowsingModeEvent();
		eventBus.push(switchModeEvent);
	}
	
	public void onPreviousMenuClicked()
	{
		Event<?> event = eventFactory.createOnRequestPreviousEvent();
		eventBus.push(event);
	}
	
	public void onNextMenuClicked()
	{
		Event<?> event = eventFactory.createOnRequestNextEvent();
		eventBus.push(event);
	}

	@Override
	public void onCurrentNextBoothChanged(Booth current, Booth nextBooth, int boothIndex)
	{
		// A null booth gives an empty caption and number instead of throwing, and the next booth
		// below is handled the same way.
		final String currentBoothCaption;
		if(current == null)
			currentBoothCaption = "";
		else
			currentBoothCaption = resolverCaptionNameForBooth(current);
		
		final String currentBoothNumber;
		if(current == null)
			currentBoothNumber = "";
		else
			currentBoothNumber = current.getNumber();
		
		menuView.setCurrentBooth(currentBoothCaption, currentBoothNumber);
		
		final String nextBoothCaption;
		if(nextBooth == null)
			nextBoothCaption = "";
		else
			nextBoothCaption = resolverCaptionNameForBooth(nextBooth);
		
		final String nextBoothNumber = nextBooth == null ? "" : nextBooth.getNumber();
		
		menuView.setNextBooth(nextBoothCaption, nextBoothNumber);
		
		// The index is stored before the refresh so the label uses the new index with the last
		// known count.
		currentBoothIndex = boothIndex;
		refreshBoothIndex();
	}
	
	private void refreshBoothIndex()
	{
		final String numberTxt = String.format(REFRESH_BOOTH_CAPTION_FORMAT, currentBoothIndex, boothCount);
		
		menuView.setCurrentBoothNumber(numberTxt);
	}
	
	/**
	 * The exhibitors are looked up by the booth's foreign ID: none gives "", exactly one gives its
	 * name, and two or more give the view's shared caption. A new exhibitor provider is created on
	 * every call.
	 */
	public String resolverCaptionNameForBooth(Booth booth)
	{
		MapDataProviderFactory providerFactory = services.getProviderFactory();
		ExhibitorProvider exhibitorDataProvider = providerFactory.createExhibitorDataProvider();
		List<Exhibitor> exhibitorsInBoothID = exhibitorDataProvider.getExhibitorsInBoothID(booth.getForeignID());
		
		return exhibitorsInBoothID.isEmpty()
			?	"" 
			: 	(
					exhibitorsInBoothID.size() > 1
						? menuView.getManyExhibitorCaptionText()	
						: exhibitorsInBoothID.get(0).getName()
				)
		;
	}

	@Override
	public void listenTo(EventBus eventBus)
	{
		// Both registrations are needed, because without route-size events the label reads, for
		// example, "2/0".
		eventBus.register(OnCurrentNextBoothChangedEvent.class, this);
		eventBus.register(OnRouteSizeChangedEvent.class, this);
	}

	@Override
	public void onRouteSizeChanged(int newSize)
	{
		// The label is refreshed right away, so it changes even if no booth change follows.
		this.boothCount = newSize;
		refreshBoothIndex();		
	}
}
