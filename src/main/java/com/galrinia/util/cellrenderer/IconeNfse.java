/*
 * Draws an EstadoNfse value as a status PNG icon, with no tooltip, on one shared JLabel coloured
 * by focus, selection and row parity. PROCESSADA, PENDENTE, SUBSTITUIDA and CANCELADA each have
 * their own image. Any other non-null value shows the error image, so a state outside these four
 * is still marked visibly. The label is created on first use and returned for every cell, so each
 * call replaces the icon and colours of the previous one.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoNfse;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconeNfse extends JLabel implements TableCellRenderer
{

  /**
   * Plain 12 point font, set on the label for each non-null value.
   */
  Font f = new java.awt.Font("Segoe UI", 0, 12);
  private Color whiteColor = new Color(255, 255, 255);
  private Color alternateColor = new Color(153, 204, 255);
  private Color selectedColor = new Color(61, 128, 223);
  private static final long serialVersionUID = 1L;
  /**
   * Lazily created by getCell and shared by all cells the renderer draws.
   */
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
    if (value != null)
    {
      Color bg = selectedColor;
      // Comparison is by toString text on both sides; the first matching branch sets the icon.
      if (value.toString().equals(EstadoNfse.PROCESSADA.toString()))
      {
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-pago.png")));
      }else if (value.toString().equals(EstadoNfse.PENDENTE.toString()))
      {
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-pendente-novo.png")));
      }
      else if (value.toString().equals(EstadoNfse.SUBSTITUIDA.toString()))
      {
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-cancelado.png")));
      }
      else if (value.toString().equals(EstadoNfse.CANCELADA.toString()))
      {
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/alert-stop2.png")));
      }
      else
      {

        // Reached by any value whose text matches none of the four constants, so an unmatched
        // state never keeps the previous row's icon.
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-erro.png")));
      }
      getCell().setHorizontalAlignment(JLabel.CENTER);
      getCell().setOpaque(true);
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
      getCell().setVisible(true);
      getCell().setFont(f);
      // Precedence: focus gives the selected colour, an unselected cell takes colour by parity
      // (row 0 blue, row 1 white), and a selected but unfocused cell takes the selected colour.
      if (hasFocus)
      {
        bg = selectedColor;
        // Acts on the renderer object, not on the label that is returned.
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
      // The last background and foreground write, which decides what the cell shows.
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
    }
    else
    {
      // A null value clears the text and the icon left on the label by the previous cell, and
      // takes the colour of its row.
      getCell().setText("");
      getCell().setIcon(null);
      getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
    }
    // Returns the shared label, which the table paints before reusing it.
    return getCell();
  }
}
