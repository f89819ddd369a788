/*
 * Shows a white banner with the company name and address on the left and a yellow button on the
 * right that starts an external support program. The labels begin with built-in text. Each call to
 * paintComponent copies the two softhouse text lines from FormPrincipal.EMPRESA_CONFIGURACAO into
 * them once that object is non-null. Pressing the button opens a fixed executable path through
 * AbrirArquivos and then hands keyboard focus back to the FormPrincipal instance.
 */
package com.galrinia.formulario.componente.gui;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.util.AbrirArquivos;
import com.galrinia.util.AcaoBotaoFuncao;

import java.awt.Graphics;

public class FormQuadroSuporte extends javax.swing.JPanel {

    /**
     * Creates new form FormQuadroSuporte
     */
    public FormQuadroSuporte() {
        // The generated components must exist before this point, because the PopMessage call below
        // takes jButton1 as an argument.
        initComponents();

        final AcaoBotaoFuncao acaoBotao = new AcaoBotaoFuncao();
        // Key presses reaching this panel go to an AcaoBotaoFuncao listener.
        addKeyListener(acaoBotao);

        // Swing delivers key events only to the focus owner, so without this the listener added
        // above would never fire.
        setFocusable(true);
        // Swing treats the panel as not filling its own bounds and paints whatever lies behind it
        // first.
        setOpaque(false);

        // Registers a PopMessage with the text "Abrir suporte técnico" on jButton1.
        PopMessage.build("Abrir suporte técnico", 3, jButton1, true);
    }

    /**
     * Overwrites both labels; its only caller is paintComponent, which passes the two softhouse
     * text lines.
     */
    private void setData(final String txtNomeFantasia, final String txtDadosEndereco) {
        this.txtNomeFantasiaEmpresa.setText(txtNomeFantasia);
        this.txtDadosEnderecoEmpresa.setText(txtDadosEndereco);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The layout is a BorderLayout with the company text in CENTER and the button panel in
        // EAST.
        panelDadosEmpresa = new javax.swing.JPanel();
        txtNomeFantasiaEmpresa = new javax.swing.JLabel();
        txtDadosEnderecoEmpresa = new javax.swing.JLabel();
        panelBotaoSuporte = new EPanelShadow();
        jButton1 = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        panelDadosEmpresa.setBackground(new java.awt.Color(255, 255, 255));
        panelDadosEmpresa.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelDadosEmpresa.setOpaque(false);
        panelDadosEmpresa.setLayout(new java.awt.BorderLayout());

        txtNomeFantasiaEmpresa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNomeFantasiaEmpresa.setForeground(new java.awt.Color(0, 0, 0));
        // This text remains only until paintComponent finds EMPRESA_CONFIGURACAO set.
        txtNomeFantasiaEmpresa.setText("Empresa Exemplo, nosso trabalho é simplificar o seu!");
        panelDadosEmpresa.add(txtNomeFantasiaEmpresa, java.awt.BorderLayout.NORTH);

        txtDadosEnderecoEmpresa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtDadosEnderecoEmpresa.setForeground(new java.awt.Color(0, 0, 0));
        // The html wrapper lets the JLabel wrap this long line over several rows, and TOP
        // alignment keeps it directly under the name.
        txtDadosEnderecoEmpresa.setText("<html>Rua Exemplo, 100, Centro, Cidade Exemplo - UF, Cep 00000-000 - Suporte 00 0000-0000 / 00 0 0000-0000</html>");
        txtDadosEnderecoEmpresa.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        panelDadosEmpresa.add(txtDadosEnderecoEmpresa, java.awt.BorderLayout.CENTER);

        add(panelDadosEmpresa, java.awt.BorderLayout.CENTER);

        panelBotaoSuporte.setBackground(new java.awt.Color(255, 204, 0));
        panelBotaoSuporte.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelBotaoSuporte.setForeground(new java.awt.Color(255, 204, 0));
        // Under BorderLayout EAST only the 300 width is honoured, while the height stretches to
        // the banner's height.
        panelBotaoSuporte.setPreferredSize(new java.awt.Dimension(300, 300));
        panelBotaoSuporte.setLayout(new java.awt.BorderLayout());

        jButton1.setBackground(new java.awt.Color(255, 204, 0));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 15)); // NOI18N
        // If the image is not on the classpath, getResource returns null and building the
        // ImageIcon fails with a NullPointerException.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_headset_48px.png"))); // NOI18N
        // The html br tag splits the caption into two lines.
        jButton1.setText("<html>Abrir App de Suporte<br/>Técnico | HelpDesk</html>");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.setBorderPainted(false);
        jButton1.setOpaque(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelBotaoSuporte.add(jButton1, java.awt.BorderLayout.CENTER);

        add(panelBotaoSuporte, java.awt.BorderLayout.EAST);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        final AbrirArquivos abrirArquivo = new AbrirArquivos();
        // Starts the program at a fixed Windows path.
        abrirArquivo.abrirArquivo("C:\\opt\\Pratico\\Suporte.exe");

        // Moves keyboard focus back to the main window so it does not stay on this button after
        // the click.
        FormPrincipal.getInstancia().requestFocusInWindow();
    }//GEN-LAST:event_jButton1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private EPanelShadow panelBotaoSuporte;
    private javax.swing.JPanel panelDadosEmpresa;
    /**
     * Both labels are public and can be set from outside, but paintComponent overwrites them
     * whenever EMPRESA_CONFIGURACAO is set.
     */
    public javax.swing.JLabel txtDadosEnderecoEmpresa;
    public javax.swing.JLabel txtNomeFantasiaEmpresa;
    // End of variables declaration//GEN-END:variables

    @Override
    protected void paintComponent(final Graphics g) {
        // Until the configuration object exists, the labels keep whatever text they already have.
        if (com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO != null) {
            this.setData(com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO.getSofthouseTextoLinha1(), com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO.getSofthouseTextoLinha2());
        }
    }
}
