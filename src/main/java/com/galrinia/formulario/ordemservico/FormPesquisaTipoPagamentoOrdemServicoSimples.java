/*
 * Runs a borderless search dialog for payment types on the simple service-order form. Enter in the
 * name field queries TipoPagamentoRepository with that text and fills an ID/name table. A
 * double-click, or Enter on a selected row, loads that payment type by its ID, hands it to
 * FormNovaOrdemServicoSimples and moves focus to that form's seller code field. getInstancia keeps
 * one dialog at a time in a static field. Escape or a completed pick clears that field and
 * disposes the dialog, so the next call builds a fresh one, and repository failures are recorded
 * through ErroERPUtil.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;
import com.galrinia.util.IconeSistema;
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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaTipoPagamentoOrdemServicoSimples extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(TipoPagamento.class);
    /**
     * Column 0 is bound to the id property, and setaTipoPagamento parses the selected row's column
     * 0 as the ID, so putting another property first in this spec would make that lookup parse the
     * wrong value.
     */
    final ObjectTableModel<TipoPagamento> tableModel = new ObjectTableModel<TipoPagamento>(resolver, "id:ID,nome:Nome");
    List<TipoPagamento> tiposPagamento = new LinkedList<>();
    /**
     * Holds the dialog handed out by getInstancia; it is set back to null on Escape and after a
     * pick so a later call creates a new dialog instead of returning the disposed one.
     */
    private static FormPesquisaTipoPagamentoOrdemServicoSimples formPesquisaTipoPagamento;
    private JDialog janela;

    
    public FormPesquisaTipoPagamentoOrdemServicoSimples() {
        // Must run first, because the key bindings and table setup below use the components that
        // initComponents creates.
        initComponents();
        
        // Define o ícone do sistema na janela
        this.setIconImage(new IconeSistema().iconeDoSistema());

        //Ação do ESC para fechar a janela
        KeyStroke escapeKeyStroke
                = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // In this class the dialog closes only through this action or a pick, since initComponents
        // makes it undecorated and ignores close requests; clearing the static reference lets
        // getInstancia build a new dialog next time.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaTipoPagamento = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key fire whether the search field or the table holds
        // focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke,
                        "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //Ação do F5 para dar foco no campo de pesquisa por nome
        KeyStroke f5KeyStroke
                = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 returns to the name field with its text selected, so typing replaces the previous
        // query.
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(f5KeyStroke,
                        "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        tbTipoPagamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbTipoPagamentos.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        tbTipoPagamentos.setDefaultRenderer(Long.class, renderer);
        tbTipoPagamentos.setDefaultRenderer(Object.class, renderer);
        tbTipoPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
        // Replaces the empty placeholder model from initComponents; it has to precede the width
        // calls below, because the column model is rebuilt from this model's two columns and the
        // placeholder has none.
        tbTipoPagamentos.setModel(tableModel);

        tbTipoPagamentos.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbTipoPagamentos.getColumnModel().getColumn(1).setPreferredWidth(300);
        
    }
    
    public static FormPesquisaTipoPagamentoOrdemServicoSimples getInstancia() {
        // The focus request is queued on the event dispatch thread and runs after the events ahead
        // of it; it reaches the field through the static reference, which points at the instance
        // just built.
        if (formPesquisaTipoPagamento == null) {
            formPesquisaTipoPagamento = new FormPesquisaTipoPagamentoOrdemServicoSimples();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaTipoPagamento;
    }
    
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbTipoPagamentos = new javax.swing.JTable();

        // With no title bar and close requests ignored, Escape or choosing a row is how the dialog
        // goes away; the internal frame below supplies the visible title.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa tipo de pagamento");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do tipo de pagamento");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(5, 5, 5)
                                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(txtPesquisaNome, javax.swing.GroupLayout.PREFERRED_SIZE, 500, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(258, 258, 258))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addComponent(jLabel2)
                        .addGap(3, 3, 3)
                        .addComponent(txtPesquisaNome, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setLayout(new java.awt.BorderLayout());

        tbTipoPagamentos.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder of four empty rows and no columns, replaced by tableModel in the
        // constructor.
        tbTipoPagamentos.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbTipoPagamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbTipoPagamentosMouseClicked(evt);
            }
        });
        tbTipoPagamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbTipoPagamentosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbTipoPagamentos);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 512, 316);
    }

    private void tbTipoPagamentosMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double-click picks; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            setaTipoPagamento();
        }
    }

    private void tbTipoPagamentosKeyPressed(java.awt.event.KeyEvent evt) {
        // F5 is the same key the root-pane binding handles.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // getSelectedRow is -1 when no row is selected; without this check setaTipoPagamento
            // would read row -1 and end in its catch block.
            if (tbTipoPagamentos.getSelectedRow() != -1) {
                setaTipoPagamento();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Unlike the window-level F5 action, this only moves focus and leaves the field's text
            // unselected.
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter searches with the current text even when it is empty; what an empty name matches
        // is decided by TipoPagamentoFiltro and the repository.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
           setarDados();
        }
    }

    
    /**
     * Returns an empty list when the repository throws, so setarDados clears the table instead of
     * keeping rows from an earlier query.
     */
    private List<TipoPagamento> listar() {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        TipoPagamentoRepository tipoPagamentoRepository = new TipoPagamentoRepository();
        List<TipoPagamento> list = new LinkedList<>();
        try {
            list = tipoPagamentoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }
    
    public void setarDados() {
        // Replaces every row, then focuses the table and selects row 0 so a following Enter picks
        // the first result.
        tableModel.setData(listar());
        tbTipoPagamentos.requestFocus();
        tbTipoPagamentos.getSelectionModel().clearSelection();
        tbTipoPagamentos.getSelectionModel().setSelectionInterval(0, 0);       
    }
    
    public JTable getTbTipoPagamentos() {
        return tbTipoPagamentos;
    }

    /**
     * Only reassigns the field that setarDados and setaTipoPagamento read; the table placed in the
     * scroll pane and wired to the listeners in initComponents stays on screen.
     */
    public void setTbTipoPagamentos(JTable tbTipoPagamentos) {
        this.tbTipoPagamentos = tbTipoPagamentos;
    }
    
    /**
     * Turns the selected row into a full TipoPagamento by parsing its column-0 ID (the string "3"
     * becomes 3L for peloId), passes it to the order form and focuses that form's seller code
     * field with its text selected. Any exception, such as a failed parse or lookup, is logged and
     * skips the dispose, leaving the dialog open and still held by the static field.
     */
    private void setaTipoPagamento() {
        new TipoPagamentoRepository();

        try {
            TipoPagamento tipoPagamento = new TipoPagamento();

            Optional<String> valorOptional = Optional.of(tbTipoPagamentos.getValueAt(tbTipoPagamentos.getSelectedRow(), 0 ).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                tipoPagamento = new TipoPagamentoRepository().peloId(Long.parseLong(valorOptional.get()));
                FormNovaOrdemServicoSimples.getInstancia().setarTipoPagamento(tipoPagamento);
                FormNovaOrdemServicoSimples.getInstancia().txtCodigoVendedor.grabFocus();
                FormNovaOrdemServicoSimples.getInstancia().txtCodigoVendedor.selectAll();
                janela = null;
                formPesquisaTipoPagamento = null;
                
            }
            this.dispose();


        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }

    }
    
    /**
     * Static so the runnable queued in getInstancia can reach it; initComponents overwrites it on
     * every construction, so it refers to the most recently built dialog's field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbTipoPagamentos;

}
