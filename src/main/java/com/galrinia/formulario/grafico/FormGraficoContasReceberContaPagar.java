/*
 * A full-screen borderless dialog draws a pie chart that compares the pending totals of accounts
 * payable and accounts receivable. The constructor sizes the dialog and then calls criarGrafico.
 * That method builds the dataset through createDataset and replaces the content pane with a chart
 * panel. The data is read once per form, and getInstancia reuses that form until Escape clears it.
 */
package com.galrinia.formulario.grafico;

import com.galrinia.repositorio.ContaPagarRepository;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.IconeSistema;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

public class FormGraficoContasReceberContaPagar extends JDialog {

    private DefaultPieDataset dataset;
    private JFreeChart jfc;
    private ContaReceberRepository contaReceberRepository;
    private ContaPagarRepository contaPagarRepository;
    private JDialog janela;
    private static FormGraficoContasReceberContaPagar formGraficoContasReceberContaPagar;
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    public FormGraficoContasReceberContaPagar() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Full screen size. This must come before criarGrafico so the chart panel is sized from
        // the enlarged content pane.
        setSize(d.width, d.height);
        // The chart reflects the totals at construction time. Newer figures need another
        // criarGrafico call or a new instance after Escape.
        criarGrafico();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                janela = null;
                formGraficoContasReceberContaPagar = null;


            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormGraficoContasReceberContaPagar getInstancia() {
        if (formGraficoContasReceberContaPagar == null) {
            formGraficoContasReceberContaPagar = new FormGraficoContasReceberContaPagar();
        }

        return formGraficoContasReceberContaPagar;
    }

    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        pack();
    }

    private void createDataset() {
        DecimalFormat df = new DecimalFormat("0.00");

        // New repositories are created on every call and kept in the fields, replacing any from an
        // earlier call.
        contaReceberRepository = new ContaReceberRepository();
        contaPagarRepository = new ContaPagarRepository();

        Double pagar = contaPagarRepository.totalContasPendetes().doubleValue();
        Double receber = contaReceberRepository.totalContasPendetes().doubleValue();

        dataset = new DefaultPieDataset();
        // Labels use the two-decimal money format, so amounts always show two decimal places and
        // never scientific notation.
        dataset.setValue("Contas a pagar \nR$ " + df.format(pagar), pagar);
        // "0.00" has no grouping separator and takes its decimal symbol from the default locale,
        // so 1234.5 appears as 1234.50, or as 1234,50 under a locale that uses a comma. The \n
        // splits each label into a name line and an amount line.
        dataset.setValue("Contas a receber \nR$ " + df.format(receber), receber);
    }

    public void criarGrafico() {
        this.createDataset();
        // Title, dataset, legend on, tooltips on, URLs off.
        jfc = ChartFactory.createPieChart("Recebimento x Pagamentos", dataset, true, true, false);
        PiePlot pp = (PiePlot) jfc.getPlot();
        pp.setSectionOutlinesVisible(false);
        pp.setLabelFont(new Font("Tahoma", Font.PLAIN, 14));
        pp.setNoDataMessage("Nenhuma informação encontrada");
        // A non-circular pie stretches into an ellipse to fill the plot area instead of staying
        // round.
        pp.setCircular(false);
        pp.setLabelGap(0.02);

        ChartPanel myChartPanel = new ChartPanel(jfc, true);
        myChartPanel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        myChartPanel.setSize(getContentPane().getWidth(), getContentPane().getHeight());
        myChartPanel.setVisible(true);
        // The chart goes straight into the dialog's content pane, and removeAll discards any
        // earlier chart before it is added.
        getContentPane().removeAll();
        getContentPane().add(myChartPanel);
        getContentPane().revalidate();
        getContentPane().repaint();
    }
}
