/*
 * Fills ContaReceberPorClienteData.jasper for one client and a date range, then shows it in the
 * report viewer dialog. The constructor fixes the client and both dates. execute turns them into
 * report parameters, along with company, logo and user values, fills the template over the
 * connection Hibernate passes in and opens the viewer. The busy indicator is closed on both the
 * success path and the failure path. exportar4PDF names its PDF after the template path that
 * execute stores.
 */
package com.galrinia.relatorio.financeiro.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Cliente;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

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

public class RelatorioContasReceberPorClienteData implements Work {
    
    
    /**
     * The client's id and fantasy name both feed the report, so a null client makes execute fail
     * inside its try and surface as SQLException.
     */
    private final Cliente cliente;
    private final Date dataInicio;
    private final Date dataFinal;
    
    
    /**
     * The template path is set by execute, so exportar4PDF should only be called after it.
     */
    private String relatorio;

    public RelatorioContasReceberPorClienteData(Date dataInicio, Date dataFinal, Cliente cliente) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.cliente = cliente;
    }
    
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // The empty value replaces any earlier path before the new one is built. If an error
            // happens before the next line, the error message shows an empty path.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator;
            relatorio = caminhoRelatorio + "ContaReceberPorClienteData.jasper";
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The raw Date objects go in as filter parameters. The DT_ keys below carry the same
            // dates as display text.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // Formats as day-month-year with hyphens, two digits for day and month and four for
            // the year.
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("ID_CLIENTE", cliente.getId());
            mapa.put("NOME_CLIENTE", cliente.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // These keys were already set above. HashMap keeps one value per key, so these lines
            // store the same Date objects again.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // Company name and CNPJ are joined into one header string, for example "Name, CNPJ :
            // number".
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de contas a receber por clientes");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de contas a receber por clientes");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The busy indicator is closed before the viewer opens, so it does not stay up while
            // the dialog is shown.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // The busy indicator is closed first so the error dialog is not hidden behind it. The
            // same message text is then wrapped in the SQLException with the original as cause.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }
    
    /**
     * Builds Temp/<template file name>.pdf and asks the Windows shell to open it. Export errors
     * are shown and printed, not thrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Computed once and reused for both the export target and the open command, so the two
            // paths always match.
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " +PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage(), 
                    "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
