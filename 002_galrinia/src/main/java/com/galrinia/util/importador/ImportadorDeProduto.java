/*
 * Reads the first sheet of an .xls or .xlsx spreadsheet on a SwingWorker background thread and
 * saves one product per data row. Each row starts as a copy of a template product named by the
 * system parameters. Columns at fixed positions then overwrite its fields, stock, units, optional
 * brand, location and category links, and tax codes. Rows are built into a list first and only
 * then saved one by one while the import form's progress bar advances. The form's static widgets
 * are the state shared between the worker and the UI, and done() reports the outcome and resets
 * them.
 */
package com.galrinia.util.importador;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.importacao.FormImportacaoProduto;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.helpers.produto.ClonarProdutoCadastro;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PegaValorCelulaExcel;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportadorDeProduto {

    /**
     * Repositories are static and shared by every import. The three lookup repositories are passed
     * into montarProdutoImportacao to resolve brand, location and category ids.
     */
    private static final ProdutoRepository repository = new ProdutoRepository();
    private static final ProdutoMarcaRepository marcaRepository = new ProdutoMarcaRepository();
    private static final ProdutoLocalizacaoRepository localizacaoRepository = new ProdutoLocalizacaoRepository();
    private static final ProdutoCategoriaRepository categoriaRepository = new ProdutoCategoriaRepository();

    /**
     * A null file does nothing. The three flags turn on reading the brand, location and category
     * id columns (15, 16 and 17). The extension is taken once, before the worker starts.
     */
    public static void importar(File file, Boolean marca, Boolean localizacao, Boolean categoria) {
        if (file != null) {

            String ext = FileUtil.getExtencion(file);

            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {

                    FormImportacaoProduto.btIniciarImportacao.setEnabled(false);
                    FormImportacaoProduto.barraProgresso.setValue(0);

                    // try-with-resources closes the stream even when parsing fails. Only
                    // FileNotFoundException and IOException are handled here. Anything else, such
                    // as a NumberFormatException from an id column, leaves doInBackground and is
                    // rethrown by get() in done(), and since saving comes after reading, nothing
                    // is saved.
                    try (FileInputStream file_input_stream = new FileInputStream(file)) {

                        List<Produto> produtos = new ArrayList<>();
                        // The switch matches only the exact strings "xls" and "xlsx", reading with
                        // POI's HSSF or XSSF classes, and only the first sheet is used. Any other
                        // extension shows a message and leaves the list empty.
                        switch (ext) {
                            case "xls": {
                                Produto produtoClone = gerarCloneProduto();
                                HSSFWorkbook workbook = new HSSFWorkbook(file_input_stream);
                                HSSFSheet sheet = workbook.getSheetAt(0);
                                iterateAndCreateContacts(produtoClone, sheet.rowIterator(), produtos, marca, localizacao, categoria);
                                // When a row fails, the products built before it are still in the
                                // list and are saved here.
                                processarImpotacao(produtos);
                                break;
                            }
                            case "xlsx": {
                                Produto produtoClone = gerarCloneProduto();
                                // A null template means no sheet is read and nothing is saved;
                                // only the configuration message is shown.
                                if (produtoClone != null) {
                                    XSSFWorkbook workbook = new XSSFWorkbook(file_input_stream);
                                    XSSFSheet sheet = workbook.getSheetAt(0);
                                    iterateAndCreateContacts(produtoClone, sheet.rowIterator(), produtos, marca, localizacao, categoria);
                                    processarImpotacao(produtos);
                                } else {
                                    MensagemUtil.mensagemGrande("Produto padrão utilizado para clone não foi encontrato,\n"
                                            + "verifique o código informado nas configurações.");
                                }

                                break;
                            }
                            default: {
                                MensagemUtil.mensagemGrande("Extensão do arquivo não é permitida<br/>"
                                        + "Favor usar arquivos .XLS ou .XLSX");
                                break;
                            }
                        }

                    } catch (FileNotFoundException e) {
                        DialogExcecao.showErrorPequeno("Arquivo não encontrado!");
                    } catch (IOException e) {
                        DialogExcecao.showErrorPequeno("Problemas ao ler o arquivo");
                    }
                    return null;
                }

                // Sets the bar maximum to the list size and moves it to i + 1 after each save, so
                // a list of 4 ends at 4 of 4. Saves run in list order. An exception from the
                // repository ends the loop and reaches done().
                private void processarImpotacao(List<Produto> produtos) {
                    int tamanhoLista = produtos.size();
                    FormImportacaoProduto.barraProgresso.setMaximum(tamanhoLista);

                    for (int i = 0; i < produtos.size(); i++) {
                        Produto p = produtos.get(i);
                        FormImportacaoProduto.txtDescricaoProduto.setText("Importando : " + p.getDescricao());
                        salvar(repository, p);
                        FormImportacaoProduto.barraProgresso.setValue((i + 1));
                    }
                }

                @Override
                protected void done() {
                    // get() rethrows any exception that escaped doInBackground, wrapped in
                    // ExecutionException. Only when it returns normally is the cloned-product
                    // pointer updated, success shown and the form cleared for a new file.
                    try {
                        get();
                        PonteiroEmpresaUtil.atualizarcodProdClonadoPosImportacao();
                        MensagemUtil.mensagemGrande("Importação realizada com sucesso..");
                        FormImportacaoProduto.getInstancia().arquivoDeImportacao = null;
                        FormImportacaoProduto.txtEnderecoPlanilha.setText("");
                        FormImportacaoProduto.btIniciarImportacao.setEnabled(true);
                    } catch (Exception e) {
                        ErroERPUtil eRPUtil = new ErroERPUtil();
                        eRPUtil.gravar(e);
                        MensagemUtil.mensagemGrande("Aconteceu um probleminha durante a importação dos produtos <br/>Erro : " + e.getMessage());
                    }
                }
            };
            worker.execute();
        }
    }

    /**
     * Skips row 0 as the header and appends one product per later row to the caller's list. The
     * first row that builds as null shows its row number as POI counts it, from 0, stops the loop
     * and returns FALSE. Products built before it stay in the list.
     */
    public static Boolean
            iterateAndCreateContacts(Produto produtoClone, Iterator<Row> rows, List<Produto> produtos, Boolean marca, Boolean localizacao, Boolean categoria) {
        Boolean retorno = Boolean.TRUE;

        while (rows.hasNext()) {
            Row row = rows.next();
            if (row.getRowNum() == 0) {
                continue;
            }
            Produto p = montarProdutoImportacao(categoriaRepository, localizacaoRepository, marcaRepository, produtoClone, row, marca, localizacao, categoria);
            if (p == null) {
                MensagemUtil.mensagemGrande("Item com problemas na linha " + row.getRowNum());
                retorno = Boolean.FALSE;
                break;
            } else {
                produtos.add(p);
            }
        }
        return retorno;
    }

    private static Produto montarProdutoImportacao(ProdutoCategoriaRepository categoriaRepository,
            ProdutoLocalizacaoRepository localizacaoRepository, ProdutoMarcaRepository marcaRepository,
            Produto produtoClone, Row row, Boolean marca, Boolean localizacao, Boolean categoria) {

        // The new Produto takes the template's values through clonar. Columns not read here, and
        // lookups that find nothing, keep whatever clonar put there.
        Produto produto = new Produto();
        produto.clonar(produtoClone);
        try {
            // Column 0 is an optional id: ".0" is removed, so "42.0" becomes "42" and id 42. An
            // empty or blank cell leaves the template's id.
            if (Optional.ofNullable(PegaValorCelulaExcel.getCell(row, 0)).isPresent()) {
                String idProduto = PegaValorCelulaExcel.getCell(row, 0).replace(".0", "");
                if (StringUtils.isNotBlank(idProduto)) {
                    produto.setId(Long.parseLong(idProduto));
                }
            }
            // From here on, a null cell on which replace or trim is called throws
            // NullPointerException, and the catch at the end turns that into a null result.
            produto.setCodigo(PegaValorCelulaExcel.getCell(row, 1).replace(".0", ""));
            produto.setDescricao(PegaValorCelulaExcel.getCell(row, 2));
            produto.setNomeReferencia(trabalharValorString(PegaValorCelulaExcel.getCell(row, 3)));
            produto.setPrecoCusto(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 4)));
            produto.setPrecoVenda(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 5)));

            // ESTOQUES
            ProdutoEstoque estoque = new ProdutoEstoque();
            // Stock is a new object linked both ways to the product, replacing the one set by the
            // template. Columns 6 to 9 fill current, fiscal, maximum and minimum stock.
            estoque.setProduto(produto);
            produto.setProdutoEstoque(estoque);
            produto.getProdutoEstoque().setEstoque(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 6)));
            produto.getProdutoEstoque().setEstoqueFiscal(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 7)));
            produto.getProdutoEstoque().setEstoque_maximo(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 8)));
            produto.getProdutoEstoque().setEstoque_minimo(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 9)));

            // Both stock dates are set to the moment of import.
            produto.getProdutoEstoque().setDataCadastro(new Date());
            produto.getProdutoEstoque().setDataAlteracao(new Date());
            // CEST E NCM
            String ncm = trabalharValorString(PegaValorCelulaExcel.getCell(row, 10)).trim();
            // NCM is upper-cased, trimmed and cut to at most 8 characters, so "1234567890" keeps
            // "12345678".
            produto.setNcm(ncm.length() > 8 ? ncm.substring(0, 8) : ncm);
            String cest = trabalharValorString(PegaValorCelulaExcel.getCell(row, 11).replace(".0", "")).trim();
            // For CEST, replace runs before the null check in trabalharValorString, so a null cell
            // in column 11 rejects the row.
            produto.setCest(cest.length() > 8 ? cest.substring(0, 8) : cest);
            // UNIDADE 
            produto.setUnidade(converteUnidadeImportacao(PegaValorCelulaExcel.getCell(row, 12)));
            // Column 14 gives true only for the text "true" in any letter case.
            produto.setUnidadeVenda(converteUnidadeImportacao(PegaValorCelulaExcel.getCell(row, 13)));
            produto.setProdutoPesavel(converteBooleano(PegaValorCelulaExcel.getCell(row, 14)));

            // The brand id is parsed with Long.parseLong after ".0" is removed. Non-numeric text
            // throws NumberFormatException, which is not caught here. An id with no brand only
            // shows an error, and the product keeps the template's brand.
            if (marca) {
                String cod = PegaValorCelulaExcel.getCell(row, 15).replace(".0", "");
                if (cod != null) {
                    Long marcaId = Long.parseLong(PegaValorCelulaExcel.getCell(row, 15).replace(".0", ""));
                    ProdutoMarca objMarca = marcaRepository.peloId(marcaId);
                    if (objMarca != null) {
                        produto.setProdutoMarca(objMarca);
                    } else {
                        DialogExcecao.showErrorPequeno("Marca código " + marcaId + " não foi localizada.");
                    }
                }
            }

            // Location (column 16) and category (column 17) follow the same rules as the brand.
            if (localizacao) {
                String cod = PegaValorCelulaExcel.getCell(row, 16).replace(".0", "");
                if (cod != null) {
                    Long localizacaoId = Long.parseLong(cod);
                    ProdutoLocalizacao objLocalizacao = localizacaoRepository.peloId(localizacaoId);
                    if (objLocalizacao != null) {
                        produto.setProdutoLocalizacao(objLocalizacao);
                    } else {
                        DialogExcecao.showErrorPequeno("Localização código " + localizacaoId + " não foi localizada.");
                    }
                }
            }

            if (categoria) {
                String codCat = PegaValorCelulaExcel.getCell(row, 17).replace(".0", "");
                if (codCat != null) {
                    Long categoriaId = Long.parseLong(codCat);
                    ProdutoCategoria objCategoria = categoriaRepository.peloId(categoriaId);
                    if (objCategoria != null) {
                        produto.setProdutoCategoria(objCategoria);
                    } else {
                        DialogExcecao.showErrorPequeno("Categoria  código " + categoriaId + " não foi localizada.");
                    }
                }
            }

            // IMPOSTOS 
            String cfopVenda = trabalharValorString(PegaValorCelulaExcel.getCell(row, 18).replace(".", "")).trim();
            // CFOP columns drop every dot, are upper-cased and trimmed, then cut to 4 characters:
            // "5102.0" becomes "51020" and then "5102". The NFC-e CFOP comes from column 20.
            produto.getImposto().setCfopVenda(cfopVenda.length() > 4 ? cfopVenda.substring(0, 4) : cfopVenda);

            String cfopNFCe = trabalharValorString(PegaValorCelulaExcel.getCell(row, 20).replace(".", "")).trim();
            produto.getImposto().setCfopNFCe(cfopNFCe.length() > 4 ? cfopNFCe.substring(0, 4) : cfopNFCe);

            // CST codes are left-padded with '0', then cut to at most 3 characters. ICMS is padded
            // to 3, so "0" becomes "000", and PIS, COFINS and IPI are padded to 2, so "1" becomes
            // "01".
            String cst = trabalharValorString(PegaValorCelulaExcel.getCell(row, 21).replace(".", ""), 3, "0").trim();
            produto.getImposto().setIcmsCST(cst.length() > 3 ? cst.substring(0, 3) : cst);

            String pis = trabalharValorString(PegaValorCelulaExcel.getCell(row, 22).replace(".", ""), 2, "0").trim();
            produto.getImposto().setPisCofinsCST(pis.length() > 3 ? pis.substring(0, 3) : pis);

            String cofins = trabalharValorString(PegaValorCelulaExcel.getCell(row, 23).replace(".", ""), 2, "0").trim();
            produto.getImposto().setPisCofinsCST(cofins.length() > 3 ? cofins.substring(0, 3) : cofins);

            String ipi = trabalharValorString(PegaValorCelulaExcel.getCell(row, 24).replace(".", ""), 2, "0").trim();
            produto.getImposto().setIpiCST(ipi.length() > 3 ? ipi.substring(0, 3) : ipi);

            // Rates in columns 25 to 28 go through retornaBigDecimalFormatado. Column 29 is stored
            // as read, without trimming or padding.
            produto.getImposto().setpICMS(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 25)));
            produto.getImposto().setpPIS(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 26)));
            produto.getImposto().setpCOFINS(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 27)));
            produto.getImposto().setpIPI(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 28)));
            produto.getImposto().setIcmsCSTNFCe(PegaValorCelulaExcel.getCell(row, 29));

            return produto;

        } catch (NullPointerException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.showErrorPequeno("Campos com valores nulos.");
            return null;
        }
    }

    /**
     * The template is the product whose code FormPrincipal.PARAMETRO_SISTEMA returns from
     * getCodigoProdutoVendaAvulsa, copied through ClonarProdutoCadastro. It is built once per
     * import and shared by every row.
     */
    private static Produto gerarCloneProduto() {
        Produto clone = ClonarProdutoCadastro.clonar(
                FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
        return clone;
    }

    /**
     * Normalises first, then left-pads to casas with caracter. leftPad never shortens, so text
     * already that long, "SEM DADOS" included, is returned unchanged.
     */
    private static String trabalharValorString(String valor, int casas, String caracter) {
        String conteudo = trabalharValorString(valor);
        conteudo = StringUtils.leftPad(conteudo, casas, caracter);
        return conteudo;
    }

    /**
     * Upper-cases and trims. Null becomes "SEM DADOS", so callers can still call trim and
     * substring on the result.
     */
    private static String trabalharValorString(String valor) {
        if (valor != null) {
            return valor.toUpperCase().trim();
        }
        return "SEM DADOS";
    }

    /**
     * "VAZIO" and negative values give zero. Otherwise the text is parsed and rounded to 3
     * decimals with HALF_DOWN, so "10.12345" gives 10.123 and "2.0005" gives 2.000, since a tie
     * rounds toward zero. Text that cannot be parsed also gives zero.
     */
    private static BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            if ("VAZIO".equals(valor)) {
                return BigDecimal.ZERO;
            } else if (CalculosUtils.isNegativo(CampoUtil.DF2(valor))) {
                return BigDecimal.ZERO;
            }
            return new BigDecimal(valor).setScale(3, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Each product is saved with its own repository call.
     */
    private static void salvar(ProdutoRepository repository, Produto produto) {
        repository.salvar(produto);
    }

    /**
     * Any exception thrown by EUnidadeMedida.get gives UN instead, while a null it returns is
     * passed on as is.
     */
    private static EUnidadeMedida converteUnidadeImportacao(String unidadeEntrada) {
        EUnidadeMedida unidade = null;

        try {
            unidade = EUnidadeMedida.get(unidadeEntrada);
        } catch (Exception e) {
            unidade = EUnidadeMedida.UN;
        }

        return unidade;
    }

    /**
     * Boolean.parseBoolean does not throw: "true" in any letter case gives true, and everything
     * else, null included, gives false.
     */
    private static Boolean converteBooleano(String cell) {

        try {
            return Boolean.parseBoolean(cell);
        } catch (Exception e) {
        }
        return false;
    }
}
