/*
 * Queries the SEFAZ taxpayer registry through the Nfe library for a CPF or CNPJ in one state, then
 * either prints the answer or copies it into a Cliente or Fornecedor. Each public method follows
 * one path: get the state (passed in, or chosen in a dialog listing the EstadosEnum constants),
 * load the default certificate configuration, pick FISICA or JURIDICA from the digit count, call
 * Nfe.consultaCadastro, validate with RetornoUtil, then print or map each returned entry. Mapped
 * results live in two static fields shared by all calls. Failures are logged with ErroERPUtil and
 * shown as a dialog, a notification or a NegocioException, depending on the variant.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.nfe.dom.enuns.PessoaEnum;
import br.com.swconsultoria.nfe.schema.retConsCad.TRetConsCad;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.RetornaSelecao;
import com.galrinia.interfaces.TelaCTe;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.util.MensagemComboboxGrande;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class ConsultaCadastroContribuinteSefaz {

    /**
     * Result of the latest client lookup, shared by the three consultarRetornoCliente variants; a
     * query sets it to a new Cliente, and the forEach lambdas write into the object it holds.
     */
    private static Cliente cliente;

    /**
     * Result of the latest consultarRetornoFornecedor call; a query sets it to a new Fornecedor,
     * and a cancel or failure sets it to null.
     */
    private static Fornecedor fornecedor;

    /**
     * Looks up the taxpayer in the given state and only prints the response to standard output;
     * nothing is returned, and errors appear in a dialog instead of being thrown.
     */
    public static void consultar(final String cpfCnpj,
                                 final ETipoPessoa tipoPessoa,
                                 String uf) {
        try {

            //Obtem o Certificado Digital
            final ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            PessoaEnum pessoa;

            // The person type sent to the service comes from the digits of the cpfCnpj being
            // queried. Fewer than 14 digits means FISICA; 14 or more means JURIDICA.
            if (cpfCnpj.replaceAll("\\D", "").length() < 14) {
                pessoa = PessoaEnum.FISICA;
            } else {
                pessoa = PessoaEnum.JURIDICA;
            }

            //O retorno é um objeto com o Retorno do Sefaz
            final TRetConsCad retorno = Nfe.consultaCadastro(config, pessoa, cpfCnpj, EstadosEnum.valueOf(uf));

            // Runs the library's check of the response before any field is read; an exception from
            // it skips the printing and goes to the catch.
            RetornoUtil.validaConsultaCadastro(retorno);

            System.out.println();
            System.out.println("# Status: " + retorno.getInfCons().getCStat() + " - " + retorno.getInfCons().getXMotivo());
            System.out.println();
            // Prints each entry in infCad in turn; an empty list leaves only the status line.
            retorno.getInfCons().getInfCad().forEach(cadastro -> {
                System.out.println("Razão Social: " + cadastro.getXNome());
                System.out.println("Fantasia:" + cadastro.getXFant());
                System.out.println("Cnpj:" + cadastro.getCNPJ());
                System.out.println("Ie:" + cadastro.getIE());
                System.out.println("Logradouro:" + cadastro.getEnder().getXLgr());
                System.out.println("Bairro:" + cadastro.getEnder().getXBairro());
                System.out.println("Complemento:" + cadastro.getEnder().getXCpl());
                System.out.println("Cep:" + cadastro.getEnder().getCEP());
                System.out.println("Municipio:" + cadastro.getEnder().getXMun());
                System.out.println("Número:" + cadastro.getEnder().getNro());
                System.out.println("Cep:" + cadastro.getEnder().getCEP());
                System.out.println("Cód. Municipio:" + cadastro.getEnder().getCMun());
                System.out.println("CNAE:" + cadastro.getCNAE());
                System.out.println("UF:" + cadastro.getUF().name());
            });


        } catch (Exception e) {
            // The exception is recorded through ErroERPUtil before the user sees anything,
            // whichever branch below is taken.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            // Messages are grouped by substring. Connection failures (403 or Forbidden, no route,
            // timeouts, closed or shut-down connections) and any message naming one of the listed
            // SEFAZ DFe host names get one fixed "wait a few minutes" text. Anything else shows
            // the raw message, or toString when the message is null.
            if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden")
                    || e.getMessage().contains("No route to host: connect")
                    || e.getMessage().contains("timed out")
                    || e.getMessage().contains("Connection or outbound has closed")
                    || e.getMessage().contains("Connection has been shutdown")
                    || e.getMessage().contains("Forbidden")
                    || e.getMessage().contains("nfce.svrs.rs.gov.br")
                    || e.getMessage().contains("nfe.svrs.rs.gov.br")
                    || e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")
                    || e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")
                    || e.getMessage().contains("hom.nfe.fazenda.gov.br")
                    || e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {
                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
            } else {
                MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }
    }

    /**
     * Asks the user for the state, queries SEFAZ and returns a Cliente filled from the response.
     * It returns null when the dialog is cancelled or anything fails, and it reports problems as
     * notifications, not dialogs. The returned object is the one held in the static cliente field.
     */
    public static Cliente consultarRetornoCliente(final String cpfCnpj, ETipoPessoa tipoPessoa) {

        // Builds the dialog choices from every EstadosEnum constant as text and sorts them
        // alphabetically, so the list does not follow the enum's declaration order.
        List<EstadosEnum> lista = Arrays.asList(EstadosEnum.values());

        List<String> listaString = new ArrayList<>();
        lista.forEach(
                item -> {
                    listaString.add(String.valueOf(item));
                }
        );


        Collections.sort(listaString);
        // A null result means the user cancelled. The chosen text is turned back into the enum
        // with EstadosEnum.valueOf below, so it must match a constant name.
        Object uf = RetornaSelecao.getMensagem("Selecione a unidade federativa do contribuinte", listaString, "Confirmar unidade federativa", "Cancelar");

        if (uf != null) {
            CidadeRepository cidadeRepository = new CidadeRepository();
            try {
                // A fresh Cliente is created for each query; if the response holds no entries, it
                // is returned with none of the fields below set.
                cliente = new Cliente();
                //Obtem o Certificado Digital
                final ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                PessoaEnum pessoa;

                // Same digit-count rule as in consultar: "123.456.789-09" strips to 11 digits and
                // becomes FISICA, while "12.345.678/0001-95" strips to 14 and becomes JURIDICA.
                if (cpfCnpj.replaceAll("\\D", "").length() < 14) {
                    pessoa = PessoaEnum.FISICA;
                } else {
                    pessoa = PessoaEnum.JURIDICA;
                }
                //O retorno é um objeto com o Retorno do Sefaz
                final TRetConsCad retorno = Nfe.consultaCadastro(config, pessoa, cpfCnpj, EstadosEnum.valueOf(String.valueOf(uf)));

                RetornoUtil.validaConsultaCadastro(retorno);

                // Only the status line goes to standard output in this variant; the entries are
                // mapped, not printed.
                System.out.println();
                System.out.println("# Status: " + retorno.getInfCons().getCStat() + " - " + retorno.getInfCons().getXMotivo());
                System.out.println();
                // Each entry overwrites the same cliente, so when several come back, the last one
                // decides every field.
                retorno.getInfCons().getInfCad().forEach(cadastro -> {
                    // A present CNPJ marks a company and is left-padded with zeros to 14 digits,
                    // so "1234567000195" becomes "01234567000195". Otherwise the entry is treated
                    // as a person and the CPF is padded to 11 digits. The padded value is written
                    // back into cadastro, so the lines below read it.
                    if (Optional.ofNullable(cadastro.getCNPJ()).isPresent()) {
                        cadastro.setCNPJ(StringUtils.leftPad(cadastro.getCNPJ(), 14, "0"));
                        cliente.setTipoPessoa(ETipoPessoa.JURIDICA);
                    } else {
                        cliente.setTipoPessoa(ETipoPessoa.FISICA);
                        cadastro.setCPF(StringUtils.leftPad(cadastro.getCPF(), 11, "0"));
                    }
                    cliente.setRazaoSocial(cadastro.getXNome());
                    cliente.setNomeFantasia(cadastro.getXFant());
                    // Takes the CNPJ when there is one and the CPF otherwise, matching the type
                    // chosen above.
                    cliente.setCpfCnpj(cadastro.getCNPJ() == null ? cadastro.getCPF() : cadastro.getCNPJ());
                    cliente.setRgIe(cadastro.getIE());
                    // Both phone fields get a constant placeholder; nothing in the response is
                    // read for them.
                    cliente.setTelefone("9999999999");//FIXO
                    cliente.setCelular("9999999999");//FIXO
                    // A blank or null street falls back to "Rua", and a blank district to
                    // "Centro".
                    cliente.setEnderecoRua(StringUtils.isNotBlank(cadastro.getEnder().getXLgr()) ? cadastro.getEnder().getXLgr() : "Rua");
                    cliente.setEnderecoBairro(StringUtils.isNotBlank(cadastro.getEnder().getXBairro()) ? cadastro.getEnder().getXBairro() : "Centro");
                    cliente.setEnderecoCep(StringUtils.isNotBlank(cadastro.getEnder().getXLgr()) ? cadastro.getEnder().getXLgr() : "Centro");
                    // A blank municipality name falls back to the name of the company's city from
                    // FormPrincipal.EMPRESA.
                    cliente.setEnderecoCidade(StringUtils.isNotBlank(cadastro.getEnder().getXMun()) ? cadastro.getEnder().getXMun() : FormPrincipal.EMPRESA.getCidade().getNome());

                    // A blank number is stored as "0"; if the setter raises NumberFormatException,
                    // "0" is stored as well.
                    try {
                        if (StringUtils.isNotBlank(cadastro.getEnder().getNro())) {
                            cliente.setEnderecoNumero(cadastro.getEnder().getNro());
                        } else {
                            cliente.setEnderecoNumero("0");
                        }
                    } catch (NumberFormatException e) {
                        cliente.setEnderecoNumero("0");
                    }

                    // This CEP assignment runs after the earlier enderecoCep line, so the
                    // response's CEP is the value the returned cliente keeps.
                    cliente.setEnderecoCep(cadastro.getEnder().getCEP());
                    // With a municipality code, the city is looked up by its IBGE number, falling
                    // back to the company's city when the repository has none, and the UF comes
                    // from the entry. A non-numeric code makes Integer.parseInt throw; the
                    // exception leaves the lambda and sends the call to the catch, so the method
                    // returns null. Without a code, both the city and the UF come from the
                    // company.
                    if (Optional.ofNullable(cadastro.getEnder().getCMun()).isPresent()) {
                        Optional<Cidade> cidade = cidadeRepository.porCodigoIBGE(Integer.parseInt(cadastro.getEnder().getCMun()));
                        cliente.setCidade(cidade.isPresent() ? cidade.get() : FormPrincipal.EMPRESA.getCidade());
                        cliente.setEnderecoUf(cadastro.getUF().name());
                    } else {
                        cliente.setCidade(FormPrincipal.EMPRESA.getCidade());
                        cliente.setEnderecoUf(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
                    }
                });


            } catch (Exception e) {
                // Same logging and message grouping as in consultar, shown through
                // NotifyManager.aviso; cliente is then cleared so the caller gets null.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

                if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden")
                        || e.getMessage().contains("No route to host: connect")
                        || e.getMessage().contains("timed out")
                        || e.getMessage().contains("Connection or outbound has closed")
                        || e.getMessage().contains("Connection has been shutdown")
                        || e.getMessage().contains("Forbidden")
                        || e.getMessage().contains("nfce.svrs.rs.gov.br")
                        || e.getMessage().contains("nfe.svrs.rs.gov.br")
                        || e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")
                        || e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")
                        || e.getMessage().contains("hom.nfe.fazenda.gov.br")
                        || e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {
                    NotifyManager.aviso("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
                } else {
                    NotifyManager.aviso(e.getMessage() != null ? e.getMessage() : e.toString());
                }
                cliente = null;
            }

        } else {
            // Cancelling the state dialog also yields null, after a notification.
            NotifyManager.aviso("<html><h1>É necessário selecionar uma UF para a consulta</h1></html>");
            cliente = null;
        }

        // Holds the filled Cliente on success, or null after a cancel or any caught exception.
        return cliente;
    }

    /**
     * Supplier counterpart of the two-argument client lookup. The state comes from
     * MensagemComboboxGrande, the result goes into the static fornecedor field, and failures show
     * a dialog and return null. Unlike the client mapping, address fields are copied without blank
     * fallbacks.
     */
    public static Fornecedor consultarRetornoFornecedor(final String cpfCnpj, ETipoPessoa tipoPessoa) {

        List<EstadosEnum> lista = Arrays.asList(EstadosEnum.values());

        List<String> listaString = new ArrayList<>();
        lista.forEach(
                item -> {
                    listaString.add(String.valueOf(item));
                }
        );

        Collections.sort(listaString);
        // A null result means the user cancelled; otherwise the text is passed to
        // EstadosEnum.valueOf below and must match a constant name.
        Object uf = MensagemComboboxGrande.mensagem(listaString, "Selecione a unidade federativa do contribuinte", "Selecione a UF do contribuinte", "Confirmar unidade federativa", "Cancelar");

        if (uf != null) {
            CidadeRepository cidadeRepository = new CidadeRepository();
            try {
                fornecedor = new Fornecedor();
                //Obtem o Certificado Digital
                final ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                PessoaEnum pessoa;

                if (cpfCnpj.replaceAll("\\D", "").length() < 14) {
                    pessoa = PessoaEnum.FISICA;
                } else {
                    pessoa = PessoaEnum.JURIDICA;
                }
                //O retorno é um objeto com o Retorno do Sefaz
                final TRetConsCad retorno = Nfe.consultaCadastro(config, pessoa, cpfCnpj, EstadosEnum.valueOf(uf.toString()));

                RetornoUtil.validaConsultaCadastro(retorno);

                System.out.println();
                System.out.println("# Status: " + retorno.getInfCons().getCStat() + " - " + retorno.getInfCons().getXMotivo());
                System.out.println();
                // Each entry overwrites the same fornecedor, so the last entry wins; CNPJ and CPF
                // are zero-padded to 14 and 11 digits as in the client mapping.
                retorno.getInfCons().getInfCad().forEach(cadastro -> {
                    if (Optional.ofNullable(cadastro.getCNPJ()).isPresent()) {
                        cadastro.setCNPJ(StringUtils.leftPad(cadastro.getCNPJ(), 14, "0"));
                        fornecedor.setTipoPessoa(ETipoPessoa.JURIDICA);
                    } else {
                        fornecedor.setTipoPessoa(ETipoPessoa.FISICA);
                        cadastro.setCPF(StringUtils.leftPad(cadastro.getCPF(), 11, "0"));
                    }

                    fornecedor.setRazaoSocial(cadastro.getXNome());
                    fornecedor.setNomeFantasia(cadastro.getXFant());
                    // A person's CPF also goes into the cnpj field.
                    fornecedor.setCnpj(cadastro.getCNPJ() == null ? cadastro.getCPF() : cadastro.getCNPJ());
                    fornecedor.setIe(cadastro.getIE());
                    // Street and district are copied exactly as returned, null or blank included.
                    fornecedor.setEndereco(cadastro.getEnder().getXLgr());
                    fornecedor.setBairro(cadastro.getEnder().getXBairro());

                    try {
                        // The number is copied as returned; "0" is stored only if the setter
                        // throws NumberFormatException.
                        fornecedor.setNumero(cadastro.getEnder().getNro());
                    } catch (NumberFormatException e) {
                        fornecedor.setNumero("0");
                    }

                    fornecedor.setCep(cadastro.getEnder().getCEP());
                    // The city is looked up by IBGE code, falling back to the company's city; no
                    // UF is set on fornecedor. A non-numeric code throws from parseInt and ends in
                    // the catch.
                    if (Optional.ofNullable(cadastro.getEnder().getCMun()).isPresent()) {
                        Optional<Cidade> cidade = cidadeRepository.porCodigoIBGE(Integer.parseInt(cadastro.getEnder().getCMun()));
                        fornecedor.setCidade(cidade.isPresent() ? cidade.get() : FormPrincipal.EMPRESA.getCidade());
                    } else {
                        fornecedor.setCidade(FormPrincipal.EMPRESA.getCidade());
                    }

                });


            } catch (Exception e) {
                // fornecedor is cleared first, so the return below yields null whichever message
                // is shown.
                fornecedor = null;
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

                if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden")
                        || e.getMessage().contains("No route to host: connect")
                        || e.getMessage().contains("timed out")
                        || e.getMessage().contains("Connection or outbound has closed")
                        || e.getMessage().contains("Connection has been shutdown")
                        || e.getMessage().contains("Forbidden")
                        || e.getMessage().contains("nfce.svrs.rs.gov.br")
                        || e.getMessage().contains("nfe.svrs.rs.gov.br")
                        || e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")
                        || e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")
                        || e.getMessage().contains("hom.nfe.fazenda.gov.br")
                        || e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {
                    MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
                } else {
                    MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
                }

            }

        } else {
            // Cancelling the dialog shows a message and returns null.
            MensagemUtil.mensagemGrande("<html><h1>É necessário selecionar uma UF para a consulta</h1></html>");
            fornecedor = null;
        }

        return fornecedor;


    }

    /**
     * Variant for callers that show a FormRotina progress window. The window is closed before the
     * state dialog and given a status phrase afterwards. Mapping and null returns match the
     * two-argument consultarRetornoCliente, but errors appear as MensagemUtil dialogs instead of
     * notifications.
     */
    public static Cliente consultarRetornoCliente(final String cpfCnpj, ETipoPessoa tipoPessoa,
                                                  FormRotina rotina) {
        List<EstadosEnum> lista = Arrays.asList(EstadosEnum.values());

        List<String> listaString = new ArrayList<>();
        lista.forEach(
                item -> {
                    listaString.add(String.valueOf(item));
                }
        );


        Collections.sort(listaString);
        // fechar runs before the dialog opens, and setarFrase runs after it returns, whether or
        // not a state was picked.
        rotina.fechar();
        Object uf = RetornaSelecao.getMensagem("Selecione a unidade federativa do contribuinte", listaString, "Confirmar unidade federativa", "Cancelar");
        rotina.setarFrase("Consultando cadastros...");

        if (uf != null) {
            CidadeRepository cidadeRepository = new CidadeRepository();
            try {
                cliente = new Cliente();
                //Obtem o Certificado Digital
                final ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                PessoaEnum pessoa;

                if (cpfCnpj.replaceAll("\\D", "").length() < 14) {
                    pessoa = PessoaEnum.FISICA;
                } else {
                    pessoa = PessoaEnum.JURIDICA;
                }
                //O retorno é um objeto com o Retorno do Sefaz
                final TRetConsCad retorno = Nfe.consultaCadastro(config, pessoa, cpfCnpj, EstadosEnum.valueOf(String.valueOf(uf)));

                RetornoUtil.validaConsultaCadastro(retorno);

                System.out.println();
                System.out.println("# Status: " + retorno.getInfCons().getCStat() + " - " + retorno.getInfCons().getXMotivo());
                System.out.println();
                // Same per-entry mapping as the two-argument variant; the last entry decides every
                // field.
                retorno.getInfCons().getInfCad().forEach(cadastro -> {
                    if (Optional.ofNullable(cadastro.getCNPJ()).isPresent()) {
                        cadastro.setCNPJ(StringUtils.leftPad(cadastro.getCNPJ(), 14, "0"));
                        cliente.setTipoPessoa(ETipoPessoa.JURIDICA);
                    } else {
                        cliente.setTipoPessoa(ETipoPessoa.FISICA);
                        cadastro.setCPF(StringUtils.leftPad(cadastro.getCPF(), 11, "0"));
                    }

                    cliente.setRazaoSocial(cadastro.getXNome());
                    cliente.setNomeFantasia(cadastro.getXFant());
                    cliente.setCpfCnpj(cadastro.getCNPJ() == null ? cadastro.getCPF() : cadastro.getCNPJ());
                    cliente.setRgIe(cadastro.getIE());
                    cliente.setTelefone("9999999999");//FIXO
                    cliente.setCelular("9999999999");//FIXO
                    cliente.setEnderecoRua(StringUtils.isNotBlank(cadastro.getEnder().getXLgr()) ? cadastro.getEnder().getXLgr() : "Rua");
                    cliente.setEnderecoBairro(StringUtils.isNotBlank(cadastro.getEnder().getXBairro()) ? cadastro.getEnder().getXBairro() : "Centro");
                    cliente.setEnderecoCep(StringUtils.isNotBlank(cadastro.getEnder().getXLgr()) ? cadastro.getEnder().getXLgr() : "Centro");
                    cliente.setEnderecoCidade(StringUtils.isNotBlank(cadastro.getEnder().getXMun()) ? cadastro.getEnder().getXMun() : FormPrincipal.EMPRESA.getCidade().getNome());

                    try {
                        if (StringUtils.isNotBlank(cadastro.getEnder().getNro())) {
                            cliente.setEnderecoNumero(cadastro.getEnder().getNro());
                        } else {
                            cliente.setEnderecoNumero("0");
                        }
                    } catch (NumberFormatException e) {
                        cliente.setEnderecoNumero("0");
                    }

                    cliente.setEnderecoCep(cadastro.getEnder().getCEP());
                    if (Optional.ofNullable(cadastro.getEnder().getCMun()).isPresent()) {
                        Optional<Cidade> cidade = cidadeRepository.porCodigoIBGE(Integer.parseInt(cadastro.getEnder().getCMun()));
                        cliente.setCidade(cidade.isPresent() ? cidade.get() : FormPrincipal.EMPRESA.getCidade());
                        cliente.setEnderecoUf(cadastro.getUF().name());
                    } else {
                        cliente.setCidade(FormPrincipal.EMPRESA.getCidade());
                        cliente.setEnderecoUf(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
                    }
                });


            } catch (Exception e) {
                // The progress window is closed again on failure before the error dialog is shown.
                rotina.fechar();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

                if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden")
                        || e.getMessage().contains("No route to host: connect")
                        || e.getMessage().contains("timed out")
                        || e.getMessage().contains("Connection or outbound has closed")
                        || e.getMessage().contains("Connection has been shutdown")
                        || e.getMessage().contains("Forbidden")
                        || e.getMessage().contains("nfce.svrs.rs.gov.br")
                        || e.getMessage().contains("nfe.svrs.rs.gov.br")
                        || e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")
                        || e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")
                        || e.getMessage().contains("hom.nfe.fazenda.gov.br")
                        || e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {
                    MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
                } else {
                    MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
                }

                cliente = null;
            }

        } else {
            // Cancelling shows a dialog and returns null.
            MensagemUtil.mensagemGrande("<html><h1>É necessário selecionar uma UF para a consulta</h1></html>");
            cliente = null;
        }

        return cliente;
    }

    /**
     * Variant for a TelaCTe screen that reports problems by throwing NegocioException instead of
     * returning null. A cancel and each caught failure become a NegocioException, so a normal
     * return always carries a Cliente. The mapping is the same as in the other client variants.
     */
    public static Cliente consultarRetornoCliente(final String cpfCnpj, ETipoPessoa tipoPessoa,
                                                  TelaCTe tela) {
        List<EstadosEnum> lista = Arrays.asList(EstadosEnum.values());

        List<String> listaString = new ArrayList<>();
        lista.forEach(
                item -> {
                    listaString.add(String.valueOf(item));
                }
        );


        Collections.sort(listaString);
        Object uf = RetornaSelecao.getMensagem("Selecione a unidade federativa do contribuinte", listaString, "Confirmar unidade federativa", "Cancelar");
        // The status message reaches the screen right after the dialog returns, before the check
        // for a cancel.
        tela.informarMsg("Consultando cadastros...");

        if (uf != null) {
            CidadeRepository cidadeRepository = new CidadeRepository();
            try {
                cliente = new Cliente();
                //Obtem o Certificado Digital
                final ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                PessoaEnum pessoa;

                if (cpfCnpj.replaceAll("\\D", "").length() < 14) {
                    pessoa = PessoaEnum.FISICA;
                } else {
                    pessoa = PessoaEnum.JURIDICA;
                }
                //O retorno é um objeto com o Retorno do Sefaz
                final TRetConsCad retorno = Nfe.consultaCadastro(config, pessoa, cpfCnpj, EstadosEnum.valueOf(String.valueOf(uf)));

                RetornoUtil.validaConsultaCadastro(retorno);

                System.out.println();
                System.out.println("# Status: " + retorno.getInfCons().getCStat() + " - " + retorno.getInfCons().getXMotivo());
                System.out.println();
                // Same per-entry mapping as the other client variants, with the last entry
                // winning.
                retorno.getInfCons().getInfCad().forEach(cadastro -> {
                    if (Optional.ofNullable(cadastro.getCNPJ()).isPresent()) {
                        cadastro.setCNPJ(StringUtils.leftPad(cadastro.getCNPJ(), 14, "0"));
                        cliente.setTipoPessoa(ETipoPessoa.JURIDICA);
                    } else {
                        cliente.setTipoPessoa(ETipoPessoa.FISICA);
                        cadastro.setCPF(StringUtils.leftPad(cadastro.getCPF(), 11, "0"));
                    }

                    cliente.setRazaoSocial(cadastro.getXNome());
                    cliente.setNomeFantasia(cadastro.getXFant());
                    cliente.setCpfCnpj(cadastro.getCNPJ() == null ? cadastro.getCPF() : cadastro.getCNPJ());
                    cliente.setRgIe(cadastro.getIE());
                    cliente.setTelefone("9999999999");//FIXO
                    cliente.setCelular("9999999999");//FIXO
                    cliente.setEnderecoRua(StringUtils.isNotBlank(cadastro.getEnder().getXLgr()) ? cadastro.getEnder().getXLgr() : "Rua");
                    cliente.setEnderecoBairro(StringUtils.isNotBlank(cadastro.getEnder().getXBairro()) ? cadastro.getEnder().getXBairro() : "Centro");
                    cliente.setEnderecoCep(StringUtils.isNotBlank(cadastro.getEnder().getXLgr()) ? cadastro.getEnder().getXLgr() : "Centro");
                    cliente.setEnderecoCidade(StringUtils.isNotBlank(cadastro.getEnder().getXMun()) ? cadastro.getEnder().getXMun() : FormPrincipal.EMPRESA.getCidade().getNome());

                    try {
                        if (StringUtils.isNotBlank(cadastro.getEnder().getNro())) {
                            cliente.setEnderecoNumero(cadastro.getEnder().getNro());
                        } else {
                            cliente.setEnderecoNumero("0");
                        }
                    } catch (NumberFormatException e) {
                        cliente.setEnderecoNumero("0");
                    }

                    cliente.setEnderecoCep(cadastro.getEnder().getCEP());
                    if (Optional.ofNullable(cadastro.getEnder().getCMun()).isPresent()) {
                        Optional<Cidade> cidade = cidadeRepository.porCodigoIBGE(Integer.parseInt(cadastro.getEnder().getCMun()));
                        cliente.setCidade(cidade.isPresent() ? cidade.get() : FormPrincipal.EMPRESA.getCidade());
                        cliente.setEnderecoUf(cadastro.getUF().name());
                    } else {
                        cliente.setCidade(FormPrincipal.EMPRESA.getCidade());
                        cliente.setEnderecoUf(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
                    }
                });


            } catch (Exception e) {
                // The error is still recorded through ErroERPUtil before it is rethrown as a
                // NegocioException carrying the grouped message.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

                if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden")
                        || e.getMessage().contains("No route to host: connect")
                        || e.getMessage().contains("timed out")
                        || e.getMessage().contains("Connection or outbound has closed")
                        || e.getMessage().contains("Connection has been shutdown")
                        || e.getMessage().contains("Forbidden")
                        || e.getMessage().contains("nfce.svrs.rs.gov.br")
                        || e.getMessage().contains("nfe.svrs.rs.gov.br")
                        || e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")
                        || e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")
                        || e.getMessage().contains("hom.nfe.fazenda.gov.br")
                        || e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {
                    // Connection problems and SEFAZ host names give the fixed "wait a few minutes"
                    // text; any other failure passes its own message through.
                    throw new NegocioException("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
                } else {
                    throw new NegocioException(e.getMessage());
                }


            }

        } else {
            // A cancel throws here with the same HTML text the other variants display.
            throw new NegocioException("<html><h1>É necessário selecionar uma UF para a consulta</h1></html>");
        }

        return cliente;
    }

    /**
     * Keeps only the digits of input and, when fewer than 11 remain, inserts "9" after the first
     * two. "(11) 8765-4321" gives "1187654321", which has 10 digits and so becomes "11987654321".
     * Input with fewer than two digits makes substring throw StringIndexOutOfBoundsException.
     */
    private static String trataFone(String input) {
        String digits = Pattern.compile("\\D")
                .splitAsStream(input)
                .collect(Collectors.joining());

        if (digits.length() < 11) {
            digits = digits.substring(0, 2) + "9" + digits.substring(2);
        }
        return digits;
    }

}
