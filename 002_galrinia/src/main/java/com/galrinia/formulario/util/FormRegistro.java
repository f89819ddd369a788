/*
 * Shows a modal registration dialog where the operator can paste an activation key, start a demo
 * license, look up an existing registration, or correct the company's CNPJ and state registration
 * (IE). The constructor first builds the Swing tree in initComponents, then fills the serial, CNPJ
 * and IE fields from DadosEstacao and the shared FormPrincipal.EMPRESA, so that company object
 * must be loaded before the dialog is built. Each button goes through a one-line handler to a
 * private action method, and most successful paths end the process with System.exit. ESC, the
 * title close button, the footer link and the window close box all go through fechar, which asks
 * for confirmation before exiting. One instance is kept in a static field and handed out by
 * getInstancia.
 */
package com.galrinia.formulario.util;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.parametro.ValidadorLicenca;
import com.galrinia.integracao.cnpj.helper.RetornoCNPJ2Objeto;
import com.galrinia.modelo.Registro;
import com.galrinia.modelo.RegistroSistemaDTO;
import com.galrinia.repositorio.RegistroRepository;
import com.galrinia.servicos.licenca.LicencaManager;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.Registrador;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Window subclass that is both the dialog and the holder of its own controls; the BotaoLink, panel
 * and label fields are created in initComponents, which must run before any other member touches
 * them.
 */
public class FormRegistro extends JDialog{
    /**
     * Holds the demo-license dialog last opened by registrarLicencaTeste.
     */
    private JDialog janela;
    /**
     * Lazily created single instance; it is never cleared, so every later getInstancia call
     * returns the same dialog with the field values it got at construction.
     */
    private static FormRegistro formLogin;
    private RegistroRepository repository;
    /**
     * Static, so it is shared by every instance; validarAtivacao and consultar use it to persist
     * changes made to FormPrincipal.EMPRESA.
     */
    private static EmpresaController controller = new EmpresaController();
    private BotaoLink botaoLink1;
    private JButton btFechar;
    private BotaoLink btFecharJanela;
    private BotaoLink btOrdemServico;
    private BotaoLink btOrdemServico1;
    private BotaoLink btOrdemServico2;
    private BotaoLink btOrdemServico3;
    private BotaoLink btOrdemServico5;
    private SJButtonFlat btRegistrarDemo;
    private JPanel centro1;
    private JLabel jLabel125;
    private JLabel jLabel126;
    private JLabel jLabel127;
    private JLabel jLabel128;
    private JLabel jLabel8;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private EPanelShadow panelCodigo210;
    private EPanelShadow panelCodigo211;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape1;
    private PanelRound titulo1;
    private JTextField txtCNPJ;
    private JTextArea txtChaveAtivacao;
    private JLabel txtDados;
    private JTextField txtIE;
    private JTextField txtNumeroSerie;
    
