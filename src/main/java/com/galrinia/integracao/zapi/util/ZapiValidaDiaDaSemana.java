/*
 * Decides whether Z-API messages may go out today, using the system clock's day of the week and
 * the shared company configuration.
 */
package com.galrinia.integracao.zapi.util;

import com.galrinia.formulario.FormPrincipal;

import java.time.DayOfWeek;
import java.time.LocalDate;

public class ZapiValidaDiaDaSemana {
  public static boolean validar() {
    // When the weekday filter is off, the method always returns false and does not allow every
    // day.
    if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiEnviarMsgSemana()) {
      DayOfWeek d = LocalDate.now().getDayOfWeek();
      if (null == d)
        return false; 
      // Each day maps to its own flag, so on a Tuesday with the filter on, the result is exactly
      // getZapiEnviarMsgTer().
      switch (d) {
        case MONDAY:
          return FormPrincipal.EMPRESA_CONFIGURACAO.getZapiEnviarMsgSeg();
        case TUESDAY:
          return FormPrincipal.EMPRESA_CONFIGURACAO.getZapiEnviarMsgTer();
        case WEDNESDAY:
          return FormPrincipal.EMPRESA_CONFIGURACAO.getZapiEnviarMsgQua();
        case THURSDAY:
          return FormPrincipal.EMPRESA_CONFIGURACAO.getZapiEnviarMsgQui();
        case FRIDAY:
          return FormPrincipal.EMPRESA_CONFIGURACAO.getZapiEnviarMsgSex();
        case SATURDAY:
          return FormPrincipal.EMPRESA_CONFIGURACAO.getZapiEnviarMsgSab();
        case SUNDAY:
          return FormPrincipal.EMPRESA_CONFIGURACAO.getZapiEnviarMsgDom();
      } 
      return false;
    } 
    return false;
  }
}
