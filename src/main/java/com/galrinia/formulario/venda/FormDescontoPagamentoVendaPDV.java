/*
 * Modal, borderless dialog in which the cashier types a sale-level discount or surcharge, either
 * as an amount or as a percentage, and has it applied to the Venda held in vendaFechamento. The
 * caller gets the single instance through getInstancia, must assign vendaFechamento before the
 * user presses Enter, and then shows it, for example through chamarFormDialog. Enter in an amount
 * field parses the text through retornaValorCampo and, for a positive value, hands it to the sale
 * helpers and closes the dialog. Enter in a percentage field hands the parsed text straight to a
 * helper and leaves the dialog open. fecharFormulario clears the shared instance, so the next
 * getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItens;
import com.galrinia.helpers.venda.VendaAplicaDescontoEmItens;
import com.galrinia.helpers.venda.VendaAplicaDescontoPeDaNotaPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The four input fields and the labels are static, so they belong to whichever instance was built
 * last; each constructor call replaces them through initComponents.
 */
public class FormDescontoPagamentoVendaPDV extends JDialog {

    private JDialog janela;

    /**
     * Cached instance returned by getInstancia; null until the first call and again after
     * fecharFormulario.
     */
    private static FormDescontoPagamentoVendaPDV formDescontoPagamentoVendaPDV;
    /**
     * Sale the amounts are applied to. It is null after fecharFormulario, so it has to be assigned
     * anew each time the dialog is reopened, before any Enter is handled.
     */
    public Venda vendaFechamento;

    private JButton btAbandonar;
    public static JLabel lbMensagem;
    public static JLabel lbMensagem1;
    public static JLabel lbMensagem2;
    public static JLabel lbMensagem3;
    public static JLabel lbMensagem4;

    private JPanel panelLancamento;
    private JPanel panelPrincipal;
    private JPanel panelRodape;
    private JPanel panelTitulo;
    public static JFormattedTextField txtValorAcrescimoPorcentagem;
    public static JFormattedTextField txtValorAcrescimoValor;
    public static JFormattedTextField txtValorDescontoPorcentagem;
    public static JFormattedTextField txtValorDescontoValor;


    /**
     * Builds the components, then binds the keyboard shortcuts on the root pane and queues the
     * initial focus on the discount amount field.
     */
    public FormDescontoPagamentoVendaPDV() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        //INÍCIO atalhos de teclado ----------------------------------------------------------------------
        // permite finalizar a janela com a tecla ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever field holds focus; the string key
        // links the input map entry to the action map entry, so both must match.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);


