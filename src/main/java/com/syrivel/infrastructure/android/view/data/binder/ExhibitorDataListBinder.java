/*
 * Binds exhibitor rows showing the name, booth, hall, four flag icons, an optional image and a
 * toggle button. setStrategy picks a pair of styles and a toggle strategy, and it must run before
 * any row is bound or styled, because bindView and the style hooks call the fields it sets.
 * bindView asks the strategy whether each exhibitor is toggled on and stores that on the holder.
 * The toggle button's click listener asks for a login when the strategy needs one, then flips the
 * state through the strategy and re-applies the style. Resuming the list re-runs its query.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.image.ImageLoadListener;
import com.syrivel.atouch.infrastructure.android.image.ImageLoaderException;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;
import com.syrivel.infrastructure.android.view.data.event.OnResumeDataListViewEventListener;
import com.syrivel.infrastructure.android.view.data.holder.ExhibitorHolder;
import com.syrivel.infrastructure.android.view.data.style.HolderStyle;
import com.syrivel.infrastructure.android.view.data.style.builder.ExhibitorStyleBuilder;
import com.syrivel.infrastructure.android.view.strategy.ToggleStrategy;
import com.syrivel.infrastructure.android.view.strategy.factory.ToggleStrategyFactory;

public class ExhibitorDataListBinder implements IDataListItemBinder, OnResumeDataListViewEventListener {
	
	/**
	 * Identifier of the visited exhibitor strategy
	 */
	public static final String FAVORITE_EXHIBITOR_STRATEGY_VALUE = "favoriteExhibitorLayout" ;
	
	/**
	 * Layout of the list item.
	 */
	private static final int RES_ID = R.layout.datatype_exhibitor_layout;
	/**
	 * Factory for ToggleStrategy
	 */
	private ToggleStrategyFactory strategyFactory = new ToggleStrategyFactory();
	/**
	 * currentStrategy that will be used
	 */
	private ToggleStrategy currentStrategy;
	/**
	 * Style for featured items
	 */
	private HolderStyle<ExhibitorHolder> featuredStyle ;
	/**
	 * Style for standard items
	 */
	private HolderStyle<ExhibitorHolder> standardStyle ;
	/**
	 * Special style builder
	 */
	private ExhibitorStyleBuilder exhibitorStyleBuilder = new ExhibitorStyleBuilder();
	

	@Override
	public void bindView(LayoutInflater inflater, View view, Context context, Cursor cursor, DataListView dataListView, ImageResourceLoader imageLoader) {
		ExhibitorHolder holder = (ExhibitorHolder) view.getTag();
		holder.id = SQLiteQueryUtils.getInt(cursor, "id");
		// The toggle state is saved on the holder so the click handler can flip it without the
		// cursor.
		holder.isToggleOn = currentStrategy.isOn(holder.id, cursor);
		holder.exhibitorName.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));
		holder.boothNumber.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "booth"));
		holder.exhibitHall.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "exhibitHall"));
		// Each flag column is read as a boolean; false hides the icon with GONE, so it takes no
		// space.
		holder.flag1.setVisibility(displayFlag(cursor, "FLAG_1"));
		holder.flag2.setVisibility(displayFlag(cursor, "FLAG_2"));
		holder.flag3.setVisibility(displayFlag(cursor, "FLAG_3"));
		holder.flag4.setVisibility(displayFlag(cursor, "FLAG_4"));
		
		// A boolean resource turns the hall text on or off; when it is off, INVISIBLE keeps the
		// text's space in the row.
		if(context.getResources().getBoolean(R.bool.feature_display_exhibitor_list_hall_name)){
			holder.exhibitHall.setVisibility(View.VISIBLE);
		} else {
			holder.exhibitHall.setVisibility(View.INVISIBLE);	
		}		
		
		loadExhibitorImageInRow(cursor, holder, context, imageLoader);
	}

	private void loadExhibitorImageInRow(Cursor cursor, final ExhibitorHolder holder, Context context, ImageResourceLoader imageLoader) {
		String fileId = SQLiteQueryUtils.getStringFromFieldName(cursor, "path");
		// The holder's views are reused from row to row, so the image, border and frame are
		// cleared first. Otherwise a row without an image could keep the previous row's picture.
		holder.exhibitorImage.setImageBitmap(null);
		holder.imageFrameLayout.setBackgroundResource(0);
		holder.imageFrameLayout.setVisibility(View.GONE);
		
		// The frame is shown, and an image is requested, only when the path column is non-null and
		// non-empty.
		if(StringUtils.isNotNullAndNotEmpty(fileId)){
			holder.imageFrameLayout.setVisibility(View.VISIBLE);
			String resourceName =  cursor.getString(cursor.getColumnIndex("file_resource_full_path"));
			// The URL is the show's resource URL, then file_resource_full_path, then path. For
			// example, "img/" and "42.png" give the resource URL followed by "img/42.png".
			String backendPath = resourceName+fileId;
			String url = ShowService.resolveShowParameters(context).getResourceUrl() + backendPath;
			imageLoader.loadImageInto(url, holder.exhibitorImage, new ImageLoadListener() {
				@Override
				public void onImageLoaded(Bitmap bitmap) {
					// The border is added only after the bitmap loads, so a failed load leaves the
					// frame without one.
					holder.imageFrameLayout.setBackgroundResource(R.drawable.border_shape);
				}

				@Override
				public void onImageFailed(ImageLoaderException ex) {
					// not handled
				}
			});
		}
	}

	private int displayFlag(Cursor cursor, String field) {
		boolean displayed = SQLiteQueryUtils.getBoolean(cursor, field);
		return displayed ? View.VISIBLE : View.GONE;
	}

	public void setStrategy(Context context, String layoutBehaviorId) {
		ToggleStrategy strategyToUse;
		// A null layoutBehaviorId throws NullPointerException here.
		if (layoutBehaviorId.equals(FAVORITE_EXHIBITOR_STRATEGY_VALUE)) {
			featuredStyle = exhibitorStyleBuilder.createVisitedFeaturedStyle(context);
			standardStyle = exhibitorStyleBuilder.createVisitedStandardStyle(context);
			strategyToUse = strategyFactory.createVisitedExhibitorStrategy(context);
		} else {
			featuredStyle = exhibitorStyleBuilder.createFavoriteFeaturedStyle(context);
			standardStyle = exhibitorStyleBuilder.createFavoriteStandardStyle(context);
			strategyToUse = strategyFactory.createShortlistExhibitorStrategy(context);
		}
		// The chosen strategy is wrapped by the factory's createCachedStrategy before it becomes
		// current.
		currentStrategy = strategyFactory.createCachedStrategy(strategyToUse);
	}
	
	@Override
	public View newView(LayoutInflater inflater, Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(RES_ID, null);

		final ExhibitorHolder holder = new ExhibitorHolder();
		holder.exhibitorName = (TextView) view.findViewById(R.id.db_name);
		holder.boothNumber = (TextView) view.findViewById(R.id.db_booth);
		holder.exhibitHall = (TextView) view.findViewById(R.id.db_exhibithall);
		// The toggle button gets its click listener only later, in the style hooks, through
		// setToggleButtonBehavior.
		holder.toggleButton = (ImageView) view.findViewById(R.id.toggleImageView);
		holder.flag1 = (ImageView) view.findViewById(R.id.db_flag_1);
		holder.flag2 = (ImageView) view.findViewById(R.id.db_flag_2);
		holder.flag3 = (ImageView) view.findViewById(R.id.db_flag_3);
		holder.flag4 = (ImageView) view.findViewById(R.id.db_flag_4);
		holder.imageFrameLayout = view.findViewById(R.id.exhibitor_image_frameLayout);  
		holder.exhibitorImage = (ImageView) view.findViewById(R.id.db_path);
		view.setTag(holder);

		return view;
	}
	
	@Override
	public void register(DataListViewEventRegister eventRegister) {
		eventRegister.register((OnResumeDataListViewEventListener) this);
	}

	@Override
	public void onResume(DataListView dataListView) {
		// Re-runs the list's query when the screen resumes, so the rows are bound again from fresh
		// data.
		dataListView.requery();
	}

	@Override
	public ICursorSectionIndexer getIndexer(Context context, Cursor cursor) {
		// Sections come from the first letters of the name column.
		return SectionIndexerFactory.createAlphabetIndexer(cursor, cursor.getColumnIndex("name"));
	}

	@Override
	public void applyFeaturedLayoutStyle(View item) {
		ExhibitorHolder holder = (ExhibitorHolder) item.getTag();
		// The toggle listener is attached with this same style, so a later click re-applies the
		// featured style rather than the standard one.
		featuredStyle.apply(holder);
		setToggleButtonBehavior(holder.toggleButton, featuredStyle, holder);
	}

	@Override
	public void applyStandardLayoutStyle(View item) {
		ExhibitorHolder holder = (ExhibitorHolder) item.getTag();
		standardStyle.apply(holder);
		setToggleButtonBehavior(holder.toggleButton, standardStyle, holder);
	}

	private void setToggleButtonBehavior(final ImageView toggleButton, final HolderStyle<ExhibitorHolder> style, final ExhibitorHolder holder) {
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Context context = v.getContext();
				// When the strategy needs a login and the user is logged out, the toggle is not
				// changed yet. A successful login then posts the same onClick to the view's queue;
				// that call checks again, now finds the user logged in, and toggles.
				if (currentStrategy.requireLogin() && !LoginService.isUserLogged(context)) {
					LoginProvider provider = LoginService.createProvider(context);
					provider.login(new LoginListener() {
						@Override
						public void onSuccess() {
							v.post(new Runnable() {
								@Override
								public void run() {
									onClick(v);
								}
							});
						}

						@Override
						public void onError() {
							// do nothing
						}
					});
				} else {
					applyStyleToHolder(style, holder);
				}
			}

		});
	}

	private void applyStyleToHolder(HolderStyle<ExhibitorHolder> style, final ExhibitorHolder holder) {
		// The persistent state is changed through the strategy first. The holder flag is then
		// flipped to match, and the style is applied to the holder after that change.
		if (holder.isToggleOn) {
			currentStrategy.toggleOff(holder.id);
		} else {
			currentStrategy.toggleOn(holder.id);
		}
		holder.isToggleOn = !holder.isToggleOn;
		style.apply(holder);
	}

	@Override
	public void onItemLongClick(DataListView listView, View item, String listOwner, String position) {
		// Nothing for the moment
	}
}
