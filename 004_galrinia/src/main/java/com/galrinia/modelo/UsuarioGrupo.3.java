package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Group permission record mapped to the usuario_grupo table. Each Boolean field is one on/off
 * grant that the rest of the program reads to decide which menus, screens, buttons and actions a
 * group's users may use.
 */
@Entity
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Table(name = "usuario_grupo")
public class UsuarioGrupo implements Serializable {

    @Column(name = "menu_balanca")
    private Boolean menuBalanca = false;
    @Column(name = "menu_importacao_dados")
    private Boolean menuImportacaoDados = false;
    @Column(name = "telas_produto")
    private Boolean telasProduto = false;
    @Column(name = "telas_cliente")
    private Boolean telasCliente = false;
    @Column(name = "telas_pagamentos")
    private Boolean telasPagamento = false;
    @Column(name = "telas_atualizar_precos")
    private Boolean telasAtualizarPrecos = false;
    @Column(name = "telas_empresa")
    private Boolean telasEmpresa = false;
    @Column(name = "telas_usuarios")
    private Boolean telasUsuarios = false;
    @Column(name = "telas_grupos_usuarios")
    private Boolean telasGruposUsuarios = false;
    /**
     * The column is "telas_imprimir_etiqueta", singular, while the field is
     * telasImprimirEtiquetas. Keep the annotation string as it is unless the table column is
     * renamed too.
     */
    @Column(name = "telas_imprimir_etiqueta")
    private Boolean telasImprimirEtiquetas = false;
    @Column(name = "telas_receber_produto")
    private Boolean telasReceberProduto = false;
    @Column(name = "telas_consultar_estoque")
    private Boolean telasConsultaEstoque = false;
    @Column(name = "telas_requisitar_produto")
    private Boolean telasRequisitarProduto = false;
    @Column(name = "telas_movimento_produto")
    private Boolean telasMovimentoProduto = false;
    @Column(name = "telas_consulta_de_vendas")
    private Boolean telasConsultaDeVendas = false;
    @Column(name = "telas_dashboard_dialog")
    private Boolean telasDashboardDialog = false;
    @Column(name = "telas_contas_receber")
    private Boolean telasContasReceber = false;
    /**
     * The bt_* columns are grouped apart from the telas_* columns. For example, btClientes and
     * telasCliente are two separate columns, so granting one leaves the other at its own value.
     */
    @Column(name = "bt_dashboard")
    private Boolean btDashboard = false;
    @Column(name = "bt_pdv")
    private Boolean btPdv = false;
    @Column(name = "bt_prevenda")
    private Boolean btPrevenda = false;
    @Column(name = "bt_produtos")
    private Boolean btProdutos = false;
    @Column(name = "bt_clientes")
    private Boolean btClientes = false;
    @Column(name = "bt_ordem_de_servico")
    private Boolean btOrdemDeServico = false;
    @Column(name = "bt_grafico")
    private Boolean btGrafico = false;
    @Column(name = "bt_relatorios")
    private Boolean btRelatorios = false;
    @Column(name = "bt_pagar")
    private Boolean btPagar = false;
    @Column(name = "bt_receber")
    private Boolean btReceber = false;
    @Column(name = "bt_movimento_caixa")
    private Boolean btMovimentoCaixa = false;
    @Column(name = "bt_caixa")
    private Boolean btCaixa = false;
    @Column(name = "bt_vendas")
    private Boolean btVendas = false;
    /**
     * The column is "bt_etiqueta" and the field is btEtiquetas. The same rule holds: the
     * annotation string, not the field name, must match the table.
     */
    @Column(name = "bt_etiqueta")
    private Boolean btEtiquetas = false;
    @Column(name = "bt_cobranca")
    private Boolean btCobranca = false;
    @Column(name = "bt_boleto")
    private Boolean btBoleto = false;
    @Column(name = "bt_nfe_nfce")
    private Boolean btNfeNfce = false;
    @Column(name = "bt_cte")
    private Boolean btCte = false;
    @Column(name = "bt_mdfe")
    private Boolean btMDFe = false;
    @Column(name = "bt_nfse")
    private Boolean btNfse = false;
    @Column(name = "bt_pedido_compras")
    private Boolean btPedidoCompras = false;
    /**
     * The produto_* flags are independent of each other. Nothing here makes produtoAlterar or
     * produtoExcluir imply produtoVisualizar, so any such dependency must be enforced where the
     * flags are read.
     */
    @Column(name = "produto_cadastrar")
    private Boolean produtoCadastrar = false;
    @Column(name = "produto_alterar")
    private Boolean produtoAlterar = false;
    @Column(name = "produto_excluir")
    private Boolean produtoExcluir = false;
    @Column(name = "produto_visualizar")
    private Boolean produtoVisualizar = false;
    @Column(name = "produto_precificar")
    private Boolean produtoPrecificar = false;
    /**
     * The cliente_* flags follow the same rule as the produto_* ones: each is stored and changed
     * on its own.
     */
    @Column(name = "cliente_cadastrar")
    private Boolean clienteCadastrar = false;
    @Column(name = "cliente_alterar")
    private Boolean clienteAlterar = false;
    @Column(name = "cliente_creditar")
    private Boolean clienteCreditar = false;

    /**
     * Every setter stores its argument unchanged, null included. It neither validates nor derives
     * other flags, and passing null writes NULL to the column on the next flush. Callers that want
     * "no access" should pass Boolean.FALSE so later unboxing cannot fail.
     */
    public void setMenuBalanca(Boolean menuBalanca) {
        this.menuBalanca = menuBalanca;
    }

    public void setMenuImportacaoDados(Boolean menuImportacaoDados) {
        this.menuImportacaoDados = menuImportacaoDados;
    }

    public void setTelasProduto(Boolean telasProduto) {
        this.telasProduto = telasProduto;
    }

    public void setTelasCliente(Boolean telasCliente) {
        this.telasCliente = telasCliente;
    }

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

    public void setTelasImprimirEtiquetas(Boolean telasImprimirEtiquetas) {
        this.telasImprimirEtiquetas = telasImprimirEtiquetas;
    }

    public void setTelasReceberProduto(Boolean telasReceberProduto) {
        this.telasReceberProduto = telasReceberProduto;
    }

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

    public void setBtMDFe(Boolean btMDFe) {
        this.btMDFe = btMDFe;
    }

    public void setBtNfse(Boolean btNfse) {
        this.btNfse = btNfse;
    }

    public void setBtPedidoCompras(Boolean btPedidoCompras) {
        this.btPedidoCompras = btPedidoCompras;
    }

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

    /**
     * This setter and those below follow the same pattern. They accept null and leave every other
     * permission untouched, so revoking a broad grant does not clear related finer ones.
     */
    public void setClienteBloquear(Boolean clienteBloquear) {
        this.clienteBloquear = clienteBloquear;
    }

    public void setClienteNegativar(Boolean clienteNegativar) {
        this.clienteNegativar = clienteNegativar;
    }

    public void setClienteInformarValorDescontoVendas(Boolean clienteInformarValorDescontoVendas) {
        this.clienteInformarValorDescontoVendas = clienteInformarValorDescontoVendas;
    }

    public void setClienteVisualizar(Boolean clienteVisualizar) {
        this.clienteVisualizar = clienteVisualizar;
    }

    /**
     * The venda* setters are independent in the same way. For example, setting vendaAlterar to
     * false leaves vendaAlterarPreco and vendaAlterarValorTotal as they were.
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
     * The caixa* setters follow the same rule. Sangria and suprimento are two separate grants, and
     * setting one does not change the other.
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
}
