/*
 * Renders cells of Swing tables with striped rows, per-column alignment, status icons and
 * state-driven text colors. Columns are found by header identifier, so one renderer serves tables
 * with different column sets. Each call reads several state columns from the row and picks an
 * alignment. It then sets stripe colors, swaps some values for icons, turns numbers and dates into
 * text, lets row states recolor the text and lets selection override the colors. getColumn returns
 * -2 for a missing column, so comparisons against it fail.
 */
package com.galrinia.util.cellrenderer;

import br.com.swconsultoria.clisitef.enums.Funcoes;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.enumerador.EstadoCte;
import com.galrinia.enumerador.EstadoMdfe;
import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.enumerador.EstadoNfse;
import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Extends DefaultTableCellRenderer, which is a JLabel, so the text, icon, colors, font and tooltip
 * set here are exactly what the table paints for the cell.
 */
public class StripedCellRenderer extends DefaultTableCellRenderer {

    /**
     * Background for even view rows; odd rows get white, which produces the stripes. Row 0, the
     * first visible row, therefore uses this color.
     */
    private Color alternateColor = new Color(255, 204, 0);
    /**
     * Point size of the font built on every render call; stays 13 when the no-argument constructor
     * is used.
     */
    private int tamFonte = 13;

    /**
     * Lets a table pick its own font size, e.g. new StripedCellRenderer(11) draws every cell at 11
     * points.
     */
    public StripedCellRenderer(int tamFonte) {

        this.tamFonte = tamFonte;
    }

    /**
     * Keeps the field defaults: 13-point font and the striped background color.
     */
    public StripedCellRenderer() {

    }

