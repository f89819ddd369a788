/*
 * Shows one sale item (a VendaProduto) as a card in the gourmet point-of-sale sidebar. The card
 * shows a header with sequence, product code, discount and surcharge text and description, then a
 * quantity-times-unit-price line and the item total. The panel uses a CardLayout with two faces:
 * "produto" shows the data, and "acoes" holds the Remover, Cancelar, Desconto and Observação
 * buttons, reached through the vertical menu button. The constructor builds the header before the
 * generated components, because the labels embed it, then fixes the card height and fills the
 * labels. Quantity changes, atualizar and the discount dialog all end in atualizarDadosCard, and
 * removal and discounting act on the same record object that callers hold.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.venda.desconto.FormDescontoItem;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Painel de sidebar card produto
 */
public final class SJPanelSidebarCardProduto extends javax.swing.JPanel {

    private static final Logger log = LoggerFactory.getLogger(SJPanelSidebarCardProduto.class);
    /**
     * The sale item the card displays; atualizar replaces it, the quantity methods mutate it in
     * place, and removal and the discount dialog receive this same object.
     */
    private VendaProduto registro;
    private Command editar;
    /**
     * Header HTML built in the constructor and rebuilt after a discount. Calls to atualizar do not
     * rebuild it.
     */
    private String descricao;
    /**
     * HTML-wrapped observation, left null when the record's observation is blank, "NÃO INFORMADO"
     * or "PDV"; a non-null value makes the constructor add the observation strip and use the
     * taller base height.
     */
    private String observacao;
    

    /**
     * Comando associado ao card
     */
    public interface Command {

        /**
         * Takes and returns nothing, so any data the action needs must be captured by the
         * implementation.
         */
        void exec();
    }

    public SJPanelSidebarCardProduto(VendaProduto registro) {
        log.info("Iniciando o card de produto");
        this.registro = registro;
        // Must run before initComponents, which embeds descricao in the description label's HTML;
        // calling it later would leave "null" in the label text.
        this.descricao = montaDescricao(registro);

        // Each of the three conditions must hold, so for example an observation of "PDV" shows no
        // strip and keeps the 70-pixel base height.
        if (StringUtils.isNotBlank(this.registro.getObservacao()) && !"NÃO INFORMADO".equals(this.registro.getObservacao()) && !"PDV".equals(this.registro.getObservacao())) {
            this.observacao = "<html>" + this.registro.getObservacao() + "</html>";
            log.info("Observação do produto : {}", observacao);
        }

        initComponents();
        // Base card height in pixels for a header that fits without extra wrapping and has no
        // observation.
        int tamanhoPanel = 70;
        
        if (StringUtils.isNotBlank(observacao)) {
            tamanhoPanel = 111;
            txtObservacao.setToolTipText(observacao);
            txtObservacao.setText(observacao);
            panelObservacao.setSize(40, 40);
            panelDadosItemGrade.add(panelObservacao, java.awt.BorderLayout.SOUTH);
        } 

        // The description label wraps inside a fixed-width div, so a long header raises its
        // preferred height; the excess over 30 is added to the card. Example: preferred height 48
        // gives 18 extra, so 88 without an observation or 129 with one.
        if (txtDescricao.getPreferredSize().height > 30) {
            int aumentar = txtDescricao.getPreferredSize().height - 30;
            tamanhoPanel += aumentar;
        }
        // Both size and preferred size are set so the sidebar's layout keeps this exact size
        // instead of the 348x76 set in initComponents.
        Dimension sizeFixo = new Dimension(FormGourmet.SIDEBAR_WIDTH - 50, tamanhoPanel);
        this.setSize(sizeFixo);
        this.setPreferredSize(sizeFixo);

        this.setName(this.descricao);
        txtDescricao.setToolTipText(this.descricao);
        // Runs last because it writes into labels that initComponents has only just created.
        atualizarDadosCard();
    }

