/*
 * Shows a stock lookup dialog. The user types a description or barcode, and a background query
 * fills a ten-column product table and a grand sale total. Clicking a row reloads that product and
 * fills a read-only side panel with its stock levels, prices, stock totals, last stock change and
 * last sale date. One instance is kept in a static field: getInstancia creates it on demand, and
 * each close path (title icon, footer link, Escape key, window close) sets that field to null and
 * disposes the dialog, so the next call builds a fresh one. Table queries run on a SwingWorker,
 * and results are handed back to the event thread before any component changes.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.dto.estoque.ProdutoDtoEstoque;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.estoque.ProdutoCalculaTotalEstoque;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Built through the implicit no-argument JDialog constructor, so it has no owner and is modeless
 * unless a caller changes that.
 */
public class FormEstoqueProdutos extends javax.swing.JDialog {

    /**
     * Finds the most recent sale of a product for the last-sale field. It is assigned in the
     * constructor after initComponents, which a final field allows as long as the single
     * constructor assigns it exactly once.
     */
    private final VendaProdutoRepository vendaProdutoRepository;
    /**
     * Serves both the filtered table query in listar and the full Produto load by id in
     * pegaRegistroTable.
     */
    private final ProdutoRepository repository;
    private JDialog janela;
    
    /**
     * The one shared dialog handed out by getInstancia. fechar and the windowClosing listener
     * reset it to null so that a disposed dialog is not returned again.
     */
    private static FormEstoqueProdutos formulario;
    /**
     * Reads the annotations of ProdutoDtoEstoque so the table model can map each name in the
     * column spec below to a property of the DTO.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(ProdutoDtoEstoque.class);
    /**
     * The column spec is a comma-separated list of property:header pairs, ten in all (id through
     * totalcusto), which fixes the column indices 0 to 9 used for widths in the constructor. The
     * HTML headers give each title two lines. The codigo header text is also matched by exact
     * string in the header renderer, so any edit here must be mirrored there.
     */
    private final ObjectTableModel<ProdutoDtoEstoque> tableModel = new ObjectTableModel<>(resolver,"id:#,codigo:<html>Código<br/>do item</html>,descricao:<html>Descrição/Nome<br/>do item</html>,estoque:<html>Quantidade<br/>estoque</html>,custo:<html>Preço<br/>custo</html>,venda:<html>Preço<br/>venda</html>,porcentagem:<html>Lucro<br/>%</html>,lucro:<html>Lucro<br/>reais</html>,totalvenda:<html>Estoque<br/>venda</html>,totalcusto:<html>Estoque<br/>custo</html>");



