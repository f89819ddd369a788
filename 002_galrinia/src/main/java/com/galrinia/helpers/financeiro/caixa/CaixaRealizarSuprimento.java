/*
 * Records cash-register supply entries (CaixaSuprimento) and registers received accounts against a
 * caixa. The suprimento methods set a description, target caixa, value, type, creation time and,
 * where given, links to ContaReceber. They then save through CaixaSuprimentoController and, if the
 * flags in FormPrincipal.PARAMETRO_SISTEMA allow it, print a receipt. The receipt helpers compute
 * the sum of the accounts minus a discount and hand it to suprimento, while the registrar methods
 * delegate to RegistrarContaReceberCaixa or RegistraRecebimentoDireto. All of them read shared
 * static state from FormPrincipal: the authenticated user, the current CAIXA, the company
 * configuration and the system parameters.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaSuprimentoController;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.RegistraRecebimentoDireto;
import com.galrinia.helpers.financeiro.conta.receber.RegistrarContaReceberCaixa;
import com.galrinia.helpers.financeiro.conta.receber.SomaContasReceber;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.CaixaSuprimentoContaReceber;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Optional;

public class CaixaRealizarSuprimento {

	/**
	 * Books the supply on the global FormPrincipal.CAIXA. descricaoSuprimento must not be null,
	 * since length() is called on it. An empty description is replaced by generated text, e.g.
	 * user admin gives "SUPRIMENTO DO CAIXA- admin- DATA: " followed by Date.toLocaleString
	 * output.
	 */
	public static void suprimento(BigDecimal valor, String descricaoSuprimento, 
									TipoMovimentoCaixa tipo, List<ContaReceber> contas) {
		CaixaSuprimento caixaSuprimento = new CaixaSuprimento();
		if (descricaoSuprimento.length() < 1) {
			String descricao = "SUPRIMENTO DO CAIXA- " 
					+ FormPrincipal.USUARIO_AUTENTICADO.getUsername()+ "- DATA: " + new Date().toLocaleString();            
			caixaSuprimento.setDescricao(descricao);
		} else {
			caixaSuprimento.setDescricao(descricaoSuprimento);
		}
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvAtivo()) {
			caixaSuprimento.setCaixa(FormPrincipal.CAIXA);
		} else {
			caixaSuprimento.setCaixa(FormPrincipal.CAIXA);
		}
		caixaSuprimento.setValor(valor);
		caixaSuprimento.setTipo(tipo);	
		caixaSuprimento.setDataCriacao(LocalDateTime.now());
		// A null list links nothing. Otherwise each account is wrapped in a
		// CaixaSuprimentoContaReceber that points back to this supply and is added to its list
		// before salvar, so the links reach the controller with the supply.
		if (contas != null) {
			contas.stream().forEach((conta) -> {
				CaixaSuprimentoContaReceber cscr = new CaixaSuprimentoContaReceber();
				cscr.setCaixaSuprimento(caixaSuprimento);
				cscr.setContaReceber(conta);
				caixaSuprimento.getCaixaSuprimentoContaReceber().add(cscr);
			});
		}

		// Printing only runs after salvar returns normally, so any exception from saving skips the
		// receipt.
		try {
			CaixaSuprimentoController caixaSuprimentoController = new CaixaSuprimentoController();
			caixaSuprimentoController.salvar(caixaSuprimento);

			// Two flags gate the receipt, and the second is read only after lerParametrosCaixa has
			// run.
			if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
				FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
				if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSuprimentoCaixa()) {
					caixaSuprimento.imprimeSuprimento();
				}
			}

		} catch (NumberFormatException number) {
			MensagemUtil.mensagemGrande("O valor informado é incorreto");
		} catch (Exception ex) {                        
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(ex);
		}
	}

	/**
	 * Single-account variant of suprimento: it always adds exactly one link, even when conta is
	 * null, instead of skipping a null list.
	 */
	public static void suprimentoContaUnica(BigDecimal valor, String descricaoSuprimento, TipoMovimentoCaixa tipo, ContaReceber conta) {
		CaixaSuprimento caixaSuprimento = new CaixaSuprimento();
		if (descricaoSuprimento.length() < 1) {
			String descricao = "SUPRIMENTO DO CAIXA- " 
					+ FormPrincipal.USUARIO_AUTENTICADO.getUsername()+ "- DATA: " + new Date().toLocaleString();
			caixaSuprimento.setDescricao(descricao);
		} else {
			caixaSuprimento.setDescricao(descricaoSuprimento);
		}
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvAtivo()) {
			caixaSuprimento.setCaixa(FormPrincipal.CAIXA != null ? FormPrincipal.CAIXA : FormPrincipal.CAIXA);
		} else {
			caixaSuprimento.setCaixa(FormPrincipal.CAIXA);
		}
		caixaSuprimento.setValor(valor);
		caixaSuprimento.setTipo(tipo);
		caixaSuprimento.setDataCriacao(LocalDateTime.now());
		CaixaSuprimentoContaReceber cscr = new CaixaSuprimentoContaReceber();
		cscr.setCaixaSuprimento(caixaSuprimento);
		cscr.setContaReceber(conta);
		caixaSuprimento.getCaixaSuprimentoContaReceber().add(cscr);
		
		try {
			CaixaSuprimentoController caixaSuprimentoController = new CaixaSuprimentoController();
			caixaSuprimentoController.salvar(caixaSuprimento);

			if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
				FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
				if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSuprimentoCaixa()) {
					caixaSuprimento.imprimeSuprimento();
				}
			}

		} catch (NumberFormatException number) {
			MensagemUtil.mensagemGrande("O valor informado é incorreto");
		} catch (Exception ex) {                        
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(ex);
		}
	}
	
	/**
	 * Opening-balance supply on the given caixa, with a fixed description, type SUPRIMENTO and no
	 * linked accounts. The receipt depends only on the comprovante flag, without the
	 * getHabilitarImpressaoCupom check used above.
	 */
	public static void suprimentoAberturaCaixa(BigDecimal valor, Caixa caixa) {
		CaixaSuprimento caixaSuprimento = new CaixaSuprimento();
		caixaSuprimento.setDescricao("Saldo de abertura de caixa [Troco] ");
		caixaSuprimento.setCaixa(caixa);		
		caixaSuprimento.setValor(valor);
		caixaSuprimento.setTipo(TipoMovimentoCaixa.SUPRIMENTO);
		caixaSuprimento.setDataCriacao(LocalDateTime.now());

		try {
			CaixaSuprimentoController caixaSuprimentoController = new CaixaSuprimentoController();
			caixaSuprimentoController.salvar(caixaSuprimento);            

			FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
			if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSuprimentoCaixa()) {
				caixaSuprimento.imprimeSuprimento();
			}

		} catch (NumberFormatException number) {
			MensagemUtil.mensagemGrande("O valor informado é incorreto");
		} catch (Exception ex) {                        
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(ex);
		}
	}
	
    /**
     * Overload that books on the caller's caixaDetalhado instead of FormPrincipal.CAIXA and links
     * no accounts. Like suprimentoAberturaCaixa, its receipt depends only on the comprovante flag.
     */
    public static void suprimento(BigDecimal valor, String descricaoSuprimento, Caixa caixaDetalhado, TipoMovimentoCaixa tipo, List<ContaReceber> contas) {
        CaixaSuprimento caixaSuprimento = new CaixaSuprimento();
        if (descricaoSuprimento.length() < 1) {
            String descricao = "SUPRIMENTO DO CAIXA- " 
						+ FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "- DATA: " + new Date().toLocaleString();
            caixaSuprimento.setDescricao(descricao);            
        } else {
            caixaSuprimento.setDescricao(descricaoSuprimento);            
        }
        if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
            caixaSuprimento.setCaixa(caixaDetalhado);
        } else {
            caixaSuprimento.setCaixa(caixaDetalhado);
        }
        caixaSuprimento.setValor(valor);
        caixaSuprimento.setTipo(tipo);
		caixaSuprimento.setDataCriacao(LocalDateTime.now());
        try {
            CaixaSuprimentoController caixaSuprimentoController = new CaixaSuprimentoController();
            caixaSuprimentoController.salvar(caixaSuprimento);
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSuprimentoCaixa()) {
                caixaSuprimento.imprimeSuprimento();
            }
        } catch (NumberFormatException number) {
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
        } catch (Exception ex) {                        
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }

    /**
     * The total is the sum of the accounts minus the discount: accounts of 100 and 50 with a
     * discount of 10 give 140. recebidas must hold at least one element, because only the first
     * one supplies the description. With a client, the text is the id plus the nomeFantasia in
     * brackets; without one, the fixed phrase is stripped from the account's own description.
     */
    public static void suprimentoContasRecebidas(List<ContaReceber> recebidas,  BigDecimal desconto) {
        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);
		java.util.Optional<Cliente> clienteConta = Optional.ofNullable(recebidas.get(0).getCliente());
		if (clienteConta.isPresent()) {
            suprimento(total, recebidas.get(0).getId()
                    + " RECEBIMENTO DE CONTA [" + recebidas.get(0).getCliente().getNomeFantasia() + "]", TipoMovimentoCaixa.RECEBIMENTO, recebidas);            
        } else {
            suprimento(total, "RECEBIMENTO DE CONTA DE "
                    + recebidas.get(0).getDescricao().replaceAll("Conta a receber derivada de venda para o cliente", ""), TipoMovimentoCaixa.RECEBIMENTO, recebidas);            
        }
    }
    
    /**
     * Same flow as suprimentoContasRecebidas, but labelled "RECEBIMENTO PDV". Both book on
     * FormPrincipal.CAIXA through the four-argument suprimento with type RECEBIMENTO.
     */
    public static void suprimentoContasRecebidasPDV(List<ContaReceber> recebidas,  BigDecimal desconto) {
		BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);
		java.util.Optional<Cliente> clienteConta = Optional.ofNullable(recebidas.get(0).getCliente());
		if (clienteConta.isPresent()) {
            suprimento(total, recebidas.get(0).getId()
                    + " RECEBIMENTO PDV [" + recebidas.get(0).getCliente().getNomeFantasia() + "]", TipoMovimentoCaixa.RECEBIMENTO, recebidas);            
        } else {
            suprimento(total, " RECEBIMENTO PDV "
                    + recebidas.get(0).getDescricao().replaceAll("Conta a receber derivada de venda para o cliente", ""), TipoMovimentoCaixa.RECEBIMENTO, recebidas);            
        }
    }
	
	/**
	 * Returns true without registering anything only when no caixa is given and the configuration
	 * does not require one. In every other case, including a null caixa when one is required, it
	 * returns what RegistrarContaReceberCaixa.registrar reports for the sum minus the discount.
	 */
	public static boolean registrarRecebimento(Caixa caixa, List<ContaReceber> recebidas,  BigDecimal desconto) {
		boolean retorno = false;
        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);
		if (caixa == null && !FormPrincipal.EMPRESA_CONFIGURACAO.getContaReceberInformarCaixaRecebimentoDeConta()) {
			retorno = true;
		} else {
			retorno = RegistrarContaReceberCaixa.registrar(caixa, recebidas, total);
		}
		return retorno;
	}
	
	/**
	 * Passes null as the first argument of RegistraRecebimentoDireto.registrar together with the
	 * discounted total, and returns whatever that call produces.
	 */
	public static CaixaContaReceber registrarRecebimentoDireto(List<ContaReceber> recebidas, BigDecimal desconto) {
        CaixaContaReceber retorno = null;
        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);
        retorno = RegistraRecebimentoDireto.registrar(retorno, recebidas, total);        
        return retorno;
	}
   
	/**
	 * The partial path uses valorPago as given, with no discount. A null caixa with the setting on
	 * calls the three-argument registrar with no payment type. A null caixa with the setting off
	 * returns true. A caixa calls the overload that also takes the TipoPagamento.
	 */
	public static boolean registrarRecebimentoParcial(Caixa caixa, TipoPagamento tipo,List<ContaReceber> recebidas, BigDecimal valorPago) {
		boolean retorno = false;
		if (caixa == null) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaReceberInformarCaixaRecebimentoDeConta()){
				retorno = RegistrarContaReceberCaixa.registrar(null, recebidas, valorPago);
			} else {
				SomaContasReceber.somar(recebidas); 
				retorno = true;
			}                        
		} else {        
			retorno = RegistrarContaReceberCaixa.registrar(caixa, tipo, recebidas, valorPago);
		}
		return retorno;
	}
	
}
