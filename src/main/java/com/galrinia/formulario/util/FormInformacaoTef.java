/*
 * Shows a message with a running countdown in a small borderless dialog and closes it when the
 * count ends. When the window first opens, iniciar starts a SwingWorker that rewrites the label
 * every 100 ms with msg above the remaining count, from tempo down to 1. It then shows a closing
 * line, waits one second and calls fechar. Callers share one dialog through the static form field
 * and getInstancia. The worker reads tempo once when its loop starts and msg on every tick, so
 * both should be set before the dialog is shown.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

/**
 * Borderless, always-on-top notice kept as one shared instance in form. Every close path shown
 * here clears form (while it still holds this dialog) before disposing, so the next getInstancia
 * builds a new dialog.
 */
public class FormInformacaoTef extends javax.swing.JDialog {

    /**
     * Shared instance handed out by getInstancia; null means the next call builds a new dialog.
     */
    public static  FormInformacaoTef form;    
     /**
      * Text shown above the countdown, read again on every tick; string concatenation prints a
      * null value as the word null.
      */
     public  String msg;
       /**
        * Number of 100 ms ticks: the default 100 gives about ten seconds of countdown plus the
        * final one-second pause. With zero or less the loop body never runs, so the worker never
        * reaches fechar.
        */
       public  int tempo = 100;

    public FormInformacaoTef() {
        
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Must come after initComponents, which makes the dialog undecorated: Swing accepts a
        // translucent window background (alpha 0 here) only on an undecorated window and throws
        // otherwise.
        setBackground(new Color(0, 0, 0, 0));

        // Enter closes the notice at once, bound with WHEN_IN_FOCUSED_WINDOW so it fires whichever
        // child holds focus. Unlike fechar, it clears form without checking that form still points
        // to this dialog.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                form = null;
                FormInformacaoTef.this.dispose();

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        getRootPane().getActionMap().put("VK_ENTER", enterAction);

    }

    /**
     * Lazily creates the dialog but does not show it; the same object comes back until a close
     * path clears form.
     */
    public static FormInformacaoTef getInstancia() {
        if (form == null) {
            form = new FormInformacaoTef();
        }
        return form;

    }

    private void initComponents() {

        principal = new EPanelShadow();
        centro = new javax.swing.JPanel();
        txtFrase = new javax.swing.JLabel();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setMaximumSize(new java.awt.Dimension(676, 125));
        setMinimumSize(new java.awt.Dimension(676, 125));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(676, 125));
        addWindowListener(new java.awt.event.WindowAdapter() {
            // windowOpened fires only the first time a window is shown, so each dialog instance
            // runs one countdown.
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new java.awt.Color(43, 131, 201));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(43, 131, 201));
        principal.setLayout(new java.awt.BorderLayout());

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setOpaque(false);
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtFrase.setFont(new java.awt.Font("Segoe UI Semibold", 0, 23)); // NOI18N
        txtFrase.setForeground(new java.awt.Color(255, 255, 255));
        txtFrase.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtFrase.setText("Aguarde, estamos processando a rotina....");
        txtFrase.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        centro.add(txtFrase, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 664, 70));

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_checked_checkbox_24px.png"))); // NOI18N
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        centro.add(btNao, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 70, 70, 40));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
          iniciar();
        
    }//GEN-LAST:event_formWindowOpened

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        // Same early close as the Enter key, clearing form unconditionally.
        form = null;
        dispose();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Clears form only when it still refers to this dialog, so a worker from an older notice
     * finishing late does not drop a newer shared instance. This dialog is disposed in either
     * case.
     */
    public void fechar() {
        if (form == this) {
            form = null;
        }
        dispose();
    }

    /**
     * While the countdown runs, the next tick overwrites this text within 100 ms with msg and the
     * count.
     */
    public void setarFrase(String frase) {
                  
        txtFrase.setText(frase);
       
        getContentPane().repaint();

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btNao;
    private javax.swing.JPanel centro;
    private EPanelShadow principal;
    private javax.swing.JLabel txtFrase;
    // End of variables declaration//GEN-END:variables

      // Contagem regressiva exibida junto da mensagem; ao terminar, fecha a notificação
      public void iniciar() {

       SwingWorker worker = new  SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() throws Exception {

                        
                        for (int i = tempo; i > 0; i--) {

                            try {
                                
                                // HTML lets the label center two lines, msg and then the count.
                                // With tempo 100, the first tick shows 100 and the last shows 1.
                                txtFrase.setText("<html><center>"+msg+"<br/>" + i+"</center></html>");
                                
                                TimeUnit.MILLISECONDS.sleep(100);
                                                       
                                 // On the last tick the count is replaced by a closing line, and
                                 // the worker waits one more second before closing.
                                 if (i == 1) {
                                     
                                        txtFrase.setText("<html><center>"+msg+"<br/>"+ "Finalizando notificação em segundos" +"</center></html>");
                                        TimeUnit.SECONDS.sleep(1);
                                     
                                    // Closes this notice, even when it was closed early or a
                                    // newer one is now the shared instance.
                                    fechar();
                                }

                            } catch (InterruptedException ex) {
                                // An interrupt during either sleep is reported through
                                // DialogExcecao and the loop carries on. If it hits the final
                                // one-second pause, fechar is skipped for that run.
                                DialogExcecao.show(ex);
                               
                            }

                        } 

                        return null;
                    }
                };
                
                
                worker.execute();

    }

}
