/*
 * Fills the DANFCe Jasper report from an NFC-e XML string. Every public overload delegates to the
 * five-argument criar, which defaults the seller to "Padrão", cancelled and contingency to false,
 * and the sale number to null. The contingency flag picks both the template and the XPath root: a
 * contingency receipt is read from the unsent enviNFe batch, a normal one from the authorized
 * nfeProc. Parameters come from the application path, the logged-in user, the company logo and the
 * QR-code URL for the default certificate configuration.
 */
package com.galrinia.modelo.nfe.v2.nfce.impressao;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.util.WebServiceUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.function.Predicate;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.lang3.StringUtils;

public class NFCeCriarJasper {

    public static JasperPrint criar(String xml) {
        return criar(xml, false, false);
    }

    public static JasperPrint criar(String vendedor, String xml) {
        return criar(vendedor, xml, false, false);
    }

    public static JasperPrint criar(String xmlImpressao, boolean cancelada, boolean contingencia) {
        return criar("Padrão", xmlImpressao, cancelada, contingencia, null);
    }

    public static JasperPrint criar(String vendedor, String xmlImpressao, boolean cancelada, boolean contingencia) {
        return criar(vendedor, xmlImpressao, cancelada, contingencia, null);
    }

    public static JasperPrint criar(String vendedor, String xmlImpressao, boolean cancelada, boolean contingencia,
            String numeroVenda) {
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            // The XML string is fed to the data source as UTF-8 bytes.
            InputStream stream = new ByteArrayInputStream(xmlImpressao.getBytes("UTF-8"));

            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe"
                    + File.separator + "NFCe" + File.separator
                    + (contingencia ? "DANFCeContingencia.jasper" : "DANFCe.jasper");

            Predicate<String> verificaArquivo = caminho -> new File(caminho).exists();

            // A missing template fails early with the full path searched, for example
            // <app>/Relatorios/DANFe/NFCe/DANFCeContingencia.jasper when contingency is true.
            if (!verificaArquivo.test(relatorio)) {
                throw new NegocioException(
                        "Não foi localizado o arquivo Jasper para DANFCe\n Localização : " + relatorio);
            }

            // Each record is an infNFe node. In contingency the XML must be an enviNFe document,
            // otherwise an nfeProc; with the wrong root the data source matches no nodes.
            JRXmlDataSource xml = new JRXmlDataSource(stream,
                    (contingencia ? "/enviNFe/NFe/infNFe" : "/nfeProc/NFe/infNFe"));

            HashMap mapa = new HashMap();
            mapa.put("Logo",
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator
                            + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Example: user "caixa1" and sale number "88" give "OPERADOR : caixa1 - PEDIDO : 88".
            // A null or blank number leaves only the operator part.
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername()
                    + (StringUtils.isNotBlank(numeroVenda) ? " - PEDIDO : " + numeroVenda : ""));
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
            mapa.put("CANCELADA", cancelada);
            mapa.put("VENDEDOR", vendedor);
            mapa.put("RODAPE", "Acme Software");
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            return jp;
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        }
    }
}
