/*
 * Persisted per-company settings row: a wide set of flags, texts, numbers, binary columns and five
 * many-to-one links, joined to its Empresa through idempresa. The class holds no logic beyond
 * id-based equality; every value is read and written through the Lombok getters and setters, so
 * any rule tying one setting to another has to be kept by the callers. Most Boolean and BigDecimal
 * fields start at FALSE or ZERO so a new row is saved with concrete values, while Integer, Float,
 * Long, String and byte[] fields start as null.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "empresa_configuracao")
@Getter
@Setter
public class EmpresaConfiguracao implements Serializable {

    /**
     * Uses the shared seq_hibernate sequence with one value per insert, so a new settings row
     * takes the next number after any insert into another entity using that sequence.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * Boolean fields initialised to Boolean.FALSE give a new row false instead of null when saved.
     * With field access, loading a row whose column is NULL writes null over that initializer, so
     * readers cannot assume these wrappers are non-null.
     */
    @Column(name = "pre_venda_selecionar_item_da_busca_por_codigo")
    private Boolean preVendaSelecionarItemDaBuscaPorCodigo = Boolean.FALSE;

    /**
     * Kept as text, not a number, so the entity accepts any string; valor2Precificacao and
     * valor3Precificacao follow the same pattern, and turning them into values is left to whoever
     * reads them.
     */
    @Column(name = "valor1_precificacao")
    private String valor1Precificacao;

    @Column(name = "imprimir_comprovante_cancelamento_nfe")
    private Boolean imprimirComprovanteCancelamentoNfe = Boolean.FALSE;

    @Column(name = "venda_pesquisar_produto_ativo_preco_credito")
    private Boolean vendaPesquisarProdutoAtivoPrecoCredito = Boolean.FALSE;

    @Column(name = "venda_cupom_exibir_foto")
    private Boolean vendaCupomExibirFoto = Boolean.FALSE;

    @Column(name = "validar_acrescimos_para_bloquear_desconto_acrescimos_pe_de_nota")
    private Boolean validarAcrescimosParaBloquearDescontoAcrescimosPeDeNota = Boolean.FALSE;

    /**
     * Plain text column with no length given, so if the schema is generated from these annotations
     * the JPA default length of 255 applies; the same holds for every String field here.
     */
    @Column(name = "loja_integrada_chave_loja")
    private String lojaIntegradaChaveLoja;

    @Column(name = "venda_mesa_pedido_item_unificado")
    private Boolean vendaMesaPedidoItemUnificado = Boolean.FALSE;

    /**
     * One of several osTitulo text columns; each is null until set, and the class does not tie
     * them to the osTituloCostumizado flag further down.
     */
    @Column(name = "os_titulo_defeito")
    private String osTituloDefeito;

    @Column(name = "cfop_entrada_mesma_uf_enquadro_st")
    private String cfopEntradaMesmaUfEnquadroSt;

    @Column(name = "venda_orcamento_verifica_fechamento")
    private Boolean vendaOrcamentoVerificaFechamento = Boolean.FALSE;

    /**
     * BigDecimal fields start at BigDecimal.ZERO, so arithmetic on a new row works without a null
     * check; a NULL column on load still replaces the zero with null.
     */
    @Column(name = "empresa_valor_despesas_fixa")
    private BigDecimal empresaValorDespesasFixa = BigDecimal.ZERO;

    @Column(name = "venda_pdv_lancamento_venda_comanda_imprimir_pedido")
    private Boolean vendaPdvLancamentoVendaComandaImprimirPedido = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_atalho_f4_pg_parcial")
    private Boolean vendaPdvComandaAtalhoF4PgParcial = Boolean.FALSE;

    @Column(name = "conta_receber_informar_caixa_recebimento_de_conta")
    private Boolean contaReceberInformarCaixaRecebimentoDeConta = Boolean.FALSE;

    @Column(name = "caixa_fechamento_imprimir_relacao_venda")
    private Boolean caixaFechamentoImprimirRelacaoVenda = Boolean.FALSE;

    /**
     * One of three numbered message columns, 1 to 3, declared apart from each other; each is
     * independent text and none is built from another.
     */
    @Column(name = "safe2_pay_mensagem2")
    private String safe2PayMensagem2;

    @Column(name = "cadastro_produto_titulo_banner")
    private String cadastroProdutoTituloBanner;

    @Column(name = "venda_verifica_venda_entrega")
    private Boolean vendaVerificaVendaEntrega = Boolean.FALSE;

    @Column(name = "taxa_precificacao_produto")
    private String taxaPrecificacaoProduto;

    /**
     * Float with no initializer, so it is null on a new row and unboxing it to float before it is
     * set throws NullPointerException. It is one of six zoom columns (Danfe, Grafico, Espelho,
     * Relatorio, Etiqueta, Banner), each stored separately.
     */
    @Column(name = "relatorio_zoom_danfe")
    private Float relatorioZoomDanfe;

    @Column(name = "exibir_referencia_pesquisa_produto")
    private Boolean exibirReferenciaPesquisaProduto = Boolean.FALSE;

    @Column(name = "cadastro_cliente_permitir_cadastro_mesmo_documento")
    private Boolean cadastroClientePermitirCadastroMesmoDocumento = Boolean.FALSE;

    @Column(name = "safe2_pay_mensagem3")
    private String safe2PayMensagem3;

    @Column(name = "cadastro_produto_mensagem_banner")
    private String cadastroProdutoMensagemBanner;

    @Column(name = "informar_data_conta_pagar")
    private Boolean informarDataContaPagar = Boolean.FALSE;

    /**
     * Integer settings carry no default: null until set, and unboxing one to int before then
     * throws NullPointerException.
     */
    @Column(name = "altura_pagamento_atalho")
    private Integer alturaPagamentoAtalho;

    @Column(name = "ordem_servico_modelo_cupom")
    private Boolean ordemServicoModeloCupom = Boolean.FALSE;

    /**
     * Credentials for a _producao and a _homologacao variant sit in separate columns under this
     * prefix; the entity stores both sets and has no logic that picks one, which the separate
     * ambiente flag does not change here.
     */
    @Column(name = "sicredi_pix_username_producao")
    private String sicrediPixUsernameProducao;

    /**
     * Stored apart from caixaHorasFecharCaixaAutomatico; the class allows this flag to be true
     * while that Integer is still null.
     */
    @Column(name = "caixa_fechar_caixa_automatico")
    private Boolean caixaFecharCaixaAutomatico = Boolean.FALSE;

    @Column(name = "enviar_xmln_fe_por_email")
    private Boolean enviarXMLNFePorEmail = Boolean.FALSE;

    @Column(name = "liberar_editar_orcamento")
    private Boolean liberarEditarOrcamento = Boolean.FALSE;

    @Column(name = "usar_caixa_pelo_nome_da_maquina")
    private Boolean usarCaixaPeloNomeDaMaquina = Boolean.FALSE;

    @Column(name = "venda_valor_porcentagem_custo_produto")
    private BigDecimal vendaValorPorcentagemCustoProduto = BigDecimal.ZERO;

    @Column(name = "ordem_servico_exibir_atendente_produto")
    private Boolean ordemServicoExibirAtendenteProduto = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_enter_chamar_venda_avulsa")
    private Boolean vendaPdvComandaEnterChamarVendaAvulsa = Boolean.FALSE;

    @Column(name = "ordem_servico_promissoria_os_a4")
    private Boolean ordemServicoPromissoriaOsA4 = Boolean.FALSE;

    @Column(name = "login_selecionar_usuario")
    private Boolean loginSelecionarUsuario = Boolean.FALSE;

    @Column(name = "venda_nome_campo1")
    private String vendaNomeCampo1;

    @Column(name = "caixa_sangria_selecionar_objeto_custo")
    private Boolean caixaSangriaSelecionarObjetoCusto = Boolean.FALSE;

    @Column(name = "cadastro_produto_pesquisa_produto_simples")
    private Boolean cadastroProdutoPesquisaProdutoSimples = Boolean.FALSE;

    @Column(name = "enviar_relatorio_de_n_fe_emitida_ao_contador")
    private Boolean enviarRelatorioDeNFeEmitidaAoContador = Boolean.FALSE;

    @Column(name = "os_titulo_modelo")
    private String osTituloModelo;

    /**
     * First of three numbered pairs, an ...Ativar flag and an Integer of the same number; the
     * class does not link a flag to its value, so an active flag with a null value can be saved.
     */
    @Column(name = "zapi_horario1_ativar")
    private Boolean zapiHorario1Ativar = Boolean.FALSE;

    @Column(name = "ativar_exibir_logo_marca_fundo")
    private Boolean ativarExibirLogoMarcaFundo = Boolean.FALSE;

    @Column(name = "venda_pdv_solicitar_usuario_senha_cancelar_item")
    private Boolean vendaPdvSolicitarUsuarioSenhaCancelarItem = Boolean.FALSE;

    /**
     * Primitive boolean, unlike most flags here: a new row saves false, but a NULL in this column
     * cannot be loaded into a primitive and makes the load fail. Lombok names its getter
     * isSolicitar_quantidade_pdv_gourmet, underscores kept.
     */
    @Column(name = "solicitar_quantidade_pdv_gourmet")
    private boolean solicitar_quantidade_pdv_gourmet = false;

    @Column(name = "cosmo_api_consulta_varejista")
    private Boolean cosmoApiConsultaVarejista = Boolean.FALSE;

    @Column(name = "etiqueta_pimaco_padrao")
    private Boolean etiquetaPimacoPadrao = Boolean.FALSE;

    @Column(name = "zapi_instance_token")
    private String zapiInstanceToken;

    @Column(name = "venda_p_dv_informar_observacao_item")
    private Boolean vendaPDvInformarObservacaoItem = Boolean.FALSE;

    @Column(name = "cupom_venda_a4_formal")
    private Boolean cupomVendaA4Formal = Boolean.FALSE;

    /**
     * The V suffix here and the H suffix further down are separate Integer columns, both null
     * until set; nothing keeps them in proportion.
     */
    @Column(name = "pdv_gourmet_produto_tamanho_icone_v")
    private Integer pdvGourmetProdutoTamanhoIconeV;

    /**
     * Zero until configured; no check here keeps it positive.
     */
    @Column(name = "venda_quantidade_maxima_lancar")
    private BigDecimal vendaQuantidadeMaximaLancar = BigDecimal.ZERO;

    @Column(name = "loja_integrada_chave_aplicacao")
    private String lojaIntegradaChaveAplicacao;

    /**
     * Stored as String although other counters here are Integer or Long; the entity neither parses
     * nor range-checks it, and the same holds for the other minute and hour text fields under this
     * prefix.
     */
    @Column(name = "loja_integrada_minutos_atualizar_estoque_produtos_vendidos")
    private String lojaIntegradaMinutosAtualizarEstoqueProdutosVendidos;

    @Column(name = "nota_fiscal_baixa_uso_consumo_inf_ad")
    private String notaFiscalBaixaUsoConsumoInfAd;

    @Column(name = "logo_marca_fundo")
    private byte[] logoMarcaFundo;

    /**
     * One of three lista de separacao flags (this one, ...Orcamento and the unsuffixed one); they
     * are separate columns and any combination can be true.
     */
    @Column(name = "venda_imprimir_lista_de_separacao_venda")
    private Boolean vendaImprimirListaDeSeparacaoVenda = Boolean.FALSE;

    /**
     * One of four numbered text parts, 1 to 4, plus a titulo and a folha unica flag; the class
     * keeps the parts as independent strings and never combines them.
     */
    @Column(name = "venda_contrato_parte2")
    private String vendaContratoParte2;

    /**
     * Zero by default and stored apart from the Ativa flag, the Descricao text and the
     * InformarQuantidade flag of the same group; the class does not check that an active setting
     * has a value.
     */
    @Column(name = "venda_taxa_couvert_valor")
    private BigDecimal vendaTaxaCouvertValor = BigDecimal.ZERO;

    @Column(name = "cupom_venda_imprimir_observacao")
    private Boolean cupomVendaImprimirObservacao = Boolean.FALSE;

    @Column(name = "titulo_pedido_compra")
    private String tituloPedidoCompra;

    @Column(name = "venda_ordenar_busca_por_id_por_descricao")
    private Boolean vendaOrdenarBuscaPorIdPorDescricao = Boolean.FALSE;

    @Column(name = "cosmo_nome_maquina_consulta_api_automatica")
    private String cosmoNomeMaquinaConsultaApiAutomatica;

    @Column(name = "exibir_papel_parde_final_ano")
    private Boolean exibirPapelPardeFinalAno = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_imprimir_pedido_por_view")
    private Boolean vendaPdvComandaImprimirPedidoPorView = Boolean.FALSE;

    @Column(name = "venda_lancar_valor_pago_vendedor")
    private Boolean vendaLancarValorPagoVendedor = Boolean.FALSE;

    @Column(name = "solicitar_senha_abrir_caixa_central")
    private Boolean solicitarSenhaAbrirCaixaCentral = Boolean.FALSE;

    /**
     * One of five numbered nome/ativar pairs for campo 1 to 5; the name text and its Ativar flag
     * are separate columns, so a flag can be true with a null name.
     */
    @Column(name = "venda_nome_campo3")
    private String vendaNomeCampo3;

    @Column(name = "venda_solicitar_total_no_lancamento")
    private Boolean vendaSolicitarTotalNoLancamento = Boolean.FALSE;

    @Column(name = "cor_contato_softhouse")
    private String corContatoSofthouse;

    @Column(name = "zapi_horario2_ativar")
    private Boolean zapiHorario2Ativar = Boolean.FALSE;

    @Column(name = "relatorio_zoom_grafico")
    private Float relatorioZoomGrafico;

    @Column(name = "ordem_servico_exibir_garantia")
    private Boolean ordemServicoExibirGarantia = Boolean.FALSE;

    @Column(name = "relatorio_zoom_espelho")
    private Float relatorioZoomEspelho;

    @Column(name = "validar_produtos_com_st")
    private Boolean validarProdutosComSt = Boolean.FALSE;

    @Column(name = "ativar_precificacao_automatica")
    private Boolean ativarPrecificacaoAutomatica = Boolean.FALSE;

    @Column(name = "loja_integrada_minutos_consultar_pedidos")
    private String lojaIntegradaMinutosConsultarPedidos;

    @Column(name = "pix_na_tela")
    private Boolean pixNaTela = Boolean.FALSE;

    @Column(name = "empresa_valor_minimo_grafico_media_vendas")
    private BigDecimal empresaValorMinimoGraficoMediaVendas = BigDecimal.ZERO;

    @Column(name = "titulo_ordem_servico")
    private String tituloOrdemServico;

    @Column(name = "venda_informar_vendedor_fechamento")
    private Boolean vendaInformarVendedorFechamento = Boolean.FALSE;

    /**
     * One of eight independent flags sharing the EnviarMsg naming, seven with short suffixes plus
     * Semana; each is its own column and none is derived from the others.
     */
    @Column(name = "zapi_enviar_msg_ter")
    private Boolean zapiEnviarMsgTer = Boolean.FALSE;

    /**
     * One of several balancaTxt flags ending in Padrao; they are independent columns and the class
     * allows more than one to be true at once.
     */
    @Column(name = "balanca_txt_mgv_padrao")
    private Boolean balancaTxtMgvPadrao = Boolean.FALSE;

    @Column(name = "loja_integrada_quantidade_requisicao_por_minuto")
    private Integer lojaIntegradaQuantidadeRequisicaoPorMinuto;

    @Column(name = "nfe_desconto_arredondar_para_mais")
    private Boolean nfeDescontoArredondarParaMais = Boolean.FALSE;

    @Column(name = "venda_confirmar_entrega_item_pdv")
    private Boolean vendaConfirmarEntregaItemPdv = Boolean.FALSE;

    @Column(name = "venda_taxa_couvert_informar_quantidade")
    private Boolean vendaTaxaCouvertInformarQuantidade = Boolean.FALSE;

    @Column(name = "venda_verificar_valor_minimo")
    private Boolean vendaVerificarValorMinimo = Boolean.FALSE;

    @Column(name = "empresa_exibir_dashboard_atalhos")
    private Boolean empresaExibirDashboardAtalhos = Boolean.FALSE;

    @Column(name = "venda_taxa_couvert_ativa")
    private Boolean vendaTaxaCouvertAtiva = Boolean.FALSE;

    @Column(name = "juno_ativar_cobranca")
    private Boolean junoAtivarCobranca = Boolean.FALSE;

    @Column(name = "caixa_pdv_imprimir_fechamento_de_caixa_automatico")
    private Boolean caixaPdvImprimirFechamentoDeCaixaAutomatico = Boolean.FALSE;

    @Column(name = "nota_fiscal_exibir_fatura_danfe")
    private Boolean notaFiscalExibirFaturaDanfe = Boolean.FALSE;

    @Column(name = "venda_pdv_buscar_item_unid")
    private Boolean vendaPdvBuscarItemUnid = Boolean.FALSE;

    @Column(name = "safe2_pay_instrucao")
    private String safe2PayInstrucao;

    @Column(name = "cadastro_produto_porcentagem_preco_anterior_banner")
    private BigDecimal cadastroProdutoPorcentagemPrecoAnteriorBanner = BigDecimal.ZERO;

    @Column(name = "venda_registrar_entrega_pdv")
    private Boolean vendaRegistrarEntregaPdv = Boolean.FALSE;

    @Column(name = "entrada_xml_atualizar_ncm_cest")
    private Boolean entradaXmlAtualizarNcmCest = Boolean.FALSE;

    @Column(name = "caixa_pdv_lancar_produtos_comanda")
    private Boolean caixaPdvLancarProdutosComanda = Boolean.FALSE;

    @Column(name = "cor_final_fundo")
    private String corFinalFundo;

    @Column(name = "venda_imprimir_cupom_cliente_venda_prazo")
    private Boolean vendaImprimirCupomClienteVendaPrazo = Boolean.FALSE;

    @Column(name = "imprimir_pedido_matricial")
    private Boolean imprimirPedidoMatricial = Boolean.FALSE;

    @Column(name = "venda_moeda_titulo_total_moeda")
    private String vendaMoedaTituloTotalMoeda;

    /**
     * One of several print-count Integers (NFC-e, NF-e, cupom, delivery), each null until set.
     */
    @Column(name = "nfce_quantidade_impressao_pdv")
    private Integer nfceQuantidadeImpressaoPdv;

    @Column(name = "pdv_gourmet_produto_largura")
    private Integer pdvGourmetProdutoLargura;

    @Column(name = "valor_arredondamento_alto_precificacao")
    private String valorArredondamentoAltoPrecificacao;

    @Column(name = "habilitar_calculo_venda_custo_operacional")
    private Boolean habilitarCalculoVendaCustoOperacional = Boolean.FALSE;

    @Column(name = "venda_taxa_entrega_ativa")
    private Boolean vendaTaxaEntregaAtiva = Boolean.FALSE;

    /**
     * No range or scale is declared, so both 10 and 0.10 can be stored; readers decide the form,
     * and limitarDescontoComPorcentagem is not checked against it here.
     */
    @Column(name = "porcentagem_limite_desconto")
    private BigDecimal porcentagemLimiteDesconto = BigDecimal.ZERO;

    @Column(name = "loja_integrada_consultar_pedidos_automatico")
    private Boolean lojaIntegradaConsultarPedidosAutomatico = Boolean.FALSE;

    @Column(name = "zapi_horario2")
    private Integer zapiHorario2;

    @Column(name = "nota_fiscal_enviar_email_xml_nfce")
    private Boolean notaFiscalEnviarEmailXmlNfce = Boolean.FALSE;

    @Column(name = "enviar_relatorio_de_produtos_monofasico_emitido_n_fe_ao_contador")
    private Boolean enviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador = Boolean.FALSE;

    @Column(name = "venda_proposta_perguntar_tipo")
    private Boolean vendaPropostaPerguntarTipo = Boolean.FALSE;

    @Column(name = "conta_pagar_solicitar_valor_pago_do_titulo")
    private Boolean contaPagarSolicitarValorPagoDoTitulo = Boolean.FALSE;

    /**
     * One of five numbered BigDecimal columns, 1 to 5, declared out of order in the class; each
     * starts at zero and none is derived from another.
     */
    @Column(name = "balanca_margem_variacao3")
    private BigDecimal balancaMargemVariacao3 = BigDecimal.ZERO;

    @Column(name = "pre_venda_grade_letra_pequena")
    private Boolean preVendaGradeLetraPequena = Boolean.FALSE;

    @Column(name = "produto_diretorio_de_fotos")
    private String produtoDiretorioDeFotos;

    @Column(name = "venda_imprimir_comodato_junto_ao_cupom")
    private Boolean vendaImprimirComodatoJuntoAoCupom = Boolean.FALSE;

    @Column(name = "os_titulo_equipamento")
    private String osTituloEquipamento;

    @Column(name = "venda_buscar_item_pedido_impressao_automaticamente")
    private Boolean vendaBuscarItemPedidoImpressaoAutomaticamente = Boolean.FALSE;

    @Column(name = "financeiro_imprimir_comprovante_pagamento_conta_receber")
    private Boolean financeiroImprimirComprovantePagamentoContaReceber = Boolean.FALSE;

    /**
     * The only Long setting: null until set, so unboxing it early throws NullPointerException.
     */
    @Column(name = "loja_integrada_minutos_aguardar_pos_requisicao")
    private Long lojaIntegradaMinutosAguardarPosRequisicao;

    @Column(name = "nota_fiscal_ativar_intermediario_operacao")
    private Boolean notaFiscalAtivarIntermediarioOperacao = Boolean.FALSE;

    @Column(name = "venda_identificar_cliente_inicio_venda")
    private Boolean vendaIdentificarClienteInicioVenda = Boolean.FALSE;

    @Column(name = "quantidade_impressao_cupom")
    private Integer quantidadeImpressaoCupom;

    @Column(name = "venda_contrato_parte4")
    private String vendaContratoParte4;

    /**
     * Zero by default and stored apart from the limtar flag of the same group; the entity neither
     * compares nor accumulates amounts against it.
     */
    @Column(name = "nota_fiscal_valor_diario_emissao")
    private BigDecimal notaFiscalValorDiarioEmissao = BigDecimal.ZERO;

    @Column(name = "balanca_txt_filizola_padrao")
    private Boolean balancaTxtFilizolaPadrao = Boolean.FALSE;

    @Column(name = "os_titulo_solucao")
    private String osTituloSolucao;

    @Column(name = "permitir_somente_caixa_unico_por_estacao")
    private Boolean permitirSomenteCaixaUnicoPorEstacao = Boolean.FALSE;

    @Column(name = "venda_ativar_campo2")
    private Boolean vendaAtivarCampo2 = Boolean.FALSE;

    @Column(name = "dominio_api_ativar_varredura_unica")
    private Boolean dominioApiAtivarVarreduraUnica = Boolean.FALSE;

    @Column(name = "venda_modo_venda_entrada")
    private Boolean vendaModoVendaEntrada = Boolean.FALSE;

    @Column(name = "nome_maquina_f_azer_backup_ao_sair_do_sistema")
    private String nomeMaquinaFAzerBackupAoSairDoSistema;

    @Column(name = "titulo_email_fechamento_de_caixa")
    private String tituloEmailFechamentoDeCaixa;

    @Column(name = "nota_fiscal_token_api_ibpt")
    private String notaFiscalTokenApiIBPT;

    /**
     * Integer with no range check, so any whole number can be saved; it is stored separately from
     * the emitirNotaFiscalPdvPorHorario flag.
     */
    @Column(name = "hora_limite_emissao_de_nota_fiscal_pdv")
    private Integer horaLimiteEmissaoDeNotaFiscalPdv;

    @Column(name = "dominio_api_ativar")
    private Boolean dominioApiAtivar = Boolean.FALSE;

    @Column(name = "nota_fiscal_baixa_uso_consumo_cst_cson")
    private String notaFiscalBaixaUsoConsumoCstCson;

    @Column(name = "venda_imprimir_comprovante_de_entrega")
    private Boolean vendaImprimirComprovanteDeEntrega = Boolean.FALSE;

    @Column(name = "loja_integrada_sincronizar_dados_no_servidor")
    private Boolean lojaIntegradaSincronizarDadosNoServidor = Boolean.FALSE;

    @Column(name = "os_titulo_acessorios")
    private String osTituloAcessorios;

    @Column(name = "zapi_horario3_ativar")
    private Boolean zapiHorario3Ativar = Boolean.FALSE;

    @Column(name = "habilitar_caixa_por_usuario_em_cada_estacao")
    private Boolean habilitarCaixaPorUsuarioEmCadaEstacao = Boolean.FALSE;

    @Column(name = "venda_fechamento_imprimir_carne")
    private Boolean vendaFechamentoImprimirCarne = Boolean.FALSE;

    @Column(name = "zapi_enviar_msg_sab")
    private Boolean zapiEnviarMsgSab = Boolean.FALSE;

    @Column(name = "cfop_padrao_emissao_nf_ce")
    private String cfopPadraoEmissaoNFCe;

    @Column(name = "checkapp_diretorio_monitorar_checklist")
    private String checkappDiretorioMonitorarChecklist;

    @Column(name = "mensagem_padrao_ficha")
    private String mensagemPadraoFicha;

    /**
     * Many-to-one link to a ProdutoTabelaDePreco through idtabela_de_preco_padrao. JPA fetches
     * many-to-one eagerly by default, so loading the settings also loads this row; no cascade is
     * declared, so the target must already be persisted when this row is saved.
     */
    @ManyToOne
    @JoinColumn(name = "idtabela_de_preco_padrao")
    private ProdutoTabelaDePreco tabelaDePrecoPadrao;

    @Column(name = "venda_casas_decimais_quantidade")
    private Integer vendaCasasDecimaisQuantidade;

    @Column(name = "carne_venda_tamanho_normal")
    private Boolean carneVendaTamanhoNormal = Boolean.FALSE;

    @Column(name = "zapi_rodape_mensagem")
    private String zapiRodapeMensagem;

    @Column(name = "balanca_txt_mgv_composto_padrao")
    private Boolean balancaTxtMgvCompostoPadrao = Boolean.FALSE;

    @Column(name = "venda_ativar_campo1")
    private Boolean vendaAtivarCampo1 = Boolean.FALSE;

    @Column(name = "venda_credito_promissoria_unificada")
    private Boolean vendaCreditoPromissoriaUnificada = Boolean.FALSE;

    @Column(name = "dominio_api_client_secret")
    private String dominioApiClientSecret;

    @Column(name = "empresa_valor_inicial_grafico_media_vendas")
    private BigDecimal empresaValorInicialGraficoMediaVendas = BigDecimal.ZERO;

    @Column(name = "nfe_consultar_xml_pela_chave_recebimento_produto")
    private Boolean nfeConsultarXMLPelaChaveRecebimentoProduto = Boolean.FALSE;

    @Column(name = "endereco_pasta_xml_entrada")
    private String enderecoPastaXMLEntrada;

    @Column(name = "cosmo_api_limite_consultas_diaria")
    private Integer cosmoApiLimiteConsultasDiaria;

    @Column(name = "zapi_enviar_msg_qua")
    private Boolean zapiEnviarMsgQua = Boolean.FALSE;

    @Column(name = "juno_secret_id")
    private String junoSecretId;

    @Column(name = "valor_inicial_comparar_precificacao")
    private String valorInicialCompararPrecificacao;

    @Column(name = "nota_fiscal_baixa_uso_consumo_cfop")
    private String notaFiscalBaixaUsoConsumoCfop;

    @Column(name = "relatorio_zoom_relatorio")
    private Float relatorioZoomRelatorio;

    @Column(name = "loja_integrada_sincronizar_estoque_automatico")
    private Boolean lojaIntegradaSincronizarEstoqueAutomatico = Boolean.FALSE;

    @Column(name = "juno_token_privado")
    private String junoTokenPrivado;

    @Column(name = "balanca_margem_variacao2")
    private BigDecimal balancaMargemVariacao2 = BigDecimal.ZERO;

    @Column(name = "tef_senha_operador")
    private String tefSenhaOperador;

    @Column(name = "caixa_horas_fechar_caixa_automatico")
    private Integer caixaHorasFecharCaixaAutomatico;

    @Column(name = "imprimir_ficha_produto_lancamento")
    private Boolean imprimirFichaProdutoLancamento = Boolean.FALSE;

    @Column(name = "enviar_email_fechamento_de_caixa_modo_silencioso")
    private Boolean enviarEmailFechamentoDeCaixaModoSilencioso = Boolean.FALSE;

    @Column(name = "safe2_pay_token")
    private String safe2PayToken;

    @Column(name = "venda_pdv_etiqueta6_digito")
    private Boolean vendaPdvEtiqueta6Digito = Boolean.FALSE;

    @Column(name = "zapi_horario3")
    private Integer zapiHorario3;

    @Column(name = "limite_itens_pdv_por_categoria")
    private Integer limiteItensPdvPorCategoria;

    @Column(name = "pdv_gourmet_produto_tamanho_fonte_preco")
    private Integer pdvGourmetProdutoTamanhoFontePreco;

    @Column(name = "habilitar_visao_de_orcamento_somente_operador")
    private Boolean habilitarVisaoDeOrcamentoSomenteOperador = Boolean.FALSE;

    @Column(name = "venda_total_campo_quantidade")
    private String vendaTotalCampoQuantidade;

    @Column(name = "codigo_produto_espelho_st")
    private String codigoProdutoEspelhoSt;

    @Column(name = "sicredi_pix_certificado")
    private byte[] sicrediPixCertificado;

    @Column(name = "balanca_margem_variacao1")
    private BigDecimal balancaMargemVariacao1 = BigDecimal.ZERO;

    @Column(name = "venda_selecionar_motorista_para_entrega")
    private Boolean vendaSelecionarMotoristaParaEntrega = Boolean.FALSE;

    @Column(name = "venda_verifica_venda_entrega_item")
    private Boolean vendaVerificaVendaEntregaItem = Boolean.FALSE;

    @Column(name = "pdv_gourmet_produto_altura")
    private Integer pdvGourmetProdutoAltura;

    /**
     * One of three cupom orcamento letra flags (grande, media, pequena); they are independent
     * columns, so nothing here prevents more than one from being true.
     */
    @Column(name = "venda_cupom_orcamento_letra_grande")
    private Boolean vendaCupomOrcamentoLetraGrande = Boolean.FALSE;

    @Column(name = "valor2_precificacao")
    private String valor2Precificacao;

    @Column(name = "venda_solicitar_senha_liberar_cliente_bloqueado")
    private Boolean vendaSolicitarSenhaLiberarClienteBloqueado = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_monitorar_pedidos_nao_impressos")
    private Boolean vendaPdvComandaMonitorarPedidosNaoImpressos = Boolean.FALSE;

    @Column(name = "exibir_observacao_ao_selecionar_orcamento")
    private Boolean exibirObservacaoAoSelecionarOrcamento = Boolean.FALSE;

    @Column(name = "loja_integrada_ativar")
    private Boolean lojaIntegradaAtivar = Boolean.FALSE;

    @Column(name = "zapi_nome_maquina")
    private String zapiNomeMaquina;

    @Column(name = "boleto_contabilizar_remessa")
    private Boolean boletoContabilizarRemessa = Boolean.FALSE;

    @Column(name = "venda_registrar_entrega_retaguarda")
    private Boolean vendaRegistrarEntregaRetaguarda = Boolean.FALSE;

    @Column(name = "venda_nome_campo4")
    private String vendaNomeCampo4;

    @Column(name = "venda_pesquisa_produto_inicial")
    private Boolean vendaPesquisaProdutoInicial = Boolean.FALSE;

    @Column(name = "nota_fiscal_api_ibpt_ativa")
    private Boolean notaFiscalApiIbptAtiva = Boolean.FALSE;

    @Column(name = "ordem_servico_atualizar_tela_prismas")
    private Boolean ordemServicoAtualizarTelaPrismas = Boolean.FALSE;

    @Column(name = "dominio_api_client_key")
    private String dominioApiClientKey;

    @Column(name = "venda_nome_campo5")
    private String vendaNomeCampo5;

    @Column(name = "vendas_ativar_validacao_bloqueio_operacao_cliente")
    private Boolean vendasAtivarValidacaoBloqueioOperacaoCliente = Boolean.FALSE;

    @Column(name = "ordem_servico_quantidade_prisma_exibir")
    private Integer ordemServicoQuantidadePrismaExibir;

    @Column(name = "venda_tempo_verificar_venda_nao_confirmada")
    private Integer vendaTempoVerificarVendaNaoConfirmada;

    @Column(name = "venda_credito_confirmar_impressao")
    private Boolean vendaCreditoConfirmarImpressao = Boolean.FALSE;

    /**
     * Wrapper Boolean despite the underscore name, so Lombok generates getBalanca_codigo_5_digitos
     * rather than an is-prefixed getter.
     */
    @Column(name = "balanca_codigo_5_digitos")
    private Boolean balanca_codigo_5_digitos = Boolean.FALSE;

    @Column(name = "venda_exibir_dados_debito_cliente")
    private Boolean vendaExibirDadosDebitoCliente = Boolean.FALSE;

    /**
     * Owning company link through idempresa, fetched eagerly by JPA default; equality ignores it,
     * so two settings rows for the same Empresa with different ids are not equal.
     */
    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    @Column(name = "balanca_margem_variacao5")
    private BigDecimal balancaMargemVariacao5 = BigDecimal.ZERO;

    @Column(name = "sicredi_pix_chave_pix")
    private String sicrediPixChavePix;

    @Column(name = "venda_pdv_comanda_pedido_mesa_sem_preco")
    private Boolean vendaPdvComandaPedidoMesaSemPreco = Boolean.FALSE;

    @Column(name = "recebimento_produto_atualizar_preco_de_custo")
    private Boolean recebimentoProdutoAtualizarPrecoDeCusto = Boolean.FALSE;

    @Column(name = "venda_pdv_colunas_categoria")
    private Integer vendaPdvColunasCategoria;

    @Column(name = "pdv_ativar_codigo_balanca")
    private Boolean pdvAtivarCodigoBalanca = Boolean.FALSE;

    @Column(name = "venda_imprimir_lista_de_separacao_orcamento")
    private Boolean vendaImprimirListaDeSeparacaoOrcamento = Boolean.FALSE;

    @Column(name = "loja_integrada_verificar_preco_promocional")
    private Boolean lojaIntegradaVerificarPrecoPromocional = Boolean.FALSE;

    @Column(name = "zapi_enviar_msg_qui")
    private Boolean zapiEnviarMsgQui = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_limte_registros_lancados_mesa")
    private Integer vendaPdvComandaLimteRegistrosLancadosMesa;

    /**
     * Zero by default, with its Ativa flag and Descricao text in separate columns; the class
     * accepts an active setting whose value is still zero.
     */
    @Column(name = "venda_taxa_entrega_valor")
    private BigDecimal vendaTaxaEntregaValor = BigDecimal.ZERO;

    @Column(name = "ordem_servico_exibir_atendente_servico")
    private Boolean ordemServicoExibirAtendenteServico = Boolean.FALSE;

    @Column(name = "geral_abrir_todas_janelas_em_modal")
    private Boolean geralAbrirTodasJanelasEmModal = Boolean.FALSE;

    @Column(name = "venda_pre_venda_verificar_caixa_aberto")
    private Boolean vendaPreVendaVerificarCaixaAberto = Boolean.FALSE;

    @Column(name = "venda_imprimir_lista_de_separacao")
    private Boolean vendaImprimirListaDeSeparacao = Boolean.FALSE;

    @Column(name = "pdv_confirmacao_peso_exibir_valores")
    private Boolean pdvConfirmacaoPesoExibirValores = Boolean.FALSE;

    @Column(name = "ativar_quantidade_desconto_venda")
    private Boolean ativarQuantidadeDescontoVenda = Boolean.FALSE;

    @Column(name = "lista_preco_taxa_preco_anterior")
    private BigDecimal listaPrecoTaxaPrecoAnterior = BigDecimal.ZERO;

    @Column(name = "venda_pdv_gourmet")
    private Boolean vendaPdvGourmet = Boolean.FALSE;

    @Column(name = "venda_orcamento_exibir_preco_unidade")
    private Boolean vendaOrcamentoExibirPrecoUnidade = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_atalho_f3_mesas")
    private Boolean vendaPdvComandaAtalhoF3Mesas = Boolean.FALSE;

    @Column(name = "juno_api_imprimir_comprovante_pix_aprovado")
    private Boolean junoApiImprimirComprovantePixAprovado = Boolean.FALSE;

    @Column(name = "titulo_etiqueta_envio_mercadoria")
    private String tituloEtiquetaEnvioMercadoria;

    @Column(name = "venda_total_produto_quantidade_inteiro")
    private Boolean vendaTotalProdutoQuantidadeInteiro = Boolean.FALSE;

    @Column(name = "cosmo_minutos_consulta_api")
    private String cosmoMinutosConsultaAPI;

    @Column(name = "receber_conta_informar_data_recebimento")
    private Boolean receberContaInformarDataRecebimento = Boolean.FALSE;

    @Column(name = "venda_orcamento_permitir_remover_pagamento")
    private Boolean vendaOrcamentoPermitirRemoverPagamento = Boolean.FALSE;

    @Column(name = "venda_cupom_orcamento_letra_media")
    private Boolean vendaCupomOrcamentoLetraMedia = Boolean.FALSE;

    /**
     * One of several folder-path text columns for stored XML (MDF-e, CT-e, NF-e/NFC-e, entrada);
     * none is validated as a path here.
     */
    @Column(name = "mdfe_pasta_armazenar_xml")
    private String mdfePastaArmazenarXML;

    @Column(name = "venda_contrato_parte1")
    private String vendaContratoParte1;

    @Column(name = "venda_exibir_marca_no_pedido")
    private Boolean vendaExibirMarcaNoPedido = Boolean.FALSE;

    @Column(name = "loja_integrada_nome_servidor")
    private String lojaIntegradaNomeServidor;

    @Column(name = "zapi_botao_mesangem")
    private String zapiBotaoMesangem;

    @Column(name = "integracao_pix_tempo_aguardar")
    private Integer integracaoPixTempoAguardar;

    @Column(name = "safe2_pay_mensagem1")
    private String safe2PayMensagem1;

    /**
     * Colour values are kept as plain text, here and in the other cor fields, with no format
     * check; ativarCorDeFundoPersonalizada is stored independently.
     */
    @Column(name = "cor_inicial_fundo")
    private String corInicialFundo;

    @Column(name = "caixa_pdv_ativo")
    private Boolean caixaPdvAtivo = Boolean.FALSE;

    /**
     * Primitive boolean set to false: a NULL column on load cannot fill it and makes the load
     * fail, and Lombok exposes it through isOsInformarTecnicoVendedorSoServico.
     */
    @Column(name = "os_informar_tecnico_vendedor_so_servico")
    private boolean osInformarTecnicoVendedorSoServico = false;

    @Column(name = "titulo_menu_pre_venda")
    private String tituloMenuPreVenda;

    @Column(name = "venda_pdv_exibir_foto_na_grade")
    private Boolean vendaPdvExibirFotoNaGrade = Boolean.FALSE;

    @Column(name = "caixa_confirmar_abertura_caixa_central")
    private Boolean caixaConfirmarAberturaCaixaCentral = Boolean.FALSE;

    @Column(name = "nfce_usar_cfop_produto")
    private Boolean nfceUsarCfopProduto = Boolean.FALSE;

    @Column(name = "ativar_cor_de_fundo_personalizada")
    private Boolean ativarCorDeFundoPersonalizada = Boolean.FALSE;

    @Column(name = "pdv_gourmet_produto_tamanho_fonte_nome")
    private Integer pdvGourmetProdutoTamanhoFonteNome;

    @Column(name = "checkapp_diretorio_salvar_produtos")
    private String checkappDiretorioSalvarProdutos;

    @Column(name = "pedido_compra_pesquisa_produto_simples_pela_inicial")
    private Boolean pedidoCompraPesquisaProdutoSimplesPelaInicial = Boolean.FALSE;

    @Column(name = "cupom_pdv_a4")
    private Boolean cupomPdvA4 = Boolean.FALSE;

    @Column(name = "softhouse_texto_linha1")
    private String softhouseTextoLinha1;

    @Column(name = "cosmo_api_atualizar_foto")
    private Boolean cosmoApiAtualizarFoto = Boolean.FALSE;

    @Column(name = "venda_cupom_orcamento_letra_pequena")
    private Boolean vendaCupomOrcamentoLetraPequena = Boolean.FALSE;

    @Column(name = "pre_venda_abrir_caixa_automaticamente")
    private Boolean preVendaAbrirCaixaAutomaticamente = Boolean.FALSE;

    @Column(name = "pedido_pdv_impressao_mensagem")
    private String pedidoPdvImpressaoMensagem;

    @Column(name = "dominio_api_ativar_producao")
    private Boolean dominioApiAtivarProducao = Boolean.FALSE;

    @Column(name = "enviar_email_fechamento_de_caixa")
    private Boolean enviarEmailFechamentoDeCaixa = Boolean.FALSE;

    /**
     * Wrapper Boolean with an underscore name; Lombok's getter is getVender_somente_com_cliente.
     */
    @Column(name = "vender_somente_com_cliente")
    private Boolean vender_somente_com_cliente = Boolean.FALSE;

    @Column(name = "zapi_enviar_msg_seg")
    private Boolean zapiEnviarMsgSeg = Boolean.FALSE;

    @Column(name = "sicredi_pix_localizacao_certificado")
    private String sicrediPixLocalizacaoCertificado;

    @Column(name = "venda_pre_venda_selecionar_cliente_inicio")
    private Boolean vendaPreVendaSelecionarClienteInicio = Boolean.FALSE;

    @Column(name = "dominio_api_minutos_varredura")
    private String dominioApiMinutosVarredura;

    /**
     * Many-to-one link to a Moeda via idmoeda, eagerly fetched by default and not cascaded, so the
     * Moeda must already exist in the database when this row is saved.
     */
    @ManyToOne
    @JoinColumn(name = "idmoeda")
    private Moeda moeda;

    @Column(name = "nota_fiscal_usar_cfop_produto")
    private Boolean notaFiscalUsarCfopProduto = Boolean.FALSE;

    @Column(name = "ordem_servico_minutos_atualizar_prisma")
    private Integer ordemServicoMinutosAtualizarPrisma;

    @Column(name = "venda_pdv_gourmet_habilitar_comanda")
    private Boolean vendaPdvGourmetHabilitarComanda = Boolean.FALSE;

    @Column(name = "venda_ativar_tabela_de_preco_produto")
    private Boolean vendaAtivarTabelaDePrecoProduto = Boolean.FALSE;

    @Column(name = "recebimento_produto_atualizar_preco_venda")
    private Boolean recebimentoProdutoAtualizarPrecoVenda = Boolean.FALSE;

    @Column(name = "recebimento_produto_fator_um")
    private Boolean recebimentoProdutoFatorUm = Boolean.FALSE;

    @Column(name = "venda_pdv_informar_modo_deliver_iniciar_venda")
    private Boolean vendaPdvInformarModoDeliverIniciarVenda = Boolean.FALSE;

    @Column(name = "exibir_tabelas_de_preco_busca_produto")
    private Boolean exibirTabelasDePrecoBuscaProduto = Boolean.FALSE;

    @Column(name = "pedido_compra_pesquisa_produto_simples")
    private Boolean pedidoCompraPesquisaProdutoSimples = Boolean.FALSE;

    @Column(name = "localizacao_xml_nfe_entrada")
    private String localizacaoXMLNfeEntrada;

    @Column(name = "juno_pix_key")
    private String junoPixKey;

    @Column(name = "venda_pdv_comanda_atalho_f1_salvar_venda")
    private Boolean vendaPdvComandaAtalhoF1SalvarVenda = Boolean.FALSE;

    @Column(name = "verificar_estoque_minimo_produto")
    private Boolean verificarEstoqueMinimoProduto = Boolean.FALSE;

    @Column(name = "asaas_ativar")
    private Boolean asaasAtivar = Boolean.FALSE;

    @Column(name = "zapi_instance_id")
    private String zapiInstanceId;

    @Column(name = "zapi_promocao_somente_maquina")
    private Boolean zapiPromocaoSomenteMaquina = Boolean.FALSE;

    @Column(name = "boleto_ativar_uso_boleto")
    private Boolean boletoAtivarUsoBoleto = Boolean.FALSE;

    @Column(name = "texto_fundo_logo_marca")
    private String textoFundoLogoMarca;

    @Column(name = "nota_fiscal_baixa_uso_consumo_nat_operacao")
    private String notaFiscalBaixaUsoConsumoNatOperacao;

    @Column(name = "venda_ativar_tef")
    private Boolean vendaAtivarTef = Boolean.FALSE;

    @Column(name = "dominio_api_client_id")
    private String dominioApiClientId;

    @Column(name = "cfop_entrada_outra_uf_enquadro_st")
    private Boolean cfopEntradaOutraUfEnquadroSt = Boolean.FALSE;

    @Column(name = "recebimento_produto_verificar_grupo_cfop")
    private Boolean recebimentoProdutoVerificarGrupoCfop = Boolean.FALSE;

    @Column(name = "venda_custo_operacional_porcentagem")
    private BigDecimal vendaCustoOperacionalPorcentagem = BigDecimal.ZERO;

    /**
     * Primitive boolean: saves false on a new row, and a NULL column cannot be loaded into it.
     */
    @Column(name = "os_titulo_costumizado")
    private boolean osTituloCostumizado = false;

    @Column(name = "venda_pdv_buscar_produto_pdv_pela_descricao")
    private Boolean vendaPdvBuscarProdutoPdvPelaDescricao = Boolean.FALSE;

    @Column(name = "juno_cliente_id")
    private String junoClienteId;

    @Column(name = "venda_comanda_taxa_garcom")
    private BigDecimal vendaComandaTaxaGarcom = BigDecimal.ZERO;

    @Column(name = "titulo_orcamento")
    private String tituloOrcamento;

    /**
     * Many-to-one link to an ObjetoCusto via idobjeto_custo; like the other links here it is
     * eagerly fetched by default and has no cascade.
     */
    @ManyToOne
    @JoinColumn(name = "idobjeto_custo")
    private ObjetoCusto objetoCusto;

    @Column(name = "loja_integrada_hora_sincronizar_estoque")
    private String lojaIntegradaHoraSincronizarEstoque;

    @Column(name = "caixa_habilitar_fechamento_cego")
    private Boolean caixaHabilitarFechamentoCego = Boolean.FALSE;

    /**
     * Primitive boolean with the same rule as its SoServico sibling: a NULL column cannot be
     * loaded into it.
     */
    @Column(name = "os_informar_tecnico_vendedor")
    private boolean osInformarTecnicoVendedor = false;

    @Column(name = "imprimir_nota_promissoria_da_venda")
    private Boolean imprimirNotaPromissoriaDaVenda = Boolean.FALSE;

    @Column(name = "safe2_pay_imprimir_comprovante_pix")
    private Boolean safe2PayImprimirComprovantePix = Boolean.FALSE;

    @Column(name = "balanca_diretorio_txt_mgv")
    private String balancaDiretorioTxtMgv;

    @Column(name = "venda_pdv_exibir_categoria_por_ordem")
    private Boolean vendaPdvExibirCategoriaPorOrdem = Boolean.FALSE;

    @Column(name = "dominio_api_audience")
    private String dominioApiAudience;

    /**
     * Primitive boolean with no initializer; Java sets it to false on a new instance, and Lombok's
     * getter is isVendaInformarVendedor.
     */
    @Column(name = "venda_informar_vendedor")
    private boolean vendaInformarVendedor;

    @Column(name = "tabela_de_preco_selecionar_tabela_do_produto")
    private Boolean tabelaDePrecoSelecionarTabelaDoProduto = Boolean.FALSE;

    @Column(name = "venda_orcamento_monitorar")
    private Boolean vendaOrcamentoMonitorar = Boolean.FALSE;

    @Column(name = "validar_peso_dos_produtos_no_pdv")
    private Boolean validarPesoDosProdutosNoPdv = Boolean.FALSE;

    @Column(name = "relatorio_zoom_etiqueta")
    private Float relatorioZoomEtiqueta;

    @Column(name = "venda_taxa_couvert_descricao")
    private String vendaTaxaCouvertDescricao;

    @Column(name = "nota_fiscal_somente_item_produto")
    private Boolean notaFiscalSomenteItemProduto = Boolean.FALSE;

    @Column(name = "venda_moeda_titulo_fator")
    private String vendaMoedaTituloFator;

    @Column(name = "cadastro_cliente_setar_cep_cidade_padrao")
    private Boolean cadastroClienteSetarCepCidadePadrao = Boolean.FALSE;

    @Column(name = "validar_desconto_para_bloquear_desconto_acrescimos_pe_de_nota")
    private Boolean validarDescontoParaBloquearDescontoAcrescimosPeDeNota = Boolean.FALSE;

    @Column(name = "caixa_controlar_senha_pedido")
    private Boolean caixaControlarSenhaPedido = Boolean.FALSE;

    @Column(name = "sicredi_pix_senha_certificado")
    private String sicrediPixSenhaCertificado;

    @Column(name = "fazer_backup_ao_sair_do_sistema")
    private Boolean fazerBackupAoSairDoSistema = Boolean.FALSE;

    @Column(name = "zapi_enviar_msg_dom")
    private Boolean zapiEnviarMsgDom = Boolean.FALSE;

    @Column(name = "menu_acesso_rapido_botao_classico")
    private Boolean menuAcessoRapidoBotaoClassico = Boolean.FALSE;

    @Column(name = "tela_pre_venda_preco_desconto")
    private Boolean telaPreVendaPrecoDesconto = Boolean.FALSE;

    @Column(name = "sicredi_pix_password_producao")
    private String sicrediPixPasswordProducao;

    @Column(name = "venda_taxa_entrega_descricao")
    private String vendaTaxaEntregaDescricao;

    @Column(name = "pre_venda_alterar_valor_direto_do_produto")
    private Boolean preVendaAlterarValorDiretoDoProduto = Boolean.FALSE;

    @Column(name = "sicredi_pix_imprimir_comprovante_pagamento")
    private Boolean sicrediPixImprimirComprovantePagamento = Boolean.FALSE;

    @Column(name = "venda_ativar_campo3")
    private Boolean vendaAtivarCampo3 = Boolean.FALSE;

    @Column(name = "venda_fechamento_imprimir_duplicata")
    private Boolean vendaFechamentoImprimirDuplicata = Boolean.FALSE;

    @Column(name = "pagamento_ativar_atalho_tecla")
    private Boolean pagamentoAtivarAtalhoTecla = Boolean.FALSE;

    @Column(name = "emitir_nota_fiscal_pdv_por_horario")
    private Boolean emitirNotaFiscalPdvPorHorario = Boolean.FALSE;

    @Column(name = "ordem_servico_informacao_adicional_item")
    private String ordemServicoInformacaoAdicionalItem;

    @Column(name = "pdv_gourmet_produto_limite_nome")
    private Integer pdvGourmetProdutoLimiteNome;

    @Column(name = "venda_moeda_titulo_valor_moeda")
    private String vendaMoedaTituloValorMoeda;

    @Column(name = "ordem_servico_tamanho_fonte_prisma")
    private Integer ordemServicoTamanhoFontePrisma;

    @Column(name = "venda_orcamento_imprimir_pedido_cupom_simplificado")
    private Boolean vendaOrcamentoImprimirPedidoCupomSimplificado = Boolean.FALSE;

    @Column(name = "venda_pesquisa_produto_exibir_preco_de_custo")
    private Boolean vendaPesquisaProdutoExibirPrecoDeCusto = Boolean.FALSE;

    @Column(name = "sicredi_pix_password_homologacao")
    private String sicrediPixPasswordHomologacao;

    @Column(name = "venda_confirmar_entrega_item_retaguarda")
    private Boolean vendaConfirmarEntregaItemRetaguarda = Boolean.FALSE;

    @Column(name = "venda_pdv_primeira_leitura_comanda")
    private Boolean vendaPdvPrimeiraLeituraComanda = Boolean.FALSE;

    @Column(name = "os_titulo_observacao")
    private String osTituloObservacao;

    @Column(name = "valor3_precificacao")
    private String valor3Precificacao;

    @Column(name = "ordem_servico_quantidade_prisma_exibir_por_linha")
    private Integer ordemServicoQuantidadePrismaExibirPorLinha;

    @Column(name = "venda_ativar_criacao_comodato")
    private Boolean vendaAtivarCriacaoComodato = Boolean.FALSE;

    @Column(name = "nota_fiscal_somente_item_fiscal")
    private Boolean notaFiscalSomenteItemFiscal = Boolean.FALSE;

    @Column(name = "venda_gravar_venda_caixa_andamento")
    private Boolean vendaGravarVendaCaixaAndamento = Boolean.FALSE;

    @Column(name = "asaas_token")
    private String asaasToken;

    @Column(name = "dominio_apinome_maquina_enviar_xml")
    private String dominioApinomeMaquinaEnviarXml;

    @Column(name = "venda_ativar_campo5")
    private Boolean vendaAtivarCampo5 = Boolean.FALSE;

    @Column(name = "enviar_sintegra_ao_contador")
    private Boolean enviarSintegraAoContador = Boolean.FALSE;

    @Column(name = "imprimir_pedido_fechar_orcamento")
    private Boolean imprimirPedidoFecharOrcamento = Boolean.FALSE;

    @Column(name = "venda_pdv_fechamento_solicitar_tipo_nota")
    private Boolean vendaPdvFechamentoSolicitarTipoNota = Boolean.FALSE;

    /**
     * Zero by default; no check here ties it to validarDescontoPorValor or to the porcentagem
     * limit.
     */
    @Column(name = "valor_desocnto_validar")
    private BigDecimal valorDesocntoValidar = BigDecimal.ZERO;

    @Column(name = "vendatotal_campo_total")
    private String vendatotalCampoTotal;

    @Column(name = "caixa_fechamento_imprimir_relacao_venda_visualizar")
    private Boolean caixaFechamentoImprimirRelacaoVendaVisualizar = Boolean.FALSE;

    @Column(name = "nfe_descontar_icms_desonerado")
    private Boolean nfeDescontarICMSDesonerado = Boolean.FALSE;

    @Column(name = "enviar_sped_por_email")
    private Boolean enviarSpedPorEmail = Boolean.FALSE;

    @Column(name = "titulo_cupom")
    private String tituloCupom;

    @Column(name = "ordem_servico_exibir_ass_tecnico_mecanico")
    private Boolean ordemServicoExibirAssTecnicoMecanico = Boolean.FALSE;

    @Column(name = "cte_pasta_armazenar_xml")
    private String ctePastaArmazenarXML;

    @Column(name = "venda_pdv_comanda_abrir_pesquisa_produtos_ao_selecionar_mesa")
    private Boolean vendaPdvComandaAbrirPesquisaProdutosAoSelecionarMesa = Boolean.FALSE;

    @Column(name = "nfe_quantidade_impressao_pdv")
    private Integer nfeQuantidadeImpressaoPdv;

    @Column(name = "imprimir_pedido_fechar_venda")
    private Boolean imprimirPedidoFecharVenda = Boolean.FALSE;

    @Column(name = "caixa_pdv_habilitar_valor_limite_sangria")
    private Boolean caixaPdvHabilitarValorLimiteSangria = Boolean.FALSE;

    @Column(name = "zapi_mensagem_apresentacao")
    private String zapiMensagemApresentacao;

    @Column(name = "nota_fiscal_entrada_ativar_pasta_xml_entrada")
    private Boolean notaFiscalEntradaAtivarPastaXMLEntrada = Boolean.FALSE;

    @Column(name = "checkapp_ativar")
    private Boolean checkappAtivar = Boolean.FALSE;

    @Column(name = "ordem_servico_pesquisa_produto_simples")
    private Boolean ordemServicoPesquisaProdutoSimples = Boolean.FALSE;

    @Column(name = "cadastro_cliente_exibir_lista")
    private Boolean cadastroClienteExibirLista = Boolean.FALSE;

    @Column(name = "sicredi_pix_ambiente_homologacao")
    private Boolean sicrediPixAmbienteHomologacao = Boolean.FALSE;

    @Column(name = "exibir_adicionais_por_produto")
    private Boolean exibirAdicionaisPorProduto = Boolean.FALSE;

    @Column(name = "os_titulo_marca")
    private String osTituloMarca;

    @Column(name = "os_titulo_serie_placa")
    private String osTituloSeriePlaca;

    /**
     * Wrapper Boolean with an underscore name; Lombok's getter is
     * getConfirmar_impressao_comprovante_tef.
     */
    @Column(name = "confirmar_impressao_comprovante_tef")
    private Boolean confirmar_impressao_comprovante_tef = Boolean.FALSE;

    @Column(name = "venda_imprimir_nota_promissoria_em_todas_vendas_credito")
    private Boolean vendaImprimirNotaPromissoriaEmTodasVendasCredito = Boolean.FALSE;

    @Column(name = "venda_nome_campo2")
    private String vendaNomeCampo2;

    @Column(name = "venda_moeda_titulo_quantidade")
    private String vendaMoedaTituloQuantidade;

    @Column(name = "nome_fonte_sistema")
    private String nomeFonteSistema;

    /**
     * Many-to-one link to a Motorista via idmotorista_padrao_entrega, eagerly fetched by default
     * and not cascaded; null means no default motorista is set.
     */
    @ManyToOne
    @JoinColumn(name = "idmotorista_padrao_entrega")
    private Motorista motoristaPadraoEntrega;

    @Column(name = "asaas_ativar_homologaca")
    private Boolean asaasAtivarHomologaca = Boolean.FALSE;

    @Column(name = "venda_duplicata_unica_a4")
    private Boolean vendaDuplicataUnicaA4 = Boolean.FALSE;

    @Column(name = "softhouse_texto_linha2")
    private String softhouseTextoLinha2;

    @Column(name = "zapi_horario1")
    private Integer zapiHorario1;

    /**
     * Primitive boolean with no initializer: false on a new instance, and a NULL column makes the
     * load fail; Lombok's getter is isPegar_quantidade_campo_quantidade_erro_balanca.
     */
    @Column(name = "pegar_quantidade_campo_quantidade_erro_balanca")
    private boolean pegar_quantidade_campo_quantidade_erro_balanca;

    @Column(name = "seguranca_nome_usuario_autenticacao_maxima")
    private String segurancaNomeUsuarioAutenticacaoMaxima;

    @Column(name = "cupom_pdv_modelo_simplificado")
    private Boolean cupomPdvModeloSimplificado = Boolean.FALSE;

    @Column(name = "lista_preco_titulo")
    private String listaPrecoTitulo;

    @Column(name = "descricao_item_nota_avulsa")
    private String descricaoItemNotaAvulsa;

    @Column(name = "venda_pdv_exibir_foto_produto_modo_alimento")
    private Boolean vendaPdvExibirFotoProdutoModoAlimento = Boolean.FALSE;

    @Column(name = "venda_orcamento_dias_aguardo")
    private Integer vendaOrcamentoDiasAguardo;

    @Column(name = "validar_desconto_por_valor")
    private Boolean validarDescontoPorValor = Boolean.FALSE;

    @Column(name = "zapi_telefone_desenvolvedor")
    private String zapiTelefoneDesenvolvedor;

    @Column(name = "venda_imprimir_lista_conferencia_prevenda")
    private Boolean vendaImprimirListaConferenciaPrevenda = Boolean.FALSE;

    @Column(name = "financeiro_caixa_detalhes_formal")
    private Boolean financeiroCaixaDetalhesFormal = Boolean.FALSE;

    @Column(name = "informar_porcentagem_venda_produto_paga")
    private Boolean informarPorcentagemVendaProdutoPaga = Boolean.FALSE;

    @Column(name = "venda_selecionar_cnh_veiculo")
    private Boolean vendaSelecionarCnhVeiculo = Boolean.FALSE;

    @Column(name = "zapi_enviar_msg_semana")
    private Boolean zapiEnviarMsgSemana = Boolean.FALSE;

    @Column(name = "caixa_recebimento_conta_recibo_folha_a4")
    private Boolean caixaRecebimentoContaReciboFolhaA4 = Boolean.FALSE;

    @Column(name = "bloquear_desconto_pagamento_venda_item_lancado_desconto")
    private Boolean bloquearDescontoPagamentoVendaItemLancadoDesconto = Boolean.FALSE;

    @Column(name = "ordem_servico_promissoria_os_a4_sem_os")
    private Boolean ordemServicoPromissoriaOsA4SemOs = Boolean.FALSE;

    @Column(name = "sintegra_pasta_gravar_sintegra")
    private String sintegraPastaGravarSintegra;

    @Column(name = "caixa_pdv_normal_somar_todos_movimentos")
    private Boolean caixaPdvNormalSomarTodosMovimentos = Boolean.FALSE;

    /**
     * Starts at zero, so any reader that multiplies by it gets zero and any that divides by it
     * gets ArithmeticException until it is set.
     */
    @Column(name = "venda_moeda_fator")
    private BigDecimal vendaMoedaFator = BigDecimal.ZERO;

    @Column(name = "venda_orcamento_manter_forma_pagamento_finalizacao")
    private Boolean vendaOrcamentoManterFormaPagamentoFinalizacao = Boolean.FALSE;

    @Column(name = "nota_fiscal_informacao_tributario_no_item")
    private Boolean notaFiscalInformacaoTributarioNoItem = Boolean.FALSE;

    @Column(name = "dias_verificar_key")
    private Integer diasVerificarKey;

    @Column(name = "confirmar_lancamento_caixa_conta_pagar")
    private Boolean confirmarLancamentoCaixaContaPagar = Boolean.FALSE;

    @Column(name = "venda_pdv_exibir_menu_superior")
    private Boolean vendaPdvExibirMenuSuperior = Boolean.FALSE;

    @Column(name = "pdv_gourmet_produto_tamanho_icone_h")
    private Integer pdvGourmetProdutoTamanhoIconeH;

    @Column(name = "venda_contrato_parte3")
    private String vendaContratoParte3;

    @Column(name = "exibir_menu_acesso_rapido")
    private Boolean exibirMenuAcessoRapido = Boolean.FALSE;

    @Column(name = "caixa_fechamento_imprimir_relacao_itens_removidos_venda")
    private Boolean caixaFechamentoImprimirRelacaoItensRemovidosVenda = Boolean.FALSE;

    @Column(name = "venda_habilitar_campo_adicional")
    private Boolean vendaHabilitarCampoAdicional = Boolean.FALSE;

    @Column(name = "venda_contrato_folha_unica")
    private Boolean vendaContratoFolhaUnica = Boolean.FALSE;

    @Column(name = "email_envio_fechamento_de_caixa")
    private String emailEnvioFechamentoDeCaixa;

    @Column(name = "sicredi_pix_username_homologacao")
    private String sicrediPixUsernameHomologacao;

    @Column(name = "cosmo_api_ativar")
    private Boolean cosmoApiAtivar = Boolean.FALSE;

    @Column(name = "venda_mesa_quantidade_mesa_por_linha")
    private Integer vendaMesaQuantidadeMesaPorLinha;

    @Column(name = "produto_ativar_diretorio_de_fotos")
    private Boolean produtoAtivarDiretorioDeFotos = Boolean.FALSE;

    @Column(name = "venda_proposta_padrao_cupom")
    private Boolean vendaPropostaPadraoCupom = Boolean.FALSE;

    @Column(name = "os_titulo_tecnico")
    private String osTituloTecnico;

    @Column(name = "pdv_confirmar_abertura_gaveta")
    private Boolean pdvConfirmarAberturaGaveta = Boolean.FALSE;

    @Column(name = "ordem_servico_nome_campo_atendente_os")
    private String ordemServicoNomeCampoAtendenteOs;

    @Column(name = "titulo_cupom_delivery")
    private String tituloCupomDelivery;

    @Column(name = "imprimir_ficha_servico_venda_orcamento")
    private Boolean imprimirFichaServicoVendaOrcamento = Boolean.FALSE;

    @Column(name = "cosmo_token_integracao")
    private String cosmoTokenIntegracao;

    @Column(name = "venda_total_campo_unidade")
    private String vendaTotalCampoUnidade;

    /**
     * Zero by default and stored independently of caixaPdvHabilitarValorLimiteSangria, which the
     * class does not check against it.
     */
    @Column(name = "caixa_pdv_valor_limite_sangria")
    private BigDecimal caixaPdvValorLimiteSangria = BigDecimal.ZERO;

    /**
     * Field and column names both contain a non-ASCII letter, so the mapping works only if the
     * database column name matches that exact character; Lombok's getter is
     * isExibir_captura_quantidade_erro_balança, and a NULL column cannot be loaded into this
     * primitive.
     */
    @Column(name = "exibir_captura_quantidade_erro_balança")
    private boolean exibir_captura_quantidade_erro_balança;

    @Column(name = "venda_mesa_cupom_item_separado")
    private Boolean vendaMesaCupomItemSeparado = Boolean.FALSE;

    @Column(name = "venda_pdv_delivery_foco_botao_sim")
    private Boolean vendaPdvDeliveryFocoBotaoSim = Boolean.FALSE;

    @Column(name = "venda_pdv_salvar_venda_como_mobile")
    private Boolean vendaPdvSalvarVendaComoMobile = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_imprimir_ficha_salvar_venda_pdv")
    private Boolean vendaPdvComandaImprimirFichaSalvarVendaPdv = Boolean.FALSE;

    @Column(name = "balanca_margem_variacao4")
    private BigDecimal balancaMargemVariacao4 = BigDecimal.ZERO;

    @Column(name = "venda_orcamento_imprimir_unidade_extra")
    private Boolean vendaOrcamentoImprimirUnidadeExtra = Boolean.FALSE;

    @Column(name = "exibir_tipo_de_pagamento_por_ordem")
    private Boolean exibirTipoDePagamentoPorOrdem = Boolean.FALSE;

    @Column(name = "balanca_txt_automatico_apos_atualizar_produto")
    private Boolean balancaTxtAutomaticoAposAtualizarProduto = Boolean.FALSE;

    @Column(name = "venda_ativar_campo4")
    private Boolean vendaAtivarCampo4 = Boolean.FALSE;

    @Column(name = "zapi_ativar")
    private Boolean zapiAtivar = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_lancar_item_comanda_pdv")
    private Boolean vendaPdvComandaLancarItemComandaPdv = Boolean.FALSE;

    @Column(name = "nfce_usar_configuracao_da_estacao")
    private Boolean nfceUsarConfiguracaoDaEstacao = Boolean.FALSE;

    @Column(name = "venda_mesa_usar_mesa_estatica")
    private Boolean vendaMesaUsarMesaEstatica = Boolean.FALSE;

    @Column(name = "valor_arredondamento_baixo_precificacao")
    private String valorArredondamentoBaixoPrecificacao;

    @Column(name = "sicredi_pix_certificado_banco")
    private Boolean sicrediPixCertificadoBanco = Boolean.FALSE;

    @Column(name = "venda_abrir_venda_com_mesa_exibir_previa")
    private Boolean vendaAbrirVendaComMesaExibirPrevia = Boolean.FALSE;

    @Column(name = "produto_titulo_etiqueta_atacado")
    private String produtoTituloEtiquetaAtacado;

    @Column(name = "loja_integrada_porcentagem_promocional")
    private BigDecimal lojaIntegradaPorcentagemPromocional = BigDecimal.ZERO;

    @Column(name = "nfe_n_fce_pasta_armazenar_xml")
    private String nfeNFcePastaArmazenarXML;

    /**
     * Starts at zero; a reader dividing by it gets ArithmeticException until a non-zero value is
     * stored.
     */
    @Column(name = "empresa_valor_divisao_grafico_media_vendas")
    private BigDecimal empresaValorDivisaoGraficoMediaVendas = BigDecimal.ZERO;

    @Column(name = "venda_contrato_titulo")
    private String vendaContratoTitulo;

    @Column(name = "safe2_pay_ativar")
    private Boolean safe2PayAtivar = Boolean.FALSE;

    @Column(name = "limitar_desconto_com_porcentagem")
    private Boolean limitarDescontoComPorcentagem = Boolean.FALSE;

    @Column(name = "imprimir_comprovante_de_cancelamento_venda")
    private Boolean imprimirComprovanteDeCancelamentoVenda = Boolean.FALSE;

    @Column(name = "recebimento_produto_abrir_janela_consultar_chave")
    private Boolean recebimentoProdutoAbrirJanelaConsultarChave = Boolean.FALSE;

    @Column(name = "nota_fiscal_limtar_valor_diario")
    private Boolean notaFiscalLimtarValorDiario = Boolean.FALSE;

    @Column(name = "venda_comanda_cobrar_taxa_garcom")
    private Boolean vendaComandaCobrarTaxaGarcom = Boolean.FALSE;

    @Column(name = "zapi_promocao_fechar_venda_solicitar_cadastro")
    private Boolean zapiPromocaoFecharVendaSolicitarCadastro = Boolean.FALSE;

    /**
     * Integer with underscores in its name, so Lombok's accessors are
     * getMinutos_atualizar_tela_comanda and setMinutos_atualizar_tela_comanda; null until set.
     */
    @Column(name = "minutos_atualizar_tela_comanda")
    private Integer minutos_atualizar_tela_comanda;

    @Column(name = "venda_mesa_quantidade_mesa")
    private Integer vendaMesaQuantidadeMesa;

    @Column(name = "cor_texto_fundo_logo_marca")
    private String corTextoFundoLogoMarca;

    @Column(name = "buscar_preco_produto_recebimento")
    private Boolean buscarPrecoProdutoRecebimento = Boolean.FALSE;

    @Column(name = "zapi_titulo_mensagem")
    private String zapiTituloMensagem;

    @Column(name = "venda_pesquisa_produto_exibir_lucro_preco_de_custo")
    private Boolean vendaPesquisaProdutoExibirLucroPrecoDeCusto = Boolean.FALSE;

    @Column(name = "delivery_quantidade_impressao")
    private Integer deliveryQuantidadeImpressao;

    @Column(name = "lista_preco_mensagem")
    private String listaPrecoMensagem;

    @Column(name = "juno_api_imprimir_comprovante_pix")
    private Boolean junoApiImprimirComprovantePix = Boolean.FALSE;

    @Column(name = "zapi_enviar_msg_sex")
    private Boolean zapiEnviarMsgSex = Boolean.FALSE;

    @Column(name = "venda_ordenar_busca_por_codigo_descricao")
    private Boolean vendaOrdenarBuscaPorCodigoDescricao = Boolean.FALSE;

    @Column(name = "ordem_servico_nome_prisma")
    private String ordemServicoNomePrisma;

    @Column(name = "cosmo_api_consulta_automatica_ativar")
    private Boolean cosmoApiConsultaAutomaticaAtivar = Boolean.FALSE;

    @Column(name = "venda_pdv_comanda_atualizar_adicionais_selecionar_produto")
    private Boolean vendaPdvComandaAtualizarAdicionaisSelecionarProduto = Boolean.FALSE;

    @Column(name = "cadastro_produto_exibir_preco_banner")
    private Boolean cadastroProdutoExibirPrecoBanner = Boolean.FALSE;

    @Column(name = "conta_pagar_gerar_sangria_caixa")
    private Boolean contaPagarGerarSangriaCaixa = Boolean.FALSE;

    @Column(name = "relatorio_zoom_banner")
    private Float relatorioZoomBanner;

    @Column(name = "verificar_itens_pdv_perguntar_onde_imprimir")
    private Boolean verificarItensPdvPerguntarOndeImprimir = Boolean.FALSE;

    @Column(name = "nota_fiscal_entrada_consultar_xml_ultimas")
    private Integer notaFiscalEntradaConsultarXmlUltimas;

    @Column(name = "venda_habilitar_edicao_de_venda")
    private Boolean vendaHabilitarEdicaoDeVenda = Boolean.FALSE;

    @Override
    public int hashCode() {
        // Hashes only the id, so every unsaved settings row hashes to 0 and the value changes once
        // the sequence assigns an id.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison means a proxy subclass never equals a plain instance, even with
        // the same id; two unsaved rows with null ids compare equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(id, ((EmpresaConfiguracao) obj).id);
    }
}
