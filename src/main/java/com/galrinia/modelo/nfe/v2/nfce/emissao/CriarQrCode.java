package com.galrinia.modelo.nfe.v2.nfce.emissao;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.NFCeUtil;
import br.com.swconsultoria.nfe.util.WebServiceUtil;

import java.security.NoSuchAlgorithmException;

/**
 * QR code text of an NFC-e sent online: the state's QR code address with the key, the
 * environment, the CSC id and the hash made with the CSC.
 */
public class CriarQrCode {

    public static String criar(TEnviNFe enviNFe, ConfiguracoesNfe config, String idToken, String csc) throws NfeException, NoSuchAlgorithmException {
        String chave = enviNFe.getNFe().get(0).getInfNFe().getId().substring(3);
        return NFCeUtil.getCodeQRCode(chave, config.getAmbiente().getCodigo(), idToken, csc,
                WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
    }
}
