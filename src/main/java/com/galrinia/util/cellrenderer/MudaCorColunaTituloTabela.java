/*
 * Restyles one JTable column per call with a fixed text colour and background colour chosen by the
 * method. Each method builds the two colours, installs a new MyCellRendererTituloColuna as that
 * column's header renderer, and installs a new cell renderer that carries the same colours plus
 * the instance's font size. That size, set once in the constructor, is the only shared state, so
 * the methods can be called in any order. Because each call replaces both renderers, the last call
 * on a given column decides its look.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;

import javax.swing.JTable;

public class MudaCorColunaTituloTabela {

    /**
     * Passed to every cell renderer built below; the header renderers never receive it.
     */
    private final int tamanhoFont;

    /**
     * Stored as given, with no range check.
     */
    public MudaCorColunaTituloTabela(int tamanhoFont) {
        this.tamanhoFont = tamanhoFont;
    }

    /**
     * White text on a black background. index is a position in the table's column model, so after
     * a user drags columns it names whichever column sits there now. An index outside
     * 0..columnCount-1 makes getColumn throw before either renderer is set.
     */
    public void corBranca(JTable tabela, int index) {
        Color font = new Color(255, 255, 255);
        Color fundo = new Color(0, 0, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        // The renderers belong to this TableColumn object. If the table rebuilds its columns from
        // the model, for example after a structure change with auto-create enabled, these settings
        // are lost and must be applied again.
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Uses the same white-on-black pair as corBranca, so a column styled with either method looks
     * the same.
     */
    public void corAmarelo(JTable tabela, int index) {
        Color font = new Color(255, 255, 255);
        Color fundo = new Color(0, 0, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Black text on RGB 189,183,107, with the standard header and plain cells.
     */
    public void corDarkKhaki(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(189, 183, 107);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Black text on 250,128,114; from here to the end, every method keeps black text and changes
     * only the background.
     */
    public void corSalmon(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(250, 128, 114);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * The background is pure yellow, 255,255,0.
     */
    public void corYellow(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 255, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    public void corKhaki(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(240, 230, 140);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    public void corLemonChiffon(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 250, 205);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    public void corThistle(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(216, 191, 216);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * The background is 255,165,0; like its neighbours, this only varies the fill colour.
     */
    public void corOrange(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 165, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    public void corGold(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 215, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Powder blue 176,224,230 with plain cells; the next method keeps these colours and changes
     * only the cell renderer.
     */
    public void corPowderBlue(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(176, 224, 230);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }
    
    /**
     * Same colours and header renderer as corPowderBlue, but the cells get
     * MyCellRendererTituloCelulaBigDecimal, so only the body of the column differs.
     */
    public void corPowderBlueDecimal(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(176, 224, 230);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    }    

    /**
     * Pale green 152,251,152 with black text and plain cells.
     */
    public void corPaleGreen(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(152, 251, 152);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }
    
    /**
     * Relates to corPaleGreen as corPowderBlueDecimal relates to corPowderBlue: the colours are
     * the same, and only the cell renderer is swapped for the BigDecimal one.
     */
    public void corPaleGreenDecimal(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(152, 251, 152);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    }    
}
