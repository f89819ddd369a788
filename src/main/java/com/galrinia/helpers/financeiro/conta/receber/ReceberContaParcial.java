/*
 * Handles receipts smaller than the amount owed. The paid value is registered against the original
 * accounts, and a new remainder account is created for the difference. The remainder carries the
 * partial-receipt history and is saved through the controller. Three entry points cover a list of
 * accounts, a single account and the PDV; the PDV one also asks for a receipt date and opens the
 * cash drawer. The static descricaoConta is rebuilt at the start of each call, since the lambdas
 * that append ids cannot assign a local variable. When the paid value is not below the total, only
 * a message is shown.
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
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ReceberContaParcial {

    /**
     * This is the prefix of every remainder description, followed by the ids of the source
     * accounts.
     */
    private static final String DESCRICAO_CONTA_PADRAO = "DUP. REF. REC. PARCIAL DUP. COD.";
    private static BigDecimal valorMonitorar = BigDecimal.ZERO;
    private static ContaReceberController contaReceberController;
    private static String descricaoConta = DESCRICAO_CONTA_PADRAO;

    /**
     * Receives valorPago across the listed accounts and gives the remainder the latest due date
     * among them. After saving, the user may print a partial receipt.
     */
    public static void receberParcial(BigDecimal valorPago, List<ContaReceber> contas) {

        LocalDate dataMaior = LocalDate.now();
        int i = 0;

        // The first account seeds the date, and a later one replaces it only when its due date is
        // later; due dates 10/03, 05/04 and 20/03 give 05/04.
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

        // This message is shown before the amount check, so it appears even when the payment is
        // then rejected.
        MensagemUtil.mensagemGrande("Conta restante ficou com vencimento para " + DataUtil.asString(dataMaior));

        ProcessandoRotina.exibir("Processando rotina...");

        // a descricao parte sempre do texto padrao, sem os codigos de chamadas anteriores
        descricaoConta = DESCRICAO_CONTA_PADRAO;
        // Ids are appended in list order, so ids 12 and 15 give the default text followed by 12
        // 15.
        contas.stream().forEach(conta -> {
            descricaoConta = descricaoConta + " " + conta.getId();
        });

        contaReceberController = new ContaReceberController();

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();

        contaReceberController = new ContaReceberController();

        ContaReceber contaRestante = new ContaReceber();

        // compareTo returns 1 only when the total is strictly greater. A payment of 100 against
        // 300 goes on with a remainder of 200, while a payment of 300 falls to the else branch.
        if (SomaContasReceber.somar(contas).compareTo(valorPago) == 1) {

            // The payment is registered on the original accounts before the remainder is built
            // from them.
            ReceberContaReceber.receberParcial(contas, valorPago);
            // The first account supplies the payment type, sale and client for the remainder.
            ContaReceber contaModelo = contas.get(0);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());
            String descricao = descricaoConta + ", CLIENTE ** " + contaModelo.getCliente().getNomeFantasia() + " **";

            // A long list of ids is cut to the first 254 characters.
            if (descricao.length() > 254) {
                descricao = descricao.substring(0, 254);
            }
            contaRestante.criarFatura(contaModelo.getVenda(),
                    descricao,
                    SomaContasReceber.somar(contas).subtract(valorPago),
                    contaModelo.getCliente());            
            contaRestante.criarClienteContaReceber();
            contaRestante.setDataVencimento(dataMaior);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());

            // valorPago is also recorded on the remainder itself.
            contaRestante.criarRecebimento(valorPago);
            
            // Each partial receipt of each source account is copied as a new RecebimentoParcial
            // bound to the remainder, so the remainder's history includes earlier partial
            // payments.
            contas.stream().forEach(conta -> {                
                 conta.getRecebimentosParciais().forEach(rp -> {
                     RecebimentoParcial rpn = new RecebimentoParcial();
                     rpn.setContaReceber(contaRestante);
                     rpn.setDataRecebimento(rp.getDataRecebimento());
                     rpn.setValorRecebido(rp.getValorRecebido());
                     contaRestante.getRecebimentosParciais().add(rpn);
                 });
            });

            // Saves the remainder together with the copied receipts.
            contaReceberController.alterar(contaRestante);

            MensagemUtil.mensagemGrande("Foi criado uma conta com o valor de " + contaRestante.getValor() + " referente o valor restante do recebimento!");

            int confirmacao = MensagemUtil.mensagemConfirmacao("<b><font color=\"ff0000\">Imprimir comprovante de recebimento parcial ?</font></b>");

            ProcessandoRotina.exibir("Processando rotina...");

            if (confirmacao == JOptionPane.OK_OPTION) {
                // The operation value printed on the receipt is the sum of the selected accounts'
                // updated values.
                BigDecimal totalDasSelecionadas = contas.stream()
                        .map(ContaReceber::getValorAtualizado)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                OperacaoTroco operacaoTroco = new OperacaoTroco();
                operacaoTroco.setContaReceber(contas);
                operacaoTroco.setValorRecebido(valorPago);
                operacaoTroco.setValorOperacao(totalDasSelecionadas);
                operacaoTroco.setDescricao("RECEBIMENTO PARCIAL");
                operacaoTroco.calcularTroco();
                ComprovanteContaReceber.pagamentoParametrosParcial(operacaoTroco);
            }

            ProcessandoRotina.fechar();
        } else {
            MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor das contas, dever-se receber de formal não parcial.");
        }

    }

    /**
     * In the single-account variant, the remainder keeps this account's own due date and also
     * inherits its per-currency totals.
     */
    public static void receberParcialUnica(BigDecimal valorPago, ContaReceber conta) {

        LocalDate dataMaior = LocalDate.now();

        dataMaior = conta.getDataVencimento();
        MensagemUtil.mensagemGrande("Conta restante ficou com vencimento para " + DataUtil.asString(dataMaior));

        ProcessandoRotina.exibir("Processando rotina...");

        // The description is built in one step, since only one id is appended.
        descricaoConta = DESCRICAO_CONTA_PADRAO + " " + conta.getId();

        contaReceberController = new ContaReceberController();

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();

        contaReceberController = new ContaReceberController();

        ContaReceber contaRestante = new ContaReceber();

        // Compares against the updated value, so an updated value of 250 with 100 paid leaves a
        // remainder of 150.
        if (conta.getValorAtualizado().compareTo(valorPago) == 1) {

            ReceberContaReceber.receberParcialUnica(conta, valorPago);
            ContaReceber contaModelo = conta;
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());
            String descricao = descricaoConta + ", CLIENTE ** " + contaModelo.getCliente().getNomeFantasia() + " **";

            if (descricao.length() > 254) {
                descricao = descricao.substring(0, 254);
            }
            contaRestante.criarFatura(contaModelo.getVenda(),
                    descricao,
                    conta.getValorAtualizado().subtract(valorPago),
                    contaModelo.getCliente());

            // implementacao parcial por moeda
            contaRestante.setTotalizarPorMoeda(conta.getTotalizarPorMoeda());
            contaRestante.setValorRecebidoMoeda(conta.getValorRecebidoMoeda());
            contaRestante.setQuantidadeMoedas(conta.getQuantidadeMoedas());
            
            contaRestante.criarClienteContaReceber();
            contaRestante.setDataVencimento(dataMaior);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());

            contaRestante.criarRecebimento(valorPago);
            
            // Carries over this account's partial receipts as new records bound to the remainder.
            contaModelo.getRecebimentosParciais().forEach( rp -> {
                RecebimentoParcial rpn = new RecebimentoParcial();
                rpn.setContaReceber(contaRestante);
                rpn.setDataRecebimento(rp.getDataRecebimento());
                rpn.setValorRecebido(rp.getValorRecebido());
                contaRestante.getRecebimentosParciais().add(rpn);
            });
                        
            contaReceberController.alterar(contaRestante);

            MensagemUtil.mensagemGrande("Foi criado uma conta com o valor de " + contaRestante.getValor() + " referente o valor restante do recebimento!");

            ProcessandoRotina.exibir("Processando rotina...");

            int confirmacao = MensagemUtil.mensagemConfirmacao("<b><font color=\"ff0000\">Imprimir comprovante de recebimento parcial ?</font></b>");

            if (confirmacao == JOptionPane.OK_OPTION) {
                ProcessandoRotina.exibir("Processando rotina...");
                // The single account is wrapped in a list for OperacaoTroco.
                List<ContaReceber> contas = new ArrayList<>();
                contas.add(conta);
                OperacaoTroco operacaoTroco = new OperacaoTroco();
                operacaoTroco.setContaReceber(contas);
                operacaoTroco.setValorRecebido(valorPago);
                operacaoTroco.setValorOperacao(conta.getValorAtualizado());
                operacaoTroco.setDescricao("RECEBIMENTO PARCIAL");
                operacaoTroco.calcularTroco();
                ComprovanteContaReceber.pagamentoParametrosParcial(operacaoTroco);
            }

            ProcessandoRotina.fechar();
        } else {
            MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor das contas, dever-se receber de formal não parcial.");
        }
    }

    /**
     * In the PDV variant, the given cash register and payment type are used. The remainder's due
     * date comes from a dialog or from today, and the cash drawer is opened after the payment is
     * registered.
     */
    public static void receberParcialPDV(Caixa caixa, TipoPagamento tipo, BigDecimal valorPago, List<ContaReceber> contas) {

        LocalDate dataMaior = LocalDate.now();
        int i = 0;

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

        ContaReceber contaRestante = new ContaReceber();

        ProcessandoRotina.exibir("Processando rotina...");

        // Ids are joined with -PDV-, so ids 7 and 9 give the default text, then -PDV- 7 -PDV- 9.
        descricaoConta = DESCRICAO_CONTA_PADRAO;
        contas.stream().forEach(conta -> {
            descricaoConta = descricaoConta + " -PDV- " + conta.getId();
        });

        contaReceberController = new ContaReceberController();

        contaReceberController = new ContaReceberController();

        if (SomaContasReceber.somar(contas).compareTo(valorPago) == 1) {

            ContaReceber contaModelo = contas.get(0);
            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());
            String descricao = descricaoConta + ", CLIENTE ** " + contaModelo.getCliente().getNomeFantasia() + " **";

            if (descricao.length() > 254) {
                descricao = descricao.substring(0, 254);
            }
            // The total is computed once here and used for the remainder's value.
            BigDecimal valorConta = SomaContasReceber.somar(contas);

            contaRestante.criarFatura(contaModelo.getVenda(),
                    descricao,
                    valorConta.subtract(valorPago),
                    contaModelo.getCliente());
            contaRestante.criarClienteContaReceber();

            contaRestante.setTipoPagamento(contaModelo.getTipoPagamento());

            contaRestante.criarRecebimento(valorPago);

            // The company configuration decides whether the user is asked for a receipt date; the
            // date is then read back from the remainder.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getReceberContaInformarDataRecebimento()) {

                JDialog janela = FormDataRecebimentoConta.getInstancia();
                FormDataRecebimentoConta.getInstancia().informarData(contaRestante);
                ChamarDialog.chamar(janela, true);

                // When no date was informed, the remainder falls due today.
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
                // Each source account gets the remainder's informed date before receberParcialPDV
                // registers the payment on them.
                conta.setDataInformadaDoRecebimento(contaRestante.getDataInformadaDoRecebimento());
                conta.getRecebimentosParciais().forEach(rp -> {
                    RecebimentoParcial rpn = new RecebimentoParcial();
                    rpn.setContaReceber(contaRestante);
                    rpn.setDataRecebimento(rp.getDataRecebimento());
                    rpn.setValorRecebido(rp.getValorRecebido());
                    contaRestante.getRecebimentosParciais().add(rpn);
                });
            });

            // Here the payment is registered after the remainder is prepared, whereas the other
            // two variants register it first.
            ReceberContaReceber.receberParcialPDV(caixa, tipo, contas, valorPago);
            
            // A new, empty Venda is passed to open the cash drawer.
            Venda venda = new Venda();
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            vendaImprimirCupomPDV.abrirGaveta(venda);

            // The remainder is saved only after the drawer has been opened.
            contaReceberController.alterar(contaRestante);

            // The remainder's value is formatted as Real currency here, unlike the plain
            // BigDecimal shown by the other variants.
            MensagemUtil.mensagemGrande("Foi criado uma conta com o valor de " + CampoUtil.converteBigDecimal2StringMoedaReal(contaRestante.getValor())+ " referente o valor restante do recebimento!");

            ProcessandoRotina.exibir("Processando rotina...");           
            

            ProcessandoRotina.fechar();
        } else {
            MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor das contas, dever-se receber de formal não parcial.");
        }

    }

}
