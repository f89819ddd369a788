/*
 * Lists product receipts from RecebimentoProdutoRepository in a table and lets the user filter,
 * open, create, finalize, cancel and delete them. The constructor builds the components, binds ESC
 * to closing and F5 to a new receipt, fills the state combo and calls listar() with PENDENTE
 * selected. Actions on a receipt read it from the selected row through tableModel; those that
 * change it write it back through the repository and call listar() to reload the table. The three
 * filter searches run in SwingWorkers that share the workerFiltro field, so starting one cancels
 * any search still running. getInstancia() keeps one shared instance in a static field, and
 * fechar() clears it.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.helpers.estoque.ProcessadorXMLPastaNFeEntrada;
import com.galrinia.helpers.estoque.ReceberProdutoEstoque;
import com.galrinia.helpers.estoque.RecebimentoProdutoDetalhar;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNFeEntrada;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Undecorated dialog with a transparent window background. The shadowed and rounded panels built
 * in initComponents draw the visible frame.
 */
public class FormRecebimentoProduto extends javax.swing.JDialog {
    /**
     * Holds the latest search started by filtrarPorDescricao, filtrarPorChave or filtrarPorEstado.
     * Each of them cancels it first if it has not finished, so only the newest search is left
     * running.
     */
    private SwingWorker workerFiltro;

    // DECALRAR OPERAÇÃO CFOP PARA DEVOLUÇÃO
    public static CFOP cfopDevolucao;

    /**
     * Shared instance handed out by getInstancia(). fechar() sets it to null, so the next call
     * builds a fresh dialog with cleared filters and a reloaded list.
     */
    private static FormRecebimentoProduto formRecebimentoProdutos;
    /**
     * Reference to the items dialog opened by detalharRecebimento() or
     * chamarRecebimentoProdutoItens(). fechar() sets it back to null.
     */
    private JDialog janela;
    private RecebimentoProdutoRepository repository;
    /**
     * Replaced by a new filter on every listar() call, so no value from an earlier listing carries
     * over.
     */
    private RecebimentoProdutoFiltro filtro;
    /**
     * Reads the RecebimentoProduto properties named in the column spec below, including the nested
     * path fornecedor.nomeFantasia.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(RecebimentoProduto.class);
    /**
     * Each "property:header" pair becomes one column, in this order, giving indexes 0 to 5. The
     * width calls in the constructor use these indexes, and the header renderer finds the "Código"
     * column by its header text, so changing the order or a header changes those too.
     */
    private final ObjectTableModel<RecebimentoProduto> tableModel = new ObjectTableModel(resolver, "estadoRecebimento:Estado Recebimento,id:Código," +
                                                                                                    "dataRecebimento:Dt. Criação," +
                                                                                                    "valorTotal:Vlr. Total," +
                                                                                                    "fornecedor.nomeFantasia:Fornecedor," +
                                                                                                    "chaveNotaFiscal:Chave");

    /**
     * Order matters here. initComponents() must create the components first. The table model is
     * set before the column widths are applied. limparCampos() fills the state combo before
     * PENDENTE is selected, and listar() then reads that selection.
     */
    public FormRecebimentoProduto() {
        initComponents();
        // With the window undecorated, a fully transparent background lets the rounded top and
        // bottom corners of the title and footer panels show whatever is behind the dialog.
        setBackground(new Color(0, 0, 0, 0));
        // Attaches a hint text to each button. The text for the close button names ESC, which is
        // bound further down.
        PopMessage.build("Finalizar o recebimento", 1, btFinalizar, true);
        PopMessage.build("Criar um novo recebimento", 1, btNovo, true);
        PopMessage.build("Remover/Excluir o recebimento", 1, btRemover, true);
        PopMessage.build("Cancelar operação", 1, btCancelar, true);
        PopMessage.build("Detalhar/Editar recebimento", 1, btDetalhar, true);
        PopMessage.build("Fechar janela [ESC]", 1, btFechar, true);
        PopMessage.build("Filtrar por chave", 1, btFiltroChave, true);
        PopMessage.build("Filtrar por descrição", 1, btFiltroDescricao, true);
        PopMessage.build("Filtrar por estado", 1, btFiltroEstado, true);
        // One repository instance serves listing, filtering, updating and deleting for the whole
        // life of the dialog.
        repository = new RecebimentoProdutoRepository();
        // With auto-resize off, the columns keep the widths set below. These add up to
        // 60+100+180+125+250+300 = 1015 pixels, which is wider than the 1010-pixel dialog, so the
        // scroll pane can show a horizontal bar.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(30);
        // Replaces the empty placeholder model from initComponents. The JTable then rebuilds its
        // columns from tableModel, which is why getColumn(0..5) below is valid.
        tbRegistros.setModel(tableModel);
        // One renderer instance serves both the Object default and every column. The loop below
        // sets it on each column directly, so columns whose values are not plain Object also use
        // it.
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // Indexes follow the spec order: state, code, date, total, supplier, key.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(180);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(125);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(300);
        // Reordering is blocked so view column indexes keep matching the model order that the
        // widths and the header lookup rely on.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader for each header cell it paints. Only the column whose header
        // text is "Código" is left-aligned, found with PegaColunaTabela.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table,
                                                           Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader header = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    header.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return header;
            }
        });

        // Applies the shared scroll bar look to this scroll pane.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

