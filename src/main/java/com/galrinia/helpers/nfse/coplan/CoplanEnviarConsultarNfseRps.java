/*
 * Looks up, on the municipal NFS-e web service, the note issued for an RPS, and updates the local
 * record from the reply. consultar builds the request from the note's RPS number, series and type
 * plus the provider data in the global configuration, then hands it to enviar. enviar writes the
 * request XML to the send folder, calls CONSULTARNFSEPORRPS on the production or homologation
 * endpoint, and returns the reply with tabs and newlines removed, or null after reporting any
 * exception. consultar then either shows and saves the returned error messages, or copies the
 * issued note's data into the Nfse and saves it.
 */
package com.galrinia.helpers.nfse.coplan;

import com.galrinia.enumerador.EstadoNfse;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Nfse;
import com.galrinia.nfse.layout.coplan.ConsultarNfseRpsEnvio;
import com.galrinia.nfse.layout.coplan.ConsultarNfseRpsResposta;
import com.galrinia.nfse.layout.coplan.TcCpfCnpj;
import com.galrinia.nfse.layout.coplan.TcIdentificacaoPrestador;
import com.galrinia.nfse.layout.coplan.TcIdentificacaoRps;
import com.galrinia.repositorio.NfseRepository;
import com.galrinia.util.CriarNomeXml;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.XmlUtilNfse;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.bind.JAXBException;

public class CoplanEnviarConsultarNfseRps {

    /**
     * Static rather than local because the forEach lambda below appends with +=, and lambdas
     * cannot reassign local variables. It is shared by every call and holds one line per returned
     * message.
     */
    private static String retorno;
    /**
     * Single repository instance reused across calls; it is only used to persist the Nfse after a
     * successful lookup.
     */
    private static NfseRepository repository = new NfseRepository();

    public static void consultar(Nfse nfse) throws JAXBException, IOException {

        // Cleared on each call so messages from an earlier lookup are not shown again.
        retorno = "";

        ConsultarNfseRpsEnvio consultarNfseRpsEnvio = new ConsultarNfseRpsEnvio();

        TcIdentificacaoRps identificacaoRps = new TcIdentificacaoRps();
        // These parses run before enviar's try block, so a null or non-numeric number or type
        // throws out of consultar. The type must also fit in a byte (-128 to 127).
        identificacaoRps.setNumero(new BigInteger(nfse.getRps().getIdentificacao().getNumero()));
        identificacaoRps.setSerie(nfse.getRps().getIdentificacao().getSerie());
        identificacaoRps.setTipo(Byte.parseByte(nfse.getRps().getIdentificacao().getTipo()));

        consultarNfseRpsEnvio.setIdentificacaoRps(identificacaoRps);

        TcIdentificacaoPrestador tcIdentificacaoPrestador = new TcIdentificacaoPrestador();
        TcCpfCnpj tcCpfCnpjPrestador = new TcCpfCnpj();
        // Provider identity comes from FormPrincipal.CONFIGURACAO_NFSE, not from the Nfse being
        // looked up.
        tcCpfCnpjPrestador.setCnpj(FormPrincipal.CONFIGURACAO_NFSE.getCpfCnpj());
        tcIdentificacaoPrestador.setCpfCnpj(tcCpfCnpjPrestador);
        tcIdentificacaoPrestador.setInscricaoMunicipal(FormPrincipal.CONFIGURACAO_NFSE.getInscricaoMunicipal());

        consultarNfseRpsEnvio.setPrestador(tcIdentificacaoPrestador);

        String retornoEnvioNFSe = enviar(consultarNfseRpsEnvio);
        // A null reply means enviar has already closed the progress indicator, shown the error and
        // logged it, so nothing more is done here.
        if (retornoEnvioNFSe == null) {
            return;
        }

	ConsultarNfseRpsResposta objetoResposta = XmlUtilNfse.xmlToObject(retornoEnvioNFSe, ConsultarNfseRpsResposta.class);

	// The error list is checked first. If the reply has neither an error list nor a CompNfse, the
	// method ends silently without saving anything.
	if (objetoResposta.getListaMensagemRetorno() != null) {

	    objetoResposta.getListaMensagemRetorno().getMensagemRetorno().forEach(msg -> {
		// Each message adds one line, for example "Código : E1, Mensagem :  text, Correção : hint"
		// followed by a newline.
		retorno += "Código : " + msg.getCodigo() + ", Mensagem :  " + msg.getMensagem() + ", Correção : " + msg.getCorrecao() + "\n";
	    });

	    // The raw reply is kept in the error folder, under a name built from the request object,
	    // before the messages are shown.
	    XmlUtilNfse.gravarArquivo(FormPrincipal.CONFIGURACAO_NFSE.localGravarXmlErro(), CriarNomeXml
		    .erro(consultarNfseRpsEnvio), retornoEnvioNFSe);
	    MensagemUtil.mensagemGrande(retorno);

	} else if (objetoResposta.getCompNfse() != null) {
	    System.out.println("Sucesso...");
	    nfse.setCodigoVerificacao(objetoResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao());
	    String xmlSucesso = XmlUtilNfse.objectToXml(objetoResposta.getCompNfse());
	    // Only a PENDENTE note takes the number, the PROCESSADA state and the reply XML. Looking
	    // up a note again still refreshes its verification code, observation and PDF, but keeps
	    // its stored number and state.
	    if (nfse.getEstado().equals(EstadoNfse.PENDENTE)) {
		nfse.setNumero(String.valueOf(objetoResposta.getCompNfse().getNfse().getInfNfse().getNumero()));
		nfse.setEstado(EstadoNfse.PROCESSADA);
		nfse.setXmlRetorno(xmlSucesso);
	    }
	    nfse.setObservacao(objetoResposta.getCompNfse().getNfse().getInfNfse().getOutrasInformacoes());
	    // The PDF is fetched before repository.salvar so the saved record includes it.
	    nfse.setPdf_nfse(CoplanBaixarNFSe.baixarDb(nfse));
	    XmlUtilNfse.gravarArquivo(FormPrincipal.CONFIGURACAO_NFSE.localGravarXmlRetorno(), CriarNomeXml.resposta(objetoResposta), xmlSucesso);
	    repository.salvar(nfse);
	    NotifyManager.aviso("Nota Fiscal Consultada com sucesso...");
	}
    }

