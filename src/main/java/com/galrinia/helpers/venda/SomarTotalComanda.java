/*
 * Adds up totalCalculado over every VendaProduto that VendaProdutoRepository returns for the sale
 * id. An empty list gives BigDecimal.ZERO, and no rounding is applied, so the result has the
 * largest scale among the items.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;

import java.math.BigDecimal;
import java.util.List;

public class SomarTotalComanda {
    public static BigDecimal somar(Long id) {

        VendaProdutoRepository repository = new VendaProdutoRepository();
        final List<VendaProduto> registros = repository.findAllByVenda(id);
        final BigDecimal total = registros.stream().map(VendaProduto::totalCalculado).reduce(BigDecimal.ZERO, BigDecimal::add);

        return total;
    }
}
