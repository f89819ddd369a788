/*
 * Builds an in-memory workbook from a Swing table model and writes it to the caller's stream: a
 * sheet named Dados, the column names in row 0, and each model row r in sheet row r + 1.
 * setExportToXlsx has to be called before execute, which picks the workbook type when it starts.
 */
package com.galrinia.util.excel;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import javax.swing.table.TableModel;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes the rows of a table model as a spreadsheet, the column names in the first row; numbers
 * go as numbers, everything else as its text. The format is .xls unless setExportToXlsx is called.
 */
public class ExcelExporter {

    private final TableModel model;
    private final OutputStream saida;
    private boolean xlsx;

    public ExcelExporter(TableModel model, OutputStream saida) {
        this.model = model;
        this.saida = saida;
    }

    public void setExportToXlsx() {
        this.xlsx = true;
    }

    public void execute() throws IOException {
        // The workbook is closed when the block ends, but the output stream is left open for the
        // caller to close.
        try (Workbook workbook = xlsx ? new XSSFWorkbook() : new HSSFWorkbook()) {
            Sheet sheet = workbook.createSheet("Dados");
            Row cabecalho = sheet.createRow(0);
            for (int c = 0; c < model.getColumnCount(); c++) {
                cabecalho.createCell(c).setCellValue(model.getColumnName(c));
            }
            for (int r = 0; r < model.getRowCount(); r++) {
                Row linha = sheet.createRow(r + 1);
                for (int c = 0; c < model.getColumnCount(); c++) {
                    Object valor = model.getValueAt(r, c);
                    Cell cell = linha.createCell(c);
                    if (valor instanceof Number) {
                        // Every number, BigDecimal included, is stored as a double, so any digits
                        // beyond double precision are lost.
                        cell.setCellValue(valor instanceof BigDecimal ? ((BigDecimal) valor).doubleValue() : ((Number) valor).doubleValue());
                    } else if (valor instanceof Boolean) {
                        cell.setCellValue((Boolean) valor);
                    } else {
                        // A null cell is written as empty text rather than left without a value.
                        cell.setCellValue(valor == null ? "" : String.valueOf(valor));
                    }
                }
            }
            workbook.write(saida);
        }
    }
}
