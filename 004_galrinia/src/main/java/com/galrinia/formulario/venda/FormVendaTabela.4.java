package com.galrinia.formulario.venda;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.util.SJTextFieldPlaceholder;

/**
 * Full-screen point-of-sale dialog. It holds the sale table, the product search table, the total
 * and discount fields, and several right-click menus. Many widgets are static fields so other code
 * can reach them through the class.
 */
public class FormVendaTabela extends javax.swing.JDialog implements JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas {

    private javax.swing.JButton btBuscarCliente;
    private javax.swing.JButton btBuscarProduto;
    private javax.swing.JButton btCancelarUtlimaVenda;
    private javax.swing.JButton btFecharVenda;
    private javax.swing.JButton btMensa;
    private javax.swing.JButton btOrcamento;
    /**
     * Static: each call to initComponents replaces this shared reference. Code reaching it through
     * the class sees the widgets of the most recently built dialog, and gets null before any
     * dialog has been built.
     */
    public static javax.swing.JCheckBox cbGerarNFeTodasOperacoes;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator7;
    public static javax.swing.JLabel jlDescricao;
    public static javax.swing.JLabel jlEstacaoTrabalho;
    public static javax.swing.JLabel jlTotal;

    /**
     * Created at field initialisation, before initComponents runs. It therefore exists, and is
     * never reassigned, for the whole life of the dialog.
     */
    public final javax.swing.JScrollPane jscrollpaneTbProdutos = new javax.swing.JScrollPane();
    private javax.swing.JScrollPane jscroolTabelaProdutoPesquisa;
    public static javax.swing.JLabel labelLogoPDV;
    public static javax.swing.JLabel lbCnpjCidadeEmpresa;
    private javax.swing.JLabel lbConexao;
    private javax.swing.JButton lbIdentificarcliente;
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
    private javax.swing.JMenuItem menuEditarPorcentagemOperador;
    private javax.swing.JMenuItem menuExibirUltimosPedidosLancadosMesa;
    private javax.swing.JMenuItem menuGraficoMesasAbertas;
    private javax.swing.JMenuItem menuImprimirVale;
    private javax.swing.JMenuItem menuItemDevolverCondicional;
    private javax.swing.JMenuItem menuItemExibirPrevia;
    private javax.swing.JMenuItem menuItemExibirValores;
    private javax.swing.JMenuItem menuItemFoto;
    private javax.swing.JMenuItem menuItemFoto1;
    private javax.swing.JMenuItem menuItemLancarTaxaGarcom;
    private javax.swing.JMenuItem menuItemRemoverMesa;
    private javax.swing.JMenuItem menuItemRemoverTaxaCouvert;
    private javax.swing.JMenuItem menuItemRemoverTaxaEntrega;
    private javax.swing.JMenuItem menuItemRemoverTaxaGarcom;
    private javax.swing.JMenuItem menuItemTaxaCouvert;
    private javax.swing.JMenuItem menuItemTaxaEntrega;
    private javax.swing.JMenuItem menuItemVendaBuscarProduto;
    private javax.swing.JMenuItem menuItemVendaMesas;
    private javax.swing.JMenuItem menuItemVendaPagamentoParcial;
    private javax.swing.JMenuItem menuItemVendaRecalcularDesconto;
    private javax.swing.JPopupMenu menuJanela;
    private javax.swing.JMenuItem menuObservacaoItem;
    private javax.swing.JMenuItem menuRemover;
    private javax.swing.JPopupMenu menuTabela;
    private javax.swing.JPopupMenu menuTaxas;
    private javax.swing.JMenuItem menuVendaModoDelivery;
    private javax.swing.JMenuItem menuVendaModoDelivery1;
    private javax.swing.JMenuItem menuVendaReimprimirItemPedido;
    private javax.swing.JMenuItem menuVendaVisualizarGarcom;
    private javax.swing.JMenuItem menuVisualizarItem;
    public static javax.swing.JPanel panelBobina;
    private javax.swing.JPanel panelDescricao;
    private javax.swing.JPanel panelF1;
    private javax.swing.JPanel panelF3;
    private javax.swing.JPanel panelF4;
    public static javax.swing.JPanel panelGeralPDV;
    public static javax.swing.JPanel panelImagem;
    private javax.swing.JPanel panelImagemProduto;
    private javax.swing.JPanel panelLogoRevenda;
    private javax.swing.JLayeredPane panelPdv;
    private javax.swing.JPanel panelPesquisaProdutos;
    private javax.swing.JPanel panelTabelaProdutos;
    private javax.swing.JPanel panelTituloCupom;
    private javax.swing.JPopupMenu.Separator separadorBuscarProdutos;
    private javax.swing.JPopupMenu.Separator separadorDelivery;
    private javax.swing.JPopupMenu.Separator separadorDelivery1;
    private javax.swing.JPopupMenu.Separator separadorDelivery2;
    private javax.swing.JPopupMenu.Separator separadorMesas;
    private javax.swing.JPopupMenu.Separator separadorRecalcularDesconto;
    private javax.swing.JPopupMenu.Separator separadorUltimosPedidos;
    private javax.swing.JPopupMenu.Separator separadorUltimosPedidos1;
    public static javax.swing.JTable tbProdutos;
    private javax.swing.JTable tbProdutosPesquisa;
    public static javax.swing.JFormattedTextField txtAcrescimo;
    public SJTextFieldPlaceholder txtCodigo;
    public static javax.swing.JFormattedTextField txtDescontoDinheiro;
    public static javax.swing.JLabel txtDescontoQuantidade;
    public static javax.swing.JLabel txtInformacaoTaxa;
    private javax.swing.JLabel txtLogoRevenda;
    private javax.swing.JLabel txtModoCompra;
    public javax.swing.JLabel txtModoDelivery;
    public static javax.swing.JSpinner txtQuantidade;
    public static javax.swing.JLabel txtTabelaDeVenda;
    public javax.swing.JLabel txtTotalNotasEmitidasDia;

