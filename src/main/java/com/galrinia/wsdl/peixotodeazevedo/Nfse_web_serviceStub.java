/*
 * Sends each NFS-e operation as an HTTP POST of a SOAP 1.1 envelope and hands back the text of the
 * reply's outputXML element. A caller fills an Input with header and data XML, puts it in the
 * operation's request holder and calls the operation method. That method passes the Input to
 * chamar, which escapes both strings into a body element named after the operation, posts it,
 * parses the reply and wraps the text in an Output. The response holders have no setters, so only
 * these methods fill them. The address is fixed when the stub is built, and every failure inside
 * chamar surfaces as a RemoteException.
 */
package com.galrinia.wsdl.peixotodeazevedo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the generated SOAP client of the city's NFS-e web service, whose server can't be
 * reached from here. It holds the message types the callers build and read, and each operation
 * posts its header and data XML as SOAP to the address that the setting nfse.webservice (a system
 * property) names, by default the configured one, and reads the reply XML (outputXML); a server
 * that can't be reached gives a RemoteException naming the address.
 */
public class Nfse_web_serviceStub {

    /**
     * Resolved once, in the constructor, so setting nfse.webservice later has no effect on an
     * existing stub.
     */
    private final String endereco;

    public Nfse_web_serviceStub(String endereco) {
        this.endereco = System.getProperty("nfse.webservice", endereco);
    }

    /**
     * If the request holder's Input was never set, chamar gets null and its NullPointerException
     * happens inside the try, so the caller sees a RemoteException rather than an NPE.
     */
    public Nfse_web_serviceGERARNFSEResponse gERARNFSE(Nfse_web_serviceGERARNFSE pedido) throws RemoteException {
        Nfse_web_serviceGERARNFSEResponse resposta = new Nfse_web_serviceGERARNFSEResponse();
        resposta.gerarnfseresponse = chamar("GERARNFSE", pedido.getGerarnfserequest());
        return resposta;
    }

    public Nfse_web_serviceCONSULTARNFSEPORRPSResponse cONSULTARNFSEPORRPS(Nfse_web_serviceCONSULTARNFSEPORRPS pedido) throws RemoteException {
        Nfse_web_serviceCONSULTARNFSEPORRPSResponse resposta = new Nfse_web_serviceCONSULTARNFSEPORRPSResponse();
        resposta.consultarnfseporrpsresponse = chamar("CONSULTARNFSEPORRPS", pedido.getConsultarnfseporrpsrequest());
        return resposta;
    }

    public Nfse_web_serviceCANCELARNFSEResponse cANCELARNFSE(Nfse_web_serviceCANCELARNFSE pedido) throws RemoteException {
        Nfse_web_serviceCANCELARNFSEResponse resposta = new Nfse_web_serviceCANCELARNFSEResponse();
        resposta.cancelarnfseresponse = chamar("CANCELARNFSE", pedido.getCancelarnfserequest());
        return resposta;
    }

    /**
     * The string passed to chamar becomes both the SOAPAction and the body element's name, so it
     * must match the service's operation name, not the holder's field names.
     */
    public Nfse_web_serviceCONSULTARNFSEFAIXAResponse cONSULTARNFSEFAIXA(Nfse_web_serviceCONSULTARNFSEFAIXA pedido) throws RemoteException {
        Nfse_web_serviceCONSULTARNFSEFAIXAResponse resposta = new Nfse_web_serviceCONSULTARNFSEFAIXAResponse();
        resposta.consultarnfseporfaixaresponse = chamar("CONSULTARNFSEFAIXA", pedido.getConsultarnfseporfaixarequest());
        return resposta;
    }

    public Nfse_web_serviceSUBSTITUIRNFSEResponse sUBSTITUIRNFSE(Nfse_web_serviceSUBSTITUIRNFSE pedido) throws RemoteException {
        Nfse_web_serviceSUBSTITUIRNFSEResponse resposta = new Nfse_web_serviceSUBSTITUIRNFSEResponse();
        resposta.substituirnfseresponse = chamar("SUBSTITUIRNFSE", pedido.getSubstituirnfserequest());
        return resposta;
    }

    /** Posts the operation's request as SOAP 1.1 and reads the outputXML of its reply. */
    private Output chamar(String operacao, Input entrada) throws RemoteException {
        // Any exception in the whole exchange lands in the catch below. That includes HTTP error
        // statuses, a malformed reply and a reply with no outputXML element, where item(0) returns
        // null.
        try {
            // A new connection is opened per call, with no connect or read timeout set.
            HttpURLConnection conexao = (HttpURLConnection) new URL(endereco).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            conexao.setDoOutput(true);
            conexao.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conexao.setRequestProperty("SOAPAction", operacao);
            // The header and data XML travel as escaped text inside their elements, not as nested
            // markup: "<a>&</a>" is sent as "&lt;a&gt;&amp;&lt;/a&gt;". The operation element
            // carries no namespace.
            String corpo = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><" + operacao + "><nfseCabecMsg>"
                    + escapar(entrada.getNfseCabecMsg()) + "</nfseCabecMsg><nfseDadosMsg>" + escapar(entrada.getNfseDadosMsg()) + "</nfseDadosMsg></"
                    + operacao + "></soapenv:Body></soapenv:Envelope>";
            // The body is written and the stream closed before the reply is read.
            try (OutputStream saida = conexao.getOutputStream()) {
                saida.write(corpo.getBytes(StandardCharsets.UTF_8));
            }
            Output resposta = new Output();
            // Getting the input stream is what completes the request. For a 4xx or 5xx status it
            // throws an IOException instead.
            try (InputStream leitura = conexao.getInputStream()) {
                DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
                // A reply that declares a DOCTYPE fails to parse and becomes a RemoteException.
                fabrica.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                // The factory is not namespace-aware, so only an element whose tag is literally
                // outputXML matches; a prefixed ns:outputXML would not. getTextContent undoes the
                // escaping, so an escaped XML payload comes back as plain XML text.
                resposta.setOutputXML(fabrica.newDocumentBuilder().parse(leitura)
                        .getElementsByTagName("outputXML").item(0).getTextContent());
            }
            return resposta;
        } catch (Exception e) {
            // The message says "unreachable" for every failure, parse errors included; the
            // original exception is kept as the cause.
            throw new RemoteException("Serviço de NFS-e inacessível (" + operacao + "): " + endereco, e);
        }
    }

