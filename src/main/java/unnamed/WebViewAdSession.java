/*
 * Holds the fixed parts of a WebView-bound ad session: partner, WebView, creative type, optional
 * custom reference data and context id. It also holds an internal list of verification scripts and
 * a map of attributes. The two factory methods build HTML or JavaScript sessions with no scripts.
 * The getters expose the list and the map only through unmodifiable views.
 */
package unnamed;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad session bound to a WebView. The constructor ignores contentUrl and keeps a copy of the
 * given scripts, if any; attributes start empty.
 */
public final class WebViewAdSession {

    public final List verificationScripts;
    public final Map attributes;

    public final WebView webView;
    public final CreativeType creativeType;

    public final Partner partner;
    @Nullable
    public final String customReferenceData;
    public final String contextId;

    public WebViewAdSession(Partner partner, WebView webView, String contentUrl,
                            List verificationScripts, @Nullable String customReferenceData,
                            String contextId, CreativeType creativeType) {
        // Copying means later changes to the caller's list do not reach the session; a null list
        // yields an empty one.
        this.verificationScripts = new ArrayList<>();
        if (verificationScripts != null) {
            this.verificationScripts.addAll(verificationScripts);
        }
        this.attributes = new HashMap<>();
        this.partner = partner;
        this.webView = webView;
        this.creativeType = creativeType;
        this.customReferenceData = customReferenceData;
        this.contextId = contextId;

    }

    /**
     * Both factories pass null for contentUrl and for the scripts, so their sessions always start
     * with an empty script list.
     */
    public static WebViewAdSession createHtmlSession(Partner partner, WebView webView,
                                                     @Nullable String customReferenceData, String contextId) {
        return new WebViewAdSession(partner, webView, null, null, customReferenceData,
                contextId, CreativeType.HTML);
    }

    public static WebViewAdSession createJavascriptSession(Partner partner, WebView webView,
                                                           @Nullable String customReferenceData, String contextId) {
        return new WebViewAdSession(partner, webView, null, null, customReferenceData,
                contextId, CreativeType.JAVASCRIPT);
    }


    public final WebView getWebView() {
        return webView;
    }

    public final CreativeType getCreativeType() {
        return creativeType;
    }

    public final Partner getPartner() {
        return partner;
    }

    @Nullable
    public final String getCustomReferenceData() {
        return customReferenceData;
    }

    public final String getContextId() {
        return contextId;
    }

    /**
     * The view reflects the internal list but throws UnsupportedOperationException if a caller
     * tries to modify it.
     */
    public final List getVerificationScripts() {
        return Collections.unmodifiableList(verificationScripts);
    }

    /**
     * Callers can read attributes through this view but cannot add or remove entries.
     */
    public final Map getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

}
