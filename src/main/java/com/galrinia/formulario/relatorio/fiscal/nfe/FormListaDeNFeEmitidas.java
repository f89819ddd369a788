/*
 * Swing dialog that lists issued NF-e and NFC-e records for a date range, an optional state and an
 * optional recipient name, shows their summed value, exports the list to an Excel file and prints
 * or previews the selected document. The dialog is a lazily created static instance; closing it by
 * Escape, the window close, the title X or the footer button clears that instance and disposes the
 * window, so the next getInstancia call builds a fresh one. Each search runs in a SwingWorker that
 * reads the filter fields, queries NFeRepository, then on the event thread replaces the table rows
 * and recomputes the total. A recipient can be typed and confirmed with Enter or picked in the
 * client search dialog, which calls setarCliente back through TelaComPesquisaCliente.
 */
package com.galrinia.formulario.relatorio.fiscal.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.acbr.acbrlibpos.service.nfe.ACBrPosPrinterDANFCeEspPos;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;
import com.galrinia.modelo.nfe.v2.nfce.impressao.VisualizarImpressaoNFCe;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.CriarObjetoNFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.VisualizarImpressaoNFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.VisualizarPreviaNFe;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.servicos.relatorio.NFeExportarListaExcel;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements TelaComPesquisaCliente so that FormPesquisaCliente, opened by buscarCliente, can hand
 * the chosen Cliente back through setarCliente.
 */
public class FormListaDeNFeEmitidas extends JDialog implements TelaComPesquisaCliente {

    private static final Logger log = LoggerFactory.getLogger(FormListaDeNFeEmitidas.class);
    /**
     * Created in the constructor after initComponents; every query in listar and
     * listarPorDestinatario goes through it.
     */
    private final NFeRepository repository;
    private AnnotationResolver resolver = new AnnotationResolver(NFe.class);
    /**
     * Each entry pairs an NFe property path with its column header, separated by a colon; the ten
     * entries define columns 0 to 9 in this order, and the constructor's width settings rely on
     * exactly this order.
     */
    private ObjectTableModel<NFe> tableModel = new ObjectTableModel<NFe>(resolver, "estado:Estado NFe,cabecalho.serie:<html>Série</html>," +
            "cabecalho.nNF:<html>Número</html>,cabecalho.dhEmi:<html>Data Emissão</html>," +
            "dest.dest_xNome:<html>Nome do destinatário</html>," +
            "icmsTotal.iCMS_Total_vNF:<html>Valor total</html>," +
            "cabecalho.chave:<html>Chave</html>," +
            "icmsTotal.iCMS_Total_vST:<html>Vl. ICMS ST</html>," +
            "icmsTotal.iCMS_Total_vDesc:<html>Valor Desc.</html>," +
            "icmsTotal.iCMS_Total_vOutro:<html>Valor Outros</html>");
    /**
     * Written by setarCliente and cleared by cleanAllInput; the queries themselves use the trimmed
     * text of txtDestinatario, not this object.
     */
    private Cliente clienteSelecionado;
    /**
     * Holds the client search dialog while it is open from buscarCliente; closedForm drops the
     * reference.
     */
    private JDialog janela;

    /**
     * Backing field of getInstancia; closedForm sets it back to null so a closed dialog is never
     * handed out again.
     */
    private static FormListaDeNFeEmitidas formulario;
    private BotaoLink botaoLink1;
    private BotaoLink btBuscarDestinatario;
    private BotaoLink btExportarEmExcel;
    private JButton btFechar;
    private BotaoLink btImprimirDanfe;
    private BotaoLink btPesquisarPorData;
    private JPanel centro;
    private JLabel jLabel102;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel7;
    private JLabel jLabel89;
    private JPanel jPanel1;
    private JMenuItem menuItemResetarFechamento;
    private JPopupMenu menuTabela;
    private EPanelShadow panelCodigo185;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo55;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    private D2DatePicker txtDataFim;
    private D2DatePicker txtDataInicio;
    private ETextField txtDestinatario;
    private JComboBox<EstadoNFe> txtFiltroNFeEstadoNF;
    private JLabel txtValorTotal;

