/*
 * Asks whether to charge the couvert fee, using an undecorated yes/no dialog that acts on the
 * FormVendaTabela instance rather than on the static venda field. getInstancia lazily creates one
 * shared dialog, and the constructor binds window-wide keys as well as Enter listeners on each
 * button. Yes, chosen by click, S or Enter, calls incluirTaxa, which adds the fee, shows a large
 * message and closes. Clicking no calls removerTaxa, which removes the fee, shows a message and
 * closes, but Escape, N and Enter on the no button only close and leave the fee as it was. Every
 * path ends in fecharFormulario, which clears the shared instance.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Venda;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class FormVendaConfirmaTaxaDeCouvertArtistico extends javax.swing.JDialog {
    
    public static Venda venda;
    
    private JDialog janela;
    /**
     * Shared dialog returned by getInstancia; it is null whenever none is open, because
     * fecharFormulario resets it.
     */
    private static FormVendaConfirmaTaxaDeCouvertArtistico formVendaConfirmaTaxaDeCouvertArtistico;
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
     * Creates new form FormVendaConfirmaTaxaDeCouvertArtistico
     */
    public FormVendaConfirmaTaxaDeCouvertArtistico() {
       
        // Must run first, since it creates the buttons used below and makes the window
        // undecorated, which the transparent background on the next line requires.
        initComponents();
        // Alpha 0 gives a fully transparent window background around the panels.
        setBackground(new Color(0, 0, 0, 0));
        // Unlike the delivery dialog, focus starts on the no button, so an Enter press right after
        // opening only closes, without adding or removing the fee.
        btNao.grabFocus();

        // Tecla ESC -> fecha o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // fecharFormulario
                fecharFormulario();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Tecla "S" -> Incluir taxa de couvert artistico.
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // incluirTaxa closes the dialog itself, so this action needs no separate fecharFormulario
        // call.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //incluir taxa de couvert artistico
                incluirTaxa();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        this.getRootPane().getActionMap().put("S", sAction);

        // Tecla "N" -> Sair do formulário.
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        // Closes only. Unlike a click on the no button, it does not call removerTaxa, so a fee
        // already on the table stays.
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            //Sair do formulário- e não incluir taxa de couvert artistico.
            fecharFormulario();                
            }
        };
        
        // Modifier 0 binds the bare N key on press; with Shift or Ctrl held it does not match.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        this.getRootPane().getActionMap().put("N", nAction);
        
        //Seta para direita.
        // Tecla seta direita.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Moves focus to the yes button, where Enter adds the fee.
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

        //Botão incluir taxa.
        btSim.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {

                // ENTER
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Adds the fee, shows the message and closes, all inside incluirTaxa.
                    incluirTaxa();
                    
                }
            }
        });
       
    }
    
    /**
     * Lazily builds one shared dialog and reads the sale parameters only when it is created.
     * fecharFormulario clears formVendaConfirmaTaxaDeCouvertArtistico, so the next call after a close builds a fresh dialog
     * and reads the parameters again.
     */
    public static FormVendaConfirmaTaxaDeCouvertArtistico getInstancia() {
        if (formVendaConfirmaTaxaDeCouvertArtistico == null) {
            formVendaConfirmaTaxaDeCouvertArtistico = new FormVendaConfirmaTaxaDeCouvertArtistico();
            // Carregar outros parametros do sistema
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        }
        return formVendaConfirmaTaxaDeCouvertArtistico;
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
        // All three sizes are 778 by 265, so pack at the end yields that fixed size.
        setMaximumSize(new java.awt.Dimension(778, 265));
        setMinimumSize(new java.awt.Dimension(778, 265));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(778, 265));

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
        txtInformacao.setText("Cobrar taxa de Couvert Artístico ?");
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
        // getResource returns null when the icon is missing from the classpath, and building the
        // ImageIcon then fails.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-SIM");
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
        btNao.setText("2-NÃO");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        // A click on no removes the fee, which the N, Escape and Enter paths do not do.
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
     * Click path for yes, identical in effect to the S key and Enter on the yes button.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        incluirTaxa();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        removerTaxa();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Shared exit for every path. It clears the static instance before dispose so getInstancia
     * builds a new dialog and rereads the sale parameters next time.
     */
    private void fecharFormulario() {
        janela = null;
        formVendaConfirmaTaxaDeCouvertArtistico = null;
        dispose(); // fecha a jdialog
    }

    /**
     * The table is changed first, then the message is shown, and the dialog is disposed only after
     * both have run.
     */
    public void removerTaxa(){
        FormVendaTabela.getInstancia().removerTaxaCouvert();
        MensagemUtil.mensagemGrande("<html><h1>Taxa removida</h1></html>");
        fecharFormulario();
    }

    /**
     * Same order as removerTaxa: change the table, show the message, then close.
     */
    public void incluirTaxa(){
        FormVendaTabela.getInstancia().adicionarTaxaDeCouvert();
        MensagemUtil.mensagemGrande("<html><h1>Taxa adicionada</h1></html>");
        fecharFormulario();
    }
}
