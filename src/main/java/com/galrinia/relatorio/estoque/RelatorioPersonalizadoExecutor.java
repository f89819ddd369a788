/*
 * Runs a user-defined Jasper report as a Hibernate Work. The constructor takes the path of the
 * compiled template, a display name and an SQL string. execute fills the template on the supplied
 * connection, passing the SQL as the SQL_RELATORIO parameter. Unlike the other reports, a failure
 * is shown to the user and then thrown again as a NegocioException, so the caller sees it.
 * exportar4PDF separately writes a given JasperPrint to a PDF file and opens it.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.awt.Desktop;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioPersonalizadoExecutor implements Work {

    private String relatorio;
    private String nome;
    private String SQL;
    /**
     * These are instance fields, unlike the static ones in the inventory Work classes, so each
     * executor keeps its own template, name, SQL and parameters.
     */
    private HashMap mapa;

    public RelatorioPersonalizadoExecutor(String SQL, String nome, String relatorio) {
        this.relatorio = relatorio;
        this.nome = nome;
        this.SQL = SQL;
        mapa = new HashMap();
    }

    /**
     * The given map is stored by reference and execute adds the standard keys to it, so the
     * caller's map is changed and any LOGO, LOGO_MARCA, NOME_EMPRESA, NOME or SQL_RELATORIO
     * entries in it are overwritten.
     */
    public RelatorioPersonalizadoExecutor(String SQL, String nome, String relatorio, HashMap mapa) {
        this.relatorio = relatorio;
        this.nome = nome;
        this.SQL = SQL;
        this.mapa = mapa;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // nome must not be null, because toUpperCase would throw and the catch block would
            // turn that into a NegocioException; for example, a nome of "vendas" becomes VENDAS in
            // the parameter, the window title and the label.
            mapa.put("NOME", nome.toUpperCase());
            mapa.put("SQL_RELATORIO", SQL);

            // relatorio is the file path of a compiled .jasper template, and the template decides
            // how SQL_RELATORIO is used.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle(nome.toUpperCase());

            FormVisualizaRelatorio.lbTituloRelatorio.setText(nome.toUpperCase());

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // The busy indicator is closed here only when the run fails.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(e.getMessage());
            e.printStackTrace();
            // The NegocioException names the template path, and the cause's message has already
            // been shown above.
            throw new NegocioException("Erro ao executar relatório em -> " + relatorio);
        }
    }

    /**
     * Works apart from execute and uses only relatorio from this instance, to build the file name;
     * for example, a relatorio of "/x/vendas.jasper" gives Temp/vendas.jasper.pdf.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The PDF is written to Temp under a name built from the file name of relatorio and then
            // opened with the default application of the desktop.
            String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf";
            JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);
            // Desktop.getDesktop throws where desktop operations are not supported, and that
            // failure lands in the catch block below.
            Desktop.getDesktop().open(new File(arquivoPdf));
        } catch (Exception ex) { // Catch de qualquer excessão e mostra a mensagem
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }
}
