/*
 * Builds an undecorated alert dialog that shows overdue and soon-due receivables and payables in
 * two tables, a pie chart of pending totals to pay versus receive, a 3D bar chart of recent sales
 * and a sellers ranking panel. getInstancia hands out one shared instance, and closing with Escape
 * or the close button clears the static field, so the next call builds a new dialog with fresh
 * queries. The constructor must run initComponents first, because the listing and chart methods
 * fill the tables and panels it creates. The period and row limit for both tables come from
 * FormPrincipal.PARAMETRO_SISTEMA and are read again at each listing.
 */
package com.galrinia.formulario.util;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormContaPagar;
import com.galrinia.formulario.financeiro.FormContasReceber;
import com.galrinia.graficos.GraficoTop3Vendedores;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberVerificaVencimentos;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.repositorio.ContaPagarRepository;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.ContaPagarFiltro;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.VerticalButtonUI;
import com.galrinia.util.cellrenderer.ClienteCellRendererPequeno;
import com.galrinia.util.cellrenderer.DateCellRendererNormal;
import com.galrinia.util.cellrenderer.LocalDateCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraPequena;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Painel de alertas do sistema. Apresenta as contas a receber e a pagar vencidas
 * ou a vencer, o gráfico de contas a receber x contas a pagar, as vendas dos
 * últimos dias e o ranking de vendedores.
 */
public class FormAlerta extends JDialog {

    /**
     * Pie data rebuilt by createDataset on each criarGrafico call, with one entry for payables and
     * one for receivables.
     */
    private DefaultPieDataset dataset;
    /**
     * Last pie chart built by criarGrafico.
     */
    private JFreeChart jfc;
    /**
     * Used by listarContasReceber; created in the constructor before the first listing and
     * replaced each time createDataset runs.
     */
    private ContaReceberRepository contaReceberRepository;
    private ContaPagarRepository contaPagarRepository;
    /**
     * Form last opened from one of the side buttons; set to null when this dialog closes.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; null until the first call and again after a close,
     * so a later call builds a new dialog.
     */
    private static FormAlerta formAlerta;

    // Modelos de Tabela para Contas a Receber
    private AnnotationResolver resolverContaReceber = new AnnotationResolver(ContaReceber.class);
    /**
     * Each comma-separated entry pairs a ContaReceber property with its column header, giving
     * three columns whose indexes 0 to 2 get widths in listarContasReceber.
     */
    private final ObjectTableModel<ContaReceber> tableModelContaReceber = new ObjectTableModel<>(resolverContaReceber, "cliente:CLIENTE,dataVencimento:Vencimento,valor:VLR_TOTAL R$");

    // Modelos de Tabela para Contas a Pagar
    AnnotationResolver resolverContaPagar = new AnnotationResolver(ContaPagar.class);
    /**
     * Same layout for ContaPagar: description, due date and updated value as columns 0 to 2.
     */
    final ObjectTableModel<ContaPagar> tableModelContaPagar = new ObjectTableModel<>(resolverContaPagar, "descricao:DESCRIÇÃO,dataVencimento:VENCIMENTO,valorAtualizado:R$_TOTAL");

    private JButton btContasPagar;
    private JButton btContasReceber;
    private JButton btSair;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JLabel lbContasPagar;
    private JLabel lbContasReceber;
    /**
     * Holds the pie chart comparing pending payables and receivables.
     */
    private JPanel painelGraficoContaReceber;
    /**
     * Handed to GraficoTop3Vendedores in the constructor as the panel to draw the ranking into.
     */
    public JPanel panelRankingVendedores;
    private JPanel panelVendas;
    private JTable tbContasPagar;
    private JTable tbContasReceber;

