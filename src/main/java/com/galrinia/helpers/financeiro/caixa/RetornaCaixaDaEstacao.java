/*
 * Finds the open register for this workstation and stores it in the global FormPrincipal.CAIXA,
 * which CaixaTotalDinheiroCaixa later reads. The lookup key is the machine name, except when the
 * per-user setting applies. That happens only when it is enabled and the two machine-name settings
 * are both off. The key is then built as the user id + "_" + the username, the same format as
 * NomeCaixaPorUsuario.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.util.DadosEstacao;

public class RetornaCaixaDaEstacao {

    public static Caixa retorna() {

        String estacao = DadosEstacao.NOME_MAQUINA;

        // Order matters: the two machine-name settings are checked first and win over the per-user
        // setting.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getUsarCaixaPeloNomeDaMaquina()) {
            estacao = DadosEstacao.NOME_MAQUINA;
        } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getPermitirSomenteCaixaUnicoPorEstacao()) {
            estacao = DadosEstacao.NOME_MAQUINA;
        } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getHabilitarCaixaPorUsuarioEmCadaEstacao()) {
            estacao = FormPrincipal.USUARIO_AUTENTICADO.getId() + "_" + FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim().replace(" ", "_");
        } else {
            estacao = DadosEstacao.NOME_MAQUINA;//p inicial
        }

        CaixaRepository repository = new CaixaRepository();
        Caixa caixa = repository.verificaCaixaAbertoPorEstacao(estacao);
        // Whatever the lookup returns replaces the global, so the global always matches the latest
        // lookup.
        FormPrincipal.CAIXA = caixa;
        return caixa;
    }

}
