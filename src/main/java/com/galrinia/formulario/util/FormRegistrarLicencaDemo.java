/*
 * Runs a modal, undecorated dialog that collects name, CPF/CNPJ, WhatsApp and e-mail to register a
 * demo license, and every completed path ends the whole process with System.exit. The Registrar
 * button calls validarAtivacao, which checks the fields in order and stops at the first failure
 * with a message. It then starts a SwingWorker that switches a CardLayout from the form card to a
 * progress card, sends the lead, creates the demo license and exits. The registrando flag, shared
 * between the worker and fechar, blocks the close prompt while that work runs. Every close request
 * from Escape, the header X, the footer link or the window frame goes through fechar.
 */
package com.galrinia.formulario.util;

import com.galrinia.servicos.licenca.LicencaEmailLead;
import com.galrinia.servicos.licenca.LicencaManager;
import com.galrinia.servicos.nfe.util.CPF_CNPJValidator;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormRegistrarLicencaDemo extends javax.swing.JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormRegistrarLicencaDemo.class);
    /**
     * True only while the worker is sending data; fechar reads it to ignore close requests during
     * that time.
     */
    private boolean registrando = false;

    private JDialog janela;
    /**
     * Lazily created shared instance returned by getInstancia.
     */
    private static FormRegistrarLicencaDemo formulario;

    public FormRegistrarLicencaDemo() {

        initComponents();

        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke keyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                fechar();
            }
        };
        // Escape is bound through WHEN_IN_FOCUSED_WINDOW, so it reaches fechar whichever field has
        // focus.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);

        // Works together with DO_NOTHING_ON_CLOSE: the frame's close request does not dispose the
        // dialog by itself, so fechar decides whether to ask and exit.
        addWindowListener(new java.awt.event.WindowAdapter() {
            
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                fechar();
            }
        });

    }

    
    /**
     * Only creates the dialog; the caller must make it visible, and because it is modal that call
     * blocks until the window goes away.
     */
    public static FormRegistrarLicencaDemo getInstancia() {
        if (formulario == null) {
            formulario = new FormRegistrarLicencaDemo();
        }
        return formulario;
    }

    

    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelDados = new javax.swing.JPanel();
        txtDados = new javax.swing.JLabel();
        panelCodigo209 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel126 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        panelCodigo210 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel127 = new javax.swing.JLabel();
        txtDocumento = new javax.swing.JTextField();
        panelCodigo211 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel128 = new javax.swing.JLabel();
        txtWhatsApp = new javax.swing.JTextField();
        panelCodigo212 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel129 = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        panelEnvio = new javax.swing.JPanel();
        txtMensagem = new javax.swing.JLabel();
        rodape1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btFecharJanela = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Closing from the frame is handled by the windowClosing listener added in the
        // constructor, not by Swing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Registro do sistema");
        setMaximumSize(new java.awt.Dimension(607, 444));
        setMinimumSize(new java.awt.Dimension(607, 444));
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(582, 444));
        setResizable(false);
        setSize(new java.awt.Dimension(582, 444));
        setType(java.awt.Window.Type.POPUP);
        // windowClosed ends the JVM, and windowOpened puts the form card in front and focuses the
        // name field.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("REGISTRAR LICENÇA DEMONSTRAÇÃO");
        titulo1.add(jLabel8, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo1, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The CardLayout cards are named "cardDados" and "cardEnviando"; showCard must be called
        // with exactly these names.
        centro.setLayout(new java.awt.CardLayout());

        panelDados.setOpaque(false);
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtDados.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDados.setForeground(new java.awt.Color(102, 102, 102));
        txtDados.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelDados.add(txtDados, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setPreferredSize(new java.awt.Dimension(800, 65));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        jLabel126.setText("Nome Completo");
        panelCodigo209.add(jLabel126, java.awt.BorderLayout.PAGE_START);

        txtNome.setBackground(new java.awt.Color(255, 255, 255));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
        txtNome.setOpaque(false);
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelCodigo209.add(txtNome, java.awt.BorderLayout.CENTER);

        // The four field panels sit at x=20, 530 wide and 70 high, at y=10, 80, 150 and 230 in
        // absolute layout.
        panelDados.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 530, 70));

        panelCodigo210.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo210.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setPreferredSize(new java.awt.Dimension(800, 65));
        panelCodigo210.setLayout(new java.awt.BorderLayout());

        jLabel127.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel127.setForeground(new java.awt.Color(102, 102, 102));
        jLabel127.setText("CNPJ / CPF");
        panelCodigo210.add(jLabel127, java.awt.BorderLayout.PAGE_START);

        txtDocumento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDocumento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDocumento.setOpaque(false);
        txtDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocumentoKeyPressed(evt);
            }
        });
        panelCodigo210.add(txtDocumento, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo210, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 530, 70));

        panelCodigo211.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo211.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setPreferredSize(new java.awt.Dimension(800, 65));
        panelCodigo211.setLayout(new java.awt.BorderLayout());

        jLabel128.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel128.setForeground(new java.awt.Color(102, 102, 102));
        jLabel128.setText("WhatsApp");
        panelCodigo211.add(jLabel128, java.awt.BorderLayout.PAGE_START);

        txtWhatsApp.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtWhatsApp.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtWhatsApp.setOpaque(false);
        txtWhatsApp.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtWhatsAppKeyPressed(evt);
            }
        });
        panelCodigo211.add(txtWhatsApp, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo211, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, 530, 70));

        panelCodigo212.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo212.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo212.setPreferredSize(new java.awt.Dimension(800, 65));
        panelCodigo212.setLayout(new java.awt.BorderLayout());

        jLabel129.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel129.setForeground(new java.awt.Color(102, 102, 102));
        jLabel129.setText("Endereço de e-mail");
        panelCodigo212.add(jLabel129, java.awt.BorderLayout.PAGE_START);

        txtEmail.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtEmail.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtEmail.setOpaque(false);
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        panelCodigo212.add(txtEmail, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo212, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 230, 530, 70));

        // First card added, so the form card is shown by default before any showCard call.
        centro.add(panelDados, "cardDados");

        panelEnvio.setOpaque(false);
        panelEnvio.setLayout(new java.awt.BorderLayout());

        txtMensagem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtMensagem.setForeground(new java.awt.Color(102, 102, 102));
        txtMensagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtMensagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/gif/Aguarde_2.gif"))); // NOI18N
        txtMensagem.setText("Registrando licença demo...");
        panelEnvio.add(txtMensagem, java.awt.BorderLayout.CENTER);

        // Progress card; its label text is changed by the worker as each step starts.
        centro.add(panelEnvio, "cardEnviando");

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(40, 40));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 30));
        // The "Fechar janela" link goes through fechar like the other close paths, so it is
        // ignored while registering.
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        btFecharJanela.setBackground(new java.awt.Color(204, 204, 204));
        btFecharJanela.setText("Registrar");
        btFecharJanela.setPreferredSize(new java.awt.Dimension(250, 30));
        btFecharJanela.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        // Despite the field name, this is the button labelled "Registrar"; it starts validation
        // and registration.
        btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        rodape1.add(btFecharJanela);

        principal.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Runs once the dialog is disposed and ends the process with status 0.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        System.exit(0);
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {
        validarAtivacao();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Enter moves focus through the fields in the order nome, documento, WhatsApp, e-mail and back
     * to nome; selectAll lets new typing replace the old value.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
            txtDocumento.grabFocus();
            txtDocumento.selectAll();
        }
    }

    private void txtDocumentoKeyPressed(java.awt.event.KeyEvent evt) {
        if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
            txtWhatsApp.grabFocus();
            txtWhatsApp.selectAll();
        }
    }

    private void txtWhatsAppKeyPressed(java.awt.event.KeyEvent evt) {
        if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
            txtEmail.grabFocus();
            txtEmail.selectAll();
        }
    }

    /**
     * Last field in the chain wraps back to the name field instead of submitting the form.
     */
    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {
        if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
            txtNome.grabFocus();
            txtNome.selectAll();
        }
    }

    /**
     * Resets to the form card each time the window-opened event fires, so the progress card is not
     * left showing.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        showCard("cardDados");
        txtNome.grabFocus();
        txtNome.selectAll();
    }

    /**
     * Reads the four fields, validates them, and on success hands the work to a background
     * SwingWorker; the method returns right after execute while that work continues.
     */
    private void validarAtivacao() {

        // Values are trimmed, and the trimmed strings are what the validators and the license
        // services receive.
        String nome = txtNome.getText().trim();
        String documento = txtDocumento.getText().trim();
        String whatsapp = txtWhatsApp.getText().trim();
        String email = txtEmail.getText().trim();

        // Empty check comes first, so a blank field gives the generic "all fields required"
        // message before any format check runs.
        if (StringUtils.isBlank(nome) || StringUtils.isBlank(documento)
                || StringUtils.isBlank(whatsapp) || StringUtils.isBlank(email)) {
            MensagemUtil.mensagemGrande("Todos os campos são obrigatórios.");
            return;
        }

        // Validation order is documento, then e-mail, then WhatsApp, which differs from the
        // on-screen order; only the first failure is reported.
        if (!CPF_CNPJValidator.validar(documento)) {
            MensagemUtil.mensagemGrande("CNPJ/CPF inválido.");
            return;
        }

        if (!isEmailValido(email)) {
            MensagemUtil.mensagemGrande("E-mail inválido.");
            return;
        }
        if (!isWhatsappValido(whatsapp)) {
            MensagemUtil.mensagemGrande("WhatsApp inválido.");
            return;
        }

        // Captures the four local strings, which are effectively final, so the worker uses the
        // values read when Registrar was pressed.
        SwingWorker swingWorker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                try {

                    // Set before any network call so that fechar ignores close requests from this
                    // point on.
                    registrando = true;
                    showCard("cardEnviando");
                    txtMensagem.setText("Enviando dados para o servidor...");
                    // Lead is sent before the license is created; if enviarLead throws,
                    // criarLicencaDemo is never called and control goes to the catch.
                    LicencaEmailLead.enviarLead(nome, documento, whatsapp, email);
                    txtMensagem.setText("Registrando licença demo...");
                    LicencaManager.criarLicencaDemo(nome, documento, whatsapp, email);
                    txtMensagem.setText("Licença demo registrada com sucesso!");
                    MensagemUtil.mensagemGrande("Licença demo criada com sucesso!");
                    registrando = false;
                    // On success the process ends right after the confirmation message, so nothing
                    // after this line in the try runs.
                    System.exit(0);

                } catch (Exception e) {
                    // Any exception from either service is logged with its stack trace and shown
                    // with its message; the process then exits, so there is no retry within the
                    // same run.
                    log.error("Erro ao registrar licença demo: ", e);
                    MensagemUtil.mensagemGrande("Erro ao registrar licença demo: " + e.getMessage());
                    System.exit(0);
                } finally {
                    // Clears the flag on any path that leaves the try or catch without ending the
                    // process.
                    registrando = false;
                }
                return null;
            }
        };
        swingWorker.execute();
    }

    private void showCard(String nomeDoCard) {
        // Cast holds because centro is given a CardLayout in initComponents; an unknown card name
        // is ignored by CardLayout.show.
        java.awt.CardLayout cardLayout = (java.awt.CardLayout) centro.getLayout();
        cardLayout.show(centro, nomeDoCard);
    }

    /**
     * While registrando is true every close path returns silently; otherwise the user must
     * confirm, and a "no" keeps the dialog open.
     */
    private void fechar() {
        if (registrando) {
            return;
        }
        if (MensagemUtil.confirmacao("Deseja finalizar essa operação?")) {
            System.exit(0);
        }
    }

    private boolean isEmailValido(String email) {
        if (email == null || email.trim().isEmpty()) {
            return false;
        }

        // The pattern has no spaces and one @, so an address with spaces or two @ signs is
        // rejected.
        String regex = "^[\\w\\.-]+@[\\w\\.-]+\\.[a-zA-Z]{2,}$";
        return email.matches(regex);
    }

    /**
     * Example: "(11) 98765-4321" becomes "11987654321", 11 digits, valid; "(11) 8765-4321" gives
     * 10 digits, valid; "+55 11 98765-4321" gives 13 digits and is rejected.
     */
    private boolean isWhatsappValido(String numero) {
        if (numero == null) {
            return false;
        }

        // Removes every non-digit first, so parentheses, spaces, dashes and a plus sign do not
        // affect the length check.
        String somenteNumeros = numero.replaceAll("\\D", "");
        return somenteNumeros.matches("^\\d{10,11}$");
    }

    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink btFecharJanela;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JLabel jLabel127;
    private javax.swing.JLabel jLabel128;
    private javax.swing.JLabel jLabel129;
    private javax.swing.JLabel jLabel8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo209;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo210;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo211;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo212;
    private javax.swing.JPanel panelDados;
    private javax.swing.JPanel panelEnvio;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    private javax.swing.JLabel txtDados;
    private javax.swing.JTextField txtDocumento;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JLabel txtMensagem;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtWhatsApp;

}
