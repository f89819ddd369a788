/*
 * Imports clients from the first sheet of an .xls or .xlsx spreadsheet on a SwingWorker thread and
 * saves them while advancing the import form's progress bar. iterateAndCreateContacts turns the
 * rows after the header into Cliente objects through montarClienteImportacao and stops at the
 * first rejected row. After a rejection the worker clears the list, so nothing is saved. The
 * worker's importou flag is cleared on a rejected row or a read error and decides in done()
 * whether the success message is shown and the chosen file is reset. The start button is
 * re-enabled on both paths of done().
 */
package com.galrinia.util.importador;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.importacao.FormImportacaoCliente;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.ClienteRepository;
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

public class ImportadorDeCliente {


    /**
     * Does nothing when file is null. Only the start button is turned off here, and it stays off
     * until done() runs.
     */
    public void importar(File file) {


        if (file != null) {
            final String ext = FileUtil.getExtencion(file);
            FormImportacaoCliente.barraProgresso.setValue(0);
            FormImportacaoCliente.btIniciarImportacao.setEnabled(false);

            SwingWorker worker = new SwingWorker<Void, Void>() {

                // doInBackground writes this flag and done() reads it. get() in done() returns
                // only after doInBackground has finished, so the read sees the final value.
                private boolean importou = true;

                @Override
                protected Void doInBackground() throws Exception {

                    try (FileInputStream fileInputStream = new FileInputStream(file)) {

                        List<Cliente> clientes = new ArrayList<>();
                        if (ext.equals("xls")) {


                            HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream);
                            HSSFSheet sheet = workbook.getSheetAt(0);
                            // A rejected row discards the clients read before it, so nothing is
                            // saved.
                            if (!iterateAndCreateContacts(sheet.rowIterator(), clientes)) {
                                clientes.clear();
                                importou = false;
                            }

                        } else if (ext.equals("xlsx")) {
                            XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);
                            XSSFSheet sheet = workbook.getSheetAt(0);
                            if (!iterateAndCreateContacts(sheet.rowIterator(), clientes)) {
                                clientes.clear();
                                importou = false;
                            }
                        }

                        // After a rejected row the list is empty, so the maximum is 0 and the loop
                        // saves nothing. Otherwise each save advances the bar by one through
                        // invokeLater.
                        int tamanhoLista = clientes.size();

                        SwingUtilities.invokeLater(() -> FormImportacaoCliente.barraProgresso.setMaximum(tamanhoLista));

                        ClienteRepository repository = new ClienteRepository();

                        for (int i = 0; i < clientes.size(); i++) {
                            Cliente p = clientes.get(i);
                            // An exception from salvar is not caught in this method. It ends the
                            // loop with the earlier clients already saved and reaches done()
                            // through get().
                            salvar(repository, p);
                            final int progresso = i + 1;
                            SwingUtilities.invokeLater(() -> FormImportacaoCliente.barraProgresso.setValue(progresso));
                        }
                    } catch (FileNotFoundException e) {
                        // These errors are handled here, so done() skips the success message
                        // after the error dialog.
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
                    try {
                        get();
                        if (importou) {
                            // Reached when doInBackground did not throw and no read error or
                            // rejected row stopped the import.
                            MensagemUtil.mensagemGrande("Cadastros importados com sucesso...");
                            FormImportacaoCliente.getInstancia().arquivoDeImportacao = null;
                            FormImportacaoCliente.txtEnderecoPlanilha.setText("");
                        }
                        FormImportacaoCliente.btIniciarImportacao.setEnabled(true);
                    } catch (Exception e) {
                        // An exception thrown in doInBackground arrives here wrapped in the
                        // ExecutionException from get(), and that wrapper is what gets recorded.
                        ErroERPUtil eRPUtil = new ErroERPUtil();
                        eRPUtil.gravar((e));
                        MensagemUtil.mensagemGrande("Aconteceu um probleminha durante a importação dos registros " +
                                "<br/>Erro : " + e.getMessage());
                        FormImportacaoCliente.btIniciarImportacao.setEnabled(true);
                    }
                }
            };
            worker.execute();
        }
    }

    /**
     * Row 0 is the header and is skipped. The first null result stops reading, and the method
     * returns false.
     */
    private Boolean iterateAndCreateContacts(Iterator<Row> rows, List<Cliente> clientes) {
        Boolean retorno = Boolean.TRUE;

        while (rows.hasNext()) {
            Row row = rows.next();
            if (row.getRowNum() == 0) {
                continue;
            }
            Cliente p = montarClienteImportacao(row);

            if (p == null) {
                retorno = Boolean.FALSE;
                break;
            }
            clientes.add(p);
        }
        return retorno;
    }


    /**
     * Columns 1 through 16 are read by fixed index, and column 0 is never read. Only
     * NullPointerException is caught below, so it is the only failure that rejects the row. Other
     * exceptions, such as a type name ETipoPessoa.valueOf does not know, escape through
     * doInBackground to done().
     */
    private Cliente montarClienteImportacao(Row row) {
        Cliente cliente = new Cliente();

        // The type column must spell an ETipoPessoa constant exactly, because valueOf is
        // case-sensitive; a null there throws NullPointerException and rejects the row. Column 10
        // is read with getCell and toString, so a missing city cell also rejects the row, and
        // every ".0" is removed from its text, so "1234.0" becomes 1234.
        try {

            //Tipo pessoa
            cliente.setTipoPessoa(ETipoPessoa.valueOf(PegaValorCelulaExcel.getCell(row, 1)));

            //Nome fantasia
            cliente.setNomeFantasia(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 2), 200));

            //Razao social
            cliente.setRazaoSocial(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 3), 200));

            //Cpf/Cnpj
            cliente.setCpfCnpj(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 4), 20));

            //Rg/Ie
            cliente.setRgIe(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 5), 20));

            //Telefone
            cliente.setTelefone(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 6), 10));

            //Celular
            cliente.setCelular(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 7), 10));

            //E-mail
            cliente.setEmail(PegaValorCelulaExcel.getCell(row, 8));

            //Limite de crédito
            cliente.setValorLimiteCredito(retornaBigDecimalFormatado(PegaValorCelulaExcel.getCell(row, 9)));


            //Cidade ibge
            Integer codigoCidade = retornaIntegerFormatado(row.getCell(10).toString().replace(".0",""));

            //Endereço : Rua
            cliente.setEnderecoRua(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 11), 200));

            //Endereço : Bairro
            cliente.setEnderecoBairro(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 12), 150));

            //Endereço : CEP
            cliente.setEnderecoCep(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 13), 8));

            // A missing number cell stores "0". A present one has every ".0" removed, so the text
            // "12.0" becomes "12".
            if(Optional.ofNullable(row.getCell(16)).isPresent()){
                //Endereço : Numero
                cliente.setEnderecoNumero(com.galrinia.util.LimitaTexto.limitarRemovendoTracoPonto(PegaValorCelulaExcel.getCell(row, 16).replace(".0",""), 10));
            }else{
                cliente.setEnderecoNumero("0");
            }



            CidadeRepository cidadeRepository = new CidadeRepository();

            // An unparsable city code arrives here as 0 and is looked up like any other code. When
            // a city is found, the name and UF come from it and columns 14 and 15 are ignored.
            // Otherwise the company's city entity is used and those two columns are stored as
            // written.
            Optional<Cidade> cidade = cidadeRepository.porCodigoIBGE(codigoCidade);

            if (cidade.isPresent()) {
                cliente.setCidade(cidade.get());
                cliente.setEnderecoCidade(cidade.get().getNome());
                cliente.setEnderecoUf(cidade.get().getEstado().getSigla());
            } else {
                cliente.setCidade(FormPrincipal.EMPRESA.getCidade());

                //Endereço : Cidade
                cliente.setEnderecoCidade(PegaValorCelulaExcel.getCell(row, 14));

                //Endereço : UF
                cliente.setEnderecoUf(PegaValorCelulaExcel.getCell(row, 15));

            }

        } catch (NullPointerException ex) {
            // Two messages are shown: the exception text, then a fixed one about null fields. The
            // null return makes iterateAndCreateContacts stop, and the worker then discards every
            // client read so far.
            MensagemUtil.mensagemGrande(ex.getMessage());

            DialogExcecao.showErrorPequeno("Campos com valores nulos.");
            return null;
        }

        return cliente;
    }


    private BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            // Scale 4 with HALF_DOWN turns "12.34565" into 12.3456 and "12.34566" into 12.3457.
            // Text BigDecimal cannot parse, blank included, gives zero, while a null text throws
            // NullPointerException, which the caller's catch turns into a rejected row.
            return new BigDecimal(valor).setScale(4, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private Integer retornaIntegerFormatado(String valor) {
        try {
            // Text Integer cannot parse, such as a blank or a decimal like "12.5" left after the
            // ".0" removal, gives 0.
            return new Integer(valor);
        } catch (NumberFormatException e) {
            return new Integer("0");
        }
    }

    private void salvar(ClienteRepository repository, Cliente cliente) {
        repository.salvar(cliente);
    }

}
