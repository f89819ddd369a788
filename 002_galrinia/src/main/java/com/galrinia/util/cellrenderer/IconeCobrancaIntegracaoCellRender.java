/*
 * Draws a charge status cell as a centered icon on one shared JLabel.
 * getTableCellRendererComponent compares the value's text with the text of StatusCobrancaEnum
 * constants, in order, and uses the first match. Any unmatched text falls back to an error icon,
 * so every non-null value gets some icon. It then applies base styling and picks colors from
 * focus, selection and row parity. Null values get their icon removed and the row background.
 * Their foreground is left as the previous cell set it.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer da imagem de status de uma cobranca.
 *
 *
 */
public class IconeCobrancaIntegracaoCellRender extends JLabel implements TableCellRenderer {

    Font f = new java.awt.Font("Segoe UI", 0, 12);
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    private static final long serialVersionUID = 1L;

    private JLabel cell = null;

    public IconeCobrancaIntegracaoCellRender() {
    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        // Null values have their text and icon cleared and get the row's background.
        if (value != null) {
            Color bg = selectedColor;

            // Decide qual imagem deve aparecer de status da cobranca
            if (value.toString().equals(StatusCobrancaEnum.ATIVA.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-ativo.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.ATRASADO.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-atrasado.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.PENDENTE.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-pendente-novo.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.NAO_ENCONTRADA.toString())) {
                // NAO_ENCONTRADA uses the same error image as the final fallback branch.
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-erro.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.CONCLUIDA.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-pago.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.PAGO.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-concluido.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO.toString())) {
                // RECEBIDA_EM_DINHEIRO and BAIXADA both show this confirmation image, which is
                // loaded from the util image folder instead of icon.
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/util/icone-confirmar-recebimento.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.BAIXADA.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/util/icone-confirmar-recebimento.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.CANCELADO.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-cancelado.png")));
            } else if (value.toString().equals(StatusCobrancaEnum.REMOVIDA_PELO_PSP.toString())) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-removida.png")));
            } else {
                // Any text not covered above, e.g. an unexpected or misspelled status, falls back
                // to the error icon instead of keeping the previous cell's.
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-erro.png")));
            }

            // Configuração do ccontrole do jlabel
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            // Provisional background, since bg is still selectedColor here; the assignment after
            // the branch below replaces it.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            // Sobrepõe o fundo da celula caso ela esteja selecionada.
            if (hasFocus) {
                bg = selectedColor;
                // This styles the renderer JLabel itself, not the cell label the method returns.
                super.setBackground(bg);
                super.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Unselected, unfocused rows alternate: row 0 gets alternateColor (255, 204, 0),
                // and row 1 gets whiteColor.
                bg = row % 2 == 0 ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            // The foreground is white only for selected rows, even when a focused but unselected
            // cell has the blue background.
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText("");
            getCell().setIcon(null);
            // The background follows the same rule as above, but the foreground is not set here,
            // so it keeps whatever the previous cell used.
            getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
        }
        return getCell();
    }

}
