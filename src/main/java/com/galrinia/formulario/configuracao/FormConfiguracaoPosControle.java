/*
 * Edits the settings for an external POS integration, which are held on the shared
 * FormPrincipal.EMPRESA object: an API URL, two user slots (each with a switch, user, password and
 * key), a master switch, a sync interval in minutes and a machine name. The constructor builds the
 * widgets, binds Escape to close, makes sure the settings object exists and copies its values into
 * the fields. Salvar copies the fields back and passes the whole company to
 * EmpresaController.alterar. getInstancia keeps one instance in a static field, and
 * fecharFormulario clears that field so the next call builds a fresh dialog that rereads the
 * shared state.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ConfiguracaoPosControle;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Undecorated, fixed-size dialog. It has no settings state of its own: every value it shows or
 * writes lives in FormPrincipal.EMPRESA.getConfiguracaoPosControle(), so edits land on the object
 * the rest of the application sees.
 */
public class FormConfiguracaoPosControle extends javax.swing.JDialog
{

    /**
     * Created once per dialog in the constructor. Its only use here is persisting
     * FormPrincipal.EMPRESA when the user saves.
     */
    private EmpresaController controller;
    /**
     * Backing field for getInstancia. It is non-null only between the first getInstancia call and
     * fecharFormulario, which resets it so a later call constructs a new dialog.
     */
    private static FormConfiguracaoPosControle formConfiguracaoPosControle;
    /**
     * Cleared on close together with the singleton reference. Nothing else in this class assigns
     * or reads it.
     */
    private JDialog janela;

