/*
 * Queries the SEFAZ taxpayer registry through java-nfe for one CPF or CNPJ, then either prints the
 * result to the console or maps it into a new Cliente or Fornecedor. Each method builds the
 * connection settings from CertificadoNFePadrao.retornaCertificadoPadrao and maps ETipoPessoa to
 * the library's PessoaEnum. It then sends the query for a single state and validates the return
 * before reading it. The two mapping methods first ask the user for the state in a dialog, then
 * fill the static cliente or fornecedor field from the returned records, resolving the city by
 * IBGE code through CidadeRepository and falling back to the company city in
 * FormPrincipal.EMPRESA. Exceptions from the query and mapping are recorded with ErroERPUtil and
 * shown to the user, and the mapping methods then return null.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.nfe.dom.enuns.PessoaEnum;
import br.com.swconsultoria.nfe.schema.retConsCad.TRetConsCad;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.RetornaSelecao;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.util.MensagemComboboxGrande;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe responsável por efetuar a consulta e retorna o cadastro de um contribuinte que emite NF-e através do cnpj consultado na SEFAz de onde o cliente esteja cadastro
 */
public class ConsultaCadastroContribuinteSefaz {
    
    /**
     * Shared by every call of consultarRetornoCliente: each call replaces it with a new Cliente,
     * or with null, and returns whatever it holds at the end, so a previous result does not
     * survive the next call.
     */
    private static Cliente cliente;
    /**
     * Same pattern as cliente, but for consultarRetornoFornecedor: each call overwrites it, and
     * the method returns it.
     */
    private static Fornecedor fornecedor;

