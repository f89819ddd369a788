/*
 * Runs a dialog for maintaining user groups: a table of groups read through
 * UsuarioGrupoRepository, and a fifteen-tab form that holds a group's name and its permission
 * flags as checkboxes. Clicking a row sends that group through setDados into the form. Salvar
 * sends the form through getDados into a new UsuarioGrupo for repository.salvar, then clears the
 * form and reloads the table through pesquisar and listar. Clonar reuses setDados and getDados to
 * copy a row's flags into an unsaved form, and Excluir deletes the selected row after
 * confirmation. A static instance from getInstancia is shared until the Escape binding clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.UsuarioGrupo;
import com.galrinia.repositorio.UsuarioGrupoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrandePDV;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.galrinia.util.DataUtil;
import com.galrinia.formulario.FormPrincipal;
import java.time.LocalDateTime;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import java.util.ArrayList;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

/**
 * Dialog for registering user groups. Sets up the table, the title and the
 * Escape key handling.
 */
public class FormCadastroUsuarioGrupo extends javax.swing.JDialog {
    private JDialog janela;

    /**
     * Holds the one dialog that getInstancia hands out. Because it is static, every caller gets
     * the same dialog with the same form contents and table rows. That lasts until the Escape
     * action sets it back to null, and the next getInstancia call then runs the full constructor
     * again, including a fresh repository query.
     */
    private static FormCadastroUsuarioGrupo formUsuarioGrupo;
    /**
     * Reads the annotations on UsuarioGrupo so the table model below can resolve the property
     * names in its column spec. It is declared before tableModel, and Java runs field initializers
     * in textual order, so it already exists when tableModel is built from it.
     */
    AnnotationResolver resolver = new AnnotationResolver(UsuarioGrupo.class);
    /**
     * Backs tbRegistros once the constructor installs it in place of the placeholder model. Each
     * comma-separated entry pairs a UsuarioGrupo property with a column header, which gives two
     * columns: id under Código at index 0 and nome under Nome do grupo at index 1. The
     * constructor's width calls on columns 0 and 1 depend on this count and order, so adding or
     * reordering entries means revisiting those widths.
     */
    final ObjectTableModel<UsuarioGrupo> tableModel = new ObjectTableModel<>(resolver,
            "id:Código,nome:Nome do grupo"
    );
    List<UsuarioGrupo> grupos = new LinkedList<>();
    /**
     * This one repository instance serves every database call in the dialog: filtrados from
     * listar, salvar from salvar, and excluir from excluir.
     */
    UsuarioGrupoRepository repository = new UsuarioGrupoRepository();
    /**
     * The record most recently passed to setDados, or null after limparFormulario. Neither salvar
     * nor excluir reads it. salvar rebuilds a record from the form fields, and excluir takes the
     * object behind the table's selected row.
     */
    private UsuarioGrupo grupoSelecionado;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Builds the dialog in a fixed order: components, then icon and title, then table rows,
     * renderers, the real model and its column widths, and finally the Escape binding. pesquisar
     * fills tableModel while the table still shows the four-row placeholder from initComponents.
     * The rows become visible only once setModel installs tableModel a few lines later. The filter
     * field is still empty at that point, so listar receives the trimmed, empty filter text.
     */
    public FormCadastroUsuarioGrupo() {
        // Must come first: every component field is null until initComponents creates it, and each
        // later line of the constructor touches at least one of them.
        initComponents();

        // Configura ícone e título da janela
        setIconImage(new IconeSistema().iconeDoSistema());
        // Overwrites the title Cadastro de usuários that initComponents set, because this call
        // runs after it.
        setTitle("Cadastro de grupos de usuários do sistema");

        // Preenche a tabela ao iniciar a janela
        pesquisar();

        // Configura o redimensionamento das colunas manualmente
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // === Configuração do Renderer (estilo dos dados) ===
        TableCellRenderer renderer = new MyCellRendererLetraGrandePDV(); // Usa renderer customizado
        // JTable picks a renderer by looking up the column's class and then its superclasses, and
        // it ships a built-in renderer registered for Number. Registering Long directly makes Long
        // columns stop at this custom renderer instead of reaching the Number entry.
        tbRegistros.setDefaultRenderer(Long.class, renderer);            // IDs
        // Object ends every class lookup chain, so any column whose class has no closer
        // registration, built-in or custom, falls back to the shared custom renderer.
        tbRegistros.setDefaultRenderer(Object.class, renderer);          // Dados gerais

        // === Seta o modelo de tabela usando anotações ===
        tbRegistros.setModel(tableModel);

        // === Define larguras preferidas para colunas ===
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);  // Código/ID
        // These widths must be set after setModel. Installing a new model makes JTable rebuild its
        // columns from that model, because autoCreateColumnsFromModel is on by default. That
        // rebuild discarded the 350 set in initComponents and would discard these too if they came
        // earlier. With auto-resize turned off, the columns keep their preferred widths: 100 plus
        // 900 makes 1000 pixels, more than the 990-pixel table panel. The scroll pane can
        // therefore scroll sideways instead of squeezing the name column.
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(900); // Nome do grupo
        // Each row is 30 pixels tall, which leaves room above and below the 16-point Monospaced
        // table font set in initComponents.
        tbRegistros.setRowHeight(30);

