/*
 * Builds a test Pix payload for homologation from an amount already formatted as text and an
 * identifier supplied by the caller. Unlike SicrediPixCriar, it sends an empty debtor and sets
 * expiracao to 18000 instead of 3600. It labels both the payer request and its single information
 * entry as a test.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.sicredi.dto.cob.envio.Calendario;
import com.galrinia.integracao.sicredi.dto.cob.envio.Devedor;
import com.galrinia.integracao.sicredi.dto.cob.envio.InfoAdicionais;
import com.galrinia.integracao.sicredi.dto.cob.envio.Pix;
import com.galrinia.integracao.sicredi.dto.cob.envio.Valor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.util.DateUtil;

public class SicrediPixCriarHomologacao {

    public static Pix criar(String valorDoPix, String identificador) {
        Pix pix = new Pix();
        Calendario calendario = new Calendario();
        calendario.setExpiracao(18000);
        pix.setCalendario(calendario);
        Devedor devedor = new Devedor();
        pix.setDevedor(devedor);
        Valor valor = new Valor();
        valor.setOriginal(valorDoPix);
        pix.setValor(valor);
        pix.setChave(FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixChavePix());
        pix.setSolicitacaoPagador("TESTE " + identificador);
        List<InfoAdicionais> informacoes = new ArrayList<>();
        InfoAdicionais inf = new InfoAdicionais();
        inf.setNome("Detalhes do Pagamento");
        // Stamps the entry with the current date in dd-MM-yyyy form, using Commons HttpClient's
        // DateUtil rather than the application's own DateUtil.
        inf.setValor("TESTE DE HOMOLOGACAO DIA " + DateUtil.formatDate(new Date(), "dd-MM-yyyy"));
        informacoes.add(inf);
        pix.setInfoAdicionais(informacoes);

        return pix;
    }
}
