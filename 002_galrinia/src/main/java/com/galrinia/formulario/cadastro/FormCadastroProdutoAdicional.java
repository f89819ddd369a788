/*
 * Swing dialog for listing, editing, saving and removing additional sale items, each with a name,
 * a value, two flags and an optional group. A CardLayout switches between a searchable table card
 * and a data-entry card. A background SwingWorker fills the table by querying
 * VendaProdutoAdicionalRepository by name, and choosing a row copies that record into the form
 * fields. Saving builds a new entity from the fields, passes it to the repository, clears the
 * form, returns to the table and searches again. A static field holds a single instance for
 * getInstancia; Escape, the window-closing event and both close buttons all go through fechar,
 * which clears that field before disposing.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoAdicionalGrupo;
import com.galrinia.repositorio.VendaProdutoAdicionalGrupoRepository;
import com.galrinia.repositorio.VendaProdutoAdicionalRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog with a fixed 684x469 size. Its state lives in its Swing components plus the
 * repository, the table model and the current search worker.
 */
public class FormCadastroProdutoAdicional extends JDialog {

    /**
     * Written when a record with a group is loaded into the form; none of the methods here read it
     * back.
     */
    private VendaProdutoAdicionalGrupo grupo;
    /**
     * The most recent search worker, kept so that a new pesquisar call can cancel one still
     * running before it starts another.
     */
    private SwingWorker swingTrabalho;
    private VendaProdutoAdicionalRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(VendaProdutoAdicional.class);
    /**
     * The column spec pairs each property path with a header; produtoAdicionalGrupo.nome reads the
     * nested group's name. The four entries give the column order that the widths in the
     * constructor depend on.
     */
    final ObjectTableModel<VendaProdutoAdicional> tableModel = new ObjectTableModel(resolver,
            "id:C\u00f3digo,nome:Nome,valor:Valor,produtoAdicionalGrupo.nome:Grupo");
    private JDialog janela;
    /**
     * Single instance returned by getInstancia; fechar sets it back to null so the next call
     * builds a fresh dialog.
     */
    private static FormCadastroProdutoAdicional formVendaProdutoAdicional;

    public FormCadastroProdutoAdicional() {
        // Must run first, because every component field is null until initComponents creates it.
        initComponents();
        // The alpha-zero background is accepted only because initComponents has already made the
        // dialog undecorated; AWT rejects a translucent background on a decorated dialog.
        setBackground(new Color(0, 0, 0, 0));

        repository = new VendaProdutoAdicionalRepository();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires Escape no matter which child has focus, so it closes the
        // dialog even while typing in a field.
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // DISPOSE_ON_CLOSE alone would dispose without clearing the static instance, so closing is
        // sent through fechar.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Replaces the empty DefaultTableModel set in initComponents; the four getColumn calls
        // below need this model's columns to exist, so this must come first.
        tbRegistros.setModel(this.tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);

        // With auto-resize off the preferred widths (50, 300, 100, 150 = 600 px) are kept as set,
        // and the scroll pane scrolls sideways if the view is narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        // The same striped renderer is set as the default and on each column, so no column falls
        // back to another renderer.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {

                // A new TableHeader is built for every header cell each time one is painted, and
                // the cell's value becomes its text.
                TableHeader h = new TableHeader(o + "", 14);
                int coluna1 = PegaColunaTabela.pegar(tbRegistros, "Código");

                // i1 is the column index being painted; only the column whose index
                // PegaColunaTabela returns for the header "Código" is left-aligned.
                if (i1 == coluna1) {
                    h.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                }

                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Initial state: empty filter, empty form with the group combo loaded, then a first search
        // with the empty filter text.
        limparFiltros();
        limparCampos();
        pesquisar();
    }

    /**
     * Lazily creates the shared dialog on first use and after each fechar, since fechar resets the
     * field.
     */
    public static FormCadastroProdutoAdicional getInstancia() {
        if (formVendaProdutoAdicional == null) {
            formVendaProdutoAdicional = new FormCadastroProdutoAdicional();
        }
        return formVendaProdutoAdicional;
    }

