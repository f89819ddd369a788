package com.galrinia.formulario.cadastro;
import com.galrinia.modelo.UsuarioGrupo;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Dialog for editing a user group: name, timestamps and one checkbox per permission, with a
 * filterable table of existing groups.
 */
public class FormCadastroUsuarioGrupo extends JDialog{
    /**
     * Reset to null by limparFormulario, so code reading it must handle the cleared state.
     */
    private UsuarioGrupo grupoSelecionado;
    
    
    
    private JTextField txtCodigo;
    private JTextField txtNome;
    private JTextField txtCadastrado;
    private JTextField txtAlterado;
    
    private JCheckBox txtCadastroProdutoSimplificado;
    private JCheckBox txtBtPdv;
    private JCheckBox btPrevenda;
    private JCheckBox txtBtProdutos;
    private JCheckBox txtBtClientes;
    private JCheckBox txtBtOrdemDeServico;
    private JCheckBox txtBtGrafico;
    private JCheckBox btRelatorios;
    private JCheckBox txtBtPagar;
    private JCheckBox txtBtReceber;
    private JCheckBox txtBtMovimentacaoCaixa;
    private JCheckBox txtBtCaixa;
    private JCheckBox txtBtVendas;
    private JCheckBox txtBtEtiqueta;
    private JCheckBox txtBtCobranca;
    private JCheckBox txtBtBoleto;
    private JCheckBox txtBtNfeNfce;
    private JCheckBox txtBtCte;
    private JCheckBox txtBtMDFe;
    private JCheckBox txtBtNFSe;
    private JCheckBox txtBtPedidoCompras;
    private JCheckBox txtBtDashboard;
    private JCheckBox txtClienteCadastrar;
    private JCheckBox txtClienteAlterar;
    private JCheckBox txtClienteCreditar;
    private JCheckBox txtClienteNegativar;
    private JCheckBox txtClienteBloquear;
    private JCheckBox txtClienteInformarValorDeDescontoNasVendas;
    private JCheckBox txtClienteVisualizar;
    private JCheckBox txtCaixaReceberContaNoPdv;
    private JCheckBox txtCaixaRealizarSangria;
    private JCheckBox txtCaixaRealizarSuprimento;
    private JCheckBox txtCaixaCancelarUltimaVenda;
    private JCheckBox txtCaixaAbrirCaixa;
    private JCheckBox txtCaixaFecharCaixa;
    private JCheckBox txtCaixaVisualizar;
    private JCheckBox txtCaixaVisualizarContasRecebidas;
    private JCheckBox txtCaixaAcessarSemVerTotal;
    private JCheckBox txtCaixaTotalizar;
    private JCheckBox txtCaixaVisualizarRegistrosVendas;
    private JCheckBox txtCaixaAbrirGaveta;
    private JCheckBox txtCaixaGerarValeCompra;
    private JCheckBox txtCaixaFecharJanelaCaixa;
    private JCheckBox txtCaixaOcultarValores;
    private JCheckBox txtCaixaSolicitarLiberacaoEmProcessos;
    private JCheckBox txtCaixaAbrirSuprimentoSangriaF12;
    private JCheckBox txtCaixaRemoverRegistrosDoCaixa;
    private JCheckBox txtCaixaVisualizarTodos;
    private JCheckBox txtFiscalEmitirNFCe;
    private JCheckBox txtFiscalEmitirCTe;
    private JCheckBox txtFiscalEmitirMDFe;
    private JCheckBox txtFiscalCorrigir;
    private JCheckBox txtFiscalAlterar;
    private JCheckBox txtFiscalCancelar;
    private JCheckBox txtFinanceiroReceber;
    private JCheckBox txtFinanceiroPagar;
    private JCheckBox txtFinanceiroConsultar;
    private JCheckBox txtFinanceiroIncluir;
    private JCheckBox txtFinanceiroCancelar;
    private JCheckBox txtFinanceiroRemover;
    private JCheckBox txtFinanceiroAplicarDescontoAoReceberContas;
    private JCheckBox txtFinanceiroEstornarRecebimentoDeContas;
    private JCheckBox txtFinanceiroAlterarValorDeContasPendentes;
    private JCheckBox txtFinanceiroAlterarVencimentoDeContasPendentes;
    private JCheckBox txtFinanceiroDesfazerCancelamentoContaReceber;
    private JCheckBox txtBoletoGerarRemessa;
    private JCheckBox txtBoletoImportarRetorno;
    private JCheckBox txtBoletoAlterar;
    private JCheckBox txtBoletoCancelarBaixar;
    private JCheckBox txtBoletoIncluir;
    private JCheckBox txtBoletoImprimir;
    private JCheckBox txtBoletoEnviarPorEmail;
    private JCheckBox txtBoletoProcessarRetorno;
    private JCheckBox txtBoletoRemover;
    private JCheckBox txtBoletoTotalizar;
    private JCheckBox txtBoletoFiltrar;
    private JCheckBox btBoletoVisualizar;
    private JCheckBox txtCobrancaVisualizar;
    private JCheckBox txtCobrancaAlterar;
    private JCheckBox txtCobrancaCancelarBaixar;
    private JCheckBox txtCobrancaIncluir;
    private JCheckBox txtCobrancaRemover;
    private JCheckBox txtCobrancaFiltrar;
    private JCheckBox txtCobrancaImprimir;
    private JCheckBox txtCobrancaTotalizar;
       
   
    
    
    /**
     * Returns the whole form to a blank state: text fields emptied, every permission checkbox
     * unchecked, the stored group dropped and focus on the name field. Any new permission checkbox
     * needs a reset line here, or it keeps the previous group's value when the next group is
     * entered.
     */
    public void limparFormulario(){
        // JTextComponent treats setText(null) as deleting the current text, so these fields end up
        // empty, not holding the word "null".
        txtCodigo.setText(null);
        txtNome.setText(null);   
        txtCadastrado.setText(null);  
        txtAlterado.setText(null);
        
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
        txtVendaRemoverPagamentoDeOrcamento.setSelected(false);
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
        // Dropped after the widgets are reset so nothing from the previous group survives a clear.
        grupoSelecionado = null;
        
        // Focus goes last so the user can type a new group name right away.
        focoCampoNome();
    }
    
    
    
