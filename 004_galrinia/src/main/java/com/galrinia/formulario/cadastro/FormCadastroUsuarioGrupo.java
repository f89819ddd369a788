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

/**
 * Dialog for registering user groups. Sets up the table, the title and the
 * Escape key handling.
 */
public class FormCadastroUsuarioGrupo extends javax.swing.JDialog {
    private JDialog janela;

    /**
     * One shared dialog for the whole application. getInstancia() reuses it until the Escape
     * action sets it back to null, and only then is a new dialog built.
     */
    private static FormCadastroUsuarioGrupo formUsuarioGrupo;
    /**
     * Reads the column bindings from UsuarioGrupo's annotations. Renaming a field there breaks the
     * "id" and "nome" entries in the spec below.
     */
    AnnotationResolver resolver = new AnnotationResolver(UsuarioGrupo.class);
    /**
     * Each entry is "field:header". The fields must exist on UsuarioGrupo for the resolver to read
     * them. The order fixes the column indices, so "id" is column 0 and "nome" is column 1, which
     * the width settings below depend on.
     */
    final ObjectTableModel<UsuarioGrupo> tableModel = new ObjectTableModel<>(resolver,
            "id:Código,nome:Nome do grupo"
    );
    List<UsuarioGrupo> grupos = new LinkedList<>();
    UsuarioGrupoRepository repository = new UsuarioGrupoRepository();
    private UsuarioGrupo grupoSelecionado;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Build order matters: components first, then the table is filled, styled and given its model,
     * and finally Escape is bound.
     */
    public FormCadastroUsuarioGrupo() {
        // Must come first: tbRegistros and the other components are used right after this call.
        initComponents();

        // Configura ícone e título da janela
        setIconImage(new IconeSistema().iconeDoSistema());
        setTitle("Cadastro de grupos de usuários do sistema");

        // Preenche a tabela ao iniciar a janela
        pesquisar();

        // Configura o redimensionamento das colunas manualmente
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // === Configuração do Renderer (estilo dos dados) ===
        TableCellRenderer renderer = new MyCellRendererLetraGrandePDV(); // Usa renderer customizado
        // JTable picks a default renderer by walking up the column's class. Number already has a
        // built-in renderer, so if the model reports Long for the id column, the Object
        // registration alone would never reach it. That is why Long is registered separately.
        tbRegistros.setDefaultRenderer(Long.class, renderer);            // IDs
        // Covers every column whose class has no closer registered renderer, here the group name.
        tbRegistros.setDefaultRenderer(Object.class, renderer);          // Dados gerais

        // === Seta o modelo de tabela usando anotações ===
        tbRegistros.setModel(tableModel);

        // === Define larguras preferidas para colunas ===
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);  // Código/ID
        // This works only after setModel(): setModel rebuilds the columns from the model and would
        // discard widths set earlier. With auto-resize off, the 100 + 900 = 1000 px are kept as
        // given, and a narrower viewport scrolls horizontally instead of squeezing the columns.
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(900); // Nome do grupo
        // Fixed height applied to every row, whatever the renderer's font would ask for.
        tbRegistros.setRowHeight(30);

        // The last argument, false, means the stroke fires on key press rather than on release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both references are cleared before dispose(). Without this, getInstancia() would
                // keep handing back this disposed dialog and its old state instead of building a
                // fresh one.
                janela = null;
                // This must be the static field itself, so the next getInstancia() call sees null
                // and constructs a new dialog.
                formUsuarioGrupo = null;
                dispose(); // Fecha a janela
            }
        };

        // Associa o atalho ESC à ação, usando o InputMap e ActionMap
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        // The key "ESCAPE" must match the name put in the InputMap above, or the stroke resolves
        // to no action. WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog
        // has focus.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /** Retorna a instância única da janela, criando-a se necessário. */
    public static FormCadastroUsuarioGrupo getInstancia() {
        // This check and the creation below are not synchronized. Two threads calling at once
        // could each build a dialog, so call this from one thread, the Swing event thread, like
        // any other Swing component access.
        if (formUsuarioGrupo == null) {
            formUsuarioGrupo = new FormCadastroUsuarioGrupo();
        }
        // The same instance comes back on every call, with whatever rows and selection it last
        // held, until Escape clears the static reference.
        return formUsuarioGrupo;
    }

    // Componentes da interface
    private javax.swing.JCheckBox btBoletoVisualizar;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btClonar;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JCheckBox btPrevenda;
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
    private javax.swing.JTable tbRegistros;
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
    private javax.swing.JTextField txtCodigo;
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

}
