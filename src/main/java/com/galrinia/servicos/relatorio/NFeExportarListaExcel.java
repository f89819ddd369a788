/*
 * Builds a single-sheet .xls spreadsheet from a list of NFe records and writes it to the given
 * path. salvarListaEmXls creates the workbook and asks the criarEstilo* helpers for four shared
 * styles. It then writes a header row, one row per record and a closing totals row, auto-sizes the
 * columns and saves. Every cell goes through criarCelula, which picks the setter from the value's
 * runtime type, and every style gets the same thin black borders from aplicarBordas.
 */
package com.galrinia.servicos.relatorio;

import com.galrinia.modelo.nfe.v2.NFe;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.ZoneId;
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

public class NFeExportarListaExcel {

    private static final Logger log = LoggerFactory.getLogger(NFeExportarListaExcel.class);

    /**
     * Callers pass the output path and the records in the order they should appear. An empty list
     * still yields a file with the header and a totals row of zeros. Any exception from opening or
     * writing the file is logged and rethrown, and the workbook is closed in every case.
     */
    public static void salvarListaEmXls(String nomeArquivo, List<NFe> registros) throws Exception {
        log.info("Iniciando exportação da lista de vendas para o arquivo XLS: {}", nomeArquivo);
        // HSSFWorkbook produces the binary .xls format, whose sheets hold at most 65,536 rows, so
        // the header, the records and the totals row must fit in that range.
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("Relatório de itens vendidos agrupados");
        log.debug("Planilha criada com sucesso.");

        // The four styles are built once here and shared by every cell, because an .xls workbook
        // allows only a limited number of cell styles and creating one per cell would quickly
        // exhaust them.
        CellStyle headerStyle = criarEstiloHeader(workbook);
        log.debug("Estilo de cabeçalho configurado.");

        CellStyle cellStyleMoeda = criarEstiloMoeda(workbook);
        log.debug("Estilo de moeda configurado.");

        CellStyle dateStyle = criarEstiloData(workbook);
        log.debug("Estilo de data configurado.");

        CellStyle dataStyle = criarEstiloDados(workbook);
        log.debug("Estilo de dados configurado.");

        // The label positions fix the column indexes 0 to 9 that the data rows and the totals row
        // below write into.
        String[] colunas = {"Estado", "Série", "Número", "Data Emissão", "Destinatário", "Valor NF", "Chave de Acesso", "Valor ICMS ST", "Valor Descontos", "Valor Outros"};
        Row headerRow = sheet.createRow(0);
        IntStream.range(0, colunas.length).forEach(i -> {
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(colunas[i]);
            cell.setCellStyle(headerStyle);
        });
        log.info("Cabeçalho criado com {} colunas.", colunas.length);

        // Record i lands on row i + 1 because row 0 holds the header; with three records, rows 1
        // to 3 hold data and the totals go to row 4.
        IntStream.range(0, registros.size()).forEach(i -> {
            Row row1 = sheet.createRow(i + 1);
            NFe registro = registros.get(i);
            // A missing emission time gives null, which criarCelula turns into a blank but
            // bordered cell. Otherwise the local date-time is read in the JVM's default zone to
            // build the Date that the cell stores.
            Date dataConvertida = registro.getCabecalho().getDhEmi() != null ? java.util.Date.from(registro.getCabecalho().getDhEmi().atZone(ZoneId.systemDefault()).toInstant()) : null;

            // String.valueOf turns a null state into the text "null" rather than a blank cell.
            criarCelula(row1, 0, String.valueOf(registro.getEstado()), dataStyle);
            // Series and number are written only if their runtime type is String, Double, Integer
            // or Date; any other type leaves the cell blank.
            criarCelula(row1, 1, registro.getCabecalho().getSerie(), dataStyle);
            criarCelula(row1, 2, registro.getCabecalho().getNNF(), dataStyle);
            criarCelula(row1, 3, dataConvertida, dateStyle);
            criarCelula(row1, 4, registro.getDest().getDest_xNome(), dataStyle);
            // Monetary BigDecimal values are converted to double here, because criarCelula has no
            // BigDecimal branch; a null value throws at doubleValue and stops the export.
            criarCelula(row1, 5, registro.getIcmsTotal().getICMS_Total_vNF().doubleValue(), cellStyleMoeda);
            criarCelula(row1, 6, registro.getCabecalho().getChave(), dataStyle);
            criarCelula(row1, 7, registro.getIcmsTotal().getICMS_Total_vST().doubleValue(), cellStyleMoeda);
            criarCelula(row1, 8, registro.getIcmsTotal().getICMS_Total_vDesc().doubleValue(), cellStyleMoeda);
            criarCelula(row1, 9, registro.getIcmsTotal().getICMS_Total_vOutro().doubleValue(), cellStyleMoeda);

            log.debug("Linha {} preenchida com dados da NFe ID: {}", i + 1, registro.getId());
        });

        // Each column total starts from BigDecimal.ZERO, so an empty list gives 0. The values are
        // summed with exact BigDecimal addition and converted to double only once, for the totals
        // cell.
        BigDecimal totalNFe = registros.stream()
                .map(NFe::valorNFe)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalST = registros.stream()
                .map(NFe::valorST)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalDesc = registros.stream()
                .map(NFe::valorDesc)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalOutro = registros.stream()
                .map(NFe::valorOutros)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // The totals row reuses the header style so it shows as bold white on black. Empty strings
        // fill the non-numeric columns so that their fill and borders still appear.
        Row row = sheet.createRow(registros.size() + 1);
        criarCelula(row, 0, "", headerStyle);
        criarCelula(row, 1, "", headerStyle);
        criarCelula(row, 2, "", headerStyle);
        criarCelula(row, 3, "", headerStyle);
        criarCelula(row, 4, "Total das NF-e", headerStyle);
        criarCelula(row, 5, totalNFe.doubleValue(), headerStyle);
        criarCelula(row, 6, "", headerStyle);
        criarCelula(row, 7, totalST.doubleValue(), headerStyle);
        criarCelula(row, 8, totalDesc.doubleValue(), headerStyle);
        criarCelula(row, 9, totalOutro.doubleValue(), headerStyle);

        // Columns are auto-sized only after every row, including the totals row, exists, so the
        // widths account for all values.
        log.info("Preenchimento dos dados da planilha concluído com {} registros.", registros.size());

        // Ajustar o tamanho das colunas automaticamente
        IntStream.range(0, colunas.length).forEach(sheet::autoSizeColumn);
        log.debug("Tamanho das colunas ajustado automaticamente.");

        // Escrever o arquivo Excel no disco
        try (FileOutputStream fileOut = new FileOutputStream(nomeArquivo)) {
            // Writing happens after the rows and column widths are final. The try-with-resources
            // closes the stream, and the catch also covers a failure to open the file.
            workbook.write(fileOut);
            log.info("Arquivo XLS salvo com sucesso em: {}", nomeArquivo);
        } catch (Exception e) {
            log.error("Erro ao salvar o arquivo XLS: {}", nomeArquivo, e);
            // The exception is rethrown after logging so that callers still see the failure; the
            // finally block then closes the workbook.
            throw e;
        } finally {
            workbook.close();
        }

        log.info("Recursos liberados e exportação concluída.");
    }

    /**
     * The currency style uses a white solid fill and a format with thousands grouping and two
     * decimals, so 1234.5 displays as R$ 1,234.50 in a viewer that uses comma grouping.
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
     * The date style shows day, month, year and time to the second. It sets no fill, so date cells
     * keep the sheet's default background.
     */
    @NotNull
    private static CellStyle criarEstiloData(Workbook workbook) {
        CellStyle dateStyle = workbook.createCellStyle();
        DataFormat dataFormat = workbook.createDataFormat();
        dateStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy HH:mm:ss"));
        aplicarBordas(dateStyle);
        log.debug("Estilo de data aplicado.");
        return dateStyle;
    }

    /**
     * The header style is a bold white font on a solid black fill; salvarListaEmXls also uses it
     * for the totals row.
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
     * The plain data style has a white solid fill and borders, and keeps the default General
     * number format.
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
     * Writes valor with the setter that matches its runtime type, and an Integer is stored as a
     * number. Null or any type other than String, Double, Integer or Date leaves the cell without
     * a value, but the style is still applied so the borders stay continuous.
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
     * Sets thin black borders on all four sides; every style in this class is passed through here.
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
