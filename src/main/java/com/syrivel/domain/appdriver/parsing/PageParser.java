/*
 * SAX handler that builds an XMLNode tree from app driver XML and returns it with a SHA-1 hash of
 * the bytes the parser read. startElement opens a node for each tag known to ElementType,
 * characters collects text into a shared buffer, and endElement stores that text as content, folds
 * certain child elements into parent attributes, then steps back to the parent. Tags unknown to
 * ElementType are dropped with their whole subtree, and markup inside a TEMPLATE element is kept
 * as raw text. Fields carry the parse state from one callback to the next.
 */
package com.syrivel.domain.appdriver.parsing;

import com.syrivel.android.core.appdriver.element.ElementType;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.common.util.HashUtil;
import com.syrivel.infrastructure.plist.XMLDocument;
import com.syrivel.infrastructure.plist.XMLNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser Sax
 * 
 */
public class PageParser extends DefaultHandler {

	/**
	 * Node whose end tag is still pending; endElement moves it, together with parentNode, up to
	 * its parent.
	 */
	private XMLNode currentNode;
	/**
	 * While true, startElement and characters ignore input until the end tag named by typeSkipped
	 * closes at depth indexSkipp 0.
	 */
	private boolean skippingXML;
	/**
	 * While true, tags inside a TEMPLATE element are written into buffer as text instead of
	 * becoming nodes.
	 */
	private boolean tagContainsCDataOrRawContent;
	private String typeSkipped;
	private int indexSkipp;
	private XMLNode parentNode;
	private XMLNode rootNode;

	/**
	 * Text collected since the last end tag; created in startDocument and emptied after each
	 * non-raw end tag.
	 */
	private StringBuilder buffer;

