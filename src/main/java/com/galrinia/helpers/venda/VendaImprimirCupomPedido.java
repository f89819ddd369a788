/*
 * Prints an order ticket for each sale item whose product has ImprimirPedido set. For each item it
 * builds a CupomPedido, fills CupomPedido.jasper and sends the result to the printer named by that
 * coupon. Each item is marked printed before the print attempt, so a failed attempt still leaves
 * the flag set. The order counter advances through AtualizarContadorPedido only after a successful
 * export.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.venda.CupomPedido;
import com.galrinia.helpers.empresa.AtualizarContadorPedido;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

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

public class VendaImprimirCupomPedido{
    
    /**
     * Skips items already flagged ImpressoPedido, so calling this again on the same list does not
     * reprint them. A JRException on one item shows a message and the loop moves on to the next
     * item. Other exceptions escape and stop the forEach.
     */
    public static void imprimirPedidos(List<VendaProduto> itens){
        itens.forEach((item) -> {
            if(item.getProduto().getImprimirPedido() && !item.getImpressoPedido()){
                item.setImpressoPedido(true);
                try {
                    CupomPedido cupom = new CupomPedido();
                    cupom.criar(item);
                    imprimir(criar(cupom), cupom.getImpressora());
                } catch (JRException ex) {
                    MensagemUtil.mensagemGrande("Houve um probleminha, veja abaixo.\n"+ex.getMessage());;
                }
            }
        });
    }
    
    /**
     * Unlike the list overload, this one does not check ImpressoPedido, so it prints an item even
     * if it was printed before.
     */
    public static void imprimirPedidos(VendaProduto item){
        if(item.getProduto().getImprimirPedido()){
                item.setImpressoPedido(true);
                try {
                    CupomPedido cupom = new CupomPedido();
                    cupom.criar(item);
                    imprimir(criar(cupom), cupom.getImpressora());
                } catch (JRException ex) {
                    MensagemUtil.mensagemGrande("Houve um probleminha, veja abaixo.\n"+ex.getMessage());;
                }
            }
    }
    
     /**
      * Fills the report from a one-record data source with the TITULO, MESA and PEDIDO parameters
      * taken from the coupon. The empty JasperPrint created first is replaced by the result of
      * fillReport.
      */
     private static JasperPrint criar(CupomPedido cupom) throws JRException {
        List<CupomPedido> registros = new ArrayList<>();
        registros.add(cupom);
        Map parametros;
        JasperPrint documento = new JasperPrint();
        JRBeanCollectionDataSource fonte = new JRBeanCollectionDataSource(registros);
        parametros = new HashMap<>();
        parametros.put("TITULO", cupom.getTitulo());
        parametros.put("MESA", cupom.getMesa());
        parametros.put("PEDIDO", cupom.getDescricao());
        documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "CupomPedido.jasper",
                parametros,
                fonte);
        return documento;
    }
     
      /**
       * With a null or empty printer name it logs and returns false, and the counter is not
       * advanced. Export failures propagate as JRException to imprimirPedidos, which reports them
       * to the user.
       */
      private static Boolean imprimir(JasperPrint printer, String impressora) throws JRException {

        if (impressora != null && !impressora.equals("")) {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            AtualizarContadorPedido atualizador = new AtualizarContadorPedido();
            atualizador.atualizar();
            return Boolean.TRUE;
        } else {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }

    }
}
