package com.galrinia.util.cellrenderer;

/**
 * Text cell in a 13-point letter, centred, with the striped rows of the other table renderers.
 */
public class MyCellRendererLetraNormal extends CellRendererLetra {

    public MyCellRendererLetraNormal() {
        super(13);
    }
}
