/*
 * Saves a new RecebimentoProdutoFornecedor record linking a supplier to a receipt item's product,
 * together with the item's supplier code and CEAN. A new repository is created on every call. No
 * existence check is made here, so callers use
 * VerificaExistenciaProdutoVinculado.registrarVinculo, which is true when no link exists yet.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

public class RegistrarEntradaProdutoCodigoFornecedor {

    public void registrarVinculo(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        RecebimentoProdutoFornecedorRepository repository = new RecebimentoProdutoFornecedorRepository();
        RecebimentoProdutoFornecedor registro = new RecebimentoProdutoFornecedor();

        registro.setFornecedor(fornecedor);
        registro.setCodigoFornecedor(item.getCodigoFornecedor());
        registro.setCodigoCEANFornecedor(item.getCean());
        registro.setProduto(item.getProduto());

        repository.salvar(registro);
    }
}
