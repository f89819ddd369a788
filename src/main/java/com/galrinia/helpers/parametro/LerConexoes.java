package com.galrinia.helpers.parametro;

import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LerConexoes {

    /**
     * Returns every line of bancos.config, in file order, blank lines included.
     */
    public static List<String> conexoes() {
        List<String> schemas = new ArrayList<>();
        try {
            //O arquivo
            FileReader arq = new FileReader(PathAplicacao.path() + File.separator + "bancos.config");
            //Usamos o Buffered para lermos linha a linha o arquivo
            BufferedReader lerArq = new BufferedReader(arq);
            String linha = lerArq.readLine(); // lê a primeira linha

            // a variável linha recebe o valor "null" quando o processo
            // de obter o texto chega ao final do arquivo.
            while (linha != null) {
                schemas.add(linha);
                linha = lerArq.readLine(); // lê da segunda até a última linha
            }

            arq.close();
        } catch (IOException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return schemas;
    }

}
