/*
 * Edits three sale-by-total flags of a Produto through three checkboxes and writes them back on
 * Gravar. A caller takes the dialog from getInstancia and calls informar with a ProdutoRepository
 * and the product; informar keeps both and fills the banner and checkboxes from the product's
 * getters. After a confirmation, aplicar sets the three flags from the checkboxes, saves through
 * that stored repository, closes the dialog, and shows a success notification on the product
 * registration form. Escape, the close icon, the Fechar janela link and a window close all end in
 * fechar.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Undecorated dialog that edits the sale-by-total flags of a Produto: whether the total is asked
 * for at sale time, given when the item is launched, or worked out by currency. One instance is kept in the static field until fechar clears it.
 */
public class FormProdutoPrecoTotal extends JDialog {

    /**
     * Set only by informar. aplicar saves through it, so informar must run before Gravar is
     * pressed.
     */
    private ProdutoRepository repository;
    /**
     * The product being edited; aplicar overwrites its three flags in place before the save.
     */
    private Produto produto;
    private JDialog janela;
    private static FormProdutoPrecoTotal formulario;

    /**
     * initComponents must run first: the transparent background below depends on the undecorated
     * flag that it sets.
     */
    public FormProdutoPrecoTotal() {
        initComponents();

        // AWT accepts alpha 0 only on an undecorated dialog and throws
        // IllegalComponentStateException otherwise, so setUndecorated(true) in initComponents has
        // to come before this line.
        this.setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound for the whole focused window, so Escape closes the dialog even while a checkbox
        // has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes closes made through the window system to fechar, so formulario is reset and
        // getInstancia never returns a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Creates the dialog on demand and returns the same instance until fechar sets formulario back
     * to null.
     */
    public static FormProdutoPrecoTotal getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoPrecoTotal();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel92 = new javax.swing.JLabel();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        txtSolicitarTotal = new javax.swing.JCheckBox();
        txtInformarTotalNoLancamento = new javax.swing.JCheckBox();
        txtCalcularTotalPorMoeda = new javax.swing.JCheckBox();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        jLabel92.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel92.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel92.setText("Dias Balança");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Minimum, maximum and preferred sizes are all 512 x 280, so the dialog keeps this fixed
        // size.
        setMaximumSize(new java.awt.Dimension(512, 280));
        setMinimumSize(new java.awt.Dimension(512, 280));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(512, 280));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("MANUTENÇÃO DE ITEM | GARANTIA");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        // If this icon is missing from the classpath, getResource returns null and the ImageIcon
        // constructor throws, which stops the dialog from being built.
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Children are placed at the fixed x, y, width and height from their AbsoluteConstraints.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        // The banner is 470 wide starting at x 10. The checkboxes below start at y 60 and step
        // down 25 px (60, 85, 110); each is 20 high, which leaves 5 px between rows.
        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 470, 50));

        txtSolicitarTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtSolicitarTotal.setText("Solicitar total na venda");
        txtSolicitarTotal.setOpaque(false);
        // A width of -1 in AbsoluteConstraints uses the checkbox's preferred width, so the label
        // text sets how wide the row is.
        centro.add(txtSolicitarTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 60, -1, 20));

        txtInformarTotalNoLancamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtInformarTotalNoLancamento.setText("Informar total no lançamento da venda");
        txtInformarTotalNoLancamento.setOpaque(false);
        centro.add(txtInformarTotalNoLancamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 85, -1, 20));

        txtCalcularTotalPorMoeda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtCalcularTotalPorMoeda.setText("Calcular total por moeda na venda");
        txtCalcularTotalPorMoeda.setOpaque(false);
        centro.add(txtCalcularTotalPorMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 110, -1, 20));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // The 15 px horizontal gap separates the two links, and 5 + 60 + 5 = 70 px fits within the
        // 75 px footer.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink3.setText("Gravar informações");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without saving, because checkbox changes are copied into produto only in aplicar.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        aplicar();
    }//GEN-LAST:event_botaoLink3ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Stores both arguments for aplicar and loads the widgets. produto must not be null, because
     * its getters are called directly. Calling this again replaces both references.
     */
    public void informar(ProdutoRepository repository, Produto produto) {

        this.repository = repository;
        this.produto = produto;

        /* apresenta a mensagem acima - PRODUTO
         * apresenta o produto com a descrição
         */
        txtNomeProduto.setText(produto.getDescricao());
        // Each checkbox mirrors one flag, and aplicar writes the flags back with the same pairing,
        // so adding a flag means changing both methods.
        txtSolicitarTotal.setSelected(produto.isSolicitarTotalNaVenda());
        txtInformarTotalNoLancamento.setSelected(produto.getInformarTotalNoLancamentoDaVenda());
        txtCalcularTotalPorMoeda.setSelected(produto.getCalcularTotalPorMoeda());

    }

    private void aplicar() {

        // Declining leaves both the product and the dialog unchanged.
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {

            // The flags are set on the caller's own Produto object, so the caller holds the new
            // values as soon as this runs.
            produto.setSolicitarTotalNaVenda(txtSolicitarTotal.isSelected());
            produto.setInformarTotalNoLancamentoDaVenda(txtInformarTotalNoLancamento.isSelected());
            produto.setCalcularTotalPorMoeda(txtCalcularTotalPorMoeda.isSelected());

            // Uses the repository supplied to informar rather than building one.
            repository.salvar(produto);

            // fechar nulls produto before the notification; this is harmless because the
            // notification uses only the registration form and a fixed message.
            fechar();

            NotifyManager.sucesso(FormCadastroProduto.getInstancia(),
                    "Realizada manutenção...");

        }

    }

    /**
     * Clears the product and the shared instance before dispose, so the next getInstancia call
     * builds a fresh dialog.
     */
    public void fechar() {

        produto = null;
        janela = null;
        formulario = null;

        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel92;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo186;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JLabel txtNomeProduto;
    private javax.swing.JCheckBox txtSolicitarTotal;
    private javax.swing.JCheckBox txtInformarTotalNoLancamento;
    private javax.swing.JCheckBox txtCalcularTotalPorMoeda;
    // End of variables declaration//GEN-END:variables
}
