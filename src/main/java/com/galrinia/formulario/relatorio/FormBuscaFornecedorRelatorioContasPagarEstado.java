package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasPagarPorFornecedorDataEstado;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

/**
 * Formulário de pesquisa de fornecedores usado pelo relatório de contas a
 * pagar por fornecedor e estado.
 *
 */
public class FormBuscaFornecedorRelatorioContasPagarEstado extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<>(resolver, "id:ID,nomeFantasia:NOME,razaoSocial:RAZAO SOCIAL");
    private static FormBuscaFornecedorRelatorioContasPagarEstado formBuscaFornecedorRelatorioContasPagarEstado;
    private JDialog janela;

    /**
     * Creates new form FormBuscaFornecedorRelatorioContasPagarEstado
     */
    public FormBuscaFornecedorRelatorioContasPagarEstado(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        //Essas linhas são necessárias se for querer dimensionar o tamanho de uma coluna a uma tabela.
        tbFornecedor.setAutoResizeMode(tbFornecedor.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // JTable picks renderers by column class, walking up the superclasses, and it has its own
        // Number renderer. Registering Long as well keeps a Long column from stopping at Number.
        tbFornecedor.setDefaultRenderer(Long.class, renderer);
        tbFornecedor.setDefaultRenderer((Object.class), renderer);
        tbFornecedor.setModel(tableModel);
        // Widths must be set after setModel(tableModel) because the model from initComponents has
        // no columns. Indexes 0 to 2 follow the id, nomeFantasia, razaoSocial order of the model
        // string. With auto resize off, 70 + 500 + 500 = 1070 pixels is wider than the 894 pixel
        // scroll pane, so the table scrolls sideways.
        this.tbFornecedor.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbFornecedor.getColumnModel().getColumn(1).setPreferredWidth(500);
        this.tbFornecedor.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbFornecedor.setRowHeight(25);

        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work from the search field and from the table alike.
        // The dialog is undecorated and ignores the window close, so Escape and choosing a
        // supplier are the ways it closes itself.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Metodo criado para trabalhar com o singleton em controle para que
     * possamos ter apenas uma instancia do controle para que possamos
     * manipular um controle indiviual
     *
     * @return Retorna uma misma instancia do controle para que possamos
     * maniplar o mesmo controle
     */
    public static FormBuscaFornecedorRelatorioContasPagarEstado getInstancia() {
        if (formBuscaFornecedorRelatorioContasPagarEstado == null) {
            formBuscaFornecedorRelatorioContasPagarEstado = new FormBuscaFornecedorRelatorioContasPagarEstado(null, true);
            // txtPesquisa is static so this static method can reach it. The focus request is
            // queued on the event thread, runs after the current event, and is made only when a
            // new dialog was created.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formBuscaFornecedorRelatorioContasPagarEstado;
    }

    /**
     * Same dialog as getInstancia(), remembering in janela the report form that opened it, so
     * that setarFornecedor hands the chosen supplier back to that form.
     */
    public static FormBuscaFornecedorRelatorioContasPagarEstado getInstancia(JDialog origem) {
        getInstancia().janela = origem;
        return formBuscaFornecedorRelatorioContasPagarEstado;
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CEST");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de fornecedores");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbFornecedor.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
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

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 70, 894, 430));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Nome do fornecedor");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 2, 350, 30));

        txtPesquisa.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 30, 894, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 902, 500));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 911, 537);
    }// </editor-fold>//GEN-END:initComponents

    private void tbFornecedorMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbFornecedorMouseClicked
        //A quantidade de vezes que o botão do mouse é clicado
        if (evt.getClickCount() == 2) {
            setarFornecedor();
        }
    }//GEN-LAST:event_tbFornecedorMouseClicked

    private void tbFornecedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbFornecedorKeyPressed
        // Key listeners run before JTable's own Enter binding, which moves the selection to the
        // next row. That ordering is why setarFornecedor still reads the row the user had
        // selected.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarFornecedor();
        }
    }//GEN-LAST:event_tbFornecedorKeyPressed

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Método criado para pesquisar os fornecedores pelo nome fantasia
     * digitado no campo de pesquisa
     *
     * @return Retorna uma lista com os fornecedores encontrados de acordo com
     * o texto digitado
     */
    private List<Fornecedor> listar() {
        FornecedorFiltro filtro = new FornecedorFiltro();
        // The text goes to the filter as typed, untrimmed, and an empty field still runs the
        // query.
        filtro.setNomeFantasia(txtPesquisa.getText());

        FornecedorRepository repository = new FornecedorRepository();
        List<Fornecedor> list = new LinkedList<>();

        // On failure the error is logged and an empty list is returned, which clears the table.
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Método criado apra trabalhar com o método listar do fornecedor para
     * trabalhar com a lista do nome do fornecedor trabalhado
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbFornecedor.clearSelection();
        tbFornecedor.requestFocus();
        tbFornecedor.getSelectionModel().clearSelection();
        // Preselects row 0 so that Enter in the table, which now has focus, picks the first result
        // without a click.
        tbFornecedor.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbCidades() {
        return tbFornecedor;
    }

    public void setTbCidades(JTable tbCidades) {
        this.tbFornecedor = tbCidades;
    }

    /**
     * Métodos criados para trabalhar com os dados do fornecedor
     */
    private void setarFornecedor() {
        try {
            Fornecedor fornecedor = new Fornecedor();
            // Column 0 is the id column of tableModel; its text is parsed as a Long. Any exception
            // from here on skips dispose(), so the dialog stays open and the error is only logged.
            Optional<String> valorOptional = Optional.of(tbFornecedor.getValueAt(tbFornecedor.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {
                valorOptional.get().trim();
                fornecedor = new FornecedorRepository().peloId(Long.parseLong(valorOptional.get())); //retorna o fornecedor pelo id do mesmo
            
                /**
                 * Se tiver fornecedor
                 * Será jogado o e dado para dentro do relatório que necessita
                 * do fornecedor para pesquisar pelo mesmo
                 */
                if (Optional.ofNullable(fornecedor).isPresent()) {
                    // Hands the supplier to the report form that opened the dialog. When peloId
                    // returns null nothing is passed, but the dialog still closes.
                    if (janela instanceof FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado) {
                        ((FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado) janela).setarDadosFornecedor(fornecedor);
                    } else {
                        FormRelatorioContasPagarPorFornecedorDataEstado.getInstancia().setarDadosFornecedor(fornecedor);
                    }
                }

                this.janela = null;
                // Clearing the static instance makes the next getInstancia() build a new dialog,
                // with an empty table and a new focus request. Escape disposes without clearing
                // it, so after Escape the same dialog, still holding its last results, is returned
                // again.
                formBuscaFornecedorRelatorioContasPagarEstado = null;
            }
            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbFornecedor;
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
