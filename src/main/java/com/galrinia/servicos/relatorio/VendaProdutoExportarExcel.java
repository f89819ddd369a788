/*
 * Writes a list of grouped sold-product rows to a legacy binary Excel (.xls) file through Apache
 * POI. salvarListaEmXls builds one sheet with a styled header row and one row per DTO. It uses
 * three cell styles that the criarEstilo helpers create once, and all three share the thin black
 * borders from aplicarBordas. Each value passes through criarCelula, which picks the cell setter
 * from the value's runtime type, and the finished workbook is then written to the given path.
 */
package com.galrinia.servicos.relatorio;

import com.galrinia.dto.venda.VendaProdutoDTO;

import java.io.FileOutputStream;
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

public class VendaProdutoExportarExcel {

    /**
     * Any existing file at nomeArquivo is overwritten. An empty list still yields a file holding
     * only the header row, and exceptions from writing propagate to the caller.
     */
    public static void salvarListaEmXls(String nomeArquivo, List<VendaProdutoDTO> produtos) throws Exception {
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("Relatório de itens vendidos agrupados");

        // Styles are created once and shared by every cell, since each createCellStyle call adds a
        // new entry to the workbook's style table.
        CellStyle cellStyleMoeda = criarEstiloMoeda(workbook);

        CellStyle headerStyle = criarEstiloHeader(workbook);
        CellStyle dataStyle = criarEstiloDados(workbook);

        // Header order must match the column indexes 0 to 6 that criarCelula uses for each data
        // row below.
        String[] colunas = {
                "Categoria", "Descrição", "Preço Unitário", "Custo Unitário",
                "Quantidade", "Total Custo", "Total"
        };

        Row headerRow = sheet.createRow(0);
        IntStream.range(0, colunas.length).forEach(i -> {
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(colunas[i]);
            cell.setCellStyle(headerStyle);
        });

        IntStream.range(0, produtos.size()).forEach(i -> {
            // Data rows start at index 1 because row 0 holds the header, so the product at list
            // index 0 lands on sheet row 1.
            Row row = sheet.createRow(i + 1);
            VendaProdutoDTO produto = produtos.get(i);

            criarCelula(row, 0, produto.getCategoria(), dataStyle);
            criarCelula(row, 1, produto.getDescricao(), dataStyle);
            criarCelula(row, 2, produto.getPrecoVenda(), cellStyleMoeda);
            criarCelula(row, 3, produto.getPrecoCusto(), cellStyleMoeda);
            criarCelula(row, 4, produto.getTotalQuantidadeVendida(), dataStyle);
            criarCelula(row, 5, produto.getTotalCusto(), cellStyleMoeda);
            criarCelula(row, 6, produto.getTotalVendas(), cellStyleMoeda);
        });

        // Sizing runs after all rows are filled so each width fits the widest value, header
        // included.
        IntStream.range(0, colunas.length).forEach(sheet::autoSizeColumn);

        try (FileOutputStream fileOut = new FileOutputStream(nomeArquivo)) {
            workbook.write(fileOut);
        }
        workbook.close();
    }

    @NotNull
    private static CellStyle criarEstiloMoeda(Workbook workbook) {
        CellStyle cellStyleMoeda = workbook.createCellStyle();
        cellStyleMoeda.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        // 1 = preenchimento sólido
        cellStyleMoeda.setFillPattern(CellStyle.SOLID_FOREGROUND);
        DataFormat format = workbook.createDataFormat();
        // Cells with this style keep numeric values and only display them with the prefix and two
        // decimals, so 1234.5 shows as R$ 1,234.50 and still sums as a number.
        cellStyleMoeda.setDataFormat(format.getFormat("R$ #,##0.00"));
        aplicarBordas(cellStyleMoeda);
        return cellStyleMoeda;
    }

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
     * String, Double and Integer values are written as text or numbers. Any other type, null
     * included, leaves the cell without a value but still applies the style.
     */
    private static void criarCelula(Row row, int coluna, Object valor, CellStyle estilo) {
        Cell cell = row.createCell(coluna);
        if (valor instanceof String) {
            cell.setCellValue((String) valor);
        } else if (valor instanceof Double) {
            cell.setCellValue((Double) valor);
        } else if (valor instanceof Integer) {
            cell.setCellValue((Integer) valor);
        }
        cell.setCellStyle(estilo);
    }

    /**
     * Gives every style the same thin black frame on all four sides, so header, text and currency
     * cells form one grid.
     */
    private static void aplicarBordas(CellStyle estilo) {
        // 1 = borda fina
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
