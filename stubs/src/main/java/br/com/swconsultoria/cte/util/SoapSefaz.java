// Part of the java-cte and java-mdfe stand-ins (no registry serves them): posts a signed CT-e or
// MDF-e message as SOAP 1.2 over HTTP to the tax authority's replacement server, whose address a
// setting (a system property) names, and returns the answer's document element as XML text.
// One copy serves both libraries.
package br.com.swconsultoria.cte.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class SoapSefaz {

    private SoapSefaz() {
    }

    /**
     * The answer to the message xml from the service (wsdl namespace prefix + servico) of the
     * server at endereco; the answer is the first element of the document namespace ns.
     */
    public static String chamar(String endereco, String servico, String ns, String xml) throws Exception {
        HttpURLConnection conexao = (HttpURLConnection) new URL(endereco + "/" + servico).openConnection();
        conexao.setDoOutput(true);
        conexao.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8");
        String dados = ns.endsWith("mdfe") ? "mdfeDadosMsg" : "cteDadosMsg";
        String envelope = "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body><" + dados + " xmlns=\""
                + ns + "/wsdl/" + servico + "\">" + xml.replaceFirst("^<\\?xml[^>]*\\?>", "") + "</" + dados + "></soap12:Body></soap12:Envelope>";
        try (OutputStream saida = conexao.getOutputStream()) {
            saida.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        try (InputStream entrada = conexao.getInputStream()) {
            return XmlCteUtil.texto((Element) fabrica.newDocumentBuilder().parse(entrada).getElementsByTagNameNS(ns, "*").item(0));
        }
    }
}
