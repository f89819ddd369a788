/*
 * Reads products from the first sheet of an .xls or .xlsx spreadsheet and saves each one through
 * ProdutoRepository, reporting progress on FormImportacaoProduto. importar starts a SwingWorker
 * whose background step builds a template product, turns each data row into a Produto that starts
 * as a copy of that template, collects them in a list, and only then saves them in list order. The
 * three Boolean flags decide whether brand, location and category ids in columns 15 to 17 are
 * looked up. UI changes from the background thread go through SwingUtilities.invokeLater, and
 * done() re-enables the start button on the event thread.
 */
package com.galrinia.util.importador;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.importacao.FormImportacaoProduto;
import com.galrinia.helpers.produto.ClonarProdutoCadastro;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.ProdutoRepository;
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

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportadorDeProduto {

    /**
     * A null file does nothing. Otherwise the start button stays disabled until done() runs, so
     * only one import runs at a time from that button.
     */
    public void importar(File file, Boolean produtoMarca, Boolean produtoLocalizacao, Boolean produtoCategoria) {
        if (file != null) {
            String ext = FileUtil.getExtencion(file);
            FormImportacaoProduto.btIniciarImportacao.setEnabled(false);
            FormImportacaoProduto.barraProgresso.setValue(0);
            SwingWorker worker = new SwingWorker<Boolean, Void>() {
                @Override
                protected Boolean doInBackground() throws Exception {
                    // The try-with-resources closes the input stream whether the sheet is read
                    // fully or an exception escapes.
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        List<Produto> produtos = new ArrayList<>();
                        switch (ext) {
                            case "xls":
                                // Both workbook branches follow the same steps. Products built
                                // before a rejected row are still passed to processarImpotacao,
                                // because the Boolean returned by iterateAndCreateContacts is not
                                // used here.
                                Produto produtoClone = gerarCloneProduto();
                                //Create Workbook instance holding reference to .xls file
                                HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream);
                                //Get first sheet from the workbook
                                HSSFSheet sheet = workbook.getSheetAt(0);
                                //Iterate through each rows one by one
                                iterateAndCreateContacts(produtoClone, sheet.rowIterator(), produtos, produtoMarca, produtoLocalizacao, produtoCategoria);
                                //Finally save the products
                                processarImpotacao(produtos);
                                break;
                            case "xlsx":
                                produtoClone = gerarCloneProduto();
                                //Create Workbook instance holding reference to .xlsx file
                                XSSFWorkbook workbook1 = new XSSFWorkbook(fileInputStream);
                                //Get first sheet from the workbook
                                XSSFSheet sheet1 = workbook1.getSheetAt(0);
                                //Iterate through each rows one by one
                                iterateAndCreateContacts(produtoClone, sheet1.rowIterator(), produtos, produtoMarca, produtoLocalizacao, produtoCategoria);
                                //Finally save the products
                                processarImpotacao(produtos);
                                break;
                            // Extensions are matched exactly against the lowercase strings "xls"
                            // and "xlsx". Any other value returns false, so done() shows no
                            // success message.
                            default:
                                MensagemUtil.mensagemGrande("Extensão do arquivo não é permitida<br/>Favor usar arquivos .XLS ou .XLSX");
                                return false;
                        }
                    } catch (FileNotFoundException e) {
                        DialogExcecao.showErrorPequeno("Arquivo não encontrado!");
                        return false;
                    } catch (IOException e) {
                        DialogExcecao.showErrorPequeno("Problemas ao ler o arquivo");
                        return false;
                    }
                    return true;
                }

                // Runs on the worker thread. Each lambda captures its own effectively final copy
                // (tamanhoLista, descricao, progresso), because the loop variable cannot be
                // captured.
                private void processarImpotacao(List<Produto> produtos) {
                    int tamanhoLista = produtos.size();
                    ProdutoRepository repository = new ProdutoRepository();
                    SwingUtilities.invokeLater(() -> FormImportacaoProduto.barraProgresso.setMaximum(tamanhoLista));
                    for (int i = 0; i < produtos.size(); i++) {
                        Produto p = produtos.get(i);
                        String descricao = p.getDescricao();
                        SwingUtilities.invokeLater(() -> FormImportacaoProduto.txtDescricaoProduto.setText("Importando : " + descricao));
                        salvar(repository, p);
                        // The bar is set to i + 1 only after the save. For 3 products the maximum
                        // is 3 and the values go 1, 2, 3, so the bar is full after the last save.
                        int progresso = i + 1;
                        SwingUtilities.invokeLater(() -> FormImportacaoProduto.barraProgresso.setValue(progresso));
                    }
                }

                //Run on EDT when background thread is finished
                @Override
                protected void done() {
                    // If get() returns false, nothing is shown here; the dialog explaining the
                    // failure was already shown in doInBackground. Clearing the stored file and
                    // path field only on success lets the user retry the same file.
                    try {
                        //get() rethrows any exception raised in doInBackground()
                        if (get()) {
                            MensagemUtil.mensagemGrande("Importação realizada com sucesso..");
                            FormImportacaoProduto.getInstancia().arquivoDeImportacao = null;
                            FormImportacaoProduto.txtEnderecoPlanilha.setText("");
                        }
                    } catch (Exception e) {
                        //Handle the exception
                        ErroERPUtil eRPUtil = new ErroERPUtil();
                        eRPUtil.gravar(e);
                        MensagemUtil.mensagemGrande("Aconteceu um probleminha durante a importação dos produtos <br/>Erro : " + e.getMessage());
                    }
                    // Runs on every path, including failures, so the form can start another
                    // import.
                    FormImportacaoProduto.btIniciarImportacao.setEnabled(true);

                }
            };
            //Execute the background thread
            worker.execute();
        }
    }

    //Iterate & Read Excel data
    public Boolean iterateAndCreateContacts(Produto produtoClone, Iterator<Row> rows, List<Produto> produtos, Boolean produtoMarca, Boolean produtoLocalizacao, Boolean produtoCategoria) {
        // The three repositories are created once and shared by every row of the sheet.
        Boolean retorno = Boolean.TRUE;
        ProdutoMarcaRepository marcaRepository = new ProdutoMarcaRepository();
        ProdutoLocalizacaoRepository localizacaoRepository = new ProdutoLocalizacaoRepository();
        ProdutoCategoriaRepository categoriaRepository = new ProdutoCategoriaRepository();
        while (rows.hasNext()) {
            Row row = rows.next();
            // Apache POI row numbers start at 0, so only the first physical row is skipped as the
            // header. The same zero-based number appears in the error message below.
            if (row.getRowNum() == 0) {
                continue; //skip the header row
            }
            //Create a product based on the row and add it to the list
            Produto p = montarProdutoImportacao(categoriaRepository, localizacaoRepository, marcaRepository, produtoClone, row, produtoMarca, produtoLocalizacao, produtoCategoria);
            // A null product means montarProdutoImportacao caught a NullPointerException. Reading
            // stops at that row and later rows are never built.
            if (p == null) {
                MensagemUtil.mensagemGrande("Item com problemas na linha " + row.getRowNum());
                retorno = Boolean.FALSE;
                break;
            }
            produtos.add(p);
        }
        return retorno;
    }

    /**
     * Column layout: 0 id, 1 code, 2 description, 3 reference name, 4 to 5 cost and sale price, 6
     * to 9 stock figures, 10 NCM, 11 CEST, 12 to 13 units, 14 weighable flag, 15 to 17 brand,
     * location and category ids, 18 to 20 CFOPs, 21 to 24 ICMS, PIS, COFINS and IPI codes.
     */
    private Produto montarProdutoImportacao(ProdutoCategoriaRepository categoriaRepository, ProdutoLocalizacaoRepository localizacaoRepository, ProdutoMarcaRepository marcaRepository, Produto produtoClone, Row row, Boolean produtoMarca, Boolean produtoLocalizacao, Boolean produtoCategoria) {
        Produto produto = new Produto();
        // Fields not set below keep the template's values.
        produto.clonar(produtoClone);
        try {

            if (Optional.ofNullable(PegaValorCelulaExcel.getCell(row, 0)).isPresent()) {
                // Strips ".0" so a numeric cell such as "123.0" becomes "123" before parsing. A
                // blank id leaves the id taken from the template.
                String idProduto = PegaValorCelulaExcel.getCell(row, 0).replace(".0", "");
                if (StringUtils.isNotBlank(idProduto)) {
                    produto.setId(Long.parseLong(idProduto));
                }
            }

            // A null cell in any column where replace() or a price or stock value is read throws a
            // NullPointerException, caught at the end of this method.
            produto.setCodigo(PegaValorCelulaExcel.getCell(row, 1).replace(".0", ""));
            produto.setDescricao(PegaValorCelulaExcel.getCell(row, 2));
            produto.setNomeReferencia(trabalharValorString(PegaValorCelulaExcel.getCell(row, 3)));
            produto.setPrecoCusto(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 4)));
            produto.setPrecoVenda(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 5)));

            // A new stock record is linked in both directions, replacing any stock object copied
            // from the template.
            ProdutoEstoque estoque = new ProdutoEstoque();
            estoque.setProduto(produto);
            produto.setProdutoEstoque(estoque);

            produto.getProdutoEstoque().setEstoque(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 6)));
            produto.getProdutoEstoque().setEstoqueFiscal(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 7)));
            produto.getProdutoEstoque().setEstoque_maximo(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 8)));
            produto.getProdutoEstoque().setEstoque_minimo(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 9)));
            produto.getProdutoEstoque().setDataCadastro(new Date());
            produto.getProdutoEstoque().setDataAlteracao(new Date());

            String ncm = trabalharValorString(PegaValorCelulaExcel.getCell(row, 10)).trim();
            // Keeps at most 8 characters. A null cell becomes "SEM DADOS", which is cut to "SEM
            // DADO".
            produto.setNcm(ncm.length() > 8 ? ncm.substring(0, 8) : ncm);
            String cest = trabalharValorString(PegaValorCelulaExcel.getCell(row, 11).replace(".0", "")).trim();
            produto.setCest(cest.length() > 8 ? cest.substring(0, 8) : cest);
            produto.setUnidade(converteUnidadeImportacao(PegaValorCelulaExcel.getCell(row, 12)));
            produto.setUnidadeVenda(converteUnidadeImportacao(PegaValorCelulaExcel.getCell(row, 13)));
            produto.setProdutoPesavel(converteBooleano(PegaValorCelulaExcel.getCell(row, 14)));

            // Unlike an invalid id, an id that is not found shows an error but keeps the product,
            // just without a brand. Location and category below follow the same rule.
            if (produtoMarca) {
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
            if (produtoLocalizacao) {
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
            if (produtoCategoria) {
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

            // Here every "." is removed, not only ".0". For example, "5102.0" becomes "51020" and
            // is then cut to "5102".
            String cfopVenda = trabalharValorString(PegaValorCelulaExcel.getCell(row, 18).replace(".", "")).trim();
            produto.setCfopVenda(cfopVenda.length() > 4 ? cfopVenda.substring(0, 4) : cfopVenda);

            String cfopVendaOutraUF = trabalharValorString(PegaValorCelulaExcel.getCell(row, 19).replace(".", "")).trim();
            produto.setCfopVendaOutraUf(cfopVendaOutraUF.length() > 4 ? cfopVendaOutraUF.substring(0, 4) : cfopVendaOutraUF);

            String cfopNFCe = trabalharValorString(PegaValorCelulaExcel.getCell(row, 20).replace(".", "")).trim();
            produto.setCfopNFCe(cfopNFCe.length() > 4 ? cfopNFCe.substring(0, 4) : cfopNFCe);

            // Left-padded with zeros to 3 characters, so "60.0" becomes "060". PIS, COFINS and IPI
            // below pad to 2 characters, so "1.0" becomes "01", and all four are capped at 3.
            String cst = trabalharValorString(PegaValorCelulaExcel.getCell(row, 21).replace(".0", ""), 3, "0").trim();
            produto.setIcmsSaida(cst.length() > 3 ? cst.substring(0, 3) : cst);

            String pis = trabalharValorString(PegaValorCelulaExcel.getCell(row, 22).replace(".0", ""), 2, "0").trim();
            produto.setPisSaida(pis.length() > 3 ? pis.substring(0, 3) : pis);

            String cofins = trabalharValorString(PegaValorCelulaExcel.getCell(row, 23).replace(".0", ""), 2, "0").trim();
            produto.setCofinsSaida(cofins.length() > 3 ? cofins.substring(0, 3) : cofins);

            String ipi = trabalharValorString(PegaValorCelulaExcel.getCell(row, 24).replace(".0", ""), 2, "0").trim();
            produto.setIpiSaida(ipi.length() > 3 ? ipi.substring(0, 3) : ipi);

            return produto;
        } catch (NullPointerException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.showErrorPequeno("Campos com valores nulos.");
            return null;
        }

    }

    /**
     * The template is loaded from the product code stored in the system parameters, once per
     * import.
     */
    private Produto gerarCloneProduto() {
        Produto clone = ClonarProdutoCadastro.clonar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
        return clone;
    }

    /**
     * leftPad only adds characters. A value already at or above casas is returned unchanged.
     */
    private String trabalharValorString(String valor, int casas, String caracter) {
        String conteudo = trabalharValorString(valor);
        conteudo = StringUtils.leftPad(conteudo, casas, caracter);
        return conteudo;
    }

    /**
     * Returns upper-cased, trimmed text, or the marker "SEM DADOS" for null.
     */
    private String trabalharValorString(String valor) {
        if (valor != null) {
            return valor.toUpperCase().trim();
        }
        return "SEM DADOS";
    }

    /**
     * Rounds to 3 decimals with ties going down. "2.5005" gives 2.500 and "2.5006" gives 2.501.
     * Text that is not a number gives zero, but null makes the constructor throw a
     * NullPointerException, which rejects the whole row.
     */
    private BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor).setScale(3, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private void salvar(ProdutoRepository repository, Produto produto) {
        repository.salvar(produto);
    }

    /**
     * valueOf needs the exact, case-sensitive constant name. Null, lowercase or unknown text falls
     * back to UN.
     */
    private EUnidadeMedida converteUnidadeImportacao(String unidadeEntrada) {
        EUnidadeMedida unidade = null;
        try {
            unidade = EUnidadeMedida.valueOf(unidadeEntrada);
        } catch (Exception e) {
            unidade = EUnidadeMedida.UN;
        }
        return unidade;
    }

    /**
     * parseBoolean returns true only for "true" in any letter case. Null and all other text give
     * false.
     */
    private Boolean converteBooleano(String cell) {
        try {
            return Boolean.parseBoolean(cell);
        } catch (Exception e) {
            return false;
        }
    }
}
