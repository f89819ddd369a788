/*
 * Shows a dialog that edits the service-order settings held in the shared
 * FormPrincipal.EMPRESA_CONFIGURACAO object: three checkboxes and nine custom title texts. On
 * construction the widgets are built, Escape is bound to fechar, and setarParametros copies the
 * current values from the shared object into the widgets. Pressing Salvar runs the reverse copy in
 * salvarParametrosGerais and passes the same object to EmpresaConfiguracaoController.alterar. One
 * instance is kept in a static field and handed out by getInstancia; fechar clears that field and
 * disposes the dialog, so the next getInstancia call builds a new dialog that reloads from the
 * shared object.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaConfiguracaoController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.panelborda.PanelRound;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog is undecorated, so it has no system title bar; its own panels supply the title strip,
 * the close icon and the footer buttons.
 */
public class FormConfiguracaoOsTitulos extends JDialog {

    /**
     * Used only by salvarParametrosGerais, to record the exception when a save fails.
     */
    private final static Logger log = LoggerFactory.getLogger(FormConfiguracaoOsTitulos.class);
    /**
     * Created in the constructor once the widgets exist; salvarParametrosGerais uses it to persist
     * the shared configuration object after copying the widget values into it.
     */
    private EmpresaConfiguracaoController controller;



    /**
     * The order matters: widgets first, then the transparent background (needs the undecorated
     * flag set inside initComponents), then the controller and the Escape binding, and the load
     * from the shared configuration last, because it writes into widgets that must already exist.
     */
    public FormConfiguracaoOsTitulos() {
        initComponents();
        // A background with zero alpha is only accepted on an undecorated window, which
        // initComponents has just set up; it keeps the dialog from painting square corners outside
        // the rounded title and footer panels.
        setBackground(new Color(0, 0, 0, 0));
        controller = new EmpresaConfiguracaoController();
        // The false argument makes the binding fire when Escape is pressed, not when it is
        // released.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, such as one of the
        // text fields. The "ESCAPE" key string must be the same in the input map and the action
        // map, or the keystroke finds no action.
        getRootPane().getInputMap(getRootPane().WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Reads FormPrincipal.EMPRESA_CONFIGURACAO directly, so that static must already be loaded
        // before the first getInstancia call, or this line throws a NullPointerException and no
        // dialog is built.
        setarParametros();
    }

    /**
     * Common end point for the Escape key, the title icon button and the footer link.
     */
    public void fechar() {
        janela = null;
        // Clearing the static reference before dispose means the next getInstancia call builds a
        // fresh dialog, so any unsaved edits are dropped and the widgets are reloaded from the
        // shared configuration.
        formConfiguracaoOsTitulos = null;
        dispose();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
//GEN-BEGIN:initComponents
    private void initComponents() {

        principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
        jLabel5 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        panelCodigo11 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloNumeroSeriePlaca = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel31 = new javax.swing.JLabel();
        panelCodigo12 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloEquipamento = new com.galrinia.formulario.componente.textfield.ETextField();
        txtAtivar = new javax.swing.JCheckBox();
        jLabel32 = new javax.swing.JLabel();
        panelCodigo13 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloAcessorios = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel33 = new javax.swing.JLabel();
        panelCodigo14 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloObservacao = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel34 = new javax.swing.JLabel();
        panelCodigo15 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloMarca = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel35 = new javax.swing.JLabel();
        panelCodigo16 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloSolucao = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel36 = new javax.swing.JLabel();
        panelCodigo17 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloTecnico = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel37 = new javax.swing.JLabel();
        panelCodigo18 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloModelo = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel38 = new javax.swing.JLabel();
        panelCodigo19 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTituloDefeito = new com.galrinia.formulario.componente.textfield.ETextField();
        txtComissionarSomenteServicos = new javax.swing.JCheckBox();
        txtComissionarItensDaOs = new javax.swing.JCheckBox();
        jLabel6 = new javax.swing.JLabel();
        rodape1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSalvar1 = new com.galrinia.formulario.componente.botao.SJButtonFlat();

        // A close request from the window system disposes the dialog without going through fechar,
        // so in that case the static instance stays set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações do sistema");
        // The minimum of 844 by 527 is wider than the content: the rightmost field panels end at x
        // = 790 (630 + 160 and 470 + 320), plus the 6 px border on each side.
        setMinimumSize(new java.awt.Dimension(844, 527));
        setUndecorated(true);

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        // A 6 px empty border around the whole content, with the outer color showing in that
        // margin.
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(60, 60));
        // Only the top corners are rounded, 20 px each. The footer rounds only the bottom corners,
        // so together they form one rounded card.
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("Configurações da O.S");
        titulo1.add(jLabel5, java.awt.BorderLayout.CENTER);

        // The icon is loaded from the classpath. If that resource path is missing, getResource
        // returns null and building the ImageIcon fails, so the dialog cannot be constructed.
        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        // Not focusable, so clicking the icon does not pull focus away from the field being
        // edited.
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo1.add(btFechar2, java.awt.BorderLayout.EAST);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child at the exact x, y, width and height given in its
        // AbsoluteConstraints, so moving or resizing a field means changing those four numbers by
        // hand.
        centro1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel30.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel30.setText("Número de Série/Placa");
        // Each caption sits 20 px above its field panel and is inset by 10 px. Captions are at y =
        // 90, 170 and 250, and field panels at y = 110, 190 and 270, which gives three rows of 80
        // px each.
        centro1.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 170, 190, 20));

