// Plain stand-in for Pandomium (org.panda_lang.pandomium.Pandomium, an embedded Chromium browser that no
// registry serves). No browser is embedded here: building succeeds, but creating a client fails with
// a message saying that the internal browser is not available.
package org.panda_lang.pandomium;

import org.panda_lang.pandomium.wrapper.PandomiumClient;

public class Pandomium {

    public static Pandomium buildDefault() {
        return new Pandomium();
    }

    public PandomiumClient createClient() {
        throw new UnsupportedOperationException(PandomiumClient.INDISPONIVEL);
    }
}
