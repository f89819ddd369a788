/*
 * Applies one look to an entire table header: font family, bold or plain weight, size, a line
 * border, and background and foreground colours. A null background falls back to 247,229,247 and a
 * null text colour to black. The class holds no fields, so calls are independent.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class MudaCorTituloTabelaPDV {

    public MudaCorTituloTabelaPDV() {

    }

    public void mudar(JTable tabela,  Color cor, Color corFonte, Integer tamanhoFonte, Boolean negrito) {
        JTableHeader anHeader = tabela.getTableHeader();
        // Both Boolean and Integer arguments are unboxed here, so a null negrito or tamanhoFonte
        // throws NullPointerException while the header is still unchanged.
        Font f = new Font("Segoe UI", (negrito)?Font.BOLD:Font.PLAIN, tamanhoFonte);
        if(cor == null) cor = new Color(247, 229, 247);
        if(corFonte == null) corFonte = Color.BLACK;
        anHeader.setFont(f);
        anHeader.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
        anHeader.setBackground(cor);
        anHeader.setForeground(corFonte);
    }
    
    public void mudar(JTable tabela,  Color cor, Color corFonte, Integer tamanhoFonte, Boolean negrito, Boolean borda) {
        JTableHeader anHeader = tabela.getTableHeader();
        Font f = new Font("Segoe UI", (negrito)?Font.BOLD:Font.PLAIN, tamanhoFonte);
        if(cor == null) cor = new Color(247, 229, 247);
        if(corFonte == null) corFonte = Color.BLACK;
        anHeader.setFont(f);
        // Picks the border colour: grey 102,102,102 when true, white when false. A null value
        // throws on unboxing, leaving the new font already set.
        if(borda){
            anHeader.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
        }
        else{
            anHeader.setBorder(BorderFactory.createLineBorder(Color.WHITE));
        }    
        anHeader.setBackground(cor);
        anHeader.setForeground(corFonte);
    }    
}
