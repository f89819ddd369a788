/*
 * Undecorated dialog that edits the database connection settings kept in the file named by
 * FormPrincipal.NOME_ARQUIVO_CONEXAO. The constructor builds a fixed-position layout, then loads
 * the file when it exists and shows its values. Saving requires a typed password, encrypts it and
 * writes every field back through ConfiguracaoBancoDeDados. getInstancia shares one dialog until
 * Escape or a window close calls fechar. fechar clears the shared reference and disposes the
 * dialog, so the next getInstancia builds a fresh one that rereads the file.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.modelo.Empresa;
import com.galrinia.util.Encrypter;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormConfiguraBancoDeDados extends javax.swing.JDialog {

    /**
     * Created in the constructor after initComponents; it holds the values read from and written
     * to the connection file.
     */
    private ConfiguracaoBancoDeDados configuracao;
    /// <summary>
    /// Instancia
    /// </summary>
    private javax.swing.JDialog janela;

    Empresa empresaSelecionada;

    /// <summary>
    /// Ponteiro (controla se existirá mais de uma instancia do form na tela)
    /// </summary>
    private static FormConfiguraBancoDeDados formPonteiro;

    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;

    private javax.swing.JTextField txtBanco;
    private javax.swing.JTextField txtPorta;
    private javax.swing.JPasswordField txtSenha;
    private javax.swing.JTextField txtUrlServidor;
    private javax.swing.JTextField txtUsuario;

    public FormConfiguraBancoDeDados() {
        super();
        // initComponents must run first, because setarDados below writes into the text fields it
        // creates.
        initComponents();

        configuracao = new ConfiguracaoBancoDeDados(FormPrincipal.NOME_ARQUIVO_CONEXAO);

        setIconImage(new IconeSistema().iconeDoSistema());

        // The binding is on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke("ESCAPE");
        Action escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Without the file, every field starts empty and nothing is read.
        if (configuracao.arquivoExiste()) {
            configuracao.ler();
            setarDados();
        }

    }

    /*
     * @return Instancia ponteiro da classe (unica instancia)
     */
    public static FormConfiguraBancoDeDados getInstancia() {
        // The same dialog is returned until fechar sets formPonteiro to null; after that the
        // constructor runs again.
        if (formPonteiro == null) {
            formPonteiro = new FormConfiguraBancoDeDados();
        }
        return formPonteiro;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuração de conexão com o banco de dados do sistema");
        // With the dialog undecorated, the only title bar shown is the internal frame's.
        setUndecorated(true);
        // AbsoluteLayout places each component at fixed pixel coordinates given as x, y, width and
        // height, where -1 keeps the preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Configuração de acesso ao banco de dados");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel1.setText("Usuário");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, -1, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel3.setText("Nome do host");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 20, 210, -1));

        // A one-row grid stretches the single save button across the 480-pixel strip.
        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 14));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif")));
        btSalvar.setText("Confirmar configurações de acesso ao banco de dados do sistema");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });

        jPanel2.add(btSalvar);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 113, 480, 30));

        txtBanco.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtBanco.setBorder(
                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Each field sits under its label. Banco is at 10,40, host at 130,40, porta at 340,40,
        // usuário at 10,80 and senha at 130,80.
        jPanel1.add(txtBanco, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 120, 25));

        txtUrlServidor.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtUrlServidor.setBorder(
                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtUrlServidor, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 40, 210, 25));

        txtUsuario.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtUsuario.setBorder(
                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtUsuario, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 120, 25));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel6.setText("Nome do banco");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel7.setText("Senha");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 65, -1, -1));

        txtPorta.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtPorta.setBorder(
                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtPorta, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 40, 150, 25));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel8.setText("Porta");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 20, -1, -1));

        txtSenha.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtSenha.setBorder(
                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtSenha, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 80, 130, 25));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 500, 150));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // pack sizes the dialog to the preferred size of the internal frame it holds.
        pack();
    }//GEN-END:initComponents

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void salvar() {
        // An empty password stops the whole save with a message. The other fields are not checked
        // and may be saved empty.
        if (txtSenha.getText().length() <= 0) {
            MensagemUtil.mensagemGrande("Informe a senha do banco de dados");
        } else {
            configuracao.setUsuario(txtUsuario.getText());
            // Only the password is encrypted, with Encrypter.CHAVE, before storing. The other
            // values are stored exactly as typed.
            configuracao.setSenha(Encrypter.encriptar(Encrypter.CHAVE, txtSenha.getText()));
            configuracao.setUrlServidor(txtUrlServidor.getText());
            configuracao.setPorta(txtPorta.getText());
            configuracao.setBanco(txtBanco.getText());
            // gravar writes the configuration in one step, so every setter above must run before
            // it.
            configuracao.gravar();
        }
    }

    /**
     * Fills four fields. txtSenha stays empty, so every save needs the password typed again.
     */
    private void setarDados() {
        txtBanco.setText(configuracao.getBanco());
        txtPorta.setText(configuracao.getPorta());
        txtUrlServidor.setText(configuracao.getUrlServidor());
        txtUsuario.setText(configuracao.getUsuario());
    }

    private void fechar() {
        // Clearing formPonteiro before dispose lets getInstancia build a new dialog that rereads
        // the file.
        formPonteiro = null;
        janela = null;
        dispose();
    }

}
