/*
 * Saves a link tying a supplier to its own product code and barcode (CEAN) for an item received,
 * together with the local product that item was matched to, using a repository created fresh on
 * each call.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

public class RegistrarEntradaProdutoCodigoFornecedor {

    public void registrarVinculo(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        // A new repository is created on every call, not shared between calls.
        RecebimentoProdutoFornecedorRepository repository = new RecebimentoProdutoFornecedorRepository();

        RecebimentoProdutoFornecedor registro = new RecebimentoProdutoFornecedor();
        registro.setFornecedor(fornecedor);

        String codFornecedor = item.getCodigoFornecedor();
        String cean = item.getCean();
        Produto produto = item.getProduto();

        registro.setCodigoFornecedor(codFornecedor);
        registro.setCodigoCEANFornecedor(cean);
        registro.setProduto(produto);

        repository.salvar(registro);
    }
}
