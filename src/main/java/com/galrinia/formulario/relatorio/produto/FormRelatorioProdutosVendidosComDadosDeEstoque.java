/*
 * Shows a fixed-size, borderless dialog with two date-time pickers and a button that builds and
 * runs the report of products sold with stock information for the chosen period. The constructor
 * lays out the rounded panels, makes the window background transparent, and sends both Escape and
 * window-close requests to fecharFormulario. getInstancia reuses one shared dialog until
 * fecharFormulario clears it. The button goes through gerarRelatorio, which converts both picker
 * values to java.util.Date and passes them to ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutoVendidoComInfoDeEstoque;
import com.galrinia.util.DataUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioProdutosVendidosComDadosDeEstoque extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Single shared dialog returned by getInstancia. fecharFormulario resets it to null so the
     * next request builds a fresh dialog with empty pickers.
     */
    private static FormRelatorioProdutosVendidosComDadosDeEstoque formulario;

    public FormRelatorioProdutosVendidosComDadosDeEstoque() {
        initComponents();
        // A background with alpha 0 makes the window itself transparent, so only the rounded
        // panels are visible. Swing only accepts a translucent background on an undecorated
        // dialog, and initComponents calls setUndecorated(true) before this line, so the order
        // matters.
        setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // Escape is bound in the focused-window map, so it works while either date picker has
        // focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Close requests also go through fecharFormulario, so the shared reference is cleared
        // however the dialog is closed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    /**
     * Creates the dialog on the first call, or again after fecharFormulario has cleared it.
     * Otherwise it returns the existing window with its current dates.
     */
    public static FormRelatorioProdutosVendidosComDadosDeEstoque getInstancia() {
        if (formulario == null) {
            formulario = new FormRelatorioProdutosVendidosComDadosDeEstoque();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        panelNome = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtDataInicio = new com.github.lgooddatepicker.components.DateTimePicker();
        jLabel9 = new javax.swing.JLabel();
        panelNome1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtDataFim = new com.github.lgooddatepicker.components.DateTimePicker();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Minimum, maximum and preferred size are all 657 by 238, so pack() keeps the dialog at
        // exactly that size.
        setMaximumSize(new java.awt.Dimension(657, 238));
        setMinimumSize(new java.awt.Dimension(657, 238));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(657, 238));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        // The title bar sits north, the date fields in the center and the button footer south. The
        // title's rounded top corners and the footer's rounded bottom corners together form the
        // outline of the card.
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("RELATÓRIO DE PRODUTOS VENDIDOS COM INFORMAÇÃO DE ESTOQUE");
        titulo.add(jLabel7, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setText("Data de início");
        // Start and end fields sit side by side: the start picker covers x 20 to 320 and the end
        // picker x 320 to 630, each with a label above it.
        centro.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 0, 260, 30));

        panelNome.setBackground(new java.awt.Color(255, 255, 204));
        panelNome.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome.setForeground(new java.awt.Color(255, 255, 204));
        panelNome.setLayout(new BorderLayout());

        txtDataInicio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelNome.add(txtDataInicio, BorderLayout.CENTER);

        centro.add(panelNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 300, 60));

        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel9.setText("Data de fim");
        centro.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 0, 120, 30));

        panelNome1.setBackground(new java.awt.Color(255, 255, 204));
        panelNome1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome1.setForeground(new java.awt.Color(255, 255, 204));
        panelNome1.setLayout(new BorderLayout());

        txtDataFim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelNome1.add(txtDataFim, BorderLayout.CENTER);

        centro.add(panelNome1, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 30, 310, 60));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // The footer centers its only button, with 15 pixels of horizontal and 5 of vertical gap.
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        btSim2.setBackground(new java.awt.Color(43, 131, 201));
        btSim2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new java.awt.Color(255, 255, 255));
        btSim2.setText("GERAR RELATÓRIO");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim2.setPreferredSize(new java.awt.Dimension(300, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void btSim2ActionPerformed(java.awt.event.ActionEvent evt) {

        gerarRelatorio();

    }

    private void gerarRelatorio() {

        // The permissive getter combines the picker's date and time into a LocalDateTime.
        // DataUtil.asDate then converts it to the java.util.Date that the report constructor
        // takes.
        java.util.Date inicio = DataUtil.asDate(txtDataInicio.getDateTimePermissive());
        java.util.Date fim = DataUtil.asDate(txtDataFim.getDateTimePermissive());

        // Start and end are passed in that order, exactly as entered, and ExecutorRelatorio runs
        // the report.
        RelatorioProdutoVendidoComInfoDeEstoque relatorio = new RelatorioProdutoVendidoComInfoDeEstoque(inicio, fim);
        ExecutorRelatorio.executar(relatorio);

    }

    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim2;

    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private com.github.lgooddatepicker.components.DateTimePicker txtDataFim;
    private com.github.lgooddatepicker.components.DateTimePicker txtDataInicio;

    /**
     * Public so code outside the dialog can close it the same way Escape does. It clears the
     * shared instance before disposing, so getInstancia never returns a disposed window.
     */
    public void fecharFormulario() {
        formulario = null;
        janela = null;
        dispose();
    }
}
