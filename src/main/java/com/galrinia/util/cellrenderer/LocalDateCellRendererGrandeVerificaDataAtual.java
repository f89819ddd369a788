/*
 * Shows a LocalDate in a JTable cell as day/month/year text, or "SEM REGISTRO" when the value is
 * null. The text colour comes from DataUtil.compararDataAtual: red when it returns true, blue when
 * it returns false, and white on selected rows. One lazily created JLabel is reused for every
 * cell, with the shared background rule for focus, selection and row parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.time.LocalDate;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LocalDateCellRendererGrandeVerificaDataAtual extends JLabel implements TableCellRenderer {
            
  private final Color whiteColor = new Color(255, 255, 255);
  private final Color alternateColor = new Color(153, 204, 255);
  private final Color selectedColor = new Color(61, 128, 223);
  private final Font f = new Font("Segoe UI", Font.PLAIN, 17);

@SuppressWarnings("FieldMayBeFinal")
private static final long serialVersionUID = 1L;

/**
 * Reused for each painted cell, so the text is reset on every call.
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
    
         Optional<Object> valorOpcional = Optional.ofNullable(value);         
         if (valorOpcional.isPresent()) {
             
        // Converts the value to a Date through DataUtil.asDate, then formats it with a zero-padded
        // day and month and a four-digit year. A non-null value that is not a LocalDate throws
        // ClassCastException here.
        getCell().setText(DateUtils.format(DataUtil.asDate( (LocalDate) value), "dd/MM/yyyy" ));
            
       } else {
        getCell().setText("SEM REGISTRO");
        getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
        getCell().setForeground(selected ? Color.white : Color.black);
       }
     
        Color bg = selectedColor;
   
        getCell().setHorizontalAlignment(SwingConstants.CENTER);           
        getCell().setOpaque(true);
        // This first background is overwritten by the focus and selection branch below.
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        getCell().setVisible(true);
        getCell().setFont(f);        

    if (hasFocus) {
        bg = selectedColor;
        setBackground(bg);
        setForeground(selected ? Color.white : Color.black);
    } else if (!selected) {
        // Unselected, unfocused rows alternate: row 10 gives 10 % 2 == 0 and turns light blue, row
        // 11 turns white.
        bg = (row % 2 == 0) ? alternateColor : whiteColor;  
    } else {
        bg = selectedColor;
    }

    getCell().setBackground(bg);
    Color cor = Color.BLACK;
    
    // This choice replaces the foreground set earlier in the method. Selection always wins with
    // white, whatever compararDataAtual returns.
    if(DataUtil.compararDataAtual((LocalDate) value)) {
     cor = selected ? Color.white : Color.RED;
    } else {
     cor = selected ? Color.white : Color.BLUE;
    }
   
        
    getCell().setForeground(cor); 
     
    return getCell();
}
}
