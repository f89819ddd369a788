/*
 * Fills a compiled Jasper report of client vehicles, filtered by a plate-ending value and a
 * plate-state value passed to its query as parameters, and shows it in the shared viewer dialog.
 * As a Hibernate Work, it receives its JDBC connection from Session.doWork. The constructor fixes
 * both filters. execute builds the path, fills the report and opens the viewer while the progress
 * indicator is shown. exportar4PDF reuses the path that execute stored.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioClientesVeiculosFinalPlacaUfPlaca implements Work {

    /**
     * Both filters are fixed at construction, and finalPlaca is never empty because the
     * constructor replaces an empty value.
     */
    private final String finalPlaca, uf;

    private String relatorio;

    public RelatorioClientesVeiculosFinalPlacaUfPlaca(String finalPlaca, String uf) {
        // sem final de placa informado, o filtro aceita qualquer placa
        if (finalPlaca.length() == 0) {
            // Non-empty values pass through unchanged, so "7" stays "7"; a null argument fails on
            // length() above with a NullPointerException, and uf is stored as given, even when
            // null or empty.
            finalPlaca = "%%";
        }
        this.finalPlaca = finalPlaca;
        this.uf = uf;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // relatorio is cleared first, so a failure before the next assignment reports an empty
            // path instead of one left over from a previous run.
            relatorio = "";

            // The folder here is "Relatorios" with a capital letter, while the other reports use
            // "relatorios"; on a case-sensitive file system these are different folders.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "cliente" + File.separator;

            relatorio = caminhoRelatorio + "RelatorioClientesVeiculoPorPlacaUf.jasper";

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("FINAL_PLACA", finalPlaca);
            mapa.put("UF_PLACA", uf);
            // NOME_EMPRESA carries the trade name and the CNPJ joined in one string.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Veículos de Clientes por Final de Placa e Uf");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Veículos de Clientes por Final de Placa e Uf");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The progress indicator is closed before the viewer opens, and the catch closes it
            // again on failure.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            // The user sees only the path; the cause is kept inside the wrapped SQLException.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            //criando arquivo PDF na pasta Temp e abrindo em seguida
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");

            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, "
                    + "informar o administrador do sistema\n" + ex.getMessage());

            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
