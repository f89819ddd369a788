/*
 * Shows a product category as a clickable tile whose flat button carries the category's
 * description, and passes any click on to a Command supplied by the caller. informarCategoria
 * stores the category and sets the button text. setAdicionar installs the callback, and both the
 * tile's own mouse click and the button's action run it. Either does nothing while no callback is
 * set.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import com.galrinia.modelo.ProdutoCategoria;

public class SJPanelCardCategoria extends javax.swing.JPanel {
    /**
     * Callback run on every click. While it is null, clicks are ignored.
     */
    private Command adicionar;
    private ProdutoCategoria registro;
    private String   descricao;
    private String   valor;
    
    public SJPanelCardCategoria() {
        initComponents();
    }

    public ProdutoCategoria getRegistro() {
        return registro;
    }

    public Command getAdicionar() {
        return adicionar;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getValor() {
        return valor;
    }

    public void setAdicionar(Command adicionar) {
        this.adicionar = adicionar;
    }
    
    /**
     * registro must be non-null because its description is read at once. The text replaces the
     * designer placeholder on the button.
     */
    public void informarCategoria(ProdutoCategoria registro) {
        this.registro=registro;
        this.jlimg.setText(registro.getDescricao());
    }

    
    private void initComponents() {//GEN-BEGIN:initComponents
        
        jlimg = new SJButtonFlat();

        setBackground(new java.awt.Color(240, 240, 240));
        setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        setMaximumSize(new java.awt.Dimension(124, 59));
        setMinimumSize(new java.awt.Dimension(124, 59));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(124, 59));
        // The button fills the CENTER of the BorderLayout, so this listener only sees clicks that
        // land on the 3-pixel empty border around it.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        jlimg.setBackground(new java.awt.Color(206, 214, 224));
        jlimg.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jlimg.setText("SUCO");
        jlimg.setBorderPainted(false);
        jlimg.setFocusable(false);
        jlimg.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        jlimg.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jlimg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jlimgActionPerformed(evt);
            }
        });
        add(jlimg, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents

    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        if(adicionar!=null){
            adicionar.exec();
        }
    }//GEN-LAST:event_formMouseClicked

    private void jlimgActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jlimgActionPerformed
        if(adicionar!=null){
            adicionar.exec();       
        }
    }//GEN-LAST:event_jlimgActionPerformed
    
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat jlimg;
    // End of variables declaration//GEN-END:variables

    
    public interface Command{
        /**
         * Takes no arguments, so a caller that needs to know which category was chosen must
         * capture the card or its registro inside the Command itself.
         */
        void exec();
    }
    
}
