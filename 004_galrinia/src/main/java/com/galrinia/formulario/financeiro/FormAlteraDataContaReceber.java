/*
 * Shows a borderless dialog with a calendar in which the user picks a new due date for one account
 * receivable. The account to change sits in the public contaReceber field, and the dialog is
 * obtained through getInstancia, which keeps one shared instance while it is open. The button runs
 * salvar, which writes the chosen date into the account, persists it through
 * ContaReceberController, refreshes the receivables list form and closes. Escape, the
 * window-closing event and a successful save all end in fecharFormulario, which clears the shared
 * instance so the next getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.financeiro;

import com.github.lgooddatepicker.components.CalendarPanel;
import com.galrinia.controller.ContaReceberController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormAlteraDataContaReceber extends JDialog {

    /**
     * Created once per dialog in the constructor and used only by salvar to persist the changed
     * account.
     */
    private ContaReceberController controller;
    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia; fecharFormulario sets it back to null, so it is
     * null whenever no dialog is open.
     */
    private static FormAlteraDataContaReceber formAlteraDataContaReceber;
    /**
     * Account whose due date is changed; nothing in this class assigns it, and salvar skips the
     * update when it is null.
     */
    public ContaReceber contaReceber;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel panelDetalhes;
    private CalendarPanel txtDataVencimento;

    public FormAlteraDataContaReceber() {
        this.initComponents();
        this.controller = new ContaReceberController();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus, the calendar included.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // The window-closing event also goes through fecharFormulario, so the static instance is
        // cleared however the dialog is closed, not just disposed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    /**
     * The general parameters are read only when a new dialog is built, not when an open one is
     * returned again.
     */
    public static FormAlteraDataContaReceber getInstancia() {
        if (formAlteraDataContaReceber == null) {
            formAlteraDataContaReceber = new FormAlteraDataContaReceber();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formAlteraDataContaReceber;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelDetalhes = new JPanel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        txtDataVencimento = new CalendarPanel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Vencimento conta a receber");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Informe a data de vencimento");
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(10, 10, 200, -1));

        jButton1.setText("Gravar data de vencimento");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new AbsoluteConstraints(0, 240, 230, -1));
        panelDetalhes.add(txtDataVencimento, new AbsoluteConstraints(0, 30, -1, -1));

        jInternalFrame1.getContentPane().add(panelDetalhes, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        this.salvar();
    }

    public void salvar() {
        // getSelectedDate returns null while no day is chosen, so the save stops here with a
        // message and the dialog stays open.
        if (txtDataVencimento.getSelectedDate() == null) {
            MensagemUtil.mensagemGrande("Informe a data de vencimento");
            return;
        }
        if (this.contaReceber != null) {
            this.contaReceber.setDataVencimento(txtDataVencimento.getSelectedDate());
            this.controller.alterar(this.contaReceber);
        }
        // The list form is reached through its own shared instance so its setarContasReceber runs
        // after the update.
        FormContasReceber.getInstancia().setarContasReceber();
        // The selected date is a LocalDate, so toString prints it in ISO year-month-day form.
        MensagemUtil.mensagemGrande("Vencimento alterado com sucesso para dia " + txtDataVencimento.getSelectedDate().toString());
        this.fecharFormulario();
    }

    /**
     * Clearing the static reference before disposing is what lets getInstancia create a fresh
     * dialog next time.
     */
    public void fecharFormulario() {
        FormAlteraDataContaReceber.formAlteraDataContaReceber = null;
        this.janela = null;
        this.dispose();
    }
}
