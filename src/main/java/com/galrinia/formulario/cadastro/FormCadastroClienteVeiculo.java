/*
 * Swing dialog for keeping the vehicles linked to customers. It lists up to 100 records matching a
 * name, CPF or plate filter, loads a clicked row into the edit fields, and saves or deletes
 * through the repository and the controller. A single instance is shared through getInstancia and
 * is cleared on Escape or window close. The edit fields and the public clienteSelecionado together
 * hold the record being edited; getClienteVeiculo reads them into a new ClienteVeiculo, which
 * cadastrar validates and saves. Each search opens a busy indicator with ProcessandoRotina.exibir,
 * and listar closes it in its finally block, so the two calls stay paired.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.ClienteVeiculoController;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaClienteVeiculo;
import com.galrinia.formulario.relatorio.FormRelatorioVeiculosClientePorFinalPlacaUf;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVeiculo;
import com.galrinia.repositorio.ClienteVeiculoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.BooleanComFraseGrandeCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorClienteVeiculo;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Holds both the widgets and the edit state. The table model, the repository and
 * clienteSelecionado are instance fields that the event handlers below share.
 */
public class FormCadastroClienteVeiculo extends javax.swing.JDialog {

    /**
     * Keeps the last dialog opened from this form, either the report or the client vehicle search,
     * each taken from its own getInstancia.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. The Escape action and the window listener set it
     * back to null, so the next getInstancia call builds a new dialog instead of returning a
     * disposed one.
     */
    private static FormCadastroClienteVeiculo formClienteVeiculo;
    /**
     * Customer that the edited vehicle belongs to. setarCliente or setarClienteVeiculo set it,
     * limparCampos and limparClienteSelecionado clear it, and getClienteVeiculo copies it into the
     * record. It stays null when no customer was picked.
     */
    public Cliente clienteSelecionado;
    /**
     * Replaced by a new repository on each listar call. cadastrar saves through whichever instance
     * listar created last, and the listar call in the constructor makes sure one exists before any
     * save.
     */
    ClienteVeiculoRepository repository;
    /**
     * deletar assigns a new controller here and deletes through it.
     */
    ClienteVeiculoController objetoController;
    /**
     * Reads ClienteVeiculo so the table model can resolve the property paths named in its column
     * spec.
     */
    AnnotationResolver resolver = new AnnotationResolver(ClienteVeiculo.class);
    /**
     * Each comma-separated entry is property:header, and cliente.cpfCnpj follows the nested
     * customer. The order fixes the column indices: index 0 is the id that deletar reads back, and
     * the constructor sets widths for indices 0 to 6. Adding or moving a column means updating
     * both places.
     */
    final ObjectTableModel<ClienteVeiculo> tableModel = new ObjectTableModel(resolver, "id:Cód.,placa:Placa,renavam:Renavam,modelo:Modelo,nome:Nome,cliente.cpfCnpj:Cpf_Cnpj,ativo:Ativo");

    /**
     * Builds the widgets, fills the table, sets renderers and widths, and binds Escape and window
     * close. It then clears the fields and runs a first search.
     */
    public FormCadastroClienteVeiculo() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // This listar call has no matching ProcessandoRotina.exibir, but its finally still calls
        // fechar. It also creates the repository that cadastrar needs later.
        tableModel.setData(listar());
        // With auto resize off, the preferred widths set below are kept as given, and the scroll
        // pane shows a horizontal bar when their total is wider than the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);//colocar as colunas nos padrao da tabela
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rendererData = new LocalDateCellRendererGrande();
        // Renderers are chosen by the column class the model reports. Any column reported as
        // Boolean is drawn as large Ativo or Inativo text instead of a checkbox.
        TableCellRenderer booleanRenderer = new BooleanComFraseGrandeCellRender("<html><h2>Ativo</h2></html>", "<html><h2>Inativo</h2></html>");
        //renderizar o cellrender das celular
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        // JTable falls back to the Object entry for classes without a more specific renderer, so
        // plain text columns also get the large font.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(ETipoPessoa.class, renderer);
        tbRegistros.setDefaultRenderer(Boolean.class, booleanRenderer);

        //fim do renderizador

        tbRegistros.setModel(tableModel);
        // Widths must be set after setModel, because a new model rebuilds the column model and the
        // widths set earlier would be lost. The seven indices match the seven entries of the
        // column spec.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(75);
        tbRegistros.setRowHeight(25);//altura da linha

