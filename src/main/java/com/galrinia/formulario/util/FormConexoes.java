/*
 * Lets the user pick one database connection at startup and records the choice in
 * FormPrincipal.ESQUEMA_BANCO. The constructor builds a modal, undecorated dialog, fills the combo
 * box from LerConexoes.conexoes() and wires both Escape and window closing to end the whole
 * program. Clicking the button and pressing Enter in the combo box both run processar, which drops
 * the cached instance, disposes the dialog and then stores the selected entry. The combo box is
 * held in a static field, so the static esquemaSelecionado reads the one from the most recently
 * built dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.parametro.LerConexoes;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormConexoes extends javax.swing.JDialog 
{
    private JDialog janela;
    /**
     * Cached instance returned by getInstancia; set back to null on every exit path, so the next
     * call builds a new dialog with a freshly read connection list.
     */
    private static FormConexoes formConexoes;
    /**
     * Static so esquemaSelecionado can be called without an instance; each run of initComponents
     * replaces it with the new dialog's combo box.
     */
    private static UJComboBox cbConexoes;

    public FormConexoes() 
    {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape asks first; only a confirmed answer ends the process with status 0,
                // otherwise the dialog stays open.
                if (MensagemUtil.confirmacao("Deseja finalizar essa operação?")) {
                    janela = null;
                    formConexoes = null;
                    System.exit(0);
                }
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With DO_NOTHING_ON_CLOSE set in initComponents, this listener alone decides what closing
        // does: it exits the program with no confirmation, unlike Escape.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                
                janela = null;
                formConexoes = null;
                System.exit(0);
            }
        });
        
        // Must run after initComponents, because it fills the combo box created there.
        listarEsquemas();
    }

    /**
     * Creates the dialog on the first call and returns that same one until processar or an exit
     * path clears the cache.
     */
    public static FormConexoes getInstancia() {

        if (formConexoes == null) {
            formConexoes = new FormConexoes();
        }

        return formConexoes;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() 
    {
        jComboBox1 = new javax.swing.JComboBox();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel3 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        cbConexoes = new UJComboBox();

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Banco de dados");
        // Modal, so a setVisible(true) on this dialog blocks the caller until the dialog is
        // disposed.
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        setType(java.awt.Window.Type.POPUP);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Bases de dados");
        jInternalFrame1.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/database_go.png"))); // NOI18N
        jInternalFrame1.setMaximumSize(null);
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setLayout(new java.awt.GridLayout(1, 2));
        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 256, 235, 25));

        jButton2.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jButton2.setText("Conectar na base de dados selecionada");
        jButton2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 55, 310, 35));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText("Selecione o banco de dados para conectar");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 280, 30));

        cbConexoes.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        cbConexoes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbConexoesKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbConexoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 310, -1));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 320, 120));

        pack();
        setLocationRelativeTo(null);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        processar();
    }                                        

    private void cbConexoesKeyPressed(KeyEvent evt) {                                      
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            processar();
        }
    }                                     

    /**
     * Shows the FormRegistro dialog modal and centred on screen; because it is modal, this call
     * returns only once that dialog is hidden.
     */
    public static void chamarRegistro()
    {
        JDialog janela = FormRegistro.getInstancia();

        janela.setModal(true);
        janela.setLocationRelativeTo(null);
        janela.toFront();
        janela.setVisible(true);
    }
    
    /**
     * Reads the current selection, publishes it to FormPrincipal.ESQUEMA_BANCO and returns it. It
     * calls toString on the selected item directly, so it needs a selection, and an empty list has
     * none.
     */
    public static String esquemaSelecionado()
    {
        String banco = cbConexoes.getSelectedItem().toString();
        FormPrincipal.ESQUEMA_BANCO = banco;

        return banco;
    }

    /**
     * Disposing before reading the selection still works, because cbConexoes is static and keeps
     * referring to this dialog's combo box. Both steps run in one event handler, so code blocked
     * on this modal dialog resumes only after ESQUEMA_BANCO is set.
     */
    private void processar()
    {
        janela = null;
        formConexoes = null;
        dispose();
        esquemaSelecionado();
    }
    
    private void listarEsquemas()
    {
        // Clears first so entries from an earlier fill are not kept; entries are then added in the
        // order conexoes() returns them.
        cbConexoes.removeAllItems();
        LerConexoes.conexoes().stream().forEach((conexao) -> {
            cbConexoes.addItem(conexao);
        });
    }
                    
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel3;
}
