/*
 * Shows a borderless dialog that collects a free-text note for the current sale. Enter in the text
 * area, F5 or the confirm button calls inserirObservacao, which stores the note upper-cased on
 * FormGourmet's vendaOperacao. Escape, the X button, the close button or a window-close request
 * leave without storing anything. One instance is shared through getInstancia, and every exit path
 * sets that static field to null and disposes the dialog, so the next call builds a fresh dialog
 * with an empty text area.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormObservacaoGourmet extends javax.swing.JDialog {
    
    private JDialog janela;
    
    /**
     * Cached instance handed out by getInstancia; each close path resets it to null, so a disposed
     * dialog is never handed out again.
     */
    private static FormObservacaoGourmet formObservacaoVenda = null;
    
    private JButton btFechar2;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private JScrollPane jScrollPane2;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public JTextArea txtObservacao;
    
    public FormObservacaoGourmet() {
        initComponents();
        // An alpha-0 background on a window is only accepted when the window is undecorated, so
        // this must come after initComponents, which calls setUndecorated(true); with this order
        // swapped, the call would throw IllegalComponentStateException.
        setBackground(new Color(0, 0, 0, 0));
        
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works even while the text
        // area has focus; it discards the text just as fechar does.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                janela = null;
                formObservacaoVenda = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Routes a window-close request through fechar so the shared instance is cleared exactly
        // as on the button paths.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        
        // F5 confirms from any component in the dialog, the same as the confirm button.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                inserirObservacao();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
    }
    
    /**
     * Returns the same dialog until one of the close paths nulls the field; after that, a new
     * dialog with empty text is created on the next call.
     */
    public static FormObservacaoGourmet getInstancia() {
        if (formObservacaoVenda == null) {
            formObservacaoVenda = new FormObservacaoGourmet();
        }
        return formObservacaoVenda;
    }
    
    private void initComponents() {
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        btFechar2 = new JButton();
        centro = new JPanel();
        jScrollPane2 = new JScrollPane();
        txtObservacao = new JTextArea();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        // Minimum, preferred and current size are all 789x319, so the pack() at the end of this
        // method keeps the dialog at that size.
        setMinimumSize(new java.awt.Dimension(789, 319));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(789, 319));
        setSize(new java.awt.Dimension(789, 319));
        
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());
        
        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());
        
        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("OBSERVAÇÃO DA VENDA");
        titulo.add(jLabel2, BorderLayout.CENTER);
        
        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, BorderLayout.EAST);
        
        principal.add(titulo, BorderLayout.NORTH);
        
        centro.setBackground(new java.awt.Color(255, 255, 255));
        // The 12-pixel bottom inset keeps the text area off the rounded footer.
        centro.setBorder(BorderFactory.createEmptyBorder(1, 1, 12, 1));
        centro.setForeground(new java.awt.Color(204, 204, 204));
        centro.setLayout(new java.awt.BorderLayout());
        
        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        jScrollPane2.setOpaque(false);
        
        txtObservacao.setBackground(new java.awt.Color(255, 255, 204));
        txtObservacao.setColumns(20);
        txtObservacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtObservacao.setRows(4);
        txtObservacao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(51, 51, 51)));
        // Key presses are inspected here so Enter can confirm the note; see
        // txtObservacaoKeyPressed.
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(txtObservacao);
        
        centro.add(jScrollPane2, BorderLayout.CENTER);
        
        principal.add(centro, BorderLayout.CENTER);
        
        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        
        btSim.setBackground(new java.awt.Color(255, 204, 0));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setText("1- CONFIRMAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);
        
        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2- FECHAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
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
    
    /**
     * Key listeners run before the text area's own key bindings, so the text is read and stored
     * before Enter would insert a newline. Modifiers are not checked, so Shift+Enter or Ctrl+Enter
     * also confirm.
     */
    private void txtObservacaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            inserirObservacao();
        }
    }
    
    private void btSimActionPerformed(ActionEvent evt) {
        inserirObservacao();
    }
    
    private void btNaoActionPerformed(ActionEvent evt) {
        fechar();
    }
    
    private void btFechar2ActionPerformed(ActionEvent evt) {
        fechar();
    }
    
    /**
     * Blank or whitespace-only text leaves the sale's existing note unchanged. Any other text is
     * stored untrimmed and upper-cased with the default locale, e.g. "  sem cebola" becomes "  SEM
     * CEBOLA". In both cases the dialog closes and the shared instance is cleared, so the text is
     * not kept for the next opening.
     */
    private void inserirObservacao() {
        if (txtObservacao.getText().trim().length() > 0) {
            FormGourmet.getInstancia().vendaOperacao.setObservacao(txtObservacao.getText().toUpperCase());
        }
        janela = null;
        formObservacaoVenda = null;
        dispose();
    }
    
    /**
     * Closes without touching the sale; clearing formObservacaoVenda before dispose makes the next
     * getInstancia call build a new dialog.
     */
    private void fechar() {
        janela = null;
        formObservacaoVenda = null;
        dispose();
    }
}
