/*
 * Builds and binds product list rows from a database cursor. newHolder looks up the row's frame,
 * name, exhibitor and image views once. bindHolder then fills them from the name, exhibitor and
 * path columns on each bind. The product image is fetched through one image loader per adapter,
 * and its view is shown or collapsed depending on whether the row has an image path and whether
 * the load succeeds.
 */
package com.syrivel.android.uicomponents.cells.ui.product;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.adapter.AbstractEntityListAdapter;
import com.syrivel.atouch.infrastructure.android.image.ImageLoadListener;
import com.syrivel.atouch.infrastructure.android.image.ImageLoaderException;
import com.syrivel.atouch.infrastructure.android.image.ImageLoaderFacade;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

class ProductListAdapter extends AbstractEntityListAdapter<ProductListEntityHolder> {

	/**
	 * Created once in the constructor and shared by every row bind, so all image requests of this
	 * list go through the same loader.
	 */
	private final ImageLoaderFacade imageLoader;

	ProductListAdapter(final Context context) {
		super(context, R.layout.product_list_component);
		this.imageLoader = new ImageLoaderFacade(context);
	}

	@Override
	protected Object newHolder(final View view, final Cursor cursor) {
		final ProductListEntityHolder holder = new ProductListEntityHolder();

		holder.frame = (LinearLayout) view.findViewById(R.id.datalist_item_frame);
		holder.productName = (TextView) view.findViewById(R.id.db_name);
		holder.exhibitor = (TextView) view.findViewById(R.id.db_exhibitor);
		holder.productImage = (ImageView)  view.findViewById(R.id.db_path);

		return holder;
	}

	@Override
	protected void bindHolder(final Context context, final ProductListEntityHolder holder, final Cursor cursor) {
		holder.productName.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));
		holder.exhibitor.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "exhibitor"));

		loadProductImageInRow(cursor, holder, context, imageLoader);
	}

	private void loadProductImageInRow(Cursor cursor, final ProductListEntityHolder holder, Context context, ImageResourceLoader imageLoader) {
		String resourceLocalPath = SQLiteQueryUtils.getStringFromFieldName(cursor, "path");

		// Rows with a null or empty path get no image request and a collapsed image view.
		if (StringUtils.isNotNullAndNotEmpty(resourceLocalPath) ) {
			// Made visible again because the holder may still carry GONE from an earlier bind or a
			// failed load.
			holder.productImage.setVisibility(View.VISIBLE);
			String resourceFullPath = cursor.getString(cursor.getColumnIndex("file_resource_full_path"));
			// The URL is plain concatenation of the show's resource URL, the
			// file_resource_full_path column and the path column. For example, 'img/' plus 'a.png'
			// gives the resource URL followed by 'img/a.png', so any separators must already be in
			// the stored values.
			String resourceBackendPath = resourceFullPath + resourceLocalPath;
			String resourceUrl = ShowService.resolveShowParameters(context).getResourceUrl() + resourceBackendPath;

			imageLoader.loadImageInto(resourceUrl, holder.productImage, new ImageLoadListener() {
				@Override
				public void onImageLoaded(Bitmap bitmap) {

				}

				@Override
				public void onImageFailed(ImageLoaderException e) {
					// A failed load collapses the image view; the next bind of the row shows it
					// again.
					holder.productImage.setVisibility(View.GONE);
				}
			});

		} else {
			holder.productImage.setVisibility(View.GONE);
		}
	}

}
