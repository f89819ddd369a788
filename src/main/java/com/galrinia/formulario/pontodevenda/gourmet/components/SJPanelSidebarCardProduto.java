/*
 * Shows one item of a sale as a card in the FormGourmet sidebar, with sequence, code, description,
 * quantity times unit price and total, all read from a VendaProduto. Every quantity change or
 * record swap goes through atualizarDadosCard, which recalculates the record and rewrites the
 * labels. A CardLayout flips the card between the item view and an actions view. From the actions
 * view the item is removed, after a permission check and a confirmation, by handing it to
 * FormGourmet on a background worker.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public final class SJPanelSidebarCardProduto extends JPanel {

    /**
     * Item the card shows and edits in place; adicionaQuantidade and diminuiQuantidade change this
     * object itself, not a copy held by the card.
     */
    private VendaProduto registro;

    private Command editar;

    private String descricao;

    private BigDecimal quantidade = BigDecimal.ONE;

    private String valor;

    public SJPanelSidebarCardProduto(VendaProduto registro) {
        this.registro = registro;
        // Built before initComponents because the description label is created there from this
        // text; the html br puts sequence and code on the first line and the item description on
        // the second.
        this.descricao = "<html>Seq: " + this.registro.getSequenciaCupom()+", Código : " + this.registro.getProduto().getCodigo() + "<br/>" + this.registro.getDescricao() + "</html>";
        initComponents();
        this.quantidade = registro.getQuantidade();
        this.valor = valor;
        // Base height of 70 px, grown by however much the wrapped description is taller than 30
        // px. For example, a label preferred height of 48 adds 18, giving a card 88 px high and
        // SIDEBAR_WIDTH - 50 wide.
        int tamanhoPanel = 70;
        // The label height depends on how many lines the text wraps to, which the width div from
        // initComponents limits to half the sidebar width.
        if (this.txtDescricao.getPreferredSize().height > 30) {
            int aumentar = txtDescricao.getPreferredSize().height - 30;
            tamanhoPanel = tamanhoPanel + aumentar;
        }
        // Set after initComponents, so it replaces the fixed 348x75 preferred size set there;
        // maximum and minimum sizes stay at 348x75.
        Dimension sizeFixo = new Dimension(FormGourmet.SIDEBAR_WIDTH - 50, tamanhoPanel);
        this.setSize(sizeFixo);
        this.setPreferredSize(sizeFixo);
        this.setName(this.descricao);
        txtDescricao.setToolTipText(this.descricao);
        atualizarDadosCard();
    }

    private void atualizarDadosCard() {
        // Recomputes the record's total before any label reads it, so the card never shows a total
        // that is out of step with the quantity.
        registro.calcularValorTotalProdutoQuantidade();
        // The tooltip repeats the quantity text plus the unit price, so the whole line can still
        // be read when the GridLayout halves cut it off.
        txtQuantidade.setToolTipText(CampoUtil.converteBigDecimal3String(registro.getQuantidade()) + " " + registro.getProduto().getUnidadeVenda() + " x " + CampoUtil.converteBigDecimal2StringMoedaReal(registro.getPrecoUnidade()));
        txtQuantidade.setText(CampoUtil.converteBigDecimal3String(registro.getQuantidade()) + " " + registro.getProduto().getUnidadeVenda() + " x ");
        txtValorUnidade.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getPrecoUnidade()));
        txtValorUnidade.setToolTipText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getPrecoUnidade()));
        txtValor.setToolTipText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.calcularTotalItem()));
        txtValor.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValorTotal()));
    }

    public void setEditar(Command editar) {
        this.editar = editar;
    }

    public Produto getProduto() {
        return registro.getProduto();
    }

    public void adicionaQuantidade(BigDecimal quantidade) {
        // Adds to the stored quantity rather than replacing it: 2 plus 1 gives 3, and the refresh
        // then shows 3 times the unit price.
        registro.setQuantidade(registro.getQuantidade().add(quantidade));
        atualizarDadosCard();
    }

    /**
     * Only the quantity and value labels are refreshed; the description, tooltip and component
     * name keep the text built in the constructor.
     */
    public void atualizar(VendaProduto registro) {
        this.registro = registro;
        atualizarDadosCard();
    }

    public void diminuiQuantidade(BigDecimal quantidade) {
        registro.diminuirQuantidade(quantidade);
        atualizarDadosCard();
    }

    /**
     * Returns true when the item's quantity is less than or equal to the given amount, since
     * compareTo returns -1 or 0 in those cases. For example, quantity 2 against 2 gives true, and
     * against 1 gives false.
     */
    public boolean quantidadeIqual(BigDecimal quantidade) {
        return registro.getQuantidade().compareTo(quantidade) < 1;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel3 = new JPanel();
        centro = new JPanel();
        txtDescricao = new JLabel("<html><div style=\"width:"+(FormGourmet.SIDEBAR_WIDTH/2)+"px;\">" + this.descricao + "<html/>");
        jPanel5 = new JPanel();
        jPanel1 = new JPanel();
        txtQuantidade = new JLabel();
        txtValorUnidade = new JLabel();
        txtValor = new JLabel();
        direita = new JPanel();
        sJButton12 = new SJButtonFlat();
        jPanel4 = new JPanel();
        sJButton11 = new SJButtonFlat();
        sJButton13 = new SJButtonFlat();

        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(204, 204, 204)));
        setMaximumSize(new Dimension(348, 75));
        setMinimumSize(new Dimension(348, 75));
        setPreferredSize(new Dimension(348, 75));
        // Two cards share this panel: "produto" for the item view and "acoes" for the Remover and
        // Cancelar buttons; the gaps of 5 px apply around whichever card is shown.
        setLayout(new CardLayout(5, 5));

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        jPanel3.setMaximumSize(new Dimension(83647, Integer.MAX_VALUE));
        jPanel3.setLayout(new BorderLayout());

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        txtDescricao.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtDescricao.setForeground(new Color(0, 102, 204));
        txtDescricao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centro.add(txtDescricao, BorderLayout.CENTER);

        jPanel5.setBackground(new Color(255, 255, 255));
        jPanel5.setBorder(BorderFactory.createEmptyBorder(2, 0, 3, 0));
        jPanel5.setPreferredSize(new Dimension(264, 25));
        jPanel5.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridLayout(1, 2));

        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtQuantidade.setForeground(new Color(255, 0, 51));
        txtQuantidade.setHorizontalAlignment(SwingConstants.RIGHT);
        txtQuantidade.setText("10UN X ");
        jPanel1.add(txtQuantidade);

        txtValorUnidade.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtValorUnidade.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorUnidade.setText("R$ 2,69");
        jPanel1.add(txtValorUnidade);

        jPanel5.add(jPanel1, BorderLayout.CENTER);

        txtValor.setFont(new Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtValor.setForeground(new Color(22, 92, 163));
        txtValor.setHorizontalAlignment(SwingConstants.RIGHT);
        txtValor.setText("R$ 10,00");
        txtValor.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValor.setPreferredSize(new Dimension(100, 100));
        jPanel5.add(txtValor, BorderLayout.EAST);

        centro.add(jPanel5, BorderLayout.SOUTH);

        jPanel3.add(centro, BorderLayout.CENTER);

        direita.setBackground(new Color(255, 255, 255));
        direita.setPreferredSize(new Dimension(40, 40));
        direita.setLayout(new BorderLayout());

        sJButton12.setForeground(new Color(255, 255, 255));
        // The menu button is the only way into the actions card; its handler shows "acoes".
        sJButton12.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icons8_menu_vertical_50px_3.png"))); // NOI18N
        sJButton12.setFocusable(false);
        sJButton12.setFont(new Font("Segoe UI Semibold", 0, 12));
        sJButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        sJButton12.setOpaque(true);
        sJButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        sJButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sJButton12ActionPerformed(evt);
            }
        });
        direita.add(sJButton12, BorderLayout.CENTER);

        jPanel3.add(direita, BorderLayout.EAST);

        // The card name must match the strings passed to CardLayout.show in the handlers below.
        add(jPanel3, "produto");

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setLayout(new GridLayout(1, 0, 5, 5));

        sJButton11.setBackground(new Color(225, 96, 96));
        sJButton11.setForeground(new Color(255, 255, 255));
        sJButton11.setIcon(new ImageIcon(getClass().getResource("/icons/icons8_trash_20px.png"))); // NOI18N
        sJButton11.setText("Remover");
        sJButton11.setFont(new Font("Segoe UI Semibold", 0, 12));
        sJButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        sJButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        sJButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sJButton11ActionPerformed(evt);
            }
        });
        jPanel4.add(sJButton11);

        sJButton13.setBackground(new Color(229, 175, 85));
        sJButton13.setForeground(new Color(255, 255, 255));
        sJButton13.setIcon(new ImageIcon(getClass().getResource("/icons/icons8_close_20px.png"))); // NOI18N
        sJButton13.setText("Cancelar");
        sJButton13.setFont(new Font("Segoe UI Semibold", 0, 12));
        sJButton13.setHorizontalTextPosition(SwingConstants.CENTER);
        sJButton13.setVerticalTextPosition(SwingConstants.BOTTOM);
        sJButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sJButton13ActionPerformed(evt);
            }
        });
        jPanel4.add(sJButton13);

        // Added second, so the item card is the one shown first after construction.
        add(jPanel4, "acoes");
    }// </editor-fold>                        

    private void sJButton13ActionPerformed(ActionEvent evt) {
        CardLayout cl = (CardLayout) this.getLayout();
        cl.show(this, "produto");
    }

    private void sJButton11ActionPerformed(ActionEvent evt) {
        // Removal first checks the logged-in user's group. Otherwise validarUsuario asks for
        // another user, and that validated user's group is checked instead. If validation returns
        // false, nothing happens and the actions card stays visible.
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverItemVenda()) {
            this.removerLancamento();
        } else if (ChamarDialog.validarUsuario()) {
            if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaRemoverItemVenda()) {
                this.removerLancamento();
            } else {
                MensagemUtil.mensagemUsuarioValidadoSemPermissao();
            }
        }

    }

    private void sJButton12ActionPerformed(ActionEvent evt) {
        CardLayout cl = (CardLayout) this.getLayout();
        cl.show(this, "acoes");
    }

    private void removerLancamento() {
        // On confirm, the item is removed through FormGourmet. On decline, the card returns to the
        // item view.
        if (MensagemUtil.confirmacao("Remover item [ " + registro.getDescricao() + " ]  da venda ?")) {
            // doInBackground runs off the event thread, so removerItem does not block the UI. Any
            // exception is written through ErroERPUtil and its message shown, and the worker's
            // result is always null.
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try {
                        FormGourmet.getInstancia().removerItem(registro);
                    } catch (Exception e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        MensagemUtil.mensagemGrande(e.getMessage());
                    }
                    return null;
                }
            };
            worker.execute();
        } else {
            CardLayout cl = (CardLayout) this.getLayout();
            cl.show(this, "produto");
        }
    }

    /**
     * Returns whichever record is current, including one set later through atualizar.
     */
    public VendaProduto retornaRegistro() {
        return this.registro;
    }

    /**
     * Action with no arguments and no result; setEditar stores one, and nothing else shown in this
     * class runs it.
     */
    public interface Command {

        void exec();
    }

    // Variables declaration - do not modify                     
    private JPanel centro;
    private JPanel direita;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private SJButtonFlat sJButton11;
    private SJButtonFlat sJButton12;
    private SJButtonFlat sJButton13;
    private JLabel txtDescricao;
    private JLabel txtQuantidade;
    private JLabel txtValor;
    private JLabel txtValorUnidade;
    // End of variables declaration                   
}
