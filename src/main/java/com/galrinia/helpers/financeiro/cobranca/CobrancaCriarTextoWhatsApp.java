/*
 * Composes a WhatsApp-formatted billing message for one charge from the company name, sale, value,
 * due date and boleto link. It copies the text to the system clipboard and tells the user it is
 * ready.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SystemClipboard;
import com.towel.time.DateUtils;

public class CobrancaCriarTextoWhatsApp {

    public static void criar(CobrancaIntegracao cobranca) {
        ProcessandoRotina.exibir("Montando texto...");
        StringBuilder texto = new StringBuilder();
        // In WhatsApp, asterisks around a segment mark it as bold, so each highlighted value is
        // wrapped in a pair of them.
        texto.append("*").append(FormPrincipal.EMPRESA.getNomeFantasia()).append("*\n");
        texto.append("*COBRANÇA GERADA*\n");
        texto.append("*OLÁ ").append(cobranca.getVenda().getDescricao()).append("*\n");
        texto.append("Foi gerado um boleto para para você no valor de *" + CampoUtil.converteBigDecimal2StringMoedaReal(cobranca.getValor()) + "*\n");
        // The sale time is written as day-month-year followed by a literal 'às' and then hours and
        // minutes.
        texto.append("*VENDA Nº " + cobranca.getVenda().getId() + "*  Data " + DateUtils.format(cobranca.getVenda().getDtVenda(), "dd-MM-yyyy 'às' HH:mm") + "\n");
        texto.append("Vencimento da cobrança para dia  *" + DataUtil.asString(cobranca.getDataVencimento()) + "*\n");
        texto.append("*" + cobranca.getLinkBoleto() + "*\n");
        // The text goes only to the clipboard; the user pastes it into WhatsApp.
        SystemClipboard.copy(texto.toString());
        MensagemUtil.mensagemGrande("Criado texto para envio pelo Whatsapp");
    }

}
