// Plain stand-in for Pandomium's org.panda_lang.pandomium.wrapper.PandomiumClient (an embedded Chromium
// browser that no registry serves). Pandomium.createClient never hands one out, since no browser is
// embedded here; the members exist for the callers that use a client.
package org.panda_lang.pandomium.wrapper;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;

public class PandomiumClient {

    public static final String INDISPONIVEL = "O navegador interno não está disponível nesta instalação.";

    private PandomiumClient() {
    }

    public CefClient getCefClient() {
        throw new UnsupportedOperationException(INDISPONIVEL);
    }

    public CefBrowser loadURL(String url) {
        throw new UnsupportedOperationException(INDISPONIVEL);
    }
}
