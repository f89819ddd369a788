/*
 * A supplier picker: the user types text, presses Enter to load matching suppliers from
 * FornecedorRepository into a four-column table, and then confirms a row with the button, Enter or
 * a double-click. Confirming reloads that supplier by id and stores it in the static
 * FormVendasRealizadas.fornecedorEmissaoNFe. Callers get the dialog through getInstancia, which
 * creates it lazily and keeps it in a static field. Both fechar and a successful setaFornecedor
 * clear that field before disposing, so the next call builds a fresh dialog. Escape closes the
 * window and F5 returns focus to the filter field.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated modal-style picker that lists suppliers matching the typed text and hands the chosen
 * one to FormVendasRealizadas.fornecedorEmissaoNFe. A single open instance is kept in
 * formPesquisaFornecedorNFeVenda.
 */
public class FormPesquisaFornecedorNFeVenda extends javax.swing.JDialog {

    /**
     * Reads the annotations on Fornecedor so the model can resolve the property names used in the
     * column spec below.
     */
    AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    /**
     * Each "property:Header" pair becomes one column, in order. Column 0 holds the id that
     * setaFornecedor reads back, and the width calls in the constructor index these four columns
     * by position.
     */
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<>(resolver, "id:ID,"
            + "nomeFantasia:Fantasia,"
            + "razaoSocial:RAZÃO SOCIAL,"
            + "cnpj:Cpf/CNPJ");
    List<Fornecedor> produtos = new LinkedList<>();
    /**
     * Holds the one open dialog, or null when none is open. getInstancia sets it, and fechar and a
     * successful setaFornecedor reset it.
     */
    private static FormPesquisaFornecedorNFeVenda formPesquisaFornecedorNFeVenda;
    private javax.swing.JDialog janela;

    /**
     * initComponents runs first because the key bindings and table setup below use txtFiltro and
     * tbRegistros, which it creates.
     */
    public FormPesquisaFornecedorNFeVenda() {
        initComponents();
        // With the window undecorated, a fully transparent background lets the rounded corners of
        // the title and footer panels show without a rectangle behind them.
        this.setBackground(new Color(0, 0, 0, 0));
        this.setIconImage((new IconeSistema().iconeDoSistema()));
        //-----------------instruções das teclas de atalho aplicadas ----------------------------
        // pressionar escape fecha a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, including the table
        // and the filter field. The "ESCAPE" key must match the name used in the action map.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // fim instrução das teclas de atalho aplicadas
        //-----------------instruções das teclas de atalho aplicadas ----------------------------
        // pressionar F5 leva o foco para o campo de pesquisa rápida
        KeyStroke F5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action F5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting all the text after taking focus means the next typed characters
                // replace the previous search.
                txtFiltro.grabFocus();
                txtFiltro.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", F5Action);
        // fim instrução das teclas de atalho aplicadas
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbRegistros.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // aplicando a renderização para os tipos de coluna
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        // Default renderers are chosen by the column class the model reports. The String columns
        // fall back to the Object renderer.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // This replaces the empty placeholder model set in initComponents. The width calls must
        // come after it because setting a model rebuilds the column model.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);

    }

    /**
     * The static reference is cleared before dispose so that getInstancia creates a new dialog
     * instead of returning a disposed one.
     */
    private void fechar() {
        janela = null;
        formPesquisaFornecedorNFeVenda = null;
        this.dispose();
    }

    /**
     * Returns the open dialog, or builds one if none exists. Only a newly built dialog gets the
     * deferred focus request. An existing one is returned as it is.
     */
    public static FormPesquisaFornecedorNFeVenda getInstancia() {
        if (formPesquisaFornecedorNFeVenda == null) {
            formPesquisaFornecedorNFeVenda = new FormPesquisaFornecedorNFeVenda();
            // The method reference reads the static txtFiltro now, after the constructor has
            // assigned the new field. invokeLater delays the focus request until after the current
            // event, when the caller may have shown the dialog.
            SwingUtilities.invokeLater(txtFiltro::requestFocus);
        }
        return formPesquisaFornecedorNFeVenda;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel4 = new JLabel();
        centro = new JPanel();
        panelTabela = new EPanelShadow();
        panelNome2 = new EPanelShadow();
        jPanel1 = new JPanel();
        txtFiltro = new JTextField();
        jLabel8 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        // Window-close events are ignored, so the window closes only through fechar or
        // setaFornecedor, both of which clear the static reference.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(771, 523));
        setMinimumSize(new java.awt.Dimension(771, 523));
        // There is no native title bar. The titulo panel with the label acts as the header.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(771, 523));
        setResizable(false);

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("BUSCAR FORNECEDOR");
        titulo.add(jLabel4, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout(10, 10));

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        panelNome2.setBackground(new java.awt.Color(255, 255, 204));
        panelNome2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome2.setForeground(new java.awt.Color(255, 255, 204));
        panelNome2.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        txtFiltro.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltro.setBorder(null);
        txtFiltro.setMinimumSize(new java.awt.Dimension(50, 50));
        txtFiltro.setPreferredSize(new java.awt.Dimension(40, 40));
        // Only Enter starts a search. Other keys just edit the text, so there is no live
        // filtering.
        txtFiltro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltro, BorderLayout.CENTER);

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setText("NOME FANTASIA /  RAZAÇÃO SOCIAL");
        jPanel1.add(jLabel8, BorderLayout.NORTH);

