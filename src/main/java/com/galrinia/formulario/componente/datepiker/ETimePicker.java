/*
 * Extends the LGoodDatePicker time picker so its text field accepts only digits and a colon, up to
 * five characters, and appends the colon once two hour digits are typed. The constructor restyles
 * the menu toggle and both spinner buttons as transparent FlatLaf primary buttons with arrow
 * icons. It then edits the settings the parent already holds to show the spinner buttons, use a
 * pale yellow field and colour invalid times red.
 */
package com.galrinia.formulario.componente.datepiker;

import com.formdev.flatlaf.ui.FlatButtonBorder;
import com.formdev.flatlaf.ui.FlatTextBorder;
import com.github.lgooddatepicker.components.TimePicker;
import com.github.lgooddatepicker.components.TimePickerSettings;
import com.github.lgooddatepicker.components.TimePickerSettings.TimeArea;
import com.galrinia.util.ColorUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ETimePicker extends TimePicker {
    
    public ETimePicker() {
        
            final Color background = new Color(255,255,204);
        // Read once at construction, so the valid, vetoed and disabled text colours follow the
        // foreground as it is at that moment.
        Color calendarForegroundColor = this.getForeground();
        Color textAreaBackgroundNullHora = ColorUtil.darker(background);
        
        super.setBackground(new Color(0,0,0,0));
        
        super.getComponentTimeTextField().setBorder(new FlatTextBorder());
        super.getComponentTimeTextField().setHorizontalAlignment(SwingConstants.CENTER);
        super.getComponentTimeTextField().addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyTyped(KeyEvent e) {
                JTextField campo = (JTextField) e.getSource();
                // The text is read before the new character is inserted, so a length of 4 still
                // admits a fifth character, enough for HH:mm.
                String campo_texto = campo.getText();
                if (campo_texto.length() <= 4) {
                    String caracteres = "0987654321:";
                    // Characters other than digits and the colon are consumed; past 4 characters
                    // the event instead has its character swapped for the VK_CLEAR code.
                    if (!caracteres.contains(e.getKeyChar()+"")) {
                        e.consume();
                    }
                } else {
                    e.setKeyChar((char) KeyEvent.VK_CLEAR);
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Backspace is skipped so that deleting the colon after "14" does not have it put
                // straight back on release.
                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
                    return;
                JTextField campo = (JTextField) e.getSource();
                String texto = campo.getText();
                // Only the hour gets formatted: "14" becomes "14:", while minutes are left as
                // typed. Text that already holds a colon, such as "9:3", is left as typed.
                texto = texto.replaceAll("\\D", "");
                if (!"".equals(texto) && texto.length() == 2 && !campo.getText().contains(":")) {
                    campo.setText(texto.substring(0, 2) + ":");
                }
            }
        });
        
        // The time menu toggle shows the same up arrow icon as the increase button below.
        JButton buttonTime = super.getComponentToggleTimeMenuButton();
        buttonTime.setBorder(new FlatButtonBorder());
        buttonTime.setBackground(new Color(0,0,0,0));
        // Turning opacity off along with the zero-alpha background leaves the FlatButtonBorder and
        // the icon as the visible parts of the button.
        buttonTime.setOpaque(false);
        buttonTime.setFocusPainted(false);
        buttonTime.setCursor(new Cursor(Cursor.HAND_CURSOR));
        buttonTime.setText("");
        buttonTime.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_sort_up_16px.png")));
        
        buttonTime.setHorizontalAlignment(SwingConstants.CENTER);
        buttonTime.setHorizontalTextPosition(SwingConstants.CENTER);
        
        
        // The style class asks FlatLaf to draw this button in its primary style; both spinner
        // buttons below get the same class.
        buttonTime.putClientProperty("FlatLaf.styleClass", "primary");
        
        JButton buttonIncrease = super.getComponentIncreaseSpinnerButton();
        buttonIncrease.setBorder(new FlatButtonBorder());
        buttonIncrease.setFocusPainted(false);
        buttonIncrease.setBackground(new Color(0,0,0,0));
        buttonIncrease.setOpaque(false);
        buttonIncrease.setCursor(new Cursor(Cursor.HAND_CURSOR));
        buttonIncrease.setText("");
        buttonIncrease.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_sort_up_16px.png")));
        
        buttonIncrease.setHorizontalAlignment(SwingConstants.CENTER);
        buttonIncrease.setHorizontalTextPosition(SwingConstants.CENTER);
        
        
        buttonIncrease.putClientProperty("FlatLaf.styleClass", "primary");
        
        
        JButton buttonDecrease = super.getComponentDecreaseSpinnerButton();
        buttonDecrease.setBorder(new FlatButtonBorder());
        buttonDecrease.setFocusPainted(false);
        buttonDecrease.setBackground(new Color(0,0,0,0));
        buttonDecrease.setOpaque(false);
        buttonDecrease.setCursor(new Cursor(Cursor.HAND_CURSOR));
        buttonDecrease.setText("");
        buttonDecrease.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_sort_down_16px.png")));
        
        buttonDecrease.setHorizontalAlignment(SwingConstants.CENTER);
        buttonDecrease.setHorizontalTextPosition(SwingConstants.CENTER);
        
        buttonDecrease.putClientProperty("FlatLaf.styleClass", "primary");
        
        
  // The settings object the parent already holds is edited in place here; no setSettings call
  // follows.
  TimePickerSettings timeSettings = super.getSettings();
  // Showing the spinner buttons makes the increase and decrease buttons styled above visible
  // beside the field.
  timeSettings.setDisplaySpinnerButtons(true);
  timeSettings.setColor(TimeArea.TimePickerTextValidTime, calendarForegroundColor);
    timeSettings.setColor(TimeArea.TimePickerTextInvalidTime, Color.red);
    timeSettings.setColor(TimeArea.TimePickerTextVetoedTime, calendarForegroundColor);
    timeSettings.setColor(TimeArea.TimePickerTextDisabled, calendarForegroundColor);
    // Every field background state shares the pale yellow, so only the red text marks an invalid
    // time.
    timeSettings.setColor(TimeArea.TextFieldBackgroundValidTime, background);
    timeSettings.setColor(TimeArea.TextFieldBackgroundInvalidTime, background);
    timeSettings.setColor(TimeArea.TextFieldBackgroundVetoedTime, background);
    timeSettings.setColor(TimeArea.TextFieldBackgroundDisallowedEmptyTime, background);
    timeSettings.setColor(TimeArea.TextFieldBackgroundDisabled, background);


        
    }
}
