/*
 * Shows a borderless dialog that asks whether to print the NFC-e or NF-e for the current
 * operation, and passes the answer to a ConfirmaGerarDFe screen. Callers get the one shared dialog
 * from getInstancia and must pass the screen through informarTela before either answer is given. A
 * yes, from the button or a key, disposes the dialog and then asks the screen to transmit the
 * note. A no asks the screen to close its full payment window and then disposes the dialog. The
 * constructor attaches the keyboard shortcuts to the content pane's components, so they work from
 * whichever one has focus.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.ConfirmaGerarDFe;
import com.galrinia.integracao.atualizador.ErpUtil;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("NULL")
public class FormConfirmaGeracaoNFeNFCe extends javax.swing.JDialog {

    /**
     * Logs which answer was chosen, one line per click.
     */
    private static final Logger log = LoggerFactory.getLogger(FormConfirmaGeracaoNFeNFCe.class);

    /**
     * Screen that receives the answer, set by informarTela. Both button handlers call it without a
     * check, so it must be set before the dialog can be answered.
     */
    private ConfirmaGerarDFe tela;

    private JDialog janela;

    /**
     * Shared instance, created on the first getInstancia call and reused after that.
     */
    private static FormConfirmaGeracaoNFeNFCe formConfirmaGerarNFCe;
    public static Boolean operacao = false;

    /**
     * Builds the components, then adds six key listeners in turn to every JComponent that
     * ErpUtil.findComponents returns for the content pane. Each listener handles one key and
     * clicks btSim or btNao, so keys take the same path as mouse clicks.
     */
    public FormConfirmaGeracaoNFeNFCe() {
        initComponents();
        // A colour with zero alpha makes the window itself see-through, so only the rounded,
        // shadowed panels are painted. Java accepts a background alpha below 255 only on an
        // undecorated window, which initComponents has already set.
        setBackground(new Color(0, 0, 0, 0));

        // Key code 27 is KeyEvent.VK_ESCAPE, so Escape cancels.
        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == 27) {
                            btNao.doClick();
                        }
                    }
                }));

        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == 10) {
                            // Enter (code 10) follows a system parameter: when it is true, Enter
                            // confirms printing, and otherwise Enter cancels.
                            if (FormPrincipal.PARAMETRO_SISTEMA.getBotaoGerarNFeEmFoco()) {
                                btSim.doClick();
                            } else {
                                btNao.doClick();
                            }
                        }
                    }
                }));

        // Keypad 1 (code 97) confirms, matching the "1-IMPRIMIR" label, and keypad 2 (code 98) in
        // the next block cancels.
        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == 97) {
                            btSim.doClick();
                        }
                    }
                }));

        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == 98) {
                            btNao.doClick();
                        }
                    }
                }));

        // Top-row 1 (code 49) also confirms, and top-row 2 (code 50) in the next block cancels, so
        // both digit rows work.
        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == 49) {
                            btSim.doClick();
                        }
                    }
                }));

        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == 50) {
                            btNao.doClick();
                        }
                    }
                }));

    }

    /**
     * The first call builds the dialog. Later calls return that same object, so the constructor's
     * key listeners are added once and the screen set earlier stays in place until informarTela
     * replaces it.
     */
    public static FormConfirmaGeracaoNFeNFCe getInstancia() {
        if (formConfirmaGerarNFCe == null) {
            formConfirmaGerarNFCe = new FormConfirmaGeracaoNFeNFCe();
        }
        return formConfirmaGerarNFCe;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMinimumSize(new java.awt.Dimension(763, 254));
        // Must come before the transparent background set in the constructor (see there).
        setUndecorated(true);
        setSize(new java.awt.Dimension(763, 254));

        // The 6-pixel empty border leaves room around the panels for the shadow panel to paint its
        // shadow.
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("IMPRIMIR  NFC-e / NF-e DA OPERAÇÃO ?");
        centro.add(jLabel1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(255, 204, 0));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The leading digit in each label shows the number key wired to that button in the
        // constructor.
        btSim.setText("1-IMPRIMIR");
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
        btNao.setText("2-CANCELAR");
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

        // Sizes the window to its preferred layout. The window does not go below the 763 by 254
        // minimum set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cancel asks the screen to close its full payment window first, and then disposes this
     * dialog.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        log.info("Nao confirmou geracao da NFCe");
        tela.fecharJanelaDePagamentoTotal();
        fechar();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Confirm logs the answer and goes through enviarCupom.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        log.info("Confirmou geracao da NFCe");
        this.enviarCupom();
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * The dialog is disposed before transmitNota runs, so it is already gone while the note is
     * transmitted.
     */
    private void enviarCupom() {
        fechar();
        tela.transmitirNota();
    }

    /**
     * Must be called before the dialog is shown, and again whenever a different screen should
     * receive the answer.
     */
    public void informarTela(ConfirmaGerarDFe tela) {
        this.tela = tela;
    }

    /**
     * Dispose frees the window's native resources but keeps the object, so the shared instance
     * from getInstancia can be shown again later.
     */
    private void fechar() {
        this.dispose();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    // End of variables declaration//GEN-END:variables
}
