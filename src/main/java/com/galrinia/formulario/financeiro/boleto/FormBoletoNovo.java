/*
 * Builds new boleto titles and lists them on screen. The two top buttons open the sale search or
 * the account-receivable search. The chosen record reaches setarVenda or setarContaReceber, which
 * pass it to the matching ACBr creator and add one line per created title to a list model. The
 * list lives only as long as this instance: closing clears the shared static instance, so the next
 * getInstancia starts with an empty list. Any exception raised while creating is passed to
 * ErroERPUtil.gravar instead of reaching the caller.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.helpers.boleto.acbr.BoletoACBrCriarListaBoletoContaReceber;
import com.galrinia.helpers.boleto.acbr.BoletoACBrCriarListaBoletoVenda;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

/**
 * Creates new boleto titles, either from a sale (one title per installment of each payment whose
 * type generates boletos, chosen in FormPesquisaVendaBoleto) or from one account receivable (chosen
 * in FormPesquisarContaReceberBoleto). Both searches hand their choice back through setarVenda and
 * setarContaReceber; the titles created are listed here.
 */
public class FormBoletoNovo extends javax.swing.JDialog {

    private static FormBoletoNovo formBoletoNovo;
    /**
     * Initialized at declaration, so it already exists when initComponents builds lstTitulos on
     * top of it. Each created title is appended here, and the list redraws from it.
     */
    private final DefaultListModel<String> titulosCriados = new DefaultListModel<>();

    public FormBoletoNovo() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape, the Fechar button and the window's close request all go through fechar.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
    }

    public static FormBoletoNovo getInstancia() {
        if (formBoletoNovo == null) {
            formBoletoNovo = new FormBoletoNovo();
        }
        return formBoletoNovo;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btVenda = new javax.swing.JButton();
        btContaReceber = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstTitulos = new javax.swing.JList<>(titulosCriados);
        btFechar = new javax.swing.JButton();

        // The window's own close does nothing. The listener below calls fechar, so the static
        // instance is cleared on that path too.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Novo boleto");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechar();
            }
        });

        btVenda.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btVenda.setText("Boletos de uma venda");
        btVenda.addActionListener(evt -> ChamarDialog.chamar(FormPesquisaVendaBoleto.getInstancia(), true));

        btContaReceber.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btContaReceber.setText("Boleto de uma conta a receber");
        btContaReceber.addActionListener(evt -> ChamarDialog.chamar(FormPesquisarContaReceberBoleto.getInstancia(), true));

        jLabel1.setText("Títulos gerados");
        jScrollPane1.setViewportView(lstTitulos);

        btFechar.setText("Fechar (ESC)");
        btFechar.addActionListener(evt -> fechar());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btVenda, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btContaReceber, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1)
                    .addComponent(btFechar, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btVenda, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btContaReceber, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btFechar)
                .addContainerGap())
        );

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Creates the titles of every payment of the sale whose type generates boletos.
     */
    public void setarVenda(Venda venda) {
        // One creator serves every payment of the sale. Titles are listed as each one is created,
        // so if an exception stops the loop, the titles already created stay in the list.
        try {
            BoletoACBrCriarListaBoletoVenda criador = new BoletoACBrCriarListaBoletoVenda();
            int criados = 0;
            for (VendaPagamento pagamento : venda.getVendaPagamentoList()) {
                // Only payments whose type has gerarBoleto set produce titles. Each such payment
                // can yield several titles, as many as criar returns.
                if (pagamento.getTipoPagamento().getGerarBoleto()) {
                    for (BoletoACBrTitulo titulo : criador.criar(pagamento)) {
                        listar(titulo);
                        criados++;
                    }
                }
            }
            // The counter covers all payments together. A sale with two boleto payments of three
            // titles each lists six lines, and the message appears only when the whole sale
            // produced none.
            if (criados == 0) {
                MensagemUtil.mensagemGrande("A venda não possui pagamentos que gerem boleto");
            }
        } catch (Exception ex) {
            new ErroERPUtil().gravar(ex);
        }
    }

    /**
     * Creates the title of one account receivable, as its installment.
     */
    public void setarContaReceber(ContaReceber conta) {
        try {
            // A missing installment number counts as installment 1. Otherwise the stored number,
            // for example 3, is passed to the creator as it is.
            int parcela = conta.getParcela() != null ? conta.getParcela() : 1;
            listar(new BoletoACBrCriarListaBoletoContaReceber().criar(conta, parcela));
        } catch (Exception ex) {
            new ErroERPUtil().gravar(ex);
        }
    }

    private void listar(BoletoACBrTitulo titulo) {
        // Each line joins nosso número, description, value and due date with " - ". The value is
        // printed in BigDecimal's own text form, with a dot as the decimal separator, for example
        // R$ 150.00.
        titulosCriados.addElement(titulo.getNossoNumero() + " - " + titulo.getDescricao() + " - R$ " + titulo.getValorDocumento() + " - venc. " + titulo.getVencimento());
    }

    private void fechar() {
        // The static field is cleared before dispose, so getInstancia never returns this closed
        // dialog and its list again.
        formBoletoNovo = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btContaReceber;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btVenda;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JList<String> lstTitulos;
    // End of variables declaration//GEN-END:variables
}
