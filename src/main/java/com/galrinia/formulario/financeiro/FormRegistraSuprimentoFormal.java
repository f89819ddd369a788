/*
 * Collects a description and an amount for a cash supply and passes them to
 * CaixaRealizarSuprimento.suprimento with TipoMovimentoCaixa.SUPRIMENTO. Enter in the description
 * field moves to the amount field. Enter in the amount field, F5, the CONFIRMAR button and the
 * amount keypad's completion callback all run processarRotina. A successful supply clears the
 * fields and, when the gourmet PDV setting is off, recalculates FormCaixaFormal's totals. It then
 * sets the static singleton to null and disposes the dialog, so the next getInstancia builds a new
 * one. Escape and CANCELAR take the same reset-and-dispose path without recording anything.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSuprimento;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.JMoneyField;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Undecorated dialog that registers a cash supply (suprimento). At most one instance is held in
 * formRegistraSuprimentoFormal and handed out by getInstancia.
 */
public class FormRegistraSuprimentoFormal extends JDialog {

    public static Caixa CAIXA_CENTRAL;
    private JDialog janela;
    /**
     * Singleton slot read by getInstancia. Each close path in this class sets it back to null, so
     * a later call constructs a fresh dialog.
     */
    private static FormRegistraSuprimentoFormal formRegistraSuprimentoFormal;
    /**
     * Cash register passed to the supply routine as the register argument.
     */
    public Caixa caixa;

    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private SJButtonFlat btTecladoDescricao;
    private SJButtonFlat btTecladoValor;
    private JPanel centro;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JTextField txtDescricaoSuprimento;
    /**
     * Static, so every instance shares it, and each construction replaces it in initComponents.
     * The keypad callbacks, key handlers and processarRotina all reach the amount field through
     * it.
     */
    public static JFormattedTextField txtValor;
    /**
     * Builds the widgets and makes the window background transparent. It then wires the on-screen
     * keyboards to both fields and binds Escape and F5 on the root pane.
     */
    public FormRegistraSuprimentoFormal() {
        initComponents();
        // A colour with alpha 0 makes the window background transparent, so only the painted
        // panels show on this undecorated dialog.
        setBackground(new Color(0, 0, 0, 0));

        // The main form's register is adopted only in gourmet PDV mode. Otherwise caixa keeps its
        // null default, and processarRotina passes that null to the supply routine.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
            caixa = FormPrincipal.CAIXA;
        }

        // Teclado de descrição
        SJTecladoAbntVirtual.build(new JFrame(), txtDescricaoSuprimento, 1, btTecladoDescricao, true, () -> {
            // When the description keyboard finishes, focus moves to the amount with its text
            // selected, so new input replaces it, as Enter in the description field does.
            txtValor.grabFocus();
            txtValor.selectAll();
        });

        // Teclado de valor
        SJTecladoVirtual.build(new JFrame(), txtValor, 1, btTecladoValor, true, () -> {
            // Finishing the amount keypad submits at once, the same as Enter or F5.
            processarRotina();
        });
        
        setIconImage(new IconeSistema().iconeDoSistema());    
        
