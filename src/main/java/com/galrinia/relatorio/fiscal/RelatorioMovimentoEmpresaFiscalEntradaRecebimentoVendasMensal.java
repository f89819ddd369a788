/*
 * Builds and shows a monthly report of the company's fiscal, receipt, outgoing and sales movement.
 * It runs as a Hibernate Work, so execute receives a JDBC connection and the compiled Jasper
 * report runs its own query against it, filtered by the month-and-year string passed as FILTRO.
 * The filled print goes to the FormVisualizaGrafico dialog. The report path is kept in relatorio,
 * which exportar4PDF reuses to name the PDF, so execute or setRelatorio must run before
 * exportar4PDF.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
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

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

/**
 * Classe para montar o relatório mensal de movimentação da empresa: Fiscal X Recebimento X Saída X Venda,
 * filtrado por mês e ano.
 */
public class RelatorioMovimentoEmpresaFiscalEntradaRecebimentoVendasMensal implements Work {

    /**
     * Full path of the .jasper file. execute sets it, and both exportar4PDF and the error message
     * read it.
     */
    private String relatorio;

    private String mes;

    private String ano;

    /**
     * mes and ano stay null here and have no setters, so execute only shows the invalid month/year
     * message.
     */
    public RelatorioMovimentoEmpresaFiscalEntradaRecebimentoVendasMensal() {
    }

    public RelatorioMovimentoEmpresaFiscalEntradaRecebimentoVendasMensal(String
                                                                                 mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * If mes or ano is blank, no report is built and only a message is shown; nothing is thrown.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            ProcessandoRotina.exibir();
            ProcessandoRotina.exibir();

            // Single-digit months are padded so FILTRO always starts with two month digits: mes
            // "7" becomes "07", and FILTRO is "07" followed by ano. The padded value is written
            // back to the field, so a later call sees two characters and leaves it alone.
            if (mes.length() == 1)
                mes = "0" + mes;

            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" +
                        File.separator + "nfe" + File.separator;
                relatorio = caminhoRelatorio +
                        "RelatorioMovimentoGeralProdutoFiscalNaoFiscalPorMes.jasper";

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

                mapa.put("FILTRO", mes + ano);

                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Relatório Mês " + mes + " Ano " + ano);
                mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());

                // The report is filled from the connection, not from a bean data source, so its
                // own SQL reads the data. The connection belongs to the caller and is not closed
                // here.
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                // The shared dialog's static title components are set before the print is loaded
                // and the dialog is opened.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Relatório de movimentação da empresa Fiscal X Recebimento X Saída X Venda");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Relatório de movimentação da empresa Fiscal X Recebimento X Saída X Venda");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // Any failure is shown to the user and then rethrown, with its cause, as
                // SQLException, the only checked exception Work.execute may throw.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
        }
    }

    /**
     * Writes the print to the Temp folder under the .jasper file name plus ".pdf", for example
     * RelatorioMovimentoGeralProdutoFiscalNaoFiscalPorMes.jasper.pdf. It then opens the file
     * through the Windows command shell's start. Errors are shown and printed, never rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            JasperExportManager.exportReportToPdfFile(
                    arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");

            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage());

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
