/*
 * Turns config XML text into splash screen entries. It pulls through the document tag by tag, and
 * for each start tag named splashscreen, at any depth, reads the remoteFileName and displayTime
 * attributes and asks the factory for an entry. An entry that cannot be built is logged and
 * skipped, while any error in reading the XML itself aborts the whole parse with
 * SplashScreenConfigFileCannotBeReadException. The parser and the result container are fields
 * reset on every call, so one instance must not parse two documents at the same time.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen.parsing;

import android.util.Xml;

import com.syrivel.android.common.collection.Collection;
import com.syrivel.android.common.collection.SimpleCollection;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenFactory;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenFile;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigFileParser {
    private static final String ATTR_IMAGE_FILE_NAME = "remoteFileName";
    private static final String ATTR_DISPLAY_TIME = "displayTime";
    private static final String NAMESPACE = "";
    private static final String TAG_SPLASHSCREEN = "splashscreen";

    private final SplashScreenFactory factory;

    /**
     * Per-call state, replaced at the start of each parse.
     */
    private Collection<SplashScreenFile> container;
    private XmlPullParser parser;

    public ConfigFileParser(SplashScreenFactory factory) {
        this.factory = factory;
    }

    public Collection<SplashScreenFile> parseConfig(String xmlConfigContent) {
        try {
            return parseConfigWithoutHandlingExceptions(xmlConfigContent);
        } catch (Exception e) {
            // Wraps checked XML and IO errors in an unchecked exception so callers need no throws
            // clause.
            throw new SplashScreenConfigFileCannotBeReadException(e);
        }
    }

    private Collection<SplashScreenFile> parseConfigWithoutHandlingExceptions(String xmlConfigContent) throws XmlPullParserException, IOException {
        parser = Xml.newPullParser();
        parser.setInput(new StringReader(xmlConfigContent));
        container = new SimpleCollection<SplashScreenFile>();

        // The first event is START_DOCUMENT, which is not a start tag, so the first pass only
        // advances.
        while (!isEndDocument()) {
            if (isStartTag()) {
                String tag = parser.getName();

                if (TAG_SPLASHSCREEN.equals(tag)) {
                    parseConfigSplashscreen();
                }
            }
            moveToNextTag();
        }

        return container;
    }

    private boolean isEndDocument() throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_DOCUMENT;
    }

    private boolean isStartTag() throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG;
    }

    private void parseConfigSplashscreen() {
        SplashScreenFile image;

        try {
            // A missing or non-numeric displayTime makes parseInt throw, e.g. displayTime="abc",
            // and only that entry is dropped; a missing remoteFileName is passed to the factory as
            // null.
            image = factory.newSplashScreen(getAttribute(ATTR_IMAGE_FILE_NAME), Integer.parseInt(getAttribute(ATTR_DISPLAY_TIME)));
            container.add(image);
        } catch (Exception ex) {
            Logger.getLogger().w(ConfigFileParser.class, "Unable to extract splashscreen image from config.xml", ex);
        }
    }

    private String getAttribute(String attribute) {
        return parser.getAttributeValue(NAMESPACE, attribute);
    }

    /**
     * Skips text, whitespace and other events, stopping only at a start tag, an end tag or the end
     * of the document.
     */
    private void moveToNextTag() throws XmlPullParserException, IOException {
        int event;
        do {
            event = parser.next();
        } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG && event != XmlPullParser.END_DOCUMENT);
    }

}
