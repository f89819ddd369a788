package com.galrinia.util;

import java.awt.Color;

/**
 * Colours shared by the screens.
 */
public final class ErpColors {

    public static final Color BLACK = new Color(0, 0, 0);

    private ErpColors() {
    }
}
