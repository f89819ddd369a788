/*
 * Runs a single-instance Swing dialog for recording billing entries, each tied to a client
 * contract and a bank account. The dialog lists saved records in a table, loads a clicked row into
 * the form, and saves or deletes through ContratoCobrancaRepository. A record is built from the
 * form fields plus two selection fields, contaBancariaSelecionada and clienteContratoSelecionado.
 * Those fields are filled by code lookups, by loading a table row, or by other code calling the
 * public setters. The repository field is created inside listarRegistro, so that method must run
 * before any save or delete; the constructor makes that call. Every close path clears the static
 * instance, so getInstancia builds a fresh dialog afterward.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaContaBancaria_ContratoCobranca;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaContratoCliente_ContratoCobranca;
import com.galrinia.helpers.cadastro.BuscarClienteContrato;
import com.galrinia.helpers.cadastro.BuscarContaBancaria;
import com.galrinia.modelo.ClienteContrato;
import com.galrinia.modelo.ContaBancaria;
import com.galrinia.modelo.ContratoCobranca;
import com.galrinia.repositorio.ContratoCobrancaRepository;
import com.galrinia.repositorio.filtro.ContratoCobrancaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorContratoCobranca;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * The dialog is reached through getInstancia rather than new, so the form state survives while it
 * stays open. Closing it through Escape, the window-closing event or Sair drops that instance.
 */
public class FormCadastroContratoCobranca extends javax.swing.JDialog {
    /**
     * This is the one live dialog handed out by getInstancia. It is null before first use and
     * again after any of the three close paths, which set it back to null before dispose.
     */
    private static FormCadastroContratoCobranca formContratoCobranca = null;
    /**
     * Holds the search dialog most recently opened from a Buscar button or an F5 key. Every close
     * path clears it together with the static instance.
     */
    private JDialog janela;
    /**
     * This is the bank account that getContratoCobranca attaches to the record. It is set by
     * setarDadosDaContaBancaria or setarContratoCobranca and reset to null by limparCampos.
     */
    public ContaBancaria contaBancariaSelecionada;
    /**
     * This is the client contract that getContratoCobranca attaches to the record. Like the
     * account field, it is filled by a lookup or a loaded row and cleared by limparCampos.
     */
    public ClienteContrato clienteContratoSelecionado;

    /**
     * The resolver reads ContratoCobranca's annotations so that the table model can map the
     * property names in the column spec to values.
     */
    AnnotationResolver resolver = new AnnotationResolver(ContratoCobranca.class);
    /**
     * The column spec lists property:header pairs in display order. Column 0 is id, column 1 is
     * descricao and column 2 is dataCadastro, and the width settings in the constructor rely on
     * that order.
     */
    final ObjectTableModel<ContratoCobranca> tableModel = new ObjectTableModel<>(
            resolver, "id:Código,descricao:Descrição,dataCadastro:Dt_cadastro");
    /**
     * This field is created in listarRegistro, not here, and is replaced by a new instance on each
     * reload. cadastrar and deletar use whatever instance the last reload left behind.
     */
    ContratoCobrancaRepository objetoRepository;

    /**
     * Components must exist before anything else runs, so initComponents comes first. The
     * constructor then loads every record into the model, attaches that model to the table and
     * wires the close handlers. It ends with limparCampos so the form opens empty with focus on
     * the description.
     */
    public FormCadastroContratoCobranca() {
        initComponents();
        setIconImage((new IconeSistema()).iconeDoSistema());
        // Loading the list here also creates objetoRepository, which the save and delete actions
        // depend on.
        tableModel.setData(listarRegistro());

        // Auto-resize is off, so the preferred widths below are used as given. They add up to 620
        // pixels against a 600-pixel scroll pane, which gives the table a horizontal scrollbar.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rendererLocalDate = new LocalDateCellRendererGrande();
        
        // Renderers are chosen by the class each column reports. Long and LocalDate get their own
        // renderers here, and any other class falls back to the Object one.
        tbRegistros.setDefaultRenderer(Long.class, renderer);        
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDate.class, rendererLocalDate);
        
