/*
 * Looks up the stored slips of one receivable account and prints them all through
 * BoletoACBrImprimirTitulo, or tells the user none exist. Errors are shown to the user, not
 * thrown.
 */
package com.galrinia.helpers.boleto.acbr;

import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.repositorio.BoletoACBrTituloRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.ArrayList;
import java.util.List;

public class BoletoACBrImprimirTituloPorContaReceber {
    
    public static void imprimir(Long conta) {
        try {
            ProcessandoRotina.exibir();
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            BoletoACBrTituloRepository repository = new BoletoACBrTituloRepository();
            // The list created above is replaced by the query result; a null result would throw at
            // isEmpty and end in the catch below.
            registros = repository.porContaRecever(conta);

            if (!registros.isEmpty()) {
                // The printer has its own try/catch, so print failures are reported there rather
                // than here.
                BoletoACBrImprimirTitulo.imprimir(registros);
            } else {
                MensagemUtil.mensagemGrande("Não existem boletos para essa conta");
            }

        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
    
}
