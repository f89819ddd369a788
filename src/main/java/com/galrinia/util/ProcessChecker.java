/*
 * Guards application startup. verificar ends the JVM with status 0 after showing a message when a
 * process with the given name is already listed, or when SingleInstanceCheck cannot claim its
 * port; otherwise it only logs and returns.
 */
package com.galrinia.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessChecker {
    private static final Logger log = LoggerFactory.getLogger(ProcessChecker.class);

    public static void verificar(String exeName) {
        if (isProcessRunning(exeName)) {
            log.info("O processo " + exeName + " está em execução! \uD83D\uDCE2");
            MensagemUtil.mensagemGrande("O processo " + exeName + " está em execução! \uD83D\uDCE2");
            System.exit(0);
        } else if (SingleInstanceCheck.isSingleInstance()) {
            log.info("O processo " + exeName + " NÃO está rodando, vamos iniciar....");
        } else {
            log.info("O processo " + exeName + " NÃO está rodando, mas já existe outra instância rodando.");
            MensagemUtil.mensagemGrande("Já existe outra instância rodando.");
            System.exit(0);
        }
    }

    private static boolean isProcessRunning(String processName) {
        try {
            log.info("Verificando se o processo está rodando: {}", processName);
            Process process = new ProcessBuilder("tasklist").start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // The match is by substring on each line of tasklist, so a name contained in
                // another process's name also counts as running.
                List<String> processes = reader.lines().collect(Collectors.toList());
                return processes.stream().anyMatch(line -> line.contains(processName));
            }
        } catch (Exception e) {
            log.error("Erro ao verificar se o processo está rodando: ", e);
        }
        return false;
    }


}