        // This replaces the placeholder DefaultTableModel that initComponents installs. The column
        // widths below only make sense after this line, because the placeholder has no columns.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(250);

        tbRegistros.setRowHeight(20);

        // The key is bound with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever
        // component has focus. This matters because the undecorated window has no title-bar close
        // button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field before dispose makes the next getInstancia build a new
                // dialog instead of returning the disposed one.
                formContratoCobranca = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // This covers closes that arrive as a window-closing event and gives them the same reset
        // as Escape and Sair.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formContratoCobranca = null;
                janela = null;
                dispose();
            }
        });

        limparCampos();

    }
    
    /**
     * The dialog is created lazily on the first call. Later calls return the same object until one
     * of the close paths nulls the field, after which the next call creates a new dialog with a
     * freshly loaded list.
     */
    public static FormCadastroContratoCobranca getInstancia() {
        if(formContratoCobranca == null) {
            formContratoCobranca = new FormCadastroContratoCobranca();
        }
        return formContratoCobranca;
    }
    
/**
 * Builds and positions every widget with absolute coordinates inside an internal frame. It
 * registers each listener that routes button clicks and key presses to the handler methods below.
 */
@SuppressWarnings("unchecked")
    private void initComponents() {
    
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtContratoNome = new javax.swing.JTextField();
        btBuscarContrato = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtDataAtualizado = new javax.swing.JTextField();
        txtDataCadastro = new javax.swing.JTextField();
        btBuscarConta = new javax.swing.JButton();
        txtContaBancariaNome = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtValor = new javax.swing.JFormattedTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtVencimento = new com.github.lgooddatepicker.components.DatePicker();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtDescricao1 = new javax.swing.JTextField();
        jSeparator1 = new javax.swing.JSeparator();
        txtCodigoContrato = new javax.swing.JTextField();
        txtContaBancariaCodigo = new javax.swing.JTextField();

        // This popup item is attached to the table below, and choosing it runs deletar on the
        // currently selected row.
        jMenuItem1.setText("Excluir revenda selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // With no decorations the window has no native title bar. The internal frame's title is
        // the visible caption, and Escape or Sair are the ways to close.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de cobranças de contratos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 600, 30));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, -1, -1));

        // Read-only because it is only filled from a loaded record's id. getContratoCobranca
        // treats non-empty text as an existing id to update.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 101, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Descrição da cobrança");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 35, -1, -1));

        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 50, 480, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Contrato");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, -1, -1));

        // The contract name can't be typed in. It is filled only when a contract is resolved from
        // the code field or a record is loaded.
        txtContratoNome.setEditable(false);
        txtContratoNome.setBackground(new java.awt.Color(255, 255, 255));
        txtContratoNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtContratoNome.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtContratoNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 90, 430, 25));

        btBuscarContrato.setText("Buscar");
        btBuscarContrato.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btBuscarContrato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarContratoActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btBuscarContrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 90, 90, 25));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Data cadastro");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 160, 130, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Data alteração");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 160, 150, -1));

        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataAtualizado.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDataAtualizado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDataAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 175, 140, 30));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 175, 130, 30));

        btBuscarConta.setText("Buscar");
        btBuscarConta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btBuscarConta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarContaActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btBuscarConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 130, 90, 25));

        txtContaBancariaNome.setEditable(false);
        txtContaBancariaNome.setBackground(new java.awt.Color(255, 255, 255));
        txtContaBancariaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtContaBancariaNome.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtContaBancariaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 130, 430, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Conta bancária");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 115, -1, -1));

        // The formatter accepts up to two decimal places. getContratoCobranca passes the text
        // through CampoUtil to get the BigDecimal that is stored.
        txtValor.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValor.setText("0,00");
        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValor.setToolTipText("");
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 175, 110, 30));

        jLabel8.setText("Valor da cobrança");
        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, -1, -1));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setText("Vencimento");
        jInternalFrame1.getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 160, -1, -1));

        txtVencimento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVencimento.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 175, 200, 30));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This empty four-row model is only a design-time placeholder. The constructor replaces it
        // with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {
                
            }
        ));
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 260, 600, 140));

        // The filter box sits directly above the table. Pressing Enter here reloads the table.
        txtDescricao1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDescricao1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricao1KeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 600, 30));

        jSeparator1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 220, 600, 1));

        // The contract code is typed here. Enter resolves it through buscarContrato, and F5 opens
        // the contract search dialog instead.
        txtCodigoContrato.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigoContrato.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoContrato.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCodigoContrato.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoContratoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoContrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 61, 25));

        // The bank account code is typed here. Enter resolves it through buscarConta, and F5 opens
        // the account search dialog.
        txtContaBancariaCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtContaBancariaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtContaBancariaCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtContaBancariaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtContaBancariaCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtContaBancariaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 61, 25));

        // The internal frame fills the dialog. Every visible widget lives inside its content pane.
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(610, 434));
        setLocationRelativeTo(null);
    }

    /**
     * Clears the form so the next save is treated as a new record; with txtCodigo empty, no id is
     * set. The extra grabFocus repeats what limparCampos already does.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {                                       
        limparCampos();
        txtDescricao.grabFocus();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {                                         
        cadastrar();
    }

    /**
     * Drops any loaded record and selections without touching the database. A later save then
     * creates a new record rather than updating the old one.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                        
        limparCampos();
    }

    /**
     * Performs the same reset as the Escape key and the window-closing handler, so getInstancia
     * rebuilds the dialog next time.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {                                       
        janela = null;
        formContratoCobranca = null;
        dispose();
    }

    /**
     * A single click loads the row into the form. A double click also loads it, because its first
     * click already arrives with a count of 1.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {                                         
        if (evt.getClickCount() == 1) {
            pegaContratoCobrancaSelecionado();
        }
    }

    /**
     * Opens the shared contract search instance. Keeping it in janela lets the close paths drop
     * the reference.
     */
    private void btBuscarContratoActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        janela = FormPesquisaContratoCliente_ContratoCobranca.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        deletar();
    }

    /**
     * Mirrors the contract search button, but for bank accounts.
     */
    private void btBuscarContaActionPerformed(java.awt.event.ActionEvent evt) {                                              
        janela = FormPesquisaContaBancaria_ContratoCobranca.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Enter in the value field saves the record. This is the last step of the keyboard chain
     * description, contract code, account code, value. The due date is not part of that chain and
     * is set with the picker.
     */
    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {                                    
        if (evt.getKeyCode() == evt.VK_ENTER) {
            cadastrar();
        }
    }

    /**
     * Enter moves on to the contract code and selects its text, so a new code overwrites the old
     * one.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {                                        
        if (evt.getKeyCode() == evt.VK_ENTER) {
            txtCodigoContrato.grabFocus();
            txtCodigoContrato.selectAll();
        }
    }

    /**
     * Enter resolves the typed code. If nothing matches, the previous contract selection is kept,
     * because buscarContrato only calls the setter when a result is present.
     */
    private void txtCodigoContratoKeyPressed(java.awt.event.KeyEvent evt) {                                             
        if (evt.getKeyCode() == evt.VK_ENTER) {
            buscarContrato(txtCodigoContrato.getText());
        } else if (evt.getKeyCode() == evt.VK_F5) {
            janela = FormPesquisaContratoCliente_ContratoCobranca.getInstancia();
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }
    }

    /**
     * Works the same way as the contract code handler, but Enter here moves focus on to the value
     * field.
     */
    private void txtContaBancariaCodigoKeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == evt.VK_ENTER) {
            buscarConta(txtContaBancariaCodigo.getText());
        } else if (evt.getKeyCode() == evt.VK_F5) {
            janela = FormPesquisaContaBancaria_ContratoCobranca.getInstancia();
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }
    }

    /**
     * The typed text is not read here. Enter reloads every record through listarRegistro with a
     * new, unset filter.
     */
    private void txtDescricao1KeyPressed(java.awt.event.KeyEvent evt) {                                         
        if (evt.getKeyCode() == evt.VK_ENTER) {
            pesquisarRegistro();
        }
    }
    
    /**
     * Creates a new repository, keeps it in objetoRepository and queries it with an empty
     * ContratoCobrancaFiltro. If the query throws, the error is recorded through ErroERPUtil and
     * the initial empty list is returned, so the table shows no rows instead of failing.
     */
    public List<ContratoCobranca> listarRegistro() {
        objetoRepository = new ContratoCobrancaRepository();
        List<ContratoCobranca> list = new ArrayList<>();
        ContratoCobrancaFiltro filtro = new ContratoCobrancaFiltro();
        try {
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Replaces the table's rows with a fresh query. This also refreshes objetoRepository as a side
     * effect.
     */
    public void pesquisarRegistro() {
        tableModel.setData(listarRegistro());
    }

    /**
     * limparCampos runs first so nothing from a previously loaded record carries over. It also
     * moves focus to the description. The account text combines the account name and its bank's
     * name with a hyphen, for example "Main-Bank X". The two dates are shown but not read back by
     * getContratoCobranca.
     */
    public void setarContratoCobranca(ContratoCobranca objeto) {
        limparCampos();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getDescricao());
        txtContratoNome.setText(objeto.getContrato().getNome());
        txtContaBancariaNome.setText(objeto.getContaBancaria().getNome() + "-" + objeto.getContaBancaria().getBanco().getNome());
        txtCodigoContrato.setText(String.valueOf(objeto.getContrato().getId()));
        txtContaBancariaCodigo.setText(String.valueOf(objeto.getContaBancaria().getId()));
        txtValor.setText(CampoUtil.converteBigDecimal2String(objeto.getValor()));        
        txtVencimento.setDate(objeto.getDataVencimento());
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));
        // Storing the related objects means a save after loading keeps the same contract and
        // account unless the user resolves different ones.
        contaBancariaSelecionada = objeto.getContaBancaria();
        clienteContratoSelecionado = objeto.getContrato();        
    }

    /**
     * Builds a new ContratoCobranca from the form. The id is set only when txtCodigo has text,
     * which happens only after a table row was loaded, so an empty field means insert. The
     * description is trimmed and upper-cased, so "  boleto x " becomes "BOLETO X". Creation and
     * update dates are not set here.
     */
    public ContratoCobranca getContratoCobranca() {
        ContratoCobranca objeto = new ContratoCobranca();
        if (txtCodigo.getText().length() > 0) {            
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setContaBancaria(contaBancariaSelecionada);
        objeto.setContrato(clienteContratoSelecionado);
        objeto.setDataVencimento(txtVencimento.getDate());
        objeto.setValor(CampoUtil.retornaBigDecimalFormatado(txtValor.getText()));
        objeto.setDescricao(txtDescricao.getText().trim().toUpperCase());
        return objeto;
    }

    /**
     * Resets every field and both selection fields, and puts the value back to "0,00". Focus
     * returns to the description. The constructor, Novo, Cancelar, a loaded row, a successful save
     * and a successful delete all start from this state.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtContratoNome.setText(null);
        txtCodigoContrato.setText(null);
        txtContaBancariaCodigo.setText(null);
        txtContaBancariaNome.setText(null);
        txtValor.setText("0,00");
        txtVencimento.setDate(null);
        txtDataAtualizado.setText(null);
        txtDataCadastro.setText(null);
        contaBancariaSelecionada = null;
        clienteContratoSelecionado = null;
        txtDescricao.grabFocus();
    }

    /**
     * Nothing happens when no row is selected, which getSelectedRow reports as -1. Otherwise the
     * selected row index is passed straight to tableModel.getValue and the record is copied into
     * the form.
     */
    public void pegaContratoCobrancaSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ContratoCobranca objeto = tableModel.getValue(vwSelected);
        setarContratoCobranca(objeto);
    }

    /**
     * Validates before saving. On success the table is reloaded, a confirmation is shown and the
     * form is cleared, in that order. Failed validation leaves the form as typed and shows the
     * validator's errors. Any exception, including a NumberFormatException from parsing txtCodigo,
     * is shown as a message.
     */
    public void cadastrar() {
        try {
            ValidadorContratoCobranca validador = new ValidadorContratoCobranca();
            ContratoCobranca objeto = new ContratoCobranca();
            objeto = getContratoCobranca();
            if (validador.validar(objeto)) {
                // objetoRepository was last set by listarRegistro, so this save goes through the
                // instance created by the most recent reload.
                objetoRepository.salvar(objeto);
                pesquisarRegistro();
                MensagemUtil.mensagemGrande("Registro gravado com sucesso..");
                limparCampos();
            } else {
                validador.exibirErros();
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Deletes the record behind the selected row. With no selection (index -1) it only shows a
     * message. After a successful delete the form is cleared and the table reloaded. A failing
     * excluir leaves both untouched and shows the exception message.
     */
    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1) {
            ContratoCobranca objeto = tableModel.getValue(vwSelected);
            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                limparCampos();
                pesquisarRegistro();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Public so other code can push a chosen contract into the form. It fills the code and name
     * fields and stores the object that getContratoCobranca will attach.
     */
    public void setarDadosDoClienteContrato(ClienteContrato objeto) {
        txtCodigoContrato.setText(String.valueOf(objeto.getId()));
        txtContratoNome.setText(objeto.getNome());        
        clienteContratoSelecionado = objeto;
    }
    
    /**
     * Works like the contract setter, but shows only the account name. setarContratoCobranca, by
     * contrast, appends the bank name.
     */
    public void setarDadosDaContaBancaria(ContaBancaria objeto) {
        txtContaBancariaCodigo.setText(String.valueOf(objeto.getId()));
        txtContaBancariaNome.setText(objeto.getNome());
        contaBancariaSelecionada = objeto;
    }
    
    /**
     * The code is passed as typed, and an empty result leaves the current selection and fields
     * untouched. Focus always moves to the account code, whether or not a contract was found, so
     * keyboard entry keeps going.
     */
    private void buscarContrato(String codigo) {
        BuscarClienteContrato buscador = new BuscarClienteContrato();
        Optional<ClienteContrato> objeto = buscador.peloCodigo(codigo);
        if (objeto.isPresent()) {
            setarDadosDoClienteContrato(objeto.get());
        }
        txtContaBancariaCodigo.grabFocus();
        txtContaBancariaCodigo.selectAll();
    }
    
    /**
     * Works like buscarContrato, but for accounts, and then moves focus to the value field and
     * selects its text so the default "0,00" is overwritten.
     */
    private void buscarConta(String codigo) {
        BuscarContaBancaria buscador = new BuscarContaBancaria();
        Optional<ContaBancaria> objeto = buscador.peloCodigo(codigo);
        if (objeto.isPresent()) {
            setarDadosDaContaBancaria(objeto.get());
        }
        txtValor.grabFocus();
        txtValor.selectAll();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btBuscarConta;
    private javax.swing.JButton btBuscarContrato;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    public javax.swing.JTextField txtCodigoContrato;
    public javax.swing.JTextField txtContaBancariaCodigo;
    public javax.swing.JTextField txtContaBancariaNome;
    public javax.swing.JTextField txtContratoNome;
    private javax.swing.JTextField txtDataAtualizado;
    private javax.swing.JTextField txtDataCadastro;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtDescricao1;
    private javax.swing.JFormattedTextField txtValor;
    private com.github.lgooddatepicker.components.DatePicker txtVencimento;
    // End of variables declaration                   
}
