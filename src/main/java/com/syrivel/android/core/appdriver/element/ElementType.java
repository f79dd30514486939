package com.syrivel.android.core.appdriver.element;

/**
 * Template element names are resolved against these constants by name, case-insensitively, through
 * valueOfDoNotThrow. Renaming a constant therefore breaks the matching template tag. Misspellings
 * such as RESSOUCE and UNKNOW_ITEM are matched as written.
 */
public enum ElementType
{
	ADDRESS,
	ALERT,
	APPDRIVER,
	AUTHORNAME,
	BACKGROUNDCOLOR,
	BACKGROUNDIMAGE,
	BACKGROUNDREPEAT,
	BOOTH,
	BOOTHS,
	BROWSER,
	BUTTON,
	BUTTONS,
	COLOR,
	COUNT,
	CONTENT,
	DATA,
	DATE,
	DEAL,
	DEALS,
	DESCRIPTION,
	EXHIBITOR,
	EMPLOYERNAME,
	ENDTIME,
	EXHIBITHALL,
	FLAG_1,
	FLAG_2,
	FLAG_3,
	FLAG_4,
	FONTSIZE,
	FONTSTYLE,
	FONTWEIGHT,
	FREE,
	SESSIONISPAID,
	FROM,
	HALL,
	HEIGHT,
	ICON,
	ID,
	IMAGE,
	IS_NEW,
	IS_RECOMMENDED,
	IS_DEALS,
	ITEM,
	ITEMLAYOUT,
	ITEMLAYOUTS,
	ITEMS,
	JOBTITLE,
	LABEL,
	LOCATION,
	LOCKED,
	MESSAGES,
	NAME,
	NEW,
	NEXTAPPOINTMENT,
	NEXTAPPOINTMENTTIME,
	PAGE,
	PAGES,
	PATH,
	PRODUCT,
	PUBDATE,
	PUBLICATIONTIME,
	RATING,
	RAWSQL,
	READ,
	RECOMMENDED,
	REGISTRATION_DECK_LOCATION,
	RESSOUCE,
	RESSOUCES,
	RESSOURCE,
	SESSIONNAME,
	SESSIONROOM,
	SESSIONTITLE,
	SHAREACTION,
	SHAREACTIONS,
	ACTIONMENU,
	SHORTCUTS,
	SHORTLIST,
	SHORTNAME,
	SHOWNEW,
	SKIP,
	SQL,
	STARTDATE,
	STARTTIME,
	STYLE,
	STYLES,
	SUBJECT,
	TARGETACTION,
	TARGETPARAMETER,
	TEMPLATE,
	TEMPLATES,
	TUTORIALS,
	TUTORIAL,
	TEMPLATESTYLESHEET,
	TEXTOVERFLOW,
	TITLE,
	TYPE,
	UNKNOW_ITEM,
	USERNAME,
	WHITESPACE,
	GROUPS,
	GROUP,
	SORT;

	/**
	 * This method provides the exact same behaviour as the default valueOf but instead of throwing an
	 * IllegalArgumentException it just returns null, therefore preventing from catching unnecessary exceptions around
	 * template parsing code everywhere.
	 *
	 * @param name the requested element type name
	 *
	 * @return the associated element type, null if value does not exists
	 */
	public static ElementType valueOfDoNotThrow(final String name)
	{
		// The name is upper-cased before lookup, so "booth" and "Booth" both resolve to BOOTH. A
		// null name throws NullPointerException, which this method does not catch.
		ElementType type = null;
		try
		{
			// If not valid for enum this will throw an IllegalArgumentException
			type = ElementType.valueOf(name.toUpperCase(java.util.Locale.ROOT));
		}
		catch (final IllegalArgumentException ignored)
		{
			// Unknown name: null is returned
		}
		return type;
	}
}
