/*
 * Collects a discount or surcharge for the current service order and applies it to the order's
 * items. The order comes from the FormPrismaOrdemServico singleton. Each of the four fields acts
 * on Enter. The R$ fields first clear every item's discount and surcharge, then apply the new
 * value, save the order and close the dialog. The percentage fields pass their value straight to
 * the item helpers. somarValroes fills the R$ fields from the items' current totals. The dialog is
 * kept as a lazily built singleton, and closing it clears that reference.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.helpers.ordemservico.OrdemServicoAplicaAcrescimoEmItens;
import com.galrinia.helpers.ordemservico.OrdemServicoAplicaDescontoEmItens;
import com.galrinia.helpers.ordemservico.OrdemServicoAplicarDescontoPeDaNota;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FormDescontoAcrescimoOrdemServico extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Holds the singleton returned by getInstancia; fecharFormulario sets it back to null, so the
     * next call builds a new dialog with fresh fields.
     */
    private static FormDescontoAcrescimoOrdemServico formFormaPagamento;

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    /**
     * These static fields are reassigned by every initComponents call, so they always point at the
     * components of the most recently built dialog.
     */
    public static javax.swing.JLabel lbMensagem;
    public static javax.swing.JLabel lbMensagem1;
    public static javax.swing.JLabel lbMensagem2;
    public static javax.swing.JLabel lbMensagem3;
    public static javax.swing.JFormattedTextField txtValorAcrescimoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorAcrescimoValor;
    public static javax.swing.JFormattedTextField txtValorDescontoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorDescontoValor;

    /**
     * Builds the components, binds Escape, F6 and F9 on the root pane, then queues the initial
     * focus on the discount amount field.
     */
    public FormDescontoAcrescimoOrdemServico() {

        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever of the four fields holds
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F6 and F9 both move focus to the surcharge amount field and select its text, so typing
        // replaces the current value.
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        Action f6Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        this.getRootPane().getActionMap().put("VK_F6", f6Action);

        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action f9Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        this.getRootPane().getActionMap().put("VK_F9", f9Action);

        // invokeLater runs this only after the constructor has returned, rather than while the
        // dialog is still being assembled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtValorDescontoValor.requestFocus();
                txtValorDescontoValor.selectAll();
            }
        });
    }

    /**
     * Creates the dialog on first call and returns that same instance until fecharFormulario
     * clears it.
     */
    public static FormDescontoAcrescimoOrdemServico getInstancia() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new FormDescontoAcrescimoOrdemServico();
        }
        return formFormaPagamento;
    }

    /**
     * Places the fields on an absolute layout. The left column (x=0) holds the R$ fields, with the
     * discount at y=40 and the surcharge at y=130. The right column (x=270) holds the matching
     * percentage fields. Every field starts as "0,00".
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        lbMensagem = new javax.swing.JLabel();
        txtValorAcrescimoValor = new javax.swing.JFormattedTextField();
        txtValorDescontoValor = new javax.swing.JFormattedTextField();
        lbMensagem1 = new javax.swing.JLabel();
        txtValorDescontoPorcentagem = new javax.swing.JFormattedTextField();
        txtValorAcrescimoPorcentagem = new javax.swing.JFormattedTextField();
        lbMensagem2 = new javax.swing.JLabel();
        lbMensagem3 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        // A modal dialog makes setVisible block the caller until the dialog is disposed.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Operação Ordem de Serviço");
        jInternalFrame1.setVisible(true);

        jPanel1.setBackground(new java.awt.Color(51, 153, 255));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        lbMensagem.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem.setText("Acréscimos R$");
        jPanel1.add(lbMensagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 260, -1));

        txtValorAcrescimoValor.setBackground(new java.awt.Color(51, 153, 255));
        txtValorAcrescimoValor.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14), new java.awt.Color(255, 255, 255))); // NOI18N
        txtValorAcrescimoValor.setForeground(new java.awt.Color(255, 255, 255));
        txtValorAcrescimoValor.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorAcrescimoValor.setText("0,00");
        txtValorAcrescimoValor.setFont(new java.awt.Font("Arial", 0, 48)); // NOI18N
        txtValorAcrescimoValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorAcrescimoValorKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorAcrescimoValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 260, -1));

        txtValorDescontoValor.setBackground(new java.awt.Color(51, 153, 255));
        txtValorDescontoValor.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14), new java.awt.Color(255, 255, 255))); // NOI18N
        txtValorDescontoValor.setForeground(new java.awt.Color(255, 255, 255));
        txtValorDescontoValor.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorDescontoValor.setText("0,00");
        txtValorDescontoValor.setFont(new java.awt.Font("Arial", 0, 48)); // NOI18N
        txtValorDescontoValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDescontoValorKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorDescontoValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 260, -1));

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Desconto R$");
        jPanel1.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 260, -1));

        txtValorDescontoPorcentagem.setBackground(new java.awt.Color(51, 153, 255));
        txtValorDescontoPorcentagem.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14), new java.awt.Color(255, 255, 255))); // NOI18N
        txtValorDescontoPorcentagem.setForeground(new java.awt.Color(255, 255, 255));
        txtValorDescontoPorcentagem.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new java.awt.Font("Arial", 0, 48)); // NOI18N
        txtValorDescontoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDescontoPorcentagemKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorDescontoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 40, 260, -1));

        txtValorAcrescimoPorcentagem.setBackground(new java.awt.Color(51, 153, 255));
        txtValorAcrescimoPorcentagem.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14), new java.awt.Color(255, 255, 255))); // NOI18N
        txtValorAcrescimoPorcentagem.setForeground(new java.awt.Color(255, 255, 255));
        txtValorAcrescimoPorcentagem.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorAcrescimoPorcentagem.setText("0,00");
        txtValorAcrescimoPorcentagem.setFont(new java.awt.Font("Arial", 0, 48)); // NOI18N
        txtValorAcrescimoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorAcrescimoPorcentagemKeyPressed(evt);
            }
        });
        jPanel1.add(txtValorAcrescimoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 130, 260, -1));

        lbMensagem2.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem2.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        lbMensagem2.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem2.setText("Acréscimos %");
        jPanel1.add(lbMensagem2, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 100, 260, -1));

        lbMensagem3.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem3.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        lbMensagem3.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem3.setText("Desconto %");
        jPanel1.add(lbMensagem3, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 10, 260, -1));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // A fixed size is set instead of pack(), then the dialog is centred on screen.
        setSize(new java.awt.Dimension(541, 227));
        setLocationRelativeTo(null);
    }

    private void txtValorDescontoValorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarDesconto();
        }
    }

    private void txtValorAcrescimoValorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarAcrescimos();
        }
    }

    /**
     * Parses the percentage with CampoUtil and hands it to the item helper. Unlike the R$ path,
     * this handler does not clear existing values, save the order or close the dialog.
     */
    private void txtValorDescontoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OrdemServicoAplicaDescontoEmItens.aplicarDesconto(CampoUtil.retornaBigDecimalFormatado2Casas(txtValorDescontoPorcentagem.getText()));
        }

    }

    private void txtValorAcrescimoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OrdemServicoAplicaAcrescimoEmItens.aplicarAcrescimo(CampoUtil.retornaBigDecimalFormatado2Casas(txtValorAcrescimoPorcentagem.getText()));
        }
    }

    /**
     * Sums each item's total discount and total surcharge for the order. For example, item
     * discounts of 1.50 and 2.00 show as 3.50. Both sums start from ZERO, so an order with no
     * items shows zero in both fields.
     */
    public void somarValroes() {

        BigDecimal desconto = FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.getServicos()
                .stream().map(OrdemServicoItem::valorDescontoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal acrescimos = FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.getServicos()
                .stream().map(OrdemServicoItem::valorAcrescimoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);

        txtValorDescontoValor.setText(CampoUtil.converteBigDecimal2String(desconto));
        txtValorAcrescimoValor.setText(CampoUtil.converteBigDecimal2String(acrescimos));

    }

    /**
     * Centres the given dialog, makes it modal and brings it to the front before showing it, so
     * setVisible returns only once that dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Clearing the static reference before dispose means getInstancia never hands back a disposed
     * dialog.
     */
    public void fecharFormulario() {
        janela = null;
        formFormaPagamento = null;
        dispose();
    }

    /**
     * Reads the R$ discount and splits it into three cases. A positive value becomes a footer
     * discount, the order is saved and the dialog closes. Zero resets item discounts and saves,
     * but leaves the dialog open. A negative value moves focus to the surcharge field.
     */
    private void aplicarDesconto() {
        try {

            //PRIMEIRO VALOR SEMPRE SERÁ O DESCONTO
            BigDecimal valor = new BigDecimal(retornaValorCampo(txtValorDescontoValor));

            // This runs after the input is parsed and only for a value of zero or more, so a
            // negative or unparseable value leaves the items as they were.
            if (valor.compareTo(BigDecimal.ZERO) >= 0) {
                FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.getServicos()
                        .stream().forEach(item -> item.removerDescontoAcrescimos());
            }

            // For example, "10,00" becomes 10.00 and is spread over the items by the footer
            // discount helper. The order is then saved without re-summing and the dialog is
            // closed.
            if (valor.compareTo(BigDecimal.ZERO) > 0) {
                OrdemServicoAplicarDescontoPeDaNota.aplicarDesconto(valor);
                //VOU SALVAR APENAS A NOTA, SEM SOMAR
                FormPrismaOrdemServico.getInstancia().salvarOSSemSomar();

                fecharFormulario();
            } else if (valor.compareTo(BigDecimal.ZERO) == 0) {
                //ZERAR DESCONTOS DE TODOS OS ITENS
                OrdemServicoAplicaDescontoEmItens.aplicarDesconto(BigDecimal.ZERO);
                // Zero sends BigDecimal.ZERO to the per-item discount helper after the clearing
                // above. The order is saved, but the dialog stays open.
                FormPrismaOrdemServico.getInstancia().salvarOSSemSomar();
            } else {
                // Only a value below zero reaches this branch, and the items were not cleared for
                // it.
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }

        } catch (NumberFormatException e) {
            // new BigDecimal throws here for text such as "abc". The parse happens before any item
            // is touched, so the order is unchanged when the error message and the exception
            // dialog appear.
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorAcrescimoValor.grabFocus();
            txtValorAcrescimoValor.selectAll();
            DialogExcecao.show(e);
        }
    }

    /**
     * Reads the surcharge in R$ and converts it to a percentage of the launched items' total. That
     * percentage is applied to the items, the order is saved and the dialog closes. A negative
     * value changes nothing and moves focus to the discount field.
     */
    private void aplicarAcrescimos() {
        try {

            BigDecimal valorReal = new BigDecimal(retornaValorCampo(txtValorAcrescimoValor));

            // Zero is accepted, so entering "0,00" clears existing discounts and surcharges and
            // still saves and closes.
            if (valorReal.compareTo(BigDecimal.ZERO) >= 0) {

                FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.getServicos()
                        .stream().forEach(item -> item.removerDescontoAcrescimos());

                CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();

                // Surcharge items are removed before somarItensLancados is read, so the percentage
                // is computed on a total taken after this clearing.
                FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.removerAcrescimoItens();

                //RECEBO EM R$ E FAÇO A TRANSFORMAÇÃO PRA %
                BigDecimal valorAcrescimos = calculaPorcentagem.porcentagemValorTotalHALF_DOWN(FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.somarItensLancados(),
                        valorReal);
                //AQUI VAI RECEBER EM % E APLICAR O VALOR NOS ITENS
                OrdemServicoAplicaAcrescimoEmItens.aplicarAcrescimo(valorAcrescimos);

                new OrdemServicoRepository();

                // The order is saved before closing, because fecharFormulario disposes the dialog
                // and drops its static reference.
                FormPrismaOrdemServico.getInstancia().salvarOSSemSomar();

                fecharFormulario();
            } else {
                // Nothing is saved here, and the items' discounts and surcharges are left as
                // they were.
                txtValorDescontoValor.grabFocus();
                txtValorDescontoValor.selectAll();
            }

        } catch (NumberFormatException e) {
            // The parse fails before any item is cleared, so the order keeps its discounts and
            // surcharges when the message appears.
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorDescontoValor.grabFocus();
            txtValorDescontoValor.selectAll();
            DialogExcecao.show(e);
        }
    }

    /**
     * Turns the decimal comma into a point for new BigDecimal, so "12,50" becomes "12.50" and an
     * empty field becomes "0.0". With a decimal comma, dots are thousands separators: "1.234,56"
     * becomes "1234.56". A field of only spaces becomes "" after trim and throws
     * NumberFormatException.
     */
    public String retornaValorCampo(JFormattedTextField text) {
        // The length check uses the untrimmed text. A value with dots but no comma is passed
        // through as is, so "1.234" parses as 1.234, not 1234.
        if (text.getText().length() > 0) {
            String valor = text.getText().trim();
            return valor.contains(",") ? valor.replace(".", "").replace(",", ".") : valor;
        } else {
            return "0.0";
        }
    }
}
