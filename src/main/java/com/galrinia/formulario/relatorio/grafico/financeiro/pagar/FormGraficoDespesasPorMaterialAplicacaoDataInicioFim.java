/*
 * Shows an undecorated dialog where the user picks a start date and an end date on two calendars,
 * then presses one button to build the expenses chart for that period. A static field holds one
 * shared dialog. getInstancia creates it lazily, and the Escape action clears it, so the next
 * request builds a new one. The button handler checks that both calendars hold a date.
 * chamarRelatorio then passes the two dates to the report object and calls gerar, and a
 * NullPointerException on that path is shown to the user and written to the error log.
 */
package com.galrinia.formulario.relatorio.grafico.financeiro.pagar;

import com.galrinia.relatorio.grafico.financeiro.pagar.RelatorioGraficoDeDespesasPorMaterialAplicacaoDataInicioFim;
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

public class FormGraficoDespesasPorMaterialAplicacaoDataInicioFim extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * The one shared dialog that getInstancia returns; it is null before the first call and again
     * after Escape closes the window.
     */
    private static FormGraficoDespesasPorMaterialAplicacaoDataInicioFim formGraficoDespesasPorMaterialAplicacaoDataInicioFim;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * The constructor does not set the static field, so a dialog built here directly is not the
     * one getInstancia hands out.
     */
    public FormGraficoDespesasPorMaterialAplicacaoDataInicioFim() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // ESC fecha a janela e libera a instancia unica
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field before dispose makes the next getInstancia call
                // construct a new dialog instead of returning this disposed one.
                janela = null;
                formGraficoDespesasPorMaterialAplicacaoDataInicioFim = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child has focus, such as a calendar,
        // not only when the root pane itself is focused.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormGraficoDespesasPorMaterialAplicacaoDataInicioFim getInstancia() {
        // Builds the dialog on the first call or after Escape has cleared the field; otherwise
        // every call returns the same window.
        if (formGraficoDespesasPorMaterialAplicacaoDataInicioFim == null) {
            formGraficoDespesasPorMaterialAplicacaoDataInicioFim = new FormGraficoDespesasPorMaterialAplicacaoDataInicioFim();
        }
        return formGraficoDespesasPorMaterialAplicacaoDataInicioFim;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        // Without decorations the dialog shows no title bar of its own; the internal frame added
        // below supplies the visible "Contas a pagar" title.
        setUndecorated(true);

        jInternalFrame1.setTitle("Contas a pagar");
        jInternalFrame1.setVisible(true);
        // AbsoluteConstraints take x, y, width and height. The start calendar sits at x 10 with
        // width 390, ending at 400, and the end calendar starts at 410, leaving a 10-pixel gap;
        // each label uses the same x as its calendar.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 230, 40));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 60, 230, 40));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btProcessar.setText("Gerar Gráfico");
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 379, 820, 90));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 390, 270));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 110, 390, 270));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relação de despesas por data");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 0, 760, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the internal frame's preferred size; the widest and lowest
        // component is the button, reaching x 820 and y 469 (379 plus 90).
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        // If either calendar returns null, no report is built and a message is shown, so from this
        // handler chamarRelatorio only runs with two dates.
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * Being public, this can be called without the handler's null check, and then the dates reach
     * the report constructor unchecked. No order check is made here, so a start date later than
     * the end date is passed on as given.
     */
    public void chamarRelatorio() {
        try {
            RelatorioGraficoDeDespesasPorMaterialAplicacaoDataInicioFim relatorio = new RelatorioGraficoDeDespesasPorMaterialAplicacaoDataInicioFim(txtInicio.getDate(), txtFinal.getDate());
            relatorio.gerar();
        } catch (NullPointerException e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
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
    /**
     * Both date fields are read on each click, so the calendars' selection at that moment sets the
     * period.
     */
    private com.toedter.calendar.JCalendar txtInicio;
    // End of variables declaration//GEN-END:variables
}
