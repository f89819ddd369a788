/*
 * Reads the first sheet of an .xls or .xlsx file on a SwingWorker thread and saves one supplier
 * per data row. Rows are first turned into Fornecedor objects from fixed columns, with the city
 * looked up by IBGE code. Only when every row succeeds are they saved, one at a time, with
 * progress bar updates posted to the event thread. The importou flag carries the outcome from
 * doInBackground to done(), which decides whether to clear the form.
 */
package com.galrinia.util.importador;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.importacao.FormImportacaoFornecedor;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.util.CampoUtil;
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
import java.util.Optional;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportadorDeFornecedor {

    /**
     * A null file does nothing. The bar reset and button disable run on the caller's thread before
     * the worker starts.
     */
    public void importar(File file) {
        if (file != null) {
            FormImportacaoFornecedor.barraProgresso.setValue(0);

            String ext = FileUtil.getExtencion(file);
            FormImportacaoFornecedor.btIniciarImportacao.setEnabled(false);

            SwingWorker worker = new SwingWorker<Void, Void>() {

                // Starts true and is set false by a read error or a rejected row. It is written in
                // doInBackground and read in done(), which runs after doInBackground has finished.
                private boolean importou = true;

                @Override
                protected Void doInBackground() throws Exception {
                    // Read errors and a rejected row are shown here, so done() skips the success
                    // message. With an extension other than
                    // xls or xlsx the list stays empty and nothing is saved.
                    try (FileInputStream file_input_stream = new FileInputStream(file)) {

                        List<Fornecedor> fornecedors = new ArrayList<>();

                        if (ext.equals("xls")) {
                            HSSFWorkbook workbook = new HSSFWorkbook(file_input_stream);
                            HSSFSheet sheet = workbook.getSheetAt(0);
                            importou = iterateAndCreateContacts(sheet.rowIterator(), fornecedors);
                        } else if (ext.equals("xlsx")) {
                            XSSFWorkbook workbook = new XSSFWorkbook(file_input_stream);
                            XSSFSheet sheet = workbook.getSheetAt(0);
                            importou = iterateAndCreateContacts(sheet.rowIterator(), fornecedors);
                        }

                        if (!importou) {
                            return null;
                        }
                        // One repository is created for this import and reused for every save.
                        FornecedorRepository repository = new FornecedorRepository();
                        int tamanhoLista = fornecedors.size();
                        // Swing components are changed through invokeLater so the updates run on
                        // the event thread. tamanhoLista and progresso are effectively final
                        // locals, which lets the lambdas capture them.
                        SwingUtilities.invokeLater(() -> FormImportacaoFornecedor.barraProgresso.setMaximum(tamanhoLista));

                        for (int i = 0; i < fornecedors.size(); i++) {
                            Fornecedor p = fornecedors.get(i);
                            salvar(repository, p);
                            final int progresso = i + 1;
                            SwingUtilities.invokeLater(() -> FormImportacaoFornecedor.barraProgresso.setValue(progresso));
                        }

                    } catch (FileNotFoundException e) {
                        importou = false;
                        DialogExcecao.showErrorPequeno("Arquivo não encontrado!");
                    } catch (IOException e) {
                        importou = false;
                        DialogExcecao.showErrorPequeno("Problemas ao ler o arquivo");
                    }
                    return null;
                }

                @Override
                protected void done() {
                    // get() rethrows whatever escaped doInBackground. On that path, and after a
                    // read error or a rejected row, the form is not reset, but the start button is
                    // enabled again.
                    try {
                        get();
                        if (importou) {
                            MensagemUtil.mensagemGrande("Cadastros importados com sucesso...");
                            FormImportacaoFornecedor.getInstancia().arquivoDeImportacao = null;
                            FormImportacaoFornecedor.txtEnderecoPlanilha.setText("");
                        }
                        FormImportacaoFornecedor.btIniciarImportacao.setEnabled(true);
                    } catch (Exception e) {
                        ErroERPUtil eRPUtil = new ErroERPUtil();
                        eRPUtil.gravar(e);
                        MensagemUtil.mensagemGrande("Aconteceu um probleminha durante a importação dos registros <br/>Erro : " + e.getMessage());
                        FormImportacaoFornecedor.btIniciarImportacao.setEnabled(true);
                    }
                }
            };
            worker.execute();
        }
    }

    public Boolean iterateAndCreateContacts(Iterator<Row> rows, List<Fornecedor> fornecedors) {
        Boolean retorno = Boolean.TRUE;
        // One city repository serves every row of this import.
        CidadeRepository cidadeRepository = new CidadeRepository();
        while (rows.hasNext()) {
            Row row = rows.next();
            if (row.getRowNum() == 0) {
                continue;
            }
            // The first row that fails stops the loop, and the caller then saves none of the rows.
            Fornecedor p = montarFornecedorImportacao(cidadeRepository, row);
            if (p == null) {
                retorno = Boolean.FALSE;
                break;
            } else {
                fornecedors.add(p);
            }
        }
        return retorno;
    }

    private Fornecedor montarFornecedorImportacao(CidadeRepository cidadeRepository, Row row) {
        Fornecedor fornecedor = new Fornecedor();

        try {
            // Cell 1 must hold the exact name of an ETipoPessoa constant. Other text makes valueOf
            // throw IllegalArgumentException, which is not caught here and reaches done(). An
            // absent cell throws NullPointerException, and the row is rejected.
            fornecedor.setTipoPessoa(ETipoPessoa.valueOf(row.getCell(1).getStringCellValue()));
            fornecedor.setNomeFantasia(PegaValorCelulaExcel.getCell(row, 2));
            fornecedor.setRazaoSocial(PegaValorCelulaExcel.getCell(row, 3));
            // Text fields drop only a trailing ".0": "12345.0" becomes "12345".
            fornecedor.setCnpj(PegaValorCelulaExcel.getCell(row, 4).replaceAll("\\.0$", ""));
            fornecedor.setIe(PegaValorCelulaExcel.getCell(row, 5).replaceAll("\\.0$", ""));

            fornecedor.setFone(PegaValorCelulaExcel.getCell(row, 6).replaceAll("\\.0$", ""));
            fornecedor.setEmail(PegaValorCelulaExcel.getCell(row, 7));

            // Columns are read out of order: CEP comes from column 11, while address, district and
            // number come from 9, 10 and 12.
            fornecedor.setCep(PegaValorCelulaExcel.getCell(row, 11).replaceAll("\\.0$", ""));
            fornecedor.setEndereco(PegaValorCelulaExcel.getCell(row, 9));
            fornecedor.setBairro(PegaValorCelulaExcel.getCell(row, 10));
            fornecedor.setNumero(PegaValorCelulaExcel.getCell(row, 12).replaceAll("\\.0$", ""));

            // The city code in column 8 loses every ".0", not only a trailing one, before
            // CampoUtil.converteInt, so "12.0" gives 12. When no city has that IBGE code, the
            // company's own city from FormPrincipal.EMPRESA is used.
            Integer codigoCidade = CampoUtil.converteInt(PegaValorCelulaExcel.getCell(row, 8).replace(".0", ""));

            Optional<Cidade> cidade = cidadeRepository.porCodigoIBGE(codigoCidade);
            if (cidade.isPresent()) {
                fornecedor.setCidade(cidade.get());
            } else {
                fornecedor.setCidade(FormPrincipal.EMPRESA.getCidade());
            }
            return fornecedor;

        } catch (NullPointerException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.showErrorPequeno("Campos com valores nulos.");
            return null;
        }
    }

    private String trabalharValorString(String valor) {
        if (valor != null) {
            return valor.toUpperCase().trim();
        }
        return "SEM DADOS";
    }

    /**
     * Saves one supplier per call. An exception here ends the save loop, leaves doInBackground and
     * is reported by done().
     */
    private void salvar(FornecedorRepository repository, Fornecedor fornecedor) {
        repository.salvar(fornecedor);
    }

}
