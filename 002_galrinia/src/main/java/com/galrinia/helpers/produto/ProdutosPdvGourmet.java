package com.galrinia.helpers.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.util.ArrayList;
import java.util.List;

public class ProdutosPdvGourmet {

    public void produtosExibirPdvGourmet(List<Produto> registros) {

        ProdutoRepository repository = new ProdutoRepository();

        try {

            registros = repository.findAllExibirPdvGourmet();

        } catch (Exception e) {

            // On failure the error message is shown and an empty list is assigned to registros
            // instead of propagating the exception.
            registros = new ArrayList<>();
            MensagemUtil.mensagemGrande(e.getMessage());
        }

    }
}
