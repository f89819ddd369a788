/*
 * Lets the user pick a start and an end date on two calendars, with a checkbox for the
 * parent-object chart, and builds the grouped expenses report from those three values. A single
 * shared dialog is handed out by getInstancia and kept in a static field. Esc clears that field
 * and disposes the dialog. The button first checks that both dates are set, then chamarRelatorio
 * passes the dates and the checkbox state to the report and calls gerar. A NullPointerException
 * raised there is shown in a dialog and then written to the error log.
 */
package com.galrinia.formulario.relatorio.financeiro;

import com.galrinia.relatorio.financeiro.pagar.RelatorioDespesasAgrupadaObjetoDeCustoPorDataInicioFim;
import com.galrinia.util.DialogExcecao;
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

/**
 * Extends JDialog directly, so the class is itself the window that getInstancia hands out.
 */
public class FormRelatorioDespesasDataInicioFim extends javax.swing.JDialog {

    private JDialog janela;
    //FORMULARIO UNICA INSTANCIA
    private static FormRelatorioDespesasDataInicioFim formRelatorioDespesasDataInicioFim = null;
    //INSTANCIAR CLASSES
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Creates new form FormRelatorioDespesasDataInicioFim
     */
    public FormRelatorioDespesasDataInicioFim() {
        // Creates every widget and assigns the fields that the button handler later reads, so it
        // has to run before any of them is used.
        initComponents();

        setIconImage(new com.galrinia.util.IconeSistema().iconeDoSistema());

        //<editor-fold defaultstate="collapsed" desc=" FAZER FECHAR SIMULTANEO A TECLA ESC ">
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Sets the static instance to null before disposing, so the next getInstancia call builds
        // a new dialog instead of returning the disposed one.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioDespesasDataInicioFim = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Esc fire even while a calendar or the checkbox has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The name "ESCAPE" must be the same in the input map and the action map, or the key press
        // finds no action.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //</editor-fold>
    }

    /**
     * Returns the same dialog until Esc clears the field, so a reopened form keeps the dates and
     * checkbox state of its last use.
     */
    public static FormRelatorioDespesasDataInicioFim getInstancia() {
        //Singleton
        if (formRelatorioDespesasDataInicioFim == null) {
            formRelatorioDespesasDataInicioFim = new com.galrinia.formulario.relatorio.financeiro.FormRelatorioDespesasDataInicioFim();
        }
        return formRelatorioDespesasDataInicioFim;
    }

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
        txtExibirGrafico = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // With no decorations the dialog has no title bar of its own, and the internal frame's
        // title is the one that is shown.
        setUndecorated(true);

        jInternalFrame1.setTitle("Contas a pagar");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each widget at fixed pixel x, y, width and height, so moving a
        // widget means editing its constraints.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 230, 40));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 60, 230, 40));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // A height of -1 tells AbsoluteLayout to use the button's preferred height, while the 820
        // width spans the whole form.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 430, 820, -1));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 390, 270));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 110, 390, 270));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relação de despesas por data");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 0, 760, 50));

        txtExibirGrafico.setFont(new java.awt.Font("Consolas", 1, 24)); // NOI18N
        txtExibirGrafico.setText("Exibir gráfico dos objetos pai");
        jInternalFrame1.getContentPane().add(txtExibirGrafico, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 380, 440, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the internal frame's preferred size, which the absolute
        // constraints determine.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        // Both calendars must return a date, otherwise only the warning is shown and no report is
        // built.
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * Public and does no date check of its own, so a direct caller must first make sure both
     * calendars hold a date.
     */
    public void chamarRelatorio() {
        try {
            /**
             * RESPONSAVEL POR GERAR O RELATORIO
             */
            RelatorioDespesasAgrupadaObjetoDeCustoPorDataInicioFim relatorio = new RelatorioDespesasAgrupadaObjetoDeCustoPorDataInicioFim(txtInicio.getDate(), txtFinal.getDate(), txtExibirGrafico.isSelected());
            // The report receives only the values read just above, so later edits to the form do
            // not change a report that is already built.
            relatorio.gerar();

        } catch (NullPointerException e) {
            // Only NullPointerException is caught, so any other exception from the report reaches
            // the button listener.
            DialogExcecao.show(e);
            // The stack passed is the exception's own, so the log shows the calls that led to it.
            // e.toString() names the exception class even when its message is null.
            ManipularFile.gravaLogErroPdv(e.toString(), e.getStackTrace());
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    /**
     * Its selected state is passed as the third argument of the report constructor.
     */
    private javax.swing.JCheckBox txtExibirGrafico;
    /**
     * Supplies the end date, which is the second constructor argument.
     */
    private com.toedter.calendar.JCalendar txtFinal;
    /**
     * Supplies the start date, which is the first constructor argument.
     */
    private com.toedter.calendar.JCalendar txtInicio;
    // End of variables declaration//GEN-END:variables

}
