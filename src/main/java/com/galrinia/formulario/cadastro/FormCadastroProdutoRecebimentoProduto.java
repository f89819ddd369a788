/*
 * Registers a product at goods receipt in a Swing dialog: one Produto, held in produtoSelecionado,
 * is bound to the inputs, stock can be added by grade or by lot, and the product is inserted when
 * the user confirms. A product reaches the form either as a clone of a configured template product
 * (novoProduto) or from a barcode lookup (buscarPorCodigo), and both paths go through setDados;
 * getDados later writes the inputs back into that same object. Grade and lot rows are built by
 * getGrade and getLote and added by incluirGrade and incluirLote, either to the bound product in
 * memory or, for rows that already carry an id, saved at once and reloaded; the row totals are
 * copied into the product's ProdutoEstoque. Saving runs confirmacao, then validaCampos, then
 * validarCodigoDeBarras, then cadastrar, and it inserts only while the id field is empty. One
 * dialog is shared through getInstancia until the Escape action disposes it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.produto.ClonarProdutoCadastro;
import com.galrinia.helpers.produto.SalvaProdutoRegistraMovimentacao;
import com.galrinia.helpers.venda.PegarUltimoCodigoProduto;
import com.galrinia.modelo.GradeEstoque;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.ProdutoEstoqueGrade;
import com.galrinia.modelo.ProdutoEstoqueLote;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.repositorio.GradeEstoqueRepository;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoEstoqueGradeRepository;
import com.galrinia.repositorio.ProdutoEstoqueLoteRepository;
import com.galrinia.repositorio.ProdutoImpostoRepository;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.ProdutoMovimentacaoRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.GradeEstoqueFiltro;
import com.galrinia.repositorio.filtro.ProdutoEstoqueGradeFiltro;
import com.galrinia.repositorio.filtro.ProdutoEstoqueLoteFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorProduto;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.exception.ConstraintViolationException;

public class FormCadastroProdutoRecebimentoProduto extends JDialog {

    /**
     * Formats as day-month-year followed by 24-hour time, with dashes between the date parts and
     * colons between the time parts.
     */
    java.time.format.DateTimeFormatter formatter = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    /**
     * Product currently bound to the form. setDados replaces it, getDados writes the inputs into
     * it, and grade and lot edits add to or remove from its lists. Several methods below use it
     * without a null check, which relies on the constructor binding a template through novoProduto
     * before any event can fire.
     */
    public Produto produtoSelecionado;
    public Produto produtoSelecionadoComposicao;
    public PromocaoSemana promocaoProdutoSelecionada;
    public ProdutoEstoqueGrade produtoEstoqueGradeSelecionada;
    /**
     * Set by getDados to the object it has just filled, read by cadastrar right after the save to
     * record the movement, then reset to null. validaCampos also calls getDados, so the field is
     * assigned at validation time as well.
     */
    private Produto produtoRegistroMovimento = null;
    private ProdutoMovimentacaoRepository repositoryMovimentacao;
    private static int TAMANHO_CAMPO_DECIMAL = 10;
    private static int TAMANHO_POS_VIRGULA = 2;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. Only the Escape action sets it back to null, so
     * the next getInstancia builds a new dialog after Escape; closing the dialog any other way
     * keeps this reference.
     */
    private static FormCadastroProdutoRecebimentoProduto formCadastroProdutoRecebimentoProduto;
    MaskFormatter mascaraCampo;
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Column spec for Produto rows. Each comma-separated entry is a property path, optionally
     * followed by a colon and the header text, and dotted paths such as ncmProduto.codigo or
     * produtoEstoque.dataCadastro read through the referenced object.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<Produto>(resolver, "ativo,id:Id,codigo:Código,"
            + "descricao:Descrição,produtoEstoque:Qtde estoque,precoCusto:R$ Custo,precoVenda:R$ Venda,percentualLucro:%Lucro,"
            + "totalEstoqueProdutoVenda:Ext_x_Venda,totalEstoqueProdutoCusto:Est_X_Custo,ncmProduto.codigo:NCM,cest:CEST,unidadeVenda:UN VENDA,"
            + "unidade:UNIDADE,dataAlteracao:DT_ALTERAÇÃO,dataCadastro:DT_CADASTRO,produtoEstoque.dataCadastro:EST_CAD,produtoEstoque.dataAlteracao:EST_ALT");
    AnnotationResolver resolverGrades = new AnnotationResolver(ProdutoEstoqueGrade.class);
    /**
     * Grade table columns, in the order the constructor's width settings depend on: row id, the
     * attribute name of the grade, the grade name and the stock quantity held for that grade.
     */
    final ObjectTableModel<ProdutoEstoqueGrade> tableModelGrades = new ObjectTableModel<ProdutoEstoqueGrade>(resolverGrades, "id:Id,grade.atributoGradeEstoque.nome:Atributo,grade.nome:Grade,estoque:Estoque");
    AnnotationResolver resolverLotes = new AnnotationResolver(ProdutoEstoqueLote.class);
    /**
     * Lot table columns: id, lot number, manufacture date, expiry date and quantity. The two date
     * columns are LocalDate values, which the constructor hands to the LocalDate renderer
     * installed on tbLoteEstoque.
     */
    final ObjectTableModel<ProdutoEstoqueLote> tableModelLotes = new ObjectTableModel<ProdutoEstoqueLote>(resolverLotes, "id:Id,numero:Nº Lote,fabricacao:Fabricação,validade:Vencimento,quantidade:Estoque");
    List<Produto> produtos = new LinkedList<Produto>();
    /**
     * One repository instance serves the type lists, the barcode lookup, the duplicate-code check,
     * the next-code query and the insert.
     */
    ProdutoRepository pRepository = new ProdutoRepository();
    /**
     * This field and the location field below are only assigned in setDados, and only when the
     * product has a value; getDados reads the combo boxes instead of these fields.
     */
    ProdutoCategoria produtoCategoriaSelecionado;
    ProdutoLocalizacao produtoLocalizacaoSelecionado;
    ProdutoImpostoRepository produtoImpostoRepository = new ProdutoImpostoRepository();

    /**
     * Builds the widgets, configures both stock tables and the Escape and F5 shortcuts, fills the
     * lookup combo boxes and finally binds a fresh template product, so the dialog opens ready for
     * a new entry.
     */
    public FormCadastroProdutoRecebimentoProduto() {
        try {
            // An invalid mask makes MaskFormatter throw ParseException; the error is only shown,
            // construction continues and mascaraCampo stays null.
            mascaraCampo = new MaskFormatter("0,00");
        } catch (ParseException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

        // Every widget used below is created here, so this call has to come before any table,
        // key-binding or combo-box setup.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer localDate = new LocalDateCellRendererGrande();
        // Renderers are registered by value class, so in the grade table every Long and other
        // object cell uses the large-letter renderer and every BigDecimal cell, the stock quantity
        // included, uses the money renderer.
        tbGradeEstoque.setRowHeight(20);
        tbGradeEstoque.setDefaultRenderer(Long.class, renderer);
        tbGradeEstoque.setDefaultRenderer(Object.class, renderer);
        tbGradeEstoque.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The model has to be installed before the width calls: the empty placeholder model set
        // during initComponents has no columns, so getColumn(0) would throw. Indices follow the
        // spec of tableModelGrades: 0 id, 1 attribute, 2 grade, 3 stock.
        tbGradeEstoque.setModel(tableModelGrades);
        tbGradeEstoque.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbGradeEstoque.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbGradeEstoque.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbGradeEstoque.getColumnModel().getColumn(3).setPreferredWidth(70);

        // Same renderer set as the grade table, plus the LocalDate renderer for the manufacture
        // and expiry columns.
        tbLoteEstoque.setRowHeight(20);
        tbLoteEstoque.setDefaultRenderer(Long.class, renderer);
        tbLoteEstoque.setDefaultRenderer(Object.class, renderer);
        tbLoteEstoque.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbLoteEstoque.setDefaultRenderer(LocalDate.class, localDate);
        // The same ordering rule holds here; indices 0 to 4 are id, lot number, manufacture date,
        // expiry date and quantity, as listed in tableModelLotes.
        tbLoteEstoque.setModel(tableModelLotes);
        tbLoteEstoque.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbLoteEstoque.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbLoteEstoque.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbLoteEstoque.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbLoteEstoque.getColumnModel().getColumn(4).setPreferredWidth(150);

        // Fecha ao atingir o ESC     
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Action ao pressionar o atalho         
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference makes the next getInstancia call construct a new
                // dialog instead of returning this disposed one.
                janela = null;
                formCadastroProdutoRecebimentoProduto = null;
                dispose();
            }
        };

        // Adicione o mapeamento do teclado para o atalho customizado
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The key is bound in the WHEN_IN_FOCUSED_WINDOW input map, so Escape works whichever
        // child component holds the focus.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Limpa o formulário ao pressionar F5
        KeyStroke F5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // Action ao pressionar o atalho         
        Action F3Action = new AbstractAction() {
            // A fresh template product replaces the one last loaded, so a new product typed after
            // F5 is inserted instead of overwriting it; the inputs are then cleared.
            @Override
            public void actionPerformed(ActionEvent e) {
                novoProduto();
                // Because limparFormulario runs after novoProduto here, it also blanks the code
                // novoProduto just wrote into txtCodigo, while produtoSelecionado stays the fresh
                // clone; btNovo uses the opposite order.
                limparFormulario();
                txtCodigo.grabFocus();
            }
        };

        // Adicione o mapeamento do teclado para o atalho customizado
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", F3Action);

        // The lookups are loaded before novoProduto, because setDados selects the template's
        // category and location among the items already in these combo boxes, and getGrade casts
        // whatever grade is selected.
        listarCategorias();
        listarLocalizacoes();
        popularGrades();
        limparFormulario();
        novoProduto();

    }

    /**
     * Creates the dialog lazily on the first call and returns that same object on later calls,
     * until the Escape action clears the static field.
     */
    public static FormCadastroProdutoRecebimentoProduto getInstancia() {
        if (formCadastroProdutoRecebimentoProduto == null) {
            formCadastroProdutoRecebimentoProduto = new FormCadastroProdutoRecebimentoProduto();
        }
        return formCadastroProdutoRecebimentoProduto;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        menuGrade = new javax.swing.JPopupMenu();
        menuItemRemoverGrade = new javax.swing.JMenuItem();
        menuLote = new javax.swing.JPopupMenu();
        menuItemRemoverLote = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel7 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jpIdentificacao = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        cbTipoItem = new javax.swing.JComboBox<>();
        jLabel20 = new javax.swing.JLabel();
        cbTipoProduto = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        cbCategoria = new componentes.UJComboBox();
        cbLocalizacao = new componentes.UJComboBox();
        jLabel24 = new javax.swing.JLabel();
        jLabel50 = new javax.swing.JLabel();
        cbProdutoPesavel = new javax.swing.JCheckBox();
        txtPrecoVenda = new javax.swing.JFormattedTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtPrecoCusto = new javax.swing.JFormattedTextField();
        txtNCM = new JTextField();
        jLabel6 = new javax.swing.JLabel();
        panelGrandePai = new javax.swing.JPanel();
        panelGradeEstoque = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        tbGradeEstoque = new javax.swing.JTable();
        txtQuantidadeGrade = new javax.swing.JTextField();
        btConfirmarGrade = new javax.swing.JButton();
        txtGrades = new UJComboBox();
        txtQuantidadeEstoqueGrade = new javax.swing.JLabel();
        txtCodigoGrade = new javax.swing.JLabel();
        jLabel66 = new javax.swing.JLabel();
        jLabel67 = new javax.swing.JLabel();
        jLabel68 = new javax.swing.JLabel();
        txtEstoqueComGrade = new javax.swing.JCheckBox();
        panelLote = new javax.swing.JPanel();
        panelLoteFilho = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        tbLoteEstoque = new javax.swing.JTable();
        jPanel19 = new javax.swing.JPanel();
        txtLoteQuantidade = new javax.swing.JTextField();
        btRemoverGrade1 = new javax.swing.JButton();
        txtLoteFabricacao = new com.github.lgooddatepicker.components.DatePicker();
        txtLoteValidade = new com.github.lgooddatepicker.components.DatePicker();
        txtLoteNumero = new javax.swing.JTextField();
        txtQuantidadeEstoqueLote4 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote5 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote6 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote7 = new javax.swing.JLabel();
        txtLoteCodigoAtribuicao = new javax.swing.JTextField();
        txtQuantidadeEstoqueLote8 = new javax.swing.JLabel();
        txtCodigoLote = new javax.swing.JLabel();
        btConfirmarLote = new javax.swing.JButton();
        jLabel65 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote = new javax.swing.JLabel();
        btConfirmarLote1 = new javax.swing.JButton();
        txtEstoqueComLote = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();

        // The two popup menus are attached further down to the grade and lot tables, giving each
        // table a right-click remove action for its selected row.
        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        menuItemRemoverLote.setText("Remover Lote");
        menuItemRemoverLote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverLoteActionPerformed(evt);
            }
        });
        menuLote.add(menuItemRemoverLote);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        // With the dialog undecorated there is no title-bar close button; the Escape binding set
        // in the constructor is the shown way to dispose it.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastros de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 340, 1090, -1));

        jpIdentificacao.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Código do produto"));
        // GridLayout with a non-zero row count derives the column count from the number of
        // components: the eight components added below give (8 + 8 - 1) / 8 = 1 column, so labels
        // and inputs stack in one column of eight rows.
        jPanel2.setLayout(new java.awt.GridLayout(8, 2));

        jLabel5.setText("Tipo do item");
        jPanel2.add(jLabel5);

        jPanel2.add(cbTipoItem);

        jLabel20.setText("Tipo produto");
        jPanel2.add(jLabel20);

        jPanel2.add(cbTipoProduto);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText("Código");
        jPanel2.add(jLabel1);

        // The id field cannot be typed into; it only holds what setDados writes, and its being
        // empty is what lets confirmacao take the insert path.
        txtId.setEditable(false);
        txtId.setBackground(new java.awt.Color(0, 0, 0));
        txtId.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtId.setCaretColor(new java.awt.Color(255, 255, 0));
        txtId.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtId.setForeground(new java.awt.Color(0, 51, 153));
        jPanel2.add(txtId);

        jLabel7.setText("Cód. barras");
        jPanel2.add(jLabel7);

        txtCodigo.setBackground(new java.awt.Color(153, 255, 153));
        txtCodigo.setCaretColor(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(0, 0, 0));
        // Besides the focus colouring, the key listener below is the entry point for the barcode
        // lookup on Enter.
        txtCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoFocusGained(evt);
            }
        });
        txtCodigo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtCodigoMouseClicked(evt);
            }
        });
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jPanel2.add(txtCodigo);

        jpIdentificacao.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 225, 230));

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder("Identificação do produto")));
        // Two rows and one column: the description label sits above its input.
        jPanel4.setLayout(new java.awt.GridLayout(2, 1));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setText("Descrição");
        jPanel4.add(jLabel2);

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtDescricao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDescricaoFocusLost(evt);
            }
        });
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel4.add(txtDescricao);

        jpIdentificacao.add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(231, 0, 850, 70));

        cbCategoria.setBackground(new java.awt.Color(255, 255, 204));
        cbCategoria.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        cbCategoria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbCategoriaKeyPressed(evt);
            }
        });
        jpIdentificacao.add(cbCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 90, 208, -1));

        cbLocalizacao.setBackground(new java.awt.Color(255, 255, 204));
        cbLocalizacao.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        cbLocalizacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbLocalizacaoKeyPressed(evt);
            }
        });
        jpIdentificacao.add(cbLocalizacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(870, 90, 210, -1));

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel24.setText("Localização");
        jpIdentificacao.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(870, 70, 210, -1));

        jLabel50.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel50.setText("Categoria do produto");
        jpIdentificacao.add(jLabel50, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 70, 180, -1));

        cbProdutoPesavel.setText("Produto pesável");
        cbProdutoPesavel.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        cbProdutoPesavel.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cbProdutoPesavelFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                cbProdutoPesavelFocusLost(evt);
            }
        });
        cbProdutoPesavel.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbProdutoPesavelKeyPressed(evt);
            }
        });
        jpIdentificacao.add(cbProdutoPesavel, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 130, 240, 40));

        // Values are shown with at most five decimal places through DecimalFormat, which has no
        // grouping here and takes its separators from the default locale; getDados reads the text
        // back through retornaBigDecimalFormatado.
        txtPrecoVenda.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtPrecoVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtPrecoVenda.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtPrecoVenda.setToolTipText("");
        txtPrecoVenda.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPrecoVendaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPrecoVendaFocusLost(evt);
            }
        });
        txtPrecoVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoVendaKeyPressed(evt);
            }
        });
        jpIdentificacao.add(txtPrecoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(455, 90, 205, 30));

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel4.setText("Preço de venda");
        jpIdentificacao.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(455, 70, 205, 19));

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel3.setText("Preço de custo");
        jpIdentificacao.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(235, 70, 107, 24));

        txtPrecoCusto.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtPrecoCusto.setBackground(new java.awt.Color(255, 255, 204));
        txtPrecoCusto.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtPrecoCusto.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPrecoCustoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPrecoCustoFocusLost(evt);
            }
        });
        txtPrecoCusto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoCustoKeyPressed(evt);
            }
        });
        jpIdentificacao.add(txtPrecoCusto, new org.netbeans.lib.awtextra.AbsoluteConstraints(235, 90, 220, 30));

        txtNCM.setDocument(new TextFieldLimit(8, true));
        txtNCM.setBackground(new java.awt.Color(255, 255, 204));
        txtNCM.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtNCM.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNCMFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNCMFocusLost(evt);
            }
        });
        txtNCM.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNCMKeyPressed(evt);
            }
        });
        jpIdentificacao.add(txtNCM, new org.netbeans.lib.awtextra.AbsoluteConstraints(235, 140, 270, 25));

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel6.setText("NCM");
        jpIdentificacao.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(235, 120, -1, -1));

        jTabbedPane1.addTab("Produto/Serviço", jpIdentificacao);

        panelGrandePai.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelGradeEstoque.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel17.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel17.setLayout(new java.awt.BorderLayout());

        jScrollPane6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model; the constructor replaces it with tableModelGrades before
        // setting any column widths.
        tbGradeEstoque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Right-clicking the table opens menuGrade, whose only item removes the selected grade
        // row.
        tbGradeEstoque.setComponentPopupMenu(menuGrade);
        tbGradeEstoque.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbGradeEstoqueMouseClicked(evt);
            }
        });
        jScrollPane6.setViewportView(tbGradeEstoque);

        jPanel17.add(jScrollPane6, java.awt.BorderLayout.CENTER);

        panelGradeEstoque.add(jPanel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(435, 0, 640, 150));

        txtQuantidadeGrade.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtQuantidadeGrade.setText("0,0");
        txtQuantidadeGrade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeGrade.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeGrade.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidadeGrade.setForeground(new java.awt.Color(0, 0, 0));
        // With verification turned off, this field can take focus without first running the
        // InputVerifier of the component that is losing focus; the same setting is used on the
        // other grade and lot controls.
        txtQuantidadeGrade.setVerifyInputWhenFocusTarget(false);
        txtQuantidadeGrade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeGradeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtQuantidadeGradeFocusLost(evt);
            }
        });
        txtQuantidadeGrade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeGradeKeyPressed(evt);
            }
        });
        panelGradeEstoque.add(txtQuantidadeGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 30, 260, 27));

        btConfirmarGrade.setText("Confirmar quantidade da grade");
        btConfirmarGrade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConfirmarGrade.setVerifyInputWhenFocusTarget(false);
        btConfirmarGrade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarGradeActionPerformed(evt);
            }
        });
        panelGradeEstoque.add(btConfirmarGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 60, 260, 27));

        txtGrades.setVerifyInputWhenFocusTarget(false);
        txtGrades.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtGradesActionPerformed(evt);
            }
        });
        txtGrades.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGradesKeyPressed(evt);
            }
        });
        panelGradeEstoque.add(txtGrades, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 0, 260, -1));

        txtQuantidadeEstoqueGrade.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueGrade.setText("0,0");
        txtQuantidadeEstoqueGrade.setAlignmentX(2.0F);
        txtQuantidadeEstoqueGrade.setAlignmentY(2.0F);
        txtQuantidadeEstoqueGrade.setFont(new java.awt.Font("Consolas", 1, 14)); // NOI18N
        txtQuantidadeEstoqueGrade.setForeground(new java.awt.Color(204, 0, 51));
        panelGradeEstoque.add(txtQuantidadeEstoqueGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(435, 170, 200, 20));

        txtCodigoGrade.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtCodigoGrade.setAlignmentX(2.0F);
        txtCodigoGrade.setAlignmentY(2.0F);
        txtCodigoGrade.setFont(new java.awt.Font("Consolas", 1, 14)); // NOI18N
        panelGradeEstoque.add(txtCodigoGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 160, 21));

        jLabel66.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel66.setText("Grade de estoque");
        jLabel66.setAlignmentX(2.0F);
        jLabel66.setAlignmentY(2.0F);
        jLabel66.setFont(new java.awt.Font("Consolas", 1, 14)); // NOI18N
        panelGradeEstoque.add(jLabel66, new org.netbeans.lib.awtextra.AbsoluteConstraints(435, 150, 200, 30));

        jLabel67.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel67.setText("Grade do produto");
        jLabel67.setAlignmentX(2.0F);
        jLabel67.setAlignmentY(2.0F);
        jLabel67.setFont(new java.awt.Font("Consolas", 1, 14)); // NOI18N
        panelGradeEstoque.add(jLabel67, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 160, 21));

        jLabel68.setFont(new java.awt.Font("Consolas", 1, 14)); // NOI18N
        jLabel68.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel68.setText("Quantidade da grade");
        jLabel68.setAlignmentX(2.0F);
        jLabel68.setAlignmentY(2.0F);
        panelGradeEstoque.add(jLabel68, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 160, 21));

        panelGrandePai.add(panelGradeEstoque, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 22, 1085, 210));

        txtEstoqueComGrade.setText("Ativar controle de estoque com grade");
        txtEstoqueComGrade.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtEstoqueComGradeItemStateChanged(evt);
            }
        });
        panelGrandePai.add(txtEstoqueComGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 15));

        jTabbedPane1.addTab("Grade", panelGrandePai);

        panelLote.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelLoteFilho.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel18.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel18.setLayout(new java.awt.BorderLayout());

        jScrollPane7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbLoteEstoque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbLoteEstoque.setComponentPopupMenu(menuLote);
        tbLoteEstoque.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbLoteEstoqueMouseClicked(evt);
            }
        });
        jScrollPane7.setViewportView(tbLoteEstoque);

        jPanel18.add(jScrollPane7, java.awt.BorderLayout.CENTER);

        panelLoteFilho.add(jPanel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 6, 660, 170));

        jPanel19.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtLoteQuantidade.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtLoteQuantidade.setText("0,0");
        txtLoteQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtLoteQuantidade.setCaretColor(new java.awt.Color(0, 0, 0));
        txtLoteQuantidade.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtLoteQuantidade.setForeground(new java.awt.Color(0, 0, 0));
        txtLoteQuantidade.setVerifyInputWhenFocusTarget(false);
        txtLoteQuantidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtLoteQuantidadeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtLoteQuantidadeFocusLost(evt);
            }
        });
        txtLoteQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLoteQuantidadeKeyPressed(evt);
            }
        });
        jPanel19.add(txtLoteQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 110, 180, 25));

        btRemoverGrade1.setText("Remover grade selecionada");
        btRemoverGrade1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btRemoverGrade1.setHideActionText(true);
        btRemoverGrade1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btRemoverGrade1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btRemoverGrade1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverGrade1ActionPerformed(evt);
            }
        });
        jPanel19.add(btRemoverGrade1, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 245, 610, 25));

        txtLoteFabricacao.setBackground(new java.awt.Color(255, 255, 255));
        txtLoteFabricacao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtLoteFabricacaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtLoteFabricacaoFocusLost(evt);
            }
        });
        jPanel19.add(txtLoteFabricacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, -1, -1));

        txtLoteValidade.setBackground(new java.awt.Color(255, 255, 255));
        txtLoteValidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtLoteValidadeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtLoteValidadeFocusLost(evt);
            }
        });
        jPanel19.add(txtLoteValidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, -1, -1));

        txtLoteNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtLoteNumero.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtLoteNumero.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtLoteNumeroFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtLoteNumeroFocusLost(evt);
            }
        });
        txtLoteNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLoteNumeroKeyPressed(evt);
            }
        });
        jPanel19.add(txtLoteNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 18, 180, 25));

        txtQuantidadeEstoqueLote4.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtQuantidadeEstoqueLote4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote4.setText("Número do lote");
        txtQuantidadeEstoqueLote4.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote4.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 140, 20));

        txtQuantidadeEstoqueLote5.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtQuantidadeEstoqueLote5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote5.setText("Data de fabricação");
        txtQuantidadeEstoqueLote5.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote5.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 140, 20));

        txtQuantidadeEstoqueLote6.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtQuantidadeEstoqueLote6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote6.setText("Data de validade");
        txtQuantidadeEstoqueLote6.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote6.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote6, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 80, 140, 20));

        txtQuantidadeEstoqueLote7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote7.setText("Quantidade");
        txtQuantidadeEstoqueLote7.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote7.setAlignmentY(2.0F);
        txtQuantidadeEstoqueLote7.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        jPanel19.add(txtQuantidadeEstoqueLote7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 110, 140, 20));

        txtLoteCodigoAtribuicao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtLoteCodigoAtribuicao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtLoteCodigoAtribuicao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtLoteCodigoAtribuicaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtLoteCodigoAtribuicaoFocusLost(evt);
            }
        });
        txtLoteCodigoAtribuicao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLoteCodigoAtribuicaoKeyPressed(evt);
            }
        });
        jPanel19.add(txtLoteCodigoAtribuicao, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 140, 180, 25));

        txtQuantidadeEstoqueLote8.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtQuantidadeEstoqueLote8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote8.setText("Código de atribuição");
        txtQuantidadeEstoqueLote8.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote8.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote8, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 140, 140, 20));

        txtCodigoLote.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtCodigoLote.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtCodigoLote.setAlignmentX(2.0F);
        txtCodigoLote.setAlignmentY(2.0F);
        jPanel19.add(txtCodigoLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 140, 20));

        panelLoteFilho.add(jPanel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 340, 170));

        btConfirmarLote.setText("Gravar");
        btConfirmarLote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConfirmarLote.setVerifyInputWhenFocusTarget(false);
        btConfirmarLote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarLoteActionPerformed(evt);
            }
        });
        panelLoteFilho.add(btConfirmarLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 175, 160, 25));

        jLabel65.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel65.setText("Lote do estoque");
        jLabel65.setAlignmentX(2.0F);
        jLabel65.setAlignmentY(2.0F);
        jLabel65.setFont(new java.awt.Font("Consolas", 1, 14)); // NOI18N
        panelLoteFilho.add(jLabel65, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 180, 238, 20));

        txtQuantidadeEstoqueLote.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote.setText("0,0");
        txtQuantidadeEstoqueLote.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote.setAlignmentY(2.0F);
        txtQuantidadeEstoqueLote.setFont(new java.awt.Font("Consolas", 1, 14)); // NOI18N
        txtQuantidadeEstoqueLote.setForeground(new java.awt.Color(204, 0, 51));
        panelLoteFilho.add(txtQuantidadeEstoqueLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 180, 238, 20));

        btConfirmarLote1.setText("Novo");
        btConfirmarLote1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConfirmarLote1.setVerifyInputWhenFocusTarget(false);
        btConfirmarLote1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarLote1ActionPerformed(evt);
            }
        });
        panelLoteFilho.add(btConfirmarLote1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 175, 160, 25));

        panelLote.add(panelLoteFilho, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 1085, 210));

        txtEstoqueComLote.setText("Ativar controle de estoque com lote");
        txtEstoqueComLote.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtEstoqueComLoteItemStateChanged(evt);
            }
        });
        panelLote.add(txtEstoqueComLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 15));

        jTabbedPane1.addTab("Lote", panelLote);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -1, 1090, 250));

        jPanel3.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo produto F5");
        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel3.add(btNovo);

        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar produto");
        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvar);

        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar operação");
        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel3.add(btCancelar);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 250, 1090, 30));

        // A width of -1 lets AbsoluteLayout use the internal frame's preferred width, and pack()
        // below then sizes the dialog around it.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 310));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Same save path as pressing Enter in the NCM field.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        confirmacao();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Cancelling loads a fresh template product in place of the one last loaded, then clears the
     * inputs.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        if (MensagemUtil.confirmacao("Confirma o cancelamento da operação ?")) {
            novoProduto();
            limparFormulario();
        }
    }//GEN-LAST:event_btCancelarActionPerformed

    private void txtCodigoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtCodigoMouseClicked

    }//GEN-LAST:event_txtCodigoMouseClicked

    /**
     * Enter in the barcode field runs the lookup; buscarPorCodigo decides where the cursor goes
     * next.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarPorCodigo();
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    /**
     * Enter walks through the main inputs in this order: description, cost price, sale price,
     * category, location, NCM; Enter on NCM saves. Each price field gets its whole text selected
     * so typing replaces the value.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganhaFoco(txtPrecoCusto);
            txtPrecoCusto.selectAll();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtPrecoCustoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPrecoCustoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganhaFoco(txtPrecoVenda);
            txtPrecoVenda.selectAll();
        }
    }//GEN-LAST:event_txtPrecoCustoKeyPressed

    private void txtPrecoVendaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPrecoVendaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cbCategoria.grabFocus();
        }
    }//GEN-LAST:event_txtPrecoVendaKeyPressed

    /**
     * Restores the code field's own green background, which differs from the light yellow that
     * perdeFoco sets on the other inputs.
     */
    private void txtCodigoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusGained
        txtCodigo.setBackground(new java.awt.Color(153, 255, 153));
        txtCodigo.setSelectionStart(0);
    }//GEN-LAST:event_txtCodigoFocusGained

    private void txtDescricaoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusGained
        ganhaFoco(txtDescricao);
        txtDescricao.selectAll();
    }//GEN-LAST:event_txtDescricaoFocusGained

    private void txtDescricaoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusLost
        perdeFoco(txtDescricao);
    }//GEN-LAST:event_txtDescricaoFocusLost

    private void txtPrecoCustoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPrecoCustoFocusGained
        ganhaFoco(txtPrecoCusto);
        txtPrecoCusto.selectAll();
    }//GEN-LAST:event_txtPrecoCustoFocusGained

    private void txtPrecoCustoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPrecoCustoFocusLost
        perdeFoco(txtPrecoCusto);
    }//GEN-LAST:event_txtPrecoCustoFocusLost

    private void txtPrecoVendaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPrecoVendaFocusGained
        ganhaFoco(txtPrecoVenda);
        txtPrecoVenda.selectAll();
    }//GEN-LAST:event_txtPrecoVendaFocusGained

    private void txtPrecoVendaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPrecoVendaFocusLost
        perdeFoco(txtPrecoVenda);
    }//GEN-LAST:event_txtPrecoVendaFocusLost

    private void cbLocalizacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbLocalizacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNCM.grabFocus();
            txtNCM.selectAll();
        }
    }//GEN-LAST:event_cbLocalizacaoKeyPressed

    private void cbCategoriaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbCategoriaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cbLocalizacao.grabFocus();
        }
    }//GEN-LAST:event_cbCategoriaKeyPressed

    private void cbProdutoPesavelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_cbProdutoPesavelFocusGained

    }//GEN-LAST:event_cbProdutoPesavelFocusGained

    private void cbProdutoPesavelFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_cbProdutoPesavelFocusLost

    }//GEN-LAST:event_cbProdutoPesavelFocusLost

    private void cbProdutoPesavelKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbProdutoPesavelKeyPressed

    }//GEN-LAST:event_cbProdutoPesavelKeyPressed

    /**
     * Grade and lot control exclude each other: checking this box unchecks the lot box, whose item
     * listener then hides the lot panel and clears the lot table and inputs. Unchecking hides the
     * grade panel and empties only the table; getDados copies the grade table into the product
     * only while this box is checked.
     */
    private void txtEstoqueComGradeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_txtEstoqueComGradeItemStateChanged
        if (txtEstoqueComGrade.isSelected()) {
            txtEstoqueComLote.setSelected(Boolean.FALSE);
            panelGradeEstoque.setVisible(true);
        } else {
            panelGradeEstoque.setVisible(false);
            tableModelGrades.clear();
        }
    }//GEN-LAST:event_txtEstoqueComGradeItemStateChanged

    private void txtQuantidadeGradeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeFocusGained
        ganhaFoco(txtQuantidadeGrade);
        txtQuantidadeGrade.selectAll();
    }//GEN-LAST:event_txtQuantidadeGradeFocusGained

    /**
     * Enter in the quantity field and the confirm button both run incluirGrade, which adds a new
     * row or saves the one loaded from the table.
     */
    private void txtQuantidadeGradeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            incluirGrade();
        }
    }//GEN-LAST:event_txtQuantidadeGradeKeyPressed

    private void btConfirmarGradeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarGradeActionPerformed
        incluirGrade();
    }//GEN-LAST:event_btConfirmarGradeActionPerformed

    private void txtQuantidadeGradeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeFocusLost
        perdeFoco(txtQuantidadeGrade);
        txtQuantidadeGrade.selectAll();
    }//GEN-LAST:event_txtQuantidadeGradeFocusLost

    /**
     * Choosing a grade in the combo box moves the cursor straight to its quantity input.
     */
    private void txtGradesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtGradesActionPerformed
        txtQuantidadeGrade.requestFocus();
    }//GEN-LAST:event_txtGradesActionPerformed

    private void txtGradesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtGradesKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeGrade.requestFocus();
        }
    }//GEN-LAST:event_txtGradesKeyPressed

    private void menuItemRemoverGradeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverGradeActionPerformed
        removerGrade();
    }//GEN-LAST:event_menuItemRemoverGradeActionPerformed

    private void txtLoteQuantidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteQuantidadeFocusGained
        ganhaFoco(txtLoteQuantidade);
    }//GEN-LAST:event_txtLoteQuantidadeFocusGained

    private void txtLoteQuantidadeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteQuantidadeFocusLost
        perdeFoco(txtLoteCodigoAtribuicao);
    }//GEN-LAST:event_txtLoteQuantidadeFocusLost

    private void txtLoteQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtLoteQuantidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtLoteCodigoAtribuicao.grabFocus();
        }
    }//GEN-LAST:event_txtLoteQuantidadeKeyPressed

    /**
     * Same action as Enter in the assignment-code field: builds a lot from the inputs and adds or
     * saves it.
     */
    private void btConfirmarLoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarLoteActionPerformed
        incluirLote();
    }//GEN-LAST:event_btConfirmarLoteActionPerformed

    private void btRemoverGrade1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRemoverGrade1ActionPerformed

    }//GEN-LAST:event_btRemoverGrade1ActionPerformed

    /**
     * Mirror of the grade checkbox: selecting it unchecks grade control and shows the lot inputs
     * reset to quantity "0,00", no number, no code and no dates, with the cursor in the lot
     * number. txtCodigoLote is not cleared in either branch, so an id loaded earlier stays until
     * limparCamposLote runs.
     */
    private void txtEstoqueComLoteItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_txtEstoqueComLoteItemStateChanged
        if (txtEstoqueComLote.isSelected()) {
            txtEstoqueComGrade.setSelected(Boolean.FALSE);
            panelLoteFilho.setVisible(true);
            txtLoteQuantidade.setText("0,00");
            txtLoteNumero.setText(null);
            txtLoteCodigoAtribuicao.setText(null);
            txtLoteFabricacao.setDate(null);
            txtLoteValidade.setDate(null);
            txtLoteNumero.grabFocus();
            txtLoteNumero.selectAll();
        } else {
            panelLoteFilho.setVisible(false);
            tableModelLotes.clear();
            txtLoteQuantidade.setText("0,00");
            txtLoteNumero.setText(null);
            txtLoteCodigoAtribuicao.setText(null);
            txtLoteFabricacao.setDate(null);
            txtLoteValidade.setDate(null);
        }
    }//GEN-LAST:event_txtEstoqueComLoteItemStateChanged

    private void txtLoteNumeroFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteNumeroFocusGained
        ganhaFoco(txtLoteNumero);
    }//GEN-LAST:event_txtLoteNumeroFocusGained

    private void txtLoteNumeroFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteNumeroFocusLost
        perdeFoco(txtLoteFabricacao);
    }//GEN-LAST:event_txtLoteNumeroFocusLost

    /**
     * Lot inputs chain on Enter from number to manufacture date; from quantity, Enter goes to the
     * assignment code, and Enter there runs incluirLote.
     */
    private void txtLoteNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtLoteNumeroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtLoteFabricacao.grabFocus();
        }
    }//GEN-LAST:event_txtLoteNumeroKeyPressed

    /**
     * Clicking a row copies it into the grade inputs, including its id, so the next confirm
     * updates that row.
     */
    private void tbGradeEstoqueMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbGradeEstoqueMouseClicked
        setarDadosGrade();
    }//GEN-LAST:event_tbGradeEstoqueMouseClicked

    private void txtLoteCodigoAtribuicaoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteCodigoAtribuicaoFocusGained

    }//GEN-LAST:event_txtLoteCodigoAtribuicaoFocusGained

    private void txtLoteCodigoAtribuicaoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteCodigoAtribuicaoFocusLost

    }//GEN-LAST:event_txtLoteCodigoAtribuicaoFocusLost

    private void txtLoteCodigoAtribuicaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtLoteCodigoAtribuicaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            incluirLote();
        }
    }//GEN-LAST:event_txtLoteCodigoAtribuicaoKeyPressed

    private void menuItemRemoverLoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverLoteActionPerformed
        removerLote();
    }//GEN-LAST:event_menuItemRemoverLoteActionPerformed

    private void txtLoteFabricacaoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteFabricacaoFocusGained
        ganhaFoco(txtLoteFabricacao);
    }//GEN-LAST:event_txtLoteFabricacaoFocusGained

    private void txtLoteFabricacaoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteFabricacaoFocusLost
        perdeFoco(txtLoteValidade);
    }//GEN-LAST:event_txtLoteFabricacaoFocusLost

    private void txtLoteValidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteValidadeFocusGained
        ganhaFoco(txtLoteValidade);
    }//GEN-LAST:event_txtLoteValidadeFocusGained

    private void txtLoteValidadeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtLoteValidadeFocusLost
        perdeFoco(txtLoteQuantidade);
    }//GEN-LAST:event_txtLoteValidadeFocusLost

    private void tbLoteEstoqueMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbLoteEstoqueMouseClicked
        setarDadosLote();
    }//GEN-LAST:event_tbLoteEstoqueMouseClicked

    /**
     * Clears every lot input, txtCodigoLote included, so the next Gravar adds a new lot instead of
     * updating the one last clicked.
     */
    private void btConfirmarLote1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarLote1ActionPerformed
        limparCamposLote();
        txtLoteNumero.grabFocus();
        txtLoteNumero.selectAll();
    }//GEN-LAST:event_btConfirmarLote1ActionPerformed

    /**
     * Unlike F5 and Cancel, this clears first and then loads the template, so txtCodigo keeps the
     * value returned by PegarUltimoCodigoProduto.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparFormulario();
        novoProduto();
    }//GEN-LAST:event_btNovoActionPerformed

    private void txtNCMFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNCMFocusGained
        ganhaFoco(txtNCM);
    }//GEN-LAST:event_txtNCMFocusGained

    private void txtNCMFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNCMFocusLost
        perdeFoco(txtNCM);
    }//GEN-LAST:event_txtNCMFocusLost

    /**
     * NCM is the last field of the Enter chain, so Enter here saves.
     */
    private void txtNCMKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNCMKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmacao();
        }
    }//GEN-LAST:event_txtNCMKeyPressed

    /**
     * Rebuilds both type combo boxes from the repository lists; limparFormulario calls this on
     * each clear, so the types are queried again every time the form is reset.
     */
    private void buscarTiposItem() {
        cbTipoItem.removeAllItems();
        cbTipoProduto.removeAllItems();
        pRepository.getTiposItem().stream().forEach(tipo -> {
            cbTipoItem.addItem(tipo);
        });
        pRepository.getTiposProduto().stream().forEach(tipo -> {
            cbTipoProduto.addItem(tipo);
        });
    }

    /**
     * Binds a product to the form: clears everything, keeps the object as produtoSelecionado,
     * copies its fields into the inputs and shows the grade or lot panel that matches its flags,
     * with the total stock recomputed.
     */
    public void setDados(Produto produto) {
        limparFormulario();
        produtoSelecionado = produto;

        // A null id leaves txtId empty, which confirmacao reads as a product still to be inserted.
        if (produto.getId() != null) {
            txtId.setText(String.valueOf(produto.getId()));
        }
        cbTipoItem.setSelectedItem(produto.getTipoItem());
        cbTipoProduto.setSelectedItem(produto.getTipoProduto());
        txtCodigo.setText(produto.getCodigo());
        txtDescricao.setText(produto.getDescricao());
        txtNCM.setText(produto.getNcm());
        // Both prices must be non-null; a cost of 12.5 is shown as "12,5000", four places with a
        // comma.
        txtPrecoCusto.setText(converteBigDecimal4String(produto.getPrecoCusto()));
        txtPrecoVenda.setText(converteBigDecimal4String(produto.getPrecoVenda()));
        cbProdutoPesavel.setSelected(produto.getProdutoPesavel());

        Optional< ProdutoCategoria> categoria = Optional.ofNullable(produto.getProdutoCategoria());
        if (categoria.isPresent()) {
            cbCategoria.setSelectedItem(produto.getProdutoCategoria());
            produtoCategoriaSelecionado = produto.getProdutoCategoria();
        }

        Optional< ProdutoLocalizacao> localizacao = Optional.ofNullable(produto.getProdutoLocalizacao());
        if (localizacao.isPresent()) {
            cbLocalizacao.setSelectedItem(produto.getProdutoLocalizacao());
            produtoLocalizacaoSelecionado = produto.getProdutoLocalizacao();
        }

        Optional.ofNullable(produto.getProdutoMarca());
        Optional.ofNullable(produto.getNcmProduto());

        // A ProdutoEstoque is created when missing because contabilizarEstoque and
        // contabilizarEstoqueLote write the totals into it.
        if (produto.getProdutoEstoque() == null) {
            produto.setProdutoEstoque(new ProdutoEstoque());
        }

        // The checkboxes are set before the tables are filled: setSelected fires the item
        // listeners, which may clear a table or the lot inputs, so filling afterwards keeps the
        // loaded rows.
        txtEstoqueComGrade.setSelected(produto.getEstoqueComGrade());
        txtEstoqueComLote.setSelected(produto.getControlarEstoqueComLote());
        // Grade control is tested first, so when both flags are set the grade rows are shown and
        // the lot panel is hidden.
        if (produto.getEstoqueComGrade()) {
            panelGradeEstoque.setVisible(Boolean.TRUE);
            tableModelGrades.setData(produto.getGrades());
            contabilizarEstoque();
            panelLoteFilho.setVisible(Boolean.FALSE);
        } else if (produto.getControlarEstoqueComLote()) {
            panelLoteFilho.setVisible(Boolean.TRUE);
            tableModelLotes.setData(produto.getLotes());
            contabilizarEstoqueLote();
            panelGradeEstoque.setVisible(Boolean.FALSE);
        } else {
            limparCamposGrades();
            limparCamposLote();
            tableModelLotes.clear();
            tableModelGrades.clear();
            panelGradeEstoque.setVisible(Boolean.FALSE);
            panelLoteFilho.setVisible(Boolean.FALSE);
        }

        // Clearing and the field setters above moved the focus to the grade or lot inputs, so it
        // is put back on the code field at the end.
        txtCodigo.grabFocus();

    }

    /**
     * Builds the product to save by writing the inputs into produtoSelecionado, or into a new
     * Produto when nothing is bound; since the bound object itself is changed, every call,
     * including the one made by validaCampos, alters it before anything reaches the database.
     */
    public Produto getDados() {
        Produto produto = new Produto();
        if (produtoSelecionado != null) {
            produto = produtoSelecionado;
        }
        // Both branches stamp dataCadastro and dataAlteracao with the current time; a non-empty id
        // is parsed back with Long.parseLong, and the field only holds digits written by setDados.
        if (txtId.getText().length() > 0) {
            produto.setId(Long.parseLong(txtId.getText()));
            produto.setDataCadastro(LocalDateTime.now());
            produto.setDataAlteracao(LocalDateTime.now());
        } else {
            produto.setDataCadastro(LocalDateTime.now());
            produto.setDataAlteracao(LocalDateTime.now());
        }

        // These casts rely on buscarTiposItem having filled the combo boxes with ETipoItem and
        // ETipoProduto values.
        produto.setTipoItem((ETipoItem) cbTipoItem.getSelectedItem());
        produto.setTipoProduto((ETipoProduto) cbTipoProduto.getSelectedItem());
        // Code, NCM and description are stored upper-cased, e.g. "ab12" becomes "AB12".
        produto.setCodigo(txtCodigo.getText().toString().toUpperCase().toString());
        produto.setNcm(txtNCM.getText().toString().toUpperCase().toString());
        produto.setDescricao(txtDescricao.getText().toUpperCase().toString());
        // Prices pass through retornaBigDecimalFormatado, so unparsable text becomes zero instead
        // of failing.
        produto.setPrecoCusto(retornaBigDecimalFormatado(txtPrecoCusto.getText()));
        produto.setPrecoVenda(retornaBigDecimalFormatado(txtPrecoVenda.getText().toString()));
        produto.setProdutoCategoria((ProdutoCategoria) cbCategoria.getSelectedItem());
        produto.setProdutoLocalizacao((ProdutoLocalizacao) cbLocalizacao.getSelectedItem());
        produto.setProdutoPesavel(cbProdutoPesavel.isSelected());
        // A new ProdutoEstoque gets the back-reference to the product and current dates; an
        // existing one has both of its dates reset to now.
        if (produto.getProdutoEstoque() == null) {
            ProdutoEstoque estoque = new ProdutoEstoque();
            estoque.setProduto(produto);
            estoque.setDataCadastro(new Date());
            estoque.setDataAlteracao(new Date());
            produto.setProdutoEstoque(estoque);
        } else {
            produto.getProdutoEstoque().setDataAlteracao(new Date());
            produto.getProdutoEstoque().setDataCadastro(new Date());
        }

        // A blank code, spaces only included, takes the number after the last registered one: if
        // codigoUltimaProdutoCadastrado returns 1041, the code becomes "1042".
        if (StringUtils.isBlank(produto.getCodigo())) {
            String codigoNovo = String.valueOf(pRepository.codigoUltimaProdutoCadastrado().longValue() + 1L);
            produto.setCodigo(codigoNovo);
        }

        produto.setEstoqueComGrade(txtEstoqueComGrade.isSelected());
        produto.setControlarEstoqueComLote(txtEstoqueComLote.isSelected());

        // Only the collection of the active mode is copied from its table, grade first; the other
        // collection of the product is left as it was.
        if (produto.getEstoqueComGrade()) {
            produto.setGrades(tableModelGrades.getData());
        } else if (produto.getControlarEstoqueComLote()) {
            produto.setLotes(tableModelLotes.getData());
        }

        // cadastrar reads this right after the save, so it must be set on every call.
        produtoRegistroMovimento = produto;

        return produto;
    }

    /**
     * Turns typed text such as "1.234,5" into a BigDecimal with four decimal places, returning
     * zero when the text cannot be parsed; the argument must not be null.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            // Dots are dropped and the comma becomes the decimal point: "1.234,5" → "1234.5" →
            // 1234.5000. HALF_DOWN rounds an exact tie down, so "0,12345" gives 0.1234 while
            // "0,12346" gives 0.1235; blank text throws NumberFormatException and yields zero.
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(4, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Formats with exactly four decimal places and a comma: 12.5 → "12,5000", 0.12345 → "0,1234"
     * because of HALF_DOWN; the value must not be null.
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor.setScale(4, RoundingMode.HALF_DOWN)).replace(".", ",");
    }

    /**
     * Two-place variant: 3.456 → "3,46", while the tie 3.455 rounds down to "3,45".
     */
    public String converteBigDecimal4String2Casas(BigDecimal valor) {
        return String.valueOf(valor.setScale(2, RoundingMode.HALF_DOWN)).replace(".", ",");
    }

    /**
     * Inserts the product built from the inputs when the logged-in user's group may register
     * products, then records the stock movement for it; every outcome ends in a message to the
     * user.
     */
    public void cadastrar() {

        // FormPrincipal.USUARIO_AUTENTICADO must be set before this dialog saves, since its group
        // is read without a null check.
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getProdutoCadastrar()) {
            try {
                // getDados runs again here after validaCampos already ran it, writing the same
                // inputs into produtoSelecionado a second time and setting
                // produtoRegistroMovimento to the object being saved.
                pRepository.salvar(getDados());
                // The movement is recorded only after salvar returns; if the save throws, this
                // line is skipped and produtoRegistroMovimento keeps the unsaved product.
                SalvaProdutoRegistraMovimentacao.registrarCadastroNovo(produtoRegistroMovimento, produtoSelecionado);
                produtoRegistroMovimento = null;
                MensagemUtil.mensagemGrande("Produto cadastrado com sucesso..");
            } catch (ConstraintViolationException erroChave) {
                MensagemUtil.mensagemGrande("Já existe um produto com o seguinte código de barras informado [" + txtCodigo.getText() + "]");
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Usuário sem permissão para alteração de registro");
        }
    }

    /**
     * Validates, inserts when the product is new and its barcode is free, then resets the form to
     * a fresh template. Errors from cadastrar are handled inside it, so only failures from the
     * check or the reset reach the catch below.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                // The && short-circuit queries the barcode only when the id field is empty. A
                // product loaded with an id is not written by this path, yet the form below is
                // still reset.
                if (txtId.getText().length() == 0 && validarCodigoDeBarras()) {
                    cadastrar();
                }
                // The reset runs whenever validation passed, whether or not cadastrar ran or
                // succeeded; the cursor ends on the code field with its text selected.
                limparFormulario();
                novoProduto();
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
            } catch (Exception e) {
                // Exceptions are handed to ErroERPUtil.gravar rather than shown here.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * The repository's text decides: an empty result lets the insert go ahead, any other result is
     * shown as a large heading and blocks it.
     */
    private boolean validarCodigoDeBarras() {
        String retorno = pRepository.existeCodigo(txtCodigo.getText());
        if (retorno.equals("")) {
            return Boolean.TRUE;
        }
        MensagemUtil.mensagemGrande("<html><h1>" + retorno + "</h1></html>");
        return Boolean.FALSE;
    }

    /**
     * Looks up the typed barcode. A hit replaces the bound product through setDados; a miss or a
     * blank code keeps the current template bound and moves the cursor to the description, so the
     * new product is typed into it.
     */
    private void buscarPorCodigo() {
        try {
            if (txtCodigo.getText().trim().length() > 0) {
                // Once found, setDados fills txtId, so a later confirmacao treats the form as an
                // existing product and does not insert.
                Produto p = pRepository.buscarPorCodidoBarras(txtCodigo.getText().toString());
                // No product for this code: the typed code stays in the field and becomes the new
                // product's code when getDados runs.
                if (p == null) {
                    txtDescricao.grabFocus();
                } else {
                    setDados(p);
                    txtCodigo.grabFocus();
                    txtCodigo.setSelectionStart(0);
                }
            } else {
                txtDescricao.grabFocus();
            }
        } catch (Exception ex) {
            // Lookup failures are only logged at SEVERE; the form keeps its state.
            Logger.getLogger(FormCadastroProdutoRecebimentoProduto.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Resets every input to its empty or default text and hides both stock panels. It does not
     * touch produtoSelecionado, and the two control checkboxes keep their state.
     */
    public void limparFormulario() {
        limparCamposGrades();
        limparCamposLote();
        txtId.setText(null);
        txtCodigo.setText(null);
        txtNCM.setText(null);
        txtPrecoCusto.setText("0,00");
        txtDescricao.setText(null);
        txtPrecoVenda.setText("0,00");
        // Only the table views are emptied; the bound product's grade and lot lists keep their
        // entries until another product is bound.
        tableModelGrades.clear();
        tableModelLotes.clear();
        limparCamposLote();
        limparCamposGrades();
        // Refilling an empty JComboBox model selects the first item added, so both type combos
        // show their first type until setDados selects another.
        buscarTiposItem();
        // The panels are hidden even when a control checkbox is still checked; setDados shows the
        // right panel again when it binds a product.
        panelGradeEstoque.setVisible(Boolean.FALSE);
        panelLoteFilho.setVisible(Boolean.FALSE);
    }

    /**
     * Marks the active input red with white text and takes the focus.
     */
    public void ganhaFoco(JComponent campo) {
        campo.setBackground(java.awt.Color.RED);
        campo.setForeground(java.awt.Color.WHITE);
        campo.grabFocus();
    }

    /**
     * Restores the light yellow (255, 255, 204) that the main inputs start with, plus black text.
     */
    public void perdeFoco(JComponent campo) {
        campo.setBackground(new java.awt.Color(255, 255, 204));
        campo.setForeground(java.awt.Color.BLACK);
    }

    /**
     * Shows another dialog centred on the screen as a modal window; because it is modal,
     * setVisible(true) blocks the caller until that dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Binds a fresh product for a new entry by cloning the template product whose code is read
     * from FormPrincipal.PARAMETRO_SISTEMA, so type, category, location, NCM and the stock-control
     * flags come from that template.
     */
    private void novoProduto() {
        // The clone's id and code are nulled below, which makes confirmacao take the insert path
        // and lets getDados assign a code if the field stays blank; description, prices and stock
        // are reset through the clone's own methods.
        Produto clone = ClonarProdutoCadastro.clonar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
        clone.setId(null);
        clone.setDescricao(null);
        clone.setCodigo(null);
        clone.zerarCusto();
        clone.zerarVenda();
        clone.zerarEstoque();
        setDados(clone);
        // Set after setDados, because setDados writes the clone's null code into txtCodigo.
        txtCodigo.setText(PegarUltimoCodigoProduto.retornaUltimoCodigo());
    }

    /**
     * Replaces the items with every stored category; setDados later selects the product's category
     * among them.
     */
    private void listarCategorias() {
        cbCategoria.removeAllItems();
        ProdutoCategoriaRepository produtoCategoriaRepository = new ProdutoCategoriaRepository();
        produtoCategoriaRepository.findAll().stream().forEach(categoria -> {
            cbCategoria.addItem(categoria);
        });
    }

    /**
     * Replaces the items with every stored location, for the same selection in setDados.
     */
    private void listarLocalizacoes() {
        cbLocalizacao.removeAllItems();
        ProdutoLocalizacaoRepository produtoLocalizacaoRepository = new ProdutoLocalizacaoRepository();
        produtoLocalizacaoRepository.findAll().stream().forEach(localizacao -> {
            cbLocalizacao.addItem(localizacao);
        });
    }

    /**
     * Clearing txtCodigoGrade drops the row id, so the next getGrade builds a row without id and
     * incluirGrade adds it to the product instead of saving an existing row.
     */
    private void limparCamposGrades() {
        txtCodigoGrade.setText(null);
        txtQuantidadeGrade.setText(null);
        txtQuantidadeGrade.grabFocus();
    }

    /**
     * Clearing txtCodigoLote drops the loaded lot id, so the next incluirLote adds a lot; the
     * quantity goes back to "0,00", which getLote would reject until changed.
     */
    private void limparCamposLote() {
        txtLoteNumero.setText(null);
        txtLoteNumero.grabFocus();
        txtLoteFabricacao.setDate(null);
        txtLoteValidade.setDate(null);
        txtLoteQuantidade.setText("0,00");
        txtLoteCodigoAtribuicao.setText(null);
        txtCodigoLote.setText(null);
    }

    /**
     * Loads every GradeEstoque matched by an empty filter; the combo box is made non-editable so
     * the selection is always one of these objects, which getGrade casts.
     */
    private void popularGrades() {
        GradeEstoqueRepository repository = new GradeEstoqueRepository();
        txtGrades.removeAllItems();
        txtGrades.setEditable(Boolean.FALSE);
        repository.filtrados(new GradeEstoqueFiltro()).stream().forEach(itemGrade -> {
            txtGrades.addItem(itemGrade);
        });
    }

    /**
     * Sums the stock of the bound product's grades, shows the total with three decimals and stores
     * it as both stock and fiscal stock of the product.
     */
    private void contabilizarEstoque() {

        BigDecimal total = produtoSelecionado.getGrades().stream().map(grade -> grade.getEstoque()).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Grades of 2.5 and 3 give 5.5, shown as "Total => 5,500"; an empty list gives "Total =>
        // 0,000".
        txtQuantidadeEstoqueGrade.setText("Total => " + total.setScale(3).toString().replace(".", ","));
        // Requires a ProdutoEstoque on the product, which setDados creates when missing.
        produtoSelecionado.getProdutoEstoque().setEstoque(total);
        produtoSelecionado.getProdutoEstoque().setEstoqueFiscal(total);
    }

    /**
     * Copies the clicked grade row into the inputs. The view row index is used directly as the
     * model index, which holds because the table has no row sorter.
     */
    private void setarDadosGrade() {
        int vwSelected = tbGradeEstoque.getSelectedRow();
        if (vwSelected > -1) {
            ProdutoEstoqueGrade grade = tableModelGrades.getValue(vwSelected);
            // Rows added in memory have no id, so the id label is emptied and incluirGrade takes
            // the in-memory add path for them.
            if (grade.getId() != null) {
                txtCodigoGrade.setText(grade.getId().toString());
            } else {
                txtCodigoGrade.setText("");
            }
            txtGrades.setSelectedItem(grade.getGrade());
            txtQuantidadeGrade.setText(converteBigDecimal4String(grade.getEstoque()));
        }
    }

    /**
     * Copies the clicked lot row into the inputs, with the same view-to-model index rule as
     * setarDadosGrade; a non-empty id label makes the next incluirLote save this lot directly.
     */
    private void setarDadosLote() {
        int vwSelected = tbLoteEstoque.getSelectedRow();
        if (vwSelected > -1) {
            ProdutoEstoqueLote lote = tableModelLotes.getValue(vwSelected);
            txtLoteNumero.setText(lote.getNumero());
            txtLoteFabricacao.setDate(lote.getFabricacao());
            txtLoteValidade.setDate(lote.getValidade());
            txtLoteQuantidade.setText(converteBigDecimal4String(lote.getQuantidade()));
            if (lote.getId() != null) {
                txtCodigoLote.setText(lote.getId().toString());
            } else {
                txtCodigoLote.setText("");
            }
        }
    }

    /**
     * Sums the lot quantities of the bound product: lots of 10 and 2.5 give 12.5, shown as "Total
     * => 12,500" and stored as both stock and fiscal stock.
     */
    private void contabilizarEstoqueLote() {
        BigDecimal total = produtoSelecionado.getLotes().stream().map(lote -> lote.getQuantidade()).reduce(BigDecimal.ZERO, BigDecimal::add);
        txtQuantidadeEstoqueLote.setText("Total => " + total.setScale(3).toString().replace(".", ","));
        produtoSelecionado.getProdutoEstoque().setEstoque(total);
        produtoSelecionado.getProdutoEstoque().setEstoqueFiscal(total);
    }

    /**
     * Same computation as contabilizarEstoque; it is the one called after adding a grade, and it
     * sums the bound product's in-memory grades.
     */
    private void contabilizarEstoqueGrade() {
        BigDecimal total = produtoSelecionado.getGrades().stream().map(grade -> grade.getEstoque()).reduce(BigDecimal.ZERO, BigDecimal::add);
        txtQuantidadeEstoqueGrade.setText("Total => " + total.setScale(3).toString().replace(".", ","));
        produtoSelecionado.getProdutoEstoque().setEstoque(total);
        produtoSelecionado.getProdutoEstoque().setEstoqueFiscal(total);
    }

    /**
     * Builds a grade row from the inputs: id from the label when present, the bound product as
     * owner, the selected GradeEstoque and the typed quantity, with fiscal, maximum and minimum
     * stock at zero and both dates set to now.
     */
    public ProdutoEstoqueGrade getGrade() {
        ProdutoEstoqueGrade grade = new ProdutoEstoqueGrade();
        // A JLabel set to null text returns null, hence the null check before the length test.
        if (txtCodigoGrade.getText() != null && txtCodigoGrade.getText().length() > 0) {
            grade.setId(Long.parseLong(txtCodigoGrade.getText()));
        }
        grade.setProduto(produtoSelecionado);
        grade.setGrade((GradeEstoque) txtGrades.getSelectedItem());

        try {
            // Unparsable or blank quantity text becomes zero through retornaBigDecimalFormatado,
            // e.g. an empty field gives 0.0000.
            grade.setEstoque(retornaBigDecimalFormatado(txtQuantidadeGrade.getText()));
        } catch (NumberFormatException e) {
            grade.setEstoque(BigDecimal.ONE);
        }
        grade.setEstoqueFiscal(BigDecimal.ZERO);
        grade.setEstoque_maximo(BigDecimal.ZERO);
        grade.setEstoque_minimo(BigDecimal.ZERO);
        grade.setDataAlteracao(new Date());
        grade.setDataCadastro(new Date());

        return grade;
    }

    /**
     * Builds a lot from the inputs, or returns null after showing a message when the lot is not
     * acceptable; the assignment code and the number are trimmed and upper-cased.
     */
    public ProdutoEstoqueLote getLote() {
        ProdutoEstoqueLote lote = new ProdutoEstoqueLote();
        lote.setCodigoAgregacao(txtLoteCodigoAtribuicao.getText().trim().toUpperCase());
        lote.setNumero(txtLoteNumero.getText().trim().toUpperCase());
        lote.setProduto(produtoSelecionado);
        lote.setQuantidade(retornaBigDecimalFormatado(txtLoteQuantidade.getText()));
        // An empty date picker falls back to today, so a lot saved with no dates picked carries
        // today's date as both manufacture and expiry.
        lote.setFabricacao(txtLoteFabricacao.getDate() != null ? txtLoteFabricacao.getDate() : LocalDate.now());
        lote.setValidade(txtLoteValidade.getDate() != null ? txtLoteValidade.getDate() : LocalDate.now());

        // A quantity of zero or less rejects the lot, e.g. the reset text "0,00" parses to 0.0000;
        // the message is shown and null returned, which incluirLote treats as nothing to add.
        if (lote.getFabricacao() == null || lote.getValidade() == null
                || lote.getNumero() == null
                || lote.getQuantidade() == null || lote.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
            lote = null;
            MensagemUtil.mensagemGrande("Preencha todos os campos do lote.");
        }
        // The id is copied only for an accepted lot and only when the label holds text, which
        // setarDadosLote writes for stored lots.
        if (lote != null && txtCodigoLote.getText() != null && txtCodigoLote.getText().length() > 0) {
            lote.setId(Long.parseLong(txtCodigoLote.getText()));
        }

        return lote;
    }

    /**
     * Adds or saves the grade typed in the inputs, then clears them and refreshes the total.
     * Nothing happens when no product is bound.
     */
    private void incluirGrade() {
        if (produtoSelecionado != null) {
            ProdutoEstoqueGrade grade = getGrade();
            if (grade != null) {
                // A row with an id is saved at once through ProdutoEstoqueGradeRepository, and the
                // table is reloaded with every stored grade of the bound product.
                if (grade.getId() != null) {
                    ProdutoEstoqueGradeRepository repository = new ProdutoEstoqueGradeRepository();
                    repository.salvarProdutoEstoqueGrade(grade);
                    List<ProdutoEstoqueGrade> gradesSalvos = new ArrayList<>();
                    ProdutoEstoqueGradeFiltro filtro = new ProdutoEstoqueGradeFiltro();
                    filtro.setProduto(produtoSelecionado);
                    gradesSalvos = repository.filtrados(filtro);
                    repository = null;
                    tableModelGrades.setData(gradesSalvos);
                    limparCamposGrades();
                    contabilizarEstoqueGrade();
                } else {
                    // A row without id joins the bound product's list; it reaches the database
                    // only when the product is saved, because getDados copies the grade table into
                    // the product.
                    produtoSelecionado.adicinarGrade(grade);
                    tableModelGrades.setData(produtoSelecionado.getGrades());
                    limparCamposGrades();
                    contabilizarEstoqueGrade();
                }

            }
        }
    }

    /**
     * Removes the selected grade from the bound product's list and the table, then recounts; no
     * repository call is made, so the change is only in memory until the product is saved.
     */
    private void removerGrade() {
        int vwSelected = tbGradeEstoque.getSelectedRow();
        if (vwSelected > -1) {
            ProdutoEstoqueGrade grade = tableModelGrades.getValue(vwSelected);
            produtoSelecionado.removerGrade(grade);
            tableModelGrades.setData(produtoSelecionado.getGrades());
            contabilizarEstoque();
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    /**
     * Same flow as incluirGrade for lots: a lot with an id is saved directly and the table
     * reloaded from the database, while a lot without id joins the bound product's list.
     */
    private void incluirLote() {

        if (produtoSelecionado != null) {
            ProdutoEstoqueLote lote = getLote();
            if (lote != null) {
                // The id comes from txtCodigoLote, filled when a stored lot was clicked in the
                // table.
                if (lote.getId() != null) {
                    ProdutoEstoqueLoteRepository repository = new ProdutoEstoqueLoteRepository();
                    repository.salvarProdutoEstoqueLote(lote);
                    List<ProdutoEstoqueLote> lotesSalvos = new ArrayList<>();
                    ProdutoEstoqueLoteFiltro filtro = new ProdutoEstoqueLoteFiltro();
                    filtro.setProduto(produtoSelecionado);
                    lotesSalvos = repository.filtrados(filtro);
                    repository = null;
                    tableModelLotes.setData(lotesSalvos);
                    limparCamposLote();
                    contabilizarEstoqueLote();
                } else {
                    produtoSelecionado.adicinarLote(lote);
                    tableModelLotes.setData(produtoSelecionado.getLotes());
                    limparCamposLote();
                    contabilizarEstoqueLote();
                }
            }
        }
    }

    /**
     * Removes the selected lot unless sales refer to it; an allowed removal deletes it from the
     * database immediately through ProdutoEstoqueLoteRepository, unlike removerGrade, then drops
     * it from the product and the table and recounts.
     */
    private void removerLote() {
        int vwSelected = tbLoteEstoque.getSelectedRow();
        if (vwSelected > -1) {
            ProdutoEstoqueLote lote = tableModelLotes.getValue(vwSelected);
            // The lot's sales list must be non-null; any entry in it blocks the removal.
            if (lote.getVendas().size() == 0) {
                ProdutoEstoqueLoteRepository repositoryLote = new ProdutoEstoqueLoteRepository();
                repositoryLote.excluir(lote);
                produtoSelecionado.removerLote(lote);
                tableModelLotes.setData(produtoSelecionado.getLotes());
                contabilizarEstoqueLote();
            } else {
                MensagemUtil.mensagemGrande("Esse registro está vinculado a vendas, não pode ser removido.");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    /**
     * Validates by building the product with getDados, so the same side effects apply:
     * produtoSelecionado is updated and produtoRegistroMovimento set even when validation fails
     * and the errors are shown.
     */
    public boolean validaCampos() {
        Produto produto = getDados();
        ValidadorProduto validadorProduto = new ValidadorProduto();
        if (validadorProduto.validar(produto)) {
            return Boolean.TRUE;
        } else {
            validadorProduto.exibirErros();
        }
        return Boolean.FALSE;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btConfirmarGrade;
    private javax.swing.JButton btConfirmarLote;
    private javax.swing.JButton btConfirmarLote1;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btRemoverGrade1;
    private javax.swing.JButton btSalvar;
    private componentes.UJComboBox cbCategoria;
    private componentes.UJComboBox cbLocalizacao;
    private javax.swing.JCheckBox cbProdutoPesavel;
    private javax.swing.JComboBox cbTipoItem;
    private javax.swing.JComboBox cbTipoProduto;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel50;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel65;
    private javax.swing.JLabel jLabel66;
    private javax.swing.JLabel jLabel67;
    private javax.swing.JLabel jLabel68;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel jpIdentificacao;
    private javax.swing.JPopupMenu menuGrade;
    private javax.swing.JMenuItem menuItemRemoverGrade;
    private javax.swing.JMenuItem menuItemRemoverLote;
    private javax.swing.JPopupMenu menuLote;
    private javax.swing.JPanel panelGradeEstoque;
    private javax.swing.JPanel panelGrandePai;
    private javax.swing.JPanel panelLote;
    private javax.swing.JPanel panelLoteFilho;
    private javax.swing.JTable tbGradeEstoque;
    private javax.swing.JTable tbLoteEstoque;
    private javax.swing.JTextField txtCodigo;
    /**
     * Holds the id of the grade row loaded from the table; empty or null means the inputs describe
     * a new row.
     */
    private javax.swing.JLabel txtCodigoGrade;
    /**
     * Holds the id of the lot loaded from the table; empty or null means a new lot.
     */
    private javax.swing.JLabel txtCodigoLote;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JCheckBox txtEstoqueComGrade;
    private javax.swing.JCheckBox txtEstoqueComLote;
    private componentes.UJComboBox txtGrades;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtLoteCodigoAtribuicao;
    private com.github.lgooddatepicker.components.DatePicker txtLoteFabricacao;
    private javax.swing.JTextField txtLoteNumero;
    /**
     * Declared static, so the field belongs to the class and each newly built dialog replaces it
     * with its own input.
     */
    public static javax.swing.JTextField txtLoteQuantidade;
    private com.github.lgooddatepicker.components.DatePicker txtLoteValidade;
    private javax.swing.JTextField txtNCM;
    private javax.swing.JFormattedTextField txtPrecoCusto;
    private javax.swing.JFormattedTextField txtPrecoVenda;
    private javax.swing.JLabel txtQuantidadeEstoqueGrade;
    private javax.swing.JLabel txtQuantidadeEstoqueLote;
    private javax.swing.JLabel txtQuantidadeEstoqueLote4;
    private javax.swing.JLabel txtQuantidadeEstoqueLote5;
    private javax.swing.JLabel txtQuantidadeEstoqueLote6;
    private javax.swing.JLabel txtQuantidadeEstoqueLote7;
    private javax.swing.JLabel txtQuantidadeEstoqueLote8;
    /**
     * Static like the lot quantity field: the latest dialog built owns the input this field points
     * to.
     */
    public static javax.swing.JTextField txtQuantidadeGrade;
    // End of variables declaration//GEN-END:variables
}
