/*
 * Shows a modal, borderless login dialog, checks the typed or selected user and password against
 * the user repository, and on success starts the rest of the session. A caller gets the shared
 * instance through getInstancia, calls verificaTipoLogin so the user input matches the company
 * setting and the last logon is preselected, then shows it. Enter in the password, the Logar
 * button and the password keyboard's callback all lead to validarLogin, which registers the
 * workstation, builds a UsuarioFiltro and asks the repository to validate it. On success it
 * updates the dashboard header, checks the licence, records the last logon, disposes itself and
 * clears the shared instance, then starts background schedules by configuration flag and current
 * machine name. Most of this reads and writes static state held by FormPrincipal.
 */
package com.galrinia.formulario;

import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.util.FormAlerta;
import com.galrinia.formulario.util.FormRegistro;
import com.galrinia.helpers.nfe.AgendaDownloadNFeEntrada;
import com.galrinia.helpers.nfe.VerificaCertificadoPadrao;
import com.galrinia.helpers.parametro.ValidadorLicenca;
import com.galrinia.servicos.nfe.ServicoNFeSmartXML;
import com.galrinia.helpers.servidor.CadastrarEstadaoDeTrabalho;
import com.galrinia.helpers.sistema.AgendaVerificaRegistroServidor;
import com.galrinia.helpers.sped.VerificaSpedGeradoNoMes;
import com.galrinia.helpers.venda.AgendaFinalizaOrcamento;
import com.galrinia.integracao.checkapp.CheckAppUtil;
import com.galrinia.integracao.cosmos.CosmoService;
import com.galrinia.integracao.dominio.helpers.AgendaVarreduraNFeEnviarAPI;
import com.galrinia.integracao.lojaintegrada.agenda.AgendaConsultaPedidos;
import com.galrinia.integracao.lojaintegrada.agenda.AgendaSincronizarEstoqueProdutosCadastrados;
import com.galrinia.integracao.lojaintegrada.agenda.AgendaSincronizarEstoqueProdutosVendidos;
import com.galrinia.integracao.pedidomobile.service.job.AgendaPedidoMobile;
import com.galrinia.integracao.poscontrole.job.AgendaPosControle;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete01;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete02;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete03;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete04;
import com.galrinia.interfaces.EfetuaLoginInterface;
import com.galrinia.modelo.UltimoUsuarioLogado;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeBarraWindows;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;

/**
 * Every login trigger in this dialog funnels into validarLogin, its EfetuaLoginInterface method.
 * One shared instance lives in formLogin, and a successful login sets it back to null so the next
 * getInstancia builds a fresh dialog with empty fields.
 */
public class FormLogin extends javax.swing.JDialog implements EfetuaLoginInterface<Usuario> {
    /**
     * Public switch read only in validarLogin. When false, the block from verificarEstacao through
     * agendaLojaIntegrada is skipped, but the AgendadorFoguete, AgendaPedidoMobile,
     * AgendaPosControle and CheckAppUtil starts and the final dashboard calls still run.
     */
    public boolean iniciarAgenda = true;
    /**
     * verificarUltimoLogon loads the stored last logon from it, and validarLogin writes to it
     * after a text-mode login.
     */
    private final UltimoUsuarioLogado ultimoUsuarioLogado;
    private JDialog janela;
    private static FormLogin formLogin;
    public static boolean loginVenda = false;
    Usuario usuario = new Usuario();
    /**
     * Supplies both the active users listed in the combo and the credential check in validarLogin.
     */
    private final UsuarioRepository usuarioRepository = new UsuarioRepository();

    /**
     * Components are built first because every later step touches them; the user list and the
     * last-logon preselection are left to verificaTipoLogin.
     */
    public FormLogin() {
        ultimoUsuarioLogado = new UltimoUsuarioLogado();
        initComponents();

        txtUsername.setPlaceholder("Usuário");
        Image imagemIcone = new IconeSistema().iconeDoSistema();
        setIconImage(imagemIcone);

        // txtSenha is static, and initComponents has just assigned it, so clearing it here makes
        // each new dialog start without a leftover password.
        FormLogin.txtSenha.setText(null);
        txtUsername.setText(null);

        // Esc is bound with WHEN_IN_FOCUSED_WINDOW so it fires whichever field has focus. A YES on
        // the confirmation ends the whole JVM through System.exit(0), not just the dialog; any
        // other answer leaves it open.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação ? ");
                if (resposta == JOptionPane.YES_OPTION) System.exit(0);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);


