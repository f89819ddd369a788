/*
 * Shows a modal-style form where the user types one third-party cheque received in a pre-sale
 * payment and attaches it to the current Venda. The user looks up a bank by code, and pressing
 * Enter then walks focus field by field until the observation field confirms. On confirm, the
 * field values are turned into a pending Cheque with its own ContaReceber and checked by
 * ValidadorCheque. The cheque is also checked against the numbers already held by the payment
 * form's sale. Only one dialog is kept at a time through a static instance, and every close path
 * resets it so the next request builds a fresh, empty form. The caller must set venda and
 * tipoPagamento before a cheque is confirmed.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.enumerador.TipoCheque;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Banco;
import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.BancoRepository;
import com.galrinia.repositorio.filtro.BancoFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.validador.ValidadorCheque;
import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormRegistroChequePreVenda extends javax.swing.JDialog {

    /**
     * Bank found by the last successful buscarBanco call, or null when no lookup has succeeded or
     * the last one missed; getCheque copies it onto the cheque as is.
     */
    Banco bancoTemp;
    /**
     * Created in the constructor and used only by buscarBanco to resolve the typed bank code.
     */
    BancoRepository bancoRepository;
    private JDialog janela;
    /**
     * Shared single dialog handed out by getInstancia; fecharFormulario, salvar and
     * confirmarCheque set it back to null so the next request constructs a new, empty form.
     */
    private static  FormRegistroChequePreVenda formCheque;

    /**
     * Sale that receives the confirmed cheque through adicionaCheque and is stored on the cheque
     * itself; nothing here assigns it, so it must be set before confirming.
     */
    public Venda venda;
    /**
     * Copied onto every cheque built by getCheque; like venda, it is left for the caller to
     * assign.
     */
    public TipoPagamento tipoPagamento;

    /**
     * Builds the widgets first, because the key binding, the window listener and the focus request
     * below all use components that initComponents creates.
     */
    public FormRegistroChequePreVenda() {
        initComponents();
        bancoRepository = new BancoRepository();
        setIconImage( new IconeSistema().iconeDoSistema());
        // The binding uses WHEN_IN_FOCUSED_WINDOW, so Escape closes the form whichever field has
        // focus. The dialog is undecorated and has no native close button, so this is the keyboard
        // way out.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            Action escapeAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {

                   fecharFormulario();
                }
            };
        // mapeia a ação
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Routes a window-manager close through the same cleanup as Escape, so the static instance
        // is cleared however the dialog goes away.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {

                fecharFormulario();
            }

        });
        // Runs on every construction, so each fresh dialog rereads the payment parameters.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosPagamento();

        txtCodigoBanco.grabFocus();

       

    }

    /**
     * Lazily creates the shared dialog; because every close path nulls formCheque, a call after a
     * close returns a new instance rather than the disposed one.
     */
    public static FormRegistroChequePreVenda getInstancia(){

        if(formCheque == null){
            formCheque = new FormRegistroChequePreVenda();
        }

        return formCheque;
    }

    /**
     * Lays out every widget inside a JInternalFrame placed in the dialog's centre, and wires each
     * input's focus and Enter-key handlers.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtCodigoBanco = new javax.swing.JTextField();
        txtNomeBanco = new javax.swing.JTextField();
        txtComp = new javax.swing.JTextField();
        txtAgencia = new javax.swing.JTextField();
        txtC1 = new javax.swing.JTextField();
        txtNumeroConta = new javax.swing.JTextField();
        txtC2 = new javax.swing.JTextField();
        txtNumeroCheque = new javax.swing.JTextField();
        txtC3 = new javax.swing.JTextField();
        txtVencimento = new JDateChooser();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtObservacao = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtValor = new javax.swing.JFormattedTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("INCLUSÃO DE CHEQUES");
        // Without decorations, the inner frame's title bar is the only title the user sees.
        setUndecorated(true);

        jInternalFrame1.setTitle("Registro de cheque");
        jInternalFrame1.setVisible(true);
        // Positions are absolute (x, y, width, height); a width or height of -1 keeps the
        // component's preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCodigoBanco.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoBanco.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Every input gets the same pairing: ganhaFoco turns it white on entry and perdeFoco turns
        // it pale yellow on exit.
        txtCodigoBanco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoBancoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodigoBancoFocusLost(evt);
            }
        });
        txtCodigoBanco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoBancoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoBanco, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 15, 78, -1));

        // Read-only, because it is filled only from the bank returned by buscarBanco.
        txtNomeBanco.setEditable(false);
        txtNomeBanco.setBackground(new java.awt.Color(255, 255, 255));
        txtNomeBanco.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtNomeBanco.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtNomeBanco, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 15, 425, -1));

        txtComp.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtComp.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtComp.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCompFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCompFocusLost(evt);
            }
        });
        txtComp.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCompKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtComp, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 80, 20));

        txtAgencia.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAgencia.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtAgencia.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAgenciaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAgenciaFocusLost(evt);
            }
        });
        txtAgencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAgenciaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtAgencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 50, 100, 20));

        txtC1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtC1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtC1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtC1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtC1FocusLost(evt);
            }
        });
        txtC1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtC1KeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtC1, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 50, 20, 20));

        txtNumeroConta.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtNumeroConta.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroConta.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroContaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNumeroContaFocusLost(evt);
            }
        });
        txtNumeroConta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroContaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 50, 120, 20));

        txtC2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtC2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtC2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtC2FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtC2FocusLost(evt);
            }
        });
        txtC2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtC2KeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtC2, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 50, 20, 20));

        txtNumeroCheque.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtNumeroCheque.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroCheque.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroChequeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNumeroChequeFocusLost(evt);
            }
        });
        txtNumeroCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroChequeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroCheque, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 50, 165, 20));

        txtC3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtC3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtC3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtC3FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtC3FocusLost(evt);
            }
        });
        txtC3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtC3KeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtC3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 20, 20));

        txtVencimento.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVencimento.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtVencimento.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtVencimentoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtVencimentoFocusLost(evt);
            }
        });
        // The key listener goes on the chooser's inner editor component, which is where typing
        // happens, rather than on the chooser wrapper.
        txtVencimento.getDateEditor().getUiComponent().addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVencimentoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 90, 120, 20));

        jScrollPane2.setBorder(BorderFactory.createEtchedBorder());

        txtObservacao.setColumns(20);
        txtObservacao.setRows(2);
        txtObservacao.setWrapStyleWord(true);
        txtObservacao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(txtObservacao);

        jInternalFrame1.getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 510, 40));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Observação do documento");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 115, 240, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome banco");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 0, 420, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Cód. banco");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 0, 80, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Número da conta");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 35, 120, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Agência");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 35, 100, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("C2");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 35, 20, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("C1");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 36, 20, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Número do documento");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 35, 160, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Compl.");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 35, 80, -1));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setText("Data compensação");
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 75, 120, -1));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setText("Valor");
        jInternalFrame1.getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 75, 80, -1));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel12.setText("C3");
        jInternalFrame1.getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 75, 20, -1));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton1.setText("Registrar cheque");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 510, -1));

        // Starts in the same pale yellow that perdeFoco applies, so the amount looks unfocused
        // from the outset.
        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.setForeground(new java.awt.Color(0, 0, 204));
        // The pattern fixes two decimal places; the separator shown comes from the default
        // locale's DecimalFormat symbols.
        txtValor.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        // Seeded with a comma decimal, in line with the comma-to-point conversion used by
        // retornaBigDecimalFormatado.
        txtValor.setText("0,00");
        txtValor.setCaretColor(new java.awt.Color(0, 0, 204));
        txtValor.setFont(new java.awt.Font("Tahoma", 3, 14)); // NOI18N
        txtValor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorFocusLost(evt);
            }
        });
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 90, 20));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter here is the last step of the keyboard chain and confirms the cheque, the same as
     * clicking the button.
     */
    private void txtObservacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtObservacaoKeyPressed
      if (evt.getKeyCode() == KeyEvent.VK_ENTER  ) {

           confirmarCheque();
        }
    }//GEN-LAST:event_txtObservacaoKeyPressed

    /**
     * Chain step: due date to observation.
     */
    private void txtVencimentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtVencimentoKeyPressed
       if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtObservacao.grabFocus();
        } 
    }//GEN-LAST:event_txtVencimentoKeyPressed

    private void txtVencimentoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtVencimentoFocusLost
       perdeFoco(txtVencimento);
    }//GEN-LAST:event_txtVencimentoFocusLost

    private void txtVencimentoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtVencimentoFocusGained
        ganhaFoco(txtVencimento);
    }//GEN-LAST:event_txtVencimentoFocusGained

    /**
     * Moves to the amount and selects its text, so typing replaces the current value instead of
     * appending to it.
     */
    private void txtC3KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtC3KeyPressed
     if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtValor.grabFocus();
           txtValor.selectAll();
        }
    }//GEN-LAST:event_txtC3KeyPressed

    private void txtC3FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtC3FocusLost
        perdeFoco(txtC3);
    }//GEN-LAST:event_txtC3FocusLost

    private void txtC3FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtC3FocusGained
         ganhaFoco(txtC3);
    }//GEN-LAST:event_txtC3FocusGained

    /**
     * Chain step: cheque number to C3.
     */
    private void txtNumeroChequeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroChequeKeyPressed
      if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtC3.grabFocus();
        }
    }//GEN-LAST:event_txtNumeroChequeKeyPressed

    private void txtNumeroChequeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNumeroChequeFocusLost
       perdeFoco(txtNumeroCheque );
    }//GEN-LAST:event_txtNumeroChequeFocusLost

    private void txtNumeroChequeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNumeroChequeFocusGained
       ganhaFoco(txtNumeroCheque );
    }//GEN-LAST:event_txtNumeroChequeFocusGained

    /**
     * Chain step: C2 to cheque number.
     */
    private void txtC2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtC2KeyPressed
     if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtNumeroCheque.grabFocus();
        }
    }//GEN-LAST:event_txtC2KeyPressed

    private void txtC2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtC2FocusLost
       perdeFoco(txtC2);
    }//GEN-LAST:event_txtC2FocusLost

    private void txtC2FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtC2FocusGained
      ganhaFoco(txtC2);
    }//GEN-LAST:event_txtC2FocusGained

    /**
     * Chain step: account number to C2.
     */
    private void txtNumeroContaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroContaKeyPressed
       if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtC2.grabFocus();
        }
    }//GEN-LAST:event_txtNumeroContaKeyPressed

    private void txtNumeroContaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNumeroContaFocusLost
       perdeFoco(txtNumeroConta); 
    }//GEN-LAST:event_txtNumeroContaFocusLost

    private void txtNumeroContaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNumeroContaFocusGained
        ganhaFoco(txtNumeroConta);
    }//GEN-LAST:event_txtNumeroContaFocusGained

    /**
     * Chain step: C1 to account number.
     */
    private void txtC1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtC1KeyPressed
      if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtNumeroConta.grabFocus();
        }
    }//GEN-LAST:event_txtC1KeyPressed

    private void txtC1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtC1FocusLost
        perdeFoco(txtC1); 
    }//GEN-LAST:event_txtC1FocusLost

    private void txtC1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtC1FocusGained
         ganhaFoco(txtC1); 
    }//GEN-LAST:event_txtC1FocusGained

    /**
     * Chain step: agency to C1.
     */
    private void txtAgenciaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAgenciaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtC1.grabFocus();
        }
    }//GEN-LAST:event_txtAgenciaKeyPressed

    private void txtAgenciaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAgenciaFocusLost
       perdeFoco(txtAgencia);
    }//GEN-LAST:event_txtAgenciaFocusLost

    private void txtAgenciaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAgenciaFocusGained
       ganhaFoco(txtAgencia);
    }//GEN-LAST:event_txtAgenciaFocusGained

    /**
     * Chain step: Comp to agency.
     */
    private void txtCompKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCompKeyPressed
      if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtAgencia.grabFocus();
        }
    }//GEN-LAST:event_txtCompKeyPressed

    private void txtCompFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCompFocusLost
      perdeFoco(txtComp);
    }//GEN-LAST:event_txtCompFocusLost

    private void txtCompFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCompFocusGained
       ganhaFoco(txtComp);
    }//GEN-LAST:event_txtCompFocusGained

    /**
     * Enter here does not move focus directly; buscarBanco moves it to txtComp on a hit and keeps
     * it here on a miss.
     */
    private void txtCodigoBancoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoBancoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {

            buscarBanco();
        }
    }//GEN-LAST:event_txtCodigoBancoKeyPressed

    private void txtCodigoBancoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodigoBancoFocusLost

        perdeFoco(txtCodigoBanco);
    }//GEN-LAST:event_txtCodigoBancoFocusLost

    private void txtCodigoBancoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodigoBancoFocusGained

        ganhaFoco(txtCodigoBanco);
    }//GEN-LAST:event_txtCodigoBancoFocusGained

    /**
     * Same path as Enter in the observation field, so both run the duplicate-number check in
     * confirmarCheque.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
       confirmarCheque();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Selecting on focus gain covers arrivals by mouse or Tab, not only the Enter chain from C3.
     */
    private void txtValorFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorFocusGained
       ganhaFoco(txtValor);
        txtValor.selectAll();
    }//GEN-LAST:event_txtValorFocusGained

    private void txtValorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorFocusLost
      perdeFoco(txtValor);
    }//GEN-LAST:event_txtValorFocusLost

    /**
     * Chain step: amount to due date.
     */
    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
       if (evt.getKeyCode() == KeyEvent.VK_ENTER ) {
           txtVencimento.grabFocus();
        } 
    }//GEN-LAST:event_txtValorKeyPressed

    /**
     * Builds a new Cheque from the current field contents each time it is called, so repeated
     * calls give separate objects with their own timestamps and receivable.
     */
    public Cheque getCheque() {

        Cheque chequeTemp = new Cheque();

        // Every cheque from this form starts as PENDENTE and, further down, typed as TERCEIRO;
        // neither is taken from user input.
        chequeTemp.setEstado(EstadoCheque.PENDENTE);
        // Text fields are trimmed and upper-cased, so " ab12 " is stored as "AB12". The
        // duplicate-number check later compares these normalised values.
        chequeTemp.setAgencia(txtAgencia.getText().trim().toUpperCase());
        // Null when no bank lookup has succeeded; whether that is accepted is left to
        // ValidadorCheque.
        chequeTemp.setBanco(bancoTemp);
        chequeTemp.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        chequeTemp.setC1(txtC1.getText().trim().toUpperCase());
        chequeTemp.setC2(txtC2.getText().trim().toUpperCase());
        chequeTemp.setC3(txtC3.getText().trim().toUpperCase());
        chequeTemp.setComp(txtComp.getText().trim().toUpperCase());
        // Two separate now() calls, so the change and creation times can differ by a few
        // nanoseconds.
        chequeTemp.setDataAlteracao(LocalDateTime.now());
        chequeTemp.setDataCadastro(LocalDateTime.now());
        chequeTemp.setDataVencimento(DataUtil.asLocalDate(txtVencimento.getDate()));
        chequeTemp.setNumeroCheque(txtNumeroCheque.getText().trim().toUpperCase());
        chequeTemp.setNumeroConta(txtNumeroConta.getText().trim().toUpperCase());
        chequeTemp.setObservacao(txtObservacao.getText().trim().toUpperCase());
        // Amount parsing is delegated to CampoUtil rather than the local
        // retornaBigDecimalFormatado.
        chequeTemp.setValor(CampoUtil.retornaBigDecimalFormatado2Casas(txtValor.getText()));
        chequeTemp.setTipo(TipoCheque.TERCEIRO);
        chequeTemp.setVenda(venda);
        chequeTemp.setTipoPagamento(tipoPagamento);
        
        // The receivable is built from the cheque after all its fields are set, so
        // criarFaturaCheque sees the final amount, due date and links; then the cheque is pointed
        // back at it.
        ContaReceber contaReceberTemp = new ContaReceber();
       
        contaReceberTemp.criarFaturaCheque(chequeTemp);
        chequeTemp.setContaReceber(contaReceberTemp);

        return chequeTemp;
    }

    /**
     * Validates a cheque built just for this check; callers then call getCheque again, so the
     * object that gets saved is not the same instance that was validated.
     */
    public boolean validaCampos() {

        Cheque cheque = getCheque();

        ValidadorCheque validadorCheque = new ValidadorCheque();

        if (validadorCheque.validar(cheque)) {

            return Boolean.TRUE;

        } else {

            // On failure the validator shows its own messages and the dialog stays open with the
            // fields untouched.
            validadorCheque.exibirErros();
            return Boolean.FALSE;
        }

    }

    /**
     * Parses text in comma-decimal notation: every point is removed as a thousands separator, then
     * the comma becomes the decimal point. For example, "1.234,5" becomes "1234.5" and then
     * 1234.50.
     */
    public BigDecimal retornaBigDecimalFormatado(String v) {

        try {
            BigDecimal b = new BigDecimal(v.replace(".", "").replace(",", "."));
            // ROUND_UP rounds away from zero at the third decimal place, so "10,001" gives 10.01
            // and "-10,001" gives -10.01. Text that still is not a number, such as an empty
            // string, falls to the catch and yields ZERO.
            b = b.setScale(2, BigDecimal.ROUND_UP);
            return b;
        } catch (NumberFormatException m1) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Reverses the separator for display: BigDecimal 12.50 becomes "12,50". Only the point is
     * swapped, and no thousands separator is added.
     */
    public String converteBigDecimal4String(BigDecimal d) {
        String s = String.valueOf(d);
        return s.replace(".", ",");

    }

    private void limparCampos() {

        txtAgencia.setText(null);
        txtC1.setText(null);
        txtC2.setText(null);
        txtC3.setText(null);
        txtComp.setText(null);
        txtVencimento.setDate(new Date());
        txtNomeBanco.setText(null);
        txtCodigoBanco.setText(null);
        txtNumeroCheque.setText(null);
        txtNumeroConta.setText(null);
        txtObservacao.setText(null);
        txtValor.setText("0.0");
        bancoTemp = null;
        txtCodigoBanco.grabFocus();
    }

    

    /**
     * Confirms like confirmarCheque but without the duplicate-number check, and it also notifies
     * the payment form afterwards.
     */
    public void salvar() {
        if (validaCampos()) {
            // Builds a fresh cheque from the fields rather than reusing the one that validaCampos
            // checked.
            venda.adicionaCheque(this.getCheque());
            bancoTemp = null;
            janela = null;
            // Cleared before dispose, so any getInstancia call made from here on, including one
            // caused by the notification below, builds a new dialog.
            formCheque=null;
            this.dispose();
            // The payment form is told only after the cheque is already in the sale, so whatever
            // it processes includes the new cheque.
            FormPagamentoPreVenda.getInstancia().processarRegistroCheque();
        }
    }

    /**
     * White marks the field being edited.
     */
    public void ganhaFoco(JComponent campo) {

        campo.setBackground(new Color(255, 255, 255));
    }

    /**
     * Pale yellow (255, 255, 204) marks a field that is not being edited and matches txtValor's
     * initial background.
     */
    public void perdeFoco(JComponent campo) {

        campo.setBackground(new Color(255, 255, 204));
    }

    /**
     * Shared by Escape and window close; it discards the input without adding anything to the sale
     * and resets the static instance so the next form starts empty.
     */
    public void fecharFormulario(){
        bancoTemp = null;
        formCheque=null;
        janela = null;
        this.dispose();
    }
    
    /**
     * Looks up the bank for the typed code and moves focus depending on the result.
     */
    public void buscarBanco() {

        
        BancoFiltro filtroBanco = new BancoFiltro();
        // The code is passed exactly as typed, untrimmed, so how surrounding spaces are matched
        // depends on the repository.
        filtroBanco.setCodigo(txtCodigoBanco.getText());
        
        
        // Wrapping the result in Optional lets a null from the repository take the not-found
        // branch.
        Optional<Banco> bancoDB = Optional.ofNullable(bancoRepository.getBanco(filtroBanco));

        if (bancoDB.isPresent()) {

            // On a hit, the bank object and its name are kept. On a miss, bancoTemp and the
            // displayed name from any earlier lookup are cleared, and the message is
            // shown.
            bancoTemp = bancoDB.get();
            txtNomeBanco.setText(bancoDB.get().getNome());
            // On a hit, focus moves to the first field after the bank and continues the Enter
            // chain.
            txtComp.grabFocus();

        } else {

            bancoTemp = null;
            txtNomeBanco.setText(null);
            // Focus returns to the code field so the user can retype it straight away.
            txtCodigoBanco.grabFocus();
            MensagemUtil.mensagemGrande("Banco não localizado!");
        }

    }
    
     /**
      * Confirm path for the button and for Enter in the observation field; it validates first and
      * then rejects a cheque number already present.
      */
     private void confirmarCheque(){
        
        if (validaCampos()){
            
            Cheque cheque = getCheque();
            
            // Checks against the cheques of the payment form's vendaFechamento, matching exact
            // text on getNumeroCheque. The new number has already been trimmed and upper-cased, so
            // "  123 " matches a stored "123", but "0123" does not.
            if(FormPagamentoPreVenda.getInstancia().vendaFechamento.getCheques().stream()
                  .filter(c -> c.getNumeroCheque().equals(cheque.getNumeroCheque()))
                  .count() > 0){
      
                // The dialog stays open with its fields intact so the number can be corrected.
                MensagemUtil.mensagemGrande("Já existe um cheque registrado com esse número");
                
            }else{
                
                // Unlike salvar, this path does not call processarRegistroCheque on the payment
                // form.
                venda.adicionaCheque(cheque);
                bancoTemp = null;
                janela = null;
                formCheque=null;
                this.dispose();
            }
        }
        
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane2;
    private JTextField txtAgencia;
    private JTextField txtC1;
    private JTextField txtC2;
    private JTextField txtC3;
    private JTextField txtCodigoBanco;
    private JTextField txtComp;
    private JTextField txtNomeBanco;
    private JTextField txtNumeroCheque;
    private JTextField txtNumeroConta;
    private JTextArea txtObservacao;
    /**
     * Static, so each construction reassigns it and any outside code that reads the class field
     * sees the most recently built dialog's amount field.
     */
    public static JFormattedTextField txtValor;
    /**
     * Static for the same reason as txtValor: the latest dialog's due-date chooser replaces any
     * earlier one.
     */
    public static JDateChooser txtVencimento;
    // End of variables declaration//GEN-END:variables
}
