/*
 * Asks whether the recipient is a supplier or a customer and opens the matching search dialog,
 * FormPesquisaFornecedorNFeVenda or FormPesquisaClienteNFeVenda. getInstancia hands out a dialog
 * kept in a static field. Both choices first run fecharFormulario, which clears that field and
 * disposes the window, and then pass the chosen search dialog to ChamarDialog.chamar. None of the
 * key bindings only closes the dialog: Escape, N, 2 and NumPad 2 choose the customer, while S, 1
 * and NumPad 1 choose the supplier. The arrow keys only move focus between the two buttons.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormConfirmarTipoDeDestinario extends javax.swing.JDialog {

    /**
     * Holds the search dialog chosen in fornecedor or cliente just long enough to pass it to
     * ChamarDialog. fecharFormulario resets it to null.
     */
    private JDialog janela;
    /**
     * Dialog returned by getInstancia. fecharFormulario sets it to null, so later calls build a
     * new window instead of returning the disposed one.
     */
    private static FormConfirmarTipoDeDestinario formConfirmarTipoDeDestinario;
    public static Boolean operacao = false;

    public FormConfirmarTipoDeDestinario() {
        initComponents();
        
        
        // A fully transparent window background lets the rounded corners of the title and footer
        // panels show through. Window accepts an alpha below 255 only when the window is
        // undecorated, so setUndecorated in initComponents must run first, and the platform must
        // support per-pixel translucency.
        this.setBackground(new Color(0, 0, 0, 0));
        
        
        // Parameters are reread each time a dialog is built. The flag picks which button starts
        // focused, and so which recipient a plain Enter chooses.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        
        if(FormPrincipal.PARAMETRO_SISTEMA.getBotaoGerarNFeEmFoco()) {
            this.btSim.grabFocus();
        } else {
            this.btNao.grabFocus();
        }
        
        
        
        
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        //Action da tecla escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape does not cancel: it takes the customer path, the same as the 2-CLIENTE button.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cliente();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW fires whichever child has focus. Each key below is registered
        // under its own action-map name.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //tecla: S ou s
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // S goes to the supplier path and N to the customer path. With modifier 0, neither fires
        // while Shift, Ctrl or Alt is held.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fornecedor();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "VK_S");
        this.getRootPane().getActionMap().put("VK_S", sAction);

        //tecla: N ou n
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cliente();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "VK_N");
        this.getRootPane().getActionMap().put("VK_N", nAction);

        
        
        
        //tecla: seta para próximo.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Right focuses btSim and Left focuses btNao. Focus moves, but no choice is made until
        // Enter or a choice key.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "VK_RIGHT");
        this.getRootPane().getActionMap().put("VK_RIGHT", setaProximoAction);

        
        
        //tecla: seta para o anterior
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "VK_LEFT");
        this.getRootPane().getActionMap().put("VK_LEFT", setaAnteriorAction);
        
        
        
        // Enter answers for the focused button, because the root-pane map has no Enter binding:
        // btNao leads to the customer search, btSim to the supplier search.
        btNao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    cliente();
                }
            }
        });
        
        btSim.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fornecedor();
                }
            }
        });
        
        
        //tecla: 1
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        // The digit keys follow the button labels: 1 for 1-FORNECEDOR and 2 for 2-CLIENTE, on both
        // the main row and the numeric keypad.
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fornecedor();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        this.getRootPane().getActionMap().put("VK_1", VK_1_Action);
        
        
        //tecla: 2
        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cliente();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        this.getRootPane().getActionMap().put("VK_2", VK_2_Action);
        
        //tecla: 1 do teclado númerico
        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fornecedor();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        this.getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);
        
        
        //tecla: 2 do teclado númerico
        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cliente();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        this.getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);
    }

    

    /**
     * Returns the same dialog until fecharFormulario sets formConfirmarTipoDeDestinario to null. The next call
     * then builds a fresh one.
     */
    public static FormConfirmarTipoDeDestinario getInstancia() {
        if (formConfirmarTipoDeDestinario == null) {
            formConfirmarTipoDeDestinario = new FormConfirmarTipoDeDestinario();
        }
        return formConfirmarTipoDeDestinario;
    }

    /**
     * Stacks a blue title bar, a white centre label and a white footer holding both buttons in a
     * BorderLayout inside the outer panel. The title's top corners and the footer's bottom corners
     * are rounded by 20, so the three read as one rounded card.
     */
    private void initComponents() {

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
        // pack at the end resizes the window to its preferred size, but this minimum keeps it at
        // least 763 by 254.
        setMinimumSize(new java.awt.Dimension(763, 254));
        setUndecorated(true);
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
        jLabel1.setText("INFORME O TIPO DO DESTINATÁRIO");
        centro.add(jLabel1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // Both icon paths must resolve on the classpath, since ImageIcon throws a
        // NullPointerException when getResource returns null.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icon-fornecedor.png"))); // NOI18N
        btSim.setText("1-FORNECEDOR");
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
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icon-cliente.png"))); // NOI18N
        btNao.setText("2-CLIENTE");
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
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        fornecedor();
        
    }
    
    /**
     * Closes this dialog before opening the supplier search. janela is assigned after
     * fecharFormulario, because fecharFormulario resets it to null.
     */
    private void fornecedor(){
        fecharFormulario();
        this.janela = FormPesquisaFornecedorNFeVenda.getInstancia();
        ChamarDialog.chamar(this.janela, true);
    }

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        cliente();
    }
    
    /**
     * Same order as fornecedor, but opens the customer search dialog.
     */
    private void cliente(){
        fecharFormulario();
        this.janela = FormPesquisaClienteNFeVenda.getInstancia();
        ChamarDialog.chamar(this.janela, true);
    }

    /**
     * Resets janela and the singleton, then disposes. The write goes through this, but it updates
     * the shared static field, so getInstancia builds a new dialog next time.
     */
    private void fecharFormulario(){
        
        this.janela = null;
        this.formConfirmarTipoDeDestinario = null;
        this.dispose();
    }
    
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
