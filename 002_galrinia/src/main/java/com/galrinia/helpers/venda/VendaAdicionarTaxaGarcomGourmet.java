/*
 * Adds a waiter's fee to every item of a sale, but only if the sale's fee flag is still unset. The
 * fee percentage comes from the shared FormPrincipal.EMPRESA_CONFIGURACAO. For each item, the item
 * total is recomputed, the configured percentage of it is worked out by CalculaPorcentagem, and
 * that amount is added to the item's increments. The sale total and the increment totals are then
 * recalculated, and the flag is set so that a second call changes nothing. adicionar also writes a
 * summary into the sale and warns on screen, while adicionarSilencioso only prints to the console.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAdicionarTaxaGarcomGourmet {

    public static void adicionar(Venda venda){

        System.out.println("Adicionando taxa do garçom....");

        // The flag is the only guard against charging the fee twice, so it must be set only after
        // the items have been changed.
        if (!venda.getPagoTaxaGarcom()){
            CalculaPorcentagem calculadora = new CalculaPorcentagem();

            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                // The item total is refreshed first so that the percentage is taken from the
                // current quantity and price.
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();

                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());

                // The fee is added to any increment the item already has; it does not replace it.
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().add(valor));

            });

            venda.setValorTotalProcessado(venda.calculaTotal());

            // This runs after the per-item changes, so getValorAcrescimento below already includes
            // the fee.
            venda.calcularAcrescimosDosProdutos();

            // The percentage is cut to two decimals without rounding, so 10.005 shows as 10.00,
            // and the last line is the total plus the increment.
            venda.setObservacaoTaxaGarcom(
                        "Valor total da comanda "
                      + CampoUtil.converteBigDecimal2String(venda.getValorTotal())
                      + "\n Taxa Garçom (" + FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom().setScale(2, RoundingMode.DOWN).toString() + "%) " + CampoUtil.converteBigDecimal2String(venda.getValorAcrescimento())
                      + "\n Valor Total conta " + CampoUtil.converteBigDecimal2String(venda.getValorTotal().add(venda.getValorAcrescimento()))
            );

            venda.setPagoTaxaGarcom(Boolean.TRUE);

        }else{
            MensagemUtil.mensagemGrande("Venda já com pagamento de taxa de garçom");
        }

    }

    /**
     * The same steps as adicionar, but no summary text is written and nothing is shown on screen.
     */
    public static void adicionarSilencioso(Venda venda){

        System.out.println("Adicionando taxa do garçom....");

        if (!venda.getPagoTaxaGarcom()){
            CalculaPorcentagem calculadora = new CalculaPorcentagem();

            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();

                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());

                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().add(valor));

            });

            venda.setValorTotalProcessado(venda.calculaTotal());

            venda.calcularAcrescimosDosProdutos();

            venda.setPagoTaxaGarcom(Boolean.TRUE);

        }else{
            System.out.println("Venda já com pagamento de taxa de garçom");
        }

    }

}
