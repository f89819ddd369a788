package com.galrinia.util.importador;

import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.formulario.cadastro.FormCadastroContatoZapi;
import com.galrinia.formulario.importacao.FormImportarContatoWhats;
import com.galrinia.modelo.ContatoZapi;
import com.galrinia.repositorio.ContatoZapiRepository;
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

/**
 * Imports WhatsApp contacts from the first sheet of an .xls or .xlsx file and saves each one.
 */
public class ImportadorContatoWhatsApp {

    public void importar(final File file) {
        // A null file means nothing was chosen; nothing is started.
        if (file == null) {
            return;
        }
        final String ext = FileUtil.getExtencion(file);

        // The bar is reset before the worker starts, so a previous run's value does not show.
        FormImportarContatoWhats.barraProgresso.setValue(0);

        //##CRIANDO THREAD QUE SERA EXECUTADA
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                FormImportarContatoWhats.btIniciarImportacao.setEnabled(false);

                // The stream closes when the block ends, whether reading succeeds or fails.
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    List<ContatoZapi> objetos = new ArrayList<>();

                    // Any other extension leaves the list empty, so nothing is saved.
                    if (ext.equals("xls")) {
                        HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream);
                        HSSFSheet sheet = workbook.getSheetAt(0);
                        iterateAndCreateContacts(sheet.rowIterator(), objetos);

                    } else if (ext.equals("xlsx")) {
                        XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);
                        XSSFSheet sheet = workbook.getSheetAt(0);
                        iterateAndCreateContacts(sheet.rowIterator(), objetos);
                    }

                    ContatoZapiRepository repository = new ContatoZapiRepository();
                   
                    // The maximum is the contact count; with an empty list it is zero.
                    int tamanhoLista = objetos.size();

                    //# Setando o valor maximo no objeto barra de progresso>
                    FormImportarContatoWhats.barraProgresso.setMaximum(tamanhoLista);

                    ContatoZapi p;
                    for (int i = 0; i < objetos.size(); i++) {
                        p = objetos.get(i);
                        //# Chamando o gravamento no banco de dados
                        salvar(repository, p);
                        // Set to i + 1 so the bar reaches its maximum after the last save.
                        FormImportarContatoWhats.barraProgresso.setValue(i + 1);

                    }


                } catch (FileNotFoundException ffe) {
                    // FileNotFoundException must be caught before IOException, its supertype, or
                    // this will not compile.
                    DialogExcecao.showErrorPequeno("Arquivo não encontrado!");
                } catch (IOException ioe) {
                    // I/O errors are shown here and not rethrown, so get() in done() only sees
                    // other exceptions, such as ones from the repository.
                    DialogExcecao.showErrorPequeno("Problemas ao ler o arquivo");
                }

                return null;
            }

            @Override
            protected void done() {

                // Runs on the event thread once the background work has finished.
                try {
                    get(); // Propaga eventuais exceções lançadas em doInBackground

                    //# Caso não entre em nenhum catch # Chegando aqui os dados foram inseridos com sucesso
                    MensagemUtil.mensagemGrande("Cadastros importados com sucesso...");

                    //Zerando o objeto de diretorio do arquivo
                    FormImportarContatoWhats.getInstancia().arquivoDeImportacao = null;

                    //Zerando o campo com o endereço da planilha
                    FormImportarContatoWhats.txtEnderecoPlanilha.setText("");
                    FormImportarContatoWhats.btIniciarImportacao.setEnabled(true);
                    FormCadastroContatoZapi.getInstancia().listarDados();

                } catch (Exception ex) {
                    // Logging also closes the wait and processing indicators.
                    ErroERPUtil eRPUtil = new ErroERPUtil();
                    eRPUtil.gravar(ex);
                    MensagemUtil.mensagemGrande("Aconteceu um probleminha durante a importação dos registros <br/>Erro : " + ex.getMessage());

                }

            }
        };

        worker.execute();
    }

    /**
     * Método para ler as linhas do arquivo, ignorando a primeira. Os objetos
     * montados são armazenados na lista enviada por parâmetro; a leitura para
     * na primeira linha que não puder ser montada.
     */
    private Boolean iterateAndCreateContacts(Iterator<Row> rows, List<ContatoZapi> contatos) {
         // Reads every row except row number 0, the header; the first row that cannot be built
         // stops reading, and contacts read before it stay in the list and are saved.
         Boolean retorno = Boolean.valueOf(true);

        //Iterar linhas da planilha
        while (rows.hasNext()) {
            Row row = rows.next();

            // Row 0 is skipped by its number, not its position, so if row 0 is absent the first
            // row read is kept.
            if (row.getRowNum() == 0) {
                continue;
            }

            //Montando o objeto
            ContatoZapi contato = montarObjeto(row);

            //Se houver algum entendimento inesperado na linha, o objeto não será
            //devolvido. Neste caso, será retornado falso e a leitura é interrompida.
            if (contato == null) {
                retorno = Boolean.valueOf(false);
                break;
            }

            contatos.add(contato);
        }

        return retorno;
    }

    /**
     * Columns: 0 name, 1 phone, 2 type. Only a NullPointerException gives null, after a dialog.
     */
    private ContatoZapi montarObjeto(Row row) {
        try {
            // objeto
            ContatoZapi contato = new ContatoZapi();

            contato.setNome(trabalharValorString(PegaValorCelulaExcel.getCell(row, 0)));
            contato.setTelefone(trabalharValorString(PegaValorCelulaExcel.getCell(row, 1)));
            contato.setTipoZapi(retornaTipo(PegaValorCelulaExcel.getCell(row, 2)));

            return contato;
        } catch (NullPointerException np) {

            DialogExcecao.showErrorPequeno("Campos com valores nulos.");
            return null;
        }
    }

    /**
     * Método usado para trabalhar o campo que sera do tipo String.
     */
    private String trabalharValorString(String valor) {
        // Uppercased, then trimmed, e.g. " ana " becomes "ANA"; a null cell becomes "SEM DADOS".
        if (valor != null) {
            return valor.toUpperCase().trim();
        } else {
            return "SEM DADOS";
        }
    }

    private void salvar(ContatoZapiRepository repository, ContatoZapi objeto) {
        repository.salvar(objeto);

    }

    private TipoPromocaoZapi retornaTipo(String tipo) {
        try {
            // Must match a constant name exactly, case-sensitive; any other text, including null,
            // gives BRONZE.
            return TipoPromocaoZapi.valueOf(tipo);
        } catch (Exception e) {
            return TipoPromocaoZapi.BRONZE;
        }
    }
}
