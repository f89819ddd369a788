// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// reading and writing of the ACBr ini files, whose keys are the field names of the boleto
// classes with the first letter in upper case.
package br.com.galrinia.boleto.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.ini4j.Config;
import org.ini4j.Ini;
import org.ini4j.Profile;

public final class ArquivoIni {

    private ArquivoIni() {
    }

    public static Ini novo() {
        Ini ini = new Ini();
        Config config = ini.getConfig().clone();
        config.setEscape(false);
        ini.setConfig(config);
        return ini;
    }

    public static Ini ler(File arquivo) throws IOException {
        Ini ini = novo();
        ini.load(arquivo);
        return ini;
    }

    public static void gravar(Ini ini, File arquivo) throws IOException {
        if (arquivo.getParentFile() != null) {
            arquivo.getParentFile().mkdirs();
        }
        ini.store(arquivo);
    }

    /**
     * Puts the simple fields of objeto (texts, numbers, flags, enums) as keys of the section; an
     * enum with a code is written by its code. Empty fields and nested objects are left out.
     */
    public static void secao(Ini ini, String nome, Object objeto) {
        if (objeto == null) {
            return;
        }
        for (Field campo : objeto.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(campo.getModifiers())) {
                continue;
            }
            Object valor = valor(campo, objeto);
            if (valor instanceof Enum) {
                valor = codigo((Enum<?>) valor);
            }
            if (valor instanceof String || valor instanceof Number || valor instanceof Boolean) {
                ini.put(nome, chave(campo.getName()), valor.toString());
            }
        }
    }

    /** Sets each text field of alvo whose key (any case) is in the section. */
    public static void preencher(Profile.Section secao, Object alvo) {
        for (Map.Entry<String, String> item : secao.entrySet()) {
            for (Field campo : alvo.getClass().getDeclaredFields()) {
                if (campo.getType() == String.class && campo.getName().equalsIgnoreCase(item.getKey())) {
                    try {
                        campo.setAccessible(true);
                        campo.set(alvo, item.getValue());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static String chave(String campo) {
        return Character.toUpperCase(campo.charAt(0)) + campo.substring(1);
    }

    private static Object valor(Field campo, Object objeto) {
        try {
            campo.setAccessible(true);
            return campo.get(objeto);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object codigo(Enum<?> valor) {
        try {
            Method codigo = valor.getClass().getMethod("getCodigo");
            return codigo.invoke(valor);
        } catch (ReflectiveOperationException e) {
            return valor.toString();
        }
    }
}
