/*
 * Asks whether to print the diagnostic sheet of a sale and, if the user says yes, hands the public
 * venda to FichaDeDiagnosticoImprimir before closing. getInstancia builds the dialog lazily and
 * keeps it in a static field. fecharFormulario or Escape clears that field and disposes the
 * window, so the next request yields a fresh dialog. The caller must set venda on the returned
 * instance before the user answers, because imprimir reads it then and a new dialog starts with it
 * null. Buttons, number keys, S and N, and Enter on a focused button all lead to either imprimir
 * or fecharFormulario; the arrow keys only move focus.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.FichaDeDiagnosticoImprimir;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormConfirmarImpressaoFichaDeDiagnostico extends javax.swing.JDialog {

    /**
     * Sale to print. It stays null until the caller assigns it and is passed as it is to
     * FichaDeDiagnosticoImprimir when the user confirms.
     */
    public Venda venda;
    private JDialog janela;
    /**
     * Dialog handed out by getInstancia. fecharFormulario and the Escape action set it back to
     * null, so later calls build a new window instead of returning the disposed one.
     */
    private static FormConfirmarImpressaoFichaDeDiagnostico formConfirmarImpressaoFichaDeDiagnostico;
    public static Boolean operacao = false;

    public FormConfirmarImpressaoFichaDeDiagnostico() {
        initComponents();
        
        
        // Parameters are reread each time a dialog is built, so a changed setting applies to the
        // next fresh dialog. The flag picks which button starts focused, and so which answer a
        // plain Enter gives.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        
        if(FormPrincipal.PARAMETRO_SISTEMA.getBotaoGerarNFeEmFoco()) {
            this.btSim.grabFocus();
        } else {
            this.btNao.grabFocus();
        }
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        //Action da tecla escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes without printing and repeats fecharFormulario's steps inline: the
        // singleton is cleared before dispose so getInstancia never returns this disposed window.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formConfirmarImpressaoFichaDeDiagnostico = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever child holds focus. Each key gets
        // its own action-map name, and the same pattern is used for every key below.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        
        //INÍCIO - INPUTMAP E ACTIONMAP.
        
        //tecla: 1
        KeyStroke KeyStroke_VK1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        // Key 1 and NumPad 1 follow the "1-Não" label and close without printing. Modifier 0 with
        // false means a plain key press, so Shift+1 does not match.
        Action Action_VK1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK1, "1");
        this.getRootPane().getActionMap().put("1", Action_VK1);
        
        //tecla: 2
        KeyStroke KeyStroke_VK2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        // Key 2 and NumPad 2 follow the "2-Sim" label and print, the same as the btSim button.
        Action Action_VK2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                imprimir();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK2, "2");
        this.getRootPane().getActionMap().put("2", Action_VK2);
        
        //tecla: NumPad 1
        KeyStroke KeyStroke_VK_NUMPAD1 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action Action_VK_NUMPAD1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK_NUMPAD1, "NUMPAD1");
        this.getRootPane().getActionMap().put("NUMPAD1", Action_VK_NUMPAD1);
        
        //tecla: NumPad 2
        KeyStroke KeyStroke_VK_NUMPAD2 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action Action_VK_NUMPAD2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                imprimir();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK_NUMPAD2, "NUMPAD2");
        this.getRootPane().getActionMap().put("NUMPAD2", Action_VK_NUMPAD2);
        
        //tecla: S ou s
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // S prints and N closes. With modifier 0, neither fires while Shift, Ctrl or Alt is held.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                imprimir();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        this.getRootPane().getActionMap().put("S", sAction);

        //tecla: N ou n
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        this.getRootPane().getActionMap().put("N", nAction);

        //tecla: seta para próximo.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Right and Left only move focus. btSim sits on the right and btNao on the left per the
        // absolute constraints, so the arrows match the layout.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        this.getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        //tecla: seta para o anterior
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        this.getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        
        
        // Enter is handled per button, so it answers for whichever button has focus: on btNao it
        // closes, on btSim it prints. Mouse clicks go through the ActionListeners added in
        // initComponents.
        btNao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });
        
        btSim.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    imprimir();
                }
            }
        });
    }

    /**
     * Returns the same dialog until fecharFormulario or Escape sets formConfirmarImpressaoFichaDeDiagnostico to null. The
     * next call then builds a new dialog, with parameters re-read and venda unset.
     */
    public static FormConfirmarImpressaoFichaDeDiagnostico getInstancia() {
        if (formConfirmarImpressaoFichaDeDiagnostico == null) {
            formConfirmarImpressaoFichaDeDiagnostico = new FormConfirmarImpressaoFichaDeDiagnostico();
        }
        return formConfirmarImpressaoFichaDeDiagnostico;
    }

    /**
     * Builds an undecorated dialog whose content is a visible internal frame, giving it a title
     * bar without native decoration. AbsoluteLayout places each child at fixed pixels, 372 by 99
     * overall.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        btSim = new javax.swing.JButton();
        btNao = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Imprimir ficha de diagnóstico");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Imprimir Ficha de Diagnóstico");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, -2, 360, 30));

        btSim.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // The icon path must resolve on the classpath, since ImageIcon throws a
        // NullPointerException when getResource returns null; the same holds for btNao's icon.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        btSim.setText("2-Sim");
        btSim.setBorderPainted(false);
        btSim.setOpaque(false);
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        // btSim spans x 180 to 360 and btNao spans x 2 to 180, so No is on the left and Yes on the
        // right.
        jPanel1.add(btSim, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 30, 180, 35));

        btNao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btNao.setText("1-Não");
        btNao.setBorderPainted(false);
        btNao.setOpaque(false);
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        jPanel1.add(btNao, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 178, 35));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 372, 99));

        pack();
    }

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
        
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        imprimir();
        
    }

    /**
     * Clears the singleton before dispose so the next getInstancia builds a new dialog. The static
     * field is written through this, but it is still the one shared class field.
     */
    private void fecharFormulario(){
        
        this.janela = null;
        this.formConfirmarImpressaoFichaDeDiagnostico = null;
        this.dispose();
    }
    
    /**
     * Prints first and closes after, so the dialog and venda stay in place during the print call.
     * If the print call throws, fecharFormulario is not reached and the dialog stays open.
     */
    private void imprimir(){
        
        FichaDeDiagnosticoImprimir.imprimir(this.venda);
        
        fecharFormulario();
    }
    
    private javax.swing.JButton btNao;
    private javax.swing.JButton btSim;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration                   

}
