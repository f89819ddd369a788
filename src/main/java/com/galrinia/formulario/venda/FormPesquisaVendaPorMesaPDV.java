/*
 * A small dialog where the user types a table number and presses Enter to reopen that table's
 * sale. The repository is asked for a sale with items but no payment for that table. If one is
 * found, its data is copied into a new Venda with a totalizer chain and state ANDAMENTO, handed to
 * the FormVendaTabela instance, and the dialog closes. If none is found, a large message is shown
 * and the text is selected for retyping. Escape closes without action, and each close clears the
 * shared instance so getInstancia builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormPesquisaVendaPorMesaPDV extends javax.swing.JDialog {

    private JDialog janela;
    private static FormPesquisaVendaPorMesaPDV formPesquisaVendaPorMesaPDV;
    /**
     * Used for the lookup by table number.
     */
    private VendaRepository repository = new VendaRepository();

    public FormPesquisaVendaPorMesaPDV() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Puts the cursor in the table-number field so the user can type at once.
        txtNumeroVenda.grabFocus();
    }

    public static FormPesquisaVendaPorMesaPDV getInstancia() {

        if (formPesquisaVendaPorMesaPDV == null) {
            formPesquisaVendaPorMesaPDV = new FormPesquisaVendaPorMesaPDV();
        }

        return formPesquisaVendaPorMesaPDV;
    }
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelMesas = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtNumeroVenda = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Mapas de mesas do sistema");
        setUndecorated(true);
        setSize(new java.awt.Dimension(0, 0));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Informe o número da mesa para ser pesquisada");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelMesas.setBackground(new java.awt.Color(153, 204, 255));
        painelMesas.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        painelMesas.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("DejaVu Sans", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(0, 0, 0));
        jLabel1.setText("MESA");

        painelMesas.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 400, 30));

        txtNumeroVenda.setFont(new java.awt.Font("DejaVu Sans Condensed", 0, 36)); // NOI18N
        txtNumeroVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroVendaKeyPressed(evt);
            }
        });
        painelMesas.add(txtNumeroVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 29, 390, 60));

        jInternalFrame1.getContentPane().add(painelMesas, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 398, 94));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void txtNumeroVendaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (txtNumeroVenda.getText().trim().length() > 0) {

                // The repository result may be null, hence ofNullable. The raw untrimmed text is
                // passed, so " 12" is sent with its leading space; trimming is only for the blank
                // check.
                Optional<Venda> vendaBanco = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(txtNumeroVenda.getText()));

                if (vendaBanco.isPresent()) {
                    setarOrcamento(vendaBanco.get());
                } else {
                    // The field is reselected so a wrong number can be overwritten directly.
                    txtNumeroVenda.grabFocus();
                    txtNumeroVenda.selectAll();
                    MensagemUtil.mensagemGrande("<html><h1>Não foi encontrada nenhuma venda com a mesa " + txtNumeroVenda.getText() + "</h1></html>");

                }

            }

        }

    }

    /**
     * Also the Escape action; clears the shared instance before disposing so it is never reused.
     */
    public void fecharForm() {
        formPesquisaVendaPorMesaPDV = null;
        janela = null;
        dispose();
    }

    private void setarOrcamento(Venda vendaBanco) {

        VendaRepository repository = new VendaRepository();
        try {

            // Three totalizers, each wrapping the next, with null ending the chain; the new Venda
            // uses this chain for its totals.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            // A fresh Venda is built so it carries the totalizer chain; the stored sale's data is
            // copied field by field. The state is always forced to ANDAMENTO whatever the stored
            // state was.
            Venda venda = new Venda(totalizaOperacao);
            venda.setCliente(vendaBanco.getCliente());
            venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            venda.setId(vendaBanco.getId());
            venda.setCaixa(vendaBanco.getCaixa());
            venda.setUsuario(vendaBanco.getUsuario());
            venda.setLocalVenda(vendaBanco.getLocalVenda());
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
            venda.setObservacao(vendaBanco.getObservacao());
            venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
            venda.setValorAvista(vendaBanco.getValorAvista());
            venda.setValorCredito(vendaBanco.getValorCredito());
            venda.setValorDesconto(vendaBanco.getValorDesconto());
            venda.setValorLiquido(vendaBanco.getValorLiquido());
            venda.setValorRecebido(vendaBanco.getValorRecebido());
            venda.setValorTotal(vendaBanco.getValorTotal());
            venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
            venda.setValorTroco(vendaBanco.getValorTroco());
            venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
            venda.setMesa(vendaBanco.getMesa());
            // The table's client link is copied only when the company configuration does not use
            // static tables.
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                venda.setMesaCliente(vendaBanco.getMesaCliente());
            }
            venda.setDtVenda(vendaBanco.getDtVenda());

            // Handoff happens before closing; if anything above throws, the error is recorded and
            // the dialog stays open.
            FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
            janela = null;
            formPesquisaVendaPorMesaPDV = null;
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    // Variables declaration - do not modify
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    /**
     * Static, so it belongs to the class and is reassigned each time initComponents builds a new
     * dialog.
     */
    private static javax.swing.JPanel painelMesas;
    /**
     * Public and static, so other code can reach the field of the most recently built dialog.
     */
    public static javax.swing.JTextField txtNumeroVenda;
    // End of variables declaration
}
