/*
 * Extends the LGoodDatePicker date picker with a transparent, underlined text field that accepts
 * only digits and slashes and inserts the slashes as a day-month-year date is typed. Overriding
 * setSettings restyles every settings object handed to the picker in a pale yellow palette, and a
 * null argument gets a fresh default object with the same styling. It also sets the dd/MM/yyyy
 * format and a policy that highlights today and weekends. Public nested types supply a fixed-range
 * veto policy and a gradient button UI built on the colour constants. The accessors at the end
 * convert the selected LocalDate to and from java.util.Date, and to start-of-day or end-of-day
 * LocalDateTime values, through DataUtil.
 */
package com.galrinia.formulario.componente.datepiker;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DatePickerSettings.DateArea;
import com.github.lgooddatepicker.optionalusertools.DateHighlightPolicy;
import com.github.lgooddatepicker.optionalusertools.DateVetoPolicy;
import com.github.lgooddatepicker.zinternaltools.HighlightInformation;
import com.galrinia.util.ColorUtil;
import com.galrinia.util.DataUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * classe de suporte por componente de formulario
 */
public class D2DatePicker extends DatePicker {

    /**
     * Shared palette: COR_PRIMARIA colours the text field underline here and ends ButtonUI's
     * enabled gradient, while COR_GRADIENT_TOP and COR_GRADIENT_BOTTOM feed its rollover fill.
     */
    public static final Color COR_PRIMARIA = new Color(86, 118, 208);
    public static final Color COR_PRIMARIA_CLARA = new Color(232, 238, 255);
    public static final Color COR_SECUNDARIA = new Color(86, 118, 208);
    public static final Color COR_PERIGO_CANCELAR = new Color(255, 107, 129);
    public static final Color COR_FUNDO_BRANCO = new Color(250, 252, 252);
    public static final Color COR_TEXTO_NORMAL = new Color(35, 35, 35);
    public static final Color COR_GRADIENT_TOP = new Color(6, 174, 244);
    public static final Color COR_GRADIENT_BOTTOM = new Color(8, 142, 254);
    public static final Color COR_GRADIENT_TOP2 = new Color(20, 145, 198);
    public static final Color COR_GRADIENT_BOTTOM2 = new Color(22, 121, 206);

    
    /**
     * Restyles components the parent picker already built. The calendar toggle loses its border,
     * focus ring and text in favour of an icon, and the text field becomes centred, transparent
     * and underlined. Two key handlers on the field then filter and format typed dates.
     */
    public D2DatePicker() {

        JButton button = super.getComponentToggleCalendarButton();
        button.setBorder(null);
        
        button.setFocusPainted(false);
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        button.setText("");
        button.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icons8_calendar_20px.png")));
        // An alpha of zero makes the colour fully transparent, so whatever lies behind shows
        // through; the same zero-alpha colour is applied to the text field and the picker itself
        // below.
        button.setBackground(new Color(0, 0, 0, 0));
     
        super.getComponentDateTextField().setHorizontalAlignment(SwingConstants.CENTER);
        super.getComponentDateTextField().setBackground(new Color(0, 0, 0, 0));
        super.setBackground(new Color(0, 0, 0, 0));

        // Insets of 0,0,1,0 draw only a one-pixel bottom edge, giving an underline instead of a
        // box.
        super.getComponentDateTextField().setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, COR_PRIMARIA));
        super.getComponentDateTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // keyTyped sees the text before the typed character is inserted, so a length of 9
                // still admits a tenth character, exactly the length of dd/MM/yyyy.
                String campo_texto = getComponentDateTextField().getText();
                if (campo_texto.length() <= 9) {
                    String caracteres = "0987654321/";
                    // The char is turned into a one-character string so contains can test it;
                    // letters, spaces and any other character outside digits and the slash are
                    // consumed and never reach the field.
                    if (!caracteres.contains(e.getKeyChar()+"")) {
                        e.consume();
                    }
                } else {
                    // Once the text is longer than 9 characters the event is not consumed; instead
                    // its character is swapped for the VK_CLEAR code.
                    e.setKeyChar((char) KeyEvent.VK_CLEAR);
                }
            }
            
            @Override
            public void keyReleased(KeyEvent e) {
                // Skipping backspace lets the user delete a slash; otherwise "12/" would shrink to
                // "12" and get its slash back on release. Keys that type nothing, such as arrows,
                // Home or Shift, are skipped too, so moving the caret leaves the text as it is.
                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
                    return;
                JTextField campo = (JTextField) e.getSource();
                String texto = campo.getText();
                // Every non-digit, including slashes the code inserted earlier, is stripped so the
                // digit count alone decides the layout.
                texto = texto.replaceAll("\\D", "");
                // Typing 0 then 1 gives two digits and the text "01/". A third digit leaves "01/2"
                // as it is until the fourth makes four digits, rebuilt as "01/23/".
                if (!"".equals(texto) && texto.length() == 2) {
                    campo.setText(texto.substring(0, 2) + "/");
                }
                else if (!"".equals(texto) && texto.length() == 4) {
                    campo.setText(texto.substring(0, 2) + "/" + texto.substring(2, 4) + "/");
                }
                else if (!"".equals(texto) && texto.length() == 8) {
                    // Eight digits are rebuilt as dd/MM/yyyy; counts of 1, 3, 5, 6 and 7 leave the
                    // text untouched, so slashes are only added at these three points.
                    campo.setText(texto.substring(0, 2) + "/" + texto.substring(2, 4) + "/"
                            + texto.substring(4, 8));//substitui o texto digitado no campo
                }

            }

        });
    }

    /**
     * Writes this component's colour scheme, highlight policy and format over the given settings,
     * whatever the caller set, then passes them to the parent.
     */
    @Override
    public void setSettings(DatePickerSettings settings) {
        if (settings == null) {
            settings = new DatePickerSettings();
        }
        final Color background = new Color(255,255,204);
        // The same pale yellow is used for every text field background state below, so validity
        // shows only through the text colour, which is red for an invalid date.
        Color textAreaBackgroundNull = background;
        // The calendar panels and date buttons use the shade ColorUtil.darker derives from the
        // field colour, so they differ from the text field.
        Color calendarBackgroundColor = ColorUtil.darker(background);
        // Read when setSettings runs; a foreground set on the picker afterwards is not carried
        // into these settings.
        Color calendarForegroundColor = this.getForeground();

        Color calendarButtonBackgroundColor = ColorUtil.darker(background);
        Color calendarBackgroundSelected = new Color(0x77, 0xc1, 0xfc);
        Color calendarBorderColor = new Color(0x66, 0x66, 0x66);
        Color writtenTextFieldTextInvalid = Color.red;

        settings.setColor(DateArea.CalendarBackgroundNormalDates, calendarButtonBackgroundColor);
        settings.setColor(DateArea.BackgroundOverallCalendarPanel, calendarBackgroundColor);
        settings.setColor(DateArea.BackgroundMonthAndYearMenuLabels, calendarBackgroundColor);
        settings.setColor(DateArea.BackgroundTodayLabel, calendarBackgroundColor);
        settings.setColor(DateArea.BackgroundClearLabel, calendarBackgroundColor);
        settings.setColor(DateArea.BackgroundMonthAndYearNavigationButtons, calendarButtonBackgroundColor);
        settings.setColor(DateArea.BackgroundTopLeftLabelAboveWeekNumbers, calendarBackgroundColor);
        settings.setColor(DateArea.CalendarBackgroundSelectedDate, calendarBackgroundSelected);
        settings.setColor(DateArea.CalendarBorderSelectedDate, calendarBackgroundSelected);
        settings.setColor(DateArea.TextMonthAndYearMenuLabels, calendarForegroundColor);
        settings.setColor(DateArea.TextMonthAndYearNavigationButtons, calendarForegroundColor);
        settings.setColor(DateArea.TextTodayLabel, calendarForegroundColor);
        settings.setColor(DateArea.TextClearLabel, calendarForegroundColor);
        settings.setColor(DateArea.TextCalendarPanelLabelsOnHover, calendarForegroundColor);
        settings.setColor(DateArea.CalendarTextNormalDates, calendarForegroundColor);
        settings.setColor(DateArea.CalendarTextWeekdays, calendarForegroundColor);
        settings.setColor(DateArea.CalendarTextWeekNumbers, calendarForegroundColor);
        settings.setColor(DateArea.BackgroundCalendarPanelLabelsOnHover, calendarButtonBackgroundColor);
        settings.setColor(DateArea.TextFieldBackgroundDisallowedEmptyDate, textAreaBackgroundNull);
        settings.setColor(DateArea.TextFieldBackgroundInvalidDate, textAreaBackgroundNull);
        settings.setColor(DateArea.TextFieldBackgroundValidDate, textAreaBackgroundNull);
        settings.setColor(DateArea.TextFieldBackgroundVetoedDate, textAreaBackgroundNull);
        settings.setColor(DateArea.TextFieldBackgroundDisabled, textAreaBackgroundNull);

        settings.setColor(DateArea.DatePickerTextInvalidDate, writtenTextFieldTextInvalid);
        settings.setColor(DateArea.DatePickerTextValidDate, calendarForegroundColor);
        settings.setColor(DateArea.DatePickerTextVetoedDate, calendarForegroundColor);
        settings.setColor(DateArea.DatePickerTextDisabled, calendarForegroundColor);

        settings.setColorBackgroundWeekdayLabels(background, true);
        settings.setColorBackgroundWeekNumberLabels(background, true);

        settings.setBorderPropertiesList(new ArrayList<>());//remover toda borda do calendario
        // The popup keeps a single one-pixel grey outline even though the inner border list above
        // was emptied.
        settings.setBorderCalendarPopup(BorderFactory.createLineBorder(calendarBorderColor, 1));

        // Highlight today and weekends.
        settings.setHighlightPolicy(new LightHighlightPolicy());

        // Set the format for dates before the common era.
        settings.setFormatForDatesBeforeCommonEra("dd/MM/yyyy");

        // Set the format for dates in the common era.
        settings.setFormatForDatesCommonEra("dd/MM/yyyy");
        
        // The parent call comes last so it receives the fully styled settings object.
        super.setSettings(settings);

    }
        /**
         * Allows only dates strictly between the two bounds. isAfter and isBefore both exclude
         * equality, so the first allowed day is the one after the lower bound, and the upper bound
         * itself is rejected.
         */
        public static class ValidaRangeDateVetoPolicy implements DateVetoPolicy {
        @Override
        public boolean isDateAllowed(LocalDate localDate) {
            LocalDate dataMaxima = LocalDate.of(2099, Month.DECEMBER, 31);
            LocalDate dataMinima = LocalDate.of(1900, Month.DECEMBER, 31);
            return localDate.isAfter(dataMinima) && localDate.isBefore(dataMaxima);
        }
    }
        
    /**
     * Today is checked first, so a Saturday or Sunday that is today gets the green "Hoje"
     * highlight rather than weekend grey; returning null leaves every other weekday unhighlighted.
     */
    private static class LightHighlightPolicy implements DateHighlightPolicy {

        @Override
        public HighlightInformation getHighlightInformationOrNull(LocalDate date) {
            // LocalDate.now() is read for each date asked about, so the highlighted day follows
            // the system clock and default time zone.
            if (date.isEqual(LocalDate.now())) {
                return new HighlightInformation(new Color(82, 158, 124), new Color(255, 255, 255), "Hoje");
            }
            if (date.getDayOfWeek() == DayOfWeek.SATURDAY) {
                return new HighlightInformation(new Color(220, 221, 225),
                        new Color(35, 35, 35), "Sabado");
            }
            if (date.getDayOfWeek() == DayOfWeek.SUNDAY) {
                return new HighlightInformation(new Color(220, 221, 225),
                        new Color(35, 35, 35), "Domingo");
            }
            return null;
        }

    }

    /**
     * A non-static inner class, so each instance needs an enclosing D2DatePicker. It fills opaque
     * buttons with a vertical gradient and keeps their preferred size at 25 by 25 pixels or more.
     */
    public class ButtonUI extends BasicButtonUI {

        public static final int BUTTON_WIDTH = 25;
        public static final int BUTTON_HEIGHT = 25;

        @Override
        public void paint(Graphics g, JComponent c) {
            AbstractButton b = (AbstractButton) c;
            Graphics2D g2d = (Graphics2D) g;
            // Non-opaque buttons skip the fill and get only the basic text and icon painting; for
            // opaque ones rollover tracking is switched on here and the text is forced to white.
            if (b.isOpaque()) {
                b.setRolloverEnabled(true);

                b.setForeground(Color.white);
                int width = b.getWidth();
                // Hover runs the top colour into COR_GRADIENT_BOTTOM, and enabled runs it into
                // COR_PRIMARIA. Disabled buttons use a cyclic gradient that alternates light grey
                // and grey every 15 pixels, whatever the button's height.
                if (b.getModel().isRollover()) {
                    GradientPaint gp = new GradientPaint(0, 0, COR_GRADIENT_TOP, 0, b.getHeight(), COR_GRADIENT_BOTTOM);
                    g2d.setPaint(gp);
                } else if (b.isEnabled()) {
                    GradientPaint gp = new GradientPaint(0, 0, COR_GRADIENT_TOP, 0, b.getHeight(), COR_PRIMARIA);
                    g2d.setPaint(gp);
                } else {
                    GradientPaint gp = new GradientPaint(0, 0, Color.LIGHT_GRAY, 0, 15.000001F, Color.GRAY, true);
                    g2d.setPaint(gp);
                }
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.fillRect(0, 0, width, b.getHeight());
            }
            // The basic UI paints label and icon over the fill, which is why the fill is drawn
            // first.
            super.paint(g, b);
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            AbstractButton b = (AbstractButton) c;
            int width = b.getWidth();
            int height = b.getHeight();
            // Uses the button's current size, not its content, with 25 as the floor on each side:
            // a 40 by 20 button reports 40 by 25, and one not yet laid out (0 by 0) reports 25 by
            // 25.
            return new Dimension(Math.max(width, BUTTON_WIDTH), Math.max(height, BUTTON_HEIGHT));
        }
    }

    /**
     * Bridges the selected LocalDate to java.util.Date through DataUtil.asDate for code that works
     * with the older type.
     */
    public Date getDataConvertida() {
        return DataUtil.asDate(getDate());
    }

    /**Retorna a data selecionada (ou a data atual, se vazia) no inicio do dia
     * @return uma data com HORA E MINUTOS NO INICIO DO DIA
     */
    public LocalDateTime getDataLocalDateTimeSart() {
        LocalDateTime data = DataUtil.asLocalDateTime(getDate() == null ? LocalDate.now() : getDate());
        data = data.withHour(0).withMinute(0).withSecond(0);
        return data;
    }

    /**Retorna a data selecionada (ou a data atual, se vazia) no final do dia
     * @return uma data com HORA E MINUTOS NO FINAL DO DIA
     */
    public LocalDateTime getDataLocalDateTimeEnd() {
        LocalDateTime data = DataUtil.asLocalDateTime(getDate() == null ? LocalDate.now() : getDate());
        // Paired with getDataLocalDateTimeSart, which sets 00:00:00, this 23:59:59 value brackets
        // the same calendar day.
        data = data.withHour(23).withMinute(59).withSecond(59);
        return data;
    }

    /**
     * Overload for java.util.Date input: DataUtil turns the value into a LocalDate, which goes to
     * the parent's LocalDate setter.
     */
    public void setDate(Date valor) {
        setDate(DataUtil.asLocalDate(valor));
    }

    public void limpar(){
        // The cast selects the LocalDate overload; a bare null would match both setDate(Date) and
        // setDate(LocalDate) and not compile.
        setDate((LocalDate)null);
    }
}
