/*
 * Builds a new open back-office sale from an existing sale's items, mirroring each item into a
 * fresh VendaProduto instead of adding the source objects.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ProcessandoRotina;

public class ClonarVenda {
    
    public Venda clonar(Venda venda) {
        ProcessandoRotina.exibir();
        // The totaliser is a chain of three decorators that ends in null, and the clone is built
        // with it.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
        Venda vendaClone = new Venda(totalizaOperacao);
        // Items are visited in the source's ordered list, and clonarVenda runs on each source item
        // before criarEspelho copies it.
        venda.getVendaProdutoListOrdenada().forEach((item) -> {
            item.clonarVenda();
            VendaProduto itemAdd = new VendaProduto();
            itemAdd.criarEspelho(item);
            vendaClone.adicionarProduto(itemAdd);
        });
        // Of the header fields, only the observation comes from the source; the others are set to
        // fixed values and the logged-in user.
        vendaClone.setEstadoVenda(EEstadoVendaEnun.ABERTA);
        vendaClone.setLocalVenda(ELocalVenda.RETAGUARDA);
        vendaClone.setTipoVenda(ETipoVenda.AVISTA);
        vendaClone.setObservacao(venda.getObservacao());
        vendaClone.setDescricao("VENDA CONSUMIDOR FINAL");
        vendaClone.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        return vendaClone;
    }

}
