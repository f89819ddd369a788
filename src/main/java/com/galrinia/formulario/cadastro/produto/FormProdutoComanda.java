/*
 * Shows a borderless dialog for editing a product's table and comanda settings, with eight
 * checkboxes tied to boolean flags of a Produto. A caller gets the dialog from getInstancia and
 * must call informar to load a product and copy its flags into the boxes. The dialog then ends in
 * one of two ways. aplicar asks for confirmation, writes the boxes back to the same Produto
 * object, saves it through ProdutoRepository, closes the dialog and shows a success notice. fechar
 * simply closes it. The static instance and the produto field are shared state, and fechar clears
 * both, so each reopening needs a fresh informar call before saving.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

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
 * Frameless dialog reused through a lazily created static instance; every close path (Escape,
 * window close, title-bar button, footer button, successful save) goes through fechar.
 */
public class FormProdutoComanda extends javax.swing.JDialog {
    
    /**
     * Product being edited; set by informar, read and mutated by aplicar, cleared by fechar, so
     * aplicar only works between an informar call and the next close.
     */
    private Produto produto;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; it stays non-null while the dialog is in use and
     * is reset to null by fechar.
     */
    private static FormProdutoComanda formProdutoComanda = null;

    public FormProdutoComanda() {
        
        // Components must exist before the key binding and listener below touch the root pane and
        // before informar fills the checkboxes.
        initComponents();
        
        // An alpha of zero makes the undecorated window's own background invisible, so only the
        // rounded corners of the title and footer panels show.
        this.setBackground(new java.awt.Color(0, 0, 0, 0));
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever checkbox or button has focus.
        KeyStroke ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action setAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                fechar();
            }
        };
        
        // The string "ESCAPE" is only the key that links the InputMap entry to the ActionMap entry
        // on the next line; both must use the same value.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ESCAPE, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", setAction);
        
        // With DISPOSE_ON_CLOSE alone, a system close such as Alt+F4 would dispose the window
        // without clearing the static reference; routing it through fechar keeps getInstancia from
        // returning a disposed dialog.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        
    }
    
    /**
     * While a dialog is in use, repeated calls return that same object. After fechar the field is
     * null, so the next call builds a new dialog whose checkboxes start unchecked until informar
     * is called.
     */
    public static FormProdutoComanda getInstancia() {
        if (formProdutoComanda == null) {
            formProdutoComanda = new FormProdutoComanda();
        }
        
        return formProdutoComanda;
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        txtExibirNoMobile = new javax.swing.JCheckBox();
        txtImprimirPedido = new javax.swing.JCheckBox();
        txtImprimirNoBar = new javax.swing.JCheckBox();
        txtImprimirNaCozinha = new javax.swing.JCheckBox();
        txtImprimirNoDelivery = new javax.swing.JCheckBox();
        txtImprimirFichaSeparada = new javax.swing.JCheckBox();
        txtExibirObservacaoPdv = new javax.swing.JCheckBox();
        txtSelecionarLocalImpressaoPDV = new javax.swing.JCheckBox();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink2 = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMaximumSize(new java.awt.Dimension(767, 243));
        setMinimumSize(new java.awt.Dimension(767, 243));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(767, 243));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        // Rounding only the top corners here and only the bottom corners of rodape makes the
        // title, centre and footer look like one rounded card.
        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("MANUTENÇÃO DE ITEM PARA MESAS /  COMANDAS");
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
        // AbsoluteLayout places each child at fixed x, y, width and height constraints. For
        // example, the product name banner sits at x 10, y 0 and is 730 wide and 50 tall, so
        // moving or resizing a box means editing its constraint numbers.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The text "PRODUTO " is only a placeholder; informar replaces it with the product's
        // description.
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 730, 50));

        txtExibirNoMobile.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtExibirNoMobile.setText("Exibir no mobile");
        txtExibirNoMobile.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtExibirNoMobile.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtExibirNoMobile.setOpaque(false);
        // The checkboxes form two rows: five at y 55 (mobile, order, bar, kitchen, delivery) and
        // three at y 80 (separate ticket, PDV note, PDV print location).
        centro.add(txtExibirNoMobile, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 55, 120, 20));

        txtImprimirPedido.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtImprimirPedido.setText("Imprimir pedido");
        txtImprimirPedido.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtImprimirPedido.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtImprimirPedido.setOpaque(false);
        centro.add(txtImprimirPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 55, 120, 20));

        txtImprimirNoBar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtImprimirNoBar.setText("Imprimir no bar");
        txtImprimirNoBar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtImprimirNoBar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtImprimirNoBar.setOpaque(false);
        centro.add(txtImprimirNoBar, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 55, 110, 20));

        txtImprimirNaCozinha.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtImprimirNaCozinha.setText("Imprimir na cozinha");
        txtImprimirNaCozinha.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtImprimirNaCozinha.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtImprimirNaCozinha.setOpaque(false);
        centro.add(txtImprimirNaCozinha, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 55, 140, 20));

        txtImprimirNoDelivery.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtImprimirNoDelivery.setText("Imprimir delivery");
        txtImprimirNoDelivery.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtImprimirNoDelivery.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtImprimirNoDelivery.setOpaque(false);
        centro.add(txtImprimirNoDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 55, 140, 20));

        txtImprimirFichaSeparada.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtImprimirFichaSeparada.setText("Imprimir separada");
        txtImprimirFichaSeparada.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtImprimirFichaSeparada.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtImprimirFichaSeparada.setOpaque(false);
        centro.add(txtImprimirFichaSeparada, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 80, 140, 20));

        txtExibirObservacaoPdv.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtExibirObservacaoPdv.setText("Observação no PDV");
        txtExibirObservacaoPdv.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtExibirObservacaoPdv.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtExibirObservacaoPdv.setOpaque(false);
        centro.add(txtExibirObservacaoPdv, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 80, 140, 20));

        txtSelecionarLocalImpressaoPDV.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtSelecionarLocalImpressaoPDV.setText("Selecionar impressão PDV");
        txtSelecionarLocalImpressaoPDV.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtSelecionarLocalImpressaoPDV.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtSelecionarLocalImpressaoPDV.setOpaque(false);
        centro.add(txtSelecionarLocalImpressaoPDV, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 80, 210, 20));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // FlowLayout centres the two footer buttons with a 15-pixel gap between them.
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
     * The "Fechar janela" footer button discards unsaved checkbox changes, because only aplicar
     * writes them to the product.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * The "Gravar informações" button saves; the dialog stays open if the user declines the
     * confirmation.
     */
    private void botaoLink2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink2ActionPerformed
        aplicar();
    }//GEN-LAST:event_botaoLink2ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed
    
    /**
     * produto must not be null, because its description is read right away. The same object is
     * kept and later changed in place by aplicar. Note that the PDV note box reads
     * getInformarObservacaoNaVendaPdvLanchonete and the PDV print box reads
     * getPerguntarOndeImprimirPdvCozinha, whose names differ from the box names.
     */
    public void informar(Produto produto) {
        this.produto = produto;
        this.txtNomeProduto.setText(produto.getDescricao());
        
        this.txtImprimirPedido.setSelected(produto.getImprimirPedido());
        this.txtImprimirNoBar.setSelected(produto.getImprimirNoBar());
        this.txtImprimirNaCozinha.setSelected(produto.getImprimirNaCozinha());
        this.txtImprimirNoDelivery.setSelected(produto.getImprimirNoDelivery());
        this.txtImprimirFichaSeparada.setSelected(produto.getImprimirFichaSeparada());
        this.txtExibirObservacaoPdv.setSelected(produto.getInformarObservacaoNaVendaPdvLanchonete());
        this.txtExibirNoMobile.setSelected(produto.getExibirNoMobile());
        this.txtSelecionarLocalImpressaoPDV.setSelected(produto.getPerguntarOndeImprimirPdvCozinha());
        
    }
    
    /**
     * Needs informar to have set produto first; otherwise the setters below are called on null. If
     * the user declines the confirmation, nothing is written, and the checkbox states and the open
     * dialog stay as they are.
     */
    private void aplicar() {
        
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            
            // Each box is copied back to the same flag that informar read it from, so a box the
            // user did not touch keeps the product's original value.
            this.produto.setPerguntarOndeImprimirPdvCozinha(this.txtSelecionarLocalImpressaoPDV.isSelected());
            this.produto.setImprimirPedido(this.txtImprimirPedido.isSelected());
            this.produto.setImprimirNoBar(this.txtImprimirNoBar.isSelected());
            this.produto.setImprimirNaCozinha(this.txtImprimirNaCozinha.isSelected());
            this.produto.setImprimirNoDelivery(this.txtImprimirNoDelivery.isSelected());
            this.produto.setImprimirFichaSeparada(this.txtImprimirFichaSeparada.isSelected());
            this.produto.setInformarObservacaoNaVendaPdvLanchonete(this.txtExibirObservacaoPdv.isSelected());
            this.produto.setInformarObservacaoNaVendaPdvLanchonete(this.txtExibirObservacaoPdv.isSelected());
            this.produto.setExibirNoMobile(this.txtExibirNoMobile.isSelected());
            
            // Saving has to come before fechar, because fechar sets produto to null and the save
            // would then have nothing to store.
            ProdutoRepository repository = new ProdutoRepository();
            repository.salvar(this.produto);
            
            this.fechar();
            
            // The notice is shown after this dialog is disposed, and it is attached to the form
            // returned by FormCadastroProduto.getInstancia().
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Realizada manutenção...");

        }
        
    }
    
    /**
     * Public so outside code can close the dialog too. Clearing produto drops the edited product,
     * so the disposed dialog holds no reference to it.
     */
    public void fechar() {
        this.produto = null;
        this.janela = null;
        // libera a instância para que getInstancia crie uma nova
        formProdutoComanda = null;
        // dispose releases the window, and because the static field is already null, this object
        // is not reused.
        this.dispose();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink2;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo186;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * The eight JCheckBox fields named txt* match one to one with boolean flags of Produto:
     * informar copies each flag into its box and aplicar copies each box back.
     */
    private javax.swing.JCheckBox txtExibirNoMobile;
    private javax.swing.JCheckBox txtExibirObservacaoPdv;
    private javax.swing.JCheckBox txtImprimirFichaSeparada;
    private javax.swing.JCheckBox txtImprimirNaCozinha;
    private javax.swing.JCheckBox txtImprimirNoBar;
    private javax.swing.JCheckBox txtImprimirNoDelivery;
    private javax.swing.JCheckBox txtImprimirPedido;
    private javax.swing.JLabel txtNomeProduto;
    private javax.swing.JCheckBox txtSelecionarLocalImpressaoPDV;
    // End of variables declaration//GEN-END:variables
}
