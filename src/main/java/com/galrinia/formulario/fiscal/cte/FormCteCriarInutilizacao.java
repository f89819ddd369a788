/*
 * Collects a series, a starting and final CTe number and a justification for a number-range
 * invalidation, and saves them through GravarCteInutilizacao. The constructor fills the series
 * from the workstation CTe settings in FormPrincipal and puts focus there. Enter then moves
 * through the start number, the end number and the justification. Saving, the close button, ESC
 * and a window-closing event all clear the static cache and dispose the dialog. The next
 * getInstancia call therefore builds a new form, with the series filled in again.
 */
package com.galrinia.formulario.fiscal.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cte.GravarCteInutilizacao;
import com.galrinia.modelo.CteInutilizacao;
import com.galrinia.modelo.CteObj;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormCteCriarInutilizacao extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Static cache returned by getInstancia. It is set to null on every close path and inside
     * criarCartaCorrecao after a save, so a disposed dialog is never reused.
     */
    private static FormCteCriarInutilizacao formCteCriarInutilizacao;

    public CteObj cte;

    public FormCteCriarInutilizacao() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Fires when ESC is pressed with no modifier keys.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The cache is cleared before dispose so that the next getInstancia call creates a
                // fresh dialog.
                formCteCriarInutilizacao = null;
                janela = null;
                dispose();
            }
        };

        // associa tecla ESC ao fechamento do formulário.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        // Must use the same action name that was put into the input map; WHEN_IN_FOCUSED_WINDOW
        // lets ESC close the form from any focused field.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Handles close requests from the window system, since the undecorated dialog has no
        // title-bar button.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                formCteCriarInutilizacao = null;
                janela = null;
                dispose();
            }
        });
        
        // Pre-fills the configured series and selects it, so typing replaces the default while
        // Enter keeps it and moves on.
        txtSerie.setText(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getSerieCte());
        txtSerie.grabFocus();
        txtSerie.selectAll();
    }

    /**
     * Creates the form lazily and returns the same object until a close path or a save clears
     * formCteCriarInutilizacao.
     */
    public static FormCteCriarInutilizacao getInstancia() {
        // The first call builds the form, later calls return it, and a call after save or close
        // builds a new one.
        if (formCteCriarInutilizacao == null) {
            formCteCriarInutilizacao = new FormCteCriarInutilizacao();
        }
        return formCteCriarInutilizacao;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtJustificativa = new javax.swing.JTextArea();
        jLabel3 = new javax.swing.JLabel();
        txtSerie = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNumeroInicial = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtNumeroFinal = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Must come before pack, because Swing refuses to change decoration on a displayable
        // window.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cte Inutilização");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Two buttons in one row give two equal columns, 215 pixels each of the 430 set below.
        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Inutilizar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btFechar.setFont(new java.awt.Font("Tahoma", 1, 14));
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        // y=263 sits just under the justification area, which runs from y=70 to 260 (70 + 190).
        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 263, 430, 30));

        jScrollPane2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        txtJustificativa.setColumns(20);
        txtJustificativa.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtJustificativa.setLineWrap(true);
        txtJustificativa.setRows(5);
        txtJustificativa.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jScrollPane2.setViewportView(txtJustificativa);

        jInternalFrame1.getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 420, 190));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel3.setText("Justificativa da inutilização");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 190, -1));

        txtSerie.setFont(new java.awt.Font("Tahoma", 1, 15));
        txtSerie.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSerieKeyPressed(evt);
            }
        });
        // The series, start and end fields sit side by side at x=10, 150 and 290, each 140 wide,
        // filling x=10 to 430.
        jInternalFrame1.getContentPane().add(txtSerie, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 140, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("Série");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 110, -1));

        txtNumeroInicial.setFont(new java.awt.Font("Tahoma", 1, 15));
        txtNumeroInicial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroInicial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroInicialKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroInicial, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 20, 140, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setText("Número inicial");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 5, 110, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel6.setText("Número final");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 5, 110, -1));

        txtNumeroFinal.setFont(new java.awt.Font("Tahoma", 1, 15));
        txtNumeroFinal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroFinal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroFinalKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 20, 140, 25));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Relies on criarCartaCorrecao to clear the cache and dispose. If gravar throws, neither that
     * nor the dispose here runs, and the form stays open.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        criarCartaCorrecao();
        dispose();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        formCteCriarInutilizacao = null;
        janela = null;
        dispose();
    }

    private void txtSerieKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroInicial.grabFocus();
            txtNumeroInicial.selectAll();
        }
    }

    private void txtNumeroInicialKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroFinal.grabFocus();
            txtNumeroFinal.selectAll();
        }
    }

    /**
     * The justification area has no key listener, so Enter typed there adds a line break.
     */
    private void txtNumeroFinalKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtJustificativa.grabFocus();
            txtJustificativa.selectAll();
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea txtJustificativa;
    private javax.swing.JTextField txtNumeroFinal;
    private javax.swing.JTextField txtNumeroInicial;
    private javax.swing.JTextField txtSerie;
    // End of variables declaration

    private void criarCartaCorrecao() {

        // The series and start number are only trimmed, while the end number and justification are
        // also upper-cased; for example " erro de digitação " becomes "ERRO DE DIGITAÇÃO". The
        // numbers stay as text and empty boxes go through as empty strings.
        CteInutilizacao cartaDeCorrecao = new CteInutilizacao();
        cartaDeCorrecao.setSerie(txtSerie.getText().trim());
        cartaDeCorrecao.setNctInicial((txtNumeroInicial.getText().trim()));
        cartaDeCorrecao.setNctFinal(txtNumeroFinal.getText().trim().toUpperCase());
        cartaDeCorrecao.setJustificativa(txtJustificativa.getText().trim().toUpperCase());

        GravarCteInutilizacao gravarCteInutilizacao = new GravarCteInutilizacao();
        gravarCteInutilizacao.gravar(cartaDeCorrecao);

        // Shown only after gravar returns without throwing.
        MensagemUtil.mensagemGrande("Inutilização criada com sucesso, pendente o envio.");
        // Clearing the cache here, and not only in the button handler, means any caller of this
        // save routine leaves getInstancia ready to build a new form.
        janela = null;
        formCteCriarInutilizacao = null;
        dispose();
    }

}
