/*
 * Adds a looked-up product to a sale from a screen implementing RecebeItemGourmet, then refreshes
 * that screen. Before the first item, the sale's state is set to in progress; a null product
 * leaves everything else untouched. After the add, focus returns to the code field. On the first
 * item of an unsaved PDV sale with the company option on, the delivery-mode dialog is opened with
 * this sale.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaConfirmarModoDeliver;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.JDialog;

public class VendaSetarDadosItem {

    public static void setar(VendaRepository repository, RecebeItemGourmet tela, Venda venda, Produto produto, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {

        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        //verificar se o produto não é nulo
        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        //SE NÃO FOR VAZIO
        if (produtoValidado.isPresent()) {
            // INSERINDO OS ITENS NA VENDA
            VendaAdicionarItemGradePDV.adicionar(repository, tela, venda, produto, quantidade, acrescimos, descontos);
            tela.focarNoCodigo();

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvInformarModoDeliverIniciarVenda()
                    && venda.getVendaProdutoList().size() == 1
                    && venda.getLocalVenda().equals(ELocalVenda.PDV)
                    && venda.getId() == null) {

                JDialog janela = FormVendaConfirmarModoDeliver.getInstancia();
                // The dialog's shared instance receives the sale before it is shown, so it works
                // on this sale.
                FormVendaConfirmarModoDeliver.getInstancia().venda = venda;
                ChamarDialog.chamar(janela, true);
            }
            // The item list is shown only when the add left at least one item in the sale.
            if (!venda.getVendaProdutoList().isEmpty()) {
                tela.exibirListaItem();
            }
        }
    }
}
