/*
 * Builds a white panel holding a column of buttons on an inner panel and hands out one shared
 * instance through getInstancia, typed as a plain JPanel.
 */
package com.galrinia.formulario.util;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class FormMenuSuspenso  extends javax.swing.JPanel {

   JDialog janela;   
   /**
    * Created on the first getInstancia call and not cleared in this class, so every caller gets
    * the same panel.
    */
   private static JPanel formMenuPDV = null;

   public FormMenuSuspenso() {
        
        initComponents();
     
        panelFundo.setBackground(new Color(0, 0, 0, 0));

        
    }
    public static JPanel getInstancia() {
         
        if (formMenuPDV == null) {
        
            formMenuPDV = new FormMenuSuspenso();
        
        }
        
        return formMenuPDV;
    
    }
    private void initComponents() {

        panelFundo = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Ten rows by one column over a 500-pixel height gives each button a 50-pixel row. The two
        // buttons take the top two rows and the other eight stay empty.
        panelFundo.setLayout(new java.awt.GridLayout(10, 1));

        jButton2.setText("jButton2");
        panelFundo.add(jButton2);

        jButton3.setText("jButton3");
        panelFundo.add(jButton3);

        // Fixed 160 by 500 area at the panel's top-left corner.
        add(panelFundo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 160, 500));
    }// </editor-fold>//GEN-END:initComponents

   
  

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JPanel panelFundo;
    // End of variables declaration//GEN-END:variables
}
