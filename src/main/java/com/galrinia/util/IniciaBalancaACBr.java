package com.galrinia.util;

import com.acbr.ACBrSessao;
import com.acbr.bal.ACBrBAL;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ParametroSistema;

/**
 * Writes the scale settings of the system parameters (port and model) into the ACBr library
 * configuration, with a reading interval of 200 ms when none is set yet, and saves it, so that the
 * caller's configLer reads them.
 */
public class IniciaBalancaACBr {

    private static final int INTERVALO_PADRAO_MS = 200;

    private IniciaBalancaACBr() {
    }

    public static void iniciar(ACBrBAL acbrBAL) {
        ParametroSistema parametros = FormPrincipal.PARAMETRO_SISTEMA;
        acbrBAL.configGravarValor(ACBrSessao.BAL, "Porta", parametros.getPortaBalanca());
        acbrBAL.configGravarValor(ACBrSessao.BAL, "Modelo", parametros.getModeloBalanca() == null ? "" : parametros.getModeloBalanca().name());
        if (acbrBAL.configLerValor(ACBrSessao.BAL, "Intervalo").isEmpty()) {
            acbrBAL.configGravarValor(ACBrSessao.BAL, "Intervalo", INTERVALO_PADRAO_MS);
        }
        acbrBAL.configGravar();
    }
}
