/*
 * Lets the user view and change two gourmet point-of-sale settings of one Produto: whether it is
 * shown there and its display order. A caller gets the dialog from getInstancia and passes the
 * product to informar, which keeps it and fills the banner label, the order field and the
 * checkbox. Gravar runs aplicar, which asks for confirmation, copies the widgets back into that
 * same Produto, saves it and closes. Escape, the close icon, the Fechar janela link and a window
 * close all end in fechar. informar has to run before aplicar, because aplicar works on the
 * produto field that informar sets.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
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

public class FormProdutoPdvGourmet extends JDialog {

    /**
     * Holds the reference passed to informar; aplicar edits this same object in place before
     * saving it, and fechar sets it back to null.
     */
    private Produto produto;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fechar resets it to null, so the next call
     * builds a new dialog instead of returning the disposed one.
     */
    private static FormProdutoPdvGourmet formulario;

    /**
     * The no-argument JDialog constructor makes this dialog modeless. initComponents runs first
     * because every step below acts on components or window settings it creates.
     */
    public FormProdutoPdvGourmet() {
        initComponents();

        // txtOrdeGourmet is null until initComponents has run, so this call cannot move above it.
        txtOrdeGourmet.somenteNumeros();

        // A background with alpha 0 is allowed only because initComponents already called
        // setUndecorated(true); AWT throws IllegalComponentStateException for a translucent
        // background on a decorated dialog. This lets the rounded corners of titulo and rodape
        // show without a square backdrop.
        this.setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever child has focus, including the text
        // field. The "ESCAPE" key string links this input map entry to the action registered on
        // the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closes made through the window system also pass through fechar, so formulario is
        // cleared; DISPOSE_ON_CLOSE alone would dispose the window but leave getInstancia
        // returning it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Creates the dialog on first use and again after each fechar; in between, every call returns
     * the same instance, still holding whatever product informar last loaded.
     */
    public static FormProdutoPdvGourmet getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoPdvGourmet();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtOrdeGourmet = new com.galrinia.formulario.componente.textfield.ETextField();
        txtExibirPdvGourmet = new javax.swing.JCheckBox();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink2 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // The equal minimum, maximum and preferred sizes keep the dialog at 689 x 288 after pack.
        // The title bar is not drawn because the dialog is undecorated, so jLabel7 serves as the
        // visible heading.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMaximumSize(new java.awt.Dimension(689, 288));
        setMinimumSize(new java.awt.Dimension(689, 288));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(689, 288));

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
        jLabel7.setText("MANUTENÇÃO DE EXIBIÇÃO DO PDV GOURMET");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        // getResource returns null when the icon is not on the classpath at this path, and
        // building the ImageIcon from null then throws, so construction depends on this file being
        // present.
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
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints, so these rows do not reflow.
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

        // The banner spans x 10 to 670 with height 50, ending at y 50. The checkbox below starts
        // at y 50 and the order panel at y 70, so they sit directly under it.
        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 660, 50));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Ordem de exibição no Pdv");
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);

        // The field is editable, so the user can type a new order here. aplicar writes back
        // whatever the field holds when Gravar is confirmed.
        txtOrdeGourmet.setEditable(true);
        txtOrdeGourmet.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtOrdeGourmet.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtOrdeGourmet.setOpaque(false);
        txtOrdeGourmet.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtOrdeGourmetKeyPressed(evt);
            }
        });
        panelCodigo192.add(txtOrdeGourmet, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, 200, 70));

        txtExibirPdvGourmet.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtExibirPdvGourmet.setText("<html>Exibir pdv gourmet</html>");
        txtExibirPdvGourmet.setOpaque(false);
        centro.add(txtExibirPdvGourmet, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 290, 20));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centered row with 15 px between the two links and a 5 px vertical gap; 5 + 60 + 5 = 70
        // fits within the 75 px preferred height.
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

        botaoLink2.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink2.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink2.setText("Gravar informações");
        botaoLink2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink2.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink2ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Discards any edits, since widget values reach produto only inside aplicar.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void txtOrdeGourmetKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtOrdeGourmetKeyPressed

    }//GEN-LAST:event_txtOrdeGourmetKeyPressed

    private void botaoLink2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink2ActionPerformed
        aplicar();
    }//GEN-LAST:event_botaoLink2ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Keeps the product for aplicar and loads it into the widgets. produto must not be null,
     * because its getters are called directly. Calling this again on the shared instance replaces
     * the earlier product.
     */
    public void informar(Produto produto) {

        this.produto = produto;

        /* apresenta a mensagem acima - PRODUTO
         * apresenta o produto com a descrição
         */
        txtNomeProduto.setText(produto.getDescricao());

        // Converted to text through CampoUtil for display; aplicar converts it back with
        // CampoUtil.converteInt.
        txtOrdeGourmet.setText(CampoUtil.converterParaString(produto.getOrdeGourmet()));
        txtExibirPdvGourmet.setSelected(produto.getExibirPdvGourmet());

    }

    private void aplicar() {

        // If the user declines, nothing is written and the dialog stays open with the edits still
        // in the widgets.
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {

            // These setters change the caller's own Produto object before the save runs.
            produto.setExibirPdvGourmet(txtExibirPdvGourmet.isSelected());
            produto.setOrdeGourmet(CampoUtil.converteInt(txtOrdeGourmet));

            // A new repository is built for each save here, while the price-total dialog reuses
            // the one passed to its informar.
            ProdutoRepository repository = new ProdutoRepository();
            repository.salvar(produto);

            fechar();

            NotifyManager.sucesso(FormCadastroProduto.getInstancia(),
                    "Promoção realizada manutenção...");

        }

    }

    /**
     * Clears the product and the shared instance, then disposes the window, so a later
     * getInstancia starts with a new, empty dialog. It is public, so outside code can close the
     * dialog through the same path.
     */
    public void fechar() {

        produto = null;
        janela = null;
        formulario = null;

        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink2;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel7;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo186;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JCheckBox txtExibirPdvGourmet;
    private javax.swing.JLabel txtNomeProduto;
    private com.galrinia.formulario.componente.textfield.ETextField txtOrdeGourmet;
    // End of variables declaration//GEN-END:variables
}
