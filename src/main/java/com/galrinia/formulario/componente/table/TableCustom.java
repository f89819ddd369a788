package com.galrinia.formulario.componente.table;

import java.awt.Color;
import javax.swing.JTable;

/**
 * Table of the listing screens: no grid lines, a blue selection, headers drawn by TableHeader
 * that cannot be dragged to another place.
 */
public class TableCustom extends JTable {

    public TableCustom() {
        setShowGrid(false);
        setIntercellSpacing(new java.awt.Dimension(0, 0));
        setSelectionBackground(new Color(61, 128, 223));
        setSelectionForeground(Color.WHITE);
        setFillsViewportHeight(true);
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setDefaultRenderer((tabela, valor, selecionado, foco, linha, coluna) -> new TableHeader(String.valueOf(valor)));
    }
}
