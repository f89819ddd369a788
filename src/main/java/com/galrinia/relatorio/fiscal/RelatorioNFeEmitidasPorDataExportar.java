/*
 * Produces a PDF of authorized fiscal notes in a date range without showing it on screen. executar
 * loads notes with status AUTORIZADA, passes them through NotaFiscalProcessarNotasDuplicadas and
 * sorts them. exportar fills the notas_emitidas_por_data.jasper template that the on-screen
 * listing also uses, and exportar4PDF writes the result to the Temp folder under nomeRelatorio.
 * Failures are shown in a message box and printed, not propagated, so the caller cannot tell from
 * the return whether the file was written.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.NotaFiscalProcessarNotasDuplicadas;
import com.galrinia.helpers.ordenadores.OrdenarNFeComparator;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Classe utilizada para listar as notas fiscais emitidas por data
 */
public class RelatorioNFeEmitidasPorDataExportar {

    private NotaFiscalRepository repository;

    private Date inicio;

    private Date fim;

    /**
     * File name without extension, because ".pdf" is appended: "notas" ends up as Temp/notas.pdf
     * under the application path.
     */
    private String nomeRelatorio;

    public RelatorioNFeEmitidasPorDataExportar(Date inicio, Date fim, String nomeRelatorio) {
        this.repository = new NotaFiscalRepository();

        this.inicio = inicio;
        this.fim = fim;

        this.nomeRelatorio = nomeRelatorio;
    }

    public void executar() {
        // The status is fixed to AUTORIZADA, so this export never includes notes in any other
        // state.
        List<NotaFiscal> notas = this.repository.notasComEmitenteEItens(this.inicio, this.fim, EStatusNotaFiscal.AUTORIZADA);

        // The duplicate processing runs before the sort, the total and the rows, so all of them
        // see the processed list.
        notas = NotaFiscalProcessarNotasDuplicadas.processar(notas);

        OrdenarNFeComparator ordenador = new OrdenarNFeComparator();
        Collections.sort(notas, ordenador);

        this.exportar(notas, this.inicio, this.fim, nomeRelatorio);
    }

    /**
     * The parameters shadow the fields of the same names. The values are identical because
     * executar passes the fields.
     */
    private void exportar(List<NotaFiscal> notas, Date dataInicio, Date dataFinal, String nomeRelatorio) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" +
                File.separator + "nfe" + File.separator;

        //Lendo no objeto os parametros do parametros.properties
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            // Null notes are skipped, and an empty list yields 0.00. Rounding is away from zero,
            // e.g. 10.001 gives 10.01. A null total on a note throws and is reported below.
            BigDecimal total = notas
                    .stream()
                    .filter(cr -> cr != null)
                    .map(NotaFiscal::getTotal)
                    .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

            // Each sorted note becomes one row of the PDF.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(notas);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            mapa.put("TOTAL_NOTAS", total);
            // The header label matches the fixed status used in the query.
            mapa.put("ESTADO_NFE", EStatusNotaFiscal.AUTORIZADA.toString());

            JasperPrint jp = JasperFillManager.fillReport(
                    caminhoRelatorio + "notas_emitidas_por_data.jasper",
                    mapa,
                    jrds);

            // exportar4PDF catches its own errors, so the catch below only sees failures from the
            // total, the parameter map or the fill.
            this.exportar4PDF(jp, nomeRelatorio);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o relatório, informar o administrador do sistema\n"
                    + e.getMessage(), "Erro ao gerar relatório", JOptionPane.ERROR_MESSAGE);
            System.out.println("ERRO ");
            e.printStackTrace();
        }
    }

    /**
     * Only writes the file and does not open it. relatorio is the bare file name, and ".pdf" is
     * added here.
     */
    public void exportar4PDF(JasperPrint arquivoExportar, String relatorio) {
        try {
            JasperExportManager.exportReportToPdfFile(
                    arquivoExportar,
                    PathAplicacao.path() + File.separator + "Temp" + File.separator + relatorio + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage(), "Erro ao exportar arquivo relatório", JOptionPane.ERROR_MESSAGE);

            System.out.println(ex.getMessage());
        }
    }

}
