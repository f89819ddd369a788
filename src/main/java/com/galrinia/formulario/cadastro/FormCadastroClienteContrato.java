/*
 * Swing dialog for entering, listing, editing and deleting client contracts (ClienteContrato)
 * through ClienteContratoRepository. Only one instance exists at a time: getInstancia creates it
 * on demand, and every close path (Escape, window close, Sair) clears the static reference so the
 * next call builds a fresh form with freshly loaded rows. Clicking a table row copies a stored
 * contract into the fields through setarClienteContrato. Saving runs the other way:
 * getClienteContrato reads the fields back into a new object, and cadastrar validates it, saves it
 * and reloads the table. The chosen client and reseller are not read from the text fields but kept
 * as objects in clienteContratoSelecionado and revendaSelecionada, which the search dialogs'
 * callers fill through setarDadosDoCliente and setarDadosDaRevenda before a save.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.EstadoContratoCliente;
import com.galrinia.enumerador.TipoContratoCliente;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaClienteContrato;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaRevendaContrato;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteContrato;
import com.galrinia.modelo.Revenda;
import com.galrinia.repositorio.ClienteContratoRepository;
import com.galrinia.repositorio.filtro.ClienteContratoFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorClienteContrato;
import com.towel.el.annotation.AnnotationResolver;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * A JDialog whose visible content is a single JInternalFrame laid out with absolute coordinates;
 * all data access goes through objetoRepository, and all table content goes through tableModel.
 */
public class FormCadastroClienteContrato extends javax.swing.JDialog {

    /**
     * The single live instance handed out by getInstancia; it is set back to null on Escape, on
     * window closing and by Sair so that a later getInstancia builds a new dialog rather than
     * returning a disposed one.
     */
    private static FormCadastroClienteContrato formClienteContrato;
    /**
     * Holds the most recently opened search dialog (reseller or client); it is reset to null
     * together with the static instance whenever this form closes.
     */
    private JDialog janela;
    /**
     * Holds a Cliente, the contracting client, not a contract; getClienteContrato copies this
     * reference into the contract being saved, so it must be set by setarDadosDoCliente or
     * setarClienteContrato before saving.
     */
    public  Cliente clienteContratoSelecionado;
    /**
     * The reseller linked to the contract being edited; getClienteContrato copies it into the
     * saved object, and limparCampos resets it to null.
     */
    public  Revenda revendaSelecionada;
       
    /**
     * Resolves ClienteContrato property names for the table model below.
     */
    AnnotationResolver resolver = new AnnotationResolver(ClienteContrato.class);
    /**
     * The column spec lists property:header pairs separated by commas, giving four columns in
     * order id, nome, tipo and dataCadastro; the constructor sets preferred widths by index 0 to
     * 3, so adding or reordering columns here means updating those widths too.
     */
    final com.towel.swing.table.ObjectTableModel<ClienteContrato> tableModel = new com.towel.swing.table.ObjectTableModel(resolver, "id:Código,nome:Nome,tipo:Tipo,dataCadastro:Dt_cadastro");
    ClienteContratoRepository objetoRepository;

