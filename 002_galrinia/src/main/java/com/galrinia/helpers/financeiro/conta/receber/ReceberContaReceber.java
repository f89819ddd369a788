/*
 * Settles accounts receivable and posts their cash movements. Full settlement calls quitar and
 * saves through the shared static controller. Partial settlement calls quitarParcial and spreads
 * the payment over the accounts in list order, keeping the running remainder in the static
 * valorTratar, with each account taking at most its updated value. Cash entries go through
 * CaixaRealizarSuprimento: in most paths after the accounts are saved, and in the PDV paths before
 * them, with account changes made only when registration returns true. As a
 * SelecionaTipoPagamento, an instance receives the caixa and payment type picked in a dialog and
 * passes them on to ReceberContaParcial.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.financeiro.FormSelecionarCaixaRecebimentoDeConta;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSuprimento;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.interfaces.SelecionaTipoPagamento;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;

public class ReceberContaReceber implements SelecionaTipoPagamento {
    /**
     * Set by informar and read by receberContasParcial; static, so the last selection is shared by
     * every instance.
     */
    private static TipoPagamento tipoPagamento;
    private static Caixa caixa;

    private static ContaReceberController controller = new ContaReceberController();

    /**
     * Fully settles one account with zero rate, zero interval and the given discount, saves it,
     * then posts its cash supply.
     */
    public static void receber( ContaReceber c, BigDecimal desconto ) {
        List<ContaReceber> selecionadas = new ArrayList<>();
        selecionadas.add( c );
        c.quitar( 0.0, 0, desconto );
        controller.alterar( c );
        CaixaRealizarSuprimento.suprimentoContasRecebidas( selecionadas, desconto );
    }

    public static void receberSilecionamente( ContaReceber c, BigDecimal desconto ) {
        List<ContaReceber> selecionadas = new ArrayList<>();
        selecionadas.add( c );
        c.quitar( 0.0, 0, desconto );
        controller.alterar( c );
        CaixaRealizarSuprimento.suprimentoContasRecebidas( selecionadas, desconto );
    }

    /**
     * Settles without any cash entry and prepends "BOLETO | " to the description; a second call
     * prepends it again.
     */
    public static void receberDeBoleto( ContaReceber c, BigDecimal desconto ) {


        c.quitar( 0.0, 0, desconto );
        c.setDescricao( "BOLETO | " + c.getDescricao() );
        controller.alterar( c );
    }

    public static void receberDeCobranca( ContaReceber c, BigDecimal desconto ) {

        c.quitar( 0.0, 0, desconto );
        c.setDescricao( "REC. POR COBRANCA/BOLETO | " + c.getDescricao() );
        controller.alterar( c );
    }

    /**
     * Part of the payment still to be distributed; each partial method resets it to its payment at
     * the start.
     */
    private static BigDecimal valorTratar = BigDecimal.ZERO;

    /**
     * Each account is settled partially with its payment type's late-fee rate and interval, then
     * takes min(remaining, updated value): 120 paid over accounts of 100 and 200 gives 100 and 20.
     * The cash entry is for the whole payment and names the first account's client.
     */
    public static void receberParcial( List<ContaReceber> contas, BigDecimal valorPago ) {
        valorTratar = valorPago;
        contas.stream().forEach( conta -> {
            conta.quitarParcial( conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), BigDecimal.ZERO );
            BigDecimal valorConta = valorTratar.min( conta.getValorAtualizado() );
            valorTratar = valorTratar.subtract( valorConta );
            conta.setValorRecebido( valorConta );

            controller.alterar( conta );
        } );
        CaixaRealizarSuprimento.suprimento( valorPago, "RECEBIMENTO PARCIAL DE CONTA " + contas.get( 0 ).getCliente().getNomeFantasia(), TipoMovimentoCaixa.RECEBIMENTO, contas );
    }

    /**
     * The whole payment is recorded as received here, not capped at the updated value.
     */
    public static void receberParcialUnica( ContaReceber conta, BigDecimal valorPago ) {
        valorTratar = valorPago;
        conta.quitarParcial( conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), BigDecimal.ZERO );
        conta.setValorRecebido( valorPago );

        controller.alterar( conta );
        CaixaRealizarSuprimento.suprimentoContaUnica( valorPago, "RECEBIMENTO PARCIAL DE CONTA " + conta.getCliente().getNomeFantasia(), TipoMovimentoCaixa.RECEBIMENTO, conta );
    }

    public static void receberParcialPDV( Caixa caixa, TipoPagamento tipo, List<ContaReceber> contas, BigDecimal valorPago ) {
        valorTratar = valorPago;

        // Accounts change only when the cash registration returns true, and quitarParcial uses
        // zero rate and interval here.
        boolean retorno = CaixaRealizarSuprimento.registrarRecebimentoParcial( caixa, tipo, contas, valorPago );
        if ( retorno ) {
            contas.stream().forEach( conta -> {
                conta.quitarParcial( 0.0, 0, BigDecimal.ZERO );
                BigDecimal valorConta = valorTratar.min( conta.getValorAtualizado() );
                valorTratar = valorTratar.subtract( valorConta );
                conta.setValorRecebido( valorConta );

                controller.alterar( conta );
            } );
        }

    }

    public void receberContasParcial( List<ContaReceber> contas, BigDecimal valorPago ) throws Exception {
        valorTratar = valorPago;
        // The form is given this instance. The caixa and tipoPagamento passed on below are the
        // static values informar last set, or null if it never ran.
        JDialog janela = FormSelecionarCaixaRecebimentoDeConta.getInstancia();
        FormSelecionarCaixaRecebimentoDeConta.getInstancia().informarTela( this );
        ChamarDialog.chamar( janela, true );
        ReceberContaParcial.receberParcialPDV( caixa, tipoPagamento, valorPago, contas );
    }

    /**
     * Settles partially with zero rate, interval and discount, without setting valorRecebido, then
     * posts valorPago as a supply for this one account.
     */
    public static void receberParcial( ContaReceber c, BigDecimal valorPago ) {
        List<ContaReceber> selecionadas = new ArrayList<>();
        selecionadas.add( c );
        c.quitarParcial( 0.0, 0, BigDecimal.ZERO );
        controller.alterar( c );
        List<ContaReceber> contas = new ArrayList<>();
        contas.add( c );
        CaixaRealizarSuprimento.suprimento( valorPago, "RECEBIMENTO PARCIAL DE CONTA " + c.getCliente().getNomeFantasia(), TipoMovimentoCaixa.RECEBIMENTO, contas );
    }

    public static void receberSelecionadas( List<ContaReceber> contas, BigDecimal desconto ) {


        // Only selected accounts not yet QUITADA are settled, each with its payment type's
        // late-fee rate and interval; no cash entry is posted here.
        List<ContaReceber> selecionadas = contas.stream()
                .filter( conta -> ( !conta.getEstado().equals( EEstadoConta.QUITADA ) ) && conta.isSelecionado() )
                .collect( Collectors.toList() );

        selecionadas.stream().forEach( conta -> {
            conta.quitar( conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), desconto );
            controller.receber( conta );
        } );


    }

    public static void receberPDV( List<ContaReceber> contas, BigDecimal desconto ) {


        List<ContaReceber> selecionadas = contas.stream()
                .filter( conta -> ( !conta.getEstado().equals( EEstadoConta.QUITADA ) ) && conta.isSelecionado() )
                .collect( Collectors.toList() );

        selecionadas.stream().forEach( conta -> {
            conta.quitar( conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), desconto );
            controller.receber( conta );
        } );
        // The cash entry is posted only when at least one account was settled.
        if ( !selecionadas.isEmpty() ) {
            CaixaRealizarSuprimento.suprimentoContasRecebidasPDV( selecionadas, desconto );
        } else {
            MensagemUtil.mensagemGrande( "Não existem contas selecionadas" );
        }
    }

    public static void registrarRecebimentoPDV( Caixa caixa, List<ContaReceber> contas, BigDecimal desconto ) throws Exception {

        BigDecimal valorDescontoLocal = desconto;
        // An empty list stops before any cash registration.
        if ( contas.isEmpty() ) {
            MensagemUtil.mensagemGrande( "Lista de contas para recebimentos está vazia." );
            return;
        }

        boolean retorno = CaixaRealizarSuprimento.registrarRecebimento( caixa, contas, desconto );
        if ( retorno ) {
            // Distribui o desconto entre as contas, na ordem da lista, até esgotá-lo
            for ( ContaReceber conta : contas ) {
                // Aplica o desconto ao valor da conta, não ultrapassando o valor atualizado
                BigDecimal descontoAplicar = valorDescontoLocal.min( conta.getValorAtualizado() );
                // A discount of 30 over accounts of 20 and 50 gives 20 to the first and 10 to the
                // second; any later accounts get zero.
                valorDescontoLocal = valorDescontoLocal.subtract( descontoAplicar );

                conta.quitar( 0.0, 0, descontoAplicar );
                controller.receber( conta );
            }

            new Venda();
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            // The drawer opens only after a successful registration.
            vendaImprimirCupomPDV.abrirGaveta();


        }


    }

    /**
     * Writes both static fields, so the choice is seen by the next receberContasParcial on any
     * instance.
     */
    @Override
    public void informar( Caixa caixa, TipoPagamento tipo ) {
        ReceberContaReceber.caixa = caixa;
        this.tipoPagamento = tipo;
    }
}
