/*
 * Shows a list of sales rows already held in memory; nothing is queried here. The whole list is
 * the template's bean data source, but the TOTAL_PRODUTOS parameter sums only rows whose state is
 * FECHADA, so the printed total can be lower than the sum of the listed rows. Header parameters
 * come from the shared FormPrincipal state, and the filled report opens in the shared viewer
 * dialog.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioVendaLista {

    /**
     * Rows as given by the caller; they reach the data source unfiltered, including rows that are
     * not closed.
     */
    private List<ViewVendasRegistradas> vendas;

    public RelatorioVendaLista(List<ViewVendasRegistradas> vendas) {
        this.vendas = vendas;
    }

    public void executar() {
        visualizar();
    }

    private void visualizar() {
        if (!vendas.isEmpty()) {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" +
                    File.separator + "venda" + File.separator + "venda_lista.jasper";
            ParametroSistema parametroSistema =
                    new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            // Called before the LOGO parameter reads getRelatorioPathLogo from the same shared
            // object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            try {
                // Null rows and rows in any other state are skipped, and the sum is rounded away
                // from zero to two places. For example, closed values 10.001 and 5.50 give 15.501,
                // which becomes 15.51. When no row matches, the total is 0.00.
                BigDecimal total = vendas.stream()
                        .filter(cr -> cr != null && cr.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                        .map(ViewVendasRegistradas::getValorTotalVenda)
                        .reduce(BigDecimal.ZERO, BigDecimal::add)
                        .setScale(2, BigDecimal.ROUND_UP);

                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                // Unlike the other header values, the user shown is the nome fantasia of the
                // employee linked to the signed-in user, not the login name.
                mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
                mapa.put("TOTAL_PRODUTOS", total);
                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio, mapa, jrds);
                JDialog janela = FormVisualizaRelatorio.getInstancia();
                FormVisualizaRelatorio.frameInterno.setTitle("LISTA DE VENDAS");
                FormVisualizaRelatorio.lbTituloRelatorio.setText("LISTA DE VENDAS");
                FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                System.out.println("ERRO ");
                e.printStackTrace();
                MensagemUtil.mensagemGrande("<html><h2>Erro ao montar relatório</h2>" + e + "</html>");
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h2/>Sem registros para montar relatório</h2></html>");
        }
    }
}
