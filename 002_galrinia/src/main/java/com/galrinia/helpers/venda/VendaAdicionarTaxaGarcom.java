package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Applies the configured waiter percentage once per sale, guarded by the pagoTaxaGarcom flag.
 */
public class VendaAdicionarTaxaGarcom {

    public static void adicionar(Venda venda) {
        System.out.println("Adicionando taxa do garçom....");
        if (!venda.getPagoTaxaGarcom()) {// caso a taxa não tenha sido paga é feito a aplicação da porcentagem
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();//primeiamente deve calcular o valor total caso os dados da venda estejam desatualizados
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());
                // The fee is added on top of any acrescimos the item already had, and is not
                // stored as a separate value.
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().add(valor));
            });
            // The sale totals are recomputed only after every item has its fee, so they include
            // it.
            venda.calculaTotal();//calcula novamente fazendo o sinscronismo acima
            venda.calcularAcrescimosDosProdutos();
            // The percentage is cut to 2 decimals here only for display; the fee itself used the
            // full configured value.
            venda.setObservacaoTaxaGarcom("Valor total da comanda " + CampoUtil.converteBigDecimal2String(venda.getValorTotal())
                    + "\n Taxa Garçom"
                    + " (" + FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom().setScale(2, RoundingMode.DOWN).toString() + "%) "
                    + CampoUtil.converteBigDecimal2String(venda.getValorAcrescimento())
                    + "\n Valor Total conta " + CampoUtil.converteBigDecimal2String(venda.getValorTotal().add(venda.getValorAcrescimento())));
            // The flag is set after the fee is applied, so a later call shows a message instead of
            // charging again.
            venda.setPagoTaxaGarcom(Boolean.TRUE);

            FormVendaTabela.getInstancia().abreVenda();
            FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);

        } else {
            MensagemUtil.mensagemGrande("Venda já com pagamento de taxa de garçom");
        }
    }

    /**
     * Same fee calculation, but with no observation text and no message dialog; an already charged
     * sale is only logged.
     */
    public static void adicionarSilencioso(Venda venda) {
        System.out.println("Adicionando taxa do garçom....");
        if (!venda.getPagoTaxaGarcom()) {// caso a taxa não tenha sido paga é feito a aplicação da porcentagem
            CalculaPorcentagem calculadora = new CalculaPorcentagem();

            venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
                produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();// primeiamente deve calcular o valor total
                // caso os dados da venda estejam desatualizados
                BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(), FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());
                produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().add(valor));
            });
            venda.calculaTotal();//calcula novamente fazendo o sinscronismo acima
            venda.calcularAcrescimosDosProdutos();
            venda.setPagoTaxaGarcom(Boolean.TRUE);
            FormVendaTabela.getInstancia().abreVenda();
            FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);

        } else {
            System.out.println("Venda já com pagamento de taxa de garçom");
        }
    }
}
