/*
 * Modal, undecorated login dialog that reads a user and a password and checks them with
 * UsuarioRepository. The user is either typed as a name or numeric id, or picked from a combo of
 * active users, depending on the company setting
 * FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario(). The combo is filled only by
 * verificaTipoLogin, which also preselects the last logged-in user, so that method has to run
 * before the dialog is shown in combo mode. On a successful check, validarLogin disposes the
 * dialog and starts a SwingWorker that goes through the license checks, records the last logon,
 * reads system parameters and starts background services. The FormPrincipal.agendaRodando flag
 * keeps those services to one start per process. Escape and the window close button exit the JVM
 * after a confirmation, and Cancelar exits it at once.
 */
package com.galrinia.formulario;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.formulario.util.FormContatoLicencaDemo;
import com.galrinia.formulario.util.FormRegistro;
import com.galrinia.helpers.nfe.VerificaCertificadoPadrao;
import com.galrinia.helpers.parametro.ValidadorLicenca;
import com.galrinia.helpers.servidor.CadastrarEstadaoDeTrabalho;
import com.galrinia.interfaces.EfetuaLoginInterface;
import com.galrinia.modelo.UltimoUsuarioLogado;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.servicos.licenca.GravarLicencaSmart;
import com.galrinia.servicos.licenca.LicencaManager;
import com.galrinia.servicos.nfe.ServicoNFeSmartXML;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormLogin extends JDialog implements EfetuaLoginInterface<Usuario> {

    private static final Logger log = LoggerFactory.getLogger(FormLogin.class);
    /**
     * Public switch read by the login worker; when false, a successful login skips the station
     * check, the certificate check and the NFe XML service start.
     */
    public boolean iniciarAgenda = true;
    /**
     * Stores and restores the last user name; it is written only in typed-name mode after the
     * license checks pass, and verificarUltimoLogon reads it back.
     */
    private final UltimoUsuarioLogado ultimoUsuarioLogado;
    /**
     * Holds the demo-license contact dialog opened from the background worker.
     */
    private JDialog janela;
    /**
     * Created on the first getInstancia call and returned by every later call.
     */
    private static FormLogin formLogin;
    private final IconeSistema icone = new IconeSistema();
    private final UsuarioRepository usuarioRepository = new UsuarioRepository();
    private BotaoLink btFecharJanela;
    private SJButtonFlat btSim;
    private SJButtonFlat btTecladoSenha;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTeclladoUsuario;
    private JPanel centro;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private EPanelShadow panelSenha;
    private EPanelShadow panelUsuarioCombo;
    private EPanelShadow panelUsuarioTxt;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Static, so every FormLogin and any outside caller share one field, the one the most recent
     * initComponents assigned.
     */
    public static JPasswordField txtSenha;
    public SJTextFieldPlaceholder txtUsername;
    /**
     * Shown instead of txtUsername when the company setting asks for user selection.
     */
    private JComboBox<Usuario> txtUsuarioCombo;

    public FormLogin() {
        super();
        ultimoUsuarioLogado = new UltimoUsuarioLogado();
        initComponents();
        this.setIconImage(icone.iconeDoSistema());
        // This has to follow initComponents, which makes the dialog undecorated; Swing rejects a
        // translucent background on a decorated dialog.
        this.setBackground(new Color(0, 0, 0, 0));  // Fundo transparente
        txtUsername.setPlaceholder("Usuário");
        // Clears both fields; a text component treats null text as empty.
        txtSenha.setText(null);
        txtUsername.setText(null);
        // Escape exits the whole JVM, not just the dialog, when the confirmation returns 0, the
        // same value as the JOptionPane.YES_OPTION test in windowClosing.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação ? ");
                if (resposta == 0) {
                    System.exit(0);
                }
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child of the dialog has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Because initComponents sets DO_NOTHING_ON_CLOSE, the dialog stays open when the user
        // declines.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação?") == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            }
        });
        // After the on-screen keyboard finishes the user name, focus moves to the password;
        // invokeLater defers this until the current event has been handled. Each keyboard gets its
        // own new JFrame.
        SJTecladoAbntVirtual.build(new JFrame(), txtUsername, 1, btTeclladoUsuario, true, () -> SwingUtilities.invokeLater(() -> {
            txtSenha.requestFocus();
            txtSenha.selectAll();
        }));
        // Finishing the password on the on-screen keyboard submits the login directly.
        SJTecladoVirtual.build(new JFrame(), txtSenha, 1, btTecladoSenha, true, () -> validarLogin());
        // The two user panels sit at nearly the same absolute position, so exactly one of them is
        // made visible.
        panelUsuarioTxt.setVisible(!FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario());
        panelUsuarioCombo.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario());
    }

    /**
     * In combo mode the combo is cleared before it is refilled, so repeated calls do not duplicate
     * users. In typed mode only the combo is hidden, because the constructor already hid its
     * panel. Both paths then preselect the last user.
     */
    public void verificaTipoLogin() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
            txtUsuarioCombo.removeAllItems();
            panelUsuarioTxt.setVisible(false);
            usuarioRepository.ativosERP().forEach(item -> txtUsuarioCombo.addItem(item));
        } else {
            txtUsuarioCombo.setVisible(false);
        }
        verificarUltimoLogon();
    }

    public static FormLogin getInstancia() {
        if (formLogin == null) {
            formLogin = new FormLogin();
        }
        return formLogin;
    }

    /**
     * Builds a BorderLayout tree: the yellow title goes north, the absolutely positioned fields go
     * in the centre, and the Cancelar/Acessar footer goes south.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel3 = new JLabel();
        centro = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        panelUsuarioCombo = new EPanelShadow();
        txtUsuarioCombo = new JComboBox<>();
        panelUsuarioTxt = new EPanelShadow();
        txtUsername = new SJTextFieldPlaceholder();
        btTeclladoUsuario = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelSenha = new EPanelShadow();
        txtSenha = new JPasswordField();
        txtSenha = new javax.swing.JPasswordField();
        btTecladoSenha = new SJButtonFlat();
        rodape = new PanelRound();
        btFecharJanela = new BotaoLink();
        btSim = new SJButtonFlat();

        // The close button is left to the windowClosing listener registered in the constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("LOGIN - SISTEMA PRÁTICO");
        setMinimumSize(new java.awt.Dimension(465, 316));
        // Modal, so a caller's setVisible(true) blocks until fechar disposes the dialog.
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        setSize(new Dimension(465, 316));
        setType(Window.Type.POPUP);
        addWindowStateListener(new WindowStateListener() {
            public void windowStateChanged(WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setForeground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("ACESSO AO SISTEMA");
        titulo.add(jLabel3, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        // AbsoluteLayout places each child at fixed pixel x, y, width and height; a height of -1
        // means the preferred height is used.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel6.setText("SENHA");
        centro.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 100, 210, -1));

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setText("USUÁRIO");
        centro.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 10, 210, 30));

        panelUsuarioCombo.setBackground(new Color(204, 204, 204));
        panelUsuarioCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelUsuarioCombo.setForeground(new Color(204, 204, 204));
        panelUsuarioCombo.setLayout(new BorderLayout());

        txtUsuarioCombo.setUI(new SJComboboxUI());
        txtUsuarioCombo.setBackground(new Color(204, 204, 204));
        txtUsuarioCombo.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        txtUsuarioCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtUsuarioCombo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtUsuarioComboKeyPressed(evt);
            }
        });
        panelUsuarioCombo.add(txtUsuarioCombo, BorderLayout.CENTER);

        // The combo panel overlaps the text panel placed just below; the company setting decides
        // which one is visible.
        centro.add(panelUsuarioCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 38, 380, 60));

        panelUsuarioTxt.setBackground(new Color(204, 204, 204));
        panelUsuarioTxt.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelUsuarioTxt.setForeground(new Color(204, 204, 204));
        panelUsuarioTxt.setLayout(new BorderLayout());

        txtUsername.setBackground(new Color(204, 204, 204));
        txtUsername.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        txtUsername.setAlignmentX(0.6F);
        txtUsername.setDisabledTextColor(new Color(190, 190, 190));
        txtUsername.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtUsername.setMargin(new java.awt.Insets(5, 10, 5, 5));
        txtUsername.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtUsernameKeyPressed(evt);
            }
        });
        panelUsuarioTxt.add(txtUsername, BorderLayout.CENTER);

        btTeclladoUsuario.setBackground(new Color(204, 204, 204));
        btTeclladoUsuario.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        // The image has to be on the classpath; a null URL from getResource makes the ImageIcon
        // constructor throw, which aborts building the dialog.
        btTeclladoUsuario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTeclladoUsuario.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btTeclladoUsuario.setMaximumSize(new java.awt.Dimension(52, 52));
        btTeclladoUsuario.setMinimumSize(new java.awt.Dimension(52, 52));
        btTeclladoUsuario.setPreferredSize(new java.awt.Dimension(52, 52));
        btTeclladoUsuario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTeclladoUsuarioActionPerformed(evt);
            }
        });
        panelUsuarioTxt.add(btTeclladoUsuario, BorderLayout.EAST);

        centro.add(panelUsuarioTxt, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 35, 380, 60));

        panelSenha.setBackground(new Color(204, 204, 204));
        panelSenha.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelSenha.setForeground(new Color(204, 204, 204));
        panelSenha.setLayout(new BorderLayout());

        txtSenha.setBackground(new Color(204, 204, 204));
        txtSenha.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        txtSenha.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtSenha.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
        });
        panelSenha.add(txtSenha, BorderLayout.CENTER);

        btTecladoSenha.setBackground(new Color(204, 204, 204));
        btTecladoSenha.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btTecladoSenha.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoSenha.setToolTipText("");
        btTecladoSenha.setMaximumSize(new java.awt.Dimension(52, 52));
        btTecladoSenha.setMinimumSize(new java.awt.Dimension(52, 52));
        btTecladoSenha.setOpaque(true);
        btTecladoSenha.setPreferredSize(new java.awt.Dimension(52, 52));
        btTecladoSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTecladoSenhaActionPerformed(evt);
            }
        });
        panelSenha.add(btTecladoSenha, BorderLayout.EAST);

        centro.add(panelSenha, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 380, 55));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btFecharJanela.setBackground(new Color(204, 204, 204));
        btFecharJanela.setForeground(new Color(131, 149, 167));
        btFecharJanela.setText("Cancelar");
        btFecharJanela.setPreferredSize(new java.awt.Dimension(130, 40));
        btFecharJanela.setVerticalAlignment(SwingConstants.BOTTOM);
        btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        rodape.add(btFecharJanela);

        btSim.setBackground(new Color(255, 204, 0));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setText("Acessar");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(180, 40));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // pack sizes the dialog from its content, and centring comes after it so it uses the final
        // size.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    private void formWindowStateChanged(WindowEvent evt) {
    }

    private void formWindowClosed(WindowEvent evt) {
    }

    /**
     * Enter moves to the password and selects any existing text, so new typing replaces it.
     */
    private void txtUsernameKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtSenha.grabFocus();
            txtSenha.selectAll();
        }
    }

    private void txtUsuarioComboKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtSenha.requestFocus();
        }
    }

    /**
     * Enter in the password field submits the login, as the Acessar button does.
     */
    private void txtSenhaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            validarLogin();
        }
    }

    private void btTecladoSenhaActionPerformed(ActionEvent evt) {
    }

    /**
     * Cancelar exits without the confirmation that Escape and the close button ask for.
     */
    private void btFecharJanelaActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void btSimActionPerformed(ActionEvent evt) {
        validarLogin();
    }

    private void btTeclladoUsuarioActionPerformed(ActionEvent evt) {

    }

    /**
     * Resolves the user into a UsuarioFilter by id or by name plus the password, then validates
     * it. On success it hands the license and startup work to a background worker. Any exception
     * thrown while validating or starting the worker is recorded and shown as a warning.
     */
    @Override
    public void validarLogin() {
        UsuarioFiltro filtro = new UsuarioFiltro();
        // The local workstation is registered before the credentials are checked, so this happens
        // even when the password is wrong.
        CadastrarEstadaoDeTrabalho cadastrarEstadaoDeTrabalho = new CadastrarEstadaoDeTrabalho();
        if (!cadastrarEstadaoDeTrabalho.validarLocal()) {
            cadastrarEstadaoDeTrabalho.cadastrarEstacaoLocal();
        }
        // Text that parses as a number is used as the user id: " 42 " gives id 42, and no name is
        // set. "joao" throws NumberFormatException, so the id stays null and the name path below
        // is used.
        try {
            filtro.setId(Long.parseLong(txtUsername.getText().trim()));
        } catch (NumberFormatException e) {
            filtro.setId(null);
        }
        // In combo mode txtUsername is hidden, and unless filled elsewhere its text is empty, so
        // the parse fails and the selected combo user supplies the name.
        if (filtro.getId() == null) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
                Usuario user = (Usuario) txtUsuarioCombo.getSelectedItem();
                filtro.setNome(user.getUsername());
            } else {
                // Typed names are upper-cased, so "admin" is looked up as "ADMIN"; only the id
                // parse trims the text.
                filtro.setNome(txtUsername.getText().toUpperCase());
            }

        }
        filtro.setSenha(txtSenha.getText());
        try {
            // When validar returns false nothing more happens here: the dialog stays open with its
            // fields unchanged.
            if (usuarioRepository.validar(filtro)) {
                // Disposing first releases the modal setVisible call, so the caller carries on
                // while the worker runs.
                fechar();
                // Runs the license checks off the event thread. A license that passes
                // LicencaManager.licencaValida() leads only to the remaining-days message.
                // Otherwise the outcome depends on whether the demo was already used and on
                // whether ValidadorLicenca accepts the registration.
                SwingWorker workerAgenda = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() {
                        try {
                            if (!LicencaManager.licencaValida()) {
                                // A demo that was already used opens the contact dialog, and
                                // nothing else runs.
                                if (LicencaManager.jaUsouDemo()) {
                                    janela = FormContatoLicencaDemo.getInstancia();
                                    ChamarDialog.chamar(janela);
                                } else {
                                    log.info("Validando registro licenca_smart");
                                    GravarLicencaSmart.validar();
                                    // If registration validation fails, the registration dialog
                                    // opens instead of the startup steps.
                                    if (!ValidadorLicenca.validarLicenca(FormLogin.getInstancia())) {
                                        chamarRegistro();
                                    } else {
                                        // Only typed-name mode records the last user, upper-cased,
                                        // for verificarUltimoLogon to prefill next time.
                                        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
                                            ultimoUsuarioLogado.gravarUltimoLogon(txtUsername.getText().toUpperCase());
                                        }
                                        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
                                        // agendaRodando is set only after all three startup steps
                                        // succeed. A later login in the same process skips them,
                                        // and if one step throws the flag stays false so the next
                                        // login tries again.
                                        if (iniciarAgenda && !FormPrincipal.agendaRodando) {
                                            FormPrincipal.getInstancia().verificarEstacao();
                                            VerificaCertificadoPadrao.verificar();
                                            ServicoNFeSmartXML servicoNFeSmartXML = new ServicoNFeSmartXML();
                                            servicoNFeSmartXML.iniciar();
                                            FormPrincipal.agendaRodando = true;
                                        }
                                    }
                                }
                            } else {
                                MensagemUtil.mensagemGrande("Faltam apenas " + LicencaManager.diasRestantes() + " dia(s) para o vencimento da sua licença de teste!");
                            }
                        } catch (Exception ex) {
                            log.error("Problemas ao executar agenda de tarefas", ex);
                            NotifyManager.aviso("Problemas ao executar agenda de tarefas" + "\n" + ex.getMessage());
                        }
                        return null;
                    }
                };
                workerAgenda.execute();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            NotifyManager.aviso("Problemas ao validar as credenciais" + "\n" + e.getMessage());
        }
    }

    /**
     * Disposes before clearing the password, so the shared instance opens later with an empty
     * password field.
     */
    public void fechar() {
        dispose();
        txtSenha.setText("");
    }

    /**
     * Reads the stored last user and preselects it. In combo mode it steps through the items and
     * stops at the first case-insensitive match; on each miss it resets to index 0, so with no
     * match index 0 stays selected. Example: items [ADMIN, MARIA] and stored "maria" select ADMIN,
     * reset to 0, then match MARIA at index 1. In typed mode a blank stored name falls back to
     * ADMIN.
     */
    private void verificarUltimoLogon() {
        ultimoUsuarioLogado.lerArquivo();
        ultimoUsuarioLogado.recuperarUltimoLogon();
        Optional<String> logon = Optional.ofNullable(ultimoUsuarioLogado.getNomeUsuario());
        if (logon.isPresent()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
                for (int i = 0; i < txtUsuarioCombo.getItemCount(); i++) {
                    txtUsuarioCombo.setSelectedIndex(i);
                    Usuario u = (Usuario) txtUsuarioCombo.getSelectedItem();
                    if (u.getUsername().equalsIgnoreCase(ultimoUsuarioLogado.getNomeUsuario())) {
                        break;
                    } else {
                        txtUsuarioCombo.setSelectedIndex(0);
                    }
                }
            } else if ((StringUtils.isNotBlank(ultimoUsuarioLogado.getNomeUsuario()))) {
                txtUsername.setText(ultimoUsuarioLogado.getNomeUsuario());
            } else {
                txtUsername.setText("ADMIN");
            }
            txtSenha.grabFocus();

        } else {
            // With no stored user, the combo keeps its default selection unless an ADMIN entry
            // exists.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
                for (int i = 0; i < txtUsuarioCombo.getItemCount(); i++) {
                    if ("ADMIN".equalsIgnoreCase(txtUsuarioCombo.getItemAt(i).getUsername())) {
                        txtUsuarioCombo.setSelectedIndex(i);
                        break;
                    }
                }
            } else {
                txtUsername.setText("ADMIN");
            }
            txtSenha.grabFocus();
        }
    }

    /**
     * setVisible on this modal dialog blocks the calling thread, here the login worker, until the
     * registration dialog closes.
     */
    public static void chamarRegistro() {
        JDialog janela = FormRegistro.getInstancia();
        janela.setModal(true);
        janela.setLocationRelativeTo(null);
        janela.toFront();
        janela.setVisible(true);
    }
}
