/*
 * Follows the same viewer flow as VisualizarImpressaoNFCe but uses the three-argument criar. As a
 * result the seller is always "Padrão" and no sale number appears. The contingency layout is used
 * only when the caller passes true.
 */
package com.galrinia.modelo.nfe.v2.nfce.impressao;

import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.modelo.nfe.v2.nfce.xml.NFCeLerXML;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;

public class VisualizarImpressaoNFCeContingencia {

    public static void visualizar(String xmlImpressao, boolean cancelada, boolean contingencia) {
        try {
            JasperPrint jp = NFCeCriarJasper.criar(xmlImpressao, cancelada, contingencia);

            JDialog janela = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("Visualizador de DANFe/DANFCe");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public static void visualizarXML(String local, boolean cancelada, boolean contingencia) {
        try {
            // A blank path shows a message. Only errors in reading the file reach this method's
            // catch, which also shows the message.
            if (StringUtils.isNotBlank(local)) {
                String xml = NFCeLerXML.lerXML(local);
                visualizar(xml, cancelada, contingencia);

            } else {
                MensagemUtil.mensagemGrande("Path/Endereço do xml da nota está vázio!");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }
}
