/*
 * Lets the user view and edit the acquirer data (Adiquirente) attached to one payment form
 * (FormaPagamento), shown in a borderless dialog. A caller gets the shared dialog from
 * getInstancia, then passes the payment form to informarAdiquirente, which makes sure an
 * Adiquirente exists and copies its values into the fields. Salvar copies the fields back, trimmed
 * and upper-cased, and persists the whole payment form through the controller. The CNPJ button
 * fills the fields from a registry lookup on a background worker, and Replicar asks the repository
 * to replicate the acquirer using only the payment form's id. Closing clears the static instance,
 * so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.FormaPagamentoController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.cadastro.RetornaCidade;
import com.galrinia.integracao.cnpj.dto.RetornoReceitaCnpj;
import com.galrinia.integracao.cnpj.helper.RetornoCNPJ2Objeto;
import com.galrinia.modelo.Adiquirente;
import com.galrinia.modelo.ConfiguracaoPosControle;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.repositorio.FormaPagamentoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Lazily created shared dialog. The fields typed "tipo" and "formCadastrarAdquirentePOS" hold its
 * state between opening and closing.
 */
public class FormCadastrarAdquirentePOS extends javax.swing.JDialog {

    /**
     * Created once in the constructor. salvarParametrosGerais uses it to persist the edited
     * payment form.
     */
    private FormaPagamentoController controller;
    /**
     * Holds the single instance returned by getInstancia. fecharFormulario resets it to null, so a
     * closed dialog is never handed out again.
     */
    private static FormCadastrarAdquirentePOS formCadastrarAdquirentePOS = null;
    private JDialog janela;
    /**
     * The payment form being edited. It stays null until informarAdiquirente runs, and
     * salvarParametrosGerais and replicarAdiquirente both read it.
     */
    private FormaPagamento tipo;

    /**
     * Builds the components first, because the translucent background and the Esc binding both
     * need the root pane and the undecorated state that initComponents sets up.
     */
    public FormCadastrarAdquirentePOS() {
        initComponents();
        // An alpha of 0 makes the window background fully transparent, so only the rounded panels
        // are painted. AWT allows a translucent background only on an undecorated window, which is
        // why setUndecorated(true) inside initComponents must come before this line.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        controller = new FormaPagamentoController();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Cria um atalho de teclado
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Cria uma ação que será executada quando a tecla ESC for pressionada
        Action escapeAction = new AbstractAction() {
            // Esc runs the same close path as the "Fechar janela" link, so both clear the shared
            // instance.
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario(); // Chama o método que fecha o formulário
            }
        };

