/*
 * Sends a correction letter (CC-e) for an NF-e and records the result. gerarCCe advances the
 * note's event pointer to get the sequence number and reloads the note to read its access key. It
 * builds and signs the event, writes the request and the reply as XML files, and sends it with
 * Nfe.cce. It then checks the lot status and the first event's status. On success it saves the
 * pointer, queues a GravarCCeAutorizadaSefazDB action on the note, runs the note's post-CC-e
 * actions, shows the reply and prints the letter. Every exception is caught in one place, where it
 * is shown, printed and logged.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema.envcce.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envcce.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.CartaCorrecaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.controller.PonteiroController;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.nfe.FormRetornoConsultaDocumento;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.helpers.nfe.GravarCCeAutorizadaSefazDB;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.helpers.nfe.NotaFiscalVisualizarDACCeSefaz;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.swing.JDialog;

public class GeradorDACCe {

    public void gerarCCe(NotaFiscal notaFiscal, String justificativa) {

        Clock.systemUTC();

        Ponteiro ponteiro = notaFiscal.getParametroNF().getPonteiro();

        PonteiroController ponteiroController = new PonteiroController();

        // Raises the event counter in memory before sending. ponteiroController saves it only
        // after the reply is written and validated, and that save comes before the status checks.
        ponteiro.proximoEvento();

        NotaFiscalRepository repository = new NotaFiscalRepository();

        // Reloads the note by id with its header and items, so the access key used in the event
        // comes from the stored record.
        NotaFiscal nNotaFiscal = repository.peloIdComCabecalhoEItens(notaFiscal.getId());

        try {

            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            Evento cce = new Evento();
            cce.setChave(nNotaFiscal.getCabecalho().getChaveNF());
            cce.setMotivo(justificativa.toUpperCase());
            // Stamps the event in the time zone configured for NF-e.
            cce.setDataEvento(LocalDateTime.now(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())));
            // Uses the counter value after proximoEvento as the event sequence number.
            cce.setSequencia(ponteiro.getValor_evento().intValue());

            // A document shorter than 14 characters is sent as a CPF, otherwise as a CNPJ. For
            // example, an 11-character value goes to setCpf.
            if(FormPrincipal.EMPRESA.getCnpj().length() < 14) {
                cce.setCpf(FormPrincipal.EMPRESA.getCnpj());
            } else {
                cce.setCnpj(FormPrincipal.EMPRESA.getCnpj());
            }

            TEnvEvento envEvento = CartaCorrecaoUtil.montaCCe(cce, config);

            // Writes the request to disk before sending, so it is kept even when the send fails.
            // The name is key-lot-envCCe.xml in the configured XML folder.
            GravarXML.gravarXML(XmlNfeUtil.objectToXml(envEvento), notaFiscal.getCabecalho().getChaveNF() + "-" + envEvento.getIdLote() + "-envCCe.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML());

            TRetEnvEvento retorno = Nfe.cce(config, envEvento, true);

            GravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno), notaFiscal.getCabecalho().getChaveNF() + "-" + envEvento.getIdLote() + "-retornoCCe.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML());

            RetornoUtil.validaCartaCorrecao(retorno);

            System.out.println();

            // Prints the key, status and protocol of every returned event.
            retorno.getRetEvento().forEach(resultado -> {

                System.out.println("# Chave: " + resultado.getInfEvento().getChNFe());
                System.out.println("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
                System.out.println("# Protocolo: " + resultado.getInfEvento().getNProt());

            });

            String proc = CartaCorrecaoUtil.criaProcEventoCCe(config, envEvento,retorno);

            System.out.println();
            System.out.println("# ProcEvento : " + proc);

            // The first event's id names the temporary copies, e.g. "CCe" + id + ".xml" and "CCe"
            // + id + "-ERROR.xml".
            String id = envEvento.getEvento().get(0).getInfEvento().getId();

            gravarXML(XmlNfeUtil.objectToXml(envEvento),  "CCe" + id + ".xml");

            ponteiroController.alterar(ponteiro);

            // The lot status is checked first, then the first event's status. Either failure shows
            // an error, writes the first event result as -ERROR.xml and throws NfeException, which
            // the catch shows again and logs. Both branches assume at least one event in the
            // reply.
            if(!StatusEnum.LOTE_EVENTO_PROCESSADO.getCodigo().equals(retorno.getCStat())) {
                DialogExcecao.showError("Status:"+retorno.getCStat()+" - "+"Motivo:"+retorno.getXMotivo());
                gravarXML(XmlNfeUtil.objectToXml(retorno.getRetEvento().get(0)), "CCe" + id + "-ERROR.xml");
                throw new NfeException("Status:"+retorno.getCStat()+" - "+"Motivo:"+retorno.getXMotivo());
            }else if(!StatusEnum.EVENTO_VINCULADO.getCodigo().equals(retorno.getRetEvento().get(0).getInfEvento().getCStat())){
                DialogExcecao.showError("Status:"+retorno.getRetEvento().get(0).getInfEvento().getCStat()+" - "+"Motivo:"+retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
                gravarXML(XmlNfeUtil.objectToXml(retorno.getRetEvento().get(0)), "CCe" + id + "-ERROR.xml");
                throw new NfeException("Status:"+retorno.getRetEvento().get(0).getInfEvento().getCStat()+" - "+"Motivo:"+retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
            }else{
                System.out.println("Status:"+retorno.getRetEvento().get(0).getInfEvento().getCStat());
                System.out.println("Motivo:"+retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
                System.out.println("Data:"+ retorno.getRetEvento().get(0).getInfEvento().getDhRegEvento());
            }

            ponteiroController.alterar(ponteiro);

            // Queues the save of the authorized letter, with its reason and proc XML, as an action
            // on the note, then calls acoesAposGerarCCe on that same note.
            GravarCCeAutorizadaSefazDB gravarCCeAutorizada = new GravarCCeAutorizadaSefazDB(retorno,justificativa,proc);
            notaFiscal.adicionaAcaoNF(gravarCCeAutorizada);
            notaFiscal.acoesAposGerarCCe();

            // Appends to the shared singleton text area with no separators, so status, reason and
            // date run together. The window is then opened with true.
            JDialog janela = FormRetornoConsultaDocumento.getInstancia();
            FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Status:"+retorno.getRetEvento().get(0).getInfEvento().getCStat());
            FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Motivo:"+retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
            FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Data:"+ retorno.getRetEvento().get(0).getInfEvento().getDhRegEvento());
            ChamarDialog.chamar(janela, true);
            // The letter is printed from proc only when the first event's status is the literal
            // "135". Any other status shows its reason in a large message.
            if(retorno.getRetEvento().get(0).getInfEvento().getCStat().equals("135")){
                NotaFiscalVisualizarDACCeSefaz.ImprimeCartaDeCorreca(proc);
            }else{
                MensagemUtil.mensagemGrande(retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
            }


        } catch (Exception e) {
            // The message is shown, printed and written to the error log with the current thread's
            // stack.
            DialogExcecao.show(e);
            System.out.println("Erro:"+ e .getMessage());
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }

    }

    /**
     * Makes sure a Temp folder exists under the working directory, then writes the same bytes to
     * the JVM temp directory and to temp under PathAplicacao.path(). getBytes() uses the platform
     * default charset. On failure, always-on-top is turned off on the wait form before the error
     * dialog appears.
     */
    private static void gravarXML(String xmlNFe, String nomeXML) {

        try {

            System.out.println("Gravando xml da CCe");

            File diretorio = new File(new File(".").getCanonicalPath() + File.separator + "Temp");
            if (!diretorio.exists()) {
                System.out.println("Criando diretorio temp da aplicação");
                diretorio.mkdirs();
            }

            String path = System.getProperty("java.io.tmpdir") + File.separator + nomeXML;
            String pathTempApp = PathAplicacao.path() + File.separator + "temp" + File.separator + nomeXML;

            byte[] xml = xmlNFe.getBytes();

            File arquivo = new File(path);
            File arquivoTemp = new File(pathTempApp);

            new GravarArquivoEmDisco(arquivo, xml).gravar();

            new GravarArquivoEmDisco(arquivoTemp, xml).gravar();

        }catch (Exception e) {
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            DialogExcecao.show(e);
        }

    }

}
