/*
 * Reprints the receipt of the latest account-receivable payment for a given cash register, but
 * only when the station allows cupom printing, and reports the outcome in a large message box.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

import javax.swing.JOptionPane;

public class ReimprimirUltimoRecebimento {
    /**
     * A new repository is assigned on each call that passes the setting check.
     */
    private static CaixaContaReceberRepository repository;
    public static boolean reimprimir(Caixa caixaVenda){
        boolean retorno = Boolean.FALSE;
        if(FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()){

             repository = new CaixaContaReceberRepository();
            // A null result from the repository becomes an empty Optional, which leads to the
            // error message instead of printing.
            Optional<CaixaContaReceber> registro = Optional.ofNullable(repository.ultimoRegistroPorCaixa(caixaVenda));
            if(registro.isPresent()) {
                ContaReceberImprimirRecibo.imprimir(registro.get() );
                // Returns true only when a record was found and sent to print; disabled printing
                // or no record both give false.
                retorno = Boolean.TRUE;
                MensagemUtil.mensagemGrande("Registro de pagamento reimpresso com sucesso!\nCódigo do registro "+ registro.get().getId());
            }else{
                MensagemUtil.mensagemGrande("<html><h2>Não existe venda para reimpressão</h1></html>!",
                        "Reimpressão de registro de pagamento",JOptionPane.ERROR_MESSAGE);
            }
        }else{
            MensagemUtil.mensagemGrande("<html><h2>Impressão de cupom está desabilitada na estação</h1></html>!",
                    "Reimpressão de registros",JOptionPane.ERROR_MESSAGE);
        }
        return retorno;
    }
}
