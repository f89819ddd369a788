/*
 * Generates, shows and e-mails boletos for a finished sale. Payments whose type generates boletos
 * without receivables are handled one by one from the payment list. Only when there are none does
 * the code check for boleto types that do generate receivables, and then it builds one title per
 * receivable of the sale. Titles are opened automatically or after a confirmation, then converted
 * and sent to the customer by e-mail.
 */
package com.galrinia.helpers.venda;

import br.com.galrinia.boleto.modelo.BoletoTitulo;

import com.galrinia.helpers.boleto.acbr.BoletoACBrCriarListaBoletoContaReceber;
import com.galrinia.helpers.boleto.acbr.BoletoACBrCriarListaBoletoVenda;
import com.galrinia.helpers.boleto.acbr.BoletoACBrEnviarListaEmail;
import com.galrinia.helpers.boleto.acbr.BoletoACBrImprimirTitulo;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.MensagemUtil;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;

public class VendaVerificarGerarBoleto {

    public static void verificar(Venda venda) {
        // verifica se possui pagamento com boleto
        if (venda.getVendaPagamentoList()
                .stream()
                .filter(vp -> vp.getTipoPagamento().getGerarBoleto() && !vp.getTipoPagamento().isGeraContaReceber())
                .count() > 0) {

            // Each qualifying payment gets its own title list, its own open-or-ask decision and
            // its own e-mail check, so the confirmation may appear once per payment.
            venda.getVendaPagamentoList()
                    .stream()
                    .filter(vp -> vp.getTipoPagamento().getGerarBoleto() && !vp.getTipoPagamento().isGeraContaReceber())
                    .forEach(pagamentoBoleto -> {
                        // gera os boletos do pagamento
                        BoletoACBrCriarListaBoletoVenda boletoACBrCriarListaBoletoVenda = new BoletoACBrCriarListaBoletoVenda();
                        // criar turns one payment into the titles that are opened and e-mailed
                        // below.
                        List<BoletoACBrTitulo> titulosImprimir = boletoACBrCriarListaBoletoVenda.criar(pagamentoBoleto);

                        if (pagamentoBoleto.getTipoPagamento().getAbrirBoletoAoFinalizar()) {
                            BoletoACBrImprimirTitulo.imprimir(titulosImprimir);
                        } else {
                            // sem abertura automatica configurada, o sistema pergunta se deseja
                            // visualizar os boletos
                            if (MensagemUtil.mensagemConfirmacao("Deseja visualizar os boletos ?") == JOptionPane.YES_OPTION) {
                                BoletoACBrImprimirTitulo.imprimir(titulosImprimir);
                            }
                        }

                        enviarEmail(pagamentoBoleto, titulosImprimir, venda);
                    });
        } else if (venda.getVendaPagamentoList()
                .stream()
                .filter(vp -> vp.getTipoPagamento().getGerarBoleto() && vp.getTipoPagamento().isGeraContaReceber())
                .count() > 0) {
            // Titles are built from every receivable of the sale, each with its own installment,
            // not only from those tied to boleto payments.
            List<BoletoACBrTitulo> titulosImprimir = new ArrayList<>();
            venda.getContasReceber()
                    .forEach(conta -> {
                        BoletoACBrCriarListaBoletoContaReceber boletoACBrCriarListaBoletoContaReceber = new BoletoACBrCriarListaBoletoContaReceber();
                        BoletoACBrTitulo titulo = boletoACBrCriarListaBoletoContaReceber.criar(conta, conta.getParcela());
                        titulosImprimir.add(titulo);
                    });

            // One receivable whose payment type opens boletos on finish is enough to open the
            // whole list without asking.
            if (venda.getContasReceber()
                    .stream()
                    .filter(pg -> pg.getTipoPagamento().getAbrirBoletoAoFinalizar())
                    .count() > 0) {
                BoletoACBrImprimirTitulo.imprimir(titulosImprimir);
            } else {
                // sem abertura automatica configurada, o sistema pergunta se deseja
                // visualizar os boletos
                if (MensagemUtil.mensagemConfirmacao("Você deseja visualizar os boletos ?") == JOptionPane.YES_OPTION) {
                    BoletoACBrImprimirTitulo.imprimir(titulosImprimir);
                }
            }

            // Here the e-mail is sent whenever titles exist, without checking the payment type's
            // automatic e-mail flag.
            if (!titulosImprimir.isEmpty()) {
                enviarEmail(titulosImprimir, venda);
            }
        }
    }

    /**
     * Sends only when the payment type enables automatic e-mail.
     */
    private static void enviarEmail(VendaPagamento pagamentoBoleto, List<BoletoACBrTitulo> titulosImprimir, Venda venda) {
        // enviar email do boleto para o cliente
        if (pagamentoBoleto.getTipoPagamento().getEnviarBoletoPorEmailAutomaticamente()) {
            enviarEmail(titulosImprimir, venda);
        }
    }

    /**
     * Converts each title with montarTituloACBrIni and sends the whole list in one call to the
     * sale's customer.
     */
    private static void enviarEmail(List<BoletoACBrTitulo> titulosImprimir, Venda venda) {
        List<BoletoTitulo> titulos = new ArrayList<>();
        titulosImprimir
                .stream()
                .forEach(obj -> {
                    BoletoTitulo titulo = obj.montarTituloACBrIni();
                    titulos.add(titulo);
                });
        BoletoACBrEnviarListaEmail.enviar(titulos, venda.getCliente());
    }
}
