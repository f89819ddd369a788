/*
 * A large Swing button for one payment type on the gourmet payment screen. The constructor picks
 * an icon from the type's NFe payment form, then sets colors, a label and a fixed size taken from
 * the company configuration. It ends by attaching the click handler. A click or a call to
 * informaPagamento writes the type's shortcut key into the form's payment-type field and moves
 * focus to the paid-value field; only a click also runs the form's selection processing.
 */
package com.galrinia.dto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormPagamentoGourmet;
import com.galrinia.modelo.TipoPagamento;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class PagamentoSelecaoGourmet extends JButton {

    /**
     * Fixed at construction; the handler and informaPagamento skip their work when it is null.
     */
    private final TipoPagamento pagamento;

    public PagamentoSelecaoGourmet(TipoPagamento pagamento, long total) {
        this.pagamento = pagamento;

        // This requires a non-null pagamento with a payment form, since both are dereferenced
        // before any null check.
        switch (pagamento.getFormaPagamento().getFormaNFe()) {
            case DINHEIRO:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_cash_36px.png")));
                break;

            // Credit and debit cards share one icon.
            case CARTAO_DE_CREDITO:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_credit_card_36px.png")));
                break;

            case CARTAO_DE_DEBITO:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_credit_card_36px.png")));

                break;

            case CREDITO_LOJA:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_duplicate_contacts_36px.png")));

                break;

            case BOLETO_BANCARIO:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_us_dollar_circled_36px.png")));

                break;

            case TRANSFERENCIA_CARTEIRA_DIGITAL:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_weak_financial_growth_36px.png")));

                break;

            case PIX:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_gg_36px.png")));

                break;

            // The four voucher kinds fall through to one shared ticket icon; any form not listed
            // gets the default icon.
            case VALE_REFEICAO:
            case VALE_ALIMENTACAO:
            case VALE_COMBUSTIVEL:
            case VALE_PRESENTE:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_two_tickets_36px.png")));

                break;

            default:
                super.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/pag/icons8_combi_ticket_36px.png")));
                break;
        }
        int borda = 5;
        // More than 8 gives a 2-pixel border instead of 5, e.g. total 9 gives 2 and total 8 keeps
        // 5.
        if (total > 8) {
            borda = 2;
        }

        // HTML text lets a long name wrap; the label reads as shortcut name, a hyphen, then the
        // type's name.
        super.setText("<html>" + pagamento.getAtalhoTeclaNome() + "-" + pagamento.getNome() + "</html>");
        super.setHorizontalAlignment(SwingConstants.LEFT);
        super.setBackground(new Color(43, 131, 201));
        super.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        super.setForeground(new Color(255, 255, 255));
        super.setBorder(BorderFactory.createEmptyBorder(borda, borda, borda, borda));
        // Minimum, preferred and maximum sizes are equal, so layouts keep every button at 365 wide
        // and at the configured height.
        super.setMaximumSize(new Dimension(365, FormPrincipal.EMPRESA_CONFIGURACAO.getAlturaPagamentoAtalho().intValue()));
        super.setPreferredSize(new Dimension(365, FormPrincipal.EMPRESA_CONFIGURACAO.getAlturaPagamentoAtalho().intValue()));
        super.setMinimumSize(new Dimension(365, FormPrincipal.EMPRESA_CONFIGURACAO.getAlturaPagamentoAtalho().intValue()));
        super.setCursor(new Cursor(Cursor.HAND_CURSOR));
        adicionarEvento();

    }

    private void adicionarEvento() {
        this.addActionListener((java.awt.event.ActionEvent evt) -> {
            if (pagamento != null) {

                // The returned instance is discarded; this call happens before the static
                // txtTipoPagamento is written.
                FormPagamentoGourmet.getInstancia();
                FormPagamentoGourmet.txtTipoPagamento.setText(pagamento.getAtalhoTecla());
                // Runs after the shortcut key is written, so the processing sees the newly chosen
                // type.
                FormPagamentoGourmet.getInstancia().processandoSelecaoPagamento();
                // Selecting the text before focusing means the next keystrokes replace the old
                // amount.
                FormPagamentoGourmet.getInstancia().txtValorPago.selectAll();
                FormPagamentoGourmet.getInstancia().txtValorPago.requestFocus();
            }
        });
    }

    /**
     * Same steps as a click minus processandoSelecaoPagamento, so the type is filled in and focus
     * moves without the selection being processed.
     */
    public void informaPagamento() {
        if (pagamento != null) {
            FormPagamentoGourmet.getInstancia();
            FormPagamentoGourmet.txtTipoPagamento.setText(pagamento.getAtalhoTecla());
            FormPagamentoGourmet.getInstancia().txtValorPago.selectAll();
            FormPagamentoGourmet.getInstancia().txtValorPago.requestFocus();
        }
    }

}
