/*
 * Shows a LocalDateTime in a JTable cell as a day/month/year hour:minute:second string, or "SEM
 * REGISTRO" when the value is null. One lazily created JLabel is set up and returned for each
 * cell. Its background comes from focus, selection and row parity, and its text is white on
 * selected rows and black otherwise.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LocalDateTimeCellRendererNormal extends JLabel implements TableCellRenderer {
            
  private Color whiteColor = new Color(255, 255, 255);
  private Color alternateColor = new Color(153, 204, 255);
  private Color selectedColor = new Color(61, 128, 223);                        

  Font f = new Font("Segoe UI", Font.PLAIN, 14);

@SuppressWarnings("FieldMayBeFinal")
private static final long serialVersionUID = 1L;

/**
 * Shared by every painted cell, so the text is rewritten on every call.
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

        // DataUtil.asDate converts the value to a Date for DateUtils.format. HH gives a 24-hour
        // clock, so 3 pm shows as 15. A non-null value of any other type throws ClassCastException
        // at the cast.
        getCell().setText( DateUtils.format(DataUtil.asDate( (LocalDateTime) value ), "dd/MM/yyyy HH:mm:ss" ));                
       } else {
        getCell().setText("SEM REGISTRO");
        getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
        getCell().setForeground(selected ? Color.white : Color.black);
       }
     
        Color bg = selectedColor;
   
        getCell().setHorizontalAlignment(SwingConstants.CENTER);           
        getCell().setOpaque(true);
        // The initial selection colour here is replaced once the focus and selection branch below
        // has chosen bg.
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        getCell().setVisible(true);
        getCell().setFont(f);        

    if (hasFocus) {
        bg = selectedColor;
        setBackground(bg);
        setForeground(selected ? Color.white : Color.black);
    } else if (!selected) {
        // Even rows are light blue and odd rows white: row 12 gives 12 % 2 == 0 and turns blue.
        bg = (row % 2 == 0) ? alternateColor : whiteColor;  
    } else {
        bg = selectedColor;
    }

    getCell().setBackground(bg);
    // Final foreground: white when selected for contrast with the selection colour, black
    // otherwise.
    getCell().setForeground(selected ? Color.white : Color.black); 
     
    return getCell();
}
}
