package com.galrinia.dto.tef;

import lombok.Data;

/**
 * One option of a SiTEF menu, which the library sends as "function:description".
 */
@Data
public class MenuSiTEF {

    private String funcao;

    private String descricao;

    public void criar(String opcao) {
        int separador = opcao.indexOf(':');
        this.funcao = separador < 0 ? opcao : opcao.substring(0, separador);
        this.descricao = opcao.substring(separador + 1);
    }
}
