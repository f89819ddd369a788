/*
 * Assembles a single HTML string for one cash register's closing. It has a header with company,
 * station, operator and times, a fixed table of totals by payment type, then optional tables of
 * grouped entries, withdrawals and deposits, and finally the cash total. Every money cell goes
 * through linha, which formats the value with CampoUtil.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Builds the HTML body of the detailed register closing e-mail: header, totals by payment form,
 * the grouped entries, withdrawals (sangrias), deposits (suprimentos) and the cash total.
 */
public class CaixaCriarEmail {

    public static String criar(CaixaTotalizadoSQLNativo caixa) {
        StringBuilder html = new StringBuilder();
        html.append("<html><body>\n");
        html.append("<h3>").append(FormPrincipal.EMPRESA.getNomeFantasia()).append("</h3>\n");
        html.append("<h4>Fechamento de Caixa Nº ").append(caixa.getId()).append("</h4>\n");
        html.append("<p>Estação: ").append(caixa.getEstacaoTrabalho())
                .append("<br>Operador: ").append(caixa.getUsuario())
                .append("<br>Abertura: ").append(DateUtils.getDataHoraSemSegundoString(caixa.getDataAbertura()))
                // An open register shows the time of sending as its closing time.
                .append("<br>Fechamento: ").append(DateUtils.getDataHoraSemSegundoString(caixa.getDataFechamento() != null ? caixa.getDataFechamento() : new Date()))
                .append("</p>\n");

        html.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n");
        linha(html, "Vendas", caixa.getTotalVenda());
        linha(html, "Recebimentos", caixa.getTotalRecebimentos());
        linha(html, "Dinheiro", caixa.getTotalDinheiro());
        linha(html, "Cartões", caixa.getTotalTotalCartao());
        linha(html, "Cheques", caixa.getTotalTotalCheque());
        linha(html, "Pix", caixa.getTotalPix());
        linha(html, "Transferências", caixa.getTotalTransferencia());
        linha(html, "Depósitos", caixa.getTotalDeposito());
        linha(html, "Boleto", caixa.getTotalVendaBoleto());
        linha(html, "Crediário", caixa.getTotalVendaCreditoLoja());
        linha(html, "Suprimentos", caixa.getTotalSuprimentos());
        linha(html, "Sangrias", caixa.getTotalSangrias());
        html.append("</table>\n");

        // Each detail section, with its heading and table, is written only when its list has
        // items; an empty list leaves no trace in the e-mail.
        if (!caixa.getAgrupados().isEmpty()) {
            html.append("<h4>Registros</h4>\n<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n");
            for (CaixaPagamentoValor item : caixa.getAgrupados()) {
                linha(html, item.getNome(), item.getValor());
            }
            // The grouped table's last row sums its own items; for example, entries of 10.00 and
            // 5.50 give a Total row of 15.50, starting from zero.
            linha(html, "Total", caixa.getAgrupados().stream().map(CaixaPagamentoValor::getValor).reduce(BigDecimal.ZERO, BigDecimal::add));
            html.append("</table>\n");
        }

        if (!caixa.getSangrias().isEmpty()) {
            html.append("<h4>Sangrias</h4>\n<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n");
            for (CaixaSangria item : caixa.getSangrias()) {
                linha(html, item.getDescricao(), item.getValor());
            }
            html.append("</table>\n");
        }

        if (!caixa.getSuprimentos().isEmpty()) {
            html.append("<h4>Suprimentos</h4>\n<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n");
            for (CaixaSuprimento item : caixa.getSuprimentos()) {
                linha(html, item.getDescricao(), item.getValor());
            }
            html.append("</table>\n");
        }

        html.append("<h4>Total em caixa: ").append(CampoUtil.converteBigDecimal2String(caixa.getTotal())).append("</h4>\n");
        html.append("</body></html>");
        return html.toString();
    }

    /**
     * Writes one two-cell row with the value right-aligned. A null value is printed as zero, so
     * totals the query did not fill still get a row.
     */
    private static void linha(StringBuilder html, String descricao, BigDecimal valor) {
        html.append("<tr><td>").append(descricao).append("</td><td align=\"right\">")
                .append(CampoUtil.converteBigDecimal2String(valor != null ? valor : BigDecimal.ZERO)).append("</td></tr>\n");
    }
}
