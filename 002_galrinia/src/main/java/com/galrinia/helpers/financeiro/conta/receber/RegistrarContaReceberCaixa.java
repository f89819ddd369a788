/*
 * Builds a cash-receipt record that links a list of receivables to a cash register and a payment
 * type, saves it through CaixaContaReceberRepository and reports whether it was saved. Both public
 * registrar overloads go through registrarInterno, which names the customer from the first
 * account. It then either opens a form for the missing register or payment type, or copies the
 * given type. receberRegistros saves only when the record ends up with both a register and a type,
 * so a form closed without a choice yields false. valorRecebido is stored as given and is not
 * compared with the accounts' values.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.financeiro.FormSelecionarCaixaRecebimentoDeConta;
import com.galrinia.formulario.financeiro.FormSelecionarTipoPagamentoContaReceber;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JDialog;

public class RegistrarContaReceberCaixa {

    /**
     * With no type given, a non-null caixa always leads to the payment-type form.
     */
    public static boolean registrar(Caixa caixa, List<ContaReceber> contas, BigDecimal valorRecebido) {
        return registrarInterno(caixa, null, contas, valorRecebido);
    }

    public static boolean registrar(Caixa caixa, TipoPagamento tipo, List<ContaReceber> contas, BigDecimal valorRecebido) {
        return registrarInterno(caixa, tipo, contas, valorRecebido);
    }

    private static boolean registrarInterno( Caixa caixa, TipoPagamento tipo, List<ContaReceber> contas, BigDecimal valorRecebido ) {
        CaixaContaReceber caixaContaReceber = new CaixaContaReceber();
        caixaContaReceber.setCaixa(caixa);

        // Takes the first account's client trade name, or its description when it has no client.
        // An empty contas list throws here.
        String nomeCliente =
                Optional.ofNullable(contas.get(0).getCliente())
                        .map(Cliente::getNomeFantasia)
                        .orElse(contas.get(0).getDescricao());

        caixaContaReceber.setNomeCliente(nomeCliente);

        // A null caixa opens the register form even when tipo is given, and tipo is then not
        // copied onto the record.
        if (caixa == null) {
            abrirDialog(FormSelecionarCaixaRecebimentoDeConta.getInstancia(), caixaContaReceber);
        } else if (tipo == null) {
            abrirDialog(FormSelecionarTipoPagamentoContaReceber.getInstancia(), caixaContaReceber);
        } else {
            caixaContaReceber.setTipoPagamento(tipo);
        }

        return receberRegistros(contas, valorRecebido, caixaContaReceber);
    }

    /**
     * Passes the record to the form so that the form writes its choices into that same object,
     * which receberRegistros reads afterwards.
     */
    private static void abrirDialog( JDialog dialog, CaixaContaReceber dados ) {
        if (dialog instanceof FormSelecionarCaixaRecebimentoDeConta) {
            ((FormSelecionarCaixaRecebimentoDeConta) dialog).setarDados(dados);
        } else if (dialog instanceof FormSelecionarTipoPagamentoContaReceber) {
            ((FormSelecionarTipoPagamentoContaReceber) dialog).setarDados(dados);
        }
        ChamarDialog.chamar(dialog,true);
    }

    private static boolean receberRegistros(List<ContaReceber> contas, BigDecimal valorRecebido, CaixaContaReceber caixaContaReceber) {
        if (Optional.ofNullable(caixaContaReceber.getTipoPagamento()).isPresent() &&
                Optional.ofNullable(caixaContaReceber.getCaixa()).isPresent()) {

            caixaContaReceber.setValor(valorRecebido);

            List<CaixaContaReceberContaReceber> registros = contas.stream()
                    .map(conta -> {
                        CaixaContaReceberContaReceber registro = new CaixaContaReceberContaReceber();
                        registro.setCaixaContaReceber(caixaContaReceber);
                        registro.setContaReceber(conta);
                        return registro;
                    }).collect(Collectors.toList());

            caixaContaReceber.getContasReceber().addAll(registros);

            new CaixaContaReceberRepository().salvar(caixaContaReceber);
            return true;
        }

        return false;
    }
}
