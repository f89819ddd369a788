/*
 * Builds an .xls purchase-order spreadsheet from a PedidoCompra with Apache POI, saves it in the
 * folder the user last used or the desktop, and offers to open it. emitirPedido creates four cell
 * styles once through the private cor* helpers. It then writes a merged title on row 0, column
 * headers on row 1 and one row per order item from row 2 on, alternating two fill colors. Save
 * failures are recorded through ErroERPUtil and shown in a dialog instead of being thrown.
 */
package com.galrinia.helpers.fornecedor;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.PedidoCompraItem;
import com.galrinia.util.AbrirArquivos;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.time.LocalDate;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import javax.swing.JOptionPane;

public class CriarPedidoDeCompraEmExcel {

    // simple minimum width for a column...
    public static int MIN_COL_WIDTH = 256 * 6;

    // simple maximum width for a column...
    public static int MAX_COL_WIDTH = 256 * 120;

    /**
     * The whole sheet is built in memory and written only once every row exists; an IOException
     * while saving is caught below, so the caller never sees it.
     */
    public static void emitirPedido(PedidoCompra pedido) {

        // Backslashes and slashes in the company name become spaces so the name cannot add
        // directory levels; for example "A/B Ltda" gives "A B Ltda <date>.xls", with the date
        // formatted by DataUtil.asString.
        String fileName = pedido.getFornecedor().getRazaoSocial().replace("\\", " ").replace("/", " ") + " " + DataUtil.asString(LocalDate.now()) + ".xls";
        // criando um workbook
        HSSFWorkbook workbook = new HSSFWorkbook(); // para arquivo .XLS

        // criando uma primeira aba ...
        HSSFSheet sheetProdutos = workbook.createSheet("PEDIDO DE COMPRA " + DataUtil.asString(LocalDate.now()));

        // Data rows start at index 2 because rows 0 and 1 are kept for the title and the column
        // headers created just below.
        int rownum = 2; // numeroo da linha
        HSSFRow row = sheetProdutos.createRow(0);
        HSSFRow row1 = sheetProdutos.createRow(1);
        // Each helper adds a new style and font to the workbook, so they are made once here and
        // shared by every cell instead of being made per cell.
        CellStyle estiloTitulo = corTitulo(workbook);
        CellStyle estiloTituloTabela = corTituloTabela(workbook);
        CellStyle estiloLinhaPar = corLinhaParTabela(workbook);
        CellStyle estiloLinhaImpar = corLinhaImparTabela(workbook);

        // With no items the loop never runs, so rows 0 and 1 stay empty, no merge is added and an
        // empty sheet is still saved.
        for (PedidoCompraItem item : pedido.getItens()) {
            // rownum is incremented right after use, so inside the body it is one more than row2's
            // index: the first item lands on index 2 while rownum reads 3.
            HSSFRow row2 = sheetProdutos.createRow(rownum++);

            CellStyle style = estiloTituloTabela;
            int cellnum = 0; // numero da colula

            // Title and header cells are created again on every pass with the same content;
            // creating a cell at an existing index replaces it, so the sheet ends with one title
            // and one header row.
            Cell cellTitulo = row.createCell(cellnum++);
            // The title joins the order total formatted by CampoUtil, the order code and today's
            // date.
            cellTitulo.setCellValue("TOTAL R$ " + CampoUtil.converteBigDecimal2String(pedido.getValorTotal()) + " [ PEDIDO DE COMPRA Nº " + pedido.getCodigoPedido() + " ] " + DataUtil.asString(LocalDate.now()));
            cellTitulo.setCellStyle(estiloTitulo);

            cellnum = 0; // numero da colula
            Cell cellCodigo = row1.createCell(cellnum++);
            cellCodigo.setCellValue("CODIGO");
            cellCodigo.setCellStyle(style);

            // Go by the labels, not the variable names: column 1 gets DESCRIÇÃO and column 2 gets
            // UNIDADE, the same order the value cells below follow.
            Cell cellUnidade = row1.createCell(cellnum++);
            cellUnidade.setCellValue("DESCRIÇÃO");
            cellUnidade.setCellStyle(style);

            Cell cellDescricao = row1.createCell(cellnum++);
            cellDescricao.setCellValue("UNIDADE");
            cellDescricao.setCellStyle(style);

            Cell cellQuantidade = row1.createCell(cellnum++);
            cellQuantidade.setCellValue("QUANTIDADE");
            cellQuantidade.setCellStyle(style);

            // Column 4 is headed VALOR_ULTIMA_COMPRA and is filled below with each item's
            // getValorUnidade.
            Cell cellUltimaCompra = row1.createCell(cellnum++);
            cellUltimaCompra.setCellValue("VALOR_ULTIMA_COMPRA");
            cellUltimaCompra.setCellStyle(style);

            Cell cellTotal = row1.createCell(cellnum++);
            cellTotal.setCellValue("TOTAL");
            cellTotal.setCellStyle(style);

            cellnum = 0; // numero da colula
            // Parity reads the already incremented rownum, so row index 2 sees 3 and takes
            // estiloLinhaImpar, index 3 sees 4 and takes estiloLinhaPar, and so on.
            if (rownum % 2 == 0) { // linha par
                style = estiloLinhaPar;
            } else {
                style = estiloLinhaImpar;
            }

            Cell cellCodigoV = row2.createCell(cellnum++);
            cellCodigoV.setCellValue(item.getProduto().getCodigo());
            cellCodigoV.setCellStyle(style);

            Cell cellDescricaoV = row2.createCell(cellnum++);
            cellDescricaoV.setCellValue(item.getProduto().getDescricao());
            cellDescricaoV.setCellStyle(style);

            Cell cellUnidadeV = row2.createCell(cellnum++);
            cellUnidadeV.setCellValue(item.getProduto().getUnidade().toString());
            cellUnidadeV.setCellStyle(style);

            Cell cellQuantidadeV = row2.createCell(cellnum++);
            // Numbers are rounded to two places with HALF_DOWN and stored as text, so 2.345
            // becomes "2.34" and 2.346 becomes "2.35"; the spreadsheet gets strings, not numeric
            // cells.
            cellQuantidadeV.setCellValue(item.getQuantidade().setScale(2, RoundingMode.HALF_DOWN).toString());
            cellQuantidadeV.setCellStyle(style);

            Cell cellValorUnidadeV = row2.createCell(cellnum++);
            cellValorUnidadeV.setCellValue(item.getValorUnidade().setScale(2, RoundingMode.HALF_DOWN).toString());
            cellValorUnidadeV.setCellStyle(style);

            Cell cellTotalV = row2.createCell(cellnum++);
            cellTotalV.setCellValue(item.getValorTotal().setScale(2, RoundingMode.HALF_DOWN).toString());
            cellTotalV.setCellStyle(style);

            // Ajustando a largura das colunas
            for (int columnIndex = 0; columnIndex < 8; columnIndex++) {
                // Widths for indexes 0 to 7 are recomputed after each item, so the widths left at
                // the end are the ones sized on the last pass, when every row exists.
                sheetProdutos.autoSizeColumn(columnIndex);
            }
            // rownum is 3 only on the first pass, so the title row is merged across the six table
            // columns exactly once.
            if (rownum == 3) {
                sheetProdutos.addMergedRegion(new CellRangeAddress(
                        0, //first row (0-based)
                        0, //last row (0-based)
                        0, //first column (0-based)
                        5 //last column  (0-based)
                ));
            }
        }

        // Salvando o arquivo e abrindo ele.
        try {
            // When the directory helper yields null, the file goes to
            // FormPrincipal.DIRETORIO_DESKTOP; the full path is that folder, the platform
            // separator and fileName.
            String localSalvar = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
            if (localSalvar == null) {
                localSalvar = FormPrincipal.DIRETORIO_DESKTOP;
            }
            String nomeArquivo = localSalvar + File.separator + fileName;
            // try-with-resources closes the stream before any dialog appears, so the file is
            // complete when the user is offered to open it.
            try (FileOutputStream out = new FileOutputStream(new File(nomeArquivo))) {
                workbook.write(out);
            }
            System.out.println("Arquivo Excel criado com sucesso!");

            MensagemUtil.mensagemGrande("Arquivo Excel criado com sucesso!<br/>Salvo em " + nomeArquivo);
            // The file is opened only on JOptionPane.YES_OPTION; any other answer leaves it saved
            // and unopened.
            int confirmacao = MensagemUtil.mensagemConfirmacao("Deseja abrir o arquivo agora ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                AbrirArquivos abrirArquivoWindows = new AbrirArquivos();
                abrirArquivoWindows.abrirArquivo(nomeArquivo);
            }

        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before its superclass IOException; it covers a
            // path that cannot be created or opened for writing, and both branches log through
            // ErroERPUtil before telling the user.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            System.out.println("Arquivo não encontrado!");
            MensagemUtil.mensagemGrande("Não foi possível salvar o arquivo Excel!<br/>" + e.getMessage());
        } catch (IOException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            System.out.println("Erro na edição do arquivo!");
            MensagemUtil.mensagemGrande("Erro na edição do arquivo!<br/>" + e.getMessage());
        }
    }

