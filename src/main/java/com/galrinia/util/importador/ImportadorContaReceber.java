/*
 * Imports receivables from the first sheet of an .xls or .xlsx spreadsheet on a SwingWorker
 * thread, then saves them one at a time while advancing the import form's progress bar. importar
 * disables the controls and starts the worker. The worker reads rows through
 * iterateAndCreateContacts, which turns each row after the header into a ContaReceber through
 * montarMarcaImportacao and stops at the first row that fails. The save loop runs only when every
 * row has been built, so a bad row leaves nothing stored. Cell dates are read by getDataDaCelula
 * and getDataDaCelulaTime, and done() clears the chosen file and re-enables the start button once
 * the worker ends without an exception.
 */
package com.galrinia.util.importador;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.importacao.FormImportacaoContaReceber;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.ContaReceberRepository;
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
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

public class ImportadorContaReceber {

    private static final Logger log = LoggerFactory.getLogger(ImportadorContaReceber.class);

    /**
     * Does nothing when file is null. The extension is read once and captured by the worker. The
     * progress reset and control disabling run on the calling thread before the worker starts.
     */
    public void importar(Window tela, File file, JComponent componente) {
        if (file != null) {
            log.info("Iniciando importação de contas a receber");
            final String ext = FileUtil.getExtencion(file);
            FormImportacaoContaReceber.barraProgresso.setValue(0);
            // componente is re-enabled in the worker's finally block, but the start button is
            // re-enabled only in done(), after get() returns normally.
            componente.setEnabled(false);
            FormImportacaoContaReceber.btIniciarImportacao.setEnabled(false);

            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        log.info("Importando contas a receber");

                        List<ContaReceber> registros = new ArrayList<>();

                        boolean linhasValidas = true;
                        // Only the xls and xlsx extensions are read, and the workbook class must
                        // match the format: HSSF for the older binary files and XSSF for the XML
                        // ones.
                        if (ext.equals("xls")) {
                            try (HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream)) {
                                HSSFSheet sheet = workbook.getSheetAt(0);
                                // If a row fails, parsing stops there and nothing is saved.
                                linhasValidas = iterateAndCreateContacts(sheet.rowIterator(), registros, tela);
                            }
                        } else if (ext.equals("xlsx")) {
                            try (XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream)) {
                                XSSFSheet sheet = workbook.getSheetAt(0);
                                linhasValidas = iterateAndCreateContacts(sheet.rowIterator(), registros, tela);
                            }
                        }
                        // A failed row returns here before any save. The row builder has already
                        // shown its own notice, and done() still runs and clears the selected
                        // file.
                        if (!linhasValidas) {
                            return null;
                        }

                        ContaReceberRepository repository = new ContaReceberRepository();
                        int tamanhoLista = registros.size();
                        // invokeLater is used because this code runs off the event thread. With
                        // three records the maximum becomes 3, and the bar then steps to 1, 2 and
                        // 3 as each save finishes.
                        SwingUtilities.invokeLater(() -> FormImportacaoContaReceber.barraProgresso.setMaximum(tamanhoLista));

                        for (int i = 0; i < registros.size(); i++) {
                            ContaReceber p = registros.get(i);
                            // Each save runs before its progress step. A save that throws ends the
                            // loop, leaves the earlier records stored, and reaches done() through
                            // get().
                            salvar(repository, p);
                            log.info("Salvando conta a receber: " + p.getId());
                            final int progresso = i + 1;
                            SwingUtilities.invokeLater(() -> FormImportacaoContaReceber.barraProgresso.setValue(progresso));
                        }

