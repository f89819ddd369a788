/*
 * Checks a product's label weight against the weight read at the PDV. The absolute percentage
 * difference is compared with one of five configured margins, chosen by the label weight's band. A
 * pass plays the ok sound. A failure plays the error sound, shows a red message and records the
 * divergent weighing. Depending on configuration, it then shows either the plain confirmation
 * dialog or the comparator dialog with both weights and their difference, and returns the verdict.
 * Singleton form instances are reused, so their text persists between calls.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormComparadorPesoPDV;
import com.galrinia.formulario.util.FormConfirmacaoPesoPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Produto;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.JDialog;

public class ValidarPesagemProduto {
    /**
     * One audio player is shared by every call.
     */
    private static TocaAudio tocaAudio = new TocaAudio();


    public static Boolean validar(BigDecimal pesoEtiqueta, BigDecimal pesoPDV, Produto produto) {

        // Both dialogs are fetched up front, but only one is shown at the end.
        JDialog janelaConfirmacao = FormConfirmacaoPesoPDV.getInstancia();
        JDialog janela = FormComparadorPesoPDV.getInstancia();
        FormComparadorPesoPDV.getInstancia().txtNomeProduto.setText(produto.getDescricao());

        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        BigDecimal valorPorcentagem;

        Boolean retorno = Boolean.FALSE;

        // Signed difference, scale weight minus label weight: 0.480 - 0.500 = -0.020. It is shown
        // as is, not made absolute.
        final BigDecimal diferencaPeso = pesoPDV.subtract(pesoEtiqueta);

        valorPorcentagem = calculaPorcentagem.porcentagemValor(pesoEtiqueta, pesoPDV);

        // Negative percentages are flipped, so -4 becomes 4 and only the size of the gap is
        // compared with the margins.
        if (valorPorcentagem.compareTo(BigDecimal.ZERO) == -1) {
            valorPorcentagem = valorPorcentagem.multiply(new BigDecimal("-1"));
        }

        //FAIXA DE 0g A 200g
        if (pesoEtiqueta.compareTo(new BigDecimal("0.0")) == 1 && pesoEtiqueta.compareTo(new BigDecimal("0.200")) <= 0) {
            if (valorPorcentagem.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaMargemVariacao1()) <= 0) {
                tocaAudio.ok();
                // The success text is written only when values are displayed, since only the
                // comparator dialog shows it.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getPdvConfirmacaoPesoExibirValores()) {
                    FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem confirmada! **");
                    FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.BLACK);
                }
                retorno = Boolean.TRUE;
            } else {
                tocaAudio.error();
                FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem divergênte! **");
                FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.RED);
                // Divergences are recorded whether or not values are displayed.
                GravarPesagemDivergentePDV.gravarPesagem(pesoEtiqueta, pesoPDV, produto);
            }

        } else {

            if (pesoEtiqueta.compareTo(new BigDecimal("0.200")) == 1 && pesoEtiqueta.compareTo(new BigDecimal("1.00")) <= 0) {
                if (valorPorcentagem.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaMargemVariacao2()) <= 0) {
                    tocaAudio.ok();
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getPdvConfirmacaoPesoExibirValores()) {
                        FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem confirmada! **");
                        FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.BLACK);
                    }
                    retorno = Boolean.TRUE;
                } else {
                    tocaAudio.error();
                    FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem divergênte! **");
                    FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.RED);
                    GravarPesagemDivergentePDV.gravarPesagem(pesoEtiqueta, pesoPDV, produto);

                }
            } else {

                if (pesoEtiqueta.compareTo(new BigDecimal("1.0")) == 1 && pesoEtiqueta.compareTo(new BigDecimal("5.0")) <= 0) {
                    if (valorPorcentagem.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaMargemVariacao3()) <= 0) {
                        tocaAudio.ok();
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPdvConfirmacaoPesoExibirValores()) {
                            FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem confirmada! **");
                            FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.BLACK);
                        }
                        retorno = Boolean.TRUE;
                    } else {
                        tocaAudio.error();
                        FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem divergênte! **");
                        FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.RED);
                        GravarPesagemDivergentePDV.gravarPesagem(pesoEtiqueta, pesoPDV, produto);
                    }
                } else {
                    if (pesoEtiqueta.compareTo(new BigDecimal("5.0")) == 1 && pesoEtiqueta.compareTo(new BigDecimal("10.0")) <= 0) {
                        if (valorPorcentagem.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaMargemVariacao4()) <= 0) {
                            tocaAudio.ok();
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getPdvConfirmacaoPesoExibirValores()) {
                                FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem confirmada! **");
                                FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.BLACK);
                            }
                            retorno = Boolean.TRUE;
                        } else {
                            tocaAudio.error();
                            FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem divergênte! **");
                            FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.RED);
                            GravarPesagemDivergentePDV.gravarPesagem(pesoEtiqueta, pesoPDV, produto);
                        }
                    } else {
                        if (pesoEtiqueta.compareTo(new BigDecimal("10.0")) == 1 && pesoEtiqueta.compareTo(new BigDecimal("50.0")) <= 0) {
                            if (valorPorcentagem.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaMargemVariacao5()) <= 0) {
                                tocaAudio.ok();
                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getPdvConfirmacaoPesoExibirValores()) {
                                    FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem confirmada! **");
                                    FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.BLACK);
                                }
                                retorno = Boolean.TRUE;
                            } else {
                                tocaAudio.error();
                                FormComparadorPesoPDV.getInstancia().txtInformacao.setText("** Pesagem divergênte! **");
                                FormComparadorPesoPDV.getInstancia().txtInformacao.setForeground(Color.RED);
                                GravarPesagemDivergentePDV.gravarPesagem(pesoEtiqueta, pesoPDV, produto);
                            }
                        }
                    }
                }
            }
        }

        // Selects the code field's text so the next input replaces it.
        FormVendaTabela.getInstancia().txtCodigo.selectAll();

        // Without value display, the plain confirmation dialog appears on both pass and fail.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getPdvConfirmacaoPesoExibirValores()) {
            ChamarDialog.chamar(janelaConfirmacao,true);
        } else {
            // These weight fields are reached statically, unlike txtInformacao, but both belong to
            // the dialog shown below.
            FormComparadorPesoPDV.txtPesoEtiqueta.setText(CampoUtil.converteBigDecimal3String(pesoEtiqueta) + " Kg");
            FormComparadorPesoPDV.txtPesoConfirmacao.setText(CampoUtil.converteBigDecimal3String(pesoPDV) + " Kg");

            FormComparadorPesoPDV.txtVariacaoKg.setText(CampoUtil.converteBigDecimal3String(diferencaPeso) + " Kg");
            ChamarDialog.chamar(janela,true);
        }
        // TRUE only when the label weight fell in a band and the gap was within that band's
        // margin.
        return retorno;
    }


}
