/*
 * Runs a Swing dialog that lists AtributoGradeEstoque records in a table, loads a clicked row into
 * an edit form, and saves or deletes records through AtributoGradeEstoqueRepository. Searches flow
 * from the filter field through getFiltro and listar into tableModel, which backs the table.
 * Clicking a row copies that record into the form fields and remembers it in objetoSelecionada,
 * which getAtributoGradeEstoque reads back when building the record to save. The repository field
 * is only assigned inside listar, which the constructor runs, so saving and deleting rely on that
 * first listing. A single shared instance comes from getInstancia and is released by
 * fecharFormulario.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.AtributoGradeEstoque;
import com.galrinia.repositorio.AtributoGradeEstoqueRepository;
import com.galrinia.repositorio.filtro.AtributoGradeEstoqueFiltro;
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
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormCadastroAtributoGradeEstoque extends JDialog {

    /**
     * Record most recently loaded from the table into the form; limparCampos resets it to null, so
     * a save after "Novo" carries no original registration date.
     */
    private AtributoGradeEstoque objetoSelecionada;
    private AtributoGradeEstoqueFiltro filtro;
    private AtributoGradeEstoqueRepository repository;
    /**
     * The resolver and model map the table's two columns to the id and nome properties, headed
     * "ID" and "NOME"; column 0 is therefore the id that deletar reads back.
     */
    AnnotationResolver resolver = new AnnotationResolver(AtributoGradeEstoque.class);
    final ObjectTableModel<AtributoGradeEstoque> tableModel = new ObjectTableModel<AtributoGradeEstoque>(resolver, "id:ID,nome:NOME");
    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia; fecharFormulario clears it so the next request
     * builds a fresh dialog.
     */
    private static FormCadastroAtributoGradeEstoque formCadastroAtributoGradeEstoquel;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btDeletar;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton btnovo;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    private javax.swing.JTable tbAtributoGradeEstoque;
    private javax.swing.JTextField txtAtualizado;
    private javax.swing.JTextField txtCadastrado;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtNome;

    /**
     * Builds the widgets, wires Escape and window closing to fecharFormulario, swaps in the object
     * table model, then loads the first listing and clears the form.
     */
    public FormCadastroAtributoGradeEstoque() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog
        // whichever field has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing the window also clears the shared instance, not just disposing the dialog, so
        // getInstancia never returns a disposed form.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        tableModel.setData(null);
        tbAtributoGradeEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // One renderer serves both the Long id column and every other column, giving all cells the
        // same larger-text style.
        this.tbAtributoGradeEstoque.setDefaultRenderer(Long.class, renderer);
        this.tbAtributoGradeEstoque.setDefaultRenderer(Object.class, renderer);
        this.tbAtributoGradeEstoque.setRowHeight(20);
        // Keeps the id column read-only in the grid; ids are only ever set through the form and
        // repository.
        tableModel.setColEditable(0, false);
        // Replaces the empty placeholder model set in initComponents; the column widths below must
        // come after this, because the columns only exist once this model is installed.
        this.tbAtributoGradeEstoque.setModel(tableModel);
        this.tbAtributoGradeEstoque.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbAtributoGradeEstoque.getColumnModel().getColumn(1).setPreferredWidth(700);
        // This first listar call also creates the repository that salvar and deletar use later.
        tableModel.setData(listar());
        limparFiltros();
        limparCampos();
    }

    /**
     * Lazily creates the dialog on first call and returns the same object afterwards until
     * fecharFormulario clears it.
     */
    public static FormCadastroAtributoGradeEstoque getInstancia() {
        if (formCadastroAtributoGradeEstoquel == null) {
            formCadastroAtributoGradeEstoquel = new FormCadastroAtributoGradeEstoque();
        }
        return formCadastroAtributoGradeEstoquel;
    }

    /**
     * Builds and positions every widget with absolute coordinates inside an internal frame hosted
     * by an undecorated dialog, and routes each button, key and mouse listener to the handler
     * methods below.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btnovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btDeletar = new javax.swing.JButton();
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
        panelTabelaFiltro = new javax.swing.JPanel();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbAtributoGradeEstoque = new javax.swing.JTable();
        jSeparator1 = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de atributos de grade de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btnovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btnovo.setText("Novo");
        btnovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btnovo);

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

        btDeletar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btDeletar.setText("Excluir");
        btDeletar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btDeletar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDeletarActionPerformed(evt);
            }
        });
        panelBotoes.add(btDeletar);

        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        // The button bar spans the top 30 pixels; panelDetalhes is then placed at y=30 inside
        // panelPrincipal, directly beneath it.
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
        panelDetalhes.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 410, 20));

        jLabel3.setText("Nome do atributo");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 25, 400, -1));

        txtCadastrado.setEditable(false);
        txtCadastrado.setBackground(new java.awt.Color(255, 255, 204));
        txtCadastrado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCadastrado, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 40, 130, 20));

        jLabel2.setText("Cadastrado");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 20, 80, -1));

        txtAtualizado.setEditable(false);
        txtAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 40, 150, 20));

        jLabel6.setText("Alterado em");
        panelDetalhes.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 20, 140, -1));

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

        panelTabelaFiltro.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 2, 835, 25));

        panelTabela.setLayout(new java.awt.BorderLayout());

        tbAtributoGradeEstoque.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor replaces it with tableModel.
        tbAtributoGradeEstoque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection keeps getSelectedRow unambiguous for loading and deleting one record.
        tbAtributoGradeEstoque.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbAtributoGradeEstoque.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbAtributoGradeEstoqueMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbAtributoGradeEstoque);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 835, 250));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, -1, 280));
        panelPrincipal.add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 850, 10));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 840, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getAccessibleContext().setAccessibleName("Cadastro de promoção de produtos");

        pack();
    }

    /**
     * "Novo" only clears the form; with txtCodigo empty, the next save builds a record with no id
     * set.
     */
    private void btnovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Cancel clears both the form and the search text, but leaves the table's current listing in
     * place.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();

    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Enter in the filter field runs the search; other keys just type.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarAtributoGradeEstoques();
        }
    }

    private void tbAtributoGradeEstoqueMouseClicked(java.awt.event.MouseEvent evt) {
        // A double click's first press already reports a click count of 1, so a double click still
        // loads the row.
        if (evt.getClickCount() == 1) {
            pegaAtributoGradeEstoqueSelecionado();
        }
    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Enter in the name field saves immediately, same as the "Salvar" button.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    private void btDeletarActionPerformed(java.awt.event.ActionEvent evt) {
        // Nothing is deleted unless the user confirms the prompt.
        if (MensagemUtil.confirmacao("Deseja realmente excluir este registro ? ")) {
            deletar();
        }
    }

    /**
     * Reloads the table with the current filter text, then returns focus to the filter field for
     * the next search.
     */
    public void pesquisarAtributoGradeEstoques() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Builds the filter from the search field, queries the repository and returns the matches, or
     * an empty list if the query throws.
     */
    public List<AtributoGradeEstoque> listar() {
        // A new repository replaces the field on every listing, and that same object is what
        // salvar and deletar use afterwards.
        repository = new AtributoGradeEstoqueRepository();
        List<AtributoGradeEstoque> lista = new ArrayList<AtributoGradeEstoque>();
        AtributoGradeEstoqueFiltro filtro = getFiltro();
        try {
            // The filter text is cleared only after a successful query, so a failed search keeps
            // what the user typed.
            lista = repository.filtrados(filtro);
            limparFiltros();
        } catch (Exception e) {
            // Failures are recorded through ErroERPUtil and not shown to the user; the empty list
            // then clears the table.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Copies a record into the form; dates go through DataUtil.asString, and the id is shown as
     * text, so an id of 12 appears as "12".
     */
    public void setAtributoGradeEstoque(AtributoGradeEstoque objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNome.setText(objeto.getNome());
        txtAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtCadastrado.setText(DataUtil.asString(objeto.getDataCadastro()));
    }

    /**
     * Builds the record to save from the form: id from txtCodigo when present, name in upper case,
     * the original registration date from the selected record, and the current time as the change
     * date.
     */
    public AtributoGradeEstoque getAtributoGradeEstoque() {
        AtributoGradeEstoque objeto = new AtributoGradeEstoque();
        // An empty code field leaves the id unset; otherwise "12" parses to 12L, and any
        // non-numeric text would throw NumberFormatException here.
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        // Names are always stored upper-cased, so typing "cor" saves "COR".
        objeto.setNome(txtNome.getText().toUpperCase());
        // Without a selected record, for example after "Novo", the registration date stays unset
        // on the new object.
        if (objetoSelecionada != null) {
            objeto.setDataCadastro(objetoSelecionada.getDataCadastro());
        }
        objeto.setDataAlteracao(LocalDateTime.now());
        return objeto;
    }

    /**
     * Creates a fresh filter on every call, holding only the name typed in the search field.
     */
    public AtributoGradeEstoqueFiltro getFiltro() {
        filtro = new AtributoGradeEstoqueFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Clears the record fields and the search field, puts the cursor in the name field and forgets
     * the selected record.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtAtualizado.setText(null);
        txtCadastrado.setText(null);
        txtFiltroDescricao.setText(null);
        txtNome.grabFocus();
        txtNome.selectAll();
        objetoSelecionada = null;
    }

    /**
     * Saves the form contents, confirms with a message, then clears the form and reloads the
     * table; because the filter field was just cleared, the reload uses an empty name filter.
     */
    public void salvar() {
        AtributoGradeEstoque objeto = getAtributoGradeEstoque();
        // Uses the repository created by the last listar call; the constructor's listing makes
        // sure one exists.
        repository.salvarAtributoGradeEstoque(objeto);
        MensagemUtil.mensagemGrande("Atributo de Grade de produtos registrada com sucesso!", "Registro de atributo de  grade de produtos", JOptionPane.INFORMATION_MESSAGE);
        limparCampos();
        pesquisarAtributoGradeEstoques();
    }

    /**
     * Loads the selected table row into the form and remembers it, so a following save keeps that
     * record's id and registration date.
     */
    public void pegaAtributoGradeEstoqueSelecionado() {
        int vwSelected = tbAtributoGradeEstoque.getSelectedRow();
        // A click that leaves no row selected returns -1, so nothing is loaded.
        if (vwSelected < 0) {
            return;
        }
        // Takes the row index straight from the table; no sorter is installed, so the view row
        // equals the model row.
        AtributoGradeEstoque objeto = tableModel.getValue(vwSelected);
        setAtributoGradeEstoque(objeto);
        objetoSelecionada = objeto;
    }

    public void cancelar() {
        limparCampos();
    }

    /**
     * Clears the shared instance before disposing, so getInstancia builds a new dialog the next
     * time it is called.
     */
    public void fecharFormulario() {
        formCadastroAtributoGradeEstoquel = null;
        janela = null;
        dispose();
    }

    // Returns true when no row is selected
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbAtributoGradeEstoque.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Deletes the selected row's record after looking it up again by id, then clears the form and
     * reloads the table.
     */
    public void deletar() {
        // The helper reports true when the selection is empty, so the negation means a row is
        // selected.
        if (!isRegistroSelecionado()) {
            // Column 0 holds the id, so a row with id 7 yields the text "7" and then 7L.
            String valor = tableModel.getValueAt(tbAtributoGradeEstoque.getSelectedRow(), 0).toString();
            Long id = Long.parseLong(valor);
            AtributoGradeEstoque grade = repository.peloId(id);
            // If the lookup finds no record, nothing is deleted and the form and table stay as
            // they were.
            if (grade != null) {
                repository.excluir(grade);
                limparCampos();
                pesquisarAtributoGradeEstoques();
                id = null;
            } 
        }
    }
}
