/*
 * Modal, undecorated dialog that reads each .xml file in a chosen folder, turns each into an NFe
 * object, and saves the kinds the user ticks: recipients as clients, items as products, and the
 * notes themselves. It also offers three buttons that delete the products, clients or notes that
 * were earlier imported from XML. Every long task runs in a SwingWorker that shows a FormRotina
 * message, disables its own button, and re-enables it in a finally block. The workers share static
 * widgets (progress bar, path field, buttons) and the repositories made in the constructor. The
 * static instance from getInstancia is the parent for notifications, and fechar clears it so the
 * next call builds a new dialog.
 */
package com.galrinia.formulario.importacao;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.ImportacaoDFe;
import com.galrinia.helpers.nfe.NFeConverterDest;
import com.galrinia.helpers.nfe.NFeConverterDet;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.dto.NFeImportacaoXML;
import com.galrinia.modelo.nfe.v2.servico.xml.ConverterXML2NFe;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

/**
 * Kept as one static instance through getInstancia. The workers below read its static widgets and
 * pass that instance to NotifyManager.
 */
public class FormImportarDFe extends javax.swing.JDialog {
    /**
     * Created once in the constructor. The import worker uses it to save notes, and the clean-up
     * worker uses it to delete notes imported from XML.
     */
    private final NFeRepository nfeRepository;
    /**
     * Saves the products converted from note items, and deletes products imported from XML.
     */
    private final ProdutoRepository produtoRepository;
    /**
     * Saves the clients converted from note recipients, and deletes clients imported from XML.
     */
    private final ClienteRepository clienteRepository;
    public JDialog janela;
    /**
     * Cached dialog returned by getInstancia. fechar sets it back to null, so the next
     * getInstancia call builds a fresh dialog instead of reusing a disposed one.
     */
    public static FormImportarDFe formAguarde = null;
    public static boolean fecharComEsc = true;
    // variavel para o processo de importacao
    public File arquivoDeImportacao = null;
    // fim processo de importacao
    public static JProgressBar barraProgresso;
    private javax.swing.JButton btAbandonar;
    private javax.swing.JButton btBuscarDiretorio;
    private javax.swing.JButton btFechar2;
    /**
     * Disabled while the import worker runs and re-enabled in that worker's finally block, so a
     * second import cannot start from this button meanwhile.
     */
    public static SJButtonFlat btIniciarImportacao;
    /**
     * Its handler deletes notes imported from XML and disables this button while that runs.
     */
    public static SJButtonFlat btIniciarImportacao3;
    public static SJButtonFlat btLimparClientes;
    public static SJButtonFlat btLimparProdutos;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    public static javax.swing.JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelCodigo1;
    private javax.swing.JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Accepts only decimal numbers (set in the constructor) and starts at 50. Each product
     * conversion reads it through CampoUtil.DF2.
     */
    private ETextField txMargemDeLucro;
    /**
     * The three radio buttons are not placed in a shared group here, so any combination can be
     * ticked. Each one ticked adds its kind to both the progress total and the save phases.
     */
    private javax.swing.JRadioButton txtImportarClientes;
    private javax.swing.JRadioButton txtImportarNotas;
    private javax.swing.JRadioButton txtImportarProdutos;
    /**
     * Not editable by hand. It is filled from the file chooser, and importar uses its trimmed text
     * as the folder to scan.
     */
    public static JTextField txtLocalImportacao;

