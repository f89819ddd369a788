// Stands in for the XML signing inside java-cte and java-mdfe (no registry serves them): signs
// the document elements of a CT-e or MDF-e with the configured certificate (java_certificado,
// served by Maven Central) through the JDK's XML Digital Signature API: enveloped RSA-SHA1
// signature over the element's Id, with its X.509 certificate, appended to the element's parent.
// One copy serves both libraries.
package br.com.swconsultoria.cte.util;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;

import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class AssinaturaXml {

    private AssinaturaXml() {
    }

    /** The XML with every element named elemento (in namespace) signed. */
    public static String assinar(Certificado certificado, String xml, String namespace, String elemento) throws Exception {
        KeyStore keyStore = CertificadoService.getKeyStore(certificado);
        X509Certificate x509 = CertificadoService.getCertificate(certificado, keyStore);
        PrivateKey chave = null;
        char[] senha = certificado.getSenha() == null ? new char[0] : certificado.getSenha().toCharArray();
        for (String alias : Collections.list(keyStore.aliases())) {
            if (keyStore.isKeyEntry(alias) && (chave == null || x509.equals(keyStore.getCertificate(alias)))) {
                chave = (PrivateKey) keyStore.getKey(alias, senha);
            }
        }
        if (chave == null) {
            throw new GeneralSecurityException("O certificado informado não tem chave privada.");
        }
        DocumentBuilderFactory construtor = DocumentBuilderFactory.newInstance();
        construtor.setNamespaceAware(true);
        Document documento = construtor.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
        List<Transform> transformacoes = Arrays.asList(
                fabrica.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                fabrica.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
        KeyInfoFactory chaves = fabrica.getKeyInfoFactory();
        KeyInfo keyInfo = chaves.newKeyInfo(Collections.singletonList(chaves.newX509Data(Collections.singletonList(x509))));
        NodeList nos = documento.getElementsByTagNameNS(namespace, elemento);
        for (int i = 0; i < nos.getLength(); i++) {
            Element no = (Element) nos.item(i);
            no.setIdAttribute("Id", true);
            Reference referencia = fabrica.newReference("#" + no.getAttribute("Id"), fabrica.newDigestMethod(DigestMethod.SHA1, null),
                    transformacoes, null, null);
            SignedInfo signedInfo = fabrica.newSignedInfo(
                    fabrica.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                    fabrica.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(referencia));
            fabrica.newXMLSignature(signedInfo, keyInfo).sign(new DOMSignContext(chave, no.getParentNode()));
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + XmlCteUtil.texto(documento.getDocumentElement());
    }
}
