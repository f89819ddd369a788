/*
 * Voids a range of NFe or NFC-e numbers typed on a screen, without a stored note. The string
 * fields are converted to int, a request is built and sent, and the request and processed reply
 * XML are written to files keyed by the end number and the series. Nothing is caught here, so
 * certificate, conversion, sending and validation errors all propagate to the caller. The boolean
 * selects NFE when true and NFCE when false.
 */
package com.galrinia.modelo.nfe.v2.servico.inutilizar;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TInutNFe;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TRetInutNFe;
import br.com.swconsultoria.nfe.util.InutilizacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.interfaces.TelaInutilizaDFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLInutilizacao;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.JAXBException;

public class NFeInutilizarDireto {

    public static void inutilizar(TelaInutilizaDFe tela, String numeroInicio, String numeroFim, String nSerie, boolean nfe) throws JAXBException, NfeException, Exception {
        ConfiguracoesNfe config = null;
        LocalDateTime dataInutilizacao = null;
        TInutNFe inutNFe = null;
        TRetInutNFe retorno = null;

        config = CertificadoNFePadrao.retornaCertificadoPadrao();

        String cnpj = FormPrincipal.EMPRESA.getCnpj();
        // The range is inclusive at both ends; for example, 10 and 12 ask for 10, 11 and 12 to be
        // voided.
        int numeroInicialInu = CampoUtil.converteInt(numeroInicio);
        int numeroFinalInu = CampoUtil.converteInt(numeroFim);
        dataInutilizacao = LocalDateTime.now(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData()));
        int serie = CampoUtil.converteInt(nSerie);

        inutNFe = InutilizacaoUtil.montaInutilizacao((nfe ? DocumentoEnum.NFE : DocumentoEnum.NFCE)
                ,cnpj
                ,serie
                ,numeroInicialInu
                ,numeroFinalInu
                ,"FORA DA SEQUENCIA POR PROBLEMAS TECNICO"
                ,dataInutilizacao, config);
        String eventoInutEnvio = XmlNfeUtil.objectToXml(inutNFe);

        /* ------------------------------------------------------------
         * 3.0 Grava XML de envio
         * ------------------------------------------------------------*/
        CriarXMLInutilizacao.gravarComNumero(numeroFim, nSerie, eventoInutEnvio, true);

        /* ------------------------------------------------------------
         * 4.0 Tratamento para envio e processamento do Objeto.
         * ------------------------------------------------------------*/
        retorno = Nfe.inutilizacao(config, inutNFe, (nfe ? DocumentoEnum.NFE : DocumentoEnum.NFCE), true);
        // An exception thrown here leaves the method with the request file written and no reply
        // file.
        RetornoUtil.validaInutilizacao(retorno);

        /* ------------------------------------------------------------
         * 5.0 Faz a leitura do retorno.
         * ------------------------------------------------------------*/
        System.out.println();
        System.out.println("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
        System.out.println("# Protocolo: " + retorno.getInfInut().getNProt());
        // proc is built once here and becomes the content of the reply file on success.
        String proc = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
        System.out.println();
        System.out.println("# ProcInutilizacao : " + proc);

        if (retorno != null) {
            /* ------------------------------------------------------------
             * 6.0 Grava XML de retorno
             * ------------------------------------------------------------*/
            if(retorno.getInfInut().getCStat().equals("102")){
                InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
                CriarXMLInutilizacao.gravarComNumero(numeroFim, nSerie, proc, false);
                tela.informarMsg(retorno.getInfInut().getXMotivo());
            }else{
                MensagemUtil.mensagemGrande(retorno.getInfInut().getXMotivo(), "Erro ao inultilizar DF-e\n" + retorno.getInfInut().getXMotivo(), 0);
            }
            // The screen receives the service's reason for both successful and failed replies.
            tela.informarMsg(retorno.getInfInut().getXMotivo());
        }
    }

}
