package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.UsuarioGrupo;
import java.time.LocalDateTime;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * This dialog edits one user group's permission set. Apart from txtCodigo, every field listed is a
 * checkbox, even the ones with a txt prefix. Each checkbox maps to exactly one boolean flag on
 * UsuarioGrupo through getDados.
 */
public class FormCadastroUsuarioGrupo  extends JDialog {
   
    private JCheckBox btBoletoVisualizar;
    private JCheckBox btPrevenda;
    private JCheckBox btRelatorios;
    private JCheckBox txtBoletoAlterar;
    private JCheckBox txtBoletoCancelarBaixar;
    private JCheckBox txtBoletoEnviarPorEmail;
    private JCheckBox txtBoletoFiltrar;
    private JCheckBox txtBoletoGerarRemessa;
    private JCheckBox txtBoletoImportarRetorno;
    private JCheckBox txtBoletoImprimir;
    private JCheckBox txtBoletoIncluir;
    private JCheckBox txtBoletoProcessarRetorno;
    private JCheckBox txtBoletoRemover;
    private JCheckBox txtBoletoTotalizar;
    private JCheckBox txtBtBoleto;
    private JCheckBox txtBtCaixa;
    private JCheckBox txtBtClientes;
    private JCheckBox txtBtCobranca;
    private JCheckBox txtBtCte;
    private JCheckBox txtBtDashboard;
    private JCheckBox txtBtEtiqueta;
    private JCheckBox txtBtGrafico;
    private JCheckBox txtBtMDFe;
    private JCheckBox txtBtMovimentacaoCaixa;
    private JCheckBox txtBtNFSe;
    private JCheckBox txtBtNfeNfce;
    private JCheckBox txtBtOrdemDeServico;
    private JCheckBox txtBtPagar;
    private JCheckBox txtBtPdv;
    private JCheckBox txtBtPedidoCompras;
    private JCheckBox txtBtProdutos;
    private JCheckBox txtBtReceber;
    private JCheckBox txtBtVendas;
    private JCheckBox txtCadastroProdutoSimplificado;
    private JCheckBox txtCaixaAbrirCaixa;
    private JCheckBox txtCaixaAbrirGaveta;
    private JCheckBox txtCaixaAbrirSuprimentoSangriaF12;
    private JCheckBox txtCaixaAcessarSemVerTotal;
    private JCheckBox txtCaixaCancelarUltimaVenda;
    private JCheckBox txtCaixaFecharCaixa;
    private JCheckBox txtCaixaFecharJanelaCaixa;
    private JCheckBox txtCaixaGerarValeCompra;
    private JCheckBox txtCaixaOcultarValores;
    private JCheckBox txtCaixaRealizarSangria;
    private JCheckBox txtCaixaRealizarSuprimento;
    private JCheckBox txtCaixaReceberContaNoPdv;
    private JCheckBox txtCaixaRemoverRegistrosDoCaixa;
    private JCheckBox txtCaixaSolicitarLiberacaoEmProcessos;
    private JCheckBox txtCaixaTotalizar;
    private JCheckBox txtCaixaVisualizar;
    private JCheckBox txtCaixaVisualizarContasRecebidas;
    private JCheckBox txtCaixaVisualizarRegistrosVendas;
    private JCheckBox txtCaixaVisualizarTodos;
    private JCheckBox txtClienteAlterar;
    private JCheckBox txtClienteBloquear;
    private JCheckBox txtClienteCadastrar;
    private JCheckBox txtClienteCreditar;
    private JCheckBox txtClienteInformarValorDeDescontoNasVendas;
    private JCheckBox txtClienteNegativar;
    private JCheckBox txtClienteVisualizar;
    private JCheckBox txtCobrancaAlterar;
    private JCheckBox txtCobrancaCancelarBaixar;
    private JCheckBox txtCobrancaFiltrar;
    private JCheckBox txtCobrancaImprimir;
    private JCheckBox txtCobrancaIncluir;
    private JCheckBox txtCobrancaRemover;
    private JCheckBox txtCobrancaTotalizar;
    private JCheckBox txtCobrancaVisualizar;
    private JTextField txtCodigo;
    private JCheckBox txtFinanceiroAlterarValorDeContasPendentes;
    private JCheckBox txtFinanceiroAlterarVencimentoDeContasPendentes;
    private JCheckBox txtFinanceiroAplicarDescontoAoReceberContas;
    private JCheckBox txtFinanceiroCancelar;
    private JCheckBox txtFinanceiroConsultar;
    private JCheckBox txtFinanceiroDesfazerCancelamentoContaReceber;
    private JCheckBox txtFinanceiroEstornarRecebimentoDeContas;
    private JCheckBox txtFinanceiroIncluir;
    private JCheckBox txtFinanceiroPagar;
    private JCheckBox txtFinanceiroReceber;
    private JCheckBox txtFinanceiroRemover;
    private JCheckBox txtFiscalAlterar;
    private JCheckBox txtFiscalCancelar;
    private JCheckBox txtFiscalCorrigir;
    private JCheckBox txtFiscalEmitirCTe;
    private JCheckBox txtFiscalEmitirMDFe;
    private JCheckBox txtFiscalEmitirNFCe;
    private JCheckBox txtFiscalEmitirNFSe;
    private JCheckBox txtFiscalEmitirNFe;
    private JCheckBox txtFiscalExcluir;
    
    
    // Builds a UsuarioGrupo record from the current state of the form's fields and checkboxes.
    public UsuarioGrupo getDados(){
        UsuarioGrupo registro = new UsuarioGrupo();
        
        // A non-empty code is parsed as the id of an existing record. Long.parseLong throws
        // NumberFormatException on anything that is not a plain signed integer within long range,
        // and that includes a code made only of spaces, since the length check does not trim. For
        // example, "42" gives id 42, while " 42" and "4a" throw before any other field is read.
        if (this.txtCodigo.getText().length()>0){
            registro.setId(Long.parseLong(this.txtCodigo.getText()));
        } else {
             // Only a record with an empty code gets dataAlteracao stamped here. When a code is
             // present, the id is the only value that branch sets.
             registro.setDataAlteracao(LocalDateTime.now());

        }
        // The group is tied to whatever FormPrincipal.EMPRESA holds at the moment of the call, not
        // to any value shown in the dialog.
        registro.setEmpresa(FormPrincipal.EMPRESA);
        // The name is saved with outer whitespace removed and in upper case, so "  gerentes " is
        // stored as "GERENTES". toUpperCase() without arguments uses the default locale.
        registro.setNome(this.txtNome.getText().trim().toUpperCase());
        
        // Each setter below reads a single checkbox, and none of them depends on another. The
        // order of the calls therefore has no effect on the result. Setter names and checkbox
        // names often differ, so when renaming, search for both names.
        registro.setVisualizarBarraDeBotoes(this.txtVisualizarBarraDeBotoes.isSelected());
        registro.setVisualizarMenuAcessoRapido(this.txtVisualizarMenuAcessoRapido.isSelected());
        registro.setVisualizarDashboard(this.txtVisualizarDashboard.isSelected());
        registro.setVisualizarEstoqueProdutos(this.txtVisualizarEstoqueProdutos.isSelected());
        // The setter says Acesso and the checkbox says Acessos. A search on either spelling alone
        // will not find both.
        registro.setLiberarAcessoJanelas(this.txtLiberarAcessosJanelas.isSelected());
        registro.setVisualizarBarraDeMenus(this.txtVisualizarBarraMenus.isSelected());
       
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
        
        // Toolbar button flags. btPrevenda, btRelatorios and, further down, btBoletoVisualizar
        // drop the txt prefix that the other checkboxes in this block carry.
        registro.setBtDashboard(this.txtBtDashboard.isSelected());
        registro.setBtPdv(this.txtBtPdv.isSelected());
        registro.setBtPrevenda(this.btPrevenda.isSelected());
        registro.setBtProdutos(this.txtBtProdutos.isSelected());
        registro.setBtClientes(this.txtBtClientes.isSelected());
        registro.setBtOrdemDeServico(this.txtBtOrdemDeServico.isSelected());
        registro.setBtGrafico(this.txtBtGrafico.isSelected());
        registro.setBtPagar(this.txtBtPagar.isSelected());
        registro.setBtReceber(this.txtBtReceber.isSelected());
        // setBtMovimentoCaixa takes its value from txtBtMovimentacaoCaixa.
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
              
        
        // Screen access flags. Several of these pair a differently worded setter with its
        // checkbox, for example setTelasAtualizarPrecos with txtTelasAtualizacaoPrecos and
        // setTelasContasReceber with txtTelasContaReceber.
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
        
        registro.setProdutoAlterar(this.txtProdutoAlterar.isSelected());
        registro.setProdutoCadastrar(this.txtProdutoCadastrar.isSelected());
        registro.setProdutoExcluir(this.txtProdutoExcluir.isSelected());
        registro.setProdutoVisualizar(this.txtProdutoVisualizar.isSelected());
        registro.setProdutoPrecificar(this.txtProdutoPrecificar.isSelected());
        
        registro.setClienteBloquear(this.txtClienteBloquear.isSelected());
        registro.setClienteAlterar(this.txtClienteAlterar.isSelected());
        registro.setClienteCadastrar(this.txtClienteCadastrar.isSelected());
        registro.setClienteCreditar(this.txtClienteCreditar.isSelected());
        registro.setClienteInformarValorDescontoVendas(this.txtClienteInformarValorDeDescontoNasVendas.isSelected());
        registro.setClienteNegativar(this.txtClienteNegativar.isSelected());
        registro.setClienteVisualizar(this.txtClienteVisualizar.isSelected());
      
        registro.setVendaVender(this.txtVendaVender.isSelected());
        registro.setVendaProposta(this.txtVendaProposta.isSelected());
        registro.setVendaOrcamento(this.txtVendaOrcamento.isSelected());
        
        registro.setVendaCancelar(this.txtVendaCancelar.isSelected());
        registro.setVendaAlterar(this.txtVendaAlterar.isSelected());
        
        registro.setVendaLiberarDesconto(this.txtVendaLiberarDesconto.isSelected());
        // Of these three liberar flags, only the discount one uses matching names.
        // setVendaLiberarEdicaoPedido reads txtVendaEditarPedido, and setVendaLiberarPagamento
        // reads txtVendaLiberarTipoPagamento.
        registro.setVendaLiberarEdicaoPedido(this.txtVendaEditarPedido.isSelected());
        registro.setVendaLiberarPagamento(this.txtVendaLiberarTipoPagamento.isSelected());
        
        registro.setVendaAlterarPreco(this.txtVendaAlterarPrecoUnitario.isSelected());
        registro.setVendaAlterarValorTotal(this.txtVendaAlterarTotal.isSelected());
        registro.setVendaAlterarDescricao(this.txtVendaAlterarDescricaoItem.isSelected());
        registro.setVendaAlterarVendaParaMobile(this.txtVendaAlterarVendaComandaParaMobile.isSelected()); 
        registro.setVendaAlterarVendaFinalizada(this.txtVendaAlterarVendaFinalizada.isSelected());
        
        // From here on, setter and checkbox names diverge the most. The checkbox name describes
        // the screen option, and the setter name follows the model field.
        registro.setVendaAlterarTipoPagamentoVendaFinalizada(this.txtVendaAlterarTipoDePagamentoVendaFechada.isSelected());
        registro.setVendaVisualizarCusto(this.txtVendaVisualizarCustoDaVenda.isSelected());
        registro.setVendaVisualizarPrecoCusto(this.txtVendaVisualizarCustoDoItem.isSelected());
        registro.setVendaAlterarPrecoItemLancamento(this.txtVendaAlterarPrecoItemNoLancamento.isSelected());
        registro.setVendaVisualizarLucro(this.txtVendaVisualizarLucro.isSelected());
        registro.setVendaVisualizarRegistroVenda(this.txtVendaVisualizarRegistrosDeVenda.isSelected());
        registro.setVendaAcessarPrevenda(this.txtVendaAcessarPreVenda.isSelected());
        registro.setVendaAcessarPdv(this.txtVendaAcessarPdv.isSelected());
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
        registro.setVendaRemoverPagamentoVenda(this.txtVendaRemoverPagamentoDeOrcamento.isSelected());
        
        
        
        // Cash-register flags. setCaixaSairDoPdv, further down, is driven by
        // txtCaixaFecharJanelaCaixa, and setCaixaVisualizarSemTotal is driven by
        // txtCaixaAcessarSemVerTotal.
        registro.setCaixaReceberContaPdv(this.txtCaixaReceberContaNoPdv.isSelected());
        registro.setCaixaRealizarSangria(this.txtCaixaRealizarSangria.isSelected());
        registro.setCaixaRealizarSuprimento(this.txtCaixaRealizarSuprimento.isSelected());
        registro.setCaixaCancelarUtilmaVenda(this.txtCaixaCancelarUltimaVenda.isSelected());
        registro.setCaixaAbrirCaixa(this.txtCaixaAbrirCaixa.isSelected());
        // The setter name setCaixaFecharCaixar is spelled with a trailing r. Keep that spelling
        // when calling it.
        registro.setCaixaFecharCaixar(this.txtCaixaFecharCaixa.isSelected());
        registro.setCaixaVisualizarCaixa(this.txtCaixaVisualizar.isSelected());
        registro.setCaixaVisualizarContasRecebidas(this.txtCaixaVisualizarContasRecebidas.isSelected());
        registro.setCaixaVisualizarSemTotal(this.txtCaixaAcessarSemVerTotal.isSelected());
        registro.setCaixaTotalizar(this.txtCaixaTotalizar.isSelected());
        registro.setCaixaVisualizarRegistroVendas(this.txtCaixaVisualizarRegistrosVendas.isSelected());
        registro.setCaixaAbrirGaveta(this.txtCaixaAbrirGaveta.isSelected());
        registro.setCaixaGerarValeCompra(this.txtCaixaGerarValeCompra.isSelected());
        // Leaving the point of sale is controlled by the checkbox named for closing the cash
        // window.
        registro.setCaixaSairDoPdv(this.txtCaixaFecharJanelaCaixa.isSelected());
        registro.setCaixaOcultarValores(this.txtCaixaOcultarValores.isSelected());
        registro.setCaixaSolicitarLiberacaoProcessos(this.txtCaixaSolicitarLiberacaoEmProcessos.isSelected());
        registro.setCaixaAbrirSuprimentoSangriaF12(this.txtCaixaAbrirSuprimentoSangriaF12.isSelected());
        registro.setCaixaRemoverRegistros(this.txtCaixaRemoverRegistrosDoCaixa.isSelected());
        registro.setCaixaVisualizarTodos(this.txtCaixaVisualizarTodos.isSelected());
        
       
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
        
        registro.setFiscalEmitirNfe(this.txtFiscalEmitirNFe.isSelected());
        registro.setFiscalEmitirNfce(this.txtFiscalEmitirNFCe.isSelected());
        registro.setFiscalEmitirNfse(this.txtFiscalEmitirNFSe.isSelected());
        registro.setFiscalEmitirCte(this.txtFiscalEmitirCTe.isSelected());
        registro.setFiscalEmitirMdfe(this.txtFiscalEmitirMDFe.isSelected());
        // setFiscalGerarSped reads txtFiscalGerarEFDSped, and setFiscalGerarSintegra reads
        // txtFiscalSintegra.
        registro.setFiscalGerarSped(this.txtFiscalGerarEFDSped.isSelected());
        registro.setFiscalGerarSintegra(this.txtFiscalSintegra.isSelected());
        registro.setFiscalImprimir(this.txtFiscalImprimir.isSelected());
        registro.setFiscalCorrigir(this.txtFiscalCorrigir.isSelected());
        registro.setFiscalExcluir(this.txtFiscalExcluir.isSelected());
        registro.setFiscalAlterar(this.txtFiscalAlterar.isSelected());
        registro.setFiscalCancelar(this.txtFiscalCancelar.isSelected());
        registro.setFiscalVisualizarTotalEmitidoDiaNfeNfce(this.txtFiscalVisualizarTotalEmitidoDoDia.isSelected());
        // The setter keeps the capital E in setFiscalGErarNfeNfceOrcamento, and its checkbox is
        // txtFiscalGerarNotaDeOrcamento.
        registro.setFiscalGErarNfeNfceOrcamento(this.txtFiscalGerarNotaDeOrcamento.isSelected());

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
        
        // The setter is spelled setCobrancaVisualiar, without the z.
        registro.setCobrancaVisualiar(this.txtCobrancaVisualizar.isSelected());
        registro.setCobrancaAlterar(this.txtCobrancaAlterar.isSelected());
        registro.setCobrancaCancelarBaixar(this.txtCobrancaCancelarBaixar.isSelected());
        registro.setCobrancaIncluir(this.txtCobrancaIncluir.isSelected());
        registro.setCobrancaRemover(this.txtCobrancaRemover.isSelected());
        registro.setCobrancaFiltrar(this.txtCobrancaFiltrar.isSelected());
        registro.setCobrancaImprimir(this.txtCobrancaImprimir.isSelected());
        registro.setCobrancaTotalizar(this.txtCobrancaTotalizar.isSelected());
        
        // These two flags control the balance-based point of sale. The second one is fed by the
        // checkbox about the first comanda item (txtVendaPdvBalanceiroPrimeiroItemComanda).
        registro.setVendaPdvBalanceiro(this.txtVendaPdvBalanceiro.isSelected());
        registro.setVendaPdvBalanceiroComandaAntes(this.txtVendaPdvBalanceiroPrimeiroItemComanda.isSelected());
        
        // Notification flags. setNotigicarContaReceberVencida keeps its g spelling.
        // setNotificarDiasSemNFe reads the checkbox that covers both NF-e and NFC-e.
        registro.setNotificarContaPagarVencida(this.txtNotificacaoContasPagarVencida.isSelected());
        registro.setNotigicarContaReceberVencida(this.txtNotificacaoContasReceberVencida.isSelected());
        registro.setNotificarDiasSemNFe(this.txtNotificacaoDiasSemGerarNFeNFCe.isSelected());
        registro.setNotificarDiasSemVenda(this.txtNotificacaoDiasSemVenda.isSelected());
        registro.setNotificarEstoqueNegativo(this.txtNotificacaoProdutosComEstoqueNegativo.isSelected());
        registro.setNotificarEstoqueZerado(this.txtNotificacaoProdutosComEstoqueZerado.isSelected());
        
        // Simplified product registration is a standalone flag and is not part of the produto
        // permission block above.
        registro.setCadastroProdutoSimplificado(this.txtCadastroProdutoSimplificado.isSelected());
        
        // Flags for operations that can be released. setLiberarOperacaoCancelamento reads
        // txtLiberarOperacaoCancelar.
        registro.setLiberarOperacaoCadastro(this.txtLiberarOperacaoCadastro.isSelected());
        registro.setLiberarOperacaoCancelamento(this.txtLiberarOperacaoCancelar.isSelected());
        registro.setLiberarOperacaoDesconto(this.txtLiberarOperacaoDesconto.isSelected());
        registro.setLiberarOperacaoEditarOrcamento(this.txtLiberarOperacaoEditarOrcamento.isSelected());
        registro.setLiberarOperacaoTipoPagamento(this.txtLiberarOperacaoTipoPagamento.isSelected());
        // This "all operations" flag is copied from its own checkbox. It is not computed from the
        // five individual liberarOperacao flags above, so it can be set while those are cleared,
        // and the reverse.
        registro.setLiberarTodasOperacao(this.txtLiberarOperacaoTodas.isSelected());
        
        // Every flag on the returned record has been set from a checkbox. Only dataAlteracao
        // depends on whether a code was given.
        return registro;
    }
         
}