        // Bound with WHEN_IN_FOCUSED_WINDOW, so it fires whichever field has focus. It drops the
        // singleton and disposes without saving, matching CANCELAR.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formRegistraSuprimentoFormal = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // F5 submits from any field in the window through the same root-pane binding as Escape.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processarRotina();
            }
        };
        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        
        // The description starts focused, pre-filled with the default text set in initComponents.
        txtDescricaoSuprimento.grabFocus();
    }

    /**
     * Lazily creates the dialog and returns that same instance until a close path sets the static
     * field back to null.
     */
    public static FormRegistraSuprimentoFormal getInstancia() {
        if (formRegistraSuprimentoFormal == null) {
            formRegistraSuprimentoFormal = new FormRegistraSuprimentoFormal();
        }
        return formRegistraSuprimentoFormal;
    }

    /**
     * Builds the fixed 415x242 layout. A rounded blue title sits on top. The centre panel holds
     * the description and amount fields at absolute positions, each followed by a keyboard button.
     * The footer holds CONFIRMAR and CANCELAR.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel3 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        txtDescricaoSuprimento = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        // Assigns the static field, replacing the amount field of any earlier instance.
        txtValor = new JMoneyField();
        btTecladoDescricao = new SJButtonFlat();
        btTecladoValor = new SJButtonFlat();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registro de suprimento");
        setMaximumSize(new java.awt.Dimension(415, 242));
        setMinimumSize(new java.awt.Dimension(415, 242));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(415, 242));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("SUPRIMENTO");
        titulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel6.setText("Descrição / Identificação");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 5, 210, 20));

        txtDescricaoSuprimento.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricaoSuprimento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        // Default description; processarRotina upper-cases whatever text is here before saving it.
        txtDescricaoSuprimento.setText("SUPRIMENTO DE CAIXA");
        txtDescricaoSuprimento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricaoSuprimento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoSuprimentoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricaoSuprimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 25, 320, 35));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setText("Valor do suprimento");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 200, 20));

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Set after the JMoneyField is created, so this TextFieldLimit document replaces the
        // document the field was built with.
        txtValor.setDocument(new TextFieldLimit(10));
        txtValor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtValorActionPerformed(evt);
            }
        });
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jPanel1.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 320, 35));

        btTecladoDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        btTecladoDescricao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoDescricao.setMaximumSize(new java.awt.Dimension(52, 52));
        btTecladoDescricao.setMinimumSize(new java.awt.Dimension(52, 52));
        btTecladoDescricao.setPreferredSize(new java.awt.Dimension(52, 52));
        btTecladoDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTecladoDescricaoActionPerformed(evt);
            }
        });
        jPanel1.add(btTecladoDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 25, 50, 35));

        btTecladoValor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        btTecladoValor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoValor.setMaximumSize(new java.awt.Dimension(52, 52));
        btTecladoValor.setMinimumSize(new java.awt.Dimension(52, 52));
        btTecladoValor.setPreferredSize(new java.awt.Dimension(52, 52));
        btTecladoValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTecladoValorActionPerformed(evt);
            }
        });
        jPanel1.add(btTecladoValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 80, 50, 35));

        centro.add(jPanel1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText(" CONFIRMAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(180, 40));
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
        btNao.setText(" CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(180, 40));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(415, 242));
        // A null argument centres the dialog on the screen rather than over a parent window.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the amount field submits the supply.
     */
    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processarRotina();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    /**
     * Enter in the description moves to the amount field and selects its contents instead of
     * submitting.
     */
    private void txtDescricaoSuprimentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoSuprimentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
            txtValor.selectAll();
        }
    }//GEN-LAST:event_txtDescricaoSuprimentoKeyPressed

    private void txtValorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtValorActionPerformed
    }//GEN-LAST:event_txtValorActionPerformed

    private void btTecladoDescricaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btTecladoDescricaoActionPerformed
    }//GEN-LAST:event_btTecladoDescricaoActionPerformed

    private void btTecladoValorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btTecladoValorActionPerformed
    }//GEN-LAST:event_btTecladoValorActionPerformed

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        processarRotina();
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Cancels by clearing the singleton and janela references and disposing, with nothing
     * recorded.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        formRegistraSuprimentoFormal = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Validates and records the supply. The trimmed amount text is parsed by
     * CampoUtil.retornaBigDecimalFormatado, and only a result above zero is saved. For example, a
     * parsed 50.00 compares as 1 against zero and proceeds, while 0.00 compares as 0 and shows
     * Valor inválido with the dialog left open.
     */
    private void processarRotina() {
        try {
            ProcessandoRotina.exibir();
            
            String valor = txtValor.getText().trim();

            if (valor != null || txtDescricaoSuprimento.getText().length()>0) {
                
                BigDecimal valorConvertido = CampoUtil.retornaBigDecimalFormatado(valor);

                // compareTo returns 1 only when the parsed amount exceeds zero, so zero and
                // negative amounts fall to the else branch.
                if (valorConvertido.compareTo(new BigDecimal(BigInteger.ZERO)) == 1) {
                    
                    ProcessandoRotina.exibir();
                    // The description is upper-cased before saving. The caixa passed here is null
                    // outside gourmet mode, and the final argument is always null here.
                    CaixaRealizarSuprimento.suprimento(
                            valorConvertido,
                            txtDescricaoSuprimento.getText().toUpperCase(),
                            caixa,TipoMovimentoCaixa.SUPRIMENTO,
                            null
                    );

                    // Fields are cleared and totals refreshed before the singleton is dropped and
                    // the window disposed, so the next getInstancia starts from a new dialog.
                    limparCampos();
                    formRegistraSuprimentoFormal = null;
                    janela = null;
                    dispose();
                }else{
                    MensagemUtil.mensagemGrande("Valor inválido");
                }
            }
        } catch (NumberFormatException e) {
            // A parse failure shows the exception message and is stored through
            // ErroERPUtil.gravar. The dialog stays open so the amount can be corrected.
            MensagemUtil.mensagemGrande(e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }


    /**
     * Outside gourmet mode, recalculates FormCaixaFormal's totals through its singleton. It then
     * empties both fields and closes the processing indicator.
     */
    private void limparCampos() {
        ProcessandoRotina.exibir();
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet())
            FormCaixaFormal.getInstancia().totalizar();
        
        txtDescricaoSuprimento.setText(null);
        txtValor.setText(null);
        ProcessandoRotina.fechar();
    }
}
