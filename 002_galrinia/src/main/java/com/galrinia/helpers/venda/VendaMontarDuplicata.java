/*
 * Fills a JasperReports promissory-note report for a sale and either hands it back as a new print
 * or appends its pages to a print that already has pages. One company configuration flag chooses
 * both the data and the template. When it is set, a single CupomPDV built from the whole sale
 * feeds PromissoriaUnificada_A4.jasper. Otherwise each entry of the sale's receivables list is one
 * bean for Promissoria_A4.jasper. Templates are read from Relatorios/venda/duplicata under the
 * application path, and a JRException becomes a NegocioException carrying the library message.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.PathAplicacao;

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
     * The print argument must not be null, since its page list is read first. If it has no pages,
     * the freshly filled report is returned in its place. If it does, the new pages go after its
     * existing ones and the same object is returned, so a print holding two pages comes back with
     * the duplicata pages as page three onward.
     */
    public static JasperPrint montar(Venda venda, JasperPrint print) {
        final String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "duplicata" + File.separator;
        try {
            List<CupomPDV> registros = new ArrayList<>();
            // The unified layout always gets a one-element list, because the whole sale is printed
            // as one promissory note; the list stays empty when the flag is off and is then
            // unused.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada()) {
                CupomPDV vendaCupom = new CupomPDV(venda);
                registros.add(vendaCupom);
            }
            // The flag is read again here and at the fill call, so bean source and template always
            // match as long as the configuration does not change between reads.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada() ? registros : venda.getContasReceber());
            // These keys are the parameter names the templates look up; the logo is passed both as
            // a file path and as the company's stored logo value.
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
                // Pages are appended in the filled report's order, keeping the promissory notes in
                // receivables order after whatever the caller already had.
                for (JRPrintPage jRPrintPage : lista) {
                    print.addPage(jRPrintPage);
                }
            }
            return print;
        } catch (JRException e) {
            throw new NegocioException("Houve um problema durante a montagem da duplicata\n" + e.getMessage());
        }
    }

    /**
     * Same fill as montar, but it also passes the company city name and returns nothing, so the
     * caller sees the duplicata pages through the print object it passed in when that print
     * already has pages.
     */
    public static void montarSemRetorno(Venda venda, JasperPrint print) {
        final String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "duplicata" + File.separator;
        try {
            List<CupomPDV> registros = new ArrayList<>();
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada()) {
                CupomPDV vendaCupom = new CupomPDV(venda);
                registros.add(vendaCupom);
            }
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoPromissoriaUnificada() ? registros : venda.getContasReceber());

            HashMap mapa = new HashMap();
            mapa.put("empresa_nome", FormPrincipal.EMPRESA.getNomeFantasia());
            // EMPRESA.getCidade() must be non-null here, otherwise the call fails before any
            // report is filled.
            mapa.put("empresa_cidade", FormPrincipal.EMPRESA.getCidade().getNome());
            mapa.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            mapa.put("LOGO_MARCA",FormPrincipal.EMPRESA.getLogoMarca());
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
        } catch (JRException e) {
            throw new NegocioException("Houve um problema durante a montagem da duplicata\n" + e.getMessage());
        }
    }
}
