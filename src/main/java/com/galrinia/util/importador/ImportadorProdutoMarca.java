/*
 * Reads product brands from the first sheet of an .xls or .xlsx workbook and saves each through
 * ProdutoMarcaRepository inside a SwingWorker. doInBackground disables the start button, parses
 * every data row into a ProdutoMarca with an id, a name and two timestamps, then saves them one by
 * one while updating the form's progress bar. done() reports success or failure, enables the
 * button in both cases, and clears the chosen file only on success. The form's static
 * barraProgresso, btIniciarImportacao and txtEnderecoPlanilha are the state the worker and the
 * screen share.
 */
package com.galrinia.util.importador;

import com.galrinia.formulario.importacao.FormImportacaoProdutoMarca;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PegaValorCelulaExcel;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportadorProdutoMarca {

    public void importar(File file) {
        if (file != null) {
            
            // The extension is captured by the worker; only values equal to "xls" or "xlsx" lead
            // to any parsing.
            String ext = FileUtil.getExtencion(file);
            
            FormImportacaoProdutoMarca.barraProgresso.setValue(0);
            
            SwingWorker worker = new SwingWorker<Void, Void>() {
                
                @Override
                protected Void doInBackground() throws Exception {
                    // Disabled before opening the file, so even a missing file leaves it off until
                    // done() enables it again.
                    FormImportacaoProdutoMarca.btIniciarImportacao.setEnabled(false);
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        
                        List<ProdutoMarca> marcas = new ArrayList<>();
                        // Any other extension reads no rows and the save loop has nothing to do.
                        if (ext.equals("xls")) {
                            // The workbook constructor reads the whole stream; the stream itself
                            // is closed by the enclosing try-with-resources.
                            HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream);
                            HSSFSheet firstSheet = workbook.getSheetAt(0);
                            iterateAndCreateContacts(firstSheet.rowIterator(), marcas);
                        } else if (ext.equals("xlsx")) {
                            XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);
                            XSSFSheet firstSheet = workbook.getSheetAt(0);
                            iterateAndCreateContacts(firstSheet.rowIterator(), marcas);
                        }
                        
                        ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
                        int tamanhoLista = marcas.size();
                        
                        // With 8 brands the maximum is 8, so setting i + 1 after each save reaches
                        // 8 after the last one.
                        FormImportacaoProdutoMarca.barraProgresso.setMaximum(tamanhoLista);
                        
                        for (int i = 0; i < marcas.size(); i++) {
                            
                            ProdutoMarca p = marcas.get(i);
                            // A repository exception ends the loop and, through done(), the
                            // import; earlier brands have already been handed to the repository.
                            salvar(repository, p);
                            
                            FormImportacaoProdutoMarca.barraProgresso.setValue(i + 1);
                            
                        }
                    } catch (FileNotFoundException ex) {
                        // These are shown here and then rethrown, so get() in done() sees them as
                        // well as other exceptions that escape doInBackground, such as a
                        // NumberFormatException from an id.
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
                    // get() rethrows a doInBackground exception inside an ExecutionException,
                    // whose message is the cause's toString(), so the text shown below names the
                    // original exception.
                    try {
                        get();
                        MensagemUtil.mensagemGrande("Cadastros importados com sucesso...");
                        
                        // Clearing the file reference and path text means a new spreadsheet must
                        // be chosen before the next import.
                        FormImportacaoProdutoMarca.getInstancia().arquivoDeImportacao = null;
                        FormImportacaoProdutoMarca.txtEnderecoPlanilha.setText("");
                        FormImportacaoProdutoMarca.btIniciarImportacao.setEnabled(true);
                        
                    } catch (Exception ex) {
                        ErroERPUtil eRPUtil = new ErroERPUtil();
                        eRPUtil.gravar(ex);
                        MensagemUtil.mensagemGrande("Aconteceu um probleminha durante a importação dos registros <br/>Erro : " + ex.getMessage());
                        FormImportacaoProdutoMarca.btIniciarImportacao.setEnabled(true);
                    }
                }
            };
            
            worker.execute();
            
        }
    }
    
    /**
     * Appends one brand per data row in sheet order and stops with false at the first row that
     * cannot be built, keeping the brands added before it: rows 1 to 4 valid and row 5 without an
     * id leaves four brands to save.
     */
    private Boolean iterateAndCreateContacts(Iterator<Row> rows, List<ProdutoMarca> marcas) {
        
        Boolean retorno = true;
        while (rows.hasNext()) {
            // rowIterator skips rows absent from the sheet, which is why the header test below
            // uses getRowNum instead of a counter; if row 0 is absent, no data row is skipped.
            Row currentRow = rows.next();
            
            // a primeira linha é o cabeçalho da planilha
            if (currentRow.getRowNum() != 0) {
                ProdutoMarca marca = montarMarcaImportacao(currentRow);
                if (marca == null) {
                    retorno = false;
                    break;
                }
                marcas.add(marca);
            }
            
        }
        return retorno;
    }
    
    /**
     * Column 0 gives the id and column 1 the name. A null id cell makes replace throw
     * NullPointerException, reported and returned as null; a non-numeric id throws
     * NumberFormatException, which is not caught here and fails the whole import.
     */
    private ProdutoMarca montarMarcaImportacao(Row currentRow) {
        
        ProdutoMarca marca = new ProdutoMarca();
        
        try {
            
            // células numéricas chegam como "1.0"
            marca.setId(Long.parseLong(PegaValorCelulaExcel.getCell(currentRow, 0).replace(".0", "")));
            marca.setNome(PegaValorCelulaExcel.getCell(currentRow, 1));
            // Each call to now() reads the clock separately, so both stamps record when the row
            // was parsed, not when it was saved, and they can differ by a moment.
            marca.setDataCadastro(LocalDateTime.now());
            marca.setDataAlteracao(LocalDateTime.now());
            
            return marca;
            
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
     * Saves one brand per call with the repository created once in doInBackground.
     */
    private void salvar(ProdutoMarcaRepository repository, ProdutoMarca produto) {
        repository.salvarProdutoMarca(produto);
    }
    
}
