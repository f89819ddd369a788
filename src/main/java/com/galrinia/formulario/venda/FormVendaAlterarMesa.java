/*
 * Modal, borderless dialog for moving a sale from its current table to another one. The current
 * table number is shown read-only and the target is typed in. Pressing Enter in the target field
 * or clicking the button sends both trimmed numbers to VendaAlterarVendaMesaPDV.setar. The dialog
 * does not close itself after that call; fecharFormulario or ESC dispose it and clear the shared
 * instance, so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.VendaAlterarVendaMesaPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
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
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormVendaAlterarMesa
        extends JDialog {

    public Venda venda;
    private JDialog janela;
    /**
     * Shared instance from getInstancia; reset to null by ESC and by fecharFormulario.
     */
    private static FormVendaAlterarMesa formVendaAlterarMesa;

    public FormVendaAlterarMesa() {

        //Inicia componentes
        initComponents();
        
        //Icone do sistema
        setIconImage(new IconeSistema().iconeDoSistema());

        //Icone do sistema
        setIconImage(new IconeSistema().iconeDoSistema());

        // ESC - FECHAR FORMULÁRIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC closes without calling setar, so the typed target number is discarded with the
        // dialog.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaAlterarMesa = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Returns the existing dialog, or builds one if none exists yet or the last one was closed.
     */
    public static FormVendaAlterarMesa getInstancia() {
        if (formVendaAlterarMesa == null) {
            formVendaAlterarMesa = new FormVendaAlterarMesa();
        }
        return formVendaAlterarMesa;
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

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so a setVisible(true) call blocks its caller until the dialog is disposed.
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Alteração de mesas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        lbValorVendaSemDescontoAcrescimos.setFont(new java.awt.Font("Tahoma Light", 0, 24)); // NOI18N
        lbValorVendaSemDescontoAcrescimos.setForeground(new java.awt.Color(0, 51, 204));
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(SwingConstants.RIGHT);
        jInternalFrame1.getContentPane().add(lbValorVendaSemDescontoAcrescimos, new AbsoluteConstraints(350, 280, 280, 30));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 56));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("=>");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(200, 30, 90, 60));

        // Read-only: the user can change only the target table; "001" is the text it starts with.
        txtMesaAtual.setEditable(false);
        txtMesaAtual.setBackground(new java.awt.Color(0, 0, 0));
        txtMesaAtual.setFont(new java.awt.Font("Dialog", 1, 56));
        txtMesaAtual.setForeground(new java.awt.Color(255, 255, 0));
        txtMesaAtual.setHorizontalAlignment(JTextField.CENTER);
        txtMesaAtual.setText("001");
        jInternalFrame1.getContentPane().add(txtMesaAtual, new AbsoluteConstraints(10, 30, 190, 60));

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel2.setText("Mesa atual");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(10, 0, -1, -1));

        txtMesaUniao.setBackground(new java.awt.Color(0, 0, 0));
        txtMesaUniao.setFont(new java.awt.Font("Dialog", 1, 56));
        txtMesaUniao.setForeground(new java.awt.Color(255, 255, 0));
        txtMesaUniao.setHorizontalAlignment(JTextField.CENTER);
        // "002" is only the starting text of the target field, which the user overwrites.
        txtMesaUniao.setText("002");
        txtMesaUniao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMesaUniaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtMesaUniao, new AbsoluteConstraints(290, 30, 190, 60));

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel3.setText("Mesa alterar");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(290, 0, -1, -1));

        btUnirMesa.setFont(new java.awt.Font("Dialog", 2, 36));
        btUnirMesa.setText("Alterar mesa");
        btUnirMesa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btUnirMesaActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btUnirMesa, new AbsoluteConstraints(10, 100, 470, 40));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, 500, 180));

        pack();
    }

    private void btUnirMesaActionPerformed(ActionEvent evt) {
        alterar();
    }

    private void txtMesaUniaoKeyPressed(KeyEvent evt) {
        // Only Enter triggers the change; other keys just edit the field.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            alterar();
        }
    }

    /**
     * Closing path for callers: clears the shared instance so getInstancia later creates a new
     * dialog, then disposes this one.
     */
    public void fecharFormulario() {
        this.janela = null;
        formVendaAlterarMesa = null;
        dispose();
    }

    /**
     * Both numbers are trimmed, so " 002 " and "002" reach setar the same way; the text is passed
     * as typed, without parsing it as a number.
     */
    private void alterar() {

        VendaAlterarVendaMesaPDV.setar(txtMesaAtual.getText().trim(), txtMesaUniao.getText().trim());

    }

    private JButton btUnirMesa;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * These three are public static, so one set of components is shared by every instance and can
     * be reached through the class without holding the dialog; initComponents replaces them each
     * time a new dialog is built.
     */
    public static JLabel lbValorVendaSemDescontoAcrescimos;
    public static JTextField txtMesaAtual;
    public static JTextField txtMesaUniao;

}
