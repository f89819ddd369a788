/*
 * Lets the user pick an account state and either a receipt-date or a due-date range, turns them
 * into a ContaReceberFiltro, queries ContaReceberRepository and hands the checked results to the
 * FormContasReceber singleton. The two checkboxes share one ButtonGroup and act as a mode switch.
 * The mode decides which pair of calendars is shown and which pair filtarContas reads. At most one
 * dialog lives at a time through the static field behind getInstancia. Escape, window close and a
 * successful filter all end in fecharFormulario, which clears that field so the next getInstancia
 * builds a fresh dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberVerificaVencimentos;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormFiltrarRegistroPorDataContaReceber extends javax.swing.JDialog {

    /**
     * Holds the single live dialog; set by getInstancia and reset to null by fecharFormulario, so
     * a closed dialog is never handed out again.
     */
    private static FormFiltrarRegistroPorDataContaReceber formFiltrarRegistroPorDataContaReceber;
    /**
     * One repository per dialog instance, created in the constructor and used only by
     * filtarContas.
     */
    private ContaReceberRepository repository;

    /**
     * Creates new form FormFiltrarRegistroPorDataContaReceber
     */
    public FormFiltrarRegistroPorDataContaReceber() {
        // Must run first: every later line in the constructor touches components that
        // initComponents creates.
        initComponents();
        repository = new ContaReceberRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Binding Escape on the root pane with WHEN_IN_FOCUSED_WINDOW makes it fire whichever
        // child component holds focus, including the calendars.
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

        // Closing the window goes through fecharFormulario rather than relying on DISPOSE_ON_CLOSE
        // alone, so the static instance field is cleared too.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fecharFormulario();
            }
        });
        // Only the due-date calendars are preset to today; the receipt-date calendars are not set
        // here, so in receipt mode filtarContas can reach its date warning until the user picks
        // both dates.
        txtDataInicial.setSelectedDate(LocalDate.now());
        txtDataFinal.setSelectedDate(LocalDate.now());
        // Fills the state combo before the dialog is shown, placing the null placeholder first.
        popularEstados();
        // initComponents leaves txtPorRecebimento selected, so construction takes the first branch
        // and shows the receipt calendars; this block mirrors the two item listeners so visibility
        // matches the selected box before any toggle happens.
        if (txtPorRecebimento.isSelected()) {
            lbVencimentoInicio.setVisible(Boolean.FALSE);
            lbVencimentofinal.setVisible(Boolean.FALSE);
            lbRecebimentoInicio.setVisible(Boolean.TRUE);
            lbRecebimentoFinal.setVisible(Boolean.TRUE);

            txtDataInicial.setVisible(Boolean.FALSE);
            txtDataFinal.setVisible(Boolean.FALSE);
            txtDataRecebimentoInicial.setVisible(Boolean.TRUE);
            txtDataRecebimentoFinal.setVisible(Boolean.TRUE);
        } else {
            lbVencimentoInicio.setVisible(Boolean.TRUE);
            lbVencimentofinal.setVisible(Boolean.TRUE);
            lbRecebimentoInicio.setVisible(Boolean.FALSE);
            lbRecebimentoFinal.setVisible(Boolean.FALSE);

            txtDataRecebimentoInicial.setVisible(Boolean.FALSE);
            txtDataRecebimentoFinal.setVisible(Boolean.FALSE);
            txtDataInicial.setVisible(Boolean.TRUE);
            txtDataFinal.setVisible(Boolean.TRUE);
        }
    }

    /**
     * Creates the dialog lazily; lerParametrosGerais runs only when a new instance is built, not
     * when an existing one is returned.
     */
    public static FormFiltrarRegistroPorDataContaReceber getInstancia() {
        if (formFiltrarRegistroPorDataContaReceber == null) {
            formFiltrarRegistroPorDataContaReceber = new FormFiltrarRegistroPorDataContaReceber();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }

        return formFiltrarRegistroPorDataContaReceber;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelDetalhes = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        cbEstadoConta = new componentes.UJComboBox();
        lbVencimentofinal = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        lbVencimentoInicio = new javax.swing.JLabel();
        txtDataFinal = new com.github.lgooddatepicker.components.CalendarPanel();
        txtDataInicial = new com.github.lgooddatepicker.components.CalendarPanel();
        lbRecebimentoFinal = new javax.swing.JLabel();
        txtDataRecebimentoFinal = new com.github.lgooddatepicker.components.CalendarPanel();
        txtDataRecebimentoInicial = new com.github.lgooddatepicker.components.CalendarPanel();
        lbRecebimentoInicio = new javax.swing.JLabel();
        txtPorVencimento = new javax.swing.JCheckBox();
        txtPorRecebimento = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        // Undecorated, so the dialog has no native title bar; the inner JInternalFrame supplies
        // the visible title and frame.
        setUndecorated(true);

        jInternalFrame1.setTitle("Filtro de contas a receber");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setText("Informe as datas para filtrar os registros");
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 1, 440, 30));

        jButton1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton1.setText("Filtrar registros de contas a receber");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 550, 500, 50));

        cbEstadoConta.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(cbEstadoConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 230, -1));

        lbVencimentofinal.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        lbVencimentofinal.setText("Data vencimento final");
        panelDetalhes.add(lbVencimentofinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 320, -1, -1));

        jLabel26.setText("Estado da conta");
        jLabel26.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, -1, -1));

        lbVencimentoInicio.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        lbVencimentoInicio.setText("Data vencimento inicial");
        panelDetalhes.add(lbVencimentoInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 320, -1, -1));
        panelDetalhes.add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 340, -1, -1));
        panelDetalhes.add(txtDataInicial, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 340, -1, -1));

        lbRecebimentoFinal.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        lbRecebimentoFinal.setText("Data recebimento final");
        panelDetalhes.add(lbRecebimentoFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 90, -1, -1));
        panelDetalhes.add(txtDataRecebimentoFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 110, -1, -1));
        panelDetalhes.add(txtDataRecebimentoInicial, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, -1, -1));

        lbRecebimentoInicio.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        lbRecebimentoInicio.setText("Data recebimento inicial");
        panelDetalhes.add(lbRecebimentoInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, -1, -1));

        // Both checkboxes join buttonGroup1, so selecting one deselects the other, and exactly one
        // mode is active at any moment.
        buttonGroup1.add(txtPorVencimento);
        txtPorVencimento.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtPorVencimento.setText("Vencimento");
        txtPorVencimento.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtPorVencimentoItemStateChanged(evt);
            }
        });
        txtPorVencimento.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                txtPorVencimentoPropertyChange(evt);
            }
        });
        panelDetalhes.add(txtPorVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 65, 190, 20));

        buttonGroup1.add(txtPorRecebimento);
        txtPorRecebimento.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        // Receipt-date filtering is the default mode when the dialog opens.
        txtPorRecebimento.setSelected(true);
        txtPorRecebimento.setText("Recebimento");
        txtPorRecebimento.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtPorRecebimentoItemStateChanged(evt);
            }
        });
        txtPorRecebimento.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                txtPorRecebimentoPropertyChange(evt);
            }
        });
        panelDetalhes.add(txtPorRecebimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 45, -1, 20));

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        panelDetalhes.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, 490, 230));

        jInternalFrame1.getContentPane().add(panelDetalhes, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        filtarContas();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtPorVencimentoPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_txtPorVencimentoPropertyChange
    }//GEN-LAST:event_txtPorVencimentoPropertyChange

    private void txtPorRecebimentoPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_txtPorRecebimentoPropertyChange
    }//GEN-LAST:event_txtPorRecebimentoPropertyChange

    /**
     * Fires for both selection and deselection; the isSelected guard makes the deselect event a
     * no-op, leaving the swap of visible fields to whichever box became selected.
     */
    private void txtPorRecebimentoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_txtPorRecebimentoItemStateChanged
        if (txtPorRecebimento.isSelected()) {
            lbVencimentoInicio.setVisible(Boolean.FALSE);
            lbVencimentofinal.setVisible(Boolean.FALSE);
            lbRecebimentoInicio.setVisible(Boolean.TRUE);
            lbRecebimentoFinal.setVisible(Boolean.TRUE);

            txtDataInicial.setVisible(Boolean.FALSE);
            txtDataFinal.setVisible(Boolean.FALSE);
            txtDataRecebimentoInicial.setVisible(Boolean.TRUE);
            txtDataRecebimentoFinal.setVisible(Boolean.TRUE);
        }
    }//GEN-LAST:event_txtPorRecebimentoItemStateChanged

    /**
     * Counterpart of the receipt listener: shows the due-date labels and calendars and hides the
     * receipt ones, only when this box is the one now selected.
     */
    private void txtPorVencimentoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_txtPorVencimentoItemStateChanged
        if (txtPorVencimento.isSelected()) {
            lbVencimentoInicio.setVisible(Boolean.TRUE);
            lbVencimentofinal.setVisible(Boolean.TRUE);
            lbRecebimentoInicio.setVisible(Boolean.FALSE);
            lbRecebimentoFinal.setVisible(Boolean.FALSE);

            txtDataRecebimentoInicial.setVisible(Boolean.FALSE);
            txtDataRecebimentoFinal.setVisible(Boolean.FALSE);
            txtDataInicial.setVisible(Boolean.TRUE);
            txtDataFinal.setVisible(Boolean.TRUE);
        }
    }//GEN-LAST:event_txtPorVencimentoItemStateChanged

    /**
     * Clearing the static reference before dispose is what lets getInstancia build a new dialog
     * next time instead of returning a disposed one.
     */
    public void fecharFormulario() {
        formFiltrarRegistroPorDataContaReceber = null;
        dispose();
    }

    /**
     * Builds the filter, runs the query, pushes results and a range caption into
     * FormContasReceber, then closes. If either date of the active mode is missing, it shows a
     * message and returns with the dialog still open and the main form untouched.
     */
    public void filtarContas() {
        List<ContaReceber> contas = new ArrayList<>();
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        // The placeholder entry carries a null object, so choosing "Selecione um estado" sets a
        // null state here.
        filtro.setEstadoConta((EEstadoConta) cbEstadoConta.getSelectedObject());

        // With no state chosen, the filter excludes CANCELADA and QUITADA instead of matching a
        // single state. Picking any concrete state, even CANCELADA, skips these exclusions.
        if (!Optional.ofNullable(filtro.getEstadoConta()).isPresent()) {
            filtro.setEstadoContaDiferente(EEstadoConta.CANCELADA);
            filtro.setEstadoContaDiferente1(EEstadoConta.QUITADA);
        }

        // Only the date pair of the active mode is copied into the filter; the other pair stays
        // unset. Both dates must be present, or the warning is shown.
        if (txtPorRecebimento.isSelected()) {
            if (Optional.ofNullable(txtDataRecebimentoInicial.getSelectedDate()).isPresent()
                    && Optional.ofNullable(txtDataRecebimentoFinal.getSelectedDate()).isPresent()) {

                filtro.setDataRecebimentoInicio(DataUtil.asDate(txtDataRecebimentoInicial.getSelectedDate()));
                filtro.setDataRecebimentoFinal(DataUtil.asDate(txtDataRecebimentoFinal.getSelectedDate()));
            } else {
                MensagemUtil.mensagemGrande("<html><h2>Verifique a seleção das datas</h2></html>");
                return;
            }
        } else if (Optional.ofNullable(txtDataInicial.getSelectedDate()).isPresent()
                && Optional.ofNullable(txtDataFinal.getSelectedDate()).isPresent()) {
            filtro.setDataVencimentoInicio(DataUtil.asDate(txtDataInicial.getSelectedDate()));
            filtro.setDataVencimentoFinal(DataUtil.asDate(txtDataFinal.getSelectedDate()));
        } else {
            MensagemUtil.mensagemGrande("<html><h2>Verifique a seleção das datas</h2></html>");
            return;
        }
        // Caps the query at 10000 rows.
        filtro.setLimiteRegistros(10000);

        // The main form's client text becomes the description filter only when no client object is
        // selected there. The text is passed as typed, even when empty.
        if (FormContasReceber.getInstancia().txtFiltroCliente.getText().trim() != null && FormContasReceber.getInstancia().clienteFiltro == null) {
            filtro.setDescricao(FormContasReceber.getInstancia().txtFiltroCliente.getText());
        }

        // A selected client object on the main form takes precedence and is sent as the client
        // filter.
        if (FormContasReceber.getInstancia().clienteFiltro != null) {
            filtro.setCliente(FormContasReceber.getInstancia().clienteFiltro);
        }
        // Results are ordered by due date in both modes, including receipt-date filtering.
        filtro.setOrderBy("dataVencimento");
        contas = repository.filtradosReport(filtro);
        // The raw list passes through ContaReceberVerificaVencimentos.verificar before the main
        // form receives it.
        FormContasReceber.getInstancia().filtrarPorData(ContaReceberVerificaVencimentos.verificar(contas));

        // The caption uses the same date pair as the query, giving " FILTRO ----  <start> ATÉ
        // <end> ----  " with the dates formatted by DataUtil.asString.
        if (txtPorRecebimento.isSelected()) {
            FormContasReceber.getInstancia().DATA_FILTRO = " FILTRO ----  " + DataUtil.asString(txtDataRecebimentoInicial.getSelectedDate()) + " ATÉ " + DataUtil.asString(txtDataRecebimentoFinal.getSelectedDate()) + " ----  ";
        } else {
            FormContasReceber.getInstancia().DATA_FILTRO = " FILTRO ----  " + DataUtil.asString(txtDataInicial.getSelectedDate()) + " ATÉ " + DataUtil.asString(txtDataFinal.getSelectedDate()) + " ----  ";
        }

        // Reached only after a successful query, so the dialog closes only when the main form has
        // new data.
        fecharFormulario();
    }

    /**
     * Fills the combo with the null-valued placeholder followed by every EEstadoConta constant in
     * declaration order. removeAllItems first keeps a repeated call from duplicating entries.
     */
    private void popularEstados() {
        List<EEstadoConta> estados = Arrays.asList(EEstadoConta.values());
        cbEstadoConta.removeAllItems();
        cbEstadoConta.addItem("Selecione um estado", null);

        estados.stream().forEach((estado) -> {
            cbEstadoConta.addItem(estado);
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private componentes.UJComboBox cbEstadoConta;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lbRecebimentoFinal;
    private javax.swing.JLabel lbRecebimentoInicio;
    private javax.swing.JLabel lbVencimentoInicio;
    private javax.swing.JLabel lbVencimentofinal;
    private javax.swing.JPanel panelDetalhes;
    /**
     * txtDataInicial and txtDataFinal are the due-date calendars, shown in Vencimento mode;
     * txtDataRecebimentoInicial and txtDataRecebimentoFinal hold the receipt-date range.
     */
    private com.github.lgooddatepicker.components.CalendarPanel txtDataFinal;
    private com.github.lgooddatepicker.components.CalendarPanel txtDataInicial;
    private com.github.lgooddatepicker.components.CalendarPanel txtDataRecebimentoFinal;
    private com.github.lgooddatepicker.components.CalendarPanel txtDataRecebimentoInicial;
    /**
     * Despite the txt prefix, these two are checkboxes used as mutually exclusive mode selectors
     * through buttonGroup1.
     */
    private javax.swing.JCheckBox txtPorRecebimento;
    private javax.swing.JCheckBox txtPorVencimento;
    // End of variables declaration//GEN-END:variables

}
