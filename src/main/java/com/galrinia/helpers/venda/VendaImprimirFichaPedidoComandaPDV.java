/*
 * Prints a ticket for a single sale item straight to the configured receipt printer without any
 * dialog. imprimirFicha fills a compiled Jasper report from a one-item bean list and the company's
 * trade name, then hands the result to imprimir, which exports it through the Java print service.
 * Failures reach the caller as false rather than as exceptions.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class VendaImprimirFichaPedidoComandaPDV {

    /**
     * Returns true only when imprimir reports success. A missing printer name gives false and a
     * message. Any exception, including the NegocioException that imprimir raises on JRException,
     * is recorded through ErroERPUtil and also gives false.
     */
    public static boolean imprimirFicha(VendaProduto vendaProduto) {
        boolean retorno = false;
        try {
            List<VendaProduto> vendas = new ArrayList<>();
            vendas.add(vendaProduto);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            /*
             Criação dos parametros para geração do relatorio
             */
            Map parametros = new HashMap<>();
            parametros.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint printer = null;
            // The template path is built from the application folder; for example, an application
            // path of /opt/app on Unix gives
            // /opt/app/Relatorios/venda/comanda/PedidoMesaSeparado.jasper.
            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + "comanda" + File.separator + "PedidoMesaSeparado.jasper", parametros, jrds);
            boolean retornoImpressao = false;
            retornoImpressao = imprimir(printer);

            if (!retornoImpressao) {
                retorno = false;
                System.out.println("########### Erro ao imprimir o pedido do(s) produto(s)! ##########");
                MensagemUtil.mensagemGrande("Erro ao imprimir ficha do item no caixa !");
            } else {
                retorno = true;
            }

        } catch (Exception e) {
            retorno = false;
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return retorno;
    }

    private static Boolean imprimir(JasperPrint printer) {

        try {
            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

            // A null or empty printer setting stops here before any export, so imprimirFicha shows
            // its error message.
            if (impressora == null || impressora.equals("")) {
                ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }
            long start = System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name is replaced by a backslash before the name
            // is used as the PrinterName attribute that selects the print service.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

            configuration.setPrintServiceAttributeSet(parametroImpressora);

            // Both the page dialog and the print dialog are turned off, so the ticket prints
            // without user interaction.
            configuration.setDisplayPageDialog(false);

            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);

            exporter.exportReport();

            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;
        } catch (JRException e) {
            // The processing indicator is closed before the error is rethrown as NegocioException,
            // whose message carries the Jasper error text.
            ProcessandoRotina.fechar();
            throw new NegocioException("Erro ao imprimir documento \n" + e.getMessage());
        }

    }
}
