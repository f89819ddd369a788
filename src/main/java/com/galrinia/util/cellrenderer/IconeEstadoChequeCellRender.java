/*
 * Turns an EstadoCheque value into a centred status icon on one reused JLabel, coloured for row
 * striping, selection and focus. DEVOLVIDO, PENDENTE and COMPENSADO each map to their own icon
 * resource. Any other non-null value leaves the label without an icon, since the icon is cleared
 * at the start of every call. No tooltip is set.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Essa class pega o icone de acordo com o valor repassado.
 *
 */
public class IconeEstadoChequeCellRender extends JLabel implements TableCellRenderer
{

  /**
   * Plain 12 point font, set on the label for each non-null value.
   */
  Font f = new java.awt.Font("Segoe UI", 0, 12);
  private Color whiteColor = new Color(255, 255, 255);
  private Color alternateColor = new Color(153, 204, 255);
  private Color selectedColor = new Color(61, 128, 223);
  private static final long serialVersionUID = 1L;
  private JLabel cell = null;

  /**
   * One label is shared by every cell, so its icon is cleared before each cell is drawn.
   */
  private JLabel getCell()
  {
    if (cell == null)
    {
      cell = new JLabel();
    }
    return cell;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column)
  {
    getCell().setIcon(null);
    if (value != null)
    {
      Color bg = selectedColor;
      
      
      // The three checks compare toString text, so a String equal to a constant's text also
      // matches.
      if (value.toString().equals(EstadoCheque.DEVOLVIDO.toString()))
          getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
      if (value.toString().equals(EstadoCheque.PENDENTE.toString()))
          getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif")));
      if (value.toString().equals(EstadoCheque.COMPENSADO.toString()))
          getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
      getCell().setHorizontalAlignment(JLabel.CENTER);
      getCell().setOpaque(true);
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
      getCell().setVisible(true);
      getCell().setFont(f);
      // Focus wins, then unselected cells take colour by row parity (row 5 gives 5 % 2 = 1,
      // white), then selected cells take the selected colour.
      if (hasFocus)
      {
        bg = selectedColor;
        // These calls colour the renderer itself; the label's colours come from the two lines
        // after this if/else.
        setBackground(bg);
        setForeground(selected ? Color.white : Color.black);
      }
      else if (!selected)
      {
        bg = (row % 2) == 0 ? alternateColor : whiteColor;
      }
      else
      {
        bg = selectedColor;
      }
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
    }
    else
    {
      getCell().setText("");
      getCell().setIcon(null);
      // Null cells still follow the stripe or selection colour, so empty rows do not break the
      // pattern.
      getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));

    }
    // The same label is returned for every row.
    return getCell();
  }
}
