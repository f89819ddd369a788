/*
 * Reads product locations from the first sheet of an .xls or .xlsx workbook and saves each through
 * ProdutoLocalizacaoRepository in a SwingWorker. doInBackground opens the file and collects one
 * ProdutoLocalizacao per data row via iterateAndCreateContacts and montarMarcaImportacao. It then
 * saves them in order while driving the form's progress bar. done() reports the outcome and, on
 * success, clears the chosen file and path and enables btIniciarImportacao. The worker and the
 * screen share state only through FormImportacaoProdutoLocalizacao's static fields and its
 * instance.
 */
package com.galrinia.util.importador;

import com.galrinia.formulario.importacao.FormImportacaoProdutoLocalizacao;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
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

public class ImportadorProdutoLocalizacao {

    public void importar(File file) {
        if (file != null) {
            
            // Captured by the worker; only values equal to "xls" or "xlsx" select a parser.
            String ext = FileUtil.getExtencion(file);
            FormImportacaoProdutoLocalizacao.barraProgresso.setValue(0);
            
            SwingWorker worker = new SwingWorker<Void, Void>() {
                
                @Override
                protected Void doInBackground() throws Exception {
                    // try-with-resources closes the stream when reading and saving end or an
                    // exception leaves the block.
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        
                        List<ProdutoLocalizacao> localizacaos = new ArrayList<>();
                        
                        // Any other extension leaves the list empty, so no location is saved.
                        if (ext.equals("xls")) {
                            HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream);
                            HSSFSheet firstSheet = workbook.getSheetAt(0);
                            iterateAndCreateContacts(firstSheet.rowIterator(), localizacaos);
                        } else if (ext.equals("xlsx")) {
                            XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);
                            XSSFSheet firstSheet = workbook.getSheetAt(0);
                            iterateAndCreateContacts(firstSheet.rowIterator(), localizacaos);
                        }
                        
                        int tamanhoLista = localizacaos.size();
                        // With 25 locations the maximum is 25, and after the fifth save the bar
                        // reads 5.
                        FormImportacaoProdutoLocalizacao.barraProgresso.setMaximum(tamanhoLista);
                        
                        ProdutoLocalizacaoRepository repository = new ProdutoLocalizacaoRepository();
                        for (int i = 0; i < localizacaos.size(); i++) {
                            ProdutoLocalizacao p = localizacaos.get(i);
                            // A repository exception stops the loop here; locations before it were
                            // already passed to the repository, later ones are not.
                            salvar(repository, p);
                            
                            FormImportacaoProdutoLocalizacao.barraProgresso.setValue(i + 1);
                            
                        }
                    } catch (FileNotFoundException ex) {
                        // A missing file or a read error is shown and rethrown. Only exceptions
                        // escaping doInBackground, such as these or a NumberFormatException from
                        // an id, reach get() in done().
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
                    // An exception from doInBackground comes back from get() inside an
                    // ExecutionException whose message is the cause's toString().
                    try {
                        get();
                        MensagemUtil.mensagemGrande("Cadastros importados com sucesso...");
                        // Only a successful run clears the selected file and path text, so a
                        // failed import keeps them for another attempt.
                        FormImportacaoProdutoLocalizacao.getInstancia().arquivoDeImportacao = null;
                        FormImportacaoProdutoLocalizacao.txtEnderecoPlanilha.setText("");
                        FormImportacaoProdutoLocalizacao.btIniciarImportacao.setEnabled(true);
                        
                    } catch (Exception ex) {
                        ErroERPUtil eRPUtil = new ErroERPUtil();
                        eRPUtil.gravar(ex);
                        // The exception is handed to ErroERPUtil.gravar before this message shows
                        // its text.
                        MensagemUtil.mensagemGrande("Aconteceu um probleminha durante a importação dos registros <br/>Erro : " + ex.getMessage());
                    }
                }
            };
            
            worker.execute();
            
        }
    }
    
    /**
     * Fills the given list in sheet order, one location per data row. It stops and returns false
     * at the first row that cannot be built, keeping the rows added before it: with rows 1 and 2
     * valid and row 3 null in the id column, two locations remain.
     */
    public Boolean iterateAndCreateContacts(Iterator<Row> rows, List<ProdutoLocalizacao> localizacaos) {
        Boolean retorno = true;
        while (rows.hasNext()) {
            // The header test uses the sheet index, and rowIterator skips rows absent from the
            // sheet, so when row 0 is absent no data row is lost.
            Row currentRow = rows.next();
            
            // a primeira linha é o cabeçalho da planilha
            if (currentRow.getRowNum() != 0) {
                ProdutoLocalizacao localizacao = montarMarcaImportacao(currentRow);
                if (localizacao == null) {
                    retorno = false;
                    break;
                }
                localizacaos.add(localizacao);
            }
            
        }
        return retorno;
    }
    
    /**
     * Column 0 gives the id and column 1 the name. A null id cell makes replace throw
     * NullPointerException, reported and returned as null; a non-numeric id makes parseLong throw
     * NumberFormatException, which escapes to doInBackground and fails the import.
     */
    private ProdutoLocalizacao montarMarcaImportacao(Row currentRow) {
        
        ProdutoLocalizacao localizacao = new ProdutoLocalizacao();
        
        try {
            
            // células numéricas chegam como "1.0"
            localizacao.setId(Long.parseLong(PegaValorCelulaExcel.getCell(currentRow, 0).replace(".0", "")));
            localizacao.setNome(PegaValorCelulaExcel.getCell(currentRow, 1));
            
            return localizacao;
            
        } catch (NullPointerException e) {
            DialogExcecao.showErrorPequeno("Campos com valores nulos.");
            return null;
        }
        
    }

    /**
     * Saves one location per call, reusing the repository created once per import.
     */
    private void salvar(ProdutoLocalizacaoRepository repository, ProdutoLocalizacao produto) {
        repository.salvarProdutoLocalizacao(produto);
    }
}
