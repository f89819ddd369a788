/*
 * Builds a financial statement of sales for a date range, optionally for one client, and shows it
 * in the shared report viewer. The sales are loaded through VendaRepository. executar runs the
 * query and visualizar on a SwingWorker background thread, and hides
 * FormRelatorioExtratoFinanceiro while the work runs. visualizar keeps only closed sales and sums
 * three totals from them. It then fills the template named by relatorio from an in-memory bean
 * collection, not a database connection.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormRelatorioExtratoFinanceiro;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioExtratoFinanceiro {

    private VendaRepository repository = new VendaRepository();
    private Date inicio;
    private Date fim;
    /**
     * Template file name only. It is resolved against relatorios/venda under the application path
     * when the report is filled.
     */
    private String relatorio;
    private Cliente cliente;

    public RelatorioExtratoFinanceiro(Date inicio, Date fim, String relatorio, Cliente cliente) {
        this.inicio = inicio;
        this.fim = fim;
        this.relatorio = relatorio;
        this.cliente = cliente;
    }

    public void executar() {

        // The query and the fill run off the event thread while the form is hidden. done() closes
        // the processing indicator and shows the form again whether doInBackground finished or threw.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {

                FormRelatorioExtratoFinanceiro.getInstancia().setVisible(false);
                ProcessandoRotina.exibir();
                List<Venda> vendas = new ArrayList<>();
                // A non-null client selects the per-client query; with a null client, all sales in
                // the range are loaded.
                if (Optional.ofNullable(cliente).isPresent()) {
                    vendas = repository.vendasPorDataAndCliente(inicio, fim, cliente);
                } else {
                    vendas = repository.vendasPorData(inicio, fim);
                }
                visualizar(vendas, inicio, fim);

                return null;
            }

            @Override
            protected void done() {
                ProcessandoRotina.fechar();
                FormRelatorioExtratoFinanceiro.getInstancia().setVisible(true);
            }
        };
        worker.execute();

    }

    private void visualizar(List<Venda> itens, Date dataInicio, Date dataFinal) {

        // Emptiness is checked before filtering. A range that has sales but none closed still
        // fills the report, with no rows and totals of 0.00.
        if (!itens.isEmpty()) {

            // The parameters are reloaded on each run: a ParametroSistema is built from
            // parametros.properties and not kept, then lerParametrosRelatorio runs. This happens
            // before the map reads the logo path and custom-quantity settings.
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator
                    + "venda" + File.separator;

            /*CARREGADO CLASSE ESTÁTICA COM INFORMAÇÕES DOS PARÂMETROS*/
            new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");

            /*LER PARÂMETROS DE RELATÓRIO*/
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            try {

                // Null entries are dropped and only FECHADA sales are kept. This filtered list
                // feeds both the totals and the data source. A sale with a null state makes equals
                // throw, which the catch below only prints. Each total is summed from ZERO, so it
                // is 0.00 when there are no sales. Each is then rounded to two places with
                // ROUND_UP, away from zero: 10.001 + 5.5 = 15.501 becomes 15.51.
                List<Venda> vendas = itens.stream().filter(cr -> cr != null && cr.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).collect(Collectors.toList());

                /*TOTALIZADOR*/
                BigDecimal total = vendas.stream().map(Venda::getTotalVendaGeral).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

                /*TOTALIZADOR*/
                BigDecimal totalQtdePersonalizada = vendas.stream().map(Venda::getQuantidadeVendida).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

                /*TOTALIZADOR*/
                BigDecimal totalQtdeItens = vendas.stream().map(Venda::getQuantidadeItens).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

                // The template reads its fields through the getters of the Venda beans, one row
                // per closed sale.
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                mapa.put("DATA_INICIO", dataInicio);
                mapa.put("DATA_FINAL", dataFinal);

                mapa.put("TOTAL_PRODUTOS", total);
                mapa.put("TOTAL_ITENS", totalQtdeItens);

                mapa.put("TOTAL_QTDE_PERSONALIZADA", totalQtdePersonalizada);
                // Falls back to the label QTDE_PERSON. when no custom quantity name is configured.
                mapa.put("NOME_CAMPO_PERSONALIZADO", FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada() != null ? FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada() : "QTDE_PERSON.");
                mapa.put("EXIBIR_CAMPO_PERSONALIZADO", FormPrincipal.PARAMETRO_SISTEMA.getImpressaoVendaA4CampoQuantidadePersonalizada());

                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + this.relatorio, mapa, jrds);

                JDialog janela = FormVisualizaRelatorio.getInstancia();

                FormVisualizaRelatorio.frameInterno.setTitle("EXTRATO FINANCEIRO DE VENDAS");
                FormVisualizaRelatorio.lbTituloRelatorio.setText("EXTRATO FINANCEIRO DE VENDAS");

                FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

                ChamarDialog.chamar(janela, true);

            } catch (Exception e) {
                // Fill and viewer errors are only printed to the console. The user gets no
                // message, and the worker's done still shows the form again.
                System.out.println("ERRO ");
                e.printStackTrace();
            }

        } else {
            // Shown only when the query returned no sales at all.
            MensagemUtil.mensagemGrande("<html><h2/>Sem registros para montar relatório</h2></html>");
        }
    }

}
