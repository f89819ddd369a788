/*
 * Fills the promissory-note JasperReports template for a sale and merges the result into a
 * JasperPrint supplied by the caller. The company configuration flag
 * getVendaCreditoPromissoriaUnificada chooses both the data and the template. When it is on, the
 * whole sale becomes a single CupomPDV record filled into PromissoriaUnificada_A4.jasper. When it
 * is off, each receivable from venda.getContasReceber() is one record for Promissoria_A4.jasper.
 * montar hands back the print to use, while montarSemRetorno only changes the caller's print; both
 * take the company name and logos from the global FormPrincipal state and turn JasperReports
 * errors into NegocioException.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VendaMontarDuplicata {

    /**
     * When print has no pages, the parameter is replaced by the freshly filled report, so the
     * caller's object stays empty and only the return value holds the note. Otherwise the pages
     * are appended to the caller's print and that same object is returned, so callers should
     * always use the result.
     */
    public static JasperPrint montar(Venda venda, JasperPrint print) {
        // Templates are read from <application path>/Relatorios/venda/duplicata/; the file name is
        // picked later from the unified flag.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "duplicata" + File.separator;
        try {
            List<CupomPDV> registros = new ArrayList<>();
            // The list is filled only in unified mode; in per-receivable mode it stays empty and
            // the data source below uses the receivables instead.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada()) {
                CupomPDV vendaCupom = new CupomPDV(venda);
                registros.add(vendaCupom);
            }
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada() ? registros : venda.getContasReceber()));
            HashMap mapa = new HashMap();
            mapa.put("empresa_nome", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            if (print.getPages().isEmpty()) {
                print = JasperFillManager.fillReport(caminhoRelatorio + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada() ? "PromissoriaUnificada_A4.jasper" : "Promissoria_A4.jasper"), mapa, jrds);
            } else {
                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada() ? "PromissoriaUnificada_A4.jasper" : "Promissoria_A4.jasper"), mapa, jrds);
                List<JRPrintPage> lista = new ArrayList<>();
                lista = jp.getPages();
                for (JRPrintPage jRPrintPage : lista) {
                    print.addPage(jRPrintPage);
                }
            }
            return print;
        } catch (JRException e) {
            // The processing indicator is closed before rethrowing so it does not stay on screen,
            // and the JasperReports message is appended to the business error text.
            ProcessandoRotina.fechar();
            throw new NegocioException("Houve um problema durante a montagem da duplicata\n" + e.getMessage());
        }
    }
    
     /**
      * Same as montar, but also passes empresa_cidade, which requires the company to have a city.
      * The filled pages are always added to the caller's print.
      */
     public static void montarSemRetorno(Venda venda, JasperPrint print) {
        // Nothing is returned here, so an empty print cannot be replaced; it first takes the page
        // width and height of the filled template so the caller's blank print adopts the
        // template's size before receiving its pages.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "duplicata" + File.separator;
        try {
            List<CupomPDV> registros = new ArrayList<>();
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada()) {
                CupomPDV vendaCupom = new CupomPDV(venda);
                registros.add(vendaCupom);
            }
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada() ? registros : venda.getContasReceber()));
            HashMap mapa = new HashMap();
            mapa.put("empresa_nome", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("empresa_cidade",FormPrincipal.EMPRESA.getCidade().getNome());
            mapa.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            if (print.getPages().isEmpty()) {
                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada() ? "PromissoriaUnificada_A4.jasper" : "Promissoria_A4.jasper"), mapa, jrds);
                print.setPageWidth(jp.getPageWidth());
                print.setPageHeight(jp.getPageHeight());
                for (JRPrintPage jRPrintPage : jp.getPages()) {
                    print.addPage(jRPrintPage);
                }
            } else {
                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada() ? "PromissoriaUnificada_A4.jasper" : "Promissoria_A4.jasper"), mapa, jrds);
                List<JRPrintPage> lista = new ArrayList<>();
                lista = jp.getPages();
                for (JRPrintPage jRPrintPage : lista) {
                    print.addPage(jRPrintPage);
                }
            }
          
        } catch (JRException e) {
            ProcessandoRotina.fechar();
            throw new NegocioException("Houve um problema durante a montagem da duplicata\n" + e.getMessage());
        }
    }
    
}
