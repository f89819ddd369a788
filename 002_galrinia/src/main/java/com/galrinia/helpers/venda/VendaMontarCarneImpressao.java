/*
 * Builds the carnê print for a sale's installments with JasperReports. Both methods choose the
 * report folder from configuration and refresh each ContaReceber. They fill Carne_A4.jasper with
 * the sale as the single bean and the installments as a parameter, then merge the pages into the
 * given JasperPrint. montar returns the resulting print, while montarSemRetorno writes only into
 * the object passed in.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.CalcularJuros;
import com.galrinia.modelo.ContaReceber;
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

public class VendaMontarCarneImpressao {


    /**
     * contas must not be empty, since the report bean is taken from the first entry's sale.
     */
    public static JasperPrint montar(List<ContaReceber> contas, JasperPrint print) {


        // When normal-size carnês are configured the Grande subfolder is used, as in <app
        // path>/Relatorios/venda/carne/Grande/Carne_A4.jasper; otherwise the file sits directly
        // under carne.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"+File.separator+"carne"+File.separator+
                (FormPrincipal.EMPRESA_CONFIGURACAO.getCarneVendaTamanhoNormal() ? "Grande"+File.separator : "");

        try {





            List<Venda> vendas = new ArrayList<>();
            vendas.add(contas.get(0).getVenda());
            // Each installment's updated value is computed before filling, so the report reads
            // current amounts.
            contas.forEach(c -> c.calcularValorAtualizado());

            JRBeanCollectionDataSource jrds = null;
            jrds = new JRBeanCollectionDataSource(vendas);

            HashMap mapa = new HashMap();



            mapa.put("empresa_nome", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("empresa_cidade", FormPrincipal.EMPRESA.getCidade().getNome());

            mapa.put("list_parcela_carne", contas);

            // numParcelas and parcela both receive the installment count, for example "3" for
            // three contas.
            mapa.put("numParcelas", String.valueOf(contas.size()));
            mapa.put("parcela", String.valueOf(contas.size()));






            // An empty print is replaced by the newly filled one, so callers must use the returned
            // object; a non-empty print gets the new pages appended and keeps its own page size.
            if (print.getPages().isEmpty()) {

                print = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);
            } else {
                JasperPrint jp = null;

                jp = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);

                List<JRPrintPage> lista = new ArrayList<>();
                lista = jp.getPages();

                for (JRPrintPage jRPrintPage : lista) {
                    print.addPage(jRPrintPage);
                }



            }



            return print;

        } catch (JRException e) {

            // Fill errors surface as NegocioException carrying the Jasper message.
            throw new NegocioException(
                    "Houve um problema durante a montagem do Carnê" + "\n" + e.getMessage());
        }



    }





    /**
     * Same build as montar, but installment values come from CalcularJuros and the result lands
     * only in the passed print.
     */
    public static void montarSemRetorno(List<ContaReceber> contas, JasperPrint print) {


        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"+File.separator+"carne"+File.separator+
                (FormPrincipal.EMPRESA_CONFIGURACAO.getCarneVendaTamanhoNormal() ? "Grande"+File.separator : "");

        try {



            List<Venda> vendas = new ArrayList<>();
            vendas.add(contas.get(0).getVenda());
            contas.forEach(c -> CalcularJuros.calcular(c));

            JRBeanCollectionDataSource jrds = null;
            jrds = new JRBeanCollectionDataSource(vendas);

            HashMap mapa = new HashMap();


            mapa.put("empresa_nome",  FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("empresa_cidade",  FormPrincipal.EMPRESA.getCidade().getNome());

            mapa.put("list_parcela_carne", contas);

            mapa.put("numParcelas",String.valueOf(contas.size()));
            mapa.put("parcela",String.valueOf(contas.size()));



            // The caller's reference cannot be replaced here, so an empty print first takes the
            // new report's page width and height and then receives its pages.
            if (print.getPages().isEmpty()) {

                JasperPrint novo = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);
                print.setPageWidth(novo.getPageWidth());
                print.setPageHeight(novo.getPageHeight());
                for (JRPrintPage jRPrintPage : novo.getPages()) {
                    print.addPage(jRPrintPage);
                }
            } else {
                JasperPrint jp = null;

                jp = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);

                List<JRPrintPage> lista = new ArrayList<>();
                lista = jp.getPages();

                for (JRPrintPage jRPrintPage : lista) {
                    print.addPage(jRPrintPage);
                }



            }



        } catch (JRException e) {

            throw new NegocioException(
                    "Houve um problema durante a montagem do Carnê" + "\n" + e.getMessage());
        }



    }



}
