/*
 * Shows one add-on of a sale item as a card with its name and a minus, counter and plus row,
 * keeping the chosen quantity in an AtomicInteger. The plus button checks the item's add-on limit
 * against the quantity FormVendaTabelaLanchonete reports as already launched, then increments and
 * runs adicionar. The minus button decrements down to zero and runs remover. The caller then fixes
 * the charged quantity with informarQuantidadeCobrar or cobrarQuantidadeLancada, and getTotal
 * multiplies the add-on's price by it.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.interfaces.AdicionalDeVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public class SJPanelCardAdicional extends javax.swing.JPanel {
    
    /**
     * Counter shown in txtQuantidade. It never goes below zero, because the minus button checks it
     * before decrementing.
     */
    AtomicInteger quantidade = new AtomicInteger(0);
    
    private Command adicionar;
    private Command remover;

    private AdicionalDeVenda registro;
    /**
     * Stays null until informarQuantidadeCobrar or cobrarQuantidadeLancada runs, and getTotal
     * needs it to be set.
     */
    private BigDecimal quantidadeCobrar;
    private String       descricao;
    /**
     * Time of the latest plus or minus press that changed the counter; null until the first one.
     */
    private LocalDateTime dataUltimoLancamento;
    private Produto item;
    private int quantidadeLancada=0;
    
    public SJPanelCardAdicional() {
        initComponents();
    }

    public AdicionalDeVenda getRegistro() {
        return registro;
    }

    public Command getAdicionar() {
        return adicionar;
    }

    /**
     * Before any press there is no launch time, so the current time is returned instead, which
     * differs on each call.
     */
    public LocalDateTime getDtlancamento(){
        return Optional.ofNullable(dataUltimoLancamento).orElse(LocalDateTime.now());
    }
    
    public void informarQuantidadeLancada(int quantidadeLancada) {
        this.quantidadeLancada=quantidadeLancada;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setAdicionar(Command adicionar) {
        this.adicionar = adicionar;
    }

    public void setRemover(Command remover) {
        this.remover = remover;
    }

    public void informarItem(Produto item){
        this.item=item;
    }
    
    public void informarQuantidadeCobrar(BigDecimal quantidadeCobrar) {
        // A null quantity is stored as zero, so getTotal then returns zero.
        this.quantidadeCobrar=Optional.ofNullable(quantidadeCobrar).orElse(BigDecimal.ZERO);
    }

    /**
     * The add-on's name also becomes the component name. The opening html tag lets the label wrap
     * long names.
     */
    public void informarAdicional(AdicionalDeVenda registro) {
        this.setName(registro.nomeDoAdicional());
        this.registro=registro;
        this.descricao=registro.nomeDoAdicional();
        this.txtNome.setText("<html>"+registro.nomeDoAdicional());
    }
    
    public int getQuantidade() {
        return quantidade.get();
    }
    
    /**
     * The current counter, formatted by CampoUtil.DF2Extado, followed by a space and the add-on
     * name.
     */
    public String getDescricaoFinal() {
        return CampoUtil.DF2Extado(new BigDecimal(quantidade.get()))+" "+this.descricao;
    }
    
    public BigDecimal getTotal() {
        // Multiplies the price by the charged quantity and clamps the result at zero. For example,
        // a price of 2.50 charged 3 gives 7.50, and any negative product becomes zero.
        return registro.valorDoAdicional().multiply(quantidadeCobrar).max(BigDecimal.ZERO);
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        
        ePanelShadow2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelConteudoComanda = new javax.swing.JPanel();
        txtNome = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        btMenos = new javax.swing.JButton();
        txtQuantidade = new javax.swing.JLabel();
        btMais = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 51, 51));
        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        setMaximumSize(new java.awt.Dimension(93, 75));
        setMinimumSize(new java.awt.Dimension(93, 75));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(93, 75));
        setLayout(new java.awt.BorderLayout(8, 0));

        ePanelShadow2.setBackground(new java.awt.Color(240, 240, 240));
        ePanelShadow2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        ePanelShadow2.setForeground(new java.awt.Color(240, 240, 240));
        ePanelShadow2.setLayout(new java.awt.BorderLayout());

        panelConteudoComanda.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelConteudoComanda.setPreferredSize(new java.awt.Dimension(91, 100));
        panelConteudoComanda.setLayout(new java.awt.BorderLayout());

        txtNome.setBackground(new java.awt.Color(204, 204, 204));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        txtNome.setForeground(new java.awt.Color(59, 59, 152));
        txtNome.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNome.setText("ZÉ DELIVERY");
        txtNome.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        txtNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtNome.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        txtNome.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        txtNome.setPreferredSize(new java.awt.Dimension(82, 32));
        panelConteudoComanda.add(txtNome, java.awt.BorderLayout.CENTER);

        ePanelShadow2.add(panelConteudoComanda, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 0, 0));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel5.setLayout(new java.awt.BorderLayout(2, 4));

        jPanel6.setOpaque(false);
        jPanel6.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel6.setLayout(new java.awt.GridLayout(1, 0, 2, 0));

        btMenos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/minus.png"))); // NOI18N
        btMenos.setBorderPainted(false);
        btMenos.setContentAreaFilled(false);
        btMenos.setOpaque(false);
        btMenos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMenosActionPerformed(evt);
            }
        });
        jPanel6.add(btMenos);

        txtQuantidade.setBackground(new java.awt.Color(255, 255, 255));
        txtQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtQuantidade.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtQuantidade.setText("0");
        txtQuantidade.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel6.add(txtQuantidade);

        btMais.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/add.png"))); // NOI18N
        btMais.setBorderPainted(false);
        btMais.setContentAreaFilled(false);
        btMais.setOpaque(false);
        btMais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMaisActionPerformed(evt);
            }
        });
        jPanel6.add(btMais);

        jPanel5.add(jPanel6, java.awt.BorderLayout.CENTER);

        ePanelShadow2.add(jPanel5, java.awt.BorderLayout.SOUTH);

        add(ePanelShadow2, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents

    private void btMenosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMenosActionPerformed
        // The press is ignored when remover is unset or the counter is already zero. Otherwise the
        // counter and label are updated before remover runs, so the callback sees the new
        // quantity.
        if(remover!=null && quantidade.get()>0){
            dataUltimoLancamento=LocalDateTime.now();
            this.txtQuantidade.setText(""+quantidade.decrementAndGet());
            remover.exec();
        }
    }//GEN-LAST:event_btMenosActionPerformed

    private void btMaisActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMaisActionPerformed
        // Nothing happens without an adicionar callback. With one set, item must already have been
        // given through informarItem, because its limit flag is read here.
        if(adicionar!=null){
            
            if (item.getLimitarAdicionais()) {
                // The limit is compared with the quantity the sale form reports, not with this
                // card's own counter. For example, with a limit of 2 and 2 already launched, the
                // warning is shown and the counter stays unchanged.
                if (FormVendaTabelaLanchonete.getInstancia().quantidadeJaLancada() >= item.getQuantidadeAdicionais().intValue()) {
                    NotifyManager.aviso(FormVendaTabelaLanchonete.getInstancia(), "Quantidade de adicionais/sabores permitida para esse item já está no máximo");
                }else{
                    rodarMetodoAdicionar();
                }
            }else{
                    rodarMetodoAdicionar();
            }
        }
    }//GEN-LAST:event_btMaisActionPerformed

    /**
     * Records the press time and updates the counter and label before the callback, so adicionar
     * observes the incremented quantity.
     */
    private void rodarMetodoAdicionar() {
        dataUltimoLancamento = LocalDateTime.now();
        this.txtQuantidade.setText("" + quantidade.incrementAndGet());
        adicionar.exec();
    }

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btMais;
    private javax.swing.JButton btMenos;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow ePanelShadow2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel panelConteudoComanda;
    private javax.swing.JLabel txtNome;
    public javax.swing.JLabel txtQuantidade;
    // End of variables declaration//GEN-END:variables

    public void cobrarQuantidadeLancada(){
        // Charges exactly the quantity chosen on the counter: after three presses of plus and none
        // of minus, the charged quantity is 3.
        this.informarQuantidadeCobrar(new BigDecimal(getQuantidade()));
    }
    
    public interface  Command{
        void exec();
    }
    
}
