/*
 * Shows a fiscal note status as an icon in a JTable cell by comparing the value's text with
 * EStatusNotaFiscal constants. It also shades the background from focus, selection and row parity.
 * One lazily created JLabel is configured and returned for every cell, so its properties carry
 * from one call to the next.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeStatusNFeCellRender extends JLabel implements TableCellRenderer {

    Font f = new Font("Segoe UI", Font.PLAIN, 12);

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    private static final long serialVersionUID = 1L;
    /**
     * Created on the first call to getCell and shared by every cell painted afterwards.
     */
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }

        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        if (value != null) {

            Color bg = selectedColor;

            // The match is on toString text, so the value may be the enum constant itself or a
            // String equal to its text. PENDENTE and PROCESSADA share one image, while CANCELADA
            // and AUTORIZADA each have their own. A value matching none of the four does not touch
            // the icon.
            if (value.toString().equals(EStatusNotaFiscal.CANCELADA.toString())) {
                getCell().setIcon(new javax.swing.ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png")));
            }
            if (value.toString().equals(EStatusNotaFiscal.PENDENTE.toString())) {
                getCell().setIcon(new javax.swing.ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_amarela_P.png")));
            }
            if (value.toString().equals(EStatusNotaFiscal.PROCESSADA.toString())) {
                getCell().setIcon(new javax.swing.ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_amarela_P.png")));
            }
            if (value.toString().equals(EStatusNotaFiscal.AUTORIZADA.toString())) {
                getCell().setIcon(new javax.swing.ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_verde_P.png")));
            }

            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            // bg starts as the selection colour and is replaced below by the branch on focus and
            // selection.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            if (hasFocus) {
                bg = selectedColor;
                setBackground(bg);
                setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Rows alternate by parity: row 4 gives 4 % 2 == 0 and turns light blue, row 5
                // turns white.
                bg = (row % 2 == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            // Foreground is white on selected rows, for contrast with the selection colour, and
            // black otherwise.
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // Text and icon are cleared so a null cell shows nothing left over from the previous
            // cell.
            getCell().setText("");
            getCell().setIcon(null);
            getCell().setOpaque(true);
            // Uses the same background rule as the non-null branch, folded into one expression.
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
        }

        return getCell();
    }
}