    public FormListaDeNFeEmitidas() {
        // Must run first: it creates tbRegistros, the combo box and the other widgets that the
        // rest of the constructor configures.
        initComponents();
        log.info("Iniciando form de cadastro de despesas");
        // A fully transparent colour (alpha 0) on the undecorated window, so the corners outside
        // the rounded title and footer panels are not painted.
        setBackground(new Color(0, 0, 0, 0));
        this.repository = new NFeRepository();
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                closedForm();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child component currently
        // holds focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Routes the system close request through closedForm as well, so the static instance is
        // cleared and not only the window disposed.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closedForm();
            }
        });
        // With auto-resize off the preferred widths below are kept as set; they add up to 1340
        // pixels (30+40+60+150+250+110+400+100+100+100), wider than the table panel, so the scroll
        // pane shows a horizontal bar.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setRowHeight(30);
        // Replaces the empty placeholder model from initComponents; the column indexes used just
        // below only exist after this call.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);// Estado
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(40);// Serie
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(60);// N° NFe
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);// Dt Emissão
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(250);// Nome Destinatário
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(110);// Valor total
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(400);// Chave
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(100);// ICMS ST
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(100);// Desconto
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(100);// Outros
        // Keeps the on-screen column order equal to the model order defined in tableModel.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A new TableHeader label is built for every header cell, using the header text
                // given by the model.
                TableHeader h = new TableHeader((value + ""), 14);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }
                return h;
            }
        });
        // Must come after the scroll pane has been created by initComponents.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Preenchendo o campo estado
        txtFiltroNFeEstadoNF.removeAllItems();
        // The null entry is the first item and therefore the initial selection; listar and
        // listarPorDestinatario read a null selection as no state filter and use the queries
        // without a state.
        txtFiltroNFeEstadoNF.addItem(null);
        Arrays.asList(EstadoNFe.values()).forEach(estado ->
                txtFiltroNFeEstadoNF.addItem(estado));
    }

    /**
     * Lazily creates the single shared dialog on first call and returns the same object until
     * closedForm clears it.
     */
    public static FormListaDeNFeEmitidas getInstancia() {
        if (formulario == null) {
            formulario = new FormListaDeNFeEmitidas();
        }
        return formulario;
    }

    /**
     * Builds the widget tree: a title bar with the close button, a centre panel with absolutely
     * positioned filter boxes and the results table, and a footer with the close link. The
     * constructor applies the table model and renderers afterwards.
     */
    private void initComponents() {

        menuTabela = new JPopupMenu();
        menuItemResetarFechamento = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        btImprimirDanfe = new BotaoLink();
        btExportarEmExcel = new BotaoLink();
        txtValorTotal = new JLabel();
        panelCodigo185 = new EPanelShadow();
        jLabel102 = new JLabel();
        txtDestinatario = new ETextField();
        btBuscarDestinatario = new BotaoLink();
        panelCodigo192 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtDataInicio = new D2DatePicker();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new JLabel();
        txtDataFim = new D2DatePicker();
        btPesquisarPorData = new BotaoLink();
        panelCodigo55 = new EPanelShadow();
        jLabel89 = new JLabel();
        txtFiltroNFeEstadoNF = new JComboBox<>();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();

        menuItemResetarFechamento.setText("Resetar faturamento do fechamento");
        menuItemResetarFechamento.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        menuItemResetarFechamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemResetarFechamentoActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemResetarFechamento);

        // Only disposes the window; the windowClosing listener added in the constructor is what
        // also resets the static instance.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setMinimumSize(new Dimension(856, 605));
        // With no native title bar, the titulo panel and its btFechar button act as the header,
        // and the dialog is closed through closedForm.
        setUndecorated(true);
        // Each time the window opens, cleanAllInput resets the recipient and date fields.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("LISTA DE NOTAS E CUPONS EMITIDOS");
        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        titulo.add(jLabel7, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new AbsoluteLayout());

        panelTabela1.setBackground(new Color(237, 235, 235));
        panelTabela1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new Color(237, 235, 235));
        panelTabela1.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns; the constructor swaps it for tableModel.
        tbRegistros.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        tbRegistros.setBackground(new Color(237, 235, 235));
        // Right-clicking the table opens menuTabela.
        tbRegistros.setComponentPopupMenu(menuTabela);
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setGridColor(new Color(237, 235, 235));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollPane.setViewportView(tbRegistros);

        panelTabela1.add(scrollPane, BorderLayout.CENTER);

        jPanel1.setPreferredSize(new Dimension(30, 30));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        btImprimirDanfe.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_reimprimir.png"))); // NOI18N
        btImprimirDanfe.setText("Imprimir DANFe");
        btImprimirDanfe.setBackground(new Color(204, 204, 204));
        btImprimirDanfe.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btImprimirDanfe.setForeground(new Color(0, 0, 0));
        btImprimirDanfe.setPreferredSize(new Dimension(200, 25));
        btImprimirDanfe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirDanfeActionPerformed(evt);
            }
        });
        jPanel1.add(btImprimirDanfe);

        btExportarEmExcel.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/icons8_microsoft_excel_24px.png"))); // NOI18N
        btExportarEmExcel.setText("Gerar relatório em Excel");
        btExportarEmExcel.setBackground(new Color(204, 204, 204));
        btExportarEmExcel.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btExportarEmExcel.setForeground(new Color(0, 0, 0));
        btExportarEmExcel.setPreferredSize(new Dimension(300, 25));
        btExportarEmExcel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExportarEmExcelActionPerformed(evt);
            }
        });
        jPanel1.add(btExportarEmExcel);

        // Shows the sum computed by somarRegistros; starts at "0,00" until a search has run.
        txtValorTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtValorTotal.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/imprimir_fatura_nfe.png"))); // NOI18N
        txtValorTotal.setText("0,00");
        txtValorTotal.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtValorTotal.setPreferredSize(new Dimension(200, 24));
        jPanel1.add(txtValorTotal);

        panelTabela1.add(jPanel1, BorderLayout.SOUTH);

        // AbsoluteConstraints take x, y, width and height in pixels inside centro; -1 in later
        // calls means the component's preferred size is used.
        centro.add(panelTabela1, new AbsoluteConstraints(20, 90, 810, 410));

        panelCodigo185.setBackground(new Color(255, 255, 204));
        panelCodigo185.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new Color(255, 255, 204));
        panelCodigo185.setLayout(new BorderLayout());

        jLabel102.setText("Nome do destinatário | Cadastro de clientes");
        jLabel102.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel102.setForeground(new Color(102, 102, 102));
        panelCodigo185.add(jLabel102, BorderLayout.NORTH);

        txtDestinatario.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDestinatario.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDestinatario.setOpaque(false);
        // Pressing Enter in the recipient field starts pesquisarPorCliente with whatever name is
        // typed.
        txtDestinatario.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDestinatarioKeyPressed(evt);
            }
        });
        panelCodigo185.add(txtDestinatario, BorderLayout.CENTER);

        btBuscarDestinatario.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btBuscarDestinatario.setBackground(new Color(204, 204, 204));
        btBuscarDestinatario.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btBuscarDestinatario.setForeground(new Color(0, 102, 255));
        btBuscarDestinatario.setPreferredSize(new Dimension(50, 60));
        btBuscarDestinatario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarDestinatarioActionPerformed(evt);
            }
        });
        panelCodigo185.add(btBuscarDestinatario, BorderLayout.EAST);

        centro.add(panelCodigo185, new AbsoluteConstraints(20, 10, 320, 70));

        panelCodigo192.setBackground(new Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new Color(255, 255, 204));
        panelCodigo192.setPreferredSize(new Dimension(150, 75));
        panelCodigo192.setLayout(new BorderLayout());

        jLabel108.setText("Data início");
        jLabel108.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new Color(102, 102, 102));
        panelCodigo192.add(jLabel108, BorderLayout.NORTH);

        txtDataInicio.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        panelCodigo192.add(txtDataInicio, BorderLayout.CENTER);

        centro.add(panelCodigo192, new AbsoluteConstraints(480, 10, -1, -1));

        panelCodigo193.setBackground(new Color(255, 255, 204));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new Color(255, 255, 204));
        panelCodigo193.setPreferredSize(new Dimension(150, 75));
        panelCodigo193.setLayout(new BorderLayout());

        jLabel109.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new Color(102, 102, 102));
        jLabel109.setText("Data fim");
        panelCodigo193.add(jLabel109, BorderLayout.NORTH);

        txtDataFim.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        panelCodigo193.add(txtDataFim, BorderLayout.CENTER);

        centro.add(panelCodigo193, new AbsoluteConstraints(630, 10, -1, -1));

        btPesquisarPorData.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btPesquisarPorData.setBackground(new Color(204, 204, 204));
        btPesquisarPorData.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btPesquisarPorData.setForeground(new Color(0, 102, 255));
        btPesquisarPorData.setPreferredSize(new Dimension(50, 60));
        btPesquisarPorData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPesquisarPorDataActionPerformed(evt);
            }
        });
        centro.add(btPesquisarPorData, new AbsoluteConstraints(780, 20, -1, -1));

        panelCodigo55.setBackground(new Color(255, 255, 204));
        panelCodigo55.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo55.setForeground(new Color(255, 255, 204));
        panelCodigo55.setPreferredSize(new Dimension(180, 61));
        panelCodigo55.setLayout(new BorderLayout());

        jLabel89.setText("Estado da nota");
        jLabel89.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel89.setForeground(new Color(102, 102, 102));
        panelCodigo55.add(jLabel89, BorderLayout.NORTH);

        txtFiltroNFeEstadoNF.setUI(new SJComboboxUI());
        txtFiltroNFeEstadoNF.setBackground(new Color(255, 255, 204));
        txtFiltroNFeEstadoNF.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroNFeEstadoNF.setOpaque(false);
        panelCodigo55.add(txtFiltroNFeEstadoNF, BorderLayout.CENTER);

        centro.add(panelCodigo55, new AbsoluteConstraints(340, 10, 140, 70));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setText("Fechar janela");
        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setPreferredSize(new Dimension(120, 30));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Sizes the dialog from the components' preferred sizes, not below the minimum size set
        // above.
        pack();
    }

    /**
     * Only the Enter key triggers a search; other keys go to the text field unchanged.
     */
    private void txtDestinatarioKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarPorCliente();
        }
    }

    private void botaoLink1ActionPerformed(ActionEvent evt) {
        closedForm();
    }

    /**
     * Fired by the windowOpened listener registered in initComponents.
     */
    private void formWindowOpened(WindowEvent evt) {
        cleanAllInput();
    }

    private void btPesquisarPorDataActionPerformed(ActionEvent evt) {
        buscarRegistrosPorData();
    }

    private void btBuscarDestinatarioActionPerformed(ActionEvent evt) {
        buscarCliente();
    }

    private void btImprimirDanfeActionPerformed(ActionEvent evt) {
        visualizarImpressaoNFe();
    }

    private void btExportarEmExcelActionPerformed(ActionEvent evt) {
        exportarEmExcel(this);
    }

    private void menuItemResetarFechamentoActionPerformed(ActionEvent evt) {
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        closedForm();
    }

    /**
     * Reads the state combo and both date pickers and queries by issue date, adding the state when
     * one is selected. An empty start date becomes the first day of the current month and an empty
     * end date its last day, and each default is written back into its picker; on the 17th of a
     * 30-day month, two empty pickers become the 1st and the 30th. Any failure is logged and
     * rethrown as NegocioException carrying the original message.
     */
    private List<NFe> listar() {
        log.info("Listando notas fiscais");
        try {
            EstadoNFe estadoSelecionado = (EstadoNFe) txtFiltroNFeEstadoNF.getSelectedItem();
            LocalDate dataInicio = Optional.ofNullable(txtDataInicio.getDate())
                    .orElse(LocalDate.now()
                            .with(TemporalAdjusters.firstDayOfMonth()));
            // Writing the default back lets the user see the range that was actually searched.
            if (txtDataInicio.getDate() == null) {
                txtDataInicio.setDate(dataInicio);
            }
            LocalDate dataFim = Optional.ofNullable(txtDataFim.getDate())
                    .orElse(LocalDate.now()
                            .with(TemporalAdjusters.lastDayOfMonth()));
            if (txtDataFim.getDate() == null) {
                txtDataFim.setDate(dataFim);
            }

            // A selected state narrows the query; the null combo entry falls to the date-only
            // query.
            if (estadoSelecionado != null) {
                log.info("Listando nfe por data e por estado");
                var registros = repository.findByDataEmissaoAndEstado(dataInicio, dataFim, estadoSelecionado);
                return registros;
            } else {
                log.info("Listando nfe por data");
                var registros = repository.findByDataEmissao(dataInicio, dataFim);
                return registros;
            }
        } catch (Exception e) {
            log.error("Erro ao listar NFe", e);
            throw new NegocioException("Erro ao listar NFe emitidas " + e.getMessage());
        }
    }

    /**
     * Queries by the trimmed recipient name typed in txtDestinatario. When a start date is set,
     * the search is also limited by dates, and an empty end date becomes the last day of the
     * current month and is written back. When the start date is empty, the end date is ignored and
     * only name and, if chosen, state apply. Failures are logged and rethrown as NegocioException.
     */
    private List<NFe> listarPorDestinatario() {
        log.info("Listando notas fiscais");
        try {
            EstadoNFe estadoSelecionado = (EstadoNFe) txtFiltroNFeEstadoNF.getSelectedItem();
            // The start picker alone decides whether dates take part in the search; an end date
            // set without a start date has no effect.
            if (txtDataInicio.getDate() != null) {
                LocalDate dataInicio = Optional.ofNullable(txtDataInicio.getDate())
                        .orElse(LocalDate.now()
                                .with(TemporalAdjusters.firstDayOfMonth()));
                if (txtDataInicio.getDate() == null) {
                    txtDataInicio.setDate(dataInicio);
                }
                LocalDate dataFim = Optional.ofNullable(txtDataFim.getDate())
                        .orElse(LocalDate.now()
                                .with(TemporalAdjusters.lastDayOfMonth()));
                if (txtDataFim.getDate() == null) {
                    txtDataFim.setDate(dataFim);
                }
                if (estadoSelecionado != null) {
                    log.info("Listando nfe por data, por estado e por destinatario");
                    var registros = repository.findAllByDestxNomeAndDataEmissaoAndEstado(txtDestinatario.getText().trim(), dataInicio, dataFim, estadoSelecionado);
                    return registros;
                } else {
                    log.info("Listando nfe por data e por destinatario");
                    var registros = repository.findAllByDestxNomeAndDataEmissao(txtDestinatario.getText().trim(), dataInicio, dataFim);
                    return registros;
                }
            } else {
                if (estadoSelecionado != null) {
                    log.info("Listando nfe por estado e por destinatario");
                    var registros = repository.findAllByDestxNomeAndEstado(txtDestinatario.getText().trim(), estadoSelecionado);
                    return registros;
                } else {
                    log.info("Listando nfe por destinatario");
                    var registros = repository.findAllByDestxNome(txtDestinatario.getText().trim());
                    return registros;
                }
            }
        } catch (Exception e) {
            log.error("Erro ao listar NFe", e);
            throw new NegocioException("Erro ao listar NFe emitidas por clientes " + e.getMessage());
        }
    }

    /**
     * Resets the recipient, the selected client and the date pickers and puts focus on the
     * recipient field; the state combo and the rows already in the table are left unchanged.
     */
    private void cleanAllInput() {
        clienteSelecionado = null;
        txtDestinatario.setText(null);
        txtDataInicio.setText(null);
        txtDataFim.setText(null);
        txtDestinatario.grabFocus();
    }

    /**
     * The single close path used by Escape, the window close, btFechar and the footer link: it
     * clears the static instance and the client dialog reference before disposing, so getInstancia
     * builds a new dialog next time.
     */
    private void closedForm() {
        formulario = null;
        janela = null;
        dispose();
    }

    /**
     * Runs listar on a SwingWorker thread behind the FormRotina progress window, then on the event
     * thread loads the rows and updates the total. On any exception it logs, shows a warning and
     * leaves the table as it was; the finally block closes the progress window in every case.
     */
    private void buscarRegistrosPorData() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    log.info("Buscando registros por data");
                    rotina.setarFrase("Buscando registros por data");
                    List<NFe> registros = listar();
                    // Table data and the total label are changed only on the event thread;
                    // somarRegistros must come after setData because it sums the model's current
                    // rows.
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(registros);
                        somarRegistros();
                    });
                } catch (Exception e) {
                    log.error("Erro ao buscar registros por data", e);
                    // Warns against getInstancia(); if the dialog was closed in the meantime this
                    // creates a new instance.
                    NotifyManager.aviso(FormListaDeNFeEmitidas.getInstancia(), "Erro ao buscar registros por data");
                    return null;
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Opens the shared client search dialog after registering this form as its caller, so the
     * choice returns through setarCliente.
     */
    private void buscarCliente() {
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    @Override
    public void setarCliente(Cliente cliente) {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    log.info("Buscando registros por cliente");
                    rotina.setarFrase("Buscando registros por cliente");
                    clienteSelecionado = cliente;
                    // The search runs on this text, so it matches the client's nome fantasia, not
                    // any other client field.
                    txtDestinatario.setText(clienteSelecionado.getNomeFantasia());
                    List<NFe> registros = listarPorDestinatario();
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(registros);
                        somarRegistros();
                    });
                } catch (Exception e) {
                    log.error("Erro ao buscar registros por cliente", e);
                    NotifyManager.aviso(FormListaDeNFeEmitidas.getInstancia(), "Erro ao buscar registros por cliente");
                    return null;
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Same flow as setarCliente but keeps the current recipient text and selected client; it is
     * called when Enter is pressed in the recipient field.
     */
    public void pesquisarPorCliente() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    log.info("Buscando registros por cliente");
                    rotina.setarFrase("Buscando registros por cliente");
                    List<NFe> registros = listarPorDestinatario();
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(registros);
                        somarRegistros();
                    });
                } catch (Exception e) {
                    log.error("Erro ao buscar registros por cliente", e);
                    NotifyManager.aviso(FormListaDeNFeEmitidas.getInstancia(), "Erro ao buscar registros por cliente");
                    return null;
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Sums valorNFe of every row in the model with BigDecimal, starting from zero, and shows the
     * result through CampoUtil.double4Real; rows worth 10.50 and 4.25 give 14.75, and an empty
     * table gives 0. The sum is converted to double only after adding.
     */
    private void somarRegistros() {
        double valorSomado = tableModel.getData().stream()
                .map(NFe::valorNFe)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .doubleValue();
        txtValorTotal.setText(CampoUtil.double4Real(valorSomado));
    }

    /**
     * Does nothing but warn when the table is empty; otherwise, after confirmation, it writes the
     * rows currently in the model to a fixed file name inside a directory chosen by the user.
     */
    private void exportarEmExcel(Window window) {
        if(!tableModel.isEmpty()){
            if (MensagemUtil.confirmacao("Exportar dados para excel ?")) {
                SwingWorker workerConsultar = new SwingWorker<Void, Void>() {
                    // Taken when the worker is built on the calling thread, so the same progress
                    // window is closed later in done.
                    FormRotina rotina = FormRotina.getInstancia();

                    @Override
                    protected Void doInBackground() throws Exception {
                        // The directory is chosen before the progress text is set, so the message
                        // only appears once the choice has been made.
                        String local = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);
                        rotina.setarFrase("Exportando dados...");
                        // The file name is fixed, so a second export into the same directory uses
                        // the same path.
                        local = local + File.separator + "ListaDeNotasFiscaisEmitidas.xls";
                        NFeExportarListaExcel.salvarListaEmXls(local,tableModel.getData());
                        return null;
                    }

                    @Override
                    protected void done() {
                        try {
                            get();
                            NotifyManager.sucesso(getInstancia(), "Processo realizado...");
                        } catch (Exception e) {
                            log.error("Erro ao exportar dados", e);
                            NotifyManager.aviso(getInstancia(), "Erro ao exportar dados");
                        }finally {
                            rotina.fechar();
                        }
                    }
                };
                workerConsultar.execute();
            }
        }else{
            NotifyManager.aviso(FormListaDeNFeEmitidas.getInstancia(),"Sem dados para exportar!");
        }
    }

    /**
     * On a background thread, takes the selected row and chooses how to print it. Documents with
     * model 55 go the NF-e route: pending or refused ones get a warning, an XML built if none is
     * stored, and then a preview or the ACBr POS printer; other states print through the ACBr
     * printer or VisualizarImpressaoNFe. Any other model is treated as NFC-e, with an optional
     * question before direct printing. Every failure becomes a warning with the exception's
     * message.
     */
    private void visualizarImpressaoNFe() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    // getSelectedRow returns -1 when no row is selected, which leads to the
                    // warning at the end.
                    int vwSelected = tbRegistros.getSelectedRow();
                    if (vwSelected > -1) {
                        NFe nfe = tableModel.getValue(vwSelected);
                        // A document without items is rejected before any XML or printing work is
                        // done.
                        if (nfe.getDet().isEmpty()) {
                            NotifyManager.aviso(getInstancia(), "Registro está sem itens, não pode ser visualizada sua impressão!");
                        } else {
                            if (nfe.getCabecalho().getMod() == 55) {
                                // The warning is shown but the method still goes on to produce a
                                // preview for these states.
                                if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
                                    NotifyManager.aviso(getInstancia(), "Nota está pendente/recusada, não é possível visualizar sua impressão!");
                                    var xml = nfe.getXml().getXml_pendente();
                                    // Only when no pending XML is stored is one built from the
                                    // record, turned into XML text and written into both the
                                    // pending and contingency XML fields of the record.
                                    if (StringUtils.isBlank(xml)) {
                                        TEnviNFe enviNFe = nfe.getCabecalho().getMod() == 55 ? CriarObjetoNFe.criar(nfe) : CriarObjetoNFCe.criar(nfe);
                                        // A null result from the builder stops the print with a
                                        // NegocioException, which the outer catch shows as a
                                        // warning.
                                        if (enviNFe == null) {
                                            throw new NegocioException("XML informado para impressão da NFe está vazio!");
                                        }
                                        xml = XmlNfeUtil.objectToXml(enviNFe);
                                        nfe.getXml().setXml_pendente(xml);
                                        nfe.getXml().setXmlContingencia(xml);
                                    }
                                    // The company flag decides between the ACBr POS printer and
                                    // the on-screen preview.
                                    if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                        ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                    } else {
                                        VisualizarPreviaNFe.visualizar(nfe);
                                    }
                                } else {
                                    if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                        ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                    } else {
                                        VisualizarImpressaoNFe.visualizar(nfe);
                                    }
                                }
                            } else {
                                // For NFC-e, direct printing is offered only when both the company
                                // ACBr flag and the system cupom-printing parameter are on, and
                                // then only if the user confirms; every other combination opens
                                // the DANFCe view.
                                if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                    if(FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()){
                                        if(MensagemUtil.confirmacao("Imprimir direto ?")) {
                                            ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                        }else{
                                            processarVisualizacaoDoDANFCe(nfe);
                                        }
                                    }else{
                                        processarVisualizacaoDoDANFCe(nfe);
                                    }
                                } else {
                                    processarVisualizacaoDoDANFCe(nfe);
                                }
                            }
                        }
                    } else {
                        NotifyManager.aviso(getInstancia(), "Selecione uma NFe para imprimir");
                    }
                } catch (Exception ex) {
                    log.error("Erro ao tentar visualizar impressão da NFe", ex);
                    NotifyManager.aviso(getInstancia(), ex.getMessage());
                }
                return null;
            }

            // Chooses the XML to show from the state: authorized and cancelled documents use the
            // authorized XML with the cancelled flag; pending or refused documents issued in
            // contingency use the contingency XML if it exists; other pending or refused
            // documents, and any remaining state, only get a warning.
            private void processarVisualizacaoDoDANFCe(NFe nfe) {
                if (nfe.getEstado().equals(EstadoNFe.AUTORIZADA) || nfe.getEstado().equals(EstadoNFe.CANCELADA)) {
                    VisualizarImpressaoNFCe.visualizar(nfe.getNomeVendedor(), nfe.getXml().getXmlAutorizado(), nfe.getInfoInterna().getCancelada(), false, nfe.getIdentificadorVenda());
                } else if ((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) && nfe.getInfoInterna().getEmitidaEmContingencia()) {
                    if (nfe.getXml() != null && nfe.getXml().getXmlContingencia() != null) {
                        // The cancelled argument is false and the contingency argument true here,
                        // the opposite of the authorized case above.
                        VisualizarImpressaoNFCe.visualizar(nfe.getNomeVendedor(), nfe.getXml().getXmlContingencia(), false, nfe.getInfoInterna().getEmitidaEmContingencia(), nfe.getIdentificadorVenda());
                    } else {
                        NotifyManager.aviso(getInstancia(), "Não foi localizado o xml de contingência da NFC-e");
                    }
                } else if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
                    NotifyManager.aviso(getInstancia(), "Cupom está pendente/recusada, não é possível visualizar sua impressão!");
                } else {
                    // Reached for states other than authorized, cancelled, pending or refused; the
                    // message names the state.
                    NotifyManager.aviso(getInstancia(), "NFC-e não pode ser impressa, estado : " + nfe.getEstado());
                }
            }
        };
        worker.execute();
    }
}
