/*
 * Shows a Swing dialog for creating, editing, listing and removing CFOP groups (CfopGrupo), backed
 * by CfopGrupoRepository. The constructor builds the widgets, binds Escape and window closing to
 * fecharFormulario, sets up the table and fills it through listar, which is also where the
 * repository field is first assigned. Picking a row copies that record into the edit fields
 * through setCfopGrupo; salvar reads them back with getCfopGrupo, persists, clears the form and
 * reloads the table. A static instance is reused through getInstancia until fecharFormulario
 * clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.CfopGrupo;
import com.galrinia.repositorio.CfopGrupoRepository;
import com.galrinia.repositorio.filtro.CfopGrupoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormCadastroCfopGrupo extends javax.swing.JDialog {
    /**
     * Rebuilt on every getFiltro call and keeps the last filter sent to the repository.
     */
    private CfopGrupoFiltro filtro;
    /**
     * Assigned only inside listar, so salvar and remover rely on the constructor's call to listar
     * having run first.
     */
    private CfopGrupoRepository repository;

    /**
     * Reads the column definitions from the annotations on CfopGrupo so the table model can look
     * up each field named in the column spec below.
     */
    AnnotationResolver resolver = new AnnotationResolver(CfopGrupo.class);
    /**
     * Each comma-separated entry is "field:Header", giving eight columns in this order: index 0 is
     * id, 1 nome, 2 to 5 the four CFOP codes, 6 and 7 the creation and change dates. The
     * constructor's width and editable settings use these indexes.
     */
    final ObjectTableModel<CfopGrupo> tableModel = new ObjectTableModel(resolver,
            "id:CÓD," +
                    "nome:NOME,"+
                    "cfopCompra:CFOP_COMPRA,"+
                    "cfopEntrada:CFOP_ENTRADA,"+
                    "cfopVenda:CFOP_VENDA,"+
                    "cfopNfce:CFOP_NFCE," +
                    "dataCriacao:Cadastrado,"+
                    "dataAlteracao:Alterado");
    /**
     * Cleared in fecharFormulario alongside the shared instance.
     */
    private JDialog janela;
    
    /**
     * Shared instance handed out by getInstancia; set back to null when the dialog closes so the
     * next request builds a fresh one.
     */
    private static FormCadastroCfopGrupo formCfopGrupo;
    /**
     * initComponents must run first, because every widget used below, including tbRegistros and
     * the text fields, is created there.
     */
    public FormCadastroCfopGrupo() {
        initComponents();

        // Carregando um ícone para  janela;
        setIconImage(new IconeSistema().iconeDoSistema());


        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child component has
        // focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing from the window frame also goes through fecharFormulario, so the shared instance
        // is cleared on that path too.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });



        // The model starts with no rows and is filled at the end of the constructor once the
        // filter field has been emptied.
        tableModel.setData(null);
        // With auto-resize off, the preferred widths below are used as given and the table scrolls
        // sideways instead of squeezing columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbRegistros.setRowHeight(20);
        // The same renderer is registered for Long and Object cells, which covers the id column as
        // well as the text and date columns.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Column 0 is the id, kept read-only in the grid.
        tableModel.setColEditable(0, false);
        tbRegistros.setModel(tableModel);
        // Only columns 0 to 5 get explicit widths; the two date columns keep the table's default
        // width.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(150);
        // The filter is cleared before listar so the first load queries with an empty name, and
        // limparCampos also puts the cursor in the name field.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());
    }

    /**
     * Returns the open dialog if one exists, otherwise builds a new one; after fecharFormulario
     * the next call creates a fresh instance.
     */
    public static FormCadastroCfopGrupo getInstancia(){
        if (formCfopGrupo == null) {
            formCfopGrupo = new FormCadastroCfopGrupo();
        }
        return formCfopGrupo;
    }


    /**
     * Builds and places every widget with absolute coordinates inside an internal frame, and wires
     * each button, key and mouse listener to the handler methods below.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtDataAlteracao = new com.toedter.calendar.JDateChooser();
        txtDataCadastro = new com.toedter.calendar.JDateChooser();
        txtCfopCompra = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtCfopEntrada = new javax.swing.JTextField();
        txtCfopVenda = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtCfopNfce = new javax.swing.JTextField();
        txtAtiva = new javax.swing.JCheckBox();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();

        // DISPOSE_ON_CLOSE frees the window, while the closing listener added in the constructor
        // clears the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setUndecorated(true);

        jInternalFrame1.setTitle("Grupos de cfop");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Five rows, one per button added below, stacked in a single column.
        panelBotoes.setLayout(new java.awt.GridLayout(5, 1));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/remover.png"))); // NOI18N
        // Despite the field name, this button is labelled for removal and its handler calls
        // remover.
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 0, 160, 100));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Data alteracao");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 95, -1, -1));

        // The code field is read-only; it is filled only by setCfopGrupo and emptied by
        // limparCampos, and getCfopGrupo uses it to decide whether to carry an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 137, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Enter in the name field saves at once without walking through the CFOP fields.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 30, 400, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 15, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 15, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Data cadastro");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 95, -1, -1));

        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 255));
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Both date choosers are disabled, so they only show the dates of the selected record.
        txtDataAlteracao.setEnabled(false);
        panelDetalhes.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 110, 170, -1));

        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 255));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        txtDataCadastro.setEnabled(false);
        panelDetalhes.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, 160, -1));

        txtCfopCompra.setBackground(new java.awt.Color(255, 255, 204));
        txtCfopCompra.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCfopCompra.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCfopCompra.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Enter moves through the CFOP fields in the order compra, entrada, venda, nfce, and Enter
        // in the last one saves.
        txtCfopCompra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCfopCompraKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCfopCompra, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 140, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Cfop compra");
        panelDetalhes.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 55, 140, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Cfop de entrada");
        panelDetalhes.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(142, 55, 140, -1));

        txtCfopEntrada.setBackground(new java.awt.Color(255, 255, 204));
        txtCfopEntrada.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCfopEntrada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCfopEntrada.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtCfopEntrada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCfopEntradaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCfopEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(142, 70, 140, 25));

        txtCfopVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtCfopVenda.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCfopVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCfopVenda.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtCfopVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCfopVendaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCfopVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(283, 70, 140, 25));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Cfop de vendas");
        panelDetalhes.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(283, 55, 140, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Cfop de nfce");
        panelDetalhes.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(424, 55, 120, -1));

        txtCfopNfce.setBackground(new java.awt.Color(255, 255, 204));
        txtCfopNfce.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCfopNfce.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCfopNfce.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtCfopNfce.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCfopNfceKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCfopNfce, new org.netbeans.lib.awtextra.AbsoluteConstraints(424, 70, 120, 25));

        txtAtiva.setText("Ativo");
        panelDetalhes.add(txtAtiva, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 110, -1, -1));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 550, 140));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // This empty model is a placeholder; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection means getSelectedRow names the one row used by loading and removal.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Enter in this field runs the search by name.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelFiltroDescricao, java.awt.BorderLayout.PAGE_START);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 250));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, -1, 260));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 390));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Only clears the edit fields, so a following save has an empty code and builds a record with
     * no id.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    /**
     * Unlike btNovo, this also empties the search field.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCfopGrupos();
        }
    }

    /**
     * A single click loads the row; a double click also reports a count of 1 first, so it loads
     * the row as well.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaCfopGrupoSelecionado();
        }
    }

    private void btSairActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Enter here saves straight away with whatever CFOP fields are filled.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
        remover();

    }

    private void txtCfopCompraKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCfopEntrada.grabFocus();
            txtCfopEntrada.selectAll();
        }
    }

    private void txtCfopEntradaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCfopVenda.grabFocus();
            txtCfopVenda.selectAll();
        }
    }

    private void txtCfopVendaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCfopNfce.grabFocus();
            txtCfopNfce.selectAll();
        }
    }

    private void txtCfopNfceKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    /**
     * Reloads the grid with the current filter text and then returns focus to the search field;
     * because listar empties the filter on success, the field is blank afterwards.
     */
    public void pesquisarCfopGrupos() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }
    /**
     * Creates a repository, queries it with the filter built from the search field and returns the
     * result. On success the filter text is cleared; on any exception the error is recorded
     * through ErroERPUtil and an empty list comes back, leaving the filter text in place.
     */
    public List<CfopGrupo> listar() {
        repository = new CfopGrupoRepository();
        List<CfopGrupo> lista = new ArrayList<>();
        CfopGrupoFiltro filtro = getFiltro();
        try {
            lista = repository.filtrados(filtro);
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Copies a record into the edit fields. The dates are converted from LocalDateTime to Date for
     * the date choosers. For example, a row with id 7 puts "7" in the code field, which
     * getCfopGrupo later parses back to 7L.
     */
    public void setCfopGrupo(CfopGrupo objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
        txtCfopCompra.setText(objeto.getCfopCompra());
        txtCfopEntrada.setText(objeto.getCfopEntrada());
        txtCfopVenda.setText(objeto.getCfopVenda());
        txtCfopNfce.setText(objeto.getCfopNfce());
        txtAtiva.setSelected(objeto.getAtiva());
        txtDataAlteracao.setDate(DataUtil.asDate(objeto.getDataAlteracao()));
        txtDataCadastro.setDate(DataUtil.asDate(objeto.getDataCriacao()));

    }

    /**
     * Builds a new record from the form. An id is set only when the code field has text, which
     * happens only after a row was loaded, so a form cleared by Novo yields a record with no id.
     * The change date is set to the current time in both branches. All text fields are
     * upper-cased, so a name typed as "grupo a" is stored as "GRUPO A", while a code like "5102"
     * is unchanged.
     */
    public CfopGrupo getCfopGrupo() {
        CfopGrupo objeto = new CfopGrupo();
        if (txtCodigo.getText().length() > 0) {
            // The code field can only hold what setCfopGrupo wrote from a record id, so it is
            // expected to parse as a long.
            objeto.setId(Long.parseLong(txtCodigo.getText()));
            objeto.setDataAlteracao(LocalDateTime.now());
        } else{
            objeto.setDataAlteracao(LocalDateTime.now());
        }
        objeto.setNome(txtDescricao.getText().toUpperCase());
        objeto.setCfopEntrada(txtCfopEntrada.getText().toUpperCase());
        objeto.setCfopNfce(txtCfopNfce.getText().toUpperCase());
        objeto.setCfopVenda(txtCfopVenda.getText().toUpperCase());
        objeto.setCfopCompra(txtCfopCompra.getText().toUpperCase());
        objeto.setAtiva(txtAtiva.isSelected());
        return objeto;
    }
    /**
     * Builds the filter from the search field; after limparFiltros, getText returns an empty
     * string, so the name passed is "" rather than null.
     */
    public CfopGrupoFiltro getFiltro() {
        filtro = new CfopGrupoFiltro();
        filtro.setNome( txtFiltroDescricao.getText());
        return filtro;
    }

    /**
     * Setting null on a text field empties it.
     */
    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets every edit field, unticks Ativo and clears both dates, then puts the cursor in the
     * name field ready for a new entry.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtCfopCompra.setText(null);
        txtCfopEntrada.setText(null);
        txtCfopVenda.setText(null);
        txtCfopNfce.setText(null);
        txtAtiva.setSelected(false);
        txtDataCadastro.setDate(null);
        txtDataAlteracao.setDate(null);
        txtDescricao.grabFocus();
    }
    /**
     * Saves only when the upper-cased name has at least one non-whitespace character. For example,
     * "  " is rejected with a message and the form is left untouched. On success the form is
     * cleared and the grid reloaded, and that reload also empties the search field.
     */
    public void salvar(){
        CfopGrupo objeto = getCfopGrupo();
        if (StringUtils.isNotBlank(objeto.getNome())) {
            // Uses the repository assigned by the last listar call.
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("Registro registrado com sucesso!", "Registro de objetos", 1);
            limparCampos();
            pesquisarCfopGrupos();
        }else {
            MensagemUtil.mensagemGrande("Informe o nome do grupo!", "Registro de objetos", 1);
        }


    }

    /**
     * Does nothing when no row is selected (index -1). The view row index is used directly as the
     * model index, which matches while the table has no sorter.
     */
    public void pegaCfopGrupoSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        CfopGrupo objeto = tableModel.getValue(vwSelected);
        setCfopGrupo(objeto);
    }
    public void cancelar(){
        limparCampos();
    }

    /**
     * Clearing the static instance before dispose makes the next getInstancia build a new dialog
     * instead of returning a disposed one.
     */
    public void fecharFormulario(){

        formCfopGrupo = null;
        janela = null;
        dispose();
    }
    /**
     * Removes the selected row only after ChamarDialog.confirmarAutorizacao returns true, then
     * reloads the grid. With no selection or a refused confirmation nothing happens.
     */
    private void remover() {
        int vwSelected = tbRegistros.getSelectedRow();
        // A negative index means no row is selected, so no record is looked up.
        CfopGrupo objeto = vwSelected < 0 ? null : tableModel.getValue(vwSelected);
        if (objeto != null){
            if (ChamarDialog.confirmarAutorizacao()) {
                repository.excluir(objeto);
                pesquisarCfopGrupos();
            }
        }

    }


    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JCheckBox txtAtiva;
    private javax.swing.JTextField txtCfopCompra;
    private javax.swing.JTextField txtCfopEntrada;
    private javax.swing.JTextField txtCfopNfce;
    private javax.swing.JTextField txtCfopVenda;
    private javax.swing.JTextField txtCodigo;
    private com.toedter.calendar.JDateChooser txtDataAlteracao;
    private com.toedter.calendar.JDateChooser txtDataCadastro;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
}
