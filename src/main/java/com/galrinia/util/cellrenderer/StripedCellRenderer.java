/*
 * Renders every cell of a Swing JTable through one reusable label, choosing alignment, colours,
 * text and icon by looking up columns by header name on each call. getTableCellRendererComponent
 * first lets the superclass fill in its defaults. It then reads row-wide state enums and the stock
 * quantity from named columns of the same row, and applies column-specific rules for alignment,
 * row numbering, date and decimal formatting, and status icons. Later steps overwrite the
 * foreground and background chosen by earlier ones: row-wide state colours come after the column
 * rules, and selection colours come last. The private getColumn helper maps a header to a view
 * index and yields -2 for an absent header, so every comparison of the painted column against that
 * header is false.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.enumerador.EstadoCte;
import com.galrinia.enumerador.EstadoMdfe;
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
 * A table cell renderer that paints alternating row colors and renders
 * status columns as icons, with alignment chosen by column name.
 */
public class StripedCellRenderer extends DefaultTableCellRenderer {

    /**
     * Background for even-numbered rows (0, 2, 4, …); odd rows use white, which gives the stripes.
     */
    private Color alternateColor = new Color(153, 204, 255);
    /**
     * Point size of the font built for every cell; 13 unless the int constructor replaces it.
     */
    private int tamFonte = 13;

    /**
     * Uses the given point size for every cell it renders; no range check is made, so the value
     * goes straight into the Font constructor.
     */
    public StripedCellRenderer(int tamFonte) {
        this.tamFonte = tamFonte;
    }

    /**
     * Keeps the default font size of 13 and the default stripe colour.
     */
    public StripedCellRenderer() {
    }

