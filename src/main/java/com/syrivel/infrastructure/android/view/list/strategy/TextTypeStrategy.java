package com.syrivel.infrastructure.android.view.list.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.infrastructure.android.io.BitmapCache;
import com.syrivel.infrastructure.plist.XMLNode;

 /**
  * Fills a row with an optional icon and the node's title text. The icon path comes from the icon
  * attribute or, when that is null or empty, from ressourceId, and is loaded through the
  * application's bitmap cache. The title is set in every case, whether or not an icon was found.
  */
 class TextTypeStrategy implements TypeViewStrategy {
	private Context context;

	public TextTypeStrategy(Context context) {
		this.context = context ;
	}
	
	@Override
	public void populateView(ImageView icon, TextView textView, XMLNode node) {
		String ressourceId = resolveIconPath(node);
		if (StringUtils.isNotNullAndNotEmpty(ressourceId)) {
			// A failed load leaves the icon's existing drawable in place rather than clearing it.
			buildIcon(context, ressourceId, icon);	
		}	
		// Runs after the icon step and independently of it, so a row without any icon path still
		// gets its title.
		buildTextView(node, textView);
	}

	private String resolveIconPath(XMLNode node) {
		String ressourceId = node.getAttribute("icon") ;
		if (!StringUtils.isNotNullAndNotEmpty(ressourceId)){
			ressourceId = node.getAttribute("ressourceId") ;
		} 
		return ressourceId;
	}

	private void buildIcon(Context context, String ressourceId, ImageView icon) {
		ATouchApplication application = (ATouchApplication) context.getApplicationContext() ;
		BitmapCache bitmapCache = application.bitmapCache ;
		Bitmap bitmap = bitmapCache.loadBitmap(context, ressourceId) ;
		if (bitmap != null) {
			icon.setImageBitmap(bitmap);
		}
	}

	private void buildTextView(XMLNode node, TextView textView) {
		String title = node.getAttribute("title");
		// The title attribute is set as it comes; nothing is substituted when it is absent.
		textView.setText(title);
	}
}
