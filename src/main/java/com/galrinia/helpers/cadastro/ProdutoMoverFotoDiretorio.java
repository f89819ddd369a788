package com.galrinia.helpers.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.util.MoveArquivo;

import java.io.File;

public class ProdutoMoverFotoDiretorio {
    
    public void mover(String path, Produto produto) {
        File file = new File(path);
        String nome = file.getName();
        // If the file is missing, the product's photo path is left unchanged.
        if (file.exists()) {
            String novoPath = FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoDiretorioDeFotos();
            // The new name is the product id plus everything from the first dot, so id 7 and
            // foto.tar.png give 7.tar.png. A name without a dot gives the id alone.
            novoPath = novoPath + File.separator + produto.getId() + (nome.indexOf(".") < 0 ? "" : nome.substring(nome.indexOf("."), nome.length()));
            MoveArquivo.mover(path, novoPath);
            produto.setEnderecoFotoDiretorio(novoPath);
        }
    }
    
}
