package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Group of menu, screen and operation permission flags belonging to one Empresa, stored one column
 * per flag in usuario_grupo. The entity is kept in the Hibernate second-level cache with
 * NONSTRICT_READ_WRITE, which takes no locks. After an update, another session can still read the
 * previous flag values from the cache for a short while, so a permission change may not reach
 * running sessions at once.
 */
@Entity
@Table(name = "usuario_grupo")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class UsuarioGrupo implements Serializable{

    @Id
    @Column(name = "id")
    @SequenceGenerator(name = "seq_unidade_produto_venda", sequenceName = "seq_unidade_produto_venda", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_unidade_produto_venda")
    private Long id;

    /**
     * JPA fetches ManyToOne eagerly by default, so loading a group also loads its Empresa. The
     * foreign key is this table's idempresa column.
     */
    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    @Column(name = "nome")
    private String nome;

    /**
     * Every flag starts as Boolean.FALSE, so a group built in code grants nothing until a flag is
     * switched on. The default applies only to new instances. A loaded row gets the column value
     * instead, which can be null if the column holds null.
     */
    @Column(name = "visualizar_barra_de_botoes")
    private Boolean visualizarBarraDeBotoes = Boolean.FALSE;

    @Column(name = "visualizar_barra_de_menus")
    private Boolean visualizarBarraDeMenus = Boolean.FALSE;

    @Column(name = "visualizar_menu_acesso_rapido")
    private Boolean visualizarMenuAcessoRapido = Boolean.FALSE;

    @Column(name = "visualizar_dashboard")
    private Boolean visualizarDashboard = Boolean.FALSE;

    @Column(name = "visualizar_estoque_produtos")
    private Boolean visualizarEstoqueProdutos = Boolean.FALSE;

    @Column(name = "liberar_acesso_janelas")
    private Boolean liberarAcessoJanelas = Boolean.FALSE;

    @Column(name = "menu_de_acesso_rapido_expandido")
    private Boolean menuDeAcessoRapidoExpandido = Boolean.FALSE;

    @Column(name = "menu_arquivo")
    private Boolean menuArquivo = Boolean.FALSE;

    @Column(name = "menu_acougue")
    private Boolean menuAcougue = Boolean.FALSE;

    @Column(name = "menu_cadastros")
    private Boolean menuCadastros = Boolean.FALSE;

    @Column(name = "menu_ordem_servico")
    private Boolean menuOrdemServico = Boolean.FALSE;

    @Column(name = "menu_administracao")
    private Boolean menuAdministracao = Boolean.FALSE;

    @Column(name = "menu_estoque")
    private Boolean menuEstoque = Boolean.FALSE;

    @Column(name = "menu_financeiro")
    private Boolean menuFinanceiro = Boolean.FALSE;

    @Column(name = "menu_vendas")
    private Boolean menuVendas = Boolean.FALSE;

    @Column(name = "menu_fiscal")
    private Boolean menuFiscal = Boolean.FALSE;

    @Column(name = "menu_relatorio")
    private Boolean menuRelatorio = Boolean.FALSE;

    @Column(name = "menu_grafico")
    private Boolean menuGrafico = Boolean.FALSE;

    @Column(name = "menu_configuracoes")
    private Boolean menuConfiguracoes = Boolean.FALSE;

    @Column(name = "menu_balanca")
    private Boolean menuBalanca = Boolean.FALSE;

    @Column(name = "menu_importacao_dados")
    private Boolean menuImportacaoDados = Boolean.FALSE;

    @Column(name = "telas_produto")
    private Boolean telasProduto = Boolean.FALSE;

    @Column(name = "telas_cliente")
    private Boolean telasCliente = Boolean.FALSE;

    @Column(name = "telas_pagamentos")
    private Boolean telasPagamento = Boolean.FALSE;

    @Column(name = "telas_atualizar_precos")
    private Boolean telasAtualizarPrecos = Boolean.FALSE;

    @Column(name = "telas_empresa")
    private Boolean telasEmpresa = Boolean.FALSE;

    @Column(name = "telas_usuarios")
    private Boolean telasUsuarios = Boolean.FALSE;

    @Column(name = "telas_grupos_usuarios")
    private Boolean telasGruposUsuarios = Boolean.FALSE;

    @Column(name = "telas_imprimir_etiqueta")
    private Boolean telasImprimirEtiquetas = Boolean.FALSE;

    @Column(name = "telas_receber_produto")
    private Boolean telasReceberProduto = Boolean.FALSE;

    @Column(name = "telas_consultar_estoque")
    private Boolean telasConsultaEstoque = Boolean.FALSE;

    @Column(name = "telas_requisitar_produto")
    private Boolean telasRequisitarProduto = Boolean.FALSE;

    @Column(name = "telas_movimento_produto")
    private Boolean telasMovimentoProduto = Boolean.FALSE;

    @Column(name = "telas_consulta_de_vendas")
    private Boolean telasConsultaDeVendas = Boolean.FALSE;

    @Column(name = "telas_dashboard_dialog")
    private Boolean telasDashboardDialog = Boolean.FALSE;

    @Column(name = "telas_contas_receber")
    private Boolean telasContasReceber = Boolean.FALSE;

    @Column(name = "bt_dashboard")
    private Boolean btDashboard = Boolean.FALSE;

    @Column(name = "bt_pdv")
    private Boolean btPdv = Boolean.FALSE;

    @Column(name = "bt_prevenda")
    private Boolean btPrevenda = Boolean.FALSE;

    @Column(name = "bt_produtos")
    private Boolean btProdutos = Boolean.FALSE;

    @Column(name = "financeiro_receber")
    private Boolean financeiroReceber = Boolean.FALSE;

    @Column(name = "financeiro_pagar")
    private Boolean financeiroPagar = Boolean.FALSE;

    @Column(name = "financeiro_consultar")
    private Boolean financeiroConsultar = Boolean.FALSE;

    @Column(name = "financeiro_incluir")
    private Boolean financeiroIncluir = Boolean.FALSE;

    @Column(name = "financeiro_cancelar")
    private Boolean financeiroCancelar = Boolean.FALSE;

    @Column(name = "financeiro_remover")
    private Boolean financeiroRemover = Boolean.FALSE;

    @Column(name = "financeiro_aplicar_desconto_receber")
    private Boolean financeiroAplicarDescontoReceber = Boolean.FALSE;

    @Column(name = "financeiro_estornar_recebimento")
    private Boolean financeiroEstornarRecebimento = Boolean.FALSE;

    @Column(name = "financeiro_alterar_valor_conta_pendente")
    private Boolean financeiroAlterarValorContaPendente = Boolean.FALSE;

    @Column(name = "financeiro_alterar_vencimento_conta_pendente")
    private Boolean financeiroAlterarVencimentoContaPendente = Boolean.FALSE;

    @Column(name = "financeiro_desfazer_cancelamento_de_conta_receber")
    private Boolean financeiroDesfazerCancelamentoDeContaReceber = Boolean.FALSE;

    @Column(name = "boleto_visualizar")
    private Boolean boletoVisualizar = Boolean.FALSE;

    @Column(name = "boleto_gerar_remessa")
    private Boolean boletoGerarRemessa = Boolean.FALSE;

    @Column(name = "boleto_importar_retorno")
    private Boolean boletoImportarRetorno = Boolean.FALSE;

    @Column(name = "boleto_alterar")
    private Boolean boletoAlterar = Boolean.FALSE;

    @Column(name = "boleto_cancelar_baixar")
    private Boolean boletoCancelarBaixar = Boolean.FALSE;

    @Column(name = "boleto_incluir")
    private Boolean boletoIncluir = Boolean.FALSE;

    @Column(name = "boleto_remover")
    private Boolean boletoRemover = Boolean.FALSE;

    @Column(name = "boleto_filtrar")
    private Boolean boletoFiltrar = Boolean.FALSE;

    @Column(name = "boleto_imprimir")
    private Boolean boletoImprimir = Boolean.FALSE;

    @Column(name = "boleto_enviar_por_email")
    private Boolean boletoEnviarPorEmail = Boolean.FALSE;

    @Column(name = "boleto_processar_retorno")
    private Boolean boletoProcessarRetorno = Boolean.FALSE;

    @Column(name = "boleto_totalizar")
    private Boolean boletoTotalizar = Boolean.FALSE;

    @Column(name = "cobranca_visualizar")
    private Boolean cobrancaVisualiar = Boolean.FALSE;

    @Column(name = "cobranca_alterar")
    private Boolean cobrancaAlterar = Boolean.FALSE;

    @Column(name = "cobranca_cancelar_baixar")
    private Boolean cobrancaCancelarBaixar = Boolean.FALSE;

    @Column(name = "cobranca_incluir")
    private Boolean cobrancaIncluir = Boolean.FALSE;

    @Column(name = "cobranca_remover")
    private Boolean cobrancaRemover = Boolean.FALSE;

    @Column(name = "cobranca_filtrar")
    private Boolean cobrancaFiltrar = Boolean.FALSE;

    @Column(name = "cobranca_imprimir")
    private Boolean cobrancaImprimir = Boolean.FALSE;

    @Column(name = "cobranca_totalizar")
    private Boolean cobrancaTotalizar = Boolean.FALSE;

    @Column(name = "venda_pdv_balanceiro")
    private Boolean vendaPdvBalanceiro = Boolean.FALSE;

    @Column(name = "venda_pdv_balanceiro_comanda_antes")
    private Boolean vendaPdvBalanceiroComandaAntes = Boolean.FALSE;

    @Column(name = "cadastro_produto_simplificado")
    private Boolean cadastroProdutoSimplificado = Boolean.FALSE;

    /**
     * Both timestamps take the JVM's local clock, with no time zone, when the object is
     * constructed. Hibernate also constructs the object when loading a row, so now() runs then too
     * and is overwritten by the stored value. These only become the saved dates for a new group.
     */
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    @Column(name = "notificar_dias_sem_venda")
    private Boolean notificarDiasSemVenda = Boolean.FALSE;

    @Column(name = "notificar_dias_sem_nfe")
    private Boolean notificarDiasSemNFe = Boolean.FALSE;

    @Column(name = "notificar_estoque_zerado")
    private Boolean notificarEstoqueZerado = Boolean.FALSE;

    @Column(name = "notificar_estoque_negativo")
    private Boolean notificarEstoqueNegativo = Boolean.FALSE;

    @Column(name = "notificar_conta_receber_vencida")
    private Boolean notigicarContaReceberVencida = Boolean.FALSE;

    @Column(name = "notificar_conta_pagar_vencida")
    private Boolean notificarContaPagarVencida = Boolean.FALSE;

    /**
     * When true, this flag alone makes exibirLiberacoes return true, whatever the specific
     * operation flags hold.
     */
    @Column(name = "liberar_todas_operacao")
    private Boolean liberarTodasOperacao = Boolean.FALSE;

    /**
     * This flag and the four after it are each checked in exibirLiberacoes. A new liberar_operacao
     * column has to be added there as well to count.
     */
    @Column(name = "liberar_operacao_desconto")
    private Boolean liberarOperacaoDesconto = Boolean.FALSE;

    @Column(name = "liberar_operacao_cadastro")
    private Boolean liberarOperacaoCadastro = Boolean.FALSE;

    @Column(name = "liberar_operacao_tipo_pagamento")
    private Boolean liberarOperacaoTipoPagamento = Boolean.FALSE;

    @Column(name = "liberar_operacao_cancelamento")
    private Boolean liberarOperacaoCancelamento = Boolean.FALSE;

    @Column(name = "liberar_operacao_editar_orcamento")
    private Boolean liberarOperacaoEditarOrcamento = Boolean.FALSE;

    /**
     * Returns only the name, so anything that renders a group as text shows its nome. For a group
     * without a name the result is null rather than a string.
     */
    @Override
    public String toString() {
        return nome;
    }

    /**
     * True when at least one operation release flag is set: the general one or any of the five
     * specific ones. Each check unboxes a Boolean, so a null field throws NullPointerException.
     * Because the checks stop at the first true, a null is only reached when every flag checked
     * before it is false. For example, liberarTodasOperacao true returns before any other field is
     * read.
     */
    public boolean exibirLiberacoes() {
        if (liberarTodasOperacao) {
            return true;
        }
        if (liberarOperacaoDesconto) {
            return true;
        }
        if (liberarOperacaoCadastro) {
            return true;
        }
        if (liberarOperacaoTipoPagamento) {
            return true;
        }
        if (liberarOperacaoCancelamento) {
            return true;
        }
        if (liberarOperacaoEditarOrcamento) {
            return true;
        }
        // Reached only when all six flags are false.
        return false;
    }


    /**
     * Null for a group that has not been persisted yet.
     */
    public Long getId() {
        return id;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public String getNome() {
        return nome;
    }

    /**
     * These getters return the Boolean wrapper as stored, not a primitive. A caller that unboxes
     * the result, as in an if, gets NullPointerException when the loaded column was null.
     */
    public Boolean getVisualizarBarraDeBotoes() {
        return visualizarBarraDeBotoes;
    }

    public Boolean getVisualizarBarraDeMenus() {
        return visualizarBarraDeMenus;
    }

    public Boolean getVisualizarMenuAcessoRapido() {
        return visualizarMenuAcessoRapido;
    }

    public Boolean getVisualizarDashboard() {
        return visualizarDashboard;
    }

    public Boolean getVisualizarEstoqueProdutos() {
        return visualizarEstoqueProdutos;
    }

    public Boolean getLiberarAcessoJanelas() {
        return liberarAcessoJanelas;
    }

    public Boolean getMenuDeAcessoRapidoExpandido() {
        return menuDeAcessoRapidoExpandido;
    }

    public Boolean getMenuArquivo() {
        return menuArquivo;
    }

    public Boolean getMenuAcougue() {
        return menuAcougue;
    }

    public Boolean getMenuCadastros() {
        return menuCadastros;
    }

    public Boolean getMenuOrdemServico() {
        return menuOrdemServico;
    }

    public Boolean getMenuAdministracao() {
        return menuAdministracao;
    }

    public Boolean getMenuEstoque() {
        return menuEstoque;
    }

    public Boolean getMenuFinanceiro() {
        return menuFinanceiro;
    }

    public Boolean getMenuVendas() {
        return menuVendas;
    }

    public Boolean getMenuFiscal() {
        return menuFiscal;
    }

    public Boolean getMenuRelatorio() {
        return menuRelatorio;
    }

    public Boolean getMenuGrafico() {
        return menuGrafico;
    }

    public Boolean getMenuConfiguracoes() {
        return menuConfiguracoes;
    }

    public Boolean getMenuBalanca() {
        return menuBalanca;
    }

    public Boolean getMenuImportacaoDados() {
        return menuImportacaoDados;
    }

    public Boolean getTelasProduto() {
        return telasProduto;
    }

    public Boolean getTelasCliente() {
        return telasCliente;
    }

    public Boolean getTelasPagamento() {
        return telasPagamento;
    }

    public Boolean getTelasAtualizarPrecos() {
        return telasAtualizarPrecos;
    }

    public Boolean getTelasEmpresa() {
        return telasEmpresa;
    }

    public Boolean getTelasUsuarios() {
        return telasUsuarios;
    }

    public Boolean getTelasGruposUsuarios() {
        return telasGruposUsuarios;
    }

    public Boolean getTelasImprimirEtiquetas() {
        return telasImprimirEtiquetas;
    }

    public Boolean getTelasReceberProduto() {
        return telasReceberProduto;
    }

    public Boolean getTelasConsultaEstoque() {
        return telasConsultaEstoque;
    }

    public Boolean getTelasRequisitarProduto() {
        return telasRequisitarProduto;
    }

    public Boolean getTelasMovimentoProduto() {
        return telasMovimentoProduto;
    }

    public Boolean getTelasConsultaDeVendas() {
        return telasConsultaDeVendas;
    }

    public Boolean getTelasDashboardDialog() {
        return telasDashboardDialog;
    }

    public Boolean getTelasContasReceber() {
        return telasContasReceber;
    }

    public Boolean getBtDashboard() {
        return btDashboard;
    }

    public Boolean getBtPdv() {
        return btPdv;
    }

    public Boolean getBtPrevenda() {
        return btPrevenda;
    }

    public Boolean getBtProdutos() {
        return btProdutos;
    }

    public Boolean getBtClientes() {
        return btClientes;
    }

    public Boolean getBtOrdemDeServico() {
        return btOrdemDeServico;
    }

    public Boolean getBtGrafico() {
        return btGrafico;
    }

    public Boolean getBtRelatorios() {
        return btRelatorios;
    }

    public Boolean getBtPagar() {
        return btPagar;
    }

    public Boolean getBtReceber() {
        return btReceber;
    }

    public Boolean getBtMovimentoCaixa() {
        return btMovimentoCaixa;
    }

    public Boolean getBtCaixa() {
        return btCaixa;
    }

    public Boolean getBtVendas() {
        return btVendas;
    }

    public Boolean getBtEtiquetas() {
        return btEtiquetas;
    }

    public Boolean getBtCobranca() {
        return btCobranca;
    }

    public Boolean getBtBoleto() {
        return btBoleto;
    }

    public Boolean getBtNfeNfce() {
        return btNfeNfce;
    }

    public Boolean getBtCte() {
        return btCte;
    }

    public Boolean getBtMDFe() {
        return btMDFe;
    }

    public Boolean getBtNfse() {
        return btNfse;
    }

    public Boolean getBtPedidoCompras() {
        return btPedidoCompras;
    }

    public Boolean getProdutoCadastrar() {
        return produtoCadastrar;
    }

    public Boolean getProdutoAlterar() {
        return produtoAlterar;
    }

    public Boolean getProdutoExcluir() {
        return produtoExcluir;
    }

    public Boolean getProdutoVisualizar() {
        return produtoVisualizar;
    }

    public Boolean getProdutoPrecificar() {
        return produtoPrecificar;
    }

    public Boolean getClienteCadastrar() {
        return clienteCadastrar;
    }

    public Boolean getClienteAlterar() {
        return clienteAlterar;
    }

    public Boolean getClienteCreditar() {
        return clienteCreditar;
    }

    public Boolean getClienteBloquear() {
        return clienteBloquear;
    }

    public Boolean getClienteNegativar() {
        return clienteNegativar;
    }

    public Boolean getClienteInformarValorDescontoVendas() {
        return clienteInformarValorDescontoVendas;
    }

    public Boolean getClienteVisualizar() {
        return clienteVisualizar;
    }

    public Boolean getVendaVender() {
        return vendaVender;
    }

    public Boolean getVendaProposta() {
        return vendaProposta;
    }

    public Boolean getVendaOrcamento() {
        return vendaOrcamento;
    }

    public Boolean getVendaCancelar() {
        return vendaCancelar;
    }

    public Boolean getVendaLiberarPagamento() {
        return vendaLiberarPagamento;
    }

    public Boolean getVendaLiberarDesconto() {
        return vendaLiberarDesconto;
    }

    public Boolean getVendaLiberarEdicaoPedido() {
        return vendaLiberarEdicaoPedido;
    }

    public Boolean getVendaAlterar() {
        return vendaAlterar;
    }

    public Boolean getVendaAlterarPreco() {
        return vendaAlterarPreco;
    }

    public Boolean getVendaAlterarValorTotal() {
        return vendaAlterarValorTotal;
    }

    public Boolean getVendaAlterarDescricao() {
        return vendaAlterarDescricao;
    }

    public Boolean getVendaAlterarVendaParaMobile() {
        return vendaAlterarVendaParaMobile;
    }

    public Boolean getVendaAlterarVendaFinalizada() {
        return vendaAlterarVendaFinalizada;
    }

    public Boolean getVendaAlterarTipoPagamentoVendaFinalizada() {
        return vendaAlterarTipoPagamentoVendaFinalizada;
    }

    public Boolean getVendaVisualizarCusto() {
        return vendaVisualizarCusto;
    }

    public Boolean getVendaVisualizarLucro() {
        return vendaVisualizarLucro;
    }

    public Boolean getVendaVisualizarPrecoCusto() {
        return vendaVisualizarPrecoCusto;
    }

    public Boolean getVendaVisualizarRegistroVenda() {
        return vendaVisualizarRegistroVenda;
    }

    public Boolean getVendaAcessarPrevenda() {
        return vendaAcessarPrevenda;
    }

    public Boolean getVendaAcessarPdv() {
        return vendaAcessarPdv;
    }

    public Boolean getVendaRemoverPagamentoOrcamento() {
        return vendaRemoverPagamentoOrcamento;
    }
}
