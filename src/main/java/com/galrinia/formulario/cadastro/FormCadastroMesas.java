/*
 * Swing dialog for maintaining Mesa records. It lists them in a table filtered by description and
 * number, loads a clicked row into the edit fields, saves one record or a numbered batch, and
 * deletes the selected row. Filter text goes through getFiltro into a MesaFiltro, then to
 * MesaRepository.filtrados, and the result becomes the rows of tableModel. Saving reads the fields
 * through getMesa, or builds a batch in salvar, then clears everything and reloads the list. The
 * repository field is assigned only in listar, which the constructor calls; salvar and removerMesa
 * rely on it. One shared instance comes from getInstancia and is dropped again by
 * fecharFormulario.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.dto.venda.ComandaDTO;
import com.galrinia.modelo.Mesa;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.filtro.MesaFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * Borderless dialog whose visible title bar and frame come from the JInternalFrame placed in its
 * content pane.
 */
public class FormCadastroMesas extends javax.swing.JDialog {

    /**
     * Rebuilt on every getFiltro call; listar works on a local reference to the same new object.
     */
    private MesaFiltro filtro;
    /**
     * Replaced by a new MesaRepository on each listar call. salvar and removerMesa use whichever
     * instance the last listing created, so they rely on listar having run, which the constructor
     * ensures.
     */
    private MesaRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(Mesa.class);
    /**
     * Each entry pairs a Mesa property with its column header. This order fixes the column indexes
     * the constructor uses: 0 id, 1 numero, 2 descricao, 3 dataCadastro, 4 dataAlteracao.
     */
    final ObjectTableModel<Mesa> tableModel = new ObjectTableModel<>(resolver, 
                "id:CÓD,numero:Número,descricao:Descrição,"                                
                + "dataCadastro:Cadastrada,dataAlteracao:Alterado");

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; it is null until first use and again after
     * fecharFormulario.
     */
    private static FormCadastroMesas formCadastroMesas;

