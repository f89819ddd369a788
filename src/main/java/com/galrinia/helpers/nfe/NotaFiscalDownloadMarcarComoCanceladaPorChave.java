package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;

/**
 * Classe auxiliar marcando como cancelada na base de dados a nota fiscal que retornou cancelada a partir da
 * sua chave sefaz.
 *
 */
public class NotaFiscalDownloadMarcarComoCanceladaPorChave {

    /**
     * Returns true only when a row with this key exists. The row stays in the table with its
     * cancelled flag set, so later lookups by key still find it.
     */
    public static boolean remover(String chave) {
        NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
        NotaFiscalDownload objeto = repository.porChaveNativa(chave);
        if (objeto != null) {
            objeto.setCancelada(Boolean.TRUE);
            repository.salvar(objeto);
            System.out.println("NOTA FISCAL DOWNLOAD CHAVE "+chave+" MARCADA COMO CANCELADA COM SUCESSO NO BANCO DE DADOS...");
            return true;
        }
        return false;
    }
}
