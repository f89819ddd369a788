package com.galrinia.formulario.componente.scrolbar;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Places cards in a grid of GridBagLayout: card number i goes to column i % colunas and row
 * i / colunas, so with 3 columns index 4 falls in the second row. Zero columns lays the cards
 * out in a single column.
 */
public class SJGridBagLayoutUtil {

    private static final int MARGEM = 5;

    private SJGridBagLayoutUtil() {
    }

    public static GridBagConstraints getGridBagConstraints(int indice, int colunas) {
        return getGridBagConstraints(indice, colunas, MARGEM);
    }

    /** As above, with the given margin around each card. */
    public static GridBagConstraints getGridBagConstraints(int indice, int colunas, int margem) {
        int porLinha = Math.max(1, colunas);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = indice % porLinha;
        c.gridy = indice / porLinha;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(margem, margem, margem, margem);
        return c;
    }

    /** How many cards of the given width fit side by side in the sidebar; at least one. */
    public static int getColunasPorSidebarPercentualProdutos(int larguraSidebar, int larguraCard) {
        if (larguraCard <= 0) {
            return 1;
        }
        return Math.max(1, larguraSidebar / (larguraCard + 2 * MARGEM));
    }
}
