/*
 * Builds a text summary of a sale for WhatsApp and copies it to the system clipboard rather than
 * sending it. Each line is wrapped in asterisks so WhatsApp shows it in bold. The header holds the
 * company trade name from FormPrincipal.EMPRESA, a receipt or quote title, client, date, number
 * and state. One block per item and the processed total follow.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SystemClipboard;
import com.towel.time.DateUtils;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class VendaCriarTextoWhatsApp {

    public static void criar(Venda venda) {
        ProcessandoRotina.exibir("Montando texto...");
        StringBuilder texto = new StringBuilder();
        texto.append("*").append(FormPrincipal.EMPRESA.getNomeFantasia()).append("*");
        texto.append("\n");
        // Only a FECHADA sale is titled as a receipt. Every other state is labelled
        // ORÇAMENTO/COTAÇÃO.
        texto.append("*").append(venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) ? "COMPROVANTE DE VENDA" : "ORÇAMENTO/COTAÇÃO").append("*\n");
        // A blank description prints as CONSUMIDOR FINAL.
        texto.append("*CLIENTE: ").append(StringUtils.isNotBlank(venda.getDescricao()) ? venda.getDescricao() : "CONSUMIDOR FINAL").append("*\n");
        texto.append("\n");
        // A sale without a date uses the current time. The pattern gives day-month-year, the
        // literal word às, then hour and minute.
        texto.append("*DATA ").append(DateUtils.format(venda.getDtVenda() != null ? venda.getDtVenda() : new Date(), "dd-MM-yyyy 'às' HH:mm")).append("*\n");
        // The number line is left out entirely while the sale has no id.
        texto.append((venda.getId() != null ? "*NÚMERO [ " + venda.getId() + " ]*\n" : ""));
        texto.append("\n");
        texto.append("*ESTADO : ").append(venda.getEstadoVenda()).append("*");
        texto.append("\n");
        texto.append("*PRODUTOS*\n");
        venda.getVendaProdutoList().forEach(
                item -> {
                    texto.append("\n");
                    // Each item shows its WhatsApp description, quantity, unit price as sold and
                    // line total. The leading space on the detail lines is part of the copied
                    // text.
                    texto.append("*").append(item.descricaoWhatsApp().trim()).append("* \n *Qtd. ").append(CampoUtil.converteBigDecimal2String(item.getQuantidade())).append("*\n *Vlr Und. ").append(CampoUtil.converteBigDecimal2String(item.retornaPrecoDoItemVendido())).append("*\n *Vlr Tot. ").append(CampoUtil.converteBigDecimal2String(item.retornaValorTotal())).append("*");
                    texto.append("\n");
                }
        );
        texto.append("\n");
        texto.append("*VALOR TOTAL ").append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotalProcessado())).append("*\n");
        SystemClipboard.copy(texto.toString());
        MensagemUtil.mensagemGrande("Criado texto para envio pelo Whatsapp");
    }

}
