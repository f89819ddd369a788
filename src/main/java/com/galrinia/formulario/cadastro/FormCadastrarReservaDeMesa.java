/*
 * Swing dialog that builds or edits one MesaReservada and saves it through
 * MesaReservadaController. The table and client arrive from the search dialogs and are written
 * straight into the shared `registro`, while the free-text fields are only copied into it when
 * saving. `salvar` inserts or updates depending on whether the record already has an id, then
 * refreshes the reservation list and closes. A single instance lives in the static field until
 * `fechar` clears it, so the next `getInstancia` builds a fresh, empty form.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.MesaReservadaController;
import com.galrinia.enumerador.EstadoMesa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.MesaReservada;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

/**
 * Creates or edits a table reservation: the table and the client are chosen in their searches
 * (FormPesquisaMesaCadastroReservaDeMesa, FormPesquisaClienteCadastroReservaDeMesa), which hand them
 * back through setarDadosDoMesa and setarDadosDoCliente. Saving refreshes the reservation list.
 */
public class FormCadastrarReservaDeMesa extends javax.swing.JDialog {

    /**
     * Shared instance returned by getInstancia; reset to null by fechar so a closed dialog is
     * never reused.
     */
    private static FormCadastrarReservaDeMesa formCadastrarReserva;
    /**
     * Record being filled in. A new dialog starts with an empty MesaReservada whose id is null,
     * which makes salvar insert. `alterar` swaps in the caller's object, so later setters change
     * that same object.
     */
    private MesaReservada registro = new MesaReservada();
    private final MesaReservadaController controller = new MesaReservadaController();

