/*
 * Shows a modal, undecorated login dialog that asks for a username and password to authorize an
 * operation, with a virtual keyboard attached to each field. The password's Enter key, the LOGAR
 * button and the password keyboard's callback all lead to validarLogin, which checks the
 * credentials through UsuarioRepository and closes the dialog only on success. A separate icon
 * button checks a pending LiberacaoOperacao by its hash on a SwingWorker and closes the dialog
 * when that release is approved. One instance is shared through getInstancia. Every close path
 * goes through fecharFormulario, which clears that instance so the next call builds a fresh
 * dialog.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.VendaValidarLiberacaoDesconto;
import com.galrinia.interfaces.EfetuaLoginInterface;
import com.galrinia.modelo.LiberacaoOperacao;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.JPlaceholderTextField;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Implements EfetuaLoginInterface, so validarLogin is the public entry point that the input events
 * and the keyboard callback all call.
 */
public class FormValidarUsuario extends JDialog implements EfetuaLoginInterface<Usuario> {

    /**
     * Pending release to check. Null means there is none, and verificarLiberacaoOperacao then only
     * warns; when set, its hash is announced once the dialog opens.
     */
    public LiberacaoOperacao liberacaoOperacao;
    private JDialog janela;
    /**
     * Single shared instance, created lazily by getInstancia and reset to null by
     * fecharFormulario.
     */
    private static FormValidarUsuario formValidarUsuario;
    public static boolean loginVenda = false;

    Usuario usuario = new Usuario();
    /**
     * Repository that validarLogin queries with the filter built from both fields.
     */
    UsuarioRepository usuarioRepository = new UsuarioRepository();