        // Associa o atalho de teclado à ação
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The string "ESCAPE" links the input map entry to this action. Binding it with
        // WHEN_IN_FOCUSED_WINDOW lets Esc work whichever field currently has the focus.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Gives the company held in FormPrincipal.EMPRESA an empty ConfiguracaoPosControle only
        // when it has none. An existing configuration is left as it is.
        if(FormPrincipal.EMPRESA.getConfiguracaoPosControle()==null){
            FormPrincipal.EMPRESA.setConfiguracaoPosControle(new ConfiguracaoPosControle());
        }

    }

    /**
     * Shared by the Esc key and the "Fechar janela" link. Nulling the static field before dispose
     * means the next getInstancia call constructs a new dialog rather than returning this disposed
     * one.
     */
    public void fecharFormulario() {
        janela = null;
        formCadastrarAdquirentePOS = null;
        this.dispose();
    }

    /**
     * Builds the whole layout: a title bar on top, an absolute-positioned field area in the
     * centre, and a button footer at the bottom.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
        jLabel5 = new javax.swing.JLabel();
        centro1 = new javax.swing.JPanel();
        panelCodigo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        panelCodigo2 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtCpf = new javax.swing.JTextField();
        txtAtivar = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        panelCodigo9 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtCnpj = new javax.swing.JTextField();
        btConsultar = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        jLabel20 = new javax.swing.JLabel();
        panelCodigo10 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtIe = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        panelCodigo11 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtSuframa = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        panelCodigo12 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtCodigoMunicipio = new javax.swing.JTextField();
        panelCodigo13 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtEndereco = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        panelCodigo14 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNumero = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        panelCodigo15 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtComplemento = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        panelCodigo16 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtBairro = new javax.swing.JTextField();
        rodape1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSalvar1 = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        btReplicar = new com.galrinia.formulario.componente.botao.BotaoLink();

        // The dialog has no title bar, so in the shown code it closes only through Esc or the
        // "Fechar janela" link.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações do sistema");
        // pack cannot shrink the dialog below 611 by 519 pixels.
        setMinimumSize(new java.awt.Dimension(611, 519));
        setUndecorated(true);

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(43, 131, 201));
        titulo1.setPreferredSize(new java.awt.Dimension(60, 60));
        // The top corners get a radius of 20, matching the bottom corners of the footer, so the
        // transparent window reads as one rounded card.
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("Cadastro de Adquirente");
        titulo1.add(jLabel5, java.awt.BorderLayout.CENTER);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        // Every field box is placed with x, y, width and height. For example, the CPF box sits at
        // x 20 with width 280 and ends at x 300, which is exactly where the CNPJ box starts, so
        // the two share one row. The NOME box at width 560 spans both columns.
        centro1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNome.setBorder(null);
        panelCodigo.add(txtNome, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 75, 560, 40));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("NOME");
        centro1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 60, 210, 15));

        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel15.setText("CPF");
        centro1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 120, 120, 15));

        panelCodigo2.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo2.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setLayout(new java.awt.BorderLayout());

        // Only the CPF and CNPJ fields get a TextFieldLimit document. All other text fields keep
        // their default document.
        txtCpf.setDocument(new TextFieldLimit(20,true));
        txtCpf.setBackground(new java.awt.Color(255, 255, 204));
        txtCpf.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtCpf.setBorder(null);
        panelCodigo2.add(txtCpf, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 135, 280, 40));
        // The ATIVAR switch sits at the top-left. Its state is stored in the acquirer's ativar
        // flag, and replication requires it to be on.
        centro1.add(txtAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 25, 70, 30));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setText("ATIVAR");
        centro1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 5, 60, 15));

        jLabel17.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel17.setText("CNPJ");
        centro1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 120, 120, 15));

        panelCodigo9.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo9.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo9.setLayout(new java.awt.BorderLayout());

        txtCnpj.setDocument(new TextFieldLimit(20,true));
        txtCnpj.setBackground(new java.awt.Color(255, 255, 204));
        txtCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtCnpj.setBorder(null);
        panelCodigo9.add(txtCnpj, java.awt.BorderLayout.CENTER);

        btConsultar.setBackground(new java.awt.Color(43, 131, 201));
        btConsultar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConsultar.setForeground(new java.awt.Color(255, 255, 255));
        btConsultar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_office_24px.png"))); // NOI18N
        btConsultar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btConsultar.setPreferredSize(new java.awt.Dimension(50, 40));
        btConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultarActionPerformed(evt);
            }
        });
        // Placing the button at EAST keeps it inside the CNPJ box, to the right of the text field,
        // with the field taking the rest of the width.
        panelCodigo9.add(btConsultar, java.awt.BorderLayout.EAST);

        centro1.add(panelCodigo9, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 135, 280, 40));

        jLabel20.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel20.setText("IE");
        centro1.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 175, 120, 15));

        panelCodigo10.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo10.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo10.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo10.setLayout(new java.awt.BorderLayout());

        txtIe.setBackground(new java.awt.Color(255, 255, 204));
        txtIe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtIe.setBorder(null);
        panelCodigo10.add(txtIe, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo10, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, 280, 40));

        jLabel21.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel21.setText("SUFRAMA");
        centro1.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 175, 120, 15));

        panelCodigo11.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo11.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo11.setLayout(new java.awt.BorderLayout());

        txtSuframa.setBackground(new java.awt.Color(255, 255, 204));
        txtSuframa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtSuframa.setBorder(null);
        panelCodigo11.add(txtSuframa, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo11, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 190, 280, 40));

        jLabel22.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel22.setText("CÓD. CIDADE");
        centro1.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 235, 120, 15));

        panelCodigo12.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo12.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo12.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo12.setLayout(new java.awt.BorderLayout());

        // The CÓD. CIDADE field holds a code as text. The CNPJ lookup fills it with the code found
        // for the returned municipality name.
        txtCodigoMunicipio.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoMunicipio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtCodigoMunicipio.setBorder(null);
        panelCodigo12.add(txtCodigoMunicipio, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo12, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 255, 110, 40));

        panelCodigo13.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo13.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo13.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo13.setLayout(new java.awt.BorderLayout());

        txtEndereco.setBackground(new java.awt.Color(255, 255, 204));
        txtEndereco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtEndereco.setBorder(null);
        panelCodigo13.add(txtEndereco, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo13, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 255, 450, 40));

        jLabel23.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel23.setText("ENDEREÇO");
        centro1.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 235, 290, 15));

        panelCodigo14.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo14.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo14.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo14.setLayout(new java.awt.BorderLayout());

        txtNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtNumero.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtNumero.setBorder(null);
        panelCodigo14.add(txtNumero, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo14, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 315, 110, 40));

        jLabel24.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel24.setText("NÚMERO");
        centro1.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 300, 90, 15));

        panelCodigo15.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo15.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo15.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo15.setLayout(new java.awt.BorderLayout());

        txtComplemento.setBackground(new java.awt.Color(255, 255, 204));
        txtComplemento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtComplemento.setBorder(null);
        panelCodigo15.add(txtComplemento, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo15, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 315, 190, 40));

        jLabel25.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel25.setText("COMPLEMENTO");
        centro1.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 300, 160, 15));

        jLabel28.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel28.setText("BAIRRO");
        centro1.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 300, 230, 15));

        panelCodigo16.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo16.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo16.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo16.setLayout(new java.awt.BorderLayout());

        txtBairro.setBackground(new java.awt.Color(255, 255, 204));
        txtBairro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtBairro.setBorder(null);
        panelCodigo16.add(txtBairro, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo16, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 315, 260, 40));

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        // The footer centres its buttons with 15-pixel gaps. They appear in the order they are
        // added: close, save, then replicate.
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        btSalvar1.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_ok_36px.png"))); // NOI18N
        btSalvar1.setText("Salvar");
        btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSalvar1.setPreferredSize(new java.awt.Dimension(200, 40));
        btSalvar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        rodape1.add(btSalvar1);

        btReplicar.setBackground(new java.awt.Color(252, 66, 123));
        btReplicar.setForeground(new java.awt.Color(252, 66, 123));
        btReplicar.setText("Replicar");
        btReplicar.setPreferredSize(new java.awt.Dimension(150, 60));
        btReplicar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btReplicarActionPerformed(evt);
            }
        });
        rodape1.add(btReplicar);

        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the components' preferred sizes, bounded below by the minimum size
        // set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Salvar has no confirmation prompt; it saves straight away.
     */
    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvar1ActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvar1ActionPerformed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * The confirmation and the empty-field check are done inside consultarCNPJ, not here.
     */
    private void btConsultarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConsultarActionPerformed
        consultarCNPJ();
    }//GEN-LAST:event_btConsultarActionPerformed

    /**
     * The confirmation and the active-switch check are done inside replicarAdiquirente.
     */
    private void btReplicarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btReplicarActionPerformed
        replicarAdiquirente();
    }//GEN-LAST:event_btReplicarActionPerformed

    /**
     * Creates the dialog on first use or after a close, and otherwise returns the open one. The
     * caller must then pass a payment form through informarAdiquirente before Salvar can work,
     * because saving reads tipo.
     */
    public static FormCadastrarAdquirentePOS getInstancia() {
        if (formCadastrarAdquirentePOS == null) {
            formCadastrarAdquirentePOS = new FormCadastrarAdquirentePOS();
        }
        return formCadastrarAdquirentePOS;
    }

    /**
     * Saving has a single step: copying the fields into the payment form and persisting it.
     */
    private void salvar() {
        salvarParametrosGerais();
    }

    /**
     * Requires tipo to have been set by informarAdiquirente, which also guarantees its Adiquirente
     * is not null. Each text value is trimmed and upper-cased, so " loja centro " is stored as
     * "LOJA CENTRO". The success message appears only after controller.alterar returns. Any
     * exception from the copying or the save is recorded by ErroERPUtil, and its message is shown
     * instead.
     */
    private void salvarParametrosGerais() {
        try {
            // The switch is stored directly, with no text conversion.
            tipo.getAdiquirente().setAtivar(txtAtivar.isSelected());
            tipo.getAdiquirente().setNome(txtNome.getText().trim().toUpperCase());
            tipo.getAdiquirente().setCpf(txtCpf.getText().trim().toUpperCase());
            tipo.getAdiquirente().setCnpj(txtCnpj.getText().trim().toUpperCase());
            tipo.getAdiquirente().setIe(txtIe.getText().trim().toUpperCase());
            tipo.getAdiquirente().setCodigoMunicipio(txtCodigoMunicipio.getText().trim().toUpperCase());
            tipo.getAdiquirente().setSuframa(txtSuframa.getText().trim().toUpperCase());
            tipo.getAdiquirente().setEndereco(txtEndereco.getText().trim().toUpperCase());
            tipo.getAdiquirente().setNumero(txtNumero.getText().trim().toUpperCase());
            tipo.getAdiquirente().setComplemento(txtComplemento.getText().trim().toUpperCase());
            tipo.getAdiquirente().setBairro(txtBairro.getText().trim().toUpperCase());
            
            // The whole payment form is passed to the controller, with the edited Adiquirente
            // reached through it.
            controller.alterar(tipo);
            MensagemUtil.mensagemGrande("Registro gravado com sucesso");
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());

        }
    }

    /**
     * Keeps a reference to the caller's object, not a copy, so saving changes that same
     * FormaPagamento. When it has no acquirer, a blank Adiquirente is attached first, so
     * setarDados and saving can dereference it.
     */
    public void informarAdiquirente(FormaPagamento tipo) {
        this.tipo = tipo;
        if (this.tipo.getAdiquirente() == null) {
            this.tipo.setAdiquirente(new Adiquirente());
        }
        // Filling the fields here means that calling informarAdiquirente again on the open dialog
        // replaces whatever was typed.
        setarDados();
    }

    /**
     * The mirror of salvarParametrosGerais: the same eleven values go the other way. A field added
     * to one method must be added to the other. Swing treats a null text as empty, so a blank
     * Adiquirente shows empty fields.
     */
    private void setarDados() {
        txtAtivar.setSelected(tipo.getAdiquirente().isAtivar());
        txtNome.setText(tipo.getAdiquirente().getNome());
        txtCpf.setText(tipo.getAdiquirente().getCpf());
        txtCnpj.setText(tipo.getAdiquirente().getCnpj());
        txtIe.setText(tipo.getAdiquirente().getIe());
        txtCodigoMunicipio.setText(tipo.getAdiquirente().getCodigoMunicipio());
        txtSuframa.setText(tipo.getAdiquirente().getSuframa());
        txtEndereco.setText(tipo.getAdiquirente().getEndereco());
        txtNumero.setText(tipo.getAdiquirente().getNumero());
        txtComplemento.setText(tipo.getAdiquirente().getComplemento());
        txtBairro.setText(tipo.getAdiquirente().getBairro());
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btConsultar;
    private com.galrinia.formulario.componente.botao.BotaoLink btReplicar;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btSalvar1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo10;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo11;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo12;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo13;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo14;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo15;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo16;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo2;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo9;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo1;
    /**
     * Its selected state maps to the acquirer's ativar flag in both setarDados and
     * salvarParametrosGerais.
     */
    private com.galrinia.formulario.componente.botao.SwitchButton txtAtivar;
    /**
     * These fields are static, so they belong to the class rather than to one dialog. Each run of
     * initComponents reassigns them to the components it has just built.
     */
    public static javax.swing.JTextField txtBairro;
    public static javax.swing.JTextField txtCnpj;
    public static javax.swing.JTextField txtCodigoMunicipio;
    public static javax.swing.JTextField txtComplemento;
    public static javax.swing.JTextField txtCpf;
    public static javax.swing.JTextField txtEndereco;
    public static javax.swing.JTextField txtIe;
    public static javax.swing.JTextField txtNome;
    public static javax.swing.JTextField txtNumero;
    public static javax.swing.JTextField txtSuframa;
    // End of variables declaration//GEN-END:variables

    
    
    
    private void consultarCNPJ() {
        if(MensagemUtil.confirmacao("Consultar CNPJ ?")){
        if (txtCnpj.getText().trim().length() > 0) {

            // The query runs in a SwingWorker so the dialog is not blocked while waiting. The
            // button is disabled for the duration and re-enabled in finally, even when the query
            // throws. The fields and the button are read and set on the event thread.
            //Disabilita o botão   
            FormCadastrarAdquirentePOS.this.btConsultar.setEnabled(false);
            // The CNPJ is read here on the event thread and captured by the worker, so the
            // background code never reads the text field.
            String cnpj = txtCnpj.getText().trim();
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    // FormRotina shows the "Consultando.." phrase while the query runs, and it is
                    // closed on both the success path and the error path.
                    FormRotina rotina = FormRotina.getInstancia();
                    try {
                        rotina.setarFrase("Consultando..");
                        RetornoReceitaCnpj retorno = RetornoCNPJ2Objeto.consultar(cnpj);
                        // When the lookup returns null, no field changes. The progress window
                        // still closes and the button is re-enabled in finally.
                        if (retorno != null) {
                            // A company found by CNPJ switches the acquirer on and clears CPF and
                            // IE, since the lookup supplies none of them.
                            SwingUtilities.invokeLater(() -> {
                                txtAtivar.setSelected(true);
                                txtNome.setText(retorno.getNome());
                                txtCpf.setText("");
                                txtCnpj.setText(retorno.getCnpj());
                                txtIe.setText("");
                            });
                            // The municipality code is resolved on the background thread, between
                            // the two event-thread updates. If this lookup throws, the first batch
                            // of field changes is already queued and will still apply, while the
                            // address fields keep their old values and the exception is recorded.
                            String codigoMunicipio = String.valueOf(RetornaCidade.getCidadePorNome(retorno.getMunicipio()).getCodigo());
                            SwingUtilities.invokeLater(() -> {
                                txtCodigoMunicipio.setText(codigoMunicipio);
                                txtSuframa.setText("");

                                txtEndereco.setText(retorno.getLogradouro());
                                txtNumero.setText(retorno.getNumero());
                                txtComplemento.setText(retorno.getComplemento());
                                txtBairro.setText(retorno.getBairro());
                            });

                        }
                        // The progress window is closed in both the try path and the catch path
                        // rather than in finally.
                        rotina.fechar();
                    } catch (Exception e) {
                        rotina.fechar();
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        // A failed lookup is only recorded; the user sees no message, apart from
                        // the fields staying unchanged.
                        erroERPUtil.gravar(e);
                    } finally {
                        // Reabilita o botão   
                        SwingUtilities.invokeLater(() -> FormCadastrarAdquirentePOS.this.btConsultar.setEnabled(true));
                    }
                    // The worker has no result, so Void is returned as null.
                    return null;
                }
            };
            worker.execute();
        } else {

            MensagemUtil.mensagemGrande("Informa o CNPJ");
        }
        }
    }

    /**
     * Requires confirmation, then requires the ATIVAR switch to be on; otherwise it shows "Ative a
     * adiquirente". The repository receives only the id of tipo, so any edits still unsaved in the
     * dialog are not passed to it.
     */
    private void replicarAdiquirente() {
        if(MensagemUtil.confirmacao("Replicar adiquirente a todos documentos fiscais ?")){
            if(txtAtivar.isSelected()){
         SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    // Without a payment form there is nothing to replicate. The worker then only
                    // writes a message to the console.
                    if(tipo!=null){
                    //Disabilita o botão   
                    FormCadastrarAdquirentePOS.this.btReplicar.setEnabled(false);
                    FormRotina rotina = FormRotina.getInstancia();
                    try {
                        rotina.setarFrase("Replicando..");
                        
                        // A new repository is created for each replication, and only the payment
                        // form's id is passed to it.
                        FormaPagamentoRepository FormaPagamentoRepository = new FormaPagamentoRepository();
                        FormaPagamentoRepository.replicarAdiquirente(tipo.getId());
                       
                        rotina.fechar();
                        // Success is reported through a confirmation dialog, and its answer is not
                        // used.
                        MensagemUtil.confirmacao("Replicado com sucesso...");
                    } catch (Exception e) {
                        rotina.fechar();
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        // Failures are recorded by ErroERPUtil without showing any message to the
                        // user.
                        erroERPUtil.gravar(e);
                    } finally {
                        // Reabilita o botão   
                        FormCadastrarAdquirentePOS.this.btReplicar.setEnabled(true);
                    }
                    }else{
                    // This branch runs only when informarAdiquirente was never called on this
                    // dialog.
                    System.out.println("TIPO DE PAGAMENTO ESTÁ VAZIO NA ADIQUIRENTE");
                    }
                    return null;
                }
            };
            worker.execute();
        } else {

            // Shown when the switch is off; no worker is started.
            MensagemUtil.mensagemGrande("Ative a adiquirente");
        }
        }
    }
}
