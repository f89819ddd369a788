/*
 * The three public methods differ only in which element local names they pass to assinar. assinar
 * gets the key pair from chave, parses the XML, builds the transforms and KeyInfo once, and then
 * signs every matching element, name by name in the order given, before writing the DOM back as
 * text. Each Signature is inserted into the DOM before the next name is handled, so a later
 * signature over an element that contains earlier ones also covers those Signature elements.
 */
package com.galrinia.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.galrinia.modelo.NfseConfiguracao;

/**
 * Signs the NFS-e messages with the company's A1 certificate (PKCS#12, from the bytes stored in
 * the configuration or from its file), in the XML-DSig enveloped form: each signed element is
 * referenced by its Id, and its Signature goes right after it, inside the same parent.
 */
public class Assinatura {

    /**
     * The class has only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private Assinatura() {
    }

    /** GerarNfseEnvio: the declaration of the service (InfDeclaracaoPrestacaoServico). */
    public static String assinaNfse(NfseConfiguracao config, String xml) throws Exception {
        return assinar(config, xml, "InfDeclaracaoPrestacaoServico");
    }

    /** CancelarNfseEnvio: the cancellation request (InfPedidoCancelamento). */
    public static String assinaCancelamento(NfseConfiguracao config, String xml) throws Exception {
        return assinar(config, xml, "InfPedidoCancelamento");
    }

    /** SubstituirNfseEnvio: the cancellation request, the new declaration, then the substitution. */
    public static String assinarSubstituicao(NfseConfiguracao config, String xml) throws Exception {
        // Order matters here: SubstituicaoNfse is signed last, so if the other two elements sit
        // inside it, its digest includes their Signature elements.
        return assinar(config, xml, "InfPedidoCancelamento", "InfDeclaracaoPrestacaoServico", "SubstituicaoNfse");
    }

    private static String assinar(NfseConfiguracao config, String xml, String... elementos) throws Exception {
        KeyStore.PrivateKeyEntry chave = chave(config);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getElementsByTagNameNS to match by local name and for
        // the DOM signing API, which expects namespace-aware nodes.
        dbf.setNamespaceAware(true);
        Document documento = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));

        XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
        List<Transform> transformacoes = new ArrayList<>();
        // The enveloped transform leaves the Signature being created out of its own digest, and
        // inclusive canonicalization is applied after it.
        transformacoes.add(fabrica.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
        transformacoes.add(fabrica.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
        KeyInfoFactory kif = fabrica.getKeyInfoFactory();
        // getCertificate gives the first certificate of the entry's chain, and only that one goes
        // into the KeyInfo shared by every signature.
        X509Data dados = kif.newX509Data(Collections.singletonList((X509Certificate) chave.getCertificate()));
        KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(dados));

        for (String nome : elementos) {
            // The namespace wildcard matches these local names in any namespace, and the inserted
            // Signature nodes carry none of them, so the live list keeps its length while signing.
            NodeList encontrados = documento.getElementsByTagNameNS("*", nome);
            for (int i = 0; i < encontrados.getLength(); i++) {
                Element elemento = (Element) encontrados.item(i);
                // getAttribute returns an empty string, not null, when Id is absent.
                String id = elemento.getAttribute("Id");
                if (!id.isEmpty()) {
                    // This registers Id as an ID attribute so the "#id" reference can be resolved,
                    // because nothing else in the parsed document declares Id as an ID.
                    elemento.setIdAttribute("Id", true);
                }
                // No Id gives URI "", the whole document with the signature removed by the
                // enveloped transform; otherwise the URI is "#" plus the Id, so Id="rps1" gives
                // "#rps1".
                Reference referencia = fabrica.newReference(id.isEmpty() ? "" : "#" + id,
                        fabrica.newDigestMethod(DigestMethod.SHA1, null), transformacoes, null, null);
                // SignedInfo is canonicalized inclusively and signed with RSA-SHA1 over a SHA-1
                // digest of the reference.
                SignedInfo info = fabrica.newSignedInfo(
                        fabrica.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                        fabrica.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(referencia));
                // right after the element; appended to the parent when the element is its last child
                DOMSignContext contexto = elemento.getNextSibling() == null ? new DOMSignContext(chave.getPrivateKey(), elemento.getParentNode())
                        : new DOMSignContext(chave.getPrivateKey(), elemento.getParentNode(), elemento.getNextSibling());
                XMLSignature assinatura = fabrica.newXMLSignature(info, keyInfo);
                // sign computes the digest and signature value and inserts the Signature element
                // into the document at the context's position.
                assinatura.sign(contexto);
            }
        }

        StringWriter saida = new StringWriter();
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // The output starts directly with the root element, with no leading <?xml ...?> line.
        transformer.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.transform(new DOMSource(documento), new StreamResult(saida));
        return saida.toString();
    }

    /**
     * Returns the first key entry found in the PKCS#12 store, together with its certificate chain.
     */
    private static KeyStore.PrivateKeyEntry chave(NfseConfiguracao config) throws Exception {
        // A null password becomes an empty char array, and the same array unlocks both the store
        // and the key.
        char[] senha = config.getSenhaCertificado() == null ? new char[0] : config.getSenhaCertificado().toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // Stored bytes take precedence over the file path, and when both are null, Paths.get(null)
        // throws NullPointerException.
        try (InputStream entrada = config.getCertificadoByte() != null
                ? new ByteArrayInputStream(config.getCertificadoByte())
                : Files.newInputStream(Paths.get(config.getPathCertificado()))) {
            ks.load(entrada, senha);
        }
        // Alias order comes from the KeyStore implementation, and entries holding only
        // certificates are skipped.
        Enumeration<String> apelidos = ks.aliases();
        while (apelidos.hasMoreElements()) {
            String apelido = apelidos.nextElement();
            if (ks.isKeyEntry(apelido)) {
                return new KeyStore.PrivateKeyEntry((PrivateKey) ks.getKey(apelido, senha), ks.getCertificateChain(apelido));
            }
        }
        // This is reached when the store holds only certificates or no entries at all.
        throw new IllegalStateException("O certificado informado não contém chave privada.");
    }
}
