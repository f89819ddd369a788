/*
 * Builds a product tile for the gourmet point of sale: a shadowed panel with an icon button on the
 * left and the product description above its price. The card size comes from FormGourmet
 * constants, and the fonts and icon sizes from the company configuration. informarProduto fills
 * the tile from a Produto, formatting the sale price as currency and loading the photo when there
 * is one. Clicks on the panel, on either label or on the icon button all run the same adicionar
 * Command, so the whole tile acts as one control.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.modelo.Produto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.InserirImagemJLabel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SJPanelCardProduto extends javax.swing.JPanel {
    
    private static final Logger log = LoggerFactory.getLogger(SJPanelCardProduto.class);
    
    private Command  adicionar;
    private Produto produto;
    private String   descricao;
    private String   valor;
    /**
     * All four sizes are read from FormPrincipal.EMPRESA_CONFIGURACAO each time a card is created,
     * so that configuration must be loaded before any card is built.
     */
    private int tamanho_fonte_descricao = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoTamanhoFonteNome();
    private int tamanho_fonte_preco     = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoTamanhoFontePreco();
    private int tamanho_icone_h         = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoTamanhoIconeH();
    private int tamanho_icone_v         = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoTamanhoIconeV();

    public SJPanelCardProduto() {
      
        initComponents();
        
        // initComponents runs first so the designer defaults exist. They are overridden only when
        // both FormGourmet card dimensions are positive; otherwise the fixed 137x75 size and the
        // designer fonts remain.
        var altura  = FormGourmet.ALTURA_CARD_BOTAO_PRODUTO;
        var largura = FormGourmet.LARGURA_CARD_BOTAO_PRODUTO;
        
        if(altura>0 && largura>0){
            setPreferredSize(new Dimension(largura, altura));
        
            // The icon side is 30% of the card width, truncated to an int: a 200-pixel-wide card
            // gives a 60x60 icon button.
            var whidthImage = (int) (largura * 0.3);
        
            jlimg.setPreferredSize(new Dimension(whidthImage, whidthImage));
        
            jlDescricao.setFont(new Font("Segoe UI Semibold", Font.PLAIN, tamanho_fonte_descricao));
            jlValor.setFont(new Font("Segoe UI Semibold", Font.BOLD, tamanho_fonte_preco));
        
            // revalidate makes the layout pick up the new preferred sizes and fonts, and repaint
            // redraws the card with them.
            revalidate();
            repaint();
        }
    }

    public Produto getProduto() {
        return produto;
    }
    
    public Command getAdicionar() {
        return adicionar;
    }

    public void setAdicionar(Command adicionar) {
        this.adicionar = adicionar;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getValor() {
        return valor;
    }
    
    /**
     * contador is not read here. produto must be non-null and assigned before setDescricao runs,
     * because setDescricao reads its code.
     */
    public void informarProduto(int contador, Produto produto) {
        this.produto=produto;
        this.setDescricao(this.produto.descricaoGourmet());
        this.setValor(CampoUtil.converteBigDecimal2StringMoedaReal(produto.getPrecoVenda()));
        
        // Without a photo, setImagem is not called and the designer's price-tag icon stays on the
        // button.
        if (this.produto.getFoto() != null) {
            
            // When either configured icon size is zero or negative, both fall back to 110 and 99.
            // These values are written back into the fields, so later calls on this card reuse
            // them.
            if(tamanho_icone_h > 0 && tamanho_icone_v > 0){
                this.setImagem(InserirImagemJLabel.retornarImage(this.produto.getFoto(),
                        tamanho_icone_h,
                        tamanho_icone_v
                ));
            }else{
                // tamanho padrão
                tamanho_icone_h = 110;
                tamanho_icone_v = 99;
                
                this.setImagem(InserirImagemJLabel.retornarImage(this.produto.getFoto(),
                        tamanho_icone_h,
                        tamanho_icone_v
                ));
            }
        }
        
        
    }

    public void setDescricao(String descricao) {
        
        this.descricao = descricao;
        // Wrapping the text in html lets the label break long descriptions over several lines
        // instead of cutting them off.
        this.jlDescricao.setText("<html>" + descricao + "<html>");
        
        // Attaches a PopMessage showing the product code to the description label. The tooltip
        // then holds the full description, so the text is still readable when the card height cuts
        // it off.
        PopMessage.build("Cód. "+this.produto.getCodigo(), 1, jlDescricao, true);
        this.jlDescricao.setToolTipText(descricao);
        
        
    }

    /**
     * valor is expected to be already formatted. It is shown and used as the tooltip unchanged.
     */
    public void setValor(String valor) {
        
        this.valor = valor;
        this.jlValor.setText(valor);
        this.jlValor.setToolTipText(valor);
    }

    /**
     * Scales the given icon to the stored icon sizes, or the bundled cup image when imageIcon is
     * null. Any zero size is replaced with 30, because getScaledInstance rejects a zero dimension.
     */
    private void setImagem(ImageIcon imageIcon) {
        
        int width  = tamanho_icone_v;
        int height = tamanho_icone_h;
        Image image;
        
        // garante que nunca será 0
        if (width == 0) {
            width = 30;
        }
        
        if (height == 0) {
            height = 30;
        }
        
        // verifica se o ícone foi passado ou é nulo
        if (imageIcon != null) {
            
            image = imageIcon.getImage();
            imageIcon = new ImageIcon(
                    image.getScaledInstance(width, height, Image.SCALE_SMOOTH)
            );
            
        } else {
            
            // The fallback image is looked up through the thread's context class loader by a path
            // from the classpath root, so the image must be present on the classpath.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            URL ul = loader.getResource("images/icons8_cup_with_straw_99px.png");
            
            image = new ImageIcon(ul).getImage();
            imageIcon = new ImageIcon(
                    image.getScaledInstance(width, height, Image.SCALE_SMOOTH)
            );
        }
        
        jlimg.setIcon(imageIcon);
    }

    
    private void initComponents() {//GEN-BEGIN:initComponents
        
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jlimg = new SJButtonFlat();
        jPanel1 = new javax.swing.JPanel();
        jlValor = new javax.swing.JLabel();
        jlDescricao = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 102, 102));
        setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        setMaximumSize(new java.awt.Dimension(137, 75));
        setMinimumSize(new java.awt.Dimension(137, 75));
        setName(""); // NOI18N
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(137, 75));
        // Each label has its own mouse listener, so Swing delivers clicks over a label to that
        // label rather than to this panel. That is why the labels repeat the same handler.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        principal.setBackground(new java.awt.Color(250, 250, 250));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        principal.setForeground(new java.awt.Color(250, 250, 250));
        principal.setLayout(new java.awt.BorderLayout());

        jlimg.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jlimg.setForeground(new java.awt.Color(255, 255, 255));
        jlimg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_price_tag_30px.png"))); // NOI18N
        jlimg.setBorderPainted(false);
        jlimg.setFocusable(false);
        jlimg.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        jlimg.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jlimg.setPreferredSize(new java.awt.Dimension(30, 30));
        // The icon button reacts through its action listener, which fires on every press and
        // release whatever the click count, unlike the single-click mouse handlers.
        jlimg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jlimgActionPerformed(evt);
            }
        });
        principal.add(jlimg, java.awt.BorderLayout.WEST);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        jlValor.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jlValor.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jlValor.setText("R$ 10.000,00");
        jlValor.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        jlValor.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jlValor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jlValorMouseClicked(evt);
            }
        });
        jPanel1.add(jlValor, java.awt.BorderLayout.CENTER);

        jlDescricao.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        jlDescricao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlDescricao.setText("<html>01 - PRODUTO</html>");
        jlDescricao.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jlDescricao.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jlDescricao.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jlDescricaoMouseClicked(evt);
            }
        });
        jPanel1.add(jlDescricao, java.awt.BorderLayout.PAGE_START);

        principal.add(jPanel1, java.awt.BorderLayout.CENTER);

        add(principal, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents

    private void jlValorMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jlValorMouseClicked
        // Only a click event with a count of 1 from the primary button (BUTTON1) runs the command.
        // A double click therefore adds the product once, since its second event has a click count
        // of 2, and right clicks are ignored.
        if(adicionar!=null && evt.getClickCount()==1 && evt.getButton()==1){
            adicionar.exec();
        }
    }//GEN-LAST:event_jlValorMouseClicked

    private void jlDescricaoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jlDescricaoMouseClicked
        if(adicionar!=null && evt.getClickCount()==1 && evt.getButton()==1){
            adicionar.exec();
        }
    }//GEN-LAST:event_jlDescricaoMouseClicked

    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        if(adicionar!=null && evt.getClickCount()==1 && evt.getButton()==1){
            adicionar.exec();
        }
    }//GEN-LAST:event_formMouseClicked

    private void jlimgActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jlimgActionPerformed
        if(adicionar!=null){
            adicionar.exec();
                   
        }
    }//GEN-LAST:event_jlimgActionPerformed
    

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel jlDescricao;
    private javax.swing.JLabel jlValor;
    private SJButtonFlat jlimg;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    // End of variables declaration//GEN-END:variables

    
    public interface Command{
        /**
         * No arguments are passed, so the caller identifies the product through the card it wired
         * the command to, for example via getProduto.
         */
        void exec();
    }
    
}
