/*
 * Shows a modal, undecorated dialog that asks for an item quantity and hands the answer back
 * through a static field. getInstancia builds the dialog on first use, shows it, and blocks until
 * it is disposed. It then returns whatever sits in quantidade. Enter or the CONFIRMAR button
 * parses the field and closes only when the value is accepted as positive. Escape and FECHAR
 * JANELA close with quantidade set to one. The plus and minus buttons and the mouse wheel step the
 * field by one without going below one, and fechar clears the static instance so the next call
 * builds a fresh dialog.
 */
package com.galrinia.formulario.venda.quantidade;

import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Keeps one shared instance and one shared result in static fields. getInstancia reuses an
 * instance that has not been closed, and the last answer outlives the dialog that produced it.
 */
public class FormQuantidade extends JDialog {

    private JDialog janela;
    private static FormQuantidade formQuantidade;
    /**
     * Result read by getInstancia after the modal dialog closes. It starts at zero, is overwritten
     * by every confirm attempt, and is set to one on cancel. Being static, it keeps its last value
     * between prompts.
     */
    private static BigDecimal quantidade = BigDecimal.ZERO;
    /**
     * Owner dialog, used as the parent of the warning notifications shown by retornarValor.
     */
    private Dialog tela;

    public FormQuantidade(Dialog tela) {
        // Passing true makes the dialog modal, so setVisible(true) in getInstancia blocks until
        // dispose runs.
        super(tela, true);
        this.tela = tela;
        // initComponents must run first because it calls setUndecorated(true), and AWT only
        // accepts the translucent background set below on an undecorated window.
        initComponents();

        // Torna a janela transparente se necessário
        setBackground(new Color(0, 0, 0, 0));

        // Configura a tecla de escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape counts as cancel and answers one, the same as FECHAR JANELA, rather than leaving
        // the result empty.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                quantidade = BigDecimal.ONE;
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child holds focus, including the text
        // field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Queued on the event queue so it runs once the dialog is showing. Focusing and selecting
        // the preset text lets the user overwrite it simply by typing.
        SwingUtilities.invokeLater(() -> {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        });
    }

    /**
     * Exibe o formulário de quantidade de forma modal.
     *
     * @return Retorna a quantidade informada.
     */
    public static Optional<BigDecimal> getInstancia(JDialog tela) {
        // Reuses an existing instance only if fechar has not run since it was built; otherwise a
        // new dialog is created with this caller as owner.
        if (formQuantidade == null) {
            formQuantidade = new FormQuantidade(tela);
        }
        formQuantidade.setLocationRelativeTo(tela);
        // Blocks here, because the dialog is modal, until fechar disposes it.
        formQuantidade.setVisible(true);

        // Reads the shared result after the dialog has closed. With the handlers shown, this is
        // the accepted parsed value on confirm or one on cancel.
        return Optional.ofNullable(quantidade);
    }

