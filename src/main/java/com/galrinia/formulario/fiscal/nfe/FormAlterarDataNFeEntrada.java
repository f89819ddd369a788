/*
 * Dialog that takes a date and time and sends them to the outbound invoice form as the new entry
 * date of an NF-e. The confirm button reads the picker and calls alterarDataEntradaSaidaNFeEntrada
 * on FormNotaFiscalSaida's shared instance, then closes the dialog. getInstancia keeps one dialog
 * in a static field, and each close path runs fecharForm, which clears that field so the next
 * request builds a new dialog.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.github.lgooddatepicker.components.DateTimePicker;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormAlterarDataNFeEntrada extends javax.swing.JDialog {

    private JDialog janela;

    private static FormAlterarDataNFeEntrada formAlterarDataNFeEntrada;
    private javax.swing.JButton btProcessarAlteração;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private DateTimePicker txtData;

    public FormAlterarDataNFeEntrada() {

        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The close request disposes through DISPOSE_ON_CLOSE and also calls fecharForm, so the
        // static instance is cleared even when the system closes the window rather than Escape.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);
                fecharForm();
            }

        });

    }

    /**
     * Reuses the held dialog while it is open; after fecharForm the field is null and a new dialog
     * is built.
     */
    public static FormAlterarDataNFeEntrada getInstancia() {
        if (formAlterarDataNFeEntrada == null) {
            formAlterarDataNFeEntrada = new FormAlterarDataNFeEntrada();
        }
        return formAlterarDataNFeEntrada;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        btProcessarAlteração = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtData = new DateTimePicker();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Alteração de data de entrada NF-e");
        jInternalFrame1.setVisible(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btProcessarAlteração.setText("Processar alteração");
        btProcessarAlteração.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarAlteraçãoActionPerformed(evt);
            }
        });
        jPanel1.add(btProcessarAlteração, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 360, -1));

        // The Data and Hora labels sit at x 5 and x 252, over the date and time halves of the
        // single 350-pixel-wide picker below them.
        jLabel2.setText("Data");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 250, -1));

        jLabel4.setText("Hora");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 20, 110, 20));

        txtData.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jPanel1.add(txtData, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 40, 350, -1));

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred size of the internal frame's content, which is
        // placed with BorderLayout rather than fixed bounds.
        pack();
    }

    private void btProcessarAlteraçãoActionPerformed(ActionEvent evt) {

        // The picker's value is passed on unchecked by this dialog, and the dialog closes once the
        // call returns.
        FormNotaFiscalSaida.getInstancia().alterarDataEntradaSaidaNFeEntrada(txtData.getDateTimePermissive());
        fecharForm();
    }

    /**
     * Clears the shared reference before disposing, so getInstancia does not return this disposed
     * dialog.
     */
    private void fecharForm() {
        janela = null;
        formAlterarDataNFeEntrada = null;
        dispose();
    }

}
