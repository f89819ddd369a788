/*
 * Provides a search dialog for payment methods. Pressing Enter in the name field refills the table
 * from the repository, filtered by the typed text. Double-clicking a row, or pressing Enter on it,
 * loads that record by the id in the first column. The record is then handed to the payment-type
 * registration form and the dialog closes. A static pointer keeps the single instance that
 * getInstancia returns, and Escape or a successful pick clears it so the next call builds a fresh
 * dialog.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroTipoPagamento;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.repositorio.FormaPagamentoRepository;
import com.galrinia.repositorio.filtro.FormaPagamentoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRenderer;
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
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaFormaPagamento extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(FormaPagamento.class);
    /**
     * Columns come from the FormaPagamento properties "id" and "nome", labelled Id and Nome.
     * Column 0 must stay the id, because setarFormaPagamento reads it to reload the record.
     */
    final ObjectTableModel<FormaPagamento> tableModel = new ObjectTableModel(resolver, "id:Id,nome:Nome");
    List<FormaPagamento> formaPagamentos = new LinkedList();

    /**
     * Shared by the whole application: getInstancia creates the dialog only while this is null,
     * and the Escape action and setarFormaPagamento reset it to null when they close the dialog.
     */
    private static FormPesquisaFormaPagamento formPesquisaFormaPagamentoPonteiro;
    private JDialog janela;

    public FormPesquisaFormaPagamento() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The binding is registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so
        // Escape works whether focus is in the text field or the table. Clearing the static
        // pointer before dispose stops getInstancia from returning a disposed dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaFormaPagamentoPonteiro = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        tbFormaPagamentos.setRowHeight(25);
        // With auto-resize off, the preferred widths set below (75 and 300) are kept as set
        // instead of being stretched to the viewport.
        tbFormaPagamentos.setAutoResizeMode(tbFormaPagamentos.AUTO_RESIZE_OFF);

        // JTable picks a default renderer by column class and has its own ones for numbers, so
        // Long, Integer and BigDecimal are registered explicitly next to Object to get the same
        // renderer everywhere.
        TableCellRenderer tableCellRenderer = new MyCellRenderer();
        tbFormaPagamentos.setDefaultRenderer(Long.class, tableCellRenderer);
        tbFormaPagamentos.setDefaultRenderer(Integer.class, tableCellRenderer);
        tbFormaPagamentos.setDefaultRenderer(Object.class, tableCellRenderer);
        tbFormaPagamentos.setDefaultRenderer(BigDecimal.class, tableCellRenderer);
        // Replaces the placeholder model from initComponents; column widths are set after this
        // because the column model is rebuilt from the new table model.
        tbFormaPagamentos.setModel(tableModel);
        tbFormaPagamentos.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbFormaPagamentos.getColumnModel().getColumn(1).setPreferredWidth(300);

        tbFormaPagamentos.changeSelection(tbFormaPagamentos.getRowCount() - 1, 0, false, false);

        // Queued on the event thread so the focus request runs after the current construction
        // work, once the dialog can take focus.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtPesquisaNome.requestFocus();
            }
        });

    }

    //PARA USAR COM SOMENTE UMA INSTANCIA DENTRO DO APLICATIVO.
    public static FormPesquisaFormaPagamento getInstancia() {
        if (formPesquisaFormaPagamentoPonteiro == null) {
            formPesquisaFormaPagamentoPonteiro = new FormPesquisaFormaPagamento();
            // Also requested here on first creation only; this works from a static method because
            // the text field is a static field.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaFormaPagamentoPonteiro;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbFormaPagamentos = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();

        // The window close button does nothing, so the dialog closes only through Escape or a
        // successful selection, both of which dispose it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE FORMAS DE PAGAMENTOS");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa formas de pagamentos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbFormaPagamentos.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder with four empty rows and no columns, shown only until the constructor
        // installs the ObjectTableModel.
        tbFormaPagamentos.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    new Object[0], new Object[0], new Object[0], new Object[0]
                },
                new String[]{

                }
        ));
        tbFormaPagamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbFormaPagamentosMouseClicked(evt);
            }
        });
        tbFormaPagamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbFormaPagamentosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbFormaPagamentos);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 40, 610, 345));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome da forma de pagamento");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 580, 20));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisaNome.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPesquisaNomeActionPerformed(evt);
            }
        });
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 610, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 620, 390));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 629, 423);
    }

    private void tbFormaPagamentosMouseClicked(java.awt.event.MouseEvent evt) {
        // A single click only moves the selection; a second click within the same gesture confirms
        // it.
        if (evt.getClickCount() == 2) {
            setarFormaPagamento();
        }
    }

    private void tbFormaPagamentosKeyPressed(java.awt.event.KeyEvent evt) {
        // Key listeners run before the table's own key bindings, so the row read is the one
        // highlighted when Enter was pressed.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarFormaPagamento();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter in the name field is what triggers a search; typing alone does not refresh the
        // table.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void txtPesquisaNomeActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Builds the filter from the field text, so an empty field passes an empty name to the
     * repository. If the query throws, the error is recorded and the empty list is returned, which
     * clears the table instead of leaving old rows.
     */
    private List<FormaPagamento> listar() {
        FormaPagamentoFiltro filtro = new FormaPagamentoFiltro();
        filtro.setNome(txtPesquisaNome.getText());

        FormaPagamentoRepository repository = new FormaPagamentoRepository();
        List<FormaPagamento> list = new LinkedList();
        try {
            list = repository.filtrados(filtro);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;

    }

    /**
     * Replaces all rows with a fresh query and clears the selection, so the user must pick a row
     * explicitly.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbFormaPagamentos.clearSelection();
    }

    /**
     * @return the tbCidades
     */
    public JTable getTbCidades() {
        // Returns the results table, letting callers read or select its rows.
        return tbFormaPagamentos;
    }

    /**
     * @param tbCidades the tbCidades to set
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbFormaPagamentos = tbCidades;
    }

    private void setarFormaPagamento() {
        try {
            FormaPagamento formaPagamento = new FormaPagamento();

            // When no row is selected, getSelectedRow gives -1 and getValueAt throws; the catch
            // below records that and the dialog stays open.
            Optional<String> valorOptional = Optional.of(tbFormaPagamentos.getValueAt(tbFormaPagamentos.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get().trim();
                // The record is fetched again by id rather than taken from the row, e.g. a cell
                // value "7" becomes peloId(7L).
                formaPagamento = new FormaPagamentoRepository().peloId(Long.parseLong(valorOptional.get()));

                // Fills both the visible text (for example "7 - Cash") and the selected object on
                // the registration form's single instance, so the two stay in step.
                FormCadastroTipoPagamento.getInstancia().txtFormaPagamento.setText(String.valueOf(formaPagamento.getId()) + " - " + formaPagamento.getNome());
                FormCadastroTipoPagamento.getInstancia().formaPagamentoSelecionada = formaPagamento;

                // Cleared before dispose so the next getInstancia call creates a new dialog.
                formPesquisaFormaPagamentoPonteiro = null;
                janela = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    // Variables declaration - do not modify
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbFormaPagamentos;
    /**
     * Static and public so getInstancia's static focus request can reach it; each new dialog
     * replaces it with its own field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration
}
