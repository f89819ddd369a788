/*
 * Edits the online billing settings that the company record keeps in a
 * ConfiguracaoSicrediCobrancaApi on the shared FormPrincipal.EMPRESA, using a borderless Swing
 * dialog with one tab per group of settings. The constructor builds the form, binds ESC to close
 * it and queues setarParametros, which copies EMPRESA's current config into the fields once
 * construction has finished. Saving builds a fresh config from every field, puts it on EMPRESA and
 * persists the whole EMPRESA through EmpresaController, putting the previous config back if that
 * call throws. The Testar button requests an access token through SicrediCobrancaUtils on a
 * SwingWorker and reports the result with notifications posted to the event thread. A static
 * reference lets getInstancia hand out the same dialog until fecharFormulario clears it.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.sicredicobranca.SicrediCobrancaUtils;
import com.galrinia.integracao.sicredicobranca.dto.token.retorno.TokenResponse;
import com.galrinia.modelo.ConfiguracaoSicrediCobrancaApi;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringUtils;

/**
 * Between load and save, the only state is the widgets filled by initComponents. Saving reads them
 * into a new config object rather than editing the loaded one, so the loaded object is never
 * changed in place by this form.
 */
public class FormConfiguraCobrancaSicredi extends javax.swing.JDialog {

    /**
     * Created once per dialog in the constructor. It is used only in salvarParametrosGerais, where
     * it persists the entire EMPRESA and not just its billing config.
     */
    private EmpresaController controller;
    /**
     * Cache behind getInstancia. fecharFormulario sets it back to null, so the next getInstancia
     * call builds a new dialog that reloads its values from EMPRESA.
     */
    private static FormConfiguraCobrancaSicredi formConfiguraCobrancaSicredi;
    private JDialog janela;

    public FormConfiguraCobrancaSicredi() {
        // UIManager defaults are global and are read when a component's UI delegate is installed.
        // Putting the transparent content color before initComponents makes panelTab pick it up,
        // and every tabbed pane created later in the program gets it too.
        javax.swing.UIManager.put("TabbedPane.contentAreaColor", new Color(0,0,0,0));  

        // Must run before the transparent background on the next line. initComponents calls
        // setUndecorated(true), and Dialog.setBackground with a color whose alpha is below 255
        // throws IllegalComponentStateException on a decorated dialog.
        initComponents();
        // A fully transparent window background lets the rounded corners of the title and footer
        // panels (radius 20) show the desktop instead of a grey rectangle.
        this.setBackground(new Color(0, 0, 0, 0));
        controller = new EmpresaController();
        // IconeSistema supplies the same window icon used elsewhere in the program, so this dialog
        // matches the other forms.
        setIconImage(new IconeSistema().iconeDoSistema());

        // acao de fechar janela com a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        // ESC goes through fecharFormulario and not plain dispose, so the static cache is cleared
        // on this path as well as by the Fechar janela link.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever child holds focus, so ESC closes the
        // dialog even while the caret is in a text field or text area.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        // The string "ESCAPE" is the only link between the input map entry and this action map
        // entry. Renaming it in one place and not the other silently disables the key.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Filling the fields is deferred to a later event-thread task. setarParametros therefore
        // runs after the constructor returns, and the caller gets a fully built dialog before any
        // config value is read.
        SwingUtilities.invokeLater(() -> {
            setarParametros();
        });
    }

    /**
     * Ends this dialog's life for getInstancia. After the static is cleared, the next getInstancia
     * call constructs and loads a new dialog. Nothing typed since the last save is written
     * anywhere.
     */
    public void fecharFormulario() {
        janela = null;
        formConfiguraCobrancaSicredi = null;
        // Runs after the static is cleared, so a getInstancia call queued behind this event
        // already sees null and builds a fresh dialog.
        this.dispose();
    }

