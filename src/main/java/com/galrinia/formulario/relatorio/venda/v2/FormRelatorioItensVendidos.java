/*
 * Lets the user filter sold products by category and by a start and end date and time, then shows
 * them in a table with totals for sales, cost, profit and quantity. When the window opens, a
 * background worker loads the categories into the combo box. The search button runs another worker
 * that queries VendaProdutoService, sorts the rows by description, fills the table model and
 * writes the totals. The print button sends the table rows to
 * RelatorioDeProdutosVendidosPorCategoria, and the export button writes them to an .xls file in a
 * directory the user picks. Search and print share one worker slot, so starting either asks an
 * unfinished earlier one to cancel.
 */
package com.galrinia.formulario.relatorio.venda.v2;

import com.galrinia.dto.venda.VendaProdutoDTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.relatorio.venda.v2.RelatorioDeProdutosVendidosPorCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.servicos.relatorio.VendaProdutoExportarExcel;
import com.galrinia.servicos.relatorio.VendaProdutoService;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undecorated dialog kept as a single shared instance through getInstancia; fechar clears that
 * instance so the next request builds a fresh dialog with empty filters and table.
 */
public class FormRelatorioItensVendidos extends javax.swing.JDialog
{
    private static final Logger log = LoggerFactory.getLogger(FormRelatorioItensVendidos.class);
    /**
     * Worker slot shared by gerarDados and gerarRelatorio. Each of them calls cancel(true) on an
     * unfinished worker stored here before replacing it, so a new search or print supersedes the
     * previous one.
     */
    private SwingWorker swingTrabalho;
    private JDialog janela;
    /**
     * Lazily created by getInstancia and set back to null in fechar; background workers also read
     * it through getInstancia to get the owner of their notifications.
     */
    private static FormRelatorioItensVendidos formRelatorioItensVendidos;
    /**
     * Resolves the property names in the column spec below against VendaProdutoDTO so the table
     * model can read each row's values.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(VendaProdutoDTO.class);
    /**
     * Each comma-separated entry is "property:header". The seven entries fix the column order, and
     * the constructor's width settings for indices 0 to 6 follow it: categoria, descricao,
     * quantity, unit cost, unit price, total cost, total sales.
     */
    private final ObjectTableModel<VendaProdutoDTO> tableModel = new ObjectTableModel<VendaProdutoDTO>(resolver,
            "categoria:<html>Categoria</html>,"
            + "descricao:<html>Produto/Serviço</html>,"
            + "totalQuantidadeVendida:<html>Qtde.</html>,"
            + "precoCusto:<html>Custo</html>,"
            + "precoVenda:<html>Venda</html>,"
            + "totalCusto:<html>Tot. Custo</html>,"
            + "totalVendas:<html>Tot. Vendas</html>");
    /**
     * Used only by pesquisarCategorias to list the categories for the combo box.
     */
    private final ProdutoCategoriaRepository repository;

    public FormRelatorioItensVendidos() 
    {
        // Must run first: it creates tbRegistros, scrollPane and every other component the rest of
        // the constructor configures.
        initComponents();
        // Alpha 0 makes the dialog's own background fully transparent, so only the painted child
        // panels show.
        setBackground(new Color(0, 0, 0, 0));
        
        repository = new ProdutoCategoriaRepository();
        
        // The false argument binds the key press rather than its release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() 
        {
            @Override
            public void actionPerformed(ActionEvent e) 
            {
                fechar();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child has focus; the
        // "ESCAPE" key links this input map entry to the action registered on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // The preferred widths are kept as set, and the scroll pane scrolls
        // horizontally instead of squeezing columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Replaces the empty placeholder model set in initComponents. JTable rebuilds its columns
        // from the new model here, so the width and renderer settings below must come after this
        // call.
        tbRegistros.setModel(tableModel);
        
        // Widths add up to 150+350+75+75+100+100+100 = 950 px. With auto-resize off, the scroll
        // pane scrolls horizontally whenever its viewport is narrower than that.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
        
        
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        // Fixed 25 px rows for every row in the table.
        tbRegistros.setRowHeight(25);
        // One renderer instance serves as the default for Object cells and as the explicit
        // renderer of each column.
        StripedCellRenderer r = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, r);

        // Setting the renderer on each column makes it take precedence over JTable's per-class
        // defaults. Without this, a column whose model class is numeric would use the built-in
        // number renderer instead of the striped one.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++)
        {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(r);
        }
        
        // Keeps view column order equal to model order, so the fixed indices used above keep
        // pointing at the same data.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader for every header cell from the column's value as text, at size
        // 14.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer()
        {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1)
            {
                TableHeader h = new TableHeader(o + "", 14);

                // Left alignment applies only to the column index PegaColunaTabela.pegar returns
                // for the header text "Código"; every other header keeps TableHeader's own
                // alignment.
                if(i1 == PegaColunaTabela.pegar(tbRegistros, "Código"))
                {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }

                return h;
            }
        });
        
