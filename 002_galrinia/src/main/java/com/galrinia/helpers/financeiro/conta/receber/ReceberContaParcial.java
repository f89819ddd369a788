/*
 * Splits a partial payment over one or more accounts receivable. The paid amount is applied to the
 * original accounts through ReceberContaReceber. The unpaid remainder becomes a new ContaReceber
 * whose description lists the source ids and the client, and it is saved through
 * ContaReceberController. receberParcial and receberParcialUnica run from the finance screens and
 * then offer a partial-receipt change operation, while receberParcialPDV and quitarParcial use a
 * chosen caixa and payment type, sort the accounts first and open the cash drawer at the end. Each
 * method proceeds only when the accounts' total is strictly greater than the payment; otherwise it
 * just shows a message, and all calls share the static description buffer, which each method
 * resets before appending ids.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormDataRecebimentoConta;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.modelo.RecebimentoParcial;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JDialog;

public class
        ReceberContaParcial {
    /**
     * Prefix of every remaining-account description; the source account ids are appended after it.
     */
    private static final String DESCRICAO_CONTA_INICIAL = "DUP. REF. REC. PARCIAL DUP. COD.";
    private static BigDecimal valorMonitorar = BigDecimal.ZERO;
    private static ContaReceberController contaReceberController;
    /**
     * Working description shared by all methods; each call resets it to the prefix so ids from an
     * earlier call don't carry over.
     */
    private static String descricaoConta = DESCRICAO_CONTA_INICIAL;

    /**
     * Applies valorPago across contas and creates one account for what remains, due on the latest
     * due date among contas. contas must be non-empty when the payment is below the total, because
     * its first element is the template for payment type, sale and client.
     */
    public static void receberParcial(BigDecimal valorPago, List<ContaReceber> contas) {
        LocalDate dataMaior = LocalDate.now();

        int i = 0;
        // Finds the latest due date: the first account seeds dataMaior and later ones replace it
        // only when strictly later, so accounts due on days 10, 25 and 3 of one month give day 25.
        for (ContaReceber c : contas) {
            if (i == 0) {
                dataMaior = c.getDataVencimento();
            } else {
                if (dataMaior.isBefore(c.getDataVencimento())) {
                    dataMaior = c.getDataVencimento();
                }
            }
            i++;
        }

        MensagemUtil.mensagemGrande("Conta restante ficou com vencimento para " + DataUtil.asString(dataMaior));
        System.out.println("Processando rotina...");

        descricaoConta = DESCRICAO_CONTA_INICIAL;
        // Appends each id in list order, so ids 7 and 9 give the prefix followed by " 7 9".
        contas.stream().forEach(conta -> {
            descricaoConta += (" " + conta.getId());

        });

        contaReceberController = new ContaReceberController();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();

        contaReceberController = new ContaReceberController();
        ContaReceber contaRestante = new ContaReceber();
        // BigDecimal.compareTo returns 1 only when strictly greater, so a payment equal to the
        // total goes to the else branch; a total of 300 with 120 paid proceeds, 300 with 300 paid
        // does not.
        if (SomaContasReceber.somar(contas).compareTo(valorPago) == 1) {
            // The originals are updated and the cash entry posted before the remaining account is
            // built.
            ReceberContaReceber.receberParcial(contas, valorPago);

            ContaReceber contaModelo = contas.get(0);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());

            // The description is cut to its first 254 characters, so with many ids the client name
            // can be lost from the end.
            String descricao = descricaoConta + ", CLIENTE ** " + contaModelo.getCliente().getNomeFantasia() + " **";
            if (descricao.length() > 254) {
                descricao = descricao.substring(0, 254);
            }
            // Remaining value is total minus payment, e.g. 300 - 120 = 180; the sum is taken again
            // here, after the originals were updated above, so it reflects their state at this
            // point.
            contaRestante.criarFatura(contaModelo.getVenda(), descricao, SomaContasReceber.somar(contas).subtract(valorPago), contaModelo.getCliente());
            contaRestante.criarClienteContaReceber();
            contaRestante.setDataVencimento(dataMaior);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());
            contaRestante.criarRecebimento(valorPago);
            // Carries the partial-receipt history of every source account onto the new one: each
            // entry becomes a new RecebimentoParcial pointing at contaRestante, keeping its date
            // and value.
            contas.stream().forEach(conta -> {
                conta.getRecebimentosParciais().forEach(rp -> {
                    RecebimentoParcial rpn = new RecebimentoParcial();
                    rpn.setContaReceber(contaRestante);
                    rpn.setDataRecebimento(rp.getDataRecebimento());
                    rpn.setValorRecebido(rp.getValorRecebido());
                    contaRestante.getRecebimentosParciais().add(rpn);
                });
            });

            // The remaining account is saved only after its receipt history is attached.
            contaReceberController.alterar(contaRestante);
            MensagemUtil.mensagemGrande("Foi criado uma conta com o valor de " + contaRestante.getValor() + " referente o valor restante do recebimento!");

            int confirmacao = MensagemUtil.mensagemConfirmacao("<b><font color=\"ff0000\">Imprimir comprovante de recebimento parcial ?</font></b>");
            System.out.println("Processando rotina...");
            // Only a confirmation result of 0 builds the receipt; its operation value is the sum
            // of the selected accounts' updated values, read after they were partially received.
            if (confirmacao == 0) {
                BigDecimal totalDasSelecionadas = contas.stream().map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);

                OperacaoTroco operacaoTroco = new OperacaoTroco();
                operacaoTroco.setContaReceber(contas);
                operacaoTroco.setValorRecebido(valorPago);
                operacaoTroco.setValorOperacao(totalDasSelecionadas);
                operacaoTroco.setDescricao("RECEBIMENTO PARCIAL");
                operacaoTroco.calcularTroco();

            }

        } else {
            MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor das contas, dever-se receber de formal não parcial.");

        }


    }

    /**
     * Single-account form of receberParcial: the remainder keeps this account's own due date and
     * also copies its currency-totalizing fields, interest rate, grace period and monthly flag.
     */
    public static void receberParcialUnica(BigDecimal valorPago, ContaReceber conta) {
        LocalDate dataMaior = LocalDate.now();
        dataMaior = conta.getDataVencimento();

        MensagemUtil.mensagemGrande("Conta restante ficou com vencimento para " + DataUtil.asString(dataMaior));
        System.out.println("Processando rotina...");

        descricaoConta = DESCRICAO_CONTA_INICIAL;
        descricaoConta += (" " + conta.getId());

        contaReceberController = new ContaReceberController();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();

        contaReceberController = new ContaReceberController();
        ContaReceber contaRestante = new ContaReceber();
        // The payment must be strictly below the updated value; an equal or larger payment only
        // shows the message.
        if (conta.getValorAtualizado().compareTo(valorPago) == 1) {
            ReceberContaReceber.receberParcialUnica(conta, valorPago);

            ContaReceber contaModelo = conta;
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());

            String descricao = descricaoConta + ", CLIENTE ** " + contaModelo.getCliente().getNomeFantasia() + " **";
            if (descricao.length() > 254) {
                descricao = descricao.substring(0, 254);
            }
            // Remaining value is the updated value, read after receberParcialUnica has processed
            // the account, minus the payment.
            contaRestante.criarFatura(contaModelo.getVenda(), descricao, conta.getValorAtualizado().subtract(valorPago), contaModelo.getCliente());
            contaRestante.setTotalizarPorMoeda(conta.getTotalizarPorMoeda());
            contaRestante.setValorRecebidoMoeda(conta.getValorRecebidoMoeda());
            contaRestante.setQuantidadeMoedas(conta.getQuantidadeMoedas());
            contaRestante.criarClienteContaReceber();
            contaRestante.setDataVencimento(dataMaior);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());
            contaRestante.setTaxaDeJuros(contaModelo.getTaxaDeJuros());
            contaRestante.setCarencia(contaModelo.getCarencia());
            contaRestante.setMensal(contaModelo.getMensal());
            contaRestante.criarRecebimento(valorPago);
            // Copies this account's partial-receipt history onto the remainder, as receberParcial
            // does for several accounts.
            contaModelo.getRecebimentosParciais().forEach(rp -> {
                RecebimentoParcial rpn = new RecebimentoParcial();
                rpn.setContaReceber(contaRestante);
                rpn.setDataRecebimento(rp.getDataRecebimento());
                rpn.setValorRecebido(rp.getValorRecebido());
                contaRestante.getRecebimentosParciais().add(rpn);
            });

            contaReceberController.alterar(contaRestante);
            MensagemUtil.mensagemGrande("Foi criado uma conta com o valor de " + contaRestante.getValor() + " referente o valor restante do recebimento!");

            System.out.println("Processando rotina...");
            int confirmacao = MensagemUtil.mensagemConfirmacao("<b><font color=\"ff0000\">Imprimir comprovante de recebimento parcial ?</font></b>");
            if (confirmacao == 0) {
                System.out.println("Processando rotina...");
                // OperacaoTroco takes a list, so the single account is wrapped in one.
                List<ContaReceber> contas = new ArrayList<>();
                contas.add(conta);

                OperacaoTroco operacaoTroco = new OperacaoTroco();
                operacaoTroco.setContaReceber(contas);
                operacaoTroco.setValorRecebido(valorPago);
                operacaoTroco.setValorOperacao(conta.getValorAtualizado());
                operacaoTroco.setDescricao("RECEBIMENTO PARCIAL");
                operacaoTroco.calcularTroco();

            }

        } else {
            MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor das contas, dever-se receber de formal não parcial.");

        }

    }

    /**
     * Partial receipt against a chosen caixa and payment type. contas is sorted in place, so the
     * caller's list order changes.
     */
    public static void receberParcialPDV(Caixa caixa, TipoPagamento tipo, BigDecimal valorPago, List<ContaReceber> contas) throws Exception {
        int i = 0;

        // Ascending by updated value, ties broken by due date. The smallest account becomes the
        // template and is covered first when the payment is distributed: accounts of 50 and 200
        // with 100 paid give 50 to the first and 50 to the second.
        Collections.sort(
                contas,
                Comparator.comparing(ContaReceber::getValorAtualizado)
                        .thenComparing(ContaReceber::getDataVencimento)
        );

        ContaReceber contaRestante = new ContaReceber();

        descricaoConta = DESCRICAO_CONTA_INICIAL;
        // The " -PDV- " separator marks ids added by this path in the description.
        contas.stream().forEach(conta -> {
            descricaoConta += (" -PDV- " + conta.getId());

        });

        contaReceberController = new ContaReceberController();

        if (SomaContasReceber.somar(contas).compareTo(valorPago) == 1) {


            ContaReceber contaModelo = contas.get(0);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());

            String descricao = descricaoConta + ", CLIENTE ** " + contaModelo.getCliente().getNomeFantasia() + " **";
            if (descricao.length() > 254) {
                descricao = descricao.substring(0, 254);
            }
            // Remainder is the sorted accounts' total minus the payment, e.g. 250 - 100 = 150.
            BigDecimal valorConta = SomaContasReceber.somar(contas);
            contaRestante.criarFatura(contaModelo.getVenda(), descricao, valorConta.subtract(valorPago), contaModelo.getCliente());
            contaRestante.criarClienteContaReceber();
            contaRestante.setTaxaDeJuros(contaModelo.getTaxaDeJuros());
            contaRestante.setCarencia(contaModelo.getCarencia());
            contaRestante.setMensal(contaModelo.getMensal());
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());
            contaRestante.criarRecebimento(valorPago);

            // When the company configuration asks for a receipt date, the dialog is handed
            // contaRestante and the date is read back from it after the dialog returns. A missing
            // date falls back to today, and without that setting the remainder is due today.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getReceberContaInformarDataRecebimento()) {
                JDialog janela = FormDataRecebimentoConta.getInstancia();
                FormDataRecebimentoConta.getInstancia().informarData(contaRestante);
                ChamarDialog.chamar(janela, true);
                if (contaRestante.getDataInformadaDoRecebimento() == null) {
                    MensagemUtil.mensagemGrande("A data de recebimento não foi informada, vamos usar a data atual para vencimento");
                    contaRestante.setDataVencimento(LocalDate.now());
                } else {
                    contaRestante.setDataVencimento(contaRestante.getDataInformadaDoRecebimento());
                }
            } else {
                contaRestante.setDataVencimento(LocalDate.now());
            }


            // Each source account receives the same informed date, which may be null, before
            // ReceberContaReceber records the receipt.
            contas.stream().forEach(conta -> {
                conta.setDataInformadaDoRecebimento(contaRestante.getDataInformadaDoRecebimento());
                conta.getRecebimentosParciais().forEach(rp -> {
                    RecebimentoParcial rpn = new RecebimentoParcial();
                    rpn.setContaReceber(contaRestante);
                    rpn.setDataRecebimento(rp.getDataRecebimento());
                    rpn.setValorRecebido(rp.getValorRecebido());
                    contaRestante.getRecebimentosParciais().add(rpn);
                });
            });

            // The cash register entry is registered there first; the source accounts are updated
            // only if that registration returns true.
            ReceberContaReceber.receberParcialPDV(caixa, tipo, contas, valorPago);

            new Venda();
            contaReceberController.alterar(contaRestante);
            MensagemUtil.mensagemGrande("Foi criado uma conta com o valor de " + CampoUtil.converteBigDecimal2StringMoedaReal(contaRestante.getValor()) + " referente o valor restante do recebimento!");

            // The cash drawer opens after the remainder is saved and announced.
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            vendaImprimirCupomPDV.abrirGaveta();

        } else {
            MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor das contas, dever-se receber de formal não parcial.");

        }


    }

    /**
     * Runs the same steps as receberParcialPDV: in-place sort, remainder built from the smallest
     * account, optional date dialog, copied receipt history, cash registration and drawer opening.
     */
    public static void quitarParcial(Caixa caixa, TipoPagamento tipo, BigDecimal valorPago, List<ContaReceber> contas) throws Exception {

        // Smallest updated value first, ties by due date; this also decides which account is the
        // template.
        Collections.sort(
                contas,
                Comparator.comparing(ContaReceber::getValorAtualizado)
                        .thenComparing(ContaReceber::getDataVencimento)
        );


        ContaReceber contaRestante = new ContaReceber();

        descricaoConta = DESCRICAO_CONTA_INICIAL;
        contas.stream().forEach(conta -> {
            descricaoConta += (" -PDV- " + conta.getId());
        });

        contaReceberController = new ContaReceberController();

        if (SomaContasReceber.somar(contas).compareTo(valorPago) == 1) {


            ContaReceber contaModelo = contas.get(0);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());
            String descricao = descricaoConta + ", CLIENTE ** " + contaModelo.getCliente().getNomeFantasia() + " **";
            if (descricao.length() > 254) {
                descricao = descricao.substring(0, 254);
            }
            BigDecimal valorConta = SomaContasReceber.somar(contas);
            contaRestante.criarFatura(contaModelo.getVenda(), descricao, valorConta.subtract(valorPago), contaModelo.getCliente());
            contaRestante.criarClienteContaReceber();
            contaRestante.setTaxaDeJuros(contaModelo.getTaxaDeJuros());
            contaRestante.setCarencia(contaModelo.getCarencia());
            contaRestante.setMensal(contaModelo.getMensal());
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());
            contaRestante.criarRecebimento(valorPago);

            // Same date rule as above: an informed date becomes the due date, and a missing one or
            // a disabled setting gives today.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getReceberContaInformarDataRecebimento()) {
                JDialog janela = FormDataRecebimentoConta.getInstancia();
                FormDataRecebimentoConta.getInstancia().informarData(contaRestante);
                ChamarDialog.chamar(janela, true);
                if (contaRestante.getDataInformadaDoRecebimento() == null) {
                    MensagemUtil.mensagemGrande("A data de recebimento não foi informada, vamos usar a data atual para vencimento");
                    contaRestante.setDataVencimento(LocalDate.now());
                } else {
                    contaRestante.setDataVencimento(contaRestante.getDataInformadaDoRecebimento());
                }
            } else {
                contaRestante.setDataVencimento(LocalDate.now());
            }


            contas.stream().forEach(conta -> {
                conta.setDataInformadaDoRecebimento(contaRestante.getDataInformadaDoRecebimento());
                conta.getRecebimentosParciais().forEach(rp -> {
                    RecebimentoParcial rpn = new RecebimentoParcial();
                    rpn.setContaReceber(contaRestante);
                    rpn.setDataRecebimento(rp.getDataRecebimento());
                    rpn.setValorRecebido(rp.getValorRecebido());
                    contaRestante.getRecebimentosParciais().add(rpn);
                });
            });

            // The source accounts change only when the cash registration inside this call returns
            // true.
            ReceberContaReceber.receberParcialPDV(caixa, tipo, contas, valorPago);

            new Venda();
            contaReceberController.alterar(contaRestante);
            MensagemUtil.mensagemGrande("Foi criado uma conta com o valor de " + CampoUtil.converteBigDecimal2StringMoedaReal(contaRestante.getValor()) + " referente o valor restante do recebimento!");

            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            vendaImprimirCupomPDV.abrirGaveta();


        } else {
            MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor das contas, dever-se receber de formal não parcial.");

        }


    }
}
