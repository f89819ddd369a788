/*
 * Shows a modal dialog for joining two mesas. The current mesa number is shown read-only, the
 * operator types the mesa to join, and Enter or the button hands both numbers, as trimmed text, to
 * VendaUnirVendaMesaPDV.setar. A single instance lives in a static field; ESC and fecharFormulario
 * clear it before disposing, so getInstancia makes a fresh dialog next time. Several components
 * are public static, so other code can reach them through the class, and they refer to the most
 * recently built dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.VendaUnirVendaMesaPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormUnirMesa extends JDialog {

    public Venda venda;
    private JDialog janela;
    /**
     * Shared instance for getInstancia; null means the next call builds a new dialog.
     */
    private static FormUnirMesa formUnirMesa;

    private JButton btUnirMesa;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Public static and reassigned on each construction, so code reaching it through the class
     * sees the newest dialog's label.
     */
    public static JLabel lbValorVendaSemDescontoAcrescimos;
    /**
     * Not editable in the dialog, so its text changes only through code, such as through this
     * public static field.
     */
    public static JTextField txtMesaAtual;
    public static JTextField txtMesaUniao;

    public FormUnirMesa() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        setIconImage(new IconeSistema().iconeDoSistema());

        // Fechar a janela quando pressionar ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formUnirMesa = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets ESC close the dialog even while the text field or the button
        // has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog only when no instance is held; after ESC or fecharFormulario, the next
     * call rebuilds it.
     */
    public static FormUnirMesa getInstancia() {
        if (formUnirMesa == null) {
            formUnirMesa = new FormUnirMesa();
        }
        return formUnirMesa;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        lbValorVendaSemDescontoAcrescimos = new JLabel();
        jLabel1 = new JLabel();
        txtMesaAtual = new JTextField();
        jLabel2 = new JLabel();
        txtMesaUniao = new JTextField();
        jLabel3 = new JLabel();
        btUnirMesa = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Modal, so setVisible on this dialog blocks the caller until it is disposed.
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("União de mesas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        lbValorVendaSemDescontoAcrescimos.setFont(new Font("Tahoma Light", 0, 24));
        lbValorVendaSemDescontoAcrescimos.setForeground(new Color(0, 51, 204));
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(SwingConstants.RIGHT);
        jInternalFrame1.getContentPane().add(lbValorVendaSemDescontoAcrescimos, new AbsoluteConstraints(350, 280, 280, 30));

        jLabel1.setFont(new Font("Dialog", 1, 56));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("=>");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(200, 30, 90, 60));

        txtMesaAtual.setEditable(false);
        txtMesaAtual.setBackground(new Color(0, 0, 0));
        txtMesaAtual.setFont(new Font("Dialog", 1, 56));
        txtMesaAtual.setForeground(new Color(255, 255, 0));
        txtMesaAtual.setHorizontalAlignment(JTextField.CENTER);
        txtMesaAtual.setText("001");
        jInternalFrame1.getContentPane().add(txtMesaAtual, new AbsoluteConstraints(10, 30, 190, 60));

        jLabel2.setFont(new Font("Dialog", 1, 24));
        jLabel2.setText("Mesa atual");
        // A width and height of -1 let AbsoluteLayout give the label its preferred size.
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(10, 0, -1, -1));

        txtMesaUniao.setBackground(new Color(0, 0, 0));
        txtMesaUniao.setFont(new Font("Dialog", 1, 56));
        txtMesaUniao.setForeground(new Color(255, 255, 0));
        txtMesaUniao.setHorizontalAlignment(JTextField.CENTER);
        txtMesaUniao.setText("002");
        // Enter in this field joins the mesas, the same as clicking the button.
        txtMesaUniao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMesaUniaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtMesaUniao, new AbsoluteConstraints(290, 30, 190, 60));

        jLabel3.setFont(new Font("Dialog", 1, 24));
        jLabel3.setText("Mesa para unir");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(290, 0, -1, -1));

        btUnirMesa.setFont(new Font("Dialog", 2, 36));
        btUnirMesa.setText("Unir mesas");
        btUnirMesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btUnirMesaActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btUnirMesa, new AbsoluteConstraints(10, 100, 470, 40));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, 500, 180));

        pack();
    }

    private void btUnirMesaActionPerformed(java.awt.event.ActionEvent evt) {
        unir();
    }

    private void txtMesaUniaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          unir();
        }
    }

    /**
     * Public close with the same reset as ESC; unir itself never closes the dialog, so callers use
     * this after joining.
     */
    public void fecharFormulario(){
        janela = null;
        formUnirMesa = null;
        dispose();
    }
    
    private void unir(){
         // Both numbers are passed as trimmed strings, and no format or equality check is done in
         // this dialog, so "001" and "001" are passed through unchanged.
         VendaUnirVendaMesaPDV.setar(txtMesaAtual.getText().trim(), txtMesaUniao.getText().trim());
    }
}
