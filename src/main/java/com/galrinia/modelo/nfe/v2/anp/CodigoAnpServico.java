package com.galrinia.modelo.nfe.v2.anp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ANP product codes the fuel rules of the note test for.
 */
public enum CodigoAnpServico {
    GLP("210203001", "GLP");

    /**
     * Fuels whose ICMS retained earlier is passed on between states, sent in the ICMSST group.
     */
    public static final List<String> combustivelSugeitoRepasseInterestadual =
            Collections.unmodifiableList(Arrays.asList(GLP.getCodigo()));

    private final String codigo;
    private final String descricao;

    CodigoAnpServico(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
