/*
 * Moves data between CheckApp text files and the ERP. Two import routines read a checklist file as
 * ISO-8859-1 lines and fill an OrdemServicoCheckApp from the file name, the first line (client)
 * and all lines (items). They hand it to ConversorCheckApp4GalriNia to build a Venda; one asks the
 * user for the file, the other takes a path. exportarProdutos writes the product records to a
 * timestamped text file on a background worker. monitorarPastaCheckList watches a configured
 * folder and, for each new file, stores a pending CheckAppVendaImportada through the shared
 * repository.
 */
package com.galrinia.integracao.checkapp;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.checkapp.dto.CheckAppItemExportarDTO;
import com.galrinia.integracao.checkapp.dto.OrdemServicoCheckApp;
import com.galrinia.modelo.CheckAppVendaImportada;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ImportadorDeVendaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.notification.NotifyManager;

import io.methvin.watcher.DirectoryWatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class CheckAppUtil {

    /**
     * Shared static instance that registrarCheckList uses for every file the watcher reports.
     */
    private static ImportadorDeVendaRepository repository = new ImportadorDeVendaRepository();

    /**
     * Returns null when the chooser is cancelled, when reading fails, or when the converter
     * declines a repeated import.
     */
    public static Venda buscarOS() {
        JnaFileChooser diretorio = CapturarDiretorio.abrirDiretorioRecente();
        if (diretorio != null) {
            try {
                ProcessandoRotina.exibir("Procesando importação...");

                List<String> linhas;
                try (BufferedReader leitor = new BufferedReader(
                        new InputStreamReader(new FileInputStream(diretorio.getSelectedFile().getPath()),
                                Charset.forName("ISO-8859-1")))) {
                    linhas = leitor.lines().collect(Collectors.toList());
                }
                OrdemServicoCheckApp ordemServicoCheckApp = new OrdemServicoCheckApp();
                ordemServicoCheckApp.popularNome(diretorio.getSelectedFile().getName());
                // The first line holds the client; an empty file makes get(0) throw
                // IndexOutOfBoundsException, which the IOException handler does not catch, though
                // finally still closes the indicator.
                ordemServicoCheckApp.informarCliente(linhas.get(0));
                ordemServicoCheckApp.informarItens(linhas);

                ConversorCheckApp4GalriNia conversor = new ConversorCheckApp4GalriNia();
                Venda venda = conversor.converter(ordemServicoCheckApp);
                return venda;
            } catch (IOException ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
                DialogExcecao.showError(ex.getMessage());
            } finally {
                // Runs on every exit, including the return above, so the processing indicator is
                // closed whichever way the method ends.
                ProcessandoRotina.fechar();
            }
        }
        return null;

    }

    /**
     * Same conversion as buscarOS, but for a path given directly; a null path returns null without
     * showing the indicator.
     */
    public static Venda converterCheckList(String diretorio) {
        if (diretorio != null) {
            try {
                ProcessandoRotina.exibir("Procesando importação...");

                List<String> linhas;
                try (BufferedReader leitor = new BufferedReader(
                        new InputStreamReader(new FileInputStream(diretorio),
                                Charset.forName("ISO-8859-1")))) {
                    linhas = leitor.lines().collect(Collectors.toList());
                }

                OrdemServicoCheckApp ordemServicoCheckApp = new OrdemServicoCheckApp();
                // Only the file name, not the directory, is passed on, matching what buscarOS
                // takes from the chooser.
                ordemServicoCheckApp.popularNome(new File(diretorio).getName());
                ordemServicoCheckApp.informarCliente(linhas.get(0));
                ordemServicoCheckApp.informarItens(linhas);

                ConversorCheckApp4GalriNia conversor = new ConversorCheckApp4GalriNia();
                Venda venda = conversor.converter(ordemServicoCheckApp);
                return venda;
            } catch (IOException ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
                DialogExcecao.showError(ex.getMessage());
            } finally {
                ProcessandoRotina.fechar();
            }
        }
        return null;

    }

    public static void exportarProdutos() {
        // The query and the file write run off the event thread; each branch closes the indicator
        // before notifying.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    ProcessandoRotina.exibir("Buscando registros...");

                    ProdutoRepository repository = new ProdutoRepository();
                    List<CheckAppItemExportarDTO> registros = repository.cadastroProdutoCheckApp();
                    if (registros.isEmpty()) {
                        ProcessandoRotina.fechar();
                        NotifyManager.aviso(FormPrincipal.getInstancia(), "Não foi localizado nenhum registro para exportar!");
                    } else {
                        StringBuilder conteudo = new StringBuilder();
                        registros.forEach(produto -> {
                            conteudo.append(produto.montarItem());
                        });
                        String diretorio = "";
                        // A non-empty configured directory wins; otherwise the user picks one, and
                        // a blank or null answer ends in the warning below.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappDiretorioSalvarProdutos() != null
                                && FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappDiretorioSalvarProdutos().length() > 0) {
                            diretorio = FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappDiretorioSalvarProdutos();
                        } else {
                            diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario(FormPrincipal.getInstancia());
                        }
                        ProcessandoRotina.exibir("Exportando para " + diretorio);

                        if (StringUtils.isNotBlank(diretorio)) {
                            // One file per export, named with the current time through
                            // DataUtil.asFile4CheckApp and placed directly inside the chosen
                            // directory.
                            String arquivoPath = diretorio
                                    + File.separator
                                    + "PRODUTOS_CHECKAPP_"
                                    + DataUtil.asFile4CheckApp(LocalDateTime.now()) + ".txt";
                            // FileWriter uses the platform default charset and replaces any file
                            // already at that path.
                            try (FileWriter arquivo = new FileWriter(new File(arquivoPath))) {
                                arquivo.write(conteudo.toString());
                            }
                            ProcessandoRotina.fechar();
                            NotifyManager.sucesso(FormPrincipal.getInstancia(), "Exportação de cadastros para CheckApp realizada com sucesso.. " + diretorio);
                        } else {
                            ProcessandoRotina.fechar();
                            NotifyManager.aviso(FormPrincipal.getInstancia(), "Não foi possível exportar os dados!");
                        }
                    }

                } catch (Exception e) {
                    ProcessandoRotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    DialogExcecao.showError(e.getMessage());
                }
                return null;
            }
        };
        worker.execute();
    }

    public static void monitorarPastaCheckList() {
        // watch() below blocks, so this worker's thread stays busy for as long as the folder is
        // watched.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    DirectoryWatcher watcher = DirectoryWatcher.builder()
                            .path(Paths.get(FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappDiretorioMonitorarChecklist()))
                            .listener(event -> {
                                switch (event.eventType()) {
                                    case CREATE:
                                        System.out.println("CREATE - " + event.path());
                                        if (event.path() != null) {
                                            String nome = event.path().toString();
                                            // The test runs on the full path in upper case.
                                            // PRODUTOS_CHECKAPP_ export files dropped in this
                                            // folder are therefore not registered as checklists,
                                            // and neither is any file whose directory path
                                            // contains PRODUTO.
                                            if (!nome.toUpperCase().contains("PRODUTO")) {
                                                registrarCheckList(event.path().toString(),
                                                        event.path().getFileName().getFileName().toString());
                                            }
                                        }
                                        break;
                                    // Modifications and deletions are only logged; nothing is
                                    // updated or removed from the repository.
                                    case MODIFY:
                                        System.out.println("MODIFY - " + event.path());
                                        break;
                                    case DELETE:
                                        System.out.println("DELETE - " + event.path());
                                        break;
                                }
                            })
                            .build();
                    // This blocking call watches the directory for changes
                    watcher.watch();
                } catch (IOException ex) {
                    ErroERPUtil erro = new ErroERPUtil();
                    erro.gravar(ex);
                    // After an IOException the watcher is not restarted, so monitoring stops until
                    // this method is called again.
                    NotifyManager.aviso(ex.getMessage());
                }

                return null;
            }
        };
        worker.execute();
    }

    /**
     * Builds a pending record with the full path as nomeArquivo, fills the rest through
     * popularNome from the bare name, and skips saving when getNumero() is "0" after that.
     */
    private static void registrarCheckList(String diretorio, String nome) {
        CheckAppVendaImportada registro = new CheckAppVendaImportada();
        registro.setDataCadastro(LocalDateTime.now());
        registro.setImportado(false);
        registro.setNomeArquivo(diretorio);
        registro.popularNome(nome);
        registro.setCliente(retornaCliente(diretorio));
        if (!"0".equals(registro.getNumero())) {
            repository.salvar(registro);
        }

    }

    /**
     * Reads the client name as field 1 of the first line split on '#'; for example, "123#MARIA
     * SILVA #X" gives "MARIA SILVA". Any failure, including an empty file, keeps "CONSUMIDOR
     * FINAL" and shows a warning, while a first line without '#' gives an empty name instead.
     */
    private static String retornaCliente(String arquivo) {
        String nomeCliente = "CONSUMIDOR FINAL";
        try {
            List<String> linhas;
            try (BufferedReader leitor = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), Charset.forName("ISO-8859-1")))) {
                linhas = leitor.lines().collect(Collectors.toList());
            }
            List<String> cliente = Arrays.asList(linhas.get(0).split("#"));
            nomeCliente = retornaConteudo(cliente, 1);
        } catch (Exception e) {
            ErroERPUtil erro = new ErroERPUtil();
            erro.gravar(e);
            NotifyManager.aviso(e.getMessage());
        }

        return nomeCliente;
    }

    /**
     * Returns the trimmed element when the index exists, else an empty string; with a one-element
     * list and posicao 1, size 1 is below 2 and "" comes back.
     */
    private static String retornaConteudo(List<String> lista, int posicao) {
        if (lista.size() >= posicao + 1) {
            return lista.get(posicao).trim();
        }
        return "";
    }
}
