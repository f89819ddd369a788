/*
 * Keeps a supplier-to-product link table keyed by supplier plus code through
 * RecebimentoProdutoFornecedorRepository. registroExiste is the shared existence check. verificar
 * uses it to keep a single row per pair by deleting any existing row before saving a new one.
 * produtoVinculado uses the same check to return the linked Produto, or null when there is none.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

import java.util.Optional;

public class ProcessamentoRecebimentoProdutoFornecedor {

    /**
     * A single static repository instance serves every method of the class.
     */
    private static final RecebimentoProdutoFornecedorRepository repository =
        new RecebimentoProdutoFornecedorRepository();

    /**
     * Both branches end in salvar. Removing first on a hit is what keeps the pair unique, so the
     * new product replaces the old link rather than adding a second row.
     */
    public static void verificar(
        Fornecedor fornecedor,
        String codigo,
        String codigoFornecedor,
        Produto produto
    ){
        if(!registroExiste(fornecedor,codigo)){
            salvar(
                fornecedor,
                codigo,
                codigoFornecedor,
                produto
            );
        }else{
            repository.removerPorFornecedorCodigo(fornecedor,codigo);
            salvar(
                fornecedor,
                codigo,
                codigoFornecedor,
                produto
            );
        }
    }

    /**
     * The lookup uses only fornecedor and codigo. A hit costs two repository queries, one for the
     * existence check and one to fetch the row.
     */
    public static Produto produtoVinculado(
            Fornecedor fornecedor,
            String codigo,
            String codigoFornecedor
    ){
        if(registroExiste(fornecedor,codigo)){
            RecebimentoProdutoFornecedor recebimento = repository.porFornecedorECodigo(fornecedor,codigo);
            return recebimento.getProduto();
        }
        return null;
    }

    /**
     * The second argument is stored as the supplier code and the third as the supplier's CEAN
     * code. Callers must pass them in that order.
     */
    public static void salvar(
        Fornecedor fornecedor,
        String codigo,
        String codigBarrasCodigoFornecedor,
        Produto produto
    ){
        RecebimentoProdutoFornecedor recebimentoProdutoFornecedor =
                new RecebimentoProdutoFornecedor();
        recebimentoProdutoFornecedor.setFornecedor(fornecedor);
        recebimentoProdutoFornecedor.setProduto(produto);
        recebimentoProdutoFornecedor.setCodigoFornecedor(codigo);
        recebimentoProdutoFornecedor.setCodigoCEANFornecedor(codigBarrasCodigoFornecedor);
        repository.salvar(recebimentoProdutoFornecedor);
    }

    /**
     * The check relies on porFornecedorECodigo returning null when no row exists.
     */
    public static Boolean registroExiste(
        Fornecedor fornecedor,
        String codigo
    ){
        Optional<RecebimentoProdutoFornecedor> recebimento = Optional.ofNullable(repository.
            porFornecedorECodigo(fornecedor,codigo));
        if(recebimento.isPresent())
            return Boolean.TRUE;
        return Boolean.FALSE;
    }
}
