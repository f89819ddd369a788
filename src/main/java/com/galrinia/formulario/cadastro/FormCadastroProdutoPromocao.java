/*
 * A Swing dialog for registering product promotions. It lists promotions in a table filtered by
 * name, loads a clicked row into the detail fields, and saves new or edited records through the
 * repository. The constructor builds the widgets, fills the table through listar(), loads the
 * state combo, and leaves the fields empty and disabled. Novo and Editar enable the fields.
 * Salvar, or Enter in the date field, turns the fields into a fresh ProdutoPromocao, saves it,
 * then clears and reloads the table. A single shared instance lives in a static field from
 * getInstancia() until fecharFormulario() clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.EstadoPromocao;
import com.galrinia.modelo.ProdutoPromocao;
import com.galrinia.repositorio.ProdutoPromocaoRepository;
import com.galrinia.repositorio.filtro.ProdutoPromocaoFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Non-modal dialog: it sets no modality, so callers keep running after showing it.
 */
public class FormCadastroProdutoPromocao extends javax.swing.JDialog {

    /**
     * Rebuilt on every getFiltro() call; it holds only the name text from the filter box.
     */
    private ProdutoPromocaoFiltro filtro;
    /**
     * Created anew on each listar() call. salvar() reuses the last instance, which is set because
     * the constructor already calls listar().
     */
    private ProdutoPromocaoRepository repository;

    /**
     * Reads ProdutoPromocao's properties so the table model below can map each row object to its
     * columns.
     */
    AnnotationResolver resolver = new AnnotationResolver(ProdutoPromocao.class);
    
    /**
     * Each comma-separated entry pairs a ProdutoPromocao property with its column header, so the
     * table has five columns in this order: id, nome, valorDesconto, dataValidade, estado.
     */
    final ObjectTableModel<ProdutoPromocao> tableModel = new ObjectTableModel(resolver,
       "id:CÓD,"
            + "nome:Nome,"
            + "valorDesconto:%Desconto,"
            + "dataValidade:VALIDADE,"    
            + "estado:ESTADO");

    private JDialog janela;

