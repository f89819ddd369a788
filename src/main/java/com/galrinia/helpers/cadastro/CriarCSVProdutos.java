/*
 * Writes SQL query results to a CSV file in the FileSystemView home directory through
 * SQLRepository.executar. One method runs a fixed product query (id, code, description, stock from
 * PRODUTO_ESTOQUE, and sale price rounded to two places) into PRODUTOS_CADASTRADOS.csv, and it
 * shows any error in a dialog. The other runs a saved report's SQL into a file named after the
 * report, offers to open the file, and rethrows failures.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.RelatorioExcelSQL;
import com.galrinia.repositorio.SQLRepository;
import com.galrinia.util.AbrirArquivos;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.io.File;

import javax.swing.filechooser.FileSystemView;
import javax.swing.JOptionPane;

public class CriarCSVProdutos {

    /**
     * Static, so every instance shares the last export path. It is set before executar runs and is
     * read when the file is opened.
     */
    private static String nome;

    public void criarCSV() {

        try {
            StringBuilder SQL = new StringBuilder();

            SQL.append("SELECT ID,CODIGO, DESCRICAO,(SELECT ESTOQUE FROM PRODUTO_ESTOQUE WHERE ID=IDPRODUTO_ESTOQUE) AS ESTOQUE, ROUND(PRECO_VENDA,2) as PRECO_VENDA FROM PRODUTO ORDER BY DESCRICAO");

            SQLRepository repository = new SQLRepository();
            //Pega o caminho da area de trabalho
            FileSystemView system = FileSystemView.getFileSystemView();
            repository.executar(SQL.toString(), system.getHomeDirectory().getPath() + File.separator + "PRODUTOS_CADASTRADOS.csv");

        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    public void criarCSV(RelatorioExcelSQL relatorioExcelSQL) {

        try {

            String SQL = null;
            SQL = relatorioExcelSQL.getSql();

            SQLRepository repository = new SQLRepository();
            //Pega o caminho da area de trabalho
            FileSystemView system = FileSystemView.getFileSystemView();
            nome = system.getHomeDirectory().getPath() + File.separator + relatorioExcelSQL.getNome() + ".csv";
            repository.executar(SQL, nome);

            int confirmacao = MensagemUtil.mensagemConfirmacao("Deseja abrir o arquivo agora ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                AbrirArquivos abrirArquivoWindows = new AbrirArquivos();
                abrirArquivoWindows.abrirArquivo(nome);
            }
        } catch (Exception ex) {
            // The error is shown to the user and then thrown again as a NegocioException, so the
            // caller also sees the failure.
            MensagemUtil.mensagemGrande(ex.getMessage());
            throw new NegocioException("Houve um problema ao gerar o relatório\n" + ex.getMessage());
        }
    }
}
