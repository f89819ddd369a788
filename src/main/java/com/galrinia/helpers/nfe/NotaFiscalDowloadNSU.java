package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.enuns.ConsultaDFeEnum;
import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;

import com.galrinia.enumerador.StatusEnum;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Fetches the one document stored under an NSU in the DF-e distribution service.
 */
public class NotaFiscalDowloadNSU {

    /**
     * The documents of the NSU, padded to 15 digits; empty when SEFAZ finds none.
     */
    public static List<RetDistDFeInt.LoteDistDFeInt.DocZip> baixar(String nsu) {
        RetDistDFeInt retorno = NotaFiscalDowloadPorChaveNFe.DistribuicaoDFe.consultar(ConsultaDFeEnum.NSU_UNICO,
                StringUtils.leftPad(nsu, 15, "0"));
        if (StatusEnum.DOC_LOCALIZADO_PARA_DESTINATARIO.getCodigo().equals(retorno.getCStat())) {
            return retorno.getLoteDistDFeInt().getDocZip();
        }
        return new ArrayList<>();
    }
}
