/*
 * Shows a dialog for changing the unit price of a sale item held in the public field vendaAlterar,
 * which the caller must set before the user confirms. Enter in the price field or the tick button
 * parses the Brazilian-formatted text, applies it to the item, and passes the item to
 * VendaAlterarQuantidadeItemLancado.alterar before clearing state and disposing. Escape or FECHAR
 * JANELA discards the change. getInstancia keeps one static instance until a close or a confirm
 * clears it. Any exception during confirmation is recorded through ErroERPUtil, and the dialog
 * then stays open.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.VendaAlterarQuantidadeItemLancado;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormVendaAlterarPrecoItem extends JDialog {

    /**
     * Item whose price is changed; while it is null, confirming does nothing and the dialog stays
     * open.
     */
    public VendaProduto vendaAlterar;

    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    
    /**
     * Shared instance handed out by getInstancia; it is nulled on every close so the next request
     * builds a new dialog.
     */
    private static FormVendaAlterarPrecoItem formVendaAlterarPrecoItem;

    private javax.swing.JDialog janela;

    public FormVendaAlterarPrecoItem() {
        initComponents();
        setBackground(new Color(0, 0, 0, 0));

        // Escape works from any focused component and goes through fechar, so the item is left
        // unchanged.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Only creates or returns the dialog; the caller still has to set vendaAlterar and make it
     * visible.
     */
    public static FormVendaAlterarPrecoItem getInstancia() {

        if (formVendaAlterarPrecoItem == null) {
            formVendaAlterarPrecoItem = new FormVendaAlterarPrecoItem();
        }
        return formVendaAlterarPrecoItem;
    }

    private void initComponents() {

        principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        lbMensagem1 = new javax.swing.JLabel();
        panelCodigo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtPreco = new javax.swing.JFormattedTextField();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        // The window's close request is ignored, so the dialog leaves the screen only through
        // fechar or a successful confirmation, and both clear the shared state.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(367, 226));
        setMinimumSize(new java.awt.Dimension(367, 226));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(367, 226));
        setResizable(false);
        setSize(new java.awt.Dimension(367, 226));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("Preço de venda");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Preço");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        txtPreco.setBackground(new java.awt.Color(255, 255, 204));
        txtPreco.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtPreco.setForeground(new java.awt.Color(0, 0, 0));
        txtPreco.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPreco.setText("0,00");
        txtPreco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtPreco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPrecoFocusGained(evt);
            }
        });
        txtPreco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoKeyPressed(evt);
            }
        });
        panelCodigo.add(txtPreco, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 210, 70));

        btSim.setBackground(new java.awt.Color(255, 204, 0));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        panelLancamento.add(btSim, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 50, 110, -1));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Places the dialog at the screen origin with the same fixed 367 by 226 size used for its
        // minimum, maximum and preferred sizes.
        setBounds(0, 0, 367, 226);
    }

    /**
     * Blank text is ignored, so Enter on an empty field never reaches the parser.
     */
    private void txtPrecoKeyPressed(KeyEvent evt) {
        if (txtPreco.getText().trim().length() > 0) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                confirmarAlteracao();
            }
        }
    }

    private void btSimActionPerformed(ActionEvent evt) {
        if (txtPreco.getText().trim().length() > 0) {
            confirmarAlteracao();
        }
    }

    private void btAbandonarActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Selecting on focus lets the typed price replace the "0,00" placeholder.
     */
    private void txtPrecoFocusGained(FocusEvent evt) {
        txtPreco.selectAll();
    }

    private javax.swing.JButton btAbandonar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    /**
     * Static, so each new dialog's initComponents reassigns it; outside code reading it sees the
     * fields of the most recently built dialog.
     */
    public static javax.swing.JLabel lbMensagem1;
    public static javax.swing.JLabel lbMensagem5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    public static javax.swing.JFormattedTextField txtPreco;

    /**
     * The price is applied to the item before alterar is called, so if alterar throws, the item
     * already holds the new price. In that case vendaAlterar and the shared instance are not
     * cleared, and the dialog stays open. A parse error is thrown before anything changes and is
     * also only logged.
     */
    private void confirmarAlteracao() {
        try {
            if (vendaAlterar != null) {
                Optional<String> valorOptional = Optional.ofNullable(txtPreco.getText());
                if (valorOptional.isPresent()) {
                    valorOptional.get();
                    vendaAlterar.alterarPrecoVendaItem(retornaBigDecimalFormatado(txtPreco.getText().trim()));
                    VendaAlterarQuantidadeItemLancado.alterar(vendaAlterar);
                    vendaAlterar = null;
                    janela = null;
                    formVendaAlterarPrecoItem = null;
                    dispose();
                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    // Converte um valor no formato "1.234,56" para BigDecimal com duas casas
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            // Dots are taken as thousands separators and the comma as the decimal mark: "1.234,56"
            // becomes 1234.56. "12,345" rounds away from zero to 12.35, while "12.5" loses its dot
            // and becomes 125.00.
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            // Text that cannot be parsed is passed on to the caller, so no price is applied.
            throw e;
        }
    }

    public String converteBigDecimal4String(BigDecimal valor) {
        // Relies on BigDecimal.toString, so 1234.50 becomes "1234,50" with no thousands separator.
        return String.valueOf(valor).replace(".", ",");
    }

    /**
     * Unlike confirmation, this path leaves the item's price as it was; clearing vendaAlterar
     * keeps the next use of the dialog from acting on a stale item.
     */
    private void fechar() {
        vendaAlterar = null;
        janela = null;
        formVendaAlterarPrecoItem = null;
        dispose();
    }
}
