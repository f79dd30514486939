/*
 * Checks which SmartActionFactory method SmartActionResolver picks for each form of smart action
 * URI, and with what argument, by using a recording proxy in place of a real factory.
 */
package com.syrivel.smartaction;

import static org.junit.Assert.assertEquals;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.atouch.domain.smartaction.SmartActionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmartActionResolverTest {

    /** The factory call that the resolver makes for the URI: method name and arguments. */
    private static String resolved(String uri) {
        // The proxy keeps the name and arguments of the last factory call only. Reflection passes
        // null args to a method without parameters, which is shown as []. Returning
        // SmartAction.NULL gives the resolver a result without building a real action.
        final String[] call = new String[1];
        SmartActionFactory factory = (SmartActionFactory) Proxy.newProxyInstance(SmartActionFactory.class.getClassLoader(),
                new Class<?>[]{SmartActionFactory.class}, (proxy, method, args) -> {
                    call[0] = method.getName() + (args == null ? "[]" : Arrays.toString(args));
                    return SmartAction.NULL;
                });
        new SmartActionResolver(factory).resolve(uri);
        return call[0];
    }

    @Test
    public void theNameAndArgumentOfAnyFormOfSmartActionUri() {
        assertEquals("newOpenExhibitorAction[42]", resolved("asd2015://exhibitordetail/42"));
        // The query form with an id, in any letter case, resolves like the path form.
        assertEquals("newOpenExhibitorAction[42]", resolved("asd2015://ExhibitorDetail?id=42"));
        assertEquals("newOpenSessionAction[7]", resolved("http://show.example/landing/sa/sessiondetail/7"));
        assertEquals("newOpenWebAction[http://example.com/a.html]", resolved("asd2015://openweb/http://example.com/a.html"));
        // The PDF extension is also recognised in upper case.
        assertEquals("newOpenPDFAction[http://example.com/a.PDF]", resolved("asd2015://openweb/http://example.com/a.PDF"));
        assertEquals("newShareAction[exhibitordetail]", resolved("asd2015://share/exhibitordetail"));
        assertEquals("newOpenPageAction[]", resolved("asd2015://openpage"));
        // An unknown command falls back to going home.
        assertEquals("newGoToHomeAction[]", resolved("asd2015://nosuchaction/1"));
    }
}
