/*
 * Lays out a single sidebar entry as a shadowed panel holding three fixed labels: description,
 * quantity times price, and total. The texts are sample values set in initComponents, and no
 * method updates them afterwards.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class SJPanelSidebarProduto extends JPanel {

    /**
     * Creates new form SJPanelSidebarProduto
     */
    public SJPanelSidebarProduto() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        panelScrolCategoria = new SJPanelShadow();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();

        setLayout(new BorderLayout());

        panelScrolCategoria.setBackground(new Color(255, 255, 255));
        // AbsoluteLayout positions the labels by pixel: the description sits at 10,10 and is 240
        // wide. The quantity line sits at 10,30 and is 110 wide, with the price right-aligned
        // beside it at 120,30. A width of -1 in the constraints means preferred height.
        panelScrolCategoria.setLayout(new AbsoluteLayout());

        jLabel1.setText("1UN X $3,89");
        panelScrolCategoria.add(jLabel1, new AbsoluteConstraints(10, 30, 110, -1));

        jLabel2.setFont(new Font("Segoe UI Semibold", 1, 12));
        jLabel2.setText("2 - REFRI ANTARTICA CITRUS LEMON");
        panelScrolCategoria.add(jLabel2, new AbsoluteConstraints(10, 10, 240, -1));

        jLabel4.setFont(new Font("Segoe UI", 1, 12));
        jLabel4.setForeground(new Color(43, 131, 201));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("R$ 3,89");
        panelScrolCategoria.add(jLabel4, new AbsoluteConstraints(120, 30, 60, -1));

        add(panelScrolCategoria, BorderLayout.CENTER);
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private SJPanelShadow panelScrolCategoria;
    // End of variables declaration                   
}
