/*
 * Shows the text returned by an electronic fiscal document query in an undecorated dialog whose
 * visible title bar is an inner JInternalFrame. Callers get the dialog through getInstancia, which
 * keeps one shared instance in a static field, and then write into the public read-only text area.
 * Escape, the window-closing event and the close button all run the same three steps: clear the
 * static field, clear janela, then dispose. The next getInstancia call therefore builds a fresh
 * dialog with an empty text area.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRetornoConsultaDocumento extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; null means no open dialog, and each close path
     * resets it to null.
     */
    private static FormRetornoConsultaDocumento formRetornoConsultaDocumento;
    private javax.swing.JButton btFechar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Public so the caller can set the query result text after getting the instance; the user
     * cannot edit it.
     */
    public javax.swing.JTextArea txtRetorno;

    public FormRetornoConsultaDocumento() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                formRetornoConsultaDocumento = null;
                janela = null;
                dispose();
            }
        };
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire whichever child holds focus,
        // including the text area.
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // DISPOSE_ON_CLOSE alone would dispose the window but leave the static field pointing at
        // the disposed dialog, and getInstancia would keep returning it.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                 formRetornoConsultaDocumento = null;
                 janela = null;
                 dispose();
            }
        });
           
    }
    
    /**
     * Creates the dialog lazily on the first call after a close and otherwise returns the same
     * object, so repeated calls do not stack several copies.
     */
    public static FormRetornoConsultaDocumento getInstancia() {
         if (formRetornoConsultaDocumento == null) {
               formRetornoConsultaDocumento = new FormRetornoConsultaDocumento();
         }
        return formRetornoConsultaDocumento;
    }

   
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtRetorno = new javax.swing.JTextArea();
        jLabel8 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // With no native decorations, the JInternalFrame title set below is the only title the
        // user sees.
        setUndecorated(true);
        // AbsoluteLayout places each component at the fixed x, y, width and height given in its
        // AbsoluteConstraints; a width or height of -1 uses the component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Consulta de documento fiscal eletrônico");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setText("Dados do retorno da consulta");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 370, -1));

        txtRetorno.setEditable(false);
        txtRetorno.setColumns(20);
        txtRetorno.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtRetorno.setLineWrap(true);
        txtRetorno.setRows(5);
        txtRetorno.setWrapStyleWord(true);
        // Keeps the text black if the area is ever disabled, instead of the look-and-feel's
        // disabled colour.
        txtRetorno.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jScrollPane2.setViewportView(txtRetorno);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 510, 130));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("CÓDIGO CEST");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 530, 160));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 22, -1, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btFechar.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        // The button row starts at y 163, just below the 160-pixel-high panel that holds the text
        // area.
        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 163, 520, 30));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 540, -1));

        // pack sizes the dialog from the inner frame's preferred size, with its width fixed at 540
        // by the constraint above.
        pack();
    }

    /**
     * Same cleanup as Escape and window closing, so every exit leaves getInstancia ready to build
     * a new dialog.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        formRetornoConsultaDocumento = null;
        janela = null;
        dispose();
    }

}