    /**
     * The order of steps matters: initComponents must run first because every widget field is null
     * until it does, and the repository must exist before the first data load.
     */
    public FormCadastroClienteContrato() {
        initComponents();
        this.objetoRepository = new ClienteContratoRepository();        
        setIconImage(new IconeSistema().iconeDoSistema());
        // Fills the table with whatever ultimos10 returns before any filter is typed; later loads
        // go through listarRegistros and the name filter instead.
        tableModel.setData(objetoRepository.ultimos10());
        // With auto resize off, the preferred widths set below are used as is; they add up to 70 +
        // 400 + 150 + 200 = 820 pixels, which fits inside the 850 pixel scroll pane.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        // Renderers are chosen by the column class the model reports, so Long, enum and other
        // columns share the large-font renderer while LocalDateTime columns such as dataCadastro
        // get the date renderer.
        final TableCellRenderer renderer = new MyCellRendererLetraGrande();   
        final TableCellRenderer rendererData = new LocalDateTimeCellRendererGrande();   
        tbRegistros.setDefaultRenderer(Long.class,renderer);
        tbRegistros.setDefaultRenderer(Object.class,renderer);
        tbRegistros.setDefaultRenderer(EstadoContratoCliente.class,renderer);
        tbRegistros.setDefaultRenderer(TipoContratoCliente.class,renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class,rendererData);
        // Installing the model rebuilds the column model from it, dropping the placeholder columns
        // from initComponents; the width settings must therefore come after this call, or they
        // would be applied to columns that are then discarded.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);        
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistros.setRowHeight(20);
  
        // Binds Escape on the root pane with WHEN_IN_FOCUSED_WINDOW, so the key closes the dialog
        // whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field before dispose lets the next getInstancia create a new
                // form instead of reusing this disposed one.
                formClienteContrato = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Covers closing through the window system; it does the same reset as Escape and Sair so
        // that all three close paths leave the static instance null.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formClienteContrato = null;
                janela = null;
                dispose();
            }
        });
                
        // Called last because it also fills the type and state combos with enum values, replacing
        // the placeholder items set by initComponents.
        limparCampos();        
    }
    
    /**
     * Lazy single-instance accessor: the first call, or the first call after any close path has
     * cleared formClienteContrato, constructs a new dialog, which reloads the table; every other
     * call returns the same object with its current field contents.
     */
    public static FormCadastroClienteContrato getInstancia() {
        
        if (formClienteContrato == null) {
            formClienteContrato = new FormCadastroClienteContrato();
        }
        
        return formClienteContrato;
    }

    /**
     * Builds every widget, wires each listener to its handler method and places the components by
     * absolute x, y, width, height constraints inside jInternalFrame1.
     */
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtNomeRevenda = new javax.swing.JTextField();
        btBuscarRevenda = new javax.swing.JButton();
        txtTipo = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtDataAtualizado = new javax.swing.JTextField();
        txtDataCadastro = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btAnexarContrato = new javax.swing.JButton();
        brImprimirContrato = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        txtNomeCliente = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        btBuscarCliente = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        txtDataInicio = new com.github.lgooddatepicker.components.DatePicker();
        jLabel9 = new javax.swing.JLabel();
        txtDataFinal = new com.github.lgooddatepicker.components.DatePicker();
        txtTempoDeContrato = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtValorContrato = new javax.swing.JFormattedTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtValorDiario = new javax.swing.JFormattedTextField();
        txtValorSemanal = new javax.swing.JFormattedTextField();
        jLabel13 = new javax.swing.JLabel();
        txtValorMensal = new javax.swing.JFormattedTextField();
        jLabel14 = new javax.swing.JLabel();
        txtValorTrimestral = new javax.swing.JFormattedTextField();
        jLabel15 = new javax.swing.JLabel();
        txtValorSemestral = new javax.swing.JFormattedTextField();
        jLabel16 = new javax.swing.JLabel();
        txtValorAnual = new javax.swing.JFormattedTextField();
        jLabel17 = new javax.swing.JLabel();
        txtValorMulta = new javax.swing.JFormattedTextField();
        jLabel18 = new javax.swing.JLabel();
        txtContratoAnexado = new javax.swing.JCheckBox();
        txtContratoReconhecidoFirma = new javax.swing.JCheckBox();
        txtFiltroNome = new javax.swing.JTextField();
        jSeparator1 = new javax.swing.JSeparator();
        txtEstado = new javax.swing.JComboBox<>();
        jLabel19 = new javax.swing.JLabel();

        jMenuItem1.setText("Excluir revenda selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // Disposes on close; the window listener added in the constructor still runs on
        // windowClosing and clears the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // The dialog has no native frame, so the title bar the user sees belongs to
        // jInternalFrame1.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de contratos de clientes");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Placeholder two-column model that the constructor replaces with tableModel; its editing
        // flags therefore do not apply to the live table.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Right-clicking the table opens the popup whose single item runs deletar on the selected
        // row.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // Mouse clicks on the table are forwarded to tbRegistrosMouseClicked, which loads the
        // selected row into the fields.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 360, 850, 260));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        // Not editable by the user; it is filled only by setarClienteContrato, and
        // getClienteContrato sets an id on the saved object only when this field holds text.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 47, 100, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome do contrato");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, -1, -1));

        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNome.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 47, 470, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Revenda/Contrada");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Tipo do contrato");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 30, -1, -1));

        // The reseller name cannot be typed; it is filled by setarDadosDaRevenda or
        // setarClienteContrato, and the saved reseller comes from revendaSelecionada, not from
        // this text.
        txtNomeRevenda.setEditable(false);
        txtNomeRevenda.setBackground(new java.awt.Color(255, 255, 255));
        txtNomeRevenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeRevenda.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNomeRevenda.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeRevendaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNomeRevenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 87, 721, 25));

        btBuscarRevenda.setText("Buscar");
        btBuscarRevenda.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarRevendaActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btBuscarRevenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 87, 110, 25));

        // Placeholder strings; limparCampos replaces them with the TipoContratoCliente constants,
        // and getClienteContrato casts the selected item to that enum.
        txtTipo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        txtTipo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTipo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTipo.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 47, 260, 25));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Data cadastro");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 275, 100, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Data alteração");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 275, 100, -1));

        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataAtualizado.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDataAtualizado.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDataAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 292, 150, 25));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 292, 150, 25));

        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btAnexarContrato.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSelEstrela.png"))); // NOI18N
        btAnexarContrato.setText("Anexar");
        btAnexarContrato.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btAnexarContrato.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btAnexarContrato.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAnexarContratoActionPerformed(evt);
            }
        });
        jPanel2.add(btAnexarContrato);

        brImprimirContrato.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        brImprimirContrato.setText("Imprimir");
        brImprimirContrato.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        brImprimirContrato.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        brImprimirContrato.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                brImprimirContratoActionPerformed(evt);
            }
        });
        jPanel2.add(brImprimirContrato);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-4, -3, 855, 30));

        txtNomeCliente.setEditable(false);
        txtNomeCliente.setBackground(new java.awt.Color(255, 255, 255));
        txtNomeCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeCliente.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 721, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Cliente/Contratante");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 112, -1, -1));

        btBuscarCliente.setText("Buscar");
        btBuscarCliente.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btBuscarCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 130, 110, 25));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Valor do contrato");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 195, -1, -1));

        txtDataInicio.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, -1));

        jLabel9.setText("Data de termino do contrato");
        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 155, -1, -1));

        txtDataFinal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 170, -1, -1));

        // Read-only duration field, filled from the stored contract by setarClienteContrato;
        // getClienteContrato does not read it back.
        txtTempoDeContrato.setEditable(false);
        txtTempoDeContrato.setBackground(new java.awt.Color(255, 255, 255));
        txtTempoDeContrato.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTempoDeContrato.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtTempoDeContrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 170, 230, 25));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setText("Tempo de contrato");
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 155, -1, -1));

        // The pattern shows at least one integer digit and at most two fraction digits, so a value
        // of 12.5 is shown with one decimal and no trailing zero; the same formatter setup is
        // repeated for every value field, and getClienteContrato converts each one to BigDecimal
        // through CampoUtil.retornaBigDecimalFormatado.
        txtValorContrato.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        // Sets the starting text directly, so it bypasses the number formatter until the field is
        // edited or committed.
        txtValorContrato.setText("0,00");
        txtValorContrato.setBackground(new java.awt.Color(255, 255, 204));
        txtValorContrato.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorContrato.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorContrato.setToolTipText("");
        txtValorContrato.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorContratoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorContrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 150, 25));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setText("Data de início do contrato");
        jInternalFrame1.getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 155, -1, -1));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel12.setText("Valor diário");
        jInternalFrame1.getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 195, -1, -1));

        txtValorDiario.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorDiario.setText("0,00");
        txtValorDiario.setBackground(new java.awt.Color(255, 255, 204));
        txtValorDiario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorDiario.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorDiario.setToolTipText("");
        txtValorDiario.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDiarioKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorDiario, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 210, 150, 25));

        txtValorSemanal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorSemanal.setText("0,00");
        txtValorSemanal.setBackground(new java.awt.Color(255, 255, 204));
        txtValorSemanal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorSemanal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorSemanal.setToolTipText("");
        txtValorSemanal.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorSemanalKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorSemanal, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 210, 150, 25));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel13.setText("Valor semanal");
        jInternalFrame1.getContentPane().add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 195, -1, -1));

        txtValorMensal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorMensal.setText("0,00");
        txtValorMensal.setBackground(new java.awt.Color(255, 255, 204));
        txtValorMensal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorMensal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorMensal.setToolTipText("");
        txtValorMensal.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorMensalKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorMensal, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 210, 150, 25));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel14.setText("Valor mensal");
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 195, -1, -1));

        txtValorTrimestral.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorTrimestral.setText("0,00");
        txtValorTrimestral.setBackground(new java.awt.Color(255, 255, 204));
        txtValorTrimestral.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorTrimestral.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorTrimestral.setToolTipText("");
        txtValorTrimestral.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorTrimestralKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorTrimestral, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 150, 25));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel15.setText("Valor trimestral");
        jInternalFrame1.getContentPane().add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 235, -1, -1));

        txtValorSemestral.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorSemestral.setText("0,00");
        txtValorSemestral.setBackground(new java.awt.Color(255, 255, 204));
        txtValorSemestral.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorSemestral.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorSemestral.setToolTipText("");
        txtValorSemestral.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorSemestralKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorSemestral, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 250, 150, 25));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel16.setText("Valor semestral");
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 235, -1, -1));

        txtValorAnual.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorAnual.setText("0,00");
        txtValorAnual.setBackground(new java.awt.Color(255, 255, 204));
        txtValorAnual.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorAnual.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorAnual.setToolTipText("");
        txtValorAnual.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorAnualKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorAnual, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 250, 150, 25));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel17.setText("Valor anual");
        jInternalFrame1.getContentPane().add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 235, -1, -1));

        txtValorMulta.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtValorMulta.setText("0,00");
        txtValorMulta.setBackground(new java.awt.Color(255, 255, 204));
        txtValorMulta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorMulta.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtValorMulta.setToolTipText("");
        txtValorMulta.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorMultaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorMulta, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 250, 150, 25));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel18.setText("Valor multa rescisória");
        jInternalFrame1.getContentPane().add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 235, -1, -1));

        txtContratoAnexado.setText("Contrato anexado");
        txtContratoAnexado.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(txtContratoAnexado, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 160, -1, 15));

        txtContratoReconhecidoFirma.setText("Contrato reconhecido firma");
        txtContratoReconhecidoFirma.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Clicking this check box toggles it without pulling keyboard focus away from the current
        // field.
        txtContratoReconhecidoFirma.setRequestFocusEnabled(false);
        jInternalFrame1.getContentPane().add(txtContratoReconhecidoFirma, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 175, -1, 15));

        // Filter box above the table; pressing Enter in it reloads the table through
        // listarRegistros using this text.
        txtFiltroNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroNome.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroNome.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 330, 850, 25));

        jSeparator1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 325, 850, 1));

        // Placeholder strings that limparCampos replaces with EstadoContratoCliente constants
        // before any save reads the selection.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        txtEstado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtEstado.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 292, 300, 25));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel19.setText("Estado do contrato");
        jInternalFrame1.getContentPane().add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 275, -1, -1));

        // The internal frame takes the center of the dialog's BorderLayout content pane and so
        // fills the dialog.
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // An 860 by 654 dialog holds the 850 pixel wide table and button bar; centering is
        // relative to the screen because the argument is null.
        setSize(new java.awt.Dimension(860, 654));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the form for a new entry and puts the cursor in the contract name field.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        txtNome.grabFocus();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Discards unsaved edits by resetting every field and both selected references.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * Same reset as the Escape and window close paths, so the static instance is null after the
     * dialog is gone.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        janela = null;
        formClienteContrato = null;
        dispose();
    }//GEN-LAST:event_btSairActionPerformed

    /**
     * Only the first click of a sequence loads the row; in a double click, the second event has a
     * click count of 2 and is ignored, so the row is loaded once.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 1) {
            pegaClienteContratoSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Stores the reseller search dialog in janela and opens it through ChamarDialog with the flag
     * set to true.
     */
    private void btBuscarRevendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarRevendaActionPerformed
        janela = FormPesquisaRevendaContrato.getInstancia();        
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }//GEN-LAST:event_btBuscarRevendaActionPerformed

    private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDataAtualizadoActionPerformed
    }//GEN-LAST:event_txtDataAtualizadoActionPerformed

    /**
     * Runs deletar on the row currently selected in the table.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        deletar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Stores the client search dialog in janela and opens it through ChamarDialog in the same way
     * as the reseller search.
     */
    private void btBuscarClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarClienteActionPerformed
        janela = FormPesquisaClienteContrato.getInstancia();        
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }//GEN-LAST:event_btBuscarClienteActionPerformed

    private void txtValorContratoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorContratoKeyPressed
        // Enter walks the value fields in this order: contrato, diário,
        // semanal, mensal, trimestral, semestral, anual.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorDiario.grabFocus();
        }
    }//GEN-LAST:event_txtValorContratoKeyPressed

    private void txtValorDiarioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorDiarioKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorSemanal.grabFocus();
        }
    }//GEN-LAST:event_txtValorDiarioKeyPressed

    private void txtValorSemanalKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorSemanalKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorMensal.grabFocus();
        }
    }//GEN-LAST:event_txtValorSemanalKeyPressed

    private void txtValorMensalKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorMensalKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorTrimestral.grabFocus();
        }
    }//GEN-LAST:event_txtValorMensalKeyPressed

    private void txtValorTrimestralKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorTrimestralKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorSemestral.grabFocus();
        }
    }//GEN-LAST:event_txtValorTrimestralKeyPressed

    private void txtValorSemestralKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorSemestralKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorAnual.grabFocus();
        }
    }//GEN-LAST:event_txtValorSemestralKeyPressed

    /**
     * Enter in the last field of the value chain saves at once through cadastrar, the same path
     * the Salvar button uses; the multa field is not part of this Enter chain.
     */
    private void txtValorAnualKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorAnualKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cadastrar();
        }
    }//GEN-LAST:event_txtValorAnualKeyPressed

    private void txtValorMultaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorMultaKeyPressed
    }//GEN-LAST:event_txtValorMultaKeyPressed

    private void btAnexarContratoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAnexarContratoActionPerformed
    }//GEN-LAST:event_btAnexarContratoActionPerformed

    private void brImprimirContratoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_brImprimirContratoActionPerformed
    }//GEN-LAST:event_brImprimirContratoActionPerformed

    /**
     * Start of the Enter chain for the header fields: name, then type, then the reseller search
     * button.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTipo.grabFocus();
        }
    }//GEN-LAST:event_txtNomeKeyPressed

    private void txtTipoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTipoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarRevenda.grabFocus();
        }
    }//GEN-LAST:event_txtTipoKeyPressed

    /**
     * Moves focus from the reseller name to the client search button; the field itself is
     * read-only, so Enter here only advances.
     */
    private void txtNomeRevendaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeRevendaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarCliente.grabFocus();
        }
    }//GEN-LAST:event_txtNomeRevendaKeyPressed

    /**
     * Enter in the filter box replaces the table rows with the filtered list.
     */
    private void txtFiltroNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }
    }//GEN-LAST:event_txtFiltroNomeKeyPressed
    
    /**
     * Builds a name filter from the filter box, trimmed and uppercased, and asks the repository
     * for matches; if the query throws, the error is recorded through ErroERPUtil and an empty
     * list is returned, so the table ends up empty rather than showing an error dialog.
     */
    public List<ClienteContrato> listar(){
        
       List<ClienteContrato> list = new ArrayList<>();
       
       ClienteContratoFiltro filtro = new ClienteContratoFiltro();
       filtro.setNome(txtFiltroNome.getText().trim().toUpperCase());
       try {            
           list = objetoRepository.filtrados(filtro);          
       } catch (Exception e) {
           ErroERPUtil erroERPUtil = new ErroERPUtil();
           erroERPUtil.gravar(e);
       }
      
        return list;
    }
    
    /**
     * Replaces every row of the table with the result of listar, so the current filter text
     * decides what is shown.
     */
    public void listarRegistros(){
        tableModel.setData(listar());
    }
    
    /**
     * Copies one stored contract into the form; it calls limparCampos first, which also refills
     * the type and state combos, so the enum items exist before setSelectedItem runs. The
     * contract's client and reseller must be non-null, because their name getters are called
     * directly.
     */
    public void setarClienteContrato(ClienteContrato objeto){
        
        limparCampos();        
        
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNome.setText(objeto.getNome());
        txtContratoAnexado.setSelected(objeto.getAnexado());
        txtContratoReconhecidoFirma.setSelected(objeto.getReconhecidoFirma());
        txtDataFinal.setDate(objeto.getDataFinal()); 
        txtDataInicio.setDate(objeto.getDataInicio()); 
        txtNomeCliente.setText(objeto.getClienteContratante().getNomeFantasia());
        txtNomeRevenda.setText(objeto.getRevenda().getDescricao());
        // A null duration is shown as "0"; otherwise the stored value is turned into text with
        // String.valueOf.
        txtTempoDeContrato.setText(String.valueOf(objeto.getTempoDeContrato() != null ? objeto.getTempoDeContrato(): "0"));
        txtValorAnual.setText(CampoUtil.converteBigDecimal3String(objeto.getValorAnual()));
        txtValorContrato.setText(CampoUtil.converteBigDecimal3String(objeto.getValorDoContrato()));
        txtValorDiario.setText(CampoUtil.converteBigDecimal3String(objeto.getValorDiario()));
        txtValorMensal.setText(CampoUtil.converteBigDecimal3String(objeto.getValorMensal()));
        txtValorMulta.setText(CampoUtil.converteBigDecimal3String(objeto.getValorMultaRescisoria()));
        txtValorSemanal.setText(CampoUtil.converteBigDecimal3String(objeto.getValorSemanal()));
        txtValorSemestral.setText(CampoUtil.converteBigDecimal3String(objeto.getValorSemestral()));
        txtValorTrimestral.setText(CampoUtil.converteBigDecimal3String(objeto.getValorTrimestral()));
        // Selects the combo item equal to the stored enum constant; this works because
        // buscarEstados and buscarTipos filled the combos with those same constants.
        txtEstado.setSelectedItem(objeto.getEstado());
        txtTipo.setSelectedItem(objeto.getTipo());
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));
        // Keeps the loaded client and reseller objects so that a save right after editing links
        // the contract to the same records.
        clienteContratoSelecionado = objeto.getClienteContratante();
        revendaSelecionada = objeto.getRevenda();
    }
    
    /**
     * Builds a new ClienteContrato from the current fields on each call. The id is set only when
     * txtCodigo has text, so after limparCampos (where setText(null) leaves an empty field) the
     * object has no id, while a row loaded from the table keeps its id. Client and reseller come
     * from the stored references, and the company from FormPrincipal.EMPRESA.
     */
    public ClienteContrato getClienteContrato(){
        
        ClienteContrato objeto = new ClienteContrato();
        
        if(txtCodigo.getText().length() > 0){
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        
        objeto.setClienteContratante(clienteContratoSelecionado);
        objeto.setRevenda(revendaSelecionada);
        objeto.setAnexado(txtContratoAnexado.isSelected());
        objeto.setReconhecidoFirma(txtContratoReconhecidoFirma.isSelected());
        objeto.setDataInicio(txtDataInicio.getDate());
        objeto.setDataFinal(txtDataFinal.getDate());
        objeto.setEmpresa(FormPrincipal.EMPRESA);
        // The name is trimmed and uppercased, matching the uppercasing that listar applies to the
        // filter text.
        objeto.setNome(txtNome.getText().trim().toUpperCase());
        objeto.setValorAnual(CampoUtil.retornaBigDecimalFormatado(txtValorAnual));
        objeto.setValorDoContrato(CampoUtil.retornaBigDecimalFormatado(txtValorContrato));
        objeto.setValorDiario(CampoUtil.retornaBigDecimalFormatado(txtValorDiario));
        objeto.setValorMensal(CampoUtil.retornaBigDecimalFormatado(txtValorMensal));
        objeto.setValorMultaRescisoria(CampoUtil.retornaBigDecimalFormatado(txtValorMulta));
        objeto.setValorSemanal(CampoUtil.retornaBigDecimalFormatado(txtValorSemanal));
        objeto.setValorSemestral(CampoUtil.retornaBigDecimalFormatado(txtValorSemestral));
        objeto.setValorTrimestral(CampoUtil.retornaBigDecimalFormatado(txtValorTrimestral));
        // The casts rely on the combos holding enum constants, which holds after limparCampos has
        // run buscarTipos and buscarEstados.
        objeto.setTipo((TipoContratoCliente) txtTipo.getSelectedItem());
        objeto.setEstado((EstadoContratoCliente) txtEstado.getSelectedItem());
        
        return objeto;
    }
        
    /**
     * Empties the type combo and adds each TipoContratoCliente constant in declaration order;
     * because the first item added to an empty DefaultComboBoxModel becomes selected, the first
     * constant ends up selected.
     */
    private void buscarTipos(){
        txtTipo.removeAllItems();
        List<TipoContratoCliente> tipos = Arrays.asList(TipoContratoCliente.values());
        tipos.forEach((tipo) -> {
            txtTipo.addItem(tipo);
        });
    }
    
    /**
     * Does the same for the state combo, so after a reset the first EstadoContratoCliente constant
     * is selected.
     */
    private void buscarEstados(){
        txtEstado.removeAllItems();
        
        List<EstadoContratoCliente> estados = Arrays.asList(EstadoContratoCliente.values());
        estados.forEach((estado) -> {
            txtEstado.addItem(estado);
        });
    }
    
    /**
     * Resets every field to its blank or zero state, clears the filter box, drops the selected
     * client and reseller, and rebuilds both combos. The setSelectedIndex(0) calls run before the
     * rebuild, so the final selection comes from the first constant added by buscarEstados and
     * buscarTipos.
     */
    private void limparCampos(){
        
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtDataCadastro.setText(null);
        txtDataAtualizado.setText(null);
        txtDataCadastro.setText(null);
        txtContratoAnexado.setSelected(Boolean.FALSE);
        txtContratoReconhecidoFirma.setSelected(Boolean.FALSE);
        txtDataFinal.setDate(null);
        txtDataInicio.setDate(null);
        txtFiltroNome.setText(null);
        txtNomeCliente.setText(null);
        txtNomeRevenda.setText(null);
        txtTempoDeContrato.setText(null);
        txtValorAnual.setText("0,00");
        txtValorContrato.setText("0,00");
        txtValorDiario.setText("0,00");
        txtValorMensal.setText("0,00");
        txtValorMulta.setText("0,00");
        txtValorSemanal.setText("0,00");
        txtValorSemestral.setText("0,00");
        txtValorTrimestral.setText("0,00");
        txtTipo.setSelectedIndex(0);
        txtEstado.setSelectedIndex(0);
        // Clearing these references keeps a later save from linking a new contract to the
        // previously loaded client or reseller.
        this.revendaSelecionada = null;
        this.clienteContratoSelecionado = null;
        buscarEstados();
        buscarTipos();
        // Puts the cursor back in the contract name field after each reset.
        txtNome.grabFocus();
        
        
        
    }
    
    /**
     * Reads the selected row (-1 when none) and loads that contract into the fields; the view row
     * index is passed straight to the model, which matches because the table has no sorter or
     * filter.
     */
    public void pegaClienteContratoSelecionado() {
        
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ClienteContrato objeto = tableModel.getValue(vwSelected);

            setarClienteContrato(objeto);
        }
    }

    /**
     * Builds the contract from the fields, validates it and, only if validation passes, saves it,
     * shows a confirmation, reloads the table and clears the form. The reload runs before
     * limparCampos, so it still uses the filter text the user typed; a failed validation leaves
     * every field as it was so the user can correct it.
     */
    public void cadastrar() {

        try {
            ClienteContrato objeto = new ClienteContrato();
            objeto = getClienteContrato();

            ValidadorClienteContrato validadorClienteContrato = new ValidadorClienteContrato();

            if (validadorClienteContrato.validar(objeto)) {
                objetoRepository.salvar(objeto);
                MensagemUtil.mensagemGrande("Contrato cadastrado com sucesso..");
                listarRegistros();
                limparCampos();
            } else {
                // Validation failed, so nothing is saved and the validator shows its own messages.
                validadorClienteContrato.exibirErros();
            }

        } catch (Exception ex) {
            // Any exception from building, validating or saving is shown to the user as its
            // message; the form keeps its contents.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Removes the contract on the selected table row through the repository, then clears the form
     * and reloads the table. Here limparCampos runs first, so the filter box is emptied before
     * listarRegistros reloads the rows.
     */
    public void deletar() {

        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1) {

            ClienteContrato objeto = tableModel.getValue(vwSelected);

            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("ClienteContrato removida com sucesso...");
                limparCampos();
                listarRegistros();

            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            // Nothing is selected (getSelectedRow returned -1), so the user is told and no
            // repository call is made.
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }

    /**
     * Entry point for the Salvar button; it delegates to cadastrar and shows the message of any
     * exception that reaches it.
     */
    public void salvar() {
        try {
            cadastrar();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }
        
    /**
     * Public hook for other forms to hand back the chosen client: it shows the uppercased fantasy
     * name and keeps the Cliente object that getClienteContrato will save.
     */
    public void setarDadosDoCliente(Cliente cliente){
        txtNomeCliente.setText(cliente.getNomeFantasia().toUpperCase());
        clienteContratoSelecionado = cliente;
    }
        
    /**
     * Public hook for the chosen reseller: it shows the uppercased description and keeps the
     * Revenda object for the next save.
     */
    public void setarDadosDaRevenda(Revenda revenda){
        txtNomeRevenda.setText(revenda.getDescricao().toUpperCase());
        this.revendaSelecionada = revenda;
    }
          
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton brImprimirContrato;
    private javax.swing.JButton btAnexarContrato;
    private javax.swing.JButton btBuscarCliente;
    private javax.swing.JButton btBuscarRevenda;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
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
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JCheckBox txtContratoAnexado;
    private javax.swing.JCheckBox txtContratoReconhecidoFirma;
    private javax.swing.JTextField txtDataAtualizado;
    private javax.swing.JTextField txtDataCadastro;
    private com.github.lgooddatepicker.components.DatePicker txtDataFinal;
    private com.github.lgooddatepicker.components.DatePicker txtDataInicio;
    private javax.swing.JComboBox txtEstado;
    private javax.swing.JTextField txtFiltroNome;
    private javax.swing.JTextField txtNome;
    /**
     * These two name fields are public, unlike the other widgets, so code outside this class can
     * reach them directly.
     */
    public javax.swing.JTextField txtNomeCliente;
    public javax.swing.JTextField txtNomeRevenda;
    private javax.swing.JTextField txtTempoDeContrato;
    private javax.swing.JComboBox txtTipo;
    private javax.swing.JFormattedTextField txtValorAnual;
    private javax.swing.JFormattedTextField txtValorContrato;
    private javax.swing.JFormattedTextField txtValorDiario;
    private javax.swing.JFormattedTextField txtValorMensal;
    private javax.swing.JFormattedTextField txtValorMulta;
    private javax.swing.JFormattedTextField txtValorSemanal;
    private javax.swing.JFormattedTextField txtValorSemestral;
    private javax.swing.JFormattedTextField txtValorTrimestral;
    // End of variables declaration//GEN-END:variables

}
