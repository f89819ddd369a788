/*
 * Cancels TEF card transactions recorded on sale payments, gated by the company TEF flag and the
 * workstation held in FormPrincipal. cancelaPDV checks those globals, and cancelarDireto then
 * finalizes the transaction through TefService and deletes the payment. That happens only for a
 * non-TefMp payment made on this same station. Errors are rethrown as NegocioException.
 */
package com.galrinia.integracao.tef.sitef.operacao;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Window;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

public class CancelamentoChamarPindPad {

	/**
	 * Cancelamento de transação de TEF efetuada no PDV das vendas
	 * @param registro
	 * @throws Exception
	 */
	public static void cancelaPDV(VendaPagamento registro) throws Exception {
		// Delegates with no routine screen, so nothing is closed when the workstation lacks TEF.
		cancelaPDV(registro, null);
	}

	/**
	 * Cancelamento de transação de TEF efetuada no PDV das vendas
	 * @param registro
	 * @param rotina
	 * @throws Exception
	 */
	public static void cancelaPDV(VendaPagamento registro, FormRotina rotina) throws Exception {

		try {
			
			// When TEF is disabled for the company, the call returns without touching the payment
			// or showing anything.
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
	
				if (FormPrincipal.TEF_ESTACAO_TRABALHO == null) {
					
					if (rotina != null) {
						
						rotina.fechar();
					}
					
					MensagemUtil.mensagemGrande("Estação sem tef configurado!");
					
				} else {
					
					cancelarDireto(registro);
				}
				
			}

		} catch (Exception e) {
			
			System.err.println("Erro: " + e.getMessage());
			// Any failure, including the NegocioException from cancelarDireto, is reduced to this
			// generic message, and the original text only reaches stderr.
			throw new NegocioException("Erro ao cancelar transação do TEF");
		}
	}

	private static void cancelarDireto(VendaPagamento registro) {
		
		// Payments whose type reports isTefMp are skipped entirely, with no message.
		if (!registro.getTipoPagamento().isTefMp()) {

			try {
	
				// A payment without a recorded station id matches only if the current station id
				// is also null; otherwise the other-station message is shown.
				if (Objects.equals(FormPrincipal.TEF_ESTACAO_TRABALHO.getId(), registro.getIdEstacaoTEF())) {
					
					// Finalization runs before the delete, so if TefService throws, the payment
					// row stays stored.
					TefService.finalizaTransacaoTef(false, registro);
					new VendaPagamentoRepository().deletarDireto(registro.getId());
					
				} else {
					
					MensagemUtil.mensagemGrande("Transação de TEF realizada em outra estação\n"
							+ "Favor cancelar no PDV que foi feito a venda\n"
							+ "Estação TEF ID " + registro.getIdEstacaoTEF());
				}
	
			} catch (Exception e) {
	
				System.err.println("Erro: " + e.getMessage());
				throw new NegocioException("Erro ao cancelar transação do TEF");
			}
			
		}		
	}

	public static void estornarTEFConfirmado(Venda venda) {
		
		FormRotina rotina = FormRotina.getInstancia();
        
        try {

        	if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
        		
        		if (FormPrincipal.TEF_ESTACAO_TRABALHO == null) {
        			
        			// Unlike cancelaPDV, a missing workstation is an error here; the catch below
        			// records it and rethrows it with its message appended.
        			throw new NegocioException("Estação sem configuração de TEF não pode executar cancelamentos de transações");
        		}
        		
        		List<VendaPagamento> pagamentos = new VendaPagamentoRepository().pagamentosTefByVenda(venda.getId());

        		if (!pagamentos.isEmpty()) {
        			
        			MensagemUtil.mensagemGrande("Existem transações TEF confirmadas, serão canceladas.");
        			
        			pagamentos.forEach(r -> {
        			});
        		}
        	}
        	
        } catch(Exception e) {
        	
        	rotina.fechar();
            new ErroERPUtil().gravar(e);
            throw new NegocioException("Erro ao cancelar transação do TEF\n" + e.getMessage());
            
        } finally {
        	
        	// Runs on success and on failure, so the routine screen obtained at the top gets
        	// closed in both cases.
        	rotina.fechar();
        }
	}

	
	/**
	 * Estornar pagamento
	 * @param window
	 * @param registro
	 */
	private static void estornar(Window window, VendaPagamento registro) throws Exception {
		
		//Formata renders
		LocalDateTime dataAtual = LocalDateTime.now();
		DataUtil.asTEFCupom(dataAtual);
		DataUtil.asTEF(dataAtual);
		DataUtil.asTEFHora(dataAtual);
		
		//Estorna pagamento
		TefService.inicializaTef(window, registro);
		
		VendaPagamentoRepository repository = new VendaPagamentoRepository();
		// The payment is marked cancelled only after inicializaTef returns, so an exception from
		// it leaves the record unchanged and prints no receipt.
		repository.marcarComoCanceladaTef(registro.getId());
		
		// IMPRESSÃO DOS COMPROVANTES
		imprimirComprovante(registro);
	}

	/**
	 * Prints the first and then the second cancellation receipt copy, using the texts stored on
	 * the payment.
	 */
	private static void imprimirComprovante(VendaPagamento registro) {
		
		imprimirComprovante("TEF CANCELAMENTO 1-VIA", registro.getTefComprovanteCancelamento1());
		imprimirComprovante("TEF CANCELAMENTO 2-VIA", registro.getTefComprovanteCancelamento2());
	}

	private static void imprimirComprovante(String titulo, String conteudo) {

		TefComprovante dto = new TefComprovante();
		dto.setTitulo(titulo);
		dto.setConteudo(conteudo);

		TefImprimirComprovante.imprimir(dto);
	}
}