    /**
     * initComponents must run first: the text field, root pane and layout must exist before the
     * margin filter and the ESC binding are set. The transparent background lets the rounded title
     * and footer panels show their corners.
     */
    public FormImportarDFe() {
        initComponents();
        this.setBackground(new Color(0, 0, 0, 0));
        this.setModal(true);
        nfeRepository = new NFeRepository();
        produtoRepository = new ProdutoRepository();
        clienteRepository = new ClienteRepository();
        txMargemDeLucro.somenteNumerosDecimais();
        // Bound with WHEN_IN_FOCUSED_WINDOW, so ESC works whichever child has focus. Like the
        // close buttons, it goes through fechar and asks for confirmation.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily builds the dialog the first time it is called, or after fechar has cleared the cached
     * instance. Otherwise it returns the same object, so notifications sent from workers point at
     * the open dialog.
     */
    public static FormImportarDFe getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormImportarDFe();
        }
        return formAguarde;
    }

    /**
     * Builds and places every widget and wires each button to its handler method. It holds no
     * business logic, and pack at the end sizes the dialog from the preferred sizes set here.
     */
    private void initComponents() {
        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        panelCodigo = new EPanelShadow();
        jPanel1 = new javax.swing.JPanel();
        barraProgresso = new javax.swing.JProgressBar();
        txtLocalImportacao = new javax.swing.JTextField();
        btBuscarDiretorio = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        btIniciarImportacao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jLabel3 = new javax.swing.JLabel();
        panelCodigo1 = new EPanelShadow();
        jLabel4 = new javax.swing.JLabel();
        txtImportarProdutos = new javax.swing.JRadioButton();
        txtImportarClientes = new javax.swing.JRadioButton();
        txtImportarNotas = new javax.swing.JRadioButton();
        jLabel108 = new javax.swing.JLabel();
        txMargemDeLucro = new ETextField();
        btLimparProdutos = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btLimparClientes = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btIniciarImportacao3 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new PanelRound();
        btAbandonar = new javax.swing.JButton();

        // The window is undecorated, so there is no system title bar. The yellow titulo panel
        // takes its place, and closing goes through the X button, the FECHAR button or ESC.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setFocusable(false);
        setMinimumSize(new java.awt.Dimension(802, 457));
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("Importação de documento fiscal eletrônico");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child by fixed x, y, width and height constraints, so moving
        // a widget means editing its AbsoluteConstraints numbers.
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo.setBackground(new java.awt.Color(255, 204, 0));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 204, 0));
        panelCodigo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setOpaque(false);

        barraProgresso.setBackground(new java.awt.Color(51, 51, 51));
        barraProgresso.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        barraProgresso.setForeground(null);
        barraProgresso.setBorder(null);
        barraProgresso.setStringPainted(true);

        txtLocalImportacao.setEditable(false);
        txtLocalImportacao.setBackground(new java.awt.Color(51, 51, 51));
        txtLocalImportacao.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        txtLocalImportacao.setForeground(null);
        txtLocalImportacao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 102, 255)));

        btBuscarDiretorio.setBackground(new java.awt.Color(51, 51, 51));
        btBuscarDiretorio.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btBuscarDiretorio.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_folder_24px.png"))); // NOI18N
        btBuscarDiretorio.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarDiretorio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarDiretorioActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Importar documentos eletrônicos");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The path field and search button share one row, with the title label above and the
        // progress bar stretching below across the full width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 587, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 62, Short.MAX_VALUE))
                            .addComponent(txtLocalImportacao))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btBuscarDiretorio, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(barraProgresso, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(btBuscarDiretorio, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(txtLocalImportacao, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addComponent(barraProgresso, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The inner panel sits at x 20, y 10, sized 710 by 110, inside the yellow frame of 750 by
        // 130 placed on the next constraint.
        panelCodigo.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 710, 110));

        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 750, 130));

        btIniciarImportacao.setBackground(new java.awt.Color(51, 51, 51));
        btIniciarImportacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIniciarImportacao.setForeground(new java.awt.Color(255, 255, 255));
        btIniciarImportacao.setText("Importar registros");
        btIniciarImportacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btIniciarImportacao.setPreferredSize(new java.awt.Dimension(350, 54));
        btIniciarImportacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btIniciarImportacaoActionPerformed(evt);
            }
        });
        panelLancamento.add(btIniciarImportacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 180, 510, 40));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("<html>A importação não verifica se já existe registros com os mesmo código já cadastrado, tenha muita atenção para executar essa funcionalidade");
        panelLancamento.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 220, 470, 50));

        panelCodigo1.setBackground(new java.awt.Color(255, 204, 0));
        panelCodigo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new java.awt.Color(255, 204, 0));
        // Six rows, one for each component added next: the heading, the three radio buttons, the
        // margin label and the margin field.
        panelCodigo1.setLayout(new java.awt.GridLayout(6, 0));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel4.setText("Registros para importar");
        panelCodigo1.add(jLabel4);

        txtImportarProdutos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtImportarProdutos.setText("Produtos");
        txtImportarProdutos.setOpaque(false);
        panelCodigo1.add(txtImportarProdutos);

        txtImportarClientes.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtImportarClientes.setText("Clientes");
        txtImportarClientes.setOpaque(false);
        panelCodigo1.add(txtImportarClientes);

        txtImportarNotas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtImportarNotas.setText("Notas");
        txtImportarNotas.setOpaque(false);
        panelCodigo1.add(txtImportarNotas);

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setText(" Margem de lucro %");
        panelCodigo1.add(jLabel108);

        txMargemDeLucro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        // A margin of 50 is the starting value, which the user can change before importing.
        txMargemDeLucro.setText("50");
        txMargemDeLucro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txMargemDeLucro.setOpaque(false);
        panelCodigo1.add(txMargemDeLucro);

        panelLancamento.add(panelCodigo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 230, 140));

        btLimparProdutos.setBackground(new java.awt.Color(204, 0, 0));
        btLimparProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btLimparProdutos.setForeground(new java.awt.Color(255, 255, 255));
        btLimparProdutos.setText("<html>Limpar produtos importados");
        btLimparProdutos.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btLimparProdutos.setPreferredSize(new java.awt.Dimension(350, 54));
        btLimparProdutos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLimparProdutosActionPerformed(evt);
            }
        });
        panelLancamento.add(btLimparProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 290, 130, 40));

        btLimparClientes.setBackground(new java.awt.Color(204, 0, 0));
        btLimparClientes.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btLimparClientes.setForeground(new java.awt.Color(255, 255, 255));
        btLimparClientes.setText("<html>Limpar clientes importados");
        btLimparClientes.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btLimparClientes.setPreferredSize(new java.awt.Dimension(350, 54));
        btLimparClientes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLimparClientesActionPerformed(evt);
            }
        });
        panelLancamento.add(btLimparClientes, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 290, 120, 40));

        btIniciarImportacao3.setBackground(new java.awt.Color(204, 0, 0));
        btIniciarImportacao3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIniciarImportacao3.setForeground(new java.awt.Color(255, 255, 255));
        btIniciarImportacao3.setText("<html>Limpar notas importadas");
        btIniciarImportacao3.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        btIniciarImportacao3.setPreferredSize(new java.awt.Dimension(350, 54));
        btIniciarImportacao3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btIniciarImportacao3ActionPerformed(evt);
            }
        });
        panelLancamento.add(btIniciarImportacao3, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 290, 130, 40));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 204, 0));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setText("FECHAR (ESC)");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Keeps the previous choice when the chooser returns null or no file is selected. Otherwise it
     * stores the file and shows its path, which is the text importar reads later.
     */
    private void btBuscarDiretorioActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        JnaFileChooser fileChooser = CapturarDiretorio.abrirDiretorioRecentePath(this, "Selecionar planilha");
        if (fileChooser != null && fileChooser.getSelectedFile() != null) {
            arquivoDeImportacao = fileChooser.getSelectedFile();
            txtLocalImportacao.setText(arquivoDeImportacao.getPath());
        }        
    }                                                 

    /**
     * The import only starts after the user confirms, since it adds records without checking for
     * codes already saved.
     */
    private void btIniciarImportacaoActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        if (MensagemUtil.confirmacao("Confirma a importação dos dados ?")) {
            importar();
        }
    }                                                   

    private void btAbandonarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        fechar();
    }                                           

    /**
     * Asks first because the deletion covers every product flagged as imported from XML, not just
     * the last batch.
     */
    private void btLimparProdutosActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        if (MensagemUtil.confirmacao("Limpar todos produtos importados do XML ?")) {
            limparProdutosImportados();
        }        
    }                                                

    /**
     * Same confirm-then-run pattern as for products, but for clients.
     */
    private void btLimparClientesActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        if (MensagemUtil.confirmacao("Limpar todos clientes importados do XML ?")) {
            limparClientesImportados();
        }        
    }                                                

    /**
     * Same confirm-then-run pattern, deleting the notes imported from XML.
     */
    private void btIniciarImportacao3ActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        if (MensagemUtil.confirmacao("Limpar todas notas importadas do XML ?")) {
            limparNFeImportadas();
        }        
    }                                                    

    private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        fechar();        
    }                                         

    /**
     * If the user declines, nothing changes and the dialog stays open. Otherwise it clears both
     * references and the static instance before dispose, so getInstancia will create a new dialog
     * next time.
     */
    public void fechar() {
        if (MensagemUtil.confirmacao("Sair da tela?")) {
            janela = null;
            formAguarde = null;
            dispose();
        }
    }
    
    /**
     * Runs in order: list XML files, parse each one, convert to NFe, dedupe recipients and items,
     * add up the progress total, then save clients, products and notes in that order. A final
     * notice reports the count and time, and the finally block writes failures to a file and
     * restores the buttons.
     */
    private void importar() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                // Starts empty so the finally block can still build the error file path if an
                // exception is thrown before the field is read.
                String path = "";
                // Holds the note number of each parsed XML whose conversion to NFe failed. The
                // finally block writes it to a file when it is not empty.
                List<String> erros = new ArrayList<>();
                // Also closed in finally, so the progress message goes away whether the import
                // ends normally, with a warning or with an exception.
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    // Resets the bar so a second run in the same dialog starts from zero.
                    barraProgresso.setValue(0);
                    long startTime = System.nanoTime();
                                        
                    rotina.setarFrase("Importando dados...");
                    btIniciarImportacao.setEnabled(false);
                    btBuscarDiretorio.setEnabled(false);

                    // Reads the folder path from the text field rather than from
                    // arquivoDeImportacao.
                    path = txtLocalImportacao.getText().trim();

                    // Caminho para o diretório
                    File diretorio = new File(path);

                    // Verifica se o diretório existe e se é realmente um diretório
                    if (diretorio.exists() && diretorio.isDirectory()) {
                        // Lista todos os arquivos que terminam com .xml
                        List<File> arquivosXML = Arrays.stream(Objects.requireNonNull(diretorio.listFiles()))
                                .filter(file -> file.isFile() && file.getName().toLowerCase().endsWith(".xml"))
                                .collect(Collectors.toList());

                        // Imprime os nomes dos arquivos encontrados
                        arquivosXML.forEach(xmlFile -> System.out.println(xmlFile.getAbsolutePath()));

                        // Parsed notes from ImportacaoDFe. A file that yields null is skipped
                        // through the Optional, so it is counted neither here nor as an error.
                        List<NFeImportacaoXML> notas = new ArrayList<>();

                        arquivosXML.forEach(file -> {
                            // nota fiscal encapsulada
                            Optional<NFeImportacaoXML> nota = Optional.ofNullable(ImportacaoDFe.importar(file.getAbsolutePath()));
                            // nota fiscal eletronica grava na lista
                            if (nota.isPresent()) {
                                notas.add(nota.get());
                            }
                        });

                        // Holds only the notes that converted without an exception. All later
                        // steps, including the progress total, work from this list.
                        List<NFe> notasObj = new ArrayList<>();

                        notas.forEach(nfeImportacao -> {
                            try {
                                // Each note is converted inside its own try, so one bad file is
                                // logged and recorded by number while the rest of the batch keeps
                                // going.
                                NFe nfe = ConverterXML2NFe.converter(nfeImportacao);
                                notasObj.add(nfe);
                                System.out.println("NFe número : " + nfe.getCabecalho().getNNF());
                            } catch (Exception e) {
                                ErroERPUtil erroERPUtil = new ErroERPUtil();
                                erroERPUtil.gravar(e);
                                // The number is taken from the parsed XML structure, because the
                                // conversion that would have provided nfe.getCabecalho failed.
                                erros.add(nfeImportacao.getNfe().getNFe().getInfNFe().getIde().getNNF());
                            }
                        });

                        // contador is the total for the bar. importados keeps counting through the
                        // client, product and note phases without resetting, so the bar fills in
                        // one pass.
                        int contador = 0;
                        int importados = 0;

                        // Agrupar NF-e por dados do emitente, modelo, número e série
                        Map<String, Map<Integer, Map<Integer, Map<Integer, List<NFe>>>>> repeticoes = notasObj.stream()
                                .collect(Collectors.groupingBy(NFe::docEmit,
                                Collectors.groupingBy(NFe::mod,
                                Collectors.groupingBy(NFe::numero,
                                Collectors.groupingBy(NFe::serie)))));
                        
                        // Notes without a recipient are skipped. Recipients are keyed by doc with
                        // the first one kept, then sorted by nome. Example: notes to docs A, B and
                        // A give two clients, and A's data comes from the first note that had it.
                        List<NFeDestinatario> destinatarios = notasObj.stream()
                                .filter(r -> r.getDest() != null)
                                .map(r -> r.getDest())
                                .collect(Collectors.toMap(
                                                NFeDestinatario::doc, // Mapeia cada destinatário pelo seu documento
                                                destinatario -> destinatario, // Valor do mapa: o próprio destinatário
                                                (existing, replacement) -> existing // Mantém o primeiro destinatário encontrado
                                        )
                                ).values().stream()
                                .sorted(Comparator.comparing(NFeDestinatario::nome)) // Ordena os destinatários por nome
                                .collect(Collectors.toList());

                        // Items from every note are flattened, keyed by nome with the first one
                        // kept, then sorted by nome. Example: two notes that both list the same
                        // product name produce one product, built from the first note's item.
                        List<NFeDet> itens = notasObj.stream()
                                .flatMap(nfe -> nfe.getDet().stream())  // Achata a lista de listas
                                .collect(Collectors.toMap(
                                                NFeDet::nome, // Mapeia cada produto pelo seu nome
                                                det -> det, // Valor do mapa: o próprio produto
                                                (existing, replacement) -> existing // Mantém o primeiro produto encontrado
                                        )
                                ).values().stream()
                                .sorted(Comparator.comparing(NFeDet::nome)) // Ordena os produtos por nome
                                .collect(Collectors.toList());

                        // gerar o total de itens a ser importado
                        if (txtImportarClientes.isSelected()) {
                            // Example: 3 unique clients, 10 unique items and 5 notes, with clients
                            // and notes ticked, gives a total of 3 + 5 = 8.
                            contador = contador + destinatarios.size();
                        }
                        if (txtImportarProdutos.isSelected()) {
                            contador = contador + itens.size();
                        }
                        if (txtImportarNotas.isSelected()) {
                            contador = contador + notasObj.size();
                        }

                        // Setting the maximum to the combined total makes the bar reach full only
                        // after the last selected phase ends. With no option ticked the total is
                        // 0.
                        barraProgresso.setMaximum(contador);

                        int i;
                        if (txtImportarClientes.isSelected()) {
                            i = 0;
                            for (NFeDestinatario d : destinatarios) {
                                i++;
                                // Each recipient is converted and saved one at a time with no
                                // duplicate check against records already in the database, as the
                                // on-screen warning says.
                                Cliente c = NFeConverterDest.converter(d);
                                clienteRepository.salvar(c);
                                importados = importados + 1;
                                barraProgresso.setValue(importados);
                            }
                            // One success notice for each phase, reporting the deduplicated count
                            // for that phase.
                            NotifyManager.sucesso(FormImportarDFe.getInstancia(), destinatarios.size() + " cliente(s) cadastrado(s)");
                        }

                        if (txtImportarProdutos.isSelected()) {
                            i = 0;
                            for (NFeDet r : itens) {
                                i++;
                                // The margin field is read again for each item, and the value from
                                // CampoUtil.DF2 goes into the product conversion.
                                Produto p = NFeConverterDet.converter(r, CampoUtil.DF2(txMargemDeLucro));
                                produtoRepository.salvar(p);
                                importados = importados + 1;
                                barraProgresso.setValue(importados);
                            }
                            NotifyManager.sucesso(FormImportarDFe.getInstancia(), itens.size() + " produto(s) cadastrado(s)");
                        }

                        if (txtImportarNotas.isSelected()) {
                            i = 0;
                            for (NFe r : notasObj) {
                                i++;
                                // Saves the converted note objects, including notes whose clients
                                // or products were not ticked for import.
                                nfeRepository.salvar(r);
                                importados = importados + 1;
                                barraProgresso.setValue(importados);
                            }
                            NotifyManager.sucesso(FormImportarDFe.getInstancia(), notasObj.size() + " nota(s) cadastrada(s)");
                        }
                        
                        // Counts parsed notes minus failed conversions, whatever options were
                        // ticked. Example: 12 parsed and 2 failed gives 10.
                        int quantidadeImportada = notas.size() - erros.size();
                        
                        // Calcular o tempo de execução
                        long endTime = System.nanoTime();
                        long elapsedTimeInNanoseconds = endTime - startTime; 

                        // TimeUnit.convert truncates to whole seconds before the value is widened
                        // to double. Example: 125.7 s becomes 125.0, which shows as 2.0 minutes
                        // and 5.0 seconds.
                        double elapsedTimeInSeconds = TimeUnit.SECONDS.convert(elapsedTimeInNanoseconds, TimeUnit.NANOSECONDS);
                        String fraseMinutos = "";
    
                        // Se o tempo decorrido for maior ou igual a 1 minuto, exibir em minutos
                        if (elapsedTimeInSeconds < 60) {
                            fraseMinutos = "Tempo decorrido: " + elapsedTimeInSeconds + " segundos";
                        } else {
                            double minutes = Math.floor(elapsedTimeInSeconds / 60);
                            double remainingSeconds = elapsedTimeInSeconds % 60;
                            fraseMinutos = "Tempo decorrido: " + minutes + " minutos e " + remainingSeconds + " segundos";
                        }

                        NotifyManager.sucesso("Foram importado(s) " + quantidadeImportada + " registros!\n" + fraseMinutos);
                    } else {
                        // Reached when the path does not exist or points to a file. Nothing is
                        // parsed or saved, but the finally block still runs.
                        NotifyManager.aviso("O diretório especificado não existe ou não é um diretório válido.");
                    }

                } catch (Exception e) {
                    // Logs the exception, warns with its message on the dialog and returns.
                    // Records saved before the failure stay saved, and the finally block still
                    // runs.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormImportarDFe.getInstancia(), e.getMessage());
                    return null;
                } finally {

                    // Writes the failed note numbers, one per line, to ErrosImportacao.txt inside
                    // the scanned folder, before the buttons are restored.
                    if (!erros.isEmpty()) {
                        gravarErros(path + File.separator + "ErrosImportacao.txt", erros.stream().collect(Collectors.joining("\n")));
                    }

                    rotina.fechar();
                    // Re-enabled here so the buttons come back after success, warning or exception
                    // alike.
                    btIniciarImportacao.setEnabled(true);
                    btBuscarDiretorio.setEnabled(true);

                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Runs the deletion on a worker thread with its button disabled. Success and failure are
     * reported through NotifyManager on the current dialog instance.
     */
    private void limparProdutosImportados() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {

                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Limpando produtos importados...");
                    btLimparProdutos.setEnabled(false);
                    // The repository decides which rows count as imported from XML. This dialog
                    // only triggers the call.
                    produtoRepository.deletaRegistrosImportadoXML();
                    NotifyManager.sucesso(FormImportarDFe.getInstancia(), "Registros removidos com sucesso...");

                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormImportarDFe.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    // Closes the progress message and re-enables the button even when the deletion
                    // throws.
                    rotina.fechar();
                    btLimparProdutos.setEnabled(true);
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Same worker pattern as for products, calling the client repository's delete for records
     * imported from XML.
     */
    private void limparClientesImportados() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {

                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Limpando clientes importados...");
                    btLimparClientes.setEnabled(false);
                    clienteRepository.deletaRegistrosImportadoXML();
                    NotifyManager.sucesso(FormImportarDFe.getInstancia(), "Registros removidos com sucesso...");

                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormImportarDFe.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                    // Restores the button in finally so a failed deletion can be tried again.
                    btLimparClientes.setEnabled(true);
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Same worker pattern, calling the note repository's delete and toggling btIniciarImportacao3
     * around it.
     */
    private void limparNFeImportadas() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {

                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Limpando notas importadas...");
                    btIniciarImportacao3.setEnabled(false);
                    nfeRepository.deletaRegistrosImportadoXML();
                    NotifyManager.sucesso(FormImportarDFe.getInstancia(), "Registros removidos com sucesso...");

                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormImportarDFe.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                    // Restores the button in finally whatever the outcome of the deletion.
                    btIniciarImportacao3.setEnabled(true);
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * FileWriter without the append flag replaces any existing file with this run's list. An
     * IOException is printed and not rethrown, so the caller's finally block goes on to close the
     * progress message and restore the buttons.
     */
    private static void gravarErros(String arquivo, String dados) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo))) {
            writer.write(dados);
            System.out.println("Dados foram escritos no arquivo " + arquivo);
        } catch (IOException e) {
            System.err.println("Erro ao escrever no arquivo " + arquivo);
            e.printStackTrace();
        }
    }

}
