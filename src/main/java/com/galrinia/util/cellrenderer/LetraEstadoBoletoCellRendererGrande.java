/*
 * Renders a LetraEstadoBoleto as centred HTML text whose style depends on its EstadoBoleto. It
 * also sets a tooltip that repeats the value in a heading. Null cells show "SEM REGISTRO" with no
 * tooltip. One lazily created JLabel is reused for every cell, and its background follows focus,
 * selection and row parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.modelo.LetraEstadoBoleto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LetraEstadoBoletoCellRendererGrande extends JLabel implements TableCellRenderer {
            
  private Color whiteColor = new Color(255, 255, 255);
  private Color alternateColor = new Color(153, 204, 255);
  private Color selectedColor = new Color(61, 128, 223);                        

  Font f = new Font("Segoe UI", Font.PLAIN, 17);

@SuppressWarnings("FieldMayBeFinal")
private static final long serialVersionUID = 1L;

/**
 * Single label returned for all cells, which is why text and tooltip are set on every call,
 * including the null case.
 */
private JLabel cell = null;

private JLabel getCell() {
    if (cell == null) {
	cell = new JLabel();                
    }

    return cell;
}

@Override
public Component getTableCellRendererComponent(JTable table, 
                                               Object value, 
                                               boolean selected, 
                                               boolean hasFocus, 
                                               int row, 
                                               int column) {
    
          String inicio = "";
          String fim = "";
    
         // The cast runs before the Optional is built. Null passes through, but a non-null value
         // of another type throws ClassCastException.
         Optional<LetraEstadoBoleto> valorOpcional = Optional.ofNullable((LetraEstadoBoleto) value);         
         if (valorOpcional.isPresent()) {
             
         // PENDENTE is bold, ACEITO and LIQUIDADO are italic, and RECUSADO is italic with
         // strikethrough. Any other state gets no tags, because inicio and fim stay empty.
         if(valorOpcional.get().getEstado().equals(EstadoBoleto.PENDENTE)) {                         
             inicio = "<b>";
             fim = "</b>";
         } else if(valorOpcional.get().getEstado().equals(EstadoBoleto.ACEITO)) {                         
             inicio = "<i>";
             fim = "</i>"; 
         } else if(valorOpcional.get().getEstado().equals(EstadoBoleto.LIQUIDADO)) {                         
             inicio = "<i>";
             fim = "</i>";
         } else if(valorOpcional.get().getEstado().equals(EstadoBoleto.RECUSADO)) {                         
             inicio = "<i><s>";
             fim = "</s></i>";
         }
         
        // The html wrapper makes JLabel interpret the tags. With state RECUSADO and valor V, the
        // text becomes <html><i><s>V</s></i></html>.
        getCell().setText("<html>"
                + inicio + valorOpcional.get().getValor() + fim
                + "</html>");                
        getCell().setToolTipText("<html>"
                + "<h3>Sacado : " + valorOpcional.get().getValor() + "</h3>"
                + "</html>");
            
       } else {
        getCell().setText("SEM REGISTRO");
        // The tooltip is cleared so a null cell does not show the one left by the previous row.
        getCell().setToolTipText(null);
       }
     
        Color bg = selectedColor;
   
        getCell().setHorizontalAlignment(SwingConstants.CENTER);           
        getCell().setOpaque(true);
        // This background is replaced by the focus and selection branch below.
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        getCell().setVisible(true);
        getCell().setFont(f);        

    if (hasFocus) {
        bg = selectedColor;
        setBackground(bg);
        setForeground(selected ? Color.white : Color.black);
    } else if (!selected) {
        // Even rows are light blue and odd rows white: row 8 gives 8 % 2 == 0 and turns blue.
        bg = (row % 2 == 0) ? alternateColor : whiteColor;  
    } else {
        bg = selectedColor;
    }

    getCell().setBackground(bg);
    // White text on the selection colour, black text elsewhere.
    getCell().setForeground(selected ? Color.white : Color.black); 
     
    return getCell();
}
}
