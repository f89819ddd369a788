package com.galrinia.util.cellrenderer;

/**
 * Text cell in a 15-point letter, centred, with the striped rows of the other table renderers.
 */
public class MyCellRendererLetraMedia extends CellRendererLetra {

    public MyCellRendererLetraMedia() {
        super(15);
    }
}
