/*
 * Shows and edits the WhatsApp integration settings held in the application-wide
 * EmpresaConfiguracao, inside an undecorated dialog that is reached through a lazily created
 * static instance. On construction the widgets are built, the configuration object is taken from
 * FormPrincipal, and its values are copied into the fields. Salvar copies the fields back into
 * that same object, persists it through EmpresaConfiguracaoController and republishes it on
 * FormPrincipal. Four buttons run either a connectivity test or one of the three FogueteHorario
 * routines in SwingWorkers, and each reports a failure through one shared helper. Closing with
 * Escape or through the window system clears the static instance, so the next request builds a
 * fresh dialog.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaConfiguracaoController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.integracao.zapi.foguete.FogueteHorario1;
import com.galrinia.integracao.zapi.foguete.FogueteHorario2;
import com.galrinia.integracao.zapi.foguete.FogueteHorario3;
import com.galrinia.integracao.zapi.notificacao.TestarServico;
import com.galrinia.modelo.EmpresaConfiguracao;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

/**
 * Created without an owner window; chamarFormDialog is what makes a dialog modal and centres it on
 * screen.
 */
public class FormCadastroConfiguracaoWhatsApp extends JDialog {

    private JDialog janela;
    /**
     * Single instance handed out by getInstancia. Both close paths reset it to null, so after
     * those closes getInstancia does not return the disposed dialog.
     */
    private static FormCadastroConfiguracaoWhatsApp formEmpresa;
    /**
     * At construction this is the very object held in FormPrincipal.EMPRESA_CONFIGURACAO, not a
     * copy made here. setarEmpresa reads from it and getConfiguracao writes into it.
     */
    private EmpresaConfiguracao empresaConfiguracao;
    /**
     * Used only by salvar to persist the edited configuration.
     */
    private EmpresaConfiguracaoController controller;