	/**
	 * Get data in the xml
	 * 
	 * @param xmlStream
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public XMLDocument parse(InputStream xmlStream)
			throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();

		try {
			// The digest sees exactly the bytes the parser pulls from the stream.
			DigestInputStream decoratedXmlInputStream = new DigestInputStream(
					xmlStream, MessageDigest.getInstance("SHA-1"));
			parser.parse(decoratedXmlInputStream, this);
			// The digest is read only after parsing, so it covers everything consumed.
			String xmlHash = HashUtil.byteArray2Hex(decoratedXmlInputStream
					.getMessageDigest().digest());
			return new XMLDocument(rootNode, xmlHash);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * External entities are never loaded; they resolve to empty content.
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws IOException, SAXException {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		buffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String tagName, String qName,
			Attributes attributes) throws SAXException {
		qName = resolveTagName(tagName, qName);

		// For example, <x><a/><x/></x> with x unknown: <x> starts skipping; <a> raises the depth
		// to 1 and </a> lowers it to 0; the nested <x> raises it to 1, and its end tag matches the
		// name but not depth 0, so it lowers the depth to 0; the last </x> ends skipping.
		if (skippingXML) {
			indexSkipp++;
		} else if (tagContainsCDataOrRawContent) {
			writeAttributesToBuffer(qName, attributes);
		} else {
			ElementType type = ElementType.valueOfDoNotThrow(qName);

			// This is set before the null check; TEMPLATE is a non-null type, so raw mode always
			// comes with a node.
			tagContainsCDataOrRawContent = (type == ElementType.TEMPLATE);
			if (type != null) {
				currentNode = parentNode == null ? new XMLNode() : new XMLNode(
						parentNode);

				// Records the enum name so later code, such as the merge step, can test the node's
				// element kind.
				currentNode.addAttribute("xmltype", type.name());

				// The first recognised element becomes the tree root.
				if (rootNode == null) {
					rootNode = currentNode;
				}

				addAttributesToCurrentNode(attributes);

				// A type of "widget" is replaced by the widgetId value, which is then removed;
				// type="widget" widgetId="map" ends as type="map".
				replaceTypeByWidgetId(qName, attributes);

				parentNode = currentNode;
			} else {
				skippingXML = true;
				typeSkipped = qName;
			}
		}
	}

	private String resolveTagName(String tagName, String qName) {
		return !StringUtils.isNullOrEmpty(qName) ? qName : tagName;
	}

	private void replaceTypeByWidgetId(String qName, Attributes attributes) {
		String type = attributes.getValue("type");

		if (type != null) {
			if ("widget".equals(type)) {
				type = attributes.getValue("widgetId");
				currentNode.deleteAttribute("widgetId");
			}
			currentNode.replaceAttribute("type", type);
		}
	}

	private void writeAttributesToBuffer(String qName, Attributes attributes) {
		// Rebuilds the start tag as text, taking the local name for any attribute whose qualified
		// name is empty.
		buffer.append("<" + qName);
		for (int i = 0; i < attributes.getLength(); ++i) {
			String key = attributes.getQName(i);

			if (StringUtils.isNullOrEmpty(key)) {
				key = attributes.getLocalName(i);
			}

			buffer.append(" " + key + "=\"" + attributes.getValue(i) + "\"");
		}
		buffer.append(">");
	}

	private void addAttributesToCurrentNode(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); ++i) {
			String key = attributes.getQName(i);

			if (StringUtils.isNullOrEmpty(key)) {
				key = attributes.getLocalName(i);
			}

			try {
				currentNode.addAttribute(key, attributes.getValue(i));
			} catch (Exception e) {
				throw new RuntimeException(
						"ERROR WHILE PARSING APPDRIVER [key : " + key
								+ "; currentNode : " + currentNode + "]", e);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		qName = resolveTagName(localName, qName);

		if (skippingXML) {
			if (qName.equals(typeSkipped) && indexSkipp == 0) {
				typeSkipped = null;
				skippingXML = false;
			} else {
				indexSkipp--;
			}
		} else {

			if (tagContainsCDataOrRawContent) {
				// Inner end tags are echoed into the buffer so the template content keeps its
				// markup; only the TEMPLATE end tag leaves raw mode.
				if (!ElementType.TEMPLATE.name().equalsIgnoreCase(qName)) {
					buffer.append("</" + qName + ">");
					return;
				}
				tagContainsCDataOrRawContent = false;
			}

			if (currentNode != null) {
				// The content is the collected text, trimmed and interned; for a template it
				// includes the rebuilt tags.
				currentNode.setContent(buffer.toString().trim().intern());
				mergeSpecificNodeAttributeInParentAttribute(qName);
				XMLNode parent = currentNode.getParent();
				currentNode = parent;
				parentNode = parent;
			}

			// Clearing the buffer here keeps the next element's text from including this one's.
			buffer.delete(0, buffer.length());
		}
	}

	/**
	 * Merge node attribute to parent attribute
	 * 
	 * @param qName
	 * @return
	 */
	private boolean mergeSpecificNodeAttributeInParentAttribute(String qName) {
		boolean result = false;
		boolean merged = false;
		XMLNode parent = currentNode.getParent();
		if (parent != null) {
			String xmlType = parent.getAttribute("xmltype");

			// A TITLE child becomes a "title" attribute on a PAGE parent or on a parent with type
			// text or changeLocation; ICON, LABEL and COUNT children do the same under an item
			// parent. Each merged child is removed from the tree.
			if (ElementType.TITLE.name().equalsIgnoreCase(qName)
					&& ("PAGE".equalsIgnoreCase(xmlType)
							|| "text".equalsIgnoreCase(parent
									.getAttribute("type")) || "changeLocation"
								.equalsIgnoreCase(parent.getAttribute("type")))) {
				parent.addAttribute("title", buffer.toString().trim().intern());
				parent.removeChild(currentNode);
				merged = true;
			} else if (ElementType.ICON.name().equalsIgnoreCase(qName)
					&& "item".equalsIgnoreCase(xmlType)) {
				parent.addAttribute("icon", buffer.toString().trim().intern());
				parent.removeChild(currentNode);
				merged = true;
			} else if (ElementType.LABEL.name().equalsIgnoreCase(qName)
					&& "item".equalsIgnoreCase(xmlType)) {
				parent.addAttribute("label", buffer.toString().trim().intern());
				parent.removeChild(currentNode);
				merged = true;
			} else if (ElementType.COUNT.name().equalsIgnoreCase(qName)
					&& "item".equalsIgnoreCase(xmlType)) {
				// COUNT takes the content of its first child node instead of its own text.
				String sqlContent = currentNode.getChildNodes()
						.get(0).getContent();
				parent.addAttribute("count", sqlContent);
				parent.removeChild(currentNode);
				merged = true;
			}
			// True only when a child was merged; endElement does not use the value.
			result = merged;
		}
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text inside a skipped subtree is dropped.
		if (!skippingXML) {
			try {
				buffer.append(ch, start, length);
			} catch (Exception e) {
				throw new RuntimeException(
						"ERROR WHILE PARSING APPDRIVER [buffer : " + buffer
								+ "; currentNode : " + currentNode + "]", e);
			}
		}
	}
}
