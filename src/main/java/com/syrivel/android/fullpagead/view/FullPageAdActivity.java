/*
 * Shows a full-page ad image and reads its settings (exhibitor id, promo ids, smart action, next
 * page) from extras of the launching Intent. It acts as both the service and the view for a
 * FullPageAdPresenter, which makes every navigation decision. onCreate wires the click listeners,
 * builds the image provider from the screen context, asks the presenter to display the ad, then
 * records a view statistic. The bitmap is read from the release file directory under an MD5-hashed
 * name. onPause recycles it and onResume reloads it. Tapping the image and closing the ad both go
 * through the presenter and end in broadcasts or a replayed DecoratedIntent.
 */
package com.syrivel.android.fullpagead.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syrivel.android.fullpagead.R;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;
import com.syrivel.atouch.infrastructure.android.factory.DisplayContextProviderFactory;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.util.HashUtil;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.io.BitmapLoader;
import com.syrivel.infrastructure.android.service.data.EventStatType;

public class FullPageAdActivity extends AbstractActivity implements FullPageAdvertisementService, FullPageAdView {
	
	/**
	 * Together these hold the ad bitmap and the hashed file name it was read from, so the pause
	 * and resume steps can free the pixels and later read the same file again.
	 */
	private Bitmap currentBitmap;
	private String currentBitmapName;
	
