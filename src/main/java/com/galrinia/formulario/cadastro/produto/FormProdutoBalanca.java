/*
 * Edits the scale-label settings of one product in an undecorated dialog: whether it is weighed,
 * its department, per-unit labelling, whether packing and expiry dates are printed, and the number
 * of validity days. The dialog is reached through getInstancia, which keeps at most one live
 * instance in the static formulario field. The constructor builds the widgets, fills the
 * department combo from the repository and routes Escape and window closing to fechar. The caller
 * must pass a product to informar before the user saves, because aplicar copies the widget values
 * back into that same object, saves it and then closes. fechar clears the product and the static
 * instance, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoDepartamento;
import com.galrinia.repositorio.ProdutoDepartamentoRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormProdutoBalanca extends javax.swing.JDialog {

    /**
     * The product being edited, stored by informar as the caller's own reference, so aplicar's
     * setters change the caller's object as well. It is null until informar runs and again after
     * fechar, and aplicar dereferences it, so informar must come first.
     */
    private Produto produto;
    private javax.swing.JDialog janela;

    public FormProdutoBalanca() {
        initComponents();

        listarDepartamentos();

        // Set up once here because aplicar later reads this field as an integer through
        // CampoUtil.converteInt.
        txtDiasValidadeEmbalagem.somenteNumeros();
        // A fully transparent colour (alpha 0) on the undecorated dialog lets the rounded corners
        // of the title and footer panels show instead of a rectangular window background.
        setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus; the "ESCAPE" key
        // string is what ties this input-map entry to the action registered on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing from the system also goes through fechar, so the product and the static instance
        // are cleared and not only the window disposed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * The single shared dialog, created lazily by getInstancia and set back to null by fechar.
     */
    private static FormProdutoBalanca formulario;

    /**
     * Returns the existing dialog while one is open. After fechar has cleared formulario, the next
     * call runs the constructor again, so the department list is re-read from the repository each
     * time the form is reopened.
     */
    public static FormProdutoBalanca getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoBalanca();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel92 = new javax.swing.JLabel();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        panelCodigo192 = new EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtDepartamento = new javax.swing.JComboBox<>();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtDiasValidadeEmbalagem = new com.galrinia.formulario.componente.textfield.ETextField();
        txtEtiquetaUnidade = new javax.swing.JCheckBox();
        cbProdutoPesavel = new javax.swing.JCheckBox();
        txtImpDtEmbalagem = new javax.swing.JCheckBox();
        txtImpDataValidade = new javax.swing.JCheckBox();
        rodape = new PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        jLabel92.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel92.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel92.setText("Dias Balança");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Minimum, maximum and preferred sizes are all 512x292, so pack() on the last line of this
        // method yields exactly that fixed size.
        setMaximumSize(new java.awt.Dimension(512, 292));
        setMinimumSize(new java.awt.Dimension(512, 292));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(512, 292));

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
        jLabel7.setText("MANUTENÇÃO DE ITEM DE BALANÇA");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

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
        // AbsoluteConstraints take x, y, width and height in pixels, so moving a widget means
        // editing those four numbers and checking its neighbours by hand.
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

        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 470, 50));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Departamento");
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtDepartamento.setUI(new com.galrinia.formulario.componente.combobox.SJComboboxUI());
        txtDepartamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtDepartamento.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtDepartamento.setOpaque(false);
        txtDepartamento.setPreferredSize(new java.awt.Dimension(30, 30));
        panelCodigo192.add(txtDepartamento, java.awt.BorderLayout.PAGE_END);

        // The department box spans x 20 to 330 (20 + 310), which is exactly where the
        // validity-days box at x 330 begins, so widening one means shifting the other.
        centro.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 310, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Dias de validade");
        panelCodigo193.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtDiasValidadeEmbalagem.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDiasValidadeEmbalagem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDiasValidadeEmbalagem.setOpaque(false);
        panelCodigo193.add(txtDiasValidadeEmbalagem, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 80, 140, 70));

        txtEtiquetaUnidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtEtiquetaUnidade.setText("Balança Un.");
        txtEtiquetaUnidade.setOpaque(false);
        centro.add(txtEtiquetaUnidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 50, 90, 20));

        cbProdutoPesavel.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        cbProdutoPesavel.setText("Pesável");
        cbProdutoPesavel.setOpaque(false);
        centro.add(cbProdutoPesavel, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 50, 90, 20));

        txtImpDtEmbalagem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtImpDtEmbalagem.setText("Imp. dt. embalagem");
        txtImpDtEmbalagem.setOpaque(false);
        centro.add(txtImpDtEmbalagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, 140, 20));

        txtImpDataValidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtImpDataValidade.setText("Imp. dt. validade");
        txtImpDataValidade.setOpaque(false);
        // The four checkboxes share the row at y 50 and sit edge to edge: 20+130=150, 150+140=290,
        // 290+90=380, 380+90=470, ending at the banner's right edge of 480 minus 10.
        centro.add(txtImpDataValidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 130, 20));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centred flow with 15-pixel horizontal gaps holds the two footer buttons, the 120-wide
        // close button followed by the 200-wide save button.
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
     * Closes without writing anything to the product.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * Saving is confirmed and performed in aplicar, which also closes the dialog.
     */
    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        aplicar();
    }//GEN-LAST:event_botaoLink3ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Clears the combo first, so a repeat call cannot leave duplicates, then adds each department
     * in the order the repository's getAll returns them. The first one added becomes the initial
     * selection.
     */
    private void listarDepartamentos() {
        ProdutoDepartamentoRepository repository = new ProdutoDepartamentoRepository();
        txtDepartamento.removeAllItems();
        repository.getAll().stream().forEach((departamento) -> {
            txtDepartamento.addItem(departamento);
        });
    }

    /**
     * Binds the product and copies each setting into its widget. This must run before aplicar can
     * be used.
     */
    public void informar(Produto p) {
        produto = p;
        txtNomeProduto.setText(produto.getDescricao());

        cbProdutoPesavel.setSelected(produto.getProdutoPesavel());
        // A non-editable JComboBox selects only an entry that equals() the given object. If the
        // product's department matches no listed entry, the previous selection is kept, and
        // aplicar would then write that department back. A null department clears the selection.
        txtDepartamento.setSelectedItem(produto.getProdutoDepartamento());
        txtEtiquetaUnidade.setSelected(produto.getEtiquetaBalancaPorUnidade());
        txtImpDataValidade.setSelected(produto.getEtiquetaBalancaImprimirDataValidade());
        txtImpDtEmbalagem.setSelected(produto.getEtiquetaBalancaImprimirDataEmbalagem());
        // The integer number of days is shown as text, for example 5 becomes "5", and converteInt
        // turns it back in aplicar.
        txtDiasValidadeEmbalagem.setText(String.valueOf(produto.getEtiquetaBalancaDiasValidade()));
    }

    /**
     * Nothing happens unless the user confirms. On a refusal the product is left untouched and the
     * dialog stays open.
     */
    private void aplicar() {
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            produto.setProdutoPesavel(cbProdutoPesavel.isSelected());
            // The cast is valid because the combo is typed to ProdutoDepartamento and
            // listarDepartamentos adds only repository entries. It is null when nothing is
            // selected.
            produto.setProdutoDepartamento((ProdutoDepartamento) txtDepartamento.getSelectedItem());
            produto.setEtiquetaBalancaPorUnidade(txtEtiquetaUnidade.isSelected());
            produto.setEtiquetaBalancaImprimirDataEmbalagem(txtImpDtEmbalagem.isSelected());
            produto.setEtiquetaBalancaImprimirDataValidade(txtImpDataValidade.isSelected());
            produto.setEtiquetaBalancaDiasValidade(CampoUtil.converteInt(txtDiasValidadeEmbalagem));
            ProdutoRepository repository = new ProdutoRepository();
            repository.salvar(produto);

            // fechar sets produto to null, so every use of the product has to come before this
            // call. The notification is anchored on the registration form because this dialog has
            // just been disposed.
            fechar();
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Realizada manutenção...");

        }
    }

    /**
     * Public, so other forms can close the dialog as well. It drops the product and window
     * references and resets the static instance before disposing, which makes getInstancia build a
     * new dialog next time.
     */
    public void fechar() {
        produto = null;
        janela = null;
        formulario = null;
        dispose();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JCheckBox cbProdutoPesavel;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel92;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Holds ProdutoDepartamento objects directly, so the selected item can be cast back and stored
     * on the product without any lookup.
     */
    private javax.swing.JComboBox<ProdutoDepartamento> txtDepartamento;
    private com.galrinia.formulario.componente.textfield.ETextField txtDiasValidadeEmbalagem;
    /**
     * Bound to the product's etiquetaBalancaPorUnidade flag in both informar and aplicar.
     */
    private javax.swing.JCheckBox txtEtiquetaUnidade;
    /**
     * Bound to etiquetaBalancaImprimirDataValidade. Its neighbour txtImpDtEmbalagem is bound to
     * etiquetaBalancaImprimirDataEmbalagem.
     */
    private javax.swing.JCheckBox txtImpDataValidade;
    private javax.swing.JCheckBox txtImpDtEmbalagem;
    private javax.swing.JLabel txtNomeProduto;
    // End of variables declaration//GEN-END:variables
}
