/*
 * Lists stock requisitions in a read-only table, filtered by description text and state, and opens
 * the selected one, or a new empty one, through RequisicaoDetalhar. listar rebuilds the
 * requisicoes list and the table rows together and in the same order, which lets detalhar map a
 * selected row back to its Requisicao. The list loads once in the constructor and again on
 * Pesquisar, on Enter in the description field and on any outside call to the public listar. The
 * dialog is one shared instance. Escape and the window's close button both go through fechar,
 * which clears it.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.EEstadoRequisicao;
import com.galrinia.helpers.estoque.RequisicaoDetalhar;
import com.galrinia.modelo.Requisicao;
import com.galrinia.repositorio.RequisicaoRepository;
import com.galrinia.repositorio.filtro.RequisicaoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the stock requisitions (filtered by description and state, newest first) and opens one,
 * or a new one, in FormRequisicaoProduto, which refreshes this list after saving.
 */
public class FormRequisicao extends javax.swing.JDialog {

    private static FormRequisicao formRequisicao;
    /**
     * One repository, reused by each listar call.
     */
    private final RequisicaoRepository repository = new RequisicaoRepository();
    /**
     * Holds the Requisicao objects behind the table rows, index for index. It starts empty so
     * detalhar has a list before the first load.
     */
    private List<Requisicao> requisicoes = new ArrayList<>();

    public FormRequisicao() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
        // Loaded after initComponents, since listar reads the filter fields and the table that
        // method builds.
        listar();
    }

    public static FormRequisicao getInstancia() {
        if (formRequisicao == null) {
            formRequisicao = new FormRequisicao();
        }
        return formRequisicao;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        cbEstado = new javax.swing.JComboBox<>();
        btPesquisar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRequisicoes = new javax.swing.JTable();
        btNova = new javax.swing.JButton();
        btDetalhar = new javax.swing.JButton();

        // Closing is handled by the listener below so the window button also passes through fechar
        // and clears the static instance; a plain dispose would leave it set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Requisições de produtos");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechar();
            }
        });

        jLabel1.setText("Descrição");
        // Enter in the description field searches like the Pesquisar button.
        txtDescricao.addActionListener(evt -> listar());
        jLabel2.setText("Estado");
        // The leading null entry is selected by default, so the first load runs with no state set
        // in the filter.
        cbEstado.addItem(null);
        for (EEstadoRequisicao estado : EEstadoRequisicao.values()) {
            cbEstado.addItem(estado);
        }
        btPesquisar.setText("Pesquisar");
        btPesquisar.addActionListener(evt -> listar());

        tbRequisicoes.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {"Código", "Descrição", "Criação", "Estado", "Valor total", "Usuário"}
        ) {
            // Cells are read-only; the table only lists and selects.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tbRequisicoes.setRowHeight(24);
        // Single selection, as detalhar opens just the one selected row.
        tbRequisicoes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRequisicoes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    detalhar();
                }
            }
        });
        jScrollPane1.setViewportView(tbRequisicoes);

        btNova.setText("Nova requisição");
        // A new, unsaved Requisicao goes through the same RequisicaoDetalhar path as an existing
        // one.
        btNova.addActionListener(evt -> RequisicaoDetalhar.detalhar(new Requisicao()));
        btDetalhar.setText("Detalhar requisição");
        btDetalhar.addActionListener(evt -> detalhar());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(cbEstado, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btPesquisar))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btNova)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btDetalhar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbEstado, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btPesquisar))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btNova)
                    .addComponent(btDetalhar))
                .addContainerGap())
        );

        // pack comes first so the dialog has its size before setLocationRelativeTo(null) centers
        // it on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reloads the table with the requisitions matching the filter.
     */
    public void listar() {
        RequisicaoFiltro filtro = new RequisicaoFiltro();
        // The description is trimmed. The state cast also holds for the null entry, which reaches
        // the filter as null.
        filtro.setDescricao(txtDescricao.getText().trim());
        filtro.setEstado((EEstadoRequisicao) cbEstado.getSelectedItem());
        requisicoes = repository.filtrados(filtro);
        DefaultTableModel model = (DefaultTableModel) tbRequisicoes.getModel();
        // All rows are dropped before refilling, so the table mirrors the list just fetched; an
        // empty result leaves an empty table.
        model.setRowCount(0);
        for (Requisicao r : requisicoes) {
            // Rows are added in list order, which keeps model row i tied to requisicoes.get(i). A
            // requisition without a user shows an empty name.
            model.addRow(new Object[]{r.getId(), r.getDescricao(), r.getDataCriacao(), r.getEstado(), r.getValorTotal(),
                r.getUsuario() != null ? r.getUsuario().getUsername() : ""});
        }
    }

    private void detalhar() {
        // getSelectedRow gives -1 when nothing is selected, and the method stops here with a
        // message.
        int linha = tbRequisicoes.getSelectedRow();
        if (linha < 0) {
            MensagemUtil.mensagemGrande("Selecione uma requisição");
            return;
        }
        // The view row is converted to a model row before indexing requisicoes, so the pairing
        // holds even if the table shows its rows in another order.
        RequisicaoDetalhar.detalhar(requisicoes.get(tbRequisicoes.convertRowIndexToModel(linha)));
    }

    private void fechar() {
        // Clearing the static instance makes the next getInstancia build and load a new dialog.
        formRequisicao = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btDetalhar;
    private javax.swing.JButton btNova;
    private javax.swing.JButton btPesquisar;
    private javax.swing.JComboBox<EEstadoRequisicao> cbEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRequisicoes;
    private javax.swing.JTextField txtDescricao;
    // End of variables declaration//GEN-END:variables
}
