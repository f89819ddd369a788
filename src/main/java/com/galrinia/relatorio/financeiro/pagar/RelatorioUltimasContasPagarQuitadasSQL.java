/*
 * Fills and shows the report of the most recently settled accounts payable, using a JDBC
 * connection. The class is a Hibernate Work, so execute receives a Connection from the session.
 * The compiled template runs its own query on that connection, with the number of rows passed as
 * "limite". The report path is kept in a field that execute sets and that exportar4PDF later reads
 * to name its PDF file.
 */
package com.galrinia.relatorio.financeiro.pagar;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioUltimasContasPagarQuitadasSQL implements Work {

    /**
     * Full path of the .jasper file. It is set by execute or by the setter, and exportar4PDF takes
     * its file name from it.
     */
    private String relatorio;
    /**
     * Row limit given to the template's query as the "limite" parameter.
     */
    private final Integer quantidade;

    public RelatorioUltimasContasPagarQuitadasSQL(Integer quantidade) {
        this.quantidade = quantidade;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String nomeRelatorio = "RelatorioUltimasContasPagas.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                    + File.separator + "financeiro" + File.separator;

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório das últimas Contas a Pagar Quitadas");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // The parameter name is lower case and must match the template's declaration exactly.
            mapa.put("limite", quantidade);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // This fillReport overload takes a Connection instead of a bean data source, so the
            // rows come from the query inside the template.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas a pagar por data filtrada e fornecedor");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            // Wrapping the exception as a SQLException lets it pass through the signature of
            // Work.execute to whoever ran this work.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the print as <app path>/Temp/<template file name>.pdf, for example
     * RelatorioUltimasContasPagas.jasper.pdf, and opens it with the Windows "cmd /c start"
     * command. relatorio must be set first, since the PDF name comes from it, and any error ends
     * in a message dialog instead of being thrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", 0);
            System.out.println(ex.getMessage());
        }
    }

    ///GETTER AND SETTER
    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
