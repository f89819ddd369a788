package com.galrinia.formulario.componente.datepiker;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.optionalusertools.DateHighlightPolicy;
import com.github.lgooddatepicker.optionalusertools.DateVetoPolicy;
import com.github.lgooddatepicker.zinternaltools.HighlightInformation;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Month;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Date picker styled for the application, with a typing mask that builds dd/MM/yyyy, the same
 * format set in setSettings.
 */
public class D2DatePicker extends DatePicker {
    
    public static final Color COR_PRIMARIA = new Color(86, 118, 208);
    public static final Color COR_PRIMARIA_CLARA = new Color(232, 238, 255);
    public static final Color COR_SECUNDARIA = new Color(86, 118, 208);
    public static final Color COR_PERIGO_CANCELAR = new Color(255, 107, 129);
    public static final Color COR_FUNDO_BRANCO = new Color(250, 252, 252);
    public static final Color COR_TEXTO_NORMAL  = new Color(35, 35, 35);
    
    public static final Color COR_GRADIENT_TOP = new Color(6, 174, 244);
    public static final Color COR_GRADIENT_BOTTOM = new Color(8, 142, 254);
    public static final Color COR_GRADIENT_TOP2 = new Color(20,145,198);
    public static final Color COR_GRADIENT_BOTTOM2 = new Color(22,121,206);
    
    
    public D2DatePicker(){
        
        // BOTAO CALENDARIO
        JButton button = super.getComponentToggleCalendarButton();
        button.setBorder(null);
        button.setFocusPainted(false);
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Clears any text so the toggle button shows only the calendar icon.
        button.setText("");
        button.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icons8_sign_up_in_calendar_20px.png")));
        // This UI paints its gradient only when the button is opaque; otherwise just the icon and
        // text are drawn.
        button.setUI(new ButtonUI());
        
        // CAMPO DATA
        super.getComponentDateTextField().setHorizontalAlignment(JTextField.CENTER);
        super.getComponentDateTextField().setBorder(BorderFactory.createMatteBorder(0,0,1,0, COR_PRIMARIA));
        // Tints the field while it has focus and returns it to white when focus leaves.
        super.getComponentDateTextField().addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                getComponentDateTextField().setBackground(Color.WHITE);
            }

