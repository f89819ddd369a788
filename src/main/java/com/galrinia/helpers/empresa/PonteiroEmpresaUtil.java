/*
 * Provides static accessors over one shared EmpresaContadorRepository for the company's counters:
 * cloned product code, order password, NFS-e, NF-e, MDF-e and CT-e numbers with their homologation
 * variants, cash register, SmartTef coupon, receivable and service order numbers. Each numeric
 * accessor converts the repository's number to Long or Integer, and each String variant wraps its
 * numeric accessor with String.valueOf. Whether a call only reads a counter or also changes it is
 * decided by the repository method it calls.
 */
package com.galrinia.helpers.empresa;

import com.galrinia.modelo.EmpresaContador;
import com.galrinia.repositorio.EmpresaContadorRepository;

import java.util.Optional;

public class PonteiroEmpresaUtil {
    /**
     * Created once when the class loads and shared by every accessor.
     */
    private static EmpresaContadorRepository repository = new EmpresaContadorRepository();

    public static Long codProdClonado() {
        // longValue converts whatever numeric type the repository returns to long.
        return Optional.ofNullable(repository.retornaCodProdClonado().longValue()).orElse(0l);
    }

    public static Long  atualizarcodProdClonadoPosImportacao() {
        return Optional.ofNullable(repository.atualizaRetornandoPonteiroProdClonadoPosImportacao().longValue()).orElse(0l);
    }



    /**
     * Gives the decimal text of codProdClonado; for example, 42 becomes "42".
     */
    public static String codProdClon() {
        return String.valueOf(codProdClonado());
    }

    public static Integer senhaPedido() {
        // If the repository returns a wider type such as Long, intValue keeps only the low 32
        // bits, so values above Integer.MAX_VALUE wrap.
        return Optional.ofNullable(repository.retornaSenhaPedido().intValue()).orElse(0);
    }

    /**
     * This is the only accessor that returns the repository's object as it is, with no conversion
     * to a number.
     */
    public static EmpresaContador contadorSenhaPedido() {
        return repository.contadorSenhaPedido();
    }

    /**
     * Makes the same repository call and conversion as senhaPedido.
     */
    public static Integer reseteSenhaPedido() {
        return Optional.ofNullable(repository.retornaSenhaPedido().intValue()).orElse(0);
    }

    public static String senhaPedidoExibir() {
        return String.valueOf(senhaPedido());
    }

    public static Integer numeroNFSe() {
        return Optional.ofNullable(repository.retornaNumeroNFSe().intValue()).orElse(0);
    }

    public static String numNFSe() {
        return String.valueOf(numeroNFSe());
    }

    public static Integer numeroNFe() {
        return Optional.ofNullable(repository.retornaNumeroNFe().intValue()).orElse(0);
    }

    public static String numNFe() {
        return String.valueOf(numeroNFe());
    }

    public static Integer numeroNFeHom() {
        return Optional.ofNullable(repository.retornaNumeroNFeHom().intValue()).orElse(0);
    }

    public static Integer numeroCaixa() {
        return Optional.ofNullable(repository.retornaNumeroCaixa().intValue()).orElse(0);
    }

    public static String numNFeHom() {
        return String.valueOf(numeroNFeHom());
    }

    public static Integer numeroMDFe() {
        return Optional.ofNullable(repository.retornaNumeroMDFe().intValue()).orElse(0);
    }

    public static String numMDFe() {
        return String.valueOf(numeroMDFe());
    }

    public static Integer numeroMDFeHom() {
        return Optional.ofNullable(repository.retornaNumeroMDFeHom().intValue()).orElse(0);
    }

    public static String numMDFeHom() {
        return String.valueOf(numeroMDFeHom());
    }

    /**
     * Because it delegates to subtrairNumeroMDFeHom, each call also runs that repository call.
     */
    public static String subtrairNumMDFeHom() {
        return String.valueOf(subtrairNumeroMDFeHom());
    }

    public static Integer subtrairNumeroMDFeHom() {
        return Optional.ofNullable(repository.subrairNumeroMDFeHom().intValue()).orElse(0);
    }

    public static String subtrairNumMDFe() {
        return String.valueOf(subtrairNumeroMDFe());
    }

    public static Integer subtrairNumeroMDFe() {
        return Optional.ofNullable(repository.subrairNumeroMDFe().intValue()).orElse(0);
    }

    public static Integer numeroCTe() {
        return Optional.ofNullable(repository.retornaNumeroCTe().intValue()).orElse(0);
    }

    public static Integer subtraiNumeroCTe() {
        return Optional.ofNullable(repository.subtraiNumeroCTe().intValue()).orElse(0);
    }

    public static Integer numeroCTeHom() {
        return Optional.ofNullable(repository.retornaNumeroCTeHom().intValue()).orElse(0);
    }

    public static Integer subtraiNumeroCTeHom() {
        return Optional.ofNullable(repository.subtraiNumeroCTeHom().intValue()).orElse(0);
    }

    public static String numCTe() {
        return String.valueOf(numeroCTe());
    }

    public static String numCTeHom() {
        return String.valueOf(numeroCTeHom());
    }


    /**
     * Each call runs subtraiNumeroCTe and its repository call before formatting the result.
     */
    public static String subtraiNumCTe() {
        return String.valueOf(subtraiNumeroCTe());
    }

    public static String subtraiNumCTeHom() {
        return String.valueOf(subtraiNumeroCTeHom());
    }


    public static Integer numeroCupomSmartTef() {
        return Optional.ofNullable(repository.retornaNumeroCupomSmartTef().intValue()).orElse(0);
    }

    /**
     * Formats the coupon number as decimal text with no padding.
     */
    public static String numeroCupomSmartTefStr() {
        return String.valueOf(numeroCupomSmartTef());
    }

    public static Integer numeroContaReceberTicada() {
        return Optional.ofNullable(repository.retornaPonteiroContaReceberTicada().intValue()).orElse(0);
    }

    public static String numeroContaReceberTicadaStr() {
        return String.valueOf(numeroContaReceberTicada());
    }


    public static Integer numeroOs() {
        return Optional.ofNullable(repository.retornaNumeroOS().intValue()).orElse(0);
    }

    public static String numeroOsStr() {
        return String.valueOf(numeroOs());
    }


}
