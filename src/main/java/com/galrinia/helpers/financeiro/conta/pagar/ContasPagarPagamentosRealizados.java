/*
 * Shows the dialog of payments made on a payable. A null account does nothing; otherwise the
 * account is passed to the dialog's shared instance before the dialog is shown, so its list is
 * filled when it appears.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.formulario.financeiro.FormPagamentosRealizadosConta;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.ChamarDialog;

import java.util.Optional;

import javax.swing.JDialog;

public class ContasPagarPagamentosRealizados {
    
    public static void detalhar(ContaPagar conta) {
        
        Optional<ContaPagar> contaExiste = Optional.ofNullable(conta);
        if (contaExiste.isPresent()) {
            JDialog janela = FormPagamentosRealizadosConta.getInstancia();
            FormPagamentosRealizadosConta.getInstancia().setarPagamentos(conta);
            ChamarDialog.chamar(janela, true);
            
        }
    }
    
}