    /**
     * Builds the form and wires Escape and window closing to fecharFormulario. It then configures
     * the table, clears the fields and loads the first listing, which also creates the repository
     * that salvar and removerMesa use.
     */
    public FormCadastroMesas() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // The "ESCAPE" key links this input map entry to the action map entry below, so both
        // strings must match.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
           escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Closing the window also goes through fecharFormulario. DISPOSE_ON_CLOSE alone would
        // leave formCadastroMesas pointing at a disposed dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                fecharFormulario();
            }
        });
        
        tableModel.setData(null);
        // With resizing off, the preferred widths below are kept as set. They add up to 1220
        // pixels (70 + 150 + 500 + 250 + 250), which is wider than the 710-pixel panel, so the
        // scroll pane scrolls sideways.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  
        TableCellRenderer renderer = new MyCellRendererLetraGrande();        
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande(); 
        tbRegistros.setRowHeight(25);
        // Number and text columns share the large-font renderer, while LocalDateTime columns get
        // the date renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class,dataRenderer);
        // Column 0 is the id, which must not be edited in the grid.
        tableModel.setColEditable(0, false);
        // The model is set before the widths because setting a model rebuilds the column model,
        // which would discard widths set earlier.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);  
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);  
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(500);  
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(250); 
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(250); 
        // limparCampos also clears both filter fields, so the first listing runs with no filter
        // text.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());        
    }

    /**
     * Lazily creates one shared dialog. fecharFormulario clears formCadastroMesas, so the next call builds
     * a new one and reloads the list. There is no synchronization, so call it from the Swing event
     * thread.
     */
    public static FormCadastroMesas getInstancia() {
        if (formCadastroMesas == null) {
            formCadastroMesas = new FormCadastroMesas();
        }
        return formCadastroMesas;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
  private void initComponents() {

    jPopupMenu1 = new javax.swing.JPopupMenu();
    jMenuItem1 = new javax.swing.JMenuItem();
    jInternalFrame1 = new javax.swing.JInternalFrame();
    panelBotoes = new javax.swing.JPanel();
    btNovo = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
    btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
    btRemover = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
    btSair = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
    panelPrincipal = new javax.swing.JPanel();
    panelDetalhes = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    txtCodigo = new javax.swing.JTextField();
    txtNumero = new javax.swing.JTextField();
    jLabel3 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();
    txtDataAlteracao = new com.toedter.calendar.JDateChooser();
    txtDataCadastro = new com.toedter.calendar.JDateChooser();
    txtDescricao = new javax.swing.JTextField();
    jLabel5 = new javax.swing.JLabel();
    txtAutomatizar = new javax.swing.JCheckBox();
    txtQuantidade = new javax.swing.JTextField();
    panelTabelaFiltro = new javax.swing.JPanel();
    panelTabela = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    tbRegistros = new javax.swing.JTable();
    panelFiltroDescricao = new javax.swing.JPanel();
    txtFiltroDescricao = new javax.swing.JTextField();
    jLabel6 = new javax.swing.JLabel();
    jLabel7 = new javax.swing.JLabel();
    txtFiltroNumero = new javax.swing.JTextField();

    // The table's right-click menu offers only removal of the selected row, which goes through
    // removerMesa just like the EXCLUIR button.
    jMenuItem1.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
    jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png"))); // NOI18N
    jMenuItem1.setText("Remover mesa");
    jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItem1ActionPerformed(evt);
      }
    });
    jPopupMenu1.add(jMenuItem1);

    // A window-system close also reaches the windowClosing listener added in the constructor, so
    // the shared instance is released before disposal.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Cadastro de marcas de produtos");
    // With no native title bar, the internal frame supplies the visible "Cadastro de mesas" title,
    // and Escape or SAIR close the dialog.
    setUndecorated(true);

    jInternalFrame1.setTitle("Cadastro de mesas");
    jInternalFrame1.setVisible(true);
    jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    panelBotoes.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
    // One row of four equal cells, filled in the order the buttons are added: NOVO, SALVAR,
    // EXCLUIR, SAIR.
    panelBotoes.setLayout(new java.awt.GridLayout(1, 4, 5, 5));

    btNovo.setBackground(new java.awt.Color(88, 177, 159));
    btNovo.setForeground(new java.awt.Color(255, 255, 255));
    btNovo.setText("NOVO");
    btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    btNovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    btNovo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btNovoActionPerformed(evt);
      }
    });
    panelBotoes.add(btNovo);

    btSalvar.setBackground(new java.awt.Color(43, 131, 201));
    btSalvar.setForeground(new java.awt.Color(255, 255, 255));
    btSalvar.setText("SALVAR");
    btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    btSalvar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    btSalvar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btSalvarActionPerformed(evt);
      }
    });
    panelBotoes.add(btSalvar);

    btRemover.setBackground(new java.awt.Color(59, 59, 152));
    btRemover.setForeground(new java.awt.Color(255, 255, 255));
    btRemover.setText("EXCLUIR");
    btRemover.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    btRemover.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    btRemover.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    btRemover.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btRemoverActionPerformed(evt);
      }
    });
    panelBotoes.add(btRemover);

    btSair.setBackground(new java.awt.Color(253, 114, 114));
    btSair.setForeground(new java.awt.Color(255, 255, 255));
    btSair.setText("SAIR");
    btSair.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    btSair.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    btSair.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    btSair.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btSairActionPerformed(evt);
      }
    });
    panelBotoes.add(btSair);

    jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 50));

    panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel1.setText("Data alteracao");
    panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 50, -1, -1));

    // Filled only by setMesa from a selected row. Whether it is empty decides between inserting
    // and updating in getMesa and salvar.
    txtCodigo.setEditable(false);
    txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
    txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 78, 25));

    txtNumero.setDocument(new TextFieldLimit(10, true));
    txtNumero.setBackground(new java.awt.Color(255, 255, 204));
    txtNumero.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    txtNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    txtNumero.setDisabledTextColor(new java.awt.Color(0, 0, 0));
    txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtNumeroKeyPressed(evt);
      }
    });
    panelDetalhes.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 20, 207, 25));

    jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel3.setText("Número");
    panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 0, 160, -1));

    jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel2.setText("Código");
    panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

    jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel4.setText("Data cadastro");
    panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, -1, -1));

    txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 255));
    txtDataAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    // Both date choosers are display only. getMesa reads txtDataCadastro back when updating and
    // stamps the alteration date itself.
    txtDataAlteracao.setEnabled(false);
    panelDetalhes.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 65, 170, 25));

    txtDataCadastro.setBackground(new java.awt.Color(255, 255, 255));
    txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtDataCadastro.setEnabled(false);
    panelDetalhes.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 65, 160, 25));

    txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
    txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
    txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtDescricaoKeyPressed(evt);
      }
    });
    panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 20, 370, 25));

    jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel5.setText("Descrição");
    panelDetalhes.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 0, 100, -1));

    // When checked with no record loaded, salvar creates a run of tables starting at txtNumero,
    // with the count taken from txtQuantidade.
    txtAutomatizar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
    txtAutomatizar.setText("Automatizar");
    panelDetalhes.add(txtAutomatizar, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 65, 120, 25));

    txtQuantidade.setDocument(new TextFieldLimit(10, true));
    txtQuantidade.setBackground(new java.awt.Color(255, 255, 204));
    txtQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    txtQuantidade.setDisabledTextColor(new java.awt.Color(0, 0, 0));
    txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtQuantidadeKeyPressed(evt);
      }
    });
    panelDetalhes.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 65, 90, 25));

    panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 50, 670, 100));

    panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    panelTabela.setLayout(new java.awt.BorderLayout());

    jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

    tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    // Placeholder model; the constructor replaces it with tableModel.
    tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {

      },
      new String [] {

      }
    ));
    tbRegistros.setComponentPopupMenu(jPopupMenu1);
    // Single selection makes getSelectedRow name exactly the one record that pegaMesaSelecionado
    // loads or removerMesa deletes.
    tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        tbRegistrosMouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(tbRegistros);

    panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    panelFiltroDescricao.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtFiltroDescricaoKeyPressed(evt);
      }
    });
    panelFiltroDescricao.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 15, 480, 20));

    jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel6.setText("Descrição");
    panelFiltroDescricao.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, -1));

    jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel7.setText("Número");
    panelFiltroDescricao.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 0, 100, -1));

    txtFiltroNumero.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    txtFiltroNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtFiltroNumero.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtFiltroNumeroKeyPressed(evt);
      }
    });
    panelFiltroDescricao.add(txtFiltroNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 15, 228, 20));

    panelTabela.add(panelFiltroDescricao, java.awt.BorderLayout.PAGE_START);

    panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 320));

    panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, -1, 360));

    jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 480));

    getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

    pack();
  }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        // Enter in a filter field runs the search.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            pesquisarMesas();
        }
    }

    /**
     * A double click delivers a count of 1 on its first event and 2 on its second, so the row is
     * loaded once by the first event and not again.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaMesaSelecionado();
        }
    }

    /**
     * Enter in the number field moves to the description with its text selected, so typing
     * replaces it.
     */
    private void txtNumeroKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }

    /**
     * Enter in the description saves, completing a number, description, Enter sequence without the
     * mouse.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            salvar();
        }
    }

    private void txtFiltroNumeroKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
          pesquisarMesas();
        }
    }

    private void txtQuantidadeKeyPressed(KeyEvent evt) {
       
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
          removerMesa();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void btSairActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Starts a new record: with txtCodigo empty, the next save inserts instead of updating.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        limparCampos();
        limparFiltros();
        txtNumero.requestFocus();
        txtNumero.selectAll();
    }

    private void btRemoverActionPerformed(ActionEvent evt) {
        removerMesa();
    }

    /**
     * Reloads the table from the current filter fields and returns focus to the description filter
     * for the next search.
     */
    public void pesquisarMesas() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Returns the rows matching the filter fields. A new repository is created and stored in the
     * field on each call.
     */
    public List<Mesa> listar() {
        repository = new MesaRepository();
        List<Mesa> lista = new ArrayList<>();
        MesaFiltro filtro = getFiltro();
        try {
            lista = repository.filtrados(filtro);
            // The description filter is cleared only after a successful query, so the next search
            // uses only the number filter unless new text is typed. On failure the filter text
            // stays.
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // On failure the error is recorded and shown, and the empty list is returned, so the
            // table is emptied instead of showing stale rows.
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Erro ao listar mesas");
        }
        return lista;
    }

    /**
     * Copies a record into the edit fields, converting its LocalDateTime values to Date for the
     * choosers. The id placed in txtCodigo marks later saves as updates.
     */
    public void setMesa(Mesa objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNumero.setText(objeto.getNumero().toString());
        txtDescricao.setText(objeto.getDescricao());
        txtDataAlteracao.setDate(DataUtil.asDate(objeto.getDataAlteracao()));
        txtDataCadastro.setDate(DataUtil.asDate(objeto.getDataCadastro()));
    }

    /**
     * Builds a Mesa from the edit fields. With an id present, it keeps the id and the shown
     * registration date and sets the alteration date to now; without one, both dates are now.
     */
    public Mesa getMesa() {
        Mesa objeto = new Mesa();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
            objeto.setDataCadastro(DataUtil.asLocalDateTime(txtDataCadastro.getDate()));
            objeto.setDataAlteracao(LocalDateTime.now());
        } else {
            objeto.setDataCadastro(LocalDateTime.now());
            objeto.setDataAlteracao(LocalDateTime.now());
        }
        // Integer.valueOf throws NumberFormatException when the number field is empty or not an
        // integer. Uppercasing has no effect on digits; for example, " 12 " gives 12 after
        // trimming.
        objeto.setNumero(Integer.valueOf(txtNumero.getText().toUpperCase().trim()));
        objeto.setDescricao(txtDescricao.getText().toUpperCase().trim());
        return objeto;
    }

    /**
     * Builds a fresh MesaFiltro from the filter fields, uppercased and trimmed. The number is
     * passed on as text, not parsed.
     */
    public MesaFiltro getFiltro() {
        filtro = new MesaFiltro();
        filtro.setDescricao(txtFiltroDescricao.getText().toUpperCase().trim());
        filtro.setNumero(txtFiltroNumero.getText().toUpperCase().trim());
        return filtro;
    }

    /**
     * Clears only the description filter; the number filter keeps its text.
     */
    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets the edit fields, the batch checkbox and both filters, then focuses the number field.
     * txtQuantidade is not cleared, so a batch count stays for the next batch.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNumero.setText(null);
        txtDescricao.setText(null);
        txtFiltroNumero.setText(null);
        txtFiltroDescricao.setText(null);
        txtAutomatizar.setSelected(false);
        txtDataCadastro.setDate(null);
        txtDataAlteracao.setDate(null);
        txtNumero.grabFocus();
    }

    /**
     * Saves either a numbered batch or a single record, then clears the form and reloads the list
     * with both filters empty. Exceptions from parsing or from the repository are not caught here.
     */
    public void salvar() {
        
        // Batch mode applies only to new records. With a record loaded, the checkbox is ignored
        // and that record is updated.
        if (txtAutomatizar.isSelected() && txtCodigo.getText().trim().length() == 0) {
            int inicial = 1;
            try{
               // If the number field is not an integer, the batch starts at 1.
               inicial = Integer.parseInt(txtNumero.getText().trim());
            }catch(Exception e){
                inicial = 1;
            }
            
            // quantidade must be an integer, and parseInt throws on empty text. For example,
            // number 5 and quantity 3 give numFim 8, so tables 5, 6 and 7 are saved with
            // descriptions "5", "6" and "7". A quantity of 0 or less saves none, yet the success
            // message still shows.
            int quantidade = Integer.parseInt(txtQuantidade.getText().trim());
            int numFim = inicial + quantidade;
            
            for(int i = inicial ; i < numFim ; i++){   
                // Each batch record gets only a number and a description; unlike getMesa, no dates
                // are set here.
                Mesa objeto = new Mesa();
                objeto.setNumero(i);
                objeto.setDescricao(String.valueOf(i));
                repository.salvar(objeto);
            }
            MensagemUtil.mensagemGrande("Mesas registradas com sucesso!");
            limparCampos();
            pesquisarMesas();
        } else {
            Mesa objeto = getMesa();
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("Mesa registrado com sucesso!");
            limparCampos();
            pesquisarMesas();
        }
    }
    
    public void pegaMesaSelecionado() {
        // The view row index is used directly as the model index, which matches only while the
        // table has no sorter or filter. With no row selected nothing is loaded.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        Mesa objeto = tableModel.getValue(vwSelected);
        setMesa(objeto);
    }
    
    /**
     * Deletes the selected row's record at once, with no confirmation prompt, then reloads using
     * the current filters. With nothing selected, getSelectedRow returns -1 and only a message is
     * shown. As in pegaMesaSelecionado, the view row is used as the model index.
     */
    public void removerMesa() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            Mesa objeto = tableModel.getValue(vwSelected);
             repository.excluir(objeto);
          
            // The HTML markup makes the message render as a large heading.
            MensagemUtil.mensagemGrande("<html><h1>Mesa removida com sucesso</h1></html>");
            pesquisarMesas();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro</h1></html>");
        }
    }
    
    /**
     * Only clears the form; nothing is saved or reloaded.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clearing formCadastroMesas is what lets getInstancia create a new dialog after this one is disposed.
     */
    public void fecharFormulario() {
        formCadastroMesas = null;
        janela = null;
        dispose();
    }

    /**
     * Loads all comandas through MesaRepository and shows their total count. It then prints to
     * standard output only those that have a venda attached.
     */
    private void buscarMesasComanda(){
           List<ComandaDTO> comandas = new ArrayList<>();
           MesaRepository comandaRepository = new MesaRepository();   
           comandas = comandaRepository.findAllComandasPDV();
           
           MensagemUtil.mensagemGrande("Total "+ comandas.size());
           comandas.stream()
               .filter(c -> c.getVenda() != null)
               .forEach(c -> System.out.println(c));
    }
    
            
    // Variables declaration
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btRemover;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSair;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JCheckBox txtAutomatizar;
    /**
     * Empty means a new record; otherwise it holds the id of the row last loaded by setMesa.
     */
    private javax.swing.JTextField txtCodigo;
    private com.toedter.calendar.JDateChooser txtDataAlteracao;
    private com.toedter.calendar.JDateChooser txtDataCadastro;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtFiltroNumero;
    private javax.swing.JTextField txtNumero;
    /**
     * Read only by salvar's batch mode; its key handler does nothing.
     */
    private javax.swing.JTextField txtQuantidade;
  // End of variables declaration
}
