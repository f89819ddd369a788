/*
 * Reopens a closed cash register. It reloads the register by id and refuses if it is already open
 * or if another register is open on the same workstation. Otherwise it marks the register open,
 * saves it through CaixaController, refreshes the manager table and removes the register's
 * blind-closing entries. Any exception is rethrown as NegocioException.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaController;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.financeiro.FormGerenciadorCaixa;
import com.galrinia.modelo.Caixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.util.MensagemUtil;

public class CaixaReabrirCaixaFechado {
	
	/**
	 * This static field is replaced on every call, so all calls share whichever controller was
	 * created last.
	 */
	private static CaixaController controller;

	public static void reabrir(Caixa caixa) {
		
		controller = new CaixaController();
	
    	try {
    		
    		CaixaRepository repository = new CaixaRepository();
    		
    		// The status is checked on a freshly loaded copy, not on the object passed in.
    		Caixa caixaAtual = repository.peloId(caixa.getId());
    		
    		if (caixaAtual.getStatus() == false) {
    			
    			Caixa caixaVerificar = repository.verificaCaixaAbertoPorEstacao(caixa.getEstacaoTrabalho());
    			
    			// A non-null result means the workstation already has an open register, so the
    			// method returns without saving anything.
    			if (caixaVerificar != null) {
    				MensagemUtil.mensagemGrande(
    						"Existe caixa aberto para essa estação de trabalho\n"
    			    		+ "Não é possível reabrir um caixa enquanto estiver caixa aberto\n"
				    		+ "com a mesma estação de trabalho!");
    				return;
    			}
    			
    			System.out.println("Reabrindo caixa....");
			 			
    			// The status is set on the object passed in, and that object is what gets saved.
    			caixa.setStatus(true);
    			controller.alterar(caixa);
    			FormGerenciadorCaixa.getInstancia().tableModel.fireTableDataChanged();

    			// Remover caixa referenciado do fechamento cego, caso tenha 
    			CaixaRemoverLancamentosFechamentoCego.remover(caixa.getId());
    			MensagemUtil.mensagemGrande("Caixa reaberto..");
    			
    		} else {
    			MensagemUtil.mensagemGrande("Caixa informado já está aberto, informe um caixa fechado para o processo!");
    		}
    		
		} catch (Exception e) {
			
			// Both checked and runtime failures are wrapped, and the original message is appended
			// after a line break.
			throw new NegocioException("Ocorreu um problema ao reabir um caixa\n"+e.getMessage());
			
		}
	}
	
}
