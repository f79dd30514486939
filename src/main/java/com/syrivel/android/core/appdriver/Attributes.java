/*
 * String constants naming the attribute keys of a template. Each value is the literal key text, so
 * changing a value changes which key is read wherever the constant is used, while renaming a
 * constant changes only Java references. A few constant names differ from their values, so search
 * by value when matching a template key.
 */
package com.syrivel.android.core.appdriver;

/**
 * @description
 * <b>Template attributes</b> :
 * <p>
 */
public class Attributes
{

	public static final String ID = "id";
	public static final String PARAMETER = "parameter";
	public static final String VISIBILITY = "visibility";
	/**
	 * TARGET_PARAMETER and TARGET_PARAMETER_NAME are separate keys, and the second is not derived
	 * from the first.
	 */
	public static final String TARGET_PARAMETER = "targetParameter";
	public static final String TARGET_PARAMETER_NAME = "targetParameterName";
	public static final String EXHIBITOR_DATA = "exhibitorData";
	public static final String GROUPING = "grouping";
	public static final String SCOPE_SELECTED = "scopeSelected";
	public static final String STYLE = "style";
	public static final String MODE = "mode";
	public static final String STYLE_REF = "styleRef";
	public static final String SCROLLABLE = "scrollable";
	/**
	 * The constant name ends in ITEM, but the key is just "actionMenu".
	 */
	public static final String ACTION_MENU_ITEM = "actionMenu";
	public static final String DATA = "data";
	public static final String WIDGET_ID = "widgetId";
	public static final String RESSOURCE_ID = "ressourceId";
	public static final String TEMPLATE_ID = "templateId";
	public static final String PROMO_ID = "promoId";
	/**
	 * The key is "fullPageAdId" even though the constant is named FPA_CONTENT_ID.
	 */
	public static final String FPA_CONTENT_ID = "fullPageAdId";
	public static final String PROMO_SLOT_CODE = "promoSlotCode";
	public static final String BANNERCOUNT = "bannerCount";
	public static final String URL = "url";
	public static final String LINK = "link";
	/**
	 * HEIGTH holds the correctly spelled key "height".
	 */
	public static final String HEIGTH = "height";
	public static final String WIDTH = "width";
	public static final String SRC = "src";
	public static final String PLACE_HOLDER = "placeholder";
	public static final String ITEM_LAYOUT_REF = "itemLayoutRef";
	public static final String FEED_READER = "feedReader";
	public static final String AGENDA_TYPE = "agendaType";
	public static final String TWITTER_USER = "twitterUsername";
	/**
	 * The key has the uppercase URL suffix "badgeURL", so the value must keep that case.
	 */
	public static final String BADGE_URL = "badgeURL";
	public static final String ICONE = "icone";
	public static final String TYPE = "type";
	public static final String TARGET_REF = "targetRef";
	public static final String TARGET_ACTION = "targetAction";
	public static final String TARGET_ACTION_PARAMETER = "targetActionParameter";
	/**
	 * The key is "targetSecondaryParameterValueName", which is longer than the constant name
	 * suggests.
	 */
	public static final String TARGET_SECONDARY_PARAMETER_NAME = "targetSecondaryParameterValueName";
	public static final String DOCK = "dock";
	public static final String ENTITY_TYPE = "entityType";
	public static final String DATATYPE = "dataType";
	public static final String GROUP_BY = "groupBy";
	public static final String SHOW_BORDER = "showBorder";
	public static final String SHOW_COUNT = "showCount";
	public static final String MAP_FILE = "mapFile";
	public static final String MAP_FOREIGN_ID = "mapForeignId";
	public static final String QUERY = "query";
	public static final String FORMAT = "format";
	public static final String TITLE = "title";
	public static final String DISPLAY = "display";
	public static final String ALLOW = "allow";
	public static final String MAXIMUM = "maximum";
}
