package com.galrinia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Test helper: runs one of the programs in a child JVM whose working directory is the application
 * folder, and there stands in for the user. Every window that comes up is printed as
 * "JANELA class | texts"; the test's script (a Predicate of Window) acts on the windows it wants,
 * and any other modal box is closed as a user pressing OK would.
 */
public class Piloto {

    /** Runs the program's main, with these arguments, in the folder and returns what it printed; the child is killed after the timeout. */
    public static String rodar(File pasta, Map<String, String> ambiente, long segundos, Class<?> roteiro, Class<?> programa, String... argumentos) throws Exception {
        List<String> comando = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dfile.encoding=UTF-8", "-Dsun.stdout.encoding=UTF-8", "-Dsun.stderr.encoding=UTF-8", "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), Piloto.class.getName(), roteiro == null ? "-" : roteiro.getName(), programa.getName()));
        comando.addAll(Arrays.asList(argumentos));
        File saida = new File(pasta, "saida.log");
        ProcessBuilder pb = new ProcessBuilder(comando).directory(pasta).redirectErrorStream(true).redirectOutput(saida);
        pb.environment().putAll(ambiente);
        Process p = pb.start();
        if (!p.waitFor(segundos, TimeUnit.SECONDS)) {
            p.destroyForcibly().waitFor();
        }
        return new String(Files.readAllBytes(saida.toPath()), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        @SuppressWarnings("unchecked")
        Predicate<Window> roteiro = "-".equals(args[0]) ? w -> false
                : (Predicate<Window>) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Thread vigia = new Thread(() -> vigiar(roteiro));
        vigia.setDaemon(true);
        vigia.start();
        Class.forName(args[1]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
        System.out.println("MAIN TERMINOU");
        // without a script (the backup tool) the run ends with the program's main; a script ends it itself
        if ("-".equals(args[0])) {
            System.exit(0);
        }
    }

    private static void vigiar(Predicate<Window> roteiro) {
        Set<Window> vistas = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<Window> surgindo = Collections.newSetFromMap(new IdentityHashMap<>());
        while (true) {
            try {
                EventQueue.invokeAndWait(() -> {
                    for (Window w : Window.getWindows()) {
                        if (!w.isShowing()) {
                            vistas.remove(w);
                            surgindo.remove(w);
                        } else if (surgindo.add(w)) {
                            // acted on at the next look: a modal box shown from a worker thread and
                            // closed before that thread enters its modal loop keeps the thread waiting
                        } else if (vistas.add(w)) {
                            System.out.println("JANELA " + w.getClass().getName() + " | " + textos(w));
                            if (!roteiro.test(w) && w instanceof Dialog && ((Dialog) w).isModal()) {
                                w.dispose();
                                // the same box may come up again with the next message
                                vistas.remove(w);
                                surgindo.remove(w);
                            }
                        }
                    }
                });
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String textos(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component f : c.getComponents()) {
            String t = f instanceof JLabel ? ((JLabel) f).getText() : f instanceof AbstractButton ? ((AbstractButton) f).getText()
                    : f instanceof JTextComponent ? ((JTextComponent) f).getText() : null;
            if (t != null && !t.isEmpty()) {
                sb.append(t).append(" | ");
            }
            if (f instanceof Container) {
                sb.append(textos((Container) f));
            }
        }
        return sb.toString().replace('\n', ' ');
    }

    /** Sets a text field or password field of a window, the way the user types into it. */
    public static void digitar(Object janela, String campo, String texto) throws Exception {
        ((JTextComponent) campo(janela, campo)).setText(texto);
    }

    public static Object campo(Object objeto, String nome) throws Exception {
        for (Class<?> c = objeto.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return f.get(objeto);
            } catch (NoSuchFieldException e) {
                // campo declarado numa superclasse
            }
        }
        throw new NoSuchFieldException(nome);
    }
}
