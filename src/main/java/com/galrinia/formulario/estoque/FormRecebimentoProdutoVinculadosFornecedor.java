/*
 * A search dialog that lists supplier-to-product links (RecebimentoProdutoFornecedor), filtered by
 * supplier code, product description and a chosen supplier, and lets the user delete a link from
 * the table's popup menu. The constructor builds the widgets, binds Esc and F5, installs the table
 * model and fills the supplier combo. Enter in the description field or the Buscar button calls
 * setarDados, which turns the three inputs into a filter, queries the repository and reloads the
 * table. getInstancia hands out one shared dialog until Esc clears it. The text fields are static,
 * so every instance shares whichever fields were created last.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFornecedorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRecebimentoProdutoVinculadosFornecedor extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(RecebimentoProdutoFornecedor.class);
    /**
     * Each "path:header" entry becomes one column, read through the AnnotationResolver from the
     * row object, so there are four columns in this order; the widths set in the constructor rely
     * on indexes 0 to 3 matching it.
     */
    final ObjectTableModel<RecebimentoProdutoFornecedor> tableModel = new ObjectTableModel<RecebimentoProdutoFornecedor>(resolver, "fornecedor.razaoSocial:FORNECEODR,codigoFornecedor:CÓDIGO_FORN,produto.codigo:CODIGO_PROD," +
            "produto.descricao:DESCRIÇÃO");
    List<RecebimentoProdutoFornecedor> produtos = new LinkedList<RecebimentoProdutoFornecedor>();

    private RecebimentoProdutoFornecedorRepository repositorio;
    /**
     * Lazily created by getInstancia and set back to null by the Esc action, so a closed dialog is
     * never handed out again.
     */
    private static FormRecebimentoProdutoVinculadosFornecedor formRecebimentoProdutoVinculadosFornecedor;
    private JDialog janela;
    private UJComboBox cbFornecedores;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JPanel painelPrincipal;
    private JTable tbProdutos;
    /**
     * Static, yet initComponents assigns new fields on each construction, so the class-qualified
     * uses in the key actions and focus runnables reach the fields of the most recently built
     * dialog.
     */
    public static JTextField txtCodigo;
    public static JTextField txtPesquisa;
    
    public FormRecebimentoProdutoVinculadosFornecedor() {
        // Must run first: the steps below use tbProdutos and txtPesquisa, and repositorio must be
        // set before listarFornecedores is called at the end.
        initComponents();
        repositorio = new RecebimentoProdutoFornecedorRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes the next getInstancia call
                // build a fresh dialog.
                FormRecebimentoProdutoVinculadosFornecedor.this.janela = null;
                FormRecebimentoProdutoVinculadosFornecedor.formRecebimentoProdutoVinculadosFornecedor = null;
                FormRecebimentoProdutoVinculadosFornecedor.this.dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Esc work whichever child has focus; with the dialog
        // undecorated and set to DO_NOTHING_ON_CLOSE, this is the close path set up in this class.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //ações botão F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the whole text lets the next keystrokes replace the previous query
                // instead of appending to it.
                FormRecebimentoProdutoVinculadosFornecedor.txtPesquisa.grabFocus();
                FormRecebimentoProdutoVinculadosFornecedor.txtPesquisa.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        //deixar linhas da tabela maiores
        this.tbProdutos.setRowHeight(25);
        // With auto-resize off the preferred widths below are kept as given; they add up to 850,
        // wider than the 750 scroll pane, so the table scrolls sideways.
        this.tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //aumentar letra tabela
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // One renderer is registered for Long, Object and BigDecimal so cells of all three column
        // classes get the larger font.
        this.tbProdutos.setDefaultRenderer(Long.class, renderer);
        this.tbProdutos.setDefaultRenderer(Object.class, renderer);
        this.tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);
        // Replaces the placeholder model from initComponents; this must happen before the column
        // widths are set, because the column model is rebuilt from this model's four columns.
        tbProdutos.setModel(tableModel);
        //Setar tamanho das colunas
        this.tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        this.tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        this.tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(150);
        this.tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(350);
        // Deferred to the event queue so the focus request runs after the current construction
        // work finishes.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                FormRecebimentoProdutoVinculadosFornecedor.txtPesquisa.requestFocus();
            }
        });
        listarFornecedores();
    }

    /**
     * Returns the existing dialog when there is one; only a newly built dialog gets another queued
     * focus request for the description field.
     */
    public static FormRecebimentoProdutoVinculadosFornecedor getInstancia() {
        if (formRecebimentoProdutoVinculadosFornecedor == null) {
            formRecebimentoProdutoVinculadosFornecedor = new FormRecebimentoProdutoVinculadosFornecedor();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    FormRecebimentoProdutoVinculadosFornecedor.txtPesquisa.requestFocus();
                }
            });

        }
        return formRecebimentoProdutoVinculadosFornecedor;
    }

    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        painelPrincipal = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutos = new JTable();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtPesquisa = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        cbFornecedores = new UJComboBox();
        jButton1 = new JButton();

        jMenuItem1.setText("Remover produto selecionado");
        jMenuItem1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // Closing the window through the frame does nothing here; the Esc action is what disposes
        // the dialog.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        painelPrincipal.setBackground(new Color(255, 255, 255));
        painelPrincipal.setLayout(new AbsoluteLayout());

        tbProdutos.setBorder(BorderFactory.createEtchedBorder());
        tbProdutos.setFont(new Font("Tahoma Condensed", 1, 16));
        // A placeholder with four empty rows and no columns, replaced by tableModel in the
        // constructor.
        tbProdutos.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // The popup attached to the table carries the only path to removerSelecioado.
        tbProdutos.setComponentPopupMenu(jPopupMenu1);
        jScrollPane1.setViewportView(tbProdutos);

        // Absolute coordinates are x, y, width, height within the white panel; -1 elsewhere keeps
        // the component's preferred size.
        painelPrincipal.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 93, 750, 390));

        jLabel1.setText("Fornecedor");
        painelPrincipal.add(jLabel1, new AbsoluteConstraints(5, 50, 140, -1));

        txtCodigo.setFont(new Font("Tahoma Condensed", 1, 17)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setOpaque(false);
        txtCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 27, 136, 25));

        txtPesquisa.setFont(new Font("Tahoma Condensed", 1, 17)); // NOI18N
        txtPesquisa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 27, 613, 25));

        jLabel2.setText("Descrição do produto");
        painelPrincipal.add(jLabel2, new AbsoluteConstraints(138, 10, 130, -1));

        jLabel3.setText("Código");
        painelPrincipal.add(jLabel3, new AbsoluteConstraints(8, 10, 50, -1));

        cbFornecedores.setBackground(new Color(255, 255, 204));
        cbFornecedores.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        painelPrincipal.add(cbFornecedores, new AbsoluteConstraints(5, 65, 580, -1));

        jButton1.setText("Buscar");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new AbsoluteConstraints(585, 65, 170, -1));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 764, 497));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 775, 531);
    }

    /**
     * Enter here only moves focus on; the search runs from the description field or the button.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {
        if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
            txtPesquisa.grabFocus();
        }
    }

    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
            setarDados();
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        setarDados();
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        removerSelecioado();
    }

    private void listarFornecedores(){
        // Clearing first means a repeated call does not duplicate suppliers.
        cbFornecedores.removeAllItems();
        cbFornecedores.setAutocompletar(true);
        // An empty first entry goes in before the repository's suppliers, so the combo can be left
        // without a supplier.
        cbFornecedores.addItem(null, null);
        repositorio.getFornecedores()
            .stream()
            .forEach(fornecedor ->{
                cbFornecedores.addItem(fornecedor, fornecedor);
            });
    }

    /**
     * If building the filter or the query throws, the error is logged through ErroERPUtil and the
     * initial empty list is returned, so the table is emptied instead of an error being shown.
     */
    private List<RecebimentoProdutoFornecedor> listar(){
        List<RecebimentoProdutoFornecedor> list = new LinkedList<>();
        try {
            RecebimentoProdutoFornecedorFiltro filtro = new RecebimentoProdutoFornecedorFiltro();
            filtro.setCodigoFornecedor(txtCodigo.getText());
            filtro.setDescricao(txtPesquisa.getText());
            // The cast assumes the selected item is a Fornecedor or null, which holds for the
            // items added in listarFornecedores.
            filtro.setFornecedor((Fornecedor)cbFornecedores.getSelectedItem());
            list = repositorio.filtrados(filtro);
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void setarDados() {
        // setData replaces every row with the new result.
        tableModel.setData(listar());
        this.tbProdutos.requestFocus();
        // Clearing and then selecting row 0 puts the highlight on the first result, so arrow keys
        // start from the top after the focus moves to the table.
        this.tbProdutos.getSelectionModel().clearSelection();
        this.tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbProdutos() {
        return tbProdutos;
    }

    public void setTbProdutos(JTable tbProdutos) {
        this.tbProdutos = tbProdutos;
    }

    public JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    public void setTxtPesquisa(JTextField txtPesquisa) {
        // Assigns the static field, so it changes the description field for every instance, not
        // only this one.
        FormRecebimentoProdutoVinculadosFornecedor.txtPesquisa = txtPesquisa;
    }

    /**
     * With no row selected getSelectedRow gives -1 and nothing happens; otherwise the selected
     * row's supplier and supplier code are passed to the repository and the table is reloaded with
     * the current filter. The view index is used as the model index, which works because no sorter
     * is set on the table.
     */
    private void removerSelecioado() {
        try {
            RecebimentoProdutoFornecedor recebimento = new RecebimentoProdutoFornecedor();
            int vwSelected = tbProdutos.getSelectedRow();
            if (vwSelected > -1) {
                recebimento = tableModel.getValue(vwSelected);
                repositorio.removerPorFornecedorCodigo(recebimento.getFornecedor(), recebimento.getCodigoFornecedor());
                setarDados();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
