package com.galrinia.util.cellrenderer;

/**
 * Tick box of the selection column, large, for the touch screens.
 */
public class SelecionaCellRenderGrande extends CellRendererSelecao {

    public SelecionaCellRenderGrande() {
        super(20);
    }
}
