/*
 * Swing dialog for registering groups of additional products: it lists stored groups in a table,
 * lets the user load one into the code and name fields, and saves or deletes records. Data flows
 * from listar, which builds a filter from the filter field, queries the repository and feeds the
 * ObjectTableModel. Saving and deleting go through that same repository and then call pesquisar to
 * reload the table. A single dialog is kept in a static field by getInstancia and cleared by
 * fecharFormulario, which Escape, a window-closing request and the Sair button all call. The
 * repository field is first assigned inside listar, so the constructor's initial listing must run
 * before salvar or excluir can use it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.VendaProdutoAdicionalGrupo;
import com.galrinia.repositorio.VendaProdutoAdicionalGrupoRepository;
import com.galrinia.repositorio.filtro.VendaProdutoAdicionalGrupoFiltro;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormCadastroProdutoAdicionalGrupo extends JDialog {

    /**
     * Rebuilt on every getFiltro call from the filter field's text; only the most recently built
     * filter is kept here.
     */
    private VendaProdutoAdicionalGrupoFiltro filtro;
    /**
     * Gets a new instance on each listar call; salvar and excluir reuse whichever instance the
     * last listing created.
     */
    private VendaProdutoAdicionalGrupoRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(VendaProdutoAdicionalGrupo.class);
    /**
     * Each comma-separated entry maps a record property to a column header, giving three columns
     * in this order: id, name, creation date. The column indexes 0 to 2 used in the constructor
     * depend on this order.
     */
    final ObjectTableModel<VendaProdutoAdicionalGrupo> tableModel = new ObjectTableModel<VendaProdutoAdicionalGrupo>(resolver,
            "id:CÓD,nome:NOME,dataCriacao:Dt. criação");
    private JDialog janela;
    /**
     * Single shared dialog handed out by getInstancia; set back to null on close so the next
     * request builds a fresh dialog.
     */
    private static FormCadastroProdutoAdicionalGrupo formVendaProdutoAdicionalGrupo;

    public FormCadastroProdutoAdicionalGrupo() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Binding Escape at WHEN_IN_FOCUSED_WINDOW on the root pane lets the key close the dialog
        // whichever child component holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // A window-closing request goes through fecharFormulario as well, so the static instance
        // is cleared however the dialog is closed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        // The model starts empty; real rows are loaded only after the renderers and columns are
        // configured.
        tableModel.setData(null);
        tbVendaProdutoAdicionalGrupo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Renderers are chosen by column class: Long and every other type use the large-font
        // renderer, while LocalDateTime values get the date renderer.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();
        tbVendaProdutoAdicionalGrupo.setDefaultRenderer(Long.class, renderer);
        tbVendaProdutoAdicionalGrupo.setDefaultRenderer(Object.class, renderer);
        tbVendaProdutoAdicionalGrupo.setDefaultRenderer(LocalDateTime.class, dataRenderer);
        // The code column is read-only in the grid; values are changed through the detail fields
        // instead.
        tableModel.setColEditable(0, false);
        // The model must be attached before the column widths below are set. The designer's
        // placeholder model has no columns, so getColumn(0) would fail on it.
        tbVendaProdutoAdicionalGrupo.setModel(tableModel);
        tbVendaProdutoAdicionalGrupo.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbVendaProdutoAdicionalGrupo.getColumnModel().getColumn(1).setPreferredWidth(400);
        tbVendaProdutoAdicionalGrupo.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbVendaProdutoAdicionalGrupo.setRowHeight(20);
        // This first listing also creates the repository that salvar and excluir use later.
        tableModel.setData(listar());
        limparFiltros();
        limparCampos();
    }

    /**
     * Lazily creates the dialog on the first request. It then returns that same instance until
     * fecharFormulario sets the field back to null.
     */
    public static FormCadastroProdutoAdicionalGrupo getInstancia() {
        if (formVendaProdutoAdicionalGrupo == null) {
            formVendaProdutoAdicionalGrupo = new FormCadastroProdutoAdicionalGrupo();
        }
        return formVendaProdutoAdicionalGrupo;
    }

    /**
     * Builds the widgets with absolute positions: a row of five buttons at the top, then the code
     * and name fields, then the filter field and the table. The table gets an empty placeholder
     * model here, which the constructor replaces with the ObjectTableModel.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbVendaProdutoAdicionalGrupo = new javax.swing.JTable();
        jLabel4 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        // The outer window has no decoration, so the inner frame supplies the visible title bar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de grupos de produtos adicionais");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btExcluir.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btExcluir.setText("Excluir");
        btExcluir.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btExcluir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelBotoes.add(btExcluir);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/sair.png"))); // NOI18N
        btSair.setText("Sair");
        btSair.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 676, 30));

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Código");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 16, -1, 20));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 35, 80, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Pressing Enter in the name field saves, the same as the Salvar button.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(83, 35, 590, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(83, 16, 270, 20));

        jInternalFrame1.getContentPane().add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 16, 680, 60));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Pressing Enter in the filter field runs the search.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 100, 670, 30));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbVendaProdutoAdicionalGrupo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbVendaProdutoAdicionalGrupo.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbVendaProdutoAdicionalGrupo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbVendaProdutoAdicionalGrupo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbVendaProdutoAdicionalGrupoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbVendaProdutoAdicionalGrupo);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 132, 675, 200));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setText("Filtro por nome");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 80, 350, 20));

        jSeparator1.setForeground(new java.awt.Color(0, 0, 0));
        jInternalFrame1.getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 680, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getAccessibleContext().setAccessibleDescription("");

        pack();
    }

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Clears both the detail fields and the filter text, but leaves the table rows as they are.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisar();
        }
    }

    /**
     * A single click copies the clicked row into the detail fields. With SINGLE_SELECTION only one
     * row can be selected at a time.
     */
    private void tbVendaProdutoAdicionalGrupoMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaVendaProdutoAdicionalGrupoSelecionado();
        }

    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        excluir();
    }

    /**
     * Reloads the table from the current filter text and returns focus to the filter field for the
     * next search.
     */
    public void pesquisar() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Reads the filter before querying, then empties the filter field only when the query
     * succeeds. On any exception the error is recorded through ErroERPUtil and an empty list is
     * returned, so the table shows no rows instead of failing.
     */
    public List<VendaProdutoAdicionalGrupo> listar() {
        repository = new VendaProdutoAdicionalGrupoRepository();
        List<VendaProdutoAdicionalGrupo> lista = new ArrayList<VendaProdutoAdicionalGrupo>();
        VendaProdutoAdicionalGrupoFiltro filtroPesquisa = getFiltro();
        try {
            lista = repository.filtrados(filtroPesquisa);
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Copies a table row into the detail fields. The id goes in as text, e.g. id 7 becomes "7", so
     * a later save parses it back into the same id.
     */
    public void setVendaProdutoAdicionalGrupo(VendaProdutoAdicionalGrupo registro) {
        txtCodigo.setText(String.valueOf(registro.getId()));
        txtDescricao.setText(registro.getNome());
    }

    /**
     * Builds a record from the detail fields. An empty code leaves the id unset, while "12" sets
     * id 12. Text such as "12a" throws NumberFormatException, which shows a message, focuses the
     * name field and returns null. The name is stored upper-cased, e.g. "pizza" becomes "PIZZA".
     */
    public VendaProdutoAdicionalGrupo getVendaProdutoAdicionalGrupo() {
        VendaProdutoAdicionalGrupo registro = new VendaProdutoAdicionalGrupo();
        try {
            if (txtCodigo.getText().length() > 0) {
                registro.setId(Long.parseLong(txtCodigo.getText()));
            }
            registro.setNome(txtDescricao.getText().toUpperCase());
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor para o registro que seja válido!");
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
            return null;
        }

        return registro;
    }

    /**
     * Only the name criterion is filled, taken from the filter field as typed, so an empty field
     * yields a filter with an empty name.
     */
    public VendaProdutoAdicionalGrupoFiltro getFiltro() {
        filtro = new VendaProdutoAdicionalGrupoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Empties both detail fields and puts the cursor in the name field, ready for a new entry.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtDescricao.grabFocus();
        txtDescricao.selectAll();
    }

    /**
     * A name that is blank after trimming, e.g. three spaces, is rejected with a message.
     * Otherwise, a null from getVendaProdutoAdicionalGrupo means the code failed to parse and a
     * message was already shown, so the method stops. After a save it clears the fields and
     * reloads the table.
     */
    public void salvar() {
        if (StringUtils.isNotBlank(txtDescricao.getText().trim())) {
            VendaProdutoAdicionalGrupo registro = getVendaProdutoAdicionalGrupo();
            if (registro == null) {
                return;
            }
            // Uses the repository created by the last listar call.
            repository.salvarVendaProdutoAdicionalGrupo(registro);
            MensagemUtil.mensagemGrande("Produto adicional registrado com sucesso!");
            limparCampos();
            pesquisar();
        } else {
            MensagemUtil.mensagemGrande("Informe o nome do grupo");
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }

    /**
     * The selected view row is passed straight to the model as an index, which matches because no
     * row sorter is set on the table. A value of -1 means nothing is selected, and the fields are
     * left alone.
     */
    public void pegaVendaProdutoAdicionalGrupoSelecionado() {
        int vwSelected = tbVendaProdutoAdicionalGrupo.getSelectedRow();
        if (vwSelected > -1) {
            VendaProdutoAdicionalGrupo registro = tableModel.getValue(vwSelected);
            setVendaProdutoAdicionalGrupo(registro);
        }
    }

    /**
     * Clears only the detail fields, unlike the Cancelar button, which also clears the filter.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clearing the static field makes getInstancia build a new dialog next time instead of
     * returning this disposed one.
     */
    public void fecharFormulario() {
        formVendaProdutoAdicionalGrupo = null;
        janela = null;
        this.dispose();
        
    }

    /**
     * Deletes the record of the selected table row, not whatever code is typed in the code field.
     * Nothing happens when no row is selected.
     */
    private void excluir() {
        int vwSelected = tbVendaProdutoAdicionalGrupo.getSelectedRow();

        if (vwSelected > -1) {
            // Only a confirmation result of YES_OPTION proceeds with the removal. Any other answer leaves
            // the record untouched.
            if (MensagemUtil.mensagemConfirmacao("Confirma a remoção do registro ?") == JOptionPane.YES_OPTION) {
                VendaProdutoAdicionalGrupo registro = tableModel.getValue(vwSelected);
                // After removal the fields are cleared and the table is reloaded, so the deleted
                // row disappears from the grid.
                repository.excluirVendaProdutoAdicionalGrupo(registro);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                limparCampos();
                pesquisar();
            }
        }
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JTable tbVendaProdutoAdicionalGrupo;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;
    // End of variables declaration                   
}
