/*
 * Lets the user enter a discount for one sale item, either as an amount or as a percentage of the
 * item's total. The resulting amount goes to VendaAplicaDescontoItem together with this dialog and
 * the sale screen. Enter in the amount field applies the typed amount. Enter in the percentage
 * field turns the percentage into an amount, writes it into the amount field and then applies it.
 * A static field holds the single instance, created by getInstancia and cleared by fechar. Callers
 * must set vendaProduto and call informarTela before the dialog is used, because both are
 * dereferenced on Enter or on close.
 */
package com.galrinia.formulario.venda.desconto;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.venda.VendaAplicaDescontoItem;
import com.galrinia.interfaces.TelaDeDesconto;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogLayerUtil;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Because the class implements TelaDeDesconto, it is passed as that type to
 * VendaAplicaDescontoItem.aplicarDesconto, and fechar implements that interface's method.
 */
public class FormDescontoItem extends javax.swing.JDialog implements TelaDeDesconto {

    private JDialog janela;
    /**
     * Holds the single instance, set by either getInstancia overload and cleared by fechar, so a
     * new dialog is built after each close.
     */
    private static FormDescontoItem formulario;
    /**
     * The sale screen, set by informarTela. fechar calls focoNoCampoCodigo on it, and both apply
     * paths pass it on, so it must be set before any Enter or close.
     */
    private TelaDeVendas tela;
    /**
     * The item being discounted, assigned directly by callers. The percentage path reads
     * getValorTotal from it, and fechar sets it back to null.
     */
    public VendaProduto vendaProduto;

    /**
     * Creates new form FormDescontoItem
     *
     * @param parent
     * @param modal
     */
    public FormDescontoItem(java.awt.Window parent, boolean modal) {
        super(parent);
        // The flag maps true to APPLICATION_MODAL and false to MODELESS, but initComponents, which
        // runs next, decides the modality that stays in effect.
        super.setModalityType(modal
                ? ModalityType.APPLICATION_MODAL
                : ModalityType.MODELESS);
        initComponents();
        // A transparent background lets only the rounded panels show. It must come after
        // initComponents has made the dialog undecorated, because AWT rejects a non-opaque
        // background on a decorated window.
        this.setBackground(new Color(0, 0, 0, 0));

        // Escape is bound for the whole window, so it runs fechar, including the return of focus
        // to the sale screen, whichever field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // This is queued so it runs after the constructor and the current event finish. Selecting
        // all the text lets the first key typed replace the 0,00 placeholder.
        SwingUtilities.invokeLater(() -> {
            txtValorDescontoValor.grabFocus();
            txtValorDescontoValor.selectAll();
        });

    }

    /**
     * Both overloads do the same thing, one for a JDialog parent and one for a JFrame parent. On
     * the first call they build the dialog and register it with the parent through
     * DialogLayerUtil. While an instance exists, the parent argument is ignored and nothing is
     * registered again.
     */
    public static FormDescontoItem getInstancia(javax.swing.JDialog parent) {
        if (formulario == null) {
            formulario = new FormDescontoItem(parent, false);
            DialogLayerUtil.registrar(parent, formulario);
        }
        return formulario;
    }

    public static FormDescontoItem getInstancia(javax.swing.JFrame parent) {
        if (formulario == null) {
            formulario = new FormDescontoItem(parent, false);
            DialogLayerUtil.registrar(parent, formulario);
        }
        return formulario;
    }
    
