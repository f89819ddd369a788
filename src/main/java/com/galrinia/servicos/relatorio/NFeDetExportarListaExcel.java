package com.galrinia.servicos.relatorio;

import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeDetImposto;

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

/**
 * Writes NFe items to a legacy .xls workbook through HSSF. Row 0 holds the header, rows 1 to n
 * hold the records and row n+1 holds the totals. The .xls format allows 65536 rows, so at most
 * 65534 records fit.
 */
public class NFeDetExportarListaExcel {

    private static final Logger log = LoggerFactory.getLogger(NFeDetExportarListaExcel.class);

    /**
     * Exporta uma lista de registros de NFe para um arquivo XLS.
     *
     * @param nomeArquivo O nome do arquivo onde o relatório será salvo.
     * @param registros A lista de objetos NFeDet a ser exportada para a planilha.
     * @throws Exception Em caso de erro durante a criação ou escrita do arquivo.
     */
    public static void salvarListaEmXls(String nomeArquivo, List<NFeDet> registros) throws Exception {
        log.info("Iniciando exportação da lista de vendas para o arquivo XLS: {}", nomeArquivo);

        // Criação do workbook e da planilha
        Workbook workbook = new HSSFWorkbook();
        // Excel limits sheet names to 31 characters, and this one has 29.
        Sheet sheet = workbook.createSheet("Relatório de Itens e Impostos");
        log.debug("Planilha criada com sucesso.");

        // Definir estilos para o cabeçalho
        CellStyle headerStyle = criarEstiloHeader(workbook);
        // Each style is created once and shared by every cell. An .xls file holds only about 4000
        // cell styles, so creating styles per cell would fail on large lists.
        CellStyle headerStyleMoeda = criarEstiloHeaderMoeda(workbook);
        CellStyle headerStyleDecimal = criarEstiloHeaderDecimal(workbook);
        log.debug("Estilo de cabeçalho configurado.");

        // Definir estilo para os valores de moeda
        CellStyle cellStyleMoeda = criarEstiloMoeda(workbook);
        log.debug("Estilo de moeda configurado.");

        // Definir estilo para a data
        CellStyle dateStyle = criarEstiloData(workbook);
        log.debug("Estilo de data configurado.");

        // Criar um estilo para os dados normais
        CellStyle dataStyle = criarEstiloDados(workbook);
        log.debug("Estilo de dados configurado.");

        // Definição dos cabeçalhos
        String[] colunas = {
                "Estado", "Série", "Número", "Data Emissão", "Destinatário Nome", "Destinatário CPF/CNPJ",
                "Chave de Acesso", "Item Código", "Item Descrição", "Item Quantidade",
                "Item Valor Unitário", "Item Valor Total", "Valor Desc.", "Valor Outros", "NCM", "CFOP", "CST", "Imposto ICMS",
                "Imposto ICMS ST", "Imposto IPI", "Imposto PIS", "Imposto COFINS", "Modelo", "Delivery"
        };

        // Criar a linha de cabeçalho
        Row headerRow = sheet.createRow(0);
        // The header is 24 columns wide. The column indexes in the data and totals rows must
        // follow the order of this array.
        IntStream.range(0, colunas.length).forEach(i -> {
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(colunas[i]);
            cell.setCellStyle(headerStyle);
        });
        log.info("Cabeçalho criado com {} colunas.", colunas.length);

        // Convertendo e preenchendo os dados
        IntStream.range(0, registros.size()).forEach(i -> {
            Row row = sheet.createRow(i + 1); // Linha i + 1, já que a linha 0 é o cabeçalho
            // Each record must have nfe, cabecalho and dest set, and non-null qcom, vuncom, vprod,
            // vdesc and voutro, because these are dereferenced without checks.
            NFeDet registro = registros.get(i);

            // Converte LocalDateTime para Date, caso não seja null
            Date dataConvertida = registro.getNfe().getCabecalho().getDhEmi() != null
                    ? Date.from(registro.getNfe().getCabecalho().getDhEmi().atZone(ZoneId.systemDefault()).toInstant())
                    : null;

            // Preencher a linha com os dados de acordo com os cabeçalhos

            criarCelula(row, 0, String.valueOf(registro.getNfe().getEstado()), dataStyle);
            criarCelula(row, 1, registro.getNfe().getCabecalho().getSerie(), dataStyle); // Campo Série
            criarCelula(row, 2, registro.getNfe().getCabecalho().getNNF(), dataStyle); // Campo Número
            // A null dhEmi gives a null date, which criarCelula leaves as a blank styled cell. The
            // conversion reads dhEmi in the JVM default time zone.
            criarCelula(row, 3, dataConvertida, dateStyle); // Usar o estilo de data específico
            criarCelula(row, 4, registro.getNfe().getDest().getDest_xNome(), dataStyle);
            String cpfCnpj =registro.getNfe().getDest().getDest_CNPJ() !=null ?
                    registro.getNfe().getDest().getDest_CNPJ() :
                    registro.getNfe().getDest().getDest_CPF();
            // CNPJ takes precedence, and CPF is used only when CNPJ is null. If both are null the
            // cell stays blank.
            criarCelula(row, 5, cpfCnpj, dataStyle);
            criarCelula(row, 6, registro.getNfe().getCabecalho().getChave(), dataStyle);
            criarCelula(row, 7, registro.getCprod(), dataStyle);
            criarCelula(row, 8, registro.getXprod(), dataStyle);
            // doubleValue() boxes to Double, so criarCelula writes a numeric cell. A BigDecimal
            // passed directly would match no branch there and leave the cell empty.
            criarCelula(row, 9, registro.getQcom().doubleValue(), dataStyle);
            criarCelula(row, 10, registro.getVuncom().doubleValue(), cellStyleMoeda); // Campo Item Valor Unitário
            criarCelula(row, 11, registro.getVprod().doubleValue(), cellStyleMoeda); // Campo Item Valor Total
            criarCelula(row, 12, registro.getVdesc().doubleValue(), cellStyleMoeda); // Campo Valor Desconto
            criarCelula(row, 13, registro.getVoutro().doubleValue(), cellStyleMoeda); // Campo Valor Outros
            criarCelula(row, 14, registro.getNcm(), dataStyle); // Campo NCM
            criarCelula(row, 15, registro.getCfop(), dataStyle); // Campo CFOP
            // Without an imposto the CST cell is still created, blank but styled.
            criarCelula(row, 16, registro.getImposto() != null ? registro.getImposto().getIcms_cst() : null, dataStyle); // Campo CST

            // Campos de impostos
            NFeDetImposto impostos = registro.getImposto();
            // When imposto is null, columns 17 to 21 are not created at all, so they have no
            // borders, unlike other blank cells. When it is present, each of these tax values must
            // be non-null.
            if (impostos != null) {
                criarCelula(row, 17, impostos.getIcms_vicms().doubleValue(), cellStyleMoeda); // Imposto ICMS
                criarCelula(row, 18, impostos.getIcms_vicmsst().doubleValue(), cellStyleMoeda); // Imposto ICMS ST
                criarCelula(row, 19, impostos.getIpi_vipi().doubleValue(), cellStyleMoeda); // Imposto IPI
                criarCelula(row, 20, impostos.getPis_vpis().doubleValue(), cellStyleMoeda); // Imposto PIS
                criarCelula(row, 21, impostos.getCofins_vcofins().doubleValue(), cellStyleMoeda); // Imposto COFINS
            }
            criarCelula(row, 22, registro.modelo(), dataStyle); // Campo Modelo
            criarCelula(row, 23, registro.delivery(), dataStyle); // Campo Delivery
            log.debug("Linha {} preenchida com dados da NFe ID: {}", i + 1, registro.getId());
        });

        // Calcular totalizadores
        BigDecimal totalQtde = registros.stream().map(NFeDet::getQcom).reduce(BigDecimal.ZERO, BigDecimal::add);
        // These sums, like totalQtde above, are exact BigDecimal additions converted to double
        // only once at the end. An empty list gives zeros, and a null value throws in add.
        BigDecimal totalNFe = registros.stream().map(NFeDet::getVprod).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalDesc = registros.stream().map(NFeDet::getVdesc).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalOutro = registros.stream().map(NFeDet::getVoutro).reduce(BigDecimal.ZERO, BigDecimal::add);


        // Tax totals come from NFeDet's valor* methods, not from the NFeDetImposto getters that
        // fill columns 17 to 21.
        BigDecimal totalICMS = registros.stream().map(NFeDet::valorICMS).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalICMSST = registros.stream().map(NFeDet::valorICMSST).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalIPI = registros.stream().map(NFeDet::valorIPI).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalPIS = registros.stream().map(NFeDet::valorPIS).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalCOFINS = registros.stream().map(NFeDet::valorCOFINS).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Adicionar a linha de totalizadores no final da planilha
        Row row = sheet.createRow(registros.size() + 1); // Linha após os dados

        // Preencher a linha de totais seguindo a ordem dos cabeçalhos
        criarCelula(row, 0, "", headerStyle);
        // The totals row sits at index registros.size() + 1; for example, 3 records put it at row
        // 4. Text columns get an empty string in header style so the whole row looks like the
        // header. Column 9 uses the plain decimal style because it holds a quantity, not money.
        criarCelula(row, 1, "", headerStyle); // Campo Série
        criarCelula(row, 2, "", headerStyle); // Campo Número
        criarCelula(row, 3, "", headerStyle); // Campo Data Emissão
        criarCelula(row, 4, "", headerStyle);
        criarCelula(row, 5, "", headerStyle);
        criarCelula(row, 6, "", headerStyle);
        criarCelula(row, 7, "", headerStyle);
        criarCelula(row, 8, "", headerStyle);
        criarCelula(row, 9, totalQtde.doubleValue(), headerStyleDecimal);
        criarCelula(row, 10, "", headerStyle); // Campo Item Valor Unitário
        criarCelula(row, 11, totalNFe.doubleValue(), headerStyleMoeda); // Campo Item Valor Total
        criarCelula(row, 12, totalDesc.doubleValue(), headerStyleMoeda); // Campo Valor Desconto
        criarCelula(row, 13, totalOutro.doubleValue(), headerStyleMoeda); // Campo Valor Outros
        criarCelula(row, 14, "", headerStyle); // Campo NCM
        criarCelula(row, 15, "", headerStyle); // Campo CFOP
        criarCelula(row, 16, "", headerStyle); // Campo CST
        criarCelula(row, 17, totalICMS.doubleValue(), headerStyleMoeda); // Imposto ICMS
        criarCelula(row, 18, totalICMSST.doubleValue(), headerStyleMoeda); // Imposto ICMS ST
        criarCelula(row, 19, totalIPI.doubleValue(), headerStyleMoeda); // Imposto IPI
        criarCelula(row, 20, totalPIS.doubleValue(), headerStyleMoeda); // Imposto PIS
        criarCelula(row, 21, totalCOFINS.doubleValue(), headerStyleMoeda); // Imposto COFINS
        criarCelula(row, 22, "", headerStyle); // Campo Modelo
        criarCelula(row, 23, "", headerStyle); // Campo Delivery

        // Ajustar a largura das colunas automaticamente
        IntStream.range(0, colunas.length).forEach(sheet::autoSizeColumn);
        // Auto-sizing runs after every row exists, so the widths account for data and totals, not
        // only the header.
        log.debug("Tamanho das colunas ajustado automaticamente.");

        // Escrever o arquivo no disco
        try (FileOutputStream fileOut = new FileOutputStream(nomeArquivo)) {
            // FileOutputStream replaces any existing file, and try-with-resources closes it even
            // when the write fails.
            workbook.write(fileOut);
            log.info("Arquivo XLS salvo com sucesso em: {}", nomeArquivo);
        } catch (Exception e) {
            // The error is logged and rethrown, so the caller still sees the failure.
            log.error("Erro ao salvar o arquivo XLS: {}", nomeArquivo, e);
            throw e;
        }

        // Fechar o workbook
        workbook.close();
        log.info("Recursos liberados e exportação concluída.");
    }

