/*
 * Renders product rows with name, exhibitor, three optional flags, a remote image and a toggle
 * button. The toggle's on/off state comes from a shortlist toggle strategy wrapped in a caching
 * strategy. newView caches the row's views in a ProductHolder tag, and bindView fills it and
 * records the product id and current toggle state. The click listener set by the style methods
 * reads those values when the toggle is tapped. Styles are built lazily once per binder and
 * re-applied after each toggle, and images load asynchronously with a border shown only once an
 * image arrives.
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
import com.syrivel.infrastructure.android.view.data.holder.ProductHolder;
import com.syrivel.infrastructure.android.view.data.style.HolderStyle;
import com.syrivel.infrastructure.android.view.data.style.builder.ProductStyleBuilder;
import com.syrivel.infrastructure.android.view.strategy.ToggleStrategy;
import com.syrivel.infrastructure.android.view.strategy.factory.ToggleStrategyFactory;

public class ProductDataListBinder implements IDataListItemBinder, OnResumeDataListViewEventListener {

	private static int RES_ID = R.layout.datatype_product_layout;

	private ProductStyleBuilder builder = new ProductStyleBuilder();
	private ToggleStrategyFactory toggleStrategyFactory = new ToggleStrategyFactory();
	/**
	 * Set by setStrategy, which the constructor calls, so bindView and toggle clicks can rely on
	 * it.
	 */
	private ToggleStrategy currentStrategy;

	private HolderStyle<ProductHolder> featuredStyle;
	private HolderStyle<ProductHolder> standardStyle;

	public ProductDataListBinder(Context context) {
		setStrategy(context);
	}

	/**
	 * The shortlist strategy is wrapped by the cached one, and all later strategy calls go through
	 * the wrapper.
	 */
	public void setStrategy(Context context) {
		this.currentStrategy = this.toggleStrategyFactory.createShortlistProductStrategy(context);
		this.currentStrategy = this.toggleStrategyFactory.createCachedStrategy(this.currentStrategy);
	}

	@Override
	public View newView(LayoutInflater inflater, Context context, Cursor cursor, ViewGroup parent) {
		View row = inflater.inflate(RES_ID, null);

		ProductHolder holder = new ProductHolder();
		holder.name = (TextView) row.findViewById(R.id.db_name);
		holder.exhibitor = (TextView) row.findViewById(R.id.db_exhibitor);
		holder.imageFrameLayout = row.findViewById(R.id.product_image_frameLayout);
		holder.productImage = (ImageView) row.findViewById(R.id.db_path);
		holder.toggle = (ImageView) row.findViewById(R.id.db_shortlist);
		holder.flag1 = (ImageView) row.findViewById(R.id.db_flag_1);
		holder.flag2 = (ImageView) row.findViewById(R.id.db_flag_2);
		holder.flag3 = (ImageView) row.findViewById(R.id.db_flag_3);

		row.setTag(holder);
		return row;
	}

	@Override
	public void bindView(LayoutInflater inflater, View row, Context context, Cursor cursor, DataListView listView, ImageResourceLoader imageResourceLoader) {
		ProductHolder holder = (ProductHolder) row.getTag();
		holder.id = SQLiteQueryUtils.getInt(cursor, "id");
		// The toggle state is read at bind time and kept on the holder; clicks flip this copy
		// rather than asking the strategy again.
		holder.isToggleOn = currentStrategy.isOn(holder.id, cursor);

		holder.name.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));
		holder.exhibitor.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "exhibitor"));
		holder.flag1.setVisibility(displayFlag(cursor, "FLAG_1"));
		holder.flag2.setVisibility(displayFlag(cursor, "FLAG_2"));
		holder.flag3.setVisibility(displayFlag(cursor, "FLAG_3"));

		loadProductImageInRow(cursor, holder, context, imageResourceLoader);
	}

	private void loadProductImageInRow(Cursor cursor, final ProductHolder holder, Context context, ImageResourceLoader imageResourceLoader) {
		String fileId = SQLiteQueryUtils.getStringFromFieldName(cursor, "path");
		// The frame is also hidden up front because rows are recycled; without this, a row with no
		// image would keep the previous product's image area.
		holder.imageFrameLayout.setBackgroundResource(0); // remove the frame around the image when it is not loaded yet.
		holder.imageFrameLayout.setVisibility(View.GONE);
		if (StringUtils.isNotNullAndNotEmpty(fileId)) {
			holder.imageFrameLayout.setVisibility(View.VISIBLE);
			String resourceFullPath = cursor.getString(cursor.getColumnIndex("file_resource_full_path"));
			// The image URL is the show's resource URL, then the full resource path, then the file
			// id. For example, a path of img/ and a file id of 42.png give img/42.png appended to
			// the resource URL.
			String relativeFilepath = resourceFullPath + fileId;
			String fileUrl = ShowService.resolveShowParameters(context).getResourceUrl() + relativeFilepath;

			holder.imageFrameLayout.setBackgroundResource(0);

			imageResourceLoader.loadImageInto(fileUrl, holder.productImage, new ImageLoadListener() {
				@Override
				public void onImageLoaded(Bitmap bitmap) {
					// The border is added only on success; on failure the frame stays visible
					// without a border.
					holder.imageFrameLayout.setBackgroundResource(R.drawable.border_shape);
				}
				@Override
				public void onImageFailed(ImageLoaderException exception) {
				}
			});
		}
	}

	/**
	 * A true flag column gives VISIBLE, otherwise GONE, so unset flags take no space.
	 */
	private int displayFlag(Cursor cursor, String flagName) {
		boolean flagValue = SQLiteQueryUtils.getBoolean(cursor, flagName);
		return (flagValue) ? View.VISIBLE : View.GONE;
	}

	@Override
	public void register(DataListViewEventRegister eventRegister) {
	}

	@Override
	public void onResume(DataListView listView) {
		listView.requery();
	}

	@Override
	public void applyFeaturedLayoutStyle(View row) {
		ProductHolder holder = (ProductHolder) row.getTag();
		// Built from the first styled row's context and reused for every later row.
		if (this.featuredStyle == null) {
			this.featuredStyle = this.builder.createProductFeaturedStyle(row.getContext());
		}
		this.featuredStyle.apply(holder);
		setToggleButtonBehavior(holder.toggle, this.featuredStyle, holder);
	}

	@Override
	public void applyStandardLayoutStyle(View row) {
		ProductHolder holder = (ProductHolder) row.getTag();
		if (this.standardStyle == null) {
			this.standardStyle = this.builder.createProductStyle(row.getContext());
		}
		this.standardStyle.apply(holder);
		setToggleButtonBehavior(holder.toggle, this.standardStyle, holder);
	}

	/**
	 * Runs each time a style is applied and replaces any earlier listener on the toggle. The
	 * holder is the row's tag, so at click time it holds the id and state from the latest
	 * bindView.
	 */
	private void setToggleButtonBehavior(final ImageView toggle, final HolderStyle<ProductHolder> holderStyle, final ProductHolder holder) {
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Context context = v.getContext();
				// When the strategy needs a logged-in user and none is logged in, a login starts
				// instead of a toggle. On success the same click is posted to the view's queue and
				// runs again, now taking the toggle branch. A failed login leaves the state
				// unchanged.
				if (currentStrategy.requireLogin() && !LoginService.isUserLogged(context)) {
					LoginProvider loginProvider = LoginService.createProvider(context);
					loginProvider.login(new LoginListener() {
						@Override
						public void onSuccess() {
							v.post(new Runnable() {
							    public void run() {
							    	onClick(v);
							    }
							});
						}

						@Override
						public void onError() {
						}
					});
				} else {
					if (holder.isToggleOn) {
						currentStrategy.toggleOff(holder.id);
					} else {
						currentStrategy.toggleOn(holder.id);
					}
					// The holder's flag is flipped after the strategy call and the style
					// re-applied, so the button image shows the new state without a rebind.
					holder.isToggleOn = !holder.isToggleOn;
					holderStyle.apply(holder);
				}
			}
		});
	}

	@Override
	public void onItemLongClick(DataListView listView, View item, String targetRef, String sherpaId) {
	}

	@Override
	public ICursorSectionIndexer getIndexer(Context context, Cursor cursor) {
		// Sections are built alphabetically from the name column.
		int sectionColumnIndex = cursor.getColumnIndex("name");
		return SectionIndexerFactory.createAlphabetIndexer(cursor, sectionColumnIndex);
	}

}
