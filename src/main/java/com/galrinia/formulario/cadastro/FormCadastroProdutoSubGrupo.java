/*
 * Shows a Swing dialog for listing, creating, editing and removing product subgroups, each linked
 * to a product group picked from a combo box. The constructor builds the widgets, binds Escape and
 * window closing to fecharFormulario, sets up the table, then loads the groups and the unfiltered
 * list. A click on a table row copies that row into the detail fields. Salvar, or Enter in the
 * name field, builds an object from those fields, passes it to the repository and reloads the
 * table. The repository field is created in listar and reused by salvar and remover, so listar
 * must run before either, which the constructor does.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.modelo.ProdutoSubGrupo;
import com.galrinia.repositorio.ProdutoGrupoRepository;
import com.galrinia.repositorio.ProdutoSubGrupoRepository;
import com.galrinia.repositorio.filtro.ProdutoGrupoFiltro;
import com.galrinia.repositorio.filtro.ProdutoSubGrupoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog whose visible frame is an inner JInternalFrame; widgets sit on it at absolute
 * coordinates, top to bottom: buttons at y 0, detail fields at 60, search label at 185, filter
 * field at 210 and the table from 240.
 */
public class FormCadastroProdutoSubGrupo extends JDialog {

    /**
     * Rebuilt on every getFiltro call, so it only holds the filter from the latest search.
     */
    private ProdutoSubGrupoFiltro filtro;
    /**
     * Gets a new repository each time listar runs; salvar and remover use the instance created
     * last, so listar must have run before either is reached.
     */
    private ProdutoSubGrupoRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(ProdutoSubGrupo.class);
    /**
     * Each "property:header" pair binds one column to a ProdutoSubGrupo property, in the order id,
     * nome, dataCriacao, dataAlteracao; the column indexes 0 to 3 used below for widths and
     * editability depend on this order.
     */
    final ObjectTableModel<ProdutoSubGrupo> tableModel = new ObjectTableModel(resolver, "id:CÓD,nome:NOME,dataCriacao:Cadastrado,dataAlteracao:Alterado");

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario sets it back to null so the
     * next request builds a new dialog.
     */
    private static FormCadastroProdutoSubGrupo formProdutoSubGrupo;

    private JButton btCancelar;
    private JButton btEditar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel45;
    private JScrollPane jScrollPane1;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelTabela;
    private JTable tbRegistros;
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;
    private JComboBox txtGrupo;

