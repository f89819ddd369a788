/*
 * Reads bancos.config from the application path and returns its lines in file order, one list
 * entry per line, blank lines included.
 */
package com.galrinia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LerConexoes {

    public static List<String> conexoes() {
        List<String> schemas = new ArrayList<>();
        try {
            FileReader arq = new FileReader(PathAplicacao.path()+File.separator+"bancos.config");
            BufferedReader lerArq = new BufferedReader(arq);
            String linha = lerArq.readLine(); // lê a primeira linha 

            while (linha != null) {
                schemas.add(linha);
                linha = lerArq.readLine(); // lê da segunda até a última linha
            }
            arq.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return schemas;
    }
}
