/*
 * Reads a spreadsheet cell as text: a missing cell gives "0", a null value gives "VAZIO", and
 * longer text is cut to 145 characters.
 */
package com.galrinia.util;

import java.util.Optional;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class PegaValorCelulaExcel {

    public static String getCell(Row row, int numero) {
        if (Optional.ofNullable(row.getCell(numero)).isPresent()) {
            Cell celula = row.getCell(numero);
            // Changing the cell's own type to string lets numeric cells be read as text.
            celula.setCellType(Cell.CELL_TYPE_STRING);
            String valor = celula.getStringCellValue();
            if (valor == null) {
                valor = "VAZIO";
            }
            if (valor.length() > 145) {
                valor = valor.substring(0, 145);
            }
            return valor;
        } else {
            return "0";
        }
    }
}
