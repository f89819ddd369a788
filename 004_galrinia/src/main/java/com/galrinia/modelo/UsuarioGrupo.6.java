package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * JPA entity mapped to the usuario_grupo table and held in Hibernate's second-level cache with the
 * NONSTRICT_READ_WRITE strategy. That strategy takes no cache locks, so for a short window after
 * an update another session can still read the previous state from the cache. Code reading this
 * group's permissions right after changing them should expect that. Instances rebuilt from the
 * cache or deserialized get their hash from their property values here, not from object identity.
 * An equivalent copy hashes the same only as long as every property type hashes by value.
 */
@Entity
@Table(name = "usuario_grupo")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class UsuarioGrupo implements Serializable {

    /**
     * Every persistent property feeds this hash, from the key and the owning company through each
     * permission flag to the timestamps. So the value changes whenever any one of them changes. An
     * instance placed in a HashSet, or used as a HashMap key, must not be modified while it is
     * there. Otherwise it sits in the bucket for its old hash and later lookups, contains checks
     * and removals for the same object no longer find it. By the Object contract, any two
     * instances treated as equal must agree on every property listed below, or their hashes will
     * differ.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        // The fold starts at 1, not 0. This keeps a leading run of zero-hash terms from vanishing
        // into the result. The order of the terms below is part of the value: swapping two
        // properties with different hashes, or inserting a new one anywhere, changes the hash of
        // every instance. Any hash kept across such an edit would no longer match.
        int result = 1;
        // The key is one of the terms, so an instance built in memory and hashed before its key is
        // assigned hashes differently once the key is set, for example when it is first persisted.
        // Keep new instances out of hash-based collections until after that point, or rebuild the
        // collection afterwards.
        Object id = getId();
        // Each step multiplies the running value by 59 and adds the next property's hash. A null
        // contributes 43 rather than 0, so a null property still moves the result and its position
        // in the sequence still counts. Worked example: starting from 1 with a null id gives 1 *
        // 59 + 43 = 102, and a null empresa after that gives 102 * 59 + 43 = 6061. A non-null
        // property whose own hash happens to be 43 contributes exactly what a null would, so such
        // pairs collide.
        result = result * 59 + (id == null ? 43 : id.hashCode());
        // Whatever getEmpresa returns has its own hashCode called here. If that object's hash in
        // turn walks back to this group, the two calls would recurse without end. So that side
        // must not include this group in its own hash.
        Object empresa = getEmpresa();
        // All arithmetic is plain int and wraps silently in two's complement on overflow, as Java
        // defines. No exception is ever thrown. 59 to the fifth power is 714924299, still inside
        // the int range, but 59 to the sixth is 42180533641. Even when every property is null, the
        // running value leaves the int range by about the sixth term and wraps from then on. The
        // final result can therefore be any int, negative values included.
        result = result * 59 + (empresa == null ? 43 : empresa.hashCode());
        Object nome = getNome();
        result = result * 59 + (nome == null ? 43 : nome.hashCode());
        // The visualizar, menu, telas, bt and permission-group properties are all folded the same
        // way. Each getter is called once and its value hashed or replaced by 43, so adding a new
        // permission means adding one more pair of lines in this same form.
        Object visualizarBarraDeBotoes = getVisualizarBarraDeBotoes();
        result = result * 59 + (visualizarBarraDeBotoes == null ? 43 : visualizarBarraDeBotoes.hashCode());
        Object visualizarBarraDeMenus = getVisualizarBarraDeMenus();
        result = result * 59 + (visualizarBarraDeMenus == null ? 43 : visualizarBarraDeMenus.hashCode());
        Object visualizarMenuAcessoRapido = getVisualizarMenuAcessoRapido();
        result = result * 59 + (visualizarMenuAcessoRapido == null ? 43 : visualizarMenuAcessoRapido.hashCode());
        Object visualizarDashboard = getVisualizarDashboard();
        result = result * 59 + (visualizarDashboard == null ? 43 : visualizarDashboard.hashCode());
        Object visualizarEstoqueProdutos = getVisualizarEstoqueProdutos();
        result = result * 59 + (visualizarEstoqueProdutos == null ? 43 : visualizarEstoqueProdutos.hashCode());
        Object liberarAcessoJanelas = getLiberarAcessoJanelas();
        result = result * 59 + (liberarAcessoJanelas == null ? 43 : liberarAcessoJanelas.hashCode());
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
        // The creation and change timestamps are hashed as well. Any step that refreshes
        // dataAlteracao on save therefore changes the hash of an otherwise identical group. Two
        // copies of the same row taken before and after such an update will not hash alike.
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
        // The last term is returned directly instead of being stored back into result first. A
        // property added after liberarOperacaoEditarOrcamento has to move this return below it.
        // Otherwise the new term is never reached.
        return result * 59 + (liberarOperacaoEditarOrcamento == null ? 43 : liberarOperacaoEditarOrcamento.hashCode());
    }
}
