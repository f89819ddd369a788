/*
 * Builds and shows the sales report for one cash register from entity data rather than a JDBC
 * query. executar shows a busy indicator, loads the Caixa by id and its sales through the
 * repositories, closes the indicator, and hands the list to visualizar. visualizar totals the
 * closed sales, wraps the whole list as a bean data source for vendas_por_vendedores.jasper, and
 * opens the result in the shared viewer dialog. inicio and fim are not used by the lookup; they
 * reach the report only as the DATA_INICIO and DATA_FINAL parameters.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.CaixaRepository;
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

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioVendasPorCaixa {

    /**
     * Created with the object and reused by each call to executar.
     */
    private VendaRepository repository = new VendaRepository();
    private Date inicio;
    private Date fim;
    /**
     * Key of the cash register whose sales are listed; it also appears in the window title.
     */
    private Long idCaixa;

    public RelatorioVendasPorCaixa(Date inicio, Date fim, Long idCaixa) {
        this.inicio = inicio;
        this.fim = fim;
        this.idCaixa = idCaixa;
    }

    /**
     * Only visualizar catches exceptions; if a lookup below throws, executar exits with that
     * exception and ProcessandoRotina.fechar is not reached.
     */
    public void executar() {

        ProcessandoRotina.exibir();
        CaixaRepository caixaRepository = new CaixaRepository();
        List<Venda> vendas = new ArrayList<>();
        Caixa caixa = caixaRepository.peloId(idCaixa);
        // The sales come from the Caixa entity alone, with no filter on the dates held by this
        // object.
        vendas = repository.porCaixaData(caixa);
        ProcessandoRotina.fechar();
        // The indicator is closed before the report is built, so it is not shown while the report
        // fills and displays.
        visualizar(vendas, inicio, fim);
    }

    private void visualizar(List<Venda> itens, Date dataInicio, Date dataFinal) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
        ParametroSistema ps = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            // soma apenas as vendas fechadas
            BigDecimal total = itens.stream()
                    .filter(cr -> cr != null 
                    && cr.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                           )
                    .map(Venda::getTotalVendaGeral)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // ROUND_UP rounds away from zero; for example, closed sales of 10.00 and 5.121 sum to
            // 15.121, which becomes 15.13, while an open sale of 3.00 is not counted.
            total = total.setScale(2, BigDecimal.ROUND_UP);

            // Every sale in the list becomes a report row, whatever its state, even though
            // TOTAL_PRODUTOS counts only closed ones.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(itens);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            mapa.put("TOTAL_PRODUTOS", total);

            // The data comes from the bean collection, so the template's fields are read from
            // Venda getters instead of a database query.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "vendas_por_vendedores.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The title and heading show the raw idCaixa, so a null id prints as null.
            FormVisualizaRelatorio.frameInterno.setTitle("Vendas por caixa " + idCaixa);
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Vendas por caixa " + idCaixa);
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Failures are printed and shown in a message; the caller of executar gets no
            // exception.
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage());
        }
    }

}
