/*
 * Renders a preview copy of an NFe or NFCe from its XML, titled as having no fiscal value, in the
 * shared espelho viewer dialog. The constructor loads the default certificate configuration, and
 * construction fails with NegocioException if it cannot be loaded. Only gerarDANFCeBobina uses
 * that configuration, to look up the QR-code consultation URL. Both render methods turn each det
 * node under enviNFe/NFe/infNFe into a report row, pass the logo paths and an ESPELHO flag of
 * true, give the XML and the filled print to the viewer and open it. Their failures are rethrown
 * as NegocioException after the waiting dialog stops being kept on top.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.util.WebServiceUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaEspelhoNFe;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

public class GeradorEspelhoNFe {
    private String xmlDANFe;
    /**
     * Certificate configuration loaded once per instance; used only for the NFCe QR-code URL.
     */
    private ConfiguracoesNfe config;


    public GeradorEspelhoNFe(String xmlDANFe) {
        this.xmlDANFe = xmlDANFe;

        try {
            // NfeException and CertificadoException are shown to the user before being wrapped;
            // any other exception is wrapped without a message box.
            config = CertificadoNFePadrao.retornaCertificadoPadrao();
        } catch (NfeException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            throw new NegocioException("Erro ao gerar espelho de NFe" + "\n" + ex.getMessage());
        } catch (CertificadoException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            throw new NegocioException("Erro ao gerar espelho de NFe" + "\n" + ex.getMessage());
        } catch (Exception ex) {
            throw new NegocioException("Erro ao gerar espelho de NFe" + "\n" + ex.getMessage());
        }
    }

    /* Método responsável por chamar o relatório jasper com logo e parametros */
    public void gerarDANFe() {
        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper";
            // Each det element, one per invoice item in the NFe layout, becomes one report row.
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/enviNFe/NFe/infNFe/det");
            HashMap mapa = new HashMap();

            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            // The company's own logo goes in alongside the fixed NFe logo path.
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("ESPELHO", true);

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JDialog janela = FormVisualizaEspelhoNFe.getInstancia();
            FormVisualizaEspelhoNFe.frameInterno.setTitle("ESPELHO DE DANFe - SEM VALOR FISCAL");
            FormVisualizaEspelhoNFe.lbTituloRelatorio.setText("ESPELHO DE DANFe - SEM VALOR FISCAL");

            // The viewer is given the raw XML as well as the filled print, before chamarRelatorio
            // loads the report.
            FormVisualizaEspelhoNFe.getInstancia().xml = xmlDANFe;
            FormVisualizaEspelhoNFe.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);

        } catch (UnsupportedEncodingException | JRException ex) {
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            throw new NegocioException("Erro ao gerar espelho de NFe" + "\n" + ex.getMessage());
        }
    }

    public void gerarDANFCeBobina() {
        try {
            InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("UTF-8"));

            String relatorio;
            // A system parameter chooses between the summarized and the full receipt template;
            // both get the same data source and parameters.
            if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalDANFeResumida()) {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe_Resumida.jasper";
            } else {
                relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe.jasper";
            }

            JRXmlDataSource xml = new JRXmlDataSource(stream, "/enviNFe/NFe/infNFe/det");

            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("ESPELHO", true);
            
            // Receipt-only parameters: an operator line prefixed with "OPERADOR : ", the company's
            // promotional message, and the NFCe QR-code consultation URL for the configured
            // environment.
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            // getUrl can throw NfeException, which is why this method catches it in addition to
            // the errors the DANFe method handles.
            mapa.put("UrlConsulta", WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);

            JDialog janela = FormVisualizaEspelhoNFe.getInstancia();
            FormVisualizaEspelhoNFe.frameInterno.setTitle("ESPELHO DE DANFCe - SEM VALOR FISCAL");
            FormVisualizaEspelhoNFe.lbTituloRelatorio.setText("ESPELHO DE DANFCe - SEM VALOR FISCAL");

            FormVisualizaEspelhoNFe.getInstancia().xml = xmlDANFe;
            FormVisualizaEspelhoNFe.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);

        } catch (NfeException | UnsupportedEncodingException | JRException ex) {
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            throw new NegocioException("Erro ao gerar espelho de NFe" + "\n" + ex.getMessage());
        }
    }

}
