package com.galrinia.graficos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

/**
 * Hibernate Work that fills the top 10 products Jasper report on the session's JDBC connection and
 * shows it in the shared chart viewer window.
 */
public class GraficoProdutoTop10 implements Work {

    private String relatorio;

    /*
     * Executado pelo "work" de session do hibernate
     * para imprimir o relatorio
     * 
     * Para esta implementação o nome do relatório Jasper está fixo
     */
    @Override
    public void execute(Connection conection) throws SQLException {

        // MES receives Calendar.MONTH plus one, because Calendar counts months from zero: March
        // gives 2 + 1 = 3.
        try {
            //pega o mes atual
            Calendar calendar = Calendar.getInstance();
            //caminho que esta os relatórios
            String caminhoRelatorio = (PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator);
            // Created just before lerParametrosRelatorio reads the report parameters. The instance
            // itself is not kept here.
            new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            //alimenta o caminho completo do relatório
            relatorio = caminhoRelatorio + "grafico_produto_top_10.jasper";
            //Parametros do relatório
            HashMap mapa = new HashMap();
            //Parametros para imprimir no relatório
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            //Passa a o mês atual no sistema
            mapa.put("MES", calendar.get(Calendar.MONTH) + 1);
            //Chama relatorio
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            //pega a instancia da janela
            JDialog janela = FormVisualizaGrafico.getInstancia();
            //define o título da janela do relatório
            FormVisualizaGrafico.frameInterno.setTitle("PRODUTOS TOP 10 DE VENDAS - ERPDEMO");
            // The window title and label are static fields of the shared viewer and are set before
            // the report is handed over and the dialog opened.
            FormVisualizaGrafico.lbTituloRelatorio.setText("PRODUTOS TOP 10 DE VENDAS - ERPDEMO");
            //passa o jasper print para a janela
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            //chama a Janela iterna do relatorio
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // relatorio is still null if the failure happens before the path is assigned, so the
            // message then shows "null".
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // The user sees the message first. The error is then rethrown as SQLException, the
            // only checked exception execute may declare, with the original cause kept.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
