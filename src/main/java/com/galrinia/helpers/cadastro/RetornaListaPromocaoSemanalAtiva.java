/*
 * Returns the active weekly promotions from the repository. The empty ArrayList created first is
 * always replaced by the repository's result and never reaches the caller.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.repositorio.PromocaoSemanaRepository;

import java.util.ArrayList;
import java.util.List;

public class RetornaListaPromocaoSemanalAtiva {

    public List<PromocaoSemana> ativas() {
        PromocaoSemanaRepository repository = new PromocaoSemanaRepository();
        List<PromocaoSemana> resultados = new ArrayList<>();
        resultados = repository.todasAtivas();
        return resultados;
    }

}
