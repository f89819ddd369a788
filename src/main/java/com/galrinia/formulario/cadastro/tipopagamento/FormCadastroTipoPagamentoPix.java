/*
 * Shows an undecorated dialog that edits the integration-charge settings of one TipoPagamento
 * record: a check box that turns charge creation on or off, and a combo listing every
 * TipoCobrancaEnum constant. The constructor builds the widgets and then fills the combo.
 * setarTipoPagamento loads a record, getTipoPagamento copies the widgets back into that same
 * object, and cadastrar saves it through a repository shared by all instances. getInstancia keeps
 * one instance in a static field, which is cleared when the dialog closes by Escape, the
 * window-closing event, the title-bar icon, Cancelar, Fechar janela or a successful save.
 */
package com.galrinia.formulario.cadastro.tipopagamento;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormCadastroTipoPagamentoPix extends JDialog {

    /**
     * Record being edited. setarTipoPagamento sets it and getTipoPagamento changes it in place, so
     * the caller's object shows the widget values even if the save then fails.
     */
    private TipoPagamento registro;
    /**
     * Dialog cached by getInstancia; the close paths set it back to null so a disposed dialog is
     * not returned again.
     */
    private static FormCadastroTipoPagamentoPix formulario;
    private JDialog janela;
    /**
     * Created once when the class loads and shared by every instance of this dialog.
     */
    private static TipoPagamentoRepository repository = new TipoPagamentoRepository();

    public FormCadastroTipoPagamentoPix() {
        initComponents();
        // Transparent window background so only the rounded panels show. It has to follow
        // initComponents, which makes the window undecorated; AWT rejects a translucent background
        // on a decorated window.
        setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire whatever child has focus; the "ESCAPE" key links
        // the input-map entry to the action-map entry.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Repeats fechar's steps inline, so closing through the window event also clears the
        // static cache before disposing.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formulario = null;
                janela = null;
                dispose();
            }
        });

        // Carregar comboBox tipoCobrancaIntegracao
        txtTipoCobrancaIntegracao.removeAllItems();
        // The combo can only be filled here, after initComponents has created it. Constants are
        // added in declaration order, and the combo model selects the first element added when
        // nothing is selected yet, so the first constant starts out selected.
        Arrays.asList(TipoCobrancaEnum.values())
                .forEach(m -> {
                    txtTipoCobrancaIntegracao.addItem(m);
                });
    }

    /**
     * Builds the dialog lazily; until the dialog is closed, repeated calls return the same object
     * with its current widget values.
     */
    public static FormCadastroTipoPagamentoPix getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroTipoPagamentoPix();
        }
        return formulario;
    }

    private void initComponents() {

        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        jLabel49 = new JLabel();
        btFechar = new javax.swing.JButton();
        centro = new JPanel();
        panelDados = new JPanel();
        panelCodigo209 = new EPanelShadow();
        jLabel126 = new JLabel();
        txtTipoCobrancaIntegracao = new javax.swing.JComboBox<>();
        txtCriarCobrancaIntegracao = new JCheckBox();
        rodape = new PanelRound();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btSalvar1 = new SJButtonFlat();
        btCancelar1 = new SJButtonFlat();
        botaoLink4 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Only a minimum size is set; the setSize call at the end of this method gives the
        // starting size of 600x341.
        setMinimumSize(new java.awt.Dimension(600, 341));
        setUndecorated(true);

        panelPrincipal.setBackground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelTopo.setBackground(new java.awt.Color(255, 204, 0));
        panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel49.setText("DADOS DE BOLETO (Tipo de Pagamento)");
        panelTopo.add(jLabel49, java.awt.BorderLayout.CENTER);

        // The icon image is looked up on the classpath while the dialog is built. With no border,
        // no content fill and no focus, only the icon shows and it never takes focus away from the
        // fields.
        btFechar.setIcon(
                new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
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
        // EAST puts the close icon at the right of the top bar, next to the centered title.
        panelTopo.add(btFechar, java.awt.BorderLayout.EAST);

        panelPrincipal.add(panelTopo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.CardLayout());

        panelDados.setOpaque(false);
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        jLabel126.setText("Tipo da cobrança de integração");
        panelCodigo209.add(jLabel126, java.awt.BorderLayout.NORTH);

        txtTipoCobrancaIntegracao.setUI(new SJComboboxUI());
        txtTipoCobrancaIntegracao.setBackground(new java.awt.Color(255, 255, 204));
        txtTipoCobrancaIntegracao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtTipoCobrancaIntegracao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTipoCobrancaIntegracao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoCobrancaIntegracaoKeyPressed(evt);
            }
        });
        panelCodigo209.add(txtTipoCobrancaIntegracao, java.awt.BorderLayout.CENTER);

        // Places the combo panel at x=10, y=40, 540 wide and 70 high, below the check box at y=15.
        panelDados.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 540, 70));

        txtCriarCobrancaIntegracao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCriarCobrancaIntegracao.setText("Criar Cobrança de integração (PIX)");
        txtCriarCobrancaIntegracao.setOpaque(false);
        // A width of -1 tells AbsoluteLayout to use the check box's preferred width; the height is
        // fixed at 20.
        panelDados.add(txtCriarCobrancaIntegracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, -1, 20));

        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(60, 60));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        // Right alignment, with 15 px horizontal and 5 px vertical gaps.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        // Left alignment, with a 5 px horizontal gap and no vertical gap.
        panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btSalvar1.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar1.setText("SALVAR");
        btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar1);

        btCancelar1.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar1.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar1.setText("CANCELAR");
        btCancelar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelar1ActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar1);

        rodape.add(panelTabela1);

        botaoLink4.setText("Fechar janela");
        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setForeground(new java.awt.Color(245, 59, 87));
        botaoLink4.setPreferredSize(new java.awt.Dimension(120, 30));
        botaoLink4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        panelPrincipal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(600, 341));
        // Passing null to setLocationRelativeTo centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {
        cadastrar();
    }

    private void btCancelar1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void txtTipoCobrancaIntegracaoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Clears the check box, stores the record, selects its tipo de cobrança in the combo and ticks
     * the box from its flag. It must run before a save, because getTipoPagamento dereferences
     * registro. Selecting null clears the combo, so a record with no tipo de cobrança shows none
     * and is saved back with null unless the user picks one.
     */
    public void setarTipoPagamento(TipoPagamento registro) {
        this.limparCampos();
        this.registro = registro;

        txtTipoCobrancaIntegracao.setSelectedItem(registro.getTipoCobranca());
        txtCriarCobrancaIntegracao.setSelected(registro.getCriarCobrancaIntegracao());
    }

    /**
     * Writes both widgets into registro and returns that same object. The cast holds because the
     * combo is loaded only from TipoCobrancaEnum.values(); an empty selection casts to null.
     */
    private TipoPagamento getTipoPagamento() {
        registro.setCriarCobrancaIntegracao(txtCriarCobrancaIntegracao.isSelected());
        registro.setTipoCobranca((TipoCobrancaEnum) txtTipoCobrancaIntegracao.getSelectedItem());
        return registro;
    }

    /**
     * Unticks the create-charge box before a record is loaded; setarTipoPagamento then sets the
     * combo's selection from the record.
     */
    private void limparCampos() {
        txtTipoCobrancaIntegracao.setSelectedItem("");
        txtCriarCobrancaIntegracao.setSelected(Boolean.FALSE);
    }

    /**
     * Runs in this order: read the widgets, persist, notify success, close. On any exception the
     * dialog stays open and shows the message as a warning, with registro already updated in
     * memory.
     */
    private void cadastrar() {
        try {
            registro = getTipoPagamento();
            repository.salvar(registro);
            NotifyManager.sucesso(this, "Registrado com sucesso..");
            fechar();
        } catch (Exception ex) {
            NotifyManager.aviso(this, ex.getMessage());
        }
    }

    /**
     * Clears the static cache before disposing, so the next getInstancia builds a new dialog
     * instead of reusing this disposed one.
     */
    private void fechar() {
        formulario = null;
        janela = null;
        this.dispose();
    }

    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private PanelRound panelTopo;
    private JLabel jLabel49;
    private javax.swing.JButton btFechar;
    private JPanel centro;
    private JPanel panelDados;
    private EPanelShadow panelCodigo209;
    private JLabel jLabel126;
    /**
     * Holds only TipoCobrancaEnum constants, added in the constructor, so getSelectedItem can be
     * cast back to that type.
     */
    private javax.swing.JComboBox<TipoCobrancaEnum> txtTipoCobrancaIntegracao;
    private JCheckBox txtCriarCobrancaIntegracao;
    private PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private SJButtonFlat btSalvar1;
    private SJButtonFlat btCancelar1;
    private BotaoLink botaoLink4;
}
