/*
 * A modal login dialog that blocks the application until a user logs in with a valid license, or
 * until the process ends. The constructor clears the fields and then fills in the last saved
 * username from UltimoUsuarioLogado. Enter in the username field moves focus to the password
 * field. Enter there, or the Logar button, runs validarLogin, which checks the credentials through
 * UsuarioRepository. On success with a valid license, it saves the username and disposes the
 * dialog. With an invalid license, it opens FormRegistro instead. Cancel, and Escape or window
 * closing once confirmed, terminate the JVM with System.exit(0).
 */
package com.galrinia.formulario.util;

import com.galrinia.helpers.parametro.ValidadorLicenca;
import com.galrinia.interfaces.EfetuaLoginInterface;
import com.galrinia.modelo.UltimoUsuarioLogado;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormBaseDados extends JDialog implements EfetuaLoginInterface<Usuario> {

    private UltimoUsuarioLogado ultimoUsuarioLogado;
    private JDialog janela;
    /**
     * Shared instance from getInstancia; validarLogin sets it to null on a successful login so a
     * later call builds a new dialog.
     */
    private static FormBaseDados formBaseDados;
    public static boolean loginVenda = false;

    Usuario usuario = new Usuario();
    UsuarioRepository usuarioRepository = new UsuarioRepository();
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel3;
    /**
     * The two fields are static, so validarLogin reads them through the class name. Each
     * construction reassigns them in initComponents, so they refer to the fields of the most
     * recently built dialog.
     */
    public static JPasswordField txtSenha;
    public static JTextField txtUsername;

    public FormBaseDados() {
        ultimoUsuarioLogado = new UltimoUsuarioLogado();
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Both fields are emptied first; verificarUltimoLogon may then refill the username.
        txtSenha.setText(null);
        txtUsername.setText(null);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Declining the confirmation returns and leaves the login open. Confirming ends the whole
        // application, not just this dialog.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!MensagemUtil.confirmacao("Deseja finalizar essa operação?")) {
                    return;
                } else {
                    System.exit(0);
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // DO_NOTHING_ON_CLOSE keeps the window open, so this listener decides whether a close
        // request exits the process or is ignored.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (!MensagemUtil.confirmacao("Deseja finalizar essa operação?")) {
                    return;
                } else {
                    System.exit(0);
                }
            }
        });
        // Runs last because it needs the fields already created and cleared.
        verificarUltimoLogon();
    }

    public static FormBaseDados getInstancia() {
        if (formBaseDados == null) {
            formBaseDados = new FormBaseDados();
        }
        return formBaseDados;
    }

    
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtUsername = new JTextField();
        txtSenha = new JPasswordField();
        jPanel3 = new JPanel();
        jButton2 = new JButton();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("LOGIN - GALRINIA SISTEMA PARA GESTÃO DE PEQUENAS EMPRESAS");
        // Modal, so the code that shows this dialog resumes only after validarLogin disposes it.
        // In this class that happens only on a valid login with a valid license.
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        setType(java.awt.Window.Type.POPUP);
        addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jInternalFrame1.setTitle("GalriNia - Sistemas para automação comercial - Login");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtUsername.setFont(new Font("Tahoma", 1, 18));
        txtUsername.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtUsername.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtUsernameKeyPressed(evt);
            }
        });
        // AbsoluteConstraints are x, y, width, height in pixels: the username field is 290x30 at
        // (20,119), and the password field sits below it at (20,188).
        jInternalFrame1.getContentPane().add(txtUsername, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 119, 290, 30));

        txtSenha.setFont(new Font("Tahoma", 1, 18));
        txtSenha.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtSenha.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtSenha, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 188, 290, 30));

        jPanel3.setLayout(new GridLayout(1, 2));

        jButton2.setFont(new Font("Tahoma", 0, 14));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/success.png")));
        jButton2.setText("Logar");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);

        jButton1.setFont(new Font("Tahoma", 0, 14));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/door_in.png")));
        jButton1.setText("Cancelar");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);

        // Components added earlier are painted above later ones. The fields and buttons added
        // before the lock image label and the background panel therefore stay visible on top of
        // them.
        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 256, 235, 25));

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/cadiado.png"))); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 450, 280));

        jPanel1.setBackground(new Color(8, 34, 98));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 453, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 284, Short.MAX_VALUE)
        );

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 453, 284));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
        // Passing null centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        validarLogin();
    }

    /**
     * Cancel exits immediately, with no confirmation, unlike Escape and window closing.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Only Enter is handled; it moves focus to the password field without validating anything.
     */
    private void txtUsernameKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtSenha.requestFocus();
        }
    }

    private void txtSenhaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            validarLogin();
        }
    }

    private void formWindowStateChanged(WindowEvent evt) {
    }

    private void formWindowClosed(WindowEvent evt) {
    }

    /**
     * The username is upper-cased before the lookup, while the password is passed exactly as
     * typed. A false result from validar does nothing: no message is shown and both fields keep
     * their text. Any exception is logged as SEVERE and the dialog stays open.
     */
    @Override
    public void validarLogin() {
        try {
            UsuarioFiltro filtro = new UsuarioFiltro();
            filtro.setNome(FormBaseDados.txtUsername.getText().toUpperCase());
            filtro.setSenha(FormBaseDados.txtSenha.getText());
            if (usuarioRepository.validar(filtro)) {
                // With an invalid license, the registration dialog opens modally. After it closes,
                // this dialog is still showing, so the user has to log in again.
                if (!ValidadorLicenca.validarLicenca()) {
                    FormBaseDados.chamarRegistro();
                } else {
                    // Saves the upper-cased name that verificarUltimoLogon reads back to prefill
                    // the next login.
                    ultimoUsuarioLogado.gravarUltimoLogon(txtUsername.getText().toUpperCase());
                    // The shared reference is cleared before dispose so getInstancia does not
                    // return the disposed dialog.
                    janela = null;
                    formBaseDados = null;
                    this.dispose();
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(FormBaseDados.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The saved data is read first, then the name is extracted from it. When getNomeUsuario
     * returns null, the username field stays empty and focus is not moved.
     */
    private void verificarUltimoLogon() {
        ultimoUsuarioLogado.lerArquivo();
        ultimoUsuarioLogado.recuperarUltimoLogon();
        Optional<String> logon = Optional.ofNullable(ultimoUsuarioLogado.getNomeUsuario());
        if (logon.isPresent()) {
            txtUsername.setText(ultimoUsuarioLogado.getNomeUsuario());
            // With the name already filled in, focus goes straight to the password so the user
            // only has to type it and press Enter.
            txtSenha.grabFocus();
        }
    }
    
    /**
     * Shows the shared FormRegistro instance as a centered modal dialog; the caller blocks in
     * setVisible until that dialog closes.
     */
    public static void chamarRegistro() {
        JDialog janela = FormRegistro.getInstancia();
        janela.setModal(true);
        janela.setLocationRelativeTo(null);
        janela.toFront();
        janela.setVisible(true);
    }


}
