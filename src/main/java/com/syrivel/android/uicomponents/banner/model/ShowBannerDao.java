/*
 * Static queries for banners: banner image assets bundled with the app, and purchased promo
 * banners stored in the show database. findPromoBanner resolves the promo slot code, loads the
 * matching banner rows, shuffles them and asks an image provider for each row's ad images. A
 * per-row callback turns the image path into a local file name and keeps the banner only if that
 * file exists. These callbacks add to one list shared across the loop. Each kept banner carries
 * the file path, a smart action and the purchased promo id.
 */
package com.syrivel.android.uicomponents.banner.model;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.core.domain.advertisment.BannerDto;
import com.syrivel.android.core.domain.advertisment.PromoSlotType;
import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.uicomponents.R;
import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;
import com.syrivel.atouch.infrastructure.android.factory.DisplayContextProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.util.HashUtil;
import com.syrivel.common.util.file.FileUtil;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowBannerDao {

    public static List<String> findShowBanners(Context context) {
        // Lists asset names under the density-specific banner folder that match either the fixed
        // header image name or the logo-banner pattern.
        return FileUtils.findAssetsByWildCards(context, getBannerFilePath(context), "home_header.png", "logo-banner-*.png");
    }

    private static String getBannerFilePath(Context context) {
        String bannerFilePath = FileUtils.getLocalizedAssetDirPath(R.string.asset_show_banner_dir_path, context);

        // The localized path is a format string, and the resolution from DensityUtils fills its
        // placeholder, giving one folder per screen density.
        bannerFilePath = String.format(bannerFilePath, DensityUtils.resolveResolution(context));

        return bannerFilePath;
    }


    public static List<ShowPromoBanner> findPromoBanner(Context context, String promoSlotCode, String categoryId) {
        // A purchasable slot is first mapped to the code bought for this category, and the banner
        // rows are then fetched by the resulting code.
        List<BannerDto> dtos = findSponsorizedHeaderByPromoSlotCode(context, resolvePromoSlotCode(context, promoSlotCode, categoryId));

        // Shuffling before the banners are built makes their order vary from one call to the next.
        Collections.shuffle(dtos);

        ImageResourceProvider imageProvider = newImageProvider(context);

        List<ShowPromoBanner> banners = new ArrayList<ShowPromoBanner>();

        for (BannerDto dto : dtos) {
            // Each row's purchased promo id is the key for its ad images.
            ImageResourceQueryResult imageResourceQueryResult = imageProvider.queryAdImages(dto.purchasedPromoID);

            // Rows whose image file is not on disk add nothing, so banners can be shorter than
            // dtos, or empty.
            imageResourceQueryResult.applyOnSuccessfullyResult(newBannerQueryResultProcessor(context, banners, dto));
        }

        return banners;
    }

    private static String resolvePromoSlotCode(Context context, String appDriverPromoId, String categoryId) {
        PromoSlotType promoSlotType = PromoSlotType.fromAppDriverPromoId(appDriverPromoId);

        // For a purchasable slot the code comes from the database by category and slot prefix;
        // otherwise the incoming id is already the slot code.
        return promoSlotType.isPurchasable
                ? findBannerCodeByCategoryId(context, categoryId, promoSlotType)
                : appDriverPromoId;
    }

    private static String findBannerCodeByCategoryId(Context context, String categoryId, PromoSlotType promoSlotType) {
        // :promoSlotType is bound as a prefix parameter, so the match depends on the slot type's
        // database prefix.
        SQLiteQuery query =
                SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_promo_code_by_categoryid)
                        .addStringParam(":category", categoryId)
                        .addStringPrefixParam(":promoSlotType", promoSlotType.databasePrefix);

        return query.execForString();
    }


    /**
     * Maps each row of the promo banner query for the given slot code into a BannerDto.
     */
    private static List<BannerDto> findSponsorizedHeaderByPromoSlotCode(Context context, String id) {
        return SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_promo_banner)
                .addStringParam(":promoId", id)
                .list(new SQLiteQuery.SqliteTemplate<BannerDto>() {
                    @Override
                    public BannerDto execute(Cursor cursor) throws Exception {
                        BannerDto dto = new BannerDto();

                        // The first three columns are read by position, so the SQL must keep
                        // selecting promo slot, exhibitor and purchased promo in that order;
                        // smart_action is found by name and can sit anywhere.
                        dto.promoSlotID = cursor.getString(0);
                        dto.exhibitorId = cursor.getString(1);
                        dto.purchasedPromoID = cursor.getString(2);
                        dto.smartAction = cursor.getString(cursor.getColumnIndex("smart_action"));

                        return dto;
                    }
                });
    }


    /**
     * Builds a banner ad image provider, through the plugin-supplied factory, for the current
     * screen context.
     */
    private static ImageResourceProvider newImageProvider(Context context) {
        ImageResourceProviderFactory imageResourceProviderFactory = PluginFactory.createImageResourceProviderFactory();
        DisplayContextProviderFactory displayContextProviderFactory = new DisplayContextProviderFactory();

        DisplayContextProvider androidScreenContext = displayContextProviderFactory.createScreenContext(context);

        return imageResourceProviderFactory.createBannerAdResourceProvider(androidScreenContext, context);
    }

    /**
     * The callback closes over the caller's list and adds to it directly, so results build up
     * across all rows.
     */
    private static ImageQueryResultStrategy newBannerQueryResultProcessor(final Context context, final List<ShowPromoBanner> banners, final BannerDto dto) {
        return new ImageQueryResultStrategy() {
            @Override
            public void processResult(ImageResource resource) {

                // Hashing the image path with MD5 gives the name under which the released file is
                // stored, and the same path always gives the same name.
                String condensedFileName = HashUtil.hashMD5(resource.getImagePath());
                String releaseBannerFilePath = FileUtils.getReleasedFilePath(context, condensedFileName);

                // Only images already present on disk become banners.
                if (FileUtil.fileExist(releaseBannerFilePath)) {
                    String smartAction = dto.smartAction;

                    if (StringUtils.isNullOrEmpty(smartAction)) {
                        // Without its own smart action a banner falls back to the exhibitordetail
                        // action for its exhibitor; for example, exhibitorId 42 gives
                        // "exhibitordetail/42".
                        smartAction = "exhibitordetail/" + dto.exhibitorId;
                    }
                    banners.add(new ShowPromoBanner(releaseBannerFilePath, smartAction, dto.purchasedPromoID));
                }
            }
        };
    }


}
