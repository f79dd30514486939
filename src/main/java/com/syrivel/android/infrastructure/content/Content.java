/*
 * Maps one content XML element through the Simple XML framework: the required id and type
 * attributes, an optional image source, inline key/value properties and an optional template file.
 * After reading, Simple calls the @Validate method, which throws DeserializationException when the
 * id or type is missing, when the type is neither "image" nor "xslt", or when image content has no
 * source. Callers then use the getters and type and source tests to decide how to render.
 */
package com.syrivel.android.infrastructure.content;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.infrastructure.content.exception.DeserializationException;

import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Validate;

/**
 * With strict set to false, Simple skips elements and attributes not mapped here instead of
 * failing the whole read.
 */
@Root(name = "content", strict = false)
public class Content {

	private static final String ATTR_ID = "id";
	private static final String ATTR_TYPE = "type";

	private static final String CONTENT_TYPE_XSLT = "xslt";
	private static final String CONTENT_TYPE_IMAGE = "image";

	/**
	 * Both image fields sit under the same imageSource element, and either may be absent;
	 * validation only requires at least one for image content.
	 */
	@Element(name = "sql", required = false)
	@Path("imageSource")
	private SqlData remoteImageSource;

	@Element(name = "image", required = false)
	@Path("imageSource")
	private String localImageSource;

	@Attribute(name = ATTR_ID, required = true)
	private String contentId;

	@Attribute(name = ATTR_TYPE, required = true)
	private String contentType;

	/**
	 * Each property entry is read straight from inside content, with the key taken from its key
	 * attribute.
	 */
	@ElementMap(attribute = true, entry = "property", key = "key", inline = true, required = false)
	private Map<String, String> contentProperties;

	@Attribute(name = "file", required = false)
	@Path("template")
	private String template;

	/**
	 * Simple runs this after filling the fields, so an exception thrown here aborts the
	 * deserialization.
	 */
	@Validate
	public void validate() {
		validateContentType();
	}

	public void commit() {
	}

	// Checks the content type, the content id and, for images, the image source
	private void validateContentType() {

		// The type is checked before the id, so when both are missing only the contentType error
		// is reported.
		if (StringUtils.isNullOrEmpty(contentType))
			throw new DeserializationException("contentType");

		if (StringUtils.isNullOrEmpty(contentId))
			throw new DeserializationException("contentId");

		// The comparison is exact, so only the lowercase strings "image" and "xslt" pass; "Image",
		// for example, ends in the invalid-type exception.
		if (contentType.equals(CONTENT_TYPE_IMAGE)) {

			validateImageContent();
		}

		else

		if (contentType.equals(CONTENT_TYPE_XSLT)) {

		}

		else
		{
			// Any other type, for example "video", is rejected here.
			throw new DeserializationException("Invalid content type:" + contentType);
		}
	}
	
	private void validateImageContent() {

		if (remoteImageSource == null && localImageSource == null)
			throw new DeserializationException("No image source defined for content " + contentId);
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public SqlData getRemoteImageSource() {
		return remoteImageSource;
	}

	public void setRemoteImageSource(SqlData remoteImageSource) {
		this.remoteImageSource = remoteImageSource;
	}

	public String getLocalImageSource() {
		return localImageSource;
	}

	public void setLocalImageSrc(String localImageSrc) {
		this.localImageSource = localImageSrc;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Map<String, String> getContentProperties() {
		return contentProperties;
	}

	public void setContentProperties(Map<String, String> contentProperties) {
		this.contentProperties = contentProperties;
	}

	/**
	 * Compares without regard to case and expects contentType to be non-null, which validation
	 * ensures for deserialized instances.
	 */
	public boolean isContentTypeImage() {
		return contentType.equalsIgnoreCase(CONTENT_TYPE_IMAGE);
	}

	public boolean isContentTypeXslt() {
		return contentType.equalsIgnoreCase(CONTENT_TYPE_XSLT);
	}

	public boolean isImageSourceRemote() {
		return remoteImageSource != null;
	}

	public boolean isImageSourceLocal() {
		return localImageSource != null;
	}

	public String getProperty(String key) {

		// Returns an empty string when no properties were declared, but null when the map exists
		// and lacks the key.
		return (contentProperties != null) ? contentProperties.get(key) : "";
	}
}
