/*
 * Builds the sale e-mail as one HTML string in a single StringBuilder, reading only the given
 * Venda and the static FormPrincipal.EMPRESA. The sections are appended in a fixed order and the
 * markup is closed at the end. The net total is worked out here rather than read from the sale.
 * getEstadoVenda, getVendaProdutoList and getVendaPagamentoList must not return null, because each
 * is dereferenced directly.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;

import org.apache.commons.httpclient.util.DateUtil;

/**
 * Builds the HTML body of the sale e-mail: company, sale header, one row per item, the totals
 * and, for a closed sale, its payments.
 */
public class VendaCriarEmail {

    public static String criar(Venda venda) {
        StringBuilder html = new StringBuilder();
        html.append("<html><body>\n");
        html.append("<h3>").append(FormPrincipal.EMPRESA.getNomeFantasia()).append("</h3>\n");
        // A sale not yet given an id still gets its title, with no number after it, e.g. "PEDIDO /
        // PROPOSTA ".
        html.append("<h4>").append(venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) ? "VENDA " : "PEDIDO / PROPOSTA ")
                .append(venda.getId() != null ? String.valueOf(venda.getId()) : "").append("</h4>\n");
        html.append("<p>Data: ").append(DateUtil.formatDate(venda.getDtVenda(), "dd/MM/yyyy HH:mm"))
                .append("<br>Cliente: ").append(venda.getNomeCliente()).append("</p>\n");

        html.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n");
        html.append("<tr><th>Descrição</th><th>Qtde</th><th>Vlr. Unit.</th><th>Vlr. Total</th></tr>\n");
        // Rows follow the list order. An empty list leaves a table with only the header row.
        for (VendaProduto item : venda.getVendaProdutoList()) {
            html.append("<tr><td>").append(item.getDescricao())
                    .append("</td><td align=\"right\">").append(CampoUtil.converteBigDecimal2String(item.getQuantidade()))
                    .append("</td><td align=\"right\">").append(CampoUtil.converteBigDecimal2String(item.getValorUnidadeProcessado()))
                    .append("</td><td align=\"right\">").append(CampoUtil.converteBigDecimal2String(item.getValorTotalProcessado()))
                    .append("</td></tr>\n");
        }
        html.append("</table>\n");

        // Example: items 100.00, discount 10.00 and surcharge 5.00 give a bold total of 95.00.
        html.append("<p>Total dos itens: ").append(CampoUtil.converteBigDecimal2String(venda.getValorTotal()))
                .append("<br>Desconto: ").append(CampoUtil.converteBigDecimal2String(venda.getValorDesconto()))
                .append("<br>Acréscimo: ").append(CampoUtil.converteBigDecimal2String(venda.getValorAcrescimento()))
                // Net total = items - discount + surcharge, as in the sale's other e-mail.
                .append("<br><b>Total: ").append(CampoUtil.converteBigDecimal2String(
                        venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento())))
                .append("</b></p>\n");

        // The payment paragraph is written only for a FECHADA sale with at least one payment.
        // Otherwise the body ends after the totals.
        if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && !venda.getVendaPagamentoList().isEmpty()) {
            html.append("<p>Pagamentos:");
            for (VendaPagamento pagamento : venda.getVendaPagamentoList()) {
                // Each payment shows its type name and then its amount, on its own line.
                html.append("<br>").append(pagamento.getTipoPagamento().getNome()).append(": ")
                        .append(CampoUtil.converteBigDecimal2String(pagamento.getValor()));
            }
            html.append("</p>\n");
        }
        html.append("</body></html>");
        return html.toString();
    }
}
