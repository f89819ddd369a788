/*
 * Shows an undecorated dialog for editing the add-on settings of one Produto, using three
 * checkboxes and a quantity field. Callers get the shared instance from getInstancia, load a
 * product with informar, and then show the dialog. The save link copies the widget states back
 * into that same product, persists it through ProdutoRepository, closes the dialog and posts a
 * success notice over the product registration form. Escape, window closing, the X button and the
 * close link all end in fechar. fechar clears the product and the static instance, so the next
 * getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormProdutoDadosDeItemAdicional extends JDialog {

    
    /**
     * The product being edited. informar sets it and fechar clears it, so aplicar must only run
     * between those two calls, or it dereferences null.
     */
    private Produto produto;
    private JDialog janela;
    /**
     * The shared instance returned by getInstancia; fechar resets it to null on every close.
     */
    private static FormProdutoDadosDeItemAdicional formulario;
    /**
     * Created once per dialog in the constructor and used only by aplicar to persist the edited
     * product.
     */
    private ProdutoRepository repository;

    public FormProdutoDadosDeItemAdicional() {
        // Must run first, because it creates every widget that the following lines use and makes
        // the window undecorated.
        this.initComponents();
        
        this.repository = new ProdutoRepository();
       
        this.txtQuantidadeAdicionais.somenteNumeros();
        
        // Alpha 0 makes the window background fully transparent, so only the painted panels show.
        // Java accepts a translucent window background only when the window is undecorated, and
        // initComponents has already set that.
        setBackground(new Color(0, 0, 0, 0));
        
        new StripedCellRenderer(0x12);
        
        // Pressing Escape anywhere in the focused dialog (WHEN_IN_FOCUSED_WINDOW) triggers the
        // same fechar used by the buttons.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Sends a system close request through fechar as well, so the static instance and product
        // are cleared, not just disposed by DISPOSE_ON_CLOSE.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }
    
    //--------------- Singleton --------------//
    public static FormProdutoDadosDeItemAdicional getInstancia() {
        // Lazy creation without synchronization, so it relies on being called from the Swing event
        // thread. Because fechar nulls formulario, each opening after a close gets a newly built
        // dialog with no leftover state.
        if (formulario == null) {
            formulario = new FormProdutoDadosDeItemAdicional();
        }
        return formulario;
    }
    //----------------------------------------//

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new JLabel();
        panelCodigo194 = new EPanelShadow();
        jLabel110 = new JLabel();
        txtQuantidadeAdicionais = new ETextField();
        txtPermitirAdicionais = new JCheckBox();
        txtExibirAdicionaisSaborPizza = new JCheckBox();
        txtLimitarAdicionais = new JCheckBox();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        botaoLink3 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // Minimum, maximum and preferred sizes are all 536 by 322, so pack keeps the dialog at
        // that fixed size.
        setMaximumSize(new java.awt.Dimension(536, 322));
        setMinimumSize(new java.awt.Dimension(536, 322));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(536, 322));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        // Only the top corners of the title bar are rounded; the footer rounds the bottom corners,
        // so together they frame the dialog.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); 
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("DADOS  DE ITEM ADICIONAL");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); 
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
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteLayout places each child at the fixed x, y, width and height given in its
        // AbsoluteConstraints, so moving a widget means editing those four numbers.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); 
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        // The product name banner spans x 10 to 510 across the top, from y 0 to 50.
        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 500, 50));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); 
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("Quantidade grátis");
        panelCodigo194.add(jLabel110, java.awt.BorderLayout.NORTH);

        txtQuantidadeAdicionais.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtQuantidadeAdicionais.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); 
        txtQuantidadeAdicionais.setOpaque(false);
        panelCodigo194.add(txtQuantidadeAdicionais, java.awt.BorderLayout.CENTER);

        // The quantity panel starts at y 80, directly below the checkbox row that occupies y 50 to
        // 80.
        centro.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 80, 270, 80));

        txtPermitirAdicionais.setText("Permitir adicionais");
        txtPermitirAdicionais.setOpaque(false);
        // The three checkboxes share the row at y 50, each ending where the next begins: Permitir
        // at x 30 (30+140=170), Limitar at x 170 (170+130=300) and Exibir at x 300.
        centro.add(txtPermitirAdicionais, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 50, 140, 30));

        txtExibirAdicionaisSaborPizza.setText("Exibir adicionais sabor pizza");
        txtExibirAdicionaisSaborPizza.setOpaque(false);
        centro.add(txtExibirAdicionaisSaborPizza, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 50, 190, 30));

        txtLimitarAdicionais.setText("Limitar adicionais");
        txtLimitarAdicionais.setOpaque(false);
        centro.add(txtLimitarAdicionais, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 130, 30));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centers the two footer links with a 15 pixel horizontal gap and a 5 pixel vertical gap.
        rodape.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); 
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
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); 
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

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        aplicar();
    }//GEN-LAST:event_botaoLink3ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        this.fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink botaoLink1;
    private BotaoLink botaoLink3;
    private JButton btFechar;
    private JPanel centro;
    private JLabel jLabel110;
    private JLabel jLabel7;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo194;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JCheckBox txtExibirAdicionaisSaborPizza;
    private JCheckBox txtLimitarAdicionais;
    private JLabel txtNomeProduto;
    private JCheckBox txtPermitirAdicionais;
    private ETextField txtQuantidadeAdicionais;
    // End of variables declaration//GEN-END:variables

    
    //-------------- Métodos ------------------//
    public void informar(Produto produto) {
        // Keeps the reference itself, so aplicar later writes into the same object the caller
        // passed in.
        this.produto = produto;
        // Replaces the "PRODUTO " placeholder with the product description.
        this.txtNomeProduto.setText(produto.getDescricao());
        this.txtExibirAdicionaisSaborPizza.setSelected(produto.getExibirAdicionalSaborPizza());
        this.txtPermitirAdicionais.setSelected(produto.getPermitirAdicionais());
        this.txtLimitarAdicionais.setSelected(produto.getLimitarAdicionais());
        // The quantity is shown as text through CampoUtil, and aplicar converts it back with
        // CampoUtil.converteInt.
        this.txtQuantidadeAdicionais.setText(CampoUtil.integerToString(produto.getQuantidadeAdicionais()));   
    }
    
    private void aplicar() {
        // Copies each checkbox back into the matching product flag, mirroring the reads in
        // informar.
        produto.setPermitirAdicionais(txtPermitirAdicionais.isSelected());
        produto.setExibirAdicionalSaborPizza(txtExibirAdicionaisSaborPizza.isSelected());
        produto.setLimitarAdicionais(txtLimitarAdicionais.isSelected());
        produto.setQuantidadeAdicionais(CampoUtil.converteInt(txtQuantidadeAdicionais));
            
        // Must run before fechar, because fechar sets produto to null; reversing the two calls
        // would pass null to salvar.
        repository.salvar(produto);
        
        fechar();
        
        // The notice is anchored to the product registration form, since this dialog has just been
        // disposed.
        NotifyManager.sucesso(FormCadastroProduto.getInstancia(),"Realizada manutenção...");
    }
    
    public void fechar() {
        // Dropping produto and the static formulario means the next getInstancia starts with a new
        // dialog and no product, so informar must be called again before saving.
        this.produto = null;
        this.janela = null;
        formulario = null;
        this.dispose();
    }
    //--------------------------------------------//
}