    /**
     * Builds the component tree. principal1 holds the blue title at NORTH, jPanel1 with the tabbed
     * pane at CENTER and the rounded footer with the three buttons at SOUTH. Each tab uses
     * absolute pixel coordinates.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
        jLabel5 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        panelTab = new javax.swing.JTabbedPane();
        panelEmpresa = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        panelCodigo3 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtPosto = new javax.swing.JTextField();
        panelCodigo5 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtCooperativa = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        // Despite its prefix, txtSandBox is a SwitchButton and not a text field. Its on or off
        // state is read with isSelected and written with setSelected, like the other switches.
        txtSandBox = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel83 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        panelCodigo12 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtToken = new javax.swing.JTextField();
        txtPessoaFisica = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel84 = new javax.swing.JLabel();
        panelCodigo15 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtUsuario = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        panelCodigo16 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtSenha = new javax.swing.JTextField();
        jLabel32 = new javax.swing.JLabel();
        jLabel85 = new javax.swing.JLabel();
        txtAtivar = new com.galrinia.formulario.componente.botao.SwitchButton();
        panelBeneficiarioFinal = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        panelCodigo6 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtDocumento = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        panelCodigo8 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtBenefNome = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        panelCodigo7 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtBenefCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        panelCodigo4 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtBenefNumero = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        panelCodigo10 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtBenefLogradouro = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        panelCodigo11 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtBenefCep = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        panelCodigo9 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtBenefCidade = new javax.swing.JTextField();
        panelCodigo13 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtBenefUF = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        jLabel86 = new javax.swing.JLabel();
        btAtivarBeneficiarioFinal = new com.galrinia.formulario.componente.botao.SwitchButton();
        panelNegativar = new javax.swing.JPanel();
        jLabel92 = new javax.swing.JLabel();
        btAtivarNegativar = new com.galrinia.formulario.componente.botao.SwitchButton();
        panelCodigo20 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtDiasParaNegativar = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        panelProtesto = new javax.swing.JPanel();
        jLabel87 = new javax.swing.JLabel();
        btAtivarProtesto = new com.galrinia.formulario.componente.botao.SwitchButton();
        panelCodigo14 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtDiasParaProtestar = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        panelValidade = new javax.swing.JPanel();
        jLabel88 = new javax.swing.JLabel();
        btAtivarValidade = new com.galrinia.formulario.componente.botao.SwitchButton();
        panelCodigo17 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtDiasPagamentoAposVencimento = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        panelMulta = new javax.swing.JPanel();
        jLabel89 = new javax.swing.JLabel();
        btAtivarMulta = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel13 = new javax.swing.JLabel();
        panelCodigo18 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtValorMulta = new javax.swing.JTextField();
        panelJuros = new javax.swing.JPanel();
        jLabel90 = new javax.swing.JLabel();
        btAtivarJuros = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel14 = new javax.swing.JLabel();
        panelCodigo19 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtValorJuros = new javax.swing.JTextField();
        jLabel91 = new javax.swing.JLabel();
        btTipoJuros = new com.galrinia.formulario.componente.botao.SwitchButton();
        panelInformativo = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        panelNome1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtInformativo1 = new javax.swing.JTextArea();
        jLabel10 = new javax.swing.JLabel();
        panelNome2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtInformativo2 = new javax.swing.JTextArea();
        panelNome3 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane3 = new javax.swing.JScrollPane();
        txtInformativo3 = new javax.swing.JTextArea();
        jLabel11 = new javax.swing.JLabel();
        panelNome4 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane4 = new javax.swing.JScrollPane();
        txtInformativo4 = new javax.swing.JTextArea();
        jLabel12 = new javax.swing.JLabel();
        panelMensagem = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        panelNome5 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane5 = new javax.swing.JScrollPane();
        txtMensagem1 = new javax.swing.JTextArea();
        jLabel17 = new javax.swing.JLabel();
        panelNome6 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane6 = new javax.swing.JScrollPane();
        txtMensagem2 = new javax.swing.JTextArea();
        panelNome7 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane7 = new javax.swing.JScrollPane();
        txtMensagem3 = new javax.swing.JTextArea();
        jLabel21 = new javax.swing.JLabel();
        panelNome8 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane8 = new javax.swing.JScrollPane();
        txtMensagem4 = new javax.swing.JTextArea();
        jLabel22 = new javax.swing.JLabel();
        rodape1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSalvar1 = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        btTestar = new com.galrinia.formulario.componente.botao.SJButtonFlat();

        // Closing through the window system disposes the dialog but does not go through
        // fecharFormulario, so formConfiguraCobrancaSicredi is not cleared on that path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog is undecorated, so this title is never drawn as a title bar on the dialog.
        // jLabel5 provides the visible heading.
        setTitle("Configurações do sistema");
        // A floor for the size pack computes. The tab contents are placed at fixed coordinates out
        // to x=900, so a narrower window would crop fields such as the 880-pixel token box.
        setMinimumSize(new java.awt.Dimension(932, 622));
        // Undecorated also removes the system close button. Closing is done by ESC or the Fechar
        // janela link, both of which reach fecharFormulario.
        setUndecorated(true);

        // The 6-pixel empty border makes principal1 a frame around the title, tabs and footer.
        // EPanelShadow draws in that margin.
        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        // Same blue as the Salvar button. Rounding only the top corners here and only the bottom
        // corners on rodape1 makes title and footer read as one rounded card.
        titulo1.setBackground(new java.awt.Color(43, 131, 201));
        titulo1.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("COBRANÇA ON-LINE SICREDI");
        // CENTER in the title's BorderLayout stretches the label across the 60-pixel-high bar, and
        // the CENTER alignment keeps the text in the middle.
        titulo1.add(jLabel5, java.awt.BorderLayout.CENTER);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // This font only affects the tab captions. Each tab's own labels set their 18-point fonts
        // separately.
        panelTab.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N

        panelEmpresa.setBackground(new java.awt.Color(255, 255, 255));
        panelEmpresa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // AbsoluteLayout places every child at the x, y, width and height in its
        // AbsoluteConstraints. On this tab the rows are ATIVAR at y 0 to 90, HOMOLOGAÇÃO at 90 to
        // 180, PESSOA FÍSICA at 180 to 270, the four credential boxes at 270 to 350 and TOKEN at
        // 350 to 430.
        panelEmpresa.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel18.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel18.setText("POSTO");
        // Labels sit in a 20-pixel band directly above their boxes. POSTO is at y 270 with height
        // 20, and its box starts at y 290.
        panelEmpresa.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 270, 170, 20));

        // Every single-line field uses this pattern: an EPanelShadow with a 10-pixel empty border
        // and the same pale yellow as the field, so the field blends into the panel and only the
        // panel's shape is seen.
        panelCodigo3.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo3.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo3.setLayout(new java.awt.BorderLayout());

        txtPosto.setBackground(new java.awt.Color(255, 255, 204));
        txtPosto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        // Removing the field's own border leaves the surrounding panel as the only visible
        // outline.
        txtPosto.setBorder(null);
        panelCodigo3.add(txtPosto, java.awt.BorderLayout.CENTER);

        // The credential row is packed edge to edge. Posto runs from x 20 to 170, Cooperativa from
        // 180 to 350, Usuário from 350 to 510 and Senha from 510 to 900.
        panelEmpresa.add(panelCodigo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 290, 150, 60));

        panelCodigo5.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo5.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo5.setLayout(new java.awt.BorderLayout());

        txtCooperativa.setBackground(new java.awt.Color(255, 255, 204));
        txtCooperativa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtCooperativa.setBorder(null);
        panelCodigo5.add(txtCooperativa, java.awt.BorderLayout.CENTER);

        panelEmpresa.add(panelCodigo5, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 290, 170, 60));

        jLabel19.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel19.setText("COOPERATIVA");
        panelEmpresa.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 270, 160, 20));
        // Placed by its AbsoluteConstraints alone with no further setup. Its state is set in
        // setarParametros and read in salvarParametrosGerais.
        panelEmpresa.add(txtSandBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 150, 60));

        jLabel83.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel83.setText("HOMOLOGAÇÃO");
        panelEmpresa.add(jLabel83, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 90, 150, 30));

        jLabel20.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel20.setText("TOKEN");
        panelEmpresa.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 350, 100, 20));

        panelCodigo12.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo12.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo12.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo12.setLayout(new java.awt.BorderLayout());

        txtToken.setBackground(new java.awt.Color(255, 255, 204));
        txtToken.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtToken.setBorder(null);
        panelCodigo12.add(txtToken, java.awt.BorderLayout.CENTER);

        // The token box is 880 pixels wide, from x 20 to 900. It is the widest field on the tab
        // and sets the right edge that the other rows line up with.
        panelEmpresa.add(panelCodigo12, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 370, 880, 60));
        panelEmpresa.add(txtPessoaFisica, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, 150, 60));

        jLabel84.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel84.setText("PESSOA FÍSICA");
        panelEmpresa.add(jLabel84, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 180, 160, 30));

        panelCodigo15.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo15.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo15.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo15.setLayout(new java.awt.BorderLayout());

        txtUsuario.setBackground(new java.awt.Color(255, 255, 204));
        txtUsuario.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtUsuario.setBorder(null);
        panelCodigo15.add(txtUsuario, java.awt.BorderLayout.CENTER);

        panelEmpresa.add(panelCodigo15, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 290, 160, 60));

        jLabel31.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel31.setText("USUÁRIO");
        panelEmpresa.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 270, 140, 20));

        panelCodigo16.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo16.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo16.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo16.setLayout(new java.awt.BorderLayout());

        txtSenha.setBackground(new java.awt.Color(255, 255, 204));
        txtSenha.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtSenha.setBorder(null);
        panelCodigo16.add(txtSenha, java.awt.BorderLayout.CENTER);

        panelEmpresa.add(panelCodigo16, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 290, 390, 60));

        jLabel32.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel32.setText("SENHA");
        panelEmpresa.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 270, 370, 20));

        jLabel85.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel85.setText("ATIVAR");
        panelEmpresa.add(jLabel85, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 0, 120, 30));
        // The ATIVAR switch is at the top of the first tab. Its state is saved with setAtivar and
        // loaded from isAtivar.
        panelEmpresa.add(txtAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 150, 60));

        // Tab order follows the addTab calls. Empresa is index 0 and is the tab shown when the
        // dialog opens.
        panelTab.addTab("Empresa", panelEmpresa);

        panelBeneficiarioFinal.setBackground(new java.awt.Color(255, 255, 255));
        panelBeneficiarioFinal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel16.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel16.setText("DOCUMENTO");
        // DOCUMENTO is offset to x 180 so it sits to the right of the ATIVAR switch on the left of
        // the same band.
        panelBeneficiarioFinal.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 20, 420, 20));

        panelCodigo6.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo6.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo6.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo6.setLayout(new java.awt.BorderLayout());

        txtDocumento.setBackground(new java.awt.Color(255, 255, 204));
        txtDocumento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtDocumento.setBorder(null);
        panelCodigo6.add(txtDocumento, java.awt.BorderLayout.CENTER);

        // The document box covers x 170 to 620, on the same vertical band as the switch at y 45 to
        // 90.
        panelBeneficiarioFinal.add(panelCodigo6, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 40, 450, 60));

        jLabel27.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel27.setText("NOME");
        panelBeneficiarioFinal.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 100, 600, 20));

        panelCodigo8.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo8.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo8.setLayout(new java.awt.BorderLayout());

        txtBenefNome.setBackground(new java.awt.Color(255, 255, 204));
        txtBenefNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtBenefNome.setBorder(null);
        panelCodigo8.add(txtBenefNome, java.awt.BorderLayout.CENTER);

        panelBeneficiarioFinal.add(panelCodigo8, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 600, 60));

        jLabel26.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel26.setText("CÓDIGO");
        panelBeneficiarioFinal.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 100, 210, 20));

        panelCodigo7.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo7.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo7.setLayout(new java.awt.BorderLayout());

        txtBenefCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtBenefCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtBenefCodigo.setBorder(null);
        panelCodigo7.add(txtBenefCodigo, java.awt.BorderLayout.CENTER);

        panelBeneficiarioFinal.add(panelCodigo7, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 120, 280, 60));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setText("ENDEREÇO NÚMERO");
        panelBeneficiarioFinal.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 180, 230, 20));

        panelCodigo4.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo4.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo4.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo4.setLayout(new java.awt.BorderLayout());

        // setDocument replaces the field's model with a TextFieldLimit built from 10 and true,
        // which governs what the field accepts. It runs here, before setarParametros writes text,
        // so the loaded value also passes through that document.
        txtBenefNumero.setDocument(new TextFieldLimit(10, true));
        txtBenefNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtBenefNumero.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtBenefNumero.setBorder(null);
        panelCodigo4.add(txtBenefNumero, java.awt.BorderLayout.CENTER);

        panelBeneficiarioFinal.add(panelCodigo4, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 200, 280, 60));

        jLabel29.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel29.setText("LOGRADOURO");
        panelBeneficiarioFinal.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 180, 210, 20));

        panelCodigo10.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo10.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo10.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo10.setLayout(new java.awt.BorderLayout());

        txtBenefLogradouro.setBackground(new java.awt.Color(255, 255, 204));
        txtBenefLogradouro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtBenefLogradouro.setBorder(null);
        panelCodigo10.add(txtBenefLogradouro, java.awt.BorderLayout.CENTER);

        panelBeneficiarioFinal.add(panelCodigo10, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 200, 600, 60));

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel6.setText("CEP");
        panelBeneficiarioFinal.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 260, 190, 30));

        panelCodigo11.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo11.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo11.setLayout(new java.awt.BorderLayout());

        // The CEP field keeps the default document with no TextFieldLimit. Its text is turned into
        // a number only on save, through CampoUtil.converteInt.
        txtBenefCep.setBackground(new java.awt.Color(255, 255, 204));
        txtBenefCep.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtBenefCep.setBorder(null);
        panelCodigo11.add(txtBenefCep, java.awt.BorderLayout.CENTER);

        panelBeneficiarioFinal.add(panelCodigo11, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 290, 240, 60));

        jLabel28.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel28.setText("CIDADE");
        panelBeneficiarioFinal.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 260, 330, 30));

        panelCodigo9.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo9.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo9.setLayout(new java.awt.BorderLayout());

        txtBenefCidade.setBackground(new java.awt.Color(255, 255, 204));
        txtBenefCidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtBenefCidade.setBorder(null);
        panelCodigo9.add(txtBenefCidade, java.awt.BorderLayout.CENTER);

        panelBeneficiarioFinal.add(panelCodigo9, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 290, 360, 60));

        panelCodigo13.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo13.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo13.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo13.setLayout(new java.awt.BorderLayout());

        txtBenefUF.setBackground(new java.awt.Color(255, 255, 204));
        txtBenefUF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtBenefUF.setBorder(null);
        panelCodigo13.add(txtBenefUF, java.awt.BorderLayout.CENTER);

        // The UF box covers x 620 to 900. Its label at 630 is offset by 10 pixels to line up with
        // the text inside the 10-pixel border.
        panelBeneficiarioFinal.add(panelCodigo13, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 290, 280, 60));

        jLabel30.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel30.setText("UF");
        panelBeneficiarioFinal.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 260, 270, 30));

        jLabel86.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel86.setText("ATIVAR");
        // A height of -1 in AbsoluteConstraints tells AbsoluteLayout to use the label's preferred
        // height instead of a fixed one.
        panelBeneficiarioFinal.add(jLabel86, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 15, 120, -1));
        // The switch is 150 by 45 here, against 150 by 60 for the switches on the Empresa tab,
        // because this tab puts the ATIVAR band at y 45 to 90.
        panelBeneficiarioFinal.add(btAtivarBeneficiarioFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 45, 150, 45));

        // The caption is fixed text and is never compared in code. Renaming a tab does not affect
        // load or save.
        panelTab.addTab("Beneficiario Final", panelBeneficiarioFinal);

        panelNegativar.setBackground(new java.awt.Color(255, 255, 255));
        panelNegativar.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel92.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel92.setText("NEGATIVAR");
        panelNegativar.add(jLabel92, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 15, 120, -1));
        panelNegativar.add(btAtivarNegativar, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 45, 150, 45));

        panelCodigo20.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo20.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo20.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo20.setLayout(new java.awt.BorderLayout());

        // The days field gets a TextFieldLimit built from 2 and true. The value is read as an int
        // on save and written back with CampoUtil.int2String on load.
        txtDiasParaNegativar.setDocument(new TextFieldLimit(2, true));
        txtDiasParaNegativar.setBackground(new java.awt.Color(255, 255, 204));
        txtDiasParaNegativar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtDiasParaNegativar.setBorder(null);
        panelCodigo20.add(txtDiasParaNegativar, java.awt.BorderLayout.CENTER);

        // The days box starts at y 120, just under its label at y 90 to 120, the same layout used
        // by the Protesto and Validade tabs.
        panelNegativar.add(panelCodigo20, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 280, 60));

        jLabel23.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel23.setText("DIAS PARA NEGATIVAR");
        panelNegativar.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 280, 30));

        panelTab.addTab("Negativar", panelNegativar);

        panelProtesto.setBackground(new java.awt.Color(255, 255, 255));
        panelProtesto.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel87.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel87.setText("PROTESTAR");
        panelProtesto.add(jLabel87, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 15, 120, -1));
        panelProtesto.add(btAtivarProtesto, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 45, 150, 45));

        panelCodigo14.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo14.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo14.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo14.setLayout(new java.awt.BorderLayout());

        // Same document setup as the negativação days field, installed before any text is loaded
        // so the stored value goes through it.
        txtDiasParaProtestar.setDocument(new TextFieldLimit(2, true));
        txtDiasParaProtestar.setBackground(new java.awt.Color(255, 255, 204));
        txtDiasParaProtestar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtDiasParaProtestar.setBorder(null);
        panelCodigo14.add(txtDiasParaProtestar, java.awt.BorderLayout.CENTER);

        panelProtesto.add(panelCodigo14, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 280, 60));

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setText("DIAS PARA PROTESTAR");
        panelProtesto.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 280, 30));

        panelTab.addTab("Protesto", panelProtesto);

        panelValidade.setBackground(new java.awt.Color(255, 255, 255));
        panelValidade.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel88.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel88.setText("VALIDADE PARA PAGAMENTO");
        panelValidade.add(jLabel88, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 15, 330, -1));
        panelValidade.add(btAtivarValidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 45, 150, 45));

        panelCodigo17.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo17.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo17.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo17.setLayout(new java.awt.BorderLayout());

        // Same two-argument TextFieldLimit as the other days fields. The value saved here is what
        // setDiasValidade receives.
        txtDiasPagamentoAposVencimento.setDocument(new TextFieldLimit(2, true));
        txtDiasPagamentoAposVencimento.setBackground(new java.awt.Color(255, 255, 204));
        txtDiasPagamentoAposVencimento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtDiasPagamentoAposVencimento.setBorder(null);
        panelCodigo17.add(txtDiasPagamentoAposVencimento, java.awt.BorderLayout.CENTER);

        panelValidade.add(panelCodigo17, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 280, 60));

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setText("DIAS PARA PAGAMENTO APÓS VENCIMENTO");
        panelValidade.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 90, 450, 30));

        panelTab.addTab("Validade", panelValidade);

        panelMulta.setBackground(new java.awt.Color(255, 255, 255));
        panelMulta.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel89.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel89.setText("ATIVAR MULTA");
        // The switch is at y 45 to 90 and the amount box at y 120 to 180. That is the same grid as
        // the Negativar, Protesto and Validade tabs, so the tabs line up when switching between
        // them.
        panelMulta.add(jLabel89, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 15, 330, -1));
        panelMulta.add(btAtivarMulta, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 45, 150, 45));

        jLabel13.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel13.setText("VALOR DA MULTA");
        panelMulta.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 90, 260, 30));

        panelCodigo18.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo18.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo18.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo18.setLayout(new java.awt.BorderLayout());

        // The penalty field has no TextFieldLimit. Whatever text it holds is handed to
        // CampoUtil.retornaBigDecimalFormatado on save.
        txtValorMulta.setBackground(new java.awt.Color(255, 255, 204));
        txtValorMulta.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtValorMulta.setBorder(null);
        panelCodigo18.add(txtValorMulta, java.awt.BorderLayout.CENTER);

        panelMulta.add(panelCodigo18, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 280, 60));

        panelTab.addTab("Multas", panelMulta);

        panelJuros.setBackground(new java.awt.Color(255, 255, 255));
        panelJuros.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel90.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel90.setText("ATIVAR JUROS");
        panelJuros.add(jLabel90, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 15, 140, -1));
        panelJuros.add(btAtivarJuros, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 45, 150, 45));

        jLabel14.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel14.setText("VALOR JUROS");
        panelJuros.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 90, 260, 30));

        panelCodigo19.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo19.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo19.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo19.setLayout(new java.awt.BorderLayout());

        txtValorJuros.setBackground(new java.awt.Color(255, 255, 204));
        txtValorJuros.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtValorJuros.setBorder(null);
        panelCodigo19.add(txtValorJuros, java.awt.BorderLayout.CENTER);

        panelJuros.add(panelCodigo19, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 280, 60));

        jLabel91.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel91.setText("PORCENTAGEM");
        // PORCENTAGEM sits at x 190, next to ATIVAR JUROS. The switch under it only chooses how
        // txtValorJuros is interpreted.
        panelJuros.add(jLabel91, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 15, 150, -1));
        // Selected maps to "PERCENTUAL" and unselected to "VALOR" in salvarParametrosGerais.
        // setarParametros reverses that by comparing with "PERCENTUAL".
        panelJuros.add(btTipoJuros, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 45, 160, 45));

        panelTab.addTab("Juros", panelJuros);

        panelInformativo.setBackground(new java.awt.Color(255, 255, 255));
        panelInformativo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel9.setText("INFORMATIVO 01");
        // The four informativo boxes repeat on a 110-pixel step. Labels are at y 10, 120, 230 and
        // 340, and each 70-pixel box starts 30 pixels lower.
        panelInformativo.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 260, 30));

        panelNome1.setBackground(new java.awt.Color(255, 255, 204));
        panelNome1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome1.setForeground(new java.awt.Color(255, 255, 204));
        panelNome1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane1.setBorder(null);

        txtInformativo1.setBackground(new java.awt.Color(255, 255, 204));
        // Columns and rows only feed the area's preferred size. The AbsoluteConstraints on
        // panelNome1 fix the box at 890 by 70, so the visible size comes from those constraints.
        txtInformativo1.setColumns(20);
        txtInformativo1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Line wrapping keeps long text inside the 890-pixel width. Extra lines go past the box
        // height and scroll vertically in jScrollPane1.
        txtInformativo1.setLineWrap(true);
        txtInformativo1.setRows(2);
        jScrollPane1.setViewportView(txtInformativo1);

        panelNome1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // panelNome1 covers y 40 to 110. The next label starts at y 120, which leaves a 10-pixel
        // gap between blocks.
        panelInformativo.add(panelNome1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 890, 70));

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel10.setText("INFORMATIVO 02");
        panelInformativo.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 260, 30));

        panelNome2.setBackground(new java.awt.Color(255, 255, 204));
        panelNome2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome2.setForeground(new java.awt.Color(255, 255, 204));
        panelNome2.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane2.setBorder(null);

        txtInformativo2.setBackground(new java.awt.Color(255, 255, 204));
        txtInformativo2.setColumns(20);
        txtInformativo2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtInformativo2.setLineWrap(true);
        txtInformativo2.setRows(2);
        jScrollPane2.setViewportView(txtInformativo2);

        panelNome2.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        panelInformativo.add(panelNome2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 890, 70));

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane3.setBorder(null);

        txtInformativo3.setBackground(new java.awt.Color(255, 255, 204));
        txtInformativo3.setColumns(20);
        txtInformativo3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtInformativo3.setLineWrap(true);
        txtInformativo3.setRows(2);
        jScrollPane3.setViewportView(txtInformativo3);

        panelNome3.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        // panelNome3 is added before its label jLabel11. AbsoluteLayout positions only by
        // constraints, so add order does not change placement, and here the two rectangles do not
        // overlap.
        panelInformativo.add(panelNome3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 890, 70));

        jLabel11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel11.setText("INFORMATIVO 03");
        panelInformativo.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 230, 260, 30));

        panelNome4.setBackground(new java.awt.Color(255, 255, 204));
        panelNome4.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome4.setForeground(new java.awt.Color(255, 255, 204));
        panelNome4.setLayout(new java.awt.BorderLayout());

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane4.setBorder(null);

        txtInformativo4.setBackground(new java.awt.Color(255, 255, 204));
        txtInformativo4.setColumns(20);
        txtInformativo4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtInformativo4.setLineWrap(true);
        txtInformativo4.setRows(2);
        jScrollPane4.setViewportView(txtInformativo4);

        panelNome4.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        panelInformativo.add(panelNome4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 890, 70));

        jLabel12.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel12.setText("INFORMATIVO 04");
        panelInformativo.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 340, 260, 30));

        panelTab.addTab("Informativos", panelInformativo);

        // The Mensagem tab reuses the informativo grid: labels at y 10, 120, 230 and 340 and
        // 890-by-70 boxes 30 pixels below each.
        panelMensagem.setBackground(new java.awt.Color(255, 255, 255));
        panelMensagem.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel15.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel15.setText("MENSAGEM 01");
        panelMensagem.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 260, 30));

        panelNome5.setBackground(new java.awt.Color(255, 255, 204));
        panelNome5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome5.setForeground(new java.awt.Color(255, 255, 204));
        panelNome5.setLayout(new java.awt.BorderLayout());

        jScrollPane5.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane5.setBorder(null);

        txtMensagem1.setBackground(new java.awt.Color(255, 255, 204));
        txtMensagem1.setColumns(20);
        txtMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtMensagem1.setLineWrap(true);
        txtMensagem1.setRows(2);
        jScrollPane5.setViewportView(txtMensagem1);

        panelNome5.add(jScrollPane5, java.awt.BorderLayout.CENTER);

        panelMensagem.add(panelNome5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 890, 70));

        jLabel17.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel17.setText("MENSAGEM 02");
        panelMensagem.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 260, 30));

        panelNome6.setBackground(new java.awt.Color(255, 255, 204));
        panelNome6.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome6.setForeground(new java.awt.Color(255, 255, 204));
        panelNome6.setLayout(new java.awt.BorderLayout());

        jScrollPane6.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane6.setBorder(null);

        txtMensagem2.setBackground(new java.awt.Color(255, 255, 204));
        txtMensagem2.setColumns(20);
        txtMensagem2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtMensagem2.setLineWrap(true);
        txtMensagem2.setRows(2);
        jScrollPane6.setViewportView(txtMensagem2);

        panelNome6.add(jScrollPane6, java.awt.BorderLayout.CENTER);

        panelMensagem.add(panelNome6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 890, 70));

        panelNome7.setBackground(new java.awt.Color(255, 255, 204));
        panelNome7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome7.setForeground(new java.awt.Color(255, 255, 204));
        panelNome7.setLayout(new java.awt.BorderLayout());

        jScrollPane7.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane7.setBorder(null);

        txtMensagem3.setBackground(new java.awt.Color(255, 255, 204));
        txtMensagem3.setColumns(20);
        txtMensagem3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtMensagem3.setLineWrap(true);
        txtMensagem3.setRows(2);
        jScrollPane7.setViewportView(txtMensagem3);

        panelNome7.add(jScrollPane7, java.awt.BorderLayout.CENTER);

        panelMensagem.add(panelNome7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 890, 70));

        jLabel21.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel21.setText("MENSAGEM 03");
        panelMensagem.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 230, 260, 30));

        panelNome8.setBackground(new java.awt.Color(255, 255, 204));
        panelNome8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome8.setForeground(new java.awt.Color(255, 255, 204));
        panelNome8.setLayout(new java.awt.BorderLayout());

        jScrollPane8.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane8.setBorder(null);

        txtMensagem4.setBackground(new java.awt.Color(255, 255, 204));
        txtMensagem4.setColumns(20);
        txtMensagem4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtMensagem4.setLineWrap(true);
        txtMensagem4.setRows(2);
        jScrollPane8.setViewportView(txtMensagem4);

        panelNome8.add(jScrollPane8, java.awt.BorderLayout.CENTER);

        panelMensagem.add(panelNome8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 890, 70));

        jLabel22.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel22.setText("MENSAGEM 04");
        panelMensagem.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 340, 260, 30));

        // Mensagem is the last of the eight tabs, so it is index 7.
        panelTab.addTab("Mensagem", panelMensagem);

        // CENTER in jPanel1's BorderLayout gives the tabbed pane all remaining space, and jPanel1
        // in turn fills principal1's CENTER between title and footer.
        jPanel1.add(panelTab, java.awt.BorderLayout.CENTER);

        principal1.add(jPanel1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        // A height of 75 leaves room for the 60-pixel buttons plus the FlowLayout's 5-pixel
        // vertical gap above and below (60 + 5 + 5 = 70). At SOUTH, BorderLayout stretches the
        // width to the dialog, so the 470 width does not limit it.
        rodape1.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        // FlowLayout.CENTER with a 15-pixel horizontal gap centres the link and the two buttons as
        // a group. Their combined width is 175 + 200 + 200 = 575 pixels plus gaps.
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(175, 60));
        // The link only forwards to botaoLink1ActionPerformed, which calls fecharFormulario. It is
        // the mouse route matching the ESC binding.
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        btSalvar1.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath with getResource. If the image is not at that
        // path, getResource returns null and the ImageIcon constructor throws while the dialog is
        // being built.
        btSalvar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_ok_36px.png"))); // NOI18N
        btSalvar1.setText("Salvar");
        btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSalvar1.setPreferredSize(new java.awt.Dimension(200, 60));
        btSalvar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        rodape1.add(btSalvar1);

        // The orange background sets the test button apart from the blue Salvar button. Its
        // listener only calls testar, which disables the button while a test runs.
        btTestar.setBackground(new java.awt.Color(249, 127, 81));
        btTestar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btTestar.setForeground(new java.awt.Color(255, 255, 255));
        btTestar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_phone_36px.png"))); // NOI18N
        btTestar.setText("Testar");
        btTestar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btTestar.setPreferredSize(new java.awt.Dimension(200, 60));
        btTestar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTestarActionPerformed(evt);
            }
        });
        rodape1.add(btTestar);

        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        // principal1 fills the content pane. Because the window background is transparent, only
        // principal1's painted areas appear on screen.
        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the children's preferred sizes but never below the 932 by 622
        // minimum set earlier.
        pack();
    }// </editor-fold>

    /**
     * Save button handler. All of the work happens in salvar and then salvarParametrosGerais on
     * the event thread, so the persistence call blocks the UI until it returns.
     */
    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Link handler. It routes through fecharFormulario so the static cache is cleared, which the
     * window-system close path does not do.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Test button handler. The network call runs in the SwingWorker that testar creates.
     */
    private void btTestarActionPerformed(java.awt.event.ActionEvent evt) {
        testar();
    }

