package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.ConsultaDFeEnum;
import br.com.swconsultoria.nfe.dom.enuns.PessoaEnum;
import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;

import com.galrinia.enumerador.StatusEnum;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.MensagemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches from the DF-e distribution service the documents of one access key addressed to the
 * company. When SEFAZ finds none, its status is shown to the user and the list is empty.
 */
public class NotaFiscalDowloadPorChaveNFe {

    public static List<RetDistDFeInt.LoteDistDFeInt.DocZip> baixarComMensagemChave(String chave) {
        RetDistDFeInt retorno = DistribuicaoDFe.consultar(ConsultaDFeEnum.CHAVE, chave);
        if (StatusEnum.DOC_LOCALIZADO_PARA_DESTINATARIO.getCodigo().equals(retorno.getCStat())) {
            return retorno.getLoteDistDFeInt().getDocZip();
        }
        MensagemUtil.mensagemGrande("Chave : " + chave + "\nStatus: " + retorno.getCStat() + " - " + retorno.getXMotivo());
        return new ArrayList<>();
    }

    /**
     * One query to the distribution service with the company's certificate and CNPJ or CPF. Any failure
     * reaches the caller as NegocioException.
     */
    static class DistribuicaoDFe {

        static RetDistDFeInt consultar(ConsultaDFeEnum tipo, String valor) {
            try {
                ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
                String documento = FormPrincipal.EMPRESA.getCnpj();
                PessoaEnum pessoa = documento.replaceAll("\\D", "").length() == 11 ? PessoaEnum.FISICA : PessoaEnum.JURIDICA;
                return Nfe.distribuicaoDfe(config, pessoa, documento, tipo, valor);
            } catch (Exception e) {
                throw new NegocioException("Erro ao consultar a distribuição de DF-e (" + valor + ")\n" + e.getMessage());
            }
        }
    }
}
