/*
 * Shows a dialog for browsing product stock movements. The user filters by movement description,
 * by product barcode and, optionally, by a date range, and the matching ProdutoMovimentacao rows
 * fill a table. Searches run on one SwingWorker field shared by listar and listarPorCodigo, so
 * starting either search cancels the previous one, and results reach the table model through
 * SwingUtilities.invokeLater. Clicking a row reloads that movement by id and fills the read-only
 * detail fields and stock totals. The dialog is a lazily built singleton reached through
 * getInstancia; closing it with Escape or the window close clears that instance, so the next call
 * builds a fresh dialog.
 */
package com.galrinia.formulario.estoque;

import com.github.lgooddatepicker.components.DateTimePicker;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoMovimentacao;
import com.galrinia.relatorio.estoque.RelatorioMovimentoDeProduto;
import com.galrinia.repositorio.ProdutoMovimentacaoRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoMovimentacaoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.swing.table.TableFilter;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated, fixed-size dialog that owns the search inputs, the result table and the detail
 * panel. Every query goes through the repositories created or called here, and every error in a
 * search or a row click is passed to ErroERPUtil.gravar rather than shown as an exception.
 */
public class FormMovimentacaoProduto extends javax.swing.JDialog {

    /**
     * Created in the constructor only after tbRegistros has received tableModel, so it works on
     * the movement columns. Only the Descrição and Código columns are left filterable.
     */
    private TableFilter filtroTabela;
    /**
     * Created once per dialog instance and used by both searches and by the row-click lookup by
     * id.
     */
    private ProdutoMovimentacaoRepository repository;
    /**
     * Rebuilt at the start of each search. listar reads the description back out of it when no
     * dates are set.
     */
    private ProdutoMovimentacaoFiltro filtro;
    /**
     * Holds the search dialog opened by F5. It is set back to null on both close paths together
     * with the singleton.
     */
    private JDialog janela;

    /**
     * Singleton holder for getInstancia. Both close paths null it, so a closed dialog is never
     * handed out again.
     */
    private static FormMovimentacaoProduto formEstoqueProdutoMovimentacaos;
    AnnotationResolver resolver = new AnnotationResolver(ProdutoMovimentacao.class);
    /**
     * Each comma-separated entry is "property path:column header", resolved against
     * ProdutoMovimentacao, so dotted paths read through the linked Produto. The ten entries become
     * columns 0 to 9, and the width settings in the constructor depend on that order. Column 3,
     * "Produto", shows the product's description, while column 4, "Descrição", shows the
     * movement's own description.
     */
    final ObjectTableModel<ProdutoMovimentacao> tableModel = new ObjectTableModel(resolver, "id:#,dataCriacao:Data,produto.codigo:Código,produto.descricao:Produto,descricao:Descrição,quantidade:Qtde,quantidadeAnterior:Qtde Anterior,quantidadeAtual:Qtde Atual,produto.precoVenda:Valor,produto.precoCusto:Custo");

