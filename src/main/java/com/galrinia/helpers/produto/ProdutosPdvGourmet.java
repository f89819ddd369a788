package com.galrinia.helpers.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.util.List;

public class ProdutosPdvGourmet {

    public void produtosExibirPdvGourmet(List<Produto> registros) {

        ProdutoRepository repository = new ProdutoRepository();

        try {

            registros.clear();
            registros.addAll(repository.findAllExibirPdvGourmet());

        } catch (Exception e) {

            // On failure the error message is shown and registros is left empty
            // instead of propagating the exception.
            registros.clear();
            MensagemUtil.mensagemGrande(e.getMessage());
        }

    }
}