    public FormCadastrarReservaDeMesa() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound at window level so it works whatever field has focus, and it goes
        // through fechar so the static instance is also cleared.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
    }

    /**
     * Lazily creates the dialog; callers get the same one until fechar drops it.
     */
    public static FormCadastrarReservaDeMesa getInstancia() {
        if (formCadastrarReserva == null) {
            formCadastrarReserva = new FormCadastrarReservaDeMesa();
        }
        return formCadastrarReserva;
    }

    /**
     * Loads an existing reservation for editing.
     */
    public void alterar(MesaReservada objeto) {
        // Must run before setarDadosDoMesa, because that method stores the table on `registro`; in
        // the other order the table would land on the previous record.
        registro = objeto;
        setarDadosDoMesa(objeto.getMesa());
        // Client is optional on a reservation; when it is null the client field keeps whatever
        // text it had.
        if (objeto.getCliente() != null) {
            txtCliente.setText(objeto.getCliente().getRazaoSocial());
        }
        txtDescricao.setText(objeto.getDescricao());
        txtTelefone.setText(objeto.getTelefone());
        txtDataReserva.setDate(objeto.getDataReserva());
        cbEstado.setSelectedItem(objeto.getEstado());
    }

    /**
     * A null table clears the field; otherwise it shows number and description, e.g. table 5
     * "VARANDA" becomes "5 - VARANDA".
     */
    public void setarDadosDoMesa(Mesa mesa) {
        registro.setMesa(mesa);
        txtMesa.setText(mesa == null ? "" : mesa.getNumero() + " - " + mesa.getDescricao());
    }

    /**
     * Expects a non-null client, since its name is read without a check.
     */
    public void setarDadosDoCliente(Cliente cliente) {
        registro.setCliente(cliente);
        txtCliente.setText(cliente.getRazaoSocial());
        // Only fills the phone when the field is blank, so a number typed by hand is not
        // overwritten by the client's mobile.
        if (txtTelefone.getText().trim().isEmpty()) {
            txtTelefone.setText(cliente.getCelular());
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        txtMesa = new javax.swing.JTextField();
        btMesa = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        btCliente = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtTelefone = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtDataReserva = new com.github.lgooddatepicker.components.DatePicker();
        jLabel6 = new javax.swing.JLabel();
        cbEstado = new javax.swing.JComboBox<>();
        btSalvar = new javax.swing.JButton();

        // Closing is not done by Swing directly; the listener below routes it to fechar, keeping
        // the static instance in step with the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Reserva de mesa");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechar();
            }
        });

        jLabel1.setText("Mesa");
        txtMesa.setEditable(false);
        btMesa.setText("Pesquisar mesa");
        // Opens the table search dialog, which hands the chosen table back to this form.
        btMesa.addActionListener(evt -> ChamarDialog.chamar(FormPesquisaMesaCadastroReservaDeMesa.getInstancia(), true));

        jLabel2.setText("Cliente");
        txtCliente.setEditable(false);
        btCliente.setText("Pesquisar cliente");
        btCliente.addActionListener(evt -> ChamarDialog.chamar(FormPesquisaClienteCadastroReservaDeMesa.getInstancia(), true));

        jLabel3.setText("Descrição");
        jLabel4.setText("Telefone");
        jLabel5.setText("Data da reserva");
        jLabel6.setText("Estado");
        // The combo offers every EstadoMesa value, with RESERVADA preselected for new
        // reservations; alterar replaces it with the stored state.
        cbEstado.setModel(new DefaultComboBoxModel<>(EstadoMesa.values()));
        cbEstado.setSelectedItem(EstadoMesa.RESERVADA);

        btSalvar.setText("Salvar reserva");
        btSalvar.addActionListener(evt -> salvar());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtMesa, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btMesa, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel2)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtCliente)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btCliente, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel3)
                    .addComponent(txtDescricao)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(txtTelefone, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(txtDataReserva, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(cbEstado, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(btSalvar, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtMesa, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btMesa))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtCliente, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btCliente))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtTelefone, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDataReserva, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbEstado, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(btSalvar)
                .addContainerGap())
        );

        // Sizes the dialog to its components' preferred sizes, then centers it on screen because
        // the reference component is null.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A reservation needs its table and date.
     */
    private void salvar() {
        // Checks the table on `registro` rather than the read-only text field, since the table
        // only gets there through setarDadosDoMesa. The client is not required.
        if (registro.getMesa() == null || txtDataReserva.getDate() == null) {
            MensagemUtil.mensagemGrande("Informe a mesa e a data da reserva");
            return;
        }
        try {
            // Description is stored uppercased and trimmed; the phone is only trimmed.
            registro.setDescricao(txtDescricao.getText().toUpperCase().trim());
            registro.setTelefone(txtTelefone.getText().trim());
            registro.setDataReserva(txtDataReserva.getDate());
            registro.setEstado((EstadoMesa) cbEstado.getSelectedItem());
            // The change timestamp is refreshed on every save, for both inserts and updates.
            registro.setDataAlteracao(LocalDateTime.now());
            // A null id marks a record not yet persisted, so it is inserted; any other id is
            // updated.
            if (registro.getId() == null) {
                controller.salvar(registro);
            } else {
                controller.alterar(registro);
            }
            MensagemUtil.mensagemGrande("Reserva gravada com sucesso");
            // Reloads the reservation list before closing so the saved row shows at once.
            FormCadastroReservaMesa.getInstancia().pesquisarMesaReservadas();
            fechar();
        } catch (Exception ex) {
            // The error is logged and shown, and the dialog stays open with its values so the user
            // can retry. `registro` already holds the copied form values at this point.
            new ErroERPUtil().gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    private void fechar() {
        // Clearing the static field before dispose means the next getInstancia creates a new
        // dialog instead of returning the disposed one.
        formCadastrarReserva = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCliente;
    private javax.swing.JButton btMesa;
    private javax.swing.JButton btSalvar;
    /**
     * Typed with EstadoMesa, which is what makes the cast in salvar hold.
     */
    private javax.swing.JComboBox<EstadoMesa> cbEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField txtCliente;
    /**
     * LGoodDatePicker date field; getDate gives null when no date is chosen, which salvar rejects.
     */
    private com.github.lgooddatepicker.components.DatePicker txtDataReserva;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtMesa;
    private javax.swing.JTextField txtTelefone;
    // End of variables declaration//GEN-END:variables
}
