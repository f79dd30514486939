/*
 * Turns a banner XML node into a flipping banner view wrapped in ViewDelegator. Show banners take
 * image paths from ShowBannerDao.findShowBanners and load them through AssetImageLoader. They get
 * a click decorator only when the node yields a smart-action URI. Promo banners are looked up by
 * the node's promoId and a category id read from the launching Activity's intent extras. Each
 * promo image is loaded from a file, wrapped with a stat decorator and given a click listener that
 * records a statistic before running the banner's smart action. Both paths end in
 * ShowBannerFlipperView.newBanner with the list of builders.
 */
package com.syrivel.android.uicomponents.banner.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syrivel.android.uicomponents.ViewDelegator;
import com.syrivel.android.uicomponents.banner.builder.BannerViewBuilder;
import com.syrivel.android.uicomponents.banner.builder.BuilderFactory;
import com.syrivel.android.uicomponents.banner.loader.AssetImageLoader;
import com.syrivel.android.uicomponents.banner.loader.FileImageLoader;
import com.syrivel.android.uicomponents.banner.model.ShowBannerDao;
import com.syrivel.android.uicomponents.banner.model.ShowPromoBanner;
import com.syrivel.android.uicomponents.banner.view.listener.PromoBannerStatOnClickDecorator;
import com.syrivel.android.uicomponents.banner.view.listener.SmartActionOnClickListener;
import com.syrivel.common.util.StringUtil;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

public class BannerViewFactory {

    public static IView newShowBanner(Context context, XMLNode node) {
        final ShowBannerFlipperView showBannerFlipperView = newShowBannerView(context, node);
        return new ViewDelegator(showBannerFlipperView);
    }

    public static IView newShowPromoBanner(Context context, XMLNode node) {
        final ShowBannerFlipperView showBannerFlipperView = newShowPromoBannerView(context, node);
        return new ViewDelegator(showBannerFlipperView);
    }

    private static ShowBannerFlipperView newShowPromoBannerView(Context context, XMLNode node) {
        final List<ShowPromoBanner> banners = ShowBannerDao.findPromoBanner(context, node.getAttribute("promoId"), resolveCategoryId(context));
        return ShowBannerFlipperView.newBanner(context, newPromoBannerBuilders(banners));
    }

    private static List<BannerViewBuilder> newPromoBannerBuilders(List<ShowPromoBanner> banners) {
        final List<BannerViewBuilder> builderList = new ArrayList<BannerViewBuilder>();
        for (ShowPromoBanner banner : banners) {
            // Decorators are layered in order: the image inflater is wrapped by the stat
            // decorator, which the click decorator then wraps.
            BannerViewBuilder builder = BuilderFactory.newImageInflaterBuilder(new FileImageLoader(), banner.getImagePath());
            builder = BuilderFactory.newBannerStatDecorator(builder, banner);
            builder = BuilderFactory.newSetOnClickClickDecorator(builder, createPromoBannerClickListener(banner));
            builderList.add(builder);
        }
        return builderList;
    }

    /**
     * On click the stat decorator runs first, then delegates to the smart-action listener built
     * from the banner's action.
     */
    private static View.OnClickListener createPromoBannerClickListener(ShowPromoBanner banner) {
        final View.OnClickListener onClickListener = SmartActionOnClickListener.newSmartActionOnClickListener(banner.getOnClickSmartAction());
        return PromoBannerStatOnClickDecorator.newPromoBannerStatOnClickDecorator(onClickListener, banner);
    }

    /**
     * Falls back to the empty string when the context is not an Activity or its intent has no
     * extras. If the extras exist but lack the key, Bundle.getString returns null, and that null
     * is passed on to the lookup.
     */
    private static String resolveCategoryId(Context context) {
        String resolveCategoryId = StringUtil.EMPTY_STRING;
        if (context instanceof Activity) {
            final Bundle bundle = ((Activity) context).getIntent().getExtras();
            if (bundle != null) {
                resolveCategoryId = bundle.getString("targetParameterValue");
            }
        }
        return resolveCategoryId;
    }

    private static ShowBannerFlipperView newShowBannerView(Context context, XMLNode node) {
        final String smartActionURI = resolveSmartActionUri(node);
        return ShowBannerFlipperView.newBanner(context, newShowHeaderBuilders(context, smartActionURI));
    }

    /**
     * A non-empty targetRef wins, so targetRef "home" gives "openPage/home". Otherwise the node's
     * smartaction attribute is used, and a null or empty one becomes the empty string.
     * newShowHeaderBuilders reads the empty string as no click decorator.
     */
    private static String resolveSmartActionUri(XMLNode node) {
        final String targetRef = node.getAttribute("targetRef");
        String smartActionUri;
        String attrSmartAction;
        if (StringUtil.isNotNullAndNotEmpty(targetRef)) {
            smartActionUri = String.format("openPage/%s", targetRef);
        } else {
            attrSmartAction = node.getAttribute("smartaction");
            smartActionUri = StringUtil.isNotNullAndNotEmpty(attrSmartAction) ? attrSmartAction : StringUtil.EMPTY_STRING;
        }
        return smartActionUri;
    }

    private static List<BannerViewBuilder> newShowHeaderBuilders(Context context, String smartActionURI) {
        final List<BannerViewBuilder> builderList = new ArrayList<BannerViewBuilder>();
        for (String bannerPath : ShowBannerDao.findShowBanners(context)) {
            BannerViewBuilder builder = BuilderFactory.newImageInflaterBuilder(new AssetImageLoader(), bannerPath);
            if (StringUtil.isNotNullAndNotEmpty(smartActionURI)) {
                builder = BuilderFactory.newSmartActionClickDecorator(builder, smartActionURI);
            }
            builderList.add(builder);
        }
        return builderList;
    }
}
