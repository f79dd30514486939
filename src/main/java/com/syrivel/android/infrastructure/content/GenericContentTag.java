package com.syrivel.android.infrastructure.content;

import android.content.Context;

import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.xmlpull.v1.XmlPullParser;

@Root
// Abstract base class for content tags
public abstract class GenericContentTag {
	
	private static final String PLATFORM_ANDROID = "android";
	private static final String PLATFORM_ALL = "all";
	
	/**
	 * An empty platform attribute is read as "all".
	 */
	@Attribute(name = "platform", required = false, empty = PLATFORM_ALL)
	private String platform;
	
	public String getPlatform() {
		return platform;
	}
	
	// Returns true if no platform is set or the platform is "all" or "android"
	public boolean isValidPlatform() {
		return platform == null
				|| (PLATFORM_ALL.equals(platform)
						|| PLATFORM_ANDROID.equals(platform));
	}
	
	/**
	 * Exact negation of isValidPlatform; matching is case-sensitive, so "Android" is not valid.
	 */
	public boolean isNotValidPlatform() {
		return platform != null
				&& (!PLATFORM_ALL.equals(platform)
						&& !PLATFORM_ANDROID.equals(platform));
	}
	
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void injectContent(XmlPullParser parser) {
		// override this method to perform more complicated injection of data
	}

	public void injectAttribute(String name, String value) {
		
		// Throws if name is null; subclasses handling other attributes should still pass platform
		// here.
		if(name.equals("platform")) {
			this.platform = value; 
		}
		//others attributes are processed in subclasses
	}
	
	public void injectText(XmlPullParser parser) {
		// to be redefined
	}
	
	public void validate() {
		// to be redefined
	}

	public void commit() {
		// to be redefined
	}

	public void applyParameters(Context context, Map<String, String> paramsMap) {
		// default implementation does nothing
		// override  method to implement parameters handling
	}

	public void includeContext(Context context) {
		// default implementation does nothing
	}
}
