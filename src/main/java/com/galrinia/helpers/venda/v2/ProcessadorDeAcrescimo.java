package com.galrinia.helpers.venda.v2;

import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public class ProcessadorDeAcrescimo {

    private static BigDecimal total = BigDecimal.ZERO;

    /**
     * Realiza a divisão de acréscimo, baseada no valor total de acréscimo.
     */
    public static void aplicarAcrescimo(final Venda venda, final BigDecimal acrescimo, final TelaDeVendas tela) {
        // Zero is passed as the discount, so only the addition is spread over the sale items.
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), BigDecimal.ZERO, acrescimo);
        venda.setValorAcrescimento(acrescimo);
        venda.calculaTotal();

        /* após aplicar as porcentagens de acréscimo a venda, percorrer todos os seus produtos calculando a porcentagens de acréscimos */
        venda.calcularAcrescimosDosProdutos();
        venda.calcularDescontoDosProdutos();

        tela.atualizarDados(venda);
        tela.notificarOk("Acrescimo processado...");
    }

}