                        NotifyManager.sucesso(tela, "Contas a Receber importadas com sucesso...");
                    } catch (FileNotFoundException e) {
                        log.error("Erro arquivo de importação não encontrado", e);
                        NotifyManager.aviso(tela, "Arquivo não encontrado!");
                    } catch (IOException e) {
                        log.error("Erro ao importar Contas a Receber", e);
                        NotifyManager.aviso(tela, "Problemas ao ler o arquivo " + e.getMessage());
                    } finally {
                        // Runs on every exit from the try, including the early return for a failed
                        // row and an exception that escapes to done().
                        SwingUtilities.invokeLater(() -> componente.setEnabled(true));
                    }
                    return null;
                }

                @Override
                protected void done() {
                    // get() rethrows any exception that escaped doInBackground, wrapped in
                    // ExecutionException, so the reset below runs only when the worker finished
                    // without one.
                    try {
                        get();
                        FormImportacaoContaReceber.getInstancia().arquivoDeImportacao = null;
                        FormImportacaoContaReceber.txtEnderecoPlanilha.setText("");
                        FormImportacaoContaReceber.btIniciarImportacao.setEnabled(true);
                    } catch (Exception e) {
                        log.error("Erro ao importar Contas a Receber", e);
                        NotifyManager.aviso(tela, "Aconteceu um probleminha durante a importação dos registros " +
                                "<br/>Erro : " + e.getMessage());
                    }
                }
            };
            worker.execute();
        }
    }

    /**
     * Row 0 is treated as the header and skipped. Records built before a failing row stay in
     * contas, but the caller discards them by returning before the save loop. A single
     * ClienteRepository serves all rows.
     */
    private Boolean iterateAndCreateContacts(Iterator<Row> rows, List<ContaReceber> contas, Window tela) {
        ClienteRepository repository = new ClienteRepository();
        Boolean retorno = Boolean.TRUE;

        while (rows.hasNext()) {
            Row row = rows.next();
            if (row.getRowNum() == 0) {
                continue;
            }
            ContaReceber registro = montarMarcaImportacao(row, tela, repository);
            if (registro == null) {
                retorno = Boolean.FALSE;
                break;
            }
            contas.add(registro);
        }
        return retorno;
    }

    /**
     * Reads fixed columns: 0 document, 1 client code, 2 client name, 3 due date, 4 settlement
     * date, 5 value, 6 addition, 7 discount, 8 status. Every exception inside, including the
     * client-not-found one thrown below, is caught at the end and turned into null.
     */
    private ContaReceber montarMarcaImportacao(Row row, Window tela, ClienteRepository repository) {
        ContaReceber registro = new ContaReceber();

        try {
            // Pegando valores usando índices fixos das colunas da planilha
            String documento = PegaValorCelulaExcel.getCell(row, 0);
            String codigoCliente = PegaValorCelulaExcel.getCell(row, 1);
            String cliente = PegaValorCelulaExcel.getCell(row, 2);
            String dataVencimentoStr = PegaValorCelulaExcel.getCell(row, 3);
            // The raw cell is kept beside its text because the date helpers need the cell type to
            // tell a date-formatted number from text.
            Cell cellVencimento = row.getCell(3);
            String dataQuitacaoStr = PegaValorCelulaExcel.getCell(row, 4);
            Cell cellQuitacao = row.getCell(4);
            String valorStr = PegaValorCelulaExcel.getCell(row, 5);
            String acrescimoStr = PegaValorCelulaExcel.getCell(row, 6);
            String descontoStr = PegaValorCelulaExcel.getCell(row, 7);
            String situacao = PegaValorCelulaExcel.getCell(row, 8);

            // Referência/Documento
            if (StringUtils.isNotBlank(documento)) {
                // Drops the ".0" a numeric cell gains when read as text, so "1234.0" becomes
                // "1234". Only a trailing occurrence is removed.
                registro.setReferencia(StringUtils.removeEnd(documento, ".0"));
            }

            // Cliente
            Cliente clienteObj = repository.peloId(CampoUtil.converteLong(codigoCliente));
            // The user sees this notice and then the generic one from the catch below, because the
            // NegocioException is caught in this same method.
            if (clienteObj == null) {
                NotifyManager.aviso(tela, "Cliente não encontrado com o código: " + codigoCliente);
                throw new NegocioException("Cliente não encontrado com o código: " + codigoCliente);
            }
            // Overwrites the loaded client's nomeFantasia with the sheet's name column. The same
            // object is attached to the record and passed to ClienteContaReceber.popular below.
            clienteObj.setNomeFantasia(cliente);
            registro.setCliente(clienteObj);

            // Tipo de pagamento padrão (id 1)
            TipoPagamento tipoPagamento = new TipoPagamento();
            tipoPagamento.setId(1L);
            registro.setTipoPagamento(tipoPagamento);

            // Cliente conta a receber
            ClienteContaReceber clienteContaReceber = new ClienteContaReceber();
            clienteContaReceber.popular(clienteObj);
            registro.setClienteContaReceber(clienteContaReceber);

            // Descrição
            registro.setDescricao("IMPORTADO[ " + DataUtil.asString(LocalDate.now()) + " ] - "
                    + cliente + " - Documento " + registro.getReferencia());

            // Data de recebimento (quitação)
            if (StringUtils.isNotBlank(dataQuitacaoStr)) {
                LocalDateTime dataQuitacao = getDataDaCelulaTime(cellQuitacao);
                // A blank column leaves dataRecebimento unset. The helper never returns null, and
                // an unparsable value fails the row.
                registro.setDataRecebimento(dataQuitacao != null ? dataQuitacao : LocalDateTime.now());
            }

            // Data de vencimento
            if (StringUtils.isNotBlank(dataVencimentoStr)) {
                LocalDate dataVencimento = getDataDaCelula(cellVencimento);
                // A blank column leaves dataVencimento unset. An unparsable value fails the row.
                registro.setDataVencimento(dataVencimento != null ? dataVencimento : LocalDate.now());
            }

            // Valores
            BigDecimal valor = new BigDecimal(valorStr.replace(",", "."));
            BigDecimal acrescimo = new BigDecimal(acrescimoStr.replace(",", "."));
            BigDecimal desconto = new BigDecimal(descontoStr.replace(",", "."));

            registro.setValor(valor);
            // Example: valor 100, acrescimo 10 and desconto 5 give valorAtualizado 105. The
            // addition is stored as valorJuros.
            registro.setValorAtualizado(valor.add(acrescimo).subtract(desconto));
            registro.setValorDesconto(desconto);
            registro.setValorJuros(acrescimo);

            // Situação
            if ("PENDENTE".equalsIgnoreCase(situacao)) {
                registro.setEstado(EEstadoConta.PENDENTE);
            } else if ("QUITADA".equalsIgnoreCase(situacao)) {
                registro.setEstado(EEstadoConta.QUITADA);
            } else {
                registro.setEstado(EEstadoConta.PENDENTE);
            }

            registro.setDataCriacao(LocalDate.now());

            return registro;
        } catch (Exception ex) {
            log.error("Erro ao montar registro de Conta a Receber", ex);
            NotifyManager.aviso(tela, "Erro ao importar registro: " + ex.getMessage());
            return null;
        }
    }

    private void salvar(ContaReceberRepository repository, ContaReceber registro) {
        repository.salvar(registro);
    }

    /**
     * Never returns null. A missing cell or any other cell type yields the current date-time, and
     * an unparsable text throws DateTimeParseException.
     */
    private static LocalDateTime getDataDaCelulaTime(Cell cell) {
        if (cell == null) {
            return LocalDateTime.now();
        }

        // isCellDateFormatted separates date-formatted numbers from plain numbers, and plain
        // numbers fall through to the current time. POI turns the serial value into a Date, which
        // is then converted to local time in the system default zone.
        if (cell.getCellTypeEnum() == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
            log.info("Data encontrada CellType.NUMERIC");
            Date data = cell.getDateCellValue();
            return data.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            log.info("Data encontrada CellType.STRING");
            String valor = cell.getStringCellValue().trim();
            // Tries the pattern with hour and minute first, then the date-only pattern at start of
            // day, so date-only text becomes midnight of that day. Any other layout is logged and
            // rethrown.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            try {
                return LocalDateTime.parse(valor, formatter);
            } catch (DateTimeParseException e) {
                DateTimeFormatter formatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                try {
                    return LocalDate.parse(valor, formatter2).atStartOfDay();
                } catch (DateTimeParseException ex) {
                    log.error("Erro ao converter célula", ex);
                    throw ex;
                }
            }
        }

        log.info("Tipo de célula não tratado: {}", cell.getCellTypeEnum());
        return LocalDateTime.now();
    }

    /**
     * Never returns null. A missing cell, a plain number or any other type yields today, and
     * unparsable text throws DateTimeParseException.
     */
    private static LocalDate getDataDaCelula(Cell cell) {
        if (cell == null) {
            return LocalDate.now();
        }

        // Same date-number check as getDataDaCelulaTime. The time part of the converted value is
        // dropped.
        if (cell.getCellTypeEnum() == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
            log.info("Data encontrada CellType.NUMERIC");
            Date data = cell.getDateCellValue();
            return data.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        } else if (cell.getCellTypeEnum() == CellType.STRING) {
            log.info("Data encontrada CellType.STRING");
            String valor = cell.getStringCellValue().trim();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            try {
                return LocalDate.parse(valor, formatter);
            } catch (DateTimeParseException e) {
                log.error("Erro ao converter célula", e);
                DateTimeFormatter formatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
                try {
                    return LocalDate.parse(valor, formatter2);
                } catch (DateTimeParseException ex) {
                    log.error("Erro ao converter célula", ex);
                    throw ex;
                }
            }
        }

        log.info("Tipo de célula não tratado: {}", cell.getCellTypeEnum());
        return LocalDate.now();
    }
}
