/*
 * A borderless dialog where the user picks a start date and an end date on two calendars and asks
 * for a report over that range. One instance is shared through getInstancia and held in a static
 * field. The Escape key disposes the dialog, clears that field and gives focus back to the main
 * window. The button reads both calendars, builds a RelatorioProdutosVendidosLucroPorDataSQL from
 * them and passes it to ExecutorRelatorio, leaving the dialog open so the user can run it again
 * with other dates.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosLucroPorDataSQL;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosVendidosLucroPorData extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached instance returned by getInstancia; only the Escape action sets it back to null, which
     * makes the next getInstancia call build a new dialog.
     */
    private static FormRelatorioProdutosVendidosLucroPorData formRelatorioProdutosVendidosLucroPorData;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Creates new form FormRelatorioProdutosVendidosLucroPorData
     */
    public FormRelatorioProdutosVendidosLucroPorData() {
        // initComponents must run first, because it creates the calendars, the button and the root
        // pane contents that the rest of this constructor and chamarRelatorio use.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus, for example while a day cell in either calendar is selected.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static reference before dispose stops getInstancia from handing
                // back this disposed dialog later. A fresh one is built instead, and its calendars
                // reset to today.
                formRelatorioProdutosVendidosLucroPorData = null;
                dispose();
                // The dialog has no title bar, so focus is handed back to the main window
                // explicitly when it closes.
                FormPrincipal.getInstancia().requestFocus();
            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Both calendars start on the current date, so a form left untouched submits the same day
        // as start and end.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());

    }

    /**
     * Returns the cached dialog, creating it on the first call or after Escape has cleared it.
     * Neither this method nor the constructor calls setVisible, so the caller must show the
     * dialog.
     */
    public static FormRelatorioProdutosVendidosLucroPorData getInstancia() {
        if (formRelatorioProdutosVendidosLucroPorData == null) {
            formRelatorioProdutosVendidosLucroPorData = new FormRelatorioProdutosVendidosLucroPorData();
        }
        return formRelatorioProdutosVendidosLucroPorData;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // With no decorations there is no window close button, so Escape, bound in the
        // constructor, is the keyboard way to close this form.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de Produtos Vendidos por Data - Lucro");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button sits at y = 350, just below the calendars, which start at y = 95 and are 250
        // high (95 + 250 = 345). It spans the full 680-pixel width.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 680, 40));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos (Lucro) por Data");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 660, 50));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed

        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * Reads both calendars at the moment of the call, so the range is whatever is selected then.
     * The dialog is not disposed, so repeated clicks each build and run a new report object.
     */
    public void chamarRelatorio() {
        RelatorioProdutosVendidosLucroPorDataSQL relatorio = new RelatorioProdutosVendidosLucroPorDataSQL(dtInicio.getDate(), dtFinal.getDate());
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
