package com.galrinia.helpers.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAdicionarItemGourmet {

    public static VendaProduto adicionar(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador) {
        VendaProduto registro = new VendaProduto();
        registro.setQuantidadeUnidadeVendida(quantidade);
        int seq = venda.getVendaProdutoList().size();
        // Sequence is the current item count plus one, so the first item gets 1.
        if (++seq == 0) {
            seq = 1;
        }
        registro.setPrecoUnidade(produto.getPrecoVenda());
        BigDecimal precoUnidade = registro.getPrecoUnidade();
        // Surcharge and discount are spread over the unit price. Example: price 10.00, quantity 2,
        // surcharge 3.00, discount 1.00 gives 10.00 + 1.50 - 0.50 = 11.000. A zero quantity throws
        // ArithmeticException.
        precoUnidade = precoUnidade.add(acrescimos.divide(quantidade, RoundingMode.DOWN)).subtract(descontos.divide(quantidade, RoundingMode.DOWN)).setScale(3, RoundingMode.DOWN);
        registro.setPrecoUnidade(precoUnidade);
        // Zeros are passed on because both amounts are already inside the unit price.
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;
        registro.setOperador(operador);
        registro.adcionaItemVenda(seq, venda, produto, quantidade, acrescimos, descontos, descricaoProduto);
        registro.setObservacao("PDV");
        venda.adicionarProduto(registro);
        return registro;
    }

    /**
     * Loose sale: the value is the unit price, and the item is added with quantity one.
     */
    public static VendaProduto adicionarAvulsa(Venda venda, Produto produto, BigDecimal valor, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador) {
        VendaProduto registro = new VendaProduto();
        registro.setQuantidadeUnidadeVendida(valor);
        int seq = venda.getVendaProdutoList().size();
        if (++seq == 0) {
            seq = 1;
        }
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;
        registro.setOperador(operador);
        registro.setPrecoUnidade(valor);
        valor = BigDecimal.ONE;
        registro.adcionaItemVenda(seq, venda, produto, valor, acrescimos, descontos, descricaoProduto);
        venda.adicionarProduto(registro);
        return registro;
    }
}