        panelCodigo11.setBackground(new java.awt.Color(255, 255, 204));
        // A 10 px empty border inside a panel 60 px high leaves a 40 px strip for the text field
        // placed in its CENTER.
        panelCodigo11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo11.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo11.setLayout(new java.awt.BorderLayout());

        txtTituloNumeroSeriePlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloNumeroSeriePlaca.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        // A non-opaque field lets the pale-yellow panel behind it show through, so the panel acts
        // as the visible input box.
        txtTituloNumeroSeriePlaca.setOpaque(false);
        panelCodigo11.add(txtTituloNumeroSeriePlaca, java.awt.BorderLayout.CENTER);

        // First column, second row: x = 20, width 210.
        centro1.add(panelCodigo11, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, 210, 60));

        jLabel31.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel31.setText("Equipamento");
        centro1.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 90, 200, 20));

        panelCodigo12.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo12.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo12.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo12.setLayout(new java.awt.BorderLayout());

        txtTituloEquipamento.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloEquipamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloEquipamento.setOpaque(false);
        panelCodigo12.add(txtTituloEquipamento, java.awt.BorderLayout.CENTER);

        // First column, first row: x = 20, y = 110.
        centro1.add(panelCodigo12, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 210, 60));

        txtAtivar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAtivar.setText("Ativar");
        txtAtivar.setOpaque(false);
        // The three checkboxes share the row at y = 30, at x = 30, 100 and 260.
        centro1.add(txtAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 30, 60, 20));

        jLabel32.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel32.setText("Acessórios");
        centro1.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 170, 200, 20));

        panelCodigo13.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo13.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo13.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo13.setLayout(new java.awt.BorderLayout());

        txtTituloAcessorios.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloAcessorios.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloAcessorios.setOpaque(false);
        panelCodigo13.add(txtTituloAcessorios, java.awt.BorderLayout.CENTER);

        // Second column starts at x = 240, width 230, so it ends at 470, where the third column
        // begins.
        centro1.add(panelCodigo13, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 190, 230, 60));

        jLabel33.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel33.setText("Observação");
        centro1.add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 250, 200, 20));

        panelCodigo14.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo14.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo14.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo14.setLayout(new java.awt.BorderLayout());

        txtTituloObservacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloObservacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloObservacao.setOpaque(false);
        panelCodigo14.add(txtTituloObservacao, java.awt.BorderLayout.CENTER);

        // First column, third row: y = 270.
        centro1.add(panelCodigo14, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 270, 210, 60));

        jLabel34.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel34.setText("Marca");
        centro1.add(jLabel34, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 90, 210, 20));

        panelCodigo15.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo15.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo15.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo15.setLayout(new java.awt.BorderLayout());

        txtTituloMarca.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloMarca.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloMarca.setOpaque(false);
        panelCodigo15.add(txtTituloMarca, java.awt.BorderLayout.CENTER);

        // Second column, first row, beside Equipamento.
        centro1.add(panelCodigo15, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 110, 230, 60));

        jLabel35.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel35.setText("Solução");
        centro1.add(jLabel35, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 170, 300, 20));

        panelCodigo16.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo16.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo16.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo16.setLayout(new java.awt.BorderLayout());

        txtTituloSolucao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloSolucao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloSolucao.setOpaque(false);
        panelCodigo16.add(txtTituloSolucao, java.awt.BorderLayout.CENTER);

        // Solução spans 320 px and so covers both the Modelo and Defeito columns of the row above,
        // ending at x = 790 like Defeito (630 + 160).
        centro1.add(panelCodigo16, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 190, 320, 60));

        jLabel36.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel36.setText("Técnico");
        centro1.add(jLabel36, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 250, 220, 20));

        panelCodigo17.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo17.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo17.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo17.setLayout(new java.awt.BorderLayout());

        txtTituloTecnico.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloTecnico.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloTecnico.setOpaque(false);
        panelCodigo17.add(txtTituloTecnico, java.awt.BorderLayout.CENTER);

        // Second column, third row. The third column of this row stays empty.
        centro1.add(panelCodigo17, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 270, 230, 60));

        jLabel37.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel37.setText("Modelo");
        centro1.add(jLabel37, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 90, 140, 20));

        panelCodigo18.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo18.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo18.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo18.setLayout(new java.awt.BorderLayout());

        txtTituloModelo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloModelo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloModelo.setOpaque(false);
        panelCodigo18.add(txtTituloModelo, java.awt.BorderLayout.CENTER);

        // Modelo and Defeito split the right-hand 320 px of the first row into two 160 px panels,
        // at x = 470 and x = 630.
        centro1.add(panelCodigo18, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 110, 160, 60));

        jLabel38.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel38.setText("Defeito");
        centro1.add(jLabel38, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 90, 140, 20));

        panelCodigo19.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo19.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo19.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo19.setLayout(new java.awt.BorderLayout());

        txtTituloDefeito.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTituloDefeito.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloDefeito.setOpaque(false);
        panelCodigo19.add(txtTituloDefeito, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo19, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 110, 160, 60));

        txtComissionarSomenteServicos.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtComissionarSomenteServicos.setText("Comissionar somente serviços");
        txtComissionarSomenteServicos.setOpaque(false);
        // Placed to the right of the item-commission checkbox (x = 100, width 160, ending at x =
        // 260), so the two sit side by side with no gap.
        centro1.add(txtComissionarSomenteServicos, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 30, 200, 20));

        txtComissionarItensDaOs.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtComissionarItensDaOs.setText("Comissionar itens da o.s");
        txtComissionarItensDaOs.setOpaque(false);
        // The two commission checkboxes are independent: each is saved to its own setting, and
        // nothing here stops both from being ticked.
        centro1.add(txtComissionarItensDaOs, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 30, 160, 20));

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Nomes dos titulos");
        // A width of -1 in AbsoluteConstraints uses the label's preferred width, so the heading
        // grows with its text.
        centro1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 65, -1, 20));

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        // Centered FlowLayout with a 15 px horizontal gap. The two 200 by 60 buttons fit in the 75
        // px footer height with the 5 px vertical gap.
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        btSalvar1.setBackground(new java.awt.Color(255, 204, 0));
        btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setText("Salvar");
        btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSalvar1.setPreferredSize(new java.awt.Dimension(200, 60));
        btSalvar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        rodape1.add(btSalvar1);

        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to its preferred size, but never below the minimum set above.
        pack();
    }// </editor-fold>
