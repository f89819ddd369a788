/*
 * Lists the fiscal notes issued in a date range with a given status in the FormVisualizaRelatorio
 * dialog. executar loads the notes with their issuer and items from the repository, passes them
 * through NotaFiscalProcessarNotasDuplicadas and sorts them with OrdenarNFeComparator. visualizar
 * then sums their totals, fills notas_emitidas_por_data.jasper with the list as a bean data source
 * and opens the dialog. Errors inside visualizar are caught and shown as a message, but a failure
 * in the repository call is not caught here.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.helpers.nfe.NotaFiscalProcessarNotasDuplicadas;
import com.galrinia.helpers.ordenadores.OrdenarNFeComparator;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Classe utilizada para listar as notas fiscais emitidas por data
 *
 */
public class RelatorioNFeEmitidasPorData {

    /**
     * Each report instance creates its own repository.
     */
    private NotaFiscalRepository repository;

    private Date inicio;

    private Date fim;

    private EStatusNotaFiscal estado;

    /**
     * estado is used as the query filter and also as the ESTADO_NFE label. visualizar calls
     * estado.toString(), so a null estado ends in the error message instead of the report.
     */
    public RelatorioNFeEmitidasPorData(Date inicio, Date fim, EStatusNotaFiscal estado) {
        this.repository = new NotaFiscalRepository();

        this.inicio = inicio;
        this.fim = fim;

        this.estado = estado;
    }

    public void executar() {
        ProcessandoRotina.exibir();

        List<NotaFiscal> notas = this.repository.notasComEmitenteEItens(this.inicio, this.fim, this.estado);

        // The processed list replaces the loaded one, so the sort, the total and the report rows
        // all use it.
        notas = NotaFiscalProcessarNotasDuplicadas.processar(notas);

        OrdenarNFeComparator ordenador = new OrdenarNFeComparator();
        Collections.sort(notas, ordenador);

        // The dates are passed through unchanged as report parameters; the query uses the same
        // fields.
        this.visualizar(notas, this.inicio, this.fim);
    }

    private void visualizar(List<NotaFiscal> notas, Date dataInicio, Date dataFinal) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" +
                File.separator + "nfe" + File.separator;

        //Carrega os parametros a partir do arquivo parametros.properties
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");

        //Lendo no objeto os parametros do parametros.properties
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            // Null notes are skipped and the sum is set to two decimals, rounding away from zero.
            // For example, totals 10.001 and 5 give 15.01, and an empty list gives 0.00. A note
            // with a null total throws and ends in the catch below.
            BigDecimal total = notas
                    .stream()
                    .filter(cr -> cr != null)
                    .map(NotaFiscal::getTotal)
                    .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

            // Each note in the sorted list becomes one report row, and the template reads its
            // fields through getters.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(notas);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            mapa.put("TOTAL_NOTAS", total);
            // Shows the requested status in the report header.
            mapa.put("ESTADO_NFE", estado.toString());

            JasperPrint jp = JasperFillManager.fillReport(
                    caminhoRelatorio + "notas_emitidas_por_data.jasper",
                    mapa,
                    jrds);

            // Titles go on the dialog's static components before the print is loaded and the
            // dialog is opened.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Notas fiscais emitidas por data - NFe e NFCe");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Notas fiscais emitidas por data - NFe e NFCe");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // The stack trace goes to the console, and the user sees the exception message in an
            // error dialog.
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o relatório, informar o administrador do sistema\n"
                    + e.getMessage(), "Erro ao gerar relatório", JOptionPane.ERROR_MESSAGE);
        }
    }

}
