package com.syrivel.infrastructure.android.view.list.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.infrastructure.android.io.BitmapCache;
import com.syrivel.infrastructure.plist.XMLNode;

 /**
  * Fills a row with a picture only. The icon path is read from the node's icon attribute, falling
  * back to ressourceId, and loaded through the application's shared bitmap cache. When a bitmap is
  * found, the title is hidden and the image and its parent are stretched to full width with no
  * padding, the height following the image. With no path the row is left as laid out; with no
  * bitmap the icon is cleared and the text stays visible.
  */
 class ImageTypeStrategy implements TypeViewStrategy {
	private final Context context;

	public ImageTypeStrategy(Context context) {
		this.context = context ;
	}

	@Override
	public void populateView(ImageView icon, TextView textView, XMLNode node) {
		String ressourceId = resolveIconPath(node) ;
		if (StringUtils.isNotNullAndNotEmpty(ressourceId)) {
			ImageView imageView = buildIcon(icon, ressourceId);
			
			if (imageView != null) {
				textView.setVisibility(View.GONE);
				View container = (View) imageView.getParent();
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
																		  LinearLayout.LayoutParams.WRAP_CONTENT);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER) ;
				// Together with FIT_CENTER, adjustViewBounds lets the image's height follow its
				// width, so a wide picture gives a short row.
				imageView.setAdjustViewBounds(true);
				container.setLayoutParams(layoutParams);
				imageView.setLayoutParams(layoutParams);					
				imageView.setPadding(0, 0, 0, 0);						
				container.setPadding(0, 0, 0, 0);
			}
		}		
	}

	private String resolveIconPath(XMLNode node) {
		String ressourceId = node.getAttribute("icon");
		// Empty counts like missing, so an empty icon attribute also falls back to ressourceId.
		if (!StringUtils.isNotNullAndNotEmpty(ressourceId)) {
			ressourceId = node.getAttribute("ressourceId");
		}
		return ressourceId;
	}

	private ImageView buildIcon(ImageView icon, String ressourceId) {
		// The application object must be an ATouchApplication, or this cast throws.
		ATouchApplication application = (ATouchApplication) context.getApplicationContext() ;
		BitmapCache bitmapCache = application.bitmapCache ;
		Bitmap bitmap = bitmapCache.loadBitmap(context, ressourceId) ;
		icon.setImageBitmap(bitmap);
		// A null return tells the caller loading failed, so the title stays visible; the icon has
		// already been given the null bitmap by then.
		return (bitmap == null) ? null : icon ;
	}
}
