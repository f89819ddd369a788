/*
 * Picks a start and an end date on two calendars and passes them as LocalDate values straight to
 * FormContasReceber.filtrarPorData, then closes. It builds no query of its own and does no check
 * on the dates. It shares the other filter dialog's lifecycle: one instance held in a static
 * field, recreated by getInstancia after fecharFormulario clears it.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormFiltrarRegistroPorDataContaReceberListados extends javax.swing.JDialog {

    /**
     * The single live dialog; null after fecharFormulario, so getInstancia builds a new one.
     */
    private static FormFiltrarRegistroPorDataContaReceberListados formFiltrarRegistroPorDataContaReceberListados;

    /**
     * Creates new form FormFiltrarRegistroPorDataContaReceberListados
     */
    public FormFiltrarRegistroPorDataContaReceberListados() {
        // Runs before the rest of the constructor, which uses the calendars it creates.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape is bound on the root pane for the whole focused window, so it closes the dialog
        // from any child component.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Window closing is routed through fecharFormulario so the static reference is cleared,
        // not only the window disposed.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    fecharFormulario();
                }
        });
        // Both calendars start at today, so pressing the button without touching them filters a
        // today-to-today range.
        txtDataInicial.setSelectedDate(LocalDate.now());
        txtDataFinal.setSelectedDate(LocalDate.now());
    }

    /**
     * Lazily creates the dialog and reads the general parameters only on creation.
     */
    public static FormFiltrarRegistroPorDataContaReceberListados getInstancia() {
        if (formFiltrarRegistroPorDataContaReceberListados == null) {
            formFiltrarRegistroPorDataContaReceberListados = new FormFiltrarRegistroPorDataContaReceberListados();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }

        return formFiltrarRegistroPorDataContaReceberListados;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelDetalhes = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtDataInicial = new com.github.lgooddatepicker.components.CalendarPanel();
        txtDataFinal = new com.github.lgooddatepicker.components.CalendarPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Filtro de contas a receber");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Informe a data de vencimento de inicio e fim para filtrar os registros");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 430, -1));

        jButton1.setText("Filtrar registros de contas a receber");
        jButton1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 470, -1));

        txtDataInicial.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        panelDetalhes.add(txtDataInicial, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        txtDataFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        panelDetalhes.add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 30, -1, -1));

        jInternalFrame1.getContentPane().add(panelDetalhes, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        filtrar();
    }//GEN-LAST:event_jButton1ActionPerformed



    /**
     * Sends the selected dates unchanged, with no null or order check, then always closes the
     * dialog.
     */
    public void filtrar() {
        FormContasReceber.getInstancia().filtrarPorData(txtDataInicial.getSelectedDate(), txtDataFinal.getSelectedDate());
        fecharFormulario();
    }

    /**
     * Resetting the static field before dispose keeps getInstancia from returning a disposed
     * dialog.
     */
    public void fecharFormulario() {
        formFiltrarRegistroPorDataContaReceberListados = null;
        dispose();

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel panelDetalhes;
    /**
     * txtDataFinal, on the right, supplies the end date; txtDataInicial, on the left, supplies the
     * start date.
     */
    private com.github.lgooddatepicker.components.CalendarPanel txtDataFinal;
    private com.github.lgooddatepicker.components.CalendarPanel txtDataInicial;
    // End of variables declaration//GEN-END:variables
}
