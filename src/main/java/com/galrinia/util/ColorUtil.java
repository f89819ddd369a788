/*
 * Makes a shade of a colour by moving each RGB channel toward black or toward white by the factor,
 * keeping alpha.
 */
package com.galrinia.util;

import java.awt.Color;

/**
 * Lighter and darker shades of a colour, keeping its alpha.
 */
public class ColorUtil {

    private static final double FATOR = 0.8;

    private ColorUtil() {
    }

    public static Color darker(Color cor) {
        // Keeps 80% of each channel, truncated: 255 becomes 204.
        return new Color((int) (cor.getRed() * FATOR), (int) (cor.getGreen() * FATOR), (int) (cor.getBlue() * FATOR), cor.getAlpha());
    }

    public static Color brighter(Color cor) {
        return new Color(clarear(cor.getRed()), clarear(cor.getGreen()), clarear(cor.getBlue()), cor.getAlpha());
    }

    private static int clarear(int componente) {
        // Closes a fifth of the gap to 255.
        return Math.min(255, (int) (componente + (255 - componente) * (1 - FATOR)));
    }
}
