/*
 * Draws an Mdfe state column in a JTable as a centred status icon with a tooltip on one lazily
 * created, shared JLabel. For each cell, getTableCellRendererComponent matches the value's text
 * against the EstadoMdfe constants, sets the icon and tooltip, then sets the font, alignment and a
 * background from focus, selection and row parity. Because every cell reuses the one label, each
 * call must overwrite what the previous cell left. The null branch clears the tooltip too.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoMdfe;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconeMdfeCellRender extends JLabel implements TableCellRenderer
{

  /**
   * Plain 12 point font, applied to the label on every non-null render.
   */
  Font f = new java.awt.Font("Segoe UI", 0, 12);
  private Color whiteColor = new Color(255, 255, 255);
  private Color alternateColor = new Color(153, 204, 255);
  /**
   * Used for focused or selected cells, and as the provisional background before the final choice.
   */
  private Color selectedColor = new Color(61, 128, 223);
  private static final long serialVersionUID = 1L;
  /**
   * Created on first use in getCell and returned for every cell afterwards.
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
      // Provisional; it is reassigned once focus, selection and row parity are checked.
      Color bg = selectedColor;
      // Matching compares toString text, so a String equal to a constant's text matches too; the
      // first branch that matches wins.
      if (value.toString().equals(EstadoMdfe.CANCELADO.toString()))
      {
        getCell().setToolTipText("Mdfe Cancelado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clCancelado.gif")));
      }
      else if (value.toString().equals(EstadoMdfe.PENDENTE.toString()))
      {
        getCell().setToolTipText("Mdfe Pendente");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
      }
      else if (value.toString().equals(EstadoMdfe.AUTORIZADO.toString()))
      {
        getCell().setToolTipText("Mdfe Autorizado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clDisponivel.gif")));
      }
      else if (value.toString().equals(EstadoMdfe.DENEGADO.toString()))
      {
        getCell().setToolTipText("Mdfe Denegado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clCadeado.gif")));
      }
      else if (value.toString().equals(EstadoMdfe.PROCESSADO.toString()))
      {
        getCell().setToolTipText("Mdfe processado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago2.gif")));
      }
    else if (value.toString().equals(EstadoMdfe.ENCERRADO.toString()))
      {
        getCell().setToolTipText("Mdfe em processamento");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clEncaminhado.gif")));
      }
      else if (value.toString().equals(EstadoMdfe.FINALIZADO.toString()))
      {
        getCell().setToolTipText("Mdfe finalizado");
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPagoParcial2.gif")));
      }
      else
      {
        // Any value outside the seven listed states shows its own text: a value printing as X
        // gives "Mdfe em análise : Mdfe X".
        getCell().setToolTipText("Mdfe em análise : Mdfe " + value.toString());
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clEfetivar.gif")));
      }
      getCell().setHorizontalAlignment(JLabel.CENTER);
      getCell().setOpaque(true);
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
      getCell().setVisible(true);
      getCell().setFont(f);
      // Focus first forces the selected colour; otherwise an unselected row 6 gives 6 % 2 = 0, the
      // alternate blue, and row 7 gives white.
      if (hasFocus)
      {
        bg = selectedColor;
        // These two calls colour the renderer itself, not the returned label.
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
      // This final pair decides the drawn colours and overrides the provisional ones set above.
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
    }
    else
    {
      // For a null value the text, icon and tooltip are cleared and the row background is applied.
      getCell().setText("");
      getCell().setIcon(null);
      getCell().setToolTipText(null);
      getCell().setBackground((selected || hasFocus) ? selectedColor : ((row % 2) == 0 ? alternateColor : whiteColor));

    }
    // The same label instance is returned for every row.
    return getCell();
  }
}
