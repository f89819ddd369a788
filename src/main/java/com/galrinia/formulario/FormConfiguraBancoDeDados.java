/*
 * Swing dialog that takes database connection settings from the user, checks them and saves them
 * through a ConfiguracaoBancoDeDados into a .properties file. The constructor builds the fields
 * with sample values in initComponents, then binds Escape and the window close request to fechar.
 * fechar clears the shared static instance and disposes the window. getInstancia returns that
 * shared dialog and creates it when needed, while main opens a new one on the event dispatch
 * thread. The confirm button runs salvar, which copies each field into the settings object, checks
 * it with ValidadorCampos, encrypts the password and has the settings object write the file.
 */
package com.galrinia.formulario;

import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.util.Encrypter;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ValidadorCampos;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.UnsupportedLookAndFeelException;

public class FormConfiguraBancoDeDados extends javax.swing.JDialog {

//------------------------------------------------------------------------------
    private ConfiguracaoBancoDeDados configuracao;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fechar sets it back to null so the next
     * getInstancia builds a new dialog instead of returning a disposed one.
     */
    private static FormConfiguraBancoDeDados formPonteiro;
//------------------------------------------------------------------------------
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField txtBanco;
    private javax.swing.JTextField txtNomeArquivoConfiguracao;
    private javax.swing.JTextField txtPorta;
    private javax.swing.JPasswordField txtSenha;
    private javax.swing.JTextField txtUrlServidor;
    private javax.swing.JTextField txtUsuario;
    private javax.swing.JCheckBox txtValidarBancoDeDados;
//------------------------------------------------------------------------------
    public FormConfiguraBancoDeDados() {
        // Must run first, because it creates every field that salvar reads.
        initComponents();
        this.configuracao = new ConfiguracaoBancoDeDados();

        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape reaches fechar whichever
        // field has focus; the dialog is undecorated and has no title bar of its own.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Sends a close request from the window system through fechar too, so the static instance
        // is cleared in that case as well.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

    }
//------------------------------------------------------------------------------

    public static FormConfiguraBancoDeDados getInstancia() {
        // Not synchronized, so calls should come from the Swing event thread, like the rest of the
        // Swing work here.
        if (formPonteiro == null) {
            formPonteiro = new FormConfiguraBancoDeDados();
        }

        return formPonteiro;
    }
//------------------------------------------------------------------------------

    public static void main(String args[]) throws UnsupportedLookAndFeelException {

        // Builds and shows the dialog on the event dispatch thread, and replaces formPonteiro so
        // getInstancia returns this window.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                formPonteiro = new FormConfiguraBancoDeDados();

                formPonteiro.setVisible(true);
                formPonteiro.toFront();
            }
        });

    }
