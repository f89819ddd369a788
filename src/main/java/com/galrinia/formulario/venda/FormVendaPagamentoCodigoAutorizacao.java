/*
 * Shows a borderless dialog that collects the card authorization code for one VendaPagamento and
 * writes it back to that payment. A caller gets the shared dialog from getInstancia and calls
 * setarDados with the payment, which prefills the current code. Enter in the field, F5 anywhere in
 * the window, or the button all run inserirCodigo, which stores the upper-cased text and closes.
 * Escape and a window close dispose the dialog without storing anything. Every exit nulls the
 * static instance, so getInstancia then builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormVendaPagamentoCodigoAutorizacao extends javax.swing.JDialog {

    /**
     * Target payment. inserirCodigo uses it without a null check, so setarDados has to run before
     * any confirm path is triggered.
     */
    public VendaPagamento vendaPagamento;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia and cleared by each of the dialog's close paths.
     */
    private static FormVendaPagamentoCodigoAutorizacao formVendaPagamentoCodigoAutorizacao;

    public FormVendaPagamentoCodigoAutorizacao() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            // Escape discards the dialog without calling setCodigoAutorizacao, so the payment
            // keeps whatever code it had before.
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaPagamentoCodigoAutorizacao = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                vendaPagamento = null;
                janela = null;
                formVendaPagamentoCodigoAutorizacao = null;
                dispose();
            }

        });

        // F5 gives a keyboard shortcut for the confirm button. Because it is bound with
        // WHEN_IN_FOCUSED_WINDOW, it works even when the text field lacks focus.
        KeyStroke f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Name = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                inserirCodigo();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Name);
    }

    /**
     * Lazily constructs the dialog and keeps returning it until one of the close paths sets the
     * static field to null.
     */
    public static FormVendaPagamentoCodigoAutorizacao getInstancia() {
        if (formVendaPagamentoCodigoAutorizacao == null) {
            formVendaPagamentoCodigoAutorizacao = new FormVendaPagamentoCodigoAutorizacao();
            return formVendaPagamentoCodigoAutorizacao;
        } else {
            return formVendaPagamentoCodigoAutorizacao;
        }
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jToggleButton1 = new javax.swing.JToggleButton();
        jLabel1 = new javax.swing.JLabel();
        txtCodigoAutorizacao = new javax.swing.JTextField();

        // Unlike the other close paths, this setting disposes the window but does not clear the
        // static instance; the windowClosing listener registered in the constructor does that.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Código de autorização do cartão");        
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jToggleButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jToggleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jToggleButton1.setText("Confirmar código de autorização");
        jToggleButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jToggleButton1.setHorizontalAlignment(SwingConstants.LEFT);
        jToggleButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jToggleButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 460, 40));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Código de autorização do cartão(Pós)");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 460, -1));

        txtCodigoAutorizacao.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoAutorizacao.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtCodigoAutorizacao.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder only: setarDados overwrites it with the payment's current code.
        txtCodigoAutorizacao.setText("0");
        txtCodigoAutorizacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoAutorizacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoAutorizacaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtCodigoAutorizacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 22, 460, 39));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 460, 100));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 470, 133));

        // The window is sized from the components' preferred sizes instead of fixed bounds.
        pack();

    }

    private void jToggleButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        inserirCodigo();
    }

    private void txtCodigoAutorizacaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            inserirCodigo();
        }
    }

    private javax.swing.JTextField txtCodigoAutorizacao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JToggleButton jToggleButton1;

    private void inserirCodigo() {
        // Only the emptiness check uses trimmed text: whitespace-only input is rejected, but the
        // stored value keeps its spaces. For example, " ab12 " becomes " AB12 ".
        if (txtCodigoAutorizacao.getText().trim().length() > 0) {
            vendaPagamento.setCodigoAutorizacao(txtCodigoAutorizacao.getText().toUpperCase());
            janela = null;
            formVendaPagamentoCodigoAutorizacao = null;
            dispose();
        } else {
            // On rejection the dialog stays open and focus returns to the field for another
            // attempt.
            MensagemUtil.mensagemGrande("Informe o código de autorização");
            txtCodigoAutorizacao.grabFocus();
        }

    }

    /**
     * Binds the dialog to the payment and selects the prefilled code, so typing replaces it and
     * Enter keeps it. The payment must not be null, since its getter is called directly.
     */
    public void setarDados(VendaPagamento venda) {
        vendaPagamento = venda;
        txtCodigoAutorizacao.setText(venda.getCodigoAutorizacao());
        txtCodigoAutorizacao.grabFocus();
        txtCodigoAutorizacao.selectAll();
    }

}
