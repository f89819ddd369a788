/*
 * Prints a caller-supplied list of ViewVendasRegistradas rows with the venda_lista.jasper template
 * and shows it in the shared viewer dialog. visualizar computes one total, builds the parameter
 * map from the static FormPrincipal state, and fills from an in-memory bean collection.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioListaDeVendas {

    private List<ViewVendasRegistradas> vendas;

    public RelatorioListaDeVendas(List<ViewVendasRegistradas> vendas) {
        this.vendas = vendas;
    }

    public void visualizar() {

        String caminhoRelatorio = PathAplicacao.path() + File.separator
                + "relatorios" + File.separator
                + "venda" + File.separator;

        try {

            /*TOTALIZADOR*/
            BigDecimal total = vendas.stream().filter(cr -> cr != null && cr.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(ViewVendasRegistradas::getValorTotalVenda).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

            // Every row goes to the template, closed or not and including nulls, while
            // TOTAL_PRODUTOS counts only FECHADA rows. For example, a closed row of 100.00 and an
            // open row of 40.00 list two rows with a total of 100.00. A null state throws inside
            // the filter and lands in the catch.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            mapa.put("TOTAL_PRODUTOS", total);

            // The template file name is fixed here, unlike the extract report, which takes it from
            // the caller.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "venda_lista.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Lista de Vendas");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Lista de Vendas");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Errors are printed to the console and shown to the user. A null vendas list also ends up here,
            // because the stream call is inside the try.
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage(), "Lista de Vendas", JOptionPane.ERROR_MESSAGE);
        }

    }

}