// **1. Criar a KeyStroke para a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

// **2. Definir a Ação a ser executada quando ESC for pressionado
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

// **3. Configurar o InputMap e o ActionMap do JRootPane
// O JRootPane é o contêiner principal de um JDialog ou JFrame
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        // The name "ESCAPE" links the InputMap entry to this ActionMap entry, so both strings must
        // stay identical. WHEN_IN_FOCUSED_WINDOW fires the action wherever the focus is inside the
        // dialog.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);


// **1. Tratar o evento de fechamento da janela
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

// **1. Criar a KeyStroke para a tecla VK_F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

// **2. Definir a Ação a ser executada quando F5 for pressionado
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 does the same as the "Novo | F5" button: it opens the items dialog with a
                // new, empty receipt.
                chamarRecebimentoProdutoItens();
            }
        };

// **3. Configurar o InputMap e o ActionMap do JRootPane
// O JRootPane é o contêiner principal de um JDialog ou JFrame
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(f5KeyStroke, "VK_F5");
        // Uses the same InputMap and ActionMap pattern as ESC, with the name "VK_F5" linking the
        // two maps.
        getRootPane().getActionMap().put("VK_F5", f5Action);
        // Clears both text fields and refills the state combo. This must run before the next line,
        // because setSelectedItem only takes an item already in the combo.
        limparCampos();
        txtEstado.setSelectedItem(EEstadoRecebimentoProduto.PENDENTE);
        // First load uses empty description and key filters with the PENDENTE state.
        listar();
    }

    /**
     * Clears the items dialog reference and the shared instance before disposing. Because of this,
     * getInstancia() builds a new dialog next time instead of returning a disposed one.
     */
    private void fechar() {
        janela = null;
        formRecebimentoProdutos = null;
        dispose();
    }

    /**
     * Creates the dialog on the first call and again after each fechar(). Otherwise it returns the
     * same instance with its current filters and rows.
     */
    public static FormRecebimentoProduto getInstancia() {
        if (formRecebimentoProdutos == null) {
            formRecebimentoProdutos = new FormRecebimentoProduto();
        }
        return formRecebimentoProdutos;
    }

    /**
     * Builds the layout: a title bar at the top, a card panel with the filter row and the table in
     * the middle, and the action buttons in the footer, plus the table's right-click menu.
     */
    @SuppressWarnings("unchecked")
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The popup menu is attached to the table further down. Both of its items act on whatever
        // row is selected when the item is chosen.
        menuPopUp = new JPopupMenu();
        menuItemDetalhar = new JMenuItem();
        menuItemDeletar = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new PanelRound();
        jLabel7 = new JLabel();
        btFechar1 = new JButton();

        centro1 = new JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel1 = new JPanel();
        panelCodigo184 = new EPanelShadow();
        jLabel101 = new JLabel();
        txtFiltroDescricao = new ETextField();
        btFiltroDescricao = new BotaoLink();
        panelCodigo185 = new EPanelShadow();
        jLabel102 = new JLabel();
        txtChave = new ETextField();
        btFiltroChave = new BotaoLink();
        panelCodigo186 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtEstado = new JComboBox<>();
        btFiltroEstado = new SJButtonFlat();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        rodape1 = new PanelRound();
        btDetalhar = new BotaoLink();
        btNovo = new BotaoLink();
        btFinalizar = new BotaoLink();
        btCancelar = new BotaoLink();
        btRemover = new BotaoLink();
        btFechar = new BotaoLink();

        menuItemDetalhar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        // Icons load from the classpath. getResource returns null for a missing path, and the
        // ImageIcon constructor then throws while the dialog is being built.
        menuItemDetalhar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        menuItemDetalhar.setText("Detalhar");
        menuItemDetalhar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemDetalharActionPerformed(evt);
            }
        });
        menuPopUp.add(menuItemDetalhar);

        menuItemDeletar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        menuItemDeletar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemDeletar.setText("Excluir recebimento");
        menuItemDeletar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemDeletarActionPerformed(evt);
            }
        });
        menuPopUp.add(menuItemDeletar);

        // Even with DISPOSE_ON_CLOSE, the window listener added in the constructor still calls
        // fechar(), which also clears the shared instance.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Recebimento de produtos");
        // pack() at the end sizes the dialog to its preferred size, but the window never goes
        // below this minimum.
        setMinimumSize(new Dimension(1010, 570));
        // setUndecorated is only allowed while the dialog is not yet displayable, which holds here
        // during construction.
        setUndecorated(true);
        setSize(new Dimension(1010, 570));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo1.setBackground(new Color(255, 204, 0));
        titulo1.setPreferredSize(new Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("ENTRADA DE NOTA FISCAL");
        titulo1.add(jLabel7, BorderLayout.CENTER);

        btFechar1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new Dimension(50, 50));
        btFechar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo1.add(btFechar1, BorderLayout.EAST);

        principal.add(titulo1, BorderLayout.NORTH);

        centro1.setBackground(new Color(255, 255, 255));
        centro1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // CardLayout holds only the single "cardListaProdutos" card added below, so that card
        // always fills the center.
        centro1.setLayout(new CardLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        // The three filter boxes (description, key, state) sit left to right in this FlowLayout
        // row above the table.
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        panelCodigo184.setBackground(new Color(255, 255, 204));
        panelCodigo184.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo184.setForeground(new Color(255, 255, 204));
        panelCodigo184.setPreferredSize(new Dimension(350, 60));
        panelCodigo184.setLayout(new BorderLayout());

        jLabel101.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel101.setForeground(new Color(102, 102, 102));
        jLabel101.setText("Descrição do item");
        panelCodigo184.add(jLabel101, BorderLayout.NORTH);

        txtFiltroDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        // Pressing Enter in the description field runs the same search as the button next to it.
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo184.add(txtFiltroDescricao, BorderLayout.CENTER);

        btFiltroDescricao.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_24px.png"))); // NOI18N
        btFiltroDescricao.setBackground(new Color(204, 204, 204));
        btFiltroDescricao.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btFiltroDescricao.setForeground(new Color(64, 115, 158));
        btFiltroDescricao.setHorizontalAlignment(SwingConstants.LEFT);
        btFiltroDescricao.setHorizontalTextPosition(SwingConstants.RIGHT);
        btFiltroDescricao.setPreferredSize(new Dimension(24, 24));
        btFiltroDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFiltroDescricaoActionPerformed(evt);
            }
        });
        panelCodigo184.add(btFiltroDescricao, BorderLayout.EAST);

        jPanel1.add(panelCodigo184);

        panelCodigo185.setBackground(new Color(255, 255, 204));
        panelCodigo185.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new Color(255, 255, 204));
        panelCodigo185.setPreferredSize(new Dimension(350, 60));
        panelCodigo185.setLayout(new BorderLayout());

        jLabel102.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel102.setForeground(new Color(102, 102, 102));
        jLabel102.setText("Chave");
        panelCodigo185.add(jLabel102, BorderLayout.NORTH);

        txtChave.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtChave.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtChave.setOpaque(false);
        // Pressing Enter in the key field runs the key search.
        txtChave.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtChaveKeyPressed(evt);
            }
        });
        panelCodigo185.add(txtChave, BorderLayout.CENTER);

        btFiltroChave.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_24px.png"))); // NOI18N
        btFiltroChave.setBackground(new Color(204, 204, 204));
        btFiltroChave.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btFiltroChave.setForeground(new Color(64, 115, 158));
        btFiltroChave.setHorizontalAlignment(SwingConstants.LEFT);
        btFiltroChave.setHorizontalTextPosition(SwingConstants.RIGHT);
        btFiltroChave.setPreferredSize(new Dimension(24, 24));
        btFiltroChave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFiltroChaveActionPerformed(evt);
            }
        });
        panelCodigo185.add(btFiltroChave, BorderLayout.EAST);

        jPanel1.add(panelCodigo185);

        panelCodigo186.setBackground(new Color(255, 255, 204));
        panelCodigo186.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new Color(255, 255, 204));
        panelCodigo186.setPreferredSize(new Dimension(230, 60));
        panelCodigo186.setLayout(new BorderLayout());

        jLabel103.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Estado");
        panelCodigo186.add(jLabel103, BorderLayout.NORTH);

        // The combo gets no listener. Changing the state only takes effect when btFiltroEstado is
        // clicked or listar() runs.
        txtEstado.setUI(new SJComboboxUI());
        txtEstado.setBackground(new Color(255, 255, 204));
        txtEstado.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtEstado.setOpaque(false);
        panelCodigo186.add(txtEstado, BorderLayout.CENTER);

        btFiltroEstado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_24px.png"))); // NOI18N
        btFiltroEstado.setBackground(new Color(255, 255, 204));
        btFiltroEstado.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroEstado.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltroEstado.setForeground(new Color(255, 255, 255));
        btFiltroEstado.setPreferredSize(new Dimension(40, 24));
        btFiltroEstado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFiltroEstadoActionPerformed(evt);
            }
        });
        panelCodigo186.add(btFiltroEstado, BorderLayout.EAST);

        jPanel1.add(panelCodigo186);

        panelTabela.add(jPanel1, BorderLayout.NORTH);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model. The constructor replaces it with tableModel.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        // Right-click menu offering Detalhar and Excluir for the table.
        tbRegistros.setComponentPopupMenu(menuPopUp);
        // Single selection, so getSelectedRow() always points to the one row that every action
        // works on.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // Mouse clicks go to tbRegistrosMouseClicked, which opens details only on a left
        // double-click.
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        centro1.add(panelTabela, "cardListaProdutos");

        principal.add(centro1, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 255, 255));
        rodape1.setPreferredSize(new Dimension(40, 40));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        // The six footer buttons are centered with 15-pixel gaps between them.
        rodape1.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        btDetalhar.setBackground(new Color(106, 176, 76));
        btDetalhar.setForeground(new Color(194, 54, 22));
        btDetalhar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_edit_property_24px.png"))); // NOI18N
        btDetalhar.setText("Detalhar");
        btDetalhar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btDetalhar.setPreferredSize(new Dimension(120, 30));
        btDetalhar.setVerticalAlignment(SwingConstants.BOTTOM);
        btDetalhar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDetalharActionPerformed(evt);
            }
        });
        rodape1.add(btDetalhar);

        btNovo.setBackground(new Color(43, 131, 201));
        btNovo.setForeground(new Color(43, 131, 201));
        btNovo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_Add_properties_24px.png"))); // NOI18N
        btNovo.setText("Novo | F5");
        btNovo.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btNovo.setPreferredSize(new Dimension(120, 30));
        btNovo.setVerticalAlignment(SwingConstants.BOTTOM);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        rodape1.add(btNovo);

        btFinalizar.setBackground(new Color(106, 176, 76));
        btFinalizar.setForeground(new Color(106, 176, 76));
        btFinalizar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_ok_24px.png"))); // NOI18N
        btFinalizar.setText("Finalizar");
        btFinalizar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFinalizar.setPreferredSize(new Dimension(120, 30));
        btFinalizar.setVerticalAlignment(SwingConstants.BOTTOM);
        btFinalizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });
        rodape1.add(btFinalizar);

        btCancelar.setBackground(new Color(43, 131, 201));
        btCancelar.setForeground(new Color(43, 131, 201));
        btCancelar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_cancel_subscription_24px.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btCancelar.setPreferredSize(new Dimension(120, 30));
        btCancelar.setVerticalAlignment(SwingConstants.BOTTOM);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        rodape1.add(btCancelar);

        btRemover.setBackground(new Color(43, 131, 201));
        btRemover.setForeground(new Color(43, 131, 201));
        btRemover.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png"))); // NOI18N
        btRemover.setText("Remover");
        btRemover.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btRemover.setPreferredSize(new Dimension(120, 30));
        btRemover.setVerticalAlignment(SwingConstants.BOTTOM);
        btRemover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRemoverActionPerformed(evt);
            }
        });
        rodape1.add(btRemover);

        btFechar.setBackground(new Color(204, 204, 204));
        btFechar.setForeground(new Color(131, 149, 167));
        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_esc_24px_1.png"))); // NOI18N
        btFechar.setText("Fechar janela");
        btFechar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new Dimension(150, 30));
        btFechar.setVerticalAlignment(SwingConstants.BOTTOM);
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape1.add(btFechar);

        principal.add(rodape1, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Sizes the window to its preferred size. The minimum set above keeps it at 1010x570 or
        // larger.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void menuItemDetalharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemDetalharActionPerformed
        detalharRecebimento();
    }//GEN-LAST:event_menuItemDetalharActionPerformed

    /**
     * Runs only when itemSelecionado() is false, meaning a row is selected; otherwise nothing
     * happens. Cancelled receipts only produce a warning. Any other receipt is passed as listed in
     * the table to the items dialog, which is then shown.
     */
    public void detalharRecebimento() {
        if (!itemSelecionado()) {
            RecebimentoProduto recebimento = tableModel.getValue(tbRegistros.getSelectedRow());
            if (!recebimento.getEstadoRecebimento().equals(EEstadoRecebimentoProduto.CANCELADO)) {
                janela = FormRecebimentoProdutoItens.getInstancia();
                // setarDados loads the chosen receipt into the items dialog before ChamarDialog
                // shows it.
                FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
                ChamarDialog.chamar(janela, true);
            } else {
                NotifyManager.aviso("Recebimento está cancelado, não pode ser mais exibido em modo detalhe!");
            }

        }
    }

    private void menuItemDeletarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemDeletarActionPerformed
        excluirRecebimento();
    }//GEN-LAST:event_menuItemDeletarActionPerformed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        chamarRecebimentoProdutoItens();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btFiltroDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroDescricaoActionPerformed
        filtrarPorDescricao();
    }//GEN-LAST:event_btFiltroDescricaoActionPerformed

    /**
     * Only Enter starts the search, so typing in the field does not query the repository on every
     * key press.
     */
    private void txtChaveKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtChaveKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrarPorChave();
        }
    }//GEN-LAST:event_txtChaveKeyPressed

    private void btFiltroChaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroChaveActionPerformed
        filtrarPorChave();
    }//GEN-LAST:event_btFiltroChaveActionPerformed

    private void btFiltroEstadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroEstadoActionPerformed
        filtrarPorEstado();
    }//GEN-LAST:event_btFiltroEstadoActionPerformed

    private void btFinalizarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFinalizarActionPerformed
        // recebimentoSelecionado() is true when nothing is selected, so this branch runs only with
        // a selected row. Without one, a warning is shown.
        if (!recebimentoSelecionado()) {
            // DESABILITAR BOTÃO
            // Disabled at the click, so a second click cannot start another worker on the same
            // receipt.
            btFinalizar.setEnabled(false);
            // The row is read at the click, so a later change of the selection does not change
            // which receipt is finalized. getSelectedRow() is a view index used directly as a
            // model index, which holds only while the table has no sorter or filter.
            RecebimentoProduto recebimento = tableModel.getValue(tbRegistros.getSelectedRow());

            // CRIAÇÃO DE THREAD(SWEN)
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    // FORM ROTINA
                    FormRotina rotina = FormRotina.getInstancia();
                    // The steps run in order. An exception at any step skips the rest and goes to
                    // the catch, where ErroERPUtil records it. If the exception comes after
                    // repository.atualizar, the receipt may already be saved as finalized.
                    try {
                        // Only PENDENTE receipts move forward. For any other state, a notification
                        // is shown and the receipt is left unchanged.
                        if (recebimento.getEstadoRecebimento().equals(EEstadoRecebimentoProduto.PENDENTE)) {
                            // If pendente() is true, some item entries are still open. In that
                            // case nothing is finalized or saved.
                            if (recebimento.pendente()) {
                                NotifyManager.aviso("Recebimento está com itens pendentes, favor finalizar o lançamento..");
                            } else {
                                // The receipt is finalized for the current company in memory
                                // first. The next line then persists it.
                                recebimento.finalizar(FormPrincipal.EMPRESA);
                                repository.atualizar(recebimento);

                                // Updating cost prices is optional and depends on the company's
                                // configuration flag.
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto()) {
                                    ReceberProdutoEstoque.atualizarPrecoCusto(recebimento.getItens());
                                }

                                // IMPORTAÇÃO DE NOTA FISCAL DE ENTRADA (XML)
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEntradaAtivarPastaXMLEntrada()) {
                                    // Scanning the XML entry folder also depends on a
                                    // configuration flag.
                                    ProcessadorXMLPastaNFeEntrada.processarXMLs();
                                }
                                // CRIAR XML NFe DE ENTRADA
                                CriarXMLNFeEntrada.criarPathEntrada(recebimento.getNfe());
                                // listar() touches the combo, the text fields and the table model,
                                // so it is queued on the event thread instead of running in the
                                // worker.
                                SwingUtilities.invokeLater(() -> listar());
                                NotifyManager.sucesso("Recebimento finalizado..");
                            }
                        } else {
                            NotifyManager.sucesso("Só é permitido finalizar recebimentos pendentes");
                        }
                        // On the success path the routine form is closed here; the catch below
                        // closes it when an exception occurs.
                        rotina.fechar();
                    } catch (Exception e) {
                        // FECHAR ROTINA
                        rotina.fechar();
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        return null;
                    } finally {
                        // Runs on every exit, including the return inside the catch. It re-enables
                        // the button on the event thread, even when the finalization failed.
                        SwingUtilities.invokeLater(() -> btFinalizar.setEnabled(true));
                    }
                    return null;
                }
            };
            worker.execute();
        } else {
            NotifyManager.aviso("Selecione um recebimento");
        }
    }//GEN-LAST:event_btFinalizarActionPerformed

    private void btRemoverActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRemoverActionPerformed
        excluirRecebimento();
    }//GEN-LAST:event_btRemoverActionPerformed

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        // Without a selection this returns without any message. It runs on the event thread, so
        // the save and the reload block the dialog until they finish.
        if (!recebimentoSelecionado()) {
            RecebimentoProduto recebimento = tableModel.getValue(tbRegistros.getSelectedRow());
            // VERIFICAR SE ESTÁ FINALIZADO...
            if (recebimento.getEstadoRecebimento().equals(EEstadoRecebimentoProduto.FINALIZADO)) {
                // CANCELAR APENAS RECEBIMENTOS FINALIZADAS...
                recebimento.cancelar();
                // The cancelled state is written through the repository before the table is
                // reloaded, so the row appears under its new state only if it still matches the
                // current filters.
                repository.atualizar(recebimento);
                listar();
                MensagemUtil.mensagemGrande("Recebimento de produtos cancelado com sucesso.");
            } else {
                MensagemUtil.mensagemGrande("Só é possível cancelar recebimentos finalizadas", "Cancelamento de recebimentos de produtos", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
    }//GEN-LAST:event_btCancelarActionPerformed

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a left double-click opens details. Single clicks just change the selection.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (evt.getClickCount() == 2) {
                detalharRecebimento();
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btDetalharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btDetalharActionPerformed
        detalharRecebimento();
    }//GEN-LAST:event_btDetalharActionPerformed

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrarPorDescricao();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    /**
     * Close button in the title bar. It behaves the same as the footer's "Fechar janela" button
     * and ESC.
     */
    private void btFechar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    /**
     * FILTRAR REGISTROS
     */
    public void listar() {
        // LISTAR TODOS OS REGISTROS DE ACORDO COM O FILTRO...
        filtro = new RecebimentoProdutoFiltro();
        // All three filters are read together from the current fields. The key is trimmed, while
        // the description is passed as typed.
        filtro.setDescricao(txtFiltroDescricao.getText());
        filtro.setChaveNFe(txtChave.getText().trim());
        // getSelectedItem() returns the combo's current state, or null when the combo has no
        // items.
        filtro.setEstado(txtEstado.getSelectedItem());
        // Replaces every row in the table with the repository's result. This runs on the calling
        // thread and does not pass the 25-row limit used by the filter searches.
        tableModel.setData(repository.filtrados(filtro));
    }

    private void listarEstadosRecebimentoProduto() {
        // Removing all items first keeps a repeated call from duplicating states. After the
        // refill, DefaultComboBoxModel selects the first constant added, until the constructor
        // selects PENDENTE.
        txtEstado.removeAllItems();
        Arrays.asList(EEstadoRecebimentoProduto.values()).stream().forEach(estado -> txtEstado.addItem(estado));
    }

    /*Limpar campos*/
    private void limparCampos() {
        // setText(null) leaves the field empty.
        txtFiltroDescricao.setText(null);
        txtChave.setText(null);
        txtFiltroDescricao.grabFocus();
        listarEstadosRecebimentoProduto();
    }

    private void abrirRecebimentoProdutoSelecionado() {
        if (!recebimentoSelecionado()) {
            // BUSCAR NOVAMENTE PARA BUSCAR O RECEBIMENTO COM OS ITENS...
            RecebimentoProduto selecionada = repository.comItens(((RecebimentoProduto) tableModel.getValue(tbRegistros.getSelectedRow())).getId());
            selecionada.calcularValorTotal();
            RecebimentoProdutoDetalhar.detalhar(selecionada);
        } else {
            // Shown only when no row is selected. The message uses HTML for a large heading.
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro para detalhar!</h1></html>", "Tabela sem seleção", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * VERIFICA SE A SELEÇÃO DA TABELA ESTÁ VAZIA (RETORNA TRUE QUANDO NÃO HÁ
     * ITEM SELECIONADO)
     */
    private boolean recebimentoSelecionado() {
        // Both callers negate the result. This is the same check as itemSelecionado().
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void excluirRecebimento() {
        // Without a selection nothing happens. PENDENTE and CANCELADO receipts are deleted along
        // with their linked NFe, if any; every other state is refused with a message.
        if (!recebimentoSelecionado()) {
            RecebimentoProduto recebimento = tableModel.getValue(tbRegistros.getSelectedRow());
            switch (recebimento.getEstadoRecebimento()) {
                case PENDENTE:
                    // The receipt is deleted first and its NFe after it. The null check covers
                    // receipts that were never linked to a fiscal note.
                    repository.excluir(recebimento);
                    if (recebimento.getNfe() != null) {
                        excluirNFe(recebimento.getNfe());
                    }
                    listar();
                    MensagemUtil.mensagemGrande("Recebimento removido...");
                    break;
                case CANCELADO:
                    // For cancelled receipts, this extra message appears before the delete and the
                    // "removed" message.
                    MensagemUtil.mensagemGrande("Recebimento cancelado");
                    repository.excluir(recebimento);
                    if (recebimento.getNfe() != null) {
                        excluirNFe(recebimento.getNfe());
                    }
                    listar();
                    MensagemUtil.mensagemGrande("Recebimento removido...");
                    break;
                default:
                    MensagemUtil.mensagemGrande("Só é possível remover recebimentos pendentes :)");
                    break;
            }
        }
    }

    private void chamarRecebimentoProdutoItens() {
        // Creates the new receipt in memory only and assigns the logged-in user. Nothing is saved
        // in this method; the items dialog receives the object as it is.
        RecebimentoProduto recebimento = new RecebimentoProduto();
        recebimento.criarNovoRecebimento();
        recebimento.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        janela = FormRecebimentoProdutoItens.getInstancia();
        FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
        ChamarDialog.chamar(janela, true);
    }

    private void excluirNFe(NFe nfe) {
        // Each deletion uses a fresh NFeRepository instead of a field.
        NFeRepository nFeRepository = new NFeRepository();
        nFeRepository.excluir(nfe);
    }

    /**
     * FILTRAR POR DESCRIÇÃO
     *
     */
    private void filtrarPorDescricao() {
        // CANCELAR BUSCA ANTERIOR
        if (workerFiltro != null && !workerFiltro.isDone()) {
            // cancel(true) also interrupts the old worker's thread. Its queued table update then
            // checks isCancelled() and skips itself, so old results cannot overwrite newer ones.
            workerFiltro.cancel(true);
        }
        // FORM ROTINA
        FormRotina rotina = FormRotina.getInstancia();
        // INSTANCIAR E EXECUTAR
        workerFiltro = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // Shown on the event thread and closed in done(), which runs there after the
                // work finishes, fails or is cancelled.
                SwingUtilities.invokeLater(() -> rotina.setVisible(true));
                try {
                    // BUSCAR DADOS
                    List<RecebimentoProduto> registros = repository.recebimentoPorDescricao(txtFiltroDescricao.getText(), 25);

                    // ATUALIZAR A TABELA
                    // On the event thread, and not at all once a newer search has cancelled this
                    // one.
                    SwingUtilities.invokeLater(() -> {
                        if (!isCancelled()) {
                            tableModel.setData(registros);
                        }
                    });

                } catch (CancellationException ex) {
                    // BUSCA CANCELADA
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    // FECHAR ROTINA
                    SwingUtilities.invokeLater(rotina::fechar);
                    // The failure is logged through ErroERPUtil. The table keeps its previous
                    // rows.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
                // Always returns null, because results reach the table only through the
                // invokeLater above.
                return null;
            }

            @Override
            protected void done() {
                // FECHAR ROTINA
                rotina.fechar();
            }
        };
        workerFiltro.execute();
    }

    /**
     * FILTRAR POR CHAVE
     *
     */
    private void filtrarPorChave() {
        // CANCELAR BUSCA ANTERIOR
        if (workerFiltro != null && !workerFiltro.isDone()) {
            // Same cancel-then-start pattern as filtrarPorDescricao, sharing the same workerFiltro
            // field. A key search therefore also cancels a pending description or state search.
            workerFiltro.cancel(true);
        }
        // FORM ROTINA
        FormRotina rotina = FormRotina.getInstancia();
        // INSTANCIAR E EXECUTAR
        workerFiltro = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // Shows the routine form on the event thread. done() below closes it.
                SwingUtilities.invokeLater(() -> rotina.setVisible(true));
                try {
                    // BUSCAR DADOS
                    List<RecebimentoProduto> registros = repository.recebimentosPorChaveNFeLike(txtChave.getText(), 25);

                    // ATUALIZAR A TABELA
                    SwingUtilities.invokeLater(() -> {
                        // Skips the update when a newer search has cancelled this one.
                        if (!isCancelled()) {
                            tableModel.setData(registros);
                        }
                    });

                } catch (CancellationException ex) {
                    // BUSCA CANCELADA
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    // FECHAR ROTINA
                    SwingUtilities.invokeLater(rotina::fechar);
                    // Records the failure and leaves the current rows unchanged.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
                return null;
            }

            // Closes the routine form on the event thread whether the search finished, failed or
            // was cancelled.
            @Override
            protected void done() {
                // FECHAR ROTINA
                rotina.fechar();
            }
        };
        workerFiltro.execute();
    }

    private void filtrarPorEstado() {
        // CANCELAR BUSCA ANTERIOR
        if (workerFiltro != null && !workerFiltro.isDone()) {
            // Cancels any search still running, whichever of the three filters started it.
            workerFiltro.cancel(true);
        }
        // FORM ROTINA
        FormRotina rotina = FormRotina.getInstancia();
        // INSTANCIAR E EXECUTAR
        workerFiltro = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                SwingUtilities.invokeLater(() -> rotina.setVisible(true));
                try {
                    // BUSCAR DADOS
                    List<RecebimentoProduto> registros = repository.recebimentosPorEstado((EEstadoRecebimentoProduto) txtEstado.getSelectedItem(), 25);

                    // ATUALIZAR A TABELA
                    SwingUtilities.invokeLater(() -> {
                        // Skips the update when a newer search has already replaced this worker.
                        if (!isCancelled()) {
                            tableModel.setData(registros);
                        }
                    });

                } catch (CancellationException ex) {
                    // BUSCA CANCELADA
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    // FECHAR ROTINA
                    SwingUtilities.invokeLater(rotina::fechar);
                    // Records the failure through ErroERPUtil. done() still runs afterward.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
                return null;
            }

            // Closes the routine form on the event thread for any outcome of the search.
            @Override
            protected void done() {
                // FECHAR ROTINA
                rotina.fechar();
            }
        };
        workerFiltro.execute();
    }

    /**
     * Returns true when no row is selected, the same as recebimentoSelecionado().
     * detalharRecebimento() negates it.
     */
    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink btCancelar;
    private BotaoLink btDetalhar;
    private BotaoLink btFechar;
    /**
     * Icon-only close button in the title bar. btFechar is the labeled close button in the footer.
     */
    private JButton btFechar1;
    private BotaoLink btFiltroChave;
    private BotaoLink btFiltroDescricao;
    private SJButtonFlat btFiltroEstado;
    private BotaoLink btFinalizar;
    private BotaoLink btNovo;
    private BotaoLink btRemover;
    private JPanel centro1;
    private JLabel jLabel101;
    private JLabel jLabel102;
    private JLabel jLabel103;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JMenuItem menuItemDeletar;
    private JMenuItem menuItemDetalhar;
    private JPopupMenu menuPopUp;
    private EPanelShadow panelCodigo184;
    private EPanelShadow panelCodigo185;
    private EPanelShadow panelCodigo186;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape1;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo1;
    private ETextField txtChave;
    /**
     * Typed to the state enum, which makes the cast in filtrarPorEstado valid.
     */
    private JComboBox<EEstadoRecebimentoProduto> txtEstado;
    private ETextField txtFiltroDescricao;
    // End of variables declaration//GEN-END:variables
}
