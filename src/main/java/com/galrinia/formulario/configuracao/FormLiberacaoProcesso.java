/*
 * Shows a modal dialog that asks for a user name and password to authorize an operation, and lets
 * the caller read FormPrincipal.USUARIO_AUTORIZACAO once the dialog closes. The dialog is a lazily
 * built static instance. Enter in the password field or the Liberar button runs validarLogin.
 * Cancelar, ESC and the window close button first clear the authorization and then call
 * fecharFormulario. That method drops the static reference, so the next getInstancia builds a
 * fresh dialog. Consultar liberação checks the caller's pending LiberacaoOperacao by its hash
 * instead of by password.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaValidarLiberacaoDesconto;
import com.galrinia.interfaces.EfetuaLoginInterface;
import com.galrinia.modelo.LiberacaoOperacao;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that authorizes a process: the user and password typed are checked by
 * UsuarioRepository.validarProcesso, which leaves the authorized user in
 * FormPrincipal.USUARIO_AUTORIZACAO for the caller to read once the dialog closes. A pending
 * LiberacaoOperacao set by the caller can be checked instead.
 */
public class FormLiberacaoProcesso extends JDialog implements EfetuaLoginInterface<Usuario> {

    /**
     * Set by the caller to the release that awaits approval.
     */
    public LiberacaoOperacao liberacaoOperacao;
    /**
     * Holds the open dialog between getInstancia calls. It is reset to null by fecharFormulario.
     */
    private static FormLiberacaoProcesso formLiberacaoProcesso;

    /**
     * Each dialog instance gets its own repository, used only by validarLogin.
     */
    UsuarioRepository usuarioRepository = new UsuarioRepository();