    /**
     * Runs initComponents first so every widget exists before it is configured. It then creates
     * the repositories, installs the table model, styles the header, and wires the Escape key and
     * the window-close cleanup. limparCampos at the end leaves the filter empty and focused.
     */
    public FormEstoqueProdutos() {
        initComponents();
        // Window.setBackground with an alpha below 255 is accepted only on an undecorated window,
        // and initComponents has already made this dialog undecorated, so this call must stay
        // after it.
        this.setBackground(new Color(0, 0, 0, 0)); // Fundo totalmente transparente
        vendaProdutoRepository = new VendaProdutoRepository();
        repository = new ProdutoRepository();
        // With auto-resize off, the columns keep the preferred widths set below. Their sum is
        // 50+125+325+7×100 = 1200 pixels, and the scroll pane scrolls horizontally whenever that
        // exceeds the viewport width.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A single renderer instance is registered both as the default for Object cells and on
        // each column present at this point.
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.setRowHeight(30);
        // setModel rebuilds the column model from tableModel, so the width settings below must
        // come after it. Indices 0 to 9 follow the spec order: id, codigo, descricao, estoque,
        // custo, venda, porcentagem, lucro, totalvenda, totalcusto.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(125);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);     
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(100);  
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(100);

        
        // Reordering is disabled so view column order stays equal to model order, which the width
        // settings and the header renderer's index comparison rely on.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Each header cell is drawn by a new TableHeader built from the header value. Only the
        // column whose index equals the one found for the codigo header text gets centred
        // alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                // getColumn matches this exact text against the column identifiers. When it is
                // found (the codigo column, index 1 in the spec), only that column is centred.
                // When it is not found, getColumn returns -1, which equals no column index, so no
                // header is centred.
                if (column == getColumn("<html>Código<br/>do item</html>")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
       });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
        limparCampos();
  
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // through fechar whichever child, such as the filter field or the table, holds the focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               fechar();
            }
        };

        // The input map ties the keystroke to the key ESCAPE and the action map ties that key to
        // the action, so both entries must use the same string.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Covers closing by the window system rather than by the dialog's own buttons. It performs
        // the same reset as fechar, so getInstancia never hands back a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
               // Marca o formulário como nulo para que o Singleton reconheça que ele deve ser recriado
                FormEstoqueProdutos.this.janela = null;
                FormEstoqueProdutos.formulario = null;
                dispose();  // Libera os recursos do JDialog
          
            }
        });

    }
    
    
    /**
     * Lazy single-instance access. The first call, or the first after a close, runs the full
     * constructor; later calls return the same object with its current filter, table rows and
     * side-panel values. The method only returns the dialog; callers make it visible themselves.
     */
    public static FormEstoqueProdutos getInstancia(){
       if (formulario == null) {
           formulario = new FormEstoqueProdutos();
        }

       return formulario;
    }

    
    
    
    

    /**
     * Builds the widget tree: a rounded title bar with the close icon on top, a centre area
     * holding the search row above the product table and its side panel, and a rounded footer with
     * the close link. Equal minimum, maximum and preferred sizes fix the dialog at 1031 × 764
     * pixels, and pack at the end applies that preferred size.
     */
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        lbDescricao = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelLateralTabela = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        lbEstoquePrecoCusto = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        lbEstoquePrecoVenda = new javax.swing.JLabel();
        panelNome5 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel12 = new javax.swing.JLabel();
        txtCodigoDeBarras = new javax.swing.JTextField();
        panelNome6 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel14 = new javax.swing.JLabel();
        txtUltimaCompra = new javax.swing.JTextField();
        panelNome7 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel16 = new javax.swing.JLabel();
        txtUltimaVenda = new javax.swing.JTextField();
        panelNome8 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPrecoVenda = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        panelNome9 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPrecoCusto = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        panelNome10 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtEstoque = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        panelNome11 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtEstoqueMinimo = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        panelNome12 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtEstoqueMaximo = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        panelTituloSuperior = new javax.swing.JPanel();
        panelNome1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        panelNome4 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        lbTotalVenda = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        btSim1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink4 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Closing through the window system disposes the dialog; the windowClosing listener added
        // in the constructor clears the singleton before that happens.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ESTOQUE DE PRODUTOS");
        setMaximumSize(new java.awt.Dimension(1031, 764));
        setMinimumSize(new java.awt.Dimension(1031, 764));
        // Must be set before the dialog becomes displayable and before the constructor gives it a
        // translucent background, which is why it is set here.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1031, 764));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDescricao.setText("PESQUISA DE ESTOQUE");
        titulo.add(lbDescricao, java.awt.BorderLayout.CENTER);

        // getResource returns null if the image is missing from the classpath, and ImageIcon then
        // throws while the form is being built, so this path must match a packaged resource.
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
        centro.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollTable.setOpaque(false);

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // An empty placeholder model; the constructor replaces it with tableModel, so nothing here
        // defines the columns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setOpaque(false);
        // A click loads the selected product's details through pegaRegistroTable. The table has
        // already updated its selection on mouse press by the time mouseClicked fires.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, java.awt.BorderLayout.CENTER);

        panelLateralTabela.setPreferredSize(new java.awt.Dimension(175, 175));
        // Nine rows of equal height are filled in order by jPanel7 (the two stock totals) and the
        // eight field panels panelNome5 to panelNome12. A tenth child would make GridLayout add a
        // second column rather than a row.
        panelLateralTabela.setLayout(new java.awt.GridLayout(9, 1));

        jPanel7.setOpaque(false);
        // Four rows hold the caption and value for the cost total, then the caption and value for
        // the sale total; setarDadosProduto fills both values.
        jPanel7.setLayout(new java.awt.GridLayout(4, 1));

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel22.setText("Total do custo");
        jLabel22.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel22.setForeground(new java.awt.Color(0, 0, 0));
        jPanel7.add(jLabel22);

        lbEstoquePrecoCusto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEstoquePrecoCusto.setText("0,00");
        lbEstoquePrecoCusto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbEstoquePrecoCusto.setForeground(new java.awt.Color(0, 153, 0));
        jPanel7.add(lbEstoquePrecoCusto);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel23.setText("Total da venda");
        jLabel23.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel23.setForeground(new java.awt.Color(0, 0, 0));
        jPanel7.add(jLabel23);

        lbEstoquePrecoVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEstoquePrecoVenda.setText("0,00");
        lbEstoquePrecoVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbEstoquePrecoVenda.setForeground(new java.awt.Color(204, 0, 0));
        jPanel7.add(lbEstoquePrecoVenda);

        panelLateralTabela.add(jPanel7);

        panelNome5.setBackground(new java.awt.Color(255, 255, 204));
        panelNome5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome5.setForeground(new java.awt.Color(255, 255, 204));
        panelNome5.setLayout(new java.awt.BorderLayout());

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText("Código de barras");
        jLabel12.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel12.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel12.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome5.add(jLabel12, java.awt.BorderLayout.NORTH);

        // The detail fields are read-only, and only setarDadosProduto writes them, each time a
        // table row is clicked.
        txtCodigoDeBarras.setEditable(false);
        txtCodigoDeBarras.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigoDeBarras.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigoDeBarras.setForeground(new java.awt.Color(0, 0, 0));
        txtCodigoDeBarras.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtCodigoDeBarras.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtCodigoDeBarras.setOpaque(false);
        panelNome5.add(txtCodigoDeBarras, java.awt.BorderLayout.CENTER);

        panelLateralTabela.add(panelNome5);

        panelNome6.setBackground(new java.awt.Color(255, 255, 204));
        panelNome6.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome6.setForeground(new java.awt.Color(255, 255, 204));
        panelNome6.setLayout(new java.awt.BorderLayout());

        jLabel14.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("Última compra");
        jLabel14.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel14.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome6.add(jLabel14, java.awt.BorderLayout.NORTH);

        txtUltimaCompra.setEditable(false);
        txtUltimaCompra.setBackground(new java.awt.Color(0, 0, 0));
        txtUltimaCompra.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtUltimaCompra.setForeground(new java.awt.Color(0, 0, 0));
        txtUltimaCompra.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtUltimaCompra.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtUltimaCompra.setOpaque(false);
        panelNome6.add(txtUltimaCompra, java.awt.BorderLayout.CENTER);

        panelLateralTabela.add(panelNome6);

        panelNome7.setBackground(new java.awt.Color(255, 255, 204));
        panelNome7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome7.setForeground(new java.awt.Color(255, 255, 204));
        panelNome7.setLayout(new java.awt.BorderLayout());

        jLabel16.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel16.setText("Última venda");
        jLabel16.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel16.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome7.add(jLabel16, java.awt.BorderLayout.NORTH);

        txtUltimaVenda.setEditable(false);
        txtUltimaVenda.setBackground(new java.awt.Color(0, 0, 0));
        txtUltimaVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtUltimaVenda.setForeground(new java.awt.Color(0, 0, 0));
        txtUltimaVenda.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtUltimaVenda.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtUltimaVenda.setOpaque(false);
        panelNome7.add(txtUltimaVenda, java.awt.BorderLayout.CENTER);

        panelLateralTabela.add(panelNome7);

        panelNome8.setBackground(new java.awt.Color(255, 255, 204));
        panelNome8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome8.setForeground(new java.awt.Color(255, 255, 204));
        panelNome8.setLayout(new java.awt.BorderLayout());

        txtPrecoVenda.setEditable(false);
        txtPrecoVenda.setBackground(new java.awt.Color(0, 0, 0));
        txtPrecoVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPrecoVenda.setForeground(new java.awt.Color(0, 0, 0));
        txtPrecoVenda.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPrecoVenda.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtPrecoVenda.setOpaque(false);
        panelNome8.add(txtPrecoVenda, java.awt.BorderLayout.CENTER);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel17.setText("Preço de venda");
        jLabel17.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel17.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel17.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome8.add(jLabel17, java.awt.BorderLayout.NORTH);

        panelLateralTabela.add(panelNome8);

        panelNome9.setBackground(new java.awt.Color(255, 255, 204));
        panelNome9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome9.setForeground(new java.awt.Color(255, 255, 204));
        panelNome9.setLayout(new java.awt.BorderLayout());

        txtPrecoCusto.setEditable(false);
        txtPrecoCusto.setBackground(new java.awt.Color(0, 0, 0));
        txtPrecoCusto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPrecoCusto.setForeground(new java.awt.Color(0, 0, 0));
        txtPrecoCusto.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPrecoCusto.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtPrecoCusto.setOpaque(false);
        txtPrecoCusto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPrecoCustoActionPerformed(evt);
            }
        });
        panelNome9.add(txtPrecoCusto, java.awt.BorderLayout.CENTER);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel18.setText("Preço de custo");
        jLabel18.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel18.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel18.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome9.add(jLabel18, java.awt.BorderLayout.NORTH);

        panelLateralTabela.add(panelNome9);

        panelNome10.setBackground(new java.awt.Color(255, 255, 204));
        panelNome10.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome10.setForeground(new java.awt.Color(255, 255, 204));
        panelNome10.setLayout(new java.awt.BorderLayout());

        txtEstoque.setEditable(false);
        txtEstoque.setBackground(new java.awt.Color(0, 0, 0));
        txtEstoque.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtEstoque.setForeground(new java.awt.Color(0, 0, 0));
        txtEstoque.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtEstoque.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtEstoque.setOpaque(false);
        txtEstoque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEstoqueActionPerformed(evt);
            }
        });
        panelNome10.add(txtEstoque, java.awt.BorderLayout.CENTER);

        jLabel19.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel19.setText("Estoque");
        jLabel19.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel19.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome10.add(jLabel19, java.awt.BorderLayout.NORTH);

        panelLateralTabela.add(panelNome10);

        panelNome11.setBackground(new java.awt.Color(255, 255, 204));
        panelNome11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome11.setForeground(new java.awt.Color(255, 255, 204));
        panelNome11.setLayout(new java.awt.BorderLayout());

        txtEstoqueMinimo.setEditable(false);
        txtEstoqueMinimo.setBackground(new java.awt.Color(0, 0, 0));
        txtEstoqueMinimo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtEstoqueMinimo.setForeground(new java.awt.Color(0, 0, 0));
        txtEstoqueMinimo.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtEstoqueMinimo.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtEstoqueMinimo.setOpaque(false);
        panelNome11.add(txtEstoqueMinimo, java.awt.BorderLayout.CENTER);

        jLabel20.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel20.setText("Estoque mínimo");
        jLabel20.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel20.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome11.add(jLabel20, java.awt.BorderLayout.NORTH);

        panelLateralTabela.add(panelNome11);

        panelNome12.setBackground(new java.awt.Color(255, 255, 204));
        panelNome12.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome12.setForeground(new java.awt.Color(255, 255, 204));
        panelNome12.setLayout(new java.awt.BorderLayout());

        txtEstoqueMaximo.setEditable(false);
        txtEstoqueMaximo.setBackground(new java.awt.Color(0, 0, 0));
        txtEstoqueMaximo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtEstoqueMaximo.setForeground(new java.awt.Color(0, 0, 0));
        txtEstoqueMaximo.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtEstoqueMaximo.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtEstoqueMaximo.setOpaque(false);
        panelNome12.add(txtEstoqueMaximo, java.awt.BorderLayout.CENTER);

        jLabel21.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel21.setText("Estoque máximo");
        jLabel21.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel21.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome12.add(jLabel21, java.awt.BorderLayout.NORTH);

        panelLateralTabela.add(panelNome12);

        panelTabela.add(panelLateralTabela, java.awt.BorderLayout.EAST);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        panelTituloSuperior.setOpaque(false);
        // AbsoluteLayout places the search row by fixed coordinates. The filter box spans x 10 to
        // 620, the Buscar button 620 to 780 and the total box 780 to 990, so they sit edge to
        // edge, and changing one width needs matching x shifts in the others.
        panelTituloSuperior.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelNome1.setBackground(new java.awt.Color(255, 255, 204));
        panelNome1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome1.setForeground(new java.awt.Color(255, 255, 204));
        panelNome1.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtFiltroDescricao.setOpaque(false);
        txtFiltroDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtFiltroDescricaoActionPerformed(evt);
            }
        });
        // Enter runs the search from this key listener even when the field is empty or blank,
        // unlike the Buscar button, which checks the text first.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelNome1.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        jLabel26.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel26.setText("Descrição / Código de barras do item");
        panelNome1.add(jLabel26, java.awt.BorderLayout.PAGE_START);

        panelTituloSuperior.add(panelNome1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 610, 80));

        panelNome4.setBackground(new java.awt.Color(255, 255, 204));
        panelNome4.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome4.setForeground(new java.awt.Color(255, 255, 204));
        panelNome4.setLayout(new java.awt.BorderLayout());

        // Shows the stock sale total of the whole listed result; listar sets it each time a search
        // succeeds.
        lbTotalVenda.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        lbTotalVenda.setForeground(new java.awt.Color(153, 0, 0));
        lbTotalVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTotalVenda.setText("0,00");
        panelNome4.add(lbTotalVenda, java.awt.BorderLayout.CENTER);

        jLabel28.setText("TOTAL R$");
        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel28.setForeground(new java.awt.Color(0, 0, 0));
        panelNome4.add(jLabel28, java.awt.BorderLayout.PAGE_START);

        panelTituloSuperior.add(panelNome4, new org.netbeans.lib.awtextra.AbsoluteConstraints(780, 5, 210, 80));

        btSim1.setBackground(new java.awt.Color(43, 131, 201));
        btSim1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim1.setForeground(new java.awt.Color(255, 255, 255));
        btSim1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_search_in_list_48px.png"))); // NOI18N
        btSim1.setText("Buscar");
        btSim1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim1.setPreferredSize(new java.awt.Dimension(600, 60));
        btSim1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim1ActionPerformed(evt);
            }
        });
        panelTituloSuperior.add(btSim1, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 10, 160, 70));

        centro.add(panelTituloSuperior, java.awt.BorderLayout.NORTH);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // A right-aligned flow with 15-pixel gaps keeps the close link at the right edge of the
        // footer.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        botaoLink4.setText("Fechar janela");
        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setForeground(new java.awt.Color(245, 59, 87));
        botaoLink4.setPreferredSize(new java.awt.Dimension(120, 30));
        botaoLink4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtPrecoCustoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPrecoCustoActionPerformed
       
    }//GEN-LAST:event_txtPrecoCustoActionPerformed

    private void txtEstoqueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtEstoqueActionPerformed
       
    }//GEN-LAST:event_txtEstoqueActionPerformed

    /**
     * Delegates to pegaRegistroTable, which reads the table's current selection rather than the
     * click position.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
      pegaRegistroTable(evt);
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtFiltroDescricaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoActionPerformed
    }//GEN-LAST:event_txtFiltroDescricaoActionPerformed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        // Only Enter reacts, and listar runs with whatever text is typed, including an empty one;
        // all other keys reach the field normally.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            listar();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btSim1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSim1ActionPerformed
        // The trimmed-length check stops a search when the filter is empty or only spaces. For "
        // ", trim gives "" with length 0, so nothing happens; for "café" (length 4), listar runs.
        // The query still receives the untrimmed text.
        if(txtFiltroDescricao.getText().trim().length() > 0){
           listar();
        }
    }//GEN-LAST:event_btSim1ActionPerformed

    /**
     * The footer link and the title-bar icon both close through fechar, which also clears the
     * singleton.
     */
    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
       fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
       fechar();
    }//GEN-LAST:event_btFecharActionPerformed


    /**
     * Runs the product query on a SwingWorker thread so the dialog stays responsive, then hands
     * the rows and their total to the event thread. Each call creates and starts a new worker.
     */
    private void listar() {
        
        SwingWorker worker = new SwingWorker<Void, Void>() {

            // The FormRotina instance is fetched when the worker object is created, on the calling
            // thread. It is the one whose phrase is set and which is closed on every exit path
            // below.
            FormRotina rotina = FormRotina.getInstancia();
            @Override
            protected Void doInBackground(){
                try {

                    rotina.setarFrase("Consultando cadastro...");
                    // The filter text is read on the worker thread and passed exactly as entered;
                    // how it matches descriptions or barcodes is left to the repository.
                    List<ProdutoDtoEstoque> produtos = repository.findAllProdutoDto(txtFiltroDescricao.getText());
                    // Swing components must be changed on the event thread, so the total label and
                    // the table model are updated inside invokeLater. The produtos list is
                    // effectively final, which lets the lambda capture it, and setData replaces
                    // the rows previously shown.
                    SwingUtilities.invokeLater(() -> {
                        // The total is computed from the same list that goes into the table in the
                        // same task, so the label matches the rows shown.
                        lbTotalVenda.setText(ProdutoCalculaTotalEstoque.calcularEstoqueVendaProdutoDto(produtos));
                        tableModel.setData(produtos);
                    });
                    rotina.fechar();

                } catch(Exception e) {
                    rotina.fechar();
                    NotifyManager.aviso(e.getMessage());
                    return null;
                } finally {
                     // Together with the try or catch call and done, fechar runs three times for
                     // one search on either the success or the failure path.
                     rotina.fechar();
                }

                return null;

            }

           @Override
           protected void done() {
               // done runs on the event thread after doInBackground returns, on the failure path
               // as well as on success.
               rotina.fechar();
           }
        };

        worker.execute();
    }


    /**
     * setText with null clears a text component, and grabFocus lets typing begin at once. The
     * constructor calls this once, after the table is set up.
     */
    private void limparCampos() {
         txtFiltroDescricao.setText(null);
         txtFiltroDescricao.grabFocus();
    }



    /**
     * Uses the selected view row directly as a model row, which holds because no sorter or filter
     * is installed on the table. A value of -1 means no selection, and nothing is loaded. The DTO
     * supplies only the id; the full Produto with its stock record is reloaded before the side
     * panel is filled.
     */
    private void pegaRegistroTable(java.awt.event.MouseEvent evt) {
        try {

            int vwSelected = tbRegistros.getSelectedRow();

            if (vwSelected > -1) {

                ProdutoDtoEstoque registro = (ProdutoDtoEstoque) tableModel.getValue(vwSelected);
                // getId returns a boxed number, and longValue converts it for the id lookup; a
                // null id would throw here and end in the catch below.
                Produto produto = repository.peloId(registro.getId().longValue());
                setarDadosProduto(produto);
            }


        } catch (Exception e) {
            // Failures from the lookup or from filling the fields are written through ErroERPUtil
            // with no message to the user. The side panel keeps what it showed before, possibly
            // partly updated, since the fields are set one by one.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }


    /**
     * Fills the title and each detail field from one Produto. A null product returns early and
     * leaves the previous values on screen.
     */
    private void setarDadosProduto(Produto registro)  {
        if (registro == null) {
            return;
        }

        // The last-sale lookup comes first and may return null; the Optional check at the end
        // turns that case into an empty field.
        VendaProduto vendaProdutoBanco = vendaProdutoRepository.ultimaVendaPorProduto(registro);
        // The title label, which starts as PESQUISA DE ESTOQUE, now shows the product description
        // and keeps it until another row is clicked or the dialog is rebuilt.
        lbDescricao.setText(registro.getDescricao());
        txtCodigoDeBarras.setText(registro.getCodigo());
        // Stock quantities use the exact number formatter, while the two prices below use the
        // currency formatter.
        txtEstoque.setText(CampoUtil.converteBigDecimal2StringExato(registro.getProdutoEstoque().getEstoque()));
        txtEstoqueMaximo.setText(CampoUtil.converteBigDecimal2StringExato(registro.getProdutoEstoque().getEstoque_maximo()));
        txtEstoqueMinimo.setText(CampoUtil.converteBigDecimal2StringExato(registro.getProdutoEstoque().getEstoque_minimo()));
        txtPrecoCusto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getPrecoCusto()));
        txtPrecoVenda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getPrecoVenda()));
        // The last-purchase field is filled from the stock record's alteration date.
        txtUltimaCompra.setText(DateUtils.format(registro.getProdutoEstoque().getDataAlteracao()));
        // Kept ahead of the two total getters below; moving it after them would change which state
        // those getters read.
        registro.calcularValoresProduto();
        lbEstoquePrecoCusto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalEstoqueProdutoCusto()));
        lbEstoquePrecoVenda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getTotalEstoqueProdutoVenda()));
  
        // The Optional only drives the branch. The else clears the field so that a product with no
        // recorded sale does not keep the date of the previously clicked one.
        Optional<VendaProduto> opt = Optional.ofNullable(vendaProdutoBanco);

        if (opt.isPresent()) {
            txtUltimaVenda.setText(DateUtils.format(vendaProdutoBanco.getVenda().getDtVenda()));
        } else {
            txtUltimaVenda.setText("");
        }


    }


    /**
     * Returns the index of the column whose identifier equals columnName. When getColumnIndex
     * finds none, it throws, and the empty catch turns that into the -1 result. The header
     * renderer calls this for every header cell it paints.
     */
    private int getColumn(String columnName){
        int index = -1;
        try{
            index = tbRegistros.getColumnModel().getColumnIndex(columnName);
        } catch(Exception e){ }
        return index;
    }



    /**
     * Performs the same cleanup as the windowClosing listener: the static reference is cleared
     * before dispose so a later getInstancia builds a new dialog. dispose does not fire
     * windowClosing, so both paths need their own reset.
     */
    private void fechar(){
        janela = null;
        formulario = null;
        dispose();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink4;
    /**
     * The fields in this block are assigned only inside initComponents, which the constructor runs
     * before any other code touches them.
     */
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim1;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JLabel lbDescricao;
    private javax.swing.JLabel lbEstoquePrecoCusto;
    private javax.swing.JLabel lbEstoquePrecoVenda;
    private javax.swing.JLabel lbTotalVenda;
    private javax.swing.JPanel panelLateralTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome10;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome11;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome12;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome4;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome5;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome6;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome8;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome9;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private javax.swing.JPanel panelTituloSuperior;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    /**
     * Receives tableModel in the constructor, replacing the placeholder model set in
     * initComponents.
     */
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JTextField txtCodigoDeBarras;
    private javax.swing.JTextField txtEstoque;
    private javax.swing.JTextField txtEstoqueMaximo;
    private javax.swing.JTextField txtEstoqueMinimo;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtPrecoCusto;
    private javax.swing.JTextField txtPrecoVenda;
    private javax.swing.JTextField txtUltimaCompra;
    private javax.swing.JTextField txtUltimaVenda;
    // End of variables declaration//GEN-END:variables

  
}