//------------------------------------------------------------------------------

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        txtBanco = new javax.swing.JTextField();
        txtUrlServidor = new javax.swing.JTextField();
        txtUsuario = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtPorta = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtSenha = new javax.swing.JPasswordField();
        jLabel2 = new javax.swing.JLabel();
        txtNomeArquivoConfiguracao = new javax.swing.JTextField();
        txtValidarBancoDeDados = new JCheckBox();

        // When the window is closed this way, windowClosing calls fechar first, and then the
        // default operation disposes the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuração de conexão com o banco de dados do sistema");
        // With the dialog undecorated, the visible title bar is the one on the JInternalFrame
        // placed inside it.
        setUndecorated(true);
        // AbsoluteLayout puts each component at a fixed x, y, width and height, and -1 keeps the
        // component's preferred size on that axis.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Configuração de acesso ao banco de dados");
        jInternalFrame1 .setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Roboto", 0, 14)); // NOI18N
        jLabel1.setText("Usuário");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        jLabel3.setFont(new java.awt.Font("Roboto", 0, 14)); // NOI18N
        jLabel3.setText("Nome do host");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 42, 210, -1));

        // GridLayout ignores the column count when rows is non-zero, so the single button fills
        // the whole 480x40 area the panel gets.
        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btSalvar.setFont(new java.awt.Font("Roboto", 0, 14)); // NOI18N
        btSalvar.setText("Confirmar configurações de acesso ao banco de dados do sistema");
        // The save button is the path into salvar.
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 143, 480, 40));

        txtBanco.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        // The fields start with sample values, such as host localhost and port 5432, the usual
        // PostgreSQL port.
        txtBanco.setText("exemplo");
        txtBanco.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtBanco, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 120, 25));

        txtUrlServidor.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtUrlServidor.setText("localhost");
        txtUrlServidor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtUrlServidor, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 60, 210, 25));

        txtUsuario.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtUsuario.setText("exemplo");
        txtUsuario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtUsuario, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 120, 25));

        jLabel6.setFont(new java.awt.Font("Roboto", 0, 14)); // NOI18N
        jLabel6.setText("Nome do banco");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 42, -1, -1));

        jLabel7.setFont(new java.awt.Font("Roboto", 0, 14)); // NOI18N
        jLabel7.setText("Senha");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 90, -1, -1));

        txtPorta.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtPorta.setText("5432");
        txtPorta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtPorta, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 60, 150, 25));

        jLabel8.setFont(new java.awt.Font("Roboto", 0, 14)); // NOI18N
        jLabel8.setText("Porta");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 42, -1, -1));

        txtSenha.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtSenha.setText("SENHA_DO_BANCO");
        txtSenha.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtSenha, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 110, 130, 25));

        jLabel2.setFont(new java.awt.Font("Roboto", 0, 14)); // NOI18N
        jLabel2.setText("Nome do arquivo de configuração");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 230, -1));

        txtNomeArquivoConfiguracao.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtNomeArquivoConfiguracao.setText("exemplo");
        txtNomeArquivoConfiguracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtNomeArquivoConfiguracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 17, 480, 25));

        txtValidarBancoDeDados.setFont(new java.awt.Font("Roboto", 0, 14)); // NOI18N
        txtValidarBancoDeDados.setText("Validar banco de dados");
        // Unchecked at start, which salvar turns into "nao".
        jPanel1.add(txtValidarBancoDeDados, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 110, 230, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 500, 187));

        // Height is fixed at 220 and width -1 takes the preferred width; pack then sizes the
        // dialog to fit.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 220));

        pack();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed
//------------------------------------------------------------------------------

    private void salvar() {
        // Trimmed and lower-cased, so " Exemplo " becomes "exemplo", which the settings object
        // turns into exemplo.properties.
        configuracao.setNomeArquivo(txtNomeArquivoConfiguracao.getText().trim().toLowerCase());
        // The other fields are taken as typed, with no trimming.
        configuracao.setUsuario(txtUsuario.getText());
        // Plain text at this point, so validation sees what was typed; if validation fails, the
        // object keeps this plain value until the next salvar.
        configuracao.setSenha(txtSenha.getText());
        configuracao.setUrlServidor(txtUrlServidor.getText());
        configuracao.setPorta(txtPorta.getText());
        configuracao.setBanco(txtBanco.getText());
        // The checkbox becomes the "sim" or "nao" text that configuracao maps to hbm2ddl validate
        // or false.
        configuracao.setValidarBanco((txtValidarBancoDeDados.isSelected() ? "sim" : "nao"));

        if (ValidadorCampos.validar(configuracao)) {
            // Only the password is encrypted, after it was checked, before it is stored.
            // ConfiguracaoBancoDeDados.configuracao decrypts it with the same Encrypter.CHAVE, so
            // both sides must keep using that key or saved files stop decrypting.
            configuracao.setSenha(Encrypter.encriptar(Encrypter.CHAVE, txtSenha.getText()));
            // gravar resolves the file again from nomeArquivo, creates it if needed and shows its
            // own success or error dialog.
            configuracao.gravar();
        }

    }
//------------------------------------------------------------------------------

    private void fechar() {
        // Clearing the static reference lets getInstancia build a new dialog once this one is
        // disposed.
        formPonteiro = null;
        janela = null;
        dispose();
    }
//------------------------------------------------------------------------------

}
