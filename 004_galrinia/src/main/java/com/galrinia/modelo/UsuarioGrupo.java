package com.galrinia.modelo;

import static java.lang.Boolean.FALSE;

import java.io.Serializable;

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
 * Each usuario_grupo row holds a name, an owning Empresa and a long list of Boolean flags, every
 * one starting at FALSE, so a group made with new grants nothing until its flags are set. The
 * Hibernate second-level cache uses NONSTRICT_READ_WRITE. That strategy drops the cached entry
 * only after commit, so another session can briefly read the old flags right after a change.
 */
@Entity
@Table(name = "usuario_grupo")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class UsuarioGrupo implements Serializable {

	/**
	 * With allocationSize = 1, Hibernate calls the database sequence on every insert and reserves
	 * no block of ids in memory, so each id is the sequence's own next value. The sequence named
	 * in sequenceName must exist before the first insert.
	 */
	@Id
	@Column(name = "id")
	@SequenceGenerator(name = "seq_unidade_produto_venda", sequenceName = "seq_unidade_produto_venda", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_unidade_produto_venda")
	private Long id;

	/**
	 * JPA loads a ManyToOne eagerly by default, so reading a group also loads its Empresa. No
	 * nullable = false is declared, so the mapping accepts a group with no idempresa.
	 */
	@ManyToOne
	@JoinColumn(name = "idempresa")
	private Empresa empresa;

	/**
	 * No length or nullable rule is set here. The JPA default length of 255 only takes effect when
	 * Hibernate generates the schema.
	 */
	@Column(name = "nome")
	private String nome;

	/**
	 * The FALSE initialisers only apply to objects built with new. On load, Hibernate writes each
	 * column into its field, so a NULL column leaves the field null, not FALSE. Unboxing that
	 * null, as in an if test, throws NullPointerException, so Boolean.TRUE.equals(...) is the safe
	 * way to test any flag here.
	 */
	@Column(name = "visualizar_barra_de_botoes")
	private Boolean visualizarBarraDeBotoes = FALSE;

	@Column(name = "visualizar_barra_de_menus")
	private Boolean visualizarBarraDeMenus = FALSE;

	@Column(name = "visualizar_menu_acesso_rapido")
	private Boolean visualizarMenuAcessoRapido = FALSE;

	@Column(name = "visualizar_dashboard")
	private Boolean visualizarDashboard = FALSE;

	@Column(name = "visualizar_estoque_produtos")
	private Boolean visualizarEstoqueProdutos = FALSE;
	
	@Column(name = "liberar_acesso_janelas")
	private Boolean liberarAcessoJanelas = FALSE;

        /**
         * From here on, each field keeps its column's prefix (menu_, telas_, bt_, produto_,
         * cliente_, venda_, caixa_, ordem_servico_, fiscal_) and maps to exactly one column.
         * Adding a flag needs both the field and the matching table column.
         */
        @Column(name = "menu_de_acesso_rapido_expandido")
        private Boolean menuDeAcessoRapidoExpandido = FALSE;

        @Column(name = "menu_arquivo")
        private Boolean menuArquivo = FALSE;

        @Column(name = "menu_acougue")
        private Boolean menuAcougue = FALSE;

        @Column(name = "menu_cadastros")
        private Boolean menuCadastros = FALSE;

        @Column(name = "menu_ordem_servico")
        private Boolean menuOrdemServico = FALSE;

        @Column(name = "menu_administracao")
        private Boolean menuAdministracao = FALSE;

        @Column(name = "menu_estoque")
        private Boolean menuEstoque = FALSE;

        @Column(name = "menu_financeiro")
        private Boolean menuFinanceiro = FALSE;

        @Column(name = "menu_vendas")
        private Boolean menuVendas = FALSE;

        @Column(name = "menu_fiscal")
        private Boolean menuFiscal = FALSE;

        @Column(name = "menu_relatorio")
        private Boolean menuRelatorio = FALSE;

        @Column(name = "menu_grafico")
        private Boolean menuGrafico = FALSE;

        @Column(name = "menu_configuracoes")
        private Boolean menuConfiguracoes = FALSE;

        @Column(name = "menu_balanca")
        private Boolean menuBalanca = FALSE;

        @Column(name = "menu_importacao_dados")
        private Boolean menuImportacaoDados = FALSE;

        @Column(name = "telas_produto")
        private Boolean telasProduto = FALSE;

        @Column(name = "telas_cliente")
        private Boolean telasCliente = FALSE;

        /**
         * JPQL must name this field telasPagamento, while native SQL must use the column
         * telas_pagamentos. The two names differ by one letter.
         */
        @Column(name = "telas_pagamentos")
        private Boolean telasPagamento = FALSE;

        @Column(name = "telas_atualizar_precos")
        private Boolean telasAtualizarPrecos = FALSE;

        @Column(name = "telas_empresa")
        private Boolean telasEmpresa = FALSE;

        @Column(name = "telas_usuarios")
        private Boolean telasUsuarios = FALSE;

        @Column(name = "telas_grupos_usuarios")
        private Boolean telasGruposUsuarios = FALSE;

        /**
         * The field is telasImprimirEtiquetas but the column is telas_imprimir_etiqueta. JPQL
         * takes the first name, native SQL the second.
         */
        @Column(name = "telas_imprimir_etiqueta")
        private Boolean telasImprimirEtiquetas = FALSE;

        @Column(name = "telas_receber_produto")
        private Boolean telasReceberProduto = FALSE;

        /**
         * The field is telasConsultaEstoque but the column is telas_consultar_estoque. Queries
         * must use whichever name matches their language.
         */
        @Column(name = "telas_consultar_estoque")
        private Boolean telasConsultaEstoque = FALSE;

        @Column(name = "telas_requisitar_produto")
        private Boolean telasRequisitarProduto = FALSE;

        @Column(name = "telas_movimento_produto")
        private Boolean telasMovimentoProduto = FALSE;

        @Column(name = "telas_consulta_de_vendas")
        private Boolean telasConsultaDeVendas = FALSE;

        @Column(name = "telas_dashboard_dialog")
        private Boolean telasDashboardDialog = FALSE;

        @Column(name = "telas_contas_receber")
        private Boolean telasContasReceber = FALSE;

        @Column(name = "bt_dashboard")
        private Boolean btDashboard = FALSE;

        @Column(name = "bt_pdv")
        private Boolean btPdv = FALSE;

        @Column(name = "bt_prevenda")
        private Boolean btPrevenda = FALSE;

        @Column(name = "bt_produtos")
        private Boolean btProdutos = FALSE;

        @Column(name = "bt_clientes")
        private Boolean btClientes = FALSE;

        @Column(name = "bt_ordem_de_servico")
        private Boolean btOrdemDeServico = FALSE;

        @Column(name = "bt_grafico")
        private Boolean btGrafico = FALSE;

        @Column(name = "bt_relatorios")
        private Boolean btRelatorios = FALSE;

        @Column(name = "bt_pagar")
        private Boolean btPagar = FALSE;

        @Column(name = "bt_receber")
        private Boolean btReceber = FALSE;

        @Column(name = "bt_movimento_caixa")
        private Boolean btMovimentoCaixa = FALSE;

        @Column(name = "bt_caixa")
        private Boolean btCaixa = FALSE;

        @Column(name = "bt_vendas")
        private Boolean btVendas = FALSE;

        /**
         * The field is btEtiquetas but the column is bt_etiqueta. JPQL uses the plural field name,
         * SQL the singular column name.
         */
        @Column(name = "bt_etiqueta")
        private Boolean btEtiquetas = FALSE;

        @Column(name = "bt_cobranca")
        private Boolean btCobranca = FALSE;

        @Column(name = "bt_boleto")
        private Boolean btBoleto = FALSE;

        @Column(name = "bt_nfe_nfce")
        private Boolean btNfeNfce = FALSE;

        @Column(name = "bt_cte")
        private Boolean btCte = FALSE;

        @Column(name = "bt_mdfe")
        private Boolean btMDFe = FALSE;

        @Column(name = "bt_nfse")
        private Boolean btNfse = FALSE;

        @Column(name = "bt_pedido_compras")
        private Boolean btPedidoCompras = FALSE;

        @Column(name = "produto_cadastrar")
        private Boolean produtoCadastrar = FALSE;

        @Column(name = "produto_alterar")
        private Boolean produtoAlterar = FALSE;

        @Column(name = "produto_excluir")
        private Boolean produtoExcluir = FALSE;

        @Column(name = "produto_visualizar")
        private Boolean produtoVisualizar = FALSE;

        @Column(name = "produto_precificar")
        private Boolean produtoPrecificar = FALSE;

        @Column(name = "cliente_cadastrar")
        private Boolean clienteCadastrar = FALSE;

        @Column(name = "cliente_alterar")
        private Boolean clienteAlterar = FALSE;

        @Column(name = "cliente_creditar")
        private Boolean clienteCreditar = FALSE;

        @Column(name = "cliente_bloquear")
        private Boolean clienteBloquear = FALSE;

        @Column(name = "cliente_negativar")
        private Boolean clienteNegativar = FALSE;

        @Column(name = "cliente_informar_valor_desconto_vendas")
        private Boolean clienteInformarValorDescontoVendas = FALSE;

        @Column(name = "cliente_visualizar")
        private Boolean clienteVisualizar = FALSE;

        @Column(name = "venda_vender")
        private Boolean vendaVender = FALSE;

        @Column(name = "venda_proposta")
        private Boolean vendaProposta = FALSE;

        @Column(name = "venda_orcamento")
        private Boolean vendaOrcamento = FALSE;

        @Column(name = "venda_cancelar")
        private Boolean vendaCancelar = FALSE;

        @Column(name = "venda_liberar_pagamento")
        private Boolean vendaLiberarPagamento = FALSE;

        @Column(name = "venda_liberar_desconto")
        private Boolean vendaLiberarDesconto = FALSE;

        @Column(name = "venda_liberar_edicao_pedido")
        private Boolean vendaLiberarEdicaoPedido = FALSE;

        @Column(name = "venda_alterar")
        private Boolean vendaAlterar = FALSE;

        @Column(name = "venda_alterar_preco")
        private Boolean vendaAlterarPreco = FALSE;

        @Column(name = "venda_alterar_valor_total")
        private Boolean vendaAlterarValorTotal = FALSE;

        @Column(name = "venda_alterar_descricao")
        private Boolean vendaAlterarDescricao = FALSE;

        @Column(name = "venda_alterar_venda_para_mobile")
        private Boolean vendaAlterarVendaParaMobile = FALSE;

        @Column(name = "venda_alterar_venda_finalizada")
        private Boolean vendaAlterarVendaFinalizada = FALSE;

        @Column(name = "venda_alterar_tipo_pagamento_venda_finalizada")
        private Boolean vendaAlterarTipoPagamentoVendaFinalizada = FALSE;

        @Column(name = "venda_visualizar_custo")
        private Boolean vendaVisualizarCusto = FALSE;

        @Column(name = "venda_visualizar_lucro")
        private Boolean vendaVisualizarLucro = FALSE;

        @Column(name = "venda_visualizar_preco_custo")
        private Boolean vendaVisualizarPrecoCusto = FALSE;

        /**
         * The field is vendaVisualizarRegistroVenda but the column is
         * venda_visualizar_registros_venda. Only the column name has the plural.
         */
        @Column(name = "venda_visualizar_registros_venda")
        private Boolean vendaVisualizarRegistroVenda = FALSE;

        @Column(name = "venda_acessar_prevenda")
        private Boolean vendaAcessarPrevenda = FALSE;

        @Column(name = "venda_acessar_pdv")
        private Boolean vendaAcessarPdv = FALSE;

        @Column(name = "venda_remover_pagamento_orcamento")
        private Boolean vendaRemoverPagamentoOrcamento = FALSE;

        @Column(name = "venda_remover_item_pedido")
        private Boolean vendaRemoverItemPedido = FALSE;

        @Column(name = "venda_adicionar_item_pedido")
        private Boolean vendaAdicionarItemPedido = FALSE;

        @Column(name = "venda_remover_pagamento")
        private Boolean vendaRemoverPagamento = FALSE;

        @Column(name = "venda_finalizar_orcamento")
        private Boolean vendaFinalizarOrcamento = FALSE;

        @Column(name = "venda_finalizar_proposta")
        private Boolean vendaFinalizarProposta = FALSE;

        @Column(name = "venda_finalizar_comodato")
        private Boolean vendaFinalizarComodato = FALSE;

        @Column(name = "venda_fechar_venda_prevenda")
        private Boolean vendaFecharVendaPrevenda = FALSE;

        @Column(name = "venda_visualizar_orcamento_todos")
        private Boolean vendaVisualizarOrcamentoTodos = FALSE;

        @Column(name = "venda_remover_venda_mesa_aberta")
        private Boolean vendaRemoverVendaMesaAberta = FALSE;

        @Column(name = "venda_clonar_venda")
        private Boolean vendaClonarVenda = FALSE;

        @Column(name = "venda_restaurar_venda")
        private Boolean vendaRestaurarVenda = FALSE;

        @Column(name = "venda_visualizar_comodato")
        private Boolean vendaVisualizarComodato = FALSE;

        @Column(name = "venda_remover_item_venda")
        private Boolean vendaRemoverItemVenda = FALSE;

        @Column(name = "venda_imprimir_orcamento_preco_custo")
        private Boolean vendaImprimirOrcamentoPrecoCusto = FALSE;

        @Column(name = "venda_reimprimir_venda_na_prevenda")
        private Boolean vendaReimprimirVendaNaPrevenda = FALSE;

        @Column(name = "venda_alterar_vendedor_venda_finalizada")
        private Boolean vendaAlterarVendedorVendaFinalizada = FALSE;

        @Column(name = "venda_alterar_orcamento")
        private Boolean vendaAlterarOrcamento = FALSE;

        @Column(name = "venda_lancar_material_uso_consumo")
        private Boolean vendaLancarMaterialUsoConsumo = FALSE;

        @Column(name = "venda_exibir_totalizadores")
        private Boolean vendaExibirTotalizadores = FALSE;

        @Column(name = "venda_alterar_preco_item_lancamento")
        private Boolean vendaAlterarPrecoItemLancamento = FALSE;

        @Column(name = "venda_exibir_menu_pre_venda")
        private Boolean vendaExibirMenuPreVenda = FALSE;

        @Column(name = "venda_marcar_como_fechada")
        private Boolean vendaMarcarComoFechada = FALSE;

        @Column(name = "venda_remover_pagamento_venda")
        private Boolean vendaRemoverPagamentoVenda = FALSE;

        @Column(name = "caixa_receber_conta_pdv")
        private Boolean caixaReceberContaPdv = FALSE;

        @Column(name = "caixa_realizar_sangria")
        private Boolean caixaRealizarSangria = FALSE;

        @Column(name = "caixa_realizar_suprimento")
        private Boolean caixaRealizarSuprimento = FALSE;

        /**
         * JPQL paths and reflection must use caixaCancelarUtilmaVenda exactly as spelled. Renaming
         * the field changes those paths but leaves the column caixa_cancelar_ultima_venda as it
         * is.
         */
        @Column(name = "caixa_cancelar_ultima_venda")
        private Boolean caixaCancelarUtilmaVenda = FALSE;

        @Column(name = "caixa_abrir_caixa")
        private Boolean caixaAbrirCaixa = FALSE;

        /**
         * The field caixaFecharCaixar maps to caixa_fechar_caixa. Code that reaches the field by
         * name must use the spelling shown here.
         */
        @Column(name = "caixa_fechar_caixa")
        private Boolean caixaFecharCaixar = FALSE;

        @Column(name = "caixa_visualizar_caixa")
        private Boolean caixaVisualizarCaixa = FALSE;

        @Column(name = "caixa_visualizar_contas_recebidas")
        private Boolean caixaVisualizarContasRecebidas = FALSE;

        @Column(name = "caixa_visualizar_sem_total")
        private Boolean caixaVisualizarSemTotal = FALSE;

        @Column(name = "caixa_totalizar")
        private Boolean caixaTotalizar = FALSE;

        @Column(name = "caixa_visualizar_registro_vendas")
        private Boolean caixaVisualizarRegistroVendas = FALSE;

        @Column(name = "caixa_abrir_gaveta")
        private Boolean caixaAbrirGaveta = FALSE;

        @Column(name = "caixa_gerar_vale_compra")
        private Boolean caixaGerarValeCompra = FALSE;

        @Column(name = "caixa_sair_do_pdv")
        private Boolean caixaSairDoPdv = FALSE;

        @Column(name = "caixa_ocultar_valores")
        private Boolean caixaOcultarValores = FALSE;

        @Column(name = "caixa_solicitar_liberacao_processos")
        private Boolean caixaSolicitarLiberacaoProcessos = FALSE;

        /**
         * The F12 in the name is part of both the field and the column name. Nothing in this
         * mapping ties it to a key binding.
         */
        @Column(name = "caixa_abrir_suprimento_sangria_f12")
        private Boolean caixaAbrirSuprimentoSangriaF12 = FALSE;

        @Column(name = "caixa_visualizar_todos")
        private Boolean caixaVisualizarTodos = FALSE;

        @Column(name = "caixa_remover_registros")
        private Boolean caixaRemoverRegistros = FALSE;

        @Column(name = "ordem_servico_alterar")
        private Boolean ordemServicoAlterar = FALSE;

        @Column(name = "ordem_servico_faturar")
        private Boolean ordemServicoFaturar = FALSE;

        @Column(name = "ordem_servico_cancelar")
        private Boolean ordemServicoCancelar = FALSE;

        @Column(name = "ordem_servico_imprimir")
        private Boolean ordemServicoImprimir = FALSE;

        @Column(name = "ordem_servico_visualizar")
        private Boolean ordemServicoVisualizar = FALSE;

        @Column(name = "ordem_servico_enviar_por_email")
        private Boolean ordemServicoEnviarPorEmail = FALSE;

        @Column(name = "ordem_servico_incluir")
        private Boolean ordemServicoIncluir = FALSE;

        @Column(name = "ordem_servico_excluir")
        private Boolean ordemServicoExcluir = FALSE;

        @Column(name = "ordem_servico_finalizar")
        private Boolean ordemServicoFinalizar = FALSE;

        @Column(name = "ordem_servico_imprimir_com_custo")
        private Boolean ordemServicoImprimirComCusto = FALSE;

        @Column(name = "fiscal_emitir_nfe")
        private Boolean fiscalEmitirNfe = FALSE;

        @Column(name = "fiscal_emitir_nfce")
        private Boolean fiscalEmitirNfce = FALSE;

        @Column(name = "fiscal_emitir_nfse")
        private Boolean fiscalEmitirNfse = FALSE;

        @Column(name = "fiscal_emitir_cte")
        private Boolean fiscalEmitirCte = FALSE;

        @Column(name = "fiscal_emitir_mdfe")
        private Boolean fiscalEmitirMdfe = FALSE;

        @Column(name = "fiscal_gerar_sped")
        private Boolean fiscalGerarSped = FALSE;

        @Column(name = "fiscal_gerar_sintegra")
        private Boolean fiscalGerarSintegra = FALSE;

        @Column(name = "fiscal_imprimir")
        private Boolean fiscalImprimir = FALSE;

        @Column(name = "fiscal_cancelar")
        private Boolean fiscalCancelar = FALSE;

        @Column(name = "fiscal_corrigir")
        private Boolean fiscalCorrigir = FALSE;

        @Column(name = "fiscal_excluir")
        private Boolean fiscalExcluir = FALSE;

        @Column(name = "fiscal_alterar")
        private Boolean fiscalAlterar = FALSE;

        @Column(name = "fiscal_visualizar_total_emitido_dia_nfe_nfce")
        private Boolean fiscalVisualizarTotalEmitidoDiaNfeNfce = FALSE;

        /**
         * The field fiscalGErarNfeNfceOrcamento, with its capital E, maps to
         * fiscal_gerar_nfe_nfce_orcamento. JPQL is case-sensitive about field names, so queries
         * must match this spelling exactly.
         */
        @Column(name = "fiscal_gerar_nfe_nfce_orcamento")
        private Boolean fiscalGErarNfeNfceOrcamento = FALSE;
}
