/*
 * Builds and runs the single-resolution promo image query. It appends to a base SQL string from a
 * resource a WHERE clause built from the exhibitor ID, promo ID and image type of an
 * ImageCriteria, and returns the cursor wrapped in a PromoImageIterator. The exhibitor and promo
 * IDs are bound as named parameters after the clause is built. The image type is inlined as a
 * quoted LIKE prefix. Height, width, category and orientation are not read here.
 */
package com.syrivel.android.imageprovider.singleresolution.infrastructure;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.imageprovider.R;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageCriteria;
import com.syrivel.android.imageprovider.singleresolution.domain.PromoImageFinder;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

public class SingleResolutionPromoImageFinder implements PromoImageFinder {

    private String AND_CONDITION = " AND ";
    private String EXHIBITOR_ID_COL = "purchased_promo.exhibitor_id= ";
    /**
     * Promo ID filters on purchased_promo.promo_slot_id here, whereas the multi-resolution finder
     * uses promo_slot.id.
     */
    private String PROMO_ID_COL = "purchased_promo.promo_slot_id= ";
    private String EXHIBITOR_ID_PARAM = ":exhibitorID";
    private String PROMO_ID_PARAM = ":promoID";
    private String LIKE_CONDITION = " LIKE ";
    private String IMAGE_TYPE_COL = "promo_slot.code ";

    private Context context;

    public SingleResolutionPromoImageFinder(Context context) {
        this.context = context;
    }

    @Override
    public PromoImageIterator findImage(ImageCriteria imageCriteria) {
        String request = context.getString(R.string.sql_request_get_singleResolution_images)+buildConditionsFromImageCriteria(imageCriteria);
        SQLiteQuery query = SQLiteQueryFactory
                .buildShowDataQuery(context,request);
        // Uses the same null tests as the clause builder, so each placeholder in the clause gets a
        // value.
        bindCriteriaParams(query, imageCriteria);
        // The open cursor goes to the iterator, which closes it once hasNext runs past the last
        // row.
        Cursor cursor = query.execForCursor();
        return new PromoImageIterator(cursor);
    }

    private void bindCriteriaParams(SQLiteQuery query, ImageCriteria criteria){
        if(criteria.getExhibitorID()!=null){
            query.addStringParam(EXHIBITOR_ID_PARAM, String.valueOf(criteria.getExhibitorID()));
        }
        if(criteria.getPromoID()!=null){
            query.addStringParam(PROMO_ID_PARAM, String.valueOf(criteria.getPromoID()));
        }
    }

    private String buildConditionsFromImageCriteria(ImageCriteria criteria){

        // With no criteria set, no WHERE clause is appended.
        String conditions = " WHERE ";
        boolean isFirstCondition = true;


        // Example: exhibitor "7" and image type "abc" give " WHERE purchased_promo.exhibitor_id=
        // :exhibitorID AND promo_slot.code  LIKE 'abc%'", with two spaces before LIKE because both
        // fragments carry one.
        if(criteria.getExhibitorID()!=null && isFirstCondition){
            conditions += EXHIBITOR_ID_COL+EXHIBITOR_ID_PARAM;
            isFirstCondition = false;
        }else if(criteria.getExhibitorID()!=null && !isFirstCondition){
            conditions += AND_CONDITION+EXHIBITOR_ID_COL+EXHIBITOR_ID_PARAM;
        }
        if(criteria.getPromoID()!=null && isFirstCondition){
            conditions += PROMO_ID_COL+PROMO_ID_PARAM;
            isFirstCondition = false;
        }else if(criteria.getPromoID()!=null && !isFirstCondition){
            conditions += AND_CONDITION+PROMO_ID_COL+PROMO_ID_PARAM;
        }
        if(!StringUtils.isNullOrEmpty(criteria.getImageType()) && isFirstCondition){
            // Single quotes are doubled to stay inside the literal. Image type is the last
            // criterion, so the flag is left as it is.
            conditions += IMAGE_TYPE_COL + LIKE_CONDITION + "'"+criteria.getImageType().replace("'", "''")+"%'";
        }else if(!StringUtils.isNullOrEmpty(criteria.getImageType()) && !isFirstCondition){
            conditions += AND_CONDITION+IMAGE_TYPE_COL +  LIKE_CONDITION+ "'"+criteria.getImageType().replace("'", "''")+"%'";
        }

        return conditions.equals(" WHERE ") ? "" : conditions;
    }

}
