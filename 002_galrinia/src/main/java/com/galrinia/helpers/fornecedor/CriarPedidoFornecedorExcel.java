/*
 * Builds a purchase-order spreadsheet for one supplier as an .xls workbook with Apache POI HSSF,
 * saves it to a folder the user picks and offers to open it. emitirPedido keeps the supplier's
 * products whose estoqueCompra is zero or more, sorts them by description and writes one row per
 * product starting at row 2. Row 0 holds a merged title and row 1 the column headings. Four helper
 * methods each build a separate bordered cell style with a 12-point Arial font: one for the title,
 * one for the headings and two for alternating data rows. Save and write failures are recorded,
 * printed and shown to the user, and are not rethrown.
 */
package com.galrinia.helpers.fornecedor;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.ProdutoFornecedor;
import com.galrinia.util.AbrirArquivos;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;

public class CriarPedidoFornecedorExcel {

    public static int MIN_COL_WIDTH = 6 * 256 ;
    public static int MAX_COL_WIDTH = 30 * 1024;

    /**
     * Each listed product needs a non-null produto, produtoEstoque, fornecedor, descricao and
     * precoCusto, or the filter, the sort or the cell writes throw.
     */
    public static void emitirPedido(Window window, Fornecedor fornecedor) {

        // A negative estoqueCompra drops the product, but zero is kept, so a product with nothing
        // to buy still gets a row. The sort uses String.compareTo on descriptions, so it is
        // case-sensitive.
        List<ProdutoFornecedor> produtos = fornecedor.getProdutos().stream()
                .filter(

                        item -> item.getProduto()
                                .getProdutoEstoque()
                                .estoqueCompra().compareTo(BigDecimal.ZERO)>=0
                )
                .sorted((p1, p2) ->
                        p1.getProduto()
                                .getDescricao()
                                .compareTo(
                                        p2.getProduto()
                                                .getDescricao()))
                .collect(Collectors.toList());

        // Only backslashes and forward slashes in the company name are replaced with spaces. The
        // date text is appended as DataUtil returns it.
        String fileName = fornecedor.getRazaoSocial().replace("\\", " ").replace("/", " ") + " " + DataUtil.asString(LocalDate.now()) + ".xls";

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheetProdutos = workbook.createSheet("PEDIDO DE COMPRA " + DataUtil.asString(LocalDate.now()));
        CellStyle style;
        // Data rows start at index 2 because rows 0 and 1 hold the title and the headings. rownum
        // is incremented as each row is created, so inside the loop it is already one past the
        // current row.
        int rownum = 2;


        // The title and heading rows are created before the loop. When no product passes the
        // filter the loop never runs, and the saved sheet has no cells at all.
        Row row = sheetProdutos.createRow(0);
        Row row1 = sheetProdutos.createRow(1);
        // Each style is created once and shared by every cell, so the workbook holds four styles
        // instead of one per cell.
        CellStyle estiloTitulo = corTitulo(workbook);
        CellStyle estiloTituloTabela = corTituloTabela(workbook);
        CellStyle estiloLinhaPar = corLinhaParTabela(workbook);
        CellStyle estiloLinhaImpar = corLinhaImparTabela(workbook);

        for (ProdutoFornecedor item : produtos) {
            Row row2 = sheetProdutos.createRow(rownum++);

            style = estiloTituloTabela;

            //Titulo
            int cellnum = 0;
            // The title cell and the seven heading cells are created again on every pass and
            // replace the previous ones with the same values. Only the data row changes from pass
            // to pass.
            Cell cellTitulo = row.createCell(cellnum++);
            // Reads the company name from the static FormPrincipal.EMPRESA, which must already be
            // set.
            cellTitulo.setCellValue("[ " + FormPrincipal.EMPRESA.getRazaoSocial() + " ] - PEDIDO DE COMPRA " + DataUtil.asString(LocalDate.now()));
            cellTitulo.setCellStyle(estiloTitulo);

            //Cabecalho

            cellnum = 0;

            //Fornecedor

            Cell cellFornecedor = row1.createCell(cellnum++);
            cellFornecedor.setCellValue("FORNECEDOR");
            cellFornecedor.setCellStyle(style);


            //CNPJ | CPF
            Cell cellCnpjFornecedor = row1.createCell(cellnum++);
            cellCnpjFornecedor.setCellValue("CNPJ");
            cellCnpjFornecedor.setCellStyle(style);

            //Codigo
            Cell cellCodigo = row1.createCell(cellnum++);
            cellCodigo.setCellValue("CODIGO");
            cellCodigo.setCellStyle(style);

            //Descrição
            Cell cellDescricao = row1.createCell(cellnum++);
            cellDescricao.setCellValue("DESCRICAO");
            cellDescricao.setCellStyle(style);

            //Quantidade
            Cell cellEstoqueCompra = row1.createCell(cellnum++);
            cellEstoqueCompra.setCellValue("QUANTIDADE");
            cellEstoqueCompra.setCellStyle(style);

            Cell cellPrecoCusto = row1.createCell(cellnum++);
            cellPrecoCusto.setCellValue("PRECO_CUSTO");
            cellPrecoCusto.setCellStyle(style);

            Cell cellTotal = row1.createCell(cellnum++);
            cellTotal.setCellValue("TOTAL");
            cellTotal.setCellStyle(style);

            // Resets the column counter so the data row fills the same columns 0 to 6 as the
            // headings.
            cellnum = 0;

            // rownum is already the next index here. The first data row (index 2) therefore sees 3
            // and gets the odd style, the row at index 3 sees 4 and gets the even style, and so
            // on.
            if (rownum % 2 == 0) {
                style = estiloLinhaPar;
            } else {
                style = estiloLinhaImpar;
            }

            //Fornecedor

            Cell cellFornecedorV = row2.createCell(cellnum++);
            // Supplier name and CNPJ come from each item's own fornecedor, not from the method's
            // parameter.
            cellFornecedorV.setCellValue(item.getFornecedor().getNomeFantasia());
            cellFornecedorV.setCellStyle(style);


            //CNPJ | CPF
            Cell cellCnpjFornecedorV = row2.createCell(cellnum++);
            cellCnpjFornecedorV.setCellValue(item.getFornecedor().getCnpj());
            cellCnpjFornecedorV.setCellStyle(style);


            //Codigo
            Cell cellCodigoV = row2.createCell(cellnum++);
            cellCodigoV.setCellValue(item.getProduto().getCodigo());
            cellCodigoV.setCellStyle(style);

            //Descrição
            Cell cellDescricaoV = row2.createCell(cellnum++);
            cellDescricaoV.setCellValue(item.getProduto().getDescricao());
            cellDescricaoV.setCellStyle(style);

            //Quantidade
            Cell cellEstoqueCompraV = row2.createCell(cellnum++);
            // Quantity and cost are written as text rather than numbers, after rounding to two
            // decimals with HALF_DOWN. For example, 3.455 becomes "3.45".
            cellEstoqueCompraV.setCellValue(item.getProduto().getProdutoEstoque().estoqueCompra().setScale(2, RoundingMode.HALF_DOWN).toString());
            cellEstoqueCompraV.setCellStyle(style);

            Cell cellPrecoCustoV = row2.createCell(cellnum++);
            cellPrecoCustoV.setCellValue(item.getProduto().getPrecoCusto().setScale(2, RoundingMode.HALF_DOWN).toString());
            cellPrecoCustoV.setCellStyle(style);

            Cell cellTotalV = row2.createCell(cellnum++);
            // totalCompra is written without rounding, at whatever scale it carries.
            cellTotalV.setCellValue(item.getProduto().getProdutoEstoque().totalCompra().toString());
            cellTotalV.setCellStyle(style);

            // Resize all columns to fit the content size
            for (int columnIndex = 0; columnIndex < 8; columnIndex++) {
                // Columns 0 to 7 are measured again after each row, so the widths set on the last
                // pass fit every row written.
                sheetProdutos.autoSizeColumn(columnIndex);
            }

            // rownum is 3 only on the first pass, so the title is merged across columns 0 to 6
            // exactly once. That span matches the seven data columns.
            if (rownum == 3) {
                sheetProdutos.addMergedRegion(new CellRangeAddress(0, 0, 0, 6));
            }
        }

        try {

            // When the folder lookup returns null, the file goes to a fixed directory instead.
            String localSalvar = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);
            if (localSalvar == null) {
                localSalvar = "C:\\opt";
            }

            // Salvar o arquivo Excel
            String nomeArquivo = localSalvar + File.separator + fileName;
            // try-with-resources closes the output stream even when write throws, so the exception
            // still reaches the handlers below.
            try (FileOutputStream out = new FileOutputStream(new File(nomeArquivo))) {
                workbook.write(out);
            }

            System.out.println("Arquivo Excel criado com sucesso!");
            MensagemUtil.mensagemGrande("Arquivo Excel criado com sucesso!\nSalvo em " + nomeArquivo);

            // Only a YES answer opens the file. Any other answer just returns.
            int confirmacao = MensagemUtil.mensagemConfirmacao("Deseja abrir o arquivo agora ?");

            if (confirmacao == JOptionPane.YES_OPTION) {
                AbrirArquivos abrirArquivoWindows = new AbrirArquivos();
                abrirArquivoWindows.abrirArquivo(nomeArquivo);
            }

        } catch (FileNotFoundException e) {
            // Also thrown when the file cannot be created, for example when the folder does not
            // exist. Failures are recorded with ErroERPUtil and printed to the console. A message
            // is shown and nothing reaches the caller.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            System.out.println("Arquivo não encontrado!");
            MensagemUtil.mensagemGrande("Não foi possível salvar o arquivo Excel!\n" + e.getMessage());
        } catch (IOException e) {
            // FileNotFoundException extends IOException, so its handler has to come first. This
            // one takes the remaining I/O errors, for example from workbook.write.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            System.out.println("Erro na edição do arquivo!");
            MensagemUtil.mensagemGrande("Erro na edição do arquivo!\n" + e.getMessage());
        }

    }


    /**
     * Title style: a ROSE fill, black borders on all four sides and a 12-point black Arial font.
     * Alignment, fill pattern, border and weight are given as raw short codes.
     */
    private static CellStyle corTitulo(HSSFWorkbook workbook) {
        CellStyle style;
        style = workbook.createCellStyle();
        style.setAlignment((short) 2);
        // Define o padrão de preenchimento sólido
        style.setFillPattern((short) 1);
        // Define a cor de fundo usando o índice de cor
        style.setFillForegroundColor(HSSFColor.ROSE.index);
        style.setBorderBottom((short) 1);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderLeft((short) 1);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderRight((short) 1);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderTop((short) 1);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());

        style.setFillPattern((short) 1);

        // Each style gets its own font object, so changing one style's font leaves the others
        // unchanged.
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setFontName("Arial");
        font.setBoldweight((short) 5);
        font.setColor(HSSFColor.BLACK.index);
        style.setFont(font);
        return style;

    }

    /**
     * Heading style for row 1. It differs from the title style only in its alignment code and its
     * LEMON_CHIFFON fill.
     */
    private static CellStyle corTituloTabela(HSSFWorkbook workbook) {
        CellStyle style;
        // Cabeçalho
        style = workbook.createCellStyle();
        style.setAlignment((short) 1);
        // Define o padrão de preenchimento sólido
        style.setFillPattern((short) 1);
        // Define a cor de fundo usando o índice de cor
        style.setFillForegroundColor(HSSFColor.LEMON_CHIFFON.index);



        style.setBorderBottom((short) 1);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderLeft((short) 1);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderRight((short) 1);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderTop((short) 1);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());

        HSSFFont cabecalhoFont = workbook.createFont();
        cabecalhoFont.setFontHeightInPoints((short) 12);
        cabecalhoFont.setFontName("Arial");
        cabecalhoFont.setBoldweight((short) 5);
        cabecalhoFont.setColor(HSSFColor.BLACK.index);
        style.setFont(cabecalhoFont);
        return style;

    }

    /**
     * Used for the data rows where rownum is odd, which are sheet rows 2, 4, 6 and so on: the
     * first, third and fifth products. It has a LIGHT_CORNFLOWER_BLUE fill.
     */
    private static CellStyle corLinhaImparTabela(HSSFWorkbook workbook) {
        CellStyle style;
        style = workbook.createCellStyle();
        style.setAlignment((short) 1);
        // Define o padrão de preenchimento sólido
        style.setFillPattern((short) 1);
        // Define a cor de fundo usando o índice de cor
        style.setFillForegroundColor(HSSFColor.LIGHT_CORNFLOWER_BLUE.index);



        style.setBorderBottom((short) 1);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderLeft((short) 1);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderRight((short) 1);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderTop((short) 1);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());

        HSSFFont linhaImparFont = workbook.createFont();
        linhaImparFont.setFontHeightInPoints((short) 12);
        linhaImparFont.setFontName("Arial");
        linhaImparFont.setBoldweight((short) 5);
        linhaImparFont.setColor(HSSFColor.BLACK.index);
        style.setFont(linhaImparFont);



        return style;
    }

    /**
     * Used for the data rows where rownum is even, which are sheet rows 3, 5 and so on. It has a
     * LIGHT_TURQUOISE fill.
     */
    private static CellStyle corLinhaParTabela(HSSFWorkbook workbook) {

        CellStyle style;
        // Aplica cor de fundo à célula
        style = workbook.createCellStyle();
        style.setAlignment((short) 1);
        // Define o padrão de preenchimento sólido
        style.setFillPattern((short) 1);
        // Define a cor de fundo usando o índice de cor
        style.setFillForegroundColor(HSSFColor.LIGHT_TURQUOISE.index);


        style.setBorderBottom((short) 1);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderLeft((short) 1);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderRight((short) 1);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());

        style.setBorderTop((short) 1);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());

        HSSFFont corLinhaFont = workbook.createFont();
        corLinhaFont.setFontHeightInPoints((short) 12);
        corLinhaFont.setFontName("Arial");
        corLinhaFont.setBoldweight((short) 5);
        corLinhaFont.setColor(HSSFColor.BLACK.index);
        style.setFont(corLinhaFont);

        return style;
    }
}
