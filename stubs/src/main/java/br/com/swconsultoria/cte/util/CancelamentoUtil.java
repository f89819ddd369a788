// Stands in for java-cte's CancelamentoUtil (no registry serves java-cte): builds the
// cancellation event of a CT-e (tpEvento 110111) and its procEventoCTe document.
package br.com.swconsultoria.cte.util;

import br.com.swconsultoria.cte.dom.ConfiguracoesCte;
import br.com.swconsultoria.cte.dom.Evento;
import br.com.swconsultoria.cte.dom.enuns.EventosEnum;
import br.com.swconsultoria.cte.exception.CteException;
import br.com.swconsultoria.cte.schema_300.evCancCTe.EvCancCTe;
import br.com.swconsultoria.cte.schema_300.evCancCTe.TEvento;
import br.com.swconsultoria.cte.schema_300.evCancCTe.TProcEvento;
import br.com.swconsultoria.cte.schema_300.evCancCTe.TRetEvento;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javax.xml.bind.JAXBException;

public final class CancelamentoUtil {

    private static final String VERSAO = "3.00";
    private static final String SEQUENCIA = "01";

    private CancelamentoUtil() {
    }

    public static TEvento montaCancelamento(Evento cancela, ConfiguracoesCte config, ZoneId zoneId) throws CteException {
        EvCancCTe evCanc = new EvCancCTe();
        evCanc.setDescEvento("Cancelamento");
        evCanc.setNProt(cancela.getProtocolo());
        evCanc.setXJust(cancela.getMotivo());

        TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();
        detEvento.setVersaoEvento(VERSAO);
        detEvento.setAny(ObjetoCTeUtil.objectToElement(evCanc, EvCancCTe.class, "evCancCTe"));

        TEvento.InfEvento infEvento = new TEvento.InfEvento();
        infEvento.setId("ID" + EventosEnum.CANCELAMENTO.getCodigo() + cancela.getChave() + SEQUENCIA);
        infEvento.setCOrgao(config.getEstado().getCodigoUF());
        infEvento.setTpAmb(config.getAmbiente().getCodigo());
        infEvento.setCNPJ(cancela.getCnpj());
        infEvento.setChCTe(cancela.getChave());
        infEvento.setDhEvento(cancela.getDataEvento().atZone(zoneId).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
        infEvento.setTpEvento(EventosEnum.CANCELAMENTO.getCodigo());
        infEvento.setNSeqEvento(String.valueOf(Integer.parseInt(SEQUENCIA)));
        infEvento.setDetEvento(detEvento);

        TEvento evento = new TEvento();
        evento.setVersao(VERSAO);
        evento.setInfEvento(infEvento);
        return evento;
    }

    public static String criaProcEventoCancelamento(ConfiguracoesCte config, TEvento evento, TRetEvento retorno) throws JAXBException {
        TProcEvento proc = new TProcEvento();
        proc.setVersao(VERSAO);
        proc.setEventoCTe(evento);
        proc.setRetEventoCTe(retorno);
        return XmlCteUtil.objectToXml(proc);
    }
}
