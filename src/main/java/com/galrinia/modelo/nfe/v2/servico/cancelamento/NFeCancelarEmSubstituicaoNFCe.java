/*
 * Cancels a note at SEFAZ as replaced by a substitute, using the substitute key and protocol
 * passed in. The event is built from the note's key digits and emitter document, written to a
 * file, sent and validated. The returned processed event is then written to a second file. Only
 * after that is the note marked cancelled and saved. Any exception closes the FormRotina and is
 * shown as a message.
 */
package com.galrinia.modelo.nfe.v2.servico.cancelamento;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.schema.envEventoCancSubst.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envEventoCancSubst.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.CancelamentoSubstituicaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.util.ListaErrosServerNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEvento;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.MensagemUtil;

import java.time.LocalDateTime;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class NFeCancelarEmSubstituicaoNFCe {

    public static void cancelar(NFe nota, String chaveNFSub, String nProtNFSub, FormRotina rotina) {

        try {
            rotina.setarFrase("Cancelando Nota Fiscal...");
            NFeRepository repository = new NFeRepository();

            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            Evento cancela = new Evento();
            // Every non-digit in the stored key is dropped, as in NFeCancelar.
            cancela.setChave(extractIntegers(nota.getCabecalho().getChave()));
            cancela.setChaveSusbstituta(chaveNFSub);
            // The event's protocol comes from the nProtNFSub argument, not from the note's own
            // authorization return.
            cancela.setProtocolo(nProtNFSub);
            if (StringUtils.isNotBlank(nota.getEmit().getEmit_CNPJ())) {
                cancela.setCnpj(nota.getEmit().getEmit_CNPJ());
            } else {
                cancela.setCpf(nota.getEmit().getEmit_CPF());
            }
            cancela.setMotivo("Nota fiscal foi substituida na emissao fiscal");
            // The event time uses the JVM default zone, whereas NFeCancelar reads the zone from
            // the NFe configuration.
            cancela.setDataEvento(LocalDateTime.now());

            TEnvEvento enviEvento = CancelamentoSubstituicaoUtil.montaCancelamento(cancela, config);
            String xmlEvento = XmlNfeUtil.objectToXml(enviEvento);
            CriarXMLEvento.criar("EvnCancSubst" + nota.getCabecalho().getChave(), xmlEvento);
            TRetEnvEvento retorno = Nfe.cancelarSubstituicaoNfe(config, enviEvento, true);

            // The note is changed only after this call returns; if it throws, nothing is saved.
            RetornoUtil.validaCancelamentoSubstituicao(retorno);

            System.out.println();
            // Results go to standard output, not to a logger.
            retorno.getRetEvento().forEach(er -> {
                System.out.println("# Chave: " + er.getInfEvento().getChNFe());
                System.out.println("# Status: " + er.getInfEvento().getCStat() + " - " + er.getInfEvento().getXMotivo());
                System.out.println("# Protocolo: " + er.getInfEvento().getNProt());
            });

            // The processed event is built from the first returned event and kept only as a file;
            // the note's XML and cancellation objects are not touched here.
            String proc = CancelamentoSubstituicaoUtil.criaProcEventoCancelamento(config, enviEvento, retorno.getRetEvento().get(0));
            System.out.println();
            System.out.println("# ProcEvento : " + proc);

            CriarXMLEvento.criar("RetEvnCancSubst" + nota.getCabecalho().getChave(), proc);

            nota.getInfoInterna().setCancelada(Boolean.TRUE);
            nota.setEstado(EstadoNFe.CANCELADA);
            repository.salvar(nota);
            // The routine is closed here on success; the catch block closes it on failure.
            rotina.fechar();

        } catch (Exception e) {
            rotina.fechar();
            // A recognized communication error gets a fixed retry message; any other error shows
            // its own message.
            if (ListaErrosServerNFe.verifica(e.getMessage())) {
                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
            }else{
                MensagemUtil.mensagemGrande(e.getMessage());
            }
        }

    }

    private static String extractIntegers(String input) {
        return Pattern.compile("\\D")
                .splitAsStream(input)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.joining());
    }

}
