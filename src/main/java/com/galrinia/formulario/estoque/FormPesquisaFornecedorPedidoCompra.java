/*
 * Shows a borderless search dialog that lists suppliers by trade name and passes the chosen
 * supplier to FormPedidoCompra. getInstancia keeps one instance in a static field. Enter in the
 * name field runs setarDados, which fills the ObjectTableModel from listar, and a double click or
 * Enter on a selected row runs setaFornecedor. The Escape action and setaFornecedor clear the
 * static instance before dispose, so the next getInstancia builds a fresh dialog, and the static
 * name field is replaced whenever an instance is constructed.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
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
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaFornecedorPedidoCompra extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    /**
     * Column 0 must stay the id, because setaFornecedor reads it back from the table and parses
     * it. Here the document number is the last column, unlike in the client search.
     */
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<Fornecedor>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cnpj:Cpf/CNPJ");
    List<Fornecedor> fornecedores = new LinkedList<Fornecedor>();
    /**
     * Shared instance: getInstancia creates it when it is null, and it is reset to null by the
     * Escape action and by setaFornecedor after a successful pick.
     */
    private static FormPesquisaFornecedorPedidoCompra formPesquisaFornecedorPedidoCompra;
    private JDialog janela;

    public FormPesquisaFornecedorPedidoCompra() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());


        // Escape does the teardown inline, clearing the static instance before dispose. The dialog
        // has no decorations and ignores the close request, so this key is how the user leaves
        // without choosing a supplier.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                FormPesquisaFornecedorPedidoCompra.formPesquisaFornecedorPedidoCompra = null;
                dispose();
            }
        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");

        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        final KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 moves to the name field and selects its text, so the next search term replaces the
        // old one.
        final Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(f5KeyStroke, "F5");

        getRootPane().getActionMap().put("F5", f5Action);

        /*configuração inicial das tabelas*/

        tbFornecedors.setAutoResizeMode(tbFornecedors.AUTO_RESIZE_OFF);
        /*tAMANHO DA JTABLE*/
        tbFornecedors.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        /**
         * Algumas utilidades no quesito de alinhamento eh posssivel
         * realizar algumas configuracoes default de tabela de configurar o
         * cellRenderer referente a todas as colunas de uma determinado tipo
         * ou classe
         */
        tbFornecedors.setDefaultRenderer(Long.class, renderer);
        tbFornecedors.setDefaultRenderer(Object.class, renderer);
        tbFornecedors.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The model must be installed before the widths are set, because the placeholder model
        // from initComponents has no columns to size.
        tbFornecedors.setModel(tableModel);
        // The widths add up to 850 pixels in a 752-pixel scroll pane, so with AUTO_RESIZE_OFF the
        // table scrolls sideways.
        tbFornecedors.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbFornecedors.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbFornecedors.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbFornecedors.getColumnModel().getColumn(3).setPreferredWidth(150);

    }   

    /**
     * Returns the shared dialog and builds it on first use or after it was cleared. The focus
     * request is queued with invokeLater so it runs after the current event.
     */
    public static FormPesquisaFornecedorPedidoCompra getInstancia() {
        if (formPesquisaFornecedorPedidoCompra == null) {
            formPesquisaFornecedorPedidoCompra = new FormPesquisaFornecedorPedidoCompra();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // This can be reached from a static context only because txtPesquisaNome is
                    // static, and it targets the field of the most recently built instance.
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaFornecedorPedidoCompra;
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbFornecedors = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de fornecedores de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbFornecedors.setFont(new java.awt.Font("Tahoma", 0, 16));
        tbFornecedors.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbFornecedors.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbFornecedorsMouseClicked(evt);
            }
        });
        tbFornecedors.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbFornecedorsKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbFornecedors);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 77, 752, 410));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 46, 750, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
        jLabel2.setText("Nome do fornecedor");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 340, -1));

        // A white banner with the centred title sits above the name field. This dialog has no
        // buttons, so a supplier is picked only by double click or by Enter on a selected row.
        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("DejaVu Sans", 0, 18));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Pesquisa de fornecedores");
        jPanel2.add(jLabel3, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 30));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void tbFornecedorsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbFornecedorsMouseClicked
        if (evt.getClickCount() == 2) {
            setaFornecedor();
        }
    }//GEN-LAST:event_tbFornecedorsMouseClicked

    private void tbFornecedorsKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbFornecedorsKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // -1 means nothing is selected, so Enter on an empty selection is ignored.
            if (tbFornecedors.getSelectedRow() != -1) {
                setaFornecedor();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Moves focus to the name field without selecting its text, unlike the F5 action bound
            // on the root pane.
            txtPesquisaNome.grabFocus();
        }

    }//GEN-LAST:event_tbFornecedorsKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Filters only on the trade name typed by the user, with no active flag, unlike the client
     * search. Repository failures are logged and the empty list created here is returned, so the
     * table is simply cleared.
     */
    private List<Fornecedor> listar() {
        FornecedorFiltro filtro = new FornecedorFiltro();
        filtro.setNomeFantasia(txtPesquisaNome.getText());
        FornecedorRepository repository = new FornecedorRepository();
        List<Fornecedor> list = new LinkedList<Fornecedor>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Reloads the rows, moves focus to the table and selects row 0 directly through the selection
     * model. When there is at least one match, pressing Enter right away confirms the first
     * supplier.
     */
    public void setarDados() {
        tableModel.setData(listar());
       
        tbFornecedors.requestFocus();
        tbFornecedors.getSelectionModel().clearSelection();
        tbFornecedors.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * @return the tbFornecedors
     */
    public javax.swing.JTable getTbFornecedors() {
        return tbFornecedors;
    }

    /**
     * @param tbFornecedors the tbFornecedors to set
     */
    public void setTbFornecedors(javax.swing.JTable tbFornecedors) {
        this.tbFornecedors = tbFornecedors;
    }


    private void setaFornecedor() {
        FornecedorRepository repository = new FornecedorRepository();
        try {
            Fornecedor fornecedor = new Fornecedor();
            // Reads the id from column 0 of the selected view row. Optional.of is never empty, so
            // the branch below always runs once this line succeeds.
            Optional<String> valorOptional = Optional.of(tbFornecedors.getValueAt(tbFornecedors.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                // Parses the text back to a Long (for example "7" becomes 7L) and reloads the
                // Fornecedor from the repository instead of using the row's data.
                fornecedor = repository.peloId(Long.parseLong(valorOptional.get()));
                // Hands the supplier to the shared purchase-order form before this dialog is torn
                // down.
                FormPedidoCompra.getInstancia().setarFornecedor(fornecedor);
                this.janela = null;
                FormPesquisaFornecedorPedidoCompra.formPesquisaFornecedorPedidoCompra = null;
            }
            // dispose is inside the try, so if a step above throws, the dialog stays open. The
            // error is only logged and focus is not moved.
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }finally{
            
        }
    }//m setar o fornecedor selecionado no pedido de compra
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbFornecedors;
    /**
     * The name field is public static, so it is shared by all instances and overwritten by each
     * construction; the deferred focus call in getInstancia relies on this.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
