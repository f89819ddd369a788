/*
 * Service tax regimes with integer codes equal to ordinal plus one, e.g. MEI is 5.
 */
package com.galrinia.enumerador;

public enum ERegimeTributacaoServico {

    MIC_MUNICIPAL(1),
    ESTIMATIVA(2),
    SOC_PROFISSIONAIS(3),
    COOPERATIVA(4),
    MEI(5),
    ME_EPP(6);

    private int codigo;

    private ERegimeTributacaoServico(int codigo) {
        this.codigo = codigo;
    }

}