	private FullPageAdPresenter fullPageAdPresenter;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullpagead);
        // The listeners only reach fullPageAdPresenter when a click happens, so registering them
        // before the presenter exists is fine as long as no click arrives before onCreate returns.
        initListener();
        ImageResourceProviderFactory imageResourceProviderFactory = PluginFactory.createImageResourceProviderFactory();
    	DisplayContextProviderFactory displayContextProviderFactory = new DisplayContextProviderFactory();
		DisplayContextProvider screenContext = displayContextProviderFactory.createScreenContext(this);
		ImageResourceProvider imageProvider = imageResourceProviderFactory.createFullPageAdResourceProvider(screenContext, this);
		fullPageAdPresenter = new FullPageAdPresenter(this, this, imageProvider);
		// This may already close the activity through goToNextPage if no image loads. The view
		// statistic below is still sent either way.
		fullPageAdPresenter.displayExhibitorAd();
		sendViewStat();
    }
    
    @Override
    public void onBackPressed() {
    	// The back key is routed like the close button, so it leaves through the decorated intent
    	// instead of the default back behaviour.
    	fullPageAdPresenter.goToNextPage();
    }

	public void loadAd(final Bitmap adBitmap) {
		ImageView mAdImageView = (ImageView) findViewById(R.id.advertisementPage);
		mAdImageView.setImageBitmap(adBitmap);
	}

	@Override
	public int getExhibitorId() {
		// Each getter here returns 0 when its extra is missing.
		return getIntent().getIntExtra("exhibitorId", 0);
	}

	@Override
	public int getPromoID() {
		return getIntent().getIntExtra("promoslotid", 0);
	}
	
	@Override
	public int getPurchasedPromoID() {
		return getIntent().getIntExtra("purchasedPromoID", 0);
	}
	
	@Override
	public void goToExhibitorPage(final int exhibitorId) {
		Intent intent = newStickyGoToPageIntent(exhibitorId);
		// The fromAd flag goes out with the broadcast, so whatever receives it can tell the
		// navigation came from an ad.
		intent.putExtra("fromAd", true);
		getApplicationContext().sendBroadcast(intent);
		sendClickStat();
	}
	
	private void sendClickStat() {
		// Both statistics send an empty string as the third argument and the purchased promo id as
		// text, for example "0" when that extra is absent.
		StatisticsFacade.sendStat(
				this,
				EventStatType.CLICK_FPA,
				"",
				String.valueOf(getPurchasedPromoID())
		);
	}
	private void sendViewStat() {
		StatisticsFacade.sendStat(
				this,
				EventStatType.VIEW_FPA,
				"",
				String.valueOf(getPurchasedPromoID())
		);
	}

	private Intent newStickyGoToPageIntent(final int exhibitorId) {
		// The target page id comes from a string resource, and the exhibitor id is turned into
		// text as the page parameter.
		return NavigationIntentFactory.buildStickyGoToPageIntent(getApplicationContext(), getResources().getString(R.string.exhibitor_detail_page_id),
				String.valueOf(exhibitorId));
	}	

	@Override
	public void goToNextPage(final String nextPage, final int exhibitorId) {
		// The launching Intent must carry a DecoratedIntent under the decorateIntent key. Without
		// it, getDecoratedIntent returns null and this call fails. The nextPage and exhibitorId
		// arguments are not read here.
		DecoratedIntent decoratedIntent = getDecoratedIntent();
		decoratedIntent.processIntent(this);
	}

	@Override
	public void close() {
		currentBitmap = null;
		this.finish();
	}

	@Override
	public String getSmartAction() {
		return getIntent().getStringExtra("smartAction");
	}

	@Override
	public void executeSmartAction(final String smartAction) {
		Intent smartActionIntent = NavigationIntentFactory.newSmartActionIntent(smartAction, this);
		smartActionIntent.putExtra("fromAd", true);
		sendBroadcast(smartActionIntent);
	}

	@Override
	public void setAdImage(final ImageResource adImage) throws UnableToLoadImageException {
		try {
			final Bitmap lastAdBitmap = loadExhibitorAd(adImage.getImagePath());
			// A null result means the file could not be decoded. It is turned into the checked
			// exception so the presenter skips to the next page.
			if (lastAdBitmap == null) {
				throw new UnableToLoadImageException();
			}
			loadAd(lastAdBitmap);
		} catch (OutOfMemoryError outOfMemoryError) {
			// A bitmap too large for the heap is also reported as a load failure instead of
			// crashing the activity.
			throw new UnableToLoadImageException();
		}
	}

	@Override
	public String getNextPageName() {
		return getIntent().getStringExtra("nextPage");
	}
	
	private void onFullPageAdClick() {
		final ImageView microImageView = (ImageView) findViewById(R.id.advertisementPage);

		microImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				fullPageAdPresenter.handleFullPageAdClick();
			}
		});
	}
	
	private DecoratedIntent getDecoratedIntent() {
		Intent intent = getIntent();
		// The cast relies on the extra having been stored as a DecoratedIntent parcelable.
		return (DecoratedIntent) intent.getParcelableExtra("decorateIntent");
	}
	
	private void onCloseAdButtonClick() {
		Button closeAdButton = (Button) findViewById(R.id.close_button);
	
		closeAdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				fullPageAdPresenter.goToNextPage();
			}
		});
	}
	
	private void initListener() {
		onFullPageAdClick();
		onCloseAdButtonClick();
	}
	
	public Bitmap loadExhibitorAd(final String bitmapResourcePath) {
		// The file name is the MD5 hash of the image path, so the file must have been saved under
		// that same hashed name. Both fields are set here and used again by onPause and onResume.
		currentBitmapName = HashUtil.hashMD5(bitmapResourcePath);
		currentBitmap = BitmapLoader.loadFromReleaseFileDirectory(this, currentBitmapName);
		return currentBitmap;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The bitmap is reloaded only when a name is known and onPause has released it. On first
		// start onCreate has already loaded it, so nothing happens here. If the reload returns
		// null, the image view is cleared.
		if ((currentBitmapName != null) && (currentBitmap == null)) {
			currentBitmap = BitmapLoader.loadFromReleaseFileDirectory(this, currentBitmapName);
			loadAd(currentBitmap);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentBitmap != null) {
			// Recycling frees the pixel memory while the activity is not visible. The view is then
			// cleared so it never draws a recycled bitmap.
			currentBitmap.recycle();
			currentBitmap = null;
			loadAd(null);
		}
	}
}
