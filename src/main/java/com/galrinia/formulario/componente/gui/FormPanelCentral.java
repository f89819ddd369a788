/*
 * Builds a 1024x576 panel with a FormQuadroSuporte banner across the top. The constructor replaces
 * the generated background panel in the centre with a FormPanelmagem. That replacement is stored
 * in a public static field, so other code can reach the centre area without a reference to this
 * panel.
 */
package com.galrinia.formulario.componente.gui;

public class FormPanelCentral extends javax.swing.JPanel {

    /**
     * Creates new form FormPanelCentral
     */
    public FormPanelCentral() {
        // initComponents adds panelFundo, so it has to run before panelFundo can be removed below.
        initComponents();
        // The dashboards of FormPanelDashboard are shown in panelImagemFundo, which takes the
        // centre in place of the fixed background picture.
        panelImagemFundo = new FormPanelmagem();
        // BorderLayout keeps only one CENTER component, but without this remove the old panel
        // would stay a child of this container.
        remove(panelFundo);
        add(panelImagemFundo, java.awt.BorderLayout.CENTER);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        txtImagem = new javax.swing.JLabel();
        panelQuadroSuporte = new com.galrinia.formulario.componente.gui.FormQuadroSuporte();
        panelFundo = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        txtImagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtImagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/fundo-pratico.jpg")));

        setBackground(new java.awt.Color(255, 255, 255));
        // Minimum, maximum and preferred sizes are all 1024x576, so layouts that honour these
        // bounds hold the panel at exactly that size.
        setMaximumSize(new java.awt.Dimension(1024, 576));
        setMinimumSize(new java.awt.Dimension(1024, 576));
        setPreferredSize(new java.awt.Dimension(1024, 576));
        setLayout(new java.awt.BorderLayout());

        panelQuadroSuporte.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        // In the NORTH slot only the height of 70 is used, and the width stretches to the panel.
        panelQuadroSuporte.setPreferredSize(new java.awt.Dimension(70, 70));
        add(panelQuadroSuporte, java.awt.BorderLayout.NORTH);

        panelFundo.setBackground(new java.awt.Color(255, 255, 255));
        panelFundo.setLayout(new java.awt.BorderLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/fundo-pratico.jpg")));
        panelFundo.add(jLabel1, java.awt.BorderLayout.CENTER);

        add(panelFundo, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel panelFundo;
    public com.galrinia.formulario.componente.gui.FormQuadroSuporte panelQuadroSuporte;
    public static FormPanelmagem panelImagemFundo;
    private javax.swing.JLabel txtImagem;
    // End of variables declaration//GEN-END:variables
}
