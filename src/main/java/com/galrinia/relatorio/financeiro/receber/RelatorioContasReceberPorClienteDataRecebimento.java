/*
 * Fills ContaReceberPorClienteDataRecebimento.jasper for one client and a date range, then shows
 * it in the report viewer dialog. The constructor fixes the client and the two dates. execute maps
 * them, together with company, logo and user values, into report parameters, fills the template
 * through the connection from Hibernate's Work callback and opens the viewer. The busy indicator
 * is closed on both paths. exportar4PDF reuses the template path that execute saves in relatorio
 * to name and open a PDF.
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

public class RelatorioContasReceberPorClienteDataRecebimento implements Work {
    
    
    /**
     * Both its id and its fantasy name are passed to the template, so a null client fails inside
     * execute's try.
     */
    private final Cliente cliente;
    private final Date dataInicio;
    private final Date dataFinal;
       
    /**
     * Template path written by execute or setRelatorio. exportar4PDF derives its file name from
     * it.
     */
    private String relatorio;

    public RelatorioContasReceberPorClienteDataRecebimento(Date dataInicio, Date dataFinal, Cliente cliente) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.cliente = cliente;
    }
    
    /**
     * Every exception from the steps below becomes a SQLException carrying the template path and
     * the original cause, after an error dialog has been shown.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // Reset first, so an error before the path is built reports an empty path.
            relatorio = "";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator;
            relatorio = caminhoRelatorio + "ContaReceberPorClienteDataRecebimento.jasper";
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Date objects for the template's filter. The DT_ keys hold the same dates as
            // "dd-MM-yyyy" text for the header.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("ID_CLIENTE", cliente.getId());
            mapa.put("NOME_CLIENTE", cliente.getNomeFantasia());
            // Same keys and values as above. The HashMap just overwrites each entry with the same
            // Date.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The header string joins the fantasy name and CNPJ with ", CNPJ : " between them.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de contas a receber por clientes");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de contas a receber por clientes");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The busy indicator is closed ahead of opening the viewer dialog.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // The busy indicator is closed before the error dialog so it does not cover it.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }
    
    /**
     * Writes the PDF to Temp as the template file name plus ".pdf", then opens it with the Windows
     * shell. Errors, including a null relatorio, are shown and printed, not thrown.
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
