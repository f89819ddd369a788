/*
 * Shows a dialog that prints a boleto report for a due-date range picked on two calendars. Both
 * calendars start on the current date, which the constructor sets. Gerar relatório shows the
 * processing indicator, builds a RelatorioBoletoVencidoPorData from the start and end dates, and
 * hands it to ExecutorRelatorio. As in the client report form, one instance is shared through a
 * static field. getInstancia creates that field, and the Escape action clears it before disposing
 * the dialog.
 */
package com.galrinia.formulario.relatorio.financeiro.boleto;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.boleto.RelatorioBoletoVencidoPorData;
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

public class FormRelatorioBoletosVencidoPorData extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Only Escape resets this to null. After that, getInstancia builds a new dialog whose
     * calendars show the current date again.
     */
    private static FormRelatorioBoletosVencidoPorData formRelatorioBoletosVencidoPorData;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioBoletosVencidoPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);

        // Bound on the root pane for the whole focused window, because the undecorated dialog has
        // no window close button. It clears the static instance before disposing so the dialog is
        // not reused.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioBoletosVencidoPorData = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // These calls must come after initComponents, which creates the calendars; before it the
        // fields are still null. Both default to the moment the dialog is built, so an untouched
        // form asks for a single-day range.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * Returns the existing dialog when there is one, so reopening it keeps the dates picked last
     * time until Escape clears the instance.
     */
    public static FormRelatorioBoletosVencidoPorData getInstancia() {
        if (formRelatorioBoletosVencidoPorData == null) {
            formRelatorioBoletosVencidoPorData = new FormRelatorioBoletosVencidoPorData();
        }
        return formRelatorioBoletosVencidoPorData;
    }


    /**
     * Places components with absolute pixel bounds. Both calendars sit at y 95 and are 250 high,
     * start at x 10 and end at x 350. The button at y 350 therefore sits just below them (95 + 250
     * = 345).
     */
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        // The values these pickers return from getDate are what the report receives.
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatórios");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24));
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 690, 40));

        jLabel5.setText("Data de final");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Boletos por data de vencimento [Pendente]");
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
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Public, so it can run without the button. It reads the dates when it runs, start first and
     * then end, and passes them to the report as they are.
     */
    public void chamarRelatorio() {
            ProcessandoRotina.exibir();
            RelatorioBoletoVencidoPorData relatorio = new RelatorioBoletoVencidoPorData(dtInicio.getDate(), dtFinal.getDate());
            ExecutorRelatorio.executar(relatorio);
    }

    // Variables declaration - do not modify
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
    // End of variables declaration
}
