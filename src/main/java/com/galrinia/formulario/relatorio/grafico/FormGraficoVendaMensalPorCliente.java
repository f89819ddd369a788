/*
 * Shows a borderless dialog for choosing a month and a year, then launches the monthly sales chart
 * by client. The static getInstancia method builds the dialog only when its static field is null
 * and otherwise returns the existing one. The Escape key binding clears that field and disposes
 * the window, so a later getInstancia call builds a new dialog. The button's listener calls
 * chamarRelatorio. That method converts the selected month and year into strings and passes the
 * resulting report to ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.grafico;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.grafico.RelatorioGraficoVendaMensalPorCliente;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormGraficoVendaMensalPorCliente extends javax.swing.JDialog {

    private JDialog janela;
    
    /**
     * Instance handed out by getInstancia; only the Escape action resets it to null.
     */
    private static FormGraficoVendaMensalPorCliente formGraficoVendaMensalPorCliente;
MudarVisualApp mudarVisualApp = new MudarVisualApp();
    /**
     * Because the constructor is public, direct construction yields a dialog the static field does
     * not track, although its Escape action still clears that field.
     */
    public FormGraficoVendaMensalPorCliente() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // With false as the third argument, the stroke matches the key press, not the release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
              janela = null;
            // Without this reset, getInstancia would keep returning the disposed dialog rather
            // than building a new one.
            formGraficoVendaMensalPorCliente = null;
            dispose();
          }
        };
        
        // Registered at window level, so Escape reaches this action even while a chooser's inner
        // field has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
    }
    
    /**
     * Lazily builds the dialog on the first call and reuses it until Escape nulls the field.
     */
    public static FormGraficoVendaMensalPorCliente getInstancia(){
        if(formGraficoVendaMensalPorCliente==null){
            formGraficoVendaMensalPorCliente = new FormGraficoVendaMensalPorCliente();
        }
        return formGraficoVendaMensalPorCliente;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtMes = new JMonthChooser();
        txtAno = new JYearChooser();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Has to precede pack(), since decoration can no longer change once the dialog is
        // displayable.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gráfico AcmeSistemas");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Internal frames are invisible by default; this call is what makes the content appear.
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());

        // The -1 values ask AbsoluteLayout to use the panel's preferred width and height at the
        // origin.
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // Loaded from the classpath; a missing file makes getResource return null, and building
        // the ImageIcon then fails inside the constructor.
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar Gráfico");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Placed at y=150, under the choosers that occupy y=100 to y=140, across the full
        // 660-pixel width.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 660, 40));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Ano");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 80, 120, 20));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Gráfico Vendas Mensal por Clientes");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 660, 30));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Mês");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 210, 20));

        txtMes.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        jInternalFrame1.getContentPane().add(txtMes, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 160, 40));

        txtAno.setFont(new java.awt.Font("Dialog", 0, 36)); // NOI18N
        jInternalFrame1.getContentPane().add(txtAno, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 100, 120, 40));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Sizes the dialog from the preferred size of the internal frame, which comes from the
        // absolute bounds laid out above.
        pack();
    }// </editor-fold>                        

    private void btProcessarActionPerformed(ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    /**
     * Takes the chooser values at the moment it runs, not values stored earlier.
     */
    public void chamarRelatorio(){
        // Months in JMonthChooser start at 0, hence the +1: December gives getMonth() = 11 and the
        // string "12". The year is passed unchanged as a decimal string.
        RelatorioGraficoVendaMensalPorCliente relatorio = new RelatorioGraficoVendaMensalPorCliente(String.valueOf(txtMes.getMonth()+1), String.valueOf(txtAno.getYear()));
        // The report is handed to ExecutorRelatorio to execute; the dialog stays open for another
        // selection.
        ExecutorRelatorio.executar(relatorio);
    }
   
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;
    private JYearChooser txtAno;
    private JMonthChooser txtMes;
    // End of variables declaration//GEN-END:variables
}
