/*
 * Asks whether the sale held in the static venda field should be closed as a PDV quote. Each Yes
 * trigger ends in registrarEntrega, which updates the payment form's status label, assigns a
 * delivery number when the sale's number is zero and marks the sale as a quote. Each No trigger
 * ends in desregistrarEntrega, which removes that mark. Both paths finish in fecharFormulario,
 * which clears venda and the single instance returned by getInstancia, so a caller has to fetch
 * the dialog and set venda again for each sale.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.empresa.EmpresaImprementaContadorDelivery;
import com.galrinia.modelo.Venda;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormVendaConfirmaFechamentoComoOrcamento extends javax.swing.JDialog {
    
    /**
     * The sale being answered for. Both answer paths read it, so the caller assigns it before the
     * dialog takes input, and fecharFormulario sets it back to null.
     */
    public static Venda venda;
    private javax.swing.JDialog janela;
    /**
     * The single dialog handed out by getInstancia. It is set to null on close.
     */
    private static FormVendaConfirmaFechamentoComoOrcamento formVendaConfirmaFechamentoComoOrcamento;
    
    /**
     * Creates new form FormVendaConfirmaFechamentoComoOrcamento
     */
    public FormVendaConfirmaFechamentoComoOrcamento() {
        initComponents();
        // A fully transparent window background lets the rounded, shadowed panels define the
        // visible shape. Window.setBackground accepts a non-opaque colour only on an undecorated
        // window, so this must come after initComponents, which calls setUndecorated(true).
        setBackground(new Color(0,0,0,0));
        btSim.grabFocus();
        
        //ao pressionar a tecla ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape answers No: the quote mark is removed from the sale before the dialog closes.
        Action escapeAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            desregistrarEntrega();
            fecharFormulario();
        }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //ao pressionar a tecla S
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // S, 1 and numpad 1 all answer Yes; N, 2 and numpad 2 answer No, matching the 1-SIM and
        // 2-NÃO button labels.
        Action sAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            registrarEntrega();
            fecharFormulario();
        } };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);

        //ao pressionar a tecla N
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            desregistrarEntrega();
            fecharFormulario();
        } };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);

        //ao pressionar a tecla SETA DIREITA
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            btSim.requestFocus();
        }        
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        
        //ao pressionar a tecla SETA ESQUERDA
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            btNao.requestFocus();
        }        
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        
        //ao pressionar a tecla 1 - TECLADO NORMAL
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        // The digits are bound twice, once for the main key row and once for the numeric keypad,
        // because the two send different key codes (VK_1 versus VK_NUMPAD1).
        Action VK_1_Action = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            registrarEntrega();
            fecharFormulario();
        }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        getRootPane().getActionMap().put("VK_1", VK_1_Action);
        //ao pressionar a tecla 2 - TECLADO NORMAL
        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            desregistrarEntrega();
            fecharFormulario();
        }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        getRootPane().getActionMap().put("VK_2", VK_2_Action);
        
        //ao pressionar a tecla 1 - TECLADO NUMERICO
        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            registrarEntrega();
            fecharFormulario();
        }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);
        //ao pressionar a tecla 2 - TECLADO NUMERICO
        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            desregistrarEntrega();
            fecharFormulario();
        }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);
        
        //Fecha janela quando ENTER
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                    desregistrarEntrega();
                    fecharFormulario();
                }
            }
        });
        
        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                    registrarEntrega();
                    fecharFormulario();
                }
            }
        });
        
    }
    
    /**
     * Lazily builds the dialog. After a close the static reference is null, so the next call
     * builds a fresh dialog with no sale set.
     */
    public static FormVendaConfirmaFechamentoComoOrcamento getInstancia(){
        if(formVendaConfirmaFechamentoComoOrcamento == null){
            formVendaConfirmaFechamentoComoOrcamento = new FormVendaConfirmaFechamentoComoOrcamento();
        }
        return formVendaConfirmaFechamentoComoOrcamento;
    }
    
    /**
     * This method is called from within the constructor to create the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        txtInformacao = new JLabel();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred sizes are all 815 by 268, so pack produces exactly that
        // size.
        setMaximumSize(new java.awt.Dimension(815, 268));
        setMinimumSize(new java.awt.Dimension(815, 268));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(815, 268));

        // Leaves a 6-pixel margin on each side between the shadow panel's edge and its content.
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        // The title rounds only its top corners and the footer only its bottom corners, so
        // together with the square centre panel they form one rounded card.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        txtInformacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtInformacao.setHorizontalAlignment(SwingConstants.CENTER);
        txtInformacao.setText("FECHAR VENDA COMO ORÇAMENTO [PDV]");
        centro.add(txtInformacao, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centred flow with 20-pixel gaps. Two 350-pixel buttons plus three gaps take 760 pixels,
        // which fits in the 803 left after the 6-pixel borders on an 815-pixel dialog.
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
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

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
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

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A click on Yes runs the same path as the S and 1 keys, and registrarEntrega closes the
     * dialog itself.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        registrarEntrega();
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * A click on No runs the same path as N and 2, and desregistrarEntrega also closes the dialog.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        desregistrarEntrega();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Clearing venda and the instance means the next getInstancia builds a new dialog, and the
     * caller has to assign venda again.
     */
    private void fecharFormulario(){
        venda = null;
        janela = null;
        formVendaConfirmaFechamentoComoOrcamento = null;
        this.dispose();
    }

    private void registrarEntrega(){
        // The payment form's static status label is updated only when the keyboard-shortcut
        // payment option is off.
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()){
            FormFormaPagamentoPDV.lbMensagem.setText("FINALIZANDO ORÇAMENTO");
        }
        //Adicionar numero para entrega.       
        if(venda.getNumeroDelivery() != null && venda.getNumeroDelivery().equals(0)){
            venda.setNumeroDelivery(FormPrincipal.EMPRESA.getContadorDelivery());
            EmpresaImprementaContadorDelivery.atualizar();
        }
        // The quote mark is applied after any delivery number, so the sale is closed as a quote
        // with its number already in place.
        venda.fecharComoOrcamentoPDV();
        // Closing clears venda, so nothing after this call can use the sale.
        fecharFormulario();
    }
    
    private void desregistrarEntrega(){
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()){
            FormFormaPagamentoPDV.lbMensagem.setText("FINALIZANDO VENDA");
        }
        // Removes the quote mark from the sale, matching the FINALIZANDO VENDA status text set
        // above.
        venda.removerFecharComoOrcamentoPDV();
        fecharFormulario();
    }
  
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JLabel txtInformacao;
    // End of variables declaration//GEN-END:variables
}
