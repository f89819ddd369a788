/*
 * Writes cedente, account and bank data from a BoletoConfiguracao into the INI file at
 * PathAplicacao.BOLETO_CEDENTE. criarCedente first makes sure the file exists through
 * verificarArquivo, then loads it with Wini, sets keys in the Cedente, Conta and Banco sections
 * and stores it. Unlike CriarArquivoIni.processar, the existing file is not emptied first, so
 * other sections and keys already in it are kept and only these keys are replaced.
 */
package com.galrinia.util.ini;

import com.galrinia.modelo.BoletoConfiguracao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.IOException;

import org.ini4j.Wini;

public class CriarCendenteBoletoACBr {


    /**
     * Creates an empty file only when none exists. A creation error is printed rather than thrown,
     * so the Wini load in criarCedente then meets a missing file.
     */
    private static void verificarArquivo(String nomeArquivo) {
        if (!new File(nomeArquivo).exists()) {
            File file = new File(nomeArquivo);
            try {
                file.createNewFile();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
    }


    public static void criarCedente(BoletoConfiguracao configuracao) {
        try {
            verificarArquivo(PathAplicacao.BOLETO_CEDENTE);
            // Loading the current contents means each put below replaces a matching key and leaves
            // the rest of the file unchanged.
            Wini ini = new Wini(new File(PathAplicacao.BOLETO_CEDENTE));
            ini.put("Cedente", "Nome", configuracao.getCedenteNome());
            ini.put("Cedente", "CNPJCPF", configuracao.getCedenteCpfCnpj());
            ini.put("Cedente", "Logradouro", configuracao.getCedenteLogradouro());
            ini.put("Cedente", "Numero", configuracao.getCedenteNumero());
            ini.put("Cedente", "Bairro", configuracao.getCedenteBairro());
            ini.put("Cedente", "Cidade", configuracao.getCedenteCidade());
            ini.put("Cedente", "CEP", configuracao.getCedenteCep());
            ini.put("Cedente", "Complemento", configuracao.getCedenteComplemento());
            ini.put("Cedente", "UF", configuracao.getCedenteUf());
            ini.put("Cedente", "RespEmis", configuracao.getContaBancariaRespEmissao());
            ini.put("Cedente", "TipoPessoa", configuracao.getCedenteTipoPessoa());
            ini.put("Cedente", "CodigoCedente", configuracao.getContaBancariaCodigoCedente());
            // LayoutBol and CaracTitulo are fixed literals, like the three Banco counters further
            // down.
            ini.put("Cedente", "LayoutBol", "3");
            ini.put("Cedente", "CaracTitulo", "0");
            ini.put("Cedente", "TipoDocumento", configuracao.getCedenteTipoDocumento());
            ini.put("Cedente", "Modalidade", configuracao.getContaBancariaModalidade());
            ini.put("Cedente", "CodTransmissao", configuracao.getContaBancariaCodTransmissao());
            ini.put("Cedente", "Convenio", configuracao.getContaBancariaConvenio());
            ini.put("Conta", "Conta", configuracao.getContaBancariaConta());
            ini.put("Conta", "DigitoConta", configuracao.getContaBancariaDigconta());
            ini.put("Conta", "Agencia", configuracao.getContaBancariaAgencia());
            ini.put("Conta", "DigitoAgencia", configuracao.getContaBancariaDigAgencia());
            ini.put("Conta", "DigitoVerificadorAgenciaConta", configuracao.getContaBancariaDigVerificadorAgencia());
            ini.put("Banco", "CNAB", configuracao.getRemessaRetornoLayoutCnab());
            ini.put("Banco", "IndiceACBr", configuracao.getContaBancariaBanco());
            ini.put("Banco", "NumeroCorrespondente", "0");
            ini.put("Banco", "VersaoArquivo", "0");
            ini.put("Banco", "VersaoLote", "0");

            // Writes the loaded contents, with the new keys, back to the same file.
            ini.store();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
