/*
 * Writes a list of VendaFechamentoDTO records to a single-sheet .xls file: a header with six
 * labels, then one row per DTO. Columns are auto-sized before the file is saved. Four styles are
 * created once from the workbook and shared, criarCelula chooses the cell setter from each value's
 * runtime type, and aplicarBordas gives every style the same thin black borders.
 */
package com.galrinia.servicos.relatorio;

import com.galrinia.dto.venda.VendaFechamentoDTO;

import java.io.FileOutputStream;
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

public class VendaFechamentoExportarExcel {
    private static final Logger log = LoggerFactory.getLogger(VendaFechamentoExportarExcel.class);

    /**
     * An empty list still produces a file containing the header. If opening or writing the file
     * throws, the exception is logged and rethrown, so the close call after the try block does not
     * run.
     */
    public static void salvarListaEmXls(String nomeArquivo, List<VendaFechamentoDTO> registros) throws Exception {
        log.info("Iniciando exportação da lista de vendas para o arquivo XLS: {}", nomeArquivo);
        // HSSF produces the .xls format, which is limited to 65,536 rows per sheet, so the header
        // plus the records must stay within that limit.
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("Relatório de itens vendidos agrupados");
        log.debug("Planilha criada com sucesso.");

        // Styles are created once and reused for every cell, because an .xls workbook allows only
        // a limited number of cell styles.
        CellStyle headerStyle = criarEstiloHeader(workbook);
        log.debug("Estilo de cabeçalho configurado.");

        CellStyle cellStyleMoeda = criarEstiloMoeda(workbook);
        log.debug("Estilo de moeda configurado.");

        CellStyle dateStyle = criarEstiloData(workbook);
        log.debug("Estilo de data configurado.");

        CellStyle dataStyle = criarEstiloDados(workbook);
        log.debug("Estilo de dados configurado.");

        // The label positions define the columns 0 to 5 that each data row writes into.
        String[] colunas = {"Pedido", "Data", "Cliente", "Valor Total", "Valor Comissionado", "Nome do consultor"};
        Row headerRow = sheet.createRow(0);
        IntStream.range(0, colunas.length).forEach(i -> {
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(colunas[i]);
            cell.setCellStyle(headerStyle);
        });
        log.info("Cabeçalho criado com {} colunas.", colunas.length);

        IntStream.range(0, registros.size()).forEach(i -> {
            // Record i goes to row i + 1, beneath the header; with five records the last one lands
            // on row 5.
            Row row = sheet.createRow(i + 1);
            VendaFechamentoDTO registro = registros.get(i);

            // The code is written only if its runtime type is String, Double, Integer or Date; any
            // other type leaves the cell blank.
            criarCelula(row, 0, registro.getCodigo(), dataStyle);
            criarCelula(row, 1, registro.getData(), dateStyle);
            // Columns 2 to 5 share the currency style, and its number format affects only numeric
            // cells, so text in those columns shows unchanged.
            criarCelula(row, 2, registro.getNomeCliente(), cellStyleMoeda);
            // Value and commission reach the cell only as Double or Integer, since this
            // criarCelula has no BigDecimal or Long branch.
            criarCelula(row, 3, registro.getValor(), cellStyleMoeda);
            criarCelula(row, 4, registro.getComissao(), cellStyleMoeda);
            criarCelula(row, 5, registro.getNomeConsultor(), cellStyleMoeda);

            log.debug("Linha {} preenchida com dados da venda ID: {}", i + 1, registro.getCodigo());
        });

        log.info("Preenchimento dos dados da planilha concluído com {} registros.", registros.size());

        // Ajustar o tamanho das colunas automaticamente
        IntStream.range(0, colunas.length).forEach(sheet::autoSizeColumn);
        log.debug("Tamanho das colunas ajustado automaticamente.");

        // Escrever o arquivo Excel no disco
        try (FileOutputStream fileOut = new FileOutputStream(nomeArquivo)) {
            // The write follows auto-sizing so the widths are saved, and try-with-resources closes
            // the stream on both success and failure.
            workbook.write(fileOut);
            log.info("Arquivo XLS salvo com sucesso em: {}", nomeArquivo);
        } catch (Exception e) {
            log.error("Erro ao salvar o arquivo XLS: {}", nomeArquivo, e);
            // Rethrowing skips the workbook.close() below, so the workbook is closed only after a
            // successful write.
            throw e;
        }

        workbook.close();
        log.info("Recursos liberados e exportação concluída.");
    }

    /**
     * The currency format groups thousands and shows two decimals, so 2500 is displayed as R$
     * 2,500.00.
     */
    @NotNull
    private static CellStyle criarEstiloMoeda(Workbook workbook) {
        CellStyle cellStyleMoeda = workbook.createCellStyle();
        cellStyleMoeda.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        cellStyleMoeda.setFillPattern(CellStyle.SOLID_FOREGROUND);
        DataFormat format = workbook.createDataFormat();
        cellStyleMoeda.setDataFormat(format.getFormat("R$ #,##0.00"));
        aplicarBordas(cellStyleMoeda);
        log.debug("Estilo de moeda aplicado.");
        return cellStyleMoeda;
    }

    /**
     * Shows the date only; any time part remains in the stored cell value.
     */
    @NotNull
    private static CellStyle criarEstiloData(Workbook workbook) {
        CellStyle dateStyle = workbook.createCellStyle();
        DataFormat dataFormat = workbook.createDataFormat();
        dateStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy"));
        aplicarBordas(dateStyle);
        log.debug("Estilo de data aplicado.");
        return dateStyle;
    }

    /**
     * A bold white font on a solid black fill, used only for the header row.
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
        log.debug("Estilo de cabeçalho aplicado.");
        return headerStyle;
    }

    /**
     * A white solid fill with borders and the default General number format.
     */
    private static CellStyle criarEstiloDados(Workbook workbook) {
        CellStyle dataStyle = workbook.createCellStyle();
        dataStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        dataStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        aplicarBordas(dataStyle);
        log.debug("Estilo de dados aplicado.");
        return dataStyle;
    }

    /**
     * Picks the setter from the runtime type. Null or a type other than String, Double, Integer or
     * Date gives an empty cell that still receives the style and a trace log line.
     */
    private static void criarCelula(Row row, int coluna, Object valor, CellStyle estilo) {
        Cell cell = row.createCell(coluna);
        if (valor instanceof String) {
            cell.setCellValue((String) valor);
        } else if (valor instanceof Double) {
            cell.setCellValue((Double) valor);
        } else if (valor instanceof Integer) {
            cell.setCellValue((Integer) valor);
        } else if (valor instanceof java.util.Date) {
            cell.setCellValue((java.util.Date) valor);
        }
        cell.setCellStyle(estilo);

        log.trace("Célula criada na coluna {} com valor: {}", coluna, valor);
    }

    /**
     * Applies thin black borders to all four sides of the given style.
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
        log.trace("Bordas aplicadas ao estilo.");
    }
}