    @NotNull
    private static CellStyle criarEstiloMoeda(Workbook workbook) {
        CellStyle cellStyleMoeda = workbook.createCellStyle();
        cellStyleMoeda.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        cellStyleMoeda.setFillPattern(CellStyle.SOLID_FOREGROUND); // Preenchimento sólido
        // Definir o formato de moeda
        DataFormat format = workbook.createDataFormat();
        // Example: 1234.5 is shown as "R$ 1,234.50", with separators following Excel's locale.
        // getFormat returns the same index when the same string is registered again, so the header
        // currency style reuses it.
        cellStyleMoeda.setDataFormat(format.getFormat("R$ #,##0.00"));
        aplicarBordas(cellStyleMoeda);
        log.debug("Estilo de moeda aplicado.");
        return cellStyleMoeda;
    }

    @NotNull
    private static CellStyle criarEstiloData(Workbook workbook) {
        CellStyle dateStyle = workbook.createCellStyle();
        DataFormat dataFormat = workbook.createDataFormat();
        // mm after HH means minutes, while MM between dd and yyyy means month.
        dateStyle.setDataFormat(dataFormat.getFormat("dd/MM/yyyy HH:mm:ss"));
        aplicarBordas(dateStyle);
        log.debug("Estilo de data aplicado.");
        return dateStyle;
    }