        //tecla F6, foca no campo de acréscimo em R$
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 and F9 run the same steps but each has its own action-map key, so either binding can
        // be changed without touching the other.
        Action f6Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);

        //tecla F9, foca no campo de acréscimo em R$
        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action f9Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", f9Action);

        //FIM atalhos de teclado ----------------------------------------------------------------------

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtValorDescontoValor.requestFocus();
                txtValorDescontoValor.selectAll();

            }
        });

    }

    /**
     * Lazily builds the dialog on the first call and returns the same one until fecharFormulario
     * clears it, after which a new dialog with every field reset to 0,00 is built.
     */
    public static FormDescontoPagamentoVendaPDV getInstancia() {
        if (formDescontoPagamentoVendaPDV == null) {
            formDescontoPagamentoVendaPDV = new FormDescontoPagamentoVendaPDV();
        }
        return formDescontoPagamentoVendaPDV;
    }

    private void initComponents() {

        panelPrincipal = new JPanel();
        panelTitulo = new JPanel();
        lbMensagem4 = new JLabel();
        panelLancamento = new JPanel();
        lbMensagem = new JLabel();
        txtValorAcrescimoValor = new JFormattedTextField();
        txtValorDescontoValor = new JFormattedTextField();
        lbMensagem1 = new JLabel();
        txtValorDescontoPorcentagem = new JFormattedTextField();
        txtValorAcrescimoPorcentagem = new JFormattedTextField();
        lbMensagem2 = new JLabel();
        lbMensagem3 = new JLabel();
        panelRodape = new JPanel();
        btAbandonar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        // Modal, so setVisible(true) blocks the caller until the dialog is disposed, and code
        // after that call runs once the amount has been applied or the operation cancelled.
        setModal(true);
        // No title bar, so the cashier closes the dialog with Escape, with the cancel button, or
        // by a successful Enter in an amount field.
        setUndecorated(true);

        panelPrincipal.setBackground(new Color(51, 153, 255));
        panelPrincipal.setBorder(BorderFactory.createLineBorder(new Color(51, 153, 255), 2));
        panelPrincipal.setLayout(new BorderLayout());

        panelTitulo.setBackground(new Color(51, 153, 255));
        panelTitulo.setPreferredSize(new Dimension(300, 50));

        lbMensagem4.setBackground(new Color(255, 255, 255));
        lbMensagem4.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem4.setForeground(new Color(255, 255, 255));
        lbMensagem4.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem4.setText("Aplicação de Desconto e Acréscimos");
        lbMensagem4.setPreferredSize(new Dimension(400, 50));
        panelTitulo.add(lbMensagem4);

        panelPrincipal.add(panelTitulo, BorderLayout.PAGE_START);

        panelLancamento.setBackground(new Color(255, 255, 255));
        // AbsoluteLayout places each component at fixed pixel coordinates. In the constraints
        // below, -1 keeps the component's preferred height, and the two columns start at x 20
        // (amounts) and x 275 (percentages).
        panelLancamento.setLayout(new AbsoluteLayout());

        lbMensagem.setBackground(new Color(255, 255, 255));
        lbMensagem.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem.setForeground(new Color(0, 0, 0));
        lbMensagem.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem.setText("Acréscimos R$");
        panelLancamento.add(lbMensagem, new AbsoluteConstraints(20, 120, 245, -1));

        txtValorAcrescimoValor.setBackground(new Color(204, 204, 204));
        txtValorAcrescimoValor.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorAcrescimoValor.setForeground(new Color(0, 0, 0));
        txtValorAcrescimoValor.setHorizontalAlignment(SwingConstants.LEFT);
        // Fields start at 0,00 with a comma decimal separator, which retornaValorCampo turns into
        // a dot before parsing.
        txtValorAcrescimoValor.setText("0,00");
        txtValorAcrescimoValor.setFont(new Font("Arial", 0, 48)); // NOI18N
        txtValorAcrescimoValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorAcrescimoValorKeyPressed(evt);
            }
        });
        panelLancamento.add(txtValorAcrescimoValor, new AbsoluteConstraints(20, 150, 245, -1));

        txtValorDescontoValor.setBackground(new Color(255, 204, 153));
        txtValorDescontoValor.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoValor.setForeground(new Color(0, 0, 0));
        txtValorDescontoValor.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorDescontoValor.setText("0,00");
        txtValorDescontoValor.setFont(new Font("Arial", 0, 48)); // NOI18N
        txtValorDescontoValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorDescontoValorActionPerformed(evt);
            }
        });
        txtValorDescontoValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoValorKeyPressed(evt);
            }
        });
        panelLancamento.add(txtValorDescontoValor, new AbsoluteConstraints(20, 40, 245, -1));

        lbMensagem1.setBackground(new Color(255, 255, 255));
        lbMensagem1.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem1.setText("Desconto R$");
        panelLancamento.add(lbMensagem1, new AbsoluteConstraints(20, 10, 245, -1));

        txtValorDescontoPorcentagem.setBackground(new Color(255, 204, 153));
        txtValorDescontoPorcentagem.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoPorcentagem.setForeground(new Color(0, 0, 0));
        txtValorDescontoPorcentagem.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new Font("Arial", 0, 48)); // NOI18N
        txtValorDescontoPorcentagem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorDescontoPorcentagemActionPerformed(evt);
            }
        });
        txtValorDescontoPorcentagem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoPorcentagemKeyPressed(evt);
            }
        });
        panelLancamento.add(txtValorDescontoPorcentagem, new AbsoluteConstraints(275, 40, 245, -1));

        txtValorAcrescimoPorcentagem.setBackground(new Color(204, 204, 204));
        txtValorAcrescimoPorcentagem.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorAcrescimoPorcentagem.setForeground(new Color(0, 0, 0));
        txtValorAcrescimoPorcentagem.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorAcrescimoPorcentagem.setText("0,00");
        txtValorAcrescimoPorcentagem.setFont(new Font("Arial", 0, 48)); // NOI18N
        txtValorAcrescimoPorcentagem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorAcrescimoPorcentagemKeyPressed(evt);
            }
        });
        panelLancamento.add(txtValorAcrescimoPorcentagem, new AbsoluteConstraints(275, 150, 245, -1));

        lbMensagem2.setBackground(new Color(255, 255, 255));
        lbMensagem2.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem2.setForeground(new Color(0, 0, 0));
        lbMensagem2.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem2.setText("Acréscimos %");
        panelLancamento.add(lbMensagem2, new AbsoluteConstraints(275, 120, 245, -1));

        lbMensagem3.setBackground(new Color(255, 255, 255));
        lbMensagem3.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem3.setForeground(new Color(0, 0, 0));
        lbMensagem3.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem3.setText("Desconto %");
        panelLancamento.add(lbMensagem3, new AbsoluteConstraints(275, 10, 245, -1));

        panelPrincipal.add(panelLancamento, BorderLayout.CENTER);

        panelRodape.setBackground(new Color(255, 255, 255));
        panelRodape.setPreferredSize(new Dimension(400, 50));

        btAbandonar.setBackground(new Color(255, 102, 102));
        btAbandonar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new Color(255, 255, 255));
        btAbandonar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btAbandonar.setText("Cancelar operação");
        btAbandonar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setPreferredSize(new Dimension(500, 40));
        btAbandonar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharFormulario();
            }
        });
        panelRodape.add(btAbandonar);

        panelPrincipal.add(panelRodape, BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        // Fixed size instead of pack(), so the absolute positions above must fit within 543 by 334
        // pixels; passing null centers the dialog on the screen.
        setSize(new Dimension(543, 334));
        setLocationRelativeTo(null);
    }

    /**
     * Only Enter is acted on; other keys are left to the field's normal typing.
     */
    private void txtValorDescontoValorKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == evt.VK_ENTER) {
            aplicarDesconto();

        }

    }

    private void txtValorAcrescimoValorKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == evt.VK_ENTER) {
            aplicarAcrescimos();
        }

    }

    private void txtValorDescontoValorActionPerformed(ActionEvent evt) {

    }

    private void txtValorDescontoPorcentagemActionPerformed(ActionEvent evt) {
    }

    /**
     * Enter in the discount percentage field passes the parsed text to the item-discount helper;
     * unlike the amount fields, this path neither checks for a positive value nor closes the
     * dialog.
     */
    private void txtValorDescontoPorcentagemKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER) {
            VendaAplicaDescontoEmItens.aplicarDescontoPDV(vendaFechamento, CampoUtil.retornaBigDecimalFormatado(txtValorDescontoPorcentagem.getText()));
        }
    }

    /**
     * Same for the surcharge percentage, parsed through the two-decimal variant of CampoUtil; the
     * dialog stays open afterward.
     */
    private void txtValorAcrescimoPorcentagemKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER) {
            VendaAplicaAcrescimoEmItens.aplicarAcrescimoPDV(vendaFechamento, CampoUtil.retornaBigDecimalFormatado2Casas(txtValorAcrescimoPorcentagem.getText()));
        }
    }

    /**
     * Shows another dialog centered and modal; because it is modal, setVisible returns only after
     * that dialog is closed.
     */
    public void chamarFormDialog(final JDialog formulario) {

        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Called by Escape, by the cancel button and after a successful amount entry. Clearing the
     * static instance makes the next getInstancia build a new dialog, and clearing vendaFechamento
     * means an old reference to this object no longer points at the sale.
     */
    public void fecharFormulario() {
        janela = null;
        formDescontoPagamentoVendaPDV = null;
        vendaFechamento = null;
        dispose();
    }

    /**
     * Reads the discount amount. A positive value clears item discounts and applies it to the
     * whole sale, while zero or a negative value sends focus to the surcharge amount field.
     * Example: 10,50 becomes 10.50, which is above zero, so it is applied and the dialog closes;
     * 0,00 only moves focus.
     */
    private void aplicarDesconto() {
        try {

            BigDecimal valor = new BigDecimal(retornaValorCampo(txtValorDescontoValor));
            // compareTo returns 1 only when valor is strictly greater than zero.
            if (valor.compareTo(BigDecimal.ZERO) == 1) {
                //antes de aplicar, remove os descontos dos itens
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()) {
                    // Item discounts are cleared on the sale held by whichever payment dialog the
                    // company setting selects, while the new discount goes to this dialog's
                    // vendaFechamento. These are separate references, so the removal reaches the
                    // discounted sale only if the caller pointed vendaFechamento at that same
                    // sale.
                    FormFormaPagamentoPDVSelecaoTipoPagamento.getInstancia().vendaFechamento.removerDescontoItens();
                } else {
                    FormFormaPagamentoPDV.getInstancia().vendaFechamento.removerDescontoItens();
                }
                VendaAplicaDescontoPeDaNotaPDV.aplicarDesconto(vendaFechamento, valor);
                // Closing right after applying also clears vendaFechamento, so a second Enter
                // cannot apply the discount twice through this instance.
                fecharFormulario();
            } else {
                txtValorAcrescimoValor.grabFocus();
                txtValorAcrescimoValor.selectAll();
            }
        } catch (NumberFormatException e) {
            // Reached when the text is not a number after the comma swap: 1.234,56 becomes
            // 1.234.56 and fails, and a field of only spaces becomes an empty string. Focus moves
            // to the surcharge field as in the zero case, and the exception is also shown in a
            // dialog.
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorAcrescimoValor.grabFocus();
            txtValorAcrescimoValor.selectAll();
            DialogExcecao.show(e);
        }
    }

    /**
     * Counterpart of aplicarDesconto for the surcharge amount. A positive value goes to the
     * item-surcharge helper and the dialog closes; zero, negative or invalid input sends focus
     * back to the discount amount field. No existing item surcharges are cleared first.
     */
    private void aplicarAcrescimos() {
        //aplicar acréscimos nos itens
        try {
            BigDecimal valor = new BigDecimal(retornaValorCampo(txtValorAcrescimoValor));
            if (valor.compareTo(BigDecimal.ZERO) == 1) {
                VendaAplicaAcrescimoEmItens.aplicarAcrescimoPDV(vendaFechamento, valor);
                fecharFormulario();
            } else {
                txtValorDescontoValor.grabFocus();
                txtValorDescontoValor.selectAll();
            }
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorDescontoValor.grabFocus();
            txtValorDescontoValor.selectAll();
            DialogExcecao.show(e);

        }
    }

    /**
     * Turns a comma-decimal amount into text for new BigDecimal: the comma becomes a dot and
     * surrounding spaces are dropped. An empty field gives 0.0, which the callers treat as no
     * value. A field holding only spaces is not empty, so it becomes an empty string and the
     * BigDecimal constructor throws NumberFormatException.
     */
    public String retornaValorCampo(JFormattedTextField text) {
        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        } else {
            return "0.0";
        }
    }

}