    private void initComponents() {

        principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        lbMensagem1 = new javax.swing.JLabel();
        panelCodigo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtQuantidade = new javax.swing.JFormattedTextField();
        btMais = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        btMenos = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        btLancar = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMaximumSize(new java.awt.Dimension(360, 318));
        setMinimumSize(new java.awt.Dimension(360, 318));
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(428, 318));
        setSize(new java.awt.Dimension(428, 318));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("Quantidade");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places the label, the input row and the confirm button at fixed pixel
        // coordinates, so resizing the dialog does not move them.
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Quantidade");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        txtQuantidade.setBackground(new java.awt.Color(255, 255, 204));
        txtQuantidade.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtQuantidade.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Preset answer; the plus and minus steps and the confirm path all parse whatever text the
        // field holds.
        txtQuantidade.setText("1,00");
        txtQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        // The wheel steps the value by one; see txtQuantidadeMouseWheelMoved.
        txtQuantidade.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                txtQuantidadeMouseWheelMoved(evt);
            }
        });
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelCodigo.add(txtQuantidade, java.awt.BorderLayout.CENTER);

        btMais.setBackground(new java.awt.Color(43, 131, 201));
        btMais.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btMais.setForeground(new java.awt.Color(255, 255, 255));
        btMais.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_add_36px.png"))); // NOI18N
        btMais.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        btMais.setPreferredSize(new java.awt.Dimension(80, 80));
        btMais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMaisActionPerformed(evt);
            }
        });
        panelCodigo.add(btMais, java.awt.BorderLayout.EAST);

        btMenos.setBackground(new java.awt.Color(43, 131, 201));
        btMenos.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btMenos.setForeground(new java.awt.Color(255, 255, 255));
        btMenos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_minus_sign_36px.png"))); // NOI18N
        btMenos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        btMenos.setPreferredSize(new java.awt.Dimension(80, 80));
        btMenos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMenosActionPerformed(evt);
            }
        });
        panelCodigo.add(btMenos, java.awt.BorderLayout.WEST);

        // The input row puts the minus button on the left, the text field in the centre and the
        // plus button on the right.
        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 390, 70));

        btLancar.setBackground(new java.awt.Color(51, 51, 51));
        btLancar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btLancar.setForeground(new java.awt.Color(255, 255, 255));
        btLancar.setText("CONFIRMAR");
        btLancar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        btLancar.setPreferredSize(new java.awt.Dimension(80, 80));
        btLancar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLancarActionPerformed(evt);
            }
        });
        panelLancamento.add(btLancar, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 370, 60));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(428, 318));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        // Only Enter acts here, while other keys reach the formatted field as normal.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            retornarValor();
        }

    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void btAbandonarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAbandonarActionPerformed
        // Cancel yields one, not an empty Optional, so the caller receives the same value as
        // confirming one.
        quantidade = BigDecimal.ONE;
        fechar();
    }//GEN-LAST:event_btAbandonarActionPerformed

    /**
     * Confirm shares retornarValor with Enter in the text field.
     */
    private void btLancarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLancarActionPerformed
        retornarValor();
    }//GEN-LAST:event_btLancarActionPerformed

    private void btMaisActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMaisActionPerformed
        aumentarQuantidade();
    }//GEN-LAST:event_btMaisActionPerformed

    private void btMenosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMenosActionPerformed
        diminuirQuantidade();
    }//GEN-LAST:event_btMenosActionPerformed

    private void txtQuantidadeMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_txtQuantidadeMouseWheelMoved

        // Negative rotation (wheel moved up, away from the user) increases the value; positive or
        // zero rotation decreases it. Focus is requested back so Enter still confirms afterwards.
        if (evt.getWheelRotation() < 0) {
            aumentarQuantidade();
            txtQuantidade.requestFocus();
        } else {
            diminuirQuantidade();
            txtQuantidade.requestFocus();
        }
    }//GEN-LAST:event_txtQuantidadeMouseWheelMoved

    public void fechar() {
        janela = null;
        // Clearing the static instance makes the next getInstancia build a new dialog. dispose
        // then ends the modal wait inside getInstancia.
        formQuantidade = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    private javax.swing.JButton btAbandonar;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btLancar;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btMais;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btMenos;
    private javax.swing.JPanel centro;
    /**
     * These public static UI fields are reassigned by every new instance's initComponents, so they
     * refer to the most recently built dialog.
     */
    public static javax.swing.JLabel lbMensagem1;
    public static javax.swing.JLabel lbMensagem5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    public static javax.swing.JFormattedTextField txtQuantidade;
    // End of variables declaration//GEN-END:variables

    private void retornarValor() {

        try {
            // The parsed value is stored before it is checked, so a rejected entry stays in
            // quantidade while the dialog remains open.
            quantidade = CampoUtil.DF2(txtQuantidade.getText());
            // The dialog closes only when CalculosUtils.isPositivo accepts the value. Otherwise it
            // stays open with the text selected for retyping.
            if (CalculosUtils.isPositivo(quantidade)) {
                fechar();
            } else {
                NotifyManager.aviso(tela, "Valor inválido");
                txtQuantidade.grabFocus();
                txtQuantidade.selectAll();
            }
        } catch (Exception e) {
            NotifyManager.aviso(tela, "Valor inválido");
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }

    /**
     * Steps the field down by one and rewrites it through FormatterUtil with the DF2 pattern.
     */
    private void diminuirQuantidade() {
        // Parses the trimmed text with no exception handling, unlike retornarValor.
        BigDecimal qtdeAntegorio = CampoUtil.DF2Extado(txtQuantidade.getText().trim());
        BigDecimal qtde = BigDecimal.ZERO;
        qtde = qtdeAntegorio.subtract(BigDecimal.ONE);
        // Floors the result at one. Text parsing to 1.00 becomes 0 and is shown as one again,
        // while 2.50 becomes 1.50.
        if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
            txtQuantidade.setText(FormatterUtil.currency(BigDecimal.ONE, FormatterUtil.DF2));
        } else {
            txtQuantidade.setText(FormatterUtil.currency(qtde, FormatterUtil.DF2));
        }
    }

    /**
     * Steps the field up by one and rewrites it through FormatterUtil with the DF2 pattern.
     */
    private void aumentarQuantidade() {
        CampoUtil.DF2Extado(txtQuantidade.getText().trim());
        BigDecimal qtde = BigDecimal.ZERO;
        // Adds one to the parsed text, so 1.00 gives 2.00.
        qtde = CampoUtil.DF2Extado(txtQuantidade.getText().trim()).add(BigDecimal.ONE);
        // This branch is taken only when the field held minus one or less. For example, -3 plus
        // one is -2, which is replaced by one.
        if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
            txtQuantidade.setText(FormatterUtil.currency(BigDecimal.ONE, FormatterUtil.DF2));
        } else {
            txtQuantidade.setText(FormatterUtil.currency(qtde, FormatterUtil.DF2));
        }
    }
}
