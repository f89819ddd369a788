/*
 * Collects a date range and an optional payment type, then builds a sales-by-payment-type report
 * on a background SwingWorker while a processing notice is shown. One dialog is shared through the
 * static field that getInstancia reads. The Escape action clears that field and disposes the
 * window, so the next getInstancia call builds a fresh dialog, reloads the payment types and
 * resets both dates to today. The constructor must build the widgets before it fills the combo,
 * because listarTiposPagamentos writes into cbTipoPagamento and reads the repository. Clicking the
 * button and pressing Enter in the combo both lead to chamarRelatorio.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasPorTipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.toedter.calendar.JCalendar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioVendasPorTipoPagamento extends JDialog{
    
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. It is null until the first call and becomes null
     * again after Escape.
     */
    private static FormRelatorioVendasPorTipoPagamento formRelatorioVendasPorTipoPagamento;
    /**
     * Assigned in the constructor after initComponents and before listarTiposPagamentos, which
     * calls it and needs it non-null.
     */
    private TipoPagamentoRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    /**
     * Its model starts with placeholder strings from initComponents. listarTiposPagamentos
     * replaces them with a null entry followed by TipoPagamento objects, so the cast in
     * chamarRelatorio only ever sees a TipoPagamento or null.
     */
    public static JComboBox cbTipoPagamento;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel4;

    public FormRelatorioVendasPorTipoPagamento() {
        initComponents();
        repository = new TipoPagamentoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes getInstancia create a new
                // dialog next time instead of returning the disposed one.
                janela = null;
                formRelatorioVendasPorTipoPagamento = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child has focus, including the combo
        // and the calendars.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Must run after the repository is assigned above; with the repository still null, the
        // call inside this method would throw.
        listarTiposPagamentos();
        // Both ends of the range default to the current date and time, so an untouched form passes
        // the same moment as start and end.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }
    
    
    
    /**
     * Creates the dialog on the first call and returns that same object afterwards, until the
     * Escape action resets the field.
     */
    public static FormRelatorioVendasPorTipoPagamento getInstancia(){
        if(formRelatorioVendasPorTipoPagamento==null){
            formRelatorioVendasPorTipoPagamento = new FormRelatorioVendasPorTipoPagamento();
        }
        return formRelatorioVendasPorTipoPagamento;
    }

    private void initComponents() {
        this.grupoSelecaoStatus = new ButtonGroup();
        this.jInternalFrame1 = new JInternalFrame();
        this.jPanel4 = new JPanel();
        this.btProcessar = new JButton();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.jPanel1 = new JPanel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel1 = new JLabel();
        this.jLabel7 = new JLabel();
        this.cbTipoPagamento = new JComboBox<>();
        this.dtInicio = new JCalendar();
        this.dtFinal = new JCalendar();

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Minimum, maximum and preferred sizes are all 470 by 415, which fixes the size that the
        // pack call at the end of this method produces.
        this.setMaximumSize(new Dimension(470, 415));
        this.setMinimumSize(new Dimension(470, 415));
        // With no decorations the dialog has no title bar of its own, so the user sees the inner
        // frame's title instead.
        this.setUndecorated(true);
        this.setPreferredSize(new Dimension(470, 415));
        
        this.jInternalFrame1.setTitle("Vendas por tipo de pagamento");
        this.jInternalFrame1.setVisible(true);
        this.jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        this.jPanel4.setLayout(new AbsoluteLayout());

        this.jInternalFrame1.getContentPane().add(this.jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        this.btProcessar.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        this.btProcessar.setText("Processar relatório");
        this.btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        this.btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        this.jInternalFrame1.getContentPane().add(this.btProcessar, new AbsoluteConstraints(10, 310, 440, 40));

        this.jLabel5.setText("DATA DE FINAL");
        this.jInternalFrame1.getContentPane().add(this.jLabel5, new AbsoluteConstraints(230, 60, 210, -1));

        this.jLabel6.setText("DATA DE INICIO");
        this.jInternalFrame1.getContentPane().add(this.jLabel6, new AbsoluteConstraints(10, 60, 210, -1));

        this.jPanel1.setLayout(new GridLayout(3, 1));

        this.jLabel2.setForeground(new Color(0, 0, 255));
        this.jLabel2.setText("Selecione a data de inicio e fim para realizar o processamento do relatório");
        this.jPanel1.add(this.jLabel2);

        this.jLabel3.setForeground(new Color(0, 0, 255));
        this.jLabel3.setText("Caso queira mudar o mês selecione o mês desejado no combo abaixo da data");
        this.jPanel1.add(this.jLabel3);

        this.jLabel1.setForeground(new Color(0, 0, 255));
        this.jLabel1.setText("Clique no botão processar relatório e aguarde o processamento...");
        this.jPanel1.add(this.jLabel1);

        this.jInternalFrame1.getContentPane().add(this.jPanel1, new AbsoluteConstraints(10, 10, 430, 40));

        this.jLabel7.setText("Selecione um tipo de pagamento");
        this.jInternalFrame1.getContentPane().add(this.jLabel7, new AbsoluteConstraints(10, 250, 210, -1));

        this.cbTipoPagamento.setFont(new Font("Tahoma Light", 0, 16));
        // Placeholder entries only; listarTiposPagamentos clears them during construction.
        this.cbTipoPagamento.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Pressing Enter inside the combo runs the report, the same as clicking btProcessar.
        this.cbTipoPagamento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cbTipoPagamentoKeyPressed(evt);
            }
        });
        this.jInternalFrame1.getContentPane().add(this.cbTipoPagamento, new AbsoluteConstraints(10, 270, 440, 30));
        this.jInternalFrame1.getContentPane().add(this.dtInicio, new AbsoluteConstraints(10, 80, -1, -1));
        this.jInternalFrame1.getContentPane().add(this.dtFinal, new AbsoluteConstraints(230, 80, -1, -1));
        this.getContentPane().add(this.jInternalFrame1, "Center");
        this.pack();
    }
    
    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();                                           
    }                                          

    private void cbTipoPagamentoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            chamarRelatorio();
    }
    
    
    public void chamarRelatorio(){
        // doInBackground runs on a worker thread, so the event thread stays free while the report
        // is built. done then runs on the event thread even when doInBackground threw, so the
        // processing notice is still closed.
        SwingWorker worker = new SwingWorker<Void, Void>(){
            @Override
            protected Void doInBackground() throws Exception {
                ProcessandoRotina.exibir("Criando relatório...");
                // If the empty entry is selected, null is passed on as the payment type. The dates
                // come straight from the two calendars.
                RelatorioVendasPorTipoPagamento relatorio = new RelatorioVendasPorTipoPagamento(dtInicio.getDate(), dtFinal.getDate(), (TipoPagamento) cbTipoPagamento.getSelectedItem());
                ExecutorRelatorio.executar(relatorio);
                return null;
            }

            @Override
            protected void done() {
                ProcessandoRotina.fechar();
            }
        };
        // Returns at once. Each call starts a separate worker, so repeated clicks can run several
        // reports at the same time.
        worker.execute();
    }
    
    
    /**
     * Centers the given dialog on screen, makes it modal and shows it. Because modality is set
     * before setVisible, this call blocks until that dialog is hidden.
     */
    public void chamarFormDialog(JDialog formulario){
        formulario.setLocationRelativeTo( null );
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible( true );
    }

    /**
     * Fills the combo in the order the repository returns the types, after a leading null entry
     * that the user can select and that is passed on as null.
     */
    private void listarTiposPagamentos(){
        cbTipoPagamento.removeAllItems();
        List<TipoPagamento> tiposPagamentos = repository.getAllOrderByOrdemExibir();
        cbTipoPagamento.addItem(null);
        tiposPagamentos.stream().forEach(tipoPagamento -> {
            cbTipoPagamento.addItem(tipoPagamento);
        });
    }
    
}
