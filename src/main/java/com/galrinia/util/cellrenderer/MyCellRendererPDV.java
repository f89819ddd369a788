package com.galrinia.util.cellrenderer;

/**
 * Text cell of the point-of-sale grid, in an 18-point letter, centred, with striped rows.
 */
public class MyCellRendererPDV extends CellRendererLetra {

    public MyCellRendererPDV() {
        super(18);
    }
}
