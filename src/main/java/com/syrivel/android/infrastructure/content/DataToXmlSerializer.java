/*
 * Turns an XML template into data XML by walking it with a pull parser and writing the result with
 * an XmlSerializer. Each data element hands its first child element to a dispatcher: a wrapper
 * opens a named element and dispatches its own children, sql runs a query and writes its rows as
 * elements, value copies text under a given name, and attach_environment_variables writes the
 * locale, device id and user id. Elements whose platform attribute names another platform produce
 * nothing. The parser, serializer, data id, context and fetched flag are instance fields, reset by
 * each serializeIntoXml call and read by every helper, so one instance handles one template at a
 * time. Two static helpers find a content element by its id through regular expressions over raw
 * text.
 */
package com.syrivel.android.infrastructure.content;

import android.content.Context;
import android.database.Cursor;
import android.util.Xml;

import com.syrivel.android.R;
import com.syrivel.android.core.infrastructure.sqlserializer.re.formatter.DateTimeFormatter;
import com.syrivel.android.core.infrastructure.sqlserializer.re.formatter.FormatterFactory;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.infrastructure.content.exception.DeserializationException;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.preferences.Installation;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DataToXmlSerializer {

	private static final String TAG_ENVIRONMENT = "environment";

	private static final String ATTR_PLATFORM = "platform";

	private static final String PLATFORM_ANDROID = "android";
	
	private static final String PLATFORM_ALL = "all";

	private static final String TAG_FORMATTERS = "formatters";

	private static final String TAG_FORMATTER = "formatter";

	private static final String ATTR_COLUMN = "column";

	private static final String ATTR_OUTPUT_FORMAT = "outputFormat";

	private static final String ATTR_OUTPUT_STYLE = "outputStyle";

	private static final String VALUE_DATE_TIME = "datetime";

	private static final String ATTR_DEFAULT = "default";

	private static final String ATTR_LOCALE = "locale";

	private static final String ATTR_TYPE = "type";

	/**
	 * The %s is filled twice with the id, once for a double-quoted attribute and once for a
	 * single-quoted one. The lazy .*? with DOTALL makes the match span lines and stop at the first
	 * </content>, so for "home" it matches <content type="xslt" id="home">...</content>.
	 */
	private static final String REG_EXP_CONTENT_SECTION = "<content[^>]*?(id(\\s*)=(\\s*)\"%s\"|id(\\s*)=(\\s*)'%s')[^>]*?>.*?</content>";
	
	/**
	 * Matches only the opening tag, which is enough to test whether the content exists.
	 */
	private static final String REG_EXP_CONTENT_TAG = "<content[^>]*?(id(\\s*)=(\\s*)\"%s\"|id(\\s*)=(\\s*)'%s')[^>]*?>";
	
	/**
	 * Every query gets this parameter bound to the data id passed to serializeIntoXml.
	 */
	private static final String DEFAULT_QUERY_PARAM = ":id";

	private static final String ATTR_ROW = "row";

	private static final String TAG_QUERY = "query";

	private static final String VALUE_MULTIPLE = "multiple";

	private static final String TAG_SQL = "sql";

	private static final String ATTR_NAME = "name";

	private static final String TAG_VALUE = "value";

	private static final String TAG_WRAPPER = "wrapper";
	
	private static final String TAG_ATTACH_ENVIRONMENT_VARIABLES = "attach_environment_variables";
	
	private static final String TAG_LOCALE = "locale";

	private static final String TAG_UDID = "udid";

	private static final String TAG_USERID = "userid";
	
	private static final String NAMESPACE = "";
	
	private static final String TAG_DATA = "data";

	private static final String ATTR_PREFIX = "prefix";
	
	private XmlPullParser parser;

	private XmlSerializer serializer;

	private String attribute;

	private WeakReference<Context> ctx;

	private boolean dataFetched;

	/**
	 * Returns the whole matched element text, or an empty string when no content has that id.
	 */
	public static String locateContent(String id, String sharedContent) {
		
		Pattern p = Pattern.compile(getContentSection(id, REG_EXP_CONTENT_SECTION), 
				Pattern.DOTALL | Pattern.MULTILINE);

		Matcher matcher = p.matcher(sharedContent);

		String localizedTemplateSection = "";

		if (matcher.find()) {

			localizedTemplateSection = matcher.group();
		}

		return localizedTemplateSection;
	}
	
	private static String getContentSection(String id, String regExp) {

		return String.format(regExp, id, id);
	}

	/**
	 * Reads the shared content file each time it is called; any failure, including a read error,
	 * is logged and gives false.
	 */
	public static boolean isContentIncluded(Context context, String id) {

		boolean res = false;

		try {
			String fileName = context.getString(R.string.shared_content_file_name);

			String sharedContent = FileUtils.readReleaseFileContent(context, fileName);

			Pattern p = Pattern.compile(
					getContentSection(id, REG_EXP_CONTENT_TAG)
							, Pattern.DOTALL | Pattern.MULTILINE);

			Matcher matcher = p.matcher(sharedContent);

			if (matcher.find()) {
				res = true;
			}

		} catch (Throwable e) {
			Logger.getLogger().w(DataToXmlSerializer.class, "Unable to locate content", e);
		}
		return res;
	}

	public String serializeIntoXml(Context ctx, String xmlTemplate, String dataId) throws XmlPullParserException, IOException 
	{
		// Cleared here so the flag reflects only queries run during this call.
		dataFetched = false;
		
		parser = Xml.newPullParser();
		
		StringWriter writer = new StringWriter();
		
		serializer = Xml.newSerializer();
		
		serializer.setOutput(writer);
		
		// Writes a UTF-8 declaration marked standalone.
		serializer.startDocument("UTF-8", true);
		
		this.ctx = new WeakReference<Context>(ctx);
		
		parser.setInput(new StringReader(xmlTemplate));
		
		String tagName;
		
		// Stored so that every sql element's query can bind it as :id.
		this.attribute = dataId;
		
		// Each pass moves by one tag event; helpers called from here consume the tags they handle,
		// and the loop resumes after them.
		while (!isEndDocument()) 
		{
			if (isStartTag()) 
			{
				tagName = parser.getName();
				
				if (TAG_DATA.equals(tagName))
				{
					// Only the first child of a data element is dispatched; later siblings are
					// passed over by this loop, but a wrapper can hold several items.
					serializeData();
				}	
			}
			
			moveToNextTag();
		}

		serializer.endDocument();
		
		serializer.flush();
		
		return writer.toString();
	}

	private boolean isEndDocument() throws XmlPullParserException {

		return parser.getEventType() == XmlPullParser.END_DOCUMENT;
	}

	private boolean isStartTag()
			throws XmlPullParserException {

		return parser.getEventType() == XmlPullParser.START_TAG;
	}	

	private boolean isEndTag()
			throws XmlPullParserException {

		return parser.getEventType() == XmlPullParser.END_TAG;
	}

	/**
	 * Moves from the data start tag to its first child; if data is empty the next event is its end
	 * tag and nothing is written.
	 */
	private void serializeData() throws XmlPullParserException, IOException 
	{
		moveToNextTag();
		
		if(isStartTag()) {
			
			serializeGenericDataItem();
		}
	}
	
	private void serializeGenericDataItem()
			throws XmlPullParserException, IOException {
		
		String tagName;
		
		tagName = parser.getName();

		// A skipped element writes nothing, and an unknown tag name is ignored as well.
		if (nodeIsDisplayedInAndroid()) 
		{
			if (TAG_WRAPPER.equals(tagName)) {

				serializeWrapper();
			}

			else

				if (TAG_SQL.equals(tagName)) {

					serializeSql();
				}

				else

					if (TAG_VALUE.equals(tagName)) {

						serializeValue();
					}
					
					else if(TAG_ATTACH_ENVIRONMENT_VARIABLES.equals(tagName)) {
						
						serializeEnvironmentVariables();
					}
		}
	}

	// Attaches the environment variables (locale, device id, user id)
	private void serializeEnvironmentVariables() throws IllegalArgumentException, IllegalStateException, IOException {
		
		// Writes environment with locale, udid and userid children, taking each value from the
		// context.
		serializer.startTag(NAMESPACE, TAG_ENVIRONMENT);
			
			serializer.startTag(NAMESPACE, TAG_LOCALE);
			
				serializer.text(LocaleService.getUserCurrentLocaleAsString(ctx.get()));
				
			serializer.endTag(NAMESPACE, TAG_LOCALE);
			
			serializer.startTag(NAMESPACE, TAG_UDID);
			
				serializer.text(Installation.id(ctx.get()));
			
			serializer.endTag(NAMESPACE, TAG_UDID);
			
			serializer.startTag(NAMESPACE, TAG_USERID);
			
				serializer.text(LoginService.getLoggedUserId(ctx.get()));
			
			serializer.endTag(NAMESPACE, TAG_USERID);
			
		serializer.endTag(NAMESPACE, TAG_ENVIRONMENT);
	}

	private void serializeValue() throws IllegalArgumentException, IllegalStateException, IOException, XmlPullParserException {
		
		// The attribute is read before nextText, while the parser still sits on the start tag.
		String name = getAttribute(ATTR_NAME);

		// nextText reads the text and leaves the parser on the end tag of the value element.
		String data = parser.nextText(); 

		if (StringUtils.isNullOrEmpty(name)) {

			throw new DeserializationException("Unable to parse a value tag without name attribute: line " + parser.getLineNumber());
		}
		
		// For example, <value name="title">Hi</value> is written as <title>Hi</title>.
		serializer.startTag(NAMESPACE, name);
		
		serializer.text(data);
		
		serializer.endTag(NAMESPACE, name);
	}

	private void serializeWrapper() throws XmlPullParserException, IOException {
		
		String wrapperName = getAttribute(ATTR_NAME);
		
		// Only a missing name is rejected here; an empty name is passed on to the serializer.
		if(wrapperName == null) {
			
			throw new DeserializationException("Wrapper requires " + ATTR_NAME + " attribute");
		}
		
		serializer.startTag(NAMESPACE, wrapperName);
		
		String tagName;
		
		// The depth of the wrapper start tag equals the depth of its own end tag, which is what
		// ends the loop below.
		int depth = parser.getDepth();
		
		do 
		{
			moveToNextTag(); 
			
			tagName = parser.getName();
			
			if(isStartTag()) {
				
				serializeGenericDataItem();
				
				// A nested item has consumed its own end tag, so it cannot close this wrapper.
				tagName = null;
			}
			
		} while (( !TAG_WRAPPER.equals(tagName) || !isEndTag()) && depth < parser.getDepth());

		serializer.endTag(NAMESPACE, wrapperName);
	}

	// Extracts attribute value from parser
	private String getAttribute(String attributeName) {

		return parser.getAttributeValue(NAMESPACE, attributeName);
	}

	private void serializeSql() throws IllegalArgumentException, IllegalStateException,
			IOException, XmlPullParserException 
			{
		// name becomes the enclosing element, type selects one row or all rows, row names the
		// element written around each row, and prefix is put before each column tag.
		String name = getAttribute(ATTR_NAME);
		
		String type = getAttribute(ATTR_TYPE);  

		String rowTagName = getAttribute(ATTR_ROW);
		
		String prefix = getAttribute(ATTR_PREFIX); 
			
		// For example, prefix "p" becomes "p_", so column date is written as p_date.
		prefix = StringUtils.isNullOrEmpty(prefix) ? "" : prefix + "_";
		
		String request = null;

		Map<String, DateTimeFormatter> dateFormatters = null; 

		String tagName;

		// The loop stops once the parser is back at this depth, which is the sql element's own end
		// tag.
		int depth = parser.getDepth();

		do {

			moveToNextTag(); 

			tagName = parser.getName();

			if (isStartTag()) { 
				
				if (TAG_QUERY.equals(tagName) && nodeIsDisplayedInAndroid()) 
				{
					// If several query children apply, the last one read is used.
					request = parser.nextText(); 
				}
 
				else
				if (TAG_FORMATTERS.equals(tagName) && nodeIsDisplayedInAndroid()) 
				{
					dateFormatters = serializeFormatters();
				}
			}

		} while (( !TAG_SQL.equals(name) || !isEndTag()) && depth < parser.getDepth());

		// Without a name the rows are written directly into the parent, with no enclosing element.
		if(name != null) 
		{
			serializer.startTag(NAMESPACE, name);
		}

		// Only type="multiple" writes every row; any other type writes just the first row.
		extractItemsFromQuery(request, VALUE_MULTIPLE.equals(type), 
				rowTagName, dateFormatters, prefix);

		if(name != null) 
		{
			serializer.endTag(NAMESPACE, name);
		}
	}

	// For the current sql node, builds the map of date formatters by column
	private Map<String, DateTimeFormatter> serializeFormatters()
			throws XmlPullParserException, IOException {

		String tagName, dateColumnName, 
		currentLocale, outputFormat, 
		outputStyle, dateType,
		currentFormatterLocale;

		boolean isTimeStamp;

		// Keys are column names; a column with no formatter is written unchanged.
		Map<String, DateTimeFormatter> dateFormatterMap = new HashMap<String, DateTimeFormatter>();

		FormatterFactory formatterFactory = new FormatterFactory(ctx.get());

		DateTimeFormatter dateTimeFormatter;

		int depth = parser.getDepth();
		
		moveToNextTag();

		tagName = parser.getName();
 
		do { 

			if (TAG_FORMATTER.equals(tagName)) {
				
				if(isStartTag()) { 

					currentFormatterLocale = getAttribute(ATTR_LOCALE);

					dateColumnName = getAttribute(ATTR_COLUMN);

					// The default attribute marks a fallback formatter; its value is never read,
					// only whether it is present.
					isTimeStamp = getAttribute(ATTR_DEFAULT) != null;

					dateType = getAttribute(ATTR_TYPE);
					
					if (VALUE_DATE_TIME.equals(dateType)) {

						currentLocale = formatterFactory.getLocaleString();

						// A formatter for the current locale is always stored and replaces any
						// earlier one, while a default one is stored only if the column has none
						// yet. So with a default formatter followed by one for the current locale,
						// the second wins, and in the reverse order the default is skipped.
						if ((currentLocale.equals(currentFormatterLocale) ||

								(isTimeStamp && !dateFormatterMap.containsKey(dateColumnName)))
								
								&& StringUtils.isNotNullAndNotEmpty(dateColumnName)) {

							outputFormat = getAttribute(ATTR_OUTPUT_FORMAT);

							outputStyle = getAttribute(ATTR_OUTPUT_STYLE);

							// outputFormat takes precedence over outputStyle, and having neither
							// is an error.
							if (StringUtils.isNotNullAndNotEmpty(outputFormat)) {

								dateTimeFormatter = formatterFactory
										.buildDateTimeFormatter(dateColumnName, outputFormat);
							}

							else
								if (StringUtils.isNotNullAndNotEmpty(outputStyle)) {

									dateTimeFormatter = formatterFactory
											.buildDateTimeStyleFormatter(dateColumnName, outputStyle);
								}

								else {
									throw new RuntimeException("Unable to serialize the formatter for column " + 
											dateColumnName + " (no output specified)");
								}

							dateFormatterMap.put(dateColumnName, dateTimeFormatter);
						}
					}
				}
			}
	
			moveToNextTag(); 

		} while (( !TAG_FORMATTERS.equals(tagName) || !isEndTag()) && depth < parser.getDepth());
 
		return dateFormatterMap;
	}

	private void moveToNextTag() throws XmlPullParserException, IOException {

		int state;
		
		do {

			// Skips text, whitespace and comments; END_DOCUMENT is included so the loop always
			// ends.
			state = parser.next();

		} while( !(state == XmlPullParser.START_TAG 
			|| state == XmlPullParser.END_TAG 
			|| state == XmlPullParser.END_DOCUMENT));
	}

	// Selects items from the database and writes them into the xml
	private void extractItemsFromQuery(String request, boolean isMultipleGet, String groupName, 
					Map<String, DateTimeFormatter> dateFormatterMap, String prefix) 
							throws IllegalArgumentException, IllegalStateException, IOException 
					{
		String[] columns;
		
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(ctx.get(), request);

		query.addStringParam(DEFAULT_QUERY_PARAM, this.attribute);
		
		Cursor c = query.execForCursor();

		// An empty result writes nothing and leaves dataFetched as it was.
		if (c.getColumnCount() > 0 && c.getCount() > 0) {

			columns = c.getColumnNames();
			
			if(c.moveToFirst()) {

				do {
					
					if(StringUtils.isNotNullAndNotEmpty(groupName)) {
						
						serializer.startTag(NAMESPACE, groupName);
					}
					
					getRow(columns, c, dateFormatterMap, prefix);
					
					if(StringUtils.isNotNullAndNotEmpty(groupName)) {
						
						serializer.endTag(NAMESPACE, groupName);
					}

				} while (c.moveToNext() && isMultipleGet);
			}

			// Records that at least one query in this call returned rows.
			dataFetched = true;
		}

		c.close();
	}

	private void getRow(String[] columns, Cursor c,
			Map<String, DateTimeFormatter> dateFormatterMap, String prefix) 
			throws IllegalArgumentException, IllegalStateException, IOException {

		for (int i=0; i<columns.length; i++) {

			// Each column becomes an element whose name is the prefix followed by the column name.
			String tagName = prefix + columns[i];
			
			serializer.startTag(NAMESPACE, tagName);

			serializer.text(formatItem(dateFormatterMap, columns[i], c.getString(i)));
			
			serializer.endTag(NAMESPACE, tagName);
		}
	}

	private String formatItem(Map<String, DateTimeFormatter> dateFormatterMap, String columnName, String data) {

		// A null column value is written as an empty element, and formatters apply only to values
		// that are not null.
		if (data == null)
			data = "";

		else {

			if (dateFormatterMap != null && dateFormatterMap.containsKey(columnName)) {

				data = dateFormatterMap.get(columnName).format(data).toString();
			}
		}
		return data;
	}

	private boolean nodeIsDisplayedInAndroid()  {
		
		// A missing attribute or "android" or "all" counts as shown; any other value, for example
		// "ios", does not.
		String nodePlatformValue = getAttribute(ATTR_PLATFORM);
		
		return nodePlatformValue == null || PLATFORM_ANDROID.equals(nodePlatformValue)
				|| PLATFORM_ALL.equals(nodePlatformValue);
	}
}
