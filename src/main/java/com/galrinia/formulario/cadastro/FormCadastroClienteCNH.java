/*
 * Edits driving-licence records in one shared dialog, with a form above and a result table below.
 * pesquisar() loads matching records into registros and rebuilds the table rows in the same order,
 * so a model row index is also an index into registros. A double-click makes a listed record the
 * one being edited and fills the form from it. cadastrar() copies the form back onto that record,
 * validates it, saves it through the repository, then clears the form and reloads the table.
 * deletar() removes the selected row's record through the controller, and both Escape and the
 * window close button go through fechar().
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.ClienteCNHController;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaClienteCNH;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteCNH;
import com.galrinia.repositorio.ClienteCNHRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorClienteCNH;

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
 * Register of the clients' driving licences (CNH): number, holder name, validity and the linked
 * client, chosen in FormPesquisaClienteCNH, which hands it back through setarCliente. Saving is
 * checked by ValidadorClienteCNH.
 */
public class FormCadastroClienteCNH extends javax.swing.JDialog {

    /**
     * Shared dialog handed out by getInstancia(). fechar() sets it to null before dispose(), so
     * the next call builds a new dialog and loads the table again.
     */
    private static FormCadastroClienteCNH formClienteCNH;
    private final ClienteCNHRepository repository = new ClienteCNHRepository();
    /**
     * Holds the same records as the table rows, in the same order. The click and delete handlers
     * look records up here by model row, so every table refill must replace this list too.
     */
    private List<ClienteCNH> registros = new ArrayList<>();
    /**
     * The record the form is editing. getClienteCNH() writes the form values onto this object
     * rather than onto a copy, and limparCampos() replaces it with a new empty one.
     */
    private ClienteCNH registro = new ClienteCNH();
    /**
     * Set by setarCliente() or from a loaded record, and copied onto registro only when saving.
     * The text box only displays the client's name.
     */
    public Cliente clienteSelecionado;

