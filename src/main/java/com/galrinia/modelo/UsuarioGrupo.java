/*
 * Maps a row of the usuario_grupo table to a JPA entity holding a group name, its owning Empresa,
 * two timestamps and a long run of Boolean flags. Each flag starts as FALSE on a new instance.
 * Because the @Id sits on a field, Hibernate reads and writes the fields directly, and the getters
 * and setters serve application code only. The one piece of derived logic is exibirLiberacoes,
 * which reports whether any of the six liberar-operation flags is TRUE. equals and hashCode read
 * the stored values through the getters in one fixed order, and toString yields the name.
 */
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
import java.time.LocalDateTime;

@Entity
@Table(name = "usuario_grupo")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class UsuarioGrupo implements Serializable {

	/**
	 * Primary key. It is null on a group built in code until persist assigns it. Its placement on
	 * the field selects field access for the whole entity. Values come from the database sequence
	 * named in the generator. allocationSize = 1 makes Hibernate fetch a fresh sequence value for
	 * each insert instead of reserving a block in memory, so every new row consumes exactly one
	 * sequence value.
	 */
	@Id
	@Column(name = "id")
	@SequenceGenerator(name = "seq_unidade_produto_venda", sequenceName = "seq_unidade_produto_venda", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_unidade_produto_venda")
	private Long id;

	@ManyToOne
	@JoinColumn(name = "idempresa")
	private Empresa empresa;

	/**
	 * Group name as stored, with no declared length or nullability, so the column definition in
	 * the database decides what is accepted. toString returns it unchanged, and equals compares it
	 * case-sensitively.
	 */
	@Column(name = "nome")
	private String nome;

	@Column(name = "visualizar_barra_de_botoes")
	private Boolean visualizarBarraDeBotoes = FALSE;

	/**
	 * Like its neighbours this is a wrapper Boolean with three states: TRUE, FALSE and null.
	 * Writing if (flag) unboxes it and throws NullPointerException on null, while
	 * Boolean.TRUE.equals(flag) treats null as false.
	 */
	@Column(name = "visualizar_barra_de_menus")
	private Boolean visualizarBarraDeMenus = FALSE;

	@Column(name = "visualizar_menu_acesso_rapido")
	private Boolean visualizarMenuAcessoRapido = FALSE;

	/**
	 * Stored in visualizar_dashboard. The bt_dashboard and telas_dashboard_dialog columns below
	 * have their own fields, so setting this one leaves those unchanged.
	 */
	@Column(name = "visualizar_dashboard")
	private Boolean visualizarDashboard = FALSE;

	/**
	 * The getter for this field is in the first accessor block, while its setter is in the last
	 * block at the end of the class. Accessors are spread over several blocks, so look them up by
	 * name.
	 */
	@Column(name = "visualizar_estoque_produtos")
	private Boolean visualizarEstoqueProdutos = FALSE;
	
	/**
	 * Despite the liberar_ prefix in its column, this flag is not read by exibirLiberacoes. That
	 * method reads only liberarTodasOperacao and the five liberarOperacao* fields. Setting this
	 * flag TRUE therefore does not make exibirLiberacoes return true.
	 */
	@Column(name = "liberar_acesso_janelas")
	private Boolean liberarAcessoJanelas = FALSE;

        /**
         * Here the field keeps the full phrase and the column ends in expandido. equals and
         * hashCode read it through getMenuDeAcessoRapidoExpandido, so a change to that getter
         * changes equality and hashing as well.
         */
        @Column(name = "menu_de_acesso_rapido_expandido")
        private Boolean menuDeAcessoRapidoExpandido = FALSE;

        /**
         * Start of the menu_* flags, each its own column named after the field's words. Nothing in
         * this class links a menu flag to the telas_ or bt_ flags further down; each is set and
         * stored on its own.
         */
        @Column(name = "menu_arquivo")
        private Boolean menuArquivo = FALSE;

        /**
         * A group saved without ever touching this field writes FALSE to menu_acougue rather than
         * NULL, because Hibernate inserts the current field value.
         */
        @Column(name = "menu_acougue")
        private Boolean menuAcougue = FALSE;

        /**
         * menu_cadastros is separate from the produto_ and cliente_ flags below. TRUE here sets
         * none of them, and each keeps its own default of FALSE.
         */
        @Column(name = "menu_cadastros")
        private Boolean menuCadastros = FALSE;

        /**
         * menu_ordem_servico is independent of btOrdemDeServico and of the ordem_servico_* flags.
         * All three are separate columns that callers read separately.
         */
        @Column(name = "menu_ordem_servico")
        private Boolean menuOrdemServico = FALSE;

        /**
         * menu_administracao is one more independent column with a FALSE default. It takes part in
         * equals and hashCode in the same position as its declaration.
         */
        @Column(name = "menu_administracao")
        private Boolean menuAdministracao = FALSE;

        @Column(name = "menu_estoque")
        private Boolean menuEstoque = FALSE;

        /**
         * menu_financeiro is stored apart from the financeiro_* flags declared later, so each must
         * be set on its own.
         */
        @Column(name = "menu_financeiro")
        private Boolean menuFinanceiro = FALSE;

        /**
         * menu_vendas does not influence any venda_* flag; a group can have this TRUE and every
         * venda_ flag FALSE, or the reverse.
         */
        @Column(name = "menu_vendas")
        private Boolean menuVendas = FALSE;

        /**
         * menu_fiscal is separate from the fiscal_* operation flags and from the bt_ fiscal
         * buttons below.
         */
        @Column(name = "menu_fiscal")
        private Boolean menuFiscal = FALSE;

        @Column(name = "menu_relatorio")
        private Boolean menuRelatorio = FALSE;

        @Column(name = "menu_grafico")
        private Boolean menuGrafico = FALSE;

        @Column(name = "menu_configuracoes")
        private Boolean menuConfiguracoes = FALSE;

        /**
         * menuBalanca is the first field whose setter sits in the middle setter block. The setters
         * for the earlier menu fields, from menuArquivo to menuConfiguracoes, are at the end of
         * the class.
         */
        @Column(name = "menu_balanca")
        private Boolean menuBalanca = FALSE;

        /**
         * Last of the menu_ group; the telas_ flags that follow map to their own columns.
         */
        @Column(name = "menu_importacao_dados")
        private Boolean menuImportacaoDados = FALSE;

        /**
         * Start of the telas_ flags, each an independent Boolean column. The accessors follow the
         * field names, for example getTelasProduto, and not the column names.
         */
        @Column(name = "telas_produto")
        private Boolean telasProduto = FALSE;

        @Column(name = "telas_cliente")
        private Boolean telasCliente = FALSE;

        /**
         * Column telas_pagamentos (plural) maps to field telasPagamento (singular). JPQL queries
         * must use the field name telasPagamento, and native SQL must use the column name.
         */
        @Column(name = "telas_pagamentos")
        private Boolean telasPagamento = FALSE;

        @Column(name = "telas_atualizar_precos")
        private Boolean telasAtualizarPrecos = FALSE;

        /**
         * telas_empresa is a plain flag stored in this row and is unrelated to the empresa
         * association above, which references a separate entity through idempresa.
         */
        @Column(name = "telas_empresa")
        private Boolean telasEmpresa = FALSE;

        @Column(name = "telas_usuarios")
        private Boolean telasUsuarios = FALSE;

        /**
         * The flag that governs the group-editing screen is stored in the group itself, so it
         * travels with each row like every other flag.
         */
        @Column(name = "telas_grupos_usuarios")
        private Boolean telasGruposUsuarios = FALSE;

        /**
         * Column telas_imprimir_etiqueta is singular while field telasImprimirEtiquetas is plural.
         * As with telasPagamento, JPQL uses the field name and native SQL the column.
         */
        @Column(name = "telas_imprimir_etiqueta")
        private Boolean telasImprimirEtiquetas = FALSE;

        @Column(name = "telas_receber_produto")
        private Boolean telasReceberProduto = FALSE;

        /**
         * The column says consultar where the field says consulta; the accessor is
         * getTelasConsultaEstoque.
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

        /**
         * Separate from btReceber and financeiroReceber below; the three are stored and read
         * independently.
         */
        @Column(name = "telas_contas_receber")
        private Boolean telasContasReceber = FALSE;

        /**
         * Start of the bt_ flags, one column per flag, all defaulting to FALSE.
         */
        @Column(name = "bt_dashboard")
        private Boolean btDashboard = FALSE;

        /**
         * btPdv is stored apart from vendaAcessarPdv and caixaSairDoPdv further down, and nothing
         * here keeps them in step.
         */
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

        /**
         * btRelatorios is independent of menuRelatorio above; the two columns can disagree.
         */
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
         * Column bt_etiqueta (singular) maps to field btEtiquetas (plural), read through
         * getBtEtiquetas.
         */
        @Column(name = "bt_etiqueta")
        private Boolean btEtiquetas = FALSE;

        /**
         * btCobranca is one column; the cobranca_* operation flags are separate columns later in
         * the class.
         */
        @Column(name = "bt_cobranca")
        private Boolean btCobranca = FALSE;

        /**
         * btBoleto is one column; the boleto_* operation flags are separate columns later in the
         * class.
         */
        @Column(name = "bt_boleto")
        private Boolean btBoleto = FALSE;

        /**
         * btNfeNfce is independent of fiscalEmitirNfe and fiscalEmitirNfce; setting it changes
         * neither.
         */
        @Column(name = "bt_nfe_nfce")
        private Boolean btNfeNfce = FALSE;

        @Column(name = "bt_cte")
        private Boolean btCte = FALSE;

        /**
         * The field keeps upper-case MDFe, so its accessors are getBtMDFe and setBtMDFe, while the
         * column is lower-case bt_mdfe. The related fiscal field below is spelled
         * fiscalEmitirMdfe, so the two use different casing in their accessor names.
         */
        @Column(name = "bt_mdfe")
        private Boolean btMDFe = FALSE;

        @Column(name = "bt_nfse")
        private Boolean btNfse = FALSE;

        @Column(name = "bt_pedido_compras")
        private Boolean btPedidoCompras = FALSE;

        /**
         * Start of the produto_ flags, each stored in its own column.
         */
        @Column(name = "produto_cadastrar")
        private Boolean produtoCadastrar = FALSE;

        @Column(name = "produto_alterar")
        private Boolean produtoAlterar = FALSE;

        @Column(name = "produto_excluir")
        private Boolean produtoExcluir = FALSE;

        @Column(name = "produto_visualizar")
        private Boolean produtoVisualizar = FALSE;

        /**
         * produtoPrecificar is separate from telasAtualizarPrecos and from vendaAlterarPreco; each
         * has its own column.
         */
        @Column(name = "produto_precificar")
        private Boolean produtoPrecificar = FALSE;

        /**
         * Start of the cliente_ flags.
         */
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

        /**
         * This cliente_ column carries the words valor_desconto_vendas but is distinct from
         * vendaLiberarDesconto and liberarOperacaoDesconto, which have their own columns.
         */
        @Column(name = "cliente_informar_valor_desconto_vendas")
        private Boolean clienteInformarValorDescontoVendas = FALSE;

        @Column(name = "cliente_visualizar")
        private Boolean clienteVisualizar = FALSE;

        /**
         * Start of the venda_ flags, the largest group. Two more venda_pdv_* columns are declared
         * much later, after the cobranca_ group, and they belong to this same table.
         */
        @Column(name = "venda_vender")
        private Boolean vendaVender = FALSE;

        @Column(name = "venda_proposta")
        private Boolean vendaProposta = FALSE;

        @Column(name = "venda_orcamento")
        private Boolean vendaOrcamento = FALSE;

        @Column(name = "venda_cancelar")
        private Boolean vendaCancelar = FALSE;

        /**
         * vendaLiberarPagamento is unrelated to liberarOperacaoTipoPagamento further down;
         * exibirLiberacoes reads only the latter.
         */
        @Column(name = "venda_liberar_pagamento")
        private Boolean vendaLiberarPagamento = FALSE;

        /**
         * vendaLiberarDesconto is not among the flags exibirLiberacoes checks;
         * liberarOperacaoDesconto is.
         */
        @Column(name = "venda_liberar_desconto")
        private Boolean vendaLiberarDesconto = FALSE;

        @Column(name = "venda_liberar_edicao_pedido")
        private Boolean vendaLiberarEdicaoPedido = FALSE;

        @Column(name = "venda_alterar")
        private Boolean vendaAlterar = FALSE;

        @Column(name = "venda_alterar_preco")
        private Boolean vendaAlterarPreco = FALSE;

        /**
         * vendaAlterarValorTotal is its own column, distinct from vendaAlterarPreco and
         * vendaAlterarPrecoItemLancamento.
         */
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

        /**
         * vendaVisualizarCusto and vendaVisualizarPrecoCusto below are separate columns, and
         * setting one leaves the other as it was.
         */
        @Column(name = "venda_visualizar_custo")
        private Boolean vendaVisualizarCusto = FALSE;

        @Column(name = "venda_visualizar_lucro")
        private Boolean vendaVisualizarLucro = FALSE;

        @Column(name = "venda_visualizar_preco_custo")
        private Boolean vendaVisualizarPrecoCusto = FALSE;

        /**
         * Column venda_visualizar_registros_venda maps to field vendaVisualizarRegistroVenda with
         * a singular Registro. The similar caixaVisualizarRegistroVendas uses another column and a
         * different plural.
         */
        @Column(name = "venda_visualizar_registros_venda")
        private Boolean vendaVisualizarRegistroVenda = FALSE;

        @Column(name = "venda_acessar_prevenda")
        private Boolean vendaAcessarPrevenda = FALSE;

        @Column(name = "venda_acessar_pdv")
        private Boolean vendaAcessarPdv = FALSE;

        /**
         * Three payment-removal flags exist: this one, vendaRemoverPagamento and
         * vendaRemoverPagamentoVenda. Each is a separate column with its own accessors.
         */
        @Column(name = "venda_remover_pagamento_orcamento")
        private Boolean vendaRemoverPagamentoOrcamento = FALSE;

        /**
         * vendaRemoverItemPedido and vendaRemoverItemVenda further down are different columns and
         * are set independently.
         */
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

        /**
         * Column venda_visualizar_orcamento_todos; caixaVisualizarTodos below is a separate flag
         * in another column.
         */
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

        /**
         * The third payment-removal flag, distinct from vendaRemoverPagamento and
         * vendaRemoverPagamentoOrcamento.
         */
        @Column(name = "venda_remover_pagamento_venda")
        private Boolean vendaRemoverPagamentoVenda = FALSE;

        /**
         * Start of the caixa_ flags.
         */
        @Column(name = "caixa_receber_conta_pdv")
        private Boolean caixaReceberContaPdv = FALSE;

        @Column(name = "caixa_realizar_sangria")
        private Boolean caixaRealizarSangria = FALSE;

        @Column(name = "caixa_realizar_suprimento")
        private Boolean caixaRealizarSuprimento = FALSE;

        /**
         * Column caixa_cancelar_ultima_venda maps to field caixaCancelarUtilmaVenda. The accessors
         * keep the field's spelling, getCaixaCancelarUtilmaVenda and setCaixaCancelarUtilmaVenda,
         * so a search for the column's words in Java code will not find them.
         */
        @Column(name = "caixa_cancelar_ultima_venda")
        private Boolean caixaCancelarUtilmaVenda = FALSE;

        @Column(name = "caixa_abrir_caixa")
        private Boolean caixaAbrirCaixa = FALSE;

        /**
         * Column caixa_fechar_caixa maps to field caixaFecharCaixar, whose accessors are
         * getCaixaFecharCaixar and setCaixaFecharCaixar.
         */
        @Column(name = "caixa_fechar_caixa")
        private Boolean caixaFecharCaixar = FALSE;

        @Column(name = "caixa_visualizar_caixa")
        private Boolean caixaVisualizarCaixa = FALSE;

        @Column(name = "caixa_visualizar_contas_recebidas")
        private Boolean caixaVisualizarContasRecebidas = FALSE;

        /**
         * caixaVisualizarSemTotal and caixaTotalizar below are separate columns; nothing here
         * forces them to opposite values.
         */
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
         * Independent of caixaRealizarSangria and caixaRealizarSuprimento above; each is its own
         * column.
         */
        @Column(name = "caixa_abrir_suprimento_sangria_f12")
        private Boolean caixaAbrirSuprimentoSangriaF12 = FALSE;

        @Column(name = "caixa_visualizar_todos")
        private Boolean caixaVisualizarTodos = FALSE;

        @Column(name = "caixa_remover_registros")
        private Boolean caixaRemoverRegistros = FALSE;

        /**
         * Start of the ordem_servico_ flags.
         */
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

        /**
         * ordemServicoImprimirComCusto is a separate column from ordemServicoImprimir; either can
         * be TRUE without the other.
         */
        @Column(name = "ordem_servico_imprimir_com_custo")
        private Boolean ordemServicoImprimirComCusto = FALSE;

        /**
         * Start of the fiscal_ flags.
         */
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

        /**
         * Column fiscal_visualizar_total_emitido_dia_nfe_nfce, read through
         * getFiscalVisualizarTotalEmitidoDiaNfeNfce.
         */
        @Column(name = "fiscal_visualizar_total_emitido_dia_nfe_nfce")
        private Boolean fiscalVisualizarTotalEmitidoDiaNfeNfce = FALSE;

        /**
         * The field has a capital E after G. Java names are case-sensitive, so the accessors are
         * getFiscalGErarNfeNfceOrcamento and setFiscalGErarNfeNfceOrcamento, and a call spelled
         * getFiscalGerarNfeNfceOrcamento would not compile. The column is
         * fiscal_gerar_nfe_nfce_orcamento.
         */
        @Column(name = "fiscal_gerar_nfe_nfce_orcamento")
        private Boolean fiscalGErarNfeNfceOrcamento = FALSE;


    /**
     * From here the defaults are written as Boolean.FALSE rather than the statically imported
     * FALSE. Both name the same constant, so new instances start in the same state.
     */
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

    /**
     * financeiroEstornarRecebimento and financeiroDesfazerCancelamentoDeContaReceber below are
     * separate columns with separate accessors.
     */
    @Column(name = "financeiro_estornar_recebimento")
    private Boolean financeiroEstornarRecebimento = Boolean.FALSE;

    @Column(name = "financeiro_alterar_valor_conta_pendente")
    private Boolean financeiroAlterarValorContaPendente = Boolean.FALSE;

    @Column(name = "financeiro_alterar_vencimento_conta_pendente")
    private Boolean financeiroAlterarVencimentoContaPendente = Boolean.FALSE;

    @Column(name = "financeiro_desfazer_cancelamento_de_conta_receber")
    private Boolean financeiroDesfazerCancelamentoDeContaReceber = Boolean.FALSE;

    /**
     * Start of the boleto_ flags, each in its own column.
     */
    @Column(name = "boleto_visualizar")
    private Boolean boletoVisualizar = Boolean.FALSE;

    /**
     * boletoGerarRemessa, boletoImportarRetorno and boletoProcessarRetorno are three separate
     * columns; none implies another.
     */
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

    /**
     * Column cobranca_visualizar maps to field cobrancaVisualiar, whose accessors are
     * getCobrancaVisualiar and setCobrancaVisualiar.
     */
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

    /**
     * Two more venda_ columns, declared after the cobranca_ group. They are ordinary flags of the
     * same row despite their position.
     */
    @Column(name = "venda_pdv_balanceiro")
    private Boolean vendaPdvBalanceiro = Boolean.FALSE;

    /**
     * vendaPdvBalanceiroComandaAntes is stored apart from vendaPdvBalanceiro; this class does not
     * require one to be TRUE for the other.
     */
    @Column(name = "venda_pdv_balanceiro_comanda_antes")
    private Boolean vendaPdvBalanceiroComandaAntes = Boolean.FALSE;

    /**
     * A single flag in column cadastro_produto_simplificado, independent of the produto_ flags
     * above.
     */
    @Column(name = "cadastro_produto_simplificado")
    private Boolean cadastroProdutoSimplificado = Boolean.FALSE;

    /**
     * Set to the moment the object is constructed, from the system clock in the default time zone.
     * LocalDateTime holds no zone or offset, so none is stored. Hibernate also constructs
     * instances when loading and then overwrites this field with the column, so the now() value
     * survives only for groups created in code.
     */
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    /**
     * Also defaults to construction time, and nothing in this class refreshes it when a flag
     * changes. Whoever edits a group must call setDataAlteracao for the column to reflect the
     * edit. Because equals compares it, two groups with identical flags but different stamps are
     * unequal.
     */
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Start of the notificar_ flags. They are stored values only; nothing in this class checks
     * sales, stock or due dates.
     */
    @Column(name = "notificar_dias_sem_venda")
    private Boolean notificarDiasSemVenda = Boolean.FALSE;

    @Column(name = "notificar_dias_sem_nfe")
    private Boolean notificarDiasSemNFe = Boolean.FALSE;

    @Column(name = "notificar_estoque_zerado")
    private Boolean notificarEstoqueZerado = Boolean.FALSE;

    @Column(name = "notificar_estoque_negativo")
    private Boolean notificarEstoqueNegativo = Boolean.FALSE;

    /**
     * Column notificar_conta_receber_vencida maps to field notigicarContaReceberVencida; the
     * accessors keep the field's spelling.
     */
    @Column(name = "notificar_conta_receber_vencida")
    private Boolean notigicarContaReceberVencida = Boolean.FALSE;

    @Column(name = "notificar_conta_pagar_vencida")
    private Boolean notificarContaPagarVencida = Boolean.FALSE;

    /**
     * Checked first by exibirLiberacoes, so when TRUE that method returns true without reading the
     * five flags below.
     */
    @Column(name = "liberar_todas_operacao")
    private Boolean liberarTodasOperacao = Boolean.FALSE;

    /**
     * This flag and the four after it complete the set exibirLiberacoes reads. A new
     * liberar-operation flag added here counts there only if a matching check is added to that
     * method.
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
     * Returns the stored name unchanged. An unnamed group therefore returns a null reference from
     * toString(), and string concatenation renders it as the text null.
     */
    @Override
    public String toString() {
        return nome;
    }

    /**
     * Returns true as soon as one of the six liberar-operation flags is TRUE, checked in
     * declaration order; it returns false only when all are FALSE. Example: with only
     * liberarOperacaoCancelamento set, it reads four FALSE flags and returns true at the fifth
     * check. Each test unboxes a Boolean, so a null in any flag reached before a TRUE one throws
     * NullPointerException. A group built in code has FALSE everywhere, but one loaded from a row
     * with NULL columns may not.
     */
    public boolean exibirLiberacoes() {
        // The global flag short-circuits: when it is TRUE the five specific flags are never read,
        // so a null in them cannot throw.
        if (liberarTodasOperacao) {
            return true;
        }
        // Reached only when liberarTodasOperacao is FALSE; from here each check can end the method
        // early.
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
        // Last of the six checks; the edit-budget release is tested only after the other five were
        // FALSE.
        if (liberarOperacaoEditarOrcamento) {
            return true;
        }
        // Reached only when all six flags are FALSE, which is the state of a default-constructed
        // group.
        return false;
    }


    /**
     * Null for a group not yet persisted; Hibernate fills it from the sequence when the entity is
     * persisted.
     */
    public Long getId() {
        return id;
    }

    /**
     * Returns the associated company. Eager fetching populates it when the group is loaded from
     * the database, while a new group has null here until setEmpresa is called.
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Same value toString returns; equals and hashCode also read it through this getter.
     */
    public String getNome() {
        return nome;
    }

    /**
     * Getters return the wrapper Boolean itself, null included. Callers that need a primitive
     * should guard against null before unboxing.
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

    /**
     * Returns the raw flag; exibirLiberacoes never consults it, so callers that need this setting
     * must read it here.
     */
    public Boolean getLiberarAcessoJanelas() {
        return liberarAcessoJanelas;
    }

    /**
     * equals and hashCode call this getter, so any logic added to it also runs during every
     * comparison and hash.
     */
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

    /**
     * First getter of the telas_ group; like the others it returns the field without defaulting
     * null to FALSE.
     */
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

    /**
     * First getter of the bt_ group; the value is the field as loaded or last set.
     */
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

    /**
     * Accessor for the upper-case field btMDFe, so its name ends in MDFe.
     */
    public Boolean getBtMDFe() {
        return btMDFe;
    }

    public Boolean getBtNfse() {
        return btNfse;
    }

    public Boolean getBtPedidoCompras() {
        return btPedidoCompras;
    }

    /**
     * Getters for the produto_ flags follow, one per field in declaration order.
     */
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

    /**
     * The venda_ getters continue here and resume after hashCode with getVendaRemoverItemPedido.
     */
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

    /**
     * Last venda_ getter in this block; the rest of the venda_ getters come after hashCode.
     */
    public Boolean getVendaRemoverPagamentoOrcamento() {
        return vendaRemoverPagamentoOrcamento;
    }

    /**
     * Setters store the argument exactly as given, null included, with no validation and no update
     * to dataAlteracao. A managed instance writes the change when its persistence context flushes,
     * and a detached one only after being merged.
     */
    public void setMenuBalanca(Boolean menuBalanca) {
        this.menuBalanca = menuBalanca;
    }

    public void setMenuImportacaoDados(Boolean menuImportacaoDados) {
        this.menuImportacaoDados = menuImportacaoDados;
    }

    /**
     * Because hashCode folds in every flag, calling any setter on an object already held in a
     * HashSet or used as a HashMap key leaves it filed under its old hash, where contains and
     * remove no longer find it.
     */
    public void setTelasProduto(Boolean telasProduto) {
        this.telasProduto = telasProduto;
    }

    public void setTelasCliente(Boolean telasCliente) {
        this.telasCliente = telasCliente;
    }

    /**
     * Writes the field telasPagamento, which Hibernate stores in column telas_pagamentos.
     */
    public void setTelasPagamento(Boolean telasPagamento) {
        this.telasPagamento = telasPagamento;
    }

    public void setTelasAtualizarPrecos(Boolean telasAtualizarPrecos) {
        this.telasAtualizarPrecos = telasAtualizarPrecos;
    }

    public void setTelasEmpresa(Boolean telasEmpresa) {
        this.telasEmpresa = telasEmpresa;
    }

    public void setTelasUsuarios(Boolean telasUsuarios) {
        this.telasUsuarios = telasUsuarios;
    }

    public void setTelasGruposUsuarios(Boolean telasGruposUsuarios) {
        this.telasGruposUsuarios = telasGruposUsuarios;
    }

    /**
     * Writes field telasImprimirEtiquetas, stored in column telas_imprimir_etiqueta.
     */
    public void setTelasImprimirEtiquetas(Boolean telasImprimirEtiquetas) {
        this.telasImprimirEtiquetas = telasImprimirEtiquetas;
    }

    public void setTelasReceberProduto(Boolean telasReceberProduto) {
        this.telasReceberProduto = telasReceberProduto;
    }

    /**
     * Writes field telasConsultaEstoque, stored in column telas_consultar_estoque.
     */
    public void setTelasConsultaEstoque(Boolean telasConsultaEstoque) {
        this.telasConsultaEstoque = telasConsultaEstoque;
    }

    public void setTelasRequisitarProduto(Boolean telasRequisitarProduto) {
        this.telasRequisitarProduto = telasRequisitarProduto;
    }

    public void setTelasMovimentoProduto(Boolean telasMovimentoProduto) {
        this.telasMovimentoProduto = telasMovimentoProduto;
    }

    public void setTelasConsultaDeVendas(Boolean telasConsultaDeVendas) {
        this.telasConsultaDeVendas = telasConsultaDeVendas;
    }

    public void setTelasDashboardDialog(Boolean telasDashboardDialog) {
        this.telasDashboardDialog = telasDashboardDialog;
    }

    public void setTelasContasReceber(Boolean telasContasReceber) {
        this.telasContasReceber = telasContasReceber;
    }

    /**
     * First setter of the bt_ group; each bt_ setter changes only its own field.
     */
    public void setBtDashboard(Boolean btDashboard) {
        this.btDashboard = btDashboard;
    }

    public void setBtPdv(Boolean btPdv) {
        this.btPdv = btPdv;
    }

    public void setBtPrevenda(Boolean btPrevenda) {
        this.btPrevenda = btPrevenda;
    }

    public void setBtProdutos(Boolean btProdutos) {
        this.btProdutos = btProdutos;
    }

    public void setBtClientes(Boolean btClientes) {
        this.btClientes = btClientes;
    }

    public void setBtOrdemDeServico(Boolean btOrdemDeServico) {
        this.btOrdemDeServico = btOrdemDeServico;
    }

    public void setBtGrafico(Boolean btGrafico) {
        this.btGrafico = btGrafico;
    }

    public void setBtRelatorios(Boolean btRelatorios) {
        this.btRelatorios = btRelatorios;
    }

    public void setBtPagar(Boolean btPagar) {
        this.btPagar = btPagar;
    }

    public void setBtReceber(Boolean btReceber) {
        this.btReceber = btReceber;
    }

    public void setBtMovimentoCaixa(Boolean btMovimentoCaixa) {
        this.btMovimentoCaixa = btMovimentoCaixa;
    }

    public void setBtCaixa(Boolean btCaixa) {
        this.btCaixa = btCaixa;
    }

    public void setBtVendas(Boolean btVendas) {
        this.btVendas = btVendas;
    }

    /**
     * Writes field btEtiquetas, stored in column bt_etiqueta.
     */
    public void setBtEtiquetas(Boolean btEtiquetas) {
        this.btEtiquetas = btEtiquetas;
    }

    public void setBtCobranca(Boolean btCobranca) {
        this.btCobranca = btCobranca;
    }

    public void setBtBoleto(Boolean btBoleto) {
        this.btBoleto = btBoleto;
    }

    public void setBtNfeNfce(Boolean btNfeNfce) {
        this.btNfeNfce = btNfeNfce;
    }

    public void setBtCte(Boolean btCte) {
        this.btCte = btCte;
    }

    /**
     * Setter for the upper-case field btMDFe; the name must keep the MDFe casing.
     */
    public void setBtMDFe(Boolean btMDFe) {
        this.btMDFe = btMDFe;
    }

    public void setBtNfse(Boolean btNfse) {
        this.btNfse = btNfse;
    }

    public void setBtPedidoCompras(Boolean btPedidoCompras) {
        this.btPedidoCompras = btPedidoCompras;
    }

    /**
     * Setters for the produto_ flags; none of them touches the related telas_ or bt_ flags.
     */
    public void setProdutoCadastrar(Boolean produtoCadastrar) {
        this.produtoCadastrar = produtoCadastrar;
    }

    public void setProdutoAlterar(Boolean produtoAlterar) {
        this.produtoAlterar = produtoAlterar;
    }

    public void setProdutoExcluir(Boolean produtoExcluir) {
        this.produtoExcluir = produtoExcluir;
    }

    public void setProdutoVisualizar(Boolean produtoVisualizar) {
        this.produtoVisualizar = produtoVisualizar;
    }

    public void setProdutoPrecificar(Boolean produtoPrecificar) {
        this.produtoPrecificar = produtoPrecificar;
    }

    public void setClienteCadastrar(Boolean clienteCadastrar) {
        this.clienteCadastrar = clienteCadastrar;
    }

    public void setClienteAlterar(Boolean clienteAlterar) {
        this.clienteAlterar = clienteAlterar;
    }

    public void setClienteCreditar(Boolean clienteCreditar) {
        this.clienteCreditar = clienteCreditar;
    }

    public void setClienteBloquear(Boolean clienteBloquear) {
        this.clienteBloquear = clienteBloquear;
    }

    public void setClienteNegativar(Boolean clienteNegativar) {
        this.clienteNegativar = clienteNegativar;
    }

    /**
     * Writes the cliente_ flag stored in cliente_informar_valor_desconto_vendas, independent of
     * the venda discount flags.
     */
    public void setClienteInformarValorDescontoVendas(Boolean clienteInformarValorDescontoVendas) {
        this.clienteInformarValorDescontoVendas = clienteInformarValorDescontoVendas;
    }

    public void setClienteVisualizar(Boolean clienteVisualizar) {
        this.clienteVisualizar = clienteVisualizar;
    }

    /**
     * Start of the venda_ setters, which run in declaration order through
     * vendaRemoverPagamentoVenda.
     */
    public void setVendaVender(Boolean vendaVender) {
        this.vendaVender = vendaVender;
    }

    public void setVendaProposta(Boolean vendaProposta) {
        this.vendaProposta = vendaProposta;
    }

    public void setVendaOrcamento(Boolean vendaOrcamento) {
        this.vendaOrcamento = vendaOrcamento;
    }

    public void setVendaCancelar(Boolean vendaCancelar) {
        this.vendaCancelar = vendaCancelar;
    }

    public void setVendaLiberarPagamento(Boolean vendaLiberarPagamento) {
        this.vendaLiberarPagamento = vendaLiberarPagamento;
    }

    /**
     * Setting this does not affect exibirLiberacoes, which reads liberarOperacaoDesconto instead.
     */
    public void setVendaLiberarDesconto(Boolean vendaLiberarDesconto) {
        this.vendaLiberarDesconto = vendaLiberarDesconto;
    }

    public void setVendaLiberarEdicaoPedido(Boolean vendaLiberarEdicaoPedido) {
        this.vendaLiberarEdicaoPedido = vendaLiberarEdicaoPedido;
    }

    public void setVendaAlterar(Boolean vendaAlterar) {
        this.vendaAlterar = vendaAlterar;
    }

    public void setVendaAlterarPreco(Boolean vendaAlterarPreco) {
        this.vendaAlterarPreco = vendaAlterarPreco;
    }

    public void setVendaAlterarValorTotal(Boolean vendaAlterarValorTotal) {
        this.vendaAlterarValorTotal = vendaAlterarValorTotal;
    }

    public void setVendaAlterarDescricao(Boolean vendaAlterarDescricao) {
        this.vendaAlterarDescricao = vendaAlterarDescricao;
    }

    public void setVendaAlterarVendaParaMobile(Boolean vendaAlterarVendaParaMobile) {
        this.vendaAlterarVendaParaMobile = vendaAlterarVendaParaMobile;
    }

    public void setVendaAlterarVendaFinalizada(Boolean vendaAlterarVendaFinalizada) {
        this.vendaAlterarVendaFinalizada = vendaAlterarVendaFinalizada;
    }

    public void setVendaAlterarTipoPagamentoVendaFinalizada(Boolean vendaAlterarTipoPagamentoVendaFinalizada) {
        this.vendaAlterarTipoPagamentoVendaFinalizada = vendaAlterarTipoPagamentoVendaFinalizada;
    }

    public void setVendaVisualizarCusto(Boolean vendaVisualizarCusto) {
        this.vendaVisualizarCusto = vendaVisualizarCusto;
    }

    public void setVendaVisualizarLucro(Boolean vendaVisualizarLucro) {
        this.vendaVisualizarLucro = vendaVisualizarLucro;
    }

    public void setVendaVisualizarPrecoCusto(Boolean vendaVisualizarPrecoCusto) {
        this.vendaVisualizarPrecoCusto = vendaVisualizarPrecoCusto;
    }

    /**
     * Writes field vendaVisualizarRegistroVenda, stored in column
     * venda_visualizar_registros_venda.
     */
    public void setVendaVisualizarRegistroVenda(Boolean vendaVisualizarRegistroVenda) {
        this.vendaVisualizarRegistroVenda = vendaVisualizarRegistroVenda;
    }

    public void setVendaAcessarPrevenda(Boolean vendaAcessarPrevenda) {
        this.vendaAcessarPrevenda = vendaAcessarPrevenda;
    }

    public void setVendaAcessarPdv(Boolean vendaAcessarPdv) {
        this.vendaAcessarPdv = vendaAcessarPdv;
    }

    public void setVendaRemoverPagamentoOrcamento(Boolean vendaRemoverPagamentoOrcamento) {
        this.vendaRemoverPagamentoOrcamento = vendaRemoverPagamentoOrcamento;
    }

    public void setVendaRemoverItemPedido(Boolean vendaRemoverItemPedido) {
        this.vendaRemoverItemPedido = vendaRemoverItemPedido;
    }

    public void setVendaAdicionarItemPedido(Boolean vendaAdicionarItemPedido) {
        this.vendaAdicionarItemPedido = vendaAdicionarItemPedido;
    }

    public void setVendaRemoverPagamento(Boolean vendaRemoverPagamento) {
        this.vendaRemoverPagamento = vendaRemoverPagamento;
    }

    public void setVendaFinalizarOrcamento(Boolean vendaFinalizarOrcamento) {
        this.vendaFinalizarOrcamento = vendaFinalizarOrcamento;
    }

    public void setVendaFinalizarProposta(Boolean vendaFinalizarProposta) {
        this.vendaFinalizarProposta = vendaFinalizarProposta;
    }

    public void setVendaFinalizarComodato(Boolean vendaFinalizarComodato) {
        this.vendaFinalizarComodato = vendaFinalizarComodato;
    }

    public void setVendaFecharVendaPrevenda(Boolean vendaFecharVendaPrevenda) {
        this.vendaFecharVendaPrevenda = vendaFecharVendaPrevenda;
    }

    public void setVendaVisualizarOrcamentoTodos(Boolean vendaVisualizarOrcamentoTodos) {
        this.vendaVisualizarOrcamentoTodos = vendaVisualizarOrcamentoTodos;
    }

    public void setVendaRemoverVendaMesaAberta(Boolean vendaRemoverVendaMesaAberta) {
        this.vendaRemoverVendaMesaAberta = vendaRemoverVendaMesaAberta;
    }

    public void setVendaClonarVenda(Boolean vendaClonarVenda) {
        this.vendaClonarVenda = vendaClonarVenda;
    }

    public void setVendaRestaurarVenda(Boolean vendaRestaurarVenda) {
        this.vendaRestaurarVenda = vendaRestaurarVenda;
    }

    public void setVendaVisualizarComodato(Boolean vendaVisualizarComodato) {
        this.vendaVisualizarComodato = vendaVisualizarComodato;
    }

    public void setVendaRemoverItemVenda(Boolean vendaRemoverItemVenda) {
        this.vendaRemoverItemVenda = vendaRemoverItemVenda;
    }

    public void setVendaImprimirOrcamentoPrecoCusto(Boolean vendaImprimirOrcamentoPrecoCusto) {
        this.vendaImprimirOrcamentoPrecoCusto = vendaImprimirOrcamentoPrecoCusto;
    }

    public void setVendaReimprimirVendaNaPrevenda(Boolean vendaReimprimirVendaNaPrevenda) {
        this.vendaReimprimirVendaNaPrevenda = vendaReimprimirVendaNaPrevenda;
    }

    public void setVendaAlterarVendedorVendaFinalizada(Boolean vendaAlterarVendedorVendaFinalizada) {
        this.vendaAlterarVendedorVendaFinalizada = vendaAlterarVendedorVendaFinalizada;
    }

    public void setVendaAlterarOrcamento(Boolean vendaAlterarOrcamento) {
        this.vendaAlterarOrcamento = vendaAlterarOrcamento;
    }

    public void setVendaLancarMaterialUsoConsumo(Boolean vendaLancarMaterialUsoConsumo) {
        this.vendaLancarMaterialUsoConsumo = vendaLancarMaterialUsoConsumo;
    }

    public void setVendaExibirTotalizadores(Boolean vendaExibirTotalizadores) {
        this.vendaExibirTotalizadores = vendaExibirTotalizadores;
    }

    public void setVendaAlterarPrecoItemLancamento(Boolean vendaAlterarPrecoItemLancamento) {
        this.vendaAlterarPrecoItemLancamento = vendaAlterarPrecoItemLancamento;
    }

    public void setVendaExibirMenuPreVenda(Boolean vendaExibirMenuPreVenda) {
        this.vendaExibirMenuPreVenda = vendaExibirMenuPreVenda;
    }

    public void setVendaMarcarComoFechada(Boolean vendaMarcarComoFechada) {
        this.vendaMarcarComoFechada = vendaMarcarComoFechada;
    }

    public void setVendaRemoverPagamentoVenda(Boolean vendaRemoverPagamentoVenda) {
        this.vendaRemoverPagamentoVenda = vendaRemoverPagamentoVenda;
    }

    /**
     * Start of the caixa_ setters.
     */
    public void setCaixaReceberContaPdv(Boolean caixaReceberContaPdv) {
        this.caixaReceberContaPdv = caixaReceberContaPdv;
    }

    public void setCaixaRealizarSangria(Boolean caixaRealizarSangria) {
        this.caixaRealizarSangria = caixaRealizarSangria;
    }

    public void setCaixaRealizarSuprimento(Boolean caixaRealizarSuprimento) {
        this.caixaRealizarSuprimento = caixaRealizarSuprimento;
    }



	/**
	 * Setter named after the field caixaCancelarUtilmaVenda; the column it feeds is
	 * caixa_cancelar_ultima_venda.
	 */
	public void setCaixaCancelarUtilmaVenda(Boolean caixaCancelarUtilmaVenda) {
		this.caixaCancelarUtilmaVenda = caixaCancelarUtilmaVenda;
	}


	public void setCaixaAbrirCaixa(Boolean caixaAbrirCaixa) {
		this.caixaAbrirCaixa = caixaAbrirCaixa;
	}


	/**
	 * Setter named after the field caixaFecharCaixar; the column it feeds is caixa_fechar_caixa.
	 */
	public void setCaixaFecharCaixar(Boolean caixaFecharCaixar) {
		this.caixaFecharCaixar = caixaFecharCaixar;
	}


	public void setCaixaVisualizarCaixa(Boolean caixaVisualizarCaixa) {
		this.caixaVisualizarCaixa = caixaVisualizarCaixa;
	}


	public void setCaixaVisualizarContasRecebidas(
			Boolean caixaVisualizarContasRecebidas) {
		this.caixaVisualizarContasRecebidas = caixaVisualizarContasRecebidas;
	}


	public void setCaixaVisualizarSemTotal(Boolean caixaVisualizarSemTotal) {
		this.caixaVisualizarSemTotal = caixaVisualizarSemTotal;
	}


	public void setCaixaTotalizar(Boolean caixaTotalizar) {
		this.caixaTotalizar = caixaTotalizar;
	}


	public void setCaixaVisualizarRegistroVendas(
			Boolean caixaVisualizarRegistroVendas) {
		this.caixaVisualizarRegistroVendas = caixaVisualizarRegistroVendas;
	}


	public void setCaixaAbrirGaveta(Boolean caixaAbrirGaveta) {
		this.caixaAbrirGaveta = caixaAbrirGaveta;
	}


	public void setCaixaGerarValeCompra(Boolean caixaGerarValeCompra) {
		this.caixaGerarValeCompra = caixaGerarValeCompra;
	}


	public void setCaixaSairDoPdv(Boolean caixaSairDoPdv) {
		this.caixaSairDoPdv = caixaSairDoPdv;
	}


	public void setCaixaOcultarValores(Boolean caixaOcultarValores) {
		this.caixaOcultarValores = caixaOcultarValores;
	}


	public void setCaixaSolicitarLiberacaoProcessos(
			Boolean caixaSolicitarLiberacaoProcessos) {
		this.caixaSolicitarLiberacaoProcessos = caixaSolicitarLiberacaoProcessos;
	}


	public void setCaixaAbrirSuprimentoSangriaF12(
			Boolean caixaAbrirSuprimentoSangriaF12) {
		this.caixaAbrirSuprimentoSangriaF12 = caixaAbrirSuprimentoSangriaF12;
	}


	public void setCaixaVisualizarTodos(Boolean caixaVisualizarTodos) {
		this.caixaVisualizarTodos = caixaVisualizarTodos;
	}


	public void setCaixaRemoverRegistros(Boolean caixaRemoverRegistros) {
		this.caixaRemoverRegistros = caixaRemoverRegistros;
	}


	/**
	 * Start of the ordem_servico_ setters.
	 */
	public void setOrdemServicoAlterar(Boolean ordemServicoAlterar) {
		this.ordemServicoAlterar = ordemServicoAlterar;
	}


	public void setOrdemServicoFaturar(Boolean ordemServicoFaturar) {
		this.ordemServicoFaturar = ordemServicoFaturar;
	}


	public void setOrdemServicoCancelar(Boolean ordemServicoCancelar) {
		this.ordemServicoCancelar = ordemServicoCancelar;
	}


	public void setOrdemServicoImprimir(Boolean ordemServicoImprimir) {
		this.ordemServicoImprimir = ordemServicoImprimir;
	}


	public void setOrdemServicoVisualizar(Boolean ordemServicoVisualizar) {
		this.ordemServicoVisualizar = ordemServicoVisualizar;
	}


	public void setOrdemServicoEnviarPorEmail(Boolean ordemServicoEnviarPorEmail) {
		this.ordemServicoEnviarPorEmail = ordemServicoEnviarPorEmail;
	}


	public void setOrdemServicoIncluir(Boolean ordemServicoIncluir) {
		this.ordemServicoIncluir = ordemServicoIncluir;
	}


	public void setOrdemServicoExcluir(Boolean ordemServicoExcluir) {
		this.ordemServicoExcluir = ordemServicoExcluir;
	}


	public void setOrdemServicoFinalizar(Boolean ordemServicoFinalizar) {
		this.ordemServicoFinalizar = ordemServicoFinalizar;
	}


	public void setOrdemServicoImprimirComCusto(Boolean ordemServicoImprimirComCusto) {
		this.ordemServicoImprimirComCusto = ordemServicoImprimirComCusto;
	}


	/**
	 * Start of the fiscal_ setters.
	 */
	public void setFiscalEmitirNfe(Boolean fiscalEmitirNfe) {
		this.fiscalEmitirNfe = fiscalEmitirNfe;
	}


	public void setFiscalEmitirNfce(Boolean fiscalEmitirNfce) {
		this.fiscalEmitirNfce = fiscalEmitirNfce;
	}


	public void setFiscalEmitirNfse(Boolean fiscalEmitirNfse) {
		this.fiscalEmitirNfse = fiscalEmitirNfse;
	}


	public void setFiscalEmitirCte(Boolean fiscalEmitirCte) {
		this.fiscalEmitirCte = fiscalEmitirCte;
	}


	public void setFiscalEmitirMdfe(Boolean fiscalEmitirMdfe) {
		this.fiscalEmitirMdfe = fiscalEmitirMdfe;
	}


	public void setFiscalGerarSped(Boolean fiscalGerarSped) {
		this.fiscalGerarSped = fiscalGerarSped;
	}


	public void setFiscalGerarSintegra(Boolean fiscalGerarSintegra) {
		this.fiscalGerarSintegra = fiscalGerarSintegra;
	}


	public void setFiscalImprimir(Boolean fiscalImprimir) {
		this.fiscalImprimir = fiscalImprimir;
	}


	public void setFiscalCancelar(Boolean fiscalCancelar) {
		this.fiscalCancelar = fiscalCancelar;
	}


	public void setFiscalCorrigir(Boolean fiscalCorrigir) {
		this.fiscalCorrigir = fiscalCorrigir;
	}


	public void setFiscalExcluir(Boolean fiscalExcluir) {
		this.fiscalExcluir = fiscalExcluir;
	}


	public void setFiscalAlterar(Boolean fiscalAlterar) {
		this.fiscalAlterar = fiscalAlterar;
	}

	public void setFiscalVisualizarTotalEmitidoDiaNfeNfce(
			Boolean fiscalVisualizarTotalEmitidoDiaNfeNfce) {
		this.fiscalVisualizarTotalEmitidoDiaNfeNfce = fiscalVisualizarTotalEmitidoDiaNfeNfce;
	}

	/**
	 * Setter with the capital E in GErar, matching the field; it writes column
	 * fiscal_gerar_nfe_nfce_orcamento.
	 */
	public void setFiscalGErarNfeNfceOrcamento(Boolean fiscalGErarNfeNfceOrcamento) {
		this.fiscalGErarNfeNfceOrcamento = fiscalGErarNfeNfceOrcamento;
	}


	/**
	 * Start of the financeiro_ setters.
	 */
	public void setFinanceiroReceber(Boolean financeiroReceber) {
		this.financeiroReceber = financeiroReceber;
	}


	public void setFinanceiroPagar(Boolean financeiroPagar) {
		this.financeiroPagar = financeiroPagar;
	}


	public void setFinanceiroConsultar(Boolean financeiroConsultar) {
		this.financeiroConsultar = financeiroConsultar;
	}


	public void setFinanceiroIncluir(Boolean financeiroIncluir) {
		this.financeiroIncluir = financeiroIncluir;
	}


	public void setFinanceiroCancelar(Boolean financeiroCancelar) {
		this.financeiroCancelar = financeiroCancelar;
	}


	public void setFinanceiroRemover(Boolean financeiroRemover) {
		this.financeiroRemover = financeiroRemover;
	}


	public void setFinanceiroAplicarDescontoReceber(
			Boolean financeiroAplicarDescontoReceber) {
		this.financeiroAplicarDescontoReceber = financeiroAplicarDescontoReceber;
	}


	public void setFinanceiroEstornarRecebimento(
			Boolean financeiroEstornarRecebimento) {
		this.financeiroEstornarRecebimento = financeiroEstornarRecebimento;
	}


	public void setFinanceiroAlterarValorContaPendente(
			Boolean financeiroAlterarValorContaPendente) {
		this.financeiroAlterarValorContaPendente = financeiroAlterarValorContaPendente;
	}


	public void setFinanceiroAlterarVencimentoContaPendente(
			Boolean financeiroAlterarVencimentoContaPendente) {
		this.financeiroAlterarVencimentoContaPendente = financeiroAlterarVencimentoContaPendente;
	}


	public void setFinanceiroDesfazerCancelamentoDeContaReceber(
			Boolean financeiroDesfazerCancelamentoDeContaReceber) {
		this.financeiroDesfazerCancelamentoDeContaReceber = financeiroDesfazerCancelamentoDeContaReceber;
	}


	/**
	 * Start of the boleto_ setters.
	 */
	public void setBoletoVisualizar(Boolean boletoVisualizar) {
		this.boletoVisualizar = boletoVisualizar;
	}


	public void setBoletoGerarRemessa(Boolean boletoGerarRemessa) {
		this.boletoGerarRemessa = boletoGerarRemessa;
	}


	public void setBoletoImportarRetorno(Boolean boletoImportarRetorno) {
		this.boletoImportarRetorno = boletoImportarRetorno;
	}


	public void setBoletoAlterar(Boolean boletoAlterar) {
		this.boletoAlterar = boletoAlterar;
	}


	public void setBoletoCancelarBaixar(Boolean boletoCancelarBaixar) {
		this.boletoCancelarBaixar = boletoCancelarBaixar;
	}


	public void setBoletoIncluir(Boolean boletoIncluir) {
		this.boletoIncluir = boletoIncluir;
	}


	public void setBoletoRemover(Boolean boletoRemover) {
		this.boletoRemover = boletoRemover;
	}


	public void setBoletoFiltrar(Boolean boletoFiltrar) {
		this.boletoFiltrar = boletoFiltrar;
	}


	public void setBoletoImprimir(Boolean boletoImprimir) {
		this.boletoImprimir = boletoImprimir;
	}


	public void setBoletoEnviarPorEmail(Boolean boletoEnviarPorEmail) {
		this.boletoEnviarPorEmail = boletoEnviarPorEmail;
	}


	public void setBoletoProcessarRetorno(Boolean boletoProcessarRetorno) {
		this.boletoProcessarRetorno = boletoProcessarRetorno;
	}


	public void setBoletoTotalizar(Boolean boletoTotalizar) {
		this.boletoTotalizar = boletoTotalizar;
	}


	/**
	 * Setter named after the field cobrancaVisualiar; the column it feeds is cobranca_visualizar.
	 */
	public void setCobrancaVisualiar(Boolean cobrancaVisualiar) {
		this.cobrancaVisualiar = cobrancaVisualiar;
	}


	public void setCobrancaAlterar(Boolean cobrancaAlterar) {
		this.cobrancaAlterar = cobrancaAlterar;
	}


	public void setCobrancaCancelarBaixar(Boolean cobrancaCancelarBaixar) {
		this.cobrancaCancelarBaixar = cobrancaCancelarBaixar;
	}


	public void setCobrancaIncluir(Boolean cobrancaIncluir) {
		this.cobrancaIncluir = cobrancaIncluir;
	}


	public void setCobrancaRemover(Boolean cobrancaRemover) {
		this.cobrancaRemover = cobrancaRemover;
	}


	public void setCobrancaFiltrar(Boolean cobrancaFiltrar) {
		this.cobrancaFiltrar = cobrancaFiltrar;
	}


	public void setCobrancaImprimir(Boolean cobrancaImprimir) {
		this.cobrancaImprimir = cobrancaImprimir;
	}


	public void setCobrancaTotalizar(Boolean cobrancaTotalizar) {
		this.cobrancaTotalizar = cobrancaTotalizar;
	}


	/**
	 * Setters for the two venda_pdv_ flags declared after the cobranca_ group.
	 */
	public void setVendaPdvBalanceiro(Boolean vendaPdvBalanceiro) {
		this.vendaPdvBalanceiro = vendaPdvBalanceiro;
	}


	public void setVendaPdvBalanceiroComandaAntes(
			Boolean vendaPdvBalanceiroComandaAntes) {
		this.vendaPdvBalanceiroComandaAntes = vendaPdvBalanceiroComandaAntes;
	}


	public void setCadastroProdutoSimplificado(Boolean cadastroProdutoSimplificado) {
		this.cadastroProdutoSimplificado = cadastroProdutoSimplificado;
	}


	/**
	 * Overwrites the creation stamp. Without this call a new group persists the instant it was
	 * constructed.
	 */
	public void setDataCriacao(LocalDateTime dataCriacao) {
		this.dataCriacao = dataCriacao;
	}


	/**
	 * The only way this class updates the change stamp. For example, calling
	 * setDataAlteracao(LocalDateTime.now()) before saving records the edit time. It also changes
	 * equals and hashCode results, since both read this value.
	 */
	public void setDataAlteracao(LocalDateTime dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}


	public void setNotificarDiasSemVenda(Boolean notificarDiasSemVenda) {
		this.notificarDiasSemVenda = notificarDiasSemVenda;
	}


	public void setNotificarDiasSemNFe(Boolean notificarDiasSemNFe) {
		this.notificarDiasSemNFe = notificarDiasSemNFe;
	}


	public void setNotificarEstoqueZerado(Boolean notificarEstoqueZerado) {
		this.notificarEstoqueZerado = notificarEstoqueZerado;
	}


	public void setNotificarEstoqueNegativo(Boolean notificarEstoqueNegativo) {
		this.notificarEstoqueNegativo = notificarEstoqueNegativo;
	}


	/**
	 * Setter named after the field notigicarContaReceberVencida; the column it feeds is
	 * notificar_conta_receber_vencida.
	 */
	public void setNotigicarContaReceberVencida(Boolean notigicarContaReceberVencida) {
		this.notigicarContaReceberVencida = notigicarContaReceberVencida;
	}


	public void setNotificarContaPagarVencida(Boolean notificarContaPagarVencida) {
		this.notificarContaPagarVencida = notificarContaPagarVencida;
	}


	/**
	 * Passing null makes exibirLiberacoes throw NullPointerException at its first check, which
	 * unboxes this field before any other.
	 */
	public void setLiberarTodasOperacao(Boolean liberarTodasOperacao) {
		this.liberarTodasOperacao = liberarTodasOperacao;
	}


	/**
	 * A null here throws in exibirLiberacoes only when liberarTodasOperacao is FALSE, because only
	 * then is this flag reached.
	 */
	public void setLiberarOperacaoDesconto(Boolean liberarOperacaoDesconto) {
		this.liberarOperacaoDesconto = liberarOperacaoDesconto;
	}


	/**
	 * Third flag read by exibirLiberacoes. TRUE here makes that method return true whenever the
	 * two flags before it are FALSE.
	 */
	public void setLiberarOperacaoCadastro(Boolean liberarOperacaoCadastro) {
		this.liberarOperacaoCadastro = liberarOperacaoCadastro;
	}


	/**
	 * Fourth flag read by exibirLiberacoes. It is unrelated to vendaLiberarPagamento, which that
	 * method does not read.
	 */
	public void setLiberarOperacaoTipoPagamento(
			Boolean liberarOperacaoTipoPagamento) {
		this.liberarOperacaoTipoPagamento = liberarOperacaoTipoPagamento;
	}


	/**
	 * Fifth flag read by exibirLiberacoes.
	 */
	public void setLiberarOperacaoCancelamento(Boolean liberarOperacaoCancelamento) {
		this.liberarOperacaoCancelamento = liberarOperacaoCancelamento;
	}


	/**
	 * Sixth and last flag read by exibirLiberacoes; a null here throws only when the other five
	 * are all FALSE.
	 */
	public void setLiberarOperacaoEditarOrcamento(
			Boolean liberarOperacaoEditarOrcamento) {
		this.liberarOperacaoEditarOrcamento = liberarOperacaoEditarOrcamento;
	}

    /**
     * Value equality over the stored state. It checks identity first, then type and canEqual, then
     * a fixed sequence of null-safe comparisons through the getters. It returns false at the first
     * difference and true only when all match. Because id is only one of many values, two copies
     * of the same row differ once any flag or timestamp differs, and two unsaved groups with null
     * ids are equal when everything else matches.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference: equal without reading any field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // test.
        if (!(o instanceof UsuarioGrupo)) {
            return false;
        }
        final UsuarioGrupo other = (UsuarioGrupo) o;
        // Asks the other object whether it accepts this one. If a subclass overrides canEqual to
        // demand its own type, a.equals(b) and b.equals(a) still agree when only one side is that
        // subclass.
        if (!other.canEqual(this)) {
            return false;
        }
        // Ids are compared by value through Long.equals. Two distinct Long objects holding 1000
        // are equal here even though == between them could be false.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // The null-safe rule used for every value below: null matches only null, and otherwise the
        // left value's equals decides. With ids null and 5 the method returns false; with null on
        // both sides it moves on to the next check.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        // Delegates to Empresa.equals, so whatever that method treats as equal counts as equal
        // here.
        final Object this$empresa = this.getEmpresa();
        final Object other$empresa = other.getEmpresa();
        if (this$empresa == null ? other$empresa != null : !this$empresa.equals(other$empresa)) {
            return false;
        }
        // String.equals is case-sensitive, so names differing only in letter case make the groups
        // unequal.
        final Object this$nome = this.getNome();
        final Object other$nome = other.getNome();
        if (this$nome == null ? other$nome != null : !this$nome.equals(other$nome)) {
            return false;
        }
        // First flag comparison. A new instance has FALSE and a row loaded with a NULL column has
        // null, and under the null-safe rule those two are unequal.
        final Object this$visualizarBarraDeBotoes = this.getVisualizarBarraDeBotoes();
        final Object other$visualizarBarraDeBotoes = other.getVisualizarBarraDeBotoes();
        if (this$visualizarBarraDeBotoes == null ? other$visualizarBarraDeBotoes != null
                : !this$visualizarBarraDeBotoes.equals(other$visualizarBarraDeBotoes)) {
            return false;
        }
        // Boolean.equals compares values, so Boolean.valueOf(true) and a separately created
        // Boolean holding true both match Boolean.TRUE.
        final Object this$visualizarBarraDeMenus = this.getVisualizarBarraDeMenus();
        final Object other$visualizarBarraDeMenus = other.getVisualizarBarraDeMenus();
        if (this$visualizarBarraDeMenus == null ? other$visualizarBarraDeMenus != null
                : !this$visualizarBarraDeMenus.equals(other$visualizarBarraDeMenus)) {
            return false;
        }
        final Object this$visualizarMenuAcessoRapido = this.getVisualizarMenuAcessoRapido();
        final Object other$visualizarMenuAcessoRapido = other.getVisualizarMenuAcessoRapido();
        if (this$visualizarMenuAcessoRapido == null ? other$visualizarMenuAcessoRapido != null
                : !this$visualizarMenuAcessoRapido.equals(other$visualizarMenuAcessoRapido)) {
            return false;
        }
        final Object this$visualizarDashboard = this.getVisualizarDashboard();
        final Object other$visualizarDashboard = other.getVisualizarDashboard();
        if (this$visualizarDashboard == null ? other$visualizarDashboard != null
                : !this$visualizarDashboard.equals(other$visualizarDashboard)) {
            return false;
        }
        final Object this$visualizarEstoqueProdutos = this.getVisualizarEstoqueProdutos();
        final Object other$visualizarEstoqueProdutos = other.getVisualizarEstoqueProdutos();
        if (this$visualizarEstoqueProdutos == null ? other$visualizarEstoqueProdutos != null
                : !this$visualizarEstoqueProdutos.equals(other$visualizarEstoqueProdutos)) {
            return false;
        }
        // liberarAcessoJanelas takes part in equality like any other flag, even though
        // exibirLiberacoes ignores it.
        final Object this$liberarAcessoJanelas = this.getLiberarAcessoJanelas();
        final Object other$liberarAcessoJanelas = other.getLiberarAcessoJanelas();
        if (this$liberarAcessoJanelas == null ? other$liberarAcessoJanelas != null
                : !this$liberarAcessoJanelas.equals(other$liberarAcessoJanelas)) {
            return false;
        }
        // Read through the getter rather than the field, so the value compared is whatever
        // getMenuDeAcessoRapidoExpandido returns, including any override in a subclass.
        final Object this$menuDeAcessoRapidoExpandido = this.getMenuDeAcessoRapidoExpandido();
        final Object other$menuDeAcessoRapidoExpandido = other.getMenuDeAcessoRapidoExpandido();
        if (this$menuDeAcessoRapidoExpandido == null ? other$menuDeAcessoRapidoExpandido != null
                : !this$menuDeAcessoRapidoExpandido.equals(other$menuDeAcessoRapidoExpandido)) {
            return false;
        }
        // The menu_ flags are compared in declaration order; a mismatch in menuArquivo stops the
        // method before menuAcougue is read.
        final Object this$menuArquivo = this.getMenuArquivo();
        final Object other$menuArquivo = other.getMenuArquivo();
        if (this$menuArquivo == null ? other$menuArquivo != null : !this$menuArquivo.equals(other$menuArquivo)) {
            return false;
        }
        final Object this$menuAcougue = this.getMenuAcougue();
        final Object other$menuAcougue = other.getMenuAcougue();
        if (this$menuAcougue == null ? other$menuAcougue != null : !this$menuAcougue.equals(other$menuAcougue)) {
            return false;
        }
        final Object this$menuCadastros = this.getMenuCadastros();
        final Object other$menuCadastros = other.getMenuCadastros();
        if (this$menuCadastros == null ? other$menuCadastros != null : !this$menuCadastros.equals(other$menuCadastros)) {
            return false;
        }
        final Object this$menuOrdemServico = this.getMenuOrdemServico();
        final Object other$menuOrdemServico = other.getMenuOrdemServico();
        if (this$menuOrdemServico == null ? other$menuOrdemServico != null
                : !this$menuOrdemServico.equals(other$menuOrdemServico)) {
            return false;
        }
        final Object this$menuAdministracao = this.getMenuAdministracao();
        final Object other$menuAdministracao = other.getMenuAdministracao();
        if (this$menuAdministracao == null ? other$menuAdministracao != null
                : !this$menuAdministracao.equals(other$menuAdministracao)) {
            return false;
        }
        final Object this$menuEstoque = this.getMenuEstoque();
        final Object other$menuEstoque = other.getMenuEstoque();
        if (this$menuEstoque == null ? other$menuEstoque != null : !this$menuEstoque.equals(other$menuEstoque)) {
            return false;
        }
        final Object this$menuFinanceiro = this.getMenuFinanceiro();
        final Object other$menuFinanceiro = other.getMenuFinanceiro();
        if (this$menuFinanceiro == null ? other$menuFinanceiro != null
                : !this$menuFinanceiro.equals(other$menuFinanceiro)) {
            return false;
        }
        final Object this$menuVendas = this.getMenuVendas();
        final Object other$menuVendas = other.getMenuVendas();
        if (this$menuVendas == null ? other$menuVendas != null : !this$menuVendas.equals(other$menuVendas)) {
            return false;
        }
        final Object this$menuFiscal = this.getMenuFiscal();
        final Object other$menuFiscal = other.getMenuFiscal();
        if (this$menuFiscal == null ? other$menuFiscal != null : !this$menuFiscal.equals(other$menuFiscal)) {
            return false;
        }
        final Object this$menuRelatorio = this.getMenuRelatorio();
        final Object other$menuRelatorio = other.getMenuRelatorio();
        if (this$menuRelatorio == null ? other$menuRelatorio != null : !this$menuRelatorio.equals(other$menuRelatorio)) {
            return false;
        }
        final Object this$menuGrafico = this.getMenuGrafico();
        final Object other$menuGrafico = other.getMenuGrafico();
        if (this$menuGrafico == null ? other$menuGrafico != null : !this$menuGrafico.equals(other$menuGrafico)) {
            return false;
        }
        final Object this$menuConfiguracoes = this.getMenuConfiguracoes();
        final Object other$menuConfiguracoes = other.getMenuConfiguracoes();
        if (this$menuConfiguracoes == null ? other$menuConfiguracoes != null
                : !this$menuConfiguracoes.equals(other$menuConfiguracoes)) {
            return false;
        }
        final Object this$menuBalanca = this.getMenuBalanca();
        final Object other$menuBalanca = other.getMenuBalanca();
        if (this$menuBalanca == null ? other$menuBalanca != null : !this$menuBalanca.equals(other$menuBalanca)) {
            return false;
        }
        final Object this$menuImportacaoDados = this.getMenuImportacaoDados();
        final Object other$menuImportacaoDados = other.getMenuImportacaoDados();
        if (this$menuImportacaoDados == null ? other$menuImportacaoDados != null
                : !this$menuImportacaoDados.equals(other$menuImportacaoDados)) {
            return false;
        }
        // The telas_ flags follow, again in declaration order.
        final Object this$telasProduto = this.getTelasProduto();
        final Object other$telasProduto = other.getTelasProduto();
        if (this$telasProduto == null ? other$telasProduto != null : !this$telasProduto.equals(other$telasProduto)) {
            return false;
        }
        final Object this$telasCliente = this.getTelasCliente();
        final Object other$telasCliente = other.getTelasCliente();
        if (this$telasCliente == null ? other$telasCliente != null : !this$telasCliente.equals(other$telasCliente)) {
            return false;
        }
        final Object this$telasPagamento = this.getTelasPagamento();
        final Object other$telasPagamento = other.getTelasPagamento();
        if (this$telasPagamento == null ? other$telasPagamento != null
                : !this$telasPagamento.equals(other$telasPagamento)) {
            return false;
        }
        final Object this$telasAtualizarPrecos = this.getTelasAtualizarPrecos();
        final Object other$telasAtualizarPrecos = other.getTelasAtualizarPrecos();
        if (this$telasAtualizarPrecos == null ? other$telasAtualizarPrecos != null
                : !this$telasAtualizarPrecos.equals(other$telasAtualizarPrecos)) {
            return false;
        }
        final Object this$telasEmpresa = this.getTelasEmpresa();
        final Object other$telasEmpresa = other.getTelasEmpresa();
        if (this$telasEmpresa == null ? other$telasEmpresa != null : !this$telasEmpresa.equals(other$telasEmpresa)) {
            return false;
        }
        final Object this$telasUsuarios = this.getTelasUsuarios();
        final Object other$telasUsuarios = other.getTelasUsuarios();
        if (this$telasUsuarios == null ? other$telasUsuarios != null : !this$telasUsuarios.equals(other$telasUsuarios)) {
            return false;
        }
        final Object this$telasGruposUsuarios = this.getTelasGruposUsuarios();
        final Object other$telasGruposUsuarios = other.getTelasGruposUsuarios();
        if (this$telasGruposUsuarios == null ? other$telasGruposUsuarios != null
                : !this$telasGruposUsuarios.equals(other$telasGruposUsuarios)) {
            return false;
        }
        final Object this$telasImprimirEtiquetas = this.getTelasImprimirEtiquetas();
        final Object other$telasImprimirEtiquetas = other.getTelasImprimirEtiquetas();
        if (this$telasImprimirEtiquetas == null ? other$telasImprimirEtiquetas != null
                : !this$telasImprimirEtiquetas.equals(other$telasImprimirEtiquetas)) {
            return false;
        }
        final Object this$telasReceberProduto = this.getTelasReceberProduto();
        final Object other$telasReceberProduto = other.getTelasReceberProduto();
        if (this$telasReceberProduto == null ? other$telasReceberProduto != null
                : !this$telasReceberProduto.equals(other$telasReceberProduto)) {
            return false;
        }
        final Object this$telasConsultaEstoque = this.getTelasConsultaEstoque();
        final Object other$telasConsultaEstoque = other.getTelasConsultaEstoque();
        if (this$telasConsultaEstoque == null ? other$telasConsultaEstoque != null
                : !this$telasConsultaEstoque.equals(other$telasConsultaEstoque)) {
            return false;
        }
        final Object this$telasRequisitarProduto = this.getTelasRequisitarProduto();
        final Object other$telasRequisitarProduto = other.getTelasRequisitarProduto();
        if (this$telasRequisitarProduto == null ? other$telasRequisitarProduto != null
                : !this$telasRequisitarProduto.equals(other$telasRequisitarProduto)) {
            return false;
        }
        final Object this$telasMovimentoProduto = this.getTelasMovimentoProduto();
        final Object other$telasMovimentoProduto = other.getTelasMovimentoProduto();
        if (this$telasMovimentoProduto == null ? other$telasMovimentoProduto != null
                : !this$telasMovimentoProduto.equals(other$telasMovimentoProduto)) {
            return false;
        }
        final Object this$telasConsultaDeVendas = this.getTelasConsultaDeVendas();
        final Object other$telasConsultaDeVendas = other.getTelasConsultaDeVendas();
        if (this$telasConsultaDeVendas == null ? other$telasConsultaDeVendas != null
                : !this$telasConsultaDeVendas.equals(other$telasConsultaDeVendas)) {
            return false;
        }
        final Object this$telasDashboardDialog = this.getTelasDashboardDialog();
        final Object other$telasDashboardDialog = other.getTelasDashboardDialog();
        if (this$telasDashboardDialog == null ? other$telasDashboardDialog != null
                : !this$telasDashboardDialog.equals(other$telasDashboardDialog)) {
            return false;
        }
        final Object this$telasContasReceber = this.getTelasContasReceber();
        final Object other$telasContasReceber = other.getTelasContasReceber();
        if (this$telasContasReceber == null ? other$telasContasReceber != null
                : !this$telasContasReceber.equals(other$telasContasReceber)) {
            return false;
        }
        // The bt_ flags come next. An early mismatch such as btDashboard ends the method before
        // any later flag is read.
        final Object this$btDashboard = this.getBtDashboard();
        final Object other$btDashboard = other.getBtDashboard();
        if (this$btDashboard == null ? other$btDashboard != null : !this$btDashboard.equals(other$btDashboard)) {
            return false;
        }
        final Object this$btPdv = this.getBtPdv();
        final Object other$btPdv = other.getBtPdv();
        if (this$btPdv == null ? other$btPdv != null : !this$btPdv.equals(other$btPdv)) {
            return false;
        }
        final Object this$btPrevenda = this.getBtPrevenda();
        final Object other$btPrevenda = other.getBtPrevenda();
        if (this$btPrevenda == null ? other$btPrevenda != null : !this$btPrevenda.equals(other$btPrevenda)) {
            return false;
        }
        final Object this$btProdutos = this.getBtProdutos();
        final Object other$btProdutos = other.getBtProdutos();
        if (this$btProdutos == null ? other$btProdutos != null : !this$btProdutos.equals(other$btProdutos)) {
            return false;
        }
        final Object this$btClientes = this.getBtClientes();
        final Object other$btClientes = other.getBtClientes();
        if (this$btClientes == null ? other$btClientes != null : !this$btClientes.equals(other$btClientes)) {
            return false;
        }
        final Object this$btOrdemDeServico = this.getBtOrdemDeServico();
        final Object other$btOrdemDeServico = other.getBtOrdemDeServico();
        if (this$btOrdemDeServico == null ? other$btOrdemDeServico != null
                : !this$btOrdemDeServico.equals(other$btOrdemDeServico)) {
            return false;
        }
        final Object this$btGrafico = this.getBtGrafico();
        final Object other$btGrafico = other.getBtGrafico();
        if (this$btGrafico == null ? other$btGrafico != null : !this$btGrafico.equals(other$btGrafico)) {
            return false;
        }
        final Object this$btRelatorios = this.getBtRelatorios();
        final Object other$btRelatorios = other.getBtRelatorios();
        if (this$btRelatorios == null ? other$btRelatorios != null : !this$btRelatorios.equals(other$btRelatorios)) {
            return false;
        }
        final Object this$btPagar = this.getBtPagar();
        final Object other$btPagar = other.getBtPagar();
        if (this$btPagar == null ? other$btPagar != null : !this$btPagar.equals(other$btPagar)) {
            return false;
        }
        final Object this$btReceber = this.getBtReceber();
        final Object other$btReceber = other.getBtReceber();
        if (this$btReceber == null ? other$btReceber != null : !this$btReceber.equals(other$btReceber)) {
            return false;
        }
        final Object this$btMovimentoCaixa = this.getBtMovimentoCaixa();
        final Object other$btMovimentoCaixa = other.getBtMovimentoCaixa();
        if (this$btMovimentoCaixa == null ? other$btMovimentoCaixa != null
                : !this$btMovimentoCaixa.equals(other$btMovimentoCaixa)) {
            return false;
        }
        final Object this$btCaixa = this.getBtCaixa();
        final Object other$btCaixa = other.getBtCaixa();
        if (this$btCaixa == null ? other$btCaixa != null : !this$btCaixa.equals(other$btCaixa)) {
            return false;
        }
        final Object this$btVendas = this.getBtVendas();
        final Object other$btVendas = other.getBtVendas();
        if (this$btVendas == null ? other$btVendas != null : !this$btVendas.equals(other$btVendas)) {
            return false;
        }
        final Object this$btEtiquetas = this.getBtEtiquetas();
        final Object other$btEtiquetas = other.getBtEtiquetas();
        if (this$btEtiquetas == null ? other$btEtiquetas != null : !this$btEtiquetas.equals(other$btEtiquetas)) {
            return false;
        }
        final Object this$btCobranca = this.getBtCobranca();
        final Object other$btCobranca = other.getBtCobranca();
        if (this$btCobranca == null ? other$btCobranca != null : !this$btCobranca.equals(other$btCobranca)) {
            return false;
        }
        final Object this$btBoleto = this.getBtBoleto();
        final Object other$btBoleto = other.getBtBoleto();
        if (this$btBoleto == null ? other$btBoleto != null : !this$btBoleto.equals(other$btBoleto)) {
            return false;
        }
        final Object this$btNfeNfce = this.getBtNfeNfce();
        final Object other$btNfeNfce = other.getBtNfeNfce();
        if (this$btNfeNfce == null ? other$btNfeNfce != null : !this$btNfeNfce.equals(other$btNfeNfce)) {
            return false;
        }
        final Object this$btCte = this.getBtCte();
        final Object other$btCte = other.getBtCte();
        if (this$btCte == null ? other$btCte != null : !this$btCte.equals(other$btCte)) {
            return false;
        }
        // Compares through getBtMDFe, the accessor that keeps the field's upper-case spelling.
        final Object this$btMDFe = this.getBtMDFe();
        final Object other$btMDFe = other.getBtMDFe();
        if (this$btMDFe == null ? other$btMDFe != null : !this$btMDFe.equals(other$btMDFe)) {
            return false;
        }
        final Object this$btNfse = this.getBtNfse();
        final Object other$btNfse = other.getBtNfse();
        if (this$btNfse == null ? other$btNfse != null : !this$btNfse.equals(other$btNfse)) {
            return false;
        }
        final Object this$btPedidoCompras = this.getBtPedidoCompras();
        final Object other$btPedidoCompras = other.getBtPedidoCompras();
        if (this$btPedidoCompras == null ? other$btPedidoCompras != null
                : !this$btPedidoCompras.equals(other$btPedidoCompras)) {
            return false;
        }
        // The produto_ flags are compared next.
        final Object this$produtoCadastrar = this.getProdutoCadastrar();
        final Object other$produtoCadastrar = other.getProdutoCadastrar();
        if (this$produtoCadastrar == null ? other$produtoCadastrar != null
                : !this$produtoCadastrar.equals(other$produtoCadastrar)) {
            return false;
        }
        final Object this$produtoAlterar = this.getProdutoAlterar();
        final Object other$produtoAlterar = other.getProdutoAlterar();
        if (this$produtoAlterar == null ? other$produtoAlterar != null
                : !this$produtoAlterar.equals(other$produtoAlterar)) {
            return false;
        }
        final Object this$produtoExcluir = this.getProdutoExcluir();
        final Object other$produtoExcluir = other.getProdutoExcluir();
        if (this$produtoExcluir == null ? other$produtoExcluir != null
                : !this$produtoExcluir.equals(other$produtoExcluir)) {
            return false;
        }
        final Object this$produtoVisualizar = this.getProdutoVisualizar();
        final Object other$produtoVisualizar = other.getProdutoVisualizar();
        if (this$produtoVisualizar == null ? other$produtoVisualizar != null
                : !this$produtoVisualizar.equals(other$produtoVisualizar)) {
            return false;
        }
        final Object this$produtoPrecificar = this.getProdutoPrecificar();
        final Object other$produtoPrecificar = other.getProdutoPrecificar();
        if (this$produtoPrecificar == null ? other$produtoPrecificar != null
                : !this$produtoPrecificar.equals(other$produtoPrecificar)) {
            return false;
        }
        // The cliente_ flags are compared next.
        final Object this$clienteCadastrar = this.getClienteCadastrar();
        final Object other$clienteCadastrar = other.getClienteCadastrar();
        if (this$clienteCadastrar == null ? other$clienteCadastrar != null
                : !this$clienteCadastrar.equals(other$clienteCadastrar)) {
            return false;
        }
        final Object this$clienteAlterar = this.getClienteAlterar();
        final Object other$clienteAlterar = other.getClienteAlterar();
        if (this$clienteAlterar == null ? other$clienteAlterar != null
                : !this$clienteAlterar.equals(other$clienteAlterar)) {
            return false;
        }
        final Object this$clienteCreditar = this.getClienteCreditar();
        final Object other$clienteCreditar = other.getClienteCreditar();
        if (this$clienteCreditar == null ? other$clienteCreditar != null
                : !this$clienteCreditar.equals(other$clienteCreditar)) {
            return false;
        }
        final Object this$clienteBloquear = this.getClienteBloquear();
        final Object other$clienteBloquear = other.getClienteBloquear();
        if (this$clienteBloquear == null ? other$clienteBloquear != null
                : !this$clienteBloquear.equals(other$clienteBloquear)) {
            return false;
        }
        final Object this$clienteNegativar = this.getClienteNegativar();
        final Object other$clienteNegativar = other.getClienteNegativar();
        if (this$clienteNegativar == null ? other$clienteNegativar != null
                : !this$clienteNegativar.equals(other$clienteNegativar)) {
            return false;
        }
        final Object this$clienteInformarValorDescontoVendas = this.getClienteInformarValorDescontoVendas();
        final Object other$clienteInformarValorDescontoVendas = other.getClienteInformarValorDescontoVendas();
        if (this$clienteInformarValorDescontoVendas == null ? other$clienteInformarValorDescontoVendas != null
                : !this$clienteInformarValorDescontoVendas.equals(other$clienteInformarValorDescontoVendas)) {
            return false;
        }
        final Object this$clienteVisualizar = this.getClienteVisualizar();
        final Object other$clienteVisualizar = other.getClienteVisualizar();
        if (this$clienteVisualizar == null ? other$clienteVisualizar != null
                : !this$clienteVisualizar.equals(other$clienteVisualizar)) {
            return false;
        }
        // Start of the venda_ comparisons, which run through vendaRemoverPagamentoVenda before the
        // caixa_ block.
        final Object this$vendaVender = this.getVendaVender();
        final Object other$vendaVender = other.getVendaVender();
        if (this$vendaVender == null ? other$vendaVender != null : !this$vendaVender.equals(other$vendaVender)) {
            return false;
        }
        final Object this$vendaProposta = this.getVendaProposta();
        final Object other$vendaProposta = other.getVendaProposta();
        if (this$vendaProposta == null ? other$vendaProposta != null : !this$vendaProposta.equals(other$vendaProposta)) {
            return false;
        }
        final Object this$vendaOrcamento = this.getVendaOrcamento();
        final Object other$vendaOrcamento = other.getVendaOrcamento();
        if (this$vendaOrcamento == null ? other$vendaOrcamento != null
                : !this$vendaOrcamento.equals(other$vendaOrcamento)) {
            return false;
        }
        final Object this$vendaCancelar = this.getVendaCancelar();
        final Object other$vendaCancelar = other.getVendaCancelar();
        if (this$vendaCancelar == null ? other$vendaCancelar != null : !this$vendaCancelar.equals(other$vendaCancelar)) {
            return false;
        }
        final Object this$vendaLiberarPagamento = this.getVendaLiberarPagamento();
        final Object other$vendaLiberarPagamento = other.getVendaLiberarPagamento();
        if (this$vendaLiberarPagamento == null ? other$vendaLiberarPagamento != null
                : !this$vendaLiberarPagamento.equals(other$vendaLiberarPagamento)) {
            return false;
        }
        final Object this$vendaLiberarDesconto = this.getVendaLiberarDesconto();
        final Object other$vendaLiberarDesconto = other.getVendaLiberarDesconto();
        if (this$vendaLiberarDesconto == null ? other$vendaLiberarDesconto != null
                : !this$vendaLiberarDesconto.equals(other$vendaLiberarDesconto)) {
            return false;
        }
        final Object this$vendaLiberarEdicaoPedido = this.getVendaLiberarEdicaoPedido();
        final Object other$vendaLiberarEdicaoPedido = other.getVendaLiberarEdicaoPedido();
        if (this$vendaLiberarEdicaoPedido == null ? other$vendaLiberarEdicaoPedido != null
                : !this$vendaLiberarEdicaoPedido.equals(other$vendaLiberarEdicaoPedido)) {
            return false;
        }
        final Object this$vendaAlterar = this.getVendaAlterar();
        final Object other$vendaAlterar = other.getVendaAlterar();
        if (this$vendaAlterar == null ? other$vendaAlterar != null : !this$vendaAlterar.equals(other$vendaAlterar)) {
            return false;
        }
        final Object this$vendaAlterarPreco = this.getVendaAlterarPreco();
        final Object other$vendaAlterarPreco = other.getVendaAlterarPreco();
        if (this$vendaAlterarPreco == null ? other$vendaAlterarPreco != null
                : !this$vendaAlterarPreco.equals(other$vendaAlterarPreco)) {
            return false;
        }
        final Object this$vendaAlterarValorTotal = this.getVendaAlterarValorTotal();
        final Object other$vendaAlterarValorTotal = other.getVendaAlterarValorTotal();
        if (this$vendaAlterarValorTotal == null ? other$vendaAlterarValorTotal != null
                : !this$vendaAlterarValorTotal.equals(other$vendaAlterarValorTotal)) {
            return false;
        }
        final Object this$vendaAlterarDescricao = this.getVendaAlterarDescricao();
        final Object other$vendaAlterarDescricao = other.getVendaAlterarDescricao();
        if (this$vendaAlterarDescricao == null ? other$vendaAlterarDescricao != null
                : !this$vendaAlterarDescricao.equals(other$vendaAlterarDescricao)) {
            return false;
        }
        final Object this$vendaAlterarVendaParaMobile = this.getVendaAlterarVendaParaMobile();
        final Object other$vendaAlterarVendaParaMobile = other.getVendaAlterarVendaParaMobile();
        if (this$vendaAlterarVendaParaMobile == null ? other$vendaAlterarVendaParaMobile != null
                : !this$vendaAlterarVendaParaMobile.equals(other$vendaAlterarVendaParaMobile)) {
            return false;
        }
        final Object this$vendaAlterarVendaFinalizada = this.getVendaAlterarVendaFinalizada();
        final Object other$vendaAlterarVendaFinalizada = other.getVendaAlterarVendaFinalizada();
        if (this$vendaAlterarVendaFinalizada == null ? other$vendaAlterarVendaFinalizada != null
                : !this$vendaAlterarVendaFinalizada.equals(other$vendaAlterarVendaFinalizada)) {
            return false;
        }
        final Object this$vendaAlterarTipoPagamentoVendaFinalizada = this.getVendaAlterarTipoPagamentoVendaFinalizada();
        final Object other$vendaAlterarTipoPagamentoVendaFinalizada = other.getVendaAlterarTipoPagamentoVendaFinalizada();
        if (this$vendaAlterarTipoPagamentoVendaFinalizada == null
                ? other$vendaAlterarTipoPagamentoVendaFinalizada != null
                : !this$vendaAlterarTipoPagamentoVendaFinalizada.equals(other$vendaAlterarTipoPagamentoVendaFinalizada)) {
            return false;
        }
        final Object this$vendaVisualizarCusto = this.getVendaVisualizarCusto();
        final Object other$vendaVisualizarCusto = other.getVendaVisualizarCusto();
        if (this$vendaVisualizarCusto == null ? other$vendaVisualizarCusto != null
                : !this$vendaVisualizarCusto.equals(other$vendaVisualizarCusto)) {
            return false;
        }
        final Object this$vendaVisualizarLucro = this.getVendaVisualizarLucro();
        final Object other$vendaVisualizarLucro = other.getVendaVisualizarLucro();
        if (this$vendaVisualizarLucro == null ? other$vendaVisualizarLucro != null
                : !this$vendaVisualizarLucro.equals(other$vendaVisualizarLucro)) {
            return false;
        }
        final Object this$vendaVisualizarPrecoCusto = this.getVendaVisualizarPrecoCusto();
        final Object other$vendaVisualizarPrecoCusto = other.getVendaVisualizarPrecoCusto();
        if (this$vendaVisualizarPrecoCusto == null ? other$vendaVisualizarPrecoCusto != null
                : !this$vendaVisualizarPrecoCusto.equals(other$vendaVisualizarPrecoCusto)) {
            return false;
        }
        final Object this$vendaVisualizarRegistroVenda = this.getVendaVisualizarRegistroVenda();
        final Object other$vendaVisualizarRegistroVenda = other.getVendaVisualizarRegistroVenda();
        if (this$vendaVisualizarRegistroVenda == null ? other$vendaVisualizarRegistroVenda != null
                : !this$vendaVisualizarRegistroVenda.equals(other$vendaVisualizarRegistroVenda)) {
            return false;
        }
        final Object this$vendaAcessarPrevenda = this.getVendaAcessarPrevenda();
        final Object other$vendaAcessarPrevenda = other.getVendaAcessarPrevenda();
        if (this$vendaAcessarPrevenda == null ? other$vendaAcessarPrevenda != null
                : !this$vendaAcessarPrevenda.equals(other$vendaAcessarPrevenda)) {
            return false;
        }
        final Object this$vendaAcessarPdv = this.getVendaAcessarPdv();
        final Object other$vendaAcessarPdv = other.getVendaAcessarPdv();
        if (this$vendaAcessarPdv == null ? other$vendaAcessarPdv != null
                : !this$vendaAcessarPdv.equals(other$vendaAcessarPdv)) {
            return false;
        }
        final Object this$vendaRemoverPagamentoOrcamento = this.getVendaRemoverPagamentoOrcamento();
        final Object other$vendaRemoverPagamentoOrcamento = other.getVendaRemoverPagamentoOrcamento();
        if (this$vendaRemoverPagamentoOrcamento == null ? other$vendaRemoverPagamentoOrcamento != null
                : !this$vendaRemoverPagamentoOrcamento.equals(other$vendaRemoverPagamentoOrcamento)) {
            return false;
        }
        final Object this$vendaRemoverItemPedido = this.getVendaRemoverItemPedido();
        final Object other$vendaRemoverItemPedido = other.getVendaRemoverItemPedido();
        if (this$vendaRemoverItemPedido == null ? other$vendaRemoverItemPedido != null
                : !this$vendaRemoverItemPedido.equals(other$vendaRemoverItemPedido)) {
            return false;
        }
        final Object this$vendaAdicionarItemPedido = this.getVendaAdicionarItemPedido();
        final Object other$vendaAdicionarItemPedido = other.getVendaAdicionarItemPedido();
        if (this$vendaAdicionarItemPedido == null ? other$vendaAdicionarItemPedido != null
                : !this$vendaAdicionarItemPedido.equals(other$vendaAdicionarItemPedido)) {
            return false;
        }
        final Object this$vendaRemoverPagamento = this.getVendaRemoverPagamento();
        final Object other$vendaRemoverPagamento = other.getVendaRemoverPagamento();
        if (this$vendaRemoverPagamento == null ? other$vendaRemoverPagamento != null
                : !this$vendaRemoverPagamento.equals(other$vendaRemoverPagamento)) {
            return false;
        }
        final Object this$vendaFinalizarOrcamento = this.getVendaFinalizarOrcamento();
        final Object other$vendaFinalizarOrcamento = other.getVendaFinalizarOrcamento();
        if (this$vendaFinalizarOrcamento == null ? other$vendaFinalizarOrcamento != null
                : !this$vendaFinalizarOrcamento.equals(other$vendaFinalizarOrcamento)) {
            return false;
        }
        final Object this$vendaFinalizarProposta = this.getVendaFinalizarProposta();
        final Object other$vendaFinalizarProposta = other.getVendaFinalizarProposta();
        if (this$vendaFinalizarProposta == null ? other$vendaFinalizarProposta != null
                : !this$vendaFinalizarProposta.equals(other$vendaFinalizarProposta)) {
            return false;
        }
        final Object this$vendaFinalizarComodato = this.getVendaFinalizarComodato();
        final Object other$vendaFinalizarComodato = other.getVendaFinalizarComodato();
        if (this$vendaFinalizarComodato == null ? other$vendaFinalizarComodato != null
                : !this$vendaFinalizarComodato.equals(other$vendaFinalizarComodato)) {
            return false;
        }
        final Object this$vendaFecharVendaPrevenda = this.getVendaFecharVendaPrevenda();
        final Object other$vendaFecharVendaPrevenda = other.getVendaFecharVendaPrevenda();
        if (this$vendaFecharVendaPrevenda == null ? other$vendaFecharVendaPrevenda != null
                : !this$vendaFecharVendaPrevenda.equals(other$vendaFecharVendaPrevenda)) {
            return false;
        }
        final Object this$vendaVisualizarOrcamentoTodos = this.getVendaVisualizarOrcamentoTodos();
        final Object other$vendaVisualizarOrcamentoTodos = other.getVendaVisualizarOrcamentoTodos();
        if (this$vendaVisualizarOrcamentoTodos == null ? other$vendaVisualizarOrcamentoTodos != null
                : !this$vendaVisualizarOrcamentoTodos.equals(other$vendaVisualizarOrcamentoTodos)) {
            return false;
        }
        final Object this$vendaRemoverVendaMesaAberta = this.getVendaRemoverVendaMesaAberta();
        final Object other$vendaRemoverVendaMesaAberta = other.getVendaRemoverVendaMesaAberta();
        if (this$vendaRemoverVendaMesaAberta == null ? other$vendaRemoverVendaMesaAberta != null
                : !this$vendaRemoverVendaMesaAberta.equals(other$vendaRemoverVendaMesaAberta)) {
            return false;
        }
        final Object this$vendaClonarVenda = this.getVendaClonarVenda();
        final Object other$vendaClonarVenda = other.getVendaClonarVenda();
        if (this$vendaClonarVenda == null ? other$vendaClonarVenda != null
                : !this$vendaClonarVenda.equals(other$vendaClonarVenda)) {
            return false;
        }
        final Object this$vendaRestaurarVenda = this.getVendaRestaurarVenda();
        final Object other$vendaRestaurarVenda = other.getVendaRestaurarVenda();
        if (this$vendaRestaurarVenda == null ? other$vendaRestaurarVenda != null
                : !this$vendaRestaurarVenda.equals(other$vendaRestaurarVenda)) {
            return false;
        }
        final Object this$vendaVisualizarComodato = this.getVendaVisualizarComodato();
        final Object other$vendaVisualizarComodato = other.getVendaVisualizarComodato();
        if (this$vendaVisualizarComodato == null ? other$vendaVisualizarComodato != null
                : !this$vendaVisualizarComodato.equals(other$vendaVisualizarComodato)) {
            return false;
        }
        final Object this$vendaRemoverItemVenda = this.getVendaRemoverItemVenda();
        final Object other$vendaRemoverItemVenda = other.getVendaRemoverItemVenda();
        if (this$vendaRemoverItemVenda == null ? other$vendaRemoverItemVenda != null
                : !this$vendaRemoverItemVenda.equals(other$vendaRemoverItemVenda)) {
            return false;
        }
        final Object this$vendaImprimirOrcamentoPrecoCusto = this.getVendaImprimirOrcamentoPrecoCusto();
        final Object other$vendaImprimirOrcamentoPrecoCusto = other.getVendaImprimirOrcamentoPrecoCusto();
        if (this$vendaImprimirOrcamentoPrecoCusto == null ? other$vendaImprimirOrcamentoPrecoCusto != null
                : !this$vendaImprimirOrcamentoPrecoCusto.equals(other$vendaImprimirOrcamentoPrecoCusto)) {
            return false;
        }
        final Object this$vendaReimprimirVendaNaPrevenda = this.getVendaReimprimirVendaNaPrevenda();
        final Object other$vendaReimprimirVendaNaPrevenda = other.getVendaReimprimirVendaNaPrevenda();
        if (this$vendaReimprimirVendaNaPrevenda == null ? other$vendaReimprimirVendaNaPrevenda != null
                : !this$vendaReimprimirVendaNaPrevenda.equals(other$vendaReimprimirVendaNaPrevenda)) {
            return false;
        }
        final Object this$vendaAlterarVendedorVendaFinalizada = this.getVendaAlterarVendedorVendaFinalizada();
        final Object other$vendaAlterarVendedorVendaFinalizada = other.getVendaAlterarVendedorVendaFinalizada();
        if (this$vendaAlterarVendedorVendaFinalizada == null ? other$vendaAlterarVendedorVendaFinalizada != null
                : !this$vendaAlterarVendedorVendaFinalizada.equals(other$vendaAlterarVendedorVendaFinalizada)) {
            return false;
        }
        final Object this$vendaAlterarOrcamento = this.getVendaAlterarOrcamento();
        final Object other$vendaAlterarOrcamento = other.getVendaAlterarOrcamento();
        if (this$vendaAlterarOrcamento == null ? other$vendaAlterarOrcamento != null
                : !this$vendaAlterarOrcamento.equals(other$vendaAlterarOrcamento)) {
            return false;
        }
        final Object this$vendaLancarMaterialUsoConsumo = this.getVendaLancarMaterialUsoConsumo();
        final Object other$vendaLancarMaterialUsoConsumo = other.getVendaLancarMaterialUsoConsumo();
        if (this$vendaLancarMaterialUsoConsumo == null ? other$vendaLancarMaterialUsoConsumo != null
                : !this$vendaLancarMaterialUsoConsumo.equals(other$vendaLancarMaterialUsoConsumo)) {
            return false;
        }
        final Object this$vendaExibirTotalizadores = this.getVendaExibirTotalizadores();
        final Object other$vendaExibirTotalizadores = other.getVendaExibirTotalizadores();
        if (this$vendaExibirTotalizadores == null ? other$vendaExibirTotalizadores != null
                : !this$vendaExibirTotalizadores.equals(other$vendaExibirTotalizadores)) {
            return false;
        }
        final Object this$vendaAlterarPrecoItemLancamento = this.getVendaAlterarPrecoItemLancamento();
        final Object other$vendaAlterarPrecoItemLancamento = other.getVendaAlterarPrecoItemLancamento();
        if (this$vendaAlterarPrecoItemLancamento == null ? other$vendaAlterarPrecoItemLancamento != null
                : !this$vendaAlterarPrecoItemLancamento.equals(other$vendaAlterarPrecoItemLancamento)) {
            return false;
        }
        final Object this$vendaExibirMenuPreVenda = this.getVendaExibirMenuPreVenda();
        final Object other$vendaExibirMenuPreVenda = other.getVendaExibirMenuPreVenda();
        if (this$vendaExibirMenuPreVenda == null ? other$vendaExibirMenuPreVenda != null
                : !this$vendaExibirMenuPreVenda.equals(other$vendaExibirMenuPreVenda)) {
            return false;
        }
        final Object this$vendaMarcarComoFechada = this.getVendaMarcarComoFechada();
        final Object other$vendaMarcarComoFechada = other.getVendaMarcarComoFechada();
        if (this$vendaMarcarComoFechada == null ? other$vendaMarcarComoFechada != null
                : !this$vendaMarcarComoFechada.equals(other$vendaMarcarComoFechada)) {
            return false;
        }
        final Object this$vendaRemoverPagamentoVenda = this.getVendaRemoverPagamentoVenda();
        final Object other$vendaRemoverPagamentoVenda = other.getVendaRemoverPagamentoVenda();
        if (this$vendaRemoverPagamentoVenda == null ? other$vendaRemoverPagamentoVenda != null
                : !this$vendaRemoverPagamentoVenda.equals(other$vendaRemoverPagamentoVenda)) {
            return false;
        }
        // The caixa_ flags are compared next.
        final Object this$caixaReceberContaPdv = this.getCaixaReceberContaPdv();
        final Object other$caixaReceberContaPdv = other.getCaixaReceberContaPdv();
        if (this$caixaReceberContaPdv == null ? other$caixaReceberContaPdv != null
                : !this$caixaReceberContaPdv.equals(other$caixaReceberContaPdv)) {
            return false;
        }
        final Object this$caixaRealizarSangria = this.getCaixaRealizarSangria();
        final Object other$caixaRealizarSangria = other.getCaixaRealizarSangria();
        if (this$caixaRealizarSangria == null ? other$caixaRealizarSangria != null
                : !this$caixaRealizarSangria.equals(other$caixaRealizarSangria)) {
            return false;
        }
        final Object this$caixaRealizarSuprimento = this.getCaixaRealizarSuprimento();
        final Object other$caixaRealizarSuprimento = other.getCaixaRealizarSuprimento();
        if (this$caixaRealizarSuprimento == null ? other$caixaRealizarSuprimento != null
                : !this$caixaRealizarSuprimento.equals(other$caixaRealizarSuprimento)) {
            return false;
        }
        // Uses getCaixaCancelarUtilmaVenda, the field-spelled accessor.
        final Object this$caixaCancelarUtilmaVenda = this.getCaixaCancelarUtilmaVenda();
        final Object other$caixaCancelarUtilmaVenda = other.getCaixaCancelarUtilmaVenda();
        if (this$caixaCancelarUtilmaVenda == null ? other$caixaCancelarUtilmaVenda != null
                : !this$caixaCancelarUtilmaVenda.equals(other$caixaCancelarUtilmaVenda)) {
            return false;
        }
        final Object this$caixaAbrirCaixa = this.getCaixaAbrirCaixa();
        final Object other$caixaAbrirCaixa = other.getCaixaAbrirCaixa();
        if (this$caixaAbrirCaixa == null ? other$caixaAbrirCaixa != null
                : !this$caixaAbrirCaixa.equals(other$caixaAbrirCaixa)) {
            return false;
        }
        final Object this$caixaFecharCaixar = this.getCaixaFecharCaixar();
        final Object other$caixaFecharCaixar = other.getCaixaFecharCaixar();
        if (this$caixaFecharCaixar == null ? other$caixaFecharCaixar != null
                : !this$caixaFecharCaixar.equals(other$caixaFecharCaixar)) {
            return false;
        }
        final Object this$caixaVisualizarCaixa = this.getCaixaVisualizarCaixa();
        final Object other$caixaVisualizarCaixa = other.getCaixaVisualizarCaixa();
        if (this$caixaVisualizarCaixa == null ? other$caixaVisualizarCaixa != null
                : !this$caixaVisualizarCaixa.equals(other$caixaVisualizarCaixa)) {
            return false;
        }
        final Object this$caixaVisualizarContasRecebidas = this.getCaixaVisualizarContasRecebidas();
        final Object other$caixaVisualizarContasRecebidas = other.getCaixaVisualizarContasRecebidas();
        if (this$caixaVisualizarContasRecebidas == null ? other$caixaVisualizarContasRecebidas != null
                : !this$caixaVisualizarContasRecebidas.equals(other$caixaVisualizarContasRecebidas)) {
            return false;
        }
        final Object this$caixaVisualizarSemTotal = this.getCaixaVisualizarSemTotal();
        final Object other$caixaVisualizarSemTotal = other.getCaixaVisualizarSemTotal();
        if (this$caixaVisualizarSemTotal == null ? other$caixaVisualizarSemTotal != null
                : !this$caixaVisualizarSemTotal.equals(other$caixaVisualizarSemTotal)) {
            return false;
        }
        final Object this$caixaTotalizar = this.getCaixaTotalizar();
        final Object other$caixaTotalizar = other.getCaixaTotalizar();
        if (this$caixaTotalizar == null ? other$caixaTotalizar != null
                : !this$caixaTotalizar.equals(other$caixaTotalizar)) {
            return false;
        }
        final Object this$caixaVisualizarRegistroVendas = this.getCaixaVisualizarRegistroVendas();
        final Object other$caixaVisualizarRegistroVendas = other.getCaixaVisualizarRegistroVendas();
        if (this$caixaVisualizarRegistroVendas == null ? other$caixaVisualizarRegistroVendas != null
                : !this$caixaVisualizarRegistroVendas.equals(other$caixaVisualizarRegistroVendas)) {
            return false;
        }
        final Object this$caixaAbrirGaveta = this.getCaixaAbrirGaveta();
        final Object other$caixaAbrirGaveta = other.getCaixaAbrirGaveta();
        if (this$caixaAbrirGaveta == null ? other$caixaAbrirGaveta != null
                : !this$caixaAbrirGaveta.equals(other$caixaAbrirGaveta)) {
            return false;
        }
        final Object this$caixaGerarValeCompra = this.getCaixaGerarValeCompra();
        final Object other$caixaGerarValeCompra = other.getCaixaGerarValeCompra();
        if (this$caixaGerarValeCompra == null ? other$caixaGerarValeCompra != null
                : !this$caixaGerarValeCompra.equals(other$caixaGerarValeCompra)) {
            return false;
        }
        final Object this$caixaSairDoPdv = this.getCaixaSairDoPdv();
        final Object other$caixaSairDoPdv = other.getCaixaSairDoPdv();
        if (this$caixaSairDoPdv == null ? other$caixaSairDoPdv != null
                : !this$caixaSairDoPdv.equals(other$caixaSairDoPdv)) {
            return false;
        }
        final Object this$caixaOcultarValores = this.getCaixaOcultarValores();
        final Object other$caixaOcultarValores = other.getCaixaOcultarValores();
        if (this$caixaOcultarValores == null ? other$caixaOcultarValores != null
                : !this$caixaOcultarValores.equals(other$caixaOcultarValores)) {
            return false;
        }
        final Object this$caixaSolicitarLiberacaoProcessos = this.getCaixaSolicitarLiberacaoProcessos();
        final Object other$caixaSolicitarLiberacaoProcessos = other.getCaixaSolicitarLiberacaoProcessos();
        if (this$caixaSolicitarLiberacaoProcessos == null ? other$caixaSolicitarLiberacaoProcessos != null
                : !this$caixaSolicitarLiberacaoProcessos.equals(other$caixaSolicitarLiberacaoProcessos)) {
            return false;
        }
        final Object this$caixaAbrirSuprimentoSangriaF12 = this.getCaixaAbrirSuprimentoSangriaF12();
        final Object other$caixaAbrirSuprimentoSangriaF12 = other.getCaixaAbrirSuprimentoSangriaF12();
        if (this$caixaAbrirSuprimentoSangriaF12 == null ? other$caixaAbrirSuprimentoSangriaF12 != null
                : !this$caixaAbrirSuprimentoSangriaF12.equals(other$caixaAbrirSuprimentoSangriaF12)) {
            return false;
        }
        final Object this$caixaVisualizarTodos = this.getCaixaVisualizarTodos();
        final Object other$caixaVisualizarTodos = other.getCaixaVisualizarTodos();
        if (this$caixaVisualizarTodos == null ? other$caixaVisualizarTodos != null
                : !this$caixaVisualizarTodos.equals(other$caixaVisualizarTodos)) {
            return false;
        }
        final Object this$caixaRemoverRegistros = this.getCaixaRemoverRegistros();
        final Object other$caixaRemoverRegistros = other.getCaixaRemoverRegistros();
        if (this$caixaRemoverRegistros == null ? other$caixaRemoverRegistros != null
                : !this$caixaRemoverRegistros.equals(other$caixaRemoverRegistros)) {
            return false;
        }
        // The ordem_servico_ flags are compared next.
        final Object this$ordemServicoAlterar = this.getOrdemServicoAlterar();
        final Object other$ordemServicoAlterar = other.getOrdemServicoAlterar();
        if (this$ordemServicoAlterar == null ? other$ordemServicoAlterar != null
                : !this$ordemServicoAlterar.equals(other$ordemServicoAlterar)) {
            return false;
        }
        final Object this$ordemServicoFaturar = this.getOrdemServicoFaturar();
        final Object other$ordemServicoFaturar = other.getOrdemServicoFaturar();
        if (this$ordemServicoFaturar == null ? other$ordemServicoFaturar != null
                : !this$ordemServicoFaturar.equals(other$ordemServicoFaturar)) {
            return false;
        }
        final Object this$ordemServicoCancelar = this.getOrdemServicoCancelar();
        final Object other$ordemServicoCancelar = other.getOrdemServicoCancelar();
        if (this$ordemServicoCancelar == null ? other$ordemServicoCancelar != null
                : !this$ordemServicoCancelar.equals(other$ordemServicoCancelar)) {
            return false;
        }
        final Object this$ordemServicoImprimir = this.getOrdemServicoImprimir();
        final Object other$ordemServicoImprimir = other.getOrdemServicoImprimir();
        if (this$ordemServicoImprimir == null ? other$ordemServicoImprimir != null
                : !this$ordemServicoImprimir.equals(other$ordemServicoImprimir)) {
            return false;
        }
        final Object this$ordemServicoVisualizar = this.getOrdemServicoVisualizar();
        final Object other$ordemServicoVisualizar = other.getOrdemServicoVisualizar();
        if (this$ordemServicoVisualizar == null ? other$ordemServicoVisualizar != null
                : !this$ordemServicoVisualizar.equals(other$ordemServicoVisualizar)) {
            return false;
        }
        final Object this$ordemServicoEnviarPorEmail = this.getOrdemServicoEnviarPorEmail();
        final Object other$ordemServicoEnviarPorEmail = other.getOrdemServicoEnviarPorEmail();
        if (this$ordemServicoEnviarPorEmail == null ? other$ordemServicoEnviarPorEmail != null
                : !this$ordemServicoEnviarPorEmail.equals(other$ordemServicoEnviarPorEmail)) {
            return false;
        }
        final Object this$ordemServicoIncluir = this.getOrdemServicoIncluir();
        final Object other$ordemServicoIncluir = other.getOrdemServicoIncluir();
        if (this$ordemServicoIncluir == null ? other$ordemServicoIncluir != null
                : !this$ordemServicoIncluir.equals(other$ordemServicoIncluir)) {
            return false;
        }
        final Object this$ordemServicoExcluir = this.getOrdemServicoExcluir();
        final Object other$ordemServicoExcluir = other.getOrdemServicoExcluir();
        if (this$ordemServicoExcluir == null ? other$ordemServicoExcluir != null
                : !this$ordemServicoExcluir.equals(other$ordemServicoExcluir)) {
            return false;
        }
        final Object this$ordemServicoFinalizar = this.getOrdemServicoFinalizar();
        final Object other$ordemServicoFinalizar = other.getOrdemServicoFinalizar();
        if (this$ordemServicoFinalizar == null ? other$ordemServicoFinalizar != null
                : !this$ordemServicoFinalizar.equals(other$ordemServicoFinalizar)) {
            return false;
        }
        final Object this$ordemServicoImprimirComCusto = this.getOrdemServicoImprimirComCusto();
        final Object other$ordemServicoImprimirComCusto = other.getOrdemServicoImprimirComCusto();
        if (this$ordemServicoImprimirComCusto == null ? other$ordemServicoImprimirComCusto != null
                : !this$ordemServicoImprimirComCusto.equals(other$ordemServicoImprimirComCusto)) {
            return false;
        }
        // The fiscal_ flags are compared next.
        final Object this$fiscalEmitirNfe = this.getFiscalEmitirNfe();
        final Object other$fiscalEmitirNfe = other.getFiscalEmitirNfe();
        if (this$fiscalEmitirNfe == null ? other$fiscalEmitirNfe != null
                : !this$fiscalEmitirNfe.equals(other$fiscalEmitirNfe)) {
            return false;
        }
        final Object this$fiscalEmitirNfce = this.getFiscalEmitirNfce();
        final Object other$fiscalEmitirNfce = other.getFiscalEmitirNfce();
        if (this$fiscalEmitirNfce == null ? other$fiscalEmitirNfce != null
                : !this$fiscalEmitirNfce.equals(other$fiscalEmitirNfce)) {
            return false;
        }
        final Object this$fiscalEmitirNfse = this.getFiscalEmitirNfse();
        final Object other$fiscalEmitirNfse = other.getFiscalEmitirNfse();
        if (this$fiscalEmitirNfse == null ? other$fiscalEmitirNfse != null
                : !this$fiscalEmitirNfse.equals(other$fiscalEmitirNfse)) {
            return false;
        }
        final Object this$fiscalEmitirCte = this.getFiscalEmitirCte();
        final Object other$fiscalEmitirCte = other.getFiscalEmitirCte();
        if (this$fiscalEmitirCte == null ? other$fiscalEmitirCte != null
                : !this$fiscalEmitirCte.equals(other$fiscalEmitirCte)) {
            return false;
        }
        final Object this$fiscalEmitirMdfe = this.getFiscalEmitirMdfe();
        final Object other$fiscalEmitirMdfe = other.getFiscalEmitirMdfe();
        if (this$fiscalEmitirMdfe == null ? other$fiscalEmitirMdfe != null
                : !this$fiscalEmitirMdfe.equals(other$fiscalEmitirMdfe)) {
            return false;
        }
        final Object this$fiscalGerarSped = this.getFiscalGerarSped();
        final Object other$fiscalGerarSped = other.getFiscalGerarSped();
        if (this$fiscalGerarSped == null ? other$fiscalGerarSped != null
                : !this$fiscalGerarSped.equals(other$fiscalGerarSped)) {
            return false;
        }
        final Object this$fiscalGerarSintegra = this.getFiscalGerarSintegra();
        final Object other$fiscalGerarSintegra = other.getFiscalGerarSintegra();
        if (this$fiscalGerarSintegra == null ? other$fiscalGerarSintegra != null
                : !this$fiscalGerarSintegra.equals(other$fiscalGerarSintegra)) {
            return false;
        }
        final Object this$fiscalImprimir = this.getFiscalImprimir();
        final Object other$fiscalImprimir = other.getFiscalImprimir();
        if (this$fiscalImprimir == null ? other$fiscalImprimir != null
                : !this$fiscalImprimir.equals(other$fiscalImprimir)) {
            return false;
        }
        final Object this$fiscalCancelar = this.getFiscalCancelar();
        final Object other$fiscalCancelar = other.getFiscalCancelar();
        if (this$fiscalCancelar == null ? other$fiscalCancelar != null
                : !this$fiscalCancelar.equals(other$fiscalCancelar)) {
            return false;
        }
        final Object this$fiscalCorrigir = this.getFiscalCorrigir();
        final Object other$fiscalCorrigir = other.getFiscalCorrigir();
        if (this$fiscalCorrigir == null ? other$fiscalCorrigir != null
                : !this$fiscalCorrigir.equals(other$fiscalCorrigir)) {
            return false;
        }
        final Object this$fiscalExcluir = this.getFiscalExcluir();
        final Object other$fiscalExcluir = other.getFiscalExcluir();
        if (this$fiscalExcluir == null ? other$fiscalExcluir != null : !this$fiscalExcluir.equals(other$fiscalExcluir)) {
            return false;
        }
        final Object this$fiscalAlterar = this.getFiscalAlterar();
        final Object other$fiscalAlterar = other.getFiscalAlterar();
        if (this$fiscalAlterar == null ? other$fiscalAlterar != null : !this$fiscalAlterar.equals(other$fiscalAlterar)) {
            return false;
        }
        final Object this$fiscalVisualizarTotalEmitidoDiaNfeNfce = this.getFiscalVisualizarTotalEmitidoDiaNfeNfce();
        final Object other$fiscalVisualizarTotalEmitidoDiaNfeNfce = other.getFiscalVisualizarTotalEmitidoDiaNfeNfce();
        if (this$fiscalVisualizarTotalEmitidoDiaNfeNfce == null ? other$fiscalVisualizarTotalEmitidoDiaNfeNfce != null
                : !this$fiscalVisualizarTotalEmitidoDiaNfeNfce.equals(other$fiscalVisualizarTotalEmitidoDiaNfeNfce)) {
            return false;
        }
        // Uses getFiscalGErarNfeNfceOrcamento; the capital E is part of the getter's name.
        final Object this$fiscalGErarNfeNfceOrcamento = this.getFiscalGErarNfeNfceOrcamento();
        final Object other$fiscalGErarNfeNfceOrcamento = other.getFiscalGErarNfeNfceOrcamento();
        if (this$fiscalGErarNfeNfceOrcamento == null ? other$fiscalGErarNfeNfceOrcamento != null
                : !this$fiscalGErarNfeNfceOrcamento.equals(other$fiscalGErarNfeNfceOrcamento)) {
            return false;
        }
        // The financeiro_ flags are compared next.
        final Object this$financeiroReceber = this.getFinanceiroReceber();
        final Object other$financeiroReceber = other.getFinanceiroReceber();
        if (this$financeiroReceber == null ? other$financeiroReceber != null
                : !this$financeiroReceber.equals(other$financeiroReceber)) {
            return false;
        }
        final Object this$financeiroPagar = this.getFinanceiroPagar();
        final Object other$financeiroPagar = other.getFinanceiroPagar();
        if (this$financeiroPagar == null ? other$financeiroPagar != null
                : !this$financeiroPagar.equals(other$financeiroPagar)) {
            return false;
        }
        final Object this$financeiroConsultar = this.getFinanceiroConsultar();
        final Object other$financeiroConsultar = other.getFinanceiroConsultar();
        if (this$financeiroConsultar == null ? other$financeiroConsultar != null
                : !this$financeiroConsultar.equals(other$financeiroConsultar)) {
            return false;
        }
        final Object this$financeiroIncluir = this.getFinanceiroIncluir();
        final Object other$financeiroIncluir = other.getFinanceiroIncluir();
        if (this$financeiroIncluir == null ? other$financeiroIncluir != null
                : !this$financeiroIncluir.equals(other$financeiroIncluir)) {
            return false;
        }
        final Object this$financeiroCancelar = this.getFinanceiroCancelar();
        final Object other$financeiroCancelar = other.getFinanceiroCancelar();
        if (this$financeiroCancelar == null ? other$financeiroCancelar != null
                : !this$financeiroCancelar.equals(other$financeiroCancelar)) {
            return false;
        }
        final Object this$financeiroRemover = this.getFinanceiroRemover();
        final Object other$financeiroRemover = other.getFinanceiroRemover();
        if (this$financeiroRemover == null ? other$financeiroRemover != null
                : !this$financeiroRemover.equals(other$financeiroRemover)) {
            return false;
        }
        final Object this$financeiroAplicarDescontoReceber = this.getFinanceiroAplicarDescontoReceber();
        final Object other$financeiroAplicarDescontoReceber = other.getFinanceiroAplicarDescontoReceber();
        if (this$financeiroAplicarDescontoReceber == null ? other$financeiroAplicarDescontoReceber != null
                : !this$financeiroAplicarDescontoReceber.equals(other$financeiroAplicarDescontoReceber)) {
            return false;
        }
        final Object this$financeiroEstornarRecebimento = this.getFinanceiroEstornarRecebimento();
        final Object other$financeiroEstornarRecebimento = other.getFinanceiroEstornarRecebimento();
        if (this$financeiroEstornarRecebimento == null ? other$financeiroEstornarRecebimento != null
                : !this$financeiroEstornarRecebimento.equals(other$financeiroEstornarRecebimento)) {
            return false;
        }
        final Object this$financeiroAlterarValorContaPendente = this.getFinanceiroAlterarValorContaPendente();
        final Object other$financeiroAlterarValorContaPendente = other.getFinanceiroAlterarValorContaPendente();
        if (this$financeiroAlterarValorContaPendente == null ? other$financeiroAlterarValorContaPendente != null
                : !this$financeiroAlterarValorContaPendente.equals(other$financeiroAlterarValorContaPendente)) {
            return false;
        }
        final Object this$financeiroAlterarVencimentoContaPendente = this.getFinanceiroAlterarVencimentoContaPendente();
        final Object other$financeiroAlterarVencimentoContaPendente = other.getFinanceiroAlterarVencimentoContaPendente();
        if (this$financeiroAlterarVencimentoContaPendente == null
                ? other$financeiroAlterarVencimentoContaPendente != null
                : !this$financeiroAlterarVencimentoContaPendente.equals(other$financeiroAlterarVencimentoContaPendente)) {
            return false;
        }
        final Object this$financeiroDesfazerCancelamentoDeContaReceber = this.getFinanceiroDesfazerCancelamentoDeContaReceber();
        final Object other$financeiroDesfazerCancelamentoDeContaReceber = other.getFinanceiroDesfazerCancelamentoDeContaReceber();
        if (this$financeiroDesfazerCancelamentoDeContaReceber == null
                ? other$financeiroDesfazerCancelamentoDeContaReceber != null
                : !this$financeiroDesfazerCancelamentoDeContaReceber.equals(other$financeiroDesfazerCancelamentoDeContaReceber)) {
            return false;
        }
        // The boleto_ flags are compared next.
        final Object this$boletoVisualizar = this.getBoletoVisualizar();
        final Object other$boletoVisualizar = other.getBoletoVisualizar();
        if (this$boletoVisualizar == null ? other$boletoVisualizar != null
                : !this$boletoVisualizar.equals(other$boletoVisualizar)) {
            return false;
        }
        final Object this$boletoGerarRemessa = this.getBoletoGerarRemessa();
        final Object other$boletoGerarRemessa = other.getBoletoGerarRemessa();
        if (this$boletoGerarRemessa == null ? other$boletoGerarRemessa != null
                : !this$boletoGerarRemessa.equals(other$boletoGerarRemessa)) {
            return false;
        }
        final Object this$boletoImportarRetorno = this.getBoletoImportarRetorno();
        final Object other$boletoImportarRetorno = other.getBoletoImportarRetorno();
        if (this$boletoImportarRetorno == null ? other$boletoImportarRetorno != null
                : !this$boletoImportarRetorno.equals(other$boletoImportarRetorno)) {
            return false;
        }
        final Object this$boletoAlterar = this.getBoletoAlterar();
        final Object other$boletoAlterar = other.getBoletoAlterar();
        if (this$boletoAlterar == null ? other$boletoAlterar != null : !this$boletoAlterar.equals(other$boletoAlterar)) {
            return false;
        }
        final Object this$boletoCancelarBaixar = this.getBoletoCancelarBaixar();
        final Object other$boletoCancelarBaixar = other.getBoletoCancelarBaixar();
        if (this$boletoCancelarBaixar == null ? other$boletoCancelarBaixar != null
                : !this$boletoCancelarBaixar.equals(other$boletoCancelarBaixar)) {
            return false;
        }
        final Object this$boletoIncluir = this.getBoletoIncluir();
        final Object other$boletoIncluir = other.getBoletoIncluir();
        if (this$boletoIncluir == null ? other$boletoIncluir != null : !this$boletoIncluir.equals(other$boletoIncluir)) {
            return false;
        }
        final Object this$boletoRemover = this.getBoletoRemover();
        final Object other$boletoRemover = other.getBoletoRemover();
        if (this$boletoRemover == null ? other$boletoRemover != null : !this$boletoRemover.equals(other$boletoRemover)) {
            return false;
        }
        final Object this$boletoFiltrar = this.getBoletoFiltrar();
        final Object other$boletoFiltrar = other.getBoletoFiltrar();
        if (this$boletoFiltrar == null ? other$boletoFiltrar != null : !this$boletoFiltrar.equals(other$boletoFiltrar)) {
            return false;
        }
        final Object this$boletoImprimir = this.getBoletoImprimir();
        final Object other$boletoImprimir = other.getBoletoImprimir();
        if (this$boletoImprimir == null ? other$boletoImprimir != null
                : !this$boletoImprimir.equals(other$boletoImprimir)) {
            return false;
        }
        final Object this$boletoEnviarPorEmail = this.getBoletoEnviarPorEmail();
        final Object other$boletoEnviarPorEmail = other.getBoletoEnviarPorEmail();
        if (this$boletoEnviarPorEmail == null ? other$boletoEnviarPorEmail != null
                : !this$boletoEnviarPorEmail.equals(other$boletoEnviarPorEmail)) {
            return false;
        }
        final Object this$boletoProcessarRetorno = this.getBoletoProcessarRetorno();
        final Object other$boletoProcessarRetorno = other.getBoletoProcessarRetorno();
        if (this$boletoProcessarRetorno == null ? other$boletoProcessarRetorno != null
                : !this$boletoProcessarRetorno.equals(other$boletoProcessarRetorno)) {
            return false;
        }
        final Object this$boletoTotalizar = this.getBoletoTotalizar();
        final Object other$boletoTotalizar = other.getBoletoTotalizar();
        if (this$boletoTotalizar == null ? other$boletoTotalizar != null
                : !this$boletoTotalizar.equals(other$boletoTotalizar)) {
            return false;
        }
        // The cobranca_ flags begin with getCobrancaVisualiar, the field-spelled accessor.
        final Object this$cobrancaVisualiar = this.getCobrancaVisualiar();
        final Object other$cobrancaVisualiar = other.getCobrancaVisualiar();
        if (this$cobrancaVisualiar == null ? other$cobrancaVisualiar != null
                : !this$cobrancaVisualiar.equals(other$cobrancaVisualiar)) {
            return false;
        }
        final Object this$cobrancaAlterar = this.getCobrancaAlterar();
        final Object other$cobrancaAlterar = other.getCobrancaAlterar();
        if (this$cobrancaAlterar == null ? other$cobrancaAlterar != null
                : !this$cobrancaAlterar.equals(other$cobrancaAlterar)) {
            return false;
        }
        final Object this$cobrancaCancelarBaixar = this.getCobrancaCancelarBaixar();
        final Object other$cobrancaCancelarBaixar = other.getCobrancaCancelarBaixar();
        if (this$cobrancaCancelarBaixar == null ? other$cobrancaCancelarBaixar != null
                : !this$cobrancaCancelarBaixar.equals(other$cobrancaCancelarBaixar)) {
            return false;
        }
        final Object this$cobrancaIncluir = this.getCobrancaIncluir();
        final Object other$cobrancaIncluir = other.getCobrancaIncluir();
        if (this$cobrancaIncluir == null ? other$cobrancaIncluir != null
                : !this$cobrancaIncluir.equals(other$cobrancaIncluir)) {
            return false;
        }
        final Object this$cobrancaRemover = this.getCobrancaRemover();
        final Object other$cobrancaRemover = other.getCobrancaRemover();
        if (this$cobrancaRemover == null ? other$cobrancaRemover != null
                : !this$cobrancaRemover.equals(other$cobrancaRemover)) {
            return false;
        }
        final Object this$cobrancaFiltrar = this.getCobrancaFiltrar();
        final Object other$cobrancaFiltrar = other.getCobrancaFiltrar();
        if (this$cobrancaFiltrar == null ? other$cobrancaFiltrar != null
                : !this$cobrancaFiltrar.equals(other$cobrancaFiltrar)) {
            return false;
        }
        final Object this$cobrancaImprimir = this.getCobrancaImprimir();
        final Object other$cobrancaImprimir = other.getCobrancaImprimir();
        if (this$cobrancaImprimir == null ? other$cobrancaImprimir != null
                : !this$cobrancaImprimir.equals(other$cobrancaImprimir)) {
            return false;
        }
        final Object this$cobrancaTotalizar = this.getCobrancaTotalizar();
        final Object other$cobrancaTotalizar = other.getCobrancaTotalizar();
        if (this$cobrancaTotalizar == null ? other$cobrancaTotalizar != null
                : !this$cobrancaTotalizar.equals(other$cobrancaTotalizar)) {
            return false;
        }
        // The two venda_pdv_ flags are compared here, after cobranca, matching where they are
        // declared.
        final Object this$vendaPdvBalanceiro = this.getVendaPdvBalanceiro();
        final Object other$vendaPdvBalanceiro = other.getVendaPdvBalanceiro();
        if (this$vendaPdvBalanceiro == null ? other$vendaPdvBalanceiro != null
                : !this$vendaPdvBalanceiro.equals(other$vendaPdvBalanceiro)) {
            return false;
        }
        final Object this$vendaPdvBalanceiroComandaAntes = this.getVendaPdvBalanceiroComandaAntes();
        final Object other$vendaPdvBalanceiroComandaAntes = other.getVendaPdvBalanceiroComandaAntes();
        if (this$vendaPdvBalanceiroComandaAntes == null ? other$vendaPdvBalanceiroComandaAntes != null
                : !this$vendaPdvBalanceiroComandaAntes.equals(other$vendaPdvBalanceiroComandaAntes)) {
            return false;
        }
        final Object this$cadastroProdutoSimplificado = this.getCadastroProdutoSimplificado();
        final Object other$cadastroProdutoSimplificado = other.getCadastroProdutoSimplificado();
        if (this$cadastroProdutoSimplificado == null ? other$cadastroProdutoSimplificado != null
                : !this$cadastroProdutoSimplificado.equals(other$cadastroProdutoSimplificado)) {
            return false;
        }
        // Creation stamps are compared with LocalDateTime.equals, down to the nanosecond precision
        // now() captured. Two groups constructed a moment apart with no setDataCriacao call are
        // unequal even when every other value matches.
        final Object this$dataCriacao = this.getDataCriacao();
        final Object other$dataCriacao = other.getDataCriacao();
        if (this$dataCriacao == null ? other$dataCriacao != null : !this$dataCriacao.equals(other$dataCriacao)) {
            return false;
        }
        // Same rule for the change stamp. After copying flags from one group to another, both
        // stamps must also be set to the same values for the two to compare equal.
        final Object this$dataAlteracao = this.getDataAlteracao();
        final Object other$dataAlteracao = other.getDataAlteracao();
        if (this$dataAlteracao == null ? other$dataAlteracao != null : !this$dataAlteracao.equals(other$dataAlteracao)) {
            return false;
        }
        final Object this$notificarDiasSemVenda = this.getNotificarDiasSemVenda();
        final Object other$notificarDiasSemVenda = other.getNotificarDiasSemVenda();
        if (this$notificarDiasSemVenda == null ? other$notificarDiasSemVenda != null
                : !this$notificarDiasSemVenda.equals(other$notificarDiasSemVenda)) {
            return false;
        }
        final Object this$notificarDiasSemNFe = this.getNotificarDiasSemNFe();
        final Object other$notificarDiasSemNFe = other.getNotificarDiasSemNFe();
        if (this$notificarDiasSemNFe == null ? other$notificarDiasSemNFe != null
                : !this$notificarDiasSemNFe.equals(other$notificarDiasSemNFe)) {
            return false;
        }
        final Object this$notificarEstoqueZerado = this.getNotificarEstoqueZerado();
        final Object other$notificarEstoqueZerado = other.getNotificarEstoqueZerado();
        if (this$notificarEstoqueZerado == null ? other$notificarEstoqueZerado != null
                : !this$notificarEstoqueZerado.equals(other$notificarEstoqueZerado)) {
            return false;
        }
        final Object this$notificarEstoqueNegativo = this.getNotificarEstoqueNegativo();
        final Object other$notificarEstoqueNegativo = other.getNotificarEstoqueNegativo();
        if (this$notificarEstoqueNegativo == null ? other$notificarEstoqueNegativo != null
                : !this$notificarEstoqueNegativo.equals(other$notificarEstoqueNegativo)) {
            return false;
        }
        // Uses getNotigicarContaReceberVencida, the field-spelled accessor.
        final Object this$notigicarContaReceberVencida = this.getNotigicarContaReceberVencida();
        final Object other$notigicarContaReceberVencida = other.getNotigicarContaReceberVencida();
        if (this$notigicarContaReceberVencida == null ? other$notigicarContaReceberVencida != null
                : !this$notigicarContaReceberVencida.equals(other$notigicarContaReceberVencida)) {
            return false;
        }
        final Object this$notificarContaPagarVencida = this.getNotificarContaPagarVencida();
        final Object other$notificarContaPagarVencida = other.getNotificarContaPagarVencida();
        if (this$notificarContaPagarVencida == null ? other$notificarContaPagarVencida != null
                : !this$notificarContaPagarVencida.equals(other$notificarContaPagarVencida)) {
            return false;
        }
        // The six liberar-operation flags are compared last, in the same order exibirLiberacoes
        // checks them.
        final Object this$liberarTodasOperacao = this.getLiberarTodasOperacao();
        final Object other$liberarTodasOperacao = other.getLiberarTodasOperacao();
        if (this$liberarTodasOperacao == null ? other$liberarTodasOperacao != null
                : !this$liberarTodasOperacao.equals(other$liberarTodasOperacao)) {
            return false;
        }
        final Object this$liberarOperacaoDesconto = this.getLiberarOperacaoDesconto();
        final Object other$liberarOperacaoDesconto = other.getLiberarOperacaoDesconto();
        if (this$liberarOperacaoDesconto == null ? other$liberarOperacaoDesconto != null
                : !this$liberarOperacaoDesconto.equals(other$liberarOperacaoDesconto)) {
            return false;
        }
        final Object this$liberarOperacaoCadastro = this.getLiberarOperacaoCadastro();
        final Object other$liberarOperacaoCadastro = other.getLiberarOperacaoCadastro();
        if (this$liberarOperacaoCadastro == null ? other$liberarOperacaoCadastro != null
                : !this$liberarOperacaoCadastro.equals(other$liberarOperacaoCadastro)) {
            return false;
        }
        final Object this$liberarOperacaoTipoPagamento = this.getLiberarOperacaoTipoPagamento();
        final Object other$liberarOperacaoTipoPagamento = other.getLiberarOperacaoTipoPagamento();
        if (this$liberarOperacaoTipoPagamento == null ? other$liberarOperacaoTipoPagamento != null
                : !this$liberarOperacaoTipoPagamento.equals(other$liberarOperacaoTipoPagamento)) {
            return false;
        }
        final Object this$liberarOperacaoCancelamento = this.getLiberarOperacaoCancelamento();
        final Object other$liberarOperacaoCancelamento = other.getLiberarOperacaoCancelamento();
        if (this$liberarOperacaoCancelamento == null ? other$liberarOperacaoCancelamento != null
                : !this$liberarOperacaoCancelamento.equals(other$liberarOperacaoCancelamento)) {
            return false;
        }
        final Object this$liberarOperacaoEditarOrcamento = this.getLiberarOperacaoEditarOrcamento();
        final Object other$liberarOperacaoEditarOrcamento = other.getLiberarOperacaoEditarOrcamento();
        if (this$liberarOperacaoEditarOrcamento == null ? other$liberarOperacaoEditarOrcamento != null
                : !this$liberarOperacaoEditarOrcamento.equals(other$liberarOperacaoEditarOrcamento)) {
            return false;
        }
        // Reached only when every compared value matched.
        return true;
    }

    /**
     * Companion to equals that accepts any UsuarioGrupo, subclasses included. A subclass that adds
     * state should override both this and equals so comparisons stay symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UsuarioGrupo;
    }

    /**
     * Folds the values equals compares, in the same order, into one int. It starts at 1, and for
     * each value multiplies by 59 and adds that value's hash, or 43 for null. Objects equal under
     * equals therefore get the same hash. For a group with id 7, no company and no name, the first
     * three steps give 66, 3937 and 232326.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        // Seed value. With id null the first step gives 1 * 59 + 43 = 102.
        int result = 1;
        Object id = getId();
        // Long.hashCode XORs the high and low 32 bits, so small ids hash to themselves: id 7 gives
        // 1 * 59 + 7 = 66.
        result = result * 59 + (id == null ? 43 : id.hashCode());
        Object empresa = getEmpresa();
        // Empresa's own hashCode is used, and null contributes 43. With id 7 and no company the
        // result becomes 66 * 59 + 43 = 3937.
        result = result * 59 + (empresa == null ? 43 : empresa.hashCode());
        Object nome = getNome();
        // String.hashCode depends on every character of the name. A null name adds 43, taking 3937
        // to 3937 * 59 + 43 = 232326.
        result = result * 59 + (nome == null ? 43 : nome.hashCode());
        Object visualizarBarraDeBotoes = getVisualizarBarraDeBotoes();
        // Boolean.hashCode is 1231 for TRUE and 1237 for FALSE, so the default FALSE adds 1237:
        // 232326 * 59 + 1237 = 13708471. Setting this flag to TRUE adds 1231 instead, a change
        // that the later multiplications carry into the final result.
        result = result * 59 + (visualizarBarraDeBotoes == null ? 43 : visualizarBarraDeBotoes.hashCode());
        Object visualizarBarraDeMenus = getVisualizarBarraDeMenus();
        // int arithmetic wraps silently. This step, 13708471 * 59 + 1237 = 808801026, still fits,
        // but the next multiplication by 59 exceeds 2147483647 and wraps, so the final hash can be
        // any int, negative ones included.
        result = result * 59 + (visualizarBarraDeMenus == null ? 43 : visualizarBarraDeMenus.hashCode());
        Object visualizarMenuAcessoRapido = getVisualizarMenuAcessoRapido();
        result = result * 59 + (visualizarMenuAcessoRapido == null ? 43 : visualizarMenuAcessoRapido.hashCode());
        Object visualizarDashboard = getVisualizarDashboard();
        result = result * 59 + (visualizarDashboard == null ? 43 : visualizarDashboard.hashCode());
        Object visualizarEstoqueProdutos = getVisualizarEstoqueProdutos();
        result = result * 59 + (visualizarEstoqueProdutos == null ? 43 : visualizarEstoqueProdutos.hashCode());
        Object liberarAcessoJanelas = getLiberarAcessoJanelas();
        result = result * 59 + (liberarAcessoJanelas == null ? 43 : liberarAcessoJanelas.hashCode());
        // Read through the getter, as in equals, so a subclass override of
        // getMenuDeAcessoRapidoExpandido affects hashing and equality alike.
        Object menuDeAcessoRapidoExpandido = getMenuDeAcessoRapidoExpandido();
        result = result * 59 + (menuDeAcessoRapidoExpandido == null ? 43 : menuDeAcessoRapidoExpandido.hashCode());
        Object menuArquivo = getMenuArquivo();
        result = result * 59 + (menuArquivo == null ? 43 : menuArquivo.hashCode());
        Object menuAcougue = getMenuAcougue();
        result = result * 59 + (menuAcougue == null ? 43 : menuAcougue.hashCode());
        Object menuCadastros = getMenuCadastros();
        result = result * 59 + (menuCadastros == null ? 43 : menuCadastros.hashCode());
        Object menuOrdemServico = getMenuOrdemServico();
        result = result * 59 + (menuOrdemServico == null ? 43 : menuOrdemServico.hashCode());
        Object menuAdministracao = getMenuAdministracao();
        result = result * 59 + (menuAdministracao == null ? 43 : menuAdministracao.hashCode());
        Object menuEstoque = getMenuEstoque();
        result = result * 59 + (menuEstoque == null ? 43 : menuEstoque.hashCode());
        Object menuFinanceiro = getMenuFinanceiro();
        result = result * 59 + (menuFinanceiro == null ? 43 : menuFinanceiro.hashCode());
        Object menuVendas = getMenuVendas();
        result = result * 59 + (menuVendas == null ? 43 : menuVendas.hashCode());
        Object menuFiscal = getMenuFiscal();
        result = result * 59 + (menuFiscal == null ? 43 : menuFiscal.hashCode());
        Object menuRelatorio = getMenuRelatorio();
        result = result * 59 + (menuRelatorio == null ? 43 : menuRelatorio.hashCode());
        Object menuGrafico = getMenuGrafico();
        result = result * 59 + (menuGrafico == null ? 43 : menuGrafico.hashCode());
        Object menuConfiguracoes = getMenuConfiguracoes();
        result = result * 59 + (menuConfiguracoes == null ? 43 : menuConfiguracoes.hashCode());
        Object menuBalanca = getMenuBalanca();
        result = result * 59 + (menuBalanca == null ? 43 : menuBalanca.hashCode());
        Object menuImportacaoDados = getMenuImportacaoDados();
        result = result * 59 + (menuImportacaoDados == null ? 43 : menuImportacaoDados.hashCode());
        Object telasProduto = getTelasProduto();
        result = result * 59 + (telasProduto == null ? 43 : telasProduto.hashCode());
        Object telasCliente = getTelasCliente();
        result = result * 59 + (telasCliente == null ? 43 : telasCliente.hashCode());
        Object telasPagamento = getTelasPagamento();
        result = result * 59 + (telasPagamento == null ? 43 : telasPagamento.hashCode());
        Object telasAtualizarPrecos = getTelasAtualizarPrecos();
        result = result * 59 + (telasAtualizarPrecos == null ? 43 : telasAtualizarPrecos.hashCode());
        Object telasEmpresa = getTelasEmpresa();
        result = result * 59 + (telasEmpresa == null ? 43 : telasEmpresa.hashCode());
        Object telasUsuarios = getTelasUsuarios();
        result = result * 59 + (telasUsuarios == null ? 43 : telasUsuarios.hashCode());
        Object telasGruposUsuarios = getTelasGruposUsuarios();
        result = result * 59 + (telasGruposUsuarios == null ? 43 : telasGruposUsuarios.hashCode());
        Object telasImprimirEtiquetas = getTelasImprimirEtiquetas();
        result = result * 59 + (telasImprimirEtiquetas == null ? 43 : telasImprimirEtiquetas.hashCode());
        Object telasReceberProduto = getTelasReceberProduto();
        result = result * 59 + (telasReceberProduto == null ? 43 : telasReceberProduto.hashCode());
        Object telasConsultaEstoque = getTelasConsultaEstoque();
        result = result * 59 + (telasConsultaEstoque == null ? 43 : telasConsultaEstoque.hashCode());
        Object telasRequisitarProduto = getTelasRequisitarProduto();
        result = result * 59 + (telasRequisitarProduto == null ? 43 : telasRequisitarProduto.hashCode());
        Object telasMovimentoProduto = getTelasMovimentoProduto();
        result = result * 59 + (telasMovimentoProduto == null ? 43 : telasMovimentoProduto.hashCode());
        Object telasConsultaDeVendas = getTelasConsultaDeVendas();
        result = result * 59 + (telasConsultaDeVendas == null ? 43 : telasConsultaDeVendas.hashCode());
        Object telasDashboardDialog = getTelasDashboardDialog();
        result = result * 59 + (telasDashboardDialog == null ? 43 : telasDashboardDialog.hashCode());
        Object telasContasReceber = getTelasContasReceber();
        result = result * 59 + (telasContasReceber == null ? 43 : telasContasReceber.hashCode());
        Object btDashboard = getBtDashboard();
        result = result * 59 + (btDashboard == null ? 43 : btDashboard.hashCode());
        Object btPdv = getBtPdv();
        result = result * 59 + (btPdv == null ? 43 : btPdv.hashCode());
        Object btPrevenda = getBtPrevenda();
        result = result * 59 + (btPrevenda == null ? 43 : btPrevenda.hashCode());
        Object btProdutos = getBtProdutos();
        result = result * 59 + (btProdutos == null ? 43 : btProdutos.hashCode());
        Object btClientes = getBtClientes();
        result = result * 59 + (btClientes == null ? 43 : btClientes.hashCode());
        Object btOrdemDeServico = getBtOrdemDeServico();
        result = result * 59 + (btOrdemDeServico == null ? 43 : btOrdemDeServico.hashCode());
        Object btGrafico = getBtGrafico();
        result = result * 59 + (btGrafico == null ? 43 : btGrafico.hashCode());
        Object btRelatorios = getBtRelatorios();
        result = result * 59 + (btRelatorios == null ? 43 : btRelatorios.hashCode());
        Object btPagar = getBtPagar();
        result = result * 59 + (btPagar == null ? 43 : btPagar.hashCode());
        Object btReceber = getBtReceber();
        result = result * 59 + (btReceber == null ? 43 : btReceber.hashCode());
        Object btMovimentoCaixa = getBtMovimentoCaixa();
        result = result * 59 + (btMovimentoCaixa == null ? 43 : btMovimentoCaixa.hashCode());
        Object btCaixa = getBtCaixa();
        result = result * 59 + (btCaixa == null ? 43 : btCaixa.hashCode());
        Object btVendas = getBtVendas();
        result = result * 59 + (btVendas == null ? 43 : btVendas.hashCode());
        Object btEtiquetas = getBtEtiquetas();
        result = result * 59 + (btEtiquetas == null ? 43 : btEtiquetas.hashCode());
        Object btCobranca = getBtCobranca();
        result = result * 59 + (btCobranca == null ? 43 : btCobranca.hashCode());
        Object btBoleto = getBtBoleto();
        result = result * 59 + (btBoleto == null ? 43 : btBoleto.hashCode());
        Object btNfeNfce = getBtNfeNfce();
        result = result * 59 + (btNfeNfce == null ? 43 : btNfeNfce.hashCode());
        Object btCte = getBtCte();
        result = result * 59 + (btCte == null ? 43 : btCte.hashCode());
        // Uses getBtMDFe, matching the accessor equals calls for the same field.
        Object btMDFe = getBtMDFe();
        result = result * 59 + (btMDFe == null ? 43 : btMDFe.hashCode());
        Object btNfse = getBtNfse();
        result = result * 59 + (btNfse == null ? 43 : btNfse.hashCode());
        Object btPedidoCompras = getBtPedidoCompras();
        result = result * 59 + (btPedidoCompras == null ? 43 : btPedidoCompras.hashCode());
        Object produtoCadastrar = getProdutoCadastrar();
        result = result * 59 + (produtoCadastrar == null ? 43 : produtoCadastrar.hashCode());
        Object produtoAlterar = getProdutoAlterar();
        result = result * 59 + (produtoAlterar == null ? 43 : produtoAlterar.hashCode());
        Object produtoExcluir = getProdutoExcluir();
        result = result * 59 + (produtoExcluir == null ? 43 : produtoExcluir.hashCode());
        Object produtoVisualizar = getProdutoVisualizar();
        result = result * 59 + (produtoVisualizar == null ? 43 : produtoVisualizar.hashCode());
        Object produtoPrecificar = getProdutoPrecificar();
        result = result * 59 + (produtoPrecificar == null ? 43 : produtoPrecificar.hashCode());
        Object clienteCadastrar = getClienteCadastrar();
        result = result * 59 + (clienteCadastrar == null ? 43 : clienteCadastrar.hashCode());
        Object clienteAlterar = getClienteAlterar();
        result = result * 59 + (clienteAlterar == null ? 43 : clienteAlterar.hashCode());
        Object clienteCreditar = getClienteCreditar();
        result = result * 59 + (clienteCreditar == null ? 43 : clienteCreditar.hashCode());
        Object clienteBloquear = getClienteBloquear();
        result = result * 59 + (clienteBloquear == null ? 43 : clienteBloquear.hashCode());
        Object clienteNegativar = getClienteNegativar();
        result = result * 59 + (clienteNegativar == null ? 43 : clienteNegativar.hashCode());
        Object clienteInformarValorDescontoVendas = getClienteInformarValorDescontoVendas();
        result = result * 59 + (clienteInformarValorDescontoVendas == null ? 43 : clienteInformarValorDescontoVendas.hashCode());
        Object clienteVisualizar = getClienteVisualizar();
        result = result * 59 + (clienteVisualizar == null ? 43 : clienteVisualizar.hashCode());
        Object vendaVender = getVendaVender();
        result = result * 59 + (vendaVender == null ? 43 : vendaVender.hashCode());
        Object vendaProposta = getVendaProposta();
        result = result * 59 + (vendaProposta == null ? 43 : vendaProposta.hashCode());
        Object vendaOrcamento = getVendaOrcamento();
        result = result * 59 + (vendaOrcamento == null ? 43 : vendaOrcamento.hashCode());
        Object vendaCancelar = getVendaCancelar();
        result = result * 59 + (vendaCancelar == null ? 43 : vendaCancelar.hashCode());
        Object vendaLiberarPagamento = getVendaLiberarPagamento();
        result = result * 59 + (vendaLiberarPagamento == null ? 43 : vendaLiberarPagamento.hashCode());
        Object vendaLiberarDesconto = getVendaLiberarDesconto();
        result = result * 59 + (vendaLiberarDesconto == null ? 43 : vendaLiberarDesconto.hashCode());
        Object vendaLiberarEdicaoPedido = getVendaLiberarEdicaoPedido();
        result = result * 59 + (vendaLiberarEdicaoPedido == null ? 43 : vendaLiberarEdicaoPedido.hashCode());
        Object vendaAlterar = getVendaAlterar();
        result = result * 59 + (vendaAlterar == null ? 43 : vendaAlterar.hashCode());
        Object vendaAlterarPreco = getVendaAlterarPreco();
        result = result * 59 + (vendaAlterarPreco == null ? 43 : vendaAlterarPreco.hashCode());
        Object vendaAlterarValorTotal = getVendaAlterarValorTotal();
        result = result * 59 + (vendaAlterarValorTotal == null ? 43 : vendaAlterarValorTotal.hashCode());
        Object vendaAlterarDescricao = getVendaAlterarDescricao();
        result = result * 59 + (vendaAlterarDescricao == null ? 43 : vendaAlterarDescricao.hashCode());
        Object vendaAlterarVendaParaMobile = getVendaAlterarVendaParaMobile();
        result = result * 59 + (vendaAlterarVendaParaMobile == null ? 43 : vendaAlterarVendaParaMobile.hashCode());
        Object vendaAlterarVendaFinalizada = getVendaAlterarVendaFinalizada();
        result = result * 59 + (vendaAlterarVendaFinalizada == null ? 43 : vendaAlterarVendaFinalizada.hashCode());
        Object vendaAlterarTipoPagamentoVendaFinalizada = getVendaAlterarTipoPagamentoVendaFinalizada();
        result = result * 59 + (vendaAlterarTipoPagamentoVendaFinalizada == null ? 43 : vendaAlterarTipoPagamentoVendaFinalizada.hashCode());
        Object vendaVisualizarCusto = getVendaVisualizarCusto();
        result = result * 59 + (vendaVisualizarCusto == null ? 43 : vendaVisualizarCusto.hashCode());
        Object vendaVisualizarLucro = getVendaVisualizarLucro();
        result = result * 59 + (vendaVisualizarLucro == null ? 43 : vendaVisualizarLucro.hashCode());
        Object vendaVisualizarPrecoCusto = getVendaVisualizarPrecoCusto();
        result = result * 59 + (vendaVisualizarPrecoCusto == null ? 43 : vendaVisualizarPrecoCusto.hashCode());
        Object vendaVisualizarRegistroVenda = getVendaVisualizarRegistroVenda();
        result = result * 59 + (vendaVisualizarRegistroVenda == null ? 43 : vendaVisualizarRegistroVenda.hashCode());
        Object vendaAcessarPrevenda = getVendaAcessarPrevenda();
        result = result * 59 + (vendaAcessarPrevenda == null ? 43 : vendaAcessarPrevenda.hashCode());
        Object vendaAcessarPdv = getVendaAcessarPdv();
        result = result * 59 + (vendaAcessarPdv == null ? 43 : vendaAcessarPdv.hashCode());
        Object vendaRemoverPagamentoOrcamento = getVendaRemoverPagamentoOrcamento();
        result = result * 59 + (vendaRemoverPagamentoOrcamento == null ? 43 : vendaRemoverPagamentoOrcamento.hashCode());
        Object vendaRemoverItemPedido = getVendaRemoverItemPedido();
        result = result * 59 + (vendaRemoverItemPedido == null ? 43 : vendaRemoverItemPedido.hashCode());
        Object vendaAdicionarItemPedido = getVendaAdicionarItemPedido();
        result = result * 59 + (vendaAdicionarItemPedido == null ? 43 : vendaAdicionarItemPedido.hashCode());
        Object vendaRemoverPagamento = getVendaRemoverPagamento();
        result = result * 59 + (vendaRemoverPagamento == null ? 43 : vendaRemoverPagamento.hashCode());
        Object vendaFinalizarOrcamento = getVendaFinalizarOrcamento();
        result = result * 59 + (vendaFinalizarOrcamento == null ? 43 : vendaFinalizarOrcamento.hashCode());
        Object vendaFinalizarProposta = getVendaFinalizarProposta();
        result = result * 59 + (vendaFinalizarProposta == null ? 43 : vendaFinalizarProposta.hashCode());
        Object vendaFinalizarComodato = getVendaFinalizarComodato();
        result = result * 59 + (vendaFinalizarComodato == null ? 43 : vendaFinalizarComodato.hashCode());
        Object vendaFecharVendaPrevenda = getVendaFecharVendaPrevenda();
        result = result * 59 + (vendaFecharVendaPrevenda == null ? 43 : vendaFecharVendaPrevenda.hashCode());
        Object vendaVisualizarOrcamentoTodos = getVendaVisualizarOrcamentoTodos();
        result = result * 59 + (vendaVisualizarOrcamentoTodos == null ? 43 : vendaVisualizarOrcamentoTodos.hashCode());
        Object vendaRemoverVendaMesaAberta = getVendaRemoverVendaMesaAberta();
        result = result * 59 + (vendaRemoverVendaMesaAberta == null ? 43 : vendaRemoverVendaMesaAberta.hashCode());
        Object vendaClonarVenda = getVendaClonarVenda();
        result = result * 59 + (vendaClonarVenda == null ? 43 : vendaClonarVenda.hashCode());
        Object vendaRestaurarVenda = getVendaRestaurarVenda();
        result = result * 59 + (vendaRestaurarVenda == null ? 43 : vendaRestaurarVenda.hashCode());
        Object vendaVisualizarComodato = getVendaVisualizarComodato();
        result = result * 59 + (vendaVisualizarComodato == null ? 43 : vendaVisualizarComodato.hashCode());
        Object vendaRemoverItemVenda = getVendaRemoverItemVenda();
        result = result * 59 + (vendaRemoverItemVenda == null ? 43 : vendaRemoverItemVenda.hashCode());
        Object vendaImprimirOrcamentoPrecoCusto = getVendaImprimirOrcamentoPrecoCusto();
        result = result * 59 + (vendaImprimirOrcamentoPrecoCusto == null ? 43 : vendaImprimirOrcamentoPrecoCusto.hashCode());
        Object vendaReimprimirVendaNaPrevenda = getVendaReimprimirVendaNaPrevenda();
        result = result * 59 + (vendaReimprimirVendaNaPrevenda == null ? 43 : vendaReimprimirVendaNaPrevenda.hashCode());
        Object vendaAlterarVendedorVendaFinalizada = getVendaAlterarVendedorVendaFinalizada();
        result = result * 59 + (vendaAlterarVendedorVendaFinalizada == null ? 43 : vendaAlterarVendedorVendaFinalizada.hashCode());
        Object vendaAlterarOrcamento = getVendaAlterarOrcamento();
        result = result * 59 + (vendaAlterarOrcamento == null ? 43 : vendaAlterarOrcamento.hashCode());
        Object vendaLancarMaterialUsoConsumo = getVendaLancarMaterialUsoConsumo();
        result = result * 59 + (vendaLancarMaterialUsoConsumo == null ? 43 : vendaLancarMaterialUsoConsumo.hashCode());
        Object vendaExibirTotalizadores = getVendaExibirTotalizadores();
        result = result * 59 + (vendaExibirTotalizadores == null ? 43 : vendaExibirTotalizadores.hashCode());
        Object vendaAlterarPrecoItemLancamento = getVendaAlterarPrecoItemLancamento();
        result = result * 59 + (vendaAlterarPrecoItemLancamento == null ? 43 : vendaAlterarPrecoItemLancamento.hashCode());
        Object vendaExibirMenuPreVenda = getVendaExibirMenuPreVenda();
        result = result * 59 + (vendaExibirMenuPreVenda == null ? 43 : vendaExibirMenuPreVenda.hashCode());
        Object vendaMarcarComoFechada = getVendaMarcarComoFechada();
        result = result * 59 + (vendaMarcarComoFechada == null ? 43 : vendaMarcarComoFechada.hashCode());
        Object vendaRemoverPagamentoVenda = getVendaRemoverPagamentoVenda();
        result = result * 59 + (vendaRemoverPagamentoVenda == null ? 43 : vendaRemoverPagamentoVenda.hashCode());
        Object caixaReceberContaPdv = getCaixaReceberContaPdv();
        result = result * 59 + (caixaReceberContaPdv == null ? 43 : caixaReceberContaPdv.hashCode());
        Object caixaRealizarSangria = getCaixaRealizarSangria();
        result = result * 59 + (caixaRealizarSangria == null ? 43 : caixaRealizarSangria.hashCode());
        Object caixaRealizarSuprimento = getCaixaRealizarSuprimento();
        result = result * 59 + (caixaRealizarSuprimento == null ? 43 : caixaRealizarSuprimento.hashCode());
        // Uses getCaixaCancelarUtilmaVenda, matching equals.
        Object caixaCancelarUtilmaVenda = getCaixaCancelarUtilmaVenda();
        result = result * 59 + (caixaCancelarUtilmaVenda == null ? 43 : caixaCancelarUtilmaVenda.hashCode());
        Object caixaAbrirCaixa = getCaixaAbrirCaixa();
        result = result * 59 + (caixaAbrirCaixa == null ? 43 : caixaAbrirCaixa.hashCode());
        Object caixaFecharCaixar = getCaixaFecharCaixar();
        result = result * 59 + (caixaFecharCaixar == null ? 43 : caixaFecharCaixar.hashCode());
        Object caixaVisualizarCaixa = getCaixaVisualizarCaixa();
        result = result * 59 + (caixaVisualizarCaixa == null ? 43 : caixaVisualizarCaixa.hashCode());
        Object caixaVisualizarContasRecebidas = getCaixaVisualizarContasRecebidas();
        result = result * 59 + (caixaVisualizarContasRecebidas == null ? 43 : caixaVisualizarContasRecebidas.hashCode());
        Object caixaVisualizarSemTotal = getCaixaVisualizarSemTotal();
        result = result * 59 + (caixaVisualizarSemTotal == null ? 43 : caixaVisualizarSemTotal.hashCode());
        Object caixaTotalizar = getCaixaTotalizar();
        result = result * 59 + (caixaTotalizar == null ? 43 : caixaTotalizar.hashCode());
        Object caixaVisualizarRegistroVendas = getCaixaVisualizarRegistroVendas();
        result = result * 59 + (caixaVisualizarRegistroVendas == null ? 43 : caixaVisualizarRegistroVendas.hashCode());
        Object caixaAbrirGaveta = getCaixaAbrirGaveta();
        result = result * 59 + (caixaAbrirGaveta == null ? 43 : caixaAbrirGaveta.hashCode());
        Object caixaGerarValeCompra = getCaixaGerarValeCompra();
        result = result * 59 + (caixaGerarValeCompra == null ? 43 : caixaGerarValeCompra.hashCode());
        Object caixaSairDoPdv = getCaixaSairDoPdv();
        result = result * 59 + (caixaSairDoPdv == null ? 43 : caixaSairDoPdv.hashCode());
        Object caixaOcultarValores = getCaixaOcultarValores();
        result = result * 59 + (caixaOcultarValores == null ? 43 : caixaOcultarValores.hashCode());
        Object caixaSolicitarLiberacaoProcessos = getCaixaSolicitarLiberacaoProcessos();
        result = result * 59 + (caixaSolicitarLiberacaoProcessos == null ? 43 : caixaSolicitarLiberacaoProcessos.hashCode());
        Object caixaAbrirSuprimentoSangriaF12 = getCaixaAbrirSuprimentoSangriaF12();
        result = result * 59 + (caixaAbrirSuprimentoSangriaF12 == null ? 43 : caixaAbrirSuprimentoSangriaF12.hashCode());
        Object caixaVisualizarTodos = getCaixaVisualizarTodos();
        result = result * 59 + (caixaVisualizarTodos == null ? 43 : caixaVisualizarTodos.hashCode());
        Object caixaRemoverRegistros = getCaixaRemoverRegistros();
        result = result * 59 + (caixaRemoverRegistros == null ? 43 : caixaRemoverRegistros.hashCode());
        Object ordemServicoAlterar = getOrdemServicoAlterar();
        result = result * 59 + (ordemServicoAlterar == null ? 43 : ordemServicoAlterar.hashCode());
        Object ordemServicoFaturar = getOrdemServicoFaturar();
        result = result * 59 + (ordemServicoFaturar == null ? 43 : ordemServicoFaturar.hashCode());
        Object ordemServicoCancelar = getOrdemServicoCancelar();
        result = result * 59 + (ordemServicoCancelar == null ? 43 : ordemServicoCancelar.hashCode());
        Object ordemServicoImprimir = getOrdemServicoImprimir();
        result = result * 59 + (ordemServicoImprimir == null ? 43 : ordemServicoImprimir.hashCode());
        Object ordemServicoVisualizar = getOrdemServicoVisualizar();
        result = result * 59 + (ordemServicoVisualizar == null ? 43 : ordemServicoVisualizar.hashCode());
        Object ordemServicoEnviarPorEmail = getOrdemServicoEnviarPorEmail();
        result = result * 59 + (ordemServicoEnviarPorEmail == null ? 43 : ordemServicoEnviarPorEmail.hashCode());
        Object ordemServicoIncluir = getOrdemServicoIncluir();
        result = result * 59 + (ordemServicoIncluir == null ? 43 : ordemServicoIncluir.hashCode());
        Object ordemServicoExcluir = getOrdemServicoExcluir();
        result = result * 59 + (ordemServicoExcluir == null ? 43 : ordemServicoExcluir.hashCode());
        Object ordemServicoFinalizar = getOrdemServicoFinalizar();
        result = result * 59 + (ordemServicoFinalizar == null ? 43 : ordemServicoFinalizar.hashCode());
        Object ordemServicoImprimirComCusto = getOrdemServicoImprimirComCusto();
        result = result * 59 + (ordemServicoImprimirComCusto == null ? 43 : ordemServicoImprimirComCusto.hashCode());
        Object fiscalEmitirNfe = getFiscalEmitirNfe();
        result = result * 59 + (fiscalEmitirNfe == null ? 43 : fiscalEmitirNfe.hashCode());
        Object fiscalEmitirNfce = getFiscalEmitirNfce();
        result = result * 59 + (fiscalEmitirNfce == null ? 43 : fiscalEmitirNfce.hashCode());
        Object fiscalEmitirNfse = getFiscalEmitirNfse();
        result = result * 59 + (fiscalEmitirNfse == null ? 43 : fiscalEmitirNfse.hashCode());
        Object fiscalEmitirCte = getFiscalEmitirCte();
        result = result * 59 + (fiscalEmitirCte == null ? 43 : fiscalEmitirCte.hashCode());
        Object fiscalEmitirMdfe = getFiscalEmitirMdfe();
        result = result * 59 + (fiscalEmitirMdfe == null ? 43 : fiscalEmitirMdfe.hashCode());
        Object fiscalGerarSped = getFiscalGerarSped();
        result = result * 59 + (fiscalGerarSped == null ? 43 : fiscalGerarSped.hashCode());
        Object fiscalGerarSintegra = getFiscalGerarSintegra();
        result = result * 59 + (fiscalGerarSintegra == null ? 43 : fiscalGerarSintegra.hashCode());
        Object fiscalImprimir = getFiscalImprimir();
        result = result * 59 + (fiscalImprimir == null ? 43 : fiscalImprimir.hashCode());
        Object fiscalCancelar = getFiscalCancelar();
        result = result * 59 + (fiscalCancelar == null ? 43 : fiscalCancelar.hashCode());
        Object fiscalCorrigir = getFiscalCorrigir();
        result = result * 59 + (fiscalCorrigir == null ? 43 : fiscalCorrigir.hashCode());
        Object fiscalExcluir = getFiscalExcluir();
        result = result * 59 + (fiscalExcluir == null ? 43 : fiscalExcluir.hashCode());
        Object fiscalAlterar = getFiscalAlterar();
        result = result * 59 + (fiscalAlterar == null ? 43 : fiscalAlterar.hashCode());
        Object fiscalVisualizarTotalEmitidoDiaNfeNfce = getFiscalVisualizarTotalEmitidoDiaNfeNfce();
        result = result * 59 + (fiscalVisualizarTotalEmitidoDiaNfeNfce == null ? 43 : fiscalVisualizarTotalEmitidoDiaNfeNfce.hashCode());
        // Uses getFiscalGErarNfeNfceOrcamento, matching equals.
        Object fiscalGErarNfeNfceOrcamento = getFiscalGErarNfeNfceOrcamento();
        result = result * 59 + (fiscalGErarNfeNfceOrcamento == null ? 43 : fiscalGErarNfeNfceOrcamento.hashCode());
        Object financeiroReceber = getFinanceiroReceber();
        result = result * 59 + (financeiroReceber == null ? 43 : financeiroReceber.hashCode());
        Object financeiroPagar = getFinanceiroPagar();
        result = result * 59 + (financeiroPagar == null ? 43 : financeiroPagar.hashCode());
        Object financeiroConsultar = getFinanceiroConsultar();
        result = result * 59 + (financeiroConsultar == null ? 43 : financeiroConsultar.hashCode());
        Object financeiroIncluir = getFinanceiroIncluir();
        result = result * 59 + (financeiroIncluir == null ? 43 : financeiroIncluir.hashCode());
        Object financeiroCancelar = getFinanceiroCancelar();
        result = result * 59 + (financeiroCancelar == null ? 43 : financeiroCancelar.hashCode());
        Object financeiroRemover = getFinanceiroRemover();
        result = result * 59 + (financeiroRemover == null ? 43 : financeiroRemover.hashCode());
        Object financeiroAplicarDescontoReceber = getFinanceiroAplicarDescontoReceber();
        result = result * 59 + (financeiroAplicarDescontoReceber == null ? 43 : financeiroAplicarDescontoReceber.hashCode());
        Object financeiroEstornarRecebimento = getFinanceiroEstornarRecebimento();
        result = result * 59 + (financeiroEstornarRecebimento == null ? 43 : financeiroEstornarRecebimento.hashCode());
        Object financeiroAlterarValorContaPendente = getFinanceiroAlterarValorContaPendente();
        result = result * 59 + (financeiroAlterarValorContaPendente == null ? 43 : financeiroAlterarValorContaPendente.hashCode());
        Object financeiroAlterarVencimentoContaPendente = getFinanceiroAlterarVencimentoContaPendente();
        result = result * 59 + (financeiroAlterarVencimentoContaPendente == null ? 43 : financeiroAlterarVencimentoContaPendente.hashCode());
        Object financeiroDesfazerCancelamentoDeContaReceber = getFinanceiroDesfazerCancelamentoDeContaReceber();
        result = result * 59 + (financeiroDesfazerCancelamentoDeContaReceber == null ? 43 : financeiroDesfazerCancelamentoDeContaReceber.hashCode());
        Object boletoVisualizar = getBoletoVisualizar();
        result = result * 59 + (boletoVisualizar == null ? 43 : boletoVisualizar.hashCode());
        Object boletoGerarRemessa = getBoletoGerarRemessa();
        result = result * 59 + (boletoGerarRemessa == null ? 43 : boletoGerarRemessa.hashCode());
        Object boletoImportarRetorno = getBoletoImportarRetorno();
        result = result * 59 + (boletoImportarRetorno == null ? 43 : boletoImportarRetorno.hashCode());
        Object boletoAlterar = getBoletoAlterar();
        result = result * 59 + (boletoAlterar == null ? 43 : boletoAlterar.hashCode());
        Object boletoCancelarBaixar = getBoletoCancelarBaixar();
        result = result * 59 + (boletoCancelarBaixar == null ? 43 : boletoCancelarBaixar.hashCode());
        Object boletoIncluir = getBoletoIncluir();
        result = result * 59 + (boletoIncluir == null ? 43 : boletoIncluir.hashCode());
        Object boletoRemover = getBoletoRemover();
        result = result * 59 + (boletoRemover == null ? 43 : boletoRemover.hashCode());
        Object boletoFiltrar = getBoletoFiltrar();
        result = result * 59 + (boletoFiltrar == null ? 43 : boletoFiltrar.hashCode());
        Object boletoImprimir = getBoletoImprimir();
        result = result * 59 + (boletoImprimir == null ? 43 : boletoImprimir.hashCode());
        Object boletoEnviarPorEmail = getBoletoEnviarPorEmail();
        result = result * 59 + (boletoEnviarPorEmail == null ? 43 : boletoEnviarPorEmail.hashCode());
        Object boletoProcessarRetorno = getBoletoProcessarRetorno();
        result = result * 59 + (boletoProcessarRetorno == null ? 43 : boletoProcessarRetorno.hashCode());
        Object boletoTotalizar = getBoletoTotalizar();
        result = result * 59 + (boletoTotalizar == null ? 43 : boletoTotalizar.hashCode());
        // Uses getCobrancaVisualiar, matching equals.
        Object cobrancaVisualiar = getCobrancaVisualiar();
        result = result * 59 + (cobrancaVisualiar == null ? 43 : cobrancaVisualiar.hashCode());
        Object cobrancaAlterar = getCobrancaAlterar();
        result = result * 59 + (cobrancaAlterar == null ? 43 : cobrancaAlterar.hashCode());
        Object cobrancaCancelarBaixar = getCobrancaCancelarBaixar();
        result = result * 59 + (cobrancaCancelarBaixar == null ? 43 : cobrancaCancelarBaixar.hashCode());
        Object cobrancaIncluir = getCobrancaIncluir();
        result = result * 59 + (cobrancaIncluir == null ? 43 : cobrancaIncluir.hashCode());
        Object cobrancaRemover = getCobrancaRemover();
        result = result * 59 + (cobrancaRemover == null ? 43 : cobrancaRemover.hashCode());
        Object cobrancaFiltrar = getCobrancaFiltrar();
        result = result * 59 + (cobrancaFiltrar == null ? 43 : cobrancaFiltrar.hashCode());
        Object cobrancaImprimir = getCobrancaImprimir();
        result = result * 59 + (cobrancaImprimir == null ? 43 : cobrancaImprimir.hashCode());
        Object cobrancaTotalizar = getCobrancaTotalizar();
        result = result * 59 + (cobrancaTotalizar == null ? 43 : cobrancaTotalizar.hashCode());
        Object vendaPdvBalanceiro = getVendaPdvBalanceiro();
        result = result * 59 + (vendaPdvBalanceiro == null ? 43 : vendaPdvBalanceiro.hashCode());
        Object vendaPdvBalanceiroComandaAntes = getVendaPdvBalanceiroComandaAntes();
        result = result * 59 + (vendaPdvBalanceiroComandaAntes == null ? 43 : vendaPdvBalanceiroComandaAntes.hashCode());
        Object cadastroProdutoSimplificado = getCadastroProdutoSimplificado();
        result = result * 59 + (cadastroProdutoSimplificado == null ? 43 : cadastroProdutoSimplificado.hashCode());
        // The timestamps go through LocalDateTime.hashCode, so instances constructed at different
        // moments usually hash differently even with identical flags, in line with equals treating
        // them as unequal.
        Object dataCriacao = getDataCriacao();
        result = result * 59 + (dataCriacao == null ? 43 : dataCriacao.hashCode());
        Object dataAlteracao = getDataAlteracao();
        result = result * 59 + (dataAlteracao == null ? 43 : dataAlteracao.hashCode());
        Object notificarDiasSemVenda = getNotificarDiasSemVenda();
        result = result * 59 + (notificarDiasSemVenda == null ? 43 : notificarDiasSemVenda.hashCode());
        Object notificarDiasSemNFe = getNotificarDiasSemNFe();
        result = result * 59 + (notificarDiasSemNFe == null ? 43 : notificarDiasSemNFe.hashCode());
        Object notificarEstoqueZerado = getNotificarEstoqueZerado();
        result = result * 59 + (notificarEstoqueZerado == null ? 43 : notificarEstoqueZerado.hashCode());
        Object notificarEstoqueNegativo = getNotificarEstoqueNegativo();
        result = result * 59 + (notificarEstoqueNegativo == null ? 43 : notificarEstoqueNegativo.hashCode());
        // Uses getNotigicarContaReceberVencida, matching equals.
        Object notigicarContaReceberVencida = getNotigicarContaReceberVencida();
        result = result * 59 + (notigicarContaReceberVencida == null ? 43 : notigicarContaReceberVencida.hashCode());
        Object notificarContaPagarVencida = getNotificarContaPagarVencida();
        result = result * 59 + (notificarContaPagarVencida == null ? 43 : notificarContaPagarVencida.hashCode());
        Object liberarTodasOperacao = getLiberarTodasOperacao();
        result = result * 59 + (liberarTodasOperacao == null ? 43 : liberarTodasOperacao.hashCode());
        Object liberarOperacaoDesconto = getLiberarOperacaoDesconto();
        result = result * 59 + (liberarOperacaoDesconto == null ? 43 : liberarOperacaoDesconto.hashCode());
        Object liberarOperacaoCadastro = getLiberarOperacaoCadastro();
        result = result * 59 + (liberarOperacaoCadastro == null ? 43 : liberarOperacaoCadastro.hashCode());
        Object liberarOperacaoTipoPagamento = getLiberarOperacaoTipoPagamento();
        result = result * 59 + (liberarOperacaoTipoPagamento == null ? 43 : liberarOperacaoTipoPagamento.hashCode());
        Object liberarOperacaoCancelamento = getLiberarOperacaoCancelamento();
        result = result * 59 + (liberarOperacaoCancelamento == null ? 43 : liberarOperacaoCancelamento.hashCode());
        Object liberarOperacaoEditarOrcamento = getLiberarOperacaoEditarOrcamento();
        // The last value is added inside the return statement. A new field therefore needs a step
        // inserted before this line and a matching block in equals, or equal objects could hash
        // differently.
        return result * 59 + (liberarOperacaoEditarOrcamento == null ? 43 : liberarOperacaoEditarOrcamento.hashCode());
    }

    /**
     * The venda_ getters resume here. Like the earlier ones they return the field unchanged, and
     * equals and hashCode call them on every use.
     */
    public Boolean getVendaRemoverItemPedido() {
        return vendaRemoverItemPedido;
    }

    public Boolean getVendaAdicionarItemPedido() {
        return vendaAdicionarItemPedido;
    }

    public Boolean getVendaRemoverPagamento() {
        return vendaRemoverPagamento;
    }

    public Boolean getVendaFinalizarOrcamento() {
        return vendaFinalizarOrcamento;
    }

    public Boolean getVendaFinalizarProposta() {
        return vendaFinalizarProposta;
    }

    public Boolean getVendaFinalizarComodato() {
        return vendaFinalizarComodato;
    }

    public Boolean getVendaFecharVendaPrevenda() {
        return vendaFecharVendaPrevenda;
    }

    public Boolean getVendaVisualizarOrcamentoTodos() {
        return vendaVisualizarOrcamentoTodos;
    }

    public Boolean getVendaRemoverVendaMesaAberta() {
        return vendaRemoverVendaMesaAberta;
    }

    public Boolean getVendaClonarVenda() {
        return vendaClonarVenda;
    }

    public Boolean getVendaRestaurarVenda() {
        return vendaRestaurarVenda;
    }

    public Boolean getVendaVisualizarComodato() {
        return vendaVisualizarComodato;
    }

    public Boolean getVendaRemoverItemVenda() {
        return vendaRemoverItemVenda;
    }

    public Boolean getVendaImprimirOrcamentoPrecoCusto() {
        return vendaImprimirOrcamentoPrecoCusto;
    }

    public Boolean getVendaReimprimirVendaNaPrevenda() {
        return vendaReimprimirVendaNaPrevenda;
    }

    public Boolean getVendaAlterarVendedorVendaFinalizada() {
        return vendaAlterarVendedorVendaFinalizada;
    }

    public Boolean getVendaAlterarOrcamento() {
        return vendaAlterarOrcamento;
    }

    public Boolean getVendaLancarMaterialUsoConsumo() {
        return vendaLancarMaterialUsoConsumo;
    }

    public Boolean getVendaExibirTotalizadores() {
        return vendaExibirTotalizadores;
    }

    public Boolean getVendaAlterarPrecoItemLancamento() {
        return vendaAlterarPrecoItemLancamento;
    }

    public Boolean getVendaExibirMenuPreVenda() {
        return vendaExibirMenuPreVenda;
    }

    public Boolean getVendaMarcarComoFechada() {
        return vendaMarcarComoFechada;
    }

    public Boolean getVendaRemoverPagamentoVenda() {
        return vendaRemoverPagamentoVenda;
    }

    /**
     * Start of the caixa_ getters.
     */
    public Boolean getCaixaReceberContaPdv() {
        return caixaReceberContaPdv;
    }

    public Boolean getCaixaRealizarSangria() {
        return caixaRealizarSangria;
    }

    public Boolean getCaixaRealizarSuprimento() {
        return caixaRealizarSuprimento;
    }

    /**
     * Getter named after the field caixaCancelarUtilmaVenda; the value comes from column
     * caixa_cancelar_ultima_venda.
     */
    public Boolean getCaixaCancelarUtilmaVenda() {
        return caixaCancelarUtilmaVenda;
    }

    public Boolean getCaixaAbrirCaixa() {
        return caixaAbrirCaixa;
    }

    /**
     * Getter named after the field caixaFecharCaixar; the value comes from column
     * caixa_fechar_caixa.
     */
    public Boolean getCaixaFecharCaixar() {
        return caixaFecharCaixar;
    }

    public Boolean getCaixaVisualizarCaixa() {
        return caixaVisualizarCaixa;
    }

    public Boolean getCaixaVisualizarContasRecebidas() {
        return caixaVisualizarContasRecebidas;
    }

    public Boolean getCaixaVisualizarSemTotal() {
        return caixaVisualizarSemTotal;
    }

    public Boolean getCaixaTotalizar() {
        return caixaTotalizar;
    }

    public Boolean getCaixaVisualizarRegistroVendas() {
        return caixaVisualizarRegistroVendas;
    }

    public Boolean getCaixaAbrirGaveta() {
        return caixaAbrirGaveta;
    }

    public Boolean getCaixaGerarValeCompra() {
        return caixaGerarValeCompra;
    }

    public Boolean getCaixaSairDoPdv() {
        return caixaSairDoPdv;
    }

    public Boolean getCaixaOcultarValores() {
        return caixaOcultarValores;
    }

    public Boolean getCaixaSolicitarLiberacaoProcessos() {
        return caixaSolicitarLiberacaoProcessos;
    }

    public Boolean getCaixaAbrirSuprimentoSangriaF12() {
        return caixaAbrirSuprimentoSangriaF12;
    }

    public Boolean getCaixaVisualizarTodos() {
        return caixaVisualizarTodos;
    }

    public Boolean getCaixaRemoverRegistros() {
        return caixaRemoverRegistros;
    }

    /**
     * Start of the ordem_servico_ getters.
     */
    public Boolean getOrdemServicoAlterar() {
        return ordemServicoAlterar;
    }

    public Boolean getOrdemServicoFaturar() {
        return ordemServicoFaturar;
    }

    public Boolean getOrdemServicoCancelar() {
        return ordemServicoCancelar;
    }

    public Boolean getOrdemServicoImprimir() {
        return ordemServicoImprimir;
    }

    public Boolean getOrdemServicoVisualizar() {
        return ordemServicoVisualizar;
    }

    public Boolean getOrdemServicoEnviarPorEmail() {
        return ordemServicoEnviarPorEmail;
    }

    public Boolean getOrdemServicoIncluir() {
        return ordemServicoIncluir;
    }

    public Boolean getOrdemServicoExcluir() {
        return ordemServicoExcluir;
    }

    public Boolean getOrdemServicoFinalizar() {
        return ordemServicoFinalizar;
    }

    public Boolean getOrdemServicoImprimirComCusto() {
        return ordemServicoImprimirComCusto;
    }

    /**
     * Start of the fiscal_ getters.
     */
    public Boolean getFiscalEmitirNfe() {
        return fiscalEmitirNfe;
    }

    public Boolean getFiscalEmitirNfce() {
        return fiscalEmitirNfce;
    }

    public Boolean getFiscalEmitirNfse() {
        return fiscalEmitirNfse;
    }

    public Boolean getFiscalEmitirCte() {
        return fiscalEmitirCte;
    }

    public Boolean getFiscalEmitirMdfe() {
        return fiscalEmitirMdfe;
    }

    public Boolean getFiscalGerarSped() {
        return fiscalGerarSped;
    }

    public Boolean getFiscalGerarSintegra() {
        return fiscalGerarSintegra;
    }

    public Boolean getFiscalImprimir() {
        return fiscalImprimir;
    }

    public Boolean getFiscalCancelar() {
        return fiscalCancelar;
    }

    public Boolean getFiscalCorrigir() {
        return fiscalCorrigir;
    }

    public Boolean getFiscalExcluir() {
        return fiscalExcluir;
    }

    public Boolean getFiscalAlterar() {
        return fiscalAlterar;
    }

    public Boolean getFiscalVisualizarTotalEmitidoDiaNfeNfce() {
        return fiscalVisualizarTotalEmitidoDiaNfeNfce;
    }

    /**
     * Getter with the capital E in GErar, matching the field name.
     */
    public Boolean getFiscalGErarNfeNfceOrcamento() {
        return fiscalGErarNfeNfceOrcamento;
    }

    /**
     * Start of the financeiro_ getters.
     */
    public Boolean getFinanceiroReceber() {
        return financeiroReceber;
    }

    public Boolean getFinanceiroPagar() {
        return financeiroPagar;
    }

    public Boolean getFinanceiroConsultar() {
        return financeiroConsultar;
    }

    public Boolean getFinanceiroIncluir() {
        return financeiroIncluir;
    }

    public Boolean getFinanceiroCancelar() {
        return financeiroCancelar;
    }

    public Boolean getFinanceiroRemover() {
        return financeiroRemover;
    }

    public Boolean getFinanceiroAplicarDescontoReceber() {
        return financeiroAplicarDescontoReceber;
    }

    public Boolean getFinanceiroEstornarRecebimento() {
        return financeiroEstornarRecebimento;
    }

    public Boolean getFinanceiroAlterarValorContaPendente() {
        return financeiroAlterarValorContaPendente;
    }

    public Boolean getFinanceiroAlterarVencimentoContaPendente() {
        return financeiroAlterarVencimentoContaPendente;
    }

    public Boolean getFinanceiroDesfazerCancelamentoDeContaReceber() {
        return financeiroDesfazerCancelamentoDeContaReceber;
    }

    /**
     * Start of the boleto_ getters.
     */
    public Boolean getBoletoVisualizar() {
        return boletoVisualizar;
    }

    public Boolean getBoletoGerarRemessa() {
        return boletoGerarRemessa;
    }

    public Boolean getBoletoImportarRetorno() {
        return boletoImportarRetorno;
    }

    public Boolean getBoletoAlterar() {
        return boletoAlterar;
    }

    public Boolean getBoletoCancelarBaixar() {
        return boletoCancelarBaixar;
    }

    public Boolean getBoletoIncluir() {
        return boletoIncluir;
    }

    public Boolean getBoletoRemover() {
        return boletoRemover;
    }

    public Boolean getBoletoFiltrar() {
        return boletoFiltrar;
    }

    public Boolean getBoletoImprimir() {
        return boletoImprimir;
    }

    public Boolean getBoletoEnviarPorEmail() {
        return boletoEnviarPorEmail;
    }

    public Boolean getBoletoProcessarRetorno() {
        return boletoProcessarRetorno;
    }

    public Boolean getBoletoTotalizar() {
        return boletoTotalizar;
    }

    /**
     * Getter named after the field cobrancaVisualiar; the value comes from column
     * cobranca_visualizar.
     */
    public Boolean getCobrancaVisualiar() {
        return cobrancaVisualiar;
    }

    public Boolean getCobrancaAlterar() {
        return cobrancaAlterar;
    }

    public Boolean getCobrancaCancelarBaixar() {
        return cobrancaCancelarBaixar;
    }

    public Boolean getCobrancaIncluir() {
        return cobrancaIncluir;
    }

    public Boolean getCobrancaRemover() {
        return cobrancaRemover;
    }

    public Boolean getCobrancaFiltrar() {
        return cobrancaFiltrar;
    }

    public Boolean getCobrancaImprimir() {
        return cobrancaImprimir;
    }

    public Boolean getCobrancaTotalizar() {
        return cobrancaTotalizar;
    }

    public Boolean getVendaPdvBalanceiro() {
        return vendaPdvBalanceiro;
    }

    public Boolean getVendaPdvBalanceiroComandaAntes() {
        return vendaPdvBalanceiroComandaAntes;
    }

    public Boolean getCadastroProdutoSimplificado() {
        return cadastroProdutoSimplificado;
    }

    /**
     * LocalDateTime is immutable, so callers cannot change this group's stamp through the returned
     * object; setDataCriacao is the only route.
     */
    public LocalDateTime getDataCriacao() {
        return dataCriacao;
    }

    /**
     * Returns the change stamp as last set or loaded. It is not refreshed by flag setters, so it
     * may lag behind edits made in memory.
     */
    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public Boolean getNotificarDiasSemVenda() {
        return notificarDiasSemVenda;
    }

    public Boolean getNotificarDiasSemNFe() {
        return notificarDiasSemNFe;
    }

    public Boolean getNotificarEstoqueZerado() {
        return notificarEstoqueZerado;
    }

    public Boolean getNotificarEstoqueNegativo() {
        return notificarEstoqueNegativo;
    }

    /**
     * Getter named after the field notigicarContaReceberVencida; the value comes from column
     * notificar_conta_receber_vencida.
     */
    public Boolean getNotigicarContaReceberVencida() {
        return notigicarContaReceberVencida;
    }

    public Boolean getNotificarContaPagarVencida() {
        return notificarContaPagarVencida;
    }

    /**
     * Returns the raw wrapper, unlike exibirLiberacoes, which unboxes it. Callers can use this
     * getter to test for null before relying on that method.
     */
    public Boolean getLiberarTodasOperacao() {
        return liberarTodasOperacao;
    }

    public Boolean getLiberarOperacaoDesconto() {
        return liberarOperacaoDesconto;
    }

    public Boolean getLiberarOperacaoCadastro() {
        return liberarOperacaoCadastro;
    }

    public Boolean getLiberarOperacaoTipoPagamento() {
        return liberarOperacaoTipoPagamento;
    }

    public Boolean getLiberarOperacaoCancelamento() {
        return liberarOperacaoCancelamento;
    }

    public Boolean getLiberarOperacaoEditarOrcamento() {
        return liberarOperacaoEditarOrcamento;
    }

    /**
     * Changes the identifier this object reports, and with it the results of equals and hashCode,
     * since id is the first value both read.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Reassigns the owning company. On flush Hibernate writes the given Empresa's identifier to
     * idempresa, and equals and hashCode see the new value at once.
     */
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    /**
     * Also changes what toString returns and what equals and hashCode read.
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setVisualizarBarraDeBotoes(Boolean visualizarBarraDeBotoes) {
        this.visualizarBarraDeBotoes = visualizarBarraDeBotoes;
    }

    public void setVisualizarBarraDeMenus(Boolean visualizarBarraDeMenus) {
        this.visualizarBarraDeMenus = visualizarBarraDeMenus;
    }

    public void setVisualizarMenuAcessoRapido(Boolean visualizarMenuAcessoRapido) {
        this.visualizarMenuAcessoRapido = visualizarMenuAcessoRapido;
    }

    public void setVisualizarDashboard(Boolean visualizarDashboard) {
        this.visualizarDashboard = visualizarDashboard;
    }

    public void setVisualizarEstoqueProdutos(Boolean visualizarEstoqueProdutos) {
        this.visualizarEstoqueProdutos = visualizarEstoqueProdutos;
    }

    /**
     * Has no effect on exibirLiberacoes, which does not read this flag.
     */
    public void setLiberarAcessoJanelas(Boolean liberarAcessoJanelas) {
        this.liberarAcessoJanelas = liberarAcessoJanelas;
    }

    /**
     * Setters for the earlier menu_ flags run from here to menuConfiguracoes; each writes only its
     * own field.
     */
    public void setMenuArquivo(Boolean menuArquivo) {
        this.menuArquivo = menuArquivo;
    }

    public void setMenuCadastros(Boolean menuCadastros) {
        this.menuCadastros = menuCadastros;
    }

    public void setMenuOrdemServico(Boolean menuOrdemServico) {
        this.menuOrdemServico = menuOrdemServico;
    }

    public void setMenuAdministracao(Boolean menuAdministracao) {
        this.menuAdministracao = menuAdministracao;
    }

    public void setMenuEstoque(Boolean menuEstoque) {
        this.menuEstoque = menuEstoque;
    }

    public void setMenuFinanceiro(Boolean menuFinanceiro) {
        this.menuFinanceiro = menuFinanceiro;
    }

    public void setMenuVendas(Boolean menuVendas) {
        this.menuVendas = menuVendas;
    }

    public void setMenuFiscal(Boolean menuFiscal) {
        this.menuFiscal = menuFiscal;
    }

    public void setMenuRelatorio(Boolean menuRelatorio) {
        this.menuRelatorio = menuRelatorio;
    }

    public void setMenuGrafico(Boolean menuGrafico) {
        this.menuGrafico = menuGrafico;
    }

    /**
     * Last setter in the class; like the others it stores null as given, so a later unboxing read
     * of menuConfiguracoes would throw.
     */
    public void setMenuConfiguracoes(Boolean menuConfiguracoes) {
        this.menuConfiguracoes = menuConfiguracoes;
    }
}
