/*
 * Prints an NFC-e receipt from its XML by building the Jasper report through NFCeCriarJasper and
 * sending it to the receipt printer. In contingency mode it prints several copies. Errors are
 * recorded through ErroERPUtil and shown as a notification; they are never thrown to the caller.
 */
package com.galrinia.modelo.nfe.v2.nfce.impressao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.nfe.v2.nfce.xml.NFCeLerXML;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.impressora.ImpressoraCupom;
import com.galrinia.util.notification.NotifyManager;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;

public class ImprimirNFCe {

    public static void imprimir(String xmlImpressao, boolean cancelada, boolean contingencia) {
        imprimir("Padrão", xmlImpressao, cancelada, contingencia);
    }

    public static void imprimir(String vendedor, String xmlImpressao, boolean cancelada, boolean contingencia) {
        try {
            JasperPrint documento = NFCeCriarJasper.criar(vendedor, xmlImpressao, cancelada, contingencia);
            // In contingency the copy count comes from the company's configuration. With 0 nothing
            // prints; with 2 the same JasperPrint is printed twice. Normal emission always prints
            // one copy.
            if (contingencia) {
                int i = 0;
                while (i < FormPrincipal.EMPRESA_CONFIGURACAO.getQuantidadeImpressaoCupom()) {
                    ImpressoraCupom.imprimir(documento);
                    i++;
                }
            } else {
                ImpressoraCupom.imprimir(documento);
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            NotifyManager.aviso("Problemas ao imprimir cupom fiscal\n" + e.getMessage());
        }
    }

    public static void imprimirXML(String vendedor, String local, boolean cancelada, boolean contingencia,
            FormRotina rotina) {
        try {
            // A blank path closes the routine form and shows a message instead of printing. The
            // form is also closed on any error, but not after a successful print.
            if (StringUtils.isNotBlank(local)) {
                String xml = NFCeLerXML.lerXML(local);
                imprimir(vendedor, xml, cancelada, contingencia);
            } else {
                rotina.fechar();
                MensagemUtil.mensagemGrande("Path/Endereço do xml da nota está vázio!");
            }

        } catch (Exception e) {
            rotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            NotifyManager.aviso("Problemas ao imprimir cupom fiscal\n" + e.getMessage());
        }
    }

}