    /**
     * Order matters here: initComponents must create the widgets, and empresaConfiguracao must be
     * assigned, before setarEmpresa fills the widgets at the end.
     */
    public FormCadastroConfiguracaoWhatsApp() {
        initComponents();
        controller = new EmpresaConfiguracaoController();
        // If this is null, setarEmpresa throws and the constructor fails. In that case
        // getInstancia never stores an instance and throws to its caller.
        empresaConfiguracao = FormPrincipal.EMPRESA_CONFIGURACAO;
        setIconImage(new IconeSistema().iconeDoSistema());

        // Matches Escape on key press (onKeyRelease is false), with no modifier keys.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes the next getInstancia call
                // build a new dialog, which reloads the settings from FormPrincipal.
                janela = null;
                formEmpresa = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever child has focus, for example while
        // typing in a text field. The dialog is undecorated and has no title-bar close button, so
        // this key is the keyboard way out.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Runs the same cleanup as Escape when a close is requested through the window system.
        // DISPOSE_ON_CLOSE would dispose the dialog anyway, but only this listener resets the
        // static instance.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formEmpresa = null;
                dispose();
            }
        });
        // Loads the current configuration into the widgets that initComponents just created.
        setarEmpresa();
    }

    /**
     * Returns the existing dialog if there is one, otherwise builds a new one. This method does
     * not make the dialog visible; the caller or chamarFormDialog does that.
     */
    public static FormCadastroConfiguracaoWhatsApp getInstancia() {
        if (formEmpresa == null) {
            formEmpresa = new FormCadastroConfiguracaoWhatsApp();
        }
        return formEmpresa;
    }

    /**
     * Builds three stacked areas in a BorderLayout: a blue title bar to the north, the settings
     * panel in the centre, and the save button to the south. Every widget field is non-null once
     * this method returns, and the other methods rely on that.
     */
    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        jLabel184 = new JLabel();
        centro = new JPanel();
        panelWhats = new JPanel();
        txtZapiEnviarMsgDom = new JCheckBox();
        txtZapiHorario1 = new JTextField();
        txtZapiTelefoneDesenvolvedor = new JTextField();
        jLabel188 = new JLabel();
        jLabel190 = new JLabel();
        txtZapiInstanceId = new JPasswordField();
        txtZapiAtivar = new JCheckBox();
        txtZapiEnviarMsgSeg = new JCheckBox();
        txtZapiEnviarMsgTer = new JCheckBox();
        txtZapiEnviarMsgQua = new JCheckBox();
        txtZapiEnviarMsgQui = new JCheckBox();
        txtZapiEnviarMsgSex = new JCheckBox();
        txtZapiEnviarMsgSab = new JCheckBox();
        txtZapiHorario1Ativar = new JCheckBox();
        txtZapiHorario2 = new JTextField();
        txtZapiHorario2Ativar = new JCheckBox();
        txtZapiHorario3Ativar = new JCheckBox();
        txtZapiHorario3 = new JTextField();
        txtZapiInstanceToken = new JPasswordField();
        jLabel192 = new JLabel();
        txtZapiMensagemTitulo = new JTextField();
        jLabel189 = new JLabel();
        txtZapiMensagemRodape = new JTextField();
        jLabel191 = new JLabel();
        jLabel193 = new JLabel();
        txtZapiMensagemBotaoLigar = new JTextField();
        txtZapiMensagemApresentacao = new JTextField();
        jLabel194 = new JLabel();
        txtZapiNomeMaquina = new JTextField();
        jLabel195 = new JLabel();
        btZapiTestarComunicacao = new JButton();
        txtZapiEnviarMsgSemanal = new JCheckBox();
        botaoLink4 = new BotaoLink();
        botaoLink3 = new BotaoLink();
        botaoLink2 = new BotaoLink();
        txtZapiCadastrarAoFecharVenda = new JCheckBox();
        txtZapiAtivarPromocaoSoNaMaquina = new JCheckBox();
        rodape = new JPanel();
        btSalvar = new JButton();

        // DISPOSE_ON_CLOSE releases the window on close; the windowClosing listener added in the
        // constructor runs first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTEN\u00c7\u00c3O DA EMPRESA");
        setMinimumSize(new java.awt.Dimension(612, 490));
        setUndecorated(true);
        // pack() at the end of this method resizes the dialog to its preferred size, which
        // replaces this explicit size; the 612x490 minimum set above still bounds it.
        setSize(new java.awt.Dimension(1058, 666));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        // Without window decorations, the outer white line and inner blue line act as the dialog's
        // visible frame.
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)),
                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        // In BorderLayout.NORTH only the preferred height of 50 counts; the width stretches to
        // fill the dialog.
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel184.setBackground(new java.awt.Color(255, 255, 255));
        jLabel184.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel184.setForeground(new java.awt.Color(255, 255, 255));
        jLabel184.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel184.setText("Configura\u00e7\u00f5es do WhatsApp");
        titulo.add(jLabel184, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setLayout(new java.awt.BorderLayout());

        panelWhats.setOpaque(false);
        // AbsoluteConstraints take x, y, width and height in pixels, and -1 keeps the component's
        // preferred size for that dimension.
        panelWhats.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtZapiEnviarMsgDom.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiEnviarMsgDom.setText("Dom.");
        txtZapiEnviarMsgDom.setOpaque(false);
        // Dom is created first but placed at x=450, the end of the weekday row. The boxes step 50
        // px apart, starting with Seg at 150: 150, 200, 250, 300, 350, 400, 450.
        panelWhats.add(txtZapiEnviarMsgDom, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 280, -1, 20));

        // setDocument swaps the field's text model for a TextFieldLimit. The field has no text
        // yet, because setarEmpresa fills it only after initComponents finishes.
        txtZapiHorario1.setDocument(new TextFieldLimit(10, true));
        txtZapiHorario1.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiHorario1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtZapiHorario1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The three time fields sit side by side at x=10, 100 and 190, each 80 px wide, below
        // their enable checkboxes at y=30.
        panelWhats.add(txtZapiHorario1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 80, 25));

        txtZapiTelefoneDesenvolvedor.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiTelefoneDesenvolvedor.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtZapiTelefoneDesenvolvedor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtZapiTelefoneDesenvolvedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtZapiTelefoneDesenvolvedorKeyPressed(evt);
            }
        });
        panelWhats.add(txtZapiTelefoneDesenvolvedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 130, 25));

        jLabel188.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel188.setText("Telefone");
        panelWhats.add(jLabel188, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, -1, -1));

        jLabel190.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel190.setText("Instance ID");
        panelWhats.add(jLabel190, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, -1));

        // JPasswordField masks the instance ID on screen; getConfiguracao still reads it back as
        // plain text.
        txtZapiInstanceId.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiInstanceId.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelWhats.add(txtZapiInstanceId, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 260, 25));

        txtZapiAtivar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiAtivar.setText("Ativar servi\u00e7o");
        txtZapiAtivar.setOpaque(false);
        panelWhats.add(txtZapiAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 15));

        txtZapiEnviarMsgSeg.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiEnviarMsgSeg.setText("Seg.");
        txtZapiEnviarMsgSeg.setOpaque(false);
        panelWhats.add(txtZapiEnviarMsgSeg, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 280, -1, 20));

        txtZapiEnviarMsgTer.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiEnviarMsgTer.setText("Ter.");
        txtZapiEnviarMsgTer.setOpaque(false);
        panelWhats.add(txtZapiEnviarMsgTer, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 280, -1, 20));

        txtZapiEnviarMsgQua.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiEnviarMsgQua.setText("Qua.");
        txtZapiEnviarMsgQua.setOpaque(false);
        panelWhats.add(txtZapiEnviarMsgQua, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 280, -1, 20));

        txtZapiEnviarMsgQui.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiEnviarMsgQui.setText("Qui.");
        txtZapiEnviarMsgQui.setOpaque(false);
        panelWhats.add(txtZapiEnviarMsgQui, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 280, -1, 20));

        txtZapiEnviarMsgSex.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiEnviarMsgSex.setText("Sex.");
        txtZapiEnviarMsgSex.setOpaque(false);
        panelWhats.add(txtZapiEnviarMsgSex, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 280, -1, 20));

        txtZapiEnviarMsgSab.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiEnviarMsgSab.setText("Sab.");
        txtZapiEnviarMsgSab.setOpaque(false);
        panelWhats.add(txtZapiEnviarMsgSab, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 280, -1, 20));

        txtZapiHorario1Ativar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiHorario1Ativar.setText("Hor\u00e1rio 1");
        txtZapiHorario1Ativar.setOpaque(false);
        panelWhats.add(txtZapiHorario1Ativar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 80, 15));

        // Same document setup as the first time field, so all three time fields accept input on
        // the same terms.
        txtZapiHorario2.setDocument(new TextFieldLimit(10, true));
        txtZapiHorario2.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiHorario2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtZapiHorario2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelWhats.add(txtZapiHorario2, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 50, 80, 25));

        txtZapiHorario2Ativar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiHorario2Ativar.setText("Hor\u00e1rio 2");
        txtZapiHorario2Ativar.setOpaque(false);
        panelWhats.add(txtZapiHorario2Ativar, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 30, 80, 15));

        txtZapiHorario3Ativar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiHorario3Ativar.setText("Hor\u00e1rio 3");
        txtZapiHorario3Ativar.setOpaque(false);
        panelWhats.add(txtZapiHorario3Ativar, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 30, 80, 15));

        txtZapiHorario3.setDocument(new TextFieldLimit(10, true));
        txtZapiHorario3.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiHorario3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtZapiHorario3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelWhats.add(txtZapiHorario3, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 50, 80, 25));

        txtZapiInstanceToken.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiInstanceToken.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The token field spans x=280 to 590, so its right edge lines up with the full-width rows
        // below it.
        panelWhats.add(txtZapiInstanceToken, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 100, 310, 25));

        jLabel192.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel192.setText("Instance Token");
        panelWhats.add(jLabel192, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 80, -1, -1));

        txtZapiMensagemTitulo.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiMensagemTitulo.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtZapiMensagemTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtZapiMensagemTitulo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtZapiMensagemTituloKeyPressed(evt);
            }
        });
        panelWhats.add(txtZapiMensagemTitulo, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 150, 210, 25));

        jLabel189.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel189.setText("T\u00edtulo");
        panelWhats.add(jLabel189, new org.netbeans.lib.awtextra.AbsoluteConstraints(151, 130, 110, -1));

        txtZapiMensagemRodape.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiMensagemRodape.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtZapiMensagemRodape.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtZapiMensagemRodape.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtZapiMensagemRodapeKeyPressed(evt);
            }
        });
        // Full-width rows (footer and presentation message) span x=10 to 590, and the test button
        // below uses the same 580 px width.
        panelWhats.add(txtZapiMensagemRodape, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 580, 25));

        jLabel191.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel191.setText("Rodap\u00e9");
        panelWhats.add(jLabel191, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, -1));

        jLabel193.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel193.setText("Bot\u00e3o Ligar (texto)");
        panelWhats.add(jLabel193, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 130, 180, -1));

        txtZapiMensagemBotaoLigar.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiMensagemBotaoLigar.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtZapiMensagemBotaoLigar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtZapiMensagemBotaoLigar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtZapiMensagemBotaoLigarKeyPressed(evt);
            }
        });
        panelWhats.add(txtZapiMensagemBotaoLigar, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 150, 220, 25));

        txtZapiMensagemApresentacao.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiMensagemApresentacao.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtZapiMensagemApresentacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtZapiMensagemApresentacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtZapiMensagemApresentacaoKeyPressed(evt);
            }
        });
        panelWhats.add(txtZapiMensagemApresentacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 580, 25));

        jLabel194.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel194.setText("Mensagem de apresenta\u00e7\u00e3o");
        panelWhats.add(jLabel194, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, -1, -1));

        txtZapiNomeMaquina.setBackground(new java.awt.Color(255, 255, 204));
        txtZapiNomeMaquina.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtZapiNomeMaquina.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtZapiNomeMaquina.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtZapiNomeMaquinaKeyPressed(evt);
            }
        });
        // The machine name typed here is stored uppercased by getConfiguracao.
        panelWhats.add(txtZapiNomeMaquina, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 50, 310, 25));

        jLabel195.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel195.setText("M\u00e1quina (Servi\u00e7o)");
        panelWhats.add(jLabel195, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 30, -1, -1));

        btZapiTestarComunicacao.setBackground(new java.awt.Color(51, 153, 255));
        btZapiTestarComunicacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btZapiTestarComunicacao.setForeground(new java.awt.Color(255, 255, 255));
        // getResource returns null if the image is not on the classpath, and ImageIcon(URL) then
        // throws NullPointerException, which fails the whole constructor. The Salvar icon below
        // works the same way.
        btZapiTestarComunicacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_online_support_36px.png"))); // NOI18N
        btZapiTestarComunicacao.setText("Testar comunica\u00e7\u00e3o com o servi\u00e7o");
        btZapiTestarComunicacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The preferred width of 750 has no effect here, because the AbsoluteConstraints below
        // force the width to 580 and keep only the preferred height of 40.
        btZapiTestarComunicacao.setPreferredSize(new java.awt.Dimension(750, 40));
        btZapiTestarComunicacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btZapiTestarComunicacaoActionPerformed(evt);
            }
        });
        panelWhats.add(btZapiTestarComunicacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 580, -1));

        txtZapiEnviarMsgSemanal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiEnviarMsgSemanal.setText("Enviar Msg. Semanal");
        txtZapiEnviarMsgSemanal.setOpaque(false);
        panelWhats.add(txtZapiEnviarMsgSemanal, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, -1, 20));

        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink4.setText("Testar Hor\u00e1rio 1");
        // The explicit 160x30 in the constraints overrides this preferred 200x60. The same holds
        // for the other two link buttons.
        botaoLink4.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        // The three test links form a row at y=400: Horário 1 spans x=40 to 200, Horário 2 spans
        // 210 to 380, and Horário 3 spans 390 to 550.
        panelWhats.add(botaoLink4, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 400, 160, 30));

        botaoLink3.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink3.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink3.setText("Testar Hor\u00e1rio 2");
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        panelWhats.add(botaoLink3, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 400, 170, 30));

        botaoLink2.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink2.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink2.setText("Testar Hor\u00e1rio 3");
        botaoLink2.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink2ActionPerformed(evt);
            }
        });
        panelWhats.add(botaoLink2, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 400, 160, 30));

        txtZapiCadastrarAoFecharVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiCadastrarAoFecharVenda.setText("Cadastrar contato ao fechar venda");
        txtZapiCadastrarAoFecharVenda.setOpaque(false);
        panelWhats.add(txtZapiCadastrarAoFecharVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, -1, 20));

        txtZapiAtivarPromocaoSoNaMaquina.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZapiAtivarPromocaoSoNaMaquina.setText("Promo\u00e7\u00e3o rodar s\u00f3 na m\u00e1quina");
        txtZapiAtivarPromocaoSoNaMaquina.setOpaque(false);
        // Placed on the top row next to the machine name label (x=380, y=30), not with the other
        // checkboxes at y=280 to 300.
        panelWhats.add(txtZapiAtivarPromocaoSoNaMaquina, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 30, 220, 15));

        centro.add(panelWhats, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        // A JPanel's default FlowLayout centres btSalvar at its preferred 250x40 size.
        rodape.setBackground(new java.awt.Color(255, 255, 255));

        btSalvar.setBackground(new java.awt.Color(255, 102, 102));
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btSalvar.setPreferredSize(new java.awt.Dimension(250, 40));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        rodape.add(btSalvar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }


    /**
     * salvar runs on the event thread, unlike the test buttons, which hand their work to a
     * SwingWorker. The dialog does not repaint until alterar returns.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void txtZapiTelefoneDesenvolvedorKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtZapiMensagemTituloKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtZapiMensagemRodapeKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtZapiMensagemBotaoLigarKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtZapiMensagemApresentacaoKeyPressed(KeyEvent evt) {
    }

    private void txtZapiNomeMaquinaKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * The test runs in a SwingWorker inside testarServico, so this handler returns at once.
     */
    private void btZapiTestarComunicacaoActionPerformed(java.awt.event.ActionEvent evt) {
        testarServico();
    }

    /**
     * Runs FogueteHorario1.enviar() off the event thread so the window keeps responding. If
     * enviar() throws, the closing message is skipped. done() still closes the progress display
     * and then shows the error message.
     */
    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                // Opened as the first step of the background work. done() runs once doInBackground
                // ends, whether it ends normally or by exception, so the fechar call there always
                // pairs with this one.
                ProcessandoRotina.exibir();
                // A new FogueteHorario1 is built on each click; this class keeps no reference to
                // it between clicks.
                FogueteHorario1 enviarProdutosPromocaoHorario01 = new FogueteHorario1();
                enviarProdutosPromocaoHorario01.enviar();
                MensagemUtil.mensagemGrande("Finalizado teste 01");
                return null;
            }

            @Override
            protected void done() {
                ProcessandoRotina.fechar();
                // Runs on the event thread after fechar, so the progress display is closed before
                // any error message appears.
                exibirErro(this);
            }
        };
        // A fresh worker is created per click, so clicking again while one is still running starts
        // a second run alongside the first.
        worker.execute();
    }

    /**
     * Same pattern as the Horário 1 test, using FogueteHorario2 and the closing message
     * "Finalizado teste 02". doInBackground declares no checked exceptions here, so enviar can
     * fail only with unchecked ones, which exibirErro receives wrapped in an ExecutionException.
     */
    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                ProcessandoRotina.exibir();
                FogueteHorario2 enviarProdutosPromocaoHorario02 = new FogueteHorario2();
                enviarProdutosPromocaoHorario02.enviar();
                MensagemUtil.mensagemGrande("Finalizado teste 02");
                return null;
            }

            @Override
            protected void done() {
                ProcessandoRotina.fechar();
                exibirErro(this);
            }
        };
        worker.execute();
    }

    /**
     * botaoLink2 is the link labelled "Testar Horário 3" and drives FogueteHorario3. The link
     * numbers run opposite to the schedule numbers: 4 to 1, 3 to 2, 2 to 3.
     */
    private void botaoLink2ActionPerformed(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                ProcessandoRotina.exibir();
                FogueteHorario3 enviarProdutosPromocaoHorario03 = new FogueteHorario3();
                enviarProdutosPromocaoHorario03.enviar();
                MensagemUtil.mensagemGrande("Finalizado teste 03");
                return null;
            }

            @Override
            protected void done() {
                ProcessandoRotina.fechar();
                exibirErro(this);
            }
        };
        worker.execute();
    }

    /**
     * setModal must come before setVisible: with modality on, setVisible(true) blocks the caller
     * until the dialog is hidden or disposed. Passing null to setLocationRelativeTo centres the
     * dialog on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Exibe a configuração da empresa na tela para o usuário.
     */
    public void setarEmpresa() {
        // Copies each stored value into its widget. Every field read here is written back by
        // getConfiguracao, so opening the dialog and saving without edits stores the same values,
        // apart from trimming and uppercasing.
        txtZapiAtivar.setSelected(empresaConfiguracao.getZapiAtivar());
        txtZapiInstanceId.setText(empresaConfiguracao.getZapiInstanceId());
        txtZapiInstanceToken.setText(empresaConfiguracao.getZapiInstanceToken());
        txtZapiTelefoneDesenvolvedor.setText(empresaConfiguracao.getZapiTelefoneDesenvolvedor());
        txtZapiMensagemTitulo.setText(empresaConfiguracao.getZapiTituloMensagem());
        txtZapiMensagemRodape.setText(empresaConfiguracao.getZapiRodapeMensagem());
        // getZapiBotaoMesangem holds the text for the "Botão Ligar" field; the setter with the
        // same spelling writes it back.
        txtZapiMensagemBotaoLigar.setText(empresaConfiguracao.getZapiBotaoMesangem());
        txtZapiMensagemApresentacao.setText(empresaConfiguracao.getZapiMensagemApresentacao());
        txtZapiNomeMaquina.setText(empresaConfiguracao.getZapiNomeMaquina());
        txtZapiEnviarMsgSemanal.setSelected(empresaConfiguracao.getZapiEnviarMsgSemana());
        txtZapiEnviarMsgSeg.setSelected(empresaConfiguracao.getZapiEnviarMsgSeg());
        txtZapiEnviarMsgTer.setSelected(empresaConfiguracao.getZapiEnviarMsgTer());
        txtZapiEnviarMsgQua.setSelected(empresaConfiguracao.getZapiEnviarMsgQua());
        txtZapiEnviarMsgQui.setSelected(empresaConfiguracao.getZapiEnviarMsgQui());
        txtZapiEnviarMsgSex.setSelected(empresaConfiguracao.getZapiEnviarMsgSex());
        txtZapiEnviarMsgSab.setSelected(empresaConfiguracao.getZapiEnviarMsgSab());
        txtZapiEnviarMsgDom.setSelected(empresaConfiguracao.getZapiEnviarMsgDom());
        txtZapiHorario1Ativar.setSelected(empresaConfiguracao.getZapiHorario1Ativar());
        txtZapiHorario2Ativar.setSelected(empresaConfiguracao.getZapiHorario2Ativar());
        txtZapiHorario3Ativar.setSelected(empresaConfiguracao.getZapiHorario3Ativar());
        txtZapiCadastrarAoFecharVenda.setSelected(empresaConfiguracao.getZapiPromocaoFecharVendaSolicitarCadastro());
        txtZapiAtivarPromocaoSoNaMaquina.setSelected(empresaConfiguracao.getZapiPromocaoSomenteMaquina());
        // The three times are stored as integers and turned into text through
        // CampoUtil.integerToString; the reverse step is CampoUtil.converteInt in getConfiguracao.
        txtZapiHorario1.setText(CampoUtil.integerToString(empresaConfiguracao.getZapiHorario1()));
        txtZapiHorario2.setText(CampoUtil.integerToString(empresaConfiguracao.getZapiHorario2()));
        txtZapiHorario3.setText(CampoUtil.integerToString(empresaConfiguracao.getZapiHorario3()));
    }

    /**
     * Writes the widget values into the existing empresaConfiguracao and returns that same object
     * rather than a new one. The shared configuration therefore changes as soon as this runs,
     * before anything is persisted.
     */
    public EmpresaConfiguracao getConfiguracao() {
        // Ties the configuration to the company currently loaded in FormPrincipal.EMPRESA.
        empresaConfiguracao.setEmpresa(FormPrincipal.EMPRESA);
        empresaConfiguracao.setZapiAtivar(txtZapiAtivar.isSelected());
        // trim removes surrounding whitespace, for example "  abc123 " is stored as "abc123". An
        // empty field is stored as an empty string.
        empresaConfiguracao.setZapiInstanceId(txtZapiInstanceId.getText().trim());
        empresaConfiguracao.setZapiInstanceToken(txtZapiInstanceToken.getText().trim());
        empresaConfiguracao.setZapiTelefoneDesenvolvedor(txtZapiTelefoneDesenvolvedor.getText().trim());
        empresaConfiguracao.setZapiTituloMensagem(txtZapiMensagemTitulo.getText().trim());
        empresaConfiguracao.setZapiRodapeMensagem(txtZapiMensagemRodape.getText().trim());
        empresaConfiguracao.setZapiBotaoMesangem(txtZapiMensagemBotaoLigar.getText().trim());
        empresaConfiguracao.setZapiMensagemApresentacao(txtZapiMensagemApresentacao.getText().trim());
        // The value is uppercased before trimming, for example " pdv 01 " becomes "PDV 01".
        empresaConfiguracao.setZapiNomeMaquina(txtZapiNomeMaquina.getText().toUpperCase().trim());
        empresaConfiguracao.setZapiEnviarMsgSemana(txtZapiEnviarMsgSemanal.isSelected());
        empresaConfiguracao.setZapiEnviarMsgSeg(txtZapiEnviarMsgSeg.isSelected());
        empresaConfiguracao.setZapiEnviarMsgTer(txtZapiEnviarMsgTer.isSelected());
        empresaConfiguracao.setZapiEnviarMsgQua(txtZapiEnviarMsgQua.isSelected());
        empresaConfiguracao.setZapiEnviarMsgQui(txtZapiEnviarMsgQui.isSelected());
        empresaConfiguracao.setZapiEnviarMsgSex(txtZapiEnviarMsgSex.isSelected());
        empresaConfiguracao.setZapiEnviarMsgSab(txtZapiEnviarMsgSab.isSelected());
        empresaConfiguracao.setZapiEnviarMsgDom(txtZapiEnviarMsgDom.isSelected());
        empresaConfiguracao.setZapiHorario1Ativar(txtZapiHorario1Ativar.isSelected());
        // converteInt takes the field itself rather than its text; how it handles an empty field
        // is decided inside CampoUtil.
        empresaConfiguracao.setZapiHorario1(CampoUtil.converteInt(txtZapiHorario1));
        empresaConfiguracao.setZapiHorario2Ativar(txtZapiHorario2Ativar.isSelected());
        empresaConfiguracao.setZapiPromocaoFecharVendaSolicitarCadastro(txtZapiCadastrarAoFecharVenda.isSelected());
        empresaConfiguracao.setZapiPromocaoSomenteMaquina(txtZapiAtivarPromocaoSoNaMaquina.isSelected());
        empresaConfiguracao.setZapiHorario2(CampoUtil.converteInt(txtZapiHorario2));
        empresaConfiguracao.setZapiHorario3Ativar(txtZapiHorario3Ativar.isSelected());
        empresaConfiguracao.setZapiHorario3(CampoUtil.converteInt(txtZapiHorario3));
        return empresaConfiguracao;
    }

    /**
     * Shows the progress display, then copies the widgets into the configuration, persists it and
     * republishes it. On any exception the message is shown instead, and finally always closes the
     * progress display.
     */
    public void salvar() {
        try {
            ProcessandoRotina.exibir("Gravando configurações da empresa....");
            // These two results are discarded. If either getter returns null, booleanValue throws
            // NullPointerException, the catch shows the message, and both getConfiguracao and
            // alterar are skipped.
            empresaConfiguracao.getExibirMenuAcessoRapido().booleanValue();
            empresaConfiguracao.getDominioApiAtivar().booleanValue();

            // getConfiguracao returns the same object it was given, so this reassignment keeps the
            // reference unchanged.
            empresaConfiguracao = getConfiguracao();

            // If alterar throws, the in-memory object already holds the edited values, because
            // getConfiguracao has already run.
            controller.alterar(empresaConfiguracao);
            // Reached only after alterar returns normally, so other screens reading
            // FormPrincipal.EMPRESA_CONFIGURACAO get the values that were just persisted.
            FormPrincipal.EMPRESA_CONFIGURACAO = empresaConfiguracao;
            MensagemUtil.mensagemGrande("Configurações da empresa " + "salva com sucesso...");
        } catch (Exception ex) {
            // The user sees only the exception's message; the stack trace is not shown or logged
            // here.
            MensagemUtil.mensagemGrande(ex.getMessage());
        } finally {
            ProcessandoRotina.fechar();
        }
    }
    
    /**
     * Runs TestarServico.testar() off the event thread. done() closes the progress display either
     * way, and shows the message of an exception thrown there.
     */
    private void testarServico() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Unlike the Horário tests, no success message is shown afterwards; a successful
                // test only closes the progress display.
                ProcessandoRotina.exibir("Testando integração com WhatsApp");
                TestarServico.testar();
                return null;
            }

            @Override
            protected void done() {
                ProcessandoRotina.fechar();
                // exibirErro shows nothing when testar returned normally, because get() then just
                // returns null.
                exibirErro(this);
            }
        };
        worker.execute();
    }

    /**
     * Called from done(), so the worker has already finished and get() returns at once instead of
     * blocking the event thread. For example, if testar throws an exception with the message
     * "timeout", get() wraps it in an ExecutionException, causa becomes that exception, and
     * "timeout" is shown.
     */
    private static void exibirErro(SwingWorker<?, ?> worker) {
        try {
            worker.get();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag that get() cleared, so code further up the event thread
            // can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (ExecutionException ex) {
            // Falls back to the ExecutionException itself only when it carries no cause, so a
            // message is always taken from some Throwable.
            Throwable causa = ex.getCause() != null ? ex.getCause() : ex;
            MensagemUtil.mensagemGrande(causa.getMessage());
        }
    }

    /**
     * All widget fields are assigned in initComponents. setarEmpresa and getConfiguracao pair them
     * one-to-one with EmpresaConfiguracao properties.
     */
    private JButton btSalvar;
    private JButton btZapiTestarComunicacao;
    private JPanel centro;
    private JLabel jLabel184;
    private JLabel jLabel188;
    private JLabel jLabel189;
    private JLabel jLabel190;
    private JLabel jLabel191;
    private JLabel jLabel192;
    private JLabel jLabel193;
    private JLabel jLabel194;
    private JLabel jLabel195;
    private JPanel panelWhats;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    private JCheckBox txtZapiAtivar;
    private JCheckBox txtZapiEnviarMsgDom;
    private JCheckBox txtZapiEnviarMsgQua;
    private JCheckBox txtZapiEnviarMsgQui;
    private JCheckBox txtZapiEnviarMsgSab;
    private JCheckBox txtZapiEnviarMsgSeg;
    private JCheckBox txtZapiEnviarMsgSex;
    private JCheckBox txtZapiEnviarMsgTer;
    /**
     * Each time field goes with the checkbox listed after it, and both are written to the matching
     * Horario property.
     */
    private JTextField txtZapiHorario1;
    private JCheckBox txtZapiHorario1Ativar;
    private JTextField txtZapiHorario2;
    private JCheckBox txtZapiHorario2Ativar;
    private JTextField txtZapiHorario3;
    private JCheckBox txtZapiHorario3Ativar;
    private JPasswordField txtZapiInstanceId;
    private JPasswordField txtZapiInstanceToken;
    private JTextField txtZapiMensagemApresentacao;
    private JTextField txtZapiMensagemBotaoLigar;
    private JTextField txtZapiMensagemRodape;
    private JTextField txtZapiMensagemTitulo;
    private JTextField txtZapiNomeMaquina;
    private JTextField txtZapiTelefoneDesenvolvedor;
    /**
     * botaoLink4, botaoLink3 and botaoLink2 run the tests for Horário 1, 2 and 3 respectively.
     */
    private BotaoLink botaoLink4;
    private BotaoLink botaoLink3;
    private BotaoLink botaoLink2;
    private JCheckBox txtZapiEnviarMsgSemanal;
    private JCheckBox txtZapiCadastrarAoFecharVenda;
    private JCheckBox txtZapiAtivarPromocaoSoNaMaquina;

}
