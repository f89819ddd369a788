/*
 * Collects the written reason for cancelling an electronic invoice in a borderless dialog and
 * passes it, trimmed and upper-cased, to the cancelNFe routine of FormNotaFiscalSaida. One shared
 * instance is kept in a static field and handed out by getInstancia. Every close path clears that
 * field and janela before disposing: Escape, the window-closing event, the close button and a
 * successful submit. The next getInstancia call then builds a fresh dialog with the default text.
 * The submit button closes the dialog only when validarCancelamento accepts the text; otherwise it
 * shows a message and leaves the dialog open.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormJustificativaCancelamentoNFe extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached instance returned by getInstancia; it is reset to null on each shown close path so
     * that a disposed dialog is not handed out again.
     */
    private static FormJustificativaCancelamentoNFe formJustificativaCancelamentoNFe = null;

    public FormJustificativaCancelamentoNFe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus, including the multi-line text area.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static instance before dispose keeps getInstancia from returning
                // this disposed dialog; without it, the next call would reuse a window whose text
                // was already submitted or abandoned.
                formJustificativaCancelamentoNFe = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Handles close requests from the window system; DISPOSE_ON_CLOSE would dispose the dialog
        // anyway, but only this listener also clears the cached instance.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                formJustificativaCancelamentoNFe = null;
                janela = null;
                dispose();
            }
        });
    }

    /**
     * Creates the dialog on the first call or after any close has cleared the cache; otherwise it
     * returns the same instance with whatever text it currently holds.
     */
    public static FormJustificativaCancelamentoNFe getInstancia() {
        if (formJustificativaCancelamentoNFe == null) {
            formJustificativaCancelamentoNFe = new FormJustificativaCancelamentoNFe();
        }
        return formJustificativaCancelamentoNFe;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtCorrecaoCCe = new javax.swing.JTextArea();
        rodape = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMinimumSize(new java.awt.Dimension(673, 274));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(673, 274));
        setSize(new java.awt.Dimension(673, 274));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("MOTIVO DO CANCELAMENTO");
        jLabel3.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.add(jLabel3, java.awt.BorderLayout.NORTH);

        principal.add(titulo, java.awt.BorderLayout.PAGE_START);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        txtCorrecaoCCe.setBackground(new java.awt.Color(255, 255, 204));
        txtCorrecaoCCe.setColumns(20);
        txtCorrecaoCCe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtCorrecaoCCe.setLineWrap(true);
        txtCorrecaoCCe.setRows(5);
        // The pre-filled reason is 45 characters after trimming, which already meets the
        // 15-character minimum, so the user can submit without editing it.
        txtCorrecaoCCe.setText("NOTA FISCAL EMITIDA ERRADA DURANTE LANCAMENTO");
        txtCorrecaoCCe.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtCorrecaoCCe.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jScrollPane2.setViewportView(txtCorrecaoCCe);

        centro.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);

        btSalvar.setBackground(new java.awt.Color(51, 153, 255));
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSalvar.setText("CANCELAR DOCUMENTO");
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btSalvar.setPreferredSize(new java.awt.Dimension(300, 40));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        rodape.add(btSalvar);

        btFechar.setBackground(new java.awt.Color(255, 102, 102));
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btFechar.setForeground(new java.awt.Color(255, 255, 255));
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setText("FECHAR JANELA");
        btFechar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btFechar.setPreferredSize(new java.awt.Dimension(300, 40));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        validarCancelamento();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // Same reset as the Escape and window-closing paths; the reason typed so far is discarded
        // with the dialog.
        formJustificativaCancelamentoNFe = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void validarCancelamento() {
        // The length is measured on the trimmed text, so surrounding spaces do not count: "   ERRO
        // " trims to 4 characters and is rejected with a message, and the dialog stays open for
        // another try.
        if (txtCorrecaoCCe.getText().trim().length() >= 15) {
            // The same trimmed text is upper-cased before it is handed off, so "pedido duplicado
            // no caixa" becomes "PEDIDO DUPLICADO NO CAIXA" (25 characters, accepted).
            FormNotaFiscalSaida.getInstancia().cancelarNFe(txtCorrecaoCCe.getText().trim().toUpperCase());
            // The cache is cleared and the dialog disposed only after cancelarNFe returns; if that
            // call throws, these lines are skipped and the dialog stays open with its text.
            formJustificativaCancelamentoNFe = null;
            janela = null;
            dispose();
        } else {
            MensagemUtil.mensagemGrande("Informe a justificativa do cancelamento com no mínimo 15 caracteres");
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JTextArea txtCorrecaoCCe;
    private javax.swing.JPanel titulo;
    // End of variables declaration//GEN-END:variables
}
