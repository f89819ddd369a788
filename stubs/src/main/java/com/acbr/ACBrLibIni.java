// Part of the stand-in for ACBrLib (com.acbr.*, native device and printing libraries that no registry
// serves): the settings that the ACBrLib classes read and write, kept by section and key in
// ACBrLib.ini in the working directory. No device work is done anywhere in this stand-in.
package com.acbr;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class ACBrLibIni {

    private final File file = new File(System.getProperty("user.dir"), "ACBrLib.ini");
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public ACBrLibIni() {
        configLer();
    }

    /** Reloads the settings from the file; a missing file leaves them empty. */
    public void configLer() {
        sections.clear();
        if (!file.isFile()) {
            return;
        }
        try {
            Map<String, String> current = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String l = line.trim();
                if (l.startsWith("[") && l.endsWith("]")) {
                    current = sections.computeIfAbsent(l.substring(1, l.length() - 1), s -> new LinkedHashMap<>());
                } else if (current != null && l.contains("=")) {
                    int eq = l.indexOf('=');
                    current.put(l.substring(0, eq).trim(), l.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Não foi possível ler " + file, e);
        }
    }

    /** Writes the settings to the file. */
    public void configGravar() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
            sb.append('[').append(s.getKey()).append("]\n");
            for (Map.Entry<String, String> e : s.getValue().entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
            sb.append('\n');
        }
        try {
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Não foi possível gravar " + file, e);
        }
    }

    /** Sets a value in memory; an enum of this library is kept as its number. */
    public void configGravarValor(ACBrSessao sessao, String chave, Object valor) {
        String texto = valor instanceof NivelLog ? String.valueOf(((NivelLog) valor).asInt())
                : valor == null ? "" : String.valueOf(valor);
        sections.computeIfAbsent(sessao.name(), s -> new LinkedHashMap<>()).put(chave, texto);
    }

    /** The value kept for the key, empty when there is none. */
    public String configLerValor(ACBrSessao sessao, String chave) {
        Map<String, String> s = sections.get(sessao.name());
        String v = s == null ? null : s.get(chave);
        return v == null ? "" : v;
    }
}
