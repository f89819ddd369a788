/*
 * Restyles single JTable columns: each method fixes a text colour and a background colour, then
 * replaces the header renderer and cell renderer of the column at the given column-model position.
 * Names containing Pequeno install MyCellRendererTituloColunaPequeno on the header instead of
 * MyCellRendererTituloColuna. Names ending in Dinheiro or Decimal, plus corGold, put
 * MyCellRendererTituloCelulaBigDecimal on the cells, and corBrancaPequenoBoolean puts
 * MyCellRendererTituloCelulaBooleano there; the rest use MyCellRendererTituloCelula. The font size
 * from the constructor is the only state and reaches cell renderers only.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;

import javax.swing.JTable;

public class MudaCorColunaTituloTabelaMoeda {

    /**
     * Read by every cell renderer created below; neither header renderer variant receives it.
     */
    private final int tamanhoFont;

    /**
     * Kept exactly as passed; nothing here limits the size.
     */
    public MudaCorColunaTituloTabelaMoeda(int tamanhoFont) {
        this.tamanhoFont = tamanhoFont;
    }

    /**
     * White text on black. The index must be valid in the current column model, or getColumn
     * throws before anything changes.
     */
    public void corBranca(JTable tabela, int index) {
        Color font = new Color(255, 255, 255);
        Color fundo = new Color(0, 0, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        // A renderer set on a TableColumn is used ahead of JTable's class-based default renderers,
        // so this overrides them for this column.
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Same effect as corBranca: white on black, standard header, plain cells.
     */
    public void corAmarelo(JTable tabela, int index) {
        Color font = new Color(255, 255, 255);
        Color fundo = new Color(0, 0, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }
    
    /**
     * Same white-on-black pair as corAmarelo; only the header switches to the Pequeno renderer,
     * and the cells keep the plain renderer and instance font size.
     */
    public void corAmareloPequeno(JTable tabela, int index) {
        Color font = new Color(255, 255, 255);
        Color fundo = new Color(0, 0, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }    
    

    /**
     * Black text on 189,183,107 with the standard header and plain cells.
     */
    public void corDarkKhaki(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(189, 183, 107);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Black text on 250,128,114; every method below this one also uses black text except
     * corAzulClaroPequenoDinheiro.
     */
    public void corSalmon(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(250, 128, 114);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Background is pure yellow, 255,255,0.
     */
    public void corYellow(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 255, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Background is 240,230,140; the header and cell renderers match those of the methods around
     * it.
     */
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

    /**
     * Background is 216,191,216, with the standard header and plain cells.
     */
    public void corThistle(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(216, 191, 216);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Background is 255,165,0, with the standard header and plain cells.
     */
    public void corOrange(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 165, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }

    /**
     * Unlike the other methods without a Dinheiro or Decimal suffix, this gives the cells
     * MyCellRendererTituloCelulaBigDecimal. A column styled with corGold here therefore gets a
     * different cell renderer than corGold in MudaCorColunaTituloTabela.
     */
    public void corGold(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 215, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    }
    
    /**
     * Gold 255,215,0 with the Pequeno header but plain cells; the Dinheiro suffix on the next
     * method is what brings in the BigDecimal cell renderer.
     */
    public void corGoldPequeno(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 215, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }    

    /**
     * Combines both variants over the same gold background: the Pequeno header and the BigDecimal
     * cell renderer.
     */
    public void corGoldPequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 215, 0);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    }       
    
    /**
     * Powder blue 176,224,230 with the standard header and plain cells. The next three methods
     * cover the other combinations of the same colours: Pequeno header, Pequeno header with
     * BigDecimal cells, and standard header with BigDecimal cells.
     */
    public void corPowderBlue(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(176, 224, 230);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }
    
    /**
     * Uses the Pequeno header and plain cells.
     */
    public void corPowderBluePequeno(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(176, 224, 230);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }
    
    /**
     * Uses the Pequeno header and BigDecimal cells.
     */
    public void corPowderBluePequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(176, 224, 230);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    } 
    
    /**
     * Uses the standard header with BigDecimal cells, the same pairing corGold uses.
     */
    public void corPowderBlueDecimal(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(176, 224, 230);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    }    

    /**
     * Pale green 152,251,152 follows the powder-blue pattern. This method is plain, the next uses
     * the Pequeno header, and the one after adds BigDecimal cells.
     */
    public void corPaleGreen(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(152, 251, 152);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColuna(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }
    
    public void corPaleGreenPequeno(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(152, 251, 152);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }   
    
    public void corPaleGreenPequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(152, 251, 152);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    }       

    /**
     * Text is white for both header and cells, passed directly as Color.WHITE, over a 21,137,207
     * background; it uses the Pequeno header and BigDecimal cells.
     */
    public void corAzulClaroPequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(21, 137, 207);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(Color.WHITE, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(Color.WHITE, fundo, tamanhoFont));
    }
    
    /**
     * Black text on 255,122,77 with the Pequeno header and BigDecimal cells.
     */
    public void corVermelhoPequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 122, 77);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    } 
    
    /**
     * Black text on 168,168,183 with the Pequeno header and plain cells;
     * corCinzaFracoPequenoDinheiro uses the same colours with BigDecimal cells.
     */
    public void corCinzaFracoPequeno(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(168, 168, 183);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }
    
    /**
     * Shares 255,204,153 with corRosaFracoPequeno; only this one installs the BigDecimal cell
     * renderer.
     */
    public void corRosaFracoPequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 204, 153);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    } 
    
    public void corRosaFracoPequeno(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 204, 153);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }    
    
    /**
     * Same greyish 168,168,183 fill as corCinzaFracoPequeno, with BigDecimal cells.
     */
    public void corCinzaFracoPequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(168, 168, 183);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    }      

    /**
     * Black text on 255,153,255 with the Pequeno header and BigDecimal cells.
     */
    public void corRoxinhoPequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 153, 255);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    } 
    
    /**
     * Background is 255,239,191 with BigDecimal cells; corAmarelinhoPequeno just below keeps these
     * colours but uses plain cells.
     */
    public void corAmarelinhoPequenoDinheiro(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 239, 191);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBigDecimal(font, fundo, tamanhoFont));
    }    
    
    public void corAmarelinhoPequeno(JTable tabela, int index) {
        Color font = new Color(0, 0, 0);
        Color fundo = new Color(255, 239, 191);
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(font, fundo));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(font, fundo, tamanhoFont));
    }    

    /**
     * Uses the Color constants directly instead of building new Color objects: black text on
     * white, Pequeno header, and plain cells at the instance font size.
     */
    public void corBrancaPequeno(JTable tabela, int index) {
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(Color.BLACK, Color.WHITE));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelula(Color.BLACK, Color.WHITE, tamanhoFont));
    }


    /**
     * Same black-on-white Pequeno header as corBrancaPequeno, but the cells get
     * MyCellRendererTituloCelulaBooleano, the only method here that installs it. The column
     * therefore stops using JTable's default renderer for Boolean values.
     */
    public void corBrancaPequenoBoolean(JTable tabela, int index) {
        (tabela.getColumnModel().getColumn(index)).setHeaderRenderer(new MyCellRendererTituloColunaPequeno(Color.BLACK, Color.WHITE));
        tabela.getColumnModel().getColumn(index).setCellRenderer(new MyCellRendererTituloCelulaBooleano(Color.BLACK, Color.WHITE, tamanhoFont));
    }   
    
    
}
