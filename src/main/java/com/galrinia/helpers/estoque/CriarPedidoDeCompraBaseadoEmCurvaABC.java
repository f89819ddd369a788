package com.galrinia.helpers.estoque;

import com.galrinia.dto.CurvaABC;
import com.galrinia.dto.CurvaABCItem;
import com.galrinia.repositorio.ProdutoRepository;

import java.util.List;

public class CriarPedidoDeCompraBaseadoEmCurvaABC {

    /**
     * @param curvaC flag para informar se quer ou reposição da curva C
     * @return Objeto CurvaABC com items de reposição
     */
    public static CurvaABC criar(boolean curvaC, long meses) {
        ProdutoRepository repository = new ProdutoRepository();
        // meses is passed to the query unchanged, and only product records are loaded.
        List<CurvaABCItem> registros = repository.curvaAbcSoProdutos(meses);
        CurvaABC curvaABC = new CurvaABC(registros);
        curvaABC.criarCurva();
        // The purchase order is built from the curve computed just above, so the call order
        // matters.
        curvaABC.criarPedidoDeCompra(curvaC);
        return curvaABC;
    }
}
