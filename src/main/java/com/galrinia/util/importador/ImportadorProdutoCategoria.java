/*
 * Reads product categories from the first sheet of an .xls or .xlsx workbook and saves each
 * through ProdutoCategoriaRepository, off the Swing event thread. importar starts a SwingWorker
 * whose doInBackground opens the file and has iterateAndCreateContacts turn each data row into a
 * ProdutoCategoria via montarMarcaImportacao. It then saves the collected list one entry at a time
 * while advancing the form's progress bar. done() reports the outcome and resets the form. The
 * form's static fields barraProgresso, btIniciarImportacao and txtEnderecoPlanilha are the state
 * the worker and the screen share.
 */
package com.galrinia.util.importador;

import com.galrinia.formulario.importacao.FormImportacaoProdutoCategoria;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PegaValorCelulaExcel;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportadorProdutoCategoria {

    /**
     * A null file does nothing: no worker starts and the progress bar keeps its value. Otherwise
     * the call returns at once, since the work runs only after execute().
     */
    public void importar(File file) {
        if (file != null) {
            
            // The extension is read once here and captured by the worker; only values equal to
            // "xls" or "xlsx" pick a parser below.
            String ext = FileUtil.getExtencion(file);
            
            FormImportacaoProdutoCategoria.barraProgresso.setValue(0);
            
            SwingWorker worker = new SwingWorker<Void, Void>() {
                
                @Override
                protected Void doInBackground() throws Exception {
                    // Disabled before the file is opened, so a failed open still leaves the button
                    // off until done() enables it again in either branch.
                    FormImportacaoProdutoCategoria.btIniciarImportacao.setEnabled(false);
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        
                        List<ProdutoCategoria> categorias = new ArrayList<>();
                        // Any other extension reads no rows, so the list stays empty and the save
                        // loop does nothing.
                        if (ext.equals("xls")) {
                            // The workbook constructor reads the whole stream, and
                            // try-with-resources closes the workbook as well as the stream.
                            try (HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream)) {
                                HSSFSheet firstSheet = workbook.getSheetAt(0);
                                iterateAndCreateContacts(firstSheet.rowIterator(), categorias);
                            }
                        } else if (ext.equals("xlsx")) {
                            try (XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream)) {
                                XSSFSheet firstSheet = workbook.getSheetAt(0);
                                iterateAndCreateContacts(firstSheet.rowIterator(), categorias);
                            }
                        }
                        
                        ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();
                        int tamanhoLista = categorias.size();
                        
                        // The maximum is the row count and each save sets i + 1, so with 40
                        // categories the bar reads 10 after the tenth save and is full after the
                        // last.
                        FormImportacaoProdutoCategoria.barraProgresso.setMaximum(tamanhoLista);
                        
                        for (int i = 0; i < categorias.size(); i++) {
                            
                            ProdutoCategoria p = categorias.get(i);
                            // A repository exception leaves the loop, so later rows are not saved
                            // while earlier ones have already been handed to the repository.
                            salvar(repository, p);
                            
                            FormImportacaoProdutoCategoria.barraProgresso.setValue(i + 1);
                            
                        }
                    } catch (FileNotFoundException ex) {
                        // These are shown here and then rethrown, so get() in done() sees them
                        // as well as other exceptions that escape doInBackground, such as a
                        // NumberFormatException from an id or a repository error.
                        DialogExcecao.showErrorPequeno("Arquivo não encontrado!");
                        throw ex;
                    } catch (IOException ex) {
                        DialogExcecao.showErrorPequeno("Problemas ao ler o arquivo");
                        throw ex;
                    }
                    return null;
                }
                
                @Override
                protected void done() {
                    // get() rethrows an exception from doInBackground wrapped in an
                    // ExecutionException, whose message is the cause's toString(), so the error
                    // text shown below names the original exception type.
                    try {
                        get();
                        MensagemUtil.mensagemGrande("Cadastros importados com sucesso...");
                        
                        // Success clears the chosen file and its path text, so a new spreadsheet
                        // must be picked before the next import.
                        FormImportacaoProdutoCategoria.getInstancia().arquivoDeImportacao = null;
                        FormImportacaoProdutoCategoria.txtEnderecoPlanilha.setText("");
                        FormImportacaoProdutoCategoria.btIniciarImportacao.setEnabled(true);
                        
                    } catch (Exception ex) {
                        // The error is logged and then shown. The file field is left as it was,
                        // and the button is enabled again.
                        ErroERPUtil eRPUtil = new ErroERPUtil();
                        eRPUtil.gravar(ex);
                        MensagemUtil.mensagemGrande("Aconteceu um probleminha durante a importação dos registros <br/>Erro : " + ex.getMessage());
                        FormImportacaoProdutoCategoria.btIniciarImportacao.setEnabled(true);
                    }
                }
            };
            
            worker.execute();
            
        }
    }
    
    /**
     * Appends one category per data row in sheet order. It stops and returns false at the first
     * row montarMarcaImportacao rejects; rows already appended stay, so with rows 1 to 3 valid and
     * row 4 lacking an id, three categories are kept and later saved.
     */
    private Boolean iterateAndCreateContacts(Iterator<Row> rows, List<ProdutoCategoria> categorias) {
        
        Boolean retorno = true;
        while (rows.hasNext()) {
            // rowIterator skips rows absent from the sheet, so the header test uses the sheet
            // index rather than a counter: if row 0 is absent, no data row is dropped.
            Row currentRow = rows.next();
            
            // a primeira linha é o cabeçalho da planilha
            if (currentRow.getRowNum() != 0) {
                ProdutoCategoria categoria = montarMarcaImportacao(currentRow);
                if (categoria == null) {
                    retorno = false;
                    break;
                }
                categorias.add(categoria);
            }
            
        }
        return retorno;
    }
    
    /**
     * Builds a category from column 0 as id and column 1 as description. A null id cell makes
     * replace throw NullPointerException, reported here as null; a non-numeric id such as "abc"
     * makes parseLong throw NumberFormatException, which is not caught and ends the whole import
     * through done().
     */
    private ProdutoCategoria montarMarcaImportacao(Row currentRow) {
        
        ProdutoCategoria categoria = new ProdutoCategoria();
        
        try {
            
            // células numéricas chegam como "1.0"
            categoria.setId(Long.parseLong(PegaValorCelulaExcel.getCell(currentRow, 0).replace(".0", "")));
            categoria.setDescricao(PegaValorCelulaExcel.getCell(currentRow, 1));
            
            return categoria;
        } catch (NullPointerException e) {
            DialogExcecao.showErrorPequeno("Campos com valores nulos.");
            return null;
        }
        
    }
    
    private String trabalharValorString(String valor) {
        if (valor != null) {
            
            return valor.toUpperCase().trim();
        } else {
            return "SEM DADOS";
        }
    }
    
    /**
     * One save call per category, all using the single repository created in doInBackground.
     */
    private void salvar(ProdutoCategoriaRepository repository, ProdutoCategoria produto) {
        repository.salvarProdutoCategoria(produto);
    }
    
}
