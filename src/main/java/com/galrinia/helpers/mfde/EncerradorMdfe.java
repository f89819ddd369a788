/*
 * Sends an MDFe closing event synchronously on the caller's thread, with no SwingWorker. It builds
 * the event from the stored key, protocol, company CNPJ, today's date in the configured zone and
 * the chosen closing city. It saves the sent and returned XML. On EVENTO_VINCULADO it marks the
 * MDFe closed and persists it with the city data and the proc object.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.mdfe.MdfeController;
import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.dom.enuns.StatusMdfeEnum;
import br.com.swconsultoria.mdfe.exception.MdfeException;
import br.com.swconsultoria.mdfe.schema_300.evEncMDFe.EvEncMDFe;
import br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TEvento;
import br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TProcEvento;
import br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TRetEvento;
import br.com.swconsultoria.mdfe.util.ObjetoMdfeUtil;
import br.com.swconsultoria.mdfe.util.XmlMdfeUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.MdfeEventoEncerramento;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.repositorio.MdfeRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.DialogInformacao;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.JAXBException;

public class EncerradorMdfe {
    private static MdfeRepository repository;
    static {
        repository = repository = new MdfeRepository();
    }

    /**
     * The caller's thread waits for the Sefaz reply, since the whole exchange runs inline.
     */
    public static void encerrar(MdfeObj mdfe, Cidade cidadeEncerramento) {
        try {
            //Certificado
            ConfiguracoesMDFe config = CertificadoMdfePadrao.retornaCertificadoPadrao();

            //Encerramento
            String chave = mdfe.getChaveMdfe().replaceAll("MDFe", "");
            // The protocol is read from the receipt of an earlier query and sent as nProt.
            String protocolo = mdfe.getRecibo().getProtocolo();
            String cnpj = FormPrincipal.EMPRESA.getCnpj();

            String numeroSeqEncerramento = "01";
            // This uses the same id layout as cancellation, with this event's type code, which
            // must match setTpEvento below. For example, key K gives "ID110112K01".
            String id = "ID" + "110112" + chave + numeroSeqEncerramento;

            //Gerando Evento de Encerramento
            TEvento enviEvento = new TEvento();
            // The event and detEvento versions are fixed at "3.00" here, while the proc wrapper
            // below takes the configured version.
            enviEvento.setVersao("3.00");

            TEvento.InfEvento infoEvento = new TEvento.InfEvento();
            infoEvento.setId(id);
            // cOrgao and tpAmb come from the certificate configuration, while cUF and cMun in the
            // body come from the chosen closing city.
            infoEvento.setCOrgao(config.getEstado().getCodigoUF()); //UF ONDE O EVENTO É FEITO
            infoEvento.setTpAmb(config.getAmbiente().getCodigo());
            infoEvento.setCNPJ(cnpj);  //CNPJ DA EMPRESA EMITENTE DO MDFE
            infoEvento.setChMDFe(chave);
            //Data atual baseada no fuso configurado no sistema
            infoEvento.setDhEvento(XmlMdfeUtil.dataMDFe(
                    LocalDateTime.now(ZoneId.of(ConfiguracaoMdfeEmpresaUtil.configuracaoMdfe().getZoneIdData()))
            ));

            infoEvento.setTpEvento("110112");
            // "01" is sent as "1" in nSeqEvento, while the id keeps "01".
            infoEvento.setNSeqEvento(Integer.valueOf(numeroSeqEncerramento).toString());

            //EvEncMDFe
            EvEncMDFe eventoEncerramento = new EvEncMDFe();
            eventoEncerramento.setDescEvento("Encerramento");
            eventoEncerramento.setNProt(protocolo);
            // The closing date uses the same configured zone as dhEvento.
            eventoEncerramento.setDtEnc(DataUtil.asStringIngles(LocalDate.now(
                    ZoneId.of(ConfiguracaoMdfeEmpresaUtil.configuracaoMdfe().getZoneIdData()))));
            // The state code is converted with String.valueOf and the city code with toString, so
            // a null city code throws NullPointerException, which is not among the caught types.
            eventoEncerramento.setCUF(String.valueOf(cidadeEncerramento.getEstado().getCodigo()));
            eventoEncerramento.setCMun(cidadeEncerramento.getCodigo().toString());

            TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();
            detEvento.setVersaoEvento("3.00");
            // The closing body is marshalled as an evEncMDFe element into detEvento's generic any
            // slot.
            detEvento.setAny(ObjetoMdfeUtil.objectToElement(eventoEncerramento, EvEncMDFe.class, "evEncMDFe"));
            infoEvento.setDetEvento(detEvento);
            enviEvento.setInfEvento(infoEvento);

            // Grava XML Enviado Encerramento
            String xmlEncerramentoTemp = XmlMdfeUtil.objectMdfeToXml(enviEvento);
            // The request XML is saved before sending, so it stays on disk even if the send fails.
            GravarXML.gravarXML(xmlEncerramentoTemp,
                    mdfe.getChaveMdfe()+"-eventEncer.xml",
                    FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());

            //Enviando o evento de Encerramento
            TRetEvento retorno = MdfeController.encerrar(config, enviEvento, true);

            // Grava XML Retorno Encerramento
            String xmlEncerramentoRetornoTemp = XmlMdfeUtil.objectMdfeToXml(retorno);
            // The reply is saved before its status is checked, whatever the outcome.
            GravarXML.gravarXML(xmlEncerramentoRetornoTemp,
                    mdfe.getChaveMdfe() + "-eventEncerRetorno.xml",
                    FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());

            // Any status other than EVENTO_VINCULADO shows the code and reason and leaves the MDFe
            // untouched.
            if (!retorno.getInfEvento().getCStat().equals(StatusMdfeEnum.EVENTO_VINCULADO.getCode())) {
                DialogExcecao.showError("Erro Status:"+retorno.getInfEvento().getCStat() + "\nErro Motivo:"+retorno.getInfEvento().getXMotivo());
                System.out.println("Erro Status:"+retorno.getInfEvento().getCStat());
                System.out.println("Erro Motivo:"+retorno.getInfEvento().getXMotivo());
            } else {

                System.out.println("Status:"+retorno.getInfEvento().getCStat());
                System.out.println("Motivo:"+retorno.getInfEvento().getXMotivo());
                System.out.println("Data:"+retorno.getInfEvento().getDhRegEvento());

                // Criando o Objeto TProcEvento para capturar o xml
                TProcEvento procEvento = new TProcEvento();
                procEvento.setVersao(FormPrincipal.CONFIGURACAO_MDFE.getVersao());
                // The proc object pairs the sent event with the reply, and its serialized XML is
                // handed to the output writer below.
                procEvento.setEventoMDFe(enviEvento);
                procEvento.setRetEventoMDFe(retorno);

                String xmlEncerramento = XmlMdfeUtil.objectMdfeToXml(procEvento);
                System.out.println("Xml Final Encerramento Proc: "+xmlEncerramento);

                // Grava o XML no local informado
                GravarXMLMdfeEncerramento.saida(mdfe, xmlEncerramento);

                // Atualiza o status do MDFe
                mdfe.encerrar();
                // Both the status method and the boolean flag are set before persisting.
                mdfe.setEncerrado(true);

                // The event record receives only the closing city's code and name here; it is
                // persisted together with the MDFe and the proc object.
                MdfeEventoEncerramento mdfeEventoEncerramento = new MdfeEventoEncerramento();
                mdfeEventoEncerramento.setCodigoCidadeEncerramento(cidadeEncerramento.getCodigo().toString());
                mdfeEventoEncerramento.setMunicipioEncerramento(cidadeEncerramento.getNome());

                // Grava o Encerramento na tabela a parte
                GravarMdfeEncerrado.gravar(mdfe, mdfeEventoEncerramento,procEvento);

                // The result is shown through DialogInformacao, repeating status, reason and
                // registration time.
                DialogInformacao.show(" Status...: " + retorno.getInfEvento().getCStat() + "\n"
                        + " Motivo.: " + retorno.getInfEvento().getXMotivo()+"\n"
                        + "Data....: "+retorno.getInfEvento().getDhRegEvento());
            }

        } catch (MdfeException | JAXBException | CertificadoException e) {
            // Only these three exception types are caught, printed and shown. Unchecked
            // exceptions propagate to the caller.
            System.out.println("Erro:" + e.getMessage());
            DialogExcecao.showError("Erro:" + e.getMessage());
        }
    }
}
