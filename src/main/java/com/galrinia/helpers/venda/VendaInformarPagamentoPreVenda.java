/*
 * Closes a pre-sale (or quote) by preparing its payment window. `informar` sets the sale type and
 * totals the items. A zero total needs the user to confirm. A sale with advance payment then goes
 * to direct finalizing after one more confirmation; refusing throws `NegocioException`. Any other
 * sale goes through `processarFaturamentoVenda`, which marks it closed, links the TEF counter and
 * fills the `FormPagamentoPreVenda` singleton's static fields. It then runs the window's payment
 * routines in a fixed order and opens the dialog. The sale's table value, with "0" meaning no
 * table, decides whether partial payments come from the table.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Optional;
import javax.swing.JOptionPane;

public class VendaInformarPagamentoPreVenda {
    public static void informar(Venda venda, Boolean osPrisma, TelaDeVendas tela) {
        if (!venda.isOrcamento() && venda.getOriginadaDeOrcamento()) {
            if (!venda.getObservacao().toUpperCase().replace("\n", " ").contains("VENDA FATURADA POR ORDEM DE SERVICO")
                && !venda.getObservacao().contains("VENDA ORIGINADA DE UM ORCAMENTO")) {
                if (venda.vinculadoOS()) {
                    venda.setObservacao(
                        venda.getObservacao()
                    );
                } else {
                    venda.setObservacao(
                        venda.getObservacao()
                    );
                }
            } else {
                venda.setObservacao(venda.getObservacao());
            }
        }

        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        Optional<Venda> vendaOpcional = Optional.ofNullable(venda);
        if(vendaOpcional.isPresent()) {
            // Quotes keep their current type; any other sale becomes CREDITO when paid on credit
            // and AVISTA otherwise.
            if (!venda.isOrcamento()) {
                if (venda.isPagamentoCredito()) {
                    venda.setTipoVenda(ETipoVenda.CREDITO);
                } else {
                    venda.setTipoVenda(ETipoVenda.AVISTA);
                }
            }

            // The sale total comes from `VendaTotalizarItens`; equality with zero uses
            // `compareTo`, so scale does not matter.
            BigDecimal valorTotal = VendaTotalizarItens.totalizar(venda);
            if (valorTotal.compareTo(BigDecimal.ZERO) == 0) {
                MensagemUtil.mensagemGrande("O valor de venda é R$ 0,00, realize a venda de algum produto para que seja possível fechar a venda.<br/>Só é possível fechar venda com valor ZERADO quando existem itens bonificado");
                // If the user declines the zero-value confirmation, nothing more happens and no
                // window opens.
                if (MensagemUtil.mensagemConfirmacao("Confirma finalizar a venda com valor ZERADO ?") == JOptionPane.YES_OPTION) {
                    // A sale with advance payment skips the payment window: it is finalized
                    // directly only on a second "yes", and a "no" aborts with `NegocioException`.
                    if (venda.getPagamentoAntecipado()) {
                        if (MensagemUtil.mensagemConfirmacao("Venda com pagamento antecipado, confirma finalização da venda ?") == JOptionPane.YES_OPTION) {
                            VendaFinalizarVendaDireto.finalizar(venda);
                        } else {
                            throw new NegocioException("Venda com pagamento antecipado, não autorizado finalização");
                        }
                    } else {
                        processarFaturamentoVenda(venda, calculadora, osPrisma, tela);
                    }
                }
            } else {
                // With a nonzero total the flow is the same, only without the zero-value
                // confirmation.
                if (venda.getPagamentoAntecipado()) {
                    if (MensagemUtil.mensagemConfirmacao("Venda com pagamento antecipado, confirma finalização da venda ?") == JOptionPane.YES_OPTION) {
                        VendaFinalizarVendaDireto.finalizar(venda);
                    } else {
                        throw new NegocioException("Venda com pagamento antecipado, não autorizado finalização");
                    }
                } else {
                    processarFaturamentoVenda(venda, calculadora, osPrisma, tela);
                }
            }
        }
    }

    // Processa o faturamento da venda
    private static void processarFaturamentoVenda(Venda venda, CalculaPorcentagem calculadora, Boolean osPrisma, TelaDeVendas tela) {
        venda.getVendaProdutoList().stream().forEach(vp -> {
            if (vp.getBonificacao()) {
                vp.zerarValores();
            }
        });

        // A null table becomes "0", so the `equals` checks below cannot hit null and the sale is
        // treated as having no table.
        if (venda.getMesa() == null) {
            venda.setMesa("0");
        }

        if (!venda.getMesa().equals("0")) {
            // For a table sale, the payment list is replaced with the table's partial payments.
            venda.setVendaPagamentoList(VendaTotalPagamentosParciaisMesa.pagamentosDaVenda(venda));
        }

        // Any sale not marked external is set to RETAGUARDA.
        if (!venda.getVendaExterna()) {
            venda.setLocalVenda(ELocalVenda.RETAGUARDA);
        }

        venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        venda.setUsuario(venda.getUsuario());

        // Se o TEF estiver ativo, vincula a estação e o número do cupom à venda
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.TEF_ESTACAO_TRABALHO != null) {
            String numeroCupom = FormPrincipal.TEF_ESTACAO_TRABALHO.retornaContador();
            venda.setIdEstacaoTef(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
            venda.setNumeroCupomTef(numeroCupom);
            venda.setDataFechamento(new Date());
        }

        FormPagamentoPreVenda janela = FormPagamentoPreVenda.getInstancia();

        FormPagamentoPreVenda.getInstancia().informarTela(tela);

        // With no table, the paid field gets the totalized value rounded DOWN, so 10.239 shows
        // "10,23". A sale that is already saved gets it only when the setting to keep the
        // finalizing payment methods is off; otherwise the field is left as it was.
        if (venda.getMesa().equals("0")) {
            if (venda.getId() != null) { // Venda já salva: só preenche o valor pago se a configuração não mantiver as formas de pagamento
                if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
                    FormPagamentoPreVenda.txtValorPago.setText(
                            venda.totalVendaTotalizada()
                                    .setScale(2, RoundingMode.DOWN).toString().replace(".", ",")
                    );
                }
            } else {
                FormPagamentoPreVenda.txtValorPago.setText(
                        venda.totalVendaTotalizada()
                                .setScale(2, RoundingMode.DOWN).toString().replace(".", ",")
                );
            }

            // Label = total − discount + surcharge, also rounded DOWN; total 100, discount 10,
            // surcharge 5.999 gives "95,99".
            FormPagamentoPreVenda.lbTotal.setText(
                    venda.getValorTotal()
                            .subtract(venda.getValorDesconto())
                            .add(venda.getValorAcrescimento())
                            .setScale(2, RoundingMode.DOWN).toString().replace(".", ",")
            );
        } else {
            // The paid field and the label both use DOWN, so they show the same value. For
            // 10.236 both show "10,23".
            FormPagamentoPreVenda.txtValorPago.setText(
                    venda.getValorTotal()
                        .subtract(VendaTotalPagamentosParciaisMesa.total(venda))
                        .setScale(2, RoundingMode.DOWN).toString().replace(".", ",")
            );

            FormPagamentoPreVenda.lbTotal.setText(
                venda.getValorTotal()
                    .subtract(VendaTotalPagamentosParciaisMesa.total(venda))
                    .setScale(2, RoundingMode.DOWN).toString().replace(".", ",")
            );
        }

        // The surcharge and discount fields use HALF_DOWN, not DOWN, so 2.345 shows "2,34" and
        // 2.346 shows "2,35". The percentages come from `CalculaPorcentagem` against the gross
        // total.
        FormPagamentoPreVenda.txtVlrAcres.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormPagamentoPreVenda.txtVlrDesc.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormPagamentoPreVenda.txtPAcres.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadora.porcentagemValorTotal(venda.getValorTotal(), venda.getValorAcrescimento())));
        FormPagamentoPreVenda.txtPorDesc.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadora.porcentagemValorTotal(venda.getValorTotal(), venda.getValorDesconto())));

        janela.vendaFechamento = venda;
        janela.vendaFechamento = venda;

        // Payment types are loaded before partial payments are processed and listed; client credit
        // is processed after listing.
        FormPagamentoPreVenda.getInstancia().pesquisarTiposPagamento();

        janela.vendaFechamento.processarPagamentosParciais();
        FormPagamentoPreVenda.getInstancia().osPrisma = osPrisma;
        FormPagamentoPreVenda.getInstancia().listarPagamentos();
        FormPagamentoPreVenda.getInstancia().processarCreditoCliente();

        // This runs after listing, so with no table and the keep setting off, the sale reaches the
        // dialog with an empty payment list.
        if (venda.getMesa().equals("0") && !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
            janela.vendaFechamento.getVendaPagamentoList().clear();
        }

        if (venda.getVendaComCliente()) {
            janela.setaDadosClienteVenda();
        }

        FormPagamentoPreVenda.lbValorVendaSemDescontoAcrescimos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotal()));
        FormPagamentoPreVenda.getInstancia().verificarItensBonificacao();
        janela.verificarClienteFormaPagamentoVendedorPadrao();

        // Only a sale with no vendor set triggers the vendor check, called here with `false`.
        if (!venda.getVendedorInformado()) {
            FormPagamentoPreVenda.getInstancia().verificarVendedor(false);
        }

        FormPagamentoPreVenda.getInstancia().verificarDescontoItem();

        // The paid field gets focus with its text selected, so typing replaces the suggested
        // value.
        FormPagamentoPreVenda.txtValorPago.grabFocus();
        FormPagamentoPreVenda.txtValorPago.selectAll();
        // Change with fees is computed once from zero just before the modal call.
        FormPagamentoPreVenda.getInstancia().calcularTrocoComTaxa(BigDecimal.ZERO);

        ChamarDialog.chamar(janela, false);
    }
}
