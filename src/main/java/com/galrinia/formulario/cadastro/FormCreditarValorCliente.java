/*
 * Lets the user type an amount and credit it to the client held in cliente, using a modal
 * borderless dialog shared through getInstancia. Enter in the amount field and the Creditar button
 * both call creditarCliente. That method parses the text with comma as the decimal mark, has
 * CriadorCreditoClienteByValor create the credit with a fixed description, refreshes the client
 * registration table and closes. Closing, either by Escape or after a credit, disposes the dialog
 * and clears the static formAguarde, so the next getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.cliente.CriadorCreditoClienteByValor;
import com.galrinia.modelo.Cliente;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCreditarValorCliente extends JDialog {

    public Cliente cliente;
    public JDialog janela;
    /**
     * Cached dialog returned by getInstancia. fechar resets it to null.
     */
    public static FormCreditarValorCliente formAguarde;
    public static boolean fecharComEsc = Boolean.TRUE;

    public FormCreditarValorCliente() {
        setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        // Modal, so setVisible on this dialog blocks the caller until the dialog is disposed.
        setModal(true);

        {//ESCAPE PARA FECHAR O DIALOG
            KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            Action escapeAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fechar();
                }
            };
            getRootPane()
                    .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(escapeKeyStroke, "ESCAPE");
            getRootPane().getActionMap().put("ESCAPE", escapeAction);
        }
    }

    public static FormCreditarValorCliente getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormCreditarValorCliente();
        }
        return formAguarde;
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        frameInterno = new JInternalFrame();
        jButton8 = new JButton();
        txtValor = new JFormattedTextField();
        jLabel3 = new JLabel();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        setUndecorated(true);

        frameInterno.setTitle("Creditar valor para cliente");
        frameInterno.setFont(new Font("SansSerif", Font.PLAIN, 12));
        frameInterno.setVisible(true);
        frameInterno.getContentPane().setLayout(new AbsoluteLayout());

        jButton8.setFont(new Font("Arial", Font.PLAIN, 24));
        jButton8.setText("Creditar");
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        frameInterno.getContentPane().add(jButton8, new AbsoluteConstraints(0, 81, 270, 50));

        // This formatter does not produce the credited amount. creditarCliente reads the raw text
        // and parses it itself.
        txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtValor.setText("0,00");
        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setFont(new Font("Tahoma", 1, 36));
        txtValor.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtValorFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtValorFocusLost(evt);
            }
        });
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        frameInterno.getContentPane().add(txtValor, new AbsoluteConstraints(5, 35, 260, 40));

        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Valor do crédito");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 24));
        frameInterno.getContentPane().add(jLabel3, new AbsoluteConstraints(5, 0, 260, 30));

        getContentPane().add(frameInterno, BorderLayout.CENTER);

        pack();
    }

    private void jButton8ActionPerformed(ActionEvent evt) {
        creditarCliente();
    }

    /**
     * Highlights the field and selects its text, so typing a new amount replaces the old one.
     */
    private void txtValorFocusGained(FocusEvent evt) {
        ganhaFoco(txtValor);
        txtValor.selectAll();
    }

    private void txtValorFocusLost(FocusEvent evt) {
        perdeFoco(txtValor);
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            creditarCliente();
        }
    }

    /**
     * Centers the given dialog on screen, sets its modality and resizability, then shows it. When
     * dialog is true, the setVisible call blocks until that dialog closes.
     */
    private void chamarFormDialog(JDialog formulario, boolean maximizar, Boolean dialog) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(dialog);
        formulario.toFront();
        if (maximizar) {
            formulario.setResizable(true);
        } else {
            formulario.setResizable(false);
        }
        formulario.setVisible(true);
    }

    private void fechar() {
        janela = null;
        formAguarde = null;
        dispose();
    }

    /**
     * Red background with white text marks the field being edited. perdeFoco restores the pale
     * yellow set in initComponents.
     */
    private void ganhaFoco(JComponent campo) {
        campo.setBackground(Color.RED);
        campo.setForeground(Color.WHITE);
        campo.grabFocus();
    }

    private void perdeFoco(JComponent campo) {
        campo.setBackground(new Color(255, 255, 204));
        campo.setForeground(Color.BLACK);
    }

    /**
     * Dots are dropped as thousands separators and the comma becomes the decimal point, then the
     * scale is fixed at 4 with HALF_DOWN. For example, "1.234,5" gives 1234.5000, "12,34567" gives
     * 12.3457, "0,00005" gives 0.0000, and "1.5" gives 15.0000.
     */
    private static BigDecimal retornaBigDecimalFormatado(String valor) {

        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(4, RoundingMode.HALF_DOWN);

        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Valor informado é inválido");
        }
        throw new NegocioException("Valor informado é inválido");

    }

    private void creditarCliente() {
        // With no client nothing happens, no message is shown, and the dialog stays open.
        if (cliente != null) {
            CriadorCreditoClienteByValor criadorCreditoClienteByValor = new CriadorCreditoClienteByValor();
            // The amount is parsed before the credit is created, so invalid text throws out of
            // this method before CriadorCreditoClienteByValor is called.
            criadorCreditoClienteByValor.criarCredito(cliente, retornaBigDecimalFormatado(txtValor.getText().trim()), "CRÉDITO DE CLIENTE AVULSO[CADATRADO]");
            MensagemUtil.mensagemGrande("Credito inserido com sucesso...");
            // Notifies the client registration table that its data changed, so it redraws from its
            // model.
            FormCadastroCliente.getInstancia().tableModel.fireTableDataChanged();
            fechar();
        }
    }

    // Variables declaration - do not modify
    private JButton jButton8;
    private JLabel jLabel1;
    private JLabel jLabel3;
    /**
     * Static, so each new instance's initComponents reassigns it, and every instance reads the
     * field created last.
     */
    private static JFormattedTextField txtValor;
    public static JInternalFrame frameInterno;
    // End of variables declaration

}