    /**MÉTODO RESPONSAVEL POR CONSULTAR O CADASTRO DO CONTRIBUINTE NA SEFAZ E EXIBIR OS DADOS NO CONSOLE
     */
    public static void consultar(String cpfCnpj, ETipoPessoa tipoPessoa, String uf) {
        // Everything from building the certificate settings to printing runs inside this try, so
        // any failure ends in the message handling below instead of propagating to the caller.
        try {
            // Reads FormPrincipal.CONFIGURACAO_NFE, so that configuration must be loaded before
            // this is called; certificate errors land in the catch.
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            PessoaEnum pessoa;

            // The person type sent to SEFAZ comes from tipoPessoa.
            if(tipoPessoa == ETipoPessoa.FISICA){
                pessoa = PessoaEnum.FISICA;
            }else{
                // Any value other than FISICA, null included, queries as a legal entity.
                pessoa = PessoaEnum.JURIDICA;
            }

            // EstadosEnum.valueOf needs the exact constant name; an unknown or null uf throws here
            // and the user only sees the catch message.
            TRetConsCad retorno = Nfe.consultaCadastro(config, pessoa, cpfCnpj, EstadosEnum.valueOf(uf));
            // The return is checked before getInfCons is read; any exception raised by this check
            // skips the printing and goes to the catch.
            RetornoUtil.validaConsultaCadastro(retorno);
            System.out.println();
            System.out.println("# Status: " + retorno.getInfCons().getCStat() + " - " + retorno.getInfCons().getXMotivo());
            System.out.println();
            // Prints every record SEFAZ returns; a CPF or CNPJ registered more than once in the
            // state produces several blocks.
            retorno.getInfCons().getInfCad().forEach( cadastro -> {
                System.out.println("Razão Social: "+ cadastro.getXNome());
                System.out.println("Fantasia:"+ cadastro.getXFant());
                System.out.println("Cnpj:"+ cadastro.getCNPJ());
                System.out.println("Ie:" +cadastro.getIE());
                System.out.println("Logradouro:"+cadastro.getEnder().getXLgr());
                System.out.println("Bairro:"+cadastro.getEnder().getXBairro());
                System.out.println("Complemento:"+cadastro.getEnder().getXCpl());
                System.out.println("Cep:"+cadastro.getEnder().getCEP());
                System.out.println("Municipio:"+cadastro.getEnder().getXMun());
                System.out.println("Número:"+cadastro.getEnder().getNro());
                System.out.println("Cep:"+cadastro.getEnder().getCEP());
                System.out.println("Cód. Municipio:"+cadastro.getEnder().getCMun());
                System.out.println("CNAE:"+cadastro.getCNAE());
                System.out.println("UF:"+cadastro.getUF().name());
            });
        } catch (Exception e) {

            // The error is stored before any dialog is shown, so it is recorded even if the user
            // just dismisses the message.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

            //CONTROLE DE MENSAGENS DE ACORDO COM O TIPO DE ERRO
            if (e.getMessage() != null && ((e.getMessage().contains("Transport error: 403 Error: Forbidden")) ||
                    (e.getMessage().contains("No route to host: connect")) ||
                    (e.getMessage().contains("timed out")) ||
                    (e.getMessage().contains("Connection or outbound has closed")) ||
                    (e.getMessage().contains("Connection has been shutdown")) ||
                    (e.getMessage().contains("Forbidden")) ||
                    (e.getMessage().contains("nfce.svrs.rs.gov.br")) ||
                    (e.getMessage().contains("nfe.svrs.rs.gov.br")) ||
                    (e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")) ||
                    (e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")) ||
                    (e.getMessage().contains("hom.nfe.fazenda.gov.br")) ||
                    (e.getMessage().contains("www1.nfe.fazenda.gov.br")))) {

                // Reached when the exception text matches any of the transport, timeout or
                // service-host fragments above, so network problems show one fixed message instead
                // of a raw stack-level text.
                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
            }else{
                // Used for every other error, including rejections from the validation step; an
                // exception with a null message also comes here.
                MensagemUtil.mensagemGrande(e.getMessage());
            }
        }
    }

    /**MÉTODO RESPONSAVEL POR CHAMAR A SEFAZ E RETORNAR O CLIENTE PREENCHIDO PELO CPF/CNPJ
     */
    public static Cliente consultarRetornoCliente(String cpfCnpj, ETipoPessoa tipoPessoa) {

        //INSTANCIAMENTO DE UFs
        List<EstadosEnum> lista = Arrays.asList(EstadosEnum.values());
        // The EstadosEnum constant names become the dialog options and are sorted alphabetically;
        // the chosen string is turned back into the enum with valueOf, so the names must stay
        // unchanged.
        List<String> listaString = new ArrayList<>();
        lista.forEach((item) ->{
            listaString.add( String.valueOf(item));
        });
        //ORDENAÇÃO
        Collections.sort(listaString);
        // A null result means no state was chosen, and the query is skipped.
        Object uf = RetornaSelecao.getMensagem("Selecione a unidade federativa do contribuinte", listaString,"Confirmar unidade federativa", "Cancelar");
        
        if (uf != null) {
            //INSTANCIA DO REPOSITORY
            CidadeRepository cidadeRepository = new CidadeRepository();
            // The dialog and repository creation happen outside this try, so only the certificate,
            // query and mapping steps are caught here.
            try {
                // A fresh Cliente for each query; the lambda below fills this same object.
                cliente = new Cliente();

                ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
                PessoaEnum pessoa;

                if(tipoPessoa == ETipoPessoa.FISICA){
                    pessoa = PessoaEnum.FISICA;
                }else{
                    pessoa = PessoaEnum.JURIDICA;
                }

                // The selected option is converted with String.valueOf, which matches the enum
                // name because the options were built from the enum names.
                TRetConsCad retorno = Nfe.consultaCadastro(config, pessoa, cpfCnpj, EstadosEnum.valueOf(String.valueOf(uf)));
                // Validation happens before the status is printed, so a rejected query prints
                // nothing and ends in the catch.
                RetornoUtil.validaConsultaCadastro(retorno);
                System.out.println();
                System.out.println("# Status: " + retorno.getInfCons().getCStat() + " - " + retorno.getInfCons().getXMotivo());
                System.out.println();

                //PREENCHIMENTO DO CLIENTE
                retorno.getInfCons().getInfCad().forEach(cadastro -> {

                    // A present CNPJ marks a legal entity; otherwise the record is treated as a
                    // natural person and its CPF is used.
                    if (Optional.ofNullable(cadastro.getCNPJ()).isPresent()) {

                        // Restores leading zeros lost in the return, e.g. 13 digits
                        // "1234567000100" become "01234567000100".
                        cadastro.setCNPJ(StringUtils.leftPad(cadastro.getCNPJ(), 14, "0"));
                        cliente.setTipoPessoa(ETipoPessoa.JURIDICA);

                    } else {

                        cliente.setTipoPessoa(ETipoPessoa.FISICA);
                        // Same padding for CPF to 11 digits, e.g. "123456789" becomes
                        // "00123456789"; leftPad returns null when the CPF is null.
                        cadastro.setCPF(StringUtils.leftPad(cadastro.getCPF(), 11, "0"));
                    }
                    cliente.setRazaoSocial(cadastro.getXNome());
                    cliente.setNomeFantasia(cadastro.getXFant());
                    // Stores the padded CNPJ when present, else the padded CPF, in the same field.
                    cliente.setCpfCnpj(cadastro.getCNPJ() == null ? cadastro.getCPF() : cadastro.getCNPJ());
                    cliente.setRgIe(cadastro.getIE());
                    // Telephone and mobile get the same fixed value for every client, whatever the
                    // record holds.
                    cliente.setTelefone("9999999999");
                    cliente.setCelular("9999999999");
                    // isNotBlank treats null, empty and whitespace-only as missing, so street
                    // falls back to "Rua" and neighbourhood to "Centro".
                    cliente.setEnderecoRua(StringUtils.isNotBlank(cadastro.getEnder().getXLgr()) ? cadastro.getEnder().getXLgr(): "Rua");
                    cliente.setEnderecoBairro(StringUtils.isNotBlank(cadastro.getEnder().getXBairro()) ? cadastro.getEnder().getXBairro() : "Centro");
                    cliente.setEnderecoCep(StringUtils.isNotBlank(cadastro.getEnder().getXLgr()) ? cadastro.getEnder().getXLgr() : "Centro");
                    // A blank municipality name falls back to the name of the company's city.
                    cliente.setEnderecoCidade(StringUtils.isNotBlank(cadastro.getEnder().getXMun()) ? cadastro.getEnder().getXMun() : FormPrincipal.EMPRESA.getCidade().getNome());

                    //NUMERO DE RUA
                    try {

                        // A blank street number becomes "0"; any other text is kept as returned.
                        if (StringUtils.isNotBlank(cadastro.getEnder().getNro())) {
                            cliente.setEnderecoNumero(cadastro.getEnder().getNro());
                        }else{
                            cliente.setEnderecoNumero("0");
                        }
                    }catch (NumberFormatException e){
                        cliente.setEnderecoNumero("0");
                    }

                    // The CEP is stored exactly as returned, with no blank check or default.
                    cliente.setEnderecoCep(cadastro.getEnder().getCEP());

                    // When a municipality code is present it is parsed as an integer; a
                    // non-numeric code throws out of the lambda into the outer catch, and the
                    // method then returns null.
                    if(Optional.ofNullable(cadastro.getEnder().getCMun()).isPresent()){

                        // The IBGE code, e.g. "123" parsed to 123, is looked up in the local city
                        // table.
                        Optional<Cidade> cidade = cidadeRepository.porCodigoIBGE(Integer.parseInt(cadastro.getEnder().getCMun()));

                        // A code not found in the local table falls back to the company's city,
                        // while the UF still comes from the record.
                        cliente.setCidade(cidade.isPresent() ? cidade.get() : FormPrincipal.EMPRESA.getCidade());
                        cliente.setEnderecoUf(cadastro.getUF().name());
                    }else{

                        // Without a municipality code, both city and UF come from the company's
                        // city, so the client is placed in the company's state.
                        cliente.setCidade(FormPrincipal.EMPRESA.getCidade());
                        cliente.setEnderecoUf(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
                    }
                });
            } catch (Exception e) {

                // The exception is recorded before the user message, as in consultar.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

                //CONTROLE DE MENSAGENS DE ACORDO COM O TIPO DE ERRO
                if (e.getMessage() != null && ((e.getMessage().contains("Transport error: 403 Error: Forbidden")) ||
                        (e.getMessage().contains("No route to host: connect")) ||
                        (e.getMessage().contains("timed out")) ||
                        (e.getMessage().contains("Connection or outbound has closed")) ||
                        (e.getMessage().contains("Connection has been shutdown")) ||
                        (e.getMessage().contains("Forbidden")) ||
                        (e.getMessage().contains("nfce.svrs.rs.gov.br")) ||
                        (e.getMessage().contains("nfe.svrs.rs.gov.br")) ||
                        (e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")) ||
                        (e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")) ||
                        (e.getMessage().contains("hom.nfe.fazenda.gov.br")) ||
                        (e.getMessage().contains("www1.nfe.fazenda.gov.br")))) {

                    // Same message selection as in consultar: connection-type failures get the
                    // generic text.
                    MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");

                } else {
                    MensagemUtil.mensagemGrande(e.getMessage());
                }
                // Cleared after the message, so a partly filled Cliente is never returned on
                // failure.
                cliente = null;
            }
        }else{
            // On cancel the method returns null.
            cliente = null;
            // Shown after the field is cleared, so the caller receives null once the user closes
            // the dialog.
            MensagemUtil.mensagemGrande("<html><h1>É necessário selecionar uma UF para a consulta</h1></html>");
        }
        // Returns the static field: the filled Cliente on success, null on cancel or failure.
        return cliente;
    }

    /**MÉTODO RESPONSAVEL POR CHAMAR A SEFAZ E RETORNAR O FORNECEDOR PREENCHIDO PELO CPF/CNPJ
     */
    public static Fornecedor consultarRetornoFornecedor(String cpfCnpj, ETipoPessoa tipoPessoa) {

        //INSTANCIAMENTO DE UFs
        List<EstadosEnum> lista = Arrays.asList(EstadosEnum.values());
        // Builds the same sorted list of state names as consultarRetornoCliente.
        List<String> listaString = new ArrayList<>();
        lista.forEach((item) ->{
            listaString.add( String.valueOf(item));
        });
        //ORDENAÇÃO
        Collections.sort(listaString);
        // Uses MensagemComboboxGrande instead of RetornaSelecao; a null result is again treated as
        // cancel.
        Object uf = MensagemComboboxGrande.mensagem(listaString, "Selecione a unidade federativa do contribuinte", "Selecione a UF do contribuinte", "Confirmar unidade federativa", "Cancelar");

        // Only a chosen state leads to a query; the else branch clears the field and warns.
        if (uf != null) {

            //INSTANCIA DO REPOSITORY
            CidadeRepository cidadeRepository = new CidadeRepository();

            try {
                // Created before the query. On failure it is discarded and null is returned.
                fornecedor = new Fornecedor();

                ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
                PessoaEnum pessoa;

                if(tipoPessoa == ETipoPessoa.FISICA){
                    pessoa = PessoaEnum.FISICA;
                }else{
                    pessoa = PessoaEnum.JURIDICA;
                }
                // uf.toString() yields the chosen enum name, which valueOf converts back.
                TRetConsCad retorno = Nfe.consultaCadastro(config, pessoa, cpfCnpj, EstadosEnum.valueOf(uf.toString()));

                RetornoUtil.validaConsultaCadastro(retorno);
                System.out.println();
                System.out.println("# Status: " + retorno.getInfCons().getCStat() + " - " + retorno.getInfCons().getXMotivo());
                System.out.println();
                // As for clients, every record writes into one Fornecedor, so the last record's
                // values remain.
                retorno.getInfCons().getInfCad().forEach( cadastro -> {

                    // Same CNPJ/CPF detection and zero padding as for clients: 14 digits for CNPJ,
                    // 11 for CPF.
                    if(Optional.ofNullable(cadastro.getCNPJ()).isPresent()){

                        cadastro.setCNPJ(StringUtils.leftPad(cadastro.getCNPJ(), 14, "0"));
                        fornecedor.setTipoPessoa(ETipoPessoa.JURIDICA);

                    }else{

                        fornecedor.setTipoPessoa(ETipoPessoa.FISICA);
                        cadastro.setCPF(StringUtils.leftPad(cadastro.getCPF(), 11, "0"));
                    }
                    fornecedor.setRazaoSocial(cadastro.getXNome());
                    fornecedor.setNomeFantasia(cadastro.getXFant());
                    // setCnpj receives the CPF for natural persons, so this field holds either
                    // kind of document.
                    fornecedor.setCnpj(cadastro.getCNPJ() == null ? cadastro.getCPF() : cadastro.getCNPJ());
                    fornecedor.setIe(cadastro.getIE());
                    // Street and neighbourhood are copied as returned, without the blank defaults
                    // applied to clients.
                    fornecedor.setEndereco(cadastro.getEnder().getXLgr());
                    fornecedor.setBairro(cadastro.getEnder().getXBairro());
                    //NUMERO DE RUA

                    try {
                        // The street number is kept as returned, even when blank, unlike the "0"
                        // default for clients.
                        fornecedor.setNumero(cadastro.getEnder().getNro());
                    }catch (NumberFormatException e){
                        fornecedor.setNumero("0");
                    }
                    fornecedor.setCep(cadastro.getEnder().getCEP());

                    // Same IBGE lookup as for clients; a non-numeric code throws into the outer
                    // catch and yields null.
                    if(Optional.ofNullable(cadastro.getEnder().getCMun()).isPresent()){

                        Optional<Cidade> cidade = cidadeRepository.porCodigoIBGE(Integer.parseInt(cadastro.getEnder().getCMun()));
                        // An unknown code falls back to the company's city; no UF is set here.
                        fornecedor.setCidade(cidade.isPresent() ? cidade.get() : FormPrincipal.EMPRESA.getCidade());
                    }else{
                        fornecedor.setCidade(FormPrincipal.EMPRESA.getCidade());
                    }
                });
            } catch (Exception e) {

                fornecedor = null;

                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

                //CONTROLE DE MENSAGENS DE ACORDO COM O TIPO DE ERRO
                if (e.getMessage() != null && ((e.getMessage().contains("Transport error: 403 Error: Forbidden")) ||
                        (e.getMessage().contains("No route to host: connect")) ||
                        (e.getMessage().contains("timed out")) ||
                        (e.getMessage().contains("Connection or outbound has closed")) ||
                        (e.getMessage().contains("Connection has been shutdown")) ||
                        (e.getMessage().contains("Forbidden")) ||
                        (e.getMessage().contains("nfce.svrs.rs.gov.br")) ||
                        (e.getMessage().contains("nfe.svrs.rs.gov.br")) ||
                        (e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")) ||
                        (e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")) ||
                        (e.getMessage().contains("hom.nfe.fazenda.gov.br")) ||
                        (e.getMessage().contains("www1.nfe.fazenda.gov.br")))) {

                    MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");

                } else {
                    MensagemUtil.mensagemGrande(e.getMessage());
                }
            }
        }else{
            // Cancelling the state dialog clears any Fornecedor left by an earlier call before
            // warning the user.
            fornecedor = null;
            MensagemUtil.mensagemGrande("<html><h1>É necessário selecionar uma UF para a consulta</h1></html>");
        }
        // Holds the new Fornecedor on success, and null on failure or cancel.
        return fornecedor;
    }
}
