/*
 * Lets the user choose how a cash register closing is printed: btSim ("1- FOLHA A4") sends the
 * public caixa field to CaixaFechamentoFormalA4.exibir, and btNao ("2- CUPOM") sends it to
 * CaixaFechamentoFormalBobina.exibir. Each choice has four triggers: a click, Enter on the focused
 * button, the top-row digit key and the numeric keypad key. Each trigger closes the dialog through
 * fecharFormulario before calling its printing helper. Escape closes without printing, and the
 * arrow keys only move focus. The caller obtains the dialog with getInstancia and must set caixa
 * before the user picks.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaFechamentoFormalA4;
import com.galrinia.helpers.financeiro.caixa.CaixaFechamentoFormalBobina;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormConfirmaTipoFechamentoCaixa extends javax.swing.JDialog 
{
    /**
     * Set by the caller after getInstancia; every print path passes it on unchanged, and a newly
     * built instance starts with it null.
     */
    public Caixa caixa;

    private JDialog janela;
    /**
     * Cached instance, cleared in fecharFormulario so the next getInstancia creates a new dialog.
     */
    private static FormConfirmaTipoFechamentoCaixa formConfirmaTipoFechamentoCaixa;
    public static Boolean operacao = false;

    public FormConfirmaTipoFechamentoCaixa() 
    {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Escape only closes: neither printing helper is called, so nothing is printed.
                fecharFormulario();
            }
        };
        
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so the key works whichever component
        // inside the dialog holds focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Right focuses btNao and left focuses btSim, following their order in the rodape panel;
        // focus only moves, and nothing prints.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                btNao.requestFocus();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        this.getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                btSim.requestFocus();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        this.getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        // Enter on the focused button repeats that button's click steps; for example, with btNao
        // focused, Enter closes the dialog and prints caixa through CaixaFechamentoFormalBobina.
        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    
                    // Closing comes first so the dialog is disposed before the printout opens;
                    // caixa is still read from this instance after its static reference is
                    // cleared.
                    fecharFormulario();
                    CaixaFechamentoFormalA4.exibir(caixa);
                }
            }
        });
        
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    
                    fecharFormulario();
                    CaixaFechamentoFormalBobina.exibir(caixa);
                }
            }
        });


        // The digit shortcuts mirror the button labels: 1 and keypad 1 choose A4, while 2 and
        // keypad 2 choose the receipt. Top-row and keypad keys have different key codes, so each
        // needs its own binding.
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                fecharFormulario();
                CaixaFechamentoFormalA4.exibir(caixa);
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        this.getRootPane().getActionMap().put("VK_1", VK_1_Action);

        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                fecharFormulario();
                CaixaFechamentoFormalBobina.exibir(caixa);
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        this.getRootPane().getActionMap().put("VK_2", VK_2_Action);

        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                fecharFormulario();
                CaixaFechamentoFormalA4.exibir(caixa);
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        this.getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);

        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                fecharFormulario();
                CaixaFechamentoFormalBobina.exibir(caixa);
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        this.getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);


    }

    /**
     * Builds the dialog only when none is cached, and rereads the sale parameters through
     * FormPrincipal.PARAMETRO_SISTEMA only on that creation.
     */
    public static FormConfirmaTipoFechamentoCaixa getInstancia() {

        if (formConfirmaTipoFechamentoCaixa == null) {
            formConfirmaTipoFechamentoCaixa = new FormConfirmaTipoFechamentoCaixa();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }

        return formConfirmaTipoFechamentoCaixa;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() 
    {
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        rodape = new javax.swing.JPanel();
        btSim = new javax.swing.JButton();
        btNao = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, preferred and actual size are all 745 by 248, so the later pack keeps that
        // fixed size instead of shrinking the dialog to its content.
        setMinimumSize(new java.awt.Dimension(745, 248));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(745, 248));
        setSize(new java.awt.Dimension(745, 248));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        // Compound border: a white outer line around a blue inner line, the same blue used for the
        // title band and btSim.
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("MODELO DE IMPRESSÃO");
        centro.add(jLabel3, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        // Rodape keeps JPanel's default FlowLayout, so the two buttons sit side by side: 350 + 350
        // plus three 5-pixel gaps is 715, which fits the 741-pixel width left inside the two
        // 1-pixel border lines on each side, and the height of 75 leaves room for the
        // 60-pixel-high buttons.
        rodape.setPreferredSize(new java.awt.Dimension(515, 75));

        btSim.setBackground(new java.awt.Color(51, 153, 255));
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1- FOLHA A4");
        btSim.setBorderPainted(false);
        btSim.setPreferredSize(new java.awt.Dimension(350, 60));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2- CUPOM");
        btNao.setBorderPainted(false);
        btNao.setPreferredSize(new java.awt.Dimension(350, 60));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Click path for A4; the Enter handler on btSim and the 1 and keypad 1 bindings repeat these
     * same two steps.
     */
    private void btSimActionPerformed(ActionEvent evt) {                                      
            
        fecharFormulario();
        CaixaFechamentoFormalA4.exibir(caixa);
    }                                     

    /**
     * Click path for the receipt; the Enter handler on btNao and the 2 and keypad 2 bindings
     * repeat these same two steps.
     */
    private void btNaoActionPerformed(ActionEvent evt) {                                      
         
        fecharFormulario();
        CaixaFechamentoFormalBobina.exibir(caixa);
    }                                     
    
    /**
     * Dropping the static reference before dispose makes getInstancia build a new dialog rather
     * than hand back this disposed one.
     */
    private void fecharFormulario()
    {
        janela = null;
        formConfirmaTipoFechamentoCaixa = null;
        
        dispose();
    }
            
            
    private javax.swing.JButton btNao;
    private javax.swing.JButton btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JPanel titulo;
}
