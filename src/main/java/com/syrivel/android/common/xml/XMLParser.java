/*
 * Parses a gzip-compressed XML file and hands the nodes matched by an XPath expression to a
 * listener one by one. parse opens the file and evaluates the expression over the whole document.
 * It then calls onNodeRead for each match in document order, followed by onParsingComplete. Any
 * exception along the way goes to onError instead of propagating.
 */
package com.syrivel.android.common.xml;

import com.syrivel.common.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParserException;

public class XMLParser {

    public static void parse(String xmlFilePath, String rootXPath, XMLParserListener listener) {
        InputStream in = null;
        try {
            XPath xPath = newXPath();
            in = openStream(xmlFilePath);

            // Evaluating against an InputSource makes XPath parse the whole document here, so the
            // file is read fully before the first callback.
            NodeList items = (NodeList) xPath.evaluate(rootXPath, new InputSource(in), XPathConstants.NODESET);
            for (XMLNode node : new IterableNodeList(items, xPath)) {
                listener.onNodeRead(node);
            }

            // Runs only after every node was delivered. If onNodeRead throws, the remaining nodes
            // are skipped and onError is called instead.
            listener.onParsingComplete();

        } catch (Exception e) {
            listener.onError(e);
        } finally {
            // Runs on success and on failure alike, with in still null when newXPath or openStream
            // threw.
            IOUtils.closeQuietly(in);
        }
    }

    private static XPath newXPath() {
        XPathFactory factory = XPathFactory.newInstance();
        return factory.newXPath();
    }

    /**
     * The layers are file, then buffer, then gzip, so the file must be gzip-compressed; plain XML
     * fails in the GZIPInputStream constructor and reaches onError.
     */
    private static GZIPInputStream openStream(String menuPath) throws IOException, XmlPullParserException {
        FileInputStream fileInputStream = new FileInputStream(menuPath);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        return new GZIPInputStream(bufferedInputStream);
    }
}