    /**
     * Construtor que inicializa a tela, carrega as tabelas de contas e gera os gráficos analíticos.
     */
    public FormAlerta() {
       
        // initComponents has to come first: every later step reads or fills components it creates,
        // and its pack call gives the panels the sizes the chart methods read.
        initComponents();

        // With 20 records and 2 days configured this gives "20 Contas a receber vencidas e a
        // vencer nos próximos 2 dias", the same text as the design-time placeholder.
        lbContasReceber.setText("" + FormPrincipal.PARAMETRO_SISTEMA.getRegistrosExibirContasReceberPagarVencidas() + " Contas a receber vencidas e a vencer nos próximos " + FormPrincipal.PARAMETRO_SISTEMA.getDiasExibirContasReceberPagarVencidas() + " dias");
        lbContasPagar.setText("" + FormPrincipal.PARAMETRO_SISTEMA.getRegistrosExibirContasReceberPagarVencidas() + " Contas a pagar vencidas e a vencer nos próximos " + FormPrincipal.PARAMETRO_SISTEMA.getDiasExibirContasReceberPagarVencidas() + " dias");
        // Both repositories must exist before listarContasReceber and listarContasPagar, which
        // query through these fields.
        contaReceberRepository = new ContaReceberRepository();
        contaPagarRepository = new ContaPagarRepository();
        listarContasReceber();
        listarContasPagar();
 
        setIconImage(new IconeSistema().iconeDoSistema());

        // The three buttons share a strip 20 pixels wide and 660 high, so each gets a
        // VerticalButtonUI in place of the default button UI.
        btContasReceber.setUI(new VerticalButtonUI(90));
        btContasPagar.setUI(new VerticalButtonUI(90));
        btSair.setUI(new VerticalButtonUI(90));

        // Escape does the same as the close button: it clears janela and the shared instance, then
        // disposes the dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formAlerta = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever component inside the dialog has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        criarGrafico();
        criaGraficoVendas();
        // The ranking is drawn by GraficoTop3Vendedores into panelRankingVendedores and run
        // through ExecutorRelatorio rather than built here like the other two charts.
        GraficoTop3Vendedores graficoTop3Vendedores = new GraficoTop3Vendedores();
        graficoTop3Vendedores.setPanel(panelRankingVendedores);
        ExecutorRelatorio.executar(graficoTop3Vendedores);

    }

