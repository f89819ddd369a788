/*
 * Lets the user pick a new due date for one receivable on a calendar and save it. A caller gets
 * the dialog from getInstancia, passes the receivable to informarConta (which also preselects its
 * current due date) and shows the dialog. The Alterar button runs salvar, which requires a
 * selected date, writes it to the receivable through ContaReceberController.alterar, refreshes the
 * FormContasReceber list and closes the dialog. Every close path (footer button, title-bar icon,
 * Escape, window closing) ends in fechar, which clears the static instance so the next request
 * builds a fresh dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormAlteraDataContaReceber extends JDialog {

    /**
     * Created in the constructor and used only by salvar to persist the new due date.
     */
    private ContaReceberController controller;
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia until fechar sets it to null.
     */
    private static FormAlteraDataContaReceber formAlteraDataContaReceber;
    /**
     * Receivable being edited, normally set through informarConta; if it is still null when salvar
     * runs, nothing is persisted, but the list refresh and the confirmation still happen.
     */
    public ContaReceber contaReceber;

    public FormAlteraDataContaReceber() {
        // initComponents makes the dialog undecorated, which must happen before the transparent
        // background on the next line, because a decorated Dialog rejects a background with alpha
        // below full.
        initComponents();
        // Fully transparent window background, so only the painted panels appear and the area
        // around the rounded corners is see-through.
        this.setBackground(new Color(0, 0, 0, 0));
        controller = new ContaReceberController();
        // Plain Escape on key press, tied below to fechar.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape works even while the calendar has focus; the
        // ESCAPE string connects the input map to the action map entry.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing through the window system also runs fechar, so the static field is reset on that
        // path as well.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Builds the dialog only when no instance exists and rereads the general system parameters
     * only at that moment; later calls return the same dialog until it is closed.
     */
    public static FormAlteraDataContaReceber getInstancia() {
        if (formAlteraDataContaReceber == null) {
            formAlteraDataContaReceber = new FormAlteraDataContaReceber();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formAlteraDataContaReceber;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        // LGoodDatePicker calendar panel instead of a text field; its selected date is a LocalDate
        // that salvar and informarConta read and set.
        txtDataVencimento = new com.github.lgooddatepicker.components.CalendarPanel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        // Minimum, maximum and preferred sizes all match at 331 by 445, so pack keeps the dialog
        // at that fixed size.
        setMaximumSize(new java.awt.Dimension(331, 445));
        setMinimumSize(new java.awt.Dimension(331, 445));
        // No native title bar, so the dialog closes only through the title-bar icon, the footer
        // button, Escape or a window-system close.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(331, 445));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Alterar vencimento");
        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        titulo.add(jLabel8, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Mês");
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);
        panelCodigo192.add(txtDataVencimento, java.awt.BorderLayout.CENTER);

        // The calendar's panel is placed at x 30, y 40 with a fixed size of 250 by 240 in the
        // absolute layout.
        centro.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 40, 250, 240));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Footer buttons are centered with 15 pixel horizontal gaps.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(80, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink3.setText("Alterar");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        salvar();
    }//GEN-LAST:event_botaoLink3ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Runs from the Alterar button. It checks the selection, saves the date onto the receivable,
     * refreshes the receivables list, confirms and closes.
     */
    private void salvar() {
        // With no date picked, a prompt is shown and the method returns early, so nothing is saved
        // and the dialog stays open for another pick.
        if (txtDataVencimento.getSelectedDate() == null) {
            MensagemUtil.mensagemGrande("Selecione uma data de vencimento");
            return;
        }
        if (contaReceber != null) {
            contaReceber.setDataVencimento(txtDataVencimento.getSelectedDate());
            controller.alterar(contaReceber);
        }
        // The refresh and the message run after the optional save, whether or not a receivable was
        // set.
        FormContasReceber.getInstancia().atualizarLista();
        // LocalDate.toString gives the ISO year-month-day form, which is what appears in the
        // confirmation.
        MensagemUtil.mensagemGrande("Vencimento alterado com sucesso para dia " + txtDataVencimento.getSelectedDate().toString());
        // Closing last clears the shared instance, so the next request starts from a new calendar.
        fechar();
    }

    // Descarta a instância única para que getInstancia() crie uma nova janela
    private void fechar() {
        formAlteraDataContaReceber = null;
        janela = null;
        this.dispose();
    }

    /**
     * Call after getInstancia and before showing the dialog: it keeps the receivable for salvar
     * and moves the calendar to its current due date. The argument must not be null, since
     * getDataVencimento is called on it.
     */
    public void informarConta(ContaReceber objeto) {
        this.contaReceber = objeto;
        txtDataVencimento.setSelectedDate(objeto.getDataVencimento());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * Calendar named like a text field; it holds the date that salvar saves.
     */
    private com.github.lgooddatepicker.components.CalendarPanel txtDataVencimento;
    // End of variables declaration//GEN-END:variables
}