    /**
     * Must be called before the user presses Enter or Escape or clicks close, because
     * aplicarDesconto, aplicarDescontoPorcentagem and fechar all use tela.
     */
    public void informarTela(TelaDeVendas tela){
        this.tela = tela;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        lbMensagem1 = new javax.swing.JLabel();
        panelCodigo = new EPanelShadow();
        txtValorDescontoValor = new javax.swing.JFormattedTextField();
        panelCodigo1 = new EPanelShadow();
        txtValorDescontoPorcentagem = new javax.swing.JFormattedTextField();
        lbMensagem2 = new javax.swing.JLabel();
        rodape = new PanelRound();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMinimumSize(new java.awt.Dimension(351, 318));
        // This runs after the constructor's setModalityType, and setModal(true) sets the default
        // modal type, APPLICATION_MODAL. The dialog is therefore modal even though getInstancia
        // passes false.
        setModal(true);
        setUndecorated(true);
        setSize(new java.awt.Dimension(351, 318));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("VALOR DE DESCONTO");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Desconto R$");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        txtValorDescontoValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValorDescontoValor.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoValor.setForeground(new java.awt.Color(0, 0, 0));
        txtValorDescontoValor.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorDescontoValor.setText("0,00");
        txtValorDescontoValor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        // Both input fields are editable. The Enter key is acted on by the key listener registered
        // next, while the action listener only calls an empty method.
        txtValorDescontoValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtValorDescontoValorActionPerformed(evt);
            }
        });
        txtValorDescontoValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDescontoValorKeyPressed(evt);
            }
        });
        panelCodigo.add(txtValorDescontoValor, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 320, 70));

        panelCodigo1.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setLayout(new java.awt.BorderLayout());

        txtValorDescontoPorcentagem.setBackground(new java.awt.Color(255, 255, 204));
        txtValorDescontoPorcentagem.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorDescontoPorcentagem.setForeground(new java.awt.Color(0, 0, 0));
        txtValorDescontoPorcentagem.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtValorDescontoPorcentagem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtValorDescontoPorcentagemActionPerformed(evt);
            }
        });
        txtValorDescontoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDescontoPorcentagemKeyPressed(evt);
            }
        });
        panelCodigo1.add(txtValorDescontoPorcentagem, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 320, 70));

        lbMensagem2.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem2.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem2.setText("Desconto %");
        panelLancamento.add(lbMensagem2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 245, -1));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        // An empty white footer, 25 pixels high, that only draws the rounded bottom corners.
        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(25, 25));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());
        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(351, 318));
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    /**
     * Enter applies the typed amount directly; any other key just edits the text.
     */
    private void txtValorDescontoValorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarDesconto();
        }
    }

    /**
     * These are left empty; Enter on both fields is acted on by the keyPressed handlers.
     */
    private void txtValorDescontoValorActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtValorDescontoPorcentagemActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Enter here turns the percentage into an amount and applies it, overwriting whatever is in
     * the amount field.
     */
    private void txtValorDescontoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarDescontoPorcentagem();
        }
    }

    private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btFechar2;
    private javax.swing.JPanel centro;
    public static javax.swing.JLabel lbMensagem1;
    public static javax.swing.JLabel lbMensagem2;
    public static javax.swing.JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelCodigo1;
    private javax.swing.JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public static javax.swing.JFormattedTextField txtValorDescontoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorDescontoValor;
    // End of variables declaration                   

    @Override
    public void fechar() {
        // The static reference is cleared before dispose so the next getInstancia builds and
        // registers a new dialog, and vendaProduto is cleared so the old item is not kept. Focus
        // goes back to the sale screen's code field last, after this window is gone, so tela must
        // be non-null here.
        janela = null;
        formulario = null;
        vendaProduto = null;
        this.dispose();
        tela.focoNoCampoCodigo();
    }

    private void aplicarDesconto() {
        try {
            // When retornaBigDecimalFormatado returns null, a discount of zero is applied. A
            // NumberFormatException goes to the catch below, and nothing is applied.
            BigDecimal valor = Optional.ofNullable(CampoUtil.retornaBigDecimalFormatado(txtValorDescontoValor)).orElse(BigDecimal.ZERO);
            // Passes this dialog, the item, the amount and the sale screen. What happens to the
            // item after that is decided inside VendaAplicaDescontoItem.
            VendaAplicaDescontoItem.aplicarDesconto(this, vendaProduto, valor, this.tela);
        } catch (NumberFormatException e) {
            // The user is told the value is wrong, and the whole amount is selected again so the
            // next typing replaces it.
            MensagemUtil.mensagemGrande("Informe um valor correto!");
            txtValorDescontoValor.grabFocus();
            txtValorDescontoValor.selectAll();
        }
    }
   

    private void aplicarDescontoPorcentagem() {
        BigDecimal porcentagem = CampoUtil.retornaBigDecimalFormatado(txtValorDescontoPorcentagem);
        // The amount is the total times the percentage, divided by 100 and cut to two decimals
        // with RoundingMode.DOWN, which drops the extra digits toward zero. For example, a total
        // of 57.90 at 15 gives 868.50 / 100 = 8.685, which is cut to 8.68. At 10 it gives exactly
        // 5.79.
        BigDecimal valor = vendaProduto.getValorTotal().multiply(porcentagem).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
        // The computed amount is written into the amount field before it is applied, so both
        // fields show the same discount.
        txtValorDescontoValor.setText(CampoUtil.DF2Extado(valor));
        VendaAplicaDescontoItem.aplicarDesconto(this, vendaProduto, valor, this.tela);
        // Focus returns to the percentage field with its text selected, ready for another
        // percentage if the dialog is still open.
        txtValorDescontoPorcentagem.grabFocus();
        txtValorDescontoPorcentagem.selectAll();
    }

}