    /**
     * Order matters here. initComponents must build the components and make the window undecorated
     * before the translucent background is set, and tableModel must be on the table before the
     * TableFilter, widths and filter flags are applied.
     */
    public FormMovimentacaoProduto() {
        initComponents();

        // A background colour with alpha 0 makes the window per-pixel translucent, so only the
        // rounded panels are painted. Window.setBackground rejects an alpha below 255 on a
        // decorated dialog, which is why this call follows initComponents and its
        // setUndecorated(true).
        this.setBackground(new Color(0, 0, 0, 0));

        repository = new ProdutoMovimentacaoRepository();

        // With auto-resize off, the preferred widths set below add up to 1400 pixels
        // (50+150+150+250+300+5×100). That is wider than the 800-pixel scroll pane, so a
        // horizontal scroll bar appears instead of the columns being squeezed.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One striped renderer instance serves as the default for Object cells and is also set on
        // each existing column.
        StripedCellRenderer rendererNovo = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, rendererNovo);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(rendererNovo);
            filtroTabela.setColumnFilterEnabled(i, false);
        }

        tbRegistros.setRowHeight(30);
        // Replaces the empty placeholder model from initComponents. From here on, column indexes
        // refer to the ten columns defined in tableModel.
        tbRegistros.setModel(tableModel);
        // Built on the table as it stands now, with tableModel already in place, so the filter
        // covers the movement columns.
        filtroTabela = new TableFilter(tbRegistros);

        // Indexes 0 to 9 follow the order of the column list in tableModel. Adding or reordering
        // entries there requires updating these lines.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50); // id
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150); // data
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150); // code
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(250); // produto
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(300); // descrição
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100); // qtde
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100); // qtde anterior
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(100); // qtde atual
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(100); // valor
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(100); // custo

        // findColumn looks columns up by header text, giving 4 for "Descrição" and 2 for "Código".
        // A renamed header would yield -1.
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Descrição"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Código"), true);

        // Column dragging is disabled so that view column indexes stay equal to model indexes,
        // which the header renderer and the id read in pegaRegistroTable rely on.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Every header cell is drawn with a new TableHeader built from the header value. Only the
        // Código column is centred.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // String concatenation turns a null header value into the text "null" rather than
                // throwing.
                TableHeader h = new TableHeader(value + "");
                // getColumn runs for each header cell that is painted. If the lookup fails it
                // returns -1, no column index matches, and every header keeps the default
                // alignment.
                if (column == getColumn("Código")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });

        // Applies the custom scroll bar look to the table's scroll pane.
        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
        // Starts with an empty description field that has focus, so the user can type and press
        // Enter straight away.
        limparCampos();

        // Escape is bound through the root pane's WHEN_IN_FOCUSED_WINDOW map, so it works
        // whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears the search dialog reference and the singleton before disposing, so
                // getInstancia builds a new dialog next time. The window-closing listener below
                // repeats the same three steps.
                janela = null;
                formEstoqueProdutoMovimentacaos = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 fetches the search dialog through its own getInstancia and keeps it in janela
                // until this dialog closes.
                janela = FormPesquisaProdutoMovimentacao.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        // Covers closing through the window system. It mirrors the Escape action so that both
        // paths reset the singleton the same way.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                janela = null;
                formEstoqueProdutoMovimentacaos = null;
                dispose();
            }
        });
    }

    /**
     * Builds the dialog on the first call and after each close. Otherwise it returns the same
     * instance, with its current filters, table rows and detail fields.
     */
    public static FormMovimentacaoProduto getInstancia() {
        if (formEstoqueProdutoMovimentacaos == null) {
            formEstoqueProdutoMovimentacaos = new FormMovimentacaoProduto();
        }
        return formEstoqueProdutoMovimentacaos;
    }

    /**
     * Builds and lays out every component of the dialog: a title bar, a central area with absolute
     * positions, and a footer. It also wires the component listeners to the handler methods below.
     * The constructor depends on this running first.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        lbDescricao = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        panelNome5 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel2 = new javax.swing.JLabel();
        txtCodigoDeBarras = new javax.swing.JTextField();
        panelNome6 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel10 = new javax.swing.JLabel();
        txtUsuario = new javax.swing.JTextField();
        panelNome7 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel9 = new javax.swing.JLabel();
        txtDataCriacao = new javax.swing.JTextField();
        panelNome8 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPrecoVenda = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        panelNome9 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPrecoCusto = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        panelNome10 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtQuantidadeAtual = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        panelNome11 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtQuantidadeAnterior = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        panelNome12 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtQuantidadeMovimentada = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelNome2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel3 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        lbEstoquePrecoCusto = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        lbEstoquePrecoVenda = new javax.swing.JLabel();
        panelNome13 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel14 = new javax.swing.JLabel();
        txtDataInicial = new com.github.lgooddatepicker.components.DateTimePicker();
        panelNome14 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel16 = new javax.swing.JLabel();
        txtDataFinal = new com.github.lgooddatepicker.components.DateTimePicker();
        btSim2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        panelNome1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        panelNome3 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtCodigo = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        panelNome4 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        lbTotalVenda = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        btSim1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        // Disposal on close is completed by the window-closing listener added in the constructor,
        // which also resets the singleton.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ESTOQUE DE PRODUTOS");
        // Minimum, maximum and preferred sizes are all 1031×737, which fixes the dialog at that
        // size. The absolute positions inside assume it.
        setMaximumSize(new java.awt.Dimension(1031, 737));
        setMinimumSize(new java.awt.Dimension(1031, 737));
        // Must be set before the constructor gives the window a translucent background.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1031, 737));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbDescricao.setForeground(new java.awt.Color(255, 255, 255));
        lbDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDescricao.setText("MOVIMENTAÇÃO DE ESTOQUE");
        titulo.add(lbDescricao, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(175, 175));
        // Eight rows, one for each read-only detail panel added below, in this order: barcode,
        // user, last movement, sale price, cost price, current quantity, previous quantity and
        // moved quantity.
        jPanel2.setLayout(new java.awt.GridLayout(8, 1));

        panelNome5.setBackground(new java.awt.Color(255, 255, 204));
        panelNome5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome5.setForeground(new java.awt.Color(255, 255, 204));
        panelNome5.setLayout(new java.awt.BorderLayout());

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Código de barras");
        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel2.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome5.add(jLabel2, java.awt.BorderLayout.NORTH);

        // Detail fields are not editable. They are written only by setarDadosProdutoMovimentacao.
        txtCodigoDeBarras.setEditable(false);
        txtCodigoDeBarras.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtCodigoDeBarras.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigoDeBarras.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtCodigoDeBarras.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtCodigoDeBarras.setForeground(new java.awt.Color(0, 0, 0));
        txtCodigoDeBarras.setOpaque(false);
        panelNome5.add(txtCodigoDeBarras, java.awt.BorderLayout.CENTER);

        jPanel2.add(panelNome5);

        panelNome6.setBackground(new java.awt.Color(255, 255, 204));
        panelNome6.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome6.setForeground(new java.awt.Color(255, 255, 204));
        panelNome6.setLayout(new java.awt.BorderLayout());

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel10.setText("Úsuário");
        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel10.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel10.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome6.add(jLabel10, java.awt.BorderLayout.NORTH);

        txtUsuario.setEditable(false);
        txtUsuario.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtUsuario.setBackground(new java.awt.Color(0, 0, 0));
        txtUsuario.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtUsuario.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtUsuario.setForeground(new java.awt.Color(0, 0, 0));
        txtUsuario.setOpaque(false);
        panelNome6.add(txtUsuario, java.awt.BorderLayout.CENTER);

        jPanel2.add(panelNome6);

        panelNome7.setBackground(new java.awt.Color(255, 255, 204));
        panelNome7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome7.setForeground(new java.awt.Color(255, 255, 204));
        panelNome7.setLayout(new java.awt.BorderLayout());

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText("Última movimentação");
        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel9.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel9.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome7.add(jLabel9, java.awt.BorderLayout.NORTH);

        txtDataCriacao.setEditable(false);
        txtDataCriacao.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtDataCriacao.setBackground(new java.awt.Color(0, 0, 0));
        txtDataCriacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtDataCriacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtDataCriacao.setForeground(new java.awt.Color(0, 0, 0));
        txtDataCriacao.setOpaque(false);
        panelNome7.add(txtDataCriacao, java.awt.BorderLayout.CENTER);

        jPanel2.add(panelNome7);

        panelNome8.setBackground(new java.awt.Color(255, 255, 204));
        panelNome8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome8.setForeground(new java.awt.Color(255, 255, 204));
        panelNome8.setLayout(new java.awt.BorderLayout());

        txtPrecoVenda.setEditable(false);
        txtPrecoVenda.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPrecoVenda.setBackground(new java.awt.Color(0, 0, 0));
        txtPrecoVenda.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtPrecoVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtPrecoVenda.setForeground(new java.awt.Color(0, 0, 0));
        txtPrecoVenda.setOpaque(false);
        panelNome8.add(txtPrecoVenda, java.awt.BorderLayout.CENTER);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Preço de venda");
        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel8.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel8.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome8.add(jLabel8, java.awt.BorderLayout.NORTH);

        jPanel2.add(panelNome8);

        panelNome9.setBackground(new java.awt.Color(255, 255, 204));
        panelNome9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome9.setForeground(new java.awt.Color(255, 255, 204));
        panelNome9.setLayout(new java.awt.BorderLayout());

        txtPrecoCusto.setEditable(false);
        txtPrecoCusto.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPrecoCusto.setBackground(new java.awt.Color(0, 0, 0));
        txtPrecoCusto.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtPrecoCusto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtPrecoCusto.setForeground(new java.awt.Color(0, 0, 0));
        txtPrecoCusto.setOpaque(false);
        txtPrecoCusto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPrecoCustoActionPerformed(evt);
            }
        });
        panelNome9.add(txtPrecoCusto, java.awt.BorderLayout.CENTER);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("Preço de custo");
        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel7.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome9.add(jLabel7, java.awt.BorderLayout.NORTH);

        jPanel2.add(panelNome9);

        panelNome10.setBackground(new java.awt.Color(255, 255, 204));
        panelNome10.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome10.setForeground(new java.awt.Color(255, 255, 204));
        panelNome10.setLayout(new java.awt.BorderLayout());

        txtQuantidadeAtual.setEditable(false);
        txtQuantidadeAtual.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtQuantidadeAtual.setBackground(new java.awt.Color(0, 0, 0));
        txtQuantidadeAtual.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtQuantidadeAtual.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtQuantidadeAtual.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeAtual.setOpaque(false);
        txtQuantidadeAtual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtQuantidadeAtualActionPerformed(evt);
            }
        });
        panelNome10.add(txtQuantidadeAtual, java.awt.BorderLayout.CENTER);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("Qtde. atual");
        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel5.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome10.add(jLabel5, java.awt.BorderLayout.NORTH);

        jPanel2.add(panelNome10);

        panelNome11.setBackground(new java.awt.Color(255, 255, 204));
        panelNome11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome11.setForeground(new java.awt.Color(255, 255, 204));
        panelNome11.setLayout(new java.awt.BorderLayout());

        txtQuantidadeAnterior.setEditable(false);
        txtQuantidadeAnterior.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtQuantidadeAnterior.setBackground(new java.awt.Color(0, 0, 0));
        txtQuantidadeAnterior.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtQuantidadeAnterior.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtQuantidadeAnterior.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeAnterior.setOpaque(false);
        panelNome11.add(txtQuantidadeAnterior, java.awt.BorderLayout.CENTER);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Qtde. anterior");
        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome11.add(jLabel4, java.awt.BorderLayout.NORTH);

        jPanel2.add(panelNome11);

        panelNome12.setBackground(new java.awt.Color(255, 255, 204));
        panelNome12.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome12.setForeground(new java.awt.Color(255, 255, 204));
        panelNome12.setLayout(new java.awt.BorderLayout());

        txtQuantidadeMovimentada.setEditable(false);
        txtQuantidadeMovimentada.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtQuantidadeMovimentada.setBackground(new java.awt.Color(0, 0, 0));
        txtQuantidadeMovimentada.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtQuantidadeMovimentada.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtQuantidadeMovimentada.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeMovimentada.setOpaque(false);
        panelNome12.add(txtQuantidadeMovimentada, java.awt.BorderLayout.CENTER);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Qtde. movimentada");
        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel3.setPreferredSize(new java.awt.Dimension(15, 15));
        panelNome12.add(jLabel3, java.awt.BorderLayout.NORTH);

        jPanel2.add(panelNome12);

        // Puts the detail column at x=820, to the right of the 800-wide table inside panelTabela.
        centro.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 160, 180, 450));

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelNome2.setBackground(new java.awt.Color(237, 235, 235));
        panelNome2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome2.setForeground(new java.awt.Color(237, 235, 235));
        panelNome2.setMinimumSize(new java.awt.Dimension(25, 25));
        panelNome2.setPreferredSize(new java.awt.Dimension(80, 80));
        panelNome2.setOpaque(true);
        panelNome2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.GridLayout(4, 1));

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("EST X R$ CUSTO");
        jLabel11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(0, 0, 0));
        jPanel3.add(jLabel11);

        lbEstoquePrecoCusto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEstoquePrecoCusto.setText("0,00");
        lbEstoquePrecoCusto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbEstoquePrecoCusto.setForeground(new java.awt.Color(0, 153, 0));
        jPanel3.add(lbEstoquePrecoCusto);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("EST X R$ VENDA");
        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(0, 0, 0));
        jPanel3.add(jLabel15);

        lbEstoquePrecoVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEstoquePrecoVenda.setText("0,00");
        lbEstoquePrecoVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbEstoquePrecoVenda.setForeground(new java.awt.Color(204, 0, 0));
        jPanel3.add(lbEstoquePrecoVenda);

        // The cost and sale stock totals sit at the right end of the date filter strip and are
        // filled when a row is clicked.
        panelNome2.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(802, 0, 170, 50));

        panelNome13.setBackground(new java.awt.Color(255, 255, 204));
        panelNome13.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome13.setForeground(new java.awt.Color(255, 255, 204));
        panelNome13.setLayout(new java.awt.BorderLayout());

        jLabel14.setText("Data inicial");
        jLabel14.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        panelNome13.add(jLabel14, java.awt.BorderLayout.NORTH);
        panelNome13.add(txtDataInicial, java.awt.BorderLayout.CENTER);

        panelNome2.add(panelNome13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 300, 75));

        panelNome14.setBackground(new java.awt.Color(255, 255, 204));
        panelNome14.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome14.setForeground(new java.awt.Color(255, 255, 204));
        panelNome14.setLayout(new java.awt.BorderLayout());

        jLabel16.setText("Data final");
        jLabel16.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        panelNome14.add(jLabel16, java.awt.BorderLayout.NORTH);
        panelNome14.add(txtDataFinal, java.awt.BorderLayout.CENTER);

        // The end-date picker. If only one of the two pickers is set, the searches fill the other
        // bound with a default.
        panelNome2.add(panelNome14, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 5, 300, 75));

        btSim2.setBackground(new java.awt.Color(249, 127, 81));
        btSim2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new java.awt.Color(255, 255, 255));
        btSim2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_erase_20px.png"))); // NOI18N
        btSim2.setText("Limpar filtros");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim2.setPreferredSize(new java.awt.Dimension(600, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        panelNome2.add(btSim2, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 15, 180, 60));

        // A height of -1 lets AbsoluteLayout use the panel's preferred height of 80, while the
        // width stays fixed at 980.
        panelTabela.add(panelNome2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 980, -1));

        scrollTable.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        scrollTable.setOpaque(false);

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Placeholder model with no rows or columns. The constructor replaces it with tableModel
        // before any data is shown.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        tbRegistros.setOpaque(false);
        // A click loads the selected movement into the detail fields through pegaRegistroTable.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollTable.setViewportView(tbRegistros);

        // The table area starts at y=95, below the 80-pixel filter strip and its offset.
        panelTabela.add(scrollTable, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, 800, 420));

        centro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 92, 1000, 550));

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelNome1.setBackground(new java.awt.Color(255, 255, 204));
        panelNome1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome1.setForeground(new java.awt.Color(255, 255, 204));
        panelNome1.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        txtFiltroDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtFiltroDescricaoActionPerformed(evt);
            }
        });
        // Only the Enter key starts a search from this field; other keys just edit the text.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelNome1.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        jLabel6.setText("DESCRIÇÃO DO PRODUTO");
        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        panelNome1.add(jLabel6, java.awt.BorderLayout.PAGE_START);

        // The description filter box sits between the code box (x 150 to 360) and the Buscar
        // button (x 820).
        jPanel1.add(panelNome1, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 5, 460, 80));

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtCodigo.setOpaque(false);
        // Enter in the code field runs the barcode search, independently of the description field.
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelNome3.add(txtCodigo, java.awt.BorderLayout.CENTER);

        jLabel12.setText("CÓDIGO");
        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        panelNome3.add(jLabel12, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(panelNome3, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 5, 210, 80));

        panelNome4.setBackground(new java.awt.Color(255, 255, 204));
        panelNome4.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome4.setForeground(new java.awt.Color(255, 255, 204));
        panelNome4.setLayout(new java.awt.BorderLayout());

        // Total label shown in the top-left box of the filter strip, starting at "0,00".
        lbTotalVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTotalVenda.setText("0,00");
        lbTotalVenda.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        lbTotalVenda.setForeground(new java.awt.Color(153, 0, 0));
        panelNome4.add(lbTotalVenda, java.awt.BorderLayout.CENTER);

        jLabel13.setText("TOTAL R$");
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(0, 0, 0));
        panelNome4.add(jLabel13, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(panelNome4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 140, 80));

        btSim1.setBackground(new java.awt.Color(43, 131, 201));
        btSim1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim1.setForeground(new java.awt.Color(255, 255, 255));
        btSim1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_search_in_list_48px.png"))); // NOI18N
        btSim1.setText("Buscar");
        btSim1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim1.setPreferredSize(new java.awt.Dimension(600, 60));
        // The Buscar button chooses between the barcode search and the description search in
        // btSim1ActionPerformed.
        btSim1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim1ActionPerformed(evt);
            }
        });
        jPanel1.add(btSim1, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 10, 190, 70));

        centro.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1020, 90));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centres the single print button in the footer, with 15-pixel horizontal gaps.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_circled_right_20px.png"))); // NOI18N
        btSim.setText("IMPRIMIR LISTA DE REGISTROS");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(600, 40));
        // Prints the rows currently held by the table model.
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes, which equal the fixed 1031×737 set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter runs the description search. Other keys are ignored here.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            listar();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    /**
     * Delegates to pegaRegistroTable, which reads whichever row is selected after the click.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked

        pegaRegistroTable(evt);

    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtPrecoCustoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPrecoCustoActionPerformed

    }//GEN-LAST:event_txtPrecoCustoActionPerformed

    private void txtQuantidadeAtualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtQuantidadeAtualActionPerformed

    }//GEN-LAST:event_txtQuantidadeAtualActionPerformed

    /**
     * Enter runs the barcode search using the text in txtCodigo.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            listarPorCodigo();
        }

    }//GEN-LAST:event_txtCodigoKeyPressed

    private void txtFiltroDescricaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoActionPerformed

    }//GEN-LAST:event_txtFiltroDescricaoActionPerformed

    /**
     * Handler for the footer print button.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed

        imprimirListados();

    }//GEN-LAST:event_btSimActionPerformed

    /**
     * The code field takes priority. With code "789" and description "café", only the barcode
     * search runs. With a blank code and a description, the description search runs. If both are
     * blank after trimming, nothing happens.
     */
    private void btSim1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSim1ActionPerformed
        if (txtCodigo.getText().trim().length() > 0) {
            listarPorCodigo();
        } else if (txtFiltroDescricao.getText().trim().length() > 0) {
            listar();
        }
    }//GEN-LAST:event_btSim1ActionPerformed

    /**
     * Handler for the "Limpar filtros" button.
     */
    private void btSim2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSim2ActionPerformed
        limparFitros();
    }//GEN-LAST:event_btSim2ActionPerformed

    /**
     * Shared by listar and listarPorCodigo, so a new search of either kind cancels the one before
     * it. The field always points at the most recently started worker.
     */
    private SwingWorker worker;

    /**
     * Runs the description search in the background, with an optional date range, and replaces the
     * table rows with at most 500 results.
     */
    private void listar() {
        // cancel(true) interrupts a worker that is still running. For one that has already
        // finished, the call has no effect, so it is safe to call whenever a previous worker
        // exists.
        if (worker != null && !worker.isCancelled()) {
            worker.cancel(true); // Cancela a tarefa anterior, se estiver em execução
        }

        worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // Shows a progress message while the query runs. The finally block closes it on
                // both success and failure.
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Filtrando dados....");
                    filtro = new ProdutoMovimentacaoFiltro();
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                        filtro.setDescricaoInicio(txtFiltroDescricao.getText());
                    } else {
                        filtro.setDescricaoInicio(txtFiltroDescricao.getText());
                    }

                    // Each picker gives null when it holds no date-time. Those nulls decide which
                    // repository query runs below.
                    LocalDateTime filtroDataInicio = txtDataInicial.getDateTimePermissive();
                    LocalDateTime filtroDataFinal = txtDataFinal.getDateTimePermissive();

                    List<ProdutoMovimentacao> produtos = new ArrayList<>();

                    // Without any dates, the search is by description alone, using the value
                    // stored in filtro and a limit of 500 rows.
                    if (filtroDataInicio == null && filtroDataFinal == null) {
                        produtos = repository.porDescricao(filtro.getDescricaoInicio(), 500);
                    } else {

                        // With only one bound set, the other gets a default. A missing start
                        // becomes now; a missing end becomes now plus 30 days. For example, a
                        // start of the 1st with no end searches from the 1st to 30 days from the
                        // moment of the search.
                        if (filtroDataInicio == null) {
                            filtroDataInicio = LocalDateTime.now();
                        }
                        if (filtroDataFinal == null) {
                            filtroDataFinal = LocalDateTime.now().plusDays(30);
                        }
                        // The date-range query receives the trimmed description text directly,
                        // also with a limit of 500 rows.
                        produtos = repository.porDescricaoProdutoAndDataInicioFim(txtFiltroDescricao.getText().trim(), filtroDataInicio, filtroDataFinal, 500);
                    }
                    // Copied into a final local so the lambda can capture it. The model update is
                    // posted to the event thread, because tableModel backs a Swing table.
                    final List<ProdutoMovimentacao> resultado = produtos;
                    SwingUtilities.invokeLater(() -> tableModel.setData(resultado));

                } catch (Exception e) {
                    // Any failure in the query is recorded through ErroERPUtil, and the table
                    // keeps its previous rows.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Finds the product by barcode and lists that product's movements, optionally limited to a
     * date range. If no product matches, the table and title are left unchanged.
     */
    public void listarPorCodigo() {
        if (worker != null && !worker.isCancelled()) {
            worker.cancel(true); // Cancela a tarefa anterior, se estiver em execução
        }

        worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Filtrando dados....");

                    ProdutoRepository produtoRepository = new ProdutoRepository();
                    // The barcode lookup may return null. Wrapping it in Optional turns "not
                    // found" into the isPresent check below, instead of an exception.
                    Optional<Produto> pCodigo = Optional.ofNullable(produtoRepository.buscarPorCodidoBarras(txtCodigo.getText()));

                    if (pCodigo.isPresent()) {
                        // The title label is reused to show the found product's description,
                        // posted to the event thread.
                        SwingUtilities.invokeLater(() -> lbDescricao.setText(pCodigo.get().getDescricao()));
                        filtro = new ProdutoMovimentacaoFiltro();
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                            filtro.setDescricaoInicio(txtFiltroDescricao.getText());
                        } else {
                            filtro.setDescricaoInicio(txtFiltroDescricao.getText());
                        }

                        LocalDateTime filtroDataInicio = txtDataInicial.getDateTimePermissive();
                        LocalDateTime filtroDataFinal = txtDataFinal.getDateTimePermissive();

                        List<ProdutoMovimentacao> produtos = new ArrayList<>();

                        // Without any dates, this query receives the Produto itself, not the
                        // description text, and is called without a row limit.
                        if (filtroDataInicio == null && filtroDataFinal == null) {
                            produtos = repository.porDescricaoProduto(pCodigo.get());
                        } else {
                            // Uses the same defaults as listar: a missing start becomes now, and a
                            // missing end becomes now plus 30 days.
                            if (filtroDataInicio == null) {
                                filtroDataInicio = LocalDateTime.now();
                            }
                            if (filtroDataFinal == null) {
                                filtroDataFinal = LocalDateTime.now().plusDays(30);
                            }
                            // Product-based range query. Unlike the description variant, it takes
                            // no row limit.
                            produtos = repository.porDescricaoProdutoAndDataInicioFim(pCodigo.get(), filtroDataInicio, filtroDataFinal);
                        }
                        final List<ProdutoMovimentacao> resultado = produtos;
                        SwingUtilities.invokeLater(() -> tableModel.setData(resultado));
                    }
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                } finally {
                    // Closes the progress message even when the barcode matches no product and
                    // nothing is listed.
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute(); // Inicia a nova tarefa
    }

    /**
     * Clears only the description field, then gives it focus. The code field and date pickers are
     * left alone.
     */
    private void limparCampos() {
        txtFiltroDescricao.setText(null);

        txtFiltroDescricao.grabFocus();
    }

    /**
     * Loads the clicked movement fresh from the repository by the id in column 0 and shows it in
     * the detail panel. Any failure is recorded, not thrown.
     */
    private void pegaRegistroTable(java.awt.event.MouseEvent evt) {
        try {

            ProdutoMovimentacao produtoBanco = new ProdutoMovimentacao();
            // Both the selected row and getValueAt use table view coordinates, so the id matches
            // the row the user sees. With no selection, the row is -1, the call throws, and the
            // catch below records the error.
            String valor = tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString();
            // Column 0 holds the movement id. A value that is not numeric makes parseLong throw
            // into the same catch.
            Long id = Long.parseLong(valor);

            // A fresh instance from the repository replaces the one created above. If it is null,
            // the detail fields keep their previous values.
            produtoBanco = repository.peloId(id);
            Optional<ProdutoMovimentacao> produto = Optional.ofNullable(produtoBanco);
            if (produto.isPresent()) {
                setarDadosProdutoMovimentacao(produtoBanco);
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Copies one movement and its product into the title, the detail fields and the stock totals.
     * A null among these values throws, and pegaRegistroTable records the error.
     */
    private void setarDadosProdutoMovimentacao(ProdutoMovimentacao movimentacao) {

        // The title label now shows the movement's description, replacing any product description
        // set by the barcode search.
        lbDescricao.setText(movimentacao.getDescricao());
        txtCodigoDeBarras.setText(movimentacao.getProduto().getCodigo());
        // Quantities and prices are shown with two decimals using banker's rounding. For example,
        // 2.125 becomes 2.12 and 2.135 becomes 2.14.
        txtQuantidadeMovimentada.setText(movimentacao.getQuantidade().setScale(2, RoundingMode.HALF_EVEN).toString());
        txtQuantidadeAtual.setText(movimentacao.getQuantidadeAtual().setScale(2, RoundingMode.HALF_EVEN).toString());
        txtQuantidadeAnterior.setText(movimentacao.getQuantidadeAnterior().setScale(2, RoundingMode.HALF_EVEN).toString());
        txtPrecoCusto.setText(movimentacao.getProduto().getPrecoCusto().setScale(2, RoundingMode.HALF_EVEN).toString());
        txtPrecoVenda.setText(movimentacao.getProduto().getPrecoVenda().setScale(2, RoundingMode.HALF_EVEN).toString());
        txtUsuario.setText(movimentacao.getUsuario().getUsername());

        // Must run before the two totals are read, since it computes the product's stock totals at
        // cost and at sale price.
        movimentacao.getProduto().calcularValoresProduto();
        lbEstoquePrecoCusto.setText(movimentacao.getProduto().getTotalEstoqueProdutoCusto().setScale(2, RoundingMode.HALF_EVEN).toString());
        lbEstoquePrecoVenda.setText(movimentacao.getProduto().getTotalEstoqueProdutoVenda().setScale(2, RoundingMode.HALF_EVEN).toString());

        // The "Última movimentação" field shows the product stock's last change date, which can
        // differ from this movement's own creation date.
        txtDataCriacao.setText(DateUtils.format(movimentacao.getProduto().getProdutoEstoque().getDataAlteracao()));

    }

    /**
     * Sends the rows currently in tableModel to the movement report. With no rows, it shows a
     * message instead of an empty report.
     */
    private void imprimirListados() {
        // getData is the list last given to setData by a search. Before any search, it is the
        // model's initial data.
        if (!tableModel.getData().isEmpty()) {
            RelatorioMovimentoDeProduto.visualizar(tableModel.getData(), "Movimentação de produtos", "Listados");
        } else {
            MensagemUtil.mensagemGrande("Sem dados para impressão");
        }
    }

    /**
     * Resets only the four filter inputs. The table rows, title and detail fields keep their
     * current values until the next search or click.
     */
    private void limparFitros() {
        txtCodigo.setText(null);
        txtFiltroDescricao.setText(null);
        // Setting null empties each picker, so the next search treats that bound as absent.
        txtDataInicial.setDateTimePermissive(null);
        txtDataFinal.setDateTimePermissive(null);
    }

    /**
     * Returns the view index of the column whose identifier matches the given header, or -1 when
     * the lookup fails.
     */
    private int getColumn(String columnName) {
        int index = -1;
        try {
            // getColumnIndex throws when no column matches. The empty catch turns that into the -1
            // result.
            index = tbRegistros.getColumnModel().getColumnIndex(columnName);
        } catch (Exception e) {
        }
        return index;
    }

    // <editor-fold defaultstate="collapsed" desc=" Variables declaration ">//GEN-BEGIN:variables
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim2;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Serves as the dialog title, but searches and row clicks overwrite it with a product or
     * movement description.
     */
    private javax.swing.JLabel lbDescricao;
    private javax.swing.JLabel lbEstoquePrecoCusto;
    private javax.swing.JLabel lbEstoquePrecoVenda;
    private javax.swing.JLabel lbTotalVenda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome10;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome11;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome12;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome13;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome14;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome4;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome5;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome6;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome8;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome9;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * Public, unlike the other inputs, so code outside the class can read or set the barcode text
     * before calling listarPorCodigo.
     */
    public javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoDeBarras;
    private javax.swing.JTextField txtDataCriacao;
    private com.github.lgooddatepicker.components.DateTimePicker txtDataFinal;
    private com.github.lgooddatepicker.components.DateTimePicker txtDataInicial;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtPrecoCusto;
    private javax.swing.JTextField txtPrecoVenda;
    private javax.swing.JTextField txtQuantidadeAnterior;
    private javax.swing.JTextField txtQuantidadeAtual;
    private javax.swing.JTextField txtQuantidadeMovimentada;
    private javax.swing.JTextField txtUsuario;
    // End of variables declaration//GEN-END:variables
}
