package com.galrinia.helpers.nfe.nfce;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.util.NFCeUtil;
import br.com.swconsultoria.nfe.util.WebServiceUtil;

import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * QR code text of an NFC-e issued offline (tpEmis 9): besides the key and the environment it
 * carries the emission date, the total and the digest of the signed note, so the consumer can
 * check it before SEFAZ has it.
 */
public class CriarQrCodeContingencia {

    public static String criar(TEnviNFe enviNFe, ConfiguracoesNfe config, String idToken, String csc) throws NfeException, NoSuchAlgorithmException {
        TNFe nfe = enviNFe.getNFe().get(0);
        String chave = nfe.getInfNFe().getId().substring(3);
        String digestValue = Base64.getEncoder().encodeToString(nfe.getSignature().getSignedInfo().getReference().getDigestValue());
        return NFCeUtil.getCodeQRCodeContingencia(chave, config.getAmbiente().getCodigo(),
                nfe.getInfNFe().getIde().getDhEmi(),
                nfe.getInfNFe().getTotal().getICMSTot().getVNF(),
                digestValue, idToken, csc,
                WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
    }
}
