/*
 * Prints the order ticket for one comanda item. When the company enables the ACBr POS printer
 * library, the item goes to that library. Otherwise the PedidoMesaSeparado Jasper report is filled
 * with the single item and exported to the configured coupon printer without any dialog. The two
 * paths fail differently: the ACBr path records the error and throws a NegocioException, while the
 * Jasper path records it and returns false.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.acbr.acbrlibpos.service.venda.comanda.ACBrPosPrinterImprimirPedidoComanda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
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
     * Returns true only when a print completed; on the Jasper path, a false result has already
     * been reported to the user or recorded.
     */
    public static boolean imprimirFicha(VendaProduto vendaProduto) {
        boolean retorno = false;

        if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
            try {
                ACBrPosPrinterImprimirPedidoComanda.imprimir(vendaProduto);
                retorno = true;
            } catch (Exception ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
                // The original error is recorded before it is wrapped, so the caller gets a
                // business exception whose text includes the cause.
                throw new NegocioException("Problemas ao imprimir pedido\n"+ex.getMessage());
            }
        //jasper
        } else {
            retorno = jasper(vendaProduto);
        }
        return retorno;
    }

    private static boolean jasper(VendaProduto vendaProduto) {
        boolean retorno;

        try{
            List<VendaProduto> vendas = new ArrayList<>();
            vendas.add(vendaProduto);

            // A one-element list gives the report exactly one detail row, for this item.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            Map parametros = new HashMap();

            parametros.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint printer = null;

            // The template is resolved under the application path with the platform separator, so
            // a missing file fails here and is handled by the catch below.
            printer = JasperFillManager.fillReport(PathAplicacao.path()+File.separator+"Relatorios"+File.separator+"venda"+File.separator+"comanda"+File.separator+"PedidoMesaSeparado.jasper", parametros, jrds);

            boolean retornoImpressao = false;

            retornoImpressao = VendaImprimirFichaPedidoComandaPDV.imprimir(printer);

            // False means the coupon printer name is blank; only this case shows a message to the
            // user.
            if (!retornoImpressao) {
                retorno = false;
                System.out.println("########### Erro ao imprimir o pedido do(s) produto(s)! ##########");

                MensagemUtil.mensagemGrande("Erro ao imprimir ficha do item no caixa !");
            }else{
                retorno = true;
            }
        }catch(Exception e){
            retorno = false;
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return retorno;
    }

    /**
     * Envia o comando pra impressora usando a biblioteca do jasper
     *
     * @param printer
     * @return Boolean Retorna TRUE se executar sem dar erro
     */
    private static Boolean imprimir(JasperPrint printer) {

        try {
            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

            // A null or empty name stops before any export and is logged together with the current
            // stack trace.
            if (impressora == null || impressora.equals("")) {
                ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }


            long start = System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();

            // Each double quote in the configured name is replaced by a backslash before the print
            // service is looked up by that name.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + (impressora.replace("\"", "\\")));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are disabled so the job goes straight to the named printer without user
            // interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;

        } catch (JRException e) {
            throw new NegocioException("Erro ao imprimir documento \n"+e.getMessage());
        }
    }
}
