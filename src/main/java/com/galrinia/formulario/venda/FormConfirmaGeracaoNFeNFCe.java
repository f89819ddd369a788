/*
 * Yes/no prompt asking whether to print the NFC-e/NF-e of the operation. Yes is chosen with the
 * button, Enter on it, S, 1 or numpad 1, and calls gerarNFCeNFe. That method closes the prompt and
 * asks one of two payment forms to generate the document, picked by the company's shortcut-key
 * payment setting. No is chosen with the button, Enter on it, N, 2, numpad 2 or Escape, and only
 * closes the prompt. The prompt is a singleton held in a static field that getInstancia fills and
 * that Escape and fecharFormulario clear.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormConfirmaGeracaoNFeNFCe extends javax.swing.JDialog {

    private javax.swing.JDialog janela;
    /**
     * Null until getInstancia runs and again after Escape or fecharFormulario, so the next call
     * builds a fresh prompt that reads the parameters and the focus choice again.
     */
    private static FormConfirmaGeracaoNFeNFCe formConfirmaGeracaoNFeNFCe;
    public static Boolean operacao = false;

    
    /**
     * Builds the widgets, picks the button that starts with focus, then registers the keyboard
     * shortcuts. All shortcut bindings use WHEN_IN_FOCUSED_WINDOW, so they work whichever button
     * has focus.
     */
    public FormConfirmaGeracaoNFeNFCe() {
        initComponents();
        // Gives the undecorated dialog a background colour with alpha 0, so the window itself is
        // fully transparent around the painted panels.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        
        // The system parameters are read again each time a prompt is built, so a change to the
        // focus setting applies from the next opening. When getBotaoGerarNFeEmFoco is true,
        // Imprimir starts focused; when false, Cancelar does.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        if (FormPrincipal.PARAMETRO_SISTEMA.getBotaoGerarNFeEmFoco()){
            btSim.grabFocus();
        }else{
           btNao.grabFocus();
        }
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes without generating anything, doing inline the same steps as
        // fecharFormulario.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formConfirmaGeracaoNFeNFCe = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Plain s (no modifiers) generates and n closes. The digit and numpad bindings below
        // repeat the same pair to match the 1-IMPRIMIR and 2-CANCELAR captions.
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNFCeNFe();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);
        
        
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);

        // The arrow keys only move focus, right to Imprimir and left to Cancelar; the choice
        // itself is made with Enter through the button key listeners.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        // Enter is handled by a key listener on each button rather than by a window binding, so it
        // acts on whichever of the two buttons has focus.
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });

        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    gerarNFCeNFe();
                }
            }
        });
      
        // The top-row digits and the numpad digits have different key codes, so 1 and numpad 1,
        // and 2 and numpad 2, each need their own binding.
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNFCeNFe();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        getRootPane().getActionMap().put("VK_1", VK_1_Action);
         
        
        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        getRootPane().getActionMap().put("VK_2", VK_2_Action);


        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNFCeNFe();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);

        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);


    }

    /**
     * Returns the existing prompt or builds one. Because closing sets the reference to null, any
     * call after a close returns a new instance.
     */
    public static FormConfirmaGeracaoNFeNFCe getInstancia(){
        if(formConfirmaGeracaoNFeNFCe == null){
            formConfirmaGeracaoNFeNFCe = new FormConfirmaGeracaoNFeNFCe();
        }
        return formConfirmaGeracaoNFeNFCe;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The custom panel and button types build a shadowed outer frame, a blue title with
        // rounded top corners, a white centre and a footer with rounded bottom corners holding the
        // two buttons.
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred size are all 763 by 254. The pack call at the end sizes
        // the dialog to its preferred size, so it keeps that fixed size.
        setMaximumSize(new java.awt.Dimension(763, 254));
        setMinimumSize(new java.awt.Dimension(763, 254));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(763, 254));
        setSize(new java.awt.Dimension(763, 254));

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("IMPRIMIR  NFC-e / NF-e DA OPERAÇÃO ?");
        centro.add(jLabel1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        // Imprimir is blue and Cancelar red; the digit prefixes in their captions match the 1 and
        // 2 shortcuts.
        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-IMPRIMIR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {                                      
        gerarNFCeNFe();
    }                                     
    
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {                                      
        fecharFormulario();
    }                                     
    
    /**
     * Shared close path for the No choices and for gerarNFCeNFe: it clears the singleton reference
     * so the next getInstancia builds a new prompt, then disposes the window.
     */
    private void fecharFormulario() {
        janela = null;
        formConfirmaGeracaoNFeNFCe = null;
        dispose();
}                                     
    
    /**
     * Closes the prompt first, so it is already gone while the payment form generates the
     * document, even if generation fails. When getPagamentoAtivarAtalhoTecla is true,
     * FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia().gerarNFCeVenda() runs; when false,
     * the same call goes to FormFormaPagamentoPDV.
     */
    private void gerarNFCeNFe() {
        fecharFormulario();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()) {
            FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia().gerarNFCeVenda();
        } else {
            FormFormaPagamentoPDV.getInstancia().gerarNFCeVenda();
        }
    }    
    
    
    
    // Variables declaration - do not modify                     
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    // End of variables declaration                   
}
