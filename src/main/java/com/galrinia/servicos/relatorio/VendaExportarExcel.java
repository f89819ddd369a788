/*
 * Exports a list of Venda records to a single-sheet .xls file, with one row per sale below a
 * header row. salvarListaEmXls builds four shared styles through the criarEstilo* helpers and
 * fills the cells through criarCelula. Once all rows exist it auto-sizes the columns and writes
 * the workbook to the given path. This criarCelula also accepts Long, Boolean and BigDecimal
 * values, and no totals row is added.
 */
package com.galrinia.servicos.relatorio;

import com.galrinia.modelo.Venda;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaExportarExcel {

    private static final Logger log = LoggerFactory.getLogger(VendaExportarExcel.class);

    /**
     * An empty list yields a file with only the header row. A failure while opening or writing the
     * file propagates without being logged, and the finally block closes the workbook in both
     * cases.
     */
    public static void salvarListaEmXls(String nomeArquivo, List<Venda> registros) throws Exception {
        log.info("Iniciando exportação da lista de vendas para o arquivo XLS: {}", nomeArquivo);
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("Relatório de registros de vendas");

        CellStyle headerStyle = criarEstiloHeader(workbook);
        log.info("Estilo de cabeçalho configurado.");

        CellStyle cellStyleMoeda = criarEstiloMoeda(workbook);
        log.info("Estilo de moeda configurado.");

        CellStyle dateStyle = criarEstiloData(workbook);
        log.info("Estilo de data configurado.");

        CellStyle dataStyle = criarEstiloDados(workbook);
        log.info("Estilo de dados configurado.");

        // Criar o cabeçalho da tabela
        String[] colunas = {"Número", "Descrição", "Data", "Valor", "Gerada NFC-e|NF-e", "Quantidade NFC-e|NF-e", "Importada de SmartPOS"};
        // The seven header labels fix the column indexes 0 to 6 that each data row writes into.
        Row headerRow = sheet.createRow(0);
        IntStream.range(0, colunas.length).forEach(i -> {
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(colunas[i]);
            cell.setCellStyle(headerStyle);
        });

        // Preencher os dados
        IntStream.range(0, registros.size()).forEach(i -> {
            // Row i + 1 holds record i because row 0 is the header, so a list of two sales fills
            // rows 1 and 2.
            Row row = sheet.createRow(i + 1);
            Venda registro = registros.get(i);

            // The id becomes a numeric cell only if its runtime type is one that criarCelula
            // recognises; any other type leaves the cell blank.
            criarCelula(row, 0, registro.getId(), dataStyle);  // Número
            criarCelula(row, 1, registro.getDescricao(), dataStyle);  // Descrição
            // A date is written only when getDtVenda returns a java.util.Date, which the cell
            // stores as a serial number displayed through the dd/MM/yyyy style.
            criarCelula(row, 2, registro.getDtVenda(), dateStyle);  // Data
            // A BigDecimal total is converted to double inside criarCelula and shown with the R$
            // currency format.
            criarCelula(row, 3, registro.getValorTotalProcessado(), cellStyleMoeda);  // Valor
            // Boolean flags become logical TRUE/FALSE cells rather than text.
            criarCelula(row, 4, registro.isGeradaNFCeNFe(), dataStyle);  // Gerada NFC-e|NF-e
            criarCelula(row, 5, registro.getQuantidadeGeradaNFCeNFE(), dataStyle);  // Quantidade NFC-e|NF-e
            criarCelula(row, 6, registro.isImportadaSmartPos(), dataStyle);  // Importada de SmartPOS
        });

        // Ajustar o tamanho das colunas automaticamente
        IntStream.range(0, colunas.length).forEach(sheet::autoSizeColumn);

        // Escrever o arquivo Excel no disco
        try (FileOutputStream fileOut = new FileOutputStream(nomeArquivo)) {
            // The workbook is written only after auto-sizing, so the saved file carries the
            // computed widths; the stream is closed by try-with-resources.
            workbook.write(fileOut);
        } finally {
            workbook.close();
        }
    }

    /**
     * The currency style groups thousands and shows two decimals, so 99.9 is displayed as R$
     * 99.90.
     */
    @NotNull
    private static CellStyle criarEstiloMoeda(Workbook workbook) {
        CellStyle cellStyleMoeda = workbook.createCellStyle();
        cellStyleMoeda.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        cellStyleMoeda.setFillPattern(CellStyle.SOLID_FOREGROUND);
        DataFormat format = workbook.createDataFormat();
        cellStyleMoeda.setDataFormat(format.getFormat("R$ #,##0.00"));  // Formato de moeda
        aplicarBordas(cellStyleMoeda);
        log.debug("Estilo de moeda aplicado.");
        return cellStyleMoeda;
    }

    /**
     * The header style is bold white text on a solid black fill, with the shared borders.
     */
    private static CellStyle criarEstiloHeader(Workbook workbook) {
        CellStyle headerStyle = workbook.createCellStyle();
        Font headerFont = workbook.createFont();
        headerFont.setBold(true);
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerStyle.setFont(headerFont);
        headerStyle.setFillForegroundColor(IndexedColors.BLACK.getIndex());
        headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        aplicarBordas(headerStyle);
        return headerStyle;
    }

    private static CellStyle criarEstiloDados(Workbook workbook) {
        CellStyle dataStyle = workbook.createCellStyle();
        dataStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        dataStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        aplicarBordas(dataStyle);
        return dataStyle;
    }

    /**
     * The date-only style displays no time, although any time part remains in the stored cell
     * value.
     */
    @NotNull
    private static CellStyle criarEstiloData(Workbook workbook) {
        CellStyle dateStyle = workbook.createCellStyle();
        DataFormat dataFormat = workbook.createDataFormat();
        dateStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy"));  // Formato de data
        aplicarBordas(dateStyle);
        log.debug("Estilo de data aplicado.");
        return dateStyle;
    }

    /**
     * Chooses the setter from the runtime type, and a BigDecimal is narrowed with doubleValue.
     * Null or an unlisted type leaves the cell empty but still applies the style.
     */
    private static void criarCelula(Row row, int coluna, Object valor, CellStyle estilo) {
        Cell cell = row.createCell(coluna);
        if (valor instanceof String) {
            cell.setCellValue((String) valor);
        } else if (valor instanceof Long) {
            cell.setCellValue((Long) valor);
        } else if (valor instanceof Boolean) {
            cell.setCellValue((Boolean) valor);
        } else if (valor instanceof Double) {
            cell.setCellValue((Double) valor);
        } else if (valor instanceof Integer) {
            cell.setCellValue((Integer) valor);
        } else if (valor instanceof java.util.Date) {
            cell.setCellValue((java.util.Date) valor);
        } else if (valor instanceof BigDecimal) {
            cell.setCellValue(((BigDecimal) valor).doubleValue());
        }
        cell.setCellStyle(estilo);
    }

    /**
     * Sets thin black borders on every side; all four styles are passed through here.
     */
    private static void aplicarBordas(CellStyle estilo) {
        estilo.setBorderTop(CellStyle.BORDER_THIN);
        estilo.setBorderBottom(CellStyle.BORDER_THIN);
        estilo.setBorderLeft(CellStyle.BORDER_THIN);
        estilo.setBorderRight(CellStyle.BORDER_THIN);
        estilo.setTopBorderColor(IndexedColors.BLACK.getIndex());
        estilo.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        estilo.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        estilo.setRightBorderColor(IndexedColors.BLACK.getIndex());
    }

}