        // Single selection keeps getSelectedRow meaningful for pegaClienteVeiculoSelecionado and
        // deletar, which each act on one row.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The binding uses WHEN_IN_FOCUSED_WINDOW on the root pane, so Escape works whichever
        // field has focus. Because the dialog is undecorated, there is no system close button
        // besides this.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the shared instance before dispose makes getInstancia build a fresh
                // dialog next time.
                formClienteVeiculo = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //fim do keystroke escape
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // Same reset as the Escape action, for closes that come through the window system.
                formClienteVeiculo = null;
                dispose();
            }
        });
        //comandos para executar
        limparCampos();
        pesquisar();
        txtFiltro.grabFocus();
    }

    /**
     * Creates the dialog on first use and returns the same one until Escape or a window close
     * clears the static field.
     */
    public static FormCadastroClienteVeiculo getInstancia() {
        if (formClienteVeiculo == null) {
            formClienteVeiculo = new FormCadastroClienteVeiculo();
        }
        return formClienteVeiculo;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel6 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btBuscarTodos = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        jpTabela = new javax.swing.JPanel();
        txtFiltro = new javax.swing.JTextField();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtCodigo = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        txtModelo = new javax.swing.JTextField();
        txtNome = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        txtAtiva = new javax.swing.JCheckBox();
        txtAno = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtClienteSelecionado = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        txtCor = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtChassi = new javax.swing.JTextField();
        txtRenavam = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtPlaca = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        txtUf = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE FORNECEDORES");
        // With no decorations there is no system title bar. The inner JInternalFrame supplies the
        // visible title.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de Veículos de Cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row of six equal cells holding the five toolbar buttons.
        jPanel6.setLayout(new java.awt.GridLayout(1, 6));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel6.add(btNovo);

        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel6.add(btSalvar);

        // btSair is labelled Relatório, and its handler opens the vehicle report dialog.
        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        btSair.setText("Relatório");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel6.add(btSair);

        btBuscarTodos.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btBuscarTodos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        btBuscarTodos.setText("Pesquisar");
        btBuscarTodos.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btBuscarTodos.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btBuscarTodos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarTodosActionPerformed(evt);
            }
        });
        jPanel6.add(btBuscarTodos);

        btExcluir.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btExcluir.setText("Excluir");
        btExcluir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btExcluir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel6.add(btExcluir);

        jInternalFrame1.getContentPane().add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 850, 40));

        // The titled border tells the user what the filter matches; listar passes that text to
        // byNomeCpfPlaca.
        jpTabela.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Registros de Veículos  | Nome / CPF / Placa para filtrar"));
        jpTabela.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtFiltro.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltro.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        // Enter in the filter runs pesquisar; other keys only edit the text.
        txtFiltro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
        });
        jpTabela.add(txtFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 20, 840, 30));

        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // Empty placeholder model. The constructor replaces it with tableModel after
        // initComponents returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // A click loads the selected row into the edit fields through
        // pegaClienteVeiculoSelecionado.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jPanel7.add(jScrollPane1);

        jpTabela.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 55, 845, 330));

        jInternalFrame1.getContentPane().add(jpTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 850, 390));

        // Read-only: only setarClienteVeiculo fills it, from a stored id, so getClienteVeiculo can
        // parse it as a Long.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, 60, 25));

        jLabel16.setText("Código");
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 95, 50, 17));

        jLabel17.setText("Modelo");
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(538, 95, 110, 15));

        txtModelo.setBackground(new java.awt.Color(255, 255, 204));
        txtModelo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtModelo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtModelo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtModeloKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtModelo, new org.netbeans.lib.awtextra.AbsoluteConstraints(535, 110, 230, 25));

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(59, 110, 477, 25));

        jLabel19.setText("Nome do Titular do Veículo");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(59, 95, 400, 15));

        txtAtiva.setText("Ativa");
        txtAtiva.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtAtiva.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAtivaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtAtiva, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 150, 70, 20));

        txtAno.setBackground(new java.awt.Color(255, 255, 204));
        txtAno.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtAno.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtAno.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAnoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtAno, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 60, 25));

        jLabel3.setText("Ano");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 135, 60, 17));

        // Shows the chosen customer in yellow on black. setarCliente or setarClienteVeiculo fill
        // it, and the X button or limparCampos empty it.
        txtClienteSelecionado.setBackground(new java.awt.Color(0, 0, 0));
        txtClienteSelecionado.setFont(new java.awt.Font("Tahoma", 3, 16)); // NOI18N
        txtClienteSelecionado.setForeground(new java.awt.Color(255, 255, 51));
        txtClienteSelecionado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtClienteSelecionado.setCaretColor(new java.awt.Color(255, 255, 51));
        txtClienteSelecionado.setDisabledTextColor(new java.awt.Color(255, 255, 51));
        txtClienteSelecionado.setSelectionColor(new java.awt.Color(255, 255, 0));
        txtClienteSelecionado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteSelecionadoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtClienteSelecionado, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 710, 30));

        jLabel21.setText("Cliente selecionado");
        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 420, 15));

        // The X button clears only the chosen customer and leaves the other fields as typed.
        jButton1.setText("X");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 60, 40, 30));

        // Buscar opens the shared client vehicle search dialog.
        jButton2.setText("Buscar");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 60, 95, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Cor");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(59, 135, 60, 17));

        txtCor.setBackground(new java.awt.Color(255, 255, 204));
        txtCor.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCor, new org.netbeans.lib.awtextra.AbsoluteConstraints(59, 150, 60, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Chassi");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(118, 135, 60, 17));

        txtChassi.setBackground(new java.awt.Color(255, 255, 204));
        txtChassi.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtChassi.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtChassi.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtChassiKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtChassi, new org.netbeans.lib.awtextra.AbsoluteConstraints(118, 150, 260, 25));

        txtRenavam.setBackground(new java.awt.Color(255, 255, 204));
        txtRenavam.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtRenavam.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRenavam.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRenavamKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtRenavam, new org.netbeans.lib.awtextra.AbsoluteConstraints(377, 150, 160, 25));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Renavam");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(377, 135, 60, 17));

        txtPlaca.setBackground(new java.awt.Color(255, 255, 204));
        txtPlaca.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPlaca.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPlaca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPlaca, new org.netbeans.lib.awtextra.AbsoluteConstraints(536, 150, 160, 25));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Placa");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(536, 135, 60, 17));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setText("UF Placa");
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(695, 135, 70, 17));

        txtUf.setBackground(new java.awt.Color(255, 255, 204));
        txtUf.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtUf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtUf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUfKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtUf, new org.netbeans.lib.awtextra.AbsoluteConstraints(695, 150, 70, 25));

        // "After" is the BorderLayout AFTER_LINE_ENDS constraint of the content pane. Since the
        // internal frame is the only child, pack then sizes the dialog to fit it.
        getContentPane().add(jInternalFrame1, "After");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter runs the search again with the current filter text.
     */
    private void txtFiltroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisar();
        }
    }//GEN-LAST:event_txtFiltroKeyPressed

    /**
     * A double click also passes here, because its first click arrives with a count of one. The
     * row is therefore loaded on either gesture.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked

        if (evt.getClickCount() == 1) {
            pegaClienteVeiculoSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Novo only clears the form. With the code field empty, the next save builds a record with no
     * id set.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Salvar goes through confirmacao, which wraps cadastrar with error logging.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        confirmacao();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * The user is asked first. deletar shows its own result and reloads the table, so cancelling
     * the prompt changes nothing.
     */
    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        if (MensagemUtil.confirmacao("Deseja realmente excluir este objeto ? ")) {
            deletar();
            listar();
        }
    }//GEN-LAST:event_btExcluirActionPerformed

    private void btBuscarTodosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarTodosActionPerformed
        pesquisar();
    }//GEN-LAST:event_btBuscarTodosActionPerformed

    /**
     * Opens the shared report dialog through ChamarDialog and keeps it in janela.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        janela = FormRelatorioVeiculosClientePorFinalPlacaUf.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btSairActionPerformed

    /**
     * Enter moves focus on and selects the next field's text, so typing replaces it. The chain
     * runs Nome, Modelo, Ano, Cor, Chassi, Renavam, Placa, UF and back to Nome.
     */
    private void txtModeloKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtModeloKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtAno.grabFocus();
            txtAno.selectAll();
        }
    }//GEN-LAST:event_txtModeloKeyPressed

    /**
     * First step of the Enter chain, from Nome to Modelo.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtModelo.grabFocus();
            txtModelo.selectAll();

        }
    }//GEN-LAST:event_txtNomeKeyPressed

    private void txtAtivaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAtivaKeyPressed
    }//GEN-LAST:event_txtAtivaKeyPressed

    private void txtClienteSelecionadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtClienteSelecionadoKeyPressed
    }//GEN-LAST:event_txtClienteSelecionadoKeyPressed

    /**
     * Opens the shared client vehicle search dialog through ChamarDialog and keeps it in janela.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        janela = FormPesquisaClienteVeiculo.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        limparClienteSelecionado();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtAnoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAnoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCor.grabFocus();
            txtCor.selectAll();
        }
    }//GEN-LAST:event_txtAnoKeyPressed

    private void txtCorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtChassi.grabFocus();
            txtChassi.selectAll();
        }
    }//GEN-LAST:event_txtCorKeyPressed

    private void txtChassiKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtChassiKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRenavam.grabFocus();
            txtRenavam.selectAll();
        }
    }//GEN-LAST:event_txtChassiKeyPressed

    private void txtRenavamKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRenavamKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPlaca.grabFocus();
            txtPlaca.selectAll();
        }
    }//GEN-LAST:event_txtRenavamKeyPressed

    private void txtPlacaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPlacaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtUf.grabFocus();
            txtUf.selectAll();
        }
    }//GEN-LAST:event_txtPlacaKeyPressed

    /**
     * The last step wraps back to Nome, so Enter cycles through the edit fields without ever
     * reaching the buttons.
     */
    private void txtUfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtUfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNome.grabFocus();
            txtNome.selectAll();
        }
    }//GEN-LAST:event_txtUfKeyPressed

    /**
     * Shows the busy indicator and reloads the table from listar. listar's finally block closes
     * the indicator even when the query fails. Focus then goes back to the filter for the next
     * search.
     */
    public void pesquisar() {
        ProcessandoRotina.exibir("Buscando registros...");
        tableModel.setData(listar());
        txtFiltro.grabFocus();

    }

    /**
     * Queries at most 100 records matching the filter text and creates a new repository each time.
     * On any exception it logs the error with ErroERPUtil and returns the empty list, so pesquisar
     * empties the table instead of keeping old rows.
     */
    public List<ClienteVeiculo> listar() {
        repository = new ClienteVeiculoRepository();
        List<ClienteVeiculo> list = new ArrayList<>();
        try {
            // The filter is trimmed, so "  abc1234 " is searched as "abc1234"; the 100 caps the
            // number of rows returned.
            list = repository.byNomeCpfPlaca(txtFiltro.getText().trim(), 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return list;
        } finally {
            ProcessandoRotina.fechar();
        }
        return list;
    }

    /**
     * Loads a stored record into the form. limparCampos runs first so that neither values nor the
     * customer from a previous record carry over. When the record has no customer,
     * clienteSelecionado stays null.
     */
    public void setarClienteVeiculo(ClienteVeiculo objeto) {
        limparCampos();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNome.setText(objeto.getNome());
        txtModelo.setText(objeto.getModelo());
        txtAno.setText(objeto.getAno());
        txtCor.setText(objeto.getCor());
        txtChassi.setText(objeto.getChassi());
        txtRenavam.setText(objeto.getRenavam());
        txtPlaca.setText(objeto.getPlaca());
        txtUf.setText(objeto.getUf());
        txtAtiva.setSelected(objeto.getAtivo());
        // A vehicle without a customer leaves the customer display empty instead of reading a name
        // from null.
        Optional<Cliente> clienteDoClienteVeiculo = Optional.ofNullable(objeto.getCliente());
        if (clienteDoClienteVeiculo.isPresent()) {
            txtClienteSelecionado.setText(objeto.getCliente().getNomeFantasia());
            clienteSelecionado = objeto.getCliente();
        }

    }

    /**
     * Builds a new ClienteVeiculo from the fields rather than changing a loaded one. Each text is
     * trimmed and upper-cased, so " abc1d23 " typed in Placa is stored as "ABC1D23".
     */
    public ClienteVeiculo getClienteVeiculo() {
        ClienteVeiculo objeto = new ClienteVeiculo();
        // An empty code, as after Novo or limparCampos, leaves the id unset. Otherwise the code is
        // the id shown by setarClienteVeiculo, so "42" becomes 42L.
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setAtivo(txtAtiva.isSelected());
        objeto.setNome(txtNome.getText().trim().toUpperCase());
        objeto.setModelo(txtModelo.getText().trim().toUpperCase());
        objeto.setAno(txtAno.getText().trim().toUpperCase());
        objeto.setCor(txtCor.getText().trim().toUpperCase());
        objeto.setChassi(txtChassi.getText().trim().toUpperCase());
        objeto.setRenavam(txtRenavam.getText().trim().toUpperCase());
        objeto.setPlaca(txtPlaca.getText().trim().toUpperCase());
        objeto.setUf(txtUf.getText().trim().toUpperCase());
        // The customer comes from clienteSelecionado, not from a text field, so it is null when
        // none was picked or it was cleared.
        objeto.setCliente(clienteSelecionado);
        return objeto;
    }

    /**
     * Resets the form for a new record: every text is emptied, Ativa is checked by default, the
     * customer is dropped, and Nome gets focus. It also empties the filter, so the next pesquisar
     * is unfiltered.
     */
    private void limparCampos() {
        txtAtiva.setSelected(true);
        txtFiltro.setText(null);
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtModelo.setText(null);
        txtAno.setText(null);
        txtClienteSelecionado.setText(null);
        txtCor.setText(null);
        txtChassi.setText(null);
        txtPlaca.setText(null);
        txtRenavam.setText(null);
        txtUf.setText(null);

        clienteSelecionado = null;
        txtNome.grabFocus();
        txtNome.selectAll();

    }

    /**
     * getSelectedRow returns -1 when nothing is selected, hence the early return. The view row is
     * used as the model index, which holds because no row sorter is installed on the table.
     */
    public void pegaClienteVeiculoSelecionado() {
        int selectedRow = tbRegistros.getSelectedRow();
        if (selectedRow < 0) {
            return;
        }
        ClienteVeiculo objeto = tableModel.getValue(selectedRow);
        setarClienteVeiculo(objeto);
    }

    /**
     * Saves the record on the form. The busy indicator is closed on each path: by listar's finally
     * after a good save, explicitly before validation errors are shown, and in the catch before an
     * exception message is shown.
     */
    public void cadastrar() {
        try {
            ProcessandoRotina.exibir("Gravando dados...");
            ClienteVeiculo c = new ClienteVeiculo();
            c = getClienteVeiculo();
            ValidadorClienteVeiculo validador = new ValidadorClienteVeiculo();
            // Only a record accepted by ValidadorClienteVeiculo reaches the repository. Otherwise
            // the validator shows its own errors and nothing is saved.
            if (validador.validar(c)) {
                objetoController = new ClienteVeiculoController();
                // Saves through the repository created by the latest listar call.
                repository.salvar(c);
                // Reloads with the current filter before clearing the form. Because limparCampos
                // runs after the reload, the cleared filter affects only the next search.
                tableModel.setData(listar());
                MensagemUtil.mensagemGrande("Objeto " + "cadastrado com sucesso..");
                limparCampos();
            } else {
                ProcessandoRotina.fechar();
                validador.exibirErros();
            }

        } catch (Exception ex) {
            // A failure in building, validating or saving the record is shown to the user as a
            // message, not logged.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Deletes the record in the selected row, using the id in column 0. With no selection it only
     * shows a message.
     */
    public void deletar() {
        int linhaSelecionada = tbRegistros.getSelectedRow();
        // sem linha selecionada o código fica vazio
        Optional<String> codigo = linhaSelecionada < 0
                ? Optional.empty()
                : Optional.ofNullable(tableModel.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            // The id is parsed from the cell's text, so a cell showing 42 gives 42L. This depends
            // on column 0 being the id.
            Long id = Long.parseLong(valor);
            try {
                // Deletion goes through ClienteVeiculoController, not through the repository used
                // for saving.
                objetoController = new ClienteVeiculoController();
                objetoController.excluir(id);
                MensagemUtil.mensagemGrande("Objeto excluido com sucesso...");
                // Clearing before pesquisar also empties the filter, so after a delete the table
                // reloads unfiltered.
                limparCampos();
                id = null;
                pesquisar();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }

        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }



    /**
     * Entry point for Salvar. cadastrar handles its own exceptions by showing a message, so this
     * catch only logs, through ErroERPUtil, an exception that escapes it.
     */
    public void confirmacao() {
        try {
            cadastrar();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Centres the dialog on screen and shows it modally. Because it is modal, setVisible(true)
     * does not return until the dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);

    }

    /**
     * Sets the customer for the record being edited. Its nomeFantasia fills both the customer
     * display and the holder's name, replacing anything typed in Nome. cliente must not be null,
     * since its name is read at once.
     */
    public void setarCliente(Cliente cliente) {
        clienteSelecionado = cliente;
        txtClienteSelecionado.setText(cliente.getNomeFantasia());
        txtNome.setText(cliente.getNomeFantasia());
    }

    /**
     * Drops only the customer; the other fields keep their values. Focus returns to Nome with its
     * text selected for retyping.
     */
    private void limparClienteSelecionado() {
        clienteSelecionado = null;
        txtClienteSelecionado.setText(null);
        txtNome.grabFocus();
        txtNome.selectAll();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btBuscarTodos;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpTabela;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtAno;
    private javax.swing.JCheckBox txtAtiva;
    private javax.swing.JTextField txtChassi;
    private javax.swing.JTextField txtClienteSelecionado;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCor;
    private javax.swing.JTextField txtFiltro;
    private javax.swing.JTextField txtModelo;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtPlaca;
    private javax.swing.JTextField txtRenavam;
    private javax.swing.JTextField txtUf;
    // End of variables declaration//GEN-END:variables
}
