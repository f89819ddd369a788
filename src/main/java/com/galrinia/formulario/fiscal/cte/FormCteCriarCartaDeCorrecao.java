/*
 * Collects the group, field and new value of a correction letter for the CTe held in cte, and
 * saves them through GravarCteCartaDeCorrecao. The form is built once by initComponents and then
 * wired up by the constructor. Enter moves focus from the group field to the field box and then to
 * the value area. Saving, the close button, ESC and a window-closing event each clear the cached
 * instance and dispose the dialog, so the next getInstancia call builds a fresh form with empty
 * fields.
 */
package com.galrinia.formulario.fiscal.cte;

import com.galrinia.helpers.cte.GravarCteCartaDeCorrecao;
import com.galrinia.modelo.CteCartaDeCorrecao;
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

/**
 * Undecorated dialog that records a correction letter for the CTe in cte. One instance is cached
 * in formCteCriarCartaDeCorrecao and handed out by getInstancia.
 */
public class FormCteCriarCartaDeCorrecao extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Static cache shared by every caller of getInstancia. Each close path in this class sets it
     * to null before dispose, so a disposed dialog is never handed out again.
     */
    private static FormCteCriarCartaDeCorrecao formCteCriarCartaDeCorrecao;

    /**
     * Read only when the user confirms, by criarCartaCorrecao, so a caller sets it after
     * getInstancia and before the save button is pressed; whatever it holds at that moment is what
     * the letter is linked to.
     */
    public CteObj cte;

    public FormCteCriarCartaDeCorrecao() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Modifiers 0 and onKeyRelease false make the binding fire when ESC is pressed, with no
        // Shift or Ctrl held.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The cache is cleared before dispose so that a later getInstancia builds a new
                // dialog instead of returning this disposed one.
                formCteCriarCartaDeCorrecao = null;
                janela = null;
                dispose();
            }
        };

        // associa tecla ESC ao fechamento do formulário.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        // The action-map key must match the name put into the input map just above, or ESC would
        // do nothing. WHEN_IN_FOCUSED_WINDOW makes ESC work whichever field has focus.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Covers close requests that come from the window system; the dialog is undecorated, so it
        // has no title-bar close button of its own.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                formCteCriarCartaDeCorrecao = null;
                janela = null;
                dispose();
            }
        });
        
        // Starts the Enter chain on the group field, the first of the three inputs.
        txtGrupoAlteracao.grabFocus();
        txtGrupoAlteracao.selectAll();
    }

    /**
     * Creates the form lazily and returns the same object until a close path sets formCteCriarCartaDeCorrecao
     * back to null.
     */
    public static FormCteCriarCartaDeCorrecao getInstancia() {
        // For example, the first call creates the form, a second call returns the same object, and
        // after ESC the next call creates a new one.
        if (formCteCriarCartaDeCorrecao == null) {
            formCteCriarCartaDeCorrecao = new FormCteCriarCartaDeCorrecao();
        }
        return formCteCriarCartaDeCorrecao;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtValorAlteracao = new javax.swing.JTextArea();
        jLabel3 = new javax.swing.JLabel();
        txtGrupoAlteracao = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtCampoAlteracao = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Must run before pack at the end of this method, because Swing rejects setUndecorated
        // once the dialog is displayable.
        setUndecorated(true);

        jInternalFrame1.setTitle("Carta de Correção Eletrônica para Cte");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // With one row and two buttons, GridLayout makes two equal columns, so each button gets
        // 260 of the 520 pixels set below.
        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Confirmar correção");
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

        // Placed at y=263, just under the text area, which spans y=100 to 260 (100 + 160).
        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 263, 520, 30));

        jScrollPane2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        txtValorAlteracao.setColumns(20);
        txtValorAlteracao.setFont(new java.awt.Font("Tahoma", 1, 14));
        // Long corrections wrap at the area's width rather than scrolling sideways; wrapping
        // breaks between characters, not words.
        txtValorAlteracao.setLineWrap(true);
        txtValorAlteracao.setRows(5);
        txtValorAlteracao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jScrollPane2.setViewportView(txtValorAlteracao);

        jInternalFrame1.getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 510, 160));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel3.setText("Correção para aplicar no Cte");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 85, 460, -1));

        txtGrupoAlteracao.setFont(new java.awt.Font("Tahoma", 1, 15));
        txtGrupoAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGrupoAlteracao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGrupoAlteracaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtGrupoAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 510, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("Grupo alteração");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 110, -1));

        txtCampoAlteracao.setFont(new java.awt.Font("Tahoma", 1, 15));
        txtCampoAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCampoAlteracao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCampoAlteracaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCampoAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 510, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel4.setText("Campo alterção");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 45, 110, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the internal frame's preferred size, which comes from the absolute
        // constraints above.
        pack();
    }

    /**
     * The save runs first; if gravar throws, the cleanup lines are skipped and the dialog stays
     * open and cached.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        criarCartaCorrecao();
        formCteCriarCartaDeCorrecao = null;
        janela = null;
        dispose();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        formCteCriarCartaDeCorrecao = null;
        janela = null;
        dispose();
    }

    private void txtGrupoAlteracaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCampoAlteracao.grabFocus();
            txtCampoAlteracao.selectAll();
        }
    }

    /**
     * The value area has no key listener, so Enter typed there inserts a line break instead of
     * moving on.
     */
    private void txtCampoAlteracaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorAlteracao.grabFocus();
            txtValorAlteracao.selectAll();
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextField txtCampoAlteracao;
    private javax.swing.JTextField txtGrupoAlteracao;
    private javax.swing.JTextArea txtValorAlteracao;
    // End of variables declaration

    private void criarCartaCorrecao() {

        // Group and field are trimmed, and the value is trimmed and upper-cased; for example " rua
        // a " becomes "RUA A". Empty boxes are passed on as empty strings.
        CteCartaDeCorrecao cartaDeCorrecao = new CteCartaDeCorrecao();
        cartaDeCorrecao.setCte(cte);
        cartaDeCorrecao.setCampoAlterado(txtCampoAlteracao.getText().trim());
        cartaDeCorrecao.setGrupoAlterado(txtGrupoAlteracao.getText().trim());
        cartaDeCorrecao.setValorAlterado(txtValorAlteracao.getText().trim().toUpperCase());

        GravarCteCartaDeCorrecao gravarCteCartaDeCorrecao = new GravarCteCartaDeCorrecao();
        gravarCteCartaDeCorrecao.gravar(cartaDeCorrecao);

        // Reached only if gravar returns normally.
        MensagemUtil.mensagemGrande("Carta de correção criada, pendente o envio.");
    }

}
