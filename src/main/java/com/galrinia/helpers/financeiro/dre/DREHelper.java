/*
 * Fills a simplified income statement in the given DTO from three repository queries for its
 * period: expense objects, sales and received accounts with their cost, and taxes. Each line is
 * computed from earlier ones, so the setter order matters: gross revenue, taxes, net revenue, cost
 * of goods sold, gross profit, the expense groups, operating profit and finally the result after
 * investment. Expense groups are formed by comparing each cost object's type string with the name
 * of a TipoObjetoCusto constant.
 */
package com.galrinia.helpers.financeiro.dre;

import com.galrinia.dto.financeiro.dre.DREImposto;
import com.galrinia.dto.financeiro.dre.DRELucroVendaMercadoriaDTO;
import com.galrinia.dto.financeiro.dre.DRESimplificadaDTO;
import com.galrinia.dto.financeiro.dre.ObjetoCustoDREDTO;
import com.galrinia.enumerador.TipoObjetoCusto;
import com.galrinia.repositorio.DRERepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DREHelper {
    public static void popularDRE( DRESimplificadaDTO dre ){
        DRERepository repository = new DRERepository();
        // All three queries use dre.inicio() and dre.fim(), so the period must already be set on
        // the DTO.
        List<ObjetoCustoDREDTO> objetosCusto = repository.buscarDespesas(dre.inicio(), dre.fim());
        // Gross revenue is sales plus received accounts; e.g. sales 800 and receipts 400 give
        // 1200. The movement's cost becomes the cost of goods sold.
        DRELucroVendaMercadoriaDTO movimentoVenda = repository.buscarVendasContasRecebida(dre.inicio(), dre.fim());
        // Taxes add somaDosImpostos from this query to the cost objects of type IMPOSTO. Net
        // revenue is gross revenue minus that total, e.g. 1200 minus 200 gives 1000.
        DREImposto imposto = repository.buscarImposto(dre.inicio(), dre.fim());

        //RECEITA BRUTA DE VENDA
        dre.setReceitaBrutaDeVenda(
                movimentoVenda.getVenda().add(movimentoVenda.getRecebimentos())
        );
        dre.setVendas(
                movimentoVenda.getVenda()
        );
        dre.setRecebimentos(
                movimentoVenda.getRecebimentos()
        );
        //IMPOSTOS
        dre.setImpostos( imposto.somaDosImpostos()
                .add(objetosCusto.stream().filter(o-> o.getTipo().equals(TipoObjetoCusto.IMPOSTO.toString())).map(ObjetoCustoDREDTO::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add)));

        //RECEITA LIQUIDA
        dre.setReceitaLiquida(
                movimentoVenda.getVenda().add(movimentoVenda.getRecebimentos()).subtract(dre.getImpostos())
        );

        //CMV - CUSTO MERCADORIA VENDIDA
        dre.setCmvCustoMercadoriaVendida(
                movimentoVenda.getCusto()
        );

        //LUCRO BRUTO
        dre.setLucroBruto(
                dre.getReceitaLiquida().subtract(dre.getCmvCustoMercadoriaVendida())
        );

        //DESPESA COMERCIAL
        dre.setDespesaComercial(
                objetosCusto.stream().filter(o-> o.getTipo().equals(TipoObjetoCusto.DESPESA_COMERCIAL.toString())
                        || o.getTipo().equals(TipoObjetoCusto.MAO_DE_OBRA.toString())).map(ObjetoCustoDREDTO::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add)
        );
        //DESPESAS ADM
        dre.setDespesaAdministrativa(
                objetosCusto.stream().filter(o-> o.getTipo().equals(TipoObjetoCusto.DESPESA_ADMINISTRATIVA.toString())
                        || o.getTipo().equals(TipoObjetoCusto.DESPESAS_FIXAS.toString())).map(ObjetoCustoDREDTO::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add)
        );
        //DESPESA FINANCEIRA
        dre.setDespesaFinanceira(
                objetosCusto.stream().filter(o-> o.getTipo().equals(TipoObjetoCusto.DESPESA_FINANCEIRA.toString()))
                        .map(ObjetoCustoDREDTO::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add)
        );

        //DEPRECIACAO E AMORTIZACAO
        dre.setDepreciacaoArmotizacao(
                objetosCusto.stream().filter(o-> o.getTipo().equals(TipoObjetoCusto.DEPRECIACAO_ARMOTIZACAO.toString()))
                        .map(ObjetoCustoDREDTO::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add)
        );

        //DESPESA DE INVESTIMENTO
        dre.setInvestimento(
                objetosCusto.stream().filter(o-> o.getTipo().equals(TipoObjetoCusto.INVESTIMENTO.toString()))
                        .map(ObjetoCustoDREDTO::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add)
        );
        // Operating profit is gross profit minus the administrative, commercial, financial and
        // depreciation totals; e.g. 1000 minus 200, 150, 50 and 100 gives 500. Investment is left
        // out here.
        dre.setLucroOperacional(
                dre.getLucroBruto().subtract(dre.getDespesaAdministrativa())
                        .subtract(dre.getDespesaComercial())
                        .subtract(dre.getDespesaFinanceira())
                        .subtract(dre.getDepreciacaoArmotizacao())
        );
        // Investment is taken off only at this step, e.g. operating profit 500 and investment 120
        // give lucratividade 380.
        dre.setLucratividade(
                dre.getLucroOperacional().subtract(dre.getInvestimento())
        );

        BigDecimal total = BigDecimal.ZERO;
        BigDecimal venda = BigDecimal.ZERO;
        BigDecimal lucro = BigDecimal.ZERO;
        BigDecimal resultado= BigDecimal.ZERO;

        resultado = lucro.multiply(new BigDecimal("100.00")).divide(total.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : total, 2, RoundingMode.DOWN);

    }
}