    /**
     * Builds every menu and widget and sets the dialog's size and position. As with all Swing
     * components, it should run on the event dispatch thread. The static fields stay null until it
     * has run once.
     */
    private void initComponents() {
        menuTabela = new javax.swing.JPopupMenu();
        menuVendaReimprimirItemPedido = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuVendaVisualizarGarcom = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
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
        menuItemExibirValores = new javax.swing.JMenuItem();
        menuTaxas = new javax.swing.JPopupMenu();
        menuItemTaxaEntrega = new javax.swing.JMenuItem();
        menuItemRemoverTaxaEntrega = new javax.swing.JMenuItem();
        menuItemTaxaCouvert = new javax.swing.JMenuItem();
        menuItemRemoverTaxaCouvert = new javax.swing.JMenuItem();
        menuJanela = new javax.swing.JPopupMenu();
        menuItemDevolverCondicional = new javax.swing.JMenuItem();
        separadorDelivery2 = new javax.swing.JPopupMenu.Separator();
        menuVendaModoDelivery = new javax.swing.JMenuItem();
        separadorDelivery = new javax.swing.JPopupMenu.Separator();
        menuItemVendaBuscarProduto = new javax.swing.JMenuItem();
        separadorBuscarProdutos = new javax.swing.JPopupMenu.Separator();
        menuItemExibirPrevia = new javax.swing.JMenuItem();
        separadorDelivery1 = new javax.swing.JPopupMenu.Separator();
        menuItemVendaPagamentoParcial = new javax.swing.JMenuItem();
        menuItemVendaMesas = new javax.swing.JMenuItem();
        separadorMesas = new javax.swing.JPopupMenu.Separator();
        menuItemVendaRecalcularDesconto = new javax.swing.JMenuItem();
        separadorRecalcularDesconto = new javax.swing.JPopupMenu.Separator();
        menuExibirUltimosPedidosLancadosMesa = new javax.swing.JMenuItem();
        separadorUltimosPedidos = new javax.swing.JPopupMenu.Separator();
        menuItemRemoverMesa = new javax.swing.JMenuItem();
        menuGraficoMesasAbertas = new javax.swing.JMenuItem();
        separadorUltimosPedidos1 = new javax.swing.JPopupMenu.Separator();
        menuImprimirVale = new javax.swing.JMenuItem();
        menuItemRemoverTaxaGarcom = new javax.swing.JMenuItem();
        menuItemLancarTaxaGarcom = new javax.swing.JMenuItem();
        menuVendaModoDelivery1 = new javax.swing.JMenuItem();
        panelGeralPDV = new javax.swing.JPanel();
        panelPdv = new javax.swing.JLayeredPane();
        txtDescontoQuantidade = new javax.swing.JLabel();
        txtInformacaoTaxa = new javax.swing.JLabel();
        txtModoCompra = new javax.swing.JLabel();
        panelPesquisaProdutos = new javax.swing.JPanel();
        jscroolTabelaProdutoPesquisa = new javax.swing.JScrollPane();
        tbProdutosPesquisa = new javax.swing.JTable();
        jlTotal = new javax.swing.JLabel();
        txtAcrescimo = new javax.swing.JFormattedTextField();
        txtDescontoDinheiro = new javax.swing.JFormattedTextField();
        lbNomeCliente = new javax.swing.JLabel();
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
        cbGerarNFeTodasOperacoes = new javax.swing.JCheckBox();
        btMensa = new javax.swing.JButton();
        lbIdentificarcliente = new javax.swing.JButton();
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
        panelF3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        panelF4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtModoDelivery = new javax.swing.JLabel();
        panelDescricao = new javax.swing.JPanel();
        jlDescricao = new javax.swing.JLabel();
        txtTotalNotasEmitidasDia = new javax.swing.JLabel();
        txtCodigo = new SJTextFieldPlaceholder();
        panelLogoRevenda = new javax.swing.JPanel();
        txtLogoRevenda = new javax.swing.JLabel();
        lbPlanoDeFundo = new javax.swing.JLabel();

        // Style 0 is Font.PLAIN (1 is BOLD). If a named font such as "Tahoma Cn" is not installed,
        // Java falls back to the logical Dialog font at the same size.
        menuVendaReimprimirItemPedido.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        // getResource returns null for a path missing from the classpath, and new ImageIcon(null
        // URL) throws NullPointerException. A renamed or missing image therefore aborts the whole
        // initComponents.
        menuVendaReimprimirItemPedido.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/imprimir.png")));
        menuVendaReimprimirItemPedido.setText("Reimprimir item selecionado");
        menuVendaReimprimirItemPedido.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaReimprimirItemPedidoActionPerformed(evt);
            }
        });
        // Items and separators appear in the order they are added. To reorder the menu, move these
        // add calls.
        menuTabela.add(menuVendaReimprimirItemPedido);
        menuTabela.add(jSeparator1);

        menuVendaVisualizarGarcom.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuVendaVisualizarGarcom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/garcom.png")));
        menuVendaVisualizarGarcom.setText("Visualizar garçom do pedido");
        menuVendaVisualizarGarcom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaVisualizarGarcomActionPerformed(evt);
            }
        });
        menuTabela.add(menuVendaVisualizarGarcom);
        menuTabela.add(jSeparator2);

        menuVisualizarItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuVisualizarItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/visualizar.png")));
        menuVisualizarItem.setText("Visualizar detalhes do item");
        menuVisualizarItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVisualizarItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuVisualizarItem);
        menuTabela.add(jSeparator7);

        menuObservacaoItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuObservacaoItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/informacao.png")));
        menuObservacaoItem.setText("Informar observação do item");
        menuObservacaoItem.setToolTipText("");
        menuObservacaoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuObservacaoItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuObservacaoItem);
        menuTabela.add(jSeparator3);

        menuRemover.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/remover.png")));
        menuRemover.setText("Remover item da venda");
        menuRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuRemoverActionPerformed(evt);
            }
        });
        menuTabela.add(menuRemover);
        menuTabela.add(jSeparator4);

        menuBonificar.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuBonificar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/anexar.png")));
        menuBonificar.setText("Bonificar item da venda");
        menuBonificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuBonificarActionPerformed(evt);
            }
        });
        menuTabela.add(menuBonificar);

        menuEditarPorcentagemOperador.setFont(new java.awt.Font("Tahoma Cn", 0, 18));
        menuEditarPorcentagemOperador.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/processo.png")));
        menuEditarPorcentagemOperador.setText("Alterar % paga ao operador");
        menuEditarPorcentagemOperador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuEditarPorcentagemOperadorActionPerformed(evt);
            }
        });
        menuTabela.add(menuEditarPorcentagemOperador);

        // A separate item from menuItemFoto even though the text is the same. A Swing component
        // can have only one parent, and adding one item to both menus would move it out of the
        // first.
        menuItemFoto1.setFont(new java.awt.Font("Tahoma", 0, 18));
        menuItemFoto1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png")));
        menuItemFoto1.setText("Exibir foto do item");
        menuItemFoto1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFoto1ActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemFoto1);

        // Belongs to the search table's popup (menuBuscaProduto), not the sale table's popup.
        menuItemFoto.setFont(new java.awt.Font("Tahoma", 0, 14));
        menuItemFoto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png")));
        menuItemFoto.setText("Exibir foto do item");
        menuItemFoto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFotoActionPerformed(evt);
            }
        });
        menuBuscaProduto.add(menuItemFoto);

        menuItemExibirValores.setFont(new java.awt.Font("Tahoma", 0, 14));
        menuItemExibirValores.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pendente.png")));
        menuItemExibirValores.setText("Detalhes de valores do item");
        menuItemExibirValores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExibirValoresActionPerformed(evt);
            }
        });
        menuBuscaProduto.add(menuItemExibirValores);

        menuItemTaxaEntrega.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemTaxaEntrega.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/devolver.png")));
        menuItemTaxaEntrega.setText("Cobrar taxa de entrega");
        menuItemTaxaEntrega.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemTaxaEntregaActionPerformed(evt);
            }
        });
        menuTaxas.add(menuItemTaxaEntrega);

        menuItemRemoverTaxaEntrega.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemRemoverTaxaEntrega.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png")));
        menuItemRemoverTaxaEntrega.setText("Remover taxa de entrega");
        menuItemRemoverTaxaEntrega.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverTaxaEntregaActionPerformed(evt);
            }
        });
        menuTaxas.add(menuItemRemoverTaxaEntrega);

        menuItemTaxaCouvert.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemTaxaCouvert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cliente.png")));
        menuItemTaxaCouvert.setText("Cobrar taxa de couvert artístico");
        menuItemTaxaCouvert.setToolTipText("");
        menuItemTaxaCouvert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemTaxaCouvertActionPerformed(evt);
            }
        });
        menuTaxas.add(menuItemTaxaCouvert);

        menuItemRemoverTaxaCouvert.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemRemoverTaxaCouvert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png")));
        menuItemRemoverTaxaCouvert.setText("Remover taxa de couvert artístico");
        menuItemRemoverTaxaCouvert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverTaxaCouvertActionPerformed(evt);
            }
        });
        menuTaxas.add(menuItemRemoverTaxaCouvert);

        menuItemDevolverCondicional.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        menuItemDevolverCondicional.setForeground(new java.awt.Color(255, 0, 51));
        menuItemDevolverCondicional.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/icons8-abaixo-dentro-de-um-círculo-50.png")));
        menuItemDevolverCondicional.setText("Devolver condicional");
        menuItemDevolverCondicional.setToolTipText("");
        menuItemDevolverCondicional.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDevolverCondicionalActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemDevolverCondicional);
        menuJanela.add(separadorDelivery2);

        menuVendaModoDelivery.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuVendaModoDelivery.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/devolver.png")));
        menuVendaModoDelivery.setText("Venda modo delivery");
        menuVendaModoDelivery.setToolTipText("");
        menuVendaModoDelivery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaModoDeliveryActionPerformed(evt);
            }
        });
        menuJanela.add(menuVendaModoDelivery);
        menuJanela.add(separadorDelivery);

        menuItemVendaBuscarProduto.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemVendaBuscarProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/procura-estoque.png")));
        menuItemVendaBuscarProduto.setText("Buscar produtos");
        menuItemVendaBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaBuscarProdutoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaBuscarProduto);
        menuJanela.add(separadorBuscarProdutos);

        menuItemExibirPrevia.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemExibirPrevia.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/bobina.png")));
        menuItemExibirPrevia.setText("Exibir Prévia da mesa");
        menuItemExibirPrevia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExibirPreviaActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemExibirPrevia);
        menuJanela.add(separadorDelivery1);

        menuItemVendaPagamentoParcial.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemVendaPagamentoParcial.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/movimento-caixa.png")));
        menuItemVendaPagamentoParcial.setText("Pagamento parcial da venda");
        menuItemVendaPagamentoParcial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaPagamentoParcialActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaPagamentoParcial);

        menuItemVendaMesas.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemVendaMesas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/mesa.png")));
        menuItemVendaMesas.setText("Exibir mesas");
        menuItemVendaMesas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaMesasActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaMesas);
        menuJanela.add(separadorMesas);

        menuItemVendaRecalcularDesconto.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemVendaRecalcularDesconto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png")));
        menuItemVendaRecalcularDesconto.setText("Recalcular desconto de itens");
        menuItemVendaRecalcularDesconto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaRecalcularDescontoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaRecalcularDesconto);
        menuJanela.add(separadorRecalcularDesconto);

        menuExibirUltimosPedidosLancadosMesa.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuExibirUltimosPedidosLancadosMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/produto.png")));
        menuExibirUltimosPedidosLancadosMesa.setText("Últimos pedidos lançados nas mesas");
        menuExibirUltimosPedidosLancadosMesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExibirUltimosPedidosLancadosMesaActionPerformed(evt);
            }
        });
        menuJanela.add(menuExibirUltimosPedidosLancadosMesa);
        menuJanela.add(separadorUltimosPedidos);

        menuItemRemoverMesa.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuItemRemoverMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/requisitar.png")));
        menuItemRemoverMesa.setText("Remover mesa-(Deixar mesa livre)");
        menuItemRemoverMesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverMesaActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemRemoverMesa);

        menuGraficoMesasAbertas.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuGraficoMesasAbertas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/estado_finalizado.png")));
        menuGraficoMesasAbertas.setText("Gráfico de consumo de mesas abertas");
        menuGraficoMesasAbertas.setToolTipText("");
        menuGraficoMesasAbertas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuGraficoMesasAbertasActionPerformed(evt);
            }
        });
        menuJanela.add(menuGraficoMesasAbertas);
        menuJanela.add(separadorUltimosPedidos1);

        menuImprimirVale.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuImprimirVale.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png")));
        menuImprimirVale.setText("Gerar Vale Compra (Ausência de troco)");
        menuImprimirVale.setToolTipText("");
        menuImprimirVale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuImprimirValeActionPerformed(evt);
            }
        });
        menuJanela.add(menuImprimirVale);

        menuItemRemoverTaxaGarcom.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemRemoverTaxaGarcom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/servico.png")));
        menuItemRemoverTaxaGarcom.setText("Remover taxa do garçom");
        menuItemRemoverTaxaGarcom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverTaxaGarcomActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemRemoverTaxaGarcom);

        menuItemLancarTaxaGarcom.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemLancarTaxaGarcom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/informacao.png")));
        menuItemLancarTaxaGarcom.setText("Lançar pagamento da taxa do garçom");
        menuItemLancarTaxaGarcom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemLancarTaxaGarcomActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemLancarTaxaGarcom);

        menuVendaModoDelivery1.setFont(new java.awt.Font("Tahoma Cn", 0, 24));
        menuVendaModoDelivery1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_price_tag_30px.png")));
        menuVendaModoDelivery1.setText("Cadastrar contato WhatsApp");
        menuVendaModoDelivery1.setToolTipText("");
        menuVendaModoDelivery1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaModoDelivery1ActionPerformed(evt);
            }
        });
        menuJanela.add(menuVendaModoDelivery1);

        // Closing disposes the dialog and releases its native resources. The static widget fields
        // keep their references afterwards.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1024, 768));
        // Modal: setVisible(true) blocks the caller until the dialog is hidden or disposed.
        setModal(true);
        // Must be set before the dialog becomes displayable, or Swing throws
        // IllegalComponentStateException. No title bar or close button is drawn, so closing is
        // left to code.
        setUndecorated(true);
        setSize(new java.awt.Dimension(1024, 768));
        // Fires each time the dialog regains focus, for example after a child modal dialog closes.
        // Anything refreshed in formWindowGainedFocus runs again on every return.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
                formWindowGainedFocus(evt);
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
            }
        });

        panelGeralPDV.setBackground(new java.awt.Color(255, 255, 255));
        panelGeralPDV.setForeground(new java.awt.Color(201, 230, 248));
        // Children do not inherit a parent's popup menu by default. menuTaxas therefore opens only
        // on areas of panelGeralPDV not covered by panelPdv.
        panelGeralPDV.setComponentPopupMenu(menuTaxas);

        // Single-cell grid. Combined with the zero weights at the bottom of this method, panelPdv
        // keeps its preferred size and is centred instead of stretched.
        java.awt.GridBagLayout jPanel2Layout = new java.awt.GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0};
        jPanel2Layout.rowHeights = new int[] {0};
        panelGeralPDV.setLayout(jPanel2Layout);

        panelPdv.setBackground(new java.awt.Color(201, 230, 248));
        // Right-click on panelPdv's own background opens menuJanela. Components with their own
        // popup (the tables) show theirs instead.
        panelPdv.setComponentPopupMenu(menuJanela);
        panelPdv.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtDescontoQuantidade.setFont(new java.awt.Font("Tahoma", 0, 18)); 
        txtDescontoQuantidade.setForeground(new java.awt.Color(255, 255, 0));
        txtDescontoQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // AbsoluteConstraints are x, y, width, height in pixels inside panelPdv; -1 means the
        // component's preferred size. In this JLayeredPane, a component added earlier paints above
        // one added later. The order of these add calls therefore decides what covers what where
        // rectangles overlap.
        panelPdv.add(txtDescontoQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 450, 40));

        txtInformacaoTaxa.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); 
        txtInformacaoTaxa.setForeground(new java.awt.Color(51, 255, 0));
        txtInformacaoTaxa.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(txtInformacaoTaxa, new org.netbeans.lib.awtextra.AbsoluteConstraints(505, 143, 510, 20));

        txtModoCompra.setFont(new java.awt.Font("Arial", 0, 14)); 
        txtModoCompra.setForeground(new java.awt.Color(255, 255, 0));
        panelPdv.add(txtModoCompra, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 620, 250, 25));

        panelPesquisaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelPesquisaProdutos.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPesquisaProdutos.setLayout(new java.awt.BorderLayout());

        jscroolTabelaProdutoPesquisa.setBackground(new java.awt.Color(255, 255, 255));
        jscroolTabelaProdutoPesquisa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbProdutosPesquisa.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); 
        // This model has four rows and no columns, so the table shows nothing until a model with
        // columns is set.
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

        // Covers x 0..1040, y 170..600. It is added early, so it paints above every component
        // added after it, including the discount fields, the logo and receipt panels, the client
        // label, and the top 20 px of jlTotal (y 580..640).
        panelPdv.add(panelPesquisaProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 1040, 430));

        jlTotal.setFont(new java.awt.Font("Consolas", 0, 50)); 
        jlTotal.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlTotal.setText("0,00");
        panelPdv.add(jlTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 580, 280, 60));

        // Not editable, but the field is still focusable, so the key listener below still receives
        // key presses.
        txtAcrescimo.setEditable(false);
        txtAcrescimo.setBackground(new java.awt.Color(255, 255, 255));
        txtAcrescimo.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        // "#0.00" always shows at least one integer digit and exactly two decimals, without
        // grouping, and uses the default locale's decimal separator. For example, 0.5 becomes
        // "0.50" and 1234.567 becomes "1234.57" (the separator is a comma in a comma locale).
        txtAcrescimo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        // Raw text. It is shown formatted only once the formatter commits a value.
        txtAcrescimo.setText("0");
        txtAcrescimo.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); 
        txtAcrescimo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAcrescimoKeyPressed(evt);
            }
        });
        panelPdv.add(txtAcrescimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 355, 100, 30));

        // Same setup as txtAcrescimo: read-only but still receives key presses, and formatted with
        // "#0.00".
        txtDescontoDinheiro.setEditable(false);
        txtDescontoDinheiro.setBackground(new java.awt.Color(255, 255, 255));
        txtDescontoDinheiro.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        txtDescontoDinheiro.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtDescontoDinheiro.setText("0");
        txtDescontoDinheiro.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); 
        txtDescontoDinheiro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescontoDinheiroKeyPressed(evt);
            }
        });
        panelPdv.add(txtDescontoDinheiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 355, 100, 30));

        lbNomeCliente.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); 
        lbNomeCliente.setForeground(new java.awt.Color(255, 255, 255));
        lbNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbNomeCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/cliente.png"))); 
        lbNomeCliente.setText("CLIENTE : JOAO EXEMPLO SOUZA");
        panelPdv.add(lbNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 160, 500, 30));

        jlEstacaoTrabalho.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        jlEstacaoTrabalho.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jlEstacaoTrabalho.setText("NOME DO TERMINAL");
        panelPdv.add(jlEstacaoTrabalho, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 0, 200, -1));

        lbInformacaoProduto.setFont(new java.awt.Font("Tahoma Cn", 0, 20)); 
        lbInformacaoProduto.setForeground(new java.awt.Color(51, 255, 0));
        lbInformacaoProduto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbInformacaoProduto.setText("INFORMAÇÕES DO PRODUTO");
        panelPdv.add(lbInformacaoProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 100, 630, 25));

        lblHora.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        lblHora.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblHora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/relogio16x16.png"))); 
        lblHora.setText("14:12:12");
        panelPdv.add(lblHora, new org.netbeans.lib.awtextra.AbsoluteConstraints(880, 15, 140, -1));

        panelImagem.setBackground(new java.awt.Color(255, 255, 255));
        panelImagem.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelLogoPDV.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelLogoPDV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/LOGO_NOVA.png"))); 
        labelLogoPDV.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelImagem.add(labelLogoPDV, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 515, 290));

        // panelImagem (450..965, 205..495) and panelBobina (448..968, 210..490) cover almost the
        // same area. Because panelImagem is added first, it paints on top while both are visible.
        panelPdv.add(panelImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 205, 515, 290));

        panelBobina.setBackground(new java.awt.Color(255, 255, 255));

        panelTituloCupom.setBackground(new java.awt.Color(255, 255, 255));
        // Two rows with columns computed from the count. With two labels, the company name sits
        // above the CNPJ/city line.
        panelTituloCupom.setLayout(new java.awt.GridLayout(2, 0));

        lbNomeEmpresa.setFont(new java.awt.Font("Tahoma", 1, 18)); 
        lbNomeEmpresa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelTituloCupom.add(lbNomeEmpresa);

        lbCnpjCidadeEmpresa.setFont(new java.awt.Font("Tahoma", 1, 14)); 
        lbCnpjCidadeEmpresa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelTituloCupom.add(lbCnpjCidadeEmpresa);

        panelTabelaProdutos.setBackground(new java.awt.Color(0, 0, 0, 0));

        panelTabelaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelTabelaProdutos.setLayout(new java.awt.BorderLayout());

        jscrollpaneTbProdutos.setBackground(new java.awt.Color(255, 255, 255));
        jscrollpaneTbProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbProdutos.setFont(new java.awt.Font("DejaVu Sans Condensed", 0, 12)); 
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The table starts with no columns. Column setup depends on a model assigned elsewhere.
        tbProdutos.setAlignmentX(1.0F);
        tbProdutos.setAlignmentY(1.0F);
        // When a column width changes, only the adjacent column gives or takes the difference.
        tbProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        tbProdutos.setAutoscrolls(false);
        // Right-click on the sale table opens menuTabela (reprint, waiter, details, observation,
        // remove, bonus, operator %, photo).
        tbProdutos.setComponentPopupMenu(menuTabela);
        tbProdutos.setGridColor(new java.awt.Color(255, 255, 255));
        tbProdutos.setSelectionBackground(new java.awt.Color(255, 255, 51));
        tbProdutos.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tbProdutos.setShowHorizontalLines(false);
        tbProdutos.setShowVerticalLines(false);
        // Typing on a cell starts editing and moves keyboard focus into the cell editor.
        tbProdutos.setSurrendersFocusOnKeystroke(true);
        // The user cannot drag column borders, so widths change only from code.
        tbProdutos.getTableHeader().setResizingAllowed(false);
        // Columns cannot be dragged, so view column indexes always equal model column indexes.
        tbProdutos.getTableHeader().setReorderingAllowed(false);
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jscrollpaneTbProdutos.setViewportView(tbProdutos);

        panelTabelaProdutos.add(jscrollpaneTbProdutos, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout panelBobinaLayout = new javax.swing.GroupLayout(panelBobina);
        panelBobina.setLayout(panelBobinaLayout);
        // Horizontally, the title stretches to the full width, while the table stays fixed at 520
        // px, left-aligned, with a flexible gap after it.
        panelBobinaLayout.setHorizontalGroup(
            panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 520, Short.MAX_VALUE)
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(panelTituloCupom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelBobinaLayout.createSequentialGroup()
                    .addComponent(panelTabelaProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 520, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        // Vertically, the title is pinned to the top at 43 px and the table to the bottom at 237
        // px. The flexible gaps absorb any extra height.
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
                    .addComponent(panelTabelaProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 237, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        // 520 x 280 matches the GroupLayout above: a 43 px title plus a 237 px table gives 280.
        panelPdv.add(panelBobina, new org.netbeans.lib.awtextra.AbsoluteConstraints(448, 210, 520, 280));

        lbConexao.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        lbConexao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbConexao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/barrastatus/servidor.png"))); 
        lbConexao.setText("CONEXÃO");
        lbConexao.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(lbConexao, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 15, 260, 20));

        lbMensagemNFe.setBackground(new java.awt.Color(255, 255, 0));
        lbMensagemNFe.setFont(new java.awt.Font("Tahoma", 1, 16)); 
        lbMensagemNFe.setForeground(new java.awt.Color(255, 255, 51));
        lbMensagemNFe.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(lbMensagemNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 648, 680, 22));

        cbGerarNFeTodasOperacoes.setFont(new java.awt.Font("Tahoma Cn", 0, 10)); 
        cbGerarNFeTodasOperacoes.setText("NF-e de todas operações");
        cbGerarNFeTodasOperacoes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/nao_selecionado.png"))); 
        cbGerarNFeTodasOperacoes.setOpaque(false);
        cbGerarNFeTodasOperacoes.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/selecionado.png"))); 
        panelPdv.add(cbGerarNFeTodasOperacoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(870, 742, 170, 30));

        btMensa.setFont(new java.awt.Font("Tahoma", 0, 14)); 
        btMensa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/page_attach.png"))); 
        btMensa.setText("MESAS");
        btMensa.setBorderPainted(false);
        btMensa.setContentAreaFilled(false);
        btMensa.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btMensa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMensaActionPerformed(evt);
            }
        });
        panelPdv.add(btMensa, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 670, 110, 20));

        lbIdentificarcliente.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        lbIdentificarcliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/drugs_com.png"))); 
        lbIdentificarcliente.setText("Indentificar NFC-e");
        lbIdentificarcliente.setBorderPainted(false);
        lbIdentificarcliente.setContentAreaFilled(false);
        lbIdentificarcliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbIdentificarcliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lbIdentificarclienteActionPerformed(evt);
            }
        });
        panelPdv.add(lbIdentificarcliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(860, 670, 180, 20));

        lbMesa.setFont(new java.awt.Font("Tahoma Cn", 0, 24)); 
        lbMesa.setForeground(new java.awt.Color(255, 255, 0));
        lbMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/mesa.png"))); 
        lbMesa.setText("MESA");
        panelPdv.add(lbMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 530, 390, 30));

        txtQuantidade.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); 
        txtQuantidade.setOpaque(false);
        panelPdv.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(47, 279, 105, 35));

        panelImagemProduto.setBackground(new java.awt.Color(255, 255, 255));
        panelImagemProduto.setLayout(new java.awt.BorderLayout());

        lbImagemProduto.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelImagemProduto.add(lbImagemProduto, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelImagemProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 440, 130, 140));

        lbModoVenda.setFont(new java.awt.Font("Tahoma Cn", 1, 12)); 
        lbModoVenda.setForeground(new java.awt.Color(255, 102, 0));
        lbModoVenda.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        panelPdv.add(lbModoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 210, 12));

        txtTabelaDeVenda.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); 
        txtTabelaDeVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtTabelaDeVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 0, 510, 20));

        // No text, icon, border or fill, so the button paints nothing itself and acts as a click
        // area over whatever lies beneath it. btBuscarCliente, btCancelarUtlimaVenda,
        // btFecharVenda and btOrcamento below are built the same way.
        btBuscarProduto.setBorder(null);
        btBuscarProduto.setContentAreaFilled(false);
        btBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarProdutoActionPerformed(evt);
            }
        });
        // Click area x 821..881, y 686..756.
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

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); 
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("SALVAR");
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF1.add(jLabel1, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 698, 90, 40));

        panelF3.setBackground(new java.awt.Color(255, 255, 255));
        panelF3.setForeground(new java.awt.Color(255, 255, 255));
        panelF3.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 24)); 
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("MESAS");
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF3.add(jLabel2, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF3, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 698, 150, 40));

        panelF4.setBackground(new java.awt.Color(255, 255, 255));
        panelF4.setForeground(new java.awt.Color(255, 255, 255));
        panelF4.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); 
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("PG. PAR.");
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF4.add(jLabel3, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF4, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 698, 110, 40));

        txtModoDelivery.setFont(new java.awt.Font("Tahoma", 0, 14)); 
        txtModoDelivery.setForeground(new java.awt.Color(204, 0, 0));
        txtModoDelivery.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtModoDelivery.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtModoDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 120, 310, 20));

        panelDescricao.setBackground(new java.awt.Color(255, 255, 255));
        panelDescricao.setLayout(new java.awt.BorderLayout());

        jlDescricao.setFont(new java.awt.Font("Tahoma Cn", 0, 40)); 
        jlDescricao.setForeground(new java.awt.Color(0, 102, 204));
        jlDescricao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlDescricao.setText("DESCRIÇÃO DO PRODUTO");
        // PAGE_END places the label at its preferred height along the bottom of the 50 px panel.
        panelDescricao.add(jlDescricao, java.awt.BorderLayout.PAGE_END);

        panelPdv.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 40, 610, 50));

        txtTotalNotasEmitidasDia.setFont(new java.awt.Font("Tahoma", 0, 14)); 
        txtTotalNotasEmitidasDia.setForeground(new java.awt.Color(204, 0, 0));
        txtTotalNotasEmitidasDia.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotalNotasEmitidasDia.setText("Total Nota Fiscal");
        txtTotalNotasEmitidasDia.setToolTipText("");
        txtTotalNotasEmitidasDia.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        panelPdv.add(txtTotalNotasEmitidasDia, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 40, 310, 20));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCodigo.setDisabledTextColor(new java.awt.Color(175, 175, 140));
        txtCodigo.setDoubleBuffered(true);
        txtCodigo.setFont(new java.awt.Font("Segoe UI", 0, 36)); 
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
        // Fixed at 220 x 64 to match panelLogoRevenda's absolute size, so an image of that size
        // fills the panel exactly.
        txtLogoRevenda.setMaximumSize(new java.awt.Dimension(220, 64));
        txtLogoRevenda.setMinimumSize(new java.awt.Dimension(220, 64));
        txtLogoRevenda.setPreferredSize(new java.awt.Dimension(220, 64));
        panelLogoRevenda.add(txtLogoRevenda, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelLogoRevenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(740, 60, 220, 64));

        // Background image added last so it is drawn beneath the other components
        lbPlanoDeFundo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo.png"))); 
        // The height of -1 gives the label the preferred height of its icon; the width is fixed at
        // 1040 to span panelPdv.
        panelPdv.add(lbPlanoDeFundo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1040, -1));

        // weightx and weighty stay at 0. fill BOTH only fills a cell sized to panelPdv's preferred
        // size, and any extra space is spread around the grid.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        panelGeralPDV.add(panelPdv, gridBagConstraints);

        getContentPane().add(panelGeralPDV, java.awt.BorderLayout.CENTER);

        // Replaces the 1024 x 768 set earlier; the extra width leaves room for the 1040 px wide
        // components.
        setSize(new java.awt.Dimension(1043, 768));
        // Centres on the screen using the current size, so it must come after the final setSize.
        setLocationRelativeTo(null);
    }

}
