/*
 * Adds a product to a sale from the table sales form and updates that form directly through its
 * shared instance and static panels. It follows the same flow as the gourmet-screen variant: mark
 * an empty sale as in progress, add the item when the product is non-null, and open the
 * delivery-mode dialog for the first item of an unsaved PDV sale. It then switches the form from
 * its idle image and logo to the receipt panel.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaConfirmarModoDeliver;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.JDialog;

public class VendaSetarDadosItemLancamentoComanda {    

    public static void setar(VendaRepository repository, Venda venda, Produto produto, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {

        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);            
        }
       
        
        //verificar se o produto não é nulo
        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        //SE NÃO FOR VAZIO
        if (produtoValidado.isPresent()) {
            // INSERINDO OS ITENS NA VENDA
            VendaAdicionarItemGradePDVLancamentoComanda.adicionar(repository, venda, produto, quantidade, acrescimos, descontos);
                        
            // When the sale already carries the waiter fee, the fee is recalculated right after
            // the add so the new item's share enters the totals.
            if(venda.getPagoTaxaGarcom())
                VendaCalcularTaxaPagamentoGarcom.calcular(venda);
            
            // Clearing and refocusing the code field readies the form for the next product code.
            FormVendaTabela.getInstancia().txtCodigo.setText(null);            

            FormVendaTabela.getInstancia().txtCodigo.requestFocus();

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvInformarModoDeliverIniciarVenda()
                    && venda.getVendaProdutoList().size() == 1
                    && venda.getLocalVenda().equals(ELocalVenda.PDV)
                    && venda.getId() == null) {

                JDialog janela = FormVendaConfirmarModoDeliver.getInstancia();
                FormVendaConfirmarModoDeliver.getInstancia().venda = venda;
                ChamarDialog.chamar(janela, true);
            }
            if (!venda.getVendaProdutoList().isEmpty()) {

                // Once the sale has items, the idle image and logo are hidden and the receipt
                // panel takes their place.
                FormVendaTabela.panelImagem.setVisible(false);                
                FormVendaTabela.labelLogoPDV.setVisible(false);
                
                if(!FormVendaTabela.panelBobina.isVisible()) {
                    FormVendaTabela.panelBobina.setVisible(true);
                }
            }
            
        }
    }
}