    /**
     * Serializes, logs and sends the query. Every failure, including serialization and file
     * writing, is caught here and turned into a null return.
     */
    private static String enviar(ConsultarNfseRpsEnvio consultarNfseFaixaEnvio) {
	try {
	    String xml = XmlUtilNfse.objectToXml(consultarNfseFaixaEnvio);
	    XmlUtilNfse.gravarArquivo(FormPrincipal.CONFIGURACAO_NFSE.localGravarXmlEnvio(), CriarNomeXml.envio(consultarNfseFaixaEnvio), xml);

	    // The endpoint is chosen on every call from the current production flag and city, so a
	    // change to the configuration takes effect on the next lookup.
	    Nfse_web_serviceStub stub = new Nfse_web_serviceStub(
		    FormPrincipal.CONFIGURACAO_NFSE.getAmbienteProducao() ? FormPrincipal.CONFIGURACAO_NFSE.getCidade().getWsProducacao() : FormPrincipal.CONFIGURACAO_NFSE.getCidade().getWsHomologacao());

	    Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSEPORRPS consultarNfsePorRps = new Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSEPORRPS();

	    Nfse_web_serviceStub.Input imput = new Nfse_web_serviceStub.Input();
	    imput.setNfseCabecMsg(cabecalho());
	    imput.setNfseDadosMsg(xml);

	    consultarNfsePorRps.setConsultarnfseporrpsrequest(imput);

	    Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSEPORRPSResponse response = stub.cONSULTARNFSEPORRPS(consultarNfsePorRps);

	    String xmlResponse = response.getConsultarnfseporrpsresponse().getOutputXML();

	    // Tabs and line breaks are removed from the reply before the caller parses it or writes it
	    // to the error folder.
	    xmlResponse = xmlResponse.replace("\t", "").replace("\n", "");

	    return xmlResponse;

	} catch (Exception e) {
	    // Closes the progress indicator before the modal error message, so it is not left open
	    // after a failure.
	    ProcessandoRotina.fechar();
	    MensagemUtil.mensagemGrande(e.getMessage());
	    ErroERPUtil erroERPUtil = new ErroERPUtil();
	    erroERPUtil.gravar(e);
	}
	return null;
    }

    /**
     * Fixed ABRASF header declaring layout version 2.01, identical in all three Coplan senders.
     */
    private static String cabecalho() {
	return "<cabecalho  xmlns=\"http://www.abrasf.org.br/nfse.xsd\" versao=\"2.01\"><versaoDados>2.01</versaoDados></cabecalho>";
    }
}