    /**
     * The ampersand is replaced first so that the entities added afterwards are not escaped a
     * second time. Quotes are left alone because the text goes into element content, not an
     * attribute.
     */
    private static String escapar(String xml) {
        return xml == null ? "" : xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Header and data XML of a request. */
    public static class Input {
        /**
         * Null is sent as an empty nfseCabecMsg element.
         */
        private String nfseCabecMsg;
        private String nfseDadosMsg;

        public String getNfseCabecMsg() {
            return nfseCabecMsg;
        }

        public void setNfseCabecMsg(String nfseCabecMsg) {
            this.nfseCabecMsg = nfseCabecMsg;
        }

        public String getNfseDadosMsg() {
            return nfseDadosMsg;
        }

        public void setNfseDadosMsg(String nfseDadosMsg) {
            this.nfseDadosMsg = nfseDadosMsg;
        }
    }

    /** The reply XML of an operation. */
    public static class Output {
        /**
         * Holds the unescaped text of the first outputXML element of the reply.
         */
        private String outputXML;

        public String getOutputXML() {
            return outputXML;
        }

        public void setOutputXML(String outputXML) {
            this.outputXML = outputXML;
        }
    }

    /**
     * Request holders differ only in their field; each wraps one Input for its operation.
     */
    public static class Nfse_web_serviceGERARNFSE {
        private Input gerarnfserequest;

        public Input getGerarnfserequest() {
            return gerarnfserequest;
        }

        public void setGerarnfserequest(Input gerarnfserequest) {
            this.gerarnfserequest = gerarnfserequest;
        }
    }

    /**
     * Filled only by the stub's operation method, because there is no setter.
     */
    public static class Nfse_web_serviceGERARNFSEResponse {
        private Output gerarnfseresponse;

        public Output getGerarnfseresponse() {
            return gerarnfseresponse;
        }
    }

    public static class Nfse_web_serviceCONSULTARNFSEPORRPS {
        private Input consultarnfseporrpsrequest;

        public Input getConsultarnfseporrpsrequest() {
            return consultarnfseporrpsrequest;
        }

        public void setConsultarnfseporrpsrequest(Input consultarnfseporrpsrequest) {
            this.consultarnfseporrpsrequest = consultarnfseporrpsrequest;
        }
    }

    public static class Nfse_web_serviceCONSULTARNFSEPORRPSResponse {
        private Output consultarnfseporrpsresponse;

        public Output getConsultarnfseporrpsresponse() {
            return consultarnfseporrpsresponse;
        }
    }

    public static class Nfse_web_serviceCANCELARNFSE {
        private Input cancelarnfserequest;

        public Input getCancelarnfserequest() {
            return cancelarnfserequest;
        }

        public void setCancelarnfserequest(Input cancelarnfserequest) {
            this.cancelarnfserequest = cancelarnfserequest;
        }
    }

    public static class Nfse_web_serviceCANCELARNFSEResponse {
        private Output cancelarnfseresponse;

        public Output getCancelarnfseresponse() {
            return cancelarnfseresponse;
        }
    }

    public static class Nfse_web_serviceCONSULTARNFSEFAIXA {
        private Input consultarnfseporfaixarequest;

        public Input getConsultarnfseporfaixarequest() {
            return consultarnfseporfaixarequest;
        }

        public void setConsultarnfseporfaixarequest(Input consultarnfseporfaixarequest) {
            this.consultarnfseporfaixarequest = consultarnfseporfaixarequest;
        }
    }

    public static class Nfse_web_serviceCONSULTARNFSEFAIXAResponse {
        private Output consultarnfseporfaixaresponse;

        public Output getConsultarnfseporfaixaresponse() {
            return consultarnfseporfaixaresponse;
        }
    }

    public static class Nfse_web_serviceSUBSTITUIRNFSE {
        private Input substituirnfserequest;

        public Input getSubstituirnfserequest() {
            return substituirnfserequest;
        }

        public void setSubstituirnfserequest(Input substituirnfserequest) {
            this.substituirnfserequest = substituirnfserequest;
        }
    }

    public static class Nfse_web_serviceSUBSTITUIRNFSEResponse {
        private Output substituirnfseresponse;

        public Output getSubstituirnfseresponse() {
            return substituirnfseresponse;
        }
    }

    /** Replies of the operations the callback handler names; no caller sends them. */
    public static class Nfse_web_serviceCONSULTARLOTERPSResponse {
    }

    public static class Nfse_web_serviceRECEPCIONARLOTERPSResponse {
    }

    public static class Nfse_web_serviceRECEPCIONARLOTERPSSINCRONOResponse {
    }

    public static class Nfse_web_serviceCONSULTARNFSESERVICOPRESTADOResponse {
    }
}
