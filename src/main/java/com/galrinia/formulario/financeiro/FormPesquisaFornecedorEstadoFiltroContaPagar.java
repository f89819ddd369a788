/*
 * Shows a modal lookup of suppliers by trade name, with an account-state choice, and passes the
 * chosen supplier and state to FormContaPagar as a filter. Enter in the search field runs listar
 * through FornecedorRepository, and setarDados loads the rows into tableModel. A double click,
 * Enter on the table or the confirm button then calls setarFornecedor. It reloads the supplier by
 * the ID in column 0 and calls filtrarPorFornecedorEstado or filtrarPorFornecedor, depending on
 * whether a state is chosen. The dialog is shared through the static field behind getInstancia,
 * and a successful selection clears that field so the next call builds a new dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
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

public class FormPesquisaFornecedorEstadoFiltroContaPagar extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    /**
     * The column order in this spec fixes the indexes used elsewhere: the constructor sets widths
     * on columns 0 to 3, and setarFornecedor reads the supplier ID from column 0, so reordering or
     * adding columns means updating both.
     */
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<>(resolver, "id:ID,nomeFantasia:NOME,cnpj:Cnpj,fone:Telefone");

    /**
     * Instance handed out by getInstancia. Only a successful selection in setarFornecedor sets it
     * back to null; Escape just disposes the dialog, so the same instance, still holding its last
     * search results, is returned next time.
     */
    private static FormPesquisaFornecedorEstadoFiltroContaPagar formPesquisaFornecedorEstadoFiltroContaPagar;
    private JDialog janela;
    public static Produto produto;

    /**
     * Creates new form FormPesquisaFornecedorEstadoFiltroContaPagar
     */
    public FormPesquisaFornecedorEstadoFiltroContaPagar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first because it creates tbFornecedor, txtEstadoConta and txtPesquisa, which
        // every later step in the constructor uses.
        initComponents();

        // Atribuindo icone a janela
        setIconImage(new IconeSistema().iconeDoSistema());

        // Definindo larguera das colunas da tabela
        final TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // The same renderer is registered for Long, which covers the ID column, and for Object, so
        // the ID and the other object-typed columns are drawn alike.
        tbFornecedor.setDefaultRenderer(Long.class, renderer);
        tbFornecedor.setDefaultRenderer(Object.class, renderer);

        // Replaces the placeholder DefaultTableModel from initComponents; it has to come before
        // the width calls, which look up columns by index in the new column model.
        tbFornecedor.setModel(tableModel);
        tbFornecedor.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbFornecedor.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbFornecedor.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbFornecedor.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbFornecedor.setRowHeight(25);
        // AUTO_RESIZE_OFF keeps the preferred widths set above: 70 + 450 + 150 + 150 = 820 pixels,
        // which fits inside the 894-pixel-wide scroll pane.
        tbFornecedor.setAutoResizeMode(tbFornecedor.AUTO_RESIZE_OFF);

        // The model has no rows yet at this point, so the row index passed is 0 - 1 = -1; the
        // first real selection is made in setarDados after a search.
        tbFornecedor.changeSelection(tbFornecedor.getRowCount() - 1, 0, false, false);

        // Usando a função ESC para sair da interface
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child has focus; the
        // action only disposes and leaves the static instance in place.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        listarEstadosContaFiltro();
    }

    /**
     * Lazily creates the modal dialog with no parent frame but does not show it. Focus on the
     * search field is queued with invokeLater only when a new instance is built, so the request
     * runs after the current event has been handled.
     */
    public static FormPesquisaFornecedorEstadoFiltroContaPagar getInstancia() {
        if (formPesquisaFornecedorEstadoFiltroContaPagar == null) {
            formPesquisaFornecedorEstadoFiltroContaPagar = new FormPesquisaFornecedorEstadoFiltroContaPagar(null, true);
            // Dando foco ao campo de pesquisa
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaFornecedorEstadoFiltroContaPagar;
    }

    private void listarEstadosContaFiltro() {
        final List<EEstadoConta> estados = Arrays.asList(EEstadoConta.values());
        txtEstadoConta.addItem("Todos", null);
        estados.forEach((estado) -> {
            txtEstadoConta.addItem(estado.getDescricao(), estado);
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbFornecedor = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtEstadoConta = new componentes.UJComboBox();
        jButton1 = new javax.swing.JButton();

        // Closing from the window system does nothing and the dialog is undecorated, so it is left
        // only through Escape or setarFornecedor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CEST");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de fornecedores");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbFornecedor.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel as soon as this method returns.
        tbFornecedor.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbFornecedor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbFornecedorMouseClicked(evt);
            }
        });
        tbFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbFornecedorKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbFornecedor);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 57, 894, 330));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome fantasia do fornecedor");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 4, 350, 20));

        txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisa.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 25, 650, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Estado da conta");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(652, 4, 240, 20));

        txtEstadoConta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtEstadoConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(653, 25, 245, 30));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 902, 392));

        jButton1.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        jButton1.setText("Confirmar filtro por fornecedor");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 392, 900, 45));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 910, 470));

        setBounds(0, 0, 910, 469);
    }// </editor-fold>//GEN-END:initComponents

    private void tbFornecedorMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbFornecedorMouseClicked
        // Only a double click confirms; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            //pegar ID do fornecedor
            setarFornecedor();
        }
    }//GEN-LAST:event_tbFornecedorMouseClicked

    private void tbFornecedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbFornecedorKeyPressed
        // Enter on the table confirms the highlighted supplier, which is the keyboard path once
        // setarDados has moved focus here.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarFornecedor();
        }
    }//GEN-LAST:event_tbFornecedorKeyPressed

    private void txtPesquisaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        // The query runs only on Enter; typing alone does not search.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        setarFornecedor();
    }//GEN-LAST:event_jButton1ActionPerformed

    public static void setarProduto(final Produto produtoRecebimento) {
        FormPesquisaFornecedorEstadoFiltroContaPagar.produto = produtoRecebimento;
    }

    /**
     * The filter takes only the search text; the state combo plays no part in the query. On any
     * exception the error is recorded through ErroERPUtil and the empty list created below is
     * returned, so the table is cleared instead of keeping old rows.
     */
    private List<Fornecedor> listar() {

        final FornecedorFiltro filtro = new FornecedorFiltro();

        filtro.setNomeFantasia(txtPesquisa.getText());

        final FornecedorRepository repository = new FornecedorRepository();

        List<Fornecedor> list = new LinkedList<>();

        try {
            list = repository.filtrados(filtro);

        } catch (final Exception e) {

            final ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * After loading the results, focus moves to the table and row 0 is selected, so Enter confirms
     * the first match at once; clearSelection first drops any earlier selection.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbFornecedor.requestFocus();
        tbFornecedor.getSelectionModel().clearSelection();
        tbFornecedor.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbCidades() {
        return tbFornecedor;
    }

    public void setTbCidades(final JTable tbCidades) {
        this.tbFornecedor = tbCidades;
    }

    /**
     * Shows the ProcessandoRotina busy message, takes the ID text from column 0 of the selected
     * row and reloads the full supplier with peloId. If any exception is thrown, the message is
     * closed, the error is recorded with ErroERPUtil, and the dialog stays open because dispose is
     * never reached.
     */
    private void setarFornecedor() {
        try {
            ProcessandoRotina.exibir("Buscando dados....");

            Fornecedor fornecedor = new Fornecedor();

            // For example, a selected row whose ID column holds 42 gives the text "42", which
            // Long.parseLong turns into 42L for peloId.
            final Optional<String> valorOptional = Optional.of(tbFornecedor.getValueAt(tbFornecedor.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {
                fornecedor = new FornecedorRepository().peloId(Long.parseLong(valorOptional.get()));

                final EEstadoConta estado = (EEstadoConta) txtEstadoConta.getSelectedObject();

                if (estado != null) {
                    FormContaPagar.getInstancia().filtrarPorFornecedorEstado(fornecedor, estado);
                } else {
                    FormContaPagar.getInstancia().filtrarPorFornecedor(fornecedor);
                }

                janela = null;
                // Clearing the static field makes the next getInstancia build a fresh dialog with
                // an empty table and a newly filled combo.
                formPesquisaFornecedorEstadoFiltroContaPagar = null;
                ProcessandoRotina.fechar();
            }
            this.dispose();
        } catch (final Exception e) {
            // The busy message is closed here as well, because the normal path closes it only
            // after the filter call.
            ProcessandoRotina.fechar();

            final ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbFornecedor;
    private componentes.UJComboBox txtEstadoConta;
    /**
     * Static, so the Runnable queued inside the static getInstancia can reach it; each new
     * instance's initComponents reassigns it.
     */
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