        panelNome2.add(jPanel1, BorderLayout.CENTER);

        panelTabela.add(panelNome2, BorderLayout.NORTH);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // An empty placeholder model. The constructor replaces it with tableModel.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        // A double-click confirms the clicked row, just as the confirm button does. A single click
        // only selects it.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        // Enter on the table confirms the selected row. This pairs with pesquisar, which moves
        // focus here and selects the first row.
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, BorderLayout.CENTER);

        centro.add(panelTabela, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        // The icon is loaded from the classpath. getResource returns null if the path is absent.
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-CONFIRMAR");
        btSim.setFont(new Font("Segoe UI Semibold", Font.BOLD, 36));
        btSim.setPreferredSize(new Dimension(350, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-FECHAR");
        btNao.setFont(new Font("Segoe UI Semibold", Font.BOLD, 36));
        btNao.setPreferredSize(new Dimension(350, 54));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Places the window at the screen origin with the same fixed 771x523 size set above.
        setBounds(0, 0, 771, 523);
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        setaFornecedor();
    }

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Key handler for the filter field. Enter here searches, while Enter on the table confirms.
     */
    private void txtFiltroKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisar();
        }
    }

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setaFornecedor();
        }
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setaFornecedor();
        }
    }

    /**
     * The typed text, including empty text, goes into the filter's nomeFantasia. How it is matched
     * is decided by FornecedorRepository.filtrados. If the query throws, the error is recorded
     * through ErroERPUtil and the initially empty list is returned, so a failed search looks like
     * zero results.
     */
    private List<Fornecedor> listar() {
        FornecedorFiltro filtro = new FornecedorFiltro();
        filtro.setNomeFantasia(txtFiltro.getText());
        FornecedorRepository repository = new FornecedorRepository();
        List<Fornecedor> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Replaces all table rows with the new result. When rows came back, focus moves to the table
     * and row 0 is selected, so a second Enter confirms the first match. With no rows, focus stays
     * in the filter field.
     */
    public void pesquisar() {
        tableModel.setData(listar());
        if (!tableModel.isEmpty()) {
            tbRegistros.requestFocus();
            tbRegistros.getSelectionModel().clearSelection();
            tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public JTable getTbFornecedors() {
        return tbRegistros;
    }

    /**
     * Only the field is reassigned. Later calls to pesquisar and setaFornecedor use the new table,
     * while the scroll pane keeps showing the one added in initComponents.
     */
    public void setTbFornecedors(JTable tbFornecedors) {
        this.tbRegistros = tbFornecedors;
    }

    /**
     * Reads the id from column 0 of the selected row as text, parses it and loads the full
     * supplier by id. For example, a selected row showing id 42 gives "42", then 42L, then
     * repository.peloId(42). getSelectedRow returns -1 when nothing is selected. Any exception in
     * this block, from reading the row, parsing or the repository, is recorded and the dialog
     * stays open with the static field unchanged.
     */
    private void setaFornecedor() {
        FornecedorRepository repository = new FornecedorRepository();
        try {
            Fornecedor fornecedor = new Fornecedor();
            Optional<String> valorOptional = (Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString()));
            if (valorOptional.isPresent()) {
                valorOptional.get();
                fornecedor = repository.peloId(Long.parseLong(valorOptional.get()));
                // The sales form reads the chosen supplier from this static field. Each
                // confirmation overwrites the previous value.
                FormVendasRealizadas.fornecedorEmissaoNFe=fornecedor;
                janela = null;
                formPesquisaFornecedorNFeVenda = null;
            }
            // Dispose is reached only if every step above succeeded, because a thrown exception
            // jumps straight to the catch.
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private EPanelShadow panelNome2;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    /**
     * The constructor, pesquisar and setaFornecedor all work through this reference.
     * setTbFornecedors can swap it.
     */
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Static so that the static getInstancia can reach it. Each new dialog's initComponents
     * overwrites it with that dialog's field.
     */
    private static JTextField txtFiltro;
}
