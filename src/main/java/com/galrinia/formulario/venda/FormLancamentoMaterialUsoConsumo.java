/*
 * A modal-style dialog lets the user search products by any part of their description, pick one,
 * and record it with a quantity and optional description as a use-and-consumption material of the
 * current sale. Control runs keyboard-first: Enter in the search field fills the results table,
 * and Enter or a double-click there copies the chosen product into the code and description
 * fields. Enter then moves from quantity to description, and Enter there (or the button) saves the
 * material, adds it to the sale and refreshes the second tab. That tab lists the sale's launched
 * materials, and its popup menu deletes one. A single shared instance is handed out by
 * getInstancia, and setarVenda must be called before any launch because every launch attaches the
 * material to the venda field.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaMaterialUsoConsumo;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaMaterialUsoConsumoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated, non-resizable dialog holding one internal frame with two tabs, "Lançamento" for
 * search and entry and "Materiais Lançados" for the sale's saved materials.
 */
public class FormLancamentoMaterialUsoConsumo extends javax.swing.JDialog {

    /**
     * Persists and loads the material rows linked to a sale; used by launch, removal and
     * setarVenda.
     */
    private final VendaMaterialUsoConsumoRepository materialUsoConsumoRepository;
    /**
     * Product lookups: description search for the results table and code lookup when a row is
     * confirmed.
     */
    private final ProdutoRepository repository;
    private final AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    /**
     * Column order matters: confirmarProduto reads column 1, which here is the product code, to
     * look the product up again.
     */
    private final ObjectTableModel<ViewProdutoBuscarVenda> tableModel = new ObjectTableModel<>(resolver, "id:ID,codigo:Código,descricao:Descrição");
    private final AnnotationResolver resolverMatlancados = new AnnotationResolver(VendaMaterialUsoConsumo.class);
    /**
     * The "produto.codigo" path makes the first column show the code of each material's nested
     * product.
     */
    private final ObjectTableModel<VendaMaterialUsoConsumo> tableModelMatlancados = new ObjectTableModel<>(resolverMatlancados, "produto.codigo:Código,quantidade:Quantidade,descricao:Descrição");
    /**
     * Cached instance returned by getInstancia; the Escape action sets it back to null so the next
     * call builds a fresh dialog.
     */
    private static FormLancamentoMaterialUsoConsumo formLancamentoMaterialUsoConsumo;
    private JDialog janela;
    /**
     * Sale the launched materials belong to; set through setarVenda and used by lancarMaterial and
     * removerMaterial.
     */
    public Venda venda;
    /**
     * Product chosen by confirmarProduto; lancarMaterial only saves when this is non-null and
     * clears it after each successful launch.
     */
    private Produto produtoSelecionado;

    public FormLancamentoMaterialUsoConsumo() {
        // Components must exist before the table and key bindings below refer to them.
        initComponents();
        materialUsoConsumoRepository = new VendaMaterialUsoConsumoRepository();
        repository = new ProdutoRepository();

        IconeSistema is;
        is = new IconeSistema();
        this.setIconImage(is.iconeDoSistema());

        // Escape is the only way the dialog closes itself, since the close operation is
        // DO_NOTHING_ON_CLOSE and the window has no title bar.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes getInstancia create a new
                // dialog next time instead of returning the disposed one.
                janela = null;
                formLancamentoMaterialUsoConsumo = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 anywhere in the window returns to the search field with its text selected, so typing
        // replaces the previous query.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // Turning auto-resize off lets the preferred widths below (125, 200, 800, wider than the
        // 920-pixel viewport) take effect with horizontal scrolling.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(30);

        // Renderers are chosen by column class: Long and other objects use the large-font
        // renderer, BigDecimal uses the currency renderer.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the empty placeholder model set in initComponents; the column widths must be
        // set after this call because the column model is rebuilt from the new model.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(125);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(800);

        tbMateriaisLancados.setRowHeight(30);
        tbMateriaisLancados.setDefaultRenderer(Long.class, renderer);
        tbMateriaisLancados.setDefaultRenderer(Object.class, renderer);
        tbMateriaisLancados.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbMateriaisLancados.setModel(tableModelMatlancados);
        tbMateriaisLancados.getColumnModel().getColumn(0).setPreferredWidth(125);
        tbMateriaisLancados.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbMateriaisLancados.getColumnModel().getColumn(2).setPreferredWidth(800);
        // Deferred so the focus request runs after pending UI events, once the dialog can actually
        // take focus.
        SwingUtilities.invokeLater(txtPesquisa::requestFocus);
    }

