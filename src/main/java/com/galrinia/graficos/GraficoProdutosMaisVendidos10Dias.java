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
 * Hibernate Work that fills the report of products sold most in the last 10 days on the session's
 * JDBC connection and opens it in the shared chart viewer window.
 */
public class GraficoProdutosMaisVendidos10Dias implements Work {

    private String relatorio;

    /*
     * Executado pelo "work" de session do hibernate
     * para imprimir o relatorio
     * 
     * Para esta implementação o nome do relatório Jasper está fixo
     */
    @Override
    public void execute(Connection conection) throws SQLException {

        // The month is passed as MES in the range 1 to 12, since Calendar.MONTH starts at zero:
        // January gives 0 + 1 = 1.
        try {
            //pega o mes atual
            Calendar calendar = Calendar.getInstance();
            //caminho que esta os relatórios
            String caminhoRelatorio = (PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator);
            // The parameters file is read from the application folder before the logo path is
            // taken from PARAMETRO_SISTEMA.
            new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            //alimenta o caminho completo do relatório
            relatorio = caminhoRelatorio + "grafico_produtos_mais_vendidos_nos_ultimos_10_dias.jasper";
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
            FormVisualizaGrafico.frameInterno.setTitle("PRODUTOS MAIS VENDIDOS NOS ÚLTIMOS 10 DIAS - ERPDEMO");
            // The title is written to static fields of the shared viewer before the report is
            // handed to it.
            FormVisualizaGrafico.lbTituloRelatorio.setText("PRODUTOS MAIS VENDIDOS NOS ÚLTIMOS 10 DIAS - ERPDEMO");
            //passa o jasper print para a janela
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            //chama a Janela iterna do relatorio
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {//outros erros
            // If the error happens before relatorio is assigned, the message shows the previous
            // value, or "null" on first use.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Rethrown as SQLException, the only checked exception execute may declare, keeping
            // the cause for the session caller.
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