    /**
     * Atualiza os dados do card
     */
    private void atualizarDadosCard() {
        // Recomputes the stored total first so that getValorTotal below reads a value that matches
        // the current quantity and price.
        registro.calcularValorTotalProdutoQuantidade();
        // The tooltip carries the full "quantity unit x price" text, while the visible text stops
        // at "x " because txtValorUnidade beside it shows the price.
        txtQuantidade.setToolTipText(CampoUtil.converteBigDecimal3String(registro.getQuantidade()) + " " + registro.getProduto().getUnidadeVenda() + " x " + CampoUtil.converteBigDecimal2StringMoedaReal(registro.getPrecoUnidade()));
        txtQuantidade.setText(CampoUtil.converteBigDecimal3String(registro.getQuantidade()) + " " + registro.getProduto().getUnidadeVenda() + " x ");
        txtValorUnidade.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getPrecoUnidade()));
        txtValorUnidade.setToolTipText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getPrecoUnidade()));
        
        // The tooltip takes calcularTotalItem while the visible text takes the total stored by the
        // recalculation at the top of this method.
        txtValor.setToolTipText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.calcularTotalItem()));
        txtValor.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValorTotal()));
        log.info("Atualizando dados do card de produto");
    }

    private void atualizarObservacao() {
         montaDescricao(registro);

        // The isAncestorOf check keeps the strip from being added twice when the constructor has
        // already placed it.
        if (!panelDadosItemGrade.isAncestorOf(panelObservacao)) {
            panelDadosItemGrade.add(panelObservacao, java.awt.BorderLayout.SOUTH);
        }
        if (!panelObservacao.isVisible()) {
            panelObservacao.setVisible(true);
        }
        panelDadosItemGrade.repaint();
        txtObservacao.setToolTipText(observacao);
        txtObservacao.setText(observacao);
        // Uses the fixed 111-pixel height with no allowance for a wrapped header, unlike the
        // constructor's calculation.
        Dimension sizeFixo = new Dimension(FormGourmet.SIDEBAR_WIDTH - 50, 111);
        this.setSize(sizeFixo);
        this.setPreferredSize(sizeFixo);
        
        log.info("Atualizando observação do card de produto");
    }

    /**
     * Seta o comando de edição do card
     *
     * @param editar O comando
     */
    public void setEditar(Command editar) {
        this.editar = editar;
    }

    /**
     * Retorna o produto presente no card
     *
     * @return O objeto Produto
     */
    public Produto getProduto() {
        return registro.getProduto();
    }

    /**
     * Adiciona uma quantidade ao lançamento
     *
     * @param quantidade A quantidade a ser adicionada
     */
    public void adicionaQuantidade(BigDecimal quantidade) {
        // Adds the amount to the current quantity with no sign or range check here, so a negative
        // value lowers it; the labels are refreshed afterwards.
        registro.setQuantidade(registro.getQuantidade().add(quantidade));
        atualizarDadosCard();
    }

    public void atualizar(VendaProduto registro) {
        // The new record replaces the old one for every later quantity change, removal, discount
        // and retornaRegistro call.
        this.registro = registro;
        atualizarDadosCard();
        log.info("Atualizando card de produto");
    }
    
    public void diminuiQuantidade(BigDecimal quantidade) {
        // The rules for how far the quantity may drop belong to diminuirQuantidade; the card only
        // refreshes its labels afterwards.
        registro.diminuirQuantidade(quantidade);
        atualizarDadosCard();
    }

    public boolean quantidadeIqual(BigDecimal quantidade) {
        // compareTo below 1 means -1 or 0, so the result is true when the held quantity is less
        // than or equal to the argument. Example: held 2 and argument 2 gives true, held 3 gives
        // false, held 1 gives true.
        return registro.getQuantidade().compareTo(quantidade) < 1;
    }

    /**
     * Este método é chamado a partir do construtor para inicializar o
     * formulário. AVISO: Não modifique este código. O conteúdo deste método é
     * sempre regenerado pelo Editor de Formulários.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelObservacao = new javax.swing.JPanel();
        // The constructor replaces this text with the observation whenever one exists.
        txtObservacao = new javax.swing.JLabel("<html><div style=\"width:" + FormGourmet.SIDEBAR_WIDTH / 2 + "px;\">"
                + descricao + "<html/>");
        panelDadosItemGrade = new javax.swing.JPanel();
        centro = new javax.swing.JPanel();
        // The div width of half the sidebar forces HTML wrapping, which is what can push the
        // preferred height past the constructor's 30-pixel threshold.
        txtDescricao = new javax.swing.JLabel("<html><div style=\"width:" + FormGourmet.SIDEBAR_WIDTH / 2 + "px;\">"
                + descricao + "<html/>");
        jPanel5 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        txtQuantidade = new javax.swing.JLabel();
        txtValorUnidade = new javax.swing.JLabel();
        txtValor = new javax.swing.JLabel();
        direita = new javax.swing.JPanel();
        sJButton12 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelBotoes = new javax.swing.JPanel();
        sJButton11 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        sJButton13 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btDesconto = new SJButtonFlat();
        btObservacao = new SJButtonFlat();

        panelObservacao.setBackground(new java.awt.Color(234, 181, 67));
        panelObservacao.setForeground(new java.awt.Color(234, 181, 67));
        panelObservacao.setLayout(new java.awt.BorderLayout());

        txtObservacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        txtObservacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtObservacao.setPreferredSize(new java.awt.Dimension(40, 40));
        panelObservacao.add(txtObservacao, java.awt.BorderLayout.CENTER);

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 0, new java.awt.Color(204, 204, 204)));
        // These sizes are design-time values; the constructor overrides size and preferred size
        // once the real height is known.
        setMaximumSize(new java.awt.Dimension(348, 76));
        setMinimumSize(new java.awt.Dimension(348, 76));
        setPreferredSize(new java.awt.Dimension(348, 76));
        // CardLayout shows the first child added, so the card opens on "produto"; the two faces
        // are registered under the names "produto" and "acoes" that the button handlers pass to
        // show.
        setLayout(new java.awt.CardLayout(5, 5));

        panelDadosItemGrade.setBackground(new java.awt.Color(255, 255, 255));
        panelDadosItemGrade.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 2));
        panelDadosItemGrade.setMaximumSize(new java.awt.Dimension(83647, Integer.MAX_VALUE));
        panelDadosItemGrade.setLayout(new java.awt.BorderLayout());

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        txtDescricao.setForeground(new java.awt.Color(0, 102, 204));
        txtDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centro.add(txtDescricao, java.awt.BorderLayout.CENTER);

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 3, 0));
        jPanel5.setPreferredSize(new java.awt.Dimension(264, 25));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        // One row and two columns split the width equally between the quantity text and the unit
        // price.
        jPanel1.setLayout(new java.awt.GridLayout(1, 2));

        txtQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        txtQuantidade.setForeground(new java.awt.Color(255, 0, 51));
        txtQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Design-time text; atualizarDadosCard overwrites it during construction, as it does the
        // unit-price and total labels.
        txtQuantidade.setText("10UN X ");
        jPanel1.add(txtQuantidade);

        txtValorUnidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        txtValorUnidade.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtValorUnidade.setText("R$ 2,69");
        jPanel1.add(txtValorUnidade);

        jPanel5.add(jPanel1, java.awt.BorderLayout.CENTER);

        txtValor.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16));
        txtValor.setForeground(new java.awt.Color(22, 92, 163));
        txtValor.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtValor.setText("R$ 10,00");
        txtValor.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // In BorderLayout EAST only the 100-pixel width counts; the height stretches to that of
        // jPanel5.
        txtValor.setPreferredSize(new java.awt.Dimension(100, 100));
        jPanel5.add(txtValor, java.awt.BorderLayout.EAST);

        centro.add(jPanel5, java.awt.BorderLayout.SOUTH);

        panelDadosItemGrade.add(centro, java.awt.BorderLayout.CENTER);

        direita.setBackground(new java.awt.Color(255, 255, 255));
        direita.setPreferredSize(new java.awt.Dimension(40, 40));
        direita.setLayout(new java.awt.BorderLayout());

        sJButton12.setForeground(new java.awt.Color(255, 255, 255));
        // The icon resource must be on the classpath, since ImageIcon fails on the null URL that
        // getResource returns for a missing file.
        sJButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_menu_vertical_50px_3.png"))); // NOI18N
        sJButton12.setFocusable(false);
        sJButton12.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        sJButton12.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sJButton12.setOpaque(true);
        sJButton12.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sJButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sJButton12ActionPerformed(evt);
            }
        });
        direita.add(sJButton12, java.awt.BorderLayout.CENTER);

        panelDadosItemGrade.add(direita, java.awt.BorderLayout.EAST);

        // The data face, which also receives the observation strip at SOUTH when an observation
        // exists.
        add(panelDadosItemGrade, "produto");

        panelBotoes.setBackground(new java.awt.Color(255, 255, 255));
        // One row with as many columns as buttons, so the four action buttons share the width
        // equally with 5-pixel gaps.
        panelBotoes.setLayout(new java.awt.GridLayout(1, 0, 5, 5));

        sJButton11.setBackground(new java.awt.Color(225, 96, 96));
        sJButton11.setForeground(new java.awt.Color(255, 255, 255));
        sJButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/icons8_trash_20px.png"))); // NOI18N
        sJButton11.setText("Remover");
        sJButton11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        sJButton11.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sJButton11.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sJButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sJButton11ActionPerformed(evt);
            }
        });
        panelBotoes.add(sJButton11);

        sJButton13.setBackground(new java.awt.Color(229, 175, 85));
        sJButton13.setForeground(new java.awt.Color(255, 255, 255));
        sJButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/icons8_close_20px.png"))); // NOI18N
        sJButton13.setText("Cancelar");
        sJButton13.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        sJButton13.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sJButton13.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sJButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sJButton13ActionPerformed(evt);
            }
        });
        panelBotoes.add(sJButton13);

        btDesconto.setBackground(new java.awt.Color(102, 102, 102));
        btDesconto.setForeground(new java.awt.Color(255, 255, 255));
        btDesconto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_sign_up_in_calendar_20px.png"))); // NOI18N
        btDesconto.setText("Desconto");
        btDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btDesconto.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btDesconto.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btDesconto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDescontoActionPerformed(evt);
            }
        });
        panelBotoes.add(btDesconto);

        btObservacao.setBackground(new java.awt.Color(102, 102, 102));
        btObservacao.setForeground(new java.awt.Color(255, 255, 255));
        btObservacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_edit_20px_1.png"))); // NOI18N
        btObservacao.setText("Observação");
        btObservacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btObservacao.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btObservacao.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btObservacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btObservacaoActionPerformed(evt);
            }
        });
        panelBotoes.add(btObservacao);

        // The action face, shown in place of the data face rather than beside it.
        add(panelBotoes, "acoes");
    }// </editor-fold>//GEN-END:initComponents

    private void sJButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sJButton13ActionPerformed
        // Cancelar only flips back to the data face and changes nothing in the record.
        CardLayout cl = (CardLayout) (this.getLayout());
        cl.show(this, "produto");
    }//GEN-LAST:event_sJButton13ActionPerformed

    private void sJButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sJButton11ActionPerformed
        removerLancamento();
    }//GEN-LAST:event_sJButton11ActionPerformed

    private void sJButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sJButton12ActionPerformed
        // The menu button is the only control that opens the action face.
        CardLayout cl = (CardLayout) (this.getLayout());
        cl.show(this, "acoes");
    }//GEN-LAST:event_sJButton12ActionPerformed

    private void btObservacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btObservacaoActionPerformed
        CardLayout cl = (CardLayout) (this.getLayout());
        cl.show(this, "produto");
    }//GEN-LAST:event_btObservacaoActionPerformed

    private void btDescontoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDescontoActionPerformed
   aplicarDescontoNoItem();
    }//GEN-LAST:event_btDescontoActionPerformed

    /**
     * Returns an empty string for a null record; otherwise builds two HTML lines. Example:
     * sequence 3, code 101 and a positive discount give "Seq: 3, Código : 101 | <i>desconto
     * …</i>", then a line break and the item description.
     */
    private String montaDescricao(VendaProduto registro) {
        if (registro == null) {
            return "";
        }
        String textoDesconto = "";
        // isPositivo leaves out zero and negative amounts, so a zero discount adds no text.
        if (CalculosUtils.isPositivo(registro.descontoGeral())) {
            textoDesconto = " | <i>desconto " + FormatterUtil.currency(registro.descontoGeral(), FormatterUtil.DFD) + "</i>";
        }

        if (CalculosUtils.isPositivo(registro.acrescimoGeral())) {
            log.info("Item com acréscimo {} ", registro.getSequenciaCupom());
            // Appended after any discount text, so with both present the header reads discount
            // first, then surcharges, each preceded by " | ".
            textoDesconto = textoDesconto + " | <i>acréscimos " + FormatterUtil.currency(registro.acrescimoGeral(), FormatterUtil.DFD) + "</i>";
        }
        
        // Requires a non-null product, since its code is read here.
        return "<html>Seq: " + registro.getSequenciaCupom() + ", Código : " + registro.getProduto().getCodigo() + textoDesconto + "<br/>" + registro.getDescricao() + "</html>";

    }

    private void removerLancamento() {
        // On confirmation the removal runs through FormGourmet; on refusal the card returns to the
        // data face, while a confirmed removal leaves the action face showing.
        if (MensagemUtil.confirmacao("Remover item [ " + registro.getDescricao() + " ]  da venda ?")) {
            // doInBackground runs off the Swing event thread, so the removal work does not block
            // the interface after the confirmation dialog.
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try {

                        FormGourmet.getInstancia().removerItem(registro);
                    } catch (Exception e) {
                        log.error("Erro ao remover item da venda", e);
                        NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                    }
                    return null;
                }
            };
            worker.execute();
        } else {
            CardLayout cl = (CardLayout) (this.getLayout());
            cl.show(this, "produto");
        }

    }

    /**
     * Returns the live record rather than a copy, so changes made by the caller show up on the
     * next label refresh.
     */
    public VendaProduto retornaRegistro() {
        return registro;
    }

    private void aplicarDescontoNoItem() {
        // Switches back to the data face first, so the card shows its data once the dialog has
        // closed.
        CardLayout cl = (CardLayout) (this.getLayout());
        cl.show(this, "produto");

        // getInstancia is called with the same owner on each of these lines; the record must be
        // set before ChamarDialog.chamar opens the window so that the dialog works on this item.
        JDialog janela = FormDescontoItem.getInstancia(FormGourmet.getInstancia());
        FormDescontoItem.getInstancia(FormGourmet.getInstancia()).informarTela(FormGourmet.getInstancia());
        // The dialog receives the card's own record object, so any discount it applies is what
        // atualizarDadosCard and montaDescricao read afterwards.
        FormDescontoItem.getInstancia(FormGourmet.getInstancia()).vendaProduto = registro;
        ChamarDialog.chamar(janela);

        // Refreshes the labels once the call returns, and rebuilds the header with its discount
        // text.
        atualizarDadosCard();
        this.descricao = montaDescricao(registro);
        // Uses the same width-limited div as initComponents; only the label text changes here, and
        // the card keeps the size fixed by the constructor.
        txtDescricao.setText("<html><div style=\"width:" + FormGourmet.SIDEBAR_WIDTH / 2 + "px;\">"
                + descricao + "<html/>");
        txtDescricao.setToolTipText(this.descricao);
        this.setName(this.descricao);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDesconto;
    /**
     * Its handler only switches back to the data face.
     */
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btObservacao;
    private javax.swing.JPanel centro;
    private javax.swing.JPanel direita;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel panelBotoes;
    /**
     * The data face: header and values in the centre, the menu button on the east side, and the
     * observation strip to the south when present.
     */
    private javax.swing.JPanel panelDadosItemGrade;
    /**
     * Strip on an amber background that holds txtObservacao; it is added to the data face only
     * when an observation exists.
     */
    private javax.swing.JPanel panelObservacao;
    /**
     * The "Remover" button, which leads to the removal confirmation.
     */
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat sJButton11;
    /**
     * The vertical menu button that opens the action face.
     */
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat sJButton12;
    /**
     * The "Cancelar" button, which returns to the data face.
     */
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat sJButton13;
    private javax.swing.JLabel txtDescricao;
    private javax.swing.JLabel txtObservacao;
    private javax.swing.JLabel txtQuantidade;
    private javax.swing.JLabel txtValor;
    private javax.swing.JLabel txtValorUnidade;
    // End of variables declaration//GEN-END:variables
}
