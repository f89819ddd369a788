// Stands in for java-cte's InutilizacaoUtil (no registry serves java-cte): builds the request
// voiding a range of CT-e numbers (model 57) and its procInutCTe document.
package br.com.swconsultoria.cte.util;

import br.com.swconsultoria.cte.dom.ConfiguracoesCte;
import br.com.swconsultoria.cte.schema_300.inutCTe.TInutCTe;
import br.com.swconsultoria.cte.schema_300.inutCTe.TRetInutCTe;

import java.time.LocalDateTime;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

public final class InutilizacaoUtil {

    private static final String VERSAO = "3.00";
    private static final String MODELO = "57";

    private InutilizacaoUtil() {
    }

    public static TInutCTe montaInutilizacao(String cnpj, Integer serie, Integer numeroInicial, Integer numeroFinal,
            String justificativa, LocalDateTime data, ConfiguracoesCte config) {
        String ano = String.valueOf(data.getYear()).substring(2);
        String cUF = config.getEstado().getCodigoUF();
        TInutCTe.InfInut infInut = new TInutCTe.InfInut();
        infInut.setId("ID" + cUF + ano + cnpj + MODELO + StringUtils.leftPad(String.valueOf(serie), 3, "0")
                + StringUtils.leftPad(String.valueOf(numeroInicial), 9, "0") + StringUtils.leftPad(String.valueOf(numeroFinal), 9, "0"));
        infInut.setTpAmb(config.getAmbiente().getCodigo());
        infInut.setXServ("INUTILIZAR");
        infInut.setCUF(cUF);
        infInut.setAno(ano);
        infInut.setCNPJ(cnpj);
        infInut.setMod(MODELO);
        infInut.setSerie(String.valueOf(serie));
        infInut.setNCTIni(String.valueOf(numeroInicial));
        infInut.setNCTFin(String.valueOf(numeroFinal));
        infInut.setXJust(justificativa);
        TInutCTe inutCTe = new TInutCTe();
        inutCTe.setVersao(VERSAO);
        inutCTe.setInfInut(infInut);
        return inutCTe;
    }

    public static String criaProcInutilizacao(ConfiguracoesCte config, TInutCTe inutCTe, TRetInutCTe retorno) throws JAXBException {
        return XmlCteUtil.junta("procInutCTe", VERSAO, inutCTe, retorno);
    }
}
