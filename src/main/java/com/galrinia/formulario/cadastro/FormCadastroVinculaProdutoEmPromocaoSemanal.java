/*
 * Lets the user search products by description or code, pick one of the active weekly promotions
 * for each row along with a promotional value, and link them. Pressing Enter in the filter field
 * queries ProdutoRepository, wraps each product in a ProdutoPromocaoDTO and loads the rows into an
 * ObjectTableModel bound to the table. Edits happen in place: the promotion column uses a combo
 * box of active promotions, the value column is reformatted when its editor closes, and F5 saves
 * every row that has a promotion chosen. A single shared dialog is handed out by getInstancia and
 * cleared on close, so the next call builds a new one.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.dto.ProdutoPromocaoDTO;
import com.galrinia.helpers.cadastro.CadastrarProdutoNaPromocaoSemana;
import com.galrinia.helpers.cadastro.RetornaListaPromocaoSemanalAtiva;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.jtable.BotalSalvarTabelaVinculaProdutoPromoca;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class FormCadastroVinculaProdutoEmPromocaoSemanal extends JDialog  {

    private ProdutoRepository repository;
    private AnnotationResolver resolver;
    private ObjectTableModel<ProdutoPromocaoDTO> tableModel;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario sets it back to null, so after
     * Escape or closing the window a fresh dialog with a newly loaded promotion list is created.
     */
    private static FormCadastroVinculaProdutoEmPromocaoSemanal form;

    public FormCadastroVinculaProdutoEmPromocaoSemanal() {
        initComponents();

        repository = new ProdutoRepository();
        resolver   = new AnnotationResolver(ProdutoPromocaoDTO.class);

        // Each entry maps a DTO property path to a column header and fixes the column order that
        // every index below relies on: 0 code, 1 description, 2 sale price, 3 promotion, 4 value,
        // 5 action.
        tableModel = new ObjectTableModel(resolver, "produto.codigo:Código,produto.descricao:Descrição,produto.precoVenda:Venda,promocao:Promocão,valor:Valor,botao:Ação");

        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape and the window close both go through fecharFormulario, so the shared instance is
        // reset however the dialog is dismissed.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 anywhere in the focused dialog saves all rows at once.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false), "VK_F5");
        getRootPane().getActionMap().put("VK_F5", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                salvar();
            }
        });

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        // With auto-resize off, the preferred widths set below are kept as given; they add up to
        // 1035 pixels (155+400+100+180+100+100), just under the 1040-pixel scroll pane.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Only the promotion, value and action columns are marked editable here; code, description
        // and sale price are left as they are.
        tableModel.setColEditable(3, true);
        tableModel.setColEditable(4, true);
        tableModel.setColEditable(5, true);

        // Setting this model rebuilds the table's columns from it, which is why the widths and the
        // promotion editor are applied only after this call; done earlier, they would be discarded
        // with the old columns.
        tbRegistros.setModel(tableModel);
        // Renderers are picked by each column's class, so BigDecimal columns get the currency
        // renderer and the others the large-font one.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(155);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(180);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistros.setRowHeight(30);

        RetornaListaPromocaoSemanalAtiva retornaListaPromocaoSemanalAtiva = new RetornaListaPromocaoSemanalAtiva();

        // The combo is filled once, when the dialog is built, so promotions that become active
        // later appear only after the dialog is closed and opened again.
        JComboBox<PromocaoSemana> promocoesDaSemana = new JComboBox(retornaListaPromocaoSemanalAtiva.ativas().toArray());
        ((JLabel) promocoesDaSemana.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        TableColumn PRomocao = tbRegistros.getColumnModel().getColumn(3);
        PRomocao.setCellEditor(new DefaultCellEditor(promocoesDaSemana));

        // Column 5 is the editable action column backed by the DTO's botao property.
        BotalSalvarTabelaVinculaProdutoPromoca botalSalvarTabelaVinculaProdutoPromoca = new BotalSalvarTabelaVinculaProdutoPromoca(tbRegistros, 5);

    }

    /**
     * Creates the dialog on the first call or after fecharFormulario has cleared it; otherwise
     * returns the same window with its rows and unsaved edits intact.
     */
    public static FormCadastroVinculaProdutoEmPromocaoSemanal getInstancia() {
        if (form == null) {
            form = new FormCadastroVinculaProdutoEmPromocaoSemanal();
        }
        return form;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        scrooPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        // The dialog has no native frame; the internal frame inside it supplies the visible title
        // bar, and all components sit at fixed pixel positions in absolute layouts.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de promoções semanais");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoes.setBackground(new java.awt.Color(0, 0, 0));
        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 0));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CADASTRO DE PROMOÇÕES EM PRODUTOS");
        panelBotoes.add(jLabel2);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1070, 40));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setText("Filtro por nome da promoção");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 610, -1));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 1045, 30));

        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                tbRegistrosPropertyChange(evt);
            }
        });
        scrooPane.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(scrooPane, new org.netbeans.lib.awtextra.AbsoluteConstraints(13, 113, 1040, 390));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1070, 573));

        jInternalFrame1.getAccessibleContext().setAccessibleName("Cadastro de promoção de produtos");

        pack();
    }

    /**
     * Searching runs only on Enter, not on each keystroke.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {

        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarPromocaoSemanas();
        }
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void tbRegistrosPropertyChange(java.beans.PropertyChangeEvent evt) {

        // Swing fires this property when a cell editor is installed or removed; requiring that the
        // table is no longer editing keeps only the moment an edit ends.
        if ("tableCellEditor".equals(evt.getPropertyName())) {
            if (!(tbRegistros.isEditing())) {
                int linha = tbRegistros.getSelectedRow();
                int coluna = tbRegistros.getSelectedColumn();
                // Only the value column, index 4, is reformatted; edits to the promotion and
                // action columns pass through untouched.
                if ((linha != -1) && (coluna != -1) && (coluna == 4)) {
                    String quantidade;
                    quantidade = (String) tbRegistros.getValueAt(linha, coluna);
                    EditarValor(quantidade, linha);
                }
            }
        }

    }

    public void pesquisarPromocaoSemanas() {
        // Replaces all rows, so promotions and values chosen but not yet saved are lost on a new
        // search.
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    public List<ProdutoPromocaoDTO> listar() {

        List<ProdutoPromocaoDTO> lista = new ArrayList<>();
        List<Produto> produtos = new ArrayList<>();

        // The filter text is upper-cased before the query, and each match is wrapped in a new DTO,
        // one row per product.
        produtos = repository.findAllByDescricaoOrCodigo(txtFiltroDescricao.getText().toUpperCase());
        produtos.stream().forEach(p -> {
            ProdutoPromocaoDTO item = new ProdutoPromocaoDTO(p);
            lista.add(item);
        });

        return lista;
    }

    /**
     * Links every listed product that has a promotion chosen to it at the value typed, as each
     * row's own button does.
     */
    public void salvar() {
        // A single helper instance registers every qualifying row, in model order.
        CadastrarProdutoNaPromocaoSemana promocao = new CadastrarProdutoNaPromocaoSemana();
        tableModel.getData().stream().filter(item -> item.getPromocao() != null).forEach(promocao::cadastrar);
    }

    public void pegaPromocaoSemanaSelecionado() {

    }

    /**
     * Clearing the static reference before dispose makes getInstancia build a new dialog next time
     * instead of returning the disposed one.
     */
    public void fecharFormulario() {
        form = null;
        janela = null;
        dispose();
    }

    /**
     * Parses the current text of the value cell into a BigDecimal with FormatterUtil.currency,
     * then formats it with the DF2 pattern and writes it back into the model at the same row, so
     * the cell shows a normalized amount after each edit.
     */
    public void EditarValor(String valorNovo, int linha) {

        BigDecimal quantidade = FormatterUtil.currency(String.valueOf(tbRegistros.getValueAt(linha, 4)));

        tableModel.setValueAt(
            FormatterUtil.currency(quantidade, FormatterUtil.DF2), linha, 4);

    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JScrollPane scrooPane;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtFiltroDescricao;
}
