/*
 * Lets the user pick a start date and an end date and runs the purchases-by-date report for that
 * range. getInstancia hands out one shared dialog. Escape disposes it and clears the shared
 * reference, so the next call builds a fresh one. Processar checks that both calendars hold a
 * date, then chamarRelatorio builds a RelatorioComprasPorData from the two dates and passes it to
 * ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.RelatorioComprasPorData;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioComprasPorData extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance for getInstancia; it is null before the first use and again after Escape.
     */
    private static FormRelatorioComprasPorData formRelatorioComprasPorData;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * initComponents runs first because the icon and the key binding act on the dialog it has just
     * built.
     */
    public FormRelatorioComprasPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke
                = KeyStroke.getKeyStroke(
                        KeyEvent.VK_ESCAPE, 0, false);

        // Clearing the static reference before dispose makes the next getInstancia build a new
        // dialog rather than return the disposed one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioComprasPorData = null;
                dispose();
            }
        };

        // Bound in the focused-window input map, so Escape fires whichever calendar or button has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog on the first call and returns that same object until Escape clears the
     * reference.
     */
    public static FormRelatorioComprasPorData getInstancia() {
        if (formRelatorioComprasPorData == null) {
            formRelatorioComprasPorData = new FormRelatorioComprasPorData();
        }
        return formRelatorioComprasPorData;
    }

    /**
     * Lays out a heading, two calendars and the Processar button at fixed pixel positions inside
     * an internal frame on an undecorated dialog.
     */
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        btProcessar = new javax.swing.JButton();
        txtInicio = new com.toedter.calendar.JCalendar();
        txtFinal = new com.toedter.calendar.JCalendar();
        jLabel6 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Compras de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 230, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 50, 230, 30));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 380, 810, 60));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 390, 300));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 80, 390, 300));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Compras");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 760, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Both dates are required. Without them a message is shown and no report object is built.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        if( txtInicio.getDate() != null && txtFinal.getDate() != null){
            chamarRelatorio();
        } else{
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * Passes the calendar Date values exactly as picked, time of day included. They are not
     * widened to whole days here.
     */
    public void chamarRelatorio() {
        try {
            RelatorioComprasPorData relatorio = new RelatorioComprasPorData(
                    txtInicio.getDate(), 
                    txtFinal.getDate());
            ExecutorRelatorio.executar(relatorio);

        } catch (NullPointerException e) {
            // Only NullPointerException is handled: it is shown to the user and logged with its
            // message and the exception's own stack trace. Other exceptions propagate to the
            // caller.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private com.toedter.calendar.JCalendar txtFinal;
    private com.toedter.calendar.JCalendar txtInicio;
    // End of variables declaration//GEN-END:variables
}
