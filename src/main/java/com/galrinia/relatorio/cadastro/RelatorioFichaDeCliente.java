/*
 * Fills the client record-sheet report for a single client id and shows it in the shared viewer.
 * As a Hibernate Work, it runs on the connection that Session.doWork hands it. Company header data
 * (name, address, CNPJ, e-mail, phone) comes from FormPrincipal.EMPRESA, while the client data
 * comes from the report's own query through ID_CLIENTE. execute stores the report path, which
 * exportar4PDF later turns into the PDF file name.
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
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioFichaDeCliente implements Work {

    /**
     * Set inside execute; until then it is null in the error message.
     */
    private String relatorio;
    /**
     * The client key is passed unchanged as ID_CLIENTE, so a null id reaches the report as a null
     * parameter.
     */
    private final Long id;

    public RelatorioFichaDeCliente(Long id) {
        this.id = id;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();

            String nomeRelatorio = "FichaCadastroCliente.jasper";

            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "cliente" + File.separator;

            // Report settings are reread so that getRelatorioPathLogo reflects the current
            // parameter values.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();

            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZAO_SOCIAL", FormPrincipal.EMPRESA.getNomeFantasia());
            // The address is joined into one line, such as "Rua A, Nº 10, Bairro Centro, Cidade
            // X"; if getCidade() returns null this throws and the failure goes through the catch.
            mapa.put("ENDERECO", FormPrincipal.EMPRESA.getLogradouro() + ", Nº " + FormPrincipal.EMPRESA.getNumero() + ", Bairro " + FormPrincipal.EMPRESA.getBairro() + ", Cidade " + FormPrincipal.EMPRESA.getCidade().getNome());
            mapa.put("CNPJ", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("EMAIL", FormPrincipal.EMPRESA.getEmail());
            mapa.put("TELEFONE", FormPrincipal.EMPRESA.getTelefone());

            mapa.put("ID_CLIENTE", id);

            // The report runs its own query on conection, and nothing in this class closes the
            // connection, which is left to whoever called doWork.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The window title carries the logged-in username, while the label below has fixed
            // text.
            FormVisualizaRelatorio.frameInterno.setTitle("FICHA DE CLIENTE " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("FICHA DE CLIENTE");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
            // The dialog shows the cause's own message, and the SQLException carries the report
            // path.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Names the PDF after the report file without .jasper, for example
     * <app>/Temp/FichaCadastroCliente.pdf. If execute has not run, relatorio is null and the same
     * default name is used, so export works without a prior execute. replace removes every
     * ".jasper" in the name, not only the suffix.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            //criando arquivo PDF na pasta Temp e abrindo em seguida
            String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + (relatorio == null ? "FichaCadastroCliente" : new File(relatorio).getName().replace(".jasper", "")) + ".pdf";
            JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);
            // The same path string is used both to write and to open the file, so the two always
            // agree.
            Runtime.getRuntime().exec("cmd /c start " + arquivoPdf);

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, "
                    + "informar o administrador do sistema\n" + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe",
                    JOptionPane.ERROR_MESSAGE
            );
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Changes the name that exportar4PDF uses; the next execute resets it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
