package com.galrinia.util.cellrenderer;

/**
 * Text cell in a 20-point letter, centred, with the striped rows of the other table renderers.
 */
public class MyCellRendererLetraSuperGrande extends CellRendererLetra {

    public MyCellRendererLetraSuperGrande() {
        super(20);
    }
}