    /**
     * Builds the component tree: a shadowed outer panel holding a title bar (NORTH), a card panel
     * (CENTER) and a footer with the close link (SOUTH).
     */
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar1 = new JButton();
        centro = new JPanel();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        txtFiltroDescricao = new ETextField();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelRodapeTabela = new JPanel();
        btExcluir = new BotaoLink();
        panelBotoesOperacores = new JPanel();
        btNovoClienteTabela = new BotaoLink();
        panelDados = new PanelRound();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtCodigo = new JTextField();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new JLabel();
        btVoltarPesquisa = new BotaoLink();
        panelCodigo188 = new EPanelShadow();
        jLabel104 = new JLabel();
        txtDescricao = new JTextField();
        btNovo1 = new SJButtonFlat();
        btSalvar1 = new SJButtonFlat();
        btCancelar1 = new SJButtonFlat();
        txtCobrado = new JCheckBox();
        txtSaborPizza = new JCheckBox();
        panelCodigo189 = new EPanelShadow();
        jLabel105 = new JLabel();
        txtPrecoVenda = new JTextField();
        panelCodigo190 = new EPanelShadow();
        jLabel106 = new JLabel();
        txtGrupoAdicionaisVenda = new UJComboBox();
        rodape = new PanelRound();
        btFechar = new BotaoLink();

