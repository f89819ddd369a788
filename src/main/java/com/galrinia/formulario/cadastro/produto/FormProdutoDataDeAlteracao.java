/*
 * A borderless, fixed-size Swing dialog that shows one product's description and four read-only
 * timestamps: when its stock record and its product record were created and last changed. Callers
 * get the shared instance from getInstancia and pass a product to informar, which fills the labels
 * from that product's getters. The ESC key, the window-closing event, the header icon and the
 * footer link all end in fechar. fechar clears the static instance and disposes the window, so the
 * next getInstancia builds a new dialog instead of handing back the disposed one.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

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

public class FormProdutoDataDeAlteracao extends javax.swing.JDialog {
    private Produto produto;
    private JDialog janela;
    /**
     * Shared dialog returned by getInstancia; null before the first request and again after each
     * fechar.
     */
    private static FormProdutoDataDeAlteracao formulario;

    /**
     * Builds the components first, because the key binding, the window listener and the
     * transparent background below all work on the root pane and window that initComponents has
     * already configured.
     */
    public FormProdutoDataDeAlteracao() {
        initComponents();
        this.txtDataCadastroEstoque.somenteNumeros();

        // A fully transparent window background lets the rounded corners of the title and footer
        // panels show through. Java accepts a non-opaque window background only on an undecorated
        // window, so this must come after initComponents calls setUndecorated(true).
        this.setBackground(new Color(0, 0, 0, 0));

        //Configura o evento de pressionar a tecla 'ESC'
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        //Cria a ação executada após pressionar a tecla 'ESC'
        Action escapeAction = new AbstractAction() {
            // ESC closes through the same fechar path as the buttons, so the static instance is
            // reset no matter how the dialog is dismissed.
            @Override
            public void actionPerformed(ActionEvent e) {

                //Fecha a janela atual.

                fechar();

            }
        };

        //Adiciona os eventos no JDialog
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW makes ESC fire whichever child has focus. The "ESCAPE" key string
        // must match in both the InputMap and the ActionMap, or the keystroke finds no action.
        getRootPane()
                .getActionMap()
                .put("ESCAPE", escapeAction);

        //Adiciona o evento de fechar a janela
        this.addWindowListener(
                new WindowAdapter() {
                    // Handles a system close request on the window, such as a platform close
                    // shortcut. Calling fechar here also clears the static instance, which the
                    // DISPOSE_ON_CLOSE default alone would not do.
                    public void windowClosing(WindowEvent e) {
                        //Fecha a janela atual.
                        fechar();
                    }
                });
    }

    /**
     * Lazy single instance: it creates the dialog on first use and returns the same one until
     * fechar sets formulario back to null. There is no locking, so it relies on being called from
     * one thread, such as the Swing event thread.
     */
    public static FormProdutoDataDeAlteracao getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoDataDeAlteracao();
        }
        return formulario;
    }

    /**
     * Builds the layout: principal holds the yellow title bar to the north, the white centro with
     * the product name and the four date boxes in the center, and the footer with the close link
     * to the south.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtDataCadastroEstoque = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo194 =  new EPanelShadow();
        jLabel110 = new javax.swing.JLabel();
        txtDataAlteracaoEstoque = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo195 = new EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtDataCadastroRegistro = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo196 = new EPanelShadow();
        jLabel112 = new javax.swing.JLabel();
        txtDataAlteracaoRegistro = new com.galrinia.formulario.componente.textfield.ETextField();
        rodape = new PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Minimum, maximum and preferred size are all 733 by 268, so pack at the end yields
        // exactly that size and the window cannot be resized.
        setMaximumSize(new java.awt.Dimension(733, 268));
        setMinimumSize(new java.awt.Dimension(733, 268));
        // Undecorated removes the native frame and its title bar. Because of this, the title text
        // set above does not appear, and closing relies on the in-dialog buttons, ESC or a system
        // close request.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(733, 268));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        // Only the top corners of the title bar are rounded, and the footer rounds only its bottom
        // corners. Together they give the dialog its card shape against the transparent window.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("INFORMAÇÃO DE DATA DO REGISTRO");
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
        // AbsoluteLayout places each child by x, y, width and height. The product band spans 10 to
        // 710. The date boxes sit side by side at y 50: 20+160 ends at 180, where the second
        // starts, then 340, then 500, with the last 190 wide ending at 690.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text only; informar replaces it with the product description.
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 700, 50));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Estoque cadastrado");
        panelCodigo193.add(jLabel109, java.awt.BorderLayout.NORTH);

        // The four date fields are display-only. They are not editable and are transparent, so the
        // pale yellow of their shadow panel shows behind the text, with a single grey underline as
        // the border.
        txtDataCadastroEstoque.setEditable(false);
        txtDataCadastroEstoque.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDataCadastroEstoque.setForeground(new java.awt.Color(194, 54, 22));
        txtDataCadastroEstoque.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDataCadastroEstoque.setOpaque(false);
        // Each date field forwards key presses to its own handler below. The handlers are empty,
        // so key presses in these fields do nothing here.
        txtDataCadastroEstoque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataCadastroEstoqueKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtDataCadastroEstoque, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 160, 70));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("Estoque alterado");
        panelCodigo194.add(jLabel110, java.awt.BorderLayout.NORTH);

        txtDataAlteracaoEstoque.setEditable(false);
        txtDataAlteracaoEstoque.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDataAlteracaoEstoque.setForeground(new java.awt.Color(194, 54, 22));
        txtDataAlteracaoEstoque.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDataAlteracaoEstoque.setOpaque(false);
        txtDataAlteracaoEstoque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataAlteracaoEstoqueKeyPressed(evt);
            }
        });
        panelCodigo194.add(txtDataAlteracaoEstoque, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 50, 160, 70));

        panelCodigo195.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo195.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setLayout(new java.awt.BorderLayout());

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Registro cadastrado");
        panelCodigo195.add(jLabel111, java.awt.BorderLayout.NORTH);

        txtDataCadastroRegistro.setEditable(false);
        txtDataCadastroRegistro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDataCadastroRegistro.setForeground(new java.awt.Color(194, 54, 22));
        txtDataCadastroRegistro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDataCadastroRegistro.setOpaque(false);
        txtDataCadastroRegistro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataCadastroRegistroKeyPressed(evt);
            }
        });
        panelCodigo195.add(txtDataCadastroRegistro, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo195, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 50, 160, 70));

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        jLabel112.setText("Registro alterado");
        panelCodigo196.add(jLabel112, java.awt.BorderLayout.NORTH);

        txtDataAlteracaoRegistro.setEditable(false);
        txtDataAlteracaoRegistro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDataAlteracaoRegistro.setForeground(new java.awt.Color(194, 54, 22));
        txtDataAlteracaoRegistro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDataAlteracaoRegistro.setOpaque(false);
        txtDataAlteracaoRegistro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataAlteracaoRegistroKeyPressed(evt);
            }
        });
        panelCodigo196.add(txtDataAlteracaoRegistro, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo196, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 50, 190, 70));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centers the footer contents with 15 pixels of horizontal gap and 5 of vertical gap. The
        // footer is 75 pixels tall, enough for the 60-pixel-tall link.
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

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Sizes the window to its preferred 733 by 268 and lays out all children before the dialog
        // is shown.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The footer link closes the dialog through fechar, like ESC and the header icon.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * Empty handler bound to the stock creation field's key listener.
     */
    private void txtDataCadastroEstoqueKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataCadastroEstoqueKeyPressed
    }//GEN-LAST:event_txtDataCadastroEstoqueKeyPressed

    /**
     * Empty handler bound to the stock change field's key listener.
     */
    private void txtDataAlteracaoEstoqueKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataAlteracaoEstoqueKeyPressed
    }//GEN-LAST:event_txtDataAlteracaoEstoqueKeyPressed

    /**
     * Empty handler bound to the record creation field's key listener.
     */
    private void txtDataCadastroRegistroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataCadastroRegistroKeyPressed
    }//GEN-LAST:event_txtDataCadastroRegistroKeyPressed

    /**
     * Empty handler bound to the record change field's key listener.
     */
    private void txtDataAlteracaoRegistroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataAlteracaoRegistroKeyPressed
    }//GEN-LAST:event_txtDataAlteracaoRegistroKeyPressed

    /**
     * The close icon in the title bar ends in fechar, the same path as the footer link.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Fills the dialog from the given product. The product and its getProdutoEstoque() result must
     * both be non-null, because both are dereferenced directly. The stock dates are formatted here
     * with the pattern day-month-year, 24-hour time and seconds, separated by dashes and colons.
     * The product record dates go through DataUtil.asString, whose format is defined there, so the
     * two pairs of fields may read differently.
     */
    public void informar(Produto produto) {

        // Kept on the instance until fechar clears it.
        this.produto = produto;

        txtNomeProduto.setText(produto.getDescricao());

        txtDataAlteracaoEstoque.setText(DateUtils.format(produto.getProdutoEstoque().getDataAlteracao(), "dd-MM-yyyy HH:mm:ss"));
        txtDataCadastroEstoque.setText(DateUtils.format(produto.getProdutoEstoque().getDataCadastro(), "dd-MM-yyyy HH:mm:ss"));

        txtDataAlteracaoRegistro.setText(DataUtil.asString(produto.getDataAlteracao()));
        txtDataCadastroRegistro.setText(DataUtil.asString(produto.getDataCadastro()));

    }//informar

    /**
     * Drops the product and window references and the static instance before disposing. Because
     * formulario is null afterwards, a later getInstancia call constructs a new dialog rather than
     * returning this disposed one.
     */
    public void fechar() {
        produto = null;
        janela = null;
        formulario = null;
        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JLabel jLabel7;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo194;
    private EPanelShadow panelCodigo195;
    private EPanelShadow panelCodigo196;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * The four date fields are each paired with a grey caption label inside their own
     * EPanelShadow, and informar sets their text.
     */
    private com.galrinia.formulario.componente.textfield.ETextField txtDataAlteracaoEstoque;
    private com.galrinia.formulario.componente.textfield.ETextField txtDataAlteracaoRegistro;
    private com.galrinia.formulario.componente.textfield.ETextField txtDataCadastroEstoque;
    private com.galrinia.formulario.componente.textfield.ETextField txtDataCadastroRegistro;
    /**
     * A JLabel despite its prefix; it shows the product description centered in the red-on-pink
     * band at the top of the center area.
     */
    private javax.swing.JLabel txtNomeProduto;
    // End of variables declaration//GEN-END:variables
}
