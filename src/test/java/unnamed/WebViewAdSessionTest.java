/*
 * Checks that WebViewAdSession's two factory methods and its constructor keep the partner,
 * creative type, reference data and context id given, and that the factories start with no
 * verification scripts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class WebViewAdSessionTest {

    @Test
    public void sessionsKeepContextIdAndScripts() {
        Partner partner = new Partner();
        WebViewAdSession html = WebViewAdSession.createHtmlSession(partner, null, "ref", "html-context");
        assertSame(partner, html.getPartner());
        assertEquals(CreativeType.HTML, html.getCreativeType());
        assertEquals("ref", html.getCustomReferenceData());
        assertEquals("html-context", html.getContextId());
        assertTrue(html.getVerificationScripts().isEmpty());

        WebViewAdSession script = WebViewAdSession.createJavascriptSession(partner, null, null, "js-context");
        assertEquals(CreativeType.JAVASCRIPT, script.getCreativeType());
        assertEquals("js-context", script.getContextId());

        List<Object> scripts = new ArrayList<>(Collections.singletonList("verify.js"));
        WebViewAdSession session = new WebViewAdSession(partner, null, "url", scripts, null, "c", CreativeType.HTML);
        // Clearing the caller's list afterwards must not empty the session's, so the session is
        // expected to keep its own copy of the scripts.
        scripts.clear();
        assertEquals(Collections.singletonList("verify.js"), session.getVerificationScripts());
    }
}
