/*
 * Lets a user view and edit the sale tax setup of one product, then save it. Callers get the
 * dialog through getInstancia, which builds one shared instance on first use and keeps it in a
 * static field, and then pass a Produto to informar, which copies the description, legal basis,
 * tax object and monophasic sub-object into fields spread over five tabs. The "Gravar informações"
 * button runs aplicar: after a confirmation it writes every field back onto the same tax object,
 * copies part of it onto the product's own properties, saves through ProdutoRepository, closes the
 * dialog and refreshes the product registration form. Each close path set up here goes through
 * fechar, which clears the edited product and the static instance and disposes the window, so the
 * next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.ProdImposto;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Built with the no-argument JDialog constructor, so the dialog has no owner window and is
 * modeless. Nothing in this class blocks input to other windows while it is open.
 */
public class FormProdutoTributacao extends javax.swing.JDialog {

    /**
     * Product being edited. informar sets it and aplicar reads it. It is the caller's own object
     * and not a copy, so each setter in aplicar changes that object in place before anything is
     * saved. fechar sets it back to null, so aplicar is only usable between an informar call and
     * the next close.
     */
    private Produto         produto;
    private JDialog         janela;
    /**
     * Single instance handed out by getInstancia. It is static, so every caller shares the same
     * dialog and sees the field values left by the last informar. fechar resets it to null, so a
     * closed dialog is never handed out again.
     */
    private static          FormProdutoTributacao formulario;

