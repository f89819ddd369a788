package com.galrinia.formulario.pontodevenda.gourmet.components.shadow;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.ShadowType;

/**
 * The shadowed panel that frames the category strip of the gourmet screen, its shadow below it.
 */
public class SJPanelShadow extends EPanelShadow {

    public SJPanelShadow() {
        setShadowType(ShadowType.BOT);
    }
}
