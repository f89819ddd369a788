/*
 * Collects a date range on two JCalendar widgets, a sale state from a fixed combo box list and a
 * simplified flag, and turns them into one of two sales reports run through ExecutorRelatorio.
 * Control goes from the process button through a check that both dates are set to chamarRelatorio.
 * That method reads the checkbox to pick the report class and passes the same dates and the
 * selected state text to either one. A NullPointerException raised there is shown in a dialog and
 * logged with the current thread's stack. Pressing Escape disposes the dialog and clears the
 * static instance, so getInstancia then creates a new one.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasAgrupadoPorPorDataEstado;
import com.galrinia.relatorio.venda.RelatorioVendasPorClientePorDataEstado;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog that takes a start date, an end date, a state and a simplified flag, then
 * runs RelatorioVendasAgrupadoPorPorDataEstado, or RelatorioVendasPorClientePorDataEstado when
 * simplified. One shared instance is kept in the static field and handed out by getInstancia.
 */
public class FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado extends JDialog {

    private JDialog janela;
    /**
     * Shared instance behind getInstancia; reset to null only by the Escape action.
     */
    private static FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado formRelatorioVendaAgrupadaPorClienteFiltradoDataEstado;
    private Cliente clientefiltro;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    /**
     * Raw combo box whose items are the state strings set in initComponents; chamarRelatorio reads
     * the selection back with toString.
     */
    private JComboBox txtEstado;
    private JCalendar txtFinal;
    private JCalendar txtInicio;
    private JCheckBox txtSimpleificado;

    public FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound at window level so Escape closes the dialog even while focus is inside a calendar
        // or the combo box.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction;
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field before dispose keeps getInstancia from returning a
                // disposed window.
                janela = null;
                formRelatorioVendaAgrupadaPorClienteFiltradoDataEstado = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Builds the dialog on first use or after Escape; otherwise returns the existing one with its
     * last chosen dates, state and checkbox.
     */
    public static FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado getInstancia() {
        if (FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado.formRelatorioVendaAgrupadaPorClienteFiltradoDataEstado == null) {
            FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado.formRelatorioVendaAgrupadaPorClienteFiltradoDataEstado = new FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado();
        }
        return FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado.formRelatorioVendaAgrupadaPorClienteFiltradoDataEstado;
    }

    private void initComponents() {
        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        btProcessar = new JButton();
        txtInicio = new JCalendar();
        txtFinal = new JCalendar();
        jLabel6 = new JLabel();
        jLabel1 = new JLabel();
        txtEstado = new JComboBox<>();
        txtSimpleificado = new JCheckBox();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // Has to precede pack, because setUndecorated throws once the dialog is displayable.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerador de relatórios");
        // JInternalFrame is hidden by default; without this nothing inside the dialog shows.
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 1, 18));
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(10, 100, 230, 20));

        jLabel3.setFont(new Font("Tahoma", 1, 18));
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(410, 100, 230, 20));

        btProcessar.setFont(new Font("Tahoma", 0, 18));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Layout runs top to bottom: title at y 40, date labels at 100, calendars from 120 to 360
        // (120 plus 240), the state row at 360 and the button at 400.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 400, 810, 50));

        txtInicio.setFont(new Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtInicio, new AbsoluteConstraints(10, 120, 390, 240));

        txtFinal.setFont(new Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtFinal, new AbsoluteConstraints(410, 120, 390, 240));

        jLabel6.setFont(new Font("Dialog", 1, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Vendas agrupadas por cliente");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(40, 40, 760, 30));

        jLabel1.setFont(new Font("Dialog", 1, 18));
        jLabel1.setText("Estado");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(20, 360, 80, 30));

        txtEstado.setFont(new Font("Dialog", 1, 18));
        // DefaultComboBoxModel built from a non-empty array selects its first entry, so FECHADA is
        // the state sent when the user changes nothing.
        txtEstado.setModel(new DefaultComboBoxModel<>(new String[]{"FECHADA", "ANDAMENTO", "PROPOSTA", "ABERTA", "CANCELADA", " "}));
        // A height of -1 lets AbsoluteLayout use the combo box's preferred height.
        jInternalFrame1.getContentPane().add(txtEstado, new AbsoluteConstraints(100, 360, 300, -1));

        txtSimpleificado.setFont(new Font("Dialog", 1, 14));
        txtSimpleificado.setText("Relatório simplificado");
        jInternalFrame1.getContentPane().add(txtSimpleificado, new AbsoluteConstraints(420, 360, 380, 40));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Runs the report only when both calendars return a date; otherwise the user is asked for
     * both.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * Neither branch checks that the start date precedes the end date; both pass the calendar
     * values unchanged.
     */
    public void chamarRelatorio() {
        try {

            // The grouped report runs when the simplified box is unchecked; checked, the simple
            // list of every client's sales runs instead.
            if (!txtSimpleificado.isSelected()) {
                // If the combo box ever had no selection, getSelectedItem would return null and
                // toString would throw the NullPointerException handled below.
                RelatorioVendasAgrupadoPorPorDataEstado relatorio = new RelatorioVendasAgrupadoPorPorDataEstado(txtInicio.getDate(), txtFinal.getDate(), txtEstado.getSelectedItem().toString());
                ExecutorRelatorio.executar(relatorio);
            } else {
                RelatorioVendasPorClientePorDataEstado relatorio = new RelatorioVendasPorClientePorDataEstado(txtInicio.getDate(), txtFinal.getDate(), null, null, txtEstado.getSelectedItem().toString());
                ExecutorRelatorio.executar(relatorio);
            }

        } catch (NullPointerException e) {
            DialogExcecao.show(e);

            // Records the current thread's stack at this catch, not the trace stored in the
            // exception.
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

}
