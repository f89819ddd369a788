/*
 * Builds an undecorated Swing dialog for an accounts-receivable report filtered by client,
 * due-date range and account state. A single instance lives in a static field that getInstancia
 * creates lazily and the Escape action clears. The constructor lays out the components first and
 * then calls listarEstado, which swaps the combo's designer placeholder strings for the
 * EEstadoConta constants. The client comes in through setarCliente after the search dialog is
 * opened, and removerCliente clears it. chamarRelatorio checks the client, then the state, and
 * only then passes a RelatorioContasReceberPorClienteDataEstado to ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.financeiro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.relatorio.FormBuscarClienteRelatorioContaReceberClienteDataEstado;
import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.receber.RelatorioContasReceberPorClienteDataEstado;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioContasReceberClienteDataEstado extends javax.swing.JDialog {

    /**
     * Client filter; null blocks the report with "Informe o cliente".
     */
    private Cliente clienteFiltro;

    private EEstadoConta estado;

    /**
     * Client-search dialog last opened from this form; reset to null on Escape.
     */
    private JDialog janela;

    /**
     * Shared instance returned by getInstancia; set back to null only by the Escape action, so a
     * later call builds a fresh form.
     */
    private static FormRelatorioContasReceberClienteDataEstado formRelatorioContasReceberClienteDataEstado;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioContasReceberClienteDataEstado() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound at window level on the root pane, since the undecorated dialog has no
        // close button of its own.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action action = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Dropping the static reference before dispose stops getInstancia from handing
                // back a disposed dialog that still holds stale selections.
                formRelatorioContasReceberClienteDataEstado = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", action);

        // Must run after initComponents because txtEstado is created there; without it the combo
        // keeps the placeholder strings, and the EEstadoConta cast in chamarRelatorio would fail.
        listarEstado();
    }

    /**
     * Lazy and unsynchronised, so it is meant for the Swing event thread.
     */
    public static FormRelatorioContasReceberClienteDataEstado getInstancia() {
        if (formRelatorioContasReceberClienteDataEstado == null) {
            formRelatorioContasReceberClienteDataEstado = new FormRelatorioContasReceberClienteDataEstado();
        }
        return formRelatorioContasReceberClienteDataEstado;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        jLabel15 = new JLabel();
        txtDtInicio = new JCalendar();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        txtDtFinal = new JCalendar();
        txtNomeDoCliente = new JTextField();
        jButton1 = new JButton();
        txtEstado = new JComboBox<>();
        jLabel16 = new JLabel();
        jButton2 = new JButton();

        // The title below is hidden because the dialog is undecorated; the internal frame shows
        // its own title.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de contas a receber");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // Children are positioned with fixed AbsoluteLayout coordinates; the state row sits at y
        // 380 to 440, so the process button moved down to y 480 compared with the form without
        // state.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        btProcessar.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 480, 860, 60));

        jLabel6.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de contas a receber");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 0, 860, 40));

        jLabel15.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Estado");
        jLabel15.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel15, new AbsoluteConstraints(10, 390, 160, 40));

        txtDtInicio.setFont(new Font("Dialog", 0, 18)); // NOI18N
        // A width of -1 keeps the calendar's preferred width; the height is pinned to 250 pixels.
        jInternalFrame1.getContentPane().add(txtDtInicio, new AbsoluteConstraints(180, 120, -1, 250));

        jLabel7.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início [ Vencimento ]");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(180, 100, 320, -1));

        jLabel5.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final [ Vencimento ]");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(520, 100, 290, -1));

        txtDtFinal.setFont(new Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtFinal, new AbsoluteConstraints(520, 120, -1, 250));

        // Read-only display of the selected client's name, kept in step with clienteFiltro by
        // setarCliente and removerCliente.
        txtNomeDoCliente.setEditable(false);
        txtNomeDoCliente.setBackground(new Color(255, 255, 204));
        txtNomeDoCliente.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        txtNomeDoCliente.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtNomeDoCliente, new AbsoluteConstraints(180, 40, 540, 50));

        jButton1.setFont(new Font("Tahoma", 0, 28)); // NOI18N
        jButton1.setText("X");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(800, 40, 50, 50));

        txtEstado.setBackground(new Color(255, 255, 204));
        txtEstado.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        // Designer placeholder items; listarEstado removes them in the constructor before the
        // dialog can be shown.
        txtEstado.setModel(new DefaultComboBoxModel<>(new String[] { "ITEM", "TESTE" }));
        txtEstado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtEstado, new AbsoluteConstraints(180, 380, 670, 60));

        jLabel16.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Cliente");
        jLabel16.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel16, new AbsoluteConstraints(10, 50, 160, 30));

        jButton2.setFont(new Font("Tahoma", 0, 28)); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/procurar.png"))); // NOI18N
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new AbsoluteConstraints(720, 40, 80, 50));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        removerCliente();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Reuses the search dialog's shared instance, so repeated clicks don't stack several
        // search windows.
        janela = FormBuscarClienteRelatorioContaReceberClienteDataEstado.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * The checks run in order: client first, then state. For example, with no client and an empty
     * combo, only "Informe o cliente" is shown.
     */
    public void chamarRelatorio() {
        if (clienteFiltro == null) {
            MensagemUtil.mensagemGrande("Informe o cliente");
        } else if (txtEstado.getSelectedItem() == null) {
            MensagemUtil.mensagemGrande("Informe o estado");
        } else {
            // The cast holds because listarEstado replaced every String placeholder with
            // EEstadoConta constants; the dates go through as the calendars hold them.
            RelatorioContasReceberPorClienteDataEstado relatorio
                = new RelatorioContasReceberPorClienteDataEstado(txtDtInicio.getDate(),
                    txtDtFinal.getDate(),
                    clienteFiltro,
                    ((EEstadoConta) txtEstado.getSelectedItem()));
            ExecutorRelatorio.executar(relatorio);
        }
    }

    private void listarEstado() {
        // Starts as an empty list so that, if reading the constants fails, the loop below adds
        // nothing and the combo ends empty rather than keeping the placeholders.
        List<EEstadoConta> list = new LinkedList<>();
        try {
            list = Arrays.asList(EEstadoConta.values());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // Clears the placeholder strings and resets the selection to null before the constants are
        // added; with three constants, for example, the combo ends with exactly those three and
        // the first one selected.
        txtEstado.removeAllItems();
        list.stream().forEach((grupo) -> {
            txtEstado.addItem(grupo);
        });
    }
    
    /**
     * cliente must be non-null because its getNomeFantasia is read at once; to clear the filter,
     * use removerCliente.
     */
    public void setarCliente(Cliente cliente){
        clienteFiltro = cliente;
        txtNomeDoCliente.setText(cliente.getNomeFantasia());
    }
    
    private void removerCliente(){
        clienteFiltro = null;
        // An empty name field together with a null clienteFiltro puts the form back in its
        // "Informe o cliente" state.
        txtNomeDoCliente.setText(null);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btProcessar;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JCalendar txtDtFinal;
    private JCalendar txtDtInicio;
    /**
     * Declared without a type argument, so getSelectedItem returns Object and chamarRelatorio
     * casts it to EEstadoConta.
     */
    private JComboBox txtEstado;
    private JTextField txtNomeDoCliente;
    // End of variables declaration//GEN-END:variables
}