    // Método para criar o estilo de cabeçalho
    private static CellStyle criarEstiloHeader(Workbook workbook) {
        CellStyle headerStyle = workbook.createCellStyle();
        Font headerFont = workbook.createFont();
        headerFont.setBold(true);
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerStyle.setFont(headerFont);
        headerStyle.setFillForegroundColor(IndexedColors.BLACK.getIndex());
        headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND); // Preenchimento sólido
        aplicarBordas(headerStyle);
        log.debug("Estilo de cabeçalho aplicado.");
        return headerStyle;
    }


    // Método para criar o estilo de cabeçalho
    private static CellStyle criarEstiloHeaderMoeda(Workbook workbook) {
        // This is the header style with a currency format, used for the monetary totals.
        CellStyle headerStyle = workbook.createCellStyle();
        Font headerFont = workbook.createFont();
        headerFont.setBold(true);
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerStyle.setFont(headerFont);
        headerStyle.setFillForegroundColor(IndexedColors.BLACK.getIndex());
        headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND); // Preenchimento sólido

        DataFormat format = workbook.createDataFormat();
        headerStyle.setDataFormat(format.getFormat("R$ #,##0.00"));

        aplicarBordas(headerStyle);
        log.debug("Estilo de cabeçalho aplicado.");
        return headerStyle;
    }
    /**
     * This is the header style with two decimals and no currency symbol, used for the quantity
     * total. Example: 1234.5 is shown as 1,234.50.
     */
    private static CellStyle criarEstiloHeaderDecimal(Workbook workbook) {
        CellStyle headerStyle = workbook.createCellStyle();
        Font headerFont = workbook.createFont();
        headerFont.setBold(true);
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerStyle.setFont(headerFont);
        headerStyle.setFillForegroundColor(IndexedColors.BLACK.getIndex());
        headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND); // Preenchimento sólido

        DataFormat format = workbook.createDataFormat();
        headerStyle.setDataFormat(format.getFormat("#,##0.00"));

        aplicarBordas(headerStyle);
        log.debug("Estilo de cabeçalho aplicado.");
        return headerStyle;
    }
    // Método para criar o estilo de dados
    private static CellStyle criarEstiloDados(Workbook workbook) {
        CellStyle dataStyle = workbook.createCellStyle();
        dataStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        dataStyle.setFillPattern(CellStyle.SOLID_FOREGROUND); // Preenchimento sólido
        aplicarBordas(dataStyle);
        log.debug("Estilo de dados aplicado.");
        return dataStyle;
    }

    // Método para criar uma célula com bordas e estilo específico
    private static void criarCelula(Row row, int coluna, Object valor, CellStyle estilo) {
        // Only String, Double, Integer and Date values are written. null or any other type leaves
        // a blank cell that still receives the style.
        Cell cell = row.createCell(coluna);

        // Definindo o valor da célula baseado no tipo
        if (valor instanceof String) {
            cell.setCellValue((String) valor);
        } else if (valor instanceof Double) {
            cell.setCellValue((Double) valor);
        } else if (valor instanceof Integer) {
            cell.setCellValue((Integer) valor);
        } else if (valor instanceof java.util.Date) {
            cell.setCellValue((java.util.Date) valor);
        }

        // Aplicando o estilo e bordas
        cell.setCellStyle(estilo);
        log.trace("Célula criada na coluna {} com valor: {}", coluna, valor);
    }

    // Método para aplicar as bordas em uma célula
    private static void aplicarBordas(CellStyle estilo) {
        // Bordas finas em todos os lados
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
