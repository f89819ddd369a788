package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class VendaAlterarQuantidadeItemLancado {

    /**
     * Recalculates discount, surcharge and total for an item. Only an item with an id is saved.
     * The pre-sale totals and code field are then refreshed.
     */
    public static void alterar(VendaProduto item) {
        item.calculaDesconto();
        item.calculaAcrescimos();
        item.calcularValorTotalProdutoQuantidade();
        if (item.getId() != null) {
            VendaProdutoRepository repository = new VendaProdutoRepository();
            repository.salvar(item);
        }
        MensagemUtil.mensagemGrande("Produto/Serviço alterado vendedor com sucesso....");
        FormPreVenda.getInstancia().vendaOperacao.totalizaItens();
        FormPreVenda.getInstancia().informaTotal();
        FormPreVenda.getInstancia().txtCodigo.grabFocus();
        FormPreVenda.getInstancia().txtCodigo.selectAll();
    }

    /**
     * Adjusts the item so its value matches valor. A shortfall from the value without discount
     * and surcharge becomes a discount and an excess becomes a surcharge, replacing any earlier
     * one. Example: item 100.00, valor 90.00 gives a discount of 10.00.
     */
    public static void alterar(VendaProduto item, BigDecimal valor) {
        item.setValorDesconto(BigDecimal.ZERO);
        item.setValorAcrescimos(BigDecimal.ZERO);
        item.calculaDesconto();
        item.calculaAcrescimos();
        BigDecimal resto = valor.subtract(item.getValorComDescontoAcrescimos());
        // A zero difference leaves neither discount nor surcharge.
        if (resto.compareTo(BigDecimal.ZERO) < 0) {
            item.setValorDesconto(resto.multiply(new BigDecimal("-1")));
        } else if (resto.compareTo(BigDecimal.ZERO) > 0) {
            item.setValorAcrescimos(resto);
        }
        item.calcularValorTotalProdutoQuantidade();
        item.calculaDesconto();
        if (item.getId() != null) {
            VendaProdutoRepository repository = new VendaProdutoRepository();
            repository.salvar(item);
        }
        MensagemUtil.mensagemGrande("Produto/Serviço alterado vendedor com sucesso....");
        FormPreVenda.getInstancia().vendaOperacao.totalizaItens();
        FormPreVenda.getInstancia().informaTotal();        
        FormPreVenda.getInstancia().txtCodigo.grabFocus();
        FormPreVenda.getInstancia().txtCodigo.selectAll();
    }
}