    /**
     * Creates new form FormRegistro
     */
    public FormRegistro() {
        initComponents();
        // A fully transparent background lets only the rounded, shadowed panels show; a
        // translucent window colour is only accepted on an undecorated window, so initComponents,
        // which calls setUndecorated, must run first.
        setBackground(new Color(0, 0, 0, 0));
        
        // The serial comes from the station data and the field is made read-only in
        // initComponents, so the user can only copy it.
        txtNumeroSerie.setText(DadosEstacao.NUM_SERIE_DISCO);
        // FormPrincipal.EMPRESA is read directly, so if it is null the constructor throws a
        // NullPointerException and no dialog is created.
        txtCNPJ.setText(FormPrincipal.EMPRESA.getCnpj());
        txtIE.setText(FormPrincipal.EMPRESA.getIe());
        repository = new RegistroRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Clearing the key area makes getText return an empty string, which validarAtivacao reads
        // as the request to update the company instead of activating a key.
        txtChaveAtivacao.setText(null);
        //adiciona ao botao a tecla de atalho ESC
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The action bound to ESC below, so the key goes through the same confirmation as the
        // other close paths.
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();//acção que será realizada com a tecla esc
            }
           
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child has focus; the "ESCAPE" key string
        // links this input-map entry to the action-map entry on the next line, so both must use
        // the same text.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");//definimos uma nova action map para a tecla ESC
        this.getRootPane().getActionMap().put("ESCAPE", action);
         // Because the default close operation is DO_NOTHING_ON_CLOSE, this listener is the only
         // response to the window's close box, and it routes the request through fechar's
         // confirmation.
         this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                fechar();//acção que será realizada ao fechar a janela
            }

        });
        
    }
    
    /**
     * Creates the dialog on the first call and returns that same object on every later call.
     */
    public static FormRegistro getInstancia() {
        if(formLogin == null) {
            formLogin = new FormRegistro();
        }
        return formLogin;
    }

    
    @SuppressWarnings("unchecked")
    private void initComponents() {
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new PanelRound();
        jLabel8 = new JLabel();
        btFechar = new JButton();
        centro1 = new JPanel();
        txtDados = new JLabel();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtChaveAtivacao = new JTextArea();
        panelCodigo209 = new EPanelShadow();
        jLabel126 = new JLabel();
        txtNumeroSerie = new JTextField();
        jPanel6 = new JPanel();
        btOrdemServico = new BotaoLink();
        btOrdemServico5 = new BotaoLink();
        panelCodigo210 = new EPanelShadow();
        jLabel127 = new JLabel();
        txtCNPJ = new JTextField();
        jPanel4 = new JPanel();
        btOrdemServico1 = new BotaoLink();
        btOrdemServico2 = new BotaoLink();
        panelCodigo211 = new EPanelShadow();
        jLabel128 = new JLabel();
        jPanel5 = new JPanel();
        btOrdemServico3 = new BotaoLink();
        txtIE = new JTextField();
        btRegistrarDemo = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape1 = new PanelRound();
        botaoLink1 = new BotaoLink();
        btFecharJanela = new BotaoLink();

        // Clicking the close box does not dispose the window; the constructor's windowClosing
        // listener handles it instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Registro do sistema");
        setMinimumSize(new Dimension(582, 407));
        // Being modal, setVisible(true) blocks the caller until the dialog is hidden or disposed.
        setModal(true);
        // No native frame, so the dialog draws its own title bar, and the transparent background
        // set in the constructor is allowed.
        setUndecorated(true);
        setResizable(false);
        setType(java.awt.Window.Type.POPUP);
        // windowClosed fires only once the dialog is disposed, and formWindowClosed then ends the
        // process.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo1.setBackground(new Color(255, 204, 0));
        titulo1.setPreferredSize(new Dimension(50, 50));
        // The top corners round at 20, matching the 20 used for the footer's bottom corners, so
        // the outline looks like one card.
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new BorderLayout());

        jLabel8.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("REGISTRO DO SISTEMA");
        titulo1.add(jLabel8, BorderLayout.CENTER);

        // Icons are loaded from the classpath; if one is missing, getResource returns null and
        // creating the ImageIcon throws, so the dialog cannot be built.
        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, BorderLayout.LINE_END);

        principal.add(titulo1, BorderLayout.PAGE_START);

        centro1.setBackground(new Color(255, 255, 255));
        centro1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteLayout places each child at the x, y, width and height in its
        // AbsoluteConstraints; a width or height of -1 means the component's preferred size.
        centro1.setLayout(new AbsoluteLayout());

        txtDados.setHorizontalAlignment(SwingConstants.CENTER);
        txtDados.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDados.setForeground(new Color(102, 102, 102));
        // Placed at the origin with its preferred size, so it takes only as much room as its text
        // needs.
        centro1.add(txtDados, new AbsoluteConstraints(0, 0, -1, -1));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(800, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new Color(102, 102, 102));
        jLabel125.setText("Código de ativação");
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);

        txtChaveAtivacao.setBackground(new Color(255, 255, 204));
        txtChaveAtivacao.setColumns(20);
        txtChaveAtivacao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Wrapping keeps a long pasted key within the 530-pixel-wide panel, so it scrolls
        // vertically instead of sideways.
        txtChaveAtivacao.setLineWrap(true);
        txtChaveAtivacao.setRows(5);
        txtChaveAtivacao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(txtChaveAtivacao);

        panelCodigo208.add(jScrollPane1, BorderLayout.CENTER);

        centro1.add(panelCodigo208, new AbsoluteConstraints(20, 10, 530, 150));

        panelCodigo209.setBackground(new Color(255, 255, 204));
        panelCodigo209.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new Color(255, 255, 204));
        panelCodigo209.setPreferredSize(new Dimension(800, 65));
        panelCodigo209.setLayout(new BorderLayout());

        jLabel126.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new Color(102, 102, 102));
        jLabel126.setText("Número de série");
        panelCodigo209.add(jLabel126, BorderLayout.PAGE_START);

        // Read-only because the value comes from the machine; the copy button beside it is the way
        // to pass it on.
        txtNumeroSerie.setEditable(false);
        txtNumeroSerie.setBackground(new Color(255, 255, 255));
        txtNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNumeroSerie.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtNumeroSerie.setOpaque(false);
        panelCodigo209.add(txtNumeroSerie, BorderLayout.CENTER);

        jPanel6.setOpaque(false);
        // GridLayout(1, 0) is one row with as many columns as children, so the two buttons share
        // the panel width equally.
        jPanel6.setLayout(new GridLayout(1, 0));

        btOrdemServico.setBackground(new Color(204, 204, 204));
        btOrdemServico.setForeground(new Color(8, 72, 207));
        btOrdemServico.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/copy.png"))); // NOI18N
        btOrdemServico.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btOrdemServico.setPreferredSize(new Dimension(50, 30));
        btOrdemServico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrdemServicoActionPerformed(evt);
            }
        });
        // Copy button for the serial number.
        jPanel6.add(btOrdemServico);

        btOrdemServico5.setBackground(new Color(204, 204, 204));
        btOrdemServico5.setForeground(new Color(8, 72, 207));
        btOrdemServico5.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/consultar.png"))); // NOI18N
        btOrdemServico5.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btOrdemServico5.setPreferredSize(new Dimension(50, 30));
        btOrdemServico5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrdemServico5ActionPerformed(evt);
            }
        });
        // Looks up an existing registration through verificarRegistro.
        jPanel6.add(btOrdemServico5);

        panelCodigo209.add(jPanel6, BorderLayout.LINE_END);

        // The serial panel is 280 wide starting at x=20, ending at x=300, which leaves room for
        // the demo button at x=310.
        centro1.add(panelCodigo209, new AbsoluteConstraints(20, 160, 280, 70));

        panelCodigo210.setBackground(new Color(255, 255, 204));
        panelCodigo210.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo210.setForeground(new Color(255, 255, 204));
        panelCodigo210.setPreferredSize(new Dimension(800, 65));
        panelCodigo210.setLayout(new BorderLayout());

        jLabel127.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel127.setForeground(new Color(102, 102, 102));
        jLabel127.setText("CNPJ");
        panelCodigo210.add(jLabel127, BorderLayout.PAGE_START);

        txtCNPJ.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCNPJ.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCNPJ.setOpaque(false);
        panelCodigo210.add(txtCNPJ, BorderLayout.CENTER);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new GridLayout(1, 0));

        btOrdemServico1.setBackground(new Color(204, 204, 204));
        btOrdemServico1.setForeground(new Color(8, 72, 207));
        btOrdemServico1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/copy.png"))); // NOI18N
        btOrdemServico1.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btOrdemServico1.setPreferredSize(new Dimension(50, 30));
        btOrdemServico1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrdemServico1ActionPerformed(evt);
            }
        });
        // Copies the CNPJ text as typed.
        jPanel4.add(btOrdemServico1);

        btOrdemServico2.setBackground(new Color(204, 204, 204));
        btOrdemServico2.setForeground(new Color(8, 72, 207));
        btOrdemServico2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/consultar.png"))); // NOI18N
        btOrdemServico2.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btOrdemServico2.setPreferredSize(new Dimension(50, 30));
        btOrdemServico2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrdemServico2ActionPerformed(evt);
            }
        });
        // Starts the CNPJ lookup in consultar.
        jPanel4.add(btOrdemServico2);

        panelCodigo210.add(jPanel4, BorderLayout.LINE_END);

        centro1.add(panelCodigo210, new AbsoluteConstraints(20, 230, 280, 70));

        panelCodigo211.setBackground(new Color(255, 255, 204));
        panelCodigo211.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo211.setForeground(new Color(255, 255, 204));
        panelCodigo211.setPreferredSize(new Dimension(800, 65));
        panelCodigo211.setLayout(new BorderLayout());

        jLabel128.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel128.setForeground(new Color(102, 102, 102));
        jLabel128.setText("Inscrição Estadual");
        panelCodigo211.add(jLabel128, BorderLayout.PAGE_START);

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new GridLayout(1, 0));

        btOrdemServico3.setBackground(new Color(204, 204, 204));
        btOrdemServico3.setForeground(new Color(8, 72, 207));
        btOrdemServico3.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/copy.png"))); // NOI18N
        btOrdemServico3.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btOrdemServico3.setPreferredSize(new Dimension(50, 30));
        btOrdemServico3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrdemServico3ActionPerformed(evt);
            }
        });
        // The IE panel has only a copy button and no lookup.
        jPanel5.add(btOrdemServico3);

        panelCodigo211.add(jPanel5, BorderLayout.LINE_END);

        txtIE.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtIE.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtIE.setOpaque(false);
        panelCodigo211.add(txtIE, BorderLayout.CENTER);

        // Starts at x=300, where the CNPJ panel ends (20 + 280), so the two sit edge to edge.
        centro1.add(panelCodigo211, new AbsoluteConstraints(300, 230, 260, 70));

        btRegistrarDemo.setBackground(new Color(0, 148, 50));
        btRegistrarDemo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btRegistrarDemo.setForeground(new Color(255, 255, 255));
        btRegistrarDemo.setText("TESTAR POR 15 DIAS");
        btRegistrarDemo.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btRegistrarDemo.setPreferredSize(new Dimension(200, 35));
        btRegistrarDemo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRegistrarDemoActionPerformed(evt);
            }
        });
        // Starts a demo license through registrarLicencaTeste.
        centro1.add(btRegistrarDemo, new AbsoluteConstraints(310, 170, 240, 50));

        principal.add(centro1, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 255, 255));
        rodape1.setPreferredSize(new Dimension(40, 40));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new Dimension(120, 30));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        // Footer link that closes the dialog through fechar's confirmation.
        rodape1.add(botaoLink1);

        // Labelled "Registrar"; its handler runs validarAtivacao.
        btFecharJanela.setBackground(new Color(204, 204, 204));
        btFecharJanela.setText("Registrar");
        btFecharJanela.setPreferredSize(new Dimension(250, 30));
        btFecharJanela.setVerticalAlignment(3);
        btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        rodape1.add(btFecharJanela);

        principal.add(rodape1, BorderLayout.PAGE_END);

        getContentPane().add(principal, BorderLayout.CENTER);

        // pack sizes the dialog from its children first; only then can setLocationRelativeTo(null)
        // center it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Any disposal of this dialog ends the whole process.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {                                  
        System.exit(0);
    }                                 

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        fechar();
    }                                          

    private void btOrdemServicoActionPerformed(java.awt.event.ActionEvent evt) {                                               
        copiarNumeroSerie();
    }                                              

    private void btOrdemServico1ActionPerformed(java.awt.event.ActionEvent evt) {                                                
        copiarCnpj();
    }                                               

    private void btOrdemServico2ActionPerformed(java.awt.event.ActionEvent evt) {                                                
       consultar();
    }                                               

    private void btOrdemServico3ActionPerformed(java.awt.event.ActionEvent evt) {                                                
       copiarIe();
    }                                               

    private void btOrdemServico5ActionPerformed(java.awt.event.ActionEvent evt) {                                                
        verificarRegistro();
    }                                               

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {                                               
        validarAtivacao();
    }                                              

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {                                         
        fechar();
    }                                        

    private void btRegistrarDemoActionPerformed(java.awt.event.ActionEvent evt) {                                                
        registrarLicencaTeste();
    }                                               

    
    /**
     * Does one of two things. With an empty key and both CNPJ and IE filled, it saves those values
     * to the company, removes the demo license and exits. Otherwise it validates the typed key
     * and, if it is valid, activates it and exits. For example, an empty key with a CNPJ but an
     * empty IE falls to the second branch and validates an empty key.
     */
    private void validarAtivacao() {
        try {
                        
            // Verifica primeiro se ta pedindo pra atualizar o cnpj da empresa
            if(txtChaveAtivacao.getText().isEmpty() && (!txtCNPJ.getText().isEmpty()) && (!txtIE.getText().isEmpty())) {
              
                // Both values are trimmed and written into the shared FormPrincipal.EMPRESA object
                // before controller.alterar persists it.
                FormPrincipal.EMPRESA.setCnpj(txtCNPJ.getText().trim());
                FormPrincipal.EMPRESA.setIe(txtIE.getText().trim());
                controller.alterar(FormPrincipal.EMPRESA);
                MensagemUtil.mensagemGrande("Empresa atualizada com sucesso...<br/>O sistema será fechado, acesse novamente para visualizar as novas informações.");
                // The demo license is removed only after the company has been saved and the user
                // has been told, just before exiting.
                LicencaManager.removerLicencaDemo();
                System.exit(0);
            } else {            
                // criarRegistro runs before the typed key is attached, and validar then decides on
                // that combined state.
                Registro registro = new Registro();
                registro.criarRegistro();
                registro.setChave(txtChaveAtivacao.getText());

                if (registro.validar() ) {
                    // The key is passed exactly as typed, without trimming, both here and to
                    // validar, so pasted spaces or line breaks are part of it; exiting afterwards
                    // makes the user start the system again.
                    ValidadorLicenca.ativar(txtChaveAtivacao.getText());
                    System.exit(0);
                } else {
                    MensagemUtil.mensagemGrande("Registro inválido!");
                }
            }
        } catch (Exception ex) {
            // Any failure is only logged; the user gets no message and the dialog stays open.
            Logger.getLogger(FormRegistro.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
  
    /**
     * Runs the CNPJ lookup on a SwingWorker background thread and returns at once. It asks for a
     * CNPJ and proceeds only if the answer is not blank and the company's current CNPJ contains
     * the marker sequence. RetornoCNPJ2Objeto fills the shared company from the lookup, and the
     * user then confirms. Either answer ends the process, but only a confirmation saves the
     * company first.
     */
    private void consultar() {             
        SwingWorker worker = new SwingWorker<Void, Void>(){

            @Override
            protected Void doInBackground() {     
                try {
                System.out.println("Consultando CNPJ");
                
                String cnpj = MensagemUtil.retornaInformacao("Informe o CNPJ da empresa para consulta");
                // caso tenha sido informado o cnpj e leia "9999999" , significa que a empresa não foi alterada
                if(StringUtils.isNotBlank(cnpj) && FormPrincipal.EMPRESA.getCnpj().contains("9999999")){
                    // Writes the looked-up data straight into FormPrincipal.EMPRESA, so the object
                    // is changed even if the user later declines and nothing is saved.
                    RetornoCNPJ2Objeto.consultar(cnpj ,FormPrincipal.EMPRESA); 
                    
                    if(MensagemUtil.confirmacao("Localização : "+FormPrincipal.EMPRESA.getNomeFantasia() + " confirma a alteração ?")){
                        controller.alterar(FormPrincipal.EMPRESA);
                        MensagemUtil.mensagemGrande("Empresa atualizada com sucesso...<br/>O sistema será fechado, acesse novamente para visualizar as novas informações.");
                        System.exit(0);
                    }else{
                        MensagemUtil.mensagemGrande("Nesse caso precisamos fechar a aplicação, após fechar abra novamente");
                        System.exit(0);
                    }
                }else{
                    // Shown when the input is blank or the current CNPJ lacks the marker, for
                    // example when a real CNPJ was already saved; the dialog stays open.
                    MensagemUtil.mensagemGrande("CNPJ DA EMPRESA JÁ FOI ALTERADO UMA VEZ\n CNPJ ATUAL : "+FormPrincipal.EMPRESA.getCnpj());
                }
                
                } catch (Exception ex) {
                     // Any failure in the lookup or save is shown to the user using the
                     // exception's message text.
                     MensagemUtil.mensagemGrande(ex.getMessage());
                }  
                
                return null;
            }                
        };
        worker.execute();  
        
       
    }
    
    /**
     * Runs on the calling thread and passes this dialog to Registrador.consultar. A null result or
     * a status of "error" counts as not found. An ativo value of "1" removes the demo license and
     * exits; any other value shows the blocked-client message and keeps the dialog open.
     */
    private void verificarRegistro() {
        RegistroSistemaDTO registro = Registrador.consultar(this);
        if((registro != null) && (!"error".equals(registro.getStatus())))  {            
            if("1".equals(registro.getAtivo())) {                
                MensagemUtil.mensagemGrande("Licença localizada, o sistema será fechado, abra o sistema novamente!");
                LicencaManager.removerLicencaDemo();
                System.exit(0);
            } else {
                 MensagemUtil.mensagemGrande("Cliente bloqueado....");
            }
           
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro encontrado!");
        }
    }
    
    private void copiarCnpj() {
        // The StringSelection serves as both the clipboard contents and their owner; the same
        // pattern is used by the other two copy methods.
        Clipboard cliptxtCnpj = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection strSel = new StringSelection(txtCNPJ.getText());
        cliptxtCnpj.setContents(strSel, strSel);
        
        // The notification confirms the copy even when the field is empty, because an empty string
        // is copied too.
        NotifyManager.sucesso("Cpf/Cnpj copiado com sucesso...");
    }
    
    /**
     * Same clipboard steps as copiarCnpj, but it copies the IE field.
     */
    private void copiarIe() {                
        Clipboard cliptxtCnpj = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection strSel = new StringSelection(txtIE.getText());
        cliptxtCnpj.setContents(strSel, strSel);
        NotifyManager.sucesso("Rg/Ie copiado com sucesso...");
    }
    
    /**
     * Same clipboard steps, copying the read-only serial number.
     */
    private void copiarNumeroSerie() {                
        Clipboard cliptxtCnpj = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection strSel = new StringSelection(txtNumeroSerie.getText());
        cliptxtCnpj.setContents(strSel, strSel);
        
        NotifyManager.sucesso("Número de série copiado com sucesso...");
    }
    
    /**
     * Shared by ESC, the title close button, the footer link and the window close box. Answering
     * yes ends the process; answering no leaves the dialog open and unchanged.
     */
    private void fechar() {
        boolean confirma = MensagemUtil.confirmacao("Deseja finalizar essa operação?");
        if(confirma) {
            System.exit(0);
        }        
    } 
    
    
    // Registrando licença de demonstração do sistema
    private void registrarLicencaTeste() {        
        // LicencaManager records demo use per computer, so once a demo has been used this only
        // shows a message and never opens the demo form again.
        if(LicencaManager.jaUsouDemo()) {            
            MensagemUtil.mensagemGrande("Licença demo já foi utilizada neste computador.");
        } else {
            // Stores the demo form's single instance in janela and opens it through ChamarDialog;
            // this dialog stays open behind it.
            janela = FormRegistrarLicencaDemo.getInstancia();
            ChamarDialog.chamar(janela);            
        }
        
    }
}
