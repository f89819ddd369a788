/*
 * Shows an undecorated confirmation dialog that asks whether to issue the NFC-e / NF-e for a
 * pre-sale, with one shared instance reached through getInstancia. The constructor builds the
 * layout, picks the first focused button from a system parameter, and binds keys that work across
 * the whole window. S, 1 and numpad 1 lead to gerarNFCeNFe. N, 2 and numpad 2 lead to
 * fecharFormulario, Escape closes the dialog, and the arrow keys move focus between the two
 * buttons. Every closing path clears the shared static instance and disposes the dialog, and only
 * the confirm path then asks the pre-sale payment form's instance to generate the note.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormConfirmaGeracaoNFeNFCePreVenda extends javax.swing.JDialog {
    
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. Every closing path here sets it back to null, so
     * the next getInstancia call builds a fresh dialog instead of returning a disposed one.
     */
    private static FormConfirmaGeracaoNFeNFCePreVenda formConfirmaGeracaoNFeNFCePreVenda;
    
    public static Boolean operacao = false;

    /**
     * initComponents must run first, because the focus choice and every listener below use btSim
     * and btNao, which stay null until it creates them.
     */
    public FormConfirmaGeracaoNFeNFCePreVenda() {
        
        this.initComponents();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // define o botão com foco inicial conforme o parâmetro do sistema
        if(FormPrincipal.PARAMETRO_SISTEMA.getBotaoGerarNFeEmFoco())
            this.btSim.grabFocus();
        else
            this.btNao.grabFocus();
        
        // fecha o formulário 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape repeats the steps of fecharFormulario inline instead of calling it, with the same
        // result: the instance is cleared and the dialog disposed, and no note is generated.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.janela = null;
                FormConfirmaGeracaoNFeNFCePreVenda.this.formConfirmaGeracaoNFeNFCePreVenda = null;
                FormConfirmaGeracaoNFeNFCePreVenda.this.dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key act while any component of the dialog has focus.
        // The string "ESCAPE" links this InputMap entry to the ActionMap entry on the next line,
        // so the two names must match exactly.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // gera a NFC-e / NF-e
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // The modifiers are 0 and onKeyRelease is false, so only a plain S fires on key press.
        // Shift+S is a different KeyStroke and is not bound.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.gerarNFCeNFe();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "VK_S");
        this.getRootPane().getActionMap().put("VK_S", sAction);
      
        // fecha o formulário sem gerar a nota
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        // N, 2 and numpad 2 all share the cancel path. No note is generated, and the dialog is
        // only closed and its instance cleared.
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "VK_N");
        this.getRootPane().getActionMap().put("VK_N", nAction);
        
        // Seta para o próximo botão
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Right arrow always focuses btSim and left arrow always focuses btNao, whichever button
        // has focus now, so pressing the same arrow twice leaves focus where it is.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.btSim.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "VK_RIGHT");
        this.getRootPane().getActionMap().put("VK_RIGHT", setaProximoAction);
        
        // Seta para o botão anterior
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.btNao.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "VK_LEFT");
        this.getRootPane().getActionMap().put("VK_LEFT", setaAnteriorAction);
        
        // Fecha o formulário quando a confirmação for =>> NÃO
        this.btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter is handled by a listener on the button itself, so unlike the window-wide
                // bindings it only acts while btNao owns keyboard focus.
                if(e.getKeyCode() == KeyEvent.VK_ENTER)
                    FormConfirmaGeracaoNFeNFCePreVenda.this.fecharFormulario();
            }
        });
        
        // Gera a nota quando a confirmação for =>> SIM
        this.btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Same rule for btSim: Enter generates the note only while this button has focus.
                if(e.getKeyCode() == KeyEvent.VK_ENTER)
                    FormConfirmaGeracaoNFeNFCePreVenda.this.gerarNFCeNFe();
            }
        });
      
        // atalhos do teclado: 1 = imprimir, 2 = cancelar
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        // 1 and 2 match the captions "1-IMPRIMIR" and "2-CANCELAR". The numpad keys send other key
        // codes (VK_NUMPAD1 rather than VK_1), so each needs its own binding below.
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.gerarNFCeNFe();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        this.getRootPane().getActionMap().put("VK_1", VK_1_Action);
        
        
        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        this.getRootPane().getActionMap().put("VK_2", VK_2_Action);
        
        
        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.gerarNFCeNFe();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        this.getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);
        
        
        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaGeracaoNFeNFCePreVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        this.getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);
    }
    
    /**
     * Lazy single instance: while a dialog is held it is returned as is. Otherwise a new one is
     * built, which reruns the constructor, including the focus choice from the system parameter
     * and all key bindings.
     */
    public static FormConfirmaGeracaoNFeNFCePreVenda getInstancia(){
        
        if(formConfirmaGeracaoNFeNFCePreVenda == null){
            
            formConfirmaGeracaoNFeNFCePreVenda = new FormConfirmaGeracaoNFeNFCePreVenda();
        }
        
        return formConfirmaGeracaoNFeNFCePreVenda;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        rodape = new javax.swing.JPanel();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMinimumSize(new java.awt.Dimension(763, 327));
        // With no decorations there is no title bar, so the "Liberação" title is not displayed and
        // the dialog can only be closed through its keys and buttons.
        setUndecorated(true);
        // Minimum and preferred sizes are both 763x327, so pack at the end sizes the dialog to
        // exactly that.
        setPreferredSize(new java.awt.Dimension(763, 327));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        // Compound border: a white outer line around a blue inner line, framing the white content
        // against the blue title bar.
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("IMPRIMIR  NFC-e / NF-e DA OPERAÇÃO ?");
        centro.add(jLabel3, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(515, 75));

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // getResource yields null when the image is missing from the classpath, and ImageIcon(URL)
        // fails on null, so both icon paths must exist among the packaged resources.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-IMPRIMIR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        // A click takes the same route as S, 1 or Enter, because btSimActionPerformed also calls
        // gerarNFCeNFe.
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
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void btSimActionPerformed(ActionEvent evt) {
        this.gerarNFCeNFe();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        this.fecharFormulario();
    }

    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JPanel titulo;

    /**
     * Clears the static reference before dispose, so getInstancia can never return this disposed
     * dialog.
     */
    private void fecharFormulario(){
        
        janela = null;
        this.formConfirmaGeracaoNFeNFCePreVenda = null;
        this.dispose();
    }
    
    /**
     * Closes first, so the dialog is gone and its instance cleared before generation starts. The
     * work itself is done by whatever FormPagamentoPreVenda.getInstancia returns, so that form's
     * own state decides which sale the note covers.
     */
    private void gerarNFCeNFe(){
        this.fecharFormulario();
        FormPagamentoPreVenda.getInstancia().gerarNFCeVenda();
    }
}