    /**
     * The table calls this with the same instance for each visible cell, so alignment, value,
     * icon, colours, font and tooltip are all set anew on each call; otherwise they would carry
     * over from the previously painted cell.
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row,
            final int column) {

        // Runs first so the superclass sets its own selection colours, focus border and text;
        // every later setter replaces those defaults, and the foreground it sets here is what
        // getForeground() returns in the total-sale header step below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        //valores iniciais
        Font f = new Font("Segoe UI Semibold", Font.PLAIN, tamFonte);
        // Colours and icon are collected in locals and applied only at the end, so a later rule in
        // this method wins over an earlier one.
        Color foreground = null;
        Color background = null;
        ImageIcon icon = null;

        // Row-wide state is read from its named column whatever column is being painted, so the
        // colour rules near the end can tint every cell of the row; each such column must hold
        // values of the cast type or null, otherwise the cast throws ClassCastException.
        EEstadoVendaEnun estadoVenda = (EEstadoVendaEnun) table.getValueAt(row, getColumn(table, "Estado Venda"));
        EEstadoConta estadoConta = (EEstadoConta) table.getValueAt(row, getColumn(table, "Estado Conta"));
        EstadoMdfe estadoMDFe = (EstadoMdfe) table.getValueAt(row, getColumn(table, "Estado MDFe"));
        EstadoCte estadoCTe = (EstadoCte) table.getValueAt(row, getColumn(table, "Estado CTe"));
        EstadoNfse estadoNfse = (EstadoNfse) table.getValueAt(row, getColumn(table, "Estado NFSe"));
        EstadoBoleto estadoBoleto = (EstadoBoleto) table.getValueAt(row, getColumn(table, "Estado Boleto"));
        StatusCobrancaEnum estadoCobranca = (StatusCobrancaEnum) table.getValueAt(row, getColumn(table, "Estado Cobranca"));
        TipoCobrancaEnum tipoCobrancaEnum = (TipoCobrancaEnum) table.getValueAt(row, getColumn(table, "Tipo Cobranca"));
        // The stock quantity is turned to text and converted back through CampoUtil; a null result
        // skips the negative-stock check further down.
        BigDecimal quantidadeEstoque = CampoUtil.DF2Extado(String.valueOf(table.getValueAt(row, getColumn(table, "Qtde estoque"))));

        //alinhamentos
        if
        (column == getColumn(table, "#")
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
            // Dates, codes, status columns and similar short values are centred; the first list is
            // tested before the second, so a header found in it is never right-aligned.
            setHorizontalAlignment(SwingConstants.CENTER);
        } else if
        (column == getColumn(table, "Valor Unitário")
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
            // Monetary and quantity columns are right-aligned so their digits line up.
            setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
            // The explicit left default is needed because alignment set for a previous cell would
            // otherwise stay on this shared renderer.
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        //definindo background e foreground
        if (row % 2 == 0) {
            // Even rows (0, 2, …) take the stripe colour and odd rows white, with the same text
            // colour for both.
            foreground = new Color(56, 56, 56);
            background = alternateColor;
        } else {
            foreground = new Color(56, 56, 56);
            background = Color.WHITE;
        }
        // The row-number columns repeat the stripe colours, then show either a marker icon or the
        // 1-based row number instead of the model value.
        if (column == getColumn(table, "#") || column == getColumn(table, "Item")) {

            if (row % 2 == 0) {
                foreground = new Color(56, 56, 56);
                background = alternateColor;
            } else {
                foreground = new Color(56, 56, 56);
                background = Color.WHITE;
            }

            // getSelectedRow gives the lowest selected index, so with several rows selected only
            // the first one gets the arrow; clearing the value leaves just the icon.
            if (table.getSelectedRow() == row) {
                Thread.currentThread().getContextClassLoader();
                // The path starts with a slash, so it resolves from the classpath root rather than
                // from this class's package.
                URL url = this.getClass().getResource("/resources/icons/icons8_circled_right_20px.png");
                icon = new ImageIcon(url);
                value = null;
            } else {
                icon = null;
                // Row index 0 displays as "1" and index 4 as "5"; whatever the model holds in this
                // column is ignored.
                value = String.valueOf(row + 1);
            }
        }

        if (column == getColumn(table, "Status Atendimento")) {

            // Only text equal to "true", ignoring case, counts as checked; a null value becomes
            // "null" and shows the unchecked box. The text is blanked either way.
            boolean status = Boolean.valueOf(String.valueOf(value));
            if (status) {
                value = "";
                Thread.currentThread().getContextClassLoader();
                URL url = this.getClass().getResource("/resources/icons/icons8_checked_checkbox_15px.png");
                icon = new ImageIcon(url);
            } else {
                value = "";
                Thread.currentThread().getContextClassLoader();
                URL url = this.getClass().getResource("/resources/icons/icons8_unchecked_checkbox_15px.png");
                icon = new ImageIcon(url);
            }
        }

        // Runs before the decimal and date conversion below, because it needs the value still to
        // be a LocalDate.
        if (column == getColumn(table, "Vencimento") && value instanceof LocalDate) {
            LocalDate hoje = LocalDate.now();
            LocalDate vencimento = ((LocalDate) table.getValueAt(row, getColumn(table, "Vencimento")));
            // String.valueOf turns a null situation into "null", which never equals "A", so such
            // rows are not flagged.
            String situacao = String.valueOf(table.getValueAt(row, getColumn(table, "Situação")));
            if (vencimento != null) {
                // Only rows whose Situação text is "A" are flagged: with today the 10th, a due
                // date of the 9th gives red, the 10th gives orange, and the 11th leaves the colour
                // unchanged.
                if (hoje.isAfter(vencimento) && situacao.equals("A")) {
                    foreground = Color.RED;
                }
                if (hoje.isEqual(vencimento) && situacao.equals("A")) {
                    foreground = Color.ORANGE;
                }
            }
        }

        /*
         * CONVERSAO DE DECIMAIS E DATAS PARA TEXTO
         */
        if (value instanceof BigDecimal) {
            // Decimals and dates become display strings here, so every rule after this point sees
            // a String instead of the original type.
            value = CampoUtil.converteBigDecimal2String((BigDecimal) value);
        } else if (value instanceof LocalDate) {
            value = DataUtil.asString((LocalDate) value);
        } else if (value instanceof LocalDateTime) {
            value = DataUtil.asString((LocalDateTime) value);
        }

        /*
         * CELULA STATUS ABER / FECHADO.....
         */
        if (column == getColumn(table, "Status") && value instanceof String) {
            String status = String.valueOf(value);
            // Any text other than exactly "Aberto", including an empty string, gets the closed
            // colour and padlock icon.
            if ("Aberto".equals(status)) {
                foreground = new Color(58, 201, 108);
                icon = new ImageIcon(getClass().getResource("/icons/icons8_unlock_private_15px.png"));
            } else {
                foreground = new Color(204, 63, 89);
                icon = new ImageIcon(getClass().getResource("/icons/icons8_secure_15px_1.png"));
            }
        }

