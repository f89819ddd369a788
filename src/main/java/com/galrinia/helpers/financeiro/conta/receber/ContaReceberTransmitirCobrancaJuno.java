/*
 * Creates a Juno charge for each title in order and, when the title carries a linked conta,
 * updates that conta from it, all while a progress indicator is shown. Juno API errors are
 * rethrown as NegocioException, which stops the loop at the failing title.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.exception.NegocioException;
import com.galrinia.integracao.juno.JunoCriarBoletoCobrandaIntegracao;
import com.galrinia.integracao.juno.dto.Detail;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.helpers.JunoAtualizarContaReceber;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.ProcessandoRotina;

import java.util.List;

public class ContaReceberTransmitirCobrancaJuno {

    public static void criar(List<CobrancaIntegracao> titulos) {
        ProcessandoRotina.exibir("Transmitindo boletos Juno");
        titulos.forEach(titulo -> {
            try {
                JunoCriarBoletoCobrandaIntegracao.criar(titulo);
                if (titulo.getTitulo() != null) {
                    JunoAtualizarContaReceber.atualizar(titulo, titulo.getTitulo());
                }
                // Returning inside the lambda only moves on to the next title.
                return;
            } catch (JunoApiNaoAutorizadoExcecao ex) {
                throw new NegocioException(ex.getMessage());
            } catch (JunoApiExcecao e) {
                // The business message is the message of the first detail in the Juno error
                // response.
                throw new NegocioException(e.getErrorResponse().getDetails().get(0).getMessage());
            }
        });
        ProcessandoRotina.fechar();
    }
}
