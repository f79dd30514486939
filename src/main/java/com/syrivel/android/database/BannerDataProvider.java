/*
 * Both public finders run the same query over the show database and keep the rows on one side of a
 * single test, so each purchased promo row lands in exactly one of the two lists. Each kept row
 * becomes a BannerDto, filled field by field from named columns. A query with no rows yields an
 * empty list, never null.
 */
package com.syrivel.android.database;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.core.domain.advertisment.BannerDto;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageType;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the purchased promos of the show, split into banners and full page ads by the code of
 * their promo slot.
 */
public class BannerDataProvider {

    /**
     * Promo slot codes of full page ads start with this prefix; every other slot holds banners.
     */
    private static final String FULL_PAGE_AD_CODE_PREFIX = ImageType.FULL_PAGE_AD.getValue(ImageType.FULL_PAGE_AD.name());

    public List<BannerDto> findAllBanners(Context context) {
        return findPurchasedPromos(context, false);
    }

    public List<BannerDto> findAllFullPageAds(Context context) {
        return findPurchasedPromos(context, true);
    }

    /**
     * fullPageAds picks which side of the split to keep; it is final so the anonymous row callback
     * can read it.
     */
    private List<BannerDto> findPurchasedPromos(Context context, final boolean fullPageAds) {
        final List<BannerDto> promos = new ArrayList<BannerDto>();
        // forEach hands each result row to execute, and the callback adds the matching rows to
        // promos.
        SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_all_purchased_promos)
                .forEach(new SQLiteQuery.SqliteTemplate<Void>() {
                    @Override
                    public Void execute(Cursor cursor) throws Exception {
                        String code = SQLiteQueryUtils.getStringFromFieldName(cursor, "promo_slot_code");
                        // A row without a slot code is never a full page ad, so a row whose code
                        // is null is returned by findAllBanners.
                        boolean isFullPageAd = code != null && code.startsWith(FULL_PAGE_AD_CODE_PREFIX);
                        if (isFullPageAd == fullPageAds) {
                            BannerDto dto = new BannerDto();
                            dto.promoSlotID = SQLiteQueryUtils.getStringFromFieldName(cursor, "promo_slot_id");
                            dto.exhibitorId = SQLiteQueryUtils.getStringFromFieldName(cursor, "exhibitor_id");
                            dto.purchasedPromoID = SQLiteQueryUtils.getStringFromFieldName(cursor, "purchased_promo_id");
                            dto.smartAction = SQLiteQueryUtils.getStringFromFieldName(cursor, "smart_action");
                            promos.add(dto);
                        }
                        // The callback yields nothing per row, hence the Void type and null.
                        return null;
                    }
                });
        return promos;
    }
}
