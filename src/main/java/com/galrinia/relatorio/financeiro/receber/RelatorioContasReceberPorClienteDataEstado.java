/*
 * Fills ContaReceberPorClienteDataEstado.jasper for one client, a date range and an account state,
 * and shows it in the report viewer dialog. The constructor fixes all four filters. execute
 * converts them to report parameters, fills the template over the Hibernate-supplied connection
 * and opens the viewer, closing the busy indicator on either outcome. exportar4PDF writes and
 * opens a PDF named after the template path stored by execute.
 */
package com.galrinia.relatorio.financeiro.receber;

import com.galrinia.enumerador.EEstadoConta;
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

public class RelatorioContasReceberPorClienteDataEstado implements Work {
    
    
    /**
     * Its getId and getNomeFantasia values become report parameters. A null client therefore ends
     * in the catch block.
     */
    private final Cliente cliente;
    private final Date dataInicio;
    private final Date dataFinal;
    /**
     * Sent to the template only as text, through String.valueOf.
     */
    private final EEstadoConta estado;
    
    
    /**
     * Set in execute and needed by exportar4PDF to name the output file.
     */
    private String relatorio;

    public RelatorioContasReceberPorClienteDataEstado(Date dataInicio, Date dataFinal, Cliente cliente, EEstadoConta estado) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.cliente = cliente;
        this.estado = estado;
    }
    
    /**
     * Failures are reported in a dialog and then rethrown as SQLException so that they fit the
     * Work contract. The message carries the template path.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // The path is cleared before rebuilding it, so an error raised before the next line
            // reports an empty path.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator;
            relatorio = caminhoRelatorio + "ContaReceberPorClienteDataEstado.jasper";
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // These Date objects are the filter values. DT_INICIO and DT_FINAL repeat them as
            // day-month-year strings for display.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("ID_CLIENTE", cliente.getId());
            mapa.put("NOME_CLIENTE", cliente.getNomeFantasia());
            // Gives the enum's toString text, or the four-letter text "null" when estado is null.
            // The template therefore always receives a String, never a null.
            mapa.put("ESTADO", String.valueOf(estado));
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // Puts the same keys again with the same objects. The map still holds one entry for
            // each of them.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            // The template runs its query on the given connection, using the map as its
            // parameters.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de contas a receber por clientes");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de contas a receber por clientes");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The busy indicator is closed before the viewer is opened.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // This runs before the error dialog, so the busy indicator is gone while the user
            // reads the message.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }
    
    /**
     * Exports to Temp as the template file name plus ".pdf", so
     * ContaReceberPorClienteDataEstado.jasper becomes ContaReceberPorClienteDataEstado.jasper.pdf.
     * The file is then opened through "cmd /c start". Errors, including a null relatorio, are
     * shown and printed, not thrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " +PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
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