        // Maximum, minimum and preferred sizes are all 684x469, so pack() keeps the dialog at that
        // fixed size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(684, 469));
        setMinimumSize(new java.awt.Dimension(684, 469));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(684, 469));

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
        jLabel7.setText("CADASTRO DE  PRODUTOS ADICIONAIS DE VENDA");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The card names "cardTabela" and "cardDados" added below are the strings showCard uses;
        // CardLayout first shows the card added first, the table.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela1.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela1.setLayout(new java.awt.BorderLayout());

        panelFiltro.setBackground(new java.awt.Color(237, 235, 235));
        panelFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelFiltro.setForeground(new java.awt.Color(237, 235, 235));
        panelFiltro.setOpaque(true);
        panelFiltro.setPreferredSize(new java.awt.Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(550, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelFiltro.add(panelCodigo208);

        panelTabela1.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns; the constructor swaps in the
        // ObjectTableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela1.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btExcluir.setBackground(new java.awt.Color(204, 204, 204));
        btExcluir.setForeground(new java.awt.Color(102, 102, 102));
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir.setText("Remover");
        btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setPreferredSize(new java.awt.Dimension(120, 20));
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, java.awt.BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovoClienteTabela.setBackground(new java.awt.Color(204, 204, 204));
        btNovoClienteTabela.setForeground(new java.awt.Color(102, 102, 102));
        btNovoClienteTabela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovoClienteTabela.setText("Novo");
        btNovoClienteTabela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovoClienteTabela.setPreferredSize(new java.awt.Dimension(120, 30));
        btNovoClienteTabela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoClienteTabelaActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovoClienteTabela);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela1.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        centro.add(panelTabela1, "cardTabela");

        panelDados.setBackground(new java.awt.Color(255, 255, 255));
        panelDados.setPreferredSize(new java.awt.Dimension(470, 75));
        panelDados.setRoundBottomLeft(20);
        panelDados.setRoundBottomRight(20);
        // AbsoluteLayout places each child at fixed x, y, width, height; a width of -1 means the
        // child's preferred size.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        // Code field at (0, 50) sized 210x80, beside the 440-wide name field at x 210, so the row
        // spans 650 px like the banner above it.
        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 210, 80));

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 650, 50));

        btVoltarPesquisa.setBackground(new java.awt.Color(204, 204, 204));
        btVoltarPesquisa.setForeground(new java.awt.Color(255, 204, 0));
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, 130, 20));

        panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new java.awt.Color(102, 102, 102));
        jLabel104.setText("Nome");
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtDescricao, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 50, 440, 80));

        btNovo1.setBackground(new java.awt.Color(0, 148, 50));
        btNovo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo1.setForeground(new java.awt.Color(255, 255, 255));
        btNovo1.setText("NOVO");
        btNovo1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo1.setPreferredSize(new java.awt.Dimension(200, 35));
        btNovo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovo1ActionPerformed(evt);
            }
        });
        // Action buttons sit at y 250 below the checkbox row at y 210; the back link is lower at y
        // 320.
        panelDados.add(btNovo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 140, -1));

        btSalvar1.setBackground(new java.awt.Color(255, 204, 0));
        btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar1.setText("SALVAR");
        btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        panelDados.add(btSalvar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 250, 130, -1));

        btCancelar1.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar1.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar1.setText("CANCELAR");
        btCancelar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelar1ActionPerformed(evt);
            }
        });
        panelDados.add(btCancelar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 250, 140, -1));

        txtCobrado.setText("Cobrado");
        txtCobrado.setOpaque(false);
        panelDados.add(txtCobrado, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, -1, 30));

        txtSaborPizza.setText("Sabor pizza");
        txtSaborPizza.setOpaque(false);
        panelDados.add(txtSaborPizza, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 210, -1, 30));

        panelCodigo189.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo189.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo189.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo189.setLayout(new java.awt.BorderLayout());

        jLabel105.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel105.setForeground(new java.awt.Color(102, 102, 102));
        jLabel105.setText("Taxa/Valor");
        panelCodigo189.add(jLabel105, java.awt.BorderLayout.NORTH);

        txtPrecoVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtPrecoVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPrecoVenda.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtPrecoVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoVendaKeyPressed(evt);
            }
        });
        panelCodigo189.add(txtPrecoVenda, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo189, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 210, 80));

        panelCodigo190.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo190.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo190.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo190.setLayout(new java.awt.BorderLayout());

        jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new java.awt.Color(102, 102, 102));
        jLabel106.setText("Grupo");
        panelCodigo190.add(jLabel106, java.awt.BorderLayout.NORTH);

        // Uses the custom combo UI; the items are loaded later by listarProdutosAdicionaisGrupo,
        // not here.
        txtGrupoAdicionaisVenda.setUI(new SJComboboxUI());
        txtGrupoAdicionaisVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtGrupoAdicionaisVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtGrupoAdicionaisVenda.setOpaque(false);
        panelCodigo190.add(txtGrupoAdicionaisVenda, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo190, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 130, 440, 80));

        centro.add(panelDados, "cardDados");

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(120, 30));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter in the filter field starts a search; other keys only edit the text.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisar();
        }
    }

    /**
     * Opens the record only on a left-button double-click with a row selected;
     * isRegistroSelecionado returns true when the selection is empty, hence the negation.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1 && !isRegistroSelecionado()) {
            pegaVendaProdutoAdicionalSelecionado();
            showCard("cardDados");
        }
    }

    /**
     * Enter on a selected row loads that row into the form the same way a double-click does, then
     * shows the data card.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && !isRegistroSelecionado()) {
            pegaVendaProdutoAdicionalGrupoSelecionado();
            showCard("cardDados");
        }
    }

    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        excluir();
    }

    /**
     * Shows the data card and clears it, which also reloads the group list, to start a new record.
     */
    private void btNovoClienteTabelaActionPerformed(java.awt.event.ActionEvent evt) {
        showCard("cardDados");
        limparCampos();
    }

    private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {
        showCard("cardTabela");
    }

    /**
     * Enter in the name moves to the value field and selects its text, so typing replaces the old
     * value.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPrecoVenda.grabFocus();
            txtPrecoVenda.selectAll();
        }
    }

    private void btNovo1ActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Clears the form and the filter but starts no new search, so the table keeps its previous
     * rows.
     */
    private void btCancelar1ActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
        showCard("cardTabela");
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Enter in the value field saves at once, giving a keyboard path name -> Enter -> value ->
     * Enter.
     */
    private void txtPrecoVendaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();

    }

    /**
     * Starts an asynchronous search by name, cancelling any search still running; the progress
     * window opens from the worker and closes in done().
     */
    private void pesquisar() {
        // cancel(true) interrupts the old worker; its done() still runs, and its pending table
        // update is skipped by the isCancelled check.
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }

        //Abre rotina em tela
        FormRotina rotina = FormRotina.getInstancia();
        swingTrabalho = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    // UI changes made from doInBackground must be posted to the event thread; the
                    // filter stays disabled until done() or the finally block turns it back on.
                    SwingUtilities.invokeLater(() -> {
                        txtFiltroDescricao.setEnabled(false);
                        rotina.setVisible(true);
                    });

                    // The filter text is read when the worker runs, not when pesquisar() is
                    // called. The rows are shown on the event thread, and only if no newer search
                    // has cancelled this one meanwhile.
                    List<VendaProdutoAdicional> registros = repository.findByDescricao(txtFiltroDescricao.getText());
                    SwingUtilities.invokeLater(() -> {
                        if (!isCancelled()) {
                            tableModel.setData(registros);
                            txtFiltroDescricao.grabFocus();
                        }
                    });

                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    // On a query failure the progress window is closed, the exception is recorded
                    // through ErroERPUtil and its message is shown; the table keeps its previous
                    // rows.
                    SwingUtilities.invokeLater(rotina::fechar);
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                } finally {

                    // Queued after the table update, so focus ends on the code field rather than
                    // the filter field focused just before.
                    SwingUtilities.invokeLater(() -> {
                        txtFiltroDescricao.setEnabled(true);

                        txtCodigo.grabFocus();
                        txtCodigo.selectAll();
                    });

                }
                return null;
            }

            @Override
            protected void done() {
                txtFiltroDescricao.setEnabled(true);
                rotina.fechar();
            }
        };

        swingTrabalho.execute();
    }

    /**
     * Copies a record into the form; the value is shown with two decimals and a comma, for example
     * 3.5 becomes "3,50".
     */
    private void setVendaProdutoAdicional(VendaProdutoAdicional registro) {
        txtCodigo.setText(String.valueOf(registro.getId()));
        txtDescricao.setText(registro.getNome());

        // setScale(2) without a rounding mode throws when digits would be lost, and a null value
        // throws too; both cases show "0,00", for example 3.125 gives "0,00".
        try {
            txtPrecoVenda.setText(registro.getValor().setScale(2)
                    .toString()
                    .replace(".", ","));
        } catch (Exception e) {
            txtPrecoVenda.setText(BigDecimal.ZERO.setScale(2)
                    .toString()
                    .replace(".", ","));
        }

        txtCobrado.setSelected(registro.getCobrado());
        txtSaborPizza.setSelected(registro.getSaborPizza());

        // With no group on the record the combo keeps whatever it had selected and the grupo field
        // keeps its earlier value.
        Optional<VendaProdutoAdicionalGrupo> adicionalGrupo = Optional.ofNullable(registro.getProdutoAdicionalGrupo());
        if (adicionalGrupo.isPresent()) {
            txtGrupoAdicionaisVenda.setSelectedItem(registro.getProdutoAdicionalGrupo());
            grupo = registro.getProdutoAdicionalGrupo();
        }
    }

    /**
     * Builds a new entity from the form fields; it is returned even when a field fails to parse.
     */
    private VendaProdutoAdicional getVendaProdutoAdicional() {
        VendaProdutoAdicional registro = new VendaProdutoAdicional();

        try {

            // An empty code leaves the id unset; text such as "12" sets id 12, and non-numeric
            // text throws NumberFormatException, handled by the outer catch.
            if (txtCodigo.getText().length() > 0) {
                registro.setId(Long.parseLong(txtCodigo.getText()));
            }

            registro.setCobrado(txtCobrado.isSelected());
            registro.setSaborPizza(txtSaborPizza.isSelected());
            // The name is stored upper-cased, so "queijo" is saved as "QUEIJO".
            registro.setNome(txtDescricao.getText().toUpperCase());

            try {
                // A comma is turned into a dot before parsing, so "2,50" gives 2.50; empty or
                // invalid text, such as after limparCampos, falls back to zero here and never
                // reaches the outer catch.
                registro.setValor(new BigDecimal(txtPrecoVenda.getText().replace(",", ".")));
            } catch (Exception e) {
                registro.setValor(BigDecimal.ZERO);
            }

            // Cast of the combo's selected item; it is null when the combo has no selection.
            registro.setProdutoAdicionalGrupo((VendaProdutoAdicionalGrupo) txtGrupoAdicionaisVenda.getSelectedItem());

        } catch (NumberFormatException e) {
            NotifyManager.aviso(getInstancia(), "Informe um valor para o produto que seja válido!");
            txtPrecoVenda.grabFocus();
            txtPrecoVenda.selectAll();
        }

        return registro;
    }

    /**
     * Reads the row at the selected view index straight from the model; this class installs no row
     * sorter, so view and model indexes match.
     */
    public void pegaVendaProdutoAdicionalGrupoSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        VendaProdutoAdicional registro = tableModel.getValue(vwSelected);
        setVendaProdutoAdicional(registro);
    }

    private void limparFiltros() {
        // Clears the filter, so the next search runs with empty text.
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets every form field and rebuilds the group list from the repository, so each clear also
     * queries the groups again.
     */
    private void limparCampos() {
        txtCobrado.setSelected(false);
        txtSaborPizza.setSelected(false);
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtPrecoVenda.setText(null);
        listarProdutosAdicionaisGrupo();
    }

    /**
     * Saves with no check of the fields beyond what getVendaProdutoAdicional does, then clears the
     * form, shows the table and searches again so the saved row appears.
     */
    private void salvar() {
        VendaProdutoAdicional registro = getVendaProdutoAdicional();
        repository.salvarVendaProdutoAdicional(registro);

        NotifyManager.sucesso(getInstancia(), "Registro gravado com sucesso!");

        limparCampos();
        showCard("cardTabela");
        pesquisar();
    }

    /**
     * Same lookup as pegaVendaProdutoAdicionalGrupoSelecionado: model row at the selected index,
     * copied into the form.
     */
    private void pegaVendaProdutoAdicionalSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        VendaProdutoAdicional registro = tableModel.getValue(vwSelected);
        setVendaProdutoAdicional(registro);
    }

    /**
     * Only close path used here: clearing the static field first makes getInstancia build a new
     * dialog after this one is disposed.
     */
    private void fechar() {
        formVendaProdutoAdicional = null;
        janela = null;
        dispose();
    }

    /**
     * Empties the combo before refilling it, so repeated calls do not duplicate entries; each
     * group is passed to addItem as both arguments.
     */
    private void listarProdutosAdicionaisGrupo() {
        txtGrupoAdicionaisVenda.removeAllItems();
        VendaProdutoAdicionalGrupoRepository repositorioGrupo = new VendaProdutoAdicionalGrupoRepository();
        repositorioGrupo.getAll().stream()
                .forEach(adicional -> {
                    txtGrupoAdicionaisVenda.addItem(adicional, adicional);
                });
    }

    /**
     * Card names must match the constraints used in initComponents; CardLayout ignores an unknown
     * name and keeps the current card.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);
    }

    /**
     * Returns true when nothing is selected, despite the name, so callers use
     * !isRegistroSelecionado() to require a selection.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Needs a selected row and a confirmed prompt; after removal it clears the form and searches
     * again to refresh the table.
     */
    private void excluir() {
        if (!isRegistroSelecionado() && MensagemUtil.confirmacao("Remover item ?")) {
            VendaProdutoAdicional registro = tableModel.getValue(tbRegistros.getSelectedRow());
            repository.excluirVendaProdutoAdicional(registro);
            NotifyManager.sucesso(getInstancia(), "Registro removido com sucesso...");
            limparCampos();
            pesquisar();
        }
    }

    // Variables declaration - do not modify                     
    private SJButtonFlat btCancelar1;
    private BotaoLink btExcluir;
    private BotaoLink btFechar;
    private JButton btFechar1;
    private SJButtonFlat btNovo1;
    private BotaoLink btNovoClienteTabela;
    private SJButtonFlat btSalvar1;
    private BotaoLink btVoltarPesquisa;
    private JPanel centro;
    private JLabel jLabel103;
    private JLabel jLabel104;
    private JLabel jLabel105;
    private JLabel jLabel106;
    private JLabel jLabel125;
    private JLabel jLabel7;
    private JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo189;
    private EPanelShadow panelCodigo190;
    private EPanelShadow panelCodigo208;
    private PanelRound panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltro;
    private JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    private JCheckBox txtCobrado;
    /**
     * Holds the record id as text; empty means no id is set on the built entity.
     */
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private ETextField txtFiltroDescricao;
    /**
     * Filled by listarProdutosAdicionaisGrupo; getVendaProdutoAdicional casts its selected item to
     * VendaProdutoAdicionalGrupo.
     */
    private UJComboBox txtGrupoAdicionaisVenda;
    private JLabel txtNomeProduto;
    /**
     * Shown as two decimals with a comma and parsed back after replacing the comma with a dot.
     */
    private JTextField txtPrecoVenda;
    private JCheckBox txtSaborPizza;
    // End of variables declaration                   

}