    /**
     * Order matters here. initComponents must run first because every component field stays null
     * until it runs, and it also makes the dialog undecorated, which the transparent background
     * below requires. After that the two CFOP fields are restricted, then the Esc binding and the
     * window listener are installed so that both route to fechar.
     */
    public FormProdutoTributacao() {
        initComponents();
        // An alpha of 0 makes an undecorated window per-pixel translucent, so only the painted
        // panels show and the rounded corners of the header and footer look cut out. This call has
        // to follow setUndecorated(true) in initComponents: a translucent background on a
        // decorated dialog throws IllegalComponentStateException.
        this.setBackground(new Color(0, 0, 0, 0));
        // This runs after initComponents because the two CFOP fields are created there and are
        // null before it. It also runs after their documents were replaced with TextFieldLimit
        // instances in initComponents, so it acts on the documents the fields actually use.
        txtCFOPNFCe.somenteNumeros();
        txtCFOPVenda.somenteNumeros();

        // Modifiers 0 and onKeyRelease false mean the binding fires when plain Esc is pressed, not
        // when it is released. Esc with Shift or Ctrl held does not match this keystroke.
        javax.swing.KeyStroke escapeKeyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Esc work whichever text field or tab has focus inside the
        // dialog. The string "ESCAPE" is only a key that links this input-map entry to the
        // action-map entry on the next line, so both lines must use the same name or Esc does
        // nothing.
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Sends a window-system close request, such as a platform close shortcut, through fechar,
        // so the static instance and the product reference are cleared there too. Without this
        // listener, DISPOSE_ON_CLOSE would dispose the window but leave formulario pointing at the
        // disposed dialog.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }
        });

    }
    /**
     * Lazy creation. The first call builds the dialog and stores it, and later calls return that
     * same object until fechar clears it. Trace: call 1 builds A; call 2 returns A with the fields
     * from the last informar; fechar sets formulario to null; call 3 builds a new B with empty
     * fields. There is no locking, so this relies on all calls coming from one thread, such as the
     * Swing event thread.
     */
    public static FormProdutoTributacao getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoTributacao();
        }
        return formulario;
    }

    /**
     * Builds the whole component tree and then packs the window. The root panel holds a header, a
     * center area and a footer. The center holds a product banner above a tabbed pane with five
     * tabs. Every input sits in its own EPanelShadow, with the label in NORTH (or PAGE_START) and
     * the field in CENTER. The tabs use AbsoluteLayout, so each box has fixed pixel coordinates
     * and moving one box means checking its neighbours.
     */
    private void initComponents() {

        // Every component is instantiated here before any of them is configured. The component
        // fields declared at the end of the class are null until this block runs, which is why the
        // constructor calls initComponents before doing anything with them.
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new JLabel();
        jTabbedPane3 = new javax.swing.JTabbedPane();
        jPanel38 = new javax.swing.JPanel();
        panelCodigo228 = new EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtinfAdprod = new ETextField();
        panelCodigo233 = new EPanelShadow();
        jLabel112 = new javax.swing.JLabel();
        txtAmparoLegal = new ETextField();
        panelTributacaoSaida = new javax.swing.JPanel();
        panelCodigo192 = new EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtCFOPVenda = new ETextField();
        panelCodigo194 = new EPanelShadow();
        jLabel114 = new javax.swing.JLabel();
        txtCFOPNFCe = new ETextField();
        panelCodigo195 = new EPanelShadow();
        jLabel115 = new javax.swing.JLabel();
        txtICMSCst = new ETextField();
        panelCodigo196 = new EPanelShadow();
        jLabel116 = new javax.swing.JLabel();
        txtICMSpICMS = new ETextField();
        panelCodigo197 = new EPanelShadow();
        jLabel117 = new javax.swing.JLabel();
        txtICMSModBc = new ETextField();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtICMSOrigem = new ETextField();
        panelCodigo204 = new EPanelShadow();
        jLabel124 = new javax.swing.JLabel();
        txtICMSpRedBC = new ETextField();
        panelCodigo205 = new EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtICMSModBCST = new ETextField();
        panelCodigo206 = new EPanelShadow();
        jLabel126 = new javax.swing.JLabel();
        txtICMSpMVAST = new ETextField();
        panelCodigo207 = new EPanelShadow();
        jLabel127 = new javax.swing.JLabel();
        txtICMSpRedBCST = new ETextField();
        panelCodigo208 = new EPanelShadow();
        jLabel128 = new javax.swing.JLabel();
        txtICMSpST = new ETextField();
        panelCodigo209 = new EPanelShadow();
        jLabel129 = new javax.swing.JLabel();
        txtICMSpBCOp = new ETextField();
        panelCodigo210 = new EPanelShadow();
        jLabel130 = new javax.swing.JLabel();
        txtICMSMotDesICMS = new ETextField();
        panelCodigo211 = new EPanelShadow();
        jLabel131 = new javax.swing.JLabel();
        txtICMSpDif = new ETextField();
        panelCodigo213 = new EPanelShadow();
        jLabel133 = new javax.swing.JLabel();
        txtICMpFCP = new ETextField();
        panelCodigo214 = new EPanelShadow();
        jLabel134 = new javax.swing.JLabel();
        txtICMSpFCPST = new ETextField();
        panelCodigo215 = new EPanelShadow();
        jLabel135 = new javax.swing.JLabel();
        txtICMSpFCPSTRet = new ETextField();
        panelCodigo217 = new EPanelShadow();
        jLabel137 = new javax.swing.JLabel();
        txtICMSpSTClienteFinal = new ETextField();
        panelCodigo218 = new EPanelShadow();
        jLabel138 = new javax.swing.JLabel();
        txtICMSMotDesICMSST = new ETextField();
        panelCodigo219 = new EPanelShadow();
        jLabel139 = new javax.swing.JLabel();
        txtICMSpDesICMS = new ETextField();
        panelCodigo200 = new EPanelShadow();
        jLabel120 = new javax.swing.JLabel();
        txtICMSpRedBCEfet = new ETextField();
        panelCodigo231 = new EPanelShadow();
        jLabel149 = new javax.swing.JLabel();
        txtICMSpEfet = new ETextField();
        panelCodigo230 = new EPanelShadow();
        jLabel148 = new javax.swing.JLabel();
        txtCstCSOSNNFCe = new ETextField();
        panelCodigo232 = new EPanelShadow();
        jLabel150 = new javax.swing.JLabel();
        txtCstCSOSNNaoContribuinte = new ETextField();
        panelCodigo235 = new EPanelShadow();
        jLabel152 = new javax.swing.JLabel();
        txtICMSCodBenefFiscalICMSDeson = new ETextField();
        txtICMSDesonDestacarNF = new javax.swing.JCheckBox();
        jPanel42 = new javax.swing.JPanel();
        panelCodigo220 = new EPanelShadow();
        jLabel140 = new javax.swing.JLabel();
        txtICMSMonoOrigem = new ETextField();
        panelCodigo221 = new EPanelShadow();
        jLabel141 = new javax.swing.JLabel();
        txtICMSMonopAdRemICMS = new ETextField();
        panelCodigo222 = new EPanelShadow();
        jLabel142 = new javax.swing.JLabel();
        txtICMSMonopRedAdRem = new ETextField();
        panelCodigo223 = new EPanelShadow();
        jLabel143 = new javax.swing.JLabel();
        txtICMSMonopAdRemICMSRet = new ETextField();
        panelCodigo224 = new EPanelShadow();
        jLabel144 = new javax.swing.JLabel();
        txtICMSMonomotRedAdRem = new ETextField();
        panelCodigo225 = new EPanelShadow();
        jLabel145 = new javax.swing.JLabel();
        txtICMSMonopadRemICMSDif = new ETextField();
        panelCodigo229 = new EPanelShadow();
        jLabel147 = new javax.swing.JLabel();
        txtICMSMonopAdRemICMSReten = new ETextField();
        panelCodigo234 = new EPanelShadow();
        jLabel151 = new javax.swing.JLabel();
        txtICMSMonoQtdeTribMono = new ETextField();
        jPanel39 = new javax.swing.JPanel();
        panelCodigo202 = new EPanelShadow();
        jLabel122 = new javax.swing.JLabel();
        txtPisCofinsCST = new ETextField();
        panelCodigo203 = new EPanelShadow();
        jLabel123 = new javax.swing.JLabel();
        txtPISpPIS = new ETextField();
        panelCodigo216 = new EPanelShadow();
        jLabel136 = new javax.swing.JLabel();
        txtPISpPISST = new ETextField();
        panelCodigo201 = new EPanelShadow();
        jLabel121 = new javax.swing.JLabel();
        txtCOFINSpCOFINS = new ETextField();
        panelCodigo212 = new EPanelShadow();
        jLabel132 = new javax.swing.JLabel();
        txtCOFINSpCOFINSST = new ETextField();
        jPanel41 = new javax.swing.JPanel();
        panelCodigo198 = new EPanelShadow();
        jLabel118 = new javax.swing.JLabel();
        txtIPICST = new ETextField();
        panelCodigo199 = new EPanelShadow();
        jLabel119 = new javax.swing.JLabel();
        txtIPIpIPI = new ETextField();
        panelCodigo226 = new EPanelShadow();
        jLabel146 = new javax.swing.JLabel();
        txtIPIcEnq = new ETextField();
        rodape = new PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // The window listener from the constructor runs fechar on a close request. This setting
        // then disposes the window as well, so a system close always leaves the dialog disposed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog is undecorated, so this title is not drawn in a title bar. The heading the
        // user sees comes from jLabel7 in the header.
        setTitle("LISTA DE CEST");
        // pack at the end sizes the dialog to the preferred size of its contents, but a Window
        // never becomes smaller than its minimum size. The dialog therefore opens at 816 by 549
        // pixels or larger.
        setMinimumSize(new java.awt.Dimension(816, 549));
        // This has to come before pack, because pack makes the window displayable and changing
        // decoration on a displayable dialog throws IllegalComponentStateException. It is also
        // needed by the transparent background set in the constructor.
        setUndecorated(true);

        // Root panel with BorderLayout: the header goes in NORTH, the center area in CENTER and
        // the footer in SOUTH. The 6-pixel empty border leaves a margin on every side, inside the
        // transparent window.
        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        // Only the top corners of the header are rounded, and only the bottom corners of the
        // footer. Stacked with the square center panel, they form one card with rounded corners.
        // The preferred height of 50 fixes the header height, because BorderLayout keeps the
        // preferred height for NORTH.
        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("TRIBUTAÇÃO DE VENDA DO ITEM");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        // The icon is loaded from the classpath. If that resource path does not resolve,
        // getResource returns null and the ImageIcon constructor fails, so the dialog cannot be
        // built at all.
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        // With focus disabled, clicking the X does not take focus away from the field being
        // edited. Border and fill are turned off, so only the icon is painted inside the 50 by 50
        // area.
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        // In the header, the title label takes CENTER and this close button takes EAST, so the
        // title stays centered in the space left of the button.
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout());

        // Banner above the tabs that shows which product is being edited. Its preferred height of
        // 60 stays fixed because the banner sits in NORTH of the center panel.
        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setPreferredSize(new java.awt.Dimension(60, 60));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text only. informar replaces it with the product description before the
        // dialog is used.
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo186, java.awt.BorderLayout.NORTH);

        // The tabs are added in the order Detalhes, ICMS, ICMS Monofásico, PIS/COFINS, IPI, which
        // gives them indexes 0 to 4. Adding a tab in between changes the index of every tab after
        // it.
        jTabbedPane3.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTabbedPane3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));

        jPanel38.setBackground(new java.awt.Color(255, 255, 255));
        jPanel38.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints. A width or height of -1 means the child's preferred size is used.
        jPanel38.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo228.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo228.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo228.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo228.setLayout(new java.awt.BorderLayout());

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Informação adicional fiscal do produto");
        panelCodigo228.add(jLabel111, java.awt.BorderLayout.NORTH);

        txtinfAdprod.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtinfAdprod.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtinfAdprod.setOpaque(false);
        txtinfAdprod.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtinfAdprodKeyPressed(evt);
            }
        });
        panelCodigo228.add(txtinfAdprod, java.awt.BorderLayout.CENTER);

        // Detalhes tab: the additional-information box covers y 10 to 180, and the legal-basis box
        // starts at y 180 (10 + 170) with a height of 120, so the two boxes touch. Both are 750
        // pixels wide.
        jPanel38.add(panelCodigo228, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 750, 170));

        panelCodigo233.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo233.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo233.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo233.setLayout(new java.awt.BorderLayout());

        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        jLabel112.setText("Amparo legal");
        panelCodigo233.add(jLabel112, java.awt.BorderLayout.NORTH);

        txtAmparoLegal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtAmparoLegal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtAmparoLegal.setOpaque(false);
        txtAmparoLegal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAmparoLegalKeyPressed(evt);
            }
        });
        panelCodigo233.add(txtAmparoLegal, java.awt.BorderLayout.CENTER);

        jPanel38.add(panelCodigo233, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 750, 120));

        // Tab index 0. Its two fields are both plain text; aplicar upper-cases only the legal
        // basis.
        jTabbedPane3.addTab("Detalhes", jPanel38);

        panelTributacaoSaida.setBackground(new java.awt.Color(255, 255, 255));
        panelTributacaoSaida.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTributacaoSaida.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("CFOP NF-e");
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);

        // setDocument replaces the field's document with a TextFieldLimit built with 4 and true.
        // Listeners attached to the old document are lost by this, so any code that attaches
        // document listeners must run after initComponents.
        txtCFOPVenda.setDocument(new TextFieldLimit(4, true));
        txtCFOPVenda.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCFOPVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtCFOPVenda.setOpaque(false);
        panelCodigo192.add(txtCFOPVenda, java.awt.BorderLayout.CENTER);

        // ICMS tab, first row at y 0, traced: Origem 0 to 100, CFOP NF-e 100 to 200, CFOP NFC-e
        // 200 to 310, CST/CSOSN 310 to 410, CST/CSOSN NFC-e 410 to 560, CST/CSOSN Não contribuinte
        // 560 to 770. Each box starts where the previous one ends, so widening one box means
        // shifting every box to its right.
        panelTributacaoSaida.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 0, 100, -1));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel114.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel114.setForeground(new java.awt.Color(102, 102, 102));
        jLabel114.setText("CFOP NFC-e");
        panelCodigo194.add(jLabel114, java.awt.BorderLayout.NORTH);

        txtCFOPNFCe.setDocument(new TextFieldLimit(4, true));
        txtCFOPNFCe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCFOPNFCe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtCFOPNFCe.setOpaque(false);
        panelCodigo194.add(txtCFOPNFCe, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 0, 110, -1));

        panelCodigo195.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo195.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setLayout(new java.awt.BorderLayout());

        jLabel115.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel115.setForeground(new java.awt.Color(102, 102, 102));
        jLabel115.setText("CST/CSOSN");
        panelCodigo195.add(jLabel115, java.awt.BorderLayout.NORTH);

        // The CST/CSOSN field gets a TextFieldLimit with 3, while the CFOP fields get 4. Fields on
        // which setDocument is never called keep the default Swing document, which has no length
        // limit. This includes % ICMS, the percentage fields and the CST/CSOSN NFC-e and Não
        // contribuinte fields.
        txtICMSCst.setDocument(new TextFieldLimit(3, true));
        txtICMSCst.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSCst.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSCst.setOpaque(false);
        panelCodigo195.add(txtICMSCst, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo195, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 0, 100, -1));

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel116.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel116.setForeground(new java.awt.Color(102, 102, 102));
        jLabel116.setText("% ICMS");
        panelCodigo196.add(jLabel116, java.awt.BorderLayout.NORTH);

        txtICMSpICMS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpICMS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpICMS.setOpaque(false);
        panelCodigo196.add(txtICMSpICMS, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo196, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 70, 80, -1));

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setLayout(new java.awt.BorderLayout());

        jLabel117.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel117.setForeground(new java.awt.Color(102, 102, 102));
        jLabel117.setText("Mod. BC");
        panelCodigo197.add(jLabel117, java.awt.BorderLayout.NORTH);

        txtICMSModBc.setDocument(new TextFieldLimit(1, true));
        txtICMSModBc.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSModBc.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSModBc.setOpaque(false);
        panelCodigo197.add(txtICMSModBc, java.awt.BorderLayout.CENTER);

        // Second row at y 70, traced: Mod. BC 0 to 90, % Red. BC 90 to 180, % ICMS 180 to 260,
        // Mod. BC ST 260 to 360, % MVA ST 360 to 460, % Red. BC ST 460 to 570, % ICMS ST 570 to
        // 680, % BC OP 680 to 770. It ends at x 770, the same as the first row.
        panelTributacaoSaida.add(panelCodigo197, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 90, -1));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Origem");
        panelCodigo193.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtICMSOrigem.setDocument(new TextFieldLimit(1, true));
        txtICMSOrigem.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSOrigem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSOrigem.setOpaque(false);
        panelCodigo193.add(txtICMSOrigem, java.awt.BorderLayout.CENTER);

        // Origem is added after the other first-row boxes but sits at x 0. With AbsoluteLayout
        // only the constraints decide position; the order of add calls only matters where
        // components overlap.
        panelTributacaoSaida.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, -1));

        panelCodigo204.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo204.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo204.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo204.setLayout(new java.awt.BorderLayout());

        jLabel124.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel124.setForeground(new java.awt.Color(102, 102, 102));
        jLabel124.setText("% Red. BC");
        panelCodigo204.add(jLabel124, java.awt.BorderLayout.NORTH);

        txtICMSpRedBC.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpRedBC.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpRedBC.setOpaque(false);
        panelCodigo204.add(txtICMSpRedBC, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo204, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 70, 90, -1));

        panelCodigo205.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo205.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo205.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo205.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Mod. BC ST");
        panelCodigo205.add(jLabel125, java.awt.BorderLayout.NORTH);

        txtICMSModBCST.setDocument(new TextFieldLimit(1, true));
        txtICMSModBCST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSModBCST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSModBCST.setOpaque(false);
        panelCodigo205.add(txtICMSModBCST, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo205, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 70, 100, -1));

        panelCodigo206.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo206.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setLayout(new java.awt.BorderLayout());

        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        jLabel126.setText("% MVA ST");
        panelCodigo206.add(jLabel126, java.awt.BorderLayout.NORTH);

        txtICMSpMVAST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpMVAST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpMVAST.setOpaque(false);
        panelCodigo206.add(txtICMSpMVAST, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo206, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 70, 100, -1));

        panelCodigo207.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo207.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo207.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo207.setLayout(new java.awt.BorderLayout());

        jLabel127.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel127.setForeground(new java.awt.Color(102, 102, 102));
        jLabel127.setText("% Red. BC ST");
        panelCodigo207.add(jLabel127, java.awt.BorderLayout.NORTH);

        txtICMSpRedBCST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpRedBCST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpRedBCST.setOpaque(false);
        panelCodigo207.add(txtICMSpRedBCST, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo207, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 70, 110, -1));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel128.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel128.setForeground(new java.awt.Color(102, 102, 102));
        jLabel128.setText("% ICMS ST");
        panelCodigo208.add(jLabel128, java.awt.BorderLayout.NORTH);

        txtICMSpST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpST.setOpaque(false);
        panelCodigo208.add(txtICMSpST, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo208, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 70, 110, -1));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel129.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel129.setForeground(new java.awt.Color(102, 102, 102));
        jLabel129.setText("% BC OP");
        panelCodigo209.add(jLabel129, java.awt.BorderLayout.NORTH);

        txtICMSpBCOp.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpBCOp.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpBCOp.setOpaque(false);
        panelCodigo209.add(txtICMSpBCOp, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 70, 90, -1));

        panelCodigo210.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo210.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setLayout(new java.awt.BorderLayout());

        jLabel130.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel130.setForeground(new java.awt.Color(102, 102, 102));
        jLabel130.setText("Mot. Des. ICMS");
        // For a left-to-right layout, BorderLayout.PAGE_START puts the label in the same place as
        // NORTH, so this box lines up with the boxes that use NORTH.
        panelCodigo210.add(jLabel130, java.awt.BorderLayout.PAGE_START);

        txtICMSMotDesICMS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMotDesICMS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMotDesICMS.setOpaque(false);
        panelCodigo210.add(txtICMSMotDesICMS, java.awt.BorderLayout.CENTER);

        // Third row at y 140: Mot. Des. ICMS 0 to 170, % Dif. from 170, then % FCP, % FCP ST, %
        // FCP ST Ret, % ST and Mot. Des. ICMS ST, which ends at 630 + 140 = 770. Unlike the first
        // two rows, most boxes here get a fixed height of 65 or 70 instead of -1.
        panelTributacaoSaida.add(panelCodigo210, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, 170, -1));

        panelCodigo211.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo211.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setLayout(new java.awt.BorderLayout());

        jLabel131.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel131.setForeground(new java.awt.Color(102, 102, 102));
        jLabel131.setText("% Dif.");
        panelCodigo211.add(jLabel131, java.awt.BorderLayout.NORTH);

        txtICMSpDif.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpDif.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpDif.setOpaque(false);
        panelCodigo211.add(txtICMSpDif, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo211, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 140, 100, 65));

        panelCodigo213.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo213.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo213.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo213.setLayout(new java.awt.BorderLayout());

        jLabel133.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel133.setForeground(new java.awt.Color(102, 102, 102));
        jLabel133.setText("% FCP");
        panelCodigo213.add(jLabel133, java.awt.BorderLayout.NORTH);

        txtICMpFCP.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMpFCP.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMpFCP.setOpaque(false);
        panelCodigo213.add(txtICMpFCP, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo213, new org.netbeans.lib.awtextra.AbsoluteConstraints(277, 140, 80, 70));

        panelCodigo214.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo214.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo214.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo214.setLayout(new java.awt.BorderLayout());

        jLabel134.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel134.setForeground(new java.awt.Color(102, 102, 102));
        jLabel134.setText("% FCP ST");
        panelCodigo214.add(jLabel134, java.awt.BorderLayout.NORTH);

        txtICMSpFCPST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpFCPST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpFCPST.setOpaque(false);
        panelCodigo214.add(txtICMSpFCPST, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo214, new org.netbeans.lib.awtextra.AbsoluteConstraints(355, 140, 100, 70));

        panelCodigo215.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo215.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo215.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo215.setLayout(new java.awt.BorderLayout());

        jLabel135.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel135.setForeground(new java.awt.Color(102, 102, 102));
        jLabel135.setText("% FCP ST Ret");
        panelCodigo215.add(jLabel135, java.awt.BorderLayout.NORTH);

        txtICMSpFCPSTRet.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpFCPSTRet.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpFCPSTRet.setOpaque(false);
        panelCodigo215.add(txtICMSpFCPSTRet, java.awt.BorderLayout.CENTER);

        // Width -1, so this box takes its preferred width, starting at x 455. The next box is
        // fixed at x 560, whatever that preferred width turns out to be.
        panelTributacaoSaida.add(panelCodigo215, new org.netbeans.lib.awtextra.AbsoluteConstraints(455, 140, -1, 70));

        panelCodigo217.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo217.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo217.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo217.setLayout(new java.awt.BorderLayout());

        jLabel137.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel137.setForeground(new java.awt.Color(102, 102, 102));
        jLabel137.setText("% ST");
        panelCodigo217.add(jLabel137, java.awt.BorderLayout.NORTH);

        txtICMSpSTClienteFinal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpSTClienteFinal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpSTClienteFinal.setOpaque(false);
        panelCodigo217.add(txtICMSpSTClienteFinal, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo217, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 140, 70, 70));

        panelCodigo218.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo218.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo218.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo218.setLayout(new java.awt.BorderLayout());

        jLabel138.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel138.setForeground(new java.awt.Color(102, 102, 102));
        jLabel138.setText("Mot. Des. ICMS ST");
        panelCodigo218.add(jLabel138, java.awt.BorderLayout.PAGE_START);

        txtICMSMotDesICMSST.setDocument(new TextFieldLimit(1, true));
        txtICMSMotDesICMSST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMotDesICMSST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMotDesICMSST.setOpaque(false);
        panelCodigo218.add(txtICMSMotDesICMSST, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo218, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 140, 140, 70));

        panelCodigo219.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo219.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo219.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo219.setLayout(new java.awt.BorderLayout());

        jLabel139.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel139.setForeground(new java.awt.Color(102, 102, 102));
        jLabel139.setText("% Des. ICMS ST");
        panelCodigo219.add(jLabel139, java.awt.BorderLayout.PAGE_START);

        txtICMSMotDesICMSST.setDocument(new TextFieldLimit(1, true));

        txtICMSpDesICMS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpDesICMS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpDesICMS.setOpaque(false);
        panelCodigo219.add(txtICMSpDesICMS, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo219, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 210, 120, 70));

        panelCodigo200.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo200.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo200.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo200.setLayout(new java.awt.BorderLayout());

        jLabel120.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel120.setForeground(new java.awt.Color(102, 102, 102));
        jLabel120.setText("% Red. BC Efet.");
        panelCodigo200.add(jLabel120, java.awt.BorderLayout.NORTH);

        txtIPICST.setDocument(new TextFieldLimit(2, true));

        txtICMSpRedBCEfet.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpRedBCEfet.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpRedBCEfet.setOpaque(false);
        txtICMSpRedBCEfet.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSpRedBCEfetKeyPressed(evt);
            }
        });
        panelCodigo200.add(txtICMSpRedBCEfet, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo200, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 210, 120, 70));

        panelCodigo231.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo231.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo231.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo231.setLayout(new java.awt.BorderLayout());

        jLabel149.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel149.setForeground(new java.awt.Color(102, 102, 102));
        jLabel149.setText("% ICMS Efet.");
        panelCodigo231.add(jLabel149, java.awt.BorderLayout.NORTH);

        txtICMSpEfet.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSpEfet.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSpEfet.setOpaque(false);
        txtICMSpEfet.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSpEfetKeyPressed(evt);
            }
        });
        panelCodigo231.add(txtICMSpEfet, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo231, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 210, 120, 70));

        panelCodigo230.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo230.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo230.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo230.setLayout(new java.awt.BorderLayout());

        jLabel148.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel148.setForeground(new java.awt.Color(102, 102, 102));
        jLabel148.setText("CST/CSOSN NFC-e");
        panelCodigo230.add(jLabel148, java.awt.BorderLayout.NORTH);

        txtCFOPNFCe.setDocument(new TextFieldLimit(4, true));

        txtCstCSOSNNFCe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCstCSOSNNFCe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtCstCSOSNNFCe.setOpaque(false);
        panelCodigo230.add(txtCstCSOSNNFCe, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo230, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 0, 150, -1));

        panelCodigo232.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo232.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo232.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo232.setLayout(new java.awt.BorderLayout());

        jLabel150.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel150.setForeground(new java.awt.Color(102, 102, 102));
        jLabel150.setText("CST/CSOSN Não contribuinte");
        panelCodigo232.add(jLabel150, java.awt.BorderLayout.NORTH);

        txtCFOPNFCe.setDocument(new TextFieldLimit(4, true));

        txtCstCSOSNNaoContribuinte.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCstCSOSNNaoContribuinte.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtCstCSOSNNaoContribuinte.setOpaque(false);
        panelCodigo232.add(txtCstCSOSNNaoContribuinte, java.awt.BorderLayout.CENTER);

        panelTributacaoSaida.add(panelCodigo232, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 0, 210, 65));

        panelCodigo235.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo235.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo235.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo235.setLayout(new java.awt.BorderLayout());

        jLabel152.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel152.setForeground(new java.awt.Color(102, 102, 102));
        jLabel152.setText("Cód. Benf. ICMS Des.");
        panelCodigo235.add(jLabel152, java.awt.BorderLayout.PAGE_START);

        txtICMSCodBenefFiscalICMSDeson.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSCodBenefFiscalICMSDeson.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSCodBenefFiscalICMSDeson.setOpaque(false);
        panelCodigo235.add(txtICMSCodBenefFiscalICMSDeson, java.awt.BorderLayout.CENTER);

        // Fourth row at y 210: Cód. Benf. ICMS Des. 0 to 170, % Des. ICMS ST 170 to 290, % Red. BC
        // Efet. 290 to 410, % ICMS Efet. 410 to 530. The checkbox follows below at y 280.
        panelTributacaoSaida.add(panelCodigo235, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 170, 70));

        // A JCheckBox even though its name starts with txt. informar sets it with setSelected and
        // aplicar reads it with isSelected, so it carries a boolean and not text.
        txtICMSDesonDestacarNF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        txtICMSDesonDestacarNF.setText("Destacar ICMSDeson");
        txtICMSDesonDestacarNF.setOpaque(false);
        panelTributacaoSaida.add(txtICMSDesonDestacarNF, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 280, 140, 20));

        // Tab index 1. It holds the largest group of fields; informar and aplicar handle it field
        // by field in matching order.
        jTabbedPane3.addTab("ICMS", panelTributacaoSaida);

        jPanel42.setBackground(new java.awt.Color(255, 255, 255));
        jPanel42.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel42.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo220.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo220.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo220.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo220.setLayout(new java.awt.BorderLayout());

        jLabel140.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel140.setForeground(new java.awt.Color(102, 102, 102));
        jLabel140.setText("Origem");
        panelCodigo220.add(jLabel140, java.awt.BorderLayout.NORTH);

        // Origem on the monophasic tab uses the same TextFieldLimit arguments, 1 and true, as
        // Origem on the ICMS tab. The two values are stored separately: the ICMS one on the tax
        // object and this one on its monophasic sub-object.
        txtICMSMonoOrigem.setDocument(new TextFieldLimit(1, true));
        txtICMSMonoOrigem.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMonoOrigem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMonoOrigem.setOpaque(false);
        txtICMSMonoOrigem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSMonoOrigemKeyPressed(evt);
            }
        });
        panelCodigo220.add(txtICMSMonoOrigem, java.awt.BorderLayout.CENTER);

        // Monophasic tab grid, traced: two rows at y 0 and y 60, columns starting at x 0, 130, 270
        // and 430 with widths 130, 140, 160 and 180. The last column ends at x 610.
        jPanel42.add(panelCodigo220, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 130, -1));

        panelCodigo221.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo221.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo221.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo221.setLayout(new java.awt.BorderLayout());

        jLabel141.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel141.setForeground(new java.awt.Color(102, 102, 102));
        jLabel141.setText("% Ad. Rem. ICMS");
        panelCodigo221.add(jLabel141, java.awt.BorderLayout.NORTH);

        txtICMSMonopAdRemICMS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMonopAdRemICMS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMonopAdRemICMS.setOpaque(false);
        txtICMSMonopAdRemICMS.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSMonopAdRemICMSKeyPressed(evt);
            }
        });
        panelCodigo221.add(txtICMSMonopAdRemICMS, java.awt.BorderLayout.CENTER);

        jPanel42.add(panelCodigo221, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 130, -1));

        panelCodigo222.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo222.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo222.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo222.setLayout(new java.awt.BorderLayout());

        jLabel142.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel142.setForeground(new java.awt.Color(102, 102, 102));
        jLabel142.setText("% Ad. Red. Rem.");
        panelCodigo222.add(jLabel142, java.awt.BorderLayout.NORTH);

        txtICMSMonopRedAdRem.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMonopRedAdRem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMonopRedAdRem.setOpaque(false);
        txtICMSMonopRedAdRem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSMonopRedAdRemKeyPressed(evt);
            }
        });
        panelCodigo222.add(txtICMSMonopRedAdRem, java.awt.BorderLayout.CENTER);

        jPanel42.add(panelCodigo222, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 0, 140, -1));

        panelCodigo223.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo223.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo223.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo223.setLayout(new java.awt.BorderLayout());

        jLabel143.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel143.setForeground(new java.awt.Color(102, 102, 102));
        jLabel143.setText("% Ad. Rem. ICMS Ret.");
        panelCodigo223.add(jLabel143, java.awt.BorderLayout.NORTH);

        txtICMSMonopAdRemICMSRet.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMonopAdRemICMSRet.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMonopAdRemICMSRet.setOpaque(false);
        txtICMSMonopAdRemICMSRet.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSMonopAdRemICMSRetKeyPressed(evt);
            }
        });
        panelCodigo223.add(txtICMSMonopAdRemICMSRet, java.awt.BorderLayout.CENTER);

        jPanel42.add(panelCodigo223, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 0, 160, -1));

        panelCodigo224.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo224.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo224.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo224.setLayout(new java.awt.BorderLayout());

        jLabel144.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel144.setForeground(new java.awt.Color(102, 102, 102));
        jLabel144.setText("Mot. Red. Ad. Rem.");
        panelCodigo224.add(jLabel144, java.awt.BorderLayout.NORTH);

        // The reason code field gets a TextFieldLimit with 2 and true. It is saved as trimmed
        // text; the amount fields in this tab are converted with CampoUtil.
        txtICMSMonomotRedAdRem.setDocument(new TextFieldLimit(2, true));
        txtICMSMonomotRedAdRem.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMonomotRedAdRem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMonomotRedAdRem.setOpaque(false);
        txtICMSMonomotRedAdRem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSMonomotRedAdRemKeyPressed(evt);
            }
        });
        panelCodigo224.add(txtICMSMonomotRedAdRem, java.awt.BorderLayout.CENTER);

        jPanel42.add(panelCodigo224, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 60, 140, -1));

        panelCodigo225.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo225.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo225.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo225.setLayout(new java.awt.BorderLayout());

        jLabel145.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel145.setForeground(new java.awt.Color(102, 102, 102));
        jLabel145.setText("% Ad. Rem. ICMS Dif.");
        panelCodigo225.add(jLabel145, java.awt.BorderLayout.NORTH);

        txtICMSMonopadRemICMSDif.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMonopadRemICMSDif.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMonopadRemICMSDif.setOpaque(false);
        txtICMSMonopadRemICMSDif.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSMonopadRemICMSDifKeyPressed(evt);
            }
        });
        panelCodigo225.add(txtICMSMonopadRemICMSDif, java.awt.BorderLayout.CENTER);

        jPanel42.add(panelCodigo225, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 60, 160, -1));

        panelCodigo229.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo229.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo229.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo229.setLayout(new java.awt.BorderLayout());

        jLabel147.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel147.setForeground(new java.awt.Color(102, 102, 102));
        jLabel147.setText("% Ad. Rem. ICMS Reten.");
        panelCodigo229.add(jLabel147, java.awt.BorderLayout.NORTH);

        txtICMSMonopAdRemICMSReten.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMonopAdRemICMSReten.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMonopAdRemICMSReten.setOpaque(false);
        txtICMSMonopAdRemICMSReten.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSMonopAdRemICMSRetenKeyPressed(evt);
            }
        });
        panelCodigo229.add(txtICMSMonopAdRemICMSReten, java.awt.BorderLayout.CENTER);

        jPanel42.add(panelCodigo229, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 0, 180, -1));

        panelCodigo234.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo234.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo234.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo234.setLayout(new java.awt.BorderLayout());

        jLabel151.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel151.setForeground(new java.awt.Color(102, 102, 102));
        jLabel151.setText("Qtde Trib. monofásico");
        panelCodigo234.add(jLabel151, java.awt.BorderLayout.NORTH);

        txtICMSMonoQtdeTribMono.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtICMSMonoQtdeTribMono.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtICMSMonoQtdeTribMono.setOpaque(false);
        txtICMSMonoQtdeTribMono.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtICMSMonoQtdeTribMonoKeyPressed(evt);
            }
        });
        panelCodigo234.add(txtICMSMonoQtdeTribMono, java.awt.BorderLayout.CENTER);

        jPanel42.add(panelCodigo234, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 60, 180, -1));

        // Tab index 2. Every field on it reads from and writes to the object returned by
        // getIcmsMonofasico.
        jTabbedPane3.addTab("ICMS Monofásico", jPanel42);

        jPanel39.setBackground(new java.awt.Color(255, 255, 255));
        jPanel39.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel39.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo202.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo202.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo202.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo202.setLayout(new java.awt.BorderLayout());

        jLabel122.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel122.setForeground(new java.awt.Color(102, 102, 102));
        jLabel122.setText("CST PIS/COFINS");
        panelCodigo202.add(jLabel122, java.awt.BorderLayout.NORTH);

        // One CST field serves both PIS and COFINS. aplicar writes it with setPisCofinsCST, and
        // there is no separate COFINS CST field.
        txtPisCofinsCST.setDocument(new TextFieldLimit(2, true));
        txtPisCofinsCST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPisCofinsCST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtPisCofinsCST.setOpaque(false);
        txtPisCofinsCST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPisCofinsCSTKeyPressed(evt);
            }
        });
        panelCodigo202.add(txtPisCofinsCST, java.awt.BorderLayout.CENTER);

        // PIS/COFINS tab, traced: the CST box is at (10, 20) with width 240. The PIS row at y 90
        // spans 10 to 110 and 110 to 270; the COFINS row at y 160 uses the same x ranges, so the
        // rate and ST columns line up.
        jPanel39.add(panelCodigo202, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 240, -1));

        panelCodigo203.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo203.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setLayout(new java.awt.BorderLayout());

        jLabel123.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel123.setForeground(new java.awt.Color(102, 102, 102));
        jLabel123.setText("% PIS");
        panelCodigo203.add(jLabel123, java.awt.BorderLayout.NORTH);

        txtPISpPIS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPISpPIS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtPISpPIS.setOpaque(false);
        txtPISpPIS.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPISpPISKeyPressed(evt);
            }
        });
        panelCodigo203.add(txtPISpPIS, java.awt.BorderLayout.CENTER);

        jPanel39.add(panelCodigo203, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 100, -1));

        panelCodigo216.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo216.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo216.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo216.setLayout(new java.awt.BorderLayout());

        jLabel136.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel136.setForeground(new java.awt.Color(102, 102, 102));
        jLabel136.setText("% PIS ST");
        panelCodigo216.add(jLabel136, java.awt.BorderLayout.NORTH);

        txtPISpPISST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPISpPISST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtPISpPISST.setOpaque(false);
        txtPISpPISST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPISpPISSTKeyPressed(evt);
            }
        });
        panelCodigo216.add(txtPISpPISST, java.awt.BorderLayout.CENTER);

        jPanel39.add(panelCodigo216, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 90, 160, 65));

        panelCodigo201.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo201.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo201.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo201.setLayout(new java.awt.BorderLayout());

        jLabel121.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel121.setForeground(new java.awt.Color(102, 102, 102));
        jLabel121.setText("% COFINS");
        panelCodigo201.add(jLabel121, java.awt.BorderLayout.NORTH);

        txtCOFINSpCOFINS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCOFINSpCOFINS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtCOFINSpCOFINS.setOpaque(false);
        txtCOFINSpCOFINS.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCOFINSpCOFINSKeyPressed(evt);
            }
        });
        panelCodigo201.add(txtCOFINSpCOFINS, java.awt.BorderLayout.CENTER);

        jPanel39.add(panelCodigo201, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 100, -1));

        panelCodigo212.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo212.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo212.setLayout(new java.awt.BorderLayout());

        jLabel132.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel132.setForeground(new java.awt.Color(102, 102, 102));
        jLabel132.setText("% COFINS ST");
        panelCodigo212.add(jLabel132, java.awt.BorderLayout.NORTH);

        txtCOFINSpCOFINSST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCOFINSpCOFINSST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtCOFINSpCOFINSST.setOpaque(false);
        txtCOFINSpCOFINSST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCOFINSpCOFINSSTKeyPressed(evt);
            }
        });
        panelCodigo212.add(txtCOFINSpCOFINSST, java.awt.BorderLayout.CENTER);

        jPanel39.add(panelCodigo212, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 160, 160, -1));

        // Tab index 3.
        jTabbedPane3.addTab("PIS/COFINS", jPanel39);

        jPanel41.setBackground(new java.awt.Color(255, 255, 255));
        jPanel41.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel41.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo198.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo198.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setLayout(new java.awt.BorderLayout());

        jLabel118.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel118.setForeground(new java.awt.Color(102, 102, 102));
        jLabel118.setText("IPI");
        panelCodigo198.add(jLabel118, java.awt.BorderLayout.NORTH);

        // IPI CST gets a TextFieldLimit with 2 and true. It is saved as trimmed text, while % IPI
        // goes through CampoUtil.DF2.
        txtIPICST.setDocument(new TextFieldLimit(2, true));
        txtIPICST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtIPICST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtIPICST.setOpaque(false);
        txtIPICST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIPICSTKeyPressed(evt);
            }
        });
        panelCodigo198.add(txtIPICST, java.awt.BorderLayout.CENTER);

        // IPI row at y 0, traced: CST 0 to 100, % IPI 100 to 200, Cód. Enquadramento 200 to 370.
        jPanel41.add(panelCodigo198, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, -1));

        panelCodigo199.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setLayout(new java.awt.BorderLayout());

        jLabel119.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel119.setForeground(new java.awt.Color(102, 102, 102));
        jLabel119.setText("% IPI");
        panelCodigo199.add(jLabel119, java.awt.BorderLayout.NORTH);

        txtIPIpIPI.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtIPIpIPI.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtIPIpIPI.setOpaque(false);
        txtIPIpIPI.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIPIpIPIKeyPressed(evt);
            }
        });
        panelCodigo199.add(txtIPIpIPI, java.awt.BorderLayout.CENTER);

        jPanel41.add(panelCodigo199, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 0, 100, -1));

        panelCodigo226.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo226.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo226.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo226.setLayout(new java.awt.BorderLayout());

        jLabel146.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel146.setForeground(new java.awt.Color(102, 102, 102));
        jLabel146.setText("Cód. Enquadramento");
        panelCodigo226.add(jLabel146, java.awt.BorderLayout.NORTH);

        txtIPIcEnq.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtIPIcEnq.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtIPIcEnq.setOpaque(false);
        txtIPIcEnq.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIPIcEnqKeyPressed(evt);
            }
        });
        panelCodigo226.add(txtIPIcEnq, java.awt.BorderLayout.CENTER);

        jPanel41.add(panelCodigo226, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 0, 170, -1));

        // Tab index 4, the last one.
        jTabbedPane3.addTab("IPI", jPanel41);

        centro.add(jTabbedPane3, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        // The footer uses a centered FlowLayout with 15-pixel horizontal and 5-pixel vertical
        // gaps. The buttons are 60 pixels tall, so 5 + 60 + 5 = 70 fits within the preferred
        // height of 75. Only the bottom corners are rounded, matching the header.
        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        // "Fechar janela" closes without saving. Only aplicar writes field values to the product,
        // so closing here leaves the product exactly as informar received it.
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(255, 204, 0));
        botaoLink3.setText("Gravar informações");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        // "Gravar informações" is the only control that runs aplicar, and therefore the only way
        // to save from this dialog.
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        // The root panel fills the content pane. The content pane itself gets no background of its
        // own here, which lets the transparent window show through around the root panel's margin.
        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack makes the dialog displayable, so every decoration setting must come before it. It
        // sizes the window to the preferred size of the component tree, but never below the 816 by
        // 549 minimum.
        pack();
    }

    /**
     * Footer close handler. It goes through fechar so that the static instance and the product
     * reference are cleared, just as with Esc and the header X.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Confirmation, saving and closing all happen inside aplicar, so this handler only passes the
     * click on.
     */
    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {
        aplicar();
    }

    private void txtIPICSTKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtIPIpIPIKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtCOFINSpCOFINSKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtPisCofinsCSTKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtPISpPISKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSMonoOrigemKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSMonopAdRemICMSKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSMonopRedAdRemKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSMonopAdRemICMSRetKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSMonomotRedAdRemKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSMonopadRemICMSDifKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtIPIcEnqKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtinfAdprodKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtCOFINSpCOFINSSTKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtPISpPISSTKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSMonopAdRemICMSRetenKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSpRedBCEfetKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSpEfetKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtAmparoLegalKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtICMSMonoQtdeTribMonoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Header X handler, with the same effect as the footer close button: nothing is written, and
     * the dialog is cleared and disposed.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Fills every field from the given product and keeps a reference to it for aplicar. Every line
     * after the first goes through produto.getImposto(), and the monophasic lines also go through
     * getIcmsMonofasico(), so the product, its tax object and that sub-object must all be non-null
     * or this throws partway through. Calling it again on the same dialog replaces the reference
     * and overwrites every field.
     */
    public void informar(Produto produto) {
        this.produto = produto;

        // setText(null) on a Swing text component just clears the old text. So if a getter in this
        // method returns a null string, the field is left empty instead of an error being thrown.
        txtNomeProduto.setText(produto.getDescricao());
        txtAmparoLegal.setText(produto.getTributacaoAmparoLegal());

        txtinfAdprod.setText(produto.getImposto().getInfAdprod());
        txtICMSOrigem.setText(produto.getImposto().getIcmsOrigem());
        txtCFOPVenda.setText(produto.getImposto().getCfopVenda());
        txtCFOPNFCe.setText(produto.getImposto().getCfopNFCe());
        txtICMSCst.setText(produto.getImposto().getIcmsCST());

        // Both CST/CSOSN variants are copied as plain strings. Their fields have no
        // TextFieldLimit, so aplicar saves whatever length the user typed.
        txtCstCSOSNNFCe.setText(produto.getImposto().getIcmsCSTNFCe());
        txtCstCSOSNNaoContribuinte.setText(produto.getImposto().getIcmsCSTNaoContribuinte());

        // Mod. BC, % Red. BC, Mod. BC ST, % MVA ST, % Red. BC ST, % ICMS ST and both Mot. Des.
        // fields are copied as strings, with no CampoUtil conversion. The other rates go through
        // CampoUtil.D2. Each field must use the same kind on both sides: a string field is saved
        // back with trim, and a D2 field is read back with CampoUtil.DF2.
        txtICMSModBc.setText(produto.getImposto().getModBC());
        txtICMSpRedBC.setText(produto.getImposto().getpRedBC());
        // Loaded with CampoUtil.D2 and saved in aplicar with CampoUtil.DF2. If the display format
        // of one side changes, the other side has to change with it, or a load-and-save with no
        // edits could change the stored value.
        txtICMSpICMS.setText(CampoUtil.D2(produto.getImposto().getpICMS()));
        txtICMSModBCST.setText(produto.getImposto().getModBCST());
        txtICMSpMVAST.setText(produto.getImposto().getpMVAST());
        txtICMSpRedBCST.setText(produto.getImposto().getpRedBCST());
        txtICMSpST.setText(produto.getImposto().getpICMSST());
        txtICMSpBCOp.setText(CampoUtil.D2(produto.getImposto().getpBCop()));
        txtICMSMotDesICMSST.setText(produto.getImposto().getMotDesICMSST());
        txtICMSpDif.setText(CampoUtil.D2(produto.getImposto().getpDif()));
        txtICMpFCP.setText(CampoUtil.D2(produto.getImposto().getpFCP()));
        txtICMSpFCPST.setText(CampoUtil.D2(produto.getImposto().getpFCPST()));
        txtICMSpFCPSTRet.setText(CampoUtil.D2(produto.getImposto().getpFCPSTRet()));
        txtICMSpSTClienteFinal.setText(CampoUtil.D2(produto.getImposto().getpST()));
        txtICMSMotDesICMS.setText(produto.getImposto().getMotDesICMS());
        txtICMSpDesICMS.setText(CampoUtil.D2(produto.getImposto().getpICMSDeson()));
        txtICMSpRedBCEfet.setText(CampoUtil.D2(produto.getImposto().getIcms_predbcefet_opc()));
        txtICMSpEfet.setText(CampoUtil.D2(produto.getImposto().getIcms_picmsefet_opc()));

        // Origem and the reduction reason code are copied as text. The five ad rem values go
        // through CampoUtil.D2, and the quantity goes through CampoUtil.D4.
        txtICMSMonoOrigem.setText(produto.getImposto().getIcmsMonofasico().getOrig());
        txtICMSMonopAdRemICMS.setText(CampoUtil.D2(produto.getImposto().getIcmsMonofasico().getAdRemICMS()));
        txtICMSMonopAdRemICMSRet.setText(CampoUtil.D2(produto.getImposto().getIcmsMonofasico().getAdRemICMSRet()));
        txtICMSMonopRedAdRem.setText(CampoUtil.D2(produto.getImposto().getIcmsMonofasico().getpRedAdRem_Opc()));
        txtICMSMonopAdRemICMSReten.setText(CampoUtil.D2(produto.getImposto().getIcmsMonofasico().getAdRemICMSReten()));
        txtICMSMonopadRemICMSDif.setText(CampoUtil.D2(produto.getImposto().getIcmsMonofasico().getAdRemICMSDif()));
        // The only field using D4. aplicar reads it back with CampoUtil.DF4, keeping it in a
        // different precision pair from the two-decimal fields.
        txtICMSMonoQtdeTribMono.setText(CampoUtil.D4(produto.getImposto().getIcmsMonofasico().getQtdeTribMono()));
        txtICMSMonomotRedAdRem.setText(produto.getImposto().getIcmsMonofasico().getMotRedAdRem_Opc());

        // The shared CST for PIS and COFINS, copied as text. The four rate fields below are loaded
        // with D2 and saved with DF2.
        txtPisCofinsCST.setText(produto.getImposto().getPisCofinsCST());
        txtPISpPIS.setText(CampoUtil.D2(produto.getImposto().getpPIS()));
        txtPISpPISST.setText(CampoUtil.D2(produto.getImposto().getpPISST()));

        txtCOFINSpCOFINS.setText(CampoUtil.D2(produto.getImposto().getpCOFINS()));
        txtCOFINSpCOFINSST.setText(CampoUtil.D2(produto.getImposto().getpCOFINSST()));

        // IPI CST and the enquadramento code are copied as text, and only % IPI goes through
        // CampoUtil.D2.
        txtIPICST.setText(produto.getImposto().getIpiCST());
        txtIPIpIPI.setText(CampoUtil.D2(produto.getImposto().getpIPI()));
        txtIPIcEnq.setText(produto.getImposto().getIpicEnq());

        // The checkbox reflects a boolean getter on the tax object; the benefit code next to it is
        // plain text.
        txtICMSDesonDestacarNF.setSelected(produto.getImposto().isImpostoIcmsDesonDestacar());
        txtICMSCodBenefFiscalICMSDeson.setText(produto.getImposto().getcBenefic());
    }

    /**
     * Runs only after the user confirms. It writes each field onto the tax object of the product
     * given to informar, copies part of that object onto the product's own properties, saves the
     * product, closes the dialog, refreshes the product list and shows a success notice. It needs
     * informar to have run on this dialog, because produto is null on a new instance and every
     * step here dereferences it.
     */
    private void aplicar() {
        // If the user declines, nothing is written, the dialog stays open and the typed values
        // remain in the fields.
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            txtNomeProduto.setText(produto.getDescricao());
            // The legal basis is the only value that is upper-cased as well as trimmed. For
            // example, "  art. 5 " becomes "ART. 5". The additional information below keeps the
            // case the user typed.
            produto.setTributacaoAmparoLegal(txtAmparoLegal.getText().toUpperCase().trim());

            // Text fields are saved with trim only. JTextField.getText returns an empty string for
            // an empty field, so a blank field stores "" and not null.
            produto.getImposto().setInfAdprod(txtinfAdprod.getText().trim());
            produto.getImposto().setIcmsOrigem(txtICMSOrigem.getText().trim());
            produto.getImposto().setCfopVenda(txtCFOPVenda.getText().trim());
            produto.getImposto().setCfopNFCe(txtCFOPNFCe.getText().trim());
            produto.getImposto().setIcmsCST(txtICMSCst.getText().trim());

            produto.getImposto().setIcmsCSTNFCe(txtCstCSOSNNFCe.getText().trim());
            produto.getImposto().setIcmsCSTNaoContribuinte(txtCstCSOSNNaoContribuinte.getText().trim());

            produto.getImposto().setModBC(txtICMSModBc.getText().trim());
            produto.getImposto().setpRedBC(txtICMSpRedBC.getText().trim());
            // CampoUtil.DF2 receives the field itself, not its text, so reading and converting the
            // typed value is left to CampoUtil. This keeps the saving side paired with D2 on the
            // loading side.
            produto.getImposto().setpICMS(CampoUtil.DF2(txtICMSpICMS));
            
            // These rates and modes are stored as the trimmed strings the user typed, matching how
            // informar loaded them.
            produto.getImposto().setModBCST(txtICMSModBCST.getText().trim());
            produto.getImposto().setpMVAST(txtICMSpMVAST.getText().trim());
            produto.getImposto().setpRedBCST(txtICMSpRedBCST.getText().trim());
            produto.getImposto().setpICMSST(txtICMSpST.getText().trim());
            produto.getImposto().setpBCop(CampoUtil.DF2(txtICMSpBCOp));
            produto.getImposto().setMotDesICMSST(txtICMSMotDesICMSST.getText().trim());
            produto.getImposto().setpDif(CampoUtil.DF2(txtICMSpDif));
            produto.getImposto().setpFCP(CampoUtil.DF2(txtICMpFCP));
            produto.getImposto().setpFCPST(CampoUtil.DF2(txtICMSpFCPST));
            produto.getImposto().setpFCPSTRet(CampoUtil.DF2(txtICMSpFCPSTRet));
            produto.getImposto().setpST(CampoUtil.DF2(txtICMSpSTClienteFinal));
            produto.getImposto().setMotDesICMS(txtICMSMotDesICMS.getText().trim());
            produto.getImposto().setpICMSDeson(CampoUtil.DF2(txtICMSpDesICMS));
            produto.getImposto().setIcms_predbcefet_opc(CampoUtil.DF2(txtICMSpRedBCEfet));
            produto.getImposto().setIcms_picmsefet_opc(CampoUtil.DF2(txtICMSpEfet));

            // The monophasic values are written onto the sub-object the tax object already holds,
            // so getIcmsMonofasico() must return non-null here just as in informar.
            produto.getImposto().getIcmsMonofasico().setOrig(txtICMSMonoOrigem.getText().trim());
            produto.getImposto().getIcmsMonofasico().setAdRemICMS(CampoUtil.DF2(txtICMSMonopAdRemICMS));
            produto.getImposto().getIcmsMonofasico().setAdRemICMSRet(CampoUtil.DF2(txtICMSMonopAdRemICMSRet));
            produto.getImposto().getIcmsMonofasico().setpRedAdRem_Opc(CampoUtil.DF2(txtICMSMonopRedAdRem));
            produto.getImposto().getIcmsMonofasico().setAdRemICMSReten(CampoUtil.DF2(txtICMSMonopAdRemICMSReten));
            // The quantity goes through CampoUtil.DF4, matching the D4 used when it was loaded.
            produto.getImposto().getIcmsMonofasico().setQtdeTribMono(CampoUtil.DF4(txtICMSMonoQtdeTribMono));
            produto.getImposto().getIcmsMonofasico().setAdRemICMSDif(CampoUtil.DF2(txtICMSMonopadRemICMSDif));
            produto.getImposto().getIcmsMonofasico().setMotRedAdRem_Opc(txtICMSMonomotRedAdRem.getText().trim());

            // This single CST value is stored once, for both PIS and COFINS.
            produto.getImposto().setPisCofinsCST(txtPisCofinsCST.getText().trim());

            produto.getImposto().setpPIS(CampoUtil.DF2(txtPISpPIS));
            produto.getImposto().setpPISST(CampoUtil.DF2(txtPISpPISST));

            produto.getImposto().setpCOFINS(CampoUtil.DF2(txtCOFINSpCOFINS));
            produto.getImposto().setpCOFINSST(CampoUtil.DF2(txtCOFINSpCOFINSST));

            produto.getImposto().setIpiCST(txtIPICST.getText().trim());
            produto.getImposto().setpIPI(CampoUtil.DF2(txtIPIpIPI));
            produto.getImposto().setIpicEnq(txtIPIcEnq.getText().trim());

            // The checkbox state is stored as a boolean, next to the benefit code text.
            produto.getImposto().setImpostoIcmsDesonDestacar(txtICMSDesonDestacarNF.isSelected());
            produto.getImposto().setcBenefic(txtICMSCodBenefFiscalICMSDeson.getText().trim());

            // The product writes these columns through its own properties; its tax view only
            // reads them.
            ProdImposto imposto = produto.getImposto();
            // These copies read values from the tax object, so they must run after all the tax
            // setters above. If they were moved earlier, the product properties would get the
            // values from before this edit while the tax object got the new ones, and both would
            // be saved that way.
            produto.setCfopVenda(imposto.getCfopVenda());
            produto.setCfopNFCe(imposto.getCfopNFCe());
            produto.setOrigemProdutoSaida(imposto.getIcmsOrigem());
            produto.setIcmsSaida(imposto.getIcmsCST());
            produto.setIcmsReducaoBcPorcentagem(imposto.getpRedBC());
            produto.setAlicotaICMSSaida(imposto.getpICMS());
            produto.setIcmsModalidade(imposto.getModBC());
            produto.setIcmsPmvaSt(imposto.getpMVAST());
            produto.setpRedBCST(imposto.getpRedBCST());
            produto.setModBCST(imposto.getModBCST());
            produto.setpICMSST(imposto.getpICMSST());
            produto.setAlicotaDifSaida(imposto.getpDif());
            produto.setIpiSaida(imposto.getIpiCST());
            produto.setAlicotaIPISaida(imposto.getpIPI());
            produto.setAlicotaPISSaida(imposto.getpPIS());
            produto.setAlicotaCOFINSEntrada(imposto.getpCOFINS());
            produto.setInformcaoAdicionalFiscal(imposto.getInfAdprod());

            // A new repository is created for each save, and salvar receives the whole product,
            // holding both the tax object and the copied properties. If salvar throws, the dialog
            // stays open, the list is not refreshed and no notice appears, but the in-memory
            // product already holds the new values.
            ProdutoRepository repository = new ProdutoRepository();
            repository.salvar(produto);
            // fechar sets produto to null, so nothing after this line may use the product. The
            // refresh and the notice below only touch FormCadastroProduto.
            fechar();

            // Reloads the registration form's product list after the save and after this dialog is
            // gone, so the list shows the stored values.
            FormCadastroProduto.getInstancia().atualizarListaProdutos();

            // The success notice is attached to the registration form, because this dialog has
            // already been disposed by the time it appears.
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Realizada manutenção...");
        }
    }

    /**
     * "Fechar janela" footer button, wired to fechar through botaoLink1ActionPerformed.
     */
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    /**
     * "Gravar informações" footer button, wired to aplicar through botaoLink3ActionPerformed.
     */
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    /**
     * Icon-only close button in the header. It is not focusable and calls fechar.
     */
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JLabel jLabel114;
    private javax.swing.JLabel jLabel115;
    private javax.swing.JLabel jLabel116;
    private javax.swing.JLabel jLabel117;
    private javax.swing.JLabel jLabel118;
    private javax.swing.JLabel jLabel119;
    private javax.swing.JLabel jLabel120;
    private javax.swing.JLabel jLabel121;
    private javax.swing.JLabel jLabel122;
    private javax.swing.JLabel jLabel123;
    private javax.swing.JLabel jLabel124;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JLabel jLabel127;
    private javax.swing.JLabel jLabel128;
    private javax.swing.JLabel jLabel129;
    private javax.swing.JLabel jLabel130;
    private javax.swing.JLabel jLabel131;
    private javax.swing.JLabel jLabel132;
    private javax.swing.JLabel jLabel133;
    private javax.swing.JLabel jLabel134;
    private javax.swing.JLabel jLabel135;
    private javax.swing.JLabel jLabel136;
    private javax.swing.JLabel jLabel137;
    private javax.swing.JLabel jLabel138;
    private javax.swing.JLabel jLabel139;
    private javax.swing.JLabel jLabel140;
    private javax.swing.JLabel jLabel141;
    private javax.swing.JLabel jLabel142;
    private javax.swing.JLabel jLabel143;
    private javax.swing.JLabel jLabel144;
    private javax.swing.JLabel jLabel145;
    private javax.swing.JLabel jLabel146;
    private javax.swing.JLabel jLabel147;
    private javax.swing.JLabel jLabel148;
    private javax.swing.JLabel jLabel149;
    private javax.swing.JLabel jLabel150;
    private javax.swing.JLabel jLabel151;
    private javax.swing.JLabel jLabel152;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel38;
    private javax.swing.JPanel jPanel39;
    private javax.swing.JPanel jPanel41;
    private javax.swing.JPanel jPanel42;
    private javax.swing.JTabbedPane jTabbedPane3;
    /**
     * Each EPanelShadow field below wraps one label and one input. These wrappers carry the
     * AbsoluteLayout constraints, so moving a field on screen means changing its wrapper's
     * constraints and not the field's own.
     */
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo194;
    private EPanelShadow panelCodigo195;
    private EPanelShadow panelCodigo196;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo198;
    private EPanelShadow panelCodigo199;
    private EPanelShadow panelCodigo200;
    private EPanelShadow panelCodigo201;
    private EPanelShadow panelCodigo202;
    private EPanelShadow panelCodigo203;
    private EPanelShadow panelCodigo204;
    private EPanelShadow panelCodigo205;
    private EPanelShadow panelCodigo206;
    private EPanelShadow panelCodigo207;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private EPanelShadow panelCodigo210;
    private EPanelShadow panelCodigo211;
    private EPanelShadow panelCodigo212;
    private EPanelShadow panelCodigo213;
    private EPanelShadow panelCodigo214;
    private EPanelShadow panelCodigo215;
    private EPanelShadow panelCodigo216;
    private EPanelShadow panelCodigo217;
    private EPanelShadow panelCodigo218;
    private EPanelShadow panelCodigo219;
    private EPanelShadow panelCodigo220;
    private EPanelShadow panelCodigo221;
    private EPanelShadow panelCodigo222;
    private EPanelShadow panelCodigo223;
    private EPanelShadow panelCodigo224;
    private EPanelShadow panelCodigo225;
    private EPanelShadow panelCodigo226;
    private EPanelShadow panelCodigo228;
    private EPanelShadow panelCodigo229;
    private EPanelShadow panelCodigo230;
    private EPanelShadow panelCodigo231;
    private EPanelShadow panelCodigo232;
    private EPanelShadow panelCodigo233;
    private EPanelShadow panelCodigo234;
    private EPanelShadow panelCodigo235;
    private javax.swing.JPanel panelTributacaoSaida;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Input fields, each read in informar and written in aplicar. A new field needs a line in both
     * methods, using the same conversion pair, or its value will be shown but not saved, or saved
     * but not shown.
     */
    private ETextField txtAmparoLegal;
    private ETextField txtCFOPNFCe;
    private ETextField txtCFOPVenda;
    private ETextField txtCOFINSpCOFINS;
    private ETextField txtCOFINSpCOFINSST;
    private ETextField txtCstCSOSNNFCe;
    private ETextField txtCstCSOSNNaoContribuinte;
    private ETextField txtICMSCodBenefFiscalICMSDeson;
    private ETextField txtICMSCst;
    /**
     * The only boolean input in the dialog, despite its txt prefix.
     */
    private javax.swing.JCheckBox txtICMSDesonDestacarNF;
    private ETextField txtICMSModBCST;
    private ETextField txtICMSModBc;
    private ETextField txtICMSMonoOrigem;
    private ETextField txtICMSMonoQtdeTribMono;
    private ETextField txtICMSMonomotRedAdRem;
    private ETextField txtICMSMonopAdRemICMS;
    private ETextField txtICMSMonopAdRemICMSRet;
    private ETextField txtICMSMonopAdRemICMSReten;
    private ETextField txtICMSMonopRedAdRem;
    private ETextField txtICMSMonopadRemICMSDif;
    private ETextField txtICMSMotDesICMS;
    private ETextField txtICMSMotDesICMSST;
    private ETextField txtICMSOrigem;
    private ETextField txtICMSpBCOp;
    private ETextField txtICMSpDesICMS;
    private ETextField txtICMSpDif;
    private ETextField txtICMSpEfet;
    private ETextField txtICMSpFCPST;
    private ETextField txtICMSpFCPSTRet;
    private ETextField txtICMSpICMS;
    private ETextField txtICMSpMVAST;
    private ETextField txtICMSpRedBC;
    private ETextField txtICMSpRedBCEfet;
    private ETextField txtICMSpRedBCST;
    private ETextField txtICMSpST;
    private ETextField txtICMSpSTClienteFinal;
    private ETextField txtICMpFCP;
    private ETextField txtIPICST;
    private ETextField txtIPIcEnq;
    private ETextField txtIPIpIPI;
    /**
     * Banner label showing the product description. It is a JLabel, so the user cannot edit it and
     * aplicar never reads it.
     */
    private javax.swing.JLabel txtNomeProduto;
    private ETextField txtPISpPIS;
    private ETextField txtPISpPISST;
    private ETextField txtPisCofinsCST;
    private ETextField txtinfAdprod;
    

    /**
     * Every close path ends here. It drops the product reference so the closed dialog no longer
     * points at the caller's object, resets the shared instance so getInstancia builds a new
     * dialog next time, and then disposes the window to release its native resources.
     */
    public void fechar() {
        this.produto = null;
        this.janela = null;
        // formulario is static, so even though this line uses this., it clears the class-wide slot
        // read by getInstancia and not a per-object field.
        this.formulario = null;
        this.dispose();
    }
}