    /**
     * initComponents has to come first because every widget field is null until it runs.
     */
    public FormCadastroProdutoSubGrupo() {
        /*Construtor*/
        initComponents();
        /*Configurando o icone da janela*/
        setIconImage(new IconeSistema().iconeDoSistema());
        /*Configurando a tecla escape para fechar a janela*/
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child has focus.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing from the window system also goes through fecharFormulario, so the shared
        // instance is cleared as well as the window disposed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        /*Configurando a tabela*/
        tableModel.setData(null);
        // Columns keep the fixed preferred widths set below instead of being squeezed into the
        // viewport; the scroll pane shows a horizontal bar when their total exceeds it.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        //Declaramos uma celula do tipo MyCellRenderer e passamos para o metodo responsavel pela renderizacao
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();
        tbRegistros.setRowHeight(20);
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // JTable looks up a renderer by the column's class before falling back to Object, so a
        // column of class LocalDateTime uses the date renderer.
        tbRegistros.setDefaultRenderer(LocalDateTime.class, dataRenderer);
        tableModel.setColEditable(0, false);
        // Replaces the empty DefaultTableModel set in initComponents; widths must be set after
        // this because setModel rebuilds the column model.
        this.tbRegistros.setModel(tableModel);
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        /*Configurando os parametros internos*/
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());
    }

    /**
     * Creates the dialog on the first call and returns that same dialog until fecharFormulario
     * resets the field.
     */
    public static FormCadastroProdutoSubGrupo getInstancia() {
        if (formProdutoSubGrupo == null) {
            formProdutoSubGrupo = new FormCadastroProdutoSubGrupo();
        }
        return formProdutoSubGrupo;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtFiltroDescricao = new JTextField();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        panelDetalhes = new JPanel();
        txtCodigo = new JTextField();
        txtDescricao = new JTextField();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        // Holds ProdutoGrupo objects at runtime; getProdutoSubGrupo casts the selected item back
        // to that type.
        txtGrupo = new JComboBox<ProdutoGrupo>();
        jLabel45 = new JLabel();
        panelBotoes = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btSair = new JButton();
        btEditar = new JButton();
        jLabel4 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setUndecorated(true);

        jInternalFrame1.setTitle("Subgrupos de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new AbsoluteConstraints(0, 210, 710, 30));

        panelTabela.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new BorderLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbRegistros.setModel(new DefaultTableModel(new Object[][]{}, new String[]{
        }));
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(panelTabela, new AbsoluteConstraints(0, 240, 710, 230));

        panelDetalhes.setLayout(new AbsoluteLayout());

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(2, 30, 137, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(140, 30, 550, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(140, 15, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(2, 15, -1, -1));

        txtGrupo.setBackground(new java.awt.Color(255, 255, 204));
        // These two strings are removed by listarGrupos, which limparCampos calls during
        // construction, so once built the combo holds ProdutoGrupo objects from the repository.
        txtGrupo.setModel(new DefaultComboBoxModel<>(new String[]{"ITEM", "TESTE"}));
        txtGrupo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtGrupo, new AbsoluteConstraints(0, 80, 690, 30));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel45.setText("Grupo");
        panelDetalhes.add(jLabel45, new AbsoluteConstraints(0, 60, 160, 20));

        jInternalFrame1.getContentPane().add(panelDetalhes, new AbsoluteConstraints(10, 60, 700, 120));

        // One row of five cells, filled in the order the buttons are added: Novo, Salvar,
        // Cancelar, Sair, Remover.
        panelBotoes.setLayout(new GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        // Labelled Remover; its handler deletes the selected row through remover().
        btEditar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/remover.png"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(0, 0, 710, 50));

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel4.setText("Pesquisar subgrupo de produtos");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(2, 185, 700, 20));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btNovoActionPerformed(ActionEvent evt) {                                   
        limparCampos();
    }                                  

    /**
     * Clears both the detail fields and the search text, but leaves the table contents as they
     * were.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {                                      
        limparCampos();
        limparFiltros();
    }                                     

    private void btSalvarActionPerformed(ActionEvent evt) {                                     
        salvar();
    }                                    

    /**
     * Only Enter runs the search; other keys just edit the filter text.
     */
    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {                                              
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarProdutoSubGrupos();
        }
    }                                             

    /**
     * Fires on the first click of any sequence, so a double click also loads the row once.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {                                         
        if (evt.getClickCount() == 1) {
            pegaProdutoSubGrupoSelecionado();
        }
    }                                        

    private void btSairActionPerformed(ActionEvent evt) {                                       
        fecharFormulario();
    }                                      

    /**
     * Enter in the name field saves directly, the same as the Salvar button.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {                                        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }                                       

    private void btEditarActionPerformed(ActionEvent evt) {                                     
        remover();
    }                                    

    /**
     * Reloads the table with the current filter text, which listar then clears, and returns focus
     * to the filter field for the next search.
     */
    public void pesquisarProdutoSubGrupos() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Builds the filter from the search field and asks a new repository for matching subgroups. On
     * success the filter text is cleared; on any exception the error goes to ErroERPUtil.gravar,
     * the filter text stays, and an empty list is returned, so the table is emptied rather than
     * left showing old rows.
     */
    public List<ProdutoSubGrupo> listar() {
        repository = new ProdutoSubGrupoRepository();
        List<ProdutoSubGrupo> lista = new ArrayList<>();
        ProdutoSubGrupoFiltro filtro = getFiltro();
        try {
            lista = repository.filtrados(filtro);
            // Runs after filtrados, by which time the text has already been copied into the filter
            // object.
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;

    }

    /**
     * Fills the form from a table row. On a non-editable JComboBox, setSelectedItem only changes
     * the selection when some item equals the given group, so the result depends on
     * ProdutoGrupo.equals; otherwise the previous selection stays.
     */
    public void setProdutoSubGrupo(ProdutoSubGrupo objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
        txtGrupo.setSelectedItem(objeto.getGrupo());
    }

    /**
     * An empty code field leaves the id unset, while text such as "12" becomes id 12.
     * dataAlteracao gets the current time in both branches, and the name is upper-cased, so
     * "parafuso" is sent as "PARAFUSO". The code field is not editable and is only filled from a
     * row id, so it holds digits or nothing.
     */
    public ProdutoSubGrupo getProdutoSubGrupo() {
        ProdutoSubGrupo objeto = new ProdutoSubGrupo();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
            objeto.setDataAlteracao(LocalDateTime.now());
        } else {
            objeto.setDataAlteracao(LocalDateTime.now());
        }
        objeto.setNome(txtDescricao.getText().toUpperCase());
        // Null when the combo is empty, for example after listarGrupos caught an exception.
        objeto.setGrupo((ProdutoGrupo)txtGrupo.getSelectedItem());
        return objeto;
    }

    /**
     * Only the name is set; the field text passes through as typed, without trimming or case
     * change.
     */
    public ProdutoSubGrupoFiltro getFiltro() {
        filtro = new ProdutoSubGrupoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets the form for a new record: code and name cleared, group list reloaded from the
     * repository, and focus put on the name field.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        listarGrupos();
        txtDescricao.grabFocus();
    }

    /**
     * Queries groups with a filter that has no criteria set and replaces the combo items;
     * removeAllItems runs first so repeated calls do not duplicate entries. If the query throws,
     * the list stays empty and the combo ends up with no items.
     */
    private void listarGrupos(){
        ProdutoGrupoFiltro filtro = new ProdutoGrupoFiltro();
        ProdutoGrupoRepository repository = new ProdutoGrupoRepository();
        List<ProdutoGrupo> list = new LinkedList<>();
        try{
            list = repository.filtrados(filtro);
        } catch(Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        txtGrupo.removeAllItems();
        list.stream().forEach(grupo->txtGrupo.addItem(grupo));
    }

    /**
     * A name that is empty or only blanks fails the isNotBlank check, shows a message and saves
     * nothing. After a save the form is cleared and the table reloaded using whatever is in the
     * filter field.
     */
    public void salvar() {
        ProdutoSubGrupo objeto = getProdutoSubGrupo();
        if (StringUtils.isNotBlank(objeto.getNome())) {
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("ProdutoSubGrupo registrado com sucesso!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
            limparCampos();
            // Runs after limparCampos, so focus ends on the filter field rather than the name
            // field.
            pesquisarProdutoSubGrupos();
        } else {
            MensagemUtil.mensagemGrande("Informe o nome do grupo!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    public void pegaProdutoSubGrupoSelecionado() {
        // Returns -1 when no row is selected, in which case the form is left unchanged.
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoSubGrupo objeto = this.tableModel.getValue(vwSelected);
        setProdutoSubGrupo(objeto);
    }

    public void cancelar() {
        limparCampos();
    }

    /**
     * Clears the static instance before dispose so getInstancia builds a fresh dialog instead of
     * returning the disposed one.
     */
    public void fecharFormulario() {
        formProdutoSubGrupo = null;
        janela = null;
        dispose();
    }

    /**
     * Does nothing when no row is selected or ChamarDialog.confirmarAutorizacao() returns false;
     * the prompt is only shown once a row is found. After deletion the table is reloaded with the
     * current filter text, and the detail fields are not cleared.
     */
    private void remover() {
        int vwSelected = this.tbRegistros.getSelectedRow();
        ProdutoSubGrupo objeto = vwSelected >= 0 ? this.tableModel.getValue(vwSelected) : null;
        if (objeto != null && ChamarDialog.confirmarAutorizacao()) {
            repository.excluir(objeto);
            pesquisarProdutoSubGrupos();
        }
    }

}