    /**
     * Returns the cached dialog, or builds one if fecharFormulario has cleared it. Two calls with
     * no close in between return the same object, so fields still hold their last edits and are
     * not reloaded from EMPRESA.
     */
    public static FormConfiguraCobrancaSicredi getInstancia() {
        if (formConfiguraCobrancaSicredi == null) {
            formConfiguraCobrancaSicredi = new FormConfiguraCobrancaSicredi();
        }
        return formConfiguraCobrancaSicredi;
    }

    /**
     * Single entry point for the Salvar button. All save logic is in salvarParametrosGerais.
     */
    private void salvar() {
        // salvar os parametros gerais
        salvarParametrosGerais();
    }

    // <editor-fold defaultstate="collapsed" desc="Salvar os parametros gerais">
    private void salvarParametrosGerais() {
        try {
            // A fresh object, not the one loaded in setarParametros. Every property the form shows
            // is set below, and any property of ConfiguracaoSicrediCobrancaApi not set here keeps
            // whatever the class's constructor gives it.
            ConfiguracaoSicrediCobrancaApi config = new ConfiguracaoSicrediCobrancaApi();
            // Each switch's isSelected goes straight into its boolean setter, so the saved flags
            // always match the switches as displayed at the moment Salvar was pressed.
            config.setAtivar(txtAtivar.isSelected());
            config.setHomologacao(txtSandBox.isSelected());
            // The switch picks between two fixed strings: selected saves "PESSOA_FISICA" and
            // unselected saves "PESSOA_JURIDICA". setarParametros turns it back on only for the
            // exact "PESSOA_FISICA".
            config.setBeneficiarioTipoPessoa(txtPessoaFisica.isSelected() ? "PESSOA_FISICA" : "PESSOA_JURIDICA");
            // Token, posto, cooperativa, usuário and senha are only trimmed, so their case is
            // kept. Document, beneficiary name and address are also upper-cased; for example " rua
            // a " is stored as "RUA A".
            config.setToken(txtToken.getText().trim());
            config.setBeneficiarioDocumento(txtDocumento.getText().toUpperCase().trim());
            config.setPosto(txtPosto.getText().trim());
            config.setCooperativa(txtCooperativa.getText().trim());
            config.setBeneficiarioCodigo(txtBenefCodigo.getText().toUpperCase().trim());
            config.setBeneficiarioNome(txtBenefNome.getText().toUpperCase().trim());
            config.setBeneficiarioLogradouro(txtBenefLogradouro.getText().toUpperCase().trim());
            // For the numeric fields the whole JTextField is passed to CampoUtil.converteInt, not
            // its text. The int stored is whatever that helper derives from the field.
            config.setBeneficiarioNumero(CampoUtil.converteInt(txtBenefNumero));
            config.setBeneficiarioCep(CampoUtil.converteInt(txtBenefCep));
            config.setBeneficiarioCidade(txtBenefCidade.getText().toUpperCase().trim());
            config.setBeneficiarioUf(txtBenefUF.getText().toUpperCase().trim());
            config.setUsuario(txtUsuario.getText().trim());
            config.setSenha(txtSenha.getText().trim());
            config.setBeneficiarioAtivar(btAtivarBeneficiarioFinal.isSelected());
            config.setNegativarAutomatico(btAtivarNegativar.isSelected());
            config.setDiasNegativacao(CampoUtil.converteInt(txtDiasParaNegativar));
            config.setProtestarAutomatico(btAtivarProtesto.isSelected());
            config.setDiasProtestar(CampoUtil.converteInt(txtDiasParaProtestar));
            config.setValidadePagamento(btAtivarValidade.isSelected());
            config.setDiasValidade(CampoUtil.converteInt(txtDiasPagamentoAposVencimento));
            config.setCobrarMulta(btAtivarMulta.isSelected());
            // Monetary amounts are passed as text to CampoUtil.retornaBigDecimalFormatado. Penalty
            // and interest use the same helper, so they follow the same parsing rules.
            config.setMulta(CampoUtil.retornaBigDecimalFormatado(txtValorMulta.getText()));
            config.setCobrarJuros(btAtivarJuros.isSelected());
            // Selected saves "PERCENTUAL" and anything else "VALOR". The amount on the next line
            // is stored the same way in both cases, and only this string tells them apart.
            config.setTipoJuros(btTipoJuros.isSelected() ? "PERCENTUAL" : "VALOR");
            config.setJuros(CampoUtil.retornaBigDecimalFormatado(txtValorJuros.getText()));
            // The text areas are trimmed and then upper-cased, so "  aviso  " becomes "AVISO".
            // Line breaks inside the text are kept, and only the outer whitespace is removed.
            config.setInformativo1(txtInformativo1.getText().trim().toUpperCase());
            config.setInformativo2(txtInformativo2.getText().trim().toUpperCase());
            config.setInformativo3(txtInformativo3.getText().trim().toUpperCase());
            config.setInformativo4(txtInformativo4.getText().trim().toUpperCase());
            config.setMensagem1(txtMensagem1.getText().trim().toUpperCase());
            config.setMensagem2(txtMensagem2.getText().trim().toUpperCase());
            config.setMensagem3(txtMensagem3.getText().trim().toUpperCase());
            config.setMensagem4(txtMensagem4.getText().trim().toUpperCase());
            
            // The new config is attached to the shared EMPRESA before it is persisted. If alterar
            // throws, the previous config is put back on EMPRESA so it matches the stored record.
            ConfiguracaoSicrediCobrancaApi anterior = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi();
            FormPrincipal.EMPRESA.setConfigBoletoSicrediApi(config);
            try {
                // Persists the whole company record, which now carries the new config. A failure
                // here covers every change to EMPRESA that has not yet been saved, not only the
                // billing settings.
                controller.alterar(FormPrincipal.EMPRESA);
            } catch (Exception e) {
                FormPrincipal.EMPRESA.setConfigBoletoSicrediApi(anterior);
                // Rethrowing hands the failure to the outer catch, so it is logged and shown, and
                // the success message below is skipped.
                throw e;
            }
            // Reached only when alterar returned without throwing, so this message means the
            // record was persisted.
            MensagemUtil.mensagemGrande("Configurações salvas com sucesso");
        } catch (Exception e) {
            // Any exception from building the config, converting fields or persisting ends here.
            // It is recorded through ErroERPUtil and its message is shown to the user, and the
            // dialog stays open with the typed values intact.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }

    // </editor-fold>
    private void setarParametros() {
        // Reads the config straight from EMPRESA and calls getters on it, so it expects EMPRESA to
        // already carry a config object when the dialog opens.
        ConfiguracaoSicrediCobrancaApi config = FormPrincipal.EMPRESA.getConfigBoletoSicrediApi();
        txtSandBox.setSelected(config.isHomologacao());
        txtAtivar.setSelected(config.isAtivar());
        // Comparing with the constant on the left makes a null tipo pessoa give false. Any value
        // other than exactly "PESSOA_FISICA" shows the switch off, and saving would then write
        // "PESSOA_JURIDICA".
        txtPessoaFisica.setSelected("PESSOA_FISICA".equals(config.getBeneficiarioTipoPessoa()));
        txtToken.setText(config.getToken());
        txtDocumento.setText(config.getBeneficiarioDocumento());
        txtPosto.setText(config.getPosto());
        txtCooperativa.setText(config.getCooperativa());
        txtBenefCodigo.setText(config.getBeneficiarioCodigo());
        txtBenefNome.setText(config.getBeneficiarioNome());
        txtBenefLogradouro.setText(config.getBeneficiarioLogradouro());
        // Number and CEP go through CampoUtil.converterParaString, while the days fields below use
        // CampoUtil.int2String. These are two different helpers for two different getters.
        txtBenefNumero.setText(CampoUtil.converterParaString(config.getBeneficiarioNumero()));
        txtBenefCep.setText(CampoUtil.converterParaString(config.getBeneficiarioCep()));
        txtBenefCidade.setText(config.getBeneficiarioCidade());
        txtBenefUF.setText(config.getBeneficiarioUf());
        txtUsuario.setText(config.getUsuario());
        txtSenha.setText(config.getSenha());
        btAtivarBeneficiarioFinal.setSelected(config.isBeneficiarioAtivar());
        btAtivarProtesto.setSelected(config.isProtestarAutomatico());
        // Each switch is loaded just before its days field, in the same pairs that
        // salvarParametrosGerais writes, so a flag and its count always come from the same config.
        txtDiasParaProtestar.setText(CampoUtil.int2String(config.getDiasProtestar()));
        btAtivarNegativar.setSelected(config.isNegativarAutomatico());
        txtDiasParaNegativar.setText(CampoUtil.int2String(config.getDiasNegativacao()));
        btAtivarValidade.setSelected(config.isValidadePagamento());
        txtDiasPagamentoAposVencimento.setText(CampoUtil.int2String(config.getDiasValidade()));
        btAtivarMulta.setSelected(config.isCobrarMulta());
        // Monetary values go through CampoUtil.converteBigDecimal2String, the counterpart of
        // retornaBigDecimalFormatado used when saving.
        txtValorMulta.setText(CampoUtil.converteBigDecimal2String(config.getMulta()));
        btAtivarJuros.setSelected(config.isCobrarJuros());
        // Only the exact string "PERCENTUAL" turns the switch on. A null tipoJuros leaves it off,
        // and saving without touching it then stores "VALOR".
        btTipoJuros.setSelected("PERCENTUAL".equals(config.getTipoJuros()));
        txtValorJuros.setText(CampoUtil.converteBigDecimal2String(config.getJuros()));
        // The stored text is upper-case, because saving upper-cases it, so reopening shows it
        // upper-cased even if it was typed in lower case.
        txtInformativo1.setText(config.getInformativo1());
        txtInformativo2.setText(config.getInformativo2());
        txtInformativo3.setText(config.getInformativo3());
        txtInformativo4.setText(config.getInformativo4());
        txtMensagem1.setText(config.getMensagem1());
        txtMensagem2.setText(config.getMensagem2());
        txtMensagem3.setText(config.getMensagem3());
        txtMensagem4.setText(config.getMensagem4());
    }

    /**
     * Runs a connectivity test without blocking the event thread. The token request happens in a
     * SwingWorker, and every UI update is posted back with invokeLater.
     */
    private void testar() {
        // FormRotina is obtained here on the event thread, before the worker starts, and the
        // background code only calls it through invokeLater.
        FormRotina rotina = FormRotina.getInstancia();
        // Disabled before execute, so a second click cannot start another test while one is
        // running. The finally block in the worker turns it back on.
        btTestar.setEnabled(false);
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    // doInBackground runs off the event thread, so even the status phrase is set
                    // through invokeLater and not called directly.
                    SwingUtilities.invokeLater(() -> rotina.setarFrase("Testando comunicação..."));
                    // The blocking token request. If it returns null, calling getAccessToken on
                    // the result throws a NullPointerException, which the catch below turns into
                    // the failure notice.
                    TokenResponse response = SicrediCobrancaUtils.criarToken();
                    // A blank or null access token is not treated as success. isNotBlank is false
                    // for both, so that case gets the failure notice.
                    if (StringUtils.isNotBlank(response.getAccessToken())) {
                        // Success path: the progress window is closed and the success notification
                        // is shown in the same event-thread task, so they appear together.
                        SwingUtilities.invokeLater(() -> {
                            rotina.fechar();
                            NotifyManager.sucesso("Comunicação realizada com sucesso...");
                        });
                    } else {
                        SwingUtilities.invokeLater(() -> {
                            rotina.fechar();
                            NotifyManager.aviso("Não foi possível se conectar com o servidor do sicredi");
                        });
                    }
                } catch (Exception e) {
                    // The exception message is added after a line break, so the user sees the
                    // fixed failure text plus the cause on a second line.
                    SwingUtilities.invokeLater(() -> {
                        rotina.fechar();
                        NotifyManager.aviso("Não foi possível se conectar com o servidor do sicredi\n" + e.getMessage());
                    });
                    // Returning here still runs the finally block, so the button is re-enabled on
                    // the exception path as well.
                    return null;
                } finally {
                    // Queued after the task from whichever branch ran, so in all three outcomes
                    // the notice is shown before Testar becomes clickable again.
                    SwingUtilities.invokeLater(() -> btTestar.setEnabled(true));
                }
                return null;
            }
        };
        // execute only schedules the worker. testar returns at once and the dialog stays
        // responsive while the request runs.
        worker.execute();
    }

    // Variables declaration - do not modify
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btSalvar1;
    /**
     * Referenced from the worker through invokeLater calls, so its enabled state is only changed
     * on the event thread.
     */
    private com.galrinia.formulario.componente.botao.SJButtonFlat btTestar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel83;
    private javax.swing.JLabel jLabel84;
    private javax.swing.JLabel jLabel85;
    private javax.swing.JLabel jLabel86;
    private javax.swing.JLabel jLabel87;
    private javax.swing.JLabel jLabel88;
    private javax.swing.JLabel jLabel89;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabel90;
    private javax.swing.JLabel jLabel91;
    private javax.swing.JLabel jLabel92;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JScrollPane jScrollPane8;
    private javax.swing.JPanel panelBeneficiarioFinal;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo10;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo11;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo12;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo13;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo14;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo15;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo16;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo17;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo18;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo19;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo20;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo3;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo4;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo6;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo7;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo9;
    private javax.swing.JPanel panelEmpresa;
    private javax.swing.JPanel panelInformativo;
    private javax.swing.JPanel panelJuros;
    private javax.swing.JPanel panelMensagem;
    private javax.swing.JPanel panelMulta;
    private javax.swing.JPanel panelNegativar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome4;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome5;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome6;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelNome8;
    private javax.swing.JPanel panelProtesto;
    /**
     * Holds the eight tabs in the order they were added, Empresa first and Mensagem last.
     */
    private javax.swing.JTabbedPane panelTab;
    private javax.swing.JPanel panelValidade;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo1;
    /**
     * Switches are private instance fields. Only setarParametros and salvarParametrosGerais read
     * or write their selected state.
     */
    private com.galrinia.formulario.componente.botao.SwitchButton btAtivarBeneficiarioFinal;
    private com.galrinia.formulario.componente.botao.SwitchButton btAtivarJuros;
    private com.galrinia.formulario.componente.botao.SwitchButton btAtivarMulta;
    private com.galrinia.formulario.componente.botao.SwitchButton btAtivarNegativar;
    private com.galrinia.formulario.componente.botao.SwitchButton btAtivarProtesto;
    private com.galrinia.formulario.componente.botao.SwitchButton btAtivarValidade;
    private com.galrinia.formulario.componente.botao.SwitchButton btTipoJuros;
    private com.galrinia.formulario.componente.botao.SwitchButton txtAtivar;
    /**
     * These text fields are static, so each new dialog's initComponents reassigns them. They point
     * at the widgets of the most recently built dialog, and both load and save go through these
     * shared references.
     */
    public static javax.swing.JTextField txtBenefCep;
    public static javax.swing.JTextField txtBenefCidade;
    public static javax.swing.JTextField txtBenefCodigo;
    public static javax.swing.JTextField txtBenefLogradouro;
    public static javax.swing.JTextField txtBenefNome;
    public static javax.swing.JTextField txtBenefNumero;
    public static javax.swing.JTextField txtBenefUF;
    public static javax.swing.JTextField txtCooperativa;
    public static javax.swing.JTextField txtDiasPagamentoAposVencimento;
    public static javax.swing.JTextField txtDiasParaNegativar;
    public static javax.swing.JTextField txtDiasParaProtestar;
    public static javax.swing.JTextField txtDocumento;
    /**
     * The informativo and mensagem areas are private instance fields, unlike the static text
     * fields. Their text is trimmed and upper-cased on save.
     */
    private javax.swing.JTextArea txtInformativo1;
    private javax.swing.JTextArea txtInformativo2;
    private javax.swing.JTextArea txtInformativo3;
    private javax.swing.JTextArea txtInformativo4;
    private javax.swing.JTextArea txtMensagem1;
    private javax.swing.JTextArea txtMensagem2;
    private javax.swing.JTextArea txtMensagem3;
    private javax.swing.JTextArea txtMensagem4;
    /**
     * Selected means pessoa física. This is the only widget behind the beneficiary tipo pessoa
     * string.
     */
    private com.galrinia.formulario.componente.botao.SwitchButton txtPessoaFisica;
    public static javax.swing.JTextField txtPosto;
    /**
     * Drives the homologação flag: setHomologacao on save and isHomologacao on load.
     */
    private com.galrinia.formulario.componente.botao.SwitchButton txtSandBox;
    public static javax.swing.JTextField txtSenha;
    /**
     * Static like the other text fields. The token is saved trimmed with its case kept.
     */
    public static javax.swing.JTextField txtToken;
    public static javax.swing.JTextField txtUsuario;
    public static javax.swing.JTextField txtValorJuros;
    /**
     * The penalty amount's text is parsed only on save, through
     * CampoUtil.retornaBigDecimalFormatado.
     */
    public static javax.swing.JTextField txtValorMulta;
    // End of variables declaration
}
