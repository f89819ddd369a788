/*
 * Asks the user for a line of text or a number in a shared modal dialog and returns what was
 * typed, trimmed and upper-cased, or an empty string on cancel. The static getters build the
 * dialog when needed and set the title and starting text; the four-argument forms also set the
 * button labels. They then open it through ChamarDialog.chamar and return the static
 * mensagemRetorno. Confirm, Enter in the field and the virtual keyboard's callback store the typed
 * text, while Cancel and Escape store an empty string. The constructor attaches SJTecladoVirtual
 * or SJTecladoAbntVirtual depending on its numero argument.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.util.ChamarDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class RetornaTexto extends javax.swing.JDialog {

    /**
     * Built by whichever getter runs first. That first getter's numero flag picks the keyboard:
     * SJTecladoVirtual for getMensagemNumero, SJTecladoAbntVirtual for getMensagem. A numeric
     * call keeps whichever keyboard is present, while a text call replaces a numeric dialog with
     * one that has SJTecladoAbntVirtual.
     */
    private static RetornaTexto retornaTxt;
    /**
     * True when retornaTxt was built by a text getter.
     */
    private static boolean retornaTxtTexto;
    /**
     * Holds the last answer: trimmed, upper-cased text on confirm and an empty string on cancel.
     * The getters return it as it stands after chamar and do not reset it before opening the
     * dialog.
     */
    private static String mensagemRetorno = "";

    /**
     * Builds a numeric dialog only when none exists; an existing text dialog is reused as it is.
     * The input field is cleared, and the button labels stay as the last four-argument call left
     * them.
     */
    public static String getMensagemNumero( String titulo) {

        if (retornaTxt == null) {
            retornaTxt = new RetornaTexto(new JFrame(), true, true);
        }
        txtInformacao.setText("");
        txtMensagem.setText(titulo);
        ChamarDialog.chamar(retornaTxt, true);
        return mensagemRetorno;
    }

    /**
     * txtPreInformado must not be null, because it is trimmed without a check; null button labels
     * are replaced by empty strings instead. The starting text is written trimmed, so "  10 "
     * shows as "10".
     */
    public static String getMensagemNumero( String titulo, String txtPreInformado, String txtBotao1, String txtBotao2) {

        if (retornaTxt == null) {
            retornaTxt = new RetornaTexto(new JFrame(), true, true);
        }
        txtMensagem.setText(titulo);
        txtInformacao.setText(txtPreInformado.trim());

        if (txtBotao1 == null) {
            txtBotao1 = "";
        }
        if (txtBotao2 == null) {
            txtBotao2 = "";
        }
        // Labels longer than 20 characters are wrapped in html so the button can break them across
        // lines. For example, "CONFIRMAR PAGAMENTO AGORA" (25 characters) is wrapped, but
        // "CONFIRMAR" (9 characters) is not.
        txtBotao1 = txtBotao1.length() > 20 ? "<html>" + txtBotao1 + "</html>" : txtBotao1;
        txtBotao2 = txtBotao2.length() > 20 ? "<html>" + txtBotao2 + "</html>" : txtBotao2;

        // These labels stay on the shared dialog after this call, so a later one-argument getter
        // shows them again.
        retornaTxt.btConfirmar.setText(txtBotao1);
        retornaTxt.btSair.setText(txtBotao2);

        ChamarDialog.chamar(retornaTxt, true);
        return mensagemRetorno;
    }

    /**
     * Same as getMensagemNumero(String), except that a dialog built here gets the
     * SJTecladoAbntVirtual keyboard.
     */
    public static String getMensagem( String titulo) {

        // Also rebuilds when the existing dialog came from a numeric getter. The new instance
        // replaces the old one, and its initComponents points the static txtInformacao and
        // txtMensagem at the new components.
        if (retornaTxt == null || !retornaTxtTexto) {
            retornaTxt = new RetornaTexto(new JFrame(), true, false);
            retornaTxtTexto = true;
        }
        txtInformacao.setText("");
        txtMensagem.setText(titulo);
        ChamarDialog.chamar(retornaTxt, true);
        return mensagemRetorno;
    }

    /**
     * Same steps as the four-argument getMensagemNumero, including the non-null requirement on
     * txtPreInformado, but with the rebuild rule of getMensagem for the keyboard.
     */
    public static String getMensagem( String titulo, String txtPreInformado, String txtBotao1, String txtBotao2) {

        if (retornaTxt == null || !retornaTxtTexto) {
            retornaTxt = new RetornaTexto(new JFrame(), true, false);
            retornaTxtTexto = true;
        }
        txtMensagem.setText(titulo);
        txtInformacao.setText(txtPreInformado.trim());

        if (txtBotao1 == null) {
            txtBotao1 = "";
        }
        if (txtBotao2 == null) {
            txtBotao2 = "";
        }
        txtBotao1 = txtBotao1.length() > 20 ? "<html>" + txtBotao1 + "</html>" : txtBotao1;
        txtBotao2 = txtBotao2.length() > 20 ? "<html>" + txtBotao2 + "</html>" : txtBotao2;

        retornaTxt.btConfirmar.setText(txtBotao1);
        retornaTxt.btSair.setText(txtBotao2);

        ChamarDialog.chamar(retornaTxt, true);
        return mensagemRetorno;
    }

    /**
     * modal is passed straight to JDialog. Every getter here passes true along with a new JFrame
     * as the owner, so each rebuild creates a fresh owner frame.
     */
    public RetornaTexto(java.awt.Frame parent, boolean modal, boolean numero) {
        super(parent, modal);
        initComponents();
        // Alpha 0 gives a transparent window background, which the JDK accepts here only because
        // initComponents made the dialog undecorated.
        this.setBackground(new Color(0, 0, 0, 0));
        if (numero) {
            // Both keyboards receive the input field, btTeclado and a callback. The callback
            // closes the dialog and stores the typed text, so "  abc12 " becomes "ABC12", the same
            // value that Confirm and Enter produce.
            SJTecladoVirtual.build(new JFrame(), txtInformacao, 1, btTeclado, true, () -> {
                dispose();
                mensagemRetorno = txtInformacao.getText().trim().toUpperCase();

            });
        } else {
            SJTecladoAbntVirtual.build(new JFrame(), txtInformacao, 1, btTeclado, true, () -> {
                dispose();
                mensagemRetorno = txtInformacao.getText().trim().toUpperCase();

            });
        }
        // Escape is bound through the root pane's WHEN_IN_FOCUSED_WINDOW input map, so it cancels
        // whichever component in the dialog has focus and stores an empty string, the same as
        // btSair.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                mensagemRetorno = "";
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        ePanelShadow1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel1 = new javax.swing.JPanel();
        txtMensagem = new javax.swing.JLabel();
        btTeclado = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btConfirmar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSair = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtInformacao = new javax.swing.JTextField();

        // Undecorated, which the transparent background set in the constructor needs. Minimum and
        // maximum are both 704 by 218, so the layout below cannot grow the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new Dimension(704, 218));
        setMinimumSize(new Dimension(704, 218));
        setUndecorated(true);

        ePanelShadow1.setBackground(new Color(235, 235, 235));
        ePanelShadow1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        ePanelShadow1.setForeground(new Color(235, 235, 235));
        ePanelShadow1.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new Color(255, 102, 153));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setOpaque(false);

        txtMensagem.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtMensagem.setText("Mensagem");

        btTeclado.setBackground(new Color(235, 235, 235));
        btTeclado.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btTeclado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTeclado.setMaximumSize(new Dimension(52, 52));
        btTeclado.setMinimumSize(new Dimension(52, 52));
        btTeclado.setPreferredSize(new Dimension(52, 52));
        btTeclado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTecladoActionPerformed(evt);
            }
        });

        btConfirmar.setBackground(new Color(43, 131, 201));
        btConfirmar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConfirmar.setForeground(new Color(255, 255, 255));
        btConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btConfirmar.setText(" CONFIRMAR");
        btConfirmar.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btConfirmar.setPreferredSize(new Dimension(350, 54));
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });

        btSair.setBackground(new Color(255, 102, 102));
        btSair.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSair.setForeground(new Color(255, 255, 255));
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btSair.setText(" CANCELAR");
        btSair.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSair.setPreferredSize(new Dimension(350, 54));
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });

        panelQuantidadeLancada1.setBackground(new Color(255, 255, 204));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(255, 255, 204));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        txtInformacao.setBackground(new Color(255, 255, 204));
        txtInformacao.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtInformacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtInformacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtInformacaoKeyPressed(evt);
            }
        });
        panelQuantidadeLancada1.add(txtInformacao, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the title spans the full width. Under it, btConfirmar (311 wide) is
        // followed by a column with btTeclado pushed to the right and btSair (275 wide). A
        // separate parallel group places the 596-wide input panel with a gap of at least 74 on its
        // right.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(txtMensagem, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(btConfirmar, javax.swing.GroupLayout.PREFERRED_SIZE, 311, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                        .addComponent(btTeclado, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addComponent(btSair, javax.swing.GroupLayout.PREFERRED_SIZE, 275, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 66, Short.MAX_VALUE)))))
                        .addContainerGap())
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(panelQuantidadeLancada1, javax.swing.GroupLayout.PREFERRED_SIZE, 596, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(74, Short.MAX_VALUE)))
        );
        // Vertically, the title is 50 tall, btTeclado 70, then a 4-pixel gap before the
        // baseline-aligned buttons. The 71-tall input panel sits in its own parallel group, placed
        // by its 51 top gap and 74 bottom gap, so it shares rows with those components rather than
        // stacking below them.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(txtMensagem, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btTeclado, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(btConfirmar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btSair, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap(51, Short.MAX_VALUE)
                                .addComponent(panelQuantidadeLancada1, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(74, Short.MAX_VALUE)))
        );

        ePanelShadow1.add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(ePanelShadow1, java.awt.BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the input field confirms with the same value as btConfirmar. Cancelling by key goes
     * through the root-pane Escape binding instead.
     */
    private void txtInformacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtInformacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            dispose();
            mensagemRetorno = txtInformacao.getText().trim().toUpperCase();
        }
    }//GEN-LAST:event_txtInformacaoKeyPressed

    private void btTecladoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btTecladoActionPerformed

    }//GEN-LAST:event_btTecladoActionPerformed

    /**
     * Stores the field's text trimmed and upper-cased, so "  sim " becomes "SIM". An empty field
     * gives an empty string, the same value a cancel gives.
     */
    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        this.dispose();
        RetornaTexto.mensagemRetorno = txtInformacao.getText().trim().toUpperCase();
    }//GEN-LAST:event_btConfirmarActionPerformed

    /**
     * Cancel always stores an empty string, whatever was typed.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        this.dispose();
        RetornaTexto.mensagemRetorno = "";
    }//GEN-LAST:event_btSairActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btConfirmar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSair;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTeclado;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow ePanelShadow1;
    private javax.swing.JPanel jPanel1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
    /**
     * Static and shared across instances, so each rebuild re-points it, and the keyboard callbacks
     * and key handlers read whichever field it refers to when they run.
     */
    private static javax.swing.JTextField txtInformacao;
    private static javax.swing.JLabel txtMensagem;
    // End of variables declaration//GEN-END:variables
}
