/*
 * Renders a cell that holds raw image bytes as a picture on one reused JLabel, falling back to a
 * default product icon from the class path. The background follows focus, selection and row
 * parity. setarImagemProduto then sizes the label to 40 by 40 and hands the bytes to
 * InserirImagemJLabel.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.util.InserirImagemJLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconeFotoProdutoView extends JLabel implements TableCellRenderer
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
    if (value != null)
    {
      // The column's values must be byte arrays; anything else makes this cast throw
      // ClassCastException.
      byte[] p = (byte[]) value;
      Color bg = selectedColor;

      getCell().setHorizontalAlignment(JLabel.CENTER);
      getCell().setOpaque(true);
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
      getCell().setVisible(true);
      getCell().setFont(f);
      // Precedence is focus, then unselected rows by parity (even gives blue, odd gives white),
      // then the selected colour.
      if (hasFocus)
      {
        bg = selectedColor;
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
      this.setarImagemProduto(p, getCell(), bg);
    }
    else
    {
      getCell().setText("");
      // A null value shows the default product icon rather than an empty cell, but no background
      // is set on this path.
      getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icon-produto.png")));

    }
    return getCell();
  }

  private void setarImagemProduto(byte[] foto, JLabel botao, Color bg)
  {

    botao.setSize(40, 40);


    // The only caller passes the array from its non-null branch, so from there the first branch is
    // the one taken.
    if (foto != null)
    {
      InserirImagemJLabel.setarImagem(foto, botao);
    }
    else
    {
      botao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/icon-produto.png")));
    }

    botao.setBackground(bg);

  }
}
