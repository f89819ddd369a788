/*
 * Lists closed and cancelled sales in a single shared Swing dialog and runs actions on the
 * selected row. Searches by today, date range, client text, state, product or an outside filter
 * load ViewVendasRegistradas rows from VendaRepository, most of them on SwingWorker threads. On
 * the event thread they then recompute the footer totals and replace the table data. Actions such
 * as roll or A4 printing, product tickets, cancellation, NF-e and NFC-e emission and their mirrors
 * reload the full Venda by the selected row's id before handing it to helpers. The instance sits
 * in a static field that getInstancia fills and closing clears. Static fields carry the NF-e
 * choices between this dialog and the emission helpers.
 */
package com.galrinia.formulario.venda;

import com.galrinia.builder.nfe.NFCeBuilder;
import com.galrinia.builder.nfe.NotaFiscalBuilder;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.FormVendaProdutos;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.helpers.cadastro.RetornaCfop;
import com.galrinia.helpers.nfe.NotaFiscalCriarEspelho;
import com.galrinia.helpers.venda.CancelarVenda;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;
import com.galrinia.modelo.Transportadora;
import com.galrinia.formulario.util.FormVendaProdutosCancelamento;
import com.galrinia.formulario.venda.fiscal.FormPreVendaDadosFiscaisVendaFechada;
import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.modelo.nfe.v2.nfe.CriarNFeVenda;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ButtonCellEditor;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormVendasRealizadas extends javax.swing.JDialog {
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(FormVendasRealizadas.class);
    /** Nature of operation for the NF-e made from a chosen sale; null keeps the default. */
    public static String NATUREZA_OPERACAO_NFe;
    /**
     * Choices made in the searches of the NF-e emission, the cancellation with credit and the
     * delivery register (the client that receives the credit, the note's addressee, carrier and
     * vehicles, the CFOP), shared with the helpers that issue the note or the credit.
     */
    public static String CFOP_EMISSAO_NFe;
    public static Cliente clienteCreditoCancelarVenda;
    public static Cliente clienteEmissaoNFe;
    public static Cliente clienteRegistrarEntrega;
    public static Fornecedor fornecedorEmissaoNFe;
    public static Transportadora transportadoraEmissaoNFe;
    public static VeiculoTransportadora veiculoTransportadoraNFe;
    public static ReboqueVeiculoTransportadora reboqueVeiculoTransportadoraNFe;
    /**
     * Only the worker started by setarVendasDia is kept here, so a later call can cancel a load
     * that is still running. The other searches and the print actions start local workers that
     * nothing cancels.
     */
    private SwingWorker worker;
    /**
     * Revenue of the rows last listed. Each somaValoresFiltradas call rewrites it together with
     * the cost below, and the two feed the profit and percentage fields.
     */
    private BigDecimal totalGeral = BigDecimal.ZERO;
    private BigDecimal totalCustoVendas = BigDecimal.ZERO;

    public String observacaoNFe = null;
    /**
     * The child dialog last opened from this one, either the products or the item cancellation
     * window. It is set back to null when this dialog closes.
     */
    private JDialog janela;
    /**
     * The single instance handed out by getInstancia. fechar and formWindowClosed reset it to
     * null, so the next call builds a new dialog with new repositories and a fresh load of today's
     * sales.
     */
    private static FormVendasRealizadas formulario;
    private final VendaRepository repository;
    private final NFeRepository nFeRepository;
    private final AnnotationResolver resolver = new AnnotationResolver(ViewVendasRegistradas.class);
    /**
     * Each entry is field:header, which gives eleven columns, indexes 0 to 10, in this order. id
     * is used twice, and the second copy, headed "***", is the column the constructor turns into a
     * print button. The widths and editable flags set in the constructor depend on this order, so
     * adding or moving a column here shifts every index used there.
     */
    public final ObjectTableModel<ViewVendasRegistradas> tableModel = new ObjectTableModel<>(resolver, "selecionado:Selecionar,estadoVenda:Estado Venda,id:Número,dataVenda:Data,caixa:Caixa,descricao:Cliente/Descrição,valorTotalVenda:Valor Total,acrescimo:Acréscimos,desconto:Descontos,valorTotalPagamentos:Total Líquido,id:***");

    public FormVendasRealizadas() {
        initComponents();
        // A fully transparent background is only accepted on an undecorated window, and
        // initComponents makes the dialog undecorated. This call must therefore come after
        // initComponents, or AWT rejects it with an IllegalComponentStateException.
        setBackground(new Color(0,0,0,0));
        repository = new VendaRepository();
        nFeRepository = new NFeRepository();
        // With auto-resize off, the preferred widths below are the real column widths, and the
        // scroll pane scrolls sideways when their sum exceeds the visible area.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // The annotated model replaces the empty placeholder set in initComponents. It must be
        // installed before the column model is read, because the eleven columns indexed below only
        // exist once this model is in place.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(30);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(175);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(85);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(85);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(50);
        // Every column gets the striped renderer first, and column 10's renderer is replaced
        // afterwards. If this loop ran after that line, it would overwrite the print button.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // A new TableHeader is built on every header paint, with the column name as its text.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 14);
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Column 10 must be editable for clicks to reach the button editor. Both the renderer and
        // the editor call bobina, which prints whichever row is selected when the worker reads it.
        tableModel.setColEditable(10, true);
        tbRegistros.getColumnModel().getColumn(10).setCellRenderer(new ButtonCellEditor(e -> bobina(), "/imagens/pichon/x24/printer.png"));
        tbRegistros.getColumnModel().getColumn(10).setCellEditor(new ButtonCellEditor(e -> bobina(), "/imagens/pichon/x24/printer.png"));
        // Column 0 shows the selecionado field and is editable so a row can be ticked in place.
        tableModel.setColEditable(0, true);
        tableModel.setColEditable(10, true);
        // Single selection is used because every action reads getSelectedRow, which returns only
        // one row.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The selected sale's NF-e/NFC-e mirror: FormVendaConfirmaEspelho asks which one.
        javax.swing.JPopupMenu menuVenda = new javax.swing.JPopupMenu();
        menuVenda.add("Espelho da NF-e / NFC-e").addActionListener(e -> ChamarDialog.chamar(FormVendaConfirmaEspelho.getInstancia(), true));
        // isRegistroSelecionado returns true for an empty selection, so the early return here is
        // the no-selection case. The sale is loaded by peloId from the row's id and handed to the
        // static setter before the modal dialog opens.
        menuVenda.add("Cancelar itens da venda").addActionListener(e -> {
            if (isRegistroSelecionado()) {
                NotifyManager.aviso(this, "Selecione uma venda!");
                return;
            }
            janela = FormVendaProdutosCancelamento.getInstancia();
            FormVendaProdutosCancelamento.setarProdutosVenda(repository.peloId(tableModel.getValue(tbRegistros.getSelectedRow()).getId()));
            ChamarDialog.chamar(janela, true);
        });
        menuVenda.add("Dados fiscais da venda").addActionListener(e -> {
            if (isRegistroSelecionado()) {
                NotifyManager.aviso(this, "Selecione uma venda!");
                return;
            }
            // The stored sale is set on the shared instance first, then setarDados is called, and
            // only after that is the modal dialog shown.
            FormPreVendaDadosFiscaisVendaFechada.getInstancia().vendaOperacao = repository.peloId(tableModel.getValue(tbRegistros.getSelectedRow()).getId());
            FormPreVendaDadosFiscaisVendaFechada.getInstancia().setarDados();
            ChamarDialog.chamar(FormPreVendaDadosFiscaisVendaFechada.getInstancia(), true);
        });
        menuVenda.add("Filtrar vendas").addActionListener(e -> ChamarDialog.chamar(FormFiltrarVendasPorData.getInstancia(), true));
        tbRegistros.setComponentPopupMenu(menuVenda);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Esc close the dialog whichever component inside it has
        // focus, including the table and the text fields.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing from the window system also goes through fechar, so the static instance is
        // cleared the same way as with the close button or Esc.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }

        });
        // The Fichas button follows the company flag read once here. A change to that flag only
        // shows up in a dialog built afterwards.
        btFichas.setVisible(FormPrincipal.EMPRESA.isVenda_imprimir_ficha_pdv());
        // Setup order: the state combo is filled, both pickers are set to today, then today's
        // sales load in the background. setarVendasDia queries LocalDate.now itself, so the
        // pickers only serve the date search.
        buscarEstados();
        txtDataInicio.setDate(LocalDate.now());
        txtDataFim.setDate(LocalDate.now());
        setarVendasDia();
    }

    /**
     * Returns the current dialog or builds a new one. Because the constructor starts a load of
     * today's sales, the first call after a close also triggers a new query.
     */
    public static FormVendasRealizadas getInstancia() {
        if (formulario == null) {
            formulario = new FormVendasRealizadas();
        }
        return formulario;
    }

    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel13 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo197 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel113 = new javax.swing.JLabel();
        btBuscarPorNomeDoCliente = new com.galrinia.formulario.componente.botao.BotaoLink();
        txtNomeDoCliente = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo196 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel112 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JComboBox<>();
        btBuscarPorEstado = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtDataInicio = new com.galrinia.formulario.componente.datepiker.D2DatePicker();
        panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtDataFim = new com.galrinia.formulario.componente.datepiker.D2DatePicker();
        btBuscarPorDataInicioFim = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelRodapeTabela = new javax.swing.JPanel();
        panelBotoesOperacores = new javax.swing.JPanel();
        panelNome5 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel2 = new javax.swing.JLabel();
        txtTotalVenda = new javax.swing.JTextField();
        panelNome6 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel14 = new javax.swing.JLabel();
        txtCusto = new javax.swing.JTextField();
        panelNome7 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel15 = new javax.swing.JLabel();
        txtLucro = new javax.swing.JTextField();
        panelNome9 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel26 = new javax.swing.JLabel();
        txtPorcentagem = new javax.swing.JTextField();
        panelNome8 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel24 = new javax.swing.JLabel();
        txtQuantidadeDeVendas = new javax.swing.JTextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btFichas = new com.galrinia.formulario.componente.botao.BotaoLink();
        btFolhaA4 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btBobina = new com.galrinia.formulario.componente.botao.BotaoLink();
        btCancelar = new com.galrinia.formulario.componente.botao.BotaoLink();
        btEmitirNFe = new com.galrinia.formulario.componente.botao.BotaoLink();
        btEmitirNFCe = new com.galrinia.formulario.componente.botao.BotaoLink();
        btVendasdoDia = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Disposing on close fires windowClosed, and formWindowClosed then clears the static
        // references.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lista de vendas realizadas");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setMaximumSize(new java.awt.Dimension(1071, 733));
        setMinimumSize(new java.awt.Dimension(1071, 733));
        // There is no title bar, so the dialog closes only through btFechar, Esc or a
        // window-system close. Minimum, maximum and preferred sizes are all 1071 by 733, which
        // keeps the size fixed.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1071, 733));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel13.setText("Lista de vendas registradas");
        jLabel13.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24));
        titulo.add(jLabel13, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteLayout places panelTabela at 10,12 with a size of 1040 by 610. This matches the
        // fixed dialog size, and the panel does not stretch.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // An empty placeholder model, replaced by tableModel in the constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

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

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new java.awt.Dimension(90, 90));

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        panelCodigo197.setPreferredSize(new java.awt.Dimension(400, 80));
        panelCodigo197.setLayout(new java.awt.BorderLayout());

        jLabel113.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel113.setForeground(new java.awt.Color(102, 102, 102));
        jLabel113.setText("Nome do cliente");
        panelCodigo197.add(jLabel113, java.awt.BorderLayout.NORTH);

        btBuscarPorNomeDoCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btBuscarPorNomeDoCliente.setBackground(new java.awt.Color(204, 204, 204));
        btBuscarPorNomeDoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btBuscarPorNomeDoCliente.setForeground(new java.awt.Color(0, 102, 255));
        btBuscarPorNomeDoCliente.setPreferredSize(new java.awt.Dimension(50, 60));
        btBuscarPorNomeDoCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarPorNomeDoClienteActionPerformed(evt);
            }
        });
        panelCodigo197.add(btBuscarPorNomeDoCliente, java.awt.BorderLayout.EAST);

        txtNomeDoCliente.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomeDoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtNomeDoCliente.setOpaque(false);
        txtNomeDoCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeDoClienteKeyPressed(evt);
            }
        });
        panelCodigo197.add(txtNomeDoCliente, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo197);

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        panelCodigo196.setPreferredSize(new java.awt.Dimension(200, 80));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        jLabel112.setText("Estado da venda");
        panelCodigo196.add(jLabel112, java.awt.BorderLayout.NORTH);

        txtEstado.setUI(new com.galrinia.formulario.componente.combobox.SJComboboxUI());
        txtEstado.setBackground(new java.awt.Color(255, 255, 204));
        txtEstado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtEstado.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtEstado.setOpaque(false);
        panelCodigo196.add(txtEstado, java.awt.BorderLayout.CENTER);

        btBuscarPorEstado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btBuscarPorEstado.setBackground(new java.awt.Color(204, 204, 204));
        btBuscarPorEstado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btBuscarPorEstado.setForeground(new java.awt.Color(0, 102, 255));
        btBuscarPorEstado.setPreferredSize(new java.awt.Dimension(50, 60));
        btBuscarPorEstado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarPorEstadoActionPerformed(evt);
            }
        });
        panelCodigo196.add(btBuscarPorEstado, java.awt.BorderLayout.EAST);

        panelTabela2.add(panelCodigo196);

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setPreferredSize(new java.awt.Dimension(150, 75));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setText("Data início");
        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtDataInicio.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        panelCodigo192.add(txtDataInicio, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo192);

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setPreferredSize(new java.awt.Dimension(150, 75));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Data fim");
        panelCodigo193.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtDataFim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        panelCodigo193.add(txtDataFim, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo193);

        btBuscarPorDataInicioFim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btBuscarPorDataInicioFim.setBackground(new java.awt.Color(204, 204, 204));
        btBuscarPorDataInicioFim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btBuscarPorDataInicioFim.setForeground(new java.awt.Color(0, 102, 255));
        btBuscarPorDataInicioFim.setPreferredSize(new java.awt.Dimension(50, 60));
        btBuscarPorDataInicioFim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarPorDataInicioFimActionPerformed(evt);
            }
        });
        panelTabela2.add(btBuscarPorDataInicioFim);

        panelTabela.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        panelNome5.setBackground(new java.awt.Color(0, 153, 255));
        panelNome5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome5.setForeground(new java.awt.Color(0, 153, 255));
        panelNome5.setPreferredSize(new java.awt.Dimension(200, 60));
        panelNome5.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Total das vendas");
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel2.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome5.add(jLabel2, java.awt.BorderLayout.NORTH);

        txtTotalVenda.setEditable(false);
        txtTotalVenda.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // The footer fields start with placeholder text. somaValoresFiltradas sets the three money
        // fields to "R$ 0,00" and then writes the new sums, and it also fills the percentage and
        // the count.
        txtTotalVenda.setText("0,00");
        txtTotalVenda.setBackground(new java.awt.Color(0, 0, 0));
        txtTotalVenda.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalVenda.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtTotalVenda.setForeground(new java.awt.Color(255, 255, 255));
        txtTotalVenda.setOpaque(false);
        panelNome5.add(txtTotalVenda, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome5);

        panelNome6.setBackground(new java.awt.Color(255, 102, 102));
        panelNome6.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome6.setForeground(new java.awt.Color(255, 102, 102));
        panelNome6.setPreferredSize(new java.awt.Dimension(200, 60));
        panelNome6.setLayout(new java.awt.BorderLayout());

        jLabel14.setBackground(new java.awt.Color(255, 255, 255));
        jLabel14.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel14.setForeground(new java.awt.Color(255, 255, 255));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("Total dos custos (CMV)");
        jLabel14.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel14.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome6.add(jLabel14, java.awt.BorderLayout.NORTH);

        txtCusto.setEditable(false);
        txtCusto.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtCusto.setText("0,00");
        txtCusto.setBackground(new java.awt.Color(0, 0, 0));
        txtCusto.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtCusto.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtCusto.setForeground(new java.awt.Color(255, 255, 255));
        txtCusto.setOpaque(false);
        panelNome6.add(txtCusto, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome6);

        panelNome7.setBackground(new java.awt.Color(153, 255, 153));
        panelNome7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome7.setForeground(new java.awt.Color(153, 255, 153));
        panelNome7.setPreferredSize(new java.awt.Dimension(200, 60));
        panelNome7.setLayout(new java.awt.BorderLayout());

        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("Total Lucro (CMC-CMV)");
        jLabel15.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel15.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome7.add(jLabel15, java.awt.BorderLayout.NORTH);

        txtLucro.setEditable(false);
        txtLucro.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtLucro.setText("0,0");
        txtLucro.setBackground(new java.awt.Color(0, 0, 0));
        txtLucro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtLucro.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtLucro.setForeground(new java.awt.Color(0, 0, 0));
        txtLucro.setOpaque(false);
        panelNome7.add(txtLucro, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome7);

        panelNome9.setBackground(new java.awt.Color(204, 0, 51));
        panelNome9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome9.setForeground(new java.awt.Color(204, 0, 51));
        panelNome9.setPreferredSize(new java.awt.Dimension(150, 60));
        panelNome9.setLayout(new java.awt.BorderLayout());

        jLabel26.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel26.setForeground(new java.awt.Color(255, 255, 255));
        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel26.setText("Lucro em %");
        jLabel26.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel26.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome9.add(jLabel26, java.awt.BorderLayout.NORTH);

        txtPorcentagem.setEditable(false);
        txtPorcentagem.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPorcentagem.setText("0,00");
        txtPorcentagem.setBackground(new java.awt.Color(0, 0, 0));
        txtPorcentagem.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtPorcentagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtPorcentagem.setForeground(new java.awt.Color(255, 255, 255));
        txtPorcentagem.setOpaque(false);
        panelNome9.add(txtPorcentagem, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome9);

        panelNome8.setBackground(new java.awt.Color(204, 0, 204));
        panelNome8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome8.setForeground(new java.awt.Color(204, 0, 204));
        panelNome8.setPreferredSize(new java.awt.Dimension(150, 60));
        panelNome8.setLayout(new java.awt.BorderLayout());

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel24.setText("Quantidade de vendas");
        jLabel24.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel24.setForeground(new java.awt.Color(255, 255, 255));
        jLabel24.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel24.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome8.add(jLabel24, java.awt.BorderLayout.NORTH);

        txtQuantidadeDeVendas.setEditable(false);
        txtQuantidadeDeVendas.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Although the initial text looks like money, somaValoresFiltradas puts the number of
        // listed rows in this field as an integer.
        txtQuantidadeDeVendas.setText("0,00");
        txtQuantidadeDeVendas.setBackground(new java.awt.Color(0, 0, 0));
        txtQuantidadeDeVendas.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtQuantidadeDeVendas.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtQuantidadeDeVendas.setForeground(new java.awt.Color(255, 255, 255));
        txtQuantidadeDeVendas.setOpaque(false);
        panelNome8.add(txtQuantidadeDeVendas, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome8);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        centro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 12, 1040, 610));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btFichas.setText("Fichas");
        btFichas.setBackground(new java.awt.Color(234, 181, 67));
        btFichas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFichas.setPreferredSize(new java.awt.Dimension(100, 30));
        btFichas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFichasActionPerformed(evt);
            }
        });
        rodape.add(btFichas);

        btFolhaA4.setText("A4");
        btFolhaA4.setBackground(new java.awt.Color(234, 181, 67));
        btFolhaA4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFolhaA4.setPreferredSize(new java.awt.Dimension(100, 30));
        btFolhaA4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFolhaA4ActionPerformed(evt);
            }
        });
        rodape.add(btFolhaA4);

        btBobina.setText("Bobina");
        btBobina.setBackground(new java.awt.Color(234, 181, 67));
        btBobina.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btBobina.setPreferredSize(new java.awt.Dimension(100, 30));
        btBobina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBobinaActionPerformed(evt);
            }
        });
        rodape.add(btBobina);

        btCancelar.setText("Cancelar");
        btCancelar.setBackground(new java.awt.Color(234, 181, 67));
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setPreferredSize(new java.awt.Dimension(100, 30));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        rodape.add(btCancelar);

        btEmitirNFe.setText("Emitir NF-e");
        btEmitirNFe.setBackground(new java.awt.Color(234, 181, 67));
        btEmitirNFe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btEmitirNFe.setPreferredSize(new java.awt.Dimension(100, 30));
        btEmitirNFe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEmitirNFeActionPerformed(evt);
            }
        });
        rodape.add(btEmitirNFe);

        btEmitirNFCe.setText("Emitir NFC-e");
        btEmitirNFCe.setBackground(new java.awt.Color(234, 181, 67));
        btEmitirNFCe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btEmitirNFCe.setPreferredSize(new java.awt.Dimension(100, 30));
        btEmitirNFCe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEmitirNFCeActionPerformed(evt);
            }
        });
        rodape.add(btEmitirNFCe);

        btVendasdoDia.setText("Vendas do Dia");
        btVendasdoDia.setBackground(new java.awt.Color(234, 181, 67));
        btVendasdoDia.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVendasdoDia.setPreferredSize(new java.awt.Dimension(150, 30));
        btVendasdoDia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVendasdoDiaActionPerformed(evt);
            }
        });
        rodape.add(btVendasdoDia);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Runs after dispose and clears both references so a later getInstancia builds a new dialog.
     * fechar clears the same two fields before disposing, so both paths leave the same state.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        janela = null;
        formulario = null;
    }
    /**
     * Needs a selected row: with none, getSelectedRow gives -1 and that index goes straight to
     * getValue. The sale is loaded by peloId and shown in the modal products dialog.
     */
    private void exibirProdutosDaVenda() {
        int vwSelected = tbRegistros.getSelectedRow();
        Venda venda = repository.peloId(tableModel.getValue(vwSelected).getId());
        janela = FormVendaProdutos.getInstancia();
        FormVendaProdutos.setarProdutosVenda(venda);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void btBuscarPorDataInicioFimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarPorDataInicioFimActionPerformed
        listarVendasPorData();
    }//GEN-LAST:event_btBuscarPorDataInicioFimActionPerformed

    private void btBobinaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBobinaActionPerformed
        bobina();
    }//GEN-LAST:event_btBobinaActionPerformed

    private void btBuscarPorEstadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarPorEstadoActionPerformed
        listarVendasPorEstado();
    }//GEN-LAST:event_btBuscarPorEstadoActionPerformed

    private void btBuscarPorNomeDoClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarPorNomeDoClienteActionPerformed
        listarVendasPorNomeCliente();
    }//GEN-LAST:event_btBuscarPorNomeDoClienteActionPerformed

    private void txtNomeDoClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeDoClienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarVendasPorNomeCliente();
        }
    }//GEN-LAST:event_txtNomeDoClienteKeyPressed

    private void btFolhaA4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFolhaA4ActionPerformed
        folhaA4();
    }//GEN-LAST:event_btFolhaA4ActionPerformed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        // The confirmation comes before any selection check. cancelar then checks the selection
        // and the state and shows a notice for each case it refuses.
        int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento da venda selecionada ");
        if (confirmacao == JOptionPane.YES_OPTION) {
            cancelar();
        }
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btEmitirNFeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEmitirNFeActionPerformed
        int confirmacao = MensagemUtil.mensagemConfirmacao("Gerar Nota Fiscal Eletrônica da venda selecionada ?");
        if (confirmacao == JOptionPane.YES_OPTION) {
            // With no row selected, the method ends after the confirmation without any notice. The
            // checks run in order: FECHADA state first, then the sale's client, then CriarNFeVenda
            // receives this dialog and both repositories. Here only the sale's own client counts,
            // not the addressee chosen in the NF-e searches.
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                // comItens loads the stored sale with its items, not the summary row shown in the
                // table.
                Venda venda = repository.comItens(tableModel.getValue(vwSelected).getId());
                if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                    if (venda.getCliente() != null) {
                        CriarNFeVenda.processar(getInstancia(), venda, nFeRepository, repository);
                    } else {
                        NotifyManager.aviso(this, "Venda está sem cliente, informe o cliente na venda antes de tentar gerar a nota fiscal!");
                    }
                } else {
                    NotifyManager.aviso(this, "Só é permitido gerar notas de vendas fechadas!");
                }
            }
        }
    }//GEN-LAST:event_btEmitirNFeActionPerformed

    private void btEmitirNFCeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEmitirNFCeActionPerformed
        int confirmacao = MensagemUtil.mensagemConfirmacao("Gerar NFC-e da venda selecionada ?");
        if (confirmacao == JOptionPane.YES_OPTION) {
            processarNFCe();
        }
    }//GEN-LAST:event_btEmitirNFCeActionPerformed

    private void btVendasdoDiaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVendasdoDiaActionPerformed
        setarVendasDia();
    }//GEN-LAST:event_btVendasdoDiaActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btFichasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFichasActionPerformed
        imprimirFichas();
    }//GEN-LAST:event_btFichasActionPerformed

    public void setarVendasDia() {
        // An unfinished earlier load is cancelled with interruption before the field is pointed at
        // the new worker.
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }
        worker = new SwingWorker<Void, Void>() {
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    log.info("Pesquisando vendas do dia");
                    rotina.setarFrase("Pesquisando vendas...");
                    List<EEstadoVendaEnun> estados = new ArrayList<>();
                    estados.add(EEstadoVendaEnun.FECHADA);
                    estados.add(EEstadoVendaEnun.CANCELADA);
                    // Only FECHADA and CANCELADA sales dated today are requested, so sales in any
                    // other state do not appear in this list.
                    List<ViewVendasRegistradas> vendas = repository.findAllByData(LocalDate.now(), LocalDate.now(), estados);
                    // Totals and table data change on the event thread, as Swing requires. The
                    // totals are computed from the same list that goes into the model, so the
                    // footer and the rows agree.
                    javax.swing.SwingUtilities.invokeLater(() -> {
                        somaValoresFiltradas(vendas);
                        tableModel.setData(vendas);
                    });
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao pesquisar vendas do dia", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                } finally {
                    // The finally block closes the progress window after both success and failure.
                    // The first-row selection is queued after the data update, so it applies to
                    // the new list.
                    rotina.fechar();
                    javax.swing.SwingUtilities.invokeLater(() -> GuiUtils.selectAndScroll(tbRegistros, 0));
                }
                return null;
            }
        };
        worker.execute();
    }

    private void somaValoresFiltradas(List<ViewVendasRegistradas> vendas) {
        // A null state selects the default rule in the overload below, where revenue and cost come
        // from FECHADA rows only.
        somaValoresFiltradas(vendas, null);
    }

    /**
     * Lists the sales found by a filter window.
     */
    public void filtrarVendas(List<ViewVendasRegistradas> vendas) {
        // Runs on the caller's thread with no worker. Both calls update Swing components, so
        // callers must be on the event thread.
        somaValoresFiltradas(vendas);
        tableModel.setData(vendas);
    }

    public void informarRegistro(List<ViewVendasRegistradas> vendas) {
        filtrarVendas(vendas);
    }

    /**
     * Lists the sales holding a product whose description matches.
     */
    public void setarVendasPorProduto(String descricaoProduto) {
        // The product query runs on the caller's thread before the table changes, so the caller
        // waits for the repository.
        filtrarVendas(repository.registrosRegistradasPorDescricaoProduto(descricaoProduto));
    }

    /**
     * Issues the NF-e of a sale created elsewhere (the meal voucher), with the same client rule as
     * the NF-e button; the progress window is closed first.
     */
    public void emitirNotaFiscal(Venda venda, FormRotina rotina) {
        rotina.fechar();
        // Only the sale's client is accepted here. Without one, the notice is shown and no NF-e is
        // started.
        if (venda.getCliente() != null) {
            CriarNFeVenda.processar(getInstancia(), venda, nFeRepository, repository);
        } else {
            NotifyManager.aviso(this, "Venda está sem cliente, informe o cliente na venda antes de tentar gerar a nota fiscal!");
        }
    }

    /**
     * Fills the five footer fields from the given rows. Example with no state: two closed sales
     * paying 120.00 and 80.00 with costs 90.00 and 60.00, plus one cancelled sale of 50.00. This
     * gives revenue 200.00, cost 150.00, profit 50.00, percentage 50.00 × 100 / 200.00 = 25.00,
     * and a count of 3.
     */
    private void somaValoresFiltradas(List<ViewVendasRegistradas> vendas, EEstadoVendaEnun estado) {
        txtTotalVenda.setText("R$ 0,00");
        txtCusto.setText("R$ 0,00");
        txtLucro.setText("R$ 0,00");
        // Revenue sums getValorTotalPagamentos, the net column. Without a state, only FECHADA rows
        // count, and FECHADA.equals also skips rows whose state is null. With a state, every row
        // of the given list is summed. BigDecimal.add throws on null, so each summed row needs an
        // amount.
        totalGeral = (estado != null) ?
                vendas.stream().map(ViewVendasRegistradas::getValorTotalPagamentos).reduce(
                    BigDecimal.ZERO, BigDecimal::add
                ):
                vendas.stream().filter(r -> EEstadoVendaEnun.FECHADA.equals(r.getEstadoVenda())).map(ViewVendasRegistradas::getValorTotalPagamentos).reduce(
                    BigDecimal.ZERO, BigDecimal::add
                );
        // Cost sums getValorTotalCusto over the rows in the given state, or over FECHADA rows when
        // no state is passed. getEstadoVenda is called on each row here, so each row needs a
        // state.
        totalCustoVendas =(estado != null) ? 
                vendas.stream()
                    .filter(v -> v.getEstadoVenda().equals(estado))
                    .map(ViewVendasRegistradas::getValorTotalCusto)
                    .reduce(BigDecimal.ZERO, BigDecimal::add)
                    : vendas.stream()
                    .filter(v -> v.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                    .map(ViewVendasRegistradas::getValorTotalCusto)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

        txtTotalVenda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(totalGeral));
        txtCusto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(totalCustoVendas));
        // Profit is revenue minus cost. It turns negative when cost is higher, and the negative
        // value is shown and used for the percentage.
        BigDecimal lucratividade = totalGeral.subtract(totalCustoVendas);
        txtLucro.setText(CampoUtil.converteBigDecimal2StringMoedaReal(lucratividade));
        BigDecimal porcentagem = BigDecimal.ZERO;
        // The division runs only for a positive revenue, so an empty list or zero revenue shows 0
        // rather than throwing ArithmeticException. The result keeps two decimals, rounded half
        // up: for example, 10.00 profit on 30.00 revenue gives 1000 / 30 = 33.33.
        if (totalGeral.compareTo(BigDecimal.ZERO) > 0) {
            porcentagem = (lucratividade.multiply(new BigDecimal(100)))
                .divide(totalGeral, 2, RoundingMode.HALF_UP);
        }
        txtPorcentagem.setText(CampoUtil.D2(porcentagem) + "%");
        // The count takes every listed row. In the no-state case, cancelled sales are counted here
        // but left out of the money totals, so the example above shows 3 sales for 200.00.
        txtQuantidadeDeVendas.setText(CampoUtil.int2String(vendas.size()));
    }

    private void processarNFCe() {
        // The sale is reloaded with its items by the selected row's id. With no selection, only a
        // notice is shown.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            Venda venda = repository.comItens(tableModel.getValue(vwSelected).getId());
            emitirNFCe(venda);
        } else {
            NotifyManager.aviso(formulario, "Selecione uma venda!");
        }
    }

    public void emitirNFCe(Venda venda) throws HeadlessException {
        // Only FECHADA sales are sent. Any other state gets a notice and no worker is started.
        if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            javax.swing.SwingWorker workerNFCe = new javax.swing.SwingWorker() {
                @Override
                protected Object doInBackground() {
                    FormRotina rotina = FormRotina.getInstancia();
                    try {
                        // The NFC-e button stays disabled while the emission runs, and the finally
                        // block re-enables it and closes the progress window, whether emission
                        // succeeds or fails.
                        btEmitirNFCe.setEnabled(false);
                        rotina.setarFrase("Emitindo NFCe");
                        // EmissorNFCe is built from the reloaded sale. Any exception it throws is
                        // logged, and its message is shown as a notice.
                        com.galrinia.helpers.nfe.nfce.EmissorNFCe emissorNFe = new com.galrinia.helpers.nfe.nfce.EmissorNFCe(venda);
                        emissorNFe.emitir();
                    } catch (Exception e) {
                        log.error("Erro ao emitir NFCe", e);
                        NotifyManager.aviso(FormVendasRealizadas.this, e.getMessage());
                    } finally {
                        rotina.fechar();
                        btEmitirNFCe.setEnabled(true);
                    }
                    return null;
                }
            };
            workerNFCe.execute();
        } else {
            NotifyManager.aviso(formulario, "Selecione uma venda fechada!");
        }
    }

    /**
     * Mirror of the NFC-e of the selected sale, built as EmissorNFCe builds it but only shown.
     */
    public void espelhoNFCe() {
        Venda venda = vendaSelecionada();
        if (venda != null) {
            // The NFC-e mirror uses the default CFOP from the company configuration without
            // asking, unlike the NF-e mirror.
            NFCeBuilder builder = new NFCeBuilder(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFCe());
            builder.comVenda(venda);
            // The client is added as addressee only when the sale has one. Otherwise the mirror is
            // built with no addressee.
            if (venda.getCliente() != null) {
                builder.destinatarioCliente(venda.getCliente());
            }
            abrirEspelho(builder.montarNFe(), "NFCe");
        }
    }

    /**
     * Mirror of the NF-e of the selected sale. As in the NF-e emission, the CFOP is asked with the
     * NF-e local sale CFOP as default, and a registered CFOP gives the nature of operation; both
     * stay in the static fields until NotaFiscalCriarEspelho clears them. The addressee chosen in
     * the NF-e searches goes before the sale's client.
     */
    public void espelhoNFe() {
        Venda venda = vendaSelecionada();
        if (venda == null) {
            return;
        }
        // The client chosen in the NF-e searches wins over the sale's own client. For example, a
        // sale without a client can still be mirrored once clienteEmissaoNFe is set.
        Cliente cliente = clienteEmissaoNFe != null ? clienteEmissaoNFe : venda.getCliente();
        // A supplier alone is enough, because it becomes the addressee below. The method stops
        // only when there is neither a client nor a supplier.
        if (cliente == null && fornecedorEmissaoNFe == null) {
            NotifyManager.aviso(this, "Venda está sem cliente, informe o cliente na venda antes de tentar gerar a nota fiscal!");
            return;
        }
        // The NF-e parameters are read again before the default CFOP is taken, so a setting
        // changed since startup is used.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosNFe();
        String cfopPadrao = FormPrincipal.PARAMETRO_SISTEMA.getnFeCfopVendaLocal();
        CFOP_EMISSAO_NFe = RetornaTexto.getMensagem("Informe a CFOP para emissão da Nota Fiscal", cfopPadrao, "Confirmar CFOP", "Usar CFOP Padrão ");
        // An empty answer means the default. Clearing the prompt and confirming therefore gives
        // the local sale CFOP from the parameters.
        if (CFOP_EMISSAO_NFe.isEmpty()) {
            CFOP_EMISSAO_NFe = cfopPadrao;
        }
        // The CFOP's description becomes the nature of operation: upper-cased, cut to its first 60
        // characters, then trimmed. A CFOP that is not found or has a blank description leaves the
        // field null, which keeps the default.
        NATUREZA_OPERACAO_NFe = RetornaCfop.buscar(CFOP_EMISSAO_NFe).map(CFOP::getDescricao).filter(StringUtils::isNotBlank)
                .map(descricao -> StringUtils.left(descricao.toUpperCase(), 60).trim()).orElse(null);
        NotaFiscalBuilder builder = new NotaFiscalBuilder(CFOP_EMISSAO_NFe, Boolean.FALSE);
        // A supplier chosen in the NF-e search takes the addressee place ahead of any client.
        if (fornecedorEmissaoNFe != null) {
            builder.destinatarioFornecedor(fornecedorEmissaoNFe);
        } else {
            builder.destinatarioCliente(cliente);
        }
        builder.comVenda(venda);
        // Only the sale's carrier is passed. The vehicle and trailer arguments are null in this
        // mirror.
        if (venda.getTransportadora() != null) {
            builder.transportadora(venda.getTransportadora(), null, null);
        }
        abrirEspelho(builder.montarNFe(), "NFe");
    }

    /**
     * The selected sale with its items, or null after a notice when no row is selected.
     */
    private Venda vendaSelecionada() {
        // Reloads the sale with its items by the selected row's id. With no selection, it shows a
        // notice and returns null, and both mirror methods stop on that null.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            return repository.comItens(tableModel.getValue(vwSelected).getId());
        }
        NotifyManager.aviso(formulario, "Selecione uma venda!");
        return null;
    }

    /**
     * The mirror is built and opened on NotaFiscalCriarEspelho's own thread; nothing is sent.
     */
    private void abrirEspelho(NotaFiscal notaFiscal, String modelo) {
        // A note without items is not mirrored. The large message asks the user to check the
        // fiscal-only emission setting.
        if (notaFiscal.getItensNotaFiscal().isEmpty()) {
            MensagemUtil.mensagemGrande("NFe/NFCe sem produtos, verifique se o sistema está configurado para emissão somente fiscal");
        } else {
            // The model string is set on the note and also decides the third argument, which is
            // true only for "NFCe". start returns at once, since the mirror is built on another
            // thread.
            notaFiscal.setModeloDocumento(modelo);
            new NotaFiscalCriarEspelho(FormPrincipal.EMPRESA, notaFiscal, "NFCe".equals(modelo), Boolean.FALSE).start();
        }
    }
    private void cancelar() {
        // This first branch means a row is selected. Only a FECHADA row goes on to cancelarVenda.
        // ANDAMENTO gets a message about finishing the quote first, and any other state gets a
        // notice naming it.
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
            // The state checked here comes from the listed row, which may be older than the stored
            // sale.
            if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                cancelarVenda();
            } else {
                if (venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
                    NotifyManager.aviso(formulario, " A venda já foi cancelada");
                } else if (venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
                    NotifyManager.aviso(formulario, " O registro está como [" + venda.getEstadoVenda().toString() + "] não pode ser cancelado<br/>Deve ser finalizado esse orçamento");
                } else {
                    NotifyManager.aviso(formulario, " A venda está como [" + venda.getEstadoVenda().toString() + "] não pode ser cancelada");
                }
            }
        } else {
            NotifyManager.aviso(formulario, "Não existe nenhuma venda selecionada para o cancelamento");
        }
    }

    private void cancelarVenda() throws HeadlessException {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
            // The selected row is read and its state checked again before any lookup is made.
            if(!venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
                VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                // The stored sale is fetched by id. An empty Optional ends the method with no
                // notice and no reload.
                Optional<Venda> vendaRegistro = vendaBuscarPorId.buscar(venda.getId());
                if (vendaRegistro.isPresent()) {
                    CancelarVenda cancelarVenda = new CancelarVenda();
                    // The table reloads only when cancelar reports success. The reload is today's
                    // list, so a date, client or state search on screen is replaced by today's
                    // sales.
                    if (cancelarVenda.cancelar(vendaRegistro.get())) {
                        setarVendasDia();
                    }
                }
            }else{
                NotifyManager.aviso(getInstancia(), "A venda informada já está cancelada!");
            }
        } catch (Exception ex) {
            log.error("Erro ao cancelar venda", ex);
            NotifyManager.aviso(getInstancia(), ex.getMessage());
        }
    }

    // Retorna true quando nenhuma linha da tabela está selecionada
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * bobina is reached from the Bobina button and from the row's print button. Both need a
     * selected row.
     */
    private void bobina() {
        if (!isRegistroSelecionado()) {
            SwingWorker workerVisualizare = new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground() {
                    try {

                        rotina.setarFrase("Preparando registro para impressão....");
                        // The selected row is read inside the worker thread, so the sale printed
                        // is the one selected when the worker runs.
                        int vwSelected = tbRegistros.getSelectedRow();
                        ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
                        Venda vendaRegistro = repository.comItens(venda.getId());
                        // A sale that comItens no longer finds gets a notice instead of a print
                        // preview.
                        if (vendaRegistro != null) {
                            VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                            impressora.visualizarBobina(vendaRegistro);
                        } else {
                            NotifyManager.aviso(formulario, "Venda não encontrada na busca da impressão");
                        }
                    } catch (Exception e) {
                        log.error("Erro ao visualizar cupom PDV", e);
                        NotifyManager.aviso(getInstancia(), e.getMessage());
                        // The catch block closes the progress window, and done closes it again
                        // after doInBackground ends in any case.
                        rotina.fechar();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    rotina.fechar();
                }
            };
            workerVisualizare.execute();
        } else {
            NotifyManager.aviso(formulario, "Selecione algum registro por gentileza :)");
        }
    }

    private void folhaA4() {
        if (!isRegistroSelecionado()) {
            SwingWorker worker = new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();
                @Override
                protected Void doInBackground() {
                    try {
                        rotina.setarFrase("Preparando registro para impressão....");
                        int vwSelected = tbRegistros.getSelectedRow();
                        ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
                        VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                        // Optional.get throws NoSuchElementException when no sale has this id. The
                        // catch block logs that and shows its message.
                        Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).get();
                        VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                        impressora.visualizarA4(vendaRegistro);
                    } catch (Exception e) {
                        log.error("Erro ao visualizar folha A4", e);
                        NotifyManager.aviso(getInstancia(), e.getMessage());
                        rotina.fechar();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    rotina.fechar();
                }
            };
            worker.execute();
        } else {
            NotifyManager.aviso(formulario, "Selecione algum registro por gentileza :)");
        }
    }

    private void imprimirFichas() {
        if (!isRegistroSelecionado()) {
            SwingWorker worker = new SwingWorker<Void, Void>() {

                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground() {
                    try {
                        rotina.setarFrase("Preparando registro para impressão....");
                        int vwSelected = tbRegistros.getSelectedRow();
                        ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
                        VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                        Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).get();
                        // The progress window closes before the tickets print, so it is not shown
                        // while printing. done closes it again when the worker ends.
                        rotina.fechar();
                        VendaImprimirFichaProduto.imprimirPdv(vendaRegistro, true, true);
                    } catch (Exception e) {
                        log.error("Erro ao visualizar folha A4", e);
                        NotifyManager.aviso(getInstancia(), e.getMessage());
                        rotina.fechar();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    rotina.fechar();
                }
            };
            worker.execute();
        } else {
            NotifyManager.aviso(formulario, "Selecione algum registro por gentileza :)");
        }
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink btBobina;
    private com.galrinia.formulario.componente.botao.BotaoLink btBuscarPorDataInicioFim;
    private com.galrinia.formulario.componente.botao.BotaoLink btBuscarPorEstado;
    private com.galrinia.formulario.componente.botao.BotaoLink btBuscarPorNomeDoCliente;
    private com.galrinia.formulario.componente.botao.BotaoLink btCancelar;
    private com.galrinia.formulario.componente.botao.BotaoLink btEmitirNFCe;
    private com.galrinia.formulario.componente.botao.BotaoLink btEmitirNFe;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.componente.botao.BotaoLink btFichas;
    private com.galrinia.formulario.componente.botao.BotaoLink btFolhaA4;
    private com.galrinia.formulario.componente.botao.BotaoLink btVendasdoDia;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JLabel jLabel113;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JPanel panelBotoesOperacores;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo196;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo197;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome5;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome6;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome8;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome9;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JTextField txtCusto;
    private com.galrinia.formulario.componente.datepiker.D2DatePicker txtDataFim;
    private com.galrinia.formulario.componente.datepiker.D2DatePicker txtDataInicio;
    /**
     * This combo holds only EEstadoVendaEnun values added by buscarEstados. listarVendasPorEstado
     * casts the selected item to that type, so an item of any other type would fail the cast.
     */
    public javax.swing.JComboBox txtEstado;
    private javax.swing.JTextField txtLucro;
    private com.galrinia.formulario.componente.textfield.ETextField txtNomeDoCliente;
    private javax.swing.JTextField txtPorcentagem;
    private javax.swing.JTextField txtQuantidadeDeVendas;
    private javax.swing.JTextField txtTotalVenda;
    // End of variables declaration//GEN-END:variables

    private void buscarEstados() {
        // The combo is emptied first, so a repeated call does not add each state twice. The items
        // follow the declaration order of the enum.
        txtEstado.removeAllItems();
        Arrays.asList(EEstadoVendaEnun.values()).forEach(item -> {
            txtEstado.addItem(item);
        });
    }

    private void listarVendasPorNomeCliente() {
        SwingWorker workerPesquisa = new SwingWorker<Void, Void>() {
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Pesquisando vendas...");
                    List<EEstadoVendaEnun> estados = new ArrayList<>();
                    estados.add(EEstadoVendaEnun.FECHADA);
                    estados.add(EEstadoVendaEnun.CANCELADA);
                    // The typed text goes to findAllByDescricaoOrjId as it is, with no trimming,
                    // restricted to FECHADA and CANCELADA sales. The text field is read from the
                    // worker thread.
                    List<ViewVendasRegistradas> registros = repository.findAllByDescricaoOrjId(txtNomeDoCliente.getText(), estados);
                    // The table update is queued with invokeLater before doInBackground returns,
                    // ahead of done. The first-row selection in done therefore sees the new rows.
                    javax.swing.SwingUtilities.invokeLater(() -> {
                        somaValoresFiltradas(registros);
                        tableModel.setData(registros);
                        txtNomeDoCliente.grabFocus();
                    });
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao pesquisar vendas por nome do cliente", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                rotina.fechar();
                // done runs on the event thread once the search has ended, whether it succeeded or
                // failed. It closes the progress window and selects the first row.
                GuiUtils.selectAndScroll(tbRegistros, 0);
            }
        };
        workerPesquisa.execute();
    }

    private void listarVendasPorEstado() {
        SwingWorker workerPesquisa = new SwingWorker<Void, Void>() {
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Pesquisando vendas...");
                    // The chosen state is read on the worker thread. With nothing selected it is
                    // null, and the null is passed to both the repository and the totals.
                    EEstadoVendaEnun estado = (EEstadoVendaEnun) txtEstado.getSelectedItem();
                    List<ViewVendasRegistradas> registros = repository.findAllByEstado(estado);
                    javax.swing.SwingUtilities.invokeLater(() -> {
                        // The state is passed on so the totals follow the chosen state. A null
                        // state falls back to the FECHADA-only rule.
                        somaValoresFiltradas(registros, estado);
                        tableModel.setData(registros);
                        txtEstado.grabFocus();
                    });
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao pesquisar vendas por nome do cliente", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                rotina.fechar();
                GuiUtils.selectAndScroll(tbRegistros, 0);
            }
        };
        workerPesquisa.execute();
    }

    private void listarVendasPorData() {
        SwingWorker workerPesquisa = new SwingWorker<Void, Void>() {
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Pesquisando vendas...");
                    List<EEstadoVendaEnun> estados = new ArrayList<>();
                    estados.add(EEstadoVendaEnun.FECHADA);
                    estados.add(EEstadoVendaEnun.CANCELADA);
                    // Both picker dates go to the same query used for today's list, with only
                    // FECHADA and CANCELADA sales.
                    List<ViewVendasRegistradas> registros = repository.findAllByData(txtDataInicio.getDate(), txtDataFim.getDate(), estados);
                    javax.swing.SwingUtilities.invokeLater(() -> {
                        somaValoresFiltradas(registros);
                        tableModel.setData(registros);
                        txtDataInicio.grabFocus();
                    });
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao pesquisar vendas por nome do cliente", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                rotina.fechar();
                GuiUtils.selectAndScroll(tbRegistros, 0);
            }
        };
        workerPesquisa.execute();
    }

    private void fechar() {
        // The static references are cleared before dispose. The windowClosed event that dispose
        // triggers then clears the same fields again.
        janela = null;
        formulario = null;
        dispose();
    }
}
