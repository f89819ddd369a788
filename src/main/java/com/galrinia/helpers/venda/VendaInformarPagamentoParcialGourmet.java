/*
 * Prepares a gourmet sale for partial payment and opens the partial payment window. After a null
 * check, `informar` sets the sale type, then stops with a message when the processed total is
 * zero. Otherwise it fills in the till, sale location, state and user, and hands the sale to the
 * window's shared instance. It then writes the amounts into the window's static fields and opens
 * the dialog. The partial payment sum is read before `processarVenda` runs, and change is computed
 * twice: first with zero, then with the totalized value.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormFormaPagamentoParcialGourmet;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class VendaInformarPagamentoParcialGourmet {

    /**
     * A null sale does nothing; the `Optional` is only used to skip the whole body in that case.
     */
    public static void informar(Venda venda) {
        Optional<Venda> vendaOpcional = Optional.ofNullable(venda);
        if(vendaOpcional.isPresent()) {
            // A credit payment gives CREDITO; otherwise every location except MOBILE gives AVISTA,
            // and a MOBILE sale keeps its current type.
            if (venda.isPagamentoCredito()) {
                venda.setTipoVenda(ETipoVenda.CREDITO);
            } else {
                if (!ELocalVenda.MOBILE.equals(venda.getLocalVenda())) {
                    venda.setTipoVenda(ETipoVenda.AVISTA);
                }
            }

            // The check uses `compareTo`, so 0.00 and 0 both count as zero; the sale is then left
            // with only its type changed and no window opens.
            if (venda.getValorTotalProcessado().compareTo(BigDecimal.ZERO) == 0) {
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possivel fechar a venda.");
            } else {

                venda.setCaixa(FormPrincipal.CAIXA);
                // A null location, or any location but MOBILE, becomes PDV with type AVISTA, so
                // for these sales the CREDITO set above does not last; a MOBILE sale keeps both
                // its location and its type.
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
                // The logged-in user fills the sale only when it has none, so an existing user is
                // kept.
                if (!usuarioVenda.isPresent()) {
                    venda.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                }

                FormFormaPagamentoParcialGourmet janela = FormFormaPagamentoParcialGourmet.getInstancia();
                // The partial sum is taken before `processarVenda` runs on the window and is
                // reused below for the total label and the partial payments label.
                BigDecimal totalPagoParcial = venda.somaPagamentoParcial();

                FormFormaPagamentoParcialGourmet.getInstancia().vendaFechamento = venda;
                FormFormaPagamentoParcialGourmet.getInstancia().processarVenda();

                // Seta valores
                FormFormaPagamentoParcialGourmet.txtValorPago.setText("0,00");
                // Remaining total = total − partial payments + surcharge − discount, at 2 places
                // HALF_DOWN with a comma separator: total 100, partial 30, surcharge 5, discount
                // 10 gives "65,00".
                FormFormaPagamentoParcialGourmet.lbTotal.setText(
                        venda.getValorTotal()
                                .subtract(totalPagoParcial)
                                .add(venda.getValorAcrescimento())
                                .subtract(venda.getValorDesconto())
                                .setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ",")
                );

                FormFormaPagamentoParcialGourmet.lbAcrescimo.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                FormFormaPagamentoParcialGourmet.lbDesconto.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

                // The discount times 100 is divided by the total, rounded to 2 places. With total
                // 300 and discount 15, that shows "5,00". A total of zero shows zero.
                FormFormaPagamentoParcialGourmet.txtValorDescontoPorcentagem.setText((venda.getValorTotal().signum() == 0 ? BigDecimal.ZERO : venda.getValorDesconto()
                        .multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN))
                        .setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

                // Same formula as the discount percentage: a surcharge of 10 on a total of 200
                // gives 1000 / 200 = "5,00".
                FormFormaPagamentoParcialGourmet.txtValorAcrescimoPorcentagem.setText((venda.getValorTotal().signum() == 0 ? BigDecimal.ZERO : venda.getValorAcrescimento()
                        .multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN))
                        .setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

                // Se existe algum pagamento, lista os pagamentos na janela.
                if (!venda.getVendaPagamentoList().isEmpty()) {
                    FormFormaPagamentoParcialGourmet.getInstancia().listarPagamentos();
                }

                // The first call computes change with zero, before the partial payments label is
                // set; the second recomputes it with the sale's totalized value.
                FormFormaPagamentoParcialGourmet.getInstancia().calcularTroco(BigDecimal.ZERO);
                // `setScale(2)` has no rounding mode, so a sum with more than two nonzero decimals
                // throws `ArithmeticException` here.
                FormFormaPagamentoParcialGourmet.lbValorVendaSemDescontoAcrescimos.setText("Pagamentos parciais " + totalPagoParcial.setScale(2).toString());
                FormFormaPagamentoParcialGourmet.getInstancia().calcularTroco(venda.totalVendaTotalizada());

                ChamarDialog.chamar(janela, false);
            }
        }
    }
}
