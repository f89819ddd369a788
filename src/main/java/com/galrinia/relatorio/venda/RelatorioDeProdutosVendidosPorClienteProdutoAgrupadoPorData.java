/*
 * Builds the products-sold-by-client report for a client, a product and a date range, and shows it
 * in the report viewer dialog. The constructor only stores the filters. execute works out the
 * .jasper template path under the application folder, puts logos, a dated title, the user, the
 * filter ids and names and the company name into a parameter map, fills the template over the JDBC
 * connection it is given, and hands the result to the viewer. exportar4PDF is separate: it writes
 * a ready JasperPrint to the Temp folder, naming the file after the template path that execute or
 * setRelatorio stored in relatorio.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

/**
 * Implements Hibernate's Work, so it can be passed to a session's doWork and receive that
 * session's JDBC Connection in execute.
 */
public class RelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData implements Work {

    /**
     * Full path of the .jasper template. It stays null until execute runs or setRelatorio is
     * called, and exportar4PDF reads it to name the PDF.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    private final BigInteger idcliente;
    private final BigInteger idproduto;
    private final String produto;
    private final String cliente;

    /**
     * Stores the filters without checking them. idcliente and idproduto must be non-null because
     * execute calls longValue on both; cliente and produto are passed unchanged as the CLIENTE and
     * PRODUTO parameters.
     */
    public RelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData(Date dataInicio, Date dataFinal, BigInteger idcliente, BigInteger idproduto, String cliente, String produto) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.idcliente = idcliente;
        this.cliente = cliente;
        this.idproduto = idproduto;
        this.produto = produto;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            ProcessandoRotina.exibir("Exibindo relatório...");
            String nomeRelatorio = "RelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData.jasper";
            // With an application path of /opt/app on Linux this gives /opt/app/relatorios/venda/,
            // so relatorio becomes
            // /opt/app/relatorios/venda/RelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData.jasper.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
            // Called before getRelatorioPathLogo is read below, so whatever it loads into
            // PARAMETRO_SISTEMA is already there for the LOGO parameter.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            // Keys must match the parameter names declared in the compiled template; the values
            // are looked up by these exact strings.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Both dates are printed day first, separated by dashes, with a four-digit year,
            // between the fixed title text and "até".
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Cliente - Filtro por Data "+DateUtils.format(dataInicio, "dd-MM-yyyy")+" até "+DateUtils.format(dataFinal, "dd-MM-yyyy")+"");
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            // longValue keeps only the low 64 bits, so an id outside the long range reaches the
            // report altered. A null id throws NullPointerException, which the JRException catch
            // below does not intercept.
            mapa.put("IDCLIENTE", idcliente.longValue());
            mapa.put("CLIENTE", cliente);
            mapa.put("IDPRODUTO", idproduto.longValue());
            mapa.put("PRODUTO", produto);

            // Empresa
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // The template is filled over the connection that Hibernate passed in, so that
            // connection has to stay open until the fill returns.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // frameInterno and lbTituloRelatorio are static, so these texts replace whatever the
            // previous report set. chamarRelatorio loads the print before the dialog is shown.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas Fechadas por cliente e Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (JRException e) {
            // Only JRException is caught here. The user sees the template path, and the error is
            // rethrown as SQLException because that is the only checked exception Work.execute may
            // throw.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório");
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * The name part of relatorio is used as is, so for this template the output is
     * Temp/RelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData.jasper.pdf. A null
     * relatorio makes new File throw NullPointerException, which is outside the two caught types.
     * The exec call returns without waiting for the opened program.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Recuperando e exportando o PDF
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (IOException | JRException ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Lets exportar4PDF name its PDF after another template without execute being run first.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
