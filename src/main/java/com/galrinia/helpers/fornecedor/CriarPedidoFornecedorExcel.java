/*
 * Builds an .xls purchase-order sheet for one supplier from its linked products with Apache POI,
 * saves it and offers to open it. emitirPedido first filters and sorts the supplier's products. It
 * creates four shared cell styles through the private cor* helpers, then writes a merged title on
 * row 0, seven column headers on row 1 and one row per product from row 2 on, with alternating
 * fills. Save failures are recorded through ErroERPUtil and reported in a dialog rather than
 * thrown.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import javax.swing.JOptionPane;

public class CriarPedidoFornecedorExcel {

    // simple minimum width for a column...
    public static int MIN_COL_WIDTH = 256 * 6;

    // simple maximum width for a column...
    public static int MAX_COL_WIDTH = 256 * 120;

    /**
     * Nothing is written to disk until every row is built, and the list order fixed at the start
     * is the row order in the sheet.
     */
    public static void emitirPedido(Fornecedor fornecedor) {

        // Keeps products whose estoqueCompra is zero or more, dropping negative ones, into a new
        // list, then sorts by description with String.compareTo; that sort is case-sensitive, so
        // "Zinco" comes before "arame" because uppercase letters sort first.
        List<ProdutoFornecedor> produtos = fornecedor.getProdutos()
                .stream()
                .filter(item -> item.getProduto().getProdutoEstoque().estoqueCompra().compareTo(BigDecimal.ZERO) >= 0)
                .sorted((p1, p2) -> p1.getProduto().getDescricao().compareTo(p2.getProduto().getDescricao()))
                .collect(Collectors.toList());

        // Slashes and backslashes in the company name become spaces, so "X/Y" yields "X Y
        // <date>.xls" and cannot add folders to the path.
        String fileName = fornecedor.getRazaoSocial().replace("\\", " ").replace("/", " ") + " " + DataUtil.asString(LocalDate.now()) + ".xls";
        // criando um workbook
        HSSFWorkbook workbook = new HSSFWorkbook(); // para arquivo .XLS

        // criando uma primeira aba ...
        HSSFSheet sheetProdutos = workbook.createSheet("PEDIDO DE COMPRA " + DataUtil.asString(LocalDate.now()));

        // Rows 0 and 1 are kept for the title and headers, so product rows begin at index 2.
        int rownum = 2; // numeroo da linha
        HSSFRow row = sheetProdutos.createRow(0);
        HSSFRow row1 = sheetProdutos.createRow(1);
        // Each helper adds a style and a font to the workbook, so all four are made once and
        // reused by every cell.
        CellStyle estiloTitulo = corTitulo(workbook);
        CellStyle estiloTituloTabela = corTituloTabela(workbook);
        CellStyle estiloLinhaPar = corLinhaParTabela(workbook);
        CellStyle estiloLinhaImpar = corLinhaImparTabela(workbook);

        // If the filter removes every product, the loop never runs: rows 0 and 1 stay empty, there
        // is no merged title, and the file is still saved.
        for (ProdutoFornecedor item : produtos) {
            // After this increment rownum is one past row2's index, so the first product sits on
            // index 2 while rownum reads 3.
            HSSFRow row2 = sheetProdutos.createRow(rownum++);

            CellStyle style = estiloTituloTabela;
            int cellnum = 0; // numero da colula

            // The title names the company from FormPrincipal.EMPRESA plus today's date; like the
            // headers it is recreated at the same index on each pass, which leaves a single copy.
            Cell cellTitulo = row.createCell(cellnum++);
            cellTitulo.setCellValue("[ " + FormPrincipal.EMPRESA.getRazaoSocial() + " ] - PEDIDO DE COMPRA " + DataUtil.asString(LocalDate.now()));
            cellTitulo.setCellStyle(estiloTitulo);

            cellnum = 0; // numero da colula

            Cell cellFornecedor = row1.createCell(cellnum++);
            cellFornecedor.setCellValue("FORNECEDOR");
            cellFornecedor.setCellStyle(style);

            Cell cellCnpjFornecedor = row1.createCell(cellnum++);
            cellCnpjFornecedor.setCellValue("CNPJ");
            cellCnpjFornecedor.setCellStyle(style);

            Cell cellCodigo = row1.createCell(cellnum++);
            cellCodigo.setCellValue("CODIGO");
            cellCodigo.setCellStyle(style);

            Cell cellDescricao = row1.createCell(cellnum++);
            cellDescricao.setCellValue("DESCRICAO");
            cellDescricao.setCellStyle(style);

            Cell cellEstoqueCompra = row1.createCell(cellnum++);
            cellEstoqueCompra.setCellValue("QUANTIDADE");
            cellEstoqueCompra.setCellStyle(style);

            Cell cellPrecoCusto = row1.createCell(cellnum++);
            cellPrecoCusto.setCellValue("PRECO_CUSTO");
            cellPrecoCusto.setCellStyle(style);

            Cell cellTotal = row1.createCell(cellnum++);
            cellTotal.setCellValue("TOTAL");
            cellTotal.setCellStyle(style);

            cellnum = 0; // numero da colula
            // Parity reads the incremented rownum: index 2 sees 3 and gets estiloLinhaImpar, index
            // 3 sees 4 and gets estiloLinhaPar.
            if (rownum % 2 == 0) { // linha par
                style = estiloLinhaPar;
            } else {
                style = estiloLinhaImpar;
            }

            // The supplier columns come from each item's own getFornecedor, not from the method's
            // parameter, and repeat on every product row.
            Cell cellFornecedorV = row2.createCell(cellnum++);
            cellFornecedorV.setCellValue(item.getFornecedor().getNomeFantasia());
            cellFornecedorV.setCellStyle(style);

            Cell cellCnpjFornecedorV = row2.createCell(cellnum++);
            cellCnpjFornecedorV.setCellValue(item.getFornecedor().getCnpj());
            cellCnpjFornecedorV.setCellStyle(style);

            Cell cellCodigoV = row2.createCell(cellnum++);
            cellCodigoV.setCellValue(item.getProduto().getCodigo());
            cellCodigoV.setCellStyle(style);

            Cell cellDescricaoV = row2.createCell(cellnum++);
            cellDescricaoV.setCellValue(item.getProduto().getDescricao());
            cellDescricaoV.setCellStyle(style);

            Cell cellEstoqueCompraV = row2.createCell(cellnum++);
            // Quantity is estoqueCompra rounded to two places with HALF_DOWN and stored as text,
            // for example 4.125 becomes "4.12".
            cellEstoqueCompraV.setCellValue(item.getProduto().getProdutoEstoque().estoqueCompra().setScale(2, RoundingMode.HALF_DOWN).toString());
            cellEstoqueCompraV.setCellStyle(style);

            Cell cellPrecoCustoV = row2.createCell(cellnum++);
            // Cost price gets the same two-place HALF_DOWN rounding and is also written as a
            // string.
            cellPrecoCustoV.setCellValue(item.getProduto().getPrecoCusto().setScale(2, RoundingMode.HALF_DOWN).toString());
            cellPrecoCustoV.setCellStyle(style);

            Cell cellTotalV = row2.createCell(cellnum++);
            // TOTAL takes totalCompra as it is, without setScale, so its decimals are whatever
            // that method returns, unlike the two columns before it.
            cellTotalV.setCellValue(item.getProduto().getProdutoEstoque().totalCompra().toString());
            cellTotalV.setCellStyle(style);

            // Ajustando a largura das colunas
            for (int columnIndex = 0; columnIndex < 8; columnIndex++) {
                // Indexes 0 to 7 cover the seven used columns plus one more; widths are resized
                // after each row, so the final ones come from the last pass.
                sheetProdutos.autoSizeColumn(columnIndex);
            }
            // rownum is 3 only on the first pass, so the title is merged across the seven columns
            // 0 to 6 once.
            if (rownum == 3) {
                sheetProdutos.addMergedRegion(new CellRangeAddress(
                        0, //first row (0-based)
                        0, //last row (0-based)
                        0, //first column (0-based)
                        6 //last column  (0-based)
                ));
            }
        }

        // Salvando o arquivo e abrindo ele.
        try {
            // Without a folder from the directory helper the file goes to the fixed folder C:\opt;
            // File.separator is then added, giving C:\opt\<fileName> on Windows.
            String localSalvar = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
            if (localSalvar == null) {
                localSalvar = "C:\\opt";
            }
            String nomeArquivo = localSalvar + File.separator + fileName;
            // The stream is closed by try-with-resources before the success dialog, so the file is
            // complete when the user may open it.
            try (FileOutputStream out = new FileOutputStream(new File(nomeArquivo))) {
                workbook.write(out);
            }
            System.out.println("Arquivo Excel criado com sucesso!");

            // These messages break lines with \n, while CriarPedidoDeCompraEmExcel passes <br/> to
            // the same mensagemGrande.
            MensagemUtil.mensagemGrande("Arquivo Excel criado com sucesso!\nSalvo em " + nomeArquivo);
            int confirmacao = MensagemUtil.mensagemConfirmacao("Deseja abrir o arquivo agora ?");
            // The file opens only on JOptionPane.YES_OPTION; any other answer just leaves it
            // saved.
            if (confirmacao == JOptionPane.YES_OPTION) {
                AbrirArquivos abrirArquivoWindows = new AbrirArquivos();
                abrirArquivoWindows.abrirArquivo(nomeArquivo);
            }

        } catch (FileNotFoundException e) {
            // The subclass FileNotFoundException has to be caught before IOException; both
            // branches record the error through ErroERPUtil, print to the console and show its
            // message.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            System.out.println("Arquivo não encontrado!");
            MensagemUtil.mensagemGrande("Não foi possível salvar o arquivo Excel!\n" + e.getMessage());
        } catch (IOException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            System.out.println("Erro na edição do arquivo!");
            MensagemUtil.mensagemGrande("Erro na edição do arquivo!\n" + e.getMessage());
        }
    }

    /**
     * Title style: centered, rose solid fill, thin black border on every side and a 12-point black
     * Arial font.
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
     * Header style: same border and font as the title, left aligned on a lemon chiffon fill.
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
     * Used when rownum is odd, which covers row indexes 2, 4, 6 and so on, with a light cornflower
     * blue fill.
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
     * Used when rownum is even, which covers row indexes 3, 5, 7 and so on; only the light
     * turquoise fill differs from the odd-row style.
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
