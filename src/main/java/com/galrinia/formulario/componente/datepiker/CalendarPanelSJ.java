/*
 * A lgooddatepicker CalendarPanel that always applies its own pale-yellow theme, a dd/MM/yyyy date
 * format and a highlight policy for today and weekends. The settings passed in are ignored. It
 * also offers an optional veto policy limiting dates to a fixed range. Two helpers convert between
 * java.util.Date and the panel's LocalDate through DataUtil.
 */
package com.galrinia.formulario.componente.datepiker;

import com.github.lgooddatepicker.components.CalendarPanel;
import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DatePickerSettings.DateArea;
import com.github.lgooddatepicker.optionalusertools.DateHighlightPolicy;
import com.github.lgooddatepicker.optionalusertools.DateVetoPolicy;
import com.github.lgooddatepicker.zinternaltools.HighlightInformation;
import com.galrinia.util.ColorUtil;
import com.galrinia.util.DataUtil;

import java.awt.Color;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class CalendarPanelSJ extends CalendarPanel {

    public static final Color COR_PRIMARIA = new Color(86, 118, 208);
    public static final Color COR_PRIMARIA_CLARA = new Color(232, 238, 255);
    public static final Color COR_SECUNDARIA = new Color(86, 118, 208);
    public static final Color COR_PERIGO_CANCELAR = new Color(255, 107, 129);
    public static final Color COR_FUNDO_BRANCO = new Color(250, 252, 252);
    public static final Color COR_TEXTO_NORMAL = new Color(35, 35, 35);
    public static final Color COR_GRADIENT_TOP2 = new Color(20, 145, 198);
    public static final Color COR_GRADIENT_BOTTOM2 = new Color(22, 121, 206);

    public static final Color COR_GRADIENT_TOP = new Color(6, 174, 244);
    public static final Color COR_GRADIENT_BOTTOM = new Color(8, 142, 254);

    @Override
    public void setSettings(DatePickerSettings ignoradoSettings) {
        DatePickerSettings settings = new DatePickerSettings();

        // Base colour for the whole theme. The darker and brighter variants below are derived from
        // it through ColorUtil.
        Color background = new Color(255, 255, 204);

        // Read from this component when setSettings runs, so a later change to the foreground has
        // no effect until settings are applied again.
        Color calendarForegroundColor = this.getForeground();
        Color calendarBackgroundColor = ColorUtil.darker(background);
        Color calendarButtonBackgroundColor = ColorUtil.darker(background);
        Color calendarBackgroundSelected = ColorUtil.brighter(background);
        Color calendarBorderColor = ColorUtil.darker(background);

        // Normal date cells use the button colour. As computed above, it equals the panel
        // background, since both come from ColorUtil.darker of the same base.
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

        // These areas style a date picker's text field rather than the calendar panel itself. All
        // five states get the plain base colour.
        settings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundDisallowedEmptyDate, background);
        settings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundInvalidDate, background);
        settings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundValidDate, background);
        settings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundVetoedDate, background);
        settings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundDisabled, background);

        // Invalid text is the only state shown in red. Valid, vetoed and disabled text all use the
        // panel foreground.
        settings.setColor(DatePickerSettings.DateArea.DatePickerTextInvalidDate, Color.red);
        settings.setColor(DatePickerSettings.DateArea.DatePickerTextValidDate, calendarForegroundColor);
        settings.setColor(DatePickerSettings.DateArea.DatePickerTextVetoedDate, calendarForegroundColor);
        settings.setColor(DatePickerSettings.DateArea.DatePickerTextDisabled, calendarForegroundColor);

        settings.setColorBackgroundWeekdayLabels(background, true);
        settings.setColorBackgroundWeekNumberLabels(background, true);

        // An empty list leaves the library no border properties to apply inside the calendar.
        settings.setBorderPropertiesList(new ArrayList<>());

        Border border = BorderFactory.createLineBorder(calendarBorderColor, 1);
        settings.setBorderCalendarPopup(border);

        settings.setHighlightPolicy(new LightHighlightPolicy());

        // Both eras use the same pattern, so dates before the common era also display as
        // dd/MM/yyyy.
        settings.setFormatForDatesBeforeCommonEra("dd/MM/yyyy");
        settings.setFormatForDatesCommonEra("dd/MM/yyyy");

        // Only the settings built here reach the library.
        super.setSettings(settings);
    }

    /**
     * Allows a date only when it falls strictly after 1900-12-31 and strictly before 2099-12-31.
     * For example, 1901-01-01 and 2099-12-30 are allowed, while 1900-12-31 and 2099-12-31 are both
     * rejected. A null date throws a NullPointerException.
     */
    public static class ValidaRangeDateVetoPolicy implements DateVetoPolicy {

        @Override
        public boolean isDateAllowed(LocalDate date) {

            LocalDate dataMaxima = LocalDate.of(2099, Month.DECEMBER, 31);
            LocalDate dataMinima = LocalDate.of(1900, Month.DECEMBER, 31);

            return date.isAfter(dataMinima) && date.isBefore(dataMaxima);
        }

    }

    /**
     * Checks today first, so a Saturday or Sunday that is also today gets the teal "Hoje" style.
     * Returning null leaves a date unhighlighted.
     */
    private static class LightHighlightPolicy implements DateHighlightPolicy {

        @Override
        public HighlightInformation getHighlightInformationOrNull(LocalDate date) {
            // LocalDate.now() uses the system default time zone and is evaluated on every call, so
            // the highlight moves when the date changes.
            if (date.isEqual(LocalDate.now())) {
                return new HighlightInformation(new Color(56, 173, 169), new Color(255, 255, 255), "Hoje");
            } else if (date.getDayOfWeek() == DayOfWeek.SATURDAY) {
                return new HighlightInformation(new Color(204, 204, 122), new Color(35, 35, 35), "Sabado");
            } else if (date.getDayOfWeek() == DayOfWeek.SUNDAY) {
                return new HighlightInformation(new Color(204, 204, 122), new Color(35, 35, 35), "Domingo");
            }
            return null;
        }
    }

    /**
     * Converts the selected LocalDate to a java.util.Date through DataUtil.asDate.
     */
    public Date getDataConvertida() {
        return DataUtil.asDate(this.getSelectedDate());
    }

    /**
     * Converts the Date through DataUtil.asLocalDate and passes the result to the inherited
     * setSelectedDate.
     */
    public void setSelectedDate(Date valor) {
        this.setSelectedDate(DataUtil.asLocalDate(valor));
    }
}
