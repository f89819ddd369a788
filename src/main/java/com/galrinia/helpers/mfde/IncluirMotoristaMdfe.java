/*
 * Sends an MDF-e driver-inclusion event for an issued manifest and reports the outcome to the
 * user. It builds a TEvento whose detail wraps the driver's CPF and name. The request XML is
 * written to the configured storage folder, submitted through MdfeController.incluirCondutor, and
 * the response XML is written beside it. The response status decides between an error dialog and
 * an information dialog showing the registration date. Configuration comes from
 * CertificadoMdfePadrao and from static settings on FormPrincipal, which must be loaded before
 * this is called.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.mdfe.MdfeController;
import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.dom.enuns.StatusMdfeEnum;
import br.com.swconsultoria.mdfe.exception.MdfeException;
import br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.EvIncCondutorMDFe;
import br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.TEvento;
import br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.TProcEvento;
import br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.TRetEvento;
import br.com.swconsultoria.mdfe.util.ObjetoMdfeUtil;
import br.com.swconsultoria.mdfe.util.XmlMdfeUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.modelo.Motorista;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.DialogInformacao;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.JAXBException;

public class IncluirMotoristaMdfe {

    public static void incluir(MdfeObj mdfe, Motorista motorista) {
        try {

            ConfiguracoesMDFe config = CertificadoMdfePadrao.retornaCertificadoPadrao();

            // The stored key carries an "MDFe" prefix that the event fields do not take; a stored
            // "MDFe123" becomes "123".
            String chave = mdfe.getChaveMdfe().replaceAll("MDFe", "");
            mdfe.getRecibo().getProtocolo();

            String cnpj = FormPrincipal.EMPRESA.getCnpj();
            // Fixed at "01", so every call for the same key sends the same sequence number.
            String numeroSeqInclusaoMotorista = "01";

            // The id is "ID", then the same event type set in tpEvento, then the bare key and the
            // two-digit sequence; key "123" gives "ID11011412301".
            String id = "ID" + 110114 + "" + chave + "" + numeroSeqInclusaoMotorista;

            TEvento enviEvento = new TEvento();
            enviEvento.setVersao(FormPrincipal.CONFIGURACAO_MDFE.getVersao());

            TEvento.InfEvento infoEvento = new TEvento.InfEvento();
            infoEvento.setId(id);
            infoEvento.setCOrgao(config.getEstado().getCodigoUF());
            infoEvento.setTpAmb(config.getAmbiente().getCodigo());
            infoEvento.setCNPJ(cnpj);
            infoEvento.setChMDFe(chave);
            // The event timestamp is the current time in the zone from the company's MDF-e
            // configuration, formatted by XmlMdfeUtil.
            infoEvento.setDhEvento(XmlMdfeUtil.dataMDFe(LocalDateTime.now(ZoneId.of(ConfiguracaoMdfeEmpresaUtil.configuracaoMdfe().getZoneIdData()))));
            infoEvento.setTpEvento("110114");
            // The Integer round trip drops the leading zero, so nSeqEvento is "1" while the id
            // keeps "01".
            infoEvento.setNSeqEvento(Integer.valueOf(numeroSeqInclusaoMotorista).toString());

            EvIncCondutorMDFe eventoIncCondutor = new EvIncCondutorMDFe();
            eventoIncCondutor.setDescEvento("Inclusao Condutor");

            EvIncCondutorMDFe.Condutor condutor = new EvIncCondutorMDFe.Condutor();
            condutor.setCPF(motorista.getCpf());
            condutor.setXNome(motorista.getNome());
            eventoIncCondutor.setCondutor(condutor);

            TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();
            detEvento.setVersaoEvento(FormPrincipal.CONFIGURACAO_MDFE.getVersao());
            // The inclusion payload is marshalled to a DOM element named evIncCondutorMDFe and
            // placed as the generic any content of detEvento.
            detEvento.setAny(ObjetoMdfeUtil.objectToElement(eventoIncCondutor, EvIncCondutorMDFe.class, "evIncCondutorMDFe"));

            infoEvento.setDetEvento(detEvento);


            enviEvento.setInfEvento(infoEvento);

            String xmlInclusaoMotoristaTemp = XmlMdfeUtil.objectMdfeToXml(enviEvento);

            // The request is saved before sending, under the stored key with its prefix, so a copy
            // exists even if submission throws.
            GravarXML.gravarXML(xmlInclusaoMotoristaTemp, mdfe.getChaveMdfe() +
                    "-eventIncluirCondutor.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());


            // Library or certificate failures here are handled by the catch below; the response
            // object is saved right after.
            TRetEvento retorno = MdfeController.incluirCondutor(config, enviEvento, true);

            String xmlInclusaoMotoristaRetornoTemp = XmlMdfeUtil.objectMdfeToXml(retorno);

            GravarXML.gravarXML(xmlInclusaoMotoristaRetornoTemp, mdfe.getChaveMdfe() +
                    "-retEventIncluirCondutor.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());


            // Only EVENTO_VINCULADO counts as success; any other cStat shows the code and reason
            // in an error dialog.
            if (!retorno.getInfEvento().getCStat().equals(StatusMdfeEnum.EVENTO_VINCULADO.getCode())) {
                DialogExcecao.showError("Erro Status:" + retorno.getInfEvento().getCStat() + "\nErro Motivo:" + retorno.getInfEvento().getXMotivo());
                System.out.println("Erro Status:" + retorno.getInfEvento().getCStat());
                System.out.println("Erro Motivo:" + retorno.getInfEvento().getXMotivo());
            } else {
                System.out.println("Status:" + retorno.getInfEvento().getCStat());
                System.out.println("Motivo:" + retorno.getInfEvento().getXMotivo());
                System.out.println("Data:" + retorno.getInfEvento().getDhRegEvento());

                // The proc document pairs the sent event with the response and is printed; the
                // dialog then reports status, reason and registration time.
                TProcEvento procEvento = new TProcEvento();
                procEvento.setVersao(FormPrincipal.CONFIGURACAO_MDFE.getVersao());
                procEvento.setEventoMDFe(enviEvento);
                procEvento.setRetEventoMDFe(retorno);

                String xmlInclusaoMotorista = XmlMdfeUtil.objectMdfeToXml(procEvento);

                System.out.println("Xml Final Inclusao Motorista Proc: " + xmlInclusaoMotorista);


                DialogInformacao.show("Status:" + retorno.getInfEvento().getCStat() + "\nMotivo:" + retorno.getInfEvento().getXMotivo() + "\nData:" + retorno.getInfEvento().getDhRegEvento());

            }

        } catch (MdfeException | JAXBException | CertificadoException e) {
            // Library, JAXB and certificate errors are printed and shown. Runtime exceptions are
            // not caught and reach the caller.
            System.out.println("Erro:" + e.getMessage());
            DialogExcecao.showError("Erro:" + e.getMessage());
        }

    }
}
