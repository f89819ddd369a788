/*
 * Maintains WhatsApp contact records (ContatoZapi) in an undecorated dialog: a table of stored
 * contacts, edit fields for code, phone, name and type, and footer buttons to create, save,
 * delete, close and import. Rows reach the ObjectTableModel through listar() (name filter) or
 * findByTipo() (type combo), both backed by ContatoZapiRepository. A single click copies a row
 * into the edit fields through setContatoZapi, and salvar builds a fresh object from those fields
 * with getContatoZapi before handing it to the repository. One shared instance comes from
 * getInstancia and is dropped by fecharFormulario, so the next request builds a new dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.importacao.FormImportarContatoWhats;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.ContatoZapi;
import com.galrinia.repositorio.ContatoZapiRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class FormCadastroContatoZapi extends javax.swing.JDialog {

    private ContatoZapiRepository repository;

    /**
     * Reads the ContatoZapi annotations so the model can resolve the property names in the column
     * string below.
     */
    AnnotationResolver resolver = new AnnotationResolver(ContatoZapi.class);

    /**
     * Each comma-separated entry pairs a ContatoZapi property with a header, giving three columns
     * at indexes 0, 1 and 2; the constructor sizes these to 70, 450 and 175 pixels.
     */
    final ObjectTableModel<ContatoZapi> tableModel = new ObjectTableModel<>(resolver,
            "id:Código,nome:Nome,telefone:Telefone");

    /**
     * Holds the import dialog opened by importarContatos; fecharFormulario sets it back to null.
     */
    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia; it is null before the first call and again after
     * fecharFormulario.
     */
    private static FormCadastroContatoZapi formContatoZapi;

    private SJButtonFlat Ok;
    private BotaoLink botaoLink1;
    private BotaoLink btImportar;
    private SJButtonFlat btSim;
    private SJButtonFlat btSim2;
    private SJButtonFlat btSim3;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelNome;
    private EPanelShadow panelNome1;
    private EPanelShadow panelNome2;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private PanelRound titulo;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JComboBox<TipoPromocaoZapi> txtFiltroPorTipo;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtTelefone;
    private javax.swing.JComboBox<TipoPromocaoZapi> txtTipo;

    /**
     * Order matters here: widgets must exist (initComponents) before they are configured, and the
     * type combos must be filled before limparCampos selects index 0 in one of them.
     */
    public FormCadastroContatoZapi() {
        initComponents();
        repository = new ContatoZapiRepository();
        // A background colour with alpha 0 on the undecorated dialog lets the rounded corners of
        // the title and footer panels show without a square backdrop.
        this.setBackground(new Color(0, 0, 0, 0));
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Configura o atalho de escape e a ação a ser executada
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through the same close path as the footer link, so the static instance is
        // also cleared when the dialog is closed from the keyboard.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                fecharFormulario();
            }
        };
        // Associa o atalho de escape à ação
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever field has focus, not only when the
        // root pane does.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing from the window system also runs fecharFormulario, so the next getInstancia call
        // never returns a disposed dialog.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fecharFormulario();
            }
        });

        // Starts the model with no rows, before it is attached to the table.
        tableModel.setData(null);
        // With auto-resize off, the preferred widths set below are kept as given, and wider
        // content scrolls sideways instead of being squeezed.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();

        tbRegistros.setRowHeight(25);
        // Renderers are chosen by column class, so Long and Integer ids, plain objects and
        // LocalDateTime values each get the large-font renderer meant for them.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, dataRenderer);

        // Column 0 is the id, which the user must not edit in the table.
        this.tableModel.setColEditable(0, false);
        // Replaces the empty placeholder model set in initComponents; the column widths below must
        // come after this because the table rebuilds its columns from the new model.
        this.tbRegistros.setModel(this.tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(175);

        limparFiltros();

        // Removes any items already in the combos; each enum constant is then added to both combos
        // in declaration order, so index 0 is the first constant.
        txtTipo.removeAllItems();
        txtFiltroPorTipo.removeAllItems();

        Arrays.asList(TipoPromocaoZapi.values()).forEach(tipo -> {

            txtTipo.addItem(tipo);
            txtFiltroPorTipo.addItem(tipo);
        });

        // The filter field was just emptied by limparFiltros, so this first listing runs the name
        // search with an empty string.
        listarDados();
        // Must follow the combo fill: setSelectedIndex(0) on an empty JComboBox throws
        // IllegalArgumentException.
        limparCampos();
    }

    public void listarDados() {
        tableModel.setData(listar());
    }

    /**
     * Creates the dialog on the first call, or after fecharFormulario has cleared the field;
     * otherwise it returns the same open dialog.
     */
    public static FormCadastroContatoZapi getInstancia() {
        if (formContatoZapi == null) {
            formContatoZapi = new FormCadastroContatoZapi();
        }
        return formContatoZapi;
    }

    /**
     * Builds the widget tree: title bar on top, a centre panel with absolutely positioned edit
     * fields and the table, and a footer of action buttons.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        panelTabela = new EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelNome2 = new EPanelShadow();
        jPanel1 = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        txtFiltroPorTipo = new javax.swing.JComboBox<>();
        Ok = new SJButtonFlat();
        panelNome = new EPanelShadow();
        txtTelefone = new javax.swing.JTextField();
        panelCodigo = new EPanelShadow();
        txtCodigo = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        panelNome1 = new EPanelShadow();
        txtNome = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        panelNome3 = new EPanelShadow();
        txtTipo = new javax.swing.JComboBox<>();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btSim = new SJButtonFlat();
        btSim2 = new SJButtonFlat();
        btSim3 = new SJButtonFlat();
        btImportar = new BotaoLink();

        jMenuItem1.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_eraser_tool_36px_3.png"))); // NOI18N
        jMenuItem1.setText("Remover registro");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // Disposing on close frees the window, and the window listener added in the constructor
        // clears the static reference along with it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setMinimumSize(new java.awt.Dimension(756, 559));
        // Without a title bar, Escape and the "Fechar janela" link are the on-screen ways to close
        // the dialog.
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("CONTATOS DE WHATSAPP");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteConstraints take x, y, width and height in pixels, so moving a field means
        // editing its four numbers.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setText("CÓDIGO");
        centro.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(22, 5, 100, 30));

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setText("TELEFONE");
        centro.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 5, 110, 30));

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(null);

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder with no rows or columns; the constructor swaps in tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        // The popup does not change the selection by itself, so "Remover registro" acts on the row
        // that was last selected.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        // Single selection makes getSelectedRow the only selected row in both the load and the
        // delete paths.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelNome2.setBackground(new java.awt.Color(255, 255, 204));
        panelNome2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome2.setForeground(new java.awt.Color(255, 255, 204));
        panelNome2.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setBorder(null);
        txtFiltroDescricao.setMinimumSize(new java.awt.Dimension(50, 50));
        txtFiltroDescricao.setPreferredSize(new java.awt.Dimension(40, 40));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroDescricao, java.awt.BorderLayout.NORTH);

        panelNome2.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(250, 40));
        jPanel2.setLayout(new java.awt.BorderLayout(5, 0));

        txtFiltroPorTipo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroPorTipo.setOpaque(false);
        jPanel2.add(txtFiltroPorTipo, java.awt.BorderLayout.CENTER);

        Ok.setBackground(new java.awt.Color(43, 131, 201));
        Ok.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        Ok.setForeground(new java.awt.Color(255, 255, 255));
        Ok.setText("ok");
        Ok.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        Ok.setPreferredSize(new java.awt.Dimension(40, 40));
        Ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OkActionPerformed(evt);
            }
        });
        jPanel2.add(Ok, java.awt.BorderLayout.EAST);

        panelNome2.add(jPanel2, java.awt.BorderLayout.EAST);

        panelTabela.add(panelNome2, java.awt.BorderLayout.NORTH);

        centro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 102, 720, 340));

        panelNome.setBackground(new java.awt.Color(255, 255, 204));
        panelNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome.setForeground(new java.awt.Color(255, 255, 204));
        panelNome.setLayout(new java.awt.BorderLayout());

        // Phone input goes through a TextFieldLimit document built with 11 and true, which
        // controls what the field accepts.
        txtTelefone.setDocument(new TextFieldLimit(11, true));
        txtTelefone.setBackground(new java.awt.Color(255, 255, 204));
        txtTelefone.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTelefone.setBorder(null);
        txtTelefone.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        panelNome.add(txtTelefone, java.awt.BorderLayout.CENTER);

        centro.add(panelNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 30, 160, 60));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        // The code can't be typed; it is filled only by setContatoZapi, so an empty code means the
        // fields describe a new contact.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 30)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo.add(txtCodigo, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 130, 60));

        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel9.setText("NOME");
        centro.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 0, 260, 30));

        panelNome1.setBackground(new java.awt.Color(255, 255, 204));
        panelNome1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome1.setForeground(new java.awt.Color(255, 255, 204));
        panelNome1.setLayout(new java.awt.BorderLayout());

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtNome.setBorder(null);
        txtNome.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelNome1.add(txtNome, java.awt.BorderLayout.CENTER);

        centro.add(panelNome1, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 30, 290, 60));

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel10.setText("TIPO");
        centro.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 0, 110, 30));

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtTipo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtTipo.setOpaque(false);
        panelNome3.add(txtTipo, java.awt.BorderLayout.CENTER);

        centro.add(panelNome3, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 30, 140, 60));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim.setBackground(new java.awt.Color(88, 177, 159));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setText("Novo");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(120, 60));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btSim2.setBackground(new java.awt.Color(43, 131, 201));
        btSim2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new java.awt.Color(255, 255, 255));
        btSim2.setText("Salvar");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim2.setPreferredSize(new java.awt.Dimension(120, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);

        btSim3.setBackground(new java.awt.Color(59, 59, 152));
        btSim3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim3.setForeground(new java.awt.Color(255, 255, 255));
        btSim3.setText("Excluir");
        btSim3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim3.setPreferredSize(new java.awt.Dimension(120, 60));
        btSim3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim3ActionPerformed(evt);
            }
        });
        rodape.add(btSim3);

        btImportar.setBackground(new java.awt.Color(255, 102, 102));
        btImportar.setForeground(new java.awt.Color(255, 102, 102));
        btImportar.setText("Importar");
        btImportar.setPreferredSize(new java.awt.Dimension(150, 60));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes, bounded by the 756 by 559 minimum set above.
        pack();
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        // Enter in the filter field runs the name search.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarContatoZapis();
        }
    }

    private void tbRegistrosMouseClicked(MouseEvent evt) {
        // A double click also fires a first event with count 1, so the row is loaded on the first
        // click in either case.
        if (evt.getClickCount() == 1) {
            pegaContatoZapiSelecionado();
        }
    }

    private void txtTelefoneKeyPressed(KeyEvent evt) {
        // Enter in the phone field moves to the name field and selects its text, so it can be
        // overwritten.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNome.grabFocus();
            txtNome.selectAll();
        }
    }

    private void txtNomeKeyPressed(KeyEvent evt) {
        // Enter in the name field saves at once, using whatever type the combo currently shows.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        removerContatoZapi();
    }

    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Starts a new entry: clearing the code field makes the next save build an object with no id.
     */
    private void btSimActionPerformed(ActionEvent evt) {
        limparCampos();
        limparFiltros();
        txtTelefone.requestFocus();
        txtTelefone.selectAll();
    }

    private void btSim2ActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void btSim3ActionPerformed(ActionEvent evt) {
        removerContatoZapi();
    }

    private void OkActionPerformed(ActionEvent evt) {
        filtrarPorTipo();
    }

    private void btImportarActionPerformed(ActionEvent evt) {
        importarContatos();
    }

    //FUNÇÕES
    private void pesquisarContatoZapis() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * The list starts empty, so if the query throws, the error is recorded by ErroERPUtil and the
     * table simply shows no rows. After a successful query the filter text is cleared, so the
     * typed text is used only once: typing ANA and pressing Enter lists the matches and empties
     * the field, and a later reload after a save or delete searches with an empty string instead
     * of ANA.
     */
    private List<ContatoZapi> listar() {
        List<ContatoZapi> lista = new ArrayList<>();
        try {
            lista = repository.findAllByNome(txtFiltroDescricao.getText().trim());
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Same pattern as listar(), keyed on the type picked in the filter combo; getSelectedItem
     * returns Object, hence the cast, and the name filter text is cleared here too.
     */
    private List<ContatoZapi> findByTipo() {
        List<ContatoZapi> lista = new ArrayList<>();
        try {
            lista = repository.findAllByTipo((TipoPromocaoZapi) txtFiltroPorTipo.getSelectedItem());
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Copies a stored contact into the edit fields, including its id, which is what makes a later
     * save carry that id.
     */
    public void setContatoZapi(ContatoZapi objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtTelefone.setText(objeto.getTelefone());
        txtNome.setText(objeto.getNome());
        txtTipo.setSelectedItem(objeto.getTipoZapi());
    }

    /**
     * Builds a new object from the fields instead of changing the row object, so the table is not
     * affected until it is reloaded.
     */
    public ContatoZapi getContatoZapi() {

        ContatoZapi objeto = new ContatoZapi();

        // The id is set only when the code field has text; an emptied field leaves the object
        // without an id.
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        // Values are upper-cased and trimmed, so " ana silva " is stored as "ANA SILVA".
        objeto.setTelefone(txtTelefone.getText().toUpperCase().trim());
        objeto.setNome(txtNome.getText().toUpperCase().trim());
        objeto.setTipoZapi((TipoPromocaoZapi) txtTipo.getSelectedItem());

        return objeto;
    }

    /**
     * Clears only the name filter text; the type filter combo keeps its selection.
     */
    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets every edit field, sets the type back to the first enum constant and puts the cursor
     * in the phone field for the next entry.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtTelefone.setText(null);
        txtNome.setText(null);
        txtFiltroDescricao.setText(null);
        txtTipo.setSelectedIndex(0);
        txtTelefone.grabFocus();
    }

    /**
     * No field is checked here; if repository.salvar throws, the success message, the clearing and
     * the reload are all skipped.
     */
    public void salvar() {
        ContatoZapi objeto = getContatoZapi();
        repository.salvar(objeto);
        MensagemUtil.mensagemGrande("Registro registrado com sucesso!");
        limparCampos();
        pesquisarContatoZapis();
    }

    public void pegaContatoZapiSelecionado() {
        // getSelectedRow returns -1 when no row is selected, and then nothing is loaded.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected == -1) {
            return;
        }
        // The view row is used directly as the model index; the two match because no sorter or row
        // filter is installed on this table.
        ContatoZapi objeto = tableModel.getValue(vwSelected);
        setContatoZapi(objeto);
    }

    /**
     * Deletes the selected contact as soon as it is called, then reloads the table; with no row
     * selected it only shows a prompt.
     */
    public void removerContatoZapi() {

        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected != -1) {
            ContatoZapi objeto = tableModel.getValue(vwSelected);
            repository.excluir(objeto);
            MensagemUtil.mensagemGrande("<html><h1>Registro removido com sucesso</h1></html>");
            pesquisarContatoZapis();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro</h1></html>");
        }
    }

    /**
     * Clears the edit fields only, leaving the table as it is.
     */
    public void cancelar() {
        limparCampos();
    }

    public void fecharFormulario() {
        // Clearing the static field makes getInstancia build a new dialog next time instead of
        // returning this disposed one.
        formContatoZapi = null;
        janela = null;
        dispose();
    }

    private void filtrarPorTipo() {
        // Shows the contacts of the type picked in the filter combo, then returns focus to the
        // name filter field.
        tableModel.setData(findByTipo());
        txtFiltroDescricao.grabFocus();
    }

    private void importarContatos() {
        // Opens the import dialog only after the user confirms, keeping a reference to it in
        // janela.
        if (MensagemUtil.confirmacao("Importar planilha de contatos ?")) {
            janela = FormImportarContatoWhats.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }
}
