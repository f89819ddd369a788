/*
 * Renders a Produto cell as its photo on one reused JLabel. getTableCellRendererComponent casts
 * the value to Produto and chooses the background from focus, selection and row parity. It then
 * passes the product, the label and that colour to setarImagemProduto. The helper reads the global
 * EMPRESA_CONFIGURACAO on FormPrincipal to decide whether the picture comes from a directory path
 * stored on the product or from its stored photo. When the chosen source is missing, the label has
 * no icon.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.util.InserirImagemJLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class IconeFotoProduto extends JLabel implements TableCellRenderer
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
      // The column's values must be Produto objects; any other type makes this cast throw
      // ClassCastException.
      Produto p = (Produto) value;
      Color bg = selectedColor;

      getCell().setHorizontalAlignment(JLabel.CENTER);
      getCell().setOpaque(true);
      getCell().setBackground(bg);
      getCell().setForeground(selected ? Color.white : Color.black);
      getCell().setVisible(true);
      getCell().setFont(f);
      // Focus first, then unselected rows by parity, then selected; for example an unselected row
      // 1 gets white.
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
      // Runs after the colours are set, and it writes the same background again at its end.
      this.setarImagemProduto(p, getCell(), bg);
    }
    else
    {
      getCell().setText("");
      getCell().setIcon(null);

    }
    return getCell();
  }

  private void setarImagemProduto(Produto produto, JLabel botao, Color bg)
  {

    botao.setSize(40, 40);

    // When directory photos are switched on, only the path is consulted, even if a stored photo
    // exists; a null, empty or whitespace-only path clears the icon.
    if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos())
    {
      if (StringUtils.isNotBlank(produto.getEnderecoFotoDiretorio()))
      {
        InserirImagemJLabel.setarImagem(produto.getEnderecoFotoDiretorio(), botao);
      }
      else
      {
        botao.setIcon(null);
      }
    }
    else if (produto.getFoto() != null)
    {
      InserirImagemJLabel.setarImagem(produto.getFoto(), botao);
    }
    else
    {
      botao.setIcon(null);
    }
    botao.setBackground(bg);

  }
}
