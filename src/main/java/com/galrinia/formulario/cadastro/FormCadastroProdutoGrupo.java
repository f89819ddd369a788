/*
 * Maintains product groups through a Swing dialog that lists groups in a table, edits one group's
 * name and saves or removes groups through ProdutoGrupoRepository. Text typed in the search field
 * becomes a filter that listar sends to the repository, and the results fill the table. Clicking a
 * row copies its id and name into the edit fields; saving builds a ProdutoGrupo from those fields
 * and then reloads the table. One instance is shared through getInstancia, and closing the dialog
 * clears that shared reference. The constructor must call listar first, because listar is where
 * the repository field used by salvar and remover gets assigned.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.repositorio.ProdutoGrupoRepository;
import com.galrinia.repositorio.filtro.ProdutoGrupoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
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
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormCadastroProdutoGrupo extends javax.swing.JDialog {

    /**
     * Replaced by each getFiltro call; listar declares a local variable of the same name, so this
     * field only keeps the last filter that was built.
     */
    private ProdutoGrupoFiltro filtro;
    /**
     * Assigned a new instance on every listar call; salvar and remover use whatever instance the
     * most recent listar left here.
     */
    private ProdutoGrupoRepository repository;

    AnnotationResolver resolver = new AnnotationResolver(ProdutoGrupo.class);
    /**
     * Each entry pairs a ProdutoGrupo property with its column header, so this order fixes column
     * indexes 0 to 3, which the constructor uses for the widths and for setColEditable.
     */
    final ObjectTableModel<ProdutoGrupo> tableModel = new ObjectTableModel<ProdutoGrupo>(resolver, "id:CÓD,nome:NOME,dataCriacao:Cadastrado,dataAlteracao:Alterado");

    /**
     * Only ever set to null in the code shown, in fecharFormulario.
     */
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario resets it to null, so
     * getInstancia builds a fresh dialog after a close.
     */
    private static FormCadastroProdutoGrupo formProdutoGrupo;

    public FormCadastroProdutoGrupo() {
        initComponents();

        // icone no sistema
        IconeSistema icone = new IconeSistema();
        setIconImage(icone.iconeDoSistema());

        // Create a keystroke object
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Use a custom action to handle the ESC key press
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();

            }
        };

        // Binding ESC at window level lets it close the dialog whichever child component has
        // focus; the key "ESCAPE" must match in both the input map and the action map.
        this.getRootPane()
                .getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Add WindowListener to handle window-closing event
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Routing window closing through fecharFormulario also clears the shared instance,
                // which a plain dispose would leave pointing at a closed dialog.
                fecharFormulario();
            }
        });

        tableModel.setData(null);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();

        tbRegistros.setRowHeight(20);
        // JTable picks a default renderer from the class the model reports for each column,
        // walking up the superclasses, so the Object entry covers any column with no closer match.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, dataRenderer);

        // Only column 0, the id, is marked non-editable here.
        tableModel.setColEditable(0, (false)); // coluna nao editavel
        // The model has to be installed before the width calls below, because the column model is
        // rebuilt from it and the placeholder model from initComponents has no columns.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);    // id
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);   // Nome
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);   // dataCriacao
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);   // dataAlteracao

        // limpar os campos do formulario
        limparFiltros();
        // The search text is cleared first, so the initial load asks the repository with an empty
        // name filter.
        limparCampos();
        tableModel.setData(listar());

    }

    /**
     * Creates the dialog on first use and returns that same object until fecharFormulario clears
     * the reference.
     */
    public static FormCadastroProdutoGrupo getInstancia() {
        if (formProdutoGrupo == null) {
            formProdutoGrupo = new FormCadastroProdutoGrupo();
        }
        return formProdutoGrupo;
    }

    /**
     * Builds an undecorated dialog wrapping one internal frame with absolute layout: button row at
     * y 0, code and name fields at y 40, search label at y 110, search field at y 140 and the
     * results table from y 173.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtFiltroDescricao = new javax.swing.JTextField();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelDetalhes = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setUndecorated(true);

        jInternalFrame1.setTitle("Grupos de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder model with no rows or columns; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] {

                },
                new String[] {

                }
        ));
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 173, 710, 230));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, 710, 30));

        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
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

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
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

        btCancelar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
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

        btSair.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        btEditar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/remover.png"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 40));

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 137, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 30, 550, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 15, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 15, -1, -1));

        jInternalFrame1.getContentPane().add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 700, 70));

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel4.setText("Pesquisar grupos");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, 400, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Clears both the edit fields and the search text but leaves the table rows as they are.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        // Pressing Enter in the search field runs the query.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarProdutoGrupos();
        }
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        // Acts on the first click. A double click also delivers a count-1 event first, so it loads
        // the row as well.
        if (evt.getClickCount() == 1) {
            pegaProdutoGrupoSelecionado();
        }
    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the name field saves directly, the same as the Salvar button.
            salvar();
        }
    }

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
        // Wired to the button whose text is Remover.
        remover();
    }

    /**
     * Reloads the table from the current search text, which listar then clears, and returns focus
     * to the search field for the next query.
     */
    public void pesquisarProdutoGrupos() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Builds the filter from the search field and asks a new repository for matches. The search
     * field is cleared only when the query succeeds. On any exception, ErroERPUtil records the
     * error and the empty list created up front is returned, so the table is emptied rather than
     * keeping its old rows.
     */
    public List<ProdutoGrupo> listar() {
        repository = new ProdutoGrupoRepository();

        List<ProdutoGrupo> lista = new ArrayList<>();

        ProdutoGrupoFiltro filtro = getFiltro();

        try {

            lista = repository.filtrados(filtro);
            limparFiltros();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return lista;
    }

    public void setProdutoGrupo(ProdutoGrupo objeto) {

        // String.valueOf writes the id as text, which getProdutoGrupo later reads back with
        // Long.parseLong.
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
    }

    public ProdutoGrupo getProdutoGrupo() {

        ProdutoGrupo objeto = new ProdutoGrupo();
        // A non-empty code field means a row was picked, so its id is carried over; an empty field
        // leaves the id unset. For example, after clicking the row with id 7 the field reads 7,
        // and the object built here has id 7.
        if (txtCodigo.getText().length() > 0) {

            objeto.setId(Long.parseLong(txtCodigo.getText()));
            // Both branches set dataAlteracao to the current time; dataCriacao is never set in
            // this method.
            objeto.setDataAlteracao(LocalDateTime.now());
        } else {

            objeto.setDataAlteracao(LocalDateTime.now());
        }

        // The name is stored in upper case, so typing bebidas gives BEBIDAS.
        objeto.setNome(txtDescricao.getText().toUpperCase());
        return objeto;
    }

    public ProdutoGrupoFiltro getFiltro() {
        // A new filter object on each call, carrying only the raw search text.
        filtro = new ProdutoGrupoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        // Focus moves to the name field so a new group can be typed right away; with the code
        // field now empty, the next save carries no id.
        txtDescricao.grabFocus();
    }

    public void salvar() {
        ProdutoGrupo objeto = getProdutoGrupo();
        // isNotBlank rejects null, empty and whitespace-only names, so a name of three spaces
        // shows the warning and nothing reaches the repository.
        if (StringUtils.isNotBlank(objeto.getNome())) {

            // Uses the repository instance left by the most recent listar call.
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("ProdutoGrupo registrado com sucesso!");

            limparCampos();
            // The reload shows the stored row with its dates; it also reads the search text and
            // then clears it.
            pesquisarProdutoGrupos();

        } else {
            MensagemUtil.mensagemGrande("Informe o nome do grupo!");
        }
    }

    public void pegaProdutoGrupoSelecionado() {

        // getSelectedRow returns -1 when nothing is selected, which leaves the edit fields
        // untouched; otherwise the same index is passed straight to tableModel.getValue.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoGrupo objeto = tableModel.getValue(vwSelected);
        setProdutoGrupo(objeto);

    }

    /**
     * Clears only the edit fields; unlike the Cancelar button handler, it keeps the search text.
     */
    public void cancelar() {

        limparCampos();
    }

    public void fecharFormulario() {
        // The static reference is cleared before dispose, so getInstancia builds a new dialog next
        // time instead of returning this disposed one.
        formProdutoGrupo = null;
        janela = null;
        dispose();
    }

    private void remover() {

        int vwSelected = tbRegistros.getSelectedRow();
        // With no row selected, objeto stays null and the method ends without showing any message.
        ProdutoGrupo objeto = vwSelected >= 0 ? tableModel.getValue(vwSelected) : null;

        // tem cadastro na tabela e a remocao foi autorizada
        if (objeto != null && ChamarDialog.confirmarAutorizacao()) {
            // confirmarAutorizacao is reached only when a row is selected, because && stops at a
            // null objeto; a false answer removes nothing.
            repository.excluir(objeto);
            // The table is reloaded so the removed row disappears from it.
            pesquisarProdutoGrupos();
        }

    }

    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
}
