/*
 * Edits the card and electronic-funds-transfer settings of one TipoPagamento record and saves it
 * through a shared TipoPagamentoRepository. A caller gets the dialog from getInstancia, loads a
 * record with setarTipoPagamento, which clears the form and copies the mapped fields into widgets,
 * and then shows it. Pressing SALVAR runs cadastrar, which writes the widgets back into that same
 * record object through getTipoPagamento, saves it, reports the outcome and closes on success. The
 * brand and POS combo boxes store short string codes in the record, translated to and from list
 * positions by fixed switch tables that depend on the item order set in initComponents. The
 * buttons, the Escape key and the window-close event all go through fechar, which also clears the
 * cached instance so the next getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.cadastro.tipopagamento;

import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.formulario.componente.combobox.GenericEnumRenderer;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCadastroTipoPagamentoTEF extends javax.swing.JDialog {

    /**
     * Record being edited. Only setarTipoPagamento assigns it, and getTipoPagamento writes into it
     * in place, so it must be set before SALVAR is pressed. Any other holder of the same object
     * sees the edited values as soon as saving starts, even if the save then fails.
     */
    private com.galrinia.modelo.TipoPagamento registro;
    /**
     * Cached instance handed out by getInstancia. fechar sets it back to null, so after a close
     * the next getInstancia call constructs a new dialog instead of returning the disposed one.
     */
    private static FormCadastroTipoPagamentoTEF formulario;
    private JDialog janela;
    /**
     * Static, so one repository object is created when the class loads and is shared by every
     * instance of this dialog.
     */
    private static TipoPagamentoRepository repository = new TipoPagamentoRepository();

    /**
     * initComponents must run before the transparent background is set, because Java only accepts
     * a non-opaque background on a Dialog that is already undecorated, and setUndecorated(true)
     * happens inside initComponents. The constructor then binds Escape and the system close
     * request to fechar and fills the function combo.
     */
    public FormCadastroTipoPagamentoTEF() {
        initComponents();
        // Alpha 0 makes the window itself fully transparent. Only the rounded panels inside are
        // painted, so the dialog's corners show whatever lies behind it.
        this.setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape trigger the action whichever child component has
        // focus, not only when the root pane itself is focused.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        // The action-map key must match the input-map key "ESCAPE" exactly. Otherwise the
        // keystroke resolves to no action and Escape does nothing.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes a system close request through fechar so the static cache is cleared too. The
        // DISPOSE_ON_CLOSE set in initComponents would only dispose the window and leave
        // formulario pointing at it.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Fills the list from the SiTEFEnum constants in declaration order. Preselecting index 0
        // makes the combo start on the first constant instead of having no selection.
        txtFuncaoTEF.setModel(new javax.swing.DefaultComboBoxModel<>(SiTEFEnum.values()));
        txtFuncaoTEF.setRenderer(new GenericEnumRenderer<>());
        txtFuncaoTEF.setSelectedIndex(0);

    }

    /**
     * Returns the same dialog on every call until fechar clears the cache. The call after that
     * runs the constructor again, so the key bindings and the enum model are rebuilt on the new
     * dialog.
     */
    public static FormCadastroTipoPagamentoTEF getInstancia() {
        if (FormCadastroTipoPagamentoTEF.formulario == null) {
            FormCadastroTipoPagamentoTEF.formulario = new FormCadastroTipoPagamentoTEF();
        }
        return FormCadastroTipoPagamentoTEF.formulario;
    }

    /**
     * Builds a fixed 754x483 layout. A rounded title bar sits on top, a white card panel in the
     * middle holds the fields at absolute positions, and a footer holds the save, cancel and close
     * controls.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel49 = new JLabel();
        btFechar1 = new JButton();
        centro = new javax.swing.JPanel();
        panelDados = new javax.swing.JPanel();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCartaoCnpjIntegracao = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo191 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtTefComandoEnviar = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo209 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel126 = new javax.swing.JLabel();
        txtCodigoPOS = new javax.swing.JComboBox<>();
        panelCodigo197 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtCartaoBandeira = new javax.swing.JComboBox<>();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtAtalhoTecla = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo199 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel114 = new javax.swing.JLabel();
        txtAtalhoTeclaNome = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo198 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel110 = new javax.swing.JLabel();
        txtFuncaoTEF = new javax.swing.JComboBox<>();
        panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtVendaAtivarTEF = new javax.swing.JCheckBox();
        txtTefSitef = new javax.swing.JCheckBox();
        txtTefMp = new javax.swing.JCheckBox();
        txtTefEnviarComando = new javax.swing.JCheckBox();
        txtCartaoTipoIntegracaoTef = new javax.swing.JCheckBox();
        txtCartaoSolicitarCodigoProcessamento = new javax.swing.JCheckBox();
        txtExibirNoEFD1601 = new javax.swing.JCheckBox();
        txtChamarSmartTEF = new javax.swing.JCheckBox();
        txtOrcamentoEnviarSmartTEF = new javax.swing.JCheckBox();
        txtTefImprimirComprovante = new javax.swing.JCheckBox();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btFechar = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // The same 754x483 is used for the minimum, maximum, preferred and final size. The
        // absolute positions in panelDados are laid out for this width: the widest rows end at x
        // 720 plus the outer padding.
        setMaximumSize(new java.awt.Dimension(754, 483));
        setMinimumSize(new java.awt.Dimension(754, 483));
        // With no native title bar, btFechar1 in panelTopo and the footer buttons are the visible
        // ways to close. The Escape binding and the close listener in the constructor cover the
        // rest.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(754, 483));

        panelPrincipal.setBackground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelTopo.setBackground(new java.awt.Color(255, 204, 0));
        panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new java.awt.Dimension(70, 70));
        // Only the top corners of the title bar are rounded. rodape rounds the bottom ones, so
        // together the two panels outline one rounded card.
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        // Font style 0 is plain. The inputs below use style 1, which is bold, so typed values
        // stand out from their plain captions.
        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel49.setText("DADOS DE TEF (Tipo de Pagamento)");
        panelTopo.add(jLabel49, BorderLayout.CENTER);

        // Loads the icon from the classpath. getResource returns null when the path is absent, and
        // ImageIcon then throws while the dialog is still being built.
        btFechar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        panelTopo.add(btFechar1, BorderLayout.EAST);

        panelPrincipal.add(panelTopo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // CardLayout holding the single card panelDados, under the name "cardDados". That one
        // panel fills the whole centre area.
        centro.setLayout(new CardLayout());

        panelDados.setOpaque(false);
        // AbsoluteLayout places each field panel at the x, y, width and height given in its
        // AbsoluteConstraints. Moving or resizing a field means editing those four numbers and
        // checking it does not overlap its neighbours.
        panelDados.setLayout(new AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Cnpj integrador");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // Matte border with insets 0, 0, 1, 0 draws only a one-pixel grey line under the text,
        // giving an underline-style field.
        txtCartaoCnpjIntegracao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCartaoCnpjIntegracao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCartaoCnpjIntegracao.setOpaque(false);
        panelCodigo187.add(txtCartaoCnpjIntegracao, java.awt.BorderLayout.CENTER);

        // Row one sits at y 5 and is 70 high: CNPJ spans 10 to 250, brand 250 to 390 and function
        // 390 to 720. Row two at y 75 uses the splits 10-130, 130-250, 250-390 and 390-720.
        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 240, 70));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("Comando");
        panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtTefComandoEnviar.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtTefComandoEnviar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtTefComandoEnviar.setOpaque(false);
        panelCodigo191.add(txtTefComandoEnviar, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, 120, 70));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        jLabel126.setText("Código POS Smart_TEF");
        panelCodigo209.add(jLabel126, java.awt.BorderLayout.NORTH);

        txtCodigoPOS.setUI(new com.galrinia.formulario.componente.combobox.SJComboboxUI());
        txtCodigoPOS.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoPOS.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        // The order of these four items is what the switches in setarTipoPagamento and
        // getTipoPagamento map to the codes "", "01", "02" and "06". Inserting or reordering items
        // changes which code gets saved.
        txtCodigoPOS.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DINHEIRO", "CART. DÉBITO", "CART. CRÉDITO", "PIX" }));
        txtCodigoPOS.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo209.add(txtCodigoPOS, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 75, 330, 70));

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Bandeira");
        panelCodigo197.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtCartaoBandeira.setUI(new com.galrinia.formulario.componente.combobox.SJComboboxUI());
        txtCartaoBandeira.setBackground(new java.awt.Color(255, 255, 204));
        txtCartaoBandeira.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        // Each item begins with its two-digit code. pegarBandeira and selecionarBandeira translate
        // the 28 positions: index i from 0 to 26 is code i+1, zero-padded, and index 27 is "99".
        // Adding an item means updating both switches in step.
        txtCartaoBandeira.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "01=Visa", "02=Mastercard", "03=American Express", "04=Sorecard", "05=Diners Club", "06=Elo", "07=Hipercard", "08=Aura", "09=Cabal", "10=Alelo", "11=Banes Card", "12=CalCard", "13=Credz", "14=Discover", "15=GoodCard", "16=GreenCard", "17=Hiper", "18=JcB", "19=Mais", "20=MaxVan", "21=Policard", "22=RedeCompras", "23=Sodexo", "24=ValeCard", "25=Verocheque", "26=VR", "27=Ticket", "99=Outros" }));
        txtCartaoBandeira.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo197.add(txtCartaoBandeira, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo197, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 5, 140, 70));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Tecla atalho");
        panelCodigo192.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtAtalhoTecla.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtAtalhoTecla.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtAtalhoTecla.setOpaque(false);
        panelCodigo192.add(txtAtalhoTecla, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 75, 120, 70));

        panelCodigo199.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setLayout(new java.awt.BorderLayout());

        jLabel114.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel114.setForeground(new java.awt.Color(102, 102, 102));
        jLabel114.setText("Nome atalho");
        panelCodigo199.add(jLabel114, java.awt.BorderLayout.NORTH);

        txtAtalhoTeclaNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtAtalhoTeclaNome.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtAtalhoTeclaNome.setOpaque(false);
        panelCodigo199.add(txtAtalhoTeclaNome, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo199, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 75, 140, 70));

        panelCodigo198.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo198.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("Função");
        panelCodigo198.add(jLabel110, java.awt.BorderLayout.NORTH);

        // No model is set here. The constructor fills this combo with the SiTEFEnum values after
        // initComponents returns.
        txtFuncaoTEF.setUI(new com.galrinia.formulario.componente.combobox.SJComboboxUI());
        txtFuncaoTEF.setBackground(new java.awt.Color(255, 255, 204));
        txtFuncaoTEF.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtFuncaoTEF.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo198.add(txtFuncaoTEF, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo198, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 5, 330, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        // The caption plus ten check boxes make 11 components. With a non-zero row count,
        // GridLayout derives the columns as (11 + 8 - 1) / 8 = 2. Cells fill left to right, so the
        // caption takes the top-left cell.
        panelCodigo193.setLayout(new GridLayout(8, 2));

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Ativações");
        panelCodigo193.add(jLabel111);

        // Each check box maps to one boolean on the record in both setarTipoPagamento and
        // getTipoPagamento. A new option must be added to both methods and to limparCampos, or it
        // will not load, save or reset.
        txtVendaAtivarTEF.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtVendaAtivarTEF.setText("Ativar TEF");
        txtVendaAtivarTEF.setOpaque(false);
        panelCodigo193.add(txtVendaAtivarTEF);

        txtTefSitef.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtTefSitef.setText("Tef SiTEF");
        txtTefSitef.setOpaque(false);
        txtTefSitef.setPreferredSize(new java.awt.Dimension(125, 15));
        panelCodigo193.add(txtTefSitef);

        txtTefMp.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtTefMp.setText("Tef Mercado Pago");
        txtTefMp.setOpaque(false);
        txtTefMp.setPreferredSize(new java.awt.Dimension(125, 15));
        panelCodigo193.add(txtTefMp);

        txtTefEnviarComando.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtTefEnviarComando.setText("Enviar Comando TEF");
        txtTefEnviarComando.setOpaque(false);
        panelCodigo193.add(txtTefEnviarComando);

        txtCartaoTipoIntegracaoTef.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCartaoTipoIntegracaoTef.setText("Tipo cartão integração TEF");
        txtCartaoTipoIntegracaoTef.setOpaque(false);
        panelCodigo193.add(txtCartaoTipoIntegracaoTef);

        txtCartaoSolicitarCodigoProcessamento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCartaoSolicitarCodigoProcessamento.setText("Informar cód. de autorização");
        txtCartaoSolicitarCodigoProcessamento.setOpaque(false);
        panelCodigo193.add(txtCartaoSolicitarCodigoProcessamento);

        txtExibirNoEFD1601.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtExibirNoEFD1601.setText("Exibir no EFD 1601");
        txtExibirNoEFD1601.setOpaque(false);
        panelCodigo193.add(txtExibirNoEFD1601);

        txtChamarSmartTEF.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtChamarSmartTEF.setText("Chamar Smart_TEF");
        txtChamarSmartTEF.setOpaque(false);
        panelCodigo193.add(txtChamarSmartTEF);

        txtOrcamentoEnviarSmartTEF.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtOrcamentoEnviarSmartTEF.setText("Orçamento enviar Smart_TEF");
        txtOrcamentoEnviarSmartTEF.setOpaque(false);
        panelCodigo193.add(txtOrcamentoEnviarSmartTEF);

        txtTefImprimirComprovante.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtTefImprimirComprovante.setText("Imprimir comprovante de TEF");
        txtTefImprimirComprovante.setOpaque(false);
        panelCodigo193.add(txtTefImprimirComprovante);

        // The options grid spans the full content width, 10 to 720, below the two field rows. It
        // starts at y 150 and is 170 high.
        panelDados.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 710, 170));

        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(60, 60));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        // Footer content is right-aligned with 15-pixel gaps. panelTabela1 keeps SALVAR and
        // CANCELAR together to the left of the close link.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btSalvar.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        // FlowLayout honours preferred sizes, so both main buttons render at exactly 200x35.
        btSalvar.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar);

        btCancelar.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setText("CANCELAR");
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar);

        rodape.add(panelTabela1);

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(245, 59, 87));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(120, 30));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        panelPrincipal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        // setLocationRelativeTo(null) centres the dialog on screen. It comes after setSize so the
        // centring uses the final 754x483 size.
        setSize(new java.awt.Dimension(754, 483));
        setLocationRelativeTo(null);
    }

    /**
     * SALVAR only delegates to cadastrar. Whether the dialog closes depends on that save
     * succeeding.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        cadastrar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Cancelling closes without calling getTipoPagamento, so the widget edits are not written into
     * the record.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * The footer link and the title-bar icon handler below both close the same way as CANCELAR.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    /**
     * Loads a record into the form. It clears the widgets first so checked boxes or text from a
     * previously shown record do not carry over, keeps the reference for getTipoPagamento, then
     * copies each mapped field. The record's getters are called directly, so registro must not be
     * null.
     */
    public void setarTipoPagamento(TipoPagamento registro) {
        limparCampos();
        this.registro = registro;
        // A null or unknown brand code becomes position 27 through selecionarBandeira. A record
        // with no brand therefore shows the last item and saves "99" unless the user changes it.
        txtCartaoBandeira.setSelectedIndex(selecionarBandeira(registro.getBandeira()));
        txtCartaoCnpjIntegracao.setText(registro.getCnpjIntegrador());
        txtCartaoSolicitarCodigoProcessamento.setSelected(registro.getSolicitarDadosCartao());
        txtCartaoTipoIntegracaoTef.setSelected(registro.getTipoTef());
        // This combo is not editable. A non-null value that is not among its SiTEFEnum items is
        // ignored and the earlier selection stays, because limparCampos does not reset this combo.
        // A null value clears the selection.
        txtFuncaoTEF.setSelectedItem(registro.getCodigoFuncaoTef());
        txtVendaAtivarTEF.setSelected(registro.getVendaAtivarTef());
        txtTefEnviarComando.setSelected(registro.getEnviarComandoTefMenuOpcoes());
        txtTefComandoEnviar.setText(registro.getComandoTefMenuOpcoes());
        txtExibirNoEFD1601.setSelected(registro.isIncluirNoEfd1601());
        txtTefMp.setSelected(registro.isTefMp());
        txtTefSitef.setSelected(registro.isTefSitef());
        txtChamarSmartTEF.setSelected(registro.isChamar_smart_tef());
        txtOrcamentoEnviarSmartTEF.setSelected(registro.isSmart_tef_enviar_orcamento());
        txtTefImprimirComprovante.setSelected(registro.isTef_imprimir_comprovante());
        // Maps the stored POS code to a list position. Null is treated as "" and selects index 0;
        // "01", "02" and "06" select 1, 2 and 3. Any other code, for example "05", is overwritten
        // with "" on the record itself, so loading alone can change the object before any save.
        switch (Optional.ofNullable(registro.getPosControleTEFType()).orElse("")) {
            case "":
                txtCodigoPOS.setSelectedIndex(0);
                break;
            case "01":
                txtCodigoPOS.setSelectedIndex(1);
                break;
            case "02":
                txtCodigoPOS.setSelectedIndex(2);
                break;
            case "06":
                txtCodigoPOS.setSelectedIndex(3);
                break;
            default:
                registro.setPosControleTEFType("");
                txtCodigoPOS.setSelectedIndex(0);
                break;
        }
    }

    /**
     * Copies the widgets back into the record loaded by setarTipoPagamento and returns that same
     * object. The CNPJ text is trimmed but the command text is stored as typed. The cast to
     * SiTEFEnum holds because the constructor's model contains only SiTEFEnum values, and a null
     * selection casts to null.
     */
    private TipoPagamento getTipoPagamento() {
        registro.setSolicitarDadosCartao(txtCartaoSolicitarCodigoProcessamento.isSelected());
        registro.setTipoTef(txtCartaoTipoIntegracaoTef.isSelected());
        registro.setCnpjIntegrador(txtCartaoCnpjIntegracao.getText().trim());
        registro.setBandeira(pegarBandeira());
        registro.setVendaAtivarTef(txtVendaAtivarTEF.isSelected());
        registro.setCodigoFuncaoTef((SiTEFEnum) txtFuncaoTEF.getSelectedItem());
        registro.setIncluirNoEfd1601(txtExibirNoEFD1601.isSelected());
        registro.setTefMp(txtTefMp.isSelected());
        registro.setTefSitef(txtTefSitef.isSelected());
        registro.setChamar_smart_tef(txtChamarSmartTEF.isSelected());
        registro.setSmart_tef_enviar_orcamento(txtOrcamentoEnviarSmartTEF.isSelected());
        registro.setTef_imprimir_comprovante(txtTefImprimirComprovante.isSelected());
        registro.setEnviarComandoTefMenuOpcoes(txtTefEnviarComando.isSelected());
        registro.setComandoTefMenuOpcoes(txtTefComandoEnviar.getText());
        // Inverse of the POS switch in setarTipoPagamento: indexes 0 to 3 become "", "01", "02"
        // and "06". The default also writes "" for index -1, which getSelectedIndex returns when
        // nothing is selected.
        switch (txtCodigoPOS.getSelectedIndex()) {
            case 0:
                registro.setPosControleTEFType("");
                break;
            case 1:
                registro.setPosControleTEFType("01");
                break;
            case 2:
                registro.setPosControleTEFType("02");
                break;
            case 3:
                registro.setPosControleTEFType("06");
                break;
            default:
                registro.setPosControleTEFType("");
                break;
        }
        return registro;
    }

    /**
     * Puts the form into its empty state before a record is loaded. Text fields become empty,
     * because setText(null) leaves an empty document, check boxes are unchecked, and the brand and
     * POS combos go back to their first item.
     */
    private void limparCampos() {
        txtTefEnviarComando.setSelected(Boolean.FALSE);
        txtTefComandoEnviar.setText(null);
        // Brand index 0 is the real code "01", not an empty choice. setarTipoPagamento overwrites
        // it right after with the record's own brand.
        txtCartaoBandeira.setSelectedIndex(0);
        txtCartaoCnpjIntegracao.setText(null);
        txtCartaoSolicitarCodigoProcessamento.setSelected(false);
        txtCartaoTipoIntegracaoTef.setSelected(false);
        txtExibirNoEFD1601.setSelected(false);
        txtVendaAtivarTEF.setSelected(false);
        txtChamarSmartTEF.setSelected(false);
        txtOrcamentoEnviarSmartTEF.setSelected(false);
        txtTefImprimirComprovante.setSelected(false);
        txtTefMp.setSelected(false);
        txtTefSitef.setSelected(false);
        txtCodigoPOS.setSelectedIndex(0);
    }

    /**
     * Builds the record from the widgets, hands it to the shared repository, shows a success
     * notice and closes. Any exception from either step is shown as a warning with its message and
     * leaves the dialog open with the edits intact. By then the record object already holds the
     * new widget values.
     */
    private void cadastrar() {
        try {
            registro = getTipoPagamento();
            repository.salvar(registro);
            NotifyManager.sucesso(this, "Tipo de Pagamento cadastrado com sucesso..");
            fechar();
        } catch (Exception ex) {
            NotifyManager.aviso(this, ex.getMessage());
        }
    }

    /**
     * Turns the brand list position into its stored code. Positions 0 to 26 give "01" to "27"
     * (position plus one, two digits), so position 5 yields "06", and position 27 gives "99". The
     * default covers -1, an empty selection, and also yields "99".
     */
    private String pegarBandeira() {
        String tipo = "0";
        switch (txtCartaoBandeira.getSelectedIndex()) {
            case 0:
                tipo = "01";
                break;
            case 1:
                tipo = "02";
                break;
            case 2:
                tipo = "03";
                break;
            case 3:
                tipo = "04";
                break;
            case 4:
                tipo = "05";
                break;
            case 5:
                tipo = "06";
                break;
            case 6:
                tipo = "07";
                break;
            case 7:
                tipo = "08";
                break;
            case 8:
                tipo = "09";
                break;
            case 9:
                tipo = "10";
                break;
            case 10:
                tipo = "11";
                break;
            case 11:
                tipo = "12";
                break;
            case 12:
                tipo = "13";
                break;
            case 13:
                tipo = "14";
                break;
            case 14:
                tipo = "15";
                break;
            case 15:
                tipo = "16";
                break;
            case 16:
                tipo = "17";
                break;
            case 17:
                tipo = "18";
                break;
            case 18:
                tipo = "19";
                break;
            case 19:
                tipo = "20";
                break;
            case 20:
                tipo = "21";
                break;
            case 21:
                tipo = "22";
                break;
            case 22:
                tipo = "23";
                break;
            case 23:
                tipo = "24";
                break;
            case 24:
                tipo = "25";
                break;
            case 25:
                tipo = "26";
                break;
            case 26:
                tipo = "27";
                break;
            case 27:
                tipo = "99";
                break;
            default:
                tipo = "99";
                break;
        }
        return tipo;
    }

    /**
     * Inverse of pegarBandeira, returning the list position for a stored code: "06" gives 5 and
     * "99" gives 27. A null code is treated as "99", and any unrecognised code also falls to 27.
     * The result is therefore always a valid index into the 28-item list.
     */
    private int selecionarBandeira(String tipoPagamento) {
        int retorno = 0;
        switch (Optional.ofNullable(tipoPagamento).orElse("99")) {
            case "01":
                retorno = 0;
                break;
            case "02":
                retorno = 1;
                break;
            case "03":
                retorno = 2;
                break;
            case "04":
                retorno = 3;
                break;
            case "05":
                retorno = 4;
                break;
            case "06":
                retorno = 5;
                break;
            case "07":
                retorno = 6;
                break;
            case "08":
                retorno = 7;
                break;
            case "09":
                retorno = 8;
                break;
            case "10":
                retorno = 9;
                break;
            case "11":
                retorno = 10;
                break;
            case "12":
                retorno = 11;
                break;
            case "13":
                retorno = 12;
                break;
            case "14":
                retorno = 13;
                break;
            case "15":
                retorno = 14;
                break;
            case "16":
                retorno = 15;
                break;
            case "17":
                retorno = 16;
                break;
            case "18":
                retorno = 17;
                break;
            case "19":
                retorno = 18;
                break;
            case "20":
                retorno = 19;
                break;
            case "21":
                retorno = 20;
                break;
            case "22":
                retorno = 21;
                break;
            case "23":
                retorno = 22;
                break;
            case "24":
                retorno = 23;
                break;
            case "25":
                retorno = 24;
                break;
            case "26":
                retorno = 25;
                break;
            case "27":
                retorno = 26;
                break;
            case "99":
                retorno = 27;
                break;
            default:
                retorno = 27;
                break;
        }
        return retorno;
    }

    /**
     * Shared exit for every close path. Clearing the static cache before dispose means a later
     * getInstancia call builds a new dialog instead of handing back this disposed window.
     */
    private void fechar() {
        formulario = null;
        janela = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btCancelar;
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
    private javax.swing.JButton btFechar1;
    private SJButtonFlat btSalvar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel114;
    private javax.swing.JLabel jLabel126;
    private JLabel jLabel49;
    private EPanelShadow panelCodigo187;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo191;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo197;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo198;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo199;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo209;
    private javax.swing.JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private PanelRound panelTopo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.textfield.ETextField txtAtalhoTecla;
    private com.galrinia.formulario.componente.textfield.ETextField txtAtalhoTeclaNome;
    /**
     * Raw combo of String items. Its item order is what pegarBandeira and selecionarBandeira rely
     * on.
     */
    private javax.swing.JComboBox txtCartaoBandeira;
    private com.galrinia.formulario.componente.textfield.ETextField txtCartaoCnpjIntegracao;
    private javax.swing.JCheckBox txtCartaoSolicitarCodigoProcessamento;
    private javax.swing.JCheckBox txtCartaoTipoIntegracaoTef;
    private javax.swing.JCheckBox txtChamarSmartTEF;
    /**
     * Raw combo of String labels. Only its selected index is read and written, through the POS
     * switches in setarTipoPagamento and getTipoPagamento.
     */
    private javax.swing.JComboBox txtCodigoPOS;
    private javax.swing.JCheckBox txtExibirNoEFD1601;
    /**
     * Typed to SiTEFEnum, matching the model installed in the constructor and the cast in
     * getTipoPagamento.
     */
    private javax.swing.JComboBox<com.galrinia.enumerador.SiTEFEnum> txtFuncaoTEF;
    private javax.swing.JCheckBox txtOrcamentoEnviarSmartTEF;
    private com.galrinia.formulario.componente.textfield.ETextField txtTefComandoEnviar;
    private javax.swing.JCheckBox txtTefEnviarComando;
    private javax.swing.JCheckBox txtTefImprimirComprovante;
    private javax.swing.JCheckBox txtTefMp;
    private javax.swing.JCheckBox txtTefSitef;
    private javax.swing.JCheckBox txtVendaAtivarTEF;
    // End of variables declaration//GEN-END:variables
}