        // Gives the table's scroll pane the project's custom scroll bar look.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
    }

    /**
     * Shared exit for the close button and the Escape key. Clearing the static instance before
     * dispose means a later getInstancia call constructs a new dialog instead of returning the
     * disposed one; focus then returns to the main form.
     */
    private void fechar()
    {
        janela = null;
        formRelatorioItensVendidos = null;
        this.dispose();
        FormPrincipal.getInstancia().requestFocus();
    }
    
    /**
     * Returns the shared dialog, constructing it on the first call or after fechar has cleared it.
     * There is no locking; the instance is created by whichever thread calls first while the field
     * is null.
     */
    public static FormRelatorioItensVendidos getInstancia()
    {
        if (formRelatorioItensVendidos == null)
        {
            formRelatorioItensVendidos = new FormRelatorioItensVendidos();
        }

        return formRelatorioItensVendidos;
    }
    
  
    /**
     * Builds the layout: a title bar with the close button on top, a centre panel at an absolute
     * position holding the filter row, the table and the totals strip, and a bottom bar with the
     * Export and Print buttons. Handlers only delegate to the private methods below.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo196 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel112 = new javax.swing.JLabel();
        txtCategoria = new javax.swing.JComboBox<>();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtDataInicio = new com.galrinia.formulario.componente.datepiker.D2DatePicker();
        panelCodigo194 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel110 = new javax.swing.JLabel();
        txtHoraInicio = new com.galrinia.formulario.componente.datepiker.ETimePicker();
        panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtDataFim = new com.galrinia.formulario.componente.datepiker.D2DatePicker();
        panelCodigo195 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtHoraFim = new com.galrinia.formulario.componente.datepiker.ETimePicker();
        btPesquisar = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelRodapeTabela = new javax.swing.JPanel();
        panelBotoesOperacores = new javax.swing.JPanel();
        panelNome5 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel2 = new javax.swing.JLabel();
        txtTotalVendas = new javax.swing.JTextField();
        panelNome6 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel3 = new javax.swing.JLabel();
        txtTotalCusto = new javax.swing.JTextField();
        panelNome7 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel4 = new javax.swing.JLabel();
        txtTotalLucro = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        panelNome8 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel5 = new javax.swing.JLabel();
        txtTotalLucro1 = new javax.swing.JTextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btExportar = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Dispose on close releases the window, but the static instance is cleared only through
        // fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setMinimumSize(new java.awt.Dimension(1023, 617));
        // No native title bar, so closing goes through btFechar or the Escape binding set in the
        // constructor.
        setUndecorated(true);
        // windowOpened fires once for each new dialog, so categories are loaded once per instance,
        // and again after fechar when a new instance is built.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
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

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Produtos vendidos por data | Agrupados por categoria");
        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        titulo.add(jLabel8, java.awt.BorderLayout.CENTER);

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
        // AbsoluteLayout places children at fixed coordinates; panelTabela gets its position and
        // size further down.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model; the constructor replaces it with the ObjectTableModel before
        // any data is shown.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {},
            new String []
            {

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
        panelTabela2.setPreferredSize(new java.awt.Dimension(90, 90));
        panelTabela2.setOpaque(true);

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setPreferredSize(new java.awt.Dimension(275, 80));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel112.setText("Categoria");
        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo196.add(jLabel112, java.awt.BorderLayout.NORTH);

        // Custom combo UI; the items themselves are filled later by pesquisarCategorias.
        txtCategoria.setUI(new SJComboboxUI());
        txtCategoria.setBackground(new java.awt.Color(255, 255, 204));
        txtCategoria.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtCategoria.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtCategoria.setOpaque(false);
        panelCodigo196.add(txtCategoria, java.awt.BorderLayout.CENTER);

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

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setPreferredSize(new java.awt.Dimension(150, 75));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel110.setText("Hora início");
        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo194.add(jLabel110, java.awt.BorderLayout.PAGE_START);

        txtHoraInicio.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        // The 20x20 sizes have little effect on layout: BorderLayout.CENTER stretches the picker
        // to fill whatever space its panel has left.
        txtHoraInicio.setMaximumSize(new java.awt.Dimension(20, 20));
        txtHoraInicio.setMinimumSize(new java.awt.Dimension(20, 20));
        txtHoraInicio.setPreferredSize(new java.awt.Dimension(20, 20));
        panelCodigo194.add(txtHoraInicio, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo194);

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

        panelCodigo195.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo195.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setPreferredSize(new java.awt.Dimension(150, 75));
        panelCodigo195.setLayout(new java.awt.BorderLayout());

        jLabel111.setText("Hora fim");
        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo195.add(jLabel111, java.awt.BorderLayout.PAGE_START);

        txtHoraFim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtHoraFim.setMaximumSize(new java.awt.Dimension(20, 20));
        txtHoraFim.setMinimumSize(new java.awt.Dimension(20, 20));
        txtHoraFim.setPreferredSize(new java.awt.Dimension(20, 20));
        panelCodigo195.add(txtHoraFim, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo195);

        // Triggers gerarDados, which reads all filter fields in this row.
        btPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btPesquisar.setBackground(new java.awt.Color(204, 204, 204));
        btPesquisar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btPesquisar.setForeground(new java.awt.Color(0, 102, 255));
        btPesquisar.setPreferredSize(new java.awt.Dimension(50, 60));
        btPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPesquisarActionPerformed(evt);
            }
        });
        panelTabela2.add(btPesquisar);

        panelTabela.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        // Left-aligned flow for the total cards, in the order vendas, custo, lucro, spacer,
        // quantity.
        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        panelNome5.setBackground(new java.awt.Color(0, 153, 255));
        panelNome5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome5.setForeground(new java.awt.Color(0, 153, 255));
        panelNome5.setPreferredSize(new java.awt.Dimension(150, 60));
        panelNome5.setLayout(new java.awt.BorderLayout());

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Total das vendas");
        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel2.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome5.add(jLabel2, java.awt.BorderLayout.NORTH);

        // Read-only; filled only by gerarDados with the summed sales of the current rows.
        txtTotalVendas.setEditable(false);
        txtTotalVendas.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTotalVendas.setBackground(new java.awt.Color(0, 0, 0));
        txtTotalVendas.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalVendas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtTotalVendas.setForeground(new java.awt.Color(255, 255, 255));
        txtTotalVendas.setOpaque(false);
        panelNome5.add(txtTotalVendas, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome5);

        panelNome6.setBackground(new java.awt.Color(255, 102, 102));
        panelNome6.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome6.setForeground(new java.awt.Color(255, 102, 102));
        panelNome6.setPreferredSize(new java.awt.Dimension(150, 60));
        panelNome6.setLayout(new java.awt.BorderLayout());

        jLabel3.setBackground(new java.awt.Color(255, 255, 255));
        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Total dos custos (CMV)");
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel3.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome6.add(jLabel3, java.awt.BorderLayout.NORTH);

        // Read-only; gerarDados writes the summed total cost here.
        txtTotalCusto.setEditable(false);
        txtTotalCusto.setBackground(new java.awt.Color(0, 0, 0));
        txtTotalCusto.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtTotalCusto.setForeground(new java.awt.Color(255, 255, 255));
        txtTotalCusto.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTotalCusto.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalCusto.setOpaque(false);
        panelNome6.add(txtTotalCusto, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome6);

        panelNome7.setBackground(new java.awt.Color(153, 255, 153));
        panelNome7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome7.setForeground(new java.awt.Color(153, 255, 153));
        panelNome7.setPreferredSize(new java.awt.Dimension(150, 60));
        panelNome7.setLayout(new java.awt.BorderLayout());

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Total Lucro (CMC-CMV)");
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome7.add(jLabel4, java.awt.BorderLayout.NORTH);

        // Read-only; gerarDados writes total sales minus total cost here.
        txtTotalLucro.setEditable(false);
        txtTotalLucro.setBackground(new java.awt.Color(0, 0, 0));
        txtTotalLucro.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtTotalLucro.setForeground(new java.awt.Color(0, 0, 0));
        txtTotalLucro.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTotalLucro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalLucro.setOpaque(false);
        panelNome7.add(txtTotalLucro, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome7);

        // Empty transparent 220 px spacer that pushes the quantity card away from the three money
        // cards.
        jPanel1.setPreferredSize(new java.awt.Dimension(220, 10));
        jPanel1.setOpaque(false);
        panelBotoesOperacores.add(jPanel1);

        panelNome8.setBackground(new java.awt.Color(204, 0, 204));
        panelNome8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome8.setForeground(new java.awt.Color(204, 0, 204));
        panelNome8.setPreferredSize(new java.awt.Dimension(150, 60));
        panelNome8.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("Quantidade vendida");
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel5.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome8.add(jLabel5, java.awt.BorderLayout.NORTH);

        // Read-only; despite its name it receives the summed quantity sold, formatted by
        // gerarDados.
        txtTotalLucro1.setEditable(false);
        txtTotalLucro1.setBackground(new java.awt.Color(0, 0, 0));
        txtTotalLucro1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtTotalLucro1.setForeground(new java.awt.Color(255, 255, 255));
        txtTotalLucro1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTotalLucro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalLucro1.setOpaque(false);
        panelNome8.add(txtTotalLucro1, java.awt.BorderLayout.CENTER);

        panelBotoesOperacores.add(panelNome8);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        // Fixed place at (10, 12) with size 990x490 inside the centre panel.
        centro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 12, 990, 490));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        // Export writes the current table rows, not a new query, so a search must run first.
        btExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btExportar.setText("Exportar");
        btExportar.setBackground(new java.awt.Color(204, 204, 204));
        btExportar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExportar.setForeground(new java.awt.Color(102, 102, 102));
        btExportar.setPreferredSize(new java.awt.Dimension(120, 30));
        btExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExportarActionPerformed(evt);
            }
        });
        rodape.add(btExportar);

        // This "Imprimir" button runs gerarRelatorio on the rows already in the table.
        botaoLink3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_up_16px.png"))); // NOI18N
        botaoLink3.setText("Imprimir");
        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 30));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to its content, bounded below by the 1023x617 minimum set above.
        pack();
    }

    /**
     * Prints whatever the table model currently holds; it does not run a new search.
     */
    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt)
    {
       gerarRelatorio();
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt)
    {

    }

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt)
    {

    }

    /**
     * The dialog is passed as the parent window for the directory chooser opened during export.
     */
    private void btExportarActionPerformed(java.awt.event.ActionEvent evt)
    {
        exportarEmExcel(this);
    }

    private void btPesquisarActionPerformed(java.awt.event.ActionEvent evt)
    {
       gerarDados();
    }

    /**
     * Loads categories when the dialog is first shown, so the combo box is filled before the user
     * searches.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt)
    {
        pesquisarCategorias();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt)
    {
      fechar();
    }
    

    /**
     * Loads categories on a worker thread. Every change to the combo box is posted through
     * invokeLater, and these run in the order posted: the clear and the placeholder run first,
     * then one add per category. That keeps the placeholder at index 0, which gerarDados treats as
     * "no category".
     */
    private void pesquisarCategorias()
    {
        SwingWorker workerCategorias = new SwingWorker<Void, Void>()
        {
            @Override
            protected Void doInBackground()
            {
                try
                {
                    SwingUtilities.invokeLater(() ->
                    {
                        txtCategoria.removeAllItems();
                        txtCategoria.addItem("Selecione uma categoria");
                    });

                    // findAll runs on the worker thread; each returned category is queued as its
                    // own EDT task, in repository order.
                    repository.findAll().forEach(c -> { SwingUtilities.invokeLater(() -> txtCategoria.addItem(c)); });

                    log.info("Gerando relatório...");
                    NotifyManager.sucesso(getInstancia(), "Gerando relatórios....");
                }
                catch (CancellationException ex)
                {
                    log.warn("Relatório reiniciado pelo usuário!");
                }
                catch (Exception e)
                {
                    // Any failure while listing categories is logged and shown to the user as a
                    // warning with the exception's message.
                    log.error("Erro ao gerar relatório", e);
                    NotifyManager.aviso(getInstancia(),  e.getMessage());
                }
                return null;
            }

            @Override
            protected void done()
            {
            }
        };

        workerCategorias.execute();
    }


    /**
     * Sends the table's current rows to the printable report on a worker thread. It shares
     * swingTrabalho with gerarDados, so starting a print asks an unfinished search or print to
     * cancel.
     */
    private void gerarRelatorio()
    {
        if (swingTrabalho != null && !swingTrabalho.isDone())
        {
            swingTrabalho.cancel(true);
        }

        // The progress form is fetched on the calling thread before the worker starts and is
        // captured by the worker.
        FormRotina rotina = FormRotina.getInstancia();

        swingTrabalho = new SwingWorker<Void, Void>()
        {
            @Override
            protected Void doInBackground()
            {
                try
                {
                    log.info("Gerando relatório...");
                    rotina.setarFrase("Gerando relatório...");
                    
                    // Uses the rows exactly as gerarDados left them, sorted by description; before
                    // any search the list is empty.
                    List<VendaProdutoDTO> registros = tableModel.getData();

                    // Receives the rows, the progress form and this dialog as owner.
                    RelatorioDeProdutosVendidosPorCategoria.visualizar(registros, rotina, getInstancia());

                    NotifyManager.sucesso(getInstancia(), "Gerando relatórios....");
                }
                catch (CancellationException ex)
                {
                    log.warn("Relatório reiniciado pelo usuário!");
                }
                catch (Exception e)
                {
                    // On failure the progress form is closed before the warning is shown; finally
                    // closes it again on every path.
                    rotina.fechar();
                    log.error("Erro ao gerar relatório", e);
                    NotifyManager.aviso(getInstancia(),  e.getMessage());
                }
                finally
                {
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done()
            {
                // done also runs after cancel, so the progress form is closed even when a newer
                // search or print supersedes this worker.
                rotina.fechar();
            }
        };

        swingTrabalho.execute();
    }

    
    /**
     * Runs the search on a worker thread, filling any missing filter with a default. Example for a
     * 30-day month with all four fields empty: the range is day 1 at 00:00 through day 30 at
     * 23:59, for every category.
     */
    private void gerarDados()
    {
        if (swingTrabalho != null && !swingTrabalho.isDone())
        {
            swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();

        swingTrabalho = new SwingWorker<Void, Void>()
        {
            @Override
            protected Void doInBackground()
            {
                try
                {
                    log.info("Gerando relatório...");
                    rotina.setarFrase("Gerando relatório...");
                    
                    // A missing start date defaults to the first day of the current month.
                    LocalDate dataInicio = Optional.ofNullable(txtDataInicio.getDate()).orElse(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth()));
                    
                    
                    // A missing start time defaults to midnight, so the range starts at the
                    // beginning of the start day.
                    LocalTime horaInicio = Optional.ofNullable(txtHoraInicio.getTime()).orElse(LocalTime.of(0, 0));
                    LocalDateTime dataHoraInicio = dataInicio.atTime(horaInicio);

                    
                    // A missing end date defaults to the last day of the current month, so a
                    // 31-day month ends on day 31.
                    LocalDate dataFim = Optional.ofNullable(txtDataFim.getDate()).orElse(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()));
                    // A missing end time defaults to 23:59 with zero seconds.
                    LocalTime horaFim = Optional.ofNullable(txtHoraFim.getTime()).orElse(LocalTime.of(23, 59));
                    LocalDateTime dataHoraFim = dataFim.atTime(horaFim);

                    // Index 0 is the placeholder string, so it maps to a null category. With
                    // nothing selected the index is -1, getSelectedItem returns null, and the cast
                    // also yields null. Any other index holds a ProdutoCategoria added by
                    // pesquisarCategorias.
                    ProdutoCategoria cat = txtCategoria.getSelectedIndex() == 0 ? null : (ProdutoCategoria) txtCategoria.getSelectedItem();
                            
                    List<VendaProdutoDTO> registros = VendaProdutoService.gerarRelatorio(cat, dataHoraInicio, dataHoraFim);
                      
                    // Sorted copy for display only. Comparator.comparing throws if any description
                    // is null; that lands in the generic catch below and becomes a warning.
                    List<VendaProdutoDTO> registrosOrdenados = registros.stream()
                            .sorted(Comparator.comparing(VendaProdutoDTO::getDescricao))
                            .collect(Collectors.toList());
                            
                    // Model change posted to the EDT because this code runs on the worker thread.
                    SwingUtilities.invokeLater(() -> tableModel.setData(registrosOrdenados));
                    
                    // Totals come from the unsorted list, which gives the same sums. Example: two
                    // rows with sales 30.0 and 20.0 and costs 18.0 and 12.0 give vendas 50.0,
                    // custo 30.0 and lucro 20.0. An empty result gives 0 for all four values.
                    double totalVendas = registros.stream().mapToDouble(p -> p.getTotalVendas()).sum();
                    double totalCusto = registros.stream().mapToDouble(p -> p.getTotalCusto()).sum();
                    double totalLucro = totalVendas - totalCusto;
                    double quantidadeVendida = registros.stream().mapToDouble(p -> p.getTotalQuantidadeVendida()).sum();
                    
                    // Text fields are updated on the EDT; the lambda captures the effectively
                    // final totals computed above.
                    SwingUtilities.invokeLater(() ->
                    {
                        txtTotalVendas.setText(CampoUtil.double4Real(totalVendas));
                        txtTotalCusto.setText(CampoUtil.double4Real(totalCusto));
                        txtTotalLucro.setText(CampoUtil.double4Real(totalLucro));
                        txtTotalLucro1.setText(CampoUtil.double4Real(quantidadeVendida));
                    });
                }
                catch (CancellationException ex)
                {
                    log.warn("Relatório reiniciado pelo usuário!");
                }
                catch (Exception e)
                {
                    rotina.fechar();
                    log.error("Erro ao gerar relatório", e);
                    NotifyManager.aviso(getInstancia(),  e.getMessage());
                }
                finally
                {
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done()
            {
                // Closes the progress form after normal completion and also after cancellation,
                // when doInBackground may still be running.
                rotina.fechar();
            }
        };

        swingTrabalho.execute();
    }
    
    
    /**
     * Exports the table model's current rows. An empty model only shows a warning; otherwise the
     * user confirms, and then a worker asks for a directory and writes a fixed-name .xls file
     * there.
     */
    private void exportarEmExcel(java.awt.Window window)
    {
        if (!tableModel.isEmpty())
        {
            if (MensagemUtil.confirmacao("Exportar dados para excel ?"))
            {
                SwingWorker workerConsultar = new SwingWorker<Void, Void>()
                {
                    // Fetched when the worker object is created, on the calling thread, and closed
                    // in done.
                    FormRotina rotina = FormRotina.getInstancia();

                    @Override
                    protected Void doInBackground() throws Exception
                    {
                        // The directory chooser is opened from the worker thread, with the dialog
                        // as its parent window.
                        String local = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);
                        rotina.setarFrase("Exportando dados...");
                        // The file name is fixed, so every export to the same directory targets
                        // <dir>/RegistrosDeProdutosVendidos.xls.
                        local = local + File.separator + "RegistrosDeProdutosVendidos.xls";
                        // Writes the model's rows in their current table order.
                        VendaProdutoExportarExcel.salvarListaEmXls(local, tableModel.getData());
                        return null;
                    }

                    @Override
                    protected void done()
                    {
                        // get() rethrows any failure from doInBackground wrapped in
                        // ExecutionException. The success notification therefore appears only
                        // after a completed export, and a failure is logged and reported to the user.
                        try
                        {
                            get();
                            NotifyManager.sucesso(getInstancia(), "Processo realizado...");
                        }
                        catch (Exception e)
                        {
                            log.error("Erro ao exportar dados", e);
                            NotifyManager.aviso(getInstancia(), e.getMessage());
                        }
                        finally
                        {
                            rotina.fechar();
                        }
                    }
                };

                workerConsultar.execute();
            }
        }
        else
        {
            // Shown when no search has filled the table yet, or when the last search returned
            // nothing.
            NotifyManager.aviso(getInstancia(), "Sem dados para exportar!");
        }
    }


    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private com.galrinia.formulario.componente.botao.BotaoLink btExportar;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.componente.botao.BotaoLink btPesquisar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel panelBotoesOperacores;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo194;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo195;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo196;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome5;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome6;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome8;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * Holds the "Selecione uma categoria" String at index 0, followed by ProdutoCategoria items;
     * gerarDados relies on that index for its null-category case.
     */
    public javax.swing.JComboBox txtCategoria;
    private com.galrinia.formulario.componente.datepiker.D2DatePicker txtDataFim;
    private com.galrinia.formulario.componente.datepiker.D2DatePicker txtDataInicio;
    private com.galrinia.formulario.componente.datepiker.ETimePicker txtHoraFim;
    private com.galrinia.formulario.componente.datepiker.ETimePicker txtHoraInicio;
    private javax.swing.JTextField txtTotalCusto;
    private javax.swing.JTextField txtTotalLucro;
    /**
     * Displays the summed quantity sold, not a profit value.
     */
    private javax.swing.JTextField txtTotalLucro1;
    private javax.swing.JTextField txtTotalVendas;
    // End of variables declaration
}
