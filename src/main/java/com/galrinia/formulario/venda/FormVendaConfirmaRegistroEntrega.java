/*
 * Asks the user to confirm recording the delivery of the sale held in the static venda field,
 * using an undecorated yes/no dialog. getInstancia lazily creates one shared dialog. The
 * constructor binds window-wide keys: Escape and N close the dialog, S records and closes, and the
 * arrow keys move focus between the buttons, while Enter on a focused button does what that button
 * does. Every confirming path calls registrarEntrega before fecharFormulario, which clears the
 * shared instance and disposes the dialog, so the next getInstancia builds a new one. Callers must
 * set venda before the user confirms, because it is read only at that moment.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.venda.VendaRegistrarEntrega;
import com.galrinia.modelo.Venda;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class FormVendaConfirmaRegistroEntrega extends javax.swing.JDialog {

    /**
     * Static, so one value is shared by every instance; registrarEntrega reads it when the user
     * confirms, not when the dialog opens.
     */
    public static Venda venda;

    private JDialog janela;
    /**
     * The shared dialog returned by getInstancia; null means none is open, and fecharFormulario
     * resets it to null.
     */
    private static FormVendaConfirmaRegistroEntrega formVendaConfirmaRegistroEntrega;
    public static Boolean operacao = false;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private javax.swing.JLabel jLabel2;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private javax.swing.JLabel txtInformacao;

    /**
     * Creates new form FormVendaConfirmaRegistroEntrega
     */
    public FormVendaConfirmaRegistroEntrega() {

        // Must run first: it creates btSim, btNao and the panels that the key bindings and
        // listeners below use, and it makes the dialog undecorated.
        initComponents();
        // An alpha of 0 makes the window background fully transparent. Swing accepts a translucent
        // window background only on an undecorated window, which initComponents has already set,
        // so this line must stay after it.
        setBackground(new Color(0, 0, 0, 0));
        // Gives the yes button the first focus, so an Enter press goes to the listener that
        // records the delivery.
        btSim.grabFocus();

        // Tecla ESC -> fecha o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // fecharFormulario
                fecharFormulario();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus; the name ESCAPE
        // ties this input-map entry to the action-map entry on the next line.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Tecla "S" -> Registrar a entrega.
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // Records the delivery first and then closes; fecharFormulario does not clear venda, so
        // the static value stays set after the dialog is gone.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Registrar a entrega
                registrarEntrega();
                fecharFormulario();                
            }
        };
        
        // Modifier 0 binds the bare S key on press, so Shift+S or Ctrl+S does not trigger
        // recording.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        this.getRootPane().getActionMap().put("S", sAction);

        // Tecla "N" -> Sair do formulário.
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        // Closes without recording, the same as Escape and the no button.
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Sair do formulário
                fecharFormulario();                
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        this.getRootPane().getActionMap().put("N", nAction);

        //Seta para direita.
        // Tecla seta direita.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Only moves focus, so a following Enter goes to the yes button's key listener and records
        // the delivery.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Foco no botão Sim
                btSim.requestFocus();            
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT"); 
        this.getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        // Tecla seta esquerda.
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        // Moves focus to the no button, where Enter only closes.
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Foco no botão Não
                btNao.requestFocus();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT"); 
        this.getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        
        //Botão sair
        btNao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {

                // ENTER
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();                    
                }
            }
        });

        //Botão registrar entrega.
        btSim.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {

                // ENTER
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Same order as the S key and the click: record first, then close.
                    registrarEntrega();
                    fecharFormulario();                    
                }
            }
        });

    }

    /**
     * Lazily builds one shared dialog and reads the sale parameters only at that moment.
     * fecharFormulario clears formVendaConfirmaRegistroEntrega, so the first call after a close builds a new dialog
     * and reads the parameters again. While the dialog is open, repeated calls return the same
     * instance.
     */
    public static FormVendaConfirmaRegistroEntrega getInstancia() {
        if (formVendaConfirmaRegistroEntrega == null) {
            formVendaConfirmaRegistroEntrega = new FormVendaConfirmaRegistroEntrega();
            // Carregar outros parametros do sistema
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        }
        return formVendaConfirmaRegistroEntrega;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        txtInformacao = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred sizes are all 761 by 263, so pack at the end yields that
        // fixed size.
        setMaximumSize(new java.awt.Dimension(761, 263));
        setMinimumSize(new java.awt.Dimension(761, 263));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(761, 263));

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

        txtInformacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtInformacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtInformacao.setText("REGISTRAR ENTREGA DA VENDA ?");
        centro.add(txtInformacao, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centres the two buttons with a 20 pixel horizontal gap and a 5 pixel vertical gap.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // getResource returns null when the icon is not on the classpath, and building the
        // ImageIcon then fails, so the path must match the packaged resource.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-SIM");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        // A mouse click or other activation of the button reaches btSimActionPerformed through
        // this listener.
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
        btNao.setText("2-NÃO");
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Click path for yes, using the same record-then-close order as the keyboard paths.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        registrarEntrega();        
        fecharFormulario();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Shared exit for every path. It nulls the static instance before disposing, so the next
     * getInstancia call creates a fresh dialog and reads the sale parameters again.
     */
    private void fecharFormulario() {
        janela = null;
        formVendaConfirmaRegistroEntrega = null;
        dispose(); // fecha a jdialog
    }

    /**
     * Each confirmation builds a new VendaRegistrarEntrega over whatever venda holds at this
     * moment and runs it; the caller closes the dialog afterwards.
     */
    private void registrarEntrega(){
        VendaRegistrarEntrega registrador = new VendaRegistrarEntrega(venda);
        registrador.registrar();
    }
}
