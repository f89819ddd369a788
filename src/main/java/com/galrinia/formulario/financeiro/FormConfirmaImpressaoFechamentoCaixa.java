/*
 * Shows a borderless confirmation dialog that asks whether to print the cash-register closing
 * report, and prints it if the user agrees. Callers get the dialog through getInstancia, which
 * keeps one shared instance in a static field, and must assign caixa before the user can choose to
 * print. The constructor binds shortcut keys to the same two paths the buttons use: imprimir, or
 * fecharFormulario. imprimir chooses between the formal roll printout and the coupon report from
 * the company configuration, then closes the dialog. Closing clears the shared instance, so the
 * next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.financeiro.caixa.CaixaFechamentoFormalBobina;
import com.galrinia.helpers.financeiro.caixa.CaixaImprimirRelatorioCupom;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormConfirmaImpressaoFechamentoCaixa extends JDialog{

    /**
     * The cash-register session to print. It must be set before imprimir runs, because the coupon
     * branch calls getId on it, which throws NullPointerException when the field is still null.
     */
    public Caixa caixa;

    private JDialog janela;
    /**
     * Holds the single live dialog that getInstancia returns. Every close path sets it back to
     * null.
     */
    private static FormConfirmaImpressaoFechamentoCaixa formConfirmaImpressaoFechamentoCaixa;
    public static Boolean operacao = false;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    
    /**
     * initComponents must run first: it creates the buttons that the key bindings and listeners
     * below refer to, and it makes the window undecorated before the transparent background is
     * set.
     */
    public FormConfirmaImpressaoFechamentoCaixa() {
        initComponents();
        // A colour with alpha 0 makes the window itself see-through, so only the rounded shadow
        // panel is drawn. Swing accepts a non-opaque background only on an undecorated window,
        // which initComponents has already set up.
        this.setBackground(new Color(0,0,0,0));
        
        // Reloads the Invoicy parameters on the shared system parameter object every time a new
        // dialog instance is built.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
       
        btSim.grabFocus();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Tecla de escape para fechar o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);       
        // Does the same work as fecharFormulario, written inline: it clears the shared instance so
        // a later getInstancia builds a new dialog, then disposes this one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {              
                janela = null;
                formConfirmaImpressaoFechamentoCaixa = null;
                dispose();
            }
        };           
        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component in the dialog has
        // focus. Each binding is a pair: the input map links the keystroke to a name, and the
        // action map links that name to an action.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Opções
        KeyStroke KeyStroke_VK1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        // The top-row digit 1 prints. The numeric keypad sends a different key code (VK_NUMPAD1),
        // so it needs its own binding further down.
        Action Action_VK1 = new AbstractAction() {
        @Override
            public void actionPerformed(ActionEvent e) {
                imprimir();
            }
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK1, "1");
        this.getRootPane().getActionMap().put("1", Action_VK1);
        
        // Digit 2 matches the "2-CANCELAR" button label and closes without printing.
        KeyStroke KeyStroke_VK2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action Action_VK2 = new AbstractAction() {
        @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK2, "2");
        this.getRootPane().getActionMap().put("2", Action_VK2);
        
        // Keypad 1 and 2 repeat the top-row digit shortcuts, so either key set works.
        KeyStroke KeyStroke_VK_NUMPAD1 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action Action_VK_NUMPAD1 = new AbstractAction() {
        @Override
            public void actionPerformed(ActionEvent e) {
                imprimir();
            }
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK_NUMPAD1, "NUMPAD1");
        this.getRootPane().getActionMap().put("NUMPAD1", Action_VK_NUMPAD1);
        
        KeyStroke KeyStroke_VK_NUMPAD2 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action Action_VK_NUMPAD2 = new AbstractAction() {
        @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK_NUMPAD2, "NUMPAD2");
        this.getRootPane().getActionMap().put("NUMPAD2", Action_VK_NUMPAD2);
 
        // S (sim) prints and N (não) cancels. The keystrokes have no modifiers, so for example
        // Shift+S does not match the binding.
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);       
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {                
                imprimir();
            }
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        this.getRootPane().getActionMap().put("S", sAction);

        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);       
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {              
                fecharFormulario();
            }
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        this.getRootPane().getActionMap().put("N", nAction);

        // The arrow keys only move focus between the two buttons: right goes to the print button
        // and left to the cancel button. Enter then acts on whichever button has focus, through
        // the key listeners below.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);       
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {             
                btSim.requestFocus();                         
            };
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        this.getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);       
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {              
                btNao.requestFocus();
            };
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        this.getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        // This listener fires only while the button owns keyboard focus. That is what lets Enter
        // carry out the choice made with the arrow keys.
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER){
                    fecharFormulario();
                }
            }
        });
        
        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER){
                    imprimir();
                }
            }
        });
        
    } 
    
    /**
     * Creates the dialog lazily on first use and returns the same object on later calls until a
     * close path clears the static field.
     */
    public static FormConfirmaImpressaoFechamentoCaixa getInstancia() {
        if (formConfirmaImpressaoFechamentoCaixa == null) {
            formConfirmaImpressaoFechamentoCaixa = new FormConfirmaImpressaoFechamentoCaixa();
        }        
        return formConfirmaImpressaoFechamentoCaixa;
    }
    
    /**
     * Builds the card layout: a blue rounded title strip at the top, the question in the centre
     * and the two buttons in the footer, all inside a shadow panel with a 6-pixel empty border.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
    	//<editor-fold defaultstate="collapsed" desc=" Geradas por um Builder interno ">
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        jLabel3 = new JLabel();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred sizes are all 815x281, so pack gives this exact size and
        // the dialog cannot be resized.
        setMaximumSize(new java.awt.Dimension(815, 281));
        setMinimumSize(new java.awt.Dimension(815, 281));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(815, 281));

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        // The title rounds its top corners by 20 and the footer rounds its bottom corners by 20.
        // Stacked together, they read as one rounded card on the transparent window.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("IMPRIMIR  FECHAMENTO DE CAIXA ?");
        centro.add(jLabel3, BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor throws, so the dialog cannot be built.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-IMPRIMIR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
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
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);
        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack lays out the children and applies the 815x281 preferred size.
        pack();
    }

    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        imprimir();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * The single close path for the button, the keys 2, keypad 2 and N, Enter on the cancel
     * button, and the end of imprimir.
     */
    private void fecharFormulario() {
        janela = null;
        formConfirmaImpressaoFechamentoCaixa = null;
        dispose();
    }
    
    /**
     * Prints the closing report for caixa, then closes the dialog whichever report was printed.
     */
    private void imprimir(){
        
        // A true configuration flag sends the whole Caixa object to the formal roll printout.
        // Otherwise only its id goes to the coupon report printer.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()){
            
            CaixaFechamentoFormalBobina.imprimir(caixa);
            
        } else {
            
            CaixaImprimirRelatorioCupom.imprimir(caixa.getId());
            
        }
        
        fecharFormulario();
        
    }

}
