/*
 * Shows a small undecorated dialog where the user picks how a receivable's receipt is output: as a
 * coupon or as an A4 sheet. The buttons, the S, N and Escape keys, and Enter on a focused button
 * all end in fecharFormulario. Every path except N first calls imprimirCupom or imprimir. Both
 * print paths read the public contaReceber field, so the caller must fill it after getInstancia
 * and before the user acts. The static field holding the dialog is cleared on close, so the next
 * getInstancia builds a new dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.ImprimirReciboDeCobranca;
import com.galrinia.helpers.financeiro.conta.receber.ImprimirReciboDeCobrancaCupom;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Dialog that asks whether the receivable's receipt is printed as a coupon or on an A4 sheet.
 * Every choice closes it, and a printing choice also prints. One open instance is kept in
 * formContaReceberConfirmaTipoRecibo.
 */
public class FormContaReceberConfirmaTipoRecibo extends javax.swing.JDialog {

    /**
     * This is read only when a print action fires, so it may be assigned after construction. It
     * must be set before any print key or button is used, because both print paths call getEstado
     * on it.
     */
    public ContaReceber contaReceber;

    private javax.swing.JDialog janela;
    // Janela aberta
    private static FormContaReceberConfirmaTipoRecibo formContaReceberConfirmaTipoRecibo;

    /**
     * Builds the components, then binds keys at window level. Escape and S print and close, N only
     * closes, and Left and Right move focus between the two buttons.
     */
    public FormContaReceberConfirmaTipoRecibo() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());  // Icone do sistema
        // With focus starting on Cupom, a plain Enter right after opening takes the coupon path
        // through the btSim key listener.
        btSim.grabFocus();  // Foco no botão Cupom

        /**
         * =====================================================================
         * InputMap => Pressiona a tecla enquanto o botão estiver focado.
         * WHEN_IN_FOCUSED_WINDOW => Pressiona a tecla pra ação, mesmo
         * que o botão não esteja focado
         */
        /**
         * =====================================================================
         * Pressiona a tecla ESCAPE pra imprimir em folha A4 e SAIR
         */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Printing runs before closing, so the cancelled warning from imprimir appears
                // while this dialog is still on screen.
                imprimir();
                fecharFormulario();
            }
        };
        // The string key links this input map entry to the action map entry on the next line, so
        // the two strings must match.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        /**
         * =====================================================================
         * Pressiona o botão S pra imprimir o cupom
         */
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        Action sAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                imprimirCupom();
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);

        /**
         * =====================================================================
         * Pressiona o botão N pra fechar sem imprimir
         */
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // N never reads contaReceber, so it works even if that field was never assigned.
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);

        /**
         * =====================================================================
         * Pressiona seta para a direita pro botão Cupom
         */
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Cupom sits on the right of the layout (x 180) and Folha A4 on the left (x 2),
                // which is why Right focuses btSim and Left focuses btNao.
                btSim.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        /**
         * =====================================================================
         * Pressiona seta para a esquerda pro botão Folha A4
         */
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        /**
         * =====================================================================
         * Pressiona Enter no botão Folha A4
         */
        btNao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Only Enter is handled here, and the event is not consumed, so the window-level
                // S, N and arrow bindings still fire while this button has focus.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    imprimir();
                    fecharFormulario();
                }
            }
        });
        /**
         * =====================================================================
         * Pressiona Enter no botão Cupom
         */
        btSim.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Enter on the focused Cupom button takes the same steps as the S key and a click
                // on btSim.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    imprimirCupom();
                    fecharFormulario();
                }
            }
        });
    }

    /**
     * Instancia o formulário.
     */
    public static FormContaReceberConfirmaTipoRecibo getInstancia() {
        // Está null somente quando a janela for fechada
        if (formContaReceberConfirmaTipoRecibo == null) {
            // Built only when no dialog is open, and the sales parameters are reread only then,
            // not on calls that return the dialog already open.
            formContaReceberConfirmaTipoRecibo = new FormContaReceberConfirmaTipoRecibo();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        // Returns the same instance until fecharFormulario sets the static field back to null.
        return formContaReceberConfirmaTipoRecibo;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        btSim = new javax.swing.JButton();
        btNao = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // With native decorations turned off, the internal frame added below supplies the visible
        // title bar, "Tipo de impressão".
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Tipo de impressão");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Tipo da impressão");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, -2, 360, 60));

        btSim.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btSim.setText("Cupom");
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        // The two buttons sit side by side under the 360-wide label. Folha A4 covers x 2 to 180
        // and Cupom covers x 180 to 360.
        jPanel1.add(btSim, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 60, 180, 35));

        btNao.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btNao.setText("Folha A4");
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        jPanel1.add(btNao, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 60, 178, 35));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 372, 130));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        // A click on Cupom takes the same path as the S key: coupon print first, then close.
        imprimirCupom();
        fecharFormulario();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        // A click on Folha A4 takes the same path as Escape and Enter on btNao.
        imprimir();
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed

    private void fecharFormulario() {
        // Nulling the static field before dispose makes getInstancia create a fresh dialog next
        // time instead of returning this disposed one.
        janela = null;
        formContaReceberConfirmaTipoRecibo = null;
        dispose(); // Fecha o formulário
    }

    /**
     * Previews the A4 receipt unless the receivable is CANCELADA. In that case only a large error
     * message is shown and nothing is printed. The caller closes the dialog either way.
     */
    private void imprimir() {
        // Se o estado for diferente de cancelado imprimi
        if (!contaReceber.getEstado().equals(EEstadoConta.CANCELADA)) {
            // The processing indicator is shown only on the printing branch, never before the
            // cancelled warning.
            ProcessandoRotina.exibir();
            ImprimirReciboDeCobranca.visualizarA4(contaReceber);
        } else {
            MensagemUtil.mensagemGrande(""
                    + "Registro está cancelado, não pode ser impresso recibo",
                    "Advertência!",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Uses the same state check as imprimir, but sends the receivable to the coupon receipt helper
     * instead of the A4 preview.
     */
    private void imprimirCupom() {
        // Se o estado for diferente de cancelado imprimi
        if (!contaReceber.getEstado().equals(EEstadoConta.CANCELADA)) {
            ProcessandoRotina.exibir();
            ImprimirReciboDeCobrancaCupom.visualizar(contaReceber);
        } else {
            MensagemUtil.mensagemGrande(""
                    + "Registro está cancelado, não pode ser impresso recibo",
                    "Advertência!",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btNao;
    private javax.swing.JButton btSim;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}
