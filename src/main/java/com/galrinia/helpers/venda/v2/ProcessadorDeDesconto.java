package com.galrinia.helpers.venda.v2;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.util.Optional;

public class ProcessadorDeDesconto {

    private static BigDecimal total = BigDecimal.ZERO;

    /**
     * Aplica o desconto, calculando devidamente o valor a ser descontado em cada item da venda ( venda produto );
     */
    public static void aplicarDesconto(final Venda venda, final BigDecimal desconto, final TelaDeVendas tela) {
        // The discount is kept in the static field because finalizar writes it to the sale without
        // receiving it as a parameter.
        total = desconto;
        processarDesconto(venda, desconto, tela);
    }

    /**
     * Falls back to zero when the company configuration has no discount limit set.
     */
    private static BigDecimal valorPorcentagemMaximaDesconto(final Venda venda) {
        return Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()).orElse(BigDecimal.ZERO);
    }

    /**
     * @param desconto desconto em valor
     */
    private static void processarDesconto(final Venda venda, final BigDecimal desconto, final TelaDeVendas tela) {
        // Zero is passed as the addition, so only the discount is spread over the items.
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), desconto, BigDecimal.ZERO);
        finalizar(venda, tela);
    }

    private static void finalizar(final Venda venda, final TelaDeVendas tela) {
        // The discount must be set before calculaTotal so the new total reflects it.
        venda.setValorDesconto(total);
        venda.calculaTotal();

        /* após aplicar as porcentagens de desconto a venda, percorrer todos os seus produtos calculando as porcentagens de descontos já acrescidos. */
        venda.calcularDescontoDosProdutos();
        // Discounts come first, then additions, and only then does each item recompute its own
        // discount.
        venda.calcularAcrescimosDosProdutos();
        venda.getVendaProdutoList().forEach(VendaProduto::calculaDesconto);

        tela.atualizarDados(venda);
        tela.informarTotalVenda();
        tela.atualizarListaDeItens();
        tela.notificarOk("Desconto processado...");
    }
}
