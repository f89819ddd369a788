/*
 * Shows an EEstadoMovimentoCarteira value as an icon in a JTable cell. PROCESSADO and CANCELADO
 * each load their own icon resource onto one shared JLabel. That label is then centred, given a 14
 * point font and a background chosen from focus, selection and row parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EEstadoMovimentoCarteira;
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
public class IconeEstadoMovimentoCarteiraCellRender extends JLabel implements TableCellRenderer
{

  /**
   * 14 point here, larger than the 12 point used by the other renderers in this package.
   */
  Font f = new java.awt.Font("Segoe UI", 0, 14);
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
    if (value != null)
    {
      Color bg = selectedColor;

      // The comparison uses toString on both sides, so a String holding the constant's text also
      // matches.
      if (value.toString().equals(EEstadoMovimentoCarteira.PROCESSADO.toString()))
      {
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
      }
      if (value.toString().equals(EEstadoMovimentoCarteira.CANCELADO.toString()))
      {
        getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clRejEntrada.gif")));
      }

      getCell().setHorizontalAlignment(JLabel.CENTER);
      getCell().setOpaque(true);
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
      getCell().setVisible(true);
      getCell().setFont(f);
      // Colour precedence: focus, then unselected rows by parity (even gives the alternate blue,
      // odd gives white), then the selected colour.
      if (hasFocus)
      {
        bg = selectedColor;
        // Targets the renderer, not the returned label.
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
      // The null branch clears text and icon but sets no background, so the label keeps the colour
      // from the last non-null render.
      getCell().setText("");
      getCell().setIcon(null);

    }
    return getCell();
  }
}
