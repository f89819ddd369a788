/*
 * Settles receivables chosen on a screen and records the money in a cash register. A caller must
 * first call informar with the register and payment type and informarTela with the screen and
 * account list, because both quitar methods read those fields. quitarTodas settles every account
 * and shares a discount among them. quitarParcial pays accounts in due-date order until the money
 * runs out and turns the unpaid part of the last one into a new receivable. Receipts are recorded
 * through registrar.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormDataRecebimentoConta;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.interfaces.SelecionaTipoPagamento;
import com.galrinia.interfaces.TelaBaixaContaReceber;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.RecebimentoParcial;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;

public class BaixarContaReceber implements SelecionaTipoPagamento {

    private TelaBaixaContaReceber tela;

    private TipoPagamento tipo;

    /**
     * The register and payment type set by informar; registrar stamps them on the receipt record.
     */
    private Caixa caixa;

    /**
     * This is the list given to informarTela; both quitar methods sort it in place, which changes
     * the order of the caller's list.
     */
    private List<ContaReceber> registros;

    @Override
    public void informar(Caixa caixa, TipoPagamento tipo) {
        this.caixa = caixa;
        this.tipo = tipo;
    }

    public void informarTela(TelaBaixaContaReceber tela, List<ContaReceber> registros) {
        this.tela = tela;
        this.registros = registros;
    }

    /**
     * Sorting puts the smallest updated values first, with ties broken by due date, so the
     * discount is used up on the cheapest accounts before larger ones.
     */
    public void quitarTodas(BigDecimal valorTotal, BigDecimal valorPago, BigDecimal desconto) throws Exception {
        registros.sort(Comparator.comparing(ContaReceber::getValorAtualizado).thenComparing(ContaReceber::getDataVencimento));

        if (registros.isEmpty()) {
            MensagemUtil.mensagemGrande("Lista de contas para recebimentos está vazia.");
            return;
        }

        ContaReceberController controller = new ContaReceberController();

        // The receipt is recorded first, and accounts are settled only when registrarRecebimento
        // returns true.
        boolean retorno = registrarRecebimento(registros, desconto);

        if (retorno) {
            // Desconto restante a distribuir entre as contas
            BigDecimal[] descontoLocal = {desconto};
            registros.forEach(conta -> {
                // Each account takes at most its own updated value from what is left. Example: a
                // discount of 30.00 over accounts of 20.00 and 50.00 gives 20.00 to the first and
                // 10.00 to the second, and a third account would get 0.
                BigDecimal descontoAplicar = descontoLocal[0].min(conta.getValorAtualizado());
                descontoLocal[0] = descontoLocal[0].subtract(descontoAplicar);
                // The account's own late fee and interval, as the screen computed its updated value.
                conta.quitar(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), descontoAplicar);
                controller.receber(conta);
            });
            tela.atualizarRegistrosBaixados();
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            vendaImprimirCupomPDV.abrirGaveta();
        }
    }

    /**
     * Spends valorPago over the accounts, oldest due date first, with the smaller updated value
     * breaking ties. Each account the money fully covers is settled. The first one it cannot cover
     * is settled for what is left, a new receivable is created for the difference, and the loop
     * ends. Example: 150.00 against accounts of 100.00 and 80.00 settles the first, pays 50.00 on
     * the second and creates a 30.00 receivable.
     */
    public void quitarParcial(BigDecimal valorTotal, BigDecimal valorPago) {
        ContaReceberController controller = new ContaReceberController();

        if (registros.isEmpty()) {
            MensagemUtil.mensagemGrande("Lista de contas para recebimentos está vazia.");
            return;
        }

        registros.sort(Comparator.comparing(ContaReceber::getDataVencimento).thenComparing(ContaReceber::getValorAtualizado));

        BigDecimal pagamento = valorPago;
        for (ContaReceber conta : registros) {
            // pagamento is reduced by the received value, which quitarConta has set to the
            // account's updated value; at exactly zero the loop stops.
            if (pagamento.compareTo(conta.getValorAtualizado()) >= 0) {
                quitarConta(conta, conta.getValorAtualizado(), BigDecimal.ZERO, controller);
                pagamento = pagamento.subtract(conta.getValorRecebido());
                if (pagamento.signum() == 0) {
                    break;
                }
            } else {
                // diferenca is what this account still owes after the remaining money. It is the
                // third quitar argument and is passed to criarFatura for the new account.
                BigDecimal diferenca = conta.getValorAtualizado().subtract(pagamento);
                quitarConta(conta, pagamento, diferenca, controller);

                ContaReceber contaRestante = criarContaRestante(conta, diferenca, pagamento, controller);

                // Define o vencimento da conta restante
                if (conta.getDataVencimento().isAfter(LocalDate.now())) {
                    contaRestante.setDataVencimento(conta.getDataVencimento());
                } else {
                    contaRestante.setDataVencimento(LocalDate.now());
                }

                // Copia os recebimentos parciais da conta original para a conta restante
                conta.getRecebimentosParciais().forEach(rp -> {
                    // New RecebimentoParcial objects owned by the new account are built instead of
                    // reusing the originals, and only the date and amount are copied.
                    RecebimentoParcial rpn = new RecebimentoParcial();
                    rpn.setContaReceber(contaRestante);
                    rpn.setDataRecebimento(rp.getDataRecebimento());
                    rpn.setValorRecebido(rp.getValorRecebido());
                    contaRestante.getRecebimentosParciais().add(rpn);
                });

                // Salva a conta restante
                controller.alterar(contaRestante);

                pagamento = BigDecimal.ZERO;
                MensagemUtil.mensagemGrande("Foi criado uma conta a receber do valor restante de " + CampoUtil.converteBigDecimal2StringMoedaReal(contaRestante.getValor()));
                break;
            }
        }

        // Only accounts whose state is QUITADA after the loop are linked to the receipt, while the
        // receipt amount is the whole valorPago.
        List<ContaReceber> recebidas = registros.stream().filter(c -> c.getEstado().equals(EEstadoConta.QUITADA)).collect(Collectors.toList());
        boolean retorno = registrar(recebidas, valorPago);
        if (retorno) {
            tela.atualizarRegistrosBaixados();
        }
    }

    // Método para quitar uma conta
    private void quitarConta(ContaReceber conta, BigDecimal pagamento, BigDecimal diferenca, ContaReceberController controller) {
        conta.quitar(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), diferenca);
        conta.setValorRecebido(pagamento);
        conta.calcularValorRestante();
        controller.receber(conta);
    }

    // Método para criar uma conta restante
    private ContaReceber criarContaRestante(ContaReceber conta, BigDecimal diferenca, BigDecimal pagamento, ContaReceberController controller) {
        ContaReceber contaRestante = new ContaReceber();
        contaRestante.setTipoPagamento(conta.getTipoPagamento());

        String descricao = "Restante da conta  " + conta.getId() + ", recebida dia " + DataUtil.asString(LocalDateTime.now()) + " | " + conta.getClienteContaReceber().getNome();

        if (descricao.length() > 254) {
            descricao = descricao.substring(0, 254);
        }
        contaRestante.setTipoPagamento(conta.getTipoPagamento());
        contaRestante.criarFatura(conta.getVenda(), descricao, diferenca, conta.getCliente());
        contaRestante.criarClienteContaReceber();
        contaRestante.informarTipoPagamento(conta.getTipoPagamento());
        contaRestante.criarRecebimento(pagamento);
        contaRestante.setDataInformadaDoRecebimento(conta.getDataInformadaDoRecebimento());

        return contaRestante;
    }

    /**
     * Shows the date dialog for the account and uses the chosen date as its due date; when no date
     * is given, it shows a notice and uses today.
     */
    private void informarDataRecebimento(ContaReceber contaRestante) {
        JDialog janela = FormDataRecebimentoConta.getInstancia();
        FormDataRecebimentoConta.getInstancia().informarData(contaRestante);
        ChamarDialog.chamar(janela, true);

        // se a data de recebimento não for informada é atualizada com a atual.
        if (contaRestante.getDataInformadaDoRecebimento() == null) {
            MensagemUtil.mensagemGrande("A data de recebimento não foi informada, vamos usar a data atual para vencimento");
            contaRestante.setDataVencimento(LocalDate.now());
        } else {
            contaRestante.setDataVencimento(contaRestante.getDataInformadaDoRecebimento());
        }
    }

    /**
     * The total is the SomaContasReceber sum minus the discount. When the configuration does not
     * ask for the receiving register, nothing is recorded and true is returned, so the accounts
     * are still settled.
     */
    private boolean registrarRecebimento(List<ContaReceber> recebidas, BigDecimal desconto) {
        boolean retorno = false;

        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaReceberInformarCaixaRecebimentoDeConta()) {
            retorno = registrar(recebidas, total);
        } else {
            retorno = true;
        }

        return retorno;
    }

    /**
     * Builds one CaixaContaReceber for the stored register and payment type, with one link per
     * account, and saves it. It is named from getNomeFantasia of the first account's client, or
     * that account's description when there is no client. The list must not be empty, because
     * get(0) is read.
     */
    private boolean registrar(List<ContaReceber> contas, BigDecimal valorRecebido) {
        CaixaContaReceber caixaContaReceber = new CaixaContaReceber();
        caixaContaReceber.setCaixa(caixa);
        caixaContaReceber.setTipoPagamento(tipo);
        caixaContaReceber.setNomeCliente(contas.get(0).getCliente() == null ? contas.get(0).getDescricao() : contas.get(0).getCliente().getNomeFantasia());
        caixaContaReceber.setValor(valorRecebido);
        contas.stream().forEach(conta -> {
            CaixaContaReceberContaReceber contaRegistrar = new CaixaContaReceberContaReceber();
            contaRegistrar.setCaixaContaReceber(caixaContaReceber);
            contaRegistrar.setContaReceber(conta);
            caixaContaReceber.getContasReceber().add(contaRegistrar);
        });

        CaixaContaReceberRepository repository = new CaixaContaReceberRepository();
        repository.salvar(caixaContaReceber);
        return true;
    }
}
