/*
 * Collects a written justification for cancelling sale items. Once the text reaches 15 characters
 * after trimming, it passes the text in upper case to
 * FormVendaProdutosCancelamento.processarCancelamentoProdutos and closes. getInstancia hands out
 * one shared instance. Escape, a window-closing event, the close button and a successful
 * confirmation each clear that static field and dispose the dialog, so the next open starts with
 * an empty text area. Too short a text only shows a message and keeps the dialog open with what
 * was typed.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.util.FormVendaProdutosCancelamento;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Asks the justification for cancelling the ticked items of a sale, then has
 * FormVendaProdutosCancelamento cancel them (creating the client's credit) with that text.
 */
public class FormJustificativaCancelamentoProdutosVenda extends JDialog {

    private JDialog janela;
    /**
     * Reset on each close path so that getInstancia does not hand back a disposed dialog.
     */
    private static FormJustificativaCancelamentoProdutosVenda formJustificativaCancelamentoProdutosVenda;

    public FormJustificativaCancelamentoProdutosVenda() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes without calling the cancellation, so no item is touched.
        Action acao = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formJustificativaCancelamentoProdutosVenda = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(esc, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", acao);
        // Handles close requests sent to the window by the system; the static field has to be
        // cleared here as well, or getInstancia would return the disposed dialog.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formJustificativaCancelamentoProdutosVenda = null;
                janela = null;
                dispose();
            }
        });
        
    }

    public static FormJustificativaCancelamentoProdutosVenda getInstancia() {
        if (formJustificativaCancelamentoProdutosVenda == null) {
            formJustificativaCancelamentoProdutosVenda = new FormJustificativaCancelamentoProdutosVenda();
        }
        return formJustificativaCancelamentoProdutosVenda;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtCorrecaoCCe = new javax.swing.JTextArea();
        jLabel8 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setUndecorated(true);
        // Absolute layout: each component sits at fixed pixel bounds, so moving or resizing one
        // means editing its AbsoluteConstraints; the outer frame is 540 wide and pack takes the
        // height from the content.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Justificativa para cancelamento de venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setText("Descrição da justificativa do cancelamento");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 370, -1));

        txtCorrecaoCCe.setColumns(20);
        txtCorrecaoCCe.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCorrecaoCCe.setLineWrap(true);
        txtCorrecaoCCe.setRows(5);
        txtCorrecaoCCe.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jScrollPane2.setViewportView(txtCorrecaoCCe);

        // The text area's scroll pane is 510x130 at (10,30) inside a 530x160 panel; the button row
        // is placed at y=163 of the frame, just under this panel.
        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 510, 130));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("CÓDIGO CEST");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 530, 160));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 22, -1, -1));

        // With rows fixed at 1, GridLayout derives the column count from the components added, so
        // the two buttons split the 520-pixel row into two equal halves.
        jPanel2.setLayout(new GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Confirmar cancelamento");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btFechar.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 163, 520, 30));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 540, -1));

        pack();
    }

    /**
     * The confirm button only delegates; validarCancelamento decides whether to cancel or keep the
     * dialog open.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {                                         
        validarCancelamento();
    }                                        

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {                                         
        formJustificativaCancelamentoProdutosVenda = null;
        janela = null;
        dispose();
    }                                        

    /**
     * Length is measured after trimming, so surrounding spaces do not count. "  troca de produto "
     * has 16 characters after trimming and passes, while "item errado" has 11 and is refused.
     */
    private void validarCancelamento() {
        if (txtCorrecaoCCe.getText().trim().length() >= 15) {
            // The cancellation runs before the static field is cleared and the dialog disposed. If
            // it throws, the dialog stays open with the text in place.
            FormVendaProdutosCancelamento.getInstancia().processarCancelamentoProdutos(txtCorrecaoCCe.getText().trim().toUpperCase());
            formJustificativaCancelamentoProdutosVenda = null;
            janela = null;
            dispose();
        } else {
            MensagemUtil.mensagemGrande("Informe a justificativa do cancelamento com no mínimo 15 caracteres");
        }
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Justification text; it is read only when the confirm button is pressed.
     */
    private javax.swing.JTextArea txtCorrecaoCCe;

    // End of variables declaration                   
}
