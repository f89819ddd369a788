/*
 * Shows a modal dialog that previews the pre-sale total under three pricing modes. Each button
 * reads the current sale from FormPreVenda's singleton when clicked and writes the matching Venda
 * total, prefixed with "R$ ", into one large label. A single instance is kept in a static field
 * that ESC clears before disposing, so getInstancia builds a new dialog afterwards.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormSimuladorDePagamentoPrevenda extends JDialog {

    private JDialog janela;
    /**
     * Shared instance for getInstancia; the ESC action sets it to null so the next call constructs
     * a fresh dialog.
     */
    private static FormSimuladorDePagamentoPrevenda formSimuladorDePagamentoPrevenda;

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel txtTotal;

    public FormSimuladorDePagamentoPrevenda() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        setIconImage(new IconeSistema().iconeDoSistema());

        // Fechar a janela quando pressionar ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formSimuladorDePagamentoPrevenda = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets ESC work while any of the buttons holds focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormSimuladorDePagamentoPrevenda getInstancia() {
        if (formSimuladorDePagamentoPrevenda == null) {
            formSimuladorDePagamentoPrevenda = new FormSimuladorDePagamentoPrevenda();
        }
        return formSimuladorDePagamentoPrevenda;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        txtTotal = new JLabel();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jButton2 = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The dialog itself has no decorations; the JInternalFrame added below supplies the titled
        // frame shown inside it.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Simulador de pagamento");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setLayout(new BorderLayout());

        txtTotal.setFont(new Font("Tahoma", 1, 36));
        txtTotal.setForeground(new Color(255, 255, 255));
        txtTotal.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotal.setText("0,00");
        jPanel1.add(txtTotal, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 630, 70));

        // Buttons are added in the order jButton1, jButton3, jButton2, so the row reads Ávista,
        // Crediário, Atacado from left to right.
        jPanel2.setLayout(new GridLayout(1, 3));

        jButton1.setFont(new Font("Tahoma", 0, 24));
        jButton1.setText("Ávista");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        jButton3.setFont(new Font("Tahoma", 0, 24));
        jButton3.setText("Crediário");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3);

        jButton2.setFont(new Font("Tahoma", 0, 24));
        jButton2.setText("Atacado");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(0, 70, 630, 90));

        // The default JDialog content pane uses BorderLayout, so the internal frame fills the
        // whole dialog.
        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Simulador de pagamento");

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        simularAvista();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        simularCredito();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        simularAtacado();
    }

    /**
     * Centers the given dialog on the screen and makes it modal before showing it, so setVisible
     * returns only after that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    private void simularAvista() {
        // The sale is fetched on each click, so the total shown follows any change made in
        // FormPreVenda since this dialog opened. The label shows the returned value's string form
        // after "R$ ".
        Venda venda = FormPreVenda.getInstancia().vendaOperacao;
        txtTotal.setText("R$ " + venda.calculaTotalAvista());
    }

    private void simularCredito() {
        Venda venda = FormPreVenda.getInstancia().vendaOperacao;
        // Same pattern as simularAvista, using the credit total.
        txtTotal.setText("R$ " + venda.calculaTotalCredito());
    }

    private void simularAtacado() {
        Venda venda = FormPreVenda.getInstancia().vendaOperacao;
        // Same pattern again, using the wholesale total.
        txtTotal.setText("R$ " + venda.calculaTotalAtacado());
    }

}
