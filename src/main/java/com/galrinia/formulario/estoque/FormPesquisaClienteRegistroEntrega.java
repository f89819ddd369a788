/*
 * Shows a borderless search dialog that lists active clients matching the typed name and CPF/CNPJ,
 * and passes the chosen client to FormRegistroDeEntrega. getInstancia keeps one instance in a
 * static field. Enter in either search field calls setarDados, which fills the ObjectTableModel
 * from listar. A double click, Enter on a selected row or the Confirmar button calls setaCliente.
 * setaCliente and fechar both clear the static instance before dispose, so the next getInstancia
 * builds a fresh dialog, and the two static search fields are replaced each time an instance is
 * constructed.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.estoque.entrega.FormRegistroDeEntrega;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GuiUtils;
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

public class FormPesquisaClienteRegistroEntrega extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each entry pairs a Cliente property with its column header, so column 0 holds the id that
     * setaCliente reads back from the table and parses as a number; moving another property to the
     * front would make setaCliente parse a document or name instead.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    List<Cliente> clientes = new LinkedList<Cliente>();
    /**
     * Shared instance: getInstancia creates it when it is null, and setaCliente and fechar reset
     * it to null so that a dialog disposed through them is not handed out again.
     */
    private static FormPesquisaClienteRegistroEntrega formPesquisaClienteRegistroEntrega;
    private JDialog janela;


    public FormPesquisaClienteRegistroEntrega() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());



        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus. Because the dialog is undecorated and ignores the window close request,
        // this key is how the user leaves without picking a client.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");

        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 moves to the name field and selects its text, so a new search can be typed straight
        // over the old one.
        final KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        final Action f5Action = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(f5KeyStroke, "F5");

        getRootPane().getActionMap().put("F5", f5Action);

        /*configuração inicial das tabelas*/

         tbClientes.setAutoResizeMode(tbClientes.AUTO_RESIZE_OFF);
        /*tAMANHO DA JTABLE*/
        tbClientes.setRowHeight(25);
        // Both renderers are registered by column class, so the one that draws a column depends on
        // the class the table model reports for that column, not on its position.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        /**
         * Algumas utilidades no quesito de alinhamento eh posssivel
         * realizar algumas configuracoes default de tabela de configurar o
         * cellRenderer referente a todas as colunas de uma determinado tipo
         * ou classe
         */
        tbClientes.setDefaultRenderer( Long.class, renderer);
        tbClientes.setDefaultRenderer( Object.class, renderer);
        tbClientes.setDefaultRenderer( BigDecimal.class, moedaRenderer);
        // The model has to be installed before the width calls below, because the placeholder
        // model from initComponents has no columns and getColumn(0) would fail on it.
        tbClientes.setModel(tableModel);
        // The widths add up to 900 pixels against a 752-pixel scroll pane, so with AUTO_RESIZE_OFF
        // the table scrolls sideways instead of squeezing the columns.
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
        
    }

    

    /**
     * Returns the shared dialog and builds it on first use or after it was cleared. The focus
     * request is queued with invokeLater instead of being made at once, so it runs after the
     * current event has finished.
     */
    public static FormPesquisaClienteRegistroEntrega getInstancia() {
        if (formPesquisaClienteRegistroEntrega == null) {
            formPesquisaClienteRegistroEntrega = new FormPesquisaClienteRegistroEntrega();
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    // This works from a static method only because the search fields are static,
                    // and it targets the fields of the instance built most recently.
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteRegistroEntrega;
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
        jScrollPane1 = new javax.swing.JScrollPane();
        tbClientes = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaCpf = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente para venda PDV");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16));
        tbClientes.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbClientes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbClientesMouseClicked(evt);
            }
        });
        tbClientes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbClientesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbClientes);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaCpf.setFont(new java.awt.Font("Tahoma", 0, 17));
        txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 255, 30));

        jLabel1.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
        jLabel1.setText("Cpf do cliente");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 10, 220, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 495, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
        jLabel2.setText("Nome do cliente da venda");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jButton1.setText("Cadastrar novo cliente");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        // The Confirmar and Cadastrar buttons share a one-row grid strip at the bottom of the
        // search panel, below the table area.
        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
        // Enter in the CPF field runs the same search as Enter in the name field, because listar
        // always reads both fields into one filter.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCpfKeyPressed

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // -1 means no row is selected, so Enter on an empty table or with no selection does
            // nothing.
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }

    }//GEN-LAST:event_tbClientesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Opens the client registration dialog through ChamarDialog while this search stays open.
        // Nothing here refreshes the list afterwards.
        javax.swing.JDialog janela = com.galrinia.formulario.estoque.FormCadastraClienteRegistroEntrega.getInstancia();
        ChamarDialog.chamar(janela,true);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Builds the filter from both text fields and limits it to active clients. If the repository
     * throws, the error is logged through ErroERPUtil and the empty list created here is returned,
     * so the table is simply cleared.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(true);
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }//m listar todos os clientes ativos

    /**
     * Replaces the rows with a fresh query, then moves focus to the table. Any old selection is
     * cleared before row 0 is handed to GuiUtils.selectAndScroll.
     */
    public void setarDados() {
        tableModel.setData(listar());
        
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
    }

    /**
     * @return the tbClientes
     */
    public javax.swing.JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * @param tbClientes the tbClientes to set
     */
    public void setTbClientes(javax.swing.JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * @return the txtPesquisa
     */
    public javax.swing.JTextField getTxtPesquisa() {
        // Despite the getter's name, this returns the CPF search field and not the name field.
        return txtPesquisaCpf;
    }

    /**
     * @param txtPesquisa the txtPesquisa to set
     */
    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        // Replaces the static field shared by all instances. The component already placed in the
        // panel is not swapped, so only code that reads the field sees the new one.
        FormPesquisaClienteRegistroEntrega.txtPesquisaCpf = txtPesquisa;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * Both search fields are public static, so every instance shares them and each construction
     * overwrites them; the deferred focus call in getInstancia depends on this.
     */
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            // Reads the id from column 0 of the selected view row as text. Optional.of never
            // yields an empty Optional, so once this line succeeds the isPresent branch is always
            // taken.
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                // The text is parsed back to a Long (for example "42" becomes 42L), and the
                // Cliente is reloaded from the repository instead of being taken from the table
                // row.
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // Hands the client to the shared delivery-record form before this dialog is torn
                // down.
                FormRegistroDeEntrega.getInstancia().setarDadosDoCliente(cliente);
                this.janela = null;
                FormPesquisaClienteRegistroEntrega.formPesquisaClienteRegistroEntrega = null;
            }
           // dispose sits inside the try, so if any step above throws, the dialog stays open and
           // the static instance is kept.
           dispose();
        } catch (Exception e) {
            // The error is logged, and focus returns to the name field so the user can search
            // again.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        } finally {
           
        }
    }//m setar o cliente selecionado no registro de entrega

    /**
     * Does the same teardown as after a selection. Clearing the static field first makes the next
     * getInstancia build a new dialog instead of returning this disposed one.
     */
    public void fechar(){
        this.janela = null;
            FormPesquisaClienteRegistroEntrega.formPesquisaClienteRegistroEntrega = null;
        dispose();
    }
}
