package com.galrinia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * Serial number of a disk volume, that tells this machine apart from others. On Windows it is the
 * volume serial of the drive letter given, as the vol command reports it ("1A2B-3C4D"); elsewhere
 * it is the UUID of the file system mounted at the root. It is empty when it can not be read.
 */
public class DiskUtils {

    private final String unidade;

    public DiskUtils(String unidade) {
        this.unidade = unidade;
    }

    public String getSerialNumber() {
        try {
            return System.getProperty("os.name").toLowerCase().contains("win") ? serialWindows() : uuidRaiz();
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    private String serialWindows() throws IOException, InterruptedException {
        Process processo = new ProcessBuilder("cmd", "/c", "vol", unidade + ":").redirectErrorStream(true).start();
        String serial = "";
        try (BufferedReader leitor = new BufferedReader(new InputStreamReader(processo.getInputStream(), Charset.defaultCharset()))) {
            String linha;
            while ((linha = leitor.readLine()) != null) {
                String[] partes = linha.trim().split("\\s+");
                String ultima = partes[partes.length - 1];
                if (ultima.matches("[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}")) {
                    serial = ultima;
                }
            }
        }
        processo.waitFor();
        return serial;
    }

    private static String uuidRaiz() throws IOException {
        String dispositivo = null;
        List<String> montagens = Files.readAllLines(Paths.get("/proc/mounts"));
        for (String linha : montagens) {
            String[] partes = linha.split("\\s+");
            if (partes.length > 1 && "/".equals(partes[1])) {
                dispositivo = partes[0];
            }
        }
        Path porUuid = Paths.get("/dev/disk/by-uuid");
        if (dispositivo == null || !Files.isDirectory(porUuid)) {
            return "";
        }
        Path alvo = Paths.get(dispositivo).toRealPath();
        try (DirectoryStream<Path> links = Files.newDirectoryStream(porUuid)) {
            for (Path link : links) {
                if (link.toRealPath().equals(alvo)) {
                    return link.getFileName().toString();
                }
            }
        }
        return "";
    }
}
