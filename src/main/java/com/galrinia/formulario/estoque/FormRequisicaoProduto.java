/*
 * Edits the products of one stock requisition in a Swing dialog. The user types a code and a
 * quantity and presses Enter. AdicionarProdutoRequisicaoFormulario adds the line to the static
 * requisicaoSelecionada, and the table and total are redrawn from it. setarRequisicao must bind a
 * requisition before any save, serve or close, because those paths read requisicaoSelecionada
 * directly. Saving goes through getRequisicao, which copies the description, carteira and table
 * rows into the entity, then RequisicaoRepository, then a refresh of the FormRequisicao list. A
 * single instance is kept in a static field and cleared on save or close, so the next getInstancia
 * call builds new components.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.EEstadoRequisicao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.AdicionarProdutoRequisicaoFormulario;
import com.galrinia.helpers.estoque.RequisicaoCriarMovimentoCarteira;
import com.galrinia.helpers.estoque.RequisicaoRemoverProduto;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.Requisicao;
import com.galrinia.modelo.RequisicaoProduto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.RequisicaoRepository;
import com.galrinia.repositorio.filtro.RequisicaoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.SwingConstants;

import org.apache.commons.lang3.StringUtils;

public class FormRequisicaoProduto extends javax.swing.JDialog {

    /**
     * Static, so the requisition bound by setarRequisicao outlives any one dialog.
     * fecharFormulario, salvar, baixar and adicionarProduto all read it, so it must be set before
     * any of them runs.
     */
    public static Requisicao requisicaoSelecionada;
    private JDialog janela;
    /**
     * Holds the shared dialog returned by getInstancia. It is set to null on close and on save, so
     * the next dialog is always built fresh rather than reused with stale fields.
     */
    private static FormRequisicaoProduto formRequisicaoProduto;
    private RequisicaoRepository repository;
    private RequisicaoFiltro filtro;
    AnnotationResolver resolver = new AnnotationResolver(RequisicaoProduto.class);
    /**
     * The column order matters: column 0 is the row's selection flag and columns 1 to 4 are read
     * through nested properties. The editable index at 66 and the five widths at 69 to 73 all
     * assume this order.
     */
    final ObjectTableModel<RequisicaoProduto> tableModel = new ObjectTableModel<>(resolver, "selecionado,produto.codigo:CÓDIGO,produto.descricao:PRODUTO,quantidade:QTDE,total:R$_TOTAL");

    public FormRequisicaoProduto() {
        initComponents();
        repository = new RequisicaoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the preferred widths below stay as set and the scroll pane scrolls
        // sideways instead of squeezing the columns.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(20);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();
        // Renderers are chosen by column class. Boolean draws the selection flag, BigDecimal draws
        // the total as money, and Long and Object share the plain text renderer.
        tbProdutos.setDefaultRenderer(java.lang.Long.class, renderer);
        tbProdutos.setDefaultRenderer(java.lang.Object.class, renderer);
        tbProdutos.setDefaultRenderer(java.lang.Boolean.class, selecionaRenderer);
        tbProdutos.setDefaultRenderer(java.math.BigDecimal.class, moedaRenderer);
        // Only the selection column can be edited, so a user can tick rows for
        // removerItemSelecionado but cannot change code, quantity or total in place.
        tableModel.setColEditable(0, true);
        // This model replaces the placeholder DefaultTableModel that initComponents installs, so
        // it must come after initComponents.
        tbProdutos.setModel(tableModel);

        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(100);

        // The binding sits on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape fires whichever
        // child has focus and closes through the same path as the window button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, Boolean.FALSE);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The close button goes through fecharFormulario as well, so both ways of leaving run the
        // same auto-save checks.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        // Default description for a new requisition. setarRequisicao overwrites it only when the
        // bound requisition has a non-blank description.
        txtDescricao.setText("Requisição de produtos");
        // Fills the carteira combo before setarRequisicao runs, so that its setSelectedItem has
        // items to choose from.
        limparCampos();
    }

    /**
     * Builds the dialog lazily on first use. Because salvar and fecharFormulario null the field, a
     * dialog closed earlier is never handed out again.
     */
    public static FormRequisicaoProduto getInstancia() {
        if (formRequisicaoProduto == null) {
            formRequisicaoProduto = new FormRequisicaoProduto();
        }
        return formRequisicaoProduto;
    }

    /**
     * Lays out every component with absolute coordinates. The table gets a throwaway four-column
     * model here, which the constructor replaces with tableModel.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btGravarRequisicao = new javax.swing.JButton();
        jXTitledPanel1 = new org.jdesktop.swingx.JXTitledPanel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        btProcurarPorDescricao = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        lbTotal = new javax.swing.JLabel();
        jXTitledPanel2 = new org.jdesktop.swingx.JXTitledPanel();
        jLabel2 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        cbCarteira = new javax.swing.JComboBox<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REQUISIÇÕES DE PRODUTOS");
        // The dialog has no native frame, so the inner JInternalFrame provides the visible title
        // bar. Escape and the window listener are the exits the constructor wires up.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Inserção de produtos na auditoria");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma Mono", 0, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("INSERÇÃO DE PRODUTOS NA REQUISIÇÃO");
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        painelPrincipal.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 665, 29));

        jPanel2.setLayout(new java.awt.GridLayout(1, 6));

        btGravarRequisicao.setFont(new java.awt.Font("Tahoma Mono", 0, 16)); // NOI18N
        btGravarRequisicao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        btGravarRequisicao.setText("GRAVAR REQUISIÇÃO DE PRODUTOS");
        btGravarRequisicao.setHorizontalAlignment(SwingConstants.LEFT);
        btGravarRequisicao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravarRequisicaoActionPerformed(evt);
            }
        });
        jPanel2.add(btGravarRequisicao);

        btBaixarRequisicao = new javax.swing.JButton();
        btBaixarRequisicao.setFont(new java.awt.Font("Tahoma Mono", 0, 16)); // NOI18N
        btBaixarRequisicao.setText("BAIXAR REQUISIÇÃO");
        // Unlike the other buttons, this one calls baixar directly from a lambda.
        btBaixarRequisicao.addActionListener(evt -> baixar());
        jPanel2.add(btBaixarRequisicao);

        painelPrincipal.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 32, 655, 30));

        jXTitledPanel1.setBorder(null);
        jXTitledPanel1.setTitle("PRODUTOS DA REQUISIÇÃO");
        jXTitledPanel1.setTitleFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jXTitledPanel1.getContentContainer().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jXTitledPanel1.getContentContainer().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 160, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma Mono", 0, 14)); // NOI18N
        jLabel3.setText("CÓDIGO");
        jXTitledPanel1.getContentContainer().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 20));

        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jXTitledPanel1.getContentContainer().add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 20, 160, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma Mono", 0, 14)); // NOI18N
        jLabel5.setText("QUANTIDADE");
        jXTitledPanel1.getContentContainer().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 0, -1, 20));

        // Placeholder contents only; nothing reads these four empty rows once the constructor sets
        // tableModel.
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbProdutos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbProdutos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutos);

        jXTitledPanel1.getContentContainer().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 650, 330));

        btProcurarPorDescricao.setFont(new java.awt.Font("Tahoma Mono", 0, 14)); // NOI18N
        btProcurarPorDescricao.setText("Buscar produtos");
        btProcurarPorDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcurarPorDescricaoActionPerformed(evt);
            }
        });
        jXTitledPanel1.getContentContainer().add(btProcurarPorDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 20, 200, 20));

        jButton1.setFont(new java.awt.Font("Tahoma Light", 0, 12)); // NOI18N
        jButton1.setText("Remover");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jXTitledPanel1.getContentContainer().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 20, 130, 20));

        jPanel3.setLayout(new java.awt.BorderLayout());

        lbTotal.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbTotal.setForeground(new java.awt.Color(204, 0, 0));
        jPanel3.add(lbTotal, java.awt.BorderLayout.CENTER);

        jXTitledPanel1.getContentContainer().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 0, 330, 20));

        painelPrincipal.add(jXTitledPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 180, 655, 400));

        jXTitledPanel2.setBorder(null);
        jXTitledPanel2.setInheritAlpha(false);
        jXTitledPanel2.setTitle("DETALHES DA REQUISIÇÃO");
        jXTitledPanel2.setTitleFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jXTitledPanel2.getContentContainer().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma Mono", 0, 14)); // NOI18N
        jLabel2.setText("DESCRIÇÃO");
        jXTitledPanel2.getContentContainer().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 0, 130, 20));

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 650, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma Mono", 0, 14)); // NOI18N
        jLabel4.setText("CARTEIRA");
        jXTitledPanel2.getContentContainer().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 36, 130, 30));

        jXTitledPanel2.getContentContainer().add(cbCarteira, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 650, -1));

        painelPrincipal.add(jXTitledPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 68, 655, 110));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 663, 580));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void btGravarRequisicaoActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Enter on the quantity adds the product, returns focus to the code field and puts 1 back as
     * the default quantity for the next entry.
     */
    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionarProduto();
            txtCodigo.grabFocus();
            txtQuantidade.setText("1");
        }
    }

    /**
     * Opens the shared product search dialog. This form's state is not passed to it here.
     */
    private void btProcurarPorDescricaoActionPerformed(java.awt.event.ActionEvent evt) {
        JDialog janela = FormPesquisaProdutoRequisicao.getInstancia();
        ChamarDialog.chamar(janela, Boolean.FALSE);
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCodigo.grabFocus();
        }
    }

    /**
     * Enter on the code moves to the quantity and selects the prefilled 1, so typing a number
     * replaces it instead of appending to it.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidade.grabFocus();
            txtQuantidade.setText("1");
            txtQuantidade.selectAll();
        }
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        removerItemSelecionado();
    }

    /**
     * The singleton is cleared and the dialog disposed before any save. salvar clears and disposes
     * again, which leaves the same end state. A requisition with items is saved only while
     * PENDENTE. With no items, it is saved only if it already has an id and is PENDENTE. For
     * example, a new requisition with zero items is dropped without touching the repository.
     */
    private void fecharFormulario() {
        janela = null;
        formRequisicaoProduto = null;
        dispose();
        //Se tiver itens eu grava
        if (requisicaoSelecionada.getRequisicoesProduto().size() > 0) {
            if (requisicaoSelecionada.getEstado().equals(EEstadoRequisicao.PENDENTE)) {
                salvar();
            }
        } else {
            if (requisicaoSelecionada.getId() != null && requisicaoSelecionada.getEstado().equals(EEstadoRequisicao.PENDENTE)) {
                salvar();
            }
        }
    }

    /**
     * Empties the combo and reloads every carteira from the repository. Any earlier selection is
     * lost, which is why adicionarProduto restores it.
     */
    private void buscarCarteiras() {
        cbCarteira.removeAllItems();
        repository.getCarteiras().stream().forEach(carteira -> {
            cbCarteira.addItem(carteira);
        });
    }

    /**
     * The table shows the requisition's own list, so changes made through the requisition appear
     * after this call. The total's decimal point is shown as a comma, for example 12.50 becomes
     * "TOTAL DOS PRODUTOS R$ 12,50".
     */
    private void listarProdutos(Requisicao requisicao) {
        tableModel.setData(requisicao.getRequisicoesProduto());
        lbTotal.setText("TOTAL DOS PRODUTOS R$ " + requisicao.totalRequisicao().toString().replace(".", ","));
    }

    /**
     * getRequisicao must run first so the entity reflects the screen before it is persisted. The
     * FormRequisicao list is then refreshed so the saved requisition shows there.
     */
    private void salvar() {
        getRequisicao();
        repository.salvar(requisicaoSelecionada);
        janela = null;
        formRequisicaoProduto = null;
        FormRequisicao.getInstancia().listar();
        dispose();

    }

    /**
     * Serves the requisition on screen: atender lowers each product's stock and marks it
     * ATENDIDA; the products and the requisition are then saved and its carteira debited with the
     * total.
     */
    private void baixar() {
        getRequisicao();
        // Nothing is saved or debited unless atender returns 0. For any other result the dialog
        // stays open and unchanged on screen.
        if (requisicaoSelecionada.atender() == 0) {
            ProdutoRepository produtoRepository = new ProdutoRepository();
            // Each product is saved on its own, so the stock changes made by atender are persisted
            // before the requisition itself.
            requisicaoSelecionada.getRequisicoesProduto().forEach(item -> produtoRepository.salvar(item.getProduto()));
            salvar();
            // Runs after salvar, so the carteira movement is created only once the requisition has
            // been written.
            RequisicaoCriarMovimentoCarteira.criar(requisicaoSelecionada);
        }
    }

    private void getRequisicao() {
        // The description is stored in upper case. Creation date is set only on the first save;
        // the user is overwritten with the current value on every save.
        requisicaoSelecionada.setDescricao(txtDescricao.getText().toUpperCase());
        requisicaoSelecionada.setCarteira((Carteira) cbCarteira.getSelectedItem());
        if (!requisicaoSalva()) {
            requisicaoSelecionada.setDataCriacao(LocalDateTime.now());
        }
        requisicaoSelecionada.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        // The stored total is set to zero here. The on-screen total at listarProdutos comes from
        // totalRequisicao instead.
        requisicaoSelecionada.setValorTotal(BigDecimal.ZERO);
        // The table's current list becomes the requisition's item list, so the rows on screen are
        // exactly what gets saved.
        requisicaoSelecionada.setRequisicoesProduto(tableModel.getData());
    }

    /**
     * A blank quantity falls back to 1. A comma decimal is turned into a dot before it is passed
     * on, for example "2,5" becomes "2.5".
     */
    private void adicionarProduto() {
        if (txtQuantidade.getText().trim().length() < 1) {
            txtQuantidade.setText("1");
        }
        // The helper receives the raw code text and the requisition itself. The table is redrawn
        // from the requisition right after, rather than from anything the helper returns.
        AdicionarProdutoRequisicaoFormulario.adicionar(txtCodigo.getText(), txtQuantidade.getText().replaceAll(",", "."), requisicaoSelecionada);
        listarProdutos(requisicaoSelecionada);
        // limparCampos also reloads the carteiras. Refilling an empty combo selects the first
        // item, so the earlier carteira choice is selected again afterwards.
        Object carteiraSelecionada = cbCarteira.getSelectedItem();
        limparCampos();
        cbCarteira.setSelectedItem(carteiraSelecionada);
    }

    /**
     * Resets the entry fields for the next product: the code is cleared, the quantity goes back to
     * 1 and the carteira list is reloaded.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtQuantidade.setText("1");
        buscarCarteiras();
    }

    /**
     * Writes the static field even though it is called on an instance. Description and carteira
     * are copied to the screen only when the description is non-blank, so a new requisition keeps
     * the default text and the first carteira. Pending requisitions get an editable form and all
     * others a locked one.
     */
    public void setarRequisicao(Requisicao requisicao) {
        this.requisicaoSelecionada = requisicao;
        if (StringUtils.isNotBlank(requisicaoSelecionada.getDescricao())) {
            txtDescricao.setText(requisicaoSelecionada.getDescricao());
            cbCarteira.setSelectedItem(requisicao.getCarteira());
        }
        listarProdutos(requisicaoSelecionada);
        if (!requisicaoSelecionada.requisicaoPendente()) {
            bloquearCampos();
        } else {
            habilitarCampos();
        }

    }

    /**
     * Enables the save, serve and search actions and the description. The code and quantity fields
     * are made editable, and focus goes to the code so entry can start at once.
     */
    private void habilitarCampos() {
        btGravarRequisicao.setEnabled(Boolean.TRUE);
        btBaixarRequisicao.setEnabled(Boolean.TRUE);
        btProcurarPorDescricao.setEnabled(Boolean.TRUE);
        txtDescricao.setEnabled(Boolean.TRUE);
        txtCodigo.setEditable(Boolean.TRUE);
        txtQuantidade.setEditable(Boolean.TRUE);
        txtCodigo.grabFocus();
    }

    /**
     * Disables saving, serving, searching and the entry fields, including the carteira combo, for
     * a requisition that is no longer pending.
     */
    private void bloquearCampos() {
        btGravarRequisicao.setEnabled(Boolean.FALSE);
        btBaixarRequisicao.setEnabled(Boolean.FALSE);
        btProcurarPorDescricao.setEnabled(Boolean.FALSE);
        txtDescricao.setEnabled(Boolean.FALSE);
        txtCodigo.setEnabled(Boolean.FALSE);
        txtQuantidade.setEnabled(Boolean.FALSE);
        cbCarteira.setEnabled(Boolean.FALSE);
    }

    /**
     * Only rows whose selection flag is ticked are affected. They go to RequisicaoRemoverProduto
     * first and are then removed from the requisition one by one. If nothing is ticked, the list
     * is empty and the table is just redrawn. Cancelling returns focus to the code field.
     */
    private void removerItemSelecionado() {
        if (MensagemUtil.confirmacao("<html><h1>Prosseguir com remoção de produtos selecionados ?</h1></html>")) {
            List<RequisicaoProduto> selecionados = tableModel.getData().stream().filter(item -> item.isSelecionado()).collect(Collectors.toList());
            RequisicaoRemoverProduto.remover(selecionados);
            selecionados.stream().forEach(produto -> {
                requisicaoSelecionada.remover(produto);
            });
            listarProdutos(requisicaoSelecionada);
        } else {
            txtCodigo.requestFocus();
        }
    }

    /**
     * A requisition counts as saved only when it has an id. getRequisicao uses this to set the
     * creation date once, and only for new requisitions.
     */
    private boolean requisicaoSalva() {
        if (requisicaoSelecionada.getId() == null) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }
    }

    private javax.swing.JButton btBaixarRequisicao;
    private javax.swing.JButton btGravarRequisicao;
    private javax.swing.JButton btProcurarPorDescricao;
    /**
     * Raw combo type. Its items are the Carteira objects loaded by buscarCarteiras, and
     * getRequisicao casts the selection back to Carteira.
     */
    private javax.swing.JComboBox cbCarteira;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private org.jdesktop.swingx.JXTitledPanel jXTitledPanel1;
    private org.jdesktop.swingx.JXTitledPanel jXTitledPanel2;
    private javax.swing.JLabel lbTotal;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbProdutos;
    /**
     * Public and static, so it can be reached without an instance. Each new dialog built by
     * initComponents replaces the text field it points to.
     */
    public static javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    /**
     * Public and static like txtCodigo, and likewise replaced each time a new dialog runs
     * initComponents.
     */
    public static javax.swing.JTextField txtQuantidade;
}