        // The third argument, false, binds the key press rather than the release, and the 0 means
        // no modifier key has to be held.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Closes the dialog from the keyboard. Clearing the static formUsuarioGrupo is what makes
        // getInstancia build a fresh dialog on its next call. Without it, getInstancia would keep
        // returning this disposed instance with its old form and table state. This action is the
        // only code in the class that sets formUsuarioGrupo back to null.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formUsuarioGrupo = null;
                dispose(); // Fecha a janela
            }
        };

        // Associa o atalho ESC à ação, usando o InputMap e ActionMap
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        // The input map line above registers WHEN_IN_FOCUSED_WINDOW on the root pane, so Escape
        // fires from whichever component inside the dialog holds focus, including the name and
        // filter fields. The action map key here must be the same string, ESCAPE, that the input
        // map used, or the key press finds no action.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /** Retorna a instância única da janela, criando-a se necessário. */
    public static FormCadastroUsuarioGrupo getInstancia() {
        // Creates the dialog lazily. The first call, and the first call after an Escape close,
        // runs the whole constructor, including a repository query. Later calls return the
        // existing dialog exactly as it was left, with whatever was typed or ticked still in the
        // form.
        if (formUsuarioGrupo == null) {
            formUsuarioGrupo = new FormCadastroUsuarioGrupo();
        }
        return formUsuarioGrupo;
    }

    // Componentes da interface
    private javax.swing.JCheckBox btBoletoVisualizar;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btClonar;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    /**
     * Declared as a JCheckBox. It sits on the Botões tab at x 10, y 30, and setDados, getDados and
     * limparFormulario pair it with the BtPrevenda property.
     */
    private javax.swing.JCheckBox btPrevenda;
    /**
     * Declared as a JCheckBox. It sits on the Botões tab at x 210, y 50, and is paired with the
     * BtRelatorios property in setDados, getDados and limparFormulario.
     */
    private javax.swing.JCheckBox btRelatorios;
    private javax.swing.JButton btSalvar;
    private javax.swing.ButtonGroup grupoSelecaoNivel;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JMenuItem menuItemRemover;
    private javax.swing.JPanel panelBoletos;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelBotoesAcao;
    private javax.swing.JPanel panelCaixa;
    private javax.swing.JPanel panelCliente;
    private javax.swing.JPanel panelCobrancas;
    private javax.swing.JPanel panelFinanceiro;
    private javax.swing.JPanel panelFiscal;
    private javax.swing.JPanel panelIdentificacao;
    private javax.swing.JPanel panelLiberacoes;
    private javax.swing.JPanel panelMenus;
    private javax.swing.JPanel panelNotificacoes;
    private javax.swing.JPanel panelOrdemServico;
    private javax.swing.JPanel panelProdutos;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTelas;
    private javax.swing.JPanel panelVenda;
    /**
     * After the constructor this table uses tableModel as its model. A mouse click on a row loads
     * that group into the form, and clonar and excluir both act on its selected row rather than on
     * the form.
     */
    private javax.swing.JTable tbRegistros;
    /**
     * Display-only: not editable, filled by setDados from dataAlteracao, and never read back by
     * getDados.
     */
    private javax.swing.JTextField txtAlterado;
    private javax.swing.JCheckBox txtBoletoAlterar;
    private javax.swing.JCheckBox txtBoletoCancelarBaixar;
    private javax.swing.JCheckBox txtBoletoEnviarPorEmail;
    private javax.swing.JCheckBox txtBoletoFiltrar;
    private javax.swing.JCheckBox txtBoletoGerarRemessa;
    private javax.swing.JCheckBox txtBoletoImportarRetorno;
    private javax.swing.JCheckBox txtBoletoImprimir;
    private javax.swing.JCheckBox txtBoletoIncluir;
    private javax.swing.JCheckBox txtBoletoProcessarRetorno;
    private javax.swing.JCheckBox txtBoletoRemover;
    private javax.swing.JCheckBox txtBoletoTotalizar;
    private javax.swing.JCheckBox txtBtBoleto;
    private javax.swing.JCheckBox txtBtCaixa;
    private javax.swing.JCheckBox txtBtClientes;
    private javax.swing.JCheckBox txtBtCobranca;
    private javax.swing.JCheckBox txtBtCte;
    private javax.swing.JCheckBox txtBtDashboard;
    private javax.swing.JCheckBox txtBtEtiqueta;
    private javax.swing.JCheckBox txtBtGrafico;
    private javax.swing.JCheckBox txtBtMDFe;
    private javax.swing.JCheckBox txtBtMovimentacaoCaixa;
    private javax.swing.JCheckBox txtBtNFSe;
    private javax.swing.JCheckBox txtBtNfeNfce;
    private javax.swing.JCheckBox txtBtOrdemDeServico;
    private javax.swing.JCheckBox txtBtPagar;
    private javax.swing.JCheckBox txtBtPdv;
    private javax.swing.JCheckBox txtBtPedidoCompras;
    private javax.swing.JCheckBox txtBtProdutos;
    private javax.swing.JCheckBox txtBtReceber;
    private javax.swing.JCheckBox txtBtVendas;
    /**
     * Display-only like txtAlterado: not editable, filled by setDados from dataCriacao, and
     * ignored by getDados.
     */
    private javax.swing.JTextField txtCadastrado;
    private javax.swing.JCheckBox txtCadastroProdutoSimplificado;
    private javax.swing.JCheckBox txtCaixaAbrirCaixa;
    private javax.swing.JCheckBox txtCaixaAbrirGaveta;
    private javax.swing.JCheckBox txtCaixaAbrirSuprimentoSangriaF12;
    private javax.swing.JCheckBox txtCaixaAcessarSemVerTotal;
    private javax.swing.JCheckBox txtCaixaCancelarUltimaVenda;
    private javax.swing.JCheckBox txtCaixaFecharCaixa;
    private javax.swing.JCheckBox txtCaixaFecharJanelaCaixa;
    private javax.swing.JCheckBox txtCaixaGerarValeCompra;
    private javax.swing.JCheckBox txtCaixaOcultarValores;
    private javax.swing.JCheckBox txtCaixaRealizarSangria;
    private javax.swing.JCheckBox txtCaixaRealizarSuprimento;
    private javax.swing.JCheckBox txtCaixaReceberContaNoPdv;
    private javax.swing.JCheckBox txtCaixaRemoverRegistrosDoCaixa;
    private javax.swing.JCheckBox txtCaixaSolicitarLiberacaoEmProcessos;
    private javax.swing.JCheckBox txtCaixaTotalizar;
    private javax.swing.JCheckBox txtCaixaVisualizar;
    private javax.swing.JCheckBox txtCaixaVisualizarContasRecebidas;
    private javax.swing.JCheckBox txtCaixaVisualizarRegistrosVendas;
    private javax.swing.JCheckBox txtCaixaVisualizarTodos;
    private javax.swing.JCheckBox txtClienteAlterar;
    private javax.swing.JCheckBox txtClienteBloquear;
    private javax.swing.JCheckBox txtClienteCadastrar;
    private javax.swing.JCheckBox txtClienteCreditar;
    private javax.swing.JCheckBox txtClienteInformarValorDeDescontoNasVendas;
    private javax.swing.JCheckBox txtClienteNegativar;
    private javax.swing.JCheckBox txtClienteVisualizar;
    private javax.swing.JCheckBox txtCobrancaAlterar;
    private javax.swing.JCheckBox txtCobrancaCancelarBaixar;
    private javax.swing.JCheckBox txtCobrancaFiltrar;
    private javax.swing.JCheckBox txtCobrancaImprimir;
    private javax.swing.JCheckBox txtCobrancaIncluir;
    private javax.swing.JCheckBox txtCobrancaRemover;
    private javax.swing.JCheckBox txtCobrancaTotalizar;
    private javax.swing.JCheckBox txtCobrancaVisualizar;
    /**
     * Not editable. It holds the id of the loaded group as text, and nothing after
     * limparFormulario or clonar. getDados decides between an existing id and a new record only by
     * whether this field has any text.
     */
    private javax.swing.JTextField txtCodigo;
    /**
     * Holds the search text that pesquisar trims and passes to repository.filtrados. Only pressing
     * Enter in this field, or a save or delete, triggers that search.
     */
    private javax.swing.JTextField txtFiltro;
    private javax.swing.JCheckBox txtFinanceiroAlterarValorDeContasPendentes;
    private javax.swing.JCheckBox txtFinanceiroAlterarVencimentoDeContasPendentes;
    private javax.swing.JCheckBox txtFinanceiroAplicarDescontoAoReceberContas;
    private javax.swing.JCheckBox txtFinanceiroCancelar;
    private javax.swing.JCheckBox txtFinanceiroConsultar;
    private javax.swing.JCheckBox txtFinanceiroDesfazerCancelamentoContaReceber;
    private javax.swing.JCheckBox txtFinanceiroEstornarRecebimentoDeContas;
    private javax.swing.JCheckBox txtFinanceiroIncluir;
    private javax.swing.JCheckBox txtFinanceiroPagar;
    private javax.swing.JCheckBox txtFinanceiroReceber;
    private javax.swing.JCheckBox txtFinanceiroRemover;
    private javax.swing.JCheckBox txtFiscalAlterar;
    private javax.swing.JCheckBox txtFiscalCancelar;
    private javax.swing.JCheckBox txtFiscalCorrigir;
    private javax.swing.JCheckBox txtFiscalEmitirCTe;
    private javax.swing.JCheckBox txtFiscalEmitirMDFe;
    private javax.swing.JCheckBox txtFiscalEmitirNFCe;
    private javax.swing.JCheckBox txtFiscalEmitirNFSe;
    private javax.swing.JCheckBox txtFiscalEmitirNFe;
    private javax.swing.JCheckBox txtFiscalExcluir;
    private javax.swing.JCheckBox txtFiscalGerarEFDSped;
    private javax.swing.JCheckBox txtFiscalGerarNotaDeOrcamento;
    private javax.swing.JCheckBox txtFiscalImprimir;
    private javax.swing.JCheckBox txtFiscalSintegra;
    private javax.swing.JCheckBox txtFiscalVisualizarTotalEmitidoDoDia;
    private javax.swing.JCheckBox txtLiberarAcessosJanelas;
    private javax.swing.JCheckBox txtLiberarOperacaoCadastro;
    private javax.swing.JCheckBox txtLiberarOperacaoCancelar;
    private javax.swing.JCheckBox txtLiberarOperacaoDesconto;
    private javax.swing.JCheckBox txtLiberarOperacaoEditarOrcamento;
    private javax.swing.JCheckBox txtLiberarOperacaoTipoPagamento;
    private javax.swing.JCheckBox txtLiberarOperacaoTodas;
    private javax.swing.JCheckBox txtMenuAdministracao;
    private javax.swing.JCheckBox txtMenuArquivo;
    private javax.swing.JCheckBox txtMenuBalanca;
    private javax.swing.JCheckBox txtMenuCadastros;
    private javax.swing.JCheckBox txtMenuConfiguracoes;
    private javax.swing.JCheckBox txtMenuEstoque;
    private javax.swing.JCheckBox txtMenuFinanceiro;
    private javax.swing.JCheckBox txtMenuFiscal;
    private javax.swing.JCheckBox txtMenuGraficos;
    private javax.swing.JCheckBox txtMenuImportacaoDeDados;
    private javax.swing.JCheckBox txtMenuOrdemDeServico;
    private javax.swing.JCheckBox txtMenuRelatorios;
    private javax.swing.JCheckBox txtMenuVendas;
    /**
     * The group's name and the only field salvar checks before saving. getDados trims it and
     * converts it to upper case, so what is stored can differ from what was typed.
     */
    private javax.swing.JTextField txtNome;
    private javax.swing.JCheckBox txtNotificacaoContasPagarVencida;
    private javax.swing.JCheckBox txtNotificacaoContasReceberVencida;
    private javax.swing.JCheckBox txtNotificacaoDiasSemGerarNFeNFCe;
    private javax.swing.JCheckBox txtNotificacaoDiasSemVenda;
    private javax.swing.JCheckBox txtNotificacaoProdutosComEstoqueNegativo;
    private javax.swing.JCheckBox txtNotificacaoProdutosComEstoqueZerado;
    private javax.swing.JCheckBox txtOrdemServicoAlterar;
    private javax.swing.JCheckBox txtOrdemServicoCancelar;
    private javax.swing.JCheckBox txtOrdemServicoEnviarPorEmail;
    private javax.swing.JCheckBox txtOrdemServicoExcluir;
    private javax.swing.JCheckBox txtOrdemServicoFaturar;
    private javax.swing.JCheckBox txtOrdemServicoFinalizar;
    private javax.swing.JCheckBox txtOrdemServicoImprimir;
    private javax.swing.JCheckBox txtOrdemServicoImprimirComCustos;
    private javax.swing.JCheckBox txtOrdemServicoIncluir;
    private javax.swing.JCheckBox txtOrdemServicoVisualizar;
    private javax.swing.JCheckBox txtProdutoAlterar;
    private javax.swing.JCheckBox txtProdutoCadastrar;
    private javax.swing.JCheckBox txtProdutoExcluir;
    private javax.swing.JCheckBox txtProdutoPrecificar;
    private javax.swing.JCheckBox txtProdutoVisualizar;
    private javax.swing.JCheckBox txtTelasAtualizacaoPrecos;
    private javax.swing.JCheckBox txtTelasCliente;
    private javax.swing.JCheckBox txtTelasConsultaDeVendas;
    private javax.swing.JCheckBox txtTelasConsultaEstoque;
    private javax.swing.JCheckBox txtTelasContaReceber;
    private javax.swing.JCheckBox txtTelasDashboardDialog;
    private javax.swing.JCheckBox txtTelasEmpresa;
    private javax.swing.JCheckBox txtTelasGrupoDeUsuario;
    private javax.swing.JCheckBox txtTelasImprimirEtiqueta;
    private javax.swing.JCheckBox txtTelasMovimentoDeProdutos;
    private javax.swing.JCheckBox txtTelasPagamentos;
    private javax.swing.JCheckBox txtTelasProduto;
    private javax.swing.JCheckBox txtTelasReceberProduto;
    private javax.swing.JCheckBox txtTelasRequisicaoDeProdutos;
    private javax.swing.JCheckBox txtTelasUsuarios;
    private javax.swing.JCheckBox txtVendaAcessarPdv;
    private javax.swing.JCheckBox txtVendaAcessarPreVenda;
    private javax.swing.JCheckBox txtVendaAdicionarItemEmPedido;
    private javax.swing.JCheckBox txtVendaAlterar;
    private javax.swing.JCheckBox txtVendaAlterarDescricaoItem;
    private javax.swing.JCheckBox txtVendaAlterarOrcamento;
    private javax.swing.JCheckBox txtVendaAlterarPrecoItemNoLancamento;
    private javax.swing.JCheckBox txtVendaAlterarPrecoUnitario;
    private javax.swing.JCheckBox txtVendaAlterarTipoDePagamentoVendaFechada;
    private javax.swing.JCheckBox txtVendaAlterarTotal;
    private javax.swing.JCheckBox txtVendaAlterarVendaComandaParaMobile;
    private javax.swing.JCheckBox txtVendaAlterarVendaFinalizada;
    private javax.swing.JCheckBox txtVendaAlterarVendedorDeVendaFinalizada;
    private javax.swing.JCheckBox txtVendaCancelar;
    private javax.swing.JCheckBox txtVendaClonarVenda;
    private javax.swing.JCheckBox txtVendaEditarPedido;
    private javax.swing.JCheckBox txtVendaExibirMenuOperacionalPreVenda;
    private javax.swing.JCheckBox txtVendaExibirTotalizadores;
    private javax.swing.JCheckBox txtVendaFecharVendaNaPreVenda;
    private javax.swing.JCheckBox txtVendaFinalizarComodato;
    private javax.swing.JCheckBox txtVendaFinalizarOrcamento;
    private javax.swing.JCheckBox txtVendaFinalizarProposta;
    private javax.swing.JCheckBox txtVendaImprimirOrcamentoComPrecoCusto;
    private javax.swing.JCheckBox txtVendaLancarMaterialDeUsoConsumo;
    private javax.swing.JCheckBox txtVendaLiberarDesconto;
    private javax.swing.JCheckBox txtVendaLiberarTipoPagamento;
    private javax.swing.JCheckBox txtVendaMarcarComoFechadaPDV;
    private javax.swing.JCheckBox txtVendaOrcamento;
    private javax.swing.JCheckBox txtVendaPdvBalanceiro;
    private javax.swing.JCheckBox txtVendaPdvBalanceiroPrimeiroItemComanda;
    private javax.swing.JCheckBox txtVendaProposta;
    private javax.swing.JCheckBox txtVendaReimprimirVendaNaTelaDePreVenda;
    private javax.swing.JCheckBox txtVendaRemoverItemDePedido;
    private javax.swing.JCheckBox txtVendaRemoverItemVenda;
    private javax.swing.JCheckBox txtVendaRemoverPagamento;
    private javax.swing.JCheckBox txtVendaRemoverPagamentoDeOrcamento;
    private javax.swing.JCheckBox txtVendaRemoverPagamentoOrcamento;
    private javax.swing.JCheckBox txtVendaRemoverVendaComMesaAberta;
    private javax.swing.JCheckBox txtVendaRestaurarVenda;
    private javax.swing.JCheckBox txtVendaVender;
    private javax.swing.JCheckBox txtVendaVisualizarComodato;
    private javax.swing.JCheckBox txtVendaVisualizarCustoDaVenda;
    private javax.swing.JCheckBox txtVendaVisualizarCustoDoItem;
    private javax.swing.JCheckBox txtVendaVisualizarLucro;
    private javax.swing.JCheckBox txtVendaVisualizarRegistrosDeVenda;
    private javax.swing.JCheckBox txtVendaVisualizarTodosOrcamentos;
    private javax.swing.JCheckBox txtVisualizarBarraDeBotoes;
    private javax.swing.JCheckBox txtVisualizarBarraDeBotoes1;
    private javax.swing.JCheckBox txtVisualizarBarraMenus;
    private javax.swing.JCheckBox txtVisualizarDashboard;
    private javax.swing.JCheckBox txtVisualizarEstoqueProdutos;
    private javax.swing.JCheckBox txtVisualizarMenuAcessoRapido;


    /**
     * Creates every component, then configures and places them one tab at a time, and finally
     * packs the dialog. Nearly every panel uses AbsoluteLayout. Its AbsoluteConstraints take x, y,
     * width and height in pixels, and -1 means the component's preferred size. Nothing reflows, so
     * a new checkbox needs explicit coordinates that do not land on an existing one. The
     * coordinates, not the order of the add calls, decide where each box appears.
     */
    private void initComponents() {
        this.grupoSelecaoNivel = new ButtonGroup();
        this.jPopupMenu1 = new JPopupMenu();
        this.menuItemRemover = new JMenuItem();
        this.jPanel12 = new JPanel();
        this.jInternalFrame1 = new JInternalFrame();
        this.jTabbedPane1 = new JTabbedPane();
        this.panelIdentificacao = new JPanel();
        this.jPanel4 = new JPanel();
        this.jPanel2 = new JPanel();
        this.jLabel1 = new JLabel();
        this.txtCodigo = new JTextField();
        this.txtNome = new JTextField();
        this.jLabel2 = new JLabel();
        // Construction only: text, font and position for each of these objects are set further
        // down, so the order of these new calls has no visual effect.
        this.txtVisualizarDashboard = new JCheckBox();
        this.txtVisualizarBarraDeBotoes = new JCheckBox();
        this.txtVisualizarMenuAcessoRapido = new JCheckBox();
        this.txtVisualizarEstoqueProdutos = new JCheckBox();
        this.txtCadastrado = new JTextField();
        this.jLabel3 = new JLabel();
        this.txtAlterado = new JTextField();
        this.jLabel4 = new JLabel();
        this.txtVisualizarBarraDeBotoes1 = new JCheckBox();
        this.txtLiberarAcessosJanelas = new JCheckBox();
        this.txtVisualizarBarraMenus = new JCheckBox();
        this.panelMenus = new JPanel();
        this.txtMenuImportacaoDeDados = new JCheckBox();
        this.txtMenuArquivo = new JCheckBox();
        this.txtMenuCadastros = new JCheckBox();
        this.txtMenuOrdemDeServico = new JCheckBox();
        this.txtMenuAdministracao = new JCheckBox();
        this.txtMenuEstoque = new JCheckBox();
        this.txtMenuFinanceiro = new JCheckBox();
        this.txtMenuVendas = new JCheckBox();
        this.txtMenuFiscal = new JCheckBox();
        this.txtMenuRelatorios = new JCheckBox();
        this.txtMenuGraficos = new JCheckBox();
        this.txtMenuConfiguracoes = new JCheckBox();
        this.txtMenuBalanca = new JCheckBox();
        this.panelBotoes = new JPanel();
        this.txtBtDashboard = new JCheckBox();
        this.txtBtPdv = new JCheckBox();
        this.txtBtProdutos = new JCheckBox();
        this.txtBtClientes = new JCheckBox();
        this.txtBtOrdemDeServico = new JCheckBox();
        this.txtBtGrafico = new JCheckBox();
        this.txtBtPagar = new JCheckBox();
        this.txtBtReceber = new JCheckBox();
        this.txtBtMovimentacaoCaixa = new JCheckBox();
        this.txtBtCaixa = new JCheckBox();
        this.txtBtVendas = new JCheckBox();
        this.txtBtEtiqueta = new JCheckBox();
        this.txtBtCobranca = new JCheckBox();
        this.txtBtBoleto = new JCheckBox();
        this.txtBtNfeNfce = new JCheckBox();
        this.txtBtCte = new JCheckBox();
        this.txtBtMDFe = new JCheckBox();
        this.txtBtNFSe = new JCheckBox();
        this.txtBtPedidoCompras = new JCheckBox();
        this.btPrevenda = new JCheckBox();
        this.btRelatorios = new JCheckBox();
        this.panelTelas = new JPanel();
        this.txtTelasCliente = new JCheckBox();
        this.txtTelasPagamentos = new JCheckBox();
        this.txtTelasAtualizacaoPrecos = new JCheckBox();
        this.txtTelasEmpresa = new JCheckBox();
        this.txtTelasUsuarios = new JCheckBox();
        this.txtTelasGrupoDeUsuario = new JCheckBox();
        this.txtTelasImprimirEtiqueta = new JCheckBox();
        this.txtTelasReceberProduto = new JCheckBox();
        this.txtTelasConsultaEstoque = new JCheckBox();
        this.txtTelasRequisicaoDeProdutos = new JCheckBox();
        this.txtTelasMovimentoDeProdutos = new JCheckBox();
        this.txtTelasConsultaDeVendas = new JCheckBox();
        this.txtTelasContaReceber = new JCheckBox();
        this.txtTelasProduto = new JCheckBox();
        this.txtTelasDashboardDialog = new JCheckBox();
        this.panelProdutos = new JPanel();
        this.txtProdutoExcluir = new JCheckBox();
        this.txtProdutoAlterar = new JCheckBox();
        this.txtProdutoVisualizar = new JCheckBox();
        this.txtProdutoCadastrar = new JCheckBox();
        this.txtProdutoPrecificar = new JCheckBox();
        this.txtCadastroProdutoSimplificado = new JCheckBox();
        this.panelCliente = new JPanel();
        this.txtClienteCadastrar = new JCheckBox();
        this.txtClienteAlterar = new JCheckBox();
        this.txtClienteVisualizar = new JCheckBox();
        this.txtClienteCreditar = new JCheckBox();
        this.txtClienteNegativar = new JCheckBox();
        this.txtClienteBloquear = new JCheckBox();
        this.txtClienteInformarValorDeDescontoNasVendas = new JCheckBox();
        this.panelVenda = new JPanel();
        this.txtVendaOrcamento = new JCheckBox();
        this.txtVendaProposta = new JCheckBox();
        this.txtVendaVender = new JCheckBox();
        this.txtVendaAlterarDescricaoItem = new JCheckBox();
        this.txtVendaAlterarPrecoUnitario = new JCheckBox();
        this.txtVendaAlterarVendaFinalizada = new JCheckBox();
        this.txtVendaVisualizarCustoDoItem = new JCheckBox();
        this.txtVendaVisualizarLucro = new JCheckBox();
        this.txtVendaCancelar = new JCheckBox();
        this.txtVendaRemoverPagamentoDeOrcamento = new JCheckBox();
        this.txtVendaAlterarVendaComandaParaMobile = new JCheckBox();
        this.txtVendaLiberarDesconto = new JCheckBox();
        this.txtVendaExibirTotalizadores = new JCheckBox();
        this.txtVendaAlterarTipoDePagamentoVendaFechada = new JCheckBox();
        this.txtVendaVisualizarRegistrosDeVenda = new JCheckBox();
        this.txtVendaAcessarPreVenda = new JCheckBox();
        this.txtVendaAcessarPdv = new JCheckBox();
        this.txtVendaRemoverItemDePedido = new JCheckBox();
        this.txtVendaRemoverPagamento = new JCheckBox();
        this.txtVendaAlterar = new JCheckBox();
        this.txtVendaFecharVendaNaPreVenda = new JCheckBox();
        this.txtVendaVisualizarTodosOrcamentos = new JCheckBox();
        this.txtVendaRemoverVendaComMesaAberta = new JCheckBox();
        this.txtVendaClonarVenda = new JCheckBox();
        this.txtVendaRestaurarVenda = new JCheckBox();
        this.txtVendaLiberarTipoPagamento = new JCheckBox();
        this.txtVendaFinalizarComodato = new JCheckBox();
        this.txtVendaVisualizarComodato = new JCheckBox();
        this.txtVendaRemoverItemVenda = new JCheckBox();
        this.txtVendaImprimirOrcamentoComPrecoCusto = new JCheckBox();
        this.txtVendaReimprimirVendaNaTelaDePreVenda = new JCheckBox();
        this.txtVendaAlterarVendedorDeVendaFinalizada = new JCheckBox();
        this.txtVendaLancarMaterialDeUsoConsumo = new JCheckBox();
        this.txtVendaAlterarOrcamento = new JCheckBox();
        this.txtVendaFinalizarProposta = new JCheckBox();
        this.txtVendaEditarPedido = new JCheckBox();
        this.txtVendaAlterarTotal = new JCheckBox();
        this.txtVendaVisualizarCustoDaVenda = new JCheckBox();
        this.txtVendaAdicionarItemEmPedido = new JCheckBox();
        this.txtVendaFinalizarOrcamento = new JCheckBox();
        this.txtVendaAlterarPrecoItemNoLancamento = new JCheckBox();
        this.txtVendaExibirMenuOperacionalPreVenda = new JCheckBox();
        this.txtVendaPdvBalanceiro = new JCheckBox();
        this.txtVendaPdvBalanceiroPrimeiroItemComanda = new JCheckBox();
        this.txtVendaMarcarComoFechadaPDV = new JCheckBox();
        this.txtVendaRemoverPagamentoOrcamento = new JCheckBox();
        this.panelCaixa = new JPanel();
        this.txtCaixaRealizarSangria = new JCheckBox();
        this.txtCaixaRealizarSuprimento = new JCheckBox();
        this.txtCaixaCancelarUltimaVenda = new JCheckBox();
        this.txtCaixaAbrirCaixa = new JCheckBox();
        this.txtCaixaFecharCaixa = new JCheckBox();
        this.txtCaixaVisualizar = new JCheckBox();
        this.txtCaixaReceberContaNoPdv = new JCheckBox();
        this.txtCaixaVisualizarContasRecebidas = new JCheckBox();
        this.txtCaixaAcessarSemVerTotal = new JCheckBox();
        this.txtCaixaTotalizar = new JCheckBox();
        this.txtCaixaVisualizarRegistrosVendas = new JCheckBox();
        this.txtCaixaAbrirGaveta = new JCheckBox();
        this.txtCaixaGerarValeCompra = new JCheckBox();
        this.txtCaixaFecharJanelaCaixa = new JCheckBox();
        this.txtCaixaOcultarValores = new JCheckBox();
        this.txtCaixaSolicitarLiberacaoEmProcessos = new JCheckBox();
        this.txtCaixaVisualizarTodos = new JCheckBox();
        this.txtCaixaAbrirSuprimentoSangriaF12 = new JCheckBox();
        this.txtCaixaRemoverRegistrosDoCaixa = new JCheckBox();
        this.panelOrdemServico = new JPanel();
        this.txtOrdemServicoFaturar = new JCheckBox();
        this.txtOrdemServicoCancelar = new JCheckBox();
        this.txtOrdemServicoImprimir = new JCheckBox();
        this.txtOrdemServicoVisualizar = new JCheckBox();
        this.txtOrdemServicoEnviarPorEmail = new JCheckBox();
        this.txtOrdemServicoIncluir = new JCheckBox();
        this.txtOrdemServicoAlterar = new JCheckBox();
        this.txtOrdemServicoExcluir = new JCheckBox();
        this.txtOrdemServicoFinalizar = new JCheckBox();
        this.txtOrdemServicoImprimirComCustos = new JCheckBox();
        this.panelFiscal = new JPanel();
        this.txtFiscalCancelar = new JCheckBox();
        this.txtFiscalAlterar = new JCheckBox();
        this.txtFiscalImprimir = new JCheckBox();
        this.txtFiscalSintegra = new JCheckBox();
        this.txtFiscalVisualizarTotalEmitidoDoDia = new JCheckBox();
        this.txtFiscalGerarNotaDeOrcamento = new JCheckBox();
        this.txtFiscalEmitirNFe = new JCheckBox();
        this.txtFiscalEmitirNFCe = new JCheckBox();
        this.txtFiscalEmitirNFSe = new JCheckBox();
        this.txtFiscalEmitirCTe = new JCheckBox();
        this.txtFiscalEmitirMDFe = new JCheckBox();
        this.txtFiscalGerarEFDSped = new JCheckBox();
        this.txtFiscalCorrigir = new JCheckBox();
        this.txtFiscalExcluir = new JCheckBox();
        this.panelFinanceiro = new JPanel();
        this.txtFinanceiroReceber = new JCheckBox();
        this.txtFinanceiroPagar = new JCheckBox();
        this.txtFinanceiroConsultar = new JCheckBox();
        this.txtFinanceiroRemover = new JCheckBox();
        this.txtFinanceiroIncluir = new JCheckBox();
        this.txtFinanceiroAplicarDescontoAoReceberContas = new JCheckBox();
        this.txtFinanceiroEstornarRecebimentoDeContas = new JCheckBox();
        this.txtFinanceiroAlterarValorDeContasPendentes = new JCheckBox();
        this.txtFinanceiroAlterarVencimentoDeContasPendentes = new JCheckBox();
        this.txtFinanceiroDesfazerCancelamentoContaReceber = new JCheckBox();
        this.txtFinanceiroCancelar = new JCheckBox();
        this.panelBoletos = new JPanel();
        this.txtBoletoGerarRemessa = new JCheckBox();
        this.txtBoletoImportarRetorno = new JCheckBox();
        this.txtBoletoAlterar = new JCheckBox();
        this.txtBoletoIncluir = new JCheckBox();
        this.txtBoletoCancelarBaixar = new JCheckBox();
        this.txtBoletoImprimir = new JCheckBox();
        this.txtBoletoEnviarPorEmail = new JCheckBox();
        this.txtBoletoProcessarRetorno = new JCheckBox();
        this.txtBoletoRemover = new JCheckBox();
        this.txtBoletoTotalizar = new JCheckBox();
        this.txtBoletoFiltrar = new JCheckBox();
        this.btBoletoVisualizar = new JCheckBox();
        this.panelCobrancas = new JPanel();
        this.txtCobrancaVisualizar = new JCheckBox();
        this.txtCobrancaAlterar = new JCheckBox();
        this.txtCobrancaCancelarBaixar = new JCheckBox();
        this.txtCobrancaIncluir = new JCheckBox();
        this.txtCobrancaRemover = new JCheckBox();
        this.txtCobrancaFiltrar = new JCheckBox();
        this.txtCobrancaImprimir = new JCheckBox();
        this.txtCobrancaTotalizar = new JCheckBox();
        this.panelNotificacoes = new JPanel();
        this.txtNotificacaoDiasSemVenda = new JCheckBox();
        this.txtNotificacaoDiasSemGerarNFeNFCe = new JCheckBox();
        this.txtNotificacaoProdutosComEstoqueZerado = new JCheckBox();
        this.txtNotificacaoProdutosComEstoqueNegativo = new JCheckBox();
        this.txtNotificacaoContasReceberVencida = new JCheckBox();
        this.txtNotificacaoContasPagarVencida = new JCheckBox();
        this.panelLiberacoes = new JPanel();
        this.txtLiberarOperacaoTodas = new JCheckBox();
        this.txtLiberarOperacaoDesconto = new JCheckBox();
        this.txtLiberarOperacaoTipoPagamento = new JCheckBox();
        this.txtLiberarOperacaoCadastro = new JCheckBox();
        this.txtLiberarOperacaoCancelar = new JCheckBox();
        this.txtLiberarOperacaoEditarOrcamento = new JCheckBox();
        this.panelBotoesAcao = new JPanel();
        this.btClonar = new JButton();
        this.btNovo = new JButton();
        this.btSalvar = new JButton();
        this.btExcluir = new JButton();
        this.btCancelar = new JButton();
        this.panelTabela = new JPanel();
        this.jScrollPane1 = new JScrollPane();
        this.tbRegistros = new JTable();
        this.txtFiltro = new JTextField();

        this.menuItemRemover.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // getResource returns null when the image is not on the classpath, and new ImageIcon with
        // a null URL throws a NullPointerException. Every icon path in this method therefore has
        // to exist at runtime, or the dialog cannot be built.
        this.menuItemRemover.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png"))); // NOI18N
        this.menuItemRemover.setText("Remover registro");
        this.menuItemRemover.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        this.jPopupMenu1.add(this.menuItemRemover);

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Cadastro de usuários");
        // Undecorated: the dialog has no native title bar or border of its own. The visible title
        // bar is the one belonging to jInternalFrame1, and the Escape binding added by the
        // constructor is the keyboard route this class provides for closing it.
        this.setUndecorated(true);

        this.jInternalFrame1.setTitle("Grupos de usuários");
        // An internal frame paints only once it is visible, so this flag must be set even though
        // the frame is never placed in a desktop pane.
        this.jInternalFrame1.setVisible(true);
        // The frame's content pane stacks four blocks at fixed y positions, all 990 pixels wide:
        // the tabs at 0, the filter field at 345, the table panel at 380 and the button row at
        // 602.
        this.jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Every tab panel uses the same raised bevel.
        this.jTabbedPane1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // Tab titles are listed down the left edge in the order addTab is called below.
        // Identificação is index 0 and Liberações is index 14.
        this.jTabbedPane1.setTabPlacement(SwingConstants.LEFT);
        this.jTabbedPane1.setFont(new Font("Tahoma", 0, 14)); // NOI18N

        this.panelIdentificacao.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelIdentificacao.setLayout(new AbsoluteLayout());

        this.jPanel4.setLayout(new AbsoluteLayout());
        this.panelIdentificacao.add(this.jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        this.jPanel2.setLayout(new GridLayout(3, 2));
        this.panelIdentificacao.add(this.jPanel2, new AbsoluteConstraints(306, 0, -1, 57));

        this.jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.jLabel1.setText("Código");
        // The labels sit at y 0 with their boxes at y 19, and the second row has labels at y 50
        // with boxes at y 70. Each box starts where the one before it ends: code runs from x 5 to
        // 75, name from 75 to 825, Cadastrado from 5 to 215, and Alterado from 215 to 445.
        this.panelIdentificacao.add(this.jLabel1, new AbsoluteConstraints(5, 0, 140, 19));

        // Not editable, because the code is only ever written by setDados from a Long id. This
        // keeps the text parseable when getDados reads it back with Long.parseLong.
        this.txtCodigo.setEditable(false);
        this.txtCodigo.setBackground(new Color(255, 255, 204));
        this.txtCodigo.setFont(new Font("Dialog", 0, 18)); // NOI18N
        this.txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.panelIdentificacao.add(this.txtCodigo, new AbsoluteConstraints(5, 19, 70, 30));

        this.txtNome.setBackground(new Color(255, 255, 204));
        this.txtNome.setFont(new Font("Dialog", 0, 18)); // NOI18N
        this.txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.txtNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        // The name box is 750 pixels wide and starts right after the 70-pixel code box, on the
        // same y 19 line.
        this.panelIdentificacao.add(this.txtNome, new AbsoluteConstraints(75, 19, 750, 30));

        this.jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.jLabel2.setText("Nome do grupo");
        this.panelIdentificacao.add(this.jLabel2, new AbsoluteConstraints(75, 0, 360, 19));

        this.txtVisualizarDashboard.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarDashboard.setText("Visualizar dashboard");
        // The view and access flags on this tab use two rows, y 110 and y 130, with column x
        // positions of 10, 180, 390 and 620. Each has width -1, so it takes the preferred width of
        // its label.
        this.panelIdentificacao.add(this.txtVisualizarDashboard, new AbsoluteConstraints(390, 110, -1, 15));

        this.txtVisualizarBarraDeBotoes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarBarraDeBotoes.setText("Visualizar barra de botões");
        this.panelIdentificacao.add(this.txtVisualizarBarraDeBotoes, new AbsoluteConstraints(10, 110, -1, 15));

        this.txtVisualizarMenuAcessoRapido.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarMenuAcessoRapido.setText("Visualizar menu de acesso rápido");
        this.panelIdentificacao.add(this.txtVisualizarMenuAcessoRapido, new AbsoluteConstraints(180, 110, -1, 15));

        this.txtVisualizarEstoqueProdutos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarEstoqueProdutos.setText("Visualizar estoque de produtos");
        this.panelIdentificacao.add(this.txtVisualizarEstoqueProdutos, new AbsoluteConstraints(620, 110, -1, 15));

        this.txtCadastrado.setEditable(false);
        this.txtCadastrado.setBackground(new Color(255, 255, 204));
        this.txtCadastrado.setFont(new Font("Dialog", 0, 18)); // NOI18N
        this.txtCadastrado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Filled only by setDados, through DataUtil.asString, from the record's creation
        // timestamp.
        this.panelIdentificacao.add(this.txtCadastrado, new AbsoluteConstraints(5, 70, 210, 30));

        this.jLabel3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.jLabel3.setText("Cadastrado");
        this.panelIdentificacao.add(this.jLabel3, new AbsoluteConstraints(5, 50, 140, 19));

        this.txtAlterado.setEditable(false);
        this.txtAlterado.setBackground(new Color(255, 255, 204));
        this.txtAlterado.setFont(new Font("Dialog", 0, 18)); // NOI18N
        this.txtAlterado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Filled only by setDados from the record's change timestamp. Like Cadastrado, it is
        // cleared by limparFormulario.
        this.panelIdentificacao.add(this.txtAlterado, new AbsoluteConstraints(215, 70, 230, 30));

        this.jLabel4.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.jLabel4.setText("Alterado");
        this.panelIdentificacao.add(this.jLabel4, new AbsoluteConstraints(215, 50, 140, 19));

        this.txtVisualizarBarraDeBotoes1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarBarraDeBotoes1.setText("Visualizar barra de botões");
        this.panelIdentificacao.add(this.txtVisualizarBarraDeBotoes1, new AbsoluteConstraints(10, 110, -1, 15));

        this.txtLiberarAcessosJanelas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarAcessosJanelas.setText("Liberar acessos janelas");
        // The second row at y 130 holds the window-access flag here and the menu-bar flag at x
        // 180.
        this.panelIdentificacao.add(this.txtLiberarAcessosJanelas, new AbsoluteConstraints(10, 130, -1, 15));

        this.txtVisualizarBarraMenus.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarBarraMenus.setText("Visualizar barra de menus");
        this.panelIdentificacao.add(this.txtVisualizarBarraMenus, new AbsoluteConstraints(180, 130, -1, 15));

        // Tab index 0. It holds the group's identity fields and the general view and access flags.
        this.jTabbedPane1.addTab("Identificação", this.panelIdentificacao);

        this.panelMenus.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelMenus.setLayout(new AbsoluteLayout());

        this.txtMenuImportacaoDeDados.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuImportacaoDeDados.setText("Importação de dados");
        // The Menus tab has a single column at x 10, with rows 20 pixels apart from Arquivos at y
        // 10 down to y 250. This box is created first but sits at the bottom, because
        // AbsoluteLayout places components by their constraints, not by add order.
        this.panelMenus.add(this.txtMenuImportacaoDeDados, new AbsoluteConstraints(10, 250, -1, 15));

        this.txtMenuArquivo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuArquivo.setText("Arquivos");
        this.panelMenus.add(this.txtMenuArquivo, new AbsoluteConstraints(10, 10, -1, 15));

        this.txtMenuCadastros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuCadastros.setText("Cadastros");
        this.panelMenus.add(this.txtMenuCadastros, new AbsoluteConstraints(10, 30, -1, 15));

        this.txtMenuOrdemDeServico.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuOrdemDeServico.setText("Ordem de Serviço");
        this.panelMenus.add(this.txtMenuOrdemDeServico, new AbsoluteConstraints(10, 50, -1, 15));

        this.txtMenuAdministracao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuAdministracao.setText("Administração");
        this.panelMenus.add(this.txtMenuAdministracao, new AbsoluteConstraints(10, 70, -1, 15));

        this.txtMenuEstoque.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuEstoque.setText("Estoque");
        this.panelMenus.add(this.txtMenuEstoque, new AbsoluteConstraints(10, 90, -1, 15));

        this.txtMenuFinanceiro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuFinanceiro.setText("Financeiro");
        this.panelMenus.add(this.txtMenuFinanceiro, new AbsoluteConstraints(10, 110, -1, 15));

        this.txtMenuVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuVendas.setText("Vendas");
        this.panelMenus.add(this.txtMenuVendas, new AbsoluteConstraints(10, 130, -1, 15));

        this.txtMenuFiscal.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuFiscal.setText("Fiscal");
        this.panelMenus.add(this.txtMenuFiscal, new AbsoluteConstraints(10, 150, -1, 15));

        this.txtMenuRelatorios.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuRelatorios.setText("Relatórios");
        this.panelMenus.add(this.txtMenuRelatorios, new AbsoluteConstraints(10, 170, -1, 15));

        this.txtMenuGraficos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuGraficos.setText("Gráficos");
        this.panelMenus.add(this.txtMenuGraficos, new AbsoluteConstraints(10, 190, -1, 15));

        this.txtMenuConfiguracoes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuConfiguracoes.setText("Configurações");
        this.panelMenus.add(this.txtMenuConfiguracoes, new AbsoluteConstraints(10, 210, -1, 15));

        this.txtMenuBalanca.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuBalanca.setText("Balança");
        this.panelMenus.add(this.txtMenuBalanca, new AbsoluteConstraints(10, 230, -1, 15));

        // Tab index 1.
        this.jTabbedPane1.addTab("Menus", this.panelMenus);

        this.panelBotoes.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelBotoes.setLayout(new AbsoluteLayout());

        this.txtBtDashboard.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtDashboard.setText("Dashboard");
        // The Botões tab has two columns, x 10 and x 210, with rows 20 pixels apart. The left
        // column runs from Pdv at y 10 to Boleto at y 270. The right column runs from Dashboard at
        // y 10 to MDFe at y 130.
        this.panelBotoes.add(this.txtBtDashboard, new AbsoluteConstraints(210, 10, -1, 15));

        this.txtBtPdv.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtPdv.setText("Pdv");
        this.panelBotoes.add(this.txtBtPdv, new AbsoluteConstraints(10, 10, -1, 15));

        this.txtBtProdutos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtProdutos.setText("Produtos");
        this.panelBotoes.add(this.txtBtProdutos, new AbsoluteConstraints(10, 50, -1, 15));

        this.txtBtClientes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtClientes.setText("Clientes");
        this.panelBotoes.add(this.txtBtClientes, new AbsoluteConstraints(10, 70, -1, 15));

        this.txtBtOrdemDeServico.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtOrdemDeServico.setText("Ordem de Serviço");
        this.panelBotoes.add(this.txtBtOrdemDeServico, new AbsoluteConstraints(10, 210, -1, 15));

        this.txtBtGrafico.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtGrafico.setText("Gráfico");
        this.panelBotoes.add(this.txtBtGrafico, new AbsoluteConstraints(210, 30, -1, 15));

        this.txtBtPagar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtPagar.setText("Pagar");
        this.panelBotoes.add(this.txtBtPagar, new AbsoluteConstraints(10, 90, -1, 15));

        this.txtBtReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtReceber.setText("Receber");
        this.panelBotoes.add(this.txtBtReceber, new AbsoluteConstraints(10, 110, -1, 15));

        this.txtBtMovimentacaoCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtMovimentacaoCaixa.setText("Movimentação de Caixa");
        this.panelBotoes.add(this.txtBtMovimentacaoCaixa, new AbsoluteConstraints(10, 150, -1, 15));

        this.txtBtCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtCaixa.setText("Caixa");
        this.panelBotoes.add(this.txtBtCaixa, new AbsoluteConstraints(10, 130, -1, 15));

        this.txtBtVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtVendas.setText("Vendas");
        this.panelBotoes.add(this.txtBtVendas, new AbsoluteConstraints(10, 170, -1, 15));

        this.txtBtEtiqueta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtEtiqueta.setText("Etiqueta");
        this.panelBotoes.add(this.txtBtEtiqueta, new AbsoluteConstraints(10, 190, -1, 15));

        this.txtBtCobranca.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtCobranca.setText("Cobrança");
        this.panelBotoes.add(this.txtBtCobranca, new AbsoluteConstraints(10, 250, -1, 15));

        this.txtBtBoleto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtBoleto.setText("Boleto");
        this.panelBotoes.add(this.txtBtBoleto, new AbsoluteConstraints(10, 270, -1, 15));

        this.txtBtNfeNfce.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtNfeNfce.setText("Nfe/Nfce");
        this.panelBotoes.add(this.txtBtNfeNfce, new AbsoluteConstraints(210, 70, -1, 15));

        this.txtBtCte.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtCte.setText("Cte");
        this.panelBotoes.add(this.txtBtCte, new AbsoluteConstraints(210, 110, -1, 15));

        this.txtBtMDFe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtMDFe.setText("MDFe");
        this.panelBotoes.add(this.txtBtMDFe, new AbsoluteConstraints(210, 130, -1, 15));

        this.txtBtNFSe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtNFSe.setText("NFSe");
        this.panelBotoes.add(this.txtBtNFSe, new AbsoluteConstraints(210, 90, -1, 15));

        this.txtBtPedidoCompras.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtPedidoCompras.setText("Pedido de Compras");
        this.panelBotoes.add(this.txtBtPedidoCompras, new AbsoluteConstraints(10, 230, -1, 15));

        this.btPrevenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.btPrevenda.setText("Pré-Venda");
        // This checkbox fills the left-column slot at y 30, between Pdv at y 10 and Produtos at y
        // 50.
        this.panelBotoes.add(this.btPrevenda, new AbsoluteConstraints(10, 30, -1, 15));

        this.btRelatorios.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.btRelatorios.setText("Relatórios");
        this.panelBotoes.add(this.btRelatorios, new AbsoluteConstraints(210, 50, -1, 15));

        // Tab index 2.
        this.jTabbedPane1.addTab("Botões", this.panelBotoes);

        this.panelTelas.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelTelas.setLayout(new AbsoluteLayout());

        this.txtTelasCliente.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasCliente.setText("Clientes");
        // The Telas tab's left column at x 5 runs from Produtos at y 15 to Grupos de usuários at y
        // 260, with rows mostly 20 pixels apart. The right column at x 200 holds only Dashboard em
        // diálogo at y 10 and Contas Receber at y 30.
        this.panelTelas.add(this.txtTelasCliente, new AbsoluteConstraints(5, 40, -1, 15));

        this.txtTelasPagamentos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasPagamentos.setText("Contas Pagar");
        // The label reads Contas Pagar. setDados and getDados pair this box with the
        // TelasPagamento property.
        this.panelTelas.add(this.txtTelasPagamentos, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtTelasAtualizacaoPrecos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasAtualizacaoPrecos.setText("Atualização de preços");
        this.panelTelas.add(this.txtTelasAtualizacaoPrecos, new AbsoluteConstraints(5, 80, -1, 15));

        this.txtTelasEmpresa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasEmpresa.setText("Empresa");
        this.panelTelas.add(this.txtTelasEmpresa, new AbsoluteConstraints(5, 100, -1, 15));

        this.txtTelasUsuarios.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasUsuarios.setText("Usuários");
        this.panelTelas.add(this.txtTelasUsuarios, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtTelasGrupoDeUsuario.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasGrupoDeUsuario.setText("Grupos de usuários");
        this.panelTelas.add(this.txtTelasGrupoDeUsuario, new AbsoluteConstraints(5, 260, -1, 15));

        this.txtTelasImprimirEtiqueta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasImprimirEtiqueta.setText("Impressão de etiquetas");
        this.panelTelas.add(this.txtTelasImprimirEtiqueta, new AbsoluteConstraints(5, 140, -1, 15));

        this.txtTelasReceberProduto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasReceberProduto.setText("Recebimento de produtos");
        this.panelTelas.add(this.txtTelasReceberProduto, new AbsoluteConstraints(5, 160, -1, 15));

        this.txtTelasConsultaEstoque.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasConsultaEstoque.setText("Consulta de estoque");
        this.panelTelas.add(this.txtTelasConsultaEstoque, new AbsoluteConstraints(5, 180, -1, 15));

        this.txtTelasRequisicaoDeProdutos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasRequisicaoDeProdutos.setText("Requisição de produtos");
        this.panelTelas.add(this.txtTelasRequisicaoDeProdutos, new AbsoluteConstraints(5, 200, -1, 15));

        this.txtTelasMovimentoDeProdutos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasMovimentoDeProdutos.setText("Movimentação de produtos");
        this.panelTelas.add(this.txtTelasMovimentoDeProdutos, new AbsoluteConstraints(5, 220, -1, 15));

        this.txtTelasConsultaDeVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasConsultaDeVendas.setText("Consulta de vendas");
        this.panelTelas.add(this.txtTelasConsultaDeVendas, new AbsoluteConstraints(5, 240, -1, 15));

        this.txtTelasContaReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasContaReceber.setText("Contas Receber");
        this.panelTelas.add(this.txtTelasContaReceber, new AbsoluteConstraints(200, 30, -1, 15));

        this.txtTelasProduto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasProduto.setText("Produtos");
        this.panelTelas.add(this.txtTelasProduto, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtTelasDashboardDialog.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasDashboardDialog.setText("Dashboard em diálogo ");
        this.panelTelas.add(this.txtTelasDashboardDialog, new AbsoluteConstraints(200, 10, -1, 15));

        // Tab index 3.
        this.jTabbedPane1.addTab("Telas", this.panelTelas);

        this.panelProdutos.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelProdutos.setLayout(new AbsoluteLayout());

        this.txtProdutoExcluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoExcluir.setText("Excluir");
        // The Produtos tab has one column at x 10 in steps of 20: Cadastrar at y 10, Alterar 30,
        // Excluir 50, Visualizar 70, Precificar 90, and the simplified-registration box at 110.
        this.panelProdutos.add(this.txtProdutoExcluir, new AbsoluteConstraints(10, 50, -1, 15));

        this.txtProdutoAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoAlterar.setText("Alterar");
        this.panelProdutos.add(this.txtProdutoAlterar, new AbsoluteConstraints(10, 30, -1, 15));

        this.txtProdutoVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoVisualizar.setText("Visualizar");
        this.panelProdutos.add(this.txtProdutoVisualizar, new AbsoluteConstraints(10, 70, -1, 15));

        this.txtProdutoCadastrar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoCadastrar.setText("Cadastrar");
        this.panelProdutos.add(this.txtProdutoCadastrar, new AbsoluteConstraints(10, 10, -1, 15));

        this.txtProdutoPrecificar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoPrecificar.setText("Precificar produtos");
        this.panelProdutos.add(this.txtProdutoPrecificar, new AbsoluteConstraints(10, 90, -1, 15));

        this.txtCadastroProdutoSimplificado.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCadastroProdutoSimplificado.setText("Cadastrar produto em modo simplificado");
        // This box sits on the Produtos tab, but setDados, getDados and limparFormulario handle it
        // apart from the five product flags, through the CadastroProdutoSimplificado property.
        this.panelProdutos.add(this.txtCadastroProdutoSimplificado, new AbsoluteConstraints(10, 110, -1, 15));

        // Tab index 4.
        this.jTabbedPane1.addTab("Produtos", this.panelProdutos);

        this.panelCliente.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelCliente.setLayout(new AbsoluteLayout());

        this.txtClienteCadastrar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteCadastrar.setText("Cadastrar");
        // The Cliente tab's rows are 15 pixels apart at x 5: Cadastrar at y 5, Alterar 20,
        // Creditar 35, Negativar 50, Bloquear 65, and the discount flag at 80. Visualizar follows
        // at y 100, five pixels lower than the regular step.
        this.panelCliente.add(this.txtClienteCadastrar, new AbsoluteConstraints(5, 5, -1, 15));

        this.txtClienteAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteAlterar.setText("Alterar");
        this.panelCliente.add(this.txtClienteAlterar, new AbsoluteConstraints(5, 20, -1, 15));

        this.txtClienteVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteVisualizar.setText("Visualizar");
        this.panelCliente.add(this.txtClienteVisualizar, new AbsoluteConstraints(5, 100, -1, 15));

        this.txtClienteCreditar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteCreditar.setText("Creditar");
        this.panelCliente.add(this.txtClienteCreditar, new AbsoluteConstraints(5, 35, -1, 15));

        this.txtClienteNegativar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteNegativar.setText("Negativar");
        this.panelCliente.add(this.txtClienteNegativar, new AbsoluteConstraints(5, 50, -1, 15));

        this.txtClienteBloquear.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteBloquear.setText("Bloquear");
        this.panelCliente.add(this.txtClienteBloquear, new AbsoluteConstraints(5, 65, -1, 15));

        this.txtClienteInformarValorDeDescontoNasVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteInformarValorDeDescontoNasVendas.setText("Informar valor de desconto nas vendas");
        this.panelCliente.add(this.txtClienteInformarValorDeDescontoNasVendas, new AbsoluteConstraints(5, 80, -1, 15));

        // Tab index 5.
        this.jTabbedPane1.addTab("Cliente", this.panelCliente);

        this.panelVenda.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelVenda.setLayout(new AbsoluteLayout());

        this.txtVendaOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaOrcamento.setText("Orçamento");
        // The Vendas tab uses three columns. Column x 0 takes y 0 to 300, and columns x 330 and x
        // 550 take y 10 to 290, all in steps of 20. The lowest box ends at y 315, which is 300
        // plus its 15-pixel height. Boxes are created in a different order from the one they
        // appear in, so check the y values of a column before adding another box.
        this.panelVenda.add(this.txtVendaOrcamento, new AbsoluteConstraints(0, 40, -1, 15));

        this.txtVendaProposta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaProposta.setText("Proposta");
        this.panelVenda.add(this.txtVendaProposta, new AbsoluteConstraints(0, 20, -1, 15));

        this.txtVendaVender.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVender.setText("Vender");
        this.panelVenda.add(this.txtVendaVender, new AbsoluteConstraints(0, 0, -1, 15));

        this.txtVendaAlterarDescricaoItem.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarDescricaoItem.setText("Alterar descrição do item");
        this.panelVenda.add(this.txtVendaAlterarDescricaoItem, new AbsoluteConstraints(0, 200, -1, 15));

        this.txtVendaAlterarPrecoUnitario.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarPrecoUnitario.setText("Alterar preço unitário");
        this.panelVenda.add(this.txtVendaAlterarPrecoUnitario, new AbsoluteConstraints(0, 160, -1, 15));

        this.txtVendaAlterarVendaFinalizada.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarVendaFinalizada.setText("Alterar venda finalizada");
        this.panelVenda.add(this.txtVendaAlterarVendaFinalizada, new AbsoluteConstraints(0, 240, -1, 15));

        this.txtVendaVisualizarCustoDoItem.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarCustoDoItem.setText("Visualizar custo do item");
        this.panelVenda.add(this.txtVendaVisualizarCustoDoItem, new AbsoluteConstraints(0, 300, -1, 15));

        this.txtVendaVisualizarLucro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarLucro.setText("Visualizar lucro");
        this.panelVenda.add(this.txtVendaVisualizarLucro, new AbsoluteConstraints(330, 10, -1, 15));

        this.txtVendaCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaCancelar.setText("Cancelar");
        this.panelVenda.add(this.txtVendaCancelar, new AbsoluteConstraints(0, 60, -1, 15));

        this.txtVendaRemoverPagamentoDeOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverPagamentoDeOrcamento.setText("Remover pag. de orçamento");
        // Labelled Remover pag. de orçamento and paired with the VendaRemoverPagamentoOrcamento
        // property. The box at x 550, y 290, labelled Remover pagamento de orçamento, is a
        // different checkbox, paired with VendaRemoverPagamentoVenda.
        this.panelVenda.add(this.txtVendaRemoverPagamentoDeOrcamento, new AbsoluteConstraints(330, 90, -1, 15));

        this.txtVendaAlterarVendaComandaParaMobile.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarVendaComandaParaMobile.setText("Alterar venda comanda para mobile");
        this.panelVenda.add(this.txtVendaAlterarVendaComandaParaMobile, new AbsoluteConstraints(0, 220, -1, 15));

        this.txtVendaLiberarDesconto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaLiberarDesconto.setText("Liberar desconto em venda");
        this.panelVenda.add(this.txtVendaLiberarDesconto, new AbsoluteConstraints(0, 100, -1, 15));

        this.txtVendaExibirTotalizadores.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaExibirTotalizadores.setText("Exibir totalizadores das vendas");
        this.panelVenda.add(this.txtVendaExibirTotalizadores, new AbsoluteConstraints(550, 190, -1, 15));

        this.txtVendaAlterarTipoDePagamentoVendaFechada.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarTipoDePagamentoVendaFechada.setText("Alterar tipo de pagamento de venda fechada");
        this.panelVenda.add(this.txtVendaAlterarTipoDePagamentoVendaFechada, new AbsoluteConstraints(0, 260, -1, 15));

        this.txtVendaVisualizarRegistrosDeVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarRegistrosDeVenda.setText("Visualizar registros de vendas");
        this.panelVenda.add(this.txtVendaVisualizarRegistrosDeVenda, new AbsoluteConstraints(330, 30, -1, 15));

        this.txtVendaAcessarPreVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAcessarPreVenda.setText("Acessar Pré-Venda");
        this.panelVenda.add(this.txtVendaAcessarPreVenda, new AbsoluteConstraints(330, 50, -1, 15));

        this.txtVendaAcessarPdv.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAcessarPdv.setText("Acessar PDV");
        this.panelVenda.add(this.txtVendaAcessarPdv, new AbsoluteConstraints(330, 70, -1, 15));

        this.txtVendaRemoverItemDePedido.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverItemDePedido.setText("Remover item de pedido");
        this.panelVenda.add(this.txtVendaRemoverItemDePedido, new AbsoluteConstraints(330, 110, -1, 15));

        this.txtVendaRemoverPagamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverPagamento.setText("Remover pagamento");
        this.panelVenda.add(this.txtVendaRemoverPagamento, new AbsoluteConstraints(330, 150, -1, 15));

        this.txtVendaAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterar.setText("Alterar");
        this.panelVenda.add(this.txtVendaAlterar, new AbsoluteConstraints(0, 80, -1, 15));

        this.txtVendaFecharVendaNaPreVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaFecharVendaNaPreVenda.setText("Fechar venda na Pré-Venda");
        this.panelVenda.add(this.txtVendaFecharVendaNaPreVenda, new AbsoluteConstraints(330, 230, -1, 15));

        this.txtVendaVisualizarTodosOrcamentos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarTodosOrcamentos.setText("Visualizar todos orçamentos");
        this.panelVenda.add(this.txtVendaVisualizarTodosOrcamentos, new AbsoluteConstraints(330, 250, -1, 15));

        this.txtVendaRemoverVendaComMesaAberta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverVendaComMesaAberta.setText("Remover venda com mesa aberta");
        this.panelVenda.add(this.txtVendaRemoverVendaComMesaAberta, new AbsoluteConstraints(330, 270, -1, 15));

        this.txtVendaClonarVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaClonarVenda.setText("Clonar venda");
        this.panelVenda.add(this.txtVendaClonarVenda, new AbsoluteConstraints(330, 290, -1, 15));

        this.txtVendaRestaurarVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRestaurarVenda.setText("Restaurar venda");
        this.panelVenda.add(this.txtVendaRestaurarVenda, new AbsoluteConstraints(550, 10, -1, 15));

        this.txtVendaLiberarTipoPagamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaLiberarTipoPagamento.setText("Liberar tipo de pagamento");
        this.panelVenda.add(this.txtVendaLiberarTipoPagamento, new AbsoluteConstraints(0, 140, -1, 15));

        this.txtVendaFinalizarComodato.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaFinalizarComodato.setText("Finalizar comodato");
        this.panelVenda.add(this.txtVendaFinalizarComodato, new AbsoluteConstraints(330, 210, -1, 15));

        this.txtVendaVisualizarComodato.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarComodato.setText("Visualizar comodato");
        this.panelVenda.add(this.txtVendaVisualizarComodato, new AbsoluteConstraints(550, 30, -1, 15));

        this.txtVendaRemoverItemVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverItemVenda.setText("Remover item da venda");
        this.panelVenda.add(this.txtVendaRemoverItemVenda, new AbsoluteConstraints(550, 50, -1, 15));

        this.txtVendaImprimirOrcamentoComPrecoCusto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaImprimirOrcamentoComPrecoCusto.setText("Imprimir orçamento com preço de custo");
        this.panelVenda.add(this.txtVendaImprimirOrcamentoComPrecoCusto, new AbsoluteConstraints(550, 70, -1, 15));

        this.txtVendaReimprimirVendaNaTelaDePreVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaReimprimirVendaNaTelaDePreVenda.setText("Reimprimir venda na tela de Pré-Venda");
        this.panelVenda.add(this.txtVendaReimprimirVendaNaTelaDePreVenda, new AbsoluteConstraints(550, 90, -1, 15));

        this.txtVendaAlterarVendedorDeVendaFinalizada.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarVendedorDeVendaFinalizada.setText("Alterar vendedor de venda finalizada");
        this.panelVenda.add(this.txtVendaAlterarVendedorDeVendaFinalizada, new AbsoluteConstraints(550, 110, -1, 15));

        this.txtVendaLancarMaterialDeUsoConsumo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaLancarMaterialDeUsoConsumo.setText("Lançar material de uso e consumo");
        this.panelVenda.add(this.txtVendaLancarMaterialDeUsoConsumo, new AbsoluteConstraints(550, 150, -1, 15));

        this.txtVendaAlterarOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarOrcamento.setText("Alterar orçamento");
        this.panelVenda.add(this.txtVendaAlterarOrcamento, new AbsoluteConstraints(550, 130, -1, 15));

        this.txtVendaFinalizarProposta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaFinalizarProposta.setText("Finalizar proposta");
        this.panelVenda.add(this.txtVendaFinalizarProposta, new AbsoluteConstraints(330, 190, -1, 15));

        this.txtVendaEditarPedido.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaEditarPedido.setText("Permitir liberar edição de pedido");
        // The label reads Permitir liberar edição de pedido, and the property this box maps to in
        // setDados and getDados is VendaLiberarEdicaoPedido.
        this.panelVenda.add(this.txtVendaEditarPedido, new AbsoluteConstraints(0, 120, -1, 15));

        this.txtVendaAlterarTotal.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarTotal.setText("Alterar valor total");
        this.panelVenda.add(this.txtVendaAlterarTotal, new AbsoluteConstraints(0, 180, -1, 15));

        this.txtVendaVisualizarCustoDaVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarCustoDaVenda.setText("Visualizar custo da venda");
        this.panelVenda.add(this.txtVendaVisualizarCustoDaVenda, new AbsoluteConstraints(0, 280, -1, 15));

        this.txtVendaAdicionarItemEmPedido.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAdicionarItemEmPedido.setText("Adicionar item em pedido");
        this.panelVenda.add(this.txtVendaAdicionarItemEmPedido, new AbsoluteConstraints(330, 130, -1, 15));

        this.txtVendaFinalizarOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaFinalizarOrcamento.setText("Finalizar orçamento");
        this.panelVenda.add(this.txtVendaFinalizarOrcamento, new AbsoluteConstraints(330, 170, -1, 15));

        this.txtVendaAlterarPrecoItemNoLancamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarPrecoItemNoLancamento.setText("Alterar preço do item no lançamento");
        this.panelVenda.add(this.txtVendaAlterarPrecoItemNoLancamento, new AbsoluteConstraints(550, 170, -1, 15));

        this.txtVendaExibirMenuOperacionalPreVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaExibirMenuOperacionalPreVenda.setText("Exibir menu operacional n Pré-Venda");
        this.panelVenda.add(this.txtVendaExibirMenuOperacionalPreVenda, new AbsoluteConstraints(550, 210, -1, 15));

        this.txtVendaPdvBalanceiro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaPdvBalanceiro.setText("Balanceiro no PDV");
        this.panelVenda.add(this.txtVendaPdvBalanceiro, new AbsoluteConstraints(550, 230, -1, 15));

        this.txtVendaPdvBalanceiroPrimeiroItemComanda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaPdvBalanceiroPrimeiroItemComanda.setText("Balanceiro no PDV primeiro item sempre comanda");
        this.panelVenda.add(this.txtVendaPdvBalanceiroPrimeiroItemComanda, new AbsoluteConstraints(550, 250, -1, 15));

        this.txtVendaMarcarComoFechadaPDV.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaMarcarComoFechadaPDV.setText("Marcar orçamento como venda fechada PDV");
        this.panelVenda.add(this.txtVendaMarcarComoFechadaPDV, new AbsoluteConstraints(550, 270, -1, 15));

        this.txtVendaRemoverPagamentoOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverPagamentoOrcamento.setText("Remover pagamento de orçamento");
        this.panelVenda.add(this.txtVendaRemoverPagamentoOrcamento, new AbsoluteConstraints(550, 290, -1, 15));

        // Tab index 6.
        this.jTabbedPane1.addTab("Vendas", this.panelVenda);

        this.panelCaixa.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelCaixa.setLayout(new AbsoluteLayout());

        this.txtCaixaRealizarSangria.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaRealizarSangria.setText("Realizar Sangria");
        // The Caixa tab's left column at x 5 uses 15-pixel steps, from Receber conta no PDV at y 0
        // to Fechar Janela PDV at y 195. The right column at x 200 uses y 0, 15, 30, 50 and 70.
        this.panelCaixa.add(this.txtCaixaRealizarSangria, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtCaixaRealizarSuprimento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaRealizarSuprimento.setText("Realizar suprimento");
        this.panelCaixa.add(this.txtCaixaRealizarSuprimento, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtCaixaCancelarUltimaVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaCancelarUltimaVenda.setText("Cancelar última venda");
        this.panelCaixa.add(this.txtCaixaCancelarUltimaVenda, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtCaixaAbrirCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaAbrirCaixa.setText("Abrir caixa");
        this.panelCaixa.add(this.txtCaixaAbrirCaixa, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtCaixaFecharCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaFecharCaixa.setText("Fechar caixa");
        this.panelCaixa.add(this.txtCaixaFecharCaixa, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtCaixaVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaVisualizar.setText("Visualizar");
        this.panelCaixa.add(this.txtCaixaVisualizar, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtCaixaReceberContaNoPdv.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaReceberContaNoPdv.setText("Receber conta no PDV");
        this.panelCaixa.add(this.txtCaixaReceberContaNoPdv, new AbsoluteConstraints(5, 0, -1, 15));

        this.txtCaixaVisualizarContasRecebidas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaVisualizarContasRecebidas.setText("Visualizar contas recebidas");
        this.panelCaixa.add(this.txtCaixaVisualizarContasRecebidas, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtCaixaAcessarSemVerTotal.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaAcessarSemVerTotal.setText("Acessar caixa sem ver total");
        // Labelled Acessar caixa sem ver total. setDados and getDados pair it with the
        // CaixaVisualizarSemTotal property.
        this.panelCaixa.add(this.txtCaixaAcessarSemVerTotal, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtCaixaTotalizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaTotalizar.setText("Totalizar caixa");
        this.panelCaixa.add(this.txtCaixaTotalizar, new AbsoluteConstraints(5, 135, -1, 15));

        this.txtCaixaVisualizarRegistrosVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaVisualizarRegistrosVendas.setText("Visualizar registros das vendas");
        this.panelCaixa.add(this.txtCaixaVisualizarRegistrosVendas, new AbsoluteConstraints(5, 150, -1, 15));

        this.txtCaixaAbrirGaveta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaAbrirGaveta.setText("Abrir gaveta de dinheiro");
        this.panelCaixa.add(this.txtCaixaAbrirGaveta, new AbsoluteConstraints(5, 165, -1, 15));

        this.txtCaixaGerarValeCompra.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaGerarValeCompra.setText("Gerar vale compra");
        this.panelCaixa.add(this.txtCaixaGerarValeCompra, new AbsoluteConstraints(5, 180, -1, 15));

        this.txtCaixaFecharJanelaCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaFecharJanelaCaixa.setText("Fechar Janela PDV");
        // Labelled Fechar Janela PDV. setDados and getDados pair it with the CaixaSairDoPdv
        // property, not with a property named after closing.
        this.panelCaixa.add(this.txtCaixaFecharJanelaCaixa, new AbsoluteConstraints(5, 195, -1, 15));

        this.txtCaixaOcultarValores.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaOcultarValores.setText("Ocultar valores do caixa");
        this.panelCaixa.add(this.txtCaixaOcultarValores, new AbsoluteConstraints(200, 0, -1, 15));

        this.txtCaixaSolicitarLiberacaoEmProcessos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaSolicitarLiberacaoEmProcessos.setText("Solicitar liberação em processos do caixa");
        this.panelCaixa.add(this.txtCaixaSolicitarLiberacaoEmProcessos, new AbsoluteConstraints(200, 15, -1, 15));

        this.txtCaixaVisualizarTodos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaVisualizarTodos.setText("Visualizar todos caixas");
        this.panelCaixa.add(this.txtCaixaVisualizarTodos, new AbsoluteConstraints(200, 70, -1, 15));

        this.txtCaixaAbrirSuprimentoSangriaF12.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaAbrirSuprimentoSangriaF12.setText("Abrir janela suprimento / sangria com F12");
        this.panelCaixa.add(this.txtCaixaAbrirSuprimentoSangriaF12, new AbsoluteConstraints(200, 30, -1, 15));

        this.txtCaixaRemoverRegistrosDoCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaRemoverRegistrosDoCaixa.setText("Remover registros do caixa");
        this.panelCaixa.add(this.txtCaixaRemoverRegistrosDoCaixa, new AbsoluteConstraints(200, 50, -1, 15));

        // Tab index 7.
        this.jTabbedPane1.addTab("Caixa", this.panelCaixa);

        this.panelOrdemServico.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelOrdemServico.setLayout(new AbsoluteLayout());

        this.txtOrdemServicoFaturar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoFaturar.setText("Faturar");
        // The Ordem de Serviço tab's rows are 15 pixels apart at x 5. Alterar takes y 0, then
        // Faturar at 15 continues down to Imprimir O.S com valores de Custo at 135.
        this.panelOrdemServico.add(this.txtOrdemServicoFaturar, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtOrdemServicoCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoCancelar.setText("Cancelar");
        this.panelOrdemServico.add(this.txtOrdemServicoCancelar, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtOrdemServicoImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoImprimir.setText("Imprimir");
        this.panelOrdemServico.add(this.txtOrdemServicoImprimir, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtOrdemServicoVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoVisualizar.setText("Visualizar");
        this.panelOrdemServico.add(this.txtOrdemServicoVisualizar, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtOrdemServicoEnviarPorEmail.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoEnviarPorEmail.setText("Enviar por e-mail");
        this.panelOrdemServico.add(this.txtOrdemServicoEnviarPorEmail, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtOrdemServicoIncluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoIncluir.setText("Incluir");
        this.panelOrdemServico.add(this.txtOrdemServicoIncluir, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtOrdemServicoAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoAlterar.setText("Alterar");
        this.panelOrdemServico.add(this.txtOrdemServicoAlterar, new AbsoluteConstraints(5, 0, -1, 15));

        this.txtOrdemServicoExcluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoExcluir.setText("Excluir");
        this.panelOrdemServico.add(this.txtOrdemServicoExcluir, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtOrdemServicoFinalizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoFinalizar.setText("Finalizar");
        this.panelOrdemServico.add(this.txtOrdemServicoFinalizar, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtOrdemServicoImprimirComCustos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoImprimirComCustos.setText("Imprimir O.S com valores de Custo");
        this.panelOrdemServico.add(this.txtOrdemServicoImprimirComCustos, new AbsoluteConstraints(5, 135, -1, 15));

        // Tab index 8.
        this.jTabbedPane1.addTab("Ordem de Serviço", this.panelOrdemServico);

        this.panelFiscal.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelFiscal.setLayout(new AbsoluteLayout());

        this.txtFiscalCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalCancelar.setText("Cancelar");
        // The Fiscal tab's rows are 20 pixels apart at x 10. The five emission boxes take y 0 to
        // 80. After them come EFD/Sped 100, Sintegra 120, Imprimir 140, Corrigir 160, Excluir 180,
        // Alterar 200, Cancelar 220, the day-total box 240 and the orçamento note 260.
        this.panelFiscal.add(this.txtFiscalCancelar, new AbsoluteConstraints(10, 220, -1, 15));

        this.txtFiscalAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalAlterar.setText("Alterar");
        this.panelFiscal.add(this.txtFiscalAlterar, new AbsoluteConstraints(10, 200, -1, 15));

        this.txtFiscalImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalImprimir.setText("Imprimir");
        this.panelFiscal.add(this.txtFiscalImprimir, new AbsoluteConstraints(10, 140, -1, 15));

        this.txtFiscalSintegra.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalSintegra.setText("Gerar Sintegra");
        this.panelFiscal.add(this.txtFiscalSintegra, new AbsoluteConstraints(10, 120, -1, 15));

        this.txtFiscalVisualizarTotalEmitidoDoDia.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalVisualizarTotalEmitidoDoDia.setText("Visualizar total emitido no dia[Tela Principal]");
        this.panelFiscal.add(this.txtFiscalVisualizarTotalEmitidoDoDia, new AbsoluteConstraints(10, 240, -1, 15));

        this.txtFiscalGerarNotaDeOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalGerarNotaDeOrcamento.setText("Gerar Nota Fiscal de Orçamento");
        // setDados and getDados pair this box with the FiscalGErarNfeNfceOrcamento property,
        // spelled that way in UsuarioGrupo.
        this.panelFiscal.add(this.txtFiscalGerarNotaDeOrcamento, new AbsoluteConstraints(10, 260, -1, 15));

        this.txtFiscalEmitirNFe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirNFe.setText("Emitir NF-e");
        this.panelFiscal.add(this.txtFiscalEmitirNFe, new AbsoluteConstraints(10, 0, -1, 15));

        this.txtFiscalEmitirNFCe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirNFCe.setText("Emitir NFC-e");
        this.panelFiscal.add(this.txtFiscalEmitirNFCe, new AbsoluteConstraints(10, 20, -1, 15));

        this.txtFiscalEmitirNFSe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirNFSe.setText("Emitir NFS-e");
        this.panelFiscal.add(this.txtFiscalEmitirNFSe, new AbsoluteConstraints(10, 40, -1, 15));

        this.txtFiscalEmitirCTe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirCTe.setText("Emitir CT-e");
        this.panelFiscal.add(this.txtFiscalEmitirCTe, new AbsoluteConstraints(10, 60, -1, 15));

        this.txtFiscalEmitirMDFe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirMDFe.setText("Emitir MDF-e");
        this.panelFiscal.add(this.txtFiscalEmitirMDFe, new AbsoluteConstraints(10, 80, -1, 15));

        this.txtFiscalGerarEFDSped.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalGerarEFDSped.setText("Gerar EFD/Sped");
        this.panelFiscal.add(this.txtFiscalGerarEFDSped, new AbsoluteConstraints(10, 100, -1, 15));

        this.txtFiscalCorrigir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalCorrigir.setText("Corrigir");
        this.panelFiscal.add(this.txtFiscalCorrigir, new AbsoluteConstraints(10, 160, -1, 15));

        this.txtFiscalExcluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalExcluir.setText("Excluir");
        this.panelFiscal.add(this.txtFiscalExcluir, new AbsoluteConstraints(10, 180, -1, 15));

        // Tab index 9.
        this.jTabbedPane1.addTab("Fiscal", this.panelFiscal);

        this.panelFinanceiro.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelFinanceiro.setLayout(new AbsoluteLayout());

        this.txtFinanceiroReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroReceber.setText("Receber");
        // The Financeiro tab's rows are 15 pixels apart at x 5, from Receber at y 15 to the
        // undo-cancellation box at y 165. Incluir at 60 and Cancelar at 75 fill the slots between
        // Consultar at 45 and Remover at 90, even though both are created after Remover.
        this.panelFinanceiro.add(this.txtFinanceiroReceber, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtFinanceiroPagar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroPagar.setText("Pagar");
        this.panelFinanceiro.add(this.txtFinanceiroPagar, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtFinanceiroConsultar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroConsultar.setText("Consultar");
        this.panelFinanceiro.add(this.txtFinanceiroConsultar, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtFinanceiroRemover.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroRemover.setText("Remover");
        this.panelFinanceiro.add(this.txtFinanceiroRemover, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtFinanceiroIncluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroIncluir.setText("Incluir");
        this.panelFinanceiro.add(this.txtFinanceiroIncluir, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtFinanceiroAplicarDescontoAoReceberContas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroAplicarDescontoAoReceberContas.setText("Aplicar desconto ao receber contas");
        this.panelFinanceiro.add(this.txtFinanceiroAplicarDescontoAoReceberContas, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtFinanceiroEstornarRecebimentoDeContas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroEstornarRecebimentoDeContas.setText("Estornar recebimento de contas");
        this.panelFinanceiro.add(this.txtFinanceiroEstornarRecebimentoDeContas, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtFinanceiroAlterarValorDeContasPendentes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroAlterarValorDeContasPendentes.setText("Alterar valor de contas pendentes");
        this.panelFinanceiro.add(this.txtFinanceiroAlterarValorDeContasPendentes, new AbsoluteConstraints(5, 135, -1, 15));

        this.txtFinanceiroAlterarVencimentoDeContasPendentes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroAlterarVencimentoDeContasPendentes.setText("Alterar vencimento de contas pendentes");
        this.panelFinanceiro.add(this.txtFinanceiroAlterarVencimentoDeContasPendentes, new AbsoluteConstraints(5, 150, -1, 15));

        this.txtFinanceiroDesfazerCancelamentoContaReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroDesfazerCancelamentoContaReceber.setText("Desfazer cancelamento de uma conta a receber");
        this.panelFinanceiro.add(this.txtFinanceiroDesfazerCancelamentoContaReceber, new AbsoluteConstraints(5, 165, -1, 15));

        this.txtFinanceiroCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroCancelar.setText("Cancelar");
        this.panelFinanceiro.add(this.txtFinanceiroCancelar, new AbsoluteConstraints(5, 75, -1, 15));

        // Tab index 10.
        this.jTabbedPane1.addTab("Financeiro", this.panelFinanceiro);

        this.panelBoletos.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelBoletos.setLayout(new AbsoluteLayout());

        this.txtBoletoGerarRemessa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoGerarRemessa.setText("Gerar remessa");
        // The Boletos tab's rows are 15 pixels apart at x 5, from y 15 to y 180. Cancelar/Baixar
        // at 60 appears above Incluir at 75, although Incluir is created first.
        this.panelBoletos.add(this.txtBoletoGerarRemessa, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtBoletoImportarRetorno.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoImportarRetorno.setText("Importar retorno");
        this.panelBoletos.add(this.txtBoletoImportarRetorno, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtBoletoAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoAlterar.setText("Alterar");
        this.panelBoletos.add(this.txtBoletoAlterar, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtBoletoIncluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoIncluir.setText("Incluir");
        this.panelBoletos.add(this.txtBoletoIncluir, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtBoletoCancelarBaixar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoCancelarBaixar.setText("Cancelar/Baixar");
        this.panelBoletos.add(this.txtBoletoCancelarBaixar, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtBoletoImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoImprimir.setText("Imprimir");
        this.panelBoletos.add(this.txtBoletoImprimir, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtBoletoEnviarPorEmail.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoEnviarPorEmail.setText("Enviar por e-mail");
        this.panelBoletos.add(this.txtBoletoEnviarPorEmail, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtBoletoProcessarRetorno.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoProcessarRetorno.setText("Processar retorno");
        this.panelBoletos.add(this.txtBoletoProcessarRetorno, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtBoletoRemover.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoRemover.setText("Remover");
        this.panelBoletos.add(this.txtBoletoRemover, new AbsoluteConstraints(5, 135, -1, 15));

        this.txtBoletoTotalizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoTotalizar.setText("Totalizar");
        this.panelBoletos.add(this.txtBoletoTotalizar, new AbsoluteConstraints(5, 150, -1, 15));

        this.txtBoletoFiltrar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoFiltrar.setText("Filtrar");
        this.panelBoletos.add(this.txtBoletoFiltrar, new AbsoluteConstraints(5, 165, -1, 15));

        this.btBoletoVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.btBoletoVisualizar.setText("Visualizar");
        // Declared as a JCheckBox despite its name. It is the last Boletos row at y 180 and maps
        // to the BoletoVisualizar property.
        this.panelBoletos.add(this.btBoletoVisualizar, new AbsoluteConstraints(5, 180, -1, 15));

        // Tab index 11.
        this.jTabbedPane1.addTab("Boletos", this.panelBoletos);

        this.panelCobrancas.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelCobrancas.setLayout(new AbsoluteLayout());

        this.txtCobrancaVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaVisualizar.setText("Visualizar");
        // The Cobranças tab has eight rows at x 5, 15 pixels apart from y 15 to y 120, in creation
        // order.
        this.panelCobrancas.add(this.txtCobrancaVisualizar, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtCobrancaAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaAlterar.setText("Alterar");
        this.panelCobrancas.add(this.txtCobrancaAlterar, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtCobrancaCancelarBaixar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaCancelarBaixar.setText("Cancelar / Baixar");
        this.panelCobrancas.add(this.txtCobrancaCancelarBaixar, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtCobrancaIncluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaIncluir.setText("Incluir");
        this.panelCobrancas.add(this.txtCobrancaIncluir, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtCobrancaRemover.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaRemover.setText("Remover");
        this.panelCobrancas.add(this.txtCobrancaRemover, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtCobrancaFiltrar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaFiltrar.setText("Filtrar");
        this.panelCobrancas.add(this.txtCobrancaFiltrar, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtCobrancaImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaImprimir.setText("Imprimir");
        this.panelCobrancas.add(this.txtCobrancaImprimir, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtCobrancaTotalizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaTotalizar.setText("Totalizar");
        this.panelCobrancas.add(this.txtCobrancaTotalizar, new AbsoluteConstraints(5, 120, -1, 15));

        // Tab index 12.
        this.jTabbedPane1.addTab("Cobranças", this.panelCobrancas);

        this.panelNotificacoes.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelNotificacoes.setLayout(new AbsoluteLayout());

        this.txtNotificacaoDiasSemVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoDiasSemVenda.setText("Dias sem venda");
        // The Notificações tab has six rows at x 5, from y 15 to y 90 in steps of 15.
        this.panelNotificacoes.add(this.txtNotificacaoDiasSemVenda, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtNotificacaoDiasSemGerarNFeNFCe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoDiasSemGerarNFeNFCe.setText("Dias sem gerar NFe/NFCe");
        this.panelNotificacoes.add(this.txtNotificacaoDiasSemGerarNFeNFCe, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtNotificacaoProdutosComEstoqueZerado.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoProdutosComEstoqueZerado.setText("Produto com estoque zerado");
        this.panelNotificacoes.add(this.txtNotificacaoProdutosComEstoqueZerado, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtNotificacaoProdutosComEstoqueNegativo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoProdutosComEstoqueNegativo.setText("Produto com estoque negativo");
        this.panelNotificacoes.add(this.txtNotificacaoProdutosComEstoqueNegativo, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtNotificacaoContasReceberVencida.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoContasReceberVencida.setText("Contas a receber vencida");
        this.panelNotificacoes.add(this.txtNotificacaoContasReceberVencida, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtNotificacaoContasPagarVencida.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoContasPagarVencida.setText("Contas a pagar vencida");
        this.panelNotificacoes.add(this.txtNotificacaoContasPagarVencida, new AbsoluteConstraints(5, 90, -1, 15));

        // Tab index 13.
        this.jTabbedPane1.addTab("Notificações", this.panelNotificacoes);

        this.panelLiberacoes.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.panelLiberacoes.setLayout(new AbsoluteLayout());

        this.txtLiberarOperacaoTodas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoTodas.setText("Todas");
        // Todas comes first at y 15, followed by the five single operations down to y 90. Todas is
        // its own flag, LiberarTodasOperacao. No listener links it to the other five boxes, so
        // ticking it leaves them as they are.
        this.panelLiberacoes.add(this.txtLiberarOperacaoTodas, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtLiberarOperacaoDesconto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoDesconto.setText("Desconto");
        this.panelLiberacoes.add(this.txtLiberarOperacaoDesconto, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtLiberarOperacaoTipoPagamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoTipoPagamento.setText("Tipo de pagamento");
        this.panelLiberacoes.add(this.txtLiberarOperacaoTipoPagamento, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtLiberarOperacaoCadastro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoCadastro.setText("Cadastro");
        this.panelLiberacoes.add(this.txtLiberarOperacaoCadastro, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtLiberarOperacaoCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoCancelar.setText("Cancelar");
        this.panelLiberacoes.add(this.txtLiberarOperacaoCancelar, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtLiberarOperacaoEditarOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoEditarOrcamento.setText("Editar orçamento");
        this.panelLiberacoes.add(this.txtLiberarOperacaoEditarOrcamento, new AbsoluteConstraints(5, 90, -1, 15));

        // Tab index 14, the last tab.
        this.jTabbedPane1.addTab("Liberações", this.panelLiberacoes);
        // The tabs fill the top 340 pixels of the internal frame at the full 990-pixel width. The
        // filter field starts 5 pixels below them, at y 345.
        this.jInternalFrame1.getContentPane().add(this.jTabbedPane1, new AbsoluteConstraints(0, 0, 990, 340));

        // One row of five equal cells. At the 990-pixel width given below, each button is 198
        // pixels wide.
        this.panelBotoesAcao.setLayout(new GridLayout(1, 5));

        this.btClonar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Like the menu item icon, this image must be on the classpath, or the ImageIcon
        // constructor fails with a null URL.
        this.btClonar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        this.btClonar.setText("Clonar");
        this.btClonar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btClonar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btClonarActionPerformed(evt);
            }
        });
        // GridLayout fills cells in add order, so the buttons read Clonar, Novo, Salvar, Excluir,
        // Cancelar from left to right.
        this.panelBotoesAcao.add(this.btClonar);

        this.btNovo.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        this.btNovo.setText("Novo");
        this.btNovo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Novo and Cancelar both end in limparFormulario, so they behave identically.
        this.btNovo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btNovo);

        this.btSalvar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        this.btSalvar.setText("Salvar");
        this.btSalvar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btSalvar);

        this.btExcluir.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btExcluir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        this.btExcluir.setText("Excluir");
        this.btExcluir.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btExcluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btExcluir);

        this.btCancelar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        this.btCancelar.setText("Cancelar");
        this.btCancelar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btCancelar);
        // The button row sits at y 602 and is 40 tall, so the frame's content ends at y 642, two
        // pixels below the table panel, which ends at y 600.
        this.jInternalFrame1.getContentPane().add(this.panelBotoesAcao, new AbsoluteConstraints(0, 602, 990, 40));

        // BorderLayout lets the scroll pane added at CENTER fill the whole 990 by 220 panel.
        this.panelTabela.setLayout(new BorderLayout());

        this.jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // The font stays in effect after the constructor swaps the model, because it belongs to
        // the table rather than to the model.
        this.tbRegistros.setFont(new Font("Monospaced", 0, 16)); // NOI18N
        // A placeholder model with four empty rows and the headers Código and Nome de usuário. The
        // constructor replaces it with tableModel before the dialog is ever shown, so these rows
        // and headers never reach the screen.
        this.tbRegistros.setModel(new DefaultTableModel(new Object[][]{{null, null}, {null, null}, {null, null}, {null, null}}, new String[]{"Código", "Nome de usuário"}) {
            boolean[] canEdit = new boolean[]{false, false};

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Both entries are false, so no cell of the placeholder can enter edit mode.
                return this.canEdit[columnIndex];
            }
        });
        // Only a mouse click loads a row into the form. Moving the selection with the arrow keys
        // changes the highlighted row without calling selecionarObjeto, so the form can show a
        // different group from the highlighted one.
        this.tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.tbRegistros);
        // With the two-column placeholder the count is 2, so this width applies. It is lost when
        // the constructor installs tableModel and JTable rebuilds the columns.
        if (this.tbRegistros.getColumnModel().getColumnCount() > 0) {
            this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        }

        this.panelTabela.add(this.jScrollPane1, BorderLayout.CENTER);

        // The table panel spans y 380 to 600, below the filter field, which ends at y 375.
        this.jInternalFrame1.getContentPane().add(this.panelTabela, new AbsoluteConstraints(0, 380, 990, 220));

        this.txtFiltro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.txtFiltro.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Only Enter reloads. Typing in the field changes nothing in the table until Enter
                // is pressed.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    pesquisar();
                }
            }
        });
        // The filter field sits at y 345 and is 30 tall, in the gap between the tabs and the
        // table.
        this.jInternalFrame1.getContentPane().add(this.txtFiltro, new AbsoluteConstraints(0, 345, 990, 30));

        // The dialog's content pane uses BorderLayout, and the whole internal frame goes in its
        // top region.
        this.getContentPane().add(this.jInternalFrame1, BorderLayout.PAGE_START);

        // pack sizes the dialog to its preferred size. AbsoluteLayout reports the right and bottom
        // edges of its children, here 990 by 642, and the internal frame adds its title bar and
        // borders on top of that.
        this.pack();
    }

    /**
     * Salvar button handler. All validation and persistence happen in salvar.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {
        this.salvar();
    }

    /**
     * Runs on any mouse click on the table. selecionarObjeto returns early when the click left no
     * row selected.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        this.selecionarObjeto();
    }

    /**
     * Excluir button handler. Confirmation and the selection check happen in excluir.
     */
    private void btExcluirActionPerformed(ActionEvent evt) {
        this.excluir();
    }

    /**
     * Discards whatever is typed or ticked in the form. It touches neither the database nor the
     * table rows or selection.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        this.limparFormulario();
    }

    /**
     * Clears the form exactly as Cancelar does. The empty code box this leaves is what makes the
     * next save build a record without an id.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        this.limparFormulario();
    }

    /**
     * Clonar button handler. The copy is only shown in the form; nothing is saved until Salvar is
     * pressed.
     */
    private void btClonarActionPerformed(ActionEvent evt) {
        this.clonar();
    }

    private void menuItemRemoverActionPerformed(ActionEvent evt) {
    }

    private void txtNomeKeyPressed(KeyEvent evt) {

    }
	
	/**
	 * Copies every field of registro into the form and stores it as grupoSelecionado. registro
	 * must not be null, because its getters are called without a check. Every checkbox read here
	 * is also written by getDados and reset by limparFormulario. A new flag needs a line in all
	 * three methods, or it will not survive a save or will carry over from one group to the next.
	 */
	public void setDados(UsuarioGrupo registro)
	{
		// The only value that is converted here: a null id leaves the code box empty, and
		// otherwise the box shows the id's toString text, for example 42. getDados later parses
		// that text back with Long.parseLong.
		txtCodigo.setText( registro.getId() != null ? registro.getId().toString() : null );
		txtNome.setText( registro.getNome() );
		// Both timestamps go through DataUtil.asString for display only. Neither box is editable,
		// and getDados never reads either of them.
		txtCadastrado.setText( DataUtil.asString( registro.getDataCriacao() ) );
		txtAlterado.setText( DataUtil.asString( registro.getDataAlteracao() ) );
        
        // The Identificação tab's six flags. Two getter names differ from their boxes:
        // LiberarAcessoJanelas and VisualizarBarraDeMenus.
        txtVisualizarBarraDeBotoes.setSelected( registro.getVisualizarBarraDeBotoes() );
        txtVisualizarMenuAcessoRapido.setSelected( registro.getVisualizarMenuAcessoRapido() );
        txtVisualizarDashboard.setSelected( registro.getVisualizarDashboard() );
        txtVisualizarEstoqueProdutos.setSelected( registro.getVisualizarEstoqueProdutos() );
        txtLiberarAcessosJanelas.setSelected( registro.getLiberarAcessoJanelas() );
        txtVisualizarBarraMenus.setSelected( registro.getVisualizarBarraDeMenus() );
        
        // The Menus tab's thirteen flags. Several getters differ from the box names, for example
        // getMenuRelatorio for txtMenuRelatorios, getMenuGrafico for txtMenuGraficos and
        // getMenuImportacaoDados for txtMenuImportacaoDeDados.
        txtMenuArquivo.setSelected( registro.getMenuArquivo() );
        txtMenuCadastros.setSelected( registro.getMenuCadastros() );        
        txtMenuOrdemDeServico.setSelected( registro.getMenuOrdemServico() );
        txtMenuAdministracao.setSelected( registro.getMenuAdministracao() );
        txtMenuEstoque.setSelected( registro.getMenuEstoque() );
        txtMenuFinanceiro.setSelected( registro.getMenuFinanceiro() );
        txtMenuVendas.setSelected( registro.getMenuVendas() );
        txtMenuFiscal.setSelected( registro.getMenuFiscal() );
        txtMenuRelatorios.setSelected( registro.getMenuRelatorio() );
        txtMenuGraficos.setSelected( registro.getMenuGrafico() );
        txtMenuConfiguracoes.setSelected( registro.getMenuConfiguracoes() );
        txtMenuBalanca.setSelected( registro.getMenuBalanca() );
        txtMenuImportacaoDeDados.setSelected( registro.getMenuImportacaoDados() );
        
        /* Botoes */
        txtBtPdv.setSelected( registro.getBtPdv() );
        // btPrevenda and btRelatorios are checkboxes like the rest of the Botões tab, in spite of
        // their prefix.
        btPrevenda.setSelected( registro.getBtPrevenda() );
        txtBtProdutos.setSelected( registro.getBtProdutos() );
        txtBtClientes.setSelected( registro.getBtClientes() );
        txtBtOrdemDeServico.setSelected( registro.getBtOrdemDeServico() );
        txtBtGrafico.setSelected( registro.getBtGrafico() );
        txtBtPagar.setSelected( registro.getBtPagar() );
        txtBtReceber.setSelected( registro.getBtReceber() );
        txtBtMovimentacaoCaixa.setSelected( registro.getBtMovimentoCaixa() );
        txtBtCaixa.setSelected( registro.getBtCaixa() );
        txtBtVendas.setSelected( registro.getBtVendas() );
        txtBtEtiqueta.setSelected( registro.getBtEtiquetas() );
        txtBtCobranca.setSelected( registro.getBtCobranca() );
        txtBtBoleto.setSelected( registro.getBtBoleto() );
        txtBtNfeNfce.setSelected( registro.getBtNfeNfce() );
        txtBtCte.setSelected( registro.getBtCte() );
        txtBtMDFe.setSelected( registro.getBtMDFe() );
        txtBtNFSe.setSelected( registro.getBtNfse() );
        txtBtPedidoCompras.setSelected( registro.getBtPedidoCompras() );
        txtBtDashboard.setSelected( registro.getBtDashboard() );
        btRelatorios.setSelected( registro.getBtRelatorios() );
	    
        /* Telas */
        txtTelasProduto.setSelected( registro.getTelasProduto() );
        // The Telas flags. txtTelasPagamentos, labelled Contas Pagar, reads getTelasPagamento, and
        // txtTelasRequisicaoDeProdutos reads getTelasRequisitarProduto.
        txtTelasCliente.setSelected( registro.getTelasCliente() );
        txtTelasPagamentos.setSelected( registro.getTelasPagamento() );
        txtTelasAtualizacaoPrecos.setSelected( registro.getTelasAtualizarPrecos() );
        txtTelasEmpresa.setSelected( registro.getTelasEmpresa() );
        txtTelasUsuarios.setSelected( registro.getTelasUsuarios() );
        txtTelasImprimirEtiqueta.setSelected( registro.getTelasImprimirEtiquetas() );
        txtTelasReceberProduto.setSelected( registro.getTelasReceberProduto() );
        txtTelasConsultaEstoque.setSelected( registro.getTelasConsultaEstoque() );
        txtTelasRequisicaoDeProdutos.setSelected( registro.getTelasRequisitarProduto() );
        txtTelasMovimentoDeProdutos.setSelected( registro.getTelasMovimentoProduto() );
        txtTelasConsultaDeVendas.setSelected( registro.getTelasConsultaDeVendas() );
        txtTelasGrupoDeUsuario.setSelected( registro.getTelasGruposUsuarios() );
        txtTelasDashboardDialog.setSelected( registro.getTelasDashboardDialog() );
        txtTelasContaReceber.setSelected( registro.getTelasContasReceber() );
        
         /* Produto */
        txtProdutoAlterar.setSelected( registro.getProdutoAlterar() );
        // The five product flags. The simplified-registration box on the same tab is set further
        // down, in its own block.
        txtProdutoCadastrar.setSelected( registro.getProdutoCadastrar() );
        txtProdutoExcluir.setSelected( registro.getProdutoExcluir() );
        txtProdutoVisualizar.setSelected( registro.getProdutoVisualizar() );
        txtProdutoPrecificar.setSelected( registro.getProdutoPrecificar() );
        
        /* Cliente */
        txtClienteCadastrar.setSelected( registro.getClienteCadastrar() );
        // The seven Cliente tab flags, one getter per box.
        txtClienteAlterar.setSelected( registro.getClienteAlterar() );
        txtClienteCreditar.setSelected( registro.getClienteCreditar() );
        txtClienteNegativar.setSelected( registro.getClienteNegativar() );
        txtClienteBloquear.setSelected( registro.getClienteBloquear() );
        txtClienteInformarValorDeDescontoNasVendas.setSelected( registro.getClienteInformarValorDescontoVendas() );
        txtClienteVisualizar.setSelected( registro.getClienteVisualizar() );
        
        /* Vendas */
        txtVendaVender.setSelected( registro.getVendaVender() );
        // The Vendas block covers forty-four boxes. The two Balanceiro boxes on the same tab are
        // handled in a later block of their own.
        txtVendaProposta.setSelected( registro.getVendaProposta() );
        txtVendaOrcamento.setSelected( registro.getVendaOrcamento() );
        txtVendaCancelar.setSelected( registro.getVendaCancelar() );
        txtVendaAlterar.setSelected( registro.getVendaAlterar() );
        
        txtVendaLiberarDesconto.setSelected( registro.getVendaLiberarDesconto() );
        // txtVendaEditarPedido reads getVendaLiberarEdicaoPedido, and txtVendaLiberarTipoPagamento
        // reads getVendaLiberarPagamento.
        txtVendaEditarPedido.setSelected( registro.getVendaLiberarEdicaoPedido() );
        txtVendaLiberarTipoPagamento.setSelected( registro.getVendaLiberarPagamento() );
        txtVendaAlterarPrecoUnitario.setSelected( registro.getVendaAlterarPreco() );
        txtVendaAlterarTotal.setSelected( registro.getVendaAlterarValorTotal() );
        txtVendaAlterarDescricaoItem.setSelected( registro.getVendaAlterarDescricao() );
        txtVendaAlterarVendaComandaParaMobile.setSelected( registro.getVendaAlterarVendaParaMobile() );
        txtVendaAlterarVendaFinalizada.setSelected( registro.getVendaAlterarVendaFinalizada() );
        txtVendaAlterarTipoDePagamentoVendaFechada.setSelected( registro.getVendaAlterarTipoPagamentoVendaFinalizada() );
        // Custo da venda maps to getVendaVisualizarCusto and custo do item to
        // getVendaVisualizarPrecoCusto. The two names are easy to swap when editing.
        txtVendaVisualizarCustoDaVenda.setSelected( registro.getVendaVisualizarCusto() );
        txtVendaVisualizarCustoDoItem.setSelected( registro.getVendaVisualizarPrecoCusto() );
        txtVendaVisualizarLucro.setSelected( registro.getVendaVisualizarLucro() );
        txtVendaVisualizarRegistrosDeVenda.setSelected( registro.getVendaVisualizarRegistroVenda() );
        txtVendaAcessarPreVenda.setSelected( registro.getVendaAcessarPrevenda() );
        txtVendaAcessarPdv.setSelected( registro.getVendaAcessarPdv() );
        // Labelled Remover pag. de orçamento, this box reads getVendaRemoverPagamentoOrcamento.
        // Compare the last line of this block, where a similarly labelled box reads a different
        // getter.
        txtVendaRemoverPagamentoDeOrcamento.setSelected( registro.getVendaRemoverPagamentoOrcamento() );
        txtVendaRemoverItemDePedido.setSelected( registro.getVendaRemoverItemPedido() );
        txtVendaAdicionarItemEmPedido.setSelected( registro.getVendaAdicionarItemPedido() ) ;
        txtVendaRemoverPagamento.setSelected( registro.getVendaRemoverPagamento() );
        txtVendaFinalizarOrcamento.setSelected( registro.getVendaFinalizarOrcamento() );
        txtVendaFinalizarProposta.setSelected( registro.getVendaFinalizarProposta() );
        txtVendaFinalizarComodato.setSelected( registro.getVendaFinalizarComodato() );
        txtVendaFecharVendaNaPreVenda.setSelected( registro.getVendaFecharVendaPrevenda() );
        txtVendaVisualizarTodosOrcamentos.setSelected( registro.getVendaVisualizarOrcamentoTodos() );
        txtVendaRemoverVendaComMesaAberta.setSelected( registro.getVendaRemoverVendaMesaAberta() );
        txtVendaClonarVenda.setSelected( registro.getVendaClonarVenda() );
        txtVendaRestaurarVenda.setSelected( registro.getVendaRestaurarVenda() );
        txtVendaVisualizarComodato.setSelected( registro.getVendaVisualizarComodato() );
        txtVendaRemoverItemVenda.setSelected( registro.getVendaRemoverItemVenda() );
        txtVendaImprimirOrcamentoComPrecoCusto.setSelected( registro.getVendaImprimirOrcamentoPrecoCusto() );
        txtVendaReimprimirVendaNaTelaDePreVenda.setSelected( registro.getVendaReimprimirVendaNaPrevenda() );
        txtVendaAlterarVendedorDeVendaFinalizada.setSelected( registro.getVendaAlterarVendedorVendaFinalizada() );
        txtVendaAlterarOrcamento.setSelected( registro.getVendaAlterarOrcamento() );
        txtVendaLancarMaterialDeUsoConsumo.setSelected( registro.getVendaLancarMaterialUsoConsumo() );
        txtVendaAlterarPrecoItemNoLancamento.setSelected( registro.getVendaAlterarPrecoItemLancamento() );
        txtVendaExibirTotalizadores.setSelected( registro.getVendaExibirTotalizadores() );
        txtVendaExibirMenuOperacionalPreVenda.setSelected( registro.getVendaExibirMenuPreVenda() );
        txtVendaMarcarComoFechadaPDV.setSelected( registro.getVendaMarcarComoFechada() );
        // txtVendaRemoverPagamentoOrcamento reads getVendaRemoverPagamentoVenda, not
        // getVendaRemoverPagamentoOrcamento, which belongs to txtVendaRemoverPagamentoDeOrcamento
        // above.
        txtVendaRemoverPagamentoOrcamento.setSelected( registro.getVendaRemoverPagamentoVenda() );
        
        /* Caixa */
        txtCaixaReceberContaNoPdv.setSelected( registro.getCaixaReceberContaPdv() );
        // The nineteen Caixa tab flags. Getter names such as getCaixaCancelarUtilmaVenda and
        // getCaixaFecharCaixar are used exactly as UsuarioGrupo spells them.
        txtCaixaRealizarSangria.setSelected( registro.getCaixaRealizarSangria() );
        txtCaixaRealizarSuprimento.setSelected( registro.getCaixaRealizarSuprimento() );
        txtCaixaCancelarUltimaVenda.setSelected( registro.getCaixaCancelarUtilmaVenda() );
        txtCaixaAbrirCaixa.setSelected( registro.getCaixaAbrirCaixa() );
        txtCaixaFecharCaixa.setSelected( registro.getCaixaFecharCaixar() );
        txtCaixaVisualizar.setSelected( registro.getCaixaVisualizarCaixa() );
        txtCaixaVisualizarContasRecebidas.setSelected( registro.getCaixaVisualizarContasRecebidas() );
        txtCaixaAcessarSemVerTotal.setSelected( registro.getCaixaVisualizarSemTotal() );
        txtCaixaTotalizar.setSelected( registro.getCaixaTotalizar() );
        txtCaixaVisualizarRegistrosVendas.setSelected( registro.getCaixaVisualizarRegistroVendas() );
        txtCaixaAbrirGaveta.setSelected( registro.getCaixaAbrirGaveta() );
        txtCaixaGerarValeCompra.setSelected( registro.getCaixaGerarValeCompra() );
        // The box labelled Fechar Janela PDV reads getCaixaSairDoPdv.
        txtCaixaFecharJanelaCaixa.setSelected( registro.getCaixaSairDoPdv() );
        txtCaixaOcultarValores.setSelected( registro.getCaixaOcultarValores() );
        txtCaixaSolicitarLiberacaoEmProcessos.setSelected( registro.getCaixaSolicitarLiberacaoProcessos() );
        txtCaixaAbrirSuprimentoSangriaF12.setSelected( registro.getCaixaAbrirSuprimentoSangriaF12() );
        txtCaixaRemoverRegistrosDoCaixa.setSelected( registro.getCaixaRemoverRegistros() );
        txtCaixaVisualizarTodos.setSelected( registro.getCaixaVisualizarTodos() );
        
        /* OS */
        txtOrdemServicoAlterar.setSelected( registro.getOrdemServicoAlterar() );
        // The ten Ordem de Serviço flags, one getter per box.
        txtOrdemServicoFaturar.setSelected( registro.getOrdemServicoFaturar() );
        txtOrdemServicoCancelar.setSelected( registro.getOrdemServicoCancelar() );
        txtOrdemServicoImprimir.setSelected( registro.getOrdemServicoImprimir() );
        txtOrdemServicoVisualizar.setSelected( registro.getOrdemServicoVisualizar() );
        txtOrdemServicoEnviarPorEmail.setSelected( registro.getOrdemServicoEnviarPorEmail() );
        txtOrdemServicoIncluir.setSelected( registro.getOrdemServicoIncluir() );
        txtOrdemServicoExcluir.setSelected( registro.getOrdemServicoExcluir() ) ;
        txtOrdemServicoFinalizar.setSelected( registro.getOrdemServicoFinalizar() );
        txtOrdemServicoImprimirComCustos.setSelected( registro.getOrdemServicoImprimirComCusto() );
        
        /* Fiscal */
        txtFiscalEmitirNFe.setSelected( registro.getFiscalEmitirNfe() );
        // The fourteen Fiscal flags. The emission boxes read getFiscalEmitirNfe, Nfce, Nfse, Cte
        // and Mdfe in lower-case form.
        txtFiscalEmitirNFCe.setSelected( registro.getFiscalEmitirNfce() );
        txtFiscalEmitirNFSe.setSelected( registro.getFiscalEmitirNfse() );
        txtFiscalEmitirCTe.setSelected( registro.getFiscalEmitirCte() );
        txtFiscalEmitirMDFe.setSelected( registro.getFiscalEmitirMdfe() );
        txtFiscalGerarEFDSped.setSelected( registro.getFiscalGerarSped() );
        txtFiscalSintegra.setSelected( registro.getFiscalGerarSintegra() );
        txtFiscalImprimir.setSelected( registro.getFiscalImprimir() );
        txtFiscalCorrigir.setSelected( registro.getFiscalCorrigir() );
        txtFiscalExcluir.setSelected( registro.getFiscalExcluir() );
        txtFiscalAlterar.setSelected( registro.getFiscalAlterar() );
        txtFiscalCancelar.setSelected( registro.getFiscalCancelar() );
        txtFiscalVisualizarTotalEmitidoDoDia.setSelected( registro.getFiscalVisualizarTotalEmitidoDiaNfeNfce() );
        // Reads getFiscalGErarNfeNfceOrcamento, spelled that way in UsuarioGrupo, for the Gerar
        // Nota Fiscal de Orçamento box.
        txtFiscalGerarNotaDeOrcamento.setSelected( registro.getFiscalGErarNfeNfceOrcamento() );
        
        /* Financeiro */
        txtFinanceiroReceber.setSelected( registro.getFinanceiroReceber() );
        // The eleven Financeiro flags, one getter per box.
        txtFinanceiroPagar.setSelected( registro.getFinanceiroPagar() );
        txtFinanceiroConsultar.setSelected( registro.getFinanceiroConsultar() );
        txtFinanceiroIncluir.setSelected( registro.getFinanceiroIncluir() );
        txtFinanceiroCancelar.setSelected( registro.getFinanceiroCancelar() );
        txtFinanceiroRemover.setSelected( registro.getFinanceiroRemover() );
        txtFinanceiroAplicarDescontoAoReceberContas.setSelected( registro.getFinanceiroAplicarDescontoReceber() );
        txtFinanceiroEstornarRecebimentoDeContas.setSelected( registro.getFinanceiroEstornarRecebimento() );
        txtFinanceiroAlterarValorDeContasPendentes.setSelected( registro.getFinanceiroAlterarValorContaPendente() );
        txtFinanceiroAlterarVencimentoDeContasPendentes.setSelected( registro.getFinanceiroAlterarVencimentoContaPendente() );
        txtFinanceiroDesfazerCancelamentoContaReceber.setSelected( registro.getFinanceiroDesfazerCancelamentoDeContaReceber() );
        
        /* Boleto */
        txtBoletoGerarRemessa.setSelected( registro.getBoletoGerarRemessa() );
        // The twelve Boletos flags. The last of them goes to btBoletoVisualizar.
        txtBoletoImportarRetorno.setSelected( registro.getBoletoImportarRetorno() );
        txtBoletoAlterar.setSelected( registro.getBoletoAlterar() );
        txtBoletoCancelarBaixar.setSelected( registro.getBoletoCancelarBaixar() );
        txtBoletoIncluir.setSelected( registro.getBoletoIncluir() );
        txtBoletoImprimir.setSelected( registro.getBoletoImprimir() );
        txtBoletoEnviarPorEmail.setSelected( registro.getBoletoEnviarPorEmail() );
        txtBoletoProcessarRetorno.setSelected( registro.getBoletoProcessarRetorno() );
        txtBoletoRemover.setSelected( registro.getBoletoRemover() );
        txtBoletoTotalizar.setSelected( registro.getBoletoTotalizar() );
        txtBoletoFiltrar.setSelected( registro.getBoletoFiltrar() );
        // btBoletoVisualizar is a checkbox on the Boletos tab, at y 180.
        btBoletoVisualizar.setSelected( registro.getBoletoVisualizar() );
        
        /* Cobrancas */
        txtCobrancaVisualizar.setSelected( registro.getCobrancaVisualiar() );
        // The eight Cobranças flags. The visualizar box reads getCobrancaVisualiar, spelled that
        // way in UsuarioGrupo.
        txtCobrancaAlterar.setSelected( registro.getCobrancaAlterar() );
        txtCobrancaCancelarBaixar.setSelected( registro.getCobrancaCancelarBaixar() );
        txtCobrancaIncluir.setSelected( registro.getCobrancaIncluir() );
        txtCobrancaRemover.setSelected( registro.getCobrancaRemover() );
        txtCobrancaFiltrar.setSelected( registro.getCobrancaFiltrar() );
        txtCobrancaImprimir.setSelected( registro.getCobrancaImprimir() );
        txtCobrancaTotalizar.setSelected( registro.getCobrancaTotalizar() );
        
        /* Venda Balanceiro - PDV */
        txtVendaPdvBalanceiro.setSelected( registro.getVendaPdvBalanceiro() );
        // The primeiro-item-comanda box reads getVendaPdvBalanceiroComandaAntes.
        txtVendaPdvBalanceiroPrimeiroItemComanda.setSelected( registro.getVendaPdvBalanceiroComandaAntes() );
        
        /** Notificacoes */
        txtNotificacaoContasPagarVencida.setSelected( registro.getNotificarContaPagarVencida() );
        // The six notification flags. The receivable flag reads getNotigicarContaReceberVencida,
        // spelled that way in UsuarioGrupo.
        txtNotificacaoContasReceberVencida.setSelected( registro.getNotigicarContaReceberVencida() );
        txtNotificacaoDiasSemGerarNFeNFCe.setSelected( registro.getNotificarDiasSemNFe() );
        txtNotificacaoDiasSemVenda.setSelected( registro.getNotificarDiasSemVenda() );
        txtNotificacaoProdutosComEstoqueNegativo.setSelected( registro.getNotificarEstoqueNegativo() );
        txtNotificacaoProdutosComEstoqueZerado.setSelected( registro.getNotificarEstoqueZerado() );
        
        /**
         *  Cadastro
         */
        txtCadastroProdutoSimplificado.setSelected( registro.getCadastroProdutoSimplificado() );
        
        /** Liberar acesso */
        txtLiberarOperacaoTodas.setSelected( registro.getLiberarTodasOperacao() );
        // Todas reads its own property, set on the line above. The five single operations are set
        // from their own properties and are never derived from Todas.
        txtLiberarOperacaoCancelar.setSelected( registro.getLiberarOperacaoCancelamento() );
        txtLiberarOperacaoDesconto.setSelected( registro.getLiberarOperacaoDesconto() );
        txtLiberarOperacaoCadastro.setSelected( registro.getLiberarOperacaoCadastro() );
        txtLiberarOperacaoTipoPagamento.setSelected( registro.getLiberarOperacaoTipoPagamento() );
        txtLiberarOperacaoEditarOrcamento.setSelected( registro.getLiberarOperacaoEditarOrcamento() );
         
		// Stored once every box is filled, so the form and this reference describe the same group
		// until the user edits the form.
		grupoSelecionado = registro;
		
		// Leaves the cursor in the name field with its text selected, so the first keystroke
		// replaces the whole name.
		focoCampoNome();
	}
    
    
    // Builds a UsuarioGrupo record from the current state of the form's fields and checkboxes.
    public UsuarioGrupo getDados(){
        // Always a new object. Nothing is copied from grupoSelecionado, so any UsuarioGrupo
        // property that has no field in this form keeps whatever value a freshly constructed
        // UsuarioGrupo holds.
        UsuarioGrupo registro = new UsuarioGrupo();
        
        // Text in the code box means an existing group, so its id is parsed back: the text 42
        // gives id 42. The box is not editable and setDados fills it only from a Long, so the text
        // parses. With an empty box no id is set, and only dataAlteracao is stamped with the
        // current time. dataCriacao is not set in either branch.
        if (this.txtCodigo.getText().length()>0){
            registro.setId(Long.parseLong(this.txtCodigo.getText()));
        } else {
             registro.setDataAlteracao(LocalDateTime.now());

        }
        // Ties the group to the company held in FormPrincipal.EMPRESA at the moment of this call,
        // whatever company the loaded record had.
        registro.setEmpresa(FormPrincipal.EMPRESA);
        // Trims the name, then upper-cases it: typing "  gerentes " stores GERENTES. toUpperCase
        // with no argument follows the default locale. salvar has already checked that the trimmed
        // text is not empty before calling this.
        registro.setNome(this.txtNome.getText().trim().toUpperCase());
        
        // The Identificação flags, mirroring the first block of setDados.
        registro.setVisualizarBarraDeBotoes(this.txtVisualizarBarraDeBotoes.isSelected());
        registro.setVisualizarMenuAcessoRapido(this.txtVisualizarMenuAcessoRapido.isSelected());
        registro.setVisualizarDashboard(this.txtVisualizarDashboard.isSelected());
        registro.setVisualizarEstoqueProdutos(this.txtVisualizarEstoqueProdutos.isSelected());
        registro.setLiberarAcessoJanelas(this.txtLiberarAcessosJanelas.isSelected());
        registro.setVisualizarBarraDeMenus(this.txtVisualizarBarraMenus.isSelected());
       
        // The thirteen menu flags. The setter names match the getters used in setDados, for
        // example setMenuRelatorio for the Relatórios box.
        registro.setMenuArquivo(this.txtMenuArquivo.isSelected());
        registro.setMenuCadastros(this.txtMenuCadastros.isSelected());
        registro.setMenuOrdemServico(this.txtMenuOrdemDeServico.isSelected());
        registro.setMenuAdministracao(this.txtMenuAdministracao.isSelected());
        registro.setMenuEstoque(this.txtMenuEstoque.isSelected());
        registro.setMenuFinanceiro(this.txtMenuFinanceiro.isSelected());
        registro.setMenuVendas(this.txtMenuVendas.isSelected());
        registro.setMenuFiscal(this.txtMenuFiscal.isSelected());
        registro.setMenuRelatorio(this.txtMenuRelatorios.isSelected());
        registro.setMenuGrafico(this.txtMenuGraficos.isSelected());
        registro.setMenuConfiguracoes(this.txtMenuConfiguracoes.isSelected());
        registro.setMenuBalanca(this.txtMenuBalanca.isSelected());
        registro.setMenuImportacaoDados(this.txtMenuImportacaoDeDados.isSelected());
        
        // The Botões flags, in a different order from setDados. Each setter reads only its own
        // box, so the order does not affect the result.
        registro.setBtDashboard(this.txtBtDashboard.isSelected());
        registro.setBtPdv(this.txtBtPdv.isSelected());
        registro.setBtPrevenda(this.btPrevenda.isSelected());
        registro.setBtProdutos(this.txtBtProdutos.isSelected());
        registro.setBtClientes(this.txtBtClientes.isSelected());
        registro.setBtOrdemDeServico(this.txtBtOrdemDeServico.isSelected());
        registro.setBtGrafico(this.txtBtGrafico.isSelected());
        registro.setBtPagar(this.txtBtPagar.isSelected());
        registro.setBtReceber(this.txtBtReceber.isSelected());
        registro.setBtMovimentoCaixa(this.txtBtMovimentacaoCaixa.isSelected());
        registro.setBtCaixa(this.txtBtCaixa.isSelected());
        registro.setBtVendas(this.txtBtVendas.isSelected());
        registro.setBtEtiquetas(this.txtBtEtiqueta.isSelected());
        registro.setBtCobranca(this.txtBtCobranca.isSelected());
        registro.setBtBoleto(this.txtBtBoleto.isSelected());
        registro.setBtNfeNfce(this.txtBtNfeNfce.isSelected());
        registro.setBtCte(this.txtBtCte.isSelected());
        registro.setBtMDFe(this.txtBtMDFe.isSelected());
        registro.setBtNfse(this.txtBtNFSe.isSelected());
        registro.setBtPedidoCompras(this.txtBtPedidoCompras.isSelected());
        registro.setBtRelatorios(this.btRelatorios.isSelected());
              
        
        // The Telas flags. txtTelasPagamentos feeds setTelasPagamento, the same property setDados
        // reads for it.
        registro.setTelasProduto(this.txtTelasProduto.isSelected());
        registro.setTelasCliente(this.txtTelasCliente.isSelected());
        registro.setTelasPagamento(this.txtTelasPagamentos.isSelected());
        registro.setTelasAtualizarPrecos(this.txtTelasAtualizacaoPrecos.isSelected());
        registro.setTelasEmpresa(this.txtTelasEmpresa.isSelected());
        registro.setTelasUsuarios(this.txtTelasUsuarios.isSelected());
        registro.setTelasGruposUsuarios(this.txtTelasGrupoDeUsuario.isSelected());
        registro.setTelasImprimirEtiquetas(this.txtTelasImprimirEtiqueta.isSelected());
        registro.setTelasReceberProduto(this.txtTelasReceberProduto.isSelected());
        registro.setTelasConsultaEstoque(this.txtTelasConsultaEstoque.isSelected());
        registro.setTelasRequisitarProduto(this.txtTelasRequisicaoDeProdutos.isSelected());
        registro.setTelasMovimentoProduto(this.txtTelasMovimentoDeProdutos.isSelected());
        registro.setTelasConsultaDeVendas(this.txtTelasConsultaDeVendas.isSelected());
        registro.setTelasDashboardDialog(this.txtTelasDashboardDialog.isSelected());
        registro.setTelasContasReceber(this.txtTelasContaReceber.isSelected());
        
        // The five product flags. The simplified-registration flag is set near the end of the
        // method.
        registro.setProdutoAlterar(this.txtProdutoAlterar.isSelected());
        registro.setProdutoCadastrar(this.txtProdutoCadastrar.isSelected());
        registro.setProdutoExcluir(this.txtProdutoExcluir.isSelected());
        registro.setProdutoVisualizar(this.txtProdutoVisualizar.isSelected());
        registro.setProdutoPrecificar(this.txtProdutoPrecificar.isSelected());
        
        // The Cliente flags, in a different order from setDados but covering the same seven boxes.
        registro.setClienteBloquear(this.txtClienteBloquear.isSelected());
        registro.setClienteAlterar(this.txtClienteAlterar.isSelected());
        registro.setClienteCadastrar(this.txtClienteCadastrar.isSelected());
        registro.setClienteCreditar(this.txtClienteCreditar.isSelected());
        registro.setClienteInformarValorDescontoVendas(this.txtClienteInformarValorDeDescontoNasVendas.isSelected());
        registro.setClienteNegativar(this.txtClienteNegativar.isSelected());
        registro.setClienteVisualizar(this.txtClienteVisualizar.isSelected());
      
        // The Vendas block. Several setters read boxes whose names differ from the property,
        // mirroring the pairs in setDados.
        registro.setVendaVender(this.txtVendaVender.isSelected());
        registro.setVendaProposta(this.txtVendaProposta.isSelected());
        registro.setVendaOrcamento(this.txtVendaOrcamento.isSelected());
        
        registro.setVendaCancelar(this.txtVendaCancelar.isSelected());
        registro.setVendaAlterar(this.txtVendaAlterar.isSelected());
        
        registro.setVendaLiberarDesconto(this.txtVendaLiberarDesconto.isSelected());
        registro.setVendaLiberarEdicaoPedido(this.txtVendaEditarPedido.isSelected());
        registro.setVendaLiberarPagamento(this.txtVendaLiberarTipoPagamento.isSelected());
        
        // The price, total, description, mobile and finalized-sale permissions. Each reads the
        // same box that setDados filled from the matching getter.
        registro.setVendaAlterarPreco(this.txtVendaAlterarPrecoUnitario.isSelected());
        registro.setVendaAlterarValorTotal(this.txtVendaAlterarTotal.isSelected());
        registro.setVendaAlterarDescricao(this.txtVendaAlterarDescricaoItem.isSelected());
        registro.setVendaAlterarVendaParaMobile(this.txtVendaAlterarVendaComandaParaMobile.isSelected()); 
        registro.setVendaAlterarVendaFinalizada(this.txtVendaAlterarVendaFinalizada.isSelected());
        
        registro.setVendaAlterarTipoPagamentoVendaFinalizada(this.txtVendaAlterarTipoDePagamentoVendaFechada.isSelected());
        // The first line reads custo da venda and the second custo do item, matching the pairing
        // in setDados.
        registro.setVendaVisualizarCusto(this.txtVendaVisualizarCustoDaVenda.isSelected());
        registro.setVendaVisualizarPrecoCusto(this.txtVendaVisualizarCustoDoItem.isSelected());
        registro.setVendaAlterarPrecoItemLancamento(this.txtVendaAlterarPrecoItemNoLancamento.isSelected());
        registro.setVendaVisualizarLucro(this.txtVendaVisualizarLucro.isSelected());
        registro.setVendaVisualizarRegistroVenda(this.txtVendaVisualizarRegistrosDeVenda.isSelected());
        registro.setVendaAcessarPrevenda(this.txtVendaAcessarPreVenda.isSelected());
        registro.setVendaAcessarPdv(this.txtVendaAcessarPdv.isSelected());
        // txtVendaRemoverPagamentoDeOrcamento feeds setVendaRemoverPagamentoOrcamento, while
        // txtVendaRemoverPagamentoOrcamento feeds setVendaRemoverPagamentoVenda further down.
        registro.setVendaRemoverPagamentoOrcamento(this.txtVendaRemoverPagamentoDeOrcamento.isSelected());
        registro.setVendaRemoverItemPedido(this.txtVendaRemoverItemDePedido.isSelected());
        registro.setVendaAdicionarItemPedido(this.txtVendaAdicionarItemEmPedido.isSelected());
        registro.setVendaRemoverPagamento(this.txtVendaRemoverPagamento.isSelected());
        registro.setVendaFinalizarOrcamento(this.txtVendaFinalizarOrcamento.isSelected());
        registro.setVendaFinalizarProposta(this.txtVendaFinalizarProposta.isSelected());
        registro.setVendaFinalizarComodato(this.txtVendaFinalizarComodato.isSelected());
        registro.setVendaFecharVendaPrevenda(this.txtVendaFecharVendaNaPreVenda.isSelected());
        registro.setVendaVisualizarOrcamentoTodos(this.txtVendaVisualizarTodosOrcamentos.isSelected());
        registro.setVendaRemoverVendaMesaAberta(this.txtVendaRemoverVendaComMesaAberta.isSelected());
        registro.setVendaClonarVenda(this.txtVendaClonarVenda.isSelected());
        registro.setVendaAlterarVendedorVendaFinalizada(this.txtVendaAlterarVendedorDeVendaFinalizada.isSelected());
        registro.setVendaRestaurarVenda(this.txtVendaRestaurarVenda.isSelected());
        registro.setVendaVisualizarComodato(this.txtVendaVisualizarComodato.isSelected());
        registro.setVendaRemoverItemVenda(this.txtVendaRemoverItemVenda.isSelected());
        registro.setVendaImprimirOrcamentoPrecoCusto(this.txtVendaImprimirOrcamentoComPrecoCusto.isSelected());
        registro.setVendaReimprimirVendaNaPrevenda(this.txtVendaReimprimirVendaNaTelaDePreVenda.isSelected());
        registro.setVendaAlterarVendaFinalizada(this.txtVendaAlterarVendaFinalizada.isSelected());
        registro.setVendaAlterarOrcamento(this.txtVendaAlterarOrcamento.isSelected());
        registro.setVendaLancarMaterialUsoConsumo(this.txtVendaLancarMaterialDeUsoConsumo.isSelected());
        registro.setVendaAlterarPrecoItemLancamento(this.txtVendaAlterarPrecoItemNoLancamento.isSelected());
        
        registro.setVendaExibirTotalizadores(this.txtVendaExibirTotalizadores.isSelected());
        registro.setVendaExibirMenuPreVenda(this.txtVendaExibirMenuOperacionalPreVenda.isSelected());
        registro.setVendaMarcarComoFechada(this.txtVendaMarcarComoFechadaPDV.isSelected());
        // The other payment-removal box on the Vendas tab, the one at x 550, y 290.
        registro.setVendaRemoverPagamentoVenda(this.txtVendaRemoverPagamentoOrcamento.isSelected());
        
        
        
        // The nineteen Caixa flags, in the same order as setDados.
        registro.setCaixaReceberContaPdv(this.txtCaixaReceberContaNoPdv.isSelected());
        registro.setCaixaRealizarSangria(this.txtCaixaRealizarSangria.isSelected());
        registro.setCaixaRealizarSuprimento(this.txtCaixaRealizarSuprimento.isSelected());
        registro.setCaixaCancelarUtilmaVenda(this.txtCaixaCancelarUltimaVenda.isSelected());
        registro.setCaixaAbrirCaixa(this.txtCaixaAbrirCaixa.isSelected());
        registro.setCaixaFecharCaixar(this.txtCaixaFecharCaixa.isSelected());
        registro.setCaixaVisualizarCaixa(this.txtCaixaVisualizar.isSelected());
        registro.setCaixaVisualizarContasRecebidas(this.txtCaixaVisualizarContasRecebidas.isSelected());
        registro.setCaixaVisualizarSemTotal(this.txtCaixaAcessarSemVerTotal.isSelected());
        registro.setCaixaTotalizar(this.txtCaixaTotalizar.isSelected());
        registro.setCaixaVisualizarRegistroVendas(this.txtCaixaVisualizarRegistrosVendas.isSelected());
        registro.setCaixaAbrirGaveta(this.txtCaixaAbrirGaveta.isSelected());
        registro.setCaixaGerarValeCompra(this.txtCaixaGerarValeCompra.isSelected());
        // The box labelled Fechar Janela PDV feeds setCaixaSairDoPdv.
        registro.setCaixaSairDoPdv(this.txtCaixaFecharJanelaCaixa.isSelected());
        registro.setCaixaOcultarValores(this.txtCaixaOcultarValores.isSelected());
        registro.setCaixaSolicitarLiberacaoProcessos(this.txtCaixaSolicitarLiberacaoEmProcessos.isSelected());
        registro.setCaixaAbrirSuprimentoSangriaF12(this.txtCaixaAbrirSuprimentoSangriaF12.isSelected());
        registro.setCaixaRemoverRegistros(this.txtCaixaRemoverRegistrosDoCaixa.isSelected());
        registro.setCaixaVisualizarTodos(this.txtCaixaVisualizarTodos.isSelected());
        
       
        // The ten Ordem de Serviço flags.
        registro.setOrdemServicoAlterar(this.txtOrdemServicoAlterar.isSelected());
        registro.setOrdemServicoFaturar(this.txtOrdemServicoFaturar.isSelected());
        registro.setOrdemServicoCancelar(this.txtOrdemServicoCancelar.isSelected());
        registro.setOrdemServicoImprimir(this.txtOrdemServicoImprimir.isSelected());
        registro.setOrdemServicoVisualizar(this.txtOrdemServicoVisualizar.isSelected());
        registro.setOrdemServicoEnviarPorEmail(this.txtOrdemServicoEnviarPorEmail.isSelected());
        registro.setOrdemServicoIncluir(this.txtOrdemServicoIncluir.isSelected());
        registro.setOrdemServicoExcluir(this.txtOrdemServicoExcluir.isSelected());
        registro.setOrdemServicoFinalizar(this.txtOrdemServicoFinalizar.isSelected());
        registro.setOrdemServicoImprimirComCusto(this.txtOrdemServicoImprimirComCustos.isSelected());
        
        // The fourteen Fiscal flags.
        registro.setFiscalEmitirNfe(this.txtFiscalEmitirNFe.isSelected());
        registro.setFiscalEmitirNfce(this.txtFiscalEmitirNFCe.isSelected());
        registro.setFiscalEmitirNfse(this.txtFiscalEmitirNFSe.isSelected());
        registro.setFiscalEmitirCte(this.txtFiscalEmitirCTe.isSelected());
        registro.setFiscalEmitirMdfe(this.txtFiscalEmitirMDFe.isSelected());
        registro.setFiscalGerarSped(this.txtFiscalGerarEFDSped.isSelected());
        registro.setFiscalGerarSintegra(this.txtFiscalSintegra.isSelected());
        registro.setFiscalImprimir(this.txtFiscalImprimir.isSelected());
        registro.setFiscalCorrigir(this.txtFiscalCorrigir.isSelected());
        registro.setFiscalExcluir(this.txtFiscalExcluir.isSelected());
        registro.setFiscalAlterar(this.txtFiscalAlterar.isSelected());
        registro.setFiscalCancelar(this.txtFiscalCancelar.isSelected());
        registro.setFiscalVisualizarTotalEmitidoDiaNfeNfce(this.txtFiscalVisualizarTotalEmitidoDoDia.isSelected());
        // The orçamento note box feeds the setter spelled setFiscalGErarNfeNfceOrcamento.
        registro.setFiscalGErarNfeNfceOrcamento(this.txtFiscalGerarNotaDeOrcamento.isSelected());

        // The eleven Financeiro flags.
        registro.setFinanceiroReceber(this.txtFinanceiroReceber.isSelected());
        registro.setFinanceiroPagar(this.txtFinanceiroPagar.isSelected());
        registro.setFinanceiroConsultar(this.txtFinanceiroConsultar.isSelected());
        registro.setFinanceiroIncluir(this.txtFinanceiroIncluir.isSelected());
        registro.setFinanceiroCancelar(this.txtFinanceiroCancelar.isSelected());
        registro.setFinanceiroRemover(this.txtFinanceiroRemover.isSelected());
        registro.setFinanceiroAplicarDescontoReceber(this.txtFinanceiroAplicarDescontoAoReceberContas.isSelected());
        registro.setFinanceiroEstornarRecebimento(this.txtFinanceiroEstornarRecebimentoDeContas.isSelected());
        registro.setFinanceiroAlterarValorContaPendente(this.txtFinanceiroAlterarValorDeContasPendentes.isSelected());
        registro.setFinanceiroAlterarVencimentoContaPendente(this.txtFinanceiroAlterarVencimentoDeContasPendentes.isSelected());
        registro.setFinanceiroDesfazerCancelamentoDeContaReceber(this.txtFinanceiroDesfazerCancelamentoContaReceber.isSelected());
       
        // The twelve Boletos flags. The last one comes from btBoletoVisualizar.
        registro.setBoletoGerarRemessa(this.txtBoletoGerarRemessa.isSelected());
        registro.setBoletoImportarRetorno(this.txtBoletoImportarRetorno.isSelected());
        registro.setBoletoAlterar(this.txtBoletoAlterar.isSelected());
        registro.setBoletoCancelarBaixar(this.txtBoletoCancelarBaixar.isSelected());
        registro.setBoletoIncluir(this.txtBoletoIncluir.isSelected());
        registro.setBoletoImprimir(this.txtBoletoImprimir.isSelected());
        registro.setBoletoEnviarPorEmail(this.txtBoletoEnviarPorEmail.isSelected());
        registro.setBoletoProcessarRetorno(this.txtBoletoProcessarRetorno.isSelected());
        registro.setBoletoRemover(this.txtBoletoRemover.isSelected());
        registro.setBoletoTotalizar(this.txtBoletoTotalizar.isSelected());
        registro.setBoletoFiltrar(this.txtBoletoFiltrar.isSelected());
        registro.setBoletoVisualizar(this.btBoletoVisualizar.isSelected());
        
        // The eight Cobranças flags. The visualizar setter is spelled setCobrancaVisualiar.
        registro.setCobrancaVisualiar(this.txtCobrancaVisualizar.isSelected());
        registro.setCobrancaAlterar(this.txtCobrancaAlterar.isSelected());
        registro.setCobrancaCancelarBaixar(this.txtCobrancaCancelarBaixar.isSelected());
        registro.setCobrancaIncluir(this.txtCobrancaIncluir.isSelected());
        registro.setCobrancaRemover(this.txtCobrancaRemover.isSelected());
        registro.setCobrancaFiltrar(this.txtCobrancaFiltrar.isSelected());
        registro.setCobrancaImprimir(this.txtCobrancaImprimir.isSelected());
        registro.setCobrancaTotalizar(this.txtCobrancaTotalizar.isSelected());
        
        // The two Balanceiro boxes on the Vendas tab, kept in their own block as in setDados.
        registro.setVendaPdvBalanceiro(this.txtVendaPdvBalanceiro.isSelected());
        registro.setVendaPdvBalanceiroComandaAntes(this.txtVendaPdvBalanceiroPrimeiroItemComanda.isSelected());
        
        // The six notification flags. The receivable setter is spelled
        // setNotigicarContaReceberVencida.
        registro.setNotificarContaPagarVencida(this.txtNotificacaoContasPagarVencida.isSelected());
        registro.setNotigicarContaReceberVencida(this.txtNotificacaoContasReceberVencida.isSelected());
        registro.setNotificarDiasSemNFe(this.txtNotificacaoDiasSemGerarNFeNFCe.isSelected());
        registro.setNotificarDiasSemVenda(this.txtNotificacaoDiasSemVenda.isSelected());
        registro.setNotificarEstoqueNegativo(this.txtNotificacaoProdutosComEstoqueNegativo.isSelected());
        registro.setNotificarEstoqueZerado(this.txtNotificacaoProdutosComEstoqueZerado.isSelected());
        
        // The simplified product registration flag from the Produtos tab.
        registro.setCadastroProdutoSimplificado(this.txtCadastroProdutoSimplificado.isSelected());
        
        // The five single release operations. Their values come only from their own boxes, never
        // from Todas.
        registro.setLiberarOperacaoCadastro(this.txtLiberarOperacaoCadastro.isSelected());
        registro.setLiberarOperacaoCancelamento(this.txtLiberarOperacaoCancelar.isSelected());
        registro.setLiberarOperacaoDesconto(this.txtLiberarOperacaoDesconto.isSelected());
        registro.setLiberarOperacaoEditarOrcamento(this.txtLiberarOperacaoEditarOrcamento.isSelected());
        registro.setLiberarOperacaoTipoPagamento(this.txtLiberarOperacaoTipoPagamento.isSelected());
        // Todas is stored as a flag of its own. Ticking it does not change the five values written
        // above.
        registro.setLiberarTodasOperacao(this.txtLiberarOperacaoTodas.isSelected());
        
        // The caller receives a record that nothing else references. salvar passes it to the
        // repository, and clonar edits it before showing it again.
        return registro;
    }
       
   
    
    
    /**
     * Returns the form to the empty state used for a new group: text fields cleared, every
     * checkbox that setDados sets unticked, grupoSelecionado null, and the cursor in the name
     * field. It changes neither the table rows nor the table selection, so clonar and excluir
     * still act on a row selected earlier.
     */
    public void limparFormulario(){
        // Clearing the code box is what makes the next getDados treat the form as a new group with
        // no id.
        txtCodigo.setText(null);
        txtNome.setText(null);   
        txtCadastrado.setText(null);  
        txtAlterado.setText(null);
        
        // The boxes are reset in a different order from setDados, starting with notifications and
        // the two Balanceiro boxes. Only completeness matters: a box missing from this list would
        // keep the previous group's value.
        txtNotificacaoContasPagarVencida.setSelected(false);        
        txtNotificacaoContasReceberVencida.setSelected(false);
        txtNotificacaoDiasSemGerarNFeNFCe.setSelected(false);
        txtNotificacaoDiasSemVenda.setSelected(false);
        txtNotificacaoProdutosComEstoqueNegativo.setSelected(false);
        txtNotificacaoProdutosComEstoqueZerado.setSelected(false);
        txtCadastroProdutoSimplificado.setSelected(false);
        txtVendaPdvBalanceiro.setSelected(false);
        txtVendaPdvBalanceiroPrimeiroItemComanda.setSelected(false);
        txtVisualizarBarraDeBotoes.setSelected(false);
        txtVisualizarMenuAcessoRapido.setSelected(false);
        txtVisualizarDashboard.setSelected(false);
        txtVisualizarEstoqueProdutos.setSelected(false);
        txtLiberarAcessosJanelas.setSelected(false);
        txtVisualizarBarraMenus.setSelected(false);
        txtMenuArquivo.setSelected(false);
        txtMenuCadastros.setSelected(false);
        txtMenuOrdemDeServico.setSelected(false);
        txtMenuAdministracao.setSelected(false);
        txtMenuEstoque.setSelected(false);
        txtMenuFinanceiro.setSelected(false);
        txtMenuVendas.setSelected(false);     
        txtMenuFiscal.setSelected(false);
        txtMenuRelatorios.setSelected(false);
        txtMenuGraficos.setSelected(false);
        txtMenuConfiguracoes.setSelected(false);
        txtMenuBalanca.setSelected(false); 
        txtMenuImportacaoDeDados.setSelected(false); 
        txtBtPdv.setSelected(false);
        btPrevenda.setSelected(false);
        txtBtProdutos.setSelected(false);
        txtBtClientes.setSelected(false);
        txtBtOrdemDeServico.setSelected(false);
        txtBtGrafico.setSelected(false);
        btRelatorios.setSelected(false);
        txtBtPagar.setSelected(false);
        txtBtReceber.setSelected(false);
        txtBtMovimentacaoCaixa.setSelected(false);
        txtBtCaixa.setSelected(false);
        txtBtVendas.setSelected(false);
        txtBtEtiqueta.setSelected(false);
        txtBtCobranca.setSelected(false);
        txtBtBoleto.setSelected(false);
        txtBtNfeNfce.setSelected(false);
        txtBtCte.setSelected(false);
        txtBtMDFe.setSelected(false);
        txtBtNFSe.setSelected(false);
        txtBtPedidoCompras.setSelected(false);
        txtBtDashboard.setSelected(false);     
        txtTelasProduto.setSelected(false);
        txtTelasCliente.setSelected(false);
        txtTelasPagamentos.setSelected(false);
        txtTelasAtualizacaoPrecos.setSelected(false);
        txtTelasEmpresa.setSelected(false);
        txtTelasUsuarios.setSelected(false);
        txtTelasImprimirEtiqueta.setSelected(false);
        txtTelasReceberProduto.setSelected(false);
        txtTelasConsultaEstoque.setSelected(false);
        txtTelasRequisicaoDeProdutos.setSelected(false);
        txtTelasMovimentoDeProdutos.setSelected(false);
        txtTelasConsultaDeVendas.setSelected(false);
        txtTelasGrupoDeUsuario.setSelected(false);
        txtTelasDashboardDialog.setSelected(false);
        txtTelasContaReceber.setSelected(false);
        txtProdutoAlterar.setSelected(false);
        txtProdutoCadastrar.setSelected(false);
        txtProdutoExcluir.setSelected(false);
        txtProdutoVisualizar.setSelected(false);
        txtProdutoPrecificar.setSelected(false);
        txtClienteCadastrar.setSelected(false);
        txtClienteAlterar.setSelected(false);
        txtClienteCreditar.setSelected(false);
        txtClienteNegativar.setSelected(false);
        txtClienteBloquear.setSelected(false);
        txtClienteInformarValorDeDescontoNasVendas.setSelected(false);
        txtClienteVisualizar.setSelected(false);
        txtVendaVender.setSelected(false);
        txtVendaProposta.setSelected(false);
        txtVendaOrcamento.setSelected(false);
        txtVendaCancelar.setSelected(false);
        txtVendaAlterar.setSelected(false);
        txtVendaLiberarDesconto.setSelected(false);
        txtVendaEditarPedido.setSelected(false);
        txtVendaLiberarTipoPagamento.setSelected(false);
        txtVendaAlterarPrecoUnitario.setSelected(false);
        txtVendaAlterarTotal.setSelected(false);
        txtVendaAlterarDescricaoItem.setSelected(false);
        txtVendaAlterarVendaComandaParaMobile.setSelected(false);
        txtVendaAlterarVendaFinalizada.setSelected(false);
        txtVendaAlterarTipoDePagamentoVendaFechada.setSelected(false);
        txtVendaVisualizarCustoDaVenda.setSelected(false);
        txtVendaVisualizarCustoDoItem.setSelected(false);
        txtVendaVisualizarLucro.setSelected(false);
        txtVendaVisualizarRegistrosDeVenda.setSelected(false);
        txtVendaAcessarPreVenda.setSelected(false);
        txtVendaAcessarPdv.setSelected(false);
        txtVendaRemoverPagamentoDeOrcamento.setSelected(false);
        txtVendaRemoverItemDePedido.setSelected(false);
        txtVendaAdicionarItemEmPedido.setSelected(false);
        txtVendaRemoverPagamento.setSelected(false);
        txtVendaFinalizarOrcamento.setSelected(false);
        txtVendaFinalizarProposta.setSelected(false);
        txtVendaFinalizarComodato.setSelected(false);
        txtVendaFecharVendaNaPreVenda.setSelected(false);
        txtVendaVisualizarTodosOrcamentos.setSelected(false);
        txtVendaRemoverVendaComMesaAberta.setSelected(false);
        txtVendaClonarVenda.setSelected(false);
        txtVendaRestaurarVenda.setSelected(false); 
        txtVendaVisualizarComodato.setSelected(false);
        txtVendaRemoverItemVenda.setSelected(false);
        txtVendaImprimirOrcamentoComPrecoCusto.setSelected(false);
        txtVendaReimprimirVendaNaTelaDePreVenda.setSelected(false);
        txtVendaAlterarVendedorDeVendaFinalizada.setSelected(false);
        txtVendaAlterarOrcamento.setSelected(false);
        txtVendaLancarMaterialDeUsoConsumo.setSelected(false);
        txtVendaAlterarPrecoItemNoLancamento.setSelected(false);
        txtVendaExibirTotalizadores.setSelected(false);
        txtVendaExibirMenuOperacionalPreVenda.setSelected(false);
        txtVendaMarcarComoFechadaPDV.setSelected(false);
        txtVendaRemoverPagamentoOrcamento.setSelected(false);
        txtCaixaReceberContaNoPdv.setSelected(false);
        txtCaixaRealizarSangria.setSelected(false);
        txtCaixaRealizarSuprimento.setSelected(false);
        txtCaixaCancelarUltimaVenda.setSelected(false);
        txtCaixaAbrirCaixa.setSelected(false);
        txtCaixaFecharCaixa.setSelected(false);
        txtCaixaVisualizar.setSelected(false);
        txtCaixaVisualizarContasRecebidas.setSelected(false);
        txtCaixaAcessarSemVerTotal.setSelected(false);
        txtCaixaTotalizar.setSelected(false);
        txtCaixaVisualizarRegistrosVendas.setSelected(false);
        txtCaixaAbrirGaveta.setSelected(false);
        txtCaixaGerarValeCompra.setSelected(false);
        txtCaixaFecharJanelaCaixa.setSelected(false);
        txtCaixaOcultarValores.setSelected(false);
        txtCaixaSolicitarLiberacaoEmProcessos.setSelected(false);
        txtCaixaAbrirSuprimentoSangriaF12.setSelected(false);
        txtCaixaRemoverRegistrosDoCaixa.setSelected(false);
        txtCaixaVisualizarTodos.setSelected(false);
        txtOrdemServicoAlterar.setSelected(false);
        txtOrdemServicoFaturar.setSelected(false);
        txtOrdemServicoCancelar.setSelected(false);
        txtOrdemServicoImprimir.setSelected(false);
        txtOrdemServicoVisualizar.setSelected(false);
        txtOrdemServicoEnviarPorEmail.setSelected(false);
        txtOrdemServicoIncluir.setSelected(false);
        txtOrdemServicoExcluir.setSelected(false);
        txtOrdemServicoFinalizar.setSelected(false);
        txtOrdemServicoImprimirComCustos.setSelected(false);
        txtFiscalEmitirNFe.setSelected(false);
        txtFiscalEmitirNFCe.setSelected(false);
        txtFiscalEmitirNFSe.setSelected(false);
        txtFiscalEmitirCTe.setSelected(false);
        txtFiscalEmitirMDFe.setSelected(false);
        txtFiscalGerarEFDSped.setSelected(false);
        txtFiscalSintegra.setSelected(false);
        txtFiscalImprimir.setSelected(false);
        txtFiscalCorrigir.setSelected(false);
        txtFiscalExcluir.setSelected(false);
        txtFiscalAlterar.setSelected(false);
        txtFiscalCancelar.setSelected(false);
        txtFiscalVisualizarTotalEmitidoDoDia.setSelected(false);
        txtFiscalGerarNotaDeOrcamento.setSelected(false);
        txtFinanceiroReceber.setSelected(false);
        txtFinanceiroPagar.setSelected(false);
        txtFinanceiroConsultar.setSelected(false);
        txtFinanceiroIncluir.setSelected(false);
        txtFinanceiroCancelar.setSelected(false);
        txtFinanceiroRemover.setSelected(false);
        txtFinanceiroAplicarDescontoAoReceberContas.setSelected(false);
        txtFinanceiroEstornarRecebimentoDeContas.setSelected(false);
        txtFinanceiroAlterarValorDeContasPendentes.setSelected(false);
        txtFinanceiroAlterarVencimentoDeContasPendentes.setSelected(false);
        txtFinanceiroDesfazerCancelamentoContaReceber.setSelected(false);
        txtBoletoGerarRemessa.setSelected(false);
        txtBoletoImportarRetorno.setSelected(false);
        txtBoletoAlterar.setSelected(false);
        txtBoletoCancelarBaixar.setSelected(false);
        txtBoletoIncluir.setSelected(false);
        txtBoletoImprimir.setSelected(false);
        txtBoletoEnviarPorEmail.setSelected(false);
        txtBoletoProcessarRetorno.setSelected(false);
        txtBoletoRemover.setSelected(false);
        txtBoletoTotalizar.setSelected(false);
        txtBoletoFiltrar.setSelected(false);
        btBoletoVisualizar.setSelected(false);
        txtCobrancaVisualizar.setSelected(false);
        txtCobrancaAlterar.setSelected(false);
        txtCobrancaCancelarBaixar.setSelected(false);
        txtCobrancaIncluir.setSelected(false);
        txtCobrancaRemover.setSelected(false);
        txtCobrancaFiltrar.setSelected(false);
        txtCobrancaImprimir.setSelected(false);
        txtCobrancaTotalizar.setSelected(false);
        txtLiberarOperacaoTodas.setSelected(false);
        txtLiberarOperacaoCancelar.setSelected(false);
        txtLiberarOperacaoDesconto.setSelected(false);
        txtLiberarOperacaoCadastro.setSelected(false);
        txtLiberarOperacaoTipoPagamento.setSelected(false);
        txtLiberarOperacaoEditarOrcamento.setSelected(false);
        // Dropped after the boxes are cleared, so the form and this field both describe no group.
        grupoSelecionado = null;
        
        // Leaves the cursor in the empty name field, ready for a new name.
        focoCampoNome();
    }
    
    
    
    /**
     * Reloads the table using the trimmed filter text. It runs at construction, on Enter in the
     * filter field, and after each save or delete, so the current filter applies every time.
     */
    private void pesquisar(){        
        // listar does not throw when the query fails, so this line always hands the table model a
        // list.
        tableModel.setData(listar(txtFiltro.getText().trim()));
    }
    
    /**
     * Wraps repository.filtrados so that an Exception from the query does not reach pesquisar. The
     * exception is recorded through ErroERPUtil.gravar, and the empty list created first is
     * returned instead of the query result.
     */
    private List<UsuarioGrupo> listar(String filtro){        
        // Starts as an empty list so the method still has something to return when filtrados
        // throws.
        List<UsuarioGrupo> list = new ArrayList<>();
        try{
            // On success this replaces the empty list with the repository's result for the given
            // filter.
            list = repository.filtrados(filtro);
        }catch(Exception e){
             // The failure is recorded and then swallowed. The user sees an empty table, not an
             // error message, from this method.
             ErroERPUtil erroERPUtil;   
             erroERPUtil = new ErroERPUtil();    
             erroERPUtil.gravar(e);
        }    
        // Either the query result or the empty list created on the first line.
        return list;   
    }
    
    /**
     * Does nothing when no row is selected; getSelectedRow returns -1 in that case.
     */
    private void selecionarObjeto(){
        if (tbRegistros.getSelectedRow() < 0) {
            return;
        }
        // getSelectedRow returns a view row index. No row sorter or filter is installed on this
        // table, so it equals the model index and can go straight to getValue.
        int vwSelected = tbRegistros.getSelectedRow();        
        // Fetches the UsuarioGrupo object that the model holds for that row. setDados then reads
        // it without making a copy.
        UsuarioGrupo objeto = tableModel.getValue(vwSelected);
        // setDados also moves focus to the name field, so after clicking a row the keyboard goes
        // to the name.
        setDados(objeto);        
    }
    
    /**
     * Copies the permissions of the selected row into a new, unsaved form. Take a selected row
     * with id 7 and name GERENTES. setDados shows it. getDados builds a fresh record with id 7 and
     * every flag from the boxes. The id and name are then nulled and both dates set to now.
     * setDados shows that copy: empty code and name, current dates, the same boxes ticked. Saving
     * needs a typed name, and because the code box is empty, getDados then sets no id.
     */
    private void clonar(){
        // isRegistroSelecionado returns true for an empty selection, so the negation proceeds only
        // when some row is selected. Otherwise the user is asked to select one.
        if(!isRegistroSelecionado()){
            // Safe to use here as a model index for the same reason as in selecionarObjeto: no
            // sorter is installed.
            int vwSelected = tbRegistros.getSelectedRow();
            UsuarioGrupo objeto = tableModel.getValue(vwSelected);
            
            // Loading the source row first is what lets getDados copy its flags, because getDados
            // reads only the form, never the table row.
            setDados(objeto);
            // Replaces objeto with the freshly built record, so the edits below do not alter the
            // object the table model holds for that row.
            objeto = getDados();
            // A null id makes setDados leave the code box empty, which marks the form as a new
            // group for the next save.
            objeto.setId(null);
            objeto.setNome(null);
            // Both timestamps become the current time, so the Cadastrado and Alterado boxes show
            // when the copy was made, not the source's dates.
            objeto.setDataAlteracao(LocalDateTime.now());
            objeto.setDataCriacao(LocalDateTime.now());
            
            // Also sets grupoSelecionado to the copy and focuses the now empty name field.
            setDados(objeto);      
        }else MensagemUtil.mensagemGrande("Selecione um registro.");
    }
    
    // Returns true when no row is selected in the table
    private boolean isRegistroSelecionado(){        
        // Asks the selection model rather than getSelectedRow. Both clonar and excluir negate the
        // result, so true here stops them.
        ListSelectionModel selecao = tbRegistros.getSelectionModel(); 
        return selecao.isSelectionEmpty();
    }
        
    /**
     * Saves only when the trimmed name has at least one character. A name of three spaces counts
     * as empty and sends the user back to the name field. On success the steps run in this order:
     * getDados, repository.salvar, a confirmation message, limparFormulario and pesquisar. An
     * exception from repository.salvar leaves the method before the message, with the form still
     * filled in.
     */
    private void salvar(){
        // trim runs before the length check, so a name made only of spaces counts as empty.
        if(txtNome.getText().trim().length() > 0){
            // Built from the form alone, so whether this is an insert or an update for the
            // repository depends only on whether the code box held an id.
            UsuarioGrupo registro = getDados();
            repository.salvar(registro);
            MensagemUtil.mensagemGrande("Registro gravado com sucesso...");
            // The form is cleared before the reload, so the next save starts from an empty code
            // box, and the table then shows the saved group under the current filter.
            limparFormulario();         
            pesquisar();
        }else{
            // Nothing is saved. The message is followed by focus on the name field so the user can
            // type it.
            MensagemUtil.mensagemGrande("Informe o nome do grupo");
            focoCampoNome();            
        }
    }
  
    
    private void focoCampoNome(){
        // grabFocus moves input focus to the name field, and selectAll then marks its whole text.
        // When the name is empty, nothing is selected.
        txtNome.grabFocus();
        txtNome.selectAll();
    }
    
    /**
     * Deletes the group in the table's selected row once MensagemUtil.confirmacao returns true.
     * The record comes from the table model, not from grupoSelecionado or the form, so clearing
     * the form with Novo does not change which group is removed while a row stays selected. After
     * removal the form is cleared and the table reloaded.
     */
    private void excluir(){
        if(!isRegistroSelecionado()){
            // If the user declines, nothing changes: no delete, no message, and the form and table
            // stay as they were.
            if(MensagemUtil.confirmacao("Confirma a opera\u00e7\u00e3o ?")){
                // Read after the confirmation, so it uses whichever row is selected when the user
                // answers.
                int vwSelected = tbRegistros.getSelectedRow();        
                UsuarioGrupo objeto = tableModel.getValue(vwSelected);               
                // Passes the object the model holds for that row. An exception here skips the
                // success message, the clearing and the reload.
                repository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                // Clears the form before the reload, so no field still shows the deleted group
                // once the table no longer lists it.
                limparFormulario();
                pesquisar(); 
            }            
        }else MensagemUtil.mensagemGrande("Selecione um registro.");
    }


}
