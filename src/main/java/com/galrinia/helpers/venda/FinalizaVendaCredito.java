/*
 * Finishes a sale that is paid at least partly on credit. finalizar checks that a customer is
 * attached and not blocked. processarOperacao checks the customer's credit limit and overdue
 * accounts and may ask for an authorization password. fecharVenda closes, saves and posts the
 * sale. The result is 1 when the sale was closed, 0 when closing stopped after a message or a
 * refused authorization, and -1 when the payment is not credit or the sale could not go on. Every
 * branch reads shared state: the static form singletons and the company configuration held in
 * FormPrincipal.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormPagamentoGourmet;
import com.galrinia.formulario.util.FormAlertaClienteBloqueado;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDVSelecaoTipoPagamento;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormPesquisaCliente;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaInformarDebitoCliente;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.integracao.zapi.notificacao.NotificarVendaFechada;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;

import javax.swing.JDialog;

public class FinalizaVendaCredito extends FinalizaVenda {
	public FinalizaVendaCredito(FinalizaVenda proximo) {
		super(proximo);
	}

	@Override
	protected int finalizar(Venda venda) {
		// Starts at -1 and stays there on every path that neither closes nor refuses the sale,
		// including a blocked customer and a sale with no customer.
		int retorno=-1;
		if(venda.isPagamentoCredito()) {
			if (venda.getVendaComCliente()) {
				if(venda.getCliente().getBloqueadoOperacao()) {
					// With the blocking check enabled, a blocked customer gets a message and the
					// modal alert showing the blocking reason, and the method returns -1. With the
					// check disabled, the block is ignored and the credit checks run as for any
					// other customer.
					if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendasAtivarValidacaoBloqueioOperacaoCliente()) {
						MensagemUtil.mensagemGrande("Cliente bloqueado operação interna no sistema");
						JDialog janela = FormAlertaClienteBloqueado.getInstancia();
						FormAlertaClienteBloqueado.getInstancia().setarDadosCliente(venda.getCliente().getMotivoBloqueioOperacao());
						ChamarDialog.chamar(janela, true);
					}else {
						retorno = processarOperacao(venda, retorno);
					}
				}else {
					retorno =  processarOperacao(venda, retorno);
				}
			} //fim vendaComCliente
			else {
				// With no customer attached, the warning is followed by the modal customer search,
				// and the method still returns -1, so finishing has to be started again once a
				// customer is chosen.
				MensagemUtil.mensagemGrande( 
						"Existe uma forma de pagamento à crédito, mas não existe nenhum cliente anexado na venda."
								+ " Favor selecionar um cliente ou remover a forma de pagamento crédito");

				// PDV, COMANDA and MOBILE sales attach the search to the gourmet payment form or
				// to the sales table form, depending on getVendaPdvGourmet. Any other place of
				// sale uses the pre-sale form.
				if (venda.getLocalVenda().equals(ELocalVenda.PDV) || 
						venda.getLocalVenda().equals(ELocalVenda.COMANDA) ||
						venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {

					if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
						JDialog janela = FormPesquisaCliente.getInstancia(FormPagamentoGourmet.getInstancia());
						ChamarDialog.chamar(janela, true);
						// Runs after the modal dialog closes and copies the chosen customer into
						// the gourmet payment form.
						FormPagamentoGourmet.getInstancia().setaDadosClienteVenda();
					}else {
						JDialog janela = FormPesquisaCliente.getInstancia(FormVendaTabela.getInstancia());
						ChamarDialog.chamar(janela, true);
					}

					// Returns keyboard focus to the payment-type field of whichever payment form
					// is in use, so typing resumes there.
					if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
						FormPagamentoGourmet.txtTipoPagamento.grabFocus();
						FormPagamentoGourmet.txtTipoPagamento.selectAll();
					}else if(FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()){
						FormFormaPagamentoPDVSelecaoTipoPagamento.txtTipoPagamento.grabFocus();
						FormFormaPagamentoPDVSelecaoTipoPagamento.txtTipoPagamento.selectAll();
					}else {
						FormFormaPagamentoPDV.txtTipoPagamento.grabFocus();
						FormFormaPagamentoPDV.txtValorPago.selectAll();
					}
				}else {
					JDialog janela = FormPesquisaCliente.getInstancia(FormPreVenda.getInstancia());
					ChamarDialog.chamar(janela, true);
					FormPagamentoPreVenda.txtTipoPagamento.grabFocus();
					FormPagamentoPreVenda.txtValorPago.selectAll();
				}
			} 
		}else {
			retorno=-1;
		}
		return retorno;
	}
	
	/**
	 * The credit check runs only when isPagamentoVerificaSaldoCliente is true; otherwise the sale
	 * closes at once. If verificar fails but neither flag is set, the incoming retorno is returned
	 * unchanged.
	 */
	private int processarOperacao(Venda venda, int retorno) {
		if(venda.isPagamentoVerificaSaldoCliente()) {
			ProcessandoRotina.exibir("Aguarde, estamos processado...");
			if (!VendaVerificaCreditoCliente.verificar(venda)) {
				// Both flags are read only after verificar returns false. When both are set, the
				// sale can still close only if clienteComLimite and clienteComContaAtrasa both
				// allow it. It then also needs password authorization when
				// getVendaSolicitarSenhaLiberarClienteBloqueado is on. A refused password, or a
				// case neither check allows, hides the progress dialog and returns 0.
				if (venda.CLIENTE_LIMENTE_EXCEDIDO && venda.CLIENTE_CONTA_VENCIDA) { 
					MensagemUtil.mensagemGrande("<font color=\"red\">"
							+ "O limite de crédito do cliente é insuficiente para realizar a compra."
							+ "<br/>Existem contas vencidas do cliente."
							+ "</font>");
					
					exibirDadosCliente( venda);
					
					
					if (venda.clienteComLimite() && venda.clienteComContaAtrasa()) {
						if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSolicitarSenhaLiberarClienteBloqueado()) {
							if(ChamarDialog.confirmarAutorizacao()){
								ProcessandoRotina.exibir("Aguarde, estamos processado...");
								retorno = fecharVenda(venda);
							}else {
								ProcessandoRotina.fechar();
								retorno = 0;
							}
						}else {
							retorno = fecharVenda(venda);
						}
					} else {
						ProcessandoRotina.fechar();
						retorno = 0;
					}
				}else if(venda.CLIENTE_LIMENTE_EXCEDIDO){ //cliente não possui limite, lançar autorização
					MensagemUtil.mensagemGrande("<font color=\"red\">O limite de crédito do cliente é insuficiente para realizar a compra!</font>"); 
					exibirDadosCliente( venda);

					if (venda.clienteComLimite()) {
						  ProcessandoRotina.exibir("Aguarde, estamos processado...");
                        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSolicitarSenhaLiberarClienteBloqueado()) {
							if (ChamarDialog.confirmarAutorizacao()) {
								ProcessandoRotina.exibir("Aguarde, estamos processado...");
								retorno = fecharVenda(venda);
							}else {
							     ProcessandoRotina.fechar();
								retorno = 0;
							}
						}else {
							retorno=fecharVenda(venda);
						}
					}else {
					     ProcessandoRotina.fechar();
						retorno = 0; //cancelar finaização
					}
				}else if(venda.CLIENTE_CONTA_VENCIDA){
					if (venda.clienteComContaAtrasa()) { //conta atrasa lançar autorização
						MensagemUtil.mensagemGrande( "Existem contas vencidas do cliente selecionado!</font>");
						ProcessandoRotina.exibir("Aguarde, estamos processado...");
						if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSolicitarSenhaLiberarClienteBloqueado()) {
							if (ChamarDialog.confirmarAutorizacao()) {
								ProcessandoRotina.exibir("Aguarde, estamos processado...");
								retorno=fecharVenda(venda);
							}else {
							     ProcessandoRotina.fechar();
								retorno = 0;
							}
						}else {
						    	ProcessandoRotina.exibir("Aguarde, estamos processado...");
							retorno=fecharVenda(venda);
						}
					}else {
						retorno=fecharVenda(venda);
					}
				}
			} else { //cliente possui limite finaliza venda
				retorno=fecharVenda( venda);
			}
			
		}else {
			retorno=fecharVenda(venda);
		}
		return retorno;
	}

	
    /**
     * A sale that is not yet FECHADA is closed without looking at charges, and it is notified only
     * when getZapiAtivar is on. A sale already FECHADA that has charges needs at least one of the
     * four billing integrations enabled and a passing EthernetUtil.conexaoGoogle check; otherwise
     * it returns 0 without saving. A FECHADA sale with no charges is closed and notified without
     * checking getZapiAtivar.
     */
    public int fecharVenda(Venda venda) {  
		int retorno;
		if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) { //não gera débito apenas grava os dados
			boolean possuiCobranca = venda.possuiCobranca();
			if (possuiCobranca) {  //gera débito
				if (!FormPrincipal.EMPRESA.getConfigBoletoSicrediApi().isAtivar() 
						&& !FormPrincipal.EMPRESA_CONFIGURACAO.getJunoAtivarCobranca()
						&& !FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasAtivar()
						&& !FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayAtivar()) { 
					MensagemUtil.mensagemGrande("Existem pagamentos com Cobranças Integração(Boleto)\n"
							+ "Ative a emissão de cobranças Juno para poder usar esse pagamento");
					retorno = 0;
				}else { //pagamento com cobrança integração, verificar se a internet está ok fazer a integração
					if (EthernetUtil.conexaoGoogle()) {	
						// Credit is closed and the state is set before gravar saves the sale.
						// Stock is lowered from the ordered product list, and the notification is
						// sent, only after gravar and processarPosGravar.
						venda.fecharVendaCredito();
						venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
						venda.gravar();
						venda.processarPosGravar();
						VendaBaixarEstoqueProduto.baixar(venda.getVendaProdutoListOrdenada());
						NotificarVendaFechada.enviar(venda);
						retorno = 1; //sucesso
					} else {
						MensagemUtil.mensagemGrande("Cobranças/Boletos não foram transmitidas!"
								+ "\nNão foi possível se conectar ao serviço do banco");
						retorno = 0; 
					}
				}
			}else { //fecha a venda
				venda.fecharVendaCredito();
				venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
				venda.gravar();
				venda.processarPosGravar();
				VendaBaixarEstoqueProduto.baixar(venda.getVendaProdutoListOrdenada());
				NotificarVendaFechada.enviar(venda);
				retorno = 1; 
			}
		}else { //nenhuma integração fecha a venda
			venda.fecharVendaCredito();
			venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
			venda.gravar();
				venda.processarPosGravar();
			VendaBaixarEstoqueProduto.baixar(venda.getVendaProdutoListOrdenada());
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar()) {
				NotificarVendaFechada.enviar(venda);
			}
			retorno = 1; //sucesso
		}
		return retorno;
	}
    
    /**
     * Runs only when getVendaExibirDadosDebitoCliente is on. It shows the credit limit, the sum of
     * the customer's pending receivables and the difference as the balance. For example, a limit
     * of 500.00 with 320.00 pending gives 180.00; pending above the limit gives a negative
     * balance.
     */
    private void exibirDadosCliente(Venda venda) {
		if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirDadosDebitoCliente()) {
			ContaReceberRepository repository = new  ContaReceberRepository();
			BigDecimal totalContas = repository.somaContasPendenteDoCliente(venda.getCliente());
		JDialog janela = FormVendaInformarDebitoCliente.getInstancia();
		FormVendaInformarDebitoCliente.txtLimite.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getCliente().getValorLimiteCredito()));
		FormVendaInformarDebitoCliente.txtTotalContas.setText(CampoUtil.converteBigDecimal2StringMoedaReal(totalContas));
		FormVendaInformarDebitoCliente.txtSaldo.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getCliente().getValorLimiteCredito().subtract(totalContas)));

		ChamarDialog.chamar(janela, true);
		}
	}
}
