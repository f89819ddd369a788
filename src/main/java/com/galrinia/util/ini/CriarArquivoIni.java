/*
 * Rebuilds an INI file at a fixed Windows path with cedente, account and bank data taken from a
 * BoletoConfiguracao, plus one titulo section filled with literal payer data and dates counted
 * from today. processar recreates the file empty and opens it as a Wini held in the static field
 * ini. It then calls criarCendente and criarTitulo, which both write into that same object, and
 * finally stores it. The two private helpers depend on processar having set ini first, and the one
 * static field is shared by every call.
 */
package com.galrinia.util.ini;

import com.galrinia.modelo.BoletoConfiguracao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.VerificaArquivo;
import com.towel.time.DateUtils;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.ini4j.Wini;

public class CriarArquivoIni {

    /**
     * Absolute path used both to recreate the file and to load and store it through Wini.
     */
    private static final String arquivo = "C:\\opt\\Cedente_Titulos.ini";

    /**
     * Set in processar and read by criarCendente and criarTitulo; it keeps the last file opened
     * between calls.
     */
    private static Wini ini;

    /**
     * Both branches end with an empty file at the path. A creation error is only printed and
     * processing continues. An IOException while loading or storing is logged at SEVERE and
     * nothing reaches the caller.
     */
    public static void processar(BoletoConfiguracao configuracao) {
        if (VerificaArquivo.arquivoExiste(arquivo)) {
            // Deleting before creating gives Wini an empty file to load, so sections and keys from
            // an earlier run are not carried into the new one.
            new File(arquivo).delete();
            File file = new File(arquivo);
            try {
                file.createNewFile();
            } catch (IOException io) {
                io.printStackTrace();
            }
        } else {
            File file = new File(arquivo);
            try {
                file.createNewFile();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        try {
            // The Wini constructor reads the file, which is why it has to exist at this point.
            ini = new Wini(new File(arquivo));
            criarCendente(configuracao);
            criarTitulo();
            // Writes every section set by the two helpers back to the same file.
            ini.store();
        } catch (IOException ex) {
            Logger.getLogger(CriarArquivoIni.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills three sections, Cedente, Conta and Banco. Most values come from configuracao, while
     * LayoutBol, CaracTitulo and the three Banco counters are fixed literals.
     */
    private static void criarCendente(BoletoConfiguracao configuracao) {
        String cedenteSessao = "Cedente";
        String contaSessao = "Conta";
        String bancoSessao = "Banco";
        ini.put(cedenteSessao, "Nome", configuracao.getCedenteNome());
        ini.put(cedenteSessao, "CNPJCPF", configuracao.getCedenteCpfCnpj());
        ini.put(cedenteSessao, "Logradouro", configuracao.getCedenteLogradouro());
        ini.put(cedenteSessao, "Numero", configuracao.getCedenteNumero());
        ini.put(cedenteSessao, "Bairro", configuracao.getCedenteBairro());
        ini.put(cedenteSessao, "Cidade", configuracao.getCedenteCidade());
        ini.put(cedenteSessao, "CEP", configuracao.getCedenteCep());
        ini.put(cedenteSessao, "Complemento", configuracao.getCedenteComplemento());
        ini.put(cedenteSessao, "UF", configuracao.getCedenteUf());
        ini.put(cedenteSessao, "RespEmis", configuracao.getContaBancariaRespEmissao());
        ini.put(cedenteSessao, "TipoPessoa", configuracao.getCedenteTipoPessoa());
        ini.put(cedenteSessao, "CodigoCedente", configuracao.getContaBancariaCodigoCedente());
        ini.put(cedenteSessao, "LayoutBol", "3");
        ini.put(cedenteSessao, "CaracTitulo", "0");
        ini.put(cedenteSessao, "TipoDocumento", configuracao.getCedenteTipoDocumento());
        ini.put(cedenteSessao, "Modalidade", configuracao.getContaBancariaModalidade());
        ini.put(cedenteSessao, "CodTransmissao", configuracao.getContaBancariaCodTransmissao());
        ini.put(cedenteSessao, "Convenio", configuracao.getContaBancariaConvenio());
        // The section name variable is reused as the key, so this writes key Conta inside section
        // Conta.
        ini.put(contaSessao, contaSessao, configuracao.getContaBancariaConta());
        ini.put(contaSessao, "DigitoConta", configuracao.getContaBancariaDigconta());
        ini.put(contaSessao, "Agencia", configuracao.getContaBancariaAgencia());
        ini.put(contaSessao, "DigitoAgencia", configuracao.getContaBancariaDigAgencia());
        ini.put(contaSessao, "DigitoVerificadorAgenciaConta", configuracao.getContaBancariaDigVerificadorAgencia());
        ini.put(bancoSessao, "CNAB", configuracao.getRemessaRetornoLayoutCnab());
        // The ACBr bank index is taken from the account's bank field.
        ini.put(bancoSessao, "IndiceACBr", configuracao.getContaBancariaBanco());
        ini.put(bancoSessao, "NumeroCorrespondente", "0");
        ini.put(bancoSessao, "VersaoArquivo", "0");
        ini.put(bancoSessao, "VersaoLote", "0");

    }

    /**
     * The loop bounds let it run once, with i equal to 6, so exactly one section, Titulo6, is
     * written.
     */
    private static void criarTitulo() {
        for (int i = 6; i < 7; i++) {
            String nomeSessao = "Titulo" + i;
            // leftPad pads i with zeros to six characters, turning 6 into 000006; SeuNumero below
            // uses the same value.
            ini.put(nomeSessao, "NumeroDocumento", (StringUtils.leftPad(String.valueOf(i), 6, "0")));
            // The amount is stored as text with a comma as the decimal separator.
            ini.put(nomeSessao, "ValorDocumento", "1,00");
            // The due date is ten days after today's system date, converted to a Date through
            // DataUtil.asDate so DateUtils.format can write it as dd/MM/yyyy.
            ini.put(nomeSessao, "Vencimento", DateUtils.format(DataUtil.asDate(LocalDate.now().plusDays(10)), "dd/MM/yyyy"));
            // DataDocumento and DataProcessamento both hold today's date in the same format.
            ini.put(nomeSessao, "DataDocumento", DateUtils.format(DataUtil.asDate(LocalDate.now()), "dd/MM/yyyy"));
            ini.put(nomeSessao, "DataProcessamento", DateUtils.format(DataUtil.asDate(LocalDate.now()), "dd/MM/yyyy"));
            ini.put(nomeSessao, "ValorAbatimento", "0");
            ini.put(nomeSessao, "ValorDesconto", "0");
            ini.put(nomeSessao, "ValorIOF", "0");
            ini.put(nomeSessao, "ValorOutrasDespesas", "0");
            ini.put(nomeSessao, "PercentualMulta", "0");
            ini.put(nomeSessao, "LocalPagamento", "PAGAVEL EM QUALQUER AGENCIA BANCARIA");
            ini.put(nomeSessao, "Especie", "DM");
            ini.put(nomeSessao, "EspecieMod", "0");
            // Payer fields are plain keys with a Sacado. prefix inside the Titulo section, not a
            // separate section, and their values are literals rather than data from configuracao.
            ini.put(nomeSessao, "Sacado.NomeSacado", "FULANO DE TAL");
            ini.put(nomeSessao, "Sacado.CNPJCPF", "00000000000");
            ini.put(nomeSessao, "Sacado.Pessoa", "0");
            ini.put(nomeSessao, "Sacado.Logradouro", "RUA EXEMPLO");
            ini.put(nomeSessao, "Sacado.Numero", "100");
            ini.put(nomeSessao, "Sacado.Bairro", "CENTRO");
            ini.put(nomeSessao, "Sacado.Complemento", "CASA");
            ini.put(nomeSessao, "Sacado.Cidade", "CIDADE EXEMPLO");
            ini.put(nomeSessao, "Sacado.UF", "MT");
            ini.put(nomeSessao, "Sacado.CEP", "00000000");
            ini.put(nomeSessao, "Sacado.Email", "sacado@sacado.example");
            ini.put(nomeSessao, "Mensagem", "IMPLANTACAO DE SISTEMAS");
            ini.put(nomeSessao, "Instrucao1", "PAGAR EM QUALQUER AGENCIA BANCARIA");
            ini.put(nomeSessao, "Instrucao2", "APOS VENCIMENTO COBRAR MULTA DE 1 REAL AO DIA");
            // Aceite and the remaining flags below are fixed values written the same way on every
            // run.
            ini.put(nomeSessao, "Aceite", "1");
            ini.put(nomeSessao, "OcorrenciaOriginal", "0");
            ini.put(nomeSessao, "Parcela", "1");
            ini.put(nomeSessao, "TotalParcelas", "1");
            ini.put(nomeSessao, "SeuNumero", (StringUtils.leftPad(String.valueOf(i), 6, "0")));
            ini.put(nomeSessao, "TipoDiasProtesto", "1");
            ini.put(nomeSessao, "TipoImpressao", "0");
            ini.put(nomeSessao, "TipoDesconto", "0");
            ini.put(nomeSessao, "CodigoMora", "0");
            ini.put(nomeSessao, "Carteira", "1");
        }
    }

}