        // Because initComponents sets DO_NOTHING_ON_CLOSE, this listener is what gives a close
        // request any effect, and only after the user confirms.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                 if (MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação?") == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            }
        });

        // Attaches a virtual keyboard to the user field and its button. The callback moves focus
        // to the password and selects its contents, and it is wrapped in invokeLater so it runs
        // after the event in progress has finished.
        SJTecladoAbntVirtual.build(new JFrame(), txtUsername, 1,
                btTeclladoUsuario, true, () -> SwingUtilities.invokeLater(() -> {
                    FormLogin.txtSenha.requestFocus();
                    FormLogin.txtSenha.selectAll();
                }));

        // The password field gets the same wiring, but its callback submits the login, so
        // confirming on this keyboard acts like pressing Enter.
        SJTecladoVirtual.build(new JFrame(), FormLogin.txtSenha, 1,
                btTecladoSenha, true, () -> validarLogin());

    }

    /**
     * Chooses between the two user inputs, which sit almost on the same spot. With
     * getLoginSelecionarUsuario true, the text panel is hidden and the combo is refilled from
     * ativosERP. It is cleared first, so calling this again does not duplicate entries. Otherwise
     * the combo is hidden. The constructor does not call this method, so until it runs both inputs
     * are visible and nothing is preselected. It reads FormPrincipal.EMPRESA_CONFIGURACAO, which
     * must already be loaded.
     */
    public void verificaTipoLogin(){
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
             txtUsuarioCombo.removeAllItems();
            panelUsuarioTxt.setVisible(false);

            usuarioRepository.ativosERP().forEach((item) -> {
                txtUsuarioCombo.addItem(item);
            });
        }else{
            txtUsuarioCombo.setVisible(false);
        }

        verificarUltimoLogon();
    }

    /**
     * Lazily creates the shared dialog. Because validarLogin nulls the slot on success, the call
     * after a login returns a new dialog.
     */
    public static FormLogin getInstancia() {
        if (formLogin == null) {
            formLogin = new FormLogin();
        }
        return formLogin;
    }

    /**
     * Builds an internal frame that holds a dark panel with absolute positions for the user combo,
     * the user text panel, the password panel, the two buttons and a background image label.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtUsuarioCombo = new javax.swing.JComboBox<>();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        panelUsuarioTxt = new javax.swing.JPanel();
        btTeclladoUsuario = new SJButtonFlat();
        txtUsername = new SJTextFieldPlaceholder();
        jPanel3 = new javax.swing.JPanel();
        btTecladoSenha = new SJButtonFlat();
        txtSenha = new javax.swing.JPasswordField();
        txtSenha = new javax.swing.JPasswordField();
        jLabel1 = new javax.swing.JLabel();

        // Modal means setVisible(true) blocks the caller until the dialog is disposed, which
        // validarLogin does on a successful, licensed login.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("LOGIN - GALRINIA SISTEMA PARA GESTÃO DE PEQUENAS EMPRESAS");
        setMinimumSize(new java.awt.Dimension(465, 316));
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        setSize(new java.awt.Dimension(465, 316));
        setType(java.awt.Window.Type.POPUP);
        addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(java.awt.event.WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jInternalFrame1.setTitle("AUTENTICAÇÃO GALRINIA_ERP");
        jInternalFrame1.setVisible(true);

        jPanel1.setBackground(new java.awt.Color(8, 34, 98));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtUsuarioCombo.setUI(new SJComboboxUI());
        txtUsuarioCombo.setBackground(new java.awt.Color(255, 255, 255));
        txtUsuarioCombo.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        txtUsuarioCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtUsuarioCombo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUsuarioComboKeyPressed(evt);
            }
        });
        // These bounds nearly coincide with panelUsuarioTxt's; verificaTipoLogin hides whichever
        // input the configuration does not use.
        jPanel1.add(txtUsuarioCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 115, 305, 35));

        jButton2.setBackground(new java.awt.Color(1, 91, 188));
        jButton2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_key_36px.png"))); // NOI18N
        jButton2.setText("Logar");
        jButton2.setBorderPainted(false);
        jButton2.setContentAreaFilled(false);
        jButton2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The Logar button submits the same way as Enter in the password field.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 235, 130, 40));

        jButton1.setBackground(new java.awt.Color(1, 91, 188));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_unavailable_36px.png"))); // NOI18N
        jButton1.setText("Cancelar");
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Cancelar exits the JVM at once, without the confirmation that Esc and a window close ask
        // for.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 235, 160, 40));

        panelUsuarioTxt.setOpaque(false);
        panelUsuarioTxt.setLayout(new java.awt.BorderLayout());

        btTeclladoUsuario.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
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
        panelUsuarioTxt.add(btTeclladoUsuario, java.awt.BorderLayout.EAST);

        txtUsername.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 5));
        txtUsername.setAlignmentX(0.6F);
        txtUsername.setDisabledTextColor(new java.awt.Color(190, 190, 190));
        txtUsername.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtUsername.setMargin(new java.awt.Insets(5, 10, 5, 5));
        txtUsername.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUsernameKeyPressed(evt);
            }
        });
        panelUsuarioTxt.add(txtUsername, java.awt.BorderLayout.CENTER);

        jPanel1.add(panelUsuarioTxt, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 114, 300, 35));

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.BorderLayout());

        btTecladoSenha.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        btTecladoSenha.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoSenha.setToolTipText("");
        btTecladoSenha.setMaximumSize(new java.awt.Dimension(52, 52));
        btTecladoSenha.setMinimumSize(new java.awt.Dimension(52, 52));
        btTecladoSenha.setPreferredSize(new java.awt.Dimension(52, 52));
        btTecladoSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTecladoSenhaActionPerformed(evt);
            }
        });
        jPanel3.add(btTecladoSenha, java.awt.BorderLayout.EAST);

        txtSenha.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        txtSenha.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtSenha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
        });
        jPanel3.add(txtSenha, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(18, 186, 300, 33));

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/cadiado.png"))); // NOI18N
        // Added last, so in Swing's z-order it is painted beneath the fields and buttons added
        // before it and serves as the background.
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 450, 280));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack resizes the dialog to its contents' preferred size, replacing the earlier setSize;
        // a null reference component centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        validarLogin();
    }

    private void txtSenhaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
           validarLogin();
        }
    }

    private void formWindowStateChanged(java.awt.event.WindowEvent evt) {
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }

    private void txtUsuarioComboKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the combo only moves focus to the password; it does not submit.
            txtSenha.requestFocus();
        }
    }

    private void btTeclladoUsuarioActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void btTecladoSenhaActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtUsernameKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Selecting all after taking focus means the next keystrokes replace any password
            // already in the field.
            txtSenha.grabFocus();
            txtSenha.selectAll();
        }

    }

    /**
     * Any exception in the whole flow, from the repository, a resource lookup or a scheduler
     * start, is caught at the end and shown through DialogExcecao, and the remaining steps are
     * skipped. If it happens after dispose, the dialog is already gone when the error appears.
     */
    @Override
    public void validarLogin() {
        try {
            UsuarioFiltro filtro = new UsuarioFiltro();

            CadastrarEstadaoDeTrabalho cadastrarEstadaoDeTrabalho = new CadastrarEstadaoDeTrabalho();
            // This runs on every attempt, before the credentials are checked, so a failed login
            // still calls cadastrarEstacaoLocal whenever validarLocal reports false.
            if (!cadastrarEstadaoDeTrabalho.validarLocal()) {
                cadastrarEstadaoDeTrabalho.cadastrarEstacaoLocal();
            }

            //ACEITA O CODIGO NUMERICO DO USUARIO; SENAO USA O NOME
            try {
                // For example, "  12 " trims to "12", so id 12 is searched and no name is set.
                // "abc" throws NumberFormatException, which leaves the id null and takes the name
                // path. In combo mode verificarUltimoLogon never fills this hidden field, so the
                // combo selection is what normally gets used.
                filtro.setId(Long.parseLong(txtUsername.getText().trim()));
            } catch (NumberFormatException e) {
                filtro.setId(null);
            }

            if (filtro.getId() == null) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
                    // With no selection the cast yields null and getUsername throws; the outer
                    // catch reports it.
                    Usuario user = (Usuario) txtUsuarioCombo.getSelectedItem();
                    filtro.setNome(user.getUsername());

                } else {
                    // Typed names are upper-cased, so "admin" is searched as "ADMIN".
                    filtro.setNome(txtUsername.getText().toUpperCase());
                }
            }

            filtro.setSenha(txtSenha.getText());
            // validar decides with the filter's id or name plus the password. A false result
            // leaves the dialog open with its fields as they were.
            if (usuarioRepository.validar(filtro)) {
                // The header shows FormPrincipal.USUARIO_AUTENTICADO, not the typed text, so it
                // reflects whatever that holds once validar has returned true.
                FormPrincipal.panelDashboard.panelMenuAcessoRapido.txtTitulo
                        .setText("<html> <h2><font color=\"red\">"
                                + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "</font></h2></html>");

                // The file name comes from getAvatar; an avatar of "3" loads
                // /com/galrinia/imagens/avatar/3.png. A missing resource makes getResource return
                // null, which the ImageIcon URL constructor rejects, and the catch reports it.
                FormPrincipal.panelDashboard.panelMenuAcessoRapido.panelMoving
                        .txtTitulo
                        .setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/avatar/" + FormPrincipal.USUARIO_AUTENTICADO.getAvatar() + ".png")));

                IconeBarraWindows.initialize();

                // On a failed licence check the registration dialog opens modally and nothing else
                // in this branch runs. The login dialog stays open, although the dashboard header
                // has already been filled.
                if (!ValidadorLicenca.validarLicenca()) {
                    chamarRegistro();
                } else {
                    //ESSA LINHA GRAVA O `ULTIMO` LOGON  E NÃO DEVE SER COMENTADA
                    if (!FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
                        // Only text mode records the last logon, storing the upper-cased input:
                        // "abc" is saved as "ABC", and an id typed as "12" is saved as "12". Combo
                        // mode records nothing here.
                        ultimoUsuarioLogado.gravarUltimoLogon(txtUsername.getText().toUpperCase());
                    }

                    // Nulling formLogin makes getInstancia build a new dialog next time. dispose
                    // also releases a caller blocked in the modal setVisible.
                    janela = null;
                    formLogin = null;
                    dispose();

                    // Parameters are loaded before the SPED and alert checks below because both of
                    // them read PARAMETRO_SISTEMA.
                    FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();

                    //VERIFICAR APENAS SE FOR EMPRESA EFD
                    if (FormPrincipal.EMPRESA.isEfd() && FormPrincipal.PARAMETRO_SISTEMA.getVerificarGeracaoSpedFiscal()) {
                        VerificaSpedGeradoNoMes.processar();
                    }

                    //ESSE CODIGO + EXIBE A JANELA POR CONFIGURACAO
                    if (FormPrincipal.PARAMETRO_SISTEMA.getExibirJanelaAlerta()) {
                        JDialog formAlerta = FormAlerta.getInstancia();
                        ChamarDialog.chamar(formAlerta, Boolean.TRUE);
                    }

                    //NÃO EXECUTAR AS DEMAIS AGENDAS 
                    if (iniciarAgenda) {
                        // Inside this block each service starts only when its configuration flag
                        // is set, and several also require the current machine name to match a
                        // configured one.
                        FormPrincipal.getInstancia().verificarEstacao();
                        VerificaCertificadoPadrao verificaCertificadoPadrao = new VerificaCertificadoPadrao();
                        verificaCertificadoPadrao.execute();
                        new ServicoNFeSmartXML().iniciar();

                        if (FormPrincipal.CONFIGURACAO_NFE.getMonitorarDownloadNFe()) {
                            AgendaDownloadNFeEntrada agenda = new AgendaDownloadNFeEntrada();
                            agenda.iniciar();
                        }

                        //Com base nessa variavel serão connsultados os orçamentos abertos
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoMonitorar()) {
                            AgendaFinalizaOrcamento agendaFinalizaOrcamento = new AgendaFinalizaOrcamento();
                            agendaFinalizaOrcamento.iniciar();
                        }

                        AgendaVerificaRegistroServidor agendaVerificaLicenca = new AgendaVerificaRegistroServidor();
                        agendaVerificaLicenca.iniciar();

                        //O SISTEMA IRA PROCESSAR AUTOMATICAMENTE ESSA CONSULTA 
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiConsultaAutomaticaAtivar() && FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoNomeMaquinaConsultaApiAutomatica().equals(DadosEstacao.NOME_MAQUINA)) {
                            CosmoService cosmoService = new CosmoService();
                            cosmoService.iniciar();
                        }

                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivar()) {
                            // With single sweep on, only the named machine starts the sweep; with
                            // it off, every machine does. With it on and another name configured,
                            // nothing starts: flag true, configured "CAIXA1" and this machine
                            // "CAIXA2" skips both branches.
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivarVarreduraUnica() && FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApinomeMaquinaEnviarXml().equals(DadosEstacao.NOME_MAQUINA)) {
                                AgendaVarreduraNFeEnviarAPI agendaDominio = new AgendaVarreduraNFeEnviarAPI();
                                agendaDominio.iniciar();
                            } else if (!FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivarVarreduraUnica()) { //SE FOR FALSO RODARÁ EM TODAS AS MAQUINAS
                                AgendaVarreduraNFeEnviarAPI agendaDominio = new AgendaVarreduraNFeEnviarAPI();
                                agendaDominio.iniciar();
                            }
                        }

                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaAtivar()) {
                            // With server sync on, only the machine whose name matches
                            // getLojaIntegradaNomeServidor, ignoring case, runs
                            // agendaLojaIntegrada; with it off, every machine runs it.
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaSincronizarDadosNoServidor()) {
                                if (DadosEstacao.NOME_MAQUINA.equalsIgnoreCase(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaNomeServidor())) {
                                    agendaLojaIntegrada();
                                }
                            } else {
                                agendaLojaIntegrada();
                            }
                        }

                    }

                    //verifica se é maquina principal e inicia
                    if(FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar()){
                        // Follows the same placement rule as the sweep above. AgendadorFoguete01
                        // to 03 are scheduled only on the named machine when
                        // getZapiPromocaoSomenteMaquina is true, and on every machine when it is
                        // false. This runs whatever iniciarAgenda holds.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiPromocaoSomenteMaquina() && DadosEstacao.NOME_MAQUINA.equalsIgnoreCase(FormPrincipal.EMPRESA_CONFIGURACAO.getZapiNomeMaquina())) {
                            AgendadorFoguete01 agendaHorario1 = new AgendadorFoguete01();
                            agendaHorario1.agendar();
                            AgendadorFoguete02 agendaHorario2 = new AgendadorFoguete02();
                            agendaHorario2.agendar();
                            AgendadorFoguete03 agendaHorario3 = new AgendadorFoguete03();
                            agendaHorario3.agendar();
                        }else if (!FormPrincipal.EMPRESA_CONFIGURACAO.getZapiPromocaoSomenteMaquina()){
                             AgendadorFoguete01 agendaHorario1 = new AgendadorFoguete01();
                            agendaHorario1.agendar();
                            AgendadorFoguete02 agendaHorario2 = new AgendadorFoguete02();
                            agendaHorario2.agendar();
                            AgendadorFoguete03 agendaHorario3 = new AgendadorFoguete03();
                            agendaHorario3.agendar();

                        }
                        //aniversariantes
                        if(DadosEstacao.NOME_MAQUINA.equalsIgnoreCase(FormPrincipal.EMPRESA.getConfiguracaoAniversarianteWhats().getWhatsMensagemNotificacaoMaquina())){
                            // AgendadorFoguete04 depends only on this machine matching the
                            // birthday notification machine, independent of the promotion flag,
                            // though it still sits inside the getZapiAtivar check.
                            AgendadorFoguete04 agendaHorario4 = new AgendadorFoguete04();
                            agendaHorario4.agendar();
                        }

                    }

                    // Runs regardless of iniciarAgenda. It needs both the active flag and a
                    // case-insensitive match with the configured sync machine.
                    if (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
                        if (DadosEstacao.NOME_MAQUINA.equalsIgnoreCase(FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().getNomeMaquinaSincronizar())) {
                            AgendaPedidoMobile pedidomobile = new AgendaPedidoMobile();
                            pedidomobile.iniciar();
                        }
                    }

                    // Uses the same two conditions, active flag and matching sync machine, for
                    // AgendaPosControle.
                    if (FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo()) {
                        if (DadosEstacao.NOME_MAQUINA.equalsIgnoreCase(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getNomeMaquinaSincronizar())) {
                            AgendaPosControle poscontrole = new AgendaPosControle();
                            poscontrole.iniciar();
                        }
                    }

                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappAtivar()) {
                        // Once enabled, this starts on every machine, since there is no
                        // machine-name check.
                        CheckAppUtil.monitorarPastaCheckList();
                    }

                    // These two run last, whether iniciarAgenda is true or false.
                    FormPrincipal.getInstancia().verificarAtualizacaoERP();
                    FormPrincipal.getInstancia().preencherDashboard();
                }
            }

        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    /**
     * The order query and the registered-stock sync each have their own flag. The sold-products
     * stock sync always starts once this method is reached.
     */
    private void agendaLojaIntegrada() {
    if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaConsultarPedidosAutomatico()) {
        AgendaConsultaPedidos agendaLojaIntegrada = new AgendaConsultaPedidos();
        agendaLojaIntegrada.iniciar();
    }

    if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaSincronizarEstoqueAutomatico()) {
        AgendaSincronizarEstoqueProdutosCadastrados agendaSincronizaEstoqueCadastradoLojaIntegrada = new AgendaSincronizarEstoqueProdutosCadastrados();
        agendaSincronizaEstoqueCadastradoLojaIntegrada.iniciar();
    }

     AgendaSincronizarEstoqueProdutosVendidos agendaSincronizaEstoqueProdutosVendidosLojaIntegrada 
            = new AgendaSincronizarEstoqueProdutosVendidos();
      agendaSincronizaEstoqueProdutosVendidosLojaIntegrada.iniciar();
    }

    /**
     * Preselects the user from the stored last logon and then puts focus on the password, so a
     * returning user only has to type the password.
     */
    private void verificarUltimoLogon() {
        ultimoUsuarioLogado.lerArquivo();
        ultimoUsuarioLogado.recuperarUltimoLogon();
        // ofNullable yields a present value for any non-null name, blank ones included; the text
        // branch below handles blank names separately.
        Optional<String> logon = Optional.ofNullable(ultimoUsuarioLogado.getNomeUsuario());
        if (logon.isPresent()) { //recuperado ultimo logon
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
                // Each index is selected in turn. On a match the loop stops with that item
                // selected; otherwise the selection snaps back to 0 before the next try. With
                // items ADMIN, CAIXA, GERENTE and stored "gerente", indexes 0 and 1 fail and 2
                // stays selected. With no match it ends on 0, and an empty combo is left
                // untouched.
                for (int i = 0; i < txtUsuarioCombo.getItemCount(); i++) {
                    txtUsuarioCombo.setSelectedIndex(i);
                    Usuario u = (Usuario) txtUsuarioCombo.getSelectedItem();
                    if(u.getUsername().equalsIgnoreCase(ultimoUsuarioLogado.getNomeUsuario())){
                        break;
                    }else
                        txtUsuarioCombo.setSelectedIndex(0);
                }

            } else {

                // A blank stored name such as "  " falls back to "ADMIN", just like a missing one.
                if (StringUtils.isNotBlank(ultimoUsuarioLogado.getNomeUsuario())) {
                    txtUsername.setText(ultimoUsuarioLogado.getNomeUsuario());
                } else {
                    txtUsername.setText("ADMIN");
                }
            }
            txtSenha.grabFocus();
        } else { //nulo
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()) {
                for (int i = 0; i < txtUsuarioCombo.getItemCount(); i++) {
                    // Without a stored logon, the item whose username is ADMIN in any case is
                    // selected. If there is none, the combo keeps the selection it had.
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
     * Static, so it can be called without a login instance. It makes FormRegistro's shared dialog
     * modal, centres and raises it, then shows it, so the call blocks until that dialog is closed.
     */
    public static void chamarRegistro() {
        JDialog janela = FormRegistro.getInstancia();
        janela.setModal(true);
        janela.setLocationRelativeTo(null);
        janela.toFront();
        janela.setVisible(true);

    }

    // Variables declaration - do not modify                     
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTecladoSenha;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTeclladoUsuario;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel panelUsuarioTxt;
    /**
     * Static, so every FormLogin shares it. Each new instance reassigns it in initComponents, and
     * the constructor, the keyboard callbacks and the key handlers reach it through the class.
     */
    public static javax.swing.JPasswordField txtSenha;
    /**
     * Public. verificaTipoLogin hides its panel in combo mode, but validarLogin still tries to
     * parse its text as a numeric user id first.
     */
    public com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder txtUsername;
    /**
     * Filled only by verificaTipoLogin. validarLogin and verificarUltimoLogon cast its selection
     * to Usuario and read getUsername from it.
     */
    private javax.swing.JComboBox<Usuario> txtUsuarioCombo;
    // End of variables declaration                   
}
