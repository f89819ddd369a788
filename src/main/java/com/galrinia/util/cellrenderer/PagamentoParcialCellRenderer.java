package com.galrinia.util.cellrenderer;

/**
 * Tick box that marks the payments taken part by part in the payment grid.
 */
public class PagamentoParcialCellRenderer extends CellRendererSelecao {

    public PagamentoParcialCellRenderer() {
        super(18);
    }
}