    /**
     * Backing field for getInstancia(). fecharFormulario() resets it to null so the next request
     * builds a fresh dialog.
     */
    private static FormCadastroProdutoPromocao formProdutoPromocao;
    private JButton btCancelar;
    private JButton btEditar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private UJComboBox cbEstado;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel50;
    private JScrollPane jScrollPane1;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelPrincipal;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbProdutoPromocao;
    private JTextField txtCadastrado;
    private JTextField txtCodigo;
    private JTextField txtFiltroDescricao;
    private JTextField txtNome;
    private JDateChooser txtValidade;
    private JFormattedTextField txtValorDesconto;

    
    /**
     * Builds the widgets first, because every later step uses the table, combo and text fields
     * that initComponents() creates.
     */
    public FormCadastroProdutoPromocao() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Binds Escape across the whole window to the same close routine as the Sair button and
        // the window close box.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Routes the window close event through fecharFormulario() so the static instance is
        // cleared and not just disposed.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        // Starts the model empty so the table can be configured before any data is loaded.
        tableModel.setData(null);
        this.tbProdutoPromocao.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        this.tbProdutoPromocao.setRowHeight(20);
        // Renderers are picked by each column's value class. Ids use the large-font renderer,
        // dates and amounts get their own, and every other type falls back to the Object renderer.
        this.tbProdutoPromocao.setDefaultRenderer(Long.class, renderer);
        this.tbProdutoPromocao.setDefaultRenderer(Object.class, renderer);
        this.tbProdutoPromocao.setDefaultRenderer(LocalDate.class, dataRenderer);
        this.tbProdutoPromocao.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Locks the id column so the code cannot be typed over in the grid.
        tableModel.setColEditable(0, false);
        this.tbProdutoPromocao.setModel(tableModel);
        // Widths are set only for the first four columns; the estado column keeps the table's
        // default width.
        this.tbProdutoPromocao.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbProdutoPromocao.getColumnModel().getColumn(1).setPreferredWidth(250);
        this.tbProdutoPromocao.getColumnModel().getColumn(2).setPreferredWidth(75);
        this.tbProdutoPromocao.getColumnModel().getColumn(3).setPreferredWidth(75);
        // Loads the initial rows; the filter box is still empty here, so the repository receives a
        // blank name filter.
        tableModel.setData(listar());
        // The combo is filled only after the table is loaded, and the fields are cleared last so
        // the form opens empty and disabled.
        populaEstados();
        limparFiltros();
        limparCampos();
    }

    /**
     * Replaces any combo contents with every EstadoPromocao constant, in declaration order.
     */
    private void populaEstados() {
        List<EstadoPromocao> estados = Arrays.asList(EstadoPromocao.values());
        cbEstado.removeAllItems();
        estados.stream().forEach(estado -> cbEstado.addItem(estado));
    }
    /**
     * Lazily creates the shared dialog. After fecharFormulario() it returns a new instance rather
     * than the disposed one.
     */
    public static FormCadastroProdutoPromocao getInstancia() {
        if (formProdutoPromocao == null) {
            formProdutoPromocao = new FormCadastroProdutoPromocao();
        }
        return formProdutoPromocao;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btSair = new JButton();
        btEditar = new JButton();
        panelPrincipal = new JPanel();
        panelDetalhes = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtNome = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtValorDesconto = new JFormattedTextField();
        jLabel5 = new JLabel();
        txtValidade = new JDateChooser();
        cbEstado = new UJComboBox();
        jLabel50 = new JLabel();
        txtCadastrado = new JTextField();
        jLabel2 = new JLabel();
        panelTabelaFiltro = new JPanel();
        panelFiltroDescricao = new JPanel();
        txtFiltroDescricao = new JTextField();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutoPromocao = new JTable();
        // Disposing on close does not by itself clear the static instance; the window listener
        // added in the constructor does that.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // With no native frame, the title shown comes from the inner JInternalFrame.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de caterias de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        panelBotoes.setLayout(new GridLayout(1, 5));

        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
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

        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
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

        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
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

        btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        btEditar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEditar.gif"))); // NOI18N
        btEditar.setText("Editar");
        btEditar.setHorizontalAlignment(SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(0, 0, 550, 30));

        panelPrincipal.setLayout(new AbsoluteLayout());

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel1.setText("Código");
        panelDetalhes.add(jLabel1, new AbsoluteConstraints(2, 25, -1, -1));

        // The code field is read-only; it is filled only from a selected row, and
        // getProdutoPromocao() uses it to tell a new record from an existing one.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(2, 40, 137, -1));

        txtNome.setBackground(new Color(255, 255, 204));
        txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNome.setDisabledTextColor(new Color(0, 0, 0));
        txtNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNome, new AbsoluteConstraints(140, 40, 405, -1));

        jLabel3.setText("Nome da promoção");
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(140, 25, 400, -1));

        jLabel4.setText("%Desconto");
        panelDetalhes.add(jLabel4, new AbsoluteConstraints(3, 60, 130, -1));

        txtValorDesconto.setBackground(new Color(255, 255, 204));
        txtValorDesconto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Allows up to two decimal places, with the separator following the default locale's
        // DecimalFormat symbols.
        txtValorDesconto.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorDesconto.setToolTipText("");
        txtValorDesconto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtValorDesconto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorDesconto, new AbsoluteConstraints(3, 75, 140, -1));

        jLabel5.setText("Validade");
        panelDetalhes.add(jLabel5, new AbsoluteConstraints(140, 60, 150, -1));

        txtValidade.setBackground(new Color(255, 255, 204));
        // The listener goes on the chooser's inner text editor, since key presses reach that
        // component and not the JDateChooser wrapper.
        txtValidade.getDateEditor().getUiComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValidadeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValidade, new AbsoluteConstraints(143, 76, 150, -1));

        cbEstado.setBackground(new Color(255, 255, 204));
        cbEstado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        cbEstado.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        cbEstado.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                cbEstadoKeyPressed(evt);
            }
        });
        panelDetalhes.add(cbEstado, new AbsoluteConstraints(425, 75, 120, 20));

        jLabel50.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel50.setText("Estado");
        panelDetalhes.add(jLabel50, new AbsoluteConstraints(425, 60, 120, -1));

        txtCadastrado.setEditable(false);
        txtCadastrado.setBackground(new Color(255, 255, 204));
        txtCadastrado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtCadastrado, new AbsoluteConstraints(294, 76, 130, -1));

        jLabel2.setText("Cadastrado");
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(295, 60, 70, -1));

        panelPrincipal.add(panelDetalhes, new AbsoluteConstraints(0, 10, 550, 100));

        panelTabelaFiltro.setLayout(new AbsoluteLayout());

        panelFiltroDescricao.setLayout(new BorderLayout());

        txtFiltroDescricao.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new AbsoluteConstraints(3, 2, 545, 25));

        panelTabela.setLayout(new BorderLayout());

        tbProdutoPromocao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // A placeholder empty model; the constructor replaces it with the ObjectTableModel.
        tbProdutoPromocao.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String []
                {

                }
        ));
        // Single selection keeps getSelectedRow() pointing at the one record loaded into the
        // fields.
        tbProdutoPromocao.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbProdutoPromocao.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbProdutoPromocaoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutoPromocao);

        panelTabela.add(jScrollPane1, BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new AbsoluteConstraints(0, 30, 550, 180));

        panelPrincipal.add(panelTabelaFiltro, new AbsoluteConstraints(0, 110, 550, 210));

        jInternalFrame1.getContentPane().add(panelPrincipal, new AbsoluteConstraints(0, 0, -1, 320));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        jInternalFrame1.getAccessibleContext().setAccessibleName("Cadastro de promoção de produtos");

        pack();
    }

    /**
     * Clears and then enables the fields. The code field is now empty, so the next save inserts a
     * new record.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        habilitarCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Also clears the filter text and leaves the fields disabled; the table rows are not reloaded.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
        limparFiltros();
        desabilitarCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Enter in the filter box runs the name search; other keys just edit the text.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarProdutoPromocaos();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void tbProdutoPromocaoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutoPromocaoMouseClicked
        // A single click loads the row. A double click fires this handler again with count 2,
        // which is ignored, but the first click already loaded it.
        if (evt.getClickCount() == 1) {
            pegaProdutoPromocaoSelecionado();
        }
    }//GEN-LAST:event_tbProdutoPromocaoMouseClicked

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btSairActionPerformed

    /**
     * Enter moves to the discount field and selects its text so typing replaces the old value.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorDesconto.grabFocus();
            txtValorDesconto.selectAll();
        }
    }//GEN-LAST:event_txtNomeKeyPressed

    /**
     * Enables the fields without clearing them, so a row loaded earlier keeps its code and the
     * save becomes an update.
     */
    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        habilitarCampos();
    }//GEN-LAST:event_btEditarActionPerformed

    private void txtValorDescontoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorDescontoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValidade.grabFocus();
        }
    }//GEN-LAST:event_txtValorDescontoKeyPressed

    /**
     * Enter in the date field saves at once, ending the Enter-driven sequence nome, desconto,
     * validade.
     */
    private void txtValidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtValidadeKeyPressed

    /**
     * Enter in the state combo jumps back to the date field, where a second Enter saves.
     */
    private void cbEstadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbEstadoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValidade.grabFocus();
        }
    }//GEN-LAST:event_cbEstadoKeyPressed

    /**
     * Reloads the table with the current filter and returns focus to the filter box for the next
     * search.
     */
    public void pesquisarProdutoPromocaos() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Queries with the filter box's text and returns an empty list if the query throws. The error
     * is recorded through ErroERPUtil and not shown to the user.
     */
    public List<ProdutoPromocao> listar() {
        repository = new ProdutoPromocaoRepository();
        List<ProdutoPromocao> lista = new ArrayList<>();
        ProdutoPromocaoFiltro filtro = getFiltro();
        try {
            lista = repository.filtrados(filtro);
            // Clears the filter box after each successful query, so a later reload with no new
            // text lists with an empty name filter.
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Copies a record into the form. Fields are not enabled here, so the user must press Editar
     * before changing them.
     */
    public void setProdutoPromocao(ProdutoPromocao produtoPromocao) {
        txtCodigo.setText(String.valueOf(produtoPromocao.getId()));
        txtNome.setText(produtoPromocao.getNome());
        // Fixes two decimals and shows a comma separator: a discount of 15.5 becomes 15.50 and is
        // displayed as "15,50".
        txtValorDesconto.setText(produtoPromocao.getValorDesconto().setScale(2).toString().replace(".", ","));
        // The entity holds LocalDate values while the chooser works with java.util.Date, so
        // DataUtil converts between them.
        txtValidade.setDate(DataUtil.asDate(produtoPromocao.getDataValidade()));
        txtCadastrado.setText(DataUtil.asString(produtoPromocao.getDataCadastro()));
        cbEstado.setSelectedItem(produtoPromocao.getEstado());
    }

    /**
     * Builds a fresh object from the fields rather than editing the table's row object. It returns
     * null, after alerting the user, when the discount cannot be parsed.
     */
    public ProdutoPromocao getProdutoPromocao() {
        ProdutoPromocao produtoPromocao = new ProdutoPromocao();
        try {
            // A filled code means an existing record keeps its id. An empty code means a new
            // record, which alone gets today as its registration date.
            if (txtCodigo.getText().length() > 0) {
                produtoPromocao.setId(Long.parseLong(txtCodigo.getText()));
            } else {
                produtoPromocao.setDataCadastro(LocalDate.now());
            }
            produtoPromocao.setNome(txtNome.getText().toUpperCase());
            // Turns the comma back into a point so BigDecimal can parse it: "12,5" becomes "12.5",
            // giving 12.5. Empty text throws NumberFormatException and lands in the catch below.
            produtoPromocao.setValorDesconto(new BigDecimal(txtValorDesconto.getText().replace(",",".")));
            produtoPromocao.setEstado((EstadoPromocao) cbEstado.getSelectedItem());
            // With no date chosen, the promotion's validity defaults to today.
            if (txtValidade.getDate() == null) {
                produtoPromocao.setDataValidade(LocalDate.now());
            } else {
                produtoPromocao.setDataValidade(DataUtil.asLocalDate(txtValidade.getDate()));
            }
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor para o desconto que seja válido!");
            txtValorDesconto.grabFocus();
            txtValorDesconto.selectAll();
            return null;
        }
        return produtoPromocao;
    }

    /**
     * Replaces the stored filter each call; blank text passes through as an empty name.
     */
    public ProdutoPromocaoFiltro getFiltro() {
        filtro = new ProdutoPromocaoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    private void limparFiltros() {
        // Null text leaves the field empty.
        txtFiltroDescricao.setText(null);
    }

    /**
     * The state combo and code field are not touched here; only name, date and discount change
     * state. Focus goes to the name field to start entry.
     */
    public void habilitarCampos() {
        txtNome.setEnabled(true);
        txtValidade.setEnabled(true);
        txtValorDesconto.setEnabled(true);
        txtNome.grabFocus();
    }

    public void desabilitarCampos() {
        txtNome.setEnabled(false);
        txtValidade.setEnabled(false);
        txtValorDesconto.setEnabled(false);
    }

    /**
     * Resets the input fields and disables them. The registration date field and combo selection
     * keep their previous values.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtValidade.setDate(null);
        txtValorDesconto.setText(null);
        desabilitarCampos();
    }

    /**
     * Read, save, confirm, then reset. The reload at the end shows the saved row.
     */
    public void salvar() {
        ProdutoPromocao produtoPromocao = getProdutoPromocao();
        // A null result means the discount was invalid and the user was already alerted, so
        // nothing is saved.
        if (produtoPromocao == null) {
            return;
        }
        // Uses the repository created by the most recent listar() call.
        repository.salvarProdutoPromocao(produtoPromocao);
        MensagemUtil.mensagemGrande("Promoção de produtos registrado com sucesso!",
                "Registro de promoção de produtos",
                JOptionPane.INFORMATION_MESSAGE);
        // limparCampos() already disables the fields; the call below repeats that.
        limparCampos();
        desabilitarCampos();
        // Reloads with whatever is in the filter box, then focuses that box.
        pesquisarProdutoPromocaos();
    }

    /**
     * Loads the selected row into the detail fields; it does nothing when no row is selected,
     * because getSelectedRow() returns -1.
     */
    public void pegaProdutoPromocaoSelecionado() {
        int vwSelected = tbProdutoPromocao.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        // The view row index is used directly as the model index.
        ProdutoPromocao produtoPromocao = tableModel.getValue(vwSelected);
        setProdutoPromocao(produtoPromocao);
    }

    /**
     * The same reset as limparCampos(), without clearing the filter.
     */
    public void cancelar() {
        limparCampos();
        desabilitarCampos();
    }

    /**
     * Shared by Sair, Escape and the window close box. Clearing the static reference before
     * dispose() makes getInstancia() build a new dialog next time.
     */
    public void fecharFormulario() {
        formProdutoPromocao = null;
        janela = null;
        dispose();
    }

}
