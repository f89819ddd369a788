package com.galrinia.util.cellrenderer;

/**
 * Tick box of the partial payments, in the very large payment grid.
 */
public class PagamentoParcialCellRendererSuperGrande extends CellRendererSelecao {

    public PagamentoParcialCellRendererSuperGrande() {
        super(24);
    }
}