        /*
         * CELULA BAIXA
         */
        if (column == getColumn(table, "Baixar") && value instanceof Boolean) {
            // The value is already a Boolean, so toString and valueOf only unbox it; blanking the
            // text leaves the radio icon alone in the cell.
            Boolean marcado = Boolean.valueOf(value.toString());
            if (marcado) {
                value = "";
                icon = new ImageIcon(getClass().getResource("/icons/icons8_checked_radio_button_20px.png"));
            } else {
                value = "";
                icon = new ImageIcon(getClass().getResource("/icons/icons8_unchecked_radio_button_20px.png"));
            }
        }

        if (column == getColumn(table, "Situação") && value instanceof String) {
            // Colours only this cell's own text; a row-wide state rule further down may still
            // replace it when that state is present.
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

        /*
         * SITUACAO DA VENDA E BADGE NOTIFICAO
         */
        if (column == getColumn(table, "Estado Venda") && (value instanceof EEstadoVendaEnun)) {
            EEstadoVendaEnun comparar = (EEstadoVendaEnun) value;
            URL url;
            // ANDAMENTO and EM_PAGAMENTO fall through to the same image, and every state not
            // listed uses the default one; the text is blanked in each branch.
            switch (comparar) {
                case PROPOSTA:
                    value = "";
                    // Each icon is loaded from the classpath again on every call; nothing is
                    // cached between cells.
                    url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_5.png");
                    icon = new ImageIcon(url);
                    break;
                case ANDAMENTO:
                case EM_PAGAMENTO:
                    value = "";
                    url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png");
                    icon = new ImageIcon(url);
                    break;
                case CANCELADA:
                    value = "";
                    url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png");
                    icon = new ImageIcon(url);
                    break;
                default:
                    value = "";
                    url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_6.png");
                    icon = new ImageIcon(url);
                    break;
            }
            // Centring is forced here because this header is not in the centred list above, which
            // would have left it left-aligned.
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /*
         * EESTADO MDFE
         */
        if (column == getColumn(table, "Estado MDFe") && (value instanceof EstadoMdfe)) {
            EstadoMdfe comparar = (EstadoMdfe) value;
            // AUTORIZADO, CANCELADO, EDICAO and ENCERRADO each get their own icon and any other
            // state a default one; the text is cleared after the switch in every case.
            switch (comparar) {
                case AUTORIZADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_verde_P.png"));
                    break;
                case CANCELADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png"));
                    break;
                case EDICAO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_amarela_P.png"));
                    break;
                case ENCERRADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/salvar.png"));
                    break;
                default:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/blAzul0_10x10.png"));
                    break;
            }
            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /*
         * EESTADO NFSE
         */
        if (column == getColumn(table, "Estado NFSe") && (value instanceof EstadoNfse)) {
            EstadoNfse comparar = (EstadoNfse) value;
            // Each listed state maps to its own image and the rest to a default; these images are
            // shared with the sale and account columns, e.g. CANCELADA uses the same image as a
            // cancelled sale.
            switch (comparar) {
                case PROCESSADA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png"));
                    break;
                case CANCELADA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"));
                    break;
                case SUBSTITUIDA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_7.png"));
                    break;
                case PENDENTE:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_5.png"));
                    break;
                default:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_4.png"));
                    break;
            }
            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /*
         * ESTADO DO BOLETO
         */
        if (column == getColumn(table, "Estado Boleto") && (value instanceof EstadoBoleto)) {
            EstadoBoleto comparar = (EstadoBoleto) value;
            // The default branch reuses the RECUSADO image, so a state not listed here looks the
            // same as a refused one.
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
        
        /*
         * ESTADO DA COBRANCA
         */
        if (column == getColumn(table, "Estado Cobranca") && (value instanceof StatusCobrancaEnum)) {
            StatusCobrancaEnum comparar = (StatusCobrancaEnum) value;
            // RECEBIDA_EM_DINHEIRO and BAIXADA share one image, as do the two REMOVIDA states, and
            // NAO_ENCONTRADA shares the error image with every state not listed.
            switch (comparar) {
                case PENDENTE:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-pendente-novo.png"));
                    break;
                case ATIVA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-ativo.png"));
                    break;  
                case CONCLUIDA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-pago.png"));
                    break;
                case PAGO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-concluido.png"));
                    break;
                case RECEBIDA_EM_DINHEIRO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icone-confirmar-recebimento.png"));
                    break;
                case BAIXADA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icone-confirmar-recebimento.png"));
                    break;
                case ATRASADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-atrasado.png"));
                    break;
                case CANCELADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-cancelado.png"));
                    break;
                case NAO_ENCONTRADA:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-erro.png"));
                    break;    
                case REMOVIDA_PELO_PSP:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-removida.png"));
                    break;
                case REMOVIDA_PELO_USUARIO_RECEBEDOR:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-removida.png"));
                    break;
                default:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/status-erro.png"));
                        break;
            }
            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }
        
        /*
         * TIPO DA COBRANCA
         */
        if (column == getColumn(table, "Tipo Cobranca") && (value instanceof TipoCobrancaEnum)) {
            TipoCobrancaEnum comparar = (TipoCobrancaEnum) value;
            // The three PIX constants share one icon, the next four constants share another, and
            // every other charge type falls to the generic icon.
            switch (comparar) {
                case JUNO_PIX:
                case SICREDI_PIX:
                case SAFE2PAY_PIX:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/pix-icone.png"));
                    break;
                case SICREDI_COBRANCA:
                case JUNO_BOLETO_PIX:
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

        /*
         * EESTADO CTE
         */
        if (column == getColumn(table, "Estado CTe") && (value instanceof EstadoCte)) {
            EstadoCte comparar = (EstadoCte) value;
            // Same mapping as the MDFe column, except that FINALIZADO takes its own image in place
            // of ENCERRADO.
            switch (comparar) {
                case AUTORIZADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_verde_P.png"));
                    break;
                case CANCELADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png"));
                    break;
                case EDICAO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_amarela_P.png"));
                    break;
                case FINALIZADO:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/clInativo.gif"));
                    break;
                default:
                    icon = new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/blAzul0_10x10.png"));
                    break;
            }
            value = "";
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /*
         * PADRAO BADGE
         */
        if (column == getColumn(table, "Estado Conta") && (value instanceof EEstadoConta)) {

            EEstadoConta comparar = (EEstadoConta) value;
            URL url;
            // VENCIDA gets the same image as a cancelled sale, fully and partly settled accounts
            // share one image, and every other state a third; the text is blanked in each branch.
            if (comparar.equals(EEstadoConta.VENCIDA)) {
                value = "";
                url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png");
                icon = new ImageIcon(url);
            } else if (comparar.equals(EEstadoConta.QUITADA) || comparar.equals(EEstadoConta.QUITADA_PARCIAL)) {
                value = "";
                url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png");
                icon = new ImageIcon(url);
            } else {
                value = "";
                url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_2.png");
                icon = new ImageIcon(url);
            }
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /*
         * BADGE NOTIFICATION
         */
        if (column == getColumn(table, "Ativo")) {
            // The cell value must be a non-null Boolean, since the cast unboxes it; inactive rows
            // also get red text in this cell unless a row-wide rule or the selection replaces it
            // later.
            boolean ativo = (boolean) value;
            URL url;

            value = "";
            if (ativo) {
                url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_2.png");
                icon = new ImageIcon(url);
            } else {
                url = this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png");
                icon = new ImageIcon(url);
                foreground = Color.RED;
            }
        }

        if (column == getColumn(table, "Valor Total Venda")) {
            Color fundo = new Color(255, 215, 0);
            Color fundo2 = new Color(219, 191, 39);
            // The header renderer is replaced on every paint of this column, using the foreground
            // the superclass set for this cell and fundo as the header background.
            table.getColumnModel().getColumn(column).setHeaderRenderer(new MyCellRendererTituloColuna(getForeground(), fundo));

            // Even rows take fundo2 and odd rows fundo, so this column keeps its own stripes
            // instead of the table's.
            if (row % 2 == 0) {
                background = fundo2;
            } else {
                background = fundo;
            }
        }

        if (column == getColumn(table, "Selecionar")) {
            // Same unboxing rule as the Ativo column: the value must be a non-null Boolean, and
            // the text is blanked in both branches.
            boolean marcado = (boolean) value;

            URL url;

            if (marcado) {
                value = "";
                url = this.getClass().getResource("/com/galrinia/imagens/pichon/x20/icons8_checked_radio_button_20px.png");
                icon = new ImageIcon(url);
            } else {
                value = "";
                url = this.getClass().getResource("/com/galrinia/imagens/pichon/x20/icons8_unchecked_radio_button_20px.png");
                icon = new ImageIcon(url);
            }
        }

        // From here on the state columns read at the top recolour the text of every cell in the
        // row, overriding column-specific colours set above such as the due-date warning.
        if (estadoVenda != null) {
            if (estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) {
                foreground = Color.RED;
            } else if (estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
                foreground = new Color(238, 90, 36);
            }
        }

        if (estadoConta != null) {
            if (estadoConta.equals(EEstadoConta.VENCIDA)) {
                foreground = Color.RED;
            }
        }

        // States not listed in the switch leave the foreground as it was.
        if (estadoMDFe != null) {
            switch (estadoMDFe) {
                case CANCELADO:
                    foreground = Color.RED;
                    break;
                case AUTORIZADO:
                    foreground = new Color(0, 148, 50);
                    break;
                case EDICAO:
                    foreground = new Color(6, 82, 221);
                    break;
                case PENDENTE:
                    foreground = new Color(30, 39, 46);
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
                case EDICAO:
                    foreground = new Color(6, 82, 221);
                    break;
                case PENDENTE:
                    foreground = new Color(30, 39, 46);
                    break;
            }
        }

        // Boleto colours apply to every cell in the row; any state outside these five keeps the
        // earlier foreground.
        if (estadoBoleto != null) {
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
        
        // Unlike the switches around it, this one has a default, so every charge state sets a
        // colour, including CONCLUIDA and BAIXADA, which fall to the default.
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
                    foreground = new Color(111, 30, 81);
                    break;    
                case ATRASADO:
                    foreground = new Color(234, 32, 39);
                    break;
                case CANCELADO:
                    foreground = new Color(234, 32, 39);
                    break;    
                case REMOVIDA_PELO_PSP:
                    foreground = new Color(111, 30, 81);
                    break;
                 case REMOVIDA_PELO_USUARIO_RECEBEDOR:
                    foreground = new Color(111, 30, 81);
                    break;
                 case NAO_ENCONTRADA:
                    foreground = new Color(234, 32, 39);
                    break;
                default:
                    foreground = new Color(234, 32, 39);
                    break;
            }
        }

        // Same colour scheme as the MDFe rule; if a row has both states, the CTe one wins because
        // it is applied later.
        if (estadoCTe != null) {
            switch (estadoCTe) {
                case CANCELADO:
                    foreground = Color.RED;
                    break;
                case AUTORIZADO:
                    foreground = new Color(0, 148, 50);
                    break;
                case EDICAO:
                    foreground = new Color(6, 82, 221);
                    break;
                case PENDENTE:
                    foreground = new Color(30, 39, 46);
                    break;
            }
        }

        // Applied after all state colours, so a negative stock shows red even on a cancelled or
        // authorised row; zero is not flagged.
        if (quantidadeEstoque != null) {
            if (quantidadeEstoque.compareTo(BigDecimal.ZERO) < 0) {
                foreground = Color.RED;
            }
        }

        // Selection colours come last so they override every status colour; the table's row
        // selection and the isSelected flag must both hold.
        if (table.isRowSelected(row) && isSelected) {
            foreground = Color.WHITE;
            background = new Color(47, 134, 222);
        }

        // Checked after the row rule, so a cell whose row and column are both selected takes the
        // column-selection background.
        if (table.isColumnSelected(column) && isSelected) {
            foreground = Color.WHITE;
            background = new Color(18, 107, 196);
        }

        // Icon cells with "" as their value also get an empty tooltip; other values get none.
        setToolTipText(value instanceof String ? (String) value : null);
        // setValue turns null into empty text and any other value into its toString, so converted
        // decimals and dates show their formatted strings.
        setValue(value);
        setIcon(icon);
        setForeground(foreground);
        setBackground(background);
        // The font built at the start of the call is applied here, so tamFonte fixes the size of
        // every cell this instance paints.
        setFont(f);

        // The renderer itself is the component the table paints, which is why every property above
        // is reset on each call.
        return this;
    }

    /**
     * Returns the view index of the column with the given header, or -2 when
     * the table has no such column.
     */
    private int getColumn(JTable table, String name) {
        // -2 never equals a view column index, which starts at 0, so a missing header makes every
        // comparison against the column argument false.
        int index = -2;
        try {
            // getColumnIndex matches the column identifier, which falls back to the header value
            // when no identifier is set, and throws when nothing matches; the catch keeps the
            // default. The column model is scanned on every call, and the renderer calls this many
            // times per cell.
            index = table.getColumnModel().getColumnIndex(name);
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Returns the column at a view index; the column model throws for an index out of range, such
     * as the -2 that getColumn returns.
     */
    private TableColumn getTableColumn(JTable table, int index) {

        return table.getColumnModel().getColumn(index);

    }
}