    /**
     * The filter text is trimmed, so a filter of only spaces reaches the repository as an empty
     * string.
     */
    private void pesquisar(){        
        tableModel.setData(listar(txtFiltro.getText().trim()));
    }
    
    /**
     * Never throws: any failure from the repository is recorded through ErroERPUtil and an empty
     * list is returned. A failed query therefore shows as an empty table, with no message to the
     * user.
     */
    private List<UsuarioGrupo> listar(String filtro){        
        // Preset to an empty list so the return value is not null when the query throws.
        List<UsuarioGrupo> list = new ArrayList<>();
        try{
            list = repository.filtrados(filtro);
        }catch(Exception e){
             ErroERPUtil erroERPUtil;   
             erroERPUtil = new ErroERPUtil();    
             erroERPUtil.gravar(e);
        }    
        return list;   
    }
    
    /**
     * Uses the row index from the table as is; getSelectedRow returns -1 when nothing is selected.
     */
    private void selecionarObjeto(){
        int vwSelected = tbRegistros.getSelectedRow();        
        UsuarioGrupo objeto = (UsuarioGrupo) tableModel.getValue(vwSelected);
        setDados(objeto);        
    }
    
    /**
     * Copies the selected group into the form as a starting point for a new one.
     */
    private void clonar(){
        // Negated on purpose: isRegistroSelecionado returns true on an empty selection, so this
        // branch runs only when a row is selected.
        if(!isRegistroSelecionado()){
            int vwSelected = tbRegistros.getSelectedRow();
            UsuarioGrupo objeto = (UsuarioGrupo) tableModel.getValue(vwSelected);
            
            // With the id cleared, the form no longer carries the identity of the source group.
            objeto.setId(null);
            // Clearing the name makes salvar reject the copy until the user types a new name.
            objeto.setNome(null);
            // Both timestamps take the current time. They are two separate now() calls, so they
            // can differ slightly.
            objeto.setDataAlteracao(LocalDateTime.now());
            objeto.setDataCriacao(LocalDateTime.now());
            
            setDados(objeto);      
        }else MensagemUtil.mensagemGrande("Selecione um registro.");
    }
    
    // Returns true when no row is selected in the table
    private boolean isRegistroSelecionado(){        
        // The name reads the other way round from what it returns. Callers negate it to mean "a
        // row is selected".
        ListSelectionModel selecao = tbRegistros.getSelectionModel(); 
        return selecao.isSelectionEmpty();
    }
        
    /**
     * Saves only when the name has a non-blank character. A name of only spaces counts as empty
     * and sends the user back to the field.
     */
    private void salvar(){
        if(txtNome.getText().trim().length() > 0){
            UsuarioGrupo registro = getDados();
            repository.salvar(registro);
            // Shown only after repository.salvar returns normally.
            MensagemUtil.mensagemGrande("Registro gravado com sucesso...");
            // The form is cleared before the list is reloaded, so the saved group appears in the
            // table while the editor is blank.
            limparFormulario();         
            pesquisar();
        }else{
            MensagemUtil.mensagemGrande("Informe o nome do grupo");
            focoCampoNome();            
        }
    }  
    
    private void focoCampoNome(){
        // selectAll after taking focus lets new typing replace any text already in the field.
        txtNome.grabFocus();
        txtNome.selectAll();
    }
    
    /**
     * Deletes the group on the selected row after asking for confirmation, then clears the form
     * and reloads the list.
     */
    private void excluir(){
        // Same negated check as in clonar: go on only when a row is selected.
        if(!isRegistroSelecionado()){
            if(MensagemUtil.confirmacao("Confirma a opera\u00e7\u00e3o ?")){
                // The row is read after the confirmation dialog closes, so the group removed is
                // the one selected at that point.
                int vwSelected = tbRegistros.getSelectedRow();        
                UsuarioGrupo objeto = (UsuarioGrupo) tableModel.getValue(vwSelected);               
                repository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                limparFormulario();
                pesquisar(); 
            }            
        }else MensagemUtil.mensagemGrande("Selecione um registro.");
    }
}