    /**
     * Instancia a classe de formulario.
     *
     * @return Retorna uma instancia da classe.
     */
    public static FormAlerta getInstancia() {
        // Lazy creation: the first call builds and stores the dialog, and later calls return that
        // same one until a close resets formAlerta to null.
        if (formAlerta == null) {
            formAlerta = new FormAlerta();
        }

        return formAlerta;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel7 = new JPanel();
        jPanel6 = new JPanel();
        jLabel5 = new JLabel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbContasPagar = new JTable();
        jPanel5 = new JPanel();
        lbContasReceber = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbContasReceber = new JTable();
        jPanel4 = new JPanel();
        lbContasPagar = new JLabel();
        painelGraficoContaReceber = new JPanel();
        jPanel3 = new JPanel();
        btContasReceber = new JButton();
        btContasPagar = new JButton();
        btSair = new JButton();
        panelVendas = new JPanel();
        jPanel9 = new JPanel();
        jLabel6 = new JLabel();
        panelRankingVendedores = new JPanel();
        jPanel11 = new JPanel();
        jLabel7 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTEN\u00c7\u00d5ES DE PRODUTOS");
        setBackground(new Color(204, 255, 255));
        // The dialog has no native title bar, so the internal frame title serves as the visible
        // header; btSair and Escape close it and also reset the shared instance.
        setUndecorated(true);

        jInternalFrame1.setTitle("Painel de alertas");
        jInternalFrame1.setVisible(true);

        // Absolute positions: the left column at x 0 and 410 wide stacks the chart header, pie
        // chart, receivables label and table, then payables label and table down to y 662. A
        // 20-pixel button strip sits at x 410, and the right column at x 430 holds the sales
        // header and chart, then the ranking header and panel.
        jPanel7.setLayout(new AbsoluteLayout());

        jPanel6.setBackground(new Color(0, 0, 0));
        jPanel6.setLayout(new BorderLayout());

        jLabel5.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel5.setForeground(new Color(255, 255, 0));
        jLabel5.setText("Gráfico de contas a Receber x Contas a Pagar");
        jPanel6.add(jLabel5, BorderLayout.CENTER);

        jPanel7.add(jPanel6, new AbsoluteConstraints(0, 0, 410, 20));

        jPanel1.setLayout(new BorderLayout());

        tbContasPagar.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        tbContasPagar.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbContasPagar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbContasPagarMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbContasPagar);
        // The design-time model has no columns, so this count is zero and the block is skipped;
        // listarContasPagar sets the real widths after installing its own model.
        if (tbContasPagar.getColumnModel().getColumnCount() > 0) {
            tbContasPagar.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbContasPagar.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jPanel7.add(jPanel1, new AbsoluteConstraints(0, 462, 410, 200));

        jPanel5.setBackground(new Color(0, 0, 0));
        jPanel5.setLayout(new BorderLayout());

        lbContasReceber.setBackground(new Color(255, 255, 0));
        lbContasReceber.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        lbContasReceber.setForeground(new Color(255, 255, 0));
        lbContasReceber.setText("20 Contas a receber vencidas e a vencer nos próximos 2 dias");
        jPanel5.add(lbContasReceber, BorderLayout.CENTER);

        jPanel7.add(jPanel5, new AbsoluteConstraints(0, 220, 410, 20));

        jPanel2.setLayout(new BorderLayout());

        tbContasReceber.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        tbContasReceber.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbContasReceber.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbContasReceberMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbContasReceber);
        // Skipped for the same reason; listarContasReceber sets the widths later.
        if (tbContasReceber.getColumnModel().getColumnCount() > 0) {
            tbContasReceber.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbContasReceber.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel2.add(jScrollPane2, BorderLayout.CENTER);

        jPanel7.add(jPanel2, new AbsoluteConstraints(0, 242, 410, 200));

        jPanel4.setBackground(new Color(0, 0, 0));
        jPanel4.setLayout(new BorderLayout());

        lbContasPagar.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        lbContasPagar.setForeground(new Color(255, 255, 0));
        lbContasPagar.setText("20 Contas a pagar vencidas e a vencer nos próximos 2 dias");
        jPanel4.add(lbContasPagar, BorderLayout.CENTER);

        jPanel7.add(jPanel4, new AbsoluteConstraints(0, 440, 410, 20));

        painelGraficoContaReceber.setBorder(BorderFactory.createEtchedBorder());
        painelGraficoContaReceber.setLayout(new BorderLayout());
        jPanel7.add(painelGraficoContaReceber, new AbsoluteConstraints(0, 20, 410, 200));

        // Three rows split the 660-pixel strip into equal cells of 220 pixels, one per button.
        jPanel3.setLayout(new GridLayout(3, 1));

        btContasReceber.setText("Visualizar contas a receber");
        btContasReceber.setHorizontalAlignment(SwingConstants.RIGHT);
        btContasReceber.setHorizontalTextPosition(SwingConstants.RIGHT);
        btContasReceber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btContasReceberActionPerformed(evt);
            }
        });
        jPanel3.add(btContasReceber);

        btContasPagar.setText("Visualizar contas a pagar");
        btContasPagar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btContasPagarActionPerformed(evt);
            }
        });
        jPanel3.add(btContasPagar);

        btSair.setText("Fechar formulário de alerta");
        btSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel3.add(btSair);

        jPanel7.add(jPanel3, new AbsoluteConstraints(410, 0, 20, 660));

        panelVendas.setLayout(new BorderLayout());
        jPanel7.add(panelVendas, new AbsoluteConstraints(430, 22, 410, 200));

        jPanel9.setBackground(new Color(0, 0, 0));
        jPanel9.setLayout(new BorderLayout());

        jLabel6.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel6.setForeground(new Color(255, 255, 0));
        jLabel6.setText("Vendas Dos Útilmos 5 dias !");
        jPanel9.add(jLabel6, BorderLayout.CENTER);

        jPanel7.add(jPanel9, new AbsoluteConstraints(430, 0, 410, 20));

        panelRankingVendedores.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelRankingVendedores.setLayout(new BorderLayout());
        jPanel7.add(panelRankingVendedores, new AbsoluteConstraints(430, 242, 410, 420));

        jPanel11.setBackground(new Color(0, 0, 0));
        jPanel11.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel7.setForeground(new Color(255, 255, 0));
        jLabel7.setText("Ranking de Vendedores");
        jPanel11.add(jLabel7, BorderLayout.CENTER);

        jPanel7.add(jPanel11, new AbsoluteConstraints(430, 220, 410, 20));

        // The whole layout sits inside the internal frame, which in turn fills the centre of the
        // dialog's content pane.
        jInternalFrame1.getContentPane().add(jPanel7, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack sizes the dialog from the absolute constraints, 840 by 662 pixels of content plus
        // the internal frame borders, and from here on the panels report real sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tbContasPagarMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbContasPagarMouseClicked

    }//GEN-LAST:event_tbContasPagarMouseClicked

    private void tbContasReceberMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbContasReceberMouseClicked

    }//GEN-LAST:event_tbContasReceberMouseClicked

    private void btContasReceberActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btContasReceberActionPerformed
        // Keeps the shared FormContasReceber instance in janela and passes it to
        // ChamarDialog.chamar with TRUE; this alert dialog is not disposed.
        janela = FormContasReceber.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }//GEN-LAST:event_btContasReceberActionPerformed

    private void btContasPagarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btContasPagarActionPerformed
        // Same as for receivables, with the shared FormContaPagar instance.
        janela = FormContaPagar.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }//GEN-LAST:event_btContasPagarActionPerformed

    private void btSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        // formAlerta is cleared before dispose so that the next getInstancia builds a new dialog
        // instead of returning this disposed one.
        janela = null;
        formAlerta = null;
        dispose();
    }//GEN-LAST:event_btSairActionPerformed

    /**
     * Cria o conjunto de dados para o gráfico de pizza comparando contas a pagar e receber.
     */
    private void createDataset() {
        DecimalFormat df = new DecimalFormat("0.00");
        // New repositories are created on each call, and they also replace the fields the listing
        // methods use.
        contaReceberRepository = new ContaReceberRepository();
        contaPagarRepository = new ContaPagarRepository();
        // The BigDecimal totals become Double, and the slice label embeds Double's text, so a
        // total of 1500.50 shows as "R$ 1500.5".
        Double pagar = contaPagarRepository.totalContasPendetes().doubleValue();
        Double receber = contaReceberRepository.totalContasPendetes().doubleValue();
        dataset = new DefaultPieDataset();
        // The two keys always differ by their prefix, so both slices stay separate even when the
        // amounts are equal.
        dataset.setValue("Contas a pagar \nR$ " + pagar, pagar);
        dataset.setValue("Contas a receber \nR$ " + receber, receber);
    }

    /**
     * Gera visualmente o gráfico de pizza comparativo.
     */
    public void criarGrafico() {

        createDataset();
        // The flags turn on the legend and tooltips and turn off URLs.
        jfc = ChartFactory.createPieChart("Recebimento x Pagamentos", dataset, true, true, false);

        PiePlot pp = (PiePlot) jfc.getPlot();
        pp.setSectionOutlinesVisible(false);
        pp.setLabelFont(new Font("Tahoma", Font.PLAIN, 14));
        // PiePlot shows this message when no slice has a positive value, for example when both
        // pending totals are zero.
        pp.setNoDataMessage("Nenhuma informação encontrada");
        // A non-circular plot lets the pie stretch into an ellipse that fills the 410 by 200
        // panel.
        pp.setCircular(false);
        // The label gap is a fraction of the plot width, so 0.02 is two percent.
        pp.setLabelGap(0.02);

        ChartPanel myChartPanel = new ChartPanel(jfc, true);
        myChartPanel.setFont(new java.awt.Font("Tahoma", 0, 14));
        // The size follows the host panel; because add is called without a constraint, the panel's
        // BorderLayout puts the chart in the centre and stretches it on revalidate.
        myChartPanel.setSize(painelGraficoContaReceber.getWidth(), painelGraficoContaReceber.getHeight());
        myChartPanel.setVisible(true);

        // removeAll comes first so that a repeat call replaces the old chart instead of adding a
        // second one, and revalidate and repaint show the change on a visible dialog.
        painelGraficoContaReceber.removeAll();
        painelGraficoContaReceber.add(myChartPanel);
        painelGraficoContaReceber.revalidate();
        painelGraficoContaReceber.repaint();

    }

    /**
     * Prepara os dados históricos das vendas para o gráfico de barras 3D.
     */
    private CategoryDataset createDatasetVendas() {

        VendaRepository repository = new VendaRepository();
        // Asks the repository with the argument 5; each key becomes a bar label and its total
        // becomes that bar's height.
        Map<String, BigDecimal> valoresPorData = repository.valoresTotaisPorDataMes(5);

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Every bar belongs to the single series "VENDAS DO DIA", so bars appear in the order the
        // map's key set iterates.
        for (String data : valoresPorData.keySet()) {
            dataset.addValue(valoresPorData.get(data), "VENDAS DO DIA", data);
        }

        return dataset;
    }

    /**
     * Gera o gráfico 3D de vendas diárias.
     */
    public void criaGraficoVendas() {

        CategoryDataset cds = createDatasetVendas();
        String titulo = "Útimos 5 dias de vendas";
        String eixoy = "Valores";
        String txt_legenda = "Legenda";
        boolean legenda = true;
        boolean tooltips = true;
        boolean urls = true;
        // In createBarChart3D the second argument labels the category axis, so "Legenda" names the
        // date axis and "Valores" the value axis.
        JFreeChart graf = ChartFactory.createBarChart3D(titulo, txt_legenda, eixoy, cds, PlotOrientation.VERTICAL, legenda, tooltips, urls);
        CategoryPlot plot = graf.getCategoryPlot();
        CategoryItemRenderer itemRerender = plot.getRenderer();
        // The second argument false makes the visibility change without sending a change event.
        itemRerender.setBaseSeriesVisible(true, false);
        // Series 0, the only series createDatasetVendas fills, is painted yellow.
        itemRerender.setSeriesPaint(0, Color.YELLOW);
        itemRerender.setSeriesPaint(1, Color.RED);
        itemRerender.setItemLabelFont(new Font("Tahoma Light", Font.PLAIN, 10));
        itemRerender.setSeriesItemLabelFont(0, new Font("Tahoma Light", Font.PLAIN, 10));
        // "{2}" selects the item value, formatted with two decimals, so 1234.5 is labelled
        // "1234.50".
        itemRerender.setItemLabelGenerator(new org.jfree.chart.labels.StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("0.00")));
        itemRerender.setItemLabelsVisible(true);
        ChartPanel myChartPanel = new ChartPanel(graf, true);
        myChartPanel.setFont(new java.awt.Font("Tahoma Light", Font.PLAIN, 10));
        myChartPanel.setSize(panelVendas.getWidth(), panelVendas.getHeight());
        myChartPanel.setVisible(true);
        // Same replace-and-refresh sequence as in criarGrafico, applied to the sales panel.
        panelVendas.removeAll();
        panelVendas.add(myChartPanel);
        panelVendas.revalidate();
        panelVendas.repaint();

    }

    /**
     * Popula a tabela de contas a receber pendentes ou vencidas dentro do prazo configurado.
     */
    public void listarContasReceber() {
        // The column widths total 600 pixels against a 410-pixel viewport; with auto-resize off
        // the table keeps those widths and scrolls horizontally.
        tbContasReceber.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbContasReceber.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraPequena();
        TableCellRenderer dataRenderer = new LocalDateCellRenderer();
        TableCellRenderer clienteRenderer = new ClienteCellRendererPequeno();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        // JTable picks a default renderer by column class: LocalDate, Cliente and BigDecimal each
        // get their own, and any other class falls back to the Object renderer.
        tbContasReceber.setDefaultRenderer(LocalDate.class, dataRenderer);
        tbContasReceber.setDefaultRenderer(Cliente.class, clienteRenderer);
        tbContasReceber.setDefaultRenderer(Object.class, renderer);
        tbContasReceber.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The model must be set before the widths below, since getColumn reads the columns created
        // from it.
        tbContasReceber.setModel(tableModelContaReceber);
        tbContasReceber.getColumnModel().getColumn(0).setPreferredWidth(300);
        tbContasReceber.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbContasReceber.getColumnModel().getColumn(2).setPreferredWidth(150);

        java.util.List<ContaReceber> contas = new ArrayList<>();
        ContaReceberFiltro filtro = new ContaReceberFiltro();

        // The filter excludes settled and cancelled accounts and bounds the due date only from
        // above, so overdue entries of any age qualify; with 2 days configured the bound is today
        // plus 2.
        filtro.setEstadoContaDiferente(EEstadoConta.QUITADA);
        filtro.setEstadoContaDiferente1(EEstadoConta.CANCELADA);
        filtro.setDataVencimentoMenor(LocalDate.now().plusDays(FormPrincipal.PARAMETRO_SISTEMA.getDiasExibirContasReceberPagarVencidas()));
        // The row limit is applied in the query, before the state test below can trim the list
        // further.
        filtro.setLimiteRegistros(FormPrincipal.PARAMETRO_SISTEMA.getRegistrosExibirContasReceberPagarVencidas());

        contas = contaReceberRepository.filtradosAlerta(filtro);
        ContaReceberVerificaVencimentos.verificar(contas);
        // The state test runs after ContaReceberVerificaVencimentos.verificar, so it sees each
        // entry's state as it stands after that call. Only VENCIDA and PENDENTE entries are kept,
        // so the table can show fewer rows than the configured limit, and none at all when nothing
        // has either state.
        tableModelContaReceber.setData(contas.stream().filter(c -> c.getEstado().equals(EEstadoConta.VENCIDA) || c.getEstado().equals(EEstadoConta.PENDENTE)).collect(Collectors.toList()));

    }

    /**
     * Popula a tabela de contas a pagar pendentes ou vencidas dentro do prazo configurado.
     */
    public void listarContasPagar() {
        // Empties the table model before the renderer and model setup and the new query.
        tableModelContaPagar.setData(null);
        tbContasPagar.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbContasPagar.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraPequena();
        TableCellRenderer dataRenderer = new DateCellRendererNormal();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        // Payables register DateCellRendererNormal for Date columns, where receivables use
        // LocalDateCellRenderer; no Cliente renderer is set because no column here shows a client.
        tbContasPagar.setDefaultRenderer(Date.class, dataRenderer);
        tbContasPagar.setDefaultRenderer(Object.class, renderer);
        tbContasPagar.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbContasPagar.setModel(tableModelContaPagar);
        tbContasPagar.getColumnModel().getColumn(0).setPreferredWidth(300);
        tbContasPagar.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbContasPagar.getColumnModel().getColumn(2).setPreferredWidth(150);

        // Only this table is set to single selection; the receivables table keeps the JTable
        // default.
        tbContasPagar.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        java.util.List<ContaPagar> contas = new ArrayList<>();
        ContaPagarFiltro filtro = new ContaPagarFiltro();

        // The payables filter takes a java.util.Date, so today plus the configured days is
        // converted with DataUtil.asDate.
        filtro.setDataVencimentoMenor(DataUtil.asDate(LocalDate.now().plusDays(FormPrincipal.PARAMETRO_SISTEMA.getDiasExibirContasReceberPagarVencidas())));
        filtro.setLimiteRegistros(FormPrincipal.PARAMETRO_SISTEMA.getRegistrosExibirContasReceberPagarVencidas());
        // Unlike receivables, the wanted states PENDENTE and VENCIDA go straight into the query,
        // and the result is shown without a due-date check or an extra state filter, so up to the
        // full row limit can appear.
        filtro.setEstadoConta1(EEstadoConta.PENDENTE);
        filtro.setEstadoConta2(EEstadoConta.VENCIDA);

        contas = contaPagarRepository.filtradosAlerta(filtro);

        tableModelContaPagar.setData(contas);

    }
}
