/*
 * Builds and reads a plain list of library file names. main walks a fixed build output folder,
 * takes the name of every regular file at any depth, and writes a header line plus one name per
 * line to bibliotecas.properties in the working directory. readLibsFromFile reads that file back
 * line by line.
 */
package com.galrinia.integracao.atualizador;

import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ListaLibsSistema {
    
    public static void main(String[] args){
        criarProperties();
    }
    
    private static void criarProperties() {
        
        try (Stream<Path> walk = Files.walk(Paths.get("C:\\projetos-java\\egestor\\target\\classes\\dist\\Lib"))) {
            // Only the bare file name is kept, so files with the same name in different subfolders
            // appear twice, in the order Files.walk returns them.
            List<File> result = walk.filter((path) -> {
                return Files.isRegularFile(path);
            }).map((path) -> {
                return path.toFile();
            }).collect(Collectors.toList());
            StringBuilder list = new StringBuilder();
            list.append("# Lista de libs").append("\n");

            result.forEach((lib) -> {
                list.append(lib.getName()).append("\n");
            });
            System.out.println(list.toString());

            try ( BufferedWriter writer = new BufferedWriter(new FileWriter("bibliotecas.properties"))) {
                writer.write(list.toString());
            } catch (IOException ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
                MensagemUtil.mensagemGrande("Problemas ao criar a lista de bibliotecas do sistema no arquivo em\n"
                        + PathAplicacao.path() + "\\bibliotecas.properties");
            }
        } catch (IOException ex) {
            // A failure while walking the folder is only printed, and no file is written.
            ex.printStackTrace();
        }
    }

    public static List<String> readLibsFromFile() {
        List<String> libsList = new ArrayList<>();
        try ( BufferedReader reader = new BufferedReader(new FileReader("bibliotecas.properties"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line is kept, including the "# Lista de libs" header and any blank line as
                // an empty string, so callers must skip those themselves.
                libsList.add(line.trim());
            }
        } catch (IOException ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande("Problemas ao verificar a lista de bibliotecas do sistema no arquivo em\n"
                    + PathAplicacao.path() + " bibliotecas.properties");
        }
        // On a read error, the lines gathered so far are returned, or an empty list if the file
        // could not be opened.
        return libsList;
    }

}
