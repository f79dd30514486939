/*
 * Adapts XMLParser's callback parsing to a subscribable stream. Each subscribe call parses the
 * file at menuPath, selecting nodes by the XPath. It forwards each node read, any error and
 * completion to that subscriber. No state is kept between subscriptions, so every subscribe call
 * triggers its own parse.
 */
package com.syrivel.android.uicomponents.menu.stream;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.common.xml.XMLParser;
import com.syrivel.android.common.xml.XMLParserListener;
import com.syrivel.atouch.domain.reactive.stream.SubscribableStream;
import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

class XMLStream implements SubscribableStream<XMLNode> {
    private final String menuPath;
    private final String xpath;

    XMLStream(String menuPath, String xpath) {
        this.menuPath = menuPath;
        this.xpath = xpath;
    }

    @Override
    public void subscribe(final Subscriber<XMLNode> subscriber) {
        XMLParser.parse(menuPath, xpath, new XMLParserListener() {
            @Override
            public void onNodeRead(XMLNode node) {
                subscriber.next(node);
            }

            @Override
            public void onError(Exception e) {
                subscriber.onException(e);
            }

            @Override
            public void onParsingComplete() {
                subscriber.onComplete();
            }
        });
    }
}
