package com.galrinia.formulario.venda;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.util.SJTextFieldPlaceholder;

import javax.swing.BorderFactory;

public class FormVendaTabela extends javax.swing.JDialog implements JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    private BotaoLink btAplicarDesconto;
    private javax.swing.JButton btBuscarCliente;
    private javax.swing.JButton btBuscarProduto;
    private javax.swing.JButton btCancelarUtlimaVenda;
    private SJButtonFlat btConsultarCNPJ;
    private javax.swing.JButton btFecharVenda;
    private javax.swing.JButton btOrcamento;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator7;
    /**
     * Static component fields are reassigned each time a dialog builds its components. Static
     * access therefore always reaches the components of the most recently constructed instance.
     */
    public static javax.swing.JLabel jlDescricao;
    public static javax.swing.JLabel jlEstacaoTrabalho;
    private javax.swing.JScrollPane jscroolTabelaProdutoPesquisa;
    public static javax.swing.JLabel labelLogoPDV;
    public static javax.swing.JLabel lbCnpjCidadeEmpresa;
    private javax.swing.JLabel lbConexao;
    public static javax.swing.JLabel lbImagemProduto;
    public static javax.swing.JLabel lbInformacaoProduto;
    public javax.swing.JLabel lbMensagemNFe;
    public static javax.swing.JLabel lbMesa;
    public static javax.swing.JLabel lbModoVenda;
    public static javax.swing.JLabel lbNomeCliente;
    public static javax.swing.JLabel lbNomeEmpresa;
    private javax.swing.JLabel lbPlanoDeFundo;
    public static javax.swing.JLabel lblHora;
    private javax.swing.JMenuItem menuBonificar;
    private javax.swing.JPopupMenu menuBuscaProduto;
    private javax.swing.JMenuItem menuDescontoItem;
    private javax.swing.JMenuItem menuEditarPorcentagemOperador;
    private javax.swing.JMenuItem menuImprimirVale;
    private javax.swing.JMenuItem menuItemCadastrarCliente;
    private javax.swing.JMenuItem menuItemDevolverCondicional;
    private javax.swing.JMenuItem menuItemFoto;
    private javax.swing.JMenuItem menuItemFoto1;
    private javax.swing.JMenuItem menuItemGerarNFCeAvulsa;
    private javax.swing.JMenuItem menuItemOrcamentoPadrao;
    private javax.swing.JMenuItem menuItemVendaBuscarProduto;
    private javax.swing.JMenuItem menuItemVendaRecalcularDesconto;
    private javax.swing.JPopupMenu menuJanela;
    private javax.swing.JMenuItem menuObservacaoItem;
    private javax.swing.JMenuItem menuRemover;
    private javax.swing.JPopupMenu menuTabela;
    private javax.swing.JMenuItem menuVendaModoDelivery;
    private javax.swing.JMenuItem menuVendaModoDelivery1;
    private javax.swing.JMenuItem menuVendaReimprimirItemPedido;
    private javax.swing.JMenuItem menuVisualizarItem;
    public static javax.swing.JPanel panelBobina;
    private javax.swing.JPanel panelDescricao;
    private javax.swing.JPanel panelF1;
    private javax.swing.JPanel panelF4;
    public static javax.swing.JPanel panelGeralPDV;
    public static javax.swing.JPanel panelImagem;
    private javax.swing.JPanel panelImagemProduto;
    private javax.swing.JPanel panelLogoRevenda;
    private javax.swing.JPanel panelNomeCliente;
    private javax.swing.JLayeredPane panelPdv;
    private javax.swing.JPanel panelPesquisaProdutos;
    private javax.swing.JPanel panelTabelaProdutos;
    private javax.swing.JPanel panelTituloCupom;

    /**
     * Created at field initialization, so it already exists when the item table is wrapped in it.
     */
    public final javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane();
    public static javax.swing.JTable tbProdutos;
    private javax.swing.JTable tbProdutosPesquisa;
    public static javax.swing.JFormattedTextField txtAcrescimo;
    public SJTextFieldPlaceholder txtCodigo;
    private javax.swing.JFormattedTextField txtDescontoDinheiro;
    public static javax.swing.JLabel txtDescontoQuantidade;
    public static javax.swing.JLabel txtInformacaoTaxa;
    private javax.swing.JLabel txtLogoRevenda;
    private javax.swing.JLabel txtModoCompra;
    public javax.swing.JLabel txtModoDelivery;
    public static javax.swing.JSpinner txtQuantidade;
    public static javax.swing.JLabel txtTabelaDeVenda;
    public javax.swing.JLabel txtTotalNotasEmitidasDia;
    public static javax.swing.JLabel txtValorTotal;

    private void initComponents() {

        menuTabela = new javax.swing.JPopupMenu();
        menuDescontoItem = new javax.swing.JMenuItem();
        menuVendaReimprimirItemPedido = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuVisualizarItem = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JPopupMenu.Separator();
        menuObservacaoItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuRemover = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuBonificar = new javax.swing.JMenuItem();
        menuEditarPorcentagemOperador = new javax.swing.JMenuItem();
        menuItemFoto1 = new javax.swing.JMenuItem();
        menuBuscaProduto = new javax.swing.JPopupMenu();
        menuItemFoto = new javax.swing.JMenuItem();
        menuJanela = new javax.swing.JPopupMenu();
        menuItemOrcamentoPadrao = new javax.swing.JMenuItem();
        menuItemCadastrarCliente = new javax.swing.JMenuItem();
        menuItemDevolverCondicional = new javax.swing.JMenuItem();
        menuVendaModoDelivery = new javax.swing.JMenuItem();
        menuItemVendaBuscarProduto = new javax.swing.JMenuItem();
        menuItemVendaRecalcularDesconto = new javax.swing.JMenuItem();
        menuImprimirVale = new javax.swing.JMenuItem();
        menuVendaModoDelivery1 = new javax.swing.JMenuItem();
        menuItemGerarNFCeAvulsa = new javax.swing.JMenuItem();
        panelGeralPDV = new javax.swing.JPanel();
        panelPdv = new javax.swing.JLayeredPane();
        txtDescontoQuantidade = new javax.swing.JLabel();
        txtInformacaoTaxa = new javax.swing.JLabel();
        txtModoCompra = new javax.swing.JLabel();
        panelPesquisaProdutos = new javax.swing.JPanel();
        jscroolTabelaProdutoPesquisa = new javax.swing.JScrollPane();
        tbProdutosPesquisa = new javax.swing.JTable();
        txtValorTotal = new javax.swing.JLabel();
        txtAcrescimo = new javax.swing.JFormattedTextField();
        panelNomeCliente = new javax.swing.JPanel();
        lbNomeCliente = new javax.swing.JLabel();
        btConsultarCNPJ = new SJButtonFlat();
        jlEstacaoTrabalho = new javax.swing.JLabel();
        lbInformacaoProduto = new javax.swing.JLabel();
        lblHora = new javax.swing.JLabel();
        panelImagem = new javax.swing.JPanel();
        labelLogoPDV = new javax.swing.JLabel();
        panelBobina = new javax.swing.JPanel();
        panelTituloCupom = new javax.swing.JPanel();
        lbNomeEmpresa = new javax.swing.JLabel();
        lbCnpjCidadeEmpresa = new javax.swing.JLabel();
        panelTabelaProdutos = new javax.swing.JPanel();
        tbProdutos = new javax.swing.JTable();
        lbConexao = new javax.swing.JLabel();
        lbMensagemNFe = new javax.swing.JLabel();
        lbMesa = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JSpinner();
        panelImagemProduto = new javax.swing.JPanel();
        lbImagemProduto = new javax.swing.JLabel();
        lbModoVenda = new javax.swing.JLabel();
        txtTabelaDeVenda = new javax.swing.JLabel();
        btBuscarProduto = new javax.swing.JButton();
        btBuscarCliente = new javax.swing.JButton();
        btCancelarUtlimaVenda = new javax.swing.JButton();
        btFecharVenda = new javax.swing.JButton();
        btOrcamento = new javax.swing.JButton();
        panelF1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        panelF4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtModoDelivery = new javax.swing.JLabel();
        panelDescricao = new javax.swing.JPanel();
        jlDescricao = new javax.swing.JLabel();
        txtTotalNotasEmitidasDia = new javax.swing.JLabel();
        txtCodigo = new SJTextFieldPlaceholder();
        panelLogoRevenda = new javax.swing.JPanel();
        txtLogoRevenda = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        txtDescontoDinheiro = new javax.swing.JFormattedTextField();
        btAplicarDesconto = new BotaoLink();
        lbPlanoDeFundo = new javax.swing.JLabel();

        // Font families that are not installed fall back to the Dialog logical font, so layouts
        // sized for "Tahoma Cn" may look different on machines without it.
        menuDescontoItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        // getResource returns null for a missing path, and new ImageIcon(null URL) throws
        // NullPointerException. Every icon path in this method must therefore exist on the
        // classpath, or building the dialog fails.
        menuDescontoItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/imprimir.png"))); // NOI18N
        menuDescontoItem.setText("Aplicar Desconto no item");
        menuDescontoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDescontoItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuDescontoItem);

        menuVendaReimprimirItemPedido.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuVendaReimprimirItemPedido.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/imprimir.png"))); // NOI18N
        menuVendaReimprimirItemPedido.setText("Reimprimir item selecionado");
        menuVendaReimprimirItemPedido.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaReimprimirItemPedidoActionPerformed(evt);
            }
        });
        menuTabela.add(menuVendaReimprimirItemPedido);
        menuTabela.add(jSeparator1);

        menuVisualizarItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuVisualizarItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/visualizar.png"))); // NOI18N
        menuVisualizarItem.setText("Visualizar detalhes do item");
        menuVisualizarItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVisualizarItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuVisualizarItem);
        menuTabela.add(jSeparator7);

        menuObservacaoItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuObservacaoItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/informacao.png"))); // NOI18N
        menuObservacaoItem.setText("Informar observação do item");
        menuObservacaoItem.setToolTipText("");
        menuObservacaoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuObservacaoItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuObservacaoItem);
        menuTabela.add(jSeparator3);

        menuRemover.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/remover.png"))); // NOI18N
        menuRemover.setText("Remover item da venda");
        menuRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuRemoverActionPerformed(evt);
            }
        });
        menuTabela.add(menuRemover);
        menuTabela.add(jSeparator4);

        menuBonificar.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuBonificar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/anexar.png"))); // NOI18N
        menuBonificar.setText("Bonificar item da venda");
        menuBonificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuBonificarActionPerformed(evt);
            }
        });
        menuTabela.add(menuBonificar);

        menuEditarPorcentagemOperador.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuEditarPorcentagemOperador.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/processo.png"))); // NOI18N
        menuEditarPorcentagemOperador.setText("Alterar % paga ao operador");
        menuEditarPorcentagemOperador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuEditarPorcentagemOperadorActionPerformed(evt);
            }
        });
        menuTabela.add(menuEditarPorcentagemOperador);

        menuItemFoto1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemFoto1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        menuItemFoto1.setText("Exibir foto do item");
        menuItemFoto1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFoto1ActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemFoto1);

        menuItemFoto.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemFoto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        menuItemFoto.setText("Exibir foto do item");
        menuItemFoto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFotoActionPerformed(evt);
            }
        });
        menuBuscaProduto.add(menuItemFoto);

        menuItemOrcamentoPadrao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemOrcamentoPadrao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/procura-estoque.png"))); // NOI18N
        menuItemOrcamentoPadrao.setText("Importar Orçamento Padrão");
        menuItemOrcamentoPadrao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemOrcamentoPadraoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemOrcamentoPadrao);

        menuItemCadastrarCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemCadastrarCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/cliente.png"))); // NOI18N
        menuItemCadastrarCliente.setText("Cadastrar cliente");
        menuItemCadastrarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemCadastrarClienteActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemCadastrarCliente);

        menuItemDevolverCondicional.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemDevolverCondicional.setForeground(new java.awt.Color(255, 0, 51));
        // The resource name contains a non-ASCII character. The lookup matches it exactly, so the
        // file name in the packaged resources must be stored with the same character.
        menuItemDevolverCondicional.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/icons8-abaixo-dentro-de-um-círculo-50.png"))); // NOI18N
        menuItemDevolverCondicional.setText("Devolver condicional");
        menuItemDevolverCondicional.setToolTipText("");
        menuItemDevolverCondicional.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDevolverCondicionalActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemDevolverCondicional);

        menuVendaModoDelivery.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuVendaModoDelivery.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/devolver.png"))); // NOI18N
        menuVendaModoDelivery.setText("Venda modo delivery");
        menuVendaModoDelivery.setToolTipText("");
        menuVendaModoDelivery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaModoDeliveryActionPerformed(evt);
            }
        });
        menuJanela.add(menuVendaModoDelivery);

        menuItemVendaBuscarProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemVendaBuscarProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/procura-estoque.png"))); // NOI18N
        menuItemVendaBuscarProduto.setText("Buscar produtos");
        menuItemVendaBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaBuscarProdutoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaBuscarProduto);

        menuItemVendaRecalcularDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemVendaRecalcularDesconto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemVendaRecalcularDesconto.setText("Recalcular desconto de itens");
        menuItemVendaRecalcularDesconto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaRecalcularDescontoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaRecalcularDesconto);

        menuImprimirVale.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuImprimirVale.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        menuImprimirVale.setText("Gerar Vale Compra (Ausência de troco)");
        menuImprimirVale.setToolTipText("");
        menuImprimirVale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuImprimirValeActionPerformed(evt);
            }
        });
        menuJanela.add(menuImprimirVale);

        menuVendaModoDelivery1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuVendaModoDelivery1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_price_tag_30px.png"))); // NOI18N
        menuVendaModoDelivery1.setText("Cadastrar contato WhatsApp");
        menuVendaModoDelivery1.setToolTipText("");
        menuVendaModoDelivery1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaModoDelivery1ActionPerformed(evt);
            }
        });
        menuJanela.add(menuVendaModoDelivery1);

        menuItemGerarNFCeAvulsa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemGerarNFCeAvulsa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemGerarNFCeAvulsa.setText("NFC-e Avulsa");
        menuItemGerarNFCeAvulsa.setToolTipText("");
        menuItemGerarNFCeAvulsa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemGerarNFCeAvulsaActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemGerarNFCeAvulsa);

        // Closing the dialog disposes it, releasing its native resources. A new instance is needed
        // to show it again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1024, 768));
        // Being modal, setVisible(true) blocks the caller until the dialog is hidden or disposed.
        setModal(true);
        // Decoration can only be changed while the dialog is not yet displayable. Swing throws
        // IllegalComponentStateException otherwise, so this must run before the dialog is packed
        // or shown.
        setUndecorated(true);
        setSize(new java.awt.Dimension(1024, 768));
        // Only focus gain is handled, and losing focus does nothing.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
                formWindowGainedFocus(evt);
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
            }
        });

        panelGeralPDV.setBackground(new java.awt.Color(255, 255, 255));
        panelGeralPDV.setForeground(new java.awt.Color(201, 230, 248));

        // A single 0-size cell with zero weights. GridBagLayout keeps panelPdv at its preferred
        // size and centers it, even with fill BOTH, instead of stretching it to the dialog.
        java.awt.GridBagLayout jPanel2Layout = new java.awt.GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0};
        jPanel2Layout.rowHeights = new int[] {0};
        panelGeralPDV.setLayout(jPanel2Layout);

        panelPdv.setBackground(new java.awt.Color(201, 230, 248));
        // Right-clicking the empty areas of the main pane opens the window menu. Children added
        // here do not show it unless they inherit popup menus.
        panelPdv.setComponentPopupMenu(menuJanela);
        // AbsoluteLayout places every child at fixed x, y, width and height. The pane's preferred
        // size is the largest extent of its children, so it does not adapt to the window size.
        panelPdv.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtDescontoQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtDescontoQuantidade.setForeground(new java.awt.Color(255, 0, 51));
        txtDescontoQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        panelPdv.add(txtDescontoQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 450, 40));

        txtInformacaoTaxa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtInformacaoTaxa.setForeground(new java.awt.Color(255, 0, 51));
        txtInformacaoTaxa.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(txtInformacaoTaxa, new org.netbeans.lib.awtextra.AbsoluteConstraints(505, 143, 510, 20));

        txtModoCompra.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtModoCompra.setForeground(new java.awt.Color(255, 255, 0));
        panelPdv.add(txtModoCompra, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 620, 250, 25));

        panelPesquisaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelPesquisaProdutos.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPesquisaProdutos.setLayout(new java.awt.BorderLayout());

        jscroolTabelaProdutoPesquisa.setBackground(new java.awt.Color(255, 255, 255));
        jscroolTabelaProdutoPesquisa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbProdutosPesquisa.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        // Four rows and zero columns, so nothing is rendered until a model with columns is
        // installed.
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
        tbProdutosPesquisa.setComponentPopupMenu(menuBuscaProduto);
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

        // Added early, so this panel is painted above every component added later that falls
        // inside x 20 to 1040, y 170 to 600. That covers the customer name, both receipt panels,
        // the quantity and surcharge fields and the product image.
        panelPdv.add(panelPesquisaProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, 1020, 430));

        txtValorTotal.setFont(new java.awt.Font("Consolas", 0, 40)); // NOI18N
        txtValorTotal.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // This literal uses a comma as decimal separator, matching the pt-BR form produced by the
        // "#0.00" fields.
        txtValorTotal.setText("0,00");
        panelPdv.add(txtValorTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 590, 280, 50));

        txtAcrescimo.setEditable(false);
        txtAcrescimo.setBackground(new java.awt.Color(255, 255, 255));
        txtAcrescimo.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        // The "#0.00" pattern always shows at least one integer digit and exactly two decimals,
        // for example 5 becomes 5.00. The decimal separator follows the default locale, so pt-BR
        // shows 5,00.
        txtAcrescimo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        // Only the text is set here, not the formatted value, so getValue() is not set by this
        // line. The field is not editable, but when focused it still receives key presses through
        // the listener.
        txtAcrescimo.setText("0");
        txtAcrescimo.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); // NOI18N
        txtAcrescimo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAcrescimoKeyPressed(evt);
            }
        });
        panelPdv.add(txtAcrescimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 355, 100, 30));

        panelNomeCliente.setOpaque(false);
        panelNomeCliente.setLayout(new java.awt.BorderLayout());

        lbNomeCliente.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        lbNomeCliente.setForeground(new java.awt.Color(255, 0, 51));
        lbNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbNomeCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/cliente.png"))); // NOI18N
        lbNomeCliente.setText("CLIENTE : JOAO PEREIRA COSTA");
        panelNomeCliente.add(lbNomeCliente, java.awt.BorderLayout.CENTER);

        btConsultarCNPJ.setBackground(new java.awt.Color(43, 131, 201));
        btConsultarCNPJ.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConsultarCNPJ.setForeground(new java.awt.Color(255, 255, 255));
        btConsultarCNPJ.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_remove_24px.png"))); // NOI18N
        btConsultarCNPJ.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btConsultarCNPJ.setPreferredSize(new java.awt.Dimension(40, 24));
        btConsultarCNPJ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultarCNPJActionPerformed(evt);
            }
        });
        panelNomeCliente.add(btConsultarCNPJ, java.awt.BorderLayout.WEST);

        panelPdv.add(panelNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 160, 570, 30));

        jlEstacaoTrabalho.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jlEstacaoTrabalho.setForeground(new java.awt.Color(204, 0, 51));
        jlEstacaoTrabalho.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jlEstacaoTrabalho.setText("NOME DO TERMINAL");
        // A height of -1 means the label's preferred height.
        panelPdv.add(jlEstacaoTrabalho, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 0, 200, -1));

        lbInformacaoProduto.setFont(new java.awt.Font("Tahoma Cn", 0, 20)); // NOI18N
        lbInformacaoProduto.setForeground(new java.awt.Color(255, 0, 0));
        lbInformacaoProduto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbInformacaoProduto.setText("INFORMAÇÕES DO PRODUTO");
        panelPdv.add(lbInformacaoProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 100, 630, 25));

        lblHora.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        lblHora.setForeground(new java.awt.Color(204, 0, 51));
        lblHora.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblHora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/relogio16x16.png"))); // NOI18N
        lblHora.setText("14:12:12");
        panelPdv.add(lblHora, new org.netbeans.lib.awtextra.AbsoluteConstraints(880, 15, 140, -1));

        panelImagem.setBackground(new java.awt.Color(255, 255, 255));
        panelImagem.setPreferredSize(new java.awt.Dimension(520, 290));
        panelImagem.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelLogoPDV.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelLogoPDV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/LOGO_NOVA.png"))); // NOI18N
        labelLogoPDV.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelImagem.add(labelLogoPDV, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 515, 290));

        // The logo panel (447,205,520,290) and the receipt panel below (448,210,520,280) cover
        // almost the same rectangle. Because the logo panel is added first, it is painted over the
        // receipt panel wherever both are visible.
        panelPdv.add(panelImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(447, 205, 520, 290));

        panelBobina.setBackground(new java.awt.Color(255, 255, 255));

        panelTituloCupom.setBackground(new java.awt.Color(255, 255, 255));
        // Two rows with the column count derived from the children, so the two labels stack one
        // per row.
        panelTituloCupom.setLayout(new java.awt.GridLayout(2, 0));

        lbNomeEmpresa.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        lbNomeEmpresa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelTituloCupom.add(lbNomeEmpresa);

        lbCnpjCidadeEmpresa.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCnpjCidadeEmpresa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelTituloCupom.add(lbCnpjCidadeEmpresa);

        panelTabelaProdutos.setBackground(new java.awt.Color(0, 0, 0, 0));
        panelTabelaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelTabelaProdutos.setLayout(new java.awt.BorderLayout());

        scrollPane.setBackground(new java.awt.Color(255, 255, 255));
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        tbProdutos.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        tbProdutos.setFont(new java.awt.Font("DejaVu Sans Condensed", 0, 12)); // NOI18N
        // No rows and no columns, so the table shows nothing until a real model is set.
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutos.setAlignmentX(1.0F);
        tbProdutos.setAlignmentY(1.0F);
        // When a column is resized, only the neighbouring column absorbs the change and the total
        // width stays fixed.
        tbProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        tbProdutos.setAutoscrolls(false);
        // A right-click on the item table opens the item menu instead of the window menu set on
        // panelPdv.
        tbProdutos.setComponentPopupMenu(menuTabela);
        tbProdutos.setGridColor(new java.awt.Color(255, 255, 255));
        tbProdutos.setSelectionBackground(new java.awt.Color(255, 255, 51));
        tbProdutos.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tbProdutos.setShowHorizontalLines(false);
        tbProdutos.setShowVerticalLines(false);
        // Typing a key while a cell is selected starts editing and moves focus into the cell
        // editor.
        tbProdutos.setSurrendersFocusOnKeystroke(true);
        // Column reordering is off, so a view column index always equals its model column index.
        // Code indexing columns directly relies on this.
        tbProdutos.getTableHeader().setResizingAllowed(false);
        tbProdutos.getTableHeader().setReorderingAllowed(false);
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbProdutos);

        panelTabelaProdutos.add(scrollPane, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout panelBobinaLayout = new javax.swing.GroupLayout(panelBobina);
        panelBobina.setLayout(panelBobinaLayout);
        // The item table is held at exactly 520 wide, the full receipt width. The title row
        // stretches to the same width.
        panelBobinaLayout.setHorizontalGroup(
            panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 520, Short.MAX_VALUE)
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(panelTituloCupom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelBobinaLayout.createSequentialGroup()
                    .addComponent(panelTabelaProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 520, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))));
        // Vertical split of the 280-high receipt: the title takes 43 at the top and the item table
        // takes 237 at the bottom, and 43 + 237 = 280.
        panelBobinaLayout.setVerticalGroup(
            panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 280, Short.MAX_VALUE)
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelBobinaLayout.createSequentialGroup()
                    .addComponent(panelTituloCupom, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 237, Short.MAX_VALUE)))
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelBobinaLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(panelTabelaProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 237, javax.swing.GroupLayout.PREFERRED_SIZE))));

        panelPdv.add(panelBobina, new org.netbeans.lib.awtextra.AbsoluteConstraints(448, 210, 520, 280));

        lbConexao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        lbConexao.setForeground(new java.awt.Color(204, 0, 51));
        lbConexao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbConexao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/barrastatus/servidor.png"))); // NOI18N
        lbConexao.setText("CONEXÃO");
        lbConexao.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(lbConexao, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 15, 260, 20));

        lbMensagemNFe.setBackground(new java.awt.Color(255, 255, 0));
        lbMensagemNFe.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        lbMensagemNFe.setForeground(new java.awt.Color(255, 255, 51));
        lbMensagemNFe.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(lbMensagemNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 648, 680, 22));

        lbMesa.setFont(new java.awt.Font("Tahoma Cn", 0, 24)); // NOI18N
        lbMesa.setForeground(new java.awt.Color(255, 255, 0));
        lbMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/mesa.png"))); // NOI18N
        lbMesa.setText("MESA");
        panelPdv.add(lbMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 530, 390, 30));

        txtQuantidade.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); // NOI18N
        txtQuantidade.setOpaque(false);
        panelPdv.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(47, 279, 105, 35));

        panelImagemProduto.setBackground(new java.awt.Color(255, 255, 255));
        panelImagemProduto.setLayout(new java.awt.BorderLayout());

        lbImagemProduto.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelImagemProduto.add(lbImagemProduto, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelImagemProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 440, 130, 140));

        lbModoVenda.setFont(new java.awt.Font("Tahoma Cn", 1, 12)); // NOI18N
        lbModoVenda.setForeground(new java.awt.Color(255, 102, 0));
        // 2 is the value of SwingConstants.LEFT.
        lbModoVenda.setHorizontalAlignment(2);
        panelPdv.add(lbModoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 210, 12));

        txtTabelaDeVenda.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        txtTabelaDeVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtTabelaDeVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 0, 510, 20));

        // These five buttons have no border, no filled area, no text and no icon. They draw
        // nothing of their own and act only as click areas at their absolute bounds. They are
        // added before the background, so they sit above it.
        btBuscarProduto.setBorder(null);
        btBuscarProduto.setContentAreaFilled(false);
        btBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarProdutoActionPerformed(evt);
            }
        });
        panelPdv.add(btBuscarProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(821, 686, 60, 70));

        btBuscarCliente.setBorder(null);
        btBuscarCliente.setContentAreaFilled(false);
        btBuscarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        panelPdv.add(btBuscarCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 680, 70, 80));

        btCancelarUtlimaVenda.setBorder(null);
        btCancelarUtlimaVenda.setContentAreaFilled(false);
        btCancelarUtlimaVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarUtlimaVendaActionPerformed(evt);
            }
        });
        panelPdv.add(btCancelarUtlimaVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 680, 70, 80));

        btFecharVenda.setBorder(null);
        btFecharVenda.setContentAreaFilled(false);
        btFecharVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharVendaActionPerformed(evt);
            }
        });
        panelPdv.add(btFecharVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 680, 70, 80));

        btOrcamento.setBorder(null);
        btOrcamento.setContentAreaFilled(false);
        btOrcamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrcamentoActionPerformed(evt);
            }
        });
        panelPdv.add(btOrcamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 680, 70, 80));

        panelF1.setBackground(new java.awt.Color(255, 255, 255));
        panelF1.setForeground(new java.awt.Color(255, 255, 255));
        panelF1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("SALVAR");
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF1.add(jLabel1, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 698, 90, 40));

        panelF4.setBackground(new java.awt.Color(255, 255, 255));
        panelF4.setForeground(new java.awt.Color(255, 255, 255));
        panelF4.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("PG. PAR.");
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF4.add(jLabel3, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF4, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 698, 110, 40));

        txtModoDelivery.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtModoDelivery.setForeground(new java.awt.Color(204, 0, 0));
        txtModoDelivery.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtModoDelivery.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtModoDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 120, 310, 20));

        panelDescricao.setBackground(new java.awt.Color(255, 255, 255));
        panelDescricao.setLayout(new java.awt.BorderLayout());

        jlDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 40)); // NOI18N
        jlDescricao.setForeground(new java.awt.Color(255, 0, 51));
        jlDescricao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlDescricao.setText("DESCRIÇÃO DO PRODUTO");
        panelDescricao.add(jlDescricao, java.awt.BorderLayout.PAGE_END);

        panelPdv.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 40, 600, 50));

        txtTotalNotasEmitidasDia.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTotalNotasEmitidasDia.setForeground(new java.awt.Color(204, 0, 0));
        txtTotalNotasEmitidasDia.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotalNotasEmitidasDia.setText("Total Nota Fiscal");
        txtTotalNotasEmitidasDia.setToolTipText("");
        txtTotalNotasEmitidasDia.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtTotalNotasEmitidasDia, new org.netbeans.lib.awtextra.AbsoluteConstraints(860, 40, 140, 20));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCodigo.setDisabledTextColor(new java.awt.Color(175, 175, 140));
        txtCodigo.setDoubleBuffered(true);
        txtCodigo.setFont(new java.awt.Font("Segoe UI", 0, 36)); // NOI18N
        txtCodigo.setOpaque(false);
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelPdv.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 610, 270, 60));

        panelLogoRevenda.setBackground(new java.awt.Color(255, 255, 255));
        panelLogoRevenda.setLayout(new java.awt.BorderLayout());

        txtLogoRevenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtLogoRevenda.setMaximumSize(new java.awt.Dimension(220, 64));
        txtLogoRevenda.setMinimumSize(new java.awt.Dimension(220, 64));
        txtLogoRevenda.setPreferredSize(new java.awt.Dimension(220, 64));
        panelLogoRevenda.add(txtLogoRevenda, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelLogoRevenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 45, 310, 90));

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        txtDescontoDinheiro.setEditable(false);
        txtDescontoDinheiro.setBackground(new java.awt.Color(255, 255, 255));
        txtDescontoDinheiro.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        // Same format as the surcharge field: two fixed decimals with a locale-dependent
        // separator.
        txtDescontoDinheiro.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtDescontoDinheiro.setText("0");
        txtDescontoDinheiro.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); // NOI18N
        txtDescontoDinheiro.setOpaque(false);
        txtDescontoDinheiro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescontoDinheiroKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescontoDinheiro, java.awt.BorderLayout.CENTER);

        btAplicarDesconto.setBackground(new java.awt.Color(204, 204, 204));
        btAplicarDesconto.setForeground(new java.awt.Color(245, 59, 87));
        btAplicarDesconto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/desconto_1.png"))); // NOI18N
        btAplicarDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btAplicarDesconto.setPreferredSize(new java.awt.Dimension(30, 30));
        btAplicarDesconto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAplicarDescontoActionPerformed(evt);
            }
        });
        jPanel1.add(btAplicarDesconto, java.awt.BorderLayout.EAST);

        panelPdv.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(185, 350, 110, 40));

        lbPlanoDeFundo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo.png"))); // NOI18N
        // The background label is added last on purpose. In a Swing container the component added
        // first is painted on top, so this image stays under every other control. Any component
        // added after this line would be hidden behind the background. The height of -1 tells
        // AbsoluteLayout to use the label's preferred height, which is the icon's height.
        panelPdv.add(lbPlanoDeFundo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1040, -1));

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        panelGeralPDV.add(panelPdv, gridBagConstraints);

        // The content pane uses BorderLayout, so CENTER gives the whole dialog area to
        // panelGeralPDV.
        getContentPane().add(panelGeralPDV, java.awt.BorderLayout.CENTER);

        // This replaces the 1024x768 size set earlier, so the dialog ends up 1043 wide. That fits
        // the 1040-wide background and the search panel, which spans 20 + 1020 = 1040. The minimum
        // size stays 1024x768.
        setSize(new java.awt.Dimension(1043, 768));
        // Centering on the screen uses the current size, so this call has to come after the final
        // setSize.
        setLocationRelativeTo(null);
    }

}
