/*
 * Fills and shows the product price list for one product brand. Hibernate hands execute a JDBC
 * connection. execute builds the report path, collects brand, company and user values as report
 * parameters, fills the compiled report on that connection and loads it into the report viewer
 * dialog. The path stays in relatorio, and exportar4PDF takes its file name from there, so execute
 * or setRelatorio has to run first.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosListaPrecoPorMarcaSQL implements Work {

    private String relatorio;
    private final ProdutoMarca filtro;

    /**
     * The brand must be non-null; execute reads its name and id, and a null one surfaces as the
     * SQLException thrown there.
     */
    public RelatorioProdutosListaPrecoPorMarcaSQL(ProdutoMarca filtro) {
        this.filtro = filtro;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {

            String nomeRelatorio = "RelatorioProdutosListaDePrecoSimplesPorMarca.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

            // Must stay ahead of reading the LOGO value from the same parameter object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // For a base path P this gives
            // P/relatorios/produto/RelatorioProdutosListaDePrecoSimplesPorMarca.jasper, using the
            // platform separator.
            relatorio = caminhoRelatorio + nomeRelatorio;

            //CRIA UM OBJETO HashMap PARA INCLUIR OS PARAMETROS DO RELATORIO JASPER
            Map<String, Object> mapa = new HashMap<>();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Lista de Preços de Produtos por Marca [ " + filtro.getNome() + " ]");
            // The compiled report looks these values up by key, so renaming a key also needs the
            // same change in the .jasper file.
            mapa.put("FILTRO_ID", filtro.getId());
            mapa.put("FILTRO_NOME", filtro.getNome());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Reads the compiled report from the path and runs its query on the connection passed
            // to execute.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Lista de Preços de Produtos por Marca [ " + filtro.getNome() + " ]");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    /**
     * Writes P/Temp/RelatorioProdutosListaDePrecoSimplesPorMarca.jasper.pdf and opens it with the
     * Windows start command; errors, a null relatorio among them, are shown and printed, never
     * thrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);

            System.out.println(ex.getMessage());
        }

    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Changes the name that exportar4PDF uses for the PDF.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