    /**
     * JTable calls this for each cell it paints. Results are gathered in locals (foreground,
     * background, icon, toolTip, value) and applied to the label only at the end, so later blocks
     * override earlier ones. The order is cell-specific colors first, then row-wide state colors,
     * then negative stock, then selection. The method returns this same instance, so the component
     * is only valid until the next call.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Lets the superclass apply its defaults first (selection colors, focus border, text);
        // every property that matters is overwritten below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The font is rebuilt on each call from tamFonte, so a size passed to the constructor
        // applies to every cell.
        Font f = new Font("Segoe UI Semibold", Font.PLAIN, tamFonte);

        // Both start as null, but the stripe block below always assigns them, so neither reaches
        // setForeground or setBackground as null.
        Color foreground = null;
        Color background = null;

        // Reset on every call because the label is shared: without fresh values, an icon or
        // tooltip from one cell would carry over to the next cell painted.
        ImageIcon icon = null;
        String toolTip = null;

        // Row-level states are read from the row no matter which column is being painted, so they
        // can recolor every cell of that row further down. Each cast requires the column to hold
        // that enum type or null.
        EEstadoVendaEnun estadoVenda = (EEstadoVendaEnun) table.getValueAt(row, getColumn(table, "Estado Venda"));

        // Names wrapped in # are looked up like visible headers; they only have to match a column
        // identifier in the column model.
        Funcoes funcaoTEF = (Funcoes) table.getValueAt(row, getColumn(table, "#FuncaoTEF#"));

        EEstadoRecebimentoProduto estadoRecebimento = (EEstadoRecebimentoProduto) table.getValueAt(row, getColumn(table, "Estado Recebimento"));
        EEstadoConta estadoConta = (EEstadoConta) table.getValueAt(row, getColumn(table, "Estado Conta"));
        EstadoMdfe estadoMDFe = (EstadoMdfe) table.getValueAt(row, getColumn(table, "Estado MDFe"));
        EstadoCte estadoCTe = (EstadoCte) table.getValueAt(row, getColumn(table, "Estado CTe"));
        EstadoNfse estadoNfse = (EstadoNfse) table.getValueAt(row, getColumn(table, "Estado NFSe"));
        EstadoNFe estadoNFe = (EstadoNFe) table.getValueAt(row, getColumn(table, "Estado NFe"));
        EstadoBoleto estadoBoleto = (EstadoBoleto) table.getValueAt(row, getColumn(table, "Estado Boleto"));
        // Cobrança state read here drives the row text color below, independent of the icon shown
        // in the "#ESTCOB" cell itself.
        StatusCobrancaEnum estadoCobranca = (StatusCobrancaEnum) table.getValueAt(row, getColumn(table, "#ESTCOB"));

        TipoCobrancaEnum tipoCobrancaEnum = (TipoCobrancaEnum) table.getValueAt(row, getColumn(table, "Tipo Cobranca"));

        // Stock quantity is read as text and passed to CampoUtil.DF2Extado; a negative result
        // later turns the whole row red.
        BigDecimal quantidadeEstoque = CampoUtil.DF2Extado(String.valueOf(table.getValueAt(row, getColumn(table, "Qtde estoque"))));

        ///alinhamento
        if (column == getColumn(table, "#")
                || column == getColumn(table, "Aniversário")
                || column == getColumn(table, "Status Atendimento")
                || column == getColumn(table, "Item")
                || column == getColumn(table, "Doc.")
                || column == getColumn(table, "UF")
                || column == getColumn(table, "IBGE")
                || column == getColumn(table, "Código")
                || column == getColumn(table, "Tipo")
                || column == getColumn(table, "Aberto em")
                || column == getColumn(table, "Fechado em")
                || column == getColumn(table, "Status")
                || column == getColumn(table, "Situação")
                || column == getColumn(table, "Usuário")
                || column == getColumn(table, "Cliente")
                || column == getColumn(table, "Forn.")
                || column == getColumn(table, "Data")
                || column == getColumn(table, "Hora")
                || column == getColumn(table, "Cpf/Cnpj")
                || column == getColumn(table, "Título")
                || column == getColumn(table, "Data")
                || column == getColumn(table, "Data Emissão")
                || column == getColumn(table, "Data Saida")
                || column == getColumn(table, "Data Saida/Entrega")
                || column == getColumn(table, "Vencimento")
                || column == getColumn(table, "Pagamento")
                || column == getColumn(table, "Emissão")
                || column == getColumn(table, "Baixar")
                || column == getColumn(table, "Parcela")
                || column == getColumn(table, "Forma de Pagamento")
                || column == getColumn(table, "UN")) {

            // Alignment has to be set on every call because the shared label keeps its last value.
            // Centered columns hold identifiers, dates, codes and flags. A column the table lacks
            // resolves to -2 and never matches the painted index.
            setHorizontalAlignment(SwingConstants.CENTER);

        } else if (column == getColumn(table, "Valor Unitário")
                || column == getColumn(table, "Vlr. Venda")
                || column == getColumn(table, "Valor Unit")
                || column == getColumn(table, "Valor")
                || column == getColumn(table, "Quantidade")
                || column == getColumn(table, "Saldo Final")
                || column == getColumn(table, "Saldo Inicial")
                || column == getColumn(table, "Valor Saldo")
                || column == getColumn(table, "Valor Entrada")
                || column == getColumn(table, "Valor Saida")
                || column == getColumn(table, "Est Anterior")
                || column == getColumn(table, "Valor Subtotal")
                || column == getColumn(table, "Valor Total")
                || column == getColumn(table, "Total")
                || column == getColumn(table, "Valor Título")
                || column == getColumn(table, "Est Atual")) {

            // Monetary and quantity columns are right-aligned so the digits line up.
            setHorizontalAlignment(SwingConstants.RIGHT);

        } else {

            // Every other column falls back to left alignment; several icon blocks below re-center
            // their own column afterwards.
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        //cores padrões
        if (row % 2 == 0) { //linhas pares

            // Parity uses the view row index, so after sorting the stripes still alternate by
            // position, not by data. Example: row 2 gets alternateColor, row 3 gets white.
            foreground = new Color(56, 56, 56);
            background = alternateColor;

        } else { //linhas ímpares

            foreground = new Color(56, 56, 56);
            background = Color.white;
        }

        //marca a linha selecionada na coluna de numeração
        if (column == getColumn(table, "#")
                || column == getColumn(table, "Item")) {

            if (row % 2 == 0) { //linhas pares

                foreground = new Color(56, 56, 56);
                background = alternateColor;

            } else { //linhas ímpares

                foreground = new Color(56, 56, 56);
                background = Color.white;
            }

            // getSelectedRow returns the lowest selected view row, or -1 when nothing is selected,
            // so with several rows selected only the first one gets the arrow icon.
            if (table.getSelectedRow() == row) {

                Thread.currentThread().getContextClassLoader();
                URL url = getClass().getResource("/resources/icons/icons8_circled_right_20px.png");
                icon = new ImageIcon(url);

                // A null value makes setValue show empty text, leaving only the arrow icon in the
                // cell.
                value = null;

            } else {

                icon = null;
                // Numbering comes from the view position, not the model value: view row 4 shows
                // "5", and numbers stay 1..n after sorting or filtering.
                value = String.valueOf(row + 1);
            }
        }

        if (column == getColumn(table, "Status Atendimento")) {

            // Any value whose text is "true" in any letter case counts as checked; null becomes
            // the text "null" and shows the unchecked box.
            boolean status = Boolean.valueOf(String.valueOf(value));

            if (status == true) {

                value = "";
                Thread.currentThread().getContextClassLoader();
                URL url = getClass().getResource("/resources/icons/icons8_checked_checkbox_15px.png");
                icon = new ImageIcon(url);

            } else {

                value = "";
                Thread.currentThread().getContextClassLoader();
                URL url = getClass().getResource("/resources/icons/icons8_unchecked_checkbox_15px.png");
                icon = new ImageIcon(url);
            }
        }

        if (column == getColumn(table, "###")) {

            // The cast requires a String or null in this cell; null is not "Sim" and so shows the
            // hourglass icon.
            String marcado = (String) value;

            if ("Sim".equals(marcado)) {

                value = "";
                icon = new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icone_alvo.png"));

            } else {

                value = "";
                icon = new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/icone_ampulheta.png"));
            }
        }

        if (column == getColumn(table, "Vencimento")
                && value instanceof LocalDate) {

            // This check runs before the date-to-text conversion below, which would turn the
            // LocalDate into a String and make the instanceof test fail.
            LocalDate hoje = LocalDate.now();
            // Reads the same cell as value, since column is the Vencimento column at this point.
            LocalDate vencimento = (LocalDate) table.getValueAt(row, getColumn(table, "Vencimento"));

            if (vencimento != null) {

                // A due date before today paints red, today paints orange, and a future date keeps
                // the stripe color. Example: due yesterday gives red.
                if (hoje.isAfter(vencimento)) {

                    foreground = Color.RED;
                }

                if (hoje.isEqual(vencimento)) {

                    foreground = Color.ORANGE;
                }
            }
        }

        //converte números e datas para String
        if (value instanceof BigDecimal) {

            // Conversion happens here, once, so the String-based checks below (Status, Situação
            // and the tooltip) all see the formatted text.
            value = CampoUtil.converteBigDecimal2String((BigDecimal) value);

        } else if (value instanceof LocalDate) {

            value = DataUtil.asString((LocalDate) value);

        } else if (value instanceof LocalDateTime) {

            value = DataUtil.asString((LocalDateTime) value);
        }

        //colore aberto de verde e fechado de vermelho
        if (column == getColumn(table, "Status")
                && value instanceof String) {

            // Only the exact text "Aberto" gets the green color and unlocked icon; every other
            // string, including an empty one, gets the other color and the lock icon.
            String status = String.valueOf(value);

            if ("Aberto".equals(status)) {

                foreground = new Color(58, 201, 108);
                icon = new ImageIcon(getClass().getResource("/icons/icons8_unlock_private_15px.png"));

            } else {

                foreground = new Color(204, 63, 89);
                icon = new ImageIcon(getClass().getResource("/icons/icons8_secure_15px_1.png"));
            }
        }

        if (column == getColumn(table, "Baixar")
                && value instanceof Boolean) {

            // toString of a Boolean parses back to the same value, so marcado equals the cell
            // value.
            Boolean marcado = Boolean.valueOf(value.toString());

            if (marcado.equals(true)) {

                value = "";
                icon = new ImageIcon(getClass().getResource("/icons/icons8_checked_radio_button_20px.png"));

            } else {

                value = "";
                icon = new ImageIcon(getClass().getResource("/icons/icons8_unchecked_radio_button_20px.png"));
            }
        }

        //produto consignado
        if (column == getColumn(table, "Situação")
                && value instanceof String) {

            // Exact, case-sensitive match on the text; any string that is neither case gets the
            // default color.
            switch (String.valueOf(value)) {

                case "Em Estoque":

                    foreground = new Color(0, 102, 0);
                    break;

                case "Consignado":

                    foreground = new Color(0, 51, 255);
                    break;

                default:

                    foreground = new Color(102, 102, 102);
                    break;
            }

        }

        ///estado da venda
        if (column == getColumn(table, "Estado Venda")
                && value instanceof EEstadoVendaEnun) {

            // The text is dropped and the icon alone shows the state; EM_PAGAMENTO and ANDAMENTO
            // share one icon, and any unlisted state falls to the default icon.
            EEstadoVendaEnun comparar = (EEstadoVendaEnun) value;

            switch (comparar) {

                case EM_PAGAMENTO:
                case ANDAMENTO:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png"));
                    break;

                case CANCELADA:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                    break;

                case PROPOSTA:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_5.png"));
                    break;

                default:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_6.png"));
                    break;
            }

            // Centering overrides the alignment picked above because the cell now shows only an
            // icon.
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        ///estado recebimento do produto
        if (column == getColumn(table, "Estado Recebimento")
                && value instanceof EEstadoRecebimentoProduto) {

            // Same pattern for EEstadoRecebimentoProduto: text cleared, one icon per listed state,
            // default icon for the rest.
            EEstadoRecebimentoProduto comparar = (EEstadoRecebimentoProduto) value;

            switch (comparar) {

                case PENDENTE:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_4.png"));
                    break;

                case CANCELADO:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                    break;

                case FINALIZADO:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png"));
                    break;

                default:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png"));
                    break;
            }

            setHorizontalAlignment(SwingConstants.CENTER);
        }

        if (column == getColumn(table, "#FuncaoTEF#")
                && value instanceof Funcoes) {

            // Here value is cleared after the switch rather than inside each case, so every
            // Funcoes value, default branch included, ends up icon-only.
            Funcoes comparar = (Funcoes) value;

            switch (comparar) {

                case CREDITO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_card_credit.png"));
                    break;

                case DEBITO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_card_debit.png"));
                    break;

                case VENDA_CARTEIRA_DIGITAL:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_pix.png"));
                    break;

                case CANCELAMENTO:
                case CANCELAMENTO_CARTEIRA_DIGITAL:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_refound.png"));
                    break;

                default:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icone_ghost.png"));
                    break;
            }

            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        ///estado MDFE Manifesto
        if (column == getColumn(table, "#Estado MDFe#")
                && value instanceof EstadoMdfe) {

            // The icon is matched on identifier "#Estado MDFe#", separate from the "Estado MDFe"
            // column read earlier for the row color.
            EstadoMdfe comparar = (EstadoMdfe) value;

            switch (comparar) {

                case CANCELADO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                    break;

                case AUTORIZADO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png"));
                    break;

                case PENDENTE:
                case EDICAO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_4.png"));
                    break;

                case ENCERRADO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_2.png"));
                    break;

                default:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png"));
                    break;
            }

            // Cleared after the switch, so every EstadoMdfe value is shown as an icon only.
            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        ///estado NFSe Nota de Serviço
        if (column == getColumn(table, "Estado NFSe")
                && value instanceof EstadoNfse) {

            // CANCELADA and PROCESSADA reuse the icons that cancelled and authorized documents use
            // elsewhere in this method; unlisted states get the default icon.
            EstadoNfse comparar = (EstadoNfse) value;

            switch (comparar) {

                case CANCELADA:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                    break;

                case PROCESSADA:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png"));
                    break;

                case PENDENTE:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_5.png"));
                    break;

                case SUBSTITUIDA:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png"));
                    break;

                default:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_4.png"));
                    break;
            }

            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        ///estado Nota NFe
        if (column == getColumn(table, "Estado NFe")
                && value instanceof EstadoNFe) {

            // DENEGADA and RECUSADA share one icon; any state outside the listed cases uses the
            // default icon.
            EstadoNFe comparar = (EstadoNFe) value;

            switch (comparar) {

                case CANCELADA:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                    break;

                case AUTORIZADA:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png"));
                    break;

                case PENDENTE:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_5.png"));
                    break;

                case PROCESSAMENTO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_2.png"));
                    break;

                case DENEGADA:
                case RECUSADA:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png"));
                    break;

                default:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_4.png"));
                    break;
            }

            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        ///estado boleto
        if (column == getColumn(table, "Estado Boleto")
                && value instanceof EstadoBoleto) {

            // Each boleto state has its own named icon file; any state not listed falls back to
            // the recusado icon.
            EstadoBoleto comparar = (EstadoBoleto) value;

            switch (comparar) {

                case PENDENTE:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-pendente.png"));
                    break;
                case LIQUIDADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-liquidado.png"));
                    break;
                case ACEITO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-aceito.png"));
                    break;
                case RECUSADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-recusado.png"));
                    break;
                case BAIXADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-baixado.png"));
                    break;
                default:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-recusado.png"));
                    break;
            }

            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        ///estado da cobrança
        if (column == getColumn(table, "#ESTCOB")
                && value instanceof StatusCobrancaEnum) {

            // CONCLUIDA and PAGO share one icon and both REMOVIDA states share another; anything
            // unlisted gets the default circle.
            StatusCobrancaEnum comparar = (StatusCobrancaEnum) value;

            switch (comparar) {

                case PENDENTE:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_amarelo.png"));
                    break;
                case ATIVA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_azulfraco.png"));
                    break;
                case CONCLUIDA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_verde.png"));
                    break;
                case PAGO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_verde.png"));
                    break;
                case RECEBIDA_EM_DINHEIRO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_verdeforte.png"));
                    break;
                case BAIXADA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_roxo.png"));
                    break;
                case ATRASADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_vermelho.png"));
                    break;
                case CANCELADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_laranja.png"));
                    break;
                case REMOVIDA_PELO_PSP:
                case REMOVIDA_PELO_USUARIO_RECEBEDOR:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_chumbo.png"));
                    break;
                default:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_preto.png"));
                    break;
            }

            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);

            // Built from comparar's toString. Setting it here stops the final step from replacing
            // it with the cell's blanked text.
            toolTip = "Estado : " + comparar;
        }

        ///tipo cobrança 
        if (column == getColumn(table, "#TPCOB")
                && value instanceof TipoCobrancaEnum) {

            // Groups TipoCobrancaEnum values into a pix icon, a boleto icon and a generic default
            // icon.
            TipoCobrancaEnum comparar = (TipoCobrancaEnum) value;

            switch (comparar) {

                case JUNO_PIX:
                case SICREDI_PIX:
                case SAFE2PAY_PIX:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/pix-icone.png"));
                    break;

                case JUNO_BOLETO_PIX:
                case SICREDI_COBRANCA:
                case ASAAS_BOLETO:
                case SAFE2PAY_BOLETO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/boleto-icone.png"));
                    break;

                default:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/cobranca-icone.png"));
                    break;
            }

            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        ///estado CTe
        if (column == getColumn(table, "Estado CTe")
                && value instanceof EstadoCte) {

            // PENDENTE and EDICAO share an icon, DENEGADO has its own, and unlisted states use the
            // default icon.
            EstadoCte comparar = (EstadoCte) value;

            switch (comparar) {

                case CANCELADO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                    break;

                case AUTORIZADO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png"));
                    break;

                case PENDENTE:
                case EDICAO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_4.png"));
                    break;

                case DENEGADO:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_2.png"));
                    break;

                default:

                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png"));
                    break;
            }

            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        if (column == getColumn(table, "Estado Conta")
                && value instanceof EEstadoConta) {

            // QUITADA and QUITADA_PARCIAL share one circle; VENCIDA also turns the whole row red
            // through estadoConta further down.
            EEstadoConta comparar = (EEstadoConta) value;

            switch (comparar) {

                case QUITADA:
                case QUITADA_PARCIAL:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_verde.png"));
                    break;

                case VENCIDA:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_vermelho.png"));
                    break;

                case CANCELADA:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_laranja.png"));
                    break;

                default:

                    value = "";
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/circle/x24/circle_x24_chumbo.png"));
                    break;
            }

            setHorizontalAlignment(SwingConstants.CENTER);
        }

        //ATIVO E DESATIVO
        if (column == getColumn(table, "Ativo")) {

            // Unboxing cast: the cell must hold a non-null Boolean, otherwise the cast throws.
            // False shows an icon and red text, which later row-state colors can still replace.
            boolean ativo = (boolean) value;
            value = "";

            if (ativo == false) {

                icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                foreground = Color.RED;

            } else {

                icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_2.png"));
            }
        }

        //FATURADO E NÃO FATURADO
        if (column == getColumn(table, "Faturado")) {

            // Handled like the Ativo column, with the same icons and the same non-null Boolean
            // requirement.
            boolean ativo = (boolean) value;
            value = "";

            if (ativo == false) {

                icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                foreground = Color.RED;

            } else {

                icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_2.png"));
            }
        }

        // The icon is added without clearing value, so any text in these cells still appears
        // beside the arrow.
        if (column == getColumn(table, "(+)")
                || column == getColumn(table, "Aumentar")) {

            icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_sort_up_24px.png"));
        }

        if (column == getColumn(table, "(-)")
                || column == getColumn(table, "Diminuir")) {

            icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_sort_down_24px.png"));
        }

        if (column == getColumn(table, "Valor Total Venda")) {

            // fundo2 goes on even rows and fundo on odd rows, replacing the stripe background for
            // this column only.
            Color fundo = new Color(255, 215, 0);
            Color fundo2 = new Color(219, 191, 39);

            // A new header renderer is installed on this column on every cell paint, built from
            // the label's current foreground and fundo.
            table.getColumnModel().getColumn(column).setHeaderRenderer(
                    new MyCellRendererTituloColuna(this.getForeground(), fundo));

            background = (row % 2 == 0 ? fundo2 : fundo);
        }

        if (column == getColumn(table, "Selecionar")) {

            // Must hold a non-null Boolean, since the unboxing cast throws otherwise.
            boolean marcado = (boolean) value;

            if (marcado == true) {

                value = "";
                icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x20/icons8_checked_radio_button_20px.png"));

            } else {

                value = "";
                icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x20/icons8_unchecked_radio_button_20px.png"));
            }
        }

        if (column == getColumn(table, "Contabilizar")) {

            // Same requirement and icons as the Selecionar column.
            boolean marcado = (boolean) value;

            if (marcado == true) {

                value = "";
                icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x20/icons8_checked_radio_button_20px.png"));

            } else {

                value = "";
                icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x20/icons8_unchecked_radio_button_20px.png"));
            }
        }

        // From here on, row-level states override the foreground chosen for the individual cell,
        // so every column of the row shares the state color. A cancelled sale row is red even in
        // its Situação column.
        if (estadoVenda != null) {

            if (estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) {

                foreground = Color.RED;

            } else if (estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {

                foreground = new Color(238, 90, 36);
            }
        }

        // Only VENCIDA recolors the row; other account states leave the foreground unchanged.
        if (estadoConta != null) {

            if (estadoConta.equals(EEstadoConta.VENCIDA)) {

                foreground = Color.RED;
            }
        }

        // States not listed have no default branch and leave the foreground unchanged.
        if (estadoMDFe != null) {

            switch (estadoMDFe) {

                case CANCELADO:

                    foreground = Color.RED;
                    break;

                case AUTORIZADO:

                    foreground = new Color(0, 148, 50);
                    break;

                case PENDENTE:

                    foreground = new Color(30, 39, 46);
                    break;

                case EDICAO:

                    foreground = new Color(6, 82, 221);
                    break;

            }
        }

        if (estadoMDFe != null) {

            switch (estadoMDFe) {

                case CANCELADO:

                    foreground = Color.RED;
                    break;

                case AUTORIZADO:

                    foreground = new Color(0, 148, 50);
                    break;

                case PENDENTE:

                    foreground = new Color(30, 39, 46);
                    break;

                case EDICAO:

                    foreground = new Color(6, 82, 221);
                    break;

            }
        }

        //    LIQUIDADO,RECUSADO,ACEITO,BAIXADO,PENDENTE;
        if (estadoBoleto != null) {

            // Boleto state recolors the row text; states not listed keep the current color.
            switch (estadoBoleto) {

                case PENDENTE:
                    foreground = new Color(64, 64, 122);
                    break;
                case LIQUIDADO:
                    foreground = new Color(196, 69, 105);
                    break;
                case ACEITO:
                    foreground = new Color(6, 82, 221);
                    break;
                case RECUSADO:
                    foreground = new Color(234, 32, 39);
                    break;
                case BAIXADO:
                    foreground = new Color(111, 30, 81);
                    break;
            }

        }

        // Every cobrança state assigns a color, with ATRASADO, CANCELADO, NAO_ENCONTRADA and any
        // unlisted value sharing one. A row with a cobrança state therefore never keeps its
        // cell-specific foreground.
        if (estadoCobranca != null) {

            switch (estadoCobranca) {

                case PENDENTE:
                    foreground = new Color(64, 64, 122);
                    break;
                case ATIVA:
                    foreground = new Color(52, 31, 151);
                    break;
                case PAGO:
                    foreground = new Color(6, 82, 221);
                    break;
                case RECEBIDA_EM_DINHEIRO:
                case REMOVIDA_PELO_PSP:
                case REMOVIDA_PELO_USUARIO_RECEBEDOR:
                    foreground = new Color(111, 30, 81);
                    break;
                case ATRASADO:
                case CANCELADO:
                case NAO_ENCONTRADA:
                    foreground = new Color(234, 32, 39);
                    break;
                default:
                    foreground = new Color(234, 32, 39);
                    break;
            }

        }

        // Applied after the boleto and cobrança colors, so a listed CTe state wins over them on
        // the same row.
        if (estadoCTe != null) {

            switch (estadoCTe) {

                case CANCELADO:

                    foreground = Color.RED;
                    break;

                case AUTORIZADO:

                    foreground = new Color(0, 148, 50);
                    break;

                case PENDENTE:

                    foreground = new Color(30, 39, 46);
                    break;

                case EDICAO:

                    foreground = new Color(6, 82, 221);
                    break;

            }
        }

        // Checked after every state color, so a negative quantity such as -1 makes the row text
        // red whatever its state; zero and positive values change nothing.
        if (quantidadeEstoque != null) {

            if (quantidadeEstoque.compareTo(BigDecimal.ZERO) < 0) {

                foreground = Color.RED;
            }
        }

        //pinta a linha se selecionada
        if (table.isRowSelected(row) && isSelected) {

            // Selection overrides all earlier colors; both checks also require isSelected, which
            // JTable passes for the cell being painted.
            foreground = Color.WHITE;
            background = new Color(47, 134, 222);
        }

        if (table.isColumnSelected(column) && isSelected) {

            // Column selection is checked last, so a cell in a selected column gets this darker
            // background even inside a selected row.
            foreground = Color.WHITE;
            background = new Color(18, 107, 196);
        }

        if (toolTip == null && value instanceof String) {

            // A String cell without a tooltip of its own gets its text as a tooltip. Other icon
            // cells blanked to "" get an empty tooltip.
            toolTip = String.valueOf(value);
        }
        // Always called, so a null tooltip clears the text left by the previous cell.
        setToolTipText(toolTip);

        // setValue shows null as empty text and any other object through toString, so enums not
        // turned into icons above appear by name.
        setValue(value);
        setIcon(icon);
        setForeground(foreground);
        setBackground(background);
        setFont(f);

        return this;
    }

    /**
     * Resolves a header identifier to its view index through the column model. getColumnIndex
     * throws when no column has that identifier. The exception is swallowed and -2 is returned,
     * which no painted column index can equal, so an absent column never matches.
     */
    private int getColumn(JTable table, String name) {

        int index = -2;

        try {

            // Called many times per rendered cell, each call searching the column model for the
            // identifier.
            index = table.getColumnModel().getColumnIndex(name);

        } catch (Exception e) {

        }

        return index;
    }

    /**
     * Returns the TableColumn at a view index of the column model, with no check of the index.
     */
    private TableColumn getTableColumn(JTable table, int index) {

        return table.getColumnModel().getColumn(index);
    }

}
