package com.galrinia.util.cellrenderer;

/**
 * Text cell in a 22-point letter, centred, with the striped rows of the other table renderers.
 */
public class MyCellRendererLetraGrandePDV extends CellRendererLetra {

    public MyCellRendererLetraGrandePDV() {
        super(22);
    }
}
