/*
 * Copies a Sicredi query response onto a charge. A response with a non-blank txid updates
 * pathQrCode from location, codigoBoleto from pixCopiaECola, the status through
 * SicrediPixProcessarStatus, and txidPix. A blank txid marks the charge NAO_ENCONTRADA and changes
 * nothing else.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.integracao.sicredi.dto.cob.retorno.PixResponse;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DataUtil;

import org.apache.commons.lang3.StringUtils;

public class SicrediPixConverterPixResponse4CobrancaIntegracao {

    public static void converter(PixResponse response, CobrancaIntegracao cobranca) {
        if (StringUtils.isNotBlank(response.getTxid())) {
            cobranca.setPathQrCode(response.getLocation());
            cobranca.setCodigoBoleto(response.getPixCopiaECola());
            SicrediPixProcessarStatus.processar(response.getStatus(), cobranca);
            cobranca.setTxidPix(response.getTxid());
            // For a CONCLUIDA charge, only the first pix entry is read. Its horario becomes
            // dataPagamento, and its endToEndId becomes qrCodeId, which later refund calls pass
            // on.
            if (response.getStatus().equalsIgnoreCase("CONCLUIDA")) {
                if (response.getPix() != null) {
                    cobranca.setDataPagamento(DataUtil.dataAsaas(response.getPix().get(0).getHorario()));
                    cobranca.setQrCodeId(response.getPix().get(0).getEndToEndId());
                }
            }
        } else {
            cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
        }
    }
}
