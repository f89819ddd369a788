/*
 * A dialog with two calendars, for a start date and an end date, that runs a
 * minimum-stock-by-supplier report for that period. The constructor builds the widgets, binds
 * Escape to clear the static instance and dispose the dialog, and then sets both calendars to the
 * current date. getInstancia reuses that single instance until Escape clears it. The button goes
 * through btProcessarActionPerformed to chamarRelatorio, which builds
 * RelatorioProdutosEstoqueMinimoFornecedor from the two dates and passes it to
 * ExecutorRelatorio.executar.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.produto.RelatorioProdutosEstoqueMinimoFornecedor;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioProdutosEstoqueMinimoFornecedorPorData extends JDialog{
    
    private JDialog janela;
    /**
     * Single instance handed out by getInstancia; reset to null by the Escape action so a fresh
     * dialog, again defaulting to today, is built next time.
     */
    private static FormRelatorioProdutosEstoqueMinimoFornecedorPorData formRelatorioProdutosEstoqueMinimoFornecedorPorData;
    MudarVisualApp mudarVisualApp =  new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    /**
     * End-of-period picker, placed at x 350 under the "Data de final" label.
     */
    private JCalendar dtFinal;
    /**
     * Start-of-period picker, placed at x 10 under the "Data de início" label.
     */
    private JCalendar dtInicio;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;
    
    public FormRelatorioProdutosEstoqueMinimoFornecedorPorData() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e){
                janela = null;
                formRelatorioProdutosEstoqueMinimoFornecedorPorData = null;
                dispose();
            }
        };
        // Registering on WHEN_IN_FOCUSED_WINDOW makes Escape work even while a calendar has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // This must come after initComponents, which creates the calendars. Both default to now,
        // including the current time of day, so without a change the period is a single day.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }
    
    /**
     * Lazily creates the dialog; later calls return the same instance with the dates the user last
     * picked.
     */
    public static FormRelatorioProdutosEstoqueMinimoFornecedorPorData getInstancia(){
        if(formRelatorioProdutosEstoqueMinimoFornecedorPorData ==null){
            formRelatorioProdutosEstoqueMinimoFornecedorPorData = new FormRelatorioProdutosEstoqueMinimoFornecedorPorData();
        }
        return formRelatorioProdutosEstoqueMinimoFornecedorPorData;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel7 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);
        jInternalFrame1.setTitle("Relatório de Produtos Com estoque mínimo");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 24));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Absolute bounds place the full-width button below both 250-pixel-high calendars, which
        // end at y 345.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 350, 680, 40));

        jLabel5.setFont(new Font("Tahoma", 0, 18));
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Com estoque mínimo");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        dtInicio.setFont(new Font("Dialog", 0, 18));
        // A width of -1 lets the calendar use its preferred width, while its height is fixed at
        // 250 pixels.
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new Font("Dialog", 0, 18));
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setFont(new Font("Tahoma", 0, 18));
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 70, 210, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void btProcessarActionPerformed(ActionEvent evt){//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }

    /**
     * The dates are read at click time and passed as start, then end. Any reading of the two
     * dates, including their time-of-day parts, is left to the report class and ExecutorRelatorio.
     */
    public void chamarRelatorio(){
        RelatorioProdutosEstoqueMinimoFornecedor relatorio = new RelatorioProdutosEstoqueMinimoFornecedor(
                dtInicio.getDate(), dtFinal.getDate());
        ExecutorRelatorio.executar(relatorio);
    }
}
