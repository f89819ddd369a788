/*
 * Sends each charge to Juno while a progress indicator is shown, then records the result on the
 * charge's linked receivable when one exists. An API or authorization failure on one charge is
 * shown in a message and the loop goes on to the next charge. The indicator is closed after the
 * loop.
 */
package com.galrinia.integracao.juno.helpers;

import com.galrinia.integracao.juno.JunoCriarBoletoCobrandaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.List;

public class JunoTransmitirCobrancaBoleto {

    public static void transmitir(List<CobrancaIntegracao> titulos) {
        ProcessandoRotina.exibir("Transmitindo boletos Juno");
        titulos.forEach(titulo -> {
            try {
                JunoCriarBoletoCobrandaIntegracao.criar(titulo);
                // A charge with no linked receivable is still sent, but nothing is written back.
                if(titulo.getTitulo() != null) {
                    JunoAtualizarContaReceber.atualizar(titulo, titulo.getTitulo());
                }
            } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        });
        ProcessandoRotina.fechar();
    }
}
