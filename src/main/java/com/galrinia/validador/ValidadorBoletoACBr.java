/*
 * Checks a BoletoACBr configuration across its general, bank, cedente, directory, FC Fortes and
 * título sections, and records a message for each field that is missing. Text fields go through
 * StringUtils.isBlank, so null, empty and whitespace-only values all fail; every other field is
 * tested only against null. validar builds the message list and its boolean result. exibirErros
 * then plays an error sound and opens the shared FormValidador dialog with that list, so validar
 * has to run before exibirErros.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.BoletoACBr;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorBoletoACBr {
    /**
     * Holds the messages from the latest validar call, each followed by a separate "\n" entry; a
     * new list replaces it on every call, so earlier results are never carried over.
     */
    private List<String> erros;

    //================================================================================
    // Validar
    //================================================================================

    public boolean validar(BoletoACBr objeto) {

        // A fresh list is made on each call, so a second validar on the same instance starts with
        // no messages.
        erros = new ArrayList<>();
        // Starts TRUE and is only ever set to FALSE below; no check returns early, so the dialog
        // lists every missing field, not just the first.
        Boolean retorno = Boolean.TRUE;

        // This field is not text, so only null fails; any non-null value passes with no further
        // check.
        if (objeto.getTipoConfiguracao() == null) {
            erros.add("Falta preencher o tipo da configuração");
            // The separator is its own list entry, so two failed checks leave four entries:
            // message, "\n", message, "\n".
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // isBlank rejects null, "" and whitespace such as "   ", so a directory made only of
        // spaces fails here.
        if (StringUtils.isBlank(objeto.getDiretorioTrocaArquivosIni())) {
            erros.add("Falta preencher o diretório de troca de arquivos");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (StringUtils.isBlank(objeto.getNome())) {
            erros.add("Falta preencher o campo nome");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // ======================== Dados de configuração ========================
        // Dados de configuração -> BANCO
        if (StringUtils.isBlank(objeto.getBoletoBancoLocalPagamento())) {
            // The bank block runs after the general fields, and because messages are appended in
            // check order, the dialog shows them in the same groups.
            erros.add("Não foi informado o local de pagamento [ Banco ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> BANCO
        if (StringUtils.isBlank(objeto.getBoletoBancoOrientacaoBanco())) {
            erros.add("Não foi informado a orientação para o banco [ Banco ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> BANCO
        if (StringUtils.isBlank(objeto.getBoletoBancoNumero())) {
            erros.add("Não foi informado o número do banco [ Banco ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // The bank digit, like the bank number above, is text and only tested for blankness; no
        // length or format rule applies, so "x" passes.
        if (StringUtils.isBlank(objeto.getBoletoBancoDigitoBanco())) {
            erros.add("Não foi informado o digito do banco");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteAgencia())) {
            // Agência is the first cedente check, followed by the account and its digits, then
            // address, identification and contact, and then the non-text cedente options.
            erros.add("Não foi informado a agência do banco [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteDigitoAgencia())) {
            erros.add("Não foi informado o dig. da agência [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteConta())) {
            erros.add("Não foi informado a conta [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteDigitoConta())) {
            erros.add("Não foi informado o dig. da conta [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteBairro())) {
            erros.add("Não foi informado o bairro [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteCPFCNPJ())) {
            // Reached only when CPF_CNPJ is blank; any non-blank value passes, with no digit count
            // or check-digit test.
            erros.add("Não foi informado o CPF_CNPJ [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteCep())) {
            erros.add("Não foi informado o Cep [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteCidade())) {
            erros.add("Não foi informado a cidade [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteComplemento())) {
            // Reached for a blank complemento, so a cedente address without one is rejected.
            erros.add("Não foi informado o Complemento [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (StringUtils.isBlank(objeto.getBoletoCedenteLeiauteBoleto())) {
            erros.add("Não foi informado o leiaute do boleto [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteLogradouro())) {
            erros.add("Não foi informado o logradouro [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteNome())) {
            erros.add("Não foi informado o nome [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteTelefone())) {
            erros.add("Não foi informado o telefone [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (StringUtils.isBlank(objeto.getBoletoCedenteUf())) {
            erros.add("Não foi informado a UF [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (objeto.getBoletoCedenteBanco() == null) {
            // From here on the cedente fields are tested with == null rather than isBlank, so only
            // an unset value fails.
            erros.add("Não foi informado o banco [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (objeto.getBoletoCedenteResponsavelEmissao() == null) {
            erros.add("Não foi informado o Resp. pela emissão do boleto [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (objeto.getBoletoCedenteTipoCarteira() == null) {
            erros.add("Não foi informado o tipo da carteira [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (objeto.getBoletoCedenteTipoDocumento() == null) {
            erros.add("Não foi informado o tipo do documento [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (objeto.getBoletoCedenteTipoInscricao() == null) {
            erros.add("Não foi informado o tipo da inscrição [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Dados de configuração -> CEDENTE
        if (objeto.getBoletoCedenteCaracteristicaTitulo() == null) {
            erros.add("Não foi informado Caracteristica Título [ Cedente ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        /*
            Dados de configuração -> Diretório
        */
        if (objeto.getBoletoDiretorioLeiauteCnab() == null) {
            // The directory section mixes both kinds of check: the layout and the three options
            // below are null-tested, while the two paths are blank-tested.
            erros.add("Não foi informado o layout do arquivo de REMESSA");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // The remessa and retorno paths are checked separately, so leaving both blank adds two
        // messages and four list entries; neither path is checked to exist.
        if (StringUtils.isBlank(objeto.getBoletoDiretorioDirArqRemessa())) {
            erros.add("Não foi informado o diretório do arquivo de REMESSA");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (StringUtils.isBlank(objeto.getBoletoDiretorioDirArqRetorno())) {
            erros.add("Não foi informado o diretório do arquivo de RETORNO");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoDiretorioLerCedenteRetorno() == null) {
            erros.add("Não foi informado se deve ler o cedente no retorno");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoDiretorioImprimirMensagemPadrao() == null) {
            erros.add("Não foi informado se deve imprimir mensagem padrão");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoDiretorioRemoverAcentosArqRemessa() == null) {
            erros.add("Não foi informado se deve remover os acentos do arquivo de remessa");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        /*
            Dados de configuração -> Fc Fortes
        */
        if (StringUtils.isBlank(objeto.getBoletoBancoFcFortesDirLogotipo())) {
            // In the FC Fortes section, the logo directory, printer and PDF file name are text and
            // blank-tested; the filter, the layout and the three display options are null-tested.
            erros.add("Não foi informado o diretorio de logotipos!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoBancoFcFortesFiltro() == null) {
            erros.add("Não foi informado o filtro para criação do ARQUIVO do boleto [ Banco FC Fortes ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoBancoFcFortesLeiaute() == null) {
            erros.add("Não foi informado o leiaute do boleto [ Banco FC Fortes ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Any non-blank text is accepted as the printer name; it is not looked up among installed
        // printers here.
        if (StringUtils.isBlank(objeto.getBoletoBancoFcFortesImpressora()) ) {
            erros.add("Não foi informado a impressora [ Banco FC Fortes ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoBancoFcFortesMostrarPreview() == null) {
            erros.add("Não foi informado se deve ser mostrado a preview do boleto [ Banco FC Fortes ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoBancoFcFortesMostrarProgresso() == null) {
            erros.add("Não foi informado se deve mostrar o progresso do boleto [ Banco FC Fortes ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoBancoFcFortesMostrarSetup() == null) {
            erros.add("Não foi informado o leiaute do boleto [ Banco FC Fortes ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Only the presence of the PDF file name counts; no extension or character rule is
        // checked.
        if (StringUtils.isBlank(objeto.getBoletoBancoFcFortesNomeArquivo())) {
            erros.add("Não foi informado o nome do arquivo PDF para o boleto [ Banco FC Fortes ]!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // In the título section, aceite is text and must be non-blank, while the protest-days,
        // printing, mora and discount types below are null-tested.
        if (StringUtils.isBlank(objeto.getBoletoTituloAceite())) {
            erros.add("Não foi informado se deve conter aceite");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoTitulotipoDiasProtesto() == null) {
            erros.add("Não foi informado o tipo de dias de desconto!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoTituloTipoImpressao() == null) {
            erros.add("Não foi informado o tipo de de impressão!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoTituloCodigoMora() == null) {
            erros.add("Não foi informado o tipo de código de mora");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if (objeto.getBoletoTituloTipoDesconto() == null) {
            erros.add("Não foi informado o tipo de desconto!");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // The título carteira is blank-tested on its own, separately from the cedente tipoCarteira
        // null check above.
        if (StringUtils.isBlank(objeto.getBoletoTituloCarteira())) {
            erros.add("Não foi informado a carteira");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // The fine percentage is text and only tested for blankness; it is not parsed, so "abc" or
        // "150" passes here.
        if (StringUtils.isBlank(objeto.getBoletoTituloPorcentagemMulta())) {
            erros.add("Não foi informado a % de multa");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }
        // The result is unboxed on return; retorno only ever holds TRUE or FALSE, so it cannot be
        // null. With every field filled it stays TRUE and erros stays empty.
        return retorno;
    }

    //================================================================================
    // Exibir erros
    //================================================================================

    public void exibirErros() {

        // tocar audio de alerta
        TocaAudio tocaAudio = new TocaAudio();
        // The error sound is played first, before the dialog is opened.
        tocaAudio.error();

        // chamar formulario de erros
        JDialog janelaErros = FormValidador.getInstancia();
        // The errors go to the instance returned by a second getInstancia call, while janelaErros
        // came from the first, so the messages appear in the dialog shown only if both calls
        // return the same object.
        FormValidador.getInstancia().adicionarErros(erros);
        // Uses erros as the last validar left it; calling exibirErros before any validar hands
        // null to adicionarErros.
        ChamarDialog.chamar(janelaErros, true);
    }
}
