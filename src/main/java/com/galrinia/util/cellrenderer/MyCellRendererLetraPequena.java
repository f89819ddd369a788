package com.galrinia.util.cellrenderer;

/**
 * Text cell in a 12-point letter, centred, with the striped rows of the other table renderers.
 */
public class MyCellRendererLetraPequena extends CellRendererLetra {

    public MyCellRendererLetraPequena() {
        super(12);
    }
}