    public FormCadastroClienteCNH() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape anywhere in the window runs fechar(), so the shared reference is cleared the same
        // way as when the window is closed.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
        // Fills the table at startup using the still-empty filter field.
        pesquisar();
    }

    /**
     * Lazy creation with no other checks. Repeated calls return the same dialog until fechar()
     * clears the field.
     */
    public static FormCadastroClienteCNH getInstancia() {
        if (formClienteCNH == null) {
            formClienteCNH = new FormCadastroClienteCNH();
        }
        return formClienteCNH;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        txtClienteSelecionado = new javax.swing.JTextField();
        btBuscarCliente = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtValidade = new javax.swing.JTextField();
        ckAtivo = new javax.swing.JCheckBox();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        txtFiltro = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        // The close button does nothing by itself. The listener below routes it to fechar(), which
        // clears the shared reference before dispose().
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Cadastro de CNH de clientes");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechar();
            }
        });

        jLabel1.setText("Cliente");
        txtClienteSelecionado.setEditable(false);
        btBuscarCliente.setText("Buscar cliente");
        // Opens the client search dialog. Nothing here reads its result; the chosen client comes
        // back through setarCliente().
        btBuscarCliente.addActionListener(evt -> ChamarDialog.chamar(FormPesquisaClienteCNH.getInstancia(), true));
        jLabel2.setText("Nome do titular");
        jLabel3.setText("Número da CNH");
        jLabel4.setText("Validade");
        // New records default to active. limparCampos() sets this again so the form returns to the
        // same state after Novo, a save or a delete.
        ckAtivo.setSelected(true);
        ckAtivo.setText("Ativo");

        btNovo.setText("Novo");
        btNovo.addActionListener(evt -> limparCampos());
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(evt -> cadastrar());
        btExcluir.setText("Excluir");
        btExcluir.addActionListener(evt -> deletar());

        txtFiltro.setToolTipText("Pesquisar por nome ou CPF/CNPJ (Enter)");
        // Enter in the filter field fires this action and reloads the table.
        txtFiltro.addActionListener(evt -> pesquisar());

        // pesquisar() fills rows in exactly this six-column order, so any column change must be
        // made in both places.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {"Cód.", "Número", "Nome", "Validade", "Cpf_Cnpj", "Ativo"}
        ) {
            // Cells can't be edited, so a double-click reaches the mouse handler instead of
            // opening a cell editor.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Only a double-click loads a record. The view row is converted to a model row
                // before indexing registros, which stays correct if the table is ever sorted.
                if (evt.getClickCount() == 2) {
                    int linha = tbRegistros.getSelectedRow();
                    if (linha > -1) {
                        setarClienteCNH(registros.get(tbRegistros.convertRowIndexToModel(linha)));
                    }
                }
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtClienteSelecionado)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btBuscarCliente))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtNome))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtNumero, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtValidade, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(ckAtivo))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btNovo)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btSalvar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btExcluir))
                    .addComponent(txtFiltro)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(txtClienteSelecionado, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btBuscarCliente))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txtNome, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txtNumero, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(txtValidade, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ckAtivo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btNovo)
                    .addComponent(btSalvar)
                    .addComponent(btExcluir))
                .addGap(18, 18, 18)
                .addComponent(txtFiltro, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the window from the preferred sizes above, such as the 680 by 300 table area.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lists up to 100 licences whose holder name or client CPF/CNPJ matches the filter.
     */
    public void pesquisar() {
        try {
            // The filter is trimmed and at most 100 records are asked for. For example, "  maria "
            // is searched as "maria".
            registros = repository.byNomeOrCpf(txtFiltro.getText().trim(), 100);
        } catch (Exception e) {
            // On failure the error is logged and the list is emptied. The table is then cleared as
            // well, so table rows and registros still match.
            new ErroERPUtil().gravar(e);
            registros = new ArrayList<>();
        }
        DefaultTableModel model = (DefaultTableModel) tbRegistros.getModel();
        // Clears the old rows before refilling, so the row count equals registros.size().
        model.setRowCount(0);
        for (ClienteCNH c : registros) {
            model.addRow(new Object[]{c.getId(), c.getNumero(), c.getNome(), c.getValidade(),
                c.getCliente() != null ? c.getCliente().getCpfCnpj() : "", c.getAtivo()});
        }
    }

    public void setarClienteCNH(ClienteCNH objeto) {
        // The listed object itself becomes the record being edited. Form changes written by a
        // later save therefore also change this entry in registros.
        registro = objeto;
        clienteSelecionado = objeto.getCliente();
        // A record with no client leaves the client box empty and clienteSelecionado null.
        txtClienteSelecionado.setText(clienteSelecionado != null ? clienteSelecionado.getNomeFantasia() : null);
        txtNome.setText(objeto.getNome());
        txtNumero.setText(objeto.getNumero());
        txtValidade.setText(objeto.getValidade());
        // A null ativo shows as unchecked instead of throwing on unboxing.
        ckAtivo.setSelected(Boolean.TRUE.equals(objeto.getAtivo()));
    }

    /**
     * The client's name also fills the holder name.
     */
    public void setarCliente(Cliente cliente) {
        clienteSelecionado = cliente;
        // Expects a non-null client, since getNomeFantasia() is called on it directly. Any holder
        // name typed earlier is overwritten.
        txtClienteSelecionado.setText(cliente.getNomeFantasia());
        txtNome.setText(cliente.getNomeFantasia());
    }

    private ClienteCNH getClienteCNH() {
        registro.setCliente(clienteSelecionado);
        // Name and number are upper-cased and trimmed. For example, " ab12 " is stored as "AB12".
        registro.setNome(txtNome.getText().toUpperCase().trim());
        registro.setNumero(txtNumero.getText().toUpperCase().trim());
        // A blank validity is stored as null. Any other text is trimmed and stored as typed, with
        // no date check here.
        registro.setValidade(txtValidade.getText().isBlank() ? null : txtValidade.getText().trim());
        registro.setAtivo(ckAtivo.isSelected());
        return registro;
    }

    public void cadastrar() {
        try {
            ClienteCNH c = getClienteCNH();
            ValidadorClienteCNH validador = new ValidadorClienteCNH();
            // If validation fails, nothing is saved and the form keeps its values so the user can
            // correct them.
            if (validador.validar(c)) {
                repository.salvar(c);
                MensagemUtil.mensagemGrande("Objeto cadastrado com sucesso..");
                // Replacing registro here means the next edit doesn't write onto the object that
                // was just saved. The reload then shows the stored data.
                limparCampos();
                pesquisar();
            } else {
                validador.exibirErros();
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    public void deletar() {
        // Deletes the selected row's record, which may differ from the record loaded in the form,
        // because a single click selects a row without loading it.
        int linha = tbRegistros.getSelectedRow();
        if (linha < 0) {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
            return;
        }
        try {
            // The view row is converted to a model row so the right id is read from registros.
            new ClienteCNHController().excluir(registros.get(tbRegistros.convertRowIndexToModel(linha)).getId());
            MensagemUtil.mensagemGrande("Objeto excluido com sucesso...");
            // Drops the loaded record and client so the form can't keep editing the deleted one,
            // then reloads the list.
            limparCampos();
            pesquisar();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    private void limparCampos() {
        // A new empty record, so the form no longer points at a listed or saved object.
        registro = new ClienteCNH();
        clienteSelecionado = null;
        txtClienteSelecionado.setText(null);
        txtNome.setText(null);
        txtNumero.setText(null);
        txtValidade.setText(null);
        ckAtivo.setSelected(true);
    }

    private void fechar() {
        // Must happen before dispose(). Otherwise getInstancia() would keep returning the disposed
        // dialog.
        formClienteCNH = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btBuscarCliente;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSalvar;
    private javax.swing.JCheckBox ckAtivo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    /**
     * Display only. The client used when saving is clienteSelecionado.
     */
    private javax.swing.JTextField txtClienteSelecionado;
    private javax.swing.JTextField txtFiltro;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtValidade;
    // End of variables declaration//GEN-END:variables
}
