/*
 * Lets the user search Fornecedor records with the text typed in the search field and hand the
 * chosen one to FormMdfeEmissao. Pressing Enter in the search field runs setarDados, which fills
 * the table through listar. A double click, Enter on a selected row or the Confirmar button then
 * runs setaFornecedor, which reloads the chosen record by its id and passes it on. getInstancia
 * keeps one dialog in a static field, and both fechar and a successful setaFornecedor clear that
 * field before disposing, so the next call builds a fresh dialog. The search field is static too,
 * so the F5 shortcut reaches the field of the most recently built dialog.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

    public class FormPesquisaFornecedorMdfe extends javax.swing.JDialog {

    /**
     * The resolver reads Fornecedor's annotations so the table model can map the spec below, where
     * each "field:Header" pair becomes one column; column 0 must stay id because setaFornecedor
     * reads the id from it.
     */
    AnnotationResolver resolver = new AnnotationResolver(com.galrinia.modelo.Fornecedor.class);
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<Fornecedor>(resolver,
            "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cnpj:CNPJ");
    List<Fornecedor> fornecedores = new LinkedList<>();
    /**
     * Shared instance handed out by getInstancia; set back to null by fechar and by a successful
     * setaFornecedor.
     */
    private static FormPesquisaFornecedorMdfe formPesquisaFornecedorMdfe;
    
    private javax.swing.JDialog janela;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    /**
     * Static, so each new instance's initComponents overwrites it; code that reaches it through
     * the class name, such as the F5 action and the focus request in getInstancia, acts on the
     * latest dialog built.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    public FormPesquisaFornecedorMdfe() {
        super();
        initComponents();

        setIconImage(new com.galrinia.util.IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW so it fires whichever child
        // has focus; it closes without choosing a record, and it is needed because the dialog has
        // no title bar and ignores the window close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Aplica o KeyStroke e a Action ao JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // F5 returns to the search field and selects its text, so typing a new term replaces the
        // old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               FormPesquisaFornecedorMdfe.txtPesquisaNome.grabFocus();
               FormPesquisaFornecedorMdfe.txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, columns keep the widths set below: 100 + 300 + 300 + 150 = 850
        // pixels, wider than the 752-pixel scroll pane, so a horizontal scroll bar appears.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);

        // Define a altura das linhas da JTable
        tbRegistros.setRowHeight(25);
        // Define a fonte das celulas da JTable
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The column widths must be set after this call, because the column model is rebuilt from
        // tableModel; the placeholder model from initComponents has no columns, so getColumn(0)
        // would fail before it.
        tbRegistros.setModel(tableModel);

        // define o tamanho das colunas
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        
    }

    public static FormPesquisaFornecedorMdfe getInstancia() {

        // The dialog is built only when none is held. The focus request is queued with
        // invokeLater, so it runs after the current event, by which time the caller can have shown
        // the dialog.
        if (formPesquisaFornecedorMdfe == null) {
            formPesquisaFornecedorMdfe = new FormPesquisaFornecedorMdfe();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();

                }
            });

        }

        return formPesquisaFornecedorMdfe;

    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // With no decorations and DO_NOTHING_ON_CLOSE, the dialog is left only through fechar
        // (Escape) or by picking a record.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa fornecedor");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {},
                    {},
                    {},
                    {}
                },
                new String [] {

                }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        // AbsoluteLayout places each child at a fixed x, y, width and height: the table sits at
        // (4, 60), below the search field and above the button panel at y 450.
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Nome do fornecedor");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    /**
     * Only a double click picks a record; a single click just moves the selection.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            setaFornecedor();
        }

    }

    /**
     * Enter picks the selected row. F5 here only moves focus, while the root-pane F5 binding also
     * selects the field's text.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaFornecedor();
            }

        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }

    }

    /**
     * The query runs only on Enter; typing alone does not filter the table.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }

    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

        if (tbRegistros.getSelectedRow() != -1) {
            setaFornecedor();
        }

    }

    /**
     * Builds the filter from the current search text and asks the repository for matches. If the
     * query throws, the error is recorded through ErroERPUtil and the empty list made above is
     * returned, so the table is cleared instead of the error reaching the key handler.
     */
    private List<Fornecedor> listar() {
        FornecedorFiltro filtro = new FornecedorFiltro();
        filtro.setNomeFantasia(txtPesquisaNome.getText());
        FornecedorRepository fornecedorRepository = new FornecedorRepository();
        List<Fornecedor> list = new LinkedList<Fornecedor>();
        try {
            list = fornecedorRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;

    }

    /**
     * Replaces every row with a fresh query result and moves focus to the table, so the next Enter
     * reaches tbRegistrosKeyPressed. Row 0 is preselected when there are results, so Enter or
     * Confirmar takes the first match; an empty result leaves no selection, and those paths then
     * do nothing.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        if (tableModel.getRowCount() > 0) {
            tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public JTable getTbFornecedors() {
        return tbRegistros;
    }

    /**
     * Replaces only this field; the table shown in jScrollPane1, with its listeners, stays the one
     * built in initComponents.
     */
    public void setTbFornecedors(JTable tbFornecedors) {
        this.tbRegistros = tbFornecedors;
    }

    /**
     * Reads the id from column 0 of the selected row, parses it as a Long and loads the full
     * record with peloId instead of using the row object. Any failure, such as a non-numeric id or
     * a repository error, is recorded, focus returns to the search field and the dialog stays
     * open, because dispose is skipped.
     */
    private void setaFornecedor() {
        FornecedorRepository repository = new FornecedorRepository();

        try {
            Fornecedor fornecedor = new Fornecedor();
            Optional<String> valorOptional = Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
            
            if (valorOptional.isPresent()) {
                valorOptional.get();                
                fornecedor = repository.peloId(Long.parseLong(valorOptional.get()));
                FormMdfeEmissao.getInstancia().setarDadosDoFornecedor(fornecedor);
                janela = null;
                // Clearing the static instance makes the next getInstancia build a new dialog
                // instead of returning this disposed one.
                formPesquisaFornecedorMdfe = null;
            } 

            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        } 

    }

    /**
     * Clears the held instance before dispose so that a later getInstancia creates a fresh dialog;
     * nothing is passed back to FormMdfeEmissao.
     */
    public void fechar() {
        this.janela = null;
        this.formPesquisaFornecedorMdfe = null;

        dispose();
    }
}
