/*
 * Dialog that collects a start and an end date for the report of boletos settled by payment date,
 * and runs that report. Pressing the process button calls chamarRelatorio, which shows the
 * processing indicator, builds a RelatorioBoletoLiquidadoPorData from the two calendar dates and
 * hands it to ExecutorRelatorio. One static instance is handed out by getInstancia. The Escape
 * binding resets it to null and disposes the dialog, so the next request starts from a fresh form.
 */
package com.galrinia.formulario.relatorio.financeiro.boleto;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.boleto.RelatorioBoletoLiquidadoPorData;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioBoletosLiquidadoPorData extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared dialog returned by getInstancia. Only the Escape action resets it to null.
     */
    private static FormRelatorioBoletosLiquidadoPorData formRelatorioBoletosLiquidadoPorData;
    
     MudarVisualApp mudarVisualApp = new MudarVisualApp();
    
    public FormRelatorioBoletosLiquidadoPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape works even while a calendar has focus. It
        // resets the static reference before dispose, so the next getInstancia call builds a new
        // dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioBoletosLiquidadoPorData = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Both calendars start on the current date and time, so an untouched form sends the same
        // day as both start and end.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());

    }
    
    /**
     * Builds the dialog on the first call, or after Escape has reset it; otherwise it returns the
     * same dialog with its last chosen dates.
     */
    public static FormRelatorioBoletosLiquidadoPorData getInstancia(){
        if(formRelatorioBoletosLiquidadoPorData == null){
            formRelatorioBoletosLiquidadoPorData = new FormRelatorioBoletosLiquidadoPorData();
        }
        return formRelatorioBoletosLiquidadoPorData;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();

        // Closing through the window close button disposes the dialog but leaves the static
        // instance set. Only the Escape action resets it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatórios");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 690, 40));

        jLabel5.setText("Data de final");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Boletos Liquidados por data de baixa");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setText("Data de início");
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Relatório");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
            chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * The processing indicator is shown before the report is built. This method does not close it.
     */
    public void chamarRelatorio() {
        
        ProcessandoRotina.exibir();

        // The dates go to the report exactly as picked. No ordering check between start and end
        // happens here.
        RelatorioBoletoLiquidadoPorData relatorio = new RelatorioBoletoLiquidadoPorData(dtInicio.getDate(), dtFinal.getDate());        
        ExecutorRelatorio.executar(relatorio);
         
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    // End of variables declaration//GEN-END:variables
}
