/*
 * Stream filter that keeps only menu item nodes having a counter child element, as
 * XMLMenuNodeUtil.hasCounter decides.
 */
package com.syrivel.android.uicomponents.menu.lambda;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.uicomponents.menu.parsing.XMLMenuNodeUtil;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;

class SelectNodeHavingCounterFunction implements SelectFunction<XMLNode> {
    @Override
    public boolean select(XMLNode xmlNode) {
        return XMLMenuNodeUtil.hasCounter(xmlNode);
    }
}
