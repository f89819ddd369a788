/*
 * Builds the header of a consumer invoice (NFC-e, model 65) so items can be added to it, and fills
 * in the fixed fields. criar does the steps in order: it fills emitter data from the shared
 * FormPrincipal state, then chooses normal or offline-contingency emission. It then picks the
 * invoice number and builds the access key and check digit from those values. After that,
 * preencheIde writes the identification block, and criar resets payments, adds complementary info
 * and computes totals. The NFe passed in is filled and returned.
 */
package com.galrinia.modelo.nfe.v2.nfce;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.util.ChaveUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.helpers.nfe.VerificarNFCeExistentePendente;
import com.galrinia.helpers.nfe.parametro.nfe.GeradorNumeroRandomico;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeInfo;
import com.galrinia.modelo.nfe.v2.servico.item.NFeCriarInfCompl;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.EthernetUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CriarNFCeLimpa {

    private static final Logger log = LoggerFactory.getLogger(CriarNFCeLimpa.class);

    /**
     * Cria NFC-e completa
     */
    public static NFe criar(NFe nfe, NFeRepository repository) throws Exception {
        log.info("Criando NFCe");

        // A null argument gives a fresh NFe. Otherwise the caller's object is changed in place,
        // and that same object is returned.
        if (nfe == null)
            nfe = new NFe();

        // Carrega a Configurações do Emitente.
        ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
        log.info("Configurações NFCe carregadas");

        // Preenche as Notas com os dados do Emitente.
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        nfe.setCnpj(FormPrincipal.EMPRESA.getCnpj());
        nfe.criarIdentificador();
        nfe.criarEmitente();
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        nfe.popularAutoXML();
        nfe.popularRespTecnico();

        String cnpj = FormPrincipal.EMPRESA.getCnpj();

        // One timestamp is used for dhEmi, for the contingency entry time and for the access key,
        // so all three match.
        LocalDateTime dataEmissao = LocalDateTime.now();

        nfe.getCabecalho().setDhEmi(dataEmissao);

        // Código numérico aleatório da chave, com 8 dígitos
        String cnf = ChaveUtil.completarComZerosAEsquerda(String.valueOf(GeradorNumeroRandomico.numero()), 8);
        nfe.getCabecalho().setCNF(cnf);

        // 55 = NFe, 65 = NFCe
        String modelo = DocumentoEnum.NFCE.getModelo();
        // The model is kept as a string because the key builder takes it as a string; the header
        // gets the int.
        nfe.getCabecalho().setMod(CampoUtil.converteInt(modelo));

        int serie = CampoUtil.converteInt(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getSerieNFCe());
        nfe.getCabecalho().setSerie(serie);

        // Tipo de Emissao Normal = 1
        String tipoEmissao = "1";
        // Emission type 9 is chosen when the connectivity check fails or when configuration forces
        // contingency. The type is part of the access key, so it has to be settled before the key
        // is built below.
        boolean conexaoGoogle = EthernetUtil.conexaoGoogle();
        if (!conexaoGoogle || FormPrincipal.CONFIGURACAO_NFE.isNfceEmContingencia()) {
            tipoEmissao = "9"; //Contingencia off-line da NFC-e
            nfe.getCabecalho().setTpEmis(Integer.valueOf(tipoEmissao));

            // Se alterar o tipo de emissão para Off-Line.
            // Preenche a Data de entrada em Contigência.
            nfe.getCabecalho().setDhCont(dataEmissao); // Data e hora da entrada em contingencia AAAA-MM-DDTHH:MM:SS|015
            nfe.getCabecalho().setXJust("SEM INTERNET OU COMUNICACAO COM O SERVIDOR DA SEFAZ");
            nfe.getInfoInterna().setEmitidaEmContingencia(true);
        } else {
            nfe.getCabecalho().setTpEmis(1);
        }

        // When pending validation is on and a pending NFC-e exists, that NFC-e's number is reused
        // and the pending NFC-e is published in FormPrincipal.NFCE_PENDENTE. Otherwise, or when
        // validation is off, the configuration supplies a number.
        Integer numeroNFCe = 0;
        if(FormPrincipal.CONFIGURACAO_NFE.getValidarNFCePendenteEstacao()) {
            log.info("Validando NFCe Pendente");
            if (VerificarNFCeExistentePendente.existe(repository)) {
                log.info("NFCe Pendente Encontrada");
                final NFe nfePendente = VerificarNFCeExistentePendente.pendente(repository);
                FormPrincipal.NFCE_PENDENTE = nfePendente;
                numeroNFCe = nfePendente.getCabecalho().getNNF();
                nfe.getCabecalho().setNNF(numeroNFCe);
            } else {
                log.info("Gerando Numero NFCe");
                numeroNFCe = FormPrincipal.CONFIGURACAO_NFE.numeroNFCe();
                nfe.getCabecalho().setNNF(numeroNFCe);
            }
        } else {
            log.info("Gerando Numero NFCe");
            numeroNFCe = FormPrincipal.CONFIGURACAO_NFE.numeroNFCe();
            nfe.getCabecalho().setNNF(numeroNFCe);
        }

        // The key joins UF, CNPJ, model, series, number, emission type, cNF and date. If any of
        // these header fields changed after this point, the stored key and check digit would no
        // longer match the header.
        ChaveUtil chaveUtil = new ChaveUtil(config.getEstado(), cnpj, modelo, serie, numeroNFCe, tipoEmissao, cnf,
                dataEmissao);

        //Retorna Chave com Digito Verificador para Consulta
        nfe.getCabecalho().setChave(chaveUtil.getChaveNF());
        String cdv = chaveUtil.getDigitoVerificador();
        nfe.getCabecalho().setCDV(CampoUtil.converteInt(cdv));
        nfe.getCabecalho().setVersao("4.00");

        // Many of these header values were set above already; preencheIde writes them again from
        // the same variables, so the values stay the same.
        preencheIde(nfe, config, cnf, numeroNFCe, tipoEmissao, modelo, serie, cdv, dataEmissao);

        nfe.getTransp().setTransp_modFrete("9"); //Sem frete

        // The payment list starts empty with zero change. Payments are added afterwards, for
        // example by NFCeAvulsa.criarPagamento.
        nfe.setPag(new ArrayList<>());
        nfe.setPagVTrocoOpc(BigDecimal.ZERO);

        NFeCriarInfCompl.criar(nfe);

        if(nfe.getInfo() == null)
            nfe.setInfo(new NFeInfo());

        // Totals are computed last, once the header, payments and info object are in place.
        NFeCalcularTotais.calcular(nfe);

        nfe.getInfoInterna().setCupomFiscal(true);
        log.info("NFCe Criada");
        return nfe;
    }

    /**
     * Writes the identification (ide) fields. Values that make up the key come from criar's
     * arguments, and the rest are fixed values for an in-person, in-state sale to a final
     * consumer.
     */
    private static void preencheIde(NFe nfe, ConfiguracoesNfe config, String cnf, Integer numeroNFCe,
                                    String tipoEmissao, String modelo, int serie, String cDv,
                                    LocalDateTime dataEmissao) throws NfeException {


        nfe.getCabecalho().setCNF(cnf);

        // The UF code comes from the configured state. A non-numeric code would throw
        // NumberFormatException and stop the whole criar call.
        nfe.getCabecalho().setCUF(Integer.parseInt(config.getEstado().getCodigoUF()));

        // Every NFC-e made here uses CFOP 5102 and the same nature-of-operation text.
        nfe.getCabecalho().setCfopNatOpe("5102");
        nfe.getCabecalho().setNatOpe("NOTA FISCAL CONSUMIDOR ELETRONICA");
        nfe.getCabecalho().setMod(Integer.parseInt(modelo));
        nfe.getCabecalho().setSerie(serie);
        nfe.getCabecalho().setNNF(numeroNFCe);
        nfe.getCabecalho().setDhEmi(dataEmissao);
        // In the NF-e layout, tpNF 1 is an outgoing document.
        nfe.getCabecalho().setTpNF(1);
        nfe.getCabecalho().setIdDest(1);// 1 = Operação interna / 2 Interestadual / 3 Exterior
        nfe.getCabecalho().setCMunFG(FormPrincipal.EMPRESA.getCidade().codigoNFe());
        nfe.getCabecalho().setTpImp(4); // Modo DANFCE
        nfe.getCabecalho().setTpEmis(Integer.parseInt(tipoEmissao));
        nfe.getCabecalho().setCDV(Integer.parseInt(cDv));

        // Environment (production or homologation) follows the certificate configuration, not a
        // fixed value.
        nfe.getCabecalho().setTpAmb(Integer.parseInt(config.getAmbiente().getCodigo()));
        // finNFe 1 means a normal purpose and indFinal 1 means a final consumer.
        nfe.getCabecalho().setFinNFe(1);
        nfe.getCabecalho().setIndFinal(1);
        nfe.getCabecalho().setIndPres(1); // Presencial
        nfe.getCabecalho().setProcEmi(0); // Emissão de NF-e com aplicativo do contribuinte
        nfe.getCabecalho().setVerProc("NFe_V4.0_GALRINIA");
    }

}
