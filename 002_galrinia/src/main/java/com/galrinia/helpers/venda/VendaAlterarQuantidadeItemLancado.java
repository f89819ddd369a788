package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class VendaAlterarQuantidadeItemLancado {

    public static void alterar(VendaProduto item){
        item.calculaDesconto();
        item.calculaAcrescimos();

        item.calcularValorTotalProdutoQuantidade();

        // Only items that already have an id are saved. New items change only in memory.
        if (item.getId() != null){
            VendaProdutoRepository repository = new VendaProdutoRepository();
            repository.salvar(item);
        }

        MensagemUtil.mensagemGrande("Item alterado com sucesso...");
        FormPreVenda.getInstancia().vendaOperacao.totalizaItens();
        FormPreVenda.getInstancia().informaTotal();

        FormPreVenda.getInstancia().txtCodigo.grabFocus();
        FormPreVenda.getInstancia().txtCodigo.selectAll();
    }

    /**
     * Adjusts the item so its value with discount and increment reaches valor. The difference
     * from the value without discount and increment becomes a discount or an increment,
     * replacing any earlier one: for a value of 100, a valor of 90 sets a discount of 10,
     * a valor of 110 sets an increment of 10, and a valor of 100 sets neither.
     */
    public static void alterar(VendaProduto item, BigDecimal valor){
        item.setValorDesconto(BigDecimal.ZERO);
        item.setValorAcrescimos(BigDecimal.ZERO);
        item.calculaDesconto();
        item.calculaAcrescimos();

        BigDecimal resto = valor.subtract(item.getValorComDescontoAcrescimos());

        if (resto.compareTo(BigDecimal.ZERO) < 0){
            // The difference is negative here, so it is negated to store the discount as a
            // positive amount.
            item.setValorDesconto(resto.multiply(new BigDecimal("-1")));

        }else if (resto.compareTo(BigDecimal.ZERO) > 0){
            item.setValorAcrescimos(resto);
        }

        item.calcularValorTotalProdutoQuantidade();
        item.calculaDesconto();

        if (item.getId() != null){
            VendaProdutoRepository repository = new VendaProdutoRepository();
            repository.salvar(item);
        }

        MensagemUtil.mensagemGrande("Item alterado com sucesso....");
        FormPreVenda.getInstancia().vendaOperacao.totalizaItens();
        FormPreVenda.getInstancia().informaTotal();

        FormPreVenda.getInstancia().txtCodigo.grabFocus();
        FormPreVenda.getInstancia().txtCodigo.selectAll();
    }

}
