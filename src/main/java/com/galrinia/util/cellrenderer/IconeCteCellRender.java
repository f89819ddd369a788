/*
 * Draws a Cte state column in a JTable as a centred status icon with a tooltip, on a striped
 * background. For each cell the table calls getTableCellRendererComponent, which compares the
 * value's text with the text of each EstadoCte constant, picks an icon resource and a tooltip,
 * then colours one lazily created JLabel and returns it. That single label serves every cell of
 * the column, so each call overwrites the icon, tooltip and colours left by the cell drawn before
 * it.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoCte;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconeCteCellRender extends JLabel implements TableCellRenderer
{

  /**
   * Style 0 is Font.PLAIN; this 12 point font is applied to the label on every non-null render.
   */
  Font f = new java.awt.Font("Segoe UI", 0, 12);
  private Color whiteColor = new Color(255, 255, 255);
  /**
   * Background for even rows (0, 2, 4, ...) when the cell is neither selected nor focused; odd
   * rows get whiteColor.
   */
  private Color alternateColor = new Color(153, 204, 255);
  private Color selectedColor = new Color(61, 128, 223);
  private static final long serialVersionUID = 1L;
  /**
   * Created on the first call to getCell and reused afterwards; the returned component is always
   * this label, never the renderer itself.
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
      // Provisional value only; it is replaced below once focus, selection and row parity are
      // known.
      Color bg = selectedColor;
      // Matching is by toString on both sides, so a String holding a constant's text matches as
      // well as the constant itself; the first branch that matches wins.
      if (value.toString().equals(EstadoCte.CANCELADO.toString()))
      {
        getCell().setToolTipText("Cte Cancelado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clCancelado.gif")));
      }
      else if (value.toString().equals(EstadoCte.PENDENTE.toString()))
      {
        getCell().setToolTipText("Cte Pendente");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
      }
      else if (value.toString().equals(EstadoCte.AUTORIZADO.toString()))
      {
        getCell().setToolTipText("Cte Autorizado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clDisponivel.gif")));
      }
      else if (value.toString().equals(EstadoCte.DENEGADO.toString()))
      {
        getCell().setToolTipText("Cte Denegado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clCadeado.gif")));
      }
      else if (value.toString().equals(EstadoCte.PROCESSADO.toString()))
      {
        getCell().setToolTipText("Cte processado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago2.gif")));
      }
    else if (value.toString().equals(EstadoCte.EM_PROCESSAMENTO.toString()))
      {
        getCell().setToolTipText("Cte em processamento");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clAdvertencia.gif")));
      }
      else if (value.toString().equals(EstadoCte.FINALIZADO.toString()))
      {
        getCell().setToolTipText("Cte finalizado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPagoParcial2.gif")));
      }
      else
      {
        // Any value matching none of the seven states lands here, and its own text goes into the
        // tooltip: a value printing as X gives "Cte em análise : Cte X".
        getCell().setToolTipText("Cte em an\u00e1lise : Cte " + value.toString());
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clEfetivar.gif")));
      }
      getCell().setHorizontalAlignment(JLabel.CENTER);
      getCell().setOpaque(true);
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
      getCell().setVisible(true);
      getCell().setFont(f);
      // Focus comes first and forces the selected colour even on an unselected cell; otherwise an
      // unselected row 3 gives 3 % 2 = 1, white, and row 4 gives the alternate blue.
      if (hasFocus)
      {
        bg = selectedColor;
        // These two calls go to the renderer object, not to the returned label; the label's
        // colours come from the writes after this if/else.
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
      // This final pair overrides the provisional colours set above and decides what is drawn.
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
    }
    else
    {
      // For a null value the text and icon are cleared and the row colour is set. The tooltip
      // stays as the last call left it.
      getCell().setText("");
      getCell().setIcon(null);
      getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));

    }
    // The same label instance is returned for every cell; the table paints it and then reuses it
    // for the next one.
    return getCell();
  }
}