            @Override
            public void focusGained(FocusEvent e) {
                getComponentDateTextField().setBackground(COR_PRIMARIA_CLARA);
            }

        });
        // MASCARA NO CAMPO
        super.getComponentDateTextField().addKeyListener(new KeyAdapter() {
            // keyTyped runs before the character is inserted, so the length checked excludes the
            // key being typed. Up to 9 characters, anything but digits and '/' is dropped.
            @Override
            public void keyTyped(KeyEvent e) {
                String date = getComponentDateTextField().getText(); 
                
                if(date.length() <=9){
                    String caracteres = "0987654321/"; 
                    if(!caracteres.contains(e.getKeyChar()+"")){
                        e.consume();
                    }
                }else{
                     // From 10 characters, the length of dd/MM/yyyy, the typed character is
                     // replaced with '\f' instead of being consumed.
                     e.setKeyChar('\f');
                }           
            }

            @Override
            public void keyReleased(KeyEvent e) {

                // Skipping Backspace keeps deletion possible: removing the slash from "12/" leaves
                // two digits, which would otherwise put the slash straight back.
                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) { // if backspace pressed do nothing.       
                    return;
                }

                JTextField campo = ((JTextField) e.getSource());
                // Slashes are stripped and re-inserted from the digit count: "1234" becomes
                // "12/34/", "12345678" becomes "12/34/5678". Counts 1, 3, 5, 6 and 7 leave the
                // text as typed.
                String date = campo.getText().replaceAll("\\D", "");

                if (!"".equals(date) && date.length() == 2) { // format for date
                    campo.setText(date.substring(0, 2) + "/");
                } else if (!"".equals(date) && date.length() == 4) { // format for date/month
                    campo.setText(date.substring(0, 2) + "/" + date.substring(2, 4) + "/");
                } else if (!"".equals(date) && date.length() == 8) { // format for date/month/year
                    campo.setText(date.substring(0, 2) + "/" + date.substring(2, 4) + "/" + date.substring(4, 8));
                }
            }
        });
    }
    
    @Override
    public void setSettings(DatePickerSettings dateSettings){
        
        if (dateSettings == null) {
            dateSettings = new DatePickerSettings();
        }
        
        dateSettings.setBorderCalendarPopup (BorderFactory.createLineBorder(new Color(77,164,235), 1) );
        // These names only label the slots below and do not describe the colours: CYAN, GREEN and
        // YELLOW share one near-white, RED is white and BLUE a dark grey.
        Color CYAN=new Color(250, 252, 252);
        Color GREEN=new Color(250, 252, 252);
        Color YELLOW = new Color(250, 252, 252);
        Color ORANGE=COR_PRIMARIA;
        Color PINK=new Color(192,217,250);
        Color WHITE=Color.WHITE;
        Color BLUE=new Color(35, 35, 35);
        Color RED=Color.WHITE;
        Color MAGENTA=Color.black;
        
//       The background color for the calendar panel which displays the dates of the month.
        dateSettings.setColor(DatePickerSettings.DateArea.CalendarBackgroundNormalDates, CYAN);
//       The background color for the overall calendar panel.
        dateSettings.setColor(DatePickerSettings.DateArea.BackgroundOverallCalendarPanel, GREEN);
//       The background color for the menu which shows the current month and year.
        dateSettings.setColor(DatePickerSettings.DateArea.BackgroundMonthAndYearMenuLabels, YELLOW);
        //       The background color for the 'Today' label.
        dateSettings.setColor(DatePickerSettings.DateArea.BackgroundTodayLabel, YELLOW);
//       The background color for the 'Clear' label.
        dateSettings.setColor(DatePickerSettings.DateArea.BackgroundClearLabel, YELLOW);
//       The background color for the previous / next month navigation buttons.
        dateSettings.setColor(DatePickerSettings.DateArea.BackgroundMonthAndYearNavigationButtons, CYAN);
//       The background color for the top left corner label, just above the week days.
        dateSettings.setColor(DatePickerSettings.DateArea.BackgroundTopLeftLabelAboveWeekNumbers, ORANGE);
//       The background color for the currently selected date.
        dateSettings.setColor(DatePickerSettings.DateArea.CalendarBackgroundSelectedDate, PINK);
//       The border color for the currently selected date.
        dateSettings.setColor(DatePickerSettings.DateArea.CalendarBorderSelectedDate, WHITE);
//       The background color for the row of week day labels, like "Sun Mon Tue Wed".       
        dateSettings.setColorBackgroundWeekdayLabels(ORANGE, true);
//       The background color for the column of calendar week number labels, like "Wk".
        dateSettings.setColorBackgroundWeekNumberLabels(ORANGE, true);
//        The color for menu text, like "July 2015".
        dateSettings.setColor(DatePickerSettings.DateArea.TextMonthAndYearMenuLabels, BLUE);
        //       The color for the navigation buttons which navigate between months.
        dateSettings.setColor(DatePickerSettings.DateArea.TextMonthAndYearNavigationButtons, BLUE);
        //       The text color for 'Today'.
        dateSettings.setColor(DatePickerSettings.DateArea.TextTodayLabel, BLUE);
        //      The text color for 'Clear'.
        dateSettings.setColor(DatePickerSettings.DateArea.TextClearLabel, BLUE);
//       The text color of the calendar dates in the grid of dates.
        dateSettings.setColor(DatePickerSettings.DateArea.CalendarTextNormalDates, MAGENTA);
//       The text color of the weekday labels, like "Sun Mon Tue Wed".
        dateSettings.setColor(DatePickerSettings.DateArea.CalendarTextWeekdays, RED);
//       The text color of the calendar week number labels, like "Wk".
        dateSettings.setColor(DatePickerSettings.DateArea.CalendarTextWeekNumbers, RED);
//       The background color for the navigation labels within the calendar panel on hover. Note: This includes the 'today' label, and the 'clear' label.
        dateSettings.setColor(DatePickerSettings.DateArea.BackgroundCalendarPanelLabelsOnHover, COR_PRIMARIA);
//        The text color for the navigation labels within the calendar panel on hover.
        dateSettings.setColor(DatePickerSettings.DateArea.TextCalendarPanelLabelsOnHover, YELLOW);
//        The font of the currently displayed valid date.
        dateSettings.setFontValidDate(new Font("Segoe UI Semibold", 0, 14));
        // Marks today, Saturdays and Sundays in the popup.
        dateSettings.setHighlightPolicy(new LightHighlightPolicy());   
        
        // Must stay dd/MM/yyyy to agree with the typing mask built in the constructor.
        dateSettings.setFormatForDatesBeforeCommonEra("dd/MM/yyyy");
        dateSettings.setFormatForDatesCommonEra("dd/MM/yyyy");
        
        super.setSettings(dateSettings);
    }
    
    /**
     * Accepts only dates strictly between 31 Dec 1900 and 31 Dec 2099, so both of those days are
     * vetoed as well.
     */
    public static class ValidaRangeDateVetoPolicy  implements DateVetoPolicy{
        @Override
        public boolean isDateAllowed(LocalDate date) {
            LocalDate dataMaxima = LocalDate.of(2099, Month.DECEMBER, 31);
            LocalDate dataMinima = LocalDate.of(1900, Month.DECEMBER, 31);
            return date.isAfter(dataMinima) && date.isBefore(dataMaxima);
        }
    }
    
    /**
     * Essa classe mostra o dia de hoje, e finais de semana.
     */
    @SuppressWarnings("ClassWithoutLogger")
    private static class LightHighlightPolicy implements DateHighlightPolicy {

        @Override
        public HighlightInformation getHighlightInformationOrNull(LocalDate date) {
            // Today is tested first, so a today that falls on a weekend shows "Hoje" rather than
            // the weekend label.
            if (date.isEqual(LocalDate.now())) {
                return new HighlightInformation(new Color(56,173,169), new Color(255,255,255), "Hoje");
            } else if (date.getDayOfWeek() == DayOfWeek.SATURDAY) {
                // Return highlight information for saturdays.
                return new HighlightInformation(new Color(220,221,225), new Color(35, 35, 35), "Sabado");
            } else if (date.getDayOfWeek() == DayOfWeek.SUNDAY) {
                // Return highlight information for sundays.
                return new HighlightInformation(new Color(220,221,225), new Color(35, 35, 35), "Domingo");
            } else {
                // Returning null means the date should not be highlighted at all.
                return null;
            }
        }
    }
    
    /**
     * Gradient background UI for the calendar toggle button.
     */
    public class ButtonUI extends BasicButtonUI {

        // Button default size.
        public static final int BUTTON_WIDTH = 25;
        public static final int BUTTON_HEIGHT = 25;

        @Override
        public void paint(Graphics g, JComponent c) {
            // Get the current button to use it for rendering.
            AbstractButton button = (AbstractButton) c;
            // Get the graphics 2D since it is easier to work with
            Graphics2D g2d = (Graphics2D) g;
            if (button.isOpaque()) {
                // Rollover must be enabled for isRollover below to ever become true.
                button.setRolloverEnabled(true);
                button.setForeground(Color.white);

                int buttonWidth = button.getWidth(); // Get the current width of the button.

                // Hover is tested before the enabled state, so it takes precedence over the
                // default gradient.
                if (button.getModel().isRollover()) { // If the mouse is over the button.
                    GradientPaint gp = new GradientPaint(0.0f, 0.0f, COR_GRADIENT_TOP, 0.0f, button.getHeight(), COR_GRADIENT_BOTTOM);
                    g2d.setPaint(gp);           
                }           
                else if (button.isEnabled()) { // If the button is enable (default state).
                    GradientPaint gp = new GradientPaint(0.0f, 0.0f, COR_GRADIENT_TOP, 0.0f, button.getHeight(), COR_PRIMARIA);
                    g2d.setPaint(gp);
                }
                else { // If the button is disabled.
                    // Cyclic gradient repeating every 15 pixels, so the grey bands tile down a
                    // disabled button.
                    GradientPaint gp = new GradientPaint(0.0f, 0.0f, Color.LIGHT_GRAY, 0.0f, 15.000001f, Color.GRAY, true);
                    g2d.setPaint(gp);
                }
                // Enable anti aliasing.
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Fill the button background.
                g2d.fillRect(0, 0, buttonWidth, button.getHeight());
            }
            // Paint the button text and icons.
            super.paint(g, button);
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            // Take the biggest of the current size of the component and the default size.
            AbstractButton button = (AbstractButton) c;
            // Never smaller than 25x25: a 20x30 button reports 25x30.
            int width = Math.max(button.getWidth(), BUTTON_WIDTH);
            int height = Math.max(button.getHeight(), BUTTON_HEIGHT);
            
            return new Dimension(width, height);
        }

    }
}