//GEN-END:initComponents

    private void btSalvar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvar1ActionPerformed
        // The save button only delegates; all copying and persisting happens in
        // salvarParametrosGerais.
        salvar();
    }//GEN-LAST:event_btSalvar1ActionPerformed

    private void btFechar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        // The title-bar icon closes through fechar, like Escape, so the singleton is reset.
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        // The footer link is a second close control with the same effect as the title icon.
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * Lazy singleton: the first call, or the first call after fechar, builds a new dialog (which
     * loads the current settings). Every other call returns the existing dialog with whatever the
     * user has typed, unsaved edits included.
     */
    public static FormConfiguracaoOsTitulos getInstancia() {
        if (formConfiguracaoOsTitulos == null) {
            formConfiguracaoOsTitulos = new FormConfiguracaoOsTitulos();
        }
        return formConfiguracaoOsTitulos;
    }

    /**
     * Single save entry point, called only from the Salvar button.
     */
    private void salvar() {
        salvarParametrosGerais();
    }

    /**
     * Copies every widget into the shared configuration object, then persists it. Failures show up
     * as a warning notice and a log entry, not as an exception to the caller.
     */
    private void salvarParametrosGerais() {
        try {
            // The three checkbox states are copied as they are: ticked stores true, unticked
            // stores false.
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloCostumizado(txtAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsInformarTecnicoVendedor(txtComissionarItensDaOs.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsInformarTecnicoVendedorSoServico(txtComissionarSomenteServicos.isSelected());
            // Text values are trimmed before they are stored, so " Defeito relatado " becomes
            // "Defeito relatado", and a field holding only spaces stores an empty string.
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloDefeito(txtTituloDefeito.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloMarca(txtTituloMarca.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloModelo(txtTituloModelo.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloEquipamento(txtTituloEquipamento.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloAcessorios(txtTituloAcessorios.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloObservacao(txtTituloObservacao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloSolucao(txtTituloSolucao.getText().trim());
            // The series/plate field is stored under setOsTituloSeriePlaca, so the widget name and
            // the setting name differ.
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloSeriePlaca(txtTituloNumeroSeriePlaca.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setOsTituloTecnico(txtTituloTecnico.getText().trim());
            // All setters run before alterar. If alterar throws,
            // FormPrincipal.EMPRESA_CONFIGURACAO still holds the new values in memory, even though
            // they were not persisted.
            controller.alterar(FormPrincipal.EMPRESA_CONFIGURACAO);
            // Reached only when alterar returns normally. The dialog stays open after a successful
            // save.
            NotifyManager.sucesso(this, "Configurações salvas com sucesso");
        } catch (Exception e) {
            log.error("Erro ao salvar configurações", e);
            // The notice shows the exception's own message text, while the full stack trace goes
            // to the log.
            NotifyManager.aviso(this, e.getMessage());
        }
    }

    /**
     * The reverse of salvarParametrosGerais: each widget is loaded from the same property it is
     * saved to. Values are loaded untrimmed, so spaces kept in stored titles appear as they are.
     */
    private void setarParametros() {
        // isOsTituloCostumizado drives the Ativar checkbox. This dialog only stores that flag; it
        // does not enable or disable the title fields by it.
        txtAtivar.setSelected(FormPrincipal.EMPRESA_CONFIGURACAO.isOsTituloCostumizado());
        txtComissionarItensDaOs.setSelected(FormPrincipal.EMPRESA_CONFIGURACAO.isOsInformarTecnicoVendedor());
        txtComissionarSomenteServicos.setSelected(FormPrincipal.EMPRESA_CONFIGURACAO.isOsInformarTecnicoVendedorSoServico());
        txtTituloEquipamento.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloEquipamento());
        txtTituloNumeroSeriePlaca.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSeriePlaca());
        txtTituloObservacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloObservacao());
        txtTituloAcessorios.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloAcessorios());
        txtTituloMarca.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloMarca());
        txtTituloSolucao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSolucao());
        txtTituloTecnico.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloTecnico());
        txtTituloModelo.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloModelo());
        txtTituloDefeito.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloDefeito());
    }

    /**
     * The one live dialog, shared by getInstancia and cleared by fechar. It is static, so all
     * callers see the same window.
     */
    private static FormConfiguracaoOsTitulos formConfiguracaoOsTitulos;
    private JDialog janela;
    // <editor-fold defaultstate="collapsed" desc="Variables Declaration">                        
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private javax.swing.JButton btFechar2;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btSalvar1;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel36;
    private javax.swing.JLabel jLabel37;
    private javax.swing.JLabel jLabel38;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo11;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo12;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo13;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo14;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo15;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo16;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo17;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo18;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo19;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo1;
    /**
     * Despite its prefix this is a checkbox, loaded from isOsTituloCostumizado and saved through
     * setOsTituloCostumizado.
     */
    private javax.swing.JCheckBox txtAtivar;
    /**
     * Bound to the OsInformarTecnicoVendedor setting in both load and save.
     */
    private javax.swing.JCheckBox txtComissionarItensDaOs;
    /**
     * Bound to the OsInformarTecnicoVendedorSoServico setting in both load and save.
     */
    private javax.swing.JCheckBox txtComissionarSomenteServicos;
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloAcessorios;
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloDefeito;
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloEquipamento;
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloMarca;
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloModelo;
    /**
     * Loaded from getOsTituloSeriePlaca and saved through setOsTituloSeriePlaca.
     */
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloNumeroSeriePlaca;
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloObservacao;
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloSolucao;
    private com.galrinia.formulario.componente.textfield.ETextField txtTituloTecnico;
    // End of variables declaration//GEN-END:variables
    //</editor-fold>
}
