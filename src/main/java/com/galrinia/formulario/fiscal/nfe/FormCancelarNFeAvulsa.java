/*
 * Dialog that cancels an NF-e from its access key and authorization protocol, passing the request
 * to CanceladorNFe. The cancel button sends both trimmed fields, a fixed justification text and
 * the state of the NF-e checkbox, and the dialog stays open afterwards. getInstancia keeps one
 * dialog in a static field. The Escape binding, the window close handler and the close button each
 * clear that field and janela and then dispose, so the next request builds a fresh dialog.
 * consultarNFe starts a key lookup with ConsultarChaveNFe on its own thread.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.helpers.nfe.CanceladorNFe;
import com.galrinia.helpers.nfe.ConsultarChaveNFe;
import com.galrinia.modelo.Cidade;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.lang.StringUtils;

public class FormCancelarNFeAvulsa extends javax.swing.JDialog {

    private JDialog janela;
    private static FormCancelarNFeAvulsa formCancelarNFeAvulsa;
    public Cidade cidadeCidade;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField txtChave;
    private javax.swing.JCheckBox txtNFe;
    private javax.swing.JTextField txtProtocolo;

    public FormCancelarNFeAvulsa() {

        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape works from either text field or a button;
        // it repeats the same three closing steps as btFecharActionPerformed.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formCancelarNFeAvulsa = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Handles a close requested by the system. DISPOSE_ON_CLOSE already disposes the dialog,
        // and this handler also clears the shared instance so it is not reused.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);
                formCancelarNFeAvulsa = null;
                janela = null;
                dispose();
            }

        });

        // Places the cursor in the key field with any existing text selected, so typing replaces
        // that text.
        txtChave.grabFocus();
        txtChave.selectAll();

    }

    /**
     * Returns the held dialog until one of the close paths sets the field back to null.
     */
    public static FormCancelarNFeAvulsa getInstancia() {
        if (formCancelarNFeAvulsa == null) {
            formCancelarNFeAvulsa = new FormCancelarNFeAvulsa();
        }
        return formCancelarNFeAvulsa;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        txtChave = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtProtocolo = new javax.swing.JTextField();
        txtNFe = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Minimum, maximum and preferred size are all 542 by 226, so pack below produces that
        // fixed size whatever the content's own preferred size is.
        setMaximumSize(new java.awt.Dimension(542, 226));
        setMinimumSize(new java.awt.Dimension(542, 226));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(542, 226));

        jInternalFrame1.setTitle("Cancelador de nfe");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The row count of 1 decides the grid, so the two buttons form two equal columns across
        // the 520-pixel panel.
        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        // Despite the label, this is the button that sends the NF-e cancellation; closing the
        // dialog is done by btFechar.
        btSalvar.setText("Cancelar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btFechar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 143, 520, 40));

        txtChave.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        txtChave.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtChave.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtChaveKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtChave, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 510, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Chave da nota fiscal");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 240, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Protocolo");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 240, -1));

        txtProtocolo.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        txtProtocolo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtProtocolo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProtocoloKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtProtocolo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 510, 25));

        // Checked by default, so the cancellation is sent with the flag set unless the user
        // unticks it.
        txtNFe.setSelected(true);
        txtNFe.setText("NF-e");
        jInternalFrame1.getContentPane().add(txtNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    private void btSalvarActionPerformed(ActionEvent evt) {

        // Both fields are trimmed so stray spaces do not reach the request, and the justification
        // is always the same fixed text. Nothing here closes the dialog or clears the fields
        // afterwards.
        CanceladorNFe.cancelarAvulsa(txtChave.getText().trim(), txtProtocolo.getText().trim(), "ERRO DE EMISSAO DA NOTA FISCAL ELETRONICA", txtNFe.isSelected());

    }

    private void btFecharActionPerformed(ActionEvent evt) {
        formCancelarNFeAvulsa = null;
        janela = null;
        dispose();
    }

    private void txtChaveKeyPressed(KeyEvent evt) {

    }

    private void txtProtocoloKeyPressed(KeyEvent evt) {

    }

    /**
     * Does nothing when the key is blank. Otherwise the lookup runs on a new thread so the query
     * does not block the Swing event thread, and no result is read back here.
     */
    private void consultarNFe() {

        if (StringUtils.isNotBlank(txtChave.getText())) {
            String chave = txtChave.getText().trim();
            ConsultarChaveNFe consultaNFe = new ConsultarChaveNFe(chave);
            Thread consultaChave = new Thread(consultaNFe);
            consultaChave.start();

        }

    }

}