    /**
     * Lazily creates the shared dialog on first use or after Escape cleared it; later calls return
     * the same object with its fields and tables unchanged.
     */
    public static FormLancamentoMaterialUsoConsumo getInstancia() {
        if (formLancamentoMaterialUsoConsumo == null) {
            formLancamentoMaterialUsoConsumo = new FormLancamentoMaterialUsoConsumo();
            // Uses the static search field, which the constructor has just assigned.
            SwingUtilities.invokeLater(txtPesquisa::requestFocus);
        }
        return formLancamentoMaterialUsoConsumo;
    }

    /**
     * Builds the widget tree with absolute positions in the first tab and a border layout in the
     * second, and wires each listener to the handler methods below.
     */
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        menuItemRemover = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        txtPesquisa = new JTextField();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        txtQuantidade = new JTextField();
        txtDescricao = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel4 = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbMateriaisLancados = new JTable();

        menuItemRemover.setFont(new Font("Tahoma", 0, 14));
        // The icon path is resolved through the class loader, so the image must be on the
        // classpath.
        menuItemRemover.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemover.setText("Excluir material");
        menuItemRemover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRemover);

        // Closing is left to the Escape binding in the constructor, which also resets the shared
        // instance.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de material de uso e consumo");
        jInternalFrame1.setVisible(true);

        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisa.setBackground(new Color(255, 255, 204));
        txtPesquisa.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtPesquisa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new AbsoluteConstraints(5, 27, 920, 30));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbRegistros.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
        // Placeholder model with no columns; the constructor swaps in the object table model.
        tbRegistros.setModel(new DefaultTableModel(
            new Object[][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(5, 56, 920, 360));

        jButton1.setFont(new Font("Tahoma", 0, 18));
        jButton1.setText("Confirmar lançamento");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new AbsoluteConstraints(10, 480, 910, 30));

        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Filtro de busca de material (Informe o nome/descrição do item abaixo)");
        jPanel1.add(jLabel1, new AbsoluteConstraints(5, 7, 900, 20));

        txtQuantidade.setFont(new Font("Tahoma", 0, 20));
        txtQuantidade.setForeground(new Color(0, 0, 0));
        // Quantity defaults to 1, and lancarMaterial restores this value after each launch.
        txtQuantidade.setText("1");
        txtQuantidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidade.setCaretColor(new Color(0, 0, 0));
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel1.add(txtQuantidade, new AbsoluteConstraints(180, 440, 130, 30));

        txtDescricao.setFont(new Font("Tahoma", 0, 20));
        txtDescricao.setForeground(new Color(0, 0, 0));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.setCaretColor(new Color(0, 0, 0));
        txtDescricao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
        });
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, new AbsoluteConstraints(310, 440, 610, 30));

        jLabel2.setFont(new Font("Tahoma", 0, 14));
        jLabel2.setText("Descrição");
        jPanel1.add(jLabel2, new AbsoluteConstraints(310, 420, 610, 20));

        jLabel3.setFont(new Font("Tahoma", 0, 14));
        jLabel3.setText("Quantidade");
        jPanel1.add(jLabel3, new AbsoluteConstraints(180, 420, 70, 20));

        txtCodigo.setFont(new Font("Tahoma", 0, 20));
        txtCodigo.setForeground(new Color(0, 0, 0));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.setCaretColor(new Color(0, 0, 0));
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtCodigo, new AbsoluteConstraints(10, 440, 170, 30));

        jLabel4.setFont(new Font("Tahoma", 0, 14));
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new AbsoluteConstraints(10, 420, 170, 20));

        jTabbedPane1.addTab("Lançamento", jPanel1);

        jPanel2.setLayout(new BorderLayout());

        jScrollPane2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbMateriaisLancados.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
        tbMateriaisLancados.setModel(new DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        // Right-clicking the launched-materials table opens the menu whose only item runs
        // removerMaterial.
        tbMateriaisLancados.setComponentPopupMenu(jPopupMenu1);
        tbMateriaisLancados.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbMateriaisLancadosMouseClicked(evt);
            }
        });
        tbMateriaisLancados.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbMateriaisLancadosKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tbMateriaisLancados);

        jPanel2.add(jScrollPane2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Materiais Lançados", jPanel2);

        jInternalFrame1.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Fixed size of 946 by 575 fits the absolute layout, whose widest components reach x =
        // 925.
        setBounds(0, 0, 946, 575);
    }

    /**
     * Enter runs the search; other keys just edit the query.
     */
    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Only a double-click confirms, so single clicks can move the selection freely.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            confirmarProduto();
        }
    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                confirmarProduto();
                break;
            case KeyEvent.VK_F5:
                txtPesquisa.grabFocus();
                break;
        }
    }

    /**
     * Enter moves on to the description only once a product code is present, keeping the user in
     * the entry fields in order.
     */
    private void txtQuantidadeKeyPressed(KeyEvent evt) {
        if (txtCodigo.getText().trim().length() > 0) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                txtDescricao.grabFocus();
                txtDescricao.selectAll();
            }
        }
    }

    /**
     * Selecting the text on focus lets the product description filled in by confirmarProduto be
     * overwritten by typing.
     */
    private void txtDescricaoFocusGained(FocusEvent evt) {
        txtDescricao.selectAll();
    }

    /**
     * Saving from the keyboard requires a non-empty code field, which confirmarProduto fills; the
     * button path calls lancarMaterial without this check.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtCodigo.getText().trim().length() > 0) {
                lancarMaterial();
            }
        }
    }

    /**
     * Enter in the code field only moves focus; typing a code here does not itself select a
     * product.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        lancarMaterial();
    }

    private void tbMateriaisLancadosMouseClicked(MouseEvent evt) {
    }

    private void tbMateriaisLancadosKeyPressed(KeyEvent evt) {
    }

    private void menuItemRemoverActionPerformed(ActionEvent evt) {
        removerMaterial();
    }

    /**
     * Returns an empty list when the query is blank (after telling the user) or when the
     * repository call throws; the exception is recorded by ErroERPUtil instead of being
     * propagated.
     */
    private List<ViewProdutoBuscarVenda> listar() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            if (txtPesquisa.getText().trim().length() > 0) {
                // Matches the trimmed text against any part of the description, so "paraf" can
                // find items whose description contains it anywhere.
                list = repository.produtosPorDescricaoQualquerParteViewsSomenteProdutos(txtPesquisa.getText().trim());
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do item a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Reloads the results table and moves focus to it with the first row selected, so Enter at
     * once confirms the top match.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbProdutos() {
        return tbRegistros;
    }

    /**
     * Replaces the table reference only; listeners, renderers and the model set up earlier stay on
     * the old table.
     */
    public void setTbProdutos(JTable tbProdutos) {
        this.tbRegistros = tbProdutos;
    }

    public JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    /**
     * Assigns the static field, so the change is seen by every instance and by getInstancia's
     * focus request.
     */
    public void setTxtPesquisa(JTextField txtPesquisa) {
        FormLancamentoMaterialUsoConsumo.txtPesquisa = txtPesquisa;
    }

    /**
     * Copies the selected result into the entry fields by looking the product up again through its
     * code, then hands focus to the quantity field.
     */
    private void confirmarProduto() {
        try {
            if (tableModel.getRowCount() > 0) {
                // Column 1 is the Código column of tableModel, so the code string is what gets
                // passed to the repository lookup.
                Optional<String> valor = Optional.ofNullable(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 1).toString());
                if (valor.isPresent()) {
                    // The lookup result is dereferenced right away; any exception from here is
                    // caught below and recorded, leaving the fields filled so far as they were.
                    produtoSelecionado = repository.buscarPorCodidoBarras(valor.get());
                    txtCodigo.setText(produtoSelecionado.getCodigo());
                    txtDescricao.setText(produtoSelecionado.getDescricao());
                    tbRegistros.requestFocus();
                    tbRegistros.getSelectionModel().clearSelection();
                    // Selection is reset to the first row so a later return to the table starts
                    // from the top.
                    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    txtQuantidade.grabFocus();
                    txtQuantidade.selectAll();
                } else {
                    produtoSelecionado = null;
                }

            } else {
                // An empty results table sends the user back to the search field instead of trying
                // to read a row.
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Builds a material from produtoSelecionado, the typed description and the parsed quantity,
     * attaches it to venda, saves it, and resets the entry fields for the next item.
     */
    private void lancarMaterial() {
        if (produtoSelecionado != null) {
            VendaMaterialUsoConsumo material;
            // A blank description picks the three-argument constructor; otherwise the text is
            // uppercased and trimmed, e.g. " parafuso m6 " becomes "PARAFUSO M6".
            if (txtDescricao.getText().trim().length() > 0) {
                material = new VendaMaterialUsoConsumo(venda, produtoSelecionado, txtDescricao.getText().toUpperCase().trim(), CampoUtil.retornaBigDecimalNFe(txtQuantidade.getText()));
            } else {
                material = new VendaMaterialUsoConsumo(venda, produtoSelecionado, CampoUtil.retornaBigDecimalNFe(txtQuantidade.getText()));
            }
            // The material is added to the sale's list before saving, and the table is then
            // refreshed from that in-memory list rather than from the repository.
            venda.adicionarMaterialUsoConsumo(material);
            materialUsoConsumoRepository.salvar(material);
            tableModelMatlancados.setData(venda.getMateriaisUsoConsumo());
            produtoSelecionado = null;
            // The fields are cleared and produtoSelecionado reset so the same product cannot be
            // launched twice without confirming it again.
            txtCodigo.setText(null);
            txtDescricao.setText(null);
            txtQuantidade.setText("1");
            MensagemUtil.mensagemGrande("Material adicionado com sucesso...");
        } else {
            MensagemUtil.mensagemGrande("Informe um item para lançamento");
        }
        // Both branches end on the search field with its text selected, ready for the next query.
        txtPesquisa.grabFocus();
        txtPesquisa.selectAll();
    }

    /**
     * Binds the dialog to a sale and fills the launched-materials tab with that sale's rows as
     * stored in the repository.
     */
    public void setarVenda(Venda venda) {
        this.venda = venda;
        tableModelMatlancados.setData(materialUsoConsumoRepository.porVenda(venda));
    }

    /**
     * Deletes the selected launched material after a confirmation dialog; with no row selected it
     * only shows a message.
     */
    private void removerMaterial() {
        if (isProdutoSelecionado()) {
            MensagemUtil.mensagemGrande("Selecione um material já lançado para poder remover.");
        } else {
            if (MensagemUtil.confirmacao("Excluir material lançado ?")) {
                // Removes the selected row's material from the repository and from venda's list.
                // The table is then reloaded from the repository.
                VendaMaterialUsoConsumo item = tableModelMatlancados.getValue(tbMateriaisLancados.getSelectedRow());
                // Deletion happens in the repository first and then in the sale's in-memory list,
                // so both stay in step before the table is reloaded.
                materialUsoConsumoRepository.excluir(item);
                venda.getMateriaisUsoConsumo().remove(item);
                tableModelMatlancados.setData(materialUsoConsumoRepository.porVenda(venda));
            }
        }
    }

    // Returns true when no launched material is selected
    private boolean isProdutoSelecionado() {
        // Reads the selection of the launched-materials table, not the search results table.
        ListSelectionModel selecao = tbMateriaisLancados.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JMenuItem menuItemRemover;
    private JTable tbMateriaisLancados;
    private JTable tbRegistros;
    /**
     * These four fields are static, so every instance of the dialog shares the same text fields.
     */
    public static JTextField txtCodigo;
    public static JTextField txtDescricao;
    public static JTextField txtPesquisa;
    public static JTextField txtQuantidade;
    // End of variables declaration
}
