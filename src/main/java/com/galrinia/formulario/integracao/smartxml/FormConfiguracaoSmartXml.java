/*
 * Shows an undecorated dialog for editing the SmartXML settings held in the shared company object
 * FormPrincipal.EMPRESA, then saves them back through EmpresaController. The constructor builds
 * the Swing widgets, fills them from EMPRESA.getConfigSmartXML() via setDados, and binds Escape to
 * fechar. Saving copies each field back into that same in-memory config object and then asks the
 * controller to persist the whole company. A single dialog is shared through the static
 * getInstancia, and fechar clears that reference so the next call builds a fresh dialog that
 * rereads the current values.
 */
package com.galrinia.formulario.integracao.smartxml;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormConfiguracaoSmartXml extends javax.swing.JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormConfiguracaoSmartXml.class);
    /**
     * Created once per dialog in the constructor; salvar uses it to persist FormPrincipal.EMPRESA
     * after the form values are copied in.
     */
    private final EmpresaController controller;
    /**
     * Shared instance handed out by getInstancia; fechar resets it to null so a later call creates
     * a new dialog instead of reusing a disposed one.
     */
    private static FormConfiguracaoSmartXml formConfiguracaoSmartXml;
    private JDialog janela;

    /**
     * Order matters: widgets must exist before txtHora is configured and before setDados writes
     * into them, so initComponents runs first and setDados last.
     */
    public FormConfiguracaoSmartXml() {
        initComponents();
        log.info("Iniciando tela de configurações do SmartXML");
        // The alpha of 0 makes the window background fully transparent. AWT allows a translucent
        // window background only on an undecorated window, and initComponents has already called
        // setUndecorated(true).
        this.setBackground(new Color(0, 0, 0, 0));
        // txtHora is only created inside initComponents, so this call cannot move above it.
        txtHora.somenteNumeros();

        controller = new EmpresaController();

        // WHEN_IN_FOCUSED_WINDOW makes Escape reach fechar whichever child currently has focus.
        // The "ESCAPE" key links the InputMap entry to the ActionMap entry.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Loads the stored configuration last, once every field exists, so the dialog opens
        // showing the saved values.
        setDados();
    }

    /**
     * Used by the Escape binding and the "Fechar janela" button.
     */
    public void fechar() {
        janela = null;
        // Clearing the static reference makes the next getInstancia build a new dialog, which
        // reruns setDados against the current EMPRESA state.
        FormConfiguracaoSmartXml.formConfiguracaoSmartXml = null;
        this.dispose();
    }

    /**
     * Builds the whole widget tree. The title bar sits in NORTH, the form fields in CENTER and the
     * Close and Save buttons in SOUTH, all inside a shadowed panel, and pack() then sizes the
     * dialog.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        principal1 = new EPanelShadow();
        titulo1 = new PanelRound();
        jLabel5 = new javax.swing.JLabel();
        centro1 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        panelCodigo2 = new EPanelShadow();
        txtUrl = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        panelCodigo3 = new EPanelShadow();
        txtUsuario = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        panelCodigo7 = new EPanelShadow();
        txtSenha = new javax.swing.JTextField();
        panelCodigo10 = new EPanelShadow();
        txtMaquina = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        panelCodigo11 = new EPanelShadow();
        txtHora = new ETextField();
        jLabel31 = new javax.swing.JLabel();
        panelCodigo12 = new EPanelShadow();
        txtData = new ETextField();
        txtAtivar = new javax.swing.JCheckBox();
        rodape1 = new PanelRound();
        botaoLink1 = new BotaoLink();
        btSalvar1 = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações do sistema");
        // The minimum size of 646 by 468 leaves room for the widest absolute-positioned row, which
        // spans x from 20 to 620.
        setMinimumSize(new java.awt.Dimension(646, 468));
        // This must be set before pack() makes the dialog displayable, because Swing rejects
        // changing the decoration afterwards.
        setUndecorated(true);

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("Configuração do SmartXML");
        titulo1.add(jLabel5, java.awt.BorderLayout.CENTER);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child by the (x, y, width, height) in its
        // AbsoluteConstraints, so moving a field means editing those four numbers by hand.
        centro1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel15.setText("URL");
        centro1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 30, 50, 30));

        panelCodigo2.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo2.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setLayout(new java.awt.BorderLayout());

        txtUrl.setBackground(new java.awt.Color(255, 255, 204));
        txtUrl.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtUrl.setBorder(null);
        panelCodigo2.add(txtUrl, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 600, 60));

        jLabel18.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel18.setText("Usuário");
        centro1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 120, 180, 30));

        panelCodigo3.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo3.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo3.setLayout(new java.awt.BorderLayout());

        txtUsuario.setBackground(new java.awt.Color(255, 255, 204));
        txtUsuario.setFont(new java.awt.Font("Segoe UI Semibold", 0, 20)); // NOI18N
        txtUsuario.setBorder(null);
        panelCodigo3.add(txtUsuario, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, 290, 60));

        jLabel26.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel26.setText("Senha");
        centro1.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 115, 270, 40));

        panelCodigo7.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo7.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo7.setLayout(new java.awt.BorderLayout());

        txtSenha.setBackground(new java.awt.Color(255, 255, 204));
        txtSenha.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtSenha.setBorder(null);
        panelCodigo7.add(txtSenha, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo7, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 150, 310, 60));

        panelCodigo10.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo10.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo10.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo10.setLayout(new java.awt.BorderLayout());

        txtMaquina.setBackground(new java.awt.Color(255, 255, 204));
        txtMaquina.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtMaquina.setBorder(null);
        panelCodigo10.add(txtMaquina, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo10, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 240, 290, 60));

        jLabel29.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel29.setText("Máquina");
        centro1.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 210, 120, 30));

        jLabel30.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel30.setText("Horas");
        centro1.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 210, 100, 30));

        panelCodigo11.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo11.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo11.setLayout(new java.awt.BorderLayout());

        txtHora.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtHora.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtHora.setOpaque(false);
        panelCodigo11.add(txtHora, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo11, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 240, 130, 60));

        jLabel31.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel31.setText("Data inicial");
        centro1.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 210, 120, 30));

        panelCodigo12.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo12.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo12.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo12.setLayout(new java.awt.BorderLayout());

        txtData.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtData.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtData.setOpaque(false);
        panelCodigo12.add(txtData, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo12, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 240, 180, 60));

        txtAtivar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtAtivar.setText("Ativar");
        txtAtivar.setOpaque(false);
        // The checkbox sits on the same row as the URL label, at x=90, to the right of the
        // 50-pixel-wide label that starts at x=30.
        centro1.add(txtAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 30, 130, 30));

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        // Centers the two footer buttons with 15 pixels between them and 5 pixels of vertical gap.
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
        btSalvar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath. If the resource path is absent, getResource
        // returns null and the ImageIcon constructor throws while the dialog is still being built.
        btSalvar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_ok_36px.png"))); // NOI18N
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

        pack();
    }

    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Creates the dialog lazily on first call and returns the same one until fechar clears it.
     * There is no synchronization, so callers are expected to use it from the Swing event thread.
     */
    public static FormConfiguracaoSmartXml getInstancia() {
        if (formConfiguracaoSmartXml == null) {
            formConfiguracaoSmartXml = new FormConfiguracaoSmartXml();
        }
        return formConfiguracaoSmartXml;
    }

    /**
     * Copies every widget into the config object step by step, then persists. If a conversion or
     * the controller throws, the setters that already ran have still changed FormPrincipal.EMPRESA
     * in memory, even though nothing was saved.
     */
    private void salvar() {
        try {
            log.info("Salvando configurações");
            // Text fields are trimmed on save, so leading and trailing spaces typed by the user
            // are never stored, although setDados loads values without trimming.
            FormPrincipal.EMPRESA.getConfigSmartXML().setSmart_xml_url(txtUrl.getText().trim());
            FormPrincipal.EMPRESA.getConfigSmartXML().setSmart_xml_usuario(txtUsuario.getText().trim());
            FormPrincipal.EMPRESA.getConfigSmartXML().setSmart_xml_senha(txtSenha.getText().trim());
            FormPrincipal.EMPRESA.getConfigSmartXML().setSmart_xml_nome_da_maquina(txtMaquina.getText().trim());
            // CampoUtil.converteInt receives the widget itself rather than its text. Any exception
            // it throws goes to the catch below and appears as a warning.
            FormPrincipal.EMPRESA.getConfigSmartXML().setSmart_xml_horas_varredura(CampoUtil.converteInt(txtHora));
            // The trimmed text is parsed by DataUtil.asLocalDate in whatever format it expects.
            // That format should match the one DataUtil.asString produces in setDados, so a loaded
            // date can be saved back unchanged.
            FormPrincipal.EMPRESA.getConfigSmartXML().setSmart_xml_data_inicio(DataUtil.asLocalDate(txtData.getText().trim()));
            FormPrincipal.EMPRESA.getConfigSmartXML().setAtivar_envio_xml_smart_xml(txtAtivar.isSelected());
            // This persists the entire company object, not just its SmartXML settings, so any
            // other pending in-memory changes to EMPRESA are saved too.
            controller.alterar(FormPrincipal.EMPRESA);
            // The notification is anchored to the shared instance from getInstancia, which is this
            // dialog while it is open.
            NotifyManager.sucesso(FormConfiguracaoSmartXml.getInstancia(), "Configurações salvas com sucesso");
        } catch (Exception e) {
            log.error("Erro ao gravar dados da configuração do SmartXML", e);
            NotifyManager.aviso(FormConfiguracaoSmartXml.getInstancia(), e.getMessage());
        }
    }

    /**
     * Mirrors salvar field by field. Any new setting needs a matching line in both methods to
     * round-trip.
     */
    private void setDados() {
        log.info("Setando dados na tela");
        txtUrl.setText(FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_url());
        txtUsuario.setText(FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_usuario());
        txtSenha.setText(FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_senha());
        txtMaquina.setText(FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_nome_da_maquina());
        // The stored scan-hours integer is converted back to text by CampoUtil.int2String, the
        // counterpart of converteInt in salvar.
        txtHora.setText(CampoUtil.int2String(FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_horas_varredura()));
        // The start date is formatted by DataUtil.asString. salvar later parses that same text
        // back with DataUtil.asLocalDate.
        txtData.setText(DataUtil.asString(FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_data_inicio()));
        txtAtivar.setSelected(FormPrincipal.EMPRESA.getConfigSmartXML().isAtivar_envio_xml_smart_xml());
    }

    private BotaoLink botaoLink1;
    private SJButtonFlat btSalvar1;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel5;
    private EPanelShadow panelCodigo10;
    private EPanelShadow panelCodigo11;
    private EPanelShadow panelCodigo12;
    private EPanelShadow panelCodigo2;
    private EPanelShadow panelCodigo3;
    private EPanelShadow panelCodigo7;
    private EPanelShadow principal1;
    private PanelRound rodape1;
    private PanelRound titulo1;
    private JCheckBox txtAtivar;
    private ETextField txtData;
    private ETextField txtHora;
    /**
     * These four fields are static, so each new dialog's initComponents reassigns them, and they
     * always refer to the widgets of the most recently built instance.
     */
    public static javax.swing.JTextField txtMaquina;
    public static javax.swing.JTextField txtSenha;
    public static javax.swing.JTextField txtUrl;
    public static javax.swing.JTextField txtUsuario;

}
