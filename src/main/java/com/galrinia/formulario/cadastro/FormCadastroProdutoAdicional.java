/*
 * Swing dialog for listing, filtering, creating and editing additional sale products, with detail
 * fields and a group combo above a filter field and a result table. Records flow from the
 * repository through listar into the ObjectTableModel. A table click copies the chosen row into
 * the detail fields. Salvar, or Enter in the price field, rebuilds a record from those fields,
 * hands it to the repository and reloads the table. One shared instance is handed out by
 * getInstancia and dropped by fecharFormulario, which Escape, window closing and Sair all reach.
 * The repository field is created by listar, so salvar relies on the constructor's initial listing
 * having run first.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoAdicionalGrupo;
import com.galrinia.repositorio.VendaProdutoAdicionalGrupoRepository;
import com.galrinia.repositorio.VendaProdutoAdicionalRepository;
import com.galrinia.repositorio.filtro.VendaProdutoAdicionalFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCadastroProdutoAdicional extends JDialog {

    /**
     * Replaced by a fresh filter on each getFiltro call; listar works with its own local copy
     * rather than reading this field.
     */
    private VendaProdutoAdicionalFiltro filtro;
    /**
     * Recreated by every listar call; salvar writes through whichever instance the most recent
     * listing created.
     */
    private VendaProdutoAdicionalRepository repository;
    /**
     * Set only when a loaded row has a non-null group; otherwise it keeps the group from an
     * earlier row.
     */
    private VendaProdutoAdicionalGrupo vendaProdutoAdicionalGrupo;

    /**
     * Reads the VendaProdutoAdicional properties that the table model resolves from its column
     * spec.
     */
    AnnotationResolver resolver = new AnnotationResolver(VendaProdutoAdicional.class);

    /**
     * Each comma-separated entry is "property path:header", giving four columns indexed 0 to 3.
     * The nested path reads the group's nome. The constructor sets widths by these indexes, so
     * adding or reordering entries must update those width calls too.
     */
    final ObjectTableModel<VendaProdutoAdicional> tableModel = new ObjectTableModel(
            resolver, "id:CÓD,nome:NOME,valor:R$ VALOR,produtoAdicionalGrupo.nome:Grupo"
    );

    private JDialog janela;
    /**
     * Static slot behind getInstancia; fecharFormulario nulls it so the next request builds a new
     * dialog.
     */
    private static FormCadastroProdutoAdicional formVendaProdutoAdicional;

    private JButton btCancelar;
    private JButton btEditar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel93;
    private JScrollPane jScrollPane1;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbVendaProdutoAdicional;
    private JCheckBox txtCobrado;
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;
    private UJComboBox txtGrupoAdicionaisVenda;
    private JFormattedTextField txtPrecoVenda;
    private JCheckBox txtSaborPizza;

    public FormCadastroProdutoAdicional() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing from the window system goes through the same teardown as Escape and Sair, so the
        // static instance is cleared on every exit path.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                fecharFormulario();
            }
        });
        //  Modelo da tabela
        tableModel.setData(null);
        // With auto-resize off, the widths set below are kept as given. They total 70+300+150+300
        // = 820 pixels, wider than the 695-pixel table area, so the scroll pane scrolls
        // horizontally.
        tbVendaProdutoAdicional.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are chosen by column class: the BigDecimal valor column gets the currency
        // renderer, and Long ids and every other Object column get the large-letter renderer.
        tbVendaProdutoAdicional.setDefaultRenderer(Long.class, renderer);
        tbVendaProdutoAdicional.setDefaultRenderer(Object.class, renderer);
        tbVendaProdutoAdicional.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Keeps the id column (index 0) from being edited in the grid.
        tableModel.setColEditable(0, false);
        // Replaces the empty placeholder model from initComponents. This must happen before the
        // getColumn calls, because the column model is rebuilt from this model.
        tbVendaProdutoAdicional.setModel(tableModel);
        tbVendaProdutoAdicional.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbVendaProdutoAdicional.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbVendaProdutoAdicional.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbVendaProdutoAdicional.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbVendaProdutoAdicional.setRowHeight(20);
        // Initial load with whatever the filter field holds. listar then clears the filter, and
        // limparCampos fills the group combo and disables the editable fields.
        tableModel.setData(listar());
        limparFiltros();
        limparCampos();
    }

    /**
     * Builds the dialog on the first call, and again after fecharFormulario has cleared the static
     * slot.
     */
    public static FormCadastroProdutoAdicional getInstancia() {
        if (formVendaProdutoAdicional == null) {
            formVendaProdutoAdicional = new FormCadastroProdutoAdicional();
        }
        return formVendaProdutoAdicional;
    }

    /**
     * Form-designer layout: absolute coordinates inside an internal frame, and each event listener
     * delegates to a handler method further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Código Gerado">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtPrecoVenda = new javax.swing.JFormattedTextField();
        txtCobrado = new javax.swing.JCheckBox();
        txtSaborPizza = new javax.swing.JCheckBox();
        txtGrupoAdicionaisVenda = new componentes.UJComboBox();
        jLabel93 = new javax.swing.JLabel();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbVendaProdutoAdicional = new javax.swing.JTable();

        // Disposal on close is paired with the windowClosing listener in the constructor, which
        // also clears the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(705, 450));

        jInternalFrame1.setTitle("Cadastro de produtos adicionais");
        jInternalFrame1.setPreferredSize(new java.awt.Dimension(705, 453));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row with five equal cells, filled in the order Novo, Salvar, Cancelar, Sair, Editar.
        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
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

        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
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

        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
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

        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEditar.gif"))); // NOI18N
        btEditar.setText("Editar");
        btEditar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 695, 30));

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Código");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 20, -1, -1));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 35, 80, 25));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(83, 35, 280, 25));

        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(83, 20, 270, -1));

        jLabel4.setText("Taxa preço de venda");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(365, 20, 120, -1));

        txtPrecoVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtPrecoVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The pattern shows at least one integer digit and at most two fraction digits.
        // getVendaProdutoAdicional reads the raw text with getText, not the formatter's value.
        txtPrecoVenda.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtPrecoVenda.setToolTipText("");
        txtPrecoVenda.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtPrecoVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoVendaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtPrecoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(365, 35, 130, 25));

        txtCobrado.setText("Cobrado");
        panelDetalhes.add(txtCobrado, new org.netbeans.lib.awtextra.AbsoluteConstraints(495, 30, -1, 30));

        txtSaborPizza.setText("Sabor pizza");
        panelDetalhes.add(txtSaborPizza, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 30, -1, 30));

        txtGrupoAdicionaisVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtGrupoAdicionaisVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGrupoAdicionaisVenda.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtGrupoAdicionaisVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGrupoAdicionaisVendaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtGrupoAdicionaisVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(82, 65, 600, 30));

        jLabel93.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel93.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel93.setText("Grupo : ");
        panelDetalhes.add(jLabel93, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 65, 80, 30));

        jInternalFrame1.getContentPane().add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 700, 100));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 693, 30));

        panelTabela.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // Empty placeholder; the constructor swaps in the ObjectTableModel.
        tbVendaProdutoAdicional.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbVendaProdutoAdicional.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Single selection keeps getSelectedRow pointing at exactly one record.
        tbVendaProdutoAdicional.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbVendaProdutoAdicional.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbVendaProdutoAdicionalMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbVendaProdutoAdicional);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 695, 270));

        jInternalFrame1.getContentPane().add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, 700, 310));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleDescription("");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clearing first, then enabling, leaves a blank record with no code, so saving it creates a
     * record without an id.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        habilitarCampos();
    }

    /**
     * Resets fields, the filter text and the enabled state, but does not reload the table.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        limparFiltros();
        desabilitarCampos();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarVendaProdutoAdicionals();
        }
    }

    private void tbVendaProdutoAdicionalMouseClicked(java.awt.event.MouseEvent evt) {
        // Only the first click of a sequence loads the row; the second event of a double click
        // (count 2) does nothing more.
        if (evt.getClickCount() == 1) {
            pegaVendaProdutoAdicionalSelecionado();
        }
    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the name jumps to the price and selects its text, so typing replaces the
            // old value.
            txtPrecoVenda.grabFocus();
            txtPrecoVenda.selectAll();
        }
    }

    /**
     * habilitarCampos unticks both checkboxes and reloads the combo. Their current values are
     * captured beforehand and restored afterwards, so a loaded record keeps its flags and group
     * while being edited.
     */
    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
        boolean cobrado = txtCobrado.isSelected();
        boolean saborPizza = txtSaborPizza.isSelected();
        Object grupo = txtGrupoAdicionaisVenda.getSelectedItem();
        habilitarCampos();
        txtCobrado.setSelected(cobrado);
        txtSaborPizza.setSelected(saborPizza);
        txtGrupoAdicionaisVenda.setSelectedItem(grupo);
    }

    /**
     * Enter in the price field saves directly, the same as the Salvar button.
     */
    private void txtPrecoVendaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    private void txtGrupoAdicionaisVendaKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Reloads the table using the current filter text, then returns focus to the filter field for
     * the next search.
     */
    public void pesquisarVendaProdutoAdicionals() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Builds the filter from the filter field, asks a fresh repository for matching records and
     * returns them. On any exception it logs through ErroERPUtil and returns the empty list, so
     * the table is cleared instead of left stale.
     */
    public List<VendaProdutoAdicional> listar() {
        repository = new VendaProdutoAdicionalRepository();
        List<VendaProdutoAdicional> lista = new ArrayList();
        VendaProdutoAdicionalFiltro filtro = getFiltro();

        try {
            lista = repository.filtrados(filtro);
            // Runs only after a successful query, so the next search starts from an empty filter
            // field unless the user types again.
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil= new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Copies a record into the detail fields. The price is shown with two decimals and a comma
     * separator.
     */
    public void setVendaProdutoAdicional(VendaProdutoAdicional registro) {
        txtCodigo.setText(String.valueOf(registro.getId()));
        txtDescricao.setText(registro.getNome());
        try {
            // For example, 5 becomes "5.00" and then "5,00". A null value, or a value that would
            // need rounding to fit two decimals, throws, and the catch shows "0,00" instead.
            txtPrecoVenda.setText(registro.getValor().setScale(2).toString().replace(".", ","));
        } catch (Exception e) {
            txtPrecoVenda.setText(BigDecimal.ZERO.setScale(2).toString().replace(".", ","));
        }
        txtCobrado.setSelected(registro.getCobrado());
        txtSaborPizza.setSelected(registro.getSaborPizza());

        // When the group is null, the combo selection and the group field are left as they were.
        Optional adicionalGrupo = Optional.ofNullable(registro.getProdutoAdicionalGrupo());
        if (adicionalGrupo.isPresent()) {
            txtGrupoAdicionaisVenda.setSelectedItem(registro.getProdutoAdicionalGrupo());
            vendaProdutoAdicionalGrupo = registro.getProdutoAdicionalGrupo();
        }
    }

    /**
     * Builds a new record from the form controls on every call, or returns null when the code
     * is not a number.
     */
    public VendaProdutoAdicional getVendaProdutoAdicional() {
        VendaProdutoAdicional registro = new VendaProdutoAdicional();
        try {
            // A blank code leaves the id unset on the new record.
            if (txtCodigo.getText().length() > 0) {
                registro.setId(Long.parseLong(txtCodigo.getText()));
            }
            registro.setCobrado(txtCobrado.isSelected());
            registro.setSaborPizza(txtSaborPizza.isSelected());
            // Names are stored upper-case whatever the user typed.
            registro.setNome(txtDescricao.getText().toUpperCase());
            try {
                // A comma is turned into a point before parsing, so "12,50" gives 12.50. Blank or
                // non-numeric text falls into the inner catch and becomes zero.
                registro.setValor(new BigDecimal(txtPrecoVenda.getText().replace(",", ".")));
            } catch (Exception e) {
                registro.setValor(BigDecimal.ZERO);
            }
            // Stores whatever item the combo has selected; the combo is filled only with group
            // objects by listarProdutosAdicionaisGrupo.
            registro.setProdutoAdicionalGrupo((VendaProdutoAdicionalGrupo) txtGrupoAdicionaisVenda.getSelectedItem());
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor para o produto que seja válido!");
            txtPrecoVenda.grabFocus();
            txtPrecoVenda.selectAll();
            return null;
        }

        return registro;
    }

    /**
     * Only the name criterion is set, taken verbatim from the filter field.
     */
    public VendaProdutoAdicionalFiltro getFiltro() {
        filtro = new VendaProdutoAdicionalFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Enables name and price, resets both checkboxes to unticked and reloads the group combo.
     * Callers that must keep those values, like the Editar handler, have to save and restore them
     * around this call.
     */
    public void habilitarCampos() {
        txtDescricao.setEnabled(true);
        txtPrecoVenda.setEnabled(true);
        txtDescricao.grabFocus();
        txtCobrado.setSelected(false);
        txtSaborPizza.setSelected(false);
        listarProdutosAdicionaisGrupo();
    }

    /**
     * Only the name and price fields are toggled; the code field, checkboxes and combo stay
     * enabled.
     */
    public void desabilitarCampos() {
        txtDescricao.setEnabled(false);
        txtPrecoVenda.setEnabled(false);
    }

    /**
     * Blanks the record fields and reloads the group combo, leaving no group chosen after the
     * reload, then disables editing.
     */
    private void limparCampos() {
        txtCobrado.setSelected(false);
        txtSaborPizza.setSelected(false);
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtPrecoVenda.setText(null);
        listarProdutosAdicionaisGrupo();
        desabilitarCampos();
    }

    /**
     * A null record means building it failed and the user was already told, so nothing is saved.
     */
    public void salvar() {
        VendaProdutoAdicional registro = getVendaProdutoAdicional();
        if (registro == null) {
            return;
        }
        // Uses the repository left by the latest listar, which the constructor guarantees has run.
        repository.salvarVendaProdutoAdicional(registro);
        MensagemUtil.mensagemGrande("Produto adicional registrado com sucesso!");
        // After saving, the form is reset and the table reloaded so the new or changed record
        // appears.
        limparCampos();
        desabilitarCampos();
        pesquisarVendaProdutoAdicionals();
    }

    /**
     * Returns without change when no row is selected (-1).
     */
    public void pegaVendaProdutoAdicionalSelecionado() {
        int vwSelected = tbVendaProdutoAdicional.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        // The view row is used as the model index; they match because no sorter is installed on
        // this table.
        VendaProdutoAdicional registro = tableModel.getValue(vwSelected);
        setVendaProdutoAdicional(registro);
    }

    public void cancelar() {
        limparCampos();
        desabilitarCampos();
    }

    /**
     * The static slot is cleared so getInstancia afterwards builds a new dialog instead of
     * returning a disposed one.
     */
    public void fecharFormulario() {
        formVendaProdutoAdicional = null;
        janela = null;
        this.dispose();
    }

    /**
     * The local repository shadows the field of the same name. The combo is emptied first, so
     * repeated calls from limparCampos and habilitarCampos do not stack duplicate groups. Each
     * group is then added with the same object passed as both arguments.
     */
    private void listarProdutosAdicionaisGrupo() {
        VendaProdutoAdicionalGrupoRepository repository = new VendaProdutoAdicionalGrupoRepository();
        txtGrupoAdicionaisVenda.removeAllItems();
        txtGrupoAdicionaisVenda.setAutocompletar(true);
        repository.getAll().stream().forEach((adicional) -> {
            txtGrupoAdicionaisVenda.addItem(adicional, adicional);
        });
    }
}
