package com.galrinia.util.cellrenderer;

/**
 * Tick box of the selection column of a table.
 */
public class SelecionaCellRender extends CellRendererSelecao {

    public SelecionaCellRender() {
        super(14);
    }
}
