/*
 * Fills the carnê (installment booklet) report for a list of receivables with JasperReports. The
 * report folder depends on the large carnê setting. The data source holds only the first
 * receivable's sale, and the installments go in as a report parameter after interest is computed
 * on each one. `montar` returns the print to use, while `montarSemRetorno` writes the pages into
 * the print object it was given. On a `JRException` both close the processing indicator and throw
 * `NegocioException`.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.CalcularJuros;
import com.galrinia.modelo.ContaReceber;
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

public class VendaMontarCarneImpressao {

    /**
     * Returns either a new print, when the one passed has no pages, or the same object with the
     * new pages appended, so callers must use the returned value.
     */
    public static JasperPrint montar(List<ContaReceber> contas, JasperPrint print) {
        // The path ends with a separator; with the large carnê setting on it also ends in
        // "Grande", so the same file name "Carne_A4.jasper" is read from a different folder.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "carne" + File.separator
            + (FormPrincipal.EMPRESA_CONFIGURACAO.getCarneVendaTamanhoNormal() ? "Grande" + File.separator : "");

        try {
            List<Venda> vendas = new ArrayList<>();
            // The list must not be empty: `get(0)` throws `IndexOutOfBoundsException`, which the
            // `JRException` catch does not handle. The single sale makes the report fill once for
            // all installments.
            vendas.add(contas.get(0).getVenda());

            // `CalcularJuros` runs on every receivable before filling, so the report shows the
            // values it computes.
            contas.forEach(c -> {
                CalcularJuros.calcular(c);
            });

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            HashMap mapa = new HashMap();
            mapa.put("empresa_nome", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("empresa_cidade", FormPrincipal.EMPRESA.getCidade().getNome());
            mapa.put("list_parcela_carne", contas);
            // Both parameters get the number of receivables, so with 3 receivables each is "3".
            mapa.put("numParcelas", String.valueOf(contas.size()));
            mapa.put("parcela", String.valueOf(contas.size()));

            if (print.getPages().isEmpty()) {
                // Assigning to `print` here only changes the local reference; the caller sees the
                // new print only through the return value.
                print = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);
            } else {
                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);

                List<JRPrintPage> lista = new ArrayList<>();
                lista = jp.getPages();
                for (JRPrintPage jRPrintPage : lista) {
                    print.addPage(jRPrintPage);
                }
            }
            
            return print;
        } catch (JRException e ) {
            // The processing indicator is closed before the exception propagates, and the Jasper
            // message is added to the text.
            ProcessandoRotina.fechar();
            throw new NegocioException("Houve um problema durante a montagem do Carnê\n"+e.getMessage());
        }
    }

    /**
     * Java passes the reference by value, so a new print could not reach the caller here; this
     * method adds the pages to the object the caller passed in and returns nothing.
     */
    public static void montarSemRetorno(List<ContaReceber> contas, JasperPrint print) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "carne" + File.separator
            + (FormPrincipal.EMPRESA_CONFIGURACAO.getCarneVendaTamanhoNormal() ? "Grande" + File.separator : "");

        try {
            List<Venda> vendas = new ArrayList<>();
            vendas.add(contas.get(0).getVenda());

            contas.forEach(c -> {
                CalcularJuros.calcular(c);
            });
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            HashMap mapa = new HashMap();
            mapa.put("empresa_nome", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("empresa_cidade", FormPrincipal.EMPRESA.getCidade().getNome());
            mapa.put("list_parcela_carne", contas);
            mapa.put("numParcelas", String.valueOf(contas.size()));
            mapa.put("parcela", String.valueOf(contas.size()));

            // The new carnê pages are added to the caller's print; an empty one takes the page size.
            if (print.getPages().isEmpty()) {
                JasperPrint novo = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);
                print.setPageWidth(novo.getPageWidth());
                print.setPageHeight(novo.getPageHeight());
                for (JRPrintPage jRPrintPage : novo.getPages()) {
                    print.addPage(jRPrintPage);
                }
            } else {
                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);

                List<JRPrintPage> lista = new ArrayList<>();
                lista = jp.getPages();
                for (JRPrintPage jRPrintPage : lista) {
                    print.addPage(jRPrintPage);
                }
            }
        } catch (JRException e ) {
            ProcessandoRotina.fechar();
            throw new NegocioException("Houve um problema durante a montagem do Carnê\n"+e.getMessage());
        }
    }
}