    public FormValidarUsuario() {
        initComponents();
        // Must come after initComponents, because a translucent background is only allowed on an
        // undecorated window, and setUndecorated(true) is called there; on a decorated window this
        // call throws IllegalComponentStateException.
        setBackground(new Color(0, 0, 0, 0)); // Cor de fundo reflete a transparência
        // Ties the username field to a virtual keyboard opened from the txtTecladoUsuario button.
        // The Runnable passed last moves focus to the password field and selects its text;
        // invokeLater defers that until the current event has been handled.
        SJTecladoAbntVirtual.build(new JFrame(), txtUsername, 1, txtTecladoUsuario, true, () -> {
            SwingUtilities.invokeLater(() -> {
                txtSenha.requestFocus();
                txtSenha.selectAll();
            });
        });
        // Same set-up for the password field, except that its Runnable goes straight to
        // validarLogin, so finishing on the keyboard submits the login.
        SJTecladoAbntVirtual.build(new JFrame(), txtSenha, 1, txtTecladoSenha, true, () -> {
            validarLogin();
        });

        setIconImage(new IconeSistema().iconeDoSistema());
        // Both fields start empty; setText(null) on a Swing text component leaves it with no text.
        txtSenha.setText(null);
        txtUsername.setText(null);

        // ESC fecha a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the ESC path clears FormPrincipal.USUARIO_AUTORIZACAO; the cancel button
                // and the window close request call fecharFormulario without touching it.
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                fecharFormulario();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever component inside the dialog has focus,
        // not only the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The default close operation is DO_NOTHING_ON_CLOSE, so this listener is what closes the
        // dialog on a close request, and it does so through fecharFormulario so the shared
        // instance is reset.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent windowEvent) {
                fecharFormulario();
            }
        });
        // Initial focus goes to the password field, because the username field is not editable
        // from the keyboard.
        txtSenha.grabFocus();
        txtSenha.selectAll();

        // When the constructor runs on the event dispatch thread, this check runs after the
        // current event, so a liberacaoOperacao assigned by the caller right after construction is
        // already visible here.
        SwingUtilities.invokeLater(() -> {
            if (liberacaoOperacao != null) {
                NotifyManager.aviso("Existe uma liberação em andamento<br/>" + liberacaoOperacao.getHash());
            }
        });
    }

    
    /**
     * Retorna a instância única da tela, criando-a se necessário
     *
     * @return Retorna a instancia da tela
     */
    public static FormValidarUsuario getInstancia() {
        // Returns the same dialog until fecharFormulario clears formValidarUsuario.
        if (formValidarUsuario == null) {
            // Creating the dialog builds its whole component tree and both virtual keyboards, so
            // this runs only when no instance exists.
            formValidarUsuario = new FormValidarUsuario();
        }
        return formValidarUsuario;
    }

    
    /**
     * Método de designer
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel1 = new JLabel();
        centro = new JPanel();
        panelCentro = new JPanel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        txtTecladoUsuario = new SJButtonFlat();
        panelNomeUsuario = new EPanelShadow();
        txtUsername = new JPlaceholderTextField("Nome de usuário");
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        txtTecladoSenha = new SJButtonFlat();
        panelNomeUsuario1 = new EPanelShadow();
        txtSenha = new JPasswordField();
        txtSenha = new JPasswordField();
        rodape = new PanelRound();
        btSim1 = new SJButtonFlat();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        // Ignoring the close request leaves all closing to the window listener added in the
        // constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("LOGIN - GESTORPRO SISTEMA PARA GESTÃO DE PEQUENAS EMPRESAS");
        setMinimumSize(new Dimension(463, 274));
        // Modal, so a caller's setVisible(true) blocks until fecharFormulario disposes the dialog.
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        setSize(new Dimension(463, 274));
        setType(Window.Type.POPUP);

        // The empty 6-pixel border leaves room around the content for the shadow panel to paint
        // in.
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/gif/rotinaaguarde.gif"))); // NOI18N
        jLabel1.setText("LIBERAÇÃO DE OPERAÇÃO");
        titulo.add(jLabel1, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        panelCentro.setBackground(new Color(255, 255, 255));
        panelCentro.setBorder(BorderFactory.createEmptyBorder(1, 20, 1, 1));

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI", Font.PLAIN, 18)); // NOI18N
        jLabel2.setText("  Nome de usuário");
        jPanel2.add(jLabel2, BorderLayout.NORTH);

        txtTecladoUsuario.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTecladoUsuario.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        txtTecladoUsuario.setToolTipText("");
        txtTecladoUsuario.setHorizontalAlignment(SwingConstants.LEFT);
        txtTecladoUsuario.setMaximumSize(new Dimension(52, 52));
        txtTecladoUsuario.setMinimumSize(new Dimension(52, 52));
        txtTecladoUsuario.setPreferredSize(new Dimension(75, 75));
        txtTecladoUsuario.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtTecladoUsuarioActionPerformed(evt);
            }
        });
        jPanel2.add(txtTecladoUsuario, BorderLayout.EAST);

        panelNomeUsuario.setBackground(new Color(255, 255, 204));
        panelNomeUsuario.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNomeUsuario.setForeground(new Color(255, 255, 204));
        panelNomeUsuario.setLayout(new BorderLayout());

        // Not editable, so the username can only be filled through the virtual keyboard or by code
        // that sets the field directly.
        txtUsername.setEditable(false);
        txtUsername.setBackground(new Color(255, 255, 204));
        txtUsername.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18)); // NOI18N
        txtUsername.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtUsername.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtUsernameKeyPressed(evt);
            }
        });
        panelNomeUsuario.add(txtUsername, BorderLayout.CENTER);

        jPanel2.add(panelNomeUsuario, BorderLayout.CENTER);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI", Font.PLAIN, 18)); // NOI18N
        jLabel3.setText("  Senha do usuário");
        jPanel3.add(jLabel3, BorderLayout.NORTH);

        txtTecladoSenha.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTecladoSenha.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        txtTecladoSenha.setToolTipText("");
        txtTecladoSenha.setHorizontalAlignment(SwingConstants.LEFT);
        txtTecladoSenha.setMaximumSize(new Dimension(52, 52));
        txtTecladoSenha.setMinimumSize(new Dimension(52, 52));
        txtTecladoSenha.setPreferredSize(new Dimension(75, 75));
        txtTecladoSenha.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtTecladoSenhaActionPerformed(evt);
            }
        });
        jPanel3.add(txtTecladoSenha, BorderLayout.EAST);

        panelNomeUsuario1.setBackground(new Color(255, 255, 204));
        panelNomeUsuario1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNomeUsuario1.setForeground(new Color(255, 255, 204));
        panelNomeUsuario1.setLayout(new BorderLayout());

        txtSenha.setBackground(new Color(255, 255, 204));
        txtSenha.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18)); // NOI18N
        txtSenha.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtSenha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
        });
        panelNomeUsuario1.add(txtSenha, BorderLayout.CENTER);

        jPanel3.add(panelNomeUsuario1, BorderLayout.CENTER);

        // Horizontally both input panels stretch to the full width. Vertically they keep fixed
        // heights of 82 and 84, and the flexible top gap (at least 23) pushes them to the bottom
        // of the panel.
        GroupLayout panelCentroLayout = new GroupLayout(panelCentro);
        panelCentro.setLayout(panelCentroLayout);
        panelCentroLayout.setHorizontalGroup(
            panelCentroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCentroLayout.createSequentialGroup()
                .addGroup(panelCentroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelCentroLayout.setVerticalGroup(
            panelCentroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelCentroLayout.createSequentialGroup()
                .addContainerGap(23, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
        );

        centro.add(panelCentro, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        // Icon-only button with no text; it triggers verificarLiberacaoOperacao rather than a
        // password login.
        btSim1.setBackground(new Color(88, 177, 159));
        btSim1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim1.setForeground(new Color(255, 255, 255));
        btSim1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_end_call_male_36px.png"))); // NOI18N
        btSim1.setFont(new Font("Segoe UI Semibold", Font.BOLD, 18)); // NOI18N
        btSim1.setPreferredSize(new Dimension(60, 45));
        btSim1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSim1ActionPerformed(evt);
            }
        });
        rodape.add(btSim1);

        // Main action; it runs the same validarLogin as Enter in the password field.
        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("LOGAR");
        btSim.setFont(new Font("Segoe UI Semibold", Font.BOLD, 18)); // NOI18N
        btSim.setPreferredSize(new Dimension(175, 45));
        btSim.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-CANCELAR");
        btNao.setFont(new Font("Segoe UI Semibold", Font.BOLD, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(175, 45));
        btNao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler; the button itself was handed to SJTecladoAbntVirtual.build in the
     * constructor.
     */
    private void txtTecladoUsuarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtTecladoUsuarioActionPerformed
    }//GEN-LAST:event_txtTecladoUsuarioActionPerformed

    private void txtUsernameKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtUsernameKeyPressed
        // Enter on the username only moves focus to the password; it never submits the login.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtSenha.requestFocus();
        }
    }//GEN-LAST:event_txtUsernameKeyPressed

    private void txtTecladoSenhaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtTecladoSenhaActionPerformed
    }//GEN-LAST:event_txtTecladoSenhaActionPerformed

    private void txtSenhaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSenhaKeyPressed
        // Enter in the password field submits the login with whatever both fields hold at that
        // moment.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            validarLogin();
        }
    }//GEN-LAST:event_txtSenhaKeyPressed

    private void btSim1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSim1ActionPerformed
        // Consults the pending release instead of the typed credentials.
        verificarLiberacaoOperacao();
    }//GEN-LAST:event_btSim1ActionPerformed

    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        validarLogin();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Método para acessar a rotina de validação do usuário
     */
    @Override
    public void validarLogin() {
        try {
            UsuarioFiltro filtro = new UsuarioFiltro();
            // The username is upper-cased before the lookup, and the password is passed unchanged,
            // so only the name comparison ignores case. Empty fields are still sent to the
            // repository as they are.
            filtro.setNome(txtUsername.getText().toUpperCase());
            filtro.setSenha(txtSenha.getText());

            // On false, FormPrincipal.USUARIO_VALIDAR_PERMISSAO is cleared and the dialog stays
            // open for another attempt. On true, the dialog closes, releasing a caller blocked in
            // setVisible.
            if (usuarioRepository.validarProcessoUsuario(filtro) == false) {
                FormPrincipal.USUARIO_VALIDAR_PERMISSAO = null;
            } else {
                fecharFormulario();
            }
        } catch (Exception ex) {
            // Any failure during validation is reported with its message, and the dialog stays
            // open.
            MensagemUtil.mensagemConfirmacao(ex.getMessage());
        }
    }

    /**
     * Método para fecha a janela
     */
    private void fecharFormulario() {
        // Clearing formValidarUsuario makes the next getInstancia build a new dialog with empty fields,
        // instead of reusing this disposed one.
        janela = null;
        formValidarUsuario = null;
        // Releases the modal dialog's native resources and ends the blocking setVisible call of
        // whoever opened it.
        dispose();
    }

    
    /**
     * Checks liberacaoOperacao by its hash without blocking the UI. Without a pending release, it
     * only shows a warning.
     */
    private void verificarLiberacaoOperacao() {
        if (liberacaoOperacao != null) {
            SwingWorker<Void, Void> worker = new SwingWorker<>() {
                @Override
                protected Void doInBackground() {
                    try {
                        // doInBackground runs off the event dispatch thread, so this UI call and
                        // the result handling below are posted back with invokeLater.
                        SwingUtilities.invokeLater(() -> ProcessandoRotina.exibir("Validando liberação da operação.."));
                        VendaValidarLiberacaoDesconto validador = new VendaValidarLiberacaoDesconto();
                        // The lookup uses only the hash of the pending release; a null result is
                        // treated as no release found for that hash.
                        LiberacaoOperacao operacao = validador.validar(liberacaoOperacao.getHash());
                        // Three outcomes, each of which closes the FormRotina instance. Not found:
                        // warn and keep the dialog open. Liberado: report success and close the
                        // dialog. Otherwise: report denial and return focus to the password field
                        // so the user can log in instead.
                        SwingUtilities.invokeLater(() -> {
                            if (operacao == null) {
                                FormRotina.getInstancia().fechar();
                                System.out.println(liberacaoOperacao);
                                NotifyManager.aviso("Nenhuma liberação localizada com o hash !");
                            } else if (operacao.getLiberado()) {
                                FormRotina.getInstancia().fechar();
                                NotifyManager.sucesso("Operação aprovada...");
                                fecharFormulario();
                            } else {
                                FormRotina.getInstancia().fechar();
                                NotifyManager.aviso("Operação negada...");
                                txtSenha.grabFocus();
                            }
                        });
                    } catch (Exception ex) {
                        // A failure in the lookup is shown in the exception dialog; the login
                        // dialog stays open.
                        SwingUtilities.invokeLater(() -> DialogExcecao.show(ex));
                    }

                    return null;
                }

                @Override
                protected void done() {
                    // done runs on the event dispatch thread after doInBackground ends, whether or
                    // not it failed, so the FormRotina instance is also closed on the exception
                    // path, where no branch above closes it.
                    FormRotina.getInstancia().fechar();
                }
            };
            // Starts the background task and returns at once; the result arrives later through the
            // posted runnables.
            worker.execute();
        } else {
            // Reached when no liberacaoOperacao was set on this dialog.
            NotifyManager.aviso("Sem liberação para consultar!");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private SJButtonFlat btSim1;
    private JPanel centro;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel panelCentro;
    private EPanelShadow panelNomeUsuario;
    private EPanelShadow panelNomeUsuario1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public JPasswordField txtSenha;
    private SJButtonFlat txtTecladoSenha;
    private SJButtonFlat txtTecladoUsuario;
    public JTextField txtUsername;
    // End of variables declaration//GEN-END:variables
}
