/*
 * Prepares a sale for partial payment and opens the partial-payment dialog; a null sale is
 * ignored. The sale type is set first, then the items are totalled, and a zero total stops with a
 * message only. Otherwise the sale gets the current cash register, a location, the ANDAMENTO state
 * and a user. The dialog's static fields are then filled from the sale's amounts, and the dialog
 * is shown holding the same sale object.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoParcial;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class VendaInformarPagamentoParcial {

    public static void informar(Venda venda) {

        Optional<Venda> vendaOpcional = Optional.ofNullable(venda);
        if (vendaOpcional.isPresent()) {

            if (venda.isPagamentoCredito()) {

                venda.setTipoVenda(ETipoVenda.CREDITO);
            } else {

                // A MOBILE sale that is not on credit keeps whatever type it already had.
                if (!ELocalVenda.MOBILE.equals(venda.getLocalVenda())) {
                    venda.setTipoVenda(ETipoVenda.AVISTA);
                }

            }

            BigDecimal valorTotal = VendaTotalizarItens.totalizar(venda);

            // A zero total ends here with just the message, but the type changes made above stay
            // on the sale.
            if (valorTotal.compareTo(BigDecimal.ZERO) == 0) {
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possivel fechar a venda.");
            } else {

                venda.setCaixa(FormPrincipal.CAIXA);

                // Any sale that is not MOBILE, including one with no location, becomes PDV and
                // AVISTA, so a CREDITO type set above does not survive for non-mobile sales.
                if (venda.getLocalVenda() != null) {
                    if (!venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                        venda.setLocalVenda(ELocalVenda.PDV);
                        venda.setTipoVenda(ETipoVenda.AVISTA);
                    }
                } else {
                    venda.setLocalVenda(ELocalVenda.PDV);
                    venda.setTipoVenda(ETipoVenda.AVISTA);
                }

                venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);

                Optional<Usuario> usuarioVenda = Optional.ofNullable(venda.getUsuario());

                // The authenticated user fills in only when the sale has no user yet.
                if (!usuarioVenda.isPresent()) {

                    venda.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                }

                FormFormaPagamentoParcial janela = FormFormaPagamentoParcial.getInstancia();

                BigDecimal totalPagoParcial = venda.somaPagamentoParcial();

                FormFormaPagamentoParcial.txtValorPago.setText("0,00");
                // The amount still due is total minus partial payments plus surcharge minus
                // discount, e.g. 200 − 50 + 10 − 20 = 140, shown as "140,00".
                FormFormaPagamentoParcial.lbTotal.setText(venda.getValorTotal().subtract(totalPagoParcial).add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                FormFormaPagamentoParcial.lbAcrescimo.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                FormFormaPagamentoParcial.lbDesconto.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                // The discount percentage is discount × 100 / total at two decimals, HALF_DOWN: 15
                // of 200 gives 7.50, shown as "7,50". The surcharge percentage on the next line
                // uses the same formula.
                FormFormaPagamentoParcial.txtValorDescontoPorcentagem.setText(venda.getValorDesconto().multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                FormFormaPagamentoParcial.txtValorAcrescimoPorcentagem.setText(venda.getValorAcrescimento().multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

                // The dialog works on this same sale instance, so edits made there change the
                // caller's object.
                janela.vendaFechamento = venda;

                if (venda.getVendaPagamentoList().size() > 0) {
                    FormFormaPagamentoParcial.getInstancia().listarPagamentos();
                }

                janela.calcularTroco(BigDecimal.ZERO);

                // Unlike the fields above, this label keeps the dot separator, so 50 shows as
                // "50.00".
                FormFormaPagamentoParcial.lbValorVendaSemDescontoAcrescimos.setText("Pagamentos parciais " + totalPagoParcial.setScale(2).toString());

                // Change is calculated first with zero and then with the fully totalled sale
                // value, before the dialog opens.
                FormFormaPagamentoParcial.getInstancia().calcularTroco(venda.totalVendaTotalizada());
                ChamarDialog.chamar(janela, false);

            }

        }
    }
}
