/*
 * Opens the partial payment window for a table sale. A null sale is ignored. A zero product total
 * only shows a message. Otherwise the total label is filled, the sale is handed to the window,
 * change is computed from zero and the dialog opens.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPagamentoParcialVenda;
import com.galrinia.modelo.VendaPagamentoProdutoMesa;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class VendaInformarPagamentoParicalMesa {
    public static void informar(VendaPagamentoProdutoMesa venda) {
        Optional<VendaPagamentoProdutoMesa> vendaOpcional = Optional.ofNullable(venda);
        if(vendaOpcional.isPresent()) {
            if (venda.totalProdutos().compareTo(BigDecimal.ZERO) == 0) {
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possivel fechar a venda.");
            } else {
                FormPagamentoParcialVenda janela = FormPagamentoParcialVenda.getInstancia();
                // The product total is shown at 2 places HALF_DOWN with a comma, so 12.345 shows
                // "12,34".
                FormPagamentoParcialVenda.lbTotal.setText(venda.totalProdutos().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                janela.vendaFechamento = venda;
                // The sale is stored in `vendaFechamento` before change is computed, so that the
                // window can read it.
                janela.calcularTroco(BigDecimal.ZERO);
                ChamarDialog.chamar(janela, false);
            }
        }
    }
}
