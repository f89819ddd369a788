/*
 * Shows a small undecorated dialog where the user types the amount of a partial payment against a
 * displayed total, then hands the parsed amount to FormContaPagar. One instance is kept in a
 * static field and built lazily by getInstancia. Each close path shown (Escape, a window-closing
 * request, the close button, CANCELAR, or a successful confirm) clears that field and disposes the
 * dialog, so the next getInstancia call builds a fresh one with an empty amount. Confirming
 * happens through the CONFIRMAR button or Enter in the amount field. Both go through pagarParcial,
 * which closes the dialog only when parsing succeeds.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FormPagamentoContaParcial extends javax.swing.JDialog {
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is set back to null by fechar and by
     * btNaoActionPerformed, so getInstancia builds a new dialog after each of those closes instead
     * of handing out a disposed one.
     */
    private static FormPagamentoContaParcial formPagarContaParcial;
    
    private javax.swing.JButton btFechar;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel129;
    private javax.swing.JLabel jLabel130;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel5;
    /**
     * Static and public, so other code can write the displayed total without holding the instance.
     * Each new dialog replaces it with a fresh field that starts at 0,00 in initComponents, so
     * text written before getInstancia creates a new dialog does not carry over.
     */
    public static javax.swing.JTextField lbTotalContas;
    private EPanelShadow panelCodigo212;
    private EPanelShadow panelCodigo213;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Amount entry, restricted by somenteMoeda in the constructor and parsed by pagarParcial.
     */
    private ETextField txtValorPago;
    
    /**
     * Creates new form FormPagamentoContaParcial
     */
    public FormPagamentoContaParcial() {
        
        // initComponents must run first: it creates every component used below and marks the
        // dialog undecorated, which must already be true before a translucent background can be
        // set.
        initComponents();
        
        // Fully transparent window background, so only the panels paint and the rounded corners of
        // titulo and rodape show through. AWT rejects a non-opaque background on a decorated
        // dialog, which is why this comes after setUndecorated in initComponents.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        
        // Can only be applied here, after initComponents has created the field.
        txtValorPago.somenteMoeda();
        
        {
            // Escape fires on key press, not release. It is bound on the root pane with
            // WHEN_IN_FOCUSED_WINDOW, so it works whichever child has focus, including the amount
            // field.
            KeyStroke escapeKeyStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, Boolean.FALSE );
            Action escapeAction =new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fechar();
                }
            };
            getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE" );
            getRootPane().getActionMap().put("ESCAPE", escapeAction );
        }
        
        // A window-closing request also runs fechar, so the static instance is cleared as well as
        // the dialog being disposed by DISPOSE_ON_CLOSE.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }
        });
        
        // Starts the amount empty, so confirming with nothing typed fails to parse and shows the
        // error message.
        limparCampos();
        
        // Deferred to the event queue so focus and selection are requested after the constructor
        // returns, once the caller has had the chance to show the dialog.
        SwingUtilities.invokeLater(() -> {
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        });
        
    }
    
    /**
     * Gets uma instancia da classe FormPagamentoContaParcial.
     */
    public static FormPagamentoContaParcial getInstancia(){
        // The first call, or the first after a close, builds a new dialog. Other calls return the
        // same one, keeping any amount already typed.
        if(formPagarContaParcial==null){
            formPagarContaParcial=new FormPagamentoContaParcial();
        }
        
        return formPagarContaParcial;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel3 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        panelCodigo212 = new EPanelShadow();
        jLabel129 = new javax.swing.JLabel();
        lbTotalContas = new javax.swing.JTextField();
        panelCodigo213 = new EPanelShadow();
        jLabel130 = new javax.swing.JLabel();
        txtValorPago = new ETextField();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum, maximum and preferred sizes are equal, so pack gives a fixed 383 by 283 dialog.
        setMaximumSize(new java.awt.Dimension(383, 283));
        setMinimumSize(new java.awt.Dimension(383, 283));
        // No title bar; titulo and btFechar take its place. Being undecorated is also required for
        // the transparent background set in the constructor.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(383, 283));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("PAGAMENTO PARCIAL");
        titulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        // Absolute layout: the two value panels are placed by the AbsoluteConstraints below (x, y,
        // width, height). They stack at y 5 and y 90, each 80 pixels high, leaving a 5 pixel gap.
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo212.setBackground(new java.awt.Color(102, 102, 102));
        panelCodigo212.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo212.setPreferredSize(new java.awt.Dimension(150, 65));
        panelCodigo212.setLayout(new java.awt.BorderLayout());

        jLabel129.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel129.setForeground(new java.awt.Color(255, 255, 255));
        jLabel129.setText("Total das contas");
        panelCodigo212.add(jLabel129, java.awt.BorderLayout.PAGE_START);

        // Read-only display of the total. It starts at 0,00 and changes only when code writes to
        // the static field.
        lbTotalContas.setEditable(false);
        lbTotalContas.setBackground(new java.awt.Color(102, 102, 102));
        lbTotalContas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbTotalContas.setForeground(new java.awt.Color(255, 255, 255));
        lbTotalContas.setText("0,00");
        lbTotalContas.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Enter here only moves focus to the amount field; it does not confirm.
        lbTotalContas.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                lbTotalContasKeyPressed(evt);
            }
        });
        panelCodigo212.add(lbTotalContas, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelCodigo212, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 5, 340, 80));

        panelCodigo213.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo213.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo213.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo213.setPreferredSize(new java.awt.Dimension(150, 65));
        panelCodigo213.setLayout(new java.awt.BorderLayout());

        jLabel130.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel130.setForeground(new java.awt.Color(102, 102, 102));
        jLabel130.setText("Valor do pagamento");
        panelCodigo213.add(jLabel130, java.awt.BorderLayout.PAGE_START);

        txtValorPago.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtValorPago.setOpaque(false);
        // Enter in the amount field confirms, the same as clicking CONFIRMAR.
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        panelCodigo213.add(txtValorPago, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelCodigo213, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 340, 80));

        centro.add(jPanel5, java.awt.BorderLayout.CENTER);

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
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void lbTotalContasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_lbTotalContasKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            txtValorPago.grabFocus();
        }
    }//GEN-LAST:event_lbTotalContasKeyPressed

    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            pagarParcial();
        }
    }//GEN-LAST:event_txtValorPagoKeyPressed

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        pagarParcial();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        // Same effect as fechar: it clears the shared instance and janela, then disposes, without
        // sending any payment.
        formPagarContaParcial = null;
        this.janela = null;
        this.dispose();
    }//GEN-LAST:event_btNaoActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void pagarParcial(){
        // The comma is swapped for a dot before parsing, so "12,50" becomes 12.50. If parsing
        // fails, a message is shown and the dialog stays open.
        BigDecimal valor;
        try {
            // With empty text, as left by limparCampos, BigDecimal receives an empty string and
            // throws, so the message path runs. Zero or negative amounts parse and are passed on;
            // no range is checked here. Text holding both separators, such as 1.234,56, becomes
            // 1.234.56 and is rejected.
            valor = new BigDecimal(txtValorPago.getText().replace(",", "."));
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Valor do pagamento inválido.");
            // Focus returns to the amount field so it can be corrected. The dialog and the shared
            // instance stay as they were.
            txtValorPago.grabFocus();
            return;
        }
        // The amount goes to whatever instance FormContaPagar.getInstancia returns, and that call
        // finishes before this dialog closes.
        FormContaPagar.getInstancia().pagamentoParcial(valor);
        // Closing only after the hand-off means an exception thrown by pagamentoParcial leaves
        // this dialog open.
        fechar();
    }
    
    private void limparCampos(){
        // Null text leaves the field empty.
        txtValorPago.setText(null);
    }
    
    /**
     * Shared close path for Escape, the close request, btFechar and a successful confirm. Clearing
     * the static field before dispose lets getInstancia build a new dialog next time instead of
     * returning this disposed one.
     */
    private void fechar(){
        this.janela = null;
        this.formPagarContaParcial = null;
        dispose();
    }
    
}
