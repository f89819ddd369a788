/*
 * Builds a new open, cash, back-office sale from an existing one, copying its items in sorted-list
 * order, its observation and the logged-in user.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;

public class ClonarVenda {

    public ClonarVenda() {

    }

    public Venda clonar(VendaRepository repository, Venda venda) {
        // Totalling chain for the copy: discount-and-surcharge first, then surcharge only, then
        // discount only, with null ending the chain.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)));
        Venda vendaClone = new Venda(totalizaOperacao);
        venda.getVendaProdutoListOrdenada().forEach(produto -> {
            // clonarVenda runs on each source item before criarEspelho copies it into a new
            // VendaProduto, which is added to the copy through the repository.
            produto.clonarVenda();
            VendaProduto itemAdd = new VendaProduto();
            itemAdd.criarEspelho(produto);
            vendaClone.adicionarProduto(repository, itemAdd);
        });
        // dados de fechamento
        vendaClone.setEstadoVenda(EEstadoVendaEnun.ABERTA);
        vendaClone.setLocalVenda(ELocalVenda.RETAGUARDA);
        vendaClone.setTipoVenda(ETipoVenda.AVISTA);
        vendaClone.setObservacao(venda.getObservacao());
        vendaClone.setDescricao("VENDA CONSUMIDOR FINAL");
        vendaClone.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        // The copy is returned to the caller; this method does not call salvar.
        return vendaClone;
    }
}
