package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.TipoPedidoCompra;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.PedidoCompraAdicionarItemGrade;
import com.galrinia.helpers.estoque.PedidoCompraSetarDadosItem;
import com.galrinia.helpers.estoque.PedidoCompraTotalizar;
import com.galrinia.helpers.estoque.PedidoDeCompraLancarItem;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.PedidoCompraItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.relatorio.estoque.ImpressaoPedidoCompra;
import com.galrinia.relatorio.estoque.VisualizarImpressaoPedidoCompra;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.PedidoCompraRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.AbrirCalculadora;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.IconeBonificacaoCellRender;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MudaCorTituloTabela;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorPedidoDeCompra;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPedidoCompra extends JDialog {

    //Produto Pesquisa
    private ProdutoRepository produtoRepository;
    /**
     * Reads ViewProdutoBuscarVenda properties by name, so the search table below can be declared
     * as "property:Header" pairs instead of a hand-written table model.
     */
    private AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    /**
     * Column order here is relied on elsewhere: the width calls in the constructor index these six
     * columns, and confirmarProdutoPesquisa reads column 0, the product code, to look the product
     * up by barcode.
     */
    private ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa
            = new ObjectTableModel<ViewProdutoBuscarVenda>(resolverProdutoPesquisa,
                    "codigo:Código,"
                    + "marcaNome:Marca,"
                    + "descricao:Descrição,"
                    + "precoCusto:R$ Custo,"
                    + "estoque:Estoque,"
                    + "estoqueMinimo:Est. mínimo");
    private List<Produto> produtos = new LinkedList<Produto>();

    //Variveis normais
    private JDialog janela;
    /**
     * Backing field for getInstancia. fecharForm and fechar set it to null, so the next
     * getInstancia call builds a new dialog, a new order and new components.
     */
    private static FormPedidoCompra formePedidoCompra;
    AnnotationResolver resolver = new AnnotationResolver(PedidoCompraItem.class);
    /**
     * Item grid columns, addressed by position in the constructor: 0 barcode, 1 description, 2
     * unit price, 3 quantity, 4 line total. Rows are the PedidoCompraItem objects of pedido,
     * loaded by listarItensGrade.
     */
    public ObjectTableModel<PedidoCompraItem> tableModel = new ObjectTableModel<PedidoCompraItem>(resolver,
            "produto.codigo:CÓD. BARRAS,"
            + "produto.descricao:DESCRIÇÃO PRODUTO/SERVIÇO,"
            + "valorUnidade:R$ Preço,"
            + "quantidade:QTDE,"
            + "valorTotal:R$ Total");

    /**
     * Repository for every product search in this dialog: by code, by description, by stock level
     * and by barcode.
     */
    private ProdutoRepository pRepository;
    /**
     * Order being edited. It is null after limparFormulario and fecharForm, and most methods below
     * dereference it without a check, so it has to be set again through registrarNovoPedido or
     * setarPedido.
     */
    public PedidoCompra pedido;
    /**
     * Held apart from pedido so that registrarNovoPedido can attach the supplier already chosen to
     * the new order it creates. limparFormulario clears it.
     */
    private Fornecedor fornecedorSelecionado;

    /**
     * Used only by salvar to persist pedido.
     */
    private PedidoCompraRepository repository = new PedidoCompraRepository();

    /**
     * Builds the components, starts an empty order, configures both tables, registers ESC, F3, F4
     * and F5 on the root pane and hides the search overlay.
     */
    public FormPedidoCompra() {

        pRepository = new ProdutoRepository();
        initComponents();
        // pedido has no initializer and initComponents never assigns it, so this branch always
        // runs during construction. Every new dialog therefore starts with a fresh order owned by
        // the logged-in user.
        if (pedido == null) {
            pedido = new PedidoCompra();
            pedido.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);

        }
        // FormPrincipal.USUARIO_AUTENTICADO and its funcionario must already be set when the
        // dialog is built. The buyer field is read-only and is only written again by
        // limparFormulario.
        txtComprador.setText(FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
        setIconImage(new IconeSistema().iconeDoSistema());
        setLocationRelativeTo(null);
        // With auto-resize off, the columns keep the fixed widths set below instead of being
        // squeezed into the viewport, and the scroll pane scrolls sideways once they exceed it.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer bonificacaoRenderer = new IconeBonificacaoCellRender();
        // JTable chooses a renderer by the column class the model reports. Long, Integer and other
        // objects get the large-font renderer, Boolean the bonus icon, BigDecimal the currency
        // format and Date the date format.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, bonificacaoRenderer);
        tbProdutos.setDefaultRenderer(Integer.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutos.setDefaultRenderer(Date.class, dataRenderer);
        // Index 1 is produto.descricao in tableModel's field list, so only the description cell of
        // the item grid can be edited. The index has to follow that string if its columns are
        // reordered.
        tableModel.setColEditable(1, true);
        // The model is set only after initComponents, which installs an empty placeholder. Column
        // widths can therefore be set only from this point on.
        tbProdutos.setModel(tableModel);
        // Widths follow the field list of tableModel: barcode 100, description 475, and price,
        // quantity and total 150 each.
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(475);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(150);
        // The table's parent is the scroll pane's viewport, so painting it white fills the empty
        // space below the last item row.
        tbProdutos.getParent().setBackground(new Color(255, 255, 255));
        //mudar a cor do cabealho
        MudaCorTituloTabela mudaCor = new MudaCorTituloTabela();
        mudaCor.mudar(tbProdutos, null, null, 14, false);
        mudaCor.mudar(tbProdutosPesquisa, Color.BLACK, Color.WHITE, 12, false);
        //Produtos Pesquisas
        tbProdutosPesquisa.setAutoResizeMode(tbProdutosPesquisa.AUTO_RESIZE_OFF);
        // A row height of 20 matches the factor of 20 in listarProdutos and its variants, which
        // shrink the overlay to the result count times 20 pixels.
        tbProdutosPesquisa.setRowHeight(20);
        tbProdutosPesquisa.setDefaultRenderer(Long.class, renderer);
        tbProdutosPesquisa.setDefaultRenderer(Object.class, renderer);
        tbProdutosPesquisa.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The overlay table gets the same renderers as the item grid, except Boolean and Date,
        // which its six columns do not use.
        tbProdutosPesquisa.setModel(tableModelProdutoPesquisa);
        // Indexes follow tableModelProdutoPesquisa: code, brand, description, cost, stock, minimum
        // stock.
        tbProdutosPesquisa.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbProdutosPesquisa.getColumnModel().getColumn(1).setPreferredWidth(175);
        tbProdutosPesquisa.getColumnModel().getColumn(2).setPreferredWidth(350);
        tbProdutosPesquisa.getColumnModel().getColumn(3).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbProdutosPesquisa.getColumnModel().getColumn(5).setPreferredWidth(150);
        //Chamar ESC ao pressionar botão
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC works in stages. An open overlay is only hidden, and focus returns to the code
        // field. Otherwise, with items in the grid, the user must confirm before the order is
        // discarded. With an empty grid the dialog closes at once.
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (panelPesquisaProdutos.isVisible()) {
                    panelPesquisaProdutos.setVisible(false);
                    txtCodigo.grabFocus();
                    txtCodigo.selectAll();

                } else if (tableModel.getData().size() > 0) {
                    if (MensagemUtil.confirmacao("Sair da tela de pedido de compra, pedido em operação sera descartado ?")) {
                        fecharForm();
                    }

                } else {
                    fecharForm();
                }

            }
        };
        // ativa a tecla ESC
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever component inside the dialog has
        // focus. The string key only has to match between the input map and the action map.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //F3 chamar foco campo codigo
        KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
        // F3 returns to the code field from anywhere in the dialog and closes the overlay if it is
        // open.
        Action f3Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                focoCampoCodigo();

            }

        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f3KeyStroke, "F3");
        this.getRootPane().getActionMap().put("F3", f3Action);

        //F4 chamar pesquisa de fornecedor
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        // F4 opens the supplier search dialog, the same one as the "Buscar fornecedor" button. It
        // is shown modally, so this handler waits until it closes.
        Action f4Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                janela = FormPesquisaFornecedorPedidoCompra.getInstancia();
                chamarFormDialog(janela, true);

            }
        };
        // ativa a tecla F4
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        this.getRootPane().getActionMap().put("VK_F4", f4Action);

        //F5 chamar pesquisa de produtos
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 opens the product search dialog modally, the same as the "F5 - Produtos" button.
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                janela = FormPesquisaProdutoPedidoCompra.getInstancia();
                chamarFormDialog(janela, true);
            }
        };
        // ativa a tecla F5
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);

        // Because the default close operation is DO_NOTHING_ON_CLOSE, a window-close request
        // disposes the dialog only through this listener, after the user confirms.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (MensagemUtil.confirmacao("Deseja finalizar essa operação?")) {
                    fecharForm();
                }
            }

        });

        // The focus request is queued on the event thread so it runs after the constructor
        // returns. A request made earlier, while the window is not yet on screen, may not take
        // effect.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                //Define o foco no campo de código do produto
                txtCodigo.requestFocus();
                txtCodigo.grabFocus();
            }
        });
        // The overlay starts hidden. The search routines show it, and focus arriving in the code
        // field hides it again (see txtCodigoFocusGained).
        panelPesquisaProdutos.setVisible(false);
        // Fills the order type combo with the TipoPedidoCompra values. getPedidoCompra later casts
        // the selected item back to that enum.
        listarTiposPedido();
    }

    /**
     * Shared by F3: closes the overlay, then puts the caret in the code field with its text
     * selected so the next keystroke replaces it.
     */
    private void focoCampoCodigo() {
        if (panelPesquisaProdutos.isVisible()) {
            panelPesquisaProdutos.setVisible(false);
        }
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Creates the dialog on first use and then returns the same instance until fecharForm or
     * fechar clears the static field.
     */
    public static FormPedidoCompra getInstancia() {
        if (formePedidoCompra == null) {
            formePedidoCompra = new FormPedidoCompra();
        }

        return formePedidoCompra;
    }

    /**
     * Builds the component tree. Every panel sits at an absolute position on panelPrincipal,
     * inside an internal frame that fills the dialog. The search overlay is added before the item
     * grid, so it is above the grid in z-order and covers it when visible; both start at y 280.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuAlterarQuantidade = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuVenda = new javax.swing.JMenuItem();
        menuExibirFoto = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelPrincipal = new javax.swing.JPanel();
        panelPesquisaProdutos = new javax.swing.JPanel();
        jscroolTabelaProdutoPesquisa = new javax.swing.JScrollPane();
        tbProdutosPesquisa = new javax.swing.JTable();
        panelDadosPedido = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtDataCriacao = new javax.swing.JTextField();
        txtCodigoPedido = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtQuantidadeItens = new javax.swing.JTextField();
        txtDiasEntrega = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        panelCliente = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtCodigoFornecedor = new javax.swing.JTextField();
        txtNomeFornecedor = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        panelVendedor = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        txtComprador = new javax.swing.JTextField();
        panelObservacao = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtObservacao = new javax.swing.JTextArea();
        panelGradeProdutos = new javax.swing.JPanel();
        jpScrollTbProdutos = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        panelBotoes = new javax.swing.JPanel();
        btOrcarmento = new javax.swing.JButton();
        btFinalizar = new javax.swing.JButton();
        btCliente = new javax.swing.JButton();
        btBuscarProdutos = new javax.swing.JButton();
        btOrdemServico = new javax.swing.JButton();
        btImprimir = new javax.swing.JButton();
        btAddContaAvulsa1 = new javax.swing.JButton();
        panelLancarItem = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtPrecoUnidade = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        txtValorTotal = new javax.swing.JLabel();
        btAddContaAvulsa2 = new javax.swing.JButton();
        txtFiltroMenorZero = new javax.swing.JCheckBox();
        txtFiltroMenorMinimo = new javax.swing.JCheckBox();
        txtFiltroTodos = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        jlDescricao = new javax.swing.JLabel();
        txtPreceDeCusto = new javax.swing.JLabel();
        panelVendedor1 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        txtDescricaoPedido = new javax.swing.JTextField();
        panelVendedor2 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        txtTipoPedido = new componentes.UJComboBox();

        menuAlterarQuantidade.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuAlterarQuantidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btAtualiza.gif"))); // NOI18N
        menuAlterarQuantidade.setText("Alterar quantidade");
        menuAlterarQuantidade.setToolTipText("");
        menuAlterarQuantidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAlterarQuantidadeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuAlterarQuantidade);
        jPopupMenu1.add(jSeparator4);

        menuVenda.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuVenda.setText("Remover item da venda");
        menuVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuVenda);

        menuExibirFoto.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuExibirFoto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imagem.png"))); // NOI18N
        menuExibirFoto.setText("Exibir foto do produto");
        menuExibirFoto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExibirFotoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuExibirFoto);

        // Swing ignores close requests here, so closing is left to the WindowListener registered
        // in the constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pedido de Compra");
        // The dialog has no native title bar or border. It closes through ESC, the window
        // listener, fechar or fecharForm.
        setUndecorated(true);

        jInternalFrame1.setTitle("Pedido de compras");
        jInternalFrame1.setVisible(true);

        panelPrincipal.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelPesquisaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelPesquisaProdutos.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPesquisaProdutos.setLayout(new java.awt.BorderLayout());

        jscroolTabelaProdutoPesquisa.setBackground(new java.awt.Color(255, 255, 255));
        jscroolTabelaProdutoPesquisa.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model. The constructor replaces it with tableModelProdutoPesquisa, so column
        // settings belong there, not here.
        tbProdutosPesquisa.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        tbProdutosPesquisa.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbProdutosPesquisa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosPesquisaMouseClicked(evt);
            }
        });
        tbProdutosPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosPesquisaKeyPressed(evt);
            }
        });
        jscroolTabelaProdutoPesquisa.setViewportView(tbProdutosPesquisa);

        panelPesquisaProdutos.add(jscroolTabelaProdutoPesquisa, java.awt.BorderLayout.CENTER);

        // The overlay's full size is 1020 by 310. The listing methods compare result count times
        // 20 against that 310 before shrinking it.
        panelPrincipal.add(panelPesquisaProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 1020, 310));

        panelDadosPedido.setBorder(BorderFactory.createTitledBorder(null, "Pedido", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Sans Condensed", 0, 12))); // NOI18N
        panelDadosPedido.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Data criação");
        panelDadosPedido.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 18, 130, 20));
        jLabel2.getAccessibleContext().setAccessibleName("");

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Código do pedido");
        panelDadosPedido.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 52, 130, 20));
        jLabel3.getAccessibleContext().setAccessibleName("");

        txtDataCriacao.setEditable(false);
        txtDataCriacao.setFont(new java.awt.Font("Tahoma Mono", 2, 12)); // NOI18N
        txtDataCriacao.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtDataCriacao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDadosPedido.add(txtDataCriacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 36, 130, 20));
        txtDataCriacao.getAccessibleContext().setAccessibleName("");

        txtCodigoPedido.setEditable(false);
        txtCodigoPedido.setFont(new java.awt.Font("Tahoma Mono", 0, 14)); // NOI18N
        txtCodigoPedido.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDadosPedido.add(txtCodigoPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 70, 130, 20));
        txtCodigoPedido.getAccessibleContext().setAccessibleName("");

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setText("Qtde. de itens");
        panelDadosPedido.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 87, 130, 20));
        jLabel10.getAccessibleContext().setAccessibleName("");

        txtQuantidadeItens.setEditable(false);
        txtQuantidadeItens.setFont(new java.awt.Font("Tahoma Mono", 0, 14)); // NOI18N
        txtQuantidadeItens.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeItens.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeItensFocusGained(evt);
            }
        });
        txtQuantidadeItens.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeItensKeyPressed(evt);
            }
        });
        panelDadosPedido.add(txtQuantidadeItens, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 105, 130, 20));
        txtQuantidadeItens.getAccessibleContext().setAccessibleName("");

        // The field's document is a TextFieldLimit built with 10 and true. getPedidoCompra parses
        // the text with Integer.valueOf when saving or creating an order.
        txtDiasEntrega.setDocument(new TextFieldLimit(10,true));
        txtDiasEntrega.setBackground(new java.awt.Color(0, 0, 0));
        txtDiasEntrega.setFont(new java.awt.Font("Tahoma Mono", 1, 14)); // NOI18N
        txtDiasEntrega.setForeground(new java.awt.Color(255, 255, 0));
        txtDiasEntrega.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Starts at "0", and limparFormulario resets it to "0". Text that is not an integer makes
        // Integer.valueOf in getPedidoCompra throw NumberFormatException.
        txtDiasEntrega.setText("0");
        txtDiasEntrega.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDiasEntrega.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDiasEntregaFocusGained(evt);
            }
        });
        txtDiasEntrega.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDiasEntregaKeyPressed(evt);
            }
        });
        panelDadosPedido.add(txtDiasEntrega, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 140, 130, 20));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel12.setText("Dias para entrega");
        panelDadosPedido.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 123, 130, 20));

        panelPrincipal.add(panelDadosPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 50, 140, 170));

        panelCliente.setBorder(BorderFactory.createTitledBorder(null, "Fornecedor", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Sans Condensed", 0, 12))); // NOI18N
        panelCliente.setLayout(new javax.swing.BoxLayout(panelCliente, javax.swing.BoxLayout.LINE_AXIS));

        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCodigoFornecedor.setBackground(new java.awt.Color(102, 204, 255));
        txtCodigoFornecedor.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCodigoFornecedor.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoFornecedorKeyPressed(evt);
            }
        });
        jPanel5.add(txtCodigoFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 16, 70, 20));

        txtNomeFornecedor.setBackground(new java.awt.Color(102, 204, 255));
        txtNomeFornecedor.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNomeFornecedor.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeFornecedorKeyPressed(evt);
            }
        });
        jPanel5.add(txtNomeFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 16, 260, 20));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Código");
        jPanel5.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 80, 18));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Nome do fornecedor (Buscar F4)");
        jPanel5.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 0, 260, 18));

        panelCliente.add(jPanel5);

        panelPrincipal.add(panelCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 340, 60));

        panelVendedor.setBorder(BorderFactory.createTitledBorder(null, "Comprador", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Sans Condensed", 0, 12))); // NOI18N
        panelVendedor.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        panelVendedor.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 18, -1, -1));

        txtComprador.setEditable(false);
        txtComprador.setBackground(new java.awt.Color(102, 204, 255));
        txtComprador.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtComprador.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtComprador.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtComprador.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCompradorKeyPressed(evt);
            }
        });
        panelVendedor.add(txtComprador, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 16, 330, 30));

        panelPrincipal.add(panelVendedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 150, 340, 50));

        panelObservacao.setBorder(BorderFactory.createTitledBorder(null, "Observação", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Sans Condensed", 0, 12))); // NOI18N
        panelObservacao.setLayout(new javax.swing.BoxLayout(panelObservacao, javax.swing.BoxLayout.LINE_AXIS));

        txtObservacao.setBackground(new java.awt.Color(255, 255, 204));
        txtObservacao.setColumns(20);
        txtObservacao.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtObservacao.setLineWrap(true);
        txtObservacao.setRows(2);
        txtObservacao.setTabSize(30);
        txtObservacao.setWrapStyleWord(true);
        txtObservacao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(txtObservacao);

        panelObservacao.add(jScrollPane1);

        panelPrincipal.add(panelObservacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 340, 90));

        panelGradeProdutos.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Produtos/Serviço", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        panelGradeProdutos.setLayout(new javax.swing.BoxLayout(panelGradeProdutos, javax.swing.BoxLayout.LINE_AXIS));

        jpScrollTbProdutos.setFont(new java.awt.Font("Monospaced", 1, 18)); // NOI18N

        tbProdutos.setFont(new java.awt.Font("Monospaced", 1, 18)); // NOI18N
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // A right click over the item grid opens the menu to change quantity, remove an item or
        // show a photo. Each of these actions works on the grid's selected row.
        tbProdutos.setComponentPopupMenu(jPopupMenu1);
        tbProdutos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosMouseClicked(evt);
            }
        });
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jpScrollTbProdutos.setViewportView(tbProdutos);

        panelGradeProdutos.add(jpScrollTbProdutos);

        panelPrincipal.add(panelGradeProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 280, 1035, 380));

        // Seven rows in one column, one for each of the seven buttons added below.
        panelBotoes.setLayout(new java.awt.GridLayout(7, 1));

        btOrcarmento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btOrcarmento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        btOrcarmento.setText("Novo Pedido de Compra");
        btOrcarmento.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btOrcarmento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrcarmentoActionPerformed(evt);
            }
        });
        panelBotoes.add(btOrcarmento);

        btFinalizar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFinalizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btFinalizar.setText("Registrar/Gravar");
        btFinalizar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btFinalizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });
        panelBotoes.add(btFinalizar);

        btCliente.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        btCliente.setText("Buscar fornecedor");
        btCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClienteActionPerformed(evt);
            }
        });
        panelBotoes.add(btCliente);

        btBuscarProdutos.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btBuscarProdutos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo_tabela.png"))); // NOI18N
        btBuscarProdutos.setText("F5 - Produtos");
        btBuscarProdutos.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btBuscarProdutos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarProdutosActionPerformed(evt);
            }
        });
        panelBotoes.add(btBuscarProdutos);

        btOrdemServico.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btOrdemServico.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btOrdemServico.setText("Remover item");
        btOrdemServico.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btOrdemServico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrdemServicoActionPerformed(evt);
            }
        });
        panelBotoes.add(btOrdemServico);

        btImprimir.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        panelBotoes.add(btImprimir);

        btAddContaAvulsa1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btAddContaAvulsa1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/caluladora-pequena.png"))); // NOI18N
        btAddContaAvulsa1.setText("Calculadora");
        btAddContaAvulsa1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btAddContaAvulsa1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAddContaAvulsa1ActionPerformed(evt);
            }
        });
        panelBotoes.add(btAddContaAvulsa1);

        panelPrincipal.add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(830, 44, 200, 200));

        panelLancarItem.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(0, 0, 0));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setCaretColor(new java.awt.Color(0, 0, 0));
        txtCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoFocusGained(evt);
            }
        });
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelLancarItem.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 230, 30));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Código/Descrição do produto");
        panelLancarItem.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 230, -1));

        txtQuantidade.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidade.setForeground(new java.awt.Color(0, 0, 0));
        // Quantity starts at 1, and limparFormulario resets it to 1.
        txtQuantidade.setText("1");
        txtQuantidade.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelLancarItem.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 20, 150, 30));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Quantidade");
        panelLancarItem.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 0, 100, 20));

        txtPrecoUnidade.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPrecoUnidade.setForeground(new java.awt.Color(0, 0, 0));
        // Prices use a comma as the decimal separator. buscarProduto and adcionaItemGrade read
        // this field through CampoUtil.retornaBigDecimalFormatado.
        txtPrecoUnidade.setText("0,0");
        txtPrecoUnidade.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPrecoUnidade.setCaretColor(new java.awt.Color(0, 0, 0));
        txtPrecoUnidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPrecoUnidadeFocusGained(evt);
            }
        });
        txtPrecoUnidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoUnidadeKeyPressed(evt);
            }
        });
        panelLancarItem.add(txtPrecoUnidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 20, 110, 30));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setText("Valor do produto R$");
        panelLancarItem.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, -1, 20));

        // The user cannot edit this field. adicionarItemGrade fills it from the chosen product,
        // and buscarProduto, setarDadosItem and adcionaItemGrade pass its trimmed, upper-cased
        // text on as the line description.
        txtDescricao.setEditable(false);
        txtDescricao.setBackground(new java.awt.Color(255, 255, 255));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(0, 0, 0));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setCaretColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
        });
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelLancarItem.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 49, 680, 30));

        // Shows the order total. informaTotal writes it with two decimals and a comma, for example
        // "12,34".
        txtValorTotal.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtValorTotal.setForeground(new java.awt.Color(255, 0, 0));
        txtValorTotal.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtValorTotal.setText("0,00");
        txtValorTotal.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelLancarItem.add(txtValorTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(498, 0, 190, 48));

        btAddContaAvulsa2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btAddContaAvulsa2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/procurar.png"))); // NOI18N
        btAddContaAvulsa2.setText("Filtrar registros");
        btAddContaAvulsa2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btAddContaAvulsa2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAddContaAvulsa2ActionPerformed(evt);
            }
        });
        panelLancarItem.add(btAddContaAvulsa2, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 48, 200, -1));

        buttonGroup1.add(txtFiltroMenorZero);
        txtFiltroMenorZero.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtFiltroMenorZero.setText("Estoque <= ZERO");
        panelLancarItem.add(txtFiltroMenorZero, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 60, -1, -1));

        buttonGroup1.add(txtFiltroMenorMinimo);
        txtFiltroMenorMinimo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtFiltroMenorMinimo.setText("Estoque <= mínimo");
        panelLancarItem.add(txtFiltroMenorMinimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 40, -1, -1));

        buttonGroup1.add(txtFiltroTodos);
        txtFiltroTodos.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtFiltroTodos.setSelected(true);
        txtFiltroTodos.setText("Todos produtos");
        panelLancarItem.add(txtFiltroTodos, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 20, -1, -1));

        // The entry row sits at y 200, just above the overlay and grid region at y 280.
        panelPrincipal.add(panelLancarItem, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 1020, -1));

        jPanel2.setBackground(new java.awt.Color(2, 128, 204));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jlDescricao.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        jlDescricao.setForeground(new java.awt.Color(255, 255, 255));
        jlDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jlDescricao.setText("PEDIDO DE COMPRA");
        jPanel2.add(jlDescricao, java.awt.BorderLayout.CENTER);

        panelPrincipal.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 3, 1031, 40));

        txtPreceDeCusto.setFont(new java.awt.Font("Arial", 2, 14)); // NOI18N
        txtPreceDeCusto.setForeground(new java.awt.Color(204, 0, 51));
        panelPrincipal.add(txtPreceDeCusto, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 245, 160, 17));

        panelVendedor1.setBorder(BorderFactory.createTitledBorder(null, "Descrição do pedido", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Sans Condensed", 0, 12))); // NOI18N
        panelVendedor1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        panelVendedor1.add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 18, -1, -1));

        txtDescricaoPedido.setBackground(new java.awt.Color(204, 204, 255));
        txtDescricaoPedido.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDescricaoPedido.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtDescricaoPedido.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricaoPedido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoPedidoKeyPressed(evt);
            }
        });
        panelVendedor1.add(txtDescricaoPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 16, 330, 28));

        panelPrincipal.add(panelVendedor1, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 50, 340, 50));

        panelVendedor2.setBorder(BorderFactory.createTitledBorder(null, "Tipo do pedido", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Sans Condensed", 0, 12))); // NOI18N
        panelVendedor2.setLayout(new java.awt.BorderLayout());

        jPanel9.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        panelVendedor2.add(jPanel9, java.awt.BorderLayout.CENTER);

        txtTipoPedido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPedidoKeyPressed(evt);
            }
        });
        panelVendedor2.add(txtTipoPedido, java.awt.BorderLayout.PAGE_START);

        panelPrincipal.add(panelVendedor2, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 100, 340, 50));

        javax.swing.GroupLayout jInternalFrame1Layout = new javax.swing.GroupLayout(jInternalFrame1.getContentPane());
        jInternalFrame1.getContentPane().setLayout(jInternalFrame1Layout);
        jInternalFrame1Layout.setHorizontalGroup(
            jInternalFrame1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panelPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, 1036, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jInternalFrame1Layout.setVerticalGroup(
            jInternalFrame1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panelPrincipal, javax.swing.GroupLayout.PREFERRED_SIZE, 662, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the internal frame's preferred size, 1036 by 662 for
        // panelPrincipal plus the frame's decorations.
        pack();
    }// </editor-fold>                        

    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {                                     
        // A non-empty field runs the description search. An empty field
        // lists products by whichever stock filter checkbox is selected.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The overlay is shown before the query runs. The query routine shows it again and may
            // shrink it to fit the results.
            if (txtCodigo.getText().trim().length() > 0) {
                panelPesquisaProdutos.setVisible(true);
                setarDadosProdutosDescricao(txtFiltroTodos.isSelected(), txtFiltroMenorMinimo.isSelected(), txtFiltroMenorZero.isSelected());

            } else {
                if (txtFiltroTodos.isSelected()) {
                    setarDadosProdutosDescricao(txtFiltroTodos.isSelected(), txtFiltroMenorMinimo.isSelected(), txtFiltroMenorZero.isSelected());
                } else if (txtFiltroMenorMinimo.isSelected()) {
                    setarProdutosComEstoqueMenorOuIgualMinimo();
                } else if (txtFiltroMenorZero.isSelected()) {
                    setarProdutosComEstoqueMenorOuIgualZERO();
                }

            }

        }
    }                                    

    /**
     * Only the numeric keypad minus (VK_SUBTRACT) removes the selected item. The minus key on the
     * main row has a different key code and does nothing here.
     */
    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {                                      
        if (evt.getKeyCode() == KeyEvent.VK_SUBTRACT) {
            removerProduto();

        }

    }                                     

    /**
     * Enter moves on to the price only when the code field has text, so Enter on a quantity with
     * no product leaves focus where it is.
     */
    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {                                         
        if (txtCodigo.getText().trim().length() > 0) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                txtPrecoUnidade.grabFocus();
                txtPrecoUnidade.selectAll();

            }
        }
    }                                        

    /**
     * Records the current order. See salvar for the null check, the validation, and the clearing
     * of the form on success.
     */
    private void btFinalizarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        salvar();
    }                                           

    /**
     * Same modal supplier search that F4 opens.
     */
    private void btClienteActionPerformed(java.awt.event.ActionEvent evt) {                                          
        janela = FormPesquisaFornecedorPedidoCompra.getInstancia();
        chamarFormDialog(janela, true);
    }                                         

    /**
     * Same modal product search that F5 opens.
     */
    private void btBuscarProdutosActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        janela = FormPesquisaProdutoPedidoCompra.getInstancia();
        chamarFormDialog(janela, true);
    }                                                

    private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {                                           
        imprimir();
    }                                          

    /**
     * Starts a new order. Two confirmations appear when the grid still holds items (see
     * novoPedido).
     */
    private void btOrcarmentoActionPerformed(java.awt.event.ActionEvent evt) {                                             
        novoPedido();
    }                                            

    private void menuVendaActionPerformed(java.awt.event.ActionEvent evt) {                                          
        removerProduto();
    }                                         

    private void txtQuantidadeItensFocusGained(java.awt.event.FocusEvent evt) {                                               
        txtQuantidadeItens.selectAll();

    }                                              

    private void txtQuantidadeItensKeyPressed(java.awt.event.KeyEvent evt) {                                              

    }                                             

    /**
     * Enter on the price is the last step of item entry. With a code present it hands over to
     * confirmarBuscaDeProduto, which decides whether the text is a code to look up.
     */
    private void txtPrecoUnidadeKeyPressed(java.awt.event.KeyEvent evt) {                                           
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtCodigo.getText().trim().length() > 0) {
            confirmarBuscaDeProduto();

        }

    }                                          

    /**
     * Focus arriving here always hides the overlay, so every routine that sends focus back to the
     * code field also closes the search results.
     */
    private void txtCodigoFocusGained(java.awt.event.FocusEvent evt) {                                      
        txtCodigo.selectAll();
        panelPesquisaProdutos.setVisible(false);
    }                                     

    private void txtQuantidadeFocusGained(java.awt.event.FocusEvent evt) {                                          
        txtQuantidade.selectAll();

    }                                         

    private void txtPrecoUnidadeFocusGained(java.awt.event.FocusEvent evt) {                                            
        txtPrecoUnidade.selectAll();
    }                                           

    private void txtDescricaoFocusGained(java.awt.event.FocusEvent evt) {                                         
        txtDescricao.selectAll();
    }                                        

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {                                        

    }                                       

    /**
     * Enter looks the supplier up by the numeric id typed here. Text that is not a number is
     * logged by buscarFornecedor and leaves the fields as they were.
     */
    private void txtCodigoFornecedorKeyPressed(java.awt.event.KeyEvent evt) {                                               
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarFornecedor(txtCodigoFornecedor.getText().trim());
        }
    }                                              

    /**
     * A double click confirms the clicked row, since the first click of the pair has already
     * selected it.
     */
    private void tbProdutosPesquisaMouseClicked(java.awt.event.MouseEvent evt) {                                                
        if (evt.getClickCount() == 2) {
            confirmarProdutoPesquisa();
        }
    }                                               

    private void tbProdutosPesquisaKeyPressed(java.awt.event.KeyEvent evt) {                                              
        // Enter confirms the row. F1 returns to the code field. The letter F shows the product
        // photo.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarProdutoPesquisa();

        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            //aqui chama o f1  
            panelPesquisaProdutos.setVisible(false);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else if (evt.getKeyCode() == KeyEvent.VK_F) {
            exibirFoto();
        }
    }                                             

    /**
     * The "Remover item" button uses the same removal as keypad minus and the popup menu,
     * including the confirmation.
     */
    private void btOrdemServicoActionPerformed(java.awt.event.ActionEvent evt) {                                               
        removerProduto();
    }                                              

    private void txtNomeFornecedorKeyPressed(java.awt.event.KeyEvent evt) {                                             
        irCampoCodigo(evt);
    }                                            

    /**
     * Opens the quantity editor for the selected grid row, or shows a message when no row is
     * selected.
     */
    private void menuAlterarQuantidadeActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        alterarQuantidade();

    }                                                     

    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {                                        

    }                                       

    /**
     * Only opens the calculator; nothing on the order changes.
     */
    private void btAddContaAvulsa1ActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        AbrirCalculadora.abrir();
    }                                                 

    private void txtCompradorKeyPressed(java.awt.event.KeyEvent evt) {                                        


    }                                       

    private void txtDiasEntregaFocusGained(java.awt.event.FocusEvent evt) {                                           
        
    }                                          

    private void txtDiasEntregaKeyPressed(java.awt.event.KeyEvent evt) {                                          
        irCampoCodigo(evt);
    }                                         
   
    /**
     * Shared Enter handler for supplier name, delivery days, order description, order type and
     * notes. Pressing Enter in any of them jumps to the product code field with its text selected.
     */
    private void irCampoCodigo(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    private void txtDescricaoPedidoKeyPressed(java.awt.event.KeyEvent evt) {                                              
       irCampoCodigo(evt);
    }                                             

    private void txtTipoPedidoKeyPressed(java.awt.event.KeyEvent evt) {                                         
        irCampoCodigo(evt);
    }                                        

    private void txtObservacaoKeyPressed(java.awt.event.KeyEvent evt) {                                         
        irCampoCodigo(evt);
    }                                        

    /**
     * The "Filtrar registros" button dispatches like Enter on an empty code field, but it runs
     * even when the code field has text. Each query receives that text as its argument.
     */
    private void btAddContaAvulsa2ActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        if (txtFiltroTodos.isSelected()) {
            setarDadosProdutosDescricao(txtFiltroTodos.isSelected(), txtFiltroMenorMinimo.isSelected(), txtFiltroMenorZero.isSelected());
        } else if (txtFiltroMenorMinimo.isSelected()) {
            setarProdutosComEstoqueMenorOuIgualMinimo();
        } else if (txtFiltroMenorZero.isSelected()) {
            setarProdutosComEstoqueMenorOuIgualZERO(); 
        }        
    }                                                 

    private void menuExibirFotoActionPerformed(java.awt.event.ActionEvent evt) {                                               
        exibirFoto();
    }                                              

    /**
     * Asks first, then drops the singleton and disposes. Unlike fecharForm, it does not null
     * pedido or janela on the disposed instance.
     */
    public void fechar() {
        if (MensagemUtil.confirmacao("Sair do Pedido de Compra ?")) {
            // Once this is cleared, the next getInstancia call constructs a new dialog instead of
            // reusing this disposed one.
            formePedidoCompra = null;
            dispose();
        }

    }

    /**
     * Centers and shows the given dialog. Because setModal(true) comes before setVisible(true),
     * this call blocks until the user closes that dialog.
     */
    public void chamarFormDialog(javax.swing.JDialog formulario, boolean maximizar) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Returns true only when the whole text is letters, the listed accented ones included, after
     * upper-casing. Examples: "ABC" gives true; "123" fails the letter pattern and gives false;
     * "A1" gives false; "" passes both patterns and gives false.
     */
    public boolean verificaSeTemLetras() {
        // verifica se o campo tem apenas letras

        if (txtCodigo.getText().toUpperCase().matches("^[a-zA-ZÁÂÃÀÇÉÊÍÓÔÕÚÜáâãàçéêíóôõúü]*$")) {
            // verifica se o texto não é composto só de números
            return !txtCodigo.getText().toUpperCase().matches("^[0-9]*$");
        } else {
            return false;

        }
    }

    /**
     * Resets every entry and header field, empties the grid, forgets the supplier and reloads the
     * type choices. pedido is left null, so a new order must be created or loaded before items or
     * a supplier can be added.
     */
    public void limparFormulario() {
        txtQuantidadeItens.setText("0");
        txtPrecoUnidade.setText("0,00");
        txtQuantidade.setText("1");
        jlDescricao.setText("PEDIDO DE COMPRA");
        txtDescricaoPedido.setText("");
        txtCodigo.setText("");
        txtCodigo.grabFocus();
        // From here until registrarNovoPedido or setarPedido runs, salvar reports "Pedido não
        // inicializado", and methods that read pedido cannot be used.
        pedido = null;
        txtNomeFornecedor.setText("");
        txtCodigoFornecedor.setText("");
        txtComprador.setText(FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
        txtDataCriacao.setText("");
        txtDiasEntrega.setText("0");
        txtObservacao.setText("");
        txtPreceDeCusto.setText("0,00");
        txtPrecoUnidade.setText("0,00");
        txtValorTotal.setText("0,00");
        txtQuantidade.setText("1");
        // The item count ends up empty: the "0" set at the top of the method is overwritten here.
        txtQuantidadeItens.setText("");
        txtCodigoPedido.setText("");
        txtDescricao.setText("");
        // Only the table model is emptied here. The order object itself was already let go when
        // pedido was set to null above.
        tableModel.clear();
        fornecedorSelecionado = null;
        listarTiposPedido();

    }

    /**
     * Requires pedido to be set. It returns the order's own item list, which listarItensGrade
     * places in the grid.
     */
    public final List<PedidoCompraItem> listar() {
        return pedido.getItens();
    }

    /**
     * Reloads the grid from pedido's items. Call it after every change to the order's items so the
     * grid matches the order.
     */
    public void listarItensGrade() {
        tableModel.setData(listar());
    }

    /**
     * Delegates the item entry to PedidoDeCompraLancarItem.buscar, passing the current order, the
     * code, the upper-cased description, and the unit price parsed from the price field ("12,50"
     * becomes 12.50).
     */
    public Produto buscarProduto(String codigo) {
        return  PedidoDeCompraLancarItem.buscar(
         pedido,
         codigo, 
         txtDescricao.getText().trim().toUpperCase(),
        CampoUtil.retornaBigDecimalFormatado(txtPrecoUnidade.getText()));                
    }

    /**
     * Unlike buscarProduto and adcionaItemGrade, this takes the price from the cost label
     * txtPreceDeCusto, which limparFormulario sets to "0,00".
     */
    public void setarDadosItem(Produto produto, BigDecimal quantidade) {
      PedidoCompraSetarDadosItem.setar(
              this.pedido, 
              produto, 
              quantidade, 
               CampoUtil.retornaBigDecimalFormatado(txtPreceDeCusto.getText())
               ,txtDescricao.getText().trim().toUpperCase()
              );
    }

  
    /**
     * Adds valor to the order total computed by PedidoCompraTotalizar. For example, with items
     * totalling 100.00, adicionaTotal(15.50) returns 115.50.
     */
    public BigDecimal adicionaTotal(BigDecimal valor) {
      return  this.totalizaItens().add(valor);
    }

    /**
     * Cancelling only clears the form. Nothing is removed from the repository.
     */
    public void cancelaVenda() {
        limparFormulario();
    }

    /**
     * The total comes from PedidoCompraTotalizar.totalizar applied to the current pedido, which
     * must not be null.
     */
    public BigDecimal totalizaItens() {
        return PedidoCompraTotalizar.totalizar(this.pedido);
    }

    /**
     * Passes the product, the quantity, the price in txtPrecoUnidade, the description in
     * txtDescricao and the logged-in user to PedidoCompraAdicionarItemGrade. Those fields must
     * hold the line's values when this is called.
     */
    public void adcionaItemGrade(Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {
        PedidoCompraAdicionarItemGrade.adicionar(
                pedido,
                p,
                quantidade,
                CampoUtil.retornaBigDecimalFormatado(txtPrecoUnidade.getText()),
                txtDescricao.getText().trim().toUpperCase(),                
                 FormPrincipal.USUARIO_AUTENTICADO
                 );
    }

    /**
     * Calls PedidoCompraTotalizar.totalizar, then shows pedido.getValorTotal() rounded to two
     * places with HALF_DOWN and a comma separator. For example, 12.345 becomes 12.34 and shows as
     * "12,34", while 12.3451 shows as "12,35". No thousands separator is added.
     */
    public void informaTotal() {
        BigDecimal valorTotal = BigDecimal.ZERO;

        valorTotal = PedidoCompraTotalizar.totalizar(this.pedido);
        txtValorTotal.setText(pedido.getValorTotal().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
    }

    /**
     * Shows the supplier and attaches it to pedido. It also records the supplier separately, so
     * registrarNovoPedido can carry it over to a new order. pedido must not be null here.
     */
    public void setarFornecedor(Fornecedor fornecedor) {
        this.fornecedorSelecionado = fornecedor;
        txtCodigoFornecedor.setText(fornecedor.getId().toString());
        txtNomeFornecedor.setText(fornecedor.getNomeFantasia());
        this.pedido.adicionarFornecedor(fornecedor);
    }

    /**
     * Loads an existing order into the form. The supplier fields are filled only when the order
     * has a supplier. Then the header fields, the date, code and item count, the grid and the
     * total are refreshed, in that order.
     */
    public void setarPedido(PedidoCompra pedidoCompra) {
        this.pedido = pedidoCompra;
        this.fornecedorSelecionado = pedido.getFornecedor();
        if (pedido.getFornecedor() != null) {
            txtCodigoFornecedor.setText(String.valueOf(pedido.getFornecedor().getId()));
            txtNomeFornecedor.setText(String.valueOf(pedido.getFornecedor().getNomeFantasia()));
        }

        txtCodigoPedido.setText(String.valueOf(pedido.getCodigoPedido()));
        txtDataCriacao.setText(DataUtil.asString(pedido.getDataCriacao()));
        txtDescricaoPedido.setText(pedido.getDescricao());
        txtTipoPedido.setSelectedItem(pedido.getTipo());
        txtObservacao.setText(pedido.getObservacao());
        // setarDadosCriacaoPedido also counts items, so the counter reflects the loaded order
        // before the grid is filled.
        setarDadosCriacaoPedido();
        listarItensGrade();
        informaTotal();
    }

    /**
     * isRegistroSelecionado returns true when nothing is selected, so the negation means a grid
     * row is selected. Because of the short-circuit, the confirmation appears only in that case,
     * and either way focus returns to the code field.
     */
    private void removerProduto() {
        if (!isRegistroSelecionado() && MensagemUtil.confirmacao(
                "<html><h1>Prosseguir com remoção do item ?</h1></html>")) {
            // getSelectedRow gives a view index and getValue expects a model index. They coincide
            // here because no sorter is installed on the grid in this class.
            PedidoCompraItem itemSelecionado = tableModel.getValue(tbProdutos.getSelectedRow());
            pedido.removerItem(itemSelecionado);
            // After the removal, the count, the total and the grid are redrawn from pedido, in
            // that order, so every display shows the order without the removed item.
            contarItens();
            informaTotal();
            listarItensGrade();
            txtCodigo.requestFocus();
        } else {
            txtCodigo.requestFocus();
        }
    }

    /**
     * Redraws the total and the grid from pedido after an item's quantity has changed.
     */
    public void atualizarValorAposDiminuirQtdeCondicional() {
        informaTotal();
        listarItensGrade();
    }

    /**
     * Closes without asking. Clearing pedido, janela and the singleton lets the next getInstancia
     * start a fresh dialog and order.
     */
    public void fecharForm() {
        pedido = null;
        janela = null;
        formePedidoCompra = null;
        dispose();

    }

    /**
     * The final step of item entry. It calls buscarProduto only for non-empty text that is not
     * purely letters, and then scrolls the grid to its end.
     */
    public void confirmarBuscaDeProduto() {
        Optional<JTextField> codigoDoProduto = Optional.of(txtCodigo);

        //Verifica se texto não esta vazio e se não tem letras
        if (codigoDoProduto.get().getText().length() > 0 && verificaSeTemLetras() == false) {
            
            // Text made only of letters, such as "PARAFUSO", is skipped here. A barcode or mixed
            // text such as "7891000" or "A1" is looked up.
            buscarProduto(txtCodigo.getText().toUpperCase());

        }        
        
        //Rola o scroollbar até o final
        int maxValue = jpScrollTbProdutos.getVerticalScrollBar().getMaximum();
        // Setting the scrollbar to its maximum scrolls the grid to the bottom: Swing clamps the
        // value to maximum minus the visible extent, so the last row, where new items appear, is
        // in view.
        jpScrollTbProdutos.getVerticalScrollBar().setValue(maxValue);

    }

    /**
     * Only returns focus to the code field.
     */
    public void setarDadosVendedor(Usuario usuario) {
        txtCodigo.grabFocus();
    }

    /**
     * Parses Brazilian-formatted text. "1.234,5" loses its dots, the comma becomes a point, and
     * the result is 1234.500 at scale 3 with HALF_DOWN. Unparseable text such as "abc" gives ZERO.
     * The other methods here use CampoUtil's version instead of this one.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);

        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Swaps the decimal point for a comma, so 10.50 becomes "10,50". A null argument becomes the
     * text "null" through String.valueOf.
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor).replace(".", ",");
    }   

    private void listarVendedores() {
        UsuarioFiltro filtro = new UsuarioFiltro();
        filtro.setAtivo(Boolean.TRUE);
        UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        try {
            list = usuarioRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Looks the supplier up by id. When found, it is shown and attached to pedido. In both cases
     * the caret returns to the supplier code with its text selected.
     */
    private void buscarFornecedor(String codigo) {
        FornecedorRepository fornecedorRepository = new FornecedorRepository();
        try {            
            // new Long throws NumberFormatException for empty or non-numeric text. The catch below
            // only logs it, so focus and fields stay unchanged in that case.
            Optional<Fornecedor> objeto = Optional.ofNullable(fornecedorRepository.peloId(new Long(codigo)));
            
            if (objeto.isPresent()) {
                setarFornecedor(objeto.get());
                txtCodigoFornecedor.grabFocus();
                txtCodigoFornecedor.selectAll();
                
            } else {
                txtCodigoFornecedor.grabFocus();
                txtCodigoFornecedor.selectAll();               
            }
            
        } catch (Exception e) {
            // Every failure in the lookup, parsing included, is logged through ErroERPUtil instead
            // of being shown to the user.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Searches products by the code field's text. A repository failure is logged and leaves an
     * empty list. The overlay is then shown and sized to the results.
     */
    private List<ViewProdutoBuscarVenda> listarProdutos() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            list = pRepository.produtosPorCodigoView(txtCodigo.getText());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // Zero results send focus back to the code field, whose focus listener hides the overlay
        // again.
        int tamanho = list.size();

        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();

        }

        // Each result row is 20 pixels high, matching the row height set in the constructor. For
        // example, 3 results give 60 < 310, so the overlay shrinks to 60 pixels; 16 results give
        // 320, so it keeps its full size.
        if (tamanho * 20 < 310) {
            panelPesquisaProdutos.setVisible(true);
            panelPesquisaProdutos.setSize(1020, tamanho * 20);
            panelPesquisaProdutos.repaint();
        } else {
            panelPesquisaProdutos.setVisible(true);
        }

        return list;

    }
    
     /**
      * Description search chosen by the company configuration. It returns an empty list when
      * neither flag is set, but setarDadosProdutosDescricao calls it only when at least one flag
      * is set.
      */
     private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
         if (FormPrincipal.EMPRESA_CONFIGURACAO.getPedidoCompraPesquisaProdutoSimples()) {
                list = pRepository.produtosPorDescricaoViewSomenteProdutosSimples(txtCodigo.getText());
            }

            // When both flags are true, both queries run and this "starts with" result replaces
            // the first list.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getPedidoCompraPesquisaProdutoSimplesPelaInicial()) {
                list = pRepository.produtosPorDescricaoViewSomenteProdutosSimplesInicial(txtCodigo.getText());
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        int tamanho = list.size();

        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();

        }

        // Same sizing rule as listarProdutos: result count times 20 pixels when that is under 310,
        // otherwise the overlay's full height.
        if (tamanho * 20 < 310) {
            panelPesquisaProdutos.setVisible(true);
            panelPesquisaProdutos.setSize(1020, tamanho * 20);
            panelPesquisaProdutos.repaint();
        } else {
            panelPesquisaProdutos.setVisible(true);
        }

        return list;

    }
     
      /**
       * Matches the text anywhere in the description. setarDadosProdutosDescricao uses it when
       * neither simple-search flag is set in the configuration.
       */
      private List<ViewProdutoBuscarVenda> listarProdutosDescricaoQualquerParte() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            list = pRepository.produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(txtCodigo.getText());

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        int tamanho = list.size();

        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();

        }

        if (tamanho * 20 < 310) {
            panelPesquisaProdutos.setVisible(true);
            panelPesquisaProdutos.setSize(1020, tamanho * 20);
            panelPesquisaProdutos.repaint();
        } else {
            panelPesquisaProdutos.setVisible(true);
        }

        return list;

    }

    /**
     * Fills the overlay with the code search and pre-selects the first row, so Enter on the table
     * confirms it straight away.
     */
    public void setarDadosProdutos() {
        List<ViewProdutoBuscarVenda> produtos = listarProdutos();
        tableModelProdutoPesquisa.setData(produtos);

        tbProdutosPesquisa.requestFocus();
        tbProdutosPesquisa.getSelectionModel().clearSelection();
        // The selection model accepts row 0 even when the table is empty. That is why
        // confirmarProdutoPesquisa and exibirFoto also check the row count before reading a value.
        tbProdutosPesquisa.getSelectionModel().setSelectionInterval(0, 0);
        if (produtos.isEmpty()) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }
    
    /**
     * Shows the overlay, fills it from the description search chosen by configuration, selects the
     * first row and gives the table focus. An empty result returns focus to the code field.
     */
    public void setarDadosProdutosDescricao(Boolean todos, Boolean meniorIgualMinimo, Boolean menorIgualZero) {
        panelPesquisaProdutos.setVisible(true);
        List<ViewProdutoBuscarVenda> listaDeRegistrosPesquisados = new ArrayList<>();
        // With both simple-search flags off, the search matches any part of the description; with
        // either flag on, listarProdutosDescricao decides which query runs.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getPedidoCompraPesquisaProdutoSimplesPelaInicial()
                && !FormPrincipal.EMPRESA_CONFIGURACAO.getPedidoCompraPesquisaProdutoSimples()) {
            listaDeRegistrosPesquisados = listarProdutosDescricaoQualquerParte();
        } else {
            listaDeRegistrosPesquisados = listarProdutosDescricao();
        }

        // setData replaces the overlay's rows and clears any earlier selection, so the first row
        // is selected only after the data is set.
        tableModelProdutoPesquisa.setData(listaDeRegistrosPesquisados);
        tbProdutosPesquisa.requestFocus();
        tbProdutosPesquisa.getSelectionModel().clearSelection();
        tbProdutosPesquisa.getSelectionModel().setSelectionInterval(0, 0);

        if (listaDeRegistrosPesquisados.isEmpty()) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }
    
    /**
     * Lists products whose stock is at or below their minimum, passing the code field's text to
     * the query. The repository call is not inside a try, so a failure reaches the key or button
     * handler that called it.
     */
    public void setarProdutosComEstoqueMenorOuIgualMinimo() {
         panelPesquisaProdutos.setVisible(true);
        List<ViewProdutoBuscarVenda> listaDeRegistrosPesquisados = new ArrayList<>(); 
       // This path never resizes the overlay; only the listar routines adjust its size.
       listaDeRegistrosPesquisados =  pRepository.produtosEstoqueMenorIgualEstoqueMinimo(txtCodigo.getText());
       tableModelProdutoPesquisa.setData(listaDeRegistrosPesquisados);
        tbProdutosPesquisa.requestFocus();
        tbProdutosPesquisa.getSelectionModel().clearSelection();
        tbProdutosPesquisa.getSelectionModel().setSelectionInterval(0, 0);

        if (listaDeRegistrosPesquisados.isEmpty()) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        
    }
    
     /**
      * Same flow as the minimum-stock listing, but with products whose stock is zero or less.
      */
     public void setarProdutosComEstoqueMenorOuIgualZERO() {
         panelPesquisaProdutos.setVisible(true);
        List<ViewProdutoBuscarVenda> listaDeRegistrosPesquisados = new ArrayList<>(); 
       listaDeRegistrosPesquisados =  pRepository.produtosEstoqueMenorIgualZERO(txtCodigo.getText());
       tableModelProdutoPesquisa.setData(listaDeRegistrosPesquisados);
        tbProdutosPesquisa.requestFocus();
        tbProdutosPesquisa.getSelectionModel().clearSelection();
        tbProdutosPesquisa.getSelectionModel().setSelectionInterval(0, 0);

        if (listaDeRegistrosPesquisados.isEmpty()) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        
    }
    
    /**
     * Returns true when the overlay has no selection. Callers negate it to mean that a row is
     * selected.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Reads the code in column 0 of the selected overlay row, loads that product by barcode and
     * places it in the entry fields. An empty table returns focus to the code field, and any
     * exception is logged.
     */
    private void confirmarProdutoPesquisa() {
        try {
            if (!isProdutoSelecionado()) {
                Produto p = new Produto();
              
                // The row count check is needed because setarDadosProdutos and its variants select
                // row 0 even when no rows came back.
                if (tableModelProdutoPesquisa.getRowCount() > 0) {
                    Optional<String> valor = Optional.ofNullable(tbProdutosPesquisa.getValueAt(tbProdutosPesquisa.getSelectedRow(), 0).toString());                 
                                       
                    if (valor.isPresent()) {
                        // The code in column 0 is treated as a barcode for the lookup. The Produto
                        // found is sent straight to adicionarItemGrade.
                        p = pRepository.buscarPorCodidoBarras(valor.get().trim());
                        adicionarItemGrade(p);
                    }                                    
                    
                } else {
                    txtCodigo.grabFocus();
                    txtCodigo.selectAll();
                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }

    }

    /**
     * Despite its name, this does not add anything to pedido. It copies the product's code,
     * description and cost into the entry fields, moves focus to quantity and hides the overlay.
     * The line is added later, after Enter on quantity and then on price.
     */
    public void adicionarItemGrade(Produto p) {
        getInstancia();
        txtCodigo.setText(p.getCodigo());
        this.getInstancia();
        txtDescricao.setText(p.getDescricao());
        BigDecimal preco = BigDecimal.ZERO;
        preco = p.getPrecoCusto();

        // The cost is shown with two decimals, HALF_DOWN and a comma. For example, 4.125 shows as
        // "4,12" and 4.1251 as "4,13". p.getPrecoCusto() must not be null for this step.
        txtPrecoUnidade.setText(preco.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        this.getInstancia();
        // Focusing the quantity, not the code field, lets the user type the amount directly. The
        // overlay is hidden explicitly below because the code field's focus listener does not run
        // here.
        txtQuantidade.grabFocus();
        this.getInstancia();
        txtQuantidade.selectAll();
        panelPesquisaProdutos.setVisible(false);

    }

    private boolean isRegistroSelecionadoPesquisa() {
        ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Returns true when the item grid has no selection. removerProduto and alterarQuantidade
     * negate it.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Passes the selected grid item to the quantity editor dialog, then refreshes the grid. With
     * no row selected, it only shows a message.
     */
    private void alterarQuantidade() {
        if (!isRegistroSelecionado()) {
            //pegar os dados do item selecionado
            PedidoCompraItem item = tableModel.getValue(tbProdutos.getSelectedRow());
            
            JDialog janela = FormPedidoCompraAlterarQuantidade.getInstancia();
            // The editor receives the same PedidoCompraItem object that is in the grid, not a copy
            // made here, so changes it makes show in this grid.
            FormPedidoCompraAlterarQuantidade.getInstancia().itemAlterar = item;
            ChamarDialog.chamar(janela, Boolean.TRUE);            
            // Tells the grid to re-read every row after the editor call returns. The total label
            // is not recomputed here.
            tableModel.fireTableDataChanged();
        } else {

            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * With an empty grid, the only confirmation is registrarNovoPedido's own. With items present,
     * the user confirms twice: once here and once in registrarNovoPedido.
     */
    private void novoPedido() {
        if (tableModel.getData().isEmpty()) {
            registrarNovoPedido();            
        } else {
            if (MensagemUtil.confirmacao("Existem itens na grade, deseja continuar ? ?")) {
                registrarNovoPedido();             
            }
        }
    }

    /**
     * Copies the form into pedido, runs ValidadorPedidoDeCompra and, only when it passes, saves,
     * reports the code, clears the form and refreshes the order manager's grid. When validation
     * fails, the validator's errors are shown and nothing is saved.
     */
    private void salvar() throws HeadlessException {
        if (pedido != null) {
            // This must run before validation, so the validator sees the current header fields,
            // type and delivery days.
            getPedidoCompra();
            ValidadorPedidoDeCompra validador = new ValidadorPedidoDeCompra();
            if (validador.validar(pedido)){
                repository.salvar(pedido);
                MensagemUtil.mensagemGrande("Pedido " + pedido.getCodigoPedido() + " gravado com sucesso..");
                // Clearing here sets pedido to null, so saving again requires a new order or a
                // loaded one.
                limparFormulario();
                // Asks the order manager screen, through its singleton, to redraw its grid after
                // the save.
                FormGerenciadorDePedidoDeCompra.getInstancia().tableModel.fireTableDataChanged();
            } else {
                validador.exibirErros();
            }
           
        } else {
            MensagemUtil.mensagemGrande("Pedido não inicializado");
        }
    }

    /**
     * Replaces pedido with a new PedidoCompra after confirmation, attaches the supplier already
     * chosen if there is one, copies the header fields and shows the new order's date and code.
     */
    private void registrarNovoPedido() throws HeadlessException {
        if (MensagemUtil.confirmacao("Criar novo pedido de compras ?")) {
            this.pedido = new PedidoCompra();
            // The supplier survives a new order only through fornecedorSelecionado, which
            // limparFormulario clears.
            if (this.fornecedorSelecionado != null) {
                this.pedido.adicionarFornecedor(this.fornecedorSelecionado);               
            }
            // Copies the user, type, description, notes and delivery days from the form, then
            // updates the total label.
            this.getPedidoCompra();
            this.setarDadosCriacaoPedido();
            MensagemUtil.mensagemGrande("Pedido " + pedido.getCodigoPedido() + " criado com sucesso..");
        }

    }

    /**
     * Shows the order's creation date and code, then its item count. setarPedido and
     * registrarNovoPedido both rely on it after assigning pedido.
     */
    private void setarDadosCriacaoPedido() {
        txtDataCriacao.setText(DataUtil.asString(pedido.getDataCriacao()));
        txtCodigoPedido.setText(String.valueOf(pedido.getCodigoPedido()));
        contarItens();

    }

    /**
     * Shows the count returned by pedido.contarItens(); pedido must not be null.
     */
    public void contarItens() {
        txtQuantidadeItens.setText(String.valueOf(pedido.contarItens()));

    }

    /**
     * Copies the form into pedido: the user, the upper-cased notes and description, the delivery
     * days, the selected type and the current time as the change date. It then refreshes the total
     * label. The notes and days are set twice; the second days value is parsed from trimmed text.
     */
    private void getPedidoCompra() {
        pedido.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        pedido.setObservacao(txtObservacao.getText().toUpperCase());
        // Integer.valueOf accepts only an optional sign followed by digits. Text such as "" or "5
        // dias" throws NumberFormatException, which salvar and registrarNovoPedido do not catch.
        pedido.setDiasEntrega(Integer.valueOf(txtDiasEntrega.getText()));
        // The cast holds because listarTiposPedido fills the combo only with TipoPedidoCompra
        // values. If nothing is selected, null is stored.
        pedido.setTipo((TipoPedidoCompra) txtTipoPedido.getSelectedItem());
        pedido.setDataAlteracao(LocalDateTime.now());
        pedido.setDescricao(txtDescricaoPedido.getText().toUpperCase());
        pedido.setObservacao(txtObservacao.getText().toUpperCase());
        pedido.setDiasEntrega(Integer.valueOf(txtDiasEntrega.getText().trim()));
        informaTotal();

    }

    /**
     * Removing all items first lets limparFormulario call this again without doubling the type
     * list.
     */
    private void listarTiposPedido() {
        txtTipoPedido.removeAllItems();
        Arrays.asList(TipoPedidoCompra.values()).forEach(tipo -> {
            txtTipoPedido.addItem(tipo);

        });

    }

    /**
     * Builds the printable report from the current pedido and opens its preview. Call it only
     * while an order is loaded.
     */
    private void imprimir() {
        ImpressaoPedidoCompra impressao = new ImpressaoPedidoCompra(this.pedido);
        VisualizarImpressaoPedidoCompra.visualizar(impressao);
    }

    /**
     * Shows the photo of the product selected in the overlay. When the overlay has a selection but
     * no rows, nothing happens; with no selection, a message asks the user to pick a row.
     */
    private void exibirFoto() {
        if (!isProdutoSelecionado()) {
            // The row count guard is needed because a selection on row 0 can exist even when the
            // overlay is empty.
            if (tableModelProdutoPesquisa.getRowCount() > 0) {
                ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbProdutosPesquisa.getSelectedRow());
                VendaExibirImagemProduto.exibir(registro);                 
           }                                    
       } else {
            MensagemUtil.mensagemGrande("Selecione algum registro");
      
       }
    }

    // Variables declaration - do not modify                     
    private JButton btAddContaAvulsa1;
    private JButton btAddContaAvulsa2;
    private JButton btBuscarProdutos;
    private JButton btCliente;
    private JButton btFinalizar;
    private JButton btImprimir;
    private JButton btOrcarmento;
    private JButton btOrdemServico;
    private ButtonGroup buttonGroup1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator4;
    /**
     * Static, so initComponents reassigns it for each new instance built by getInstancia, and
     * references through the class point at the latest dialog's title label.
     */
    public static JLabel jlDescricao;
    private JScrollPane jpScrollTbProdutos;
    private JScrollPane jscroolTabelaProdutoPesquisa;
    private JMenuItem menuAlterarQuantidade;
    private JMenuItem menuExibirFoto;
    private JMenuItem menuVenda;
    private JPanel panelBotoes;
    private JPanel panelCliente;
    private JPanel panelDadosPedido;
    private JPanel panelGradeProdutos;
    private JPanel panelLancarItem;
    private JPanel panelObservacao;
    private JPanel panelPesquisaProdutos;
    private JPanel panelPrincipal;
    private JPanel panelVendedor;
    private JPanel panelVendedor1;
    private JPanel panelVendedor2;
    private JTable tbProdutos;
    private JTable tbProdutosPesquisa;
    /**
     * Static and public: each new dialog built by getInstancia replaces this in initComponents, so
     * access through the class always reaches the most recently constructed dialog's code field.
     */
    public static JTextField txtCodigo;
    private JTextField txtCodigoFornecedor;
    private JTextField txtCodigoPedido;
    private JTextField txtComprador;
    private JTextField txtDataCriacao;
    public static JTextField txtDescricao;
    private JTextField txtDescricaoPedido;
    /**
     * Static like txtCodigo. getPedidoCompra parses its text as the order's delivery days.
     */
    public static JTextField txtDiasEntrega;
    private JCheckBox txtFiltroMenorMinimo;
    private JCheckBox txtFiltroMenorZero;
    private JCheckBox txtFiltroTodos;
    private JTextField txtNomeFornecedor;
    public JTextArea txtObservacao;
    private JLabel txtPreceDeCusto;
    public static JTextField txtPrecoUnidade;
    public static JTextField txtQuantidade;
    public static JTextField txtQuantidadeItens;
    private UJComboBox txtTipoPedido;
    /**
     * Static; informaTotal writes the formatted order total here.
     */
    public static JLabel txtValorTotal;
    // End of variables declaration                   
}
