/*
 * Builds and shows a summarised sales report for one cash register, where the caller names the
 * template file to use. The constructor moves the start to the beginning of its day and the end to
 * the last second of its day. It changes the Date objects passed in, because it stores those same
 * references. executar loads the Caixa and its sales through the repositories between showing and
 * closing a busy indicator. visualizar totals the processed value of all sales, fills the named
 * template from the list as a bean data source, and opens the shared viewer dialog.
 */
package com.galrinia.relatorio.venda;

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

public class RelatorioVendasPorCaixaResumido {

    private VendaRepository repository = new VendaRepository();
    private Date inicio;
    private Date fim;
    private Long idCaixa;
    /**
     * File name of a compiled template inside relatorios/venda; it is appended to that folder path
     * when the report is filled.
     */
    private String relatorio;

    public RelatorioVendasPorCaixaResumido(Date inicio, Date fim, Long idCaixa, String relatorio) {
        this.inicio = inicio;
        this.fim = fim;
        // These deprecated setters work in the default time zone and leave milliseconds untouched;
        // for example, 14:30:12.345 becomes 00:00:00.345 on the same day.
        this.inicio.setHours(0);
        this.inicio.setMinutes(0);
        this.inicio.setSeconds(0);

        // A null inicio or fim throws a NullPointerException here, before idCaixa or relatorio is
        // stored.
        this.fim.setHours(23);
        this.fim.setMinutes(59);
        this.fim.setSeconds(59);
        
        this.idCaixa = idCaixa;
        this.relatorio = relatorio;
    }

    public void executar() {

        // Nothing in executar catches exceptions, so a failed lookup leaves it before fechar runs.
        ProcessandoRotina.exibir();
        CaixaRepository caixaRepository = new CaixaRepository();
        List<Venda> vendas = new ArrayList<>();
        Caixa caixa = caixaRepository.peloId(idCaixa);
        // The list depends only on the Caixa; the normalised dates are passed on to the report as
        // parameters.
        vendas = repository.porCaixaData(caixa);
        ProcessandoRotina.fechar();
        visualizar(vendas, inicio, fim, relatorio);
    }

    private void visualizar(List<Venda> itens, Date dataInicio, Date dataFinal, String relatorio) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
        ParametroSistema ps = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            // Unlike the detailed per-register report, every non-null sale is counted here
            // whatever its state, and each getValorTotalProcessado must be non-null or add throws.
            BigDecimal total = itens.stream()
                    .filter(cr -> cr != null)
                    .map(Venda::getValorTotalProcessado)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // Rounded away from zero to two places; for example, 7.005 becomes 7.01.
            total = total.setScale(2, BigDecimal.ROUND_UP);

            // Each Venda in the list is one row, and its getters supply the template's fields.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(itens);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            mapa.put("TOTAL_PRODUTOS", total);

            // The template path is the fixed folder plus the caller's file name, so a wrong name
            // fails here and is caught below.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "" + relatorio, mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Vendas por caixa resumido" + idCaixa);
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Vendas por caixa resumido" + idCaixa);
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Errors are printed and shown in a message dialog; executar then returns normally.
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage());
        }
    }

}
