/*
 * Hibernate Work that fills the products-sold-by-customer report on the connection passed to
 * execute, for one customer id and date range, and opens it in the shared viewer. exportar4PDF
 * separately writes a given print to a PDF in the Temp folder and opens it with the desktop's
 * default application. execute records the report path in relatorio, which exportar4PDF uses to
 * name the PDF, so the name follows the last execute or setRelatorio. On failure execute shows a
 * message and rethrows as SQLException, while exportar4PDF only shows and prints the error.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.awt.Desktop;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioDeProdutosVendidosPorClienteAgrupadoPorData implements Work {

    private String relatorio;

    /**
     * Range and customer are fixed at construction; id becomes IDCLIENTE and nome becomes CLIENTE.
     */
    private final Date dataInicio;

    private final Date dataFinal;

    private final Long id;

    private final String nome;

    public RelatorioDeProdutosVendidosPorClienteAgrupadoPorData(Date dataInicio, Date dataFinal, Long id, String nome) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.id = id;
        this.nome = nome;
    }

    public void execute(Connection conection) throws SQLException {

        try {
            // The progress indicator is opened here and not closed anywhere in this method.
            ProcessandoRotina.exibir("Exibindo relatório...");
            String nomeRelatorio = "RelatorioDeProdutosVendidosPorClienteAgrupadoPorData.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
            // Reloads report parameters before the logo path is read into the map.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The title joins the fixed label with both dates in dd-MM-yyyy form.
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Cliente - Filtro por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("IDCLIENTE", id);
            mapa.put("CLIENTE", nome);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Vendas Fechadas por cliente e Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Shows the path to the user, then rethrows with the original exception as the cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório");
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {

            // Uses the file name part of relatorio as set by execute or setRelatorio. If it was
            // never set, the name is "null.pdf".
            String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf";
            // After execute, relatorio ends in
            // RelatorioDeProdutosVendidosPorClienteAgrupadoPorData.jasper, so the file becomes
            // Temp/RelatorioDeProdutosVendidosPorClienteAgrupadoPorData.jasper.pdf, with the
            // .jasper part kept.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);

            // abre o PDF gerado no visualizador padrão do Windows
            Desktop.getDesktop().open(new File(arquivoPdf));

        } catch (Exception ex) {
            // Catches both a failed export and a failed open, for instance when the desktop has no
            // application registered for PDF.
            MensagemUtil.mensagemGrande(
                    "Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe",
                    JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }

    }

    /**
     * Returns the path set by execute or setRelatorio, which also decides the exported PDF's name.
     */
    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