    /**
     * Order matters here: initComponents must run first because every later step touches widgets
     * it creates, and the settings object must exist before setarParametros reads from it.
     */
    public FormConfiguracaoPosControle()
    {
        initComponents();
        // A fully transparent background makes the window itself see-through, so only the rounded
        // shadow panel is visible. AWT only accepts a translucent background on an undecorated
        // window, which initComponents has already set by this point.
        this.setBackground(new Color(0, 0, 0, 0));
        controller = new EmpresaController();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child component has focus. Closing goes through fecharFormulario, just like
        // the footer link.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                fecharFormulario();
            }
        };
        // The input map ties the key to the name "ESCAPE" and the action map ties that name to the
        // action. Both entries must use the same string or the key does nothing.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // A company that has never had POS settings gets a fresh, default ConfiguracaoPosControle
        // attached. setarParametros and salvarParametrosGerais dereference it without null checks.
        if (FormPrincipal.EMPRESA.getConfiguracaoPosControle() == null)
        {
            FormPrincipal.EMPRESA.setConfiguracaoPosControle(new ConfiguracaoPosControle());
        }
        // Fills the widgets from the shared settings. This is the only point where values flow
        // from the model into the form, so reopening the dialog shows any changes made elsewhere.
        setarParametros();
    }

    /**
     * Shared close path for Escape and the "Fechar janela" link. Clearing the static reference
     * before dispose means getInstancia will build a new dialog rather than return this disposed
     * one.
     */
    public void fecharFormulario()
    {
        janela = null;
        formConfiguracaoPosControle = null;
        dispose();
    }

    /**
     * Builds the widget tree: a shadow panel holding a blue title bar (NORTH), an absolute-layout
     * centre with the input fields, and a footer (SOUTH) with close and save buttons. Each text
     * field sits inside its own EPanelShadow with a 10-pixel empty border, which supplies the
     * padding the borderless field lacks.
     */
    @SuppressWarnings("unchecked")

    private void initComponents()
    {

        buttonGroup1 = new javax.swing.ButtonGroup();
        principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
        jLabel5 = new javax.swing.JLabel();
        centro1 = new javax.swing.JPanel();
        panelCodigo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtURL = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        panelCodigo2 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtUsuario1 = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        panelCodigo3 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtSenha1 = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        panelCodigo7 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtChave1 = new javax.swing.JTextField();
        jLabel81 = new javax.swing.JLabel();
        txtAtivar = new com.galrinia.formulario.componente.botao.SwitchButton();
        panelCodigo4 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtMinutosSincronizar = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        panelCodigo8 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtChave2 = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        panelCodigo5 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtSenha2 = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        panelCodigo6 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtUsuario2 = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel82 = new javax.swing.JLabel();
        txtAtivarUsuario1 = new com.galrinia.formulario.componente.botao.SwitchButton();
        txtAtivarUsuario2 = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel83 = new javax.swing.JLabel();
        btSalvar2 = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        jLabel28 = new javax.swing.JLabel();
        panelCodigo9 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeMaquina = new javax.swing.JTextField();
        rodape1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSalvar1 = new com.galrinia.formulario.componente.botao.SJButtonFlat();

        // Minimum, maximum and preferred size are all 646 by 743, so pack keeps the dialog at
        // exactly that size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações do sistema");
        setMaximumSize(new java.awt.Dimension(646, 743));
        setMinimumSize(new java.awt.Dimension(646, 743));
        // Must be set before the dialog becomes displayable, and it is what allows the translucent
        // background set in the constructor.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(646, 743));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(43, 131, 201));
        titulo1.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("POS CONTROLE");
        titulo1.add(jLabel5, java.awt.BorderLayout.CENTER);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child with AbsoluteConstraints(x, y, width, height) in pixels
        // relative to this panel. Moving a field means editing those four numbers, and overlapping
        // rectangles are not detected.
        centro1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        txtURL.setBackground(new java.awt.Color(255, 255, 204));
        txtURL.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtURL.setBorder(null);
        panelCodigo.add(txtURL, java.awt.BorderLayout.CENTER);

        // Places the URL box at x=10, y=30, 400 by 60, which leaves room on the right for the
        // reset button at x=420.
        centro1.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 400, 60));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel2.setText("URL");
        centro1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(22, 5, 150, 30));

        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel15.setText("USUÁRIO 1");
        centro1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 120, 20));

        panelCodigo2.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo2.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setLayout(new java.awt.BorderLayout());

        txtUsuario1.setBackground(new java.awt.Color(255, 255, 204));
        txtUsuario1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtUsuario1.setBorder(null);
        panelCodigo2.add(txtUsuario1, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 280, 60));

        jLabel18.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel18.setText("SENHA 1");
        centro1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, 180, 20));

        panelCodigo3.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo3.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo3.setLayout(new java.awt.BorderLayout());

        txtSenha1.setBackground(new java.awt.Color(255, 255, 204));
        txtSenha1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtSenha1.setBorder(null);
        panelCodigo3.add(txtSenha1, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 280, 60));

        jLabel26.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel26.setText("CHAVE 1");
        centro1.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 250, 210, 20));

        panelCodigo7.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo7.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo7.setLayout(new java.awt.BorderLayout());

        txtChave1.setBackground(new java.awt.Color(255, 255, 204));
        txtChave1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtChave1.setBorder(null);
        panelCodigo7.add(txtChave1, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 280, 60));

        jLabel81.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel81.setText("ATIVAR INTEGRAÇÃO DE API");
        centro1.add(jLabel81, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 420, 250, 30));
        // The three SwitchButton widgets are read with isSelected and written with setSelected. No
        // listener is attached to them, so toggling one has no effect until Salvar is pressed.
        centro1.add(txtAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 450, 260, 60));

        panelCodigo4.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo4.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo4.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo4.setLayout(new java.awt.BorderLayout());

        // The document is replaced before any text is set. The TextFieldLimit built with 2 and
        // true governs what can be typed into the minutes field, and it also applies to the text
        // setarParametros writes there.
        txtMinutosSincronizar.setDocument(new TextFieldLimit(2,true));
        txtMinutosSincronizar.setBackground(new java.awt.Color(255, 255, 204));
        txtMinutosSincronizar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtMinutosSincronizar.setBorder(null);
        panelCodigo4.add(txtMinutosSincronizar, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo4, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 450, 280, 60));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setText("MINUTOS SINCRONIZAR");
        centro1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 420, 240, 30));

        panelCodigo8.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo8.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo8.setLayout(new java.awt.BorderLayout());

        txtChave2.setBackground(new java.awt.Color(255, 255, 204));
        txtChave2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtChave2.setBorder(null);
        panelCodigo8.add(txtChave2, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo8, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 270, 300, 60));

        jLabel27.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel27.setText("CHAVE 2");
        centro1.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 250, 270, 20));

        panelCodigo5.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo5.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo5.setLayout(new java.awt.BorderLayout());

        txtSenha2.setBackground(new java.awt.Color(255, 255, 204));
        txtSenha2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtSenha2.setBorder(null);
        panelCodigo5.add(txtSenha2, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo5, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 190, 300, 60));

        jLabel19.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel19.setText("SENHA 2");
        centro1.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 170, 200, 20));

        panelCodigo6.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo6.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo6.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo6.setLayout(new java.awt.BorderLayout());

        txtUsuario2.setBackground(new java.awt.Color(255, 255, 204));
        txtUsuario2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtUsuario2.setBorder(null);
        panelCodigo6.add(txtUsuario2, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo6, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 110, 300, 60));

        jLabel16.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel16.setText("USUÁRIO 2");
        centro1.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 90, 140, 20));

        jLabel82.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel82.setText("ATIVAR USUÁRIO 1");
        centro1.add(jLabel82, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 330, 210, 30));
        centro1.add(txtAtivarUsuario1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, 260, 60));
        centro1.add(txtAtivarUsuario2, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 360, 270, 60));

        jLabel83.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel83.setText("ATIVAR USUÁRIO 2");
        centro1.add(jLabel83, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 330, 210, 30));

        btSalvar2.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar2.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar2.setText("<html>RESET DATA VENDA IMPORTADA</html>");
        btSalvar2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btSalvar2.setPreferredSize(new java.awt.Dimension(200, 60));
        btSalvar2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btSalvar2ActionPerformed(evt);
            }
        });
        // A width and height of -1 in AbsoluteConstraints make the layout use the preferred size,
        // so this button is 200 by 60 at (420, 30), the same height as the URL box beside it.
        centro1.add(btSalvar2, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 30, -1, -1));

        jLabel28.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel28.setText("MAQUINA SINCRONIZAR");
        centro1.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 510, 230, 20));

        panelCodigo9.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo9.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo9.setLayout(new java.awt.BorderLayout());

        txtNomeMaquina.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeMaquina.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtNomeMaquina.setBorder(null);
        panelCodigo9.add(txtNomeMaquina, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 530, 580, 60));

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        // The footer centres its buttons with 15 pixels between them. The height of 75 comes from
        // the preferred size, because BorderLayout's SOUTH region respects preferred height.
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        btSalvar1.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath. getResource returns null when the path is absent,
        // and the ImageIcon constructor then fails while the dialog is being built.
        btSalvar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_ok_36px.png"))); // NOI18N
        btSalvar1.setText("Salvar");
        btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSalvar1.setPreferredSize(new java.awt.Dimension(200, 60));
        btSalvar1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btSalvar1ActionPerformed(evt);
            }
        });
        rodape1.add(btSalvar1);

        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // pack lays out the children and makes the dialog displayable. It runs after
        // setUndecorated, as AWT requires.
        pack();
    }

    /**
     * The Salvar button delegates to salvar, which only calls salvarParametrosGerais.
     */
    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        salvar();
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        fecharFormulario();
    }

    /**
     * The button labelled as a reset of the imported-sale date goes to restarDataUtilmaVenda and
     * saves nothing by itself.
     */
    private void btSalvar2ActionPerformed(java.awt.event.ActionEvent evt)
    {
        restarDataUtilmaVenda();
    }

    /**
     * Lazily creates the single dialog and returns the same object until fecharFormulario resets
     * the field. The check-then-assign is not synchronized, so it is meant to be called from the
     * Swing event thread.
     */
    public static FormConfiguracaoPosControle getInstancia()
    {
        if (formConfiguracaoPosControle == null)
        {
            formConfiguracaoPosControle = new FormConfiguracaoPosControle();
        }
        return formConfiguracaoPosControle;
    }

    private void salvar()
    {
        salvarParametrosGerais();
    }

    /**
     * Copies every widget back onto the shared settings object, then persists the company. Text
     * fields are trimmed, so a value of " abc " is stored as "abc" and a blank field becomes an
     * empty string. Any exception is recorded through ErroERPUtil and its message is shown. The
     * setters have already run by then, so the in-memory settings keep the new values even when
     * alterar fails.
     */
    private void salvarParametrosGerais()
    {
        try
        {
            // Each getter call fetches the same object from FormPrincipal.EMPRESA. The constructor
            // has ensured it is non-null.
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleURL(txtURL.getText().trim());
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleEmpresa1Ativar(txtAtivarUsuario1.isSelected());
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleEmpresa1Usuario(txtUsuario1.getText().trim());
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleEmpresa1Senha(txtSenha1.getText().trim());
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleEmpresa1Chave(txtChave1.getText().trim());

            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleEmpresa2Ativar(txtAtivarUsuario2.isSelected());
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleEmpresa2Usuario(txtUsuario2.getText().trim());
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleEmpresa2Senha(txtSenha2.getText().trim());
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleEmpresa2Chave(txtChave2.getText().trim());

            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setNomeMaquinaSincronizar(txtNomeMaquina.getText().trim());
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleAtivo(txtAtivar.isSelected());

            // Zero or a negative result falls back to 15 minutes. Typing 30 stores 30, while 0 or
            // a value that converts to 0 stores 15.
            int minutos = CampoUtil.converteInt(txtMinutosSincronizar);
            FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleMinutosConsultarPedido((minutos <= 0 ? 15 : minutos));

            // The whole company object is persisted, not just the POS settings, so anything else
            // changed on FormPrincipal.EMPRESA in memory (such as a date reset by the other
            // button) goes out with this call.
            controller.alterar(FormPrincipal.EMPRESA);
            // The success message is shown only when alterar returns without throwing. The catch
            // block below shows the exception's message instead.
            MensagemUtil.mensagemGrande("Configurações salvas com sucesso");
        }
        catch (Exception e)
        {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }

    /**
     * Mirror of salvarParametrosGerais: it reads each property into its widget. The minutes value
     * goes through CampoUtil.int2String because the stored value is an int and the field holds
     * text.
     */
    private void setarParametros()
    {
        txtURL.setText(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleURL());
        txtAtivarUsuario1.setSelected(FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleEmpresa1Ativar());
        txtUsuario1.setText(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa1Usuario());
        txtSenha1.setText(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa1Senha());
        txtChave1.setText(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa1Chave());

        txtAtivarUsuario2.setSelected(FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleEmpresa2Ativar());
        txtUsuario2.setText(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa2Usuario());
        txtSenha2.setText(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa2Senha());
        txtChave2.setText(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleEmpresa2Chave());

        txtNomeMaquina.setText(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getNomeMaquinaSincronizar());
        txtAtivar.setSelected(FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo());
        // A stored interval is shown as saved, so a value of 15 that came from the save fallback
        // appears as 15 rather than the original empty or zero entry.
        txtMinutosSincronizar.setText(CampoUtil.int2String(FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleMinutosConsultarPedido()));
    }

    /**
     * Sets the last-import timestamp to the current time minus ten years. For example, a reset on
     * 1 March of year N stores 1 March of year N−10, 00:00 plus the current time of day. Only the
     * in-memory settings change here; controller.alterar is not called in this method.
     */
    private void restarDataUtilmaVenda()
    {
        // LocalDateTime.now() uses the system clock and default time zone.
        FormPrincipal.EMPRESA.getConfiguracaoPosControle().setPosControleDataUtimaImportacao(LocalDateTime.now().minusYears(10));
        MensagemUtil.mensagemGrande("Data resetada...");
    }

    /**
     * Widget fields assigned in initComponents. Only the text fields, switches and buttons are
     * referenced outside that method.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btSalvar1;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btSalvar2;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel81;
    private javax.swing.JLabel jLabel82;
    private javax.swing.JLabel jLabel83;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo2;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo3;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo4;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo6;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo7;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo9;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo1;
    private com.galrinia.formulario.componente.botao.SwitchButton txtAtivar;
    private com.galrinia.formulario.componente.botao.SwitchButton txtAtivarUsuario1;
    private com.galrinia.formulario.componente.botao.SwitchButton txtAtivarUsuario2;
    /**
     * These nine text fields are static, so all instances share them. Each constructor run
     * reassigns them to its own new widgets, and code elsewhere that reads them sees the widgets
     * of the most recently built dialog.
     */
    public static javax.swing.JTextField txtChave1;
    public static javax.swing.JTextField txtChave2;
    public static javax.swing.JTextField txtMinutosSincronizar;
    public static javax.swing.JTextField txtNomeMaquina;
    public static javax.swing.JTextField txtSenha1;
    public static javax.swing.JTextField txtSenha2;
    public static javax.swing.JTextField txtURL;
    public static javax.swing.JTextField txtUsuario1;
    public static javax.swing.JTextField txtUsuario2;

}
