/*
 * Provides a Swing dialog for maintaining GradeEstoque records, each a name linked to an
 * AtributoGradeEstoque chosen from a combo box. The constructor builds the table, loads the
 * records through listar and fills the combo. A click on a row copies that record into the edit
 * fields and remembers it in objetoSelecionada. Salvar, or Enter in the name field, turns the
 * fields back into a GradeEstoque, persists it and reloads the table. The repository field is
 * assigned only inside listar, so saving and deleting rely on the constructor's first listar call.
 * One instance is shared through getInstancia until fecharFormulario discards it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.AtributoGradeEstoque;
import com.galrinia.modelo.GradeEstoque;
import com.galrinia.repositorio.AtributoGradeEstoqueRepository;
import com.galrinia.repositorio.GradeEstoqueRepository;
import com.galrinia.repositorio.filtro.AtributoGradeEstoqueFiltro;
import com.galrinia.repositorio.filtro.GradeEstoqueFiltro;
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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormCadastroGradeEstoque extends javax.swing.JDialog {

    /**
     * Record last loaded from the table. getGradeEstoque copies its creation date into the object
     * being saved, and limparCampos resets it to null so a new entry starts without one.
     */
    private GradeEstoque objetoSelecionada;
    /**
     * Holds the filter built by the most recent getFiltro call; listar keeps its own local
     * reference to that same object.
     */
    private GradeEstoqueFiltro filtro;
    /**
     * Created afresh on every listar call and reused by salvar and deletar; it stays null until
     * the constructor's first listar has run.
     */
    private GradeEstoqueRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(GradeEstoque.class);
    /**
     * Each column entry pairs a property path with a header: column 0 shows the id, column 1 the
     * name of the linked attribute, and column 2 the record's own name. deletar reads the id back
     * from column 0, so that column must stay first.
     */
    final ObjectTableModel<GradeEstoque> tableModel = new ObjectTableModel(resolver, "id:ID,atributoGradeEstoque.nome:ATRIBUTO,nome:NOME");
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. fecharFormulario sets it to null, so the next
     * request builds a new dialog with freshly loaded data.
     */
    private static FormCadastroGradeEstoque formCadastroGradeEstoquel;

    
    public FormCadastroGradeEstoque() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane for the whole focused window, so it closes the dialog
        // from any field, taking the same path as the window's close event below.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
      };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Closing through the window system also goes through fecharFormulario, so the shared
        // instance is cleared whichever way the dialog is left.
        this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            fecharFormulario();
            }
        });
        tableModel.setData(null);
        // Auto-resize is off so the preferred widths set below (70, 200 and 500 pixels, 770 in
        // total) are kept as given, and wider content scrolls sideways instead of being squeezed.
        tbGradeEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbGradeEstoque.setRowHeight(20);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // The same renderer is registered for Long and for Object columns, so the id column and
        // the text columns are drawn alike.
        tbGradeEstoque.setDefaultRenderer(Long.class, renderer);
        tbGradeEstoque.setDefaultRenderer(Object.class, renderer);
        // Column 0 holds the database id and is locked against editing in the grid.
        tableModel.setColEditable(0,false);
        tbGradeEstoque.setModel(tableModel);
        tbGradeEstoque.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbGradeEstoque.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbGradeEstoque.getColumnModel().getColumn(2).setPreferredWidth(500);
        // Order matters here: listar runs first and creates the repository used later.
        // limparFiltros and limparCampos then empty the filter and edit fields and leave focus in
        // the name field.
        tableModel.setData(listar());
        popularAtributo();
        limparFiltros();
        limparCampos();
        
    }
    
    /**
     * Lazily creates the single dialog. Calls made after fecharFormulario get a new one, because
     * that method clears the static reference.
     */
    public static FormCadastroGradeEstoque getInstancia() {
      if(formCadastroGradeEstoquel == null) {
          formCadastroGradeEstoquel = new FormCadastroGradeEstoque();
      }
      return formCadastroGradeEstoquel;
    }

    /**
     * Builds the widgets in absolute-layout coordinates inside an internal frame. The dialog
     * itself is undecorated, so the internal frame's title bar is the one the user sees.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtNome = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCadastrado = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtAtualizado = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtAtributo = new componentes.UJComboBox();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbGradeEstoque = new javax.swing.JTable();
        btConfirmarGrade1 = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de atributos de grade de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btExcluir.setText("Excluir");
        btExcluir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelBotoes.add(btExcluir);

        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 840, 30));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Código");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 25, -1, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 40, 137, 20));

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNome.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 40, 270, 20));

        jLabel3.setText("Atributo");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 25, 220, -1));

        txtCadastrado.setEditable(false);
        txtCadastrado.setBackground(new java.awt.Color(255, 255, 204));
        txtCadastrado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCadastrado, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 40, 100, 20));

        jLabel2.setText("Cadastrado");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(740, 20, 90, -1));

        txtAtualizado.setEditable(false);
        txtAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 40, 100, 20));

        jLabel6.setText("Alterado em");
        panelDetalhes.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 20, 100, -1));

        jLabel4.setText("Nome");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 25, 260, -1));

        txtAtributo.setBackground(new java.awt.Color(255, 255, 204));
        txtAtributo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtAtributo, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 220, 20));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 850, 60));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 2, 570, 25));

        panelTabela.setLayout(new java.awt.BorderLayout());

        tbGradeEstoque.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbGradeEstoque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection keeps getSelectedRow pointing at exactly one record for loading and
        // deleting.
        tbGradeEstoque.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbGradeEstoque.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbGradeEstoqueMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbGradeEstoque);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 835, 360));

        btConfirmarGrade1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btAcompanhaProd.png"))); // NOI18N
        btConfirmarGrade1.setText("Cadastrar Atributo da grade");
        btConfirmarGrade1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConfirmarGrade1.setVerifyInputWhenFocusTarget(false);
        btConfirmarGrade1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarGrade1ActionPerformed(evt);
            }
        });
        panelTabelaFiltro.add(btConfirmarGrade1, new org.netbeans.lib.awtextra.AbsoluteConstraints(575, 0, 260, 27));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, -1, -1));
        panelPrincipal.add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 850, 10));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 840, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Cadastro de promoção de produtos");

        pack();
    }

    /**
     * New only clears the form and the remembered selection; nothing is stored until Salvar is
     * used.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Cancel empties both the edit fields and the filter text but leaves the table contents as
     * they were.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        // Pressing Enter in the filter field runs the
        // search.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
          pesquisarGradeEstoques();}
    }

    /**
     * Every click first reports a click count of 1, so a double click also loads the row on its
     * first event.
     */
    private void tbGradeEstoqueMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1)
          pegaGradeEstoqueSelecionado();    
    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Enter in the name field saves directly, with the same effect as the Salvar button.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            salvar();}
    }

    /**
     * Deletion happens only after the user confirms; deletar then checks on its own that a row is
     * selected.
     */
    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Deseja realmente excluir este registro ? ")){
        deletar();
        }
    }

    /**
     * Opens the attribute dialog through ChamarDialog and refreshes the combo once that call
     * returns, so attributes added there can be chosen here.
     */
    private void btConfirmarGrade1ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormCadastroAtributoGradeEstoque.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
        popularAtributo();
    }

    
    public void pesquisarGradeEstoques() {
        // listar empties the filter field after a successful search, so each search uses only the
        // text typed since the last one, and focus returns to the emptied filter box.
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }
    
    /**
     * Builds the filter from the current filter text, queries a new repository and clears the
     * filter field on success. On any exception the error is recorded through ErroERPUtil, an
     * empty list is returned and the filter text is kept.
     */
    public List<GradeEstoque> listar() {
        repository = new GradeEstoqueRepository();
        List<GradeEstoque> lista = new ArrayList<>();
        GradeEstoqueFiltro filtro = getFiltro();        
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
     * Copies a record into the form. The code field shows the id through String.valueOf, and both
     * dates are formatted by DataUtil.asString.
     */
    public void setGradeEstoque(GradeEstoque objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtAtributo.setSelectedItem(objeto.getAtributoGradeEstoque());
        txtNome.setText(objeto.getNome());
        txtAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtCadastrado.setText(DataUtil.asString(objeto.getDataCadastro()));
    }

    /**
     * Builds a new object from the form rather than editing the selected one. An empty code field
     * leaves the id unset, so the record is new; a code of "12" sets id 12. The name is
     * upper-cased, so "camisa" is stored as "CAMISA". The creation date is copied from
     * objetoSelecionada when a row was loaded and stays unset otherwise. The change date is always
     * the current time.
     */
    public GradeEstoque getGradeEstoque() {
        GradeEstoque objeto = new GradeEstoque();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setNome(txtNome.getText().toUpperCase());
        // popularAtributo fills the combo only with AtributoGradeEstoque items, and this cast
        // relies on that.
        objeto.setAtributoGradeEstoque((AtributoGradeEstoque) txtAtributo.getSelectedObject());
        if (objetoSelecionada != null)
            objeto.setDataCadastro(objetoSelecionada.getDataCadastro());
        objeto.setDataAlteracao(LocalDateTime.now());
        return objeto;
    }

    public GradeEstoqueFiltro getFiltro() {
        // A new filter is built on every call and carries only the name text.
        filtro = new GradeEstoqueFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }
    
    private void limparFiltros(){
        txtFiltroDescricao.setText(null);
    }

    /**
     * Empties the text fields and the filter but leaves the attribute combo on its current choice,
     * then puts focus in the name field and selects its contents, ready for typing.
     */
    private void limparCampos(){
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtAtualizado.setText(null);
        txtCadastrado.setText(null);
        txtFiltroDescricao.setText(null);
        txtNome.grabFocus();
        txtNome.selectAll();
        // Dropping the selection reference means the next save carries no creation date from an
        // earlier record.
        objetoSelecionada = null;
    }

    // logica salvar atributo de grade de produtos
    public void salvar(){
        // Save flow: build the object from the fields, persist it through the repository set up by
        // listar, confirm to the user, then clear the form and reload the table.
        GradeEstoque objeto = getGradeEstoque();
        repository.salvarGradeEstoque(objeto);        
        MensagemUtil.mensagemGrande("Atributo de Grade de produtos registrada com sucesso!", "Registro de atributo de  grade de produtos", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        // limparCampos runs before the reload, so the list is fetched with an empty filter field.
        limparCampos();
        pesquisarGradeEstoques();
    }
    
    public void pegaGradeEstoqueSelecionado() {
       // getSelectedRow returns -1 when nothing is selected, and in that case the method ends
       // without touching the form.
       int vwSelected = tbGradeEstoque.getSelectedRow();
       if (vwSelected < 0) {
           return;
       }
       // The view row is used directly as the model index. The table is given no row sorter, so
       // the view row and the model row match.
       GradeEstoque objeto = tableModel.getValue(vwSelected);
       setGradeEstoque(objeto);
       // Stored after the form is filled, so a later save keeps this record's creation date.
       objetoSelecionada = objeto;    
    }

    public void cancelar() {
       limparCampos();
    }
    
    /**
     * Clears the static instance and the child dialog reference before disposing, so getInstancia
     * builds a fresh form next time.
     */
    public void fecharFormulario() {
       formCadastroGradeEstoquel = null;
       janela = null;
       dispose();
    }
    
    private void popularAtributo() {
       // Rebuilds the combo from scratch. Old items are removed first so repeated calls do not
       // duplicate entries. Then every attribute returned for an empty filter is added in the
       // order the repository gives it.
       AtributoGradeEstoqueRepository repository = new AtributoGradeEstoqueRepository();
       txtAtributo.removeAllItems();
       // A non-editable combo limits the choice to attributes already in the list.
       txtAtributo.setEditable(java.lang.Boolean.FALSE);
       repository.filtrados(new AtributoGradeEstoqueFiltro()).stream().forEach((atributo) -> {
           txtAtributo.addItem(atributo);
       });
    }
    
    /**
     * Runs only when the table has a selection. The id is read as text from column 0 of the
     * selected row, parsed to a Long and reloaded through the repository. If that lookup returns
     * null, nothing is removed; otherwise the record is deleted, the form cleared and the table
     * reloaded.
     */
    public void deletar() {
        if (!isRegistroSelecionado()) {
            String valor = tableModel.getValueAt(tbGradeEstoque.getSelectedRow(), 0).toString();
            Long id = Long.parseLong(valor);
            GradeEstoque grade = repository.peloId(id);
            if (grade != null) {
                repository.excluir(grade);
                limparCampos();
                pesquisarGradeEstoques();      
                id = null;
            }
        }
    }

    /**
     * Returns true when no row is selected, so deletar negates it to proceed only when there is a
     * selection.
     */
    private boolean isRegistroSelecionado() {
       ListSelectionModel selecao = tbGradeEstoque.getSelectionModel();
       return selecao.isSelectionEmpty();
    }
    
    /**
     * Widget fields are assigned in initComponents. The form logic reads and writes txtCodigo,
     * txtAtributo, txtNome, the two date fields, txtFiltroDescricao and tbGradeEstoque; the rest
     * only carry layout.
     */
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btConfirmarGrade1;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    private javax.swing.JTable tbGradeEstoque;
    private componentes.UJComboBox txtAtributo;
    private javax.swing.JTextField txtAtualizado;
    private javax.swing.JTextField txtCadastrado;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtNome;
}
