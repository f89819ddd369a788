/*
 * Imports accounts payable from the first sheet of an .xls or .xlsx file and saves them one at a
 * time. importar locks the UI and starts a SwingWorker. In the background,
 * iterateAndCreateContacts skips the header row and turns each later row into a ContaPagar through
 * montarMarcaImportacao, stopping at the first row that fails. The list is saved through
 * ContaPagarRepository only when every row was built, and the progress bar on the
 * FormImportacaoContaPagar form moves forward on the event thread. When the work succeeds, done()
 * clears the form's selected file and path and turns the start button back on.
 */
package com.galrinia.util.importador;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.importacao.FormImportacaoContaPagar;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.ContaPagarRepository;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.PegaValorCelulaExcel;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportadorContaPagar {

    private static final Logger log = LoggerFactory.getLogger(ImportadorContaPagar.class);

    /**
     * A null file returns before anything is locked. The extension is read once, before the worker
     * starts.
     */
    public void importar(final Window tela, File file, final JComponent componente) {
        if(file == null) {
            return;
        }

        log.info("Iniciando importação de contas a Pagar");

        final String ext = FileUtil.getExtencion(file);

        // The triggering component is turned back on in the worker's finally block. The start
        // button is turned back on only in done(), and only after a successful get().
        FormImportacaoContaPagar.barraProgresso.setValue(0);
        componente.setEnabled(false);
        FormImportacaoContaPagar.btIniciarImportacao.setEnabled(false);
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    log.info("Importando contas a Pagar");
                    List<ContaPagar> registros = new ArrayList<>();
                    // Stays TRUE when the extension is neither xls nor xlsx. No sheet is read, the
                    // list stays empty, and success is still reported.
                    Boolean linhasValidas = Boolean.TRUE;
                    if (ext.equals("xls")) {
                        HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream);
                        HSSFSheet sheet = workbook.getSheetAt(0);
                        linhasValidas = iterateAndCreateContacts(sheet.rowIterator(), registros, tela);
                    } else if (ext.equals("xlsx")) {
                        XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);
                        XSSFSheet sheet = workbook.getSheetAt(0);
                        linhasValidas = iterateAndCreateContacts(sheet.rowIterator(), registros, tela);
                    }

                    // When iterateAndCreateContacts returns false, nothing is saved.
                    if (!linhasValidas) {
                        // The finally block still runs. done() still resets the form, because no
                        // exception leaves doInBackground.
                        return null;
                    }
                    ContaPagarRepository repository = new ContaPagarRepository();
                    int tamanhoLista = registros.size();
                    // Swing components are changed only on the event thread. The size is copied
                    // into an effectively final local so the lambda can capture it.
                    SwingUtilities.invokeLater(() -> FormImportacaoContaPagar.barraProgresso.setMaximum(tamanhoLista));
                    for(int i = 0; i < registros.size(); i++) {
                        ContaPagar p = registros.get(i);
                        // If salvar throws anything other than an IOException, it leaves
                        // doInBackground. The records saved before it stay saved, no success
                        // notice is shown, and done() reports the error.
                        salvar(repository, p);
                        log.info("Salvando conta a Pagar: " + p.getId());
                        // The value counts from one, so the bar reaches its maximum with the last
                        // save. With 3 records it shows 1, 2, 3.
                        final int progresso = i + 1;
                        SwingUtilities.invokeLater(() -> FormImportacaoContaPagar.barraProgresso.setValue(progresso));
                    }

                    NotifyManager.sucesso(tela, "Contas a Pagar importadas com sucesso...");
                } catch (FileNotFoundException e) {
                    log.error("Erro arquivo de importação não encontrado", e);
                    NotifyManager.aviso(tela, "Arquivo não encontrado!");
                } catch (IOException e) {
                    log.error("Erro ao importar Contas a Pagar", e);
                    NotifyManager.aviso(tela, "Problemas ao ler o arquivo " + e.getMessage());
                } finally {
                    // Runs on every exit from the try block, including the early return and
                    // unchecked exceptions.
                    SwingUtilities.invokeLater(() -> componente.setEnabled(true));
                }
                return null;
            }

            @Override
            protected void done() {
                // get() rethrows any exception from doInBackground, wrapped in ExecutionException.
                // In that case the form keeps its file and path, and the start button stays
                // disabled.
                try {
                    get();
                    FormImportacaoContaPagar.getInstancia().arquivoDeImportacao = null;
                    FormImportacaoContaPagar.txtEnderecoPlanilha.setText("");
                    FormImportacaoContaPagar.btIniciarImportacao.setEnabled(true);
                } catch (Exception e) {
                    log.error("Erro ao importar Contas a Pagar", e);
                    NotifyManager.aviso(tela, "Aconteceu um probleminha durante a importação dos registros <br/>Erro : " + e.getMessage());
                }
            }
        };
        worker.execute();

    }

    /**
     * Este método confere se há linhas na planilha e as joga para a lista de
     * contas a salvar. Caso algum erro ocorra o processamento para e o usuário
     * é informado.
     * 
     * @param rows iterator de linhas da planilha
     * @param contas lista que recebe as contas para salvar
     * @param tela
     * @return 
     */
    private Boolean iterateAndCreateContacts(Iterator<Row> rows, List<ContaPagar> contas, Window tela) {
        FornecedorRepository repository = new FornecedorRepository();
        Boolean retorno = Boolean.TRUE;
        while (rows.hasNext()) {
            Row row = rows.next();
            //Primeira linha não tem conteúdo relevante
            if (row.getRowNum() == 0) {
                continue;
            }

            ContaPagar registro = montarMarcaImportacao(row, tela, repository);
            if (registro == null) {
                //Algo deu errado, aborte a importação do restantem do arquivo
                retorno = Boolean.FALSE;
                break;
            }

            contas.add(registro);
        }
        // TRUE when every data row built a record, which includes a sheet holding only the header.
        // FALSE after the first failure: rows added before it stay in contas but are never saved.
        return retorno;
    }

    /**
     * Reads columns 0 to 8 as document, supplier code, supplier name, due date, payment date,
     * value, surcharge, discount and status. Any exception is caught, shown to the user and
     * returned as null, which stops the import.
     */
    private ContaPagar montarMarcaImportacao(Row row, Window tela, FornecedorRepository repository) {
        ContaPagar registro = new ContaPagar();
        try {
            String documento = PegaValorCelulaExcel.getCell(row, 0);
            String codigoFornecedor = PegaValorCelulaExcel.getCell(row, 1);
            String fornecedor = PegaValorCelulaExcel.getCell(row, 2);
            
            String dataVencimentoStr = PegaValorCelulaExcel.getCell(row, 3);
            Cell cellVencimento = row.getCell(3);
            
            String dataQuitacaoStr = PegaValorCelulaExcel.getCell(row, 4);
            Cell cellQuitacao = row.getCell(4);

            String valorStr = PegaValorCelulaExcel.getCell(row, 5);
            String acrescimoStr = PegaValorCelulaExcel.getCell(row, 6);
            String descontoStr = PegaValorCelulaExcel.getCell(row, 7);
            String situacao = PegaValorCelulaExcel.getCell(row, 8);

            if (StringUtils.isNotBlank(documento)) {
                // Removes a trailing ".0", so "12345.0" becomes "12345".
                registro.setNumeroDocumento(StringUtils.removeEnd(documento, ".0"));
            }
            
            // The supplier must already exist. Its nome fantasia is replaced in memory with the
            // name from the sheet. When the lookup finds nothing, the user gets two notices: one
            // here and one from the catch block.
            Fornecedor fornecedorObj = repository.peloId(CampoUtil.converteLong(codigoFornecedor));
            if(fornecedorObj != null) {
                fornecedorObj.setNomeFantasia(fornecedor);
            } else {
                NotifyManager.aviso(tela, "Fornecedor não encontrado com o código: " + codigoFornecedor);
                throw new NegocioException("Fornecedor não encontrado com o código: " + codigoFornecedor);
            }
            
            registro.setFornecedor(fornecedorObj);
            
            // Every imported account gets payment type id 1. Only the id is set, on a new
            // TipoPagamento.
            TipoPagamento tipoPagamento = new TipoPagamento();
            tipoPagamento.setId(1L);
            registro.setTipoPagamento(tipoPagamento);
            
            // Example: supplier "Loja X" and document "12345" give "IMPORTADO[ <today> ] - Loja X
            // - Documento 12345".
            registro.setDescricao("IMPORTADO[ " + DataUtil.asString(LocalDate.now()) + " ] - " + fornecedor + " - Documento " + registro.getNumeroDocumento());
            
            // The date is read from the Cell, not from the string, so date-formatted numeric cells
            // keep their real value. If getDataDaCelula returns null, the field is left unset.
            if (StringUtils.isNotBlank(dataVencimentoStr)) {
                Date data = getDataDaCelula(cellVencimento);
                if (data != null) {
                    registro.setDataVencimento(data);
                }
            }
            
            if (StringUtils.isNotBlank(dataQuitacaoStr)) {
                Date data = getDataDaCelula(cellQuitacao);
                if (data != null) {
                    registro.setDataPagamento(data);
                }
            }
            
            // A comma is accepted as the decimal separator: "10,50" becomes 10.50. An empty,
            // non-numeric or thousands-grouped value such as "1.234,56" makes BigDecimal throw,
            // which fails the row.
            BigDecimal valor = new BigDecimal(valorStr.replace(",", "."));
            BigDecimal acrescimo = new BigDecimal(acrescimoStr.replace(",", "."));
            BigDecimal desconto = new BigDecimal(descontoStr.replace(",", "."));
            
            registro.setValor(valor);
            // Example: value 100, surcharge 5 and discount 2 give an updated value of 103. The
            // surcharge is also stored as interest.
            registro.setValorAtualizado(valor.add(acrescimo).subtract(desconto));
            registro.setValorJuros(acrescimo);

            // Case is ignored. Any other status, including blank or null, becomes PENDENTE.
            if("PENDENTE".equalsIgnoreCase(situacao)) {
                registro.setEstadoConta(EEstadoConta.PENDENTE);
            } else if ("QUITADA".equalsIgnoreCase(situacao)) {
                registro.setEstadoConta(EEstadoConta.QUITADA);
            } else {
                registro.setEstadoConta(EEstadoConta.PENDENTE);
            }

            registro.setDataCriacao(new Date());


            return registro;
        } catch (Exception ex) {
            log.error("Erro ao montar registro de Conta a Pagar", ex);
            NotifyManager.aviso(tela, "Erro ao importar registro: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Método que salva o registro que pode ser montado a partir das informações da linha
     */
    private void salvar(ContaPagarRepository repository, ContaPagar registro) {
        repository.salvar(registro);
    }

    /**
     * Método que pega a data da célula dependendo da formatação
     * @param cell
     * @return
     */
    private static Date getDataDaCelula(Cell cell) {
        // A missing cell gives the current date and time.
        if(cell == null) {
            return new Date();
        }

        // A numeric cell counts as a date only when it has a date format. Plain numbers, formulas
        // and booleans go to the last branch and return null.
        if (cell.getCellTypeEnum() == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
            log.info("Data encontrada CellType.NUMERIC");
            Date data = cell.getDateCellValue();
            return data;
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            log.info("Data encontrada  CellType.STRING");
            String valor = cell.getStringCellValue().trim();
            // Text is tried as yyyy-MM-dd, then as yyyy-MM-dd HH:mm. If both fail, an exception is
            // thrown. parse reads only a leading match, so text after the date is ignored.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return sdf.parse(valor);
            } catch (Exception e) {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    return sdf2.parse(valor);
                } catch (Exception ex) {
                    log.error("Erro ao converter celular", ex);
                    // This propagates to the catch in montarMarcaImportacao, so one unreadable
                    // date stops the whole import.
                    throw new IllegalArgumentException("Data inválida: " + valor, ex);
                }
            }
        } else {
            log.info("Data encontrada {}", cell.getCellTypeEnum());
        }
        return null;
    }


}