    /**
     * Builds the components, sets the icon, starts both fields empty and wires every way of
     * closing the window without a login so it clears the authorization.
     */
    public FormLiberacaoProcesso() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Passing null to setText on a text component clears it, so both fields start empty until
        // the caller fills them through the public fields.
        txtSenha.setText(null);
        txtUsername.setText(null);
        // ESC fecha a janela sem autorizar
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        // Clearing USUARIO_AUTORIZACAO before closing means a caller reading it after the modal
        // returns sees null, not an authorization left by an earlier use.
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                fecharFormulario();
            }
        });
        // The default close operation is DO_NOTHING_ON_CLOSE, so the title-bar close button only
        // takes effect through this handler, which clears the authorization just as Cancelar does.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent windowEvent) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                fecharFormulario();
            }

            @Override
            public void windowOpened(WindowEvent windowEvent) {
                // The password field gets focus because the user name is normally filled by the
                // caller and is not editable.
                txtSenha.requestFocus();
            }
        });
        // The check is deferred to a later turn of the event queue, so a liberacaoOperacao the
        // caller assigns right after construction, in the same event, is already in place. If the
        // field is still null then, no notice is shown.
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
    public static FormLiberacaoProcesso getInstancia() {
        // The same dialog is returned until it is closed through fecharFormulario, so a caller may
        // set fields on it before showing it.
        if (formLiberacaoProcesso == null) {
            formLiberacaoProcesso = new FormLiberacaoProcesso();
        }
        return formLiberacaoProcesso;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtUsername = new JTextField();
        jLabel3 = new JLabel();
        txtSenha = new JPasswordField();
        btConsultarLiberacao = new JButton();
        btLiberar = new JButton();
        btCancelar = new JButton();

        // Leaves closing to the windowClosing handler, so the authorization is reset before
        // dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("LIBERAÇÃO DE PROCESSO");
        // Being modal, setVisible(true) blocks the caller until dispose. The caller can then read
        // USUARIO_AUTORIZACAO immediately afterwards.
        setModal(true);
        setResizable(false);

        jLabel1.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18)); // NOI18N
        jLabel1.setText("LIBERAÇÃO DE OPERAÇÃO");

        jLabel2.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        jLabel2.setText("Nome de usuário");

        // Filled by the caller; callers that let the user choose another name make it editable.
        txtUsername.setEditable(false);
        txtUsername.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 16)); // NOI18N
        // Enter in the name field only moves focus on; it never submits.
        txtUsername.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    txtSenha.requestFocus();
                }
            }
        });

        jLabel3.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        jLabel3.setText("Senha do usuário");

        txtSenha.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 16)); // NOI18N
        // Enter in the password field submits, the same as pressing Liberar.
        txtSenha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    validarLogin();
                }
            }
        });

        btConsultarLiberacao.setText("Consultar liberação");
        btConsultarLiberacao.addActionListener(evt -> verificarLiberacaoOperacao());

        btLiberar.setText("Liberar");
        btLiberar.addActionListener(evt -> validarLogin());

        btCancelar.setText("Cancelar");
        btCancelar.addActionListener(evt -> {
            FormPrincipal.USUARIO_AUTORIZACAO = null;
            fecharFormulario();
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(txtUsername, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addComponent(txtSenha)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btConsultarLiberacao)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btLiberar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btCancelar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtUsername, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSenha, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btConsultarLiberacao)
                    .addComponent(btLiberar)
                    .addComponent(btCancelar))
                .addContainerGap())
        );

        pack();
        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks the user and password; on success the authorized user is left in
     * FormPrincipal.USUARIO_AUTORIZACAO and the dialog closes, otherwise it stays open.
     */
    @Override
    public void validarLogin() {
        try {
            UsuarioFiltro filtro = new UsuarioFiltro();
            // The name is uppercased before lookup, so typing "ana" queries "ANA".
            filtro.setNome(txtUsername.getText().toUpperCase());
            // getPassword returns a char array, which is turned into a String for the filter.
            filtro.setSenha(new String(txtSenha.getPassword()));
            // On a rejected login the authorization is cleared and the password is selected, so
            // the next keystrokes replace it and the dialog stays open for another try.
            if (usuarioRepository.validarProcesso(filtro) == false) {
                FormPrincipal.USUARIO_AUTORIZACAO = null;
                txtSenha.selectAll();
                txtSenha.requestFocus();
            } else {
                // On success the field is not touched here; closing is all this branch does.
                fecharFormulario();
            }
        } catch (Exception ex) {
            // Any failure during validation only shows its message. The dialog stays open and
            // USUARIO_AUTORIZACAO is left as it was.
            MensagemUtil.mensagemConfirmacao(ex.getMessage());
        }
    }

    /**
     * Closes when the pending release was approved; the caller checks the release again by its hash.
     */
    private void verificarLiberacaoOperacao() {
        if (liberacaoOperacao == null) {
            NotifyManager.aviso("Sem liberação para consultar!");
            return;
        }
        try {
            // Looks the release up again by the hash of the caller's pending operation, so the
            // decision reflects its current state rather than the object held in the field.
            LiberacaoOperacao operacao = new VendaValidarLiberacaoDesconto().validar(liberacaoOperacao.getHash());
            if (operacao == null) {
                NotifyManager.aviso("Nenhuma liberação localizada com o hash !");
            } else if (operacao.getLiberado()) {
                NotifyManager.sucesso("Operação aprovada...");
                fecharFormulario();
            } else {
                // A denied release keeps the dialog open and moves focus to the password, so the
                // user can authorize by login instead.
                NotifyManager.aviso("Operação negada...");
                txtSenha.requestFocus();
            }
        } catch (Exception ex) {
            // Lookup failures are shown in an exception dialog and the window stays open.
            DialogExcecao.show(ex);
        }
    }

    /**
     * Método para fecha a janela
     */
    private void fecharFormulario() {
        // The next getInstancia builds a new dialog with empty fields.
        formLiberacaoProcesso = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCancelar;
    private JButton btConsultarLiberacao;
    private JButton btLiberar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Public so callers can prefill or read the fields directly.
     */
    public JPasswordField txtSenha;
    public JTextField txtUsername;
    // End of variables declaration//GEN-END:variables
}
