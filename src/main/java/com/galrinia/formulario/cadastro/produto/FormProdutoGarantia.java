/*
 * Dialog for editing one product's warranty days, kept as a single shared instance that
 * getInstancia builds on demand and fechar discards. A caller passes a repository and the product
 * to informar, which shows the product's description and current day count. On "Gravar
 * informações" and a confirmation, aplicar turns the field text into an integer, stores it on the
 * product, saves it through the given repository and closes the dialog. Escape, both close buttons
 * and the window close event all end in fechar, which clears the product and the shared instance.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormProdutoGarantia extends javax.swing.JDialog {

    /**
     * Repository supplied by the caller through informar; aplicar saves through it, so informar
     * must run before a save.
     */
    private ProdutoRepository repository;
    /**
     * Product whose warranty days are shown and updated; cleared by fechar.
     */
    private Produto produto;
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; fechar sets it to null so the next request builds
     * a fresh dialog.
     */
    private static FormProdutoGarantia formulario;

    public FormProdutoGarantia() {
        this.initComponents();
        // Runs after initComponents because the field exists only once that method has created it.
        this.txtDiasGarantia.somenteNumeros();
        // Transparent window background so the rounded panel corners show; allowed only because
        // initComponents already made the dialog undecorated.
        this.setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog even while the days field has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing through fechar also clears the static instance and product, which
        // DISPOSE_ON_CLOSE alone would not do.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Creates the dialog on the first call or after fechar has cleared it; otherwise returns the
     * same window with its current state.
     */
    public static FormProdutoGarantia getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoGarantia();
        }
        return formulario;
    }

    private void initComponents() {

        jLabel92 = new javax.swing.JLabel();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtDiasGarantia = new com.galrinia.formulario.componente.textfield.ETextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new BotaoLink();
        botaoLink3 = new BotaoLink();

        jLabel92.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel92.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel92.setText("Dias Balança");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Only a minimum size is set here, so pack sizes the dialog from its children's preferred
        // sizes and keeps it at least 512x292.
        setMinimumSize(new java.awt.Dimension(512, 292));
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("MANUTENÇÃO DE ITEM | GARANTIA");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        // Name banner runs across the content area from x 10 with width 470.
        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 470, 50));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Dias de validade");
        panelCodigo193.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtDiasGarantia.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDiasGarantia.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDiasGarantia.setOpaque(false);
        panelCodigo193.add(txtDiasGarantia, java.awt.BorderLayout.CENTER);

        // Days panel is 140x70 at x 20, y 60, just below the 50-pixel-high name banner.
        centro.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 140, 70));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink3.setText("Gravar informações");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {
        aplicar();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel92;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo186;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private com.galrinia.formulario.componente.textfield.ETextField txtDiasGarantia;
    private javax.swing.JLabel txtNomeProduto;
    private BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;

    /**
     * Must be called before saving; it stores both the repository and the product that aplicar
     * uses.
     */
    public void informar(ProdutoRepository repository, Produto produto) {
        this.repository = repository;
        this.produto = produto;
        this.txtNomeProduto.setText(produto.getDescricao());
        // String.valueOf turns the product's current warranty day count into the field's text.
        this.txtDiasGarantia.setText(String.valueOf(produto.getDiasDeGarantia()));
    }

    /**
     * After confirmation, converts the field text with CampoUtil.converteInt, saves through the
     * repository from informar and closes; if the user declines, nothing changes and the dialog
     * stays open.
     */
    private void aplicar() {
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            produto.setDiasDeGarantia(CampoUtil.converteInt(txtDiasGarantia));
            repository.salvar(produto);
            this.fechar();
            // The dialog has already been disposed, so the success notice goes to the product
            // registration form.
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Realizada manutenção...");
        }
    }

    /**
     * Drops the product and the shared instance, then disposes the window; a later getInstancia
     * gets a new dialog that needs informar again.
     */
    public void fechar() {
        produto = null;
        janela = null;
        formulario = null;
        this.dispose();
    }
}
