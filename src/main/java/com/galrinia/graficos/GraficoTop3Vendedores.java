package com.galrinia.graficos;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.MensagemUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.hibernate.jdbc.Work;

/**
 * Hibernate Work that fills the sales by seller report and shows it inside a given panel, not in a
 * dialog.
 */
public class GraficoTop3Vendedores implements Work {

    private String relatorio;
    /**
     * Must be set before execute runs, because execute clears and refills this panel.
     */
    public JPanel panel;

    /* Executado pelo "work" de session do hibernate para imprimir o relatorio. Para este objeto sera exibido um JPanel juntamente com o JasperViewer */
    @Override
    public void execute(Connection conection) throws SQLException {

        // MES is the current month from 1 to 12, as Calendar.MONTH counts from zero.
        try {
            //pega o mes atual
            Calendar calendar = Calendar.getInstance();
            //alimenta o caminho completo do relatório
            relatorio = "C:/opt/ErpDemo/relatorios/graficos/grafico_vendas_por_vendedores.jasper";
            //Parametros do relatório
            HashMap mapa = new HashMap();
            //Passa o mês atual no sistema
            mapa.put("MES", calendar.get(Calendar.MONTH) + 1);
            //Chama relatorio
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            /* passa o jasper print para a janela */
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            /* O JasperViewer exibe o visualizador do jasper com o paginamento, etc */
            JasperViewer jasperViewer = new JasperViewer(jp);
            //exibe o visualizador no painel
            panel.removeAll();
            // Only the viewer's content pane is moved into the panel. The viewer frame itself is
            // never shown.
            panel.add(jasperViewer.getContentPane());
            // After its children change, the panel needs revalidate to lay them out and repaint to
            // draw them.
            panel.revalidate();
            panel.repaint();
        } catch (Exception e) {//outros erros
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Rethrown as SQLException, the only checked exception execute may declare, after the
            // message is shown.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

    public JPanel getPanel() {
        return panel;
    }

    public void setPanel(JPanel panel) {
        this.panel = panel;
    }
}
