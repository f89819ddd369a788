/*
 * Looks up the stored slips of one sale and prints them through BoletoACBrImprimirTitulo. When the
 * query finds nothing, the user sees a notice instead. Errors are shown to the user, not thrown.
 */
package com.galrinia.helpers.boleto.acbr;

import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.repositorio.BoletoACBrTituloRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.ArrayList;
import java.util.List;

public class BoletoACBrImprimirTituloPorVenda {
    
    public static void imprimir(Long venda) {
        try {
            ProcessandoRotina.exibir();
            List<BoletoACBrTitulo> registros = new ArrayList<>();
            BoletoACBrTituloRepository repository = new BoletoACBrTituloRepository();
            registros = repository.porVenda(venda);

            // A null result and an empty list get the same message, so a null from the repository
            // does not reach isEmpty.
            if (registros != null) {
                if (!registros.isEmpty()) {
                    // Print failures are caught inside BoletoACBrImprimirTitulo, not by the catch
                    // below.
                    BoletoACBrImprimirTitulo.imprimir(registros);
                } else {
                    MensagemUtil.mensagemGrande("Não existem boletos para essa venda");
                }
            } else {
                MensagemUtil.mensagemGrande("Não existem boletos para essa venda");
            }

        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
    
}
