/*
 * Voids (inutiliza) the number of a single NFe or NFC-e with the tax authority service and records
 * the outcome on the note. inutilizar builds a request for the range that runs from the note's own
 * number to itself. It stores that request on the note, writes it out, sends it and validates the
 * reply. On status 102 it hands off to confirmaInutilizacao, which builds the processed XML, marks
 * the note INUTILIZADA, saves it and writes the reply XML. The FormRotina progress window is
 * closed before each final message shown in the given window.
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

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLInutilizacao;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.JAXBException;

public class NFeInutilizar {

    public static void inutilizar(Window tela, NFe nfe) throws JAXBException, NfeException {
        NFeRepository repository = new NFeRepository();
        FormRotina rotina = FormRotina.getInstancia();
        // These are declared before the try so that the catch block can pass them on to
        // confirmaInutilizacao.
        ConfiguracoesNfe config = null;
        LocalDateTime dataInutilizacao = null;
        TInutNFe inutNFe = null;
        TRetInutNFe retorno = null;

        try{
            config = CertificadoNFePadrao.retornaCertificadoPadrao();

            String cnpj = FormPrincipal.EMPRESA.getCnpj();
            // The start and end of the range are both the note's own number, so one number is
            // requested; a note numbered 150 asks for 150 to 150.
            int numeroInicialInu = nfe.getCabecalho().getNNF();
            int numeroFinalInu = nfe.getCabecalho().getNNF();
            // The time uses the zone id from the NFe configuration. It goes into the request and,
            // once confirmed, becomes the note's voiding date.
            dataInutilizacao = LocalDateTime.now(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData()));
            int serie = nfe.getCabecalho().getSerie();

            // Model 55 maps to NFE and any other model maps to NFCE; the same rule is applied
            // again when sending. The justification text is fixed.
            inutNFe = InutilizacaoUtil.montaInutilizacao(((nfe.getCabecalho().getMod() == 55) ? DocumentoEnum.NFE : DocumentoEnum.NFCE)
                                                        ,cnpj
                                                        ,serie
                                                        ,numeroInicialInu
                                                        ,numeroFinalInu
                                                        ,"FORA DA SEQUENCIA POR PROBLEMAS TECNICO"
                                                        ,dataInutilizacao, config);
            String eventoInutEnvio = XmlNfeUtil.objectToXml(inutNFe);

            /* ------------------------------------------------------------
             * 3.0 Salva XML de enviado no Objeto da NFe
             * ------------------------------------------------------------*/
            nfe.getXml().setXmlInutilizacao(eventoInutEnvio);
            // The request XML is stored on the note and written before sending, so it exists even
            // if the send fails. The same writer is called with false after confirmation to write
            // the reply.
            CriarXMLInutilizacao.gravar(nfe, true);

            /* ------------------------------------------------------------
             * 4.0 Tratamento para envio e processamento do Objeto.
             * ------------------------------------------------------------*/
            retorno = Nfe.inutilizacao(config, inutNFe, ((nfe.getCabecalho().getMod() == 55) ? DocumentoEnum.NFE : DocumentoEnum.NFCE), true);
            // If this validation throws, control goes to the catch block, where the exception
            // message decides what happens.
            RetornoUtil.validaInutilizacao(retorno);

            /* ------------------------------------------------------------
             * 5.0 Faz a leitura do retorno.
             * ------------------------------------------------------------*/
            System.out.println();
            System.out.println("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
            System.out.println("# Protocolo: " + retorno.getInfInut().getNProt());
            // This processed XML is only printed here; confirmaInutilizacao builds it again from
            // the same inputs.
            String proc = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
            System.out.println();
            System.out.println("# ProcInutilizacao : " + proc);

            rotina.setarFrase("Retorno da inutilização da NFe");
            if (retorno != null) {
                /* ------------------------------------------------------------
                 * 6.0 Atualiza os dados na base de dados
                 * ------------------------------------------------------------*/
                if(retorno.getInfInut().getCStat().equals("102")){
                    confirmaInutilizacao(tela, config, inutNFe, retorno, nfe, dataInutilizacao, repository, rotina);
                }else{
                    rotina.fechar();
                    NotifyManager.aviso(tela, "Erro ao inultilizar DF-e\n" + retorno.getInfInut().getXMotivo());
                }
            }
        }catch (Exception e){
            // String.valueOf turns a null message into text so the check cannot fail on it. A
            // message containing "ja existe um pedido" is handled like status 102, with the reason
            // replaced before confirmation.
            if(String.valueOf(e.getMessage()).toLowerCase().contains("ja existe um pedido")){
                retorno.getInfInut().setXMotivo("Número homologado...");
                confirmaInutilizacao(tela, config, inutNFe, retorno, nfe, dataInutilizacao, repository, rotina);
            }else {
                // The progress window is closed before the error is recorded and the exception
                // message is shown.
                rotina.fechar();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                NotifyManager.aviso(tela, e.getMessage());
            }
        }
    }

    /**
     * Completes a confirmed voiding. It builds the processed XML from the request and the reply,
     * sets the note's protocol, date, flag and INUTILIZADA state, then saves the note and writes
     * the reply file. When called from the try block, its exceptions reach the catch block in
     * inutilizar. When called from the catch block, they propagate to the caller.
     */
    private static void confirmaInutilizacao(Window tela, ConfiguracoesNfe config, TInutNFe inutNFe, TRetInutNFe retorno, NFe nfe, LocalDateTime dataInutilizacao, NFeRepository repository, FormRotina rotina) throws JAXBException, NfeException {
        String eventoInutRet = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
        nfe.getXml().setXmlInutilizacaoRetorno(eventoInutRet);
        nfe.getXml().setInutilizada(true);
        nfe.getXml().setDataInutilizacao(dataInutilizacao);
        nfe.setEstado(EstadoNFe.INUTILIZADA);
        nfe.getXml().setProtocoloInutilizacao(retorno.getInfInut().getNProt());

        // The note is saved before the reply file is written, so the database already holds the
        // INUTILIZADA state if writing the file fails.
        repository.salvar(nfe);

        /* ------------------------------------------------------------
         * 7.0 Faz leitura do retorno com todas as TAGS
         * ------------------------------------------------------------*/
        System.out.println();
        System.out.println("# ProcEvento : " + eventoInutRet);

        /* ------------------------------------------------------------
         * 8.0 Salva XMl de retorno do DF-e
         * ------------------------------------------------------------*/
        CriarXMLInutilizacao.gravar(nfe, false);

        // The three phrases are set one after another with no work between them, right before the
        // window closes.
        rotina.setarFrase("Recibo da inutulização NFe");
        rotina.setarFrase("Trabalhando NFe para armazenamento.");
        rotina.setarFrase("Finalizando NFe");
        rotina.fechar();
        // The success message is the reason from the reply; on the "ja existe um pedido" path it
        // is the replaced text.
        NotifyManager.sucesso(tela, retorno.getInfInut().getXMotivo());
    }


}