    /**
     * Title style: centered text on a rose solid fill with a thin black border on every side and a
     * 12-point black Arial font.
     */
    private static CellStyle corTitulo(HSSFWorkbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_CENTER); // Horizontal
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setFillForegroundColor(IndexedColors.ROSE.getIndex()); // cor do fundo

        style.setBorderBottom(CellStyle.BORDER_THIN);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderLeft(CellStyle.BORDER_THIN);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderRight(CellStyle.BORDER_THIN);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderTop(CellStyle.BORDER_THIN);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());

        style.setFillPattern(CellStyle.SOLID_FOREGROUND);

        //STYLE DE TITULO DA COLUNA
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setFontName("Arial");
        font.setBoldweight((short) 5);
        font.setColor(IndexedColors.BLACK.getIndex());
        style.setFont(font);

        return style;
    }

    /**
     * Header-row style: same border and font as the title, but left aligned on a lemon chiffon
     * fill.
     */
    private static CellStyle corTituloTabela(HSSFWorkbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT); // Horizontal
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setFillForegroundColor(IndexedColors.LEMON_CHIFFON.getIndex()); // cor do fundo

        style.setBorderBottom(CellStyle.BORDER_THIN);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderLeft(CellStyle.BORDER_THIN);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderRight(CellStyle.BORDER_THIN);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderTop(CellStyle.BORDER_THIN);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());

        //STYLE DE TITULO DA COLUNA
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setFontName("Arial");
        font.setBoldweight((short) 5);
        font.setColor(IndexedColors.BLACK.getIndex());
        style.setFont(font);

        return style;
    }

    /**
     * Applied when rownum is odd at paint time, which covers row indexes 2, 4, 6 and so on, with a
     * light cornflower blue fill.
     */
    private static CellStyle corLinhaImparTabela(HSSFWorkbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT); // Horizontal
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setFillForegroundColor(IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex()); // cor do fundo

        style.setBorderBottom(CellStyle.BORDER_THIN);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderLeft(CellStyle.BORDER_THIN);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderRight(CellStyle.BORDER_THIN);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderTop(CellStyle.BORDER_THIN);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());

        //STYLE DA FONTE DA LINHA
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setFontName("Arial");
        font.setBoldweight((short) 5);
        font.setColor(IndexedColors.BLACK.getIndex());
        style.setFont(font);

        return style;
    }

    /**
     * Applied when rownum is even, which covers row indexes 3, 5, 7 and so on; it matches the
     * odd-row style except for the light turquoise fill.
     */
    private static CellStyle corLinhaParTabela(HSSFWorkbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT); // Horizontal
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setFillForegroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex()); // cor do fundo

        style.setBorderBottom(CellStyle.BORDER_THIN);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderLeft(CellStyle.BORDER_THIN);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderRight(CellStyle.BORDER_THIN);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderTop(CellStyle.BORDER_THIN);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());

        //STYLE DA FONTE DA LINHA
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setFontName("Arial");
        font.setBoldweight((short) 5);
        font.setColor(IndexedColors.BLACK.getIndex());
        style.setFont(font);

        return style;
    }

}
