/*
 * Finds promo images by adding a WHERE clause built from an ImageCriteria to a base query held in
 * a string resource, then wraps the resulting cursor in a PromoImageIterator. Category, exhibitor
 * and promo IDs appear as named placeholders that bindCriteriaParams fills after the SQL text is
 * fixed. Height and width are concatenated as values. Orientation and image type are inlined as
 * quoted literals with their single quotes doubled. The clause builder and the binder must test
 * each ID with the same condition, so that each placeholder in the clause gets a value and no
 * parameter is bound that the clause lacks.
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

public class MultiResolutionPromoImageFinder implements PromoImageFinder {
    /**
     * Each column fragment ends in "= " so that a placeholder or value can follow directly. The
     * *_PARAM names must match both the clause text and the names bound in bindCriteriaParams.
     */
    private String AND_CONDITION = " AND ";
    private String LIKE_CONDITION = " LIKE ";
    private String HEIGHT_COL = "purchased_promo_image.height= ";
    private String WIDTH_COL = "purchased_promo_image.width= ";
    private String EXHIBITOR_ID_COL = "purchased_promo.exhibitor_id= ";
    private String PROMO_ID_COL = "promo_slot.id= ";
    private String CATEGORY_ID_COL = "promo_slot.category_id= ";
    private String CATEGORY_ID_PARAM = ":categoryID";
    private String EXHIBITOR_ID_PARAM = ":exhibitorID";
    private String PROMO_ID_PARAM = ":promoID";
    private String ORIENTATION_COL = "purchased_promo_image.type= ";
    private String IMAGE_TYPE_COL = "promo_slot.code ";

    private Context context;

    public MultiResolutionPromoImageFinder(Context context) {
        this.context = context;
    }

    @Override
    public PromoImageIterator findImage(ImageCriteria imageCriteria) {
        buildConditionsFromImageCriteria(imageCriteria);
        // Example: category "5" and width 800 with nothing else set append " WHERE
        // promo_slot.category_id= :categoryID AND purchased_promo_image.width= 800".
        String request = context.getString(R.string.sql_request_get_multiResolution_images)+buildConditionsFromImageCriteria(imageCriteria);
        SQLiteQuery query = SQLiteQueryFactory
                .buildShowDataQuery(context,request);
        // Binding uses the same null or empty tests as the clause builder. A category that is an
        // empty string is therefore neither in the clause nor bound.
        bindCriteriaParams(query, imageCriteria);
        // The open cursor goes to the iterator, which closes it only when hasNext finds no more
        // rows.
        Cursor cursor = query.execForCursor();
        return new PromoImageIterator(cursor);
    }

    private void bindCriteriaParams(SQLiteQuery query, ImageCriteria criteria){
        if(!StringUtils.isNullOrEmpty(criteria.getCategoryID())){
            query.addStringParam(CATEGORY_ID_PARAM, String.valueOf(criteria.getCategoryID()));
        }
        if(criteria.getExhibitorID()!=null){
            query.addStringParam(EXHIBITOR_ID_PARAM, String.valueOf(criteria.getExhibitorID()));
        }
        if(criteria.getPromoID()!=null){
            query.addStringParam(PROMO_ID_PARAM, String.valueOf(criteria.getPromoID()));
        }
    }

    /**
     * Each set criterion adds one condition, joined by AND after the first. If none is set, the
     * result is empty.
     */
    private String buildConditionsFromImageCriteria(ImageCriteria criteria){
        // The flag records whether anything has been appended yet. It decides whether the next
        // condition needs an AND prefix and goes false after the first criterion that is set.
        boolean isFirstCondition = true;
        String conditions = " WHERE ";
        if(!StringUtils.isNullOrEmpty(criteria.getCategoryID())){
            conditions += CATEGORY_ID_COL+CATEGORY_ID_PARAM;
            isFirstCondition = false;
        }
        // Height and width are appended directly as text rather than bound, so bindCriteriaParams
        // has nothing to do for them.
        if(criteria.getHeight()!=null && isFirstCondition){
            conditions += HEIGHT_COL+criteria.getHeight();
            isFirstCondition = false;
        }else if(criteria.getHeight()!=null && !isFirstCondition){
            conditions += AND_CONDITION+HEIGHT_COL+criteria.getHeight();
        }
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
        if(criteria.getWidth()!=null && isFirstCondition){
            conditions += WIDTH_COL+criteria.getWidth();
            isFirstCondition = false;
        }else if(criteria.getWidth()!=null && !isFirstCondition){
            conditions += AND_CONDITION+WIDTH_COL+criteria.getWidth();
        }
        if(!StringUtils.isNullOrEmpty(criteria.getDisplayOrientation()) && isFirstCondition){
            // Doubling each single quote keeps it inside the SQL string literal. For example, a'b
            // becomes 'a''b'.
            conditions += ORIENTATION_COL+"'"+criteria.getDisplayOrientation().replace("'", "''")+"'";
            isFirstCondition = false;
        }else if(!StringUtils.isNullOrEmpty(criteria.getDisplayOrientation()) && !isFirstCondition){
            conditions += AND_CONDITION+ORIENTATION_COL+"'"+criteria.getDisplayOrientation().replace("'", "''")+"'";
        }

        // The trailing % makes LIKE a prefix match: "abc" matches any code starting with abc.
        // Image type is the last criterion, so the flag is not updated.
        if(!StringUtils.isNullOrEmpty(criteria.getImageType()) && isFirstCondition){
            conditions += IMAGE_TYPE_COL + LIKE_CONDITION + "'"+criteria.getImageType().replace("'", "''")+"%'";
        }else if(!StringUtils.isNullOrEmpty(criteria.getImageType()) && !isFirstCondition){
            conditions += AND_CONDITION+IMAGE_TYPE_COL +  LIKE_CONDITION+ "'"+criteria.getImageType().replace("'", "''")+"%'";
        }

        return " WHERE ".equals(conditions) ? "" : conditions;
    }
}
