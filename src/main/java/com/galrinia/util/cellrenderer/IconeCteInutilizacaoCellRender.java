/*
 * Renders an EstadoEventoCTe value as a status icon with a tooltip on one shared JLabel, using the
 * same striping and selection colours as the other renderers in this package. Only PENDENTE and
 * VINCULADO get an icon and a tooltip. Every call first blanks both, so any other value shows an
 * empty coloured cell.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoEventoCTe;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconeCteInutilizacaoCellRender extends JLabel implements TableCellRenderer
{

  Font f = new java.awt.Font("Segoe UI", 0, 12);
  private Color whiteColor = new Color(255, 255, 255);
  private Color alternateColor = new Color(153, 204, 255);
  private Color selectedColor = new Color(61, 128, 223);
  private static final long serialVersionUID = 1L;
  private JLabel cell = null;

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
    // The label is reused across rows, so without this reset a row with an unmatched state would
    // show the previous row's icon and tooltip.
    getCell().setIcon(null);
    getCell().setToolTipText(null);
    if (value != null)
    {
      Color bg = selectedColor;

      // The value is compared by its toString text, so either the constant or a String with the
      // same text matches.
      if (value.toString().equals(EstadoEventoCTe.PENDENTE.toString()))
      {
        getCell().setToolTipText("Evento pendente");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
      }
      if (value.toString().equals(EstadoEventoCTe.VINCULADO.toString()))
      {
        getCell().setToolTipText("Evento vinculado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
      }

      getCell().setHorizontalAlignment(JLabel.CENTER);
      getCell().setOpaque(true);
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
      getCell().setVisible(true);
      getCell().setFont(f);
      // Precedence is focus, then unselected by row parity, then selected; for example an
      // unselected, unfocused row 2 gets the alternate blue.
      if (hasFocus)
      {
        bg = selectedColor;
        // Applies to the renderer itself, not to the label that is returned.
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
      // Even a null cell gets the stripe or selection colour, so empty rows keep the pattern.
      getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));

    }
    return getCell();
  }
}
